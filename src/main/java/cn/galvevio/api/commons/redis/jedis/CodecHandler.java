/*
 * Converts values into the bytes stored in Redis, and byte arrays back into text for log lines.
 * Strings go through SafeEncoder, numbers become their decimal text, and other Serializable values
 * go through Java serialization. The toStr and toString helpers pass a null array through as null.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import redis.clients.util.SafeEncoder;

/**
 * Turns values into the bytes stored in Redis: text as UTF-8, numbers as their decimal text, other
 * Serializable values by Java serialization; and bytes back into text for the logs.
 */
public class CodecHandler {

	public static byte[] encode(String value) {
		return SafeEncoder.encode(value);
	}

	public static byte[] encode(Number value) {
		return SafeEncoder.encode(String.valueOf(value));
	}

	/**
	 * Strings and numbers are caught first, so a value typed only as Serializable is still stored
	 * as text. For example, Integer 42 becomes the two bytes of "42", not a serialized object.
	 */
	public static byte[] encode(Serializable value) {
		if (value instanceof String || value instanceof Number)
			return SafeEncoder.encode(String.valueOf(value));
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalArgumentException("can not serialize " + value, e);
		}
	}

	public static String toStr(byte[] value) {
		return value == null ? null : SafeEncoder.encode(value);
	}

	public static String toString(byte[][] values) {
		return values == null ? null : toString(Arrays.asList(values));
	}

	/**
	 * Each array is decoded on its own and the list is printed as [a, b]; a null element prints as
	 * null.
	 */
	public static String toString(Collection<byte[]> values) {
		if (values == null)
			return null;
		List<String> result = new ArrayList<String>(values.size());
		for (byte[] value : values)
			result.add(toStr(value));
		return result.toString();
	}
}
