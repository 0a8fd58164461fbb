/*
 * Header panel for a check order. It holds the company and warehouse combo boxes (both built
 * lazily), the check date, a description field, and a display sub-panel showing operator, total
 * amount and total quantity. It sets up keyboard movement between the input fields, marks company,
 * date and warehouse as required, and fills in the logged-in user as operator. setHeadData loads
 * the header values and reset clears them, while the protected string getters supply the text for
 * the container's export subtitles.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DateLabel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.UserSelectionItemLabel;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.transport.SBTDateUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class CheckOrderHeadPanel extends OrderHeaderPanel {
	/**
	 * Built lazily by getStorageLocationCombox; always read it through that getter, since several
	 * methods use a local variable with the same name.
	 */
	private SBTComboBox comWarehouse;
	/**
	 * Cached by getDistComBox, so its name and listener are set only once.
	 */
	private SBTComboBox distCombox;
	private static final long serialVersionUID = 20100508L;

	protected CheckOrderHeadPanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
		init();
	}

	private void init() {
	}

	/**
	 * The fields are linked in rings, so moving on from the check date wraps back to the company
	 * combo box. The left/right ring passes through the warehouse; the up/down ring skips it.
	 */
	protected void registerFocusComponentOrder() {
		SBTComboBox comWarehouse = getStorageLocationCombox();
		SBTCompMovingListener.connectLeftRight(getDistComBox(), comWarehouse);// 盘点单位－到－仓库
		SBTCompMovingListener.connectLeftRight(comWarehouse, getInputDesc());// 仓库－到－注释
		SBTCompMovingListener.connectLeftRight(getInputDesc(), getInputOrderDate());
		SBTCompMovingListener.connectLeftRight(getInputOrderDate(), getDistComBox());
		SBTCompMovingListener.connectUpperDown(getDistComBox(), getInputDesc());
		SBTCompMovingListener.connectUpperDown(getInputDesc(), getInputOrderDate());
		SBTCompMovingListener.connectUpperDown(getInputOrderDate(), getDistComBox());
	}

	/**
	 * The model gets a shallow clone of the SBTCtapi warehouse list, so adding or removing entries
	 * here leaves that list unchanged. The panel also registers itself as the item listener.
	 */
	protected SBTComboBox getStorageLocationCombox() {
		if (comWarehouse == null) {
			Vector<SBTSelectionItem> warehouseList_ = (Vector<SBTSelectionItem>) SBTCtapi
					.getWarehouseList().clone();
			comWarehouse = new SBTComboBox();
			comWarehouse.setDefaultComboBoxModel(warehouseList_);
			comWarehouse.setName("平账库位");
			comWarehouse.addItemListener(this);
		}
		return comWarehouse;
	}
	
	/**
	 * The created time is cleared on the order and then read back into its label, so the label
	 * shows whatever the order holds after the clear. The operator is then set to the logged-in
	 * user, both in the label and in the order property named after the label.
	 */
	protected void setDefaultUnEditableComponentValue(){
		OrderFashion theOrder_ = getDyData();
		DateLabel timeCreatedLabel = getDisplayOrderTimeLabel();
		theOrder_.setPropertyValue(timeCreatedLabel.getName(), null);
		Object theTime = theOrder_.getPropertyValue(timeCreatedLabel.getName());
		timeCreatedLabel.setValue(theTime);
		int tloginuserid = SBTCtapi.getLoginUserID();
		DyUsers loginuser = DyUsers.find(new DyUsersKey(tloginuserid));
		SBTSelectionItem operator = new SBTSelectionItem(tloginuserid, loginuser
				.getName());
		UserSelectionItemLabel theLabel = getDisplayOperatorLabel();
		theLabel.setValue(operator);
		theOrder_.setPropertyValue(theLabel.getName(), operator);
	}

	protected Component getDefaultFocusableComponent() {
		return getDistComBox();
	}

	/**
	 * The fields are laid out in this order: the company combo with its info button, the check
	 * date, the warehouse, the description, and finally the display sub-panel, which is also
	 * stored in bottomPanel.
	 */
	protected SBTClientPanel constructEditFieldPanel() {
		SBTClientPanel editFieldsPanel = new SBTClientPanel();
		GridBagLayout gridbag_ = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;

		// 面板布局开始－－－－－－－以下按照先后顺序，横向排序
		editFieldsPanel.setLayout(gridbag_);
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);// 消除左右边距
		CompanyInfoButton distInfoBtn = new CompanyInfoButton(getDistComBox());
		SBTComboBox checkComboBox = getDistComBox();
		makeCombinLabeledField(editFieldsPanel, checkComboBox, gridbag_, 1, true);
		makeField(editFieldsPanel, distInfoBtn, gridbag_, c);

		DateField orderDate = getInputOrderDate();
		orderDate.setDateType(2);
		orderDate.setName("盘点日期");
		makeLabeledField(editFieldsPanel, orderDate, gridbag_, 1);
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);// 消除左右边距

		SBTComboBox comWarehouse = getStorageLocationCombox();
		makeLabeledField(editFieldsPanel, comWarehouse, gridbag_, 1);
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 1);
		makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1);// 注释
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);// 消除左右边距

		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);// 消除左右边距
		bottomPanel = constructDisplayFieldPanel();
		makeField(editFieldsPanel, bottomPanel, gridbag_, 0);
		return editFieldsPanel;
	}
	
	/**
	 * Company, check date and warehouse are the fields that must have a value.
	 */
	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents){
		requiredComponents.add(getDistComBox());
		requiredComponents.add(getInputOrderDate());
		requiredComponents.add(getStorageLocationCombox());
	}

	/**
	 * The width comes from the panel's current width minus 80. For example, a header 600 pixels
	 * wide gives a display panel of 520 by 40.
	 */
	protected SBTClientPanel constructDisplayFieldPanel() {
		SBTClientPanel displayFieldsPanel = new SBTClientPanel(getWidth() - 80,
				40);
		displayFieldsPanel.setOpaque(false);

		GridBagLayout gbl = new GridBagLayout();
		displayFieldsPanel.setLayout(gbl);

		makeLabeledField(displayFieldsPanel, getDisplayOperatorLabel(), gbl, 1);
		makeLabeledField(displayFieldsPanel, getDisplayTotalAmountLabel(),
				gbl, 1);
		makeLabeledField(displayFieldsPanel, getDisplayTotalQtyLabel(), gbl, 1);
		makeField(displayFieldsPanel, new SBTLabel(""), gbl, 0);
		return displayFieldsPanel;
	}

	/**
	 * Wraps the superclass combo box once, naming it "盘点单位" and adding this panel as its item
	 * listener; later calls return the cached box.
	 */
	public SBTComboBox getDistComBox() {
		if (distCombox == null) {
			distCombox = super.getDistComBox();
			distCombox.setName("盘点单位");
			distCombox.addItemListener(this);
		}
		return distCombox;
	}

	/**
	 * Selects the company by key and the warehouse by display text, and converts orderTime to a
	 * date with SBTDateUtils for the date field.
	 */
	public void setHeadData(Integer companyID, String orderTime,
			String warehouse) {
		SBTComboBox comWarehouse = getStorageLocationCombox();
		getDistComBox().setSelectedItemByKeyInit(companyID);
		comWarehouse.setSelectedItemByDisplay(warehouse);
		Date date = SBTDateUtils.getDate(orderTime);
		getInputOrderDate().setDate(date);
	}

	public void setAccountMan(String accountMan_) {
		getDisplayOperatorLabel().setText(accountMan_);
	}

	/**
	 * Clears the order number, date, description, operator and total amount; the combo box
	 * selections stay as they are.
	 */
	public void reset() {
		setOrderNo("");
		getInputOrderDate().setDate(null);
		getInputDesc().setText("");
		setAccountMan("");
		getDisplayTotalAmountLabel().setText("");

	}
	
	/**
	 * An empty order number appears as "所有" in the export subtitle.
	 */
	protected  String getOrderNoTxtValue(){
		String str_= "";
		if(getOrderNo().equals("")){
			str_ = "所有";
		}else{
			str_ = getOrderNo();
		}
		return str_;
	}
	/**
	 * Returns an empty string when no company is selected; otherwise returns the selection encoded
	 * by GF.encodeToStr.
	 */
	protected String getLeadManCmbValue(){
		String str_ = "";
		if(getDistComBox().getSelectedItem() != null){
			str_ = GF.encodeToStr(getDistComBox().getSelectedItem());
		}
		return str_;
	}
	
	protected String getComWarehouseValue(){
		SBTComboBox comWarehouse = getStorageLocationCombox();
		return GF.encodeToStr(comWarehouse.getSelectedItem());
	}
	
	protected String getAccountManTxtValue(){
		return getDisplayOperatorLabel().getText();
	}
	
	protected String getDisplayTotalQtyValue(){
		return getDisplayTotalQtyLabel().getText();
	}

}
