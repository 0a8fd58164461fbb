/*
 * Listens for DataProcessedEvents and keeps combobox beans in step with a DyData that was deleted
 * or saved. Subclasses name two sets of bean keys through the add hooks, which are read once and
 * then kept. Close-related beans get the data added or removed directly; remote-related beans are
 * marked edited and synced in the background. dataProcessed first turns the event source into a
 * DyData, then removes it at stage 0 or adds it at stage 2 or 3 after success. On the last event
 * of a successful run it fires change events and starts the remote syncs.
 */
package com.cyvitia.common.component;

import com.pack.utils.cache.CacheableDataCache;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DataProcessedListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

import java.util.ArrayList;
import java.util.List;

public class DyDataToComboboxBeanManager implements DataProcessedListener
{
	
	/**
	 * Sub-classes add the keys of the combobox beans which hold the 
	 *  dydata as one of their values. The data is added to or removed 
	 *  from these beans directly.
	 * 
	 * @param closeRelatedComboboxBeanKeys The list to add the keys to.
	 */
	protected void addCloseRelatedComboboxBeanKeys(
			ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys)
	{
	}
	
	/**
	 * In some cases, to a dydata, we want to update its related comoboboxbeans
	 *  after the dydata has been updated. Some of the comboboxbeans may not
	 *  include the value of the dydata, so they are synchronized in the 
	 *  background after the dydata has been updated.
	 * 
	 * @param remoteRelatedComboboxBeanKeys The list to add the keys to.
	 */
	protected void addRemoteRelatedComboboxBeanKeys(
			ArrayList<ComboBoxBeanKey> remoteRelatedComboboxBeanKeys)
	{
	}

	
	/**
	 * Filled on first use by the subclass hook, then trimmed and reused for every later call.
	 */
	private ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys;
	public ArrayList<ComboboxBean> getCloseRelatedComboboxBeans(DyData theDyData)
	{
		if (closeRelatedComboboxBeanKeys == null)
		{
			closeRelatedComboboxBeanKeys = new ArrayList<ComboBoxBeanKey>();
			addCloseRelatedComboboxBeanKeys(closeRelatedComboboxBeanKeys);
			closeRelatedComboboxBeanKeys.trimToSize();
		}
		
		ArrayList<ComboboxBean> rtn = obtainBeanFromKeys(closeRelatedComboboxBeanKeys);
		
		return rtn;
	}
	
	private ArrayList<ComboboxBean> obtainBeanFromKeys(ArrayList<ComboBoxBeanKey> keys)
	{
		// Only beans already in the local cache are returned; a key whose bean is not cached is
		// skipped, so the list can be shorter than the keys.
		ArrayList<ComboboxBean> rtn = new ArrayList<ComboboxBean>(keys.size());
		for (int i = 0; i < keys.size() ; i++)
		{
			ComboBoxBeanKey theKey_ = keys.get(i);
			ComboboxBean aBean = theKey_.getDyDataFromLocalCache();
			if (aBean != null)
				rtn.add(aBean);
		}
		return rtn;
	}
	
	private ArrayList<ComboBoxBeanKey> remoteRelatedComboboxBeanKeys;
	public List<ComboboxBean> getRemoteRelatedComboboxBeans(DyData theDyData)
	{
		if (remoteRelatedComboboxBeanKeys == null)
		{
			remoteRelatedComboboxBeanKeys = new ArrayList<ComboBoxBeanKey>();
			addRemoteRelatedComboboxBeanKeys(remoteRelatedComboboxBeanKeys);
			remoteRelatedComboboxBeanKeys.trimToSize();
		}
		
		ArrayList<ComboboxBean> rtn = obtainBeanFromKeys(remoteRelatedComboboxBeanKeys);
		return rtn;
	}
	
	protected void addDataToCloseRelatedComboboxBeans(DyData theData_) {
		List<ComboboxBean> theCloseAssociatedComboboxBeans = getCloseRelatedComboboxBeans(theData_);
		if (theCloseAssociatedComboboxBeans != null)
    	{
	    	for (int i = 0; i < theCloseAssociatedComboboxBeans.size(); i++)
	    	{
	    		ComboboxBean theComboBean = theCloseAssociatedComboboxBeans.get(i);
	    		if (theComboBean != null)
	    		{
	    			theComboBean.addValue(theData_);
	    			theComboBean.setIsEdited();
    				// Each changed bean is also handed to CacheableData.addFoExitSave after being
    				// marked edited.
    				CacheableData.addFoExitSave(theComboBean);
	    		}
	    	}
    	}
	}
	
	public void removeDataFromCloseRelatedComboboxBeans(DyData theData_)
	{
		List<ComboboxBean> theCloseAssociatedComboboxBeans = getCloseRelatedComboboxBeans(theData_);
		// Data whose key value is zero or below skips both the removal and lastProcess; a key
		// value of 5 removes it from each bean and then notifies listeners.
		if (theCloseAssociatedComboboxBeans != null && theData_.getKey().getValue() > 0)
    	{
	    	for (int i = 0; i < theCloseAssociatedComboboxBeans.size(); i++)
	    	{
	    		ComboboxBean theComboBean = theCloseAssociatedComboboxBeans.get(i);
	    		// Beans whose key always equals their value are left as they are.
	    		if (!theComboBean.isKeyAlwaysSameToValue())
	    		{
		    		theComboBean.removeValue(theData_);
	    		}
	    	}
    		
    		// Removal fires change events and starts the remote syncs at once, without waiting for
    		// the last event.
    		lastProcess(theData_); //finish the process of deleting the specified data from table combobox caches
    	}
	}
	
	private void triggerAssociatedComboboxBeanChangedEvent(
			List<ComboboxBean> theAssociatedComboboxBeans) {
		if (theAssociatedComboboxBeans != null)
    	{
	    	for (int i = 0; i < theAssociatedComboboxBeans.size(); i++)
	    	{
	    		ComboboxBean theComboBean = theAssociatedComboboxBeans.get(i);
	    		if (!theComboBean.isKeyAlwaysSameToValue())
	    			theComboBean.fireValueChangeEvent();
	    	}
    	}
	}
	
	/**
	 * Close-related beans fire change events first; remote beans are synced and notified only when
	 * the data has a key value above zero.
	 */
	private void lastProcess(DyData theData_) { //notify all relevent listners
		triggerAssociatedComboboxBeanChangedEvent(getCloseRelatedComboboxBeans(theData_));
		
    	//update remote beans
		List<ComboboxBean> theRemoteAssociatedComboboxBeans = getRemoteRelatedComboboxBeans(theData_);
    	if (theRemoteAssociatedComboboxBeans != null && theData_.getKey().getValue() > 0)
    	{
	    	for (int i = 0; i < theRemoteAssociatedComboboxBeans.size(); i++)
	    	{
	    		ComboboxBean theComboBean = theRemoteAssociatedComboboxBeans.get(i);
	    		theComboBean.setIsEdited();
	    		theComboBean.syncInBackground();
	    	}
	    	triggerAssociatedComboboxBeanChangedEvent(theRemoteAssociatedComboboxBeans);
    	}
	}
	
	public void finishProcessDyData(DataProcessedEvent e_, DyData theData_, boolean rtnStatus_)
	{
		// A failed process changes neither the beans nor the user number cache.
		if (rtnStatus_)
    	{
    		addDataToCloseRelatedComboboxBeans(theData_);
    		
    		processDyDataUserNoChangedEvent(theData_);
    	}
	}
	
	@Override
	public void dataProcessed(DataProcessedEvent e_)
	{
		// A Key source is resolved through the cached dummy of its key class; only when no dummy
		// exists and the key is GetDataByKeyable is the data fetched from the key itself.
		Object source = e_.getSource();
		DyData theData_;
		if (source instanceof DyData)
			theData_ = (DyData)source;
		else if (source instanceof Key)
		{
			Key theKey_ = (Key)source;
			CacheableData dummy = CacheableDataManager.getDummyByKeyClass(theKey_.getClass());
			if (dummy != null)
		    	theData_ = (DyData)dummy.findObjectFromLocalCache(theKey_);
			else if (source instanceof GetDataByKeyable)
			{
				GetDataByKeyable<?> gk_ = (GetDataByKeyable<?>)source;
				theData_ = (DyData)gk_.getDyData();
			}
			else
				theData_ = null;
		}
		else
			theData_ = null;

		if (theData_ == null)
			return;
		
		int processingStage = e_.getProcessingStage();
		// Stage 0 removes, stage 1 does nothing, and stages 2 and 3 add on success; other stage
		// values only reach the last-event check.
		if (processingStage == 0)
    		this.removeDataFromCloseRelatedComboboxBeans(theData_);
    	else if (processingStage == 1)
    	{
    		// nothing to do at this stage
    	}
    	else if (processingStage == 2 || processingStage == 3)
    	{
    		boolean rtnStatus_ = e_.getProcessStatus();
    		this.finishProcessDyData(e_, theData_, rtnStatus_);
    	}
    	// This check runs whatever the stage, so a successful stage 2 event that is also the last
    	// one adds the data and then runs lastProcess.
    	if (e_.getIsLastOne())
    	{
    		boolean rtnStatus_ = e_.getProcessStatus();
    		if (rtnStatus_)
    		{
    			lastProcess(theData_); 
    		}
    	}
	}

	
	private void processDyDataUserNoChangedEvent(DyData theData_)
	{
		// The entry under the old user number is invalidated in the secondary cache, then the flag
		// is cleared so the same change is not handled twice.
		if (theData_.isUserNoChanged())
    	{
    		String userNo_old = theData_.getOldUserNoString();
			if (!GF.isBlank(userNo_old))
			{
				CacheableDataCache secondaryCache_ = theData_.getMySecondaryCache();
				if (secondaryCache_ != null)
					secondaryCache_.invalidate(userNo_old);
			}
			theData_.setUserNoChangedStatusToFalse();
    	}
	}
}
