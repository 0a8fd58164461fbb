/*
 * Builds the stock-warning query form and wires up its two buttons. initComponents lays out four
 * text inputs (product number, quantity, and the upper and lower warning limits) in two grid rows
 * above a button row. The query button runs an asynchronous listener. It packs the inputs into an
 * XML document and posts it with the login company ID in a background step. When the post
 * completes, it loads the returned table data into the container's detail table and refreshes the
 * totals. The export button hands off to the container's export method.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;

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

public class StockWarningHeaderPanel extends SBTClientPanel {

  private static final long serialVersionUID = 20121011L;
  
  private TextInputLine productNo;
  private TextInputLine toplimitCount;
  private TextInputLine lowerlimitCount;
  private TextInputLine qty;
  private SBTButton btnSubmit;
  private SBTButton btnExport;
  private SBTLabel labelProductNo;
  private SBTLabel labelToplimitCount;
  private SBTLabel labelLowerlimitCount;
  private SBTLabel labelqty;
 
  private Dimension theQueryPaneDim;
  /**
   * Owning container; the listeners use it to reach the detail table, the company ID, this header
   * and the export.
   */
  private StockWarningContainer stockWaringContainer;

  public StockWarningHeaderPanel(StockWarningContainer stockWaringContainer_) {
    this.stockWaringContainer = stockWaringContainer_;
  }

  /*
   * initialize all the components
   */
  protected void initComponents() {
    // Clearing old children lets repeated calls rebuild the form instead of stacking copies. Every
    // field and button is created anew, so earlier input is discarded.
    removeAll();
    // Must run before layoutComponents, because the layout methods add the components created here
    // and would otherwise add nulls.
    constructComponents();

    layoutComponents();
  } // initComponents

  /* initialize the components */
  private void constructComponents() {
    //产品货号
    labelProductNo = new SBTPrompt("产品货号");
    productNo = new TextInputLine(12);
    //库存预警上限
    labelToplimitCount = new SBTPrompt("库存预警上限");
    toplimitCount = new TextInputLine(12);
  //库存预警下限
    labelLowerlimitCount = new SBTPrompt("库存预警下限");
    lowerlimitCount = new TextInputLine(12);
    //数量
    labelqty = new SBTPrompt("数量");
    qty = new TextInputLine(12);

    // The "(F1)" in the label matches the container's shortcut, which clicks this button.
    btnSubmit = new SBTImageButton("查询(F1)");
    btnSubmit.setName("查询");
    btnSubmit.setToolTipText("库存预警查询");
    btnSubmit.setActionCommand("库存预警查询");
    btnSubmit.addActionListener(getStockWarningDetailActionListener());
    
    btnExport = new SBTImageButton("导出");
    btnExport.setName("导出");
    btnExport.setToolTipText("导出预警查询数据");
    btnExport.setActionCommand("导出预警查询数据");
    btnExport.addActionListener(getExportActionListener());
  } // end constructComponents

  /*
   * layout all the components
   */
  private void layoutComponents() { 
    this.setLayout(new BorderLayout());
    add(this.getMainPanel(), BorderLayout.CENTER);
  } // end layoutComponents


  /**
   * get the Main Panel for the page
   * 
   * @return SBTClientPanel
   */
  protected SBTClientPanel getMainPanel(){
    SBTClientPanel mainPanel = new SBTClientPanel();
    // Stacks the condition grid, vertical glue and the button row from top to bottom; the glue
    // absorbs spare height, so the buttons stay at the bottom.
    BoxLayout  theBoxLayout_ = new BoxLayout(mainPanel,BoxLayout.Y_AXIS);
    mainPanel.setLayout(theBoxLayout_);
    mainPanel.add(getBasicConditionPanel());
    mainPanel.add(Box.createVerticalGlue());
    SBTClientPanel panel_ = new SBTClientPanel();
    panel_.add(getButtonPanel());
    mainPanel.add(panel_);

    ShapedPanel  shapedPanel = new ShapedPanel(mainPanel,GF.CONTENT_IMAGE.upLeftIcon,
        GF.CONTENT_IMAGE.upRightIcon, GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
        GF.CONTENT_IMAGE.downRightIcon,GF.CONTENT_IMAGE.downCenterIcon,
        GF.CONTENT_IMAGE.centerLeftIcon,GF.CONTENT_IMAGE.centerRightIcon);
    shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,GF.UI.COLOR_CONTENT_END);
    return shapedPanel;
  }


  /**
   * get the query and export button panel;
   * 
   * @return SBTClientPanel
   */
  protected SBTClientPanel getButtonPanel(){
    SBTClientPanel btnSubmitPanel = new SBTClientPanel();
    // Non-opaque, so the shaped panel's gradient shows behind the buttons.
    btnSubmitPanel.setOpaque(false);
    btnSubmitPanel.add(btnSubmit);
    btnSubmitPanel.add(btnExport);
    return btnSubmitPanel;
  }


  /**
   * Set fixed size for a JComponent
   * 
   * @param theComponent_ JComponent
   * @param theDim_
   */
  private void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
    // With equal preferred and maximum sizes, a BoxLayout parent will not stretch the component
    // beyond this size.
    theComponent_.setPreferredSize(theDim_);
    theComponent_.setMaximumSize(theDim_);
  } // setTabbedPaneSize


  /**
   * get the basic condition panel for the stock warning query
   * 
   * @return SBTClientPanel
   */
  private SBTClientPanel getBasicConditionPanel() {
    SBTClientPanel theRtnPanel_ = new SBTClientPanel();
    theRtnPanel_.setOpaque(false);
    
    // set the layout manager
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object serves every cell and only gridwidth changes between calls; this
    // works because makeField registers a copy of the current values.
    GridBagConstraints c = new GridBagConstraints();
    Insets cellspacing_ = new Insets(2, 2, 2, 2);
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // Widens each component by 40 pixels beyond its minimum width and heightens it by 2.
    c.ipadx = 40;
    c.ipady = 2;
    c.insets = cellspacing_;

    // set the size
    setTabbedPaneSize(theRtnPanel_,theQueryPaneDim);

    theRtnPanel_.setLayout(gridbag);
    
    // Each label and each input spans two columns. After two label/input pairs, an empty label
    // with REMAINDER closes the row. Row one holds product number and quantity; row two holds the
    // upper and lower limits.
    c.gridwidth = 2;

    // product No.
    productNo.setName("产品货号");
    makeField(theRtnPanel_, labelProductNo, gridbag, c);
    makeField(theRtnPanel_, productNo, gridbag, c);

    // quantity
    qty.setName("数量");
    makeField(theRtnPanel_, labelqty, gridbag, c);
    makeField(theRtnPanel_, qty, gridbag, c);

    c.gridwidth = GridBagConstraints.REMAINDER;
    makeField(theRtnPanel_ , new SBTLabel(), gridbag, c);

    c.gridwidth = 2;
    
    // upper limit
    toplimitCount.setName("库存预警上限");
    makeField(theRtnPanel_, labelToplimitCount, gridbag, c);
    makeField(theRtnPanel_, toplimitCount, gridbag, c);

    // lower limit
    lowerlimitCount.setName("库存预警下限");
    makeField(theRtnPanel_, labelLowerlimitCount, gridbag, c);
    makeField(theRtnPanel_, lowerlimitCount, gridbag, c);
    
    c.gridwidth = GridBagConstraints.REMAINDER;
    makeField(theRtnPanel_ , new SBTLabel(), gridbag, c);
    
    return theRtnPanel_;
  } // end getBasicConditionPanel()

  /**
   * @param theContainer_ Container
   * @param theField_ JComponent
   * @param gridbag_ LayoutManager
   * @param c_ GridBagConstraints
   */
  private void makeField(Container theContainer_, JComponent theField_,GridBagLayout gridbag_,
      GridBagConstraints c_) {
    // GridBagLayout.setConstraints stores a clone, so the caller can keep changing the shared
    // constraints afterwards.
    gridbag_.setConstraints(theField_, c_);
    theContainer_.add(theField_);
  } // end makeField


  /**
   * get the stock warning query condition
   */
  public Document getInventoryQueryStr() {
    // Produces a root element holding a single queryString element whose attributes carry the user
    // ID and the four inputs. No validation is done here, so limits and quantity are sent as
    // typed, after GF.encodeToStr.
    Element root = new Element("root");
    Document dom = new Document(root);
    String productNo_ = GF.encodeToStr(productNo.getText());
    String toplimitCount_ = GF.encodeToStr(toplimitCount.getText());
    String lowerlimitCount_ = GF.encodeToStr(lowerlimitCount.getText());
    String qty_ = GF.encodeToStr(qty.getText());
    
    Element e = new Element("queryString");
    // The user ID travels in the document, while the company ID is added to the request URL by the
    // query listener.
    e.addAttribute("loginUserID", String.valueOf(SBTCtapi.getLoginUserID()));
    e.addAttribute("productNo", productNo_);
    e.addAttribute("toplimitCount", toplimitCount_);
    e.addAttribute("lowerlimitCount", lowerlimitCount_);
    e.addAttribute("qty", qty_);
    root.addContent(e);
    return dom;
  } // end getInventoryQueryStr


  public SBTButton getBtnSubmit() {
    return btnSubmit;
  }

  public void setBtnSubmit(SBTButton btnSubmit) {
    this.btnSubmit = btnSubmit;
  }
  
  private AsynActionListener getExportActionListener() {
    // Export happens directly inside prepareAction, and this listener overrides no background
    // step; it returns false where the query listener returns true.
    AsynActionListener theOnlyInstance = new AsynActionListener() {

      public boolean prepareAction(ActionEvent e) {
        stockWaringContainer.export();
        return false;
      }
    };
    return theOnlyInstance;
  } 
  
  private AsynActionListener getStockWarningDetailActionListener() {
    AsynActionListener theOnlyInstance = new AsynActionListener() {

      // Written by the background step and read by the completion step, so the completion step
      // depends on the post having run first.
      private CSTObject cstObject;

      public boolean prepareAction(ActionEvent e) {
        return true; //prepare, return true
      }

      public void doActionInBackground(ActionEvent e) {
        // The action code, mode and company ID travel in the URL, and the query document is sent
        // as the post data. The document is built from the header reached through the container,
        // which is this panel when the container created it.
        cstObject = SbtHttpComm.getPostResult("18011&mode=stockwaringstat&companyID="
            + stockWaringContainer.getCompanyID(),
            stockWaringContainer.theStockWarningHeaderPanel
                .getInventoryQueryStr());
      }

      public void doneBackgroundJob(ActionEvent e) {
        JStockWarningTable table = stockWaringContainer.theStockWarningDetailPanel
            .getJTableObject();

        // A missing return object shows an error prompt in an empty table and returns before the
        // table is made read-only or the totals are refreshed.
        if (cstObject.getReturnObject() == null) {
          table.showEmptyTableWithPrompt("系统错误，请重新再试一遍。如还有错误，请与客服人员联系。");
          return;
        }
        // Any non-null return object is cast to a table data vector; an object of another type
        // fails here with ClassCastException.
        TableDataVector<?> rtn = (TableDataVector<?>) cstObject
            .getReturnObject();
        table.modifyTable(rtn);

        // Results become read-only after loading, and updateTotal reads the product and inventory
        // totals only after the new rows are in the table.
        table.setEditable(false);
        stockWaringContainer.theStockWarningDetailPanel.updateTotal();
      }

      public java.lang.String getWaitingPrompt(ActionEvent e) {
        return "正在查询库存预警。。。";
      }
    };
    return theOnlyInstance;
  }
}
