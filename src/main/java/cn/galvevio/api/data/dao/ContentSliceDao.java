package cn.galvevio.api.data.dao;

import java.util.Map;

/**
 * Long texts stored as slices, keyed by mid.
 */
public interface ContentSliceDao {

	boolean save(long mid, byte[] content);

	byte[] get(long mid);

	boolean delete(long mid);

	Map<Long, byte[]> getMulti(long[] mids);
}
