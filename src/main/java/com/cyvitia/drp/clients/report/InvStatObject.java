/*
 * Maps each DTStatResult into a row of the inventory report: the quantity comes from
 * getTinventoryQty, and fixed named columns receive product, order, company and attribute values.
 * The quantity column and four amount columns are registered for aggregation. Grouping uses
 * InvStatMethods, built with the company column name.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.DTStatResult;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.util.ArrayList;

public class InvStatObject extends StatObject {
	private static final long serialVersionUID = 20100213L;
	
	public InvStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}
	protected void addAggColumns(ArrayList<Integer> aggColumns_) {
		addColumnIndexToAggregateColumns(aggColumns_, tableColumnIdentifiers.getQtyColumnName());
		addColumnIndexToAggregateColumns(aggColumns_, "实际金额");
		addColumnIndexToAggregateColumns(aggColumns_, "建议零售金额");
		addColumnIndexToAggregateColumns(aggColumns_, "标准成本金额");
		addColumnIndexToAggregateColumns(aggColumns_, "最后成本金额");
	}
	/**
	 * The quantity summed for each row is the result's inventory quantity.
	 */
	protected float getQty(DTStatResult theDTStatResult) {
		return theDTStatResult.getTinventoryQty();
	}
	protected Object readResolve() {
		return super.readResolve();
	}
	protected void populateNewRow(DTStatResult theDTStatResult, SBTVector rowVector_) {
		// Each value is placed by column name. The product and order ids are wrapped in
		// JxcProductKey and OrderKey, color is wrapped by ColorString.valueOf with -1 as its first
		// argument, and the creation time is copied into a new SBTDate built from getTime().
		setElementValueAt(rowVector_, new JxcProductKey(theDTStatResult
				.getTproductID()), "编号");
		setElementValueAt(rowVector_, new OrderKey(theDTStatResult.getTorderID()), "单据编号");
		setElementValueAt(rowVector_, theDTStatResult.getProductName(), "产品名称");
		setElementValueAt(rowVector_, theDTStatResult.getProductNo(), "产品货号");
		setElementValueAt(rowVector_, theDTStatResult.getTorderNo(), "单据号");
		setElementValueAt(rowVector_, theDTStatResult.getCompanyName(), "单位名称");
		setElementValueAt(rowVector_, ColorString.valueOf(-1, theDTStatResult
				.getColor()), StatTableColumnIdentifiers.COLOR);
		setElementValueAt(rowVector_, theDTStatResult.getCategoryName(), "类别");
		setElementValueAt(rowVector_, theDTStatResult.getTradeMare(), "品牌");
		setElementValueAt(rowVector_, theDTStatResult.getParticularYear(), "年份");
		setElementValueAt(rowVector_, theDTStatResult.getSeason(), "季节");
		setElementValueAt(rowVector_, theDTStatResult.getStyle(), "款式");
		setElementValueAt(rowVector_, theDTStatResult.getStylist(), "设计师");
		setElementValueAt(rowVector_,
				new SBTDate(theDTStatResult.getTimeCretaedExact().getTime()), "时间");
		setElementValueAt(rowVector_, theDTStatResult.getItemBack(), "明细备注");
		setElementValueAt(rowVector_,theDTStatResult.getWholeSalePrice(),"批发价");
	}
	/**
	 * The company column name is passed in as the distributor title of the grouping methods.
	 */
	protected StatMethods createNewStatMethods() {
		return new InvStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}
	protected String getExtendedSizeColumnGroupName() {
		return "库 存 数 量";
	}
}
