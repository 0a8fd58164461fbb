/*
 * A checkbox that serves as a value-editing component: values passed to setValue or initValue are
 * turned into a boolean and applied without notifying anyone. Selection changes that do not come
 * through initValue reach the registered ValueChangedListeners through an item listener installed
 * by init. The toFireValueChangedEvent flag is what keeps the two paths apart. getValue wraps the
 * current selection in a UIBooleanValue.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.UIBooleanValue;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JCheckBox;

public class SBTCheckBox extends JCheckBox implements ValueChangedComponent{
	
	private DyDataEditingPage<?> myContaineingEditingPage;
	private ArrayList<ValueChangedListener> valueChangedListeners;
	private Serializable key;
	/**
	 * Used by initValue when it is given null; stays null until setDefaultValue is called or until
	 * a null value arrives with no default set.
	 */
	private Boolean defaultValue;
	private boolean isRequired=false;
	/**
	 * Cleared by initValue only while it calls setSelected, so fireValueChangedEvent returns early
	 * for that change.
	 */
	private boolean toFireValueChangedEvent=true;
	private static final long serialVersionUID = 20080219L;
	private String valueName;
	@Override
	public boolean isDataReady()
	{
		return true;
	}
	@Override
	public void addItemListener(ItemListener l)
	{
		// Listeners are compared by identity, so adding the same instance twice still calls it
		// once per change.
		boolean hasAlreadyContained=containsItemListener(l);
		if (!hasAlreadyContained)
		{
			super.addItemListener(l);
		}
	}
	private boolean containsItemListener(ItemListener l)
	{
		boolean rtn=false;
		ItemListener[] itemListeners=this.getItemListeners();
		if((itemListeners==null)||(itemListeners.length==0))
		{
			rtn=false;
		}
		else
		{
			for (int i=0;i<itemListeners.length;i++)
			{
				ItemListener anItemListner=itemListeners[i];
				if (anItemListner==l)
				{
					rtn=true;
					break;
				}
			}
		}
		return rtn;
	}
	@Override
	public boolean isRequired() {
		return isRequired;
	}
	@Override
	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}
	public SBTCheckBox() {
		super();
		init();

	}

	public SBTCheckBox(String s_) {
		super(s_);
		// The label also becomes the component name, which fireValueChangedEvent reports as the
		// property name.
		this.setName(s_);
		init();
	}
	
	public SBTCheckBox(Serializable key_,String s_) {
		super(s_);
		this.setName(s_);
		this.setKey(key_);
		init();
	}
	public void setKey(Serializable key_)
	{
		this.key=key_;
	}
	public Serializable getKey()
	{
		return this.key;
	}
	public boolean getDefaultValue()
	{
		return this.defaultValue;
	}
	public void setDefaultValue(boolean defaultValue)
	{
		this.defaultValue=defaultValue;
	}
	@Override
	public void setValue(Object v)
	{
		this.initValue(v);
	}
	@Override
	public void initValue(Object value_) {
		// A String is true only when, trimmed, it equals "true" ignoring case, so " TRUE " gives
		// true and "yes" gives false. Null falls back to defaultValue. Any other object goes
		// through String.valueOf and parseBoolean, so Boolean.TRUE gives true.
		Boolean bValue;
		if (value_ instanceof String)
		{
			String v_=((String)value_).trim();
			if (v_.compareToIgnoreCase("true")==0)
			{
				bValue=new Boolean(true);
			}
			else
			{
				bValue=new Boolean(false);
			}
		}
		else
		{
			if (value_==null)
			{
				if (this.defaultValue==null)
				{
					// With no default set, this prints a stack trace naming the box and stores
					// false, so later null values use false without a trace.
					Exception e=new Exception(this.getName()+"--这个选择框没有定义默认值");
					e.printStackTrace();
					this.defaultValue=new Boolean(false);
				}
				bValue=this.defaultValue;
			}
			else 
			{
				bValue=Boolean.parseBoolean(String.valueOf(value_));
			}
		}
		// Swing delivers the item event from setSelected synchronously, so the flag must be
		// cleared before the call and restored after it.
		toFireValueChangedEvent=false;
		this.setSelected(bValue);
		toFireValueChangedEvent=true;
	}

	@Override
	public UIBooleanValue getValue() {

		return new UIBooleanValue(new Boolean(this.isSelected()));
	}
	private void init() {
		this.setBackground(GF.UI.COLOR_WINDOW_BCK);
		// Every selection change, from a user or from code, reaches fireValueChangedEvent.
		this.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				SBTCheckBox.this.fireValueChangedEvent();
			}});
	}
	@Override
	public void addValueChangedListener(ValueChangedListener l) {
		// The list is created on first use; a listener already present by equals is not added
		// again.
		if (this.valueChangedListeners==null)
		{
			this.valueChangedListeners=new ArrayList<ValueChangedListener>();
		}
		if (!this.valueChangedListeners.contains(l))
		{
			this.valueChangedListeners.add(l);
		}
	}
	@Override
	public void fireValueChangedEvent() {
		if (!this.toFireValueChangedEvent)
		{
			return;
		}
		if ((this.valueChangedListeners!=null)&&(!this.valueChangedListeners.isEmpty()))
		{
			boolean newValue=this.isSelected();
			// An item event here means the state flipped, so the old value is taken as the
			// negation; for example, checking the box gives old "false" and new "true".
			boolean oldValue=(!newValue);
			ValueChangedEvent e_=new ValueChangedEvent(this);
			e_.setValue(newValue);
			e_.setOldValueString(String.valueOf(oldValue));
			e_.setNewValueString(String.valueOf(newValue));
			e_.setProperty_name(this.getName());
			// Listeners run in registration order on the thread that changed the selection.
			for (int i=0;i<this.valueChangedListeners.size();i++)
			{
				ValueChangedListener l_=this.valueChangedListeners.get(i);
				l_.processValueChangedEvent(e_);
			}
		}
		
	}
	@Override
	public boolean isValueBlank() {
		return false;
	}
	@Override
	public void setContainingPage(DyDataEditingPage<?> page) {
		this.myContaineingEditingPage=page;
	}
	@Override
	public DyDataEditingPage<?> getContainingPage() {
		return this.myContaineingEditingPage;
	}
	@Override
	public void setValueName(String name) {
		this.valueName=name;
	}
	@Override
	public String getValueName() {
		return this.valueName;
	}

}
