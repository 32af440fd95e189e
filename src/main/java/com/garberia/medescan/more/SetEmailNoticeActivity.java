/*
 * Edits the stored notification email address. The field is prefilled from AppSettings, and the
 * back control finishes without saving. The save control stores the text only when it is non-empty
 * and matches an address pattern; otherwise it shows a toast and shakes the field.
 */
package com.garberia.medescan.more;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetEmailNoticeActivity extends MyActivity implements
		View.OnClickListener {
	private EditText emailInput;

	@Override
	protected final void initWidgets() {
		this.emailInput = ((EditText) findViewById(R.id.more_email_phone_number_et));
		this.emailInput.setText(AppSettings.getEmailAddress(this));
	}

	@Override
	protected final void initTitleBar() {
		TitleBarHelper.setTitle(this, R.string.more_email_notice);

		ImageButton back = TitleBarHelper.createLeftImageButton(this, R.drawable.titlebar_btn_back_sl);
		TextView save = TitleBarHelper.createRightTextView(this, R.string.btn_ok);

		back.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back and save share this listener; clicks from any other view id match no case and do
		// nothing.
		switch (id) {
		case R.id.ib_title_left:
			finish();
			break;
		case R.id.tv_title_right:
			if (this.emailInput.getText().toString().isEmpty()) {
				Toast.makeText(this.context, R.string.please_set_more_email_address,
						Toast.LENGTH_SHORT).show();
				this.emailInput.startAnimation(AnimationUtils.loadAnimation(
						this.context, R.anim.shake));
				return;
			}
			String email = this.emailInput.getText().toString();
			Pattern pattern = Pattern
					.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
			Matcher matcher = pattern.matcher(email);
			if (!matcher.matches()) {
				Toast.makeText(this.context,
						R.string.please_set_valid_more_email_address,
						Toast.LENGTH_SHORT).show();
				this.emailInput.startAnimation(AnimationUtils.loadAnimation(
						this.context, R.anim.shake));
				return;
			}
			// Reached only after both checks pass; the activity closes right after saving.
			AppSettings.setEmailAddress(this, this.emailInput.getText().toString());
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_set_email);
		initTitleBar();
		initWidgets();
	}
}
