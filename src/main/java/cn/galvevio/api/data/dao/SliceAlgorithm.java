package cn.galvevio.api.data.dao;

import cn.galvevio.api.data.model.SliceContent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cuts a long text into slices of at most sliceSize bytes (one row each) and joins them back.
 */
public class SliceAlgorithm {

	private int sliceSize = 16 * 1024;

	public void setSliceSize(int sliceSize) {
		this.sliceSize = sliceSize;
	}

	public List<SliceContent> sliceContent(long mid, byte[] content) {
		List<SliceContent> slices = new ArrayList<SliceContent>();
		if (content == null || content.length == 0) {
			return slices;
		}
		int total = (content.length + sliceSize - 1) / sliceSize;
		for (int i = 0; i < total; i++) {
			slices.add(new SliceContent(mid, total, i,
					Arrays.copyOfRange(content, i * sliceSize, Math.min(content.length, (i + 1) * sliceSize))));
		}
		return slices;
	}

	/** The text of one mid's slices in offset order; null when none or not all of them are there. */
	public byte[] combineSliceData(List<SliceContent> slices) {
		if (slices == null || slices.isEmpty()) {
			return null;
		}
		List<SliceContent> sorted = new ArrayList<SliceContent>(slices);
		sorted.sort(Comparator.comparingInt(SliceContent::getOffset));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < sorted.size(); i++) {
			SliceContent slice = sorted.get(i);
			if (slice.getOffset() != i || slice.getTotal() != sorted.size() || slice.getLongtext() == null) {
				return null;
			}
			out.write(slice.getLongtext(), 0, slice.getLongtext().length);
		}
		return out.toByteArray();
	}

	/** The texts by mid of slices of several mids; mids with missing slices are left out. */
	public Map<Long, byte[]> combineSliceDataForMulti(List<SliceContent> slices) {
		Map<Long, List<SliceContent>> byMid = new HashMap<Long, List<SliceContent>>();
		for (SliceContent slice : slices) {
			byMid.computeIfAbsent(slice.getMid(), m -> new ArrayList<SliceContent>()).add(slice);
		}
		Map<Long, byte[]> result = new HashMap<Long, byte[]>();
		for (Map.Entry<Long, List<SliceContent>> e : byMid.entrySet()) {
			byte[] content = combineSliceData(e.getValue());
			if (content != null) {
				result.put(e.getKey(), content);
			}
		}
		return result;
	}
}
