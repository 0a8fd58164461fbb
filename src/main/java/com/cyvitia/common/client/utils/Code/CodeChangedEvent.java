package com.cyvitia.common.client.utils.Code;

import java.util.List;

/**
 * Sent to listeners after a code was replaced and the server reported success.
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
