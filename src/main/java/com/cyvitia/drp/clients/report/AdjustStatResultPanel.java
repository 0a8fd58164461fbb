/*
 * Result panel for adjustment statistics: it creates an AdjustStatTable, uses AdjustStatMethods'
 * class name as its key, and disables the distributor button outside desktop systems.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.KeyByClassName2;

/**
 * 调整单统计结果Panel
 * 
 */
public class AdjustStatResultPanel extends StatResultPanel {
	private static final long serialVersionUID = 2007_0924L;

	public AdjustStatResultPanel(StatContainer container_) {
		super(container_);
	}

	protected void initStatAndShowComponents() {
		super.initStatAndShowComponents();
		// This runs after the super call so that btnDist has been set up before it is disabled.
		if (!SBTCtapi.isDeskTopSystem()) {
			btnDist.setEnabled(false);
		}
	}

	/**
	 * 以类名作为对象标识
	 */
	protected void setKey() {
		key = new KeyByClassName2(AdjustStatMethods.class.getName());
	}

	/**
	 * 创建新的StatTable对象
	 * 
	 */
	protected StatTable createNewStatTable() {
		return new AdjustStatTable(this);
	}
}
