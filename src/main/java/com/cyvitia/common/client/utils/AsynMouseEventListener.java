/*
 * Splits mouse clicks and presses between a special-key handler and a normal path. A click without
 * the special key runs this listener's task through an ActionCommandWorker. A press first records
 * pointer positions and then calls mousePressedNormal. The other handlers and hooks do nothing
 * unless a subclass overrides them.
 */
package com.cyvitia.common.client.utils;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class AsynMouseEventListener extends AsynTaskListener<MouseEvent> implements MouseListener
{
	public AsynMouseEventListener()
	{
	
	}
	public final void mouseClicked(MouseEvent e)
	{
		invokeMouseEvent(e);
	}
	protected void invokeMouseEvent(MouseEvent e)
	{
		if(this.isSpecialKeyDown(e))
		{
			this.processSpecialKeyDown(e);
		}else
		{
			ActionCommandWorker<MouseEvent> acw=new ActionCommandWorker<MouseEvent>(this,e);
			acw.performAction();
		}
	}
	public void mouseEntered(MouseEvent e)
	{
		
	}
	public void mouseExited(MouseEvent e)
	{
		
		
	}

	 
	 public Point last_mouse_position;
	 
	 public Point current_mouse_position;
	 
	 public final void mousePressed(MouseEvent e)
	 { 

	 	// Shifts the previous press point into last_mouse_position, which stays null until the
	 	// second press.
	 	last_mouse_position=current_mouse_position;
	 	current_mouse_position=e.getPoint();
	 	if(this.isSpecialKeyDown(e))
		{
			this.processSpecialKeyDown(e);
		}else
		{
			mousePressedNormal(e);
		}
	 }
	 protected void mousePressedNormal(MouseEvent e)
	 {
		
	 }
	public void mouseReleased(MouseEvent e)
	{

	}
	protected void processSpecialKeyDown(MouseEvent e)
	{
	}
	public boolean isSpecialKeyDown(MouseEvent e)
	{
		return SBTUIManager.isSpecialKeyDown(e);
	}
}
