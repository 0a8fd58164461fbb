/*
 * Supplies the column titles and keys that order tables use: which titles count as quantity or
 * amount columns, fixed titles for common fields, and a full header array built around a caller's
 * extra columns. setAdditionalColumnIdentifiers lays out five leading titles, then the caller's
 * columns, then nineteen trailing ones, taking the two time columns from getTimePeriodNames.
 * getTimePeriodNames fills a lazily created two-slot array through the overridable
 * setTimePeriodNames hook. Each variant chooses its time columns by overriding that hook, and the
 * two inner variants build their headers and hidden lists in their constructors. One shared
 * instance of each variant is created when the class loads, and the inner variants are bound to
 * the DUMMY enclosing instance.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

/**
 * Overrides the quantity and amount checks, the created-time column and the order number title,
 * and fixes the header layout that every variant shares.
 */
public class OrderColumnIdentifier extends DyDataColumnIdentifier
{

    /**
     * Cache for the two time-period columns; each instance keeps its own array, and it stays null
     * until getTimePeriodNames first runs.
     */
    private TableRowDataColumnIdentifier.ColumnIdentifier [] orderTimePeriodNames;

	/**
	 * Filled on first use by their getters; isQtyColumn and isAmountColumn match against them by
	 * exact, case-sensitive string equality.
	 */
	private ArrayList<String> qtyColumnNames;
	private ArrayList<String> amountColumnNames;

	/**
	 * Base that InOutOrderColumnIndebitfer adds one to when it reorders its columns, so its first
	 * reordered position is 2.
	 */
	protected static final int ACTION_INDEX = 1;
	/**
	 * Shared by every instance through getTimeCreatedTitle; it pairs the created-time title with
	 * the key time_created.
	 */
	private static final ColumnIdentifier TIME_CREATED_TITLE = new ColumnIdentifier(
				"制单时间",	"time_created");

	private static final long serialVersionUID = 20100116L;

	public ArrayList<String> getQtyColumnNames()
	{
		// The list is built on the first call only, and the field itself is returned, so anything
		// a caller adds to it stays for the rest of this instance's life.
		if( qtyColumnNames == null )
		{
			qtyColumnNames = new ArrayList<String>();

			qtyColumnNames.add("总数量");
			qtyColumnNames.add("数量");
			qtyColumnNames.add("库存数量");
			qtyColumnNames.add("产品数量");
			qtyColumnNames.add("实收数量");
			qtyColumnNames.add("已过帐数量");
			qtyColumnNames.add("本次数量");
			qtyColumnNames.add("出库数量");
			qtyColumnNames.add("入库数量");
		}
		return qtyColumnNames;
	}

	public ArrayList<String> getAmountColumnNames()
	{
		// Built once like the quantity list; the total amount title here is the same text as
		// getTotalAmountTitle, so that trailing header column counts as an amount column.
		if( amountColumnNames == null )
		{
			amountColumnNames = new ArrayList<String>();

			amountColumnNames.add("应付款");
			amountColumnNames.add("总金额");
			amountColumnNames.add("运费");
			amountColumnNames.add("运费收入");
			amountColumnNames.add("运费支出");
			amountColumnNames.add("运费支出");
			amountColumnNames.add("客户折扣");
			amountColumnNames.add("折扣");
			amountColumnNames.add("本次收款");
			amountColumnNames.add("本次付款");
			amountColumnNames.add("收费收入");
			amountColumnNames.add("价格");
			amountColumnNames.add("邮费");
		}
		return amountColumnNames;
	}


	@Override
	public boolean isQtyColumn( String column_name )
	{
		// indexOf compares with equals in a linear scan; a null name returns false because the
		// list holds no null entries.
		if( getQtyColumnNames().indexOf( column_name) >= 0 )
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean isAmountColumn( String column_name )
	{
		if( getAmountColumnNames().indexOf( column_name) >= 0 )
		{
			return true;
		}
		return false;
	}

	public final ColumnIdentifier[] getTimePeriodNames()
	{
		// The first call allocates two null slots and lets the subclass hook fill them; the array
		// is cached even if the hook leaves the slots null, so the hook runs at most once per
		// instance.
		if( orderTimePeriodNames == null )
		{
			orderTimePeriodNames = new ColumnIdentifier[2];

			setTimePeriodNames( orderTimePeriodNames );
		}

		return orderTimePeriodNames;
	}

    /**
     * The default hook builds an exception whose message names the runtime class and prints its
     * stack trace without throwing, so both slots stay null and header positions 3 and 4 receive
     * null.
     */
    protected void setTimePeriodNames( ColumnIdentifier[] timePeriodNames )
    {
        Exception e = new Exception( "类"+getClass().getName()+ "没有定义方法getTimePeriodNames()" );

        e.printStackTrace();
    }

    public String getOrderTimeTitle()
    {
        return "订货时间";
    }

    public String getReceiverNameTitle()
    {
        return "收货方";
    }

    public String getSenderNameTitle()
    {
        return "发货方";
    }

    public String getCompanyNameTitle()
    {
        return "单位名称";
    }

	public String getProductNoTitle()
	{
		return "货号";
	}

	public String getProductNameTitle()
	{
		return "名称";
	}

	public String getLabPriceTitle()
	{
		return "吊牌零售价";
	}

	public String getWholeSalePrice()
	{
		return "吊牌批发价";
	}

	public String getItemBackTitle()
	{
		return "明细备注";
	}

	public String getDiscountTitle()
	{
		return "折扣";
	}

	public String getLocationTitle()
	{
		return "收货地点";
	}

	public String getWarehouseTitle()
	{
		return "收货库位";
	}

	public String getPriceSalesTitle()
	{
		return "实际售价";
	}
	/**
	 * Total quantity and total amount feed the trailing header in setAdditionalColumnIdentifiers
	 * and also appear in the quantity and amount lists.
	 */
	public String getTotalAmountTitle()
	{
		return "总金额";
	}
	public String getTotalQtyTitle()
	{
		return "总数量";
	}
	public String getProductPriceaskTitle()
	{
		return "建议零售价";
	}

    @Override
    public ColumnIdentifier getTimeCreatedTitle()
    {
        return TIME_CREATED_TITLE;
    }

    /**
     * Final, so every variant uses this layout; a null argument is treated as zero extra columns
     * and yields a 24-entry header.
     */
    @Override
	public final void setAdditionalColumnIdentifiers(
			Object[] additionalColumnIdentifiers )
	{
    	int old_length = 0;

    	if( additionalColumnIdentifiers != null )
        	old_length = additionalColumnIdentifiers.length;

        int position = 0;
    	// 24 is the 5 leading titles plus the 19 trailing ones; with ShowOrderColumnIndebitifer's
    	// 19 extras the array has 43 entries and indexes 0 to 42 are all written.
    	Object [] result = new Object[old_length + 24];

    	result[position++] = "操作";                      //0
    	result[position++] = getUserNoTitle();    //1
    	result[position++] = "单位名称";                       //2
    	// Both calls get the same cached array, so the hook has already run by the second call.
    	result[position++] = getTimePeriodNames()[0];     //3
    	result[position++] = getTimePeriodNames()[1];     //4
    	if( additionalColumnIdentifiers != null )
    	{
    		for( int i = 0; i < old_length; i++)
    		{
        		// Extras start at index 5, right after the second time column, in the caller's
        		// order.
        		result[i+position] = additionalColumnIdentifiers[i];
    		}
    	}
        // Trailing titles start here; with 19 extras this is 24, and the last title lands at index
        // 42.
        int endingPosition = old_length + position;
        result[endingPosition++] = "客户折扣";
        result[endingPosition++] = "是否含税";
        result[endingPosition++] = "币别";
        result[endingPosition++] = "税率";
        result[endingPosition++] = "是否快速操作";
        result[endingPosition++] = "单据状态";
        result[endingPosition++] = "单据类型";
        result[endingPosition++] = "库位";
        result[endingPosition++] = getTotalQtyTitle();       //总数量
        result[endingPosition++] = getTotalAmountTitle();    //总金额
        result[endingPosition++] = "本次数量";
        result[endingPosition++] = "本次金额";
        result[endingPosition++] = "已过帐数量";
        result[endingPosition++] = "已过帐金额";
        result[endingPosition++] = "入库数量";
        result[endingPosition++] = "入库金额";
        result[endingPosition++] = "出库数量";
        result[endingPosition++] = "出库金额";
        result[endingPosition++] = "备注";
        // Only the newly built array goes to the superclass; the caller's array is read but not
        // written.
        super.setAdditionalColumnIdentifiers(result);
	}

	/**
	 * Serves as the enclosing instance for the two non-static inner variants below; static fields
	 * initialize in textual order, so it must come before them, or the qualified new would get a
	 * null qualifier and throw NullPointerException.
	 */
	private static final OrderColumnIdentifier DUMMY = new OrderColumnIdentifier();

	/**
	 * Shared instances, each created once during class initialization in the order declared.
	 */
	public static final AttemperOrderColumnIdentifier AttemperOrderColumnIdentifierInstance =
    	new AttemperOrderColumnIdentifier();

	public static final PurchaseOrderColumnIdentifier PurchaseOrderColumnIdentifierInstance =
    	new PurchaseOrderColumnIdentifier();

    public static final ReturnOrderColumnIdentifier ReturnOrderColumnIdentifierInstance =
		new ReturnOrderColumnIdentifier();

	public static final ReturnOrderColumnIdentifier.PurchaseReturnOrderColumnIdentifier PurchaseReturnOrderColumnIdentifierInstance =
		new ReturnOrderColumnIdentifier.PurchaseReturnOrderColumnIdentifier();

	public static final ReturnOrderColumnIdentifier.SalesReturnOrderColumnIdentifier SalesReturnOrderColumnIdentifierInstance =
		new ReturnOrderColumnIdentifier.SalesReturnOrderColumnIdentifier();

	 public static final SupplyOrderColumnIndentfier SupplyOrdeCloumnindentfierInstance =
	    	new SupplyOrderColumnIndentfier();

	 public static final RetailOrderColumnIndentifer RetailOrdeCloumnindentfierInstance  =
			 new RetailOrderColumnIndentifer();

	public static final SalesOrderColumnIndentifer SalesOrdeCloumnindentfierInstance =
		    	new SalesOrderColumnIndentifer();
	public static final ShowOrderColumnIndebitifer ShowOrderCloumnindentfierInstance =
		DUMMY.new ShowOrderColumnIndebitifer();
	public static final RemoveOrderColumnIndebitfer RemoveOrderCloumnindentfierInstance =
		new RemoveOrderColumnIndebitfer();
	public static final AdjustOrderColumnIndebitfer AdjustOrderCloumnindentfierInstance =
		new AdjustOrderColumnIndebitfer();

	public static final  InOutOrderColumnIndebitfer InOutOrderCloumnindentfierInstance =
		DUMMY.new  InOutOrderColumnIndebitfer();

	/** 订货会订单序列 */
	public class ShowOrderColumnIndebitifer extends OrderColumnIdentifier
    {
        private static final long serialVersionUID = 20100116L;

        /**
         * Private, so only code inside OrderColumnIdentifier can call it, as the static field
         * above does through DUMMY.
         */
        private ShowOrderColumnIndebitifer()
		{
    		String[] addCol = {"订货会代码","订货会名称","业务员","经销商","运输方式","运输商","订货时间","交货时间","付款方式",
    		"制单人","临时单据号","原因代码","过账人","本次收款","运费收入","运费支出","收货人","审核人","showID"};

    		// Nineteen extras give a 43-entry header, with the order and delivery time columns
    		// from the override below at positions 3 and 4.
    		setAdditionalColumnIdentifiers(addCol);

    		String[] notVisiableCol = {"订货会代码","订货会名称","业务员","经销商","运输方式","运输商","付款方式",
    		                		    "备注","制单人","已过帐金额","已过帐数量","总金额","总数量","客户折扣","是否含税",
    		                		    "币别","税率","是否快速操作","单据状态","单据类型","库位","总数量","总金额",
    		                		    "本次数量","本次金额","已过帐数量","已过帐金额","入库数量","入库金额","出库金额",
    		                		    "出库数量","备注","临时单据号","原因代码","过账人","本次收款","运费收入","运费支出",
    		                		    "收货人","审核人","showID"};

    		// Titles listed here are handed to the superclass as hidden; the action, order number
    		// and company titles and the two time titles are not among them.
    		setNotVisiableColumnIdentifiers(notVisiableCol);

		}

		@Override
		protected void setTimePeriodNames( ColumnIdentifier[] timePeriodNames )
		{
			// The keys come from the TransportKey interface at the end of this class, pairing each
			// title with its data key.
			timePeriodNames[0] = new TableRowDataColumnIdentifier.ColumnIdentifier(
					"订货时间", TransportKey.orderTime );

			timePeriodNames[1] = new TableRowDataColumnIdentifier.ColumnIdentifier(
					"交货时间", TransportKey.sendTime );
		}
    }


	/**调整单 订单序列 */
	public class InOutOrderColumnIndebitfer extends OrderColumnIdentifier
	{
		private static final long serialVersionUID = 20100116L;

		private InOutOrderColumnIndebitfer()
		{
			// Sixteen extras give a 40-entry header before the positions are reset below.
			String[] addCol = { "选择"
				,"原因代码"
				,"业务类型"
				,"库位"
				,"showID"
			    ,"临时单据号"
				,"单位名称"
				,"制单人"
				,"金额"
				,"订货时间"
				,"经销商"
				,"运费支出"
				,"收货人"    
				,"审核人"
				,"交货时间"
				,"运费收入"
			};

			setAdditionalColumnIdentifiers(addCol);

			// Starting from 2, the eleven calls below use positions 2 to 12, with the time title
			// from the override going to position 5.
			int index_ = ACTION_INDEX + 1;
			resetIndex(index_++, "选择"); 
			resetIndex(index_++, "单据号");
			resetIndex(index_++, "临时单据号");
			resetIndex(index_++, this.getTimePeriodNames()[0].getTitle());
			resetIndex(index_++, "总数量");
			resetIndex(index_++, "总金额");
			resetIndex(index_++, "单据状态");
			resetIndex(index_++, "制单人");
			resetIndex(index_++, "过账人");
			resetIndex(index_++, "制单时间");
			resetIndex(index_++, "库位");
			// After 库位 at 12 the index is 13, so skipping six makes 备注 go to position 19 and
			// leaves 13 to 18 untouched.
			index_+=6;
			resetIndex(index_++, "备注");
			// Most columns are hidden, including the adjustment time title at header positions 3
			// and 4, so mainly the selection, order number, temporary number, total quantity,
			// operator and remark columns stay visible.
			String[] notVisiableCol = { "原因代码", "业务类型", "已过帐数量", "showID", "客户折扣", "是否含税", "币别",
					"税率", "是否快速操作", "单据类型","本次数量","本次金额","已过帐金额","入库数量","入库金额","出库金额","出库数量","调整时间",
					"总金额","单据状态","过账人","制单时间","库位","订货时间","经销商","运费支出","收货人","审核人","交货时间","运费收入"};
			
			setNotVisiableColumnIdentifiers(notVisiableCol);
		}

		@Override
		protected void setTimePeriodNames( ColumnIdentifier[] timePeriodNames )
		{
			timePeriodNames[0] = new TableRowDataColumnIdentifier.ColumnIdentifier("调整时间", TransportKey.orderTime);
			// Slot 1 reuses the same object as slot 0, so both time positions in the header hold
			// the adjustment time column and getTitle at position 5 returns its title.
			timePeriodNames[1] = timePeriodNames[0];
		}
	}

    /**
     * Title placed at header position 1; it is the same text as InfoColumns.TITLE_ORDER_NO.
     */
    @Override
    public String getUserNoTitle()
    {
        return "单据号";
    }

    /**
     * Interface fields are implicitly public static final; several names share one text, for
     * example Payment and PayType, Distributor and Agency, TotalAmount and RealReceive, TYPE and
     * orderType, so a lookup by either name finds the same column.
     */
    public interface InfoColumns extends DyDataColumnIdentifier.InfoColumns
    {
        /**
         * Unlike its neighbours, this value is a key name rather than a displayed title.
         */
        public String TITLE_ORDER_ID = "KEY_COLUMN_NAME";
        public String TITLE_ORDER_NO = "单据号";
        public String COMPONEY_NAME   = "单位名称";
        public String Distributor     = "经销商";

        public String OrderTime = "订货时间";
        public String PurchaseReturnTime="采购时间";
        public String DeliverTime = "交货时间";
        public String Payment     = "付款方式";

        public String PayType     = "付款方式";


        public String Transport   = "运输方式";
        public String Conveyancer = "运输商";


        public String ReceivingWareHouse= "收货库位";
        public String ReceivingPerson = "收货人";



        	public String Poster     = "过账人";
        	public String PostTime = "下一次过帐时间";
        	public String Desc = "备注";



        public String Operator="制单人";
        public String EntryDate="制单时间";

        public String Amount="金额";


        public String TotalAmount="总金额";
        public String TagTotalAmount = "吊牌价格总额";
        public String TotalQty="总数量";

        public String TITLE_NO = "单号";
        public String  ReceiveMent="收款方式";
        public String ReceiveType="收款类型";
        public String CauseCode="原因代码";
        public String ApplyGoods = "配货人";
        public String Approver="审核人";
        public String Deliver="发货方";
        public String Receiver="收货方";
        public String SendTime="发货时间";
        public String ReceivedTime="收货时间";
        public String Warehouse = "仓库";
        public String StorageLoction="库位";
        public String ShpCharges="运费收入";
        public String ShpCosts="运费支出";
        public String POST_FEE="邮费";

        public String TITLE_ORDER_STATUS="单据状态";
        public String TIMEFROM="时间从";
        public String TO="到";
        public String STATES="状态";

        public String DetailDesc="明细备注";
        public String Supplier="供应商";
        public String Agency="经销商";
        public String Sale_Man="业务员";
        public String Customer_Discount="客户折扣";
        public String Discount="折扣";
        public String PRICE="价格";
        public String At_this_Charges="本次收款";
        public String Returned_Goods="退货方";
        public String Adjustment_Time="调整时间";
        public String At_This_Pay="本次付款";

        public String TYPE="单据类型";
        public String TEMP_ORDER_NO="临时单据号";
        public String Toll_Income="收费收入";
        public String Seconds_Returned="次品退货";
        public String Good_Condition_Returned="正品退货";
        public String ShowCode			="订货会代码";
    	public String ShowName			="订货会名称";
    	public String ShowID			="showID";
    	public String MovingOutWarehouse = "移出仓库";
        public String MovingInWarehouse="移入仓库";

        public String SENDCONTACTUSER="发货人";
        public String SENDCONTACTTEL="发货电话";
        public String SENDDISTADDR="发货地址";

        public String ACCEPTCONTACTTEL="收货电话";                           //收货电话
        public String AcceptdistAddr="收货地址";                               //收货地址
        public String ACCEPTDATE="收货日期";                                 //收货日期

        public String CargoNo="货号";
        public String Color="颜色";
        public String Size="尺寸";

        public String RetailTime="零售时间";
        public String Sale_Type="业务类型";
        public String VIP_CardNo="会员卡号";
        public String quantity="数量";
        public String Shop_frontName="店面名称";
        public String Shop_frontCode="店面代码";
        public String Sales	="导购员";
        public String Cashier	="收银员";
        public String RetailType="零售类型";
        public String freight="运费";

        public String GoodsPrice="商品金额";
        public String Concessions="优惠金额";
        public String OddChange="找零";
        public String RealReceive="总金额";
        public String PayMoney="实收款";
        public String  memberName="会员名称";
        public String CARDTYPE="卡类型";
        public String returnType="退货类型";

        public String PrdType="产品类别";
        public String AllType="所有类别";
        public String PrdBrand="产品品牌";
        public String RetailSale="零售店";

        public String PrdNo="产品货号";
        public String PrdName="产品名称";
        public String  orderType="单据类型";

        public String selectComp="选择公司";
        public String barCode="条形码";
        public String invQtyNum="库存数量";//库存数量
        public String prdQtyNum="产品数量";//产品数量

        public String TIMECREATED="制单时间";
        public String CONTACT_TEL="联系人电话";
        public String Posting_time="过账时间";
        public String TaxIncluded="是否含税";
        public String Currency="币别";
        public String TaxRate="税率";
        public String IsQuickPosting="是否快速操作";
        public String TicketNo="票号";
        public String  RealReceivedMoney="应付款";
        public String  RealReceivedQty="实收数量";
        public String  ReceivedAmount="已过帐金额";
        public String  ReceivedQty="已过帐数量";
        public String  DeliveryQty="本次数量";
        public String  DeliveryAmount="本次金额";

        public String  OutInventoryQty="出库数量";
        public String  OutInventoryAmount="出库金额";
        public String  InInventoryQty="入库数量";
        public String  MoveInventoryDate="移库时间";
        public String  InInventoryAmount="入库金额";
        public String  EXPRESS_NO="快递单号";
        public String EXPRESS_COMPANY="快递公司";
    }

    /**
     * Data keys paired with titles inside ColumnIdentifier; orderTime and sendTime back the time
     * columns of the two inner variants, and InOutOrderColumnIndebitfer uses orderTime for its
     * adjustment time.
     */
    public interface TransportKey extends TableRowDataColumnIdentifier.TransportKey
    {
        public String sendTime = "sendTime" ;
        public String receivedTime = "receivedTime" ;
        public String orderTime = "orderTime" ;

        public String RetailTime = "RetailTime";
    }

}
