/*
 * Marks an audit record as already tallied so it is counted only once.
 */
package com.pack.utils.uAudit;

public abstract class AuditEntry 
{
	protected boolean counted = false;

	public boolean isCounted()
	{
		return counted;
	}
	
	public void setCounted()
	{
		counted = true;
	}
}
