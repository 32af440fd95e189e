/*
 * Every method looks a view up by id in the activity's content, so it must run after
 * setContentView with a layout that includes the title bar; otherwise findViewById returns null
 * and the call fails. Many public names forward to one worker, so changing setLeftButton changes
 * every left image-button alias. Only methods that go through show change visibility; the title
 * and the progress bar keep what the layout gives them.
 */
package com.garberia.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberia.medescan.R;

/**
 * Fills the title bar of a screen (layout/titlebar.xml, included by the screen's layout): the
 * title R.id.tv_title, the left and right image buttons R.id.ib_title_left / ib_title_right, the
 * left and right text buttons R.id.btn_title_left / btn_title_right, the right text
 * R.id.tv_title_right and the progress bar R.id.pb_title. Each part asked for is made visible
 * and returned, so the screen can switch on its id in onClick.
 */
public final class TitleBarHelper {

	public static void setTitle(Activity activity, int resId) {
		((TextView) activity.findViewById(R.id.tv_title)).setText(resId);
	}

	public static void setTitle(Activity activity, String title) {
		((TextView) activity.findViewById(R.id.tv_title)).setText(title);
	}

	public static void setTitleResource(Activity activity, int resId) {
		setTitle(activity, resId);
	}

	public static TextView createTitleView(Activity activity, String title) {
		TextView titleView = (TextView) activity.findViewById(R.id.tv_title);
		titleView.setText(title);
		return titleView;
	}

	/**
	 * The cast is unchecked and its type comes from the call site. Asking for the wrong type
	 * therefore fails with ClassCastException where the result is used, not here.
	 */
	private static <T extends View> T show(Activity activity, int id) {
		T view = (T) activity.findViewById(id);
		view.setVisibility(View.VISIBLE);
		return view;
	}

	private static ImageButton showImageButton(Activity activity, int id, int drawableId) {
		// Uses show, so the button becomes visible before its image is set.
		ImageButton button = show(activity, id);
		button.setImageResource(drawableId);
		return button;
	}

	public static ImageButton setLeftButton(Activity activity, int drawableId) {
		return showImageButton(activity, R.id.ib_title_left, drawableId);
	}

	public static ImageButton getLeftButton(Activity activity, int drawableId) {
		return setLeftButton(activity, drawableId);
	}

	public static ImageButton createLeftImageButton(Activity activity, int drawableId) {
		return setLeftButton(activity, drawableId);
	}

	public static ImageButton setLeftImageButton(Activity activity, int drawableId) {
		return setLeftButton(activity, drawableId);
	}

	public static ImageButton addLeftButton(Activity activity, int drawableId) {
		return setLeftButton(activity, drawableId);
	}

	public static ImageButton showLeftButton(Activity activity, int drawableId) {
		return setLeftButton(activity, drawableId);
	}

	public static ImageButton setBackButton(Activity activity, int drawableId) {
		return setLeftButton(activity, drawableId);
	}

	/**
	 * Shows the left image button without touching its drawable, keeping whatever the layout or an
	 * earlier call set.
	 */
	public static ImageButton getBackButton(Activity activity) {
		return show(activity, R.id.ib_title_left);
	}

	public static Button createLeftButton(Activity activity) {
		return show(activity, R.id.btn_title_left);
	}

	public static Button getLeftButton(Activity activity) {
		return createLeftButton(activity);
	}

	public static ImageButton setRightButton(Activity activity, int drawableId) {
		return showImageButton(activity, R.id.ib_title_right, drawableId);
	}

	public static ImageButton addRightButton(Activity activity, int drawableId) {
		return setRightButton(activity, drawableId);
	}

	public static Button createRightButton(Activity activity) {
		return show(activity, R.id.btn_title_right);
	}

	public static Button getRightButton(Activity activity) {
		return createRightButton(activity);
	}

	public static TextView getRightTextView(Activity activity) {
		return show(activity, R.id.tv_title_right);
	}

	/**
	 * Takes a string resource id; getRightText below does the same with a plain String.
	 */
	public static TextView setRightText(Activity activity, int resId) {
		TextView textView = getRightTextView(activity);
		textView.setText(resId);
		return textView;
	}

	public static TextView createRightTextView(Activity activity, int resId) {
		return setRightText(activity, resId);
	}

	public static TextView getRightText(Activity activity, String text) {
		TextView textView = getRightTextView(activity);
		textView.setText(text);
		return textView;
	}

	/**
	 * Only finds the bar. Unlike the other getters it leaves visibility alone, so the caller shows
	 * or hides it.
	 */
	public static ProgressBar getProgressBar(Activity activity) {
		return (ProgressBar) activity.findViewById(R.id.pb_title);
	}
}
