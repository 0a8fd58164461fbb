/*
 * Builds the search-condition header of the adjustment-order list.
 * setValueChangeNotifierComponents creates the date ranges, text fields and combo boxes and
 * registers them in the editing list, getConditionPanel lays those same fields out row by row, and
 * registerFocusComponentOrder links them for left/right focus moves. Both of those read fields
 * that are only assigned in setValueChangeNotifierComponents, so it has to run first. Warehouse
 * choices come from getWarehouseIDMap, which reads the login company's two warehouse IDs once and
 * caches them.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;

public class AdjustListHeaderPanel extends OrderListHeadPanel {
	/**
	 * Key of the empty-label entry that getWarehouseIDMap adds beside the two company warehouses,
	 * giving the warehouse combo a blank choice.
	 */
	private static final int BlankWareHouseID=-100;
	private IntervalDateField timeCreatedPeriod  ;//制单时间
	private IntervalDateField adjustDatePeriod  ;//调整时间
	private  SBTComboBox orderStatusComboBox;//单据状态
	private  SBTComboBox orderTypeComboBox;	 
	private SBTComboBox operateComboBox; //制单人
	private  SBTComboBox warehouseComboBox;//库位
	
	private TextInputLine txtProductNo;//产品货号
	private TextInputLine orderNOInputLine ;
	private SBTComboBox itemBackCombox; //明细备注
	private TextInputLine tempOrderNoInputLine  ;//单据号

	/**
	 * Filled on the first getWarehouseIDMap call and reused afterwards; the warehouse combo is
	 * built from a clone, so the combo's map and this cache are separate objects.
	 */
	protected HashMap< Integer , String> WarehouseIDMap;
	private static final long serialVersionUID = 20070812L;

	public AdjustListHeaderPanel(OrderListContainer listcontainer) {
		super(listcontainer);
	}

	/**
	 * Creates each condition field, names it and appends it to editingComponents; for each date
	 * range the range itself and both its from and to fields are added, three entries per range.
	 */
	@Override
	public void setValueChangeNotifierComponents(					 
			ArrayList<ValueChangedComponent> editingComponents) 
	{  
		timeCreatedPeriod = new IntervalDateField(); 
		timeCreatedPeriod.setName("制单时间");
		editingComponents.add(timeCreatedPeriod);
		editingComponents.add(timeCreatedPeriod.getFromDateField());
		editingComponents.add(timeCreatedPeriod.getToDateField());
		
		adjustDatePeriod = new IntervalDateField(); 
		adjustDatePeriod.setName("调整时间");
		editingComponents.add(adjustDatePeriod);
		editingComponents.add(adjustDatePeriod.getFromDateField());
		editingComponents.add(adjustDatePeriod.getToDateField());
			 
		txtProductNo=new TextInputLine();
		txtProductNo.setName("产品货号");
		editingComponents.add(txtProductNo );
		
		orderNOInputLine=new TextInputLine();
		orderNOInputLine .setActionCommand("查询");
		orderNOInputLine .setName("单据号");
		// The action command is set to 查询, and Enter in this field fires the parent's query
		// listener with that command.
		orderNOInputLine .addActionListener(getQueryActionListener());//关联查询
		editingComponents.add(  orderNOInputLine );

		itemBackCombox = SelectConfig.getItembackComboBox();
		itemBackCombox.setName("明细备注");
		editingComponents.add(itemBackCombox);
		
		orderTypeComboBox = SelectConfig.getOperationTypeCombox();
		orderTypeComboBox.setName("业务类型");
		editingComponents.add( orderTypeComboBox );
	
		orderStatusComboBox = SBTCtapi.getOrderStadusCombox();
		orderStatusComboBox.setName("单据状态");
		editingComponents.add(orderStatusComboBox ); 
		
		// The operator list is scoped to the login company's user ID.
		operateComboBox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
		operateComboBox.setName("制单人");
		editingComponents.add(operateComboBox); 
	 
		HashMap< Integer , String > map=getWarehouseIDMap();
		// Cloned so the combo box gets its own map object rather than the cached WarehouseIDMap.
		warehouseComboBox = new SBTComboBox( (HashMap<Integer , String>)map.clone() );
		warehouseComboBox.setName("库位");	
		editingComponents.add(warehouseComboBox);
	}
 

	/**
	 * Each full-width empty SBTLabel ends the current GridBag row and spaces rows apart, and
	 * fields between them go in with gridwidth 1; the rows are product no/order no,
	 * status/warehouse/type, operator/item note, a blank spacer, then the adjust and created date
	 * ranges.
	 */
	protected SBTClientPanel getConditionPanel() {
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();

		theRtnPanel_.setOpaque(false);

		//创建一个GridBagLayout布局和一个用于全局控制的GridBagConstraints
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		theRtnPanel_.setLayout(g);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;

		this.makeField(theRtnPanel_,new SBTLabel(),g,c);
		c.gridwidth = 1;
		this.makeLabeledField(theRtnPanel_,txtProductNo,g,c);
		this.makeLabeledField(theRtnPanel_,orderNOInputLine,g,c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theRtnPanel_,new SBTLabel(),g,c); 
		c.gridwidth = 1;
		this.makeLabeledField(theRtnPanel_,orderStatusComboBox,g,c);
		this.makeLabeledField(theRtnPanel_,this.warehouseComboBox,g,c);
		this.makeLabeledField(theRtnPanel_,orderTypeComboBox,g,c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theRtnPanel_,new SBTLabel(),g,c);
		
		c.gridwidth = 1;
		this.makeLabeledField(theRtnPanel_,operateComboBox,g,c);
		this.makeLabeledField(theRtnPanel_,itemBackCombox,g,c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theRtnPanel_,new SBTLabel(),g,c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theRtnPanel_,new SBTLabel(),g,c);
		c.gridwidth = 1;
		this.makeLabeledDateField(theRtnPanel_,adjustDatePeriod,g,c);
		this.makeLabeledDateField(theRtnPanel_,timeCreatedPeriod,g,c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theRtnPanel_,new SBTLabel(),g,c);
		return theRtnPanel_;

	}
	@Override
	protected String getTitle() {
		return "调 整 单 查 询 ";
	}
 

	/**
	 * Built once per panel from the login company record: 次品库 under the in-href warehouse ID, then
	 * 正品库 under the default ID, then a blank label under BlankWareHouseID. Because of this put
	 * order, if both IDs were equal, say 7, the single key 7 would end up labelled 正品库, and an ID
	 * of -100 would be overwritten by the blank entry.
	 */
	public HashMap<Integer, String> getWarehouseIDMap()
	{
		if(WarehouseIDMap == null)
		{
			DyUsers theCompany = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
			int defalutWareHouseID=theCompany.getDefalutWareHouseID();
			int inHrefWareHouseID=theCompany.getInHrefWareHouseID();
			WarehouseIDMap=new HashMap<Integer,String>();
			WarehouseIDMap.put(inHrefWareHouseID, "次品库");
			WarehouseIDMap.put(defalutWareHouseID, "正品库");
			WarehouseIDMap.put(BlankWareHouseID, "");
		}
		return WarehouseIDMap;
	}
	
	/**
	 * Two chains for left/right focus moves: product no → order no → temp order no → item note →
	 * back to product no, a closed loop; and type → status → operator → warehouse, which is not
	 * closed.
	 */
	@Override
	protected void registerFocusComponentOrder() 
	{
		SBTCompMovingListener.connectLeftRight(txtProductNo, orderNOInputLine);
		SBTCompMovingListener.connectLeftRight(orderNOInputLine, this.tempOrderNoInputLine);
		SBTCompMovingListener.connectLeftRight(tempOrderNoInputLine, itemBackCombox);
		SBTCompMovingListener.connectLeftRight(itemBackCombox, txtProductNo);
		
		SBTCompMovingListener.connectLeftRight(orderTypeComboBox, orderStatusComboBox);
		SBTCompMovingListener.connectLeftRight(orderStatusComboBox, operateComboBox);
		SBTCompMovingListener.connectLeftRight(operateComboBox, warehouseComboBox);

	}

}
