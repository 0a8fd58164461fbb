/*
 * Supplies the supplier list toolbar with its buttons: new, save and delete always, plus a sync
 * button with a tooltip only when the system is not a desktop system.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DyDataSearchToolBar;

import java.util.ArrayList;

public class SpprBarToolPanel 
			extends DyDataSearchToolBar<SpprBean>{

	private static final long serialVersionUID = 20080313L;
	
	public SpprBarToolPanel( SpprListContainer container) {
		super( container);
	}
	
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add( getBtnNew());
		rtn.add( getBtnSave());
		rtn.add( getBtnDel());
		if(!SBTCtapi.isDeskTopSystem()){
			getBtnSync().setToolTipText("从服务器更新当前供应商的信息");
			rtn.add(getBtnSync());
		}
		return rtn;
	}

	public void setDefaultProperties() {}
}
