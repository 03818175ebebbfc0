/*
 * Resolves a key ending in ".mc2uc" to pairs of comment id and user id. vectorDBHelper supplies up
 * to Constants.MAX_SPEC_VECTOR_SIZE comment ids for the numeric key, and commentShardDao maps
 * those ids to user ids. Only get does any work; the batch, write, delete and CAS methods return
 * null or false.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.CommentShardDao;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.data.storage.db.helper.VectorDBHelper;
import cn.vika.memcached.CasValue;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentUidDBStorage extends StorageAble<long[][]> {

	
	/**
	 * Both collaborators are setter-injected and must be set before get runs.
	 */
	private CommentShardDao commentShardDao;
	private VectorDBHelper vectorDBHelper;
	  
	public void setVectorDBHelper(VectorDBHelper vectorDBHelper) {
		this.vectorDBHelper = vectorDBHelper;
	}


	public void setCommentShardDao(CommentShardDao commentShardDao) {
		this.commentShardDao = commentShardDao;
	}
	
	@Override
	/**
	 * return data structure comment[n][]= {commentId,uid}
	 */
	public long[][] get(String key) {
		if (ApiLogger.isDebugEnabled()) {
			ApiLogger.debug(new StringBuilder(32)
					.append("Load CommentUidDBStorage from db, key=")
					.append(key));
		}
		// Only a SQL key of exactly "0" is rejected here; any other value goes on to
		// Util.convertLong.
		String sqlKey = getSqlKey(key);
		if ("0".equals(sqlKey)) {
			ApiLogger.warn(new StringBuilder(64)
					.append("Warn: CommentUidDBStorage sql key is zero:")
					.append(key));
			return null;
		}
		if (key.endsWith(".mc2uc")) {			
		
			long start = System.currentTimeMillis();
			List<Long> ids = this.vectorDBHelper.getTailStatusCommentIds(Util
						.convertLong(sqlKey), 0,0,0, Constants.MAX_SPEC_VECTOR_SIZE, false);
			// The DAO takes string ids, so each Long is converted with String.valueOf.
			String[] ids_str = new String[ids.size()];
			for(int i=0;i<ids.size();i++){
				ids_str[i] = String.valueOf(ids.get(i));
			}
			Map<String,Long> ucmaps = commentShardDao.getUidsByCommentIds(ids_str);
			// The elapsed time covers both database calls.
			ApiLogger.debug("---------time from db CommentUidDBStorage="+(System.currentTimeMillis() - start));		
			// An empty map yields null rather than an empty array.
			if(ucmaps.size() > 0){
				// Rows follow the map's iteration order, not the order of the fetched ids, and a
				// comment id with no entry in the map produces no row. Example: a map of "11"→5
				// and "12"→7 gives the two rows {11,5} and {12,7}, in iteration order.
				long[][] ucarray = new long[ucmaps.size()][];
				Set<Map.Entry<String,Long>> set = ucmaps.entrySet();
				Iterator<Map.Entry<String,Long>> iterator = set.iterator();
				int i=0;
				while(iterator.hasNext()){
					Map.Entry<String,Long> entry = iterator.next();
					long[] elem = new long[2];
					elem[0] = Util.convertLong(entry.getKey());
					elem[1] = entry.getValue();
					ucarray[i] = elem;
					i++;
				}				
				return ucarray;
			}else{
				return null;
			}
		}
		// Any key ending other than ".mc2uc" throws UnsupportedOperationException.
		throw new UnsupportedOperationException(new StringBuilder(16)
				.append("unsupport key type, key=").append(key).toString());
	}

	@Override
	/**
	 * not implemented 
	 */
	public Map<String, long[][]> getMulti(String[] keys) {
		return null;
	}

	@Override
	/**
	 * not implemented 
	 */
	public boolean set(String key, long[][] value) {
		return false;
	}

	/**
	 * not implemented 
	 */
	public boolean setCas(String key, CasValue<long[][]> value) {
		return false;
	}

	@Override
	/**
	 * not implemented 
	 */
	public boolean set(String key, long[][] value, Date expdate) {
		return false;
	}

	/**
	 * not implemented 
	 */
	public boolean setCas(String key, CasValue<long[][]> value, Date expdate) {
		
		return false;
	}

	@Override
	/**
	 * not implemented 
	 */
	public boolean delete(String key) {		
		return false;
	}

	public CasValue<long[][]> getCas(String key) {
		return null;
	}
}
