/*
 * Checks text input for an email shape and for blankness.
 */
package com.garberia.util.validate;

import java.util.regex.Pattern;

public final class InputValidator {
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	public static boolean isValidEmail(String email) {
		// Spaces around the address are trimmed before matching, and null is invalid.
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
