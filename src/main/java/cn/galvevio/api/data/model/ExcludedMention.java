package cn.galvevio.api.data.model;

/**
 * A user taken out of the mentions of a status (root) and its reposts.
 */
public class ExcludedMention {

	private long rootId;
	private long uid;

	public ExcludedMention(long rootId, long uid) {
		this.rootId = rootId;
		this.uid = uid;
	}

	public long getRootId() {
		return rootId;
	}

	public long getUid() {
		return uid;
	}
}
