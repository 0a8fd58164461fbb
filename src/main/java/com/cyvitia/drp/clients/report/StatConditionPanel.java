/*
 * Base panel for statistics report conditions. It builds the condition fields once, lays them out
 * as a title row, a main-conditions tab, an optional other-conditions tab and a button row, and
 * links each field in the notifier list to the container's value-changed listener. Field values
 * are copied to and from the current StatObject by component name, and getStatListQueryDom turns
 * the same fields into a queryValue element of attributes for the server query. Subclasses change
 * the layout, add fields to the notifier list and add their own attributes through the protected
 * hooks.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.client.utils.SelectConfigBasic;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 统计条件面板：所有统计报表条件面板的基类。
 * <p>
 * 子类通过重载 getMainConditionPanel/getOtherConditionPanel 布局自己的条件，
 * 通过 addCommonConditionsToElement/addSpecificConditionsToElement 把条件写入查询的 Document。
 * 条件构件的值会随统计对象(StatObject)保存与恢复。
 */
public abstract class StatConditionPanel extends SBTClientPanel implements ItemListener {

	private static final long serialVersionUID = 20070811L;

	/** 统计条件区的默认高度 */
	public static final int HEAD_HEIGHT = 250;

	/**
	 * Set once by the constructor; it supplies the title, the current StatObject, the
	 * value-changed listener and the result table used for export.
	 */
	private final StatContainer statContainer;

	/**
	 * Built once by getValueChangeNotifierComponents; the same list drives listener registration,
	 * enabling, saving, restoring and validation, so a field missing from it takes part in none of
	 * these.
	 */
	private ArrayList<ValueChangedComponent> valueChangeNotifier;
	/**
	 * Guards constructSearchComponents so repeated initComponents calls do not rebuild or rename
	 * the fields.
	 */
	private boolean isSearchComponentsConstructed = false;
	/**
	 * Set on the first afterLayout so a later relayout does not attach the container's listener a
	 * second time.
	 */
	private boolean isValueChangedListenerAdded = false;

	private SBTLabel titleLabel;
	private SBTLabel statTimeLabel;

	private DateField beginDate;// 统计开始日期
	private DateField endDate;// 统计结束日期
	private TextInputLine cbProduct;// 产品货号
	private TextInputLine txtProductName;// 产品名称
	private TextInputLine txtBarcode;// 条码
	private TextInputLine txtTorderNo;// 单据号
	private TextInputLine labSeriesNo;// 票号
	private CacheDataCombobox prdTypeComBox;// 产品类别
	private SBTComboBox cbDist;
	private SelectCompanyWindow scWin;
	private SBTComboBox cbColor;
	private SBTComboBox cbSize;
	private SBTComboBox cbYear;
	private SBTComboBox cbSeason;
	private SBTComboBox prdBrandCombox;
	private SBTComboBox itemBackComBox;// 退货原因
	private SBTComboBox bizCodeComboBox;// 原因代码
	private SBTComboBox cbProvince;
	private SBTComboBox cbCity;
	private SBTCheckBox btnInvQty;// 显示库存
	private SBTCheckBox chbTimeSect;// 按时间段
	private TextInputLine txtTimeSect;
	private SBTComboBox cbTimeSect;
	private TextInputLine txtBeginQty;
	private TextInputLine txtEndQty;
	private TextInputLine txtBeginDiscount;
	private TextInputLine txtEndDiscount;
	private TextInputLine txtBeginPrice;
	private TextInputLine txtEndPrice;

	private SBTImageButton searchButton;
	private SBTImageButton resetConditionButton;
	private SBTImageButton chartAnalyseButton;
	private SBTImageButton exportButton;
	private AsynActionListener defaultActionListener;

	public StatConditionPanel(StatContainer statContainer_) {
		this.statContainer = statContainer_;
	}

	public StatContainer getStatContainer() {
		return statContainer;
	}

	/*
	 * ------------------------------------------------------------------
	 * 构件的创建与布局
	 * ------------------------------------------------------------------
	 */

	/**
	 * 构造查询条件面板的组件，只构造一次
	 */
	public final void initSearchComponents() {
		if (isSearchComponentsConstructed) {
			return;
		}
		// The flag is set before construction, so a call back into initSearchComponents from a
		// subclass's constructSearchComponents returns at once instead of recursing.
		isSearchComponentsConstructed = true;
		constructSearchComponents();
	}

	/**
	 * 构造查询条件面板的组件，子类可以重载，但要调用super.constructSearchComponents()
	 */
	protected void constructSearchComponents() {
		// Names are set again here because a subclass may override the label methods; the name is
		// both the label text and the key for saved values.
		getBeginDate().setName(getBeginDateLabel());
		getEndDateField().setName(getEndDateLabel());
		createDistOrSppr();
		initFieldLabs();
	}

	/**
	 * 创建经销商或供应商的选择构件，子类重载
	 */
	protected void createDistOrSppr() {
	}

	/**
	 * 初始化字段的标签，子类重载
	 */
	protected void initFieldLabs() {
	}

	@Override
	protected void initComponents() {
		// Fields are built before removeAll and layout, so layoutComponents always finds them;
		// removing first lets a second layout start from an empty panel.
		initSearchComponents();
		removeAll();
		layoutComponents();
	}

	@Override
	public void afterLayout() {
		super.afterLayout();
		// 只注册一次，每个条件构件的值改变都记录到当前的统计对象
		if (isValueChangedListenerAdded) {
			return;
		}
		isValueChangedListenerAdded = true;
		// This may be the call that first builds the list; null entries are skipped.
		ArrayList<ValueChangedComponent> components_ = getValueChangeNotifierComponents();
		for (int i = 0; i < components_.size(); i++) {
			ValueChangedComponent theComponent = components_.get(i);
			if (theComponent != null) {
				theComponent.addValueChangedListener(statContainer.getValueChangedListener());
			}
		}
	}

	/**
	 * 缺省的布局：上面是标题和统计时间，中间是条件页签，下面是按钮
	 */
	protected void layoutComponents() {
		setLayout(new BorderLayout());
		// The stat time label stays blank until setStatTime is called.
		add(getTitlePanel(), BorderLayout.NORTH);
		SBTTabbedPane tabbedPane = new SBTTabbedPane();
		SBTSimplePanel mainConditionPanel = getMainConditionPanel();
		// setOpaque(false) lets the tabbed pane background show through both condition tabs.
		mainConditionPanel.setOpaque(false);
		tabbedPane.add("主要条件", mainConditionPanel);
		SBTSimplePanel otherConditionPanel = getOtherConditionPanel();
		if (otherConditionPanel != null) {
			otherConditionPanel.setOpaque(false);
			tabbedPane.add("其它条件", otherConditionPanel);
		}
		add(tabbedPane, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
	}

	private SBTSimplePanel getTitlePanel() {
		SBTSimplePanel titlePanel = new SBTSimplePanel();
		titlePanel.setOpaque(false);
		titlePanel.setLayout(new BorderLayout());
		titlePanel.add(getTitleLabel(), BorderLayout.WEST);
		titlePanel.add(getStatTimeLabel(), BorderLayout.EAST);
		return titlePanel;
	}

	private SBTLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new SBTLabel(getBorderTitle());
		}
		return titleLabel;
	}

	private SBTLabel getStatTimeLabel() {
		if (statTimeLabel == null) {
			statTimeLabel = new SBTLabel();
			statTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return statTimeLabel;
	}

	/**
	 * Read once, when the title label is first created; setTitle changes the text afterwards.
	 */
	protected String getBorderTitle() {
		return statContainer.getStatTypeName();
	}

	public void setTitle(String title_) {
		getTitleLabel().setText(title_);
	}

	public void setStatTime(String statTime_) {
		getStatTimeLabel().setText(statTime_);
	}

	/**
	 * 主要条件面板
	 */
	protected SBTSimplePanel getMainConditionPanel() {
		// Each row is two labeled fields and then an empty label with gridwidth 0, the
		// GridBagConstraints.REMAINDER value.
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
		searchConditionPanel.setLayout(gridbag);

		makeLabeledField(searchConditionPanel, getBeginDate(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

		// In a retail system without the all-statistics option the distributor combo is shown,
		// otherwise the company window, so the customer condition comes from a different component
		// in the two cases.
		if (SBTCtapi.isRetailSystem() && !SBTCtapi.isRetailStatAll()) {
			makeLabeledField(searchConditionPanel, getCbDist(), gridbag, 1);
		} else {
			// Only the window's display line is placed in the grid, not the window itself.
			makeLabeledField(searchConditionPanel, getSelectCompanyWindow().getShowLine(), gridbag, 1);
		}
		makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

		makeLabeledField(searchConditionPanel, getCbProduct(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

		makeLabeledField(searchConditionPanel, getTxtTorderNo(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtBarcode(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

		// 交叉统计才显示颜色与尺码查询条件
		if (!SBTCtapi.isTotalSystem()) {
			makeLabeledField(searchConditionPanel, getCbColor(), gridbag, 1);
			makeLabeledField(searchConditionPanel, getCbSize(), gridbag, 1);
			makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		}
		addInvCheckBox(searchConditionPanel, getBtnInvQty(), gridbag);
		// Both tabs use getQueryPaneDim, 650 wide and HEAD_HEIGHT minus 110, i.e. 140 high, as
		// preferred and maximum size.
		setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
		return searchConditionPanel;
	}

	/**
	 * 其它查询条件面板，返回null时不显示
	 */
	protected SBTSimplePanel getOtherConditionPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel otherConditionPanel = new SBTSimplePanel();
		otherConditionPanel.setLayout(gridbag);
		makeLabeledField(otherConditionPanel, getTxtBeginQty(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getTxtEndQty(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(otherConditionPanel, getTxtBeginDiscount(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getTxtEndDiscount(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(otherConditionPanel, getTxtBeginPrice(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getTxtEndPrice(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(otherConditionPanel, getCbYear(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getCbSeason(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(otherConditionPanel, getPrdBrandCombox(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getItemBackComBox(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		setTabbedPaneSize(otherConditionPanel, getQueryPaneDim());
		return otherConditionPanel;
	}

	/**
	 * 显示库存的选择框，子类可以改变它的位置
	 */
	protected void addInvCheckBox(SBTSimplePanel panel, SBTCheckBox combox, GridBagLayout gridbag) {
		// Passed with gridwidth 0 like the row-ending labels, so by default the check box comes
		// after the last row.
		makeField(panel, combox, gridbag, 0);
	}

	/**
	 * 按钮面板：统计、重置条件、图表分析、导出，以及按时间段统计的条件
	 */
	protected SBTClientPanel getButtonPanel() {
		SBTClientPanel buttonPanel = new SBTClientPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		// The time-section controls sit in the button row, not in a tab, yet their values are
		// saved and sent like the other conditions.
		buttonPanel.add(getChbTimeSect());
		buttonPanel.add(getTxtTimeSect());
		buttonPanel.add(getCbTimeSect());
		buttonPanel.add(getSearchButton());
		buttonPanel.add(getResetConditionButton());
		buttonPanel.add(getChartAnalyseButton());
		buttonPanel.add(getExportButton());
		return buttonPanel;
	}

	protected Dimension getQueryPaneDim() {
		return new Dimension(650, HEAD_HEIGHT - 110);
	}

	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, int gridwidth) {
		SBTUIManager.makeField(theContainer_, theField_, gridbag_, gridwidth);
	}

	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		// This overload takes ready-made constraints, for callers that need more than a grid
		// width.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * 加入带标签的构件，标签的文字是构件的名称
	 */
	protected void makeLabeledField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
			int gridwidth) {
		// The field's component name becomes the label text, so a field should be named before
		// layout; the same name also keys its saved value.
		makeSpecialLabeledField(theContainer_, theField_, gridbag_, gridwidth, theField_.getName());
	}

	/**
	 * 加入带标签的构件，标签的文字另外指定
	 */
	protected void makeSpecialLabeledField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
			int gridwidth, String labelText) {
		// A new label is built on every call, so laying out the same field twice adds a second
		// label.
		SBTPrompt label = new SBTPrompt(labelText);
		label.setMinimumSize(new Dimension(10, 2));
		// The label shows the required mark only for fields that report isRequired.
		if (theField_ instanceof ValueChangedComponent) {
			label.setRequired(((ValueChangedComponent) theField_).isRequired());
		}
		SBTUIManager.makeField(theContainer_, label, gridbag_, gridwidth);
		SBTUIManager.makeField(theContainer_, theField_, gridbag_, gridwidth);
	}

	/*
	 * ------------------------------------------------------------------
	 * 按钮
	 * ------------------------------------------------------------------
	 */

	public SBTImageButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new SBTImageButton("统计(F5)");
			searchButton.setToolTipText("统计(F5)");
			searchButton.addActionListener(new AsynActionListener("") {
				@Override
				public boolean prepareAction(ActionEvent e) {
					// 每次统计都用新的StatSearchAction，与工具条上的统计按钮一样
					getStatSearchAction().actionPerformed(e);
					return false;
				}
			});
		}
		return searchButton;
	}

	/**
	 * StatSearchAction用它来判断统计是否由本面板的统计按钮发起
	 */
	public SBTImageButton getDoSearchButton() {
		// Delegates to getSearchButton, so an override of that method changes what this returns
		// too.
		return getSearchButton();
	}

	protected StatSearchAction getStatSearchAction() {
		// A new action on each click; subclasses can return their own search action here.
		return new StatSearchAction(getStatContainer());
	}

	public SBTImageButton getResetConditionButton() {
		if (resetConditionButton == null) {
			resetConditionButton = new SBTImageButton(StatToolBarPanel.RESET_BUTTON_TITLE);
			resetConditionButton.setToolTipText("清空统计条件");
			resetConditionButton.addActionListener(new AsynActionListener("") {
				@Override
				public boolean prepareAction(ActionEvent e) {
					// Passing null clears every named field; the emptied values are then written
					// back so the current StatObject matches the screen, and a null StatObject is
					// ignored by the save.
					setComponentValuesFromStatObject(null);
					saveComponentValuesToStatObject(statContainer.getStatObject());
					return false;
				}
			});
		}
		return resetConditionButton;
	}

	public SBTImageButton getChartAnalyseButton() {
		if (chartAnalyseButton == null) {
			chartAnalyseButton = new SBTImageButton("图表分析(F6)");
			chartAnalyseButton.setToolTipText("图表分析(F6)");
			// The chart action is bound to the container, not to this panel, so it works on
			// whatever result the container holds.
			chartAnalyseButton.addActionListener(new ShowChartAction(statContainer));
		}
		return chartAnalyseButton;
	}

	public SBTImageButton getExportButton() {
		if (exportButton == null) {
			exportButton = new SBTImageButton("导出(F9)");
			exportButton.setToolTipText("导出(F9)");
			exportButton.addActionListener(new AsynActionListener("") {
				@Override
				public boolean prepareAction(ActionEvent e) {
					// Any answer but Yes, including closing the dialog, cancels the export.
					if (JOptionPane.showConfirmDialog(statContainer, "确定要导出吗?", "提示",
							JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
						return false;
					// Export works from the result table the container holds at click time, not
					// from the conditions on this panel.
					StatTable theViewTable = statContainer.getResultPanel().getStatTable();
					theViewTable.sortDataVectorToMatchModelIndex();
					theViewTable.setExcelTopTitle(statContainer.getStatTypeName());
					theViewTable.setExcelSmallTitle(statContainer.getStatContainerVecForExcel());
					theViewTable.exportDataToExcel();
					return false;
				}
			});
		}
		return exportButton;
	}

	/**
	 * 统计对象是新的才可以统计和重置条件
	 */
	public void setButtonStatus(StatObject theStatObject) {
		// A null StatObject counts as not new, which disables search and reset; chart and export
		// are enabled in every case so an old result can still be analysed or exported.
		boolean isNew = theStatObject != null && !theStatObject.isOld();
		getSearchButton().setEnabled(isNew);
		getResetConditionButton().setEnabled(isNew);
		getChartAnalyseButton().setEnabled(true);
		getExportButton().setEnabled(true);
	}

	/**
	 * 条件构件的选择改变后，把条件保存到当前的统计对象
	 */
	public AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			// Created once and shared by every combo that registers it.
			defaultActionListener = new AsynActionListener("") {
				@Override
				public boolean prepareAction(ActionEvent e) {
					StatObject theStatObject = statContainer.getStatObject();
					// The saved conditions of an old StatObject are left untouched.
					if (theStatObject != null && !theStatObject.isOld()) {
						saveComponentValuesToStatObject(theStatObject);
					}
					return false;
				}
			};
		}
		return defaultActionListener;
	}

	/**
	 * Empty here, although getCbProvince registers this panel as the province combo's item
	 * listener, so any reaction to a province change has to come from an override.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		ArrayList<ValueChangedComponent> components_ = getValueChangeNotifierComponents();
		for (int i = 0; i < components_.size(); i++) {
			ValueChangedComponent theComponent = components_.get(i);
			// Only notifier entries that are AWT components are toggled; fields outside the list,
			// such as the distributor combo and the inventory check box, keep their state.
			if (theComponent instanceof Component) {
				((Component) theComponent).setEnabled(b);
			}
		}
		// These two buttons follow b even if setButtonStatus had disabled them for an old
		// StatObject.
		getSearchButton().setEnabled(b);
		getResetConditionButton().setEnabled(b);
	}

	/*
	 * ------------------------------------------------------------------
	 * 条件构件与统计对象之间的值
	 * ------------------------------------------------------------------
	 */

	public final ArrayList<ValueChangedComponent> getValueChangeNotifierComponents() {
		if (valueChangeNotifier == null) {
			valueChangeNotifier = new ArrayList<ValueChangedComponent>();
			// The list is filled through the overridable method, so a subclass's additions end up
			// in it after the base fields.
			setValueChangeNotifierComponents(valueChangeNotifier);
		}
		return valueChangeNotifier;
	}

	/**
	 * 设置需要记录到统计对象的条件构件，子类加入自己的构件时要调用super
	 */
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
		// Order matters for validateCondition, which reports the first field that is not ready or
		// is required and blank.
		editingComponents.add(getBeginDate());
		editingComponents.add(getEndDateField());
		editingComponents.add(getCbProduct());
		editingComponents.add(getTxtProductName());
		editingComponents.add(getTxtBarcode());
		editingComponents.add(getTxtTorderNo());
		editingComponents.add(getPrdTypeComBox());
		editingComponents.add(getCbColor());
		editingComponents.add(getCbSize());
		editingComponents.add(getCbYear());
		editingComponents.add(getCbSeason());
		editingComponents.add(getPrdBrandCombox());
		editingComponents.add(getItemBackComBox());
		editingComponents.add(getTxtBeginQty());
		editingComponents.add(getTxtEndQty());
		editingComponents.add(getTxtBeginDiscount());
		editingComponents.add(getTxtEndDiscount());
		editingComponents.add(getTxtBeginPrice());
		editingComponents.add(getTxtEndPrice());
		editingComponents.add(getChbTimeSect());
		editingComponents.add(getTxtTimeSect());
		editingComponents.add(getCbTimeSect());
	}

	/**
	 * 把统计对象里保存的条件值显示到构件上。theStatObject为null时清空条件。
	 */
	public void setComponentValuesFromStatObject(StatObject theStatObject) {
		ArrayList<ValueChangedComponent> components_ = getValueChangeNotifierComponents();
		for (int i = 0; i < components_.size(); i++) {
			ValueChangedComponent theComponent = components_.get(i);
			String name_ = theComponent.getName();
			// Unnamed fields are skipped because the name is the storage key.
			if (name_ == null) {
				continue;
			}
			Object value_ = null;
			if (theStatObject != null) {
				value_ = theStatObject.getStatConditionValue(name_);
			}
			// initValue(null) is how a field is cleared when no StatObject is given or nothing is
			// stored under its name.
			theComponent.initValue(value_);
		}
	}

	/**
	 * 把构件上的条件值保存到统计对象
	 */
	public void saveComponentValuesToStatObject(StatObject theStatObject) {
		if (theStatObject == null) {
			return;
		}
		ArrayList<ValueChangedComponent> components_ = getValueChangeNotifierComponents();
		for (int i = 0; i < components_.size(); i++) {
			ValueChangedComponent theComponent = components_.get(i);
			String name_ = theComponent.getName();
			if (name_ == null) {
				continue;
			}
			Object value_ = theComponent.getValue();
			// Values that are not Serializable are dropped without notice, since the StatObject
			// takes Serializable values; a null value is still passed on.
			if (value_ == null || value_ instanceof Serializable) {
				theStatObject.setStatConditionValue(name_, (Serializable) value_);
			}
		}
	}

	/*
	 * ------------------------------------------------------------------
	 * 查询条件 Document
	 * ------------------------------------------------------------------
	 */

	/**
	 * 统计查询条件：root下的queryValue元素带有所有的条件；条件不符合要求时root下有ERROR元素
	 */
	public Document getStatListQueryDom() {
		Element root = new Element("root");
		Document dom = new Document(root);
		Element queryValue = new Element("queryValue");
		// Common conditions are written first and subclass ones after, so a subclass attribute
		// with the same name is written later.
		addCommonConditionsToElement(queryValue);
		addSpecificConditionsToElement(queryValue);
		root.addContent(queryValue);
		// Validation runs on the finished document so a subclass can inspect queryValue and add
		// ERROR elements; callers find a failure by the ERROR element, not by a return value.
		validateCondition(dom);
		return dom;
	}

	/**
	 * 子类重载，检查条件，不符合时用setErrorMessage设置错误并返回false
	 */
	protected boolean validateCondition(Document dom) {
		return true;
	}

	protected void setErrorMessage(Document dom, String message) {
		// The ERROR element goes under root beside queryValue with the message as an attribute;
		// several calls add several elements.
		Element error = new Element("ERROR");
		error.addAttribute("message", message);
		dom.getRootElement().addContent(error);
	}

	/**
	 * 统计前检查条件，返回错误信息，没有错误返回null
	 */
	public String validateCondition() {
		// Checks follow notifier-list order and stop at the first problem, with data not ready
		// tested before required-but-blank.
		ArrayList<ValueChangedComponent> components_ = getValueChangeNotifierComponents();
		for (int i = 0; i < components_.size(); i++) {
			ValueChangedComponent theComponent = components_.get(i);
			if (!theComponent.isDataReady()) {
				return "查询条件(" + theComponent.getName() + ")正在准备数据，请稍后再统计";
			}
			if (theComponent.isRequired() && theComponent.isValueBlank()) {
				return "查询条件(" + theComponent.getName() + ")不可省略";
			}
		}
		// Dates are checked after the loop, so missing required fields are reported before a bad
		// range.
		Date begin_ = getBeginDate().getDate();
		Date end_ = getEndDateField().getDate();
		// The order is checked only when both dates are set and the begin field is visible, so a
		// subclass that hides the dates skips it; equal dates pass.
		if (begin_ != null && end_ != null && getBeginDate().isVisible() && begin_.after(end_)) {
			return "开始日期不能晚于结束日期!";
		}
		return null;
	}

	/**
	 * 各统计共有的查询条件
	 */
	protected void addCommonConditionsToElement(Element destElement) {
		AddComponentValueToElement(destElement, getChbTimeSect(), "isTimeSectCheck");
		// timeSect and per are added only when the box is ticked; e.g. text 7 gives per=7, and
		// text 0 or a negative number gives per=1 through getPer.
		if (getchbTimeSect()) {
			AddComponentValueToElement(destElement, getCbTimeSect(), "timeSect");
			destElement.addAttribute("per", String.valueOf(getPer()));
		}
		AddComponentValueToElement(destElement, getBeginDate(), "dateBegin");
		AddComponentValueToElement(destElement, getEndDateField(), "dateEnd");
		AddComponentValueToElement(destElement, getTxtBeginQty(), "beginQty");
		AddComponentValueToElement(destElement, getTxtEndQty(), "endQty");
		AddComponentValueToElement(destElement, getTxtBeginDiscount(), "beginDiscount");
		AddComponentValueToElement(destElement, getTxtEndDiscount(), "endDiscount");
		AddComponentValueToElement(destElement, getTxtBeginPrice(), "beginPrice");
		AddComponentValueToElement(destElement, getTxtEndPrice(), "endPrice");
		AddComponentValueToElement(destElement, getCbYear(), "year");
		AddComponentValueToElement(destElement, getCbSeason(), "season");
		AddComponentValueToElement(destElement, getPrdBrandCombox(), "trademark");
		// The return reason goes through its own hook so a subclass can send it differently or
		// leave it out.
		addItemBackToElement(destElement);
		AddComponentValueToElement(destElement, getTxtTorderNo(), "torderNo");
		AddComponentValueToElement(destElement, getPrdTypeComBox(), "productType");
		AddComponentValueToElement(destElement, getTxtProductName(), "productName");
		AddComponentValueToElement(destElement, getCbProduct(), "product");
		AddComponentValueToElement(destElement, getTxtBarcode(), "barcode");
		AddComponentValueToElement(destElement, getCbColor(), "color");
		AddComponentValueToElement(destElement, getCbSize(), "size");
		AddComponentValueToElement(destElement, getBtnInvQty(), "hadInventoryData");
		// operatorUserID is added whatever the other fields hold.
		String loginUserID_ = String.valueOf(SBTCtapi.getLoginUserID());
		destElement.addAttribute("operatorUserID", loginUserID_);
		// Customer, sales and warehouse come last, through overridable hooks.
		addCustomerAndSalesID(destElement);
		AddWarehouseToElement(destElement);
	}

	/**
	 * 子类独有的查询条件
	 */
	protected void addSpecificConditionsToElement(Element destElement) {
	}

	protected void addItemBackToElement(Element destElement) {
		AddComponentValueToElement(destElement, getItemBackComBox(), "itemback");
	}

	protected void addCustomerAndSalesID(Element destElement) {
		String sales_id = getSalesID();
		String customerID = getCustomerID();
		// An ID is sent only when GF.parseIntS returns non-null for it, so blank keys are left
		// out.
		if (GF.parseIntS(customerID) != null)
			destElement.addAttribute("customerID", customerID);
		if (GF.parseIntS(sales_id) != null)
			destElement.addAttribute("salesID", sales_id);
	}

	protected void AddWarehouseToElement(Element destElement) {
		String warehouse_id = getWarehouseId();
		// The base getWarehouseId returns an empty string, so no warehouse attribute appears
		// unless a subclass overrides it; the blank and all keys are excluded too.
		if (!GF.isBlank(warehouse_id) && !warehouse_id.equals(String.valueOf(SBTSelectionItem.SELECT_BLANK_KEY))
				&& !warehouse_id.equals(String.valueOf(SBTSelectionItem.SELECT_ALL_KEY))) {
			destElement.addAttribute("warehouse", warehouse_id);
		}
	}

	/**
	 * 构件的值不为空时，以attribute_name加入destElement；选择项取其key，标签取其文字
	 */
	protected void AddComponentValueToElement(Element destElement, Object component_,
			String attribute_name) {
		// Labels are handled first because they are not value components; their trimmed text is
		// sent.
		if (component_ instanceof JLabel) {
			String text_ = ((JLabel) component_).getText();
			if (!GF.isBlank(text_)) {
				destElement.addAttribute(attribute_name, text_.trim());
			}
			return;
		}
		if (!(component_ instanceof ValueChangedComponent)) {
			return;
		}
		ValueChangedComponent component = (ValueChangedComponent) component_;
		// A blank component is skipped before getValue is read, so its value never reaches the
		// query.
		if (component.isValueBlank()) {
			return;
		}
		Object value_ = component.getValue();
		if (value_ == null) {
			return;
		}
		Object key_ = value_;
		// Selection items are reduced to their key, and the all and blank keys mean no filter, so
		// nothing is written for them.
		if (value_ instanceof StringAccessedInterface) {
			key_ = ((StringAccessedInterface) value_).getKeyValue();
		}
		if (key_ == null || key_.equals(SBTSelectionItem.SELECT_ALL_KEY)
				|| key_.equals(SBTSelectionItem.SELECT_BLANK_KEY)) {
			return;
		}
		String attribute_value = key_.toString().trim();
		if (!GF.isBlank(attribute_value)) {
			destElement.addAttribute(attribute_name, attribute_value);
		}
	}

	/*
	 * ------------------------------------------------------------------
	 * 条件构件
	 * ------------------------------------------------------------------
	 */

	protected String getBeginDateLabel() {
		return "统计日期从";
	}

	protected String getEndDateLabel() {
		return "到";
	}

	/**
	 * Named here as well as in constructSearchComponents, so the field has a name even if this
	 * getter runs before construction.
	 */
	protected DateField getBeginDate() {
		if (beginDate == null) {
			beginDate = new DateField(1);
			beginDate.setName(getBeginDateLabel());
		}
		return beginDate;
	}

	public DateField getEndDateField() {
		if (endDate == null) {
			endDate = new DateField(2);
			endDate.setName(getEndDateLabel());
		}
		return endDate;
	}

	public SBTDate getEndDate() {
		return getEndDateField().getDate();
	}

	public TextInputLine getCbProduct() {
		if (cbProduct == null) {
			cbProduct = new TextInputLine(10);
			// The names set on these fields are both their visible labels and the keys for saved
			// conditions, so renaming one loses values stored under the old name.
			cbProduct.setName("产品货号");
		}
		return cbProduct;
	}

	public TextInputLine getTxtProductName() {
		if (txtProductName == null) {
			txtProductName = new TextInputLine(10);
			txtProductName.setName("产品名称");
		}
		return txtProductName;
	}

	public TextInputLine getTxtBarcode() {
		if (txtBarcode == null) {
			txtBarcode = new TextInputLine(10);
			txtBarcode.setName("条码");
		}
		return txtBarcode;
	}

	protected TextInputLine getTxtTorderNo() {
		if (txtTorderNo == null) {
			txtTorderNo = new TextInputLine(10);
			txtTorderNo.setName("单据号");
		}
		return txtTorderNo;
	}

	protected TextInputLine getLabSeriesNo() {
		if (labSeriesNo == null) {
			labSeriesNo = new TextInputLine();
			labSeriesNo.setName("票号");
		}
		return labSeriesNo;
	}

	public CacheDataCombobox getPrdTypeComBox() {
		if (prdTypeComBox == null) {
			prdTypeComBox = SelectConfig.getProductCategoryCombox();
			prdTypeComBox.setName("产品类别");
			// Adds a select-all entry with its own caption so the combo can be left on every
			// category.
			prdTypeComBox.setSelectAll("所有类别");
		}
		return prdTypeComBox;
	}

	/**
	 * 经销商选择框，子类可以重载
	 */
	protected SBTComboBox getCbDist() {
		if (cbDist == null) {
			cbDist = SBTCtapi.getDistCombox();
			cbDist.setSelectAll("");
			cbDist.setName(getDistributorTitle());
			// This combo saves through getDefaultActionListener on selection instead of through
			// the notifier list, which does not include it.
			cbDist.addActionListener(getDefaultActionListener());
		}
		return cbDist;
	}

	protected String getDistributorTitle() {
		return "客户";
	}

	protected boolean isSelectSppr() {
		return false;
	}

	/**
	 * 选择单位的窗口，用createNewSelectCompanyWindow创建
	 */
	protected SelectCompanyWindow getSelectCompanyWindow() {
		if (scWin == null) {
			scWin = createNewSelectCompanyWindow();
			// Named from getDistributorTitle, the same title the distributor combo uses, so either
			// customer control gets the same label.
			scWin.setName(getDistributorTitle());
		}
		return scWin;
	}

	protected SelectCompanyWindow createNewSelectCompanyWindow() {
		// Passes the login company and isSelectSppr, which a subclass can override to build a
		// different window.
		return new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), isSelectSppr());
	}

	public SBTComboBox getCbColor() {
		if (cbColor == null) {
			cbColor = SelectConfigBasic.getColorCombox();
			cbColor.setName("颜色");
			cbColor.setSelectAll("");
		}
		return cbColor;
	}

	public SBTComboBox getCbSize() {
		if (cbSize == null) {
			cbSize = SelectConfigBasic.getSizeCombox();
			cbSize.setName("尺码");
			cbSize.setSelectAll("");
		}
		return cbSize;
	}

	public SBTComboBox getCbYear() {
		if (cbYear == null) {
			cbYear = SelectConfig.getYearCombox();
			cbYear.setName("年份");
		}
		return cbYear;
	}

	public SBTComboBox getCbSeason() {
		if (cbSeason == null) {
			cbSeason = SelectConfig.getSeasonCombox();
			cbSeason.setName("季节");
		}
		return cbSeason;
	}

	public SBTComboBox getPrdBrandCombox() {
		if (prdBrandCombox == null) {
			prdBrandCombox = SelectConfig.getPrdBrandCombox();
			prdBrandCombox.setName("品牌");
		}
		return prdBrandCombox;
	}

	public SBTComboBox getItemBackComBox() {
		if (itemBackComBox == null) {
			itemBackComBox = SelectConfig.getItembackComboBox();
			itemBackComBox.setName("退货原因");
		}
		return itemBackComBox;
	}

	public SBTComboBox getBizCodeComboBox() {
		if (bizCodeComboBox == null) {
			bizCodeComboBox = SelectConfig.getReasonCodeCombox();
			bizCodeComboBox.setName("原因代码");
		}
		return bizCodeComboBox;
	}

	public SBTComboBox getCbProvince() {
		if (cbProvince == null) {
			cbProvince = new ProvinceComboBox();
			cbProvince.setName("省份");
			// Registers this panel, so province changes reach itemStateChanged.
			cbProvince.addItemListener(this);
		}
		return cbProvince;
	}

	public SBTComboBox getCbCity() {
		if (cbCity == null) {
			cbCity = new SBTComboBox();
			cbCity.setName("城市");
		}
		return cbCity;
	}

	public SBTCheckBox getBtnInvQty() {
		if (btnInvQty == null) {
			// Not in the notifier list, so its state is not saved with the StatObject, but it is
			// sent as hadInventoryData and read by isSearchResultContainsInventory.
			btnInvQty = new SBTCheckBox("显示库存");
			btnInvQty.setName("显示库存");
			btnInvQty.setOpaque(false);
		}
		return btnInvQty;
	}

	public SBTCheckBox getChbTimeSect() {
		if (chbTimeSect == null) {
			chbTimeSect = new SBTCheckBox("按时间段");
			chbTimeSect.setName("按时间段");
			chbTimeSect.setOpaque(false);
		}
		return chbTimeSect;
	}

	public TextInputLine getTxtTimeSect() {
		if (txtTimeSect == null) {
			// Starts at 1 so a ticked time-section box has a valid length without typing.
			txtTimeSect = new TextInputLine("1", 3);
			txtTimeSect.setName("时间段");
		}
		return txtTimeSect;
	}

	public SBTComboBox getCbTimeSect() {
		if (cbTimeSect == null) {
			cbTimeSect = new SBTComboBox();
			cbTimeSect.setName("时间段单位");
			// The keys day, week, month and year are what timeSect sends; day is selected
			// initially.
			cbTimeSect.InsertItemAt("day", "天");
			cbTimeSect.InsertItemAt("week", "周");
			cbTimeSect.InsertItemAt("month", "月");
			cbTimeSect.InsertItemAt("year", "年");
			cbTimeSect.setSelectedItemByKeyInit("day");
		}
		return cbTimeSect;
	}

	public TextInputLine getTxtBeginQty() {
		if (txtBeginQty == null) {
			txtBeginQty = new TextInputLine(6);
			txtBeginQty.setName("数量从");
		}
		return txtBeginQty;
	}

	public TextInputLine getTxtEndQty() {
		if (txtEndQty == null) {
			txtEndQty = new TextInputLine(6);
			txtEndQty.setName("数量到");
		}
		return txtEndQty;
	}

	public TextInputLine getTxtBeginDiscount() {
		if (txtBeginDiscount == null) {
			txtBeginDiscount = new TextInputLine(6);
			txtBeginDiscount.setName("折扣从");
		}
		return txtBeginDiscount;
	}

	public TextInputLine getTxtEndDiscount() {
		if (txtEndDiscount == null) {
			txtEndDiscount = new TextInputLine(6);
			txtEndDiscount.setName("折扣到");
		}
		return txtEndDiscount;
	}

	public TextInputLine getTxtBeginPrice() {
		if (txtBeginPrice == null) {
			txtBeginPrice = new TextInputLine(6);
			txtBeginPrice.setName("价格从");
		}
		return txtBeginPrice;
	}

	public TextInputLine getTxtEndPrice() {
		if (txtEndPrice == null) {
			txtEndPrice = new TextInputLine(6);
			txtEndPrice.setName("价格到");
		}
		return txtEndPrice;
	}

	/*
	 * ------------------------------------------------------------------
	 * 条件的值，供统计容器、统计对象使用
	 * ------------------------------------------------------------------
	 */

	public boolean isSearchResultContainsInventory() {
		return getBtnInvQty().isSelected();
	}

	/** 数量下限，-1表示不限 */
	public int getBeginQty() {
		return parseQty(getTxtBeginQty().getText());
	}

	/** 数量上限，-1表示不限 */
	public int getEndQty() {
		return parseQty(getTxtEndQty().getText());
	}

	/**
	 * Blank means no limit and gives -1; otherwise the trimmed text goes to GF.parseInt, e.g. " 12
	 * " gives 12.
	 */
	private int parseQty(String text_) {
		if (GF.isBlank(text_)) {
			return -1;
		}
		return GF.parseInt(text_.trim());
	}

	public Amount getBeginPrice() {
		return parseAmount(getTxtBeginPrice().getText());
	}

	public Amount getEndPrice() {
		return parseAmount(getTxtEndPrice().getText());
	}

	private Amount parseAmount(String text_) {
		if (GF.isBlank(text_)) {
			// Blank text maps to Amount.NULL instead of zero, so no bound stays distinct from a
			// bound of 0.
			return Amount.NULL;
		}
		return new Amount(text_.trim());
	}

	public SBTDouble getBeginDiscount() {
		return parseDiscount(getTxtBeginDiscount().getText());
	}

	public SBTDouble getEndDiscount() {
		return parseDiscount(getTxtEndDiscount().getText());
	}

	private SBTDouble parseDiscount(String text_) {
		if (GF.isBlank(text_)) {
			// Likewise SBTDouble.NULL marks an empty discount bound.
			return SBTDouble.NULL;
		}
		return new SBTDouble(text_.trim());
	}

	/** 是否按时间段统计 */
	public boolean getchbTimeSect() {
		return getChbTimeSect().isSelected();
	}

	/** 时间段的长度，至少为1 */
	public int getPer() {
		// Non-positive results are raised to 1, e.g. 0 or -3 both give 1.
		int per = GF.parseInt(getTxtTimeSect().getText());
		if (per <= 0)
			per = 1;
		return per;
	}

	/** 时间段的说明，如“7天” */
	public String getTimeSect() {
		// Joins the length with the unit combo's shown item, e.g. 7 and the week entry give 7
		// followed by that entry's text.
		return getPer() + GF.encodeToStr(getCbTimeSect().getSelectedItem());
	}

	public String getStartDateForSearch() {
		String value_ = "";
		if (getBeginDate().getDate() != null) {
			// Dates go out as date-only strings; no begin date gives an empty string.
			value_ = GF.datePartString(getBeginDate().getDate());
		}
		return value_;
	}

	public String getEndDateForSearch() {
		String value_ = "";
		if (getEndDateField().getDate() != null) {
			value_ = GF.datePartString(getEndDateField().getDate());
		}
		return value_;
	}

	/** 统计时间段的说明，没有日期条件时返回"" */
	public String getDateStringForSearch() {
		// With both dates the text is prefix, start, separator, end; with one date the separator
		// is left out; with none the bare prefix is replaced by an empty string.
		String timeSelect_ = "统计时间从：";
		String start_ = getStartDateForSearch();
		String end_ = getEndDateForSearch();
		if (!GF.isBlank(start_)) {
			timeSelect_ += start_;
		}
		if (!(GF.isBlank(start_) || GF.isBlank(end_))) {
			timeSelect_ += " 到 ";
		}
		if (!GF.isBlank(end_)) {
			timeSelect_ += end_;
		}
		if (timeSelect_.equals("统计时间从：")) {
			timeSelect_ = "";
		}
		return timeSelect_;
	}

	public String getProductNo() {
		return GF.encodeToStr(getCbProduct().getText());
	}

	public String getProductName() {
		return GF.encodeToStr(getTxtProductName().getText());
	}

	public String getProductType() {
		// Uses the shown item, not its key, unlike the productType attribute in the query.
		return GF.encodeToStr(getPrdTypeComBox().getSelectedItem());
	}

	public String getTorderNo() {
		return GF.encodeToStr(getTxtTorderNo().getText());
	}

	public String getCustomerID() {
		// Read from the company window even when the main tab shows the distributor combo instead.
		return GF.encodeToStr(getSelectCompanyWindow().getValue().getKeyValue());
	}

	public String getCustomerName() {
		return GF.encodeToStr(getSelectCompanyWindow().getCompanyValues());
	}

	public String getSalesID() {
		// Key of the distributor combo; addCustomerAndSalesID sends it as salesID when it parses
		// as a number.
		return GF.encodeToStr(getCbDist().getSelectedItemKey());
	}

	public String getSalesName() {
		return GF.encodeToStr(getCbDist().getSelectedItem());
	}

	/**
	 * The base class has none of these conditions, so this and the similar getters below return
	 * empty strings.
	 */
	public String getWarehouseId() {
		return "";
	}

	public String getWarehouse() {
		return "";
	}

	public String getUserType() {
		return "";
	}

	public String getRetailTypeName() {
		return "";
	}

	public String getReturnType() {
		return "";
	}

	public String getOrderTypeName() {
		return "";
	}

	public String getOperationTypecomBox() {
		return "";
	}

	public String getBizCode() {
		return GF.encodeToStr(getBizCodeComboBox().getSelectedItem());
	}

	public String getPayTypeName() {
		return "";
	}

	public String getPayWayName() {
		return "";
	}

	/*
	 * 从保存的统计恢复选择
	 */

	public void setDist(String customerID_) {
		// A blank ID is ignored, so restoring an empty saved value keeps the current selection.
		if (GF.isBlank(customerID_)) {
			return;
		}
		getSelectCompanyWindow().setValue(customerID_);
	}

	public void setSppr(String salesID_) {
		if (GF.isBlank(salesID_)) {
			return;
		}
		// The ID must be numeric text because Integer.valueOf converts it before the lookup.
		getCbDist().setSelectedItemByKey(Integer.valueOf(salesID_));
	}

	public void setUserType(String userType_) {
	}

	public void setRetailCompany(String retailCompany) {
	}
}
