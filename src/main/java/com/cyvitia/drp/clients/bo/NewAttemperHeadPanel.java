/*
 * Builds the header of a transfer order. It has sender and receiver combos, each with a
 * company-info button, and send and receive dates whose editing depends on per-function
 * permissions. It also has approval combos, shipping charge and cost fields, a remark and the
 * summary strip. Both party combos send item changes to this panel. After layout,
 * processDistChange passes the initial sender to processDistributorChanged. refresh puts the
 * controls back to their defaults, and setInventoryUserID copies the sender into the order.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CompanyRetailComboBox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.components.AttemperOrderTimeReceiveDateField;
import com.cyvitia.drp.clients.components.AttemperOrderTimeSendDateField;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NewAttemperHeadPanel extends OrderHeaderPanel
{
	private static final long serialVersionUID = 20070124;

	protected NewAttemperHeadPanel(OrderContainer myParentContainer_)
	{
		super(myParentContainer_);
	}

	protected SBTClientPanel constructEditFieldPanel()
	{
		SBTClientPanel editFieldsPanel = new SBTClientPanel();
		// Not opaque, so the parent's background shows through behind the fields.
		editFieldsPanel.setOpaque(false);

		GridBagLayout gridbag_ = new GridBagLayout();

		editFieldsPanel.setLayout(gridbag_);

		// 发货方
		SBTComboBox distComBox = getDistComBox();
		// Each party's combo is paired with its info button inside one combined cell.
		CompanyInfoButton distInfoBtn = new CompanyInfoButton(distComBox);
		SBTSimplePanel distcombinPanel = makeCombinPanel(distComBox, distInfoBtn);
		makeCombinLabeledField(editFieldsPanel, distcombinPanel, gridbag_, 1,true);
		// 发货时间
		makeLabeledField(editFieldsPanel, getInputOrderDate(), gridbag_, 1);
		makeLabeledField(editFieldsPanel, getApplyGoodsComBox(), gridbag_, 1);
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);

		// 收货方
		SBTComboBox distAcceptComBox = getDistAcceptComBox();
		CompanyInfoButton distAcceptInfoBtn = new CompanyInfoButton(distAcceptComBox);
		SBTSimplePanel combinPanel = makeCombinPanel(distAcceptComBox, distAcceptInfoBtn);
		makeCombinLabeledField(editFieldsPanel, combinPanel, gridbag_, 1,true);
		// 收货时间
		makeLabeledField(editFieldsPanel, getInputArrivalDate(), gridbag_, 1);
		makeLabeledField(editFieldsPanel, getAssessorComBox(), gridbag_, 1);

		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);

		makeLabeledField(editFieldsPanel, getTextShpCharges(), gridbag_, 1);
		makeLabeledField(editFieldsPanel, getTextShpCosts(), gridbag_, 1);

		// 备注
		makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1);
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);

		makeField(editFieldsPanel, new SBTLabel(""), gridbag_, 0);

		bottomPanel = constructDisplayFieldPanel();
		bottomPanel.setBackground(Color.RED);
		makeField(editFieldsPanel, bottomPanel, gridbag_, 0);

		// This runs after the sender combo exists, so its selected key can be read. For user type
		// "R" the login company ID is used whatever the combo shows.
		processDistChange();
		return editFieldsPanel;
	}
	
	private void processDistChange(){
	    
	    if (SBTCtapi.getLoginCompanyUserType().equals("R")){
	        processDistributorChanged(SBTCtapi.getLoginCompanyUserID());
	    }else{
	        processDistributorChanged(GF.parseInt(getDistComBox().getSelectedItemKey()));
	    }	    
	}

	public void refresh()
	{
		// Walks every control that SBTUIManager finds under this panel. Combos return to their
		// default item, and text fields and text areas are emptied. Components of any other type
		// are left alone.
		ArrayList<JComponent> arrayComp = SBTUIManager.getControlComponents(this);
		for (int i = 0; i < arrayComp.size(); i++)
		{
			JComponent comp = arrayComp.get(i);
			if (comp instanceof SBTComboBox)
			{
				((SBTComboBox) comp).selectDefaultItem();
			} else if (comp instanceof JTextField)
			{
				((JTextField) comp).setText("");
			} else if (comp instanceof JTextArea)
			{
				((JTextArea) comp).setText("");
			}
		}
	}

	@Override
	protected Component getDefaultFocusableComponent()
	{
		// Focus starts on the sender, the first field of the first row.
		return this.getDistComBox();
	}

	@Override
	protected void registerFocusComponentOrder()
	{
		// 左右方向键
		SBTCompMovingListener.connectLeftRight(getDistComBox(), getDistAcceptComBox());
		SBTCompMovingListener.connectLeftRight(getDistAcceptComBox(), getTransportCombox());
		SBTCompMovingListener.connectLeftRight(getTransportCombox(), getCauseCode());
		SBTCompMovingListener.connectLeftRight(getCauseCode(), getApplyGoodsComBox());
		SBTCompMovingListener.connectLeftRight(getApplyGoodsComBox(), getAssessorComBox());
		SBTCompMovingListener.connectLeftRight(getAssessorComBox(), getInputDesc());
		SBTCompMovingListener.connectLeftRight(getInputDesc(), getDistComBox());
	}

	@Override
	protected SBTClientPanel constructDisplayFieldPanel()
	{
		// Asks for a width 40 pixels narrower than this panel. Before the panel has a size,
		// getWidth() is 0 and the requested width is -40.
		SBTClientPanel displayFieldsPanel = new SBTClientPanel(getWidth() - 40, 40);
		displayFieldsPanel.setOpaque(false);

		GridBagLayout gridbag_ = new GridBagLayout();

		displayFieldsPanel.setLayout(gridbag_);

		makeLabeledField(displayFieldsPanel, getDisplayOperatorLabel(), gridbag_, 1);
		makeLabeledField(displayFieldsPanel, getDisplayOrderTimeLabel(), gridbag_, 1);
		makeLabeledField(displayFieldsPanel, getDisplayTotalAmountLabel(), gridbag_, 1);
		makeLabeledField(displayFieldsPanel, getDisplayTotalQtyLabel(), gridbag_, 1);

		makeLabeledField(displayFieldsPanel, getDisplayReceiveAmountLabel(), gridbag_, 1);
		makeLabeledField(displayFieldsPanel, getDisplayQtyReceivedLabel(), gridbag_, 1);

		return displayFieldsPanel;
	}

	@Override
	public String getSppr()
	{
		// Returns the approver's key through GF.encodeToStr, not the displayed text.
		return GF.encodeToStr(getSpprComBox().getSelectedItemKey());
	}

	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents)
	{
		// All four must be filled: both dates and both parties.
		requiredComponents.add(getInputOrderDate());
		requiredComponents.add(getInputArrivalDate());
		requiredComponents.add(getDistAcceptComBox());
		requiredComponents.add(getDistComBox());
	}

	// Retail users get their own company preselected as the sender
	public void setDist()
	{
		String user_type = "";
		user_type = SBTCtapi.getLoginCompanyUserType();
		if (user_type.equals("R"))
		{
			// Only user type "R" preselects here. Other types keep the combo's default key.
			getDistComBox().setSelectedItemByKeyInit(SBTCtapi.getLoginCompanyUserID());
		}
	}

	@Override
	protected String getPostQtyElementName()
	{
		// Supplies the superclass with allOutQty as the element name for the posted quantity.
		return "allOutQty";
	}

	protected void setInventoryUserID()
	{
		// Copies the sender key only when it parses to a positive number. A missing order, or a
		// key of 0 or less, leaves the inventory user unchanged.
		if (getOrder() != null && GF.parseInt(getDistComBox().getSelectedItemKey()) > 0)
		{
			getOrder().setInventoryUserID(GF.parseInt(getDistComBox().getSelectedItemKey()));
		}
	}
	
	public SBTComboBox getDistComBox()
	{
        // Built once, with the login company as the default selection. In a retail system the
        // combo is disabled and gets neither the add-new command nor the item listener. Both
        // branches add the action listener.
        if (distCombox == null)
        {
            distCombox = CompanyRetailComboBox.getCompanyRetailComboBox();
            CompanyRetailComboBox cdistCombox = ((CompanyRetailComboBox) distCombox);
            cdistCombox.setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
            if (SBTCtapi.isRetailSystem())
            {
                //零售门店不允许修改 发货方；
                cdistCombox.setEnabled(false);
            } else
            {
                cdistCombox.setAddNewActionCommand("分支机构");
                cdistCombox.addItemListener(this);
                cdistCombox.setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
            }
            distCombox.addActionListener(getTheActionListener());
            distCombox.setName("发货方");
        }
        return distCombox;
    }
	
	@Override
	public SBTComboBox getDistAcceptComBox()
	{
        if (distAcceptCombox == null)
        {
            // In a retail system the receiver list is built from the parent company's user ID.
            // Otherwise the factory's full list is used.
            if (SBTCtapi.isRetailSystem())
            {
                distAcceptCombox = CompanyRetailComboBox.getCompanyRetailComboBox(SBTCtapi
                        .getMyFatherCompanyUserID());
            } else
            {
                distAcceptCombox = CompanyRetailComboBox.getCompanyRetailComboBox();
            }
            distAcceptCombox.setName("收货方");
            
            ((CacheDataCombobox)distAcceptCombox).setAddNewActionCommand("分支机构");
            distAcceptCombox.addItemListener(this);
        }
        return distAcceptCombox;
    }
	
	public DateField getInputOrderDate()
	{
		if (inputOrderDate == null)
		{
			inputOrderDate = new AttemperOrderTimeSendDateField(0);
			inputOrderDate.setName("发货时间");
			// Editable only when the user's group has updatable permission for the send-time
			// function. The check runs once, when the field is created.
			boolean permission_ = SBTCtapi.getUserFuncGrpPerms(FunctionGroup.AttemperSendOrderTime).updatable;
			inputOrderDate.setEnabled(permission_);
		}

		return inputOrderDate;
	}
	
	public DateField getInputArrivalDate()
	{
		if (inputArrivalDate == null)
		{
			inputArrivalDate = new AttemperOrderTimeReceiveDateField(0);
			inputArrivalDate.setName("收货时间");
			// Same rule as the send date, using the receive-time function's permission, checked
			// once at creation.
			boolean permission_ = SBTCtapi.getUserFuncGrpPerms(FunctionGroup.AttemperReceiveOrderTime).updatable;
			inputArrivalDate.setEnabled(permission_);
		}

		return inputArrivalDate;
	}
}
