/*
 * A modal, undecorated, fixed-size dialog owned by a new JFrame, holding one DatePicker added in
 * initComponents.
 */
package com.cyvitia.common.component;

import javax.swing.JFrame;

public final class DatePickerWindow extends SBTDialog {

	private DatePicker datePicker;

	private static final long serialVersionUID =20100317;
	
	public DatePickerWindow() {
		super(new JFrame(),true);
		init();
		
	}
	
	private void init() {
		
	}

	@Override
	protected void initComponents() {
		setResizable(false);
		setUndecorated(true);
		getContentPane().add(getDatePicker());
		pack();
		
	}

	/**
	 * Created on first call with this dialog as its owner, then reused.
	 */
	public DatePicker getDatePicker() {
		if (datePicker == null) {
			datePicker = new DatePicker(this);
		}
		return datePicker;
	}
	
	

}
