/*
 * Supplies the popup grid for editing per-colour, per-size values of one product row in the target
 * table. Most methods first call getRowData, which also records the product on the requested row
 * in tbProductBeingEdited. getTitles, setRowTitle and getWindowTitle then read that field, so
 * getRowData must have run for the row before them. isDataReady reports ready only once the
 * product holds its SKU map; otherwise getBackgroundTaskWhenDataNotReady returns a task that reads
 * the SKU values from Taobao.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.ErrorMessage;
import com.cyvitia.common.transport.Fashion2DDataInterface;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.fashion.clients.utils.TowDCellEditor;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;

import java.util.List;
import java.util.Vector;

/**
 * <p>宝贝列表中按颜色尺码(SKU)填写数值的弹出表格，如淘宝库存、SKU价格。</p>
 * <p>表格的行是宝贝的颜色，列是宝贝的尺码，最后一行和最后一列是合计。单元格的值是宝贝行上
 * 该列的Fashion2DDataInterface。</p>
 */
public class TBSkuValueEditor extends TowDCellEditor.Popup2DCellTable {

	private static final long serialVersionUID = 20120512L;

	/** 正在编辑的宝贝，取单元格数据时设置 */
	protected TBProduct tbProductBeingEdited;

	/** 从服务端刷新数据的任务，子类创建 */
	protected Runnable refreshInventoryRunner;

	private final String editorName;

	public TBSkuValueEditor(String name, JTableObject targetTable_) {
		super(name, targetTable_);
		editorName = name;
	}

	/**
	 * @return 宝贝列表第row行、第col列的值
	 */
	@Override
	protected Fashion2DDataInterface getRowData(int row, int col) {
		JTableObject targetTable_ = getTargetTable();
		// A negative or too-large row, a negative column or a missing table gives null instead of
		// an exception, and tbProductBeingEdited is not touched.
		if (row < 0 || col < 0 || targetTable_ == null || row >= targetTable_.getRowCount()) {
			return null;
		}
		// Only a HistListTable exposes the row object; for other tables, or rows that are not
		// TBProduct, tbProductBeingEdited keeps whatever value it had.
		if (targetTable_ instanceof HistListTable) {
			Object data_ = ((HistListTable<?>) targetTable_).getDyDataAt(row);
			if (data_ instanceof TBProduct) {
				tbProductBeingEdited = (TBProduct) data_;
			}
		}
		Object value_ = targetTable_.getRealValueAt(row, col);
		if (value_ instanceof Fashion2DDataInterface) {
			return (Fashion2DDataInterface) value_;
		}
		return null;
	}

	/**
	 * @return 宝贝的尺码名称，最后是合计
	 */
	@Override
	protected List<?> getTitles(int row, int col) {
		// Called only for its side effect of setting tbProductBeingEdited; the returned cell value
		// is ignored.
		getRowData(row, col);
		// With no product recorded the grid gets an empty list of column titles.
		if (tbProductBeingEdited == null) {
			return new Vector<String>();
		}
		TaobaoSkuUtil.TbProductSizeSet sizes_ = tbProductBeingEdited.getSizes();
		return sizes_.getDisplays(true);
	}

	/**
	 * 以宝贝的颜色作为行标题，最后一行为合计
	 */
	@Override
	protected ErrorMessage setRowTitle(int row, int col, Fashion2DTableDataVector dataVector) {
		// Depends on an earlier getRowData call having recorded the product; if none was found the
		// error is marked fatal.
		if (tbProductBeingEdited == null) {
			ErrorMessage err_ = new ErrorMessage();
			err_.message = "找不到正在编辑的宝贝";
			err_.isFatal = true;
			return err_;
		}
		TaobaoSkuUtil.TbProductColorSet colors_ = tbProductBeingEdited.getColors();
		dataVector.setRow_property_name(colors_.getProperty_name());
		dataVector.setColumn_property_name(tbProductBeingEdited.getSizes().getProperty_name());
		int rows_ = dataVector.size();
		// Rows past the colour count get the subtotal title; e.g. with 3 colours and 4 data rows,
		// rows 0 to 2 get colour codes and row 3 gets the subtotal.
		for (int i = 0; i < rows_; i++) {
			ColorString title_;
			if (i < colors_.size()) {
				title_ = colors_.getCodeStringAtElement(i);
			} else {
				title_ = ColorString.SUBTOTAL_STRING;
			}
			dataVector.getRowData(i).setRowTitle(title_);
		}
		return null;
	}

	@Override
	protected String getWindowTitle() {
		if (tbProductBeingEdited == null) {
			return editorName;
		}
		// The title is the editor name, then a full-width colon, then the product title; with no
		// product it is the bare name.
		return editorName + "：" + tbProductBeingEdited.getTitle();
	}

	/**
	 * 单元格有数据，且宝贝已读取了SKU时数据就绪
	 */
	@Override
	public boolean isDataReady(int editingRow, int editingColumn) {
		Fashion2DDataInterface data_ = getRowData(editingRow, editingColumn);
		if (data_ == null || tbProductBeingEdited == null) {
			return false;
		}
		// The "销售属性" property holds a TaobaoSkuMap only after the SKUs have been read; any other
		// value, null included, means not ready.
		return tbProductBeingEdited.getPropertyValue("销售属性") instanceof TaobaoSkuMap;
	}

	/**
	 * 宝贝还没有读取SKU时，先从淘宝读取
	 */
	@Override
	public RunnableOnce getBackgroundTaskWhenDataNotReady(final int editingRow_, final int editingColumn_) {
		if (isDataReady(editingRow_, editingColumn_)) {
			return null;
		}
		// Captured in a final local so the task works on the product chosen now, even if the field
		// later moves to another row's product.
		final TBProduct product_ = tbProductBeingEdited;
		if (product_ == null) {
			return null;
		}
		return new RunnableOnce() {
			@Override
			public Status doRun() {
				try {
					// A failed read is logged and reported as FAILED_RUN rather than thrown to the
					// caller.
					product_.readSKUValuesFromTaobao();
				} catch (Exception e) {
					GF.logMesg(e);
					return Status.FAILED_RUN;
				}
				return Status.SUCCESSFULLY_RUN;
			}
		};
	}

	/**
	 * 只有宝贝行才弹出表格
	 */
	@Override
	public boolean shouldPopup(int editingRow, int editingColumn) {
		// The answer depends only on a product having been recorded, not on whether the cell holds
		// a value.
		getRowData(editingRow, editingColumn);
		return tbProductBeingEdited != null;
	}
}
