/*
 * A date field whose editing depends on the current user's update permission for
 * FunctionGroup.wholeSalesReturnSendOrderTime. Date text goes straight into the inner text field.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DateField;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class WholeSalesReturnSendOrderTimeDateField extends DateField {
	private static final long serialVersionUID = 20120401L;

	public WholeSalesReturnSendOrderTimeDateField(int date_type_)
	{
		super(date_type_);
	}
	public void setEnabled(boolean b)
	{
		super.setEnabled(b&&SBTCtapi.getUserFuncGrpPerms(FunctionGroup.wholeSalesReturnSendOrderTime).updatable);
		dropdownButton.setEnabled(b&&SBTCtapi.getUserFuncGrpPerms(FunctionGroup.wholeSalesReturnSendOrderTime).updatable);
	}
	@Override
	protected void setTextFieldDisplay(String name_)
	{
		//不处理的逻辑。
	}
	
	@Override
	protected void setDateText(String v)
	{
		//取消内置UsePromptText特性。
		//由本身setText实现。
		dateText.getTextField().setText(v);
	}
}
