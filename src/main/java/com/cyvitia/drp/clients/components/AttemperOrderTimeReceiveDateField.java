/*
 * Date field for the receive-time value, whose editability is gated by the user's
 * AttemperReceiveOrderTime function-group permission.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DateField;
import com.cyvitia.drp.clients.constants.FunctionGroup;

//与SendDate的代码重复，如果修改了这部分的功能, 一定要在SendDate中也做同样的功能修改。
public class AttemperOrderTimeReceiveDateField
	extends DateField {

private static final long serialVersionUID = 20120402L;

  public AttemperOrderTimeReceiveDateField(int date_type_) {
		super(date_type_);
	}

	public void setEnabled(boolean b) {
		boolean permission_ = SBTCtapi.
		getUserFuncGrpPerms(FunctionGroup.AttemperReceiveOrderTime).updatable;
		// Both the caller's request and the updatable permission must hold; for example,
		// setEnabled(true) for a user without update rights leaves the field disabled.
		boolean enabled_ = b && permission_;
		super.setEnabled(enabled_);
		// The dropdown button follows the same flag, so the date cannot be picked when the text
		// field is disabled.
		dropdownButton.setEnabled(enabled_);
	}

	/**
	 * Left empty, so no display name is applied to the text field.
	 */
	protected void setTextFieldDisplay(String name_) { }
	
	protected void setDateText(String v) {
		dateText.getTextField().setText(v);	  
	}
}
