/*
 * Serves as the base class for business panels that sit inside a DyDataContainer and read its
 * current DyData. Editability is derived from that data.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;

/**
 * 业务组件panel的公共父类
 */
public abstract class ContainerComponentPanel<T extends DyData> extends
		SBTClientPanel {

	private DyDataContainer<T> myParentContainer;

	public void refresh() {
		// does nothing
	}
	
	protected ContainerComponentPanel(DyDataContainer<T> myParentContainer_) {
		this.myParentContainer = myParentContainer_;
		init();
	}

	private void init() {
		// does nothing
	}

	public DyDataContainer<T> getDyDataContainer() {
		return myParentContainer;
	}

	public final T getDyData() {
		return myParentContainer.getDyData();
	}

	@Override
	public boolean isEditable() {
		// The panel is read-only if it has no container or the container holds no data; otherwise
		// it follows the data's own isEditable.
		if (myParentContainer == null) {
			return false;
		}
		DyData data = myParentContainer.getDyData();

		if (data == null) {
			return false;
		}

		return data.isEditable();
	}

	private static final long serialVersionUID = 20090216L;
}
