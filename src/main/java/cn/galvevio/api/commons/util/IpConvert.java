package cn.galvevio.api.commons.util;

/**
 * IPv4 text to and from the int that the protobuf forms store.
 */
public class IpConvert {

	public static int ipToInt(String ip) {
		if (ip == null) {
			return 0;
		}
		String[] parts = ip.trim().split("\\.");
		if (parts.length != 4) {
			return 0;
		}
		int value = 0;
		for (String part : parts) {
			int b = Util.convertInt(part);
			if (b < 0 || b > 255) {
				return 0;
			}
			value = (value << 8) | b;
		}
		return value;
	}

	public static String intToIp(int ip) {
		return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
	}
}
