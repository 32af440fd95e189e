/*
 * Drains an InputStream into a byte array, 4 KB at a time.
 */
package com.garberia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
	/** Reads the stream to its end and closes it. */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			// In finally, so the stream is closed even when a read throws; the exception still
			// propagates.
			in.close();
		}
		return out.toByteArray();
	}
}
