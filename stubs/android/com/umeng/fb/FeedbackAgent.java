package com.umeng.fb;

import android.content.Context;

/** Stand-in for Umeng's user-feedback agent: a plain no-op, no feedback service or screen is rebuilt. */
public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
