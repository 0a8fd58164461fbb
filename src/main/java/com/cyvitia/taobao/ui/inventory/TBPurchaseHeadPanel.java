/*
 * Header panel for purchase orders that lays out its edit fields in one GridBagLayout. The fields
 * are a supplier combo with a company-info button, order and delivery dates, consignee, receiver,
 * notes, and shipping charge and cost fields, with the display-field panel at the bottom. The
 * distributor value is the Taobao store ID as a string. The supplier combo is built lazily. In a
 * retail system it holds only the parent company, preselected and disabled; otherwise it is the
 * shared supplier combo, with this panel as its item listener.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.drp.clients.bo.CompanyInfoButton;
import com.cyvitia.drp.clients.bo.NewPurchaseHeadPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.GridBagLayout;

public class TBPurchaseHeadPanel extends NewPurchaseHeadPanel {

	private static final long serialVersionUID = 20080725L;

	protected TBPurchaseHeadPanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
		// init has an empty body and runs after the parent constructor has finished.
		init();
	}

	private void init() {
	}

	protected SBTClientPanel constructEditFieldPanel() {
		SBTClientPanel editFieldsPanel = new SBTClientPanel();
		GridBagLayout gridbag_ = new GridBagLayout();
		editFieldsPanel.setLayout(gridbag_);

		// Add supplier company combobox data field to the edit panel 1st row
		getSpprComBox().setName("\u4f9b\u5e94\u5546");
		getSpprComBox().addActionListener(getTheActionListener());
		CompanyInfoButton spprInfoBtn = new CompanyInfoButton(
				getSpprComBox());
		// Marks the info button as a supplier button for the combo it wraps.
		spprInfoBtn.setIsSppr(true);
		SBTSimplePanel distcombinPanel = makeCombinPanel(getSpprComBox(),
				spprInfoBtn);
		makeCombinLabeledField(editFieldsPanel, distcombinPanel, gridbag_, 1,
				true);

		// Add the text fields to the edit panel 1st row
		getInputOrderDate().setName("\u8ba2\u8d27\u65f6\u95f4");
		makeLabeledField(editFieldsPanel, getInputOrderDate(), gridbag_, 1);
		getInputArrivalDate().setName("\u4ea4\u8d27\u65f6\u95f4");
		makeLabeledField(editFieldsPanel, getInputArrivalDate(), gridbag_, 1);
		// Add the text fields to the edit panel 2nd row
        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);

		SBTComboBox consigneeCombox = getConsigneeCombox();
		makeLabeledField(editFieldsPanel, consigneeCombox, gridbag_, 1);
		SBTComboBox distAcceptComBox = getDistAcceptComBox();
		distAcceptComBox.setName("\u6536\u8d27\u65b9");
		makeLabeledField(editFieldsPanel, distAcceptComBox, gridbag_, 1);
        getInputDesc().setName("\u5907\u6ce8");
		makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1);

        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
		// Add the text fields to the edit panel 3rd row
		makeLabeledField(editFieldsPanel, getTextShpCharges(), gridbag_, 1);
		makeLabeledField(editFieldsPanel, getTextShpCosts(), gridbag_, 1);

        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
		// bottomPanel is an inherited field that is only assigned once this method runs.
		bottomPanel = constructDisplayFieldPanel();
        makeField(editFieldsPanel, bottomPanel, gridbag_, 0);
		return editFieldsPanel;
	}

	public String getDist() {
		// The store ID is turned into a decimal string, so an ID of 42 becomes "42".
		return Integer.toString(SBTTBapi.getTaobaoStoreID());
	}


    @Override
    public SBTComboBox getSpprComBox() {
        // The combo is built once and cached. In retail mode it gets one item keyed by the parent
        // company's user ID, selected and disabled so it cannot be changed. Otherwise the shared
        // combo from SBTCtapi is used, and this panel is added as its item listener only at that
        // first build.
        if (spprCombox == null) {
            if (SBTCtapi.isRetailSystem()) {
                spprCombox=new SBTComboBox();
                Integer companyKey=SBTCtapi.getMyFatherCompanyUserID();
                spprCombox.InsertItemAt(companyKey, SBTCtapi.getMyFatherCompanyName());
                spprCombox.setSelectedItemByKeyInit(companyKey);
                spprCombox.setEnabled(false);
            }else {
                spprCombox = SBTCtapi.getSpprCombox();
                spprCombox.addItemListener(this);
            }
        }
        return spprCombox;
    }
}
