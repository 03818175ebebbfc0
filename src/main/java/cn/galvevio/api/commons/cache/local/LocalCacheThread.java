/*
 * Puts counter-numbered entries into a cache created under the name "test" in an endless loop,
 * adding ten to the "localcache" StatLog count per ten puts.
 */
package cn.galvevio.api.commons.cache.local;

import cn.galvevio.api.commons.util.StatLog;

import java.util.concurrent.atomic.AtomicInteger;

class LocalCacheThread implements Runnable {

    /**
     * Shared by all threads, so each number is drawn only once.
     */
    public static AtomicInteger cnt = new AtomicInteger();

    @Override
    public void run() {
        final Cache<String, String> c = CacheFactory.createCache("test");

        while (true) {
            final int i = LocalCacheThread.cnt.incrementAndGet();
            c.put(String.valueOf(i), String.valueOf(i));
            if ((i % 10) == 0) {
                StatLog.inc("localcache", 10);
            }
        }
    }
}
