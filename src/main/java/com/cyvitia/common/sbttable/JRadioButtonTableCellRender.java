/*
 * Renders a cell as an SBTButton with a close icon, whose tooltip says the row leaves the table
 * while its data stays in the database.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.SBTButton;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class JRadioButtonTableCellRender extends SBTAbstractButtonTableCellRender {

	private static final long serialVersionUID = 20070401L;

	public JRadioButtonTableCellRender() {
		super(1);
		init();
	}
	
	private void init() {
		JComponent btn = getButton();
		((AbstractButton)btn).setIcon( new ImageIcon(getClass().getResource("/com/cyvitia/common/images/newFace/close.gif")));
		this.setToolTipText("从表中删除该行，但该行的数据仍然还保存在数据库中。");
	}
	protected JComponent makeButton() {
		return new SBTButton();
	}

	/**
	 * Overridden so the text goes to the inner button rather than the renderer; init relies on
	 * this.
	 */
	public void setToolTipText(String text) {
		JComponent btn = this.getButton();
		btn.setToolTipText(text);
	}
	
}
