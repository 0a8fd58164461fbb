/*
 * A labelled input line for dates whose text field is read-only until setEditable(true) is called.
 * The created text field takes its editable state from this object's own flag. The formatter wraps
 * the DateFormat held by SBTDateFormatter.THE_INSTANCE. main opens a small test frame.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.sbttable.SBTTextField;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class DateInputLine extends TextInputLine {

	/**
	 * Read on every isEditable() call by the text field from createTextField; it is false until
	 * setEditable(true).
	 */
	private boolean isEditable;

	
	public DateInputLine(String labelString) {
		super(labelString);
		init();
	}

	public DateInputLine(int value) {
		super(value);
		init();
	}

	public DateInputLine() {
		super();
		init();
	}

	@Override
	public void setEditable(boolean editable) {
		isEditable = editable;
		// Turning editing on also resets the field to SBTDateFormatter.NULL_DATE, so any value
		// already shown is cleared each time.
		if (isEditable) {
			this.setToolTipText("输入格式为: 2009-01-19");
			setInputErrorPrompt("正确的日期格式为：年年年年-月月-日日,比如 2009-01-19 ");
			textfield.setValue(SBTDateFormatter.NULL_DATE);
			SBTUIManager.setToolTipDelay(this);
		} else {
			// Turning editing off clears only the tooltip; the error prompt and current value
			// stay.
			this.setToolTipText("");
		}
	}


	private void init() {
		isEditable = false;
	}

	@Override
	protected JFormattedTextField.AbstractFormatterFactory makeFormatterFactory() {
		
		// The cast requires getFormat() to return a DateFormat; any other Format throws
		// ClassCastException.
		DateFormat df = (DateFormat)SBTDateFormatter.THE_INSTANCE.getFormat();
		DateFormatter dfr = new SBTDateFormatter(df);
		DefaultFormatterFactory dff = new DefaultFormatterFactory(dfr);
		return dff;
	}
	
	@Override
	protected SBTTextField createTextField(String text, int columns) {
		return new SBTTextField(text,columns){

		
			private static final long serialVersionUID = 20090625L;

			@Override
			public boolean isEditable() {
				// Read at call time, so setEditable needs no call on the text field itself.
				return DateInputLine.this.isEditable;
			}
			
		};
	}

	public static void main(String[] argv) {
		// Set before any component is built, so locale-dependent formatting in the test frame uses
		// it.
		Locale.setDefault(Locale.PRC);
		JFrame theFrame = new JFrame();
		theFrame.setSize(400, 400);
		theFrame.setLayout(new BorderLayout());
		DateInputLine testfield = new DateInputLine();
		testfield.setEditable(true);
		theFrame.add(new SBTClientPanel(),BorderLayout.SOUTH);
		theFrame.add(new JTextArea(),BorderLayout.CENTER);
		theFrame.add(testfield,BorderLayout.NORTH);
		theFrame.setVisible(true);
	}

	private static final long serialVersionUID = 200708025L;

	
}
