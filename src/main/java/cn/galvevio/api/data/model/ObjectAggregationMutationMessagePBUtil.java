/*
 * Converts an aggregation mutation message (kind, table id, app key, table name, timestamp and a
 * list of typed columns) to and from its protobuf form. Writing goes through toPb into toPbObject,
 * which fills a builder field by field and adds one built protobuf column per model column.
 * Reading goes through parseFromPB into toObject, which rebuilds the model with a fresh column
 * list. Both directions map kinds by enum name and column types case by case, so a new kind or
 * column type has to be added to the model enums, the protobuf enums and every switch here.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.protobuf.ObjectAggregationMutationMessageWrap;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

public class ObjectAggregationMutationMessagePBUtil {
	
	/**
	 * Builds the builder that toPbObject returns and serializes the finished message to bytes.
	 */
	public static byte[] toPb(ObjectAggregationMutationMessage oamMessage){
		return toPbObject(oamMessage).build().toByteArray();
	}

	/**
	 * Returns an unbuilt builder so a caller can still add fields before building; a null message
	 * gives null.
	 */
	public static ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Builder toPbObject(ObjectAggregationMutationMessage oamMessage){
		if (null == oamMessage) {
			return null;
		}
		ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Builder oamMsgbuilder = ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.newBuilder();
		// The model kind is matched by name, ignoring case, onto the protobuf enum; a name
		// matching neither branch leaves the kind unset on the builder.
		if(oamMessage.getKind().toString().equalsIgnoreCase("PUT")){
			oamMsgbuilder.setKind(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Kind.PUT);
		}else if(oamMessage.getKind().toString().equalsIgnoreCase("DELETE")){
			oamMsgbuilder.setKind(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Kind.DELETE);
		}
		oamMsgbuilder.setTableId(oamMessage.getTableId()).setTableAppkey(oamMessage.getTableAppkey()).setTableName(oamMessage.getTableName()).setTimestamp(oamMessage.getTimestamp());
		for(ObjectAggregationMutationMessage.Column column : oamMessage.getColumns()){
			ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Column.Builder colmbuilder = ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Column.newBuilder();
			colmbuilder.setColumnId(column.getColumnId()).setColumnName(column.getColumnName());
			// BOOL, INT and TIMESTAMP all travel in the int value, so a flag or a time is carried
			// as a long; only the value field for the column's type is set, and a type outside the
			// switch still adds the column with just its id and name.
			switch (column.getColumnType()) {
			case BOOL:
				colmbuilder.setColumnType(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Column.Type.BOOL).setIntValue(column.getIntValue());
				break;
			case INT:
				colmbuilder.setColumnType(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Column.Type.INT).setIntValue(column.getIntValue());
				break;
			case DOUBLE:
				colmbuilder.setColumnType(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Column.Type.DOUBLE).setDoubleValue(column.getDoubleValue());
				break;
			case STRING:
				colmbuilder.setColumnType(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Column.Type.STRING).setStringValue(column.getStringValue());
				break;
			case TIMESTAMP:
				colmbuilder.setColumnType(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Column.Type.TIMESTAMP).setIntValue(column.getIntValue());
				break;
			default:
				break;
			}
			oamMsgbuilder.addColumn(colmbuilder.build());
		}
		return oamMsgbuilder;
	}


	/**
	 * Null bytes and bytes the protobuf parser rejects both yield null, and the parse failure is
	 * logged as a warning without the exception itself.
	 */
	public static ObjectAggregationMutationMessage parseFromPB(byte[] pbBytes){
		if(pbBytes!=null){
			try {
				ObjectAggregationMutationMessageWrap.ObjectAggregationMutation oamMessage =  ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.parseFrom(pbBytes);
				return toObject(oamMessage);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn(new StringBuilder().append("invalid protobuff"));
				return null;
			}
		}
		return null;
	}
	
	public static ObjectAggregationMutationMessage toObject(ObjectAggregationMutationMessageWrap.ObjectAggregationMutation oamMsg) {
		if (oamMsg == null) {
			return null;
		} else {
			ObjectAggregationMutationMessage oaMessage = new ObjectAggregationMutationMessage();
			oaMessage.setTableId(oamMsg.getTableId());
			oaMessage.setTableAppkey(oamMsg.getTableAppkey());
			oaMessage.setTableName(oamMsg.getTableName());
			oaMessage.setTimestamp(oamMsg.getTimestamp());
			// Same name-based kind mapping as toPbObject, in the other direction.
			if(oamMsg.getKind().toString().equalsIgnoreCase("PUT")){
				oaMessage.setKind(ObjectAggregationMutationMessage.Kind.PUT);
			}else if(oamMsg.getKind().toString().equalsIgnoreCase("DELETE")){
				oaMessage.setKind(ObjectAggregationMutationMessage.Kind.DELETE);
			}
			// A new list is filled here, so the model never holds the protobuf message's own
			// column list.
			List<ObjectAggregationMutationMessage.Column> columnList = new ArrayList<ObjectAggregationMutationMessage.Column>();
			for (ObjectAggregationMutationMessageWrap.ObjectAggregationMutation.Column column : oamMsg.getColumnList()) {
				ObjectAggregationMutationMessage.Column clmn = new ObjectAggregationMutationMessage.Column();
				clmn.setColumnId(column.getColumnId());
				clmn.setColumnName(column.getColumnName());
				switch (column.getColumnType()) {
				case BOOL:
					clmn.setColumnType(ObjectAggregationMutationMessage.Column.Type.BOOL);
					clmn.setIntValue(column.getIntValue());
					break;
				case INT:
					clmn.setColumnType(ObjectAggregationMutationMessage.Column.Type.INT);
					clmn.setIntValue(column.getIntValue());
					break;
				case DOUBLE:
					clmn.setColumnType(ObjectAggregationMutationMessage.Column.Type.DOUBLE);
					clmn.setDoubleValue(column.getDoubleValue());
					break;
				case STRING:
					clmn.setColumnType(ObjectAggregationMutationMessage.Column.Type.STRING);
					clmn.setStringValue(column.getStringValue());
					break;
				case TIMESTAMP:
					clmn.setColumnType(ObjectAggregationMutationMessage.Column.Type.TIMESTAMP);
					clmn.setIntValue(column.getIntValue());
					break;
				}
				columnList.add(clmn);
			}
			oaMessage.setColumns(columnList);
			return oaMessage;
		}
	}
}
