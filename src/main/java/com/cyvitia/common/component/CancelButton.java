/*
 * A SBTButton subclass whose only additions are two constructors, one taking a label and one
 * without.
 */
package com.cyvitia.common.component;

public class CancelButton extends SBTButton {

	public CancelButton(String btnName){
		super(btnName);
	}

	public CancelButton(){

	}
	
    private static final long serialVersionUID = 20090916L;
}
