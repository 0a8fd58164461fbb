/*
 * Builds the search condition area of the points processing detail screen. It has card number and
 * name text fields and combo boxes for card type and operator, with a Search button below them.
 * The whole area is wrapped in a shaped panel with a gradient background. getConditionDom packs
 * the current inputs into a JDOM document whose root carries one attribute per condition. The
 * Search button does not own a listener; it reuses the search listener of the detail container's
 * toolbar, so the container must already return a MemberPointDealToolBarPanel from
 * getToolBarPanel.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 会员处理查询组件组合界面类
 */
public class MemberPointDealConditionalPanel extends SBTClientPanel {
	
	private static final long serialVersionUID = 20071121L;

	private SBTPrompt labCardNo;

	private SBTPrompt labName;

	private SBTPrompt labCardType;

	private SBTPrompt labOperator;

	private TextInputLine txtCardNo;

	private TextInputLine txtName;

	private CardTypeComboBox ctCardtypeBox;

	private EmployeeCombox ctEmployBox;

	/**
	 * Set once in the constructor, before init, and used to reach the toolbar's search listener.
	 */
	private MemberPointDealDetailContainer detailContainer;

	/**
	 * 构造方法
	 * @param detailContainer 对应的容器界面
	 */
	public MemberPointDealConditionalPanel(
			MemberPointDealDetailContainer detailContainer) {
		this.detailContainer = detailContainer;
		init();
	}

	/**
	 * Only the labels and text fields are built here; the two combo boxes are created lazily by
	 * their getters.
	 */
	private void init() {
		labCardNo= new SBTPrompt("卡号：");
		labName = new SBTPrompt("会员名称：");
		labCardType= new SBTPrompt("卡类型：");
		labOperator = new SBTPrompt("处理人：");
		txtCardNo= new TextInputLine();
		txtName = new TextInputLine();

	}

	/**
	 * 获得对应的卡类型
	 * @return 对应的卡类型
	 */
	protected SBTComboBox getCtCardtypeBox() {
		if (ctCardtypeBox == null) {
			ctCardtypeBox = new CardTypeComboBox();
			// The box starts on its blank item, so by default no card type is selected.
			ctCardtypeBox.setDefaultSelectedItemKey(ctCardtypeBox
					.getBlankItem());
			ctCardtypeBox.setAddNewActionCommand("会员卡类型");
		}
		return ctCardtypeBox;
	}

	/**
	 * 获得对应的员工信息
	 * @return 对应的员工信息
	 */
	protected SBTComboBox getCtEmployBox() {
		if (ctEmployBox == null) {
			// Taken from EmployeeCombox.getEmployeeCombox() rather than constructed here, then set
			// to start on its blank item.
			ctEmployBox = EmployeeCombox.getEmployeeCombox();
			ctEmployBox.setDefaultSelectedItemKey(ctEmployBox.getBlankItem());
			ctEmployBox.setAddNewActionCommand("员工");
		}
		return ctEmployBox;
	}

	/**
	 * 初始化各组件
	 */
	@Override
	protected void initComponents() {
		// The condition panel fills the whole area of this panel.
		this.setLayout(new BorderLayout());
		this.add(this.getSearchMainPanel(), BorderLayout.CENTER);
	}

	/**
	 * 获得查询条件主面板
	 * @return 对应的界面板块
	 */
	private SBTClientPanel getSearchMainPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Every cell stretches both ways and shares extra width equally, with 5-pixel gaps above
		// and below and 2-pixel gaps on each side.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(5, 2, 5, 2);
		SBTClientPanel osMainPanel = new SBTClientPanel();
		osMainPanel.setLayout(gridbag);
		// Each row holds four cells in pairs of label and input, followed by an empty label with
		// REMAINDER that ends the row.
		c.gridwidth = 1;
		this.makeField(osMainPanel, labCardNo, gridbag, c);
		this.makeField(osMainPanel, txtCardNo, gridbag, c);
		this.makeField(osMainPanel, labName, gridbag, c);
		this.makeField(osMainPanel, txtName, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(osMainPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		this.makeField(osMainPanel, labCardType, gridbag, c);
		this.makeField(osMainPanel, this.getCtCardtypeBox(), gridbag, c);
		this.makeField(osMainPanel, labOperator, gridbag, c);
		this.makeField(osMainPanel, this.getCtEmployBox(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(osMainPanel, new SBTLabel(), gridbag, c);
		// An empty full-width row separates the inputs from the Search button, which gets its own
		// full-width row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(osMainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(osMainPanel, this.getBtnSearchPanel(), gridbag, c);
		// Wraps the grid in the shaped frame built from GF's content images and gives it the
		// standard gradient.
		ShapedPanel shapedPanel = new ShapedPanel(osMainPanel,
				GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
				GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	/**
	 * 获得对应的搜索栏板块界面
	 * @return 对应的界面
	 */
	private SBTClientPanel getBtnSearchPanel() {
		SBTClientPanel btnSearchPanel = new SBTClientPanel();
		// Left transparent so the gradient of the shaped panel shows behind the button.
		btnSearchPanel.setOpaque(false);
		SBTImageButton btnSearch = new SBTImageButton("查询");
		btnSearch.addActionListener(getSearchActionListener());
		btnSearchPanel.add(btnSearch);
		return btnSearchPanel;
	}

	/**
	 * 获得XML dom build
	 * @return XML dom build
	 */
	public Document getConditionDom() {
		// Builds a new document on each call, so each search gets a fresh snapshot of the inputs.
		Element root = new Element("root");
		Document dom = new Document(root);
		root.addAttribute("卡号", txtCardNo.getText());
		root.addAttribute("联系人", txtName.getText());
		// The combo keys are turned into strings with GF.encodeToStr; the name field is stored
		// under the attribute "联系人".
		root.addAttribute("卡类型", GF
				.encodeToStr(getCtCardtypeBox().getSelectedItemKey()));
		root.addAttribute("operator", GF
				.encodeToStr(getCtEmployBox().getSelectedItemKey()));
		return dom;
	}

	/**
	 * 设置组件的尺寸
	 * @param theComponent_ 对应的组件
	 * @param theDim_ 对应的尺寸大小
	 */
	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		// Sets both the preferred and the maximum size, so a layout that respects maximum size
		// won't let the component grow past theDim_.
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	/**
	 * 在<code>GridBagLayout</code>布局页面
	 * @param theContainer_ 父容器面板
	 * @param theField_ 相关的组件
	 * @param gridbag_ 页面布局对象
	 * @param c_ 对应的约束
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	private AsynActionListener getSearchActionListener() {
		// The cast throws ClassCastException if the container's toolbar is not a
		// MemberPointDealToolBarPanel.
		return ((MemberPointDealToolBarPanel) detailContainer.getToolBarPanel())
				.getSearchActionListener();
	}
}
