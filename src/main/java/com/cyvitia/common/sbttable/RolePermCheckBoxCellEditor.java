/*
 * Edits and renders check-box cells of a RolePermissionTable whose values are ToggleButtonValue
 * objects. The editor replaces the inherited delegate with one that copies the selected and
 * enabled state between the value and the check box. The nested renderer draws function-group
 * title rows as bold labels and returns no component for the first column. For every other cell,
 * it shows the check box's state from its value.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.ToggleButtonValue;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

class RolePermCheckBoxCellEditor extends JTableCellEditor {
	private static final long serialVersionUID = 20070910L;
	private JCheckBox checkBox;
	private ToggleButtonValue aggValue;

	public RolePermCheckBoxCellEditor(JTableObject jtable) {
		this(jtable, new SBTCheckBox());
	}

	public RolePermCheckBoxCellEditor(JTableObject jtable, SBTCheckBox checkBox_) {
		super(jtable, checkBox_);

		this.checkBox = (JCheckBox) checkBox_;
		this.checkBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// The delegate registered earlier is detached before it is replaced, so a click does not
		// reach both the old and the new delegate.
		this.checkBox.removeActionListener(delegate);


		delegate = new DefaultCellEditor.EditorDelegate() {
			private static final long serialVersionUID = 20070910L;

			// Keeps the cell's ToggleButtonValue so that getCellEditorValue updates the same
			// object; a value of another type fails this cast.
			public void setValue(Object value) {
				aggValue = (ToggleButtonValue) value;
				checkBox.setSelected(aggValue.isSelected());
				checkBox.setEnabled(aggValue.isEnabled());
			}

			// Writes the box's state back into the kept value, creating one if none was set;
			// changable follows enabled.
			public Object getCellEditorValue() {
				if (aggValue == null)
					aggValue = new ToggleButtonValue();
				aggValue.setEnabled(checkBox.isEnabled());
				aggValue.setSelected(checkBox.isSelected());
				aggValue.setChangable(checkBox.isEnabled());
				return aggValue;
			}
		};

		addActionListener(delegate);

	}

	/**
	 * Listeners are attached to the check box itself, so the new delegate hears each toggle.
	 */
	public void addActionListener(ActionListener al) {
		checkBox.addActionListener(al);
	}

	public static class RolePermCheckBoxCellRender extends
			JCheckBoxTableCellRender {
		/**
		 * One shared label draws every title row, so its text is reset on each call.
		 */
		private static final JLabel TITLE_CELL_RENDER = new JLabel();
		static {
			TITLE_CELL_RENDER.setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
			TITLE_CELL_RENDER.setBorder(BorderFactory.createEmptyBorder(1, 5,
					1, 5));
		}

		private static final long serialVersionUID = 20070409L;

		protected JComponent getSBTDefinedComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			RolePermissionTable theRolePermissionTable = (RolePermissionTable)table;
			if(theRolePermissionTable.isFunctionGroupTitle(row)){
				String txt;
				if (value == null) {
					txt = "";
				} else {
					txt = String.valueOf(value);
				}
				TITLE_CELL_RENDER.setText(txt);
				JComponent rtn_ = TITLE_CELL_RENDER;
				setRenderColor(rtn_, (JTableObject)table, value, isSelected, hasFocus, row, column);
				return rtn_;
			}
			
			// the first column holds the function name, not a check box
			if (column == 0) {
				return null;
			}
			
			JComponent rtn_ = super.getSBTDefinedComponent(table, value, isSelected,
					hasFocus, row, column);

			// A value that is not a ToggleButtonValue is logged with its class name and the cell
			// gets no component; for example, a String value logs class java.lang.String.
			if (rtn_ instanceof JCheckBox) {
				JCheckBox c = (JCheckBox) rtn_;
				if(!(value instanceof ToggleButtonValue)) {
					String className;
					if(value == null){
						className = "NULL";
					}else{
						className = value.getClass().getName();
					}
					Exception e = new Exception("ToggleButtonValue is expected, but it is " + value + "@class=" + className);
					GF.logMesg(e);
					return null;
				}
				ToggleButtonValue agg = (ToggleButtonValue) value;
				if(agg != null){
					c.setSelected(agg.isSelected());
					c.setEnabled(agg.isEnabled());					
				}
			}

			return rtn_;
		}

	}
}
