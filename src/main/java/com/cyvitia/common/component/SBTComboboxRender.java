/*
 * Renders combo box entries, showing values that implement StringAccessedInterface by their
 * getDisplay text and passing any other value through unchanged. The constructor attaches a new
 * AsynMouseEventListener whose press handling only delegates to its parent class.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynMouseEventListener;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class SBTComboboxRender extends BasicComboBoxRenderer{

	private static final long serialVersionUID = 20111221L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		
		if (value instanceof StringAccessedInterface)
		{
			// The base renderer labels a cell from the value it receives, so replacing the item
			// with its display text shows that text instead of the item's toString.
			value=((StringAccessedInterface)value).getDisplay();
		}
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
	public SBTComboboxRender(SBTComboBox parentComboBox_) {
		this.addMouseListener(this.getDefaultMouseListener());
	}
	/**
	 * Each call builds a new listener instance.
	 */
	public AsynMouseEventListener getDefaultMouseListener()
	{
		return new AsynMouseEventListener()
		{

			@Override
			protected void mousePressedNormal(MouseEvent e) {
				super.mousePressedNormal(e);
			}
			
		};
	}
	
	

}
