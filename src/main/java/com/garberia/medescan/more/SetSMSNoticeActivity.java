/*
 * Edits the stored SMS phone number. The field is prefilled from AppSettings, back finishes
 * without saving, and save stores the text only when it is non-empty and exactly 11 characters
 * long.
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

public class SetSMSNoticeActivity extends MyActivity implements View.OnClickListener {

	private EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_set_sms);
		initTitleBar();
		initWidgets();
	}

	@Override
	protected final void initWidgets() {
		phoneInput = (EditText) findViewById(R.id.more_sms_phone_number_et);
		phoneInput.setText(AppSettings.getSmsPhoneNumber(this));		
	}

	@Override
	protected final void initTitleBar() {
		TitleBarHelper.setTitle(this, R.string.more_sms_notice);

		ImageButton back = TitleBarHelper.createLeftImageButton(this, R.drawable.titlebar_btn_back_sl);
		TextView save = TitleBarHelper.createRightTextView(this, R.string.btn_ok);

		back.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back and save share this listener; other view ids match no case and are ignored.
		switch (v.getId()) {
		case R.id.ib_title_left:
			finish();
			break;
		case R.id.tv_title_right:
			// An empty field shows a toast without the shake used for a wrong length.
			if(phoneInput.getText().toString().isEmpty()){
				Toast.makeText(context, R.string.please_set_more_sms_phone_number, Toast.LENGTH_SHORT).show();
				return ;
			}
			else if(phoneInput.getText().toString().length()!=11){
				Toast.makeText(context, R.string.please_set_valid_more_sms_phone_number, Toast.LENGTH_SHORT).show();
				phoneInput.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
				return ;
			}
			// Reached only after both checks pass; the activity then closes.
			AppSettings.setSmsPhoneNumber(this,phoneInput.getText().toString());
			finish();
			break;

		}
	}
}
