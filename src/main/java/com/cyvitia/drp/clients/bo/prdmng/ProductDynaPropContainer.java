/*
 * Edits custom product properties in an editable table, as a single lazily created screen. The
 * table is populated the first time the main panel is requested. One editing panel is created and
 * reused both by the dialog and by the methods that copy data between the container and the panel.
 * getNewDyData, putDataToContainer and putInformationToData all delegate to that panel.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.component.DyDataTableInputContainer;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import javax.swing.JComponent;

/**
 * 自定义产品属性
 */
public class ProductDynaPropContainer extends DyDataTableInputContainer<ProductDynaProperty> {
	private static final long serialVersionUID = 20090423L;
	private static ProductDynaPropContainer theInstance;
	private ProductDynaPropEditPanel editingPage;
	private SBTDialog dydataEditingDialog;

	public static ProductDynaPropContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new ProductDynaPropContainer();
		}
		return theInstance;
	}

	private ProductDynaPropContainer() {
		super();
	}

	@Override
	protected JComponent getTableInputMainPanel() {
		// The INITIAL state repopulates the table and then marks the screen FINISHED.
		// reset() moves it back to INITIAL.
		if (this.getInitComponentStatus() == SBTControlComponentContainer.InitComponentStatus.INITIAL) {
			// The status leaves INITIAL before population begins, so a repeated request during
			// population does not start a second one.
			this.setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.PREPARE_IN_EDT);
			this.getHistListTable().populateTable(true);
			this.setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.FINISHED);
		}
		JComponent rtn = this.getInfoPanel();
		return rtn;
	}

	@Override
	protected String getDyDataListName() {
		return "产品自定义属性";
	}

	@Override
	protected ProductDynaPropToolbarPanel makeToolBarPanel() {
		return new ProductDynaPropToolbarPanel(this);
	}

	@Override
	protected HistListTable<ProductDynaProperty> createHistListTable() {
		ProductDynaPropListTable listTable = ProductDynaPropListTable
				.getListTable(this);
		// Table edits are allowed so that properties can be changed in place.
		listTable.setEditable(true);
		return listTable;
	}

	/**
	 * The dialog is built once, at 450 by 300, around the same editing page. This requires
	 * getDyDataEditingPage to return a ProductDynaPropEditPanel.
	 */
	protected SBTDialog getDyDataEditingDialog() {
		if(dydataEditingDialog == null) {
			dydataEditingDialog = new SBTDialog();
			dydataEditingDialog.setTitle("产品自定义属性");
			dydataEditingDialog.add((ProductDynaPropEditPanel)this.getDyDataEditingPage());
			dydataEditingDialog.setSize(450, 300);
		}
		return dydataEditingDialog;
	}
	
	@Override
	protected ProductDynaPropEditPanel makeDyDataEditingPage() {
		// The panel is cached so that the dialog and the data-transfer methods all work on one
		// instance.
		if (editingPage == null) {
			editingPage = new ProductDynaPropEditPanel(this);
		}
		return editingPage;
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.DynapropertyMng;
	}

	@Override
	public ProductDynaProperty getNewDyData() {
		return ((ProductDynaPropEditPanel) this.getDyDataEditingPage())
				.getNewProductDynaProp();
	}

	@Override
	protected void putDataToContainer() {
		((ProductDynaPropEditPanel) this.getDyDataEditingPage())
				.initPage(this.getDyData());
	}

	@Override
	public void putInformationToData() {
		((ProductDynaPropEditPanel) this.getDyDataEditingPage())
				.putInformationToData();
	}

	@Override
	protected void reset() {
		setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
	}

	@Override
	public void setToolBarProperty() {

	}

	@Override
	public String getActionName() {
		return "产品自定义属性";
	}

}
