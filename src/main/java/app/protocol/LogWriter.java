/*
 * Buffers written characters and sends each completed line to Log.d under the given tag; flush and
 * close emit any partial line.
 */
package app.protocol;

import android.util.Log;

import java.io.Writer;

/**
 * 将写入的字符按行输出到log
 */
@Deprecated
public class LogWriter extends Writer {
	private final String tag;

	private StringBuilder buffer = new StringBuilder(128);

	public LogWriter(String tag) {
		this.tag = tag;
	}

	@Override
	public void close() {
		flushLine();
	}

	@Override
	public void flush() {
		flushLine();
	}

	@Override
	public void write(char[] buffer, int offset, int count) {
		for (int i = 0; i < count; i++) {
			char c = buffer[offset + i];
			// The newline itself is dropped, and empty lines produce no log call because flushLine
			// skips an empty buffer.
			if (c == '\n') {
				flushLine();
			} else {
				this.buffer.append(c);
			}
		}
	}

	private void flushLine() {
		if (buffer.length() > 0) {
			Log.d(tag, buffer.toString());
			buffer.delete(0, buffer.length());
		}
	}
}
