/*
 * Builds the app's databases directory path once, at class load, with a trailing slash so file
 * names can be appended directly.
 */
package com.garberia.util.db;

import android.os.Environment;

/**
 * 数据库存放的目录
 */
public final class DatabasePath {

	public static final String path;

	static {
		String dataDirectory = Environment.getDataDirectory().getAbsolutePath();
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(dataDirectory);
		sBuilder.append("/data/com.garberia.medescan/databases/");
		path = sBuilder.toString();
	}

}
