/*
 * Represents a retail sales slip on the client as a fashion order whose detail is a flat table,
 * one row per product, color and size, instead of a size grid. The detail column layout is built
 * once per concrete class and shared; server replies fill the header through populateOrderInfo and
 * the rows through populateItemData. Going the other way, getPostDetailMesg and getSaveDetailMesg
 * turn non-blank rows into transfer objects, and getDetailMessage turns them into XML elements.
 * Before posting, validatePost runs the save validation, then the all-zero price check, then the
 * row-presence check and the posted and finished checks, in that order. Static lookups go through
 * a dummy instance that the order factory returns for the configured retail dummy class.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionCompany;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.UserSelectionItem;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.DTRetailItemObject;
import com.cyvitia.common.transport.Fashion2DRowData;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;
import com.cyvitia.drp.clients.components.ComboboxBeanRetailPrintsetProgram;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom.Document;
import org.jdom.Element;

/** 代表零售单。
 *
 */
public class OrderRetail extends OrderFashion{

    /**
     * The constructor stores the login company user as the inventory user, but getInventoryUserID
     * in this class returns getSalesID rather than this stored value.
     */
    public OrderRetail(OrderKey orderid_) {
        super(orderid_);
        setInventoryUserID(SBTCtapi.getLoginCompanyUserID());
    }

    public static final String TIME_CREATED = "时间";
    public static final String COLOR = "颜色";
    public static final String SIZE = "尺寸";

    /**
     * Resolved once when the class loads. getDUMMY passes it to the order factory, so every static
     * finder uses whichever subclass the application configured.
     */
    private static final Class<? extends OrderBean> dummyClass = JXCApplication.getTheApplicationFunctions().getOrderRetailDummy();

    /**
     * Built once and returned unchanged by getOrderActionTypeString for every retail order.
     */
    private static final String ACTION_BASE = Integer.toString(18012);

    /**
     * Read only by isPopulated and written only through setIsPopulated; nothing else in this class
     * changes it.
     */
    private boolean isPopulated = false;
    /**
     * 显示页面中 总金额 这个属性的名字.
     * 注意，在零售单中，存在总金额和折后金额。
     */
    @Override
    public String getNameTotalAmount() {
        // makeItemColumnIdentifiers also calls getNameTotalAmount, so the detail column that holds
        // each row's amount carries this same label.
        return "折后金额" ;
    }
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    @Override
    public ComboboxBeanPrintsetProgram getComboboxBeanPrintsetProgram() {
        return ComboboxBeanRetailPrintsetProgram.getTheInstance();
    }

    /**
     * Delegates to the dummy's findObject and casts the result; if the cached object is of another
     * order type, the cast throws ClassCastException.
     */
    public static OrderRetail findByOrderID(Key key_) {
        return (OrderRetail) getDUMMY().findObject(key_);
    }

    /**
     * Returning the sales ID ties the inventory checked by the base class to the selling shop
     * instead of the stored inventory user.
     */
    @Override
    public int getInventoryUserID() {
        //零售单据的inventory 是根据店面来取的。
        return getSalesID();
    }

    /**
     * Each new vector gets the shared column identifiers, so name-based column lookups work on it;
     * getItemPrintData relies on this for the merged rows it builds.
     */
    @Override
    protected OrderDataVector makeNewItemDataVector(int initializeCapacity){
        OrderDataVector rtn_ = new OrderDataVector(initializeCapacity);
        rtn_.setColumnIdentifiers(getItemColumnIdentifiers());
        return rtn_;
    }

    @Override
    protected void initDefaultValues(){
        super.initDefaultValues();
         // Defaults the retail time to the server's current time and the shop to the login
         // company; checkHeaderOtherCondition later reads the same "零售时间" property.
         SBTDate sbtDate = new SBTDate(GF.TODAY_SERVER_TIME);
         initPropertyValue("零售时间",sbtDate);
         initPropertyValue("店面名称",new SBTSelectionCompany(SBTCtapi.getLoginCompanyUserID()));
    }
    /**初始空行数目。
     * 8是默认值，如果需要，可以重载。
     */
    @Override
    public int getInitialBlankItemNumber(){
        return 8;
    }
    //每个类的明细列名缓存
    private static final ConcurrentHashMap<Class<?>, SBTVector<String>> columnIdentifiersByClass
        = new ConcurrentHashMap<Class<?>, SBTVector<String>>();

    /**
     * The first lookup is a lock-free read of the concurrent map. The repeated lookup under the
     * lock stops two racing threads from each building a list for the same class. The order of the
     * add calls fixes the order of the detail columns.
     */
    @Override
    protected synchronized SBTVector<String> makeItemColumnIdentifiers(){
        Class<?> myClass_ = getClass();
        SBTVector<String> columnIdentifiers = columnIdentifiersByClass.get(myClass_);
        if(columnIdentifiers == null){
            synchronized(columnIdentifiersByClass) {
                // Note: double-checked locking, both checks are required.
                columnIdentifiers = columnIdentifiersByClass.get(myClass_);
                if(columnIdentifiers == null){
                    columnIdentifiers = new SBTVector<String>();

                    columnIdentifiersByClass.put(myClass_, columnIdentifiers);
                    addToItemColumnIdentifiers(columnIdentifiers, getNameItemNO());
                    addToItemColumnIdentifiers(columnIdentifiers, getNameProductID());
                    addToItemColumnIdentifiers(columnIdentifiers, getNameProductNo());
                    addToItemColumnIdentifiers(columnIdentifiers, getNameProductName());
                    addToItemColumnIdentifiers(columnIdentifiers, COLOR);
                    addToItemColumnIdentifiers(columnIdentifiers, SIZE);
                    addToItemColumnIdentifiers(columnIdentifiers, getNameTotalQty());
                    addToItemColumnIdentifiers(columnIdentifiers, getNameLabPrice());
                    addToItemColumnIdentifiers(columnIdentifiers, getNameDiscount());
                    addToItemColumnIdentifiers(columnIdentifiers, getNamePriceSales());
                    addToItemColumnIdentifiers(columnIdentifiers, "优惠");
                    addToItemColumnIdentifiers(columnIdentifiers, getNameTotalAmount());
                    addToItemColumnIdentifiers(columnIdentifiers, "单位");
                    addToItemColumnIdentifiers(columnIdentifiers, "明细备注");
                    addToItemColumnIdentifiers(columnIdentifiers, "已过帐数量");
                    addToItemColumnIdentifiers(columnIdentifiers, "图片");

                    // The list is never added to after this point, so its spare capacity is
                    // released.
                    columnIdentifiers.trimToSize();
                }
            }
        }
        return columnIdentifiers;
    }

    /**
     * {@inheritDoc}<br>
     */
    @Override
    public OrderColumnIdentifier getOrderColumnIdentifier() {
        // All retail orders share one column-identifier constant.
        return OrderColumnIdentifier.RetailOrdeCloumnindentfierInstance;
    }

    /**
     * Converts raw header values coming from the server into display objects. Cashier and
     * sales-guide values are user IDs; Integer.parseInt throws NumberFormatException if the text
     * is not an integer.
     */
    @Override
    protected Serializable convertToItem(String key_, Serializable value){
        Serializable rtn;
        if((key_.compareTo("收银员") == 0) || (key_.compareTo("导购员") == 0)){
            // value 是id, 需要转化为一个 UserSelectionItem
            int tuser_id = Integer.parseInt(value.toString());
            rtn = new UserSelectionItem(tuser_id);
        }else if(key_.compareTo("会员卡号") == 0){
            //根据value的用户id 来查找会员，从而获得卡号
            rtn = "";
            // The member-card value is a login user ID. A value of zero or less, or one with no
            // matching member, leaves the card number as an empty string.
            if (GF.parseInt(value) > 0)
            {
                DyMember member = DyMember.findMemberByLoginuserID(GF.parseInt(value));
                if (member != null)
                {
                    rtn = member.getCardNo();
                }
            }
        }else{
            // Every other header key is converted by the base class.
            rtn = super.convertToItem(key_, value);
        }
        return rtn;
        }

    /**
     * Each product's table manager is the retail-specific one, bound to this order's key.
     */
    @Override
    public Fashion2DTableManager getNewTableManagerInstance(ProductKey<?> product_id_){
        return new FRetail2DTableManager(getKey(), product_id_);
    }

    /**
     * Merges detail rows for printing. Rows with the same product, color code and size code become
     * a single row whose quantity and amount are the group sums.
     */
    @Override
    public OrderDataVector getItemPrintData(){
        //打印前按产品、颜色、尺寸合并明细，供打印明细使用
        OrderDataVector rtn = makeNewItemDataVector(getInitialBlankItemNumber());
        OrderDataVector itemDataVectorOld = getItemDataVector();
        OrderDataVector itemDataVector = itemDataVectorOld.cloneWithoutBlankRows();
        // In the total system the result is the non-blank clone without merging, and the vector
        // built above is not used.
        if(SBTCtapi.isTotalSystem() == true){
            return itemDataVector;
        }

        // Column indices are looked up once, outside the loop, because every row shares the same
        // layout.
        final int columnIndexTotalQty = getColumnIndexTotalQty();
        final int columnIndexTotalAmount = getColumnIndexTotalAmount();
        final int columnIndexProductID = getProductIDColumnIndex();

        final int columnIndexColor = getItemColumnIndex(OrderRetail.COLOR);
        final int columnIndexSize = getItemColumnIndex(OrderRetail.SIZE);
        final int columnIndexQtyReceived = getItemColumnIndex(getNameQtyreceived());

        HashMap<String, ItemBean> productMap = new HashMap<String, ItemBean>();
        for(int row_ = 0; row_ < itemDataVector.size(); row_++){
            ItemBean oldItem = itemDataVector.get(row_);
            JxcProductKey prdKey = (JxcProductKey) oldItem.get(columnIndexProductID);
            // Rows without a product key do not appear in the print data at all.
            if(prdKey == null){
                continue;
            }
            ProductBean product = ProductBean.findProductBeanByKey(prdKey);
            ColorString cs = (ColorString) oldItem.get(columnIndexColor);
            if(cs == null){
                cs = ColorString.DEFAULT_COLOR_STRING;
            }
            SizeString ss  = (SizeString) oldItem.get(columnIndexSize);
            if(ss == null){
                ss = SizeString.DEFAULT_SIZE_STRING;
            }
            // Example: two rows of product key P, color code 3 and size code 5, with quantities 1
            // and 2 and amounts 100 and 200. Both map to key "P_3_5" and end up as one printed row
            // with quantity 3 and amount 300.
            String keyString = prdKey+"_"+cs.getCodeid()+"_"+ss.getCodeid();
            ItemBean theNewItem = productMap.get(keyString);
            // The first row of a group is cloned and becomes the merged row. Its totals are zeroed
            // before any addition, and it is added to the result in the order the groups first
            // appear.
            if(theNewItem == null){
                theNewItem = oldItem.clone();
                productMap.put(keyString, theNewItem);
                ProductSizeSet allSizes = product.getSizes();
                int columns_ = allSizes.size();
                Fashion2DRowData total = new Fashion2DRowData(columns_);
                // On the merged row, the received-quantity column is overwritten with a fresh size
                // grid that has one cell per product size, so printed rows do not carry the posted
                // quantity.
                theNewItem.setElementAt(total, columnIndexQtyReceived);
                theNewItem.setElementAt(new Qty(0.0F), columnIndexTotalQty);
                theNewItem.setElementAt(new Amount(0.0F), columnIndexTotalAmount);
                rtn.add(theNewItem);
            }
            Fashion2DRowData rowData = (Fashion2DRowData) theNewItem.get(columnIndexQtyReceived);

            Qty qty = (Qty) oldItem.get(columnIndexTotalQty);

            Qty totalQty = (Qty) theNewItem.get(columnIndexTotalQty);
            totalQty = totalQty.add(qty);

            // The key includes the size code, so every row of a group has the same size; the cell
            // whose index matches the size code's position in the product's size list holds the
            // group's summed quantity.
            rowData.setElementAt(totalQty, GF.getIndexFromList(product.getSizes(), ss.getCodeid()));

            // The cell just past the last size position also receives the running total, in the
            // same way as the total cell of a size grid.
            rowData.setElementAt(totalQty, product.getSizes().size());

            theNewItem.setElementAt(totalQty, columnIndexTotalQty);

            // A row amount may be stored either as a raw Float or as an Amount; a Float is wrapped
            // before it is added.
            Object totalAmountO = oldItem.get(columnIndexTotalAmount);
            Amount totalAmount;
            if(totalAmountO instanceof Float){
               totalAmount = new Amount(((Float)totalAmountO).floatValue());
            }else{
                totalAmount = (Amount) totalAmountO;
            }

            Amount newTotalAmount = (Amount) theNewItem.get(columnIndexTotalAmount);
            newTotalAmount = newTotalAmount.add(totalAmount);

            theNewItem.setElementAt(newTotalAmount, columnIndexTotalAmount);
        }
        return rtn;
    }

    /**
     * 零售单不检查空值。
     * 金额为0的检测在validatePost() 中进行。
     */
    @Override
    protected String hasNoNullData(String qtyName_){
        return null;
    }

    /**
     * 根据Server返回message 填充obj以及相应的property。
     * 同时设置单据的处理状态。
     * @param serverObject_ 是从Server返回的Order信息。
     */
    @Override
    public void populateOrderInfo(DTOrder serverObject_){
        // With no header in the reply, the method returns before the base population runs, so the
        // processing status stays as it was.
        Map<String,Serializable> orderHeadDom_ = serverObject_.getOrderHead();
        if(orderHeadDom_ == null){
            return;
        }
        // Header fields are filled by the base class first, and only then is the status taken from
        // the server's processing status.
        super.populateOrderInfo(serverObject_);
        int process_status_ = serverObject_.getProcessStatus();
        setOrderFashionStatus(process_status_);
    }

    /**
     *使用itemBean中TotoalQty属性来得到qty。
     */
    @Override
    public Qty getQty(int row_) {
        // Blank or missing rows and a missing quantity column all give a zero quantity instead of
        // null.
        ItemBean theItem = getItemBean( row_);
        if((theItem == null)||theItem.isBlank()){
            return  new Qty(0.0F);
        }
        {
            int qty_column_index =  getItemDataVector().getColumnIndex(getNameTotalQty());
            if (qty_column_index < 0)
            {
                return  new Qty(0.0F);
            }

            Object rtn = theItem.getElementAt(qty_column_index);
            if(rtn instanceof Qty){
                return (Qty) rtn;
            }
            // Integer quantities are converted directly. Any other type goes through its string
            // form, so a Float of 2.5 becomes new Qty("2.5").
            if(rtn instanceof Integer){
                return  new Qty(((Integer)rtn).intValue());
            }
            return new Qty(String.valueOf(rtn));
        }
    }

    /**
     * overriding OrderBean.
     * 根据服务器返回的明细填充明细数据。
     */
    @Override
    protected void populateItemData(DTOrder theOrder_){
        // A null or empty server list leaves the current rows untouched.
        List<DTItem> allItems_ = theOrder_.get2DItems();
        if(allItems_ == null || allItems_.isEmpty()){
            return;
        }
        // 确保有与明细数目相同的行。

        OrderDataVector itemDataVector_ = getItemDataVector();
        // Clearing first and then adding one blank bean per server item makes row i correspond to
        // server item i in the loop below.
        itemDataVector_.clear();
        for(int i = 0; i < allItems_.size(); i++){
            itemDataVector_.addNewItemBean(getColumnCount());
        }

          // set all the items.
        int item_id_ = getItemColumnIndex(getNameItemNO());
        int productID_ = getItemColumnIndex(getNameProductID());
        int productNo_ = getItemColumnIndex(getNameProductNo());
        int productName_ = getItemColumnIndex(getNameProductName());
        int total_qty_= getItemColumnIndex(getNameTotalQty());
        int askPrice_ = getItemColumnIndex(getNameSuggestedRetailPrice());
        int discount_ = getItemColumnIndex(getNameDiscount());
        int bidPrice_ = getItemColumnIndex(getNamePriceSales());
        int money_ = getItemColumnIndex(getNameTotalAmount());
        int color_ = getItemColumnIndex(COLOR);
        int size_ = getItemColumnIndex(SIZE);
        int itemback_ = getItemColumnIndex(getNameItemback());
        int prePriceCol_ = getItemColumnIndex(getNameDiscountPrice());

        for (int i = 0; i < allItems_.size(); i++){
            ItemBean theNewItemBean_ = getItemBean(i);
            DTItem item_ = allItems_.get(i);

            Key itemID = new Key(item_.getID());

            Integer tproduct_id = item_.getProductID();

            Amount titem_ask = item_.getItemAsk();

            Amount titem_bid =item_.getItemBid();
            // The per-unit reduction is the asking price minus the sales price, and it is stored
            // in the discount-price column.
            Amount titem_pre = titem_ask.deduct(titem_bid);
            float total_qty = item_.getItemQty();
            String productNo = item_.getProductNo();
            String productName = item_.getProductName();
            int color = item_.getColor();
            int size = item_.getSize();
            String itemback = item_.getItemBack();

            theNewItemBean_.setElementAt(itemID,item_id_);
            // The server's integer product ID is widened to a long to build the product key used
            // by the other methods.
            JxcProductKey prdKey_ = ProductJxc.getDUMMY().makeNewKey((long) tproduct_id.intValue());
            theNewItemBean_.setElementAt(prdKey_,productID_);
            theNewItemBean_.setElementAt(productNo,productNo_);
            theNewItemBean_.setElementAt(productName,productName_);
            theNewItemBean_.setElementAt(titem_ask,askPrice_);
            theNewItemBean_.setElementAt(new Qty(total_qty),total_qty_);

            // Example: an asking price of 200, a sales price of 160 and a quantity of 2 give a
            // discount of 160 divided by 200, that is 0.8. The reduction is 40 and the row amount
            // is 160 times 2, that is 320.
            SBTDouble off_ = titem_bid.divided(titem_ask);

            theNewItemBean_.setElementAt(off_,discount_);
            theNewItemBean_.setElementAt(titem_bid, bidPrice_);
            Amount subtotal_ = titem_bid.times(total_qty);
            theNewItemBean_.setElementAt(subtotal_,money_);
            theNewItemBean_.setElementAt(ColorString.valueOf(-1,color),color_);//数据库ID 设为-1
            // Size, like color, is built with -1 as the database ID and the server's size value as
            // the code.
            theNewItemBean_.setElementAt(SizeString.valueOf(-1,size),size_);
            theNewItemBean_.setElementAt(itemback,itemback_);
            theNewItemBean_.setElementAt(titem_pre,prePriceCol_);
        }

        // The rows were changed in place, but the vector is set again so that the base class's
        // setter runs on it.
        setItemDataVector(itemDataVector_);
    }

    /**
     * overriding OrderBean.
     * 根据原单据设置明细的数量和金额。
     * @param oldOrder_  原单据。
     * @param reverse 为true时，数量和金额取相反数。
     */
    @Override
    public void setDetailQty(OrderFashion oldOrder_, boolean reverse){
        // Copies amount and quantity from the original order row by row, by index. The original
        // must have at least as many rows as this order, and its amount and quantity cells must
        // hold Amount and Qty, or the get calls and casts fail.
        OrderDataVector itemDataVector_ = getItemDataVector();

        OrderDataVector oldDtaVector_= oldOrder_.getItemDataVector();

        // 反向时，实收款取原单总金额的相反数
        if (reverse)
        {
            // For a reversal, the amount actually received becomes the negative of the original's
            // getTotalAmount, which is the sum of its row amounts.
            float amount = oldOrder_.getTotalAmount();
            amount = -amount;
            setPropertyAmountValue("实收款",amount);
        }

        for (int i = 0; i < itemDataVector_.size(); i++){
            ItemBean theItemBean_ = itemDataVector_.get(i);
            ItemBean oldItemBean_ = oldDtaVector_.get(i);
            Key productKey = getProductIDByModelIndex(i);
            if(productKey != null){
                // 明细行使用新的key。
                Key original_key = theItemBean_.getKey();
                // Each copied row receives a fresh key but keeps the original's empty-row flag, so
                // rows that were blank stay blank.
                Key newItemBeanKey = new Key(Key.getNextKey());
                newItemBeanKey.setTableRowEmpty(original_key.isTableRowEmpty());

                theItemBean_.setElementAt(newItemBeanKey,getItemColumnIndex(getNameItemNO()));
                Amount oldTotalAmount = (Amount) oldItemBean_.get(getItemColumnIndex(getNameTotalAmount()));
                float oldTotalValue = oldTotalAmount.floatValue();


                Qty oldTotalQty = (Qty) oldItemBean_.get(getItemColumnIndex(getNameTotalQty()));
                float oldTotalQtyValue = oldTotalQty.floatValue();

                // Example: an original row with amount 320 and quantity 2 becomes amount -320 and
                // quantity -2 when reverse is true, and is copied unchanged otherwise.
                if (reverse)
                {
                    oldTotalValue = -oldTotalValue;
                    oldTotalQtyValue = -oldTotalQtyValue;
                }
                Amount newTotalAmout = new Amount(oldTotalValue);
                theItemBean_.setElementAt(newTotalAmout, getItemColumnIndex(getNameTotalAmount()));

                Qty newTotalQty = new Qty(oldTotalQtyValue);
                theItemBean_.setElementAt(newTotalQty, getItemColumnIndex(getNameTotalQty()));

            }
        }
    }

    /**
     * Retail detail is one-dimensional, so there is no size-grid data to fill from the server.
     */
    @Override
    protected void populate2DData(DTOrder theDTOrder_) {
    //本身是一维明细的，不用处理该方法。

        }


         /**
          * No-op for the same reason as populate2DData.
          */
         @Override
         public void populate2DDataByDTBatchOrder(DTOrder theDTOrder_){
    //本身是一维明细的，不用处理该方法。
         }

    /**
     * Appends one orderDetail element under the document root for each row whose product number
     * and quantity are both non-blank. The document must already have a root element.
     */
    public void getDetailMessage(Document dom, int[] rowsSelected_)  {
        //1.检测明细是否存在。

        OrderDataVector itemDataVector_ = getItemDataVector();
        if(itemDataVector_ == null){
            return;
        }
        for (int i = 0; i < itemDataVector_.size(); i++){
            //2.判断哪些行是空行。
            //判断的标准是：商品编码为空或qty为空认为是空行。
            int productNo_ = getItemColumnIndex(getNameProductNo());
            int qty_= getItemColumnIndex(getNameTotalQty());
            String productNo = GF.encodeToStr(getItemValueAt(i, productNo_));
            String qty = GF.encodeToStr(getItemValueAt(i, qty_));
            // Rows that fail this test are treated as blank and are not sent.
            if (!GF.isBlank(productNo)&&!GF.isBlank(qty)){
                 Element item = new Element("orderDetail");
                 setOrderItemElement(item,i);
                 dom.getRootElement().addContent(item);
            }
        }
    }

    /**
     * 重写OrderBean.
     * 按明细行累加得到订单的总金额。
     */
    @Override
    public float getTotalAmount() {
        // Sums the amount column over every non-null row, parsing each cell with GF.parseFloat, so
        // both Float and Amount cells are counted.
        float totalAmount_ = 0;
        int totalAmountIdx = getColumnIndexTotalAmount();
        for(int i = 0; i < itemDataVector.size(); i++){
            ItemBean theItemBean_ = itemDataVector.get(i);
            if(theItemBean_ != null){
                // Logs the order key and display number when a row is shorter than the amount
                // column index, to help trace malformed rows.
                if(theItemBean_.size() <= totalAmountIdx)
                {
                    Exception e = new Exception(" theItemBean_.size() <= totalAmountIdx,"
                    +" theItemBean_.size()=" + theItemBean_.size()
                    + "totalAmountIdx=" + totalAmountIdx
                    + " key=" + getKey().getValue()
                    + " no=" + getOrderNoDisplay());
                    GF.logMesg(e);
                }
                float rowTotalAmout = GF.parseFloat(theItemBean_.get(totalAmountIdx));
                totalAmount_ += rowTotalAmout;
            }
        }
        return totalAmount_;
    }

    /**
     * Writes one XML attribute per detail field as text produced by GF.encodeToStr. The amount
     * attribute is named TOTAL_AMOUNT, in a different style from the others.
     */
    protected void setOrderItemElement(Element e_, int row_){
        int productID_ = getItemColumnIndex(getNameProductID());
        int productNo_ = getItemColumnIndex(getNameProductNo());
        int productName_ = getItemColumnIndex(getNameProductName());
        int color_ = getItemColumnIndex(COLOR);
        int size_ = getItemColumnIndex(SIZE);
        int totalQty_ = getItemColumnIndex(getNameTotalQty());
        int askPrice_ = getItemColumnIndex(getNameSuggestedRetailPrice());
        int discount_ = getItemColumnIndex(getNameDiscount());
        int bidPrice_ = getItemColumnIndex(getNamePriceSales());
        int totalAmount_ = getItemColumnIndex(getNameTotalAmount());
        int itemback_=getItemColumnIndex(getNameItemback());
        e_.addAttribute("productID", GF.encodeToStr(getItemValueAt(row_, productID_)));
        e_.addAttribute("productNo", GF.encodeToStr(getItemValueAt(row_, productNo_)));
        e_.addAttribute("productName", GF.encodeToStr(getItemValueAt(row_, productName_)));
        e_.addAttribute("color",GF.encodeToStr(getItemValueAt(row_, color_)));
        e_.addAttribute("size", GF.encodeToStr(getItemValueAt(row_, size_)));
        e_.addAttribute("qty", GF.encodeToStr(getItemValueAt(row_, totalQty_)));
        e_.addAttribute("askPrice",GF.encodeToStr(getItemValueAt(row_, askPrice_)));
        e_.addAttribute("discount",GF.encodeToStr(getItemValueAt(row_, discount_)));
        e_.addAttribute("bidPrice",GF.encodeToStr(getItemValueAt(row_, bidPrice_)));
        e_.addAttribute("TOTAL_AMOUNT",GF.encodeToStr(getItemValueAt(row_, totalAmount_)));
        e_.addAttribute("itemback",GF.encodeToStr(getItemValueAt(row_, itemback_)));
    }

    /**
     * New orders come from the dummy's factory method, so they are of the configured dummy class.
     */
    public static OrderRetail getNewRetailOrder(){
              return (OrderRetail)  getDUMMY().getNewOrder();
    }

    public static OrderRetail findByKey(Key theOrderKey_){
        return  (OrderRetail) getDUMMY().findObject(theOrderKey_);
    }

    /**
     * Every static finder and creator here relies on this dummy, fetched from the shared order
     * factory for dummyClass.
     */
    public static OrderRetail getDUMMY() {
        OrderFactoryInterface ofif=OrderBean.getOrderFactoryInterface();
        return (OrderRetail) ofif.getDUMMY(dummyClass);
    }


    /**
     * {@inheritDoc}<br>
     */
    @Override
    public String getOrderActionTypeString(){
        // Returns the fixed action string computed once in ACTION_BASE.
        return ACTION_BASE;
    }

    /**
     * Saving and posting send the same detail list, built by getPostDetailMesg.
     */
    @Override
    public Vector<? extends DTItemObject> getSaveDetailMesg(StringBuffer errMsgContainer){
        return  getPostDetailMesg(errMsgContainer);
    }

    /**
     * Builds one retail transfer object per row that has both a product number and a quantity.
     * Discontinued products add a message to errMsgContainer, and the caller decides what to do
     * with it.
     */
    @Override
    public Vector<? extends DTItemObject>  getPostDetailMesg(StringBuffer errMsgContainer){
        Vector<DTItemObject> rtn = new Vector<DTItemObject>();
        OrderDataVector itemDataVector_ = getItemDataVector();
        if(itemDataVector_ == null){
            return rtn;
        }


        int productID_ = getProductIDColumnIndex();
        int productNo_ = getItemColumnIndex(getNameProductNo());
        int productName_ = getItemColumnIndex(getNameProductName());
        int totalQty_= getItemColumnIndex(getNameTotalQty());
        int askPrice_ = getItemColumnIndex(getNameSuggestedRetailPrice());
        int bidPrice_ = getItemColumnIndex(getNamePriceSales());
        int totalAmount_ = getItemColumnIndex(getNameTotalAmount());
        int itemback_= getItemColumnIndex(getNameItemback());
        for (int theRow_ = 0; theRow_ < itemDataVector_.size(); theRow_++){
            Object productIdObject = getItemValueAt(theRow_,productID_);
            JxcProductKey productIdKey;
            // The product cell may hold an Integer, a product key, or anything else; anything else
            // is looked up under key -1.
            if(productIdObject instanceof Integer){
                productIdKey = ProductJxc.getDUMMY().makeNewKey((long) ((Integer) productIdObject).intValue());
            }else if(productIdObject instanceof JxcProductKey){
                productIdKey   = (JxcProductKey) productIdObject;
            }else{
                productIdKey = ProductJxc.getDUMMY().makeNewKey(-1L);
            }
            ProductBean theProduct_ = ProductBean.findProductBeanByKey(productIdKey);
            KeyAccessed.KeyAccessedInterface proStatus = theProduct_.getProductStatus();
            int productStatus = Integer.parseInt(proStatus.getKeyStringValue());
            String productNo = GF.encodeToStr(getItemValueAt(theRow_,productNo_));
            // The status check comes before the blank-row checks, so it is evaluated for every
            // row, including rows that are then skipped.
            if(productStatus == 1){
                //该产品已经停卖
                errMsgContainer.append("产品" +
                        productNo + "已经停卖!");
            }

            if (GF.isBlank(productNo)){
                // do not save nameless items
                continue;
            }

            String qty = GF.encodeToStr(getItemValueAt(theRow_,totalQty_));
            if (GF.isBlank(qty))
            {
                continue;
            }

            // The price, quantity and amount cells must hold Amount and Qty objects, because they
            // are cast directly.
            DTRetailItemObject retail = new DTRetailItemObject(this);
            retail.setAskPrice(((Amount) getItemValueAt(theRow_,askPrice_)).floatValue());
            retail.setProductNo(GF.encodeToStr(getItemValueAt(theRow_,productNo_)));
            retail.setProductName(GF.encodeToStr(getItemValueAt(theRow_,productName_)));
            setColorAndSize(retail, theRow_);
            retail.setQty(((Qty)getItemValueAt(theRow_, totalQty_)).floatValue());
            retail.setBidPrice(((Amount)getItemValueAt(theRow_, bidPrice_)).floatValue());
            retail.setItemBack(GF.encodeToStr(getItemValueAt(theRow_,itemback_)));

            Amount totalAmount = (Amount) getItemValueAt(theRow_, totalAmount_);
            retail.setTotalAmount(totalAmount.floatValue());

            rtn.add(retail);
        }
        return rtn;
    }

    /**
     * In the DRP system every row is sent with the default color and size IDs. Otherwise, the IDs
     * are read from the row's real values.
     */
    protected void setColorAndSize(DTRetailItemObject retail, int theRow_){
        long colorid;
        long sizeid;
        int color_ = getItemColumnIndex(COLOR);
        int size_ = getItemColumnIndex(SIZE);

        if(SBTCtapi.isDrpSystem()){
            colorid = ColorString.DEFAULT_COLOR_ID_INT;
            sizeid  = SizeString.DEFAULT_SIZE_ID_INT;
        }else{
            Object colorObject = getRealItemValueAt(theRow_,color_);
            if(colorObject instanceof ColorString){
                colorid = ((ColorString)colorObject).getCodeid();
            }else{
                // A color cell that is not a ColorString is logged with its actual type and is
                // sent as -1.
                Exception e = new Exception("ColorString is expected, but it is "
                        + (colorObject == null ? "null" : colorObject.getClass().getName()));
                GF.logMesg(e);
                colorid = -1;
            }

            Object sizeObject = getRealItemValueAt(theRow_, size_);
            sizeid = convertToCodeID(sizeObject);
        }
        retail.setColor(colorid);
        retail.setSize(sizeid);
    }

    /**
     * Selection items give their key value parsed as an int, and code strings give their code ID.
     * Null or any other type gives 0.
     */
    private long convertToCodeID(Object obj_){
        long codeId = 0;
        if(obj_ instanceof SBTSelectionItem){
            SBTSelectionItem item = (SBTSelectionItem) obj_;
            codeId = GF.parseInt(item.getKeyValue());
        }else if(obj_ instanceof CodeString){
            codeId = ((CodeString) obj_).getCodeid();
        }
        return codeId;
    }

    /**
     * overriding OrderBean.
     * {@inheritDoc}<br>
     *
     */
    @Override
    public String validatePost() throws SBZException{
        // The first failing check wins. The save validation comes first, then the zero-price
        // check, missing rows, already posted, and already finished.
        String rtn = validateSave();
        if(rtn != null){
            return rtn;
        }
        rtn = checkZeroAmount();
        if(!GF.isBlank(rtn))
        {
          return rtn;
        }

        OrderDataVector itemDataVector_ = getItemDataVector();
        if (itemDataVector_ == null || itemDataVector_.isEmpty()){
            // Only the missing-detail case marks the posting as failed before returning.
            setFailPosting();
            return "订单" +
            getUserNo() + "没有明细，请先增加.";
        }

        if(hasPosted()){//已经过帐。
            return "订单" +
            getUserNo() + "不能过账.";
        }

        //检测是否已经结算过
        if(getIsFinished()){
            return "订单" +
            getUserNo() + "不能过账.";
        }
        return null;
    }
    /**
     * 检测改单据的所有明细行的金额。
     * 只要不是全部行的金额都是零，都不报错。
     * （零售单的明细可以有明细是0）.
     */
    private String checkZeroAmount(){
        // Counts non-blank rows and, among them, rows whose sales price is null or zero. An error
        // is reported only when the two counts are equal.
        String err_ = null;
        OrderDataVector itemDataVector_ = getItemDataVector();
        int bidPriceIndex_ = getItemColumnIndex(getNamePriceSales());

        int item_count = 0;
        int zero_amount_item_count = 0;
        for(int i = 0; i < itemDataVector_.size();i++)
        {
            ItemBean item_ = itemDataVector_.get(i);
            if((item_ != null)&&!item_.isBlank())
            {
              item_count++;
              Amount titem_bid = (Amount) item_.get(bidPriceIndex_);//销售价

              if((titem_bid == null)||(titem_bid.isZero()))
              {
                zero_amount_item_count++;
              }
            }
        }
        // Example: three rows with one zero price pass. An order with no non-blank rows has both
        // counts at 0, so it also gets this error.
        if(item_count == zero_amount_item_count)
        {
            err_ = "错误：这个单据所有明细的金额都是0。请修改后再过帐。";
        }
        return err_;
    }

    /**
     * 零售单不需要重置数量列。
     */
    @Override
    public void resetQtyColumns(ArrayList<Integer> rowsSelected_){
        //do nothing
    }

    /**
     * Sums quantity times label price over every row, with both parsed from their text form.
     * Example: quantity 2 at label price 150 adds 300.
     */
    public float getStandardTotalAmount() {
        float rtn = 0;
        int indexQty_= getItemColumnIndex(getNameTotalQty());
        int indexLabPrice_ = getItemColumnIndex(getNameLabPrice());

        OrderDataVector theDataVector_ = getItemDataVector();
      for (int i = 0; i < getRowCount(); i++)
      {
            String rowQty_ = GF.encodeToStr(theDataVector_.getValueAt(i, indexQty_));
            String rowLabPrice_ =GF.encodeToStr( theDataVector_.getValueAt(i, indexLabPrice_));

            float rowTotal_ = GF.parseFloat(rowQty_) * GF.parseFloat(rowLabPrice_);
            rtn += rowTotal_;
      }
        return rtn;
    }

    /**
     * overriding OrderBean.
     * 综合检查订单表单的信息有效性。检查的项目主要是零售时间。
     * 没有修改零售时间权限的用户，零售时间不能为空，也不能早于今天。
     * */
    @Override
    protected String checkHeaderOtherCondition(){
        //校验权限 是否隶属于某权限组
        if(!SBTCtapi.getUserFuncGrpPerms(FunctionGroup.RetailOrderTime).updatable){//本日限制
            // This check applies only to users without update rights on the retail-time function
            // group; everyone else passes without any check.
            SBTDate retail_time_ =  getPropertySBTDateValue("零售时间");
            if (retail_time_ == null){
                return "零售时间不能为空。";
            }
            long retail_time_value_ = retail_time_.getTime();
            // The start of today comes from the client clock and is compared with the retail time
            // in milliseconds. Example: yesterday at 23:00 is rejected, and today at 00:00 passes.
            Timestamp today_begin_ = GF.formatDateToBeginTime(new Date());

            if(retail_time_value_ < today_begin_.getTime()){
                return "零售时间早于今天。";
            }
        return null;
        }
        return null;
    }

    /**
     * This is the instance-side counterpart of findByKey and uses the same dummy lookup.
     */
    public OrderBean findOrder(Key orderid_) {
        return (OrderRetail) getDUMMY().findObject(orderid_);
    }

    /**
     * Reports the local isPopulated flag, which only setIsPopulated changes.
     */
    @Override
    public boolean isPopulated() {
       return isPopulated;
    }

    public void setIsPopulated(boolean status_) {
        this.isPopulated = status_;
    }

    /**
     * overriding OrderBean.
     * 清除明细中各产品在当前登录店面的库存缓存。
     */
    @Override
    protected void refreshProductInventoryBean() {
        // For each row with a product key, a product object and an inventory bean for the login
        // company, removes that bean from both the memory cache and the file cache.
        OrderDataVector itemDataVector_ = getItemDataVector();
        if(itemDataVector_ == null){
            return;
        }
        for (int i = 0; i < itemDataVector_.size(); i++){
           JxcProductKey product_id_ = (JxcProductKey)getItemValueAt(i, this.getProductIDColumnIndex());
           if (product_id_ == null){
                continue;
           }
           ProductJxc theProduct_ = (ProductJxc)product_id_.getDyData();

           if(theProduct_==null){
               continue;
           }
           // The inventory bean is looked up by the login company user ID as a string.
           InventoryFashionBean theInvBean_ = theProduct_.getInventoryBean(String.valueOf(SBTCtapi.getLoginCompanyUserID()));
           if(theInvBean_==null){
              continue;
           }
           theInvBean_.removeFromCache();
           theInvBean_.deleteFileCache();
        }
    }

    /**
     * override OrderBean.
     * 已过帐或已终结的单据，标记为已终结。
     */
    @Override
    protected void  resetOrderStatus(){
            // A slip that has posted successfully, or is already finished, is marked finished.
            // Otherwise its status is left as it is.
            if(getIsPostSucceeded() || getIsFinished()){
                 setHasFinished();
            }
	}

    /**
     * Creates an instance of the class the factory maps to the server's order type and casts it to
     * OrderRetail. A type mapped to another class throws ClassCastException.
     */
    @Override
    public OrderBean getNewInstanceByServerDom(DTOrder theServerRtn_) {
        int type_ = theServerRtn_.getOrderType();

        OrderRetail rtn_ = (OrderRetail)OrderBean.getOrderFactoryInterface().createNewInstanceByOrderType(type_, null);
        rtn_.setServerObject(theServerRtn_);
        // The new order is cached after it receives the server object, and only then is its header
        // marked populated and its status reset.
        rtn_.addToCache();
        //标记headpopulated。
        rtn_.setOrderHeadPopulatedStatus(true);
        rtn_.resetOrderStatus();
        return rtn_;
    }

    /**
     * 序列化的版本标识符。
     */
    private static final long serialVersionUID = 201111231L;

}
