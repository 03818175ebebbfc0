/*
 * Serves a memcache-style get/set/delete interface from a MapDB file-backed B-tree. Its keys are
 * longs parsed from the string keys, and its values are byte arrays paired with an expiry in
 * seconds. A concurrent LRU map of key markers is fed by a modification listener on the tree, and
 * each key it evicts is also removed from the tree, which bounds the entry count. Expired entries
 * are dropped only when a read finds them. setSize and setFile must be called before init, and
 * init before any other operation.
 */
package cn.galvevio.api.commons.cache.mmap;

import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.vika.memcached.CasValue;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;
import org.mapdb.BTreeMap;
import org.mapdb.Bind.MapListener;
import org.mapdb.DBMaker;
import org.mapdb.Fun.Tuple2;
import org.mapdb.LongConcurrentLRUMap;
import org.mapdb.LongMap;

public class MmapMemcacheClient implements MemcacheClient {

	/**
	 * Expiry values up to this many seconds (30 days) are read as offsets from now, and larger
	 * ones as absolute epoch seconds; see getExpdate.
	 */
	static final long MINEXPTIME = 2592000L;
	private static Logger log = Logger.getLogger("mmap");

	static int defaultCacheSize = 1024 * 10;
	static String defaultFileLocation = System.getProperty("java.io.tmpdir");
	static String fileName = "mapdb.cache";
	static String dbName = "mapdb";

	int size = defaultCacheSize; // lru cache size
	String file = defaultFileLocation + "/" + fileName; // file path

	/**
	 * Maps each key to (value bytes, expiry seconds); an expiry of 0 or less never expires.
	 */
	BTreeMap<Long, Tuple2<byte[], Long>> primaryStore; // mapdb
	/**
	 * Holds only the shared marker vv per key. The listener updates it on writes, never on reads,
	 * so reads do not change eviction order.
	 */
	LongMap<Object> lruMap; // lru map
	static Object vv = new Object();

	// statistics
	AtomicLong getCmd = new AtomicLong(0);
	/**
	 * Each get or getMulti call adds one to getCmd, while getKey adds the number of keys
	 * requested.
	 */
	AtomicLong getKey = new AtomicLong(0);
	AtomicLong setCmd = new AtomicLong(0);
	AtomicLong delCmd = new AtomicLong(0);
	AtomicLong evictCmd = new AtomicLong(0);
	AtomicLong hits = new AtomicLong(0);
	AtomicLong miss = new AtomicLong(0);
	AtomicLong outdate = new AtomicLong(0);

	public void setSize(int size) {
		this.size = size;
	}

	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * Keeps the digits before the first dot, so "10500.u3" maps to 10500 and keys differing only
	 * after the dot share one entry; a non-numeric prefix makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public static Long getkey(String keyString) {
		if (keyString.indexOf(".") >= 0) {
			keyString = keyString.substring(0, keyString.indexOf("."));
		}
		return Long.parseLong(keyString);
	}

	public void init() {
		File f = new File(file);
		// clean old file
		if (f.exists()) {
			// Removes any file left by an earlier run, so the store always starts empty.
			f.delete();
		}

		primaryStore = DBMaker.newFileDB(f).deleteFilesAfterClose().closeOnJvmShutdown().writeAheadLogDisable()
				.make().getTreeMap(dbName);

		// The limit is size entries with a lower mark of 80%, e.g. 10240 and 8192 by default;
		// entries evicted past the limit are removed from primaryStore as well.
		lruMap = new LongConcurrentLRUMap<Object>(size, (int) (size * 0.8)) {
			@Override
			protected void evictedEntry(long key, Object value) {
				primaryStore.remove(key);
				evictCmd.incrementAndGet();
				log.debug("EVICTING: " + key);
			}
		};

		// A removal from any path (newVal null) drops the key from lruMap, and any insert or
		// overwrite records it there.
		primaryStore.addModificationListener(new MapListener<Long, Tuple2<byte[], Long>>() {
			@Override
			public void update(Long key, Tuple2<byte[], Long> oldVal, Tuple2<byte[], Long> newVal) {
				if (newVal == null) {
					lruMap.remove(key);
					log.debug("remove: " + key + " " + tuple2String(oldVal));
				} else {
					lruMap.put(key, vv);
					log.debug("update: " + key + " " + tuple2String(oldVal) + " " + tuple2String(newVal));
				}
			}

			public String tuple2String(Tuple2<byte[], Long> val) {
				if (val == null)
					return "[]";
				return String.format("[byte[...],%d]", (Long) val.b);
			}
		});
	}

	public void setServerPort(String serverPort) {
	}

	public void setServerPortList(String[] serverPortList) {
	}

	/* 0 or future forever */
	private boolean isValidateExp(long expdate) {
		// With now at 1000, an expiry of 0 or -5 is valid forever, 1000 is still valid and 999 has
		// expired.
		if (expdate <= 0)
			return true;
		long t = System.currentTimeMillis() / 1000;
		return expdate >= t;
	}

	/* turn Date expdate to long */
	private long getExpdate(Date exp) {
		// new Date(0) gives 0, which never expires; new Date(60000) gives 60, within MINEXPTIME,
		// so it becomes now + 60.
		long t = exp.getTime() / 1000;
		if (t > 0 && t <= MINEXPTIME) {
			t += System.currentTimeMillis() / 1000;
		}
		return t;
	}

	@Override
	public boolean set(String key, Object value) {
		return set(key, value, new Date(0));
	}

	/* value must be (byte[]) */
	public boolean set(String key, Object value, Date expdate) {
		setCmd.incrementAndGet();
		// A value that is not a byte[] throws ClassCastException before anything is stored; the
		// put fires the listener, which may trigger an eviction.
		primaryStore.put(getkey(key), new Tuple2((byte[]) value, getExpdate(expdate)));
		return true;
	}

	public Object get(String key) {
		getCmd.incrementAndGet();
		getKey.incrementAndGet();
		return doGet(key);
	}

	private Object doGet(String key) {
		// Each lookup adds to exactly one of hits, miss or outdate; command counting is left to
		// the callers.
		Tuple2<byte[], Long> result = primaryStore.get(getkey(key));
		if (result == null) {
			miss.incrementAndGet();
			return null;
		}
		if (isValidateExp(result.b)) {
			hits.incrementAndGet();
			return result.a;
		} else {
			// outdate
			outdate.incrementAndGet();
			// An expired entry is removed, counted as outdate rather than miss, and reported as
			// absent.
			primaryStore.remove(getkey(key));
			return null;
		}
	}

	public boolean delete(String key) {
		delCmd.incrementAndGet();
		primaryStore.remove(getkey(key));
		return true;
	}

	public Map<String, Object> getMulti(String[] keys) {
		getCmd.incrementAndGet();
		getKey.addAndGet(keys.length);
		Map<String, Object> result = new HashMap<String, Object>();
		for (String key : keys) {
			Object value = doGet(key);
			// Missing and expired keys are left out of the result instead of being mapped to null.
			if (value != null)
				result.put(key, value);
		}
		return result;
	}

	// UnSupport

	@Deprecated
	public boolean setCas(String key, CasValue<Object> value) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	public boolean setCas(String key, CasValue<Object> value, Date expdate) {
		throw new UnsupportedOperationException();
	}

	public boolean cas(String key, CasValue<Object> value) {
		throw new UnsupportedOperationException();
	}

	public boolean cas(String key, CasValue<Object> value, Date expdate) {
		throw new UnsupportedOperationException();
	}

	public boolean append(String key, Object value) {
		throw new UnsupportedOperationException();
	}

	public boolean add(String key, Object value) {
		throw new UnsupportedOperationException();
	}

	public boolean add(String key, Object value, Date expdate) {
		throw new UnsupportedOperationException();
	}

	public long incr(String key) {
		throw new UnsupportedOperationException();
	}

	public long incr(String key, long inc) {
		throw new UnsupportedOperationException();
	}

	public long decr(String key) {
		throw new UnsupportedOperationException();
	}

	public long decr(String key, int inc) {
		throw new UnsupportedOperationException();
	}

	public CasValue<Object> gets(String key) {
		throw new UnsupportedOperationException();
	}

	public Map<String, Object> getsMulti(String[] keys) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		// keysize counts expired entries that no read has removed yet.
		return String.format("mmapClient{file=%s, size=%d, keysize=%d}", file, size, primaryStore.size());
	}

	public String stat() {
		StringBuilder sb = new StringBuilder();
		sb.append(toString());
		sb.append(String.format(" stat{getCmd=%d,getKey=%d,", getCmd.get(), getKey.get()));
		sb.append(String.format("set=%d,del=%d,evict=%d,", setCmd.get(), delCmd.get(), evictCmd.get()));
		sb.append(String.format("hit=%d,miss=%d,outdate=%d}", hits.get(), miss.get(), outdate.get()));
		return sb.toString();
	}

	public static void main(String args[]) {
		MmapMemcacheClient client = new MmapMemcacheClient();
		// A limit of 10 against 15 keys (10500 to 10514, uidmax exclusive) makes the run exercise
		// eviction.
		client.setSize(10);
		client.init();

		final long uidmin = 10500;
		final long uidmax = 10515;

		int hit = 0;
		int miss = 0;
		for (long uid = uidmin; uid < uidmax; uid++) {
			String key = uid + ".u3";
			byte[] value = key.getBytes();
			client.set(key, value);
		}
		for (long uid = uidmin; uid < uidmax; uid++) {
			String key = uid + ".u3";
			byte[] value = (byte[]) client.get(key);
			if (value == null) {
				miss++;
			} else {
				String s = new String(value);
				if (!s.equals(key)) {
					miss++;
				} else {
					hit++;
				}
			}
		}
		System.out.println("hit:" + hit + " miss:" + miss);
		System.out.println(client.stat());
	}
}
