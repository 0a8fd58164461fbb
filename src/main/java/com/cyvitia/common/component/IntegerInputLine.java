/*
 * Integer-only numeric input line: it passes every constructor straight to NumericalInputLine and
 * overrides only the format pattern and the integer-only flag.
 */
package com.cyvitia.common.component;

public class IntegerInputLine extends NumericalInputLine {

    private static final long serialVersionUID = 20080212L;

    public IntegerInputLine(String s_) {
        super(s_);
    }

    public IntegerInputLine(int length_) {
        super(length_);
    }

    public IntegerInputLine(String text, int length) {
        super(text, length);
    }

    public IntegerInputLine(){
        super();
    }

    @Override
	protected String getPattern(){
        return "0";
    }

    @Override
	public boolean isOnlyInt(){
        return true;
    }
}
