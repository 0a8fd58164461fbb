/*
 * Builds the header form of an adjustment order on top of OrderHeaderPanel. The constructor
 * creates the operation-type combo, and the superclass then calls the overridden hooks. Those
 * hooks lay out the edit rows and the read-only summary strip, wire arrow-key focus, list the
 * required and uneditable fields and reset values. The operation-type and storage-location combos
 * both send item changes to this panel. The operation type stays editable only until the loaded
 * order is already in the database.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTSelectionItemLabel;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

public class NewAdjustHeadPanel extends OrderHeaderPanel
{

	/**
	 * Created lazily by getStorageLocationCombox. Its model is a cloned copy of the warehouse list
	 * from SBTCtapi, so the combo holds its own Vector rather than the shared one.
	 */
	private SBTComboBox comWarehouse;

	/**
	 * 业务类型 combox
	 */
	private SBTComboBox operationTypeCombox;
	/**
	 * Created in constructHeaderUneditableComponents. Its text is the number from getCustomerID
	 * turned into a string, so it shows the login company's user ID and not a name.
	 */
	private SBTSelectionItemLabel customerIDLabel;

	private static final long serialVersionUID = 20070221;

	/**
	 * init runs only after super returns. Any hook the superclass constructor calls therefore
	 * still sees operationTypeCombox as null.
	 */
	protected NewAdjustHeadPanel(OrderContainer myParentContainer_)
	{
		super(myParentContainer_);
		init();
	}

	public String getBorderTitle()
	{
        return " 调 整 单";

	}

	protected SBTClientPanel constructEditFieldPanel()
	{
		SBTClientPanel editFieldsPanel = new SBTClientPanel();
		GridBagLayout gridbag_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		Insets cellspacing_ = new Insets(3, 1, 3, 1);

		c_.fill = GridBagConstraints.BOTH;
		c_.weightx = 1.0;
		c_.insets = cellspacing_;

		editFieldsPanel.setLayout(gridbag_);

		// 第一排
		c_.gridwidth = 1;
		// Adding this panel as item listener here means it is notified whenever the operation-type
		// selection changes.
		getOperationTypeCombox().addItemListener(this);
		makeLabeledField(editFieldsPanel, getOperationTypeCombox(), gridbag_, 1); // 业务类型
		makeLabeledField(editFieldsPanel, getCauseCode(), gridbag_, 1); // 调发原因
		makeLabeledField(editFieldsPanel, getStorageLocationCombox(), gridbag_, 1); // 库位
		c_.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
		// 第二排
		c_.gridwidth = 1;
		makeLabeledField(editFieldsPanel, getInputOrderDate(), gridbag_, 1); // 调整时间
		makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1); // 备注
		// The warehouse field is added only when the login may choose a warehouse. Otherwise the
		// second row holds just the date and the remark.
		if (SBTCtapi.isAllowChooseWareHouse())
		{
			makeLabeledField(editFieldsPanel, getInputDistWarehouse(), gridbag_, 1); // 仓库
		}
		c_.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
		c_.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
		c_.gridwidth = GridBagConstraints.REMAINDER; // end row
		// The summary strip is kept in the inherited bottomPanel field and is also nested as the
		// last cell of the edit panel.
		bottomPanel = constructDisplayFieldPanel();
		makeField(editFieldsPanel, bottomPanel, gridbag_, 0);
		return editFieldsPanel;
	}

	@Override
	protected Component getDefaultFocusableComponent()
	{
		return this.getOperationTypeCombox();
	}

	public DateField getInputOrderDate()
	{
		// Built once on first call, so the layout, the required list and any other callers all
		// share the same date field.
		if (inputOrderDate == null)
		{
			inputOrderDate = new DateField(0);
			inputOrderDate.setName("调整时间");
		}

		return inputOrderDate;
	}

	public SBTComboBox getOperationTypeCombox()
	{
		return operationTypeCombox;
	}

	public void resetPublicComboBoxMap()
	{
		SBTComboBox causeCode_ = getCauseCode();
		// Reloads the cause-code choices from the map that SelectConfig returns for the fixed
		// argument 111.
		SelectionItemMap.setSBTComboBoxModel(causeCode_, SelectConfig.getFashionCodeMap(111));
	}

	@Override
	protected void registerFocusComponentOrder()
	{
		// 左右方向键
		SBTCompMovingListener.connectLeftRight(getOperationTypeCombox(), getCauseCode());
		SBTCompMovingListener.connectLeftRight(getCauseCode(), getInputDesc());
		SBTCompMovingListener.connectLeftRight(getInputDesc(), getStorageLocationCombox());
		SBTCompMovingListener.connectLeftRight(getStorageLocationCombox(), getOperationTypeCombox());
		// 上下方向键
		SBTCompMovingListener.connectUpperDown(getOperationTypeCombox(), getCauseCode());
		SBTCompMovingListener.connectUpperDown(getCauseCode(), getStorageLocationCombox());
		SBTCompMovingListener.connectUpperDown(getStorageLocationCombox(), getOperationTypeCombox());
	}

	@Override
	protected SBTClientPanel constructDisplayFieldPanel()
	{
		// Asks for a width 40 pixels narrower than this panel. If this runs before the panel has a
		// size, getWidth() is 0 and the requested width is -40.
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
	protected void constructHeaderUneditableComponents(ArrayList<ValueChangedComponent> uneditableComponents)
	{
	    // The superclass's components are added first, and the customer label is appended after
	    // them.
	    super.constructHeaderUneditableComponents(uneditableComponents);
	    
		customerIDLabel = new SBTSelectionItemLabel();
		customerIDLabel.setText(String.valueOf(getCustomerID()));
		customerIDLabel.setName("单位名称");
		uneditableComponents.add(customerIDLabel);
	}

	protected int getCustomerID()
	{
		return SBTCtapi.getLoginCompanyUserID();
	}

	@Override
	public void setHeaderComponentValues(OrderFashion theOrder_)
	{
		// A null order returns at once and leaves every component as it was, including whether the
		// operation type is enabled.
		if (theOrder_ == null)
		{
			return;
		}
		super.setHeaderComponentValues(theOrder_);

		// For a new order the flag is false, so the combo stays enabled. Once the order is stored,
		// the operation type can no longer be changed.
		getOperationTypeCombox().setEnabled(!getOrder().getIsAreadyInDatabase());
	}

	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents)
	{
		// Only these three fields are required. Cause code, remark and warehouse may be left
		// empty.
		requiredComponents.add(getOperationTypeCombox());
		requiredComponents.add(getInputOrderDate());
		requiredComponents.add(getStorageLocationCombox());
	}

	@Override
	public void resetOrderHead()
	{
		// Each combo goes back to its first item only when it has items, so an empty list never
		// has index 0 selected.
		int orderEmployeeCount = getPostGayCombox().getItemCount();

		if (orderEmployeeCount > 0)
		{
			getPostGayCombox().setSelectedIndex(0);
		}

		int causeCount = getCauseCode().getItemCount();
		if (causeCount > 0)
		{
			getCauseCode().setSelectedIndex(0);
		}

		int adjustCount = getOperationTypeCombox().getItemCount();
		if (adjustCount > 0)
		{
			getOperationTypeCombox().setSelectedIndex(0);
		}

		// Display and remark fields are overwritten with runs of spaces rather than emptied, and
		// total quantity is set to 0f. The date and storage location keep their values.
		setOrderNo("     ");
		getDisplayOrderTimeLabel().setText("   ");
		getInputDesc().setText("       ");
		setTotalAmount("    ");
		setTotalQty(0f);
		getDisplayQtyReceivedLabel().setText("  ");
	}

	public String getOperationTypeValue()
	{
		// Returns the selected operation type as GF.encodeToStr renders it.
		return GF.encodeToStr(getOperationTypeCombox().getSelectedItem());
	}

	private void init()
	{
		operationTypeCombox = SelectConfig.getOperationTypeCombox();
		// The name gives the combo its label text.
		operationTypeCombox.setName("业务类型");
		operationTypeCombox.requestFocus();
	}

	@Override
	protected SBTComboBox getStorageLocationCombox() {
		if (comWarehouse == null) {
			comWarehouse = new SBTComboBox() {
				private static final long serialVersionUID = 20120808;
				
				public KeyAccessed.KeyAccessedInterface getBlankItem()
				{
					return promptInput;
				}
			};
			// The shared warehouse list is cloned before it becomes the model. This panel listens
			// for warehouse selection changes.
			Vector<SBTSelectionItem> warehouseList_ = (Vector<SBTSelectionItem>) (SBTCtapi.getWarehouseList()).clone();
			comWarehouse = new SBTComboBox();
			comWarehouse.setDefaultComboBoxModel(warehouseList_);
			comWarehouse.setName("库位");
			comWarehouse.addItemListener(this);
		}
		return comWarehouse;
	}
}
