/*
 * Date field for the send-time value, enabled only when the user's AttemperSendOrderTime function
 * group is updatable.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DateField;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class AttemperOrderTimeSendDateField
	extends DateField {

private static final long serialVersionUID = 20120402L;

  public AttemperOrderTimeSendDateField(int date_type_) {
		super(date_type_);
	}

	public void setEnabled(boolean b) {
		boolean permission_ = SBTCtapi.
		getUserFuncGrpPerms(FunctionGroup.AttemperSendOrderTime).updatable;
		// Example: with b true and updatable false, enabled_ is false and the field stays locked.
		boolean enabled_ = b && permission_;
		super.setEnabled(enabled_);
		// The dropdown is switched with the field so the picker cannot bypass the permission.
		dropdownButton.setEnabled(enabled_);
	}

	protected void setTextFieldDisplay(String name_) { }
	
	protected void setDateText(String v) {
		dateText.getTextField().setText(v);	  
	}
}
