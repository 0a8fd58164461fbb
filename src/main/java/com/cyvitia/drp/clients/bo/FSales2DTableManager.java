/*
 * Sales-side table manager that adds order-show series to the base manager: the "订货会数量" total, the
 * "已发货数量" shipped quantities, and a remained series derived from both. The two series come either
 * from DTItemOfSalesFromOrderShow items or, after a server read, from a separate query keyed by
 * product, show and customer. Posting an order whose show id is above zero also moves the order's
 * total quantity between the remained and shipped series.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.DTItemOfSalesFromOrderShow;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.common.transport.FashionItemData;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

public class FSales2DTableManager extends Fashion2DTableManager {

	public FSales2DTableManager(OrderKey orderKey_, ProductKey<?> productKey_) {
		super(orderKey_, productKey_);
	}

	@Override
	protected void construct2DDataFromDTItem(DTItem item_) {
		super.construct2DDataFromDTItem(item_);
		// Only order-show items carry the two extra series; other items get just the base
		// handling.
		if (item_ instanceof DTItemOfSalesFromOrderShow) {
			DTItemOfSalesFromOrderShow showItem_ = (DTItemOfSalesFromOrderShow) item_;
			Fashion2DData data_show_total_ = makeAndGet("订货会数量");
			data_show_total_.setData(showItem_.getData_show_total());

			Fashion2DData data_show_finished_ = makeAndGet("已发货数量");
			data_show_finished_.setData(showItem_.getData_show_finished());

			resetRemainData();
		}
	}

	@Override
	public void resetRemainData() {
		String remained_name_ = getOrder().getNameQtyremained();
		// Remained is recomputed only when both series exist; otherwise it is left as it was.
		if (containsType("订货会数量") && containsType("已发货数量")) {
			deductAndSave("订货会数量", "已发货数量", remained_name_);
		}
	}

	@Override
	protected void afterReadFromServer() {
		// Refetch needs a show id above zero, plus either no shipped series or a total present;
		// for example, shipped present with total absent gives false.
		boolean refreshSalesFromOrderShow = (!containsType("已发货数量") || containsType("订货会数量"))
				&& getOrder().getShow_id() > 0;
		if (refreshSalesFromOrderShow) {
			constructOrderShow2DDataFromServer();
		}
		super.afterReadFromServer();
	}

	protected void constructOrderShow2DDataFromServer() {
		// The customer id is read from the order header property "tcustomer_id".
		String actionQueryStr_ = "18010&mode=getShowItemsInfo&product_id="
				+ getProduct().getKey() + "&show_id="
				+ getOrder().getShow_id() + "&company_id="
				+ getOrder().getOrderHeaderProperty("tcustomer_id");

		CSTObject obj = SbtHttpComm.getQueryResult(actionQueryStr_);

		@SuppressWarnings("unchecked")
		Vector<Object> v = (Vector<Object>) obj.getReturnObject();

		setShowTotalData((Fashion2DTableDataVector) v.get(0));
		setShowFinishedData((Fashion2DTableDataVector) v.get(1));

		// Runs after both series are stored, so the recomputation can see them.
		resetRemainData();
	}

	@Override
	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_) {
		super.doPost(postResult_);

		if (getOrder().getShow_id() > 0) {
			doPostIfOrderShow();
		}
	}

	protected void doPostIfOrderShow() {
		OrderFashion order_ = getOrder();
		String total_qty_name_ = order_.getNameTotalQty();
		String remained_qty_name_ = order_.getNameQtyremained();
		String data_show_finished_name = "已发货数量";

		// The order's total series is deducted from remained and added to shipped.
		deduct(remained_qty_name_, total_qty_name_);
		add(data_show_finished_name, total_qty_name_);
	}

	private static final long serialVersionUID = 20090331L;

	public void setShowTotalData(Fashion2DTableDataVector tblDataVector_) {
		// Renaming first stores the vector under the show-total type, whatever name it arrived
		// with.
		tblDataVector_.setName("订货会数量");
		saveFashion2DData(tblDataVector_);
	}

	public Fashion2DTableDataVector getShowTotalData() {
		// Each call reads from the server before the vector is built.
		readFromServer(null);
		Fashion2DTableDataVector rtn_ = makeAndPopulateFashion2DData("订货会数量");
		return rtn_;
	}

	public void setShowFinishedData(Fashion2DTableDataVector data_) {
		data_.setName("已发货数量");
		saveFashion2DData(data_);
	}

	public Fashion2DTableDataVector getShowFinishedData() {
		readFromServer(null);
		Fashion2DTableDataVector rtn_ = makeAndPopulateFashion2DData("已发货数量");
		return rtn_;
	}

}
