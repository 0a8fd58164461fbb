/*
 * A Swing panel for choosing members by ticking one checkbox per candidate. Subclasses supply the
 * candidates through getCheckBoxesMap, turn a ticked box into a member through convertToType, and
 * provide the current selection through loadSelectedMembers. loadPage reloads that selection and
 * ticks the matching boxes, then lays all boxes out in a scrollable grid. When the value is read
 * through getEditorValue, getValue or saveValueToData, setMembers rebuilds the MembersData from
 * the ticked boxes, but only after a toggle button was clicked, and it records whether the set
 * changed. The allCheckBox array and checkBox_ID_lookup are shared state that getAllCheckBoxes
 * always rebuilds together, so a box found by id is the one on screen.
 */
package com.cyvitia.common.client.utils;

import com.ms.util.VectorSort;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.MemberSelectionCellModifier;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.MembersData;
import com.cyvitia.common.sbttable.ReloadActionListener;
import com.cyvitia.common.sbttable.SBTTableLayout;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.ErrorMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public abstract class MembersEditingContainer<T extends Serializable, V extends Serializable> extends SBTClientPanel
		implements MemberSelectionCellModifier<T>, ReloadActionListener.ReloadListener, SelectWindowEditor {

	/**
	 * The selection being edited; getMembersData loads it lazily, reconstruct replaces it, and
	 * setMembers rewrites its contents in place.
	 */
	private MembersData<T> memberData;

	/**
	 * Copy of the members taken just before setMembers empties memberData, so compareTo can tell
	 * whether the ticks changed anything.
	 */
	private Vector<T> oldMembers;// 原始的成员Id
	
	/**
	 * Key string snapshot taken at the start of every setMembers call, whether or not anything was
	 * clicked, or set directly through setOldSelectedKeyValues.
	 */
	private String oldSelectedKeyValues = "";

	/**
	 * Set by any toggle-button action; setMembers rebuilds members from the boxes only while this
	 * is true and then resets it, so a read without a click returns memberData untouched.
	 */
	private boolean wasSelectionButtonClicked = false;

	private SBTCheckBox selectAllBox;

	/**
	 * While this is below zero, isMemberChanged() reports true whatever the flag says.
	 */
	private int dydata_id = -1;

	private boolean isMemberChanged = false;

	private SBTClientPanel mainContentPane;

	private AsynActionListener defaultActionListener;

	/**
	 * Null means the boxes must be made again; getAllCheckBoxes then rebuilds this array together
	 * with checkBox_ID_lookup.
	 */
	private SBTCheckBox[] allCheckBox = null;
	private SBTTableLayout stl;
	private int editingRow;
	private int editingColumn;
	/**
	 * Components handed to stl for layout; constructUsersPanel replaces the list on every call, so
	 * old boxes never linger in the grid.
	 */
	private ArrayList<JComponent> allCompoment = new ArrayList<JComponent>();

	/**
	 * Box per id, with Integer, Long or numeric string keys all normalised to Long, so a member of
	 * any of these key types finds its box.
	 */
	private HashMap<Long, SBTCheckBox> checkBox_ID_lookup = new HashMap<Long, SBTCheckBox>();

	/* grid使用的selectedWindow括号中的控件名称 */
	private final String selectAllBoxName;

	private final SBTSimplePanel usersPanel = new SBTSimplePanel();

	private static final long serialVersionUID = 20070925L;

	// ///////////////////////////////////////////
	public abstract boolean isDataReady(int editingRow, int editingColumn);

	protected abstract String getTitle();

	protected abstract SelectionItemMap<V> getCheckBoxesMap();

	protected abstract T convertToType(Long key, String name);

	/**
	 * The field is assigned before init runs, because init uses it as the select-all box's label
	 * and action command.
	 */
	protected MembersEditingContainer(String selectAllBoxName) {
		this.selectAllBoxName = selectAllBoxName;
		init();
	}

	private void init() {
		selectAllBox = new SBTCheckBox(selectAllBoxName);
		selectAllBox.setForeground(Color.RED);
		selectAllBox.setActionCommand(selectAllBoxName);
		// The same listener instance is also attached to every member box in makeAllCheckBoxes, so
		// one handler marks the selection as touched and handles select-all.
		selectAllBox.addActionListener(getDefaultActionListener()); // 目前是选择“所有人”、“所有都门”等钮的全局动作监听器
		stl = new SBTTableLayout();
	}

	// /////////////////////////////////////////////////////////////////

	public RunnableOnce getBackgroundTaskWhenDataNotReady(int editingRow, int editingColumn) {
		return null;
	}

	public boolean shouldPopup(int editingRow, int editingColumn) {
		return true;
	}

	public JComponent getLayoutComponent() {
		return this;
	}

	@Override
	protected RunnableOnce createDataPreparationTask() {
		System.err.println("在类" + this.getClass().getName()
				+ "，可以将需要比较长时间的任务放在doActionInBackground()中执行，以防止界面卡住-- DEV@2010-09-16");
		return null;
	}

	public MembersData<T> getMembersData() {
		if (memberData == null) {
			memberData = loadSelectedMembers();
		}
		return memberData;
	}

	/**
	 * 根据ID获得CheckBox的名字
	 */
	public String getCheckBoxButtonName(Integer key) {
		// The Integer is widened to match the Long keys of the lookup; a null key or an unknown id
		// gives "". The name returned is the label text that constructUsersPanel moved into it.
		SBTCheckBox theCheckBox = key == null ? null : checkBox_ID_lookup.get(key.longValue());
		if (theCheckBox == null) {
			return "";
		} else {
			return theCheckBox.getName();
		}
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (selectAllBox != null) {
			selectAllBox.setEnabled(b);
		}
		if (allCheckBox != null) {
			for (int i = 0; i < allCheckBox.length; i++) {
				allCheckBox[i].setEnabled(b);
			}
		}
	}

	/**
	 * Each time the panel is shown, it is reloaded for the last editing row and column, so the
	 * ticks follow the current data.
	 */
	public void setVisible(boolean b) {
		if (b) {
			loadPage(editingRow, editingColumn);
		}
		super.setVisible(b);
	}

	@Override
	public ErrorMessage loadPage(int editingRow, int editingColumn) {
		this.editingRow = editingRow;
		this.editingColumn = editingColumn;
		// the boxes are made again from the members to choose from now, so one saved since (an
		// employee on 员工) is offered too
		allCheckBox = null;
		// Order matters: reconstruct creates the boxes (when the selection is non-empty) and ticks
		// them, and constructUsersPanel then reuses that same array because allCheckBox is no
		// longer null, so the ticks reach the laid-out grid.
		reconstruct();
		constructUsersPanel(usersPanel);
		// A freshly loaded page reports no change until setMembers runs after a click.
		isMemberChanged = false;
		setTitle();
		usersPanel.validate();
		return null;
	}

	@Override
	protected void initComponents() {
		removeAll();
		setLayout(new BorderLayout());
		add(getMainContentPane(), BorderLayout.CENTER);
		// editingRow and editingColumn stay 0 unless loadPage was called before.
		loadPage(editingRow, editingColumn);
	}

	@Override
	public void refresh() {
		// Dropping the boxes and the content pane makes the next build create them anew from
		// getCheckBoxesMap; reconstruct then reloads and ticks the selection.
		reset();
		reconstruct();
	}

	public void reset() {
		allCheckBox = null;
		mainContentPane = null;
	}

	public void reconstruct() {
		// Always reloads, unlike getMembersData. A null result is only logged, and
		// setSelectedBoxes then just unticks everything.
		memberData = loadSelectedMembers();
		if (memberData == null) {
			Exception e = new Exception("memberData不可为空！");
			GF.logMesg(e);
		}
		setSelectedBoxes(memberData);
	}

	public Runnable getRefreshFromServerRunnable() {
		Runnable r = new Runnable() {
			public void run() {
				refresh();
			}
		};
		return r;
	}

	protected final void setTitle() {
		String title = getTitle();
		SBTTitledBorder theBorder = new SBTTitledBorder(title);
		theBorder.setTitleJustification(SBTTitledBorder.CENTER);
		this.setBorder(theBorder);
	}

	// 函数名：getMainContentPane
	// 功 能：构造所有成员[所有都门、所有干部、所有代理人]按钮用以纵览成员
	// 输入值：无
	// 返回值：MainContentPane
	// /////////////////////////////////////////////////////
	private SBTClientPanel getMainContentPane() {
		// Built once; usersPanel is a final field, so later loadPage calls refill it in place and
		// it never needs to be added again.
		if (mainContentPane == null) {
			mainContentPane = new SBTClientPanel();
			mainContentPane.setOpaque(false);
			mainContentPane.setLayout(new BorderLayout());

			constructUsersPanel(usersPanel);

			mainContentPane.add(usersPanel, BorderLayout.CENTER);
		}
		return mainContentPane;
	}

	// ////////////////////////////////////////////////////
	// 功 能：全选，全不选全区成员
	// 输入值：boolean selected 是否选中
	// 返回值：无
	// /////////////////////////////////////////////////////

	private void selectAll(boolean selected) {

		selectAllBox.setSelected(selected);

		// When unticking with no boxes made yet, there is nothing to clear, so boxes are created
		// only when ticking.
		if (allCheckBox == null && selected) {
			allCheckBox = getAllCheckBoxes();
		}

		if (allCheckBox != null) {
			for (int i = 0; i < allCheckBox.length; i++) {
				// Disabled boxes keep their state, so select-all and clear-all only change the
				// boxes the user may edit.
				if (allCheckBox[i].isEnabled()) {
					allCheckBox[i].setSelected(selected);
				}
			}
		}
	}

	// ////////////////////////////////////////////////////
	// 功 能：清空选择
	// 输入值：无
	// 返回值：无
	// /////////////////////////////////////////////////////
	public void clear() {
		// The data is emptied and every enabled box unticked. wasSelectionButtonClicked is not set
		// here, so a later setMembers returns the emptied data as it is.
		getMembersData().clear();
		selectAll(false);// 清除后要去掉全选按钮，以及下面用户人名各个小框的对勾。
	}

	@SuppressWarnings("unchecked")
	public MembersData<T> setMembers() {
		oldSelectedKeyValues = getMembersData().getSelectedKeyStringValues();

		// 如果选择成员的按钮被点击，以后重新设置成员
		// 否则不修改原来的成员
		if (wasSelectionButtonClicked) {
			// 备份现有成员
			oldMembers = new Vector<T>(memberData.size());
			// Copied element by element because memberData itself is cleared next.
			for (int i = 0; i < memberData.size(); i++) {
				oldMembers.add(memberData.get(i));
			}
			// 清空所有成员
			memberData.clear();

			// 选择被选中的成员
			for (int i = 0; i < allCheckBox.length; i++) {
				if (allCheckBox[i].isSelected()) {
					Object keyValue = allCheckBox[i].getKey();

					// The box key is an Integer from makeAllCheckBoxes. It becomes a Long here,
					// and together with the box name (its former label) it lets the subclass build
					// the member.
					Long key = getLongValueOfMember(keyValue);

					T selectedMember = convertToType(key, allCheckBox[i].getName());
					memberData.add(selectedMember);
				}
			}

			// 是否有成员被改变？[有可能清空所有成员，或重新选择部分成员]
			isMemberChanged = compareTo(oldMembers);

			// 控制下一次[当有新页面加载时]，不进入该方法操作
			wasSelectionButtonClicked = false;
		}

		return memberData;
	}

	/**
	 * 比较是否改变
	 * 
	 * @param anotherIDs 原始成员
	 * @return 是否改变
	 */
	private boolean compareTo(Vector<T> anotherIDs) {
		// The result ignores order: old [1, 2] against new [2, 1] has the same size, and every new
		// member is in the old list, so it reports no change.
		if (anotherIDs.size() != memberData.size()) {
			return true;// 改变
		} else {
			for (int i = 0; i < memberData.size(); i++) {
				T id1 = memberData.get(i);// 新的成员
				if (!anotherIDs.contains(id1)) {
					return true;// 改变
				}
			}
			return false;// 没有改变
		}
	}

	/**
	 * You can further process editor value here.
	 */
	public Object getEditorValue() {
		// Reading the editor value also commits the ticked boxes into memberData, when a toggle
		// button was clicked.
		MembersData<T> rtn = setMembers();
		return rtn;
	}

	@SuppressWarnings("unchecked")
	public void setEditorValue(Object value) {
		// Any value that is not a MembersData is treated as a key string through toString. Null
		// and MembersData go to setSelectedBoxes, where null just unticks all boxes.
		if (value != null && !(value instanceof MembersData)) {
			setSelectedKeyValues(value.toString());
		} else {
			setSelectedBoxes((MembersData<T>) value);
		}
	}

	public boolean saveValueToData() {
		setMembers();
		return isMemberChanged();
	}

	public boolean isValueChanged() {
		return isMemberChanged();
	}

	public boolean isMemberChanged() {
		if (dydata_id < 0) {
			return true;
		} else {
			return isMemberChanged;
		}
	}

	// ////////////////////////////////////////////////////
	// 函数名: constructUsersPanel
	// 功 能: 构造成员选择面板
	// 入参: SBTSimplePanel usersPanel
	// 返回值: 无
	// /////////////////////////////////////////////////////

	protected void constructUsersPanel(SBTSimplePanel usersPanel) {
		// A fresh list, so the layout holds only the boxes of this build.
		allCompoment = new ArrayList<JComponent>();
		usersPanel.removeAll();
		allCheckBox = getAllCheckBoxes();

		// 初始化布局
		usersPanel.setOpaque(false);
		String toolTip = null;
		for (int i = 0; i < allCheckBox.length; i++) {
			String text = allCheckBox[i].getText();
			// The label text becomes the box name, read by getCheckBoxButtonName and setMembers,
			// and its tooltip. The visible text is then cleared so the grid shows bare boxes; a
			// box whose text is blank is left as it is.
			if (!GF.isBlank(text)) {
				allCheckBox[i].setName(text);
				allCheckBox[i].setText("");
				allCheckBox[i].setVerticalAlignment(SwingConstants.BOTTOM);
				toolTip = allCheckBox[i].getToolTipText();
				if (toolTip != null) {
					toolTip = toolTip + "@" + text;
				} else {
					toolTip = text;
				}
				allCheckBox[i].setToolTipText(text);

			}
			allCompoment.add(allCheckBox[i]);
		}

		// Boxes are laid out four to a row, and the table's scroll pane fills the panel.
		stl.layoutComponents(allCompoment, 4);
		stl.setTableOpaque(false);
		usersPanel.setLayout(new BorderLayout());
		SBTScrollPane scrollPane = stl.getTableView();
		usersPanel.add(scrollPane, BorderLayout.CENTER);
	}

	protected void setTabbedPaneSize(JComponent theComponent, Dimension theDim) {
		theComponent.setPreferredSize(theDim);
		theComponent.setMaximumSize(theDim);
	}

	protected void makeField(Container theContainer, JComponent theField, GridBagLayout gridbag,
			GridBagConstraints c) {
		gridbag.setConstraints(theField, c);
		theContainer.add(theField);
	}

	public int getDyDataID() {
		return dydata_id;
	}

	public void setDyDataID(int dydataId) {
		this.dydata_id = dydataId;
	}

	protected void setSelectedBoxes(MembersData<T> memberData) {
		// Everything is unticked first, so afterwards exactly the boxes of memberData are ticked.
		// A member with no box is logged together with every known key.
		selectAll(false);

		if (memberData == null || memberData.size() == 0) {
			return;
		}

		// Makes sure the boxes and the lookup exist before ids are looked up in it.
		getAllCheckBoxes();

		T member;
		for (int i = 0; i < memberData.size(); i++) {
			member = memberData.get(i);
			Long key = getLongValueOfMember(member);
			SBTCheckBox box = checkBox_ID_lookup.get(key);

			if (box != null) {
				box.setSelected(true);
			} else {
				Exception e = new Exception("ERROR: member " + member.toString() + " int value=" + key
						+ " not found in checkBox_ID_lookup()");
				GF.logMesg(e);

				Set<Long> keySet = checkBox_ID_lookup.keySet();
				Iterator<Long> ite = keySet.iterator();
				while (ite.hasNext()) {
					CSF.logWarning(ite.next() + " ");
				}
				CSF.logWarning("");
			}
		}
		// Loading a selection is not a user change.
		isMemberChanged = false;
	}

	protected SBTCheckBox getSBTCheckBox(Integer key) {
		return checkBox_ID_lookup.get(key.longValue());
	}

	/**
	 * Converts a member or key to a Long. For example, an SBTSelectionItem whose key is Integer 7
	 * gives 7L, and the string "12" gives 12L. Any other object is parsed from its toString, and
	 * Long(String) throws NumberFormatException when that text is not numeric.
	 */
	protected Long getLongValueOfMember(Object member) {
		Long rtn = null;
		if (member instanceof SBTSelectionItem) {
			Object keyValue = ((SBTSelectionItem) member).getKeyValue();
			if (keyValue instanceof Integer) {
				int intValue = ((Integer) keyValue).intValue();
				rtn = new Long(intValue);
			} else if (keyValue instanceof Long) {
				rtn = (Long) keyValue;
			} else {
				rtn = new Long(String.valueOf(keyValue));
			}
		} else if (member instanceof Integer) {
			int intValue = ((Integer) member).intValue();
			rtn = new Long(intValue);
		} else if (member instanceof Long) {
			rtn = (Long) member;
		} else {
			rtn = new Long(String.valueOf(member));
		}
		return rtn;
	}

	@SuppressWarnings("unchecked")
	protected final SBTCheckBox[] makeAllCheckBoxes() {

		SelectionItemMap<V> checkBoxValueMap = getCheckBoxesMap();
		// Boxes follow the map's sorted key order. Keys must be Integer or a numeric String; a
		// String is parsed into an Integer and anything else is cast.
		List<StringAccessedInterface> sortedKeys = checkBoxValueMap.getSortedKeys();

		SBTCheckBox[] rtn = new SBTCheckBox[sortedKeys.size()];

		for (int i = 0; i < sortedKeys.size(); i++) {
			StringAccessedInterface userItem = sortedKeys.get(i);
			Object user_key = userItem.getKeyValue();
			Integer user_id;
			if (user_key instanceof String) {
				user_id = new Integer(user_key.toString());
			} else {
				user_id = (Integer) user_key;
			}
			String name = userItem.getDisplay();
			rtn[i] = new SBTCheckBox(user_id, name);
			rtn[i].addActionListener(getDefaultActionListener());
		}
		return rtn;
	}

	protected void setSelectionEnabled(boolean b) {
		// getAllCheckBoxes is called in the condition so that allCheckBox exists before it is
		// indexed.
		for (int i = 0; i < getAllCheckBoxes().length; i++) {
			SBTCheckBox theBox = allCheckBox[i];
			theBox.setEnabled(b);
		}
		selectAllBox.setEnabled(b);
	}

	protected void sortCheckBoxItems(Vector<KeyAccessed.KeyAccessedInterface> checkBoxValueItem) {
		SBTSelectionItemComparator comparator = new SBTSelectionItemComparator(2);
		VectorSort.sort(checkBoxValueItem, comparator);
	}

	private synchronized SBTCheckBox[] getAllCheckBoxes() {
		if (allCheckBox == null) {
			// New boxes copy the enabled state of selectAllBox, so a panel disabled earlier
			// through setEnabled stays disabled after a rebuild.
			allCheckBox = makeAllCheckBoxes();

			buildLookupMap(allCheckBox);

			boolean enabled = selectAllBox.isEnabled();
			for (int i = 0; i < allCheckBox.length; i++) {
				allCheckBox[i].setEnabled(enabled);
			}
		}
		return allCheckBox;
	}

	private synchronized void buildLookupMap(SBTCheckBox[] allCheckBox) {
		// Cleared first so that ids of boxes from an earlier build do not stay mapped.
		checkBox_ID_lookup.clear();

		Long idValue;
		for (int i = 0; i < allCheckBox.length; i++) {
			SBTCheckBox theCheckBox = allCheckBox[i];
			Serializable id = theCheckBox.getKey();
			if (id instanceof Long) {
				idValue = (Long) id;
			} else if (id instanceof Integer) {
				idValue = new Long(((Integer) id).longValue());
			} else {
				idValue = new Long(String.valueOf(id));
			}
			checkBox_ID_lookup.put(idValue, theCheckBox);
		}
	}

	public final Object getValue() {
		// Commits any clicked ticks, then returns the data; getMembersData reloads only if
		// memberData is still null.
		setMembers();
		memberData = getMembersData();
		return memberData;
	}

	public void cancel() {
		// Only the change flag is reset; the ticks and memberData keep their state.
		isMemberChanged = false;
	}

	public String getSelectedKeyValues() {
		return getMembersData().getSelectedKeyStringValues();
	}
	
	public void setOldSelectedKeyValues(String keyValues) {
		oldSelectedKeyValues = keyValues;
	}
	
	public String getOldSelectedKeyValues() {
		return oldSelectedKeyValues;
	}

	public void setSelectedKeyValues(String keyValues) {
		MembersData<T> memberData = getMembersData();
		// The data is emptied before parsing, so a null key string leaves no members and every box
		// unticked.
		memberData.clear();
		if (keyValues != null) {
			memberData.setSelectedKeyStringValues(keyValues);
		}
		setSelectedBoxes(memberData);
	}

	/*
	 * 设置默认的按钮响应
	 */
	private AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					Object source = e.getSource();

					// Every JToggleButton source, whether a member box or select-all, marks the
					// selection as touched so that the next setMembers reads the boxes; only
					// select-all also ticks or unticks all boxes.
					if (source instanceof JToggleButton) {
						wasSelectionButtonClicked = true;
						if (source == selectAllBox) {
							boolean selectStatus = selectAllBox.isSelected();
							selectAll(selectStatus);
						}
					}
					// do nothing else
					return false;
				}
			};
		}
		return defaultActionListener;
	}

}
