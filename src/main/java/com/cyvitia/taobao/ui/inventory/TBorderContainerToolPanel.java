/*
 * Order toolbar panel with a fixed preferred height of 55 and a one-pixel grey line along its
 * bottom edge.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderContainerToolPanel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;

public class TBorderContainerToolPanel extends OrderContainerToolPanel{

	private static final long serialVersionUID = 20080826L;
		
	public TBorderContainerToolPanel(OrderContainer orderContainer){
		super(orderContainer);
		
		init();
		
	}
	
	private void init(){
		
		// The preferred width is taken from the current width, so only the height of 55 is fixed
		// here.
		this.setPreferredSize(new Dimension(this.getWidth(),55));
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x99, 0x99, 0x99)));
	}
}
