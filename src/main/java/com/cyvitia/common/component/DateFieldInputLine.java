/*
 * Input line for date fields whose inner text field always reports itself as not editable,
 * whatever setEditable is given.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.sbttable.SBTTextField;

public class DateFieldInputLine extends TextInputLine{
	private static final long serialVersionUID = 200708025L;

	public DateFieldInputLine(String s_) {
		super(s_);
	}

	public DateFieldInputLine(int length_) {
		super(length_);
	}

	public DateFieldInputLine() {
	    super();
    }

	protected SBTTextField createTextField(String text,int length)
	{
		// The anonymous field overrides isEditable, so typed keys cannot change its text.
		return new SBTTextField(text,length) {
			private static final long serialVersionUID = 20090625L;
			
			@Override
			public boolean isEditable()
			{
				return false;
			}
		};
	}
}
