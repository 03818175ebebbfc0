/*
 * Serializable placeholder with no fields; toJson returns a constant and getModifiedSGroupExtra
 * returns a fresh empty instance.
 */
package cn.galvevio.api.sgroup.model;

import java.io.Serializable;

public class SGroupExtra implements Serializable {
	private static final long serialVersionUID = -6923455899838488862L;

	public String toJson() {

		return "";
	}

	public SGroupExtra getModifiedSGroupExtra() {
		SGroupExtra sge = new SGroupExtra();
		return sge;
	}
}
