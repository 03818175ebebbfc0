package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Date;

/**
 * A read-only DB layer: writes, deletes and CAS writes store nothing and report success; it keeps
 * no cas numbers.
 */
public abstract class AbstractDbStorageAble<T> extends StorageAble<T> {

	@Override
	public boolean set(String key, T value) {
		return true;
	}

	@Override
	public boolean set(String key, T value, Date expdate) {
		return true;
	}

	@Override
	public boolean delete(String key) {
		return true;
	}

	@Override
	public CasValue<T> getCas(String key) {
		return null;
	}

	@Override
	public boolean setCas(String key, CasValue<T> value) {
		return true;
	}

	@Override
	public boolean setCas(String key, CasValue<T> value, Date expdate) {
		return true;
	}
}
