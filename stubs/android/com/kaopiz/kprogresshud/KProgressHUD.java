package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the progress HUD library's HUD: a Dialog with a ProgressBar spinner and a label on a
 * dark panel. As ProgressHelper calls it: new KProgressHUD(context).setStyle(style).setLabel(label).a().b(),
 * then show() shows it, dismiss() dismisses it, and setLabel(label) on a showing HUD changes its label.
 * a() and b() are two argument-less builder steps whose meaning the calls do not show.
 */
public class KProgressHUD {
	private final Dialog dialog;
	private final TextView label;

	/** The HUD's style; the spinner is the only one ProgressHelper uses. */
	public enum Style {
		SPIN_INDETERMINATE
	}

	public KProgressHUD(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		panel.setPadding(padding, padding, padding, padding);
		panel.setBackgroundColor(0xCC000000);
		panel.addView(new ProgressBar(context));
		label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		panel.addView(label);
		dialog.setContentView(panel);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/** Sets the style; the spinner ({@link Style#SPIN_INDETERMINATE}) is the only one. */
	public KProgressHUD setStyle(Style style) {
		// The style is ignored and the spinner is always shown, while in KProgressHUD setStyle
		// picks the indicator view.
		return this;
	}

	/** Sets the label text. */
	public KProgressHUD setLabel(String text) {
		label.setText(text);
		return this;
	}

	/** A builder step ProgressHelper chains without arguments; the stand-in has nothing to set for it. */
	public KProgressHUD a() {
		return this;
	}

	/** A builder step ProgressHelper chains without arguments; the stand-in has nothing to set for it. */
	public KProgressHUD b() {
		return this;
	}

	/** Shows the HUD. */
	public KProgressHUD show() {
		dialog.show();
		return this;
	}

	/** Dismisses the HUD if it is showing. */
	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
