package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's user-feedback agent: in place of its conversation screen, a plain dialog with
 * a text field and a Send button. Send keeps the text in {@link #sent} (nothing goes out) and closes.
 */
public class FeedbackAgent {
	/** The feedback sent, oldest first. */
	public static final List<String> sent = new ArrayList<String>();
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		final EditText text = new EditText(context);
		new AlertDialog.Builder(context).setView(text)
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sent.add(text.getText().toString());
					}
				}).show();
	}
}
