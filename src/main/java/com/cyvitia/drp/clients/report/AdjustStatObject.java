/*
 * Stat object for the adjustment report; it differs from its base only in creating
 * AdjustStatMethods with the table's company column name as the distributor title.
 */
package com.cyvitia.drp.clients.report;

/**
 *  调整单统计的控制类
 * 
 */
public class AdjustStatObject extends StatObject {
	private final static long serialVersionUID = 2010_0213L;

	public AdjustStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}

	/**
	 * 创建统计方法类
	 */
	protected StatMethods createNewStatMethods() {
		return new AdjustStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}

	protected Object readResolve() {
		return super.readResolve();
	}


}
