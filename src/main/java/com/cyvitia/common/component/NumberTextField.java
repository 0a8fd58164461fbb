/*
 * Text field that accepts only numbers: a key listener rejects typed characters that break the
 * number format, beeping and consuming them, unless they were added as escape characters. Values
 * are written through setValue overloads, float and int being formatted with getPattern, and read
 * back by parsing the text as double or int.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class NumberTextField extends SBTTextFieldWrapper implements NumericalComponent {
    
    public NumberTextField(String s_) {
        this.setText(s_);
        init();
    }

    public NumberTextField(int length_) {
        super(length_);
        init();
    }

    public NumberTextField() {
        init();
    }

    private void init() {
        this.showCalcBtn(true);
    }

    /**
     * Six decimal places are used whenever a float or int is written through setValue.
     */
    protected java.lang.String getPattern() {
        return "0.000000";
    }

    public java.lang.String toString() {
        return getText();
    }

    public boolean validate(java.lang.String s) {
        boolean legal = true;
        // isOnlyInt is false in this class, so decimals pass; a subclass overriding it limits the
        // text to integers.
        if (this.isOnlyInt()) {
            legal = GF.isInteger(s);
        } else {
            legal = GF.isNumerical(s);
        }
        return legal;
    }

    @Override
    protected Float getEmptyValue() {
        return 0.0F;
    }

    public void setValue(float value_) {
        super.setText(GF.convertFloat2String(value_, getPattern()));
    }

    public double realValue() {
        java.lang.String text = getText();
        return GF.parseDouble(text);
    }

    public int intValue() {
        java.lang.String text = getText();
        return GF.parseInt(text);
    }

    @Override
    public void setValue(Object value_) {
        // Null clears the field rather than writing the text "null".
        if (value_ == null) {
            this.setText("");
        } else {
            this.setText(value_.toString());
        }
    }

    @Override
    public void setText(java.lang.String s_) {
        super.setText(s_);
    }

    public void setValue(int value_) {
        // Int values go through the float overload so they get the same six-decimal formatting.
        this.setValue((float) value_);
    }

    public void addEscapeChar(char c) {
        // Duplicate characters are ignored, so each escape character is stored once.
        if (!escapeCharList.contains(c)) {
            escapeCharList.add(Character.valueOf(c));
        }
    }

    public boolean removeEscapeChar(char c) {
        // Character.valueOf forces the remove(Object) overload; a bare char would widen to int and
        // remove by index instead.
        return escapeCharList.remove(Character.valueOf(c));
    }

    public boolean isOnlyInt() {
        return false;
    }

    private ArrayList<Character> escapeCharList = new ArrayList<Character>();
    private static final long serialVersionUID = 200802121L;

    protected AsynKeyEventListener getDefaultKeyListener() {
        if (defaultKeyListener == null) {
            // Built once and reused; isOnlyInt is read on every key so the check follows the
            // current setting.
            defaultKeyListener = new SBTTextFieldWrapperKeyListener(this) {
                protected final boolean prepareKeyTyped(KeyEvent e) {
                    super.prepareKeyTyped(e);
                    if (!hasValidNumberFormat(e, NumberTextField.this.isOnlyInt(), escapeCharList)) {
                        GF.beep();
                        e.consume();
                    }
                    return false;
                }
            };
        }
        return defaultKeyListener;
    }
}
