/*
 * Header panel for an order shown in an order container, laid out as a grid of label/field pairs.
 * Each text field is preceded by its name plus a colon. The header cells are built once, then
 * cached, and handed to an SBTTableLayout with rowNumber cells per row. The button list (the save
 * button by default, or one set by the owner) decides whether each row leaves blank cells at its
 * end. The save button's background job stores the original order with a changed description and
 * then stores the new order. The hide button closes a list row and writes the list data to file.
 */
package com.cyvitia.taobao.ui.order;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DataProcessedListener;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.SBTTableLayout;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.rtl.RetailOrderHeadPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class TBOrderHeadPanel extends RetailOrderHeadPanel implements
		DataProcessedListener, ItemListener {
	private SBTTableLayout tableLayout;

	private SBTImageButton hideButton;

	private SBTImageButton saveButton;

	private TextInputLine taobaoOrderNoLabel;

	private DateField taobaoTradeDateField;

	private DateField taobaoOrderTimeDateField;

	private ArrayList<SBTButton> buttonList;

	/**
	 * Read both when the default header cells are built and in initComponents, so it must be set
	 * before those run for a different value to take effect.
	 */
	private int rowNumber = 8;

	/**
	 * Once filled, whether by setHeaderComponents or lazily from the defaults, this list is reused
	 * for every later layout.
	 */
	private ArrayList<Object> headerComponents;

	private static final long serialVersionUID = 20070126L;


	protected TBOrderHeadPanel(TBOrderContainer myParentContainer_) {
		super(myParentContainer_);
		init();
	}

	public void resetMainInputFields() {
		//非编辑状态，不需要reset
		return;
	}
	
	public ArrayList<JComponent> getControlComponents() {
		// The parent's list is copied into this cache on first call, with the save button removed;
		// later calls return the same list.
		if (controlComponents == null) {
			controlComponents = super.getControlComponents();
			controlComponents.remove(getSaveButton());
		}
		return controlComponents;
	}

	private void init() {
	}

	public void setButtonList(ArrayList<SBTButton> btnList_) {
		// The list is consulted when the default header cells are first built, and those cells are
		// cached. Replacing the list afterwards does not change the layout already computed.
		this.buttonList = btnList_;
	}

	/**
	 * 此类型默认的所有button的列表。如有更改，在此方法内改动
	 * 
	 * @return ArrayList
	 */
	protected ArrayList<SBTButton> makeDefaultButtonList() {
		ArrayList<SBTButton> rtn = new ArrayList<SBTButton>(2);
		rtn.add(getSaveButton());
		return rtn;
	}

	/**
	 * buttonList 的getter methord
	 * 
	 * @return ArrayList
	 */
	protected final ArrayList<SBTButton> getButtonList() {
		if (buttonList == null) {
			buttonList = makeDefaultButtonList();
		}
		return buttonList;
	}

	public void setHeaderComponentValues(OrderFashion theOrder_) {
		// The order's key is compared with the current order's key, so the container receives new
		// data only when a different order arrives. Editability of the whole panel then follows
		// the order.
		TBOrder tbOrder = (TBOrder) theOrder_;
		super.setHeaderComponentValues(tbOrder);
		TBOrder oldOrder = (TBOrder) getOrder();
		if (!tbOrder.getKey().equals(oldOrder.getKey())) {
			getOrderContainer().setDyData(tbOrder);
		}
		setEnabled(tbOrder.isEditable());

		if (tableLayout != null) {
			tableLayout.fireTableStructureChanged();
		}
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public void saveData() {
		TBOrder theOrder_ = (TBOrder) getOrder();
	}

	public void dataProcessed(DataProcessedEvent e_) {
		Exception e = new Exception("need implementation");
		e.printStackTrace();
	}


	/**
	 * 构建表头不可编辑部分组件
	 * 
	 * @param uneditableComponents
	 */
	protected void constructHeaderUneditableComponents(ArrayList<ValueChangedComponent> uneditableComponents) {
		uneditableComponents.add(getTaobaoOrderNoLabel());
		uneditableComponents.add(getTaobaoTradeDateField());
		setDefaultUnEditableComponentValue();
	}

	protected void initComponents() {
		// Rebuilds the panel from scratch: removeAll clears earlier content before the table
		// layout's scroll pane is placed in the centre.
		removeAll();
		setLayout(new BorderLayout());
		tableLayout = new SBTTableLayout() {
            private static final long serialVersionUID = 20110830L;

			// Left empty so the layout applies no per-column properties to the header grid.
			protected void setColumnProperty(
					JTableColumn theColumn_) {
			}
		};

		tableLayout.setOpaque(false);
		SBTScrollPane scrollPane = tableLayout.getTableView();
		tableLayout.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
		this.add(scrollPane, BorderLayout.CENTER);
		tableLayout.setShowName(false);
        
        ArrayList<Object> allCompoment = getTBHeaderComponents();
        ArrayList<Object> allCompoment2 = new ArrayList<Object>();
        // allCompoment2 ends up holding the same elements in the same order as the header list.
        for(int i=0;i<allCompoment.size();i++){        	
        	if(i%rowNumber==0){
        	}
        	allCompoment2.add(allCompoment.get(i));
        }
        tableLayout.layoutObjects(rowNumber, allCompoment2);
        tableLayout.setTableOpaque(false);
        tableLayout.setRowheight(20);
	}

	public void setHeaderComponents(ArrayList<Object> headerComponents_) {
		this.headerComponents = headerComponents_;
	}

	protected ArrayList<Object> getTBHeaderComponents() {
		if (headerComponents == null) {
			headerComponents = getDefaultTBHeaderComponents();
		}
		return headerComponents;
	}

	/**
	 * tableLayout的getter methord
	 * 
	 * @return SBTTableLayout
	 */
	public SBTTableLayout getTableLayout() {
		return tableLayout;
	}



	//显示界面的第一行内容
	protected void fillCommonCompList(ArrayList<Object> compsList){
		addToArrayList(compsList,"买家昵称",true);
		addToArrayList(compsList,"收货人姓名",true);
		addToArrayList(compsList,"联系人电话",true);
		addToArrayList(compsList,"发货地址",true);
		addToArrayList(compsList,"邮费",true);
		compsList.add(getTotalQtyTxt().getName()+"： ");
		compsList.add(getTotalQtyTxt());
		compsList.add(getMerchandiseAmountTxt().getName()+"： ");
		compsList.add(getMerchandiseAmountTxt());
		addToArrayList(compsList,"备注",true);
		addToArrayList(compsList,"快递单号",true);
	}
	
	//显示界面的第二行内容
	protected void fillMarkCompList(ArrayList<Object> compsList){
		// Because getDefaultTBHeaderComponents appends the common cells after these, the cells
		// added here come first in the final layout.
		getDispalyLabel().setName("单据号");
		compsList.add(getDispalyLabel().getName() + "： ");
		compsList.add(getDispalyLabel());
		
		
		// 淘宝交易时间:
		compsList.add(getTaobaoTradeDateField().getName() + "：");
		compsList.add(getTaobaoTradeDateField());
		compsList.add(getTaobaoOrderTimeDateField().getName() + "：");
		compsList.add(getTaobaoOrderTimeDateField());			
	}
	
	/**
	 * 用于根据属性计算按钮位置的内部方法(非 javadoc)
	 */
	private final ArrayList<Object> getDefaultTBHeaderComponents() {
		
// 		添加第一行的组件		
		ArrayList<Object> commonCompList = new ArrayList<Object>();
		fillCommonCompList(commonCompList);
// 		添加第二行的组件
		ArrayList<Object> markCompList = new ArrayList<Object>();
		fillMarkCompList(markCompList);
		int colNumberWithoutButton = 0;
		if(getButtonList().size()%2==0){
			colNumberWithoutButton = rowNumber - getButtonList().size();
		}else{
			colNumberWithoutButton = rowNumber - getButtonList().size() -1;
		}
		if(toShowButton()){
			int count = 0;
			if(commonCompList.size()%colNumberWithoutButton==0){
				count = commonCompList.size()/colNumberWithoutButton;
			}else{
				count = (commonCompList.size()/colNumberWithoutButton) + 1;
			}
			int k=0;//commonCompList的List的位置变量。
			for(int i=0;i<count;i++){
				for(int j=0;j<rowNumber;j++){
					if(j>=colNumberWithoutButton){
						markCompList.add("");
					}else{
						markCompList.add(commonCompList.get(k));
						k++;
						if(k==commonCompList.size()){
							break;
						}
					}
				}
			}
		}else{
			// With no buttons, the common cells are appended unpadded and the layout fills whole
			// rows.
			for(int i=0;i<commonCompList.size();i++){
				markCompList.add(commonCompList.get(i));
			}
		}		
		return markCompList;
	}
	
	/**
	 * @param rtn
	 * @param name
	 * @param editable
	 */
	protected void addToArrayList(ArrayList<Object> rtn, String name, boolean editable) {
		// Label and field are added as an adjacent pair, which the even-width padding in
		// getDefaultTBHeaderComponents relies on. The editable flag sets both editability and
		// enablement.
		rtn.add(name+"： ");
		rtn.add(makeTextInputLine(name,editable));	
	}

	private TextInputLine makeTextInputLine(String name,boolean editable){
		TextInputLine textInput = new TextInputLine();
		textInput.setName(name);
		textInput.setEditable(editable);
		textInput.setEnabled(editable);
		textInput.setHorizontalAlignment(SwingConstants.LEFT);
		return textInput;
	}
	
	private boolean toShowButton(){
		// getButtonList fills in the default list when none is set, so the result depends only on
		// whether the list is empty.
		boolean rtn = false;
		ArrayList<SBTButton> buttonList = getButtonList();
		if(buttonList!=null && buttonList.size()!=0){
			rtn = true;
		}
		return rtn;
	}
	
	private DateField getTaobaoTradeDateField() {
		// Trade time is display-only (disabled), while order time below stays enabled and shows
		// the null-date string by default.
		if (taobaoTradeDateField == null) {
			taobaoTradeDateField = new DateField(0);
			taobaoTradeDateField.setInitialDateValue(82800000l);
			taobaoTradeDateField.setName("交易时间");
			taobaoTradeDateField.setEnabled(false);
		}
		return taobaoTradeDateField;
	}

	private DateField getTaobaoOrderTimeDateField() {
		if (taobaoOrderTimeDateField == null) {
			taobaoOrderTimeDateField = new DateField(1);
			taobaoOrderTimeDateField.setInitialDateValue(82800000l);
			taobaoOrderTimeDateField.setDefaultDateString(CSF.NullSBTDateString);			
			taobaoOrderTimeDateField.setName("出库时间");
			taobaoOrderTimeDateField.setEnabled(true);
		}
		return taobaoOrderTimeDateField;
	}

	/**
	 * taobaoOrderNoLabel的getter methord
	 * 
	 * @return TextInputLine
	 */
	public TextInputLine getTaobaoOrderNoLabel() {
		if (taobaoOrderNoLabel == null) {
			taobaoOrderNoLabel = new TextInputLine();
			taobaoOrderNoLabel.setName("淘宝订单号");
			taobaoOrderNoLabel.setEditable(false);
			taobaoOrderNoLabel.setColumns(8);
		}
		return taobaoOrderNoLabel;
	}

	public TBOrderListTable getTBOrderListTable() {
		TBOrderContainer orderContainer = (TBOrderContainer) getDyDataContainer();
		return (TBOrderListTable) orderContainer.getHistListTable();
	}

	public SBTImageButton getSaveButton() {
		if (saveButton == null) {
			// The button and its listener are created on first call only. The cursor listeners
			// registered below are the table layout and item table present at that moment.
			saveButton = new SBTImageButton("保存") {

				private static final long serialVersionUID = -6186458711698999748L;

				public void setEnabled(boolean b) {
					super.setEnabled(b);
				}
			};
			saveButton.setName("保存");
			
			AsynActionListener saveListener = new AsynActionListener() {
				// Returning true lets the background stage run; the busy cursor set here is
				// cleared in doneBackgroundJob.
				public boolean prepareAction(ActionEvent e) {
					TBOrderHeadPanel.this.setCursor(FunctionWindow.BUSY_CURSOR);
					return true;
				}

				public void doActionInBackground(ActionEvent e) {
					// The original order is saved before the new one. It is found through the new
					// order's original-order ID and tagged with a changed description.
					saveOldOrder();
					saveNewOrder();
				}

				public void doneBackgroundJob(ActionEvent e) {
					TBOrderHeadPanel.this.setCursor(FunctionWindow.DEFAULT_CURSOR);
				}

				/**
				 * 保存老订单，即改单的原始订单
				 */
				private void saveOldOrder() {
					//找到old order
					TBOrder newOrder = (TBOrder) TBOrderHeadPanel.this.getDyData();
					String originalOrderId = newOrder.getOrignalOrderId();
					TBOrder originalOrder = (TBOrder) TBOrder.findByKey(new Key(originalOrderId));
					//修改订单描述，保存
					originalOrder.setOrderDesc("改单");
					originalOrder.saveWrapper(null);
				}

				/**
				 * 保存新订单，即改单后的新订单
				 */
				private void saveNewOrder() {
					//保存新订单
					TBOrder newOrder = (TBOrder) TBOrderHeadPanel.this.getDyData();
					newOrder.saveWrapper(null);
				}

			};

			saveListener.addCursorListener(tableLayout);
			saveListener.addCursorListener(getOrderContainer().getItemTable());
			saveButton.addActionListener(saveListener);			
				
		}
		return saveButton;
	}

	public void refresh() {
		if (tableLayout != null) {
			tableLayout.fireTableStructureChanged();
		}
	}

	public SBTImageButton getHideButton() {
		if (hideButton == null) {
			hideButton = new SBTImageButton();
			hideButton.setName("隐藏");
			hideButton.setText("隐藏");
			hideButton.setEnabled(true);
			hideButton.setTableCellEditor(false);
			hideButton.addActionListener(new AsynActionListener() {
				// The clicked button's action command carries the row's view index. Returning
				// false skips any background stage, so closing the row and saving to file both
				// happen right here.
				public boolean prepareAction(ActionEvent e_) {
					SBTButton hideButton_ = (SBTButton) e_.getSource();
					int rowViewIndexOfAction = Integer.parseInt(hideButton_.getActionCommand());					
					TBOrderListTable orderListTable = TBOrderHeadPanel.this.getTBOrderListTable();
					orderListTable.doCloseListItem(rowViewIndexOfAction);
					orderListTable.getAbstractTableData().saveToFile();
					return false;
				}
			});
		}

		return hideButton;
	}



}
