package cn.galvevio.api.cache;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.galvevio.api.commons.cache.driver.BinaryClient;
import cn.galvevio.api.commons.cache.driver.VikaCacheClient;
import cn.galvevio.api.commons.cache.driver.XMCClient;
import cn.galvevio.api.commons.cache.mmap.MmapMemcacheClient;
import cn.galvevio.api.commons.util.UuidFactory;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.maint.ServiceContainer;
import cn.galvevio.api.data.model.DoubleLongitudeVectorItem;
import cn.galvevio.api.data.model.TailVectorItem;
import cn.galvevio.api.data.model.VectorItem;
import cn.galvevio.api.data.storage.cache.CacheServiceStorage;
import cn.galvevio.api.data.storage.cache.LocalCacheStorage;
import cn.galvevio.api.data.storage.cache.MemCacheStorage;
import cn.galvevio.api.mcq.MsgForwarder;
import cn.vika.memcached.CasValue;

import com.weibo.api.motan.client.memcache.CacheServerPoolConf;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import standin.StandInServers;

public class CacheJobsTest {

	/**
	 * A per-run key prefix: nanoTime modulo 10^9 plus 900,000,000,000, so it always lies between
	 * 900000000000 and 900999999999. For example, a nanoTime of 5,123,456,789,012 gives
	 * 456,789,012, and so the prefix 900456789012.
	 */
	static final String ID = String.valueOf(System.nanoTime() % 1000000000L + 900000000000L);

	@BeforeClass
	public static void start() throws Exception {
		StandInServers.startAll();
		assertTrue(ServiceContainer.init());
	}

	/**
	 * The cast is unchecked, so a bean of the wrong type fails with a ClassCastException where the
	 * caller assigns the result, not inside this method.
	 */
	static <T> T bean(String name) {
		@SuppressWarnings("unchecked")
		T t = (T) ServiceContainer.context.getBean(name);
		return t;
	}

	static String memcached() {
		return StandInServers.setting("memcached.host") + ":" + StandInServers.setting("memcached.port");
	}

	/** The MemcacheClient calls as a caller makes them; an hour's expiry must not expire at once. */
	static void driverJob(MemcacheClient c, String k) {
		assertTrue(c.set(k + "a", "va"));
		// The Date holds 3,600,000 ms, and the read on the next line expects the value to still be
		// present.
		assertTrue(c.set(k + "b", "vb", new Date(3600 * 1000L)));
		assertEquals("vb", c.get(k + "b"));
		// add must refuse a key that already exists, and c keeps "va", which the append result
		// below relies on.
		assertFalse(c.add(k + "a", "other"));
		assertTrue(c.add(k + "c", "vc", new Date(3600 * 1000L)));
		assertTrue(c.append(k + "a", "+"));
		assertEquals("va+", c.get(k + "a"));
		Map<String, Object> m = c.getMulti(new String[] { k + "a", k + "c", k + "none" });
		// Three keys were asked for and one was never written, so only the two that exist come
		// back.
		assertEquals(2, m.size());
		@SuppressWarnings("unchecked")
		CasValue<Object> cas = c.gets(k + "b");
		assertTrue(c.setCas(k + "b", new CasValue<Object>("vb2", cas.getCasUnique()), new Date(60000)));
		// The cas unique read above was used up by the write before, so a second write with it
		// must be refused.
		assertFalse(c.setCas(k + "b", new CasValue<Object>("stale", cas.getCasUnique())));
		assertEquals("vb2", c.get(k + "b"));
		assertTrue(c.delete(k + "a"));
		// A second delete of the same key reports false.
		assertFalse(c.delete(k + "a"));
		assertNull(c.get(k + "a"));
		// The results are not checked; these calls only remove the keys that are left.
		c.delete(k + "b");
		c.delete(k + "c");
	}

	@Test
	public void xmemcachedClient() {
		XMCClient c = bean("xmcClient");
		driverJob(c, ID + ".xmc");
		c.set(ID + ".xmc", "x");
		Map<String, Object> m = c.getsMulti(new String[] { ID + ".xmc" });
		// getsMulti wraps each value in a CasValue, so the plain value is taken out of it before
		// the compare.
		assertEquals("x", ((CasValue<?>) m.get(ID + ".xmc")).getValue());
		c.delete(ID + ".xmc");
	}

	@Test
	public void spymemcachedClient() {
		BinaryClient c = new BinaryClient();
		c.setServerPort(memcached());
		driverJob(c, ID + ".spy");
	}

	@Test
	public void mmapClient() throws Exception {
		File f = File.createTempFile("mapdb", ".cache");
		MmapMemcacheClient c = new MmapMemcacheClient();
		// The mmap client needs its size and file set before init is called.
		c.setSize(100);
		c.setFile(f.getPath());
		c.init();
		assertTrue(c.set("10500.u3", "a".getBytes()));
		c.set("10501.u3", "b".getBytes(), new Date(60000));
		// The expiry is 100 seconds in the past, rounded down to whole seconds, so the next read
		// of this key must find nothing.
		c.set("10502.u3", "old".getBytes(), new Date(1000L * (System.currentTimeMillis() / 1000 - 100)));
		assertEquals("a", new String((byte[]) c.get("10500.u3")));
		assertNull(c.get("10502.u3"));
		assertEquals(2, c.getMulti(new String[] { "10500.u3", "10501.x", "10502.u3", "10503.u3" }).size());
		assertTrue(c.delete("10500.u3"));
		assertNull(c.get("10500.u3"));
		// The stats must count the one entry that was read after its expiry.
		assertTrue(c.stat().contains("outdate=1"));
	}

	@Test
	public void cacheServiceStorage() {
		CacheServiceStorage<Object> s = bean("cacheServiceStorage");
		String k = ID + ".cst";
		assertTrue(s.set(k, "v1"));
		assertEquals("v1", s.get(k));
		assertEquals(1, s.getMulti(new String[] { k, ID + ".cstnone" }).size());
		CasValue<Object> cas = s.getCas(k);
		assertTrue(s.setCas(k, new CasValue<Object>("v2", cas.getCasUnique())));
		// The write before this one changed the cas value, so the old cas unique is refused.
		assertFalse(s.setCas(k, new CasValue<Object>("v3", cas.getCasUnique())));
		// switched off, the storage reads and writes through its backup (the same memcached here)
		SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
				.getSwitcher(StandInServers.setting("cache.switch.name")).setValue(false);
		// The value written while the switch was on is still there when reads go through the
		// backup.
		try {
			assertEquals("v2", s.get(k));
			assertTrue(s.delete(k));
			assertNull(s.get(k));
		} finally {
			// The switcher is shared, so it is turned back on even when an assertion fails;
			// otherwise later tests would run against the backup.
			SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
					.getSwitcher(StandInServers.setting("cache.switch.name")).setValue(true);
		}
	}

	@Test
	public void cacheServiceStorageTakesPushedBackup() {
		CacheServiceStorage<Object> s = new CacheServiceStorage<Object>();
		MemCacheStorage<Object> old = new MemCacheStorage<Object>();
		// A client of the old backup, kept here so that the test can check it after the backup has
		// been swapped out.
		VikaCacheClient oldClient = new VikaCacheClient(memcached(), null, null, false, 1, 1);
		old.setCacheClientMaster(oldClient);
		s.setBackup(old);
		// init runs with the hand-set backup before a pool configuration is pushed to the storage.
		s.init();
		CacheServerPoolConf conf = new CacheServerPoolConf();
		conf.setMaster(memcached());
		conf.setMasterL1s(Arrays.asList(memcached()));
		// Pushing a new pool configuration must replace the backup storage with a new one.
		s.call(conf);
		assertNotSame(old, s.getBackupCache());
		assertNull("the old backup's client is shut down", oldClient.get(ID + ".cst"));
		String k = ID + ".cstb";
		assertTrue(s.set(k, "v4"));
		assertEquals("v4", s.get(k));
		assertTrue(s.delete(k));
	}

	@Test
	public void casVectorsInMemcached() {
		CacheServiceStorage<VectorItem> s = bean("cacheServiceStorage");
		String k = ID + ".vtst";
		VectorItem v = new VectorItem();
		v.addItem(5);
		v.addItem(7);
		// Adding an id that is already in the vector returns false and leaves the vector as it
		// was.
		assertFalse(v.addItem(5));
		assertTrue(s.set(k, v));
		VectorItem read = s.get(k);
		// The read holds the ids in ascending order, 5 then 7.
		assertArrayEquals(new long[] { 5, 7 }, read.getActualItems());
		read.addItem(9);
		read.deleteItem(5);
		assertTrue(s.set(k, read));
		assertFalse("a second write on the same cas must fail", s.set(k, read));
		// Removing 5 and adding 9 leaves {7, 9}.
		assertArrayEquals(new long[] { 7, 9 },
				s.getMulti(new String[] { k }).get(k).getActualItems());
		s.delete(k);

		// A tail vector over 9, 6 and 3 with a second argument of 2. The asserts check that 6 is
		// found and 4 is not.
		TailVectorItem t = new TailVectorItem(new long[] { 9, 6, 3 }, 2);
		assertTrue(t.contains(6, true));
		assertFalse(t.contains(4, true));

		DoubleLongitudeVectorItem d = new DoubleLongitudeVectorItem(false);
		d.addItem(1, 10);
		d.addItem(2, 20);
		d.addItem(3, 10, true);
		d.addItem(2, 30);
		// After the four calls only two entries remain: item 2 keeps its later flag 30, item 1
		// reports flag 0, and after the round trip below item 3 comes first.
		assertEquals(2, d.getLen());
		assertEquals(30, d.getFlag(2));
		assertEquals(0, d.getFlag(1));
		String dk = ID + ".dvl";
		CacheServiceStorage<DoubleLongitudeVectorItem> ds = bean("cacheServiceStorage");
		assertTrue(ds.set(dk, d));
		DoubleLongitudeVectorItem dr = ds.get(dk);
		// The round trip through memcached must give back an object that equals the one written.
		assertEquals(d, dr);
		assertEquals(3, dr.getActualItems()[0][0]);
		ds.delete(dk);
	}

	@Test
	public void localCacheStorage() {
		LocalCacheStorage<String> s = bean("localCacheStorage");
		String k = ID + ".lcs";
		assertTrue(s.set(k, "a"));
		assertTrue(s.set(k + "2", "b", new Date(60000)));
		assertEquals("a", s.get(k));
		// The third key was never set, so the multi get returns two entries.
		assertEquals(2, s.getMulti(new String[] { k, k + "2", k + "3" }).size());
		assertTrue(s.delete(k));
		assertNull(s.get(k));
		// Once the key is deleted, a cas read also gives null.
		assertNull(s.getCas(k));
	}

	@Test
	public void uuidFactory() {
		UuidFactory f = bean("uuidFactory");
		long a = f.nextId();
		long b = f.nextId();
		// Two ids in a row must increase.
		assertTrue(b > a);
		assertTrue(UuidHelper.isValidId(a));
		assertEquals(Long.parseLong(StandInServers.setting("stub.uuid.idc")), UuidHelper.getIdcIdFromId(b));
		// The time part of the id, in seconds, must be within 5 of the current clock.
		assertTrue(Math.abs(UuidHelper.getTimeFromId(b) - System.currentTimeMillis() / 1000) < 5);
		assertTrue(f.isApiId(b));
		assertTrue(f.isLocalId(b));
		assertFalse(f.isApiId(12345L));
		// an id of the same idc from years to come
		assertTrue(f.isApiId(UuidHelper.getIdByDate(new Date(1900000000000L)) | b & 0x3FFFFF));
		long start = System.nanoTime();
		for (int i = 0; i < 20; i++) {
			f.nextId();
		}
		// Twenty more ids must take less than half a second in total (500,000,000 ns).
		assertTrue(System.nanoTime() - start < 500000000L);
		assertEquals(f.getUuidCreator().getServerPort(),
				StandInServers.setting("stub.host") + ":" + StandInServers.setting("stub.uuid.port"));
	}

	@Test
	public void uuidFactoryGivesUpWithoutServer() {
		VikaCacheClient none = new VikaCacheClient("127.0.0.1:1", null, null, false, 1, 1);
		UuidFactory f = new UuidFactory();
		f.setUuidCreator(none);
		try {
			f.nextId();
			// Reached only if nextId returned an id. The test expects IdCreateFalseException
			// instead.
			fail();
		} catch (cn.galvevio.api.commons.util.IdCreateFalseException expected) {
		} finally {
			// The client is closed whether or not the exception came.
			none.destroy();
		}
	}

	@Test
	public void msgForwarder() {
		MsgForwarder f = bean("msgForwarder");
		XMCClient queue = bean("mcqClient");
		String key = StandInServers.setting("mcq.key.complaint");
		// Empties the queue of messages left from earlier runs, so the order checked below starts
		// from nothing.
		while (queue.get(key) != null) {
		}
		assertTrue(f.forward("complaint", "{\"uid\":1,\"mid\":" + ID + "}"));
		assertTrue(f.forward("complaint", "second"));
		// A message type with no queue set up is refused.
		assertFalse(f.forward("nobody", "x"));
		// Messages come back in the order they were forwarded, and a third read finds the queue
		// empty.
		assertEquals("{\"uid\":1,\"mid\":" + ID + "}", queue.get(key));
		assertEquals("second", queue.get(key));
		assertNull(queue.get(key));
	}

	/** Under -Dbinary (the binary protocol of the memcached clients) the queue client still writes to MemcacheQ. */
	@Test
	public void queueClientUnderBinary() {
		DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
		// The property is set before the bean is made, so the new client is built under it.
		System.setProperty("binary", "true");
		try {
			// Copies the context's queue client definition into a new factory, so that a fresh
			// client is made under the property rather than reusing the existing singleton.
			factory.registerBeanDefinition("q", ServiceContainer.context.getBeanFactory().getMergedBeanDefinition("mcqClient"));
			MemcacheClient queue = (MemcacheClient) factory.getBean("q");
			assertTrue(queue.set("binary" + ID, "m"));
			assertEquals("m", queue.get("binary" + ID));
		} finally {
			// The property is cleared and the new client destroyed, so later tests see neither of
			// them.
			System.clearProperty("binary");
			factory.destroySingletons();
		}
	}
}
