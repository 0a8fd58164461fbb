package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * Titled border used around panels: an etched line with the title in the client font and colour.
 */
public class SBTTitledBorder extends TitledBorder {

	private static final long serialVersionUID = 20090916L;

	public SBTTitledBorder() {
		// With an empty title only the line is drawn.
		this("");
	}

	public SBTTitledBorder(String title) {
		super(BorderFactory.createEtchedBorder(), title, LEADING, DEFAULT_POSITION,
				GF.UI.SBT_CLIENT_FONT_12, GF.UI.SBT_CLIENT_FONT_COLOR);
	}

	/**
	 * Draws the line in the given colour instead of the etched line.
	 */
	public void setColor(Color color) {
		// Replaces only the line. Title, font and justification stay as they are.
		setBorder(BorderFactory.createLineBorder(color));
	}

	/**
	 * The border of the retail screens: a bold centred title over a line in the retail colour.
	 */
	public static SBTTitledBorder getRetailTitledBorder(String title) {
		SBTTitledBorder rtn = new SBTTitledBorder(title);
		rtn.setColor(GF.UI.COLOR_UNDERLINE);
		rtn.setTitleFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
		rtn.setTitleJustification(CENTER);
		return rtn;
	}
}
