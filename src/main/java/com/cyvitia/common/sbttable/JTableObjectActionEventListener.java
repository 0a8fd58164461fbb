/*
 * Asynchronous action listener that keeps a reference to the JTableObject its component belongs
 * to, so subclasses can reach the table.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;

/**
 * 表格中组件（例如选择列的复选框）的动作监听器，绑定一个JTableObject。
 */
public class JTableObjectActionEventListener extends AsynActionListener {

	protected final JTableObject jtableobject;

	public JTableObjectActionEventListener(JTableObject jtableobject_) {
		super();
		this.jtableobject = jtableobject_;
	}

	public JTableObject getJTableObject() {
		return jtableobject;
	}
}
