/*
 * Stand-in for imagero's uio library (not served by a registry): only what ObjectStore calls.
 */
package com.imagero.uio.bio;

import java.io.File;
import java.io.IOException;

public class BIOFactory {

	/**
	 * Opens the file in the RandomAccessFile mode given; the buffer size is not used.
	 */
	public static BufferedRandomAccessIO create(File file, String mode, int bufferSize) throws IOException {
		return new BufferedRandomAccessIO(file, mode);
	}
}
