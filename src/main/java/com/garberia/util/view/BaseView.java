/*
 * Gives drawn views a shared anti-aliased Paint built from a grey label colour and from sizes
 * scaled by AutoUtils. Subclasses must call initColors and initSizes before initPaint, because
 * initPaint reads textColor and textSize. Called before initColors, it passes null to
 * Color.parseColor and throws.
 */
package com.garberia.util.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.display.ColorHelper;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Base of the drawn scale views: one Paint, the label colour and the margins, sized like
 * TempTrendView so that the rows of both line up.
 */
public class BaseView extends View {
	protected Context context;
	protected Paint paint;
	protected String textColor;
	protected int textSize;
	protected int topMargin;
	protected int bottomMargin;

	public BaseView(Context context) {
		super(context);
		this.context = context;
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	protected void initColors() {
		// Kept as a hex string and parsed again each time setPaintColor is called.
		this.textColor = ColorHelper.getColorHex(this.context, R.color.graytext);
	}

	protected void initSizes() {
		// 20, 20 and 40 are design sizes that AutoUtils scales to the screen height, so text and
		// margins grow on taller screens.
		this.textSize = AutoUtils.getPercentHeightSize(20);
		this.topMargin = AutoUtils.getPercentHeightSize(20);
		this.bottomMargin = AutoUtils.getPercentHeightSize(40);
	}

	protected void initPaint() {
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(this.textSize);
		setPaintColor(this.textColor);
	}

	protected void setPaintColor(String color) {
		// Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
		this.paint.setColor(Color.parseColor(color));
	}
}
