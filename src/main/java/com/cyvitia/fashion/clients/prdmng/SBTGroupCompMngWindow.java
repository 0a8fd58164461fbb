/*
 * Builds a window where the user picks codes from a product group, and keeps the choice as a raw
 * comma-separated string of integer ids in selectedValue. The center panel is created once, from
 * the group list that getCurrentGrp builds and from the ids held in selectedValue at that moment.
 * The OK button copies the panel's right-hand list back into selectedValue and the bound
 * TextInputLine. The refresh button forces a server synchronization and then refreshes the panel.
 * getFullValue, getProductCodeSet and the init and set methods all parse the same selectedValue
 * string, so set it before the panel is first built if the panel should show the prior choice.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTGroupCompMngPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ProductBaseGroup;
import com.cyvitia.common.dydata.ProductCodeSet;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.drp.clients.constants.FashionConstants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * T is the code type held in the ProductCodeSet that makeNewProductCodeSet returns.
 */
public class SBTGroupCompMngWindow<T extends CodeString> extends SBTFrame {
	protected AsynActionListener defaultActionListener;
	protected AsynActionListener freshActionListener;
	private SBTGroupCompMngPanel center_panel;
	private SBTSimplePanel buttonPanel = new SBTSimplePanel();
	private SBTImageButton btnOK;
	private SBTImageButton btnNEW;
	private SBTImageButton btnFRESH;
	 protected TextInputLine input;
	private SBTComboBox prdTypeCombox;
	/**
	 * Raw ids joined by commas, such as "1,5,9"; it stays null until initSelectedValue or
	 * setSelectedValue runs.
	 */
	private String selectedValue;

	private static final String COMMAND_OK = "确定";
	private static final String COMMAND_NEW = "增加新项";
	private static final String COMMAND_FRESH = "刷新";
	/**
	 * Code type passed to CodeStringFactory and to the panel, while group_type picks the group
	 * whose items the panel lists.
	 */
	private final int type;
	protected final int group_type;

	private static final long serialVersionUID = 20070354L;

	/**
	 * Constructor
	 */
	public SBTGroupCompMngWindow(SBTComboBox prdTypeCombox, int group_type,
			TextInputLine input_, int type) {
		this.prdTypeCombox = prdTypeCombox;
		this.type = type;
		this.group_type = group_type;
		input = input_;
	}

	/**
	 * The first caller builds the panel, whether that is initComponents or a title setter. Later
	 * calls reuse it, so later changes to selectedValue do not reset its initial data.
	 */
	protected SBTGroupCompMngPanel getCenterPanel() {
		if (center_panel == null) {
			ProductBaseGroup data_ = getCurrentGrp(group_type);
			center_panel = new SBTGroupCompMngPanel(type, data_,
					getInputData());
		}
		return center_panel;
	}

	protected Vector<CodeString> getInputData() {
		Vector<CodeString> rtn_ = new Vector<>();
		String inputText_ =  selectedValue;
		// A null or blank selection yields an empty vector.
		if (GF.isBlank(inputText_))
			return rtn_;
		String[] inputs_ = inputText_.split(",");
		for (int i = 0; i < inputs_.length; i++) {
			// A piece that is not a number makes parseInt throw here.
			int value = Integer.parseInt(inputs_[i]);
			// Only negative ids are dropped, and zero is kept. For example, "-1,0,7" yields codes
			// for 0 and 7, each built with tenant -1.
			if (value >= 0) {
				rtn_.add(CodeStringFactory.getCodeString(-1, type, value));
			}
		}
		return rtn_;
	}

	/**
	 * 初始化组件
	 */
	@Override
	public void initComponents() {
		Dimension screenDimension = Toolkit.getDefaultToolkit()
				.getScreenSize();
		/** 根据屏幕大小设置界面大小 */
		this.setBounds(200, 200, (int) screenDimension.getWidth() / 2,
				(int) screenDimension.getHeight() / 2);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);

		// Listen the button Event
		btnNEW = new SBTImageButton(COMMAND_NEW);
		btnNEW.addActionListener(this.getDefaultActionListener());
		btnNEW.setActionCommand(COMMAND_NEW);

		btnOK = new SBTImageButton(COMMAND_OK);
		btnOK.addActionListener(this.getDefaultActionListener());
		btnOK.setActionCommand(COMMAND_OK);

		btnFRESH = new SBTImageButton(COMMAND_FRESH);
		btnFRESH.addActionListener(this.getFreshActionListener());
		btnFRESH.setActionCommand(COMMAND_FRESH);

		buttonPanel.setLayout(new BorderLayout());
		SBTSimplePanel innerButtonPanel = new SBTSimplePanel();
		innerButtonPanel.add(btnNEW);
		innerButtonPanel.add(btnOK);
		innerButtonPanel.add(btnFRESH);

		buttonPanel.add(innerButtonPanel, BorderLayout.CENTER);

		Container pane = this.getContentPane();
		pane.setLayout(new BorderLayout());
		
		SBTSimplePanel theContainingPanel = new SBTSimplePanel();
		theContainingPanel.setLayout(new BorderLayout());
		theContainingPanel.add(buttonPanel, BorderLayout.SOUTH);
		// This call builds the panel if no title setter has built it yet.
		theContainingPanel.add(getCenterPanel(), BorderLayout.CENTER);
		
		pane.add(SBTUIManager.getDefaultContentShapedPanel(theContainingPanel), BorderLayout.CENTER);
	}

	public void setCenterTitle(String title_) {
		getCenterPanel().setTitle(title_);
	}

	public void setLeftLabelTitle(String title_) {
		getCenterPanel().setLeftLabelTitle(title_);
	}

	public void setCenterLabelTitle(String title_) {
		getCenterPanel().setCenterLabelTitle(title_);
	}

	public void setRightLabelTitle(String title_) {
		getCenterPanel().setRightLabelTitle(title_);
	}

	/**
	 * 
	 * @return List<CodeString>
	 */
	public List<CodeString> getSelectedData() {
		return  getCenterPanel().getRightListData();
	}

	/**
	 * Joins code ids with commas between items, so [3,8] becomes "3,8" and an empty list becomes
	 * "".
	 */
	private String parseDataToString(List<CodeString> v_) {
		StringBuilder rtn_ = new StringBuilder();
		for (int i = 0; i < v_.size(); i++) {
			CodeString value = v_.get(i);
			rtn_.append(value.getCodeid());
			if (i != v_.size() - 1) {
				rtn_.append(',');
			}
		}
		return rtn_.toString();
	}

	/**
	 * 
	 * @return 以原始值(例如: "-1,-2,-3")为键、显示文本为值的选择项
	 * @see SBTSelectionItem
	 */
	public SBTSelectionItem getFullValue() {
		// A blank selection maps to the blank key with empty display text.
		if (GF.isBlank(selectedValue)) {
			return new SBTSelectionItem(
					SBTSelectionItem.SELECT_BLANK_KEY, "");
		}
		String[] memberids = selectedValue.split(",");
		StringBuilder sb = new StringBuilder();
		boolean hasMore = false;
		for (int i = 0; i < memberids.length; i++) {
			int key = Integer.parseInt(memberids[i]);
			// Only ids above zero are shown. So "-2,4,7" displays the texts of codes 4 and 7,
			// while the item's key stays "-2,4,7".
			if (key > 0) {
				CodeString cs = CodeStringFactory.getCodeString(
						SBTCtapi.getTenant_id(), type, key);
				// The hasMore flag adds a comma only between appended codes, so skipped ids leave
				// no stray commas.
				if (hasMore) {
					sb.append(',');
				}
				sb.append(cs);
				hasMore = true;
			}
		}
		String display = sb.toString();
		SBTSelectionItem rtn = new SBTSelectionItem(selectedValue,
				display);
		return rtn;
	}

	/**
	 * @return 当前的属性值集合
	 */
	public ProductCodeSet<T> getProductCodeSet() {
		// Returns null, not an empty set, when nothing is selected.
		if (GF.isBlank(selectedValue)) {
			return null;
		}
		String[] memberids = selectedValue.split(",");
		// Capacity counts every piece, including pieces that the check below skips.
		ProductCodeSet<T> rtn = makeNewProductCodeSet(memberids.length);
		for (int i = 0; i < memberids.length; i++) {
			int key = Integer.parseInt(memberids[i]);
			if (key > 0) {
				T cs = (T) CodeStringFactory.getCodeString(SBTCtapi
						.getTenant_id(), type, key);
				rtn.add(cs.getCodeid());
			}
		}
		return rtn;
	}

	/**
	 * 子类实现,针对自当前自定义的数据类型生成一个自定义的ProductCodeSet
	 * 
	 * @param initSize
	 * @return
	 */
	protected ProductCodeSet<T> makeNewProductCodeSet(
			int initSize) {
		// Default logs an exception naming the concrete class and returns null; getProductCodeSet
		// relies on a subclass returning a set here.
		Exception e = new Exception("类"
				+ this.getClass().getName() + "尚未实现方法makeNewProductCodeSet()");
		GF.logMesg(e);
		return null;
	}

	public void initSelectedValue(ProductCodeSet<?> codeSetValue) {
		String stringValue;
		// A null set becomes "", which the String overload turns into a blank display.
		if (codeSetValue == null) {
			stringValue = "";
		} else {
			stringValue = codeSetValue.getKeyValue();
		}
		this.initSelectedValue(stringValue);
	}

	public void initSelectedValue(String value) {
		// Bad pieces only print a stack trace, and the value is stored regardless.
		validateSelectedValue(value);
		selectedValue = value;
		// Uses setText, while setSelectedValue, reached from OK, uses
		// setTextTriggeredValueChanged.
		input.setText(getFullValue().getDisplay());
	}

	protected void setSelectedValue(String value) {
		validateSelectedValue(value);
		selectedValue = value;
		input.setTextTriggeredValueChanged(getFullValue()
				.getDisplay());
	}

	/**
	 * 
	 * @param selectedValue
	 *            "-1,-2,-3"
	 */
	private void validateSelectedValue(String selectedValue) {
		// A null argument fails at split, which is why the ProductCodeSet overload passes "" for
		// no selection.
		String[] memberids = selectedValue.split(",");
		for (int i = 0; i < memberids.length; i++) {
			try {
				// Empty pieces are skipped, so "3,,4" passes without a trace.
				if (!GF.isBlank(memberids[i])) {
					Integer.parseInt(memberids[i]);
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				
			}
		}
	}
	/**
	 * raw value. "-1,-2,-3"
	 * 
	 * @return
	 */
	public String getSelectedValue() {
		return selectedValue;
	}

	/**
	 * 获取原始值
	 * 
	 * @return
	 */
	public ArrayList<String> getSelectedValuesInArrayList() {
		return GF.getArrayListByStr(selectedValue, ",");
	}

	/**
	 * Builds a synthetic "all" entry keyed by the negated group type, so gType 5 gives key -5. Its
	 * desc holds the sorted, comma-joined ids of every item of the child type. It is then added to
	 * the memory cache so that later lookups of that key find it.
	 */
	private SBTCodeBeanKey getAllCodeBeanKeyType(int gType) {
		ProductBaseGroup allItem = SBTCode.getTheInstance()
				.getAllFashionByType(FashionConstants.getChildType(gType));
		SBTCodeBeanKey key4All_ = new SBTCodeBeanKey(-1 * gType);
		SBTCodeBean bean4All_ = (SBTCodeBean) SBTCodeBean.getDUMMY()
				.makeObjectFromLocalCache(key4All_);
		bean4All_.setName("全部");
		bean4All_.setCode("全部");
		bean4All_.setDesc(getCodeID(allItem));
		bean4All_.addToMemoryCache();
		return key4All_;
	}

	/**
	 * Starts with the "all" entry followed by the type's items, or holds only that entry when the
	 * lookup returns null. For group type 112 the list may shrink to a single item.
	 */
	protected final ProductBaseGroup getCurrentGrp(int gType) {
		ProductBaseGroup vec = null;
		ProductBaseGroup allDTProductBaseByType_ = SBTCode.getTheInstance()
				.getAllFashionByType(gType);
		if (allDTProductBaseByType_ != null) {
			vec = new ProductBaseGroup(allDTProductBaseByType_.size() + 1);
			vec.addElement(getAllCodeBeanKeyType(gType));
			vec.addAll(allDTProductBaseByType_);
		}
		// vec is null here only when the lookup at the top returned null.
		if (vec == null) {
			vec = new ProductBaseGroup(1);
			vec.addElement(getAllCodeBeanKeyType(gType));
		} else if (gType == 112) {
			// 若某项的备注中包含当前选中的产品类型,则列表只保留该项
			boolean isContainCurType_ = false;
			// Each memo is split on commas, trimmed and compared with the combo box's selected
			// key. For example, memo "3, 7" matches selected key 7, and the list then holds only
			// that item, without the "all" entry. The loops stop at the first match.
			for (int i = 0; i < vec.size() && !isContainCurType_; i++) {
				SBTCodeBeanKey key = vec.get(i);
				SBTCodeBean theBean_ = key.getDyData();
				String memo = theBean_.getMemo();
				if (GF.isBlank(memo))
					continue;
				String[] typeStr_ = memo.split(",");
				for (int j = 0; j < typeStr_.length && !isContainCurType_; j++) {
					String key_ = typeStr_[j];
					String selectKey = prdTypeCombox
							.getSelectedItemKey().toString();
					if (selectKey.equals(key_.trim())) {
						vec.clear();
						vec.addElement(key);
						isContainCurType_ = true;
					}
				}
			}
		}
		return vec;
	}

	private String getCodeID(ProductBaseGroup v) {
		if (v == null || v.isEmpty()) {
			return "";
		}
		// Sorts v in place before its values are joined.
		v.doSort();
		StringBuilder sb = new StringBuilder();
		boolean hasMore = false;
		for (int i = 0; i < v.size(); i++) {
			if (hasMore) {
				sb.append(',');
			}
			SBTCodeBeanKey key = v.get(i);
			sb.append(key.getValue());
			hasMore = true;
		}
		return sb.toString();
	}

	/**
	 * NEW and OK share one listener, created on first use.
	 */
	protected AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new GroupCompMngWindowListener();
		}
		return defaultActionListener;
	}

	private AsynActionListener getFreshActionListener() {
		if (freshActionListener == null) {
			// prepareAction returns true unconditionally, whereas GroupCompMngWindowListener does
			// its work inside prepareAction and returns false.
			freshActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					return true;
				}

				public void doActionInBackground(ActionEvent e) {
					final SBTCode sbtCode = SBTCode
							.getTheInstance();
					// Forces a full code sync, after which doneBackgroundJob refreshes the panel
					// so that it shows the synchronized codes.
					sbtCode.synchronizeFromServerForcing();
					super.doActionInBackground(e);
				}

				public void doneBackgroundJob(ActionEvent e) {
					SBTGroupCompMngPanel centerPanel = getCenterPanel();
					centerPanel.freshCenterPanel();
					super.doneBackgroundJob(e);
				}

			};
		}
		return freshActionListener;
	}

	/**
	 * click the Button Event
	 * 
	 */
	public class GroupCompMngWindowListener extends AsynActionListener {

		/**
		 * click action
		 * 
		 * @param event_
		 *            , the click event
		 */
		public boolean prepareAction(ActionEvent event_) {
			String actionCommand = event_.getActionCommand();
			if (COMMAND_OK.equals(actionCommand)) {
				// Stores the ids of the right-hand list, updates the input with a change trigger,
				// then only hides the window, so the panel and its state survive for the next
				// showing.
				setSelectedValue(parseDataToString(getSelectedData()));
				setVisible(false);
			} else if (COMMAND_NEW.equals(actionCommand)) {
				setVisible(false);
				// Hides the window and asks the top container to switch to the panel named by this
				// prefix plus type.
				SBTUIManager.getTopContainer().actionChangePanel("产品属性_"+type);
			}
			// Returns false in both branches; the refresh command never reaches here because
			// btnFRESH uses the other listener.
			return false;
		}
	};

}
