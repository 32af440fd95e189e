/*
 * Collects dialog texts, listeners and options through chained setters, then build() inflates the
 * mydialog layout into a CustomDialog and fills or hides each section according to what was set.
 * Texts left null hide their views. Button clicks go through PositiveClickListener and
 * NegativeClickListener, which call back into this builder's listener fields. show() is build()
 * followed by Dialog.show(). The builder keeps its state after building, so it can build again,
 * and each build inflates a fresh view.
 */
package com.garberia.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.R;

/**
 * A custom,easy-to-use AlertDialog
 * 
 * 
 */
public final class DialogBuilder {
	/** The view from this builder's most recent build. */
	private View dialogView;
	/**
	 * Package-private so the button adapters can read it; they read it at click time, so replacing
	 * it after build changes what an already built dialog calls.
	 */
	DialogInterface.OnClickListener positiveListener;// 确认按钮监听
	DialogInterface.OnClickListener negativeListener;// 取消按钮监听
	private Context context;
	private String title;// 标题
	private String message;// 消息内容
	private String content;
	private String positiveText;// 确认按钮
	private String negativeText;// 取消按钮
	private View customView;
	/**
	 * Boxed so null means "never set"; build() treats a null showLine as false and leaves the
	 * dialog's cancelable flag untouched when cancelable is null.
	 */
	private Boolean showLine;
	private Boolean cancelable;
	private TextView showLineView;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;// 标题
		return this;
	}

	/**
	 * The content text only appears when a title is also set, because build() handles it inside
	 * the title branch.
	 */
	public DialogBuilder setRegisterContent() {
		this.content = (String) this.context
				.getText(R.string.user_register_dialog_tv_content);// 消息内容
		return this;
	}

	public DialogBuilder setTitleRes(int titleId) {
		this.title = (String) this.context.getText(titleId);
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;// 设置Message内容
		return this;
	}

	/**
	 * Labels the negative button with the btn_cancel string; the listener still decides what the
	 * click does.
	 */
	public DialogBuilder setCancelButton(
			android.content.DialogInterface.OnClickListener listener) {
		this.negativeText = (String) this.context.getText(R.string.btn_cancel);
		this.negativeListener = listener;
		return this;

	}

	public DialogBuilder setNegativeButton(String negativeText,
			android.content.DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setPositiveButton(int okResId,
			android.content.DialogInterface.OnClickListener listener) {
		this.positiveText = ((String) this.context.getText(okResId));
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setPositiveButton(String positiveRes,
			android.content.DialogInterface.OnClickListener listener) {
		this.positiveText = positiveRes;
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}

	public DialogBuilder setCancelable(Boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setShowLine(Boolean showLine) {
		this.showLine = showLine;
		return this;
	}

	/**
	 * Each call inflates a new view, replaces dialogView and creates a new CustomDialog; setters
	 * called later affect only later builds.
	 */
	public CustomDialog build() {
		LayoutInflater inflater = LayoutInflater.from(context);
		final CustomDialog dialog = new CustomDialog(context);
		dialogView = inflater.inflate(R.layout.mydialog, null);
		dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Without a title the whole topPanel is hidden, so message and content are dropped even if
		// set. Title, content and message are parsed as HTML, so a literal "<" or "&" in them
		// needs escaping.
		if (title != null) {
			((TextView) dialogView.findViewById(R.id.title)).setText(Html
					.fromHtml(title));
			if (content != null) {
				((TextView) dialogView.findViewById(R.id.content))
						.setText(Html.fromHtml(content));
			} else {
				dialogView.findViewById(R.id.content)
						.setVisibility(View.GONE);
			}
			if (message != null) {
				((TextView) dialogView.findViewById(R.id.message))
						.setText(Html.fromHtml(message));
			} else {
				dialogView.findViewById(R.id.message).setVisibility(
						View.GONE);
			}
		} else {
			dialogView.findViewById(R.id.topPanel).setVisibility(
					View.GONE);
		}

		// A button with text but no listener is shown, but no click handler is attached to it
		// here.
		if (positiveText != null) {
			((Button) dialogView.findViewById(R.id.positiveButton))
					.setText(positiveText);
			if (positiveListener != null) {
				dialogView.findViewById(R.id.positiveButton)
						.setOnClickListener(
								new PositiveClickListener(this, dialog));
			}
		} else {
			dialogView.findViewById(R.id.positiveButton).setVisibility(
					View.GONE);
		}

		if (negativeText != null) {
			((Button) dialogView.findViewById(R.id.negativeButton))
					.setText(negativeText);
			if (negativeListener != null) {
				dialogView.findViewById(R.id.negativeButton)
						.setOnClickListener(
								new NegativeClickListener(this, dialog));
			}
		} else {
			dialogView.findViewById(R.id.negativeButton).setVisibility(
					View.GONE);
		}

		// With a custom view, the line under it shows only when setShowLine(true) was called.
		if (customView != null) {

			// Empties the custom container and clears its background before adding the caller's
			// view with 20-pixel side margins. The margins are raw pixels, not density-scaled.
			dialogView.findViewById(R.id.custom).setBackgroundDrawable(null);
			((LinearLayout) dialogView.findViewById(R.id.custom))
					.removeAllViews();
			showLineView = (TextView) dialogView
					.findViewById(R.id.showline);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.leftMargin = 20;
			params.rightMargin = 20;
			((LinearLayout) dialogView.findViewById(R.id.custom)).addView(
					customView, params);
			// The line view under the custom view stays visible only for an explicit true.
			if (showLine == null || !showLine) {
				showLineView.setVisibility(View.GONE);
			}
		} else {
			dialogView.findViewById(R.id.custom).setVisibility(
					View.GONE);
		}

		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		// Applied after setCanceledOnTouchOutside(true), which makes the dialog cancelable again.
		if (cancelable != null) {
			dialog.setCancelable(cancelable);
		}

		return dialog;
	}

	/**
	 * Returns the shown dialog so the caller can dismiss it later.
	 */
	public CustomDialog show() {
		CustomDialog dialog = build();
		dialog.show();
		return dialog;
	}

}
