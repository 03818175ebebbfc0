package cn.galvevio.api.data.model;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helpers over cached id vectors.
 */
public class VectorItemUtil {

	/** The ids of all the vectors, each once; null vectors and a null map add nothing. */
	public static long[] getAllItems(Map<String, VectorItem> vectors) {
		Set<Long> ids = new LinkedHashSet<Long>();
		if (vectors != null) {
			for (VectorItem vector : vectors.values()) {
				if (vector != null) {
					for (long id : vector.getActualItems()) {
						ids.add(id);
					}
				}
			}
		}
		long[] result = new long[ids.size()];
		int i = 0;
		for (long id : ids) {
			result[i++] = id;
		}
		return result;
	}
}
