/*
 * Edits a date cell as text in a TextInputLine. Before editing starts, getTableCellEditorComponent
 * reformats any parseable value with a shared timestamp formatter, and the replaced delegate shows
 * blank values and zero-date values as an empty field. When editing stops, validateInputValue
 * rejects non-blank text that SBTDateUtils cannot parse. getCellEditorValue turns blank text into
 * the zero date and any other text into the parsed Date.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.SBTDateUtils;

import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class JTableCellDateEditor 
	extends JTableCellEditor 
{

	private static final long serialVersionUID = 2013081712L;

	////////////////////////
	
	private static final SBTDate zeroDate = new SBTDate( CSF.ZeroTimeValue );
	/**
	 * Text form of the zero date, which setValue compares against incoming values so that they
	 * display as an empty field.
	 */
	private static final String zeroDateText = zeroDate.toString();
	
	////////////////////////////

	public JTableCellDateEditor(
			JTableObject jtable )
	{
		super( jtable, new TextInputLine() );
		
		delegate = new DefaultCellEditor.EditorDelegate() {

			private static final long serialVersionUID = 201308281L;
			
			//////////////////////////

			public Object getCellEditorValue()
			{
				// Reads the text from the SBTTextField inside the wrapper held in editorComponent.
				SBTTextFieldWrapper fieldWrapper = 
						(SBTTextFieldWrapper)editorComponent;
				
				SBTTextField textField = fieldWrapper.getTextField();
				
				String text = textField.getText();
				
				Date rtn;
				// Blank text yields a new zero-time SBTDate rather than null, so clearing the
				// field stores the zero date; other text yields whatever SBTDateUtils.getDate
				// returns.
				if ( GF.isBlank(text) )
				{
					rtn = new SBTDate( CSF.ZeroTimeValue );
				}
				else
				{
					rtn = SBTDateUtils.getDate( text );
				}
				
				return rtn;
			}

			//////////////////////////

			public void setValue(Object value)
			{
				SBTTextFieldWrapper fieldWrapper = 
						(SBTTextFieldWrapper)editorComponent;
				SBTTextField textField = fieldWrapper.getTextField();
				
				String text ;
				if ( value instanceof UIComponentValue )
				{
					UIComponentValue uiValue = (UIComponentValue)value;
					// A blank UIComponentValue clears the field instead of showing its string
					// form.
					if ( uiValue.isValueBlank() )
					{
						text = "";
					}
					else
					{
						text = uiValue.toString();
					}
				}
				else 
				{
					// This only matches when the value's string form equals the zero date text,
					// for example a String holding that text; such a value is displayed blank, and
					// so is null.
					if ( zeroDateText.equals(value)  )
					{
						text = "";
					}
					else
					{
						text = value == null ? "" : String.valueOf(value);
					}
				}
				
				textField.setText( text );
			}

		};
	}

	//////////////////////////

	public Component getTableCellEditorComponent(
			JTable table, Object value, boolean isSelected, int row, int column)
	{
		if ( value instanceof ColortableData )
		{
			// Unwraps ColortableData so the date is parsed from the inner value, not from the
			// wrapper.
			value = ((ColortableData)value).getValue();
		}
		
		// String.valueOf turns a null value into the text "null", which is what getDate then
		// receives.
		Date date = SBTDateUtils.getDate( String.valueOf(value) );
		
		if ( date != null )
		{
			// The formatter is shared static state, so formatting runs under its lock to keep
			// concurrent calls from interfering.
			synchronized ( TimeCellRender.DefaultSimpleDateFormatTS )
			{
				value = TimeCellRender.DefaultSimpleDateFormatTS.format(date);
			}
		}
		
		// When parsing failed, the value, unwrapped if it was ColortableData, is passed on
		// unchanged.
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	//////////////////////////

	@Override
	protected boolean validateInputValue(
			String inputvalue,
			int editingRow,
			int editingColumn,
			StringBuffer errmsg )
	{
		// A null result means the text could not be parsed as a date. A blank field is valid: it
		// stores the zero date.
		Date birthDayValue = SBTDateUtils.getDate( inputvalue );
		if ( birthDayValue == null && !GF.isBlank(inputvalue) )
		{
			// Appends a message naming the rejected input and the expected year-month-day pattern,
			// then refuses the edit.
			errmsg.append("生日："+inputvalue+"格式不对" + "     正确格式 如 : 2013-08-15");
			return false;
		}
		
		return true;
	}
}
