/*
 * Creation-date storage that keeps nothing: reads return null or an empty map, while every write,
 * delete and CAS write returns true, so callers see success but lookups miss.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class IdCreatedDBStorage extends StorageAble<Date> {

	@Override
	public Date get(String key) {
		return null;
	}

	@Override
	public Map<String, Date> getMulti(String[] keys) {
		return Collections.emptyMap();
	}

	@Override
	public boolean set(String key, Date value, Date expdate) {
		return true;
	}

	@Override
	public boolean set(String key, Date value) {
		return true;
	}

	@Override
	public boolean delete(String key) {
		return true;
	}

	public CasValue<Date> getCas(String key) {
		return null;
	}

	public boolean setCas(String key, CasValue<Date> value) {
		return true;
	}

	public boolean setCas(String key, CasValue<Date> value, Date expdate) {
		return true;
	}

}
