/*
 * Immutable pair naming a database column and whether it is a varchar.
 */
package cn.galvevio.api.sgroup.model;

public class DbField {
	public final String fieldName;

	public final boolean isVarchar;

	public DbField(String fieldName, boolean isVarchar) {
		this.fieldName = fieldName;
		this.isVarchar = isVarchar;
	}

}
