/*
 * Shows an SBTDate as text in a label that takes part in ValueChangedComponent pages without
 * editing. setValue, setText and both constructors all go through initValue. initValue turns the
 * input into an SBTDate and then sets the label text, which is empty when the date is blank.
 * Listener registration and event firing do nothing, and isDataReady always answers true.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.ValueChangedListener;

public class DateLabel extends SBTLabel implements ValueChangedComponent {

	private DyDataEditingPage<?> myContaineingEditingPage;
	private boolean isRequired = false;
	/**
	 * A time of 0 is what isValueBlank treats as blank.
	 */
	private SBTDate value =new SBTDate(0);
	private static final long serialVersionUID =20100508;


	private String valueName;

	public DateLabel() {
		// The cast picks the SBTDate constructor; initValue turns the null into SBTDate(0).
		this((SBTDate) null);
	}

	public DateLabel(SBTDate value) {
		setValue(value);
	}

	@Override
	public boolean isRequired() {
		return isRequired;
	}

	@Override
	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	@Override
	public void addValueChangedListener(ValueChangedListener l) {
			
	}

	@Override
	public void fireValueChangedEvent() {
		// empty
	}

	@Override
	public boolean isDataReady() {
		return true;
	}

	@Override
	public SBTDate getValue() {
		return value;
	}
	
	@Override
	public void setValue(Object value) {
		initValue(value);
	
	}
	
	@Override
	public void initValue(Object value) {
		if (value ==null) {
			this.value =new SBTDate(0);
		} else if (value instanceof Long) {
			this.value = new SBTDate(((Long)value).longValue());
		} else if (value instanceof SBTDate) {
			this.value = (SBTDate) value;
		} else {
			//assume it is a long
			this.value = new SBTDate(Long.parseLong(value.toString()));
		}

		if (this.value !=null && !this.value.isValueBlank()) {
			
			// Calls super.setText because this class's setText parses its argument as a long and
			// would recurse into setValue.
			super.setText(this.value.toString());
			
		} else{
			super.setText("");
		}

	}

	@Override
	public boolean isValueBlank() {
		if (value != null && value.getTime() !=0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void setText(String t) {
		// The text must be a decimal long. For example, "0" gives SBTDate(0) and an empty label,
		// while "abc" throws NumberFormatException.
		Long time = Long.parseLong(t);
		setValue(time);
	}

	@Override
	public void setContainingPage(DyDataEditingPage<?> page) {
		this.myContaineingEditingPage = page;
		
	}

	@Override
	public DyDataEditingPage<?> getContainingPage() {
		return myContaineingEditingPage;
	}

	@Override
	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	@Override
	public String getValueName() {
		return valueName;
	}

	
}
