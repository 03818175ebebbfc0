/*
 * Holds one short link record as a mutable bean with public fields and matching accessors, and
 * renders it as a flat JSON string. A record from the no-argument constructor starts with empty
 * strings, annotations of "[]", type 0 and result true, so only last_modified starts as null, and
 * toJsonString writes that as an empty string.
 */
package cn.galvevio.api.data.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONObject;

public class ShortUrl {

	public ShortUrl() {
	}

	/**短链接ID*/
	public String shortUrl = "";
	/**完整的长链接*/
	public String longUrl = "";
	/**短链接类型*/
	public int type = 0;
	/**短链接可用状态*/
	public boolean result = true;
	/**短链接标题*/
	public String title = "";
	/**短链接介绍*/
	public String description = "";
	/**短链接更新时间*/
	public Date last_modified;
	/**更多短链接信息,json格式*/
	public String annotations = "[]";
	
	/**
	 * Writes the values under the keys url_short, url_long, type, result, title, description,
	 * annotations and last_modified. ShortUrlPBUtil.toObject reads these same keys back, except
	 * url_short, so renaming a key here breaks that parse.
	 */
	public String toJsonString(){
		JSONObject url = new JSONObject();
		url.put("url_short", shortUrl);
		url.put("url_long", longUrl);
		url.put("type", type);
		url.put("result", result);
		url.put("title", title);
		url.put("description", description);
		url.put("annotations", annotations);
		if (last_modified !=null ){
			// A new formatter is made on each call and uses the JVM default time zone with second
			// precision, so milliseconds are dropped from the output.
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			url.put("last_modified", formater.format(last_modified));
		}else {
			url.put("last_modified", "");
		}
		return url.toString();
	}
	
	
	/**
	 * Stores each argument as given, nulls included, replacing the field defaults.
	 */
	public ShortUrl(String shortUrl, String longUrl, int type, boolean result,
			String title, String description, Date last_modified,
			String annotations) {
		this.shortUrl = shortUrl;
		this.longUrl = longUrl;
		this.type = type;
		this.result = result;
		this.title = title;
		this.description = description;
		this.last_modified = last_modified;
		this.annotations = annotations;
	}
	
	public String getShortUrl() {
		return shortUrl;
	}
	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}
	public String getLongUrl() {
		return longUrl;
	}
	public void setLongUrl(String longUrl) {
		this.longUrl = longUrl;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Date getLast_modified() {
		return last_modified;
	}
	public void setLast_modified(Date last_modified) {
		this.last_modified = last_modified;
	}
	public String getAnnotations() {
		return annotations;
	}
	public void setAnnotations(String annotations) {
		this.annotations = annotations;
	}
}
