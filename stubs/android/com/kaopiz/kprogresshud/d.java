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
 * dark panel. As ProgressHelper calls it: new d(context).a(style).a(label).a().b(),
 * then c() shows it, d() dismisses it, and a(label) on a showing HUD changes its label.
 */
public class d {
	private final Dialog dialog;
	private final TextView label;

	public d(Context context) {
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

	/** Sets the style; the spinner ({@link g#a}) is the only one. */
	public d a(g style) {
		return this;
	}

	/** Sets the label text. */
	public d a(String text) {
		label.setText(text);
		return this;
	}

	/** A builder step ProgressHelper chains without arguments; the stand-in has nothing to set for it. */
	public d a() {
		return this;
	}

	/** A builder step ProgressHelper chains without arguments; the stand-in has nothing to set for it. */
	public d b() {
		return this;
	}

	/** Shows the HUD. */
	public d c() {
		dialog.show();
		return this;
	}

	/** Dismisses the HUD if it is showing. */
	public void d() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
