/*
 * Renames within one folder. File.renameTo reports a failure, such as a missing source, by
 * returning false instead of throwing.
 */
package com.garberia.util;

import java.io.File;

public final class FileUtils {
	/** Renames dir/oldName to dir/newName; false when it cannot. */
	public static boolean renameFile(String dir, String oldName, String newName) {
		File from = new File(dir, oldName);
		File to = new File(dir, newName);
		return from.renameTo(to);
	}
}
