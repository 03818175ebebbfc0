package cn.galvevio.api.util;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Streaming XML writer: elements are written to the writer as they are opened and closed.
 */
public class StaxXmlGenerator {

	private final Writer writer;
	private final Deque<String> open = new ArrayDeque<String>();

	public StaxXmlGenerator(Writer writer) {
		this.writer = writer;
	}

	public void startObject(String name) {
		open.push(name);
		writeRaw("<" + name + ">");
	}

	public void endObject() {
		writeRaw("</" + open.pop() + ">");
	}

	/** Writes {@code <name>text</name>} with the text XML-escaped; a null text gives an empty element. */
	public void write(String name, String text) {
		if (text == null) {
			writeRaw("<" + name + "/>");
		} else {
			writeRaw("<" + name + ">").writeRaw(StringEscapeUtils.escapeXml(text)).writeRaw("</" + name + ">");
		}
	}

	public StaxXmlGenerator writeRaw(String raw) {
		try {
			writer.write(raw);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}
}
