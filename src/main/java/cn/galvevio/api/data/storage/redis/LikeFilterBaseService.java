package cn.galvevio.api.data.storage.redis;

import cn.galvevio.api.data.model.LikeFilterMeta;

import java.util.List;

/**
 * 说明：保护我点过赞过的功能。
 */
public interface LikeFilterBaseService {
	/**
	 * 添加filter对象
	 * 
	 * @param uid
	 *            用户uid
	 * @param likeFilterMeta
	 *            过滤对象
	 * @return
	 */
	public boolean add(long uid, LikeFilterMeta likeFilterMeta);

	/**
	 * 删除filter对象。
	 * 
	 * @param uid
	 *            用户uid
	 * @param objectId
	 *            删除对象
	 */
	public boolean delete(long uid, long objectId);

	/**
	 * 得到全部filter对象，缓存中取最大1000个
	 * 
	 * @param uid
	 * @return
	 */
	public List<LikeFilterMeta> getAll(long uid);

	/**
	 * 得到filter对象,升序排列
	 * 
	 * @param uid
	 *            uid
	 * @param start
	 *            start
	 * @param end
	 *            end
	 * @return
	 */
	public List<LikeFilterMeta> getWithRange(long uid, final int start, final int end);

	/**
	 * 得到filter对象,降序排列
	 * 
	 * @param uid
	 *            uid
	 * @param min
	 * @param max
	 * @param offset
	 * @param count
	 * @return
	 */
	public List<LikeFilterMeta> getWithRangeByScore(long uid, double min, double max, int offset, int count);

	/**
	 * 得到filter对象,升序排列
	 * 
	 * @param uid
	 *            uid
	 * @param min
	 * @param max
	 * @param offset
	 * @param count
	 * @return
	 */
	public List<LikeFilterMeta> getWithRevRangeByScore(long uid, double min, double max, int offset, int count);

	/**
	 * 得到过滤缓存中记录条数
	 */
	public long getTotalNumber(long uid);

	/**
	 * Redis key of the user's set. LikeFilterBase sends every command for the uid to this key, on
	 * the client its sharding support picks for that uid.
	 */
	public abstract String getKey(long uid);
}
