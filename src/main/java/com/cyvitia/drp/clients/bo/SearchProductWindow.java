/*
 * Provides one shared search frame for finding products and adding several at once to a document's
 * detail table. A search runs through a background listener in three steps. prepareAction shows a
 * loading prompt. doActionInBackground sends a query string built from the three criteria fields
 * to the server when online, or filters the local product cache when offline. doneBackgroundJob
 * loads the rows into the JSearchProductTable and reports warnings. The add button hands off to
 * the table's selectProduct and then clears every selection tick. Closing the window, Esc and the
 * exit button only hide the frame, so the instance and its field contents persist between uses.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTHeaderBorder;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;

/**
 * Implements ActionCommand: executeShortcutCommand maps F1 and Esc onto the search and exit
 * buttons, and getActionName returns the fixed name "searchProductWindow".
 */
public class SearchProductWindow extends SBTFrame implements ActionCommand {
    protected SBTClientPanel topPanel = null;
    protected SBTClientPanel bottomPanel;
    private SBTLabel labProdCode;
    private TextInputLine txtProdCode;
    private SBTLabel labelProductName;
    private TextInputLine productNameInputLine;
    private SBTLabel labelProductCategory;
    private SBTComboBox productCategoryComboBox;
    private SBTButton srchButton;
    private SBTButton allButton;
    private SBTButton refreshButton;
    private JSearchProductTable theResultTable;
    private JSearchProductTable.TableWithProduct myOpener;
    /**
     * Set once when the class loads and never reassigned in this class, so getLastRefreshTime
     * returns the class-load time.
     */
    private static Date lastRefreshTime = new Date();

    protected SBTImageButton exitButton;
    private SBTImageButton btnAdd;

    public static final String ALL_PRODUCT_TABLE = "ALL_PRODUCT_TABLE";

    // single instance designed
    private static final SearchProductWindow theOnlyWindow = new SearchProductWindow();

    private static final long serialVersionUID = 20070127L;

    public static SearchProductWindow getSearchProductWindow() {
        return theOnlyWindow;
    }

    /**
     * Default constructor
     */
    private SearchProductWindow() {
    }

    /**
     * Stored for callers through getOpenerTable; nothing else in this class reads it.
     */
    public void setOpenerTable(JSearchProductTable.TableWithProduct theItemTable) {
        this.myOpener = theItemTable;
    }

    public JSearchProductTable.TableWithProduct getOpenerTable() {
        return myOpener;
    }

    /**
     * Both heights are subtracted from the frame height to size the table area; for example, a
     * frame 450 pixels high would give the table a preferred height of 370.
     */
    public static final int TOP_HEIGHT = 40;
    public static final int BOTTOM_HEIGHT = 40;

    /**
     * Creates the table lazily on first call and returns that same table afterwards;
     * doneBackgroundJob reads theResultTable directly, which works only because prepareAction has
     * already called this.
     */
    public JSearchProductTable getResultTable() {
        if (theResultTable == null) {
            theResultTable = new JSearchProductTable(this);
        }

        return theResultTable;
    }

    /**
     * Styles the table's scroll pane with an opaque viewport and a gray line border; it runs once
     * at setup and again after every successful search.
     */
    public void setDataTable(JTableObject theTable_) {
        SBTScrollPane centerPanel = theTable_.getTableView();

        centerPanel.getViewport().setOpaque(true);

        centerPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));

    }

    @Override
    protected void initComponents() {
        topPanel = makeTopPanel();

        SBTScrollPane centerPanel = getResultTable().getTableView();

        bottomPanel = makeBottomPanel();

        centerPanel.setPreferredSize(new Dimension(
                getWidth(),
                getHeight() - TOP_HEIGHT - BOTTOM_HEIGHT));

        setDataTable(getResultTable());

        Container con = getContentPane();
        con.setLayout(new BorderLayout());
        con.add(SBTUIManager.getDefaultContentShapedPanel(topPanel),
                BorderLayout.NORTH);
        con.add(SBTUIManager.getDefaultContentShapedPanel(centerPanel),
                BorderLayout.CENTER);
        con.add(SBTUIManager.getDefaultContentShapedPanel(bottomPanel),
                BorderLayout.SOUTH);

        setSize(680, 450);
        // Moves the frame to (200, 200) while keeping the 680 by 450 size just set.
        setBounds(200, 200, getWidth(), getHeight());
    }

    /**
     * Assigns topPanel itself and also returns it, and sets the frame title as a side effect.
     */
    private SBTClientPanel makeTopPanel() {
        topPanel = new SBTClientPanel();

        SBTClientPanel productPropertyPanel = new SBTClientPanel();
        SBTClientPanel buttonPanel = new SBTClientPanel();

        topPanel.setLayout(new BorderLayout());

        productPropertyPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        SBTHtmlEditorPane editPane = new SBTHtmlEditorPane();
        editPane.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT);
        // HTML help text, shown in a non-editable pane above the criteria.
        String prompt =
                "&nbsp★这个功能可以同时添加多个产品到单据的明细表中 " +
                        "<br>&nbsp①根据条件进行查询 (在‘产品货号’或‘产品名称’中输入‘*’实现模糊查询)<br>&nbsp②执行查询操作后，在查询结果中选择产品，点击添加按钮<br>&nbsp;";

        editPane.setText(prompt);

        editPane.setEditable(false);

        buttonPanel.removeAll();

        srchButton = new SBTImageButton("查 询(F1)");
        srchButton.setToolTipText("查询满足条件的产品(F1)");
        // The search button and both text fields share one lazily built listener, so any of them
        // starts the same background search.
        srchButton.addActionListener(this.getSearchProductActionListener());

        // Esc reaches this button through doClick in executeShortcutCommand, so closing by key
        // runs the same hide branch as clicking.
        exitButton = new SBTImageButton("关 闭(Esc)");
        exitButton.setToolTipText("关闭窗口");
        exitButton.addActionListener(this.getDefaultAcionListener());

        buttonPanel.add(srchButton);

        txtProdCode = new TextInputLine(15);
        // The field's name is reused as its label's text.
        txtProdCode.setName("产品货号:");
        labProdCode = new SBTLabel(txtProdCode.getName());
        productPropertyPanel.add(labProdCode);

        productPropertyPanel.add(txtProdCode);

        txtProdCode.addActionListener(getSearchProductActionListener());

        labelProductName = new SBTLabel("产品名称:");
        productPropertyPanel.add(labelProductName);

        productNameInputLine = new TextInputLine(15);
        productPropertyPanel.add(productNameInputLine);
        productNameInputLine.addActionListener(getSearchProductActionListener());

        labelProductCategory = new SBTLabel("产品分类:");

        productPropertyPanel.add(labelProductCategory);

        // Its selected item key becomes the category criterion for both the online and the cache
        // search.
        productCategoryComboBox = SelectConfig.getProductCategoryCombox();

        productPropertyPanel.add(productCategoryComboBox);

        SBTTitledBorder search_border = new SBTTitledBorder(" 查 询 条 件");

        search_border.setColor(this.getBackground());

        topPanel.setBorder(search_border);

        SBTHeaderBorder border = new SBTHeaderBorder(topPanel, 1);
        border.setSpacing(5);
        topPanel.setBorder(border);

        topPanel.add(editPane, BorderLayout.NORTH);
        topPanel.add(productPropertyPanel, BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);

        this.setTitle(" 批 量 添 加  单 据 产 品");

        registerFocusComponentOrder();

        return topPanel;
    }

    private SBTClientPanel makeBottomPanel() {
        SBTClientPanel buttomPanel = new SBTClientPanel();

        // The add button goes to the default listener, which calls addToItemTable.
        btnAdd = new SBTImageButton(" 添 加  ");
        btnAdd.setToolTipText("添加到订单明细表中");

        btnAdd.addActionListener(getDefaultAcionListener());
        buttomPanel.add(btnAdd);

        return buttomPanel;
    }

    protected void registerFocusComponentOrder() {

    }

    @Override
    public void requestFocus() {
        if (this.isVisible()) {
            txtProdCode.requestFocusInWindow();
            txtProdCode.selectAll();
        }
    }

    /**
     * Returns an empty string when all three criteria are blank. Otherwise each non-blank value is
     * appended as "&key=value" in the order number, name, category, so number N with category C
     * gives "&tproduct_usrno=N&tproduct_type_id=C". Unlike the cache search, values are not
     * trimmed here.
     */
    private String getSearchProductQueryStr() {
        StringBuffer rtn_ = new StringBuffer();
        String tproduct_usrno = GF.encodeToStr(txtProdCode.getText());
        String tproduct_name = GF.encodeToStr(productNameInputLine.getText());
        String tproduct_type_id = GF.encodeToStr(productCategoryComboBox
                .getSelectedItemKey());

        if (GF.isBlank(tproduct_usrno) && GF.isBlank(tproduct_name)
                && GF.isBlank(tproduct_type_id)) {
            return "";
        }
        if (!GF.isBlank(tproduct_usrno)) {
            rtn_.append("&tproduct_usrno=");
            rtn_.append(tproduct_usrno);
        }

        if (!GF.isBlank(tproduct_name)) {
            rtn_.append("&tproduct_name=");
            rtn_.append(tproduct_name);
        }

        if (!GF.isBlank(tproduct_type_id)) {
            rtn_.append("&tproduct_type_id=");
            rtn_.append(tproduct_type_id);
        }

        return rtn_.toString();
    }

    /**
     * Offline search. The product number is passed as a pattern to the cache, capped at 500
     * results. Name and category are then filtered here in memory, and the name must match
     * exactly, ignoring case. Rows are in JSearchProductTable's column order, as the server's are:
     * the unticked selection cell, the product key, then its number, name and so on.
     */
    private DefaultTableDataVector searchProductsFromCache(ErrorMesgCarrier errorMesgCarrier_) {
        // Number and name are trimmed here before matching.
        String tproduct_usrno = GF
                .encodeToTrimStr(txtProdCode.getText());
        String tproduct_name = GF.encodeToTrimStr(productNameInputLine.getText());
        String tproduct_type_id = GF.encodeToStr(productCategoryComboBox
                .getSelectedItemKey());

        Vector<ProductBean> allProducts = ProductJxc.getDUMMY()
                .searchProductsByProductNoPattern(tproduct_usrno, false,
                        500, errorMesgCarrier_);

        DefaultTableDataVector dataVector = new DefaultTableDataVector();

        // Maps a category id to the display name placed in each row.
        SelectionItemMap<Integer> catMap = SelectConfig.getProductCategoryMap();

        Iterator<ProductBean> it = allProducts.iterator();

        while (it.hasNext()) {
            ProductBean product = it.next();
            // Null entries yield no row.
            if (product == null) continue;

            // filter by product name
            if (!GF.isBlank(tproduct_name)
                    && !product.getProductName().equalsIgnoreCase(tproduct_name)) {
                // A rejected product is removed from allProducts through the iterator, and no row
                // is built for it.
                it.remove();
                continue;
            }

            // filter by product category
            if (!GF.isBlank(tproduct_type_id)
                    && product.getProductTypeId() != GF.parseInt(tproduct_type_id)) {
                it.remove();
                continue;
            }

            SBTVector<Serializable> row = new SBTVector<Serializable>();
            row.add(Boolean.FALSE);
            row.add(product.getKey());
            row.add(product.getProductNo());
            row.add(product.getProductName());

            int ttyp_id = product.getProductTypeId();

            Object catName = catMap.getValue(ttyp_id);
            // If getValue returns null, String.valueOf makes the cell read "null".
            row.add(String.valueOf(catName));

            // 单位...

            row.add(product.getUnitString());

            // 零售单价
            float askPrice = product.getAskPrice();
            row.add(GF.convertFloat2String(askPrice, "0.00"));

            // 最近成本
            float last_cost_ = product.getLastCost();
            // A last cost below 0.01 counts as unset and falls back to the standard cost; for
            // example, a last cost of 0 and a standard cost of 12.5 give "12.50".
            if (last_cost_ < 0.01f) last_cost_ = product.getStandCost();
            row.add(GF.convertFloat2String(last_cost_, "0.00"));

            dataVector.add(row);
        }


        return dataVector;
    }

    /**
     * Shows the frame, makes the price column visible and focuses the number field without running
     * a search; the default listener calls it for allButton.
     */
    public void showAllProducts() {
        this.setVisible(true);
        JSearchProductTable resultTable_ = getResultTable();

        resultTable_.setPriceColumnVisible();

        this.requestFocus();
    }

    public static Date getLastRefreshTime() {
        return lastRefreshTime;
    }

    private final ArrayList<RowSelectedEventListener> listeners = new ArrayList<RowSelectedEventListener>(5);

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Builds a single event for all listeners and calls them in the order they were added.
     */
    public void fireRowSelectedEvent(List<Integer> rowViewIndice) {
        // Go through the list and fire the event
        JSearchProductTable resultTable_ = getResultTable();
        RowSelectedEvent e = new RowSelectedEvent(resultTable_, rowViewIndice);
        for (int i = 0; i < listeners.size(); i++) {
            RowSelectedEventListener l = listeners.get(i);
            l.processRowSelectedEvent(e);
        }
    }

    /**
     * Ends any open cell edit first so that the editor's pending value can't land after the values
     * written here. It then writes the flag into the selection column of the data vector for every
     * row from 0 to getRowCount() - 1.
     */
    private void selectAll(boolean selected) {
        JSearchProductTable table = getResultTable();
        table.stopCellEditing();

        // 注意：此时这里必须用modelIndex才是正确的
        int selIndex = table.getColumnIndexByModel("选择");
        for (int i = 0; i < table.getRowCount(); i++) {
            table.setValueToDataVector(selected, i, selIndex);
        }
    }

    private void addToItemTable(Object invokingButton) {
        JSearchProductTable table = getResultTable();

        // The invoking button is passed through to the table; afterwards every tick is cleared so
        // that the next add starts from no selection.
        table.selectProduct(invokingButton);
        selectAll(false);
    }

    /**
     * set current searching product no
     *
     * @param product_usrno_
     */
    public void setProductNoSearched(String product_usrno_) {
        txtProdCode.setText(product_usrno_);
    }

    /**
     * set current searching product name
     *
     * @param product_name_
     */
    public void setProductNameSearched(String product_name_) {
        productNameInputLine.setText(product_name_);
    }

    /**
     * Returns "" until makeTopPanel has created the field.
     */
    public String getProductNoSearched() {
        if (this.txtProdCode == null)
            return "";

        return this.txtProdCode.getText();
    }

    public String getProductNameSearched() {
        if (this.productNameInputLine == null)
            return "";

        return this.productNameInputLine.getText();
    }

    public void addRowSelectedEventListener(RowSelectedEventListener listener) {
        // Duplicates, judged by equals, are ignored, so a listener is called at most once per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeRowSelectedEventListener(RowSelectedEventListener listener) {
        // Returns true only if the listener was registered.
        return listeners.remove(listener);
    }

    /**
     * Joins the product names of the given rows with commas.
     */
    public static String getSelectedValues(List<Integer> rowViewIndice, JTableObject resultTable_,
                                           String column_name) {
        StringBuilder sb = new StringBuilder();
        int productNameModelIndex_ = resultTable_
                .getColumnIndexByModel(JSearchProductTable.PRODUCT_NAME);

        for (int i = 0; i < rowViewIndice.size(); i++) {
            int rowViewIndex = rowViewIndice.get(i);
            Object product_name_ = resultTable_.getValueAtColumnModelIndex(
                    rowViewIndex, productNameModelIndex_);

            String value = GF.encodeToStr(product_name_);
            value = value.trim();
            sb.append(value);
            sb.append(",");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public static interface RowSelectedEventListener {
        public void processRowSelectedEvent(RowSelectedEvent e);
    }

    /**
     * Copies the indices into its own list, so later changes to the caller's list don't reach
     * listeners.
     */
    public static class RowSelectedEvent {
        public final JTableObject table;
        public final ArrayList<Integer> rowVideIndexSelected;

        public RowSelectedEvent(JTableObject table_, List<Integer> rowVideIndexSelected_) {
            this.table = table_;
            this.rowVideIndexSelected = new ArrayList<Integer>();
            this.rowVideIndexSelected.addAll(rowVideIndexSelected_);
        }
    }

    private SBTFrame.SBTWindowAdapter windowAdapter;

    @Override
    protected SBTWindowAdapter getWindowAdapter() {
        if (windowAdapter == null) {
            // Closing only hides the frame, so the shared instance and its contents remain for the
            // next opening.
            windowAdapter = new SBTWindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    SearchProductWindow.this.setVisible(false);
                }
            };
        }

        return windowAdapter;
    }

    @Override
    public void executeShortcutCommand(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_F1) {
            srchButton.doClick();
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            exitButton.doClick();
        }
    }

    private AsynActionListener defaultAcionListener;

    private AsynActionListener getDefaultAcionListener() {
        if (defaultAcionListener == null) {
            // Created once and shared by the exit and add buttons; all of its work happens in
            // prepareAction, which returns false in every branch, while the search listener
            // returns true and works in doActionInBackground.
            defaultAcionListener = new AsynActionListener() {
                public boolean prepareAction(ActionEvent e) {
                    if (e.getSource() == allButton) {
                        SearchProductWindow.this.showAllProducts();
                    } else if (e.getSource() == refreshButton) {
                        // refresh does nothing here
                    } else if (e.getSource() == exitButton) {
                        SearchProductWindow.this.setVisible(false);
                    } else if (e.getSource() == btnAdd) {
                        SearchProductWindow.this.addToItemTable(btnAdd);
                    }
                    return false;
                }
            };
        }
        return defaultAcionListener;
    }

    private AsynActionListener searchProductActionListener;

    private AsynActionListener getSearchProductActionListener() {
        if (searchProductActionListener == null) {
            searchProductActionListener = new AsynActionListener() {
                // These fields carry one search's state from prepareAction through the background
                // step to doneBackgroundJob; prepareAction resets the result list and the status
                // flag.
                private CSTObject theCSTObject_;
                private boolean searchStatus;
                private DefaultTableDataVector theProductsFound_;
                private JSearchProductTable resultTable_;
                private ErrorMesgCarrier errMsgCarrier;

                public boolean prepareAction(ActionEvent e) {
                    theProductsFound_ = null;
                    searchStatus = true;
                    resultTable_ = SearchProductWindow.this.getResultTable();
                    resultTable_.showLoadingPrompt("正在查询产品...");
                    return true;
                }

                public void doActionInBackground(ActionEvent e) {
                    // Online, the criteria string is appended to a fixed command; offline, the
                    // product cache is filtered and any problems go to a fresh error carrier.
                    if (LoginInfo.TheInstance.isOnline) {
                        String queryString_ = getSearchProductQueryStr();
                        try {
                            SbtHttpComm theComm = SbtHttpComm
                                    .getNewSilentSbtHttpComm();
                            theCSTObject_ = (CSTObject) theComm
                                    .getResult("18004&mode=searchPrd"
                                            + queryString_);
                            // A null response or any exception marks the search as failed; the
                            // exception is logged.
                            if (theCSTObject_ != null) {
                                theProductsFound_ = (DefaultTableDataVector) theCSTObject_.getReturnObject();
                            } else {
                                searchStatus = false;
                            }
                        } catch (Exception e2) {
                            GF.logMesg(e2);
                            searchStatus = false;
                        }
                    } else {
                        // search from cache
                        errMsgCarrier = new ErrorMesgCarrier();
                        theProductsFound_ = searchProductsFromCache(errMsgCarrier);
                    }
                }

                public void doneBackgroundJob(ActionEvent e) {
                    // On success, rows are loaded, prices are shown, the pane is restyled and the
                    // frame is made visible. On failure, an empty table with an error prompt is
                    // shown. Cache errors are shown in either case.
                    if (searchStatus) {
                        SearchProductWindow.this.theResultTable
                                .setProducts(theProductsFound_);
                        resultTable_.setPriceColumnVisible();
                        SearchProductWindow.this.setDataTable(resultTable_);
                        SearchProductWindow.this.setVisible(true);

                        // no server response when the search ran against the cache
                        String warning = theCSTObject_ == null ? null : theCSTObject_.getWarningMesgInHtml();
                        if (!GF.isBlank(warning)) {
                            FunctionWindow.displayInfoMesg(warning,
                                    SearchProductWindow.this);
                        }
                    } else {
                        SearchProductWindow.this.theResultTable
                                .showEmptyTableWithPrompt("产品查询错误!");
                    }
                    if (errMsgCarrier != null && errMsgCarrier.length() > 0) {
                        FunctionWindow.displayWarningMesg(errMsgCarrier.toString());
                    }
                }
            };
        }
        return searchProductActionListener;
    }

    @Override
    public String getActionName() {
        return "searchProductWindow";
    }
}
