/*
 * ordinal() runs from 0 for JANUARY to 11 for DECEMBER, the same numbering as
 * java.util.Calendar.MONTH, so values()[calendar.get(Calendar.MONTH)] picks the matching month.
 */
package com.garberia.util.enums;

/** The months in calendar order, January first, with their English names. */
public enum MonthName {
	JANUARY("January"), FEBRUARY("February"), MARCH("March"), APRIL("April"), MAY("May"), JUNE("June"),
	JULY("July"), AUGUST("August"), SEPTEMBER("September"), OCTOBER("October"), NOVEMBER("November"),
	DECEMBER("December");

	public final String englishName;

	MonthName(String englishName) {
		this.englishName = englishName;
	}
}
