/*
 * Base Swing panel that turns the values of its registered condition components into a JDOM query
 * document carrying paging bounds. It also owns the search, next-page and previous-page buttons,
 * which share one lazily created DyDataSearchAction. Subclasses build the layout in
 * makeConditionPanel and register each input through makeLabeledField; getConditionDom then walks
 * those inputs in registration order. Before each search the action shifts currentPageNo according
 * to the button's command. After the background job it enables or disables the paging buttons from
 * the NOLAST response header.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.LocalHistTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>
 * Title: 供业务逻辑或界面子类处理与查询有关逻辑实现的父类
 * </p>
 * 
 * <p>
 * Description: 有关查询条件的构建由本类完成；
 * </p>
 * 
 */
@SuppressWarnings("serial")
public class DyDataSearchConditionalPanel<T extends DyData> extends
		SBTClientPanel {

	/**
	 * SEARCH, NEXTPAGE and PREVIOUSPAGE serve both as button labels and as the action commands
	 * that prepareSearch compares.
	 */
	public static final String SEARCH = "查询";
	public static final String NEXTPAGE = ">>";
	public static final String PREVIOUSPAGE = "<<";
	/**
	 * Attribute name on the condition root that carries the first error message.
	 */
	public static final String ERR_FOUND = "ERROR_FOUND";
	/**
	 * Response header key; the value "true" or no value means there is no further page.
	 */
	public static final String NOLAST = "noLast";

	private NavigateButton nextPageBtn;
	private NavigateButton previousPageBtn;
	private SBTButton searchBtn;

	private final JXCSearchInfoPanel<T> jxcInfoPanel;

	private DyDataSearchAction<T> searchAction;
	private SBTClientPanel conditionPanel;
	/**
	 * Filled only by makeLabeledField without duplicates, and iterated in insertion order, so the
	 * first failing component decides the reported error.
	 */
	private final ArrayList<ValueChangedComponent> searchConditionComponents = new ArrayList<ValueChangedComponent>();
	private static final long serialVersionUID = 20090319L;
	/**
	 * Zero-based page index used to compute startRow and endRow.
	 */
	private int currentPageNo = 0; // 当前页码
	private int pageResultCount = 500; // 每页的记录数

	public DyDataSearchConditionalPanel(JXCSearchInfoPanel<T> jxcInfoPanel) {
		this.jxcInfoPanel = jxcInfoPanel;
	}

	@SuppressWarnings("unchecked")
	public T getTypeClassInstance() {
		return jxcInfoPanel.getTypeClassInstance();
	}

	public final SBTClientPanel getConditionPanel() {
		// If makeConditionPanel returns null, the field stays null and the next call invokes it
		// again.
		if (conditionPanel == null) {
			conditionPanel = makeConditionPanel();
		}
		return conditionPanel;
	}

	public LocalHistTable<T> getResultTable() {
		return jxcInfoPanel.getHistListTable();
	}

	/**
	 * 子类应返回查询字符串；如不需要初始查询，返回null
	 * 
	 * @return String
	 */
	protected String getSearchStr() {
		// The default logs a stack trace as a reminder and returns an empty string, not null.
		Exception e = new Exception(
				"getSearchStr()需要返回查询字符串，如果不需要初始查询，返回null");
		GF.logMesg(e);
		return "";
	}

	/**
	 * 这个方法默认不获得输入光标。如需获得输入光标，必须在子界面重写本方法
	 */
	protected void gainInputFocus() {
		// The default only logs a reminder and requests no focus.
		Exception e = new Exception("gainInputFocus()可以设置这个查询界面打开时，那个查询条件构件默认获得输入光标");
		GF.logMesg(e);
	}

	protected SBTClientPanel makeConditionPanel() {
		String prompt_ = "查询条件的布局，在DyDataSearchConditionalPanel子类的layoutConditionPanel()方法实现。"
				+ "如果不需要查询条件，这个方法返回null";
		prompt_ += "" + " 在DyDataSearchContainer.createJXCSearchInfoPanel()"
				+ "可以重写DyDataSearchConditionalPanel";
		JLabel prompt_label_ = new JLabel(prompt_);
		// When reached through getConditionPanel the field is still null, so the label is not
		// added.
		if (conditionPanel != null) {
			conditionPanel.add(prompt_label_);
		}
		Exception e = new Exception(prompt_);
		GF.logMesg(e);
		return null;
	}

	/* 第二级受保护的方法部分 */
	@Override
	protected void initComponents() {
		setLayout(new BorderLayout());
		/* 输入参数面板 */
		add(theConditionPanel(), BorderLayout.CENTER);
	}

	private SBTClientPanel theConditionPanel() {
		// Wraps the condition panel in a ShapedPanel with the content border images and gradient.
		ShapedPanel shapedPanel = new ShapedPanel(getConditionPanel(),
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
	 * 获取每页显示的记录数
	 * 
	 * @return int
	 */
	public int getPageResultCount() {
		return pageResultCount;
	}

	/**
	 * 设置每页显示的记录数
	 * 
	 * @param pageResultCount
	 *            int
	 */
	public void setPageResultCount(int pageResultCount) {
		this.pageResultCount = pageResultCount;
	}

	/**
	 * 获得当前的页码
	 * 
	 * @return int
	 */
	public int getCurrentPageNo() {
		return currentPageNo;
	}

	/**
	 * 设置当前的页码
	 * 
	 * @param currentPageNo
	 *            int
	 */
	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	protected SBTClientPanel getTopPanel() {
		SBTClientPanel topPanel = new SBTClientPanel();
		topPanel.setOpaque(false);
		SBTLabel titleLabel = new SBTLabel(getTitleText());
		topPanel.add(titleLabel);
		ShapedPanel shapedPanel = new ShapedPanel(topPanel,
				GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon,
				GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,
				GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}

	protected String getTitleText() {
		return "查询条件";
	}

	protected SBTButton getSearchBtn() {
		if (searchBtn == null) {
			// Created once; every button registers the same action object, which tells them apart
			// by action command.
			searchBtn = new SBTImageButton(SEARCH);
			searchBtn.setPreferredSize(new Dimension(75, 25));
			searchBtn.addActionListener(getDyDataSearchActionListener());
			searchBtn.setActionCommand(SEARCH);
		}
		return searchBtn;
	}

	protected final NavigateButton getNextPageBtn() {
		if (nextPageBtn == null) {
			nextPageBtn = new NavigateButton(NEXTPAGE);
			nextPageBtn.setToolTipText("下一页");
			nextPageBtn.setPreferredSize(new Dimension(70, 25));
			nextPageBtn.addActionListener(getDyDataSearchActionListener());
			nextPageBtn.setActionCommand(NEXTPAGE);
		}
		return nextPageBtn;
	}

	protected final NavigateButton getPreviousPageBtn() {
		if (previousPageBtn == null) {
			previousPageBtn = new NavigateButton(PREVIOUSPAGE);
			previousPageBtn.setToolTipText("上一页");
			previousPageBtn.setPreferredSize(new Dimension(70, 25));
			previousPageBtn.addActionListener(getDyDataSearchActionListener());
			previousPageBtn.setActionCommand(PREVIOUSPAGE);
		}
		return previousPageBtn;
	}

	/**
	 * 获取JXCSearchInfoPanel
	 * 
	 * @return JXCSearchInfoPanel
	 */
	public JXCSearchInfoPanel<T> getSearchInfoPanel() {
		return jxcInfoPanel;
	}

	/**
	 * 根据查询条件构建器的填写情况，返回相对应的Document查询条件
	 * 
	 * @return Document
	 */
	protected Document getConditionDom() {
		// Example: page 2 with 500 rows per page gives startRow 1000 and endRow 1500, and the
		// table numbers rows from 1001.
		Element root = new Element("root");
		Document dom = new Document(root);
		for (int i = 0; i < searchConditionComponents.size(); i++) {
			ValueChangedComponent component = searchConditionComponents
					.get(i);
			String attribute_name_ = component.getName();
			String errMsg = addCondition(root, attribute_name_, component);
			if (errMsg != null) {
				// The loop stops at the first error, so later components add no attributes; the
				// paging attributes are still written.
				root.addAttribute(ERR_FOUND, errMsg);
				break;
			}
		}

		int starting_number = getCurrentPageNo() * getPageResultCount();
		root.addAttribute("startRow", String.valueOf(starting_number));
		root.addAttribute("endRow",
				String.valueOf((getCurrentPageNo() + 1) * getPageResultCount()));
		// Side effect: any caller, including validateCondition, resets the table's row numbering.
		getResultTable().setStarting_row_number(starting_number + 1);
		return dom;
	}

	protected final void makeField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	protected final void makeLabeledField(Container theContainer_,
			ValueChangedComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		SBTPrompt prompt = new SBTPrompt();
		// The component name is both the prompt text and the attribute name used in the query
		// document.
		prompt.setText(theField_.getName());
		makeField(theContainer_, prompt, gridbag_, c_);
		JComponent inputSearchComponent = (JComponent) theField_;
		makeField(theContainer_, inputSearchComponent, gridbag_, c_);
		// The contains check keeps a component from being added twice if the layout is rebuilt.
		if (!searchConditionComponents.contains(theField_)) {
			searchConditionComponents.add(theField_);
		}
	}

	/**
	 * 根据conditionComponent是否满足要求添加查询条件及进行查询条件分析处理
	 * 
	 * @param destElement
	 *            Element
	 * @param attribute_name
	 *            String
	 * @param conditionComponent
	 *            ValueChangedComponent
	 * @return String
	 */
	private String addCondition(Element destElement, String attribute_name,
			ValueChangedComponent conditionComponent) {
		String rtn;
		boolean isConditionComponentBlank = conditionComponent.isValueBlank();
		// Checks run in order: data not ready, then a required value that is blank; a blank
		// optional value adds nothing and yields no error.
		if (!conditionComponent.isDataReady()) {
			// 数据尚未准备好时不能查询
			rtn = "查询条件(" + conditionComponent.getName() + ")正在准备数据，请稍后在查询";
		} else if (conditionComponent.isRequired() && isConditionComponentBlank) {
			rtn = "查询条件(" + conditionComponent.getName() + ")不可省却";
		} else {
			if (isConditionComponentBlank) {
				rtn = null;
			} else {
				Object conditionValue = conditionComponent.getValue();
				String attribute_value;
				// Values implementing StringAccessedInterface contribute their key value rather
				// than their display text.
				if (conditionValue instanceof StringAccessedInterface) {
					attribute_value = ((StringAccessedInterface) conditionValue)
							.getKeyValue().toString();
				} else {
					attribute_value = conditionValue.toString();
				}
				// Surrounding spaces are dropped, so " 12 " is stored as "12".
				attribute_value = attribute_value.trim();
				destElement.addAttribute(attribute_name, attribute_value);
				rtn = null;
			}
		}
		return rtn;
	}

	public DyDataSearchAction<T> getDyDataSearchActionListener() {
		// One anonymous subclass per panel overrides the paging hooks and reads and writes this
		// panel's fields directly.
		if (searchAction == null) {
			searchAction = new DyDataSearchAction<T>(
					"DyDataSearchAction", this) {
				/**
				 * 查询完成后更新翻页按钮的状态
				 * 
				 * @param e
				 *            ActionEvent
				 */
				@Override
				public void doneBackgroundJob(ActionEvent e) {
					// Ensures both buttons exist, since this may run before they were laid out.
					nextPageBtn = getNextPageBtn();
					previousPageBtn = getPreviousPageBtn();
					super.doneBackgroundJob(e);

					if (currentPageNo > 0) {
						previousPageBtn.setHasNext(true);
					}

					String isLastPage_ = checkHeaderInfo(NOLAST);
					// A missing NOLAST header counts as the last page; on page 0 both buttons are
					// then disabled.
					if ("true".equals(isLastPage_) || isLastPage_ == null) {
						nextPageBtn.setHasNext(false);
						if (currentPageNo <= 0) {
							previousPageBtn.setHasNext(false);
						}
					} else {
						nextPageBtn.setHasNext(true);
					}
				}

				// 根据按钮的命令调整当前页码
				@Override
				protected boolean prepareSearch(ActionEvent e) {
					// Needed because the branches below call previousPageBtn before the layout may
					// have created it.
					if (previousPageBtn == null) {
						previousPageBtn = getPreviousPageBtn();
					}

					// Pressing previous on page 0 leaves the page unchanged but still searches; an
					// unknown command also keeps the page.
					if (PREVIOUSPAGE.equals(e.getActionCommand())
							&& currentPageNo > 0) {
						currentPageNo--;
						if (currentPageNo <= 0) {
							previousPageBtn.setHasNext(false);
						}
					} else if (NEXTPAGE.equals(e.getActionCommand())) {
						currentPageNo++;
						previousPageBtn.setHasNext(true);
					} else if (SEARCH.equals(e.getActionCommand())) {
						// A new search restarts at page 0.
						currentPageNo = 0;
						previousPageBtn.setHasNext(false);
					}
					return super.prepareSearch(e);
				}
			};
		}
		return searchAction;
	}

	public ArrayList<ValueChangedComponent> getSearchConditionComponents() {
		// Returns the live list, so changes by callers affect which components getConditionDom
		// reads.
		return searchConditionComponents;
	}
}
