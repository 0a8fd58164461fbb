package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SBTLayoutButtonTableCellEditor extends JTableCellEditor {
	private static final long serialVersionUID = 20080626L;
	private static final int DEFAULT_WIDTH=60;
	private static final int DEFAULT_HEIGHT=30;
	private int width,height;
	private JTableObject jtable;
	private SBTButton button;

	/**
	 * Construct method for common button TableCellEditor.
	 * @param jtable_	JTableObject
	 * @param button_	SBTButton
	 */
	public SBTLayoutButtonTableCellEditor(JTableObject jtable_,SBTButton button_) {
		this(jtable_,button_,DEFAULT_WIDTH,DEFAULT_HEIGHT);
	}

	/**
	 * Construct method for specific height,width Button TableCellEditor.
	 * @param jtable_	JTableObject
	 * @param button_	SBTButton
	 * @param width_	preferred width of the SBTButton
	 * @param height_	preferred height of the SBTButton
	 */
       public SBTLayoutButtonTableCellEditor(JTableObject jtable_,SBTButton button_,int width_,int height_) {
		super(jtable_, button_);
		// Fields must be set before init, which sizes and wires the button.
		this.jtable=jtable_;this.button=button_;width=width_;height=height_;
   	    init();
	}

	private void init() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc=new GridBagConstraints();
		SBTClientPanel panel=new SBTClientPanel();
		panel.setLayout(gbl);
		// Width and height set the button's preferred size; default is 60 by 30.
		button.setPreferredSize(new Dimension(width,height));
		// The button stretches horizontally with a 5 pixel margin each side while its height stays
		// fixed.
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(0,5,0,5);
		gbc.gridwidth=1;gbc.gridheight=1;
		gbc.weighty=0;gbc.weightx=1;
		gbl.setConstraints(button, gbc);
                button.putClientProperty("JButton.isTableCellEditor", Boolean.TRUE);
                // Button clicks go to the editor delegate, so a press ends editing through it.
                delegate=new SBTEditorDelegate();
	        button.addActionListener(delegate);  
		panel.add(button);
		// The panel, not the button, is what the table shows while editing.
		editorComponent=panel;
	}
   
}
