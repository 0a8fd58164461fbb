/*
 * Builds the toolbar for product base code management, where new, save, delete, sync and import
 * each act on the list table of the ProductBasePanel tab selected in the container's tabbed pane.
 * Save extends the history-table save with a duplicate-name check. If the user agrees to merge,
 * the selected rows' ids are posted to the server with a replace mode once the background job
 * finishes, and the sync button is clicked to reload. Sync reuses one cached reload listener that
 * refreshes the shared SBTCode group map and repopulates the table.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.AsynActionDeleteDyData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.HistTableSaveActionListener;
import com.cyvitia.common.sbttable.ReloadActionListener;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.report.ColorSelecter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

public class ProductBaseToolBarPanel extends ImageToolBarPanel{
	public static final String IMPORT = "导入";
	private CustomImageButton importBtn;
	private CustomImageButton deleteRepetitionBtn;
	
	private ProductBaseMgrContainer mgrContainer;
	private ReloadActionListener<ProductBaseBean> reloadActionListener;

	private static final long serialVersionUID = 20080303L;
	private CustomImageButton syncButton;

	public ProductBaseToolBarPanel (ProductBaseMgrContainer mgrContainer_){
		// The container is stored before init runs, and the listeners read it at action time to
		// find the selected tab.
		mgrContainer = mgrContainer_;
		init();
	}
	public CustomImageButton getImportButton() {
		return importBtn;
	}

	private void init (){
		// Width is the component's current width, which is still zero this early, so only the
		// fixed height of 55 matters.
		setPreferredSize(new Dimension(this.getWidth(), 55));
		setBorder(BorderFactory.createMatteBorder(0,0,1,0, new Color(153,153,153)));

		importBtn = new CustomImageButton(IMPORT,115);
	    setImageButtonProperties(importBtn
	    		,"/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
	    importBtn.addActionListener(getImportActionListener());
	    
	    // Kept in a field so the merge path in the save listener can trigger a reload with
	    // doClick.
	    syncButton = getBtnSync(null, 116);
	}

	/**
	 * List order is toolbar order, and the separator Dimension sits between the edit buttons and
	 * import; syncButton and importBtn here are the instances init created.
	 */
	protected ArrayList<Object> makeButtonList() {
		Dimension seperatorDim = getSeparator();
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(getBtnNew());
		rtn.add(getBtnSave());
		rtn.add(getBtnDel());
		rtn.add(syncButton);
		rtn.add(seperatorDim);

		rtn.add(importBtn);
		return rtn;
	}


	/**
	 * Delete, new and sync are switched together, while import has its own setter.
	 */
	public void setDelAndNewStatus(boolean status){
		getBtnDel().setEnabled(status);
		getBtnNew().setEnabled(status);
		getBtnSync().setEnabled(status);
	}
	public void setImportStatus(boolean status){ importBtn.setEnabled(status);}
	public boolean isImportEnabled(){		return importBtn.isEnabled();	}

	@Override
	public void removeAllActionListener(ActionListener al_) {
	}

	@Override
	public void addAllActionListener(ActionListener al_) {
	}

	@Override
	public void setDefaultProperties() {
	}
	
	/**
	 * The table is resolved at call time, so every action works on whichever tab is showing; a
	 * selected tab that is not a ProductBasePanel fails the cast.
	 */
	private HistListTable<ProductBaseBean> getHistListTable(){
		SBTTabbedPane theTabbedPane = (SBTTabbedPane) mgrContainer.getTabbedPane();
		Component component = theTabbedPane.getSelectedComponent();
		HistListTable<ProductBaseBean> listTable = ((ProductBasePanel)component).getHistListTable();
		return listTable;
	}

	@Override
	protected AsynActionListener getAddNewActionListener() {
		AsynActionListener rtn = new AsynActionListener(){
			@Override
			public boolean prepareAction(ActionEvent e) {
				mgrContainer.addNewProperty();
				return false;
			}};
			return rtn;
	}

	@Override
	protected AsynActionListener getDeleteActionListener() {
		AsynActionListener rtn = new AsynActionDeleteDyData<ProductBaseBean>(){

			@Override
			protected boolean getDeletePermission() {
				return true;
			}

			@Override
			protected HistListTable<ProductBaseBean> getHistListTable() {
				return ProductBaseToolBarPanel.this.getHistListTable();
			}

		};
		return rtn;
	}

	/**
	 * create the specific save action listener for the toolBar.
	 * 增加合并的功能 
	 */
	@Override
	protected AsynActionListener getSaveActionListener() {
		AsynActionListener rtn = new HistTableSaveActionListener<ProductBaseBean>(null){
			@Override
			public boolean prepareAction(ActionEvent e) {
				// The table must be set before super.prepareAction so the base save works on the
				// current tab, not the null passed to the constructor.
				this.setListTable(ProductBaseToolBarPanel.this.getHistListTable());
				return super.prepareAction(e);
			}
			
			@Override
			public void doActionInBackground(ActionEvent e) {
				dataToSave = this.getDataToSave();
				// The flag is reset on every run, so an earlier agreed merge cannot carry over.
				hasDuplicateName = false;
				
				// The name check runs only when no earlier error exists and validate also passes.
				if (errMsg == null)	 errMsg = validate(dataToSave);
				if (errMsg == null){
					ProductBaseToolBarPanel.this.getHistListTable();
					/**
					 * * errMsg is determined by validate(dataToSave)
					 * 优先代码类型和颜色和尺码
					 * 再验证名称合并服务器数据
					 */
					errMsg = validateByName(this.dataToSave,"名称");
					if (errMsg !=null) {
						int message = FunctionWindow.showDialog(errMsg+"  是否合并?");
						if (message == 0) {
							hasDuplicateName = true;
						}
					}
				}
				// hasTableChanged comes from the base listener; when set, the table is flagged as
				// changed and written to file.
				if (hasTableChanged){
					listTable.getHistListData().setChangedSinceLastSaveToFile(true);
					listTable.saveToFile();
				}
			}

			@Override
			public void doneBackgroundJob(ActionEvent e) {
				// This flag lives on this listener instance and is cleared at the start of each
				// background save, so only a save whose merge was agreed takes the merge path.
				if (hasDuplicateName) {
					HistListTable<ProductBaseBean> listTable_ = ProductBaseToolBarPanel.this.getHistListTable();
					// Merging uses the rows the user selected in the current tab, not the data
					// collected for saving.
					int[] selectedRowIndex_ = listTable_.getSelectedRows();
					List<Integer> code_ids = new ArrayList<Integer>();
					List<String> code_names = new ArrayList<String>();
					int type = 0;
					
					/**
					 * 要替换的颜色要为最一致的名称和类型
					 */
					if(selectedRowIndex_.length<2) {
						FunctionWindow.displayErrorMesg("必须要选择两行以上,进行合并");
						return;
					}
					
					for (int i = 0; i < selectedRowIndex_.length; i++) {
						int selected_index_ = selectedRowIndex_[i];
						SBTCodeBean bean = listTable_.getDyDataAt(selected_index_);
						// The bean key's value is cast to int and used as the code id sent to the
						// server.
						int code_id_ = (int) bean.getKey().getValue();
						code_ids.add(code_id_);
						String code_name = bean.getName();
						code_names.add(code_name);
						int type_temp = bean.getType();
						// The last positive type among the rows wins, so rows with type 0 or less
						// do not override it. For types 0 and 3, type becomes 3; it stays 0 if
						// none is positive.
						if (type_temp >0){//可以合并默认颜色之类的
							type = type_temp;
						}
					}
					// removeDuplicate empties and refills code_names. Names A and A collapse to
					// one entry and the merge goes on, while A and B leave two entries and abort.
					List<String> list = ProductBaseToolBarPanel.this.removeDuplicate(code_names);
					if (list.size()>1){//合并颜色的名称必须一致
						FunctionWindow.displayErrorMesg("要替换的颜色必须一致");
						return;
					}
					String code_name = list.get(0);
					String action = null;
					// If any selected id is the default size or default color id, mode
					// replaceDefaultSC is used; otherwise plain replace. The name is appended to
					// the query unencoded.
					if (code_ids.contains(SizeString.DEFAULT_SIZE_ID_INT)
							||code_ids.contains(ColorString.DEFAULT_COLOR_ID_INT)) {
						action = "18036&mode=replaceDefaultSC&code_name="+code_name+"&type="+type;
					}
					else {//如果不包括默认颜色尺码
						action = "18036&mode=replace&code_name="+code_name+"&type="+type;
					}
					// The ids go in the POST body. A null result yields a null message, shown as
					// the generic failure text.
					CSTObject obj = SbtHttpComm.getPostResult(action, code_ids);
					String messsage = obj == null ? null : obj.getMessage();
					// Only this exact reply counts as success; the table is then cleared, made
					// editable and reloaded through the sync button.
					if ("合并成功".equals(messsage)) {
						listTable.clearTable();
						listTable.setEditable(true);
						syncButton.doClick();
					}
					else FunctionWindow.displayErrorMesg(messsage == null ? "合并失败" : messsage);//一些异常
				}
				else super.doneBackgroundJob(e);
				
			}
			
			/**
			 * 是否可以合并
			 */
			boolean hasDuplicateName =false;
		};
		return rtn;
	}
	
	/** 
	* 去除列表中重复的元素，直接修改并返回原列表
	*/
	public List<String> removeDuplicate(List<String> list) {
		// The set is built before clear because clearing first would empty its source; HashSet
		// also drops the original order.
		HashSet<String> hashSet = new HashSet<String>(list);
		list.clear();
		list.addAll(hashSet);
		return list;
	}
	/**
	 * 同步操作的监听器
	 */
	@Override
	protected AsynActionListener getSyncActionListener() {
		// Created once and cached, so the ColorSelecter reload listener is registered only a
		// single time.
		if (reloadActionListener == null){
			reloadActionListener = new ReloadActionListener<ProductBaseBean>(null){

				@Override
				public boolean prepareAction(ActionEvent e) {
					
					JTabbedPane tabbedPane_ = mgrContainer.getTabbedPane();
					ProductBasePanel theBasePanel = (ProductBasePanel)tabbedPane_.getSelectedComponent();
					// The table is rebound on each sync so the reload targets the currently
					// selected tab.
					this.setHistListTable(theBasePanel.getHistListTable());
					
					return super.prepareAction(e);
				}
				

				@Override
				protected CSTObject getDataFromServer(HistListTable<ProductBaseBean> histListTable) {
					// The passed table is ignored; the data always comes from the SBTCode
					// singleton's server call.
					return SBTCode.getTheInstance().getCSTObjectFromServer();
				}

				@Override
				protected void setTableDataVector(CSTObject rtnObject,
						HistTableDataVector<ProductBaseBean> dataVector_,
						HistListTable<ProductBaseBean> histListTable) {
					// A null reply leaves the data vector untouched. Otherwise the shared group
					// map is updated first, then the table, cast to ProductBaseListTable, fills
					// the vector.
					if (rtnObject != null){
						SBTCode.getTheInstance().setProductBaseGroupMap(rtnObject);
						ProductBaseListTable<?> histTable = (ProductBaseListTable<?>) histListTable;
						histTable.populateHistTableDataVector(dataVector_);
					}
				}
				
				@Override
				public void doneBackgroundJob(ActionEvent e) {
					super.doneBackgroundJob(e);
				}
			};
			reloadActionListener.addReloadListener(new ColorSelecter());
		}
		
		return reloadActionListener;
	}
	
	
	private AsynActionListener getImportActionListener (){
		AsynActionListener rtn = new AsynActionListener(){
			@Override
			public boolean prepareAction(ActionEvent e) {
				// Import is delegated to the selected panel's importCode; the cast assumes that
				// tab is a ProductBasePanel.
				SBTTabbedPane theTabbedPane = (SBTTabbedPane) mgrContainer.getTabbedPane();
				Component component = theTabbedPane.getSelectedComponent();
				((ProductBasePanel)component).importCode();
				return false;
			}};
			return rtn;
	}
}
