/*
 * Serves as a combo box model whose shown list is a filtered subset of a master vector. allItems
 * is the master list, and visibleItems is either that same vector (no filter) or a new vector of
 * the matches; getSize, getElementAt and getIndexOf read only visibleItems. addElement,
 * insertElementAt, removeElementAt and removeElement clear the filter first, so the indexes in the
 * fired events refer to allItems. The selection is kept apart and need not be among the visible
 * items.
 */
package com.cyvitia.common.component;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * 可过滤的下拉框数据模型：保存全部项，只显示显示串包含过滤文字的项。
 * 没有过滤文字时显示全部项。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class FilterComboBoxModel extends AbstractListModel implements MutableComboBoxModel, Serializable {

	private final Vector allItems;

	private Vector visibleItems;

	private Object selectedObject;

	private String filterText = null;

	/**
	 * 为null时按各项的类型判断
	 */
	private Boolean isSBTSelectionItemType = null;

	private static final long serialVersionUID = 20100814L;

	public FilterComboBoxModel() {
		this(new Vector());
	}

	/**
	 * 直接使用items作为全部项；有项时选中第一项
	 */
	public FilterComboBoxModel(Vector items) {
		// The given vector is used as the master list itself, not copied.
		allItems = (items == null) ? new Vector() : items;
		// isFiltered tests identity with allItems, so the unfiltered state must share the same
		// vector object.
		visibleItems = allItems;
		if (allItems.size() > 0) {
			selectedObject = allItems.get(0);
		}
	}

	/**
	 * 各项都是选择项（StringAccessedInterface）时为true；没有项时也为true
	 */
	public boolean isDataModelSBTSelectionItemType() {
		if (isSBTSelectionItemType != null) {
			return isSBTSelectionItemType.booleanValue();
		}
		for (int i = 0; i < allItems.size(); i++) {
			Object o = allItems.get(i);
			if (o != null) {
				// Only the first non-null item decides: items [null, "x"] give false, and an empty
				// or all-null list gives true.
				return (o instanceof StringAccessedInterface);
			}
		}
		return true;
	}

	public void setDataModelSBTSelectionItemType(boolean b) {
		this.isSBTSelectionItemType = Boolean.valueOf(b);
	}

	private static String getDisplay(Object o) {
		if (o instanceof StringAccessedInterface) {
			return ((StringAccessedInterface) o).getDisplay();
		}
		return String.valueOf(o);
	}

	/**
	 * 只显示显示串包含text（不分大小写）的项；text为空时显示全部项
	 */
	public void setFilter(String text) {
		if (text == null || text.trim().length() == 0) {
			filterText = null;
			visibleItems = allItems;
		} else {
			// The filter text and each display string are both upper-cased, so matching ignores
			// case: filter "ab" matches "xAby". A text of blanks clears the filter.
			filterText = text.trim().toUpperCase();
			Vector v = new Vector();
			for (int i = 0; i < allItems.size(); i++) {
				Object o = allItems.get(i);
				String display_ = getDisplay(o);
				if (display_ != null && display_.toUpperCase().indexOf(filterText) >= 0) {
					v.add(o);
				}
			}
			visibleItems = v;
		}
		// Indexes -1, -1 tell list listeners that the whole content changed, since any rows may
		// have appeared or vanished.
		fireContentsChanged(this, -1, -1);
	}

	public String getFilter() {
		return filterText;
	}

	public boolean isFiltered() {
		return visibleItems != allItems;
	}

	public Vector getAllItems() {
		return allItems;
	}

	@Override
	public int getSize() {
		return visibleItems.size();
	}

	@Override
	public Object getElementAt(int index) {
		if (index >= 0 && index < visibleItems.size()) {
			return visibleItems.get(index);
		}
		return null;
	}

	public int getIndexOf(Object anObject) {
		return visibleItems.indexOf(anObject);
	}

	@Override
	public void setSelectedItem(Object anObject) {
		// Fires only on a real change by equals: selecting an equal item, or null when nothing is
		// selected, does nothing.
		if ((selectedObject != null && !selectedObject.equals(anObject))
				|| (selectedObject == null && anObject != null)) {
			selectedObject = anObject;
			fireContentsChanged(this, -1, -1);
		}
	}

	@Override
	public Object getSelectedItem() {
		return selectedObject;
	}

	private void clearFilter() {
		if (isFiltered()) {
			filterText = null;
			visibleItems = allItems;
			fireContentsChanged(this, -1, -1);
		}
	}

	@Override
	public void addElement(Object anObject) {
		clearFilter();
		allItems.add(anObject);
		fireIntervalAdded(this, allItems.size() - 1, allItems.size() - 1);
		// The first item added to an empty model with no selection becomes the selection.
		if (allItems.size() == 1 && selectedObject == null && anObject != null) {
			setSelectedItem(anObject);
		}
	}

	@Override
	public void insertElementAt(Object anObject, int index) {
		clearFilter();
		allItems.insertElementAt(anObject, index);
		fireIntervalAdded(this, index, index);
	}

	@Override
	public void removeElementAt(int index) {
		clearFilter();
		if (index < 0 || index >= allItems.size()) {
			return;
		}
		Object removed_ = allItems.get(index);
		// Compared by identity. Before the selected item is removed, the selection moves to a
		// neighbour: the next item when it is first (null when it is the only item), otherwise the
		// previous item.
		if (removed_ == selectedObject) {
			if (index == 0) {
				setSelectedItem(allItems.size() == 1 ? null : allItems.get(index + 1));
			} else {
				setSelectedItem(allItems.get(index - 1));
			}
		}
		allItems.removeElementAt(index);
		fireIntervalRemoved(this, index, index);
	}

	@Override
	public void removeElement(Object anObject) {
		clearFilter();
		int index = allItems.indexOf(anObject);
		if (index != -1) {
			removeElementAt(index);
		}
	}

	public void removeAllElements() {
		int size_ = allItems.size();
		// The filter and the selection are reset without events of their own; only one removal
		// event for rows 0 to size-1 is fired, and none when the list was already empty.
		filterText = null;
		visibleItems = allItems;
		if (size_ > 0) {
			allItems.removeAllElements();
			fireIntervalRemoved(this, 0, size_ - 1);
		}
		selectedObject = null;
	}
}
