/*
 * Read-only inventory table that shows per-size stock for the current product and the order's
 * inventory user. It holds an InvKey and is registered as that key's sync listener. The key is
 * rebuilt whenever the key, the order, the inventory user id or the product id no longer match.
 * Per-size data is cached in invDataVector and dropped on a key change or a sync event. The cell
 * renderer drives refresh: each paint checks for changed properties, then shows the cached value
 * with the key's async status.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.ASyncDisplayInterface;
import com.cyvitia.common.component.ASyncLabel;
import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.dydata.DyDataSyncListener;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.sbttable.ASyncCellRender;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.ErrorMessage;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DTableDataVector;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Fashion2DInventory extends Fashion2DReadOnlyTable implements
		DyDataSyncListener {
	private static final long serialVersionUID = 20100610L;

	public Fashion2DInventory(Fashion2DWindow myParentWindow_) {
		super("库存数量", myParentWindow_);
		init();
	}

	protected void setColumnRender(JTableColumn theColumn_) {
		theColumn_.setCellRenderer(cellRender);
	}

	/**
	 * Inventory is display-only, so nothing is written back to the manager.
	 */
	@Override
	public void saveTableContentsToManager(Fashion2DTableManager theManager_) {
	}

	public DyUsersKey getTuserKey() {
		if (theInvKey == null) {
			return null;
		}
		return theInvKey.getTuserKey();
	}

	public Key getWarehouseKey() {
		Key rtn;
		if (theInvKey == null) {
			rtn = null;
		} else {
			rtn = theInvKey.getWarehouseKey();
		}
		return rtn;
	}

	private void init() {
		setEditable(false);
	}

	/**
	 * Rebuilds the key if needed and refreshes it from the server when its status is OLD. It then
	 * takes column titles from the product's size set and fills the table from the inventory bean.
	 */
	protected void initData() {
		ProductKey<?> thePrdKey_ = getProductKey();
		ProductBean thePrd_ = (ProductBean) thePrdKey_.getDyData();

		theInvKey = makeInventoryKey();
		// Only keys with OLD status are refreshed; getDyData below reads whatever data the key
		// then holds.
		if (theInvKey.getAsynStatus().equals(AsyncInterface.AsynStatus.OLD)) {
			theInvKey.asynchronizeFromServer();
		}
		InventoryFashionBean theInvBean_ = (InventoryFashionBean) theInvKey
				.getDyData();

		ProductSizeSet sizeSet = thePrd_.getSizes();
		Vector<String> columnTitles = sizeSet.getDisplays(true);

		setTitles(columnTitles);

		Fashion2DTableManager f2DManager_ = get2DManager();
		Fashion2DData data_ = theInvBean_.getData();
		Fashion2DTableDataVector tableData_ = f2DManager_
				.makeAndPopulateFashion2DData(data_, thePrd_);
		setDataVector(tableData_);
	}

	/**
	 * Rebuilds the inventory key when the inventory user or the product has
	 * changed.
	 */
	protected InvKey makeInventoryKey() {
		int tuser_id_ = getOrder().getInventoryUserID();
		if (isInventoryPropertiesChanged()) {
			DyUsersKey invUserKey;
			// The old user key is reused when the id is unchanged. The listener moves from the old
			// key to the new one, so sync events come only from the current key.
			if ((theInvKey == null) || (theInvKey.getTuserID() != tuser_id_)) {
				invUserKey = new DyUsersKey(tuser_id_);
			} else {
				invUserKey = theInvKey.getTuserKey();
			}
			if (theInvKey != null) {
				theInvKey.rmSyncListener(this);
			}
			ProductKey<?> newProductKey = getProductKey();
			Class<? extends InvKey> invKeyClass_ = newProductKey
					.getInventoryKeyClass();

			Object[] params = new Object[3];
			params[0] = newProductKey;
			params[1] = invUserKey;
			// getWarehouseKey still reads the previous key here, so the warehouse carries over;
			// with no previous key, Key(-1L) is used.
			Key key = getWarehouseKey();
			if (null == key) {
				key = new Key(-1L);
			}
			params[2] = key;
			// The key class comes from the product key and is built with the product, user and
			// warehouse keys, in that order.
			theInvKey = CSF.makeNewInstance(invKeyClass_, params);
			theInvKey.addSyncListener(this);
			// Clearing the cache makes getFashion2DTableDataVector rebuild from the new key.
			invDataVector = null;
		}
		return theInvKey;
	}

	public float getTotalInv() {
		// initData runs on every call, so the total comes from a freshly built table.
		initData();
		return makeAndGetFashion2DData().getTotal();
	}

	public void refreshInventory() {
		int row_ = getRowNumber();
		float inv_ = getTotalInv();
		castToOrderItemTable(inv_, row_);
	}

	public ErrorMessage construct2DTable() {
		// Data is reloaded only when the key no longer matches the order and the product.
		if (isInventoryPropertiesChanged()) {
			initData();
		}
		ErrorMessage err_ = super.construct2DTable();
		return err_;
	}

	public Integer getProductSalesCount() {
		// May replace the current key before the sales count is read.
		theInvKey = makeInventoryKey();
		InventoryFashionBean theInvBean_ = (InventoryFashionBean) theInvKey
				.getDyData();
		return theInvBean_.getProductSalesCount();
	}

	public void setInventoryKey(InvKey theInvKey_) {
		theInvKey = theInvKey_;
		invDataVector = null;
	}

	public void processSyncEvent(DyDataSyncEvent e_) {
		// The cached vector was built from the key's earlier data, so it is rebuilt on sync.
		invDataVector = null;
		// fireTableStructureChanged runs on the event thread; from other threads invokeAndWait
		// blocks the caller, and any exception is only logged.
		if (SwingUtilities.isEventDispatchThread()) {
			fireTableStructureChanged();
		} else {
			Runnable r = new Runnable() {
				public void run() {
					fireTableStructureChanged();
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				GF.logMesg(e);
			}
		}
	}

	public void setData(Fashion2DTableManager theManager_) {
		initData();
		construct2DTable();
	}

	protected Fashion2DTableDataVector getFashion2DTableDataVector() {
		// The vector is built lazily and cached until the key changes or syncs.
		if (invDataVector == null) {
			// Needs theInvKey to be set already; initData or makeInventoryKey provide it.
			ProductKey<?> thePrdKey_ = getProductKey();
			ProductBean thePrd_ = (ProductBean) thePrdKey_.getDyData();
			InventoryFashionBean theInvBean_ = (InventoryFashionBean) theInvKey
					.getDyData();
			Fashion2DTableManager f2DManager_ = get2DManager();
			Fashion2DData data_ = theInvBean_.getData();
			invDataVector = f2DManager_.makeAndPopulateFashion2DData(data_,
					thePrd_);
		}
		return invDataVector;
	}

	public void upateInventoryOnOwnerIDChanged() {
		// Skipped without an order, because makeInventoryKey reads the order's inventory user.
		if ((getOrder() != null) && isInventoryPropertiesChanged()) {
			ErrorMessage err_ = construct2DTable();
			if (!GF.isBlank(err_)) {
				FunctionWindow.displayErrorMesg(err_.message);
			}
		}
	}

	/**
	 * For example, a key for user 7 with the order now on user 9 returns true; a null key or a
	 * null order also count as changed.
	 */
	private boolean isInventoryPropertiesChanged() {
		if (theInvKey == null) {
			return true;
		}
		OrderFashion order = getOrder();
		if (order == null) {
			return true;
		}
		if (theInvKey.getTuserID() != order.getInventoryUserID()) {
			return true;
		}
		// The product key value is narrowed to int before it is compared.
		if (theInvKey.getTproductID() != (int) getProduct().getKey().getValue()) {
			return true;
		}
		return false;
	}

	private class Fashion2DInvCellRender extends ASyncCellRender {
		private static final long serialVersionUID = 20110115L;

		public Fashion2DInvCellRender() {
			super(5);
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		protected void setRenderComponentProperty(JComponent rtn_,
				JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// Every paint first checks the inventory user and product, so the table may be rebuilt
			// during rendering.
			Fashion2DInventory.this.upateInventoryOnOwnerIDChanged();

			super.setRenderComponentProperty(rtn_, table, value, isSelected,
					hasFocus, row, column);
			// With no key or an invalid key, the cell keeps only the base rendering.
			if ((Fashion2DInventory.this.theInvKey == null)
					|| (!Fashion2DInventory.this.theInvKey.isValid())) {
				return;
			}

			if (!isSelected) {
				ASyncLabel.resetBackground(
						Fashion2DInventory.this.theInvKey, this,
						null);
			}

			Fashion2DTableDataVector invData = Fashion2DInventory.this
					.getFashion2DTableDataVector();
			if (invData == null) {
				return;
			}

			AsyncInterface.AsynStatus asynStatus = Fashion2DInventory.this.theInvKey
					.getAsynStatus();
			Object inv = null;
			// Cells beyond the data are painted with OLD status and empty text.
			if (invData.isCellOutofRange(row, column)) {
				asynStatus = AsyncInterface.AsynStatus.OLD;
			} else {
				inv = invData.getElementAt(row, column);
			}

			String text;
			if (inv == null) {
				text = "";
			} else {
				text = String.valueOf(inv);
			}

			ASyncLabel.resetValue(asynStatus, text,
					(ASyncDisplayInterface) rtn_);

		}
	}

	private final Fashion2DInvCellRender cellRender = new Fashion2DInvCellRender();
	/**
	 * Current inventory key; this table is registered as its sync listener.
	 */
	private InvKey theInvKey;
	/**
	 * Cached table data for theInvKey; null means it is rebuilt on the next request.
	 */
	private Fashion2DTableDataVector invDataVector;

	protected void setTitles(List<?> titles) {
		super.setTitles(titles);
	}
}
