/*
 * Wraps what and obj in a pooled Message and queues it on the handler's own thread, so worker
 * threads can update a screen.
 */
package com.garberia.util;

import android.os.Handler;
import android.os.Message;

/**
 * Sends a message to a screen's handler. A screen that is not open has no handler yet, so a null
 * handler is skipped.
 */
public final class MessageSender {
	public static void sendMessage(int what, Handler handler, Object obj) {
		if (handler == null) {
			return;
		}
		Message message = handler.obtainMessage(what, obj);
		handler.sendMessage(message);
	}
}
