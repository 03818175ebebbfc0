/*
 * Serves StorageAble reads and writes from memcached clients that are wired in through setters.
 * Reads walk the list that readClients builds and stop at the first hit, while getMulti asks each
 * client only for the keys still missing. Writes and deletes go to the writeClients list first and
 * to the master last, and the master's answer becomes the result. setCas reverses that order, so
 * the copies follow only a master write that succeeded. StorageAble.isCasKey decides whether a key
 * is read with gets.
 */
package cn.galvevio.api.data.storage.cache;

import cn.galvevio.api.cache.TailVectorItemValue;
import cn.galvevio.api.cache.VectorItemValue;
import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItemValue;
import cn.galvevio.api.data.model.TailVectorItem;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * memcached storage over a master, an optional slave and optional L1 copies of each. Reads go to one
 * L1 copy, then the master, then the slave; writes and deletes go to all of them. CAS reads and writes
 * go to the master. Values of CAS keys are stored as the vector value and read back as the vector item.
 */
public class MemCacheStorage<T> extends StorageAble<T> {

	/**
	 * set, delete, getCas and setCas call the master without a null check, so it must be set
	 * before they run.
	 */
	MemcacheClient cacheClientMaster;
	MemcacheClient cacheClientSlave;
	/**
	 * Each read picks one entry at random, and every entry gets writes and deletes.
	 */
	List<MemcacheClient> cacheClientL1;
	/**
	 * Gets writes and deletes only; readClients never reads from it.
	 */
	List<MemcacheClient> cacheClientSlaveL1;

	/**
	 * Set by setExpire. It stays null when no positive expiry was given, and the two-argument set
	 * and setCas pass that null on.
	 */
	private Date expireTime;

	public MemCacheStorage() {
	}

	/** Wraps a value read with gets in the vector item of its kind; other values keep their CasValue. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object parseCasValue(CasValue casValue, String key) {
		if (casValue == null || casValue.getValue() == null) {
			return null;
		}
		Object value = casValue.getValue();
		// The tail check runs first, so a value that is both a TailVectorItemValue and a
		// VectorItemValue becomes a TailVectorItem.
		if (value instanceof TailVectorItemValue) {
			return new TailVectorItem(casValue);
		}
		if (value instanceof VectorItemValue) {
			return new VectorItem(casValue);
		}
		if (value instanceof DoubleLongitudeVectorItemValue) {
			return new DoubleLongitudeVectorItem(casValue);
		}
		return casValue;
	}

	private List<MemcacheClient> readClients() {
		List<MemcacheClient> clients = new ArrayList<MemcacheClient>(3);
		if (cacheClientL1 != null && !cacheClientL1.isEmpty()) {
			// Each call makes a fresh random pick, which spreads reads over the L1 copies; the
			// list holds at most three clients.
			clients.add(cacheClientL1.get(ThreadLocalRandom.current().nextInt(cacheClientL1.size())));
		}
		if (cacheClientMaster != null) {
			clients.add(cacheClientMaster);
		}
		if (cacheClientSlave != null) {
			clients.add(cacheClientSlave);
		}
		return clients;
	}

	private List<MemcacheClient> writeClients() {
		// The master is left out here because set and delete call it last and return its answer;
		// the answers of the copies are ignored.
		List<MemcacheClient> clients = new ArrayList<MemcacheClient>();
		if (cacheClientSlave != null) {
			clients.add(cacheClientSlave);
		}
		if (cacheClientL1 != null) {
			clients.addAll(cacheClientL1);
		}
		if (cacheClientSlaveL1 != null) {
			clients.addAll(cacheClientSlaveL1);
		}
		return clients;
	}

	@SuppressWarnings("unchecked")
	private T getFrom(MemcacheClient client, String key) {
		if (StorageAble.isCasKey(key)) {
			return (T) parseCasValue(client.gets(key), key);
		}
		return (T) client.get(key);
	}

	@Override
	public T get(String key) {
		for (MemcacheClient client : readClients()) {
			T value = getFrom(client, key);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, T> getMulti(String[] keys) {
		Map<String, T> result = new HashMap<String, T>();
		String[] missing = keys;
		for (MemcacheClient client : readClients()) {
			// Stops asking further clients once every key is found. An empty keys array returns an
			// empty map without any call.
			if (missing.length == 0) {
				break;
			}
			// The first key decides between gets and plain get for the whole batch, so a batch
			// that mixes CAS and plain keys is read all one way.
			boolean cas = StorageAble.isCasKey(missing[0]);
			Map<String, Object> values = cas ? client.getsMulti(missing) : client.getMulti(missing);
			if (values != null) {
				for (Map.Entry<String, Object> e : values.entrySet()) {
					Object v = cas ? parseCasValue((CasValue<?>) e.getValue(), e.getKey()) : e.getValue();
					if (v != null) {
						result.put(e.getKey(), (T) v);
					}
				}
			}
			// Keys still missing go to the next client. With keys a, b and c, where the L1 copy
			// holds a and the master holds b, the slave is asked for c alone.
			List<String> left = new ArrayList<String>();
			for (String key : missing) {
				if (!result.containsKey(key)) {
					left.add(key);
				}
			}
			missing = left.toArray(new String[left.size()]);
		}
		return result;
	}

	@Override
	public boolean set(String key, T value) {
		return set(key, value, expireTime);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean set(String key, T value, Date expdate) {
		// A CasValue is sent to setCas, so the write goes through the master's compare-and-set
		// instead of a plain set.
		if (value instanceof CasValue) {
			return setCas(key, (CasValue) value, expdate);
		}
		for (MemcacheClient client : writeClients()) {
			client.set(key, value, expdate);
		}
		return cacheClientMaster.set(key, value, expdate);
	}

	@Override
	public boolean delete(String key) {
		for (MemcacheClient client : writeClients()) {
			client.delete(key);
		}
		return cacheClientMaster.delete(key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public CasValue<T> getCas(String key) {
		// Reads the master only, with no L1 or slave fallback, so the cas number comes from the
		// same client that setCas checks against.
		return cacheClientMaster.gets(key);
	}

	@Override
	public boolean setCas(String key, CasValue<T> value) {
		return setCas(key, value, expireTime);
	}

	/** The copies get the value only when the master took the CAS write. */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean setCas(String key, CasValue<T> value, Date expdate) {
		boolean done = cacheClientMaster.setCas(key, (CasValue) value, expdate);
		if (done) {
			// The copies get a plain set of the unwrapped value, because the cas number that was
			// checked belongs to the master.
			for (MemcacheClient client : writeClients()) {
				client.set(key, value.getValue(), expdate);
			}
		}
		return done;
	}

	/** Minutes. */
	public void setExpire(long expire) {
		// expire is a long, so the product is a long: 10 gives a Date of 600000 ms. Zero or a
		// negative number sets expireTime to null.
		expireTime = expire > 0 ? new Date(1000 * 60 * expire) : null;
	}

	public void setCacheClientMaster(MemcacheClient cacheClientMaster) {
		this.cacheClientMaster = cacheClientMaster;
	}

	public void setCacheClientSlave(MemcacheClient cacheClientSlave) {
		this.cacheClientSlave = cacheClientSlave;
	}

	public void setCacheClientL1(List<MemcacheClient> cacheClientL1) {
		this.cacheClientL1 = cacheClientL1;
	}

	public void setCacheClientSlaveL1(List<MemcacheClient> cacheClientSlaveL1) {
		this.cacheClientSlaveL1 = cacheClientSlaveL1;
	}
}
