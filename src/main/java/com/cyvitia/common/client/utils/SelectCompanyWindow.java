/*
 * A pop-up frame where the user ticks companies in a check-box list panel, with the chosen names
 * shown in a read-only text line that opens the frame when clicked. Windows built on one
 * ConcurrentCheckBoxFactory form a group, registered in a static map under their company user id;
 * the public constructors make a root window and getDistCompanyWindow makes child windows for a
 * sub-company. The selection lives in a two-slot string array: slot 0 holds comma-joined display
 * names and slot 1 holds comma-joined ids. updateText and addSelectedCompanyValue merge each
 * panel's ticks into that array, and getValue builds an SBTSelectionItem from it with duplicates
 * removed.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.ConcurrentCheckBoxFactory;
import com.cyvitia.common.component.DyDataEditingPage;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class SelectCompanyWindow extends SBTFrame implements ActionCommand, ValueChangedComponent {

	/**
	 * Registry walked by freshAllselectCompanyWindows: init adds every window, show re-adds one
	 * that is missing, and hide removes only non-root windows.
	 */
	public static List<SelectCompanyWindow> selectCompanyWindows = new ArrayList<SelectCompanyWindow>();
	private String valueName;
	public SBTImageButton btnConfirm;
	public SBTImageButton btnSelectAll;
	public SBTImageButton btnDisSelectAll;
	public SBTImageButton btnRefresh;

	private TextInputLine showLine;
	private final ConcurrentCheckBoxFactory checkBoxFactory;
	private DyDataEditingPage<?> myContaineingEditingPage;
	/**
	 * Stays true for windows from the public constructors and is false for child windows; it
	 * decides whether hide unregisters the window and whether updateText writes the display line.
	 */
	private boolean isRootWindow = true;
	// 参数是否允许选择SPPR条目
	private final boolean isSelectSppr;
	/**
	 * Key of this window in its group's map in ALLDISTWINDOW; setCompanyUserId moves the entry
	 * when it changes.
	 */
	private int companyUserId;

	public SelectCompanyWindow(int company_id) {
		this(company_id, false);// 指定不选SPPR
	}

	public SelectCompanyWindow(int company_id, boolean isSppr_) {
		super();
		this.isSelectSppr = isSppr_;
		// Each root gets a new factory, so it starts its own group in ALLDISTWINDOW.
		this.checkBoxFactory = new ConcurrentCheckBoxFactory();
		this.companyUserId = company_id;
		this.init();
	}

	/**
	 * Child windows reuse the parent's factory, so init registers them in the same inner map as
	 * the parent.
	 */
	protected SelectCompanyWindow(ConcurrentCheckBoxFactory factory, int company_id) {
		this.checkBoxFactory = factory;
		this.isSelectSppr = false;
		this.isRootWindow = false;
		this.companyUserId = company_id;
		this.init();
	}

	private void init() {
		this.setAlwaysOnTop(true);
		this.setTitle("选择公司");
		// Registration creates the group map on first use; a second window with the same company
		// user id in one group replaces the earlier entry.
		HashMap<Integer, SelectCompanyWindow> map = ALLDISTWINDOW.get(this.checkBoxFactory);
		if (map == null) {
			map = new HashMap<Integer, SelectCompanyWindow>();
			ALLDISTWINDOW.put(this.checkBoxFactory, map);
		}
		map.put(this.companyUserId, this);
		// 登记窗口，供 freshAllselectCompanyWindows 统一刷新
		selectCompanyWindows.add(this);
	}

	/**
	 * 刷新全部的业务、公司，以便于使最新的公司显示在选择公司界面中
	 */
	public static void freshAllselectCompanyWindows() {
		// Setting each list panel back to INITIAL makes it rebuild its company list on the next
		// layout, so newly added companies appear.
		Iterator<SelectCompanyWindow> iterator = selectCompanyWindows.iterator();
		while (iterator.hasNext()) {
			SelectCompanyWindow selectCompanyWindow = iterator.next();
			selectCompanyWindow.getListCompanyPanel()
					.setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
			selectCompanyWindow.doLayout();
		}
	}

	public boolean isDataReady() {
		return true;
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		this.getShowLine().setEnabled(b);
	}

	@Override
	public void show() {
		// Components are built lazily on the first show only, so repeated show calls keep the
		// existing panels and sizes.
		if (!this.hasInited) {
			initComponents();
			this.hasInited = true;
		}
		if (!selectCompanyWindows.contains(this)) {
			selectCompanyWindows.add(this);
		}
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
		// The root window stays registered and keeps its components so it can be shown again; a
		// child is unregistered from both the group map and the static list, and its components
		// are removed.
		if (!this.isRootWindow) {// 不回收根窗口
			HashMap<Integer, SelectCompanyWindow> map = ALLDISTWINDOW.get(this.checkBoxFactory);
			map.remove(this.companyUserId);
			selectCompanyWindows.remove(this);
			this.removeAll();
		}
	}

	public void initComponents() {
		Container con = this.getContentPane();
		con.removeAll();
		con.setLayout(new BorderLayout());
		con.add(getTopPanel(), BorderLayout.NORTH);
		con.add(getMainPanel(), BorderLayout.CENTER);

		int companySize = this.getListCompanyPanel().getAllCheckValues().size();
		// The width is 500 for fewer than five companies (e.g. 4 gives 4*125 = 500) and 625 for
		// five or more.
		int winWidth = companySize < 5 ? (companySize < 4 ? 500 : companySize * 125) : 625;
		int winHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2;
		// The height is half the screen, with a floor of 280; for example a 1080-pixel screen
		// gives 540.
		winHeight = winHeight < 280 ? 280 : winHeight;
		this.setSize(winWidth, winHeight);
		this.setLocation(SBTUIManager.getScreenCenterLocation(this));
	}

	/**
	 * 
	 * @return 默认实现中放置一个空的 SBTClientPanel
	 */
	protected ShapedPanel getTopPanel() {
		return SBTUIManager.getDefaultContentShapedPanel(new SBTClientPanel());
	}

	private ShapedPanel getMainPanel() {
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setLayout(new BorderLayout());

		// The F1 to F4 labels match executeShortcutCommand. Confirm, select-all and deselect-all
		// share one listener, and refresh has its own.
		this.btnConfirm = new SBTImageButton("确 定(F1)");
		this.btnConfirm.addActionListener(this.getDefaultActionListener());
		this.btnSelectAll = new SBTImageButton("全部选择(F2)");
		this.btnSelectAll.addActionListener(this.getDefaultActionListener());
		this.btnDisSelectAll = new SBTImageButton("全部取消(F3)");
		this.btnDisSelectAll.addActionListener(this.getDefaultActionListener());
		this.btnRefresh = new SBTImageButton("刷 新(F4)");
		this.btnRefresh.addActionListener(this.getRefreshActionListener());

		SBTClientPanel bottomPanel = new SBTClientPanel();
		bottomPanel.setOpaque(false);
		bottomPanel.add(this.btnConfirm);
		bottomPanel.add(this.btnSelectAll);
		bottomPanel.add(this.btnDisSelectAll);
		bottomPanel.add(this.btnRefresh);

		mainPanel.add(this.getListCompanyPanel(), BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		ShapedPanel centerPanel = SBTUIManager.getDefaultContentShapedPanel(mainPanel);
		return centerPanel;
	}

	/**
	 * The panel is created lazily, with this window and the group's factory, so every caller gets
	 * the same instance.
	 */
	public SelectCompanyWindowListPanel getListCompanyPanel() {
		if (listPanel == null) {
			listPanel = new SelectCompanyWindowListPanel(this, checkBoxFactory);
			listPanel.setOpaque(false);
		}
		return listPanel;
	}

	public void setListCompanyPanel(SelectCompanyWindowListPanel listPanel) {
		this.listPanel = listPanel;
	}

	/**
	 * Returns the group's window for dist_id, or builds a child window, which registers itself
	 * through init. The child's title takes the name stored under dist_id in this window's list
	 * panel check values, so listPanel must already exist.
	 */
	protected SelectCompanyWindow getDistCompanyWindow(Integer dist_id) {
		HashMap<Integer, SelectCompanyWindow> map = ALLDISTWINDOW.get(this.checkBoxFactory);
		SelectCompanyWindow window = map.get(dist_id);
		if (window == null) {
			window = new SelectCompanyWindow(this.checkBoxFactory, dist_id);
			Serializable companyName = (Serializable) this.listPanel.getAllCheckValues().get(dist_id);
			window.setTitle("选择 " + companyName + " 下的公司");
		}
		return window;
	}

	public void setCompanyUserId(int companyUserId_) {
		// Setting the same id again is ignored. Otherwise the map entry is re-keyed, and an
		// existing panel is reinitialised for the new company.
		if (this.companyUserId == companyUserId_) {
			return;
		}
		HashMap<Integer, SelectCompanyWindow> map = ALLDISTWINDOW.get(this.checkBoxFactory);
		map.remove(this.companyUserId);
		this.companyUserId = companyUserId_;
		map.put(this.companyUserId, this);
		if (this.listPanel != null) {
			this.listPanel.reInit();
		}

	}

	public int getCompanyUserId() {
		return this.companyUserId;
	}

	public TextInputLine getShowLine() {
		if (showLine == null) {
			showLine = new TextInputLine();
			showLine.setEditable(false);
			AsynMouseEventListener ml = new AsynMouseEventListener() {
				@Override
				public boolean prepareAction(MouseEvent e) {
					// The value is saved as oldSelectionValue before the window opens, so a later
					// fireValueChangedEvent can report the old value next to the new one. Clicks
					// do nothing while either component is disabled.
					if (isEnabled() && showLine.isEnabled()) {
						oldSelectionValue = getValue();
						show();
					}

					return false;
				}
			};
			if (this.getName() != null) {
				this.showLine.setName(this.getName());
			}
			showLine.addMouseListener(ml);
		}
		return showLine;
	}

	public boolean updateText() {
		// Slot 0 is updated in two steps: names deselected in this panel are removed first, then
		// the selected names are appended. For example, slot 0 "A,B" with "B" deselected and "C"
		// selected becomes "A" and then "A,C".
		boolean rtn = true;

		// 所选中的下级公司添加到显示内容中，去掉的就从显示内容中去掉
		String selectedDisplay = this.getCompanyValues();
		String deSelectedDisplay = this.getDeSelectedCompanyValues();
		String[] disSelectedDisplay_ = deSelectedDisplay.split(",");
		String[] allWindowShareVar_ = {};
		// A blank slot 0 leaves the array empty, so removeElementFromOneArrayByAnotherArray
		// returns null for slot 0 before addSelectedCompany runs.
		if (!GF.isBlank(this.allWindowShareVar[0])) {
			allWindowShareVar_ = this.allWindowShareVar[0].split(",");
		}
		this.allWindowShareVar[0] = removeDeSelectedCompany(disSelectedDisplay_, allWindowShareVar_);

		this.addSelectedCompany(selectedDisplay);
		if (this.isRootWindow) {
			rtn = updateText(this.allWindowShareVar[0]);// 只有根窗口更新显示文本
		}

		return rtn;
	}

	private void addSelectedCompany(String display) {
		String txtString = "";
		if (GF.isBlank(this.allWindowShareVar[0])) {
			txtString = display;
		} else {
			txtString = this.allWindowShareVar[0];
			String[] txtString_ = txtString.split(",");
			// The whole display string is tested as one item against the existing names. Any
			// repeats this lets through are removed later by removeDuplicate in getValue.
			if (!isContainDestObject(txtString_, display)) {
				// 拼起来
				txtString += ("," + display);
			}
		}
		this.allWindowShareVar[0] = txtString;

	}

	private boolean isContainDestObject(Object[] obj_, Object obj) {
		boolean rtn = false;

		// Returns false when either argument is blank per GF.isBlank; otherwise it matches by
		// equals against each element.
		if (GF.isBlank(obj_) || GF.isBlank(obj)) {
			return false;
		}

		for (int i = 0; i < obj_.length; i++) {
			if (obj.equals(obj_[i])) {
				return true;
			}
		}
		return rtn;
	}

	private String removeDeSelectedCompany(String[] disSelectedDisplay_, String[] allWindowShareVar_) {
		String destObject = this.removeElementFromOneArrayByAnotherArray(disSelectedDisplay_, allWindowShareVar_);
		return destObject;
	}

	private boolean updateText(String display) {
		// Only sets the shown text and fires the change event. It does not touch the shared array,
		// and the event is suppressed while toFireValueChangedEvent is false.
		TextInputLine theInputLine = this.getShowLine();
		theInputLine.setAdjustedDisplayMode(true);
		theInputLine.setText(display);
		theInputLine.setHorizontalAlignment(TextInputLine.CENTER);
		this.fireValueChangedEvent();

		return true;

	}

	protected void repaintAllWindow(String stateName) {
		HashMap<Integer, SelectCompanyWindow> map = ALLDISTWINDOW.get(this.checkBoxFactory);
		// In a group with several windows, each visible window whose panel has not finished
		// initialising is laid out and given this window's share array. From then on those windows
		// write into one array, and every visible window repaints its select-all box for
		// stateName.
		if (map.size() > 1) {
			Iterator<SelectCompanyWindow> it = map.values().iterator();
			SelectCompanyWindow window;
			while (it.hasNext()) {
				window = it.next();
				if (window.isVisible()) {
					if (!window.listPanel.getIsComponentsInitFinished()) {// 只有第一次重刷
						window.listPanel.layoutComponents();
						window.setAllWindowShareVar(getAllWindowShareVar());
					}
					window.listPanel.repaintSelectAllCheckBox(stateName);
				}
			}
		} else {
			this.listPanel.repaintSelectAllCheckBox(stateName);
		}
	}

	public boolean isSelectSppr() {
		return this.isSelectSppr;
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// Each function key presses its button, so shortcuts go through the same listeners as
		// mouse clicks.
		if (keyCode == KeyEvent.VK_F1) {
			this.btnConfirm.doClick();
		} else if (keyCode == KeyEvent.VK_F2) {
			this.btnSelectAll.doClick();
		} else if (keyCode == KeyEvent.VK_F3) {
			this.btnDisSelectAll.doClick();
		} else if (keyCode == KeyEvent.VK_F4) {
			this.btnRefresh.doClick();
		}
	}

	@Override
	public String getActionName() {
		return "selectCompany";
	}

	@Override
	public boolean isValueBlank() {
		if (GF.isBlank(this.getValue())) {
			return true;
		} else {
			return false;
		}
	}

	public void setValue(Object v_) {
		this.initValue(v_);
	}

	private void clear() {
		// The null check covers an array replaced through setAllWindowShareVar.
		if (allWindowShareVar != null) {
			this.allWindowShareVar[0] = "";
			this.allWindowShareVar[1] = "";
		}
	}

	public void initValue(Object company_ids) {
		this.clear();
		// Events are switched off while the value loads, so setting a value programmatically fires
		// no listener; they are switched back on at the end.
		this.toFireValueChangedEvent = false;

		if (this.listPanel == null) {
			this.listPanel = this.getListCompanyPanel();
			this.listPanel.doLayout();
		}
		String ids_;
		// A null value becomes an empty id string, an SBTSelectionItem contributes its key value,
		// and anything else uses toString.
		if (company_ids == null) {
			ids_ = "";
		} else if (company_ids instanceof SBTSelectionItem) {
			ids_ = String.valueOf(((SBTSelectionItem) company_ids).getKeyValue());
		} else {
			ids_ = company_ids.toString();
		}
		this.listPanel.setSelectedCompanies(ids_);
		String selectedCompanyText = this.listPanel.getCompanyValues();
		this.updateText(selectedCompanyText);

		this.toFireValueChangedEvent = true;
	}

	public String getSelectedCompanyID() {
		return this.getListCompanyPanel().getSelectedCompanyID();
	}

	public SBTSelectionItem getValue() {
		String display = "";
		Serializable companyIDs;
		// Before the panel exists, the value is an empty item. Otherwise one trailing comma is
		// trimmed from the ids and both strings are de-duplicated; for example ids "3,5,3," become
		// "3,5,3" and then "3,5".
		if (this.listPanel == null) {
			companyIDs = "";
			display = "";
		} else {
			destroyComma();
			companyIDs = this.allWindowShareVar[1];
			if (!GF.isBlank(this.allWindowShareVar[0])) {
				display = this.allWindowShareVar[0];
			}
		}
		companyIDs = this.removeDuplicate(companyIDs);
		display = String.valueOf(this.removeDuplicate(display));
		return new SBTSelectionItem(companyIDs, display);
	}

	private void destroyComma() {
		// Only the final comma is removed, and only when slot 1 is non-blank and ends with one.
		if (GF.isBlank(this.allWindowShareVar[1]) || !this.allWindowShareVar[1].endsWith(",")) {
			return;
		}
		this.allWindowShareVar[1] = this.allWindowShareVar[1].substring(0, this.allWindowShareVar[1].lastIndexOf(","));
	}

	/**
	 * Values that are not Strings, null included, come back unchanged. StringTokenizer skips empty
	 * tokens and first occurrences keep their order, so "a,,b,a" gives "a,b".
	 */
	private Serializable removeDuplicate(Serializable source) {
		if (!(source instanceof String)) {
			return source;
		}
		ArrayList<String> checker = new ArrayList<String>();
		String item_;
		StringTokenizer words_ = new StringTokenizer((String) source, ",");
		while (words_.countTokens() > 0) {
			item_ = words_.nextToken();
			if (!checker.contains(item_)) {
				checker.add(item_);
			}
		}

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < checker.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}

			sb.append(checker.get(i));
		}

		return sb.toString();
	}

	/**
	 * Does for slot 1 what updateText does for slot 0, but appends first and removes afterwards.
	 * For example "1,2" with "3" selected and "2" deselected becomes "1,2,3" and then "1,3".
	 */
	public void addSelectedCompanyValue() {
		if (GF.isBlank(this.allWindowShareVar[1])) {
			this.allWindowShareVar[1] = this.listPanel.getSelectedCompanyID();
		} else {
			if (!isContainDestObject(this.allWindowShareVar[1].split(","), this.listPanel.getSelectedCompanyID())) {
				this.allWindowShareVar[1] = this.allWindowShareVar[1] + "," + this.listPanel.getSelectedCompanyID();
			}
		}

		removeDeSelectedCompanyValue();
	}

	private void removeDeSelectedCompanyValue() {
		String disSelectedCompany = this.listPanel.getDisSelectedCompanyID();
		String[] disSelectedCompany_ = disSelectedCompany.split(",");
		String[] allWindowShareVar_ = {};
		if (!GF.isBlank(this.allWindowShareVar[1])) {
			allWindowShareVar_ = this.allWindowShareVar[1].split(",");
		}
		this.allWindowShareVar[1] = removeElementFromOneArrayByAnotherArray(disSelectedCompany_, allWindowShareVar_);
	}

	/**
	 * Blanks every element of toRemoveArray that equals an element of byArray, writing into the
	 * caller's array, then rejoins the non-blank rest. For example ["2"] against ["1","2","3"]
	 * gives "1,3".
	 */
	private String removeElementFromOneArrayByAnotherArray(String[] byArray, String[] toRemoveArray) {
		String destObject = null;
		// 任一数组为空时返回 null
		if (!GF.isBlank(byArray) && !GF.isBlank(toRemoveArray)) {
			for (int i = 0; i < byArray.length; i++) {
				String byArray_temp = byArray[i];
				for (int j = 0; j < toRemoveArray.length; j++) {
					String toRemoveArray_temp = toRemoveArray[j];
					if (GF.isBlank(byArray_temp) || GF.isBlank(toRemoveArray_temp)) {
						continue;
					}
					if (byArray_temp.equals(toRemoveArray_temp)) {
						// 将被删除的字符串赋值为""传给原数组,以达到删除的目的
						toRemoveArray_temp = "";
						toRemoveArray[j] = toRemoveArray_temp;
					}
				}
			}
			String tempStr = "";
			for (int k = 0; k < toRemoveArray.length; k++) {
				String temp = toRemoveArray[k];
				if (!GF.isBlank(temp)) {
					tempStr += ("," + temp);
				}
			}
			// Each kept item is prefixed with a comma, so the first one has to be stripped.
			if (tempStr.startsWith(",")) {
				tempStr = tempStr.substring(1);
			}
			destObject = tempStr;
		}
		return destObject;
	}

	public String getCompanyValues() {
		if (this.listPanel == null) {
			return "";
		}
		return this.listPanel.getCompanyValues();
	}

	public String getDeSelectedCompanyValues() {
		if (this.listPanel == null) {
			return "";
		}
		return this.listPanel.getDeSelectedCompanyValues();
	}

	public boolean isRequired() {
		return isRequired;
	}

	public void setRequired(boolean b) {
		isRequired = b;
	}

	public void addValueChangedListener(ValueChangedListener l) {
		if (this.valueChangedListeners == null) {
			this.valueChangedListeners = new ArrayList<ValueChangedListener>(2);
		}
		if (!this.valueChangedListeners.contains(l))// 防止重复添加相同的监听器
		{
			this.valueChangedListeners.add(l);
		}
	}

	public void fireValueChangedEvent() {
		// Listeners are called in order on the caller's thread. Before the text line has ever been
		// clicked, oldSelectionValue is null and the old value string is "null".
		if (!this.toFireValueChangedEvent) {
			return;
		}
		ValueChangedEvent e = new ValueChangedEvent(this);
		e.setValue(this.getValue());
		e.setNewValueString(String.valueOf(this.getValue()));
		e.setOldValueString(String.valueOf(this.oldSelectionValue));
		e.setProperty_name(this.getName());

		if (this.valueChangedListeners != null) {
			for (int i = 0; i < this.valueChangedListeners.size(); i++) {
				ValueChangedListener vcl = this.valueChangedListeners.get(i);
				vcl.processValueChangedEvent(e);
			}
		}
	}

	public void setContainingPage(DyDataEditingPage<?> page) {
		myContaineingEditingPage = page;
	}

	public DyDataEditingPage<?> getContainingPage() {
		return myContaineingEditingPage;
	}

	private RefreshCompanyListener getRefreshActionListener() {
		if (this.refreshCompanyListener == null) {
			this.refreshCompanyListener = new RefreshCompanyListener(this);
		}
		return this.refreshCompanyListener;
	}

	/**
	 * A single lazily created listener serves all three buttons; makeSelectCompanyListener lets
	 * subclasses supply another one.
	 */
	private SelectCompanyListener getDefaultActionListener() {
		if (this.selectCompanyActionListener == null) {
			this.selectCompanyActionListener = this.makeSelectCompanyListener();
		}

		return this.selectCompanyActionListener;
	}

	protected SelectCompanyListener makeSelectCompanyListener() {
		return new SelectCompanyListener(this);
	}

	public void setIsRootWindow(boolean isRootWindow) {
		this.isRootWindow = isRootWindow;
	}

	public boolean getIsRootWindow() {
		return this.isRootWindow;
	}

	/**
	 * @param shareVar String[]{选中的公司以逗号分隔的format的名称,选中的公司以编号逗号分隔}
	 */
	public void setAllWindowShareVar(String[] shareVar) {
		// Stores the given reference without copying it, so windows handed the same array see each
		// other's selections.
		this.allWindowShareVar = shareVar;
	}

	public String[] getAllWindowShareVar() {
		return this.allWindowShareVar;
	}

	public void setValueName(String name) {
		this.valueName = name;
	}

	public String getValueName() {
		return this.valueName;
	}

	public void clearAllWindowShareVar() {
		// Empties both slots in place, so every window sharing this array is cleared as well.
		this.allWindowShareVar[0] = "";
		this.allWindowShareVar[1] = "";
	}

	/**
	 * Set by show after the first initComponents call.
	 */
	private boolean hasInited = false;// 是否已经调用过initComponents()

	private boolean isRequired = false;

	private SelectCompanyWindowListPanel listPanel;
	private SelectCompanyListener selectCompanyActionListener;
	private RefreshCompanyListener refreshCompanyListener;

	private ArrayList<ValueChangedListener> valueChangedListeners;
	/**
	 * Turned off only for the duration of initValue.
	 */
	private boolean toFireValueChangedEvent = true;
	private SBTSelectionItem oldSelectionValue;

	/*
	 * 0为Format；1为公司ID
	 */
	private String[] allWindowShareVar = new String[2];

	/**
	 * The outer key is the group's factory and the inner key is the company user id. Root windows
	 * are never removed by hide, so their entries remain.
	 */
	private static HashMap<ConcurrentCheckBoxFactory, HashMap<Integer, SelectCompanyWindow>> ALLDISTWINDOW = new HashMap<ConcurrentCheckBoxFactory, HashMap<Integer, SelectCompanyWindow>>();

	private static final long serialVersionUID = 20070905L;
}
