/*
 * A text field that can be dragged around inside its parent and removed through a right-click
 * menu. The mouse listener records where a press began and clears the drag flag on release; the
 * motion listener then moves the field by the drag distance. The popup menu with its single delete
 * item is built on first use, and deleting removes the field from its parent.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * 动态TextField类,可在父控件中拖动,右键菜单可将其删除.
 */
public class DynamicTextField extends SBTTextFieldWrapper 
{

	private Boolean isDraging = false;
	/**
	 * The press point, in the field's own coordinates, kept while dragging.
	 */
	int xx;
	int yy;
	private final static String DEL = "删除"; 
	private JPopupMenu popupMenu;
	private JMenuItem delItem;
	private AsynActionListener defaultActionListener;
	private AsynMouseEventListener defaultMouseListner;
	private MouseMotionAdapter defaultMouseMotionAdapter;
	private final JComponent parentComponent;
	
	private static final long serialVersionUID = 20080730L;
    
	/**
	 * The parent must be the container holding this field; delete and drag call it without
	 * checking for null.
	 */
	public DynamicTextField(JComponent parentComponent_) {
		parentComponent = parentComponent_;
		init();
	}
	
	private void init()
	{
		addMouseListener(getDefaultMouseListner());
		addMouseMotionListener(getDefaultMouseMotionListener());
	}

	private void showPopupMenu(MouseEvent e)
	{
		initPopupMenu();
		popupMenu.show(this, e.getX(), e.getY());
	}
	
	private void initPopupMenu()
	{
		if (popupMenu != null)
			return;
	
		delItem = new JMenuItem(DEL);
		delItem.setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
		delItem.setActionCommand(DEL);
		delItem.addActionListener(getDefaultActionListener());
		
		popupMenu = new JPopupMenu();
		popupMenu.add(delItem);
	}
	
	private AsynActionListener getDefaultActionListener()
	{
		final DynamicTextField me = this;
		if (defaultActionListener == null)
		{
			defaultActionListener = new AsynActionListener(){

				@Override
				public boolean prepareAction(ActionEvent e)
				{
					parentComponent.remove(me);
					parentComponent.updateUI();
					return false;
				}
				
			};
		}
		return defaultActionListener;
	}
	
	private AsynMouseEventListener getDefaultMouseListner() {
		if (defaultMouseListner == null)
		{
			defaultMouseListner = new AsynMouseEventListener() {
				
				@Override
				public boolean prepareAction(MouseEvent e)
				{
					// When the parent is disabled, prepareAction returns before any menu can be
					// shown.
					if (parentComponent != null && !parentComponent.isEnabled())
						return false;
					
					// isMetaDown is true for the right mouse button, which opens the delete menu
					// at the click point.
					if (e.isMetaDown())
					{
						showPopupMenu(e);
						return false;
					}
					return false;
				}
				
				@Override
				public void mousePressedNormal(MouseEvent e)
				{
					isDraging = true;
					xx = e.getX();
					yy = e.getY();
				}
				@Override
				public void mouseReleased(MouseEvent e)
				{
					isDraging = false;
				}

			};
		}
		return defaultMouseListner;
	}
	
	private MouseMotionAdapter getDefaultMouseMotionListener() {
		if (defaultMouseMotionAdapter == null)
		{
			defaultMouseMotionAdapter = new MouseMotionAdapter() {

				@Override
				public void mouseDragged(MouseEvent e)
				{
					if (isDraging)
					{
						int left = getLocation().x;
						int top = getLocation().y;
						// Event coordinates are relative to the field, so the press offset stays
						// fixed: a field at (100, 50) pressed at (10, 5) and dragged to (30, 8)
						// moves to (120, 53).
						setLocation(left + e.getX() - xx, top + e.getY() - yy);
						parentComponent.updateUI();
					}
				}

			};
		}
		return defaultMouseMotionAdapter;
	}
	
	

}
