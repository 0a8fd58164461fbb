package com.cyvitia.common.component;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * Text shown like a label: a text field that is not editable, has no border and lets its
 * container's background show through. Being a text field it can be given a width in columns,
 * its text can be selected and copied, and it can be made editable where a screen needs that.
 * Subclasses choose the default alignment of the text.
 */
public class SBTLabel extends JTextField {

	private static final long serialVersionUID = 20090916L;

	public SBTLabel() {
		super();
		init();
	}

	public SBTLabel(String text) {
		super(text);
		init();
	}

	public SBTLabel(int columns_) {
		super(columns_);
		init();
	}

	public SBTLabel(String text, int columns_) {
		super(text, columns_);
		init();
	}

	private void init() {
		setEditable(false);
		setBorder(BorderFactory.createEmptyBorder());
		setOpaque(false);
		// The alignment comes from an overridable method called during construction, so a subclass
		// override must not depend on its own fields, which are not yet set at that point.
		setHorizontalAlignment(getDefaultHorizontalAlignment());
	}

	protected int getDefaultHorizontalAlignment() {
		return LEADING;
	}
}
