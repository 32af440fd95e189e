/*
 * Posted by enterApp: opens the class chosen there with the prepared intent, then finishes the
 * splash screen.
 */
package com.garberia.medescan;

final class EnterAppRunnable implements Runnable {

	final LoadPage page;

	EnterAppRunnable(LoadPage p) {
		page = p;
	}

	@Override
	public final void run() {
		page.intent.setClass(page, page.className);
		page.startActivity(page.intent);
		page.finish();
	}
}
