/*
 * Fills each result row of the order-show collect report: the inherited row filling runs first,
 * then the show id, show code and status from the server result are written into their named
 * columns. It also supplies the stat methods object, built from the company column title of its
 * column identifiers.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.DTOrderShowCollectResult;
import com.cyvitia.common.transport.DTStatResult;

/**
 * 改单据汇总--订货汇总的结果对象
 *
 */
public class OrderShowCollectStatObject extends StatObject {

	private static final long serialVersionUID = 20100213L;

	public OrderShowCollectStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}

	@Override
	protected void populateNewRow(DTStatResult theDTStatResult, SBTVector rowVector_) {
		super.populateNewRow(theDTStatResult, rowVector_);
		// The cast requires that the server returns DTOrderShowCollectResult objects for this
		// report; any other DTStatResult throws ClassCastException here.
		DTOrderShowCollectResult dts = (DTOrderShowCollectResult) theDTStatResult;
		setElementValueAt(rowVector_, dts.getTshow_id(), "tshow_id");
		setElementValueAt(rowVector_, dts.getTshow_code(), "订货会代码");
		setElementValueAt(rowVector_, dts.getStatus(), "状态");
	}

	@Override
	protected StatMethods createNewStatMethods() {
		return new OrderShowCollectStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}


	@Override
	protected Object readResolve() {
		Object object = super.readResolve();
		return object;
	}

}
