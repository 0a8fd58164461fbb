package com.cyvitia.common.component;

import com.cyvitia.common.dydata.ValueChangedListener;

import javax.swing.JToggleButton;

/**
 * Holds one option button (check box or radio button) of a stat result panel, found by its name.
 */
public class SBTToggleButton {

	/**
	 * The wrapped button never changes. getJcb and getJcbName give the same results as this field
	 * and getName.
	 */
	public final JToggleButton jToggleBtn;

	public SBTToggleButton(JToggleButton jToggleBtn_) {
		jToggleBtn = jToggleBtn_;
	}

	public JToggleButton getJcb() {
		return jToggleBtn;
	}

	public String getJcbName() {
		return jToggleBtn.getName();
	}

	public String getName() {
		return jToggleBtn.getName();
	}

	/**
	 * A Boolean value selects or clears the button; other values go to the button when it is a
	 * ValueChangedComponent.
	 */
	public void setValue(Object value) {
		// A Boolean never reaches setValue of a ValueChangedComponent button. Any value other than
		// a Boolean is ignored on a plain toggle button.
		if (value instanceof Boolean) {
			jToggleBtn.setSelected(((Boolean) value).booleanValue());
		} else if (jToggleBtn instanceof ValueChangedComponent) {
			((ValueChangedComponent) jToggleBtn).setValue(value);
		}
	}

	public void addValueChangedListener(ValueChangedListener l) {
		// A plain toggle button cannot report value changes, so the listener is not registered for
		// it.
		if (jToggleBtn instanceof ValueChangedComponent) {
			((ValueChangedComponent) jToggleBtn).addValueChangedListener(l);
		}
	}
}
