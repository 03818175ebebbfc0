package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.io.Serializable;

import org.dom4j.Element;

/**
 * A model that is kept in the cache and rendered as JSON or XML.
 */
public interface Cacheable extends Serializable {

	String toJson();

	JsonBuilder toJsonObj();

	String toXml();

	Element toXmlObj(String elementName);
}
