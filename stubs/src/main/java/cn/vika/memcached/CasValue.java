/* Stand-in for the outside memcached client's CasValue: a cached value with its cas number. */
package cn.vika.memcached;

import java.io.Serializable;

public class CasValue<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected T value;
	protected long casUnique;
	protected boolean hasCasUnique;

	public CasValue() {
	}

	public CasValue(T value, long casUnique) {
		this.value = value;
		this.casUnique = casUnique;
		this.hasCasUnique = true;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public long getCasUnique() {
		return casUnique;
	}

	/** True only when the value came with a cas number. */
	public boolean hasCasUnique() {
		return hasCasUnique;
	}
}
