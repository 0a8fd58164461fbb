/*
 * Builds a month grid of day buttons inside the owner window and writes the clicked date back into
 * a DateField. setDateField stores the target field, keeps the field's current date as the
 * highlighted selection and moves shownMonth to the first day of that month, or of the server's
 * current month. refreshDays rebuilds the whole grid from shownMonth whenever setDateField or a
 * navigation button changes it. A day click, "今天", "清除", "关闭" and Escape all end in pick or close,
 * and close only hides the owner window. Until setDateField is given a field, dateField is null
 * and picking a date only hides the window.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Month calendar shown in the DatePickerWindow under a DateField. Clicking a day puts that date
 * into the field and closes the window; "今天" picks today, "清除" empties the field, and Escape
 * or "关闭" closes the window without changing the field.
 */
public class DatePicker extends JPanel {

	private static final long serialVersionUID = 20100317L;

	/**
	 * Header order starts on Sunday, which matches firstWeekDay being measured from
	 * Calendar.SUNDAY in refreshDays; indexes 0 and 6 are drawn red.
	 */
	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private static final Color HEADER_COLOR = GF.UI.COLOR_MAINSOFT_SKYBLUE;
	private static final Color SELECTED_COLOR = GF.UI.COLOR_SELECTION_DEFAULT_BCK;
	private static final Color TODAY_COLOR = GF.UI.COLOR_TABLE_LIGHTRED;

	/**
	 * Window hidden by close; when it is null, close does nothing.
	 */
	private final Window owner;
	private DateField dateField;

	/** First day of the month shown. */
	private final Calendar shownMonth = Calendar.getInstance();
	/** The date of the field when the picker opened, or null. */
	private Calendar selected;

	private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
	/**
	 * Zero rows with seven columns lets GridLayout add rows as needed: one row of weekday headers,
	 * then the leading blanks and the days, wrapping every seven cells.
	 */
	private final JPanel dayPanel = new JPanel(new GridLayout(0, 7, 1, 1));

	public DatePicker(Window owner_) {
		super(new BorderLayout());
		owner = owner_;
		init();
	}

	private void init() {
		setBorder(BorderFactory.createLineBorder(GF.UI.COLOR_UNDERLINE));
		setBackground(Color.WHITE);

		JPanel north = new JPanel(new BorderLayout());
		north.setBackground(HEADER_COLOR);
		north.add(makeNavButton("<<", Calendar.YEAR, -1), BorderLayout.WEST);
		JPanel monthNav = new JPanel(new BorderLayout());
		monthNav.setOpaque(false);
		monthNav.add(makeNavButton("<", Calendar.MONTH, -1), BorderLayout.WEST);
		monthLabel.setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
		monthNav.add(monthLabel, BorderLayout.CENTER);
		monthNav.add(makeNavButton(">", Calendar.MONTH, 1), BorderLayout.EAST);
		north.add(monthNav, BorderLayout.CENTER);
		north.add(makeNavButton(">>", Calendar.YEAR, 1), BorderLayout.EAST);
		add(north, BorderLayout.NORTH);

		dayPanel.setBackground(Color.WHITE);
		// Room for seven columns of 30 pixels and seven rows of 22: the header row plus up to six
		// week rows. For example, a 31-day month starting on Saturday needs 6 blanks + 31 days =
		// 37 cells, which is six rows.
		dayPanel.setPreferredSize(new Dimension(7 * 30, 7 * 22));
		add(dayPanel, BorderLayout.CENTER);

		JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));
		south.setBackground(Color.WHITE);
		south.add(makeCommandButton("今天", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Calendar today = Calendar.getInstance();
				// Today comes from the server clock, as does the today highlight in refreshDays,
				// so the button and the highlight agree.
				today.setTimeInMillis(SBTCtapi.getCurrentServerTimeMillis());
				pick(today.getTime());
			}
		}));
		south.add(makeCommandButton("清除", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pick(null);
			}
		}));
		south.add(makeCommandButton("关闭", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		}));
		add(south, BorderLayout.SOUTH);

		// Bound for the whole focused window rather than for this panel, so Escape still works
		// although the buttons of the picker are all non-focusable.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		getActionMap().put("close", new AbstractAction() {
			private static final long serialVersionUID = 20100317L;

			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		// Day 1 makes DAY_OF_WEEK in refreshDays give the weekday the month starts on, and lets
		// the navigation steps land on the first of the target month.
		shownMonth.set(Calendar.DAY_OF_MONTH, 1);
		refreshDays();
	}

	/**
	 * Each click adds amount to the given Calendar field of shownMonth (MONTH for "<" and ">",
	 * YEAR for "<<" and ">>") and redraws; Calendar carries the year over when a month step
	 * crosses December or January.
	 */
	private JButton makeNavButton(String text, final int field, final int amount) {
		JButton rtn = new JButton(text);
		rtn.setMargin(new Insets(0, 2, 0, 2));
		rtn.setFocusable(false);
		rtn.setContentAreaFilled(false);
		rtn.setBorderPainted(false);
		rtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				shownMonth.add(field, amount);
				refreshDays();
			}
		});
		return rtn;
	}

	private JButton makeCommandButton(String text, ActionListener l) {
		JButton rtn = new JButton(text);
		rtn.setFont(GF.UI.SBT_CLIENT_FONT_12);
		rtn.setMargin(new Insets(1, 4, 1, 4));
		rtn.setFocusable(false);
		rtn.addActionListener(l);
		return rtn;
	}

	/**
	 * Opens the picker for the field, on the month of its date, or of today when it has none.
	 */
	public void setDateField(DateField dateField_) {
		dateField = dateField_;
		Date date_ = dateField_ == null ? null : dateField_.getDate();
		// A date whose time is zero or negative is treated as no date, so no day is highlighted as
		// selected and the server's current month is shown.
		if (date_ != null && date_.getTime() > 0) {
			selected = Calendar.getInstance();
			selected.setTime(date_);
		} else {
			selected = null;
		}
		shownMonth.setTimeInMillis(selected == null ? SBTCtapi.getCurrentServerTimeMillis() : selected.getTimeInMillis());
		shownMonth.set(Calendar.DAY_OF_MONTH, 1);
		refreshDays();
	}

	public DateField getDateField() {
		return dateField;
	}

	private void refreshDays() {
		monthLabel.setText(shownMonth.get(Calendar.YEAR) + "年" + (shownMonth.get(Calendar.MONTH) + 1) + "月");
		dayPanel.removeAll();
		for (int i = 0; i < WEEK_DAYS.length; i++) {
			JLabel l = new JLabel(WEEK_DAYS[i], SwingConstants.CENTER);
			l.setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
			l.setForeground(i == 0 || i == 6 ? Color.RED : GF.UI.SBT_CLIENT_FONT_COLOR);
			dayPanel.add(l);
		}
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(SBTCtapi.getCurrentServerTimeMillis());
		// Offset of day 1 from Sunday, 0 to 6. For a month that starts on Wednesday, DAY_OF_WEEK
		// is 4 and the offset is 4 - 1 = 3, so three blank labels come before day 1.
		int firstWeekDay = shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		for (int i = 0; i < firstWeekDay; i++) {
			dayPanel.add(new JLabel());
		}
		int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			// Each button keeps its own clone, so later navigation that changes shownMonth does
			// not change the date it picks; the picked Date also keeps shownMonth's time of day,
			// taken from the field's date or the server clock.
			final Calendar c = (Calendar) shownMonth.clone();
			c.set(Calendar.DAY_OF_MONTH, day);
			JButton b = new JButton(String.valueOf(day));
			b.setMargin(new Insets(0, 0, 0, 0));
			b.setFont(GF.UI.SBT_CLIENT_FONT_12);
			b.setFocusable(false);
			b.setBorderPainted(false);
			b.setBackground(Color.WHITE);
			// The selection colour wins when the selected day is also today.
			if (isSameDay(c, selected)) {
				b.setBackground(SELECTED_COLOR);
			} else if (isSameDay(c, today)) {
				b.setBackground(TODAY_COLOR);
			}
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pick(c.getTime());
				}
			});
			dayPanel.add(b);
		}
		// removeAll and add do not lay the panel out again by themselves, so revalidate and
		// repaint are needed to show the new grid.
		dayPanel.revalidate();
		dayPanel.repaint();
	}

	/**
	 * Compares only year and day of year, so the time of day does not matter; returns false when
	 * either side is null, so a missing selection never highlights a day.
	 */
	private static boolean isSameDay(Calendar a, Calendar b) {
		return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Puts the date (null to empty the field) into the field, tells its listeners and closes.
	 */
	private void pick(Date date_) {
		// With a null date the field is emptied. Listeners are told after setDate, so they see the
		// new value.
		if (dateField != null) {
			dateField.setDate(date_);
			dateField.fireValueChangedEvent();
		}
		close();
	}

	private void close() {
		if (owner != null) {
			owner.setVisible(false);
		}
	}
}
