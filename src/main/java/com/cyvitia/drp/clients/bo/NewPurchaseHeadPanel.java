/*
 * Lays out the header of a purchase order form on top of OrderHeaderPanel. constructEditFieldPanel
 * places these inputs in a grid bag: the supplier combo with its info button, the dates, cause,
 * consignee, charges and description, the storage location and, when allowed, a warehouse chooser.
 * It then nests a read-only summary panel built by constructDisplayFieldPanel at the bottom.
 * initComponents links neighbouring inputs through SBTCompMovingListener before the inherited
 * setup runs. Most field getters are inherited; the storage location combo is created on first use
 * and reused afterwards. setRequiredComponents, getSppr and getDist give callers the mandatory
 * fields, the chosen supplier key and the logged-in company id.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Vector;

public class NewPurchaseHeadPanel extends com.cyvitia.drp.clients.bo.OrderHeaderPanel  {


	private static final long serialVersionUID = 20070822L;

	protected  NewPurchaseHeadPanel(OrderContainer myParentContainer_){
		super(myParentContainer_);
	}


	/**
	 * Requests focus for the panel and links the inputs in order. It is called from initComponents
	 * ahead of super.initComponents(), so the components reached through the getters are linked
	 * before the inherited setup runs.
	 */
	private void init(){
		requestFocus();
		registerFocusComponentOrder();
	}

	//Component Initialization
    public void initComponents() {
    	init();
    	super.initComponents();
    }

    protected com.cyvitia.common.client.utils.SBTClientPanel constructEditFieldPanel(){
    	com.cyvitia.common.client.utils.SBTClientPanel editFieldsPanel = new com.cyvitia.common.client.utils.SBTClientPanel();  // mainPanel
        GridBagLayout gridbag_ = new GridBagLayout();
        editFieldsPanel.setLayout(gridbag_);

        //表头的信息加面板上，使用makeField makeLabeledField方法
//      第1 行
    	SBTComboBox spprComBox = this.getSpprComBox();
    	// The supplier combo and its info button share one cell through makeCombinPanel, and
    	// setIsSppr(true) marks the button as working on suppliers.
    	com.cyvitia.drp.clients.bo.CompanyInfoButton spprInfoBtn = new com.cyvitia.drp.clients.bo.CompanyInfoButton(spprComBox);
        spprInfoBtn.setIsSppr(true);

    	SBTSimplePanel combinPanel = this.makeCombinPanel(spprComBox,spprInfoBtn);
    	makeCombinLabeledField( editFieldsPanel , combinPanel, gridbag_, 1, true);


        DateField orderDateField_ = getInputOrderDate();
        orderDateField_.setName("订货时间");
        orderDateField_.setDateType(1);
        makeLabeledField( editFieldsPanel , orderDateField_, gridbag_, 1);


        makeLabeledField( editFieldsPanel , getCauseCode(), gridbag_, 1);
        // An empty SBTLabel passed with 0 closes each group of inputs, and the same pattern
        // follows each later group.
        makeField( editFieldsPanel , new SBTLabel(), gridbag_, 0);

        SBTComboBox consigneeCombox = getConsigneeCombox();
        makeLabeledField( editFieldsPanel , consigneeCombox, gridbag_, 1);
        makeLabeledField( editFieldsPanel , getInputArrivalDate(),  gridbag_, 1);
        makeLabeledField( editFieldsPanel , getPostGayCombox(),  gridbag_, 1);
        makeField( editFieldsPanel , new SBTLabel(), gridbag_, 0);

        makeLabeledField( editFieldsPanel , getTextShpCharges(),  gridbag_, 1);
        makeLabeledField( editFieldsPanel , getTextShpCosts(),  gridbag_, 1);
        makeLabeledField( editFieldsPanel , getPurchasePayableInputline(),  gridbag_, 1);
        makeField( editFieldsPanel , new SBTLabel(), gridbag_, 0);

        makeLabeledField( editFieldsPanel , getInputDesc(),  gridbag_, 1);
        makeLabeledField( editFieldsPanel , getStorageLocationCombox(),  gridbag_, 1);
        // The warehouse chooser is placed only when SBTCtapi.isAllowChooseWareHouse() is true;
        // otherwise this group holds two inputs before its empty labels.
        if(SBTCtapi.isAllowChooseWareHouse()){
        	makeLabeledField( editFieldsPanel , getInputDistWarehouse(), gridbag_, 1);
        }
        makeField( editFieldsPanel , new SBTLabel(), gridbag_, 0);
        makeField( editFieldsPanel , new SBTLabel(), gridbag_, 0);

        // bottomPanel is an inherited field; it is rebuilt on each call and added as the last cell
        // of the edit grid.
        bottomPanel = constructDisplayFieldPanel();
        makeField( editFieldsPanel , bottomPanel, gridbag_, 0);
        return editFieldsPanel;
    }



     protected java.awt.Component getDefaultFocusableComponent(){
    	 // Focus starts on the supplier combo, which is the first input of the grid and of the
    	 // focus ring.
    	 return this.getSpprComBox();
     }

     private SBTComboBox comWarehouse;
	/* 使用订货工作的仓组件 */
	protected SBTComboBox getStorageLocationCombox(){
		// Built once: the shared warehouse list is cloned so this combo's model is its own Vector,
		// and the panel registers itself as item listener so selections reach its listener method.
		if( comWarehouse == null ){
			comWarehouse = new SBTComboBox();
			Vector<SBTSelectionItem> warehouseList_ = (Vector<SBTSelectionItem>)SBTCtapi.getWarehouseList().clone();

			comWarehouse = new SBTComboBox();
			comWarehouse.setDefaultComboBoxModel(warehouseList_);
			comWarehouse.setName("库位");

			comWarehouse.addItemListener(this);

		}
		return comWarehouse;
	}

    //按顺序选择的
    protected void registerFocusComponentOrder(){
    	// The links form a ring of supplier, consignee, cause code, PostGay combo, transport
    	// combo, description and back to supplier, so moving right from the last input wraps to
    	// the first.
    	SBTCompMovingListener.connectLeftRight( this.getSpprComBox() ,  this.getConsigneeCombox() ); //供应商 收货地点
    	SBTCompMovingListener.connectLeftRight( this.getConsigneeCombox() ,  this.getCauseCode() ); // 收货地点 订货原因
    	SBTCompMovingListener.connectLeftRight( this.getCauseCode() ,  this.getPostGayCombox() ); // 订货原因 货币种类
    	SBTCompMovingListener.connectLeftRight( this.getPostGayCombox() ,  this.getTransportCombox() );//  货币种类  运输方式
    	SBTCompMovingListener.connectLeftRight( this.getTransportCombox() ,  this.getInputDesc() ); //运输方式  摘要
    	SBTCompMovingListener.connectLeftRight( this.getInputDesc() , this.getSpprComBox() );//摘要 供应商

    }

    protected SBTClientPanel constructDisplayFieldPanel(){

    	// Sized from the current panel width minus 40, with a height of 40; its six labels show
    	// operator, order time, totals and received figures.
    	SBTClientPanel displayFieldsPanel = new SBTClientPanel(getWidth() - 40 , 40); //bottom panel
    	displayFieldsPanel.setOpaque(false);

        GridBagLayout gridbag_ = new GridBagLayout();
        displayFieldsPanel.setLayout(gridbag_);


        makeLabeledField(displayFieldsPanel,getDisplayOperatorLabel(), gridbag_, 1 );
        makeLabeledField(displayFieldsPanel,getDisplayOrderTimeLabel(), gridbag_, 1 );
        makeLabeledField(displayFieldsPanel,getDisplayTotalAmountLabel() , gridbag_, 1 );
        makeLabeledField(displayFieldsPanel,getDisplayTotalQtyLabel() , gridbag_, 1);
        makeLabeledField(displayFieldsPanel,getDisplayReceiveAmountLabel() , gridbag_, 1);
        makeLabeledField(displayFieldsPanel,getDisplayQtyReceivedLabel(), gridbag_, 1 );

        return displayFieldsPanel;
    }

    public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents){
    	 // Appends to the caller's list without clearing it: order date, arrival date and supplier
    	 // combo, in that order.
    	 requiredComponents.add( getInputOrderDate() );
    	 requiredComponents.add( getInputArrivalDate() );
    	 requiredComponents.add( getSpprComBox() );
    }



    public String getSppr(){
    	// Returns the selected supplier key, encoded through GF.encodeToStr.
    	return GF.encodeToStr(this.getSpprComBox().getSelectedItemKey());
	}
	public String getDist(){
		// This is the logged-in company's user id, whatever is picked in the form.
		return String.valueOf(SBTCtapi.getLoginCompanyUserID());
	}
}
