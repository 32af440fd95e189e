/*
 * Draws a vertical ruler on the right edge, where tick value v sits at v /
 * AddHeightActivity.calibrationMax of the usable height and only values from 30 up to
 * calibrationMax are drawn. Short ticks mark every unit, twice-long ticks every fifth and
 * highlighted four-times-long ticks every tenth, and each highlighted tick gets a label formatted
 * for the height unit from AppSettings. Sizes are scaled once from a 480 px baseline, and the
 * paint is rebuilt after every draw.
 */
package com.garberia.medescan.first.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.AddHeightActivity;
import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.util.AppSettings;
import com.garberia.util.TempFormatter;
import com.garberia.util.display.ColorHelper;

public class VerticalCalibrationView extends View
{
	private Activity	activity;
	private Paint paint;
	private float textSize = 25;
	private float scale;
	private boolean	initialized	= false;
	private float	labelOffsetX	= 5;
	private float	tickLength		= 25;
	private float	labelOffsetY	= 30;



	private String unitSuffix;
	private float	topMargin		= 0;
	private String	lineColor;	//刻度的颜色
	private String	highlightColor;
	private String	textColor;	//数字的颜色

	/**
	 * The unit suffix is chosen once here from AppSettings.getHeightUnit, while onDraw reads the
	 * same setting again for each label's number format.
	 */
	public VerticalCalibrationView(Activity activity, float topMargin)
	{
		super(activity.getApplicationContext());
		this.activity = activity;
		Context context = activity.getApplicationContext();
		unitSuffix = context.getString(AppSettings.getHeightUnit(context) == 1 ? R.string.activity_first_family_height_text_m_unit : R.string.more_unit_height_in);
		lineColor = ColorHelper.getColorHex(context,R.color.line_calibration_gray);
		highlightColor = ColorHelper.getColorHex(context,R.color.line_calibration_cyanine);
		textColor = ColorHelper.getColorHex(context,R.color.textBlack);
		this.topMargin = topMargin;
		setupPaint();
	}

	public VerticalCalibrationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.activity = (Activity) context;
		setupPaint();
	}

	public VerticalCalibrationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.activity = (Activity) context;
		setupPaint();
	}

	/**
	 * Scales only on the first call; later calls from onDraw just rebuild the paint. Example: a
	 * 1080 px screen gives scale 2.25, so textSize 25 becomes 56.25.
	 */
	private void setupPaint()
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		if (!initialized)
		{
			initialized = true;
			scale = screenWidth / 480f;
			textSize *= scale;
			labelOffsetX *= scale;
			labelOffsetY *= scale;
			tickLength *= scale;
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Subtracting topMargin from the height places the last tick, value calibrationMax,
		// topMargin above the bottom edge. Example: with calibrationMax 200 and 1000 px of usable
		// height, each unit is 5 px, and the first drawn tick, value 30, is 150 px from the top.
		float height = getHeight() - topMargin;
		float width = getWidth();
		canvas.drawColor(0xfff3f3f3);
		paint.setStrokeWidth(5);
		paint.setColor(Color.parseColor(lineColor));

		//刻度
		// 竖刻度
		for (int i = 30; i <=AddHeightActivity.calibrationMax; i++)
			canvas.drawLine(width - tickLength, (height / AddHeightActivity.calibrationMax) * i, width, (height / AddHeightActivity.calibrationMax) * i, paint);
		// These loops start at 6 and 3 so that they also begin at value 30. Dividing by
		// calibrationMax/5f and calibrationMax/10f in float keeps their spacing at exactly 5 and
		// 10 units.
		for (int i = 6; i <= AddHeightActivity.calibrationMax/5f; i++)
			canvas.drawLine(width - tickLength*2, (height / (AddHeightActivity.calibrationMax/5f)) * i, width, (height / (AddHeightActivity.calibrationMax/5f)) * i, paint);
		paint.setColor(Color.parseColor(highlightColor));
		for (int i = 3; i <= AddHeightActivity.calibrationMax/10f; i++)
			canvas.drawLine(width - tickLength*4, (height / (AddHeightActivity.calibrationMax/10f)) * i, width, (height / (AddHeightActivity.calibrationMax/10f)) * i, paint);

		//文字
		float labelValue =0;
		paint.setColor(Color.parseColor(textColor));
		// Labels go from the bottom long tick upward, calibrationMax/10 - 2 of them, and labelValue
		// gains 0.1 for each one. With calibrationMax 200 there are 18 labels, reading 0.3 to 2.0
		// in unit 1 and 12 to 29 otherwise.
		for(int i = (int)(AddHeightActivity.calibrationMax / 10f); i > 2; i--)
		{
			// In unit 1 the label shows labelValue + 0.2 to one decimal; in the other unit it
			// shows 11 plus ten times labelValue as a whole number. Each label sits labelOffsetY
			// below its highlighted tick and labelOffsetX right of where that tick starts.
			if(AppSettings.getHeightUnit(activity) ==1)
			{
				labelValue = TempFormatter.round((float) (labelValue + 0.1),10);
				canvas.drawText(UnitConverter.roundTo1Decimal(labelValue+0.2f) + unitSuffix,width - tickLength*4 + labelOffsetX,(height / (AddHeightActivity.calibrationMax/10f))*i + labelOffsetY, paint);
			}
			else
			{

				labelValue = TempFormatter.round((float) (labelValue + 0.1),10);
				canvas.drawText( 11 + (int)(labelValue*10)  + unitSuffix,width - tickLength*4 + labelOffsetX,(height / (AddHeightActivity.calibrationMax/10f))*i + labelOffsetY, paint);
			}
		}

		// Restores the default paint for the next frame.
		setupPaint();
		super.onDraw(canvas);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Sizing is left to View; the tick spacing follows whatever height results.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


}
