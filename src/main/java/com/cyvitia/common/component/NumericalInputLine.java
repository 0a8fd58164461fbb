/*
 * Numeric input line built on TextInputLine, with the same format checks and value methods as
 * NumberTextField. Input counts as finished when Enter is pressed or focus is lost, and
 * onFinishInput then writes the current text back through setText. setValue with an object fires a
 * value-changed event after updating the text.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynFocusEventListener;
import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class NumericalInputLine extends TextInputLine implements NumericalComponent {
    
    public NumericalInputLine(String s_) {
        super(s_);
        init();
    }

    public NumericalInputLine(int length_) {
        super(length_);
        init();
    }

    public NumericalInputLine(String text, int length) {
        super(text, length);
        init();
    }

    public NumericalInputLine() {
        init();
    }

    private void init() {
        this.showCalcBtn(true);
    }

    /**
     * Writing the text back through this.setText runs any processing that setText does, on what
     * the user typed.
     */
    protected void onFinishInput() {
        java.lang.String text = super.getText();
        this.setText(text);
    }

    @Override
    protected Float getEmptyValue() {
        return 0.0F;
    }

    /**
     * Writes through super.setText and fires no value-changed event, unlike setValue with an
     * object.
     */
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
        if (value_ == null) {
            this.setText("");
        } else {
            this.setText(value_.toString());
        }
        // Fired on every call, including null, and even when the text is unchanged.
        this.fireValueChangedEvent();
    }

    public boolean validate(java.lang.String s) {
        boolean legal = true;
        if (this.isOnlyInt()) {
            legal = GF.isInteger(s);
        } else {
            legal = GF.isNumerical(s);
        }
        return legal;
    }

    public boolean isOnlyInt() {
        return false;
    }

    public void setValue(int value_) {
        // Goes through the float overload, so the text is formatted with getPattern and no
        // value-changed event is fired.
        this.setValue((float) value_);
    }

    public void addEscapeChar(char c) {
        if (!escapeCharList.contains(c)) {
            escapeCharList.add(Character.valueOf(c));
        }
    }

    public boolean removeEscapeChar(char c) {
        // Character.valueOf forces the remove(Object) overload; a bare char would widen to int and
        // remove by index.
        return escapeCharList.remove(Character.valueOf(c));
    }

    private ArrayList<Character> escapeCharList = new ArrayList<Character>();
    private static final long serialVersionUID = 20080212L;

    @Override
    protected AsynKeyEventListener getDefaultKeyListener() {
        if (defaultKeyListener == null) {
            defaultKeyListener = new SBTTextFieldWrapperKeyListener(this) {
                protected final boolean prepareKeyTyped(KeyEvent e) {
                    super.prepareKeyTyped(e);
                    // A character that breaks the number format, and is not an escape character,
                    // is consumed so it never reaches the text.
                    if (!hasValidNumberFormat(e, NumericalInputLine.this.isOnlyInt(), escapeCharList)) {
                        GF.beep();
                        e.consume();
                    }
                    return false;
                }

                protected final boolean prepareKeyPressed(KeyEvent e) {
                    super.prepareKeyPressed(e);
                    // Enter finishes input at once, without waiting for focus to leave.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        onFinishInput();
                    }
                    return false;
                }
            };
        }
        return defaultKeyListener;
    }

    @Override
    protected AsynFocusEventListener getDefaultFocusListener() {
        if (defaultFocusListener == null) {
            defaultFocusListener = new SBTTextFieldWrapperFocusListener() {
                @Override
                public boolean prepareFocusLostEvent(FocusEvent e) {
                    // The parent's result is kept so its handling of the focus event is unchanged;
                    // finishing input is only added after it.
                    boolean rtn = super.prepareFocusLostEvent(e);
                    onFinishInput();
                    return rtn;
                }
            };
        }
        return defaultFocusListener;
    }
}
