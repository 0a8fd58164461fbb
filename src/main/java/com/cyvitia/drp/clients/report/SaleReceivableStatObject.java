/*
 * Receivable statistics object that reuses the payable/receive statistics machinery. It plugs in
 * SaleReceivableStatMethods, and its column identifiers are inherited unchanged from the
 * purchase-payable ones.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatResult;

/**
 * 应收统计对象
 */
public class SaleReceivableStatObject extends PayReceiveStatObject {

	private static final long serialVersionUID = 20121220L;

	public SaleReceivableStatObject(
			StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}

	@Override
	protected StatMethods createNewStatMethods() {
		// The company column name from the column identifiers becomes the distributor title of the
		// methods object.
		return new SaleReceivableStatMethods(tableColumnIdentifiers
				.getCompanyColumnName());
	}

	@Override
	protected boolean isRowBlank(DTStatResult theDTStatResult) {
		// Reports no result row as blank.
		return false;
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * One instance shared by every user of this class.
	 */
	public static final SaleReceivableStatColumnIdentifiers ColumnIdentifierInstance = new SaleReceivableStatColumnIdentifiers();

	public static class SaleReceivableStatColumnIdentifiers extends
			PurchasePayableStatObject.PurchasePayableStatColumnIdentifiers {

		private static final long serialVersionUID = 20121221L;
	}

}
