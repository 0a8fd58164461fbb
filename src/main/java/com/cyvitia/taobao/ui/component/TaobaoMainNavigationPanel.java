/*
 * Builds the store navigation home screen as a lazily created singleton. The screen is a grid of
 * image buttons, a row of four feature cards, a notice and contact area, and beginner guide panels
 * read from an XML resource. initComponents first creates and sizes every toolbar button and reads
 * the guide document once, then hands off to the inherited initialization; layoutBackgoundPanel,
 * layoutBaseMenuPanel and getDesPanel override hooks of the parent navigation panel. Most large
 * buttons send their action command to the shared screen-change listener. Card buttons go to the
 * main panel's menu-bar listener, and guide buttons open the guide for their own XML node.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.HelpGuide.SBTGuideManager;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.ChangeScreenActionListener;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImagePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SharedModelDocumentTreePanel;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.taobao.bo.StoreTypeChangingListener;
import com.cyvitia.taobao.bo.TaobaoJXCMainPanel;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jdom.Document;
import org.jdom.Element;

public class TaobaoMainNavigationPanel extends JXCMainNavigationPanel {

	/**
	 * Command and component-name strings for the screens reachable from this panel. Several
	 * buttons below share one of these, so a click on either issues the same command; DEFAULT is
	 * an alias of TBPRODUCTMNG.
	 */
	public static final String JXCMANAGER = "实体店管理";
	public static final String TBPRODUCTMNG = "导入管理";
	public static final String TBORDERMNG = "库存调整";
	public static final String NAVIGEPAGE = "淘宝导航";
	public static final String HITSTAT = "流量统计";
	public static final String TBINVENTORYMNG = "淘宝库存管理";
	public static final String TBBIZMNG = "生意统计";
	public static final String TBSYSTEMMNG = "批量操作";
	public static final String DEFAULT = TBPRODUCTMNG;
	public static final String HOMEPAGE = "设为首页";
	
	/**
	 * Single shared instance, created on the first getTheInstance call and kept for the life of
	 * the class.
	 */
	private static TaobaoMainNavigationPanel instance ;
	
	/**
	 * Prefix of the login parameter key read by isAutoShowNaigationPanel; the screen name is
	 * appended to it.
	 */
	private static final String PREFIX_PARAMETER = "taobao_nav_";
	
	 
	 
	/**
	 * Large navigation buttons, each sized 150x419 in initToolBarContainerComponents.
	 */
	private TBMainButton navigProductMngBtn;
	private TBMainButton navigTradeMngBtn;
	private TBMainButton navigBusinessMngBtn;
	private TBMainButton navigBasicMngBtn;
	private TBMainButton navigHitMngBtn;

	/**
	 * Second group of screen buttons, sized 119x285, that reuse the commands of the large buttons;
	 * for example consignmentSearchBtn issues TBPRODUCTMNG like navigProductMngBtn.
	 */
	private TBMainButton consignmentSearchBtn;
	private TBMainButton navigConsignmentBtn;
	private TBMainButton consignmentPrintBtn;
	private TBMainButton navigExpressPrintBtn;
	private TBMainButton navigStockSearchBtn;
	
    /**
     * Arrow image buttons, all 38x24. arrowheadBtn uses a different image from the three
     * unArrowhead buttons, and none of them gets an action listener here.
     */
    private TBMainButton arrowheadBtn;
    private TBMainButton unArrowheadBtn;
    private TBMainButton unArrowheadBtn1;
    private TBMainButton unArrowheadBtn2;
    
    
	/**
	 * Created only when SBTTBapi.isSuper_manager is true during initialization; otherwise it stays
	 * null, which is why the sizing code checks it first.
	 */
	private TBMainButton navigEntityMngBtn; 
	
	/**
	 * Numbered image buttons with no listener; the first four are 57x58 and navigSimFive is 58x59.
	 */
	private TBMainButton navigSimOne;
	private TBMainButton navigSimTwo;
	private TBMainButton navigSimThree;
	private TBMainButton navigSimFour;
	private TBMainButton navigSimFive;
	private static final long serialVersionUID = 20080807L;

	/**
	 * Protected so that callers obtain the panel through getTheInstance or a subclass; the body is
	 * empty and all building happens in initComponents.
	 */
	protected TaobaoMainNavigationPanel() {
		
	}

	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static TaobaoMainNavigationPanel getTheInstance() {
		
		if(instance == null) {
			instance = new TaobaoMainNavigationPanel();
		}
		return instance ;
		
		
	}
	
	@Override
	public String getTitle() {
		return NAVIGEPAGE;
	}

	/**
	 * Returns the same constant as getTitle, so this screen's command and title are always equal.
	 */
	public String getCommand() {
		return NAVIGEPAGE;
	}
    /**
     * Both lists are filled together by parseRookieDocument, one entry per guide node, so index i
     * of the location list belongs to the panel at index i.
     */
    private List<Point> navigRookieDisplayLocation = new ArrayList<Point>();
    private List<JPanel> navigRookieDisplayPanel = new ArrayList<JPanel>();
     
	/**
	 * Toolbar buttons and guide panels are built first, so these fields are already set when the
	 * inherited initialization runs.
	 */
	@Override
	protected void initComponents() {
		
		initToolBarContainerComponents();
		super.initComponents();
	}
	/**
	 * Cache for getImportPanel. Unlike the other three cards, this one is built once and then
	 * reused.
	 */
	private SBTImagePanel importPanel;
	/**
	 * Initializing the toolbar container components
	 */
	private void initToolBarContainerComponents() {
       
		// Each large button gets the same treatment: command and name from the constants, a focus
		// image under IMAGE_PACK_PATH, focus change turned off, and the shared default
		// screen-change listener, which decides what the command opens.
		navigProductMngBtn = new TBMainButton();
		navigProductMngBtn.setActionCommand(TBPRODUCTMNG);
		navigProductMngBtn.setName(TBPRODUCTMNG);
		navigProductMngBtn.setFocusGainedImage(IMAGE_PACK_PATH+"NavigProductMng.jpg");
		navigProductMngBtn.setFocusChangeable(false);
		navigProductMngBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		
	
	navigTradeMngBtn = new TBMainButton();
	navigTradeMngBtn.setActionCommand(TBORDERMNG);
	navigTradeMngBtn.setName(TBORDERMNG);
	navigTradeMngBtn.setFocusGainedImage(IMAGE_PACK_PATH+"NavigTradeMng.jpg");
	navigTradeMngBtn.setFocusChangeable(false);
	navigTradeMngBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
	
	
	navigBusinessMngBtn = new TBMainButton();
	navigBusinessMngBtn.setActionCommand(TBBIZMNG);
	navigBusinessMngBtn.setName(TBBIZMNG);
	navigBusinessMngBtn.setFocusGainedImage(IMAGE_PACK_PATH+"NavigBusinessMng.jpg");
	navigBusinessMngBtn.setFocusChangeable(false);
	navigBusinessMngBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
	
	
    if(SBTTBapi.isSuper_manager){/**超级管理员才看的到*/
    	// The entity button uses StoreTypeChangingListener.Instance instead of the screen-change
    	// listener, so its click goes to that listener only.
    	navigEntityMngBtn = new TBMainButton();
    	navigEntityMngBtn.setActionCommand(JXCMANAGER);
    	navigEntityMngBtn.setName(JXCMANAGER);
    	navigEntityMngBtn.setFocusGainedImage(IMAGE_PACK_PATH+"NavigEntityMng.jpg");
    	navigEntityMngBtn.setFocusChangeable(false);
    	navigEntityMngBtn.addActionListener(StoreTypeChangingListener.Instance);
    }
   
    navigBasicMngBtn = new TBMainButton();
	 navigBasicMngBtn.setActionCommand(TBSYSTEMMNG);
	 navigBasicMngBtn.setName(TBSYSTEMMNG);
	 navigBasicMngBtn.setFocusGainedImage(IMAGE_PACK_PATH+"NavigBasicMng.jpg");
	 navigBasicMngBtn.setFocusChangeable(false);
	 navigBasicMngBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		
   
	navigHitMngBtn = new TBMainButton();
	navigHitMngBtn.setActionCommand(HITSTAT);
	navigHitMngBtn.setName(HITSTAT);
	navigHitMngBtn.setFocusGainedImage(IMAGE_PACK_PATH+"NavigHitMng.jpg");
	navigHitMngBtn.setFocusChangeable(false);
	navigHitMngBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		
	
	consignmentSearchBtn = new TBMainButton();
	consignmentSearchBtn.setActionCommand(TBPRODUCTMNG);
	consignmentSearchBtn.setName(TBPRODUCTMNG);
	consignmentSearchBtn.setFocusGainedImage(IMAGE_PACK_PATH+"consignmentSearchBtn.jpg");
	consignmentSearchBtn.setFocusChangeable(false);
	consignmentSearchBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
	
	navigConsignmentBtn = new TBMainButton();
	navigConsignmentBtn.setActionCommand(TBORDERMNG);
	navigConsignmentBtn.setName(TBORDERMNG);
	navigConsignmentBtn.setFocusGainedImage(IMAGE_PACK_PATH+"navigConsignmentBtn.jpg");
	navigConsignmentBtn.setFocusChangeable(false);
	navigConsignmentBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
	
	consignmentPrintBtn = new TBMainButton();
	consignmentPrintBtn.setActionCommand(TBBIZMNG);
	consignmentPrintBtn.setName(TBBIZMNG);
	consignmentPrintBtn.setFocusGainedImage(IMAGE_PACK_PATH+"consignmentPrintBtn.jpg");
	consignmentPrintBtn.setFocusChangeable(false);
	consignmentPrintBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
	
	navigExpressPrintBtn = new TBMainButton();
	navigExpressPrintBtn.setActionCommand(TBSYSTEMMNG);
	navigExpressPrintBtn.setName(TBSYSTEMMNG);
	navigExpressPrintBtn.setFocusGainedImage(IMAGE_PACK_PATH+"navigExpressPrintBtn.jpg");
	navigExpressPrintBtn.setFocusChangeable(false);
	navigExpressPrintBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
	
	navigStockSearchBtn = new TBMainButton();
	navigStockSearchBtn.setActionCommand(HITSTAT);
	// The component name here is its own text, while the action command is HITSTAT, the same as
	// navigHitMngBtn.
	navigStockSearchBtn.setName("访客统计");
	navigStockSearchBtn.setFocusGainedImage(IMAGE_PACK_PATH+"navigStockSearchBtn.jpg");
	navigStockSearchBtn.setFocusChangeable(false);
	navigStockSearchBtn.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
        
	
	// Image-only buttons: no command, name or listener is set on them.
	navigSimOne = new TBMainButton();
	navigSimOne.setFocusGainedImage(IMAGE_PACK_PATH+"navigSimOne.gif");
	navigSimOne.setFocusChangeable(false);
	
	navigSimTwo = new TBMainButton();
	navigSimTwo.setFocusGainedImage(IMAGE_PACK_PATH+"navigSimTwo.gif");
	navigSimTwo.setFocusChangeable(false);
	
	
	navigSimThree = new TBMainButton();
	navigSimThree.setFocusGainedImage(IMAGE_PACK_PATH+"navigSimThree.gif");
	navigSimThree.setFocusChangeable(false);
	
	navigSimFour = new TBMainButton();
	navigSimFour.setFocusGainedImage(IMAGE_PACK_PATH+"navigSimFour.gif");
	navigSimFour.setFocusChangeable(false);
	
	navigSimFive = new TBMainButton();
	navigSimFive.setFocusGainedImage(IMAGE_PACK_PATH+"navigSimFive.gif");
	navigSimFive.setFocusChangeable(false);
	
	
	arrowheadBtn = new TBMainButton();
	arrowheadBtn.setFocusGainedImage(IMAGE_PACK_PATH+"arrowhead_bak.jpg");
	arrowheadBtn.setFocusChangeable(false);
	
	unArrowheadBtn = new TBMainButton();
	unArrowheadBtn.setFocusGainedImage(IMAGE_PACK_PATH+"arrowhead.jpg");
	unArrowheadBtn.setFocusChangeable(false);
	
	unArrowheadBtn1 = new TBMainButton();
	unArrowheadBtn1.setFocusGainedImage(IMAGE_PACK_PATH+"arrowhead.jpg");
	unArrowheadBtn1.setFocusChangeable(false);
	
	unArrowheadBtn2 = new TBMainButton();
	unArrowheadBtn2.setFocusGainedImage(IMAGE_PACK_PATH+"arrowhead.jpg");
	unArrowheadBtn2.setFocusChangeable(false);
	
	 // Reads the guide XML before the sizing steps. It parses only when no guide panel exists yet.
	 initNavigRookieDisplayBtns();
    //定义大按钮的尺寸大小
    Dimension navigDim_ = new Dimension(150, 419);
    navigProductMngBtn.setPreferredSize(navigDim_);
    navigHitMngBtn.setPreferredSize(navigDim_);
    navigTradeMngBtn.setPreferredSize(navigDim_);
    navigBusinessMngBtn.setPreferredSize(navigDim_);
    // Needed because the entity button exists only for super managers.
    if(navigEntityMngBtn!=null){
    navigEntityMngBtn.setPreferredSize(navigDim_);
    }
    navigBasicMngBtn.setPreferredSize(navigDim_);
    //init class consignmentSearchBtn Size  
    Dimension consignmentD__ = new Dimension(119, 285);
    consignmentSearchBtn.setPreferredSize(consignmentD__);
    navigConsignmentBtn.setPreferredSize(consignmentD__);
    consignmentPrintBtn.setPreferredSize(consignmentD__);
    navigExpressPrintBtn.setPreferredSize(consignmentD__);
    navigStockSearchBtn.setPreferredSize(consignmentD__);
   

    //init class arrowhead button Size
    Dimension arrowheaDim_ = new Dimension(38, 24);
    arrowheadBtn.setPreferredSize(arrowheaDim_);
    unArrowheadBtn.setPreferredSize(arrowheaDim_);
    unArrowheadBtn1.setPreferredSize(arrowheaDim_);
    unArrowheadBtn2.setPreferredSize(arrowheaDim_);
    
    //init class number button Size
    Dimension numberDim_ = new Dimension(57, 58);
    navigSimOne.setPreferredSize(numberDim_);
    navigSimTwo.setPreferredSize(numberDim_);
    navigSimThree.setPreferredSize(numberDim_);
    navigSimFour.setPreferredSize(numberDim_);
    
    Dimension fiveDim_ = new Dimension(58, 59);
    navigSimFive.setPreferredSize(fiveDim_);
  	
	}

	/**
	 * Layouting the background panel
	 */
	@Override
	protected void layoutBackgoundPanel(SBTImagePanel backgroundPanel) {
		
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		
		backgroundPanel.setLayout(g_);
		g_.setConstraints(backgroundPanel, c_);
	    
		// REMAINDER ends the row, so the menu panel takes a full row of its own.
		c_.gridwidth = GridBagConstraints.REMAINDER;
		// getShift_loop comes from the parent: zero shows the base menu, and any other value shows
		// the full menu.
		if(getShift_loop() == 0) {
			makeField(backgroundPanel, getBaseMenuPanel(),g_,c_);
		} else {
			makeField(backgroundPanel, getAllMenuPanel(),g_,c_);			
		}
		c_.gridwidth = 6;
		// c_ is reused, and GridBagLayout copies the constraints at each setConstraints call. This
		// 65-pixel left inset therefore stays in force for the shift panel and the filler that
		// follow, until it is set again.
		c_.insets = new Insets(0, 65, 0, 0);
		makeField(backgroundPanel, new SBTLabel(),g_,c_);
		
		c_.gridwidth = 2;
		makeField(backgroundPanel, getShiftBtnPanel(),g_,c_);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so this empty label closes the
		// second row after the 6 + 2 cells.
		c_.gridwidth = 0;
		makeField(backgroundPanel, new SBTLabel(),g_,c_);
		c_.gridwidth = 6;
		c_.insets = new Insets(0, 65, 0, 0);
		String noticeContent = "<html><body>" +
				"<font color=white><br>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp 示例淘宝进销存是管理淘宝网店进货,销售,库存管理的软件。<br>&nbsp&nbsp&nbsp&nbsp" +
				"其主要功能有：实时管理进销存数据；支持离线操作；实时了解网店的销售、库存情况等；<br>&nbsp&nbsp&nbsp&nbsp" +
				"软件的一般操作步骤请参照以上流程使用软件。" +
				"</body></html>";
		// On a limited system, the default white-text notice is replaced by the red-text version
		// before the notice panel is built from it.
		if (SBTCtapi.isLimitSystem()) {
			 noticeContent = "<html><body>" +
			 		"<font color=red><br>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp 您好，欢迎您订购我们的示例进销存分销管理系统连锁版/网店掌柜版！<br>&nbsp&nbsp&nbsp&nbsp" +
			 		"不论您在在试用还是在使用过程中，有什么问题和建议都可以随时联系我们咨询和反映。<br>&nbsp&nbsp&nbsp&nbsp" +
			 		" 可以通过400电话的方式，也可以通过软件右上角的QQ和旺旺来联系我们。<br>&nbsp&nbsp&nbsp&nbsp" +
			 		"联系电话:400-000-0000 QQ:100000000" +
			 		"</body></html>";
		}
				
		makeField(backgroundPanel, getNoticePanel(noticeContent),g_,c_);
	
		c_.gridwidth = 2;
		makeField(backgroundPanel, getContactPanel(),g_,c_);
		// Again 0 = REMAINDER: this label closes the row after the notice (6 cells) and the
		// contact panel (2 cells).
		c_.gridwidth = 0;
		makeField(backgroundPanel, new SBTLabel(),g_,c_);
		JPanel jPanel = new JPanel();
		jPanel.add(backgroundPanel);
		
		Box box = Box.createHorizontalBox();
		box.add(jPanel);
		box.add(Box.createHorizontalGlue());
	}

	@Override
	protected void layoutBaseMenuPanel(SBTSimplePanel menuPanel) {
		// f holds the four cards in its default flow layout. It is transparent so the menu panel's
		// background shows through.
		JPanel f = new JPanel();
		f.setOpaque(false);
		JPanel f1 = new JPanel();
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		
		f1.setLayout(g_);
		g_.setConstraints(f1, c_);
		c_.gridwidth = 1;
		c_.gridwidth = GridBagConstraints.REMAINDER;
		
		// The title panel comes first, then a 100-pixel vertical strut, then the card row.
		makeField(menuPanel, getMainTitlePanel(getClass()),g_,c_);
		
		menuPanel.add(Box.createVerticalStrut(100));
		
		// Card order is import, inventory adjustment, statistics, batch. getNextNavPanel supplies
		// the separator placed between each pair, three in all.
		f.add(getImportPanel());//导入管理
		f.add(getNextNavPanel());
		
		f.add(getInvAdjustPanel());//库存调整
		f.add(getNextNavPanel());
		
		f.add(getStatReportPanel());//生意统计
		f.add(getNextNavPanel());
		
		f.add(getBatchPanel());//系统设置
		
		
		Box box = Box.createVerticalBox();
		box.add(f);
		
		menuPanel.add(box);
		menuPanel.add(Box.createHorizontalGlue());
	}
	
	/**
	 * Lazy: the first call builds and stores the card, and later calls return the same object.
	 */
	private SBTSimplePanel getImportPanel() {
		if(importPanel == null) {
			
			ImageIcon smallImageBG = new ImageIcon(smallBGUrl);
			importPanel = new SBTImagePanel(smallImageBG);
			importPanel.setPreferredSize(new Dimension(160, 300));
			GridBagLayout g_ = new GridBagLayout();
			GridBagConstraints c_ = new GridBagConstraints();
			
			importPanel.setLayout(g_);
			g_.setConstraints(importPanel, c_);
			// Weights of 1.0 with vertical fill spread spare height over the rows. The negative
			// top insets (-35, -40) pull rows upward over the card's background image.
			c_.weightx = 1.0;
			c_.weighty = 1.0;
			c_.fill = GridBagConstraints.VERTICAL;
			c_.gridwidth = 1;
			
			c_.gridheight = 1;
			// The title row spans the full width and keeps 20 pixels below it.
			c_.insets = new Insets(-35,0,20, 0);
			c_.gridwidth = GridBagConstraints.REMAINDER;
			
			String icon_1 = "/com/cyvitia/common/images/newUI/firstpage/1.png";
			makeField(importPanel,makeTitleBtn("导      入", icon_1),g_,c_);

			c_.gridwidth = 1;
			c_.insets = new Insets(-35, 10,0, -8);
			String icon_product = "/com/cyvitia/common/images/newUI/firstpage/productIcon.png";
			makeField(importPanel,makeActionBtn(icon_product,"淘宝宝贝"),g_,c_);
			
			// An empty label with REMAINDER closes each one-button row.
			c_.gridwidth = GridBagConstraints.REMAINDER;
			makeField(importPanel,new SBTLabel(),g_,c_);
			
			c_.gridwidth = 1;
			c_.insets = new Insets(-40, 10,0, -8);
			String icon_trade = "/com/cyvitia/common/images/newUI/firstpage/balanceIcon.png";
			makeField(importPanel,makeActionBtn(icon_trade,"淘宝订单"),g_,c_);
			
			c_.gridwidth = GridBagConstraints.REMAINDER;
			makeField(importPanel,new SBTLabel(),g_,c_);
			
			// gridheight REMAINDER makes this last filler take the remaining rows at the bottom.
			c_.gridheight = GridBagConstraints.REMAINDER;
			makeField(importPanel,new SBTLabel(),g_,c_);
			
			
				      
		}
		return importPanel;
	}
	
	/**
	 * Built anew on each call with the same grid scheme as getImportPanel: a full-width title, two
	 * single-button rows closed by filler labels, and a bottom filler.
	 */
	private SBTSimplePanel getBatchPanel() {
		ImageIcon smallImageBG = new ImageIcon(smallBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setPreferredSize(new Dimension(160, 300));
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		
		editFieldsPanel.setLayout(g_);
		g_.setConstraints(editFieldsPanel, c_);
		c_.weightx = 1.0;
		c_.weighty = 1.0;
		c_.fill = GridBagConstraints.VERTICAL;
		c_.gridwidth = 1;
		
		c_.gridheight = 1;
		c_.insets = new Insets(-35,0,20, 0);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		
		String icon_2 = "/com/cyvitia/common/images/newUI/firstpage/4.png";
		makeField(editFieldsPanel,makeTitleBtn("系 统 设 置", icon_2),g_,c_);

		c_.gridwidth = 1;
		c_.insets = new Insets(-35, 10,0, -8);
		String icon_product = "/com/cyvitia/common/images/newUI/firstpage/checkOrderIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_product,"基本信息"),g_,c_);
		
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);
		
		c_.gridwidth = 1;
		c_.insets = new Insets(-40, 10,0, -8);
		String icon_trade = "/com/cyvitia/common/images/newUI/firstpage/supplyIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_trade,"供应商"),g_,c_);
		
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);
		
		c_.gridheight = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);
			     
		
		return editFieldsPanel;
	}
	
	/**
	 * A fresh card is built on each call; its first row holds two buttons side by side.
	 */
	private SBTSimplePanel getInvAdjustPanel() {
		ImageIcon smallImageBG = new ImageIcon(smallBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setPreferredSize(new Dimension(160, 300));
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		
		editFieldsPanel.setLayout(g_);
		g_.setConstraints(editFieldsPanel, c_);

		c_.weightx = 1.0;
		c_.weighty = 1.0;
		c_.fill = GridBagConstraints.VERTICAL;
		c_.gridwidth = 1;
		String icon_3 = "/com/cyvitia/common/images/newUI/firstpage/2.png";
		c_.gridheight = 1;
		c_.insets = new Insets(-35, 0,20, 0);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,makeTitleBtn("库 存 调 整", icon_3),g_,c_);

		c_.gridwidth = 1;
		// Mirrored insets: the left button's right inset and the right button's left inset are
		// both -12, so the gap between the pair shrinks by 24 pixels.
		c_.insets = new Insets(-35, 4, 0, -12);
		String icon_parchase = "/com/cyvitia/common/images/newUI/firstpage/parchaseIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_parchase,"进货单"),g_,c_);
		
		c_.insets = new Insets(-35, -12, 0, 4);
		String icon_sell = "/com/cyvitia/common/images/newUI/firstpage/sellIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_sell,"盘点单"),g_,c_);

		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);
		
		c_.gridwidth = 1;
		// The second row holds a single button, with the left-button insets and a -40 top.
		c_.insets = new Insets(-40, 4, 0, -12);
		String icon_retail = "/com/cyvitia/common/images/newUI/firstpage/retailIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_retail,"盘点单平账"),g_,c_);
		
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);

		c_.gridheight = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);
		return editFieldsPanel;
	}
	
	/**
	 * Same two-column scheme as getInvAdjustPanel, but with two button pairs.
	 */
	private SBTSimplePanel getStatReportPanel() {
		ImageIcon smallImageBG = new ImageIcon(smallBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setPreferredSize(new Dimension(160, 300));
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		
		editFieldsPanel.setLayout(g_);
		g_.setConstraints(editFieldsPanel, c_);
		
		c_.weightx = 1.0;
		c_.weighty = 1.0;
		c_.fill = GridBagConstraints.VERTICAL;
		c_.gridwidth = 1;
		String icon_4 = "/com/cyvitia/common/images/newUI/firstpage/3.png";
		c_.gridheight = 1;
		c_.insets = new Insets(-35, 0,20, 0);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,makeTitleBtn("生 意 统 计", icon_4),g_,c_);

		c_.gridwidth = 1;
		c_.insets = new Insets(-35, 4,0, -12);
		String icon_inventoryStat = "/com/cyvitia/common/images/newUI/firstpage/inventoryStatIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_inventoryStat,"库存统计"),g_,c_);
		
		c_.insets = new Insets(-35, -12,0, 4);
		String icon_retailStat = "/com/cyvitia/common/images/newUI/firstpage/retailStatIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_retailStat,"销售统计"),g_,c_);

		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);
		
		c_.gridwidth = 1;
		c_.insets = new Insets(-40, 4, 0, -12);
		String icon_parchaseStat = "/com/cyvitia/common/images/newUI/firstpage/parchaseStatIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_parchaseStat,"进货统计"),g_,c_);
		
		// Mirrors the insets of the first pair, using the -40 top inset of the second row.
		c_.insets = new Insets(-40, -12, 0, 4);
		String icon_sellStat = "/com/cyvitia/common/images/newUI/firstpage/sellStatIcon.png";
		makeField(editFieldsPanel,makeActionBtn(icon_sellStat,"淘宝单据统计"),g_,c_);

		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);
		
		c_.gridheight = GridBagConstraints.REMAINDER;
		makeField(editFieldsPanel,new SBTLabel(),g_,c_);
		return editFieldsPanel;
		
	}
	

	/**
	 * makeImageBtn takes the title first and the icon path second, the reverse of this method's
	 * parameter order. Every card button gets the menu-bar listener of
	 * TaobaoJXCMainPanel.INSTANCE, so that instance must exist before any card is built.
	 */
	private JButton makeActionBtn(String iconUrl_, String titleCommand_) {
      
		SBTButton productMngbtn_ = makeImageBtn(titleCommand_, iconUrl_);
		productMngbtn_.addActionListener(TaobaoJXCMainPanel.INSTANCE.getMenuBarActionListener());
		return productMngbtn_;
	}
	/**
	 * GridBagLayout stores a copy of c, so callers can change c for the next field without
	 * affecting fields already added.
	 */
	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag, GridBagConstraints c) {
		gridbag.setConstraints(theField_,c);
		theContainer_.add(theField_);
	}
	/**
	 * Whether the navigation panel is shown automatically: true unless the
	 * parameter PREFIX_PARAMETER + screen name is set to true.
	 */
	public boolean isAutoShowNaigationPanel() {
		// Boolean.parseBoolean returns true only for "true" in any letter case; a missing
		// parameter (null) or any other text gives autoShow true. For example, setting the key
		// "taobao_nav_" plus the screen name to "TRUE" turns auto show off.
		boolean autoShow = ! Boolean.parseBoolean(LoginInfo.TheInstance.getParameter(PREFIX_PARAMETER + getScreenName()));//PREFIX_PARAMETER = "taobao_nav_"
		return autoShow;
	}

	/**
	 * Returns whether or not this screen has menu bar.
	 * @return boolean
	 */
	@Override
	public boolean hasMenuBar() {
		return true;
	}

	/**
	 * Also used as the key suffix of the parameter read by isAutoShowNaigationPanel().
	 */
	@Override
	public String getScreenName() {
		// Same text as NAVIGEPAGE but written as a separate literal, so changing one does not
		// change the other. The parameter key follows this value.
		return "淘宝导航";
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public SharedModelDocumentTreePanel getHelpTreePanel() {
		
		// There is no help tree for this screen, so callers get null.
		return null;
	}

	private void initNavigRookieDisplayBtns() {
	  
		// Parses only while no guide panel has been built, so calls after a successful parse do
		// nothing. A missing resource (null document) leaves both lists empty.
		if(navigRookieDisplayPanel == null || navigRookieDisplayPanel.isEmpty()) {
			Document displayDc = GF.getDocumentFromResourceFile(DISPLAY_DOCUMENT_FILE_NAME, getClass());//DISPLAY_DOCUMENT_FILE_NAME="/com/cyvitia/taobao/guide/taobao_rookiedisplay.xml";
	        if (displayDc != null){
	        	parseRookieDocument(displayDc);	       
	        }
		}
	}
	
	
	 
	/**
	 * Each "node" child of the root must carry a location child with integer point_x and point_y
	 * attributes. A missing location or a non-numeric value throws, and panels built for earlier
	 * nodes remain; image and label are optional.
	 */
	private void parseRookieDocument(Document doc) {
		Element rootEl = doc.getRootElement();
		List<Element> eList = rootEl.getChildren("node");
	 
		// Default icon for nodes that have no image element.
		String image_def = IMAGE_PACK_PATH + "arrowhead.jpg";
		for(Element e : eList) {
			      
			Element imageE = e.getChild("image");
			Element labelE = e.getChild("label");
			Element locationE = e.getChild("location");
			
		 
			
			int x_ = Integer.valueOf(locationE.getAttributeValue("point_x"));
			int y_ = Integer.valueOf(locationE.getAttributeValue("point_y"));
			Point p_ = new Point(x_, y_);
			
			navigRookieDisplayLocation.add(p_);
			JPanel panel = new JPanel();
			TBMainButton bt = new TBMainButton();
			TBMainButton textBut = new TBMainButton();
			JLabel lab = new JLabel();
			// One listener is shared by the icon button and the text button, so clicking either
			// one opens the guide for this node.
			ActionListener al = new RookieBtnAction(e);
			
			if(imageE != null) {
				bt.setFocusGainedImage(imageE.getTextTrim());
			}
			else {
				bt.setFocusGainedImage(image_def);
			}
			// Absent or blank label text falls back to a fixed placeholder string.
			if(labelE != null && labelE.getTextTrim() !=null && ! labelE.getTextTrim().equals("")) {
				lab.setText(labelE.getTextTrim());
			}else{
		         lab.setText("暂无说明");
			}
			
			bt.setPreferredSize(new Dimension(50, 50));
			bt.setFocusChangeable(false);
			bt.addActionListener(al);
			
			// The text button paints no fill and no border, so only the label added into it shows.
			textBut.setContentAreaFilled(false);
			textBut.setBorderPainted(false);
			textBut.setFocusChangeable(false);
			textBut.addActionListener(al);
			textBut.add(lab);
			
			panel.setLayout(new BorderLayout());
			panel.add(bt,BorderLayout.WEST);
			panel.add(textBut,BorderLayout.CENTER);
			
			  
			// The point is stored both in the location list and on the panel itself.
			panel.setLocation(x_, y_);
			System.err.println("In TaobaoMainNavigationPanel, parseRookieDocument is called many times");
		    navigRookieDisplayPanel.add(panel);	
		}
	
		
	}
	
	/**
	 * Click handler bound to one guide XML node; it passes that element to the guide manager.
	 */
	private class RookieBtnAction extends AsynActionListener{
		
		private Element display;
		
		public RookieBtnAction(Element display_) {
			
			this.display = display_;
		}
		
		@Override
		public boolean prepareAction(ActionEvent e) {
			
			// A null element shows nothing.
			if(display == null)
				return false;
			
			SBTGuideManager guide = SBTGuideManager.getInstance();
			
			guide.showGuides(display);
			
			// Returns false after showing the guide, just as on the null path; what false means is
			// decided by AsynActionListener.
			return false;
		}
	}
    
	/**
	 * Empty override: commands sent to this screen through doCommand have no effect.
	 */
	@Override
	public void doCommand(String command) {


	}


	/**
	 * Empty override: visibility requests for the tree panel are ignored here.
	 */
	@Override
	public void setTreePanelVisible(boolean b) {


	}

	/**
	 * Differs from getTitle and getScreenName; this is the name reported as the subsystem.
	 */
	@Override
	public String getSubSystemName() {
		return "淘宝店导航";
	}

	
	/**
	 * Classpath resource path of the guide XML read by initNavigRookieDisplayBtns.
	 */
	private static final String DISPLAY_DOCUMENT_FILE_NAME = "/com/cyvitia/taobao/guide/taobao_rookiedisplay.xml";
	
	/**
	 * Folder prefix for all toolbar images and the default guide image. File names are appended
	 * directly, so the prefix keeps its trailing slash.
	 */
	private static final String IMAGE_PACK_PATH = "/com/cyvitia/common/images/navigation/taobao/";
	
	@Override
	protected SBTClientPanel getDesPanel() {
		
		// A new panel is built on each call. Its content depends on whether the login tenant code
		// starts with "demo", so LoginInfo.TheInstance.tenant_code must be non-null here.
		SBTClientPanel desPanel = new SBTClientPanel();
		desPanel.setBackground(GF.UI.COLOR_MAINSOFT_SKYBLUE);
		desPanel.setLayout(new BoxLayout(desPanel, BoxLayout.Y_AXIS));
		desPanel.setPreferredSize(new Dimension(200, 100));
        TitledBorder border = BorderFactory.createTitledBorder("");
        desPanel.setBorder(border);
		
        String tenant_code = LoginInfo.TheInstance.tenant_code;
        
        SBTHtmlEditorPane desEditorPane = new SBTHtmlEditorPane();
        desEditorPane.setBorder(BorderFactory.createEmptyBorder());
        desEditorPane.setOpaque(false);
        desEditorPane.setBackground(GF.UI.COLOR_MAINSOFT_SKYBLUE);
        desEditorPane.setEditable(false);
        desPanel.add(desEditorPane);
       
        
        // Demo tenants get a notice with links and a listener that opens them. All other tenants
        // get the edition notice and an upgrade button.
        if(tenant_code.startsWith("demo")) {
	        
	        desEditorPane.setText(
	        		new StringBuilder()
	                .append("<html><body bgcolor=\"rgb(186,212,249)\"><center><h1>温馨提示</h1></center>")
	                .append("<br>")
	                .append("★您是使用测试账号登录软件的，所做操作及数据并不长期保留。")
	                .append("  您可以通过以下链接试用我们的软件。<br>")
	                .append("<a href=\"http://mall.alisoft.com/apps/shopwindow/showDetailAppAction!show.jspa?app.appId=YOUR_APP_ID_1&tracelog=list2detail\">ACME鞋服分销管理系统</a><br>")
	                .append("<a href=\"http://mall.alisoft.com/apps/shopwindow/showDetailAppAction!show.jspa?app.appId=YOUR_APP_ID_2&tracelog=list2detail\">ACME分销管理系统通用版</a>")
	                .append("</body></html>")
	                .toString());
	        
	        desEditorPane.addHyperlinkListener(new HyperlinkListener() {
	
				@Override
				public void hyperlinkUpdate(HyperlinkEvent e) {
					
					// Only ACTIVATED events (clicks) open a page; hover enter and exit are
					// ignored, as is a link whose URL could not be formed (null).
					if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						
						URL url = e.getURL();
					 
						if(url != null) {
							GF.showWebPage(url.toString());
						}
					}
					
				}	        	
	        });
        }else{
	        
	        desEditorPane.setText(
	        		new StringBuilder()
	                .append("<html><body bgcolor=\"rgb(186,212,249)\"><center><h1>温馨提示</h1></center>")
	                .append("<br>")
	                .append("★您正在使用的是：ACME鞋服分销（创业版）")
	                .append("<br><br>")
	                .append("该版本适合用户：每天订单明细不超过25条的用户。")
	                .append("<br><br>")
	                .append("  如果您的业务量较大,或者需要更多的功能，建议您使用ACME鞋服分销管理系统2009")
	                .append("<br><br>")
	                .append("  点击下面的 ‘立即升级’ 按钮，升级到ACME鞋服分销管理系统2009。")
	                .append("</body></html>")
	                .toString());
	        SBTButton btnUpdate=new SBTButton("立即升级");
			// The icon is loaded through JXCMainNavigationPanel.class; the absolute path resolves
			// from the classpath root either way.
			btnUpdate.setIcon(new ImageIcon(JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/icon/update.png")));
			 btnUpdate.setVerticalTextPosition(SwingConstants.BOTTOM) ;
			 btnUpdate.setHorizontalTextPosition(SwingConstants.CENTER);
			// The command equals the button text and goes to the inherited default listener.
			btnUpdate.setActionCommand("立即升级");
			btnUpdate.addActionListener(getDefaultActionListener());
			SBTClientPanel btnPanel_ = new SBTClientPanel();
			btnPanel_.setOpaque(false);
			btnPanel_.add(btnUpdate);
			desPanel.add(btnPanel_);
        }
        // The editor size is set for both branches, after the text is in place.
        desEditorPane.setPreferredSize(new Dimension(150, 200));
      
        // A transparent empty label is added last, below the notice and any upgrade button.
        SBTLabel label = new SBTLabel();
        label.setBackground(GF.UI.COLOR_MAINSOFT_SKYBLUE);
        label.setOpaque(false);
       
        desPanel.add(label);
        return desPanel;
	}
	
}
