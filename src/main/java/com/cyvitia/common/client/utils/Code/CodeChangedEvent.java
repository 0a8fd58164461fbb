package com.cyvitia.common.client.utils.Code;

import java.util.List;

/**
 * Sent to listeners after the server answered a code replacement; status tells whether it saved it.
 */
public class CodeChangedEvent {
	public static interface CodeChangedEventListener{
		public void processCodeChangedEvent(CodeChangedEvent e);
	}
	
	public Object source;
	public List<Long> codes;
	public int old_code_id;
	public int new_code_id;
	public boolean status;

}
