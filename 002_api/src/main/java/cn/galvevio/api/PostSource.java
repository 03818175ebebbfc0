package cn.galvevio.api;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonUtil;
import cn.galvevio.api.util.StaxXmlGenerator;

import java.io.Serializable;
import java.io.StringWriter;

import org.codehaus.jackson.JsonNode;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The app a post was sent from. The DB form keeps only the id; the API form has id, name and url.
 */
public class PostSource implements Serializable {

	private static final long serialVersionUID = -2245712367209263513L;

	/** Shown when a post has no source. */
	public static PostSource defaultPostSource = new PostSource(0, "web", "");

	public int id;
	public String name;
	public String url;

	public PostSource() {
	}

	public PostSource(int id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public JsonBuilder toJsonObj() {
		JsonBuilder jb = new JsonBuilder();
		jb.append("id", id);
		jb.append("name", name);
		jb.append("url", url);
		return jb.flip();
	}

	public JsonBuilder toDBJsonObj() {
		JsonBuilder jb = new JsonBuilder();
		jb.append("id", id);
		return jb.flip();
	}

	public Element toXmlObj(String elementName) {
		Element root = DocumentHelper.createElement(elementName == null ? "source" : elementName);
		root.addAttribute("id", String.valueOf(id));
		root.addAttribute("url", url == null ? "" : url);
		root.setText(name == null ? "" : name);
		return root;
	}

	public String toStaxXml(String elementName) {
		StringWriter sw = new StringWriter(128);
		StaxXmlGenerator root = new StaxXmlGenerator(sw);
		root.startObject(elementName);
		root.write("id", String.valueOf(id));
		root.write("name", name);
		root.write("url", url);
		root.endObject();
		return sw.toString();
	}

	/** Reads either form; a null node gives null. */
	public static PostSource parseJson(JsonNode node) {
		if (node == null || node.isNull() || !node.isObject()) {
			return null;
		}
		return new PostSource(JsonUtil.getJsonIntValue(node.get("id"), 0), JsonUtil.getJsonTextValue(node.get("name"), null),
				JsonUtil.getJsonTextValue(node.get("url"), null));
	}
}
