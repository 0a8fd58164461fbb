/*
 * Builds the condition form for the suggested-replenishment query and sends it to the server.
 * initComponents creates the fields, then wraps them with a single search button in a shaped
 * content panel; the constructor only stores the parent container, so initComponents must run
 * before the panel is shown. Clicking the button runs an AsynActionListener. It checks that a
 * store is chosen and asks the container's theTopPanel for the query XML through getQueryDom. It
 * then shows a loading prompt in the container's bottom table, posts the document in the
 * background and passes the returned AskSupplyResultObject to the bottom panel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.transport.AskSupplyResultObject;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

public class AskSupplyConditionPanel 
extends SBTClientPanel
{

	public static final String SEARCH="生成建议补货单";
	
	public static final String GEN_PURCHASEORDER = "生成采购单";
	public static final String GEN_ATTEMPERORDER = "生成调拨单";
	public static final String GEN_SALESORDER = "生成销售单";
	public static final String GEN_SUPPLYORDER = "生成补货单";
	public static final String EXPORT = "导出";
	
	 
	private static final long serialVersionUID = 20071205L;
 
	private CacheDataCombobox prdBrandCombox = null;
	private CacheDataCombobox yearCombox = null;
	private CacheDataCombobox seasonCombox = null;
 
	private DateField beginDate;//统计的开始日期
	private DateField endDate;//统计的结束日期

	private SBTComboBox cbDist;//零售店		
	private CacheDataCombobox cbProductType;//产品类别	 
	private TextInputLine txtProductNo; //产品货号
	
	 
	/**
	 * The query listener reads this container's theTopPanel and bottom panel, and the create and
	 * export listeners call straight into it.
	 */
	private AskSupplyContainer parentContainer;
	 
	public AskSupplyConditionPanel(
			AskSupplyContainer parentContainer)
	{
		this.parentContainer=parentContainer;
		
	}
	  
	/**
	 * Fields are created before layout because layoutComponents places the very objects
	 * initSearchComponents assigns.
	 */
	protected void initComponents() 
	{
		this.initSearchComponents();
	 
		this.layoutComponents();
	}
	
	protected void initSearchComponents()
	{
		//日期;
		beginDate	= new DateField(1);
		endDate		= new DateField(2);

		txtProductNo=new TextInputLine();
		txtProductNo.setName("产品货号");
		
 		 if(SBTCtapi.isRetailSystem())//零售系统：搜索条件补货系统为零售店本身
		 {
			 cbDist=new SBTComboBox();
			 // Keyed by the login company user ID, which getQueryDom later sends as customerID.
			 cbDist.InsertItemAt(SBTCtapi.getLoginCompanyUserID(),SBTCtapi.getLoginCompanyName());
		 }
		 else //分销系统：搜索条件补货系统为分销店
		 {
			 cbDist = SBTCtapi.getDistCompanyRetailCombox(SBTCtapi.getLoginCompanyUserID());
		 }			 
		 cbDist.setName("零售店");
		 
		 cbProductType = SelectConfig.getProductCategoryCombox();
		 cbProductType.setName("产品类别");
		 cbProductType.setSelectAll("");
		 
		 prdBrandCombox= SelectConfig.getPrdBrandCombox();
		 prdBrandCombox.setName("产品品牌"); 		
		 
		 yearCombox= SelectConfig.getYearCombox();
		 yearCombox.setName("产品年份");
		 
		 seasonCombox= SelectConfig.getSeasonCombox();
		 seasonCombox.setName("产品季节");
	}


	/**
	 * Only the center panel, conditions plus button row, is placed, and BorderLayout.CENTER lets
	 * it fill this panel.
	 */
	protected void layoutComponents() 
	{
		setLayout(new BorderLayout());
		add(getCenterPanel(),BorderLayout.CENTER);
	 
	}
	
	 
	/**
	 * Wraps a title label in a ShapedPanel drawn with the top image set and top gradient colours.
	 */
	protected SBTClientPanel getTopPanel() 
	{						
		SBTClientPanel topPanel = new SBTClientPanel();

		SBTLabel titleLabel  = new SBTLabel(" 建 议 补 货 查 询 ");	
		topPanel.add(titleLabel);

		ShapedPanel shapedPanel = new ShapedPanel(
				topPanel,
				GF.TOP_IMAGE.upLeftIcon,  GF.TOP_IMAGE.upRightIcon,GF.TOP_IMAGE.upCenterIcon,
				GF.TOP_IMAGE.downLeftIcon,GF.TOP_IMAGE.downRightIcon,GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon,GF.TOP_IMAGE.centerRightIcon
		);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}
 
	/**
	 * Conditions fill the middle and the button row sits south of them; the whole is framed by a
	 * ShapedPanel using the content images and gradient.
	 */
	protected SBTClientPanel getCenterPanel()
	{						
		SBTClientPanel centerPanel = new SBTClientPanel();//主要的查询条件面板
		SBTClientPanel searchConditionPanel = getMainConditionPanel();  
 
		centerPanel.setLayout(new BorderLayout());  
		centerPanel.add(searchConditionPanel,BorderLayout.CENTER); 
		centerPanel.add(getButtonPanel(),BorderLayout.SOUTH); 
		 
		ShapedPanel shapedPanel = new ShapedPanel(
				centerPanel,
				GF.CONTENT_IMAGE.upLeftIcon,GF.CONTENT_IMAGE.upRightIcon,GF.CONTENT_IMAGE.upCenterIcon,
				GF.CONTENT_IMAGE.downLeftIcon,GF.CONTENT_IMAGE.downRightIcon,GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,GF.CONTENT_IMAGE.centerRightIcon
		);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	/**
	 * Each call makes a new search button with its own new query listener.
	 */
	protected final SBTSimplePanel  getButtonPanel()
	{
		SBTSimplePanel buttonPanel = new SBTSimplePanel();
		buttonPanel.setOpaque(false);
		SBTButton btnSearch = new SBTImageButton(SEARCH);
		btnSearch.addActionListener(getActionListenerQuery());
		buttonPanel.add(btnSearch);
		return buttonPanel;
	}
 
	/**
	 * Rows are each ended by a full-width empty SBTPrompt: a blank spacer; begin date, end date,
	 * store; product no, category, brand; year, season. The 20-pixel left inset spaces every
	 * prompt and field apart.
	 */
	protected SBTClientPanel getMainConditionPanel()
	{						
		SBTClientPanel searchConditionPanel = new SBTClientPanel();

		searchConditionPanel.setOpaque(false);
		GridBagLayout gridbag = new GridBagLayout();	
		searchConditionPanel.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 20, 0, 0);
		c.gridwidth 	= 1;
		

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel,new SBTPrompt(),gridbag,c);
		   
		c.gridwidth = 1; 		
		// The date fields get explicit prompts because no name is set on them for makeLabeledField
		// to use.
		SBTPrompt labBegineDate = new SBTPrompt("开始时间：");	 
		this.makeField(searchConditionPanel,labBegineDate,gridbag,c);
		this.makeField(searchConditionPanel,beginDate,gridbag,c); 	
		SBTPrompt labEndDate = new SBTPrompt("结束时间：");	 
		this.makeField(searchConditionPanel,labEndDate,gridbag,c);
		this.makeField(searchConditionPanel,endDate,gridbag,c); 	
		 
		makeLabeledField(searchConditionPanel,cbDist,gridbag,c);
		   
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel,new SBTPrompt(),gridbag,c);  
		c.gridwidth = 1; 		
		 
		makeLabeledField(searchConditionPanel,txtProductNo,gridbag,c);			
		makeLabeledField(searchConditionPanel,cbProductType,gridbag,c);			
		makeLabeledField(searchConditionPanel,prdBrandCombox,gridbag,c);
		 
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel,new SBTPrompt(),gridbag,c); 
		c.gridwidth = 1; 
		makeLabeledField(searchConditionPanel,yearCombox,gridbag,c);			 
		makeLabeledField(searchConditionPanel,seasonCombox,gridbag,c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel,new SBTPrompt(),gridbag,c); 
		
		return searchConditionPanel;
	}
 
	/**
	 * Returns the first problem found, missing begin date before missing end date, or null when
	 * both dates are set.
	 */
	protected String validateQuery()
	{
		String errorMsg = null;
		Date sdateBegin = beginDate.getDate();
		Date sdateEnd = endDate.getDate();
		if(sdateBegin == null)
		{					 
			errorMsg="请选择开始时间!";
			return errorMsg;
		}
		if(sdateEnd == null)
		{
			errorMsg="请选择结束时间!";
			return errorMsg;
		}
		return errorMsg;
	}
	
 	
    /**
     * With both dates the text is 零售时间为： + begin + " 到 " + end; with only begin it is the prefix
     * plus begin; with no begin the end date is ignored, the text stays the bare prefix and the
     * check below turns it into an empty string.
     */
    public String getDateStringForSearch()
	{
		String timeSelect_; 
		timeSelect_ = "零售时间为：";
		Date begin = beginDate.getDate();		
		if(begin != null )
		{
			timeSelect_ = timeSelect_ + begin.toLocaleString();
		}		
		Date end = endDate.getDate();		
		if( begin != null && end!=null )
		{
			timeSelect_ = timeSelect_ + " 到 ";
			timeSelect_ =timeSelect_+ end.toLocaleString();
		}			
		// no date chosen: nothing to show
		if(timeSelect_.equals("零售时间为："))
		{
			timeSelect_="";
		}
		return timeSelect_;
	}
	
	/**
	 * Shows a warning and returns null when validation fails. Otherwise dateBegin, dateEnd,
	 * productNo and loginCompanyID are always set, while customerID, productType, year, brand and
	 * season appear only for a real choice.
	 */
	public Document getQueryDom()
	{
		String validateStr = validateQuery();
		if(!GF.isBlank(validateStr ))
		{
			FunctionWindow.displayWarningMesg(validateStr);
			return null;
		}			
 
		String sdateBegin  = GF.datePartString(beginDate.getDate());
		String sdateEnd = GF.datePartString(endDate.getDate());		
		
		// Trimmed before encoding so leading and trailing spaces never reach the query.
		String productNo =  GF.encodeToStr(txtProductNo.getText().trim());

		// Each combo is expected to hold Integer keys; a key of another type would throw
		// ClassCastException here.
		Integer scustomerID = (Integer)cbDist.getSelectedItemKey();
		Integer year = (Integer)yearCombox.getSelectedItemKey();
		Integer brand = (Integer)prdBrandCombox.getSelectedItemKey();
		Integer season = (Integer)seasonCombox.getSelectedItemKey();
		Integer sproductType = (Integer)cbProductType.getSelectedItemKey();

		Element root = new Element("root"); 
		Document dom = new Document(root);  

		root.addAttribute("dateBegin",sdateBegin);
		root.addAttribute("dateEnd",sdateEnd);
		root.addAttribute("productNo",productNo);
		
		addValueToRootElement(root,"customerID",scustomerID);
		addValueToRootElement(root,"productType",sproductType);
		addValueToRootElement(root,"year",year);
		addValueToRootElement(root,"brand",brand);
		addValueToRootElement(root,"season",season);
		
		root.addAttribute("loginCompanyID",Integer.toString(SBTCtapi.getLoginCompanyUserID()));
		return dom;
	}
	
	/**
	 * Leaves out null and the select-all and select-blank keys, so choosing all years adds no year
	 * attribute, while a brand key of 5 becomes brand="5".
	 */
	private void addValueToRootElement(Element root,String property_name,Integer value)
	{
		if(value != null && value.intValue() != SBTSelectionItem.SELECT_ALL_KEY.intValue()
				&& value.intValue() !=  SBTSelectionItem.SELECT_BLANK_KEY.intValue())
		{
			root.addAttribute(property_name,String.valueOf(value));
		}  
	} 
	
	/**
	 * GridBagLayout.setConstraints stores a copy of c_, so callers can change gridwidth between
	 * calls without moving components already added.
	 */
	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * Adds an SBTPrompt showing the field's name, then the field, both with the same constraints;
	 * a ValueChangedComponent also passes its required flag to the prompt.
	 */
	protected void makeLabeledField(
			Container theContainer_,
			JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		SBTPrompt Label = new SBTPrompt(theField_.getName());

		if(theField_ instanceof ValueChangedComponent )
		{
			ValueChangedComponent v = (ValueChangedComponent)theField_;
			Label.setRequired(v.isRequired());
		}

		makeField(theContainer_, Label, gridbag_, c_);
		makeField(theContainer_, theField_, gridbag_, c_);
	}
 
	/**
	 * Preferred and maximum size are set to the same dimension, so a layout that honours maximum
	 * size won't stretch the component past theDim_.
	 */
	protected void setTabbedPaneSize(JComponent theComponent_,Dimension theDim_)
	{		
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}
 
	/**
	 * The listener's three methods share state through its two fields: prepareAction fills
	 * queryConditionDom, doActionInBackground posts it and stores the reply, and doneBackgroundJob
	 * unpacks that reply.
	 */
	private AsynActionListener getActionListenerQuery() {
		AsynActionListener rtn = new AsynActionListener() {
			private Document queryConditionDom;
			private CSTObject cstObjectReturnedFromServer;
			public boolean prepareAction(ActionEvent e) 
			{
	 
				// A store key of -1 counts as no store chosen and stops the query with an error
				// before any document is built.
				if( ((Integer)cbDist.getSelectedItemKey()).intValue() == -1 )
				{
					FunctionWindow.displayErrorMesg("请选择零售店！");
					return false;
				}
				
				queryConditionDom=parentContainer.theTopPanel.getQueryDom();
				if(queryConditionDom != null)
				{
				 
					// The loading prompt appears only once a valid query document exists.
					parentContainer.getNewBottomPanel().getListTable().showLoadingPrompt();
					return true;
				}
				else
				{
					return false;
				}
			}

			public void doActionInBackground(ActionEvent e) {
				// Posts the query XML under action 18044 with mode askStatSearch.
				cstObjectReturnedFromServer = SbtHttpComm.getPostResult(
						"18044&mode=askStatSearch", queryConditionDom);
			}

			public void doneBackgroundJob(ActionEvent e) 
			{
				AskSupplyResultObject resultObj =(AskSupplyResultObject) cstObjectReturnedFromServer.getReturnObject();
				parentContainer.getNewBottomPanel().setSearchResult(resultObj);
			}
		};
		return rtn;
	}
	
	
	
	/**
	 * Calls the container's createNewAttemper inside prepareAction and returns false; the
	 * purchase, sales and supply listeners below follow the same pattern.
	 */
	private AsynActionListener getActionListenerMakeNewAttemper()
	{
		AsynActionListener rtn = new AsynActionListener()
		{
			public boolean prepareAction(ActionEvent e)
			{	 
				parentContainer.createNewAttemper();
				return false;
			}		 
		};
		return rtn;
	} 
	
	private AsynActionListener getActionListenerMakeNewPurchaseOrder()
	{
		AsynActionListener rtn = new AsynActionListener()
		{
			public boolean prepareAction(ActionEvent e)
			{	 
				parentContainer.createNewPurchase();
				return false;
			}		 
		};
		return rtn;
	}
	
	private AsynActionListener getActionListenerMakeNewSalesOrder()
	{
		AsynActionListener rtn = new AsynActionListener()
		{
			public boolean prepareAction(ActionEvent e)
			{	 
				parentContainer.createNewSales();
				return false;
			}		 
		};
		return rtn;
	}
	
	private AsynActionListener getActionListenerMakeNewSupplyOrder()
	{
		AsynActionListener rtn = new AsynActionListener()
		{
			public boolean prepareAction(ActionEvent e)
			{	 
				parentContainer.createNewSupply();
				return false;
			}		 
		};
		return rtn;
	} 
	
	/**
	 * Export goes to the container's exportToExcel in the same way, from prepareAction with a
	 * false return.
	 */
	private AsynActionListener getActionListenerExport2Excel()
	{
		AsynActionListener rtn = new AsynActionListener()
		{
			public boolean prepareAction(ActionEvent e)
			{	 
				parentContainer.exportToExcel();
				return false;
			}		 
		};
		return rtn;
	} 
}
