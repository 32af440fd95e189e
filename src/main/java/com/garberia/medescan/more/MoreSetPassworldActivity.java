/*
 * Password-change screen with three fields: old, new and confirmation password. The enter button
 * is enabled only while all three fields hold text. Its click checks the network and the inputs
 * and requires the new and confirmation passwords to match, then shows progress and hands the old
 * and new strings to a ChangePasswordRunnable run through TaskExecutor. sendHandlerMessage lets
 * other code post a Message with one of the msg codes to the PasswordChangeHandler created in
 * onCreate.
 */
package com.garberia.medescan.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.NetworkUtils;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.config.Config;
import com.garberia.util.net.NetworkHelper;

public class MoreSetPassworldActivity extends MyActivity implements
		View.OnClickListener {
	Config config;
	private Activity activity = this;
	EditText oldPasswordInput;
	EditText confirmPasswordInput;
	EditText newPasswordInput;
	private Button enterButton;

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();

		TextView title = (TextView) this.activity.findViewById(R.id.tv_title);
		title.setText(R.string.more_alter_passworld);
		title.setTextSize(16.0F);

		Button back = TitleBarHelper.createLeftButton(this);
		back.setText(R.string.btn_cancel);
		back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		back.setBackgroundColor(getResources().getColor(R.color.transparent));
		back.setOnClickListener(new SetPasswordBackListener(this));
	}

	@Override
	protected final void initViews() {
		this.oldPasswordInput = ((EditText) findViewById(R.id.login_pwd));
		this.newPasswordInput = ((EditText) findViewById(R.id.new_pwd));
		this.confirmPasswordInput = ((EditText) findViewById(R.id.confirm_pwd));
		this.enterButton = ((Button) findViewById(R.id.enter_btn));
		this.enterButton.setOnClickListener(this);
		this.oldPasswordInput
				.addTextChangedListener(new OldPasswordWatcher(this));
		this.newPasswordInput
				.addTextChangedListener(new NewPasswordWatcher(this));
		this.confirmPasswordInput
				.addTextChangedListener(new ConfirmPasswordWatcher(this));
	}

	/**
	 * Returns true only when all three fields hold text, and sets the enter button's enabled state
	 * to match. For example, old "a", new "" and confirm "b" give false and a disabled button.
	 * Only emptiness is checked here, not whether new and confirm agree.
	 */
	final Boolean checkInputs() {
		String oldPassword = this.oldPasswordInput.getText().toString();
		String newPassword = this.newPasswordInput.getText().toString();
		String confirmPassword = this.confirmPasswordInput.getText().toString();
		if (oldPassword.length() > 0) {
			if ((newPassword.length() > 0) && (confirmPassword.length() > 0)) {
				this.enterButton.setEnabled(true);
				return Boolean.valueOf(true);
			}
			this.enterButton.setEnabled(false);
			return Boolean.valueOf(false);
		}

		this.enterButton.setEnabled(false);
		return Boolean.valueOf(false);
	}

	@Override
	public void onClick(View v) {
		// If NetworkHelper reports no network, the click ends here with no message shown.
		if (!NetworkHelper.isNetworkAvailable(this.activity)) {
			return;
		} else if (!checkInputs()) {
			return;
		}
		if (NetworkUtils.isNetworkAvailable(this.context)) {
			// New and confirmation must be equal strings; a mismatch only shows a toast and leaves
			// the fields unchanged.
			if (!this.newPasswordInput.getText().toString()
					.equals(this.confirmPasswordInput.getText().toString())) {
				showToast(R.string.more_alter_pwd);
			} else {
				String oldPasswordString = this.oldPasswordInput.getText()
						.toString();
				String newPasswordString = this.newPasswordInput.getText()
						.toString();
				// Progress is shown before the task is queued; an Exception thrown by either call
				// is logged and printed rather than propagated.
				try {
					ProgressHelper.showProgress(this, R.string.altering);
					TaskExecutor.execute(new ChangePasswordRunnable(
							MoreSetPassworldActivity.this, oldPasswordString,
							newPasswordString));
				} catch (Exception e) {
					Log.e("test", "e.getMessagexx():" + e.getMessage());
					e.printStackTrace();
				}
			}
		} else {
			showToast(R.string.checknet_login);
		}
	}

	/**
	 * Codes for Message.what, all distinct so a receiver can tell them apart.
	 */
	public final int msgStart = 1;
	public final int msgCancel = 0;
	public final int msgNetwork = 4;
	public final int msgTimeout = 3;
	public final int msgFailed = 6;
	public final int msgError = 22;
	public final int msgSuccess = 5;
	public final int msgResult = 10001;
	Handler handler;

	/**
	 * Builds a Message with the given code and payload and sends it to the activity's handler.
	 * While handler is still null, before onCreate assigns it, the message is dropped.
	 */
	static void sendHandlerMessage(MoreSetPassworldActivity activity,
			int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		if (activity.handler != null) {
			activity.handler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_set_password);
		initTitleBar();
		initViews();
		this.handler = new PasswordChangeHandler(this);
		// Starts disabled because every field is empty at first; initViews must already have
		// looked up enterButton.
		this.enterButton.setEnabled(false);
		this.config = ((Config) getApplicationContext());
	}

	final void showToast(int resId) {
		Toast.makeText(this, resId, 1000).show();
	}
}
