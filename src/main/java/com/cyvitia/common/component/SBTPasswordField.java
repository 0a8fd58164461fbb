/*
 * A password field that joins the editing-page value protocol: it draws itself as a transparent
 * underlined field, attaches one cached key listener, and reports text changes to its listeners.
 * setText and initValue record the text as the baseline in oldValue. A later fireValueChangedEvent
 * notifies listeners only when the current text differs from that baseline, and then makes the new
 * text the baseline. getValue wraps the current text in a new UIStringValue on each call.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.UIStringValue;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.text.Document;

public class SBTPasswordField extends JPasswordField implements ValueChangedComponent {

	/**
	 * Baseline that fireValueChangedEvent compares against; starts empty and is replaced by
	 * setText and by each change that is fired.
	 */
	protected String oldValue = "";
	protected AsynKeyEventListener defaultKeyListener;
	/**自己所在的编辑框*/
	private DyDataEditingPage<?> myContaineingEditingPage;
	private boolean isRequired = true;
	/**
	 * Listeners in registration order; addValueChangedListener skips any listener already present
	 * by equals, so each listener hears a change once.
	 */
	private final ArrayList<ValueChangedListener> valueChangedListeners = new ArrayList<ValueChangedListener>();

	private static final String UIClassID = "BasicPasswordFieldUI";

	private static final long serialVersionUID = 20090428L;

	private String valueName;

	/*
	 * 在类初始化时注册一次UI类,初始化实例时不再注册UI类.
	 */
	static {
		// Maps the key returned by getUIClassID to the basic password field UI; this runs once
		// when the class loads, before any instance asks UIManager for its delegate.
		UIManager.put(UIClassID, BasicPasswordFieldUI.class.getName());
	}

	public SBTPasswordField() {
		super();
		init();
	}

	public SBTPasswordField(Document doc, String txt, int columns) {
		super(doc, txt, columns);
		init();
	}

	public SBTPasswordField(int columns) {
		super(columns);
		init();
	}

	public SBTPasswordField(String text, int columns) {
		super(text, columns);
		init();
	}

	public SBTPasswordField(String text) {
		super(text);
		init();
	}

	private void init() {
		setOpaque(false);
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, GF.UI.COLOR_UNDERLINE));
		setSelectionColor(GF.UI.COLOR_TEXT_SELECTION_BCK);
		setSelectedTextColor(GF.UI.COLOR_TEXT_SELECTION_FORE);
		// Goes through the lazy getter so that removeDefaultListeners and installDefaultListeners
		// later act on this same listener instance.
		addKeyListener(getDefaultKeyListener());
	}

	public void removeDefaultListeners(){
		removeKeyListener(getDefaultKeyListener());
	}

	public void installDefaultListeners(){
		addKeyListener(getDefaultKeyListener());
	}

	/**
	 * 是否是单一数据项（单一数据项就是在页面上的UI显示只有一组,比如一个radiobuttongroup算是一个
	 * 单一数据项而一个普通的表格编辑框ided算是多个数据项）<br>
	 * 因为像SBTScrollPane是一个上层JScrollpane，虽只有一个在UI上,但底下有一个表格编辑框 ,在设置
	 * dirtyFieldnames属性时要分开处理（因为有些值为空是本来就有的,比如一个表格编辑框其中有一行没值,
	 * 这并不是脏数据,要是整个表格编辑框给放到dirtyFieldnames就错了,dirtryFieldnames应该是只要针对
	 * 包含在表格编辑框里面的数据项给放进去就行了）.
	 */
	@Override
	public boolean isDataReady(){
		return true;
	}

	/**
	 * 检查数据项其含值是否为空
	 * @return 如果为空返回true
	 */
	@Override
	public boolean isValueBlank() {
		return GF.isBlank(getValue());
	}

	@Override
	public boolean isRequired() {
		return isRequired;
	}

	@Override
	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}


	@Override
	public String getUIClassID() {
		//返回所注册的UI的key,参见UIManager
		return UIClassID;
	}


	@Override
	public void addValueChangedListener(ValueChangedListener l) {
		if (!valueChangedListeners.contains(l)) {
			valueChangedListeners.add(l);
		}
	}



	/**
	 * 发出数据变化事件<br>
	 * 当前值与上次记录的值不同时通知监听器，并记下新值
	 */
	@Override
	public void fireValueChangedEvent() {
		// Null text counts as empty, so an empty field compared with the initial empty baseline
		// reports no change.
		String newValue_ = getValue().getValue();
		if (newValue_ == null) {
			newValue_ = "";
		}
		String oldValue = getOldValue();

		// Example: baseline "abc", text now "abcd", so listeners get old "abc" and new "abcd", and
		// the baseline becomes "abcd"; a second call with no edit fires nothing.
		if (!newValue_.equals(oldValue)) {
			ValueChangedEvent e_ = new ValueChangedEvent(this);
			e_.setProperty_name(getName());
			e_.setOldValueString(oldValue);
			e_.setNewValueString(newValue_);
			e_.setValue(newValue_);
			for (int i = 0; i < valueChangedListeners.size(); i++) {
				ValueChangedListener l_ = valueChangedListeners.get(i);
				l_.processValueChangedEvent(e_);
			}
			this.oldValue = newValue_;
		}
	}

	@Override
	public void setText(String txt) {
		super.setText(txt);
		// Recording here makes programmatic loads the baseline rather than a change; if txt is
		// null, a later fire with empty text compares "" with null and does notify.
		oldValue = txt;
	}

	@Override
	public UIStringValue getValue() {
		return new UIStringValue(this.getText());
	}

	@Override
	public void setValue(Object v_) {
		initValue(v_);
	}

	@Override
	public void initValue(Object v_) {
		// Null becomes empty text and anything else goes through toString; setText then records
		// the result as the baseline.
		String txt = "";
		if (v_ == null) {
			txt = "";
		}else {
			txt = v_.toString();
		}
		this.setText(txt);
	}

	private String getOldValue() {
		return oldValue;
	}

	@Override
	public void setContainingPage(DyDataEditingPage<?> page) {
		myContaineingEditingPage = page;
	}

	@Override
	public DyDataEditingPage<?> getContainingPage() {
		return myContaineingEditingPage;
	}

	protected AsynKeyEventListener getDefaultKeyListener() {
		if(defaultKeyListener == null){
			// Created on first use and kept, so the instance that is added is the one that is
			// removed.
			defaultKeyListener = new SBTTextFieldWrapper.SBTTextFieldWrapperKeyListener(this);
		}
		return defaultKeyListener;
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
