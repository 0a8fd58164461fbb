/*
 * Builds the query form for the inventory history screen and sends its search. initComponents
 * first constructs the labels, fields and buttons, then lays them out. The layout step also
 * creates the shared GridBag layout and constraints that the condition panel uses, so the two
 * steps must keep that order. The query button posts two things through SbtHttpComm in the
 * background, the container's query string and an XML document built from the form, and then hands
 * the reply to the container's showOrderList. The export button calls the container's export
 * directly.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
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
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 历史帐查询条件面板
 */
public class InventoryHistListHeaderPanel extends SBTClientPanel
{

  public static final String QUERYHISTLIST = "历史帐查询";
  //单据号标签
  private SBTLabel labelOrderNO;
  //单据号输入行
  private TextInputLine orderNOInputLine;
  private SBTLabel businessTypeLabel;
  //业务类型
  private SBTComboBox businessTypeCB;
  //经办人 
  private SBTLabel operateLabel;
  //经办人 combo
  private SBTComboBox operaterCB;
  //制单开始日期Label
  private SBTLabel labelCreateDateFrom;
  //制单开始日期 DateField
  private DateField createDateFrom;
  //制单截止日期Label
  private SBTLabel labelCreateDateTo;
  //制单截止日期 DateField
  private DateField createDateTo;
  //查询button
  private SBTButton btnSubmit;
  //导出button
  private SBTButton btnExport;
  //GridBagLayout布局类
  private GridBagLayout gridbag;
  /**
   * This constraints object is shared: each makeField call reads its current values, and gridwidth
   * is changed between calls to end rows.
   */
  private GridBagConstraints c;
  private Dimension theQueryPaneDim;

  //历史帐查询容器
  private InventoryHistListContainer invHistListContainer;
  
  /**
   * The constructor only stores the container; no component exists until initComponents runs.
   */
  public InventoryHistListHeaderPanel(InventoryHistListContainer invHistListContainer)
  {
    this.invHistListContainer = invHistListContainer;
  }

  protected void initComponents()
  {
    //初始化界面
    constructComponents();

    //开始布局
    layoutComponents();

  }

  private void constructComponents()
  {
    labelOrderNO = new SBTLabel("单据号：");
    orderNOInputLine = new TextInputLine();
    orderNOInputLine.addActionListener(getOrderNoInputActionListener());

	businessTypeLabel = new SBTLabel("业务类型：");
	businessTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	businessTypeCB = SelectConfig.getOperationTypeCombox();
    businessTypeCB.setSelectAll("所有业务类型");

    labelCreateDateFrom = new SBTLabel("制单日期 从：");
    createDateFrom = new DateField(1);
    labelCreateDateTo =new SBTLabel("到：");
    createDateTo = new DateField(2);
	
    operateLabel=new SBTLabel("经办人：");
    operaterCB = new SBTComboBox();
    // The operator list is loaded for the logged-in company, the same ID the container sends in
    // its query string.
    operaterCB = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
    operaterCB.setSelectAll("所有制单人");
    
    btnSubmit = new SBTImageButton("查询");
    btnSubmit.setToolTipText("库存查询");
    //给btnSubmit加监听器
    btnSubmit.addActionListener(getSubmitSearchActionListener());
    
    btnExport = new SBTImageButton("导出");
    btnExport.setToolTipText("导出查询数据");
    //给btnExport加监听器
    btnExport.addActionListener(getExportActionListener());
    
  }
  
  private void layoutComponents()
  {
    removeAll();
    gridbag = new GridBagLayout();
    // These objects are created here, not in the condition panel, because getCenterPanel, called
    // at the end of this method, lays out the fields with them.
    c = new GridBagConstraints();// 定义一个GridBagConstraints，
    Insets cellspacing_ = new Insets(2, 2, 2, 2);
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // These are the defaults for every field: no stretching or extra weight, 2-pixel internal
    // padding and 2-pixel spacing on each side. getOrderConditionPanel then switches fill to
    // horizontal.
    c.ipadx = 2;
    c.ipady = 2;
    c.insets = cellspacing_;
    setLayout(new BorderLayout());
    add(getCenterPanel(), BorderLayout.CENTER);
  }

/**
   * 产生顶部带标题的面板
   *
   * @return 顶部带标题的面板
   */
  protected SBTClientPanel getTopPanel()
  {
    SBTClientPanel topPanel = new SBTClientPanel();
    SBTLabel titleLabel = new SBTLabel(" 历 史 账 查 询 ");
    topPanel.add(titleLabel);
    ShapedPanel shapedPanel = new ShapedPanel(
      topPanel, GF.TOP_IMAGE.upLeftIcon,
      GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon,
      GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon,
      GF.TOP_IMAGE.downCenterIcon, GF.TOP_IMAGE.centerLeftIcon,
      GF.TOP_IMAGE.centerRightIcon);
    shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,
                                GF.UI.COLOR_TOP_END);
    return shapedPanel;
  }
  
  protected SBTClientPanel getCenterPanel()
  {
      SBTClientPanel centerPanel = new SBTClientPanel();
      BoxLayout theBoxLayout_ = new BoxLayout(centerPanel, BoxLayout.Y_AXIS);
      centerPanel.setLayout(theBoxLayout_);
      //把条件面板和按钮面板加到centerPanel中去
      centerPanel.add(getOrderConditionPanel());
      // The vertical glue between the condition panel and the buttons takes up any extra height,
      // so the buttons stay at the bottom.
      centerPanel.add(Box.createVerticalGlue());
      centerPanel.add(getButtonPanel());
      ShapedPanel shapedPanel = new ShapedPanel(
        centerPanel,GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon,
        GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
        GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon,
        GF.CONTENT_IMAGE.centerLeftIcon, GF.CONTENT_IMAGE.centerRightIcon);
      shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
                                  GF.UI.COLOR_CONTENT_END);
      return shapedPanel;
  }
  
  protected SBTClientPanel getButtonPanel()
  {
	  SBTClientPanel btnSubmitPanel = new SBTClientPanel();
	  btnSubmitPanel.setOpaque(false);
	  btnSubmitPanel.add(btnSubmit);
	  btnSubmitPanel.add(btnExport);
	  return btnSubmitPanel;
  }
  
  private void setTabbedPaneSize(JComponent theComponent_,
                                 Dimension theDim_)
  {
    // Setting the maximum size as well as the preferred size stops the Y-axis BoxLayout from
    // stretching the panel beyond it.
    theComponent_.setPreferredSize(theDim_);
    theComponent_.setMaximumSize(theDim_);
  }

  /**
   * 产生查询条件输入面板
   */
  private SBTClientPanel getOrderConditionPanel()
  {
    SBTClientPanel theRtnPanel_ = new SBTClientPanel();
    theRtnPanel_.setOpaque(false);
    //设置gridbag布局类
    theRtnPanel_.setLayout(gridbag);
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;

	makeField(theRtnPanel_, this.labelOrderNO, gridbag, c);
	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the order number field ends its row.
	// The three rows are the order number label and field; the date-from label, date, "to" label
	// and date; and the business type label and combo, then the operator label and combo.
	c.gridwidth = 0;
	makeField(theRtnPanel_, this.orderNOInputLine, gridbag, c);

	c.gridwidth = 1;
	makeField(theRtnPanel_, this.labelCreateDateFrom, gridbag, c);
	makeField(theRtnPanel_, this.createDateFrom, gridbag, c);
	makeField(theRtnPanel_, this.labelCreateDateTo, gridbag, c);
	c.gridwidth = 0;
	makeField(theRtnPanel_, this.createDateTo, gridbag, c);	
	
	c.gridwidth = 1;
	makeField(theRtnPanel_, this.businessTypeLabel, gridbag, c);
	makeField(theRtnPanel_, this.businessTypeCB, gridbag, c);	
	makeField(theRtnPanel_, this.operateLabel, gridbag, c);
	c.gridwidth = 0;
	makeField(theRtnPanel_, this.operaterCB, gridbag, c);
    
    setTabbedPaneSize(theRtnPanel_, theQueryPaneDim);
    return theRtnPanel_;
  }

  private void makeField(Container theContainer_,
						  JComponent theField_,
						  GridBagLayout gridbag_,
						  GridBagConstraints c_)
  {
	// GridBagLayout stores a copy of the constraints, so changing the shared object afterwards
	// does not affect fields already added.
	gridbag_.setConstraints(theField_, c_);
	theContainer_.add(theField_);
  }
  
	public org.jdom.Document getInventoryHistoryListQueryStr()
	{
		//组查询元素，<queryString/>
		org.jdom.Element root = new org.jdom.Element("root");
		Document dom = new Document(root);
		
		// Text values pass through GF.encodeToStr and dates through GF.datePartString before they
		// go into the XML.
		String orderNo_ = GF.encodeToStr(this.orderNOInputLine.getText());
		String businessType_ = GF.encodeToStr(this.businessTypeCB.getSelectedItemKey());
		String timeCreatedBegin_ = GF.datePartString(this.createDateFrom.getDate());
		String timeCreatedEnd_ = GF.datePartString(this.createDateTo.getDate());
		String opreator_ = GF.encodeToStr(this.operaterCB.getSelectedItemKey());
		
		Element e = new Element("queryString");

		// The result is a root element holding one queryString element with the attributes
		// orderNo, operationType, opreator, timeCreatedBegin and timeCreatedEnd, and this document
		// is what the search posts.
		e.addAttribute("orderNo", orderNo_);
		e.addAttribute("operationType", businessType_);
		e.addAttribute("opreator", opreator_);
		e.addAttribute("timeCreatedBegin", timeCreatedBegin_);
		e.addAttribute("timeCreatedEnd", timeCreatedEnd_);

		root.addContent(e);
		
		return dom;
	}
  
	private AsynActionListener getExportActionListener()
	{
		return new AsynActionListener()
		{
			public boolean prepareAction(ActionEvent e)
		    {
		    	// Export runs directly in prepareAction, which returns false and defines no
		    	// background step, unlike the search listener.
		    	invHistListContainer.export();
		    	return false;
		    }
		};
	}
	
	private AsynActionListener getSubmitSearchActionListener()
	{		
		return new AsynActionListener()
		{
			// Carries the reply from the background step to doneBackgroundJob.
			private CSTObject cstObject;
			
			public boolean prepareAction(ActionEvent e)
			{
				// Unlike the other listeners in this class, this one returns true and defines both
				// a background step and a completion step.
				return true;
			}

			public void doActionInBackground(ActionEvent e)
			{
				// The form XML is read through the container's public header-panel field, which
				// the container's init set to this panel.
				cstObject = SbtHttpComm.getPostResult(invHistListContainer.getQueryStr(),invHistListContainer.theInventoryHistListHeadPanel.getInventoryHistoryListQueryStr());
			}
			
			public void doneBackgroundJob(ActionEvent e)
			{
				// All checking of the reply is left to showOrderList, which shows an empty table
				// with a prompt when the reply has no return object.
				invHistListContainer.showOrderList(cstObject);
			}
		};
	}


	private AsynActionListener getOrderNoInputActionListener()
	{
		return new AsynActionListener()
		{
			// The order-number field's action adds no work of its own: prepareAction only returns
			// false.
			public boolean prepareAction(ActionEvent e)
			{
				return false;
			}
		};
	}

	private static final long serialVersionUID = 20070304;

}
