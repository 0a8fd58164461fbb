/*
 * Imports barcodes from an Excel sheet, grouping each row's barcode under its product number, and
 * sends the whole batch to the server in one post. The base converter calls initColumnIndex to
 * find the columns and validateTitles to check them, then readData walks the rows. Bad rows go to
 * the inherited error list instead of the batch. After the post, each imported product found in
 * the local cache gets new barcodes and is saved to file. The result is an empty string on full
 * success, otherwise a message for the user.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.ExcelConvertor;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jxl.Sheet;

/**
 * 条形码导入
 * <p>
 * 
 * 
 */
public class BarcodeImport extends ExcelConvertor {

	protected BarcodeImport(String excelFilePath_) {
		super(excelFilePath_);
	}

	/**
	 * Keyed by product number; rows that share a product number add to the same collection.
	 * Nothing clears it, so a second readData on the same instance posts earlier rows again.
	 */
	private final Map<String, ProductBardCodeCollection> barcodesMap = new HashMap<String, ProductBardCodeCollection>();

	/**
	 * Each column index starts negative so that validateTitles treats any column not found by
	 * initColumnIndex as missing.
	 */
	protected int productNo_index = Integer.MIN_VALUE;

	protected int color_index = Integer.MIN_VALUE;

	protected int size_index = Integer.MIN_VALUE;

	protected int barcode_index = Integer.MIN_VALUE;

	/**
	 * Built once when the class loads, from the tenant id at that moment, and shared by every
	 * import.
	 */
	private final static Fashion2DData.FshCodeStruct defaultColorSizeStruct;
	static {
		int defaultColor = CodeStringFactory.getDefaultColor_id(SBTCtapi.getTenant_id());
		int defaultSize = CodeStringFactory.getDefaultSize_id(SBTCtapi.getTenant_id());
		defaultColorSizeStruct = new Fashion2DData.FshCodeStruct(defaultColor, defaultSize);
	}

	/**
	 * Accepts every sheet without checks.
	 */
	@Override
	protected boolean checkSheet(Sheet sheet, boolean firstSheet) {
		return true;
	}

	@Override
	protected void initColumnIndex(String[] title_) {
		productNo_index = getColumnIndex(possibleProductNoColumnAlias);
		color_index = getColumnIndex(PossibleColorColumnAlias);
		size_index = getColumnIndex(PossibleSizeColumnAlias);
		barcode_index = getColumnIndex(possibleBarCodeAlias);

	}

	/**
	 * Only the product number and barcode columns are required; color and size may be absent. A
	 * null result means the titles passed.
	 */
	@Override
	protected String validateTitles(String[] title_) {

		if (productNo_index < 0)
			return "货号不能为空";

		if (barcode_index < 0)
			return "条形码不能为空";

		return null;
	}

	/**
	 * @param type
	 *            TCATEGORYTYPE.CT_CATEGORY等
	 * @param codeName_
	 */
	public int getCodeIdByNameWithAdd(int type, String codeName_) throws Exception {

		return ProductBaseBean.getCodeIdByNameWithAdd(type, codeName_);

	}

	/**
	 * Gives every row the tenant's default color and size and ignores the row's content.
	 * Subclasses can override it and use color_index and size_index instead; an SBZException
	 * thrown here becomes a row error.
	 */
	protected Fashion2DData.FshCodeStruct makeColorAndSizeValue(String[] line_) throws SBZException {

		return defaultColorSizeStruct;
	}

	/**
	 * 样式颜色条形码导入：样式货号 样式颜色 样式尺寸 条形码 子类要设置productNo_index color_index size_index
	 * barcode_index在initColumnIndex()中
	 * <p>
	 */
	@Override
	protected String readData(SBTAsynWorker anynWorker, String[] title_) {

		// Data rows start right after the title row. Reported row numbers are i + 1, so the first
		// data row under a title at index 0 is reported as row 2.
		List<String[]> detail = getDetailVectorFromFile();

		int itemIndex = getTitleRowIndex() + 1;

		for (int i = itemIndex; i < detail.size(); i++) {

			RowErrMesgStruct err_ = null;

			String[] line_ = detail.get(i);
			if (line_ == null || line_.length == 0)
				continue;

			String barcode_no_ = getLineContent(line_, barcode_index);
			if (GF.isBlank(barcode_no_)) {
				err_ = new RowErrMesgStruct();
				err_.messge = "条形码不能为空";
				err_.rowIndex = i + 1;
			}

			// When both fields are blank, this later assignment replaces the barcode error, so
			// only the product number message is reported for that row.
			String tproduct_no_ = getLineContent(line_, productNo_index);
			if (GF.isBlank(tproduct_no_)) {
				err_ = new RowErrMesgStruct();
				err_.messge = "行货号不能为空";
				err_.rowIndex = i + 1;
			}

			if (err_ != null) {
				getErrorList().add(err_);
				continue;
			}

			// A row with a blank barcode or product number is reported and not stored.
			ProductBardCodeCollection sizeColorMap = barcodesMap.get(tproduct_no_);
			// The first row of a product creates its collection, and later rows add to it.
			if (sizeColorMap == null) {
				sizeColorMap = new ProductBardCodeCollection();
				barcodesMap.put(tproduct_no_, sizeColorMap);
			}

			try {

				Fashion2DData.FshCodeStruct color_size_value_ = makeColorAndSizeValue(line_);

				sizeColorMap.updateBarCode(color_size_value_, barcode_no_);

			} catch (SBZException e_) {
				err_ = new RowErrMesgStruct();
				err_.messge = e_.getErrMsg();
				err_.rowIndex = i + 1;
			}

			// Adds the error caught from the color and size step.
			if (!GF.isBlank(err_))
				getErrorList().add(err_);

		}// END OF for (int i = itemIndex; i < detail.size(); i++)

		// With no stored rows, the server is never contacted.
		if (barcodesMap.isEmpty())
			return "导入0条记录";

		System.err
				.println("In ImportBardcodeWindow$importFile(),服务端要判读如果条形码中产品的颜色或尺寸不对，要有提示并导入失败！！！！！！！");

		// The whole map goes to the server in one post, so the server sees every product's
		// barcodes together.
		CSTObject cstObj_ = SbtHttpComm.getPostResult("18057&mode=importBarcodes", barcodesMap);

		// A null reply leaves the cache untouched.
		if (cstObj_ == null)
			return "条形码导入失败";

		// Only products already in the local cache get the new barcodes and are saved to file; when
		// the server refused some, they get the barcodes the server kept.
		for (String tproductNo : barcodesMap.keySet()) {

			ProductBean product = ProductJxc.findProductBeanByNoFromCache(tproductNo);

			if (product != null) {

				ProductBardCodeCollection map = barcodesMap.get(tproductNo);

				if ("导入成功".equals(cstObj_.getMessage()))
					product.setBarCodeMap(map);
				else
					product.synchronizeFromServerForcing();

				product.saveToFile();
			}
		}

		// Only the exact success text counts as full success, shown to the caller as an empty
		// string.
		String mesg = cstObj_.getMessage();

		if ("导入成功".equals(mesg)) {
			return "";
		}

		// The server's error strings are joined into one HTML message, one per line. For example,
		// errors A and B give "<html>部分条形码导入失败<br>A<br>B<br></html>".
		StringBuffer mesgBuffer = new StringBuffer();
		mesgBuffer.append("<html>部分条形码导入失败<br>");

		@SuppressWarnings("unchecked")
		Vector<String> v = (Vector<String>) cstObj_.getReturnObject();

		for (String errinfo : v) {
			mesgBuffer.append(errinfo);
			mesgBuffer.append("<br>");
		}

		mesgBuffer.append("</html>");

		return mesgBuffer.toString();

	}

}// END OF class BarcodeImport extends ExcelConvertor
