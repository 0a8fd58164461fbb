/*
 * Builds the search-condition panel for replenishment queries and turns its inputs into an XML
 * document. Each input is created lazily by its getter and given a name that serves twice: as its
 * label text in the grid and as the attribute name under which getSearchCondition stores its
 * value. The layout stacks a title row, one row per field and a search button, with a read-only
 * HTML hint below them. The search button reuses the name and action listener of the search button
 * on the container's toolbar panel. The conditions and the whole panel are each wrapped in a
 * gradient ShapedPanel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

public class CheckSupplyConditionPanel extends SBTSimplePanel{
	/**
	 * Supplies the toolbar panel whose search action this panel's own search button shares.
	 */
	private final CheckSupplyContainer checkSupplyContainer;
	/** 单据号*/
	private TextInputLine txtInvOringNo;
	/** 分支机构 */
	private CacheDataCombobox distComboBox;
 
	
	//状态
	private SBTComboBox cbInvStatus; 
	//日期从
	private DateField invBeginDate; 
	//到
	private DateField invEndDate;   
	
	//产品货号
	private TextInputLine txtProductNo;
	
	private static final long serialVersionUID = 20100801L;
	
	public CheckSupplyConditionPanel(CheckSupplyContainer checkSupplyContainer_) {
		// The container must be assigned before initComponents, because building the layout
		// already reads its toolbar panel.
		checkSupplyContainer  = checkSupplyContainer_;
		initComponents();
	}
	/**
	 * Each lazy getter returns the same instance on every call, so the component placed in the
	 * layout is the one getSearchCondition later reads.
	 */
	private DateField getInvBeginDate(){
		if(invBeginDate==null){
			invBeginDate = new DateField(1);
			invBeginDate.setName("时间从");
		}
		return invBeginDate;
	}
	private DateField getInvEndDate(){
		if(invEndDate==null){
			invEndDate = new DateField(1);
			invEndDate.setName("到");
		}
		return invEndDate;
	}	
	private TextInputLine getProductNo(){
		if(txtProductNo == null){
			txtProductNo = new TextInputLine();
			txtProductNo.setName("产品货号");
		}
		return txtProductNo;
	}
	private TextInputLine getInvOringNo(){
		if(txtInvOringNo == null){
			txtInvOringNo = new TextInputLine();
			txtInvOringNo.setName("单据号");
		}
		return txtInvOringNo;
	}		
	private SBTComboBox getDistComboBox(){
		if(distComboBox==null){
			// The name given here is both the label text and the attribute under which the
			// selected branch's key is sent.
			distComboBox=SBTCtapi.getDistCombox();
			distComboBox.setName("单位名称");
			distComboBox.setSelectAll("选择全部");	
			distComboBox.setAddNewActionCommand("分支机构");
		}
		return distComboBox;		
	} 	
	public SBTComboBox getCbInvStatus(){
		if(cbInvStatus == null){
			cbInvStatus = new SBTComboBox();
			cbInvStatus.setName("状态");
			// Entries pair a key with display text; getSearchCondition sends the display text, not
			// the key.
			cbInvStatus.InsertItemAt("a001","已结束");
			cbInvStatus.InsertItemAt("a002","未确认");
			cbInvStatus.InsertItemAt("a003","未过帐");
			cbInvStatus.setSelectAll("全部");			
		}
		return cbInvStatus;
	}	
	public Document getSearchCondition(){
		Element root = new Element("root");
		Document dom = new Document(root);
		// Only the product number is trimmed before encoding; the other text values are encoded as
		// typed.
		root.addAttribute("产品货号", GF.encodeToTrimStr(getProductNo().getText()));
		root.addAttribute("单据号", GF.encodeToStr(getInvOringNo().getText()));
		root.addAttribute("单位名称", GF.encodeToStr(getDistComboBox().getSelectedItemKey()));
		root.addAttribute("状态", GF.encodeToStr(getCbInvStatus().getSelectedItemDisplay()));
		// The date range goes out as two attributes, each formatted by GF.datePartString.
		root.addAttribute("时间从", GF.datePartString(getInvBeginDate().getDate()));
		root.addAttribute("到", GF.datePartString(getInvEndDate().getDate()));
		return dom;
	}
	private void initComponents(){	
		setLayout(new BorderLayout());
		add(getCenterPanel(),BorderLayout.CENTER);		
	}
	private SBTSimplePanel getCenterPanel(){
		SBTSimplePanel centerPanel = new SBTSimplePanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(getMainConditionPanel(),BorderLayout.NORTH);		
		centerPanel.add(getDescPanel(),BorderLayout.CENTER);				
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 3));
		
		ShapedPanel shapedPanel = new ShapedPanel(centerPanel, 
				GF.CONTENT_IMAGE.upLeftIcon,
				GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon,
				GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
		return shapedPanel;		
	}
	protected void makeField(Container theContainer_, JComponent theField_, 
			GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}
	/**
	 * Puts a prompt carrying the field's name before the field, marking it required when the field
	 * is a ValueChangedComponent that reports itself required.
	 */
	protected void makeLabeledField(Container theContainer_, 
			JComponent theField_, GridBagLayout gridbag_, 
			GridBagConstraints c_) {
		SBTPrompt label = new SBTPrompt(theField_.getName());
		if(theField_ instanceof ValueChangedComponent){
			ValueChangedComponent v = (ValueChangedComponent)theField_;
			label.setRequired(v.isRequired());
		}
		makeField(theContainer_,label,gridbag_,c_);
		makeField(theContainer_, theField_, gridbag_, c_);
	}	
	private SBTSimplePanel getMainConditionPanel(){
		SBTSimplePanel osMainPanel = new SBTSimplePanel();
		osMainPanel.setOpaque(false);
		GridBagLayout gridbag	= new GridBagLayout();
		GridBagConstraints c	= new GridBagConstraints();
		c.fill					= GridBagConstraints.BOTH;
		c.weightx				= 1.0;
		c.ipadx					=2;
		c.ipady					=2;
		osMainPanel.setLayout(gridbag);			
		
		//标题
		c.fill				= GridBagConstraints.NONE;
		// REMAINDER makes the title fill a whole row by itself.
		c.gridwidth			= GridBagConstraints.REMAINDER;	
		SBTSimplePanel titlePanel = getTitlePanel();
		gridbag.setConstraints(titlePanel, c);
		osMainPanel.add(titlePanel);	
		
		//第二行
		ArrayList<JComponent> components = new ArrayList<JComponent>(6);
		components.add(getProductNo());
		components.add(getInvOringNo());
		components.add(getDistComboBox());
		components.add(getCbInvStatus());
		components.add(getInvBeginDate());
		components.add(getInvEndDate());
		c.fill			= GridBagConstraints.BOTH;
		c.gridwidth		= 1;	
		// addComponent closes a row after each field, so the six fields stack vertically in the
		// order they were added.
		for(int i=0;i<components.size();i++){
			addComponent(osMainPanel, components.get(i), gridbag, c);
		}
		// 按钮 --------------------------------
		SBTSimplePanel buttonPanel = new SBTSimplePanel();
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.setOpaque(false);
		
		CheckSupplyToolBarPanel toolBarPanel = checkSupplyContainer.getTheBarPanel();
		CustomImageButton toolBarButton = toolBarPanel.getBtnSearch();
		// This separate button carries the toolbar button's name and shares its listener, so both
		// start the same search.
		SBTImageButton searchButton = new SBTImageButton(toolBarButton.getName());
		searchButton.addActionListener(toolBarPanel.getSearchActionListener());
		
		buttonPanel.add(searchButton,BorderLayout.CENTER);
		c.gridwidth		= GridBagConstraints.REMAINDER;
		c.fill			= GridBagConstraints.NONE;
		gridbag.setConstraints(buttonPanel, c);
		osMainPanel.add(buttonPanel);	
		ShapedPanel shapedPanel = new ShapedPanel(osMainPanel, 
				GF.CONTENT_IMAGE.upLeftIcon,
				GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon,
				GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}
	/**
	 * GridBagLayout.setConstraints stores a copy of the constraints, so changing the shared c for
	 * each cell leaves cells already placed unchanged. Label and field take one column each with a
	 * top inset of 10. An empty label with REMAINDER then closes the row with a right inset of 10.
	 */
	private void addComponent(SBTSimplePanel osMainPanel,JComponent jc,GridBagLayout gridbag,GridBagConstraints c){
		c.gridwidth=1;	
		c.insets=new java.awt.Insets(10,6,6,0);
		makeLabeledField(osMainPanel,jc,gridbag, c);	
		c.gridwidth=GridBagConstraints.REMAINDER;	
		c.insets=new java.awt.Insets(0,6,6,10);
		makeField(osMainPanel,new SBTLabel(),gridbag,c);	
	}	
	private SBTSimplePanel getTitlePanel(){
		SBTSimplePanel titlePanel = new SBTSimplePanel();
		titlePanel.setOpaque(false);		
		titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		SBTLabel titleLabel = new SBTLabel(" 补货查询");
		titleLabel.setFont(new Font("黑体",Font.PLAIN, 16));
		titlePanel.add(titleLabel);		
		return titlePanel;
	}	
	private SBTHtmlEditorPane getDescPanel(){
		SBTHtmlEditorPane theDesc_ = new SBTHtmlEditorPane();			
		// The read-only hint tells the user to pick conditions, then to select and merge results
		// into a sales or transfer order.
		theDesc_.setEditable(false);
		theDesc_.setText("<html><body><font size=3 ><br><br>提示<br>⑴选中条件查询补货单 。"
				+"<br>⑵在查询结果表中，选中需要的补货单，进行合并，生成销售单或调拨单。"
		                  +"</font>"
				       +"</body></html>");
		return theDesc_;
	}
}
