/*
 * Stores long message text as numbered slices in sharded content_longtext tables. Every row is
 * routed by mid, so all slices of one mid share one table. Whole-text calls hand the bytes to the
 * injected SliceAlgorithm, which splits them into SliceContent rows on save and joins them again
 * on get and getMulti. Each slice row carries mid, total, offset and the bytes. The single-slice
 * methods address one row by mid and offset. getMulti groups ids by table and starts one
 * asynchronous query per table, then waits for all of them before merging the slices. Each method
 * checks that the channel, its JdbcTemplate and its SQL are present before running SQL, and logs
 * and returns false or null when one is missing.
 */
package cn.galvevio.api.data.dao.impl2;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.UseTimeStasticsMonitor;
import cn.galvevio.api.data.dao.ContentSliceDao;
import cn.galvevio.api.data.dao.SliceAlgorithm;
import cn.galvevio.api.data.dao.impl2.strategy.TableChannel;
import cn.galvevio.api.data.dao.util.ContentSliceDaoHelper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.model.SliceContent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

/**
 * 大文本分表实现类
 */
public class ContentSliceDaoImpl extends BaseDaoImpl implements ContentSliceDao {

	/**
	 * Must be injected via setSliceAlgorithm before save, get or getMulti run; those methods call
	 * it without a null check.
	 */
	private SliceAlgorithm sliceAlgorithm;

	private final String tableItemName = "content_longtext";
	private final String saveSqlName = "SAVE_CONTENT";
	private final String deleteSqlName = "DELETE_CONTENT";
	private final String deleteOneSqlName = "DELETE_ONE_SLICE";
	private final String updateSqlName = "UPDATE_CONTENT";
	private final String getSqlName = "GET_CONTENT";

	private final String getOneSqlName = "GET_ONE_SLICE";

	private final String getMultiSqlName = "GET_CONTENTS";

	/**
	 * Static, so timing stats are shared by every instance under one label.
	 */
	private static UseTimeStasticsMonitor useTime = new UseTimeStasticsMonitor("ContentSliceDaoImpl");

	/**
	 * 存大长文本分表
	 */
	@Override
	public boolean save(long mid, byte[] content) {
		if (ArrayUtils.isEmpty(content)) {
			ApiLogger.warn("ContentSliceDaoImpl save content is empty,mid=\t" + mid);
			return false;
		}
		TableChannel channel = this.tableContainer.getTableChannel(tableItemName, saveSqlName, mid, mid);
		boolean result = false;
		// Timing starts before the channel check, and the finally block closes it on every exit
		// path, including the early returns inside the try.
		LinkedList<Long> stamps = useTime.start(null, false);
		try {
			if (channel == null || channel.getJdbcTemplate() == null || StringUtils.isBlank(channel.getSql())) {
				ApiLogger.error("ContentSliceDaoImpl sql save content error,mid=\t" + mid);
				return false;
			}
			// Slicing happens only after the channel is known usable, so no work is done for a
			// misrouted mid.
			List<SliceContent> sliceContentList = sliceAlgorithm.sliceContent(mid, content);
			if (CollectionUtils.isEmpty(sliceContentList)) {
				ApiLogger.error("ContentSliceDaoImpl save content slice list is Empty,mid=\t" + mid);
				return false;
			}
			useTime.mark(stamps, false);
			// Slices are inserted one at a time with no transaction here. The first insert that
			// affects no rows returns false at once and leaves earlier slices stored.
			for (SliceContent slice : sliceContentList) {
				result = channel.getJdbcTemplate().update(
						channel.getSql(),
						new Object[] { slice.getMid(), slice.getTotal(), slice.getOffset(), slice.getLongtext() }) > 0;
				useTime.mark(stamps, false);
				if (!result) {
					return result;
				}
			}
		} catch (DataAccessException e) {
			// After a duplicate key the method returns the previous slice's outcome: false if the
			// first slice clashed, true if a later one did. The slices after the clash are not
			// inserted.
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info("ContentSliceDaoImpl save content duplicate mid=\t" + mid);
			} else {
				throw e;
			}
		} finally {
			useTime.end(stamps, "save", false, false, 1);
		}
		return result;
	}

	/**
	 * 获取大长文本分表
	 */
	@Override
	public byte[] get(final long mid) {
		TableChannel channel = this.tableContainer.getTableChannel(tableItemName, getSqlName, mid, mid);
		if (channel == null || channel.getJdbcTemplate() == null || StringUtils.isBlank(channel.getSql())) {
			ApiLogger.error("ContentSliceDaoImpl sql get content error,mid=\t" + mid);
			return null;
		}
		// Columns are read by position in the order mid, total, offset, longtext, so the
		// GET_CONTENT select list must keep that order.
		List<SliceContent> sliceList = channel.getJdbcTemplate().query(channel.getSql(), new Long[] { mid },
				new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						// mid,total,offset,longtext
                        return new SliceContent(rs.getLong(1), rs.getInt(2), rs.getInt(3), rs.getBytes(4));
					}
				});
		// Reassembly, including any ordering or completeness check on the slices, is left to the
		// SliceAlgorithm; it receives the list even when no rows were found.
		byte[] result = sliceAlgorithm.combineSliceData(sliceList);
		return result;
	}

	/**
	 * 删除大长文本
	 */
	@Override
	public boolean delete(long mid) {
		TableChannel channel = this.tableContainer.getTableChannel(tableItemName, deleteSqlName, mid, mid);
		if (channel == null || channel.getJdbcTemplate() == null || StringUtils.isBlank(channel.getSql())) {
			ApiLogger.error("ContentSliceDaoImpl sql can not delete content,mid=\t" + mid);
			return false;
		}
		// Removes every slice row of the mid in one statement; true only if some row was deleted.
		boolean result = channel.getJdbcTemplate().update(channel.getSql(), new Long[] { mid }) > 0;
		return result;
	}

	/**
	 * 更新大长文本
	 */
	public boolean update(long mid, byte[] content) {
		if (ArrayUtils.isEmpty(content)) {
			ApiLogger.warn("ContentSliceDaoImpl update content is empty,mid=\t" + mid);
			return false;
		}
		// Update is a delete followed by a full save. If no stored content was deleted, nothing is
		// saved and false is returned. If the save fails after the delete, the old text is already
		// gone.
		boolean result = this.delete(mid);
		if (result) {
			result = this.save(mid, content);
		}
		return result;

	}

	public boolean saveOneSlice(SliceContent slice) {
		if (slice == null) {
			ApiLogger.warn("ContentSliceDaoImpl save one slice content is null");
			return false;
		}
		boolean result = false;
		TableChannel channel = this.tableContainer.getTableChannel(tableItemName, saveSqlName, slice.getMid(),
				slice.getMid());
		try {
			if (channel == null || channel.getJdbcTemplate() == null || StringUtils.isBlank(channel.getSql())) {
				ApiLogger.error("ContentSliceDaoImpl sql save one slice error,mid=\t" + slice.getMid() + "\t"
						+ "offset=" + "\t" + slice.getOffset());
				return false;
			}
			// Uses the same SAVE_CONTENT statement and parameter order as the whole-text save, but
			// for a single slice the caller built.
			result = channel.getJdbcTemplate().update(channel.getSql(),
					new Object[] { slice.getMid(), slice.getTotal(), slice.getOffset(), slice.getLongtext() }) > 0;
		} catch (DataAccessException e) {
			if (DaoUtil.isDuplicateInsert(e)) {
				ApiLogger.info("ContentSliceDaoImpl save one slice duplicate mid=\t" + slice.getMid() + "\t" + "offset="
						+ "\t" + slice.getOffset());
			} else {
				throw e;
			}
		}
		return result;
	}

	public boolean deleteOneSlice(SliceContent slice) {
		if (slice == null) {
			ApiLogger.warn("ContentSliceDaoImpl delete one slice content is null");
			return false;
		}
		boolean result = false;
		TableChannel channel = this.tableContainer.getTableChannel(tableItemName, deleteOneSqlName, slice.getMid(),
				slice.getMid());
		if (channel == null || channel.getJdbcTemplate() == null || StringUtils.isBlank(channel.getSql())) {
			ApiLogger.error("ContentSliceDaoImpl sql delete one slice error,mid=\t" + slice.getMid() + "\t" + "offset="
					+ "\t" + slice.getOffset());
			return false;
		}
		// A slice row is identified by mid and offset; total and longtext are ignored here.
		result = channel.getJdbcTemplate().update(channel.getSql(),
				new Object[] { slice.getMid(), slice.getOffset() }) > 0;

		return result;
	}

	public boolean updateOneSlice(SliceContent slice) {
		if (slice == null) {
			ApiLogger.warn("ContentSliceDaoImpl update one slice content is null");
			return false;
		}
		boolean result = false;
		TableChannel channel = this.tableContainer.getTableChannel(tableItemName, updateSqlName, slice.getMid(),
				slice.getMid());
		if (channel == null || channel.getJdbcTemplate() == null || StringUtils.isBlank(channel.getSql())) {
			ApiLogger.error("ContentSliceDaoImpl sql update one slice error,mid=\t" + slice.getMid() + "\t" + "offset="
					+ "\t" + slice.getOffset());
			return false;
		}
		// Only the bytes are replaced; the parameter order puts longtext first, then mid and
		// offset for the WHERE clause.
		result = channel.getJdbcTemplate().update(channel.getSql(),
				new Object[] { slice.getLongtext(), slice.getMid(), slice.getOffset() }) > 0;

		return result;
	}

	public byte[] getOneSlice(SliceContent slice) {
		if (slice == null) {
			ApiLogger.warn("ContentSliceDaoImpl get one slice content is null");
			return null;
		}
		TableChannel channel = this.tableContainer.getTableChannel(tableItemName, getOneSqlName, slice.getMid(),
				slice.getMid());
		if (channel == null || channel.getJdbcTemplate() == null || StringUtils.isBlank(channel.getSql())) {
			ApiLogger.error("ContentSliceDaoImpl sql get one slice error,mid=\t" + slice.getMid() + "\t" + "offset="
					+ "\t" + slice.getOffset());
			return null;
		}
		// Reads only the first matching row and takes column 4, the slice bytes by the same column
		// order as get; returns null when no row matches.
		byte[] result = channel.getJdbcTemplate().query(channel.getSql(),
				new Object[] { slice.getMid(), slice.getOffset() }, new ResultSetExtractor<byte[]>() {
					@Override
					public byte[] extractData(ResultSet rs) throws SQLException, DataAccessException {
						if (rs.next()) {
							return rs.getBytes(4);
						}
						return null;
					}
				});
		return result;
	}

	@Override
	public Map<Long, byte[]> getMulti(long[] mids) {
		// Returns null, not an empty map, when no valid ids remain.
		long[] validIds = getValidIds(mids);
		if (ArrayUtils.isEmpty(validIds)) {
			ApiLogger.warn("ContentSliceDaoImpl getMulti valid mid is empty!");
			return null;
		}

		// aggregationIds groups the ids by the table channel they route to, so each table is
		// queried once for all of its ids.
		Map<TableChannel, Set<Long>> channelMap = aggregationIds(validIds, tableItemName, getMultiSqlName);

		List<Future<List<SliceContent>>> futureList = new ArrayList<Future<List<SliceContent>>>();
		for (Map.Entry<TableChannel, Set<Long>> entry : channelMap.entrySet()) {
			TableChannel channel = entry.getKey();
			Set<Long> ids = entry.getValue();
			if (channel == null || CollectionUtils.isEmpty(ids)) {
				continue;
			}
			// The channel SQL is expanded for ids.size() ids; the set is converted with toArray so
			// the bound values line up with it.
			String sql = DaoUtil.createMutiGetSql(channel.getSql(), ids.size());
			Future<List<SliceContent>> future = ContentSliceDaoHelper.getSliceContentQueryFuture(
					channel.getJdbcTemplate(), sql, ids.toArray());
			// All queries are started before any result is awaited, so reads of different tables
			// can overlap.
			if (future != null) {
				futureList.add(future);
			}
		}

		List<SliceContent> allContentList = new ArrayList<SliceContent>();
		for (Future<List<SliceContent>> future : futureList) {
			// Result lists that come back null or empty are skipped; the slices of all tables are
			// merged into one list.
			List<SliceContent> content = ContentSliceDaoHelper.getSliceContentFromFuture(future);
			if (CollectionUtils.isNotEmpty(content)) {
				allContentList.addAll(content);
			}
		}
		// combineSliceDataForMulti groups the mixed slices by mid and rebuilds each text.
		Map<Long, byte[]> result = sliceAlgorithm.combineSliceDataForMulti(allContentList);
		return result;
	}

	public void setSliceAlgorithm(SliceAlgorithm sliceAlgorithm) {
		this.sliceAlgorithm = sliceAlgorithm;
	}

}
