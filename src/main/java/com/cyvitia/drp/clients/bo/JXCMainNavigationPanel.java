/*
 * Builds the home navigation screen: a background image inside a scroll pane, showing either a
 * basic workflow menu or an all-menu panel, then an explanation row with guide buttons and a mode
 * toggle, then a notice row with a contact column. initComponents wraps the lazily built
 * background panel, and layoutBackgoundPanel picks which menu to show from shift_loop. The guide,
 * toggle and contact buttons share one AsynActionListener that dispatches on the action command.
 * The toggle commands call layoutComponent(int), which stores the new mode, empties the background
 * and lays it out again. Card buttons instead use the shared screen-change listener and are
 * enabled from role permissions. One instance stays in a static field until reset clears it.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.HelpGuide.ScreenGuide;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ChangeScreenActionListener;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImagePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SharedModelDocumentTreePanel;
import com.cyvitia.common.component.StatusCheckImageButton;
import com.cyvitia.common.dydata.DyRolePerms;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Implements IndexableScreen so the navigator can make it the current step; its title, screen name
 * and subsystem name all resolve to ENTITYNAVIGPAGE.
 */
public class JXCMainNavigationPanel extends SBTClientPanel implements IndexableScreen{

	private static final long serialVersionUID = 20080910L;
	/**
	 * Background image shared by the four workflow cards; each card using it is sized 160x300.
	 */
	public static URL smallBGUrl = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/JXCNavSmallBG.png");
	private static URL nextBGUrl = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/next.png");
	private static URL noticeBGUrl= JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/notice.png");
	public static URL rectangeBGUrl = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/rectange.png");
	private static URL shiftBtnBGUrl= JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/shiftBtnBG.png");
	private static URL titleBGUrl = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/title.png");
	/**
	 * The online/offline icon pairs are chosen by makeStatusCheckInfoPanel: statusType 1 takes the
	 * QQ pair and 2 takes the WW pair.
	 */
	public static final ImageIcon QQ_Icon= new ImageIcon(JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/QQ.png"));
	public static final ImageIcon QQOffLine_Icon= new ImageIcon(JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/QQGray.png"));
	public static final ImageIcon WW_Icon= new ImageIcon(JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/ww.png"));
	public static final ImageIcon WWOffLine_Icon= new ImageIcon(JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/wwGray.png"));
	/**
	 * Used by makeOtherInfoPanel when no icon path is given, so the button still receives an icon
	 * object.
	 */
	private static final ImageIcon null_imageIcon = new ImageIcon(SBTUIManager.BlankImage);
	/**
	 * Cached basic menu, built once by getBaseMenuPanel; toggling modes reattaches this same panel
	 * instead of rebuilding its cards.
	 */
	private SBTSimplePanel menuPanel;
	/**
	 * Cached all-menu panel, created on first use by getAllMenuPanel.
	 */
	private SBTSimplePanel allMenuPanel;
	private SBTImagePanel backgroundPanel;
	public final int smallBG_H = 300;
	/**
	 * Display mode: 0 shows the basic menu, and any other value shows the all-menu panel; it also
	 * decides the toggle button's text and command.
	 */
	private int shift_loop = 0;
	public static final String ENTITYNAVIGPAGE = "业务流程";
	/**
	 * Used both as the label of a contact button and as the command the shared listener matches to
	 * open the chat page.
	 */
	public static final String TopQqStr = "123456789";
	public static final String SBTShuBaoStr = "示例客服";
	public static final String FAQ = "常见问题";
	private static final String NEWCOMER = "新手入门";
	private static final String BTNAllTITLE = "全部菜单";
	private static final String BTNBASETITLE = "基本菜单";
	private static final String DownQqStr = "123456789";
	private static final String DEFAULT = "默认页面";
	
	/**
	 * Lazy singleton: the first call constructs the panel, and later calls return the same object
	 * until reset() nulls the field, after which the next call builds a fresh one.
	 */
	public static JXCMainNavigationPanel getTheInstance(){
		if(theOnlyInstance == null){
			theOnlyInstance = new JXCMainNavigationPanel();
		}
		return theOnlyInstance;
	}	
	public static void reset(){
		theOnlyInstance = null;
	}
	protected JXCMainNavigationPanel(){
		init();
	}
	
	private void init(){
	}
	
	public String getTitle() {
		return ENTITYNAVIGPAGE;
	}
	
	@Override
	public void setTreePanelVisible(boolean visible) {

	}
	
	/**
	 * removeAll runs before the scroll pane is added, so repeated calls leave exactly one scroll
	 * pane; the background panel is cached, so a repeat call wraps the same panel again.
	 */
	@Override
	protected void initComponents() {
		setLayout(new BorderLayout());	
		mainScrollPanel = new SBTScrollPane();
		this.removeAll();
		add(mainScrollPanel,BorderLayout.CENTER);
		mainScrollPanel.setViewportView(getBackgroundPanel());
	}	

	/**
	 * shift_loop has to be stored before laying out, because both layoutBackgoundPanel and
	 * getShiftBtnPanel read it. The panel is emptied first because layout only adds components.
	 * For example, pressing the all-menu toggle calls this with 1: the all-menu panel replaces the
	 * base menu and the toggle's text switches to the basic-menu title.
	 */
	protected final void layoutComponent(int mode_) {
		shift_loop = mode_;
		getBackgroundPanel().removeAll();
		layoutComponent();
		updateUI();
	}
	
	/**
	 * Only adds components and never clears, so callers must empty the background panel first, as
	 * layoutComponent(int) does, or every child appears twice.
	 */
	protected final void layoutComponent(){
		layoutBackgoundPanel(getBackgroundPanel());
	}
	
	/**
	 * Title panels looked up by the class of the panel that asks, so subclasses can be told apart.
	 */
	private static final HashMap<Class<?>, SBTImagePanel> mainTitlePanelLookupMap = new HashMap<Class<?>, SBTImagePanel>();
	
	/**
	 * When the map has no entry for the caller, builds a new 222x40 panel from the title image.
	 */
	protected static SBTImagePanel getMainTitlePanel(Class<?> callerClass){
		SBTImagePanel rtn = mainTitlePanelLookupMap.get(callerClass);
		if (rtn == null){
			ImageIcon smallImageBG = new ImageIcon(titleBGUrl);
			rtn = new SBTImagePanel(smallImageBG);
			rtn.setPreferredSize(new Dimension(222, 40));
		}
		return rtn;
	}
	
	/**
	 * Builds the first workflow card on a GridBagLayout. gridwidth 0 is REMAINDER, which ends a
	 * row, so the title takes a full row. The two button rows follow, each closed by an empty
	 * label. The last label also has gridheight 0, so it takes the remaining rows. weighty 1
	 * spreads extra height evenly across the rows.
	 */
	private SBTSimplePanel getBasicSetPanel(){
		ImageIcon smallImageBG = new ImageIcon(smallBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setPreferredSize(new Dimension(160, 300));
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		editFieldsPanel.setLayout(g_);
		g_.setConstraints(editFieldsPanel, c_);
		// c_ is mutated and reused for every cell; this works because each makeField call stores a
		// copy of the constraints.
		c_.weightx = 1;
		c_.weighty = 1;
		c_.fill =GridBagConstraints.VERTICAL;
		c_.gridwidth = 1;
		c_.gridheight = 1;
		// The negative top inset lifts the title 35 px into the card's header artwork, and the
		// bottom inset of 20 separates it from the buttons.
		c_.insets = new Insets(-35, 0, 20, 0);
		c_.gridwidth = 0;
		String icon_1 = "/com/cyvitia/common/images/newUI/firstpage/1.png";
		makeField(editFieldsPanel, makeTitleBtn("基 础 数 据",icon_1), g_, c_);
		c_.gridwidth = 1;		
		// The left button's right inset of -8 and the right button's left inset of -8 pull the
		// pair 16 px closer together.
		c_.insets = new Insets(-35, 10, 0, -8);
		makeField(editFieldsPanel, getproductMngbtn_(), g_, c_);
		c_.insets = new Insets(-35, -8, 0, 10);
		makeField(editFieldsPanel, getsupplyMngBtn_(), g_, c_);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);
		c_.gridwidth = 1;		
		// The second button row is lifted 40 px, 5 px more than the first, which tightens the gap
		// between rows.
		c_.insets = new Insets(-40, 10, 0, -8);
		makeField(editFieldsPanel, getcustomMngBtn_(), g_, c_);
		c_.insets = new Insets(-40, -8, 0, 10);
		makeField(editFieldsPanel, getmemberMngBtn_(), g_, c_);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);
		c_.gridheight = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);
		return editFieldsPanel;
	}
	/**
	 * Each button getter builds a new button on every call. The label doubles as the menu name,
	 * which decides both the permission check and the command the screen-change listener receives.
	 */
	private JButton getproductMngbtn_() {
		String icon_product = "/com/cyvitia/common/images/newUI/firstpage/productIcon.png";
		JButton productMngbtn_ = makeImageBtn("产品管理", icon_product);
		productMngbtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return productMngbtn_;
	}
	
	private JButton getsupplyMngBtn_() {
		String icon_supply = "/com/cyvitia/common/images/newUI/firstpage/supplyIcon.png";
		JButton customMngBtn_ = makeImageBtn("供应商", icon_supply);
		customMngBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return customMngBtn_;
	}
	
	private JButton getcustomMngBtn_() {
		String icon_custom = "/com/cyvitia/common/images/newUI/firstpage/customIcon.png";
		JButton customMngBtn_ = makeImageBtn("分支机构", icon_custom);
		customMngBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return customMngBtn_;
	}
	
	private JButton getmemberMngBtn_() {
		String icon_member = "/com/cyvitia/common/images/newUI/firstpage/memberIcon.png";
		JButton memberMngBtn_ = makeImageBtn("员工", icon_member);
		memberMngBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return memberMngBtn_;
	}
	
	/**
	 * The menu name is the command when one is given and otherwise the title. It becomes the
	 * action command and the key for DyRolePerms, so a button the role may not use is shown but
	 * disabled. Example: title 盘点 with command 盘点单 displays 盘点 but checks and dispatches 盘点单. Text
	 * is placed under the icon.
	 */
	protected final SBTButton makeImageBtn(String btnTitle,String command, String iconURL){
		ImageIcon btnIcon = new ImageIcon(JXCMainNavigationPanel.class.getResource(iconURL));
		ImageButton btn = new ImageButton(btnTitle);
		String menu_name;
		if(GF.isBlank(command)){
			menu_name = btnTitle;
		}else{
			menu_name = command;
		}
		btn.setActionCommand(menu_name);
		btn.setEnabled(DyRolePerms.isMenuItemEnabled(menu_name));
		btn.setForeground(GF.UI.COLOR_WHITE);
		btn.setMargin(new Insets(2, 2, 2, 2));
		btn.setIcon(btnIcon);
		btn.setVerticalTextPosition(SBTButton.BOTTOM);
		btn.setHorizontalTextPosition(SBTButton.CENTER);
		return btn;
	}
	
	/**
	 * Passes a null command, so the title becomes the menu name.
	 */
	protected final SBTButton makeImageBtn(String btnTitle, String iconURL){
		return makeImageBtn(btnTitle,null,iconURL);
	}
	
	/**
	 * Card heading styled as a button, in bold white 16-point text; it gets no listener and no
	 * permission check.
	 */
	protected JButton makeTitleBtn(String title,String iconURL){
		ImageIcon numIcon = new ImageIcon(JXCMainNavigationPanel.class.getResource(iconURL));
		ImageButton numBtn = new ImageButton(title);
		numBtn.setFont(GF.UI.SBT_CLIENT_FONT_16_BLOD);
		numBtn.setForeground(GF.UI.COLOR_WHITE);
		numBtn.setIcon(numIcon);
		return numBtn;
	}
	
	
	/**
	 * Arrow image, 38x67, placed between adjacent cards in the workflow row.
	 */
	protected SBTSimplePanel getNextNavPanel() {
		ImageIcon smallImageBG = new ImageIcon(nextBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setPreferredSize(new Dimension(38, 67));
		return editFieldsPanel;
	}
	
	/**
	 * Second card. Each row holds only a left button, so it uses the left-column insets and the
	 * row is closed by an empty label right away.
	 */
	private SBTSimplePanel getBeginInvPanel(){
		ImageIcon smallImageBG = new ImageIcon(smallBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setPreferredSize(new Dimension(160, 300));
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		editFieldsPanel.setLayout(g_);
		g_.setConstraints(editFieldsPanel, c_);
		c_.weightx = 1;
		c_.weighty = 1;
		c_.fill =GridBagConstraints.VERTICAL;
		c_.gridwidth = 1;		
		String icon_2 = "/com/cyvitia/common/images/newUI/firstpage/2.png";
		c_.gridheight = 1;
		c_.insets = new Insets(-35, 0, 20, 0);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, makeTitleBtn("期 初 入 库",icon_2), g_, c_);
		c_.gridwidth = 1;
		c_.insets = new Insets(-35, 10, 0, -8);
		makeField(editFieldsPanel, getcheckOrdergBtn_(), g_, c_);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);		
		c_.gridwidth = 1;
		c_.insets = new Insets(-40, 10, 0, -8);
		makeField(editFieldsPanel, getbalanceBtn_(), g_, c_);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);		
		c_.gridheight = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);
		return editFieldsPanel;
	}
	
	/**
	 * The label is shorter than the menu name; the permission check and the screen switch both use
	 * 盘点单.
	 */
	private JButton getcheckOrdergBtn_() {
		String icon_checkOrder = "/com/cyvitia/common/images/newUI/firstpage/checkOrderIcon.png";
		JButton checkOrderBtn_ = makeImageBtn("盘点","盘点单",icon_checkOrder);
		checkOrderBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return checkOrderBtn_;
	}
	
	/**
	 * The label differs from the menu name 盘点单平账, which is used for the permission check and
	 * dispatch.
	 */
	private JButton getbalanceBtn_() {
		String icon_balance = "/com/cyvitia/common/images/newUI/firstpage/balanceIcon.png";
		JButton balanceBtn_ =  makeImageBtn("平账","盘点单平账",icon_balance);
		balanceBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return balanceBtn_;
	}
	
	/**
	 * Third card, built the same way: two buttons in the first row and one in the second.
	 */
	private SBTSimplePanel getBussinessPanel(){
		ImageIcon smallImageBG = new ImageIcon(smallBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setPreferredSize(new Dimension(160, 300));
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		editFieldsPanel.setLayout(g_);
		g_.setConstraints(editFieldsPanel, c_);
		c_.weightx = 1;
		c_.weighty = 1;
		c_.fill =GridBagConstraints.VERTICAL;
		c_.gridwidth = 1;		
		String icon_3 = "/com/cyvitia/common/images/newUI/firstpage/3.png";
		c_.gridheight = 1;
		c_.insets = new Insets(-35, 0, 20, 0);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, makeTitleBtn("业 务 往 来",icon_3), g_, c_);
		c_.gridwidth = 1;
		c_.insets = new Insets(-35, 10, 0, -8);
		makeField(editFieldsPanel, getparchaseBtn_(), g_, c_);
		c_.insets = new Insets(-35, -8, 0, 10);
		makeField(editFieldsPanel, getsellBtn_(), g_, c_);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);		
		c_.gridwidth = 1;
		c_.insets = new Insets(-40, 10, 0, -8);
		makeField(editFieldsPanel, getretailBtn_(), g_, c_);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);		
		c_.gridheight = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);
		return editFieldsPanel;
	}

	private JButton getparchaseBtn_() {
		String icon_parchase = "/com/cyvitia/common/images/newUI/firstpage/parchaseIcon.png";
		JButton parchaseBtn_ =  makeImageBtn("采购单",icon_parchase);
		parchaseBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return parchaseBtn_;
	}
	
	private JButton getsellBtn_() {
		String icon_sell = "/com/cyvitia/common/images/newUI/firstpage/sellIcon.png";
		JButton sellBtn_ =  makeImageBtn("批发单",icon_sell);
		sellBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return sellBtn_;
	}
	
	private JButton getretailBtn_() {
		String icon_retail = "/com/cyvitia/common/images/newUI/firstpage/retailIcon.png";
		JButton retailBtn_ =  makeImageBtn("零售单",icon_retail);
		retailBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return retailBtn_;
	}
	
	/**
	 * Fourth card: two rows of two statistics buttons each, with the same inset pattern as the
	 * first card.
	 */
	private SBTSimplePanel getStatReportPanel(){
		ImageIcon smallImageBG = new ImageIcon(smallBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setPreferredSize(new Dimension(160, 300));
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		editFieldsPanel.setLayout(g_);
		g_.setConstraints(editFieldsPanel, c_);
		c_.weightx = 1;
		c_.weighty = 1;
		c_.fill =GridBagConstraints.VERTICAL;
		c_.gridwidth = 1;
		String icon_4 = "/com/cyvitia/common/images/newUI/firstpage/4.png";
		c_.gridheight = 1;
		c_.insets = new Insets(-35, 0, 20, 0);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, makeTitleBtn("统 计 分 析",icon_4), g_, c_);
		c_.gridwidth = 1;
		c_.insets = new Insets(-35, 10, 0, -8);
		makeField(editFieldsPanel, getinventoryStatBtn_(), g_, c_);
		c_.insets = new Insets(-35, -8, 0, 10);
		makeField(editFieldsPanel, getparchaseStatBtn_(), g_, c_);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);		
		c_.gridwidth = 1;
		c_.insets = new Insets(-40, 10, 0, -8);
		makeField(editFieldsPanel, getsellStatBtn_(), g_, c_);
		c_.insets = new Insets(-40, -8, 0, 10);
		makeField(editFieldsPanel, getretailStatBtn_(), g_, c_);
		c_.gridwidth = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);		
		c_.gridheight = 0;
		makeField(editFieldsPanel, new SBTLabel(), g_, c_);
		return editFieldsPanel;
	}
	
	private JButton getinventoryStatBtn_() {
		String icon_inventoryStat = "/com/cyvitia/common/images/newUI/firstpage/inventoryStatIcon.png";
		JButton inventoryStatBtn_ =  makeImageBtn("库存统计",icon_inventoryStat);
		inventoryStatBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return inventoryStatBtn_;
	}
	
	private JButton getparchaseStatBtn_() {
		String icon_parchaseStat = "/com/cyvitia/common/images/newUI/firstpage/parchaseStatIcon.png";
		JButton parchaseStatBtn_ =  makeImageBtn("采购统计",icon_parchaseStat);
		parchaseStatBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return parchaseStatBtn_;
	}
	
	private JButton getsellStatBtn_() {
		String icon_sellStat = "/com/cyvitia/common/images/newUI/firstpage/sellStatIcon.png";
		JButton sellStatBtn_ =  makeImageBtn("批发统计",icon_sellStat);
		sellStatBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return sellStatBtn_;
	}
	
	private JButton getretailStatBtn_() {
		String icon_retailStat = "/com/cyvitia/common/images/newUI/firstpage/retailStatIcon.png";
		JButton retailStatBtn_ =  makeImageBtn("零售统计",icon_retailStat);
		retailStatBtn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
		return retailStatBtn_;
	}
 
	
	/**
	 * Read-only HTML notice on a 700x109 image. The pane is non-opaque so the image shows through,
	 * and selected text is drawn on gray.
	 */
	protected SBTSimplePanel getNoticePanel(String textContent){
		ImageIcon smallImageBG = new ImageIcon(noticeBGUrl);
		SBTImagePanel editFieldsPanel = new SBTImagePanel(smallImageBG);
		editFieldsPanel.setLayout(new BorderLayout());
		editFieldsPanel.setPreferredSize(new Dimension(700, 109));
		SBTHtmlEditorPane noticePane = new SBTHtmlEditorPane();
		noticePane.setText(textContent);
		noticePane.setEditable(false);
		noticePane.setSelectionColor(Color.GRAY);
		noticePane.setOpaque(false);
		editFieldsPanel.add(noticePane,BorderLayout.CENTER);
		return editFieldsPanel;
	}
	
	/**
	 * Contact column, stacked top to bottom: a header, two status-check buttons for types 1 and 2,
	 * and a phone entry with an icon, at a preferred size of 107x110.
	 */
	protected SBTClientPanel getContactPanel(){
		SBTClientPanel contactPanel = new SBTClientPanel();
		contactPanel.setOpaque(false);
		contactPanel.setLayout(new BoxLayout(contactPanel,BoxLayout.Y_AXIS));
		contactPanel.add(makeOtherInfoPanel("    客 服 支 持",""));
		contactPanel.add(makeStatusCheckInfoPanel(TopQqStr,1));
		contactPanel.add(makeStatusCheckInfoPanel(SBTShuBaoStr,2));
		contactPanel.add(makeOtherInfoPanel("400-000-0000","/com/cyvitia/common/images/newUI/firstpage/tel.png"));
		contactPanel.setPreferredSize(new Dimension(107, 110));
		return contactPanel;
	}


	/**
	 * Any statusType other than 1 or 2 leaves both icons null. The icons and the type are passed
	 * to the button's ping, and clicks go to the shared listener, which matches the button's text.
	 */
	private SBTSimplePanel makeStatusCheckInfoPanel(String text, int statusType){
		ImageIcon smallImageBG = new ImageIcon(rectangeBGUrl);
		SBTImagePanel infoPanel_ = new SBTImagePanel(smallImageBG);
		ImageIcon onLineIcon = null;
		ImageIcon offLineIcon = null;
		if(statusType == 1){//表示QQ
			onLineIcon = QQ_Icon; offLineIcon = QQOffLine_Icon;
		}else if(statusType == 2){//表示旺旺
			onLineIcon = WW_Icon; offLineIcon = WWOffLine_Icon;
		}
		StatusCheckImageButton infoBtn = new StatusCheckImageButton(text);
		infoBtn.setText(text);
		infoBtn.ping(onLineIcon,offLineIcon,statusType);
		infoBtn.addActionListener(getDefaultActionListener());
		infoPanel_.add(infoBtn);
		return infoPanel_;
	}
	
	
	/**
	 * A blank icon path falls back to the shared blank image instead of loading a resource.
	 */
	private SBTSimplePanel makeOtherInfoPanel(String text, String btnIconUrl){
		ImageIcon smallImageBG = new ImageIcon(rectangeBGUrl);
		SBTImagePanel infoPanel_ = new SBTImagePanel(smallImageBG);
		ImageIcon btnIcon;
		if(!GF.isBlank(btnIconUrl)){
			btnIcon = new ImageIcon(JXCMainNavigationPanel.class.getResource(btnIconUrl));
		}else{
			btnIcon = null_imageIcon;
		}
		ImageButton infoBtn = new ImageButton(text);
		setBtnProperty(infoPanel_, infoBtn, btnIcon);
		return infoPanel_;
	}
	/**
	 * Replaces the button's UI with BasicButtonUI, left-aligns its text in white and wires it to
	 * the shared listener before adding it to the panel.
	 */
	private void setBtnProperty(SBTImagePanel infoPanel_, ImageButton infoBtn,ImageIcon btnIcon) {
		infoBtn.setIcon(btnIcon);
		infoBtn.setUI(new BasicButtonUI());
		infoBtn.setHorizontalAlignment(SBTButton.LEFT);
		infoBtn.setForeground(GF.UI.COLOR_WHITE);
		infoBtn.addActionListener(getDefaultActionListener());
		infoPanel_.add(infoBtn);
	}
	/** 
	 * 全部菜单面板，首次使用时创建
	 */
	protected final SBTSimplePanel getAllMenuPanel(){
		if(allMenuPanel == null){
			allMenuPanel = new JXCAllMenuPanel();
		}
		return allMenuPanel;
	}
	
	/**
	 * Built once, at 990x411 and transparent, and filled by the overridable layoutBaseMenuPanel.
	 */
	protected final SBTSimplePanel getBaseMenuPanel(){
		if(menuPanel == null){
			menuPanel = new SBTSimplePanel();
			menuPanel.setOpaque(false);
			menuPanel.setPreferredSize(new Dimension(990, 411));
			layoutBaseMenuPanel(menuPanel);
		}
		return menuPanel;
	}
	
	/**
	 * Built once, at 1024x600. The image path comes from the overridable getNavigationBodyIconUrl
	 * and is read only at this point. The panel is laid out immediately, using whatever shift_loop
	 * holds at that moment.
	 */
	protected final SBTImagePanel getBackgroundPanel(){
		if(backgroundPanel == null){
			URL bgUrl = JXCMainNavigationPanel.class.getResource(getNavigationBodyIconUrl());
			ImageIcon mainImageBG = new ImageIcon(bgUrl);
			backgroundPanel = new SBTImagePanel(mainImageBG);
			backgroundPanel.setPreferredSize(new Dimension(1024, 600));		
			layoutBackgoundPanel(backgroundPanel);
		}	
		return backgroundPanel;
	}
	
	
 /**
  * 在各个子类中可以重写
  * @param menuPanel
  */
	protected void layoutBaseMenuPanel(SBTSimplePanel menuPanel){
		// Puts the title panel and a 100 px strut into menuPanel, then a single row in workflow
		// order: the four cards with an arrow panel between each pair. The row sits inside a
		// vertical box, followed by horizontal glue.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		JPanel gridPanel = new JPanel();
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		gridPanel.setLayout(g_);
		g_.setConstraints(gridPanel, c_);
		c_.gridwidth = 1;		
		c_.gridwidth = 0;
		makeField(menuPanel, getMainTitlePanel(getClass()), g_, c_);
		menuPanel.add(Box.createVerticalStrut(100));
		buttonPanel.add(getBasicSetPanel());
		buttonPanel.add(getNextNavPanel());
		buttonPanel.add(getBeginInvPanel());
		buttonPanel.add(getNextNavPanel());
		buttonPanel.add(getBussinessPanel());
		buttonPanel.add(getNextNavPanel());
		buttonPanel.add(getStatReportPanel());
		
		Box box = Box.createVerticalBox();
		box.add(buttonPanel);
		menuPanel.add(box);
		menuPanel.add(Box.createHorizontalGlue());
	}
	
	/**
	 * Three grid rows: the chosen menu across the full width, then the explanation and toggle,
	 * then the notice and contact column. Each row is ended by an empty label with gridwidth 0.
	 */
	protected void layoutBackgoundPanel(SBTImagePanel backgroundPanel){
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		backgroundPanel.setLayout(g_);
		g_.setConstraints(backgroundPanel, c_);
		c_.gridwidth = 0;
		// Both menu panels are cached, so switching modes back and forth reattaches the same
		// instances.
		if(shift_loop == 0){
			makeField(backgroundPanel, getBaseMenuPanel(), g_, c_);
		}else {
			makeField(backgroundPanel,getAllMenuPanel(), g_, c_);
		}
		// The 6-column explanation with its 新手入门/常见问题 buttons, stretched across the notice's
		// width, shifts the toggle button right. The notice row below repeats the same 6+2 split
		// for the notice and the contact panel.
		c_.gridwidth = 6;
		c_.insets = new Insets(0, 65, 0, 0);
		c_.fill = GridBagConstraints.HORIZONTAL;
		makeField(backgroundPanel,getExplainPanel(),g_,c_);
		c_.fill = GridBagConstraints.NONE;
		
		c_.gridwidth = 2;
		makeField(backgroundPanel, getShiftBtnPanel(), g_, c_);
		c_.gridwidth = 0;
		makeField(backgroundPanel,new SBTLabel(),g_,c_);
		
		c_.gridwidth = 6;
		c_.insets = new Insets(0, 65, 0, 0);
		// Two specific tenant ids get the red-font notice, and every other tenant gets the
		// white-font description.
		String noticeContent = null;
		if(SBTCtapi.getTenant_id() == 24826 || SBTCtapi.getTenant_id() == 25801){
			noticeContent = "<html><body><font color=red><br>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp 您当前使用的软件是测试版本，请您到示例官方网站(www.vendor.example)注册使用<br></body></html>";
		}else{
			noticeContent = "<html><body><font color=white><br>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp 示例分销管理系统是管理公司总部、直营店、代理商等单位之间的调拨、退货、销售、采购等业务。<br>&nbsp&nbsp&nbsp&nbsp其主要功能有：实时管理进销存数据；支持离线操作；总部实时了解各门店的销售、库存情况等；<br>&nbsp&nbsp&nbsp&nbsp软件的一般操作步骤请参照以上流程使用软件。</body></html>";
		}
		makeField(backgroundPanel,getNoticePanel(noticeContent),g_,c_);
		c_.gridwidth = 2;
		makeField(backgroundPanel,getContactPanel(),g_,c_);
		c_.gridwidth = 0;
		makeField(backgroundPanel,new SBTLabel(),g_,c_);
	}

	

	/**
	 * The panel, the listener wiring and the styling happen only on the first call, so repeated
	 * relayouts never attach the listener twice. The text and command are refreshed on every call:
	 * mode 0 shows the all-menu title, which the listener maps to layoutComponent(1), and any
	 * other mode shows the basic-menu title, which maps back to 0.
	 */
	protected final JComponent getShiftBtnPanel(){
		if(infoPanel == null){
			infoPanel = new SBTImagePanel(shiftBtnBG);
			shiftBtn.addActionListener(getDefaultActionListener());
			shiftBtn.setForeground(GF.UI.COLOR_WHITE);
			shiftBtn.setFont(GF.UI.SBT_CLIENT_FONT_16_BLOD);
			shiftBtn.setVerticalAlignment(SBTButton.CENTER);
			infoPanel.add(shiftBtn);
			infoPanel.setPreferredSize(new Dimension(120, 50));
		}
		if(shift_loop == 0){
			shiftBtn.setText(BTNAllTITLE);	
			shiftBtn.setActionCommand(BTNAllTITLE);
		}else{
			shiftBtn.setText(BTNBASETITLE);	
			shiftBtn.setActionCommand(BTNBASETITLE);
		}
		return infoPanel;
	}
	/**
	 * Static initializers run in textual order, so shiftBtnBGUrl, declared further up, is already
	 * set when this block reads it.
	 */
	private static final ImageIcon shiftBtnBG;
	static {
		shiftBtnBG = new ImageIcon(shiftBtnBGUrl);
	}
	/**
	 * Static, so the guide windows are built once and shared by every instance, including one
	 * created after reset().
	 */
	private static SBTFrame newerDialog;
	private static SBTFrame FAQDialog;
	private SBTImagePanel infoPanel;
	/**
	 * A single toggle button per instance; getShiftBtnPanel only changes its text and command.
	 */
	private ImageButton shiftBtn = new ImageButton(BTNAllTITLE);
	
	private SBTScrollPane mainScrollPanel;
	
	/**
	 * Created on first use by getDefaultActionListener and shared by the guide, toggle and contact
	 * buttons.
	 */
	private AsynActionListener defaultActionListener;
	
	private static JXCMainNavigationPanel theOnlyInstance = null;
	
	
	/**
	 * Subclasses may return a different background image path; it is read once, when the
	 * background panel is first built.
	 */
	public String getNavigationBodyIconUrl(){
		return "/com/cyvitia/common/images/newFace/JXCMainNaviBG.jpg";
	}
	

	/**
	 * Explanation box at a preferred 200x120: read-only HTML notes plus two stacked buttons whose
	 * commands are NEWCOMER and FAQ. A missing icon resource is skipped by the null checks,
	 * leaving a text-only button.
	 */
	protected SBTClientPanel getExplainPanel(){
		SBTClientPanel explainPanel = new SBTClientPanel();
		explainPanel.setPreferredSize(new Dimension(200, 120));
		explainPanel.setOpaque(false);
		
		SBTButton newer = new SBTButton(NEWCOMER);
		URL newerUrl = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/icon/newer.png");
		if(newerUrl != null){
			newer.setIcon(new ImageIcon(newerUrl));
		}
		newer.setVerticalTextPosition(SBTButton.BOTTOM);
		newer.setHorizontalTextPosition(SBTButton.CENTER);
		newer.setActionCommand(NEWCOMER);
		newer.addActionListener(getDefaultActionListener());
		
		SBTButton btnFAQ_ = new SBTButton(FAQ);
		URL faqUrl = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/icon/faq.png");
		if(faqUrl != null){
			btnFAQ_.setIcon(new ImageIcon(faqUrl));
		}
		btnFAQ_.setVerticalTextPosition(SBTButton.BOTTOM);
		btnFAQ_.setHorizontalTextPosition(SBTButton.CENTER);
		btnFAQ_.setActionCommand(FAQ);
		btnFAQ_.addActionListener(getDefaultActionListener());
		
		SBTHtmlEditorPane mainNaviExplain = new SBTHtmlEditorPane();
		mainNaviExplain.setText("<html><body bgcolor=\"rgb(186,212,249)\">" +
				"<table>" +
				"<tr><td>★&nbsp;说明：</td><td>" +
				"①如果您是第一次登录本系统，请点击右侧‘新手入门’按钮，快速了解软件最基本功能。</td></tr>" +
				"<tr><td></td><td>②业务流程仅提供基本的操作流程和常用功能，不包括本系统的所有功能。</td></tr>" +
				"<tr><td></td><td>③如果需要了解或使用更多功能，请从顶部菜单栏中查找。</td></tr>" +
				"<tr><td></td><td>④‘常见问题’可以解答用户在使用软件过程中常见的问题,请点击右侧‘常见问题’按钮进入。</td></tr>" +
				"</table>" +
				"</body></html>");
		mainNaviExplain.setEditable(false);
		mainNaviExplain.setBorder(BorderFactory.createEmptyBorder());
		
		SBTClientPanel btnPanel = new SBTClientPanel();
		btnPanel.setOpaque(false);
		btnPanel.setLayout(new BorderLayout());
		btnPanel.add(newer,BorderLayout.CENTER);
		btnPanel.add(btnFAQ_,BorderLayout.SOUTH);
		
		explainPanel.add(mainNaviExplain);
		explainPanel.add(btnPanel);
		return explainPanel;
	}
	/**
	 * Sky-blue description panel. Only when the tenant code starts with "demo" does the pane
	 * receive link text and a link listener; for other tenants it stays empty.
	 */
	protected SBTClientPanel getDesPanel(){
		SBTClientPanel desPanel = new SBTClientPanel();
		desPanel.setBackground(GF.UI.COLOR_MAINSOFT_SKYBLUE);
		desPanel.setLayout(new BoxLayout(desPanel,BoxLayout.Y_AXIS));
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
		if(tenant_code.startsWith("demo")){
			desEditorPane.setText("<html><body bgcolor=\"rgb(186,212,249)\">"
					+"<center><h1>温馨提示</h1></center><br>"
					+"★您是使用测试账号登录软件的，所做操作及数据并不长期保留。  您可以通过以下链接试用我们的软件。<br>"
					+"<a href=\"http://mall.alisoft.com/apps/shopwindow/showDetailAppAction!show.jspa?app.appId=YOUR_APP_ID_1&tracelog=list2detail\">示例鞋服分销管理系统</a><br>"
					+"<a href=\"http://mall.alisoft.com/apps/shopwindow/showDetailAppAction!show.jspa?app.appId=YOUR_APP_ID_2&tracelog=list2detail\">示例分销管理系统通用版</a></body></html>");
			desEditorPane.addHyperlinkListener(new HyperlinkListener(){

				@Override
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Reacts only to ACTIVATED (clicked) links, not hover events, and opens the
					// link's URL through GF.showWebPage.
					if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
						URL url = e.getURL();
						if(url != null){
							GF.showWebPage(url.toString());
							return;
						}
					}
				}
				
			});
		}
		desEditorPane.setPreferredSize(new Dimension(150, 200));
		SBTLabel label = new SBTLabel();
		label.setBackground(GF.UI.COLOR_MAINSOFT_SKYBLUE);
		label.setOpaque(false);
		desPanel.add(label);
		return desPanel;
	}
	
	/**
	 * GridBagLayout.setConstraints stores a copy of c_, so changing c_ afterwards only affects
	 * components added later.
	 */
	private void makeField(Container theContainer_, JComponent theField_, GridBagLayout g_,GridBagConstraints c_) {		
		g_.setConstraints(theField_, c_);		
		theContainer_.add(theField_);		
	}
	
	@Override
	public String getSubSystemName() {
		return getScreenName();
	}
	/**
	 * Returns no help tree for this screen.
	 */
	@Override
	public SharedModelDocumentTreePanel getHelpTreePanel() {
		return null;
	}
	@Override
	public String getScreenName() {
		return ENTITYNAVIGPAGE;
	}
	@Override
	public boolean hasMenuBar() {
		return true;
	}
	@Override
	public void showPage() {
			
	}
	@Override
	public void doCommand(String command) {
		
	}
	@Override
	public boolean canShow() {
		return true;
	}
	
	/**
	 * Requires the top container's navigationer to be a JXCNavigationer and the screen to be a
	 * Container. It sets the current step before pointing the screen guide at the same screen.
	 */
	private void showIndexableScreen(IndexableScreen theScreen){
		JXCNavigationer nav_ = (JXCNavigationer) SBTUIManager.getTopContainer().getNavigationer();
		nav_.setCurrentStep(theScreen);
		ScreenGuide.instance.setScreen((Container)theScreen);
	}
	
	/**
	 * The command is compared against the known strings in order, and the first match wins; an
	 * unmatched command does nothing. Both guide windows are built on first request and reshown
	 * afterwards. After dispatch, an ImageButton source has its UI reset to BasicButtonUI.
	 */
	protected final AsynActionListener getDefaultActionListener(){
		if(defaultActionListener == null){
			defaultActionListener = new AsynActionListener(){
				@Override
				public boolean prepareAction(ActionEvent e) {
					String actioncommand = e.getActionCommand();
					if(DEFAULT.equals(actioncommand)){
						showIndexableScreen(JXCMainPagePane.getDefaultJXCMainPagePane());
					}else if("立即升级".equals(actioncommand)){
						SBTCtapi.upgrade();
					}else if(NEWCOMER.equals(actioncommand)){
						// pack sizes the newcomer window to its content.
						if(newerDialog == null){
							newerDialog = new SBTFrame();
							newerDialog.setTitle(NEWCOMER);
							newerDialog.getContentPane().add(PPTMainPanel.getTheInstance());
							newerDialog.pack();
						}
						newerDialog.setVisible(true);
					}else if(FAQ.equals(actioncommand)){
						if(FAQDialog == null){
							FAQDialog = new SBTFrame();
							FAQDialog.setTitle(FAQ);
							SBTScrollPane scrollPane = new SBTScrollPane();
							scrollPane.setViewportView(JXCFAQPanel.getTheInstance());
							scrollPane.getViewport().setOpaque(false);
							FAQDialog.getContentPane().add(scrollPane);
							// The FAQ window gets a fixed 650x400 size because its content
							// scrolls.
							FAQDialog.setSize(650, 400);						
						}
						FAQDialog.setVisible(true);
					}else if(BTNAllTITLE.equals(actioncommand)){
						// The toggle rebuilds the layout in the other mode, which also flips the
						// toggle's own text through getShiftBtnPanel.
						layoutComponent(1);
					}else if(BTNBASETITLE.equals(actioncommand)){
						layoutComponent(0);
					}else if(TopQqStr.equals(actioncommand)){
						// Contact commands call setInitComponentStatus(false) before opening the
						// chat page.
						setInitComponentStatus(false);
						GF.showWebPage("http://wpa.qq.com/msgrd?V=1&Uin=123456789&Site");
					}else if(DownQqStr.equals(actioncommand)){
						setInitComponentStatus(false);
						GF.showWebPage("http://wpa.qq.com/msgrd?V=1&Uin=123456789&Site");
					}else if(SBTShuBaoStr.equals(actioncommand)){
						setInitComponentStatus(false);
						GF.showWebPage("http://amos.im.alisoft.com/msg.aw?v=2&uid=示例客服&site=cntaobao&s=2&charset=utf-8");
					}
					if(e.getSource() instanceof ImageButton){
						((ImageButton)e.getSource()).setUI(new BasicButtonUI());
					}
					return false;
				}
				
			};
		}
		return defaultActionListener;
	}
	public int getShift_loop() {
		return shift_loop;
	}

	/**
	 * Only stores the mode; nothing is redrawn until a layout runs, so layoutComponent(int) is the
	 * way to switch modes visibly.
	 */
	public void setShift_loop(int shiftLoop) {
		shift_loop = shiftLoop;
	}

}
