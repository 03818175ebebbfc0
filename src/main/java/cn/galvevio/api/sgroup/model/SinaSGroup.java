/*
 * Flat group view with public fields that toJson renders as JSON under its own keys, for example
 * gid as id and creator as owener_id. getAvatarUrl turns pid into an image URL on a numbered host.
 */
package cn.galvevio.api.sgroup.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.JsonBuilder;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class SinaSGroup {

	public long gid;

	public String name;

	public String description;

	public long creator;

	public int member_count;

	public long updatetime;

	public int flag;

	public long icover;

	public String pid;

	public String coordinates;

	public String toJson() {
		return toJsonBuilder().toString();
	}

	public JsonBuilder toJsonBuilder() {
		JsonBuilder jb = new JsonBuilder();
		jb.append("id", this.gid);
		jb.append("name", this.name);
		jb.append("owener_id", this.creator);
		jb.append("description", this.description == null ? "" : this.description);
		jb.append("member_count", this.member_count);
		jb.append("profile_image_url", getAvatarUrl(this.pid));
		// updatetime is read as epoch milliseconds and printed with Date.toString in the JVM
		// default time zone.
		jb.append("created_at", new Date(this.updatetime).toString());
		jb.flip();
		return jb;
	}

	public String getAvatarUrl(String picId) {
		if (StringUtils.isBlank(picId)) {
			return "";
		}
		long zone = 1;
		StringBuilder url = new StringBuilder();
		String ext = "jpg";
		// Pids with 'w' at index 9 take a host number from the low two bits of their CRC32 plus
		// one, giving 1 to 4, and a 'g' at index 21 switches the extension to gif.
		if (picId.length() > 9 && picId.charAt(9) == 'w') {
			long crc32 = ApiUtil.getCrc32(picId);
			zone = crc32 & 0x00000003;
			zone += 1;
			if (picId.length() > 21 && picId.charAt(21) == 'g') {
				ext = "gif";
			}
			url.append("http://ww");
			url.append(zone);
			url.append(".sinaimg.cn/bmiddle/");
			url.append(picId);
			url.append(".");
			url.append(ext);
		} else {
			// Otherwise the last two characters, stripped of non-hex digits, give the host: "3f"
			// is 63, and 63 % 16 + 1 = 16; with no hex digits left the host stays 1.
			String substring = StringUtils.EMPTY;
			if (picId.length() < 2) {
				substring = picId;
			} else {
				substring = picId.substring(picId.length() - 2, picId.length());
			}
			try {
				substring = substring.replaceAll("[^a-fA-F0-9]", "");
				if (StringUtils.isNotBlank(substring)) {
					zone = Integer.parseInt(substring, 16);
					zone = zone % 16 + 1;
				}
			} catch (Exception e) {
				ApiLogger.warn("GetAvatarURLError  gid: " + this.gid + " , pid: " + picId);
				return "";
			}
			url.append("http://ss");
			url.append(zone);
			url.append(".sinaimg.cn/bmiddle/");
			url.append(picId);
			url.append("&690");
		}

		return url.toString();
	}
}
