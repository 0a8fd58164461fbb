/*
 * Value of a check box cell with three flags, starting unselected, enabled and changeable.
 */
package com.cyvitia.common.component;

import java.io.Serializable;

/**
 * 复选框单元格的值：是否选中、是否可用、是否可改
 */
public class ToggleButtonValue implements Serializable {

	private boolean isSelected = false;

	private boolean isEnabled = true;

	private boolean isChangable = true;

	private static final long serialVersionUID = 20090301L;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected_) {
		this.isSelected = isSelected_;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled_) {
		this.isEnabled = isEnabled_;
	}

	public void setChangable(boolean isChangable_) {
		this.isChangable = isChangable_;
	}

	/**
	 * Only the selection shows in text, as "true" or "false"; the enabled and changeable flags are
	 * left out.
	 */
	@Override
	public String toString() {
		return String.valueOf(isSelected);
	}
}
