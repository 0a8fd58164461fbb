/*
 * Lets a button's action command string be set and read.
 */
package com.cyvitia.common.component;

public interface CommandInterface {	
	/**
	 * 设置该按键的 <code>actionCommand</code>.
	 */
	void setActionCommand(String actCmd_);
	/**
	 * 返回该按键的 <code>actionCommand</code>.
	 */
	String getActionCommand();
}
