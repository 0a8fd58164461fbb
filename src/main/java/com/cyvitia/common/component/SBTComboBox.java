/*
 * Extends JComboBox with items that pair a key with a display string, lookups and selection by key
 * or by display, a blank item and an all item, and a filtering model. setModel wraps any model in
 * a FilterComboBoxModel, so getModel can always cast. Selection goes through
 * setSelectedItem(Object, boolean), which maps raw keys to items; the isSelectingSilently flag
 * suppresses item, action and value-changed events while the Init variants, selectDefaultItem and
 * model replacement run. Each SELECTED item event becomes a ValueChangedEvent for the registered
 * listeners. The box also holds neighbour components for arrow-key focus moves and form state such
 * as required and containing page.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.KeyAccessed.KeyAccessedInterface;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.basic.ComboPopup;

/**
 * 下拉框。各项为KeyAccessedInterface（键值＋显示串），可按键值或显示串选择；
 * 以"Init"结尾的选择方法不触发ItemEvent、ActionEvent与ValueChangedEvent。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SBTComboBox extends JComboBox implements ValueChangedComponent, SBTComponentMoving {

	/**
	 * 【全部】项
	 */
	protected KeyAccessedInterface sbtSelectionAll;

	// Created lazily by getBlankItem and then reused, so the object inserted and the object
	// selected as blank are the same.
	private KeyAccessedInterface blankItem;

	/**
	 * 提示用户选择的空白项，子类可用作空白项
	 */
	protected final KeyAccessedInterface promptInput = new SBTSelectionItem(SBTSelectionItem.SELECT_BLANK_KEY, "请选择");

	// Key tried first by selectDefaultItem; when no item has it, the blank item and then the first
	// item are used.
	private Object defaultSelectedItemKey;

	// Non-null once the "增加新项" entry has been added; setAddNewActionCommand uses this to add that
	// entry only once.
	private String addNewActionCommand;

	private boolean isRequired = false;

	private DyDataEditingPage<?> myContainingEditingPage;

	private String valueName;

	private ArrayList<ValueChangedListener> valueChangedListeners;

	/**
	 * 为true时不发出ItemEvent、ActionEvent与ValueChangedEvent
	 */
	private transient boolean isSelectingSilently = false;

	/**
	 * 显示在下拉列表下方的功能项（刷新、增加新项等）
	 */
	private final ArrayList<Component> componentList = new ArrayList<Component>();

	// Neighbour components read through SBTComponentMoving when arrow keys move focus away from
	// this box.
	private Component upFocusableComponent, downFocusableComponent, leftFocusableComponent, rightFocusableComponent;

	private boolean isItemSelectionItemType = true;

	private static final String uiClassID = "SBTComboBoxUI";

	public static final String SELECT_ALL_DISPLAY = "全部";

	private static final long serialVersionUID = 20070811L;

	static {
		// Registers the UI class under the ID that getUIClassID returns. It runs once when the
		// class loads, before any instance exists, so the UI lookup made while the box is
		// constructed already finds it.
		UIManager.put(uiClassID, SBTComboBoxUI.class.getName());
	}

	public SBTComboBox() {
		super();
		// init runs on an empty model, so its call to selectDefaultItem returns at once; the
		// selection is made when items arrive.
		init();
	}

	public SBTComboBox(Map<? extends Serializable, ? extends Serializable> items) {
		super();
		init();
		setModelByHashMap(items);
	}

	/**
	 * 每个字串既是键值也是显示串
	 */
	public SBTComboBox(Vector<?> items) {
		super();
		init();
		Vector<KeyAccessedInterface> v = new Vector<KeyAccessedInterface>();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				Object o = items.get(i);
				if (o instanceof KeyAccessedInterface) {
					v.add((KeyAccessedInterface) o);
				} else {
					String s = String.valueOf(o);
					// Any other object is wrapped with its text as both key and display, so a null
					// element becomes the item "null".
					v.add(makeNewSelectionItem(s, s));
				}
			}
		}
		setDefaultComboBoxModel(v);
	}

	private void init() {
		setRenderer(new SBTComboboxRender(this));
		setMaximumRowCount(15);
		// Only SELECTED events are turned into value-changed events; DESELECTED ones are ignored,
		// so one change notifies the value listeners once.
		addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					SBTComboBox.this.fireValueChangedEvent();
				}
			}
		});
		installListeners(getDefaultListener());
		SBTCompMovingListener.addSBTCompMovingListener(this);
		Component editorComp = getEditor() == null ? null : getEditor().getEditorComponent();
		if (editorComp != null) {
			// 焦点在编辑构件上，按键按下拉框本身的左右上下构件移动焦点（作为表格编辑构件时已去掉）
			editorComp.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					// The event is rebuilt with the box as its source, so the moving listener
					// moves focus from the box's own neighbours and not from the editor's.
					if (Arrays.asList(getKeyListeners()).contains(SBTCompMovingListener.DUMMY)) {
						SBTCompMovingListener.DUMMY.keyPressed(new KeyEvent(SBTComboBox.this, e.getID(), e.getWhen(),
								e.getModifiers(), e.getKeyCode(), e.getKeyChar()));
					}
				}
			});
		}
		// Editability is set before the default selection because selectDefaultItem falls back to
		// the blank item only in an editable box.
		setEditable();
		setDefaultStatus();
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * 构造后的初始状态：选择默认项
	 */
	protected void setDefaultStatus() {
		selectDefaultItem();
	}

	/**
	 * 子类按需要设置是否可编辑；缺省不可编辑
	 */
	protected void setEditable() {
		setEditable(false);
	}

	/**
	 * 缺省的监听器，在构造时装入
	 */
	protected DefaultComboBoxListener getDefaultListener() {
		return new DefaultComboBoxListener(this);
	}

	/**
	 * 把监听器装到下拉框及其编辑构件上
	 */
	public void installListeners(DefaultComboBoxListener l) {
		if (l == null) {
			return;
		}
		addItemListener(l);
		addMouseListener(l);
		addKeyListener(l);
		Component editorComp = getEditor() == null ? null : getEditor().getEditorComponent();
		if (editorComp != null) {
			editorComp.addMouseListener(l);
			editorComp.addKeyListener(l);
		}
	}

	/**
	 * 各项为选择项（KeyAccessedInterface）时为true；只放字串的下拉框覆盖为false
	 */
	public boolean isItemSelectionItemType() {
		return isItemSelectionItemType;
	}

	public void setItemSelectionItemType(boolean b) {
		this.isItemSelectionItemType = b;
	}

	protected KeyAccessedInterface makeNewSelectionItem(Serializable key, String display) {
		return new SBTSelectionItem(key, display);
	}

	// ---------------------------------------------------------------- items

	/**
	 * 以键值与显示串生成一项，加在最后
	 */
	public void InsertItemAt(Serializable key, String display) {
		if (display == null) {
			display = "";
		}
		KeyAccessedInterface select = makeNewSelectionItem(key, display);
		// Compared by identity (==): only the SELECT_ALL_KEY constant itself, not an equal key,
		// records the new item as the all item.
		if (key == SBTSelectionItem.SELECT_ALL_KEY) {
			sbtSelectionAll = select;
		}
		addItem(select);
	}

	public void insertItemAt(Serializable key, String display, int index) {
		KeyAccessedInterface select = makeNewSelectionItem(key, display);
		// An index past the end is clamped so the item is appended; a negative index is passed on
		// as it is.
		if (index > getItemCount()) {
			index = getItemCount();
		}
		insertItemAt(select, index);
	}

	public void addItem(StringAccessedInterface o_) {
		super.addItem(o_);
	}

	public void addItem(Serializable key, String display) {
		addItem(makeNewSelectionItem(key, display));
	}

	public void addStringItem(String s) {
		addItem(makeNewSelectionItem(s, s));
	}

	public void addBlankItem() {
		// containsSelectBlankItem matches by key text, so any item with the blank key, not only
		// getBlankItem's object, stops a second one.
		if (!containsSelectBlankItem()) {
			insertItemAt(getBlankItem(), 0);
		}
		// 没有选中项时选中空白项，与加入第一项时一样
		if (getSelectedItem() == null) {
			setSelectedItem(getBlankItem());
		}
	}

	public boolean containsSelectBlankItem() {
		ComboBoxModel model_ = getModel();
		for (int i = 0; i < model_.getSize(); i++) {
			Object o = model_.getElementAt(i);
			if (o instanceof StringAccessedInterface) {
				Serializable key_ = ((StringAccessedInterface) o).getKeyValue();
				if (SBTSelectionItem.SELECT_BLANK_KEY_STRING.equals(String.valueOf(key_))) {
					return true;
				}
			}
		}
		return false;
	}

	public KeyAccessedInterface getBlankItem() {
		if (blankItem == null) {
			blankItem = makeNewSelectionItem(SBTSelectionItem.SELECT_BLANK_KEY, "");
		}
		return blankItem;
	}

	public KeyAccessedInterface getSelectionAll() {
		if (sbtSelectionAll == null) {
			sbtSelectionAll = makeNewSelectionItem(SBTSelectionItem.SELECT_ALL_KEY, SELECT_ALL_DISPLAY);
		}
		return sbtSelectionAll;
	}

	/**
	 * 把【全部】项放在第一项并选中它；显示串为空时它显示为空白，已有空白项的下拉框以那一项为全部，不再加【全部】项
	 */
	public void setSelectAll(String selectall_display) {
		// For example, setSelectAll("") on a box that holds the blank-key item removes the all
		// item, while on a box without it an all item with an empty display is inserted.
		if (GF.isBlank(selectall_display) && getSBTSelectionByKey(SBTSelectionItem.SELECT_BLANK_KEY) != null) {
			removeItemByKey(SBTSelectionItem.SELECT_ALL_KEY);
		} else {
			enforceSelectAll(selectall_display);
		}
	}

	public void setSelectAll() {
		setSelectAll(getSelectionAll().getDisplay());
	}

	/**
	 * 不论显示串是否为空，都把【全部】项放在第一项并选中它
	 */
	public void enforceSelectAll(String selectall_display) {
		KeyAccessedInterface all_ = getSelectionAll();
		all_.setDisplay(selectall_display);
		KeyAccessedInterface existing_ = getSBTSelectionByKey(SBTSelectionItem.SELECT_ALL_KEY);
		// An item with the all key that is not this box's own all object is replaced, so the item
		// inserted and selected as all is always sbtSelectionAll.
		if (existing_ != null && existing_ != all_) {
			removeItem(existing_);
			existing_ = null;
		}
		if (existing_ == null) {
			insertItemAt(all_, 0);
		}
		// Selected silently, so adding the all item raises no item, action or value-changed event.
		setSelectedItemInit(all_);
	}

	/**
	 * 设置【全部】项的显示串
	 */
	public void setSelectAllDisplay(String selectall_display) {
		enforceSelectAll(selectall_display);
	}

	/**
	 * 全部项（不含字串项的包装）
	 */
	public Vector<KeyAccessedInterface> getAllSelections() {
		Vector<KeyAccessedInterface> rtn = new Vector<KeyAccessedInterface>();
		ComboBoxModel model_ = getModel();
		for (int i = 0; i < model_.getSize(); i++) {
			Object o = model_.getElementAt(i);
			if (o instanceof KeyAccessedInterface) {
				rtn.add((KeyAccessedInterface) o);
			}
		}
		return rtn;
	}

	// ---------------------------------------------------------------- models

	/**
	 * 数据模型总是FilterComboBoxModel；其它模型的各项复制到新的FilterComboBoxModel中
	 */
	@Override
	public void setModel(ComboBoxModel aModel) {
		// Any other model has its items copied into a new vector, so later changes to aModel do
		// not reach the box.
		if (aModel instanceof FilterComboBoxModel) {
			super.setModel(aModel);
		} else {
			Vector items_ = new Vector();
			Object selected_ = null;
			if (aModel != null) {
				for (int i = 0; i < aModel.getSize(); i++) {
					items_.add(aModel.getElementAt(i));
				}
				selected_ = aModel.getSelectedItem();
			}
			FilterComboBoxModel model_ = new FilterComboBoxModel(items_);
			if (selected_ != null) {
				// The selection is copied after construction because the constructor has already
				// selected the first item; a null selection in the old model leaves that first
				// item selected.
				model_.setSelectedItem(selected_);
			}
			super.setModel(model_);
		}
	}

	public void setDataModelSBTSelectionItemType(boolean b) {
		getModel().setDataModelSBTSelectionItemType(b);
	}

	@Override
	public FilterComboBoxModel getModel() {
		return (FilterComboBoxModel) super.getModel();
	}

	public void setDefaultComboBoxModel(Vector<? extends KeyAccessedInterface> items) {
		// Any item, action or value-changed event raised while the model is replaced is
		// suppressed.
		isSelectingSilently = true;
		try {
			setModel(new FilterComboBoxModel(items));
		} finally {
			isSelectingSilently = false;
		}
	}

	/**
	 * 以键值→显示串（或选择项）的Map生成各项，按显示串排序
	 */
	public void setModelByHashMap(Map<? extends Serializable, ? extends Serializable> items) {
		setDefaultComboBoxModel(convertToSelectItems(items));
	}

	public Vector<KeyAccessedInterface> convertToSelectItems(Map<?, ?> items) {
		Vector<KeyAccessedInterface> rtn = new Vector<KeyAccessedInterface>();
		if (items == null) {
			return rtn;
		}
		Iterator<?> it = items.keySet().iterator();
		while (it.hasNext()) {
			Object key_ = it.next();
			Object value_ = items.get(key_);
			if (value_ instanceof GetDataByKeyable) {
				// 保存时加入列表的实体键值，以其键值和显示串作为选择项，同其他各项
				StringAccessedInterface entityKey_ = (StringAccessedInterface) value_;
				rtn.add(makeNewSelectionItem(entityKey_.getKeyValue(), entityKey_.getDisplay()));
			} else if (value_ instanceof KeyAccessedInterface) {
				rtn.add((KeyAccessedInterface) value_);
			} else {
				// A key that is not Serializable is replaced by its text, and a null value gives
				// an empty display.
				Serializable k_ = key_ instanceof Serializable ? (Serializable) key_ : String.valueOf(key_);
				String display_;
				if (value_ instanceof StringAccessedInterface) {
					display_ = ((StringAccessedInterface) value_).getDisplay();
				} else {
					display_ = value_ == null ? "" : String.valueOf(value_);
				}
				rtn.add(makeNewSelectionItem(k_, display_));
			}
		}
		Collections.sort(rtn);
		return rtn;
	}

	public void setComboBoxValue(Hashtable<String, String> ht) {
		setComboBoxValue(ht, null, null);
	}

	/**
	 * 以键值→显示串生成各项并按comparator排序；firstItem不为空时放在第一项并选中
	 */
	public void setComboBoxValue(Hashtable<String, String> ht, Comparator comparator, KeyAccessedInterface firstItem) {
		Vector<KeyAccessedInterface> items_ = new Vector<KeyAccessedInterface>();
		if (ht != null) {
			Iterator<String> it = ht.keySet().iterator();
			while (it.hasNext()) {
				String key_ = it.next();
				items_.add(makeNewSelectionItem(key_, ht.get(key_)));
			}
		}
		if (comparator == null) {
			Collections.sort(items_);
		} else {
			Collections.sort(items_, comparator);
		}
		if (firstItem != null) {
			// firstItem is removed by equals from wherever sorting put it and then placed at index
			// 0, so it is never listed twice.
			items_.remove(firstItem);
			items_.add(0, firstItem);
		}
		setDefaultComboBoxModel(items_);
		if (firstItem != null) {
			setSelectedItemInit(firstItem);
		}
	}

	/**
	 * 下拉列表
	 */
	public JList<?> getListBox() {
		// The basic combo box UI exposes its popup as accessible child 0; when that child is a
		// ComboPopup its list is returned, otherwise null.
		Accessible child_ = getUI().getAccessibleChild(this, 0);
		if (child_ instanceof ComboPopup) {
			return ((ComboPopup) child_).getList();
		}
		return null;
	}

	public void addComponentToList(Component c) {
		if (!componentList.contains(c)) {
			componentList.add(c);
		}
	}

	public ArrayList<Component> getComponentList() {
		return componentList;
	}

	public void setPrototypeDisplayStringValue(String s) {
		setPrototypeDisplayValue(makeNewSelectionItem(s, s));
	}

	/**
	 * 在下拉列表下方加上【增加新项】，点击后转到actionCommand_对应的画面
	 */
	public void setAddNewActionCommand(String actionCommand_) {
		if (GF.isBlank(actionCommand_)) {
			return;
		}
		// Only the first non-blank command adds the menu entry. Later calls only replace the
		// field, which the entry reads on each click, so the list never holds two add entries.
		boolean isItemAdded_ = (addNewActionCommand != null);
		this.addNewActionCommand = actionCommand_;
		if (!isItemAdded_) {
			ComboBoxItemMenu addNewItem_ = new ComboBoxItemMenu("增加新项") {
				private static final long serialVersionUID = 20091121L;

				@Override
				public boolean prepareAction(ActionEvent e) {
					SBTUIManager.getTopContainer().actionChangePanel(SBTComboBox.this.addNewActionCommand);
					return false;
				}
			};
			addNewItem_.setToolTipText("点击这里添加新数据");
			addComponentToList(addNewItem_);
		}
	}

	// ---------------------------------------------------------------- look up

	private static String getKeyString(Object key) {
		// A table cell value is unwrapped first, so a ColortableData holding an item or key is
		// looked up like the bare value.
		if (key instanceof ColortableData) {
			key = ((ColortableData) key).getValue();
		}
		if (key instanceof StringAccessedInterface) {
			return KeyAccessed.getKeyString(key);
		}
		return String.valueOf(key);
	}

	public KeyAccessedInterface getSBTSelectionByKey(Object key) {
		String key_ = getKeyString(key);
		ComboBoxModel model_ = getModel();
		for (int i = 0; i < model_.getSize(); i++) {
			Object o = model_.getElementAt(i);
			if (o instanceof KeyAccessedInterface) {
				// Matching is by text: a key given as Integer 5 finds the item whose
				// getKeyStringValue is "5".
				if (key_.equals(((KeyAccessedInterface) o).getKeyStringValue())) {
					return (KeyAccessedInterface) o;
				}
			} else if (o != null && key_.equals(String.valueOf(o))) {
				// A plain entry is matched by its text and returned as a new item with that text
				// as key and display, not as the stored object.
				return makeNewSelectionItem(key_, key_);
			}
		}
		return null;
	}

	public StringAccessedInterface getSelectionItemByDisplay(String display_) {
		ComboBoxModel model_ = getModel();
		for (int i = 0; i < model_.getSize(); i++) {
			Object o = model_.getElementAt(i);
			if (o instanceof StringAccessedInterface) {
				if (GF.hasSameStringValue(display_, ((StringAccessedInterface) o).getDisplay())) {
					return (StringAccessedInterface) o;
				}
			} else if (o != null && String.valueOf(o).equals(display_)) {
				return makeNewSelectionItem(display_, display_);
			}
		}
		return null;
	}

	public String getDisplayByKey(Object key) {
		KeyAccessedInterface rtn = getSBTSelectionByKey(key);
		if (rtn == null) {
			return null;
		}
		return rtn.getDisplay();
	}

	public Object getItemKeyByDisplay(String display_) {
		StringAccessedInterface item_ = getSelectionItemByDisplay(display_);
		return item_ == null ? null : item_.getKeyValue();
	}

	public Object getItemKeyAt(int index) {
		Object o = getItemAt(index);
		if (o instanceof StringAccessedInterface) {
			return ((StringAccessedInterface) o).getKeyValue();
		}
		return o;
	}

	/**
	 * 第一个非特殊项的键值；没有时返回null
	 */
	public Object getFirstKey() {
		for (int i = 0; i < getItemCount(); i++) {
			Object key_ = getItemKeyAt(i);
			// Null keys and keys for which isObjectSpecialItemKey holds are skipped, so the result
			// is the first ordinary key in list order.
			if (key_ != null && !SBTSelectionItem.isObjectSpecialItemKey(key_)) {
				return key_;
			}
		}
		return null;
	}

	public void removeItemByKey(Object key) {
		KeyAccessedInterface item_ = getSBTSelectionByKey(key);
		if (item_ != null) {
			removeItem(item_);
		}
	}

	// ---------------------------------------------------------------- selection

	/**
	 * 选中项；只放字串的下拉框把字串包装成键值与显示串相同的项
	 */
	@Override
	public StringAccessedInterface getSelectedItem() {
		Object o = super.getSelectedItem();
		if (o == null || o instanceof StringAccessedInterface) {
			return (StringAccessedInterface) o;
		}
		String s = String.valueOf(o);
		// A plain selected object is wrapped anew on each call, so two calls return different
		// objects.
		return new SBTSelectionItem(s, s);
	}

	public Object getSelectedItemKey() {
		StringAccessedInterface rtn = getSelectedItem();
		if (rtn == null) {
			return null;
		}
		return rtn.getKeyValue();
	}

	public String getSelectedItemDisplay() {
		StringAccessedInterface rtn = getSelectedItem();
		if (rtn == null) {
			return null;
		}
		return rtn.getDisplay();
	}

	@Override
	public void setSelectedItem(Object anObject) {
		setSelectedItem(anObject, true);
	}

	/**
	 * 非选择项的对象先按键值找到对应的项；shouldFireItemStateChanged为false时不发出事件
	 */
	protected void setSelectedItem(Object anObject, boolean shouldFireItemStateChanged) {
		Object item_ = anObject;
		if (item_ instanceof ColortableData) {
			item_ = ((ColortableData) item_).getValue();
		}
		// A raw key is looked up by key text first and then by display text; when neither matches,
		// the raw object goes to JComboBox as it is. Boxes marked as not holding selection items
		// skip the lookup. For example, setSelectedItem(5) selects the item whose key string is
		// "5".
		if (item_ != null && !(item_ instanceof StringAccessedInterface) && isItemSelectionItemType()) {
			KeyAccessedInterface found_ = getSBTSelectionByKey(item_);
			if (found_ == null) {
				StringAccessedInterface byDisplay_ = getSelectionItemByDisplay(String.valueOf(item_));
				if (byDisplay_ != null) {
					item_ = byDisplay_;
				}
			} else {
				item_ = found_;
			}
		}
		// The previous flag is saved and restored rather than reset to false, so a silent call
		// nested inside another silent operation leaves the outer one silent.
		boolean old_ = isSelectingSilently;
		if (!shouldFireItemStateChanged) {
			isSelectingSilently = true;
		}
		try {
			super.setSelectedItem(item_);
		} finally {
			isSelectingSilently = old_;
		}
	}

	public void setSelectedItemInit(Object anObject) {
		setSelectedItem(anObject, false);
	}

	public void setSelectedItemByKey(Object key) {
		KeyAccessedInterface item_ = getSBTSelectionByKey(key);
		// When no item matches and GF.isBlank(key) holds, the blank item is selected, even if it
		// is not in the list.
		if (item_ == null && GF.isBlank(key)) {
			item_ = getBlankItem();
		}
		if (item_ != null) {
			setSelectedItem(item_);
		}
	}

	public void setSelectedItemByKeyInit(Object key) {
		KeyAccessedInterface item_ = getSBTSelectionByKey(key);
		if (item_ == null && GF.isBlank(key)) {
			item_ = getBlankItem();
		}
		if (item_ != null) {
			setSelectedItemInit(item_);
		}
	}

	public void setSelectedItemByDisplay(String display_) {
		StringAccessedInterface item_ = getSelectionItemByDisplay(display_);
		if (item_ != null) {
			setSelectedItem(item_);
		}
	}

	public void setSelectedItemByDisplayInit(String display_) {
		StringAccessedInterface item_ = getSelectionItemByDisplay(display_);
		if (item_ != null) {
			setSelectedItemInit(item_);
		}
	}

	public void setSelectedItemToFirstItem() {
		if (getItemCount() > 0) {
			// Goes through the normal path, so item, action and value-changed events are fired.
			setSelectedIndex(0);
		}
	}

	public void setDefaultSelectedItemKey(Object key) {
		this.defaultSelectedItemKey = key;
	}

	/**
	 * 设置了默认选择的键值时，其对应的项；否则为null
	 */
	protected KeyAccessedInterface getDefaultSelectedItem() {
		if (defaultSelectedItemKey == null) {
			return null;
		}
		return getSBTSelectionByKey(defaultSelectedItemKey);
	}

	/**
	 * 选择默认项：设置了默认键值时选它，否则选空白项，再否则选第一项；不发出事件
	 */
	public void selectDefaultItem() {
		// Returns on an empty list, which is the case when init calls this.
		if (getItemCount() == 0) {
			return;
		}
		KeyAccessedInterface item_ = null;
		if (defaultSelectedItemKey != null) {
			item_ = getSBTSelectionByKey(defaultSelectedItemKey);
		}
		if (item_ == null) {
			item_ = getSBTSelectionByKey(SBTSelectionItem.SELECT_BLANK_KEY);
		}
		if (item_ == null && isEditable()) {
			// 可输入的下拉框没有空白项时也从空白开始，输入的值才是选择
			item_ = getBlankItem();
		}
		if (item_ != null) {
			setSelectedItemInit(item_);
		} else {
			// No default key match, no blank-key item and not editable: the first row is selected.
			// setSelectedIndex has no silent variant, so the flag is set here directly.
			isSelectingSilently = true;
			try {
				setSelectedIndex(0);
			} finally {
				isSelectingSilently = false;
			}
		}
	}

	@Override
	protected void fireItemStateChanged(ItemEvent e) {
		// Suppressing the item event also stops the value-changed event, because that event is
		// raised from an item listener; fireValueChangedEvent checks the flag as well for direct
		// callers.
		if (isSelectingSilently) {
			return;
		}
		super.fireItemStateChanged(e);
	}

	@Override
	protected void fireActionEvent() {
		if (isSelectingSilently) {
			return;
		}
		super.fireActionEvent();
	}

	// ---------------------------------------------------------------- editing

	/**
	 * 进入编辑状态
	 */
	public void actUponEditing() {
		this.requestFocus();
		// The popup is opened only while the box is showing on screen.
		if (isShowing()) {
			this.showPopup();
		}
	}

	/**
	 * 取消过滤，显示全部项，并选中item（不发出事件）
	 */
	public void resetRange(KeyAccessedInterface item) {
		// setFilter(null) restores every item to the list and fires a contents change before the
		// selection is set.
		getModel().setFilter(null);
		setSelectedItemInit(item);
	}

	/**
	 * 取消过滤；可编辑时编辑框显示text，否则选中显示串为text的项（不发出事件）
	 */
	public void reset(String text) {
		getModel().setFilter(null);
		if (isEditable()) {
			// Only the editor text is set; the model's selection is left as it was.
			getEditor().setItem(text);
		} else {
			setSelectedItemByDisplayInit(text);
		}
	}

	/**
	 * 作为表格单元格的编辑构件
	 */
	public void setIsTableCellEditor(JTableObject jtable) {
		// Client property read by the Swing combo box UI to treat the box as a table cell editor.
		putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		SBTCompMovingListener.removeSBTCompMovingListener(this);
		Component editorComp_ = getEditor() == null ? null : getEditor().getEditorComponent();
		if (editorComp_ instanceof SBTTextFieldWrapper) {
			((SBTTextFieldWrapper) editorComp_).setTableCellEditorProperty(jtable);
		}
	}

	/**
	 * 鼠标是否在下拉框或其下拉列表上
	 */
	public boolean underMouse() {
		// getMousePosition(true) also counts the box's child components and gives null when the
		// pointer is elsewhere.
		if (isShowing() && getMousePosition(true) != null) {
			return true;
		}
		if (isPopupVisible()) {
			JList<?> list_ = getListBox();
			// With the popup open, the pointer over its list also counts.
			return list_ != null && list_.isShowing() && list_.getMousePosition(true) != null;
		}
		return false;
	}

	/**
	 * 输入的文字找不到对应项时的提示
	 */
	protected String promptForNonExist(String userInputText) {
		return "(" + userInputText + ")不存在";
	}

	/**
	 * 对输入的文字做大小写等转换
	 */
	protected String convertCase(String str) {
		return str;
	}

	/**
	 * 编辑构件的提示文字
	 */
	protected String getEditorComponentToolTipText(Object selectedObject) {
		return null;
	}

	// ---------------------------------------------------------------- SBTComponentMoving

	@Override
	public void setRightFocusableComponent(Component rightComponent) {
		this.rightFocusableComponent = rightComponent;
	}

	@Override
	public Component getRightFocusableComponent() {
		return rightFocusableComponent;
	}

	@Override
	public void setLeftFocusableComponent(Component leftComponent) {
		this.leftFocusableComponent = leftComponent;
	}

	@Override
	public Component getLeftFocusableComponent() {
		return leftFocusableComponent;
	}

	@Override
	public void setUpFocusableComponent(Component upComponent) {
		this.upFocusableComponent = upComponent;
	}

	@Override
	public Component getUpFocusableComponent() {
		return upFocusableComponent;
	}

	@Override
	public void setDownFocusableComponent(Component downComponent) {
		this.downFocusableComponent = downComponent;
	}

	@Override
	public Component getDownFocusableComponent() {
		return downFocusableComponent;
	}

	// ---------------------------------------------------------------- ValueChangedComponent

	@Override
	public boolean isValueBlank() {
		// Blank when nothing is selected; a KeyAccessedInterface decides for itself, and any other
		// item is blank when GF.isBlank holds for its key.
		StringAccessedInterface selected_ = getSelectedItem();
		if (selected_ == null) {
			return true;
		}
		if (selected_ instanceof KeyAccessedInterface) {
			return ((KeyAccessedInterface) selected_).isValueBlank();
		}
		return GF.isBlank(selected_.getKeyValue());
	}

	@Override
	public StringAccessedInterface getValue() {
		return getSelectedItem();
	}

	@Override
	public void setValue(Object v) {
		setSelectedItem(v);
	}

	@Override
	public void initValue(Object v) {
		setSelectedItemInit(v);
	}

	@Override
	public void addValueChangedListener(ValueChangedListener l) {
		if (valueChangedListeners == null) {
			valueChangedListeners = new ArrayList<ValueChangedListener>();
		}
		// The list is created on first use, and a listener added twice is kept once.
		if (!valueChangedListeners.contains(l)) {
			valueChangedListeners.add(l);
		}
	}

	public void removeValueChangedListener(ValueChangedListener l) {
		if (valueChangedListeners != null) {
			valueChangedListeners.remove(l);
		}
	}

	@Override
	public void fireValueChangedEvent() {
		if (isSelectingSilently) {
			return;
		}
		// The event carries the selected item, its key text from KeyAccessed.getKeyString (for
		// example "7" for key 7, null when nothing is selected) and the component name as property
		// name.
		if ((valueChangedListeners != null) && (!valueChangedListeners.isEmpty())) {
			StringAccessedInterface selected_ = getSelectedItem();
			ValueChangedEvent e_ = new ValueChangedEvent(this);
			e_.setValue(selected_);
			e_.setNewValueString(selected_ == null ? null : KeyAccessed.getKeyString(selected_));
			e_.setProperty_name(getName());
			for (int i = 0; i < valueChangedListeners.size(); i++) {
				ValueChangedListener l_ = valueChangedListeners.get(i);
				l_.processValueChangedEvent(e_);
			}
		}
	}

	@Override
	public boolean isDataReady() {
		// An optional box is always ready; a required one is ready only when its value is not
		// blank.
		return !(isRequired && isValueBlank());
	}

	@Override
	public boolean isRequired() {
		return isRequired;
	}

	@Override
	public void setRequired(boolean isRequired_) {
		this.isRequired = isRequired_;
	}

	@Override
	public void setContainingPage(DyDataEditingPage<?> page) {
		this.myContainingEditingPage = page;
	}

	@Override
	public DyDataEditingPage<?> getContainingPage() {
		return myContainingEditingPage;
	}

	@Override
	public void setValueName(String name) {
		this.valueName = name;
	}

	@Override
	public String getValueName() {
		return valueName;
	}
}
