/*
 * Builds a batch-update dialog over the orders selected in a TBOrderContainer, with a memo tab, a
 * rating tab and a status panel from getModStatusPanel. All confirm buttons share the listener
 * from getDefaultAsynActionListener, whose prepareAction picks changeStatusBatch, doMemoBatch or
 * doCommentBatch by action command. Each of those walks getSelectedMap(), keyed by trade id, and
 * puts a new status or a sorted API-parameter map on every TBOrder. It then hides the dialog and
 * passes the list to the container's saveOrders in one call. Dialogs are cached one per container
 * in a static map.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderFunc;
import com.cyvitia.taobao.ui.product.BatchUpdateDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.ButtonGroup;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class OrderBatchUpdateFrame extends BatchUpdateDialog {

    /**
     * Receives the edited orders through saveOrders, and is also the key under which this dialog
     * is cached in lookupMap.
     */
    private final TBOrderContainer tbOrderContainer;
        
    private SBTComboBox comboBox;

    /**
     * Shared by all instances: maps each container to its single dialog so that getTheInstance can
     * reuse it; entries are only ever added.
     */
    private static final HashMap<TBOrderContainer, OrderBatchUpdateFrame> lookupMap = new HashMap<TBOrderContainer, OrderBatchUpdateFrame>();

    private SBTImageButton btnDescConfirm;

    private SBTImageButton btnCommentConfirm;

    private JTextArea memoArea;

    private JTextArea commentArea;

    
    /**
     * Keeps the three rating radio buttons mutually exclusive; created lazily by
     * getCommentBtnGroup, which also creates the buttons themselves.
     */
    private ButtonGroup discountBtnGroup;
    
    private SBTRadioButton<Boolean> goodComment;

    private SBTRadioButton<Boolean> neutralComment;

    private SBTRadioButton<Boolean> badComment;
    
    /**
     * Action commands that prepareAction compares against to tell the memo confirm button from the
     * rating confirm button.
     */
    private static final String SUBMIT_DESC_COMMEND = "提交备注";
    
    private static final String SUBMIT_COMMENT_COMMEND = "提交评价";

    private static final long serialVersionUID = 20080709L;
    
    /**
     * Returns the cached dialog for this container, or creates and caches one on the first
     * request; status_ only matters on that first call and is ignored once a dialog exists.
     */
    public static OrderBatchUpdateFrame getTheInstance(
            TBOrderContainer tbOrderContainer_, boolean status_) {
        OrderBatchUpdateFrame rtn = lookupMap.get(tbOrderContainer_);
        if (rtn == null) {
            rtn = new OrderBatchUpdateFrame(tbOrderContainer_, status_);
            lookupMap.put(tbOrderContainer_, rtn);
        }
        return rtn;
    }

    public OrderBatchUpdateFrame(TBOrderContainer tbOrderContainer_, boolean status_) {
        super(status_);
        this.tbOrderContainer = tbOrderContainer_;

        init();
    }

    private void init() {
    }

    @Override
    protected JTabbedPane getTabbedPane() {
        // Memo tab comes first, rating tab second; both panels are rebuilt each time this is
        // called, but the text areas and buttons inside them are reused.
        JTabbedPane tabPane = new JTabbedPane();
        tabPane.setPreferredSize(new Dimension(300, 300));
        tabPane.add("批量备注", getBatchDescPanel());
        tabPane.add("自动评价", getAutoCommentPanel());
        return tabPane;
    }
    
    private SBTClientPanel getBatchDescPanel() {
        SBTClientPanel thePanel = new SBTClientPanel();
        thePanel.setLayout(new BorderLayout());
        thePanel.add(getMemoArea(), BorderLayout.CENTER);
        thePanel.add(getDescSubmitPanel(), BorderLayout.SOUTH);
        SBTClientPanel shapedPanel = SBTUIManager.getDefaultContentShapedPanel(thePanel);
        return shapedPanel;
    }
    
    /**
     * Created once, so typed text survives rebuilding the panel; the hint text is ordinary content
     * and getText returns it unless the user replaces it.
     */
    private JTextArea getMemoArea() {
        if (memoArea == null) {
            memoArea = new JTextArea();
            memoArea.setLineWrap(true);        
            memoArea.setText("在此填写交易备注, 不能超过250个汉字...");
        }
        return memoArea;
    }
    
    private JTextArea getCommentArea() {
        if (commentArea == null) {
            commentArea = new JTextArea();
            commentArea.setLineWrap(true);        
            commentArea.setText("在此填写给买家的评价, 不能超过500个汉字...");
        }
        return commentArea;
    }
    
    private SBTClientPanel getAutoCommentPanel() {
        SBTClientPanel thePanel = new SBTClientPanel();
        thePanel.setLayout(new BorderLayout());
        // Must run before getRadioButtonPanel, because it creates the goodComment, neutralComment
        // and badComment fields that panel adds; without it they would still be null.
        getCommentBtnGroup();
        thePanel.add(getRadioButtonPanel(), BorderLayout.NORTH);
        thePanel.add(getCommentArea(), BorderLayout.CENTER);
        thePanel.add(getCommentSubmitPanel(), BorderLayout.SOUTH);
        SBTClientPanel shapedPanel = SBTUIManager.getDefaultContentShapedPanel(thePanel);
        return shapedPanel;        
    }

    private SBTClientPanel getRadioButtonPanel() {
        SBTClientPanel rtn = new SBTClientPanel();
        rtn.add(goodComment);
        rtn.add(neutralComment);
        rtn.add(badComment);
        return rtn;
    }
    
    private ButtonGroup getCommentBtnGroup() {
        if (discountBtnGroup == null) {
            discountBtnGroup = new ButtonGroup();
            goodComment = new SBTRadioButton<Boolean>("好评");
            neutralComment = new SBTRadioButton<Boolean>("中评");
            badComment = new SBTRadioButton<Boolean>("差评");

            discountBtnGroup.add(goodComment);
            discountBtnGroup.add(neutralComment);
            discountBtnGroup.add(badComment);
            // Good is preselected, matching the default branch in doCommentBatch.
            discountBtnGroup.setSelected(goodComment.getModel(), true);
        }        
        return discountBtnGroup;
    }
    
    /**
     * Built once so the listener is attached only a single time; a second listener would run
     * doMemoBatch twice per click.
     */
    private SBTButton getBtnDescConfirm() {
        if (btnDescConfirm == null) {
            btnDescConfirm = new SBTImageButton("确定");
            btnDescConfirm.setActionCommand(SUBMIT_DESC_COMMEND);
            btnDescConfirm.addActionListener(getDefaultAsynActionListener());
        }
        return btnDescConfirm;
    }
    
    private SBTClientPanel getDescSubmitPanel() {
        SBTClientPanel thePanel = new SBTClientPanel(); 

        thePanel.add(getBtnDescConfirm());
        thePanel.add(new SBTImageButton("重置"));
        return thePanel;
    }
    
    private SBTClientPanel getCommentSubmitPanel() {
        SBTClientPanel thePanel = new SBTClientPanel(); 

        thePanel.add(getBtnCommentConfirm());
        thePanel.add(new SBTImageButton("重置"));
        return thePanel;
    }

    /**
     * Same lazy pattern as the memo button; its command routes a click to doCommentBatch.
     */
    private SBTImageButton getBtnCommentConfirm() {
        if (btnCommentConfirm == null) {
            btnCommentConfirm = new SBTImageButton("确定");
            btnCommentConfirm.setActionCommand(SUBMIT_COMMENT_COMMEND);
            btnCommentConfirm.addActionListener(getDefaultAsynActionListener());
        }
        return btnCommentConfirm;
    }

    public SBTClientPanel getModStatusPanel() {
        SBTClientPanel thePanel = new SBTClientPanel();
        thePanel.setLayout(new BorderLayout());
        thePanel.add(getComboxPanel(), BorderLayout.CENTER);
        thePanel.add(getStatusSubmitPanel(), BorderLayout.SOUTH);
        SBTClientPanel shapedPanel = SBTUIManager.getDefaultContentShapedPanel(thePanel);
        return shapedPanel;
    }

    private SBTClientPanel getComboxPanel() {
        SBTClientPanel thePanel = new SBTClientPanel();
        thePanel.add(new SBTPrompt("选择状态"));
        thePanel.add(getStatusCombox());
        return thePanel;
    }

    /**
     * The combo box is built once, from a clone of the shared status map, so the shared map itself
     * is not handed to the component.
     */
    private SBTComboBox getStatusCombox() {
        Object map = TBOrderFunc.tbTradeStatusMap.clone();
        if (comboBox == null) {            
            comboBox = new SBTComboBox((HashMap) map);
        }
        return comboBox;
    }

    protected SBTClientPanel getStatusSubmitPanel() {
        SBTClientPanel thePanel = new SBTClientPanel();
        thePanel.add(getBtnConfirm());
        thePanel.add(getBtnCancel());
        return thePanel;
    }
    
    /**
     * Tags the inherited confirm button with the command that prepareAction maps to
     * changeStatusBatch.
     */
    @Override
    protected SBTButton getBtnConfirm() {
        SBTButton rtn = super.getBtnConfirm();
        rtn.setActionCommand("确定");
        return rtn;
    }    
    
    /**
     * Sets every selected order's trade status to the combo box's current item and saves them in
     * one call; with nothing selected the dialog stays visible and nothing is saved.
     */
    private void changeStatusBatch() {
        ArrayList<TBOrder> orders = new ArrayList<TBOrder>();

        Iterator<String> it = getSelectedMap()
                .keySet().iterator();
        while (it.hasNext()) {
            String tid = it.next();
            TBOrder tbOrder = (TBOrder)getSelectedMap().get(tid);
            tbOrder.setTrade_status(getStatusCombox().getSelectedItem());            
            orders.add(tbOrder);
        }
        
        if (orders.size() > 0) {
            this.setVisible(false);
            tbOrderContainer.saveOrders(orders);
        }
    }

    /**
     * Rates every selected trade with one result and one comment text, choosing the API method per
     * trade from its first item row.
     */
    public void doCommentBatch() {
        HashMap<String, ?> selectedMap = getSelectedMap();
        ArrayList<TBOrder> orders = new ArrayList<TBOrder>();

        Iterator<String> it = selectedMap.keySet().iterator();
        while (it.hasNext()) {
            String tid = it.next();
            TBOrder tbOrder = (TBOrder)selectedMap.get(tid);
            OrderDataVector itemVector = tbOrder.getItemDataVector();
            int col_ = tbOrder.getItemColumnIndex("淘宝子订单号");    
            // Only item row 0 is read: its sub-order id decides the method for the whole trade,
            // e.g. trade id 100 with sub-order id 101 uses the list method, while a blank id or
            // 100 keeps the single-trade method.
            Object oid = itemVector.getItemValueAt(0, col_);
            String API_Str = "taobao.traderate.add";
            // a sub-order id that differs from the trade id means the trade is rated per sub-order
            if(!GF.isBlank(oid) && !tid.equals(oid.toString())) {
                API_Str = "taobao.traderate.list.add";
            }
            // A TreeMap keeps the parameters sorted by key, so method, result and content always
            // come out in the same order.
            TreeMap<String, String> apiParametersMap = new TreeMap<String, String>();
            String theComment;
            // Neutral and bad are checked explicitly; anything else, including no selection, is
            // sent as good.
            if (neutralComment.isSelected()) {
                theComment = "neutral";
            } else if (badComment.isSelected()) {
                theComment = "bad";
            } else {
                theComment = "good";  
            }
            apiParametersMap.put("method", API_Str);
            apiParametersMap.put("tid", tid);
            apiParametersMap.put("result", theComment);
            apiParametersMap.put("role", "seller");
            // The same comment text goes to every selected trade.
            apiParametersMap.put("content", getCommentArea().getText());
            tbOrder.setApiParametersMap(apiParametersMap);
            orders.add(tbOrder);
        }

        if (orders.size() > 0) {
            this.setVisible(false);
            tbOrderContainer.saveOrders(orders);
        }
    }
    
    /**
     * Attaches the same memo text to each selected trade and saves them together; with nothing
     * selected the dialog stays open.
     */
    public void doMemoBatch() { 
        HashMap<String, ?> selectedMap = getSelectedMap();
        ArrayList<TBOrder> orders = new ArrayList<TBOrder>();
                
        Iterator<String> it = selectedMap.keySet().iterator();
        while (it.hasNext()) {
            String tid = it.next();
            TBOrder tbOrder = (TBOrder)selectedMap.get(tid);
            TreeMap<String, String> apiParametersMap = new TreeMap<String, String>();
            apiParametersMap.put("method", "taobao.trade.memo.add");
            apiParametersMap.put("tid", tid);            
            apiParametersMap.put("memo", getMemoArea().getText());
            tbOrder.setApiParametersMap(apiParametersMap);
            orders.add(tbOrder);
        }

        if (orders.size() > 0) {
            this.setVisible(false);
            tbOrderContainer.saveOrders(orders);
        }
    }         

    /**
     * A new listener is created on each call, so each button gets its own instance; prepareAction
     * runs the matching batch step first and then returns whatever the base implementation
     * returns, and an unknown command only reaches that base call.
     */
    @Override
    public AsynActionListener getDefaultAsynActionListener() {
        return  new AsynActionListener() {
            @Override
            public boolean prepareAction(ActionEvent e) {  
                String action_name = e.getActionCommand();
                if ("确定".equals(action_name))
                    changeStatusBatch();
                else if (SUBMIT_DESC_COMMEND.equals(action_name))
                    doMemoBatch();
                else if (SUBMIT_COMMENT_COMMEND.equals(action_name))
                    doCommentBatch();
                return super.prepareAction(e);
            }
        };
    }

}
