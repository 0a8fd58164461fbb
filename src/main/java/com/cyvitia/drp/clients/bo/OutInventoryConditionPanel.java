/*
 * Outbound variant of the inventory condition panel. It fills the status combo with two outbound
 * states and the operation-type combo with five outbound types, each as a code paired with display
 * text. It also relabels the begin-date label and sets its own border title.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTPrompt;

public class OutInventoryConditionPanel extends InventoryConditionPanel {

    private static final long serialVersionUID = 20070203L;

    public OutInventoryConditionPanel(OrderContainer myParentContainer_){
        super(myParentContainer_);
    }    
    @Override
    protected void initComponyBox() {
        // Assigns the base class's fields, so the inherited layout shows these outbound options.
        labInvStatus= new SBTPrompt("出库状态");
        cbInvStatus=new SBTComboBox();
        cbInvStatus.InsertItemAt("a001", "已出库");
        cbInvStatus.InsertItemAt("a002", "未出库");
        
        operationTypeCombox = new SBTComboBox();        
        operationTypeCombox.InsertItemAt("XSCK", "销售出库"); //销售
        operationTypeCombox.InsertItemAt("DBCK", "调拔出库"); //调拨
        operationTypeCombox.InsertItemAt("PKCK", "盘亏出库"); //盘亏
        operationTypeCombox.InsertItemAt("YKCK", "移库出库"); //移库
        operationTypeCombox.InsertItemAt("THCK", "退货出库"); // 退货
    }  
    
    public void constructComponent(){
        super.constructComponent ( );
        // Runs after the base construction, so this text is the one left on the begin-date label.
        labInInvBeginDate.setText ( "出库时间从" );
    } 
    @Override
    protected String getConditionBorderTitle() {
       return "出 库 单 查 询";
    }
}
