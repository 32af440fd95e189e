/*
 * Scroll-end callback interface. updateDisplay is declared to throw ParseException, so callers
 * going through this type must handle it; WheelPicker's override throws nothing.
 */
package com.garberia.medescan.remind.wheel;

import java.text.ParseException;

/**
 * Told when a wheel has stopped scrolling. The wheel calls only onScrollFinished; updateDisplay is
 * the listener's own step, called from there.
 */
public interface OnWheelScrollListener
{
	void onScrollFinished(WheelView2 wheel);

	void updateDisplay(WheelView2 wheel) throws ParseException;
}
