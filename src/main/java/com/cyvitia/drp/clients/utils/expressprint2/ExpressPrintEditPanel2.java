/*
 * Lets a user place print fields on an express-slip background: a double-click moves a hidden
 * field combo box to the click point, and picking a name there drops a read-only, draggable text
 * field at that spot and hides the combo box again. The combo box lists names in the order given
 * by ExpressPrintLayout2.getSortedExpressPrintFields. The combo box and every added text field get
 * the panel's drag listeners.
 */
package com.cyvitia.drp.clients.utils.expressprint2;

import com.cyvitia.common.component.DynamicTextField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.ExpressPrintField;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class ExpressPrintEditPanel2 extends MouseDragImageBackgroundPanel2
		implements ItemListener {
	
	private static final long serialVersionUID = 20080701L;
	
	private int width = 850;
	private int height = 600;

	private SBTComboBox fieldComboBox;

	public ExpressPrintEditPanel2() {
		init();
	}
	
	private void init() {
		Vector<String> fieldname = new Vector<String>();
		Vector<ExpressPrintField> fields = ExpressPrintLayout2.getSortedExpressPrintFields();
		
		for(int i = 0; i < fields.size(); i++) {
			ExpressPrintField field = fields.get(i);
			fieldname.add(field.getFieldName());
		}
		
		fieldComboBox = new SBTComboBox(fieldname);
		fieldComboBox.setName("快递字段下拉框");
		fieldComboBox.addItemListener(this);
		initLayout();
	}

	private void initLayout() {
		// Null layout means children keep the absolute positions given with setLocation, which the
		// double-click and drag logic rely on.
		setLayout(null);
		setPreferredSize(new Dimension(width, height));

		fieldComboBox.setSize(120, 30);
		// (-100, -100) keeps the combo box outside the visible area until a double-click moves it
		// in; itemStateChanged sends it back here after each pick.
		fieldComboBox.setLocation(-100, -100);
		addJComponentMouseListener(fieldComboBox);
		addJComponentMouseMotionListeners(fieldComboBox);
		add(fieldComboBox);
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int x_ = e.getX();
					int y_ = e.getY();
					fieldComboBox.setLocation(x_, y_);
				}
			}
		});
	}

	public SBTComboBox getFieldComboBox() {
		return fieldComboBox;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		// A selection change fires DESELECTED for the old item and SELECTED for the new one, so
		// returning here adds only one text field per pick.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}

		if (e.getSource() == fieldComboBox) {
			int x_ = fieldComboBox.getX();
			int y_ = fieldComboBox.getY();
			fieldComboBox.setLocation(-100, -100);
			
			String name = String.valueOf(fieldComboBox.getValue());
			
			// 15 pixels per character, e.g. a 4-character name gives a 60x25 field;
			// ExpressPrintLayout2.initFields uses the same default when no width is saved.
			int length_ = name.length() * 15;
			DynamicTextField textField = new DynamicTextField(this);
			textField.setText(name);
			textField.setName(name);
			textField.setEditable(false);
			textField.setToolTipText("<html>" + name + "字段只是用于打印定位作用，可拖动修改打印"
					+ "<br>定位暂时不允许修改内容，暂时只支持打印淘宝上的用户</html>");

			textField.setSize(length_, 25);
			textField.setLocation(x_, y_);

			addJComponentMouseListener(textField);
			addJComponentMouseMotionListeners(textField);
			add(textField);
			this.updateUI();
		}

	}

}
