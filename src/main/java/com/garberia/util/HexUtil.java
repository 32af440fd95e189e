/*
 * Hex helpers: parsing, byte encoding and random ids.
 */
package com.garberia.util;

import java.util.UUID;

public final class HexUtil {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static long parseHex(String hex) {
		// Throws NumberFormatException for non-hex text or a value beyond Long.MAX_VALUE.
		return Long.parseLong(hex, 16);
	}

	/** Two hex digits a byte, no separators. */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The & 0x0F masks the sign bits added when a byte widens: byte 0xAB is -85, -85 >> 4
			// is -6, and -6's low four bits are 0xA.
			sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return sb.toString();
	}

	/** A new unique id (32 hex digits) for records and file names. */
	public static String generateUniqueId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
