/*
 * Editing surface over a background image, where express-slip field labels are placed, dragged and
 * resized. A double-click moves the field combo box to the click point. Choosing a field parks the
 * box off-screen and drops a yellow JLabel for that field at the box's former position. A press
 * records which border of the pressed component lies under the cursor, and the following drags
 * either move the component through the superclass or resize it from that border. Each label gets
 * a right-click menu that removes it from this panel.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.ExpressPrintField;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressPrintLayout2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ExpressPrintEditPanel extends MouseDragImageBackgroundPanel implements ItemListener {

	private static final int resizableBorderWidth = 3;

	private static final long serialVersionUID = 20080701L;

	/**
	 * Preferred size of the panel, 850 by 600 pixels.
	 */
	private int width = 850;
	private int height = 600;

	private SBTComboBox fieldComboBox;

	public ExpressPrintEditPanel() {
		// imageIcon is an inherited static field, because it is read before the superclass
		// constructor runs; it must already hold an image here.
		this(imageIcon);
	}

	public ExpressPrintEditPanel(ImageIcon image_) {
		super(image_.getImage());
		// The field is static, so this image becomes the default for later no-argument
		// constructions.
		imageIcon = image_;
		init();
	}

	private void init() {
		Vector<String> fieldname = new Vector<String>();
		// Combo items are the field names, in the order returned by getSortedExpressPrintFields.
		Vector<ExpressPrintField> fields = ExpressPrintLayout2.getSortedExpressPrintFields();
		for (int i = 0; i < fields.size(); i++) {
			ExpressPrintField field = fields.get(i);
			fieldname.add(field.getFieldName());
		}

		fieldComboBox = new SBTComboBox(fieldname);
		fieldComboBox.setName("快递字段下拉框");
		fieldComboBox.addItemListener(this);

		initLayout();
	}

	private void initLayout() {
		setLayout(null);
		setPreferredSize(new Dimension(width, height));

		fieldComboBox.setSize(120, 30);
		// Parked at (-100,-100), outside the visible area, until a double-click moves it.
		fieldComboBox.setLocation(-100, -100);
		addJComponentMouseListener(fieldComboBox);
		addJComponentMouseMotionListeners(fieldComboBox);
		add(fieldComboBox);

		addMouseListener(this);
	}

	public SBTComboBox getFieldComboBox() {
		return fieldComboBox;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {

		// A selection change fires a DESELECTED event and a SELECTED event; ignoring the first
		// means only one label is created per choice.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}

		if (e.getSource() == fieldComboBox) {
			int x_ = fieldComboBox.getX();
			int y_ = fieldComboBox.getY();
			// The box is parked again before the label takes its place, so the two do not overlap.
			fieldComboBox.setLocation(-100, -100);

			String name = String.valueOf(fieldComboBox.getValue());
			// Width is estimated at 15 pixels per character: a 4-character name gives a 60 by 25
			// label.
			int length_ = name.length() * 15;

			JLabel textField = new JLabel();
			textField.setText(name);
			textField.setName(name);
			textField
					.setToolTipText("<html>"
							+ name
							+ "字段只是用于打印定位作用；<br><font color = 'red'>编辑状态下可拖动修改位置或右键单击选删除,单击黄色区域边缘调整其大小。<font></html>");
			textField.setSize(length_, 25);
			textField.setLocation(x_, y_);
			textField.setBackground(Color.yellow);
			textField.setOpaque(true);
			addJComponentMouseListener(textField);
			addJComponentMouseMotionListeners(textField);
			textField.addMouseListener(new RightClickListener(textField, this));
			add(textField);

			this.updateUI();
		}

	}

	// 0 = inside (move), 1..8 = the border or corner being resized
	private int direction = 0;

	@Override
	public void mouseDragged(MouseEvent me) {

		Component srcCmp = me.getComponent();

		if (!this.isEnabled()) {
			return;
		}
		// point is inherited state set on press; without it, a drag does nothing.
		if (point != null) {

			int x = srcCmp.getX();
			int y = srcCmp.getY();
			int w = srcCmp.getWidth();
			int h = srcCmp.getHeight();
			// Deltas are measured against the press point. For border 8 with point (10,10) and the
			// mouse at (15,12), the width grows by 5 and the height by 2, and point is reset so
			// the next drag adds only its own increment.
			int dx = me.getX() - point.x;
			int dy = me.getY() - point.y;

			switch (direction) {
			case 0: {
				super.mouseDragged(me);
				break;
			}
			// When the top or left edge moves, the component moves with the cursor, so the
			// cursor's local coordinate does not change and point is kept. When only the far edge
			// grows, point is updated along that axis, as in cases 5 and 7.
			case 1: {
				srcCmp.setBounds(x, y + dy, w, h - dy);
				break;
			}
			case 2: {
				srcCmp.setBounds(x, y, w, h + dy);
				point = me.getPoint();
				break;
			}
			case 3: {
				srcCmp.setBounds(x + dx, y, w - dx, h);
				break;
			}
			case 4: {
				srcCmp.setBounds(x + dx, y + dy, w - dx, h - dy);
				break;
			}
			case 5: {
				srcCmp.setBounds(x + dx, y, w - dx, h + dy);
				point = new Point(point.x, me.getY()); // move y.
				break;
			}
			case 6: {
				srcCmp.setBounds(x, y, w + dx, h);

				point = me.getPoint();

				break;
			}
			case 7: {
				srcCmp.setBounds(x, y + dy, w + dx, h - dy);
				point = new Point(me.getX(), point.y); // move x.
				break;
			}
			case 8: {
				srcCmp.setBounds(x, y, w + dx, h + dy);
				point = me.getPoint(); // move x.y.
				break;
			}
			}

			// The parent is revalidated so its layout picks up the new bounds.
			if (srcCmp.getParent() != null)
				((JComponent) srcCmp.getParent()).revalidate();
			srcCmp.setCursor(Cursor.getPredefinedCursor(SBTUIManager
					.convertResizableBorderLocation2Cursor(direction)));
		}
	}

	@Override
	public void removeAll() {
		// Clearing the panel keeps the field combo box as a child but hides it until the next
		// double-click.
		super.removeAll();
		add(fieldComboBox);
		fieldComboBox.setVisible(false);
	}

	@Override
	public void mouseClicked(MouseEvent e) {

		if (!isEnabled()) {
			return;
		}
		if (e.getClickCount() == 2) {
			int x_ = e.getX();
			int y_ = e.getY();
			// The box is made visible again here, because removeAll may have hidden it.
			fieldComboBox.setVisible(true);
			fieldComboBox.setLocation(x_, y_);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// The border under the cursor at press time, from 0 to 8, decides in mouseDragged whether
		// the component moves or resizes.
		direction = SBTUIManager.onWhichBorder(e, resizableBorderWidth);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
		// The cursor is switched to show the border under the mouse before any press, so the user
		// can see where a resize will start.
		int borderLocation = SBTUIManager.onWhichBorder(e,
				resizableBorderWidth);
		int cursor = SBTUIManager
				.convertResizableBorderLocation2Cursor(borderLocation);
		e.getComponent().setCursor(Cursor.getPredefinedCursor(cursor));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// The default cursor is restored so a resize cursor does not stay on the component.
		e.getComponent().setCursor(Cursor.getDefaultCursor());
		super.mouseExited(e);
	}

	/**
	 * The popup menu is built on the first right-click of its label and then reused for that
	 * label.
	 */
	public static class RightClickListener extends MouseAdapter {

		private JPopupMenu popupMenu = null;

		private JComponent currentCmp = null;
		private JComponent parentsCmp = null;

		public RightClickListener(JComponent currentCmp, JComponent parentsCmp) {
			this.currentCmp = currentCmp;
			this.parentsCmp = parentsCmp;
		}

		@Override
		public void mouseClicked(final MouseEvent e) {
			super.mouseClicked(e);
			// isMetaDown is true for the right mouse button, so only right-clicks open the menu.
			if (e.isMetaDown()) {
				if (popupMenu == null) {

					JMenuItem delItem = new JMenuItem("删除");
					delItem.setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
					delItem.setActionCommand("删除");
					delItem.addActionListener(new AsynActionListener() {

						@Override
						public boolean prepareAction(ActionEvent e) {
							// The label is removed from the panel passed in at construction, and
							// the panel is refreshed so it disappears at once.
							parentsCmp.remove(currentCmp);
							parentsCmp.updateUI();
							return false;
						}
					});
					popupMenu = new JPopupMenu();
					popupMenu.add(delItem);
				}
				popupMenu.show(currentCmp, e.getX(), e.getY());
			}
		}
	}

}
