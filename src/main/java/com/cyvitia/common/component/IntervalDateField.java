/*
 * Combines two DateField children into one editor for a date interval, exposed as an IntervalDates
 * value. getValue reads both children on every call and caches the result in value, while
 * initValue and setValue push a given interval down into the children. isValueBlank looks only at
 * that cached value, so it reflects the last getValue or initValue call rather than what the
 * children currently show. Listeners added through addValueChangedListener receive an event each
 * time fireValueChangedEvent runs; nothing in this class calls it itself.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.transport.IntervalDates;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;

public final class IntervalDateField extends SBTClientPanel implements ValueChangedComponent,SBTComponentMoving{
	private DyDataEditingPage<?> myContaineingEditingPage;
	private DateField fromField;
	private DateField toField;
	private ArrayList<ValueChangedListener> valueChangedListeners;
	private IntervalDates value ;
	private boolean isRequired=false;
	private static final long serialVersionUID = 20100328L;
	private String valueName;

	public IntervalDateField(){
		init();
	}

	private void init(){
		// Both children exist from construction on, so setName, getValue and initValue can reach
		// them whether or not initComponents has run yet.
		fromField = new DateField(1);
		toField = new DateField(2);

	}

	@Override
	protected void initComponents() {
		// 组件初始化
		setOpaque(false);
		// With a non-zero row count GridLayout derives the columns itself: (2 components + 2 rows
		// - 1) / 2 = 1 column, so fromField sits above toField.
		setLayout(new GridLayout(2,2));
		add(fromField);
		add(toField);
	}

	/*
	 * @see com.cyvitia.common.component.SBTComponentWithPanel#isDataReady()
	 */
	@Override
	public boolean isDataReady() {
		// No preparation step is needed before the value can be read, so readiness is always
		// reported.
		return true;
	}


	@Override
	public boolean isRequired() {
		return isRequired ;
	}

	@Override
	public void setRequired(boolean b){isRequired=b;}

	@Override
	public void addValueChangedListener(ValueChangedListener l) {
		// The list is created on first registration, and the contains check means adding the same
		// listener twice registers it once.
		if(valueChangedListeners==null) valueChangedListeners=new ArrayList<ValueChangedListener>(2);
		if(!valueChangedListeners.contains(l)) valueChangedListeners.add(l);

	}

	@Override
	public void fireValueChangedEvent() {
		if(valueChangedListeners==null || valueChangedListeners.size()==0)
			return;
		// One event object is shared by all listeners, delivered in registration order.
		ValueChangedEvent e_ = new ValueChangedEvent(this);
		for (int i = 0; i < valueChangedListeners.size(); i++) {
			ValueChangedListener l = valueChangedListeners.get(i);
			l.processValueChangedEvent(e_);
		}
	}

	@Override
	public IntervalDates getValue() {
		long toTime;
		SBTDate toDate = toField.getDate();
		if (toDate != null) {
			toTime = toDate.getTime();
		} else {
			// An empty date is encoded as Long.MIN_VALUE; with only a from date set the result is
			// IntervalDates(fromTime, Long.MIN_VALUE), and with neither set both ends are
			// Long.MIN_VALUE.
			toTime = Long.MIN_VALUE;
		}
		long fromTime;
		SBTDate fromDate = fromField.getDate();
		if (fromDate != null) {
			fromTime = fromDate.getTime();
		} else {
			fromTime = Long.MIN_VALUE;
		}
		// A new object replaces the cache on every call, overwriting any interval passed earlier
		// to initValue.
		value = new IntervalDates(fromTime, toTime);
		return value;
	}

	@Override
	public void setValue(Object v) {
		initValue(v);
	}

	/**
	 * Null clears both fields and the cached value; a value of any other type is
	 * logged and ignored, changing no field.
	 */
	@Override
	public void initValue(Object v) {
		if (v == null) {
			value = null;
			toField.setValue(null);
			fromField.setValue(null);
		} else if (v instanceof IntervalDates) {
			value = (IntervalDates) v;
			toField.setValue(value
					.getToDate());
			fromField.setValue(value.getFromDate());
		}else{
			Exception e = new Exception("value应该是IntervalDates类,但它是"+v.getClass().getName());
			GF.logMesg(e);
		}

	}



	@Override
	public void setContainingPage(DyDataEditingPage<?> page) {
		myContaineingEditingPage=page;

	}

	@Override
	public DyDataEditingPage<?> getContainingPage() {

		return myContaineingEditingPage;
	}

	@Override
	public void setName(String name) {
		// The children get derived names, so a panel named "period" has children "period_from" and
		// "period_to".
		fromField.setName(name + "_from");
		toField.setName(name + "_to");
		super.setName(name);
	}

	/**
	 * @return Returns the fromField.
	 */
	public DateField getFromDateField() {
		return fromField;
	}

	/**
	 * @return Returns the toField.
	 */
	public DateField getToDateField() {
		return toField;
	}



	/*
	 * @see com.cyvitia.common.component.SBTComponentWithPanel#isValueBlank()
	 */
	@Override
	public boolean isValueBlank() {
		// Before any getValue or initValue call the cache is null, which counts as blank.
		if(value==null)return true;
		return value.isValueBlank();
	}

	@Override
	public Component getDownFocusableComponent() {
		// No directional focus neighbours are kept: the four getters return null and the four
		// setters discard their argument.
		return null;
	}

	@Override
	public Component getLeftFocusableComponent() {
		return null;
	}

	@Override
	public Component getRightFocusableComponent() {
		return null;
	}

	@Override
	public Component getUpFocusableComponent() {
		return null;
	}

	@Override
	public void setDownFocusableComponent(Component component) {
	}

	@Override
	public void setLeftFocusableComponent(Component component) {
	}

	@Override
	public void setRightFocusableComponent(Component component) {
	}

	@Override
	public void setUpFocusableComponent(Component component) {
	}


	/** 设定此给件对应的valueName
	 *
	 * @see com.cyvitia.common.component.SBTComponentMoving#setValueName(java.lang.String)
	 */
	@Override
	public void setValueName(String name) {
		// Only stored here and handed back by getValueName.
		valueName = name;

	}

	/**
	 * @see com.cyvitia.common.component.SBTComponentMoving#getValueName()
	 */
	@Override
	public String getValueName(){
		return valueName;
	}

}
