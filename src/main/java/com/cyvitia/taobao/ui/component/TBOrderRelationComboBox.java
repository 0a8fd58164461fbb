/*
 * An editable combo box over the single shared order-relation bean. Typed input is normalised with
 * ProductBean.formatProductNo. When an input does not exist, the prompt names it as an order.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTComboBoxInputField;
import com.cyvitia.common.component.SBTComboBoxUI;
import com.cyvitia.common.dydata.ProductBean;

public class TBOrderRelationComboBox extends CacheDataCombobox {
	private static final long serialVersionUID = 20100814L;
	public static final String REFRESH_TYPE = "ORDER_NO";
	/**
	 * Initialising this class constructs DUMMY, which calls
	 * TBOrderRelationComboboxBean.getTheInstance() and so creates and builds the shared bean.
	 */
	public static final TBOrderRelationComboBox DUMMY = new TBOrderRelationComboBox();

	public TBOrderRelationComboBox() {
		super(TBOrderRelationComboboxBean.getTheInstance().getDataBeanKey());
	}

	/**
	 * Returning false tells the base class that entries are not treated as selection-item objects.
	 */
	@Override
	public boolean isItemSelectionItemType() {
		return false;
	}

	/**
	 * Clears the editor text before focusing it, so each focus request starts from an empty field.
	 */
	@Override
	public boolean requestFocusInWindow() {
		SBTComboBoxInputField editorComponent_ = ((SBTComboBoxInputField) this.getEditor().getEditorComponent());
		editorComponent_.setText("");
		return editorComponent_.requestFocusInWindow();
	}

	/**
	 * Opens the popup first and then requests focus for the box.
	 */
	@Override
	public void actUponEditing() {
		((SBTComboBoxUI) this.getUI()).triggerPopup();
		this.requestFocus();
	}


	/**
	 * Typed text is normalised the same way the bean normalises its keys, so lookups compare like
	 * with like.
	 */
	@Override
	protected String convertCase(String productNoToFetch) {
		return ProductBean.formatProductNo(productNoToFetch);
	}

	@Override
	protected String promptForNonExist(String inputString) {
		return "订单(" + inputString + ")不存在";
	
	}
	@Override
	protected void setEditable() {
		this.setEditable(true);
	}

	@Override
	public boolean isEnabled() {
		boolean rtn = super.isEnabled();
		return rtn;
	}


}
