/*
 * Carries a list of IdFlag entries together with a dirty marker. The two shared constants supply
 * empty lists, one with dirty false and one with dirty true.
 */
package cn.galvevio.api.data.model;

import java.util.Collections;
import java.util.List;

public class IdFlagList {

	private List<IdFlag> IdFlags;

	private boolean dirty = false;

	public IdFlagList(List<IdFlag> IdFlags, boolean dirty) {
		this.IdFlags = IdFlags;
		this.dirty = dirty;
	}

	public IdFlagList(List<IdFlag> IdFlags) {
		this.IdFlags = IdFlags;
	}

	/**
	 * Leaves the list null and dirty false.
	 */
	public IdFlagList() {
	}

	public List<IdFlag> getIdFlags() {
		return IdFlags;
	}

	public void setIdFlags(List<IdFlag> idFlags) {
		IdFlags = idFlags;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Shared instance backed by the immutable Collections.emptyList, so adding to its list throws
	 * UnsupportedOperationException. Calling its setters changes it for every caller.
	 */
	public final static IdFlagList EMPTY_ID_FLAG_LIST = new IdFlagList(
			Collections.<IdFlag> emptyList(), false);

	public final static IdFlagList DIRTY_EMPTY_IDFLAG_LIST = new IdFlagList(
			Collections.<IdFlag> emptyList(), true);
}
