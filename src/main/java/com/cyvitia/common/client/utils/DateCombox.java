/*
 * Builds year, month and day combo boxes with integer keys, each starting with a blank item keyed
 * -1. It keeps the day list matched to the chosen month and year, and reads the three selections
 * back as a Date. Month keys are zero-based to match Calendar.MONTH, so display "1" has key 0.
 * Callers create the three boxes, pass them to dispatchItemListener, and later call
 * getSelectedDate.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTComboBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

public class DateCombox {
	public final static String EMPTY_ITEM_DISPLAY = "";
	public final static int EMPTY_ITEM_KEY = -1;

	/**
	 * Offers 1901 to 2100 and preselects GF.NOW's year plus 1900.
	 */
	public static SBTComboBox getYearComboBox() {
		SBTComboBox yearComboBox = new SBTComboBox();
		yearComboBox.InsertItemAt(EMPTY_ITEM_KEY, EMPTY_ITEM_DISPLAY);
		for (int i = 1901; i <= 2100; i++) {
			yearComboBox.InsertItemAt(i, String.valueOf(i));
		}
		yearComboBox.setSelectedItemByKeyInit(1900 + GF.NOW.getYear());
		return yearComboBox;
	}

	public static SBTComboBox getMonthComboBox() {
		SBTComboBox monthComboBox = new SBTComboBox();
		monthComboBox.InsertItemAt(EMPTY_ITEM_KEY, EMPTY_ITEM_DISPLAY);
		for (int i = 1; i <= 12; i++) {
			monthComboBox.InsertItemAt(i - 1, String.valueOf(i));
		}
		monthComboBox.setSelectedItemByKeyInit(GF.NOW.getMonth());
		return monthComboBox;
	}

	public static SBTComboBox getDayComboBox() {
		SBTComboBox dayComboBox = new SBTComboBox();
		dayComboBox.InsertItemAt(EMPTY_ITEM_KEY, EMPTY_ITEM_DISPLAY);

		// month is zero-based
		int month = GF.NOW.getMonth();
		// Zero-based 3, 5, 8 and 10 are April, June, September and November, which get 30 days;
		// key 1 is February, with 28 days plus 29 in a leap year.
		if (month == 3 || month == 5 || month == 8 || month == 10) {
			for (int i = 1; i <= 30; i++) {
				dayComboBox.InsertItemAt(i, String.valueOf(i));
			}
		} else if (month == 1) {
			for (int i = 1; i <= 28; i++) {
				dayComboBox.InsertItemAt(i, String.valueOf(i));
			}
			int year = 1900 + GF.NOW.getYear();
			if (GF.isLeapYear(year)) {
				dayComboBox.InsertItemAt(29, String.valueOf(29));
			}
		} else {
			for (int i = 1; i <= 31; i++) {
				dayComboBox.InsertItemAt(i, String.valueOf(i));
			}
		}
		dayComboBox.setSelectedItemByKeyInit(GF.NOW.getDate());
		return dayComboBox;
	}

	/**
	 * Only the year and month boxes get the listener, and it rebuilds the day box. A year change
	 * matters only while February is selected.
	 */
	public static void dispatchItemListener(final SBTComboBox yearComboBox,
			final SBTComboBox monthComboBox, final SBTComboBox dayComboBox) {
		ItemListener listener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// A selection change fires DESELECTED for the old item and SELECTED for the new
				// one; skipping the first avoids rebuilding the days twice.
				if (e.getStateChange() == ItemEvent.DESELECTED)
					return;

				if (e.getSource() == yearComboBox) {
					int month = (Integer) monthComboBox.getSelectedItemKey();
					if (month != 1)
						return;

					dayComboBox.removeAllItems();
					dayComboBox.InsertItemAt(EMPTY_ITEM_KEY, EMPTY_ITEM_DISPLAY);
					for (int i = 1; i <= 28; i++) {
						dayComboBox.InsertItemAt(i, String.valueOf(i));
					}
					int year = (Integer) yearComboBox.getSelectedItemKey();
					if (GF.isLeapYear(year)) {
						dayComboBox.InsertItemAt(29, String.valueOf(29));
					}
				} else if (e.getSource() == monthComboBox) {
					int month = (Integer) monthComboBox.getSelectedItemKey();
					dayComboBox.removeAllItems();
					dayComboBox.InsertItemAt(EMPTY_ITEM_KEY, EMPTY_ITEM_DISPLAY);
					for (int i = 1; i <= 28; i++) {
						dayComboBox.InsertItemAt(i, String.valueOf(i));
					}
					// A blank month leaves days 1 to 28.
					if (month == EMPTY_ITEM_KEY)
						return;
					if (month == 1) {
						int year = (Integer) yearComboBox.getSelectedItemKey();
						if (GF.isLeapYear(year)) {
							dayComboBox.InsertItemAt(29, String.valueOf(29));
						}
						return;
					}
					if (month == 3 || month == 5 || month == 8 || month == 10) {
						for (int i = 29; i <= 30; i++) {
							dayComboBox.InsertItemAt(i, String.valueOf(i));
						}
					} else {
						for (int i = 29; i <= 31; i++) {
							dayComboBox.InsertItemAt(i, String.valueOf(i));
						}
					}
				}
			}
		};
		yearComboBox.addItemListener(listener);
		monthComboBox.addItemListener(listener);
	}

	public static Date getSelectedDate(SBTComboBox yearComboBox,
			SBTComboBox monthComboBox, SBTComboBox dayComboBox) {
		// Any blank box gives null.
		if ("".equals(yearComboBox.getSelectedItemDisplay())
				|| "".equals(monthComboBox.getSelectedItemDisplay())
				|| "".equals(dayComboBox.getSelectedItemDisplay()))
			return null;

		int year = (Integer) yearComboBox.getSelectedItemKey();
		int month = (Integer) monthComboBox.getSelectedItemKey();
		int day = (Integer) dayComboBox.getSelectedItemKey();
		// The Calendar starts at the current time, so the hour, minute and second come from now.
		// For year 2024, month key 1 and day 29 this yields 29 February 2024.
		Calendar cd = Calendar.getInstance();
		cd.set(Calendar.YEAR, year);
		cd.set(Calendar.MONTH, month);
		cd.set(Calendar.DAY_OF_MONTH, day);
		return cd.getTime();
	}
}
