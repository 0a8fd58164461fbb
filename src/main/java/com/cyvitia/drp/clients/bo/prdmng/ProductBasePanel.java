/*
 * Edits one kind of product base code, chosen by the integer type passed to the constructor,
 * through a table paired with a form built lazily as a ProductBaseRightPanel. saveAll and delete
 * both start from the form's current record. Saving commits table edits, copies the form into that
 * record and queues the table rows for saving. Deleting either drops an unsaved row from the table
 * or sends its key to a shared delete queue. A negative key value marks a record not yet stored,
 * which changes both the permission checked on save and how delete behaves. When the delete queue
 * reports success at stage 2, dataProcessed updates the SBTCode cache for that key and type and
 * redisplays.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DeleteDataScheduler;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.component.DyDataTableInputContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ProductBasePanel<T extends ProductBaseBean> extends DyDataTableInputContainer<T>{
	/**
	 * The code type this panel edits. The right panel reads it through getTcode_type to stamp
	 * every bean it fills, and it selects the display name used for titles.
	 */
	protected final int tcode_type;
	private final ProductBaseMgrContainer parentContainer;
	private ProductBaseRightPanel<T> productBasePanel;
	/**
	 * Created on first use in getDeleteQueue. Because it is transient, it is null after
	 * deserialization and is rebuilt on the next call.
	 */
	private transient DeleteDataScheduler<SBTCodeBean> deleteQueue; 
	private SBTDialog dydataEditingDialog;
	
	/**
	 * Static, so every panel shares one import window; importCode sets its type and title again
	 * before each show.
	 */
	private static ImportProductBaseWindow importWindow;

	private static final long serialVersionUID = 20070903L;

	public ProductBasePanel(ProductBaseMgrContainer parentContainer,int type){
		this.parentContainer = parentContainer;
		this.tcode_type = type;
	}
	
	/**
	 * @return the productBaseMgrContainer
	 */
	public ProductBaseMgrContainer getProductBaseMgrContainer() {
		return parentContainer;
	}

	@SuppressWarnings("unchecked")
	public void initComponents(){
		super.initComponents();
		// The superclass sets up the table and container first, then the right panel's current
		// record is shown.
		showDyData(getProductBasePanel().getDyData());
	}

	/**
	 * @return the tcode_type
	 */
	public int getTcode_type() {
		return tcode_type;
	}
	
	public void importCode(){
		if(importWindow == null){
			importWindow = new ImportProductBaseWindow();
		}
		if(!isImportEnabled()){
			return;
		}
		importWindow.setTcode_type(getTcode_type());
		// The title is the type's display name with its spaces removed, followed by the import
		// suffix.
		importWindow.setTitle(ProductBaseMgrContainer.getProductBaseName(getTcode_type()).replace(" ","")+"导入");
		importWindow.setVisible(true);
	}
	
	protected boolean isImportEnabled(){
		return true;
	}
	

	/**
	 * 保存代码表格中以及右侧信息面板中修改的内容。
	 */
	public void saveAll(){
		ProductBaseBean productBase =  getProductBasePanel().getProductBaseBean();
		// A negative key value means the record has not been stored yet, so inserting needs the
		// new permission; any other key needs the edit permission.
		if(productBase.getKey().getValue()<0){
			if(!getActionNewPermission()){
				FunctionWindow.displayWarningMesg("您没有权限插入产品属性. ");
				return;
			}
		}else{
			if(!getActionEditPermission()){
				FunctionWindow.displayWarningMesg("您没有权限修改产品属性. ");
				return;
			}			
		}
		
		@SuppressWarnings("unchecked")
		ProductBaseListTable<T> listTable = (ProductBaseListTable<T>) getHistListTable();
		// Ending the table's cell edit first commits a value still being typed, so it is included
		// when the rows are queued below.
		listTable.stopCellEditing();
		putInformationToData();
		
		// Queues the table's rows for saving.
		listTable.addDatasInListToSavingQueue();
	}
	/**
	 * @return the productBasePanel
	 */
	@SuppressWarnings("unchecked")
	public ProductBaseRightPanel<T> getProductBasePanel() {
		// initRightPanel is the hook subclasses override to supply a specialised form; it is
		// called once.
		if(productBasePanel == null){
			productBasePanel = initRightPanel();
		}
		return productBasePanel;
	}
	
	protected ProductBaseRightPanel<T> initRightPanel(){
		
			return new ProductBaseRightPanel<T>(this);
		
	}
	
	public void delete(ProductBaseBean productBase){
		// An unsaved record exists only in the table, so it is removed and a blank new record is
		// shown, with no confirmation and no permission check.
		if(productBase.getKey().getValue()<0){
			getHistListTable().removeData(productBase);
			showNewData();
		} else if(getActionDelPermission()){
			// YES_OPTION and OK_OPTION share the value 0, so a Yes answer passes this check.
			if( JOptionPane.showConfirmDialog(this, "确定要删除吗?","提示",JOptionPane.YES_NO_OPTION)
					!= JOptionPane.OK_OPTION){
				return;
			}

			// Deletion happens through the queue; its outcome comes back through dataProcessed.
			this.getDeleteQueue().add(productBase.getKey());
		}else{
			FunctionWindow.displayWarningMesg("您没有权限删除产品属性. ");
		}
	}

	@SuppressWarnings("unchecked")
	public DeleteDataScheduler<SBTCodeBean> getDeleteQueue() {		
		if(deleteQueue ==null){
			// Listeners are attached only when the queue is first obtained, so repeated calls do
			// not register this panel twice.
			deleteQueue = ClientSideQueueCacheManager.getDeleteQueue(getDyData());
			deleteQueue.addListener(this);
			deleteQueue.setCursorListener(this);
		}
        return deleteQueue;
	}
	
	public void delete(){
        ProductBaseBean productBase = this.getProductBasePanel().getProductBaseBean();
        delete(productBase);
	}
	
    public void dataProcessed(DataProcessedEvent e_) 
    {
    	// The event source is cast to the key type that delete queued.
    	SBTCodeBeanKey theKey_ = (SBTCodeBeanKey) e_.getSource();
    	// Only stage 2 with a true status acts; other stages and failed events are ignored.
    	if(e_.getProcessingStage() ==2){
        	boolean status = e_.getProcessStatus();
        	if(status){
        		SBTCode.getTheInstance().updateFashion(theKey_, tcode_type,true);
        		this.showNewData();
        	}
    	}
    }

	protected SBTDialog getDyDataEditingDialog(){
		if(dydataEditingDialog ==null){
			dydataEditingDialog = new SBTDialog();
			// The dialog is built once and reused, with its content, title and size fixed at
			// creation.
			dydataEditingDialog.add((Component)getDyDataEditingPage());
			dydataEditingDialog.setTitle(ProductBaseMgrContainer.getProductBaseName(tcode_type));
			dydataEditingDialog.setSize(300, 300);
		}
		return dydataEditingDialog;
	} 
	
	protected final HistListTable<T> createHistListTable() {
		ProductBaseListTable <T> listTable = createProductBaseListTable();

		listTable.setEditable(true);
		return listTable;
	}

	@SuppressWarnings("unchecked")
	protected ProductBaseListTable<T> createProductBaseListTable(){
		// The double cast through Object bridges the generic type mismatch; it is unchecked.
		ProductBasePanel<ProductBaseBean> theBasePanel = (ProductBasePanel<ProductBaseBean>)(Object)this;
		ProductBaseListTable <ProductBaseBean> rtn = new ProductBaseListTable<ProductBaseBean>(theBasePanel, getDyData());
		return (ProductBaseListTable<T>)(Object)rtn;
	}

	protected ProductBaseRightPanel<T> makeDyDataEditingPage() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public T getNewDyData() {
		// New records come from the right panel, which keeps handing out the same untouched new
		// bean.
		return getProductBasePanel().getNewProductBase();
	}

	protected void putDataToContainer() {
		((ProductBaseRightPanel)getProductBasePanel()).initProduct(((ProductBaseBean)getDyData()));
	}



	public void putInformationToData() {
		getProductBasePanel().putInformationToData();
	}

	protected void reset() {
		// Marks the component status as INITIAL.
		this.setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.ProductProperty;
	}

protected JComponent getTableInputMainPanel() {
		return getInfoPanel();
	}

	protected String getDyDataListName() {
		return null;
	}

	protected ImageToolBarPanel makeToolBarPanel() {
		return null;
	}

	public void setToolBarProperty() {
		
	}



	/**
	 * toString returns this same name, so wherever the panel is shown as text it appears under its
	 * type's display name.
	 */
	public String getActionName() {
		return ProductBaseMgrContainer.getProductBaseName(getTcode_type());
	}
	@Override
	public String toString() {
		return getActionName();
	}
}
