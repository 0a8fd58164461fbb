/*
 * Builds the strip of grouping buttons that sits above a statistics result table, plus a "more"
 * dialog and a re-stat button. initStatAndShowComponents creates each check box through
 * makeCheckboxButton. That registers a wrapper in allButtons, the one shared search listener and
 * the container's value-changed listener. The StatObject's StatMethods show and no-show lists
 * decide which buttons sit in the strip and which are only listed in the dialog, and its show
 * conditions give each button its selected value. createDataPreparationTask settles initStatObject
 * before initComponents hands it to the container and lays out the strip over the table.
 * submitSets writes the dialog's choice back into StatMethods and saves the stat object.
 */
package com.cyvitia.drp.clients.report;

import com.pack.utils.cache.SimpleLocalCache;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTToggleButton;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.KeyByClassName;
import com.cyvitia.common.dydata.KeyByClassName2;
import com.cyvitia.common.dydata.TableKey;
import com.cyvitia.common.transport.DTStatItemObject;
import com.cyvitia.drp.clients.bo.JXCApplication;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.jdom.Document;

/**
 * 显示统计结果的选项面板.
 */
@SuppressWarnings({ "serial", "deprecation" })
public abstract class StatResultPanel extends SBTClientPanel implements JXCVPane.Scrolltable {

	// Distinct powers of two (1, 2, 4), so these flags can be combined in one int and tested with
	// a bitwise AND.
	public static final int COLLECT_STAT = 1;
	public static final int COLOR = 2;
	public static final int SIZE = 4;
	// Buttons per grid row: constructTheShowBtnsPanel closes a row whenever the running count is a
	// multiple of 5, so buttons 5, 10, 15 and so on end their rows.
	private static final int THESHOWNO = 5;
	// Public and non-final statics: a change made here affects every panel in the JVM, not just
	// one instance.
	public static int HEAD_HEIGHT = 250;

	public static int EAST_WEIDTH = 85;

	// 北部统计方式选项面板高度
	public static int NORTH_HEIGHT = 70;
	// Replaced by a new button each time getMoreBtnPanel runs, so it points at the one in the
	// latest grid build; setEnabled tolerates null because it exists only after the strip is
	// built.
	public SBTButton more;
	// These stay null until initStatAndShowComponents (or a subclass override) creates them
	// through makeCheckboxButton; the text passed there is the name getBtnByBtnName and the show
	// conditions match against.
	protected SBTCheckBox btnOrderNo;
	protected SBTCheckBox btnPlace;
	protected SBTCheckBox btnUnit;// 库位
	protected SBTCheckBox btnSppr;
	protected SBTCheckBox btnDist;
	protected SBTCheckBox btnProductType;
	protected SBTCheckBox btnProductSign;
	protected SBTCheckBox btnYearAndMonth;
	protected SBTCheckBox btnSeason;
	protected SBTCheckBox btnFace;
	protected SBTCheckBox btnDesign;
	protected SBTCheckBox btnDesigner;
	protected SBTCheckBox btnProductNo;
	protected SBTCheckBox btnProductName;
	// A subclass may leave this null; loadBtnList and isSearchResultContainsInventory handle that,
	// while setInventoryStatus requires it to exist.
	protected SBTCheckBox btnInvQty;

	// US：收款员
	protected SBTCheckBox btnRece;

	// US：送货人
	protected SBTCheckBox btnSender;

	// US：营业员
	protected SBTCheckBox btnOperator;

	// 单据流水号
	protected SBTCheckBox btnOrderShowNo;

	// 导购员
	protected SBTCheckBox btnLead_man;

	protected SBTCheckBox btnColor;
	// btnSize and btnSizeExtra form an exclusive pair: setButtonCondition clears one when the
	// other is checked.
	protected SBTCheckBox btnSize;
	protected SBTCheckBox btnSizeExtra;
	protected SBTCheckBox btnPrdUnit;// 产品单位

	// 会员名称
	protected SBTCheckBox btnMemberName;

	// 会员卡号
	protected SBTCheckBox btnCardNO;
	protected Document statDom;
	// Created in getShowConditionPanel and reused by constructTheShowBtnsPanel and
	// addTheMoreBtnPanel, which change gridwidth between cells; submitSets relies on them still
	// being set when it rebuilds the grid.
	protected GridBagConstraints gbc;
	protected GridBagLayout gbl;
	// Wrappers of the buttons placed in the strip, and of those listed only in the dialog's "其它"
	// list; filled by loadBtnList and rebuilt from the dialog lists by submitSets.
	protected ArrayList<SBTToggleButton> jcbBtnShowList;
	protected ArrayList<SBTToggleButton> jcbBtnNoShowList;
	// Snapshot of the two dialog lists taken by setShowMore, so canSets can restore them.
	protected ArrayList<SBTToggleButton> tempList1;
	protected ArrayList<SBTToggleButton> tempList2;
	// Rebuilt by loadDialog each time getShowConditionPanel runs.
	protected SBTDialog jdialog;
	protected SBTSimplePanel morePanel;
	protected SBTSimplePanel centerMorePanel;
	protected SBTSimplePanel southMorePanel;
	// 显示重新统计按钮面板.
	protected SBTSimplePanel performMergePanel;
	// showBtnScrollpane wraps listLeft (the strip's buttons) and hidenBtnScrollpane wraps
	// listRight (the hidden ones).
	protected SBTScrollPane showBtnScrollpane;
	protected SBTScrollPane hidenBtnScrollpane;
	// Entries are button names when loadDialog fills them, but setShowMore, submitSets and canSets
	// match or refill them by button text, so each button's text has to equal its name.
	protected JList<?> listLeft;
	protected JList<?> listRight;
	// All four dialog buttons report to the shared search listener, which has to tell them apart
	// by event source.
	protected SBTButton leftBtn;
	protected SBTButton rightBtn;
	protected SBTButton subBtn;
	protected SBTButton canBtn;
	// 仅作为本类的成员变量，用来确定缓存文件的名称。
	protected KeyByClassName2 key;

	/*
	 * 当查询被触发（如单击查询按钮或者双击按钮）时的监听器。
	 */
	protected AsynActionListener statActionListener;

	/**
	 * 默认选中的按钮名称
	 */
	protected ArrayList<String> defaultSelectedButtonNames;

	// Created once, lazily, by getStatTable.
	private StatTable statTable;

	// Created by getTimeLabel; setTimeLabel(String) uses the field directly, so getTimeLabel must
	// have run first.
	private SBTLabel timeLabel;

	/**
	 * 统计所属的容器.
	 */
	private final StatContainer container;

	/**
	 * 进行这次统计需要用到的所有的选项. 这里要说明的一点是:{@link StatObject}只是一个属性类,存放了统计所用到的,
	 * 统计条件,统计结果,排序等各种到用属性. 而统计的具体算法以及排序,过滤的方法,都需要由属主类
	 * {@link StatContainer}的配合.
	 */
	private StatObject statObject;

	/*
	 * 包含容器中所有的按钮，包括checkBtn，了解此按钮的文本信息。
	 */
	private final ArrayList<SBTToggleButton> allButtons = new ArrayList<SBTToggleButton>();

	// Created lazily by getPerformMergeBtn; setEnabled dereferences it without a check, so it has
	// to exist before that call.
	private CustomImageButton performMergeBtn;

	/*
	 * 已放入显示面板的按钮计数。
	 */
	private static int buttonQty;

	/**
	 * 统计方式选择面板。
	 */
	private SBTClientPanel theShowPanel;

	/**
	 * 放置所有select按钮的面板。
	 */
	private SBTClientPanel theCheckBtnsPanel;

	/**
	 * 初始化时使用的统计对象
	 */
	private StatObject initStatObject;

	/*
	 * 重新统计按钮的图片。
	 */
	private static URL goImageUrl = StatResultPanel.class.getResource("/com/cyvitia/common/images/newUI/goImage.png");

	// The <br> splits the tooltip over two lines.
	private final String strHtmlPerformMerge = "<html>在上次查询的结果上,根据显示<br>内容设置,重新显示统计结果。</html>";

	private static final long serialVersionUID = 20090815L;

	// Called once, from getStatTable, which then wires the new table to the container's main page
	// pane and loading listener.
	protected abstract StatTable createNewStatTable();

	// setKey is an overridable call made from the constructor, so a subclass override runs before
	// the subclass's own field initializers.
	public StatResultPanel(final StatContainer container_) {
		container = container_;
		// The panel is named after the container's stat type name.
		setName(container_.getStatTypeName());
		setKey();
	}

	public StatContainer getStatContainer() {
		return container;
	}

	// isColorStat and isSizeStat require initStatAndShowComponents to have created btnColor and
	// btnSize.
	public boolean isColorStat() {
		return btnColor.isSelected();
	}

	public boolean isSizeStat() {
		return btnSize.isSelected();
	}

	/**
	 * 始终使用内容区的结束颜色作为背景, 忽略传入的颜色.
	 */
	@Override
	public void setBackground(final Color c) {
		super.setBackground(GF.UI.COLOR_CONTENT_END);
	}

	@Override
	protected RunnableOnce createDataPreparationTask() {
		// Loads the employee combo-box caches for the login company and for company id -1. It then
		// keeps the panel's current stat object, saving its key under this panel's class name, or
		// asks the container for a new one when there is none.
		RunnableOnce r = new RunnableOnce() {
			@Override
			public Status doRun() {
				{
					ComboBoxBeanKey key_ = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.EMPLOYEE, SBTCtapi.getLoginCompanyUserID());
					key_.initCache();
				}
				{
					//去取在所有公司都适用的
					ComboBoxBeanKey key_ = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.EMPLOYEE, -1L);
					key_.initCache();
				}
				initStatObject = getStatObject();
				// Double-checked creation; "this" here is the RunnableOnce instance, not the
				// panel, so the lock only keeps concurrent runs of this same task apart.
				if (initStatObject == null) {
					synchronized (this) {
						if (initStatObject == null) {
							initStatObject = container.createNewStatObjectWrapper();
						}
					}
				} else {
					setDefaultStatObject(initStatObject);
				}

				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}

	/**
	 * initialize the panel,and set container's statObject.由于统计面板和条件选取面板
	 * 需要同时初始化，并return值，所以来用此初始化方法。只能在初始化中调用.
	 * 
	 */
	@Override
	final protected void initComponents() {
		// Depends on initStatObject from the data preparation task; if that is still null, null is
		// what the container receives.
		container.setStatObject(initStatObject);

		// A no-op when the strip already exists, for example when setStatObject built it earlier.
		initStatAndShowPanel();

		setLayout(new BorderLayout());

		layoutComponents();
		setBorder(GF.UI.BOTTOMEMPTYBORDER);
		// Only the preferred height of 300 matters here; a width of 0 leaves the width to the
		// parent's BorderLayout.
		SBTUIManager.setComponentPreferredSize(this, new Dimension(0, 300));
	}
	
	// Only the stat object's key is cached, under a key built from this panel subclass's class
	// name, not the object itself.
	private void setDefaultStatObject(StatObject theStatObject) {
		/*
		 * 以本类类名为键，将统计对象的键保存到本地缓存。
		 */
		final KeyByClassName2 theStatContainerKey = new KeyByClassName2(getClass().getName());
		final SimpleLocalCache slc = new SimpleLocalCache("StatContainer", theStatContainerKey);
		slc.setObjectToCache(theStatObject.getKey());
		slc.save();
	}

	//如果已经存在统计条件选择面板，则不重新初始化
	public void initStatAndShowPanel() {
		// Guards initStatAndShowComponents from a second run, which would make makeCheckboxButton
		// report duplicate buttons.
		if (theShowPanel != null) {
			return;
		}
		initStatAndShowComponents();
		theShowPanel = getShowConditionPanel();
		theShowPanel.setOpaque(false);
		// getWidth() can still be 0 before the panel is laid out; the fixed NORTH_HEIGHT of 70 is
		// what sizes the strip.
		theShowPanel.setPreferredSize(new Dimension(getWidth(), NORTH_HEIGHT));
	}

	/**
	 * 根据原先底层保存的按钮名称,在按钮中选择相应的按钮,如果按钮不存在,返回null.
	 * 
	 * @param btnName
	 *            按钮名称.
	 */
	protected final JToggleButton getBtnByBtnName(final String btnName) {
		// Linear scan of allButtons that returns the first button whose name matches, unwrapped;
		// null means no button was created under that name.
		final ArrayList<SBTToggleButton> jcbBtnList = getAllButtons();
		for (int i = 0; i < jcbBtnList.size(); i++) {
			final SBTToggleButton jcbbtn = jcbBtnList.get(i);
			if (jcbbtn.getJcbName().equals(btnName)) {
				return jcbbtn.getJcb();
			}
		}
		return null;
	}

	/**
	 * @see #getBtnByBtnName(String)
	 */
	private void loadBtnList() {
		// Requires a non-null stat object. Each listed item is turned into a wrapper by
		// getSBTToggleButton, which also applies the saved selection to the real button.
		final StatObject theStatObject = getStatObject();
		final StatMethods statMethods = theStatObject.getStatMethods();
		final ArrayList<DTStatItemObject> btnShowList = statMethods.getShowList(); /* 所有分类条件选择按钮属性 */
		final ArrayList<DTStatItemObject> btnNoShowList = statMethods.getNoShowList();
		jcbBtnShowList = new ArrayList<SBTToggleButton>();
		jcbBtnNoShowList = new ArrayList<SBTToggleButton>();

		// The inventory button is never placed in the strip, even when the show list contains it;
		// without a btnInvQty the fixed name still keeps a saved "显示库存" entry out.
		final String inventory_btn_name;
		if (btnInvQty == null) {
			// 前台收银统计中没有显示库存的按钮，显示库存不作为选择项，始终显示库存。
			inventory_btn_name = "显示库存";
		} else {
			inventory_btn_name = btnInvQty.getName();
		}
		for (int i = 0; i < btnShowList.size(); i++) {
			final DTStatItemObject dtioBtnShow = btnShowList.get(i);
			final SBTToggleButton jcbBtnShow = getSBTToggleButton(dtioBtnShow);
			// The show list drops entries whose button was not found, but the no-show list below
			// keeps them as wrappers around null; loadDialog skips those with its null check.
			if (jcbBtnShow.getJcb() != null && !inventory_btn_name.equals(jcbBtnShow.getJcbName())) {
				jcbBtnShowList.add(jcbBtnShow);
			}
		}
		for (int i = 0; i < btnNoShowList.size(); i++) {
			final DTStatItemObject dtioBtnNoShow = btnNoShowList.get(i);
			final SBTToggleButton jcbBtnNoShow = getSBTToggleButton(dtioBtnNoShow);
			jcbBtnNoShowList.add(jcbBtnNoShow);
		}
	}

	// For an unknown name this prints a stack trace and every registered button name to stderr,
	// and still returns a wrapper around null.
	private SBTToggleButton getSBTToggleButton(DTStatItemObject dsio){
		final String btnName = dsio.getBtnName();
		JToggleButton jToggleBtn = getBtnByBtnName(btnName);

		if(jToggleBtn!=null){
			jToggleBtn.setSelected(dsio.getSelected());
		}else{
			Exception e = new Exception("警告：按钮" + btnName + "未在initStatAndShowComponents()中定义,allButtons不存在该按钮.");
			e.printStackTrace();
			for (int i = 0; i < allButtons.size(); i++) {
				SBTToggleButton jcbbtn = allButtons.get(i);
				System.err.println("i=" + i + " jcbbtn.getJcbName()=" + jcbbtn.getJcbName() + "  -- In StatResultPanel$getBtnByBtnName()");
			}
		}

		// A new wrapper around the same button, distinct from the one held in allButtons.
		return new SBTToggleButton(jToggleBtn);
	}
	
	protected final ArrayList<SBTToggleButton> getAllButtons() {
		return allButtons;
	}

	// Creates a check box unless a check box of that name already exists, in which case a warning
	// is printed and the existing one is returned. A same-named radio button is not reused: a
	// second button gets created and getBtnByBtnName keeps finding the radio.
	protected final SBTCheckBox makeCheckboxButton(final String buttonName) {
		JToggleButton rtn = getBtnByBtnName(buttonName);
		if (rtn == null || !(rtn instanceof SBTCheckBox)) {
			rtn = new SBTCheckBox(buttonName);

			rtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Keeps the default-selected names in step with user clicks: checking adds the
					// name once, unchecking removes its first occurrence.
					SBTCheckBox box = (SBTCheckBox) e.getSource();
					String name = box.getName();
					ArrayList<String> btnNameArrayList = getDefaultSelectedButtonNames();
					if (box.isSelected()) {
						addNameToArrayList(btnNameArrayList, name);
					} else {
						btnNameArrayList.remove(name);
					}
				}
			});

			setButtonProperties(rtn);
		} else {
			Exception e = new Exception("按钮" + buttonName + "已经存在，不要再调用这个方法，查看程序是否重复调用initStatAndShowComponents()?!");
			e.printStackTrace();
		}
		return (SBTCheckBox) rtn;
	}
	
	// Same as makeCheckboxButton, but an existing radio of that name is returned silently, and no
	// default-name listener is attached.
	protected final SBTRadioButton makeRadioButton(final String buttonName) {
		JToggleButton rtn = getBtnByBtnName(buttonName);
		if (rtn == null || !(rtn instanceof SBTRadioButton)) {
			rtn = new SBTRadioButton(buttonName);
			setButtonProperties(rtn);
		}
		return (SBTRadioButton) rtn;
	}
	
	// Once the wrapper is in allButtons, later getBtnByBtnName calls find the button; the button's
	// own clicks go to the shared search listener.
	private void setButtonProperties(final JToggleButton btn) {
		btn.addActionListener(getSearchActionListener());
		final SBTToggleButton jcbBtn = new SBTToggleButton(btn);
		allButtons.add(jcbBtn);
		jcbBtn.addValueChangedListener(container.getValueChangedListener());
	}
	
	/**
	 * defined all buttons' action names and create them.
	 */
	protected void initStatAndShowComponents() {
		// btnDist's name comes from getCompanyColumnName, which reads the stat object, so a stat
		// object must be set before this runs. Creation order here is the order of allButtons.
		btnOrderNo = makeCheckboxButton("单据号");
		btnPlace = makeCheckboxButton("地点");
		btnUnit = makeCheckboxButton("库位");
		btnProductType = makeCheckboxButton("类别");
		btnProductSign = makeCheckboxButton("品牌");
		btnYearAndMonth = makeCheckboxButton("年份");
		btnSeason = makeCheckboxButton("季节");
		btnFace = makeCheckboxButton("面料");
		btnDesign = makeCheckboxButton("款式");
		btnDesigner = makeCheckboxButton("设计师");
		btnProductName = makeCheckboxButton("产品名称");
		btnProductNo = makeCheckboxButton("产品货号");
		btnLead_man = makeCheckboxButton("导购员");
		btnSize = makeCheckboxButton(StatTableColumnIdentifiers.SIZE);
		btnSizeExtra = makeCheckboxButton(StatMethods.Columns.btnSizeExtra);

		btnMemberName = makeCheckboxButton("会员名称");
		btnCardNO = makeCheckboxButton("会员卡号");
		btnInvQty = makeCheckboxButton("显示库存");
		btnDist = makeCheckboxButton(getDistName());
		btnColor = makeCheckboxButton(StatTableColumnIdentifiers.COLOR);
		btnPrdUnit = makeCheckboxButton("产品单位");
	}

	/**
	 * 显示出的所有默认选择的条件
	 */
	public final ArrayList<String> getDefaultSelectedButtonNames() {
		// Built once and then shared: the check-box listeners and setButtonCondition edit this
		// same list for the rest of the panel's life. Colour is a default only outside a total
		// system and only when btnColor exists.
		if (defaultSelectedButtonNames == null) {
			defaultSelectedButtonNames = new ArrayList<String>();
			if (!SBTCtapi.isTotalSystem() && btnColor != null) {
				defaultSelectedButtonNames.add(btnColor.getName());
			}
			addDefaultSelectedButtonNames(defaultSelectedButtonNames);
		}
		return defaultSelectedButtonNames;
	}
	
	protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_){
		// Hook for subclasses; the default adds the product number and requires btnProductNo to
		// exist.
		defaultSelectedButtonNames_.add(btnProductNo.getName());
	}
		
	// With no show conditions yet, the defaults are first written as true. Every button then gets
	// its stored value, or false, and missing entries are written back as false. Example: defaults
	// [颜色, 产品货号] on a fresh stat object leave those two checked and the others unchecked.
	public void setButtonStatusByStatMethodsConditions() {
		final ArrayList<SBTToggleButton> allBtns = getAllButtons();
		final StatObject theStatObject = getStatObject();

		if (!theStatObject.isShowConditionSet()) {
			final ArrayList<String> defaultSelectedButtonNames = getDefaultSelectedButtonNames();
			// Requires btnSizeExtra; a default size-extra selection also turns on the stat
			// object's size-extend flag.
			if(defaultSelectedButtonNames.indexOf(btnSizeExtra.getName())>=0){
				getStatObject().setSizeExtendStat(true);
			}
			for (int i = 0; i < defaultSelectedButtonNames.size(); i++) {
				final String name = defaultSelectedButtonNames.get(i);
				theStatObject.setShowConditionValue(name, Boolean.valueOf(true));
			}
		}
		final HashMap<String, Boolean> showConditions = theStatObject.getShowConditions();
		for (int i = 0; i < allBtns.size(); i++) {
			final SBTToggleButton theButton = allBtns.get(i);
			final String btnName = theButton.getName();
			Boolean value;
			if (showConditions == null) {
				value = null;
			} else {
				value = showConditions.get(btnName);
			}
			if (value == null) {
				value = Boolean.valueOf(false);
				theStatObject.setShowConditionValue(btnName, value);
			}
			theButton.setValue(value);
		}
	}

	// The base version only prints a warning stack trace; subclasses override it to assign key,
	// and it runs from the constructor.
	protected void setKey() {
		Exception e = new Exception("setKey()尚未定义");
		e.printStackTrace();
	}
	
	/*
	 * 重新统计结果按钮，只有单击后才会根据统计条件重新对统计结果进行统计，而展示条件的修改则不需要。
	 */
	public CustomImageButton getPerformMergeBtn() {
		// Built once; the icon URL is resolved when the class loads, and the text sits centred
		// under the icon with no gap.
		if (performMergeBtn == null) {
			final ImageIcon goImage = new ImageIcon(goImageUrl);
			performMergeBtn = new CustomImageButton("重新统计", -1);
			performMergeBtn.setIcon(goImage);
			performMergeBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
			performMergeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
			performMergeBtn.setIconTextGap(0);
			performMergeBtn.setToolTipText(strHtmlPerformMerge);
			performMergeBtn.setFont(new Font("宋体", Font.PLAIN, 12));
			// Shares the search listener, which has to tell this button apart by event source.
			performMergeBtn.addActionListener(getSearchActionListener());
		}
		return performMergeBtn;
	}

	// Builds a new panel and a new "more" button on every call, replacing the field;
	// addTheMoreBtnPanel calls it at each grid rebuild.
	private SBTSimplePanel getMoreBtnPanel() {
		final SBTSimplePanel rtn = new SBTSimplePanel();
		rtn.setLayout(new BorderLayout());
		rtn.setOpaque(false);
		more = new SBTButton();
		more.setBackground(new Color(82, 142, 203));
		more.setPreferredSize(new Dimension(20, 20));
		more.addActionListener(getSearchActionListener());
		final SBTLabel moreLable = new SBTLabel("更多");
		moreLable.setHorizontalAlignment(SBTLabel.LEFT);
		rtn.add(more, BorderLayout.WEST);
		rtn.add(moreLable, BorderLayout.CENTER);
		return rtn;
	}

	/**
	 * 供应商在进销存是供应商(客户),收银时是专卖店
	 */
	protected String getDistName() {
		// Reads the stat object's column identifiers, so it needs a stat object.
		return getCompanyColumnName();
	}

	public void setStatDom(final Document statDom_) {
		statDom = statDom_;
	}

	/**
	 * 去除编码, 即第一个"-"及其之前的部分.
	 */
	protected final String truncateCode(final String target_) {
		// Drops everything up to and including the first "-": "A01-Red" gives "Red", "A-B-C" gives
		// "B-C", and text without a dash is returned as is.
		final String target = GF.encodeToStr(target_);
		final int index = target.indexOf("-");
		if (index != -1) {
			return target.substring(index + 1, target.length());
		}
		return target;
	}

	public ArrayList<String> getStatButtonNames() {
		return getStatObject().getStatButtonNames();
	}

	// Bid price over advised price, made positive. With advice "200" and bid "150" the result is
	// 0.75; when either parses to 0, the assumed 1.0 is kept, which also avoids dividing by zero.
	protected final float getDiscountValue(final StatProduct theProduct_) {

		// 假设折扣为1
		float discount_ = 1.0f;
		final String labPrice_ = theProduct_.getProperty(StatProduct.PRICE_ADVICE);
		final String bidPrice_ = theProduct_.getProperty(StatProduct.PRICE_BID);
		final float labPrice = GF.parseFloat(labPrice_);
		final float bidPrice = GF.parseFloat(bidPrice_);
		if (labPrice != 0 && bidPrice != 0) {
			discount_ = Math.abs(bidPrice / labPrice);
		}
		return discount_;
	}

	// Null-safe, unlike isSizeStat, because a subclass may never create btnSizeExtra.
	public boolean isSizeExtendSelected() {
		if (btnSizeExtra == null) {
			return false;
		}
		return btnSizeExtra.isSelected();
	}

	protected void layoutComponents() {
		setOpaque(false);
		add(getShowPanel(), BorderLayout.NORTH);
		final JComponent result_panel_ = getResultTablePanel();
		// A one-pixel grey line on top separates the table from the strip above it.
		result_panel_.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
		add(result_panel_, BorderLayout.CENTER);
	}

	protected SBTLabel getTimeLabel() {
		if (timeLabel == null) {
			// Twenty spaces reserve width before any time has been set.
			timeLabel = new SBTLabel("                    ");
		}
		return timeLabel;
	}

	// A null time clears the label; otherwise the time is shown to the minute.
	public void setTimeLabel(final Date time) {
		String timeLabel = "";
		if (time != null) {
			final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			timeLabel = formatter.format(time);
		}

		setTimeLabel(timeLabel);
	}

	// 显示统计时间。
	public void setTimeLabel(final String time) {
		// After the text changes, the container is told to fire a row data change.
		timeLabel.setText(time);
		getStatContainer().fireTableRowDataChanged();
	}

	protected JComponent getResultTablePanel() {
		final SBTScrollPane detailScrollPane1 = getDetailScrollPane();

		return detailScrollPane1;
	}

	// Null until initStatAndShowPanel has run.
	protected JComponent getShowPanel() {
		return theShowPanel;
	}

	protected SBTScrollPane getDetailScrollPane() {
		return getStatTable().getTableView();
	}

	// Created and wired once: the table receives the main page pane's component events, keeps its
	// column widths (auto-resize off) and reports loading to the container's listener.
	public StatTable getStatTable() {
		if (statTable == null) {
			statTable = createNewStatTable();
			final StatContainer container_ = getStatContainer();
			container_.getMainPagePane().addComponentListener(statTable);
			statTable.setAutoResizeMode(StatTable.AUTO_RESIZE_OFF);
			statTable.addTableLoadingListener(container_.getStatTableLoadingListener());
		}
		return statTable;
	}


	public final StatObject getStatObject() {
		return statObject;
	}

	// The table key is only refreshed if the table already exists. The strip is built if needed,
	// and the buttons' item listeners are rebound to the new stat object before its conditions are
	// pushed onto the buttons.
	public void setStatObject(final StatObject theStatObject) {
		statObject = theStatObject;
		if (statObject != null && statTable != null) {
			final TableKey statTableKey = statObject.getStatTableDataKey();
			statTable.setTableKey(statTableKey);
		}

		initStatAndShowPanel();
		setItemStateChangedListenerToAllButtons(theStatObject);
		setButtonStatusByStatMethodsConditions();
	}

	// Removes every item listener on each button, not only an earlier stat object, so each button
	// ends with the given stat object as its one item listener.
	private void setItemStateChangedListenerToAllButtons(final StatObject theStatObject) {
		final ArrayList<SBTToggleButton> allButtons = getAllButtons();
		for (int i = 0; i < allButtons.size(); i++) {
			final SBTToggleButton sbtToggleButton = allButtons.get(i);
			final JToggleButton theToggleButton = sbtToggleButton.getJcb();
			boolean toContinueRemove = true;
			while (toContinueRemove) {
				final ItemListener[] ils = theToggleButton.getItemListeners();
				if (ils == null || ils.length == 0) {
					toContinueRemove = false;
				} else {
					theToggleButton.removeItemListener(ils[0]);
				}
			}
			theToggleButton.addItemListener(theStatObject);
		}
	}

	/**
	 * Determines if the order number column is contained in the table model.
	 * <ul>
	 * 显示单据不应该只与按钮是否选中，还要考虑需不需要表格中要显示该列。
	 * 
	 */
	protected final boolean addbtnOrderNo() {
		// True only when the button exists and its column is among the table's default column
		// identifiers.
		if (btnOrderNo == null) {
			return false;
		} else {
			return isButtonContainedInTableModel(btnOrderNo.getName());
		}
	}
	
	protected final boolean isButtonContainedInTableModel(String button_name){
		final StatTableColumnIdentifiers columnIdenfiers = getStatTable().getDefaultTableColumnIdentifiers();
		
		// 特殊情况，服装类型，尺码展开默认是在表模型中
		if(JXCApplication.getTheApplicationFunctions().getApplyingIndustry().equals("TYPE_FASHION") && button_name.equals(StatMethods.Columns.btnSizeExtra)){
			return true;
		}
		
		// A negative index means the column is absent.
		final int index_ = columnIdenfiers.getColumnIndex(button_name);
		final boolean rtn;
		if (index_ < 0) {
			rtn = false;
		} else {
			rtn = true;
		}
		return rtn;
	}

	public boolean isBtnOrderNoSelected() {
		// Requires btnOrderNo to exist.
		return btnOrderNo.isSelected();
	}

	public boolean isBtnProductSelected() {
		// True when either the product number or the product name is checked.
		if (!btnProductNo.isSelected() && !btnProductName.isSelected()) {
			return false;
		} else {
			return true;
		}
	}

	// Rebuilds the dialog from the current show and no-show wrappers, skipping ones without a
	// button. The hidden list is placed left under "其它" and the shown list right under "常用"; the
	// 300x345 dialog stays on top and is centred on the screen.
	private void loadDialog() {
		centerMorePanel = new SBTSimplePanel();
		southMorePanel = new SBTSimplePanel();
		listLeft = new JList(new DefaultListModel());
		listLeft.setOpaque(false);
		listLeft.setFixedCellWidth(70);
		listLeft.setVisibleRowCount(10);
		listRight = new JList(new DefaultListModel());
		listRight.setFixedCellWidth(70);
		listRight.setVisibleRowCount(10);
		listRight.setOpaque(false);
		leftBtn = new SBTImageButton("<-删除 ");
		rightBtn = new SBTImageButton("添加->");
		leftBtn.setPreferredSize(new Dimension(70, 20));
		rightBtn.setPreferredSize(new Dimension(70, 20));
		subBtn = new SBTImageButton("确定");
		canBtn = new SBTImageButton("取消");
		// set the list left for the display btn.
		// set the list right for the hiden btn.
		final DefaultListModel listModelLeft = (DefaultListModel) listLeft.getModel();
		final DefaultListModel listModelRight = (DefaultListModel) listRight.getModel();
		for (int i = 0; i < jcbBtnShowList.size(); i++) {
			final SBTToggleButton toggleBtnShow = jcbBtnShowList.get(i);
			if (toggleBtnShow.getJcb() != null) {
				listModelLeft.addElement(toggleBtnShow.getJcb().getName());
			}
		}
		for (int i = 0; i < jcbBtnNoShowList.size(); i++) {
			final SBTToggleButton toggleBtnNoShow = jcbBtnNoShowList.get(i);
			if (toggleBtnNoShow.getJcb() != null) {
				listModelRight.addElement(toggleBtnNoShow.getJcb().getName());
			}
		}

		showBtnScrollpane = new SBTScrollPane(listLeft);
		showBtnScrollpane.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		hidenBtnScrollpane = new SBTScrollPane(listRight);
		hidenBtnScrollpane.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		final SBTSimplePanel leftRightBtnPanel = new SBTSimplePanel();
		leftRightBtnPanel.setLayout(new BorderLayout());
		leftRightBtnPanel.add(rightBtn, BorderLayout.NORTH);
		leftRightBtnPanel.add(new JLabel(" "));
		leftRightBtnPanel.add(leftBtn, BorderLayout.SOUTH);

		southMorePanel.setOpaque(false);
		southMorePanel.setLayout(new FlowLayout());

		centerMorePanel.setOpaque(false);
		centerMorePanel.setLayout(new FlowLayout());
		centerMorePanel.add(hidenBtnScrollpane);
		centerMorePanel.add(leftRightBtnPanel);
		centerMorePanel.add(showBtnScrollpane);
		hidenBtnScrollpane.setOpaque(false);
		leftRightBtnPanel.setOpaque(false);
		showBtnScrollpane.setOpaque(false);
		centerMorePanel.setOpaque(false);
		leftBtn.addActionListener(getSearchActionListener());
		rightBtn.addActionListener(getSearchActionListener());

		southMorePanel.add(subBtn);
		southMorePanel.add(canBtn);
		subBtn.addActionListener(getSearchActionListener());
		canBtn.addActionListener(getSearchActionListener());

		final SBTSimplePanel labPanel = new SBTSimplePanel();
		labPanel.setOpaque(false);
		labPanel.setLayout(new BorderLayout());
		labPanel.add(new SBTLabel("             "), BorderLayout.NORTH);
		labPanel.add(new SBTLabel("          其它         "), BorderLayout.WEST);
		labPanel.add(new SBTLabel("常用          "), BorderLayout.EAST);

		morePanel = new SBTSimplePanel();
		morePanel.setLayout(new BorderLayout());
		morePanel.add(labPanel, BorderLayout.NORTH);
		morePanel.add(centerMorePanel, BorderLayout.CENTER);
		morePanel.add(southMorePanel, BorderLayout.SOUTH);

		final SBTSimplePanel shapedPanel = getShapedPanel(morePanel);
		// The anonymous dialog adds the captured shapedPanel when its own initComponents runs.
		jdialog = new SBTDialog() {
			private static final long serialVersionUID = 20110215L;

			@Override
			protected void initComponents() {
				add(shapedPanel);
			}
		};
		jdialog.setTitle("设置统计方式");
		jdialog.setAlwaysOnTop(true);
		jdialog.setSize(300, 345);
		jdialog.setLocationRelativeTo(null);
	}

	private SBTSimplePanel getShapedPanel(final SBTSimplePanel morePanel) {
		// Frames the dialog content with the eight content border images and a gradient from the
		// content begin to end colour.
		final ShapedPanel shapedPanel = new ShapedPanel(morePanel, GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon, GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon, GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon, GF.CONTENT_IMAGE.centerLeftIcon, GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	protected int getTjpButtonNum() {
		return 2;
	}

	protected boolean showMoreButton() {
		return true;
	}

	/**
	 * 统计方式选择面板显示方式设置。
	 */
	@SuppressWarnings("unchecked")
	private SBTClientPanel getShowConditionPanel() {
		loadBtnList();
		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();

		// Cells fill their area and share extra width equally, with a 2-pixel gap below each row.
		final Insets cellspacing_ = new Insets(0, 0, 2, 0);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.insets = cellspacing_;

		final SBTClientPanel theCenterShowPanel = new SBTClientPanel();
		theCenterShowPanel.setOpaque(false);
		theCenterShowPanel.setLayout(new BorderLayout());

		theCheckBtnsPanel = new SBTClientPanel();
		theCheckBtnsPanel.setOpaque(false);
		theCheckBtnsPanel.setLayout(gbl);

		final SBTLabel showContentLabel = new SBTLabel(" 统计方式： ");
		final SBTSimplePanel showContentPanel = new SBTSimplePanel();
		showContentPanel.setOpaque(false);
		showContentPanel.setLayout(new BorderLayout());
		showContentPanel.add(showContentLabel, BorderLayout.CENTER);

		final ArrayList<SBTToggleButton> jcbToggleBtnList = new ArrayList<SBTToggleButton>();
		jcbToggleBtnList.addAll(jcbBtnShowList);

		// 单个按钮显示，并对单据按钮显示逻辑进行重新判断.
		buttonQty = 1;
		for (Iterator<SBTToggleButton> it = jcbToggleBtnList.iterator(); it.hasNext();) {
			final SBTToggleButton jcbToggleBtn = it.next();
			final String buttonName = jcbToggleBtn.getJcbName();
			if (isButtonContainedInTableModel(buttonName)) {
				final JToggleButton theCheckBtn = jcbToggleBtn.getJcb();

				constructTheShowBtnsPanel(buttonQty, theCheckBtn);
				buttonQty++;
			}
		}
		addTheMoreBtnPanel();

		final SBTClientPanel theCenterBtnsPanel = new SBTClientPanel();
		theCenterBtnsPanel.setLayout(new BorderLayout());
		theCenterBtnsPanel.setOpaque(false);

		theCenterBtnsPanel.add(showContentPanel, BorderLayout.WEST);
		theCenterBtnsPanel.add(theCheckBtnsPanel, BorderLayout.CENTER);

		// The first call creates the re-stat panel; the later call when adding it returns the same
		// instance.
		getPerformMergePanel();

		final JToolBar theCenterToolBar = new JToolBar();
		theCenterToolBar.setFloatable(false);
		theCenterToolBar.setLayout(new BorderLayout());
		theCenterToolBar.setOpaque(false);
		theCenterToolBar.setBorder(BorderFactory.createEmptyBorder());

		final JToolBar.Separator eastSeptor = new JToolBar.Separator();
		theCenterToolBar.add(theCenterBtnsPanel);
		theCenterToolBar.add(eastSeptor, BorderLayout.EAST);

		theCenterShowPanel.add(theCenterToolBar, BorderLayout.CENTER);
		theCenterShowPanel.add(getPerformMergePanel(), BorderLayout.EAST);
		loadDialog();
		return theCenterShowPanel;
	}

	protected SBTSimplePanel getPerformMergePanel() {
		if (performMergePanel == null) {
			performMergePanel = new SBTSimplePanel();
			performMergePanel.setOpaque(false);
			performMergePanel.setLayout(new BorderLayout());
			performMergePanel.add(getPerformMergeBtn(), BorderLayout.CENTER);
		}
		return performMergePanel;
	}

	// Items are added without null checks, so a button a subclass never created appears as null.
	protected ArrayList<JToggleButton> getConditionToggleButtons() {
		final ArrayList<JToggleButton> rtn = new ArrayList<JToggleButton>();
		if (!SBTCtapi.isTotalSystem()) {
			rtn.add(btnColor);
			rtn.add(btnSize);
			rtn.add(btnSizeExtra);
		}
		if (addbtnOrderNo()) {
			rtn.add(btnOrderNo);
		}
		rtn.add(btnDist);
		rtn.add(btnProductNo);

		return rtn;
	}

	protected void setTabbedPaneSize(final JComponent theComponent_, final Dimension theDim_) {
		// Preferred and maximum size are pinned to the same dimension.
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	/**
	 * Utility Routine to use constraints and add field to the JPanel container.
	 */
	protected void makeField(final Container theContainer_, final JComponent theField_, final GridBagLayout gridbag_, final GridBagConstraints c_) {
		// GridBagLayout keeps its own copy of the constraints, which is why the shared gbc can be
		// changed for the next cell.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	protected final String getCompanyColumnName() {
		// Requires a stat object.
		final StatTableColumnIdentifiers tableColumnIdentifiers = getStatObject().tableColumnIdentifiers;
		return tableColumnIdentifiers.getCompanyColumnName();
	}

	protected String getSpprName() {
		return "供应商";
	}

	// Canvas whose preferred size is fixed at 160x40 until setDimension replaces it.
	class StatCanvas extends Canvas {
		private static final long serialVersionUID = 20071015L;
		private Dimension size = new Dimension(160, 40); /* canvas的宽高 */

		public StatCanvas() {
			getSize(); /* 获得canvas的宽 */
		}

		@Override
		public Dimension getPreferredSize() {
			return size;
		}

		public void setDimension(final Dimension size_) {
			size = size_;
		}
	}

	/**
	 * 用于图形报表
	 */
	public HashMap<String, String> getChartDataMap() {
		// Maps first-column text to quantity-column text for each row except the last. Blank names
		// are skipped and a repeated name keeps the later row; the map is empty when there are no
		// rows or when colour, size or size extension is selected. Rows [A,5],[B,3],[last] give
		// {A=5, B=3}.
		final StatTable theViewTable_ = getStatTable();
		final HashMap<String, String> rtn_ = new HashMap<String, String>();
		if (theViewTable_ == null || theViewTable_.getRowCount() < 1) {
			return rtn_;
		}

		if (isColorStat()) {
			return rtn_;
		}
		if (isSizeStat()) {
			return rtn_;
		}
		if (isSizeExtendSelected()) {
			return rtn_;
		}
		for (int i = 0; i < theViewTable_.getRowCount() - 1; i++) {
			final int colQty_ = theViewTable_.getColumnIndex(theViewTable_.getQtyColumnName());
			final String name_ = GF.encodeToStr(theViewTable_.getValueAt(i, 0));
			final String qty_ = GF.encodeToStr(theViewTable_.getValueAt(i, colQty_));
			if (!GF.isBlank(name_)) {
				rtn_.put(name_, qty_);
			}
		}
		return rtn_;
	}

	/**
	 * 记下两个列表当前对应的按钮（供取消时恢复），然后显示设置对话框。
	 */
	protected void setShowMore() {
		final ArrayList<SBTToggleButton> jcbList = getAllButtons();

		this.tempList1 = new ArrayList<SBTToggleButton>();
		this.tempList2 = new ArrayList<SBTToggleButton>();
		final DefaultListModel dlm1 = (DefaultListModel) listLeft.getModel();
		final DefaultListModel dlm2 = (DefaultListModel) listRight.getModel();

		for (int i = 0; i < dlm1.size(); i++) {
			final String s = dlm1.getElementAt(i).toString();
			for (int j = 0; j < jcbList.size(); j++) {
				final SBTToggleButton jcbbtn = jcbList.get(j);
				final JToggleButton jToggleButton = jcbbtn.getJcb();
				if (jToggleButton != null) {
					final String text = jToggleButton.getText();
					if (text.equals(s)) {
						tempList1.add(jcbbtn);
						break;
					}
				}
			}
		}

		for (int i = 0; i < dlm2.size(); i++) {
			final String s = dlm2.getElementAt(i).toString();
			for (int j = 0; j < jcbList.size(); j++) {
				final SBTToggleButton jcbbtn = jcbList.get(j);
				final JToggleButton jToggleButton = jcbbtn.getJcb();
				if (jToggleButton != null) {
					final String text = jToggleButton.getText();
					if (text.equals(s)) {
						tempList2.add(jcbbtn);
						break;
					}
				}
			}
		}

		jdialog.setVisible(true);
	}

	// true moves the selected entries from listLeft (shown) to listRight (hidden); false moves
	// them back.
	public void moveBtn(final boolean rightOrNo) {
		final DefaultListModel<?> listModelLeft = (DefaultListModel<?>) listLeft.getModel();
		final DefaultListModel<?> listModelRight = (DefaultListModel<?>) listRight.getModel();
		if (rightOrNo) {
			moveFromTo(listModelLeft, listModelRight, listLeft);
		} else {
			moveFromTo(listModelRight, listModelLeft, listRight);
		}
	}

	private void moveFromTo(@SuppressWarnings("rawtypes") final DefaultListModel modelFrom, @SuppressWarnings("rawtypes") final DefaultListModel modelTo, @SuppressWarnings("rawtypes") final JList listFrom) {

		// The indices come back ascending, and the values are read before anything is removed.
		final int[] selectedIndex = listFrom.getSelectedIndices();
		final Object[] selectedValue = listFrom.getSelectedValues();
		// 从后往前删除，选中项不连续时也只删除选中的项
		for (int i = selectedIndex.length - 1; i >= 0; i--) {
			// Example: selecting 1 and 3 in [a,b,c,d] removes d and then b, leaving [a,c]; the
			// target then gets b and d in that order.
			modelFrom.remove(selectedIndex[i]);
		}
		for (int i = 0; i < selectedValue.length; i++) {
			modelTo.addElement(selectedValue[i]);
		}

	}

	// Rebuilds both wrapper lists from the dialog texts against allButtons, redraws the strip and
	// saves each button's current selection into StatMethods. The stat object is then marked
	// changed, named, given the cached key and written to file.
	public void submitSets() {
		final StatObject theStatObject = getStatObject();
		final StatMethods statmr = theStatObject.getStatMethods();
		final ArrayList<SBTToggleButton> jcbList = getAllButtons();

		jcbBtnShowList.clear();
		final DefaultListModel<?> dlm1 = (DefaultListModel<?>) listLeft.getModel();

		for (int i = 0; i < dlm1.getSize(); i++) {
			final String s = (String) dlm1.getElementAt(i);
			for (int j = 0; j < jcbList.size(); j++) {
				final SBTToggleButton jcbbtn = jcbList.get(j);
				// Every button whose text matches is added, so two buttons with the same text
				// would both enter the list.
				if (jcbbtn.getJcb() != null && s.equals(jcbbtn.getJcb().getText())) {
					jcbBtnShowList.add(jcbbtn);
				}
			}
		}

		jcbBtnNoShowList.clear();
		final DefaultListModel<?> dlm2 = (DefaultListModel<?>) listRight.getModel();
		for (int i = 0; i < dlm2.getSize(); i++) {
			final String s = (String) dlm2.getElementAt(i);
			for (int j = 0; j < jcbList.size(); j++) {
				final SBTToggleButton jcbbtn = jcbList.get(j);
				if (jcbbtn.getJcb() != null && s.equals(jcbbtn.getJcb().getText())) {
					jcbBtnNoShowList.add(jcbbtn);
				}
			}
		}

		/* Display the button on the main panel. */
		theCheckBtnsPanel.removeAll();
		// Kept hidden while its children are replaced and the settings saved; making it visible
		// again at the end has Swing lay it out afresh.
		theCheckBtnsPanel.setVisible(false);
		buttonQty = 1;
		// Unlike getShowConditionPanel, no table-model check applies here, so every button in the
		// show list is placed.
		for (int i = 0; i < jcbBtnShowList.size(); i++) {
			final SBTToggleButton jcbbtn = jcbBtnShowList.get(i);
			constructTheShowBtnsPanel(buttonQty, jcbbtn.jToggleBtn);
			buttonQty++;
		}
		addTheMoreBtnPanel();

		/* 保存统计方式信息。 */
		final ArrayList<DTStatItemObject> saveShowList = new ArrayList<DTStatItemObject>();
		final ArrayList<DTStatItemObject> saveNoShowList = new ArrayList<DTStatItemObject>();
		for (int i = 0; i < jcbBtnShowList.size(); i++) {
			final SBTToggleButton jcbbtn = jcbBtnShowList.get(i);
			// Saves the selection as it stands when the dialog is submitted.
			final DTStatItemObject dtsio = new DTStatItemObject(jcbbtn.getJcb().isSelected(), jcbbtn.getJcbName());
			saveShowList.add(dtsio);
		}
		for (int i = 0; i < jcbBtnNoShowList.size(); i++) {
			final SBTToggleButton jcbbtn = jcbBtnNoShowList.get(i);
			final DTStatItemObject dtsio = new DTStatItemObject(jcbbtn.getJcb().isSelected(), jcbbtn.getJcbName());
			saveNoShowList.add(dtsio);
		}
		statmr.setShowList(saveShowList);
		statmr.setNoShowList(saveNoShowList);
		theStatObject.setChangedSinceLastSaveToFile(true);
		theStatObject.setName(getStatContainer().getActionName());
		// The key is read back from the local cache under the container's class name, which
		// StatContainer.getStatObjectFromCacheData and StatObject.prepareUIbeforeDoStat write.
		setStatObjectKey(theStatObject);
		theStatObject.saveToFile();
		theCheckBtnsPanel.setVisible(true);
		jdialog.setVisible(false);
	}

	private void setStatObjectKey(final StatObject theStatObject_) {
		// Keyed by the container's class name.
		final KeyByClassName2 theStatContainerKey = new KeyByClassName2(getStatContainer().getClass().getName());
		final SimpleLocalCache slc = new SimpleLocalCache("StatContainer", theStatContainerKey);
		final KeyByClassName theStatObjectKey = (KeyByClassName) slc.read();
		theStatObject_.setKey(theStatObjectKey);
	}

	private void constructTheShowBtnsPanel(final int buttonQty, final JComponent theCheckBtn) {

		// With THESHOWNO at 5, buttons numbered 5 and 10 take the rest of their row; all others
		// take one cell.
		if (buttonQty % THESHOWNO == 0) {
			gbc.gridwidth = GridBagConstraints.REMAINDER;
		} else {
			gbc.gridwidth = 1; // 默认情况，矩形为单宽
		}
		makeField(theCheckBtnsPanel, theCheckBtn, gbl, gbc);

	}

	protected void addTheMoreBtnPanel() {
		// The "more" cell follows the last button, and an empty label closes the row. With 7
		// buttons the second row holds 6, 7, "more" and the filler; with 5, "more" starts a row of
		// its own.
		gbc.gridwidth = 1;
		makeField(theCheckBtnsPanel, getMoreBtnPanel(), gbl, gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theCheckBtnsPanel, new SBTLabel(), gbl, gbc);
	}

	// Refills both lists from the snapshot taken by setShowMore; StatMethods is only changed in
	// submitSets, so resetting the lists discards the edits.
	public void canSets() {
		final DefaultListModel dlm1 = (DefaultListModel) listLeft.getModel();
		final DefaultListModel dlm2 = (DefaultListModel) listRight.getModel();

		dlm1.clear();
		dlm2.clear();
		for (int i = 0; i < tempList1.size(); i++) {
			final SBTToggleButton jcbbtn = tempList1.get(i);
			dlm1.addElement(jcbbtn.getJcb().getText());
		}
		for (int i = 0; i < tempList2.size(); i++) {
			final SBTToggleButton jcbbtn = tempList2.get(i);
			dlm2.addElement(jcbbtn.getJcb().getText());
		}
		jdialog.setVisible(false);
	}

	/**
	 * 设置条件按钮的状态与其底层值. 条件的选择按钮的值保存,同时更改底层中统计条件字段的值.
	 */
	protected final boolean setButtonCondition(final Object source) {
		final StatObject theStatObject = getStatObject();
		final StatMethods statmr = theStatObject.getStatMethods();
		final ArrayList<String> selectedBtnArrayList = getDefaultSelectedButtonNames();
		final ArrayList<DTStatItemObject> statmrList1 = statmr.getShowList();
		if (source instanceof JCheckBox) {
			setStatColumnListStatusBySource(statmrList1, (JCheckBox) source);
		}

		boolean rtn = true;

		if (source == btnSize) {// 尺码和尺码展开看作是一组
			// setSelected fires item events but no action event, so the name listener from
			// makeCheckboxButton does not run for the box unchecked below; its name is therefore
			// removed here directly.
			selectedBtnArrayList.remove(btnSizeExtra.getName());
			if (btnSize.isSelected()) {
				btnSizeExtra.setSelected(false);
				getStatObject().setSizeExtendStat(false);
				setStatColumnListStatusBySource(statmrList1, btnSizeExtra);
				addNameToArrayList(selectedBtnArrayList, btnSize.getName());
				statmr.setShowConditionValue(btnSizeExtra.getName(), new Boolean(false));
			}
		} else if (source == btnSizeExtra) {
			selectedBtnArrayList.remove(btnSize.getName());
			boolean sizeExtraSelected = btnSizeExtra.isSelected();
			if (sizeExtraSelected) {
				btnSize.setSelected(false);
				getStatObject().setSizeExtendStat(true);
				setStatColumnListStatusBySource(statmrList1, btnSize);
				addNameToArrayList(selectedBtnArrayList, btnSizeExtra.getName());
				statmr.setShowConditionValue(btnSize.getName(), new Boolean(false));
			}
			// Unchecking size extension also clears the size-extend flag.
			getStatObject().setSizeExtendStat(sizeExtraSelected);
		}
		return rtn;
	}
	
	// Adds the name only once.
	private void addNameToArrayList(ArrayList<String> arrayList, String name_) {
		if (!arrayList.contains(name_)) {
			arrayList.add(name_);
		}
	}

	// Updates only the first matching item; a button missing from the list is left alone.
	private void setStatColumnListStatusBySource(final ArrayList<DTStatItemObject> buttonlist, final JCheckBox source) {
		for (int i = 0; i < buttonlist.size(); i++) {
			final DTStatItemObject dtsio = buttonlist.get(i);
			if (source.getName().equals(dtsio.getBtnName())) {
				dtsio.setSelected(source.isSelected());
				break;
			}
		}
	}

	public void setInventoryStatus() {
		// Requires btnInvQty to exist.
		final boolean selected = btnInvQty.isSelected();
		final StatObject theStatObj = getStatObject();
		theStatObj.setShowInventoryData(selected);
	}

	public boolean isSearchResultContainsInventory() {
		if (btnInvQty == null) {
			return false;
		} else {
			return btnInvQty.isSelected();
		}
	}

	// One listener per panel, created on first use; every button wired through here shares it.
	protected AsynActionListener getSearchActionListener() {
		if (statActionListener == null) {
			statActionListener = new AsynStatActionListener(container);
		}
		return statActionListener;
	}

	@Override
	public void setEnabled(boolean b) {
		// The panel's own enabled flag is not changed; only its buttons, the re-stat button and,
		// once built, the "more" button are.
		for (int i = 0; i < allButtons.size(); i++) {
			final SBTToggleButton theButton = allButtons.get(i);
			theButton.jToggleBtn.setEnabled(b);
		}
		performMergeBtn.setEnabled(b);
		if (more != null)
			more.setEnabled(b);
	}
}
