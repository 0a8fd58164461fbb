/*
 * Backs the line-item grid of a retail sale. A scanned product becomes a row priced from the
 * client discount or the tagged price, and a repeat of the same product, colour and size adds to
 * the existing row's quantity instead. Editing a cell goes through setValueToDataVector, then
 * triggerValueChanges, then the matching fire* helper, and finally setPrePrice/setTotalAmount.
 * This keeps tag price, discount, sales price, 优惠 and line amount consistent and tells
 * RetailOrderContainer to recompute totals. Order-wide adjustments rescale every non-empty row,
 * and saveToOrder hands the table's data vector back to the order.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.JTableCellRender;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.discount.ClientDiscountPrice;
import com.cyvitia.drp.clients.discount.DiscountPrice;

/*
 * 零售开单的明细表格
 */
public class RetailOrderItemTable extends JOrderItemTable  {
	/**
	 * Shared by all instances: the no-argument constructor appends its current value and then
	 * increments it, so unnamed tables get distinct names (零售单明细表0, 零售单明细表1, …).
	 */
	private static int count = 0;
	private static final long serialVersionUID = 20100420L;
	/**
	 * 如果表格上面有二维表达形式必须true
	 * @return
	 */
	public boolean toShow2DTable(){
		// No colour-by-size grid sits above this table.
		return false;
	}
	protected OrderFashion getDUMMYOrder(){
		return OrderRetail.getDUMMY();
	}
	
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		OrderFashion order_ = getOrder();
		// Only the quantity column is forced to the default renderer; every other column keeps the
		// superclass's choice.
		if (columnName_.compareTo(order_.getNameTotalQty()) == 0) {
			JTableCellRender render_ = getDefaultRender();
			theColumn_.setCellRenderer(render_);
		} else
			super.setColumnRender(theColumn_);
	}
	
	public RetailOrderItemTable(){
		super("零售单明细表"+count++);
	}
	public RetailOrderItemTable(String name_){
		super(name_);
	}

	/**
	 * 设置表格默认是否可以编辑，是否可以调整顺序
	 */
	public void setColumnDefaultProperties(){
		// These columns are filled from the product and pricing data when a row is inserted, so
		// users cannot type into them; unlisted columns keep whatever editability the superclass
		// gives.
		setColumnEditable("货号",false);
		setColumnEditable("名称",false);
		setColumnEditable("吊牌零售价",false);
		setColumnEditable("优惠",false);
		setColumnEditable("颜色",false);
		setColumnEditable("尺寸",false);
	
		getTableHeader().setReorderingAllowed(false);
	}
	
	/**
	 * 设置表格下所有显示列的宽度
	 * @param theColumn_
	 */
	protected void setColumnWidth(JTableColumn theColumn_) {
		String columnName = theColumn_.getColumnName();
		// Minimum widths are set before the superclass runs, so anything super.setColumnWidth sets
		// afterwards can still apply on top.
		if (columnName.compareTo("吊牌零售价") == 0)
			theColumn_.setMinWidth(110);
		if (columnName.compareTo("明细备注") == 0)
			theColumn_.setMinWidth(90);
		super.setColumnWidth(theColumn_);
	}

	protected boolean isColumnVisibleByDefault(JTableColumn column){
		String columnName_ = column.getColumnName();
		
		// The item number, product ID and posted quantity columns are hidden; colour and size are
		// also hidden when SBTCtapi.isTotalSystem() is true.
		if( columnName_.compareTo("明细编号")==0){
			return false;
		}
		
		if( columnName_.compareTo("ID")==0){
			return false;
		}
		
		if( columnName_.compareTo("已过帐数量")==0){
			return false;
		}
		if(SBTCtapi.isTotalSystem()){
			if( columnName_.compareTo("颜色")==0)
				return false;
			if( columnName_.compareTo("尺寸")==0)
				return false;
		}
		return super.isColumnVisibleByDefault(column);
	}
	protected String getItemBackColumnName(){
		return "明细备注";
	}
	/**
	 * 删除明细行不需要询问是否确定删除，直接删除
	 */
	public void deleteRows() {
		// Selected rows are removed from the highest index down, so each removal leaves the lower
		// indices still to be removed unchanged, e.g. selection {1,3} removes 3 then 1; indices of
		// -1 or past the row count are skipped.
		int[] rows = getSelectedRows();
		if (rows.length > 0) {
			for (int i = rows.length - 1; i > -1; i--){
				if(rows[i] != -1 && rows[i] < getModel().getRowCount()){
					removeRow(rows[i]);
				}
			}
		} 
		else{
			// With nothing selected, the last row is removed only if more than one row exists;
			// expandToDefaultRows then refills the table to its default size.
			if (getRowCount() > 1)
				removeRow(getRowCount() - 1);
		}
		expandToDefaultRows();
	}

	/**
	 * @param row_
	 * @param product_
	 * @param color_
	 * @param size_
	 * @param qty_
	 * @param discount_
	 * @return 没有错误-返回货品插入的行号，否则返回-1
	 */
	public int insertOneProductToOrderItemTable(int row_, ProductJxc product_, ColorString color_, SizeString size_, float qty_, float discount_){
		// A zero quantity is rejected with a warning and -1, before any search or insert happens.
		if (Qty.isZero(qty_)) {
			FunctionWindow.displayWarningMesg("产品数量格式不对,或不可以为0!");
			return -1; //返回-1表示货品插入不成功
		}
		// A matching product/colour/size row absorbs the quantity and its index is returned;
		// otherwise a new row goes in at row_. Either way the table is then copied into the order.
		int sameProductRow_ = searchSameProduct(product_, color_, size_);
		if (sameProductRow_ != -1) {
			updateProductRowQty(sameProductRow_, qty_);
		}else{
			sameProductRow_ = row_;
			insertOneProductRow(row_, product_, color_, size_, qty_, discount_);
		}
		saveToOrder();
		return sameProductRow_;
	}
	
	public void saveToOrder(){
		// Commits any value still in a cell editor, so the data vector given to the order holds
		// it.
		stopCellEditing();
		OrderDataVector tblItemDataVector_ = (OrderDataVector) ((JTableModel) getModel()).getDataVector();
		getOrder().setItemDataVector(tblItemDataVector_);
	}
	private void updateProductRowQty(int row_, float qty_){
		OrderBean theOrder_ = getOrder();
		float newQty_ = 0f;
		int indexQty_ = getColumnIndexByModel(getOrder().getNameTotalQty());
		float rowQty_ = GF.parseFloat(GF.encodeToStr(getValueAtColumnModelIndex(row_, indexQty_)));
		if(rowQty_<0 && qty_>0 || rowQty_>0 && qty_<0){
			FunctionWindow.displayWarningMesg("销售和退货不能同时做在一张单据里!");
		}
		// Opposite signs only produce a warning; the quantities are still summed. Example: row 2 +
		// 1 at sales price 50 gives qty 3, amount 150; row -2 + 1 gives qty -1, amount -50.
		newQty_ = rowQty_ + qty_;
		
		int indexSalesPrice_ = getColumnIndexByModel(getColumnNameOfSalesPrice());
		float sales_ = GF.parseFloat(GF.encodeToStr(getValueAtColumnModelIndex(row_, indexSalesPrice_)));
		int indexTotalAmount_ = getColumnIndexByModel(theOrder_.getNameTotalAmount());
		// The line amount takes the sign of the summed quantity, as on every other path.
		String totalAmount_ = String.valueOf(newQty_ * Math.abs(sales_));
		
		// Only quantity and amount are rewritten here, directly in the order; the two cell-update
		// events make the view repaint them.
		theOrder_.setItemValueAt(new Qty(newQty_), row_, indexQty_);
		theOrder_.setItemValueAt(new Amount(totalAmount_), row_, indexTotalAmount_);
		fireTableCellUpdated(row_, indexQty_);
		fireTableCellUpdated(row_, indexTotalAmount_);
	}
	protected String getColumnNameOfSalesPrice(){
		return "实际售价";
	}
	protected String getColumnNameOfTotalAmount(){
		return getOrder().getNameTotalAmount();
	}
	protected String getColumnNameOfItemQty(){
		return getOrder().getNameTotalQty();
	}
	protected String getColumnNameOfProductName(){
		return "名称";
	}
	
	private void insertOneProductRow(int row_, ProductJxc product_, ColorString color_, SizeString size_, float qty_, float cardDiscount_){
		// Requires the order to be an OrderRetail and the header panel to be a
		// RetailOrderHeadPanel, since both are cast without checks.
		OrderRetail theOrder_ = (OrderRetail) getOrder();
		int indexProductID_ = getColumnIndexByModel("ID");
		int indexProductNo_ = getColumnIndexByModel(getColumnNameOfProductNo());
		int indexProductName_ = getColumnIndexByModel(getColumnNameOfProductName());
		int indexQty_ = getColumnIndexByModel(getColumnNameOfItemQty());
		int indexTaggedPrice_ = getColumnIndexByModel("吊牌零售价");
		int indexDiscount_ = getColumnIndexByModel("折扣");
		int indexSalesPrice_ = getColumnIndexByModel("实际售价");
		int indexTotalAmount= getColumnIndexByModel(theOrder_.getNameTotalAmount());

		int indexColor_ = getColumnIndexByModel("颜色");
		int indexSize_ = getColumnIndexByModel("尺寸");
		int indexPrePrise_ = getColumnIndexByModel("优惠");
		int indexUnit_ = getColumnIndexByModel("单位");
		int itemBack_ = getColumnIndexByModel(theOrder_.getNameItemback());

		RetailOrderHeadPanel retailOrderHeadPanel_ = (RetailOrderHeadPanel)getOrderHeaderPanel();
		ClientDiscountPrice clientDiscountPrice_ = retailOrderHeadPanel_.getClientDiscountPrice();
		float discount_original_; //折扣可能是负数表示直接指定折价
		float suggested_retail_price_; //吊牌价或建议零售价
		// Without a client discount, the rate is 1 and the tag price is 0, so the product's ask
		// price is used below.
		if(clientDiscountPrice_ == null){
			discount_original_ = 1;  
			suggested_retail_price_ = 0f;
		}else{
			discount_original_ = clientDiscountPrice_.getDiscountRate(product_);
			suggested_retail_price_ = clientDiscountPrice_.getTaggedPrice(product_);
		}
		// A tagged price under 0.001 counts as unset.
		if(suggested_retail_price_ < 0.001f)
			suggested_retail_price_ = product_.getProductPriceAsk();
		// A client rate of ±1 means the card discount applies; any other rate is used by absolute
		// value. Example: rate -0.8 gives 0.8, rate 1 with card 0.9 gives 0.9.
		float discount_ = Math.abs(discount_original_) == 1 ? cardDiscount_ : Math.abs(discount_original_);
		
		// Example: tag 200, discount 0.9 gives sales 180, 优惠 20, and with qty 2 an amount of 360.
		float sales = suggested_retail_price_ * discount_;
		
		ItemBean newItem = theOrder_.getItemBean(row_);
		// The row bean is taken from the order at row_ and flagged as a non-empty row before its
		// cells are filled.
		newItem.getKey().setTableRowEmpty(false);
		
		newItem.setElementAt(product_.getKey(), indexProductID_);
		newItem.setElementAt(product_.getProductNo(), indexProductNo_);
		newItem.setElementAt(product_.getProductName(), indexProductName_);
		newItem.setElementAt(new Qty(qty_), indexQty_);
		newItem.setElementAt(new AmountPositive(suggested_retail_price_), indexTaggedPrice_);
		newItem.setElementAt(new AmountPositive(discount_), indexDiscount_);
		newItem.setElementAt(new AmountPositive(sales), indexSalesPrice_);
		newItem.setElementAt(new Amount(suggested_retail_price_-sales),indexPrePrise_);
		newItem.setElementAt(new Amount(qty_*sales), indexTotalAmount);
		newItem.setElementAt(color_,indexColor_);
		newItem.setElementAt(size_,indexSize_);
		newItem.setElementAt(product_.getUnitString(),indexUnit_);
		newItem.setElementAt("", itemBack_);
		fireTableRowsInserted(row_);
		setOrderChanged();
	}
	
	protected void setOrderChanged(){
		// Marks the container's current order as changed.
		RetailOrderContainer.setCurrentOrderChanged();
	}
	/**
	 * 搜索指定的货品，颜色，尺寸，如果找到了返回该货品的明细行号，否则返回-1
	 * @param product_ 货品
	 * @param color_ 颜色
	 * @param size_ 尺寸
	 * @return
	 */
	public int searchSameProduct(ProductBean product_, ColorString color_, SizeString size_){
		// Linear scan returning the first row whose ID, colour and size all match. Blank-ID rows
		// are skipped, and the stored ID is parsed as a long and wrapped in a JxcProductKey so it
		// compares with the product's key.
		Key productID_ = product_.getKey();
		for (int i = 0; i < getRowCount(); i++) {
			Object prd_id = getValueAtColumnModelIndex(i, getColumnIndexByModel("ID"));
			
			if(GF.isBlank(prd_id)) //跳过空行
				continue;
			JxcProductKey prdKey = ProductJxc.getDUMMY().makeNewKey(Long.parseLong(String.valueOf(prd_id)));
			
			ColorString prdColor_ = (ColorString) getValueAtColumnModelIndex(i, getColumnIndexByModel("颜色"));
			SizeString prdSize_ = (SizeString) getValueAtColumnModelIndex(i, getColumnIndexByModel("尺寸"));

			if(prdKey.equals(productID_) && prdColor_.equals(color_) && prdSize_.equals(size_)) 
				return i; //确实找到了
		}
		return -1;
	}
	/**
	 * 更新表格的数值，同时不进行表格的计算，不更新头
	 * @param value_
	 * @param row_ - model/data row index
	 * @param col_ - model/data col index
	 */
	public void setValueToDataVectorNoCalculate(Object value_,int row_,int col_){
		// Guard for unresolved indices; this path neither recalculates prices nor refreshes the
		// order.
		if(row_ == -1 || col_ == -1)
			return;
		 super.setValueToDataVector(value_,row_,col_);
	}
	public void setValueToDataVector(Object value_,int row_,int col_){
		if(row_ == -1 || col_ == -1)
			return;
		 super.setValueToDataVector(value_,row_,col_);
		 // triggerValueChanges compares against view column indices, hence the conversion. The
		 // container is only flagged when this table shows its current order.
		 triggerValueChanges(value_, row_, convertColumnIndexToView(col_));
		 populateOrder();
		 if(getOrder() == RetailOrderContainer.getTheInstance().getOrder())
			 RetailOrderContainer.setCurrentOrderChanged();
	}
	
	/**
	 * 折扣变化对价格和金额的影响
	 * @param additional_discount_ 新折扣和原折扣的比值
	 */
	public void fireAdditionalDiscountChange(double additional_discount_){
		// Each non-empty row's discount is multiplied by the ratio, e.g. 0.9 × 0.5 = 0.45, then
		// fireDiscountChange rederives sales price, 优惠 and amount.
		for(int row_ = 0; row_ < getRowCount(); row_++){
			if(isRowEmpty(row_))
				continue;
			int discount_col_ = getColumnIndex("折扣");
			float old_discount_ = getFloatValue(row_, discount_col_);
			double new_discount_ = old_discount_ * additional_discount_;
			setValueAt(new_discount_, row_, discount_col_);
			fireDiscountChange(new_discount_, row_);
			fireTableRowsUpdated(row_);
		}
	}

	/**
	 * 折扣变化对金额的影响,不影响价格
	 * @param newTotalMerchandiseAmount 新的商品总金额
	 * @param oldTotalMerchandiseAmount 原来的商品总金额
	 */
	public void fireMerchandiseTotalAmountChange(float newTotalMerchandiseAmount, float oldTotalMerchandiseAmount){
		// First pass counts non-empty rows so the second pass can recognise the last one.
		int total_item_count = 0;
		for(int row_ = 0; row_ < getRowCount(); row_++){
			if(isRowEmpty(row_))
				continue;
			total_item_count++;
		}
		// Non-last rows are scaled by new/old, and the last row takes the remainder so the rows
		// sum exactly to the new total. Example: rows 100/100/100, old 300, new 200: the first two
		// get 100×(2/3) each, the last gets 200 minus their sum.
		float discount = newTotalMerchandiseAmount / oldTotalMerchandiseAmount;
		Amount total_of_subtotal = new Amount(0.0F);
		int item_count = 0;
		OrderRetail theOrder_ = (OrderRetail)getOrder();
		int amount_total_column_index = getColumnIndex(theOrder_.getNameTotalAmount());
		
		for(int row_ = 0; row_ < getRowCount(); row_++){
			if(isRowEmpty(row_))
				continue;
			
			Amount new_subtotal;
			if(++item_count == total_item_count){
				new_subtotal = new Amount(newTotalMerchandiseAmount - total_of_subtotal.floatValue());
			}else{
				float old_subtotal = getFloatValue(row_, amount_total_column_index);
				new_subtotal = new Amount(old_subtotal * discount);
				total_of_subtotal.increased(new_subtotal);
			}
			// Per row, price and discount are rederived from the new amount without refreshing the
			// header panel each time.
			stopCellEditing();
			setValueAt(new_subtotal, row_, amount_total_column_index);
			fireTotalAmountChange(new_subtotal.floatValue(), row_, false);
			fireTableRowsUpdated(row_);
		}
	}
	/**
	 * 对于对行表格的数据,更新一些相关数值的改变,并把改变后的数值同时反馈到延伸的表格中
	 * @param obj_ 改变后的数值
	 * @param rowViewIndex_ 行的索引
	 * @param col_ 列的索引
	 * @return 返回-1 代表更新数据不成功，否则返回本行的行索引
	 */
	protected int triggerValueChanges(Object obj_, int rowViewIndex_, int col_) {
		// Rows without a key return -1. The edited column picks the recalculation; any other
		// column only repaints the row.
		if(getKeyValueByViewIndex(rowViewIndex_)==null)
			return -1;
		OrderFashion order_ = getOrder();
		String labPriceTitle_ = order_.getNameLabPrice();
		String labPriceSales_ = order_.getNamePriceSales();
		String labDiscount_ = order_.getNameDiscount();
		float priceAsk_ = getFloatValue(rowViewIndex_, getColumnIndex(labPriceTitle_));
		if (col_ == getColumnIndex(labDiscount_)) {
			float discount_ = getFloatValue(rowViewIndex_, col_);
			fireDiscountChange(discount_, rowViewIndex_);
		} else if (col_ == getColumnIndex(labPriceTitle_)) {
			fireAskPriceChange(priceAsk_, rowViewIndex_, col_);
		} else if (col_ == getColumnIndex(labPriceSales_)) {
			fireSalesPriceChange(priceAsk_, rowViewIndex_, col_);
		}else if (col_ == getColumnIndex(getOrder().getNameTotalAmount())) {
			//set 折扣, 优惠，售价
			float totalAmount_ = getFloatValue(rowViewIndex_, col_);
			fireTotalAmountChange(totalAmount_, rowViewIndex_, true);
		}
		else if(col_ == getColumnIndex(getOrder().getNameTotalQty())){
			// A quantity edit recomputes the amount from the row's current sales price.
			float priceSale_ = getFloatValue(rowViewIndex_, getSalePriceColumnIndex());
			fireQtyChange(priceSale_, rowViewIndex_, col_);
		}
		fireTableRowsUpdated(rowViewIndex_);
		return rowViewIndex_;
	}
	
	protected int getSalePriceColumnIndex() {
		int indexPrice = getColumnIndex("实际售价");
		return indexPrice;
	}
	private void fireQtyChange(float priceAsk_, int rowViewIndex_, int col_) {
		setTotalAmount(priceAsk_, rowViewIndex_);
	}

	public void fireDiscountChange(double discount_,int row_) {
		// Sales price = tag × discount. Example: tag 200, discount 0.75, qty 2 gives sales 150, 优惠
		// 100, amount 300. row_ is used as a model index.
		float priceAsk_ = getFloatValueByModelIndex(row_, getColumnIndexByModel(getLabPriceName()));
		float priceSales_ = (float)(priceAsk_*discount_);
		int priceSalesCol_ = getColumnIndexByModel(getPriceSalesName());
		setValueAtModelIndex(discount_, row_, getColumnIndexByModel(getDiscountName()));
		setValueAtModelIndex(priceSales_, row_, priceSalesCol_);
		setPrePrice(priceAsk_, priceSales_, row_);
		setTotalAmount(priceSales_, row_);
	}
	
	/**
	 * Keeps the stored discount and rederives the sales price; a NaN discount or tag price leaves
	 * the row untouched.
	 */
	private void fireAskPriceChange(float priceAsk_, int rowViewIndex_, int col_) {
		int discountCol_ = getColumnIndexByModel("折扣");
		float discount_ = getFloatValueByModelIndex(rowViewIndex_, discountCol_);
		if(Float.isNaN(discount_))
			return;
		if(Float.isNaN(priceAsk_))
			return;
		float priceSales_ = priceAsk_ * discount_; 
		setValueAtModelIndex(priceSales_,rowViewIndex_,getColumnIndex("实际售价"));
		setPrePrice(priceAsk_, priceSales_, rowViewIndex_); 
		setTotalAmount(priceSales_, rowViewIndex_);
	}
	/**
	 * Keeps the edited sales price and rederives the discount, e.g. sales 160 over tag 200 gives
	 * 0.8.
	 */
	private void fireSalesPriceChange(float priceAsk_, int rowViewIndex_, int col_) {
		float priceSales_ = getFloatValueByModelIndex(rowViewIndex_, convertColumnIndexToModel(col_));
		if(Float.isNaN(priceSales_))
			return;
		float discount_ = priceSales_ / priceAsk_;
		int discount_col_ = getColumnIndexByModel("折扣");
		setValueAtModelIndex(discount_, rowViewIndex_, discount_col_);
		setPrePrice(priceAsk_, priceSales_ , rowViewIndex_);
		setTotalAmount(priceSales_, rowViewIndex_);
	}
	private void fireTotalAmountChange(float totalAmount_, int rowViewIndex_, boolean toUpdateHeadPanel) {
		// The quantity is read as an int, and zero returns without changes. Example: qty -2,
		// amount -300, tag 200 gives sales -150 and discount -0.75, both stored as absolute values
		// (150, 0.75).
		int qty_ = getIntValueByModelIndex(rowViewIndex_, getColumnIndexByModel(getOrder().getNameTotalQty()));
		if(qty_ == 0){
			return;
		}
		float priceAsk_ = getFloatValueByModelIndex(rowViewIndex_, getColumnIndexByModel("吊牌零售价"));
		float priceSales_ = 0;
		float discount_ = 1;
		// Integer.MIN_VALUE is excluded because Math.abs leaves it negative.
		if (qty_ != 0 && qty_ != 0x80000000) {
			priceSales_ = totalAmount_ / Math.abs(qty_);
			// Tag prices of 0.01 or less keep the discount at 1 instead of dividing by a near-zero
			// price.
			if (priceAsk_ > 0.01f) {
				discount_ = priceSales_ / priceAsk_;
			}
		}
		setValueAtModelIndex(Math.abs(discount_), rowViewIndex_,
				getColumnIndexByModel("折扣"));
		setValueAtModelIndex(Math.abs(priceSales_), rowViewIndex_,
				getColumnIndexByModel("实际售价"));
		setPrePrice(priceAsk_, Math.abs(priceSales_), rowViewIndex_);
		if(toUpdateHeadPanel)
			((RetailOrderContainer) getTableContainer()).fireTotalChange(null);
	}
	private void setPrePrice(float priceAsk_, float priceSales_,int rowViewIndex_){
		int prePriceCol_ = getColumnIndexByModel("优惠");
		int qty_col_ = getColumnIndexByModel(getOrder().getNameTotalQty());
		// 优惠 is the whole-line difference, (tag − sales) × integer qty, e.g. (200 − 150) × 3 =
		// 150; a negative quantity gives a negative 优惠.
		int qty = getIntValueByModelIndex(rowViewIndex_, qty_col_);
		float prePrice_ = (priceAsk_ - priceSales_)*qty;
		setValueAtModelIndex(prePrice_, rowViewIndex_, prePriceCol_);
	}
	
	private void setTotalAmount(float priceSales_, int rowViewIndex_) {
		// The amount is |qty × sales| carrying the quantity's sign, e.g. qty -2 at 150 gives -300;
		// every call also asks the container to refresh totals.
		float qty_ = getFloatValueByModelIndex(rowViewIndex_, getColumnIndexByModel(getOrder().getNameTotalQty()));
		float totalAmount_ = Math.abs(qty_ * priceSales_);
		int totalAmountCol_ = getColumnIndexByModel(getOrder().getNameTotalAmount());
		if(qty_ < 0)
			setValueAtModelIndex(-totalAmount_, rowViewIndex_, totalAmountCol_);
		else
			setValueAtModelIndex(totalAmount_, rowViewIndex_, totalAmountCol_);
		((RetailOrderContainer) getTableContainer()).fireTotalChange(null);
	}
	

	
	public float getDiscount(ProductBean product_){
		// The customer id comes from the order header; the raw client rate is returned with its
		// sign kept, or 1 when the product has no discount for that customer.
		int saleID_ = GF.parseInt(getOrder().getOrderHeaderProperty("tcustomer_id"));
		DiscountPrice  clientDiscountPrice_ = (DiscountPrice) product_.getClientDiscount(saleID_);
		float discount_original_; //折扣可能是负数表示直接指定折价
		if(clientDiscountPrice_ == null){
			discount_original_ = 1;  
		}else{
			discount_original_ = clientDiscountPrice_.getDiscountRate(product_);
		}
		return discount_original_;
	}
	@Override
	protected boolean moveCursor(int row, int column) {
		// When no next cell is reachable, focus jumps to the product-number combo box; the method
		// reports the move as handled in every case.
		boolean rtn_ =  insertCursorToNextCell(row, column, 1, false, false);
		if(!rtn_){
			//光标无法移动到下一个单元格时，激活货号输入框
			((RetailOrderHeadPanel)getOrderHeaderPanel()).getProductNoComboBox().requestFocusInWindow();
		}
		return true;
	}
	
	protected boolean hasViewPermission(JTableColumn col) {
		String column_name = col.getColumnName(); 
		Integer fgid;
		// Only the 折扣 column is gated, by the RetailOrderDiscount function group; all other
		// columns are visible.
		if ("折扣".equals(column_name)){
			fgid = FunctionGroup.RetailOrderDiscount;
		}
		else{
			fgid = null;
		}
		boolean permission;
		if (fgid != null){
			permission = getColumnPermissionPolicy(column_name, fgid);
		}
		else {
			permission = true;
		}
		return permission;
	}
}
