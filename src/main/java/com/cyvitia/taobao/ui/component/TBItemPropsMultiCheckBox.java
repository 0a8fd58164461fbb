/*
 * One multi-select property of a Taobao category, holding a checkbox for each value ID in
 * insertion order. It turns the checked boxes into the "pid:vid" list format, and it compares
 * equal by property ID alone.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.component.SBTCheckBox;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 淘宝类目的一个多选属性：属性ID(pid)、属性名称，以及每个属性值(vid)对应的复选框，按加入顺序排列。
 */
public class TBItemPropsMultiCheckBox {

	private final String pid;
	private final String name;
	private final LinkedHashMap<String, SBTCheckBox> allItems = new LinkedHashMap<String, SBTCheckBox>();

	public TBItemPropsMultiCheckBox(String pid_, String name_) {
		pid = pid_;
		name = name_;
	}

	public String getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param vid_ 属性值ID
	 * @param box_ 该属性值的复选框
	 */
	public void addItem(String vid_, SBTCheckBox box_) {
		// Adding an existing value ID replaces its checkbox but keeps the value's original
		// position, because a LinkedHashMap keeps insertion order on re-put.
		allItems.put(vid_, box_);
	}

	/**
	 * @return 属性值ID到复选框，按加入顺序
	 */
	public LinkedHashMap<String, SBTCheckBox> getAllItems() {
		// The live map is returned, so changes made by callers also change what getSelectedProps
		// reads.
		return allItems;
	}

	/**
	 * @return 选中的属性值，形如"pid:vid;pid:vid"；没有选中的时为空串
	 */
	public String getSelectedProps() {
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, SBTCheckBox>> ite_ = allItems.entrySet().iterator();
		while (ite_.hasNext()) {
			Map.Entry<String, SBTCheckBox> entry_ = ite_.next();
			if (entry_.getValue().isSelected()) {
				// A separator goes only between entries. With pid 20000 and values 1 and 3
				// checked, the result is "20000:1;20000:3".
				if (sb.length() > 0) {
					sb.append(';');
				}
				sb.append(pid).append(':').append(entry_.getKey());
			}
		}
		return sb.toString();
	}

	@Override
	public boolean equals(Object o_) {
		if (this == o_) {
			return true;
		}
		if (!(o_ instanceof TBItemPropsMultiCheckBox)) {
			return false;
		}
		TBItemPropsMultiCheckBox other_ = (TBItemPropsMultiCheckBox) o_;
		// Equality uses only the pid, so two instances with different names or checkboxes but the
		// same pid are equal.
		return pid == null ? other_.pid == null : pid.equals(other_.pid);
	}

	@Override
	public int hashCode() {
		// The hash is based on pid only, matching equals, and is 0 when pid is null.
		return pid == null ? 0 : pid.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
