/*
 * Shared store constants plus a few helpers built on them. invAllStatusMap ranks trade statuses by
 * index, so isTBOrderFinished can compare a trade's status against a threshold status. One
 * SimpleDateFormat serves both time helpers, which are synchronized on the class because that
 * formatter is not thread-safe. getRealTid strips known prefixes from order ids.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTSelectionItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public abstract class TBCSConstants implements TaobaoConstants {

	
	/**
	 * 用来标识宝贝映射错误的静态变量
	 */
	public static final String MappingErrorKeyWords = "宝贝关联表修改关联";
	
	public static final String MappingDuplicateKeyWords = "重复关联";
	
	public static final String TBORDER_MODIFIED_MODE = "TBORDER_MODIFIED_MODE";
	
	public static final String TaobaoOriginalOrderID = "TaobaoOriginalOrderID";
	
	static public final String TAOBAO = "淘宝店";
	
	static public final String TAOBAO_USERID = "userId";
	
	static public final String TAOBAO_SESSIONID = "session";
	
	static public final String TAOBAO_APPKEY = "TAOBAO_APPKEY";
	
	static public final String TAOBAO_NICKKEY = "nick";
	
	static public final String TAOBAO_PAGE_NO = "page_no";
	
	static public final String TAOBAO_PAGE_SIZE = "page_size";
	
	static public final int TAOBAOOPERATIONTYPE = -1000;
	
	public static final String TAOBAO_ORDER_TIME = "交易时间";
	
	/**
	 * Keys must stay 0 to size-1 in progress order: isTBOrderFinished reads get(i) for each i
	 * below size, and a missing key would give null and fail on equals.
	 */
	public static HashMap<Integer,String> invAllStatusMap  = new HashMap<Integer, String>();
	static
	{
		invAllStatusMap.put(0, "WAIT_BUYER_PAY");
		invAllStatusMap.put(1, "WAIT_SELLER_SEND_GOODS");
		invAllStatusMap.put(2, "WAIT_BUYER_CONFIRM_GOODS");
		invAllStatusMap.put(3, "TRADE_BUYER_SIGNED");
		invAllStatusMap.put(4, "TRADE_FINISHED");
	}
	
	/**
	 * Finds the index of trade_status and of the threshold, each -1 if not in the map; a null
	 * inv_status_set falls back to WAIT_SELLER_SEND_GOODS, index 1. Returns whether the trade
	 * index has reached the threshold. Example: TRADE_FINISHED (4) against the default 1 gives
	 * true, and WAIT_BUYER_PAY (0) gives false. An unknown trade status gives -1 and so false,
	 * unless the threshold is also unknown.
	 */
	public static boolean isTBOrderFinished(String trade_status,String inv_status_set)
	{
		boolean rtn ;
		if(inv_status_set == null)
		{
			inv_status_set = "WAIT_SELLER_SEND_GOODS";
		}
		
		Integer order_status_index_ = -1;
		Integer inv_status_index_ = -1;
		for (int i = 0; i < invAllStatusMap.size(); i++) {
			if(invAllStatusMap.get(i).equals(trade_status))
			{
				order_status_index_ = i;
			}
			
			if(invAllStatusMap.get(i).equals(inv_status_set))
			{
				inv_status_index_ = i;
			}
		}
		
		// Equal indexes count as finished, so a trade exactly at the threshold status returns
		// true.
		if(order_status_index_ >= inv_status_index_)
		{
			rtn = true;
		}else
		{
			rtn = false;
		}
		
		
		
		return rtn;
	}
	
	public static interface ACTION
	{
		static public final String TBACTIVITYNOTIFY = "TBACTIVITYNOTIFY";
		static public final String TBREFRESHPUSHPERMIT = "TBREFRESHPUSHPERMIT";
		static public final String FETCHSTOREPROP = "FETCHSTOREPROP";
		static public final String TBMAPPING = "TBMAPPING";
		static public final String BAOBEIINV = "BAOBEIINV";
		static public final String BAOBEISKU = "BAOBEISKU";
	}
	
	public static interface APPSECRET
	{
		int  sbtOnLineJXC = 12012850;
		
		int  tb_app_secret = 12281280;
		int  tblimit_app_secret = 12281284;
	}
	
	public static interface FUNCTION
	{
		static public final String TAOBAOBABY = "淘宝宝贝";
		static public final String TAOBAOORDER = "淘宝订单";
		static public final String HANDORDER = "淘宝手工单";
		static public final String RETAILSTAT = "销售统计";
		static public final String PURCHASESTAT = "进货统计";
		static public final String ORDERSTAT = "淘宝单据统计";	
	}
	
	/**
	 * Shared by parseTaobaoTime and formatTaobaoTime; SimpleDateFormat keeps parse state, so both
	 * go through synchronized static methods that lock the class.
	 */
	private static final SimpleDateFormat TaobaoDateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Returns null, after logging, whenever parsing throws, including for null text; callers must
	 * handle a null result.
	 */
	public synchronized static Date parseTaobaoTime(String tb_time_string)
	{
		Date rtn_ = null;
		try {
			rtn_ = TaobaoDateFormater.parse(tb_time_string);
		} catch (Exception e_) {
			GF.logMesg(e_);
		}
		return rtn_;
	}
	
	public synchronized static String formatTaobaoTime(Date timestamp_)
	{
		// Any exception from formatting is logged and null is returned instead.
		String rtn_ = null;
		try 
		{
			rtn_ = TaobaoDateFormater.format(timestamp_);
		} catch (Exception e_) 
		{
			GF.logMesg(e_);
		}
		return rtn_;
	}
	
	public static interface BAOBEI_LINK_STATUS
	{
		String UnknownMappingStatus = "未关联";
		String HASNOMAPPINGSTATUS = "没有任何关联";
		/**
		 * Distinct values just below Integer.MAX_VALUE, one for colors and one for sizes.
		 */
		int UnMappedColorCodeID = 0x7FFFFFFE;
		int UnMappedSizeCodeID = 0x7FFFFFFD;
		
		int AUTO_LINK = 0;
		int MANUAL_LINK = 1;
		int BARCODE_LINK = 2;
		
		/**
		 * Each selection item pairs one of the link type ints above with its display label.
		 */
		SBTSelectionItem BAOBEI_LINK_AUTO = new SBTSelectionItem(AUTO_LINK,"默认关联");
		SBTSelectionItem BAOBEI_LINK_MANUAL = new SBTSelectionItem(MANUAL_LINK,"手动关联");
		SBTSelectionItem BAOBEI_LINK_BARCODE = new SBTSelectionItem(BARCODE_LINK,"条码关联");
	}
	
	public static interface TBORDERRELATION
	{
		static public final String MERGE_ORDERS = "merge_orders"; //合单请求
		static public final String SPLIT = "split"; 
		static public final String MERGED_ORDER = "merged_order"; //被合并单据
		static public final String SPLIT_ORDER = "split_order"; //被拆分单据
		static public final String MERGE = "merge"; //合单
		static public final String SPLITED_ORDERS = "splited_orders"; //单据
		static public final String M = "m";
		static public final String S = "s";
	}
	
	/**
	 * Checked in this order and only at the start of an id.
	 */
	static private final String[] SpecialTidPrefixes = {"r","【合并】"};
	
	/**
	 * 去掉特殊前缀，返回真实的淘宝订单号
	 * @param tid_
	 * @return
	 */
	public static String getRealTid(String tid_)
	{
		String trueTid_ = tid_;

		for (int i = 0; i < SpecialTidPrefixes.length; i++) 
		{
			String special_prefix_ = SpecialTidPrefixes[i];
			// A prefix matches only at position 0, and tid_ must be non-null. Examples: r123 gives
			// 123, 【合并】456 gives 456, and 123 comes back unchanged.
			if(tid_.indexOf(special_prefix_) == 0)
			{
				trueTid_ = tid_.substring(special_prefix_.length());
				// Stopping at the first match removes at most one prefix, so r【合并】1 gives 【合并】1.
				break;
			}
		}
		
		return trueTid_;
	}
}
