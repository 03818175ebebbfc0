/*
 * Implementations map a key, as text or bytes, to one of the given items.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.util.List;

/**
 * 根据字符串Key或二进制Key从候选列表中选择其中之一
 * @param <T>
 */
public interface SelectionStrategy<T> {
    T select(byte[] key, List<? extends T> items);

    T select(String key, List<? extends T> items);
}
