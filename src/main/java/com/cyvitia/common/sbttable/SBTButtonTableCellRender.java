package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.SBTButton;

import javax.swing.AbstractButton;

/**
 * Table cell renderer that shows a button.
 */
public class SBTButtonTableCellRender extends  SBTAbstractButtonTableCellRender{
    private String button_name;
	 
	private static final long serialVersionUID=20071212L;

	/**
     * Creates a renderer whose button is built lazily with the given text.
     *
     * @param name	the text of the button
     */
    public SBTButtonTableCellRender(String name) {
        // Render type 1 is passed to the parent renderer by both constructors.
        super(1);
	 this.button_name=name;
    }
    public SBTButtonTableCellRender(SBTButton button) {
	 super(1);
	 this.setButton(button);
    }

    @Override
    protected AbstractButton makeButton(){
        // Only reached when no button was given, so the name constructor supplies the text.
        return new SBTButton(button_name);
    }
}
