/*
 * Edits a table cell through an SBTComboBox. The constructor registers the box as a table editor
 * and swaps in a delegate that selects the cell value when editing starts and returns the selected
 * item as the edited value. When editing ends on an up or down key, that key is turned into a
 * right-arrow before the parent moves the cursor. A selection whose key equals
 * SBTSelectionItem.READING ends editing as a success without running the parent's stop logic.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * 
 * <b>表格combobox ce</b>
 */
public class JTableCellComboBoxEditor 
extends JTableCellEditor 
{

	private static final long serialVersionUID = 20091029L;


	///////////////////////////

	public JTableCellComboBoxEditor(
			JTableObject jtable,
			SBTComboBox comboBox)
	{
		super( jtable, comboBox );
		comboBox.setIsTableCellEditor( jtable );
		// Replaces the inherited delegate, so setValue passes the cell value straight to
		// setSelectedItem and getCellEditorValue returns the selected item object itself rather
		// than its text.
		delegate = 	new DefaultCellEditor.EditorDelegate() {

			private static final long serialVersionUID = 20100519L;

			public void setValue(
					Object value )
			{
				// The delegate reaches the box through editorComponent via getComboBox, not
				// through the constructor argument.
				SBTComboBox comboBox = getComboBox();
				comboBox.setSelectedItem(value);
			}

			public StringAccessedInterface getCellEditorValue()
			{
				SBTComboBox comboBox = getComboBox();
				StringAccessedInterface rtn = comboBox.getSelectedItem();
				return rtn;
			}
		};
	}

	///////////////////////////

	protected void moveCursorUponStopEditing(
			KeyEvent keyEvent_, int editingRow, int editingColumn, boolean shouldStopCellEditing )
	{
		KeyEvent event;
		// With no key event, null is passed on unchanged to the parent.
		if (keyEvent_ == null )
		{
			event = null;
		}
		else
		{
			int keyCode = keyEvent_.getKeyCode();
			// up/down keys belong to the combo box list, so the cursor moves right instead
			if ( keyCode == KeyEvent.VK_UP
					|| keyCode == KeyEvent.VK_DOWN )
			{
				// The new event keeps the source, event id, time and modifiers, and changes only
				// the key code.
				event = new KeyEvent(
						(Component)keyEvent_.getSource(),
						keyEvent_.getID(),
						keyEvent_.getWhen(),
						keyEvent_.getModifiers(),
						KeyEvent.VK_RIGHT );
			}
			else
			{
				event = keyEvent_;
			}
		}

		super.moveCursorUponStopEditing(event, editingRow, editingColumn, shouldStopCellEditing);
	}

	///////////////////////////

	public java.awt.Component getTableCellEditorComponent(
			JTable table, Object value, boolean isSelected, int row, int column )
	{

		Component rtn = super.getTableCellEditorComponent( 
				table, value, isSelected, row, column );

		return rtn;
	}

	///////////////////////////

	protected boolean stopCellEditingWraper()
	{
		SBTComboBox comboBox = (SBTComboBox)editorComponent;

		Object selectedKey = null;

		Object selectedItem = comboBox.getSelectedItem();

		if ( selectedItem instanceof StringAccessedInterface )
		{
			selectedKey = 
					((StringAccessedInterface)selectedItem).getKeyValue();

			if ( selectedKey != null
					&& selectedKey.equals( SBTSelectionItem.READING ) )
			{
				// Reports editing as stopped without calling the parent, so none of the parent's
				// stop steps run for this selection.
				return true;
			}
		}

		// Any other selection goes through the normal stop, including items that are not
		// StringAccessedInterface and items with a null key.
		boolean rtn = super.stopCellEditingWraper();

		return rtn;
	}

	///////////////////////////

	public SBTComboBox getComboBox()
	{
		return (SBTComboBox)editorComponent;
	}

}
