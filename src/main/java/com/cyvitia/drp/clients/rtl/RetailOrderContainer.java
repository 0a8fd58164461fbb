/*
 * Drives the retail order screen on top of OrderContainer. It builds a header panel, picking the
 * simple or the full variant from a login parameter, and an item table. Below them sit the item
 * list and a scrollable bar of shortcut buttons. insertOneItem applies the header discount and
 * fills the first blank row, or appends a row. Every data change ends in fireTotalChange, which
 * copies the order's totals into the header fields. After posting and when printing, the
 * "otherSet" element of the selected print setting decides between small-ticket printing and
 * normal printing. Static helpers act on the shared instance returned by getTheInstance.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynFocusEventListener;
import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderHeaderPanel;
import com.cyvitia.drp.clients.bo.OrderListTable;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.jdom.Document;
import org.jdom.Element;

/**零售单界面对象
 */
public class RetailOrderContainer extends OrderContainer {
    public static final String ACTION_SHOW="显示";
    /**
     * Row limit passed to the product-number pattern search in searchProductsByProductNo.
     */
    public static final int PRODUCT_QUERY_MAX_ROW=20;
    /**
     * Created once per container and handed out unchanged by getTotalInfoWindow.
     */
    private final TotalInfoWindow totalInfo = new TotalInfoWindow("支付信息");
    /**
     * Holds the panel last built by makeOrderHeaderPanel or passed to setOrderHeaderPanel.
     */
    private RetailOrderHeadPanel orderHeaderPanel;
    /**
     * Both listeners are created on first request by their getters and then reused.
     */
    private AsynKeyEventListener defaultKeyEventListener;
    private AsynFocusEventListener defaultFocusEventListener;
    /**
     * Header height in pixels; getHeadHeight lowers it by 50 on narrow screens.
     */
    private static int HEADER_DEFAULT_HEIGHT=300;
    private static final long serialVersionUID = 2007015646322L;
    
    /** 默认构造函数。
     * RetailOrderContainer
     */
    public RetailOrderContainer(@SuppressWarnings("rawtypes") JXCMainPagePane mainPagePane) {
        super(mainPagePane);
        init();
    }
    
    private void init(){
    }
    /** 返回唯一实例，Singleton.
     * @return Singleton实例
     */
    public static RetailOrderContainer getTheInstance() {
        return getInstance(RetailOrderContainer.class);
    }
    
    @SuppressWarnings("rawtypes")

    public static <T extends OrderContainer>  OrderContainer makeNewInstance(){return JXCApplication.getTheApplicationFunctions().getNewRetailOrderContainer(null);}
    
    public TotalInfoWindow getTotalInfoWindow() {
        return totalInfo;
    }
    
    /**
     * @return 对应的零售单类。
     */
    public OrderRetail getNewDyData() {
        // Other methods here cast getOrder() to OrderRetail, so orders must be of the type created
        // here.
        return OrderRetail.getNewRetailOrder();
    }
    
    /** 重新将界面回到订单初始状态。
     * @overwrite
     */
    public void resetPage() {
        super.resetPage();
        
        // The cast assumes the header was built by makeOrderHeaderPanel; after the base reset,
        // focus goes to the product number field, ready for the next item.
        RetailOrderHeadPanel orderHeaderPanel_ = (RetailOrderHeadPanel) getHeaderPanel();
        orderHeaderPanel_.requestProductNoFocus();
    }
    
    /**
     * @return 零售单的工具栏面板。
     */
    protected ImageToolBarPanel makeToolBarPanel(){
        // getOtherButtonList casts getToolBarPanel() back to RetailOrderContainerToolPanel, so
        // this must stay that type.
        return new RetailOrderContainerToolPanel(this);
    }
    
    public void setToolBarProperty(){
    }
    
    /**
     * @return 零售单的订单头信息面板。
     */

    public RetailOrderHeadPanel makeOrderHeaderPanel(){
    	// The login parameter is turned into a string; only the exact value "SIMPLE" selects
    	// RetailOrderHeadPanel2, and any other value selects the full panel.
    	String sizeDisplay=GF.encodeToStr (LoginInfo.TheInstance.getParameter("RETAIL_SIMPLE_COMPLITAED"));
    	//简易版本时为SIMPLE
    	if( sizeDisplay.equals("SIMPLE")){
    		orderHeaderPanel=new RetailOrderHeadPanel2(this);
    		orderHeaderPanel.resetMainInputFields();

    	}
    	else{
    		orderHeaderPanel=new RetailOrderHeadPanel(this);
    		orderHeaderPanel.resetMainInputFields();

    	}
    	return orderHeaderPanel;
    }
    
    @Override
    public JOrderItemTable makeNewOrderItemTable() {
        // checkItemTable and insertOneItem cast getItemTable() to RetailOrderItemTable, so this
        // must stay that type.
        return new RetailOrderItemTable();
    }
    
    @Override
    protected void initComponents() {
        int TOP_HEIGHT = getHeadHeight();
        SBTClientPanel retailPanel_ = new SBTClientPanel();
        setBottomComponent(retailPanel_);
        retailPanel_.setLayout(new BorderLayout());
        // The divider is fixed at the header height, with zero size and no one-touch buttons, so
        // the user cannot resize the header against the lower area.
        setDividerLocation(TOP_HEIGHT);
        setDividerSize(0);
        setOneTouchExpandable(false);
        setTopComponent(getHeaderPanel());
        JComponent theDetailPanel_ = getDetailPanel();
        // 商品列表所在的 panel
        SBTClientPanel centerPanel_ = new SBTClientPanel();
        // The item list sits in a vertical BoxLayout panel, which fills the CENTER of the lower
        // area.
        BoxLayout theBoxLayout_ = new BoxLayout(centerPanel_, BoxLayout.Y_AXIS);
        centerPanel_.setLayout(theBoxLayout_);
        centerPanel_.add(theDetailPanel_); // 商品列表
        retailPanel_.add(centerPanel_, BorderLayout.CENTER);
        JToolBar toolBar = getBottomButtonPanel();
        ShapedPanel theShapPanel =SBTUIManager.getDefaultContentShapedPanel(toolBar);
        // The shortcut bar is wrapped in a shaped panel inside a scroll pane, so a horizontal
        // scroll bar appears only when the buttons are wider than the window.
        JScrollPane jsp = new JScrollPane(theShapPanel);
        jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        retailPanel_.add(jsp, BorderLayout.SOUTH);
    }
    
    /**
     * @return 底部快捷按钮工具栏。
     */
    public JToolBar getBottomButtonPanel() {
        ArrayList<Object> list = getOtherButtonList();
        JToolBar toolBar = new JToolBar();
        toolBar.setBorder(null);
        toolBar.setName("快捷方式工具栏");
        toolBar.setToolTipText("移动光标快捷方式");
        // A null list gives an empty toolbar; each entry is cast to Component, so a non-Component
        // entry throws ClassCastException.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                toolBar.add((Component) list.get(i));
            }
        }
        return toolBar;
    }
    
    /**
     * @return 额外按钮列表。
     */
    @SuppressWarnings("unchecked")
    protected ArrayList<Object> getOtherButtonList() {
        final ArrayList<Object> rtn = ((RetailOrderContainerToolPanel) getToolBarPanel()).makeOtherButtonList();
        return rtn;
    }
    
    /**
     * @overwrite
     */
    protected boolean executeNoneToolBarShortCutCommand(KeyEvent e) {
        // Scans the extra buttons in list order and clicks the first CustomImageButton whose
        // shortcut key equals the pressed key code. The event is consumed so it goes no further.
        // If two buttons share a key, only the earlier one fires. It returns false when nothing
        // matches, leaving the key to other handlers.
        int keyCode= e.getKeyCode();
        ArrayList<Object> buttonList=getOtherButtonList();
        if(buttonList==null) return false;
        for (int i = 0; i < buttonList.size(); i++) {
            Object theObject=buttonList.get(i);
            if(theObject instanceof CustomImageButton){
                CustomImageButton theButton=(CustomImageButton )theObject;
                if(theButton.getShortCutKey()==keyCode){
                    theButton.doClick();
                    e.consume();
                    return true;
                }
            }
        }
        return false;
    }
    
    protected int getHeadHeight(){
        // Example: with the default 300 and a screen 800 pixels wide the height is 250; at 1024 or
        // wider it stays 300.
        int height=HEADER_DEFAULT_HEIGHT;
        if(SBTUIManager.getScreenWidth()<1024){
            height-=50;
        }
        return height;
    }
    
    /**
     * 建立当前的历史记录表。
     */
    public OrderListTable createHistListTable(){
        final OrderListTable rtn_ = RetailOrderRecentTable.getListTable(this);
        return rtn_;
    }
    
    /**
     * @overwrite
     */
    public void putDataToOrder(){
        // The header fields are saved after the base data and before saveToFile, so the file
        // written next includes them.
        super.putDataToOrder();
        getTheRetailOrderHeadPanel().saveData();
        OrderFashion theOrder_=getOrder();
        theOrder_.saveToFile();
    }
    
    /**检查商品表中售价、总金额与标准价、折扣、数量之间的关系是否一致。
     * @return 一致时返回true
     */
    public boolean checkItemTable(){
        OrderRetail theOrder_=(OrderRetail)getOrder();
        RetailOrderItemTable theOrderItemTable_=(RetailOrderItemTable )getItemTable();
        // Column indexes are looked up in the item table by the order's column names and then used
        // on the order's data vector, so both must share one column order.
        int totalQty_=theOrderItemTable_.getColumnIndex(theOrder_.getNameTotalQty());
        int askPrice_=theOrderItemTable_.getColumnIndex(theOrder_.getNameLabPrice());
        int discount_=theOrderItemTable_.getColumnIndex(theOrder_.getNameDiscount());
        int bidPrice_=theOrderItemTable_.getColumnIndex(theOrder_.getNamePriceSales());
        int money_=theOrderItemTable_.getColumnIndex(theOrder_.getNameTotalAmount());
        OrderDataVector theDataVector_ =theOrder_.getItemDataVector();
        float discount,askPrice,bidPrice,totalmoney;
        int totalQty;String errorMsg="";
        // Each row must satisfy two checks within a tolerance of 5: sale price ≈ label price ×
        // discount, and total ≈ sale price × quantity. Example: label 100, discount 0.8, sale 78
        // gives |78−80| = 2 and passes; a sale price of 70 gives 10 and fails. The first failing
        // row shows its 1-based number in the message and stops the check.
        for(int row_=0;row_<theDataVector_.size();row_++){
            int errorRow=row_+1;
            errorMsg=  "订单" +theOrder_.getOrderNoDisplay() +"第"+errorRow + "行:";
            discount=GF.parseFloat(theDataVector_.getValueAt(row_,discount_));
            askPrice=GF.parseFloat(theDataVector_.getValueAt(row_,askPrice_));
            bidPrice=GF.parseFloat(theDataVector_.getValueAt(row_,bidPrice_));
            totalmoney=GF.parseFloat(theDataVector_.getValueAt(row_,money_));
            totalQty=GF.parseInt(theDataVector_.getValueAt(row_,totalQty_));
            if(Math.abs(bidPrice-discount*askPrice)>5) {
                FunctionWindow.displayErrorMesg( errorMsg+"售价不等于标准价乘以折扣！");
                return false;
            }
            if(Math.abs(totalmoney-bidPrice*totalQty)>5) {
                FunctionWindow.displayErrorMesg( errorMsg+"总金额不等于售价乘以数量！");
                return false;
            }
        }
        return true;
    }
    
    /**
     * @overwrite
     */
    protected void doAfterSucceedPosted(OrderFashion theOrder) {
        // After posting, the order prints at once only when otherSet has retailType "SMALL" and
        // printDirect "YES". A missing print DOM or otherSet element returns quietly. Any
        // exception is printed and swallowed, so a printing failure never reaches the caller.
        try{
            Document printSet=theOrder.getOrderLayoutSettingsBean().getSelectedOrderLayoutSetting().getPrintSetDom();
            if(printSet==null) return ;
            Element root= printSet.getRootElement();
            Element otherE =root.getChild("otherSet");
            if(otherE==null ) return;
            String retailType= otherE.getAttributeValue("retailType");
            if("SMALL".equals(retailType)) {
                String printDirect=otherE.getAttributeValue("printDirect");
                if("YES".equals(printDirect)) {
                    printOrder(theOrder);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * @overwrite
     */
    protected OrderLayout beforePrintOrder(OrderFashion theOrder){
        // Only when the order being printed is the one on screen are the screen fields saved
        // first, so the printout includes unsaved edits.
        if(theOrder ==getOrder())
            saveCurrentData();
        return super.beforePrintOrder(theOrder);
    }
    
    public void setEnabled(boolean b) {
        // Enables or disables the header and the detail panel together.
        RetailOrderHeadPanel theHeadPanel_=(RetailOrderHeadPanel) getHeaderPanel();
        theHeadPanel_.setEnabled(b );
        getDetailPanel().setEnabled(b);
        getTheRetailOrderHeadPanel().setEnabled(b);
    }
    
    public boolean insertOneItem(String productNo_, ColorString color_, SizeString size_, float qty_){
        final float cardDiscount = getHeaderCardDiscount();
        // A NaN discount stops the insertion before any row is touched.
        if(Float.isNaN(cardDiscount))
            return false;
        int row_inserted_=insertOneItem(productNo_, color_, size_, qty_, cardDiscount);
        // Totals are refreshed and the history table is saved even when the insertion failed with
        // -1; only a row index of 0 or more returns true.
        fireTotalChange(null);
        getHistListTable().saveToFile();
        if(row_inserted_>=0)
            return true;
        return false;
    }
    
    protected float getHeaderCardDiscount() {
        RetailOrderHeadPanel theHeadPanel_=(RetailOrderHeadPanel) getHeaderPanel();
        String discountText = theHeadPanel_.getDiscountSetTxt().getText();
        // A blank discount field means 1.0, that is no discount; "0.85" gives 0.85, and
        // non-numeric text makes Float.parseFloat throw NumberFormatException.
        if(GF.isBlank(discountText))
            discountText = "1.0";
        float cardDiscount =Float.parseFloat(discountText);
        return cardDiscount;
    }
    /**
     * 从产品 productNo_ 复制一份支加入到表中。
     */
    private int insertOneItem(String productNo_, ColorString color_, SizeString size_, float qty_, float discount_) {
        int modifiedRow = 0;
        RetailOrderItemTable itemTable_ = (RetailOrderItemTable) getItemTable();
        OrderFashion order = getOrder();
        // The table is bound to the current order before its columns and rows are read.
        itemTable_.setOrder(order);
        String productNoName = order.getNameProductNo();
        int indexProductNo_= itemTable_.getColumnIndexByModel(productNoName);
        int i= 0;
        // Picks the first row whose product number cell is blank, or rowCount when every row is
        // filled. Example: 5 rows with row 3 blank gives 3; 5 filled rows gives 5, an append.
        for( ;i<itemTable_.getRowCount();i++){//查找空行
            Object itemValue = itemTable_.getValueAtColumnModelIndex(i, indexProductNo_);
            String ProductNoInRow_=GF.encodeToStr( itemValue);
            if(GF.isBlank(ProductNoInRow_)){
                modifiedRow=i;
                break;
            }
        }
        if(i==itemTable_.getRowCount()){
            modifiedRow=i;
        }
        ProductJxc theProd_=ProductJxc.findProductBeanByNo(productNo_);
        if(theProd_ ==null){
            FunctionWindow.displayWarningMesg("没有找到对应的产品货号!");
            return -1;
        }
        
        KeyAccessed.KeyAccessedInterface productStatus =  theProd_.getProductStatus();
        // The status key string is parsed as an int, and a non-numeric value throws
        // NumberFormatException; status 1 rejects the product as no longer sold.
        int prdStatus  = Integer.parseInt(productStatus.getKeyStringValue());
        if(prdStatus== 1){
            FunctionWindow.displayWarningMesg("产品号: " + theProd_.getProductNo() + ", 此产品已停卖");
            return -1;
        }

        // The colour and size check is skipped when SBTCtapi reports a DRP system.
        if(!SBTCtapi.isDrpSystem() &&
                (!theProd_.containsColor(color_)|| ! theProd_.ContainsSize( size_))){
            FunctionWindow.displayInfoMesg("该产品不存在此颜色或尺寸!");
            return -1;
        }
        // The table may return a different row than requested; that row is what the caller gets
        // back.
        modifiedRow=itemTable_.insertOneProductToOrderItemTable(modifiedRow, theProd_,color_,size_,qty_,discount_);
        fireDataChanged();
        return modifiedRow;
    }
    
    public float getCardDiscount() {
        RetailOrderHeadPanel theHeadPanel_=(RetailOrderHeadPanel) getHeaderPanel();
        String cardNo = theHeadPanel_.getCardNoTxt().getText();
        // A blank card number means no discount, 1.00. An unknown member, or one whose key is
        // negative, gives NaN, which insertOneItem treats as a stop. Otherwise the value is the
        // absolute value of the number parsed from the card type description, for example "-0.9"
        // gives 0.9.
        if(GF.isBlank(cardNo)){
            return 1.00F;
        }
        DyMember theDyMember = DyMember.findDyMemberByCardNo(cardNo);
        if(theDyMember == null || theDyMember.getKey().getValue()< 0){
            return Float.NaN;
        }else{
            return Math.abs(GF.parseFloatRetrunNegative(theDyMember.getCardTypeDesc()) );
        }
    }
    
    /**检查此货号是否存在，存在则更新订单头的货号显示，
     * 不存在则提示并清除尺寸和颜色。
     * @param productNO 输入框中输入的货号
     * @return 返回货号是否正确。
     */
    public boolean resetProductNoTxt(String productNO){
        // Errors from the search are handled before the result size is checked. Any error text, or
        // an empty result, shows a warning and clears the size and colour fields. Matches are
        // passed to the header together with the typed text.
        ErrorMesgCarrier errorMesgCarrier_=new ErrorMesgCarrier();
        Vector<ProductBean> theProductRetail=searchProductsByProductNo(productNO,errorMesgCarrier_);
        if(errorMesgCarrier_.length()>0){
            actOnProductNoError(errorMesgCarrier_.toString());
            return false;
        }
        RetailOrderHeadPanel theHeadPanel_=(RetailOrderHeadPanel) getHeaderPanel();
        if( theProductRetail.size()>0 ) {
            theHeadPanel_.resetProductNoTxt(theProductRetail,productNO);
            return true;
        }else{
            actOnProductNoError( "货号 " +productNO +" 不存在!" );
            return false;
        }
    }
    private void actOnProductNoError(String err) {
        FunctionWindow.displayWarningMesg(err);
        RetailOrderHeadPanel theHeadPanel_=(RetailOrderHeadPanel) getHeaderPanel();
        theHeadPanel_.clearSizeAndColor();
    }
    
    public static Vector<ProductBean> searchProductsByProductNo(String product_no_,ErrorMesgCarrier errorMesgCarrier_){
        // Searches by pattern through the ProductJxc dummy instance with the true flag and at most
        // PRODUCT_QUERY_MAX_ROW rows; errors come back in the carrier instead of being thrown.
        final Vector<ProductBean> theProductRetail_= ProductJxc.getDUMMY().searchProductsByProductNoPattern(product_no_, true , PRODUCT_QUERY_MAX_ROW, errorMesgCarrier_);
        return theProductRetail_;
    }
    
    /**
     * Copies the order totals into the header. Each field whose name equals triggingFieldName is
     * skipped, so the value the user is typing is not overwritten; null refreshes every field.
     * Merchandise amount and real-received amount are always set. Example: standard 500, total
     * 420, shipping 10 gives real received 430 and saving 80.
     */
    public void fireTotalChange(String triggingFieldName){
        OrderRetail theOrder_=(OrderRetail) getOrder();
        RetailOrderHeadPanel theHeaderPanel=getTheRetailOrderHeadPanel();
        if(theHeaderPanel!=null){
            if(!theHeaderPanel.getTotalQtyTxt().getName().equals(triggingFieldName)){
                theHeaderPanel.setTotalQty(theOrder_.getTotalQty());
            }
            float totalAmount = theOrder_.getTotalAmount();
            float  statndard_amount = theOrder_.getStandardTotalAmount();
            if(!theHeaderPanel.getMerchandiseAmountTxt().getName().equals( triggingFieldName))
                theHeaderPanel.setgetPaymentAmount(totalAmount );
            theHeaderPanel.setMerchandiseAmount(totalAmount);
            float shp_charges_= (float)theHeaderPanel.getTextShpCharges().realValue();
            theHeaderPanel.getRealReceiveTxt().setText(Amount.getDisplay(totalAmount+shp_charges_));
            if(!theHeaderPanel.getSavingTxt().getName().equals( triggingFieldName))
                theHeaderPanel.setSaving( Amount.getDisplay(statndard_amount-totalAmount));
            if(!theHeaderPanel.getShouldPayAmountInputLine().getName().equals(triggingFieldName))
                theHeaderPanel.setsetRealReceivedAmount();
        }
    }
    /**通知当前的零售单被修改过，并刷新订单号与合计显示。
     * 
     */
    public static void setCurrentOrderChanged() {
        // Static, so it always acts on the shared instance: it marks the order edited, shows its
        // order number, revalidates the header and recomputes the totals.
        RetailOrderContainer theInstance= getTheInstance();
        OrderRetail theCurrentOrder_=(OrderRetail)theInstance.getOrder();
        //标记订单已被编辑
        theCurrentOrder_.setIsEdited();
        //更改订单显示至标签页。
        OrderHeaderPanel thePanel_=theInstance.getHeaderPanel();
        thePanel_.setOrderNo(theCurrentOrder_.getOrderNoDisplay());
        theInstance.getHeaderPanel().validate();
        theInstance.fireTotalChange(null);
    }
    
    private boolean printCheck(){
        return true;
    }
    
    public int showNewData(boolean toEdit) {
        return super.showNewData(toEdit);
    }
    
    /**打印零售单据之前检验单据数据是否完整。
     * @overwrite
     */
    public void printOrder(OrderFashion theOrder){
        if(!  printCheck())
            return;
        super.printOrder(theOrder);
    }
    
    /**属性改变后刷新合计相关组件。
     *
     */
    public void fireDataChanged(boolean toInsertNewRowToHistListTable, ValueChangedEvent e_){
        super.fireDataChanged( toInsertNewRowToHistListTable,  e_);
        String property_name;
        // With no event the name is null, so fireTotalChange refreshes every field.
        if(e_==null){
            property_name=null;
        }else{
            property_name=e_.getProperty_name();
        }
        fireTotalChange( property_name);
    }
    
    protected void reverseOrder(){
        super.reverseOrder();
        // Reversing changes the item values, so the totals are recomputed afterwards.
        fireTotalChange(null);
    }
    
    public RetailOrderHeadPanel getTheRetailOrderHeadPanel(){
        return ((RetailOrderHeadPanel)this.getHeaderPanel());
    }
    
    public void fireOrderRemoved(OrderBean theOrder_){
        // Compares by reference against the order in the shared instance, not this one, and shows
        // a new blank order only when the removed order is the one on screen.
        RetailOrderContainer theInstance= RetailOrderContainer.getTheInstance();
        OrderBean theOrderInContainer_ = theInstance.getOrder();
        if(theOrderInContainer_ ==theOrder_){
            theInstance.showNewData();
        }
        
    }
    
    public OrderLayoutSetting getOrderLayoutSetting(){
        OrderFashion theOrder=getOrder();
        ComboboxBeanPrintsetProgram settingData=theOrder.getOrderLayoutSettingsBean();
        // The layout setting is the one currently selected in the order's print-setting bean.
        OrderLayoutSetting theSetting=settingData.getSelectedOrderLayoutSetting();
        return theSetting;
    }
    
    /**打印零售单据，小票格式使用小票打印选项并预览，否则按普通方式打印。
     * @overwrite
     */
    protected void doPrintLayout(OrderLayout theLayout_){
        Document printSet=theLayout_.getPrintSetDom();
        Element root= printSet.getRootElement();
        Element otherE =root.getChild("otherSet");
        // With no otherSet element, retailType stays empty and normal printing is used. When
        // otherSet lacks a retailType attribute, it defaults to "SMALL".
        String retailType="";
        if(otherE!=null) {
            retailType= otherE.getAttributeValue("retailType");
            if(retailType==null)
                retailType="SMALL";
        }
        if(isRetailPrint(retailType)){//小票打印
            // Small-ticket printing sets the print options first and then opens the preview.
            theLayout_.printOptions();
            boolean autoPrint=false ;
            if(otherE!=null) {
                String printPreView=otherE.getAttributeValue("printPreView");
                autoPrint="false".equalsIgnoreCase(printPreView) ? true: false;
            }
            theLayout_.preview();
        }else {//普通打印
            super.doPrintLayout(theLayout_);
        }
    }
    
    protected boolean isRetailPrint(String retailType) {
        // Exact, case-sensitive match, so "small" selects normal printing.
        return  retailType.equals("SMALL");
    }
    public String getActionName(){
        return "零售单";
    }
    /**
     * @return 功能组ID.
     */
    @Override
    protected Integer getFunctionGroupID(){
        // The function group ID depends on whether SBTCtapi reports a retail system.
        if(SBTCtapi.isRetailSystem()){
            return RtlFunctionGroup.RetailOrderManager;
        }else{
            return FunctionGroup.RetailManager;
        }
    }
    
    public String getBorderTitle() {
        return  " 零 售 单 ";
    }
    
    public AsynKeyEventListener getDefaultKeyEventListener() {
        if(defaultKeyEventListener == null)
            defaultKeyEventListener =  new RetailOrderKeyEventListner(this);
        return defaultKeyEventListener;
    }
    
    public AsynFocusEventListener getDefaultFocusEventListener() {
        if(defaultFocusEventListener == null){
            // An anonymous subclass with no overrides, so it keeps the default listener behaviour.
            defaultFocusEventListener = new AsynFocusEventListener() {//缺省的焦点监听器。

            };
        }
        return defaultFocusEventListener;
    }
    
    public RetailOrderHeadPanel getOrderHeaderPanel() {
        // Returns the editing page cast to RetailOrderHeadPanel, not the orderHeaderPanel field.
        return (RetailOrderHeadPanel) getDyDataEditingPage();
    }
    
    public void setOrderHeaderPanel(RetailOrderHeadPanel orderHeaderPanel) {
        // Only stores the field; getOrderHeaderPanel does not read it.
        this.orderHeaderPanel = orderHeaderPanel;
    }
    
    
    
}
