/*
 * Barcode import window for fashion products that points at its template spreadsheet and converts
 * the chosen file with FashionBarcodeImport.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.drp.clients.bo.prdmng.ImportBarcodeWindow;

public class FashionImportBarcodeWindow extends ImportBarcodeWindow{
	
	private static final long serialVersionUID = 20081121L;
	
	public FashionImportBarcodeWindow(){
		setWebFile("/aliape/xlsfile/fsh_barcode_import.xls");
	}
	protected FashionBarcodeImport getExcelConvertor(String filePath_){
		return new FashionBarcodeImport(filePath_);
	}
}
