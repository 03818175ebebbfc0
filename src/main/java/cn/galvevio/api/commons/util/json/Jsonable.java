package cn.galvevio.api.commons.util.json;

/**
 * An object that writes itself as JSON text.
 */
public interface Jsonable {

	String toJson();
}
