/*
 * Draws a vertical axis of temperature labels: a unit header followed by seven values from 41 down
 * to 35 in Celsius, or their Fahrenheit equivalents (each 1 °C step is 1.8 °F). The paint, margins
 * and textColor come from BaseView and its init methods. setUnit stores the unit and invalidates,
 * so onDraw redraws with the chosen array.
 */
package com.garberia.medescan.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.garberia.util.view.BaseView;

public class TempCoordinateView extends BaseView
{
	private String unit = "℃";
	private String[] degreesC = new String[] { "℃", "41", "40", "39", "38", "37", "36", "35" };
	private String[] degreesF = new String[] { "°F", "105.8", "104.0", "102.2", "100.4", "98.6", "96.8", "95.0" };

	public TempCoordinateView(Context paramContext)
	{
		super(paramContext);
		initColors();
		initSizes();
		initPaint();
	}

	public TempCoordinateView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		initColors();
		initSizes();
		initPaint();
	}

	public final void setUnit(String paramString)
	{
		this.unit = paramString;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas paramCanvas)
	{
		super.onDraw(paramCanvas);
		// Eight rows for eight entries; label j has its baseline at topMargin plus j rows, so the
		// header's baseline sits on topMargin.
		int rowHeight = (getHeight() - this.topMargin - this.bottomMargin) / 8;
		setPaintColor(this.textColor);
		int j = 0;
		// Any unit other than ℃ selects the Fahrenheit labels.
		if ("℃".equals(this.unit))
		{
			j = 0;
			while (j < this.degreesC.length)
			{
				drawLabel(paramCanvas, rowHeight, this.degreesC[j], j);
				j++;
			}
		}
		else
		{
			while (j < this.degreesF.length)
			{
				drawLabel(paramCanvas, rowHeight, this.degreesF[j], j);
				j++;
			}
		}
			initPaint();
	}

	private void drawLabel(Canvas canvas, int rowHeight, String text, int index)
	  {
	    canvas.drawText(text, 0.0F, topMargin + rowHeight * index, paint);
	  }
}
