/*
 * Column identifiers for the transfer report that name the receiver as the company column and add
 * it to the default statistic columns.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;

import java.util.ArrayList;

public class AttemperStatTableColumnIdentifiers extends StatTableColumnIdentifiers{
	protected void addDefaultColumnTitles(SBTVector<String> columnTitles){
		super.addDefaultColumnTitles(columnTitles);
		// getCompanyColumnName returns the receiver title here, so the receiver column is removed
		// only when a subclass returns another name.
		if(!"收货方".equals(getCompanyColumnName())){
			columnTitles.remove("收货方");
		}

	}
	
	public String getCompanyColumnName(){
		return "收货方"; 
	}
	
	protected void addDefaultStatColumnNames(ArrayList<String> rtn){
		rtn.add("收货方");
	}

	private static final long serialVersionUID = 20100619L;

}
