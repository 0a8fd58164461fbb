/*
 * A label with a red border that shows a table cell value as text or as an icon, and passes every
 * ActiveCellEditingComponent call on to the wrapped component it was built with. setValue first
 * sets the label's own text and icon and then hands the same value to that component, so what the
 * label shows and what the component holds change together.
 */
package com.cyvitia.common.component;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.AsynchImage;
import com.cyvitia.common.sbttable.ActiveCellEditingComponent;
import com.cyvitia.common.sbttable.CellEdingWindow;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.TextValueReceiver;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class CellFiredLabel extends JLabel implements ActiveCellEditingComponent {
	
	/**
	 * Every interface method dereferences this component, so it must not be null.
	 */
	private ActiveCellEditingComponent window;
	
	public CellFiredLabel(String title, ActiveCellEditingComponent window){
		super(title);
		
		this.window = window;
		
		init();
	}
	
	private static final long serialVersionUID = 20100423L;

	/**
	 *@See com.cyvitia.common.sbttable.ActiveCellEditingComponent#getPopupWindow()
	 */
	public CellEdingWindow getPopupWindow() {
		// The wrapped component's popup must really be a CellEdingWindow, or this cast throws
		// ClassCastException.
		return (CellEdingWindow) window.getPopupWindow();
	}

	/**
	 *@See com.cyvitia.common.sbttable.ActiveCellEditingComponent#getValue()
	 */
	public Object getValue() {
		return window.getValue();
	}

	
	/**
	 *@See com.cyvitia.common.sbttable.ActiveCellEditingComponent#setValue(java.lang.Object)
	 */
	public void setValue(Object value_) {
		// The text comes from the value's type: an AsynchImage gives an icon and no text, an
		// AsyncInterface its current value's toString, a TextValueReceiver its text value, a blank
		// value an empty string, and anything else its toString.
		String text = null;
		if(value_ instanceof AsynchImage){
			text = "";
			setIcon(((AsynchImage)value_).getIcon());
		}else{
			if(value_ instanceof AsyncInterface){
				 text = ((AsyncInterface) value_).getCurrentValue().toString();
			}else if(value_ instanceof TextValueReceiver){
				text = ((TextValueReceiver) value_).getTextValue();
			}else{
				if(GF.isBlank(value_)){
					text = "";
				}else{
					text = value_.toString();
				}
			}
			setText(text);
			setIcon(null);
		}
		
		// In the image branch this is the call that clears the text to ""; in the other branches
		// it repeats the text already set.
		setText(text);
		
		window.setValue(value_);
	}
	
	
	/**
	 *@See com.cyvitia.common.sbttable.ActiveCellEditingComponent#actUponEditing()
	 */
	public void actUponEditing() {
		window.actUponEditing();
	}


	/**
	 *@See com.cyvitia.common.sbttable.ActiveCellEditingComponent#actUponStopEditing()
	 */
	public void actUponStopEditing() {
		window.actUponStopEditing();
	}


	/**
	 *@See com.cyvitia.common.sbttable.ActiveCellEditingComponent#setTable(com.cyvitia.common.sbttable.JTableObject)
	 */
	public void setTable(JTableObject jtableobject) {
		window.setTable(jtableobject);
	}


	/**
	 *@See com.cyvitia.common.sbttable.ActiveCellEditingComponent#getJTableObject()
	 */
	public JTableObject getJTableObject() {
		return window.getJTableObject();
	}

	private void init(){
		// A 1-pixel red matte border on all four sides.
		setBorder(BorderFactory.createMatteBorder(1,1,1,1, Color.RED));
	}
	
}
