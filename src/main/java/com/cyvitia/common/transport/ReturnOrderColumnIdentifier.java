/*
 * Sets the column layout for return documents in the constructor: it adds the return-specific
 * columns, moves twelve of them to positions 2 to 13, and hides the rest. The two subclasses reuse
 * this layout and change only the price title.
 */
package com.cyvitia.common.transport;

/**
 * 退货单的列：退货方发出货物，收货方收回。
 * PurchaseReturnOrderColumnIdentifier（退给供应商）和SalesReturnOrderColumnIdentifier（客户退回）
 * 只在价格的标题上不同；单位名称与其它单据一样是本公司。
 */
public class ReturnOrderColumnIdentifier extends OrderColumnIdentifier {

	private static final long serialVersionUID = 20100116L;

	public ReturnOrderColumnIdentifier() {
		String[] addCol = { "退货方", "收货方", "发货方", "原因代码", "退货类型", "联系人电话", "收货地址", "运输方式", "运输商", "付款方式", "过账人",
				"制单人", "审核人", "临时单据号", "showID", "仓库", "本次收款", "本次付款", "运费收入", "运费支出" };
		setAdditionalColumnIdentifiers(addCol);

		// Positions 0 and 1 keep the action and order number columns.
		int index_ = 2;
		// Example: 退货方 goes to position 2, 单据号 to 4, 发货时间 to 5, 收货时间 to 6 and 备注 to 13.
		resetIndex(index_++, "退货方");
		resetIndex(index_++, "收货方");
		resetIndex(index_++, "单据号");
		// These two titles come from setTimePeriodNames below.
		resetIndex(index_++, getTimePeriodNames()[0].getTitle());
		resetIndex(index_++, getTimePeriodNames()[1].getTitle());
		resetIndex(index_++, "总数量");
		resetIndex(index_++, "总金额");
		resetIndex(index_++, "单据状态");
		resetIndex(index_++, "制单人");
		resetIndex(index_++, "过账人");
		resetIndex(index_++, "制单时间");
		resetIndex(index_++, "备注");

		// Of the twenty columns added above, only 退货方, 收货方, 过账人 and 制单人 stay visible, and all four
		// are placed by resetIndex.
		String[] notVisiableCol = { "发货方", "原因代码", "退货类型", "联系人电话", "收货地址", "运输方式", "运输商", "付款方式", "审核人",
				"临时单据号", "showID", "仓库", "本次收款", "本次付款", "运费收入", "运费支出", "单位名称", "客户折扣", "是否含税", "币别", "税率",
				"是否快速操作", "单据类型", "库位", "本次数量", "本次金额", "已过帐数量", "已过帐金额", "入库数量", "入库金额", "出库数量", "出库金额" };
		setNotVisiableColumnIdentifiers(notVisiableCol);
	}

	/**
	 * 发货时间到收货时间
	 */
	@Override
	protected void setTimePeriodNames(ColumnIdentifier[] timePeriodNames) {
		timePeriodNames[0] = new ColumnIdentifier("发货时间", TransportKey.sendTime);
		// Unlike the single-date documents, the two period columns here differ and read the send
		// and receive time keys.
		timePeriodNames[1] = new ColumnIdentifier("收货时间", TransportKey.receivedTime);
	}

	@Override
	public String getSenderNameTitle() {
		return "退货方";
	}

	@Override
	public String getReceiverNameTitle() {
		return "收货方";
	}

	/**
	 * 采购退货单：本公司把货退给供应商（收货方）。
	 */
	public static class PurchaseReturnOrderColumnIdentifier extends ReturnOrderColumnIdentifier {

		private static final long serialVersionUID = 20100116L;

		public PurchaseReturnOrderColumnIdentifier() {
			super();
		}

		@Override
		public String getLabPriceTitle() {
			return "最后成本";
		}
	}

	/**
	 * 批发退货单：客户（退货方）把货退回本公司。
	 */
	public static class SalesReturnOrderColumnIdentifier extends ReturnOrderColumnIdentifier {

		private static final long serialVersionUID = 20100116L;

		public SalesReturnOrderColumnIdentifier() {
			super();
		}

		@Override
		public String getLabPriceTitle() {
			return "吊牌批发价";
		}
	}
}
