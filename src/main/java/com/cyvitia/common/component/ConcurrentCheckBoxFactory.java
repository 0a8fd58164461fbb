/*
 * Produces check boxes that share state per key: produceCheckBox finds or creates one data holder
 * for the key in a map, and hands it to a new check box whose button model reads and writes that
 * holder instead of its own fields. Every box produced by one factory for an equal key therefore
 * reports the same selected and enabled values.
 */
package com.cyvitia.common.component;

import java.awt.event.ItemEvent;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.JToggleButton;

public class ConcurrentCheckBoxFactory
{
	private class ConcurrentCheckBoxData
	{
		boolean selected=false;
		boolean enabled=true;
		final Serializable key;
		ConcurrentCheckBoxData(Serializable key_)
		{
			key=key_;
		}

		boolean isSelected()
		{
			return selected;
		}
		void setSelected(boolean b)
		{
			selected=b;
		}
		boolean isEnabled()
		{
			return enabled;
		}
		void setEnabled(boolean b)
		{
			enabled=b;
		}
		Serializable getKey()
		{
			return key;
		}
	}
	/**
	 * Holders are keyed by the key's equals and hashCode, added on first use and never removed, so
	 * they live as long as the factory.
	 */
	private HashMap<Object, ConcurrentCheckBoxData> ALLDATA=new HashMap<Object, ConcurrentCheckBoxData>();
	
	public ConcurrentCheckBox produceCheckBox(Serializable key, String text)
	{
		// Reusing an existing holder is what makes a second call with an equal key share state
		// with the first box.
		ConcurrentCheckBoxData data= ALLDATA.get(key);
		if(data==null){
			data=new ConcurrentCheckBoxData(key);
			ALLDATA.put(key, data);
		}
		return new ConcurrentCheckBox(data,text);
	}

	private class ConcurrentButtonModel extends JToggleButton.ToggleButtonModel
	{
		private static final long serialVersionUID = 1L;
		ConcurrentCheckBoxData myData;

		ConcurrentButtonModel(ConcurrentCheckBoxData data_)
		{
			myData=data_;
		}
		public boolean isSelected()
		{
			return myData.isSelected();
		}
		public boolean isEnabled()
		{
			return myData.isEnabled();
		}
		public void setSelected(boolean b)
		{
			// Returning early when the value is unchanged means no change or item events fire for
			// a no-op call.
			if (b == isSelected()) {
	            return;
	        }
	        myData.setSelected(b);
	        fireStateChanged();
	        fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, b ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		}
		public void setEnabled(boolean b)
		{
			if(myData!=null)myData.setEnabled(b);
		}
	}
	
	public class ConcurrentCheckBox extends SBTCheckBox{
		private static final long serialVersionUID = 20080219L;
		private boolean isSelectAll=false;
		ConcurrentCheckBox(ConcurrentCheckBoxData data,String text)
		{
			super(data.getKey(),text);
			this.setModel(new ConcurrentButtonModel(data));
		}
		
		public ConcurrentCheckBoxData getConcurrentData() {
			ConcurrentButtonModel model = (ConcurrentButtonModel) getModel();
			return model.myData;
		}
		
		public boolean isSelectAll() {
			return isSelectAll;
		}

		public void setIsSelectAll(boolean isSelectAll) {
			this.isSelectAll = isSelectAll;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof ConcurrentCheckBox) {
				// Equality is identity of the shared holder, so two boxes produced by one factory
				// for the same key are equal.
				return this.getConcurrentData() == ((ConcurrentCheckBox)o).getConcurrentData();
			}
			return false;
		}

		@Override
		public int hashCode() {
			// A constant hash stays consistent with equals, since equal boxes share one holder,
			// but it puts all these boxes in the same hash bucket.
			return 0;
		}
		
		
	}
}
