/*
 * Posted by DeviceBindingHandler 2300 ms after a successful bind; it finishes the binding screen
 * that handler belongs to.
 */
package com.garberia.medescan.first.device;

final class FinishActivityRunnable implements Runnable
{
        final DeviceBindingHandler handler;

        FinishActivityRunnable(final DeviceBindingHandler deviceBindingHandler) {
			this.handler = deviceBindingHandler;
		}

        @Override
        public final void run() {
            this.handler.activity.finish();
        }
    }
