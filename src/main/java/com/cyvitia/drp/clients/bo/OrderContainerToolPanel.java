/*
 * Builds and runs the toolbar of an order editing screen. It creates the order-specific buttons,
 * lays them out with the base toolbar's buttons and separators, and offers setters that show,
 * hide, enable or disable them by permission or screen state. Each button gets a listener that is
 * built on first request, cached in a field, and passes the click on to the shared OrderContainer,
 * for actions such as posting, reversing, copying, saving, exporting and printing. makeButtonList
 * and setDefaultProperties both run init first, because the layout code and several setters use
 * the button fields without null checks. Most listeners defined here do all their work in
 * prepareAction and return false, while print and export return true and split their work over
 * doActionInBackground and doneBackgroundJob.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.PrintPreviewDialog;
import com.cyvitia.common.client.utils.PrintingUtility;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.AsynActionSyncDyData;
import com.cyvitia.common.component.BoImageToolBarPanel;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DeleteDataInContainer;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.utils.print.OrderLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * The OrderFashion type argument matches the DeleteDataInContainer and AsynActionSyncDyData
 * listeners built further down for the same container.
 */
public class OrderContainerToolPanel extends BoImageToolBarPanel<OrderFashion>
{
    /**
     * Button captions. getTextSearch and getTextSync return ORDER_SEARCH and SYNCHRONIZE, and
     * COPYDETAIL and PASTEDETAIL caption the detail copy and paste buttons; the other buttons in
     * init are built from literal strings rather than these constants.
     */
    public final static String POST       = "过账";
    public final static String PRINT      = "打印单据";
    public final static String ORDER_SEARCH = "单据查询";
    public final static String COPYRETAILS = "复制";    
    public final static String REVERSEORDER = "冲单";
    
    public final static String NEWITEM = "增行";
    public final static String DELITEM = "删行";
    public final static String BARCODEINPUT = "条形码录入";
    public final static String PRINTEXPRESS = "打印地址";
    public final static String POST_ALL = "全部过帐";
    public final static String SYNCHRONIZE = "刷新";
    
    public final static String COPYDETAIL = "复制明细 ";
    public final static String PASTEDETAIL = "粘贴明细 ";

    /**
     * Order-specific buttons. Each init call assigns fresh instances to most of them, while
     * getExpressPrintButton creates expressPrintButton once and then keeps it.
     */
    protected CustomImageButton expressPrintButton;
    protected CustomImageButton postButton;
    protected CustomImageButton newItemButton, delItemButton, saveAllButton, postAllButton, BtnCopy;
    protected CustomImageButton btnReverse;
    protected CustomImageButton barcodeInputBtn;
    protected CustomImageButton copyDetailBtn;
    protected CustomImageButton pasteDetailBtn;
    
    /**
     * Same container that is handed to the base class, kept here with its concrete type so the
     * listeners can call order operations such as post, reverseOrder and printOrder on it.
     */
    protected OrderContainer orderContainer = null;
    
    /**
     * Listener cache: each getter builds its listener on the first request and returns that same
     * instance afterwards, so per-listener state such as the export error text or the order
     * captured for printing carries over from one click to the next.
     */
    private AsynActionListener postActionListener;
    private AsynActionListener reverseActionListener;
    private AsynActionListener bardCodeActionListener;
    private AsynActionListener copyActionListener;
    private AsynActionListener postAllActionListener;
    private AsynActionListener deleteItemActionListener;
    private AsynActionListener newItemActionListener;
    private AsynActionListener printExpressActionListener;
    
    private AsynActionListener printActionListener;
    private AsynActionListener addNewActionListener;
    private AsynActionListener deleteActionListener;
    private AsynActionListener exportActionListener;
    private AsynActionListener syncActionListener;
    private AsynActionListener saveActionListener;
    private AsynActionListener searchActionListener;
    
    
    private AsynActionListener showFashion2DTableActionListener;
    private AsynActionListener showPrdSearchWindowActionListener;
    
    private AsynActionListener copyDetailActionListener;
    private AsynActionListener pasteDetailActionListener;
    
    private static final long serialVersionUID = 20070202L;

    public OrderContainerToolPanel(OrderContainer orderContainer)
    {
        super(orderContainer);

        this.orderContainer = orderContainer;
    }

    /**
     * Returns the toolbar entries in display order; each entry is either a button or the separator
     * Dimension. Separator placement depends on button visibility read during this call, including
     * that of the buttons init has just created.
     */
    protected ArrayList<Object> makeButtonList()
    {
        // init has to run first, because every order-specific button added below, such as
        // delItemButton and postButton, is assigned there.
        init();

        Dimension seperatorDim = this.getSeparator();
        
        ArrayList<Object> rtn = new ArrayList<Object>();
        rtn.add(this.getBtnNew());
        rtn.add(this.getBtnDel());
        rtn.add(this.getBtnSave());
        
        // Sync is left out on desktop systems, so there Save is followed directly by the optional
        // separator.
        if(SBTCtapi.isDeskTopSystem() == false){
        	rtn.add(this.getBtnSync());
        }

        // If the search button is visible, a separator follows the New, Delete, Save and Sync
        // group. If it is hidden, the row buttons come right after Save or Sync.
        if(this.getBtnSearch().isVisible())
            rtn.add(seperatorDim);

        rtn.add(delItemButton);
        rtn.add(newItemButton);
        
        // AddBtnPost adds the post button only when it is visible, and post-all is likewise
        // conditional, so either one can be missing from the list.
        AddBtnPost(rtn);
        
        if(postAllButton.isVisible())
            rtn.add(postAllButton);
        
        rtn.add(seperatorDim);
        
        rtn.add(this.getBtnPrint());
        rtn.add(expressPrintButton);
        
        // This separator, between the print pair and Export, appears only when the post button is
        // visible.
        if(postButton.isVisible())
            rtn.add(seperatorDim);        
        
        rtn.add(this.getBtnExport());  
        rtn.add(BtnCopy);
        
        rtn.add(btnReverse);
        
        // The separator after Reverse likewise depends on print or express print being visible,
        // not on Reverse itself.
        if(this.getBtnPrint().isVisible() || expressPrintButton.isVisible())
            rtn.add(seperatorDim);            
        
        rtn.add(barcodeInputBtn);
        
        // The two hidden shortcut buttons go in before the last separator and Search; they are
        // added like any other entry but stay hidden.
        addInvisibleButtons(rtn);
        
        rtn.add(seperatorDim);
        
        rtn.add(this.getBtnSearch());

        
        // The detail copy and paste buttons always close the list, after Search.
        rtn.add(copyDetailBtn);
        rtn.add(pasteDetailBtn);
        
        return rtn;
    }

    // Hidden buttons that only provide keyboard shortcuts
    private void addInvisibleButtons(ArrayList<Object> rtn)
    {
        // F3 opens the two-dimensional table and F2 the product search window, each through a
        // cached listener that calls straight into the container.
        CustomImageButton showFashion2DTableButton = new CustomImageButton("显示二维表", KeyEvent.VK_F3);
        showFashion2DTableButton.setVisible(false);
        showFashion2DTableButton.addActionListener(this.getShowFashion2DTableActionListener());
        rtn.add(showFashion2DTableButton);
        
        CustomImageButton showPrdSearchWindowButton = new CustomImageButton("显示产品查询", KeyEvent.VK_F2);
        showPrdSearchWindowButton.setVisible(false);
        showPrdSearchWindowButton.addActionListener(this.getShowPrdSearchWindowActionListener());
        rtn.add(showPrdSearchWindowButton);
    }
    
    /**
     * Creates new instances of the order buttons each time it runs and sets tooltips on the base
     * buttons. Because the listeners come from cached getters, a recreated button is wired to the
     * same listener object as the button it replaces.
     */
    private void init()
    {
        this.getBtnExport().setEnabled(true);
        
        BtnCopy = new CustomImageButton("复制", -1);
        
        this.setImageButtonProperties(BtnCopy, "/com/cyvitia/common/images/newUI/buttonIcon/copy.png");
        
        BtnCopy.addActionListener(this.getCopyActionListener()); 
        BtnCopy.setToolTipText("拷贝当前界面的单据，新生成单据中所有明细的数量与原单据相同");
        BtnCopy.setEnabled(true);

        // getbtnReverse builds a new reverse button and stores it in btnReverse, so its return
        // value is not needed. getExpressPrintButton creates its button only on the first run of
        // init.
        this.getbtnReverse();
        this.getExpressPrintButton();
        
        newItemButton = new CustomImageButton("增行", -1);
        
        this.setImageButtonProperties(newItemButton, "/com/cyvitia/common/images/newUI/buttonIcon/addRow.png");
        
        newItemButton.addActionListener(this.getNewItemActionListener()); 
        newItemButton.setToolTipText("在单据明显表中新增一行"); 
        
        delItemButton = new CustomImageButton("删行", this.getShortCutKeyDeleteItem());
        
        this.setImageButtonProperties(delItemButton, "/com/cyvitia/common/images/newUI/buttonIcon/delRow.png");
        
        delItemButton.addActionListener(this.getDeleteItemActionListener());
        delItemButton.setToolTipText("从单据明显表中删除选中的行");     
        
        // Only the caption and shortcut are set here. AddBtnPost adds the icon, listener and
        // tooltip, and only if the button is visible at that point.
        postButton = new CustomImageButton("过账", this.getShortCutKeyPost());
        
        postAllButton = new CustomImageButton("全部过帐", -1);

        this.setImageButtonProperties(postAllButton, "/com/cyvitia/common/images/newUI/buttonIcon/postAll.png");

        postAllButton.addActionListener(this.getPostAllActionListener()); 
        postAllButton.setToolTipText("对左侧单据列表中所有未过账的单据进行过账");
        
        barcodeInputBtn = new CustomImageButton("条形码录入", -1);
        
        this.setImageButtonProperties(barcodeInputBtn, "/com/cyvitia/common/images/newUI/buttonIcon/codebar.png");
       
        barcodeInputBtn.addActionListener(this.getBardCodeActionListener());
        barcodeInputBtn.setToolTipText("用扫描枪刷条形码录商品入单据明细");

        
        // The detail copy and paste buttons reuse the copy icon and get no tooltip.
        copyDetailBtn = new CustomImageButton(COPYDETAIL, -1);
        this.setImageButtonProperties(copyDetailBtn, "/com/cyvitia/common/images/newUI/buttonIcon/copy.png");
        copyDetailBtn.addActionListener(this.getCopyDetailActionListener());
        copyDetailBtn.setEnabled(true); // 啟用鈕
        
        pasteDetailBtn = new CustomImageButton(PASTEDETAIL, -1);
        this.setImageButtonProperties(pasteDetailBtn, "/com/cyvitia/common/images/newUI/buttonIcon/copy.png");
        pasteDetailBtn.addActionListener(this.getPasteDetailActionListener());
        pasteDetailBtn.setEnabled(true); // 啟用鈕

        // These base buttons come from the parent's getters, so their tooltips are reset on every
        // init call, not recreated.
        this.getBtnPrint().setToolTipText("打印当前界面的单据");  
        this.getBtnSearch().setToolTipText("根据条件查找单据");
        this.getBtnNew().setToolTipText("打开新单据界面");  
        this.getBtnSave().setToolTipText("保存当前界面中的单据");
        this.getBtnDel().setToolTipText("删除当前界面的单据");   
        this.getBtnSync().setToolTipText("从服务器下载当前单据的信息");   
    }

    /**
     * Despite the getter-style name, every call builds a new reverse button, replaces the field
     * and attaches the cached reverse listener.
     */
    protected CustomImageButton getbtnReverse() {
        btnReverse = new CustomImageButton("冲单", this.getShortCutKeyReverseOrder());
        
        this.setImageButtonProperties(btnReverse, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
        
        btnReverse.addActionListener(this.getReverseActionListener() );
        btnReverse.setToolTipText("拷贝当前界面的单据，并将新生成单据中明细的数量设为与原单据明细数量的相反数");
        btnReverse.setEnabled(true); // 啟用鈕
        return btnReverse;
    }
    

    /**
     * Lazy creation, so the title only counts on the first call. Example: init calls the
     * no-argument form first, which captions the button with the default text; a later call with
     * another title returns that same button unchanged.
     */
    protected CustomImageButton getExpressPrintButton(String title) {
        if(expressPrintButton == null) {
            expressPrintButton = new CustomImageButton(title, this.getShortCutKeyPrintExpress());
            
            this.setImageButtonProperties(expressPrintButton, "/com/cyvitia/common/images/newUI/buttonIcon/print.png");
            
            expressPrintButton.addActionListener(this.getPrintExpressActionListener());
            expressPrintButton.setToolTipText("打印当前单据的快递单");
        }
        return expressPrintButton;
    }
    
    
    protected CustomImageButton getExpressPrintButton() {
        return this.getExpressPrintButton("打印地址");
    }
    
    public void removeAllActionListener(ActionListener al_)
    {
    }

    public void addAllActionListener(ActionListener al_)
    {
        // empty for now
    }    

    /**
     * Maps container permissions to visibility. Example: with edit permission but no new
     * permission, New is hidden while Save, Export, Search, Copy, Reverse and both row buttons are
     * shown. Delete follows only the delete permission. Post, post-all and print visibility are
     * not touched. BtnCopy, btnReverse and the row buttons are used without null checks, so init
     * must have run.
     */
    public void setPermission(OrderContainer oc_) {
        this.getBtnNew().setVisible(oc_.getActionNewPermission());
        this.getBtnSave().setVisible(oc_.getActionNewPermission() || oc_.getActionEditPermission());
        this.getBtnExport().setVisible(oc_.getActionNewPermission() || oc_.getActionEditPermission());
        this.getBtnSearch().setVisible(oc_.getActionNewPermission() || oc_.getActionEditPermission());
        BtnCopy.setVisible(oc_.getActionNewPermission() || oc_.getActionEditPermission());
        btnReverse.setVisible(oc_.getActionNewPermission() || oc_.getActionEditPermission());
        
        newItemButton.setVisible(oc_.getActionNewPermission() || oc_.getActionEditPermission());
        delItemButton.setVisible(oc_.getActionNewPermission() || oc_.getActionEditPermission());
        
        this.getBtnDel().setVisible(oc_.getActionDelPermission());

        if(saveAllButton != null)
            saveAllButton.setVisible(oc_.getActionNewPermission() || oc_.getActionEditPermission());
    }

    
    /**
     * Returns false when there is no save-all button, instead of dereferencing a null field.
     */
    public boolean getAllSaveButtonState(){
        if(saveAllButton == null)
            return false;
        else
            return saveAllButton.isEnabled();
    }
    
    
    /**
     * Overrides the component height so callers always get 55 pixels, whatever the panel's actual
     * bounds.
     */
    public int getHeight(){
        return 55;
    }
    
    /**
     * Sets the panel's own enabled state through super.setEnabled, plus the two row buttons; the
     * other order buttons keep their current state.
     */
    public void setAllEditedBtmEnabled(boolean status_){
        super.setEnabled(status_);
        newItemButton.setEnabled(status_);
        delItemButton.setEnabled(status_);
    }
 
    public void setOrderSearchVisible(boolean status_)
    {
        this.getBtnSearch().setVisible(status_);
    }
    
    public void setExpressPrintVisible(boolean status_)
    {
        expressPrintButton.setVisible(status_);
    }
    
    public void setExportBtmVisible(boolean status_)
    {
        this.getBtnExport().setVisible(status_);
    }
    
    /**
     * Copy and reverse are always shown or hidden together; setBtnCopyStatus_ pairs their enabled
     * state the same way.
     */
    public void setBtnCopyVisiable(boolean status_)
    {
        BtnCopy.setVisible(status_);
        btnReverse.setVisible(status_);
    }
  
   
   

    /**
     * Final, so subclasses cannot change how the post button is added. A post button that is
     * hidden at this point is left out of the list and gets no icon, listener or tooltip.
     */
    protected final void AddBtnPost(ArrayList<Object> rtn)
    {
        
        if(postButton.isVisible())
        {
            this.setImageButtonProperties(postButton, "/com/cyvitia/common/images/newUI/buttonIcon/post.png");
            
            postButton.addActionListener(this.getPostActionListener());
            postButton.setToolTipText("对当前界面中的单据进行过账");
            rtn.add(postButton);
        }
    }

    public void setNewBtnEnabled(boolean status_){
        this.getBtnNew().setEnabled(status_);
    }
    
    public void setSaveBtnStatus(boolean status_){
        this.getBtnSave().setEnabled(status_);
    }
    
    
    public void setPostBtnStatus(boolean status_){
        postButton.setEnabled(status_);
    }
    
 
    
    public void setExportBtnStatus(boolean status_){
        this.getBtnExport().setEnabled(status_);
    }
    
    public void setBtnCopyStatus_(boolean status_){
        BtnCopy.setEnabled(status_);
        btnReverse.setEnabled(status_);
    }
    
    /**
     * The null checks make these three setters do nothing if they run before init has created the
     * buttons.
     */
    public void setPostBtnVisible(boolean status_){
        if(postButton != null)
            postButton.setVisible(status_);
    }
    
    public void setPostAllBtnVisible(boolean status_){
        if(postAllButton != null)
            postAllButton.setVisible(status_);
    }
    
    public void setPostAllBtnEnabled(boolean status_){
        if(postAllButton != null)
            postAllButton.setEnabled(status_);
    }
    
    public SBTButton getPostAllButton(){
        return this.postAllButton;
    }
    
    /**
     * Covers every button except Sync, express print, barcode input and the detail copy and paste
     * buttons; copy and reverse go through setBtnCopyVisiable.
     */
    public void setAllBtnVisible( boolean status_)
    {
    	this.getBtnNew().setVisible(status_);
        this.getBtnSave().setVisible(status_);
        this.getBtnExport().setVisible(status_);
        postButton.setVisible(status_);
        this.getBtnPrint().setVisible(status_);
        
        newItemButton.setVisible(status_);
        delItemButton.setVisible(status_);
        
        this.getBtnDel().setVisible(status_);
        
        if(saveAllButton != null)
            saveAllButton.setVisible(status_);
        
        if(postAllButton != null){
            postAllButton.setVisible(status_);
        }
        
        this.getBtnSearch().setVisible(status_);
        
        this.setBtnCopyVisiable(status_);
    }


	public SBTButton getDelItemButton() {		
		return this.delItemButton;
	}
	
	public SBTButton getNewItemButton() {		
		return this.newItemButton;
	}
	public SBTButton getPostButton() {		
		return this.postButton;
	}

	
	public SBTButton getSaveAllButton() {		
		return this.saveAllButton;
	}

	
	/**
	 * init reassigns postAllButton, so a button set here before a later init call is replaced by a
	 * new one.
	 */
	public void setPostAllButton(CustomImageButton postAllButton) {
		this.postAllButton = postAllButton;
	}
	
	/**
	 * Re-runs init, so new order-button instances replace the current ones, and then shows them,
	 * including post and post-all.
	 */
	@Override
	public void setDefaultProperties()
	{
		this.init();
		
		this.setAllBtnVisible(true);
		this.setPostAllBtnVisible(true);
		this.setPostBtnVisible(true);
	}

	@Override
	protected String getTextSearch() {		
		return ORDER_SEARCH;
	}

	@Override
	protected String getTextSync() {		
		return SYNCHRONIZE;
	}
	/**
	 * Shortcut hooks for subclasses to override. Reverse and express print return -1, the same
	 * value used for buttons built without a key constant.
	 */
	protected int getShortCutKeyReverseOrder() {
		return -1;
	}
	protected int getShortCutKeyPrintExpress() {
		return -1;
	}
    
    /**
     * Overrides of the base shortcuts: F1 new, F3 delete, F4 save and F12 search.
     */
    @Override
	public int getShortCutKeyNew() {
		return KeyEvent.VK_F1;
	}

	@Override
	protected int getShortCutKeyDelete() {		
		return KeyEvent.VK_F3;
	}

	@Override
	public int getShortCutKeySave() {
		return KeyEvent.VK_F4;
	}

	@Override
	public int getShortCutKeySearch() {		
		return KeyEvent.VK_F12;
	}	
	 protected int getShortCutKeyDeleteItem() {
			return KeyEvent.VK_2;
		};
		protected int getShortCutKeyNewItem() {
			return KeyEvent.VK_F6;
		};
		
		protected int getShortCutKeyPost() {
			return KeyEvent.VK_P;
		};
		
		protected int getShortCutKeyPrint() {
			return KeyEvent.VK_Z;
		};
	

	/**
	 * 
	 * @return 单据过账的 Listener
	 */
    protected AsynActionListener getPostActionListener(){
        // Pattern used by most listeners below: the base prepareAction runs first and its result
        // is ignored, the container call follows, and false is returned. Posting runs only when
        // the container reports isExecutable.
        if (postActionListener == null){
            postActionListener = new OrderAsynActionListener(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);
                    
                    if(orderContainer.isExecutable())
                        orderContainer.post();
                    return false;
                }
            };
        }
        return postActionListener;
    }   
    
    protected AsynActionListener getReverseActionListener(){
        if (reverseActionListener == null){
            reverseActionListener = new OrderAsynActionListener(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);
                	// Reversing needs a positive order key. A key of 0 or less shows a warning
                	// dialog and nothing is reversed; there is no isExecutable check here.
                	if(orderContainer.getOrder().getKey().getValue() > 0L){
                		orderContainer.reverseOrder();
                	}else{
                		JOptionPane.showMessageDialog(null, "请选择列表中已过账的单据！", "温馨提醒", JOptionPane.WARNING_MESSAGE);
                	}
                    return false;
                }
            };
        }
        return reverseActionListener;
    }  
    
    protected AsynActionListener getBardCodeActionListener(){
        if (bardCodeActionListener == null){
            bardCodeActionListener = new OrderAsynActionListener(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);

                    // The barcode window opens without an isExecutable check, and so do copy, copy
                    // detail, paste detail and search below.
                    orderContainer.showBarcodeInputWindow();

                    return false;
                }
            };
        }
        return bardCodeActionListener;
    }       
    
    protected AsynActionListener getCopyActionListener(){       
        if (copyActionListener == null){
            copyActionListener = new OrderAsynActionListener(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);

                    orderContainer.copyOrder();

                    return false;
                }
            };
        }
        return copyActionListener;
    }    
    
    protected AsynActionListener getCopyDetailActionListener(){       
        if (copyDetailActionListener == null){
            copyDetailActionListener = new OrderAsynActionListener(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);

                    orderContainer.copyDetail();

                    return false;
                }
            };
        }
        return copyDetailActionListener;
    }     
    protected AsynActionListener getPasteDetailActionListener(){       
        if (pasteDetailActionListener == null){
            pasteDetailActionListener = new OrderAsynActionListener(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);

                    orderContainer.pasteDetail();

                    return false;
                }
            };
        }
        return pasteDetailActionListener;
    }     
    
    /**
     * @return 全部过账的 Listener
     */
    protected AsynActionListener getPostAllActionListener(){
        if (postAllActionListener == null)
        {
            postAllActionListener = new OrderAsynActionListener(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);
                    // Post-all is gated on isExecutable, like single posting.
                    if(orderContainer.isExecutable())
                        orderContainer.postAll();

                    return false;
                }
            };
        }
        return postAllActionListener;
    }

    /**
     * 
     * @return 删除行的 Listener
     */
    protected AsynActionListener getDeleteItemActionListener(){
        if (deleteItemActionListener == null){
            deleteItemActionListener = new OrderAsynActionListener(orderContainer){
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);                
                    
                    // Deleting rows and, below, adding a row both run only when the container is
                    // executable.
                    if(orderContainer.isExecutable())
                        orderContainer.deleteRows();

                    return false;
                }
            };
        }           
        return deleteItemActionListener;
    }


    /**
     * 
     * @return 增行的 Listener
     */
    protected AsynActionListener getNewItemActionListener(){
        if (newItemActionListener == null){
            newItemActionListener = new OrderAsynActionListener(orderContainer){
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);

                    if(orderContainer.isExecutable()){
                        orderContainer.addANewRow();
                    }
                    return false;
                }
            };
        }
        return newItemActionListener;
    }
    
    
    /**
     * @return 打印地址的 Listener
     */
    protected AsynActionListener getPrintExpressActionListener(){
        if (printExpressActionListener == null){
            // Express printing uses its own listener class instead of an OrderAsynActionListener
            // subclass.
            printExpressActionListener = new AsynShowPrintExpressWindowListener(orderContainer);
        }
        return printExpressActionListener;
    }
    
    /**
     * Hook for subclasses; the print listener calls it through OrderContainerToolPanel.this, so an
     * override changes how the captured order is printed.
     */
    protected void printOrder(OrderContainer container, OrderFashion order)
    {
           container.printOrder(order);
    }

	
	@Override
	protected AsynActionListener getPrintActionListener() {		
		if (printActionListener == null) {
            printActionListener = new OrderAsynActionListener(orderContainer) {
            	
            	private OrderFashion theOrder;
            	
            	public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);    
                    
                    // Print goes on to the background and done steps only when the container is
                    // executable.
                    if(orderContainer.isExecutable())
                    	return true;
                    else
                    	return false;
                }
                
                public void doActionInBackground(ActionEvent e)
                {      
                	// Its return value is not used; the call is made for its effect before
                	// printing.
                	OrderLayout.getCompanyLogoPath();

                	// The table data is re-sorted to the model index order before getOrder runs,
                	// so the captured order is read after the sort.
                	orderContainer.getItemTable().sortDataVectorToMatchModelIndex();
                	
                	// Captured in the background step and read in the done step. Because the
                	// listener is cached, the field is simply overwritten on each print.
                	this.theOrder = orderContainer.getOrder();
                }
                
            	public void doneBackgroundJob(ActionEvent e) {
					// the preview shows this order alone, as the batch print starts its own
					PrintingUtility.printConditions.clear();
					// printConditions and currentOrderIndex are static, so these resets act on
					// state shared through those classes, not just on this panel.
					PrintPreviewDialog.currentOrderIndex = 0;
					OrderContainerToolPanel.this.printOrder(orderContainer, this.theOrder);
				}
            };			
        }
        return printActionListener;
	}

	@Override
	protected AsynActionListener getAddNewActionListener(){
		
		if (addNewActionListener == null)
        {
            addNewActionListener = new OrderAsynActionListener(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);
                    
                    // A new order is shown only when the container is executable.
                    if(orderContainer.isExecutable())
                        orderContainer.showNewData();
                    
                    return false;
                }
            };
        }
        return addNewActionListener;
	}


	@Override
	protected AsynActionListener getDeleteActionListener() {		
		if (deleteActionListener == null)
            deleteActionListener = new DeleteDataInContainer<OrderFashion>(orderContainer);
        return deleteActionListener;
	}


	@Override
	protected AsynActionListener getExportActionListener() {
		if (exportActionListener == null)
        {
            exportActionListener = new OrderAsynActionListener(orderContainer)
            {
            	// Carries the result from the background step to the done step. Any Throwable,
            	// errors included, is turned into its message, and a blank message shows nothing.
            	String errMsg;
                public boolean prepareAction(ActionEvent e)
                {
                	super.prepareAction(e);
                	// Export always goes on to the background step, with no isExecutable check.
                	return true;
                }

                public void doActionInBackground(ActionEvent e)
                {
                	try { 
                		errMsg = orderContainer.exportOrderToExcel(); 
                	} catch (Throwable t) {
                		errMsg = t.getMessage();
                	}
                }

                public void doneBackgroundJob(ActionEvent e) 
                {
                	if (!GF.isBlank(errMsg)) FunctionWindow.displayErrorMesg(errMsg);
                }
            };
        }
        return exportActionListener;
	}

	@Override
	protected AsynActionListener getSyncActionListener() {
		if (syncActionListener == null)
        {
            syncActionListener = new AsynActionSyncDyData<OrderFashion>(orderContainer)
            {
                public boolean prepareAction(ActionEvent e)
                {
                    // Ends table editing and clears the order's sync time before the base sync
                    // preparation runs; the base result is returned unchanged.
                    OrderContainerToolPanel.this.orderContainer.stopTableEditing();
                    
                    OrderContainerToolPanel.this.orderContainer.getOrder().clearSyncTime();
                    boolean rtn = super.prepareAction(e);
                    
                    return rtn;
                }

                // Returns no waiting prompt for the sync action.
                public String getWaitingPrompt(ActionEvent e) {return null;}
                
            };
        }
        return syncActionListener;
	}

	@Override
	protected AsynActionListener getSaveActionListener() {
		if (saveActionListener == null)
        {
            saveActionListener = new OrderAsynActionListener(orderContainer) {
                public boolean prepareAction(ActionEvent e)
                {
                    try {
                        super.prepareAction(e);

                        if(orderContainer.isExecutable())
                        {
                        	OrderFashion theDataToBeSaved_ = orderContainer.getDyData();
                            
                        	// needSave returns error text; the order is saved only when that text
                        	// is blank. The text returned by saveOrder(true) is checked the same
                        	// way, and any non-blank text is shown.
                        	String err_ = theDataToBeSaved_.needSave();
                            
                        	if(GF.isBlank(err_))
                        		err_ = orderContainer.saveOrder(true);
                        	
                            if (!GF.isBlank(err_)) FunctionWindow.displayErrorMesg(err_);                        
                        }
                    }
                    catch (SBZException sbze_) {
                        // Only SBZException is caught here; it is shown through getErrMsg, and
                        // other exceptions are not caught by this listener.
                        FunctionWindow.displayErrorMesg(sbze_.getErrMsg());
                    }
                    return false;
                }
            };
        }
        return saveActionListener;
	}

	@Override
	protected AsynActionListener getSearchActionListener() {
		if (searchActionListener == null){
            searchActionListener = new OrderAsynActionListener(orderContainer) {
                public boolean prepareAction(ActionEvent e)
                {
                    super.prepareAction(e);

                    orderContainer.actionSearchOrder();

                    return false;
                }
            };
        }
        return searchActionListener;
	}
	
	private AsynActionListener getShowFashion2DTableActionListener()
	{
		if (showFashion2DTableActionListener == null){
			// A plain AsynActionListener that is not bound to the container; it reaches the
			// container through the outer panel's field and returns false.
			showFashion2DTableActionListener = new AsynActionListener(){

				@Override
				public boolean prepareAction(ActionEvent e) 
				{
					OrderContainerToolPanel.this.orderContainer.showFashion2DTable();
					
					return false;
				}
	
	        };
        }
        return showFashion2DTableActionListener;
	}
	
	private AsynActionListener getShowPrdSearchWindowActionListener()
	{
		if (showPrdSearchWindowActionListener == null){
			showPrdSearchWindowActionListener = new AsynActionListener(){

				@Override
				public boolean prepareAction(ActionEvent e) 
				{
					// Same pattern for the F2 product search window.
					OrderContainerToolPanel.this.orderContainer.showPrdSerachWindow();
					
					return false;
				}
	
	        };
        }
        return showPrdSearchWindowActionListener;
	}

}
