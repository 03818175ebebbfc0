package cn.galvevio.api.data.model;

/**
 * One like on a status: the like id and the uid of the user who liked.
 */
public class AttitudeMeta {

	private final long attId;

	private final long uid;

	public AttitudeMeta(long attId, long uid) {
		this.attId = attId;
		this.uid = uid;
	}

	public long getUid() {
		return uid;
	}
}
