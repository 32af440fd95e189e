/*
 * Turns a color resource into a lowercase hex string that includes alpha; for example, opaque red
 * gives "#ffff0000".
 */
package com.garberia.util.display;

import android.content.Context;

/**颜色助手
 */
public final class ColorHelper {
	/**获取颜色色彩
	 * @param context
	 * @param color
	 * @return
	 */
	public static String getColorHex(Context context,int color){
		String colorStr=context.getResources().getColor(color)+"";
		int intNum=Integer.parseInt(colorStr);
		colorStr=Integer.toHexString(intNum);
		colorStr="#"+colorStr;
		return colorStr;
	}
}
