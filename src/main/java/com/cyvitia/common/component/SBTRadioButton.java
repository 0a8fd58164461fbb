/*
 * A radio button that carries a KeyedValue, made of the user value and its caption, and reports
 * its selection as a value-changed event. Its value is the selected state wrapped in a
 * UIBooleanValue. initValue sets the selection while a flag suppresses events, so loads are not
 * reported. Each item-state change from Swing first reaches the normal item listeners and then
 * calls fireValueChangedEvent.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.UIBooleanValue;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;

import java.awt.event.ItemEvent;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JRadioButton;

public class SBTRadioButton<T extends Serializable> extends JRadioButton implements ValueChangedComponent {

	/**自己所在的编辑框*/
	private DyDataEditingPage<?> myContaineingEditingPage;
	private boolean isRequired = false;
	/**当值改变后所要触发的事件组件所拥有的监听器队列*/
	private ArrayList<ValueChangedListener> valueChangedListeners;
	/** flag for value changed event */
	private boolean toFireValueChangedEvent = true;
	/**
	 * Pairs the value given at construction, which may be null, with the caption; it is fixed for
	 * the button's lifetime.
	 */
	private final KeyedValue<T> userValue;

	private static final long serialVersionUID = 20080920L;

	/**
	 * <p>subclass easily to determine which value name its value will be put into</p>
	 * */
	private String valueName;

	public SBTRadioButton() {
		this((T)null, "");
	}

	public SBTRadioButton(String s_) {
		this((T)null, s_);
	}

	public SBTRadioButton(T value, String s_) {
		super(s_);
		userValue = new KeyedValue<T>(value, s_);
		// The name equals the caption; fireValueChangedEvent reports it as the property name, and
		// the group panel looks buttons up by it.
		this.setName(s_);
		init();
	}

	/**
	 * 是否是单一数据项（单一数据项就是在页面上的UI显示只有一组,比如一个radiobuttongroup算是一个
	 * 单一数据项而一个普通的表格编辑框算是多个数据项）<br>
	 * 因为像SBTScrollPane是一个上层JScrollpane，虽只有一个在UI上,但底下有一个表格编辑框 ,在设置
	 * dirtyFieldnames属性时要分开处理（因为有些值为空是本来就有的,比如一个表格编辑框其中有一行没值,
	 * 这并不是脏数据,要是整个表格编辑框给放到dirtyFieldnames就错了,dirtryFieldnames应该是只要针对
	 * 包含在表格编辑框里面的数据项给放进去就行了）.
	 */
	@Override
	public boolean isDataReady(){
		return true;
	}

	@Override
	public boolean isRequired() {
		return isRequired;
	}

	@Override
	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	public KeyedValue<T> getUserValue() {
		return userValue;
	}

	@Override
	public UIBooleanValue getValue() {
		boolean bvalue = this.isSelected();
		return new UIBooleanValue(Boolean.valueOf(bvalue));
	}

	@Override
	public void setValue(Object v_) {
		initValue(v_);
	}

	@Override
	public void initValue(Object value_) {
		// Boolean.valueOf(String) is true only for "true" in any letter case, so null, "false",
		// "1" or "yes" all leave the button unselected.
		boolean bvalue = Boolean.valueOf(String.valueOf(value_));
		// The flag brackets setSelected: the item event this causes still reaches
		// fireItemStateChanged, but fireValueChangedEvent returns early. The flag is then restored
		// for user clicks.
		this.toFireValueChangedEvent = false;
		this.setSelected(bvalue);
		this.toFireValueChangedEvent = true;
	}


	@Override
	public boolean isValueBlank() {
		return false;
	}

	@Override
	protected void fireItemStateChanged(ItemEvent event){
		super.fireItemStateChanged(event);
		// Both selecting and deselecting raise item events, so a click that moves the selection
		// within a group notifies the listeners of both buttons.
		fireValueChangedEvent();
	}


	@Override
	public void addValueChangedListener(ValueChangedListener l) {
		// Created lazily; fireValueChangedEvent treats a null or empty list as having no
		// listeners.
		if (valueChangedListeners == null) {
			valueChangedListeners = new ArrayList<ValueChangedListener>();
		}
		if (!valueChangedListeners.contains(l)) {
			valueChangedListeners.add(l);
		}
	}

	/**<hr>当控件数据发生变化事件时，执行</hr>*/
	@Override
	public void fireValueChangedEvent() {
		if (!toFireValueChangedEvent) {
			return;
		}
		if (valueChangedListeners == null || valueChangedListeners.isEmpty()) {
			return;
		}

		boolean newValue = this.isSelected();
		// The old value is taken as the opposite of the new one, since a state change flips a
		// two-state button; becoming selected reports old "false" and new "true".
		boolean oldValue = !newValue;

		ValueChangedEvent e_ = new ValueChangedEvent(this);
		e_.setValue(newValue);
		e_.setOldValueString(String.valueOf(oldValue));
		e_.setNewValueString(String.valueOf(newValue));
		e_.setProperty_name(this.getName());
		for (int i = 0; i < valueChangedListeners.size(); i++) {
			ValueChangedListener l_ = valueChangedListeners.get(i);
			l_.processValueChangedEvent(e_);
		}
	}

	@Override
	public void setContainingPage(DyDataEditingPage<?> page) {
		myContaineingEditingPage = page;
	}

	@Override
	public DyDataEditingPage<?> getContainingPage() {
		return myContaineingEditingPage;
	}

	private void init(){
		setBackground(GF.UI.COLOR_WINDOW_BCK);
	}

	@Override
	public void setValueName(String name){
		valueName = name;
	}

	@Override
	public String getValueName(){
		return valueName;
	}

}
