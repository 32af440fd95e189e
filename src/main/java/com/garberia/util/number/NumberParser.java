/*
 * Parses a string of whole numbers joined by a separator into an int array.
 */
package com.garberia.util.number;

public final class NumberParser {
	/** "37.5" split on "." gives {37, 5}. */
	public static int[] split(String text, String separator) {
		// Pattern.quote makes the separator literal, so "." splits only on dots, and "37.50" gives
		// {37, 50}. A part that is not an integer throws NumberFormatException.
		String[] parts = text.split(java.util.regex.Pattern.quote(separator));
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i].trim());
		}
		return values;
	}
}
