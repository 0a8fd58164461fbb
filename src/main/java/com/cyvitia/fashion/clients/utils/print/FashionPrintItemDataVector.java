/*
 * Supplies print rows for clothing orders. It returns either the inherited rows unchanged or, when
 * the size column is selected, one row per size with a nonzero received quantity. The layout must
 * call setContainsSize before rows are read. The split vector is built on first read and cached,
 * and getItemValueAt and getPrintRows both go through getOrderPrintDataVector, so they see the
 * same rows.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.Fashion2DRowData;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.io.Serializable;

/**
 * 存储服装单据的打印表格数据.
 * 选择了尺寸时, 每行按尺寸拆分为多行(尺寸, 数量).
 */
public class FashionPrintItemDataVector extends PrintItemDataVector {

	/* 订单是否含有尺寸 */
	public enum ContainSizeStatus{
		NOT_INITIALIZED,
		YES, 
		NO
	}
	
	/**
	 * Stays NOT_INITIALIZED until setContainsSize runs; on a real order, an unset state is logged
	 * and turned into NO on first read.
	 */
	private ContainSizeStatus containsSize = ContainSizeStatus.NOT_INITIALIZED;
	private OrderDataVector fashionPrintDataVector;
	
	public FashionPrintItemDataVector(OrderBean printOrder) {
		super(printOrder);
	}

	@Override
	public OrderDataVector getOrderPrintDataVector() {
		final OrderDataVector rtn;
		if (containsSize.equals(ContainSizeStatus.NOT_INITIALIZED)
				&& this.getOrder() != OrderFashion.getORDER_BEAN_DUMMY()) {
			Exception e = new Exception("containsSize还未被设置，默认为没有尺寸");
			CSF.logMesg(e);
			containsSize = ContainSizeStatus.NO;
		}

		if (containsSize.equals(ContainSizeStatus.YES)) {
			// An empty cached vector is not reused, so an order with no sized rows is rebuilt on
			// every call.
			if (fashionPrintDataVector != null && fashionPrintDataVector.size() > 0) {
				rtn = fashionPrintDataVector;
			} else {
				rtn = getPrintDataVectorWithSize();
				fashionPrintDataVector = rtn;
			}
		} else {
			rtn = super.getOrderPrintDataVector();
		}

		return rtn;
	}

	private OrderDataVector getPrintDataVectorWithSize(){
		
		OrderBean order_= getOrder();
		OrderDataVector data = super.getOrderPrintDataVector();
		
		OrderDataVector rtn = new OrderDataVector();
		// 注意，以下的 rtn.setColumnIdentifiers(data.getColumnIdentifiers());
		// 可能造成同时修改rtn 和 data 的columnIdentifiers;
		SBTVector<String> rtn_columnIdentifiers_ = data.getColumnIdentifiers().clone();
		rtn.setColumnIdentifiers(rtn_columnIdentifiers_);
		
		// 寻找ID 列
		int prd_id_index_ = rtn.getColumnIndex("ID");
		
		// Indices are looked up in rtn, whose identifiers are a copy of data's, so they match
		// positions in data's rows.
		String received_qty_name_ = order_.getNameQtyreceived();
		int received_qty_index_ = rtn.getColumnIndex(received_qty_name_);

		int size_index_ = rtn.getColumnIndex(ItemSizeField.SIZE);
		int total_qty_index_ = data.getColumnIndex(getOrder().getNameTotalQty() );
		
		for (int row = 0; row < data.size(); row++) {
			
			ItemBean rowData = data.get(row);
			Object received_qty_obj_ = rowData.get(received_qty_index_);
			ProductKey<?> thePrdKey_ = (ProductKey<?>) rowData.get(prd_id_index_);
			ProductBean theProduct_ = (ProductBean)thePrdKey_.getDyData();
			ProductSizeSet theProductSizeSet = theProduct_.getSizes();
			
			if (received_qty_obj_ instanceof Fashion2DRowData) {

				Fashion2DRowData fashion2DRow_ = (Fashion2DRowData) received_qty_obj_;
				// Every element of the 2D row except the last is treated as a per-size quantity,
				// and null or zero entries yield no row. For example, elements [2, 0, 3, 5] give
				// two rows: size position 0 with quantity 2 and position 2 with quantity 3.
				for (int col_ = 0; col_ < fashion2DRow_.size() - 1; col_++) {

					Qty qty_ = (Qty) fashion2DRow_.get(col_);
					if (qty_ == null || qty_.isZero()) {
						continue;
					}
					
					// Each split row is a clone of the source row, so the other columns carry
					// over. The size column gets the product's size at the same position, and the
					// total quantity column gets that size's quantity.
					ItemBean sbtV = rowData.clone();					
					SizeString theSizeString = theProductSizeSet.getCodeStringAtElement(col_);
					sbtV.setElementAt(theSizeString, size_index_);
					sbtV.setElementAt(qty_, total_qty_index_);
					rtn.add(sbtV);
				}
	
			} else {
				// A row without a 2D quantity keeps its quantity and takes the product's first
				// size.
				ItemBean sbtV = rowData.clone();					
				SizeString theSizeString = theProductSizeSet.getCodeStringAtElement(0);
				sbtV.setElementAt(theSizeString, size_index_);
				rtn.add(sbtV);
			}
		}
		
		return rtn;
		
	}
	
	
	@Override
	public Object getItemValueAt(int row_, int col_) {

		// Any failure, such as a row index out of range, is logged and yields null instead of
		// propagating.
		try {
			final OrderDataVector fashionPrintDataVector = getOrderPrintDataVector();
			@SuppressWarnings("unchecked")
			final SBTVector<Serializable> theItemBean_ = (SBTVector) fashionPrintDataVector.get(row_);
			return theItemBean_.get(col_);						
		} catch (Exception e) {
			CSF.logMesg(e);
			return null;
		}
	}

	@Override
	public int getPrintRows() {

		// The count reflects the split rows when sizes are selected; on failure the error is
		// logged and 0 is returned.
		try {
			final OrderDataVector fashionPrintDataVector = getOrderPrintDataVector();
			return fashionPrintDataVector.size();			
		} catch (Exception e) {
			CSF.logMesg(e);
			return 0;
		}
		
	}
		
	public void setContainsSize(boolean containsSize_) {
		if (containsSize_) {
			containsSize = ContainSizeStatus.YES;
		} else {
			containsSize = ContainSizeStatus.NO;
		}
	}

}
