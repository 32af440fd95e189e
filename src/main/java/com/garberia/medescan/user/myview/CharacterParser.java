/*
 * A single shared instance converts a string one character at a time. getLetter encodes the
 * character as GB2312 and turns a two-byte result into a number. It then finds the LETTER_CODES
 * interval holding that number and returns the matching LETTERS entry, or the character unchanged.
 */
package com.garberia.medescan.user.myview;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母。一级汉字在 GB2312 中按拼音排序，由区位码所在的区段得到首字母；
 * 其他字符原样返回。
 */
public class CharacterParser {
	private static final int[] LETTER_CODES = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
			3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	/**
	 * There are 23 letters for 24 bounds, so letter i covers LETTER_CODES[i] up to but not
	 * including LETTER_CODES[i + 1], and i + 1 never leaves the array.
	 */
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/** 每个汉字取拼音首字母，例如 "中国大陆" 得到 "ZGDL" */
	public String getPinyin(String chs) {
		StringBuilder buffer = new StringBuilder();
		// chs must not be null, and the result has exactly one character per input character.
		for (int i = 0; i < chs.length(); i++) {
			buffer.append(getLetter(chs.charAt(i)));
		}
		return buffer.toString();
	}

	private char getLetter(char ch) {
		byte[] bytes;
		try {
			bytes = String.valueOf(ch).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return ch;
		}
		// Single-byte results, such as ASCII or a character GB2312 cannot encode, pass through
		// unchanged.
		if (bytes.length < 2) {
			return ch;
		}
		// The & 0xff masks read the signed bytes as 0 to 255. For example, bytes 0xC1 and 0xA2
		// give 33 * 100 + 2 = 3302.
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < LETTERS.length(); i++) {
			if (code >= LETTER_CODES[i] && code < LETTER_CODES[i + 1]) {
				return LETTERS.charAt(i);
			}
		}
		return ch;
	}
}
