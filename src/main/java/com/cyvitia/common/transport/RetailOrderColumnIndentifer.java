package com.cyvitia.common.transport;

/**
 * 零售单的列
 */
public class RetailOrderColumnIndentifer extends OrderColumnIdentifier {

	private static final long serialVersionUID = 20100116L;

	/**
	 * init() is overridable and runs here, so a subclass's init replaces this layout.
	 */
	public RetailOrderColumnIndentifer() {
		init();
	}

	protected void init() {
		String[] addretail = { "店面名称", "商品金额", "货号", "优惠金额", "实收款", "运费收入", "运费支出", "导购员", "收银员", "卡类型",
				"会员卡号", "备注", "业务类型", "付款方式", "发货方", "找零", "收货方", "原因代码", "运输方式", "临时单据号", "制单人", "颜色",
				"尺寸", "库位", "单据类型", "折扣", "数量", "应付款", "条形码", "邮费", "仓库" };
		setAdditionalColumnIdentifiers(addretail);

		// Positions 0 and 1 keep the action and order number columns; the rest follow in this
		// order.
		int index_ = 2;
		// There are fifteen moves starting at position 2, so 备注 ends at position 16.
		resetIndex(index_++, "店面名称");
		resetIndex(index_++, "单据号");
		// This is the retail time, titled 零售时间 by setTimePeriodNames below.
		resetIndex(index_++, getTimePeriodNames()[0].getTitle());
		resetIndex(index_++, "制单时间");
		resetIndex(index_++, "总数量");
		resetIndex(index_++, "总金额");
		resetIndex(index_++, "单据状态");
		resetIndex(index_++, "导购员");
		resetIndex(index_++, "制单人");
		resetIndex(index_++, "收银员");
		resetIndex(index_++, "卡类型");
		resetIndex(index_++, "会员卡号");
		resetIndex(index_++, "运费收入");
		resetIndex(index_++, "临时单据号");
		resetIndex(index_++, "备注");

		// 货号, 颜色, 尺寸 and the other added columns stay in the data but are hidden.
		String[] notVisiableretail = { "单位名称", "实收款", "找零", "货号", "付款方式", "客户折扣", "单据类型", "库位", "发货方", "收货方",
				"原因代码", "运输方式", "业务类型", "优惠金额", "运费支出", "颜色", "尺寸", "商品金额", "是否含税", "币别", "税率", "是否快速操作",
				"本次数量", "本次金额", "出库数量", "出库金额", "入库数量", "入库金额", "已过帐金额", "已过帐数量", "折扣", "数量", "应付款", "条形码",
				"邮费", "仓库" };
		setNotVisiableColumnIdentifiers(notVisiableretail);
	}

	/**
	 * A retail order has one time, so both period columns are the retail time.
	 */
	@Override
	protected void setTimePeriodNames(ColumnIdentifier[] timePeriodNames) {
		timePeriodNames[0] = new ColumnIdentifier("零售时间", TransportKey.RetailTime);
		// Both slots share one object, so slot 1 also reads as 零售时间.
		timePeriodNames[1] = timePeriodNames[0];
	}

	@Override
	public String getSenderNameTitle() {
		// Same text as the first added column, so the store column serves as the sender.
		return "店面名称";
	}

	@Override
	public String getLabPriceTitle() {
		// Same text as OrderItemColumns.SUGGESTED_RETAIL_PRICE.
		return "吊牌零售价";
	}
}
