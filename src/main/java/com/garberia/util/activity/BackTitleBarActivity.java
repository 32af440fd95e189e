/*
 * An Activity base whose title bar has a white background and a back button that closes the
 * screen. Every finish, from the button or elsewhere, plays a left-to-right slide in place of the
 * default exit transition.
 */
package com.garberia.util.activity;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garberia.medescan.R;
import com.garberia.util.TitleBarHelper;

public class BackTitleBarActivity extends MyActivity {
	
	/**
	 * final, so every subclass gets this same title bar.
	 */
	@Override
	protected final void initTitleBar() {
		RelativeLayout ly_titlebar = (RelativeLayout)this.findViewById(R.id.ly_titlebar);
		ImageButton backBtn = TitleBarHelper.setBackButton(this, R.drawable.titlebar_btn_white_back_sl);
		// Resources.getColor(int) resolves the color without a theme.
		ly_titlebar.setBackgroundColor(this.getResources().getColor(R.color.bgWhite));
		// The back button gets its click handler from FinishOnClickListener.
		backBtn.setOnClickListener(new FinishOnClickListener(this));
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish so these animations replace the default exit transition.
		this.overridePendingTransition(R.anim.in_lefttoright,R.anim.out_lefttoright);
	}
}
