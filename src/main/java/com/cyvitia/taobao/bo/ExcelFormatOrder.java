/*
 * Collects a Taobao order's export data for Excel when built: header values keyed by the
 * configured head column names, item print rows from the application, and the order's detail
 * titles. The constructor fills all three; the setters replace one at a time without recomputing
 * the others.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.constants.TBOrderColumnIdentifiers;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExcelFormatOrder {

	private TBOrder tbOrder;
	private Map<String,String> headMap;
	private PrintItemDataVector itemPrintDataVector;
	private List<String> detailTitle;
	
	
	public ExcelFormatOrder(TBOrder tbOrder){
		this.tbOrder = tbOrder;
		initHeadMap(tbOrder);
		initItemPrintData(tbOrder);
		initItemDetailTitle(tbOrder);
	}
	
	public List<String> getHeadTitle(){
		return TBOrderColumnIdentifiers.getExcelHeadInfoColumns();
	}
	
	/**
	 * The null checks mean the map is filled only once; each head column name maps to the order's
	 * header property of that name, and a repeated name keeps its last value.
	 */
	private void initHeadMap(TBOrder tbOrder){
		if(this.headMap == null){
			synchronized(this){
				if(this.headMap == null){
					headMap = new HashMap<String,String>();
					List<String> headNames = getHeadTitle();
					for(String headName:headNames){
						headMap.put(headName, tbOrder.getOrderHeaderProperty(headName));
					}
				}
			}
		}
	}
	private void initItemPrintData(TBOrder tborder){
		// Print rows come from the application's functions object for this order.
		itemPrintDataVector = JXCApplication.getTheApplicationFunctions().getOrderPrintItemDataVector(tborder);
	}
	
	/**
	 * 初始化明细TItle
	 * @param tbOrder
	 */
	private void initItemDetailTitle(TBOrder tbOrder) {
		detailTitle = tbOrder.getImportToExcelTitles();
	}

	public Map<String, String> getHeadMap() {
		return headMap;
	}

	public void setHeadMap(Map<String, String> headMap) {
		this.headMap = headMap;
	}

	public PrintItemDataVector getItemPrintDataVector() {
		return itemPrintDataVector;
	}

	public void setItemPrintDataVector(PrintItemDataVector itemPrintDataVector) {
		this.itemPrintDataVector = itemPrintDataVector;
	}

	public TBOrder getTbOrder() {
		return tbOrder;
	}

	public void setTbOrder(TBOrder tbOrder) {
		this.tbOrder = tbOrder;
	}

	public List<String> getDetailTitle() {
		return detailTitle;
	}

	public void setDetailTitle(List<String> detailTitle) {
		this.detailTitle = detailTitle;
	}

}
