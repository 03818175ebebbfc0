package cn.galvevio.api.commons.cache;

import cn.vika.memcached.CasValue;

import java.util.Date;
import java.util.Map;

/**
 * A memcached client: the operations its drivers (XMCClient, BinaryClient, VikaCacheClient,
 * MmapMemcacheClient) share. Expiry dates hold a relative time in milliseconds (new Date(60000) is one
 * minute) or an absolute date; null or Date(0) means no expiry.
 */
public interface MemcacheClient {

	Object get(String key);

	Map<String, Object> getMulti(String[] keys);

	/** Values of the map are CasValue. */
	Map<String, Object> getsMulti(String[] keys);

	@SuppressWarnings("rawtypes")
	CasValue gets(String key);

	boolean set(String key, Object value);

	boolean set(String key, Object value, Date expdate);

	boolean setCas(String key, CasValue<Object> value);

	boolean setCas(String key, CasValue<Object> value, Date expdate);

	boolean add(String key, Object value);

	boolean add(String key, Object value, Date expdate);

	boolean append(String key, Object value);

	boolean delete(String key);

	long incr(String key);

	long incr(String key, long inc);

	long decr(String key);

	long decr(String key, int dec);

	void setServerPort(String serverPort);

	void setServerPortList(String[] serverPortList);
}
