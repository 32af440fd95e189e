/*
 * Calls a SlideSwitch makes after a click, one for each new state.
 */
package com.garberia.util.view;

/**
 * Told by a SlideSwitch when the user turns it on or off.
 */
public interface ToggleListener {
	void onEnabled();

	void onDisabled();
}
