/*
 * Adds a health state to the Jedis pool: consecutive broken returns past a threshold mark the pool
 * unhealthy, and from then on getResource throws at once instead of touching the backend. A daemon
 * check thread runs every 200 ms and, while the pool is unhealthy, borrows through the parent to
 * ping the backend; a successful ping clears the flag and the failure count. The same thread keeps
 * the pool unhealthy while configuration lists its host as ignored. An optional invalidator thread
 * destroys one healthy connection per interval so the pool keeps replacing its connections. The
 * unhealthy flag and failure counter are atomics because application threads and both background
 * threads read and change them.
 */
package cn.galvevio.api.commons.redis.jedis;

import cn.galvevio.api.commons.util.WeiboProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisConnectionException;
import redis.clients.jedis.exceptions.JedisException;

/**
 * 自定义JedisPool,增加了客户端连接池状态监控与恢复机制. 连接池基于 Apache <a
 * href="http://commons.apache.org/pool/">commons-pool</a>. 提升客户端的可用性:
 * <ul>
 * <li>Redis服务器宕机或网络异常时,客户端自动恢复</li>
 * <li>用于存储高可用方案</li>
 * </ul>
 * <p>
 * 内部机制:
 * <ul>
 * <li>归还损坏连接的次数超过阈值后,连接池被标记为不可用</li>
 * <li>连接池状态异常后,客户端以getResource() 抛出异常</li>
 * <li>连接池不可用时,每200毫秒尝试 PING() 后端,成功后恢复连接池状态</li>
 * </ul>
 *
 */
public class CustomJedisPool extends CustomPool<Jedis> {

    /**
     * Sleep between two rounds of the check thread, so recovery is noticed at most about this long
     * after the backend answers again.
     */
    public static final int CHECK_INTEVAL_TIME = 200; //检测间隔时间为200ms

    public static final int CHECK_TIMEOUT = 500;

    public static final int CHECK_POOL_SIZE = 10;

    private static final Logger log = Logger.getLogger("jedis");

    /**
     * A single worker with room for three queued tasks; when the queue is full the oldest queued
     * task is dropped to make room. destroy shuts it down.
     */
    private ThreadPoolExecutor redisCheckPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(3), Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    private String connectionName;
    private GenericObjectPool.Config config;
    private PoolableObjectFactory factory;
    private boolean checkStatus = true;
    private boolean enableEvictor = true;
    private Thread checkStatusThread;
    private int minConnCount, maxConnCount;
    private Thread invalidateThread;

    private String host;    //用于配置中心指定后端Redis宕机时，忽略后端Redis服务

    /**
     * Read by getResource on every borrow and set by returnBrokenResource, the check thread and
     * initPool.
     */
    private AtomicBoolean unhealthy = new AtomicBoolean(false);
    /**
     * Counts broken returns in a row; any normal return resets it to zero.
     */
    private AtomicInteger backendFails = new AtomicInteger(0);

    /**
     * The main constructor overwrites this default with the config's minIdle.
     */
    private int backendFaisThreadhole = 20;

    public CustomJedisPool(final String host, int port, String password, int database,
            int minConnCount, int maxConnCount) {
        this(host, port, password, database, minConnCount, maxConnCount, true);
    }

    public CustomJedisPool(final String host, int port, String password, int database,
            int minConnCount, int maxConnCount, boolean enableEvictor) {
        this(newCustomPoolConfig(minConnCount, maxConnCount, enableEvictor), new CustomJedisFactory(host, port, 2000,
                password, database));
    }

    /**
     * The order matters: the connection name is set before setCheckStatus and the invalidator are
     * started, because both use it for their thread names and for error logging.
     */
    public CustomJedisPool(final GenericObjectPool.Config poolConfig, final PoolableObjectFactory factory) {
        super(poolConfig, factory);

        this.config = poolConfig;
        this.factory = factory;

        if (factory instanceof CustomJedisFactory) {
            this.host = ((CustomJedisFactory) factory).getFactoryName();
        } else {
            this.host = factory.toString();
        }

        this.maxConnCount = this.config.maxActive;
        this.minConnCount = this.config.minIdle;
        // A pool with minIdle 5 is marked unhealthy on the sixth broken return in a row; with
        // minIdle 0 one broken return is enough.
        this.backendFaisThreadhole = this.config.minIdle;
        // testWhileIdle therefore switches on both the pool's idle evictor and this class's status
        // check thread; a pool built with enableEvictor false gets neither.
        this.enableEvictor = this.config.testWhileIdle;

        this.setConnectionName("Conn<" + factory.toString() + ">");

        // 按testWhileIdle决定是否开启后端状态检测
        this.setCheckStatus(enableEvictor);

        if (poolConfig instanceof CustomJedisConfig) {
            final int time = ((CustomJedisConfig) poolConfig).getTimeBetweenInvalidateConnect();
            if (time > 0) {
                // 开启一个线程，使一个连接失效
                invalidateThread = new Thread(connectionName + "-invalidator") {
                    @Override
                    public void run() {
                        // Ends when destroy interrupts the thread, either through the flag here or
                        // through the interrupted sleep below.
                        while (!Thread.currentThread().isInterrupted()) {
                            try {
                                // A failed borrow is logged and the loop keeps going, so one bad
                                // round does not stop later invalidations.
                                doInvalidateConnect();
                            } catch (Exception e) {
                                log.warn("invalidate client failed " + getConnectionName() + " " + e);
                            }
                            try {
                                Thread.sleep(time);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                };
                invalidateThread.setDaemon(true);
                invalidateThread.start();
            }
        }
    }

    @Override
    public String toString() {
        return factory.toString();
    }

    public String toDebugString() {
        return factory.toString() + " (max:" + maxConnCount + " min:" + minConnCount + " check: " + checkStatus
                + " evict:" + enableEvictor + ")";
    }

    /**
     * 连接池名称
     *
     * @return
     */
    @Override
    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public void setBackendFaisThreadhole(int backendFaisThreadhole) {
        this.backendFaisThreadhole = backendFaisThreadhole;
    }

    public int getBackendFaisThreadhole() {
        return backendFaisThreadhole;
    }

    public boolean getCheckStatus() {
        return checkStatus;
    }

    /**
     * 设定是否开启连接池状态检测机制
     *
     * @param checkStatus
     */
    public void setCheckStatus(boolean checkStatus) {
        // Turning the check off interrupts the thread and clears the unhealthy flag, so
        // getResource stops rejecting callers; turning it on starts a thread only when none is
        // running.
        this.checkStatus = checkStatus;
        if (!this.checkStatus) {
            // 停止检测
            if (checkStatusThread != null) {
                checkStatusThread.interrupt();
                checkStatusThread = null;
            }

            if (unhealthy != null) {
                unhealthy.compareAndSet(true, false);
            }
            return;
        }

        if (this.checkStatus && checkStatusThread == null) {
            // 开启一个检测线程，定时检测后端状态
            checkStatusThread = new Thread(connectionName + "-check") {

                @Override
                public void run() {
                    // Re-reads the flag each round, so setting it false stops the thread even if
                    // the interrupt lands outside the sleep.
                    while (getCheckStatus()) {
                        checkJedisStatus();
                        try {
                            Thread.sleep(CHECK_INTEVAL_TIME);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            };
            checkStatusThread.setDaemon(true);
            checkStatusThread.start();
        }
    }

    /**
     * 是否正常
     *
     * @return
     */
    @Override
    public boolean isAlive() {
        // True unless the unhealthy flag is set; the failure threshold and the check thread decide
        // that flag.
        return (unhealthy == null || !unhealthy.get());
    }

    /**
     * 检查后端状态, 定时调度,根据检测结果确定连接池状态.
     */
    private void checkJedisStatus() {

        if (isIgnore()) {
            // Repeated every round, so an ignored host stays rejected until configuration stops
            // listing it; the next round after that probes it and can recover it.
            unhealthy.compareAndSet(false, true);
            return;
        }

        if (unhealthy != null && unhealthy.get()) {
            boolean isBad = false;
            Jedis client = null;
            try {
                // 使用父类获取新的连接,尝试ping后端
                try {
                    // Borrows through the parent because this class's getResource would reject the
                    // probe while the pool is unhealthy.
                    client = super.getResource();
                    client.ping();
                    unhealthy.compareAndSet(true, false);
                    backendFails.set(0);
                    log.info("detect backend recover from failure,set unhealthy=false " + getConnectionName());
                } catch (Exception e) {
                    isBad = true;
                }
            } finally {
                if (client != null) {
                    if (isBad) {
                        // The parent's method is used so a failed probe neither adds to the
                        // failure count nor touches the flag.
                        super.returnBrokenResource(client);
                    } else {
                        super.returnResource(client);
                    }
                }
            }
        }
    }

    /**
     * 判断 redis 是否被忽略
     *
     * @return
     */
    private boolean isIgnore() {
        return WeiboProperties.isRedisIgnored(host);
    }

    /**
     * 连接池正常时,从连接池取出一个连接并使其失效
     */
    private void doInvalidateConnect() {
        // Skipped while unhealthy, so the invalidator never competes with recovery. It borrows and
        // returns through the parent, which bypasses the gate and keeps these deliberate
        // invalidations out of the failure count; the pool creates a replacement when one is
        // needed.
        if (unhealthy == null || !unhealthy.get()) {
            Jedis client = super.getResource();
            super.returnBrokenResource(client);
            log.info("invalidate client succ: " + client);
        }
    }

    @Override
    public void initPool() throws JedisException {
        log.info("initPool: " + toDebugString());
        if (unhealthy != null) {
            unhealthy.compareAndSet(true, false);
        }

        List<Jedis> conns = new ArrayList<Jedis>();
        try {
            // Stops at the first failed borrow and marks the pool unhealthy; the clients already
            // borrowed are still returned below.
            for (int i = 0; i < minConnCount; i++) {
                Jedis client = super.getResource();
                conns.add(client);
            }
        } catch (Exception e) {
            log.error("init conn pool failed(alloc)" + getConnectionName() + e);
            if (unhealthy != null) {
                unhealthy.compareAndSet(false, true);
            }
        }

        // Returns every borrowed client even after a partial failure, so none stay checked out.
        try {
            Iterator<Jedis> iter = conns.iterator();
            while (iter.hasNext()) {
                Jedis client = iter.next();
                super.returnResource(client);
            }
        } catch (Exception e) {
            log.error("init conn pool failed(ret)" + getConnectionName() + e);
            if (unhealthy != null) {
                unhealthy.compareAndSet(false, true);
            }
        }
    }

    /**
     * 停止状态检测并销毁连接池
     */
    @Override
    public void destroy() {
        // Background threads and the executor are stopped before the pool is closed, so none of
        // them borrows from a closed pool.
        setCheckStatus(false);
        if (invalidateThread != null) {
            invalidateThread.interrupt();
        }
        redisCheckPool.shutdownNow();
        super.destroy();
    }

    /**
     * 获取连接,大部分应用程序应使用此方法,需要对因连接池状态检测而产生的异常进行处理.
     *
     * @return 从连接池中取出的Jedis连接
     * @throws redis.clients.jedis.exceptions.JedisException
     */
    @Override
    public Jedis getResource() {
        // Rejects at once while checking is on and the pool is unhealthy, without waiting on the
        // backend; callers must handle this exception.
        if (checkStatus && unhealthy != null && unhealthy.get()) {
            throw new JedisConnectionException("status check fail for " + getConnectionName());
        }

        return super.getResource();
    }

    /**
     * 尝试获取连接,上层应用程序不需要关心连接池检测状态.用于一些非重要场合,比如
     * <ul>
     * <li>统计数据收集线程</li>
     * </ul>
     *
     * @return 从连接池中取出的Jedis连接
     * @throws redis.clients.jedis.exceptions.JedisException
     */
    public Jedis tryGetResource() {
        // Skips the health gate, so it can still reach the backend, or fail there, while the pool
        // is marked unhealthy.
        return super.getResource();
    }

    /**
     * 将连接归还到连接池
     *
     * @param client
     * @param isBroken
     *            当一个连接通过探测被检测为已经被破坏,这时返回连接到连接池中,并设置isBroken为true.
     */
    @Override
    public void returnResource(Jedis client, boolean isBroken) {
        if (isBroken) {
            returnBrokenResource(client);
        } else {
            returnResource(client);
        }
    }

    @Override
    public void returnBrokenResource(Jedis resource) {
        super.returnBrokenResource(resource);
        // Counting happens only while the pool is healthy; once marked unhealthy, only a
        // successful probe in checkJedisStatus clears it.
        if (checkStatus && unhealthy != null && !unhealthy.get()) {
            int fails = backendFails.incrementAndGet();
            if (fails > backendFaisThreadhole) {
                unhealthy.compareAndSet(false, true);
            }
        }
    }

    @Override
    public void returnResource(Jedis resource) {
        super.returnResource(resource);
        if (checkStatus) {
            // Any normal return proves the backend answered, so the count starts over; a threshold
            // of N needs N+1 broken returns with no good return between them.
            backendFails.set(0);
        }
    }

    /**
     * 创建 Jedis Custom Pool Config
     *
     * @param minConnCount
     * @param maxConnCount
     * @param enableEvictor
     * @return
     */
    public static GenericObjectPool.Config newCustomPoolConfig(int minConnCount, int maxConnCount, boolean enableEvictor) {

        GenericObjectPool.Config poolConfig = new GenericObjectPool.Config();

        poolConfig.maxActive = maxConnCount;

        // maxIdle equals minIdle, so connections above the minimum are closed on return instead of
        // staying idle, and only maxActive connections exist under load.
        poolConfig.maxIdle = minConnCount;
        poolConfig.minIdle = minConnCount;

        if (enableEvictor) {
            // Every 30 seconds the evictor tests about a quarter of the idle connections (a
            // negative count means one over that fraction). Idle connections above minIdle are
            // evicted after one hour, and -1 turns off eviction by idle time alone.
            poolConfig.numTestsPerEvictionRun = -4;
            poolConfig.timeBetweenEvictionRunsMillis = 30 * 1000L;
            poolConfig.testWhileIdle = true;
            poolConfig.softMinEvictableIdleTimeMillis = 60 * 60 * 1000L;
            poolConfig.minEvictableIdleTimeMillis = -1L;
        }

        // When all maxActive connections are in use a borrower blocks up to 500 ms; after that the
        // borrow fails and CustomPool rethrows it as a JedisConnectionException.
        poolConfig.maxWait = 500;
        poolConfig.whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_BLOCK;

        // First-in first-out order hands out the idle connection that has rested longest, so idle
        // connections take turns being used.
        poolConfig.lifo = false;

        return poolConfig;

    }

    /**
     * 用于在线程池中执行的Callable
     *      检测redis状态
     *
     */
    static class JedisCheckWorker implements Callable<Boolean> {

        CustomJedisPool pool;

        public JedisCheckWorker(CustomJedisPool pool) {
            this.pool = pool;
        }

        /**
         * Pings through tryGetResource so the health gate does not block the check. It returns
         * true on success and false on any failure; a failed client goes back through
         * returnBrokenResource and so adds to the failure count.
         */
        public Boolean call() throws Exception {
            Jedis client = null;
            boolean isOk = true;
            try {
                client = pool.tryGetResource();
                client.ping();
                isOk = true;
                return true;
            } catch (Exception e) {
                isOk = false;
            } finally {
                if (client != null) {
                    if (!isOk) {
                        pool.returnBrokenResource(client);
                    } else {
                        pool.returnResource(client);
                    }
                }
            }
            return false;
        }
    }

}
