/*
 * Hashes the password with MessageDigest and writes each digest byte as two lowercase hex digits.
 */
package com.garberia.util;

import java.security.MessageDigest;

/**
 * 登录密码编码：MD5，32位小写十六进制。
 * Only Login3 sends the password encoded (registration and the reset calls send it plain), so the
 * server keeps the plain password and compares its digest with this one.
 */
public final class PasswordEncoder {

	public static String encode(String password) {
		try {
			// UTF-8 fixes the bytes whatever the device charset. A null password also fails inside
			// the try, so it also ends as IllegalStateException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// & 0xff turns the signed byte into 0..255, so e.g. -1 prints as "ff" and not with
				// a sign.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
