/*
 * One shared listener, DUMMY, colours components as they gain or lose focus and moves focus
 * between SBTComponentMoving components by key. The connect methods store the neighbour links that
 * keyPressed later follows. Registration removes DUMMY before adding it, so repeated calls leave
 * one registration per component.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

public class SBTCompMovingListener implements FocusListener,KeyListener {

	/**
	 * This is the only instance, since the constructor is private; it holds no state and also
	 * serves as the lock for registration.
	 */
	public static final SBTCompMovingListener DUMMY=new SBTCompMovingListener();
	/**
	 * Links both ways. A null side is skipped, but its partner still gets null stored, which
	 * clears any earlier link on that side.
	 */
	public static void connectLeftRight(SBTComponentMoving leftComponent_,SBTComponentMoving rightComponent_)
	{
		if (leftComponent_!=null)
		{
			leftComponent_.setRightFocusableComponent((Component)rightComponent_);
		}
		if (rightComponent_!=null)
		{
			rightComponent_.setLeftFocusableComponent((Component)leftComponent_);
		}
	}
	
	/**
	 * One-way: the table gets no link back; leftComponent_ must not be null.
	 */
	public static void connectLeftRight(SBTComponentMoving leftComponent_,JTableObject table)
	{
		leftComponent_.setRightFocusableComponent(table);
	}
	/**
	 * Both arguments must be non-null, since each is dereferenced.
	 */
	public static void connectUpperDown(SBTComponentMoving upperComponent_,SBTComponentMoving downComponent_)
	{
		upperComponent_.setDownFocusableComponent((Component)downComponent_);
		downComponent_.setUpFocusableComponent((Component)upperComponent_);
		
	}
	public static void addSBTCompMovingListener(SBTComponentMoving obj_)
	{
		synchronized(DUMMY)
		{
			((Component)obj_).removeFocusListener(DUMMY);
			((Component)obj_).addFocusListener(DUMMY);
			((Component)obj_).removeKeyListener(DUMMY);
			((Component)obj_).addKeyListener(DUMMY);
		}
	}
	public static void removeSBTCompMovingListener(SBTComponentMoving obj_)
	{
		synchronized(DUMMY)
		{
			((Component)obj_).removeFocusListener(DUMMY);
			((Component)obj_).removeKeyListener(DUMMY);
		}
	}
	
	private SBTCompMovingListener() {
		super();
	}

	@Override
	public void focusGained(FocusEvent e) {
		((Component)e.getSource()).setBackground(GF.UI.COLOR_GAINED_FOCUS);
		((Component)e.getSource()).setForeground(Color.RED);
		
	}

	@Override
	public void focusLost(FocusEvent e) {
		((Component)e.getSource()).setBackground(GF.UI.COLOR_WINDOW_BCK);
		((Component)e.getSource()).setForeground(Color.BLACK);
		
	}
	@Override
	public void keyPressed(KeyEvent e) {
		Object theSource_=e.getSource();
		if (!(theSource_ instanceof SBTComponentMoving))
		{
			return;
		}
		Component nextComponent=null;
		// Left follows the left link; Right and Tab follow the right link; Enter follows the right
		// link except on buttons; Up and Down follow the vertical links; other keys leave
		// nextComponent null.
		if (e.getKeyCode()==e.VK_LEFT)
		{
			nextComponent=((SBTComponentMoving)theSource_).getLeftFocusableComponent();
		}
		else if ((e.getKeyCode()==e.VK_RIGHT)||(e.getKeyCode()==e.VK_TAB))
		{
			nextComponent=((SBTComponentMoving)theSource_).getRightFocusableComponent();
		}
		else if (e.getKeyCode()==e.VK_ENTER)
		{
			if (!(theSource_ instanceof JButton))
			{
				nextComponent=((SBTComponentMoving)theSource_).getRightFocusableComponent();
			}
		}
		else if (e.getKeyCode()==e.VK_UP)
		{
			nextComponent=((SBTComponentMoving)theSource_).getUpFocusableComponent();
		}
		else if (e.getKeyCode()==e.VK_DOWN)
		{
			nextComponent=((SBTComponentMoving)theSource_).getDownFocusableComponent();
		}
		if (nextComponent!=null)
		{
			nextComponent.requestFocus();
		}
		// A table target also starts editing its default cell; instanceof is false for null, so no
		// separate check is needed.
		if (nextComponent instanceof JTableObject)
		{
			((JTableObject)nextComponent).editDefaultCell();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
		
	}



}
