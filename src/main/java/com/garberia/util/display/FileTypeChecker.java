/*
 * Tests a file's name against a list of allowed extensions.
 */
package com.garberia.util.display;

import java.io.File;
import java.util.Locale;

public final class FileTypeChecker {
	/** True when the file name ends in one of the extensions (case ignored). */
	public static boolean isAllowedType(String[] types, File file) {
		// Both sides are lower-cased with Locale.US so the match does not depend on the device
		// locale: "Photo.JPG" matches "jpg". An empty types array gives false.
		String name = file.getName().toLowerCase(Locale.US);
		for (String type : types) {
			if (name.endsWith("." + type.toLowerCase(Locale.US))) {
				return true;
			}
		}
		return false;
	}
}
