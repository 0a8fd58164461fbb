/*
 * Cell editor for amount fields, built on an SBTTextFieldWrapper, that adds a numeric input check.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;

public class JTableCellAmountEditor extends JTableCellEditor {

    private static final long serialVersionUID = 20120302L;
	
    public JTableCellAmountEditor(JTableObject jtable_, SBTTextFieldWrapper theField_) {
        super(jtable_, theField_);
    }

    /**
     * Blank input passes; non-blank input that GF.isNumerical rejects appends a message to errmsg_
     * and returns false.
     */
    protected boolean validateAmountFieldInputValue(String inputvalue_, StringBuffer errmsg_) {
        if(!GF.isBlank(inputvalue_) && !GF.isNumerical(inputvalue_)) {
            errmsg_.append("必须输入数量!");
            return false;
        }

        return true;
    }

}
