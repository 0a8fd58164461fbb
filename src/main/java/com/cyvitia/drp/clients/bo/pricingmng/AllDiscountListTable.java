/*
 * A read-only table of customer prices with three columns: a serial number, which is the key
 * column and is hidden by default, the price name and the price. init only sets up the columns.
 * Rows are filled by setDiscount, which stores the text and parses records of the form
 * "name:price;<BR>".
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

import java.io.Serializable;

public class AllDiscountListTable extends JTableObject {

	private static final long serialVersionUID = 20071120L;

	public static final String CUSTOMERPRICENAME = "客户价格名称";
	
	public static final String SERIAID = "序号";
	public static final String PRICE = "价格";

	private String  allDiscount;

	public AllDiscountListTable(String allDiscount) {
		super("所有客户价格");
		this.allDiscount=allDiscount;
		init();
	}

	public void init() {

		setTitle(getAllColumns());
		setKeyColumnName(SERIAID);
		setEditable(false);

	}

	/**
	 * Parses the records in order. For example, "A:10;<BR>B:20;<BR>" first gives endIndex 5, temp_
	 * "A:10;", centerIndex 1 and thirdIndex 4, which makes the row [1, "A", "10"]. The rest,
	 * "B:20;<BR>", then gives [2, "B", "20"], and the loop ends when no '>' is left. beginIndex
	 * stays 0 throughout.
	 */
	private void initTableData() {
		
	    int count=0;
	    String temp = allDiscount;
	    int beginIndex = 0;
	    int endIndex = 0;
	    int centerIndex = 0;
	    int thirdIndex = 0;
	    DefaultTableDataVector v = new DefaultTableDataVector();
	    
	    // 每条记录形如 "名称:价格;<BR>"
	    while (temp.indexOf(">")>=0) 
	    {
    	  SBTVector<Serializable> row = new SBTVector<Serializable>();
	      endIndex = temp.indexOf("<BR>");
	      String temp_ = temp.substring(beginIndex,endIndex);
		  temp = temp.substring(endIndex+4);
		  centerIndex = temp_.indexOf(":");
		  thirdIndex = temp_.indexOf(";");
		  count++;
	      row.add(Integer.valueOf(count));
		  row.add(temp_.substring(beginIndex,centerIndex));
		  row.add(temp_.substring(centerIndex+1,thirdIndex));
		  v.add(row);
	    }	  
		// Replaces the whole table content with the newly parsed rows.
		setDataVector(v);

	}

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		int ind_ = 0;
		GF.setVectorElement(rtn, SERIAID, ind_++);
		GF.setVectorElement(rtn, CUSTOMERPRICENAME, ind_++);
		GF.setVectorElement(rtn, PRICE, ind_++);
		return rtn;
	}

	public void setDiscount(String theApplyNo) {
		this.allDiscount=theApplyNo;
	    initTableData();
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col){
		if(SERIAID.equalsIgnoreCase(col.getColumnName())){
			return false;
		}
		return true;
	}
}
