package cn.galvevio.api.commons.scribe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

/**
 * Client of a Scribe log server: sends each entry with the Thrift call
 * {@code ResultCode Log(1: list<LogEntry> messages)} (framed transport, binary protocol). An entry
 * that is not taken (server down, or TRY_LATER) goes to the fail logger of its category; the next
 * entry connects again.
 */
public class ScribeClient {

	private static final int OK = 0;

	private static final int TRY_LATER = 1;

	private static final int TIMEOUT = 3000;

	private final String host;

	private final int port;

	private final Map<String, org.apache.logging.log4j.Logger> failLoggers = new ConcurrentHashMap<String, org.apache.logging.log4j.Logger>();

	private TProtocol protocol;

	private int seqid;

	ScribeClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Failed entries of the category go to the log4j2 logger of the given logger's name, where the
	 * fail-over appender puts its fail-log appender.
	 */
	public void setFailLogger(String category, org.apache.log4j.Logger failLogger) {
		failLoggers.put(category, LogManager.getLogger(failLogger.getName()));
	}

	public synchronized void append(LogEntry entry) {
		try {
			if (protocol == null) {
				TTransport transport = new TFramedTransport(new TSocket(host, port, TIMEOUT));
				transport.open();
				protocol = new TBinaryProtocol(transport);
			}
			if (log(entry) == OK) {
				return;
			}
		} catch (TException e) {
			close();
		}
		failLoggers.get(entry.getCategory()).error(entry.getMessage());
	}

	private int log(LogEntry entry) throws TException {
		protocol.writeMessageBegin(new TMessage("Log", TMessageType.CALL, ++seqid));
		protocol.writeStructBegin(new TStruct("Log_args"));
		protocol.writeFieldBegin(new TField("messages", TType.LIST, (short) 1));
		protocol.writeListBegin(new TList(TType.STRUCT, 1));
		entry.write(protocol);
		protocol.writeListEnd();
		protocol.writeFieldEnd();
		protocol.writeFieldStop();
		protocol.writeStructEnd();
		protocol.writeMessageEnd();
		protocol.getTransport().flush();

		if (protocol.readMessageBegin().type == TMessageType.EXCEPTION) {
			throw TApplicationException.read(protocol);
		}
		int result = TRY_LATER;
		protocol.readStructBegin();
		for (TField f = protocol.readFieldBegin(); f.type != TType.STOP; f = protocol.readFieldBegin()) {
			if (f.id == 0 && f.type == TType.I32) {
				result = protocol.readI32();
			} else {
				TProtocolUtil.skip(protocol, f.type);
			}
			protocol.readFieldEnd();
		}
		protocol.readStructEnd();
		protocol.readMessageEnd();
		return result;
	}

	public synchronized void close() {
		if (protocol != null) {
			protocol.getTransport().close();
			protocol = null;
		}
	}
}
