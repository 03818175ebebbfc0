/*
 * Keeps the list of uses of one picture and converts it to and from hand-written protobuf bytes.
 * toPb writes each PictureItem as a length-delimited nested message, and parseFromPb walks the
 * tags back into items in the same order. The live list returned by getPictureItems is what toPb
 * serializes.
 */
package cn.galvevio.api.data.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

/**
 * Where a picture (by pid) was used: one item per use, with the kind of the using object and its id.
 * Cached in protobuf wire form: repeated message field 1, each item { int32 type = 1; int64 id = 2; }.
 */
public class CommonPictureVector {

	/** The kind of object a picture was used in. */
	public enum PictureSourceType {
		STATUS(0), COMMENT(1);

		private final int type;

		PictureSourceType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		/**
		 * Only a null check, so any constant counts as valid.
		 */
		public static boolean isValid(PictureSourceType type) {
			return type != null;
		}
	}

	public static class PictureItem {
		private final int type;
		private final long id;

		public PictureItem(int type, long id) {
			this.type = type;
			this.id = id;
		}

		public int getType() {
			return type;
		}

		public long getId() {
			return id;
		}
	}

	private List<PictureItem> pictureItems = new ArrayList<PictureItem>();

	public List<PictureItem> getPictureItems() {
		return pictureItems;
	}

	public void setPictureItems(List<PictureItem> pictureItems) {
		this.pictureItems = pictureItems;
	}

	public byte[] toPb() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			for (PictureItem item : pictureItems) {
				out.writeTag(1, WireFormat.WIRETYPE_LENGTH_DELIMITED);
				// The length prefix must equal the nested bytes written next, or parsing misreads
				// every later item. For type 1 and id 100, each field takes a tag byte plus a
				// one-byte varint, so the prefix is 4 and the item takes 6 bytes.
				out.writeRawVarint32(CodedOutputStream.computeInt32Size(1, item.type)
						+ CodedOutputStream.computeInt64Size(2, item.id));
				out.writeInt32(1, item.type);
				out.writeInt64(2, item.id);
			}
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			// The stream is in memory, so an IOException is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/** No bytes give an empty vector. */
	public static CommonPictureVector parseFromPb(byte[] pb) throws IOException {
		CommonPictureVector vector = new CommonPictureVector();
		if (pb == null) {
			return vector;
		}
		CodedInputStream in = CodedInputStream.newInstance(pb);
		// An empty array gives tag 0 at once and so an empty vector. Outer fields other than 1 are
		// skipped.
		for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
			if (WireFormat.getTagFieldNumber(tag) != 1) {
				in.skipField(tag);
				continue;
			}
			// The limit keeps the inner loop inside this item. A field missing inside it stays 0,
			// which for type matches STATUS.
			int limit = in.pushLimit(in.readRawVarint32());
			int type = 0;
			long id = 0;
			for (int t = in.readTag(); t != 0; t = in.readTag()) {
				if (WireFormat.getTagFieldNumber(t) == 1) {
					type = in.readInt32();
				} else if (WireFormat.getTagFieldNumber(t) == 2) {
					id = in.readInt64();
				} else {
					in.skipField(t);
				}
			}
			in.popLimit(limit);
			vector.pictureItems.add(new PictureItem(type, id));
		}
		return vector;
	}
}
