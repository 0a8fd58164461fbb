/*
 * Extends the barcode spreadsheet import for fashion products, where every line must also name a
 * color and a size. Title checks add two extra tests only after the base checks pass: first a
 * missing color column, then a missing size column. Each line's color and size text must be
 * non-blank. Each is then turned into a code id by getCodeIdByNameWithAdd under two different code
 * kinds. Any failure there is rethrown as an SBZException carrying the original message.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.bo.prdmng.BarcodeImport;

public class FashionBarcodeImport extends BarcodeImport {

	protected FashionBarcodeImport(String excelFilePath_) {
		super(excelFilePath_);
	}	
	protected String validateTitles(String[] title_){
		String err_ = super.validateTitles(title_);
		if(GF.isBlank(err_)){
			// A column index below zero means the title row had no such column; color is checked
			// first, so only one error is reported.
			if(color_index < 0){
				err_ = "颜色不能为空";
			}
			else if(size_index < 0){
				err_ = "尺寸不能为空";
			}
		}
		return err_;
	}
	protected Fashion2DData.FshCodeStruct makeColorAndSizeValue(String[] line_)throws SBZException{
		String color = getLineContent(line_, color_index);
		String size  = getLineContent(line_, size_index );
		String err_  = null;
		// Blank color is reported ahead of blank size.
		if(GF.isBlank(color)){
			err_ = "颜色不能为空！";
		}
		else if(GF.isBlank(size)){
			err_ = "尺寸不能为空！";
		}
		else{
			err_ = null;
		}
		if(err_ != null){
			throw new SBZException(err_);
		}
		try{
			int color_id = getCodeIdByNameWithAdd(102,color);
			int size_id  = getCodeIdByNameWithAdd(101, size);
			return new Fashion2DData.FshCodeStruct(color_id, size_id);
		}
		catch(Exception e){
			throw new SBZException(e.getMessage());
		}
	}
}
