package de.valnonia.TANE.GUI;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream to its end into a buffer, so a process never blocks on a full pipe.
 */
public class StreamReaderThread extends Thread {

	private InputStream in;
	private StringBuffer buffer;

	public StreamReaderThread(InputStream in, StringBuffer buffer) {
		this.in = in;
		this.buffer = buffer;
	}

	public void run() {
		try (InputStreamReader reader = new InputStreamReader(in)) {
			char[] chars = new char[1024];
			int n;
			while ((n = reader.read(chars)) != -1) {
				buffer.append(chars, 0, n);
			}
		} catch (IOException e) {
			buffer.append(e.getMessage());
		}
	}
}
