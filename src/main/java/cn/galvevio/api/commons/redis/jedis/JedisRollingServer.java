/*
 * Keeps two backend handles, first and second, chosen from a list of host:port:db strings. The
 * rollcfg.* keys stored on first name the port and db that first and second should use. checkRoll
 * reads them; when they name another entry, it opens the new connection, swaps it in and closes
 * the old one. It then reloads the since id and roll times from the new first. setPoolConfig and
 * setServers each call initConnect, which waits until both are set, so either order works.
 * setRollTimeRate repeats checkRoll on a daemon scheduler.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.pool.impl.GenericObjectPool;

import redis.clients.jedis.JedisPoolConfig;

/**
 *
 *      滚动切换服务
 *
 *      servers中前两个服务器分别作为first和second,
 *      first中保存的rollcfg.*配置决定当前使用的first和second服务器,
 *      配置变化时切换到servers中对应的服务器.
 *
 */
public class JedisRollingServer extends JedisHAServer {

    /*
     * 默认桥接key
     */
    public static final String FIRST_SERVER_KEY = "rollcfg.first";
    public static final String FIRST_SERVER_DB_KEY = "rollcfg.first.db";
    public static final String SECOND_SERVER_KEY = "rollcfg.second";
    public static final String SECOND_SERVER_DB_KEY = "rollcfg.second.db";

    public static final String ROLL_TIME_KEY = "rollcfg.rolltime";
    public static final String LAST_ROLL_TIME_KEY = "rollcfg.lastrolltime";

    public static final String SINCE_ID_KEY_HIGH = "rollcfg.sinceid.h";
    public static final String SINCE_ID_KEY_LOW = "rollcfg.sinceid.l";
    public static final String LAST_SINCE_ID_KEY_HIGH = "rollcfg.lastid.h";
    public static final String LAST_SINCE_ID_KEY_LOW = "rollcfg.lastid.l";

    /*
     * 切换时间
     */
    long rollTime = -1;
    /*
     * 上次切换时间
     */
    long lastRollTime = -1;
    /*
     * 当前的sinceId
     */
    long sinceId = -1;
    /*
     * 上次切换的sinceId
     */
    long lastSinceId = -1;

    /**
     * One daemon worker, so repeated checkRoll runs never overlap and never keep the JVM alive.
     */
    final ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());

    public JedisRollingServer() {
    }

    public JedisRollingServer(final GenericObjectPool.Config poolConfig, long hashMin, long hashMax) {
        super(poolConfig, hashMin, hashMax);
    }

    /**
     * 连接池配置
     */
    public void setPoolConfig(GenericObjectPool.Config poolConfig) {
        this.poolConfig = poolConfig;
        initConnect();
    }

    /**
     * 后端服务器及端口
     */
    public void setServers(List<String> servers) {
        this.servers = servers;
        initConnect();
    }

    /**
     * Always starts from list entries 0 and 1. The checkRoll at the end then switches to whatever
     * the stored rollcfg keys name.
     */
    private void initConnect() {
        if (servers == null || poolConfig == null) {
            return;
        }
        if (servers.size() < 1) {
            log.warn("server list empty!");
            return;
        }

        // 初始化第一个server
        firstServer = servers.get(0);
        first = initConnect(firstServer);
        // Connection errors on first raise exceptions; checkRoll sets the same flag again after
        // each switch.
        first.throwJedisException = true;
        conn = first.conn;

        // 初始化第二个server
        if (servers.size() > 1) {
            secondServer = servers.get(1);
            second = initConnect(secondServer);
        }

        // 加载切换信息
        if (servers.size() >= 2) {
            try {
                // If the since id or last since id is missing, its getter throws and the rest of
                // this block, including checkRoll, is skipped; the error is only logged.
                getSinceID();
                getLastSinceID();
                getRollTime();
                getLastRollTime();
                checkRoll();
            } catch (Exception e) {
                log.error("init error: " + servers + " " + e.getMessage());
            }
        }
    }

    /**
     * Matches "port:db" as whole colon-separated fields in list order, e.g. 7821 and 1 match
     * "host:7821:1"; falls back to defaultValue.
     */
    private String findServer(String port, String db, String defaultValue) {
        for (String server : servers) {
            if (matchesServer(server, port, db)) {
                return server;
            }
        }
        return defaultValue;
    }

    private static boolean matchesServer(String server, String port, String db) {
        // Wrapping the entry in colons lets the first and last fields match as whole fields too.
        return (":" + server + ":").contains(":" + port + ":" + db + ":");
    }

    /**
     * 后端服务器及端口
     */
    public List<String> getServers() {
        return new ArrayList<String>(servers);
    }

    /**
     * 获取第一个服务器
     *
     * @return
     */
    public String getFirstServer() {
        return firstServer;
    }

    /**
     * 是否正常
     *
     * @return
     */
    public boolean isAlive() {
        // False before initConnect has set first; otherwise both handles must be alive when a
        // second one exists.
        if (first == null) {
            return false;
        }

        if (second != null) {
            return first.isAlive() && second.isAlive();
        } else {
            return first.isAlive();
        }
    }

    /**
     * The interval is in seconds, and the first check runs one interval after scheduling. Each
     * call adds another repeating task and another shutdown hook.
     */
    public void setRollTimeRate(long rollInternal) {
        if (servers.size() < 2) {
            log.warn("server size not fix, can not roll: " + servers.size());
            return;
        }
        log.info("set roll time rate to : " + rollInternal + " seconds for " + servers);
        exec.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                Thread.currentThread().setName("check-roll-" + servers);
                try {
                    // Errors are caught here because a repeating task that throws is not run again
                    // by a ScheduledExecutorService.
                    checkRoll();
                } catch (Exception e) {
                    log.error("check roll error: " + servers + " " + e.getMessage());
                }
            }
        }, rollInternal, rollInternal, TimeUnit.SECONDS);

        // add shutdown thread
        Runtime.getRuntime().addShutdownHook(new Thread("stop-rolling") {
            public void run() {
                exec.shutdown();
            }
        });
    }

    /**
     * Returns true only when first or second was replaced. The new connections are opened before
     * anything is swapped, and the old ones are closed only after conn points at the new first.
     */
    private boolean checkRoll() {
        if (servers.size() < 2) {
            log.warn("server size not fix, can not roll: " + servers.size());
            return false;
        }

        JedisPort oldFirst = null;
        JedisPort oldSecond = null;
        JedisPort newFirst = null;
        JedisPort newSecond = null;

        // first
        String firstPortValue = get(FIRST_SERVER_KEY);
        String firstDbValue = get(FIRST_SERVER_DB_KEY);
        if (firstPortValue != null) {
            // Switches only when the current entry no longer matches the stored port and db; if no
            // entry matches, the current one is reconnected.
            if (!matchesServer(firstServer, firstPortValue, firstDbValue)) {
                firstServer = findServer(firstPortValue, firstDbValue, firstServer);
                newFirst = initConnect(firstServer);
            }
        } else {
            log.error(first + " config has no first server for " + servers);
        }

        // SECOND
        String secondPortValue = get(SECOND_SERVER_KEY);
        String secondDbValue = get(SECOND_SERVER_DB_KEY);
        if (secondPortValue != null) {
            if (!matchesServer(secondServer, secondPortValue, secondDbValue)) {
                secondServer = findServer(secondPortValue, secondDbValue, secondServer);
                newSecond = initConnect(secondServer);
            }
        } else {
            log.error(first + " config has no second server for " + servers);
        }

        // no roll
        if (newFirst == null && newSecond == null) {
            // Without a switch, the since ids are read again from first on every check, with the
            // current values as the defaults, so changes written there are picked up.
            sinceId = getSpecialValueFromRedis(SINCE_ID_KEY_HIGH, SINCE_ID_KEY_LOW, sinceId);
            lastSinceId = getSpecialValueFromRedis(LAST_SINCE_ID_KEY_HIGH, LAST_SINCE_ID_KEY_LOW, lastSinceId);
            log.debug("no need roll, keep read from " + first + " and write to " + second + " since " + lastSinceId);
            return false;
        }

        if (newFirst != null) {
            oldFirst = first;
            first = newFirst;
        }
        if (newSecond != null) {
            oldSecond = second;
            second = newSecond;
        }

        conn = first.conn;
        //强制连接出错抛异常
        first.throwJedisException = true;
        if (oldFirst != null) {
            oldFirst.close();
        }
        if (oldSecond != null) {
            oldSecond.close();
        }

        // 强迫进行重置
        sinceId = -1;
        lastSinceId = -1;
        lastRollTime = -1;
        rollTime = -1;
        getSinceID();
        getLastSinceID();
        getRollTime();
        getLastRollTime();
        log.info(rollTime + " roll finishd, now read from: " + first + " and write to " + second + " sinceid:" + lastSinceId);
        return true;
    }

    public Long getSinceID() {
        // Zero and negative values count as unset, both in the cache and in what Redis returns; an
        // unset value after reading makes this throw.
        if (sinceId > 0) {
            return sinceId;
        }
        sinceId = getSpecialValueFromRedis(SINCE_ID_KEY_HIGH, SINCE_ID_KEY_LOW, sinceId);
        if (sinceId > 0) {
            log.info("get sinceid " + sinceId + " from " + first);
            return sinceId;
        } else {
            throw new RuntimeException("no since id in : " + servers);
        }
    }

    public Long getLastSinceID() {
        if (lastSinceId > 0) {
            return lastSinceId;
        }
        lastSinceId = getSpecialValueFromRedis(LAST_SINCE_ID_KEY_HIGH, LAST_SINCE_ID_KEY_LOW, lastSinceId);
        if (lastSinceId > 0) {
            log.info("get lastsinceid " + lastSinceId + " from " + first);
            return lastSinceId;
        } else {
            throw new RuntimeException("no last since id in : " + servers);
        }
    }

    public void setLastSinceID(long sinceId) {
        String[] ids = splitSinceId(sinceId);
        setSpecialValueToRedis(LAST_SINCE_ID_KEY_HIGH, ids[0]);
        setSpecialValueToRedis(LAST_SINCE_ID_KEY_LOW, ids[1]);
    }

    public Long getRollTime() {
        // The value stored on first is used when it exists; otherwise the current time becomes the
        // roll time and stays cached.
        if (rollTime > 0) {
            return rollTime;
        }
        // 未配置时使用当前时间
        long temp = System.currentTimeMillis();
        rollTime = getSpecialValueFromRedis(ROLL_TIME_KEY, temp);

        log.info("get roll time " + rollTime + " in " + first);
        return rollTime;
    }

    public Long getLastRollTime() {
        if (lastRollTime > 0) {
            return lastRollTime;
        }
        // Falls back to rollTime, so getRollTime must run first, as initConnect and checkRoll both
        // do; otherwise the fallback is -1.
        long temp = rollTime;
        lastRollTime = getSpecialValueFromRedis(LAST_ROLL_TIME_KEY, temp);
        log.info("get last roll time to " + lastRollTime + " in " + first);
        return lastRollTime;
    }

    private void setSpecialValueToRedis(String key, String value) {
        // Always writes first, and copies the value to second only when double writing is on.
        first.set(key, value);
        if (doubleWrite && second != null) {
            second.set(key, value);
        }
    }

    private Long getSpecialValueFromRedis(String key, long defaultValue) {
        Long ret;
        String result = first.get(key);
        if (result != null) {
            ret = Long.parseLong(result);
        } else {
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * Rebuilds one number from its two decimal parts by joining the texts, so "43182300" and
     * "00000123" give 4318230000000123. If only one part exists, that part alone is parsed.
     * Non-numeric text makes Long.parseLong throw.
     */
    private Long getSpecialValueFromRedis(String keyHigh, String keyLow, long defaultValue) {
        Long ret;
        String resultHigh = first.get(keyHigh);
        String resultLow = first.get(keyLow);
        if (resultHigh != null && resultLow != null) {
            ret = Long.parseLong(resultHigh + resultLow);
        } else if (resultHigh != null) {
            ret = Long.parseLong(resultHigh);
        } else if (resultLow != null) {
            ret = Long.parseLong(resultLow);
        } else {
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * 将sinceid按十进制拆分为高位和低位两部分,
     * 低位长度为8位(总长度不超过12位时为6位)
     *
     * @param sinceId
     * @return
     */
    private static String[] splitSinceId(long sinceId) {
        String[] ids = new String[2];
        String strSinceId = String.valueOf(sinceId);
        int len = 8;
        if (strSinceId.length() <= 12) {
            len = 6;
        }
        if (strSinceId.length() <= len) {
            throw new RuntimeException("invalid sinceid " + sinceId);
        }
        int lowStartIndex = strSinceId.length() - len;
        // The parts stay text, so the low part keeps its leading zeros: 4318230000000123 splits as
        // 43182300 / 00000123.
        ids[0] = strSinceId.substring(0, lowStartIndex);
        ids[1] = strSinceId.substring(lowStartIndex, strSinceId.length());
        return ids;
    }

    /**
     * Names threads like the JDK default factory does, "pool-N-thread-M", but makes them daemon
     * threads with normal priority. N comes from a counter shared by all instances and M from a
     * counter in each factory.
     */
    static class DaemonThreadFactory implements ThreadFactory {

        static final AtomicInteger poolNumber = new AtomicInteger(1);
        final ThreadGroup group;
        final AtomicInteger threadNumber = new AtomicInteger(1);
        final String namePrefix;

        DaemonThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "pool-"
                    + poolNumber.getAndIncrement()
                    + "-thread-";
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (!t.isDaemon()) {
                t.setDaemon(true);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

    @Override
    public String toString() {
        if (servers.size() > 1) {
            return first.toString() + "... servers:" + servers;
        } else {
            return first.toString();
        }
    }

    /**
     * Example run with four databases on one port: entries 0 and 1 start as first and second,
     * double writing is on, and one key is set, read, incremented and read again.
     */
    public static void main(String[] args) {
        List<String> servers = new ArrayList<String>();
        servers.add("redis-host.example:7821:0");
        servers.add("redis-host.example:7821:1");
        servers.add("redis-host.example:7821:2");
        servers.add("redis-host.example:7821:3");
        JedisRollingServer server = new JedisRollingServer();
        server.setPoolConfig(new JedisPoolConfig());
        server.setServers(servers);

        server.setDoubleWrite(true);
        System.out.println(server.set("258.cntrm", "10"));
        System.out.println(server.get("258.cntrm"));

        System.out.println(server.incr("258.cntrm"));
        System.out.println(server.get("258.cntrm"));
    }

}
