package cn.galvevio.api;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonUtil;

import java.io.Serializable;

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

	/** The link {@code <a id href rel="nofollow">name</a>}, inside an element of the given name unless it is null. */
	public Element toXmlObj(String elementName) {
		Element a = DocumentHelper.createElement("a");
		a.addAttribute("id", String.valueOf(id));
		a.addAttribute("href", url == null ? "" : url);
		a.addAttribute("rel", "nofollow");
		a.setText(name == null ? "" : name);
		if (elementName == null) {
			return a;
		}
		Element root = DocumentHelper.createElement(elementName);
		root.add(a);
		return root;
	}

	public String toStaxXml(String elementName) {
		return toXmlObj(elementName).asXML();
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
