/*
 * Stand-in for imagero's uio library (not served by a registry): seek, length, readInt, writeInt
 * and close come from RandomAccessFile, with big-endian ints.
 */
package com.imagero.uio.bio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class BufferedRandomAccessIO extends RandomAccessFile {

	public BufferedRandomAccessIO(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}
}
