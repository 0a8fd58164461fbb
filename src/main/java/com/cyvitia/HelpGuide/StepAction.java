/*
 * A guide step that takes the user to a named screen when its action fires. If the current page
 * already has that name it only reports this. Otherwise it asks the top container's menu bar for a
 * menu item with that name and fires the panel change. If no item is found, it clicks the menu-bar
 * switch button and searches again, up to two times.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTTopContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTMenuBar;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

import org.jdom.Element;

public class StepAction  extends StepHelp {

	
	public StepAction(String screen_) {
		this.screen = screen_;
	}
	
	@Override
	public boolean prepareAction(ActionEvent e) {
		moveToTheScreen();
		return false;
	}
	
	/**
	 * If no item is found, the search runs up to three times: with trycount at 0 and then 1 it
	 * clicks the switch button and recurses, and with trycount at 2 it reports that the menu
	 * cannot be found.
	 */
	private void moveToTheScreen() {
    	
    	Container current_screen = SBTUIManager.getCurrentPage();
    	
    	// A null current page is treated as not being on the target screen.
    	if (null != current_screen
    			&& this.screen.equals(current_screen.getName())) {
    		FunctionWindow.displayInfoMesg("您现在已经在"+ this.screen);
    		return ;
    	}
    	SBTTopContainer topWindow_ = SBTUIManager.getTopContainer();
    	SBTMenuBar menubar_ = topWindow_.getTopMenuBar();
    	JMenuItem menuItem_ = menubar_.getMenuItem(this.screen);
    	
    	if (null != menuItem_) {
			menuItem_.getParent();
			// fire change panel event
			topWindow_.actionChangePanel(this.screen);
			// Reset after a successful move so the next invocation gets its full number of
			// menu-bar switches.
			trycount = 0;
			return;
		}
    	
		// the menu may live in the other menu bar: switch bars and retry
		AbstractButton changingMenuButton = menubar_.getChangeMenuBarButton();
		if (null != changingMenuButton && trycount <= 1) {
			changingMenuButton.doClick();
			trycount++;
			moveToTheScreen();
		} else {
			FunctionWindow.displayErrorMesg("找不到菜单'" + this.screen + "'");
		}
	}


	/**
	 * Reads nothing from the element; the target screen comes only from the constructor.
	 */
	@Override
	public void parserAction(Element element) {
	}
    
	private int trycount = 0;
	private final String screen;
}
