/*
 * Turns one Taobao trade element (JDOM) into two results: an order head map keyed by display
 * identifiers, and a vector of DTTaobaoItemObject built from the trade's orders/order children.
 * The static block fills three lookup tables through buildMapping: XML property to identifier,
 * identifier to database column, and identifier to value type. getOrderHead walks the first table
 * and uses parseValue, which converts each child text by its mapped type, then adds derived
 * entries such as order time, trade type label, refund status, total fee, rate status and tid.
 * getOrderItems builds on getExtendedOrderElementList, which splits each item's SKU text into
 * color and size. Both results are cached in instance fields on first use, so a convertor given to
 * setBaobeiConvertor must be set before the first getOrderItems call.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SbtAlias;
import com.cyvitia.common.dydata.TBOrderFunc;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DuplexHashMap;
import com.cyvitia.common.transport.SBZException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Each instance wraps one trade element. The constructor does no parsing; every XML read happens
 * lazily in the getters.
 */
public class TBOrderParsingUtil implements TaobaoConstants, CSConstants { 
	private final int tenant_id;
	/**
	 * Holds only rows where both the XML property and the identifier are non-null. getOrderHead
	 * iterates its keys, so a row added here with a property name adds an entry to every order
	 * head.
	 */
	public final static DuplexHashMap<String , String> tbXMLProperty2TBOrderColIdenMap = new DuplexHashMap<String, String>(); 	
	/**
	 * Holds only rows where both the identifier and the database column are non-null. buildMapping
	 * checks it for repeated names before each put.
	 */
	public final static DuplexHashMap<String , String> displayName2DbNameMap = new DuplexHashMap<String, String>(); 	 
	
	/**
	 * Value type per identifier, filled for every buildMapping call, including rows with no XML
	 * property or no database column. parseValue reads it to choose between SBTDate, Amount and
	 * plain String.
	 */
	private static final HashMap<String , Class<?>> tbOrderColIden2ValueTypeMap = new HashMap<String,Class<?>>();
	
	// set preorder column name identifiers for putting the value of the root node at order part.
	static
	{					// 淘宝属性  					   淘款云 DisplayName          				值的数据类型 	
		// The ones included in TT_ORDER
		buildMapping("pay_time",     "付款时间",         	  "torder_t_arrivial",  			SBTDate.class );
		buildMapping("end_time",     "交易结束时间" , 	      "tcloss_off_time",				SBTDate.class );		
		// A null XML property keeps this row out of the XML map, so parseValue never fills it; it
		// only gets a column and a type.
		buildMapping(null,           "店面名称",		      "tsales_id",             			Integer.class );    		
		buildMapping("consign_time", "出库时间",       	     "torder_t_deliver",  				SBTDate.class );		
		// A null database column puts this row only into the XML and type maps.
		buildMapping("buyer_message","买家留言",           	     null,         				String.class );
		
		// build mapping for tables types.
		
		buildMapping("type",               "类型",             	    "type",        						String.class );						
		buildMapping("tid",                   "淘宝订单号",            	    "tid",        								String.class  );
		buildMapping("buyer_nick",        "买家昵称",            	    "buyer",          						String.class  );
		buildMapping("created",             "交易时间",       	    "order_created",  				    SBTDate.class  );
		// No XML property here; getOrderHead computes this value from buyer_rate and seller_rate.
		buildMapping(null,                        "评价状态",             	    "rate_status",        				String.class  	); // by parsing in java code logics
		buildMapping("status",                   "淘宝状态",        	    "trade_status",       							String.class  );    //code 
		buildMapping(null,                        "退款状态",           "refund_status",       					String.class  );    //code
		// getOrderHead stores this as a float from getTotalFee, not as the Amount type registered
		// here.
		buildMapping(null,                     "总金额",         	   	"torder_total",           		Amount.class  );
		buildMapping(null,                      "快递单号",              "torder_tckingno",                  String.class  );  // by programatically
		
		// for texts
		buildMapping(   "seller_memo",      "卖家备注",              "TTEXT_SELLER_MEMO",          	      String.class);
		buildMapping( "buyer_message",    "买家留言",             "TTEXT_BUYER_FEEDBACK",            String.class);
		
		
		// The following will be combined into one text content, when building TT_ORDER: 
		buildMapping( "receiver_name",         "收货人姓名",          null,                               String.class );
		buildMapping( "receiver_mobile",  	   "联系人电话" ,        null,                               String.class );
		buildMapping( "receiver_state",  	 	"省份",                	 null,                    		    String.class );
		buildMapping( "receiver_city",  	    "城市",               	null,                          String.class );
		buildMapping( "receiver_district",  	"区",              null,                       String.class );
		buildMapping( "receiver_address",  	"收货人地址",         	null,                        String.class );
		buildMapping( "receiver_zip",  	        "邮编" ,          null,                         String.class );
		buildMapping( "post_fee",       				"邮费" ,          null,                       Amount.class );
	}
	
	
	
	/**
	 * @param tbProperty Property name in taobao XML document
	 */
	private static void buildMapping( String tbProperty, String tbOrderColIden, String db_col_name, Class<?> valueType)
	{
		// Rows with a null XML property are skipped here but still get their type registered at
		// the end.
		if ( tbProperty != null  && tbOrderColIden != null )
		{
			tbXMLProperty2TBOrderColIdenMap.put(tbProperty, tbOrderColIden);
		}
		
		// A database column or identifier already present as either a key or a value is logged as
		// a repeated link, yet the put below still runs. For example, the second "买家留言" row
		// reaches this check because it carries TTEXT_BUYER_FEEDBACK, while the first row had no
		// column.
		if( tbOrderColIden != null && db_col_name != null )   
		{
			// check for any error, 
			if( displayName2DbNameMap.containsValue(db_col_name) || displayName2DbNameMap.containsKey(db_col_name)  )
			{
				Exception e = new Exception("错误：重复关联" + db_col_name);
				CSF.logMesg(e);
			}
			else
			if( displayName2DbNameMap.containsValue(tbOrderColIden) || displayName2DbNameMap.containsKey(tbOrderColIden)  )
			{
				Exception e = new Exception("错误：重复关联" + tbOrderColIden );
				CSF.logMesg(e);
			}
			
			// add to map
			displayName2DbNameMap.put(tbOrderColIden, db_col_name);
		}
		
		// Runs for every call. A later row with the same identifier replaces the earlier type.
		tbOrderColIden2ValueTypeMap.put(tbOrderColIden, valueType );		
	}
	
	
	/**
	 * Every read in this class is getChildText or getChild on this element's direct children.
	 */
	private final Element trade_element; // used for later use
	/**
	 * Built once by getOrderHead and then reused. Later calls see the same map object.
	 */
	private HashMap<String , Serializable> order_head;
	private Vector<DTTaobaoItemObject> order_items;	
	/**
	 * Key order comes from HashMap iteration of the head map, not from the order of the mapping
	 * rows.
	 */
	private String [] tbOrderPropertyNames;
	/**
	 * Compared with the entries of ORDER_TIME_CONDITION in getInvTime. Null selects index 0, and
	 * an unmatched value falls to the default case.
	 */
	private final String order_time_setting;
	/**
	 * Wraps the millisecond value given to the constructor. getInvTime returns it when the time
	 * looks manually entered or when the "current time" setting is chosen.
	 */
	private final SBTDate server_order_time;
	
	/**
	 * Passed to each item's DefaultSyncTimeStamper in getOrderItems.
	 */
	private final long server_current_time;
	/**
	 * When null, setColorAndSize keeps color and size as names instead of ids.
	 */
	private TBBaobeiConvertor baobeiConvertor=null;
	
	private ArrayList<ExtendedOrderElement> extendedOrderElementList;
	
	/**
	 * server_order_time_ is in epoch milliseconds; isManullyEnteredTime treats values under 23
	 * hours as "no manual time".
	 */
	public TBOrderParsingUtil(int tenant_id_,Element trade_element_ , String order_time_setting_ , long server_order_time_ , long server_current_time_)
	{
		trade_element = trade_element_;
		order_time_setting = order_time_setting_;
		server_order_time = new SBTDate( server_order_time_ );
		server_current_time = server_current_time_;
		order_head = null;
		tenant_id = tenant_id_;	
	}
	
	public String [] getTbOrderPropertyNames()
	{
		// Filled once from the head map's key set. The array length equals the head map size at
		// that moment.
		if( tbOrderPropertyNames == null )
		{
			HashMap<String , Serializable> order_head_map = this.getOrderHead();
			tbOrderPropertyNames = new String [ order_head_map.size() ];
			Set <String> keys_ = order_head_map.keySet();
			Iterator <String> ite_ = keys_.iterator();
			int index_ = 0;
			while( ite_.hasNext() )
			{
				tbOrderPropertyNames[index_++] = ite_.next();
			}		
		}
		
		return tbOrderPropertyNames;
	}
	
	
	public HashMap<String , Serializable> getOrderHeadMap()
	{
		 return  getOrderHead();
	}
	
	/**
	 * Returns null both for an unknown key and for a mapped property that was absent from the XML.
	 */
	public Serializable getOrderHeadValue(String tborder_property_name )
	{
		HashMap<String , Serializable> order_head_map = this.getOrderHead();
		Serializable rnt =  order_head_map.get( tborder_property_name );
		return rnt;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<ExtendedOrderElement> getExtendedOrderElementList()
	{		
		// Built on first call. getOrderItems calls this while holding the instance lock.
		if( extendedOrderElementList == null )
		{
			Element elementOrders_ = trade_element.getChild("orders");						
			List<?> order_list_ = elementOrders_.getChildren("order");		
			List<Element> itemList_  = GF.castList( Element.class , order_list_);
			
			final int size_ = itemList_.size() ;
			extendedOrderElementList = new ArrayList<ExtendedOrderElement>( size_ );
			
			for( int i = 0; i < size_ ; i++ )
			{
				ExtendedOrderElement extendedOrderElement_ = new ExtendedOrderElement();
				extendedOrderElementList.add( extendedOrderElement_ );
				
				// The element is kept so getOrderItems can read item fields later through
				// getChildTextTrim.
				extendedOrderElement_.taoboOrderElement = itemList_.get(i);
				
				extendedOrderElement_.sku_id = extendedOrderElement_.taoboOrderElement.getChildText("sku_id");
				
				String sku_property_name_ = extendedOrderElement_.taoboOrderElement.getChildText("sku_properties_name");
				
				// A blank sku_properties_name gives the defaults "统色" and "均码".
				TaobaoSkuValuesParser taobaoSkuValuesParser_ = new TaobaoSkuValuesParser( sku_property_name_ );
				extendedOrderElement_.tbColor = taobaoSkuValuesParser_.getTbColor();
				extendedOrderElement_.tbSize = taobaoSkuValuesParser_.getTbSize();		
			} 						
		}
		
		return extendedOrderElementList;
	}
	
	
	public Vector<DTTaobaoItemObject> getOrderItems() throws Exception
	{
		if( order_items == null )
		{
			// The second null check inside the lock stops two threads that both saw null from
			// building the list twice.
			synchronized( this )
			{
				if( order_items == null )
				{
					ArrayList<ExtendedOrderElement> extendedOrderElement_ =  getExtendedOrderElementList();
					order_items= getOrderItems( extendedOrderElement_ );
				}
			}
			
		}
		
		return order_items;
	}
	
	
	/**
	 * Produces one item per element, in list order. Number parse failures in oid, num, price or
	 * discount_fee propagate out as exceptions.
	 */
	private Vector<DTTaobaoItemObject> getOrderItems( List<ExtendedOrderElement> itemList_ ) throws Exception 
	{				
		Vector<DTTaobaoItemObject> order_items = new Vector<DTTaobaoItemObject>();
		
		for( int i =  0 ; i < itemList_.size() ; i++ )
		{
			DTTaobaoItemObject tbOrderItem_ = new DTTaobaoItemObject( tenant_id , new DTObject.DefaultSyncTimeStamper( server_current_time ) );			

			ExtendedOrderElement itemElement_ = itemList_.get(i);			
						
			String iid = itemElement_.getChildTextTrim("num_iid");
			tbOrderItem_.setIID(iid);
						
			String refund_status_ = itemElement_.getChildTextTrim("refund_status");
			tbOrderItem_.setRefund_status(refund_status_);
			
			String oid_ = itemElement_.getChildTextTrim("oid");
			// oid must parse as a long, because it is also passed on to the convertor as text.
			tbOrderItem_.setOid( Long.parseLong(oid_) );
			
			String sku_id_ = itemElement_.getChildTextTrim("sku_id");
			tbOrderItem_.setSku_id(sku_id_);
			
			String qty_string_ = itemElement_.getChildTextTrim("num");  // qty always be an interger by taobao rules.
			// num is parsed as a float, so a value such as "2" becomes 2.0.
			float qty_ = Float.parseFloat(qty_string_);
			tbOrderItem_.setQty( qty_ );
			
			String price_text_  = itemElement_.getChildTextTrim("price");
			float price_; 
			// A blank price is treated as 0, so the item's sale total becomes the negative
			// discount.
			if( !GF.isBlank( price_text_ ) )
			{
				price_ = Float.parseFloat(price_text_);
			}
			else
			{
				price_ = 0;
			}
			
			tbOrderItem_.setAskPrice(price_);
			
			// total amount
			float discount_amount = Float.parseFloat(itemElement_.getChildTextTrim("discount_fee"));
			
			// Worked example: num 2, price 50.00 and discount_fee 10.00 give total 100.0, sale
			// total 90.0 and bid price 45.0. discount_fee has no blank check, so it must be
			// present and numeric.
			float total_amount_ = qty_ * price_;
			float salePrice = total_amount_ - discount_amount;
			tbOrderItem_.setTotalAmount(salePrice);
						
			// calculate bid price
			float bid_price_ = salePrice /  qty_;			
			// With qty 0, float division does not throw; 90/0 gives Infinity and 0/0 gives NaN.
			tbOrderItem_.setBidPrice( bid_price_ );
					
			// The item status comes from the refund status when one is set; otherwise it comes
			// from the item's trade status.
			SBTSelectionItem item_status =  TBOrderParsingUtil.getItemStatusAndRefuseStatus(itemElement_.taoboOrderElement);
			tbOrderItem_.setItem_status(item_status.getKeyStringValue());
			
			
			// color and size from taobao color and size string.
			setColorAndSize(itemElement_, tbOrderItem_, oid_);
			
			// Items are appended in the same order as the orders/order children.
			order_items.add(tbOrderItem_);						
		}
		
		return order_items;	
	}
	
	
	/**
	 * Returns the untrimmed tid text, or null if absent. getOrderHead stores it under "临时单据号".
	 */
	@SuppressWarnings("unused")
	private String getTid()
	{
		String tid_ = trade_element.getChildText("tid" ); 
		
		return tid_;
	}
	
	/**
	 * Has effect only if called before the first getOrderItems call, because the item list is
	 * cached after that.
	 */
	public void setBaobeiConvertor( TBBaobeiConvertor convertor )
	{
		baobeiConvertor = convertor;
	} 
	
	private void setColorAndSize( ExtendedOrderElement itemElement_ , DTTaobaoItemObject taobaoItem_ ,    String oid_ ) throws Exception
	{
		// The convertor is stateful: setTaobaoParameters must run before the getters are read for
		// this item.
		if( baobeiConvertor != null )
		{
			String iid_ = itemElement_.getChildTextTrim("num_iid");		
			
			baobeiConvertor.setTaobaoParameters( iid_ , itemElement_.tbColor,   itemElement_.tbSize, oid_ ,  itemElement_.sku_id );
			
			// Negative ids are logged with the full context, but they are still copied onto the
			// item below.
			if( baobeiConvertor.getColor_id() < 0 || baobeiConvertor.getSize_id() < 0 )
			{
				Exception e = new Exception("宝贝的颜色或尺寸的id为负数: " 
						+"tenant_id=" + this.tenant_id + " iid=" + iid_ + " tproduct_no=" + baobeiConvertor.getTproduct_no()
						+" color_id=" + baobeiConvertor.getColor_id() + " size_id=" + baobeiConvertor.getSize_id()
						+" tbcolor=" + itemElement_.tbColor + " tbsize=" + itemElement_.tbSize  + " oid=" + oid_ +"sku_id="+itemElement_.sku_id  );			
				CSF.logMesg(e);
			}		
			
			taobaoItem_.setColor( baobeiConvertor.getColor_id() );
			taobaoItem_.setSize( baobeiConvertor.getSize_id() );
			
			// 取商品单货号设定
			taobaoItem_.setProductNo( baobeiConvertor.getTproduct_no() );						
		}
		else
		{
			// Without a convertor, the raw color and size strings from the SKU parser are handed
			// to the item for name lookup.
			taobaoItem_.setSizeByName(itemElement_.tbSize);			
			taobaoItem_.setColorByName(itemElement_.tbColor);			
		}
		
	}
	
	

	private HashMap<String , Serializable> getOrderHead()
	{
		if( order_head == null )
		{
			order_head = new HashMap<String , Serializable>();			
			
			// Each XML-mapped property is parsed by its registered type. Properties missing from
			// the XML are stored as null values.
			List<String> common_properties_ = tbXMLProperty2TBOrderColIdenMap.getKeys();
			for( int i = 0 ; i < common_properties_.size() ; i ++ )
			{
				String tbProperty_ = common_properties_.get(i);
				String tborder_col_name_ = tbXMLProperty2TBOrderColIdenMap.getValue(tbProperty_);
				
				Serializable value_  = parseValue( tbProperty_);			
				order_head.put(tborder_col_name_ , value_);
			}
			
			// handle order time		
			SBTDate order_time_ = getInvTime();
			// Replaces the value parsed from consign_time, which maps to the same "出库时间" key, with
			// the time chosen by getInvTime.
			order_head.put( "出库时间" ,order_time_);
			
			// Stored as the string "-1000", not as a number.
			order_head.put( "showID" ,  String.valueOf(-1000)  ); //  hard code here
			
			String xml_prop_name_ = "type" ;// hard code here, must be the same as the "type" in OrderHead fields inquiring api
			String taobao_order_type_ = trade_element.getChildText(xml_prop_name_);
			String trade_type_= torderTypeMapping(taobao_order_type_);
			// Replaces the raw type parsed earlier with a label. For example, "fixed" becomes
			// "一口价", and unknown values pass through unchanged.
			order_head.put( tbXMLProperty2TBOrderColIdenMap.getValue(xml_prop_name_), trade_type_ );
			
			// Null when no item carries a refund status other than NO_REFUND.
			String refund_status_ = getOrderRefundStatus();
			order_head.put( "退款状态", refund_status_ );
			
			// Autoboxed to Float, not wrapped in Amount.
			float fee = getTotalFee();		
			order_head.put( "总金额", fee );  // by programatically float
			
			String buyer_rate_ = trade_element.getChildText("buyer_rate" );
			boolean buyer_rate_status_; 
			// A blank value or "false" in any letter case counts as not rated. Any other text,
			// such as "true", counts as rated.
			if( GF.isBlank( buyer_rate_ ) )
			{
				buyer_rate_status_ = false;
			}else
			{
				if( buyer_rate_.equalsIgnoreCase("false") )
					 buyer_rate_status_ = false;
				else
					 buyer_rate_status_ = true;					
			}
			
			String seller_rate_ = trade_element.getChildText("seller_rate" ); 
			boolean seller_rate_status_;
			if( GF.isBlank( seller_rate_ ) )
			{
				seller_rate_status_ = false;	
			}
			else
			{
				if( seller_rate_.equalsIgnoreCase("false") )
					seller_rate_status_ = false;	
				else
					seller_rate_status_ = true;	
			}		
			
			// 评价状态只有四种
			String rate_status_;					
			// Each of the four buyer/seller combinations maps to its own label.
			if( !buyer_rate_status_ && !seller_rate_status_ ) 		
			{
				rate_status_ = "买家未评、卖家未评";
			}
			else 
			if( !buyer_rate_status_ && seller_rate_status_ ) 
			{
				rate_status_ = "买家未评、卖家已评";
			}
			else
			if( buyer_rate_status_ && seller_rate_status_ )
			{
				rate_status_ = "买家已评、卖家已评";
			}
			else
			if( buyer_rate_status_ && !seller_rate_status_ )			
			{
				rate_status_ = "买家已评、卖家未评";
			}
			else
				rate_status_= "买家未评、卖家未评";		
			
			
			order_head.put( "评价状态" , rate_status_ );
			
			
			// to store the real time order order code.
			order_head.put( "临时单据号" , this.getTid() ); 
		}
		
		return order_head;
	}
	
	
	private float getTotalFee()
	{
		float fee;
		
		String taobao_payment_string_= trade_element.getChildText("payment");  // key may not exist, don't null pointer them
		// payment wins when present. Otherwise the total is total_fee plus post_fee; for example,
		// 98.00 and 10.00 give 108.0.
		if( !GF.isBlank(taobao_payment_string_)  )
		{
			fee = Float.parseFloat(taobao_payment_string_) ;		
		}
		else 
		{
			String taobao_total_fee_string_= trade_element.getChildText("total_fee");
			float total_fee_ = GF.parseFloat( taobao_total_fee_string_ );
			
			String taobao_post_fee_string_ = trade_element.getChildText("post_fee");
			// post_fee goes through Float.parseFloat, so when payment is blank it must be present
			// and numeric.
			float post_fee = Float.parseFloat(   taobao_post_fee_string_ );
			
			fee = total_fee_ + post_fee;
		}		
		
		return fee;
	}
	
			
	private  Serializable parseValue( String tbProperty )
	{
		String property_value_ = trade_element.getChildText(tbProperty);
		
		// A property absent from the trade element yields null, which getOrderHead stores as a
		// null value.
		if( property_value_ == null )
		{
			return null;
		}
		
		// A blank seller_memo is returned as its raw text instead of being converted.
		if( GF.isBlank( property_value_) && (tbProperty.equals("seller_memo")  || tbProperty.equals("seller_memo") ) )
		{
			return property_value_;
		}
		
		String tbOrderColIden = tbXMLProperty2TBOrderColIdenMap.getValue(tbProperty);
		
		// Keys passed in from getOrderHead come from this same map, so this branch applies only to
		// other callers.
		if( tbOrderColIden == null )
		{
			Exception e = new Exception("淘宝属性" + tbProperty + "没有对应的TBOrder字段名");
			GF.logMesg( e );
			return null;
		}
		
		Class<?> value_type_ = tbOrderColIden2ValueTypeMap.get(tbOrderColIden);
		 
		Serializable rtn;
		
		if( value_type_.equals(SBTDate.class) )
		{
			// Date text is converted to SBTDate by GF.convertStringToDate2Secs_2.
			rtn= GF.convertStringToDate2Secs_2( property_value_ );			
		}
		else
		if( value_type_.equals(Amount.class) )
		{
			// An Amount-typed property that is present must be numeric text, because
			// Float.parseFloat is applied without a blank check.
			float amount_ = Float.parseFloat( property_value_ );
			rtn = new Amount(amount_);
		}
		else
		{
			rtn = property_value_;
		} 
		
		return rtn;
	}
	
	
	public Element getTradeElemnet()
	{
		return trade_element;
	}
	
	
	// helper 
	private SBTDate getInvTime()
	{ 
		String tb_order_status =  trade_element.getChildText("status" );
		
		String pay_time = trade_element.getChildText("pay_time" );
		String end_time = trade_element.getChildText("end_time" );
		String consign_time = trade_element.getChildText("consign_time" );
		String tb_order_created_time = trade_element.getChildText("created" );
		
		// Runs before the setting is consulted. A server time that matches none of the Taobao time
		// strings is returned unchanged.
		if(  isManullyEnteredTime(  this.server_order_time ,pay_time , end_time , consign_time , tb_order_created_time ) )
		{
			return server_order_time;
		}
		
		int index_ = -1;
		
		// A setting that matches no ORDER_TIME_CONDITION entry leaves index -1, which the switch
		// treats like pay time.
		if( order_time_setting != null )
		{
			for ( int i = 0 ; i< ORDER_TIME_CONDITION.length ; i++ )
			{
				if( order_time_setting.equals( ORDER_TIME_CONDITION[i] ) )
				{
					index_ = i;
					break;
				}
			}
		}
		else
		{
			index_ = 0;  
		}		
		
		
		String order_time_ = null;
		
		// index begins from zero.
		switch( index_ )
		{
			case 0:   // "付款时间"
				order_time_ = pay_time;
				// 付款时间的缺失处理：
				if( order_time_ == null 
					&&
					TBOrderParsingUtil.compareTaobaoTradeStatus(tb_order_status, "WAIT_SELLER_SEND_GOODS") >= 0  )
				{
					order_time_ = tb_order_created_time;
				}
				break;		
			case 1: // "订单创建时间"
				order_time_ = tb_order_created_time;
				break;
			case 2: // "发货时间"
				order_time_ = consign_time;
				break;
			case 3 :    //"订单结束时间"
				order_time_ = end_time;
				break;			
			case 4:   // "当前时间"
				// The empty string marks "use the server order time", which is handled below.
				order_time_ = "";
				break;
			default:
				order_time_ = pay_time;
				break;				
		}
		
		SBTDate rtn;
		
		if( order_time_ == null )
		{
			// A missing chosen time yields CSF.NullSBTDate rather than null.
			rtn = CSF.NullSBTDate;
		}
		else
		if( order_time_ == "" )
		{
			rtn = this.server_order_time;
		}
		else
		{
			rtn = GF.convertStringToDate2Secs_2(order_time_);
		}	
		
		return rtn;
	}
	
	private static boolean   isManullyEnteredTime( Date server_order_time_date_, String pay_time_  , String  end_time_ , String  consign_time_ , String tb_order_created_time_  ) 
	{
		boolean rtn;
		// 82800000 ms is 23 hours, so any server time earlier than that is never treated as
		// manual.
		if( server_order_time_date_.getTime() < 82800000L  )
		{
			// no manual input if the time is within the first 23 hours of the epoch.
			return false;
		}
		else
		{
			rtn = true;
		}
		
		// The server time is formatted with TBCSConstants.formatTaobaoTime and must match a Taobao
		// string exactly. A null Taobao string never matches, because equals(null) is false.
		String server_order_time_date_string_ = TBCSConstants.formatTaobaoTime(server_order_time_date_);
		
		if( server_order_time_date_string_.equals( pay_time_ ) )
		{
			rtn = false;
		}
		else
		if( server_order_time_date_string_.equals(end_time_  ))
		{
			rtn = false;
		}
		else
		if( server_order_time_date_string_.equals(consign_time_  ))
		{
			rtn = false;
		}
		else 
		if( server_order_time_date_string_.equals(tb_order_created_time_  ))
		{
			rtn = false;
		}
		
		return rtn;
	}
	
	
	public static boolean isOrderCancelled( String order_status ) 
	{			
		// The comparison ignores letter case, unlike isOrderPending, which needs an exact match.
		if( "TRADE_CLOSED_BY_TAOBAO".equalsIgnoreCase( order_status ) )
		{
			return true;
		}
		
		return false;
	}
	
	
	public static boolean isOrderPending( String order_status ) 
	{			
		if( "WAIT_BUYER_PAY".equals( order_status ) )
		{
			return true;
		}
		
		return false;
	}
	
	
	// below is taobao special 
	public static String torderTypeMapping( String torder_type )
	{
		// Null or unknown types are returned as given.
		if( "fixed".equals( torder_type ))
		{
			return "一口价";
		}
		if( "auction".equals( torder_type ) )
		{
			return "拍卖";
		}
		if( "bulk".equals( torder_type ) )
		{
			return "团购";
		}
		
		return torder_type;
	}
	
	
	private static SBTSelectionItem getItemStatusAndRefuseStatus( Element itemElement_ ) 
	{
		String refund_status = itemElement_.getChildTextTrim("refund_status");
		
		SBTSelectionItem rtn;
		
		// The refund status is read trimmed. The trade status in the else path is read untrimmed
		// and passed to TBOrderFunc.
		if( GF.isBlank( refund_status ) || refund_status.equals("NO_REFUND") )
		{
			String torder_status = itemElement_.getChildText( "status" );
			rtn = TBOrderFunc.tbTradeStatusMapping( torder_status );	
		}
		else
		{
			rtn = TBOrderFunc.refundStatusMapping( refund_status );
		}
		
		return rtn;
	}
	
	
	@SuppressWarnings("unchecked")
	public String getOrderRefundStatus() 
	{
		// The first order item with a refund status other than NO_REFUND decides the status of the whole order.
		String refund_status = null;
		
		// With no orders element, the result is null.
		Element orders = trade_element.getChild("orders"); 
		if( orders != null )
		{
			List<Element> orderList = GF.castList(Element.class ,  orders.getChildren("order") );
			Iterator<Element> orderIterator = orderList.iterator();
			while( orderIterator.hasNext() )
			{
				Element e_order = orderIterator.next();
				String element_text = e_order.getChildText(  "refund_status"  );
				// Each order must carry a refund_status child, because its text is dereferenced
				// without a null check.
				if( !element_text.equals("NO_REFUND") )
				{
					refund_status = element_text;
					break;
				}
			}
		}
		
		return refund_status;
	}
	
	
	private static int compareTaobaoTradeStatus( String status1 , String status2 )
	{
		int rtn;
		
		// Ranks TRADE_NO_CREATE_PAY < TRADE_CLOSED_BY_TAOBAO < WAIT_BUYER_PAY <
		// WAIT_SELLER_SEND_GOODS < WAIT_BUYER_CONFIRM_GOODS < TRADE_BUYER_SIGNED < TRADE_FINISHED.
		// A status not in this list ranks above every listed one; for example, an unlisted status1
		// against TRADE_FINISHED gives +1. Two different unlisted statuses give 0. status1 must be
		// non-null.
		if( status1.equals(status2) )
		{
			rtn = 0;
		}
		else
		if( status1.equals( "TRADE_NO_CREATE_PAY" ) )
			rtn = -1;
		else
		if(  status2.equals( "TRADE_NO_CREATE_PAY" ) )			
			rtn = +1;
		else
		if( status1.equals( "TRADE_CLOSED_BY_TAOBAO" ) )			
			rtn = -1;
		else
		if(  status2.equals( "TRADE_CLOSED_BY_TAOBAO" ) )			
			rtn = +1;
		else
		if( status1.equals( "WAIT_BUYER_PAY" ) )
			rtn = -1;
		else
		if( status2.equals( "WAIT_BUYER_PAY" ) )
			rtn = 1;
		else
		if( status1.equals( "WAIT_SELLER_SEND_GOODS" ) ) 
			rtn = -1;
		else
		if( status2.equals( "WAIT_SELLER_SEND_GOODS" ) )
			rtn = 1;
		else
		if( status1.equals( "WAIT_BUYER_CONFIRM_GOODS" ) ) 
			rtn = -1;
		else
		if( status2.equals( "WAIT_BUYER_CONFIRM_GOODS" ) )
			rtn = 1;
		else
		if( status1.equals( "TRADE_BUYER_SIGNED" ) )
			rtn = -1;
		else
		if( status2.equals( "TRADE_BUYER_SIGNED" ) )
			rtn = 1;
		else
		if( status1.equals( "TRADE_FINISHED" ) ) 
			rtn = -1;
		else	
		if( status2.equals( "TRADE_FINISHED" ) )
			rtn = 1;
		else // others
			rtn = 0;					
		
		return rtn;
	}
	
	
	// helpers
	public static String getNickNameFromTBOrderDocument( Document doc)
	{
		// Expects a root with a trade child; returns the seller_nick text or null.
		Element root_element_ = doc.getRootElement();		
		Element trade_element = root_element_.getChild("trade");		
		String nick =  trade_element.getChildText( "seller_nick" );
		return nick;
	}
	
	
	public static HashMap<String, String> getTBOrderFetchingParam(String tid )
	{
		HashMap<String, String> rtn = new HashMap<String, String>();		
		// Builds the request map for the full-trade API; the field list comes from TBOrderFunc.
		rtn.put( "method", "taobao.trade.fullinfo.get" );
		
		rtn.put( "tid", tid );
		rtn.put( "fields", TBOrderFunc.getOrderFullInfoFields() );
		return rtn;
	}
	
	
	
	public static Element getStoreLogisticsFromTaobao( int tenant_id_ , String nick_ , GenericTaobaoReader taobaoComm_  ) throws SBZException 
	{ 
		HashMap<String, String> taobaoStoreAddressSearchCondition = new HashMap<String, String>(1);
		// The request carries only the method key. The result is validated with
		// TaobaoReturnedDocErrorChecker before it is read.
		taobaoStoreAddressSearchCondition.put("method", "taobao.logistics.address.search" );		
		Document resultDom = taobaoComm_.getResult( taobaoStoreAddressSearchCondition );
		TaobaoReturnedDocErrorChecker.TBReturnStatusStructure status_ =  TaobaoReturnedDocErrorChecker.validateTaobaoReturnedDoc(resultDom);    	
    		
		if( status_.status.equals( HttpCommReturnStatus.VALIDATE_SUCCESS ) )
		{						
			Element rootResultDom = resultDom.getRootElement();										
			Element items_trade = rootResultDom.getChild("addresses");
			List<Element> le_trade  = GF.castList( Element.class , items_trade.getChildren("address_result") );								 								
			Element rtn_;
			// Returns the first address_result, or null when the list is empty. A failed
			// validation throws SBZException with the status text.
			if( le_trade.size() > 0 )
			{
				Element logistic_el_ = le_trade.get( 0 );
				rtn_ = logistic_el_;
			}
			else
			{
				rtn_ = null;
			}
	    	
	    	return rtn_;
		}
		else
		{
			throw new SBZException( status_.toString() );
		}		
	}
	
	
	public static HashMap<String, String> getLogisticsFromTaobao( int tenant_id_ , String  tid_   , GenericTaobaoReader taobaoComm_  ) throws Exception
	{ 
		HashMap<String, String> parameters = new HashMap<String, String>();		
		parameters.put("method", "taobao.logistics.orders.get" );
		parameters.put("fields", "tid,company_name,status,out_sid" );
				
		parameters.put( "tid" , tid_ );
		
		Document logisticsDom  = taobaoComm_.getResult( parameters );
		
		// Validate
		HttpCommReturnStatus rtnStatus_ = taobaoComm_.validateReturnObject(logisticsDom);         		
		
		HashMap<String, String> rtn_;			
		// A validation failure is logged as a warning and returns null rather than throwing.
		if( !rtnStatus_.equals( HttpCommReturnStatus.VALIDATE_SUCCESS ) )
		{ 			
			CSF.logWarning("[获取快递单信息失败,tid=" + tid_  + "]" +  rtnStatus_.toString() ); 
			rtn_ = null;
		}		
		else
		if( logisticsDom != null )
		{ 
			Element root = logisticsDom.getRootElement();
			if( root == null )
			{ 
				rtn_ = null;
			} 
			else
			if( !root.getName().equals("logistics_orders_get_response" ) ) // 获取物流描述， should be a relative xml node entity
			{ 
				rtn_ = null;
			}
			else
			{	
				Element shippings = root.getChild("shippings");				
				if( shippings != null )
				{
					// Only the first shipping child is used. If both company name and waybill
					// number are null, the result is null and an info message is logged.
					Element firstShipping = shippings.getChild("shipping");
					String company_name = firstShipping.getChildText("company_name");
					String order_code = firstShipping.getChildText("out_sid");
					String status = firstShipping.getChildText("status");		
					
					if( company_name == null && order_code == null )
					{
						CSF.logInfo("[" + tid_ + "]的尚未生成快递公司信息." );
						rtn_ = null;
					}
					else
					{
						// The returned keys are "快递公司", "快递单号" and "状态". Status may be null even
						// when the map is returned.
						rtn_ = new HashMap<String,String>();
						rtn_.put( "快递公司", company_name );
						rtn_.put("快递单号", order_code);
						rtn_.put("状态", status);
					}
					
				}
				else
				{
					rtn_ = null;
				}
			}						
		} 
		else
		{
			rtn_ = null;
		}		
		
		return rtn_;
	}
	
	
	/**
	 * All parsing happens in the constructor, so the getters only return the stored results.
	 */
	public static class TaobaoSkuValuesParser
	{
		private final String sku;
		private String tbColor;
		private String tbSize;
		
		public TaobaoSkuValuesParser( String sku_ ) 
		{
			sku = sku_;
			parse();
		}
		
		public String getTbColor()
		{
			return tbColor;
		}
		
		public String getTbSize()
		{
			return tbSize;
		}
		
		private void parse()
		{
			String sku_props_[];
			
			// A blank SKU string gives the defaults "统色" and "均码".
			if( GF.isBlank(sku) )
			{
				sku_props_ = null;
			}
			else
			{
				sku_props_	= sku.split(";");
			}
			
			if( sku_props_ == null )
			{
				this.tbColor = "统色";
				this.tbSize = "均码";
			}
			else
			if( sku_props_.length == 1 )
			{
				// For a single property, a color alias match sets size to "". Otherwise the
				// property's value becomes the size and the color stays null.
				this.tbColor = getSkuPropertyValue(sku_props_ , CodeStringFactory.colorAlias );
				if( this.tbColor == null )
				{
					this.tbSize = getPropertyValue( sku_props_[0] );
				}
				else
				{
					this.tbSize = "";
				}
			}
			else
			{				
				// With two or more properties, each value is first looked up by alias. If either
				// lookup fails, the first two properties are assigned by convertSkuToColorAndSize.
				this.tbColor = getSkuPropertyValue(sku_props_ , CodeStringFactory.colorAlias );
				this.tbSize = getSkuPropertyValue(sku_props_ , CodeStringFactory.sizeAlias );					
				
				if( this.tbColor == null || this.tbSize == null )
				{
					convertSkuToColorAndSize( sku_props_[0] , sku_props_[1] );
				}				
			}				
		}
				
		// For example: 颜色分类:红:gf
		private String getPropertyValue( String property_ )
		{
			// Returns the second colon-separated part, so "颜色分类:红:gf" yields "红". Text with no
			// colon yields "".
			String name_value_[] = property_.split(":");
			String property_value_;
			
			if( name_value_.length < 2 ) // 颜色分类,jj
			{
				property_value_ = ""; 	
			}
			else
			{
				property_value_ = name_value_[1];
			}
			
			return property_value_;
		}
		
		
		private void convertSkuToColorAndSize( String property_name_value1 , String property_name_value2 )
		{			
			// With no alias match at all, the property whose name sorts first by String.compareTo
			// becomes color. Equal names make the second property the color.
			if( this.tbColor == null && this.tbSize == null )
			{				 
				String property_name1 = property_name_value1.split(":")[0]; // NO ERROR
				String property_name2 = property_name_value2.split(":")[0];
				
				String color_property;
				String size_property;
				
				// use property name for the dictionary order
				if( property_name1.compareTo(property_name2) < 0 )  // property_name1 is a smaller string in dictionary. property_name1 is the color property.
				{
					color_property = property_name_value1;
					size_property = property_name_value2;
				}
				else
				{
					color_property = property_name_value2;
					size_property =  property_name_value1 ;
				}
				
				this.tbColor = getPropertyValue( color_property );	
				this.tbSize = getPropertyValue( size_property );
				
			}
			else
			if( this.tbColor == null )
			{
				// Only the color is missing here. The first property's value is taken unless it
				// equals the size already found, in which case the second property's value is
				// used.
				this.tbColor = getPropertyValue( property_name_value1 );	
				
				if( tbColor.equals(this.tbSize) )
				{	 
					this.tbColor = getPropertyValue(property_name_value2);
				}				
			}
			else
			{
				// Mirror of the color case: the first property's value becomes size unless it
				// equals the found color.
				this.tbSize = getPropertyValue( property_name_value1 );
				
				if( tbSize.equals(this.tbColor ) )
				{
					this.tbSize = getPropertyValue( property_name_value2 );
				}
			}	
		}
		
		// 返回匹配到的别名之后的部分
		// 返回null for not matching
		private static String getSkuPropertyValue( String sku_props_[] , SbtAlias code_alias_ )
		{
			String rtn = null;
			
			for( int i = 0 ; i < sku_props_.length ;  i ++ )
			{
				String a_sku_prop_ = sku_props_[i];
				// The first property with an alias match wins. The result is the text after the
				// matched alias, at the index reported by SbtAlias.
				SbtAlias.MatchingAliasStruct matchingAliasStruct_ =  code_alias_.getMatchingAlias(a_sku_prop_ , null  , ":");				
				if(  matchingAliasStruct_ != null  ) // found <code> value portion
				{
					int index_ = matchingAliasStruct_.index;
					rtn = a_sku_prop_.substring( index_+ matchingAliasStruct_.alias.length() );
					break;
				}				
			}
			
			return rtn ;
		}		
	}
	
	
	/**
	 * Pairs an order element with its SKU color, size and sku_id, parsed once in
	 * getExtendedOrderElementList.
	 */
	public static class ExtendedOrderElement 
	{		
		public String tbColor;
		public String tbSize;		
		public String sku_id;		
		public Element taoboOrderElement;
		
		private static final long serialVersionUID = 1L;		
		
		/**
		 * Returns trimmed child text, or null when the child is absent.
		 */
		public String getChildTextTrim( String property_name)
		{
			return taoboOrderElement.getChildTextTrim(property_name);
		}
	}
	
	
	
	/**
	 * setColorAndSize calls setTaobaoParameters first and then reads the three getters. Negative
	 * ids from the getters are logged but still used.
	 */
	public static interface TBBaobeiConvertor
	{
		public abstract void setTaobaoParameters( String num_iid_ , String tbColor_ , String tbSize_    , String oid_  ,   String sku_id_ ) throws Exception;
		public abstract int getColor_id();
		public abstract int getSize_id();		
		public abstract String getTproduct_no();
	}
	
}
