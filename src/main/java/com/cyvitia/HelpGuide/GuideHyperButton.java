/*
 * A button drawn without border or background that attaches its own GuideHyperLinkListener when
 * built, so each click reaches that listener as well as any listeners added later.
 */
package com.cyvitia.HelpGuide;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class GuideHyperButton extends JButton{
	private GuideHyperLinkListener guideHyperLinkListener;
	public GuideHyperButton() {
		super();
		init();
	}

	private void init(){
		guideHyperLinkListener = new GuideHyperLinkListener();
		addActionListener(guideHyperLinkListener);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder());
	}
	
	private static final long serialVersionUID = 20121017L;
}
