/*
 * Paints a fixed 2000-px-wide chart backdrop: six coloured horizontal bands over 14 equal cells,
 * temperature labels at band edges in the left margin, and dashed vertical dividers with time
 * labels chosen by rangeHours (24, 48 or 72). initialize scales the text size and margins once
 * from the screen width relative to 480 px, loads colour hex strings from resources and builds a
 * fresh Paint. onDraw parses those strings on each draw and calls initialize again at the end, so
 * the next pass starts from a default Paint. onMeasure fixes the width that the drawing code
 * assumes for its right edge.
 */
package com.garberia.medescan.record.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;
import com.garberia.util.TempFormatter;
import com.garberia.util.display.ColorHelper;

public class RecordBTView extends View
{
	private Rect textBounds;
	private Context context;
	/**
	 * The constructor casts the context to Activity, so inflating this view with any other kind of
	 * Context throws ClassCastException; the activity supplies the display metrics and the
	 * temperature unit setting.
	 */
	private Activity activity;
	private Paint paint;
	private String redColor;
	private String orangeColor;
	private String lightOrangeColor;
	private String yellowColor;
	private String greenColor;
	private String blueColor;
	private String pointBlueColor;
	private String whiteColor;
	private String textColor;

	/**
	 * Guards the one-time scaling. onDraw calls initialize after every draw, so without this flag
	 * the margins and text size would be multiplied by scale again each time.
	 */
	private boolean initialized = false;
	/**
	 * Screen width divided by 480 px; for example, a 1080 px wide display gives 2.25, turning
	 * textSize 15 into 33.75 and left 40 into 90.
	 */
	private float scale;

	// 文字大小
	private float textSize = 15.0F;
	// 图左边距实际
	private float left = 40.0F;
	// 图右边距实际
	private float right = 15.0F;
	// 图底部边距实际
	private float bottom = 40.0F;
	// 图顶部边距实际
	private float top = 15.0F;

	private float textMargin = 4.0F;
	private int textWidth = 0;
	private int textHeight = 0;

	/**
	 * Selects which divider layout onDraw paints; any value other than 24, 48 or 72 leaves the
	 * bands and temperature labels without vertical dividers or time labels.
	 */
	private int rangeHours = 24;;

	public RecordBTView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		this.activity = (Activity) paramContext;
		initialize();
	}

	private void initialize()
	{
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		int widthPixels = localDisplayMetrics.widthPixels;
		int heightPixels = localDisplayMetrics.heightPixels;

		if (!this.initialized)
		{
			this.initialized = true;
			this.scale = (widthPixels / 480.0F);

			this.textSize *= this.scale;

			this.left *= this.scale;
			this.right *= this.scale;
			this.bottom *= this.scale;
			this.top *= this.scale;
			this.textMargin *= this.scale;
		}
		this.redColor = ColorHelper.getColorHex(this.context,
				R.color.paint_bg_red);
		this.orangeColor = ColorHelper.getColorHex(this.context,
				R.color.paint_bg_orange);
		this.lightOrangeColor = ColorHelper.getColorHex(this.context,
				R.color.paint_bg_lorange);
		this.yellowColor = ColorHelper.getColorHex(this.context,
				R.color.paint_bg_yellow);
		this.greenColor = ColorHelper.getColorHex(this.context,
				R.color.paint_bg_green);
		this.blueColor = ColorHelper.getColorHex(this.context,
				R.color.paint_bg_blue);

		this.pointBlueColor = ColorHelper.getColorHex(this.context,
				R.color.paint_point_blue);
		this.whiteColor = ColorHelper.getColorHex(this.context, R.color.bgWhite);
		this.textColor = ColorHelper.getColorHex(this.context,R.color.paint_text_color);
		
		// A new Paint replaces the old one, which discards the dash effect, stroke width and style
		// left over from the previous draw.
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setTextAlign(Paint.Align.LEFT);
		this.paint.setTextSize(this.textSize);
		this.paint.setColor(Color.BLACK);
		this.paint.setStyle(Paint.Style.FILL);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(android.graphics.Canvas canvas)
	{
		//视图高度
		int allH = getHeight();
		
		canvas.drawColor(15987699);
		
		
		//计算格子高度
		int cellH = (int) ((allH - this.bottom - this.top)/14);


		//设置红色背景
		this.paint.setColor(Color.parseColor(this.redColor));
		// cellH is the plot height divided by 14 and truncated to int; for example, a height of
		// 600 with top 33.75 and bottom 90 gives 34. From top to bottom the bands take 2, 2, 3, 1,
		// 4 and 2 cells, totalling 14. Each band runs to 2000 minus right because the measured
		// width is always 2000.
		canvas.drawRect(this.left, this.top, 2000.0F - this.right, this.top + cellH*2, this.paint);
		//橙色
		this.paint.setColor(Color.parseColor(this.orangeColor));
		canvas.drawRect(this.left, this.top+ cellH*2, 2000.0F - this.right, this.top + cellH*4, this.paint);
		//浅橙色
		this.paint.setColor(Color.parseColor(this.lightOrangeColor));
		canvas.drawRect(this.left, this.top + cellH*4, 2000.0F - this.right, this.top + cellH*7, this.paint);
		//黄色
		this.paint.setColor(Color.parseColor(this.yellowColor));
		canvas.drawRect(this.left, this.top + cellH*7 , 2000.0F - this.right, this.top + cellH*8, this.paint);
		
		//绿色
		this.paint.setColor(Color.parseColor(this.greenColor));
		canvas.drawRect(this.left, this.top + cellH*8 , 2000.0F - this.right, this.top + cellH*12, this.paint);
		
		//蓝色(最下面的)
		this.paint.setColor(Color.parseColor(this.blueColor));
		canvas.drawRect(this.left, this.top + cellH*12, 2000.0F - this.right, this.top + cellH*14,this.paint);
		
		
		//设置文字
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setStrokeWidth(this.textSize);
		this.paint.setColor(Color.parseColor(this.textColor));
		
		this.textBounds = new Rect();
		
		// Each label sits at a band boundary: 41 at the top edge, 39 at cell 4, 37.5 at cell 7, 37
		// at cell 8 and 35 at cell 12, formatted in the unit from AppSettings. Its measured width
		// plus textMargin is subtracted from left so the text ends just before the plot, and half
		// its height is added so it is roughly centred on the boundary.
		String t41 = TempFormatter.format(41.0F, AppSettings.getTempUnit(this.activity));
		this.paint.getTextBounds(t41, 0, t41.length(), this.textBounds);
		this.textHeight = (this.textBounds.bottom - this.textBounds.top);
		this.textWidth = (this.textBounds.right - this.textBounds.left);
		canvas.drawText(t41, this.left - this.textWidth - this.textMargin, this.top + this.textHeight / 2, this.paint);
		
		String t39 = TempFormatter.format(39.0F, AppSettings.getTempUnit(this.activity));
		this.paint.getTextBounds(t39, 0, t39.length(), this.textBounds);
		this.textHeight = (this.textBounds.bottom - this.textBounds.top);
		this.textWidth = (this.textBounds.right - this.textBounds.left);
		canvas.drawText(t39, this.left - this.textWidth - this.textMargin, this.top + cellH*4 + this.textHeight / 2, this.paint);
		
		String t375 = TempFormatter.format(37.5f, AppSettings.getTempUnit(this.activity));
		this.paint.getTextBounds(t375, 0, t375.length(), this.textBounds);
		this.textHeight = (this.textBounds.bottom - this.textBounds.top);
		this.textWidth = (this.textBounds.right - this.textBounds.left);
		canvas.drawText(t375, this.left - this.textWidth - this.textMargin, this.top + cellH*7 + this.textHeight / 2, this.paint);
		
		String t37 = TempFormatter.format(37.0f, AppSettings.getTempUnit(this.activity));
		this.paint.getTextBounds(t37, 0, t37.length(), this.textBounds);
		this.textHeight = (this.textBounds.bottom - this.textBounds.top);
		this.textWidth = (this.textBounds.right - this.textBounds.left);
		canvas.drawText(t37, this.left - this.textWidth - this.textMargin, this.top + cellH*8 + this.textHeight / 2, this.paint);
		
		String t35 = TempFormatter.format(35.0f, AppSettings.getTempUnit(this.activity));
		this.paint.getTextBounds(t35, 0, t35.length(), this.textBounds);
		this.textHeight = (this.textBounds.bottom - this.textBounds.top);
		this.textWidth = (this.textBounds.right - this.textBounds.left);
		canvas.drawText(t35, this.left - this.textWidth - this.textMargin, this.top + cellH*12 + this.textHeight / 2, this.paint);

		// +虚线 24小时
		if(this.rangeHours == 24){
		// Width of one of six columns, truncated to int; for example, left 90 and right 33.75 give
		// 1876.25 / 6, which becomes 312.
		int num = (int) ((2000.0f - this.left - this.right) / 6.0f); // 格子
																		// 分6个
		DashPathEffect dash1 = new DashPathEffect(new float[]
		{ 5, 5, 5, 5 }, 1);
		this.paint.setColor(Color.parseColor(this.whiteColor));
		this.paint.setPathEffect(dash1);
		this.paint.setStrokeWidth(1);
	
		// i runs from 1 to 5, giving the five inner dividers between six columns; the outer edges
		// get no divider.
		for (int i = 1; i < 6; i++)
		{
			Path p1 = new Path();
			p1.moveTo(this.left + num * i, this.top);
			p1.lineTo(this.left + num * i, this.top + cellH * 14);
			this.paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(p1, this.paint);
		}
		
		// Switches back from a dashed stroke to plain fill before drawing text; otherwise the
		// labels would be stroked with the dash pattern.
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setStrokeWidth(this.textSize);
		this.paint.setPathEffect(null);
		this.paint.setColor(Color.parseColor(this.textColor));
		int j = 0;
		// i takes 0, 4, ..., 24, which makes seven labels. j counts them and places each at column
		// edge j, centred by half its width. The first three get a leading zero, giving 00, 04 and
		// 08, then 12 through 24, with 24 at the right edge.
		for (int i = 0; i < 25; i=i+4)
		{
			if (j < 3)
			{
				String str = "0" + Integer.toString(i);
				this.paint.getTextBounds(str, 0, str.length(), this.textBounds);
				this.textHeight = (this.textBounds.bottom - this.textBounds.top);
				this.textWidth = (this.textBounds.right - this.textBounds.left);
				canvas.drawText(str, this.left - this.textWidth / 2 + num * j, this.top + cellH*14 + this.textHeight + this.textMargin, this.paint);
			} else
			{
				this.paint.getTextBounds(Integer.toString(i),0, Integer.toString(i).length(), this.textBounds);
				this.textWidth = (this.textBounds.right - this.textBounds.left);
				this.textHeight = (this.textBounds.bottom - this.textBounds.top);
				canvas.drawText(Integer.toString(i), this.left - this.textWidth/ 2 + num * j, this.top + cellH*14 + this.textHeight + this.textMargin, this.paint);
			}
			j++;
		}
		}
		// +虚线 48小时
		if(this.rangeHours == 48){
		// Two halves with one divider at the midpoint, labelled 12 below the plot; for example, a
		// plot width of 1876.25 puts it 938 px from left.
		int num = (int) ((2000.0f - this.left - this.right) / 2.0f); // 格子
																		// 分2个
		DashPathEffect dash1 = new DashPathEffect(new float[]
		{ 5, 5, 5, 5 }, 1);
		this.paint.setColor(Color.parseColor(this.whiteColor));
		this.paint.setPathEffect(dash1);
		this.paint.setStrokeWidth(1);
	
			Path p1 = new Path();
			p1.moveTo(this.left + num , this.top);
			p1.lineTo(this.left + num , this.top + cellH * 14);
			this.paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(p1, this.paint);
		
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setStrokeWidth(this.textSize);
		this.paint.setPathEffect(null);
		this.paint.setColor(Color.parseColor(this.textColor));
		//12小时
			String str = "12";
			int strlength = str.length();
			this.paint.getTextBounds(str, 0, strlength, this.textBounds);
			this.textWidth = (this.textBounds.right - this.textBounds.left);
			this.textHeight = (this.textBounds.bottom - this.textBounds.top);
			canvas.drawText(str, this.left - this.textWidth / 2 + num , this.top + cellH*14 + this.textHeight + this.textMargin, this.paint);
		}		
		
		// +虚线 72小时
		if(this.rangeHours == 72){
		// Three thirds, with dividers at one and two thirds of the plot width; each divider is
		// labelled below with one of the two text strings, and no label marks the left edge.
		int num = (int) ((2000.0f - this.left - this.right) / 3.0f); // 格子
																		// 分3个
		DashPathEffect dash1 = new DashPathEffect(new float[]
		{ 5, 5, 5, 5 }, 1);
		this.paint.setColor(Color.parseColor(this.whiteColor));
		this.paint.setPathEffect(dash1);
		this.paint.setStrokeWidth(1);
	
			Path p1 = new Path();
			p1.moveTo(this.left + num , this.top);
			p1.lineTo(this.left + num , this.top + cellH * 14);
			this.paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(p1, this.paint);
			
			Path p2 = new Path();
			p2.moveTo(this.left + num*2 , this.top);
			p2.lineTo(this.left + num*2 , this.top + cellH * 14);
			this.paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(p2, this.paint);
		
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setStrokeWidth(this.textSize);
		this.paint.setPathEffect(null);
		this.paint.setColor(Color.parseColor(this.textColor));
		//一天、俩天
			String str = "一天";
			int strlength = str.length();
			this.paint.getTextBounds(str, 0, strlength, this.textBounds);
			this.textWidth = (this.textBounds.right - this.textBounds.left);
			this.textHeight = (this.textBounds.bottom - this.textBounds.top);
			canvas.drawText(str, this.left - this.textWidth / 2 + num , this.top + cellH*14 + this.textHeight + this.textMargin, this.paint);
			String str1 = "俩天";
			int str1length = str1.length();
			this.paint.getTextBounds(str1, 0, str1length, this.textBounds);
			this.textWidth = (this.textBounds.right - this.textBounds.left);
			this.textHeight = (this.textBounds.bottom - this.textBounds.top);
			canvas.drawText(str1, this.left - this.textWidth / 2 + num *2 , this.top + cellH*14 + this.textHeight + this.textMargin, this.paint);
		}	
		// Resets the Paint and colours for the next draw; the initialized flag keeps the scaling
		// from being applied again.
		initialize();
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2)
	{
		// Width is always 2000 px regardless of the parent's constraints, matching the hardcoded
		// right edge in onDraw.
		setMeasuredDimension(2000, paramInt2);
	}
}
