/*
 * Abstract client-side order that pairs a header, stored as titled properties inherited from
 * DyData with titles from an OrderColumnIdentifier, with a vector of ItemBean detail rows whose
 * cell positions follow a lazily built, read-only list of item column titles. A blank order comes
 * from getNewOrder, which reuses the last still-blank new order of the same subclass, tracked in a
 * static per-class map with a counter. A saved order comes from getNewInstance(Key) or
 * getNewInstanceByUsrNo, which query the server and hand the DTOrder to subclass factories that
 * fill the header and then the rows through populateOrderInfo. Saving runs save, then getHeadData
 * and getSaveDetailMesg, then saveToServer (mode add or mod chosen from the key's sign), then
 * actOnSuccessfulSave; a CONFLICT reply first stores a read-only backup copy. Merge and deduct
 * match rows by product number, color and size, add or subtract the chosen numeric columns, and
 * then recompute the header totals.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.Cache;
import com.pack.utils.cache.CacheableDataCache;
import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.QueryBuilder;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTSelectionCompany;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.DTOrderHead;
import com.cyvitia.common.transport.DTOrderHeaderKeyInfo;
import com.cyvitia.common.transport.DTOrderObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.NumberValueData;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.OrderItemColumns;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
   * 订单类
   * 包含单据头和明细内容
   */
public abstract class OrderBean extends DyData implements Clonable{
    
    // 这是一个获取实例的抽象方法，每个订单类必须要实现其实例化方法
    public abstract OrderBean getNewInstanceByServerDom(DTOrder serverDom_);

    // 获取单据头
    // 根据需要不同的订单头，可能需要重现这个方法
    public abstract DTOrderHead getHeadData();
    
    // 获取单据体
    // 根据需要不同的订单体，可能需要重现这个方法
    public abstract Vector<? extends DTItemObject> getSaveDetailMesg(StringBuffer errMsgContainer_);

    //获取具体的销售单据
    public abstract String getOrderActionTypeString();

    //执行过账操作
    protected abstract DTObject post(ArrayList<Integer> rowsSelected_, SBTAsynWorker sw_) throws SBZException;

    //保存或者执行过账后续处理函数
    protected abstract void doAfterSaveOrPostSuceesed(CSTObject obj_);

    /**
     * Creates a blank order of the concrete subclass. getNewOrder, clone and removeFromCache use
     * the result directly. getNewInstance(Key) falls back to data carried by the key only when
     * this returns null.
     */
    protected abstract OrderBean getNewInstance();
    
    /** 
     * 产品出现变化后，刷新库存模块数据。
     */
    protected abstract void refreshProductInventoryBean();
    
    /** 
     * 初始化明细数据结构
     * @param serverObject_ 服务器端返回的订单对象
     */
    protected abstract void populateItemData(DTOrder serverObject_);
    
    public static final String ORDER_ELEMENT_HEAD_NAME = "orderHeadInfo";
    public static final int INFORMALTY = 11;
    /**
     * Process status value that setServerObject compares with the server's process status to mark
     * a loaded order as finished.
     */
    public static final int FINISHED = 3;
    
    /**
     * 构造方法，只能由子类构造。
     * @param keyValue 订单号
     */
    protected OrderBean(OrderKey keyValue) {
       // The order type is resolved from the runtime subclass through the static factory, so
       // setOrderFactoryInterface must have been called before any order is built; until then
       // getOrderFactoryInterface returns null.
       super(keyValue);
       order_type = getOrderFactoryInterface().getOrderType(getClass());
       // init fills the detail rows and may record this instance as the last new order, so it runs
       // only after the superclass and order_type are set.
       init();
    }  
    
    private void init(){
       // With the default of 15 from getInitialBlankItemNumber, a new order starts with 15 blank
       // detail rows; an override changes both the capacity and the number of blank rows. Orders
       // built with the null-order placeholder key are not recorded as the last new order and do
       // not bump the per-class counter.
       int initializeCapacity = getInitialBlankItemNumber();
       itemDataVector = makeNewItemDataVector(initializeCapacity);
       // 填充初始单据行
       itemDataVector.expand(initializeCapacity);
       // 必须在构造函数的最后设置最后一个新单据
       if (!getKey().equals(OrderKey.NULL_ORDER_KEY))
    	   setLastNewOrder(this);
    }
    
    /**
     * Reads the per-class count of distinct orders that became the last new order. The first order
     * of a class built with a real key sets it to 1 in its constructor. getNewOrder's later
     * setLastNewOrder call on that same object leaves it at 1. removeLastNewOrder drops the entry,
     * so the count restarts at 0.
     */
    protected final int getTotalNewOrderNumber(){
        NewOrderProperty newOrderProperty = lastNewOrderLookupMap.getNewOrderProperty(this.getClass());
        return newOrderProperty.newOrderInstanceNumber.intValue();
    }



    /*
     * 是否可编辑
     */
    @Override
    public boolean isEditable() {
        // A finished (posted) order is locked whatever the superclass would allow; for other
        // orders DyData decides.
        if (getIsFinished())   // 已经过帐则不让修改
            return false;
       return super.isEditable();
    }
    
    /**
     * 初始化头信息的默认值（制单时间）
     */
    @Override
    protected void initDefaultValues(){
        // Stamps the creation-time header property with the current client clock. The null check
        // skips this for subclasses that do not override getOrderColumnIdentifier, whose default
        // prints a stack trace and returns null.
        SBTDate sbtDate = new SBTDate(System.currentTimeMillis());
        //制单时间
        DyDataColumnIdentifier dyDataColumnIdentifier = getDyDataInfoColumnNames();
        if(dyDataColumnIdentifier!=null) initPropertyValue("制单时间", sbtDate);
        return;
    }
    
    /*
     * 获取订单ID
     */
   @Override
   public OrderKey getKey(){
       return (OrderKey)super.getKey();
   }

   @Override
   protected Object readResolve(){
       return super.readResolve();
   }
   
   /**
    * Fixed at construction from the factory. A clone takes its type from its own subclass
    * instance, not from the source order.
    */
   private final int order_type;
   /**
    * 获取订单种类，进货，销售，盘点等
    * @return 订单种类
   */
   public final int getOrderType(){
       return order_type;
   }

   //最后顺序值，用以获取新增订单的订单号。
   private int new_order_position = 0;
   
   /**
    * Set only when a save is rejected with a CONFLICT reason. While it is non-null,
    * setErrorMessage resynchronizes from the server instead of showing a plain error. A later
    * successful save clears it.
    */
   private OrderBean backupOrder;

   /**
    * 删除最后新增订单
    * @param theLastNewOrder_ 新增的订单对象
    */
    public static void removeLastNewOrder(OrderBean theLastNewOrder_) {
        // Drops the whole entry for the class, so both the last-new-order reference and its
        // counter are discarded; the next lookup creates a fresh entry with the counter at 0.
        lastNewOrderLookupMap.removeNewOrderProperty(theLastNewOrder_.getClass());
    }

    /**
     * 保存最后新增订单
     * @param theLastNewOrder_ 新增订单对象
     */
   protected final void setLastNewOrder(OrderBean theLastNewOrder_){
		// The entry is picked by the argument's runtime class. The reference is replaced and the
		// counter incremented only when the order differs from the recorded one or none is
		// recorded yet, so passing the same order again changes nothing.
		NewOrderProperty newOrderProperty = lastNewOrderLookupMap.getNewOrderProperty(theLastNewOrder_.getClass());
       if ((theLastNewOrder_ != null && newOrderProperty.lastNewOrder != null && theLastNewOrder_ != newOrderProperty.lastNewOrder) ||
        (newOrderProperty.lastNewOrder == null && theLastNewOrder_ != null)){
           newOrderProperty.lastNewOrder = theLastNewOrder_;
           newOrderProperty.newOrderInstanceNumber.incrementAndGet();
       }
   }
   
   /**
    * 获取当前订单类最后新增的订单
    * @return 最后新增的订单
    */
   protected final OrderBean getLastNewOrder(){
		// Looked up by this object's runtime class, so each subclass has its own last new order.
		// The lookup creates an empty entry on first use and returns null until an order is
		// recorded.
		NewOrderProperty newOrderProperty = lastNewOrderLookupMap.getNewOrderProperty(this.getClass());

       return newOrderProperty.lastNewOrder;
   }

   /**
    * 获取订单头列名，返回的是getOrderColumnIdentifier()的结果
    */
    @Override
    public final DyDataColumnIdentifier getDyDataInfoColumnNames() {
       // Final, so header column titles always come from getOrderColumnIdentifier; the title
       // getters below return an empty string when that is null.
       return getOrderColumnIdentifier();
    }
    
    /**
     * 子类必须重载此方法自己的列名对象
     * @return 当前类的列名对象
     */
    public OrderColumnIdentifier getOrderColumnIdentifier(){
        // Default for subclasses that supply no column titles: it prints a stack trace naming the
        // class and returns null, which the title getters turn into empty strings.
        Exception e = new Exception("类"+this.getClass().getName()+"必需要实现getOrderColumnIdentifier()");
        e.printStackTrace();
        return null;
    }
    
    /**
     * Built once at class load from the cache root with backslash separators. It is a mutable
     * static, so assigning it changes the folder used by later getTempPrintFileName calls.
     */
    public static String PRINT_TEMP_DIR = FilePersistCache.getCacheRootFolderPath() + "\\print\\order";
    
    public String getTempPrintFileName(){
        // The file name joins the user number's string form and the current server time in
        // milliseconds with an underscore, under the print folder, so two calls in different
        // milliseconds give different names.
        return PRINT_TEMP_DIR + "\\" + getUserNo() + "_" + SBTCtapi.getCurrentServerTimeMillis() + ".html";
    }

    /**
     * 明细列名，首次使用时生成
     */
    private transient SBTVector<String> itemColumnIdentifiers = null;

    /**
     * 获取明细列名
     * @return 明细列名
     */
    public final SBTVector<String> getItemColumnIdentifiers() {
       // The second check inside the lock keeps a thread that waited on the lock from rebuilding
       // the list. The field is transient, so a deserialized order rebuilds its titles on first
       // use.
       if (itemColumnIdentifiers == null) {
          synchronized (this) {
             if (itemColumnIdentifiers == null) {
                itemColumnIdentifiers = makeItemColumnIdentifiers();
                // Read-only so callers sharing the cached list cannot add or remove titles, which
                // keeps the indexes from getItemColumnIndex valid for the object's lifetime.
                itemColumnIdentifiers.setReadOnly(true);
             }
          }
	}
	    return itemColumnIdentifiers;
	} 
   /**
    * 设计该方法，是为了让子类去定现明细列名，
    * 也就是说，不同类型的Order，它们的列名不同，
    * 本方法给不同的订单留了口，适应订单类型的变化。
    * @return 明细列名对象，用addToItemColumnIdentifiers方法逐列组成，重复的列名只保留一个。
    */
    protected SBTVector<String> makeItemColumnIdentifiers() {
       // The order of these calls fixes the item column indexes used across the class. With the
       // default titles and a non-null identifier, 明细编号 is 0, ID 1, product number 2, product name
       // 3, 单位 4, 数量 5 and so on. Duplicates collapse: getNameQtytotal returns the same title as
       // getNameTotalQty, so that call adds nothing. Without a column identifier, every
       // identifier-backed title is "" and only the first is kept.
       SBTVector<String> itemColumnIdentifiers_ = new SBTVector<String>();
       
       // OrderBean必须的列
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameItemNO());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameProductID());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameProductNo());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameProductName());

       addToItemColumnIdentifiers(itemColumnIdentifiers_,getNameUnit());
       addToItemColumnIdentifiers(itemColumnIdentifiers_,getNameTotalQty());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameLabPrice());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameDiscount());
       addToItemColumnIdentifiers(itemColumnIdentifiers_,getNamePriceSales());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameTotalAmount());
       
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameLocation());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameWarehouse());
       
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameQtyDelivery());  // 本次数量
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameQtyRealRecv());  //实收数量
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameQtyreceived());//已过帐数量
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameQtyremained());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameQtyInventory());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameItemback());
       
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameImage());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameColor());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameSize());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameSuggestedRetailPrice()); 
       
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameDiscountPrice());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameQtytotal());
       addToItemColumnIdentifiers(itemColumnIdentifiers_, getNameActualamount());
       
       return itemColumnIdentifiers_;
    }
    /**
     * 将列名column_title_加入到itemColumnIdentifiers_中，已存在则不加入
     * @param itemColumnIdentifiers_ 被组合的列名对象
     * @param column_title_ 加入列名对象中的列名
     * @return 组合后的列名对象
     */
    protected final SBTVector<String> addToItemColumnIdentifiers(
            SBTVector<String> itemColumnIdentifiers_, String column_title_) {
        // 检查列名称是否存在
        synchronized (this) {
            // contains uses equals, so this check is case-sensitive while getItemColumnIndex
            // matches case-insensitively. Two titles differing only in case both get columns, but
            // lookups find the first. Locking on this makes the check-then-add step atomic for
            // callers that lock on the same order.
            if (itemColumnIdentifiers_.contains(column_title_))
                return itemColumnIdentifiers_;
            itemColumnIdentifiers_.add(column_title_);
            return itemColumnIdentifiers_;
        }
    }

    public String getNameActualstore(){
        return "实际库存";
    }
    
    public String getNameActualamount() {
        return "实际金额";
    }
    
    /**
     * Final and delegating, so the total-quantity title appears once in the item columns, and an
     * override of getNameTotalQty renames both.
     */
    public final String getNameQtytotal(){
        return getNameTotalQty();
    }
    
    public String getNameDiscountPrice() {
        return "优惠";
    }

    public String getNameSuggestedRetailPrice() {
        return "吊牌零售价";
    }
    
    public String getNameSize(){
        return "尺寸";
    }
    
    public String getNameColor(){
        return "颜色";
    }

    public String getNameImage(){
        return "图片";
    }
    
    public String getNameQtyInventory() {
        return "库存数量";
    }

   public String getNameQtyremained() {
       return "剩余数量";
   }
   
   public String getNameQtyreceived() {
       return "已过帐数量";
   }

   /**
    * Title of the column holding each row's product Key; getProductIDColumnIndex, getKeyValue and
    * findSelectedRowModelIndex find product keys through it.
    */
   public String getNameProductID() {
       return "ID";
   }  
   
   public String getNameQtyRealRecv() {
       return "实收数量";
   }
   
   public String getNameQtyDelivery() {
       return "本次数量";
   }
   /**
    * 明细编号
    * @return 明细编号
    */
   public String getNameItemNO(){
       return  "明细编号";
   } 

    /**
     * 单位
     * @return 单位
     */
    public String getNameUnit(){
        return  "单位";
    } 
   
   @Override
 public void updateRowInfo() {
	// 单据号与主键
     String orderNo_ = getOrderNoClean();
	Key orderKey_ = getKey();
	// 当前公司
	int company_id = getCompanyID();
	DyUsers theCompany = DyUsers.find(new DyUsersKey(company_id));
	SBTSelectionItem theUserInfo = new SBTSelectionItem(company_id, theCompany.getCompanyName());
	
	// The stored creation time may be a raw value or already wrapped. Wrapping a raw value lets
	// the steps below work on one type.
	Object objectAtTimeCreated = GF.getValue(this, getTimeCreatedTitle());
	ColortableData showInfoAtTimeCreated;
	if (!GF.isBlank(objectAtTimeCreated) && 
		objectAtTimeCreated instanceof ColortableData)
	    showInfoAtTimeCreated = (ColortableData) objectAtTimeCreated;
	else 
	    showInfoAtTimeCreated = new ColortableData(objectAtTimeCreated);
	
	// 字符串形式的制单时间为毫秒数，转换成日期
	Object showInfo = showInfoAtTimeCreated.getValue();
	// A string is read as epoch milliseconds, so "5000" becomes an SBTDate 5000 ms after the
	// epoch. A non-numeric string makes Long.parseLong throw NumberFormatException out of this
	// method.
	if (showInfo instanceof String) {
	    long timeCreatedTime = Long.parseLong(showInfo.toString());
	    SBTDate theCreatedDate = new SBTDate(timeCreatedTime);
	    showInfoAtTimeCreated.setValue(theCreatedDate);
	}
	
	/*
	 * 重置属性
	 */
        initPropertyValue("KEY_COLUMN_NAME", orderKey_); 
        initPropertyValue(getCompanyNameTitle(), theUserInfo);
        initPropertyValue(getOrderNoTitle(), orderNo_);
        initPropertyValue(getTimeCreatedTitle(), showInfoAtTimeCreated);
        return;
    }

    /*
     * 订单号列名显示
     */
    protected final String getOrderNoTitle() {
        return getOrderColumnIdentifier().getUserNoTitle();
    }
    /*
     * 制作时间列名显示
     */
    protected final String getTimeCreatedTitle() {
        // Goes through getDyDataInfoColumnNames, which returns the same object as
        // getOrderColumnIdentifier.
        return ((OrderColumnIdentifier)getDyDataInfoColumnNames()).getTimeCreatedDisplayString();
    }
    
    @Override
    protected void populateValueByDyDataInfo(){
        // Left empty: order header values come from updateLiveHeadData and updateKeyHeaderInfo.
        return;
    }
    
    @Override
    public final String getDataDescription(){
        // Descriptions use the order type string, where a value set by setOrderTypeString takes
        // precedence over the factory's name.
        return getOrderTypeString();
    }
    
    /**
     * 新建一个订单号
     * @param key_ 订单号
     * @return 新订单的订单号
     */
   @Override
   public OrderKey makeNewKey(long key_){
       return new OrderKey(key_);
   }
   

   /**
    * 新建一个订单的新订单号
    * @param key_ 订单号，为null时取下一个主键
    * @return 新订单号
    */
    public OrderKey makeNewKey(Object key_) {
        // A null argument takes the next key from Key's sequence. Anything else goes through its
        // string form, so "42" and Long 42 both give OrderKey 42, and a non-numeric value throws
        // NumberFormatException.
        OrderKey rtn;
        if (key_ == null)
            rtn = makeNewKey(Key.getNextKey());
        else
            rtn = makeNewKey(Long.parseLong(key_.toString()));
            
        return rtn;
    }
    
    /**
     * 新建一个订单的新订单号
     * @return 新订单号
     */
   public long getNewOrderKeyID() {
       // The ID joins the decimal text of the next key and the login user ID rather than adding
       // them: next key 123 and user 45 give 12345. Long.parseLong throws NumberFormatException if
       // the joined digits exceed the long range.
       long nextKey_ = Key.getNextKey();
       String newKeyStr = Long.toString(nextKey_) + SBTCtapi.getLoginUserID();
       long newKey = Long.parseLong(newKeyStr);
       return newKey;
   }
   
   /**
    * 将一个订单的指定字段数量值从总订单中扣除
    * 注：已有数量小于扣除数量，余额可能会少于0。
    * @param anotherOrder 要扣除的订单数量与金额
    * @param modifyingColumns 要扣除的字段，null代表默认的数量与金额字段
    */
   public final void deductOrder(OrderBean anotherOrder, int[] modifyingColumns){
       // Only matching rows are reduced; rows of anotherOrder with no product, color and size
       // match here are ignored rather than added as negatives. Blank rows and rows that reach
       // zero are then removed, and header totals recomputed. Example: this qty 5 minus other qty
       // 5 gives 0 and the row is removed; other qty 7 gives -2 and the row stays with a negative
       // quantity.
       if (modifyingColumns == null)
           modifyingColumns = getDefaultModiyingColumns();
       modifyOrder(anotherOrder, false, modifyingColumns);
       removeBlankOrZeorQtyRows();
       reCalculateAmountAndQtyFields();
   }
    
   /**
    * 合并订单，用于保留要修改内容的字段，其他字段取第一个。
    * 最后将这些订单合并成一个订单
    * @param otherOrders 将要合并的订单
    * @param modifyingColumns 要被累加的字段，这是一个并集
    * @return 合并订单
    */
   public OrderBean mergeOrders(OrderBean[] otherOrders, int[] modifyingColumns) {
       // Seeds the result with a clone of the first array element, so this instance's own rows
       // take no part. An empty array throws ArrayIndexOutOfBoundsException; a single element
       // returns a plain clone, which clone() has already cached.
       OrderBean seedOrder = otherOrders[0];
       OrderBean rtn = seedOrder.clone();
       for (int i = 1; i < otherOrders.length; i++) {
		// Each later order is accumulated into the clone through mergeOrder, which keeps the
		// clone's row count and recomputes totals after every merge.
		rtn.mergeOrder(otherOrders[i], modifyingColumns);
	}
       return rtn;
   }
   
   /**
    * 判断这行的数量是否为0
    * @param rowModelIndex 订单中的行号
    * @return 如果数量为0或空行，则返回true，否则返回false
    */
   public boolean isQtyZero(int rowModelIndex){
       // Tries the known numeric types in turn and falls back to parsing the string form, so "0.0"
       // counts as zero while "abc" throws NumberFormatException. Null or blank rows and a missing
       // quantity also count as zero, which removeBlankOrZeorQtyRows relies on.
       boolean rtn = false;
       ItemBean theItemBean = itemDataVector.get(rowModelIndex);
       if (theItemBean == null || theItemBean.isBlank())
           rtn=true;
       else{
           Object qty = theItemBean.getElementAt(getColumnIndexQty());
           if(qty == null)
               rtn = true;
           else if (qty instanceof Amount)
               rtn = ((Amount)qty).isZero();
           else if (qty instanceof Integer)
               rtn = ((Integer)qty).intValue() == 0;
           else if (qty instanceof Long)
               rtn = ((Long)qty).longValue() == 0;
           else if (qty instanceof Float)
               rtn = ((Float)qty).floatValue() == 0f;
           else if (qty instanceof Double)
               rtn = ((Double)qty).doubleValue() == 0;
           else {
               float qty_int_ = Float.parseFloat(String.valueOf(qty));
               rtn = qty_int_ == 0f;
           }
       }
       return rtn;
   }
   
   /**
    * 移除该订单中所有的空行或数量为0的行
    */
   public void removeBlankOrZeorQtyRows(){
       if (itemDataVector == null)
           return;
       
       for (int i = 0; i < itemDataVector.size(); i++) {
           boolean toRemove = isQtyZero(i);
           if (toRemove){
               itemDataVector.remove(i);
               // Steps back because remove shifts later rows down; without it the row after each
               // removed one would be skipped. Example: quantities [0, 0, 3] remove index 0 twice
               // and keep the 3.
               i--;
           }
       }
   }
    
   /**
    * 合并订单，将另一订单的数量与金额累加到本订单
    * @param anotherOrder 另一个订单
    * @param modifyingColumns 要累加的字段，null代表默认的数量与金额字段
    */
   public final void mergeOrder(OrderBean anotherOrder, int[] modifyingColumns){
       // The row count is taken before blank and zero rows are dropped, so padding can restore it
       // afterwards with new blank rows. Example: 15 rows with 2 filled, merged with an order
       // holding one new product, end as 3 filled rows plus 12 appended blank ones. A merge that
       // produces more rows than before is not trimmed.
       int oldRowCount = getRowCount();
       removeBlankOrZeorQtyRows();
       if (modifyingColumns == null)
           modifyingColumns = getDefaultModiyingColumns();
       // Matching rows get the other order's values added, and unmatched non-blank rows of the
       // other order are appended as clones.
       modifyOrder(anotherOrder, true, modifyingColumns);
       // 保持原有的行数
       while (getRowCount() < oldRowCount)
           addNewRow();
       reCalculateAmountAndQtyFields();
   }
    
    /**
     * Header totals are sums over non-blank rows of the discounted-amount and quantity columns,
     * written under the header titles that the column identifier names; a column identifier must
     * exist here.
     */
    protected void reCalculateAmountAndQtyFields(){
        OrderColumnIdentifier oci = getOrderColumnIdentifier();
        Float newTotalAmount = getTotal(getNameTotalAmount());
        setPropertyAmountValue(oci.getTotalAmountTitle(), newTotalAmount);
        Float newTotalQty = getTotal(getNameTotalQty());
        setPropertyAmountValue(oci.getTotalQtyTitle(), newTotalQty);
    }
    
    /**
     * 添加两订单的头信息
     * @param anotherOrder 另一个订单
     * @param operationType 左订单（当前订单）是否添加
     */
    protected void aggregateHeaderInfo(OrderBean anotherOrder, boolean operationType){
        // Hook called first by modifyOrder with the same add or subtract flag. The base version
        // leaves the header unchanged, so subclasses can combine header fields.
        return;
    }
    
    /**
     * 获取默认要修改的字段：数量与金额
     * @return 数量列与金额列的索引号
     */
    protected int[] getDefaultModiyingColumns(){
        // Indexes are recomputed from the titles on every call. With the default column list and
        // distinct header titles, quantity is 5 and the discounted amount is 9.
        int[] rtn = new int[2];
        rtn[0] = getColumnIndexQty();
        rtn[1] = getColumnIndexTotalAmount();
        return rtn;
    }
    /**
     * 订单加减（如果运算后有数量为负数，则会出现负数的库存）
     * @param anotherOrder 另一个订单
     * @param operationType 左订单（当前订单）是否添加
     * @param modifyingColumns 要修改的字段
     */
    private void modifyOrder(OrderBean anotherOrder, boolean operationType, int[] modifyingColumns){
        // The header hook runs before any row. Null or blank rows of the other order are skipped,
        // and each remaining row is applied alone, so the work grows with rows-of-other times
        // rows-of-this.
        aggregateHeaderInfo(anotherOrder, operationType);
        OrderDataVector odv = anotherOrder.getItemDataVector();
        if (odv == null)
            return;
        for (int i = 0; i < odv.size(); i++) {
            ItemBean theItemBean = odv.get(i);
            if (theItemBean == null || theItemBean.isBlank()) continue;
            modifyOrder(theItemBean, operationType, modifyingColumns);
        }
    }
    
    private void modifyOrder(ItemBean anotherItemBean, boolean operationType, int[] modifyingColumns){
        // Checks this order's non-blank rows in order and stops at the first row with the same
        // product number, color and size, so if two such rows exist only the first changes. An
        // unmatched row is appended as a clone only when adding; when subtracting it is dropped.
        OrderDataVector this_odv = getItemDataVector();
        if (this_odv == null){
            // A missing row vector is replaced by a one-row vector first, so merging into an order
            // without rows still has a place to append.
            this_odv = makeNewItemDataVector(1);
            setItemDataVector(this_odv);
        }
        
        boolean succeed = false;
        for (int i = 0; i < this_odv.size(); i++) {
            ItemBean theItemBean = this_odv.get(i);
            if (theItemBean == null || theItemBean.isBlank()) continue;
            succeed = add(theItemBean,anotherItemBean, operationType, modifyingColumns);
            if (succeed)
                break;
        }
        
        if (!succeed && operationType){
            ItemBean newItemBean = anotherItemBean.clone();
            this_odv.add(newItemBean);
        }
    }
    
    private boolean add(ItemBean theItemBean, ItemBean anotherItemBean,
            boolean operationType, int[] modifyingColumns) {
        // Returns whether the rows matched. On a match every listed column is updated, which lets
        // the caller's loop stop.
        if (theItemBean == null || theItemBean.isBlank())
            return false;
        boolean rtn ;
        if (isSameColorAndSizeAndProductNo(theItemBean, anotherItemBean)) {
            for (int i = 0; i < modifyingColumns.length; i++) {
		add(theItemBean,anotherItemBean,modifyingColumns[i], operationType);
            }
            rtn = true;
        }else{
            rtn = false;
        }
        return rtn;
    }
    
    /**
     * Product numbers are compared as String.valueOf text, so null cells become the text "null".
     * Color and size cells are found by the literal titles 颜色 and 尺寸 and cast to ColorString and
     * SizeString, so other types in those cells throw ClassCastException. Size is compared only
     * after product number and color match.
     */
    protected boolean isSameColorAndSizeAndProductNo(ItemBean theItemBean,
            ItemBean anotherItemBean) {
        // 货号
        int product_no_column_index = getProductNoColumnIndex();
        String this_productno_string = String.valueOf(theItemBean.get(product_no_column_index));
        String another_productno_string = String.valueOf(anotherItemBean.get(product_no_column_index));
        boolean rtn;
        if (!GF.isSameObject(this_productno_string, another_productno_string))
            rtn = false;
        else{
		// 颜色与尺码
		int columnIndexColor = getItemColumnIndex("颜色");
		int columnIndexSize = getItemColumnIndex("尺寸");
	
		ColorString cs1 = (ColorString)theItemBean.get(columnIndexColor);
		ColorString cs2 = (ColorString)anotherItemBean.get(columnIndexColor);
		
		if (!CodeString.isSame(cs1, cs2))
		    rtn = false;
		else {
		    SizeString ss1 = (SizeString)theItemBean.get(columnIndexSize);
		    SizeString ss2 = (SizeString)anotherItemBean.get(columnIndexSize);
		    rtn = CodeString.isSame(ss1, ss2);
		}
        }
	return rtn;
    }
    
    /**
     * The other row's value is read as a float: blank counts as 0, Float and Amount are unwrapped,
     * and other types go through their string form. An Amount here is changed in place; any other
     * value is replaced by a new Float. So Integer 3 plus 2 becomes Float 5.0, and a blank cell
     * minus 4 becomes -4.0.
     */
    protected void add(ItemBean theItemBean, ItemBean anotherItemBean,
		int column_index, boolean operationType) {
        Object old_qty_ = theItemBean.getElementAt(column_index);
        Object another_qty = anotherItemBean.getElementAt(column_index);
        float another_qty_float;
        if (GF.isBlank(another_qty))
            another_qty_float = 0;
        else if (another_qty instanceof Float)
            another_qty_float = ((Float)another_qty).floatValue();
        else if (another_qty instanceof Amount)
            another_qty_float = ((Amount)another_qty).floatValue();
        else
            another_qty_float = Float.parseFloat(another_qty.toString());
        
        if (old_qty_ instanceof Amount){
            if (operationType )
                ((Amount)old_qty_).increased(another_qty_float);
            else
                ((Amount)old_qty_).decreased(another_qty_float);
        }else{
            Float new_float_qty_;
            if (GF.isBlank(old_qty_))
                new_float_qty_ = new Float(0);
            else if (old_qty_ instanceof Float)
                new_float_qty_ = (Float)old_qty_;
            else 
                new_float_qty_ = Float.parseFloat(old_qty_.toString());
            
            if (operationType)
                new_float_qty_ = new_float_qty_+another_qty_float;
            else
                new_float_qty_ = new_float_qty_-another_qty_float;
            theItemBean.setElementAt(new_float_qty_, column_index);
        }
    }

    /**
     * 获取新订单默认的空白明细数量
     * @return 新订单默认的空白明细数量
     */
    public int getInitialBlankItemNumber() {
        // Default of 15. It sets the number of blank rows in a new order, the rows refilled when
        // findSelectedRowModelIndex finds the vector empty, and the capacity used by
        // convert2OrderDataVector.
        return 15;
    }
    
    protected OrderDataVector makeNewItemDataVector(int initializeCapacity){
        OrderDataVector rtn_ = new OrderDataVector(initializeCapacity);
        return rtn_;
    }
    
    public final static String ORDER_CACHE_ID = "ORDERBEAN";
    @Override
    public String getCacheName() {
        return ORDER_CACHE_ID;
    }
    
    public static final String SECONDARY_CACHE_NAME = "ORDERBYNO";
    
    /**
     * 订单对象二级缓存名
     */
    public final static String ORDER_CACHE_USRNO = "ORDER_CACHE_USRNO";
    @Override
    protected String getSecondaryCacheName() {
        return ORDER_CACHE_USRNO;
    }
        
    /*
     * 根据订单ID，获取订单实例
     */
    @Override
    public OrderBean getNewInstance(Key theKey_) {
        // A non-negative key, 0 included, means a saved order: its DTOrder is fetched, turned into
        // an order by the subclass, stamped with the server sync time and cached. A negative or
        // null key gives a fresh blank order; if the subclass returns null and the key can carry
        // data, that data is used. A fresh order with a key takes that key, and the key's string
        // form becomes its user number.
        OrderBean rtn_ = null;
        if (theKey_ != null && theKey_.getValue() >= 0) {   // 说明是原单，需要从服务器查找
            // The mode and orderID are appended as query parameters. The reply's return object is
            // cast to DTOrder, so a reply carrying another type throws ClassCastException.
            CSTObject serverObject_  = SbtHttpComm.getQueryResult("18010&mode=getOrderInfoByOrderID&orderID="
                    + theKey_.getValue());
            DTOrder orderObject_ = (DTOrder) serverObject_.getReturnObject();
            rtn_ = getNewInstanceByServerDom(orderObject_);
            rtn_.setSyncTime(orderObject_.getSyncTime());
            rtn_.addToCache();
        } else {
            rtn_ = getNewInstance();
            if (rtn_ == null && theKey_ instanceof GetDataByKeyable) {
            	rtn_ = (OrderBean) ((GetDataByKeyable) theKey_).getDyData();
            }
            if (theKey_ != null && rtn_ != null) {   /*  说明是新建订单*/
                rtn_.setKey(theKey_);
                rtn_.setUserNo(theKey_.toString());
            }
        }
        return rtn_;
    }
    /*
     * 获取订单中某行的数量
     * @param row_ 行号
     */
    public Qty getQty(int row_){
        // Blank rows, a missing quantity column and rows past the end all give Qty 0, though a row
        // past the end first makes getItemBean pad the vector with blank rows up to it. Integer
        // cells are converted; other types go through their string form.
        ItemBean theItem = getItemBean(row_);
        if (theItem == null || theItem.isBlank()) {
            return new Qty(0f);
        }
        else {
            int qty_column_index = getItemDataVector().getColumnIndex(getNameTotalQty());
            if (qty_column_index < 0){
                return new Qty(0f);
            }
            Object rtn = theItem.getElementAt(qty_column_index);
            if (rtn instanceof Qty) {
                return (Qty)rtn;
            }else if (rtn instanceof Integer) {
                return new Qty(((Integer)rtn).intValue());
            }
            else
                return new Qty(String.valueOf(rtn));
        }
    }
    
    /*
     * 判断库存用户是否相同。
     * @param theInvKey_
     */
    public boolean isSameInventoryUserID(InvKey theInvKey_){
        // Compares only the owner user part of the inventory key with getInventoryUserID, which
        // falls back to the login company when no inventory user was set.
        int theInvOwnerKey_ = theInvKey_.getTuserID();
        if(getInventoryUserID() != theInvOwnerKey_)
            return false;
        return true;
    }
    
    /*
     * 客户公司名称列名显示
     */
    protected final String getCompanyNameTitle() {
	// This and the title getters below return an empty string instead of failing when no column
	// identifier exists; several such titles then collapse into one empty item column.
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
	return oci.getCompanyNameTitle();
    }
    /*
     * 品名列列名显示
     */
    public final String getNameProductName(){
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
	return oci.getProductNameTitle();
    }
    /*
     * 货号列名显示
     */
    public final String getNameProductNo() {
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
	return oci.getProductNoTitle();
    }
    /*
     * 吊牌价列名显示
     */
    public String getNameLabPrice(){
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
	return oci.getLabPriceTitle();
    }
    
    /*
     * 报价列列名显示
     */
    public final String getProductAskPrice() { 
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
        return oci.getProductPriceaskTitle();
    }
    
    /*
     * 批发价列名显示
     */
    public final String getWholeSalePrice() {
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
        return oci.getWholeSalePrice();
    }

    /*
     * 送给对方列列名显示
     */
    public final String getNameItemback() {
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
        return oci.getItemBackTitle();
    }
    /*
     * 折扣列名
     */
    public final String getNameDiscount(){
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
        return oci.getDiscountTitle();
    }
    /*
     * 库位列列名显示
     */
    public final String getNameLocation(){
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
        return oci.getLocationTitle();
    }
    
    /*
     * 仓位列名显示
     */
    public final String getNameWarehouse() {
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
        return oci.getWarehouseTitle();
    }
    
    /*
     * 成交价列名显示
     */
    public final String getNamePriceSales() {
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
        return oci.getPriceSalesTitle();
    }    
    /*
     * 总金额列名显示
     */
	  public String getNameTotalAmount(){
	      return "折后金额";
	  }	
  public String getNameInventory() {
           return "库存数量";
  }
  
	  
	  /*
	  * 数量列名显示
	  */
	  public String getNameTotalQty(){
	      return "数量";
	  }
    
    /**
     * 获取发货方的头信息列名
     * @return 头信息列名
     */
    public final String getSenderPropertyName(){
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
	return oci.getSenderNameTitle();
    }   
    /**
     * 获取收货方的头信息列名
     * @return 头信息列名
     */
    public final String getReceiverPropertyName(){
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
	return oci.getReceiverNameTitle();
    }
    
    /**
     * 获取订单时间的头信息列名
     * @return 头信息列名
     */
    public final String getOrderTimePropertyName(){
	final OrderColumnIdentifier oci = (OrderColumnIdentifier)getDyDataInfoColumnNames();
	if (oci == null)
	    return "";
	return oci.getOrderTimeTitle();
    }
    
    /*
     * 获取新单据：最后新增的单据仍为空白时直接返回它，否则新建一张单据。
     */
    public final OrderBean getNewOrder() {
        // Reuses this subclass's last new order while it is still blank, so repeated requests
        // without typing anything return the same object. Otherwise a new instance is made; its
        // constructor has normally recorded it and bumped the counter already, so the call here
        // matters for instances built with the null-order key. Its position is then the counter,
        // for example 3 for the third distinct new order of the class. It is added to the memory
        // cache rather than through addToCache.
        OrderBean theLastNewOrder_ = getLastNewOrder();
        boolean stateorder = isNullOrder(theLastNewOrder_);
        
        if (stateorder) // 新单据没有填入任何数据
            return theLastNewOrder_;
        else{
            theLastNewOrder_ = getNewInstance();
            /*
             * 将新单设为最后一张。
             */
            theLastNewOrder_.setLastNewOrder(theLastNewOrder_);

            /*
             * 新单据编号
             */
            theLastNewOrder_.new_order_position = getTotalNewOrderNumber();
            theLastNewOrder_.addToMemoryCache();
            return theLastNewOrder_;
        }
    }

    /**
     * 判断这个订单是否是空白订单，通常用于新建订单时，可用
     * 订单空白来判断是否用自动生成新订单号或直接删除
     * @param theLastNewOrder_ 要判断是否空白的订单对象
     * @return 如果是非null的空白订单，则返回true，否则返回false
     */
    protected boolean isNullOrder(OrderBean theLastNewOrder_) {
        // A null order gives false, so getNewOrder creates an order when none has been recorded
        // for the class.
        if (theLastNewOrder_ != null && theLastNewOrder_.getIsBlank())
            return true;
        else
            return false;
    }
    
    /**
     * 从主缓存中删除该订单，如果该订单是最后一张新订单，则同时
     * 换上一张新的订单
     */
    @Override
    public void removeFromCache(){
        // When the removed order is the current last new order, a fresh instance takes its place.
        // That instance's constructor has usually recorded it already, in which case this call
        // changes nothing.
        super.removeFromCache();
        if (this == getLastNewOrder()){
            setLastNewOrder(getNewInstance());
        }
    }
    
    /**
     * 获取非空最后一行
     * @return 非空最后一行
     */
    protected int getLastNonBlankRow(){
        // Scans every row and keeps the index of the last row whose product ID cell is non-null,
        // passing over blank rows in between. An order with no products and one with a product
        // only in row 0 both give 0. postAll sizes its row list from this.
        int lastNonBlankRow = 0;
        OrderDataVector itemDataVector_ = getItemDataVector();
        if (itemDataVector_ == null) return lastNonBlankRow;
        
        int product_id_index_ = getProductIDColumnIndex();
        for (int i = 0; i < getItemDataVector().size(); i++) {
            Key product_key_ = (Key)getItemValueAt(i, product_id_index_);
            if (product_key_ != null)
                lastNonBlankRow = i;
        }
        return lastNonBlankRow;
    }
    
    @Override
    protected String getDeleteString() {
        // The order's key is appended directly as the orderID query parameter for deletion.
        return "18010&mode=deleteAnOrder&orderID=" + getKey();
    }
    
    public void setOrderTypeString(String orderTypeString_){
        setMiscProperty(OrderTypeStringKey, orderTypeString_);
    }
    
    private transient final static String OrderTypeStringKey = "OrderTypeString";
    /**
     * A string stored on the instance wins; otherwise the factory maps the numeric order type to
     * its name.
     */
    public final String getOrderTypeString() {
        String rtn = (String)getMiscProperty(OrderTypeStringKey);
        if (rtn == null)
            rtn = getOrderFactoryInterface().getOrderTypeString(getOrderType());
        return rtn;
    }
    
    protected final int getLastNewOrderNo(){
        // Position assigned by getNewOrder from the per-class counter; it stays 0 for orders not
        // handed out by getNewOrder.
        return new_order_position;
    }

    /**
     * 获取当前登录公司的用户号
     * @return 当前登录公司的用户号
     */
    public int getCompanyID() {
        int LoginCompanyId = SBTCtapi.getLoginCompanyUserID();
        return LoginCompanyId;
    }
    
    
    /**
     * 获取供应商名字
     * @return 供应商名字
     */
    public final String getSalesCompanyName() {
        String company_name_ = "";
        DyUsers theDyUser_ = getSales();
        if (theDyUser_ != null)
            company_name_ = theDyUser_.getCompanyName();
        return company_name_;
    }

    /**
     * 获取供应商
     * @return 供应商
     */
    public DyUsers getSales() {
        // IDs below 1 mean no supplier and return null without a lookup; getSalesID returns -1
        // when the sender cell is empty.
        int sales_id_ = getSalesID();
        if (sales_id_ < 1)
            return null;
        
        DyUsers theDyUser_ = DyUsers.find(new DyUsersKey(sales_id_));
        return theDyUser_;
    }


    /**
     * 获取客户名字
     * @return 客户名字
     */
    public final String getCustomerCompanyName() {
        String company_name_ = "";
        DyUsers theDyUser_ = getCustomer();
        if (theDyUser_ != null)
            company_name_ = theDyUser_.getCompanyName();
        return company_name_;
    }

    /**
     * 获取客户
     * @return 客户
     */
    public DyUsers getCustomer() {
        // Same rule as getSales: customer IDs below 1 return null without a lookup, and
        // getCustomerID gives -1 for a blank receiver cell.
        int customer_id_ = getCustomerID();
        if (customer_id_ < 1)
            return null;
        
        DyUsers theDyUser_ = DyUsers.find(new DyUsersKey(customer_id_));
        return theDyUser_;
    }

    /*
     * 获取单据号；为空时以订单ID作为单据号
     */
    public final String getOrderNoClean() {
        // 取得本用户显示单号
        DyDataUserNo userNo = getUserNo();
        // A blank user number is filled with the numeric key, so key 1024 gives "1024". The order
        // is then marked edited, because reading the number changed the stored value.
        String rtn = userNo.getValue();
        if (GF.isBlank(rtn)) {
            rtn = String.valueOf(getKey().getValue());
            userNo.setValue(rtn);
            setIsEdited();
        }
        return rtn;
    }
    public final void setOrderNo(String order_no_) {
        setUserNo(order_no_);
    }
    
    /*
     * 设置ID值。
     */
    public void setOrderID(String orderID_){
        // The string must parse as a long: "88" sets key value 88, while "" throws
        // NumberFormatException.
        updateKeyValue(Long.parseLong(orderID_));
    }
    
    /**
     * 初始化订单
     * @param serverObject_ 订单信息
     */
    public void populateOrderInfo(DTOrder serverObject_){
    	/** 更新单据头数据 */
        updateLiveHeadData(serverObject_);
        
    	/** 更新单据体数据 */
        updateItemData(serverObject_);
        
   		/** 加入缓存。*/
        addToCache();
   		// By this point the header, key included, has been refreshed before the rows, and the
   		// order was cached after both.
   		return;
    }
    
    /**
     * 更新订单项信息
     * @param serverObject_
     */
    final protected void updateItemData(DTOrder serverObject_) {
    	// The subclass fills the rows first, so the populated flag turns true only once
    	// populateItemData returns without throwing.
    	populateItemData(serverObject_);
		
		/** 更新订单明细的填充状态 */
    	setOrderDetailPopulataedStatus(true);
    }

    /**
     * 更新本地对象主键列信息
     * @param serverObject_ 服务器返回的单据主键信息
     */
    public void populateOrderInfo(DTOrderHeaderKeyInfo serverObject_){
		/** 更新单据头主键信息 */
		updateKeyHeaderInfo(serverObject_);
		
		/** 更新订单明细的填充状态 */
		setOrderDetailPopulataedStatus(true);
		// After a save only the key, order number and original number come back, yet the detail
		// flag is set true too, so getUserNoString treats the order as populated. The order is
		// cached again after its key changed.
		addToCache();
    }

    /**
     * 保存当前订单到服务器
     * @return 服务器那边返回的状态和返回信息
     */
    public CSTObject saveToServer(Object obj_) throws Exception {
        // Posts obj_ to the address built by getSaveActionString. Exceptions from the transport
        // propagate to save, which turns them into a DTErrorObject.
        QueryBuilder actionStr_ = getSaveActionString();
        
        CSTObject rtn_  = SbtHttpComm.getPostResult(actionStr_.toString(), obj_);
        return rtn_;
    }

    /**
     * 获取保存操作字符串
     * @return 保存操作字符串
     */
    protected QueryBuilder getSaveActionString() {
        // Example: for an action string A, order ID 57 gives A&mode=mod&orderID=57, and ID -3
        // gives A&mode=add&orderID=-3.
        QueryBuilder actionStr_ = new QueryBuilder(getOrderActionTypeString());
        actionStr_.append("&mode=");
        long order_id_ = getKey().getValue();
        boolean toModfify = isToModify(order_id_);
        if (toModfify) {
            actionStr_.append("mod");
        }
        else{
            actionStr_.append("add");
        }
        actionStr_.append("&orderID=").append(order_id_);
        return actionStr_;
    }

    /**
     * 判断保存时是修改还是添加
     * @param orderId_ 订单ID
     * @return 订单ID大于0为修改true，否则为添加false
     */
    public boolean isToModify(long orderId_) {
        // Zero and negative IDs give add.
        if (orderId_  > 0)
            return true;
        else
            return false;
    }
    
    /*
     * 根据订单编号从服务器查找以及填充订单内容。
     */
    @Override
    protected DyData getNewInstanceByUsrNo(String orderNo_) {
        // Looks the order up by its display number and lets the subclass build it. Unlike
        // getNewInstance(Key), this path neither sets the sync time nor calls addToCache here.
        CSTObject serverObject_ = SbtHttpComm.getQueryResult("18010&mode=getOrderInfoByOrderNo&orderNo=" + orderNo_);
        return getNewInstanceByServerDom((DTOrder) serverObject_.getReturnObject());
    }

    @Override
    final protected DTObject post(SBTAsynWorker sw) {
        DTObject rtn_;
        try {
            rtn_ = postAll(sw);
        } catch (SBZException e_) {
            rtn_ = new DTErrorObject(e_.getErrMsg());
        }
        return rtn_;
    }
    
    /**
     * 过账
     * @return 过账后返回的报文
     * @throws SBZException 过账错误异常信息
     */
    final protected DTObject postAll(SBTAsynWorker sw) throws SBZException {
        // Nothing is posted when the row vector is missing or empty. Non-blank rows are collected
        // by index, with the list's initial capacity taken from the last row holding a product,
        // and passed to the subclass post. When warehouse choice is allowed, inventory beans for
        // the posted products are looked up before InventoryBean.refresh and added to the cache
        // after it.
        if (itemDataVector == null || itemDataVector.size() == 0)
            return null;
        
        // 收集订单中的非空行
        int order_count_ = itemDataVector.size();
        ArrayList<Integer> rowsSelected_ = new ArrayList<Integer>(getLastNonBlankRow() + 1);
        for (int i = 0; i < order_count_; i++) {
            if (!itemDataVector.isRowBlank(i))
                rowsSelected_.add(i);
        }
        
        // If the subclass post throws, the inventory step is skipped and the exception reaches
        // post(sw).
        DTObject rtn = post(rowsSelected_, sw);
        if (SBTCtapi.isAllowChooseWareHouse()){
            // 更新库存
            InventoryBean[] myInventoryBeans = getAllInventoryBeans(rowsSelected_);
            InventoryBean.refresh();
            if (myInventoryBeans != null && myInventoryBeans.length > 0) {
                for (int i = 0; i < myInventoryBeans.length; i++) {
                    if (myInventoryBeans[i] != null)
                        myInventoryBeans[i].addToCache();
                }
            }
        }
        return rtn;
    }

    /**
     * Each inventory key pairs a posted row's product with the order's inventory user, which falls
     * back to the login company.
     */
    private InventoryBean[] getAllInventoryBeans(ArrayList<Integer> rowsSelected_) {
        InventoryBean[] rtn = new InventoryBean[rowsSelected_.size()];
        DyUsersKey dyUserKey = new DyUsersKey(getInventoryUserID());
        for (int i = 0; i < rowsSelected_.size(); i++) {
            ProductKey<?> prdKey_ = getProductIDByModelIndex(rowsSelected_.get(i));
            InvKey invkey_ = new InvKey(prdKey_,dyUserKey);
            // Each selected row maps to exactly one slot, so the array length always equals
            // rowsSelected_.size(). A slot is null when findObject finds nothing, and the caller
            // then skips it.
            rtn[i] = InventoryBean.getDUMMY().findObject(invkey_);
        }
        return rtn;
    }
    
    /**
     * Reads the product ID cell straight from the row, without the padding that getItemBean
     * applies.
     */
    public ProductKey<?> getProductIDByModelIndex(int modelIndex_){
        OrderDataVector itemDataVector_ = getItemDataVector();
        ItemBean theItem_ = itemDataVector_.get(modelIndex_);
        return ((ProductKey) theItem_.get(getProductIDColumnIndex()));
    }
    
    /*
     * 设置行中的产品ID
     */
    public void setProductID(Key productKey, int row_) {
        OrderDataVector itemDataVector_ = getItemDataVector();
        ItemBean theItem_ = itemDataVector_.get(row_);
        theItem_.setElementAt(productKey, getProductIDColumnIndex());
    }

    /**
     * By default only the time period is checked; null means valid, and a string is the message to
     * show.
     */
    public String validateSave() throws SBZException {
        return validateOrderTimePeriod();
    }
    
    /*
     * 验证订单的起止时间是否合理。如果不合理，则返回错误描述
     */
    protected String validateOrderTimePeriod(){
        // The first two time-period columns are read as begin and end. A blank date on either side
        // passes, and an error is returned only when begin is strictly after end, so equal times
        // pass.
        OrderColumnIdentifier columnIdentifier = getOrderColumnIdentifier();
        if(columnIdentifier == null){
            return "单据的数据已崩溃，请删除该单据";
        }
        TableRowDataColumnIdentifier.ColumnIdentifier[] timePeriodNames = columnIdentifier.getTimePeriodNames();
        if (timePeriodNames == null || timePeriodNames.length == 0){
            return null;
        }
        SBTDate beginTime = getPropertySBTDateValue(timePeriodNames[0].getTitle());
        SBTDate endTime = getPropertySBTDateValue(timePeriodNames[1].getTitle());
        if (SBTDate.isValueBlank(beginTime) || SBTDate.isValueBlank(endTime)){
            return null;
        }
        if (beginTime.getTime()>endTime.getTime()){
            return timePeriodNames[1] + "不能早于" + timePeriodNames[0];
        }else
            return null;
    }

	/*
	 * 保存操作
	 */
	@Override
	public DTObject save(SBTAsynWorker sw) {
	    // The detail lines are checked first. A message written by getSaveDetailMesg wins, a null
	    // list gives an error with an empty message, and an empty list reports that the order has
	    // no details. Only then is the payload built and the order marked as being saved.
	    DTObject rtn_ = null;
	    DTOrderHead headDom = getHeadData();
	
	    StringBuffer errMsgContainer = new StringBuffer();
	    Vector<? extends DTItemObject> itemVec = getSaveDetailMesg(errMsgContainer);
	    final String errMsg = errMsgContainer.toString();
	    final boolean isErrMsgBlank = GF.isBlank(errMsg);
	    if (itemVec == null || itemVec.isEmpty() || !isErrMsgBlank) {
	    	if(!isErrMsgBlank) {
	    	    return new DTErrorObject(errMsgContainer.toString());
	    	}
	    	if (itemVec == null) {
	    	    return new DTErrorObject("");
	    	} else
	    	    return new DTErrorObject("单据" + getUserNo().getValue() + "没有明细，不能保存。");
	    }
	    
	    DTOrderObject saveObject = new DTOrderObject(this);
	    saveObject.setOrderHead(headDom);
	    saveObject.setAllItems(itemVec);
	    setIsBeingSaving();
	    try {
		// 送出报文
		CSTObject obj_ = saveToServer(saveObject);
		// A null reply returns null at once, before any success or failure handling.
		if (obj_ == null)
		    return null;
		final String mesg_ = obj_.getMessage();
		// Success is recognized only by the exact server texts for save or post; anything else is
		// a failure. A CONFLICT reason first stores a read-only backup copy.
		if (!"保存成功".equals(mesg_) && !"过帐成功！".equals(mesg_)) {
		    SBTCtConstants.ERROREASON errson = obj_.getErrorReason();
		    productAttackOrder(errson);
		    setFailSaving();
		    final String err_;
		    if (SBTCtConstants.ERROREASON.CONFLICT.equals(errson)) {
			// The message names the backup's number: the current order number plus "bak", the
			// number productAttackOrder gave the copy.
			err_ = obj_.getMessage() + "这个单据已经同步，原单据改为" + getOrderNoClean() + "bak";
		    } else
			err_ = obj_.getMessage();
		    rtn_ = new DTErrorObject(err_);
		} else {
		    	rtn_ = actOnSuccessfulSave(obj_);
		}
	    } catch (Exception e) {
		// Any exception inside this block, a failed cast of the reply included, is logged and
		// returned as an error object with its message.
		GF.logMesg(e);
		setFailSaving();
		rtn_ = new DTErrorObject(e.getMessage());
	    } 
	    return rtn_;
	}

	/**
	 * 成功保存后的服务器端返回对象处理
	 * @param obj_
	 * @return 服务器返回的单据主键信息
	 */
	protected DTOrderHeaderKeyInfo actOnSuccessfulSave(CSTObject obj_) {

	    // The return object is cast to DTOrderHeaderKeyInfo, whose ID and numbers replace the
	    // local key. The saved state is set before the subclass hook runs, and the backup
	    // reference is cleared last, so later error messages no longer trigger a server resync.
	    final DTOrderHeaderKeyInfo theRtn = (DTOrderHeaderKeyInfo) obj_.getReturnObject();

	    populateOrderInfo(theRtn);

	    setSucceedSaving();
	    doAfterSaveOrPostSuceesed(obj_);
	    setBackupOrder(null);

	    return theRtn;
	}


	@Override
	public void setErrorMessage(String err_) {
		// While a conflict backup exists, the order is forcibly resynchronized from the server and
		// the message shown as an orange warning instead of an error.
		if(backupOrder != null) {
			// 强制从服务器同步更新
			synchronizeFromServerForcing();
			DyDataInfo infoData_ = getRowDataVector();
			infoData_.setWarnMessage("警告！", err_, false, Color.ORANGE.darker());
		}else {
			super.setErrorMessage(err_);
		}
	}

	// 保存冲突时，把当前单据另存为只读的备份单据
	private void productAttackOrder(SBTCtConstants.ERROREASON errorReason) {
	    // clone() already gives a fresh instance with copied rows and header and caches it. Here
	    // the copy gets the bak number, is made read-only, tagged BACKUP and written to file.
	    if (SBTCtConstants.ERROREASON.CONFLICT == errorReason) {
			OrderBean clone = this.clone();
			this.backupOrder = clone;
			String orderNo = this.getOrderNoClean() + "bak";
			clone.setOrderNo(orderNo);
			clone.setEditable(false);
			clone.setDataStatus(DataStatus.BACKUP);
			clone.saveToFile();
	    }
	}

	private void setBackupOrder(OrderBean backupOrder_) {
		backupOrder = backupOrder_;
	}

	public OrderBean getBackupOrder() {
		return backupOrder;
	}

	/*
	 * 判断单据信息返回后单据是否为完稅。
	 */
	protected boolean checkOrderFinishStatus() {return false;}

	/*
	 * 用服务器返回的订单对象初始化订单信息。
	 */
	protected void setServerObject(DTOrder serverObject_) {
	    // The global loading flag is set for the duration and restored to its previous value at
	    // the end, so an outer load that already set it keeps it true. Both populated flags are
	    // set before any data arrives. Supplier, customer and inventory user are set before
	    // populateOrderInfo fills header and rows, whose head map can overwrite the party cells.
	    boolean oldStatus_ = ClientContextWrapper.getLoadingContainerStatus();
	    ClientContextWrapper.setLoadingContainerStatus(true);
	
	    isOrderHeadPopulated = true;
	    isOrderDetailPopulataed = true;
	    setSales(serverObject_.getTsales());
	    setCustomer(serverObject_.getTcustomer());
	
	    // 庫存用戶號
	    setInventoryUserID(serverObject_.getInventoryUserID());
	
	    // 已过账的单据设为完成状态
	    int status = serverObject_.getProcessStatus();
	    // Process status FINISHED marks the order finished, which makes isEditable false and lets
	    // getUserNoString return the number without the > and * markers.
	    if (status == FINISHED) {
		setDataStatus(DataStatus.IS_FINISHED);
	    }
	
	    populateOrderInfo(serverObject_);
	    setChangedSinceLastSaveToFile(true);
	    ClientContextWrapper.setLoadingContainerStatus(oldStatus_);
	}

	/**
	 * 设置单据主键信息
	 * @param serverObject_ 服务器返回的单据主键信息
	 */
	protected void updateKeyHeaderInfo(DTOrderHeaderKeyInfo serverObject_) {
	    // The server ID string goes through GF.parseInt before being widened to the long key
	    // value.
	    long theNewID_ = GF.parseInt(serverObject_.getID());
	    updateKeyValue(theNewID_);
	
	    // 单号
	    String order_no = serverObject_.getOrderNo();
	    setOrderNo(order_no);
	    
	    // The server's original number is stored under the 临时单据号 header property, which clone()
	    // also writes with the clone's key text.
	    setOrder_Original(String.valueOf(serverObject_.getTorder_origin()));
	    
	    setChangedSinceLastSaveToFile(true);
	    setOrderHeadPopulatedStatus(true);
	}

	/**
	 * 用服务器返回的订单信息更新订单头
	 * @param serverObject_ 订单信息
	 */
	public final void updateLiveHeadData(DTOrder serverObject_){
	    

	    // Returns unchanged when there is no head map or the ID is negative. Otherwise the key is
	    // updated first, and each head entry is converted by convertToItem before being stored.
	    // Example: the sender-title entry "12" is stored as SBTSelectionCompany 12.
	    Map<String, Serializable> theHeadMap_ = getOrderHeadMap(serverObject_);
	    if (theHeadMap_ == null)
		return;
	    String serverOrderId = serverObject_.getID();
	    long theNewID_ = GF.parseLong(serverOrderId);
	    if (theNewID_ < 0)
		return;
	    
	    updateKeyValue(theNewID_);
	    
	    /*
	     * 将map中每一对名称与值转换后放入订单的属性中。
	     */
	    Set<String> set = theHeadMap_.keySet();
	    Iterator<String> it=set.iterator();   //创建迭代器
	    while(it.hasNext()){
	        
	        /* Map中key里的名字 */
			String key_ = it.next();  //获得迭代器的下一元素
			Serializable object = theHeadMap_.get(key_);
			Serializable value = convertToItem(key_, object);
			setPropertyValue(key_, value);
	    }
	    setChangedSinceLastSaveToFile(true);
	    setOrderHeadPopulatedStatus(true);
	}

	protected Map<String, Serializable> getOrderHeadMap(final DTOrder serverObject_) {
	    // Hook for subclasses whose server object keeps header values elsewhere; the base version
	    // returns the DTOrder's head map.
	    return serverObject_.getOrderHead();
	}

	/**
	 * 转换为Selection Item形式
	 */
	protected Serializable convertToItem(String key_, Serializable value) {
	    // Sender and receiver values that are not already selection items become
	    // SBTSelectionCompany. 制单人 and 审核人 become DyUsersKey, and KEY_COLUMN_NAME becomes
	    // OrderKey; other entries pass through. These numeric cases use Integer.parseInt on the
	    // string form, so "12" works while blank or non-numeric text throws NumberFormatException.
	    // Without a column identifier both party titles are "", so only an empty key matches them.
	    final Serializable rtn;
	    if ((key_.compareTo(getSenderPropertyName()) == 0 || key_.compareTo(getReceiverPropertyName()) == 0)
		    && !(value instanceof SBTSelectionItem)) {
	        int company_id = Integer.parseInt(value.toString());
		rtn = new SBTSelectionCompany(company_id);
	    } else if (key_.compareTo("制单人") == 0 || "审核人".equals(key_)) {
	        int tuser_id = Integer.parseInt(value.toString());
		rtn = new DyUsersKey(tuser_id);
	    } else if (key_.compareTo("KEY_COLUMN_NAME") == 0){
	        int key_id = Integer.parseInt(value.toString());
	        rtn = new OrderKey(key_id);
	    } else
		rtn = value;
	    return rtn;
	}

  /*
    * 获取订单头数据。
    * @param attribute_ 属性名
    */
   public String getOrderHeaderProperty(String attribute_) {
       // The value is passed through GF.encodeToStr before being returned, the same encoding that
       // addOrderHeadAttribute applies.
       String rtn = getPropertyStringValue(attribute_);
       return GF.encodeToStr(rtn);
   }
   
   public void setProperty(String attribute_, String value_){
       setPropertyValue(attribute_, value_);
   }
   
   public void removeProperty(String attribute_) {
   }
	
	
	/*
     * 获取单据头数据并添加到订单中。
     */
    protected String addOrderHeadAttribute(DTOrderHead theOrderHead_, String attribute_name_) {
        // The head receives the encoded value while the caller gets the raw one back.
        final String value_ = this.getPropertyStringValue(attribute_name_);
        theOrderHead_.addOrderHeadAttribute(attribute_name_, GF.encodeToStr(value_));
        return value_;
    }
	/*
     * 获取单据头数据并添加到订单中。
     */
    protected String addOrderHeadXMLAttribute(DTOrderHead theOrderHead_, String attribute_name_) {
        // The order_ plus key element name is used only in getXMLProperty's diagnostic message;
        // the value itself comes from the plain header property.
        final String orderXmlElementName = "order_" + getKey();    // 每个元素名称分别为order_key格式
        final String value_ =  GF.encodeToStr(getXMLProperty(orderXmlElementName,attribute_name_));
    	theOrderHead_.addOrderHeadAttribute(attribute_name_, value_);
    	return value_;
    }
    
    /*
	 * 设置订单XML头数据。用于统一格式调用的接口。
	 */
       public boolean setXMLProperty(String xmlElementName_, 
			      String attribute_, String value_) {
           // The element name is not used: the value goes straight to the header property, and the
           // call returns true.
           setPropertyValue(attribute_, value_);
	return true;
    }
	
	/*
	 * 获取订单XML头数据。
	 * @param xmlElementName_ 元素名
	 * @param atrribute_ 属性名
	 */
	public String getXMLProperty(String xmlElementName_, String atrribute_){
	    // A missing value prints a stack trace naming the element and attribute, and null is still
	    // returned.
	    String rtn = getPropertyStringValue(atrribute_);
	    if (rtn ==null){
		Exception e = new Exception("属性"+xmlElementName_+","+atrribute_+"没有返回值");
		e.printStackTrace();
	    }
	    return rtn;
	}
	
    /**
     * 设置属性的值
     * @param property_name 属性名
     * @param property_value 属性值
     */
    @Override
    public void setPropertyValue(String property_name, Serializable property_value){
        // The creation time is normalized to an SBTDate: a ColortableData is unwrapped, and other
        // non-date values go through SBTDate.makeSBTDate. It is stored only when its time is
        // positive, so a zero or negative time keeps the previous value. Every other property goes
        // straight to the superclass.
        if ("制单时间".equals(property_name)){
            Object inputValue_;
            if (property_value == null)
                inputValue_ = null;
            else if (property_value instanceof ColortableData)
                inputValue_ = ((ColortableData)property_value).getValue();
            else
                inputValue_ = property_value;
            
            SBTDate dateValue;
            if(GF.isBlank(inputValue_) || !(inputValue_ instanceof SBTDate)){
                dateValue = SBTDate.makeSBTDate(inputValue_);
            }else{
                dateValue = (SBTDate)inputValue_;
            }
            if (dateValue.getTime() > 0)
                super.setPropertyValue(property_name, dateValue);
        }else{
            super.setPropertyValue(property_name, property_value);
        }
    }
    
    /**
     * 获取订单创建时间
     * @return 订单创建时间
     */
    @Override
    public SBTDate getTimeCreated() {
        // The cast relies on the creation-time property holding an SBTDate, which setPropertyValue
        // ensures for values set through it.
        return (SBTDate)getPropertyValue("制单时间");
    }
    /**
     * 设置订单创建时间
     * @param createdTime 订单创建时间
     */
    public void setTimeCreated(SBTDate createdTime) {
        setPropertyValue("制单时间", createdTime);
    }

    /**
     * 获取订单操作员，即用户名称
     * @return 订单操作员
     */
    public final String getOperator() {
	    return getPropertyStringValue("制单人");
    }
    
    /**
     * -1 means unset; any negative value makes getInventoryUserID fall back to the login company
     * user ID.
     */
    private int inventory_user_id = -1;
    /**
     * 获取库存用户ID，未设置时为当前登录公司的用户号
     * @return 库存用户ID
     */
    public int getInventoryUserID() {
        if (inventory_user_id < 0)
            return SBTCtapi.getLoginCompanyUserID();
        else
            return inventory_user_id;
    }
    
    public void setInventoryUserID(int inventory_user_id_) {
        inventory_user_id = inventory_user_id_;
    }
    
    public boolean isInventoryUserIDColumn(String column_name) {
        // Hook for subclasses; the base order has no column that holds the inventory user.
        return false;
    }
    
    /**
     * 获取供应商的ID
     * @return 用户ID
     */
    public int getSalesID() {
		// Handles each shape the sender cell can hold. Null, or a selection item without a key,
		// gives -1; an Integer or a selection item's Integer key is used as it is; anything else
		// is parsed from its string form.
		final Object salesValue = getPropertyValue(getSenderPropertyName());
		final int rtn;
		if (salesValue == null)
		    rtn = -1;
		else if (salesValue instanceof Integer)
		    rtn = ((Integer) salesValue).intValue();
		else if (salesValue instanceof SBTSelectionItem) {
		    final SBTSelectionItem salesValueItem = (SBTSelectionItem) salesValue;
		    Integer salesid = (Integer)salesValueItem.getKeyValue();
		    if(salesid == null) 
		        rtn = -1;
		    else
			rtn = salesid;
		} else
		    rtn = Integer.parseInt(salesValue.toString());
		return rtn;
    }
    /**
     * 设置供应商的ID
     * @param sales_id 供应商ID
     */
    public void setSales(int sales_id){
        // Goes through setSales(DyUsersKey), which stores the key under the sender title and marks
        // the order changed since the last file save.
        DyUsersKey userItem = new DyUsersKey(sales_id);
        setSales(userItem);
    }
    /**
     * 设置供应商
     * @param saleItem 供应商
     */
    public void setSales(DyUsersKey saleItem){
        setPropertyValue(getSenderPropertyName(), saleItem);
        setChangedSinceLastSaveToFile(true);
    }
    /**
     * 获取客户ID
     * @return 客户ID
     */
    public int getCustomerID() {
        // Key-bearing values return their Integer key, with -1 for a null key. Other non-blank
        // values, an Integer included, are parsed from their string form, and blank gives -1.
        final Object value = getPropertyValue(getReceiverPropertyName());
        if(value instanceof StringAccessedInterface){
	    StringAccessedInterface rtn = (StringAccessedInterface) value;
	    final Integer companyId = (Integer) rtn.getKeyValue();
	        if (companyId == null)
	            return -1;
	        else
	            return companyId.intValue();
        } else if (!GF.isBlank(value))
    	    return Integer.parseInt(String.valueOf(value));
    	else
    	    return -1;
    }
    
    /**
     * 设置客户ID
     * @param customer_id 客户ID
     */
    public void setCustomer(int customer_id){
        DyUsersKey userItem = new DyUsersKey(customer_id);
        setCustomer(userItem);
    }
    /**
     * 设置客户对象
     * @param customItem 客户对象
     */
    public void setCustomer(DyUsersKey customItem){
        setPropertyValue(getReceiverPropertyName(), customItem);
        setChangedSinceLastSaveToFile(true);
    }
    
    
    /**
     * 获取订单显示的单据号
     * @return 订单显示的单据号
     */
    public String getOrderNoDisplay(){
        return getUserNoString();
    }

    /**
     * 如果服务器返回数据有错，则显示相关错误信息。
     * @param obj_
     * @param sw
     */
    protected void showPostingErrorMessage(CSTObject obj_, SBTAsynWorker sw) {
        // Builds one of three texts: a fixed text for an already posted order; an
        // insufficient-stock text with the server's DETAIL_MESG in parentheses when present;
        // otherwise an HTML text with the server message and DETAIL_MESG on a second line. The
        // text becomes the header's error message and is published through the worker when one is
        // given.
        if (obj_ == null) return;
        String mesg = obj_.getMessage();
        
        String display_message = "";
        if ("此订单已过账".equals(mesg)) {
            display_message = "单据" + getOrderNoClean() + "已经过帐，不能再修改或过帐，请刷新该单据。";
        } else if ("过帐失败 , 库存数量不足!".equals(mesg)) {
            String detail_mesg_ = obj_.getHeadInfo("DETAIL_MESG");
            display_message = "库存数量不足, 单据" + getOrderNoClean().trim() + "不能过帐 ";
            if (!GF.isBlank(detail_mesg_))
                display_message += "("+detail_mesg_+")";
        } else{
            StringBuilder detail_mesg_ = new StringBuilder();
            detail_mesg_.append("<html>单据");
            detail_mesg_.append(getOrderNoClean());
            detail_mesg_.append("过帐失败！").append("原因：");
            if (!GF.isBlank(mesg)) detail_mesg_.append(mesg);
            mesg = obj_.getHeadInfo("DETAIL_MESG");
            if (!GF.isBlank(mesg)) {
                detail_mesg_.append("<br>");
                detail_mesg_.append(mesg);
            }
            detail_mesg_.append("</html>");
            display_message = detail_mesg_.toString();
        }
        getRowDataVector().setErrorMessage(display_message);
        if (sw != null)
            sw.publish(display_message);
    }
    
    /**
     * 根据当前的订单产生一个同订单头内容和订单明细
     * 的新订单
     * @return 新订单
     */
    @Override
    public OrderBean clone(){
        // The copy is a fresh subclass instance that keeps the key from getNewInstance. Rows are
        // cloned and header cells copied. The source's table-row-empty flag is set on that key,
        // the copy's user number and 临时单据号 become the key's text, and the copy is marked edited
        // and cached.
        OrderBean newOrderBean_ = getNewInstance();
        
        newOrderBean_.itemDataVector = this.itemDataVector.clone();
        copyHeaderData(newOrderBean_);
        Key key = newOrderBean_.getKey();
        key.setTableRowEmpty(this.getKey().isTableRowEmpty());
        newOrderBean_.setUserNo(key.toString());
        newOrderBean_.setPropertyValue("临时单据号", key.toString());
        newOrderBean_.setIsEdited();
        newOrderBean_.addToCache();   //确保加入cache
        return newOrderBean_;
    }
    
    public void setOrder_Original(String torder_origin) {
        setPropertyValue("临时单据号", torder_origin);
    }
    
    public String getOrder_Original(){
        return getPropertyStringValue("临时单据号");
    }
    
    /**
     * ColortableData header cells are cloned one by one; other header values are placed in the
     * copy as the same object references as in the source.
     */
    private void copyHeaderData(OrderBean newOrderBean_) {
        DyDataInfo headerData = this.getRowDataVector();
        
        DyDataInfo newHeaderDataInfo_ = newOrderBean_.getDyDataInfo();
        int size_ = headerData.size();
        newHeaderDataInfo_.expand(size_);
        for (int i = 0; i < size_; i++) {
            Object oldValueAtI = headerData.get(i);
            Object cloneObjectAtI;
            if (oldValueAtI instanceof ColortableData)
                cloneObjectAtI = ((Clonable)oldValueAtI).clone();
            else
                cloneObjectAtI = oldValueAtI;
            
            newHeaderDataInfo_.setElementAt((Serializable) cloneObjectAtI,i);
        }
        // Overwrites the copied key cell so the clone's header holds its own key rather than the
        // source's.
        newHeaderDataInfo_.setElementAt(newOrderBean_.getKey(), newOrderBean_.getKeyColumnIndex());
    }

    /**
     * Detail rows whose cell positions follow getItemColumnIdentifiers. init and clone() assign
     * this field directly; setItemDataVector also marks the order changed since its last file
     * save.
     */
    protected OrderDataVector itemDataVector;

    public void setItemDataVector(OrderDataVector itemDataVector_){
        itemDataVector = itemDataVector_;
        setChangedSinceLastSaveToFile(true);
    }
    
    /**
     * An OrderDataVector is returned as it is. Otherwise each element that is itself a Vector
     * becomes an ItemBean sized to that row and set at the same index in a vector made with the
     * default capacity.
     */
    public OrderDataVector convert2OrderDataVector(Vector v_){
        if (v_ instanceof OrderDataVector)
            return (OrderDataVector)v_;
        OrderDataVector rtn = makeNewItemDataVector(getInitialBlankItemNumber());
        for (int i = 0; i < v_.size(); i++) {
    	Object value = v_.get(i);
    	if (value instanceof Vector){
                Vector row = (Vector)value;
                ItemBean ib = rtn.makeNewItemBean(row.size());
                for (int j = 0; j < row.size(); j++) {
        		ib.setElementAt((Serializable)row.get(j),j);
        	    }
                rtn.setElementAt(ib, i);
    	}
        }
        return rtn;
    }
    
    /**
     * 获取订单的明细对象列表
     * @return 订单的明细对象列表
     */
    public OrderDataVector getItemDataVector(){
        return itemDataVector;
    }
    
    /**
     * 明细信息，用于打印。
     * @return 订单的明细打印信息
     */
    public OrderDataVector getItemPrintData() {
        return getItemDataVector();
    }
    
    public Object getItemValueAt(int row_, int col_) {
        return itemDataVector.getItemValueAt(row_, col_);
    }
    
    /*
     * 根据行和列获取该列的真正值，ColortableData则取其内部值
     */
    public Object getRealItemValueAt(int row_, int col_) {
        // Unwraps ColortableData so callers see the underlying value; getItemValueAt returns the
        // wrapper.
        Object rtn = itemDataVector.getItemValueAt(row_, col_);
        if (rtn instanceof ColortableData)
            rtn = ((ColortableData)rtn).getValue(); 
        return rtn;
    }
    
    /*
     * 根据行和列获取该列的真正显示字符串，不另外生成ColortableData
     */
    public String getItemStringValueAt(int row_, int col_) {
        // A null value, after unwrapping, becomes an empty string.
        Object value = itemDataVector.getItemValueAt(row_, col_);
        if (value instanceof ColortableData)
            value = ((ColortableData)value).getValue();
        if (value == null)
            return "";
        else
            return String.valueOf(value);
    }
    
    /**
     * 设置某明细行的某列值。并判断值是否被更改
     * @param value_ 要设置的值
     * @param row_ 明细行号
     * @param col_ 明细列号
     * @return 值被更改返回true，否则返回false
     */
    public boolean setItemValueAndCheckChangedStatus(Object value_, int row_,
	    int col_) {
    	// The comparison runs before the write, so the result tells whether the new value differs;
    	// the value is written either way.
    	ItemBean theItemBean_ = itemDataVector.get(row_);
    	Object oldValue_ = theItemBean_.getElementAt(col_);
    	boolean rtn = GF.isSameObject(oldValue_, value_);
        theItemBean_.setElementAt((Serializable)value_, col_);
    	
    	return !rtn;
    }
    
    /*
     * 在明细里的某行某列设置数值
     */
    public void setItemValueAt(Object value_, 
		              int row_, int col_) {
        ItemBean theItemBean_ = itemDataVector.get(row_);
        theItemBean_.setElementAt((Serializable)value_, col_);        
	}
    
    public int getProductIDColumnIndex(){
        return getItemColumnIndex(getNameProductID());
    }
    public int getProductNoColumnIndex(){
        return getItemColumnIndex(getNameProductNo());
    }
    
    public int getColumnIndexPriceSales(){
        return getItemColumnIndex(getNamePriceSales());
    }
    
    
    public int getColumnIndexTotalAmount() {
        return getItemColumnIndex(getNameTotalAmount());
    }

    public int getColumnIndexQty() {
	return getItemColumnIndex(getNameTotalQty());
    }
    
    public Object getKeyValue(int row_){
        // Uses the vector's own getItemBean, so no padding happens here.
        ItemBean theItemBean_ = itemDataVector.getItemBean(row_);
        return theItemBean_.get(getProductIDColumnIndex());
    }
    
    /**
     * 获取订单某行的所有明细数据
     * @param row_ 明细的行模型索引号
     * @return 订单某行的所有明细数据
     */
    public ItemBean getItemBean(int row_){
       // New rows are sized like the first existing row, or 10 cells when the vector is empty.
       int itemBeanSize_ = 10;
       if(itemDataVector.size() > 0)
            itemBeanSize_ = itemDataVector.get(0).size();
       
        return getItemBean(row_, itemBeanSize_);
    }
    
    public void addNewRow(){
        // Rows added here are sized to the full item column count, unlike the padding in
        // getItemBean.
        addNewRows(1,getItemColumnIdentifiers().size());
    }
    
    public void addNewRows(int n, int itemSize_){
        for (int i = 0; i < n; i++) {
    	itemDataVector.addNewItemBean(itemSize_);
    	}
    }
    
    public ItemBean getItemBean(int row_, int columnSize_) {
        // Pads the vector with new rows up to and including row_, so asking for row 20 of a 15-row
        // order appends rows 15 to 20 (six rows) and returns the last. A null row is logged and
        // still returned.
        if (row_ >= itemDataVector.size()) {
            for (int i = itemDataVector.size(); i <= row_; i++) {
                final ItemBean theNewItemBean_ = itemDataVector.makeNewItemBean(columnSize_);
                itemDataVector.add(i, theNewItemBean_);
            }
        }
        ItemBean rtn = itemDataVector.get(row_);
        if (rtn == null){
            Exception e = new Exception("ItemBean rtn = (ItemBean) itemDataVector.get(row_)怎么会是空的？-- DEV@2011-03-04");
            GF.logMesg(e);
        }
        return rtn;
    }
    
    /**
     * 获取订单对应产品ID的一个明细项
     * @param theProductKey_ 产品ID
     * @return 订单对应产品ID的一个明细项
     */
    public ItemBean getItemBean(Key theProductKey_){
        int rowSelected_ = findSelectedRowModelIndex(theProductKey_);
        if (rowSelected_ == -1)
            return null;
        return getItemBean(rowSelected_);
    }
    
    /**
    * 
    * 选择此产品ID所在的行；若无，则选第一个空行并设置上产品ID
    * 
    * @param theProdKey_
    * @return 选中的行，都没有则返回-1
    */
    public int findSelectedRowModelIndex(Key theProdKey_) {
        // 在明细产品表中找是不是已经有了该产品行，
        // 找到了，则可选择它所在的行，
        // 反之，找一空行进行填充
        boolean blankRow = false;
        // Scans every row. An exact product-key match wins at once; otherwise the first row with
        // no key or a negative key value is remembered. If only a free row was found, the key is
        // written into it to reserve it. Example: keys [A, null, B, null] with key B return 2;
        // with key C they return 1 and write C into row 1. -1 comes back only when there is
        // neither a match nor a free row.
        int rowSelected_ = -1;
        // An empty vector is logged and refilled with the default number of blank rows so the scan
        // has a row to pick.
        if (itemDataVector.size() == 0) {
            Exception e = new Exception("itemDataVector.size()怎么是0？-- DEV@2011-03-04");
            GF.logMesg(e);
            itemDataVector.expand(getInitialBlankItemNumber());
        }
        
        for (int i = 0; i < itemDataVector.size(); i++) {
            Key prdKey_ =  (Key) getKeyValue(i);
            if (theProdKey_ != null && theProdKey_.equals(prdKey_)) {
                rowSelected_ = i;
                blankRow = false;
                break;
            } else if ((prdKey_ == null || prdKey_.getValue() < 0) && !blankRow) {
                rowSelected_ = i;
                blankRow = true;
            }
        }
        
        /*
         * 如果这一行是空行，则必须要设置上行关键字
         */
        if (blankRow && rowSelected_ >= 0 && rowSelected_ < itemDataVector.size()){
            ItemBean theItemBean_ = itemDataVector.getItemBean(rowSelected_);
            theItemBean_.setElementAt(theProdKey_, getProductIDColumnIndex());
        }
        return rowSelected_;
    }
    
    /**
     * 获取订单的明细数据行数
     * @return 订单的明细数据行数
     */   
    public int getRowCount() {
        return itemDataVector.size();
    }

    /**
     * 获取订单的明细数据列数
     * @return 订单的明细数据列数
     */ 
    public int getColumnCount() {
        return getItemColumnIdentifiers().size();
    }
    
    /**
     * 订单头是否已被填充
     */
    private boolean isOrderHeadPopulated = false;
    /**
     * 订单明细是否已被填充
     */
    private boolean isOrderDetailPopulataed = false;
    
    /**
     * 获取订单头是否已经填充
     * @return 订单头是否已经填充
     */
    public final boolean getOrderHeadPopulatedStatus(){
    	return isOrderHeadPopulated;
    }
    
    /**
     * 设置订单头是否已经填充
     */
    public final void setOrderHeadPopulatedStatus(boolean status_){
    	isOrderHeadPopulated = status_;
    }
    
    /**
     * 获取订单明细是否已经填充
     * @return 订单明细是否已经填充
     */
    public boolean getOrderDetailPopulataedStatus(){
    	return isOrderDetailPopulataed;
    }
    
    /**
     * 设置订单明细是否已经填充
     */
    public void setOrderDetailPopulataedStatus(boolean status_){
    	isOrderDetailPopulataed = status_;
    }
    
    /**
     * 获取当前订单的整单数量
     * @return 当前订单的整单数量
     */
    public float getTotalQty() {
        return getTotal(getNameTotalQty());
    }
    
    /**
     * 获取当前订单的总金额
     * @return 当前订单的总金额
     */
    public float getTotalAmount() {
        return getTotal(getNameTotalAmount());
    }
    
    /**
     * 获取当前订单的已过帐数量
     * @return 当前订单的已过帐数量
     */
    public float getQtyReceived() {
        // Sums the item column found by the literal title 已过帐数量.
        return getTotal("已过帐数量");
    }
    
    /**
     * 获取当前订单已过帐的总金额
     * @return 当前订单已过帐的总金额
     */
    public float getAmountReceived() {
        // Sums, over the rows, received quantity times the sales price.
        return getTotal("已过帐数量", getNamePriceSales());
    }
    
    /**
     * 获取订单的标准总金额
     * @return 订单的标准总金额
     */
    public float getStandTotalAmount() {
        // Sums, over the rows, lab price times quantity.
        int index_stand_price = getItemColumnIndex(getNameLabPrice());
        int index_qty = getItemColumnIndex(getNameTotalQty());
        return getTotal(index_stand_price, index_qty);
    }
    
    /**
     * 求明细某列累加之和
     * 如果该列的数据不是数字，将尝试转换为float
     * @param columnName_ 要累加的列名
     * @return 明细某列累加之和
     */
    public float getTotal(String columnName_){
        return getTotal(columnName_, null);
    }
    /**
     * 求明细某列累加之和
     * 如果该列的数据不是NumberValueData，
     * 则将尝试转换为float来计算
     * 此重载方法将把columnName1_和columnName2两列相乘，然后相加
     * @param columnName1_ 要相乘的一列
     * @param columnName2_ 要相乘的另一列
     * @return columnName1_与columnName2_的乘积之和
     */
    public float getTotal(String columnName1_, String columnName2_){
        // A null second name means plain summing, with index -1. A name that is not found also
        // yields -1 from getItemColumnIndex, so it likewise falls back to summing the first column
        // alone.
        int index1_ = getItemColumnIndex(columnName1_);
        int index2_;
        if (columnName2_ == null)
            index2_ = -1;
        else
            index2_ = getItemColumnIndex(columnName2_);
        
        return getTotal(index1_, index2_);
    }
    
    /**
     * 某列的乘积之和的具体实现
     * @param columnIndex1_ 要相乘的一列
     * @param columnIndex2_ 要相乘的另一列，小于0时只累加第一列
     * @return columnName1_与columnName2_的乘积之和
     */
    public float getTotal(int columnIndex1_, int columnIndex2_){
        // Blank rows are skipped. With two columns each row adds the product of its two values:
        // rows (price 10, qty 2) and (price 4, qty 3) give 20 + 12 = 32. With one column the
        // values are simply added.
        Amount total_ = new Amount(0f);
        NumberValueData subTotal_ = null;
        for (int i = 0; i < itemDataVector.size(); i++) {
            ItemBean theItemBean_ = itemDataVector.get(i);
            if (theItemBean_.isBlank()) continue;

            // 明细累加
            NumberValueData nv1 = getNumberValueData(columnIndex1_, theItemBean_);
            if (columnIndex2_ >= 0){
                NumberValueData nv2 = getNumberValueData(columnIndex2_, theItemBean_);
                if (nv1 != null && nv2 != null){
                    subTotal_ = nv1.times(nv2);
                    total_.increased(subTotal_.floatValue());
                }
            }else{
                total_.increased(nv1.floatValue());
            }
            
            
        }
        return total_.floatValue();
    }

    /**
     * 将某一明细项某列的值转换成NumberValueData
     * @param columnIndex_ 要转换的列
     * @param theItemBean_ 订单的一个明细项
     * @return 转换为的NumberValueData值
     */
    private NumberValueData getNumberValueData(int columnIndex_, ItemBean theItemBean_) {
        // Cells that are not NumberValueData are converted through GF.parseFloat into a new
        // Amount, so a plain string or number cell can take part in totals.
        Object value_ = theItemBean_.get(columnIndex_);
        NumberValueData rtn;
        if (value_ instanceof NumberValueData)
            rtn = (NumberValueData)value_;
        else
            rtn = new Amount(GF.parseFloat(value_));
        return rtn;
    }

    /**
     * 获取当前的订单某列的索引号
     * @param columnName_ 列名
     * @return 当前的订单某列的索引号
     */
    public final int getItemColumnIndex(String columnName_) {
        // Linear, case-insensitive search over the item titles, returning the first match or -1. A
        // null name makes compareToIgnoreCase throw NullPointerException.
        int rtn_ = -1;
        Vector<String> allColumnTitles = getItemColumnIdentifiers();
        for (int i = 0; i < allColumnTitles.size(); i++) {
            String name_ = allColumnTitles.get(i);
            if (name_.compareToIgnoreCase(columnName_) == 0) {
                rtn_ = i;
                break;
            }
        }
        return rtn_;
    }
   
    /**
     * 设置明细row_行col_列的数据，供表格使用。
     * @param o_ 要设定的数据
     * @param row_ 明细行
     * @param col_ 明细列
     */
    public void setValueAt(Serializable o_, int row_ , int col_ ){
        itemDataVector.setValueAt( o_,  row_ ,  col_ );
    }
    
    /**
     * 获取明细row_行col_列的数据，供表格使用。
     * @param row_ 明细行
     * @param col_ 明细列
     * @return 要得到的值
     */
    public Object getValueAt(int row_ , int col_ ){
    	return itemDataVector.getValueAt( row_ ,  col_ );
    }

    /**
     * 获取某指定产品在本明细所在行，无则返回<code>-1</code>。
     * @param product_id_ 指定产品的ID
     * @return 指定产品在本明细所在行，无则返回<code>-1</code>。
     */
    public int getFirstRow(int product_id_) {
    	
    	// IDs below 1 return -1 at once. The scan stops at the first row without a product key, so
    	// with keys [5, null, 7] product 5 is found at row 0 but 7 gives -1.
    	if (product_id_ < 1)
    		return -1;
        
        final int order_count_ = getRowCount();
        for (int i = 0; i < order_count_; i++) {
            
            Key theProdKey_ = (Key) getProductIDByModelIndex(i);
            if (theProdKey_ == null)
                break;	// 遇到空行即停止查找
            if (theProdKey_.getValue() == product_id_)
                return i;
        }
        return -1;
    }
    
    /**
     * 单据号
     * @return 单据号
     */
    @Override
    public String getUserNoString(){
        // Starts from the stored user number, or the key text when that is blank; finished orders
        // return it unmarked. Otherwise a populated order gets a leading > and is flagged
        // postable, and an edited order then gets a leading *, giving *>A12 for A12. An order not
        // marked edited, or one whose number already has *, shows an empty string when its key
        // marks an empty table row.
        DyDataUserNo dyDataUserNo = getUserNo();
        String usr_no_ = dyDataUserNo.getValue();
        
        if (GF.isBlank(usr_no_)) {
            usr_no_ = getKey().toString();
        }
        
        if (getIsFinished() == true)
            return usr_no_;
        
        boolean unFinished = (getIsFinished() == false) && (usr_no_.indexOf(">") < 0);
        boolean isDetailPopulated = getOrderDetailPopulataedStatus(); 
        if (unFinished && isDetailPopulated){
            usr_no_ = ">" + usr_no_;
            getRowDataVector().setPostable(true);
        }
        
        if (getIsEdited() == true && usr_no_.indexOf("*") < 0){
            usr_no_ = "*" + usr_no_;
        }else{
            if (getKey().isTableRowEmpty()){
                usr_no_ = "";
            }
        }
        return usr_no_;
    }
    


	@Override
	protected ValueChangedEvent makeValueChangedEvent() {
		// Value-change notifications from orders use the order-specific event type.
		return new OrderChangedEvent(this);
	}
	
	@Override
    public RowIndicatorMng getRowIndicatorMng() {
        // All orders share one row indicator manager instance.
        return OrderRowIndicatorMng.getInstance();
    }

    public int getShow_id() {
        // Reads the showID header value through the encoding getter; blank gives -1, and otherwise
        // GF.parseInt decides the number.
        String  show_id_string = getOrderHeaderProperty("showID");
    	if (GF.isBlank(show_id_string))
    	    return -1;
    	return GF.parseInt(show_id_string);
    }

    public void setReceiveQty(float receiveQty_) {
    	// Writes a header amount under the same 已过帐数量 title that getQtyReceived sums over the item
    	// rows.
    	setPropertyAmountValue("已过帐数量",receiveQty_);
    }
    
    /**
     * 获取所有源单号oldUserNoString与订单源单号orignalOrderNo_相等的订单，
     * orignalOrderNo_为空时返回缓存中的所有订单
     * @param orignalOrderNo_ 订单中的源单号
     * @return 所有oldUserNoString与订单源单号orignalOrderNo_相等的订单
     */
    public List<OrderBean> findOrderBeansByOrignalOrderNo(String orignalOrderNo_){
        // Walks every object in this class's cache and casts each to OrderBean. A blank number
        // returns them all; otherwise only orders whose old user number equals it exactly are
        // returned.
        List<OrderBean> orderBeans = new ArrayList<OrderBean>();
        CacheableDataCache cacheableDataCache_ = getMyCache();
        Object[] OrderBeansCache = cacheableDataCache_.getAllCachedObjects();
        if (OrderBeansCache != null) {
            if (GF.isBlank(orignalOrderNo_)){
                for (int i = 0; i < OrderBeansCache.length; i++) {
                    Cache dataTemp = (Cache)OrderBeansCache[i];
                    OrderBean orderBeanTemp = (OrderBean)dataTemp;
                    orderBeans.add(orderBeanTemp);
                }
            }else{
                for (int i = 0; i < OrderBeansCache.length; i++) {
                    Cache dataTemp = (Cache)OrderBeansCache[i];
                    OrderBean orderBeanTemp = (OrderBean)dataTemp;
                    String tempOrderNo = orderBeanTemp.getOldUserNoString();
                    if (orignalOrderNo_.equals(tempOrderNo)) {
                        orderBeans.add(orderBeanTemp);
                    }
                }
            }
        }
        return orderBeans;
    }
    
    private transient static OrderBean ORDER_BEAN_DUMMY;
    public static void setORDER_BEAN_DUMMY(OrderBean dummy){
        // Each assignment also registers the dummy with CacheableDataManager for OrderBean, keyed
        // by OrderKey.
        ORDER_BEAN_DUMMY = dummy;

        CacheableDataManager.registerClassTypeDummy(OrderBean.class, dummy, OrderKey.class);
    }
    public static OrderBean getORDER_BEAN_DUMMY(){
        return ORDER_BEAN_DUMMY;
    }

    private transient static OrderFactoryInterface ORDER_FACTORY_INTERFACE;
    /**
     * Static and null until set; the constructor needs it to resolve the order type.
     */
    public static OrderFactoryInterface getOrderFactoryInterface(){
        return ORDER_FACTORY_INTERFACE;
    }
    public static void setOrderFactoryInterface(OrderFactoryInterface theOrderFactoryInterface_){
        ORDER_FACTORY_INTERFACE = theOrderFactoryInterface_;
    }
    
    /**
     * Shared by all subclasses and keyed by concrete class, so each order type tracks its own last
     * new order and counter.
     */
    private transient final static LastNewOrderLookupMap lastNewOrderLookupMap = new LastNewOrderLookupMap();
    
    private static class LastNewOrderLookupMap{
    	private final ConcurrentHashMap< Class<? extends OrderBean>, NewOrderProperty> map = new ConcurrentHashMap<Class<? extends OrderBean>, NewOrderProperty>();
    	
    	public NewOrderProperty getNewOrderProperty(Class<? extends OrderBean> orderClass_){
    		// Looks in the concurrent map without locking first. On a miss it checks again under
    		// the map's monitor before inserting, so concurrent first lookups for a class share
    		// one entry.
    		NewOrderProperty newOrderProperty = map.get(orderClass_);
    			if (newOrderProperty == null){
    			    synchronized (map) {
    			        newOrderProperty = map.get(orderClass_);
    			        if (newOrderProperty == null){
    			            newOrderProperty = new NewOrderProperty();
    			            map.put(orderClass_, newOrderProperty);
    			        }
    			    }
    			}
    		return newOrderProperty;	
    	}
    	
    	public void removeNewOrderProperty(Class<? extends OrderBean> orderClass_){
    		// Removing the entry discards the counter as well; a later lookup starts again from 0.
    		map.remove(orderClass_);
    	}
    }
    
    private static class NewOrderProperty{
		/**
		 * Replaced only through setLastNewOrder and read by getLastNewOrder.
		 */
		public OrderBean lastNewOrder;
		/**
		 * Incremented each time a different order is recorded as the last new one; getNewOrder
		 * uses its value as the new order's position.
		 */
		public final AtomicInteger newOrderInstanceNumber = new AtomicInteger(0);
    }
    
    /**
     * These interfaces combine the header and item column-name interfaces and declare no members
     * of their own.
     */
    public interface InfoColumns extends OrderColumnIdentifier.InfoColumns, DyData.ColumnName{}
    public interface ItemColumns extends OrderItemColumns {}

    private static final long serialVersionUID = 2010070709306L;
}
