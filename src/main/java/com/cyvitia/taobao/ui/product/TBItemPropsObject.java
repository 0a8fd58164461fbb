/*
 * Keeps property components by key along with their display order. The map holds key to component
 * and the vector holds the keys in order. Adding an existing key replaces its value without moving
 * it, and lookups by index go through the vector and then the map.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.taobao.ui.component.TBItemPropsMultiCheckBox;

import java.util.HashMap;
import java.util.Vector;

/**
 * 用于定位和保存用户组件的值，以及组件的位置。
 */
public class TBItemPropsObject {
	
	private static final long serialVersionUID = 20080729L;
	/**
	 * 保存所有的类目属性及选项
	 */
	private HashMap<String,Object> map;
	
	/**
	 * 属性顺序
	 */
	private Vector<String> currentProps;
	
	{
		this.map = new HashMap<String,Object>();
		this.currentProps = new Vector<String>();
	}
	

	public void addItem(String obj_key,Object value){
		// A duplicate key keeps its first position; only its value changes.
		if (!currentProps.contains(obj_key)){
			currentProps.add(obj_key);
		}
		map.put(obj_key, value);
	}
	

	public void insertItem(String obj_key,Object value,int index){
		// The index must be between 0 and the size or Vector.add throws. For an existing key the
		// index is ignored.
		if (!currentProps.contains(obj_key)){
			currentProps.add(index,obj_key);
		}
		map.put(obj_key, value);
	}
	
	/**
	 * 定位一个组件，获得它的位置顺序
	 * @param obj
	 * @return 位置顺序，找不到时为 -1
	 */
	public int getObjectIndex(Object obj){
		String key;
		Object value;
		// Only combo boxes and multi-check boxes are matched, each by equals against a stored
		// value of the same type. Any other object gives -1.
		for (int i =0; i < currentProps.size(); i++){
			key = currentProps.get(i);
			value = map.get(key);
			if (obj instanceof SBTComboBox && value instanceof SBTComboBox){
				if (obj.equals(value)) return i;
			}else
				if (obj instanceof TBItemPropsMultiCheckBox && value instanceof TBItemPropsMultiCheckBox){
					if (obj.equals(value)) return i;
				}
		}
		return -1;
	}
	
	
	public Object getObjectByKey(String key){
		return map.get(key);
	}
	
	
	public Object getObjectByIndex(int index){
		// An index outside the order vector throws ArrayIndexOutOfBoundsException.
		String key = currentProps.get(index);
		return getObjectByKey(key);
	}
	

	
	/** 取得currentProps 的值
	 * @return currentProps 的值
	 */
	public Vector<String> getCurrentProps() {
		// Returns the live vector, so changes made by callers alter the order here.
		return currentProps;
	}

	/** 取得map 的值
	 * @return map 的值
	 */
	public HashMap<String, Object> getMap() {
		return map;
	}
	
	public int getSize(){
		return currentProps.size();
	}
	
	public void removeAll(){
		// Clears only the order and leaves the map entries. getObjectByKey still finds old values
		// while getSize reports 0, and a re-added key goes to the end.
		currentProps.removeAllElements();
	}
	
}
