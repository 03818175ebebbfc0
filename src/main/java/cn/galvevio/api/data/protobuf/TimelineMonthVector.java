/*
 * Builds the protobuf bytes by hand. toPB writes uid as field 1, then each inserted
 * TimelineMonthSI, in insertion order, as a length-delimited field 2. The length of each entry is
 * computed up front from the same three fields that are then written. With no entries, the output
 * holds only the uid field.
 */
package cn.galvevio.api.data.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.CodedOutputStream;

/**
 * A user's month index: per month (yyyyMM) the status count and the smallest status id. Its protobuf
 * form: message { int64 uid = 1; repeated message { int32 stat_date = 1; int32 count = 2;
 * int64 min_stat_id = 3; } si = 2; }.
 */
public class TimelineMonthVector {

	private long uid;

	private final List<TimelineMonthSI> sis = new ArrayList<TimelineMonthSI>();

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void insert(TimelineMonthSI si) {
		sis.add(si);
	}

	public byte[] toPB() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			out.writeInt64(1, uid);
			for (TimelineMonthSI si : sis) {
				// The length prefix goes before the nested bytes, so it must match exactly what
				// the three write calls below emit: for a six-digit statDate (4 bytes), count 5 (2
				// bytes) and minStatId 100 (2 bytes), size is 8.
				int size = CodedOutputStream.computeInt32Size(1, si.statDate) + CodedOutputStream.computeInt32Size(2, si.count)
						+ CodedOutputStream.computeInt64Size(3, si.minStatId);
				// Field 2 with wire type 2, the length-delimited kind used for nested messages.
				out.writeTag(2, 2);
				out.writeRawVarint32(size);
				out.writeInt32(1, si.statDate);
				out.writeInt32(2, si.count);
				out.writeInt64(3, si.minStatId);
			}
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			// The checked IOException of CodedOutputStream is rethrown unchecked, so toPB declares
			// none.
			throw new IllegalStateException(e);
		}
	}

	public static class TimelineMonthSI {
		private int statDate;
		private int count;
		private long minStatId;

		public void setStatDate(int statDate) {
			this.statDate = statDate;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setMinStatId(long minStatId) {
			this.minStatId = minStatId;
		}
	}
}
