/*
 * Adapts the retail order header for branch selection when SBTCtapi.getMaxOrderNumber() returns
 * -1. In that mode the store-name field becomes a branch combobox, and the sales id is that
 * combobox's selected key. A branch change updates the order's inventory user, switches the guide
 * list to that branch and recomputes stock for the current product. With any other value, each
 * overridden method falls back to the superclass.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.rtl.RetailOrderHeadPanel;

import java.awt.event.ItemEvent;

import javax.swing.JComponent;

public class BORetailOrderHeadPanel extends RetailOrderHeadPanel {
	private static final long serialVersionUID = 20070911L;

	private CacheDataCombobox distComBox;

	/**
	 * 
	 * 实例化。
	 * 
	 * @param myParentContainer_
	 *            父层容器，即操作界面的Panel
	 */
	protected BORetailOrderHeadPanel(RetailOrderContainer myParentContainer_) {
		super(myParentContainer_);
	}

	@Override
	protected JComponent getStoreNameComponent() {
		// Only -1 switches to the branch combobox; any other value keeps the superclass store-name
		// component.
		if (SBTCtapi.getMaxOrderNumber() == -1) {

			// The combobox is configured once and preselected with the login company's name; later
			// calls return the cached instance.
			if (distComBox == null) {
				distComBox = (CacheDataCombobox) getDistComBox();

				distComBox.setName("店面名称");
				distComBox.setSelectedItemByDisplay(SBTCtapi
						.getLoginCompanyName());
			}
			return distComBox;
		} else
			return super.getStoreNameComponent();
	}

	@Override
	protected int getSalesID() {
		if (SBTCtapi.getMaxOrderNumber() == -1) {
			// If the component or its selected key is null, the method prints a stack trace and
			// returns -1 instead of throwing.
			int rtn = -1;
			if (this.getStoreNameComponent() == null) {
				Exception e = new Exception("getDistComBox() is null");
				e.printStackTrace();
			} else {
				Object object = ((SBTComboBox) this.getStoreNameComponent())
						.getSelectedItemKey();
				if (object == null) {
					Exception e = new Exception(
							"getDistComBox().getSelectedItemKey() is null");
					e.printStackTrace();
				} else {
					rtn = (Integer) object;
				}
			}
			return rtn;
		} else
			return super.getSalesID();
	}

	/**
	 * 
	 * 设置界面中的Components数值。在多数情况下，这个函数可能需要被子类重写。 设置从父界面传过来的值，即把各控件和传递过来的数据对应
	 * 每次进入页面或数据改变之后调用
	 * 
	 * @param theOrder_
	 *            需要装载的单据
	 */
	@Override
	public void setHeaderComponentValues(OrderFashion theOrder_) {
		super.setHeaderComponentValues(theOrder_);
	}

	/**
	 * 
	 * 监听界面中的控件值的变化，并采取相应的事件处理。多数情况需要被重写。
	 * 
	 * @param e
	 *            发生状态变化的事件
	 */
	@Override
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		// A combobox selection change fires DESELECTED for the old item and SELECTED for the new
		// one; skipping DESELECTED handles each change once.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}

		if (e.getSource() == getDistComBox()) {
			// Choosing the add or refresh entry is not a branch change, so nothing is updated.
			if (((CacheDataCombobox) getDistComBox()).isSelectAddOrRefresh())
				return;

			OrderFashion theOrder_ = getOrder();
			if (theOrder_ != null)
				theOrder_.setInventoryUserID(getSalesID());

			this.getLeadManCmb().changeCompany(this.getSalesID());
			
			String product_no = getProductNo();
			// Stock is recomputed only when a product number is already entered.
			if (GF.isBlank(product_no))
				return;

			ProductJxc theProd_ = ProductJxc.findProductBeanByNo(product_no);
			resetInvQty(theProd_);
		} else {
			super.itemStateChanged(e);
		}
	}

	protected void setSalesID(int SalesID) {
		getDistComBox().setSelectedItemByKeyInit(SalesID);
	}
}
