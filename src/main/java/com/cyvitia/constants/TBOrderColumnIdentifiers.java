/*
 * Sets up the order table's columns. init passes one ordered array of header labels to the base
 * class, moves some labels to fixed slots, and then marks a set of labels as not visible. Labels
 * come from the nested InfoColumns constants and from literal strings, so any lookup must use
 * exactly the same text. Two lazily built static lists give fixed subsets of labels, and the
 * overriding getters supply the titles the base class asks for.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.RetailOrderColumnIndentifer;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.util.ArrayList;

public class TBOrderColumnIdentifiers extends RetailOrderColumnIndentifer {

	@Override
	protected void init() {
		// This is the starting column order before the moves below; getSenderNameTitle() resolves
		// to the same text as the literal "店面名称" further down.
		Object[] addretail = {
				"选择",
				InfoColumns.TYPE,
				InfoColumns.INV_TIME,
				InfoColumns.TRADE_STATUS,
				getSenderNameTitle(),
				InfoColumns.BUYER,
				InfoColumns.SELLER_MEMO,
				InfoColumns.BUYER_FEEDBACK,
				"省份",
				"城市",
				InfoColumns.CITY_AREA,
				InfoColumns.END_TIME,
				InfoColumns.RECEIVER_NAME,
				"联系人电话",
				InfoColumns.RECEIVER_ADDR,
				InfoColumns.ZIP_CODE,
				"快递公司",
				"快递单号",
				"邮费",
				"店面名称",
				"商品金额",
				"货号", "优惠金额",
				"实收款",
				"运费收入",
				"运费支出", "导购员",
				"收银员", "会员卡号",
				"业务类型", "付款方式",
				"发货方", "找零",
				"收货方", "原因代码",
				"运输方式", "临时单据号",
				"制单人", "KEY_COLUMN_NAME",
				InfoColumns.TRADE_ID, "库位", "单据类型",
				"折扣",
				"仓库",

				"应付款",
				"条形码",
				"收货地址",
				"发货地址",
				"操作",
				"showID",
				InfoColumns.RATE_STATUS,

				InfoColumns.PAY_TIME,
				InfoColumns.TB_MODIFIED_TIME,
				InfoColumns.CONSIGN_TIME,
				InfoColumns.TAOBAO_ORDER_TIME,

		};

		setAdditionalColumnIdentifiers(addretail);
		// size() is read after the additional labels are set, so the tail positions include them.
		int resetIndex = size();

		// move these columns to the end, filling from the last position backwards
		resetIndex--;
		// With size() at 60, the moves place PAY_TIME at 59, END_TIME at 58, CONSIGN_TIME at 57,
		// TAOBAO_ORDER_TIME at 56, "操作" at 55, "备注" at 54 and "单据状态" at 53; each decrement has to
		// come before its call or two labels would target the same slot.
		resetIndex(resetIndex,
				InfoColumns.PAY_TIME);
		resetIndex--;
		resetIndex(resetIndex,InfoColumns.END_TIME);
		resetIndex--;
		resetIndex(resetIndex,
				InfoColumns.CONSIGN_TIME);
		resetIndex--;
		resetIndex(resetIndex,InfoColumns.TAOBAO_ORDER_TIME);
		resetIndex--;
		resetIndex(resetIndex,
				"操作");
		resetIndex--;
		resetIndex(resetIndex,
				"备注");
		// "备注" and "单据状态" are not among the labels in the array above.
		resetIndex--;
		resetIndex(resetIndex,
				"单据状态");
		// These run after the tail moves, so the front slots are set last; index 0 is not set
		// here.
		resetIndex(1,"选择");
		resetIndex(2,"店面名称");

		// END_TIME is hidden here even though it was also moved to the tail above.
		String[] notVisiableretail = {InfoColumns.ZIP_CODE, InfoColumns.TYPE,
				InfoColumns.TRADE_ID, "省份",
				"城市", InfoColumns.CITY_AREA,
				InfoColumns.END_TIME, "临时单据号",
				"单位名称", "实收款",
				"找零", "货号",
				"实收款", "付款方式",
				"找零", "客户折扣",
				"制单人", "单据类型",
				"库位", "发货方",
				"收货方", "原因代码",
				"运输方式", "业务类型",
				"优惠金额", "运费支出",
				"仓库", "商品金额",
				"是否含税", "币别",
				"税率", "是否快速操作",
				"本次数量", "本次金额",
				"出库数量", "出库金额",
				"入库数量", "入库金额",
				"已过帐金额", "已过帐数量",
				"折扣",
				"应付款",
				"条形码",
				"运费收入", "收银员",
				"会员卡号", "导购员",
				"零售时间", InfoColumns.TB_MODIFIED_TIME,
				"备注", "收货地址",
				"发货地址","showID"};

		setNotVisiableColumnIdentifiers(notVisiableretail);

	}

	/**
	 * Each value is the exact header text matched when columns are looked up, moved or hidden, so
	 * changing a value renames that column everywhere the constant is used.
	 */
	public interface InfoColumns extends OrderColumnIdentifier.InfoColumns {
		String TRADE_ID = "淘宝订单号";
		String TAOBAO_ORDER_TIME = "交易时间";
		String BUYER = "买家昵称";
		String SELLER_NICK = "卖家昵称";
		String BAOBEI_IID = "num_iid";
		String FENXIAO = "分销商品";
		String SUB_ORDER_OID = "淘宝子订单号";
		String BAOBEI_TITLE = "商品名称";
		String UNITCOST = "单位成本";
		String REALPOST = "实际运费";
		String OTHERCOST = "其它成本";
		String PROFIT = "利润";
		String TYPE = "类型";
		String TRADE_STATUS = "淘宝状态";
		String REFUND_STATUS = "退款状态";
		String ZIP_CODE = "邮编";
		String CITY_AREA = "区";
		String RECEIVER_NAME = "收货人姓名";
		String RECEIVER_ADDR = "收货人地址";
		String RATE_STATUS = "评价状态";
		String REALINVENTORY = "实际库存";
		String BUYER_FEEDBACK = "买家留言";
		String SELLER_MEMO = "卖家备注";
		String TAGED_PRICE = "标价";
		String REALPRICE = "折后金额";
		String REALSALEPRICE = "实际售价";
		String CHEAPPRICE = "优惠";
		String PAY_TIME = "付款时间";
		String END_TIME = "交易结束时间";
		String CONSIGN_TIME = "卖家发货时间";
		String INV_TIME = "出库时间";
		String TB_MODIFIED_TIME = "单据修改时间";

	}

	private static ArrayList<String> expressInfoColumns;
	private static ArrayList<String> excelheadInfoColumns;

	/**
	 * Built on first call and then cached; every call returns the same mutable list, so a change
	 * made by one caller is seen by all later callers.
	 */
	public static ArrayList<String> getExpressInfoColumns() {
		if (expressInfoColumns == null) {
			expressInfoColumns = new ArrayList<String>();
			expressInfoColumns.add(InfoColumns.BUYER);
			expressInfoColumns.add(InfoColumns.SELLER_MEMO);
			expressInfoColumns.add(InfoColumns.BUYER_FEEDBACK);
			expressInfoColumns.add(InfoColumns.RECEIVER_NAME);
			expressInfoColumns.add("联系人电话");
			expressInfoColumns.add("省份");
			expressInfoColumns.add("城市");
			expressInfoColumns.add(InfoColumns.CITY_AREA);
			expressInfoColumns.add(InfoColumns.RECEIVER_ADDR);
			expressInfoColumns.add(InfoColumns.ZIP_CODE);
			expressInfoColumns.add("快递公司");
			expressInfoColumns.add("快递单号");
			expressInfoColumns.add("邮费");
		}
		return expressInfoColumns;
	}

	/**
	 * Cached the same way as the list above, but it holds a different set and order: the receiver
	 * name comes before the buyer feedback, and the trade id and shop name are included.
	 */
	public static ArrayList<String> getExcelHeadInfoColumns() {
		if (excelheadInfoColumns == null) {
			excelheadInfoColumns = new ArrayList<String>();
			excelheadInfoColumns.add(InfoColumns.BUYER);
			excelheadInfoColumns.add(InfoColumns.SELLER_MEMO);
			excelheadInfoColumns.add(InfoColumns.RECEIVER_NAME);
			excelheadInfoColumns.add(InfoColumns.BUYER_FEEDBACK);
			excelheadInfoColumns.add("联系人电话");
			excelheadInfoColumns.add(InfoColumns.RECEIVER_ADDR);
			excelheadInfoColumns.add(InfoColumns.TRADE_ID);
			excelheadInfoColumns.add("店面名称");
		}
		return excelheadInfoColumns;
	}

	private static final long serialVersionUID = 201311161L;

	public static final TBOrderColumnIdentifiers INSTANCE = new TBOrderColumnIdentifiers();

	@Override
	public String getLabPriceTitle() {
		return "标价";
	}

	@Override
	public String getSenderNameTitle() {
		// Delegates to the shop-name title, so the sender column in init carries the label "店面名称".
		return getCompanyNameTitle();
	}

	@Override
	public String getTotalQtyTitle() {
		return "总数量";
	}

	@Override
	public String getTotalAmountTitle() {
		return "总金额";
	}

	@Override
	public String getCompanyNameTitle() {
		return "店面名称";
	}

	@Override
	public String getProductNoTitle() {
		return "货号";
	}

	@Override
	protected void setTimePeriodNames(
			TableRowDataColumnIdentifier.ColumnIdentifier[] orderTimePeriodNames_) {
		// Both slots hold the same ColumnIdentifier object, which pairs TAOBAO_ORDER_TIME with the
		// key "orderTime"; the array must have length 2 or more, or the second store throws
		// ArrayIndexOutOfBoundsException.
		orderTimePeriodNames_[0] = new TableRowDataColumnIdentifier.ColumnIdentifier(
				InfoColumns.TAOBAO_ORDER_TIME, "orderTime");
		orderTimePeriodNames_[1] = orderTimePeriodNames_[0];
	}

	@Override
	public String getProductNameTitle() {
		return "商品名称";
	}

}
