package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.QueryBuilder;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionCompany;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderChangedEvent;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.UIAmountValue;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.DTOrderHead;
import com.cyvitia.common.transport.DTOrderHeaderKeyInfo;
import com.cyvitia.common.transport.DTOrderObject;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DRowData;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.common.transport.FashionItemData;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.utils.SelectConfig;
import com.cyvitia.drp.clients.utils.print.OrderLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class mainly defines basic order process.
 */
public class OrderFashion extends OrderBean {

	/**
	 * This method is used to find an order by order key.
	 */
	public static OrderFashion findByKey(Key theOrderKey_) {

		return (OrderFashion) OrderFashion.getORDER_BEAN_DUMMY()
				.findObject(theOrderKey_);
	}

	/**
	 * This method is used to generate a new order, the parameter dummy_ is new order class.
	 */
	public static OrderFashion getNewOrder(Class<? extends OrderBean> dummy_) {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderFashion) ofif.getDUMMY(dummy_).getNewOrder();
	}

	/**
	 * Constructor for the fashion order, the keyValue_ is the key value of fashion order.
	 */
	public OrderFashion(OrderKey keyValue_) {
		super(keyValue_);
		init();
	}

	/**
	 * This method is used to set the key value for the fashion order.
	 */
	@Override
	public void setKeyValue(long keyValue) {
		// After the base key changes, every existing 2D manager still holds the old order key, so
		// they are all re-pointed here.
		super.setKeyValue(keyValue);

		OrderKey key_ = getKey();
		resetOrderKeyForFashion2DManager(key_);

	}

	/**
	 * This method is used to set the key for current fashion order, theKey is a kind of Key.
	 */
	@Override
	public void setKey(Key theKey) {
		super.setKey(theKey);

		// The cast assumes any key given to a fashion order is an OrderKey; another Key subtype
		// throws ClassCastException here.
		resetOrderKeyForFashion2DManager((OrderKey) theKey);
	}

	/**
	 * This method is used to get the ComboboxBeanPrintsetProgram for the fashion order.
	 */
	public ComboboxBeanPrintsetProgram getComboboxBeanPrintsetProgram() {
		return ComboboxBeanPrintsetProgram.getTheInstance();
	}
	
	/**
	 * This method is used to get the OrderLayoutSettingsBean for the fashion order.
	 */
	public final ComboboxBeanPrintsetProgram getOrderLayoutSettingsBean(){
	    return getComboboxBeanPrintsetProgram();
	}
	
    /**
     * This method is to get title order column identifier.
     */
    @Override
    public OrderColumnIdentifier getOrderColumnIdentifier() {
    	// The bare base class returns null, so code that calls this on a plain OrderFashion (such
    	// as checkBlankFieldInHeader) fails; only subclasses supply a column layout.
    	if(getClass() == OrderFashion.class)
    		return null;
        return super.getOrderColumnIdentifier();
    }
	
    /**
     * This method is used to covert the computer system's array to array of java Serializable format. 
     */
	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		return null;
	}

	/**
	 * This method is used to convert data transmit object to Serializable object. 
	 */
	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	/**
	 * This method is used to set designated Excel title.
	 */
	public List<String> getImportToExcelTitles(){
		Vector<String> rtn = new Vector<String>();
		
	    rtn.add(getNameProductNo());
	    rtn.add(getNameProductName());
	    rtn.add("品牌");
	    rtn.add("单位");
	    if(!SBTCtapi.isDrpSystem()){
	    	rtn.add("颜色");
	    	rtn.add("尺寸");
	    }
		rtn.add("条形码");
		rtn.add(getNameTotalQty());
		rtn.add(getNameLabPrice());
		rtn.add(getNamePriceSales());
		rtn.add(getNameDiscount());
		rtn.add(getNameTotalAmount());
	    return rtn;
	 }

	/**
	 * For every 2D item of the transport order, make sure the product's table manager exists.
	 * 
	 * @param theDTOrder_ Data transmit order
	 */
	protected void populate2DData(DTOrder theDTOrder_) {
		if (theDTOrder_ == null) {
			return;
		}
		List<DTItem> vec = theDTOrder_.get2DItems();

		for (int i = 0; i < vec.size(); i++) {
			DTItem item_ = vec.get(i);
			JxcProductKey prd_key_ = ProductJxc.getDUMMY().makeNewKey(
					(long) item_.getProductID());

			get2DTableManager(prd_key_);
		}
	}
	
	/**
	 * After completing the issuing refersh the every product's fashion 2D table.
	 * 
	 * @param rowsSelected_ Selected row in the table
	 * @param postResult_ The map between the color and size for every product
	 */
	protected void calculate2DDataAfterPost(ArrayList<Integer> rowsSelected_, Map<String, ArrayList<FashionItemData>> postResult_ ){
		for(int i = 0; i < rowsSelected_.size(); i ++){
			int theRow_ = rowsSelected_.get(i);
			JxcProductKey theProductKey_ = (JxcProductKey)getProductIDByModelIndex(theRow_);
			Fashion2DTableManager theTblManager_ = get2DTableManager(theProductKey_);

			if(theTblManager_ != null) theTblManager_.doPost(postResult_);
		}
	}
	
	/**
	 * This method is used to update every product's status.
	 */
	protected void resetOrderStatus(){
		// An order starts as finished and is cleared by the first row whose 2D manager is not
		// finished; rows without a manager do not count.
		boolean isOrderFinished_ = true;
		for(int i = 0; i < getRowCount(); i ++){
			FashionItemBean theItemBean_ = (FashionItemBean)getItemBean(i);
			Fashion2DTableManager theTblManager_ = theItemBean_.getFashion2DManager();
			
			if(theTblManager_ != null){
				boolean rtn_ = theTblManager_.isFinished();
				if(!rtn_){
					isOrderFinished_ = false;
					break;
				}
			}
		}
		
		// This only ever sets the finished flag; an order already marked finished is not reset to
		// unfinished here.
		if(isOrderFinished_){
			setHasFinished(true);
		}
	}
	
	/**
	 * This method is used to get the column index of the total quantity.
	 */
	protected int getColumnIndexTotalQty(){
		int indexQtyTotal_ = getItemColumnIndex(getNameTotalQty());
		return indexQtyTotal_;
	}

	/**
	 * This method is to get total amount of the whole order .
	 */
	@Override
	public float getTotalAmount(){
		
		Amount totalPrice_ = new Amount(0.0f);
		final int total_qty_column_model_index_ = getColumnIndexTotalQty();
		
		 // The amount is rebuilt as quantity times sales price for each row instead of summing the
		 // stored amount column; rows with no price or a zero price add nothing. Example: rows
		 // 3×20 and 2×15 give 90.
		 for(int i = 0; i < (itemDataVector.size()); i ++){
			 Amount price_ = null;
			 ItemBean theItemBean_ = itemDataVector.get(i);
			 if(theItemBean_ == null){
				 continue;
			 }
			 float totalQty_ = theItemBean_.getTotalQty(total_qty_column_model_index_);
			 int priceSalesIndex = getColumnIndexPriceSales();
			 if(priceSalesIndex >= 0) price_ = (Amount)theItemBean_.get(priceSalesIndex);
			 if(price_ != null && !price_.isZero()){
				 totalPrice_.increased(price_.times(totalQty_));
			 }
		 }
		 return totalPrice_.floatValue();
	}

	/**
	 * This method is to get the total quantity of the table.
	 */
	@Override
	public float getTotalQty() {
		return calculateTotalQty();
	}

	/**
	 * Get the total quantity of the table by calculating.
	 */
	public  float calculateTotalQty(){
		float qtyTotal_ = 0.0f;
		OrderDataVector itemDataVector = getItemDataVector();
		final int total_qty_column_model_index_ = getColumnIndexTotalQty();
		
		for(int i = 0; i < (itemDataVector.size()); i ++){
			ItemBean theItemBean_ = itemDataVector.get(i);
			if(theItemBean_ != null) qtyTotal_ += theItemBean_.getTotalQty(total_qty_column_model_index_);
		}
		
		return qtyTotal_;
	}
	
	/**
	 * For the selected products, set the posted and remaining quantities from the 2D data 
	 * and set the current and really received quantities to zero.
	 * 
	 * @param rowsSelected_ Selected row in the table
	 */
	public void resetQtyColumns(ArrayList<Integer> rowsSelected_){
		for(int i = 0; i < rowsSelected_.size(); i ++){
			int rowSelected_ = rowsSelected_.get(i);
			ProductKey<?> theProductKey_ = getProductIDByModelIndex(rowSelected_);
			Fashion2DTableManager theTblManager_ = get2DTableManager(theProductKey_);

			// makeAndGet is used so the posted and remaining tables exist even when the server
			// sent none, which makes their totals 0 instead of failing.
			Fashion2DData theReceivedData_ = theTblManager_.makeAndGet("已过帐数量");
			Fashion2DData theRemainedData_ = theTblManager_.makeAndGet("剩余数量");
			Vector<?> itemDataVector_ = getItemDataVector();
			ItemBean theItemBean_ = (ItemBean)itemDataVector_.get(rowSelected_);
			resetQtyValue(theItemBean_, "已过帐数量",  theReceivedData_.getTotal());
			resetQtyValue(theItemBean_, "本次数量", 0.0f);
			resetQtyValue(theItemBean_, "实收数量", 0.0f);
			resetQtyValue(theItemBean_, "剩余数量", theRemainedData_.getTotal());
		}
	}

	/**
	 * Set value for quantity cell.
	 * 
	 * @param theItemBean_ Content of the product in a special row
	 * @param column_name Special column name
	 * @param value_ The calculated number
	 */
	private void resetQtyValue(ItemBean theItemBean_,String column_name, float value_){
		int col_index_ = this.getItemColumnIndex(column_name);
		if(col_index_ >= 0){
			Qty qty_ = (Qty)theItemBean_.get(col_index_);
			// A missing cell gets a new Qty; an existing one is changed in place, so other holders
			// of that Qty object see the new value.
			if(qty_ == null){
				qty_ = new Qty(value_);
				theItemBean_.setElementAt(qty_, col_index_);
			}else{
				qty_.setValue(value_);
			}					
		}
	}
	
	/**
	 * Initialize the fashion order.
	 */
	private void init() {
	}
	
	
	/**
	 * This method is used to get every fashion table's transport data object from server.
	 * 
	 * @param orderid_ Order ID
	 * @return data transport object for the server product
	 */
	private CSTObject getDTBatchOrderFromServer(String orderid_) {
		// The query string puts the order id straight onto the action; the call never checks for a
		// null result.
		CSTObject serverObject_ = SbtHttpComm.getQueryResult("18010&mode=getOrderInfoByOrderID&orderID=" + orderid_);
		System.out.println("in OrderFashion, need to check disk cache before reading from server.");
		return serverObject_;
	}

	/**
	 * This method is to get a new instance of the fashion order.
	 */
	@Override
	public OrderBean getNewInstanceByServerDom(DTOrder theServerRtn_) {
		int type_ = theServerRtn_.getOrderType();
		String order_id_ = theServerRtn_.getID();
		OrderKey orderKey = new OrderKey(order_id_);
		OrderFashion rtn_ = (OrderFashion) OrderBean.getOrderFactoryInterface()
				.createNewInstanceByOrderType(type_, orderKey);
		// The new instance is cached and marked as header-populated before the order status is
		// recomputed, so lookups during the status check find it.
		rtn_.setServerObject(theServerRtn_);

		rtn_.addToCache();
		rtn_.setOrderHeadPopulatedStatus(true);

		rtn_.resetOrderStatus();
		rtn_.setSyncTime(theServerRtn_.getSyncTime());

		return rtn_;
	}

	/**
	 * This method is to get a new instance of the fashion order.
	 */
	@Override
	public final OrderFashion getNewInstance() {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderFashion) ofif.createNewInstanceByOrderType(getOrderType(),
				makeNewKey(Key.getNextKey()));
	}

	/**
	 * This method is to get the instance by order ID.
	 */
	protected DyData getNewInstance(String orderid_) {
		OrderFashion rtn_ = null;

		OrderKey theKey_ = makeNewKey(orderid_);
		long theKeyValue_ = theKey_.getValue();
		// A positive key means the order exists on the server and is loaded from there; otherwise
		// a fresh local order is created and kept only in the memory cache.
		if (theKeyValue_ > 0) {
			CSTObject serverObject_ = getDTBatchOrderFromServer(orderid_);

			DTOrder theDTOrder_ = (DTOrder)serverObject_.getReturnObject();
			rtn_ = (OrderFashion) OrderFashion.getORDER_BEAN_DUMMY()
					.getNewInstanceByServerDom(theDTOrder_);

			rtn_.addToCache();
		} else {
			rtn_ = getNewInstance();
			rtn_.addToMemoryCache();
		}

		return rtn_;
	}

	/**
	 * Get the data order bean from data transport object, if there is one order 
	 * object in the memory, return it to avoid creating an order again.
	 * 
	 * @param theDTOrder_ data transport object
	 * @return the order bean for this order
	 */
	public static OrderBean getOrderBatchFromServerObj(DTOrder theDTOrder_) {
		Key theOrderKey_ = new OrderKey(theDTOrder_.getID());

		// An order that is already cached is returned as it is, and the transport data passed in
		// is ignored, so a newer server copy does not overwrite the cached one.
		if (isMyProductsInCache(theOrderKey_)) {
			return (OrderBean) OrderFashion.getORDER_BEAN_DUMMY().findObject(
					theOrderKey_);
		}

		OrderFashion order_ = (OrderFashion) OrderFashion.getORDER_BEAN_DUMMY()
				.getNewInstanceByServerDom(theDTOrder_);
		// readFromServer does nothing if both populate flags are already set;
		// getNewInstanceByServerDom sets only the head flag, so the detail is still filled here.
		order_.readFromServer(theDTOrder_);
		return order_;
	}
	
	/*
	 * This method is used to populate 2D data by transfer data vector from server.
	 */
    public void populate2DDataByDTBatchOrder(DTOrder theDTOrder_){
    	
    	List<DTItem> allItems = theDTOrder_.get2DItems();
    	
    	for(int i = 0; i < allItems.size(); i ++){
    		DTItem item = allItems.get(i);
    		Integer productID = item.getProductID();
    		// The product id is narrowed to int and then widened to long for the key; a null
    		// product id throws on unboxing.
    		JxcProductKey prd_key_ = ProductJxc.getDUMMY()
			.makeNewKey((long) productID.intValue());
    		ProductBean product = ProductBean.findProductBeanByKey(prd_key_);
    		// product is used without a null check, so an item whose product cannot be found
    		// throws before the manager is filled.
    		Fashion2DTableManager mng = get2DTableManager(product.getKey());
    		mng.populate2DOrderItemsDataFromServer(item);
    		
    	}

    	setOrderDetailPopulataedStatus(true);

    }
    
    /**
     * @return the comment of the order.
     */
    // 有些单据有。需要加到Header里面
    public String getComment(){
    	return getOrderHeaderProperty("comment");
    }
    
    /**
     * This method is to set the server data transport object, it will do some necessary work.
     */
    @Override
    protected void setServerObject(DTOrder serverObject_) {
        // A null server object is ignored so that existing state is never wiped by an empty
        // response.
        if(serverObject_ != null){
            super.setServerObject(serverObject_);
        }
    }
    
    /**
     * After posting, DTObject is returned on the server side so past this DTObject.
     * 
     * @param rowSelected_ Selected row of the table
     * @return possible object.
     */
    @Override
    protected DTObject post(ArrayList<Integer> rowSelected_, SBTAsynWorker sw) throws SBZException {
    	
    	try{
    		// The posting flag is set first so that setOrderFashionStatus, which runs during a
    		// successful post, does not mark the order as merely saved.
    		setIsBeingPosting();
    		
            DTOrderObject order = new DTOrderObject(this);

            String mode = "saveandpost";

            DTOrderHead dom_ = getHeadData();

            order.setOrderHead(dom_);

            StringBuffer errMsgContainer = new StringBuffer();
            Vector<? extends DTItemObject> itemVec = getPostDetailMesg(errMsgContainer);

            // A null detail list with no message means nothing to post and returns null; any
            // collected message becomes a FETAL error object.
            if (itemVec == null || (errMsgContainer.length() > 0)) {
                if (errMsgContainer.length() > 0) {
                    DTErrorObject err = new DTErrorObject(errMsgContainer.toString());
                    err.setSevere(DTErrorObject.Severe.FETAL);
                    return err;
                }
                return null;
            }
            
            // A non-blank validation message is shown only through the worker, when there is one,
            // and the post is abandoned without an error object.
            String validatePost = validatePost();
            if (!GF.isBlank(validatePost)) {
                if (sw != null) {
                    sw.publishPopupMessage(validatePost, 2);
                }
                return null;
            }
            
            order.setAllItems(itemVec);

            QueryBuilder actionStr_ = getPostActionString(mode);
    		CSTObject obj_ = SbtHttpComm.getPostResult(actionStr_.toString(), order);
    		// A null server result returns null without calling actOnFailPost, so the posting flag
    		// set above stays as it is.
    		if(obj_ == null) return null;
            String warningMesg = obj_.getWarningMesgInHtml();
            if(!GF.isBlank(warningMesg)){
            	SBTUIManager.threadMessaging(sw,warningMesg);
            }
            
            
            Vector<Serializable> ret = obj_.getAllReturnObjects();

            DTOrderHeaderKeyInfo serverRtnDom_ = null;
            // The first return object, when present, is taken to be the header key info; a
            // different type at index 0 would throw ClassCastException.
            if(ret.size() > 0)
            	serverRtnDom_ = (DTOrderHeaderKeyInfo) ret.get(0);


            String mesg_ = obj_.getMessage();

            
            // Success is recognised only by an exact match on the server's message text, so any
            // change to that wording on the server makes every post look like a failure.
            if ((obj_ != null) && "过帐成功！".equals(mesg_)) {
                
            	actOnSuccessfulPost(obj_, serverRtnDom_, rowSelected_);
                
                return serverRtnDom_;

            }else if((obj_ != null) && "保存成功".equals(mesg_)){
            	actOnSuccessfulSave(obj_);
            	return serverRtnDom_;
            	
            }else{
            	// When stock is short the server still sends back header info, and its sync time
            	// is adopted so the next attempt is not rejected as stale.
            	if((mesg_!=null) && (mesg_.indexOf(" 库存数量不足!")>=0)
            			&& serverRtnDom_!=null){
                	setSyncTime(serverRtnDom_.getSyncTime());
                }
            }
            
            
            //actOnFailPost() must be at code line partially after if-else-if, because it will reset some flag variables. 
            actOnFailPost(sw, obj_, serverRtnDom_);
                
               
        
            // After a failed post with a blank server message, the header info is returned as if
            // it had succeeded; otherwise the message is wrapped as an error.
            String errMsg = obj_.getMessage();
            return (GF.isBlank(errMsg)) ? serverRtnDom_ : new DTErrorObject(errMsg);
    	}catch(Exception e_){
    		setFailPosting();
    		GF.logMesg(e_);
    		String err_ = GF.getExceptionStacks(e_);
    		SBZException sbze_=new SBZException(err_);
    		sbze_.setErrMsg(err_);
    		throw sbze_;
    		
    	}
    }
    
    protected QueryBuilder getPostActionString(String mode){
		QueryBuilder rtn = new QueryBuilder(getOrderActionTypeString())
		.append("&mode=").append(mode).append("&orderID=").append(getKey()).append("&operatetype=").append(this.getOperateType());
		
		return rtn;
    }
    
    private void actOnFailPost(SBTAsynWorker sw, CSTObject obj_,DTOrderHeaderKeyInfo serverRtnDom_){
            // The order number is read before and after applying the server header, so a number
            // the server assigned while saving can be reported to the user.
            String order_no_old_ = getOrderNoClean();
            String order_no_new_ = order_no_old_;
            if(serverRtnDom_!=null){
            	updateKeyHeaderInfo(serverRtnDom_);
                order_no_new_ = getOrderNoClean();
            }
            // compareTo assumes getOrderNoClean never returns null; a null old number would throw
            // here.
            if(order_no_old_.compareTo(order_no_new_)!=0){
            	SBTUIManager.threadMessaging(sw,
                "单据["+order_no_old_+"]保存成功,新订单号为" + order_no_new_);
            }
            setFailPosting(); //This must be at least partially after updateKeyHeaderInfo(serverRtnDom_);
            showPostingErrorMessage(obj_, sw);
    }
    
    private void actOnSuccessfulPost(CSTObject obj_, DTOrderHeaderKeyInfo serverRtnDom_,ArrayList<Integer> rowSelected_){
    	// The server header has to be applied before the 2D post results and quantity resets,
    	// because those read the refreshed 2D tables and order number.
    	populateOrderInfo(serverRtnDom_); // must be before other function calls.

		HashMap<String, Object> resultInfos = obj_.getResultInfos(); 
		@SuppressWarnings("unchecked")
		HashMap<String, ArrayList<FashionItemData>> postResultInfos = (HashMap<String, ArrayList<FashionItemData>>) resultInfos.get("postResult");
		// A response without "postResult" is treated as an empty map, so the later steps never see
		// null.
		if(postResultInfos == null) postResultInfos = new HashMap<>();
		
		String postResultMessage =  getPostResultMessage(postResultInfos);

		// The notice about unchanged stock replaces the header message only when there is one to
		// show and a header to carry it.
		if(!GF.isBlank(postResultMessage) && serverRtnDom_!=null){
			serverRtnDom_.setMessage(postResultMessage);
		}

		// The 2D tables are updated before the quantity columns are reset, because resetQtyColumns
		// copies its totals from the updated tables.
		calculate2DDataAfterPost(rowSelected_, postResultInfos);
        resetQtyColumns(rowSelected_);
    	
        setSucceedPosting(); //must be partially after populateOrderInfo(serverRtnDom_) in order to set its status to the finished or not finished
		// setSucceedPosting may mark the order finished without checking; resetOrderStatus then
		// recomputes it from the 2D managers, and only if every manager reports finished.
		resetOrderStatus(); //this method will set status again.
		
		doAfterSaveOrPostSuceesed(obj_);
    }


    /**
     * This method is to get the post's result.
     * 
     * @param resultInfos Post result map
     * @return Post result
     */
    protected String getPostResultMessage(HashMap<String, ArrayList<FashionItemData>> resultInfos){
    	// Returning null for an empty map means no notice at all rather than a header with an
    	// empty list.
    	if(resultInfos == null || resultInfos.isEmpty()) return null;
    	
    	ArrayList<FashionItemData> items = new ArrayList<>();
    	for(ArrayList<FashionItemData> resultItems: resultInfos.values()){
    		for(FashionItemData item: resultItems){
    			items.add(item);
    			
    		}
    	}
    	
    	StringBuilder sb = new StringBuilder();
    	
    	// The list of items is flattened across every product key so the display limit applies to
    	// the whole order rather than to each product.
    	sb.append("单据[").append(getOrderNoClean()).append("]的以下产品"
    			+ "（颜色，尺寸）在上次盘点时间以前，库存不变：<br>");
    	
    	sb.append(getMessage(items, 6));

    	return sb.toString();
    }

    /**
     * Get message for the product that has problem.
     * 
     * @param items Fashion item type
     * @param DISPLAY_SIZE Display number size
     * @return The message
     */
    protected String getMessage(ArrayList<FashionItemData> items, final int DISPLAY_SIZE){
    	StringBuilder sb = new StringBuilder();
    	// At most DISPLAY_SIZE items are listed, and a trailing marker is added only when more
    	// were left out; with 6 and 8 items, six lines and the marker.
    	for(int i = 0; i < items.size()  && i < DISPLAY_SIZE; i ++){
    		FashionItemData item = items.get(i);
    		
    		int tproduct_id = item.getTproduct_id();
    		int color = item.getColor();
    		int size = item.getSize();
    		
    		JxcProductKey prd_key_ = ProductJxc.getDUMMY().makeNewKey((long) tproduct_id);
    		// The product is looked up by id and dereferenced directly, so an item whose product
    		// cannot be found throws NullPointerException.
    		ProductBean product = ProductBean.findProductBeanByKey(prd_key_);
    		
    		// The colour and size codes are resolved with -1 in place of the tenant id that
    		// getTwoDTableElement uses.
    		ColorString cs = ColorString.valueOf(-1, color);    		
    		SizeString ss = SizeString.valueOf(-1, size);
    		
    		sb.append("产品货号：").append(product.getProductNo())
    		.append("   名称：").append(product.getProductName())
    		.append("   颜色：").append(cs.toString())
    		.append("   尺寸：").append(ss.toString())
    		.append("<br>");
    	}
    	

    	if(items.size() > DISPLAY_SIZE) sb.append("......下略<br>");
    	
    	return sb.toString();
    }
    
    /**
     * This method is used to get the operate type.
     */
    protected String getOperateType(){
    	String operateType = null;
    	 
    	if("true".equals(LoginInfo.TheInstance.getParameter("QUICK_ATTEMPER"))){
    		operateType = "quick";
    	}else{
    		operateType = "other";
    	}
    	
    	return operateType;
    }
    
    /**
     * Check according to the saving status whether saving is need or not before post.
     * 
     * @return Saving state
     */
    protected boolean isNeedSaveBeforePost(){
    	// Saving comes first when the order has no server key yet (negative), was never saved, or
    	// has been edited since.
    	if((getKey().getValue() < 0) || (getIsSaved() == false) || (getIsEdited())){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * Get quantity for the selected rows. 
     * 
     * @param rowsSelected_ Selected row in the table
     * @param qtyName Quantity name
     * @return sum of row number in every table
     */
	public float getQty(int[] rowsSelected_, String qtyName) {
		float qty = 0.0f;
		for (int i = 0; i < rowsSelected_.length; i++) {
			int theRow_ = rowsSelected_[i];
			// Rows with no product or with an unsaved (negative) key add nothing; every other row
			// adds the total of the named 2D table.
			ProductKey<?> product_key_ = (ProductKey<?>) getItemValueAt(theRow_, getProductIDColumnIndex());
			if(product_key_ == null || product_key_.getValue() < 0) continue;
			Fashion2DTableManager the2DManager_ = get2DTableManager(product_key_);
			Fashion2DData twoDData_ = the2DManager_.makeAndGet(qtyName);
			qty += twoDData_.getTotal();
		}	
		
		return qty;
	}
	
    /**
     * Get quantity in the row.
     * @param row_ The number of row in this table
     * @return The quantity in this row of table
     */
	@Override
	public Qty getQty(int row_) {
		ProductKey<?> thePrdKey = getProductIDByModelIndex(row_);
		// A row without a product or without a 2D manager counts as zero rather than raising an
		// error.
		if (thePrdKey == null)
			return new Qty(0.0f);
		
		Fashion2DTableManager f2DManager_ = get2DTableManager(thePrdKey);
		if (f2DManager_ == null)
			return new Qty(0.0f);
		
		return new Qty(f2DManager_.getTotal());
	}
	
	/**
	 * Judge whether there are some no null rows in this table.
	 * 
	 * @param tableName Table name
	 * @return The result, true or false
	 */
	public boolean hasNoNull2DTableData(String tableName){
		OrderDataVector itemDataVector_ = getItemDataVector();
		if(itemDataVector_ == null) return false;
		
		for(int i = 0; i < itemDataVector_.size(); i ++){
			ProductKey<?> product_key_ = (ProductKey<?>)getItemValueAt(i, getProductIDColumnIndex());
			// As in getQty, rows holding no product key or an unsaved (negative) key are skipped.
			if(product_key_ == null || product_key_.getValue() < 0) continue;
			
			 Fashion2DTableManager the2DManager_ = get2DTableManager(product_key_);
			
			Fashion2DData twoDData_ = the2DManager_.makeAndGet(tableName);
			
			if(twoDData_.size() > 0){
				return true;
			}
		}
		
		
		return false;
	}
	
	/** 
	 * This method is to check whether every product's data is null or not.
	 * 
	 * @param qtyName_ Quantity name
	 * @return The error message
	 */
	protected String hasNoNullData(String qtyName_ ){
		OrderDataVector itemDataVector_ = getItemDataVector();
		if(itemDataVector_ == null) return "单据" + getUserNoString() +"的明细没有" + qtyName_ +",不能保存或过账!";
		
		int[] rowCount = new int[1];
		rowCount[0] = 0;
		
		// rowCount is a one-element array reused as the row argument, so each non-blank row is
		// checked alone through the int[] overload.
		for(int i = 0; i < getItemDataVector().size(); i ++){
			if(itemDataVector_.isRowBlank(i) == false){
				rowCount[0] = i;
				String err_ = hasNoNullData(rowCount, qtyName_);
				if( err_!= null) return err_;
			}				
		}	
			
		return null;
	}
	
	/**
	 * Check whether its data is nulls or not.
	 * 
	 * @param rowsSelected_ Selected rows
	 * @param qtyName Quantity name
	 * @return Error message
	 */
	protected String hasNoNullData(int[] rowsSelected_, String qtyName){
		 Vector<?> itemDataVector_ = getItemDataVector();
		 if(itemDataVector_ == null) return "单据" + getUserNoString() + "没有明细,不能保存或过账!";
		 
		 for(int i = 0; i < rowsSelected_.length; i ++){
			 int theRow_ = rowsSelected_[i];
			 ProductKey<?> product_key_ = (ProductKey<?>)getItemValueAt(theRow_, getProductIDColumnIndex());
			 if(product_key_ == null) continue;
			 // A row whose product key is negative (not yet saved) is rejected unless the system
			 // allows new products to be added on the fly.
			 if(product_key_.getValue() < 0){
				 if(!GF.addNewProductIfNotFound()){
					 return "单据" + getUserNoString() + "第 " + (theRow_ + 1)+ " 行产品不存在,不能保存或过账!";
				 }
			 }
			
			 
			 Fashion2DTableManager the2DManager_ = get2DTableManager(product_key_);
			 Fashion2DData twoDData_ = the2DManager_.getFashion2DData(qtyName);
			 
			 // A row with no non-zero cell in the chosen 2D table fails unless a subclass allows
			 // zero quantity for that row.
			 if(!twoDData_.hasNoneZeroValue() && !isZeroQtyAllowed(theRow_)){
				 return "单据" + getUserNoString() + "第"+(theRow_ + 1) + "行的数量为空,不能保存或过账!";
			 }
		 }
		 
		 return null;
	}
	
	/**
	 * This method is to decide whether zero quantity is allowed to be returned.
	 * 
	 * @param rowSelected_ The returned quantity for the selected row
	 * @return The result, true or false
	 */
	protected boolean isZeroQtyAllowed(int rowSelected_) {
		// subclass can override this.
		return false;
	}
	
	/**
	 * This method is to set name of quantity field for the fashion order.
	 * 
	 * @return The field name.
	 */
	protected String get2DTableTitle(){

		// Order type 5 edits the received quantity; every other type edits the current quantity.
		if(getOrderType() == 5){
			return "实收数量";
		}else{
			return "本次数量";
		}
		
	}

	/**
	 * This method is used to determine whether this order can be saved or not. If it can, there will be no exception output, 
	 * so return null, otherwise return error message.
	 */
	@Override
	public final String isSavable() {

		// A plain OrderFashion instance is never savable; only typed subclasses carry a usable
		// layout and action string.
		if (getClass().equals(OrderFashion.class)) {
			return "单据的数据已崩溃，请删除该单据";
		}

		// Checks run in order and stop at the first failure: base rules first, then validateSave;
		// an SBZException is turned into its message instead of being thrown.
		String errMsg_ = super.isSavable();

		if (GF.isBlank(errMsg_)) {
			try {
				errMsg_ = validateSave();
			} catch (SBZException e) {
				errMsg_ = e.getErrMsg();
			}
		}

		return errMsg_;
	}
	
	/**
	 * This method is used to determine whether this order can be posted or not. If it can, the result of the 
	 * super class is returned, otherwise an error object.
	 */
	@Override
	public DTErrorObject isPostable() {
		
		String errMsg_;
		DTErrorObject.Severe severe_;
		// Posting an order that is already finished is reported with IGNORE severity so callers
		// can skip it quietly, while validation failures are FETAL.
		if(getIsFinished()){
			errMsg_ = "单据[" + getOrderNoClean() +"]已过帐，不可再过账.";
			severe_ = DTErrorObject.Severe.IGNORE;
		}else{
			try {
				errMsg_ = validatePost();
			} catch (SBZException e_) {
				errMsg_ = e_.getErrMsg();
			}
			
			// Only when local validation passes is the base class asked; its result, which may be
			// null, is returned unchanged.
			if (GF.isBlank(errMsg_)) {
				DTErrorObject rtn = super.isPostable();
				return rtn;

			}
			severe_ = DTErrorObject.Severe.FETAL;
		}
		
		DTErrorObject rtn = new DTErrorObject(errMsg_);
		rtn.setSevere(severe_);
		rtn.setStage(DTErrorObject.Stage.BEFORE_TRANSMITING);
		
		return rtn;
	}
	
	/** 
	 * This method is used to make check before posting tables.
	 * 
	 * @return error message
	 */
	public String validatePost() throws SBZException{
		
		// The finished check comes first so an order that has already been posted never reaches
		// the save validation.
		if(getIsFinished()){
			return "单据[" + getOrderNoClean() + "]已经过账,不可再过账.";
		}
		
		
		String errMsg_;
		try{
			errMsg_ = validateSave();
		}catch(SBZException e_){
			errMsg_ = e_.getErrMsg();
		}
	
		// Any save error is reported with the order number in front, for example "单据[A001]"
		// followed by the message.
		if(errMsg_ != null){
			return "单据[" + getOrderNoClean() + "]" + errMsg_;
		}
		
		OrderDataVector itemDataVector_ = getItemDataVector();
		if(itemDataVector_ == null || itemDataVector_.isEmpty()){
			return "单据[" + getOrderNoClean()  + "]没有明细，请先增加";
		}
		String qty_name_ = getNameTotalQty();
		
		// Rows without a product or with a negative (unsaved) product key are skipped. A row fails
		// once its posted absolute total reaches the absolute total quantity, for example 10
		// posted of 10; a row with nothing posted never fails.
		for(int i = 0; i  < itemDataVector_.size(); i ++){ 
			ProductKey<?> product_key_ = (ProductKey<?>)getItemValueAt(i, getProductIDColumnIndex());
			if(product_key_ == null) continue;
			if(product_key_.getValue() < 0) continue;
			 Fashion2DTableManager the2DManager_ = get2DTableManager(product_key_);
			 Fashion2DData  rev2DData_ = the2DManager_.makeAndGet("已过帐数量");
			 Fashion2DData total2DData_ = the2DManager_.makeAndGet(qty_name_);
			 
			 float revNum = rev2DData_.getAbsTotal();
			 float totalNum = total2DData_.getAbsTotal();
			 
			 if(revNum >= totalNum && revNum != 0.0f){
				 errMsg_ = "单据[" + getOrderNoClean() + "]中," +"产品货号" +  getItemValueAt(i, getProductNoColumnIndex()) +  "已过帐" +  ",不能再过帐";
				 return errMsg_;
			 }
		}
		
		// When every row passes, errMsg_ is still null from validateSave, so null means the order
		// can be posted.
		return errMsg_;
	}

	/**
	 * This method is used to check every part of fashion order. If there is no problem, return null, otherwise, return error message.
	 */
	@Override
	public final String validateSave() throws SBZException {

		// The checks are ordered cheapest and most general first, and the first non-null message
		// is returned.
		String rtn;
		rtn = super.validateSave();
		if(rtn != null) return rtn;
		rtn = checkOrderHeadError();
		if(rtn != null) return rtn;
		rtn = checkItemError();
		if(rtn != null) return rtn;
		rtn = hasNoNullData(getNameTotalQty());
		if(rtn != null) return rtn;

		return rtn;
	}

	/**
	 * This method is to check the head data of fashion order. If there is no
	 * problem with data, return null, otherwise, the returned string includes error
	 * message.
	 */
	private String checkOrderHeadError() throws SBZException {
		String errMsg;
		errMsg = checkBlankFieldInHeader();
		if (errMsg != null)
			return errMsg;

		errMsg = checkHeaderOtherCondition();
		return errMsg;
	}

	/**
	 * This method is used to make error check for the other conditions in the
	 * order header.
	 */
	protected String checkHeaderOtherCondition() throws SBZException {
		String errMsg = null;
		// to be overrideed.
		return errMsg;
	}

	/**
	 * This method is used to check the from date and to date of the fashion order
	 * to see whether they are correct or not. This method can only handle Date.
	 */
	protected final String checkFromToDates(String fromDateName,
			String toDateName) {
		String errMsg = null;

		SBTDate fromDate = GF.getPropertySBTDateValue(this, fromDateName);
		SBTDate toDate = GF.getPropertySBTDateValue(this, toDateName);
		
		// A missing date on either side is an error in itself, and equal dates pass; only
		// from-after-to is rejected.
		if (fromDate != null && toDate != null) {
			if (fromDate.getTime() > toDate.getTime()) {
				errMsg = toDateName + "不能早于" + fromDateName + "!";
			}
		} else {
			errMsg = fromDateName + "或" + toDateName + "为空";
		}
		
		return errMsg;
	}

	/**
	 * This method is used to check the from company and to company of the fashion order to see 
	 * whether they are correct or not. Input and output of this method are SBTSelectionCompany.
	 * Companys are checked by its name.
	 */
	protected final String checkFromToCompanies(String fromCompanyName,
			String toCompanyName) throws SBZException {
		String errMsg = null;

		SBTSelectionItem fromCompany = getCompanyName(fromCompanyName);
		SBTSelectionItem toCompany = getCompanyName(toCompanyName);
		
		// Companies are compared through GF.isSameObject; when both sides resolve to null, the
		// outcome depends on how that method treats two nulls.
		if (GF.isSameObject(fromCompany, toCompany)) {
			errMsg = fromCompanyName + "(" + fromCompany + ")不能与" + toCompanyName
					+ "(" + toCompany + ")相同!";
		}
		
		return errMsg;
	}
	
	/**
	 * This method is used to get the selected company name for the fashion order.
	 * The Input is a title like 收货公司 and return is a SBTSelectionCompany.
	 * Companys are checked by its name.
	 */
	private SBTSelectionItem getCompanyName(String companyTitle)
			throws SBZException {
		Object value = GF.getPropertyValue(this, companyTitle);

		// A string property is parsed as a numeric id; a non-numeric string throws
		// NumberFormatException from here.
		if(value instanceof String){
			value = Integer.parseInt((String)value);
		}
		
		SBTSelectionItem rtn;
		if (value instanceof SBTSelectionItem) {
			rtn = (SBTSelectionItem) value;
		} else if (value instanceof Integer) {
			Integer user_id_key = (Integer) value;
			rtn = new SBTSelectionCompany(user_id_key);

			// The resolved company object is written back to the property, so later reads get the
			// SBTSelectionItem directly and skip the parse.
			setPropertyValue(companyTitle, rtn);
		} else {
			rtn = null;
		}

		return rtn;
	}

	/**
	 * This method is used to check whether the nesscessary areas of Top Panel are blank or not. 
	 * Every required column of the Top Panel is checked.
	 */
	private String checkBlankFieldInHeader() {
		OrderColumnIdentifier columnIdentifier = getOrderColumnIdentifier();

		HashMap<String, Boolean> columnRequiredProperty = columnIdentifier
				.getColumnRequiredProperty();

		Set<String> columnNames = columnRequiredProperty.keySet();
		Iterator<String> columnNameIterator = columnNames.iterator();

		String errMsg = null;
		
		boolean isRequired, isBlank;
		Object value;
		while (columnNameIterator.hasNext()) {
			//use the name of componant to retrieve the value of componant
			String aColumn = columnNameIterator.next();
			// Unboxing assumes every key in the map has a non-null Boolean; a null entry would
			// throw NullPointerException.
			isRequired = columnRequiredProperty.get(aColumn);
			if(!isRequired) continue;
			value = GF.getPropertyValue(this, aColumn);

			// UI component values decide for themselves whether they count as blank, and
			// everything else goes through GF.isBlank. The first blank required column ends the
			// check.
			if (value instanceof UIComponentValue) {
				isBlank = ((UIComponentValue) value).isValueBlank();
			} else {
				isBlank = GF.isBlank(value);
			}
			if (isBlank) {
				errMsg = aColumn + "是必选项";
				break;
			}
		}

		return errMsg;
	}

	
	/**
	 * This method is used to make error check for items table. 
	 */
	protected String checkItemError() {
		OrderDataVector itemDataVector_ = getItemDataVector();
		// size() is never negative, so only a null vector leads to the early return here.
		if (itemDataVector_ == null || itemDataVector_.size() < 0) {
			return null;
		}

		String order_no = null;
		// A single non-blank row is enough to pass; the error is returned only when every row is
		// blank, or when the vector is empty.
		for (int i = 0; i < itemDataVector_.size(); i++) {
			if (itemDataVector_.isRowBlank(i) == false)
				return null;
		}

		order_no = getOrderNoClean();

		return "单据[" + order_no +"]" + "没有明细,不能保存或过帐！";
	}
	
	/**
	 * In this class, so far the total quantity is used as the quantity to be saved,
	 * not the received quantity or deliveried quantity.
	 * 
	 * @return quantity name
	 */
	protected String getSaveFashion2DType() {

		return getNameTotalQty();
	}

	/**
	 * Build the item transport objects of the non-blank rows to be saved.
	 */
	@Override
	public Vector<? extends DTItemObject> getSaveDetailMesg(
			StringBuffer errMsgContainer) {
		Vector<DTItemObject> rtn = new Vector<DTItemObject>();

		OrderDataVector itemDataVector_ = getItemDataVector();
		if (itemDataVector_ == null)
			return rtn;

		// 产品货号
		int index_of_productNo = getItemColumnIndex(getNameProductNo());

		int askPrice_ = getItemColumnIndex(getNameLabPrice());
		// A negative index means that column is absent from this layout, and the matching setter
		// is skipped below.
		int bidPrice_ = getItemColumnIndex(getNamePriceSales());
		int itemback_ = getItemColumnIndex(getNameItemback());

		int index_of_unit = getItemColumnIndex(getNameUnit());

		for (int i = 0; i < itemDataVector_.size(); i++) {

			if (itemDataVector_.isRowBlank(i))
				continue;

			// 产品货号
			Object objectInProdutNoCell = getItemValueAt(i, index_of_productNo);
			String product_no_;
			if(objectInProdutNoCell instanceof ColortableData){
				product_no_ = String.valueOf(((ColortableData)objectInProdutNoCell).getValue());
			}else{
				// Colour-table cells hold the product number as their value; a null or blank
				// product number skips the row.
				product_no_ = objectInProdutNoCell!=null?objectInProdutNoCell.toString():null;
			}
			if (GF.isBlank(product_no_))
				continue;

			ItemBean theItemBean_ = itemDataVector_.get(i);

			DTItemObject item = new DTItemObject(this);

			if (askPrice_ >= 0)
				item.setAskPrice(GF.parseFloat(theItemBean_.get(askPrice_)));

			if (bidPrice_ >= 0) {
				item.setBidPrice(GF.parseFloat(theItemBean_.get(bidPrice_)));
			}
			if (itemback_ >= 0)
				item.setItemBack(GF.encodeToStr(theItemBean_.get(itemback_)));

			String unit = "";
			if (index_of_unit >= 0)
				unit = GF.encodeToStr(theItemBean_.get(index_of_unit));

			item.setUnit(unit);
			item.setProductNo(product_no_);
			int index_of_productName = getItemColumnIndex(getNameProductName());
			// When there is no product-name column, the product number is used as the name.
			String productName = product_no_;
			if(index_of_productName>=0){
				productName = theItemBean_.get(index_of_productName).toString().trim();
			}			
			item.setProductName(productName);

			Vector<String[]> itemQty = getTwoDTableVector(i,getSaveFashion2DType(), errMsgContainer);
			// The first row whose 2D vector is missing or reports an error makes the whole result
			// null, and rows already built are dropped; callers treat null as "do not send".
			if(itemQty == null || errMsgContainer.length() > 0)
				return null;

			item.setTotalQty(itemQty);
			rtn.add(item);

		}
		return rtn;
	}
	
	/**
     * To get the data accorded with meeting the conditions for posting.
     * 
     * @param errMsgContainer Container for the erro message
     * @return The vector with data that will be posted.
     */
    public Vector<? extends DTItemObject> getPostDetailMesg(
			StringBuffer errMsgContainer) {
		Vector<DTItemObject> rtn = new Vector<DTItemObject>();

		OrderDataVector itemDataVector_ = getItemDataVector();
		if (itemDataVector_ == null)
			return rtn;

		// 产品货号
		int index_of_productNo = getItemColumnIndex(getNameProductNo());
		// 产品
		int index_of_productName = getItemColumnIndex(getNameProductName());

		int askPrice_ = getItemColumnIndex(getNameLabPrice());
		int bidPrice_ = getItemColumnIndex(getNamePriceSales());
		int itemback_ = getItemColumnIndex(getNameItemback());

		int index_of_unit = getItemColumnIndex(getNameUnit());

		for (int i = 0; i < itemDataVector_.size(); i++) {

			if (itemDataVector_.isRowBlank(i))
				continue;

			// 产品货号
			String product_no_ = getItemStringValueAt(i, index_of_productNo);
			if (GF.isBlank(product_no_))
				continue;

			ItemBean theItemBean_ = itemDataVector_.get(i);

			DTItemObject item = new DTItemObject(this);

			if (askPrice_ >= 0) {
				float askPrice = GF.parseFloat(theItemBean_
						.get(askPrice_));
				item.setAskPrice(askPrice);
			}

			if (bidPrice_ >= 0) {
				item.setBidPrice(GF.parseFloat(theItemBean_
						.get(bidPrice_)));
			}
			if (itemback_ >= 0)
				item.setItemBack(GF.encodeToStr(theItemBean_.get(itemback_)));

			String unit = null;
			if (index_of_unit >= 0) {
				unit = GF.encodeToStr(theItemBean_.get(index_of_unit));

				item.setUnit(unit);
			}

			item.setProductNo(product_no_);
			// Unlike getSaveDetailMesg, this assumes a product-name column and a non-null name in
			// every non-blank row.
			String productName = theItemBean_.get(index_of_productName)
					.toString().trim();
			item.setProductName(productName);

			Vector<String[]> itemQty = getTwoDTableVector(i,
					getNameTotalQty(), errMsgContainer);
			if (itemQty == null || errMsgContainer.length() > 0)
				return null;

			item.setTotalQty(itemQty);
			rtn.add(item);
		}

		return rtn;
	}

	 
    /**
     * Get post result quantity.
     * 
     * @param row_ Selected row in the table
     * @return quantity 
     */
	protected String getPostQty(int row_) {
		int overQtyCol_ = getItemColumnIndex(getNameQtyreceived());
		Object theValue_ = getItemValueAt(row_, overQtyCol_);
		if(theValue_ == null) return "";
		
		return theValue_.toString();
	}
	
	/**
	 * Add an fashion item.
	 * 
	 * @param v_ The vector of adding number
	 * @param row_ Selected row in the table
	 */
	protected void setOrderItemElement(Vector<DTItemObject> v_, int row_) {
		
		 // 产品货号
		int index_of_productNo = getItemColumnIndex(getNameProductNo());
	
		int askPrice_ = getItemColumnIndex(getNameLabPrice());
		int bidPrice_ = getItemColumnIndex(getNamePriceSales());
		int itemback_ = getItemColumnIndex(getNameItemback());
		OrderDataVector itemDataVector_  = getItemDataVector();
		ItemBean theItemBean_ = itemDataVector_.get(row_);
		
				
		DTItemObject item = new DTItemObject(this);
		
		item.setAskPrice(((Amount)theItemBean_.get(askPrice_)).floatValue());
		item.setBidPrice(((Amount)theItemBean_.get(bidPrice_)).floatValue());		
		item.setItemBack(GF.encodeToStr(theItemBean_.get(itemback_)));
		
		item.setProductNo(theItemBean_.get(index_of_productNo).toString());

		 // 产品
		int index_of_productName = getItemColumnIndex(getNameProductName());
		item.setProductName(theItemBean_.get(index_of_productName).toString());

		v_.add(item);
	}

	/**
	 * This method is to get table string vector of selected row's quantity list. The first element is title.
	 * 
	 * @param rowSelected_ Selected row in the table
	 * @param type_ Quantity type
	 * @param errMsg Error message
	 * @return the table string vector 
	 */
	public Vector<String[]> getTwoDTableVector(int rowSelected_, String type_,
			 StringBuffer errMsg) {
		ProductKey<?> theProductKey_ = getProductIDByModelIndex(rowSelected_);

		Fashion2DTableManager the2DManager_ = get2DTableManager(theProductKey_);

		Vector<String[]> rtn =  the2DManager_.getTwoDTableVector(type_);
		return rtn;
	}

	/**
	 * This method is to get the Element type of 2D table.
	 * 
	 * @param rowSelected_ Selected row in the table
	 * @param type_ Quantity type
	 * @param ElementName Name of 2D table Element
	 * @return Element
	 */
	public Element getTwoDTableElement(int rowSelected_, String type_,	String ElementName) {
		ProductKey<?> theProductID_ = getProductIDByModelIndex(rowSelected_);
		ProductBean theProduct_ = ProductBean.findProductBeanByKey(theProductID_);

		Fashion2DTableManager the2DManager_ = get2DTableManager(theProductID_);
		Fashion2DData the2DData_ = the2DManager_.makeAndGet(type_);

		theProduct_.getColors();
		theProduct_.getSizes();
		
		Element  twoDTab = new Element(ElementName);
		
		 Set<Fashion2DData.FshCodeStruct> code_ids_ = the2DData_.getFshCodeStructs();
		 Iterator<Fashion2DData.FshCodeStruct> ite_ = code_ids_.iterator();
		 int tenant_id = SBTCtapi.getTenant_id();
		 while(ite_.hasNext()){
			 Fashion2DData.FshCodeStruct fshCodeStruct_ = ite_.next();
			 float qty_ = the2DData_.getQty(fshCodeStruct_);
			 ColorString theColor_ = ColorString.valueOf(tenant_id, fshCodeStruct_.color_id);
			 SizeString theSize_ = SizeString.valueOf(tenant_id, fshCodeStruct_.size_id);
			 
			 // Zero-quantity cells are left out, so the element lists only colour and size pairs
			 // that have stock movement.
			 if(Amount.isZero(qty_)) continue;
			 
			 Element twoDCell = new Element("color_size_qty");
			 
			 Element clrE_ = new Element("color");
			 clrE_.setText(Long.toString(theColor_.getCodeid().longValue()));			
			 
			 Element sizeE_ = new Element("size");
			 sizeE_.setText(Long.toString(theSize_.getCodeid().longValue()));
			 
			 Element qtyE_ = new Element("qty");
			 qtyE_.setText(Float.toString(qty_));
			 
			
			 twoDCell.addContent(clrE_);
			 twoDCell.addContent(sizeE_);
			 twoDCell.addContent(qtyE_);
			 
			 twoDTab.addContent(twoDCell);		 
		 } 
     	 
		return twoDTab;
	}

	/**
	 * This method is to get the number of products.
	 */
	public String getNumberOfProducts() {
		return productNumber;
	}
	
	/**
	 * This method is to set the number of products.
	 */
	public void setNumberOfProducts(String value) {
		productNumber = value;
	}

	/**
	 * According to the order fashion status, set the fashion order finished or save successed.
	 * 
	 * @param process_status_ Processing state 
	 */
	protected void setOrderFashionStatus(int process_status_){
		// Status 3 marks the order finished; any other status counts as saved, except during a
		// post, where the post path sets the state itself.
		if(process_status_ == 3){
			setHasFinished();
			
		}else{
			if(getIsBeingPosting() == false){
				setSucceedSaving();
			}
		}
	}
	
	
	/**
	 * This method is to fill the needed data for populate's order information.
	 * @param serverObject_ the transport order from the server
	 */
	@Override
	public void populateOrderInfo(DTOrder serverObject_) {

		if (serverObject_ == null)
			return;
		
		Map<String, Serializable> orderHeadMap_ = serverObject_.getOrderHead();
		// A server object without a header map is ignored entirely, including its 2D data.
		if(orderHeadMap_ == null) return;
		
		
		super.populateOrderInfo(serverObject_);

		populate2DDataByDTBatchOrder(serverObject_);
		
		int process_status_ = serverObject_.getProcessStatus();
		
		setOrderFashionStatus(process_status_);
		// A missing "productNumber" entry leaves productNumber null, not the empty default.
		productNumber = (String)orderHeadMap_.get("productNumber");
    	
	}
	
	/** 
	 * This method is used to populate the current order.
	 * Filling item table.
	 * 
	 * @param theDTOrder_ the transport order, or null to read it from the server
	 * @return the server result if the order was read from the server, otherwise null.
	 */
	public CSTObject readFromServer(DTOrder theDTOrder_) {
		
		CSTObject rtn;
		
		// Once both head and detail are populated, the method does nothing and returns null;
		// callers force a reload by clearing the detail flag first, as the no-argument overload
		// does.
		if(getOrderDetailPopulataedStatus() && getOrderHeadPopulatedStatus()){
			rtn = null;
		}else{

			if (theDTOrder_ == null) {
				// A negative key has no server copy, so theDTOrder_ stays null and the 2D
				// population below is skipped.
				if (getKey().getValue() < 0)
					rtn = null;
				else {
					rtn = getDTBatchOrderFromServer(getKey().toString());
					theDTOrder_ = (DTOrder) rtn.getReturnObject();
				}

			}else{
				rtn = null;
			}

			setServerObject(theDTOrder_);
			// 2D部分需要在Order刚出来时，得到。
			populate2DData(theDTOrder_);
			if (theDTOrder_ != null) {
				populate2DDataByDTBatchOrder(theDTOrder_);
			}
			
			setOrderHeadPopulatedStatus(true);

			setOrderDetailPopulataedStatus(true);

			resetOrderStatus();
		}


		return rtn;
	}

	/**
	 * This method is used to read data from the whole server. 
	 */
	@Override
	protected CSTObject readFromServer() {
		if (getKey().getValue() < 0) {
			return null;
		}
		
		// The detail flag is cleared so the guard in readFromServer(DTOrder) lets the reload
		// through.
		setOrderDetailPopulataedStatus(false);
		
		CSTObject rtn = readFromServer(null);
		return rtn;
	}
	
	/**
	 * This method is used to populate the item data from the transport order.
	 * 
	 * @param order The data transport order
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void populateItemData(DTOrder order){
		// The flag is set before the empty check, so an order without 2D items still counts as
		// populated.
		setOrderDetailPopulataedStatus(true);
		
		List<DTItem> vec_ = order.get2DItems();
			
		if( vec_ == null || vec_.isEmpty())
			return;
		
		int item_id_ = getItemColumnIndex(getNameItemNO());
		int productID_ = getItemColumnIndex(getNameProductID());
		int productNo_ = getItemColumnIndex(getNameProductNo());
	
		int productName_ = getItemColumnIndex(getNameProductName());
		int unit_ = getItemColumnIndex(getNameUnit());
		int total_qty_ = getItemColumnIndex(getNameTotalQty());
		int askPrice_ = getItemColumnIndex(getNameLabPrice());
		int discount_ = getItemColumnIndex(getNameDiscount());
		int bidPrice_ = getItemColumnIndex(getNamePriceSales());
		int money_ = getItemColumnIndex(getNameTotalAmount());
		int receive_qty_ = getItemColumnIndex(getNameQtyreceived());
		int inventory_qty_ = getItemColumnIndex(getNameQtyInventory());
		int itemback_ = getItemColumnIndex(getNameItemback());



		OrderDataVector itemDataVector_  = getItemDataVector();
		// The vector is cleared and one blank bean is added per transport item before filling, so
		// the row index k matches the transport item index.
		itemDataVector_.clear();
		
		for(int i = 0; i < vec_.size(); i ++){
			itemDataVector_.addNewItemBean(getColumnCount());
		}

		for(int k = 0; k < vec_.size(); k ++){
			DTItem item_ = vec_.get(k);
			
			Key itemID = new Key(item_.getID());
			
			Integer tproduct_id  = item_.getProductID();
			Amount titem_ask = item_.getItemAsk();
			Amount titem_bid = item_.getItemBid();

			
			float total_qty = item_.getItemQty();
			String productNo = item_.getProductNo();
			String productName = item_.getProductName();

			int unit_id = item_.getUnit();
			@SuppressWarnings("rawtypes")
			SBTCodeBeanKey codeKey_ = ((SBTCodeBeanKey)SelectConfig.getFashionCodeMap(121).getValue(Long.valueOf(unit_id)));
			String unit;
			if(codeKey_ != null){
				unit = codeKey_.getDisplay(); 
			}else{
				unit = "";
			}
			
			String itemback = item_.getItemBack();
			
		
			float postQty = item_.getPostQty();
			
			JxcProductKey prd_key_ = ProductJxc.getDUMMY().makeNewKey((long) tproduct_id.intValue());

			populateItemData2DTableManager(item_, prd_key_);
			
			int inventory_user_id_ = getInventoryUserID();
			
			// A negative inventory user means none is set on the order, and the logged-in company
			// is used instead.
			if(inventory_user_id_ < 0){
				inventory_user_id_ = SBTCtapi.getLoginCompanyUserID();
			}
			InvKey theInvKey_ = new InvKey(prd_key_, new DyUsersKey(inventory_user_id_));

			ItemBean theNewItemBean_ = itemDataVector_.get(k);
			
			theNewItemBean_.setElementAt(itemID, item_id_);
			theNewItemBean_.setElementAt(prd_key_, productID_);
			theNewItemBean_.setElementAt(productNo, productNo_);
			theNewItemBean_.setElementAt(productName, productName_);
			theNewItemBean_.setElementAt(unit, unit_);
			theNewItemBean_.setElementAt(new Qty(total_qty), total_qty_);
			theNewItemBean_.setElementAt(titem_ask, askPrice_);
			
			// Discount is sale price divided by list price; for example 80 over 100 gives 0.8. A
			// zero list price is left to Amount.divided to handle.
			SBTDouble off_ = titem_bid.divided(titem_ask);
			theNewItemBean_.setElementAt(off_, discount_);

			theNewItemBean_.setElementAt(titem_bid, bidPrice_);

			// The stored amount is the sale price times the total quantity; for example 80 × 3
			// gives 240.
			Amount subtotal_ = titem_bid.times(total_qty);
			theNewItemBean_.setElementAt(subtotal_, money_);
			
			theNewItemBean_.setElementAt(new Qty(postQty), receive_qty_);
			
			theNewItemBean_.setElementAt(theInvKey_, inventory_qty_);
			
			theNewItemBean_.setElementAt(itemback, itemback_);

			setWholesalesPrice(theNewItemBean_, item_);
		}

		setItemDataVector(itemDataVector_);
	}
	
	/**
	 * This method is used to set the wholesales price of selected row. 
	 * 
	 * @param theNewItemBean_ Certain item of this order
	 * @param item_ The new read data transport object
	 */
	protected void setWholesalesPrice(ItemBean theNewItemBean_, DTItem item_) {
		int wholeSalePriceIndex_ = getItemColumnIndex(getWholeSalePrice());
		Amount wholeSalesPrice = item_.getItemWholeSalesPrice();
		theNewItemBean_.setElementAt(wholeSalesPrice , wholeSalePriceIndex_);
	}
	
	/**
	 * This method is used to fill the products' 2D data to the 2D table managers.
	 * 
	 * @param item_ the transport item holding the 2D data
	 * @param productKey the key of the item's product
	 */
	protected void populateItemData2DTableManager(DTItem item_, ProductKey<?> productKey){
		Fashion2DTableManager the2DManager_ = get2DTableManager(productKey);
	
		Fashion2DData f2dReceivedData_ = the2DManager_.makeAndGet(getNameQtyreceived());
		f2dReceivedData_.setData(item_.getData_received());
		
		Fashion2DData  f2dTotalData_ = the2DManager_.makeAndGet(getNameQtytotal());
		f2dTotalData_.setData(item_.getData_total());
	}
	
	/**
	 * This method is used to generate a new class containing information of color and size.
	 */
	public Fashion2DData.FshCodeStruct makeFshCodeStruct(ColorString colorString_, SizeString sizeString_){
		return new Fashion2DData.FshCodeStruct(colorString_.getCodeid(), sizeString_.getCodeid());
	}
	
	/**
	 * This method is to get the Fashion2DTableManager of the given product, creating it if needed.
	 */
	public final Fashion2DTableManager get2DTableManager(
			ProductKey<?> product_Key_) {

		ItemBean itemBean_ = getItemBean(product_Key_);
		if(itemBean_ instanceof FashionItemBean){
			FashionItemBean fashionItemBean_ = (FashionItemBean)itemBean_;
			
			Fashion2DTableManager theManager_ = fashionItemBean_.getFashion2DManager();
			if (theManager_ == null) {
				// Double-checked creation: the manager is re-read under the item bean's lock so
				// two threads that both saw null do not each install a separate manager for the
				// same row.
				synchronized(fashionItemBean_){
					theManager_ = fashionItemBean_.getFashion2DManager();
					if (theManager_ == null) {
						theManager_ = getNewTableManagerInstance(product_Key_);
						fashionItemBean_.setFashion2DManager(theManager_);
					}
				}
			} else {
				// An existing manager is re-pointed at the given product key, so a row whose
				// product was changed reuses its manager under the new key.
				theManager_.setProductKey(product_Key_);
			}
		
			// Every call re-stamps the manager with this order's current key, which keeps it in
			// step after the key changes on save or clone.
			theManager_.setOrderKey(getKey());
			
			// Handing out a manager also puts this order in the cache if it is not already there,
			// so a lookup by order key can reach the same managers.
			if(!isObjInCacheByKey(getKey())){
				addToCache();
			}

			return theManager_;
		}
		
		// Rows whose bean is not a FashionItemBean have no 2D manager; callers that dereference
		// the result without a check assume fashion rows.
		return null;
	}

	/**
	 * This method is to create a new TableManager instance, including current product and its key.
	 */
	public Fashion2DTableManager getNewTableManagerInstance(ProductKey<?> product_key_) {
		return new Fashion2DTableManager(getKey(), product_key_);
	}

	
	public void processOrderChangeEvents(boolean toSetHeaderData){
		OrderChangedEvent oe_ = new OrderChangedEvent(this);
		oe_.setToSetHeadData(toSetHeaderData);
		triggerValueChangedEvent(oe_);
	}
	
	public static void main(String[] argc){
		Class<?> baseClass = Number.class;
		boolean rtn_ = baseClass.isAssignableFrom(Integer.class);
		System.out.println("rtn_=" + rtn_);
	}

	/**
	 * Clean all cache for current order.
	 */
	public static void cleanAll2DTablesFromAllOrders() {
		 OrderFashion.getORDER_BEAN_DUMMY().cleanAllMyCache();
	}
	
	/**
	 * This method is used to get the ArrayList of page header attribute names.
	 */
	protected ArrayList<String> getHeaderAttributeNames() {
		OrderColumnIdentifier theColumnTitle = getOrderColumnIdentifier();
		int size = theColumnTitle.size();
		ArrayList<String> rtn = new ArrayList<String>(size);
		
		for (int i = 0; i < size; i++) {
			rtn.add(theColumnTitle.getColumnTitles().get(i));
		}
		return rtn;
	}
	
	/**
	 * This method is used to judge whether it is NOT order status or not, put differently, 订单状态 is not included in the table column.
	 */
	protected boolean isNotOrderStatus(String attribute_name) {
        return !attribute_name.equals("单据状态");
    }
	
    /**
     * This method is used to get the data populated in the top panel of an order.
     * 
     * @param obj_ Data transport object of the order
     */
	protected void populateHeadDataFromProperty(DTOrderHead obj_) {
		ArrayList<String> attributeNames = getHeaderAttributeNames();
		DyDataInfo theInfo = getRowDataVector();

		// :TODO need to map the propety to propery of good information provider. 

		HashMap<Object, Object> inputData = new HashMap<Object, Object>(theInfo
				.size() - 2);

        for (int i = 0; i < theInfo.size(); i++) {


            // Attribute names and row values are matched by index, so the header titles must be in
            // the same order as the row data and at least as many.
            String attribute_name = attributeNames.get(i);

            if (isNotOrderStatus(attribute_name) && !attribute_name.equals("操作") && !attribute_name.equals("选择")) {

                Object atrribute_value = theInfo.get(i);
                if(atrribute_value instanceof ColortableData){
                	atrribute_value = ((ColortableData)atrribute_value).getValue();
                }
                
                if(atrribute_value instanceof KeyAccessed.KeyAccessedInterface){
                	atrribute_value = ((KeyAccessed.KeyAccessedInterface)atrribute_value).getKeyValue();
                	if(atrribute_value instanceof Integer){
                		Integer ivalue_ = (Integer)atrribute_value;
                		// An integer key of -1 or Integer.MIN_VALUE means nothing is selected, and
                		// the attribute is left out.
                		if(ivalue_ == -1 || ivalue_ == Integer.MIN_VALUE) continue;
                	}else{
                		if(GF.isBlank(atrribute_value)) continue;
                	}
                }
                inputData.put(attribute_name, atrribute_value);

            }
		}

		GF.addAttributesToElement(inputData, obj_.getOrderElement());
		obj_.addOrderHeadAttribute("LoginUserID", String.valueOf(SBTCtapi.getLoginUserID()));
		obj_.addOrderHeadAttribute("制单人", String.valueOf(SBTCtapi.getLoginUserID()));
		obj_.addOrderHeadAttribute("companyID", String.valueOf(SBTCtapi.getLoginCompanyUserID()));

		String occurTime_ = GF.encodeToStr(getOrderHeaderProperty("timeCreatedExact"));
		// A creation time that is blank or falls on today is replaced with the current timestamp;
		// earlier dates are kept.
		if(GF.isBlank(occurTime_) ||
				GF.isToday(GF.convertStringToDate2Secs(occurTime_))){
			occurTime_ = GF.NOW.getTimestampString();
		}
		obj_.addOrderHeadAttribute("timeCreatedExact", occurTime_);
	}
	
	 /** 
	 * This method is to populate the data from XML, which has the constant attribute value in the XML.
	 *
	 * @param obj_ Data transport object of the order head
	 */
	protected final void populateHeadDataFromXML(DTOrderHead obj_) {
		addOrderHeadAttribute(obj_, "是否快速操作");

		addOrderHeadAttribute(obj_, "币别");

		addOrderHeadAttribute(obj_, "税率");

		addOrderHeadAttribute(obj_, "是否含税");
	}
	/**
	 * This method is used to get the order top panel's header data.
	 * 
	 * @return Data transport object vector
	 */
	@Override
	public final DTOrderHead getHeadData() {

		DTOrderHead obj_ = new DTOrderHead(new Element("root"));

		populateHeadDataFromProperty(obj_);
		populateHeadDataFromXML(obj_);

		// The head is copied for delivery only after both the property and the fixed attributes
		// are in place, so the copy holds all of them.
		obj_.copyHeadForDelivery();

		return obj_;
	}

	public void resetItemPrintData(){
	    itemPrintData=null;
	}
	
	/**
	 * This method is to get the item print data about fashion product.
	 */
	@Override
	public synchronized OrderDataVector getItemPrintData()
	{
	    // The print data is built once and cached; resetItemPrintData must be called after edits,
	    // or stale rows get printed.
	    if(itemPrintData == null){
	        OrderDataVector data_ = getItemDataVector();

            itemPrintData = makeNewItemDataVector(getInitialBlankItemNumber());
            Vector<String> origin_col_iden_ = getItemColumnIdentifiers();
            
            SBTVector<String> new_col_iden_ = new SBTVector<>();
            for(int i = 0; i < origin_col_iden_.size(); i ++){
                new_col_iden_.add(origin_col_iden_.get(i));
            }

            // The original colour and size columns are renamed with "_SET" and fresh "颜色" and "尺寸"
            // columns are appended, to hold the per-row colour title and size set that each print
            // row adds at the end.
            int index_color_orginal_ = new_col_iden_.indexOf("颜色");
            if(index_color_orginal_ >= 0) new_col_iden_.setElementAt("颜色_SET", index_color_orginal_);
            int index_size_orginal_  = new_col_iden_.indexOf("尺寸");
            if(index_size_orginal_ >= 0) new_col_iden_.setElementAt("尺寸_SET", index_size_orginal_);
            
            new_col_iden_.add("颜色");
            new_col_iden_.add("尺寸");

            itemPrintData.setColumnIdentifiers(new_col_iden_);
            for(int row_ = 0; row_ < data_.size(); row_ ++){
                
                ArrayList<ItemBean> twoDDataRows_ = getItemBeanFromFashion2DData(row_);
                
                for(int i = 0; i < twoDDataRows_.size(); i ++){
                    ItemBean theNewItemBean_ = twoDDataRows_.get(i);
                    itemPrintData.add(theNewItemBean_);
                }
                
            }
	    }
	    return itemPrintData;
	}

	/**
	 * This method is to get ItemBean from Fashion2DData.
	 * 
	 * @param item_row_index_ the row of the order item
	 * @return ArrayList of ItemBean
	 * @see #getItemPrintData()
	 */
	private ArrayList<ItemBean> getItemBeanFromFashion2DData(int item_row_index_){
	    ArrayList<ItemBean> rtn_ = new ArrayList<>();

	    ProductKey<?> thePrdKey_ = getProductIDByModelIndex(item_row_index_);
	    if(thePrdKey_ != null){

	        ProductBean theProduct_ = (ProductBean)thePrdKey_.getDyData();
	        
	        ProductSizeSet allSizes_ = theProduct_.getSizes();
	        
	        Fashion2DData f2dData_ = getFashion2DData(getNameTotalQty(), item_row_index_);
	        Fashion2DTableManager f2dTblMng_ = get2DTableManager(thePrdKey_);

	        Fashion2DTableDataVector the2DTotalQty_ = f2dTblMng_.makeAndPopulateFashion2DData(f2dData_, theProduct_);

	        ItemBean theOldItemBean_ = getItemBean(item_row_index_);


	        int fashion2d_qty_index_ = getItemColumnIndex(getNameQtyreceived());
	        int qty_index_ = getItemColumnIndex(getNameTotalQty());
	        int anount_index_ = getItemColumnIndex(getNameTotalAmount());
	        int price_index_ = getItemColumnIndex(getNamePriceSales());
	        // The last row of the 2D vector is skipped, and only rows with a non-zero cell become
	        // print rows.
	        for(int row_ = 0; row_ < (the2DTotalQty_.size() - 1); row_ ++){
	            Fashion2DRowData theRow_ = the2DTotalQty_.get(row_);

	            if(theRow_.hasNonZeroData()){

	                ItemBean theNewItemBean_ = theOldItemBean_.clone();
	                rtn_.add(theNewItemBean_);

	                theNewItemBean_.setElementAt(theRow_, fashion2d_qty_index_);
	                theNewItemBean_.add(theRow_.getRowTitle());
	                theNewItemBean_.add(allSizes_);
	                // The last cell of a 2D row is read as that colour's total quantity; the
	                // amount is price times that total, for example 3 × 50 gives 150.
	                Qty row_qty = (Qty)theRow_.get(theRow_.size() - 1);
	                theNewItemBean_.setElementAt(row_qty, qty_index_);

	                float price = GF.parseFloat(theNewItemBean_.get(price_index_));
	                theNewItemBean_.setElementAt(new Amount(price * row_qty.floatValue()), anount_index_);
	            }

	        }
	    }

	    return rtn_;
	}
	
	/**
     * This method is used to copy the designated kind of order through CopyType. All the original quantities in the tables are set into blanks, 
     * so that the copied orders can be filled use the same template.
     */
    public OrderFashion copyWithoutQty() {
        OrderFashion newOrderFashion_ = (OrderFashion) this.clone();
        newOrderFashion_.clearTable();
        return newOrderFashion_;
    }
    
    /**
     * This method is used to copy the designated kind of order through CopyType. All the original quantities in the tables are set into negative numbers, 
     * so that the order can be reverse.
     */
    public OrderFashion copyWithNegativeQty() {
        OrderFashion newOrderFashion_ = (OrderFashion) this.clone();
        newOrderFashion_.setDetailQty(this, true);
        setTheQtyAmount(newOrderFashion_);
        return newOrderFashion_;
    }

    /**
     * This method is used to copy the designated kind of order through CopyType. This method copy the whole table.
     */
    public OrderFashion copyWithSameQty() {
        OrderFashion newOrderFashion_ = (OrderFashion) this.clone();
        newOrderFashion_.setDetailQty(this, false);
        return newOrderFashion_;
    }
    

    /**
     * Write the recalculated total quantity and total amount of the given order into its header properties.
     */
    private void setTheQtyAmount(OrderFashion order_){
        OrderColumnIdentifier oci = getOrderColumnIdentifier();
        String total_amount_title_ = oci.getTotalAmountTitle();
        String total_qty_title_ = oci.getTotalQtyTitle();
        
        
        float newTotalQty_ = order_.getTotalQty();
        order_.setPropertyValue(total_qty_title_, new UIAmountValue(new Qty(newTotalQty_)));
        
        float newTotalAmount_ = order_.getTotalAmount();
        order_.setPropertyValue(total_amount_title_, new UIAmountValue(new Amount(newTotalAmount_)));
    }


	/**
	 * This method is to get a clone instance cloned from the instance.
	 */
	@Override
	public OrderBean clone() {
		OrderFashion rtn = (OrderFashion) super.clone();
		// A clone shares its 2D managers' order key with the source until they are re-pointed at
		// the clone's key here.
		rtn.resetOrderKeyForFashion2DManager(rtn.getKey());
		
		return rtn;
	}


	/**
	 * This method is used to reset the order key.
	 */
	private void resetOrderKeyForFashion2DManager(OrderKey theKey){
	     OrderDataVector itemDataVector_  = getItemDataVector();
         //需要重新设置一下，因为2DManager中的orderkey需要重置一下。

         for(int i = 0; i < itemDataVector_.size(); i ++){
             ItemBean theItemBean_ = itemDataVector_.get(i);
             
             if(theItemBean_ instanceof FashionItemBean){
                 
                 Fashion2DTableManager manager_ = ((FashionItemBean)theItemBean_).getFashion2DManager();
                 if(manager_ != null) manager_.setOrderKey(theKey);
             }
         }	
	}

	/**
	 * To set the detailed quantity, copy the total quantity and amount of the original order; 
	 * if reverse is set, they are negated.
	 * 
	 * @param oldOrder_ Original fashion order
	 * @param reverse Whether the quantities are negated
	 */
    public void setDetailQty(OrderFashion oldOrder_,
			 boolean reverse) {

		OrderDataVector itemDataVector_ = getItemDataVector();
		OrderDataVector oldDtaVector_ = oldOrder_.getItemDataVector();

		String totalQtyName_ = getNameQtytotal();
		
		for (int i = 0; i < itemDataVector_.size(); i++) {

			//需要检查一下是否有数据。有时保存的数据是没有明细的。
			ProductKey<?> productKey = getProductIDByModelIndex(i);
			// Rows without a product are skipped; the clone and the source are expected to have
			// the same row count, because rows are matched by index.
			if (productKey == null)
				continue;
			
			FashionItemBean theItemBean_ = (FashionItemBean) itemDataVector_
					.get(i);
			FashionItemBean oldItemBean_ = (FashionItemBean) oldDtaVector_
					.get(i);

			if(theItemBean_.getFashion2DManager() == null ){
				theItemBean_.setFashion2DManager(getNewTableManagerInstance(productKey) );
			}

			Key original_key = theItemBean_.getKey();
			// Each copied row gets a fresh item key so the server stores it as a new row, keeping
			// the original's empty-row flag.
			Key newItemBeanKey = new Key(Key.getNextKey());
			newItemBeanKey.setTableRowEmpty(original_key.isTableRowEmpty());
			
			theItemBean_.setElementAt(newItemBeanKey, getItemColumnIndex(getNameItemNO()));

			Amount oldTotalAmount = (Amount) oldItemBean_
					.get(getItemColumnIndex(getNameTotalAmount()));
			if (oldTotalAmount == null)
				oldTotalAmount = new Amount(0f);

			float oldTotalValue = oldTotalAmount.floatValue();

			Qty oldTotalQty = (Qty) oldItemBean_
					.get(getItemColumnIndex(getNameTotalQty()));
			
			if (oldTotalQty == null)
				oldTotalQty = new Qty(0f);

			Fashion2DData total = theItemBean_.getFashion2DData(totalQtyName_);

			float oldTotalQtyValue = oldTotalQty.floatValue();
			if (reverse) {
				oldTotalValue = -oldTotalValue;
				oldTotalQtyValue = -oldTotalQtyValue;
				
				// Reversing negates the row totals and the 2D totals together, so the reversed
				// order stays consistent; for example 5 and 100 become -5 and -100.
				total.reverse();
			}

			Amount newTotalAmout = new Amount(oldTotalValue);
			theItemBean_.setElementAt(newTotalAmout,
					getItemColumnIndex(getNameTotalAmount()));

			Qty newTotalQty = new Qty(oldTotalQtyValue);
			theItemBean_.setElementAt(newTotalQty,
					getItemColumnIndex(getNameTotalQty()));
			
			//设置Qty
			resetFashion2DFieldAfterCopy(theItemBean_, getNameQtyreceived());//已过帐数量
			resetFashion2DFieldAfterCopy(theItemBean_, getNameQtyRealRecv()); //实收数量
			resetFashion2DFieldAfterCopy(theItemBean_, getNameQtyremained()); //剩余数量
			resetFashion2DFieldAfterCopy(theItemBean_, getNameQtyDelivery());//已转单
		
		}
	}
	
	/**
	 * During the data processing, certain special name will set value separately
	 * 
	 * @param theItemBean_ Selected line's content of data
	 * @param field_name_ field name
	 */
	private void resetFashion2DFieldAfterCopy(FashionItemBean theItemBean_, String field_name_){
		// The field named "数量" is never zeroed; every other quantity field named here is reset to
		// 0 on the copy.
		if(!"数量".equals(field_name_)){ //数量是个特例，需要保留;
			int index_ = getItemColumnIndex(field_name_);
			theItemBean_.setElementAt(new Qty(0.0f), index_);
		}
	}

	/**
	 * Clean all the data in the table.
	 */
	public void clearTable() {
		OrderDataVector itemDataVector_ = getItemDataVector();

		for (int i = 0; i < itemDataVector_.size(); i++) {
			ItemBean theItemBean_ = itemDataVector_.get(i);
			// Item number "-1" and the amount "0" are written as strings, unlike the Qty objects
			// used for the quantity columns.
			theItemBean_.setElementAt("-1", getItemColumnIndex(getNameItemNO()));
			 theItemBean_.setElementAt("0", getItemColumnIndex(getNameTotalAmount()));
			 theItemBean_.setElementAt(new Qty(0.0f), getItemColumnIndex(getNameTotalQty()));
			 //已过帐数量
				theItemBean_.setElementAt(new Qty(0.0f), getItemColumnIndex(getNameQtyreceived())); 
				//实收数量
				theItemBean_.setElementAt(new Qty(0.0f), getItemColumnIndex(getNameQtyRealRecv()));
				//剩余数量
				theItemBean_.setElementAt(new Qty(0.0f), getItemColumnIndex(getNameQtyremained()));
				//已转单数量
				theItemBean_.setElementAt(new Qty(0.0f), getItemColumnIndex(getNameQtyDelivery()));

		}
	}

	/**
	 * This method is used to check if my product is in cache.
	 */
	public static boolean isMyProductsInCache(Key key_) {
		boolean status_ = OrderFashion.getORDER_BEAN_DUMMY()
				.isObjInCacheByKey(key_);
		if (!status_)
			return false;
		return true;
	}
	
	/**
	 * @param initializeCapacity the initial Capacity for the data vector
	 * @return a new data vector with already set column identifiers.
	 */
	@Override
	protected OrderDataVector makeNewItemDataVector(int initializeCapacity){
		OrderDataVector rtn_ = new FashionOrderDataVector( initializeCapacity);
		rtn_.setColumnIdentifiers(getItemColumnIdentifiers());
		return rtn_;
	}
	
	/**
	 * This method is used to delete the inventory bean so that invenotry bean will be refetched right away when needed. 
	 */
	@Override
	protected void refreshProductInventoryBean(){
		OrderDataVector itemDataVector_ = getItemDataVector();
		if(itemDataVector_ != null){

			for(int i = 0; i < itemDataVector_.size(); i ++){
				
				ItemBean theItemBean_ = itemDataVector_.get(i);
				
				ProductKey<?> product_key_ = (ProductKey<?>)theItemBean_.get(getProductIDColumnIndex());
				// The loop stops at the first row without a product instead of skipping it, so
				// later rows keep their cached inventory.
				if(product_key_ == null) return;
				
				ProductJxc theProduct_ = (ProductJxc) ProductBean.findProductBeanByKey(product_key_);
				if(theProduct_ != null){
					InventoryFashionBean theInvBean_ = theProduct_.getInventoryBean(String.valueOf(getInventoryUserID()));
					if(theInvBean_ != null){
						theInvBean_.removeFromCache();
						theInvBean_.deleteFileCache();
					}
				}
			}
		}
	}
	
	public OrderLayout getOrderLayout() {
		return orderLayout;
	}

	public void setOrderLayout(OrderLayout orderLayout) {
		this.orderLayout = orderLayout;
	}
	
    /**
     * This method is used to get the 2D data of the given type for a row.
     */
	public Fashion2DData getFashion2DData(String type_, int row_) {
		FashionItemBean theBean_ = (FashionItemBean)getItemBean(row_);
		return theBean_.getFashion2DData(type_);
	}
	
	/**
	 * This method is used to return special sections according to different
	 * order types.
	 */
	@Override
	public String getOrderActionTypeString() {
		promptOverWrite("getOrderActionTypeString()");
		return null;
	}
	
    /**
     * This method is used to create the item data from a map of products to quantities. 
     */
    public void createItemDataByPrdMap(HashMap<JxcProductKey,Integer> prd_qty_Map){
        int productID_ = getItemColumnIndex(getNameProductID());
        int productNo_ = getItemColumnIndex(getNameProductNo());
    
        int productName_ = getItemColumnIndex(getNameProductName());
        int unit_ = getItemColumnIndex(getNameUnit());
        int total_qty_ = getItemColumnIndex(getNameTotalQty());
        int askPrice_ = getItemColumnIndex(getNameLabPrice());
        int discount_ = getItemColumnIndex(getNameDiscount());
        int bidPrice_ = getItemColumnIndex(getNamePriceSales());
        int money_ = getItemColumnIndex(getNameTotalAmount());
        int inventory_qty_ = getItemColumnIndex(getNameQtyInventory());
        int itemback_ = getItemColumnIndex(getNameItemback());



        int itemSize = getItemColumnIdentifiers().size();
        OrderDataVector itemDataVector_  = getItemDataVector();
        itemDataVector_.clear();
        
        Set<JxcProductKey> set = prd_qty_Map.keySet();
        Iterator<JxcProductKey> it = set.iterator();
        while(it.hasNext()){
            JxcProductKey prdKey = it.next();
            
            ProductBean product = prdKey.getDyData();
            Integer tproduct_id  = Integer.valueOf(prdKey.toString());
            Amount titem_ask = new Amount(product.getAskPrice());
            Amount titem_bid = new Amount(product.getCostPrice());
            
            // Integer quantities from the map become floats; with a HashMap, row order follows the
            // map's iteration order, not insertion order.
            float total_qty = prd_qty_Map.get(prdKey).intValue();
            String productNo = product.getProductNo();
            String productName = product.getProductName();

            @SuppressWarnings("rawtypes")
            StringAccessedInterface unitStr = product.getProductUnit();
            String unit = "";
            if(unitStr != null){
                unit = unitStr.getDisplay();
            }
            
            String itemback = product.getComment();

            JxcProductKey prd_key_ = ProductJxc.getDUMMY().makeNewKey((long) tproduct_id.intValue());

            int inventory_user_id_ = getInventoryUserID();
            
            if(inventory_user_id_ < 0){
                inventory_user_id_ = SBTCtapi.getLoginCompanyUserID();
            }
            InvKey theInvKey_ = new InvKey(prd_key_, new DyUsersKey(inventory_user_id_));
            // The inventory bean itself goes in the inventory column here, whereas
            // populateItemData stores an InvKey.
            InventoryBean theInvBean_ = InventoryBean.getDUMMY().findObject(theInvKey_);

            ItemBean theNewItemBean_ = itemDataVector_.makeNewItemBean(itemSize);
            
            theNewItemBean_.setElementAt(prd_key_, productID_);
            theNewItemBean_.setElementAt(productNo, productNo_);
            theNewItemBean_.setElementAt(productName, productName_);
            theNewItemBean_.setElementAt(unit, unit_);
            theNewItemBean_.setElementAt(new Qty(total_qty), total_qty_);
            theNewItemBean_.setElementAt(titem_ask, askPrice_);
            
            SBTDouble off_ = titem_bid.divided(titem_ask);
            theNewItemBean_.setElementAt(off_, discount_);

            theNewItemBean_.setElementAt(titem_bid, bidPrice_);

            Amount subtotal_ = titem_bid.times(total_qty);
            theNewItemBean_.setElementAt(subtotal_, money_);
            
            theNewItemBean_.setElementAt(theInvBean_, inventory_qty_);
            
            theNewItemBean_.setElementAt(itemback, itemback_);    
            
            Key theKey = theNewItemBean_.getKey();
            // Rows created here are marked as non-empty so that blank-row checks count them as
            // detail.
            theKey.setTableRowEmpty(false);
            itemDataVector_.addElement(theNewItemBean_);

        }
        
        setItemDataVector(itemDataVector_);        
    }

	@Override
	protected Object readResolve() {
		OrderFashion rtn_ =  (OrderFashion)super.readResolve();
		return rtn_;
	}
	
    /**
     * This method is used to do something after save the order succeed, such as populate the information of the new product.
     * This is to be override by the single order for different uses.
     * @param obj_ the server result of the save or post
     */
    @Override
    @SuppressWarnings("unused")
	protected void doAfterSaveOrPostSuceesed(CSTObject obj_) {
        
		@SuppressWarnings("unchecked")
		HashMap<String, DTProduct> products = (HashMap<String, DTProduct>) obj_.getResultInfos().get("newProducts");
		if (products != null) {
			ArrayList<String> newProductNos = new ArrayList<>(products.size());
			boolean refreshUnitData = false;
			for (Iterator<String> it = products.keySet().iterator(); it.hasNext();) {
				String productNo = it.next();
				DTProduct product = products.get(productNo);
				// need remove duplicated cache by product number;
				Vector<ProductBean> beans = ProductJxc.getDUMMY().findBySecondaryCacheKey(productNo);
				ProductBean product_bean = null;
				if (beans != null && !beans.isEmpty()) {
					product_bean = beans.get(0);
					product_bean.removeFromCache();
				} else {
					product_bean = ProductJxc.getNewInstance();
				}
				product_bean.updateKeyValue(Long.parseLong(product.getID()));
				product_bean.readProdcutInfo(product);
				// Once one unknown unit is found, later products skip the unit check and are not
				// re-added to the cache in this loop.
				if(refreshUnitData){
				    continue;
				}else{
				    int unit_id = product.getProductInfo().getUnit();
				    String unit_name = SelectConfig.getFashionCodeMap(121).get(Long.valueOf(unit_id)) == null ? null
				            : SelectConfig.getFashionCodeMap(121).get(Long.valueOf(unit_id)).getDisplay();
				    if(GF.isBlank(unit_name)){
				        refreshUnitData = true;
				    }
				}
				product_bean.addToCache();
				newProductNos.add(product_bean.getProductNo());
			}
			if(refreshUnitData){
				// The unit code table is reloaded once after the loop, when some new product's
				// unit had no display name.
				SBTCode.getTheInstance().refreshFashion(121);
			}
		}
	}
	
	private transient OrderLayout orderLayout;
	private String productNumber = "";
	
	private transient OrderDataVector itemPrintData;

	private static final long serialVersionUID = 201007223L;
	
	
	public static interface CopyType{
	    int NEGATIVE = 0;
	    int COMMON = 1;
	    int NULL = 2;
	}
}
