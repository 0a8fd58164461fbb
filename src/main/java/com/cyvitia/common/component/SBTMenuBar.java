package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.FunctionGroupPermissions;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Main menu bar of a client. Its items are made with makeMenuItem: each carries the function
 * group whose permission enables it, uses its text as action command and reports to the action
 * listener the main panel gives the bar.
 */
public abstract class SBTMenuBar extends JMenuBar {

	private static final long serialVersionUID = 20070127L;

	private ActionListener actionListener;

	public SBTMenuBar() {
		super();
	}

	public ActionListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(ActionListener actionListener_) {
		actionListener = actionListener_;
	}

	/**
	 * @param text the item text, also its action command
	 * @param function_id the function group checked for permission; zero or below for none
	 */
	protected JXCMenuItem makeMenuItem(String text, int function_id) {
		JXCMenuItem item_ = new JXCMenuItem(text);
		item_.setActionCommand(text);
		item_.setFunction_ID(function_id);
		// Items made before setActionListener is called never get the listener, so the listener
		// has to be set before the menus are built.
		if (actionListener != null) {
			item_.addActionListener(actionListener);
		}
		return item_;
	}

	/**
	 * The item whose action command or text is the given name, searched through all menus and
	 * their sub menus; null if there is none.
	 */
	public JMenuItem getMenuItem(String name) {
		// getMenu gives null for a bar component that is not a JMenu, hence the check.
		for (int i = 0; i < getMenuCount(); i++) {
			JMenu menu_ = getMenu(i);
			if (menu_ != null) {
				JMenuItem rtn = findMenuItem(menu_, name);
				if (rtn != null) {
					return rtn;
				}
			}
		}
		return null;
	}

	/**
	 * Searches depth first and in menu order, so with duplicate names the first item in that order
	 * wins. An item matches on its action command or on its text.
	 */
	private static JMenuItem findMenuItem(JMenu menu_, String name) {
		for (int i = 0; i < menu_.getItemCount(); i++) {
			// getItem gives null for separators and other components that are not menu items.
			JMenuItem item_ = menu_.getItem(i);
			if (item_ == null) {
				continue;
			}
			if (item_ instanceof JMenu) {
				JMenuItem rtn = findMenuItem((JMenu) item_, name);
				if (rtn != null) {
					return rtn;
				}
			} else if (name.equals(item_.getActionCommand()) || name.equals(item_.getText())) {
				return item_;
			}
		}
		return null;
	}

	/**
	 * The button that switches to another menu bar, for bars that have one; null here.
	 */
	public AbstractButton getChangeMenuBarButton() {
		return null;
	}

	/**
	 * The function groups found in the menus, for the role permission screen: for each menu a
	 * title row (ID_TITLE) with the menu text, followed by one row per item that has a function
	 * group, described by the item text.
	 */
	public ArrayList<FunctionGroupPermissions> getFunctionsFromMenuBar() {
		ArrayList<FunctionGroupPermissions> rtn = new ArrayList<FunctionGroupPermissions>();
		for (int i = 0; i < getMenuCount(); i++) {
			JMenu menu_ = getMenu(i);
			if (menu_ == null) {
				continue;
			}
			FunctionGroupPermissions title_ = new FunctionGroupPermissions();
			title_.setFountionGroupID(FunctionGroupPermissions.ID_TITLE);
			title_.setDesc(menu_.getText());
			rtn.add(title_);
			addFunctions(menu_, rtn);
		}
		return rtn;
	}

	/**
	 * Walks the menu components, not the items, so separators and plain components are skipped.
	 * Sub menus add their rows under the title of the top menu and get no title of their own.
	 */
	private static void addFunctions(JMenu menu_, ArrayList<FunctionGroupPermissions> rtn) {
		for (int i = 0; i < menu_.getMenuComponentCount(); i++) {
			Component c = menu_.getMenuComponent(i);
			if (c instanceof JMenu) {
				addFunctions((JMenu) c, rtn);
			} else if (c instanceof JXCMenuItem) {
				JXCMenuItem item_ = (JXCMenuItem) c;
				// Zero or below means no function group, as in makeMenuItem, so such items get no
				// permission row.
				if (item_.getFunction_ID() > 0) {
					FunctionGroupPermissions row_ = new FunctionGroupPermissions();
					row_.setFountionGroupID(item_.getFunction_ID());
					row_.setDesc(item_.getText());
					rtn.add(row_);
				}
			}
		}
	}
}
