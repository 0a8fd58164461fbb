/*
 * Toggle button that paints a filled rounded square with a white bar, adding a crossing vertical
 * bar while it is in the expand state. Each click runs the listener for the current state, either
 * expanding or collapsing, and then flips the state. prepareForEditing and setExpandStatus reset
 * the state to expand, and setCollapseStatus forces collapse.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

public class ExpColButton extends SBTButton {

	private Color signColor = new Color(255, 255, 255);

	private Color bgColor = new Color(163, 200, 255);

	private final String STATUS_TO_EXPAND = "STATUS_TO_EXPAND";
	
	private final String STATUS_TO_COLLAPSE = "STATUS_TO_COLLAPSE";

	private String status = STATUS_TO_EXPAND;
	
	private  AsynActionListener expandingListener;
	
	private AsynActionListener collapsingListener;

	private static final long serialVersionUID = 20120801L;

	public ExpColButton() {
		// Calls the listener for the current state before flipping it. If the listener throws, the
		// assignment is skipped and the state stays unchanged.
		addActionListener(new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				if (status.equals(STATUS_TO_EXPAND)) {
					if(expandingListener!=null){
						expandingListener.actionPerformed(e);
					}
					status = STATUS_TO_COLLAPSE;
				} else {
					if(collapsingListener!=null){
						collapsingListener.actionPerformed(e);
					}
					status = STATUS_TO_EXPAND;
				}
				return false;
			}
		});
	}

	@Override
	public void prepareForEditing() {
		setExpandStatus();
	}
	
	public void setExpandStatus() {
		
		status = STATUS_TO_EXPAND;
	
	}
	
	public void setCollapseStatus() {
		status = STATUS_TO_COLLAPSE;
	}

	@Override
	public void paint(Graphics g) {
		// Drawing is centred on the component and sized from the preferred size, so the square
		// side is the smaller preferred dimension. For example, with a preferred size of 18x27 the
		// side is 18, the bar is 11 wide and 2 thick, and it starts 4 pixels in from the left.
		int width = (int) getPreferredSize().getWidth();
		int height = (int) getPreferredSize().getHeight();

		final int centerX = getWidth() / 2;
		final int centerY = getHeight() / 2;

		int diameter = Math.min(width, height);
		width = height = diameter;

		final int roundRectX = centerX - (diameter / 2);
		final int roundRectY = centerY - (diameter / 2);
		
		final int cloX = roundRectX + 2 * width / 9;
		final int colY = roundRectY + 4 * height / 9;
			
		final int expX = roundRectX + 4 * width / 9;
		final int expY = roundRectY + 2 * height / 9;
		
		
		g.setColor(bgColor);
		// Draws and fills a rounded square whose corner arcs are a quarter of its side.
		g.drawRoundRect(roundRectX, roundRectY,  width - 1, height - 1,width/4, height/4);
		g.fillRoundRect(roundRectX, roundRectY, width - 1, height - 1,width/4, height/4);

		
		g.setColor(signColor);
		g.drawRect(cloX, colY, (int)(width / 1.6), height / 9);
		g.fillRect(cloX, colY, (int)(width / 1.6), height / 9);
			
		
		// The vertical bar crosses the horizontal one, so the expand state shows a plus sign and
		// the collapse state shows only the horizontal bar, a minus.
		if (status.equals(STATUS_TO_EXPAND)) {
			g.fillRect(expX, expY, width / 9, (int)(height / 1.6));
			g.drawRect(expX, expY, width / 9, (int)(height / 1.6));
			
		}
		
	}
	
	public void setExpandingListener(
			AsynActionListener expandingListener_) {
		this.expandingListener = expandingListener_;
	}

	public void setCollapsingListener(
			AsynActionListener collapsingListener_) {
		this.collapsingListener = collapsingListener_;
	}

	

}
