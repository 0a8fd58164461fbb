/*
 * Builds the query header of a dynamic data list: subclass-supplied condition controls above a
 * Query and an Export button, wrapped in a shaped panel with a gradient fill. initComponents
 * clears the panel, fills the lazily created notifier and required lists (which also sets each
 * required flag), lays out the condition panel over the buttons, registers focus order and then
 * adjusts combo boxes. Both layout and the combo step read the required flags, so the lists must
 * be filled first. By default Query runs a DyDataListAction on the shared list container, and
 * Export calls that container's spreadsheet export. Buttons and listeners are cached, so rebuilds
 * and programmatic clicks reuse the same instances.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.component.ValueChangedComponentPage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComponent;

import org.jdom.Document;

/**
 * <p>Description: 面对动态数据的首行基类控件，
 * 主要用来负责DyDataListContainer的查询条件和查询、导出操作。</p>
 */
public abstract class DyDataListHeadPanel extends SBTClientPanel
	implements ValueChangedComponentPage {
		
	/**
	 * 查询条件的面板主体
	 */
	protected  abstract SBTClientPanel getConditionPanel();
	
	/**
	 * 注册焦点顺序
	 */
	protected abstract void registerFocusComponentOrder();
	
	/**
	 * 获取查询条件的dt集合，用于构造表头的查询条件的显示
	 */
	public abstract Document getQueryCondition() ;
	
	/**
	 * 取得Context Aware Label的内容
	 * @return
	 */
	protected abstract String getTitle();
	

	
	/**
	 * 构造函数
	 * @param listContainer
	 */
	protected DyDataListHeadPanel(DyDataListContainer listContainer){
		// The container is kept for the export listener and for the default query action; both act
		// on it.
		this.listContainer = listContainer;
	}
	
	@Override
	public final ArrayList<ValueChangedComponent> getValueChangeNotifierComponents(){
		// The list is created on the first call and filled once through the subclass hook, so
		// setValueChangeNotifierComponents runs at most once per instance and later calls return
		// the same list.
		if (valueChangeNotifier == null){
		 valueChangeNotifier=new ArrayList<ValueChangedComponent>();
		 setValueChangeNotifierComponents(valueChangeNotifier);
		}
		return valueChangeNotifier;
	}
	
	@Override
	public ArrayList<ValueChangedComponent> getExclusiveComponents() {
		// Returns null rather than an empty list, so no exclusive components are declared by
		// default.
		return null;
	}
	
	@Override
	public final ArrayList<ValueChangedComponent> getRequiredComponents(){
		// Built on the first call only. Each listed component gets setRequired(true) here, and
		// only once, so labels and combo settings that read isRequired see the flag only after
		// this has run.
		if (requireComponents == null){
		 requireComponents=new ArrayList<ValueChangedComponent>();
		 setRequiredComponents(requireComponents);
		 for (int i=0;i<requireComponents.size();i++) {
		 	ValueChangedComponent theComponent = requireComponents.get(i);
			theComponent.setRequired(true);	
		 }		 
		}
		return requireComponents;
	}
	
	@Override
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents){
	        // The default only prints a stack trace naming the concrete class. A subclass that
	        // does not override it leaves the notifier list empty, so setComboBoxesProperty then
	        // changes nothing.
	        Exception e = new Exception(getClass().getName()+"必需实现方法setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents)");
			e.printStackTrace();
	}
	
	@Override
	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents){}



	/**
	 * 取得父容器DyDataListContainer
	 * @return 所在的动态数据容器控件
	 */
	public DyDataListContainer getListContainer() {
		return listContainer;
	}
	
	/**
	 * 添加控件的表达式
	 * 
	 * @param theContainer_ 放置控件的容器
	 * @param theField_ 需要添加的控件
	 * @param gridbag_ 布局GridBagLayout
	 * @param c_  约束GridBagConstraints
	 */
	protected void makeField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {

		// GridBagLayout stores a copy of c_, so callers may change and reuse the same constraints
		// object for the next field.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}
	
	/**
	 * 增加一个含prompt标签的控件
	 * 
	 * @param theContainer_ 控件的容器
	 * @param theField_  控件 
	 * @param gridbag_ 布局GridBagLayout
	 * @param c_ 约束GridBagConstraints
	 */
	protected void makeLabeledField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {

		// The prompt text is the field's component name, so setName must be called before this.
		// The required marker mirrors isRequired, which is set only once getRequiredComponents has
		// run.
		SBTPrompt label = new SBTPrompt(theField_.getName());
		if (theField_ instanceof ValueChangedComponent) {
			ValueChangedComponent v = (ValueChangedComponent)theField_;
			label.setRequired(v.isRequired());
		}

		// The label and the field get the same constraints, so the caller's settings in c_ decide
		// whether the field lands beside the label.
		makeField(theContainer_, label, gridbag_, c_);
		makeField(theContainer_,theField_,gridbag_,c_);
	}
	
	/**
	 * 增加带有“从”、“到”文字标签的日期控件
	 * @param theContainer_
	 * @param theField_
	 * @param gridbag_
	 * @param c_
	 */
	protected void makeLabeledDateField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
		// Works like makeLabeledField, but puts a name-plus-range title panel in place of the
		// single prompt.
		makeField(theContainer_, getDateTitleLayoutPanel(theField_), gridbag_, c_);
		makeField(theContainer_,theField_,gridbag_,c_);
	}
	
	/**
	 * 得到向控件的取值范围标签上添加控件名称和“从”、“到”的表达式
	 * @param theField_
	 * @return 带有文字标签的日期控件面板
	 */
	private SBTClientPanel getDateTitleLayoutPanel(JComponent theField_){
		// Puts the right-aligned field name in the centre and a two-row grid on the east, with the
		// "from" prompt above the "to" prompt.
		SBTClientPanel datePanel = new SBTClientPanel();
		datePanel.setOpaque(false);
		datePanel.setLayout(new BorderLayout());
		SBTClientPanel namePanel = new SBTClientPanel();
		namePanel.setOpaque(false);
		namePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		SBTLabel nameLabel = new SBTLabel(theField_.getName());
		nameLabel.setHorizontalAlignment(SBTLabel.RIGHT);
		namePanel.add(nameLabel);
		SBTClientPanel fromToPanel = new SBTClientPanel();
		fromToPanel.setOpaque(false);
		fromToPanel.setLayout(new GridLayout(2, 1));
		SBTPrompt fromPrompt = new SBTPrompt("从");
		SBTPrompt toPrompt = new SBTPrompt("到");
		fromToPanel.add(fromPrompt);
		fromToPanel.add(toPrompt);
		datePanel.add(namePanel, BorderLayout.CENTER);
		datePanel.add(fromToPanel, BorderLayout.EAST);
		return datePanel;
	}
	
	/**
	 * 设置控件的首选尺寸和最大尺寸
	 * 
	 */
	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		// Making the preferred and maximum sizes equal keeps layouts that honour the maximum size
		// from growing the component past theDim_.
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}
	
	/**
	 * 得到包括查询和导出按钮在内的按钮面板
	 * @return 按钮面板
	 */
	protected SBTClientPanel getButtonPanel() {
		// The getters already cache, so rebuilding the panel re-adds the same two button
		// instances.
		btnSubmit = getSubmitButton();
		btnExport = getExportButton();
		SBTClientPanel btnSubmitPanel = new SBTClientPanel();
		btnSubmitPanel.setOpaque(false);
		btnSubmitPanel.add(btnSubmit);
		btnSubmitPanel.add(btnExport);
		return btnSubmitPanel;
	}
	
	/**
	 * 执行查询按钮的点击事件
	 */
	public void doClickSubmitButton() {
		// Creates the button if the panel was never built, then fires its listeners just as a
		// mouse click would.
		getSubmitButton().doClick();
	}
	
	/**
	 * 执行导出Excel按钮的点击事件
	 */
	public void doClickExportButton() {
		getExportButton().doClick();
	} 

	/**
	 * 创建执行后台准备数据的任务
	 * 
	 * @return 一个具体的任务类实例，执行prepareDataInBackground
	 */
	@Override
	final protected RunnableOnce createDataPreparationTask() {
		// The task runs the background hook and then reports success without inspecting what the
		// hook did.
		RunnableOnce r = new RunnableOnce() {
			@Override
			public Status doRun() {
				prepareDataInBackground();
				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}
	
	/**
	 * 在后台预处理数据，默认不做任何处理，子类可覆盖
	 */
	protected void prepareDataInBackground() {
	}
	
	/**
	 * 重新构造、布局本控件，并注册焦点顺序和设置下拉框属性
	 */
	@Override
	final protected void initComponents() {
		// Clearing first keeps a rebuild from adding a second copy of the children.
		removeAll();
		constructComponents();
		layoutComponents();
		registerFocusComponentOrder();
		setComboBoxesProperty();
	}
	
	final protected void constructComponents() {
		// Both calls are made for their side effects: they fill the cached lists and set required
		// flags before layoutComponents builds labels from them.
		getValueChangeNotifierComponents();
		getRequiredComponents();
	}

	/**
	 * 必选的下拉框去掉空白项，并加入“所有fieldName”的显示项；
	 * 非必选的下拉框取消所有项
	 */
	protected void setComboBoxesProperty(){
		// For a required combo box named "Store", the blank item is removed and the select-all
		// entry shows "所有Store". A non-required box gets an empty select-all value.
		ArrayList<ValueChangedComponent> allEditaleComponents = getValueChangeNotifierComponents();
		for(int i = 0 ; i<allEditaleComponents.size() ; i++){
			ValueChangedComponent componet = allEditaleComponents.get(i);
			if(componet instanceof SBTComboBox){
				SBTComboBox combobox = (SBTComboBox)componet;
				if(combobox.isRequired()){
					combobox.removeItem(combobox.getBlankItem());
					combobox.setSelectAllDisplay("所有"+combobox.getName());//所有项
				}else{
					combobox.setSelectAll("");//取消所有项
				}
			}
		}
	}

	
	final protected void layoutComponents() {
		setLayout(new BorderLayout());
			add(getMainPanel(), BorderLayout.CENTER);
	}
	
	final protected SBTClientPanel getMainPanel(){
		SBTClientPanel panel = new SBTClientPanel();
		panel.setLayout(new BorderLayout());
		// getConditionPanel is called afresh on every build, and the button panel sits below it.
		panel.add(getConditionPanel(),BorderLayout.CENTER);
		panel.add(getButtonPanel(),BorderLayout.SOUTH);	
		// The eight icons frame the content: four corners, the top and bottom centre strips, and
		// the left and right sides.
		ShapedPanel shapedPanel = new ShapedPanel(panel,
				GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon, GF.CONTENT_IMAGE.upCenterIcon,
				GF.CONTENT_IMAGE.downLeftIcon, GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon, GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
				GF.UI.COLOR_CONTENT_END);		
		return shapedPanel;
	}

	
	/**
	 * 取得Context Aware Label
	 * @return 在本控件添加的背景标签
	 */
	public SBTLabel getCenterTitleLabel() {
		// Created once and reused, so text set through getTitlePanel persists on the same label.
		if (centerTitleLabel == null) {
			centerTitleLabel = new SBTLabel();
		}
		return centerTitleLabel;
	}
	
	/**
	 * 取得左侧button的Label
	 * @return 在本控件添加的左侧Button标签
	 */
	public SBTLabel getLeftTitleLabel() {
		if (leftTitleLabel == null) {
			leftTitleLabel = new SBTLabel();
		}
		return leftTitleLabel;
	}
	
	
	/**
	 * 取得右侧button的Label
	 * @return 在本控件添加的右侧Button标签
	 */
	public SBTLabel getRightTitleLabel() {
		if (rightTitleLabel == null) {
			rightTitleLabel = new SBTLabel();
		}
		return rightTitleLabel;
	}	
	
	
	protected SBTClientPanel getTitlePanel(){
		SBTClientPanel topPanel = new SBTClientPanel();			
		SBTLabel titleLabel = getCenterTitleLabel();
		// The title text is refreshed from getTitle each time a title panel is built.
		titleLabel.setText(getTitle());
		topPanel.add(titleLabel);
		ShapedPanel shapedPanel = new ShapedPanel(topPanel,
				GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon,
				GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,
				GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}
	
	/**
	 * 取得导出按钮
	 * @return 在本控件中的导出按钮
	 */
	private  SBTButton getExportButton() {
		if (btnExport == null){
			btnExport = new SBTImageButton("导出(F2)");
			btnExport.setToolTipText("导出到EXCEL表格，快捷键是F2");
			btnExport.setName("导出");
			btnExport.setActionCommand("导出");
			// The export runs inside prepareAction, which delegates to the shared list container.
			AsynActionListener exportListener = new AsynActionListener(){
				@Override
				public boolean prepareAction(ActionEvent e) {
					listContainer.export2Excel();
					return false;
				}
				
			}; 
			btnExport.addActionListener(exportListener);
		}
		return btnExport;
	}
	
	/**
	 * 取得查询按钮
	 * @return 本控件的查询按钮
	 */
	private SBTButton getSubmitButton() {
		if (btnSubmit == null) {
			btnSubmit = new SBTImageButton("查询(F1)");
			btnSubmit.setToolTipText("按条件查询,快捷键是F1");
			btnSubmit.setName("查询");
			btnSubmit.setActionCommand("查询");
			// The button is wired through getQueryActionListener; getSubmitActionListener
			// delegates to that method but is not called here.
			btnSubmit.addActionListener(getQueryActionListener());
		}
		return btnSubmit;
	}
	
	/**
	 * 为继承于本类的控件取得查询按钮的功能函数，如需定制请覆盖本类中getQueryActionListener或getSubmitActionListener
	 * @return 提交查询按钮的点击事件
	 */
	protected AsynActionListener getSubmitActionListener(){
		
		return getQueryActionListener();
	}

	/**
	 * 为继承于本类的控件取得查询按钮的功能函数，如需定制请覆盖本类中getSubmitActionListener
	 * @return 提交按钮的点击事件
	 */
	protected  AsynActionListener getQueryActionListener(){
		if (submitListener == null) {
			// One action per header, bound to the list container given at construction.
			submitListener = new DyDataListAction(listContainer);
		}
		return submitListener;
	}
	
	private SBTLabel centerTitleLabel;
	
	private SBTLabel leftTitleLabel;

	private SBTLabel rightTitleLabel;	
	
	private DyDataListContainer listContainer ;

	private SBTButton btnSubmit;
	
	private SBTButton btnExport;

	private AsynActionListener submitListener;
	
	/**
	 * Stays null until the first getter call; the non-null value marks the list as already filled.
	 */
	private ArrayList<ValueChangedComponent> valueChangeNotifier= null;  

	private ArrayList<ValueChangedComponent> requireComponents= null;
	
	/**
	 * The serial version UID
	 */
	private static final long serialVersionUID = 20090827L;		
}
