package cn.galvevio.api.data.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

/**
 * A user's mark on comment pictures: its type and when it was set (unix seconds). Cached under the
 * user's key in protobuf wire form { int32 type = 1; int64 timeStamp = 2; }.
 */
public class PictureUidFilter {

	private final long uid;
	private final int type;
	private final long timeStamp;

	public PictureUidFilter(long uid, int type, long timeStamp) {
		this.uid = uid;
		this.type = type;
		this.timeStamp = timeStamp;
	}

	public long getUid() {
		return uid;
	}

	public int getType() {
		return type;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public byte[] toPb() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			out.writeInt32(1, type);
			out.writeInt64(2, timeStamp);
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Null when there are no bytes. */
	public static PictureUidFilter parseFromPb(long uid, byte[] pb) throws IOException {
		if (pb == null) {
			return null;
		}
		CodedInputStream in = CodedInputStream.newInstance(pb);
		int type = 0;
		long timeStamp = 0;
		for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
			if (WireFormat.getTagFieldNumber(tag) == 1) {
				type = in.readInt32();
			} else if (WireFormat.getTagFieldNumber(tag) == 2) {
				timeStamp = in.readInt64();
			} else {
				in.skipField(tag);
			}
		}
		return new PictureUidFilter(uid, type, timeStamp);
	}
}
