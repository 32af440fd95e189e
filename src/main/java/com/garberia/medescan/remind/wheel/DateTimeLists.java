/*
 * Plain holder of five string lists. All are empty at construction and are filled and read by
 * other classes through package access. picker is the DateTimePicker given to the constructor.
 */
package com.garberia.medescan.remind.wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of DateTimePicker's wheels, with the stored date of each day label.
 */
final class DateTimeLists
{
	final DateTimePicker picker;
	List<String> dayLabels = new ArrayList<String>();
	List<String> dayValues = new ArrayList<String>();
	List<String> amPmLabels = new ArrayList<String>();
	List<String> hourLabels = new ArrayList<String>();
	List<String> minuteLabels = new ArrayList<String>();

	DateTimeLists(DateTimePicker picker)
	{
		this.picker = picker;
	}
}
