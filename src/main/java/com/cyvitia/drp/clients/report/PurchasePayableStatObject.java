/*
 * Ties the purchase payable report to its statistics methods and its column setup.
 * createNewStatMethods builds a PurchasePayableStatMethods labelled with the company column name,
 * read from the identifiers handed to the constructor. The nested identifiers class declares the
 * label constants, the default column titles and the one calculatable column.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;

import java.util.ArrayList;

public class PurchasePayableStatObject extends PayReceiveStatObject {

	private static final long serialVersionUID = 20121220L;

	
	
	public PurchasePayableStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_)
	{
		super(tableColumnIdentifiers_);
	}
	
	@Override
	protected StatMethods createNewStatMethods()
	{
		return new PurchasePayableStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}
	
	@Override
	protected Object readResolve()
	{
		// Delegates unchanged to the parent, so deserialization keeps the parent's replacement
		// object.
		return super.readResolve();
	}
	
	
	
	
	/**
	 * Column set for the payable report: label constants, default titles in display order, and a
	 * single calculatable amount column.
	 */
	static public class PurchasePayableStatColumnIdentifiers extends StatTableColumnIdentifiers
	{
		public static final String TPAYRECEIVE_AMOUNT = "收款金额";
		public static final String INPUT_TIME = "录入时间";
		public static final String PAYTYPE = "收款类型";
		public static final String ORDERTYPE = "单据类型";
		
		public static final String PAYWAY ="收款方式";
		
		public static final String ORDERNO = "单据号";
		public static final String CUSTOMER = "客户";
		public static final String TICKETS = "票号";
		
		public static final String ORDER_MAKER = "制单人";
		
		private static final long serialVersionUID = 20121221L;

		/**
		 * Adds no detail columns.
		 */
		@Override
		protected void addDetailColumnNames(ArrayList<String> detailColumnNames_) {
			
		}

		
		@Override
		public ArrayList<String> getDefaultNonVisibleColumnNames()
		{
	    	// Returns null rather than an empty list.
	    	return null;
		}
		

		@Override
		protected void addDefaultColumnTitles(SBTVector<String> columnTitles)
		{

			// addUnique skips titles already present, so this order fixes the default column
			// order: CUSTOMER, ORDERNO, TPAYRECEIVE_AMOUNT, TICKETS, PAYTYPE, ORDERTYPE, PAYWAY,
			// ORDER_MAKER.
			columnTitles.addUnique(CUSTOMER);
			columnTitles.addUnique(ORDERNO);
			
			columnTitles.addUnique(TPAYRECEIVE_AMOUNT);
			
			columnTitles.addUnique(TICKETS);
			columnTitles.addUnique(PAYTYPE);
			columnTitles.addUnique(ORDERTYPE);
			columnTitles.addUnique(PAYWAY);		
			columnTitles.addUnique(ORDER_MAKER);

		}
		@Override
		protected void addCalculatableColumnNames(ArrayList<String> calculatableColumnNames_)
		{
			// Only the amount column is marked calculatable.
			calculatableColumnNames_.add(TPAYRECEIVE_AMOUNT);

		}
		
	}

	

}
