/*
 * Builds a Swing query panel for stock-flow reports: it creates date, customer, customer-type,
 * product and warehouse inputs, lays them out in a bordered grid, and on each press of the
 * download button packs the chosen values into a JDOM document that is posted to the server with
 * an action string naming the report type. A reply that starts with a slash is opened as a web
 * page on the tenant host, and any other reply text is shown in a dialog. Hooks such as
 * getReportType, getReportName, createDistOrSppr, createSupplyOrWareHouse and validateQuery are
 * protected or public, so a subclass can change them. getContainer hands out one shared static
 * instance for each known report name. initSearchComponents must run before layoutComponents,
 * because the layout adds the fields it creates, and the layout must run before getQueryDom so
 * that txtCustomType reflects the chosen mode.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

public  class  ReportContainer extends SBTClientPanel{          
    public static int CURRENT_DAY = 0;
    public static int CURRENT_MONTH = 1;
    public static int CURRENT_YEAR = 2;           
    
    public static final String ACTION_SEARCH = "查询"; 
    public static final String ACTION_SAVE_REPORT = "保存"; 
    /**
     * Each report name recognised by getContainer maps to one of these instances, which are
     * created once when the class is initialised and shared by every caller.
     */
    private static final BaseReportContainer BASE_REPORT =  new BaseReportContainer();    
    private static final JXCReportContainer JXC_REPOER =  new JXCReportContainer();     
    private static final JXCDetailReportContainer JXC_DETAIL_REPORT =  new JXCDetailReportContainer();        
    private static final SeasonPrdCXBReportContainer SEASON_PRD_CXB_REPORT =  new SeasonPrdCXBReportContainer();  
    private static final ClassifiedPrdSaleRateReportContainer CLASSIFIED_PRD_SALERATE_REPORT =  new ClassifiedPrdSaleRateReportContainer();    
    private static final SaleRateReportContainer SALE_RATE_REPOER =  new SaleRateReportContainer();               
    private static final JXCCollectReportContainer JXC_COLLECT_REPORT =  new JXCCollectReportContainer();       
    private static final StockStructureReportContainer STOCK_STRUCTURE_REPORT =  new StockStructureReportContainer();   
    private static final WeekReportContainer WEEK_REPORT =  new WeekReportContainer();      
    private static final SaleSortReportContainer SALE_SORT_REPORT = new SaleSortReportContainer();
    private static final MarketSaleSortReportContainer MARKET_SALE_SORT_REPORT = new MarketSaleSortReportContainer();
    private static final ThreeColumnReportContainer THREE_COLUMN_REPORT = new ThreeColumnReportContainer();
    private static final long serialVersionUID = 20070811L;    
    protected Dimension theQueryPaneDim;
    
    public static int HEAD_HEIGHT = 250;
    public static int EAST_WEIDTH = 40;
    
    protected SBTLabel labBegineDate;
    protected DateField beginDate;
    protected SBTLabel labEndDate;
    protected DateField endDate;
    protected SBTLabel labSppr;
    protected SBTComboBox cbSppr;

    protected SBTLabel labDist; 
    protected SBTLabel labCustomType; 
    protected SBTLabel labRetailStyle; 
    protected SBTComboBox cbCustomType;
    /**
     * Stays null in retail mode, where the combo itself is laid out; getQueryDom uses that null to
     * decide where the customer type is read from.
     */
    protected TextInputLine txtCustomType;
    protected SBTComboBox cbDist;
    protected SBTLabel labProductType;   
    protected SBTLabel labProductNo;    
    protected SBTComboBox cbProductType;
    protected SBTLabel labSortType;    
    protected SBTComboBox cbSortType;
       
    protected TextInputLine TxtProductNo;    
    protected SBTLabel labYear;
    protected SBTComboBox cbYear;
    protected SBTLabel labSeason;
    protected SBTComboBox cbSeason;
  
        
    protected SBTButton btnSearchProduct;    
    protected SBTCheckBox btnRetailStyle;
    protected SBTButton btnSaveStatReport;
    protected SBTComboBox warehouseType;    
    protected SBTLabel labWarehouse;    
    /**
     * Created lazily by getSelectCompanyWindow; outside retail it supplies both the customer input
     * shown in the grid and the ID returned by getCustomerID.
     */
    protected SelectCompanyWindow scWin;
    /**
     * Multi-select window for customer types; the non-retail layout fills it with every item of
     * cbCustomType and binds it to txtCustomType.
     */
    protected SelectCustomTypeWindow scCustomType;
    
    /**
     * Built once on first request and then reused, so every text line it is attached to shares
     * this one listener.
     */
    private AsynMouseEventListener defaultMouseListener;
    
    /**
     * init runs inside the constructor, before any subclass field initialisers, so an override
     * must not rely on its own fields being set yet.
     */
    public ReportContainer() {
        init();
    }
    
    public void init(){}


    /**
     * 初始化图形界面.
     */
    @Override
    protected void initComponents() {
        // The inputs must exist before layoutComponents adds them to the grid.
        initSearchComponents();
        layoutComponents();        
    } 
    /**
     * Replaces the placeholder cbDist with the login company's retail-customer combo, preselected
     * to the login company; outside the retail system it also gains an all-companies entry.
     * labDist must already exist, which is why initSearchComponents creates the label before
     * calling this.
     */
    protected void createDistOrSppr(){
        labDist.setHorizontalAlignment(SwingConstants.RIGHT);
        cbDist = SBTCtapi.getDistCompanyRetailCombox(SBTCtapi.getLoginCompanyUserID());
        cbDist.setSelectedItemByKeyInit(SBTCtapi.getLoginCompanyUserID());
        if(!SBTCtapi.isRetailSystem())
            cbDist.setSelectAll("所有公司");
    }
    /**
     * Builds the customer-type combo and its label, and preselects it by the login company ID;
     * outside retail an all-types entry is added as well.
     */
    protected void createSupplyOrWareHouse(){        
        cbCustomType = SelectConfig.getDistTypeComboBox();
        cbCustomType.setName("客户类别：");
        labCustomType = new SBTLabel(cbCustomType.getName());
        labCustomType.setHorizontalAlignment(SwingConstants.RIGHT); 
        cbCustomType.setSelectedItemByKeyInit(SBTCtapi.getLoginCompanyUserID());
        if(!SBTCtapi.isRetailSystem())
            cbCustomType.setSelectAll("所有类别");
        
    }            
    /**
     * Creates every query input and its right-aligned label; each label's text is copied from the
     * name set on its field just before, so the name must be set first.
     */
    private void initSearchComponents() {
        beginDate = new DateField(1);        
        beginDate.setName("统计时间段：");
        labBegineDate = new SBTLabel(beginDate.getName());
        labBegineDate.setHorizontalAlignment(SwingConstants.RIGHT);
        
        endDate = new DateField(2);
        endDate.setName("  到：");
        labEndDate = new SBTLabel(endDate.getName());
        labEndDate.setHorizontalAlignment(SwingConstants.RIGHT);
        
        // Placeholder only: createDistOrSppr replaces it with a filled combo.
        cbDist = new SBTComboBox();
        cbDist.setName("客户");
        labDist = new SBTLabel("客户：");       
        createDistOrSppr();
              
        // Created here so the non-retail layout can fill it; the layout also creates it again if
        // it is null.
        scCustomType = new SelectCustomTypeWindow();
        createSupplyOrWareHouse();
    
        cbProductType = SelectConfig.getProductCategoryCombox(); 
        cbProductType.setName("产品类别：");
        cbProductType.setSelectAll("");
       
        labProductType = new SBTLabel("产品类别：");   
        labProductType.setHorizontalAlignment(SwingConstants.RIGHT);
       
        cbSortType = new SBTComboBox();
        cbSortType.setName("排名方式：");
        labSortType = new SBTLabel(cbSortType.getName());   
        labSortType.setHorizontalAlignment(SwingConstants.RIGHT);
        // Keys 4 and 5 equal FAXIS_TYPE.AMOUNT and FAXIS_TYPE.MONEY; the chosen key is sent as the
        // taxistype attribute.
        HashMap<String,String> items = new HashMap<String,String>();
        items.put("4", "按数量");
        items.put("5", "按金额");
        cbSortType.setModelByHashMap(items);
        
        cbYear = new SBTComboBox();
        cbYear.setName("年份：");
        labYear = new SBTLabel(cbYear.getName());   
        labYear.setHorizontalAlignment(SwingConstants.RIGHT);
        HashMap<String,String> years = new HashMap<String,String>();
        // Fills keys and labels for 2000 through 2020, 21 entries in all, because the loop stops
        // before 2021.
        int i=2000;
        while(i<2021){
            String s=Integer.toString(i);
            years.put(s, s);
            i++;
        }
        cbYear.setModelByHashMap(years);
        
        cbSeason = new SBTComboBox();
        cbSeason.setName("季节：");
        labSeason = new SBTLabel(cbSeason.getName());   
        labSeason.setHorizontalAlignment(SwingConstants.RIGHT);
        // Season codes are the keys; the season names are only displayed.
        HashMap<String,String> Season = new HashMap<String,String>();
        Season.put("001", "春季");
        Season.put("002", "夏季");
        Season.put("003", "秋季");
        Season.put("004", "冬季");
        cbSeason.setModelByHashMap(Season);
       
        TxtProductNo = new TextInputLine();
        TxtProductNo.setName("产品货号：");    
        TxtProductNo.setHorizontalAlignment(SwingConstants.LEFT);
        labProductNo = new SBTLabel(TxtProductNo.getName());
        labProductNo.setHorizontalAlignment(SwingConstants.RIGHT);
        
        warehouseType = new SBTComboBox();
        warehouseType.setName("仓库：");
        // The keys TRUE and FALSE become the warehouseType attribute, and setSelectAll adds a
        // blank entry beside them.
        warehouseType.InsertItemAt("TRUE", "正品库");
        warehouseType.InsertItemAt("FALSE", "次品库");
        warehouseType.setSelectAll("");
        labWarehouse = new SBTLabel(warehouseType.getName());
        labWarehouse.setHorizontalAlignment(SwingConstants.RIGHT);
        
        // The only action button in the layout; each press runs search through the listener built
        // by getSearchActionListener.
        btnSearchProduct = new SBTImageButton("下载");
        btnSearchProduct.setName("下载");
        btnSearchProduct.addActionListener(getSearchActionListener());
        btnSearchProduct.setEnabled(true);
        
        labRetailStyle = new SBTLabel("零售类型：");
        labRetailStyle.setHorizontalAlignment(SwingConstants.RIGHT);
        // When ticked, search posts the fixed download action string instead of this report's own
        // action string.
        btnRetailStyle = new  SBTCheckBox();
        btnRetailStyle.setEnabled(true);
    }
    
   
    /**
     * Gives the panel a BorderLayout with the condition panel in its centre; refreshComponent
     * calls this again after removeAll, which rebuilds every wrapper panel.
     */
    protected void layoutComponents() {
        GridBagLayout layout_  = new GridBagLayout();
        GridBagConstraints c_ = new GridBagConstraints();
        Insets cellspacing_ = new Insets(2,2,2,2);
        c_.fill = GridBagConstraints.BOTH;
        c_.weightx = 0;
        c_.weighty = 0;
        c_.ipadx = 2;
        c_.ipady = 2;
        c_.insets = cellspacing_;        
        this.setLayout(new BorderLayout());
        add(getMainConditionPanel(),BorderLayout.CENTER);
        validate(); 

    }   
    
    /**
     * Lazily creates the company chooser for the login company; its name is set again on every
     * call.
     */
    protected SelectCompanyWindow getSelectCompanyWindow() {
        if (scWin == null) {
            scWin  = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
        }
        scWin.setName("客户");
        return scWin;
    }  
    
    /**
     * Builds the titled grid row by row: a row ends by setting gridwidth to REMAINDER before its
     * last cell, and the next row starts by setting it back to 1. The rows are a spacer, the begin
     * and end dates, customer and customer type, product number and category, retail style,
     * another spacer, and the button. The grid is then wrapped in two shaped, gradient-coloured
     * panels.
     */
    protected SBTSimplePanel getMainConditionPanel() {
        SBTSimplePanel searchConditionPanel  = new SBTSimplePanel();
        searchConditionPanel.setPreferredSize( new Dimension(500,400));
        SBTTitledBorder theBorder_ = new SBTTitledBorder(getReportName());
        theBorder_.setBorder(BorderFactory.createEmptyBorder());
        searchConditionPanel.setBorder(theBorder_);
        GridBagLayout gridbag  = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        searchConditionPanel.setLayout(gridbag);
        c.insets = new Insets(1,50,1,2);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        // These insets, not the ones set above, are the ones applied to every cell.
        c.insets = new Insets(1,2,1,2);        
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchConditionPanel,new SBTLabel(),gridbag,c);       
        c.gridwidth = 1;        
        makeField(searchConditionPanel,labBegineDate,gridbag,c);
        makeField(searchConditionPanel,beginDate,gridbag,c);
        makeField(searchConditionPanel,labEndDate,gridbag,c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchConditionPanel,endDate,gridbag,c);
        c.gridwidth = 1;
        makeField(searchConditionPanel,labDist,gridbag,c);
        // Outside retail the customer is picked through the company window's text line; in retail
        // the combo is shown directly.
        if(!SBTCtapi.isRetailSystem()) {
            TextInputLine txtDist = getSelectCompanyWindow().getShowLine();
            makeField(searchConditionPanel,txtDist,gridbag,c);
        } else
            makeField(searchConditionPanel,cbDist,gridbag,c);
        
        makeField(searchConditionPanel,labCustomType,gridbag,c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Outside retail a new text line opens the multi-select window when clicked; the window
        // receives every combo item and writes its choice back to the line. Each layout pass
        // replaces txtCustomType.
        if(!SBTCtapi.isRetailSystem()) {
            txtCustomType = new TextInputLine();
            txtCustomType.setName(cbCustomType.getName());
            txtCustomType.addMouseListener(this.getDefaultMouseListener());
            Vector<KeyAccessed.KeyAccessedInterface> allItems = cbCustomType.getAllSelections();            
            if(scCustomType==null) scCustomType = new SelectCustomTypeWindow();
            scCustomType.setAllCheckValues(allItems);
            scCustomType.setAttachText(txtCustomType);
            makeField(searchConditionPanel,txtCustomType,gridbag,c);
        } else
            makeField(searchConditionPanel,cbCustomType,gridbag,c);                
         c.gridwidth = 1;
        
         makeField(searchConditionPanel,labProductNo,gridbag,c);
         makeField(searchConditionPanel,TxtProductNo,gridbag,c);
         makeField(searchConditionPanel,labProductType,gridbag,c);
         c.gridwidth = GridBagConstraints.REMAINDER;
         makeField(searchConditionPanel,cbProductType,gridbag,c); 
        c.gridwidth = 1;
        makeField(searchConditionPanel,labRetailStyle,gridbag,c);
        makeField(searchConditionPanel,btnRetailStyle,gridbag,c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchConditionPanel,new SBTLabel(),gridbag,c);        
        c.gridwidth = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchConditionPanel,new SBTLabel(),gridbag,c); 
        c.gridwidth = 1;        
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchConditionPanel,getBtnPanel(),gridbag,c); 
        ShapedPanel mainPanel = new ShapedPanel(searchConditionPanel, 
                  GF.SYSSET_TOP_IMAGE.upLeftIcon, 
                  GF.SYSSET_TOP_IMAGE.upRightIcon, 
                  GF.SYSSET_TOP_IMAGE.upCenterIcon, 
                  GF.SYSSET_TOP_IMAGE.downLeftIcon, 
                  GF.SYSSET_TOP_IMAGE.downRightIcon,
                  GF.SYSSET_TOP_IMAGE.downCenterIcon, 
                  GF.SYSSET_TOP_IMAGE.centerLeftIcon, 
                  GF.SYSSET_TOP_IMAGE.centerRightIcon);
        mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_TOP_BEGAIN, GF.UI.COLOR_SYSSET_TOP_END);
        SBTClientPanel mainMotherPanel = new SBTClientPanel();
        mainMotherPanel.add(mainPanel);
        ShapedPanel shaped_mainPanel = new ShapedPanel(mainMotherPanel, 
				GF.SYSSET_DOWN_IMAGE.upLeftIcon, 
				GF.SYSSET_DOWN_IMAGE.upRightIcon, 
				GF.SYSSET_DOWN_IMAGE.upCenterIcon, 
				GF.SYSSET_DOWN_IMAGE.downLeftIcon, 
				GF.SYSSET_DOWN_IMAGE.downRightIcon,
				GF.SYSSET_DOWN_IMAGE.downCenterIcon, 
				GF.SYSSET_DOWN_IMAGE.centerLeftIcon, 
				GF.SYSSET_DOWN_IMAGE.centerRightIcon);
        shaped_mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN, GF.UI.COLOR_SYSSET_DOWN_END);
        return shaped_mainPanel;
    }    
    
     /**
      * Transparent so the shaped panel's gradient shows behind the button.
      */
     private SBTClientPanel getBtnPanel() {
         SBTClientPanel btnPanel = new SBTClientPanel();
         btnPanel.setOpaque(false);  
         btnPanel.add(btnSearchProduct);
	 return btnPanel;
    }


    
    /**
     * GridBagLayout.setConstraints stores a copy, so callers may keep changing the same
     * constraints object between fields.
     */
    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
       gridbag_.setConstraints(theField_,c_);
       theContainer_.add(theField_);
    }
    
    /**
     * Setting the preferred and maximum sizes to the same dimension stops the component from
     * growing past it.
     */
    protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);     
    }
   

    /**
     * Returns the message for the first missing date, or null when both dates are set; getQueryDom
     * shows any non-blank message and stops.
     */
    protected String validateQuery() {
        Date sdateBegin = beginDate.getDate();
        Date sdateEnd = endDate.getDate();
        if (sdateBegin==null) {
          return "请选择开始时间!";
        }
        if (sdateEnd==null) {
          return "请选择结束时间!";
        }      
        return null;
    }   
    
    
    /**
     * Returns null after showing a warning when validation fails. Otherwise one queryValue element
     * under root carries both dates as date-part strings, the customer ID, the encoded product
     * number and warehouse key, the customer type and the sort key.
     */
    public Document getQueryDom() {
        String validateStr = validateQuery();
        if (!GF.isBlank(validateStr)) {
            FunctionWindow.displayWarningMesg(validateStr);
            return null;
        }    
        String sdateBegin = GF.datePartString(beginDate.getDate());
        String sdateEnd = GF.datePartString(endDate.getDate());

        // The category key is read as an int; productType is added only when it is neither the
        // select-all key nor the blank key, so an unfiltered category sends no attribute.
        int sproductType = (Integer)cbProductType.getSelectedItemKey();

        String scustomerID = getCustomerID();
        String productNo = CSF.encodeToStr(TxtProductNo.getText().trim());
        String warehouseType_ = CSF.encodeToStr(warehouseType.getSelectedItemKey());
        // The types ticked in the window bound to txtCustomType, else the combo laid out instead.
        String customerType = txtCustomType == null ? CSF.encodeToStr(cbCustomType.getSelectedItemKey()) : scCustomType.getValues();
        Element root = new  Element("root");
        Document dom = new Document(root);
        Element e = new  Element("queryValue");
        e.addAttribute("dateBegin",sdateBegin);
        e.addAttribute("dateEnd",sdateEnd);
        e.addAttribute("customerID",scustomerID);
        e.addAttribute("productNo",productNo);
        e.addAttribute("warehouseType",warehouseType_);
        if ( sproductType != SBTSelectionItem.SELECT_ALL_KEY.intValue() && sproductType != SBTSelectionItem.SELECT_BLANK_KEY.intValue())
            e.addAttribute("productType",String.valueOf(sproductType));
        e.addAttribute("customerType",customerType);
        e.addAttribute("taxistype",String.valueOf(cbSortType.getSelectedItemKey()));
        root.addContent(e);
        return dom;
    }
    /**
     * For the default report type 1 this gives 18026&ReportType=1.
     */
    protected String getActionStr(){
        return "18026&ReportType="
        + this.getReportType();
    }
    /**
     * Always uses 12, the value of ReportType.JXC_RETAIL_SIZE_DETAIL, whatever getReportType
     * returns.
     */
    protected String getDownLoadStr(){
        return "18026&ReportType="
        + 12;
    } 
    public int getReportType() {
       return ReportType.JCX_REPORT;
    }
   
    
    /**
     * Chooses the action string from the retail-style box, then posts the query document; when
     * getQueryDom returns null, this returns null without posting.
     */
    private CSTObject search() {
        Document conditionDom = getQueryDom();
        String actionStr;
        Boolean isSelect = btnRetailStyle.isSelected();
        if(isSelect.equals(true))
            actionStr = this.getDownLoadStr();
        else 
            actionStr = this.getActionStr();
        if (conditionDom == null) return null;
        CSTObject statResultObject = SbtHttpComm.getPostResult(actionStr,conditionDom);
        return statResultObject;
    }


    /**
     * Shown as the title of the condition panel's border.
     */
    public String getReportName(){
        return "进 销 存 分 析 总 表";
    }
    /**
     * Clears all children and rebuilds the layout from the existing inputs, so getReportName and
     * the retail-system check are read again.
     */
    public void refreshComponent() {
      removeAll();
      layoutComponents();      
    }    
    
    /**
     * Matches exact strings, since compareTo returns 0 only for equal text. Any unknown name
     * returns the base report, and a null name throws NullPointerException. For example, 周报表
     * returns WEEK_REPORT, the same instance on every call.
     */
    public static ReportContainer getContainer(String reportName) {
        if(reportName.compareTo("进销存总表")==0) {
           return BASE_REPORT;
        }   
        if(reportName.compareTo("进销存分析总表")==0) {
           return JXC_REPOER;
        }
        if(reportName.compareTo("进销存分析全表")==0) {
           return JXC_DETAIL_REPORT;
        }
        if(reportName.compareTo("季节产品分析")==0) {
           return SEASON_PRD_CXB_REPORT;
        }
        if(reportName.compareTo("分类产品分析")==0) {
           return CLASSIFIED_PRD_SALERATE_REPORT;
        }
        if(reportName.compareTo("销售率排名")==0) {
           return SALE_RATE_REPOER;
        }
        if(reportName.compareTo("库存结构")==0) {
           return STOCK_STRUCTURE_REPORT;
        }
        if(reportName.compareTo("进销存分析汇总")==0) {
           return JXC_COLLECT_REPORT;
        }  
        if(reportName.compareTo("周报表")==0) {
           return WEEK_REPORT;
        }
        if(reportName.compareTo("产品销售排名")==0) {
            return SALE_SORT_REPORT;
        }
        if(reportName.compareTo("商场销售排名")==0) {
            return MARKET_SALE_SORT_REPORT;
        }
        if(reportName.compareTo("三栏式")==0) {
            return THREE_COLUMN_REPORT;
        }
        return BASE_REPORT;
    }
    
    /**
     * 如果是零售系统，返回所选客户的ID，否则返回选择公司窗口中选中的公司ID
     */
    public String getCustomerID() {
         // In retail mode a blank key becomes SELECT_BLANK_KEY, an Integer key is used as it is,
         // and any other key goes through GF.parseInt; the resulting int is returned as a string.
         if(SBTCtapi.isRetailSystem()) {            
              Object selectedItemKey = cbDist.getSelectedItemKey();
              int customer_id;
              if(GF.isBlank(selectedItemKey)) customer_id =  SBTSelectionItem.SELECT_BLANK_KEY;
              else if(selectedItemKey instanceof Integer) customer_id = (Integer)selectedItemKey;
              else customer_id = GF.parseInt(selectedItemKey);
              return String.valueOf(customer_id);
         } else
              return getSelectCompanyWindow().getSelectedCompanyID();         
    }    
           
    /**
     * Opens the customer-type window only when the click came from the inner text field of
     * txtCustomType; clicks from other sources are ignored.
     */
    protected AsynMouseEventListener getDefaultMouseListener() {
      if (defaultMouseListener == null) {
        defaultMouseListener = new AsynMouseEventListener() {

          public boolean prepareAction(MouseEvent e) {
            if(e.getSource()==txtCustomType.getTextField()) {            
                scCustomType.show();
            }
            return false;
          }
        };      
      }
      return defaultMouseListener;
    }         
   
    /**
     * Builds a new listener on each call; its errMsg field carries the outcome from
     * doActionInBackground to doneBackgroundJob.
     */
    private AsynActionListener  getSearchActionListener() {
    return new AsynActionListener() {

        private String errMsg;
        public boolean prepareAction(ActionEvent e) {
            return true;            
        }
        public void doActionInBackground(ActionEvent e) {
          CSTObject statResultObject = search();
          // invalid query: the warning has already been shown
          if (statResultObject == null) {
              errMsg = null;
              return;
          }
          // The reply is treated as a string: one that starts with a slash is a server path, and
          // anything else is error text to show.
          String rtobj = (String)statResultObject.getReturnObject();
          if(!rtobj.startsWith("/")) {
              errMsg = rtobj;
              return;
          }
          if (rtobj.compareTo("false")!=0) {
              GF.showWebPage("http://"+ LoginInfo.TheInstance.getTenant_host()+rtobj);
              errMsg = null;
          } else {
              errMsg = "报表出错!";
          }           
        }
        public void doneBackgroundJob(ActionEvent e) {
           // Shows a dialog over this panel only when errMsg is non-null.
           if(errMsg!=null) JOptionPane.showMessageDialog(ReportContainer.this,errMsg);
        }
    };
  } 

    /**
     * Values returned by getReportType and appended after ReportType= in the action string.
     */
    protected interface ReportType{
        public static int BASIC_REPORT = 0;
        public static int JCX_REPORT = 1;
        public static int SEASON_PRODUCT_CXB = 2;
        public static int CLASS_PROCUCT_SCB = 3;
        public static int SALE_RATE = 4;
        
        public static int JCX_COLLECT = 5;
        public static int STOCK_STRUC = 6;
        public static int WEEK_REPORT = 7;
        public static int SALE_TAXIS = 8;
        public static int THEREE_COLOUM = 9;
        public static int RETAIL_SALE_TAXIS = 10;
        public static int JXC_DETAIL_REPORT = 11; 
        public static int JXC_RETAIL_SIZE_DETAIL = 12; 
    }
    
    /**
     * Sort keys; AMOUNT and MONEY match the two entries of cbSortType.
     */
    public interface FAXIS_TYPE{
        public static String SALE_SUM = "0";
        public static String INC = "1";
        public static String DESC = "2";
        public static String COLOR_TYPE = "3";
        public static String AMOUNT = "4";
        public static String MONEY = "5";
    }   
}
