package cn.galvevio.api.data.model;

/**
 * One feed strategy setting: the value of name within type.
 */
public class FeedConfig {

	private String type;
	private String name;
	private String value;

	public FeedConfig(String type, String name, String value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

	/** The values in the order of SET_STRATEGY_CONFIG: type, name, value. */
	public Object[] toSqlArgsArray() {
		return new Object[] { type, name, value };
	}
}
