/*
 * A value-change event whose source must be a DyData. Setting either the old or the new value
 * string marks that source as changed since its last save to file whenever the event reports a
 * change, and this class never clears the flag.
 */
package com.cyvitia.common.dydata;

public class DyDataValueChangedEvent extends ValueChangedEvent {

	private static final long serialVersionUID=20080315L;
	
	public DyDataValueChangedEvent(DyData source_) {
		super(source_);
	}
	public DyData getDyData()
	{
		return (DyData)this.getSource();
	}
	public void setOldValueString(String old_value) {
		super.setOldValueString(old_value);		
		setDyDataChangedStatus();
	}
	public void setNewValueString(String new_value) {
		super.setNewValueString(new_value);
		setDyDataChangedStatus();
	}
	private void setDyDataChangedStatus()
	{
		DyData theData=(DyData)this.getSource();
		if(this.isValueChanged())
			theData.setChangedSinceLastSaveToFile(true);
	}
	
}
