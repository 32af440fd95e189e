/*
 * Height step of adding a family member. A vertical ruler (VerticalCalibrationView) inside a
 * ScrollView is scrolled under a fixed arrow. The ruler spans 230 units in metric mode and 810
 * otherwise. The real geometry is set up in onWindowFocusChanged once views are measured: pixels
 * per unit, the arrow's screen position, the enlarged container height and the initial scroll. The
 * touch and next-button listeners work on the shared fields set there.
 */
package com.garberia.medescan.first.family;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.first.view.VerticalCalibrationView;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.AppManager;
import com.garberia.util.AppSettings;
import com.garberia.util.TempFormatter;
import com.garberia.util.activity.BackTitleBarActivity;
import com.garberia.util.entity.Family;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Field;

public class AddHeightActivity extends BackTitleBarActivity
{
  /**
   * Static and overwritten on every setup, so all instances share the ruler length of the last
   * unit mode used.
   */
  public static int calibrationMax = 230;
  private LinearLayout calibrationContainer;
  private VerticalCalibrationView calibrationView;
  private Button confirmButton;
  private ImageView arrowImage;

  TextView meterText;
  TextView centimeterText;
  Family family;
  float containerHeight;
  int addFlag;
  int markIndex = 0;
 
  private int scrollAdjust = 0;
  private int arrowY = 0;//箭头的位置
  private String[] heightParts = new String[2];
  int currentHeight = 0;
  /**
   * Container height divided by calibrationMax, set in onWindowFocusChanged.
   */
  float pixelsPerUnit = 0.0F;
  ScrollView calibrationScroll;
  
  /**
   * The arrow's distance below the status bar, expressed in ruler units.
   */
  private float unitOffset = 0.0F;
  public int selectedHeight = 0;
  int scrollY;

  @Override
  protected final void initViews()
  {
    this.confirmButton = ((Button)findViewById(R.id.activity_first_family_height_button));
    this.meterText = ((TextView)findViewById(R.id.activity_first_family_height_text_m));
    this.centimeterText = ((TextView)findViewById(R.id.activity_first_family_height_text_cm));
    this.arrowImage = ((ImageView)findViewById(R.id.activity_first_family_height_arrow));
    this.calibrationContainer = ((LinearLayout)findViewById(R.id.ll_calibration_view));
    this.calibrationScroll = ((ScrollView)findViewById(R.id.vertical_calibration_view));
    // In non-metric mode the meter text and unit are hidden, and the single value field shows the
    // unit's own label and starting text.
    if (AppSettings.getHeightUnit(this.context) != 1)
    {
      findViewById(R.id.activity_first_family_height_text_m).setVisibility(View.GONE);
      findViewById(R.id.activity_first_family_height_text_m_unit).setVisibility(View.GONE);
      ((TextView)findViewById(R.id.activity_first_family_height_text_cm_unit)).setText(R.string.more_unit_height_in);
      this.centimeterText.setText("40.6");
    }
    // Read during onCreate, before layout, and recomputed in onWindowFocusChanged.
    this.containerHeight = this.calibrationContainer.getMeasuredHeight();
    if (AppSettings.getHeightUnit(this.context) == 1)
    {
      calibrationMax = 230;
      return;
    }
    calibrationMax = 810;
    // For non-metric units the container is sized from 16200 and containerHeight set to 16200 ×
    // AutoUtils.getPercentHeight1px(); 16200 / 810 steps is 20 per step before that factor.
    AutoLayoutHelper.AutoLayoutParams autoParams = (AutoLayoutHelper.AutoLayoutParams)this.calibrationContainer.getLayoutParams();
    autoParams.getAutoLayoutInfo().addAttr(new HeightAttr((int)(16200.0F * AutoUtils.getPercentHeight1px() / AutoUtils.getPercentHeight1px()), 0, 0));
    ViewGroup.LayoutParams layoutParams = this.calibrationContainer.getLayoutParams();
    this.calibrationContainer.setLayoutParams(layoutParams);
    this.containerHeight = (16200.0F * AutoUtils.getPercentHeight1px());
  }

  @Override
  protected final void initData()
  {
    this.family = this.config.getFamily();
    AppManager.getInstance();
    AppManager.addActivity(this);
    // The add flag comes from the "add" intent extra and defaults to 0.
    this.addFlag = this.getIntent().getIntExtra("add", 0);
  }

  @Override
  protected final void initListeners()
  {
    this.calibrationScroll.setOnTouchListener(new HeightScrollTouchListener(this));
    this.confirmButton.setOnClickListener(new HeightNextClickListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_first_family_add_height);
    initData();
    initViews();
    initListeners();
    afterInit();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // currentHeight is 0 only before the first setup. Both branches below leave it nonzero, so a
    // later focus change just refreshes the metric text.
    if (this.currentHeight == 0)
    {
      int statusBarHeight;
      // the status bar height is read through the internal dimension resources
      try
      {
        Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
        Object dimen = dimenClass.newInstance();
        Field field = dimenClass.getField("status_bar_height");
        int resId = Integer.parseInt(field.get(dimen).toString());
        statusBarHeight = getResources().getDimensionPixelSize(resId);
      }
      catch (Exception e)
      {
    	  e.printStackTrace();
    	  // If the reflective lookup fails, the status bar is treated as 0 pixels high.
    	  statusBarHeight = 0;
      }
      int[] location = new int[2];
      this.arrowImage.getLocationOnScreen(location);
      // arrowY is the vertical center of the arrow on screen.
      int arrowTop = location[1];
      int arrowHeight = this.arrowImage.getMeasuredHeight();
      this.containerHeight = this.calibrationContainer.getMeasuredHeight();
      if (AppSettings.getHeightUnit(this.context) == 1)
      {
        calibrationMax = 230;
      }
      else
      {
    	  calibrationMax = 810;
    	  AutoLayoutHelper.AutoLayoutParams autoParams = (AutoLayoutHelper.AutoLayoutParams)this.calibrationContainer.getLayoutParams();
    	  autoParams.getAutoLayoutInfo().addAttr(new HeightAttr((int)(16200.0F * AutoUtils.getPercentHeight1px() / AutoUtils.getPercentHeight1px()), 0, 0));
    	  ViewGroup.LayoutParams fixedParams = this.calibrationContainer.getLayoutParams();
    	  this.calibrationContainer.setLayoutParams(fixedParams);
    	  this.containerHeight = (16200.0F * AutoUtils.getPercentHeight1px());
      }
      // For example, a 4600-pixel container over 230 units gives 20 pixels per unit.
      this.pixelsPerUnit = this.containerHeight / calibrationMax;
      this.arrowY = arrowTop + arrowHeight / 2;
      Log.e("PixelConvertUtil.getScreenHeight(this)","PixelConvertUtil.getScreenHeight(this)"+DensityUtil.getScreenHeight(this));
      // The container grows by the screen space below the arrow plus one pixel, so the ruler's end
      // can still scroll up to the arrow.
      float bottomSpace = DensityUtil.getScreenHeight(this) - this.arrowY;
      float offset = (this.arrowY - statusBarHeight) / this.pixelsPerUnit;
      this.unitOffset = offset;
      int newHeight = (int)(this.containerHeight + bottomSpace + 1.0F);
      AutoLayoutHelper.AutoLayoutParams autoParams = (AutoLayoutHelper.AutoLayoutParams)this.calibrationContainer.getLayoutParams();
      autoParams.getAutoLayoutInfo().addAttr(new HeightAttr((int)(newHeight / AutoUtils.getPercentHeight1px()), 0, 0));
      ViewGroup.LayoutParams layoutParams = this.calibrationContainer.getLayoutParams();
      this.calibrationContainer.setLayoutParams(layoutParams);
      // The ruler view is rebuilt with that bottom space and replaces any earlier child.
      this.calibrationView = new VerticalCalibrationView(this, bottomSpace);
      this.calibrationContainer.removeAllViews();
      this.calibrationContainer.addView(this.calibrationView);
      int startHeight = 104;
      if (AppSettings.getHeightUnit(this.context) != 1)
        startHeight = 494;
      boolean metric = AppSettings.getHeightUnit(this.context) == 1;
      if (metric)
      {
        // Example: with unitOffset 27, scrollUnits = -27 + 230 - 104 + 29 = 128. At 20 pixels per
        // unit that scrolls to y = 2560, and the texts become "1" and "04".
        int scrollUnits = -(int)this.unitOffset + calibrationMax - startHeight + 30 - 1;
        this.calibrationScroll.scrollTo((int)this.containerHeight, (int)(this.pixelsPerUnit * scrollUnits));
        String rounded = Float.toString(TempFormatter.round(startHeight / 100.0F, 100));
        this.heightParts = rounded.split("\\.");
        this.meterText.setText(Integer.toString(startHeight).substring(0, 1));
        this.centimeterText.setText(Integer.toString(startHeight).substring(1, 3));
        this.currentHeight = startHeight;
      }
      else
      {
        // Non-metric mode scrolls by startValue 494 times pixelsPerUnit and sets currentHeight to
        // 406 without touching the texts.
        this.currentHeight = 406;
        float startValue = startHeight;
        Log.e("text"," (int) (text * scrollViewGap)::" + (int) (this.pixelsPerUnit * startValue));
        this.calibrationScroll.scrollTo((int)this.containerHeight, (int)(startValue * this.pixelsPerUnit));
      }
    }
    else
    {
      boolean metric = AppSettings.getHeightUnit(this.context) == 1;
      if (metric)
      {
        // For example, 175 shows "1" in the meter field, and the remainder 75 goes through
        // UnitConverter.padTwoDigits.
        this.meterText.setText("" + this.currentHeight / 100);
        this.centimeterText.setText(UnitConverter.padTwoDigits(this.currentHeight % 100));
      }
    }
  }
}
