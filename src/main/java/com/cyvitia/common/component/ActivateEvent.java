/*
 * Event carrying an optional activation command string to ActivateListener handlers; the command
 * stays null until setActivationCommand is called.
 */
package com.cyvitia.common.component;

import java.util.EventObject;

public class ActivateEvent extends EventObject {

	public ActivateEvent(Object source) {
		super(source);
	}

	public String getActivationCommand() {
		return activationCommand;
	}


	public void setActivationCommand(String activation_command) {
		activationCommand = activation_command;
	}

	private String activationCommand;

	private static final long serialVersionUID = 20080925L;
}
