/*
 * Holds one immutable category and message pair; ScribeClient writes it as the only element of its
 * Log call's list, and the category picks the fail logger when sending fails.
 */
package cn.galvevio.api.commons.scribe;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * One Scribe log entry: the Thrift struct LogEntry { 1: string category, 2: string message }.
 */
public class LogEntry {

	private final String category;

	private final String message;

	public LogEntry(String category, String message) {
		this.category = category;
		this.message = message;
	}

	public String getCategory() {
		return category;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The field stop tells the reading side where the struct ends, and field ids 1 and 2 must
	 * match the ids in the server's struct.
	 */
	void write(TProtocol out) throws TException {
		out.writeStructBegin(new TStruct("LogEntry"));
		out.writeFieldBegin(new TField("category", TType.STRING, (short) 1));
		out.writeString(category);
		out.writeFieldEnd();
		out.writeFieldBegin(new TField("message", TType.STRING, (short) 2));
		out.writeString(message);
		out.writeFieldEnd();
		out.writeFieldStop();
		out.writeStructEnd();
	}
}
