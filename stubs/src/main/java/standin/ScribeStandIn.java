/*
 * Stand-in for the outside Scribe log server: answers the Thrift call
 * ResultCode Log(1: list<LogEntry> messages) (framed transport, binary protocol; LogEntry is
 * { 1: string category, 2: string message }; OK = 0, TRY_LATER = 1) on port stub.scribe.port and
 * appends each entry's message to the file <stub.scribe.dir>/<category>.log.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;

/**
 * Reads field 1 of each call as a list of category and message structs, skipping other fields,
 * then appends the messages and replies 0, or 1 if a file write failed. The method name of the
 * call is never checked, so every call gets a Log reply, whereas a Thrift-generated processor
 * answers an unknown method with an application exception.
 */
public class ScribeStandIn implements TProcessor {

	private final File dir;

	private ScribeStandIn(File dir) {
		this.dir = dir;
	}

	public static void start(String host, int port, File dir) throws Exception {
		dir.mkdirs();
		TThreadPoolServer.Args args = new TThreadPoolServer.Args(new TServerSocket(new InetSocketAddress(host, port)))
				.processor(new ScribeStandIn(dir)).transportFactory(new TFramedTransport.Factory())
				.protocolFactory(new TBinaryProtocol.Factory()).executorService(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "scribe-stand-in-worker");
					t.setDaemon(true);
					return t;
				}));
		Thread server = new Thread(new TThreadPoolServer(args)::serve, "scribe-stand-in");
		server.setDaemon(true);
		server.start();
	}

	public boolean process(TProtocol in, TProtocol out) throws TException {
		TMessage call = in.readMessageBegin();
		List<String[]> entries = new ArrayList<String[]>();
		in.readStructBegin();
		for (TField f = in.readFieldBegin(); f.type != TType.STOP; f = in.readFieldBegin()) {
			if (f.id == 1 && f.type == TType.LIST) {
				TList list = in.readListBegin();
				for (int i = 0; i < list.size; i++) {
					entries.add(readEntry(in));
				}
				in.readListEnd();
			} else {
				TProtocolUtil.skip(in, f.type);
			}
			in.readFieldEnd();
		}
		in.readStructEnd();
		in.readMessageEnd();
		out.writeMessageBegin(new TMessage("Log", TMessageType.REPLY, call.seqid));
		out.writeStructBegin(new TStruct("Log_result"));
		out.writeFieldBegin(new TField("success", TType.I32, (short) 0));
		out.writeI32(store(entries) ? 0 : 1);
		out.writeFieldEnd();
		out.writeFieldStop();
		out.writeStructEnd();
		out.writeMessageEnd();
		out.getTransport().flush();
		return true;
	}

	private static String[] readEntry(TProtocol in) throws TException {
		String[] entry = new String[2];
		in.readStructBegin();
		for (TField f = in.readFieldBegin(); f.type != TType.STOP; f = in.readFieldBegin()) {
			if ((f.id == 1 || f.id == 2) && f.type == TType.STRING) {
				entry[f.id - 1] = in.readString();
			} else {
				TProtocolUtil.skip(in, f.type);
			}
			in.readFieldEnd();
		}
		in.readStructEnd();
		return entry;
	}

	/** Appends the messages to their category files; false (TRY_LATER) when a file cannot be written. */
	private synchronized boolean store(List<String[]> entries) {
		try {
			for (String[] entry : entries) {
				Files.write(new File(dir, entry[0] + ".log").toPath(), entry[1].getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
