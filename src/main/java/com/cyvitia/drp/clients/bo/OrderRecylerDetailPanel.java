/*
 * Detail panel of the recycle bin: one OrderRecyclerTable inside a scroll pane, wrapped in a
 * shaped frame with a gradient. initTableObject creates the table once and reuses it. selectAll
 * and deSelect rewrite the "选择" column for every row, while getSelectedOrderIDs and
 * removeSelectedOrders act on the table's highlighted rows rather than on the check column.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;

public class OrderRecylerDetailPanel extends ListDetailPanel{
	
	protected OrderRecylerDetailPanel(DyDataListContainer listContainer) {
		super(listContainer);
	}

	protected void initComponents() {
		// Clears earlier children so a repeated call does not add a second center panel.
		removeAll();
		setLayout(new BorderLayout());
		add(getCenterPanel(), BorderLayout.CENTER);
		setBorder(GF.UI.BOTTOMEMPTYBORDER);
	}
	
	protected String getExcelTopTitle() {
		return "单据回收站查询结果";
	}	
	

	
	protected SBTClientPanel getCenterPanel() {
		SBTClientPanel centerPanel = new SBTClientPanel();
		centerPanel.setBackground(GF.UI.COLOR_CONTENT_END);
		centerPanel.setLayout(new GridLayout(1, 1));
		int detail_height_ = centerPanel.getHeight() - 55;
		detailScrollPanel = createDetailBodyScrollPane();
		detailScrollPanel.setPreferredSize(new Dimension(centerPanel
				.getWidth(), detail_height_));
		centerPanel.add(detailScrollPanel);
		// Wrap the center panel in a shaped, gradient-filled frame.
		ShapedPanel shapedPanel = new ShapedPanel(centerPanel,
				GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon,
				GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,
				GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}

	
    private SBTScrollPane detailScrollPanel = null;
	@Override
	protected JTableObject initTableObject() {
		// Created once per panel and reused, so the selection methods and the base class work on
		// the same table.
		if (jTableObject == null) {
			jTableObject = new OrderRecyclerTable(); 
		}
		return jTableObject;
	}
	
	public void selectAll(){
		OrderRecyclerTable recyclerTable = (OrderRecyclerTable) initTableObject();
		// Stops any open cell edit first so it cannot write over the values set below.
		recyclerTable.stopCellEditing();
		int selIndex = recyclerTable.getColumnIndexByModel(OrderRecyclerTable.SELECT);
		for(int i = 0;  i < recyclerTable.getRowCount(); i++){
			// Writes true into every row's check column, found by its model index.
			recyclerTable.setValueToDataVector(true, i, selIndex);
		}
	}
	
	public void deSelect(){
			OrderRecyclerTable deRecyclerTable = (OrderRecyclerTable) initTableObject();
			deRecyclerTable.stopCellEditing();
			int  selIndex = deRecyclerTable.getColumnIndexByModel(OrderRecyclerTable.SELECT);
				for(int i = 0;i<deRecyclerTable.getRowCount();i++){
					// Inverts each row's check, so rows that were true, false become false, true.
					// deSelect is a toggle, not a clear.
					Object oldValue = deRecyclerTable.getValueAtColumnModelIndex(i, selIndex);
					Boolean selState = isColorTabDaOrBoo(oldValue);
					Boolean newValue = !selState;
					deRecyclerTable.setValueToDataVector(newValue, i, selIndex);
				}
	}
	
	public ArrayList<Integer> getSelectedOrderIDs(){
		ArrayList<Integer> rtn = new ArrayList<Integer>();
		JTableObject jtable = getJTableObject();
		// Uses the highlighted rows, not the 选择 checks; with no highlighted rows the list is
		// empty.
		int[] selectedRows = jtable.getSelectedRows();
		int orderIDColumnIndex = jtable.getColumnIndexByModel(OrderRecyclerTable.ORDER_ID);
		for (int i = 0 ; i < selectedRows.length ; i++) {
			// Reads the hidden order_id column by model index, which works even though it is not
			// displayed; the cast expects Integer values.
			rtn.add(((Integer)jtable.getValueAtColumnModelIndex(selectedRows[i], orderIDColumnIndex)));
		}
		return rtn;
	}
	protected boolean isColorTabDaOrBoo(Object value){
		
		Boolean selState ;
		// Cell values may come wrapped in ColortableData, so the inner value is unwrapped before
		// the Boolean cast.
		if(value instanceof ColortableData){
			ColortableData clrtab=(ColortableData)value;
			selState = (Boolean)clrtab.getValue();
		}else{
			selState = (Boolean)value;
		}
		return  selState;
	}
	
	public void removeSelectedOrders(){
		JTableObject jtable = getJTableObject();
		int[] selectedRows = jtable.getSelectedRows();
		// Removes the highlighted rows from the table by their view indexes.
		jtable.deleteRowByViewIndexs(selectedRows);
		
	}
	
	private static final long serialVersionUID = 20090515L;
	
	protected JTableObject jTableObject;
}
