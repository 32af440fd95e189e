/*
 * WheelAdapter over a raw list that is read live. The count and labels come from the list at each
 * call, so changes to the list show on the wheel's next draw.
 */
package com.garberia.medescan.remind.wheel;

import java.util.List;

/**
 * Wheel labels from a list; each item is shown through its toString.
 */
public class ArrayWheelAdapter implements WheelAdapter
{
	private List items;

	public ArrayWheelAdapter(List items)
	{
		this.items = items;
	}

	@Override
	public String getItem(int index)
	{
		// Indexes out of range give null, and WheelView2.onDraw skips null labels.
		if (index < 0 || index >= items.size())
			return null;
		return String.valueOf(items.get(index));
	}

	@Override
	public int getItemsCount()
	{
		return items.size();
	}

	/** The length of the longest label, which sets the wheel's width. */
	@Override
	public int getCurrentItem()
	{
		// Starting at -1 makes an empty list report -1, which WheelView2.onMeasure treats as
		// having no labels.
		int length = -1;
		for (Object item : items)
			length = Math.max(length, String.valueOf(item).length());
		return length;
	}
}
