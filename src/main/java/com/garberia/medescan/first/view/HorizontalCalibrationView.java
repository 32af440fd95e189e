/*
 * Draws a horizontal ruler along the top edge, spanning the view width minus leftMargin on each
 * side and divided into the number of units in the static AddWeightActivity.calibrationTarget.
 * Every unit gets a short tick, every fifth unit a tick twice as long, and every tenth a
 * highlighted tick four times as long, with a number under each inner highlighted tick. Sizes are
 * scaled once from a 480 px wide baseline, and the paint is rebuilt after each draw.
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
import com.garberia.medescan.first.family.AddWeightActivity;
import com.garberia.util.display.ColorHelper;

public class HorizontalCalibrationView extends View
{
	private Activity	activity;
	private Paint paint;
	private float textSize = 30;
	private float scale;
	private boolean	initialized	= false;
	private float	labelOffsetX	= 10;
	private float	tickLength		= 25;
	private float	labelOffsetY	= 30;



	Rect textBounds = new Rect();
	private float	leftMargin;
	private String	lineColor;	//刻度的颜色
	private String highlightColor;
	private String	textColor;	//数字的颜色


	/**
	 * leftMargin is kept free on both sides, so the first and last ticks sit leftMargin in from
	 * the edges.
	 */
	public HorizontalCalibrationView(Activity activity, float leftMargin)
	{
		super(activity.getApplicationContext());
		this.activity = activity;
		Context context = activity.getApplicationContext();
		lineColor = ColorHelper.getColorHex(context,R.color.line_calibration_gray);
		highlightColor = ColorHelper.getColorHex(context,R.color.line_calibration_cyanine);
		textColor = ColorHelper.getColorHex(context,R.color.textBlack);
		this.leftMargin = leftMargin;
		setupPaint();
	}
	public HorizontalCalibrationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.activity = (Activity) context;
		setupPaint();
	}

	public HorizontalCalibrationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.activity = (Activity) context;
		setupPaint();
	}

	/**
	 * initialized makes the scaling happen only once, even though onDraw calls this after every
	 * frame. For example, a 720 px screen gives scale 1.5, so tickLength becomes 37.5.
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
		float width = getWidth() - leftMargin*2;
		canvas.drawColor(0xfff3f3f3);
		paint.setStrokeWidth(5);
		paint.setColor(Color.parseColor(lineColor));
		// 竖刻度
		for (int i = 0; i <= AddWeightActivity.calibrationTarget; i++)
		{
			// Example: with calibrationTarget 100 and a drawable width of 900 px, short ticks fall
			// every 9 px, the longer ones every 45 px and the highlighted ones every 90 px.
			// target/5 and target/10 are integer divisions, so the highlighted grid lines up with
			// the unit ticks only when calibrationTarget is a multiple of 10.
			canvas.drawLine(leftMargin + (width / AddWeightActivity.calibrationTarget) * i, 0, leftMargin + (width / AddWeightActivity.calibrationTarget) * i, tickLength, paint);
		}
		for (int i = 0; i <= AddWeightActivity.calibrationTarget / 5; i++)
		{
				canvas.drawLine(leftMargin + (width / (AddWeightActivity.calibrationTarget / 5)) * i, 0, leftMargin + (width / (AddWeightActivity.calibrationTarget / 5)) * i, tickLength*2, paint);
		}
		paint.setColor(Color.parseColor(highlightColor));
		for (int i = 0; i <= AddWeightActivity.calibrationTarget/10; i++)
		{
			canvas.drawLine(leftMargin + (width / (AddWeightActivity.calibrationTarget/10)) * i, 0, leftMargin + (width / (AddWeightActivity.calibrationTarget/10)) * i, tickLength*4, paint);
		}
		paint.setColor(Color.parseColor(textColor));
		// Labels the highlighted ticks from 1 to calibrationTarget/10 - 1, leaving both ends
		// blank; with a target of 100 that gives labels 1 to 9. Each label is shifted left by
		// labelOffsetX and placed labelOffsetY below its long tick.
		for (int i =1; i < (AddWeightActivity.calibrationTarget/10); i++)
			canvas.drawText(Integer.toString(i), leftMargin + (width / (AddWeightActivity.calibrationTarget/10)) * i - labelOffsetX, tickLength*4 + labelOffsetY, paint);
		// Restores the default paint, dropping the stroke width and colour used above.
		setupPaint();
		super.onDraw(canvas);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Sizing is left to View; onDraw spreads the ticks over whatever width results.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
