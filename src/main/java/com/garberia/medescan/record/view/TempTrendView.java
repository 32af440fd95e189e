/*
 * Plots temperature records over a 24-hour grid that is six screen widths wide. setData stores the
 * records and split indices, scales the background bitmap into a repeating shader and invalidates.
 * onDraw then draws 17 horizontal and 25 vertical grid lines, the curve through drawSegments,
 * drawSegment and drawCurve, and the hour labels. Each record's time of day sets its x through
 * timeToOffset, and its temperature sets its y on a scale of 80 tenths of a degree above 34.0. All
 * steps share one Paint, which initPaint rebuilds at the end of every draw.
 */
package com.garberia.medescan.record.view;

import android.app.Activity;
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
import android.util.Log;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.display.ColorHelper;
import com.garberia.util.entity.Temp;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public final class TempTrendView extends View
{
  private Context context;
  private Activity activity;
  private int viewWidth;
  private int viewHeight;
  private Paint paint;
  private String gridColor;
  private String labelColor;
  private Bitmap background;
  private Bitmap scaledBitmap;
  private List temps;
  private int textSize = 10;
  private Shader shader;
  private PathEffect dashEffect;
  private Rect labelBounds = new Rect();
  private int hoursShown = 24;
  private int leftMargin = 15;
  private int rightMargin = 15;
  private int topMargin = 10;
  private int bottomMargin = 20;
  private int splitIndex;
  private List splitIndices = new ArrayList();
  private int previousSplit = 0;

  /**
   * The background bitmap is decoded once here and rescaled in each setData; activity is used only
   * by onMeasure, for the screen width.
   */
  public TempTrendView(Context paramContext, List paramList, Activity paramActivity)
  {
    super(paramContext);
    this.context = paramContext;
    this.temps = paramList;
    this.activity = paramActivity;
    this.background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_home_page);
    initPaint();
  }

  // converts the time part ("date hh:mm:ss") of a record date into an x offset
  private static float timeToOffset(String paramString, float hourWidth)
  {
    // Expects a space between date and time, and a time with three colon-separated fields; for
    // example, 13:30:00 with an hourWidth of 100 gives 1300 + 50 + 0 = 1350. Any other format
    // throws from the array access or from Integer.valueOf.
    String[] arrayOfString1 = paramString.split(" ");
    String[] arrayOfString2 = arrayOfString1[1].split(":");
    float hourOffset = Integer.valueOf(arrayOfString2[0]).intValue() * hourWidth;
    float minuteOffset = Integer.valueOf(arrayOfString2[1]).intValue() * (hourWidth / 60.0F);
    float seconds = Integer.valueOf(arrayOfString2[2]).intValue();
    return hourOffset + minuteOffset + seconds * (hourWidth / 3600.0F);
  }

  private void initSizes()
  {
    int i = AutoLayoutConifg.getInstance().getScreenHeight();
    // Scales a 20 px design text size by screen height over design height; for example, a design
    // height of 1280 and a screen height of 1920 give 30.
    this.textSize = (int)(20.0F / AutoLayoutConifg.getInstance().getDesignHeight() * i);
    this.leftMargin = AutoUtils.getPercentWidthSize(30);
    this.rightMargin = AutoUtils.getPercentWidthSize(30);
    this.topMargin = AutoUtils.getPercentHeightSize(20);
    this.bottomMargin = AutoUtils.getPercentHeightSize(40);
  }

  private void initColors()
  {
    this.gridColor = ColorHelper.getColorHex(this.context, R.color.gray);
    this.labelColor = ColorHelper.getColorHex(this.context, R.color.graytext);
  }

  /**
   * Called after every draw, so sizes and colours are re-read, and the shader and path effect left
   * by the last draw are dropped.
   */
  private void initPaint()
  {
    initSizes();
    initColors();
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setTextAlign(Paint.Align.LEFT);
    this.paint.setTextSize(this.textSize);
    this.paint.setStrokeWidth(1.0F);
    this.paint.setColor(Color.BLACK);
    this.paint.setStyle(Paint.Style.FILL);
    this.dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F, 5.0F, 5.0F }, 1.0F);
  }

  // draws the temperature curve, broken at the given split indices
  private void drawSegments(Canvas paramCanvas, float height, float hourWidth)
  {
    if (this.splitIndices.size() == 0)
    {
      drawSegment(paramCanvas, height, hourWidth, this.temps);
      return;
    }
    // Pieces are [0, s0), then [s(i-1), s(i)), then [s(last), size); for example, splits 5 and 9
    // over 12 records give 0–5, 5–9 and 9–12. The indices must rise and stay within 0..size, or
    // subList throws.
    for (int i = 0; i < this.splitIndices.size(); i++)
    {
      // With one split, both pieces are drawn in the loop's single pass.
      if (this.splitIndices.size() == 1)
      {
        this.splitIndex = ((Integer)this.splitIndices.get(i)).intValue();
        drawSegment(paramCanvas, height, hourWidth, this.temps.subList(0, this.splitIndex));
        drawSegment(paramCanvas, height, hourWidth, this.temps.subList(this.splitIndex, this.temps.size()));
      }
      else
      {
List localList;
        if (i == 0)
        {
          this.splitIndex = ((Integer)this.splitIndices.get(i)).intValue();
          localList = this.temps.subList(0, this.splitIndex);
        }
        else
        {
          this.previousSplit = ((Integer)this.splitIndices.get(i - 1)).intValue();
          this.splitIndex = ((Integer)this.splitIndices.get(i)).intValue();
          localList = this.temps.subList(this.previousSplit, this.splitIndex);
        }
        drawSegment(paramCanvas, height, hourWidth, localList);
        if (i == this.splitIndices.size() - 1)
        {
          this.splitIndex = ((Integer)this.splitIndices.get(i)).intValue();
          drawSegment(paramCanvas, height, hourWidth, this.temps.subList(this.splitIndex, this.temps.size()));
        }
      }
    }
  }

  private void drawSegment(Canvas paramCanvas, float height, float hourWidth, List paramList)
  {
    this.paint.setShader(this.shader);
    this.paint.setPathEffect(null);
    this.paint.setStrokeWidth(5.0F);
    this.paint.setStyle(Paint.Style.STROKE);
    // The plot height is split into 80 steps of a tenth of a degree starting at 34.0; for example,
    // 37.5 sits 35 steps above the bottom margin. The extra 3 plus half the label height lifts
    // each point. labelBounds still holds the hour-label size measured in the previous draw (empty
    // on the first), because the labels are drawn after the curve.
    float unitHeight = (height - this.bottomMargin - this.topMargin) / 80.0F;
    // A single record has no line to draw, so it becomes a dot; an empty list falls through to an
    // empty path.
    if (paramList.size() == 1)
    {
      paramCanvas.drawPoint(this.leftMargin + timeToOffset(((Temp)paramList.get(0)).getRecordDate(), hourWidth), height - this.bottomMargin - unitHeight * (10.0F * ((Temp)paramList.get(0)).getTemp() - 340.0F) - (3 + this.labelBounds.height() / 2), this.paint);
      return;
    }
    // long lists are drawn as several overlapping paths
    if (paramList.size() > 400)
    {
      int i = paramList.size() / 3;
      int j = i * 2;
      Path localPath1 = new Path();
      Path localPath2 = new Path();
      Path localPath3 = new Path();
      drawCurve(localPath1, paramList.subList(0, i), paramCanvas, hourWidth, unitHeight);
      // Each later slice starts one element early, so consecutive paths share an endpoint and the
      // line stays joined; for example, 600 records give 0–200, 199–400 and 399–600.
      drawCurve(localPath2, paramList.subList(i - 1, j), paramCanvas, hourWidth, unitHeight);
      drawCurve(localPath3, paramList.subList(j - 1, paramList.size()), paramCanvas, hourWidth, unitHeight);
      return;
    }
    if (paramList.size() > 200)
    {
      // The same overlap with halves; for example, 300 records give 0–150 and 149–300.
      int k = paramList.size() / 2;
      Path localPath4 = new Path();
      Path localPath5 = new Path();
      drawCurve(localPath4, paramList.subList(0, k), paramCanvas, hourWidth, unitHeight);
      drawCurve(localPath5, paramList.subList(k - 1, paramList.size()), paramCanvas, hourWidth, unitHeight);
      return;
    }
    Path localPath6 = new Path();
    drawCurve(localPath6, paramList, paramCanvas, hourWidth, unitHeight);
  }

  private void drawCurve(Path paramPath, List paramList, Canvas paramCanvas, float hourWidth, float unitHeight)
  {
    int i = 0;
    for (int j = 0; j < paramList.size(); j++)
    {
      Temp localTemp = (Temp)paramList.get(j);
      if (i == 0)
      {
        // Uses viewHeight, while drawSegment's single-point case uses its height argument; onDraw
        // passes viewHeight, so the two agree.
        paramPath.moveTo(this.leftMargin + timeToOffset(localTemp.getRecordDate(), hourWidth), this.viewHeight - this.bottomMargin - (10.0F * ((Temp)paramList.get(j)).getTemp() - 340.0F) * unitHeight - (3 + this.labelBounds.height() / 2));
        i = 1;
      }
      else
      {
        paramPath.lineTo(this.leftMargin + timeToOffset(localTemp.getRecordDate(), hourWidth), this.viewHeight - this.bottomMargin - (10.0F * ((Temp)paramList.get(j)).getTemp() - 340.0F) * unitHeight - (3 + this.labelBounds.height() / 2));
      }
    }
    paramCanvas.drawPath(paramPath, this.paint);
  }

  public final void setData(List temps, List splitIndices)
  {
    this.temps = temps;
    this.splitIndices = splitIndices;
    // The previous scaled bitmap is recycled before being replaced, and the shader built from it
    // is replaced further down.
    if ((this.scaledBitmap != null) && (!this.scaledBitmap.isRecycled()))
    {
      this.scaledBitmap.recycle();
      System.gc();
    }
    // This height comes from AutoUtils' design-size conversion, not from the laid-out height;
    // onDraw overwrites viewHeight with getHeight().
    this.viewHeight = AutoUtils.getPercentHeightSize(440);
    float height = this.viewHeight;
    int i = this.background.getWidth();
    int j = this.background.getHeight();
    // Scales the background to 20 px wide and viewHeight tall. Tiled with REPEAT, the bitmap gives
    // the stroke at each point the colour for that height. Until setData runs the shader is null,
    // and the curve uses the paint's current colour.
    float scaleX = 20.0F / i;
    float scaleY = height / j;
    Matrix localMatrix = new Matrix();
    localMatrix.postScale(scaleX, scaleY);
    this.scaledBitmap = Bitmap.createBitmap(this.background, 0, 0, i, j, localMatrix, true);
    this.shader = new BitmapShader(this.scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    invalidate();
  }

  @Override
  protected final void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    this.viewWidth = getWidth();
    Log.e("getheight", "" + getHeight());
    this.viewHeight = getHeight();
    // Computed in int arithmetic before becoming a float, so the fraction is dropped; for example,
    // 6420 usable px over 24 hours gives 267.
    float hourWidth = (this.viewWidth - this.rightMargin - this.leftMargin) / this.hoursShown;
    float rowHeight = (this.viewHeight - this.topMargin - this.bottomMargin) / 16.0F;
    for (int i = 0; i < 17; i++)    {
      // Even rows, 9 of the 17 lines and including the top and bottom edges, are solid; odd rows
      // are dashed.
      if (i % 2 == 0)      {
        this.paint.setColor(Color.parseColor(this.gridColor));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setPathEffect(null);
        paramCanvas.drawLine(this.leftMargin, this.topMargin + i * rowHeight, this.viewWidth - this.rightMargin, this.topMargin + i * rowHeight, this.paint);
      }
      else      {
        // Each dashed row is drawn as three paths, split at one and two thirds of viewWidth minus
        // rightMargin using int division.
        PathEffect localDashPathEffect = this.dashEffect;        Path localPath1 = new Path();        Path localPath2 = new Path();        Path localPath3 = new Path();        this.paint.setColor(Color.parseColor(this.gridColor));        this.paint.setStyle(Paint.Style.STROKE);        this.paint.setPathEffect(localDashPathEffect);        localPath1.moveTo(this.leftMargin, this.topMargin + (rowHeight * i)); localPath1.lineTo((this.viewWidth - this.rightMargin) / 3, this.topMargin + rowHeight * i);        localPath2.moveTo((this.viewWidth - this.rightMargin) / 3, this.topMargin + rowHeight * i); localPath2.lineTo((this.viewWidth - this.rightMargin) / 3 * 2, this.topMargin + rowHeight * i);        localPath3.moveTo((this.viewWidth - this.rightMargin) / 3 * 2, this.topMargin + rowHeight * i); localPath3.lineTo(this.viewWidth - this.rightMargin, this.topMargin + rowHeight * i);        paramCanvas.drawPath(localPath1, this.paint);        paramCanvas.drawPath(localPath2, this.paint);        paramCanvas.drawPath(localPath3, this.paint);
      }
    }
    // Draws 25 verticals for hours 0 through 24; the last one falls near the right plot edge.
    for (int j = 0; j < 25; j++)    {
      PathEffect localDashPathEffect = this.dashEffect;
      Path localPath = new Path();      this.paint.setColor(Color.parseColor(this.gridColor));
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setPathEffect(localDashPathEffect);
      localPath.moveTo(this.leftMargin + hourWidth * j, this.topMargin);      localPath.lineTo(this.leftMargin + hourWidth * j, this.viewHeight - this.bottomMargin);      paramCanvas.drawPath(localPath, this.paint);
    }
    // The curve is drawn over the grid but under the labels, which come next with the shader
    // cleared.
    drawSegments(paramCanvas, this.viewHeight, hourWidth);
    for (int k = 0; k < 25; k++)    {
      this.paint.setColor(Color.parseColor(this.labelColor));
      this.paint.setPathEffect(null);
      this.paint.setShader(null);
      this.paint.setStyle(Paint.Style.FILL);
      String str1 = Integer.toString(k);
      // Pads single digits, giving 00:00 through 24:00; each label is centred under its vertical
      // and sits one text height below the plot.
      String str2 = (str1.length() == 1 ? "0" : "") + str1 + ":00";
      this.paint.getTextBounds(str2, 0, str2.length(), this.labelBounds);
      int textHeight = this.labelBounds.height();
      int textWidth = this.labelBounds.width();
      paramCanvas.drawText(str2, this.leftMargin + k * hourWidth - textWidth / 2, this.viewHeight - this.bottomMargin + textHeight, this.paint);
    }
    initPaint();
  }

  @Override
  protected final void onMeasure(int paramInt1, int paramInt2)
  {
    // Width is six screen widths; height is the size from the parent's measure spec.
    int i = DensityUtil.getScreenWidth(this.activity) * 6;
    int j = View.MeasureSpec.getSize(paramInt2);
    setMeasuredDimension(i, j);
    Log.e("heightMeasureSpec", "heightMeasureSpec" + j);
  }
}
