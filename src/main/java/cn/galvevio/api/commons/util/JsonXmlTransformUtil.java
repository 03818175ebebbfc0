/*
 * Converts between JSON text and XML using json-lib's XMLSerializer, with dom4j for the parsed
 * form. The two string methods build XML from a JSON object or array. The two Element methods call
 * them and parse the result into a dom4j root element. xml2json reads XML back into JSON text.
 * Each method catches any exception, logs the input through ApiLogger.warn and returns null.
 */
package cn.galvevio.api.commons.util;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.xml.XMLSerializer;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class JsonXmlTransformUtil {

	/**
	 * json对象转xml字符串，失败时返回null
	 */
	public static String jsonObj2xmlStr(String jsonStr, String rootName) {

		try {
			JSONObject  json = JSONObject.fromObject(jsonStr);
			XMLSerializer xmlSerializer = new XMLSerializer();
			xmlSerializer.setRootName(rootName);
			String xml = xmlSerializer.write(json);
			return xml;
		} catch (Exception e) {
			ApiLogger.warn(new StringBuilder(128).append("Error: parse json to XmlStr false, json=").append(jsonStr));
			return null;
		}
		
		
	}

	/**
	 * Returns null in two cases: when jsonObj2xmlStr fails, or when dom4j cannot parse its output.
	 * The null check keeps DocumentHelper.parseText from being handed null.
	 */
	public static Element jsonObj2xml(String jsonStr, String rootName) {
		try {
		
			String xml = jsonObj2xmlStr(jsonStr, rootName);
			if(xml == null){
				return null;
			}
			return DocumentHelper.parseText(xml).getRootElement();
		} catch (Exception e) {
			ApiLogger.warn(new StringBuilder(128).append("Error: parse json to Xml false, json=").append(jsonStr));
			return null;
		}
	}

	
	public static String jsonArr2xmlStr(String jsonStr, String rootName, String elementName) {
		try {
			//convert json {} => [{}] for xml
			if(jsonStr!= null && jsonStr.startsWith("{")){
				jsonStr = "[" + jsonStr + "]";
			}
			JSONArray   json = JSONArray.fromObject(jsonStr);
			XMLSerializer xmlSerializer = new XMLSerializer();
			xmlSerializer.setRootName(rootName);
			xmlSerializer.setElementName(elementName);
			String xml = xmlSerializer.write(json);
			return xml;
		} catch (Exception e) {
			ApiLogger.warn(new StringBuilder(64).append("Error: parse json to Xml false, json=").append(jsonStr));
			return null;
		}
	}
	
	public static Element jsonArr2xml(String jsonStr, String rootName, String elementName) {
		try {
			String xml = jsonArr2xmlStr(jsonStr, rootName, elementName);
			if(xml == null){
				return null;
			}
			return DocumentHelper.parseText(xml).getRootElement();
		} catch (Exception e) {
			ApiLogger.warn(new StringBuilder(64).append("Error: parse json to Xml false, json=").append(jsonStr));
			return null;
		}
	}
	
	
	/**
	 * XMLSerializer.read gives either a JSON object or a JSON array, depending on the XML.
	 * toString renders that result as JSON text.
	 */
	public static String xml2json(String xmlStr) {
		try {
			
			XMLSerializer xmlSerializer =new XMLSerializer();
	        JSON json = xmlSerializer.read(xmlStr);
	        return json.toString();
		} catch (Exception e) {
			ApiLogger.warn(new StringBuilder(64).append("Error: parse xml to json false, xml=").append(xmlStr));
			return null;
		}
	}
	public static void main(String[] args) {
		
		String json="[{\"app_mid\":\"123456abc\",\"push_cmt\":123,\"attach\":111},{\"app_mid\":\"123456abc\",\"push_cmt\":123,\"attach\":111}]";
		// The demo turns a two-object array into XML with root "annotations" and one "annotation"
		// element per object. It then feeds that XML back through xml2json.
		System.out.println("xml=" +  jsonArr2xml(json, "annotations", "annotation").asXML());
		System.out.println(xml2json(jsonArr2xml(json, "annotations", "annotation").asXML()));
		
	}
}
