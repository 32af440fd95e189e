/*
 * Draws a horizontal date ruler for picking a year, month or day, with one tick and one label per
 * value along the bottom edge and one selected value highlighted. onMeasure makes the view one
 * screen width wide plus a third of the screen width per gap between ticks, so it can scroll; the
 * first tick sits half a screen from the left edge and the last half a screen from the right.
 * onMeasure and onDraw both branch on mode "1", "2" or "3". In onDraw, modes 1 and 2 set count
 * themselves, while mode 3 keeps the count given to the constructor. drawTicks and drawLabel share
 * the paint, count, selectedIndex and screenWidth fields.
 */
package com.garberia.medescan.first.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.medescan.record.RecordMainActivity;
import com.garberia.util.display.ColorHelper;
import com.garberia.util.product.DateFormatUtil;

import java.util.Calendar;

public class DateCalibrationView extends View
{
	private Activity	activity;
	private Paint paint;
	private float textSize = 30;
	private float scale;
	private boolean	initialized	= false;
	private float	margin		= 10;
	private float	tickLen		= 25;
	private float	textMargin	= 5;

	Rect textBounds = new Rect();
	private int textWidth;
	private int count = 0;	//刻度的格数
	private int screenWidth = 0;
	private String	lineColor;	//刻度的颜色
	private String	textColor;	//数字的颜色
	private String	selectedColor;	//选中刻度的颜色
	private String mode;	// 1年 2月 3日
	private int selectedIndex = 0;



	/**
	 * The colours are stored as hex strings and parsed with Color.parseColor on every draw.
	 * selectedIndex is a zero-based tick index, not the value shown at that tick.
	 */
	public DateCalibrationView(Activity activity, String mode, int count, int selectedIndex)
	{
		super(activity.getApplicationContext());
		this.activity = activity;
		Context context = activity.getApplicationContext();
		lineColor = ColorHelper.getColorHex(context,R.color.line_calibration_gray);
		textColor = ColorHelper.getColorHex(context,R.color.textBlack);
		selectedColor = ColorHelper.getColorHex(context,R.color.bgRed2);
		this.mode = mode;
		this.count = count;
		this.selectedIndex = selectedIndex;
		setupPaint();
	}
	public DateCalibrationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.activity = (Activity) context;
		setupPaint();
	}

	public DateCalibrationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.activity = (Activity) context;
		setupPaint();
	}

	/**
	 * Reads the display width on every call but scales the sizes from a 480 px baseline only once,
	 * guarded by initialized. onDraw calls this after every frame, so without the guard the text
	 * and ticks would grow on each draw. Example: a 1080 px screen gives scale 2.25, so textSize
	 * 30 becomes 67.5.
	 */
	private void setupPaint()
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		if (!initialized)
		{
			initialized = true;
			scale = screenWidth / 480f;
			textSize *= scale;
			margin *= scale;
			textMargin *= scale;
			tickLen *= scale;
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}
	/**
	 * Tick i sits at x = spacing * i + screenWidth/2, where spacing is (width - screenWidth) /
	 * (count - 1). With the width from onMeasure, the spacing equals screenWidth/3, so on a 1080
	 * px screen the ticks fall at 540, 900, 1260 and so on. Each tick rises tickLen from the
	 * bottom edge.
	 */
	private void drawTicks(Canvas canvas, float width, float height)
	{
		// 竖刻度
		for (int i = 0; i < count; i++)
		{
			if(i != selectedIndex)
				canvas.drawLine((width - screenWidth) / (count-1) * i + screenWidth/2, height - tickLen, (width - screenWidth) / (count-1)
						* i + screenWidth/2, height, paint);
			else
			{
				// Only the selected tick takes selectedColor. The colour goes back to lineColor so
				// later ticks stay gray.
				paint.setColor(Color.parseColor(selectedColor));
				canvas.drawLine((width - screenWidth) / (count-1) * i + screenWidth/2, height - tickLen, (width - screenWidth) / (count-1)
						* i + screenWidth/2, height, paint);
				paint.setColor(Color.parseColor(lineColor));
			}
		}
	}
	/**
	 * Centres the label over tick i using its measured bounds and puts the baseline textMargin
	 * above the top of the tick. Unselected labels keep the paint's current colour, which onDraw
	 * sets to lineColor; only the selected label uses textColor.
	 */
	private void drawLabel(Canvas canvas, float width, float height, String label, int i)
	{
		paint.getTextBounds(label, 0, label.length(), textBounds);
		textWidth = textBounds.right - textBounds.left;
		if(i != selectedIndex)
			canvas.drawText(label, (width - screenWidth) / (count-1) * i - textWidth / 2 + screenWidth/2, height - tickLen - textMargin, paint);
		else
		{
			paint.setColor(Color.parseColor(textColor));
			canvas.drawText(label, (width - screenWidth) / (count-1) * i - textWidth / 2 + screenWidth/2, height - tickLen - textMargin, paint);
			paint.setColor(Color.parseColor(lineColor));
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float height = getHeight();
		float width = getWidth();
		canvas.drawColor(0xfff3f3f3);
		// This stroke width of 7 applies to the baseline and to every tick. setupPaint at the end
		// of the draw discards it.
		paint.setStrokeWidth(7);
		paint.setColor(Color.parseColor(lineColor));
		// 横线
		canvas.drawLine(0, height, width, height, paint);
		if ("1".equals(mode)) //年
		{
			// For a current year Y, count is Y - 1936 and label i reads 1937 + i, so the labels
			// run from 1937 to Y.
			count = Calendar.getInstance().get(Calendar.YEAR )-1936;	//底部的格数
			//刻度
			drawTicks(canvas, width, height);
			// 文字
			for (int i = 0; i < count; i++)
				drawLabel(canvas, width, height, Integer.toString(1936 + (i + 1)), i);
		}
		if ("2".equals(mode))	//月
		{
			count = 12;
			drawTicks(canvas, width, height);
			for (int i = 0; i < count; i++)
			{
				// The month format is read again from DateFormatUtil for each label. Date style 0
				// gives the number plus a unit string. Otherwise month style 4 gives a localized
				// name, and any other style uses RecordMainActivity.getMonthName.
				Context context = activity.getApplicationContext();
				String monthStr;
				if(DateFormatUtil.getDateStyle(context) == 0)
				{
					monthStr = Integer.toString(i + 1);
					monthStr = monthStr + activity.getString(R.string.activity_first_family_date_unit);
				}
				else if(DateFormatUtil.getMonthStyle(context) == 4)
					monthStr = RecordMainActivity.getLocalizedMonthName(i + 1,context);
				else
					monthStr = RecordMainActivity.getMonthName(i + 1);
				//文字
				drawLabel(canvas, width, height, monthStr , i);
			}
		}
		if ("3".equals(mode))		//日
		{
			drawTicks(canvas, width, height);
			for (int i = 0; i < count; i++)
				drawLabel(canvas, width, height, Integer.toString(i+1), i);
		}
		// Gives the next frame the default black fill paint. Sizes are not scaled again because
		// initialized is already set.
		setupPaint();
		super.onDraw(canvas);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if("1".equals(mode))
		{
			// In year mode the gap count is (current year - 1) - 1936, which equals the count - 1
			// that onDraw computes. That keeps the measured width in step with the tick spacing.
			// In every mode the height is taken straight from the spec.
			int year = Calendar.getInstance().get(Calendar.YEAR ) - 1;
			width = screenWidth + (year-1936)*(screenWidth/3);
		}
		if("2".equals(mode))
		{
			width = (int)(screenWidth + 11f*(screenWidth/3));
		}
		if("3".equals(mode))
		{
			width = screenWidth + (count-1)*(screenWidth/3);
		}
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}
}
