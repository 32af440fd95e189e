/*
 * Holds fixed relative storage paths for user pictures and the database, and reads the saved
 * picture-size setting from the private "temperature" preferences.
 */
package com.garberia.util.display;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用文件路径配置信息
 */
public final class AppPathConfig {
	/**用户相关数据文件夹*/
	public static String userPicPath="garberia/temperature/user/";
	/**数据库存储路径*/
	public static String databasePath="/garberia/temperature/databases/";
	
	/**获取设定保存图片尺寸参数
	 * @param context
	 * @return
	 */
	public static int getPicSaveSize(Context context){
		SharedPreferences preferences = context.getSharedPreferences("temperature",context.MODE_PRIVATE);
		// Returns 3 when no picSaveSize value has been stored yet.
		int picSaveSize = preferences.getInt("picSaveSize",3);
		return picSaveSize;
		
	}
}
