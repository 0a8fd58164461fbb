/*
 * Sets up the column layout for purchase orders. The constructor registers extra column titles,
 * places fourteen of them at display positions 2 to 15 in a fixed order, and then hides a fixed
 * list of titles. The overrides rename the two time-period columns and give the sender, order-time
 * and price titles for this kind of order.
 */
package com.cyvitia.common.transport;

public class PurchaseOrderColumnIdentifier extends OrderColumnIdentifier{
	private static final long serialVersionUID = 20100116L;	// 此字段标记版本号，凡是版本号变化了，则此类所有定义均失效。
	
	public PurchaseOrderColumnIdentifier(){
		String[] addCol={
				"供应商",
				"收货人",
				"收货方",
				"过账人",
				"收费收入",
				"本次付款",
				"制单人",
				"运费收入",
				"运费支出",
				"付款方式",
				"运输方式",
				"原因代码",
				"收货地址",
				"运输商",
				"showID",
				"单位名称",
				"临时单据号",
				"仓库",
		};
		
		this.setAdditionalColumnIdentifiers(addCol);
		
		// Positions start at 2 and rise by one per call, so the fourteen calls below fill
		// positions 2 through 15.
		int index_=2;
		resetIndex(index_++, "收货方");
		resetIndex(index_++, "退货方");
		resetIndex(index_++, "单据号");
		resetIndex(index_++, this.getTimePeriodNames()[0].getTitle());
		resetIndex(index_++, this.getTimePeriodNames()[1].getTitle());
		resetIndex(index_++, "总数量");
		resetIndex(index_++, "总金额");
		resetIndex(index_++, "单据状态");
		resetIndex(index_++, "制单人");
		resetIndex(index_++, "过账人");
		resetIndex(index_++, "制单时间");
		resetIndex(index_++, "运费收入");
		resetIndex(index_++, "临时单据号");
		resetIndex(index_++, "备注");
		
		// Some titles placed above, such as 收货方 and 退货方, also appear in this hidden list.
		String[] notVisiableCol={
			"收货人",
			"退货方",
			"原因代码",
			"临时单据号",
			"收费收入",
			"运费支出",
			"本次付款",
			"已过帐金额",
			"已过帐数量",
			"收货地址",
			"运输方式",
			"付款方式",
			"运输商",
			"showID",
			"单位名称",
			"客户折扣",
			"是否含税",
			"币别",
			"税率",
			"是否快速操作",
			"单据类型",
			"库位",
			"本次数量",
			"本次金额",
			"入库数量",
			"入库金额",
			"出库金额",
			"出库数量",
			"收货方",
		};
		
		this.setNotVisiableColumnIdentifiers(notVisiableCol);
	}
	
	/**
	 * 进货单中别名显示
	 */
	@Override
	protected void setTimePeriodNames(
			ColumnIdentifier[] orderTimePeriodNames_) {
		// Fills slots 0 and 1 of the array passed in, in place, with the order-time and
		// delivery-time titles and their field keys.
		orderTimePeriodNames_[0]=new ColumnIdentifier("订货时间", "orderTime");
		orderTimePeriodNames_[1]=new ColumnIdentifier("交货时间", "sendTime");
	}

	
	@Override
	public String getSenderNameTitle(){
		return "供应商";
	}
	
	@Override
	public String getOrderTimeTitle(){
		return "订货时间";
	}
	
	@Override
	public String getLabPriceTitle(){
		return "最后成本";
	}
}
