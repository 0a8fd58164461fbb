/*
 * Sets up the column layout for stock-transfer orders between warehouses. The constructor
 * registers the source and target warehouse columns, places twelve titles at positions 2 to 13,
 * and hides a fixed list of titles. Both time-period slots hold the same single transfer-time
 * column, and the receiver title is overridden to 单位名称.
 */
package com.cyvitia.common.transport;

public class RemoveOrderColumnIndebitfer extends OrderColumnIdentifier{
	
	private static final long serialVersionUID = 20100116L;	// 此字段标记版本号，凡是版本号变化了，则此类所有定义均失效。
	
	public RemoveOrderColumnIndebitfer(){
		String[] addCol={
				"移出仓库",
				"移入仓库",
				"制单人",
				"showID",
				"单位名称",
				"发货方",
				"临时单据号",
		};
		
		this.setAdditionalColumnIdentifiers(addCol);
		
		// Twelve calls starting at 2 fill positions 2 through 13; the creation-time title comes
		// from the base class getter, not from a literal.
		int index_=2;
		resetIndex(index_++, "移出仓库");
		resetIndex(index_++, "移入仓库");
		resetIndex(index_++, "单据号");
		resetIndex(index_++, this.getTimePeriodNames()[0].getTitle());
		resetIndex(index_++, "总数量");
		resetIndex(index_++, "总金额");
		resetIndex(index_++, "单据状态");
		resetIndex(index_++, "制单人");
		resetIndex(index_++, "过账人");
		resetIndex(index_++, this.getTimeCreatedDisplayString());
		resetIndex(index_++, "临时单据号");
		resetIndex(index_++, "备注");
		
		// 总金额 is given a position above and is also listed here among the hidden columns.
		String[] notVisiableCol={
			"已过帐金额",
			"已过帐数量",
			"临时单据号",
			"showID",
			"单位名称",
			"客户折扣",
			"是否含税",
			"币别",
			"税率",
			"是否快速操作",
			"单据类型",
			"总金额",
			"库位",
			"发货方",
			"本次数量",
			"本次金额",
			"已过帐数量",
			"已过帐金额",
			"入库数量",
			"入库金额",
			"出库金额",
			"出库数量",
		};
		
		this.setNotVisiableColumnIdentifiers(notVisiableCol);
	}
	
	/**
	 * 移库单中别名显示
	 */
	@Override
	protected void setTimePeriodNames(
			ColumnIdentifier[] orderTimePeriodNames_) {
		orderTimePeriodNames_[0]=new ColumnIdentifier("移库时间", "移库时间");	
		// Slot 1 refers to the same object as slot 0, so a transfer order has one time column
		// under either index.
		orderTimePeriodNames_[1]=orderTimePeriodNames_[0];	
	}

	@Override
	public String getOrderTimeTitle(){
		return "移库时间";
	}

	@Override
	public String getReceiverNameTitle() {
		return "单位名称";
	}
	
}
