/*
 * Base for non-editable 2D tables. Every setEditable call ends as false, and the default renderer
 * uses the unedited style. Typed keys go to the parent window as shortcuts instead of editing
 * cells.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.JTableCellRender;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;

import java.awt.event.KeyEvent;

public abstract class Fashion2DReadOnlyTable extends Fashion2DTable {
	private static final long serialVersionUID = 20080212L;

	public Fashion2DReadOnlyTable(String name, Fashion2DWindow myParentWindow_) {
		super(name, myParentWindow_);
	}

	public void setEditable(boolean status_) {
		super.setEditable(false);
	}

	public void setEditable() {
		setEditable(false);
	}

	protected JTableCellRender getDefaultRender() {
		// The renderer is built once and cached in defaultRender.
		if (defaultRender == null) {
			defaultRender = super.getDefaultRender();
			defaultRender.setEditorColor(JTableCellRender.SHOW_MODE.SHOW_UNEDITED);
		}
		return defaultRender;
	}

	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		return new JTableObjectMouseAndKeyEventListener(this) {
			
		    // keyTyped only involves actual action of character key on key board.
		    // not on meta key such as "SHIFT"
			public void keyTypedOnTable(KeyEvent e) {
				char keyChar_ = e.getKeyChar();
				boolean rtn_ = Fashion2DReadOnlyTable.this.getParentWindow().processShortCutKeys(keyChar_);
				// Keys the window does not handle give a beep; the event is always consumed, so it
				// never reaches the table.
				if (!rtn_) {
					GF.beep();
				}
				e.consume();
			}
		};
	}
}
