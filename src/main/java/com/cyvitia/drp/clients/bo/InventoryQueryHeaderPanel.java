/*
 * Builds the header form of the inventory query and sends the query. The form has a company picker
 * (outside retail systems only), product name with a pick button, product number, category and an
 * inbound date range, plus query and export buttons. initComponents clears the panel, creates the
 * fields and then lays them out. The query button posts the XML from getInventoryQueryStr in a
 * background step and fills the container's detail table. The pick button opens the shared product
 * search window, whose row selection lands in processRowSelectedEvent. Export is handed to the
 * owning container.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.SBTTextField;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 库存查询
 */

public class InventoryQueryHeaderPanel extends SBTClientPanel
        implements
            SearchProductWindow.RowSelectedEventListener {
    /**
     * Created once by getSelectCompanyWindow and reused, so the selection shown in the form is the
     * one read when the query is built.
     */
    private SelectCompanyWindow scWin;  // 单位选择面板

    // 产品查询条件输入组件
    private TextInputLine productName; // 商品名称
    private com.cyvitia.common.component.SBTButton btnPrd; // 选择产品按钮
    private TextInputLine productNo; // 商品货号
    private CacheDataCombobox productCtyComboBox; // 商品分类选择组合框
    private DateField createDateFrom; // 制单日期起
    private DateField createDateTo; // 制单日期止

    // 查询按钮
    private com.cyvitia.common.component.SBTButton btnSubmit;

    // 导出按钮
    private com.cyvitia.common.component.SBTButton btnExport;

    // 产品查询条件输入组件相对应的标签
    private SBTLabel labelProductName;
    private SBTLabel labelProductNo;
    private SBTLabel labelProductCty;
    private SBTLabel labelCreateDateFrom;
    private SBTLabel labelCreateDateTo;

    /**
     * Given to setTabbedPaneSize as both the preferred and the maximum size of the condition
     * panel.
     */
    private Dimension theQueryPaneDim;

    /**
     * Owning container; used to export, to get the company ID for the request, and to reach the
     * detail panel's table and totals.
     */
    private InventoryQueryContainer invQueryContainer;

    private static final long serialVersionUID = 20070313;

    /**
     * Only stores the container; the fields are not created until initComponents runs.
     */
    public InventoryQueryHeaderPanel(InventoryQueryContainer invQueryContainer) {
        super();
        this.invQueryContainer = invQueryContainer;
    }

    /**
     * removeAll keeps a repeated call from adding a second copy of the form, and construction must
     * come first because layout adds the fields and buttons that constructComponents creates.
     */
    protected void initComponents() {
        removeAll();

        constructComponents();

        layoutComponents();
    }

    /**
     * 构建组件
     */
    private void constructComponents() {
        // 商品名称
        labelProductName = new SBTPrompt("产品名称");
        productName = new TextInputLine(10);
        // 选择商品按钮
        btnPrd = new SBTImageButton("选择产品");
        btnPrd.setPreferredSize(new Dimension(75, 20));
        btnPrd.addActionListener(getShowProductActionListener());

        // 商品货号
        labelProductNo = new SBTPrompt("产品货号");
        productNo = new TextInputLine(10);

        // 商品分类选择组合框
        labelProductCty = new SBTPrompt(" 产品分类");
        productCtyComboBox = SelectConfig.getProductCategoryCombox();
        // The combo box is given the height of the text fields so it lines up with them.
        int height = productNo.getPreferredSize().height;
        productCtyComboBox.setPreferredSize(new Dimension(113, height));
        productCtyComboBox.setSelectAll("");
        // The starting selection uses the same key that was passed to setSelectAll.
        productCtyComboBox.setSelectedItemByKey("");

        // 库存日期
        labelCreateDateFrom = new SBTPrompt("入库日期");
        createDateFrom = new DateField(
                1);
        // Both date fields get a 101-pixel text width with their own minimum height, so the two
        // halves of the range match.
        createDateFrom.getDateText().setPreferredSize(
                new Dimension(101, createDateFrom.getMinimumSize().height));

        labelCreateDateTo = new SBTPrompt("到");
        createDateTo = new DateField(2);
        createDateTo.getDateText().setPreferredSize(
                new Dimension(101, createDateTo.getMinimumSize().height));

        // 查询按钮
        btnSubmit = new SBTImageButton("查询(F1)");
        btnSubmit.setName("查询");
        btnSubmit.setToolTipText("库存查询");
        btnSubmit.setActionCommand("库存查询");
        btnSubmit.setAlignmentX((float) 0.8);
        // The listener runs the query in a background step; see getInventoryQueryActionListener.
        btnSubmit.addActionListener(getInventoryQueryActionListener());

        // 导出按钮
        btnExport = new SBTImageButton("导出");
        btnExport.setName("导出");
        btnExport.setToolTipText("导出数据");
        btnExport.setActionCommand("导出查询数据");
        btnExport.addActionListener(getExportActionListener());
    }

    /**
     * get the window to select company, or null in a retail system
     * @return
     */
    private SelectCompanyWindow getCompanySelectionComponent() {
        // Returns null on a retail system, so both callers must check for null before adding the
        // company label or the company_ids attribute.
        SelectCompanyWindow rtn = null;
        if (!SBTCtapi.isRetailSystem()) {
            rtn = getSelectCompanyWindow();
        } else {
            // do nothing
        }
        return rtn;
    }

    /**
     * get the window of select company
     * @return
     */
    private SelectCompanyWindow getSelectCompanyWindow() {
        // Lazy creation for the login company user; the name set below becomes the label text in
        // getBasicConditionPanel.
        if (scWin == null) {
            if (scWin == null) {
                scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(),
                        false);
            }
            scWin.setName("单位名称");
        }
        return scWin;
    }

    /**
     * 布置组件
     */
    private void layoutComponents() {
        // BorderLayout.CENTER lets the shaped main panel take all the space this panel has.
        setLayout(new BorderLayout());
        add(getMainPanel(), BorderLayout.CENTER);
    }

    /**
     *   上面部分（标题见"库 存 查 询"）
     * @return JPanel
     */
    protected SBTClientPanel getTopPanel() {
        // The title label sits on its own panel, which is wrapped in a ShapedPanel with the top
        // images and a gradient; the wrapper is returned.
        SBTClientPanel topPanel = new SBTClientPanel();

        SBTLabel titleLabel = new SBTLabel(" 库 存 查 询 ");
        topPanel.add(titleLabel);

        ShapedPanel shapedPanel = new ShapedPanel(topPanel,
                GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
                GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon,
                GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon,
                GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,
                GF.UI.COLOR_TOP_END);
        return shapedPanel;
    }

    /**
     * 中间部分（产品信息）
     * @return JPanel
     */
    protected SBTClientPanel getMainPanel() {
        SBTClientPanel mainPanel = new SBTClientPanel();
        // Y_AXIS stacks the condition grid above the button row.
        BoxLayout theBoxLayout_ = new BoxLayout(mainPanel, BoxLayout.Y_AXIS);
        mainPanel.setLayout(theBoxLayout_);

        // 产品（第一页）
        mainPanel.add(getBasicConditionPanel());

        // 查询和导出按钮面板
        mainPanel.add(getButtonPanel());

        // The caller gets the decorated wrapper, not mainPanel itself.
        ShapedPanel shapedPanel = new ShapedPanel(mainPanel,
                GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon,
                GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
                GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon,
                GF.CONTENT_IMAGE.centerLeftIcon, GF.CONTENT_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
                GF.UI.COLOR_CONTENT_END);
        return shapedPanel;
    }

    /**
     * 设置查询和导出按钮的面板。
     * @return JPanel
     */
    protected SBTClientPanel getButtonPanel() {
        SBTClientPanel btnSubmitPanel = new SBTClientPanel();
        // Not opaque, so the gradient of the wrapping ShapedPanel shows behind the buttons.
        btnSubmitPanel.setOpaque(false);

        btnSubmitPanel.add(btnSubmit);

        btnSubmitPanel.add(btnExport);
        return btnSubmitPanel;
    }

    /**
     * BoxLayout honours the maximum size, so setting both sizes keeps the component from
     * stretching past theDim_.
     */
    private void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);
    }

    /**
     * 产品(第一页)
     * @return SBTSimplePanel
     */
    private SBTSimplePanel getBasicConditionPanel() {
        // Cells are filled in the order makeField is called, and an empty label with gridwidth
        // REMAINDER closes each row. Rows: [company label and line,] product name, its field and
        // pick button; product number and category; then the date range.
        SBTSimplePanel theRtnPanel_ = new SBTSimplePanel();
        theRtnPanel_.setOpaque(false);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        Insets cellspacing_ = new Insets(2, 2, 2, 2);

        // No fill and zero weights keep each component at its preferred size; ipad and insets add
        // 2 pixels around every cell.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.ipadx = 2;
        c.ipady = 2;
        c.insets = cellspacing_;//spacing between fields
        setTabbedPaneSize(theRtnPanel_, theQueryPaneDim);
        theRtnPanel_.setLayout(gridbag);
        c.gridwidth = 1;

        // The company cells appear only outside retail systems and open the first row.
        SelectCompanyWindow selectCompanyWindow_ = getCompanySelectionComponent();
        if (selectCompanyWindow_ != null) {
            makeField(theRtnPanel_,
                      new SBTLabel(selectCompanyWindow_.getName() + "："), gridbag,
                      c);
            // Ten columns, the same width as the TextInputLine(10) fields.
            selectCompanyWindow_.getShowLine().setColumns(10);
            makeField(theRtnPanel_, selectCompanyWindow_.getShowLine(), gridbag, c);
        }

        productName.setName("产品名称");
        makeField(theRtnPanel_, labelProductName, gridbag, c);
        makeField(theRtnPanel_, productName, gridbag, c);
        makeField(theRtnPanel_, btnPrd, gridbag, c);

        // REMAINDER ends the row here; the empty label only holds the last cell.
        c.gridwidth = GridBagConstraints.REMAINDER; //最后一个
        makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

        // Reset to 1, or each following field would take a whole row by itself.
        c.gridwidth = 1;
        productNo.setName("产品货号");
        makeField(theRtnPanel_, labelProductNo, gridbag, c);
        makeField(theRtnPanel_, productNo, gridbag, c);

        productCtyComboBox.setName("产品分类");
        makeField(theRtnPanel_, labelProductCty, gridbag, c);
        makeField(theRtnPanel_, productCtyComboBox, gridbag, c);

        theRtnPanel_.add(Box.createVerticalStrut(20));
        c.gridwidth = GridBagConstraints.REMAINDER; //最后一个
        makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

        c.gridwidth = 1;
        makeField(theRtnPanel_, labelCreateDateFrom, gridbag, c);
        makeField(theRtnPanel_, createDateFrom, gridbag, c);

        makeField(theRtnPanel_, labelCreateDateTo, gridbag, c);
        makeField(theRtnPanel_, createDateTo, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER; //最后一个
        makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

        return theRtnPanel_;
    }

    /**
     *
     * @param theContainer_ Container
     * @param theField_ JComponent
     * @param gridbag_ GridBagLayout
     * @param c_ GridBagConstraints
     */
    private void makeField(Container theContainer_, JComponent theField_,
                           GridBagLayout gridbag_, GridBagConstraints c_) {
        // GridBagLayout keeps a copy of the constraints, so changing c afterwards does not affect
        // fields already added.
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

    /**
     * 得到查询的 queryString 属性字符串
     */

    public Document getInventoryQueryStr() {

        // Result shape: a root element holding one queryString element whose attributes are the
        // criteria. Name, number and category go through GF.encodeToStr, and dates are reduced to
        // their date part. The query listener sends this document as the post body.
        Element root = new Element("root");
        Document dom = new Document(root);
        Element e = new Element("queryString");
        String productName_ = GF.encodeToStr(this.productName.getText());
        String productNo_ = GF.encodeToStr(this.productNo.getText());
        SelectCompanyWindow selectCompanyWindow_ = this.getCompanySelectionComponent();
        if (selectCompanyWindow_ != null) {
            // In retail systems company_ids is not added at all, rather than added empty.
            String selected_company_ids_ = selectCompanyWindow_.getSelectedCompanyID();
            e.addAttribute("company_ids", selected_company_ids_);
        }
        String productCty_ = GF.encodeToStr(productCtyComboBox.getSelectedItemKey());
        String timeCreatedBegin_ = GF.datePartString(createDateFrom.getDate());
        String timeCreatedEnd_ = GF.datePartString(createDateTo.getDate());

        // The login user ID is added in every case, including when every field is blank.
        e.addAttribute("loginUserID",
                String.valueOf(SBTCtapi.getLoginUserID()));
        e.addAttribute("productName", productName_);
        e.addAttribute("productNo", productNo_);
        e.addAttribute("productCty", productCty_);
        e.addAttribute("timeCreatedBegin", timeCreatedBegin_);
        e.addAttribute("timeCreatedEnd", timeCreatedEnd_);
        root.addContent(e);

        return dom;
    }

    public SBTButton getBtnSubmit() {
        return btnSubmit;
    }

    public void setBtnSubmit(SBTButton btnSubmit) {
        this.btnSubmit = btnSubmit;
    }

    /**
     * 监听事件，双击行，获得产品信息，显示在商品名称组件上
     */
    public void processRowSelectedEvent(SearchProductWindow.RowSelectedEvent e) {
        // Reads the PRODUCT_NAME column of the selected row from the event's table and puts it
        // into the product name field. The product number field is left as it was.
        String selectedValue_ = SearchProductWindow.getSelectedValues(e.rowVideIndexSelected,
                e.table,
                JSearchProductTable.PRODUCT_NAME);
        SBTTextField product_text_field = productName.getTextField();
        product_text_field.setText(selectedValue_);
    }

    private AsynActionListener getExportActionListener() {
        return new AsynActionListener() {
            public boolean prepareAction(ActionEvent e) {
                // Export runs at once in prepareAction. The false return goes with having no
                // background step, while the query listener returns true and supplies one.
                invQueryContainer.export();
                return false;
            }
        };
    }

    /**
     * 查询库存
     * @return AsynActionListener
     */
    private AsynActionListener getInventoryQueryActionListener() {
        return new AsynActionListener() {
            // The listener is created once per panel, so this field carries each press's server
            // result from the background step to doneBackgroundJob and is overwritten on the next
            // press.
            private CSTObject cstObject;
            public boolean prepareAction(ActionEvent e) {
                return true;
            }

            public void doActionInBackground(ActionEvent e) {
                // The request string carries mode=search and the container's company ID. The
                // document comes from the container's header panel at the time of the call.
                cstObject = SbtHttpComm.getPostResult(
                        "18011&mode=search&companyID=" +
                        invQueryContainer.getCompanyID(),
                        invQueryContainer.theInventoryQueryHeaderPanel
                        .getInventoryQueryStr());
            }

            public void doneBackgroundJob(ActionEvent e) {
                JInventoryQueryTable table = invQueryContainer.
                        theInventoryQueryDetailPanel.
                        getJTableObject();

                // A null return object leaves the table empty with an error prompt, and the totals
                // are not updated.
                if (cstObject.getReturnObject() == null) {
                    table.showEmptyTableWithPrompt("系统错误，请重新再试一遍。如还有错误，请与客服人员联系。");
                    return;
                }
                TableDataVector<?> rtn = (TableDataVector<?>) cstObject.
                                                      getReturnObject();

                // A non-null return is used as the row data of the detail table.
                table.modifyTable(rtn);
                table.setEditable(false);

                // Totals are recomputed only after the table content has been replaced, so this
                // call must stay after modifyTable.
                invQueryContainer.theInventoryQueryDetailPanel.updateTotal();
            }

            public String getWaitingPrompt(ActionEvent e) {
                return "正在查询库存。。。";
            }
        };
    }

    /**
     * 显示产品（选择商品按钮（弹出查询产品对话框））
     * @return AsynActionListener
     */
    private AsynActionListener getShowProductActionListener() {
        return new AsynActionListener() {
            public boolean prepareAction(ActionEvent e) {
                // The search window comes from a static getter and is shared. With no opener table
                // set, the chosen row reaches this panel only through the row-selected listener
                // added below.
                SearchProductWindow winPrd = SearchProductWindow.
                                             getSearchProductWindow();
                winPrd.setOpenerTable(null);
                winPrd.showAllProducts();
                winPrd.addRowSelectedEventListener(InventoryQueryHeaderPanel.this);
                return false;
            }

        };
    }
}
