package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.UserStatRecorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Button used across the client screens. It remembers whether it serves as a table cell editor
 * (its action command then carries the row number) and the text under which its use is recorded.
 */
public class SBTButton extends JButton implements UserStatRecorder.UserStatRecordable {

	private static final long serialVersionUID = 20090916L;

	private boolean isTableCellEditor = false;
	private String userStatRecordingText;

	public SBTButton() {
		super();
	}

	public SBTButton(String text) {
		super(text);
		// Only this constructor names the button after its text; the no-argument one leaves the
		// name unset.
		setName(text);
	}

	public void setUserStatRecordingText(String text) {
		userStatRecordingText = text;
	}

	/**
	 * The text set for recording, else the action command.
	 */
	@Override
	public String getUserStatRecordingText(ActionEvent e_) {
		if (!GF.isBlank(userStatRecordingText)) {
			return userStatRecordingText;
		}
		// When an event is given, its action command is used rather than the button's current one.
		return e_ == null ? getActionCommand() : e_.getActionCommand();
	}

	public void setTableCellEditor(boolean b) {
		isTableCellEditor = b;
	}

	public boolean isTableCellEditor() {
		return isTableCellEditor;
	}

	/**
	 * Called before the button is used as a table cell editor; subclasses reset their state here.
	 */
	public void prepareForEditing() {
	}

	/**
	 * Copies this button's look and behaviour to another button, so the two act alike: text,
	 * icons, name, tooltip, action command, enabled state and action listeners.
	 */
	public void cloneProperties(AbstractButton target) {
		target.setText(getText());
		target.setIcon(getIcon());
		target.setRolloverIcon(getRolloverIcon());
		target.setPressedIcon(getPressedIcon());
		target.setDisabledIcon(getDisabledIcon());
		target.setName(getName());
		target.setToolTipText(getToolTipText());
		target.setActionCommand(getActionCommand());
		target.setEnabled(isEnabled());
		// The same listener objects are added, so clicks on the target run this button's handlers.
		// Calling this method twice adds them twice.
		for (ActionListener l : getActionListeners()) {
			target.addActionListener(l);
		}
		// Only an SBTButton target can take the recording text.
		if (target instanceof SBTButton) {
			((SBTButton) target).setUserStatRecordingText(userStatRecordingText);
		}
	}

	/**
	 * The arrow button shown at the right of a drop-down field.
	 */
	public static JButton createComboboxDropDownButton() {
		JButton rtn = new BasicArrowButton(BasicArrowButton.SOUTH);
		// The arrow is unfocusable, so clicking it leaves the focus where it was.
		rtn.setFocusable(false);
		return rtn;
	}
}
