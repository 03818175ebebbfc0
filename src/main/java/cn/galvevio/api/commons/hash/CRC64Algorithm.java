package cn.galvevio.api.commons.hash;

import java.nio.charset.StandardCharsets;

/**
 * CRC-64 (the ECMA-182 polynomial, reflected, as in xz: initial value and final xor all ones) of a
 * text's UTF-8 bytes.
 */
public class CRC64Algorithm {

	private static final long POLY = 0xC96C5795D7870F42L;

	private static final long[] TABLE = new long[256];

	static {
		for (int n = 0; n < 256; n++) {
			long crc = n;
			for (int k = 0; k < 8; k++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ POLY : crc >>> 1;
			}
			TABLE[n] = crc;
		}
	}

	public static long crc64Long(String text) {
		long crc = -1L;
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			crc = TABLE[(int) ((crc ^ b) & 0xFF)] ^ (crc >>> 8);
		}
		return ~crc;
	}
}
