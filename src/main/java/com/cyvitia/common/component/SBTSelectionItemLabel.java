/*
 * Label that shows a selection item's display text and serves as a value component on editing
 * pages. initValue stores and shows a value without notifying anyone, and setValue does the same
 * and then fires listeners. Setting text from outside drops the stored item unless the text
 * matches its display; getValue then builds a fresh item from the trimmed text. While the label is
 * required, isDataReady is false for as long as the value is blank.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 显示一个选择项的标签：值为选择项，显示其显示串。
 * 只设置了文字时，值为键值与显示串都是该文字的选择项。
 */
public class SBTSelectionItemLabel extends SBTLabel implements ValueChangedComponent {

	private StringAccessedInterface value;

	private boolean isRequired = false;

	private DyDataEditingPage<?> myContainingEditingPage;

	private String valueName;

	private ArrayList<ValueChangedListener> valueChangedListeners;

	private static final long serialVersionUID = 20100801L;

	public SBTSelectionItemLabel() {
		super();
	}

	public SBTSelectionItemLabel(String text) {
		super(text);
	}

	/**
	 * 把非选择项的值转成选择项
	 */
	protected StringAccessedInterface makeSelectionItem(Object v) {
		// A null value clears the label.
		if (v == null) {
			return null;
		}
		if (v instanceof StringAccessedInterface) {
			return (StringAccessedInterface) v;
		}
		// Values that are not Serializable are keyed by their string; the display is always
		// String.valueOf(v).
		Serializable key_ = (v instanceof Serializable) ? (Serializable) v : String.valueOf(v);
		return new SBTSelectionItem(key_, String.valueOf(v));
	}

	/**
	 * 只设置文字：文字不是原来选择项的显示串时，清除原来的选择项
	 */
	@Override
	public void setText(String text) {
		// Happens when the text is not the stored item's display.
		if (value != null && !GF.isSameObject(text, value.getDisplay())) {
			value = null;
		}
		super.setText(text);
	}

	private void showValue() {
		String display_ = (value == null) ? "" : value.getDisplay();
		// Calls super.setText so this class's own setText override does not clear the item it is
		// showing.
		super.setText(display_ == null ? "" : display_);
	}

	@Override
	public StringAccessedInterface getValue() {
		if (value == null) {
			String text_ = getText();
			if (GF.isBlank(text_)) {
				return null;
			}
			// Text "  abc " yields an item with key and display "abc"; a new item is made on each
			// call.
			return new SBTSelectionItem(text_.trim(), text_.trim());
		}
		return value;
	}

	@Override
	public void setValue(Object v) {
		initValue(v);
		fireValueChangedEvent();
	}

	@Override
	public void initValue(Object v) {
		value = makeSelectionItem(v);
		showValue();
	}

	@Override
	public boolean isValueBlank() {
		StringAccessedInterface v_ = getValue();
		if (v_ == null) {
			return true;
		}
		// Items that decide for themselves count a key of -1 as blank; other items are blank only
		// by their key.
		if (v_ instanceof KeyAccessed.KeyAccessedInterface) {
			return ((KeyAccessed.KeyAccessedInterface) v_).isValueBlank();
		}
		return GF.isBlank(v_.getKeyValue());
	}

	@Override
	public void addValueChangedListener(ValueChangedListener l) {
		if (valueChangedListeners == null) {
			valueChangedListeners = new ArrayList<ValueChangedListener>();
		}
		// A listener is registered only once, however often it is added.
		if (!valueChangedListeners.contains(l)) {
			valueChangedListeners.add(l);
		}
	}

	@Override
	public void fireValueChangedEvent() {
		// No event is built when nobody is listening.
		if ((valueChangedListeners != null) && (!valueChangedListeners.isEmpty())) {
			StringAccessedInterface v_ = getValue();
			ValueChangedEvent e_ = new ValueChangedEvent(this);
			e_.setValue(v_);
			// The new value string is the item's key, not its display.
			e_.setNewValueString(v_ == null ? null : KeyAccessed.getKeyString(v_));
			e_.setProperty_name(getName());
			for (int i = 0; i < valueChangedListeners.size(); i++) {
				// Listeners are called in the order they were added.
				valueChangedListeners.get(i).processValueChangedEvent(e_);
			}
		}
	}

	@Override
	public boolean isDataReady() {
		// A label that is not required is always ready.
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
