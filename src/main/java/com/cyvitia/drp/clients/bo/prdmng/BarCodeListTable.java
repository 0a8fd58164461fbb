/*
 * Shows a product's barcodes in four columns: product number, colour, size and barcode. The colour
 * and size columns are hidden by default when the total system is running. getBarcodeMap reads the
 * rows back into a ProductBardCodeCollection, which the save action sends to the server. The
 * product number set by the search is kept alongside the rows.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.Fashion2DData;

public class BarCodeListTable extends JTableObject {
	//货号
	private String productNo;
	
	private static final long serialVersionUID = 20070131L;
	
	public BarCodeListTable(){
		super("条形码列表");
		init();
		getTableHeader().setReorderingAllowed(false);
	}
	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {	
		SBTVector<String> rtn = new SBTVector<String>();
		int i = 0;
		GF.setVectorElement(rtn, "货号", i++);
		GF.setVectorElement(rtn, "颜色", i++);
		GF.setVectorElement(rtn, "尺寸", i++);
		GF.setVectorElement(rtn, "条形码", i++);
		return rtn;
	}

	@Override
	protected void setColumnProperty(JTableColumn theColumn_) {
		boolean visible_ = isColumnVisible(theColumn_);
		theColumn_.setVisible(visible_);
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		// Outside the total system, every column is visible by default.
		if (SBTCtapi.isTotalSystem()) {
			if (columnName_.compareTo("颜色") == 0) { 
				return false;
			}
			if (columnName_.compareTo("尺寸") == 0) { 
				return false;
			}
		}
		return true;
	}
	
	private void init(){
		this.setTitle(getAllColumns());
		resetTableProperty();
	}

	private void resetTableProperty() {
		
	}
	
	/**
	 * Returns null when there are no rows, which makes the save stop. Columns are located by model
	 * name, so hidden colour and size columns are still read. Rows with a null or empty barcode
	 * are skipped, so three rows with one blank barcode give two entries. Each entry is keyed by
	 * the colour and size code ids.
	 */
	public ProductBardCodeCollection getBarcodeMap() {
		int rowCount = getRowCount();
		if (rowCount < 1) {
			return null;
		}
		ProductBardCodeCollection map = new ProductBardCodeCollection();
		int color = getColumnIndexByModel("颜色");
		int size = getColumnIndexByModel("尺寸");
		int barcode= getColumnIndexByModel("条形码");
		
		for(int i=0;i<rowCount;i++){
			ColorString color_ = (ColorString) getValueAtColumnModelIndex(i, color);
			SizeString size_ = (SizeString) getValueAtColumnModelIndex(i, size);
			String barcode_ = (String) getValueAtColumnModelIndex(i, barcode);
			if(barcode_ == null || barcode_.equals("")){
				continue;
			}
			Fashion2DData.FshCodeStruct code = new Fashion2DData.FshCodeStruct(color_.getCodeid().longValue(), size_.getCodeid().longValue());
			map.updateBarCode(code, barcode_);
		}
		return map;
	}
	public String getProductNo() {
		return productNo;
	}
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	

}
