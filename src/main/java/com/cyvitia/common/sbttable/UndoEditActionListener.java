/*
 * Action listener tied to a JTableObject; its prepareAction prints a stack trace built from a note
 * and returns false, and the table object is held only for callers through the getter and setter.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;

import java.awt.event.ActionEvent;

public class UndoEditActionListener extends AsynActionListener {

	//默认的视图
	protected JTableObject jtableobject;
	
	public UndoEditActionListener() {
		super();
	}
	/**
	 * The no-argument constructor leaves jtableobject null until setJtableobject is called.
	 */
	public UndoEditActionListener(JTableObject jtableobject) {
		super();
		setJtableobject(jtableobject);
	}
	

	@Override
	public boolean prepareAction(ActionEvent e) {
		Exception ee = new Exception("需要利用ColortableData保存原有的值，在这里还原");
		ee.printStackTrace();
		return false;
	}
	

	
	public JTableObject getJtableobject() {
		return jtableobject;
	}
	public void setJtableobject(JTableObject jtableobject) {
		this.jtableobject = jtableobject;
	}	

}
