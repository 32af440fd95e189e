/*
 * Draws a round temperature gauge: a filled disc, three translucent white sine waves filling its
 * lower part, the reading as integer part, point, two-digit fraction and unit, and an outer ring.
 * setDisplay is the public way to change the reading, the wave phase and the disc colour. It
 * stores them in fields and calls invalidate, and onDraw renders from those fields. Sizes are
 * converted to pixels once in the constructor. onDraw ends with initPaint, so each frame starts
 * from the same paint state. Calling setDisplay repeatedly with a changing phase makes the waves
 * move.
 */
package com.garberia.medescan.first.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.AppSettings;
import com.zhy.autolayout.utils.AutoUtils;

public class DrawRound extends View
{


	private int	 mainTextSize		= 40;
	private int	 numberTextSize		= 30;

	private int	 unitTextSize		= 20;
	private float	ringSize			= 115f;
	private float	ringRadius			= 105f;
	private float	mainTextIndent		= 50f;
	private float	unitTextIndent		= 35f;
	private float	numberTextIndent	= 12f;
	private float	IncreaseWidth		= 25f;
	private float	mainTextTop			= 3f;
	private float	numberTextTop		= 8f;
	private float	unitTextTop			= 2f;
	private float	wordTextTop			= -20f;
	private double	wavePhase			= 0;
	private float	point_x				= 0;
	private double	sin_y1				= 0;

	private double	sin_y2				= 0;

	private double	sin_y3				= 0;

	private int		amplitude1			= 10;		// 振幅
	private int		amplitude2			= 15;
	private int		amplitude3			= 15;
	private Context	context;

	private String	mainText			= "0";
	private String	point				= ".";
	private String	numberText			= "0";
	private String	unitText			= "℃";

	private Paint	mPaint;

	private float	x_view;

	private float	y_view;

	private int		colorCircle;

	/**
	 * ringRadius is scaled by twice AutoUtils.getPercentHeight1px; text sizes are converted from
	 * sp and offsets from dp to pixels. colorCircle holds a colour resource id, not an ARGB value,
	 * because onDraw resolves it with getResources().getColor.
	 */
	public DrawRound(Context context)
	{
		super(context);
		this.context = context;
		ringSize = ringSize * 2 * AutoUtils.getPercentHeight1px();
		ringRadius = ringRadius * 2 * AutoUtils.getPercentHeight1px();
		mainTextSize = DensityUtil.spToPx(this.context, mainTextSize);
		numberTextSize = DensityUtil.spToPx(this.context, numberTextSize);
		unitTextSize = DensityUtil.spToPx(this.context, unitTextSize);
		mainTextIndent = DensityUtil.dipToPx(this.context, mainTextIndent);
		unitTextIndent = DensityUtil.dipToPx(this.context, unitTextIndent);
		numberTextIndent = DensityUtil.dipToPx(this.context, numberTextIndent);
		IncreaseWidth = DensityUtil.dipToPx(this.context, IncreaseWidth);
		mainTextTop = DensityUtil.dipToPx(this.context, mainTextTop);
		numberTextTop = DensityUtil.dipToPx(this.context, numberTextTop);
		unitTextTop = DensityUtil.dipToPx(this.context, unitTextTop);
		wordTextTop = DensityUtil.dipToPx(this.context, wordTextTop);
		colorCircle = R.color.cicle_gray;
		initPaint();
	}

	private int getTextWidth(String str)
	{
		return (int) mPaint.measureText(str);
	}

	private void initPaint()
	{

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(mainTextSize);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(5);
		mPaint.setAlpha(255);
	}

	/**
	 * type 0 shows temp in the configured unit, and types 1 and 2 show the high and low texts.
	 * phase is the wave phase in radians, so changing it between calls shifts the waves.
	 */
	public final void setDisplay( double temp , double phase, int circleColor,int type)
	{
		// circleColor must also be a colour resource id. Type 0 rounds temp to two decimals and
		// splits the decimal string at the point, padding a one-digit fraction, so 36.5 becomes
		// "36" and "50". Any type other than 0, 1 or 2 leaves the texts and sizes unchanged and
		// only updates the phase and colour.
		switch (type)
		{
		case 0:
			mainTextSize = AutoUtils.getPercentHeightSize(80);
			numberTextSize = AutoUtils.getPercentHeightSize(60);
			point = ".";
			if (AppSettings.getTemperatureUnit(context).equals("℃"))
			{
				unitText = "℃";
				String[] parts = Double.toString(Math.round(temp * 100) / 100D).split("\\.");
				mainText = parts[0];
				numberText = parts[1];
				if (numberText.length() == 1)
					numberText += "0";
			}
			else
			{
				unitText = "℉";
				// Converts to Fahrenheit before rounding, so 37.0 gives 98.6, shown as "98" and
				// "60".
				String[] parts = Double.toString(Math.round((temp * 9D / 5D + 32) * 100) / 100D).split("\\.");
				mainText = parts[0];
				numberText = parts[1];
				if (numberText.length() == 1)
					numberText += "0";
			}
			break;
		case 1:
			mainTextSize = AutoUtils.getPercentHeightSize(50);
			mainText = context.getResources().getString(R.string.device_temp_hight);
			point = "";
			numberText = "";
			unitText = "";
			break;
		case 2:
			mainTextSize = AutoUtils.getPercentHeightSize(50);
			mainText = context.getResources().getString(R.string.device_temp_low);
			point = "";
			numberText = "";
			unitText = "";
			break;

		default:
			break;
		}
		wavePhase = phase;
		colorCircle = circleColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		x_view = getWidth();
		y_view = getHeight();
		// The disc is filled first so the waves, text and ring are drawn on top of it.
		mPaint.setColor(getResources().getColor(colorCircle));
		canvas.drawCircle(x_view / 2, y_view / 2, ringRadius, mPaint);
		Path mPath = new Path();
		Path mPath2 = new Path();
		Path mPath3 = new Path();
		mPaint.setColor(getResources().getColor(R.color.bgWhite));
		mPaint.setStrokeWidth(3);
		mPaint.setStyle(Paint.Style.FILL);
		// CornerPathEffect rounds the joints between the straight segments, so each eleven-point
		// polyline looks like a smooth wave.
		mPaint.setPathEffect(new CornerPathEffect(20));
		float waveStep = ringRadius * 2 / 9;
		point_x = (x_view / 2) - ringRadius;
		// Each wave's baseline lies IncreaseWidth below the centre. The three waves differ in
		// amplitude and in a constant 30 or 60 added to the phase, which shifts their crests
		// against each other.
		sin_y1 = amplitude1 * Math.sin(wavePhase + (0)) + y_view / 2 + IncreaseWidth;
		mPath.moveTo(point_x, (float) sin_y1);
		sin_y2 = amplitude2 * Math.sin((wavePhase + 0) + 30) + y_view / 2 + IncreaseWidth;
		mPath2.moveTo(point_x, (float) sin_y2);
		sin_y3 = amplitude3 * Math.sin((wavePhase + (0) + 60)) + y_view / 2 + IncreaseWidth;
		mPath3.moveTo(point_x, (float) sin_y3);

		// Ten more points, waveStep (a ninth of the diameter) apart, each advancing the wave by 30
		// degrees. At i=270 a point reaches the circle's right edge, and at i=300 it lies one step
		// past it.
		for (int i = 30; i < 301; i += 30)
		{
			point_x = (x_view / 2) - ringRadius + (i * waveStep) / 30;
			sin_y1 = amplitude1 * Math.sin(wavePhase + i * Math.PI / 180) + y_view / 2 + IncreaseWidth;
			sin_y2 = amplitude2 * Math.sin(wavePhase + i * Math.PI / 180 + 30) + y_view / 2 + IncreaseWidth;
			sin_y3 = amplitude3 * Math.sin(wavePhase + i * Math.PI / 180 + 60) + y_view / 2 + IncreaseWidth;
			mPath.lineTo(point_x, (float) sin_y1);
			mPath2.lineTo(point_x, (float) sin_y2);
			mPath3.lineTo(point_x, (float) sin_y3);
		}

		// After the last wave point, each path drops to the bottom of the disc and goes back to
		// the disc's left edge. close() then gives a region filled from the wave down to the
		// bottom of the disc.
		mPath.lineTo(point_x, y_view / 2 + ringRadius);
		mPath.lineTo((x_view / 2) - ringRadius, y_view / 2 + ringRadius);

		mPath2.lineTo((point_x), y_view / 2 + ringRadius);
		mPath2.lineTo((x_view / 2) - ringRadius, y_view / 2 + ringRadius);

		mPath3.lineTo((point_x), y_view / 2 + ringRadius);
		mPath3.lineTo((x_view / 2) - ringRadius, y_view / 2 + ringRadius);

		mPath.close();
		mPath2.close();
		mPath3.close();

		// All three waves use the same white with falling alpha (220, 180, 100), so where they
		// overlap the white builds up.
		mPaint.setAlpha(220);
		canvas.drawPath(mPath, mPaint);

		mPaint.setAlpha(180);
		canvas.drawPath(mPath2, mPaint);

		mPaint.setAlpha(100);
		canvas.drawPath(mPath3, mPaint);

		mPaint.setStrokeWidth(3);

		// Pads a one-digit integer part, so 5.25 shows as "05". This and the placeholder below
		// overwrite the fields, which keep the new text until setDisplay runs again.
		if (mainText.length() == 1)
		{
			mainText = "0" + mainText;
		}

		// A reading of exactly 0.00 ℃, or 32.00 ℉ (the same temperature), shows "--" in both parts
		// at larger sizes. Types 1 and 2 set unitText to "", so they never match here.
		if ((unitText.equals("℃") && mainText.equals("00") && numberText.equals("00"))
				|| (mainText.equals("32") && numberText.equals("00") && unitText.equals("℉")))
		{
			mainTextSize = DensityUtil.spToPx(context, 65f);
			numberTextSize = DensityUtil.spToPx(context, 50f);
			mainText = "--";
			numberText = "--";
		}
		mPaint.setTextSize(mainTextSize);

		mPaint.setPathEffect(null);
		mPaint.setColor(getResources().getColor(R.color.textWhite));
		// 画体温数字
		canvas.drawText(mainText, (x_view / 2) - mainTextIndent, y_view / 2 + mainTextTop, mPaint);
		canvas.drawText(point, (x_view / 2) - mainTextIndent + getTextWidth(mainText), y_view / 2 + numberTextTop, mPaint);
		// 画体温小数字
		mPaint.setTextSize(numberTextSize);

		canvas.drawText(numberText, (x_view / 2) - mainTextIndent + getTextWidth(mainText) + getTextWidth(point) + numberTextIndent, y_view / 2
				+ unitTextTop, mPaint);
		// 画体温单位
		mPaint.setTextSize(unitTextSize);
		// The unit is anchored to the ring's right side rather than to the number. wordTextTop is
		// negative, so the unit sits above the centre line.
		canvas.drawText(unitText, (x_view / 2) + ringRadius - unitTextIndent, y_view / 2 + wordTextTop, mPaint);

		// 画圆环
		mPaint.setStrokeWidth(10);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(getResources().getColor(R.color.out_cicle_color));
		canvas.drawCircle(x_view / 2, y_view / 2, ringRadius, mPaint);
		// Needed because this draw leaves the paint as a width-10 stroke in the ring colour, with
		// the unit text size and alpha 100.
		initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Takes the sizes from the specs without checking their mode, so a wrap_content gauge
		// fills whatever space its parent offers.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

}
