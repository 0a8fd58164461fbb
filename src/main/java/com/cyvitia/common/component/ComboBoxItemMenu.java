/*
 * Gives a menu item whose click goes through an AsynActionListener that forwards its three
 * callbacks to prepareAction, doActionInBackground and doneBackgroundJob. Subclasses must supply
 * prepareAction; the other two do nothing unless overridden.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;

import java.awt.Graphics;
import java.awt.event.ActionEvent;

public abstract class ComboBoxItemMenu extends JXCMenuItem {
    
    public ComboBoxItemMenu(String title){
	super(title);
	init();
    }
    
    
    private void init() {
	addActionListener(new AsynActionListener() {
	    public boolean prepareAction(ActionEvent e) {
	        return ComboBoxItemMenu.this.prepareAction(e);
	    }

	    public void doActionInBackground(ActionEvent e) {
	        ComboBoxItemMenu.this.doActionInBackground(e);
	    }

	    public void doneBackgroundJob(ActionEvent e) {
	        ComboBoxItemMenu.this.doneBackgroundJob(e);
	    }
	});
    }


    public abstract boolean prepareAction(ActionEvent e);
    
    public  void doActionInBackground(ActionEvent e) {}
    
    public void doneBackgroundJob(ActionEvent e) {}

    protected void setDrawitem(Graphics g, String text,int y){
 	// Draws the text at x = 5 with y as the baseline.
 	g.drawString(text, 5,y);

    }


    private static final long serialVersionUID = 2091120L;

}
