/*
 * Translates order status codes into display items and numeric order states, using static lookup
 * tables that the static block fills once when the class loads. Trade status and refund status
 * codes each map to an SBTSelectionItem. Codes missing from a table still get an item with a
 * generic label, so those lookups never return null. The same trade and refund codes also map to
 * numeric order states, which torderStatusMapping describes.
 * getTradeStatusAdjustedWithRefundStatus chooses between the refund and trade views, and the
 * field-list getters supply comma-separated field names.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.CSConstants;

import java.util.HashMap;

public class TBOrderFunc {
	public static final RowIndicator rowindicator_beside_fefund = new RowIndicator("〓");
	private static final String TRADE_NO_CREATE_PAY_DISPLAY = "没有创建支付宝交易";
	private static final String WAIT_BUYER_PAY_DISPLAY = "等待买家付款";
	private static final String WAIT_SELLER_SEND_GOODS_DISPLAY = "买家已付款";
	private static final String WAIT_BUYER_CONFIRM_GOODS_DISPLAY = "卖家已发货";
	private static final String TRADE_BUYER_SIGNED_DISPLAY = "买家已签收";
	private static final String TRADE_FINISHED_DISPLAY = "交易成功";
	private static final String TRADE_CLOSED_DISPLAY = "交易关闭";
	private static final String TRADE_CLOSED_BY_TAOBAO_DISPLAY = "交易被淘宝关闭";
	private static final String SELLER_CONSIGNED_PART = "部分发货";
	
	private static final String RATE_UNBUYER = "买家未评";
	private static final String RATE_UNSELLER = "卖家未评";
	private static final String RATE_BUYER_UNSELLER = "买家已评";
	private static final String RATE_UNBUYER_SELLER = "卖家已评";
	
	/*
	 * WAIT_SELLER_AGREE  买家已经申请退款，等待卖家同意
	 * WAIT_BUYER_RETURN_GOODS  卖家已经同意退款，等待买家退货
	 * WAIT_SELLER_CONFIRM_GOODS  买家已经退货，等待卖家确认收货
	 * SELLER_REFUSE_BUYER  卖家拒绝退款
	 * CLOSED  退款关闭
	 * SUCCESS  退款成功
	 */
	private static final String WAIT_SELLER_AGREE_DISPLAY = "买家已经申请退款";
	private static final String WAIT_BUYER_RETURN_GOODS_DISPLAY ="卖家已经同意退款";
	private static final String WAIT_SELLER_CONFIRM_GOODS_DISPLAY ="买家已经退";
	private static final String SELLER_REFUSE_BUYER_DISPLAY = "卖家拒绝退款";
	private static final String CLOSED_DISPLAY = "退款关闭";
	private static final String REFUND_SUCCESS_DISPLAY = "退款成功";
	private static final String NO_REFUND_DISPLAY = "没有申请退款";
	private static final String PARTIAL_REFUND_DISPLAY = "部分退款";

	/**
	 * Trade status code to display item; putTbTradeStatusMap keeps each item's key equal to its
	 * map key, and the blank selection key maps to an empty label.
	 */
	public static HashMap<String, SBTSelectionItem> tbTradeStatusMap 
		= new HashMap<String, SBTSelectionItem>();
	
	public static HashMap<String, String> orderRateStatusMap
		= new HashMap<String, String>();
	
	/**
	 * Numeric order state to label; torderStatusMapping does not read this table and takes its
	 * labels from CSConstants.ORDERSTATUS.statusDescription instead.
	 */
	public static HashMap<Integer, String> orderStatusMap
		= new HashMap<Integer, String>();
	
	/**
	 * Maps both trade and refund codes to a numeric order state, several codes sharing one value
	 * (3 or 7), e.g. "WAIT_SELLER_SEND_GOODS" gives 0; codes missing here become -1 in
	 * getOrderStatusByTBTrade.
	 */
	public static HashMap<String, Integer> tbTrade_VS_orderStatus
		= new HashMap<String, Integer>();
	
	/**
	 * Refund status code to display item; keys equal item keys except "SUCCESS", whose item is
	 * keyed "REFUND_SUCCESS".
	 */
	public static HashMap<String, SBTSelectionItem> refundStatusMap
		= new HashMap<String, SBTSelectionItem>();		
	
	static{
		putTbTradeStatusMap("TRADE_NO_CREATE_PAY",TRADE_NO_CREATE_PAY_DISPLAY);
		putTbTradeStatusMap("WAIT_BUYER_PAY",WAIT_BUYER_PAY_DISPLAY);
		putTbTradeStatusMap("WAIT_BUYER_CONFIRM_GOODS",WAIT_BUYER_CONFIRM_GOODS_DISPLAY);
		putTbTradeStatusMap("WAIT_SELLER_SEND_GOODS",WAIT_SELLER_SEND_GOODS_DISPLAY);
		putTbTradeStatusMap("TRADE_BUYER_SIGNED",TRADE_BUYER_SIGNED_DISPLAY);
		putTbTradeStatusMap("TRADE_FINISHED",TRADE_FINISHED_DISPLAY);
		putTbTradeStatusMap("BESIDE_REFUND_SUCCESS",PARTIAL_REFUND_DISPLAY);
		putTbTradeStatusMap("TRADE_CLOSED",TRADE_CLOSED_DISPLAY);
		putTbTradeStatusMap("TRADE_CLOSED_BY_TAOBAO",TRADE_CLOSED_BY_TAOBAO_DISPLAY);
		putTbTradeStatusMap("SELLER_CONSIGNED_PART",SELLER_CONSIGNED_PART);
		// 空值的处理
		putTbTradeStatusMap(SBTSelectionItem.SELECT_BLANK_KEY.toString(),"");
		
		
		putRefundStatusMap("WAIT_SELLER_AGREE", WAIT_SELLER_AGREE_DISPLAY);
		putRefundStatusMap("WAIT_BUYER_RETURN_GOODS", WAIT_BUYER_RETURN_GOODS_DISPLAY);
		putRefundStatusMap("WAIT_SELLER_CONFIRM_GOODS", WAIT_SELLER_CONFIRM_GOODS_DISPLAY);
		putRefundStatusMap("SELLER_REFUSE_BUYER", SELLER_REFUSE_BUYER_DISPLAY);
		putRefundStatusMap("CLOSED", CLOSED_DISPLAY);
		putRefundStatusMap("NO_REFUND", NO_REFUND_DISPLAY);
		// The item key differs from the map key, so refundStatusMapping("SUCCESS") yields key
		// "REFUND_SUCCESS", the spelling tbTrade_VS_orderStatus uses (mapping to 7).
		SBTSelectionItem refund_success_ = new SBTSelectionItem("REFUND_SUCCESS"
                                                                , REFUND_SUCCESS_DISPLAY);
		refundStatusMap.put("SUCCESS", refund_success_);
		
		orderRateStatusMap.put("RATE_UNBUYER", RATE_UNBUYER);
		orderRateStatusMap.put("RATE_UNSELLER", RATE_UNSELLER);
		orderRateStatusMap.put("RATE_BUYER_UNSELLER", RATE_BUYER_UNSELLER);
		orderRateStatusMap.put("RATE_UNBUYER_SELLER", RATE_UNBUYER_SELLER);
		// 空值的处理
		orderRateStatusMap.put(SBTSelectionItem.SELECT_BLANK_KEY.toString(),"");
		
		orderStatusMap.put(0, "已付款");
		orderStatusMap.put(18, "已配货");
		orderStatusMap.put(16, "已作废");
		orderStatusMap.put(7, "已拒绝");
		orderStatusMap.put(3, "已结束");
		orderStatusMap.put(2, "已保存");
		orderStatusMap.put(-1, "待保存");
		
		tbTrade_VS_orderStatus.put("TRADE_NO_CREATE_PAY", 7);
		tbTrade_VS_orderStatus.put("WAIT_BUYER_PAY", 2);
		tbTrade_VS_orderStatus.put("WAIT_SELLER_SEND_GOODS", 0);
		tbTrade_VS_orderStatus.put("WAIT_BUYER_CONFIRM_GOODS", 3);
		tbTrade_VS_orderStatus.put("TRADE_BUYER_SIGNED", 3);
		tbTrade_VS_orderStatus.put("TRADE_FINISHED", 3);
		tbTrade_VS_orderStatus.put("TRADE_CLOSED", 7);
		tbTrade_VS_orderStatus.put("TRADE_CLOSED_BY_TAOBAO", 16);
		tbTrade_VS_orderStatus.put("SELLER_CONSIGNED_PART", 3);
		
		// Refund codes share this table with trade codes, so a refund item's key can be passed to
		// getOrderStatusByTBTrade directly.
		tbTrade_VS_orderStatus.put("CLOSED", 3);
		tbTrade_VS_orderStatus.put("NO_REFUND", 3);
		tbTrade_VS_orderStatus.put("SELLER_REFUSE_BUYER", 7);
		tbTrade_VS_orderStatus.put("REFUND_SUCCESS", 7);
		tbTrade_VS_orderStatus.put("WAIT_BUYER_RETURN_GOODS", 7);
		tbTrade_VS_orderStatus.put("WAIT_SELLER_AGREE", 7);
		tbTrade_VS_orderStatus.put("WAIT_SELLER_CONFIRM_GOODS", 7);
		
	}
	
	/**
	 * Wraps the label in an item carrying the same code, so a looked-up item's key always matches
	 * the code used to find it.
	 */
	private static void putTbTradeStatusMap(String key,String value){
		SBTSelectionItem aItem = new SBTSelectionItem(key, value);
		tbTradeStatusMap.put(key, aItem);
		}
	
	private static void putRefundStatusMap(String key,String value){
		SBTSelectionItem aItem = new SBTSelectionItem(key, value);
		refundStatusMap.put(key, aItem);
		}
	
	/**
	 * Comma-separated field names; entries prefixed "orders." name fields of each sub-order.
	 * Unlike getOrderFullInfoFields, it includes commission_fee and omits buyer_message.
	 */
	public static String getOrderSoldFields(){
		
		String rtn = "seller_nick,buyer_nick,title,type,created,sid,tid,seller_rate," +
				"buyer_rate,status,payment,seller_memo,discount_fee," +
				"adjust_fee,post_fee,total_fee,pay_time,end_time,modified," +
				"consign_time,buyer_obtain_point_fee,point_fee,real_point_fee," +
				"received_payment,commission_fee,pic_path,num_iid,num_iid,num,price," +
				"cod_fee,cod_status,shipping_type,receiver_name," +
				"receiver_state,receiver_city,receiver_district," +
				"receiver_address,receiver_zip,receiver_mobile,receiver_phone," +
				"orders.title,orders.pic_path,orders.price,orders.num," +
				"orders.iid,orders.num_iid,orders.sku_id,orders.refund_status,orders.status," +
				"orders.oid,orders.total_fee,orders.payment,orders.discount_fee," +
				"orders.adjust_fee,orders.sku_properties_name," +
				"orders.item_meal_name," +
				"orders.buyer_rate,orders.seller_rate,orders.outer_iid,orders.outer_sku_id," +
				"orders.refund_id,orders.seller_type";
				
		return rtn;
	}
	
	
	
	/**
	 * Same form as getOrderSoldFields, but adds buyer_message and leaves out commission_fee.
	 */
	public static String getOrderFullInfoFields(){
		String rtn = "seller_nick,buyer_nick,title,type,created,sid,tid,seller_rate,buyer_rate," +
				"status,payment,buyer_message,discount_fee,adjust_fee," +
				"post_fee,total_fee,pay_time,end_time,modified,consign_time,buyer_obtain_point_fee," +
				"point_fee,real_point_fee,received_payment,pic_path,num_iid," +
				"num_iid,num,price,cod_fee,cod_status,shipping_type,receiver_name," +
				"receiver_state,receiver_city,receiver_district,receiver_address," +
				"receiver_zip,receiver_mobile,receiver_phone,seller_memo," +
				"orders.title,orders.pic_path," +
				"orders.price,orders.num,orders.iid,orders.num_iid,orders.sku_id,orders.refund_status,orders.status," +
				"orders.oid,orders.total_fee,orders.payment,orders.discount_fee," +
				"orders.adjust_fee,orders.sku_properties_name,orders.item_meal_name," +
				"orders.buyer_rate,orders.seller_rate,orders.outer_iid,orders.outer_sku_id," +
				"orders.refund_id,orders.seller_type";
				
		 return rtn;
	}
	
	public static String getExpressCompanyFields(){
		String rtn = "code,name";
		return rtn;
	}
	
	/**
	 * Unknown codes get a new item with the original code and a generic "other status" label, so
	 * callers always receive a non-null item whose key is the input.
	 */
	public static SBTSelectionItem tbTradeStatusMapping(String torder_status){
		SBTSelectionItem description =  tbTradeStatusMap.get(torder_status);
		if(description!=null)
			return description;
		else{
			return new SBTSelectionItem(torder_status, "其他状态");
		}
	}
	
	/**
	 * Same fallback as tbTradeStatusMapping: codes missing from refundStatusMap get a fresh item
	 * with the generic label.
	 */
	public static SBTSelectionItem refundStatusMapping(String refund_status){
		SBTSelectionItem description =  refundStatusMap.get(refund_status);
		if(description!=null)
			return description;
		else{
			return new SBTSelectionItem(refund_status, "其他状态");
		}
	}
	
	public static SBTSelectionItem torderStatusMapping(int torder_status){
		// The int is looked up by its decimal string, e.g. 7 becomes "7"; the returned item is
		// keyed by the int itself.
		String description = CSConstants.ORDERSTATUS.statusDescription.get(String.valueOf(torder_status));
		if(description!=null)
			return new SBTSelectionItem(torder_status,description);
		else{
			return new SBTSelectionItem(torder_status, "其他状态");
		}
	}
	
	public static SBTSelectionItem getOrderStatusByTBTrade(String tbTrade_status){
		// Missing codes fall back to -1, so the result is whatever CSConstants describes for "-1",
		// or the generic label if it has none; e.g. "TRADE_FINISHED" gives 3, then the description
		// for "3".
		Integer torder_status= tbTrade_VS_orderStatus.get(tbTrade_status);
		if(torder_status==null) torder_status=-1;
		SBTSelectionItem rtn = torderStatusMapping(torder_status);
		return rtn;
		
	}
	
	/**
	 * tbTrade_status must be non-null, since equals is called on it; any code not listed,
	 * including unknown ones, returns true.
	 */
	public static boolean canTBOrderBeSended(String tbTrade_status){
		boolean rtn = true;
		// 关闭、交易成功、等待买家确认收货、等待买家付款的交易不能发送
		if(   tbTrade_status.equals("TRADE_CLOSED_BY_TAOBAO")
           || tbTrade_status.equals("TRADE_CLOSED_BY_TAOBAO")
           || tbTrade_status.equals("TRADE_CLOSED")
		   || tbTrade_status.equals("TRADE_FINISHED")
		   || tbTrade_status.equals("WAIT_BUYER_CONFIRM_GOODS")
		   || tbTrade_status.equals("WAIT_BUYER_PAY")){
			rtn = false;
		}
		return rtn;
	}
	
	public static SBTSelectionItem getTradeStatusAdjustedWithRefundStatus(String tborder_status_,String refund_status_){
		/*
		 * 这个逻辑先按照 refund_staus 来处理，如果为空的话，再按照tborder_status来处理
		 */
		SBTSelectionItem rtn;
		// Example: ("TRADE_FINISHED", "NO_REFUND") uses the trade table, while ("TRADE_FINISHED",
		// "SUCCESS") returns the refund item keyed "REFUND_SUCCESS".
		if( GF.isBlank(refund_status_) || refund_status_.equals("NO_REFUND"))
		{
			rtn = tbTradeStatusMapping(tborder_status_);
		}else{
			rtn = refundStatusMapping(refund_status_);	
		}
		return rtn;
	}
	
}
