/*
 * Sets up the product table's columns. A static block runs init on the shared instance. init
 * builds an ordered list of extra header labels and a list of labels to hide, and passes each one
 * to the base class as a String array. The labels are the nested InfoColumnNames constants plus
 * two literal strings. The overrides name "数宝货号" as the one column that may not be blank and
 * report no columns that must be unique.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.ProductFashionColumnIdentifier;
import com.cyvitia.common.transport.ProductGeneralColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.util.ArrayList;

public class TBProductColumnIdentifiers extends ProductFashionColumnIdentifier {

	private static final long serialVersionUID = 201111129l;

	public static final TBProductColumnIdentifiers INSTANCE = new TBProductColumnIdentifiers();
	static {

		// The static field initialiser above runs first in source order, so INSTANCE is already
		// assigned when this block calls init on it.
		INSTANCE.init();
	}

	/**
	 * Does no setup itself; the column lists are filled by init.
	 */
	protected TBProductColumnIdentifiers() {

	}

	@Override
	protected void init() {
		// Labels are added in the order the columns will take.
		ArrayList<String> additionalList = new ArrayList<String>();
		// Serves only as the type argument to toArray, so the results come back as String[]
		// instead of Object[].
		String[] stringArrayClass = TableRowDataColumnIdentifier.STRING_ARRAY_CLASS;

		additionalList.add("选择");
		// Same text as InfoColumnNames.NICK.
		additionalList.add("店面名称");
		additionalList.add(InfoColumnNames.BAOBEIID);
		additionalList.add(InfoColumnNames.BAOBEINAME);
		additionalList.add(InfoColumnNames.TB_PRD_NO);
		additionalList.add(InfoColumnNames.TB_SALE_CODE);
		additionalList.add(InfoColumnNames.SORTION);
		additionalList.add(InfoColumnNames.PROPS);
		additionalList.add(InfoColumnNames.SKUS);
		additionalList.add(InfoColumnNames.APPROVE_STATUS);
		additionalList.add(InfoColumnNames.PRICE);

		additionalList.add(InfoColumnNames.PROMOTION_PRICE);
		additionalList.add(InfoColumnNames.INVENTORY);
		additionalList.add(InfoColumnNames.REAL_INVENTORY);
		additionalList.add(InfoColumnNames.PRODUCTIMG);

		additionalList.add(InfoColumnNames.HAS_DISCOUNT);

		additionalList.add(InfoColumnNames.WINDOW_RECOMMEND);

		additionalList.add(InfoColumnNames.DELIST_TIME);
		additionalList.add(InfoColumnNames.LIST_TIME);
		additionalList.add(InfoColumnNames.INCREMENT);
		additionalList.add(InfoColumnNames.POST_FEE);
		additionalList.add(InfoColumnNames.EXPRESS_FEE);
		additionalList.add(InfoColumnNames.EMS_FEE);
		additionalList.add(InfoColumnNames.TYPE);
		additionalList.add(InfoColumnNames.DESC);
		additionalList.add(InfoColumnNames.STUFF_STATUS);
		additionalList.add(InfoColumnNames.FREIGHT_PAYER);

		additionalList.add(InfoColumnNames.HAS_INVOICE);

		additionalList.add(InfoColumnNames.HAS_WARRANTY);

		additionalList.add(InfoColumnNames.AUTO_REPOST);

		additionalList.add(InfoColumnNames.BULK_BASE_NUM);

		additionalList.add(InfoColumnNames.VALID_THRU);

		additionalList.add(InfoColumnNames.SELLLER_CIDS);
		additionalList.add(InfoColumnNames.LOCATION_STATUS);
		additionalList.add(InfoColumnNames.LOCATION_CITY);
		additionalList.add(InfoColumnNames.DATA);
		additionalList.add(InfoColumnNames.HOURS);
		additionalList.add(InfoColumnNames.MINITUS);
		additionalList.add(InfoColumnNames.SECOND);
		additionalList.add(InfoColumnNames.SB_PRD_NO);
		additionalList.add(InfoColumnNames.FENXIAO);
		additionalList.add(InfoColumnNames.IS_VIRTUAL);
		additionalList.add(InfoColumnNames.BAOBEI_MODIFIED_TIME);

		// toArray copies the labels in list order into a String[] for the base class.
		String[] additionalColumnNames = additionalList
				.toArray(stringArrayClass);
		setAdditionalColumnIdentifiers(additionalColumnNames);

		// Of the 43 labels added above, 11 are not on this list: "选择", "店面名称", BAOBEINAME,
		// SORTION, SKUS, APPROVE_STATUS, PRICE, INVENTORY, REAL_INVENTORY, PRODUCTIMG and
		// SB_PRD_NO.
		ArrayList<String> noVisiblelist = new ArrayList<String>();

		noVisiblelist.add(InfoColumnNames.BAOBEIID);
		noVisiblelist.add(InfoColumnNames.HAS_DISCOUNT);
		noVisiblelist.add(InfoColumnNames.WINDOW_RECOMMEND);
		// This label comes from an inherited method, not from the list above, and it is hidden as
		// well.
		noVisiblelist.add(this.getTimeCreatedDisplayString());
		noVisiblelist.add(InfoColumnNames.PROMOTION_PRICE);
		noVisiblelist.add(InfoColumnNames.DELIST_TIME);
		noVisiblelist.add(InfoColumnNames.LIST_TIME);
		noVisiblelist.add(InfoColumnNames.INCREMENT);
		noVisiblelist.add(InfoColumnNames.POST_FEE);
		noVisiblelist.add(InfoColumnNames.EXPRESS_FEE);
		noVisiblelist.add(InfoColumnNames.EMS_FEE);
		noVisiblelist.add(InfoColumnNames.TYPE);
		noVisiblelist.add(InfoColumnNames.DESC);
		noVisiblelist.add(InfoColumnNames.STUFF_STATUS);
		noVisiblelist.add(InfoColumnNames.FREIGHT_PAYER);
		noVisiblelist.add(InfoColumnNames.HAS_INVOICE);
		noVisiblelist.add(InfoColumnNames.HAS_WARRANTY);
		noVisiblelist.add(InfoColumnNames.AUTO_REPOST);
		noVisiblelist.add(InfoColumnNames.BULK_BASE_NUM);
		noVisiblelist.add(InfoColumnNames.VALID_THRU);
		noVisiblelist.add(InfoColumnNames.SELLLER_CIDS);
		noVisiblelist.add(InfoColumnNames.LOCATION_STATUS);
		noVisiblelist.add(InfoColumnNames.LOCATION_CITY);
		noVisiblelist.add(InfoColumnNames.DATA);
		noVisiblelist.add(InfoColumnNames.HOURS);
		noVisiblelist.add(InfoColumnNames.MINITUS);
		noVisiblelist.add(InfoColumnNames.SECOND);
		noVisiblelist.add(InfoColumnNames.TB_PRD_NO);
		noVisiblelist.add(InfoColumnNames.TB_SALE_CODE);
		noVisiblelist.add(InfoColumnNames.IS_VIRTUAL);
		noVisiblelist.add(InfoColumnNames.BAOBEI_MODIFIED_TIME);
		noVisiblelist.add(InfoColumnNames.PROPS);
		noVisiblelist.add(InfoColumnNames.FENXIAO);

		String[] nonVisibleColumns = noVisiblelist
				.toArray(stringArrayClass);
		setNotVisiableColumnIdentifiers(nonVisibleColumns);
	}

	/**
	 * BAOBEIID has the same text "num_iid" as BAOBEI_IID on the order side, and NICK has the same
	 * text as the literal "店面名称" used in init.
	 */
	public interface InfoColumnNames extends
			ProductGeneralColumnIdentifier.InfoColumns {

		String BAOBEIID = "num_iid";
		String BAOBEINAME = "宝贝标题";
		String INVENTORY = "淘宝库存";
		String PRICE = "价格";

		String PRODUCTIMG = "宝贝图片";
		String SORTION = "宝贝类目";
		String HAS_DISCOUNT = "会员折扣";
		String WINDOW_RECOMMEND = "橱窗推荐";
		String COLOR = "颜色";
		String SIZE = "尺寸";
		String SHOES_SIZE = "鞋码";
		String TAOBAO_SIZE = "尺码";
		String HOOD = "帽围";

		String DELIST_TIME = "下架时间";
		String LIST_TIME = "上架时间";
		String INCREMENT = "加价幅度";
		String POST_FEE = "平邮费用";
		String EXPRESS_FEE = "快递费用";
		String EMS_FEE = "EMS费用";
		String NICK = "店面名称";
		String TYPE = "交易类型";
		String PROPS = "类目属性";
		String SKUS = "销售属性";
		String DESC = "商品描述";
		String STUFF_STATUS = "宝贝类型";
		String LOCATION_STATUS = "省";
		String LOCATION_CITY = "市";
		String FREIGHT_PAYER = "运费承担方";
		String APPROVE_STATUS = "商品状态";
		String HAS_INVOICE = "发票";
		String HAS_WARRANTY = "保修";
		String AUTO_REPOST = "自动重发";
		String BULK_BASE_NUM = "团购基数";
		String VALID_THRU = "有效期";
		String SELLLER_CIDS = "卖家店铺内商品类目列表";
		String DATA = "XX时间";
		String HOURS = "小时";
		String MINITUS = "分钟";
		String SECOND = "秒";
		String TB_PRD_NO = "淘宝货号";
		String TB_SALE_CODE = "商家编码";
		String SB_PRD_NO = "数宝货号";
		String REAL_INVENTORY = "实际库存";
		String INIT_INVENTORY = "期初库存";
		String IS_VIRTUAL = "是否是虚拟商品";
		String BAOBEI_MODIFIED_TIME = "宝贝修改时间";
		String FENXIAO = "分销商品";
		String PROMOTION_PRICE = "优惠价格";

	}

	/**
	 * Returns a one-element array holding getUserNoTitle(), which is SB_PRD_NO ("数宝货号"); that
	 * label is among the added columns and is not hidden.
	 */
	@Override
	public String[] nonBlankColumns() {
		String[] rtn = new String[1];
		rtn[0] = this.getUserNoTitle();
		return rtn;
	}

	@Override
	public String getUserNoTitle() {
		// Any change here also changes the required column that nonBlankColumns reports.
		return InfoColumnNames.SB_PRD_NO;
	}

	/**
	 * Returns null instead of an empty array, so a caller has to test for null before iterating.
	 */
	@Override
	public String[] nonDuplicateColumns() {
		return null;
	}

}
