/*
 * A product-type selection window with an extra discount field: constructUsersPanel puts a prompt
 * and an amount input above the panel built by the parent. Saving checks the discount range before
 * handing over to the parent, and getTypeDiscount reads the entered value.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.drp.clients.bo.prdmng.SelectTtypWindow;

import java.awt.BorderLayout;

public class DiscountPriceTypeSelecter extends SelectTtypWindow{		
	private static final long serialVersionUID = 20100916l;

	private AmountInputLine txtDiscount;

	/**
	 * The body is empty, so the container argument is not kept.
	 */
	public DiscountPriceTypeSelecter(DiscountPriceMngContainer myParentContainer_) {
	}

	@Override
	protected String getTitle() {
		return "产品类别";
	}
	public boolean saveValueToData() {
		// Accepts the range 0 to 1 inclusive: 0.6 passes, while 1.2 or -0.1 shows a dialog and
		// returns false without calling the parent's save.
		double discount=txtDiscount.realValue();
		if(discount<0||discount>1)
		{
			FunctionWindow.showDialogAndWait("折扣不得小于0或大于1");
			return false;
		}
		boolean rtn=super.saveValueToData();
		return rtn;
	}
	@Override
	public void clear() {
		super.clear();
		// txtDiscount exists only once getTopPanel has run, hence the null check.
		if(txtDiscount!=null)
			txtDiscount.setText("");
	}
	protected void constructUsersPanel(SBTSimplePanel usersPanel)
	{
		usersPanel.removeAll();
		usersPanel.setLayout(new BorderLayout());
		SBTSimplePanel centerPanel_=new SBTSimplePanel();
		super.constructUsersPanel(centerPanel_);
		usersPanel.add(centerPanel_,BorderLayout.CENTER);
		usersPanel.add(getTopPanel(), BorderLayout.NORTH);
		usersPanel.setOpaque(false);
	}
	@Override
	public boolean isDataReady(int editingRow,int editingColumn) {
		return true;
	}

	public float getTypeDiscount() {
		return txtDiscount.getAmount().floatValue();
	}

	private SBTSimplePanel getTopPanel() {
		SBTSimplePanel topPanel = new SBTSimplePanel();
		// A new input is made each time the panel is built, so the field always points at the
		// latest one.
		txtDiscount = new AmountInputLine(10);
		topPanel
				.add(new SBTPrompt("为选中的类别设置折扣(折扣格式如：0.6)："));
		topPanel.add(txtDiscount);
		topPanel.setOpaque(false);
		return topPanel;
	}
}
