/*
 * A non-editable text line that fronts a SelectWindow for picking several values. Clicking the
 * line opens the window. Values that are set or read pass through the window's selection editor as
 * key strings rather than through the displayed text. The constructor registers the line with the
 * window as its result line, then sets up editing and the mouse listener.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.SelectWindowEditor;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.dydata.UIStringValue;
import com.cyvitia.common.transport.ObjectWithKey;
import com.cyvitia.drp.clients.utils.SelectWindow;

import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * 多选文件的管理
 */
@SuppressWarnings("unchecked")
public class MultipleSelectionUnderLine<T extends Serializable, V extends Serializable> extends TextInputLine {
	private AsynMouseEventListener ml;
	private final SelectWindow<T, V> theSelectWindow;
	private static final long serialVersionUID = 20101019L;

	public MultipleSelectionUnderLine(final SelectWindow<T, V> theSelectWindow_) {
		theSelectWindow = theSelectWindow_;
		theSelectWindow.setSelectedResultLine(this);
		init();
	}

	public String getSelectedKeyValues() {
		return theSelectWindow.getSelectionEditor().getSelectedKeyValues();
	}

	@Override
	public void setEnabled(final boolean b) {
		super.setEnabled(b);
		theSelectWindow.setEnabled(b);
	}

	@Override
	public void setText(final String text) {
		super.setText(text);
	}

	@Override
	public void setValue(final Object v_) {
		// null clears the editor's selected keys. Any other value becomes a key string: an
		// ObjectWithKey supplies its own, and anything else uses String.valueOf, so an Integer 42
		// becomes "42".
		if (v_ == null) {
			setKeyValues(null);
		} else {
			final String keyStringValue;
			if (v_ instanceof ObjectWithKey) {
				keyStringValue = ((ObjectWithKey) v_).getKeyStringValue();
			} else {
				keyStringValue = String.valueOf(v_);
			}
			setKeyValues(keyStringValue);
		}
		super.setValue(v_);
	}

	@Override
	public UIComponentValue getValue() {
		// The value comes from the editor's selected keys, not from the shown text, so it matches
		// the last setKeyValues call.
		return new UIStringValue(theSelectWindow.getSelectionEditor().getSelectedKeyValues());
	}

	// 获取new值
	@Override
	protected String getNewValue() {
		final String rtn = getSelectedKeyValues();// 新值
		return rtn;
	}

	@Override
	public void setTextTriggeredValueChanged(final String txt) {
		// 与 setValue()方法 不一样, 这个方法调用后会触发 change事件
		setKeyValues(txt);
		// The incoming text is used as key values. The text actually shown is the editor's value
		// through toString, or an empty string when the editor has no value.
		final Object selectedValue = theSelectWindow.getSelectionEditor().getValue();
		final String display;
		if (selectedValue == null) {
			display = "";
		} else {
			display = selectedValue.toString();
		}
		super.setTextTriggeredValueChanged(display);
	}

	// 以下是文框的一些操作
	public void setKeyValues(final String value_) {
		final SelectWindowEditor editor = theSelectWindow.getSelectionEditor();
		editor.setSelectedKeyValues(value_);
	}

	public SelectWindow<T, V> getSelectWindow() {
		return theSelectWindow;
	}

	private void init() {
		this.setEditable(false);
		this.addMouseListener(getDefaultMouseListener());
	}

	private AsynMouseEventListener getDefaultMouseListener() {
		// The listener is built once and reused. Its prepareAction makes the select window
		// visible.
		if (ml == null) {
			ml = new AsynMouseEventListener() {
				@Override
				public boolean prepareAction(MouseEvent e) {
					theSelectWindow.setVisible(true);
					return false;
				}
			};
		}
		return ml;
	}
}
