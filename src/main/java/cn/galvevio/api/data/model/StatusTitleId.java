/*
 * Immutable, serializable pair of a source number and an id, with value equality on both fields.
 */
package cn.galvevio.api.data.model;

import java.io.Serializable;

public class StatusTitleId implements Serializable {
	private static final long serialVersionUID = -4497429435190965086L;
	public final int          source;
	public final long         id;

	public StatusTitleId(int source, long id) {
		this.source = source;
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		StatusTitleId that = (StatusTitleId) o;

		if (id != that.id)
			return false;
		if (source != that.source)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = source;
		// Folds both halves of the 64-bit id into the hash; source 1 and id 5 give 31 + 5 = 36.
		result = 31 * result + (int) (id ^ (id >>> 32));
		return result;
	}
}
