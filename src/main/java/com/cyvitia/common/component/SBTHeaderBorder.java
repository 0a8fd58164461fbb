/*
 * Builds a layered raised bevel border shaded from the container's background, wrapped in an empty
 * spacing border. Each of border_width layers takes a highlight one step darker and a shadow one
 * step brighter than the layer before. The assembled border's inside and outside parts are copied
 * into this CompoundBorder's own fields.
 */
package com.cyvitia.common.component;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class SBTHeaderBorder extends CompoundBorder{

	private static final long serialVersionUID = 1L;
	
	private int border_width = 1;
	
	private int spacing = 5;
	
	private final Component container;
	
	public SBTHeaderBorder(Component container,int width){
		this.border_width = width;
		this.container = container;
		init();
	}	 
	 
	private void init(){
		Color bg = container.getBackground();
		CompoundBorder cb = null;
		Color highlight = bg;
		Color shadow = bg;
		Border b1;
		 
		// E.g. width 2: the first bevel wraps null, the second wraps the first, so later layers
		// with stronger contrast sit outside; width 0 gives an empty border around null.
		for(int i=0;i<border_width;i++){
			highlight = highlight.darker();
			shadow = shadow.brighter();
			b1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,shadow,shadow.brighter(),highlight,highlight.darker());
			cb = new CompoundBorder(b1,cb); 
		}
		cb = new CompoundBorder(BorderFactory.createEmptyBorder(spacing,spacing,spacing,spacing),cb);
		// Copying the protected fields makes this object draw as the assembled border, since its
		// implicit no-argument CompoundBorder constructor left both null.
		this.insideBorder = cb.getInsideBorder();
		this.outsideBorder = cb.getOutsideBorder();
	}
 
	/**
	 * Only updates the field; the border was already assembled in the constructor using the value
	 * 5.
	 */
	public void setSpacing(int s){
		this.spacing = s;
	}
}
