/*
 * Provides the window for editing the print settings of an ordinary document. The user picks a
 * saved setting scheme, fills the header and footer field tables, moves detail fields between an
 * "available" list and an ordered "chosen" list, and edits other options, then saves, saves as,
 * deletes or refreshes. A data-preparation task first loads the scheme bean, the order layout,
 * product properties and the company logo path. initComponents then builds the widgets, selects
 * the layout's current setting and fills them from that setting's JDOM document through
 * popularDataToPanelByDom. getDomFromPanel writes the same structure back for savePrintSet. The
 * vectors bodyNames and bodyCopys are the shared models of the two detail lists, and every move
 * changes them before fireListChange rebinds the lists.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.UploadCompanyLogoPanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBySheetSpecBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.DefaultComboBoxListener;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTEditableFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.prdmng.ProductDynaProperty;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;
import com.cyvitia.drp.clients.components.PrintsetProgramBeanKey;
import com.cyvitia.drp.clients.components.PrintsetProgramCacheDataCombobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

public class PrintSetingPanel extends SBTEditableFrame {
	/**
	 * Captions of the four move buttons: move the selected fields to the chosen list, move them
	 * back, move all fields across, or move all fields back.
	 */
	public static final String COMMAND_ADD = " > ";

	public static final String COMMAND_REMOVE = " < ";

	public static final String COMMAND_ADDALL = ">>>";

	public static final String COMMAND_REMOVEALL = "<<<";

	/**
	 * Default window title, returned by getWindowTitle and applied in the constructor and again
	 * after a successful save.
	 */
	public static final String COMMAND_TITLE = "普通单据打印设置";

	public static final String SAVESETING = "保存";

	public static final String SAVEAS = "另存为";

	public static final String DELETE = "删除";

	public static final String SYNCHBUT = "刷 新";

	public static final String HELPBUT = "设置指南";

	public static final String HEADSET = "表头选项设置：";

	public static final String BODYSET = "明细设置";

	public static final String FOOTSET = "表尾选项设置：";

	public static final String OTHERSET = "其它设置：";

	public static final String TITLESETTLABEL = " 标题设置：";

	public static final String HEADSETTLABEL = "表头设置";

	public static final String FOOTSETLABEL = "表尾设置";

	public static final String SETEVERYPAGE = "每一页都要打印";

	public static final String SETONLYONEPAGE = "只在第一页打印";

	public static final String UP = "上移";

	public static final String DOWN = "下移";

	public static final String BODYSETLABEL = "单据明细设置：";
	
	public static final String SETONLYLASTPAGE = "只在最后一页打印";

	public static final String SETNOPRINT = "不打印";

	public static final String ruleComboBoxStr = "设置方案";
	
	/**
	 * Model of the available list: all item fields of the order layout except the two
	 * order-quantity fields, minus those currently chosen; fireListChange keeps it sorted.
	 */
	public Vector<Object> bodyNames;

	/**
	 * Chosen detail fields in print order; on save, entry i becomes attribute colName_i of the
	 * body element, and the up/down buttons reorder it.
	 */
	public Vector<Object> bodyCopys;

	public JList<?> bodyList; // 明细界面

	public JList<?> bodyCopyList;

	/**
	 * Created lazily by getOtherSetPanel; it reads and writes the otherSet element of the
	 * print-setting document.
	 */
	protected AnnoOtherSetPanel otherSetPanel;
	
	/**
	 * Created lazily by getBeanKey from the logged-in company user ID; it identifies the cached
	 * bean of setting schemes.
	 */
	protected PrintsetProgramBeanKey beanKey;

	/**
	 * 单例模式，防止同时打开多个相同单据设置
	 */
	private static PrintSetingPanel print;

	/**
	 * Assigned only inside the data-preparation task; clear, initSubComponents, getDomFromPanel
	 * and savePrintSet all read it, so that task must have run before the window is built.
	 */
	private OrderLayout orderLayout;

	private SBTTitledBorder bodyTitle;

	private SBTSimplePanel bodyPanel; // 明细设置中所有组件的容器

	private SBTSimplePanel bodyButtonPanel;

	private SBTSimplePanel buttonPanel;
	
	private SBTSimplePanel saveButtonPanel;

	private SBTSimplePanel bodyPanelInit; // 用于存放明细设置中的左右两个列表、容器用于存放中间的按钮

	private PrintsetProgramCacheDataCombobox printsetProgramComboBox;
	
	private AnnoFieldPanel headPanel; // 表头的容器

	private AnnoFieldPanel footPanel; // 表尾的容器

	private SBTButton saveButton;

	private SBTButton synchButton;
	
	private SBTButton helpButton;

	private SBTButton saveAsButton;

	private SBTButton deleteButton;

	private SBTButton bodyAdd;

	private SBTButton bodyRemove;

	private SBTButton bodyAddAll;

	private SBTButton bodyRemoveAll; // 明细对应功能按钮

	private SBTButton bodyUpButton;

	private SBTButton bodyDownButton;

	private AsynActionListener defaultActionListener;

	private AsynActionListener deleteActionListener;

	private SettingSaveAsDialog saveAsDialog;

	/**
	 * Cached result of the first ComboboxBean.find for beanKey; it serves both as the chooser's
	 * model and as the record of the selected scheme.
	 */
	private ComboboxBeanPrintsetProgram allOrderLayoutSetting;

	private String imagHelp = "/com/cyvitia/common/images/newUI/buttonIcon/Help.png";

	private ImageIcon imagHelpIcon = new ImageIcon(getClass().getResource(imagHelp));

	private static final long serialVersionUID = 20071008L;

	/**
	 * 返回单例模式对象
	 * 
	 * @return PrintSetingPanel
	 */
	public static PrintSetingPanel getTheInstance() {
		// The first call creates the window and later calls return the same object, so the list
		// contents and selected scheme carry over between openings.
		if (print == null)
			print = new PrintSetingPanel();
		return print;
	}

	protected PrintSetingPanel() {
		super();

		// Only the buttons are created here; their shared listener is attached later in
		// getBodyButtonPanel.
		this.bodyAdd = new SBTButton(COMMAND_ADD);
		this.bodyRemove = new SBTButton(COMMAND_REMOVE);
		this.bodyAddAll = new SBTButton(COMMAND_ADDALL);
		this.bodyRemoveAll = new SBTButton(COMMAND_REMOVEALL);
		
		bodyAdd.setUserStatRecordingText("添加打印字段");
		bodyRemove.setUserStatRecordingText("删除打印字段");
		bodyAddAll.setUserStatRecordingText("添加全部打印字段");
		bodyRemoveAll.setUserStatRecordingText("删除全部打印字段");

		// getWindowTitle, and getOrderNameStr inside simpleInit, are overridable and run from this
		// constructor, so an override executes before the subclass's own field initializers and
		// must not rely on them.
		setTitle(getWindowTitle());

		simpleInit();
	}

	/**
	 * Creates the buttons, the empty list models and the titled containers; no listener is
	 * attached and no data is loaded until initSubComponents.
	 */
	private void simpleInit() {
		saveButton = new SBTButton(SAVESETING);
		saveAsButton = new SBTButton(SAVEAS);
		deleteButton = new SBTButton(DELETE);
		synchButton = new SBTButton(SYNCHBUT);
		helpButton = new SBTButton(HELPBUT);
		this.bodyUpButton = new SBTButton(UP);
		this.bodyDownButton = new SBTButton(DOWN);

		bodyNames = new Vector<Object>();
		bodyCopys = new Vector<Object>();
		
		// Each section title is the document name followed by a suffix, for example
		// getOrderNameStr() plus BODYSET gives "普通单据明细设置".
		this.bodyTitle = new SBTTitledBorder(getOrderNameStr() + BODYSET);
		this.headPanel = new AnnoFieldPanel(getOrderNameStr() + HEADSETTLABEL);
		this.footPanel = new AnnoFieldPanel(getOrderNameStr() + FOOTSETLABEL);
		
		this.helpButton.setText(HELPBUT);
		this.helpButton.setIcon(this.imagHelpIcon);
		this.helpButton.setVerticalTextPosition(SwingConstants.CENTER);
		this.helpButton.setHorizontalTextPosition(SwingConstants.LEFT);
	}

	public OrderLayout getOrderLayout() {
		return this.orderLayout;
	}

	/**
	 * The layout is built from a dummy order bean; the data-preparation task stores the result in
	 * orderLayout.
	 */
	protected OrderLayout createdNewOrderLayout() {
		return JXCApplication.getTheApplicationFunctions()
		.getOrderLayoutInstance((OrderFashion) OrderFashion.getORDER_BEAN_DUMMY());
	}

	/**
	 * 预先加载打印设置所需的数据
	 */
	@Override
	final protected RunnableOnce createDataPreparationTask() {
		// The lookups whose results are not kept here are made so that the data is loaded before
		// the window is built rather than while it is shown.
		RunnableOnce r = new RunnableOnce() {
			public Status doRun() {
				PrintsetProgramBeanKey printSetKey = PrintSetingPanel.this.getBeanKey();
				ComboboxBean.find(printSetKey);
				
				PrintSetingPanel.this.orderLayout = PrintSetingPanel.this.createdNewOrderLayout();

				ComboboxBeanPrintsetProgram bean = PrintSetingPanel.this.getAllOrderLayoutSettings();
				
				// Looks up the factory setting's object for the bean's selected key, so the
				// default scheme is available when the chooser first shows.
				OrderLayoutSetting.OrderLayoutSettingKey defaultLayoutSettingKey = bean.getSelectedOrderLayoutSettingKey();
				bean.getFactorySetting().findObject(defaultLayoutSettingKey);
				
				ProductDynaProperty.getAllProductDynaProps();
				
				ComboBoxBySheetSpecBeanKey specBeanKey = new ComboBoxBySheetSpecBeanKey(SBTCtapi.getLoginCompanyUserID());
				ComboboxBean.find(specBeanKey);
				//打印方案中的公司LOGO需要依赖specBeanKey
				UploadCompanyLogoPanel.updateCompanyLogoPath();
				
				return Status.SUCCESSFULLY_RUN;
			}
		};
		
		return r;
	}

	/**
	 * 获取窗口titile
	 */
	protected String getWindowTitle() {
		return COMMAND_TITLE;
	}

	/**
	 * 重置当前显示数据
	 */
	public void reset() {
		// Refills every widget from the scheme selected in the chooser, which discards unsaved
		// edits; the refresh action calls it after pulling new data.
		popularDataToPanelByDom(this.getSelectedOrderLayoutSetting());
	}

	/**
	 * 提供清除当前显示数据接口
	 */
	private void clear() {
		// Returns the available list to the full field set, empties the chosen list and clears the
		// header and footer tables, so that a newly loaded document starts from a blank state.
		List<String> allAvailableFieldNames = orderLayout.getAllItemFieldNames();
		
		setBodyNames(bodyNames, allAvailableFieldNames);

		if (this.bodyCopys != null) {
			this.bodyCopys.clear();
		}

		if (this.headPanel != null) {
			this.headPanel.clearTable();
		}

		if (this.footPanel != null) {
			this.footPanel.clearTable();
		}
	}

	/**
	 * 填充数据到界面
	 * 
	 * @param orderLayoutSetting
	 */
	protected final void popularDataToPanelByDom(OrderLayoutSetting orderLayoutSetting) {
		// Clearing first keeps fields of the previously shown scheme from remaining; when the
		// setting has no document, the panels stay cleared.
		clear();

		Document printset = orderLayoutSetting.getPrintSetDom();

		if (printset == null) {
			return;
		}

		Element root = printset.getRootElement();

		// 填充body部分数据
		Element bodyE = root.getChild("body");
		// For example, col_count "3" with colName_0 "A", colName_1 "" and colName_2 "A" skips the
		// blank entry, adds A to the chosen list only once and removes A from the available list.
		int bodyColCount = GF.parseInt(bodyE.getAttributeValue("col_count"));
		for (int col = 0; col < bodyColCount; col++) { // 从文件型获得元素值并设置到相应位置
			String alias = bodyE.getAttributeValue("colName_" + col);
			
			if(GF.isBlank(alias)){ // 别名为空就跳过本次循环
				continue;
			}
			
			String value = alias;
			
			bodyNames.remove(value);
			if(!bodyCopys.contains(value)) {bodyCopys.add(value);} //每个字段只能打印一次，所以需先判断之
		}

		// 填充头部数据
		Element headE = root.getChild("head");
		// Each header row is its own element, row_0 to row_(row_count-1), with its own col_count,
		// so rows may differ in length; each value is placed at its (row, col) cell.
		int headRowCount = GF.parseInt(headE.getAttributeValue("row_count"));
		for (int row = 0; row < headRowCount; row++) {
			Element rowE = headE.getChild("row_" + row);
			int headColCount = GF.parseInt(rowE.getAttributeValue("col_count"));
			
			for (int col = 0; col < headColCount; col++) {
				String value = rowE.getAttributeValue("colName_" + col);
				headPanel.setSelectedValue(row, col, value);
			}
		}
		
		// 填充表尾部数据
		Element footE = root.getChild("foot");
		// The footer uses the same row/column structure as the header.
		int footRowCount = GF.parseInt(footE.getAttributeValue("row_count"));
		for (int row = 0; row < footRowCount; row++) {
			Element rowE = footE.getChild("row_" + row);
			int headColCount = GF.parseInt(rowE.getAttributeValue("col_count"));
			
			for (int col = 0; col < headColCount; col++) {
				String value = rowE.getAttributeValue("colName_" + col);
				footPanel.setSelectedValue(row, col, value);
			}
		}
		
		// 填充其他部分数据
		Element otherE = root.getChild("otherSet");
		if (otherE != null) {
			//从文件获取并设置其他界面数据
			otherSetPanel.initSelectByElement(otherE);
		}
	}

	/**
	 * Loads the scheme into the widgets and records it as selected in the shared bean. For the
	 * factory default, save and delete are disabled, which leaves save-as as the only way to keep
	 * edits; saveAsButton is not touched here.
	 */
	public void setSelectedSetting(OrderLayoutSetting orderLayoutSetting) {
		popularDataToPanelByDom(orderLayoutSetting);
		this.getAllOrderLayoutSettings().setSelectedOrderLayoutSetting(orderLayoutSetting);
		
		// 如果是出厂方案，则禁用保存和删除按钮
		if (orderLayoutSetting.isFactoryDefaultSetting()) {
			this.saveButton.setEnabled(false);
			this.deleteButton.setEnabled(false);
		} else {
			this.deleteButton.setEnabled(true);
			this.saveButton.setEnabled(true);
		}
	}

	/** 注册事件处理者 */
	private void init() {
		// Save, save-as, refresh, help, up and down share one listener that branches on the event
		// source; delete has its own listener.
		this.saveButton.addActionListener(this.getDefaultActionListener());

		this.saveAsButton.addActionListener(this.getDefaultActionListener());

		this.deleteButton.addActionListener(this.getDeleteActionListener());

		this.synchButton.addActionListener(this.getDefaultActionListener());
		
		this.helpButton.addActionListener(this.getDefaultActionListener());

		this.bodyUpButton.addActionListener(this.getDefaultActionListener());

		this.bodyDownButton.addActionListener(this.getDefaultActionListener());
	}

	/**
	 * Reads orderLayout, so it can only run after the data-preparation task has assigned it.
	 */
	private void initSubComponents() {
		init();

		List<String> allAvailableFields = orderLayout.getAllItemFieldNames();
		setBodyNames(bodyNames, allAvailableFields);

		//表头
		headPanel.init(orderLayout, this);
		headPanel.setOpaque(false);
		headPanel.setToolTipText(getOrderNameStr() + HEADSETTLABEL);

		// 主体部分设置开始
		bodyPanel = new SBTSimplePanel();
		bodyPanel.setBorder(bodyTitle);
		bodyPanel.setLayout(new BorderLayout());

		bodyPanelInit = new SBTSimplePanel();

		// 单据明细可用项
		bodyList = new JList<Object>(bodyNames);
		bodyList.setVisibleRowCount(10);
		bodyList.setFixedCellHeight(15);
		bodyList.setFixedCellWidth(100);
		// The available list allows several separate selections so many fields can move at once;
		// the chosen list below allows one interval, and up/down act on its first selected index.
		bodyList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		bodyList.setOpaque(false);
		bodyList.setBackground(new Color(211, 228, 253));

		// 单据明细已选项
		bodyCopyList = new JList<Object>(bodyCopys);
		bodyCopyList.setVisibleRowCount(10);
		bodyCopyList.setFixedCellHeight(15);
		bodyCopyList.setFixedCellWidth(100);
		bodyCopyList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		bodyCopyList.setOpaque(false);
		bodyCopyList.setBackground(new Color(211, 228, 253));
		
		// 单据明细已选上下按钮
		bodyButtonPanel = new SBTSimplePanel();
		// Three rows: up, an empty spacer label, then down.
		bodyButtonPanel.setLayout(new GridLayout(3, 1));
		bodyButtonPanel.add(bodyUpButton);
		bodyButtonPanel.add(new JLabel("    "));
		bodyButtonPanel.add(bodyDownButton);

		// Components are laid out left to right: spacer, available list, spacer, move buttons,
		// spacer, chosen list, spacer, up/down buttons.
		bodyPanelInit.add(new JLabel("    "));
		SBTSimplePanel theBodyListClientPanel = new SBTSimplePanel();
		theBodyListClientPanel.setLayout(new BorderLayout());
		SBTLabel theBodyListTitleLabel = new SBTLabel("待选项");
		JScrollPane theBodyListScrollPane = new JScrollPane(bodyList);
		theBodyListScrollPane.setOpaque(false);
		theBodyListScrollPane.setPreferredSize(new Dimension(155, 250));
		theBodyListScrollPane.setViewportBorder(BorderFactory.createEmptyBorder());
		theBodyListScrollPane.getViewport().setOpaque(false);
		theBodyListClientPanel.add(theBodyListTitleLabel, BorderLayout.NORTH);
		theBodyListClientPanel.add(theBodyListScrollPane, BorderLayout.CENTER);
		bodyPanelInit.add(theBodyListClientPanel);
		bodyPanelInit.add(new JLabel("    "));
		
		// 明细打印字段左右移动按钮
		bodyPanelInit.add(getBodyButtonPanel());
		bodyPanelInit.add(new JLabel("    "));
		
		SBTSimplePanel theBodyCopyListClientPanel = new SBTSimplePanel();
		theBodyCopyListClientPanel.setLayout(new BorderLayout());
		SBTLabel theBodyCopyListLabel = new SBTLabel("已选项");
		JScrollPane theBodyCopyListScrollPane = new JScrollPane(bodyCopyList);
		theBodyCopyListScrollPane.setOpaque(false);
		theBodyCopyListScrollPane.setPreferredSize(new Dimension(155, 250));
		theBodyCopyListScrollPane.setViewportBorder(BorderFactory.createEmptyBorder());
		theBodyCopyListScrollPane.getViewport().setOpaque(false);
		theBodyCopyListClientPanel.add(theBodyCopyListLabel, BorderLayout.NORTH);
		theBodyCopyListClientPanel.add(theBodyCopyListScrollPane, BorderLayout.CENTER);
		bodyPanelInit.add(theBodyCopyListClientPanel);
		bodyPanelInit.add(new JLabel("    "));
		bodyPanelInit.add(bodyButtonPanel);
		JLabel lb = new JLabel("   "); //中心调整
		lb.setPreferredSize(new Dimension(30, 50));
		bodyPanel.add(lb, BorderLayout.NORTH);
		bodyPanel.add(bodyPanelInit, BorderLayout.CENTER);

		// A double-click moves every selected available field to the end of the chosen list and
		// rebinds both lists.
		bodyList.addMouseListener(new AsynMouseEventListener() {
			public boolean prepareAction(MouseEvent e) {
				if (e.getClickCount() == 2) {
					leftMove(bodyList);
					fireListChange(bodyList, bodyCopyList, bodyNames, bodyCopys);
				}
				
				return false;
			}

		});

		// A double-click moves the selected chosen fields back, and the available list is
		// re-sorted.
		bodyCopyList.addMouseListener(new AsynMouseEventListener() {
			public boolean prepareAction(MouseEvent e) {
				if (e.getClickCount() == 2) {
					rightMove(bodyCopyList);
					fireListChange(bodyList, bodyCopyList, bodyNames, bodyCopys);
				}
				
				return false;
			}
		});

		footPanel.init(orderLayout, this);
		footPanel.setOpaque(false);

		// Called through the overridable factory, so a subclass can provide its own other-settings
		// panel before it is placed in initComponents.
		otherSetPanel = getOtherSetPanel();

		// 按钮
		this.saveButtonPanel = new SBTSimplePanel();
		saveButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		saveButtonPanel.add(new JLabel("  "));
		saveButtonPanel.add(this.saveButton);
		saveButtonPanel.add(new JLabel("  "));
		saveButtonPanel.add(this.saveAsButton);
		saveButtonPanel.add(new JLabel("  "));
		saveButtonPanel.add(this.synchButton);
		saveButtonPanel.add(new JLabel("  "));
		saveButtonPanel.add(this.deleteButton);
		saveButtonPanel.add(new JLabel("  "));
		saveButtonPanel.add(new JLabel("  "));
		saveButtonPanel.add(new JLabel("选择设置"));
		
		PrintsetProgramCacheDataCombobox box = getPrintsetProgramComboBox();
		
		saveButtonPanel.add(box);
		saveButtonPanel.add(new JLabel("                                    "));
		saveButtonPanel.add(new JLabel("                                    "));
		saveButtonPanel.add(new JLabel("                                   "));
		saveButtonPanel.add(new JLabel("                                   "));
		saveButtonPanel.add(helpButton);
	}

	/**
	 * Lazily builds the scheme chooser on top of the shared bean; choosing another item calls
	 * setSelectedSetting, which reloads every widget and sets whether save and delete are enabled.
	 */
	public final PrintsetProgramCacheDataCombobox getPrintsetProgramComboBox() {
		if (this.printsetProgramComboBox == null) {
			this.printsetProgramComboBox = new PrintsetProgramCacheDataCombobox(getBeanKey());

			ComboboxBeanPrintsetProgram bean = this.getAllOrderLayoutSettings();
			this.printsetProgramComboBox.setComboboxBean(bean);

			this.printsetProgramComboBox.addItemListener(new DefaultComboBoxListener(printsetProgramComboBox) {
				protected boolean itemStateChanged2(ItemEvent e) {
					OrderLayoutSetting selectedSetting = PrintSetingPanel.this.getSelectedOrderLayoutSetting();
					PrintSetingPanel.this.setSelectedSetting(selectedSetting);
					return false;
				}
			});
			registerRefreshComponent(printsetProgramComboBox);
		}
		return this.printsetProgramComboBox;
	}
	
	/**
	 * Only the first call looks the bean up; later calls return the same cached object.
	 */
	public final ComboboxBeanPrintsetProgram getAllOrderLayoutSettings() {
		if (this.allOrderLayoutSetting == null) {
			this.allOrderLayoutSetting = (ComboboxBeanPrintsetProgram) ComboboxBean.find(this.getBeanKey());
		}
		
		return this.allOrderLayoutSetting;
	}
	
	protected PrintsetProgramBeanKey getBeanKey() {
		if (this.beanKey == null) {
			this.beanKey = new PrintsetProgramBeanKey(SBTCtapi.getLoginCompanyUserID());
		}
		
		return this.beanKey;
	}

	/**
	 * Casts the key of the chosen scheme; it relies on the chooser having a selection.
	 */
	public final OrderLayoutSetting.OrderLayoutSettingKey getSelectedSettingKey() {
		OrderLayoutSetting defaultSetting = this.getSelectedOrderLayoutSetting();
		OrderLayoutSetting.OrderLayoutSettingKey key = (OrderLayoutSetting.OrderLayoutSettingKey) defaultSetting.getKey();
		return key;
	}
	
	/**
	 * Clears names and refills it in the given order without the two order-quantity fields; for
	 * example ["A", "订单数量", "B"] gives ["A", "B"].
	 */
	public void setBodyNames(Vector<Object> names, List<String> allAvailableFieldNames) {
		names.clear();
		
		for (int i = 0; i < allAvailableFieldNames.size(); i++) {
			String fieldName = allAvailableFieldNames.get(i);
			
			// 订单数量字段不作为明细打印项
			if (fieldName.equals("订单数量") ||
					fieldName.equals("订单数量(尺寸扩展)")) {
				continue;
			}

			names.add(fieldName);
		}
	}

	protected String getOrderNameStr() {
		return "普通单据";
	}
	
	protected AnnoOtherSetPanel getOtherSetPanel() {
		if (this.otherSetPanel == null) {		// 其他设置
			this.otherSetPanel = new AnnoOtherSetPanel();
			otherSetPanel.setOpaque(false);
		}
		
		return this.otherSetPanel;
	}

	/**
	 * 按GridBagLayout约束把组件加入容器
	 */
	protected void makeField(Container theContainer, JComponent theField, GridBagLayout theGB, GridBagConstraints theGBC) {
		// The constraints are copied to the component when it is added, so callers can change
		// theGBC between calls.
		theGB.setConstraints(theField, theGBC);
		theContainer.add(theField);
	}

	/**
	 * 初始化所有组件
	 */
	@Override
	protected void initComponents() {
		this.initSubComponents();

		// 最外层容器
		SBTSimplePanel mainPanel = new SBTClientPanel();
		mainPanel.setLayout(new BorderLayout());

		SBTSimplePanel shapedMainPanel = new SBTSimplePanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		shapedMainPanel.setLayout(gridbag);
		// BOTH fill with weights of 1 lets the four sections share the extra space equally.
		c.fill = GridBagConstraints.BOTH;

		// 把按钮区域添加到北部
		mainPanel.add(saveButtonPanel, BorderLayout.NORTH);

		c.weightx = 1.0d;
		c.weighty = 1.0d;
		c.gridwidth = 1;

		// 单独装表头容器
		headPanel.setPreferredSize(new Dimension(515, 150));
		// 单独装明细容器
		bodyPanel.setPreferredSize(new Dimension(515, 150));
		// 单独装表尾容器
		footPanel.setPreferredSize(new Dimension(515, 150));
		// 其他设置容器，放在滚动条中
		otherSetPanel.setPreferredSize(new Dimension(515, 380));

		// The grid has header and footer in the first row, then the detail lists and the
		// scrollable other settings in the second; each row is closed by an empty label with
		// REMAINDER width.
		makeField(shapedMainPanel, headPanel, gridbag, c);
		makeField(shapedMainPanel, footPanel, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(shapedMainPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeField(shapedMainPanel, bodyPanel, gridbag, c);

		SBTScrollPane thescrollpanel = new SBTScrollPane();
		thescrollpanel.setViewportView(otherSetPanel);
		thescrollpanel.setAutoscrolls(true);
		makeField(shapedMainPanel, thescrollpanel, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(shapedMainPanel, new SBTLabel(), gridbag, c);

		SBTScrollPane scrollpanel = new SBTScrollPane();
		scrollpanel.setViewportView(shapedMainPanel);
		scrollpanel.setAutoscrolls(true);
		mainPanel.add(scrollpanel, BorderLayout.CENTER);

		this.add(SBTUIManager.getDefaultContentShapedPanel(mainPanel), BorderLayout.CENTER);

		// The initial selection is the order layout's current setting, and the widgets are filled
		// from it before editing is tracked.
		OrderLayoutSetting orderLayoutSetting = this.orderLayout.getOrderLayoutSetting();
		this.getPrintsetProgramComboBox().setSelectedItem(orderLayoutSetting);
		this.setSelectedSetting(orderLayoutSetting);
		this.getAnnoOtherSetPanel().refreshCompanyLogo();
		this.initEditableComponents();
	}
	
	/**
	 * registerAll registers the components as editable; the action buttons and the scheme chooser
	 * are then removed, and the four buttons are registered as refresh components, as the chooser
	 * is in getPrintsetProgramComboBox.
	 */
	private void initEditableComponents() {
		this.registerAll();
		this.unregisterEditableComponent(saveButton);
		this.unregisterEditableComponent(saveAsButton);
		this.unregisterEditableComponent(deleteButton);
		this.unregisterEditableComponent(synchButton);
		this.unregisterEditableComponent(getPrintsetProgramComboBox());
		this.registerRefreshComponent(saveButton);
		this.registerRefreshComponent(saveAsButton);
		this.registerRefreshComponent(deleteButton);
		this.registerRefreshComponent(synchButton);
	}

	@Override
	protected Dimension getDefaultSize() {
		Dimension rtn = new Dimension(1050, 650);
		return rtn;
	}

	/**
	 * 提供明细界面按钮包装panel
	 */
	private SBTSimplePanel getBodyButtonPanel() {
		// Each call adds the shared listener to the move buttons again, so a second call would
		// make every click run twice; initSubComponents calls it once.
		buttonPanel = new SBTSimplePanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.add(bodyAdd);
		buttonPanel.add(bodyRemove);
		buttonPanel.add(bodyAddAll);
		buttonPanel.add(bodyRemoveAll);

		this.bodyAdd.addActionListener(this.getDefaultActionListener());
		this.bodyAddAll.addActionListener(this.getDefaultActionListener());
		this.bodyRemove.addActionListener(this.getDefaultActionListener());
		this.bodyRemoveAll.addActionListener(this.getDefaultActionListener());

		return buttonPanel;
	}

	/**
	 * 单左右移动方法
	 */
	private void leftMove(JList list) {
		// Acts only when given bodyList and does not refresh the lists; callers follow it with
		// fireListChange.
		if (list.equals(bodyList)) {
			if (bodyList.isSelectionEmpty()) {
				return;
			}

			Object[] objs = bodyList.getSelectedValues();
			for (int i = 0; i < objs.length; i++) {
				bodyCopys.add(objs[i]);
				bodyNames.remove(objs[i]);
			}
		}
	}

	/**
	 * Mirror of leftMove: moves the chosen selection back to the available vector, and callers
	 * refresh the lists.
	 */
	private void rightMove(JList list) {
		if (list.equals(bodyCopyList)) {
			if (bodyCopyList.isSelectionEmpty()) {
				return;
			}

			Object[] objs = bodyCopyList.getSelectedValues();
			for (int i = 0; i < objs.length; i++) {
				bodyNames.add(objs[i]);
				bodyCopys.remove(objs[i]);
			}
		}
	}

	/**
	 * Only the available vector is sorted, so returned fields go back into order, for example [B,
	 * D] plus C gives [B, C, D]; the chosen vector keeps the user's print order.
	 */
	public void fireListChange(JList leftList, JList rightList, Vector leftVec, Vector<Object> rightVec) {
		leftList.setListData(leftVec);
		Collections.sort(leftVec);
		rightList.setListData(rightVec);
	}

	/**
	 * 把列表中from位置的元素移到to位置
	 */
	private void moveTo(List list, int from, int to) {
		// Moves are ignored when the target is outside the list or equals the source. For a list
		// of 3, moving from 2 to 1 removes the last item and inserts it at 1, while moving from 0
		// to -1 does nothing. Callers pass a non-negative from.
		if (to >= 0 && to < list.size() && from != to && from < list.size()) {
			Object toMove = list.remove(from);
			list.add(to, toMove);

			// The list is not told of the change, so a repaint is needed to show the new order.
			getContentPane().repaint();
		}
	}

	/**
	 * 保存修改
	 * 
	 * @return boolean
	 */
	public boolean savePrintSet() {
		// The document is built from the current widgets before the server is asked, and the
		// in-memory setting and local file are updated with it only when the server takes it.
		Document printSetDom = this.getDomFromPanel();
		
		// A blank message means the server accepted the document; any other text is shown to the
		// user.
		String message = this.orderLayout.savePrintSet(printSetDom);
		
		if (GF.isBlank(message)) {
			// 设置内存数据
			OrderLayoutSetting orderLayoutSetting = this.orderLayout.getOrderLayoutSetting();
			orderLayoutSetting.setPrintSetDom(printSetDom);
			orderLayoutSetting.saveToFile();
			
			this.getAllOrderLayoutSettings().setSelectedOrderLayoutSetting(orderLayoutSetting);
			
			this.setTitle(getWindowTitle());
			return true;
		}

		FunctionWindow.displayInfoMesg(message, this);
		return false;
	}

	protected Document getDomFromPanel() {
		// Writes the document in the order body, head, foot, otherSet under a root named by the
		// setting type, the same structure that popularDataToPanelByDom reads back.
		Vector<Object> bodyVector = this.getBodyCopys(); //明细
		
		// 从界面获取的数据保存至文件
		OrderLayoutSetting orderLayoutSetting = this.orderLayout.getOrderLayoutSetting();
		Key key = orderLayoutSetting.getKey();
		String keyValue = String.valueOf(key.getValue());

		Element root = new Element(orderLayoutSetting.getType());//新建根节点
		root.addAttribute("SETTING_KEY", keyValue); //保存方案键值
		root.addAttribute("SETTING_NAME", orderLayoutSetting.getSettingName());//保存方案名称
		root.addAttribute("LOGIN_USER_ID", String.valueOf(SBTCtapi.getLoginUserID())); //将当前登录人保存进去，
		Document printSetDom = new Document(root);//把根节点写成document
		
		addVectorToXml(bodyVector, root, "body");//把明细数据添加到根节点

		// 保存头部
		Vector<Vector<AnnoField>> headV = headPanel.getSelectedItems(); //按行返回的选中项
		Element headE = new Element("head");
		//分行记录，每行各自记录列数
		for (int i = 0; i < headV.size(); i++) {
			Vector<AnnoField> rowV = headV.get(i);
			addVectorToXml(rowV, headE, "row_" + i);
		}
		//整体添加表头总行数属性
		headE.addAttribute("row_count", String.valueOf(headV.size()));
		root.addContent(headE);
		
		// 保存尾部
		Vector<Vector<AnnoField>> footV = footPanel.getSelectedItems();
		Element footE = new Element("foot");
		for (int i = 0; i < footV.size(); i++) {
			Vector<AnnoField> rowV = footV.get(i);
			addVectorToXml(rowV, footE, "row_" + i);
		}
		footE.addAttribute("row_count", String.valueOf(footV.size()));
		root.addContent(footE);
		
		//保存其它界面数据
		Element otherE = otherSetPanel.getPrintSetElement();
		root.addContent(otherE);
		
		return printSetDom;
	}
	
	/**
	 * For example, a vector holding an AnnoField named X and the string "Y" gives an element with
	 * colName_0="X", colName_1="Y" and col_count="2"; an empty vector gives col_count="0".
	 */
	protected void addVectorToXml(Vector vector, Element parent, String nodeName) {
		// JDOM按列记录
		Element newE = new Element(nodeName);
		for (int i = 0; i < vector.size(); i++) {
			Object ele = vector.get(i);
			if (ele instanceof AnnoField) {
				newE.addAttribute("colName_" + i, ((AnnoField) ele).getName());
			} else {
				newE.addAttribute("colName_" + i, String.valueOf(vector.get(i)));
			}
		}
		newE.addAttribute("col_count", String.valueOf(vector.size()));	//整体添加列数属性
		parent.addContent(newE);
	}
	
	/**
	 * Returns the live vector that the chosen list displays, so changes made through it show only
	 * after fireListChange.
	 */
	public Vector<Object> getBodyCopys() {
		return this.bodyCopys;
	}

	/**
	 * The chosen list keeps reading the vector it was last given, so after replacing it,
	 * fireListChange must be called with the new vector.
	 */
	public void setBodyCopys(Vector<Object> bodyCopys) {
		this.bodyCopys = bodyCopys;
	}

	/**
	 * 显示帮助文件
	 */
	protected void showHelpFile() {
		// Shows an HTML dialog with a heading and a guide image, and waits on the event thread.
		String promptHtml = "<html><table><tr><td><h2>请参照以下提示进行设置：</h2></td></tr>"+									
							"<tr><td><img src=http://help.example/img/djdysz.jpg>" + "</td></tr>" +
							"</table></html>";
		FunctionWindow.showDialogAndWaitInEDT(promptHtml);
	}

	/**
	 * 显示另存为对话框
	 */
	private void showSaveAsDialog() {
		// The dialog is created once and reused; each opening centers it on the screen and resets
		// its fields.
		if (saveAsDialog == null) {
			saveAsDialog = new SettingSaveAsDialog(this);
		}
		
        Point p = SBTUIManager.getScreenCenterLocation(saveAsDialog);
		saveAsDialog.setLocation(p);
		
		saveAsDialog.reset();
		saveAsDialog.setVisible(true);
	}

	private AsynActionListener getDeleteActionListener() {
		if (this.deleteActionListener == null) {
			// The scheme to delete is saved in prepareAction, so the background step and the
			// result handling work on the same scheme even if the chooser changes.
			this.deleteActionListener = new AsynActionListener() {
				private OrderLayoutSetting settingToBeDeleted;
				
				private CSTObject deleteCSTObject;
				public boolean prepareAction(ActionEvent e) {
					this.settingToBeDeleted = PrintSetingPanel.this.getSelectedOrderLayoutSetting();
					
					if (settingToBeDeleted.isFactoryDefaultSetting()) {
						FunctionWindow.showDialogAndWait("不能删除" + settingToBeDeleted.getSettingName());					
						return false;
					}
					
					return true;
				}

				public void doActionInBackground(ActionEvent e) {
					// The server answer is kept for doneBackgroundJob, which checks its message.
					this.deleteCSTObject = this.settingToBeDeleted.delete(null);
				}
				
				public void doneBackgroundJob(ActionEvent e) {
					String rtnMsg = this.deleteCSTObject.getMessage();
					
					// Success is recognized only by this exact message. The scheme is then removed
					// from the shared bean and the factory setting is selected and loaded.
					if ("删除成功".equals(rtnMsg)) {
						ComboboxBeanPrintsetProgram theBean = this.settingToBeDeleted.getComboBoxBean();
						PrintSetingPanel.this.getAllOrderLayoutSettings().removeValue(this.settingToBeDeleted);
						OrderLayoutSetting newSetting = theBean.getFactorySetting();
						PrintSetingPanel.this.setSelectedSetting(newSetting);
						// the chooser shows the factory setting too, as 另存为 shows the new one
						theBean.fireValueChangeEvent();
					} else {
						// An empty failure message is replaced with a generic text so the user
						// always sees a reason.
						if (GF.isBlank(rtnMsg)) {
							rtnMsg = "删除失败";
						}
						FunctionWindow.displayInfoMesg(rtnMsg);
					}
				}
			
			};
		}
		
		return this.deleteActionListener;
	
	}
	
	/**
	 * 提供缺省处理事件
	 */
	private AsynActionListener getDefaultActionListener() {
		if (this.defaultActionListener == null) {
			this.defaultActionListener = new AsynActionListener() {
				// Carries the result of savePrintSet from the background step to
				// doneBackgroundJob.
				private boolean saveStatus;
				
				public boolean prepareAction(ActionEvent e) {
					// The list moves, up/down, help and save-as are handled entirely here and
					// return false; only a confirmed, valid save or a refresh returns true.
					if (e.getSource() == PrintSetingPanel.this.bodyAdd) {
						PrintSetingPanel.this.leftMove(bodyList);
						PrintSetingPanel.this.fireListChange(bodyList, bodyCopyList,
								bodyNames, bodyCopys);
					} else if (e.getSource() == PrintSetingPanel.this.bodyRemove) {
						PrintSetingPanel.this.rightMove(bodyCopyList);
						PrintSetingPanel.this.fireListChange(bodyList, bodyCopyList,
								bodyNames, bodyCopys);
					} else if (e.getSource() == PrintSetingPanel.this.bodyAddAll) {
						// Appends every available field to the end of the chosen list in its
						// current order, then empties the available list.
						PrintSetingPanel.this.bodyCopys.addAll(bodyNames);
						PrintSetingPanel.this.bodyNames.removeAllElements();
						PrintSetingPanel.this.fireListChange(bodyList, bodyCopyList,
								bodyNames, bodyCopys);
					} else if (e.getSource() == PrintSetingPanel.this.bodyRemoveAll) {
						PrintSetingPanel.this.bodyNames.addAll(bodyCopys);
						PrintSetingPanel.this.bodyCopys.removeAllElements();
						PrintSetingPanel.this.fireListChange(bodyList, bodyCopyList,
								bodyNames, bodyCopys);
					} else if (e.getSource() == PrintSetingPanel.this.bodyUpButton) {
						// The selection moves with the item, so repeated clicks keep moving the
						// same field.
						int index = PrintSetingPanel.this.bodyCopyList.getSelectedIndex();
						if (index < 0) {
							return false;
						}

						PrintSetingPanel.this.moveTo(PrintSetingPanel.this.bodyCopys, index, index - 1);
						PrintSetingPanel.this.bodyCopyList.setSelectedIndex(index - 1);
					} else if (e.getSource() == PrintSetingPanel.this.bodyDownButton) {
						int index = PrintSetingPanel.this.bodyCopyList.getSelectedIndex();
						if (index < 0) {
							return false;
						}
						PrintSetingPanel.this.moveTo(PrintSetingPanel.this.bodyCopys, index, index + 1);
						PrintSetingPanel.this.bodyCopyList.setSelectedIndex(index + 1);
					} else if (e.getSource() == PrintSetingPanel.this.saveButton) {
						// 保存
						int result = JOptionPane.showConfirmDialog(null, "确定要保存?如果选择确定后,"
										+ "将会覆盖现有方案，有可能影响别人的设置,\r\n"
										+ "建议您可以把您修改的方案另存为别的方案!",
										"保存提示信息", JOptionPane.YES_NO_OPTION);
						
						if (PrintSetingPanel.this.otherSetPanel != null && !PrintSetingPanel.this.otherSetPanel.checkValue()) {
							FunctionWindow.displayErrorMesg("[纸张规格]里的[打印宽度]不是整数或整数百分数");
							return false;
						}
						
						if (result == JOptionPane.YES_OPTION) {
							return true;
						}
						
						return false;
					} else if (e.getSource() == PrintSetingPanel.this.synchButton) {
						return true;
					} else if (e.getSource() == PrintSetingPanel.this.helpButton) {
						// 打开帮助指南
						PrintSetingPanel.this.showHelpFile();
					} else if (e.getSource() == PrintSetingPanel.this.saveAsButton) {
						PrintSetingPanel.this.showSaveAsDialog();
					}
					
					return false;
				}

				public void doActionInBackground(ActionEvent e) {
					// Background work happens only for save and refresh; the other sources never
					// reach this step.
					if (e.getSource() == PrintSetingPanel.this.saveButton) {
						this.saveStatus = PrintSetingPanel.this.savePrintSet();
					} else if (e.getSource() == PrintSetingPanel.this.synchButton) {
						//刷新远程服务器
						OrderLayoutSetting currentSetting = PrintSetingPanel.this.getSelectedOrderLayoutSetting();
						currentSetting.synchronizeFromServer();
						
						//刷新公司LOGO
						UploadCompanyLogoPanel.updateCompanyLogoPath();
					}
				}
				
				public void doneBackgroundJob(ActionEvent e) {
					if (e.getSource() == PrintSetingPanel.this.saveButton) {
						// Only a successful save closes the window; on failure savePrintSet has
						// already shown the server's message.
						if (this.saveStatus) {
							FunctionWindow.displayInfoMesg("保存成功!");
							PrintSetingPanel.this.setVisible(false);
						}
					} else if (e.getSource() == PrintSetingPanel.this.synchButton) {
						// 根据刷新从服务器拉来的最新数据，重新显示界面
						PrintSetingPanel.this.getAnnoOtherSetPanel().refreshCompanyLogo();
						// After refreshing, the widgets are refilled from the selected scheme and
						// the window is hidden and shown again so the new data is redrawn.
						PrintSetingPanel.this.reset();
						PrintSetingPanel.this.setVisible(false);
						PrintSetingPanel.this.show();
					}
				}
			
			};
		}
		
		return this.defaultActionListener;

	}
	
	public AnnoFieldPanel getHeadPanel() {
		return this.headPanel;
	}
	
	public AnnoFieldPanel getFootPanel() {
		return this.footPanel;
	}
	
	public AnnoOtherSetPanel getAnnoOtherSetPanel() {
		return this.otherSetPanel;
	}
	
	/**
	 * Casts the chooser's item, so every item the bean supplies must be an OrderLayoutSetting.
	 */
	public OrderLayoutSetting getSelectedOrderLayoutSetting() {
		CacheDataCombobox theCombox = this.getPrintsetProgramComboBox();
		StringAccessedInterface selectedItem = theCombox.getSelectedItem();
		return (OrderLayoutSetting) selectedItem;
	}
}
