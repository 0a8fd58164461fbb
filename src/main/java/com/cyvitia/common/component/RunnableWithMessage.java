/*
 * Runnable that carries an error message. prepareAction returns true by default and
 * doneBackgroundJob does nothing.
 */
package com.cyvitia.common.component;

public abstract class RunnableWithMessage implements Runnable
{
	private String errMsg;

  public boolean prepareAction()
  {
  	return true;
  }
  
	public String getErrMsg()
	{
		return errMsg;
	}

	public void setErrMsg(String errMsg_)
	{
		this.errMsg= errMsg_;
	}

  public void doneBackgroundJob()
  {
  }

}
