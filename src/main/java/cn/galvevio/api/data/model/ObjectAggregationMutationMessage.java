package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * A single table mutation, either a put or a delete, made of typed column values and rendered as
 * JSON.
 */
public class ObjectAggregationMutationMessage implements Cacheable {
	private static final long serialVersionUID = -3432637745909936480L;
	protected static enum Kind{
		PUT, DELETE;
	}
	
	/**
	 * Only one value field is meaningful per column, chosen by columnType: BOOL, INT and TIMESTAMP
	 * use intValue, DOUBLE uses doubleValue, STRING uses stringValue.
	 */
	static class Column{
		static enum Type{
			BOOL, INT, DOUBLE, STRING, TIMESTAMP;
		}
		
		private int columnId;
		private String columnName;
		private Type columnType;
		private long intValue;
		private double doubleValue;
		private String stringValue;
		
		/**
		 * @return the columnId
		 */
		public int getColumnId() {
			return columnId;
		}
		
		/**
		 * @param columnId
		 *            the columnId to set
		 */
		public void setColumnId(int columnId) {
			this.columnId = columnId;
		}
		
		/**
		 * @return the columnName
		 */
		public String getColumnName() {
			return columnName;
		}
		
		/**
		 * @param columnName
		 *            the columnName to set
		 */
		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}
		
		/**
		 * @return the columnType
		 */
		public Type getColumnType() {
			return columnType;
		}
		
		/**
		 * @param columnType
		 *            the columnType to set
		 */
		public void setColumnType(Type columnType) {
			this.columnType = columnType;
		}
		
		/**
		 * @return the intValue
		 */
		public long getIntValue() {
			return intValue;
		}
		
		/**
		 * @param intValue
		 *            the intValue to set
		 */
		public void setIntValue(long intValue) {
			this.intValue = intValue;
		}
		
		/**
		 * @return the doubleValue
		 */
		public double getDoubleValue() {
			return doubleValue;
		}
		
		/**
		 * @param doubleValue
		 *            the doubleValue to set
		 */
		public void setDoubleValue(double doubleValue) {
			this.doubleValue = doubleValue;
		}
		
		/**
		 * @return the stringValue
		 */
		public String getStringValue() {
			return stringValue;
		}
		
		/**
		 * @param stringValue
		 *            the stringValue to set
		 */
		public void setStringValue(String stringValue) {
			this.stringValue = stringValue;
		}
	}
	
	private Kind kind;
	private int tableId;
	private long tableAppkey;
	private String tableName;
	private List<Column> columns;
	private long timestamp;
	
	@Override
	public String toJson() {
		return toJsonObj().toString();
	}
	
	@Override
	public JsonBuilder toJsonObj() {
		JsonBuilder jb = new JsonBuilder();
		// kind, columns and each column's type must be set before this is called, since each is
		// dereferenced here or in the loop below.
		jb.append("kind", kind.toString()).append("table_id", tableId).append("table_appkey", tableAppkey).append(
				"table_name", tableName).append("timestamp", timestamp);
		List<JsonBuilder> listJsonBuilder = new ArrayList<JsonBuilder>();
		for (Column col : columns) {
			JsonBuilder colJb = new JsonBuilder();
			colJb.append("column_id", col.columnId).append("column_name", col.columnName).append("column_type",
					col.columnType.toString());
			// Only the value field that matches the type is written, so a BOOL column appears as
			// int_value and never as double_value or string_value.
			switch (col.columnType) {
				case BOOL:
				case INT:
				case TIMESTAMP:
					colJb.append("int_value", col.intValue);
					break;
				case DOUBLE:
					colJb.append("double_value", col.doubleValue);
					break;
				case STRING:
					colJb.append("string_value", col.stringValue);
					break;
			}
			colJb.flip();
			listJsonBuilder.add(colJb);
		}
		// The column list goes out under the singular key "column", in list order.
		jb.appendJsonArr("column", listJsonBuilder);
		return jb.flip();
	}
	
	@Override
	public String toXml() {
		return null;
	}
	
	@Override
	public Element toXmlObj(String method) {
		return null;
	}
	
	public long getTableAppkey() {
		return tableAppkey;
	}
	
	public void setTableAppkey(long tableAppkey) {
		this.tableAppkey = tableAppkey;
	}
	
	/**
	 * @return the kind
	 */
	public Kind getKind() {
		return kind;
	}
	
	/**
	 * @param kind
	 *            the kind to set
	 */
	public void setKind(Kind kind) {
		this.kind = kind;
	}
	
	/**
	 * @return the tableId
	 */
	public int getTableId() {
		return tableId;
	}
	
	/**
	 * @param tableId
	 *            the tableId to set
	 */
	public void setTableId(int tableId) {
		this.tableId = tableId;
	}
	
	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}
	
	/**
	 * @param tableName
	 *            the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * @return the columns
	 */
	public List<Column> getColumns() {
		return columns;
	}
	
	/**
	 * @param columns
	 *            the columns to set
	 */
	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}
	
	/**
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
