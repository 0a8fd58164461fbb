/*
 * Keeps the per-name colour-by-size quantity grids for one product within one order, loads them
 * from the server once, and turns them into display rows and table vectors. Each grid is a
 * Fashion2DData stored in an F2dQtyPartition under a name supplied by OrderFashion (total,
 * delivery, received, real received, remained), so most public methods first resolve a name
 * through getOrder() and then read or create the entry. readFromServer fills the grids on first
 * use, and afterReadFromServer derives remained as total minus real received. Posting
 * (doSimplePost) can push the received quantities into the product's inventory grid and then
 * empties remained and real received. A changed product key drops every entry so that the next
 * read fetches again.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.Clonable;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.CodeStringSource;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DData.FshCodeStruct;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.common.transport.FashionItemData;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Lock;

/**
 * Instances are built reflectively through a public (OrderKey, ProductKey) constructor, which is
 * registered per concrete class so that subclasses can be cloned the same way.
 */
public class Fashion2DTableManager implements Serializable,Clonable{
	public static final String QTY = "qty";

	public static final String POST_QTY = "postQty";


	/**
	 * Set when the product key changes and copied by clone; this class only stores and returns it.
	 */
	private boolean isDataChangedSinceLastLoadToTable;

	private ProductKey<?> productKey;
	private OrderKey orderKey;

	/**
	 * Field initializers run before this body, so the partition already exists here and clearing
	 * it walks an empty map.
	 */
	public Fashion2DTableManager(OrderKey orderKey_, ProductKey<?> productKey_)
	{
		orderKey = orderKey_;

		productKey = productKey_;

		// 0. 清除 2D 表格数据；
		clear2DData();

		init();
	}

	/**
	 * The vector's own name selects the target grid, which is created empty if absent, so the
	 * caller must set the name first, as the setXxxData methods do.
	 */
	public void saveFashion2DData(Fashion2DTableDataVector sourceData_){
		String name_ = sourceData_.getName();
		Fashion2DData fsh2Ddata_ = f2dQtyPartition.makeAndGet(name_);

		// 存储数据；
		fsh2Ddata_.populateValuesFrom(sourceData_);
	}

	/**
	 * Writes a single quantity into the cell keyed by the default colour and size ids of the named
	 * grid.
	 */
	public void saveData(String name_, float qty_){
		Fashion2DData fsh2Ddata_ = f2dQtyPartition.makeAndGet(name_);

		// 存储数据；
		FshCodeStruct fshCodeStruct_ = new FshCodeStruct(ColorString.DEFAULT_COLOR_ID_INT,SizeString.DEFAULT_SIZE_ID_INT);
		fsh2Ddata_.setQty(fshCodeStruct_, qty_);
	}

	/**
	 * Produces one {colour name, size name, qty} row per stored cell, resolving the ids to names
	 * for the current tenant; a name with no grid gives an empty vector and no entry is created.
	 */
	public Vector<String[]> getTwoDTableVector(String type_) {
		
		Fashion2DData the2DData_ = f2dQtyPartition.get(type_);
		
		Vector<String[]> rtn = new Vector<String[]>(the2DData_ == null ? 0 : the2DData_.size());
		
		if (the2DData_ != null) {
			Set<FshCodeStruct> FshCodeStructSet_ = the2DData_.getFshCodeStructs();

			// 2. 遍历 Fashion2DData ，并显示；
			Iterator<FshCodeStruct> ite_ = FshCodeStructSet_.iterator();

			CodeStringSource codeStringSource_ = CodeStringFactory.getCodeStringSource();

			int tenant_id = SBTCtapi.getTenant_id();

			while (ite_.hasNext()) {
				FshCodeStruct fshCodeStruct_ = ite_.next();
				
				float qty_ = the2DData_.getQty(fshCodeStruct_);

				// Zero cells are dropped only while shouldFilterOutZeroQty returns true, which is
				// the default here.
				if (Qty.isZero(qty_) && shouldFilterOutZeroQty()) {
					continue;
				}

				long color_id = fshCodeStruct_.color_id;

				long size_id = fshCodeStruct_.size_id;

				// 102：颜色代码；101：尺码代码；
				String color_name = codeStringSource_.getName(tenant_id, 102, color_id);

				String size_name = codeStringSource_.getName(tenant_id, 101, size_id);

				// Column order is fixed: 0 colour name, 1 size name, 2 quantity as produced by
				// Float.toString, e.g. "3.0".
				String[] item = new String[3];

				item[0] = color_name;
				item[1] = size_name;
				item[2] = Float.toString(qty_);				
				
				rtn.add(item);
			}
		}
		return rtn;
	}
	
	/**
	 * Overridable hook; a subclass returning false keeps zero-quantity rows in getTwoDTableVector.
	 */
	protected boolean shouldFilterOutZeroQty(){
		return true;
	}

	/**
	 * Creates the named grid if it is missing, so asking for an unknown name yields an empty table
	 * laid out with the product's colours and sizes.
	 */
	public final Fashion2DTableDataVector makeAndPopulateFashion2DData(String name_)
	{

		Fashion2DData fsh2Ddata_ = f2dQtyPartition.makeAndGet(name_);

		Fashion2DTableDataVector rtn_ = makeAndPopulateFashion2DData(fsh2Ddata_,getProduct());

		return rtn_;
	}

	/**
	 * Deserialization skips the constructor, so the concrete class is registered with the
	 * constructor lookup here instead.
	 */
	protected final Fashion2DTableManager readResolve()
	{
		classTaskLookupMap.registerClass(getClass());
		return this;
	}

	/**
	 * The table vector comes from the overridable makeNewInstance, so subclasses control its
	 * concrete type while the filling logic stays shared.
	 */
	public Fashion2DTableDataVector makeAndPopulateFashion2DData(Fashion2DData fsh2Ddata_, ProductBean prd_)
	{

		String name_ = fsh2Ddata_.getName();

		Fashion2DTableDataVector rtn_ = makeNewInstance(name_);

		populateFashion2DData(fsh2Ddata_, prd_, rtn_);

		return rtn_;
	}

	/**
	 * Merges the product's colours and sizes with the codes found in the grid so every stored cell
	 * has a row and a column, lays the table out from those sets, places each quantity, and
	 * finally computes totals.
	 */
	public static void populateFashion2DData(Fashion2DData fsh2Ddata_,ProductBean prd_, Fashion2DTableDataVector fashion2DData_)
	{
		// 合并颜色；
		ProductColorSet colorSet_ = prd_.mergeColors(fsh2Ddata_);

		// 合并尺码；
		ProductSizeSet sizeSet_ = prd_.mergeSizes(fsh2Ddata_);

		// The rows and columns are set up here, before any value is placed by index below.
		Fashion2DTableDataVector.setFashion2DDataProperty(fashion2DData_, colorSet_, sizeSet_);

		Set<FshCodeStruct> fshCodeStructs_ = fsh2Ddata_.getFshCodeStructs();

		// 遍历实际数据，并放到 Fashion2DData 中；
		Iterator<FshCodeStruct> ite_ = fshCodeStructs_.iterator();
		while (ite_.hasNext()) {
			FshCodeStruct codeStruct_ = ite_.next();

			float qty_ = fsh2Ddata_.getQty(codeStruct_);

			// The colour set gives the row and the size set gives the column; e.g. a cell whose
			// colour is the second in the merged colour set and whose size is the first in the
			// merged size set lands at row 1, column 0.
			int rowIndex_ = colorSet_.getIndexByFshCodeStruct(codeStruct_);

			int colIndex_ = sizeSet_.getIndexByFshCodeStruct(codeStruct_);

			fashion2DData_.setValueAt(new Qty(qty_), rowIndex_, colIndex_);
		}

		// Totals are computed only after every cell has been written, so they reflect the whole
		// grid.
		fashion2DData_.calculateTotals();

	}

	/**
	 * Delegates to readFromServer, which uses the given item when one is passed instead of
	 * querying the server.
	 */
	public void populate2DOrderItemsDataFromServer(DTItem item_)
	{
		// 1. 更新 2D 表格数据 Fashion2DData ；
		populateDataFromServer(item_);
	}

	/**
	 * Always posts with toPostInventory_ 0 and no item filter, so inventory is left untouched and
	 * only the sync time and the remained and real received grids are reset.
	 */
	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_)
	{
		doSimplePost(0,null);
	}

	/**
	 * Subclasses may override; isFinishedSimple provides the order-based check.
	 */
	public boolean isFinished()
	{
		return false;
	}

	/**
	 * Finished once the cached order reports either a successful post or a finished state.
	 */
	protected final boolean isFinishedSimple()
	{
		OrderFashion theOrder_ = getOrder();

		if (theOrder_.getIsPostSucceeded() || theOrder_.getIsFinished()) {
			return true;
		}

		return false;
	}

	/**
	 * Reads the product through the key's own data lookup; the cast expects that data to be a
	 * ProductBean.
	 */
	public ProductBean getProduct()
	{
		ProductBean rtn = (ProductBean)productKey.getDyData();
		return rtn;
	}

	public ProductKey<?> getProductKey()
	{
		return productKey;
	}

	/**
	 * A key is treated as changed when exactly one side is null or when equals reports a
	 * difference; null to null counts as unchanged.
	 */
	public void setProductKey(ProductKey<?> productKey_)
	{

		boolean isChanged;

		if (productKey == null) {
			if (productKey_ == null) {
				isChanged = false;
			} else {
				isChanged = true;
			}
		} else {
			isChanged = !productKey.equals(productKey_);
		}

		if (isChanged) {
			productKey = productKey_;

			// ！！！产品 ID 改变之后，上次暂存的欲过账、在途数据无效；
			setDataChangedSinceLastShown(true);
			// Removes the entries themselves rather than emptying them, so readFromServer finds no
			// total grid and fetches again for the new product.
			f2dQtyPartition.map.clear();
		}
	}

	/**
	 * Empties each grid but keeps its entry, so readFromServer still sees an existing total grid
	 * and does not fetch again.
	 */
	private void clear2DData()
	{
		// 清空所有 Fashion2DData 数据；
		f2dQtyPartition.clear();
	}

	/**
	 * Looks the order up in the local cache by key and may return null when it is not cached;
	 * clone checks for that.
	 */
	public OrderFashion getOrder()
	{

		OrderFashion theOrder = (OrderFashion)OrderFashion.getORDER_BEAN_DUMMY().findObjectFromLocalCache(orderKey);
		return theOrder;
	}

	public OrderKey getOrderKey()
	{
		return orderKey;
	}

	public void setOrderKey(OrderKey orderKey_)
	{
		orderKey = orderKey_;
	}

	/**
	 * Triggers readFromServer(null) before returning the grid, which is why
	 * construct2DDataFromDTItem's use of it does not re-enter loading: the total grid is already
	 * in place by then.
	 */
	@Deprecated
	public final Fashion2DData makeAndGet(String type_){

		readFromServer(null);

		Fashion2DData rtn_ = f2dQtyPartition.makeAndGet(type_);

		return rtn_;
	}
	
	/**
	 * 只能读取缓存中的数据，不会执行从服务器读取数据的操作；
	 */
	public final Fashion2DData getFashion2DData(String type_){

		Fashion2DData rtn_ = f2dQtyPartition.makeAndGet(type_);

		return rtn_;
	}

	/**
	 * Rebuilds remained cell by cell as total minus real received; e.g. total 10 and real received
	 * 4 for one cell gives remained 6 there.
	 */
	public void resetRemainData(){

		OrderFashion order_ = getOrder();

		String total_qty_name_ = order_.getNameTotalQty();

		String real_received_qty_name_ = order_.getNameQtyRealRecv();

		String remained_qty_name_ = order_.getNameQtyremained();

		ConcurrentHashMap<FshCodeStruct,Float> result_ = getDiff(total_qty_name_,real_received_qty_name_);

		Fashion2DData remained_data_ = f2dQtyPartition.makeAndGet(remained_qty_name_);

		remained_data_.setData(result_);
	}

	/**
	 * Loads the grids once per instance: only when no grid exists under getNameQtytotal, checked
	 * again under a per-instance lock so concurrent callers load only once.
	 */
	protected final void readFromServer(DTItem item_)
	{

		String totalQtyName_ = getOrder().getNameQtytotal();
		Fashion2DData data_total_ = f2dQtyPartition.get(totalQtyName_);

		if (data_total_ == null) {

			Lock lock = LockManager.getLockPerInstanceAndCategory(this, "readFromServer");

			synchronized (lock) {
				data_total_ = f2dQtyPartition.get(totalQtyName_);
				// The empty total grid is stored before anything else is built, so nested calls
				// through makeAndGet see it as loaded and return instead of loading again.
				if (data_total_ == null) {

					// 0. 初始化 Fashion2DData；
					f2dQtyPartition.put(totalQtyName_,new Fashion2DData(totalQtyName_));

					// 如果订单号大于0，就从服务器上获取明细；
					long order_id_long_value_ = getOrder().getKey().getValue();
					// The server is queried only when no item was passed and the order id is
					// positive; an unsaved order with id 0 or below never queries.
					if (item_ == null && order_id_long_value_ > 0) {
						CSTObject obj = SbtHttpComm.getQueryResult(getActionQueryString());
						item_ = (DTItem)obj.getReturnObject();
					}

					// 2. 如果返回的结果正确，就更新成员变量Fashion2DData对象；
					if (item_ != null) {
						construct2DDataFromDTItem(item_);
					} else {
						// With no item to build from, the existing grids are emptied but their
						// entries stay.
						reset2DData();
					}
				}
			}
		}

		// Runs on every call, including when loading was skipped, so a missing remained grid is
		// always derived.
		afterReadFromServer();
	}

	/**
	 * Builds remained from total and real received only when no remained entry exists yet, again
	 * double-checked under its own per-instance lock.
	 */
	protected void afterReadFromServer(){
		String remain_name_ = getOrder().getNameQtyremained();
		if(!containsType(remain_name_)){
			Lock lock = LockManager.getLockPerInstanceAndCategory(this, "afterReadFromServer");
			synchronized(lock){
				if(!containsType(remain_name_)){
					resetRemainData();
				}
			}
		}
	}

	/**
	 * Received and real received both start from the item's received data, and total and delivery
	 * both start from its total data.
	 */
	protected void construct2DDataFromDTItem(DTItem item_){
		// 1. 初始化 已收 Fashion2DData；
		OrderFashion order = getOrder();

		// This makeAndGet call re-enters readFromServer, which returns early because the total
		// grid already exists, and then runs afterReadFromServer, which can create remained before
		// its inputs are filled.
		Fashion2DData f2dReceived_ = makeAndGet(order.getNameQtyreceived());
		f2dReceived_.setData(item_.getData_received());

		// 2. 初始化 真实 已收；
		Fashion2DData f2dRealReceived_ = makeAndGet(order.getNameQtyRealRecv());
		f2dRealReceived_.setData(item_.getData_received());

		// 3. 初始化 总共 Fashion2DData；
		Fashion2DData f2dTotal_ = makeAndGet(order.getNameTotalQty());
		f2dTotal_.setData(item_.getData_total());

		// 4. 初始化 进货 Fashion2DData；
		Fashion2DData f2dDelivery_ = makeAndGet(order.getNameQtyDelivery());
		f2dDelivery_.setData(item_.getData_total());

		Fashion2DData f2DRemained = makeAndGet(order.getNameQtyremained());
		// Remained is emptied and rebuilt here, because afterReadFromServer skips it once it
		// exists.
		f2DRemained.clear();
		resetRemainData();
	}


	/**
	 * Keeps the entries and empties their data.
	 */
	public void reset2DData()
	{
		clear2DData();
	}

	/**
	 * Lays the table out with the product's own colours and sizes only, without merging codes
	 * found in any grid.
	 */
	private Fashion2DTableDataVector makeFashion2DData(String name_){

		Fashion2DTableDataVector rtn_ = makeNewInstance(name_);

		ProductBean theProduct_ = getProduct();

		Fashion2DTableDataVector.setFashion2DDataProperty(rtn_, theProduct_.getColors(), theProduct_.getSizes());

		return rtn_;
	}

	/**
	 * Override point for the concrete type of table vector built by makeAndPopulateFashion2DData.
	 */
	protected Fashion2DTableDataVector makeNewInstance(String name_)
	{
		return new Fashion2DTableDataVector(name_);
	}

	private void init()
	{
		classTaskLookupMap.registerClass(getClass());
	}

	/**
	 * The query combines the order key, the product key and the logged-in company user id.
	 */
	private String getActionQueryString()
	{
		int userID_ = SBTCtapi.getLoginCompanyUserID();

		String actionQueryStr_ = null;

		actionQueryStr_ = "18010&mode=getItemsInfoByOrderIDAndPrdID&orderID=" + getOrder().getKey() + "&product_id=" + getProduct().getKey() + "&USERID=" + userID_;

		return actionQueryStr_;
	}

	/**
	 * Loads from the server if needed, then returns the total grid as a filled table vector.
	 */
	public Fashion2DTableDataVector getTotalData() {

		readFromServer(null);

		String totalQtyName = getOrder().getNameTotalQty();

		Fashion2DTableDataVector fsh2Ddata_total_ = makeAndPopulateFashion2DData(totalQtyName);
		return fsh2Ddata_total_;
	}

	public void setTotalData(Fashion2DTableDataVector data_) {
		String totalQtyName = getOrder().getNameTotalQty();
		data_.setName(totalQtyName);
		saveFashion2DData(data_);
	}

	public float getTotal() {

		String totalQtyName = getOrder().getNameTotalQty();

		float rtn_ = getTotalQty(totalQtyName);

		return rtn_;
	}

	/**
	 * A name with no grid gives 0 without creating an entry.
	 */
	public float getTotalQty(String name_){
		Fashion2DData f2dData_ = f2dQtyPartition.get(name_);
		if(f2dData_  == null){
			return 0.0F;
		}

		return f2dData_.getTotal();
	}

	/**
	 * Unlike the other getters, this one uses a fixed literal name instead of a name taken from
	 * the order; the grid is created empty if absent.
	 */
	public Fashion2DData getReceivedData() {

		readFromServer(null);

		Fashion2DData rtn_ = f2dQtyPartition.makeAndGet("\u5df2\u8fc7\u5e10\u6570\u91cf");
		return rtn_;
	}

	public void setReceivedData(Fashion2DTableDataVector data_) {
		String name = getOrder().getNameQtyreceived();
		data_.setName(name);
		saveFashion2DData(data_);

	}

	public void setRemainedData(Fashion2DTableDataVector data_){
		String name = getOrder().getNameQtyremained();
		data_.setName(name);
		saveFashion2DData(data_);
	}

	public void setRealReceivedData(Fashion2DTableDataVector data_){
		String name = getOrder().getNameQtyRealRecv();
		data_.setName(name);
		saveFashion2DData(data_);
	}
	
	/**
	 * Returns null when the product has no inventory bean for the order's inventory user.
	 */
	public Fashion2DData getInvData(){
		
		InventoryBean theInvFashionBean_ = getInventoryBean();
		
		Fashion2DData theData_;
		
		if(theInvFashionBean_ != null) {
			theData_ = theInvFashionBean_.getData();
		}else {
			theData_ = null;
		}
		
		return theData_;
		
	}

	/**
	 * The bean is looked up by the order's inventory user id converted to a String and cast to
	 * InventoryFashionBean.
	 */
	public InventoryFashionBean getInventoryBean()
	{

		ProductBean bean = getProduct();

		InventoryFashionBean theInvFashionBean_ = 
				(InventoryFashionBean)bean.getInventoryBean(String.valueOf(getOrder().getInventoryUserID()));

		return theInvFashionBean_;
	}


	/**
	 * Same as populate2DOrderItemsDataFromServer; a null item lets readFromServer query the
	 * server.
	 */
	public void populateDataFromServer(DTItem item_)
	{
		readFromServer(item_);
	}

	/**
	 * The sign of toPostInventory_ selects the inventory change: positive adds received
	 * quantities, negative deducts them, and 0 skips inventory altogether.
	 */
	protected final void doSimplePost(int toPostInventory_,ArrayList<FashionItemData> productColorSize){

		if (toPostInventory_ != 0)
		{
			// 1. 依次过账；
			// 1.1. 累加到当前体制的库存中；
			// 2. 计算要过账的欲过总数；
			recalculateInventoryDataAfterPosting(toPostInventory_,productColorSize);
		}

		// 2. 标记需要获取同步时间，准备下次从服务器获取数据；
		getInventoryBean().setSyncTime(-1L);

		// 3. 剩余、实收数量清零；
		OrderFashion order_ = getOrder();

		// These calls go through the loading makeAndGet, so a first post on a fresh instance loads
		// the grids before clearing them.
		Fashion2DData theRemainedData_ = makeAndGet(order_.getNameQtyremained());
		Fashion2DData theRealReceivedData_ = makeAndGet(order_.getNameQtyRealRecv());
		
		theRemainedData_.clear();
		theRealReceivedData_.clear();
	}

	/**
	 * Received is first replaced by a copy of total, then added to or deducted from the inventory
	 * grid, skipping cells listed in productColorSize.
	 */
	private void recalculateInventoryDataAfterPosting(int toPostInventory_, ArrayList<FashionItemData> productColorSize){

		OrderFashion order_ = getOrder();

		// 1. 提取要在本地仓库中累加的欲过数据；
		Fashion2DData theReceivedData_ = f2dQtyPartition.makeAndGet(order_.getNameQtyreceived());

		calFashion2DReceivedDataAfterPosting(theReceivedData_);

		// 2. 提取或创建实际库存数据，并对要过账的欲过数据进行累加/减；
		Fashion2DData theInvData_ = getInvData();

		if (toPostInventory_ > 0)
		{
			add(theInvData_, theReceivedData_,productColorSize);
		}
		else
		{
			deduct(theInvData_, theReceivedData_,productColorSize);
		}
	}

	/**
	 * Clears received and then adds total into it, so afterwards received equals total cell by
	 * cell.
	 */
	private void  calFashion2DReceivedDataAfterPosting(Fashion2DData theReceivedData_){


		Fashion2DData theTotalData_ = f2dQtyPartition.get(getOrder().getNameTotalQty());

		theReceivedData_.clear();

		theReceivedData_.add(theTotalData_);
	}

	/**
	 * Iterates over the union of both grids' cells so that a cell present on only one side is
	 * still visited.
	 */
	protected final void add(Fashion2DData augend_, Fashion2DData addend_data_, 
			ArrayList<FashionItemData> productColorSize_){

		Set<FshCodeStruct> keySets_ = Fashion2DData.getCombinedKeySet(augend_, addend_data_);

		Iterator<FshCodeStruct> ite_ = keySets_.iterator();
		while (ite_.hasNext())
		{
			FshCodeStruct fshCodeStruct_ = ite_.next();

			// Cells listed for the current product in productColorSize_ are left out; a null list
			// changes every cell.
			if(!shouldChanged(fshCodeStruct_.color_id, fshCodeStruct_.size_id, productColorSize_))
			{
				continue;
			}

			Float addend_value_ = addend_data_.getQty(fshCodeStruct_);

			augend_.addQty(fshCodeStruct_, addend_value_);
		}
	}

	/**
	 * Reports whether an entry exists under the name, even if its grid is empty.
	 */
	public boolean containsType(String type_){
		Fashion2DData data_ = f2dQtyPartition.get(type_);
		if(data_ == null){
			return false;
		}
		return true;
	}

	/**
	 * Both grids are created if missing, so subtracting from an unknown name creates it.
	 */
	public void deduct(String minuend_name, String subtrahend_name){
		Fashion2DData minuend_data_ = f2dQtyPartition.makeAndGet(minuend_name);
		Fashion2DData subtrahend_data = f2dQtyPartition.makeAndGet(subtrahend_name);
		minuend_data_.deduct(subtrahend_data);
	}

	public void add(String augend_name, String addend_name){
		Fashion2DData augend_data = f2dQtyPartition.makeAndGet(augend_name);
		Fashion2DData addend_data = f2dQtyPartition.makeAndGet(addend_name);
		augend_data.add(addend_data);
	}

	/**
	 * Subtraction is done by adding the negated value; e.g. minuend 5 and subtrahend 2 for a cell
	 * pass -2 to addQty.
	 */
	protected void deduct(Fashion2DData minuend, Fashion2DData substrahend,
			ArrayList<FashionItemData> productColorSize){

		Set<FshCodeStruct> keySets_ = Fashion2DData.getCombinedKeySet(minuend, substrahend);

		Iterator<FshCodeStruct> ite_ = keySets_.iterator();
		while (ite_.hasNext())
		{
			FshCodeStruct fshCodeStruct_ = ite_.next();

			if(!shouldChanged(fshCodeStruct_.color_id,fshCodeStruct_.size_id,productColorSize))
			{
				continue;
			}

			Float substrahend_value = substrahend.getQty(fshCodeStruct_);
			// A cell missing from the subtrahend passes 0.
			if (substrahend_value == null) {
				substrahend_value = 0.0F;
			} else {
				substrahend_value = -1F * substrahend_value;
			}
			minuend.addQty(fshCodeStruct_, substrahend_value);
		}
	}

	/**
	 * Returns false only when the list holds an entry for the current product with the same colour
	 * and size ids; the product key value is narrowed to int before comparing.
	 */
	private boolean shouldChanged(long color_id, long size_id, ArrayList<FashionItemData> productColorSize)
	{
		if(productColorSize == null)
		{
			return true;
		}

		int item_size = productColorSize.size();

		int current_product_id = (int) getProductKey().getValue();

		for(int i = 0; i < item_size; i++)
		{
			FashionItemData itemData = productColorSize.get(i);

			if(itemData.getTproduct_id() == current_product_id)
			{
				long  color_id_in_itemData = itemData.getColor();
				long size_id_in_itemData = itemData.getSize();
				if(color_id_in_itemData == color_id && size_id_in_itemData == size_id)
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Reports the value last set through setDataChangedSinceLastShown or by a product key change.
	 */
	public boolean isDataChangedSinceLastShown() {
		return isDataChangedSinceLastLoadToTable;
	}

	public void setDataChangedSinceLastShown(boolean isDataChangedSinceLastLoadToTable) {
		this.isDataChangedSinceLastLoadToTable = isDataChangedSinceLastLoadToTable;
	}

	/**
	 * Creates a fresh instance of the same concrete class through CSF.makeNewInstance, copies the
	 * change flag, and clones only the total, delivery and remained grids; other grids stay empty
	 * in the copy.
	 */
	@Override
	public synchronized Fashion2DTableManager  clone(){

		Object[] paramTypes_;

		// The order key is replaced by the key's makeNewInstance result, while the product key
		// reference is shared with this instance.
		OrderKey orderKey_ = (OrderKey)getOrderKey().makeNewInstance();
		ProductKey<?> productKey_ =productKey;

		paramTypes_ = new Object[2];
		paramTypes_[0] = orderKey_;
		paramTypes_[1] = productKey_;

		// A null result from CSF.makeNewInstance makes clone return null.
		Fashion2DTableManager rtn = CSF.makeNewInstance(getClass(), paramTypes_);

		if (rtn == null) {
			return null;
		}

		rtn.isDataChangedSinceLastLoadToTable = isDataChangedSinceLastLoadToTable;

		OrderFashion order = getOrder();
		
		// Without a cached order the grid names cannot be resolved, so the copy holds no grids.
		if(order != null){
			cloneFashion2DData(rtn.f2dQtyPartition, order.getNameTotalQty());
			cloneFashion2DData(rtn.f2dQtyPartition, order.getNameQtyDelivery());
			cloneFashion2DData(rtn.f2dQtyPartition, order.getNameQtyremained());
		}

		return rtn;
	}

	/**
	 * The minuend grid is created if missing, but the subtrahend is only read and may be passed as
	 * null to Fashion2DData.getDiff.
	 */
	public ConcurrentHashMap<FshCodeStruct,Float> getDiff(String minuend_name, String subtrahend_name){		
		Fashion2DData minuend_data_ = f2dQtyPartition.makeAndGet(minuend_name);
		Fashion2DData subtrahend_data_ = f2dQtyPartition.get(subtrahend_name);
		ConcurrentHashMap<FshCodeStruct,Float> rtn_ = Fashion2DData.getDiff(minuend_data_, subtrahend_data_);
		return rtn_;
	}

	@Override
	public String toString(){
		return f2dQtyPartition.toString();
	}

	/**
	 * Same difference as getDiff, but stored into the result grid, which is created if needed.
	 */
	public void deductAndSave(String minuend_name, String subtrahend_name, String result_name){
		
		Fashion2DData minuend_data_ = f2dQtyPartition.makeAndGet(minuend_name);
		
		Fashion2DData subtrahend_data_ = f2dQtyPartition.get(subtrahend_name);
		
		ConcurrentHashMap<FshCodeStruct,Float> diff_ = Fashion2DData.getDiff(minuend_data_, subtrahend_data_);
		
		Fashion2DData result_data_ = f2dQtyPartition.makeAndGet(result_name);
		
		result_data_.setData(diff_);
		
	}

	/**
	 * Both inputs are created if missing before their sum is computed.
	 */
	public ConcurrentHashMap<FshCodeStruct,Float> getSum(String name1, String name2){
		
		Fashion2DData data1_ = f2dQtyPartition.makeAndGet(name1);
		
		Fashion2DData data2_ = f2dQtyPartition.makeAndGet(name2);
		
		ConcurrentHashMap<FshCodeStruct,Float> rtn_ = Fashion2DData.getSum(data1_, data2_);
		
		return rtn_;
	}
	
	/**
	 * Copies a grid into dest under the same name only when this instance has one.
	 */
	private void cloneFashion2DData(F2dQtyPartition dest, String type_){
		
		Fashion2DData data_ = f2dQtyPartition.get(type_);
		
		if(data_ != null){
			dest.put(type_, data_.clone());
		}
		
	}

	/**
	 * All grids of this instance, keyed by name; cloned per grid in clone and emptied or dropped
	 * by the reset paths.
	 */
	private F2dQtyPartition f2dQtyPartition = new F2dQtyPartition();

	/**
	 * Shared across all instances and classes; registration is idempotent, so each constructor
	 * call and readResolve may call it.
	 */
	private static final transient Class2ConstructorLookupMap classTaskLookupMap =
			new Class2ConstructorLookupMap();

	private static final long serialVersionUID = 200608053L;

	/**
	 * Caches the public (OrderKey, ProductKey) constructor of each concrete subclass.
	 */
	private static class Class2ConstructorLookupMap
	{
		private final ConcurrentHashMap<Class<? extends Fashion2DTableManager>,
		Constructor<? extends Fashion2DTableManager>> map =
		new ConcurrentHashMap<Class<? extends Fashion2DTableManager>, Constructor<? extends Fashion2DTableManager>>();

		/**
		 * Double-checked under the map lock, so a class is looked up at most once when the
		 * constructor exists; a missing constructor is only logged and is retried on the next
		 * registration.
		 */
		public void registerClass(Class<? extends Fashion2DTableManager> myClass_)
		{
			Constructor<? extends Fashion2DTableManager> constructor_ = map.get(myClass_);

			if (constructor_ == null)
			{
				synchronized(map)
				{
					constructor_ = map.get(myClass_);
					if (constructor_ == null)
					{
						try
						{
							constructor_ = myClass_.getConstructor(
									new Class[]{OrderKey.class, ProductKey.class} );

							map.put(myClass_, constructor_);

						}
						catch (NoSuchMethodException e)
						{
							CSF.logMesg(e);
						}

					}
				}
			}
		}

		/**
		 * Returns null for a class that was never registered or lacks the constructor.
		 */
		public Constructor<? extends Fashion2DTableManager> getConstructor(Class<? extends Fashion2DTableManager> myClass_)
		{
			Constructor<? extends Fashion2DTableManager> constructor_ = map.get(myClass_);

			return constructor_;
		}
	};

	/**
	 * Name-to-grid store backed by a ConcurrentHashMap.
	 */
	private static class F2dQtyPartition implements Serializable{

		public Fashion2DData get(String type_){
			Fashion2DData rtn_ = map.get(type_);
			return rtn_;
		}

		public void put(String type_,Fashion2DData f2Data_){
			map.put(type_, f2Data_);
		}

		/**
		 * Creates and stores an empty grid for an unknown name, double-checked under the map lock
		 * so that concurrent callers share one instance.
		 */
		public Fashion2DData makeAndGet(String type_){
			Fashion2DData rtn_ = map.get(type_);

			if(rtn_ == null){
				synchronized(map){
					rtn_ = map.get(type_);
					if(rtn_ == null){
						rtn_ = new Fashion2DData(type_);
						map.put(type_, rtn_);
					}
				}
			}

			return rtn_;
		}

		@Override
		public F2dQtyPartition clone(){

			// Each value is replaced by its own clone, so the copy does not share Fashion2DData
			// objects with this map.
			F2dQtyPartition rtn_ = new F2dQtyPartition();

			Set<String> keys = map.keySet();

			Iterator<String> ite = keys.iterator();

			while(ite.hasNext()){
				String key_ = ite.next();
				Fashion2DData value_ = map.get(key_);
				rtn_.map.put(key_, value_.clone());
			}

			return rtn_;
		}

		/**
		 * Empties every grid in place and removes no keys.
		 */
		public void clear(){
			Collection<Fashion2DData> allf2DData_ = map.values();
			Iterator<Fashion2DData> ite_ = allf2DData_.iterator();
			while(ite_.hasNext()){
				Fashion2DData f2Ddata_ = ite_.next();
				f2Ddata_.clear();
			}
		}

		/**
		 * Renders each entry as name=value followed by a "|" separator.
		 */
		@Override
		public String toString(){
			StringBuffer sb_ = new StringBuffer();
			Set<String> nameSet_ = map.keySet();
			Iterator<String> ite_ = nameSet_.iterator();
			while(ite_.hasNext()){
				String name_ = ite_.next();
				Fashion2DData value = map.get(name_);
				sb_.append(name_).append("=").append(value).append("|");
			}
			return sb_.toString();
		}

		/**
		 * Keys are grid names, values the grids.
		 */
		private final ConcurrentHashMap<String, Fashion2DData> map =
				new ConcurrentHashMap<String, Fashion2DData>();

		private  static final long serialVersionUID = 201401111L;
	}

	// ///////////////////////////////////////////////////////////////////

	// for test;
	public static void main(String[] args) {

		// Puts a nested map into a TestMap, clones it, changes the nested value through the clone,
		// and prints the value as seen from the original and from the clone.
		TestMap test = new TestMap();

		ConcurrentHashMap<String, String> value = new ConcurrentHashMap<String, String>();

		value.put("key_of_value", "test1");

		test.put("key", value);

		ConcurrentHashMap<String, ConcurrentHashMap<String, String>> cpy = test.clone();

		value = cpy.get("key");

		value.put("key_of_value", "tesgt2");

		System.out.println(test.get("key").get("key_of_value"));

		System.out.println(cpy.get("key").get("key_of_value"));

	}

	/**
	 * Map of maps used only by main.
	 */
	public static class TestMap extends ConcurrentHashMap<String, ConcurrentHashMap<String, String>>{

		@Override
		public TestMap clone(){
			try {
				// Delegates to the inherited clone and returns null after printing the stack trace
				// if CloneNotSupportedException is thrown.
				return (TestMap) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

}
