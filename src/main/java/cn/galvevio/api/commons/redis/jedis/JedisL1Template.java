/*
 * Reads and writes long-set values across two tiers of Redis servers: a main list that holds the
 * data, and optional L1 groups that act as a read cache in front of it. Each key is routed to one
 * server in a list by a CRC32 of the numeric prefix before its first dot. Reads try one L1 group,
 * chosen round robin, and fall back to the main server on a miss, then copy the full set back into
 * that L1 server. Writes go only to the main server and then delete the key in every L1 group, so
 * the next read refills L1 from fresh data.
 */
package cn.galvevio.api.commons.redis.jedis;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.Util;

import com.google.common.primitives.Longs;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import redis.clients.jedis.exceptions.JedisException;

public class JedisL1Template {

    /**
     * Main servers that hold the data; every public write and every L1 miss is sent here, to the
     * server getServer picks for the key.
     */
    private List<JedisPort>               servers;

    /**
     * Each inner list is one cache group; a read uses one group chosen by chooseOneL1, while a
     * write clears the key in all groups.
     */
    private List<List<JedisPort>>         l1Servers;

    public void setServers(List<JedisPort> servers) {
        this.servers = servers;
    }

    /**
     * 同理需要设置此项，否则不会使用L1
     * 
     * @param l1Servers
     */
    public void setL1Servers(List<List<JedisPort>> l1Servers) {
        this.l1Servers = l1Servers;
    }

    public Set<Long> lsgetall(String key) {
        Set<Long> result = null;
        List<JedisPort> one_l1 = null;
        JedisPort l1_server = null;

        // chooseOneL1 divides by the number of groups, so it must only run once the list is known
        // to be non-empty.
        if (this.l1Servers != null && l1Servers.size() > 0) {
            one_l1 = this.chooseOneL1();

            if (one_l1 != null) {
                // getServer returns null for a key without a positive numeric prefix; L1 is then
                // skipped and l1_server stays null, so no write-back happens later.
                l1_server = getServer(key, one_l1);

                if (l1_server != null) {
                    result = l1_server.lsgetall(key);

                    if (result != null) {
                        return result;
                    }
                }
            }
        }

        // Reached on an L1 miss or when L1 is off. The main read sits outside the try, so its
        // JedisException reaches the caller, and a key such as "abc" with no dot gives no server
        // and a null result.
        JedisPort ha_server = getServer(key, this.servers);

        if (ha_server != null) {
            result = ha_server.lsgetall(key);
            try {
                // Write back only when the main server had the key and an L1 server was chosen; a
                // failed write-back is logged and the main result is still returned.
                if (result != null && l1_server != null) {
                    l1_server.lsset(key, Longs.toArray(result));
                }
            } catch (JedisException e) {
                ApiLogger.warn("Redis lsgetall push back exception", e);
            }
        }

        return result;
    }

    /**
     * Same L1-then-main flow as lsgetall. The answer covers only the asked values, so the
     * write-back first fetches the whole set from the main server rather than caching this partial
     * result.
     */
    public Set<Long> lsmexists(String key, long... values) {
        Set<Long> result = null;
        List<JedisPort> one_l1 = null;
        JedisPort l1_server = null;
        if (this.l1Servers != null && l1Servers.size() > 0) {
            one_l1 = this.chooseOneL1();

            if (one_l1 != null) {
                l1_server = getServer(key, one_l1);

                if (l1_server != null) {
                    result = l1_server.lsmexists(key, values);

                    if (result != null) {
                        ApiLogger.info("L1 lsmexists key:" + key);
                        return result;
                    }
                }
            }
        }

        JedisPort ha_server = getServer(key, this.servers);
        if (ha_server != null) {
            result = ha_server.lsmexists(key, values);

            if (result != null && l1_server != null) {
                try {
                    Set<Long> temp = ha_server.lsgetall(key);
                    if (temp != null) {
                        ApiLogger
                                .info("L1 lsset key:" + key + " result:"
                                        + temp);
                        l1_server.lsset(key, Longs.toArray(temp));
                        // Only this path puts an expiry on the L1 copy; lsgetall and lslen write
                        // it without one.
                        l1_server.expire(key, 20);
                    }
                } catch (JedisException e) {
                    ApiLogger.warn("Redis lsmexists push back exception", e);
                }
            }
        }

        return result;
    }

    /**
     * Here -1 marks a miss in both tiers, so a length of 0 from L1 counts as a hit and is returned
     * as is.
     */
    public int lslen(String key) {
        int result = -1;
        List<JedisPort> one_l1 = null;
        JedisPort l1_server = null;

        if (this.l1Servers != null && l1Servers.size() > 0) {
            one_l1 = this.chooseOneL1();

            if (one_l1 != null) {
                l1_server = getServer(key, one_l1);

                if (l1_server != null) {
                    result = l1_server.lslen(key);

                    if (result != -1) {
                        return result;
                    }
                }
            }
        }

        JedisPort ha_server = getServer(key, this.servers);

        if (ha_server != null) {
            result = ha_server.lslen(key);

            // As in lsmexists, a hit caches the full set fetched from the main server, not the
            // length.
            if (result != -1 && l1_server != null) {
                try {
                    Set<Long> temp = ha_server.lsgetall(key);
                    if (temp != null) {
                        l1_server.lsset(key, Longs.toArray(temp));
                    }
                } catch (JedisException e) {
                    ApiLogger.warn("Redis lslen push back exception", e);
                }
            }
        }

        return result;
    }

    /**
     * Sets expireSeconds only when the main write reports success and turns a JedisException into
     * false; the L1 copies are deleted whatever the outcome.
     */
    public boolean lsput(String key, long[] values, int expireSeconds) {
        JedisPort ha_server = getServer(key, this.servers);
        Boolean b = true;
        try {
            b = ha_server.lsput(key, values);
            if (b != null && b) {
                ha_server.expire(key, expireSeconds);
            }
        } catch (JedisException e) {
            ApiLogger.info("Redis Command LSPUT exception", e);
            b = false;
        }

        // Every group is cleared because reads rotate over groups, so any of them may hold a copy
        // of the key.
        if(this.l1Servers!=null && l1Servers.size()>0){
            for(List<JedisPort> servers : l1Servers){
                hdelAll(key,servers);
            }
        }
        return b;
    }

    /**
     * Same flow as lsput but replacing the whole set; here a JedisException yields false without
     * being logged.
     */
    public boolean lsset(String key, long[] values, int expireSeconds) {
        JedisPort ha_server = getServer(key, this.servers);
        Boolean b = false;
        try {
            b = ha_server.lsset(key, values);
            if (b != null && b) {
                ha_server.expire(key, expireSeconds);
            }
        } catch (JedisException e) {
            b = false;
        }

        if(this.l1Servers!=null && l1Servers.size()>0){
            for(List<JedisPort> servers : l1Servers){
                hdelAll(key,servers);
            }
        }
        
        return b;
    }

    /**
     * Returns true even when the main write failed, since errors are only logged; L1 is cleared
     * either way.
     */
    public boolean lsdel(String key, long[] values, int expireSeconds) {
        JedisPort ha_server = getServer(key, this.servers);
        try {
            Boolean b = ha_server.lsdel(key, values);
            if (b != null && b) {
                ha_server.expire(key, expireSeconds);
            }
        } catch (JedisException e) {
            ApiLogger.info("Redis Command LSDEL exception", e);
        }
        
        if(this.l1Servers!=null && l1Servers.size()>0){
            for(List<JedisPort> servers : l1Servers){
                hdelAll(key,servers);
            }
        }

        return true;
    }

    /**
     * Deletes the key on the main server and in every L1 group; like lsdel it returns true
     * whatever happens.
     */
    public boolean hdelAll(String key) {
        JedisPort ha_server = getServer(key, this.servers);
        try {
            ha_server.hdelAll(key);
        } catch (JedisException e) {
            ApiLogger.info("Redis Command HDELALL exception", e);
        }

        if(this.l1Servers!=null && l1Servers.size()>0){
            for(List<JedisPort> servers : l1Servers){
                hdelAll(key,servers);
            }
        }
        return true;
    }

    /**
     * 临时用语写L1数据
     * 
     * @param key
     * @param values
     * @param servers
     * @param expireSeconds
     * @return
     */
    private boolean lsset(String key, long[] values, List<JedisPort> servers, int expireSeconds) {
        // A null or empty group writes nothing and returns false. Otherwise the expiry is set only
        // after a successful write, and a JedisException is logged and reported as false.
        if (servers == null || servers.size() <= 0) {
            return false;
        }

        JedisPort server = getServer(key, servers);
        try {
            Boolean b = server.lsset(key, values);
            if (b == null || !b) {
                return false;
            } else {
                server.expire(key, expireSeconds);
                return true;
            }
        } catch (JedisException e) {
            ApiLogger.info("Redis Command LSSET For L1 exception", e);
        }

        return false;
    }

    /**
     * Same pattern as the L1 lsset above, using lsput.
     */
    private boolean lsput(String key, long[] values, List<JedisPort> servers, int expireSeconds) {
        if (servers == null || servers.size() <= 0) {
            return false;
        }

        JedisPort server = getServer(key, servers);
        try {
            Boolean b = server.lsput(key, values);
            if (b == null || !b) {
                return false;
            } else {
                server.expire(key, expireSeconds);
                return true;
            }
        } catch (JedisException e) {
            ApiLogger.info("Redis Command LSPUT For L1 exception", e);
        }

        return false;
    }

    /**
     * Same pattern as the L1 lsset above, using lsdel.
     */
    private boolean lsdel(String key, long[] values, List<JedisPort> servers, int expireSeconds) {
        if (servers == null || servers.size() <= 0) {
            return false;
        }

        JedisPort server = getServer(key, servers);

        try {
            Boolean b = server.lsdel(key, values);
            if (b == null || !b) {
                return false;
            } else {
                server.expire(key, expireSeconds);
                return true;
            }
        } catch (JedisException e) {
            ApiLogger.info("Redis Command LSDEL For L1 exception", e);
        }

        return false;
    }

    /**
     * One delete per group is enough: every L1 write in this class goes to the server getServer
     * picks for the key, so no other server in the group holds it. A JedisException is logged and
     * reported as false.
     */
    private boolean hdelAll(String key, List<JedisPort> servers) {
        if (servers == null || servers.size() <= 0) {
            return false;
        }

        JedisPort server = getServer(key, servers);
        try {
            return server.hdelAll(key);
        } catch (JedisException e) {
            ApiLogger.info("Redis Command HDELALL For L1 exception", e);
        }
        return false;
    }

    /**
     * Round-robin counter shared by all threads; being atomic, it spreads concurrent reads over
     * groups without a lock.
     */
    AtomicInteger point = new AtomicInteger(0);

    private List<JedisPort> chooseOneL1() {
        // The counter is reset once it passes one billion, so it stays clear of int overflow; the
        // value just taken is still used. With 3 groups, counts 1, 2, 3, 4 pick groups 1, 2, 0, 1.
        int v = point.incrementAndGet();
        if(v>1000000000){
            point.set(0);
        }

        int len = l1Servers.size();

        v = v % len;
        if (v >= len) {
            return null;
        }

        return l1Servers.get(v);

    }

	private JedisPort getServer(String key, List<JedisPort> service) {
		// Example: "123.friends" has prefix 123, so the index is crc32 of "123" modulo the list
		// size; "friends", "0.x" or "-5.x" give a prefix of at most 0 and a null server.
		long prefix = getPrefixKey(key);
		if (prefix > 0) {
			return service.get(getServerNum(prefix, service.size()));
		}
		return null;
	}

    private long getPrefixKey(String key) {
        long prefix = 0;
        // Only the text before the first dot is parsed, through Util.convertLong with 0 as its
        // fallback; null, empty or dot-free keys keep prefix 0.
        if (key != null && !"".equals(key)) {
            int index = key.indexOf(".");
            if (index > -1) {
                prefix = Util.convertLong(key.substring(0, index), 0L);
            }
        }
        return prefix;
    }

    private int getServerNum(long uid, int consistNum) {
        // The prefix is hashed as decimal text, so a number always lands on the same index for a
        // given list size; resizing a list moves keys to other servers.
        return Util.crc32(Long.toString(uid).getBytes()) % consistNum;
    }

}
