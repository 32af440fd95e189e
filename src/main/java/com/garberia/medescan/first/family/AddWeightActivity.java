/*
 * Shows a horizontal weight ruler and sets it up when the window first gains focus, which is when
 * the arrow and container have measured sizes. That setup picks kilograms or pounds and derives
 * pixelsPerUnit from the container width minus the arrow's centre. It then widens the container
 * through its auto-layout attributes, adds a HorizontalCalibrationView and scrolls to the start
 * value. Touch and next handling go to WeightScrollTouchListener and WeightNextClickListener,
 * which both receive the activity.
 */
package com.garberia.medescan.first.family;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.first.view.HorizontalCalibrationView;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.AppManager;
import com.garberia.util.AppSettings;
import com.garberia.util.TempFormatter;
import com.garberia.util.activity.BackTitleBarActivity;
import com.garberia.util.entity.Family;
import com.zhy.autolayout.attr.WidthAttr;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * 添加体重.
 *
 */
public class AddWeightActivity extends BackTitleBarActivity {

	private HorizontalCalibrationView calibrationView;
	/**
	 * 标定值.
	 */
	public static int calibrationTarget = 1810;
	/**
	 * Zero means the ruler has not been set up yet; the first focus pass sets it to the start
	 * value.
	 */
	float weightValue = 0;
	/**
	 * 下一步按钮
	 */
	private Button nextButton;
	private TextView unitText;
	Family family;
	private ImageView arrowImage;
	int offset = 0;
	private float containerWidth = 0;
	/**
	 * Ruler pixels per tenth of a unit. For example, an 18000 px container with the arrow centre
	 * at 540 px and a target of 1800 gives 17460 / 1800 = 9.7.
	 */
	float pixelsPerUnit = 0;
	int scrollX;
	private int scaleCenterX;
	TextView valueText;
	LinearLayout scaleContainer;
	HorizontalScrollView scrollView;
	int addMode;

	@Override
	protected final void initViews() {
		unitText = (TextView) findViewById(R.id.activity_first_family_weight_unti);
		scaleContainer = (LinearLayout) findViewById(R.id.ll_horizontal_calibration_view);
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_calibration_view);
		valueText = (TextView) findViewById(R.id.activity_first_family_weight_value);
		arrowImage = (ImageView) findViewById(R.id.activity_first_family_height_horizontal_arrow);
		nextButton = (Button) findViewById(R.id.activity_first_family_weight_button);
	}

	@Override
	protected final void initData() {
		family = config.getFamily();
		Log.v("test", "sss::::::" + family.getHeight());
		AppManager.getInstance().addActivity(this);
		addMode = getIntent().getIntExtra("add", 0);
	}

	@Override
	protected final void setupViews() {
		scrollView.setOnTouchListener(new WeightScrollTouchListener(this));
		nextButton.setOnClickListener(new WeightNextClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_family_add_weight);
		initData();
		initViews();
		setupViews();
		initTitleBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Focus changes fire on both gain and loss; once weightValue is set, later calls skip the
		// layout work and only redisplay the value through TempFormatter.round.
		if (weightValue != 0) {
			float value = TempFormatter.round(weightValue, 10);
			valueText.setText(Float.toString(value));
			return;
		}

		final int[] pos = new int[2];
		arrowImage.getLocationOnScreen(pos);
		// Screen x of the arrow's centre, used as the offset subtracted from the container width
		// and the screen width.
		scaleCenterX = pos[0] + arrowImage.getMeasuredWidth() / 2;
		containerWidth = scaleContainer.getMeasuredWidth();
		int startIndex;
		// Unit code 2 selects pounds: 3970 tenths, a container 10 dp wide per tenth, and a start
		// index of 357, shown as 35.7.
		if (AppSettings.getWeightUnit(context) == 2) {
			unitText.setText(R.string.more_unit_weight_lb);
			calibrationTarget = 3970;
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) scaleContainer.getLayoutParams();
			layoutParam.width = DensityUtil.dipToPx(context, calibrationTarget * 10);
			containerWidth = layoutParam.width;
			scaleContainer.setLayoutParams(layoutParam);
			startIndex = 357;
			weightValue = 35.7f;
			valueText.setText("35.7");
		}
		else {
			// Any other unit keeps the measured container width, with 1800 tenths and a start
			// index of 162, shown as 16.2. calibrationTarget is static, so each pass overwrites
			// the value for every instance.
			calibrationTarget = 1800;
			startIndex = 162;
			weightValue = 16.2f;
			valueText.setText("16.2");
		}
		pixelsPerUnit = (containerWidth - scaleCenterX) / (float) calibrationTarget;
		// Update the auto-layout width of the scale container
		((AutoLayoutHelper.AutoLayoutParams) scaleContainer.getLayoutParams()).getAutoLayoutInfo().addAttr(
				new WidthAttr(
						(int) (((int) (containerWidth + (DensityUtil.getScreenWidth(this) - scaleCenterX)) + 1)
								/ (AutoLayoutConifg.getInstance().getScreenWidth() * 1.0F / AutoLayoutConifg.getInstance().getDesignWidth())), 0, 0));
		// The width attribute added above is (container width + screen width - arrow centre + 1)
		// divided by the ratio of screen to design width. With 18000 + 540 + 1 and a ratio of 1080
		// / 720 = 1.5, that is 12360. Reassigning the params requests a new layout that applies
		// it.
		ViewGroup.LayoutParams lp = scaleContainer.getLayoutParams();
		scaleContainer.setLayoutParams(lp);
		scaleContainer.removeAllViews();
		calibrationView = new HorizontalCalibrationView(AddWeightActivity.this, DensityUtil.getScreenWidth(this)
				- scaleCenterX);
		// The scroll that follows goes to startIndex times pixelsPerUnit, for example 162 × 9.7 =
		// 1571.4, truncated to 1571 px.
		scaleContainer.addView(calibrationView);
		// 设置初始位置
		scrollView.scrollTo((int) (startIndex * pixelsPerUnit), scaleContainer.getMeasuredHeight());
	}
}
