/*
 * Builds the column layout shared by receipt and payment documents: the constructor adds the extra
 * columns and hides others, while the party, type, way and amount titles come from getters that
 * the purchase subclass overrides. Two ready instances, one per direction, are kept as constants.
 * For a sale the sender column reads 客户 and the receiver 收款方; for a purchase the sender reads 付款方
 * and the receiver 供应商.
 */
package com.cyvitia.common.transport;

/**
 * 收付款单的列。收款（销售应收）与付款（采购应付）用同样的列，只是名称不同：
 * SaleReceivableColumnIdentifier用"收款…"，PurchasePayableColumnIdentifier用"付款…"。
 */
public class PayReceiveColumnIdentifier extends OrderColumnIdentifier {

	private static final long serialVersionUID = 200812161L;

	/**
	 * Both instances are built while this class is still initializing. The constructor reads only
	 * literal titles and compile-time constants, which Java inlines, so nothing it uses is still
	 * unset.
	 */
	public static final SaleReceivableColumnIdentifier TheSaleReceivableColumnIdentifier = new SaleReceivableColumnIdentifier();

	public static final PurchasePayableColumnIdentifier ThePurchasePayableColumnIdentifier = new PurchasePayableColumnIdentifier();

	public static final String INPUT_DATE = "日期";

	public static final String SERIES_NO = "票号";

	public static final String BANK_ACCOUNT = "银行账户";

	/**
	 * Titles that name the other party, the type, the way, the source account and the amount
	 * are read through the overridable getters, so a subclass only renames them.
	 */
	protected PayReceiveColumnIdentifier() {
		// Java dispatches these getter calls to the subclass even inside this constructor, so the
		// same list yields 收款类型 or 付款类型 depending on which instance is being built.
		String[] addCol = { getCompanyNameTitle(), getSenderNameTitle(), getReceiverNameTitle(),
				getPayOrRecieveTypeTitle(), getPayOrRecieveWayTitle(), BANK_ACCOUNT, getPayOrRecieveAmountTitle(),
				SERIES_NO, "递减", "结余款", "使用结余款", "访问编号", "运营商编号", "制单人", "审核人", "过账人", "单号", "录入时间", "状态" };
		setAdditionalColumnIdentifiers(addCol);

		// The first five names were added just above and are hidden at once; the rest are not
		// added here.
		String[] notVisiableCol = { "访问编号", "运营商编号", "结余款", "使用结余款", "递减", "单位名称", "客户折扣", "是否含税", "币别",
				"税率", "是否快速操作", "单据类型", "库位", "总数量", "本次数量", "本次金额", "已过帐数量", "已过帐金额", "入库数量",
				"入库金额", "出库数量", "出库金额" };
		setNotVisiableColumnIdentifiers(notVisiableCol);
	}

	/**
	 * A pay/receive document has one date, so both period columns are that date.
	 */
	@Override
	protected void setTimePeriodNames(ColumnIdentifier[] timePeriodNames) {
		timePeriodNames[0] = new ColumnIdentifier(INPUT_DATE, "inputDate");
		timePeriodNames[1] = timePeriodNames[0];
	}

	@Override
	public String getCompanyNameTitle() {
		return "客户";
	}

	@Override
	public String getSenderNameTitle() {
		// On a sale the customer is the one who pays, so the sender title is simply the company
		// title.
		return getCompanyNameTitle();
	}

	@Override
	public String getReceiverNameTitle() {
		return "收款方";
	}

	/**
	 * 收款类型，如预收款
	 */
	public String getPayOrRecieveTypeTitle() {
		return "收款类型";
	}

	public String getPayOrRecieveWayTitle() {
		return "收款方式";
	}

	/**
	 * 款项进出的账户：表头的账户框以此为名写入单据的属性，OrderReceivable按"银行账户"读取
	 */
	public String getPayOrRecieveSourceTitle() {
		return BANK_ACCOUNT;
	}

	public String getPayOrRecieveAmountTitle() {
		return "收款金额";
	}

	/**
	 * 销售应收：对方是客户，本公司收款。
	 */
	public static class SaleReceivableColumnIdentifier extends PayReceiveColumnIdentifier {

		private static final long serialVersionUID = 200812162L;

		public SaleReceivableColumnIdentifier() {
			super();
		}
	}

	/**
	 * 采购应付：对方是供应商，本公司付款。
	 */
	public static class PurchasePayableColumnIdentifier extends PayReceiveColumnIdentifier {

		private static final long serialVersionUID = 200812163L;

		public PurchasePayableColumnIdentifier() {
			super();
		}

		@Override
		public String getCompanyNameTitle() {
			return "供应商";
		}

		@Override
		public String getSenderNameTitle() {
			return "付款方";
		}

		@Override
		public String getReceiverNameTitle() {
			return getCompanyNameTitle();
		}

		@Override
		public String getPayOrRecieveTypeTitle() {
			return "付款类型";
		}

		@Override
		public String getPayOrRecieveWayTitle() {
			return "付款方式";
		}

		@Override
		public String getPayOrRecieveAmountTitle() {
			return "付款金额";
		}
	}
}
