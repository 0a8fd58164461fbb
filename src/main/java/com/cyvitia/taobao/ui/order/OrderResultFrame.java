/*
 * Shows a TBOrderContainer's order list in an internal search-result frame and drives search, save
 * and print on it. The container supplies the list table, the content pane and the toolbar, and
 * the constructor links that table back to this frame. Searches run through the table's
 * AsynchOrderImport, and results come back through addDataVector2Table. saveOrder puts each order
 * on the table's save scheduler, and printOrder previews a print layout for each row whose
 * selection column is ticked. A single static progress prompt is shared by every frame.
 */
package com.cyvitia.taobao.ui.order;

import com.pack.utils.scheduler.SaveDataScheduler;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.AsynchProcessPrompt;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.utils.AsynchOrderImport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JMenuBar;

public class OrderResultFrame extends SearchResultInternalFrame<TBOrder> {
    
    /**
     * Command labels for other classes to use; no member of this class reads them.
     */
    public static final String SELECT_ALL = "全选";
    
    public static final String DESELECT_ALL = "反选";
    
    public static final String REFRESH = "刷新";
    
    public static final String OUTINVENTORY = "出库";
    
    public static final String CONFIRM = "批准";
    
    public static final String REFUSE = "拒绝";
    
    public static final String PRINT_ORDER = "清单打印";

    /**
     * Static, so every frame shares one prompt; created lazily by whichever getAsynchProcessPrompt
     * overload runs first.
     */
    private static AsynchProcessPrompt searchOrderPrompt;

    private final TBOrderContainer tbOrderContainer;

    private static final long serialVersionUID = 20090109L;
    
    /**
     * The superclass receives the container's table before the field is set;
     * setParentInternalFrame then points that table back at this frame.
     */
    public OrderResultFrame(TBOrderContainer tbOrderContainer_, String title) {
        super(tbOrderContainer_.getHistListTable(), title);
        setName(title);
        this.tbOrderContainer = tbOrderContainer_;
        TBOrderListTable tbOrderListTable = (TBOrderListTable) tbOrderContainer
                .getHistListTable();
        tbOrderListTable.setParentInternalFrame(this);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * Returns the container given at construction, which is why getTBOrderContainer can safely
     * cast getTBToolBarDataContainer back to TBOrderContainer.
     */
    @Override
    protected TBOrderContainer makeNewToolBarContainer() {
        return tbOrderContainer;
    }

    @Override
    public TBOrderListTable getHistListTable() {
        return (TBOrderListTable) super.getHistListTable();
    }
    
    
    @Override
    protected String getEmptySearchPrompt() {
        return "该时间段没有交易，要看其他时间段的交易请点击<a href=SBT?POPUP=在这里选择[导入历史]&component=导入历史>导入历史</a>";
    }

    public TBOrderContainer getTBOrderContainer() {
        return (TBOrderContainer) getTBToolBarDataContainer();
    }

    public TBOrderHeadPanel getTBOrderHeadPanel() {
        return getTBOrderContainer().getOrderHeaderPanel();
    }

    @Override
    protected void initComponents() {
        setLayout(new BorderLayout());
        // The container is the frame's whole content; the frame adds no components of its own.
        JComponent mainPane = getTBOrderContainer();
        add(mainPane, BorderLayout.CENTER);

        this.setSize(869, 460);       
    }

    public void setOrder(TBOrder theOrder) {
        getTBOrderContainer().setOrder(theOrder);
    }

    @Override
    final protected AsynchOrderImport getAsynSearch() {
        return getHistListTable().getAsynSearch();
    }

    /**
     * Conditions are set on the table's shared search object before doSearch, so each search
     * replaces the previous conditions.
     */
    @Override
    final protected void showSearchResultFromTaobao(
            HashMap<String, String> conditionDom) {
        AsynchOrderImport theSearch = getAsynSearch();
        theSearch.setSearchCondition(conditionDom);
        theSearch.doSearch();
    }

    /**
     * Logs an exception and returns null, because this frame has no shop from which to build a new
     * order; callers must handle null.
     */
    @Override
    public TBOrder getNewDyData() {
        Exception e = new Exception(
                "这里无法知道淘宝店，所以无法生成一个新的淘宝单据。不应该调用这个方法？！-- DEV@2012-04-12");
        GF.logMesg(e);
        return null;
    }

    /**
     * Queues the orders one by one, in list order.
     */
    public void saveOrder(ArrayList<TBOrder> selectedOrder) {
        for (int i = 0; i < selectedOrder.size(); i++) {
            TBOrder order = selectedOrder.get(i);
            saveToQueue(order);
        }
    }

    /**
     * Adds the order to the table, marked as waiting to save, only when its key is not already
     * queued; saveData is requested either way, so an order already queued is asked to save again.
     */
    private void saveToQueue(TBOrder theOrder) {
        TBOrderListTable table = getHistListTable();
        SaveDataScheduler<TBOrder> theQueue = (SaveDataScheduler<TBOrder>) (SaveDataScheduler) table.getSaveQueue();
        if (!theQueue.contains((GetDataByKeyable)theOrder.getKey())) {
            theOrder.setWaitToSave();
            table.processData(theOrder);
        }
        table.saveData((GetDataByKeyable<OrderFashion>) (GetDataByKeyable) theOrder.getKey());
    }
    
    /**
     * With no ticked rows this warns and returns; otherwise rows are printed in order and the loop
     * stops at the first one whose print returns false.
     */
    public void printOrder() {
        int[] selects = getSelectRows();
        if (selects == null || selects.length == 0) {           
            FunctionWindow.displayWarningMesg("您没有选择记录进行打印,请至少选择一条记录!", this);
            return;
        }
        
        for(int row : selects) {
            boolean b = printOrderFashion(row);
            if(!b) break; 
        }
    }
    
    /**
     * Rebuilds the order from the row's trade id and shop name read by model column index, then
     * opens a preview of the application's order layout for it.
     */
    protected boolean printOrderFashion(int row) {
        TBOrderListTable listTable = (TBOrderListTable)getTBOrderContainer().getHistListTable(); 
        int tid_index = listTable.getColumnIndexByModel("淘宝订单号");
        int nick_index = listTable.getColumnIndexByModel("店面名称");
        String tid_ = (String) listTable.getValueAtColumnModelIndex(row, tid_index);
        String nick_ = (String) listTable.getValueAtColumnModelIndex(row, nick_index);
        TBOrder tbOrder_ = TBOrder.getInstance(nick_, tid_);
        if (tbOrder_.getKey().getValue() <= 0) tbOrder_.syncTBOrder();//列表上可能没有同步可以获得一下。
        OrderLayout theLayout_ = JXCApplication.getTheApplicationFunctions().getOrderLayoutInstance(tbOrder_);
        theLayout_.preview();  
        return true;
    }
    
    /**
     * Collects the indexes of rows whose selection column is true, e.g. ticks on rows 0 and 3 of
     * five rows give {0, 3}; an empty array means nothing is ticked.
     */
    private int[] getSelectRows() {
        TBOrderListTable table = getHistListTable();
        List<Integer> list = new ArrayList<Integer>();
        int selIndex = table.getColumnIndexByModel("选择");
        int count = table.getRowCount();
        for(int i = 0; i < count; i++) {
            boolean selected = (Boolean)table.getValueAtColumnModelIndex(i, selIndex);
            if(selected) list.add(i); 
        }
        int[] nums = new int[list.size()];
        for (int i = 0; i < list.size(); i++) nums[i] = list.get(i);
        return nums;        
    }

    @Override
    protected AsynchProcessPrompt getAsynchProcessPrompt() {
        if (searchOrderPrompt == null) {
            searchOrderPrompt = new AsynchProcessPrompt();
            searchOrderPrompt
                    .setMessage("<br>正在从淘宝网下载订单数据,下载数据可能需要一点时间...<br>"
                            + "关闭本提示窗口可继续执行其他的操作,不影响下载。" + "<br>");
        }

        return searchOrderPrompt;
    }

    /**
     * The message is used only if this call creates the shared prompt; once it exists, the earlier
     * message stays and this message is ignored.
     */
    @Override
    protected AsynchProcessPrompt getAsynchProcessPrompt(String message) {
        if (searchOrderPrompt == null) {
            searchOrderPrompt = new AsynchProcessPrompt();
            searchOrderPrompt.setMessage(message);
        }
        return searchOrderPrompt;
    }

    /**
     * Fires a structure change rather than a data change, so the table rebuilds its columns as
     * well as its rows for the new result.
     */
    @Override
    protected void addDataVector2Table(SBTVector<DyDataInfo> dataVector_) {
        TBOrderListTable listTable = (TBOrderListTable) getTBOrderContainer()
                .getHistListTable();
        listTable.setSearchResult(dataVector_);
        listTable.fireTableStructureChanged();
    }

    /**
     * Built once: each SBTButton in the container's toolbar is copied into a new CustomImageButton
     * with its properties cloned, and any other list entry becomes a 350-pixel horizontal spacer.
     */
    @Override
    public JMenuBar getToolsMenuBar() {
        if (searMenuBar == null) {
            searMenuBar = new JMenuBar();
            searMenuBar.setPreferredSize(new Dimension(800, 40));
            searMenuBar.setLayout(new FlowLayout(FlowLayout.LEFT, 8, 0));
            TBOrderContainer theOrderContainer = this.getTBOrderContainer();
            ImageToolBarPanel theToolBar = theOrderContainer.getToolBarPanel();
            ArrayList<Object> btnList = theToolBar.getButtonList();
            for (int i = 0; i < btnList.size(); i++) {
                Object btnObject = btnList.get(i);
                if (btnObject instanceof SBTButton) {
                    SBTButton btnInToolBar = (SBTButton) btnObject;
                    CustomImageButton btn = new CustomImageButton(btnInToolBar
                            .getName(), -1);
                    btnInToolBar.cloneProperties(btn);
                    searMenuBar.add(btn);
                } else {
                    searMenuBar.add(Box.createHorizontalStrut(350));
                }
            }
        }
        return searMenuBar;
    }
    
    /**
     * Menu-bar actions go to a search listener bound to this frame's container.
     */
    @Override
    protected AsynActionListener makeSearchMenuBarActionListener() {
        return new TBOrderSearchListener(this
                .getTBOrderContainer(), true, true);
    }

}
