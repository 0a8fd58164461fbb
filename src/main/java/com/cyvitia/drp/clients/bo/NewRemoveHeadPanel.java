/*
 * Builds the header of an inventory transfer form: source and target warehouse combos, a transfer
 * date and a description in a grid, followed by a read-only panel of operator, time, quantity and
 * amount. Both warehouse combos and the date field are created lazily by their getters and then
 * reused, and each combo gets its own copy of the shared warehouse list. The constructor prepares
 * the labels, and registerFocusComponentOrder links the inputs so focus cycles between them.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Vector;

public class NewRemoveHeadPanel extends com.cyvitia.drp.clients.bo.OrderHeaderPanel{

	protected  NewRemoveHeadPanel(OrderContainer myParentContainer_){
		super(myParentContainer_);
		// init runs after the superclass constructor; building labInInv from the target combo's
		// name creates that combo here.
		init();
	}
	private void init(){

		labOutInv = new SBTLabel("*移出仓库：");
		labOutInv.setHorizontalAlignment(4);
		labInInv = new SBTPrompt( this.getinInventoryCombox().getName());
		labInInv.setHorizontalAlignment(4);
	}

	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents){
		 requiredComponents.add( this.getoutInventoryCombox() );
		 requiredComponents.add( this.getinInventoryCombox() );
		 requiredComponents.add( getInputOrderDate() );
	}

	protected com.cyvitia.common.client.utils.SBTClientPanel constructEditFieldPanel() {
		com.cyvitia.common.client.utils.SBTClientPanel editFieldsPanel = new com.cyvitia.common.client.utils.SBTClientPanel();
		java.awt.GridBagLayout gridbag_ = new java.awt.GridBagLayout();
		editFieldsPanel.setLayout(gridbag_);

//		 第1 行
		makeField( editFieldsPanel , new SBTLabel(), gridbag_ ,  0);
		// The source combo uses the explicit labOutInv label, while the target combo and later
		// inputs get their labels from makeLabeledField.
		makeField( editFieldsPanel ,   labOutInv  , gridbag_,  1);
		makeField( editFieldsPanel , this.getoutInventoryCombox(), gridbag_,  1);

		makeLabeledField( editFieldsPanel , this.getinInventoryCombox(), gridbag_,  1);
//		第2 行
		makeField( editFieldsPanel , new SBTLabel(), gridbag_ ,  0);
		makeLabeledField( editFieldsPanel , this.getInputOrderDate(), gridbag_,  1);
		makeLabeledField( editFieldsPanel , getInputDesc(), gridbag_,  1);



 	    makeField( editFieldsPanel , new SBTLabel(), gridbag_, 0);

	    // bottomPanel, an inherited field, is rebuilt on each call and placed last.
	    bottomPanel = constructDisplayFieldPanel();
        makeField( editFieldsPanel ,  bottomPanel, gridbag_, 0);

		return editFieldsPanel;
	}

	protected java.awt.Component getDefaultFocusableComponent(){
		// Focus starts on the source warehouse combo.
		return this.getoutInventoryCombox();
	}



	//按顺序选择的
	protected void registerFocusComponentOrder(){
		// Left and right moves cycle through source, target, description and back to source; up
		// and down on the description stay on it.
		SBTCompMovingListener.connectLeftRight(this.getoutInventoryCombox(), this.getinInventoryCombox() );
		SBTCompMovingListener.connectLeftRight(this.getinInventoryCombox(), getInputDesc()  );
		SBTCompMovingListener.connectLeftRight( getInputDesc()   , this.getoutInventoryCombox() );
		SBTCompMovingListener.connectUpperDown( getInputDesc()   , getInputDesc() );
	}

	protected SBTClientPanel constructDisplayFieldPanel(){

		// Sized from the panel width minus 40, with a height of 40.
		SBTClientPanel displayFieldsPanel = new SBTClientPanel(getWidth()-40 , 40); //bottom panel
		displayFieldsPanel.setOpaque(false);

		GridBagLayout gridbag_ = new GridBagLayout();
		displayFieldsPanel.setLayout(gridbag_);

		makeLabeledField(displayFieldsPanel,getDisplayOperatorLabel(), gridbag_, 1 );
		makeLabeledField(displayFieldsPanel,getDisplayOrderTimeLabel(), gridbag_, 1 );
		makeLabeledField(displayFieldsPanel,getDisplayTotalQtyLabel() , gridbag_, 1 );
		makeLabeledField(displayFieldsPanel,getDisplayTotalAmountLabel() , gridbag_, 1);

		return displayFieldsPanel;
	}

	public SBTComboBox getinInventoryCombox() {
		if( inInventoryComBox == null ){
			// Cloning means the two combos do not share one Vector, though the items themselves
			// stay shared because Vector.clone is shallow.
			Vector<SBTSelectionItem> warehouseList_ = (Vector<SBTSelectionItem>)SBTCtapi.getWarehouseList().clone();
			inInventoryComBox = new SBTComboBox();
			inInventoryComBox.setDefaultComboBoxModel(warehouseList_);
			inInventoryComBox.setName("移入仓库");
		}
		return inInventoryComBox;
	}
	public SBTComboBox getoutInventoryCombox() {
		if( outInventoryComBox == null ){
			Vector<SBTSelectionItem> warehouseList_ = (Vector<SBTSelectionItem>)SBTCtapi.getWarehouseList().clone();
			outInventoryComBox = new SBTComboBox();
			outInventoryComBox.setDefaultComboBoxModel(warehouseList_);
			outInventoryComBox.setName("移出仓库");
			// Focus is requested only when the combo is first built.
			outInventoryComBox.requestFocus();
		}
		return outInventoryComBox;
	}
	/**
	 * Overrides the inherited date getter, so the inherited layout and required list use this
	 * transfer date field.
	 */
	public DateField getInputOrderDate() {
		if( inputOrderDate == null ){
			inputOrderDate = new DateField(0);
			inputOrderDate.setName("移库时间");
		}
		return inputOrderDate;
	}


	/**
	 * Set in init; labInInv takes its text from the target combo's name.
	 */
	private SBTLabel labOutInv  = null;
	private SBTPrompt labInInv =  null;

	private SBTComboBox inInventoryComBox = null;

	private SBTComboBox outInventoryComBox = null;
	private static final long serialVersionUID = 20070221L;

}
