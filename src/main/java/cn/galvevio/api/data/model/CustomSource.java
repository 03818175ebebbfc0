/*
 * Reads a JSON string's "name" into a CustomSource and turns it into a PostSource. getCustomSource
 * turns any parse failure into null. getPostSource then returns null, an empty-JSON PostSource for
 * a blank name, or a named PostSource with id 0 and a fixed url.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.PostSource;
import cn.galvevio.api.commons.util.JsonBuilder;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

public class CustomSource {

	private String name;
	private String url;
	
	private CustomSource(String customSourceStr) {
		JSONObject json = JSONObject.fromObject(customSourceStr);
		// getString throws when "name" is missing, and getCustomSource maps that to null.
		name = json.getString("name");
	}
	
	public String getName() {
		return name;
	}
	
	public static CustomSource getCustomSource(String customSourceStr) {
		try {
			return new CustomSource(customSourceStr);
		} catch (Exception e) {
			return null;
		}
	}
	
	public static PostSource getPostSource(String customSourceStr) {
		  CustomSource cs = CustomSource.getCustomSource(customSourceStr);
		  if(cs == null){
			  return null;
		  }
		  if(StringUtils.isBlank(cs.getName())){
			  // A blank name yields a source whose toJsonObj gives JsonBuilder("", false) instead
			  // of the usual fields.
			  return new PostSource(){
				@Override
				public JsonBuilder toJsonObj() {
					return new JsonBuilder("",false);
				}};
		  }else{
			  return new PostSource(0,cs.getName(),"http://weibo.com/");
		  }
	}
	
	
}
