/*
 * Detail panel for a single order, bound to the OrderContainer it is built with, from which it
 * takes its item table. Its data-preparation task fills the product-number and code-type combobox
 * caches before the panel's data is used.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.drp.clients.components.ProductNoComboboxBean;

public class OrderDetailPanel extends DyDataDetailPanel<OrderFashion> implements JXCVPane.Scrolltable {

	private static final long serialVersionUID = 20070124L;

	/**
	 * Constuctor
	 * 
	 * @param myParentContainer_
	 */
	public OrderDetailPanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
	}

	protected OrderContainer getOrderContainer() {
		// The cast holds because the constructor accepts only an OrderContainer and passes it up
		// as the panel's container.
		return (OrderContainer) getDyDataContainer();
	}

	@Override
	protected JOrderItemTable getItemTable() {
		return getOrderContainer().getItemTable();
	}

	@Override
	final protected RunnableOnce createDataPreparationTask() {
		RunnableOnce r = new RunnableOnce() {
			@Override
			public RunnableOnce.Status doRun() {
				ProductNoComboboxBean.buildCache();
				ComboboxBean.buildCacheForAllTCodeType();
				// Success is reported unconditionally; any exception from the cache builders
				// propagates out of doRun instead of producing a failure status.
				return RunnableOnce.Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}

}
