/*
 * Dialog button listener that carries a result code fixed at construction. Any button closes the
 * dialog, hides the progress bar and restores the right button's text. Only code 0 goes on to open
 * UserLoginActivity and finish the registration screen.
 */
package com.garberia.medescan.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.garberia.medescan.R;

/**
 * 注册结果对话框：成功时进入登录界面
 * */
final class EmailRegisterResultListener implements android.content.DialogInterface.OnClickListener {
	EmailRegisterResultListener(UserRegisterEmailActivity useremailregisteractivity, int resultCode) {
		activity = useremailregisteractivity;
		this.resultCode = resultCode;
	}

	/**
	 * resultCode 0 means registration succeeded and opens login with the trimmed email and
	 * password. Any other code only resets the progress bar and button.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The button index i is never read; only resultCode picks the branch.
		Intent intent;
		switch (resultCode) {
		case 0:
			dialoginterface.dismiss();
			activity.progressBar.setVisibility(View.GONE);

			activity.rightButton.setText(R.string.user_login_title_register);
			intent = new Intent(activity.context, UserLoginActivity.class);
			// The extras use the keys "email" and "password", which UserLoginActivity has to read
			// under the same names.
			intent.putExtra("email", activity.emailEdit.getText().toString().trim());
			intent.putExtra("password", activity.passwordEdit.getText().toString().trim());
			activity.startActivity(intent);
			// Finishing removes registration from the back stack, so Back from login does not
			// return here.
			activity.finish();
			break;

		default:
			dialoginterface.dismiss();
			activity.progressBar.setVisibility(View.GONE);
			activity.rightButton.setText(R.string.user_login_title_register);
			break;
			
		}
	}

	private final UserRegisterEmailActivity activity;
	private final int resultCode;
}
