/*
 * Single shared column identifier for express and shipping rows. Its private constructor runs
 * init, which collects 28 column names from ExpressColumnNames in a fixed order. init passes them
 * as a String array to the inherited setAdditionalColumnIdentifiers. The names come from an
 * interface that extends StatObject.ColumnNames, so the parent's names are reachable through it as
 * well.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.TableRowDataColumnIdentifier;
import com.cyvitia.drp.clients.report.StatObject;

import java.util.ArrayList;
import java.util.List;

public class TBExpressInfoColumnIdentifier extends TableRowDataColumnIdentifier {
	/**
	 * Created eagerly at class load; the private constructor keeps it the only instance.
	 */
	public static final TBExpressInfoColumnIdentifier Instance = new TBExpressInfoColumnIdentifier();
	
	private static final long serialVersionUID = 201305201L;

	private TBExpressInfoColumnIdentifier() {
	
		init();
	}
	
	private void init() {
		List<String> list = new ArrayList<String>();
		
		// The add order below is the order of the array handed to setAdditionalColumnIdentifiers.
		list.add(ExpressColumnNames.TADDR_NAME);
		list.add(ExpressColumnNames.STORE_NICK);
		list.add(ExpressColumnNames.STORE_NAME);
		list.add(ExpressColumnNames.STREET);
		list.add(ExpressColumnNames.CITY);
		list.add(ExpressColumnNames.STATE);
		list.add(ExpressColumnNames.ZIP);
		list.add(ExpressColumnNames.DISTRICT);
		list.add(ExpressColumnNames.COUNTRY);
		list.add(ExpressColumnNames.PERSONAL_NAME);
		list.add(ExpressColumnNames.BUYER_NIKC);
		list.add(ExpressColumnNames.TEL);
		list.add(ExpressColumnNames.MPHN);
		list.add(ExpressColumnNames.ORDER_NO);
		list.add(ExpressColumnNames.OUTER_ID);
		list.add(ExpressColumnNames.SELLER_BIZ_CODE);
		list.add(ExpressColumnNames.TOTAL_AMOUNT);
		list.add(ExpressColumnNames.BAOBEI_IID);
		list.add(ExpressColumnNames.BAOBEI_TITLE);
		list.add(ExpressColumnNames.ITEM_CODE);
		list.add(ExpressColumnNames.MEMO);
		list.add(ExpressColumnNames.BAOBE_INFO);
		list.add(ExpressColumnNames.SKU_PROP);
		list.add(ExpressColumnNames.BUYER_NOTE);
		list.add(ExpressColumnNames.SELLER_NOTE);
		list.add(ExpressColumnNames.STATUS);
		list.add(ExpressColumnNames.EXPRESS_COMPANY);
		list.add(ExpressColumnNames.ORDER_CODE);		
		
		// The inherited STRING_ARRAY_CLASS array serves as the type template for toArray, so the
		// result is a String[] holding the 28 names.
		String[] string = STRING_ARRAY_CLASS;
		String[] additionalColumnIdentifiers = list.toArray(string);
		setAdditionalColumnIdentifiers(additionalColumnIdentifiers);
	}
	
	/**
	 * Interface fields are implicitly public, static and final, so these labels are constants
	 * usable without an instance.
	 */
	public interface ExpressColumnNames extends StatObject.ColumnNames
	{
		String TADDR_NAME = "地址名称";
		String CITY = "城市";
		String STATE = "省份";
		String DISTRICT = "DISTRICT?";
		String STREET = "街道";
		String COUNTRY ="国家";
		String ZIP = "邮编";
		String PERSONAL_NAME = "姓名";
		String TEL = "电话";
		String MPHN = "手机";
		String BUYER_NIKC = "买家昵称";
		String STORE_NICK = "淘宝店昵称";
		String STORE_NAME = "商家名称";
		String SELLER_BIZ_CODE = "商家编码";
		String BAOBEI_TITLE = "宝贝名称";
		String BAOBEI_IID = "宝贝编码";
		String ITEM_CODE = "商品编码";
		String BAOBE_INFO = "宝贝信息";
		String MEMO = "备注";
		String SKU_PROP = "销售属性";
		String BUYER_NOTE = "买家留言";
		String SELLER_NOTE = "卖家留言";
		String ORDER_NO = "淘宝订单号";
		String ORDER_CODE = "快递单号";
		String TOTAL_AMOUNT = "商品总金额";
		String STATUS = "状态";
		String OUTER_ID = "OUTER_ID?";
		String EXPRESS_COMPANY = "快递公司";
	}
}
