/*
 * Read-only label that shows a money amount and stores it as a UIAmountValue. The constructors,
 * setValue and setText all lead to initValue, which turns anything but a UIAmountValue into an
 * Amount wrapped in a new UIAmountValue. An empty text is shown when that value is blank. The
 * value-changed listener methods have empty bodies, so registered listeners are never called.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.UIAmountValue;
import com.cyvitia.common.dydata.UIStringValue;
import com.cyvitia.common.dydata.ValueChangedListener;

public class AmountLabel extends SBTLabel implements ValueChangedComponent {

    public AmountLabel() {
        this(null);
    }
    
    public AmountLabel(Amount a_) {
        setValue(a_);
    }

    /**
     * Reports ready at all times; the constructor has already stored a value, a zero Amount when
     * given null.
     */
    public boolean isDataReady() {
        return true;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void addValueChangedListener(ValueChangedListener l) {
    }

    public void fireValueChangedEvent() {
    }

    public UIAmountValue getValue() {
        return value;
    }
    
    public void setValue(Object v) {
        initValue(v);
    }

    public void initValue(Object v) {
        // Any other type prints a stack trace and returns, leaving the previous value and text
        // unchanged.
        if (v!=null && !(v instanceof Float) && !(v instanceof Amount) && !(v instanceof UIAmountValue)&& !(v instanceof String) && !(v instanceof UIStringValue)) {
            Exception e = new Exception("v 必需是Amount或Float或String或UIAmountValue实例，而现在是" + v+"@"+v.getClass().getName() + " for AmountLabel "+ getName());
            e.printStackTrace();
            return;
        }
        
        // A UIAmountValue is stored as is and the displayed text is refreshed from it.
        if (v instanceof UIAmountValue) {
            value = (UIAmountValue)v;
            if (value.isValueBlank())
                super.setText("");
            else
                super.setText(value.toString());
        } else {
        	Amount avalue;
        	// null is stored as a zero Amount, not as an absent value.
        	if (v == null) {
        		avalue = new Amount(0.0f);
        	} else if (v instanceof Amount) {
                avalue = (Amount)v;
            } else if (v instanceof Float) {
                avalue = new Amount((Float)v);
            } else {
                // String and UIStringValue go through toString into the Amount text constructor.
                avalue = new Amount(v.toString());
            }
            value = new UIAmountValue(avalue);
            if (value.isValueBlank())
                super.setText("");
            else if (v instanceof Qty) {
            	super.setText(v.toString());
            } else {
                super.setText(value.toString()); 
            }
        }
    }

    public boolean isValueBlank() {
        return GF.isBlank(getValue());
    }
    
    /**
     * Text set from outside is parsed into an Amount rather than shown directly.
     */
    public void setText(String text) {
        setValue(new Amount(text));
    }
    
    private UIAmountValue value;
    private boolean isRequired = false;
    /**
     * Stored for callers through the accessors below; this class does not use it itself.
     */
    private DyDataEditingPage<?> myContaineingEditingPage;

    public void setContainingPage(DyDataEditingPage<?> page) {
        myContaineingEditingPage = page;
    }

    public DyDataEditingPage<?> getContainingPage() {
        return myContaineingEditingPage;
    }
    
    private String valueName;
    public void setValueName(String name) {
    	valueName = name;
    }
    
    public String getValueName() {
    	return valueName;
    }

	private static final long serialVersionUID = 20100325L;

}
