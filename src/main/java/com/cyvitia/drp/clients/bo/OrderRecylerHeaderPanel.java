/*
 * Builds the header of the order recycle-bin list: a title bar, a grid of search conditions (order
 * number, operator, order type, creation-time range) and a row of five buttons. Search goes to a
 * DyDataListAction bound to the list container. Select-all and deselect act directly on the
 * container's detail panel. Resume posts the detail panel's selected order IDs to the server in
 * the background and, on the success reply, removes those rows from the panel. Condition
 * components are created on first use and cached, so the condition grid and the change-notifier
 * list share the same instances whichever is built first.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.transport.CSTObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class OrderRecylerHeaderPanel extends OrderListHeadPanel {

	protected void registerFocusComponentOrder() {
	}
	
	public static final String SEARCH = "查询";

	public static final String SELECT_ALL = "全选";

	public static final String DESELECT = "反选";
	
	public static final String RESUME = "恢复";

	public static final String EXPORT = "导出";
	
	/* components */
	private IntervalDateField timeCreatedPeriod;

	private TextInputLine txtOrderNo;
	
	private SBTComboBox orderTypeComboBox;
	
	private SBTComboBox operatorComboBox;
	
    /** 提交按钮 */
	private SBTButton btnSubmit;
	
	private SBTButton btnSelectAll;
	
	private SBTButton btnDeselect;
	
	private SBTButton btnResume;
	
	private SBTButton btnExport;

	private DyDataListAction searchActionListener;

	private AsynActionListener defaultActionListener;

	private AsynActionListener resumtActionListener;

	private static final long serialVersionUID = 20090515L;
	
	public OrderRecylerHeaderPanel(OrderRecyclerContainer myParent) {
		super(myParent);
	}

	@Override
	protected String getTitle() {
		return "单据回收站";
	}

	/**
	 * Registers the interval field and also its from and to date subfields, so each end of the
	 * range is tracked on its own besides the interval component itself.
	 */
	@Override
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents) {
		editingComponents.add(getOperatorComboBox());
		editingComponents.add(getOrderTypeComboBox());
		editingComponents.add(getTxtOrderNo());
		editingComponents.add(getTimeCreatedPeriod());
		editingComponents.add(getTimeCreatedPeriod().getFromDateField());
		editingComponents.add(getTimeCreatedPeriod().getToDateField());
	}


	/**
	 * The title text sits in a plain panel that is wrapped in a ShapedPanel drawn with the shared
	 * top-bar images and a top-colour gradient; the wrapper is what is returned.
	 */
	protected SBTClientPanel getTopPanel() {
		SBTClientPanel topPanel = new SBTClientPanel();
		SBTLabel titleLabel = new SBTLabel(" 查询回收站里的单据 ");
		topPanel.add(titleLabel);

		ShapedPanel shapedPanel = new ShapedPanel(topPanel, GF.TOP_IMAGE.upLeftIcon,
				GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon,
				GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon,
				GF.TOP_IMAGE.downCenterIcon, GF.TOP_IMAGE.centerLeftIcon,
				GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END); 

		return shapedPanel;
	}
	
	
	/**
	 * Makes new buttons on each call and stores them in the fields. The default listener tells
	 * select-all from deselect by comparing the event source with btnSelectAll and btnDeselect, so
	 * those fields must hold the buttons actually on screen.
	 */
	protected SBTClientPanel getButtonPanel() {
		btnSubmit = new SBTImageButton(SEARCH);
		btnSubmit.addActionListener(getSearchActionListener());
		
		btnSelectAll = new SBTImageButton(SELECT_ALL);
		btnSelectAll.setActionCommand(SELECT_ALL);
		btnSelectAll.addActionListener(getDefaultActionListener());
		
		btnDeselect = new SBTImageButton(DESELECT);
		btnDeselect.setActionCommand(DESELECT);
		btnDeselect.addActionListener(getDefaultActionListener());
		
		btnResume = new SBTImageButton(RESUME);
		btnResume.setActionCommand(RESUME);
		btnResume.addActionListener(getResumeActionListener());

		btnExport = new SBTImageButton(EXPORT);
		btnExport.setActionCommand(EXPORT);
		btnExport.addActionListener(getExportActionListener());

		SBTClientPanel buttonPanel = new SBTClientPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.add(btnSubmit);
		buttonPanel.add(btnSelectAll);
		buttonPanel.add(btnDeselect);
		buttonPanel.add(btnResume);
		buttonPanel.add(btnExport);

		return buttonPanel;
	}


	/**
	 * An empty label with REMAINDER width closes each row, giving a blank spacer row, then order
	 * number beside operator, then order type beside the creation-time range; leaving out a
	 * closing label would run the next pair onto the same row.
	 */
	protected SBTClientPanel getConditionPanel() {
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);

		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		theRtnPanel_.setLayout(g);

		c.fill = GridBagConstraints.BOTH; // make field fill its cell in both directions
		c.weightx = 1.0; // use all the space available
		c.gridwidth = GridBagConstraints.REMAINDER; // last component in the row

		// code to skip a line
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, getTxtOrderNo(), g, c);
		makeLabeledField(theRtnPanel_, getOperatorComboBox(), g, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, getOrderTypeComboBox(), g, c);
		makeLabeledDateField(theRtnPanel_, getTimeCreatedPeriod(), g, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		return theRtnPanel_;
	}

	
	private IntervalDateField getTimeCreatedPeriod() {
		if( timeCreatedPeriod == null ){
			timeCreatedPeriod = new IntervalDateField();
			timeCreatedPeriod.setName("制单时间");
		}
		return timeCreatedPeriod;
	}

	private TextInputLine getTxtOrderNo() {
		if( txtOrderNo == null ){
			txtOrderNo = new TextInputLine();
			txtOrderNo.setName("单据号");
		}
		return txtOrderNo;
	}

	/**
	 * Each entry pairs a numeric code with the shown type name; the codes follow no ascending
	 * order (批发单, code 0, comes after 零售单, code 4), so a list position is not a code.
	 */
	private SBTComboBox getOrderTypeComboBox() {
		if(orderTypeComboBox == null){
			orderTypeComboBox = new SBTComboBox();
			orderTypeComboBox.setName("单据类型");
			// order type code, order type name
			orderTypeComboBox.InsertItemAt(4, "零售单");
			orderTypeComboBox.InsertItemAt(0, "批发单");
			orderTypeComboBox.InsertItemAt(5, "采购单");
			orderTypeComboBox.InsertItemAt(6, "调拨单");
			orderTypeComboBox.InsertItemAt(23, "调整单");
			orderTypeComboBox.InsertItemAt(11, "退货单");
			orderTypeComboBox.InsertItemAt(27, "盘点单");
			orderTypeComboBox.InsertItemAt(26, "移库单");
			orderTypeComboBox.InsertItemAt(30, "补货单");
			orderTypeComboBox.InsertItemAt(18, "订货会单");
		}
		return orderTypeComboBox;
	}

	/**
	 * The operator list comes from EmployeeCombox and gets a select-all entry captioned 所有制单人.
	 */
	private SBTComboBox getOperatorComboBox() {
		if( operatorComboBox == null ){
			operatorComboBox = 
					EmployeeCombox.getEmployeeCombox();
			operatorComboBox.setSelectAll("所有制单人");		
			operatorComboBox.setName("制单人");
		}

		return operatorComboBox;
	}


	private AsynActionListener getExportActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				return false;
			}
		};
	}

	/**
	 * Built once and cached. Its fields carry state between the phases: prepareAction fills the
	 * container, detail panel and selected IDs, and doActionInBackground and doneBackgroundJob
	 * then read them, so for each click prepareAction must run before the other two.
	 */
	private AsynActionListener getResumeActionListener() {
		if(resumtActionListener == null){
			resumtActionListener = new AsynActionListener (){

				private OrderRecyclerContainer parentContainer;
				private OrderRecylerDetailPanel detailPanel;
				private CSTObject cstObject;
				private ArrayList<Integer> orderIDs;
				
				@Override
				public boolean prepareAction(ActionEvent e) {
					parentContainer = (OrderRecyclerContainer) OrderRecylerHeaderPanel.this.getListContainer();
					detailPanel = (OrderRecylerDetailPanel) parentContainer.getDetailPanel();
					orderIDs = detailPanel.getSelectedOrderIDs();
					// An empty selection shows a warning and returns false; any non-empty list
					// returns true.
					if(orderIDs.isEmpty()){
						FunctionWindow.displayWarningMesg("请选择要恢复的单据！", parentContainer);
						return false;
					}
					return true;
				}

				@Override
				public void doActionInBackground(ActionEvent e) {
					// Posts the selected IDs with the fixed request string; the reply is kept in
					// cstObject for doneBackgroundJob.
					cstObject = SbtHttpComm.getPostResult("18066&mode=resume", orderIDs);					
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					// Success is recognised only by the exact reply text 恢复成功, and only then are
					// the selected rows removed from the detail panel; any other message is shown
					// in a dialog and the rows stay.
					if("恢复成功".equals(cstObject.getMessage())){
						detailPanel.removeSelectedOrders();
					}else{	
						FunctionWindow.showDialogAndWait(cstObject.getMessage());
					}
				}

			
			};
		}
		return resumtActionListener;
	}

	private AsynActionListener getSearchActionListener() {
		if (searchActionListener == null) {
			searchActionListener = new DyDataListAction(getListContainer());
		}
		return searchActionListener;
	}
	
	private AsynActionListener getDefaultActionListener(){
		if(defaultActionListener == null){
			defaultActionListener = new AsynActionListener(){

				private OrderRecylerDetailPanel detailPanel;
				private OrderRecyclerContainer parentContainer;
				
				@Override
				public boolean prepareAction(ActionEvent e) {
					parentContainer = (OrderRecyclerContainer) OrderRecylerHeaderPanel.this.getListContainer();
					detailPanel = (OrderRecylerDetailPanel) parentContainer.getDetailPanel();
					Object sourceButton  = e.getSource();
					if(btnSelectAll == sourceButton) {
						detailPanel.selectAll();
					}else if(btnDeselect == sourceButton) {
						detailPanel.deSelect();
					}
					return false;
				}
				
			};
		}
		return defaultActionListener;
	}
	

}
