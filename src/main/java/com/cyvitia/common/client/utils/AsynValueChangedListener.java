/*
 * Runs this listener's background task through an ActionCommandWorker for each value-changed
 * event; getWaitingPrompt returns null instead of the base class's fixed message.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;

public class AsynValueChangedListener extends AsynTaskListener<ValueChangedEvent> implements ValueChangedListener
{
	public AsynValueChangedListener()
	{
	
	}
	
	public final void processValueChangedEvent(ValueChangedEvent e)
	{
		ActionCommandWorker<ValueChangedEvent> acw=new ActionCommandWorker<ValueChangedEvent>(this,e);
		acw.performAction();
	}

	 public String getWaitingPrompt(ValueChangedEvent event)
	 {
		 return null;
	 }
}
