package cn.galvevio.api.commons.redis.jedis;

import java.util.List;

import cn.galvevio.api.commons.util.Util;

/**
 * Picks an item by the CRC32 of the key's head (the part before the first '.', e.g. the uid of
 * "12345.follow"), so all keys of one id go to one item.
 */
public class Crc32SelectionStrategy<T> implements SelectionStrategy<T> {

	@Override
	public T select(byte[] key, List<? extends T> items) {
		return select(Util.toStr(key), items);
	}

	@Override
	public T select(String key, List<? extends T> items) {
		if (key == null || items == null || items.isEmpty())
			return null;
		int dot = key.indexOf('.');
		return items.get(Util.crc32(Util.toBytes(dot > 0 ? key.substring(0, dot) : key)) % items.size());
	}
}
