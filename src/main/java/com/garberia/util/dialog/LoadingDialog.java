/*
 * Modal progress window: the constructor inflates the progress layout, keeps its progress bar and
 * message text, attaches the enteralpha animation to the view and turns off closing by outside
 * taps; setMessage then changes the shown text.
 */
package com.garberia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberia.medescan.R;

/**
 * 
 * @Description 进度条显示框
 * @file LoadingDialog.java
 * @class LoadingDialog
 */
public final class LoadingDialog extends Dialog {
	
	private Context context = null;
	private ProgressBar progressBar;
	private View dialogView;
	private TextView messageText;
	
	public LoadingDialog(Context context) {
		super(context, R.style.myDialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.my_dialog_progressbar, null);
		this.progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
		this.messageText = (TextView) dialogView.findViewById(R.id.dialog_text);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.enteralpha);
		dialogView.setAnimation(anim);
		// Outside taps are ignored, but the dialog stays cancelable, so the back key can still
		// close it.
		this.setCanceledOnTouchOutside(false);
		this.setContentView(dialogView);
	}
	
	public final void setMessage(String message) {
		// Skips the update when the layout has no dialog_text view.
		if (messageText != null)
			messageText.setText(message);
	}
	
	@Override
	public final void dismiss(){
		super.dismiss();
	}
}
