package cn.galvevio.api.commons.cache.driver;

import cn.galvevio.api.commons.cache.MemcacheClient;
import cn.vika.memcached.CasValue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.rubyeye.xmemcached.GetsResponse;
import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.MemcachedClientBuilder;
import net.rubyeye.xmemcached.XMemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.command.BinaryCommandFactory;
import net.rubyeye.xmemcached.utils.AddrUtil;

import org.apache.log4j.Logger;

/**
 * xmemcached client wapper.
 *
 */
public class XMCClient implements MemcacheClient {
    protected final Logger log = Logger.getLogger(getClass());

    /**
     * Null until setServerPort succeeds, and every operation below dereferences it.
     */
    MemcachedClient client;

    public XMCClient() {
    }

    @Override
    public Object get(String key) {
        try {
            return this.client.get(key);
        } catch (final Exception e) {
            final String err = e.getMessage();
            // Failures whose message contains "stopped", or that have no message, are not logged.
            // Any failure yields null.
            if (err != null && err.indexOf("stopped") == -1) {
                log.warn("get " + e.getMessage());
            }
            return null;
        }
    }

    @Override
    public boolean set(String key, Object value) {
        try {
            return this.client.set(key, 0, value);
        } catch (final Exception e) {


            final String err = e.getMessage();
            if (err != null && err.indexOf("stopped") == -1) {
                log.warn("set " + e.getMessage());
            }
        }
        return false;
    }

    @Override
    public boolean setCas(String key, CasValue<Object> value) {
        // A null date means expiry 0.
        return this.setCas(key, value, null);
    }

    @Override
    public boolean setCas(String key, CasValue<Object> value, Date expdate) {

        final Object data = value.getValue();
        // Without a CAS unique value this falls back to an unconditional set.
        if (!value.hasCasUnique()) {
            return this.set(key, data, expdate);
        }
        final long casId = value.getCasUnique();

        try {
            // xmemcached takes the CAS id last, after the value. False when the stored CAS id no
            // longer matches.
            return this.client.cas(key,
                    expdate == null ? 0 : (int) (expdate.getTime() / 1000), data, casId);
        } catch (final Exception e) {
            final String err = e.getMessage();
            if (err != null && err.indexOf("stopped") == -1) {
                log.warn("set cas " + err);
            }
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
        try {
            return this.client.add(key, 0, value);
        } catch (final Exception e) {
            final String err = e.getMessage();
            if (err != null && err.indexOf("stopped") == -1) {
                log.warn("set " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * add the given key to the given value, with an explicit expiration date.
     *
     * @param key
     * @param value
     * @param expdate
     * @return
     */
    @Override
    public boolean add(String key, Object value, Date expdate) {
        try {
            return this.client.add(key,
                    expdate == null ? 0 : (int) (expdate.getTime() / 1000), value);
        } catch (final Exception e) {
            final String err = e.getMessage();
            if (err != null && err.indexOf("stopped") == -1) {
                log.warn("add " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * 格式为 host:port，如果有多个Server，则通过空格分割
     *
     * @param serverPort
     */
    @Override
    public void setServerPort(String serverPort) {
        try {
            final String binary = System.getProperty("binary");
            // 设置了binary系统属性则使用二进制协议
            if (binary == null) {
                this.client = new XMemcachedClient(
                        AddrUtil.getAddresses(serverPort));
            } else {

                final MemcachedClientBuilder builder = new XMemcachedClientBuilder(
                        AddrUtil.getAddresses(serverPort));
                builder.setCommandFactory(new BinaryCommandFactory());
                this.client = builder.build();

            }

            // Serialized values over 512 bytes are compressed. The 5000 ms timeout bounds every
            // blocking call below.
            this.client.getTranscoder().setCompressionThreshold(512);
            this.client.setOpTimeout(5000L);

            log.info("INIT memcache client "
                    + this.client.getClass().getCanonicalName());

        } catch (final IOException e) {
            // The client is not assigned here; the error is raised to the caller.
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
     * Static, so it is shared by every instance.
     */
    private static int traceCount = 0;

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
        try {
            return this.client.set(key,
                    expdate == null ? 0 : (int) (expdate.getTime() / 1000), value);
        } catch (final Exception e) {
            final String err = e.getMessage();
            if (err != null && err.indexOf("stopped") == -1) {
                // Values of any type are stored, and the class name is appended to help identify
                // unstorable ones.
                log.warn("set exp " + e.getMessage()
                        + (value == null ? "null" : value.getClass().getCanonicalName()));
            }
            return false;
        }
    }

    @Override
    public boolean delete(String key) {
        try {
            return this.client.delete(key);
        } catch (final Exception e) {
            final String err = e.getMessage();
            if (err != null && err.indexOf("stopped") == -1) {
                log.warn("delete " + e.getMessage());
            }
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
        try {
            // Missing keys are absent from the map. This warning is logged even when the message
            // contains "stopped".
            return this.client.get(Arrays.asList(keys));

        } catch (final Exception e) {
            log.warn("getMulti " + e.getMessage());

            return null;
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
            return this.client.append(key, value);
        } catch (final Exception e) {
            log.warn("append " + e.getMessage());

            return false;
        }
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
        try {
            // Null when the key is missing, and then null is returned.
            final GetsResponse<Object> r = this.client.gets(key);

            if (r != null) {
                rs = new CasValue<Object>(r.getValue(), r.getCas());
            }

        } catch (final Exception e) {

            // only the first failure prints a stack trace
            if (XMCClient.traceCount == 0) {
                e.printStackTrace();
                XMCClient.traceCount++;
            }

            final String err = e.getMessage();
            if (err != null && err.indexOf("stopped") == -1) {
                log.warn("gets " + e.getMessage());
            }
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

    /**
     * Gets the array of given keys to the respective value together with
     * their CAS identifiers.
     *
     * @param keys
     * @return
     */
    @Override
    public Map<String, Object> getsMulti(String[] keys) {
        Map<String, Object> rs = null;

        try {
            final Map<String, GetsResponse<Object>> r = this.client.gets(Arrays
                    .asList(keys));

            // The map holds CasValue wrappers rather than raw values, so callers must cast each
            // entry. Returns null on any failure.
            if (r != null) {
                rs = new HashMap<String, Object>(r.size());
                for (final String key : r.keySet()) {
                    final GetsResponse<Object> gr = r.get(key);
                    final CasValue<Object> value = new CasValue<Object>(
                            gr.getValue(), gr.getCas());
                    rs.put(key, value);
                }
            }

        } catch (final Exception e) {

            final String err = e.getMessage();
            if (err != null && err.indexOf("stopped") == -1) {
                log.warn("getsMulti " + e.getMessage());
            }
        }
        return rs;
    }
}
