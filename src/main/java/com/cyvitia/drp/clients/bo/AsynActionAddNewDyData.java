/*
 * Generic action listener that asks the given data container to show a new, empty record when its
 * action fires.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;

import java.awt.event.ActionEvent;

public class AsynActionAddNewDyData<T extends DyData> extends AsynActionListener {
	private DyDataContainer<T> dataContainer;
	
	public AsynActionAddNewDyData(DyDataContainer<T> dataContainer) {
		this.dataContainer = dataContainer;
	}
	@Override
	public boolean prepareAction(ActionEvent e) {
		// All the work happens here and false is returned; no background hook is overridden.
		dataContainer.showNewData();
		return false;
	}

}
