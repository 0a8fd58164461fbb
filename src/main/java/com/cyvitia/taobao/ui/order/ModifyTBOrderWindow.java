/*
 * Shows one Taobao order in an editable panel with Save, Refresh and Delete buttons under it. The
 * order's header and item table live in a lazily built ModifyTBOrderContainer.
 * showModifyOrderContainer binds an order to that container and sizes the window. It lays out one
 * container, or two when the order has a second, derived order. Save goes to the container's
 * modify listener. Refresh re-reads the order from the server off the calling thread, then
 * redraws. Delete removes the order in the background and, on success, closes it in the invoking
 * list table and hides this panel from the parent row editor.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.HyperTextLinkedButton;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.sbttable.RowReplaceableJTableObjectRowEditorPanel;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.DyDataHeaderPanel;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * 显示/修改宝贝订单的面板
 * @see ModifyTBOrderContainer
 *
 */
public class ModifyTBOrderWindow extends SBTClientPanel {
    
    public static final String NAME = "修改宝贝订单";
    
    private final Font font = new Font("宋体", Font.PLAIN, 13);
    
    /**
     * Used both as the outer matte border colour and as the highlight of the raised bevel.
     */
    private Color defaultBackgroundColor = GF.UI.COLOR_CONTENT_BEGAIN;
    
    //创建这个窗口的Table
    private final TBOrderListTable invokingTBOrderListTable;
    
    /**
     * Created once by getTBOrderRefreshListener and shared by the Refresh button.
     */
    private refreshTBOrderListener refreshListener;
    
    //-------------------------以下是UI变量----------------------
    private SBTSimplePanel buttonPanel;
    /**
     * Stays null while invokingTBOrderListTable is null, so every reader must allow for a null
     * container.
     */
    private ModifyTBOrderContainer tbOrderModifyingPane;
    private SBTSimplePanel centralPanel;
    
    private HyperTextLinkedButton OK_BUTTON, REFRESH_BUTTON, DEL_BUTTON, CLOSE_BUTTON;
    //-------------------------以上是UI变量----------------------
    
    private RowReplaceableJTableObjectRowEditorPanel parent;  
    
    private static final long serialVersionUID = 20111101L;
    
    /**
     * Only stores the two references; the components are built in initComponents.
     */
    public ModifyTBOrderWindow(TBOrderListTable table,
            RowReplaceableJTableObjectRowEditorPanel parent) {
        super();
        
        this.invokingTBOrderListTable = table;
        this.parent = parent;
    }
    
    @Override
    protected void initComponents() {
        Container cp = this;
        // Clearing first lets initComponents run more than once without adding the panels twice.
        cp.removeAll();
        cp.setLayout(new BorderLayout());
        
        cp.add(getCentralPanel(), BorderLayout.CENTER);
        cp.add(getButtonPanel(), BorderLayout.SOUTH);
        
        getTbOrderModifyingPane().setDividerSize(10);
        Border outsideBorder = BorderFactory.createMatteBorder(2, 2, 2, 2,
                defaultBackgroundColor);
        Border insideBorder = BorderFactory.createBevelBorder(
                BevelBorder.LOWERED, Color.gray.brighter(), Color.gray);
        CompoundBorder border = new CompoundBorder(outsideBorder, insideBorder);
        Border sBorder = BorderFactory.createBevelBorder(
                BevelBorder.RAISED, defaultBackgroundColor, Color.gray);
        // The result nests from the outside in: a raised bevel, then a 2-pixel matte band in the
        // default colour, then a lowered grey bevel.
        this.setBorder(new CompoundBorder(sBorder, border));
    }
    
    @Override
    public void setOpaque(boolean opaque) {
        super.setOpaque(opaque);
        ModifyTBOrderContainer modifyingCont_ = getTbOrderModifyingPane();
        // getTbOrderModifyingPane returns null whenever invokingTBOrderListTable is null,
        // including before the constructor has assigned it.
        if (modifyingCont_ != null) {
            modifyingCont_.setOpaque(opaque);
            getButtonPanel().setOpaque(opaque);
        }
    }

    /**
     * Needs a non-null invoking table; otherwise the container lookup yields null.
     */
    public JOrderItemTable getItemTable() {
        ModifyTBOrderContainer tbOrderContainer = getTbOrderModifyingPane();
        return tbOrderContainer.getItemTable();
    }
  
    private SBTSimplePanel getCentralPanel() {
        if (centralPanel == null) {
            centralPanel = new SBTSimplePanel();
            
        }
        
        return centralPanel;
    }
    
    private ModifyTBOrderContainer getTbOrderModifyingPane() {
        // The container is built from the invoking table, so nothing is created until a table is
        // present.
        if (tbOrderModifyingPane == null && invokingTBOrderListTable != null) {
            tbOrderModifyingPane = new ModifyTBOrderContainer(NAME, invokingTBOrderListTable);
        }
        
        return tbOrderModifyingPane;
    }
    
    public void refresh() {
        ModifyTBOrderContainer tbOrderContainer = getTbOrderModifyingPane();
        tbOrderContainer.refresh();
    }
    
    public TBOrder getOrder() {
        ModifyTBOrderContainer tbOrderContainer = getTbOrderModifyingPane();
        return (TBOrder) tbOrderContainer.getOrder();
    }
    
    
    /**
     * 显示/修改一个宝贝订单的内容
     * @param tbOrder
     */
    public void showModifyOrderContainer(TBOrder tbOrder) {
        // The steps run in order: bind the order to the save listener, mark it editable, install
        // it, style the item table, then build the container's components.
        ModifyTBOrderContainer tbOrderContainer = getTbOrderModifyingPane();
        //为TBOrderListener指定当前正在处理的订单
        tbOrderContainer.getTBOrderModifyListener()
                .setTBOrder(tbOrder, invokingTBOrderListTable);
        
        if (tbOrder != null) {
            //设置为可以编辑
            tbOrder.setEditable(true);
        }
        
        tbOrderContainer.setOrder(tbOrder);
        // Goes through the overridden setFont, which also passes the font to the container's
        // components and to the item table.
        this.setFont(font);
        
        JOrderItemTable orderItemtable = tbOrderContainer.getItemTable();
        setPanelStyle(orderItemtable);
        tbOrderContainer.initialiateComponents();
        
        int rowCount = 1;
        // The row count follows from this value. A null order gives "-", which means 1 row. A null
        // original becomes "", which does not start with "-", so it means 2 rows, as does any
        // value not starting with "-".
        String original = tbOrder != null ? tbOrder.getOrder_Original() : "-";
        if (original == null) {
        	original = "";
        }
        
        if (!original.startsWith("-")) {
        	rowCount = 2;
        }
        Dimension size = getPreferredSize();
       
        // The height adds the item table's total height, the header height and the button panel
        // height, plus 150 per row. For example, with 2 rows it adds 300. The preferred width is
        // kept.
        size.height = orderItemtable.getTotalHeight()
                + tbOrderContainer.getHeaderPanel().getPreferredSize().height
                + getButtonPanel().getPreferredSize().height
                + 150 * rowCount;
        setPreferredSize(size);
        setSize(getPreferredSize());
        
        centralPanel = getCentralPanel();
        centralPanel.setBorder(BorderFactory.createLineBorder(Color.RED));
        centralPanel.removeAll();
        // One column with one row per container, so two containers split the height equally.
        centralPanel.setLayout(new GridLayout(rowCount, 1, 0, 0));
        
        // The second container shows TBOrder.refoundTBOrder(tbOrder) and is added before the
        // editable one, so it sits above it. It is held in no field, so the setBackground and
        // setFont overrides do not reach it.
        if (!original.startsWith("-")) {
        	ModifyTBOrderContainer anotherOrderContainer_ = new ModifyTBOrderContainer(NAME, invokingTBOrderListTable);
        	TBOrder anotherTbOrder_ = TBOrder.refoundTBOrder(tbOrder);
        	anotherOrderContainer_.setOrder(anotherTbOrder_);
        	
        	JOrderItemTable orderRefoundItemtable = anotherOrderContainer_.getItemTable();
        	setPanelStyle(orderRefoundItemtable);
        	anotherOrderContainer_.initialiateComponents();
        	centralPanel.add(anotherOrderContainer_);
        	
        }
        
        centralPanel.add(tbOrderContainer);
        
        
    }

    /**
     * Passes the colour on to the item table's embedded colour, the container, its header panel
     * and the button panel. This happens only once the container exists.
     */
    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        ModifyTBOrderContainer tbOrderContainer_ = getTbOrderModifyingPane();
        if (tbOrderContainer_ != null) {
            JOrderItemTable orderItemtable = tbOrderContainer_.getItemTable();
            orderItemtable.setEmbeded_color(bg);
            tbOrderContainer_.setBackground(bg);
            DyDataHeaderPanel<OrderFashion> headerPanel
                = tbOrderContainer_.getHeaderPanel();
            headerPanel.setBackground(bg);
            getButtonPanel().setBackground(bg);
        }
    }

    
    /**
     * Passes the font to every component in the container and to the item table's embedded font,
     * when the container exists.
     */
    @Override
    public void setFont(Font newFont) {
        super.setFont(newFont);
        ModifyTBOrderContainer tbOrderContainer_ = getTbOrderModifyingPane();
        if (tbOrderContainer_ != null) {
            tbOrderContainer_.setFontForAllDecendingComponents(newFont);
            JOrderItemTable orderItemtable = tbOrderContainer_.getItemTable();
            orderItemtable.setEmbeded_font(newFont);
        }
    }
    
    /**
     * Builds the panel and its three buttons only once, but sets the black line border again on
     * every call.
     */
    private SBTSimplePanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBTSimplePanel();
            buttonPanel.setLayout(new BorderLayout());

            SBTSimplePanel btnPanel = new SBTSimplePanel();
            btnPanel.setOpaque(false);
            buttonPanel.add(btnPanel, BorderLayout.CENTER);
            
            btnPanel.add(getOKButton());
            btnPanel.add(getRefreshButton());
            btnPanel.add(getDeleteButton());
        }
        buttonPanel.setBorder(
                BorderFactory.createLineBorder(Color.BLACK));
        return buttonPanel;
    }
    
    /**
     * The save listener is the one that showModifyOrderContainer binds to the current order, so
     * Save acts on whatever order was shown last.
     */
    private JButton getOKButton() {
        if (OK_BUTTON == null) {
            OK_BUTTON = new HyperTextLinkedButton("保存");
            OK_BUTTON.addActionListener(getTbOrderModifyingPane()
                    .getTBOrderModifyListener());
        }
        return OK_BUTTON;
    }
    
    private JButton getRefreshButton() {
        if (REFRESH_BUTTON == null) {
            REFRESH_BUTTON = new HyperTextLinkedButton("刷新");
            REFRESH_BUTTON.addActionListener(getTBOrderRefreshListener());
        }
        return REFRESH_BUTTON;
    }
    
    private JButton getDeleteButton() {
        if (DEL_BUTTON == null) {
            DEL_BUTTON = new HyperTextLinkedButton("删除");
            AsynActionListener delActionListener
                = new AsynActionListener() {
                  // These fields carry the order and the server reply from the background step to
                  // doneBackgroundJob.
                  private TBOrder theOrder;  
                  private CSTObject serverObject;
                  
                @Override
                public boolean prepareAction(ActionEvent e) {
                
                    return true;
                }
                
                @Override
                public void doActionInBackground(ActionEvent e) {
                    theOrder = getOrder();
                    // This runs in the background phase. The deleteWrapper call receives this
                    // listener's worker.
                    serverObject = theOrder.deleteWrapper(getSBTAsynWorker());
                }

                @Override
                public void doneBackgroundJob(ActionEvent e) {
                    boolean deleteStatus;
                    // A null reply or a blank message counts as success. A non-blank message is
                    // shown as an error, and then nothing is closed or hidden.
                    if (serverObject != null) {
                        String errMsg = serverObject.getMessage();
                        if (!GF.isBlank(errMsg)) {
                            deleteStatus = false;
                            FunctionWindow.displayErrorMesg(errMsg);
                        } else {
                            deleteStatus = true;
                        }
                    } else {
                        deleteStatus = true;
                    }
                    if (deleteStatus) {
                        if (invokingTBOrderListTable != null) {
                            // After a successful delete, the order is closed in the invoking list
                            // table first, if there is one, and then this panel is hidden from the
                            // parent editor.
                            invokingTBOrderListTable.closeListItem(theOrder);
                        }
                    
                        /**
                         * 从父JTable中删除对应的Item，并终止显示
                         */
                        parent.hideFromJTableObject();
                    }
                }
            };
            DEL_BUTTON.addActionListener(delActionListener);
        }
        return DEL_BUTTON;
    }
    
    private refreshTBOrderListener getTBOrderRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new refreshTBOrderListener();
        }
        
        return refreshListener;
    }
    
    /**
     * Reads the current order in prepareAction and forces a server sync for it in the background.
     * When the job is done, it calls refresh so the container shows the synced data.
     */
    class refreshTBOrderListener extends AsynActionListener {

        private TBOrder tbOrder;
        
        @Override
        public boolean prepareAction(ActionEvent e) {
            ModifyTBOrderContainer tbOrderContainer = getTbOrderModifyingPane();
            //取得当前正在处理的订单
            tbOrder = (TBOrder) tbOrderContainer.getOrder();
            
            return true;
        }

        @Override
        public void doActionInBackground(ActionEvent e) {
            
            tbOrder.synchronizeFromServerForcing();
        }

        @Override
        public void doneBackgroundJob(ActionEvent e) {
            refresh();
        }
        
    }
    
    /**
     * Embedded mode and the 16-pixel row height are set before initUIProperty. The table is then
     * trimmed and given the panel font.
     */
    public void setPanelStyle(JOrderItemTable orderItemtable) {
    	 orderItemtable.setEmbededMode(true);
         orderItemtable.setEmbeded_rowHeight(16);
         orderItemtable.initUIProperty();
         orderItemtable.trim();
         orderItemtable.setFont(font);
    }
    
}
