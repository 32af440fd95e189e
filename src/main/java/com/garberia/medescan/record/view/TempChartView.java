/*
 * Draws a live temperature chart covering the last five minutes. The layers are a grid that slides
 * left as the current minute's seconds pass, a degree scale on the left, a large current reading
 * or a high/low message, a curve of recorded temperatures stroked through a tiled background
 * bitmap, and hour:minute labels under each grid column. setData stores the records, split
 * indexes, rounded reading and display type, then invalidates. onDraw reads the clock into now and
 * the view size into viewWidth/viewHeight, which getTimeOffset, drawCurve and drawSegment read
 * afterwards. Each onDraw ends with initPaints, which restores the shared paints that drawing
 * changed.
 */
package com.garberia.medescan.record.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.display.ColorHelper;
import com.garberia.util.entity.Temp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TempChartView extends View {
	/**
	 * Density-independent defaults; initSizes replaces these with pixel values for the device
	 * before anything is drawn.
	 */
	private int axisTextSize = 10;
	private int labelTextSize = 11;
	private Paint paint;
	private Bitmap background;
	private Shader shader;
	private Bitmap scaledBackground;
	private Calendar now;
	private int scrollOffset;
	private int viewWidth;
	private int viewHeight;
	private int leftMargin = 0;
	private int rightMargin = 0;
	private int topMargin = 10;
	/**
	 * Unlike the other margins this is never converted, so it stays a raw pixel baseline offset
	 * for the decimal part of the reading.
	 */
	private int decimalTop = 25;
	private int reservedMargin = 40;
	private int bottomMargin = 20;
	private int labelWidth;
	private int tempTextSize;
	private int decimalTextSize;
	private Rect textBounds = new Rect();
	/**
	 * Temp records in drawing order, oldest first as getTimeOffset places them, each carrying a
	 * record date, value and deleted flag.
	 */
	private List temps;
	/**
	 * Integer positions in temps where a new curve segment starts; they must be ascending and no
	 * larger than temps.size() or subList throws.
	 */
	private List splitIndexes;
	/**
	 * Reused calendar for axis labels, reset from now on every draw so label arithmetic never
	 * accumulates between frames.
	 */
	private Calendar labelTime;
	/**
	 * Already converted to the display unit and rounded to two decimals by setData; 0 shows the
	 * placeholder.
	 */
	private Double temperature = 0.0D;
	private String unit = "℃";
	/**
	 * 0 shows the numeric reading, 1 the high-temperature message, 2 the low-temperature message;
	 * any other value shows nothing.
	 */
	private int tempType = 0;
	private String placeholder = "--";
	private String decimalPoint = ".";
	private Paint decimalPaint;
	private Paint tempTextPaint;
	private PathEffect dashEffect;
	private String grayColor;
	private String textBlackColor;
	private String grayTextColor;
	private int minorTextSize;
	private Context context;

	/**
	 * The background bitmap is decoded once here and rescaled on every draw by drawCurve.
	 */
	public TempChartView(Context context, List temps, List splitIndexes) {
		super(context);
		this.context = context;
		this.temps = temps;
		this.splitIndexes = splitIndexes;
		this.labelTime = Calendar.getInstance();
		this.background = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.bg_home_page);
		this.initPaints();
	}

	// Horizontal offset of a record from "now"; step is the width of one minute column.
	private int getTimeOffset(String recordDate, int step) {
		Calendar recordTime = DateUtil.parseCalendar(recordDate);
		// now is only assigned in onDraw, so this method is only valid during a draw pass.
		long nowMillis = this.now.getTimeInMillis();
		long recordMillis = recordTime.getTimeInMillis();
		// Pixels per second is step / 60 as a float, so a record a whole minute older than now
		// sits on a minute line: with step 200, a record 120 s older sits 400 px left of the
		// right edge.
		return -((int) ((nowMillis - recordMillis) / 1000L * (step / 60.0F)));
	}

	/**
	 * Called from initPaints on every draw, so sizes always follow the context's current density.
	 */
	private void initSizes() {
		axisTextSize = DensityUtil.spToPx(this.context, 10.0f);
		labelTextSize = DensityUtil.spToPx(this.context, 11.0f);
		leftMargin = DensityUtil.dipToPx(this.context, 0.0f);
		rightMargin = DensityUtil.dipToPx(this.context, 0.0f);
		topMargin = DensityUtil.dipToPx(this.context, 10.0f);
		bottomMargin = DensityUtil.dipToPx(this.context, 20.0f);
		tempTextSize = DensityUtil.spToPx(this.context, 50.0f);
		decimalTextSize = DensityUtil.spToPx(this.context, 30.0f);
		minorTextSize = DensityUtil.spToPx(this.context, 20.0f);
	}

	/**
	 * Strokes the temperature curve with a shader made from the background bitmap stretched to the
	 * view. The line's color at each point comes from the bitmap pixel beneath it, so height on
	 * the chart changes the color.
	 */
	private void drawCurve(Canvas canvas, float width, float height, int step) {
		int bgWidth = this.background.getWidth();
		int bgHeight = this.background.getHeight();
		float scaleY = (float) this.viewHeight / (float) bgHeight;
		Matrix matrix = new Matrix();
		float scaleX = width / (float) bgWidth;
		matrix.postScale(scaleX, scaleY);
		this.scaledBackground = Bitmap.createBitmap(this.background, 0, 0,
				bgWidth, bgHeight, matrix, true);
		this.shader = new BitmapShader(this.scaledBackground,
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		this.paint.setShader(this.shader);
		this.paint.setPathEffect(null);
		this.paint.setStrokeWidth(5.0F);
		this.paint.setStyle(Paint.Style.STROKE);
		// pixels per 0.1 degree, scale runs from 34.0 to 42.0
		Float unitHeight = Float.valueOf((height - (float) bottomMargin - (float) topMargin)
				/ 80.0F);
		// Each split index starts a new segment. drawSegment clears segment after drawing, so each
		// pass below refills an empty list. With splits [3, 7] and 10 records: index 0 draws 0–2;
		// index 1 draws 3–6, and because it is last also 7–9.
		if (this.splitIndexes.size() > 0) {
			ArrayList segment = new ArrayList();

			for (int index = 0; index < this.splitIndexes.size(); index++) {
				List rest;
				// A single split draws the records before it here, and the records after it at the
				// bottom of the loop.
				if (this.splitIndexes.size() == 1) {
					int split = ((Integer) this.splitIndexes.get(index)).intValue();
					segment.addAll(this.temps.subList(0, split));
					this.drawSegment(segment, canvas, step, unitHeight);
					rest = this.temps.subList(split, this.temps.size());
				} else if (index == 0) {
					int split = ((Integer) this.splitIndexes.get(index)).intValue();
					rest = this.temps.subList(0, split);
				} else {
					int split = ((Integer) this.splitIndexes.get(index)).intValue();
					int previousSplit = ((Integer) this.splitIndexes.get(index - 1)).intValue();
					segment.addAll(this.temps.subList(previousSplit, split));
					this.drawSegment(segment, canvas, step, unitHeight);
					// Middle splits only draw their own range; the tail after the last split is
					// drawn once, by the last index.
					if (index != this.splitIndexes.size() - 1)
						continue;
					rest = this.temps.subList(split, this.temps.size());
				}

				// segment is a copy, so the clear inside drawSegment empties only segment and
				// temps keeps its records.
				segment.addAll(rest);
				this.drawSegment(segment, canvas, step, unitHeight);
			}
		} else {
			// Without splits, everything goes into one path. A deleted record sets gap, and the
			// next kept record starts a new subpath with moveTo instead of joining with lineTo.
			// The first record starts the path whatever its flag.
			boolean started = false;
			boolean gap = false;
			Path path = new Path();

			for (int index = 0; index < this.temps.size(); index++) {
				Temp temp = (Temp) this.temps.get(index);
				if (!started) {
					// x is the right edge plus the negative time offset. y rises unitHeight per
					// 0.1 degree above 34.0. Example: height 830, top 10, bottom 20 gives 10 px
					// per tenth, so 36.5 lands at 830 − 20 − 250 = 560.
					path.moveTo(width - this.rightMargin + this.getTimeOffset(
							temp.getRecordDate(), step),
							height
									- this.bottomMargin
									- unitHeight.floatValue()
									* (temp.getTemp() * 10.0F - 340.0F));
					started = true;
				} else if (temp.getIsDeleted() == 1) {
					gap = true;
				} else if (gap) {
					path.moveTo(width - this.rightMargin + this.getTimeOffset(
							temp.getRecordDate(), step),
							height
									- this.bottomMargin
									- unitHeight.floatValue()
									* (temp.getTemp() * 10.0F - 340.0F));
					gap = false;
				} else {
					path.lineTo(width - this.rightMargin + this.getTimeOffset(
							temp.getRecordDate(), step),
							height
									- this.bottomMargin
									- unitHeight.floatValue()
									* (temp.getTemp() * 10.0F - 340.0F));
				}
			}

			canvas.drawPath(path, this.paint);
		}

	}

	/**
	 * Writes the unit at the top and labels the even grid rows 2 to 14 with 41 down to 35. The 16
	 * rows span 42 to 34 at half a degree each, so row 2 is 41. Each label is lowered by half its
	 * text height to center it on its line.
	 */
	private void drawScale(Canvas canvas, int rowHeight) {
		this.paint.setColor(Color.parseColor(this.textBlackColor));
		this.paint.setPathEffect(null);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setTextSize((float) this.labelTextSize);
		// The unit is read from settings at draw time, independently of the unit setData chose.
		String unitText = AppSettings.getTempUnit(this.context);
		this.paint.getTextBounds(AppSettings.getTempUnit(this.context), 0,
				unitText.length(), this.textBounds);
		int unitHeight = this.textBounds.height();
		canvas.drawText(unitText, (float) leftMargin,
				(float) topMargin + (float) (unitHeight / 2), this.paint);
		int row;
		int degree;
		int textHeight;
		String label;
		if (AppSettings.getTempUnit(this.context).equals("℃")) {
			row = 2;

			for (degree = 41; degree > 34; row += 2) {
				label = Integer.toString(degree);
				this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
				textHeight = this.textBounds.height();
				canvas.drawText(label, (float) leftMargin, (float) topMargin
						+ (float) (rowHeight * row) + (float) (textHeight / 2), this.paint);
				--degree;
			}
		} else {
			row = 2;

			for (degree = 41; degree > 34; row += 2) {
				// Fahrenheit mode keeps the Celsius grid and only relabels it: 41 becomes 105.8
				// and 35 becomes 95.0, rounded to two decimals.
				float fahrenheit = (float) degree * 9.0F / 5.0F + 32.0F;
				float rounded = (float) Math.round(fahrenheit * 100.0F) / 100.0F;
				label = Float.toString(rounded);
				this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
				textHeight = this.textBounds.height();
				canvas.drawText(label, (float) leftMargin, (float) topMargin
						+ (float) (rowHeight * row) + (float) (textHeight / 2), this.paint);
				--degree;
			}
		}

	}

	/**
	 * Same path rules as the no-split branch of drawCurve, but it reads viewWidth and viewHeight
	 * from the fields. It empties the given list at the end, and drawCurve relies on that to reuse
	 * its buffer.
	 */
	private void drawSegment(List temps, Canvas canvas, int step, Float unitHeight) {
		boolean started = false;
		boolean gap = false;
		Path path = new Path();

		for (int i = 0; i < temps.size(); i++) {
			Temp temp = (Temp) temps.get(i);
			if (!started) {
				path.moveTo((float) (this.viewWidth - this.rightMargin + this.getTimeOffset(
						temp.getRecordDate(), step)),
						(float) this.viewHeight
								- (float) this.bottomMargin
								- unitHeight.floatValue()
								* (temp.getTemp() * 10.0F - 340.0F));
				started = true;
			} else if (temp.getIsDeleted() == 1) {
				gap = true;
			} else if (gap) {
				path.moveTo((float) (this.viewWidth - this.rightMargin + this.getTimeOffset(
						temp.getRecordDate(), step)),
						(float) this.viewHeight
								- (float) this.bottomMargin
								- unitHeight.floatValue()
								* (temp.getTemp() * 10.0F - 340.0F));
				gap = false;
			} else {
				path.lineTo((float) (this.viewWidth - this.rightMargin + this.getTimeOffset(
						temp.getRecordDate(), step)),
						(float) this.viewHeight
								- (float) this.bottomMargin
								- unitHeight.floatValue()
								* (temp.getTemp() * 10.0F - 340.0F));
			}
		}

		canvas.drawPath(path, this.paint);
		temps.clear();
	}

	/**
	 * Kept as hex strings because drawing passes them through Color.parseColor.
	 */
	private void initColors() {
		grayColor = ColorHelper.getColorHex(context, R.color.gray);
		textBlackColor = ColorHelper.getColorHex(context, R.color.text_black);
		grayTextColor = ColorHelper.getColorHex(context, R.color.graytext);
	}

	/**
	 * Rebuilds the shared paint from scratch on every call, dropping any shader, dash, color or
	 * text size left by the previous draw.
	 */
	private void initPaints() {
		initSizes();
		initColors();
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setTextAlign(Paint.Align.LEFT);
		this.paint.setTextSize((float) this.axisTextSize);
		this.paint.setStrokeWidth(1.0F);
		this.paint.setColor(Color.BLACK);
		this.paint.setStyle(Paint.Style.FILL);
		// Alternating 5 px dash and 5 px gap, used for odd grid rows and the moving columns.
		this.dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F, 5.0F, 5.0F }, 1.0F);
		this.tempTextPaint = new Paint();
		this.tempTextPaint.setColor(this.getResources().getColor(R.color.temp_text_color));
		this.tempTextPaint.setStyle(Paint.Style.FILL);
		this.tempTextPaint.setTextSize((float) this.tempTextSize);
		this.tempTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.tempTextPaint.setPathEffect(null);
		// Left unconfigured here; onDraw sets its color, size and bold typeface before each use.
		this.decimalPaint = new Paint();
	}

	/**
	 * Converts the reading to the unit chosen in settings and rounds it to two decimals. For
	 * example, 36.567 ℃ becomes 36.57, and 36.5 ℃ in Fahrenheit becomes 97.7 ℉.
	 */
	public final void setData(List setTemps, List setSplitIndexes,
			double setTemperature, int setTempType) {
		this.tempType = setTempType;
		if (AppSettings.getTempUnit(this.context).equals("℃")) {
			this.unit = "℃";
			double scaled = setTemperature * 100.0D;
			long rounded = Math.round(scaled);
			double value = (double) rounded / 100.0D;
			this.temperature = Double.valueOf(value);
		} else {
			this.unit = "℉";
			double fahrenheit = setTemperature * 9.0D / 5.0D + 32.0D;
			double scaled = fahrenheit * 100.0D;
			long rounded = Math.round(scaled);
			double value = (double) rounded / 100.0D;
			this.temperature = Double.valueOf(value);
		}

		this.temps = setTemps;
		this.splitIndexes = setSplitIndexes;
		// Schedules onDraw, which renders the new data.
		this.invalidate();
	}

	/**
	 * Example: width 1000 with zero side margins gives step 200, so the six columns sit at 0, 200,
	 * …, 1000 before scrolling. The 17 row lines divide the plot height into 16 rows.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.now = Calendar.getInstance();
		this.viewWidth = this.getWidth();
		this.viewHeight = this.getHeight();
		// width of one minute column and height of one grid row
		int step = (this.viewWidth - this.rightMargin - leftMargin) / 5;
		int rowHeight = (this.viewHeight - topMargin - this.bottomMargin) / 16;
		// The grid scrolls left by the elapsed seconds of the current
		// minute at the records' rate: with step 200, at second 40 it shifts 200 / 60 × 40 = 133 px.
		int second = this.now.get(Calendar.SECOND);
		this.labelTime.set(this.now.get(Calendar.YEAR), this.now.get(Calendar.MONTH), this.now.get(Calendar.DAY_OF_MONTH),
				this.now.get(Calendar.HOUR_OF_DAY), this.now.get(Calendar.MINUTE), this.now.get(Calendar.SECOND));
		this.scrollOffset = (int) (second * (step / 60.0F));

		// Columns slide left by scrollOffset; at second 40 with step 200, column 0 sits at −133
		// and is clipped off the left edge.
		for (int col = 0; col < 6; ++col) {
			PathEffect effect = this.dashEffect;
			Path path = new Path();
			this.paint.setColor(Color.parseColor(this.grayColor));
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setPathEffect(effect);
			path.moveTo((float) (this.leftMargin + col * step - this.scrollOffset),
					(float) this.topMargin);
			path.lineTo((float) (this.leftMargin + col * step - this.scrollOffset),
					(float) (this.viewHeight - this.bottomMargin));
			canvas.drawPath(path, this.paint);
		}

		for (int row = 0; row < 17; ++row) {
			// Even rows are solid and start after the width of "40" so they don't cross the scale
			// labels; row 16, the bottom axis, runs the full width. Odd rows are dashed
			// half-degree lines.
			if (row % 2 == 0) {
				Path path = new Path();
				this.paint.setColor(Color.parseColor(this.grayColor));
				this.paint.setStyle(Paint.Style.STROKE);
				this.paint.setPathEffect(null);
				this.labelWidth = (int) this.paint.measureText("40");
				if (row == 16) {
					path.moveTo((float) this.leftMargin, (float) this.topMargin
							+ (float) (rowHeight * row));
				} else {
					path.moveTo((float) this.labelWidth + (float) this.leftMargin,
							(float) this.topMargin + (float) (rowHeight * row));
				}

				path.lineTo((float) (this.viewWidth - this.rightMargin),
						(float) this.topMargin + (float) (rowHeight * row));
				canvas.drawPath(path, this.paint);
			} else {
				PathEffect effect = this.dashEffect;
				Path path = new Path();
				this.paint.setColor(Color.parseColor(this.grayColor));
				this.paint.setStyle(Paint.Style.STROKE);
				this.paint.setPathEffect(effect);
				path.moveTo((float) this.leftMargin, (float) this.topMargin
						+ (float) (rowHeight * row));
				path.lineTo((float) (this.viewWidth - this.rightMargin),
						(float) this.topMargin + (float) (rowHeight * row));
				canvas.drawPath(path, this.paint);
			}
		}

		int width = this.viewWidth;
		this.decimalPaint.setColor(this.getResources().getColor(
				R.color.temp_text_color));
		this.decimalPaint.setStyle(Paint.Style.FILL);
		this.decimalPaint.setTextSize((float) this.decimalTextSize);
		this.decimalPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.decimalPaint.setPathEffect(null);
		// The reading is split at the decimal point: the integer part ends at the center, the
		// point sits just right of center, and the two decimals and unit follow in the smaller
		// paint.
		if (this.temperature != null) {
			switch (this.tempType) {
			case 0: {
				String unitText;
				float unitX;
				float unitY;
				// A zero reading, or 32 ℉ (zero converted), shows the placeholder instead of
				// digits.
				if (this.temperature.doubleValue() != 0.0D
						&& (this.temperature.doubleValue() != 32.0D
						|| !this.unit.equals("℉"))) {
					// Double.toString of a rounded value such as 36.5 gives "36.5", so parts is
					// ["36", "5"], and the single decimal is padded to "50".
					String[] parts = ("" + this.temperature).split("\\.");
					String decimals;
					if (parts[1].length() == 1) {
						decimals = parts[1] + "0";
					} else {
						decimals = parts[1];
					}
					int centerX = width / 2;
					int baseY = rowHeight * 5;
					canvas.drawText(parts[0],
							centerX - (int) this.tempTextPaint.measureText(parts[0]),
							this.topMargin + baseY, this.tempTextPaint);
					canvas.drawText(this.decimalPoint,
							(int) this.tempTextPaint.measureText(this.decimalPoint) / 4 + centerX,
							this.decimalTop + baseY, this.tempTextPaint);
					canvas.drawText(decimals,
							centerX + (int) this.tempTextPaint.measureText(this.decimalPoint) * 1.5F,
							this.decimalTop + baseY, this.decimalPaint);
					unitText = "" + this.unit;
					int decimalsX = centerX + (int) this.tempTextPaint.measureText(this.decimalPoint) * 2;
					unitX = decimalsX + (int) this.decimalPaint.measureText(decimals);
					unitY = baseY + this.topMargin;
				} else {
					int centerX = width / 2;
					int baseY = rowHeight * 5;
					canvas.drawText(this.placeholder,
							centerX - (int) this.tempTextPaint.measureText(this.placeholder),
							this.topMargin + baseY, this.tempTextPaint);
					canvas.drawText(this.decimalPoint,
							(int) this.tempTextPaint.measureText(this.decimalPoint) / 4 + centerX,
							this.topMargin + baseY, this.tempTextPaint);
					canvas.drawText(this.placeholder,
							centerX + (int) this.tempTextPaint.measureText(this.decimalPoint) * 1.5F,
							this.topMargin + baseY, this.decimalPaint);
					unitText = "" + this.unit;
					int decimalsX = centerX + (int) this.tempTextPaint.measureText(this.decimalPoint) * 2;
					unitX = decimalsX + (int) this.decimalPaint.measureText(this.placeholder);
					unitY = baseY + this.topMargin;
				}
				canvas.drawText(unitText, unitX, unitY, this.decimalPaint);
				break;
			}
			case 1: {
				String text = this.context.getResources()
						.getString(R.string.device_temp_hight);
				String measured = this.context.getResources()
						.getString(R.string.device_temp_hight);
				// Centers the message by subtracting half its measured width from the middle of
				// the view.
				int textX = width / 2 - (int) this.tempTextPaint.measureText(measured) / 2;
				int textY = rowHeight * 5 + this.topMargin;
				canvas.drawText(text, (float) textX, (float) textY, this.tempTextPaint);
				break;
			}
			case 2: {
				String text = this.context.getResources()
						.getString(R.string.device_temp_low);
				String measured = this.context.getResources()
						.getString(R.string.device_temp_low);
				int textX = width / 2 - (int) this.tempTextPaint.measureText(measured) / 2;
				int textY = rowHeight * 5 + this.topMargin;
				canvas.drawText(text, (float) textX, (float) textY, this.tempTextPaint);
				break;
			}
			default:
				break;
			}
		}

		// The scale and curve are drawn after the reading, so the curve overlays the large text.
		this.drawScale(canvas, rowHeight);
		this.drawCurve(canvas, (float) this.viewWidth, (float) this.viewHeight, step);
		// Time labels go under each moving column, centered by half their width, with the baseline
		// one text height below the bottom axis.
		for (int col = 0; col < 6; ++col) {
			this.paint.setColor(Color.parseColor(this.grayTextColor));
			this.paint.setPathEffect(null);
			this.paint.setTextSize((float) this.axisTextSize);
			this.paint.setStyle(Paint.Style.FILL);
			// drawCurve left the bitmap shader on paint; clearing it keeps label text in the solid
			// gray color.
			this.paint.setShader(null);
			int hour = this.now.get(Calendar.HOUR_OF_DAY);
			int minute = this.now.get(Calendar.MINUTE);
			this.labelTime.set(Calendar.MINUTE, minute);
			this.labelTime.set(Calendar.HOUR_OF_DAY, hour);
			// labelTime is reset to the current hour and minute before each subtraction so offsets
			// don't accumulate. Col 0 shows five minutes ago and col 5 the current minute.
			this.labelTime.add(Calendar.MINUTE, -(6 - (col + 1)));
			// Calendar.add rolls across hours, so at 09:03 column 0 reads 08:58. Single-digit
			// hours and minutes are zero-padded below.
			int labelMinute = this.labelTime.get(Calendar.MINUTE);
			String label = Integer.toString(this.labelTime.get(Calendar.HOUR_OF_DAY));
			String minuteText = Integer.toString(labelMinute);
			if (label.length() == 1) {
				label = "0" + label;
			}

			if (minuteText.length() == 1) {
				label = label + ":0" + minuteText;
			} else {
				label = label + ":" + minuteText;
			}

			this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
			int textHeight = this.textBounds.height();
			int textWidth = this.textBounds.width();
			canvas.drawText(label,
					(float) (this.leftMargin + col * step - textWidth / 2 - this.scrollOffset),
					(float) (this.viewHeight - this.bottomMargin + textHeight), this.paint);
		}

		// drawScale, drawCurve and the label loop changed paint's color, style, size, shader and
		// stroke width. Rebuilding the paints here lets the next frame start from the defaults.
		this.initPaints();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}
}
