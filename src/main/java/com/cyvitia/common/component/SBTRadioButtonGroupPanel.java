/*
 * A panel that holds a ButtonGroup of SBTRadioButtons and acts as a single value component. Its
 * value is the KeyedValue of the selected button. addRadioButton creates each button with an
 * action listener. On a click, that listener selects by the button's key, fires a value-changed
 * event if the string form differs from oldValue, and then stores it. initValue selects buttons
 * whose key matches the value, ignoring case, and records oldValue only while the containing page
 * is loading. The layout methods walk the group's buttons, so they come after the buttons are
 * added.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

public class SBTRadioButtonGroupPanel extends SBTSimplePanel implements ValueChangedComponent {

	/**自己所在的编辑框*/
	private DyDataEditingPage<?> myContaineingEditingPage;

	private boolean isRequired = false;

	private final SBTButtonGroup buttonGroup;

	/**
	 * One check box shared by every addSBTCheckBox call; later calls relabel and rename this same
	 * instance.
	 */
	private final SBTCheckBoxOne SBTCheckBox = new SBTCheckBoxOne();

	/**
	 * String form of the last recorded value; null until a load or a click sets it, and
	 * isValueChanged compares it with String.valueOf(getValue()).
	 */
	private String oldValue;

	private ArrayList<ValueChangedListener> valueChangedListeners;

	private static final long serialVersionUID = 20101112L;

	/**
	 * <p>subclass easily to determine which value name its value will be put into</p>
	 * */
	private String valueName;

	public SBTRadioButtonGroupPanel(){
		buttonGroup = new SBTButtonGroup();
		init();
	}

	public void trimToSize(){
		buttonGroup.trimToSize();
	}

	/**<hr>按照GridBagLayout布局为默认布局,一行, 有Grid</hr>*/
	public void doDefaultLayout(){
		/*********** 设置布局器 ************/
		GridBagLayout gridbag_ = new GridBagLayout();
		this.setLayout(gridbag_);
		for(int i = 0; i < buttonGroup.getButtonCount(); i++ ){
			AbstractButton theButton = buttonGroup.getButton(i);

			// Each button gets an empty label before and after it; this variant passes 1 only for
			// the leading label, while doDefaultGridLayout passes 1 for all three.
			SBTUIManager.makeField(this, new SBTLabel(), gridbag_, 1);
			SBTUIManager.makeField(this, theButton, gridbag_, 0);
			SBTUIManager.makeField(this, new SBTLabel(), gridbag_, 0);
		}
	}

	/**<hr>按照GridBagLayout布局为默认布局,一行</hr>*/
	public void doDefaultGridLayout(){
		/*********** 设置布局器 ************/
		GridBagLayout gridbag_ = new GridBagLayout();
		this.setLayout(gridbag_);
		for(int i = 0; i < buttonGroup.getButtonCount(); i++ ){
			AbstractButton theButton = buttonGroup.getButton(i);

			SBTUIManager.makeField(this, new SBTLabel(), gridbag_, 1);
			SBTUIManager.makeField(this, theButton, gridbag_, 1);
			SBTUIManager.makeField(this, new SBTLabel(), gridbag_, 1);
		}
	}

	/**<hr>前两个按钮按固定间距排列的布局方式</hr>*/
	public void doNewLayout(){
		// Needs at least two buttons, since the list lookup at index 1 throws otherwise. Only the
		// first two are added, and the panel keeps its current layout manager.
		AbstractButton theButton1 = buttonGroup.getButton(0);
		AbstractButton theButton2 = buttonGroup.getButton(1);
		this.add(theButton1);
		this.add(Box.createRigidArea(new Dimension(195,35)));
		this.add(theButton2);
		this.add(Box.createRigidArea(new Dimension(110,35)));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public SBTRadioButton<Serializable> getSelectedRadioButton(){
		for(int i = 0; i < buttonGroup.getButtonCount(); i++ ){
			AbstractButton theButton = buttonGroup.getButton(i);
			if(theButton.isSelected()) {
				// Returns the first selected button in insertion order.
				return (SBTRadioButton)theButton;
			}
		}
		// Returns null when no button is selected.
		return null;
	}

	@SuppressWarnings("unchecked")
	public SBTRadioButton<String> getRadioButton(int index_){
		return (SBTRadioButton<String>)buttonGroup.getButton(index_);
	}

	@SuppressWarnings("unchecked")
	public SBTRadioButton<String> getRadioButtonByName(String buttonName){
		return (SBTRadioButton<String>)buttonGroup.getButtonByName(buttonName);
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
	public void setEnabled(boolean b){
		super.setEnabled(b);
		// buttonGroup is null if this runs from a superclass constructor, before the field is
		// assigned.
		if(buttonGroup != null){
			buttonGroup.setEnabled(b);
		}
	}

	/**
	 * @param radioButtonName_ showed Name of radio button
	 * @param buttonValue corresponding value
	 * */
	public SBTRadioButton<Serializable> addRadioButton(String radioButtonName_, Serializable buttonValue){
		SBTRadioButton<Serializable> btn = new SBTRadioButton<Serializable>(buttonValue, radioButtonName_);
		btn.setText(radioButtonName_);
		btn.setHorizontalAlignment(SwingConstants.LEFT);
		btn.addActionListener(new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				@SuppressWarnings("unchecked")
				SBTRadioButton<String> source = (SBTRadioButton<String>)e.getSource();
				// Routes the clicked button's key through setValue, so selection goes through the
				// same key matching as programmatic loads.
				setValue(source.getUserValue().getKeyValue());
				if(isValueChanged()){
					fireValueChangedEvent();
				}
				// Stores the same string form that isValueChanged compares, so a second click on
				// the same button fires nothing.
				oldValue = String.valueOf(getValue());
				return false;
			}

		});
		// Adds the button to the group only, not to this panel; the layout methods place the
		// group's buttons.
		buttonGroup.add(btn);
		return btn;
	}

	public void addSBTCheckBox(String text, String name){
		SBTCheckBox.setText(text);
		SBTCheckBox.setName(name);
		this.add(SBTCheckBox);
	}

	public boolean getSBTCheckBoxisSelected(){
		return SBTCheckBox.isSelected();
	}

	/**<hr>use setSelected(theButton.getModel(), true) instead of
	 * setSelected(theSelectedButton,true)</hr>*/
	public void setButtonSelectedByName(String buttonName){
		AbstractButton theSelectedButton = buttonGroup.getButtonByName(buttonName);
		// The name must match a button, because a null result from getButtonByName is dereferenced
		// here.
		buttonGroup.setSelected(theSelectedButton.getModel(), true);
	}

	public void setButtonSelectedByKeyValue(String selectedKeyValue){
		for(int i = 0; i < buttonGroup.getButtonCount(); i++ ){
			@SuppressWarnings("unchecked")
			SBTRadioButton<String> theButton = (SBTRadioButton<String>)buttonGroup.getButton(i);

			KeyedValue<String> theKeyedValue = theButton.getUserValue();
			// A null KeyedValue maps to "", and a null key maps to "null" through String.valueOf;
			// for example, key 2 gives "2".
			String key = "";

			if(theKeyedValue == null){
				key = "";
			}else{
				key = String.valueOf(theKeyedValue.getKeyValue());
			}
			// Every button is checked and case is ignored; if none matches, the current selection
			// stays. selectedKeyValue must not be null.
			if(selectedKeyValue.equalsIgnoreCase(key)){
				buttonGroup.setSelected(theButton.getModel(), true);
			}
		}
	}


	private void init(){
		setOpaque(false);
	}


	@Override
	public void addValueChangedListener(ValueChangedListener l) {
		if (valueChangedListeners == null) {
			valueChangedListeners = new ArrayList<ValueChangedListener>();
		}
		if (!valueChangedListeners.contains(l)) {
			valueChangedListeners.add(l);
		}
	}

	/**<hr>当控件数据发生变化事件时 ，可在页面开发时执行</hr>*/
	@Override
	public void fireValueChangedEvent() {

		// Only a list that was never created returns early; an empty list still builds the event
		// and notifies nobody.
		if (valueChangedListeners == null) {
			return;
		}

		ValueChangedEvent e_ = new ValueChangedEvent(this);
		UIComponentValue theValue = getValue();
		e_.setValue(theValue);
		// oldValue may still be null before any load or click, so the event's old string can be
		// null.
		e_.setOldValueString(oldValue);
		e_.setNewValueString(String.valueOf(theValue));
		e_.setProperty_name(getName());
		for (int i = 0; i < valueChangedListeners.size(); i++) {
			ValueChangedListener l = valueChangedListeners.get(i);
			l.processValueChangedEvent(e_);
		}
	}

	@Override
	public boolean isRequired() {
		return isRequired;
	}

	public boolean isValueChanged(){
		if(GF.equals(oldValue, String.valueOf(this.getValue()))){
			return false;
		}
		return true;
	}

	@Override
	public boolean isValueBlank() {
		return false;
	}

	@Override
	public void setRequired(boolean b) {
		isRequired = b;
	}

	@Override
	public void setValue(Object v_) {
		initValue(v_);
	}

	@Override
	public void initValue(Object v) {
		String stringValue = "";
		if(v instanceof SBTSelectionItem){
			// A selection item contributes its key's string form, for example key 3 gives "3";
			// that key must not be null. For any other input, null becomes "null", which selects a
			// button whose key is null.
			stringValue = ((SBTSelectionItem)v).getKeyValue().toString();
		}else{
			stringValue = String.valueOf(v);
		}
		setButtonSelectedByKeyValue(stringValue);

		DyDataEditingPage<?> editingPage = getContainingPage();
		// Values set while the page is loading become the baseline; values set by a click leave
		// the baseline to the listener in addRadioButton.
		if(editingPage != null && editingPage.getLoadingDataStatus()){
			oldValue = stringValue;
		}
	}

	@Override
	public KeyedValue<?> getValue() {
		SBTRadioButton<Serializable> theSelectedButton = getSelectedRadioButton();
		if(theSelectedButton == null){
			// Null when no button is selected; fireValueChangedEvent then reports the new string
			// as "null".
			return null;
		}
		KeyedValue<Serializable> keyedValue = theSelectedButton.getUserValue();
		return keyedValue;
	}

	@Override
	public void setContainingPage(DyDataEditingPage<?> page) {
		myContaineingEditingPage = page;
	}

	@Override
	public DyDataEditingPage<?> getContainingPage() {
		return myContaineingEditingPage;
	}

	@Override
	public void setValueName(String name){
		valueName = name;
	}

	@Override
	public String getValueName(){
		return valueName;
	}

	private static class SBTButtonGroup extends ButtonGroup{

		private static final long serialVersionUID = 20101112L;

		public SBTButtonGroup(){

		}

		public void setEnabled(boolean b){
			// buttons is the protected list inherited from ButtonGroup.
			if(buttons != null){
				for(int i = 0; i < buttons.size(); i++){
					AbstractButton theButton = buttons.get(i);
					theButton.setEnabled(b);
				}
			}
		}

		public AbstractButton getButton(int index_){
			AbstractButton theButton = buttons.get(index_);
			return theButton;
		}

		public void trimToSize(){
			buttons.trimToSize();
		}

		public AbstractButton getButtonByName(String name_){
			AbstractButton rtn = null;
			for(int i = 0; i < buttons.size(); i++ ){
				AbstractButton theButton = buttons.get(i);
				// Every button needs a non-null name; SBTRadioButton sets its name to its caption
				// at construction.
				if(theButton.getName().equals(name_)){
					rtn = theButton;
					break;
				}
			}
			return rtn;
		}

	}

	private static class SBTCheckBoxOne extends SBTCheckBox{

		private static final long serialVersionUID = 20120612L;

		public SBTCheckBoxOne() {

		}
	}

}
