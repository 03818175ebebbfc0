/*
 * A ToStringStyle that skips null-valued fields in append and otherwise formats like the default
 * style; getInstance hands out one shared instance.
 */
package cn.galvevio.api.user.util;

import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The default toString style, leaving out fields whose value is null.
 */
public class NoNullFieldToStringStyle extends ToStringStyle {

	private static final long serialVersionUID = 1L;

	private static final NoNullFieldToStringStyle INSTANCE = new NoNullFieldToStringStyle();

	public static NoNullFieldToStringStyle getInstance() {
		return INSTANCE;
	}

	@Override
	public void append(StringBuffer buffer, String fieldName, Object value, Boolean fullDetail) {
		if (value != null) {
			super.append(buffer, fieldName, value, fullDetail);
		}
	}
}
