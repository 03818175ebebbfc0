/*
 * Samples HTTP calls per host to decide whether the host should be treated as down. isHttpEnable
 * tells a caller whether to make the call, startHttpChecker hands one of four HttpChecker slots to
 * calls made in a sampling round, and finishChecking records each slot's outcome. When all four
 * have reported, the host stays enabled unless two or more ended in CONNECTION_TIMEOUT. The round
 * state is then reset, and the next round may start five seconds later; while disabled,
 * isHttpEnable answers false until that time. One scheduler per host lives in a static map, and a
 * registered switcher can bypass sampling and reset all schedulers.
 */
package cn.galvevio.api.commons.util;

import cn.galvevio.api.commons.util.json.Jsonable;

import com.weibo.platform.commons.events.ValueChangeEvent;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherChangeListener;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 *         正常流程：
 *         1, isHttpEnable 接口返回为true
 *         2，随机挑选几次checker  startChecking
 *         3, 进行 finishCheck
 *         4，如果失败超过FAILOVER_LIMIT 则返回的httpswitcher 为false
 *         5,如果httpswitcher为false，则在handler中会判定是否需http，根据时间计算要不要发送
 *         6，如果在checker过程中超时 ，则 需要重置状态 
 *         
 *         ===============================================================================================
 *         如果需要改变 samping sample的大小 和 失败limit和间隔 请修改代码
 */
public class HttpCheckerScheduler {
    private static final int HIT_SCALE = 30;
    /**
     * Number of sampled calls per round and size of the checker pool.
     */
    private static final int SAMPLING_COUNT_LIMIT = 4;
    /**
     * A round with this many CONNECTION_TIMEOUT results or more turns the host's switcher off;
     * e.g. 1 of 4 keeps it on, 2 of 4 turns it off.
     */
    private static final int FAILOVER_LIMIT = 2;
    /**
     * Milliseconds after a round's first hit within which later hits must arrive; a later hit
     * abandons the round.
     */
    private static final int EXPIRE_TIME = 1000;
    /**
     * Delay before the next round after a reset; both values are 5000 ms, so the wait is the same
     * whether the round ended enabled or disabled.
     */
    private static final int SAMPLING_INTERVAL_ENABLE = 5000;
    private static final int SAMPLING_INTERVAL_DISABLE = 5000;
    //Http开关
    private AtomicBoolean httpSwitcher = new AtomicBoolean(true);
    /**
     * Index of the last slot handed out; -1 means no hit yet in this round.
     */
    private AtomicInteger hitCount = new AtomicInteger(-1);
    /**
     * Counts calls to hitRandomScale in this round, starting from -1.
     */
    private AtomicInteger totalCount = new AtomicInteger(-1);
    private AtomicInteger failCount = new AtomicInteger(0);
    private AtomicInteger finishCount = new AtomicInteger(0);
    private Vector<HttpChecker> httpCheckers = new Vector<HttpChecker>(SAMPLING_COUNT_LIMIT);
    /**
     * Time of the round's first hit, 0 after a reset.
     */
    private volatile long startTime;
    /**
     * Earliest time the next round may start and, while the switcher is off, the time from which
     * isHttpEnable answers true again.
     */
    private long invokeTime = System.currentTimeMillis();
    private String host;

    /**
     * Creates the four checker slots once; they are reused across rounds.
     */
    private HttpCheckerScheduler(String host) {
        this.host = host;
        for (int i = 0; i < SAMPLING_COUNT_LIMIT; i++) {
            httpCheckers.add(new HttpChecker());
        }
    }

    /**
     * While the switcher is on, every call is allowed; once it is off, calls before invokeTime are
     * refused, and calls after it are let through so they can be sampled.
     */
    private boolean isHttpEnable(long time) {

        if (httpSwitcher.get()) {
            // httpSwitcher为true，HTTP接口可用，返回 true
            return true;
        } else {
            // http 接口不可用
            if (time < invokeTime) {
                // 小于采样间隔时间，返回 false
                return false;
            } else {
                // 大于采样间隔时间，返回 true,进行采样
                return true;
            }
        }
    }

    private HttpChecker startChecking(long start) {
        
        // When the switcher reports closed, no sampling happens and callers get no checker.
        if (httpFailFastSwitcher.isClose())
        {
            return null;
        }
        
        ApiLogger.info("[HttpCheckerScheduler] host: " + host + " startChecking start, scheduler:" + this.toString(start));
        
        if (start < invokeTime) {
            ApiLogger.info("[HttpCheckerScheduler] host: " + host + " startChecking terminate start < invokeTime");
            return null;
        }

        // hitCount is read before the increment, so concurrent callers can push cursor past 3; the
        // slot lookup below returns null for those.
        if (hitRandomScale() && hitCount.get() < SAMPLING_COUNT_LIMIT) {

            int cursor = hitCount.incrementAndGet();

            if (cursor == 0) {
                // 第一次hit,
                startTime = start;
            } else {
                // 除了第一次hit。都需要判断，这一个请求hit的时候的时间和第一次hit的时间 相差 是否大于 EXPIRE_TIME
                long roundStart = startTime;
                // E.g. first hit at 10000 and this one at 11200: 11200 > 10000 + 1000, so the
                // round is dropped, the host is marked enabled and the next round waits 5000 ms. A
                // startTime of 0 (just reset) skips the check.
                if (roundStart != 0 && start > roundStart + EXPIRE_TIME) {
                    // 超过过期时间，本次不需要进行HTTP打点，并且需要重置状态
                    httpSwitcher.set(true);
                    ApiLogger.info("[HttpCheckerScheduler] host: " + host + " startChecing resetCheckerScheduler");
                    resetCheckerScheduler(httpSwitcher.get());
                    return null;
                }
            }

            // A fifth caller in a round sees hitCount 3, moves it to 4 and gets null here.
            HttpChecker checker = cursor < SAMPLING_COUNT_LIMIT ? httpCheckers.get(cursor) : null;
            if (checker != null) {
                checker.setEnable(true);
            }

            ApiLogger.info("[HttpCheckerScheduler] host: " + host + " startChecing finish, scheduler: " + this.toString(start));

            return checker;
        } else {
            ApiLogger.info("[HttpCheckerScheduler] host: " + host + " startChecing terminate, hit miss");
        }
        return null;
    }

    /**
     * Counts a result only for an enabled slot still at DEFAULG, so each slot counts once per
     * round; slots that a reset has disabled are ignored.
     */
    private void finishChecking(HttpChecker httpChecker, HttpFlag httpFlag) {

        if (httpFailFastSwitcher.isClose())
        {
            return;
        }
        
        if (httpChecker == null) {
            return;
        }

        if (!httpChecker.isEnable()) {
            return;
        }

        if (httpChecker.getHttpFlag() != HttpFlag.DEFAULG) {
            return;
        }

        finishCount.incrementAndGet();

        // Only connection timeouts count as failures; SUCCESS and SOCKET_TIMEOUT just count as
        // finished.
        if (HttpFlag.CONNECTION_TIMEOUT == httpFlag) {
            failCount.incrementAndGet();
        }
        httpChecker.setHttpFlag(httpFlag);

        ApiLogger.info("[HttpCheckerScheduler] host: " + host + " finishChecking httpFlag: " + httpFlag.name());

        if (finishCount.get() != SAMPLING_COUNT_LIMIT) {
            ApiLogger.info("[HttpCheckerScheduler] host: " + host + " finishChecking unfinished, finishCount: " + finishCount.get() + ", continue.");
            return;
        } else {
            // E.g. failCount 1 keeps the switcher true, and failCount 2 sets it false.
            httpSwitcher.set(failCount.get() < FAILOVER_LIMIT);
            ApiLogger.info("[HttpCheckerScheduler] host: " + host + " finishChecking finish, scheduler:" + this.toString(0));
            resetCheckerScheduler(httpSwitcher.get());
        }
    }

    /**
     * Ends a round: schedules the next one from now, clears the counters and startTime, and
     * returns all slots to DEFAULG and disabled.
     */
    private void resetCheckerScheduler(boolean enable) {

        invokeTime = System.currentTimeMillis() + (enable ? SAMPLING_INTERVAL_ENABLE : SAMPLING_INTERVAL_DISABLE);
        startTime = 0;
        hitCount.set(-1);
        failCount.set(0);
        finishCount.set(0);
        totalCount.set(-1);
        for (HttpChecker httpChecker : httpCheckers) {
            httpChecker.reset();
            httpChecker.setEnable(false);
        }

        ApiLogger.info("[HttpCheckerScheduler] host: " + host + " resetCheckerScheduler, invokeTime: " + invokeTime + ", hitCount: " + hitCount);

    }

    /**
     * Builds a JSON snapshot of the round state for the log lines; current is only echoed as
     * "now".
     */
    public String toString(long current) {
        JsonBuilder json = new JsonBuilder();
        json.append("host", host);
        json.append("now", current);
        json.append("start_time", startTime);
        json.append("invoke_time", invokeTime);
        json.append("switcher", httpSwitcher.get());
        json.append("fail_count", failCount.get());
        json.append("finish_count", finishCount.get());
        json.append("hit_count", hitCount.get());
        json.appendArr("checkers", httpCheckers != null ? httpCheckers.toArray(new HttpChecker[0]) : null);
        return json.flip().toString();
    }

    /**
     * One sampling slot: enabled while handed out in the current round, holding its call's
     * outcome, which stays DEFAULG until reported.
     */
    public static class HttpChecker implements Jsonable {

        private AtomicBoolean enable = new AtomicBoolean();
        private HttpFlag httpFlag = HttpFlag.DEFAULG;

        public HttpFlag getHttpFlag() {
            return httpFlag;
        }

        public void setHttpFlag(HttpFlag httpFlag) {
            this.httpFlag = httpFlag;
        }

        public boolean isEnable() {
            return enable.get();
        }

        public void setEnable(boolean enable) {
            this.enable.set(enable);
        }

        public boolean isFinished() {
            return httpFlag != HttpFlag.DEFAULG;
        }

        public boolean isConnectionTimeout() {
            return httpFlag == HttpFlag.CONNECTION_TIMEOUT;
        }

        public void reset() {
            httpFlag = HttpFlag.DEFAULG;
        }

        @Override
        public String toJson() {
            JsonBuilder json = new JsonBuilder();
            json.append("httpFlag", httpFlag.name());
            json.append("finished", this.isFinished());
            return json.flip().toString();
        }

    }

    /**
     * Outcome of a sampled call; DEFAULG marks a slot with no result yet.
     */
    public enum HttpFlag {
        DEFAULG(0), SUCCESS(1), CONNECTION_TIMEOUT(2), SOCKET_TIMEOUT(3);

        private int flag;

        HttpFlag(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }

    /**
     * Any integer mod 1 is 0, so every call counts as a hit; the call still advances totalCount
     * and logs it.
     */
    private boolean hitRandomScale() {
        int cursor = totalCount.incrementAndGet();
        ApiLogger.info("[HttpCheckerScheduler] hitRandomScale random: " + cursor);
        return cursor % 1 == 0;
    }

    private static Map<String, HttpCheckerScheduler> schedulers = new ConcurrentHashMap<String, HttpCheckerScheduler>();

    /**
     * Double-checked creation: the synchronized block keeps two threads from building two
     * schedulers for one host, and lookups outside the lock go straight to the ConcurrentHashMap.
     */
    private static HttpCheckerScheduler getScheduler(String host) {
        if (!schedulers.containsKey(host)) {
            synchronized (schedulers) {
                if (!schedulers.containsKey(host)) {
                    HttpCheckerScheduler scheduler = new HttpCheckerScheduler(host);
                    ApiLogger.info("[HttpCheckerScheduler] host: " + host + ", create new Scheduler, scheduler: " + scheduler.toString(0));
                    schedulers.put(host, scheduler);
                }
            }
        }
        return schedulers.get(host);
    }

    public static HttpChecker startHttpChecker(String host, long start) {
        HttpCheckerScheduler scheduler = getScheduler(host);
        return scheduler != null ? scheduler.startChecking(start) : null;
    }

    /**
     * Takes the checker returned by startHttpChecker for the same host, together with that call's
     * outcome.
     */
    public static void finishChecking(String host, HttpChecker httpChecker, HttpFlag httpFlag) {
        HttpCheckerScheduler scheduler = getScheduler(host);
        scheduler.finishChecking(httpChecker, httpFlag);
    }

    public static boolean isHttpEnable(String host, long time) {
        
        // A closed switcher makes every host count as enabled.
        if (httpFailFastSwitcher.isClose())
        {
            return true;
        }
        
        HttpCheckerScheduler scheduler = getScheduler(host);
        boolean enable = scheduler != null ? scheduler.isHttpEnable(time) : true;
        ApiLogger.info("[HttpCheckerScheduler] host: " + host + ", isHttpEnable: " + enable + ", scheduler: " + scheduler.toString(time));
        return enable;
    }

    /**
     * Registered when the class loads. When the value flips from true to false, every existing
     * scheduler is reset with false, which puts its next round five seconds after that moment.
     */
    public static Switcher httpFailFastSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager()
            .registerSwitcher("feature.http.auto.degradation.enable", new SwitcherChangeListener()
            {
                
                @Override
                public void onValueChange(ValueChangeEvent<Boolean> event)
                {
                    if (event.getOldValue() && !event.getNewValue())
                    {
                        for (HttpCheckerScheduler scheduler : schedulers.values())
                        {
                            if (scheduler != null)
                            {
                                scheduler.resetCheckerScheduler(event.getNewValue());
                            }
                        }
                    }
                }
            }, false);
}
