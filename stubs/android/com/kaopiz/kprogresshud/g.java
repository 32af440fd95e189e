package com.kaopiz.kprogresshud;

/**
 * Stand-in for the progress HUD library's style: {@code a} is the spinning (indeterminate) style,
 * the only one ProgressHelper uses.
 */
public enum g {
	a
}
