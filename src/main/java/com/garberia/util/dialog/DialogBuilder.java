/*
 * Collects texts, a custom view, button labels and listeners through chained setters, then builds
 * a styled CustomDialog from them in create(). Each optional part is shown with its value, or
 * hidden with GONE when the value is null, so unset parts leave no empty space. Button clicks go
 * through PositiveListener and NegativeListener, which read this builder's listener fields at
 * click time, so those fields are package-private. Each call to create() inflates a new view and
 * returns a new dialog.
 */
package com.garberia.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.R;

public final class DialogBuilder {
	private String title;
	private String customTitle;
	private String message;
	private String positiveText;
	private String negativeText;
	private Context context;
	private View customView;
	private TextView showLineView;
	private Boolean showLineEnabled;
	private Boolean cancelable;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	/**
	 * Holds the view inflated by the latest create() call and is replaced on each call.
	 */
	private View dialogView = null;
	public DialogBuilder(Context paramContext)
	{
		this.context = paramContext;
	}

	public final CustomDialog create() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		CustomDialog customDialog = new CustomDialog(this.context);
		dialogView = layoutInflater.inflate(R.layout.my_dialog, null);
		customDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		if (this.title != null){
			((TextView)dialogView.findViewById(R.id.title)).setText(this.title);
		}else {
			dialogView.findViewById(R.id.title).setVisibility(View.GONE);
		}

		if (this.message != null){
			((TextView)dialogView.findViewById(R.id.message)).setText(this.message);
		}else {
			dialogView.findViewById(R.id.message).setVisibility(View.GONE);
		}

		if (this.customTitle != null){
			((TextView)dialogView.findViewById(R.id.custom_title)).setText(this.customTitle);
		}else {
			dialogView.findViewById(R.id.custom_title).setVisibility(View.GONE);
		}

		// A custom view takes the place of the top panel: topPanel is hidden and customPanel
		// shown. The custom container is cleared of its background and children, so customView is
		// its only child and fills it.
		if (this.customView != null){
			dialogView.findViewById(R.id.topPanel).setVisibility(View.GONE);
			dialogView.findViewById(R.id.customPanel).setVisibility(View.VISIBLE);

			dialogView.findViewById(R.id.custom).setBackgroundDrawable(null);
			((LinearLayout)dialogView.findViewById(R.id.custom)).removeAllViews();

			this.showLineView = (TextView)dialogView.findViewById(R.id.showline);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			((LinearLayout)dialogView.findViewById(R.id.custom)).addView(this.customView, layoutParams);

		// The showline view is looked up only in this branch, so showLineEnabled matters only when
		// a custom view is set; the line is hidden when the flag is false.
		if (!this.showLineEnabled)
			this.showLineView.setVisibility(View.GONE);
		}
		else{
			dialogView.findViewById(R.id.customPanel).setVisibility(View.GONE);
		}

		if (this.positiveText != null){
			((Button)dialogView.findViewById(R.id.positiveButton)).setText(this.positiveText);
			// With text but no listener, the button is still shown but gets no click handler of
			// its own.
			if (this.positiveListener != null){
				dialogView.findViewById(R.id.positiveButton).setOnClickListener(new PositiveListener(this, customDialog));
			}
		}else {
			dialogView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		if (this.negativeText != null){
			((Button)dialogView.findViewById(R.id.negativeButton)).setText(this.negativeText);
			if (this.negativeListener != null){
				dialogView.findViewById(R.id.negativeButton).setOnClickListener(new NegativeListener(this, customDialog));
			}
		}else {
			dialogView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		customDialog.setContentView(dialogView);
		customDialog.setCanceledOnTouchOutside(true);
		// Applied after setCanceledOnTouchOutside(true), which makes the dialog cancelable again.
		if (this.cancelable != null)
			customDialog.setCancelable(this.cancelable);
		return customDialog;
	}
	
	
	/**
	 * Each setter stores its value and returns this so calls can be chained; the values are read
	 * only when create() runs.
	 */
	public final DialogBuilder setShowLineEnabled(Boolean showLineEnabled){
		this.showLineEnabled = showLineEnabled;
		return this;
	}
	
	public final DialogBuilder setCancelable(Boolean cancelable)
	{
		this.cancelable = cancelable;
		return this;
	}

	public final DialogBuilder setMessage(String message)
	{
		this.message = message;
		return this;
	}

	public final DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener positiveListener)
	{
		this.positiveText = text;
		this.positiveListener = positiveListener;
		return this;
	}
}
