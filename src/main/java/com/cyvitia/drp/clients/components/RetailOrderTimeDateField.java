/*
 * Date field that can only be edited when the caller enables it and the user's RetailOrderTime
 * permission allows updates. Display-name updates are ignored, and date text goes straight into
 * the inner text field.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DateField;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class RetailOrderTimeDateField extends DateField {

	private static final long serialVersionUID = 20120401L;

	public RetailOrderTimeDateField(int date_type_) {
		super(date_type_);
	}
	@Override
	public void setEnabled(boolean b)
	{
		// The permission is read on every call, so setEnabled(true) still leaves both the text
		// field and the dropdown button disabled for users without update rights.
		super.setEnabled(b&&SBTCtapi.getUserFuncGrpPerms(FunctionGroup.RetailOrderTime).updatable);
		dropdownButton.setEnabled(b&&SBTCtapi.getUserFuncGrpPerms(FunctionGroup.RetailOrderTime).updatable);	
	}
    @Override
    protected void setTextFieldDisplay(String name_)
    {
    }
	@Override
	protected void setDateText(String v)
	{
		dateText.getTextField().setText(v);
	}
}
