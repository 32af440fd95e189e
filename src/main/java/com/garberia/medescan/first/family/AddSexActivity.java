/*
 * Asks for the family member's gender with two tappable layouts that work as a mutually exclusive
 * pair. A tap marks its own image selected, clears the other image and enables the next button.
 * The button writes 0 for female and 1 otherwise into the shared Family, then opens
 * AddHeightActivity with the same "add" value.
 */
package com.garberia.medescan.first.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garberia.medescan.R;
import com.garberia.util.AppManager;
import com.garberia.util.activity.BackTitleBarActivity;
import com.garberia.util.entity.Family;

/**
 * 添加性别.
 *
 */
public class AddSexActivity extends BackTitleBarActivity implements View.OnClickListener {

	/**
	 * 下一步
	 */
	private Button nextButton;
	private ImageView femaleImage, maleImage;
	private LinearLayout femaleLayout, maleLayout;
	private Family family;
	private int addMode;
	/**
	 * Boxed flags; both are false until the first tap, and after any tap at most one is true.
	 */
	private Boolean femaleSelected = false, maleSelected = false;

	@Override
	protected final void initViews() {
		nextButton = (Button) findViewById(R.id.activity_first_family_sex_button);
		femaleImage = (ImageView) findViewById(R.id.activity_first_family_sex_f_image);
		maleImage = (ImageView) findViewById(R.id.activity_first_family_sex_m_image);
		femaleLayout = (LinearLayout) findViewById(R.id.activity_first_family_sex_f_linear);
		maleLayout = (LinearLayout) findViewById(R.id.activity_first_family_sex_m_linear);
		femaleLayout.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		family = config.getFamily();
		AppManager.getInstance().addActivity(this);
		addMode = getIntent().getIntExtra("add", 0);
	}

	@Override
	protected final void setupViews() {
		// Must run after initViews, because setOnClickListener there makes the button clickable;
		// this disables it until a gender layout is tapped.
		nextButton.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_first_family_sex_f_linear:
			// Tapping the layout that is already selected skips the swap but still enables the
			// button.
			if (femaleSelected == false) {
				femaleImage.setSelected(true);
				maleImage.setSelected(false);
				femaleSelected = true;
				maleSelected = false;
			}
			nextButton.setClickable(true);
			break;
		case R.id.activity_first_family_sex_m_linear:
			if (maleSelected == false) {
				maleImage.setSelected(true);
				femaleImage.setSelected(false);
				maleSelected = true;
				femaleSelected = false;
			}
			nextButton.setClickable(true);
			break;
		case R.id.activity_first_family_sex_button:
			// The button can only be clicked after a layout tap, so femaleSelected being false
			// here means the male layout was tapped last, and gender 1 stands for male.
			if (femaleSelected) {
				family.setGender(0);
			}
			else {
				family.setGender(1);
			}
			Intent it = new Intent(context, AddHeightActivity.class);
			it.putExtra("add", addMode);
			startActivity(it);
			this.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_family_add_sex);
		initData();
		initViews();
		setupViews();
		initTitleBar();
	}

}
