package cn.galvevio.api.commons.cache.driver;

import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.vika.memcached.CasValue;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.BinaryConnectionFactory;
import net.spy.memcached.CASResponse;
import net.spy.memcached.CASValue;
import net.spy.memcached.ConnectionFactory;
import net.spy.memcached.MemcachedClient;

import org.apache.log4j.Logger;

/**
 * spymemcached client, using the binary protocol when the "binary" system
 * property is set.
 *
 */
public class BinaryClient implements MemcacheClient {
    protected final Logger log = Logger.getLogger(getClass());

    /**
     * Null until setServerPort succeeds, and every operation below dereferences it, so
     * setServerPort must be called first.
     */
    MemcachedClient client;

    public BinaryClient() {
    }

    /**
     * set value for key.
     *
     * @param key
     * @param value
     * @return
     */
    @Override
    public boolean set(String key, Object value) {

        // Waits at most 5 seconds.
        Future<Boolean> future = this.client.set(key, 0, value);
        try {
            return future.get(5, TimeUnit.SECONDS);
        } catch (final Exception e) {
            // On timeout or failure the pending operation is cancelled without interrupting, and
            // false is returned.
            future.cancel(false);
            return false;
        }
    }

    @Override
    public boolean setCas(String key, CasValue<Object> value) {
        Object data = value.getValue();
        // Without a CAS unique value this is an unconditional store.
        if (!value.hasCasUnique()) {
            return this.set(key, data);
        }
        long casId = value.getCasUnique();

        // Blocks until the server answers. Only OK counts as success, so a changed or missing key
        // gives false.
        CASResponse response = this.client.cas(key, casId, data);

        return response == CASResponse.OK;
    }

    @Override
    public boolean setCas(String key, CasValue<Object> value, Date expdate) {
        Object data = value.getValue();
        if (!value.hasCasUnique()) {
            // A null date becomes 0, which memcached treats as no expiry.
            return this.set(key, data, expdate);
        }
        long casId = value.getCasUnique();
        CASResponse response = this.client.cas(key, casId,
                expdate == null ? 0 : (int) (expdate.getTime() / 1000), data,
                this.client.getTranscoder());

        return response == CASResponse.OK;
    }

    @Override
    public boolean delete(String key) {
        try {
            return this.client.delete(key).get();
        } catch (final Exception e) {
            log.warn("delete " + e.getMessage());
            return false;
        }
    }

    @Override
    public Object get(String key) {
        return this.client.get(key);

    }

    /**
     * 格式为 host:port，如果有多个Server，则通过空格分割
     *
     * @param serverPort
     */
    @Override
    public void setServerPort(String serverPort) {
        // Only the presence of the property matters: any value, even an empty one, selects the
        // binary protocol.
        String binary = System.getProperty("binary");

        try {
            if (binary != null) {
                ConnectionFactory cf = new BinaryConnectionFactory();

                this.client = new MemcachedClient(cf,
                        AddrUtil.getAddresses(serverPort));
            } else {

                this.client = new MemcachedClient(
                        AddrUtil.getAddresses(serverPort));
            }
        } catch (final IOException e) {
            // On failure the previous client stays in place and the error is raised to the caller.
            throw new IllegalStateException("memcached client setup failed for " + serverPort, e);
        }

    }

    /**
     * 不支持，始终抛出UnsupportedOperationException。
     *
     * @param serverPort
     */
    @Override
    public void setServerPortList(String[] serverPort) {
        throw new UnsupportedOperationException();
    }

    /**
     * Set the given key to the given value, with an explicit expiration date.
     *
     * @param key
     * @param value
     * @param expdate
     * @return
     */
    @Override
    public boolean set(String key, Object value, Date expdate) {
        final Future<Boolean> r = this.client.set(key,
                expdate == null ? 0 : (int) (expdate.getTime() / 1000), value);
        try {
            // Waits without a bound, unlike set(key, value), which gives up after 5 seconds.
            // Returns the server's own answer.
            return r.get();
        } catch (final Exception e) {
            log.warn("set exp " + e.getMessage());
            return false;
        }

    }

    /**
     * add the given key to the given value.
     *
     * @param key
     * @param value
     * @return
     */
    @Override
    public boolean add(String key, Object value) {
        // Stores only when the key is absent, with expiry 0.
        final Future<Boolean> r = this.client.add(key, 0, value);
        try {
            return r.get();
        } catch (final Exception e) {
            log.warn("add exp " + e.getMessage());
            return false;
        }
    }

    /**
     * add the given key to the given value, with an explicit expiration date.
     *
     * @param expdate
     * @return
     */
    @Override
    public boolean add(String key, Object value, Date expdate) {
        final Future<Boolean> r = this.client.add(key,
                expdate == null ? 0 : (int) (expdate.getTime() / 1000), value);
        try {
            return r.get();
        } catch (final Exception e) {
            log.warn("add exp " + e.getMessage());

            return false;
        }
    }

    /**
     * Add to the data in memcached under an existing association.
     *
     * @param key
     * @param value
     */
    @Override
    public boolean append(String key, Object value) {
        try {
            return this.client.append(0, key, value).get();
        } catch (final Exception e) {
            log.warn("append " + e.getMessage());
            return false;
        }
    }

    /**
     * Gets the array of given keys to the respective value.
     *
     * @param keys
     * @return
     */
    @Override
    public Map<String, Object> getMulti(String[] keys) {

        // Keys not found in the cache are absent from the returned map.
        return this.client.getBulk(keys);
    }

    /**
     * not supported by this client, always returns null.
     *
     * @param keys
     * @return
     */
    @Override
    public Map<String, Object> getsMulti(String[] keys) {
        Map<String, Object> rs = null;
        return rs;
    }

    /**
     * Gets data associated with the key, returning the data and a CAS
     * identifier.
     *
     * @param key
     * @return
     */
    @Override
    public CasValue<Object> gets(String key) {
        CasValue<Object> rs = null;
        // Null when the key is missing. The CAS id is what setCas later compares against.
        final CASValue<Object> casValue = this.client.gets(key);
        if (casValue != null) {
            rs = new CasValue<Object>(casValue.getValue(), casValue.getCas());
        }
        return rs;
    }

    /**
     * decrement the given key. not supported by this client.
     *
     * @param key
     * @return
     */
    @Override
    public long decr(String key) {
        return 0;
    }

    /**
     * decrement the given key. not supported by this client.
     *
     * @param key
     * @return
     */

    @Override
    public long decr(String key, int dec) {
        return 0;
    }

    /**
     * increment the given key. not supported by this client.
     *
     * @param key
     * @return
     */
    @Override
    public long incr(String key) {
        return 0;
    }

    /**
     * increment the given key. not supported by this client.
     *
     * @param key
     * @return
     */
    @Override
    public long incr(String key, long inc) {
        return 0;
    }

}
