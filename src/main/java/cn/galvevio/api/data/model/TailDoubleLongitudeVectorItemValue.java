package cn.galvevio.api.data.model;

/**
 * The newest (id, flag) pairs of a vector.
 */
public class TailDoubleLongitudeVectorItemValue extends DoubleLongitudeVectorItemValue {

	private static final long serialVersionUID = 1L;

	public TailDoubleLongitudeVectorItemValue() {
	}

	public TailDoubleLongitudeVectorItemValue(long[][] specArr, int size) {
		super(specArr, size);
	}
}
