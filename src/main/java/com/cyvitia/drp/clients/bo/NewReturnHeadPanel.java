/*
 * Abstract header panel for return orders, built on OrderHeaderPanel, where subclasses supply the
 * distributor item name, accepting company and reason code. Lazy getters build the cause-code and
 * accepting-party combos differently for headquarters, retail-system and other logins, and
 * register this panel as their item listener. When an accepting party is selected,
 * itemStateChanged writes it into the order as "收货方", picks the CGTH or XSTH cause code and asks
 * the return item table to recompute standard prices. It skips deselect events, cache-combo
 * add/refresh selections and selections made while document data is being loaded.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTSelectionItemLabel;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyUsers;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public abstract class NewReturnHeadPanel extends OrderHeaderPanel 
implements ItemListener  {
	
	private SBTSelectionItemLabel distItemLabel=null;
	private SBTCheckBox isCheckToReturn = null;
	
	/**
	 * Starts as blank spaces; it is registered as an uneditable header component, and
	 * updateHeadPanelUponUser fills it with the chosen user's telephone.
	 */
	private final SBTSelectionItemLabel displayConsigneeTel = new SBTSelectionItemLabel("            ");

	private static final long serialVersionUID = 20070118L;
	
	protected abstract String getDistItemName();
	protected abstract Object getAcceptCompany_id();
	protected abstract String getReasonCode();
	

	protected NewReturnHeadPanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
		
		this.displayConsigneeTel.setName("联系人电话");
		
		init();
	}

	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents) {
	}

	protected Component getDefaultFocusableComponent() {
		return this.getDistComBox();
	}

	protected void registerFocusComponentOrder() {
			// Links the four editable fields into a ring (distributor, accepting party, cause
			// code, description, then back to distributor), so left/right moves cycle through
			// them.
			SBTCompMovingListener.connectLeftRight(this.getDistComBox(), this.getDistAcceptComBox());
			SBTCompMovingListener.connectLeftRight(this.getDistAcceptComBox(), this.getCauseCode());

			SBTCompMovingListener.connectLeftRight(this.getCauseCode(), this.getInputDesc());
			SBTCompMovingListener.connectLeftRight(this.getInputDesc(), this.getDistComBox());
	}
	/*-------------------------- End ----- Focus Traverse ---------------------------------------------------------------*/

	protected SBTClientPanel constructDisplayFieldPanel() {
		// Sized 40 pixels narrower than this panel and 40 high; the six read-only summary labels
		// are added in order to one grid-bag layout.
		SBTClientPanel displayFieldsPanel = new SBTClientPanel(this.getWidth() - 40, 40);
		displayFieldsPanel.setOpaque(false);

		GridBagLayout gridbag_ = new GridBagLayout();
		displayFieldsPanel.setLayout(gridbag_);

		makeLabeledField(displayFieldsPanel, this.getDisplayOperatorLabel(),        gridbag_, 1);
		makeLabeledField(displayFieldsPanel, this.getDisplayOrderTimeLabel(),       gridbag_, 1);
		makeLabeledField(displayFieldsPanel, this.getDisplayTotalAmountLabel(),        gridbag_, 1);
		makeLabeledField(displayFieldsPanel, this.getDisplayTotalQtyLabel(),        gridbag_, 1);
		makeLabeledField(displayFieldsPanel, this.getDisplayReceiveAmountLabel(),        gridbag_, 1);
		makeLabeledField(displayFieldsPanel, this.getDisplayQtyReceivedLabel(),        gridbag_, 1);

		return displayFieldsPanel; 
	}


	public String getSppr() {
		return GF.encodeToStr(this.getSpprComBox().getSelectedItemKey());
	}

	public SBTComboBox getCauseCode() {
		if(this.causeCodeCombox==null){
			// Non-headquarters logins get a local combo holding only XSTH, and this panel does not
			// listen to it; headquarters gets the shared return-type combo with this panel as its
			// listener.
			if (SBTCtapi.getLoginCompanyUserID() != TenantConstants.getInstance().getHeadQuarterCompany_id()) {
				causeCodeCombox = new SBTComboBox();
				causeCodeCombox.InsertItemAt("XSTH", "销售退货");
			}else{
				//还是让总部可以看到"采购退货"单据
				causeCodeCombox = SBTCtapi.getReturnTypeComboxBox();
				causeCodeCombox.addItemListener(this);
			}
			causeCodeCombox.setName("原因代码");
		}


		return causeCodeCombox;
	}

	// 如果是零售退货，因为零售客户不需要登陆系统，所以这里退货中的“退货人”就是登陆退货的人，操作人员，就是登陆人
	public void setDist() {
		String user_type = "";
		user_type = SBTCtapi.getLoginCompanyUserType();
		// Only user type "R" preselects the login company as the returning party; other types
		// leave the combo as it is.
		if (user_type.equals("R")) {
			getDistComBox().setSelectedItemByKeyInit(SBTCtapi.getLoginCompanyUserID());
		}
	}
	public void itemStateChanged(ItemEvent e) {
		// A combo selection change fires DESELECTED for the old item and SELECTED for the new one;
		// ignoring DESELECTED handles each change once.
		if (e.getStateChange() ==ItemEvent.DESELECTED) {
			return;
		}
		
		final Object theSorce = e.getSource();

		// Choosing the cache combo's add/refresh entry is not a real party choice, so no order
		// property is changed.
		if (theSorce instanceof CacheDataCombobox && ((CacheDataCombobox)theSorce).isSelectAddOrRefresh()) {
			return;
		}

		if (e.getSource() == distAcceptCombox) {
			// 单据的selection状态已经被载入，就不要修改了。
			if ((getDyDataContainer()).isDataPutting()){
				return;
			}

			// With key 12, the order gets 收货方 "12"; isReturnAcceptSppr(12) then decides between
			// CGTH (purchase return) and XSTH.
			int accept_id = GF.parseInt(distAcceptCombox.getSelectedItemKey());
			OrderFashion theOrder = getOrder();
			theOrder.setProperty("收货方", Integer.toString(accept_id));
			
			if (SBTCtapi.isReturnAcceptSppr(accept_id)){
				getCauseCode().setSelectedItemByKeyInit("CGTH");
			}else{
				getCauseCode().setSelectedItemByKeyInit("XSTH");
			}
			((JOrderItemReturnTable)getOrderContainer().getItemTable()).fireStandPriceChanged();
		}else if(e.getSource() == isCheckToReturn) {
			// Toggling the checkbox only marks the header data as changed.
			fireDataChanged();
		}
	}

	protected final SBTSelectionItemLabel getDistItemLabel() {
		if (distItemLabel == null) {
			distItemLabel = new SBTSelectionItemLabel();
			// The label is filled on first use with the login company, so later calls return the
			// same label and value.
			setDistItemProperty(distItemLabel);
		}
		return distItemLabel;
	}

	protected void setDistItemProperty(SBTSelectionItemLabel itemLabel) {
		int distUserId = SBTCtapi.getLoginCompanyUserID();
		String display_ = SBTCtapi.getLoginCompanyName();

		// Wraps the login company id and name as the label's value, and names the label after the
		// subclass's distributor item name so the value can be stored under that property.
		SBTSelectionItem distUserItem = new SBTSelectionItem(distUserId, display_);

		String name_ = getDistItemName();
		itemLabel.setText(display_);
		itemLabel.setName(name_);
		itemLabel.setValue(distUserItem);
	}

	protected void constructHeaderUneditableComponents(ArrayList<ValueChangedComponent> uneditableComponents) {
		super.constructHeaderUneditableComponents(uneditableComponents);
		uneditableComponents.add(this.displayConsigneeTel);
	}

	protected void setDefaultUnEditableComponentValue() {
		super.setDefaultUnEditableComponentValue();

		OrderFashion theOrder_ = getDyData();
		SBTSelectionItemLabel distItemLabel = getDistItemLabel();
		// Copies the label's value into the order under the label's name, so each order with
		// default values carries the login company as its distributor item.
		theOrder_.setPropertyValue(distItemLabel.getName(), distItemLabel.getValue());
	}

	/**
	 * @return Returns the distAcceptCombox.
	 */
	public SBTComboBox getDistAcceptComBox() {
		if (distAcceptCombox == null) {
			// Retail systems get one fixed, preselected entry: the parent company. Headquarters
			// gets the shared supplier cache combo with itself as default item and "供应商" as its
			// add-new action. Other logins choose between themselves and their parent, with
			// nothing preselected.
			if (SBTCtapi.isRetailSystem()) {
				distAcceptCombox = new SBTComboBox();;
				distAcceptCombox.setName("收货方");
				Integer companyKey = SBTCtapi.getMyFatherCompanyUserID();
				distAcceptCombox.InsertItemAt(companyKey, SBTCtapi.getMyFatherCompanyName());
				distAcceptCombox.setSelectedItemByKeyInit(companyKey);
			} else {
				if (SBTCtapi.getLoginCompanyUserID() == TenantConstants.getInstance().getHeadQuarterCompany_id()) {
					distAcceptCombox = SBTCtapi.getSpprCombox();
					((CacheDataCombobox)distAcceptCombox).addDefaultItem(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
					((CacheDataCombobox)distAcceptCombox).setAddNewActionCommand("供应商");
				} else {
					distAcceptCombox = new SBTComboBox();
					distAcceptCombox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
					distAcceptCombox.InsertItemAt(SBTCtapi.getMyFatherCompanyUserID(), SBTCtapi.getMyFatherCompanyName());
				}
			}
			// Every branch ends here, so selections in any of the three combo types reach
			// itemStateChanged.
			distAcceptCombox.addItemListener(this);
		} ;
		return distAcceptCombox;
	}

	protected void updateHeadPanelUponUser(DyUsers theUser) {
		String tel=theUser.getTel();
		this.displayConsigneeTel.setText(tel);
	}

	// 如果是零售退货，因为零售客户不需要登陆系统，所以这里退货中的“退货人”就是登陆退货的人，操作人员，就是登陆人
	public void setDefaultPanelValue() {
		String user_type = "";
		user_type = SBTCtapi.getLoginCompanyUserType();

		if (user_type.equals("R")) {
			getDistComBox().setSelectedItemByKeyInit(SBTCtapi.getLoginCompanyUserID());
			// For retail users, the parent company is also preset as the accepting party.
			getDistAcceptComBox().setSelectedItemByKeyInit(SBTCtapi.getMyFatherCompanyUserID());
		}
	}

	protected String getPostQtyElementName() {
		return "allOutQty";
	}

	public SBTCheckBox getCheckToReturnBox() {
		if (this.isCheckToReturn == null) {
			this.isCheckToReturn = new SBTCheckBox();
			this.isCheckToReturn.setText(""); 
			this.isCheckToReturn.setName("收货地址");
			// Unchecked by default; the checkbox is stored under the name 收货地址.
			this.isCheckToReturn.setDefaultValue(new Boolean(false));
			this.isCheckToReturn.addItemListener(this);
			this.isCheckToReturn.setBackground(GF.UI.COLOR_WINDOW_BCK);
		}
		return this.isCheckToReturn;
	}
	
	protected void setInventoryUserID(){		
		// The inventory user is set only when an order exists and the distributor key parses above
		// 0; otherwise it is left unchanged.
		if (getOrder()!=null&&GF.parseInt(getDistComBox().getSelectedItemKey())>0)
		getOrder().setInventoryUserID(GF.parseInt(getDistComBox().getSelectedItemKey()));
	}

	private void init() {
	}

	public void refresh() {
		ArrayList<JComponent> arrayComp = SBTUIManager.getControlComponents(this);
		// Resets each control component: combos return to their default item, and text fields and
		// areas are emptied; other component types keep their values.
		for (int i = 0; i < arrayComp.size(); i++) {
			JComponent comp = arrayComp.get(i);
			if (comp instanceof SBTComboBox) {
				((SBTComboBox)comp).selectDefaultItem();
			} else if (comp instanceof JTextField) {
				((JTextField) comp).setText("");
			} else if (comp instanceof JTextArea) {
				((JTextArea) comp).setText("");
			}
		}
	}

}
