/*
 * Builds the search-condition panel for inventory-check tasks. It offers a company, a storage
 * location, a reconciliation status and a check date range, laid out in a grid inside shaped
 * panels with a title and a search button. initComponents first creates the fields and then lays
 * them out, and the layout adds those same instances, so the two steps must run in that order.
 * Pressing the search button updates the parent's result label and shows a loading prompt. It then
 * posts the conditions as an XML document from a background step, and afterwards loads the reply
 * into the parent's group table.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Every field below stays null until initComponents (or constructComponent) runs, and all getters
 * that read them assume it has.
 */
public class CheckInventoryConditionPanel extends SBTClientPanel {
  /**
   * Created on first call of getSearchButton, which also attaches the search listener.
   */
  public SBTButton searchButton; //查询按钮
  protected SBTPrompt labInvType; //单位名称
  protected SBTPrompt labInvStatus; //平帐状态
  protected SBTPrompt labInvBeginDate; //盘点起始时间
  protected SBTPrompt labInvEndDate; //盘点截至时间
  protected SBTPrompt labWarehouse; //库存仓库

  /** 公司名称下拉框 */
  protected SBTComboBox distComboBox;
  protected SBTComboBox cbInvStatus; //平帐状态组合框
  protected DateField invBeginDate; //开始时间
  protected DateField invEndDate; //结束时间
  protected SBTComboBox cbWarehouse; //库存仓库
  private static final long serialVersionUID = 20070811L;

  // 当前面板的parent对象
  private CheckInventoryContainer myParentContainer;

  /**
   * Only keeps the parent, which supplies the order type for the request and the panels that
   * receive results; no component is created here.
   */
  public CheckInventoryConditionPanel(CheckInventoryContainer parentContainer) {
    myParentContainer = parentContainer;
  }

  /**
   * The company and warehouse combos come from lazy getters, so calling this again keeps the same
   * instances, while the status combo and the prompts are rebuilt on each call.
   */
  protected void initComponyBox() {
    labInvStatus = new SBTPrompt("平账状态");
    cbInvStatus = new SBTComboBox();
    // getSearchCondition sends the display text of the chosen entry, such as "已平账", not these
    // keys.
    cbInvStatus.InsertItemAt("a001", "已平账");
    cbInvStatus.InsertItemAt("a002", "未平账");
    cbInvStatus.setSelectAll("全部");

    labInvType = new SBTPrompt("单位名称");
    distComboBox = getDistCombox();

    labWarehouse = new SBTPrompt("库位");
    cbWarehouse = getStorageLocationCombox();
  }

  /**
   * Keys equal the display text here, so the query and getCBWarehouseName both send the location
   * name.
   */
  protected SBTComboBox getStorageLocationCombox() {
    if (cbWarehouse == null) {
      cbWarehouse = new SBTComboBox();
      cbWarehouse.InsertItemAt("正品库", "正品库");
      cbWarehouse.InsertItemAt("次品库", "次品库");
      cbWarehouse.setSelectAll("所有仓库");
    }
    return cbWarehouse;
  }

  ;

  public SBTComboBox getInvStatus() {
    return cbInvStatus;
  }

  /**
   * Must run before layoutComponents, because getOsMainPanel adds these exact objects and calls
   * setName on distComboBox, which would fail on null.
   */
  public void constructComponent() {
    initComponyBox();

    labInvBeginDate = new SBTPrompt("盘点时间从");
    labInvEndDate = new SBTPrompt("到");

    invBeginDate = new DateField(1);
    invEndDate = new DateField(2);
  }

  /**
   * In a retail system the combo holds one fixed entry, the login company, and is disabled so no
   * other company can be chosen. Otherwise it takes the shared combo from SBTCtapi, which must be
   * a CacheDataCombobox or the casts throw, and preselects the login company.
   */
  public SBTComboBox getDistCombox() {
    if (distComboBox == null) {
      if (SBTCtapi.isRetailSystem()) {
        distComboBox = new SBTComboBox();
        distComboBox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(),
                                  SBTCtapi.getLoginCompanyName());

        distComboBox.setEnabled(false);
      }
      else {
        distComboBox = SBTCtapi.getDistCombox();
        // 添加增加新公司的动作
        ( (CacheDataCombobox) distComboBox).setAddNewActionCommand("分支机构");
        // 设定默认选中的项目为当前登录用户所属公司
        ( (CacheDataCombobox) distComboBox).setDefaultSelectedItemKey(SBTCtapi.
            getLoginCompanyUserID());
      }
    }

    return distComboBox;
  }

  /**
   * 获取查询条件
   *
   * @return Document
   */
  public Document getSearchCondition() {
    // Produces root > query with attributes company_id (selected key), labInvStatus (display
    // text), labInvBeginDate, labEndDate and 库位 (selected item); the date parts come from
    // GF.datePartString.
    Element root = new Element("root");
    Document dom = new Document(root);

    Element e = new Element("query");
    e.addAttribute("company_id",
                   GF.encodeToStr(distComboBox.getSelectedItemKey()));
    e.addAttribute("labInvStatus",
                   GF.encodeToStr(cbInvStatus.getSelectedItemDisplay()));
    e.addAttribute("labInvBeginDate", GF.datePartString(invBeginDate.getDate()));
    e.addAttribute("labEndDate", GF.datePartString(invEndDate.getDate()));
    e.addAttribute("库位", GF.encodeToStr(cbWarehouse.getSelectedItem()));

    root.addContent(e);

    return dom;
  }

  /**
   * 初始化本类的所有组件
   */
  protected void initComponents() {
    // Layout reads the fields built here, so swapping these two calls would add null components.
    constructComponent();
    layoutComponents();
  }

  /**
   * Five rows in the order company, location, status, start date, end date; each row is a prompt,
   * its field, and an empty label that closes the row.
   */
  private SBTClientPanel getOsMainPanel() {
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    // Every cell gets the same horizontal weight, so extra width is shared across the three
    // columns instead of going to one.
    c.weightx = 1.0;
    c.ipadx = 2;
    c.ipady = 2;

    SBTClientPanel osMainPanel = new SBTClientPanel();
    osMainPanel.setOpaque(false);

    osMainPanel.setLayout(gridbag);

    // Two pixels of padding above, left and below, none on the right.
    c.insets = new Insets(2, 2, 2, 0); //padding
    c.gridwidth = 1;
    makeField(osMainPanel, labInvType, gridbag, c);
    distComboBox.setName("单位名称");
    makeField(osMainPanel, distComboBox, gridbag, c);
    // REMAINDER makes the filler label the last cell of the row, so the next makeField call starts
    // a new row.
    c.gridwidth = GridBagConstraints.REMAINDER;
    makeField(osMainPanel, new SBTLabel(), gridbag, c);

    c.gridwidth = 1;
    makeField(osMainPanel, labWarehouse, gridbag, c);
    makeField(osMainPanel, cbWarehouse, gridbag, c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    makeField(osMainPanel, new SBTLabel(), gridbag, c);

    c.gridwidth = 1;
    makeField(osMainPanel, labInvStatus, gridbag, c);
    makeField(osMainPanel, cbInvStatus, gridbag, c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    makeField(osMainPanel, new SBTLabel(), gridbag, c);

    c.gridwidth = 1;
    makeField(osMainPanel, labInvBeginDate, gridbag, c);
    makeField(osMainPanel, invBeginDate, gridbag, c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    makeField(osMainPanel, new SBTLabel(), gridbag, c);

    c.gridwidth = 1;
    makeField(osMainPanel, labInvEndDate, gridbag, c);
    makeField(osMainPanel, invEndDate, gridbag, c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    makeField(osMainPanel, new SBTLabel(), gridbag, c);

    return osMainPanel;
  }

  // 设置组件的首选尺寸和最大尺寸
  protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
    theComponent_.setPreferredSize(theDim_);
    theComponent_.setMaximumSize(theDim_);
  }

  private void layoutComponents() {
    setLayout(new BorderLayout());
    // 添加上部的搜索条件
    add(getConditionPanel(), BorderLayout.CENTER);

    setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
  }

  /**
   * Title on top, fields in the middle, button at the bottom, then wrapped in a ShapedPanel drawn
   * with the CHECK_INVE_DOWN_IMAGE icons and a gradient.
   */
  private SBTClientPanel getConditionPanel() {
    SBTClientPanel conditionPanel = new SBTClientPanel();
    conditionPanel.setLayout(new BorderLayout());

    // 添加标题部分
    conditionPanel.add(getTopPanel(), BorderLayout.NORTH);

    // 添加内容
    conditionPanel.add(getMainPanel(), BorderLayout.CENTER);

    // 添加查询按钮
    SBTClientPanel buttonPanel = new SBTClientPanel();
    buttonPanel.setOpaque(false);
    buttonPanel.add(getSearchButton());
    conditionPanel.add(buttonPanel, BorderLayout.SOUTH);

    ShapedPanel shapedPanel = new ShapedPanel(conditionPanel,
                                              GF.CHECK_INVE_DOWN_IMAGE.
                                              upLeftIcon,
                                              GF.CHECK_INVE_DOWN_IMAGE.
                                              upRightIcon,
                                              GF.CHECK_INVE_DOWN_IMAGE.
                                              upCenterIcon,
                                              GF.CHECK_INVE_DOWN_IMAGE.
                                              downLeftIcon,
                                              GF.CHECK_INVE_DOWN_IMAGE.
                                              downRightIcon,
                                              GF.CHECK_INVE_DOWN_IMAGE.
                                              downCenterIcon,
                                              GF.CHECK_INVE_DOWN_IMAGE.
                                              centerLeftIcon,
                                              GF.CHECK_INVE_DOWN_IMAGE.
                                              centerRightIcon);
    shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
                                GF.UI.COLOR_CONTENT_END);

    // The border goes on the inner panel after wrapping; it still applies because the ShapedPanel
    // holds this same instance.
    conditionPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 3));

    return shapedPanel;
  }

  private SBTClientPanel getTopPanel() {
    SBTClientPanel topPanel = new SBTClientPanel();
    topPanel.setOpaque(false);
    topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    SBTLabel titleLabel = new SBTLabel("查询盘点任务");
    titleLabel.setFont(new Font("黑体", Font.PLAIN, 16));
    topPanel.add(new SBTImageButton("1"));
    topPanel.add(titleLabel);

    return topPanel;
  }

  private SBTClientPanel getMainPanel() {
    SBTClientPanel mainPanel = new SBTClientPanel();
    mainPanel.setOpaque(false);
    mainPanel.setLayout(new BorderLayout());

    SBTHtmlEditorPane theDesc_ = new SBTHtmlEditorPane();
    theDesc_.setEditable(false);
    theDesc_.setText(
        "<html><body><font size=4 color=red>盘点任务就是在某一天对某个仓库做的盘点。 一个盘点任务可以有多个盘点单。根据下述条件找到需要平账的盘点任务。</font></body></html>");
    mainPanel.add(getOsMainPanel(), BorderLayout.CENTER);

    ShapedPanel shapedPanel = new ShapedPanel(mainPanel,
                                              GF.CONTENT_IMAGE.upLeftIcon,
                                              GF.CONTENT_IMAGE.upRightIcon,
                                              GF.CONTENT_IMAGE.upCenterIcon,
                                              GF.CONTENT_IMAGE.downLeftIcon,
                                              GF.CONTENT_IMAGE.downRightIcon,
                                              GF.CONTENT_IMAGE.downCenterIcon,
                                              GF.CONTENT_IMAGE.centerLeftIcon,
                                              GF.CONTENT_IMAGE.centerRightIcon);
    shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
                                GF.UI.COLOR_CONTENT_END);

    return shapedPanel;
  }

  /**
   * 查询按钮
   *
   * @return SBTButton
   */
  public SBTButton getSearchButton() {
    // Lazy creation keeps a single listener on the button however often this getter is called.
    if (searchButton == null) {
      searchButton = new SBTImageButton("查询");

      searchButton.addActionListener(getSearchActionListner());
    }
    return searchButton;
  }

  /**
   * GridBagLayout.setConstraints stores a copy of c_, so callers can keep changing the same
   * constraints object for the next cell.
   */
  protected void makeField(Container theContainer_, JComponent theField_,
                           GridBagLayout gridbag_,
                           GridBagConstraints c_) {
    gridbag_.setConstraints(theField_, c_);
    theContainer_.add(theField_);
  }

  protected String getCBWarehouseName() {
    return GF.encodeToStr(cbWarehouse.getSelectedItem());
  }

  /**
   * Uses the selected item, unlike the query, which sends the display text.
   */
  protected String getCBInvStatusValue() {
    return GF.encodeToStr(cbInvStatus.getSelectedItem());
  }

  /**
   * 生成盘点时间范围的描述文字，未选择日期时返回空串
   */
  public String getDateStringForSearch() {
    // Start S and end E give "盘点时间从: S 到 E". Only S gives "盘点时间从: S". Only E gives "盘点时间从: E"
    // without "到". Neither gives "", detected by the text still equalling the bare prefix.
    String timeSelect_ = "盘点时间从: ";

    String startDate = getStartDateForCheck();
    if (!GF.isBlank(startDate)) {
      timeSelect_ = timeSelect_ + getStartDateForCheck();
    }

    if (!GF.isBlank(startDate) && !GF.isBlank(getEndDateForCheck())) {
      timeSelect_ = timeSelect_ + " 到 ";
    }

    String endDate = getEndDateForCheck();
    if (!GF.isBlank(endDate)) {
      timeSelect_ = timeSelect_ + endDate;
    }

    if (timeSelect_.equals("盘点时间从: ")) {
      timeSelect_ = "";
    }
    return timeSelect_;
  }

  /**
   * Returns "" when no date is chosen, otherwise the date formatted by GF.FormatDate.
   */
  public String getStartDateForCheck() {
    String value_ = "";
    if (invBeginDate.getDate() != null) {
      value_ = GF.FormatDate(invBeginDate.getDate());
    }
    return value_;
  }

  public String getEndDateForCheck() {
    String value_ = "";
    if (invEndDate.getDate() != null) {
      value_ = GF.FormatDate(invEndDate.getDate());
    }

    return value_;
  }

  protected String getCompanyComboxValue() {
    return GF.encodeToStr(distComboBox.getSelectedItem());
  }

  /**
   * Runs in the background step. A null reply shows a message and returns null, which leaves the
   * table's current rows untouched. Otherwise the first returned object is taken as the table
   * data.
   */
  private DefaultTableDataVector doQuery() {
    Document conditionDom = getSearchCondition();
    String actionStr = getActionStr();
    CSTObject obj = SbtHttpComm.getPostResult(actionStr, conditionDom);
    if (obj == null) {
      FunctionWindow.displayInfoMesg("没有找到符合条件的记录!");
      return null;
    }
    Vector<Serializable> rtn_ = obj.getAllReturnObjects();
    DefaultTableDataVector dv = (DefaultTableDataVector) rtn_.get(0);
    return dv;
  }

  /**
   * For order type T and login company C this gives
   * "18018&mode=InventorySearch&orderType=T&companyID=C". The company chosen in the combo travels
   * separately in the posted document.
   */
  private String getActionStr() {
    return "18018&mode=InventorySearch&orderType=" +
        myParentContainer.getOrderType() +
        "&companyID=" +
        SBTCtapi.getLoginCompanyUserID();
  }

  /**
   * The three callbacks share dv. The background step sets it, and the done step reads it, so each
   * search overwrites the previous result.
   */
  private AsynActionListener getSearchActionListner() {
    AsynActionListener rtn = new AsynActionListener() {
      private DefaultTableDataVector dv;

      public boolean prepareAction(ActionEvent e) {
        // Read before the background work starts, so the label shows the company that was selected
        // when the button was pressed.
        String companyName = distComboBox.getSelectedItemDisplay();
        myParentContainer.theResultPanel.getNewLabel().setText(" | 单位名称：" +
            companyName);

        CheckInventoryOrderGroupTable theGroupTable = myParentContainer.
            getBottomPanel().
            getCheckInventoryOrderGroupTable();
        theGroupTable.showLoadingPrompt();
        return true;
      }

      public void doActionInBackground(ActionEvent e) {
        dv = doQuery();
      }

      public void doneBackgroundJob(ActionEvent e) {
        // On a null result the loading prompt shown in prepareAction is not replaced here.
        if (dv != null) {
          CheckInventoryOrderGroupTable theGroupTable = myParentContainer.
              getBottomPanel().
              getCheckInventoryOrderGroupTable();
          theGroupTable.setDataVector(dv);
          theGroupTable.populateTable(true);
          // Refreshes this panel's look after the table below it has been repopulated.
          updateUI();
        }
      }

    };
    return rtn;

  }

}
