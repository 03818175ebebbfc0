/*
 * Puts entries into an Ehcache cache in an endless loop, using one counter value as both key and
 * value, and reports every ten puts to StatLog.
 */
package cn.galvevio.api.commons.cache.local;

import cn.galvevio.api.commons.util.StatLog;

import java.util.concurrent.atomic.AtomicInteger;

import net.sf.ehcache.Element;

/**
 * EHcache测试线程类.
 *
 */
class EHThread implements Runnable {

    public EHThread(final net.sf.ehcache.Cache cache) {
        this.cache = cache;

    }

    /**
     * Static, so all threads share one sequence and no key repeats across threads.
     */
    public static AtomicInteger cnt = new AtomicInteger();

    net.sf.ehcache.Cache cache = null;

    @Override
    public void run() {
        while (true) {
            final int i = EHThread.cnt.incrementAndGet();

            final Element element = new Element(String.valueOf(i), String
                    .valueOf(i));
            this.cache.put(element);
            // Only the thread that draws a multiple of ten, such as 10 or 20, adds ten on behalf
            // of all threads.
            if ((i % 10) == 0) {
                StatLog.inc("ehcache", 10);
            }
        }
    }

}
