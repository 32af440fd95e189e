/*
 * Static holder for one shared day list. The setter stores the given reference and the getter
 * returns that same object, so later changes to the list are seen by every reader.
 */
package com.garberia.medescan.remind;

import java.util.List;

/**
 * The repeat days last chosen (0 = Sunday .. 6 = Saturday), handed between the day chooser and the
 * add and edit screens. Null when nothing has been chosen yet.
 */
public final class RemindDaySelection {
	private static List selectedDays;

	public static List getSelectedDays() {
		return selectedDays;
	}

	public static void setSelectedDays(List days) {
		selectedDays = days;
	}
}
