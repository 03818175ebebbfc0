package cn.galvevio.api.data.model;

/**
 * One slice of a long text: slice offset of total slices of the text of mid.
 */
public class SliceContent {

	private final long mid;
	private final int total;
	private final int offset;
	private final byte[] longtext;

	public SliceContent(long mid, int total, int offset, byte[] longtext) {
		this.mid = mid;
		this.total = total;
		this.offset = offset;
		this.longtext = longtext;
	}

	public long getMid() {
		return mid;
	}

	public int getTotal() {
		return total;
	}

	public int getOffset() {
		return offset;
	}

	public byte[] getLongtext() {
		return longtext;
	}
}
