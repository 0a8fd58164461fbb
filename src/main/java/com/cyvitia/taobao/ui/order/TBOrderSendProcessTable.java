/*
 * Builds the shipping table of selected orders, whose locked action column has two buttons per
 * row. One button expands an embedded sub-table under the row. That sub-table lists the source
 * orders of the row's MergeRelation, and any of them can be sent back into this table. The other
 * button opens the shared express bill print dialog on the clicked row. Column visibility,
 * renderers and editors are chosen by column name, and the courier company column is edited
 * through a combo box.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ExpColButton;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.MergeRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.sbttable.ActionCellEditor;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.RowReplaceableJTableObjectRowEditorPanel;
import com.cyvitia.constants.TBOrderColumnIdentifiers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.basic.BasicButtonUI;

public class TBOrderSendProcessTable extends JTableObject {
	
	private static final long serialVersionUID = 20110621L;
	
	/**
	 * Created during field initialisation, before the constructor adds buttons to it;
	 * getActionTitle is static, so it can be called this early.
	 */
	private ActionCellRender renderer = new ActionCellRender(getActionTitle());
	/**
	 * Built only after both buttons are on the renderer, and installed on the action column by
	 * setEditor.
	 */
	private ActionCellEditor editor;
	public TBOrderSendProcessTable() {
		super("淘宝订单发货处理表");
		setKeyColumnName("KEY_COLUMN_NAME");
		//操作列
		ExpColButton editorButton = new ExpColButton();
		String imgUrl = "/com/cyvitia/common/images/newUI/table/more.gif";
		
		// The browse button gets a basic UI and the more.gif icon from the classpath, while the
		// merge-result button stays a plain ExpColButton.
		ImageButton browserButton = new ImageButton();
		browserButton.setUI(new BasicButtonUI());
		browserButton.setIcon(new ImageIcon(ActionCellEditor.class
				.getResource(imgUrl)));
		// This single listener instance holds the expanded-row state for the whole table.
		renderer.addRenderButton("神奇按钮", new RowReplaceActionListener(this), "查看快递单自动合并结果", editorButton);
		renderer.addRenderButton("好神奇啊", 
				new AsynActionListener(){

					@Override
					public boolean prepareAction(ActionEvent e) {
						// Selects the clicked view row, then hands this table and that row index
						// to the dialog from getExpressBillPrintDialog before showing it.
						int selectedRow = SBTUIManager.getRowOfActionEvent(e);
						TBOrderSendProcessTable.this.setRowSelectionInterval(selectedRow, selectedRow);
						TBExpressBillPrintDialog expressLetterDialog = TBExpressBillPrintDialog.getExpressBillPrintDialog();
						expressLetterDialog.resetTBOrderListTable(TBOrderSendProcessTable.this, selectedRow);
						expressLetterDialog.setVisible(true);
						return false;
					}
					
				}
				, "预览快递单", browserButton);
		
		editor = new ActionCellEditor(this, renderer);
		
	}

	static private String getActionTitle(){
		return "操作";
	}
	
	@Override
	protected List<? extends Serializable> getUserDefinedColumnTitles() {
		return TBOrderColumnIdentifiers.INSTANCE.getColumnTitles();
	}

	/**
	 * Nine columns are visible by default: key, order number, buyer nick, receiver address,
	 * contact phone, courier company, waybill number, remarks and action. Any other title starts
	 * hidden.
	 */
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn theColumn_) {
		String column_name = theColumn_.getColumnName();
		if (column_name.equals("KEY_COLUMN_NAME")
				|| column_name.equals("淘宝订单号")//
				|| column_name.equals("买家昵称") //
				|| column_name.equals("收货人地址")
				|| column_name.equals("联系人电话") 
				|| column_name.equals("快递公司") 
				|| column_name.equals("快递单号") 
				|| column_name.equals("备注") 
				|| column_name.equals(getActionTitle())) {
			return true;	
		}
		return false;
	}

	/**
	 * Order number and buyer nick are read-only, and the action column gets the button renderer
	 * and is locked. Every other column gets the default render and is made editable.
	 */
	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		
		if (columnName_.equals("淘宝订单号")) {
			theColumn_.setEditable(false);
		} else if(columnName_.equals("买家昵称")){
			theColumn_.setEditable(false);
		}else if (columnName_.equals(getActionTitle())) {
			theColumn_.setCellRenderer(renderer);
			addLockColumn(theColumn_);
		} else {
			super.setColumnRender(theColumn_);
			theColumn_.setEditable(true);
		}
	}
	
	
	@Override
	protected void setNoDataPrompt() {
		setNoDataPrompt("请从淘宝订单导入结果中选择要发货的订单~!");
	}
	
	/**
	 * Row length follows getAllColumns(), giving one slot per column in that list; the cast
	 * assumes the data vector is a DefaultTableDataVector.
	 */
	final protected SBTVector<Serializable> makeNewRow() {
		DefaultTableDataVector dataVector = (DefaultTableDataVector)getDataVector();
		SBTVector<Serializable> theNewItemBean_ = dataVector.makeNewRow(getAllColumns().size());
		return theNewItemBean_;
	}
	
	@Override
	protected void setEditor(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// Courier company gets the combo box editor, and the action column gets the button editor
		// and is locked. Every other column falls back to the default editor.
		if(columnName_.equals("快递公司")){
			setLogisticsCompanyComboxEditor(theColumn_);
		}else if (columnName_.equals(getActionTitle())) {
			theColumn_.setCellEditor(editor);
			addLockColumn(theColumn_);
		} else {
			super.setEditor(theColumn_);
		}
	}

	/**
	 * The combo box gets a shallow copy of the static logisticsCompanyName map rather than the
	 * shared map itself; the cast is unchecked because clone returns Object.
	 */
	@SuppressWarnings("unchecked")
	private void setLogisticsCompanyComboxEditor(JTableColumn theColumn_) {
		SBTComboBox comboBox = new SBTComboBox((HashMap<String, String>) TBOrderLogisticsPanel.logisticsCompanyName
				.clone());
		JTableCellEditor comboxEditor = new JTableCellComboBoxEditor(this,
				comboBox);
		theColumn_.setCellEditor(comboxEditor);
	}
	
	/**
	 * Expands a sub-table under the clicked parent row, listing the orders in that row's
	 * MergeRelation source list. Clicking the same row again collapses it.
	 */
	private static class RowReplaceActionListener extends AsynActionListener{
		/**
		 * Embedded detail table whose action column has one GoBack button. Its columns mirror the
		 * parent, but only key, order number, buyer nick, address, phone and action are visible,
		 * and the action column is not locked.
		 */
		private JTableObject jTableObject = new JTableObject("发货明细表") {
			private ActionCellRender renderer = new ActionCellRender(getActionTitle());
			private ActionCellEditor editor;
			{
				renderer.addRenderButton("GoBack", getSimpleName(), new AsynActionListener(){
					@Override
					public boolean prepareAction(ActionEvent e) {
						// Copies the clicked row's model data into an array for insertRow. It then
						// removes that order's key from the merge relation of the expanded parent
						// row, appends the row at the end of the parent table, and finally drops
						// it from the sub-table.
						int selectedRow = SBTUIManager.getRowOfActionEvent(e);
						SBTVector<Serializable> dataVector= (SBTVector<Serializable>)jTableObject.getRowData(jTableObject.convertRowIndexToModel(selectedRow));
						Serializable[] dataArray = new Serializable[dataVector.size()];
						for(int i = 0; i < dataArray.length;i++){
							dataArray[i] = dataVector.get(i);
						}
						// previousRowIndex is the parent view row that was expanded, so the
						// relation is looked up through that row's key.
						TBOrderKey orderKey = (TBOrderKey) parentTable.getKeyValueByViewIndex(previousRowIndex);
						MergeRelation mergeRelation = MergeRelation.getInstance((int) orderKey.getValue());
						Key key = (Key) jTableObject.getKeyValueByViewIndex(selectedRow);
						ArrayList<String> keys = new ArrayList<String>();
						keys.add(String.valueOf(key.getValue()));
						mergeRelation.removePartMergeRelation(keys);
						parentTable.insertRow(parentTable.getRowCount(), dataArray);
						jTableObject.removeRow(selectedRow);
						return false;
					}
					
				}, "该条数据返回主表", "/com/cyvitia/common/images/newUI/table/close.gif");
				editor = new ActionCellEditor(this, renderer);
			}
			
			@Override
			protected void setColumnRender(JTableColumn theColumn_) {
				String columnName_ = theColumn_.getColumnName();
				
				if (columnName_.equals("淘宝订单号")) {
					theColumn_.setEditable(false);
				} else if(columnName_.equals("买家昵称")){
					theColumn_.setEditable(false);
				}else if (columnName_.equals(getActionTitle())) {
					theColumn_.setCellRenderer(renderer);
				} else {
					super.setColumnRender(theColumn_);
					theColumn_.setEditable(true);
				}
			}
			
			
			
			@Override
			protected void setEditor(JTableColumn theColumn_) {
				String columnName_ = theColumn_.getColumnName();
				if (columnName_.equals(getActionTitle())) {
					theColumn_.setCellEditor(editor);
				} else {
					super.setEditor(theColumn_);
				}
			}

			@Override
			protected List<? extends Serializable> getUserDefinedColumnTitles() {
				return TBOrderColumnIdentifiers.INSTANCE.getColumnTitles();
			}

			@Override
			protected boolean isColumnVisibleByDefault(JTableColumn col) {
				String column_name = col.getColumnName();
				if (column_name.equals("KEY_COLUMN_NAME")
						|| column_name.equals("淘宝订单号")//
						|| column_name.equals("买家昵称") //
						|| column_name.equals("收货人地址")
						|| column_name.equals("联系人电话") 
						|| column_name.equals(getActionTitle())) {
					return true;	
				}
				return false;
			}
		};
		/**
		 * Reused for every click: cleared, refilled, then passed to modifyTable.
		 */
		private DefaultTableDataVector dv = new DefaultTableDataVector();
		
		private RowReplaceableJTableObjectRowEditorPanel parentPanel = new RowReplaceableJTableObjectRowEditorPanel();
		/**
		 * View index of the expanded parent row, or -1 when none is expanded; this drives the
		 * toggle below.
		 */
		private int previousRowIndex = -1;
		private TBOrderSendProcessTable parentTable;
		
		public RowReplaceActionListener(TBOrderSendProcessTable parentTable){
			super();
			this.parentTable = parentTable;
		}
		@Override
		public boolean prepareAction(ActionEvent e) {
			// Always hides the panel first, so a click either leaves it collapsed or re-shows it
			// under the clicked row.
			parentPanel.hideFromJTableObject();
			int rowSelected = SBTUIManager.getRowOfActionEvent(e);
			TBOrderKey orderKey = (TBOrderKey) parentTable.getKeyValueByViewIndex(rowSelected);
			MergeRelation mergeRelation = MergeRelation.getInstance((int) orderKey.getValue());
			ArrayList<String> sourceList = mergeRelation.getSourceList();
			dv.removeAllElements();
			for(int i = 0; i < sourceList.size();i++){
				// Each source order ID is paired with this row's store nick to build the lookup
				// key. The sub-table is refilled even when this click will collapse it.
				TBOrder tbOrder = TBOrder.findByOrderID(new TBOrderKey(sourceList.get(i), orderKey.getTaobaoStoreNick()));
				DyDataInfo row = tbOrder.getRowDataVector();
				dv.add(row);
			}
			jTableObject.modifyTable(dv);
			jTableObject.setEmbededMode(true);
			jTableObject.setEmbeded_rowHeight(16);
			jTableObject.initUIProperty();
			jTableObject.trim();
			// Toggle example: clicking view row 3 while the index is -1 shows the panel and sets
			// the index to 3. Clicking row 3 again keeps it hidden and resets the index to -1.
			// Clicking row 5 instead moves the panel there.
			if(previousRowIndex != rowSelected){
				previousRowIndex = rowSelected;
				parentPanel.setTable(parentTable);
				// The panel receives the model index while previousRowIndex keeps the view index,
				// so these can differ when the table is sorted.
				parentPanel.setRowModelIndex(parentTable.convertRowIndexToModel(rowSelected));
				MatteBorder border = BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(190,190,190)); 
				parentPanel.setBorder(border);
				SBTClientPanel panel = new SBTClientPanel();
				panel.setLayout(new BorderLayout());
				SBTScrollPane view = jTableObject.getTableView();
				panel.add(view, BorderLayout.CENTER);
				// Sized to the sub-table's total column width and height, so the embedded view
				// fits its content.
				panel.setPreferredSize(new Dimension(jTableObject.getTotalColumnWidth(), jTableObject.getTotalHeight()));
				parentPanel.setUserContainer(panel);
				parentPanel.getEmptyPanel().setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(190,190,190)));
				parentPanel.showWithJTableObject();
			}else{
				previousRowIndex = -1;
			}
			
			
			return false;
		}
		
	   
	}
	

}
