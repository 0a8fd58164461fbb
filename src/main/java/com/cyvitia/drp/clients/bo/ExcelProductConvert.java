/*
 * Turns the rows of an imported spreadsheet into product or stock-check order items and posts them
 * to the server in batches. readData picks one of four layouts from the column index fields, which
 * stay at Integer.MIN_VALUE until initColumnIndex sets them. makeCheckOrderItemBatch then checks
 * each row with checkRowError, expands it into DTItemObject entries merged through a
 * product-colour-size map, and cuts them into batches. parseFashionFormat posts each batch through
 * saveImportData, turns missing product numbers into row errors and reports progress to the
 * worker. It finally writes the barcodes gathered by addBarcodeMap onto local product beans, while
 * the status flag and error list record failures across these steps.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ExcelConvertor;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.dydata.DyBarCode;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTOrderHead;
import com.cyvitia.common.transport.DTOrderObject;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ExcelProductConvert extends ExcelConvertor {
	protected ExcelFormat excelFormat;
	/**
	 * Starts false, is set to true by readData, and is set back to false by any row error, empty
	 * import, failed post or missing product number.
	 */
	private boolean status;
	/**
	 * Items per posted batch. makeCheckOrderItemBatch closes a batch when its size equals this
	 * value exactly, so a value below 1 never matches and every item lands in one batch.
	 */
	private int max_item_per_batch;
	private static final int DEFAULT_MAX_ITEM_PER_ORDER = 200;

	public ExcelProductConvert(String excelFilePath_) {
		super(excelFilePath_);
		max_item_per_batch = DEFAULT_MAX_ITEM_PER_ORDER;
	}

	public boolean getStatus() {
		return status;
	}

	/**
	 * Barcodes per product number, filled row by row by addBarcodeMap and written to the local
	 * product beans at the end of parseFashionFormat.
	 */
	private final Map<String, ProductBardCodeCollection> barcodesMap = new HashMap<String, ProductBardCodeCollection>();

	public enum ExcelFormat {
		BarCode, ExtendedSize, OneSize, NoColorSize
	}

	public int getMax_item_per_batch() {
		return max_item_per_batch;
	}

	public void setMax_item_per_batch(int max_item_per_batch) {
		this.max_item_per_batch = max_item_per_batch;
	}

	/**
	 * Returns null on success, or when no layout could be chosen (status is then false). It
	 * returns a message on failure, including the message of any SBZException thrown while
	 * parsing.
	 */
	protected String readData(SBTAsynWorker anynWorker, String[] title_) {
		try {
			excelFormat = getFormat(title_);
			String message_ = null;
			this.status = true;
			// getFormat returns either null or one of the four enum values, so every non-null
			// format is parsed.
			if (excelFormat != null && (excelFormat.equals(ExcelFormat.OneSize)
					|| excelFormat.equals(ExcelFormat.ExtendedSize)
					|| excelFormat.equals(ExcelFormat.NoColorSize)
					|| excelFormat.equals(ExcelFormat.BarCode))) {
				message_ = parseFashionFormat(anynWorker);
			} else {
				this.status = false;
			}
			return message_;
		} catch (SBZException e_) {
			return e_.getErrMsg();
		}
	}

	/**
	 * Picks the layout only once and keeps it in excelFormat; later calls return the cached value
	 * even with other titles. The checks run in order: a blank first title gives null; a barcode
	 * column without a product-number column gives BarCode; a total system gives NoColorSize;
	 * product-number and size columns give OneSize; anything else gives ExtendedSize.
	 */
	private ExcelFormat getFormat(String[] title_) {
		String title_at_first_column;
		if (excelFormat == null) {
			title_at_first_column = title_[0].trim();
			if (GF.isBlank(title_at_first_column)) {
				excelFormat = null;
			} else if (barcode_index >= 0 && productNo_index < 0) {
				excelFormat = ExcelFormat.BarCode;
			} else if (SBTCtapi.isTotalSystem()) {
				excelFormat = ExcelFormat.NoColorSize;
			} else if (productNo_index >= 0 && size_index >= 0) {
				excelFormat = ExcelFormat.OneSize;
			} else {
				excelFormat = ExcelFormat.ExtendedSize;
			}
		}
		return excelFormat;
	}

	/**
	 * Product number, then colour, then size, leading to the single item kept for that combination
	 * for the whole import. Rows that repeat a combination add their quantity to the existing item
	 * instead of creating a new one.
	 */
	protected final HashMap<String, HashMap<String, HashMap<String, DTItemObject>>> prdno_color_size_itemObject_duplicate_checker = new HashMap<String, HashMap<String, HashMap<String, DTItemObject>>>();

	/**
	 * Each index is a zero-based column position found by getColumnIndex; negative means the
	 * column is absent. The MIN_VALUE start keeps returnSizeColumn from mistaking an unset index
	 * for a real column.
	 */
	protected int productNo_index = Integer.MIN_VALUE;
	protected int productName_index = Integer.MIN_VALUE;
	protected int standPrice_index = Integer.MIN_VALUE;
	protected int lastPrice_index = Integer.MIN_VALUE;
	protected int askPrice_index = Integer.MIN_VALUE;
	protected int color_index = Integer.MIN_VALUE;
	protected int size_index = Integer.MIN_VALUE;
	protected int barcode_index = Integer.MIN_VALUE;
	protected int tradePrice_index = Integer.MIN_VALUE;
	protected int productType_index = Integer.MIN_VALUE;
	protected int unit_index = Integer.MIN_VALUE;
	protected int color_code_index = Integer.MIN_VALUE;
	protected int size_code_index = Integer.MIN_VALUE;
	protected int taggedPrice_index = Integer.MIN_VALUE;
	protected int desc_index = Integer.MIN_VALUE;
	protected int sppr_index = Integer.MIN_VALUE;
	protected int brand_index = Integer.MIN_VALUE;
	protected int year_index = Integer.MIN_VALUE;
	protected int season_index = Integer.MIN_VALUE;
	protected int style_index = Integer.MIN_VALUE;
	protected int stylist_index = Integer.MIN_VALUE;
	protected int materia_code_index = Integer.MIN_VALUE;
	protected int qty_index = Integer.MIN_VALUE;
	protected int materia_index = Integer.MIN_VALUE;
	protected int price_index = Integer.MIN_VALUE;
	protected int discount_index = Integer.MIN_VALUE;
	protected int sale_index = Integer.MIN_VALUE;
	protected int querry_index = Integer.MIN_VALUE;
	protected int sprice_index = Integer.MIN_VALUE;
	protected int notDateColumn_index = Integer.MIN_VALUE;

	protected void initColumnIndex(String[] title_) {
		productNo_index = getColumnIndex(possibleProductNoColumnAlias);
		productName_index = getColumnIndex(PossibleProductNameColumnAlias);
		qty_index = getColumnIndex(PossibleQtyColumnAlias);
		standPrice_index = getColumnIndex(PossibleStand_costColumnAlias);
		lastPrice_index = getColumnIndex(PossibleLast_costColumnAlias);
		// askPrice_index and price_index are looked up with the same alias list, so they always
		// hold the same column.
		askPrice_index = getColumnIndex(PossiblePriceColumnAlias);
		price_index = getColumnIndex(PossiblePriceColumnAlias);
		color_index = getColumnIndex(PossibleColorColumnAlias);
		size_index = getColumnIndex(PossibleSizeColumnAlias);
		tradePrice_index = getColumnIndex(PossibleTrade_priceColumnAlias);
		barcode_index = getColumnIndex(possibleBarCodeAlias);
		productType_index = getColumnIndex(PossibleProdectTypeColumnAlias);
		unit_index = getColumnIndex(PossibleUnitsColumnAlias);
		color_code_index = getColumnIndex(PossibleColorCodeColumnAlias);
		size_code_index = getColumnIndex(PossibleSizeCodeColumnAlias);
		taggedPrice_index = getColumnIndex(PossibleTaggedPriceColumnAlias);
		desc_index = getColumnIndex(possibleDescAlias);
		sppr_index = getColumnIndex(PossibleSpprColumnAlias);
		brand_index = getColumnIndex(PossibleBrandColumnAlias);
		year_index = getColumnIndex(PossibleYearColumnAlias);
		season_index = getColumnIndex(PossibleSeasonColumnAlias);
		style_index = getColumnIndex(PossibleStyleColumnAlias);
		stylist_index = getColumnIndex(PossibleStylistColumnAlias);
		materia_index = getColumnIndex(PossibleMateriaColumnAlias);
		materia_code_index = getColumnIndex(PossibleMateriaCodeColumnAlias);
		discount_index = getColumnIndex(PossibleDiscountColumAlias);
		sale_index = getColumnIndex(PossibelSalePriceColumAlias);
		querry_index = getColumnIndex(PossibelQuerryPriceColumnAlias);
		sprice_index = getColumnIndex(PossibleSPriceColumnAlias);
		notDateColumn_index = getColumnIndex(PossibleNotDataColumnAlias);
	}

	/**
	 * Applies only outside the total system. A product-number column requires a colour column, and
	 * also a size column unless the layout is ExtendedSize, where the sizes are the column titles.
	 * Returns null when the titles pass.
	 */
	protected String validateTitles(String[] title_) {
		if (!SBTCtapi.isTotalSystem()) {
			if (productNo_index >= 0 && color_index < 0) {
				return "颜色不能为空";
			} else if (productNo_index >= 0 && size_index < 0
					&& !ExcelFormat.ExtendedSize.equals(getFormat(title_))) {
				return "尺寸不能为空";
			}
		}
		return null;
	}

	public String parseFashionFormat(SBTAsynWorker anynWorker)
			throws SBZException {
		ArrayList<ArrayList<DTItemObject>> batches_;
		ArrayList<DTItemObject> checkOrderItems_;
		String message_;
		String import_type_;
		CSTObject rtn_;

		ArrayList<ExcelConvertor.RowErrMesgStruct> errorList = getErrorList();
		// Builds all batches before anything is posted, so row errors from the whole file are
		// already in the error list at this point.
		batches_ = makeCheckOrderItemBatch();

		int total_item_count = 0;
		for (int i = 0; i < batches_.size(); i++) {
			total_item_count += batches_.get(i).size();
		}

		SBTFrame.JProgressMenuBarInfo progressMenuBarInfo = new SBTFrame.JProgressMenuBarInfo();
		progressMenuBarInfo.value = 0;
		// The first progress update carries the total item count as the maximum; later updates
		// send -1 as the maximum and only the running count.
		progressMenuBarInfo.max_value = total_item_count;
		anynWorker.publish(progressMenuBarInfo);

		if (batches_ == null || batches_.size() == 0) {
			status = false;
			return "导入文件数量为0（格式可能不对）！";
		}
		message_ = null;
		import_type_ = "";
		int count = 0;
		for (int i = 0; i < batches_.size(); i++) {
			checkOrderItems_ = batches_.get(i);
			// Each batch gets its own new check order and an empty order head, so one file can
			// produce several orders on the server.
			OrderCheck checkOrder = OrderCheck.getNewCheckOrder();
			Element root = new Element("root");
			DTOrderHead dom = new DTOrderHead(root);
			parseOrderHead(dom);

			// The import type is decided per batch, and the final prompt uses the type of the last
			// batch posted.
			import_type_ = getImportType(checkOrderItems_);
			rtn_ = saveImportData(checkOrder, dom, import_type_,
					checkOrderItems_);

			if (rtn_ == null) {
				status = false;
				return "导入数据提交失败！";
			}
			// A non-blank server message stops the loop, so batches after a failed one are never
			// posted.
			message_ = rtn_.getMessage();
			if (!GF.isBlank(message_)) {
				status = false;
				return message_;
			}
			
			// The server may return a list of product numbers it does not know. These become row
			// errors and mark the import as failed, but later batches are still posted.
			@SuppressWarnings("unchecked")
			List<String> missingProductNos_ = (List<String>) rtn_
					.getReturnObject();
			if (rtn_ != null && missingProductNos_ != null) {
				status = false;
				ArrayList<ExcelConvertor.RowErrMesgStruct> missingProductNoErrList_ = makeErrorMesgForMissingProductNos(missingProductNos_);
				errorList.addAll(missingProductNoErrList_);
			}
			count += checkOrderItems_.size();
			progressMenuBarInfo = new SBTFrame.JProgressMenuBarInfo();
			//设置进度条中间的信息
			progressMenuBarInfo.value = count;
			progressMenuBarInfo.max_value = -1;
			anynWorker.publish(progressMenuBarInfo);
		}

		// Runs only after every batch has been posted, so barcodes are stored only for products
		// that already exist locally.
		for (String tproductNo : barcodesMap.keySet()) {
			ProductBean product = ProductJxc.findProductBeanByNo(tproductNo);
			if (null != product) {
				ProductBardCodeCollection map = barcodesMap.get(tproductNo);
				product.setBarCodeMap(map);
				product.saveToFile();
			}
		}

		String prompt;
		if (import_type_.equals("CheckOrderImport")) {
			prompt = "盘点单导入成功！"
					+ "本次导入共生成" + batches_.size() + "个单子";
		} else {
			prompt = "产品导入成功！";
		}
		return prompt;
	}

	/**
	 * Leaves the order head empty; subclasses can override this to fill it before each batch is
	 * posted.
	 */
	protected void parseOrderHead(DTOrderHead dom) {

	}

	/**
	 * 制造当检查到有不存在的产品编号存在时的错误消息（用于客户端生成错误日志）
	 */
	protected ArrayList<ExcelConvertor.RowErrMesgStruct> makeErrorMesgForMissingProductNos(
			List<String> missingProductNos_) {
		// Produces one error entry per missing number, carrying only the product number and the
		// fixed message, with no row index.
		int size_ = missingProductNos_.size();
		ArrayList<ExcelConvertor.RowErrMesgStruct> rtn_ = new ArrayList<ExcelConvertor.RowErrMesgStruct>(
				size_);
		ExcelConvertor.RowErrMesgStruct rowErrMesgStruct_;
		for (int i = 0; i < size_; i++) {
			String missing_prodno_ = missingProductNos_.get(i);
			rowErrMesgStruct_ = new ExcelConvertor.RowErrMesgStruct();
			rtn_.add(rowErrMesgStruct_);
			rowErrMesgStruct_.productNo = missing_prodno_;
			rowErrMesgStruct_.messge = "该货号不存在";
		}

		return rtn_;
	}

	/**
	 * Copies each optional column that is present into a misc property of the item, as a
	 * two-element array of a tag and the raw cell. The colour-code, size-code and material-code
	 * keys end with the colour or size, so one item can hold several of them. A later row with the
	 * same product, colour and size overwrites these properties on the shared item.
	 */
	private void dtItemObject(
			DTItemObjectReturnedStruct dtItemObjectReturnedStruct, String color,
			String size, String[] rowData_) {
		DTItemObject dtItemObject_ = dtItemObjectReturnedStruct.dtItemObject;
		Serializable[] value_;

		if (color_code_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = null;
			value_[1] = rowData_[color_code_index];
			dtItemObject_.putMiscProperty("COLOR_CODE_NAME_" + color, value_);
		}

		if (productName_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = "name";
			value_[1] = rowData_[productName_index];
			dtItemObject_.putMiscProperty("name", value_);
		}

		if (productType_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = "type";
			value_[1] = rowData_[productType_index];
			dtItemObject_.putMiscProperty("ttyp_id", value_);
		}

		if (price_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = "pricevalue";
			value_[1] = rowData_[price_index];
			dtItemObject_.putMiscProperty("tproduct_ask", value_);
		}

		if (unit_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = 121;
			value_[1] = rowData_[unit_index];
			dtItemObject_.putMiscProperty("unit", value_);
		}

		if (standPrice_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = "price";
			value_[1] = rowData_[standPrice_index];
			dtItemObject_.putMiscProperty("stand_cost", value_);
		}

		if (lastPrice_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = "price";
			value_[1] = rowData_[lastPrice_index];
			dtItemObject_.putMiscProperty("last_cost", value_);
		}

		if (tradePrice_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = "price";
			value_[1] = rowData_[tradePrice_index];
			dtItemObject_.putMiscProperty("trade_price", value_);
		}

		if (size_code_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = null;
			value_[1] = rowData_[size_code_index];
			dtItemObject_.putMiscProperty("SIZE_CODE_NAME_" + size, value_);
		}

		if (materia_code_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = 122;
			value_[1] = rowData_[materia_code_index];
			dtItemObject_.putMiscProperty("MATERIA_CODE_NAME_" + size, value_);
		}

		if (barcode_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = "barcode";
			value_[1] = rowData_[barcode_index];
			dtItemObject_.putMiscProperty("BARCODE_NAME", value_);
		}

		if (taggedPrice_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = "price";
			value_[1] = rowData_[taggedPrice_index];
			dtItemObject_.putMiscProperty("TAGGED_PRICE_NAME", value_);
		}

		if (desc_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = null;
			value_[1] = rowData_[desc_index];
			dtItemObject_.putMiscProperty("DESC_NAME", value_);
		}

		if (sppr_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = null;
			value_[1] = rowData_[sppr_index];
			dtItemObject_.putMiscProperty("SPPA_NAME", value_);
		}

		if (brand_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = 118;
			value_[1] = rowData_[brand_index];
			dtItemObject_.putMiscProperty("trademark", value_);
		}

		if (year_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = 103;
			value_[1] = rowData_[year_index];
			dtItemObject_.putMiscProperty("year", value_);
		}

		if (season_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = 104;
			value_[1] = rowData_[season_index];
			dtItemObject_.putMiscProperty("season", value_);
		}

		if (style_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = 115;
			value_[1] = rowData_[style_index];
			dtItemObject_.putMiscProperty("style", value_);
		}

		if (stylist_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = 116;
			value_[1] = rowData_[stylist_index];
			dtItemObject_.putMiscProperty("stylist", value_);
		}

		if (materia_index >= 0) {
			value_ = new Serializable[2];
			value_[0] = 108;
			value_[1] = rowData_[materia_index];
			dtItemObject_.putMiscProperty("MATERIA_NAME", value_);
		}

	}

	/**
	 * 通过货号、颜色、尺寸从checker中获取一个DTItemObject对象。如果checker中没有这个对象，返回null
	 * 
	 * @param productNo_
	 * @param color_
	 * @param size_
	 * @return
	 */
	public DTItemObject getDTItemObject(String productNo_, String color_,
			String size_) {
		// Walks the three map levels and stops with null at the first missing level.
		HashMap<String, HashMap<String, DTItemObject>> color_size_itemObj_ = prdno_color_size_itemObject_duplicate_checker
				.get(productNo_);
		if (color_size_itemObj_ == null) {
			return null;
		}
		HashMap<String, DTItemObject> size_itemObj_ = color_size_itemObj_
				.get(color_);
		if (size_itemObj_ == null) {
			return null;
		}
		DTItemObject itemObj_ = size_itemObj_.get(size_);
		return itemObj_;
	}

	/**
	 * Row errors from checkRowError and duplicate barcodes from addBarcodeMap are appended here.
	 */
	protected List<ExcelConvertor.RowErrMesgStruct> errorList = getErrorList();

	/**
	 * 将每一行的盘点单明细变成batch（每个batch中最多只包含{@link #max_item_per_batch}个明细
	 * 
	 * @return
	 */
	protected ArrayList<ArrayList<DTItemObject>> makeCheckOrderItemBatch()
			throws SBZException {
		ArrayList<ArrayList<DTItemObject>> batches_ = new ArrayList<ArrayList<DTItemObject>>();
		ArrayList<DTItemObject> detailToPostVec_ = new ArrayList<DTItemObject>();
		// Detail rows start right after the title row; rows that toSkipRow rejects are ignored
		// without an error.
		List<String[]> detail = getDetailVectorFromFile();
		int itemIndex = getTitleRowIndex() + 1;
		String[] title_ = checkAndReturnTitle();
		// Fixes the layout before the loop, because checkRowError and the item builders both
		// branch on excelFormat.
		excelFormat = getFormat(title_);

		for (; itemIndex < detail.size(); itemIndex++) {
			String[] rowData_ = detail.get(itemIndex);
			if (toSkipRow(rowData_)) {
				continue;
			}
			// checkRowError runs before the item builders; for ExtendedSize it also fills
			// sizeColumns, which makeDTItemObjectList reads next.
			ExcelConvertor.RowErrMesgStruct err_ = checkRowError(itemIndex, rowData_);
			List<DTItemObjectReturnedStruct> dtItemList_ = null;
			if (err_ != null) {
				status = false;
				errorList.add(err_);
			} else {
				if (excelFormat.equals(ExcelFormat.BarCode)) {
					dtItemList_ = makeBarDTItemObjectList(rowData_);
				} else {
					if (barcode_index >= 0) {
						addBarcodeMap(rowData_);
					}
					dtItemList_ = makeDTItemObjectList(rowData_);
				}
				for (int j = 0; j < dtItemList_.size(); j++) {
					DTItemObjectReturnedStruct dtItemObjectReturnedStruct_ = dtItemList_
							.get(j);
					// Items already seen for the same product, colour and size are merged into the
					// earlier item and not added again. Example with a limit of 200: 450 distinct
					// items give batches of 200, 200 and 50.
					if (!dtItemObjectReturnedStruct_.isDuplicated) {
						detailToPostVec_
								.add(dtItemObjectReturnedStruct_.dtItemObject);
					}
					if (detailToPostVec_.size() == max_item_per_batch) {
						batches_.add(detailToPostVec_);
						detailToPostVec_ = new ArrayList<DTItemObject>();
					}
				}
			}
		}
		if (detailToPostVec_.size() > 0) {
			batches_.add(detailToPostVec_);
		}
		return batches_;
	}

	protected ArrayList<String> barcodeList = new ArrayList<String>();

	/**
	 * Skips blank barcodes. A barcode already seen in an earlier row adds an error but is still
	 * recorded for this row's product. The colour/size lookup can throw; in that case the barcode
	 * is not stored and no error entry is added.
	 */
	protected synchronized void addBarcodeMap(String[] rowData_) {
		String tproduct_no_ = getLineContent(rowData_, productNo_index);
		String barcode_no_ = getLineContent(rowData_, barcode_index);
		ExcelConvertor.RowErrMesgStruct err_ = new ExcelConvertor.RowErrMesgStruct();
		if (GF.isBlank(barcode_no_)) {
			return;
		}
		if (barcodeList.contains(barcode_no_)) {
			err_.messge = "条形码" + barcode_no_ + "已存在对应的货号";
			errorList.add(err_);
		} else {
			barcodeList.add(barcode_no_);
		}
		ProductBardCodeCollection sizeColorMap = barcodesMap.get(tproduct_no_);
		if (sizeColorMap == null) {
			sizeColorMap = new ProductBardCodeCollection();
			barcodesMap.put(tproduct_no_, sizeColorMap);
		}
		try {
			Fashion2DData.FshCodeStruct color_size_value_ = makeColorAndSizeValue(rowData_);
			sizeColorMap.updateBarCode(color_size_value_, barcode_no_);
		} catch (SBZException e_) {
			err_.messge = e_.getErrMsg();
		}
	}

	/**
	 * Throws when colour or size is blank, then turns both names into ids through ProductBaseBean.
	 * Any failure there is rethrown as an SBZException with the same message.
	 */
	private Fashion2DData.FshCodeStruct makeColorAndSizeValue(String[] line_)
			throws SBZException {
		String color = getLineContent(line_, color_index);
		String size = getLineContent(line_, size_index);
		String err_ = null;
		if (GF.isBlank(color)) {
			err_ = "颜色不能为空！";
		} else if (GF.isBlank(size)) {
			err_ = "尺寸不能为空！";
		}
		if (err_ != null) {
			throw new SBZException(err_);
		}
		try {
			int color_id = ProductBaseBean.getCodeIdByNameWithAdd(102, color);
			int size_id = ProductBaseBean.getCodeIdByNameWithAdd(101, size);

			return new Fashion2DData.FshCodeStruct(color_id, size_id);
		} catch (Exception e) {
			throw new SBZException(e.getMessage());
		}
	}

	/**
	 * 把行内容变成订单明细集合
	 * 
	 * @param rowData_
	 * @return
	 * @throws SBZException
	 */
	protected final List<DTItemObjectReturnedStruct> makeDTItemObjectList(
			String[] rowData_) throws SBZException {
		ArrayList<DTItemObjectReturnedStruct> rtn_ = new ArrayList<DTItemObjectReturnedStruct>();
		// ExtendedSize makes one item per size column, using the column title as the size and the
		// cell as the quantity. A blank cell is written back into the row as "0" first, so every
		// size column yields an item.
		if (excelFormat.equals(ExcelFormat.ExtendedSize)) {
			String productNo = getProductNo(rowData_);
			String qty;
			String color = getColor(rowData_);
			String[] title_ = checkAndReturnTitle();
			for (int i = 0; i < sizeColumns.size(); i++) {
				int j = sizeColumns.get(i);
				if (isBlankAt(j, rowData_)) {
					rowData_[j] = "0";
				}
				String size = title_[j].trim();
				qty = rowData_[j].trim();
				DTItemObjectReturnedStruct dtItemObjectReturnedStruct_ = makeDTItemObject(
						productNo, color, size, qty);
				dtItemObject(dtItemObjectReturnedStruct_, color, size, rowData_);
				rtn_.add(dtItemObjectReturnedStruct_);
			}
		} else if (excelFormat.equals(ExcelFormat.OneSize)) {
			DTItemObjectReturnedStruct[] dtItemObjectArray_ = makeDTItemObject4OneSizeFormat(rowData_);
			for (int i = 0; i < dtItemObjectArray_.length; i++) {
				rtn_.add(dtItemObjectArray_[i]);
			}
		} else if (excelFormat.equals(ExcelFormat.NoColorSize)) {
			// Uses the default colour and size, so all rows with the same product number merge
			// into one item.
			DTItemObjectReturnedStruct dtItemObjectReturnedStruct_ = makemakeDTItemObject4NoColorSizeFormat(rowData_);
			rtn_.add(dtItemObjectReturnedStruct_);
		}
		return rtn_;
	}

	private List<Integer> sizeColumns;

	/**
	 * Splits the colour, size and quantity cells on commas, with full-width commas turned into
	 * ASCII first, and makes one item per colour-size pair. The quantities are taken in order,
	 * colour-major. Example: colours "A，B", size "M", quantities "3,5" give (A,M,3) and (B,M,5).
	 * Several colours and several sizes together with a quantity column are rejected, and so is a
	 * pair count larger than the quantity count.
	 */
	protected DTItemObjectReturnedStruct[] makeDTItemObject4OneSizeFormat(
			String[] rowData_) throws SBZException {
		int count_;
		String[] qtys_;
		DTItemObjectReturnedStruct[] rtn_;
		String qty_string_;

		String productNo = getProductNo(rowData_);
		String color_string_ = getColor(rowData_);
		// Read directly from size_index; the OneSize layout only comes from getFormat when a size
		// column exists.
		String size_string_ = rowData_[size_index];

		if (color_string_ == null) {
			color_string_ = "";
		}
		if (size_string_ == null) {
			size_string_ = "";
		}

		color_string_ = color_string_.replaceAll("，", ",");
		size_string_ = size_string_.replaceAll("，", ",");

		// A blank cell splits into one empty string, so it still counts as one colour or size.
		String[] colors_ = color_string_.split(",");
		String[] sizes_ = size_string_.split(",");

		if (qty_index < 0) {
			qtys_ = null;
		} else {
			qty_string_ = rowData_[qty_index];
			if (qty_string_ == null) {
				qty_string_ = "";
			}
			qty_string_ = qty_string_.replaceAll("，", ",");
			qtys_ = qty_string_.split(",");
		}

		if (colors_.length > 1 && sizes_.length > 1 && qtys_ != null) {
			throw new SBZException("不知道如何分拆数量: colors_=" + colors_ + " size_="
					+ sizes_ + " qtys_=" + qtys_);
		} else if (qtys_ != null && colors_.length * sizes_.length > qtys_.length) {
			throw new SBZException("不知道如何分拆数量: colors_=" + colors_ + " size_="
					+ sizes_ + " qtys_=" + qtys_);
		}

		rtn_ = new DTItemObjectReturnedStruct[colors_.length * sizes_.length];
		String clr_;
		String sze_;
		String qty_;
		count_ = 0;
		for (int color_index_ = 0; color_index_ < colors_.length; color_index_++) {
			clr_ = colors_[color_index_];
			for (int size_index_ = 0; size_index_ < sizes_.length; size_index_++) {
				sze_ = sizes_[size_index_];
				if (qtys_ == null) {
					qty_ = null;
				} else {
					qty_ = qtys_[count_];
				}
				rtn_[count_] = makeDTItemObject(productNo, clr_, sze_, qty_);
				dtItemObject(rtn_[count_], clr_, sze_, rowData_);
				count_++;
			}
		}

		return rtn_;
	}

	protected DTItemObjectReturnedStruct makemakeDTItemObject4NoColorSizeFormat(
			String[] rowData_) {

		String productNo = getProductNo(rowData_);
		String qty;
		if (qty_index < 0) {
			qty = null;
		} else {
			qty = rowData_[qty_index];
		}
		DTItemObjectReturnedStruct dtItemObjectReturnedStruct_ = makeDTItemObject(
				productNo, defaultColor, defaultSize, qty);
		dtItemObject(dtItemObjectReturnedStruct_, defaultColor, defaultSize,
				rowData_);

		return dtItemObjectReturnedStruct_;
	}

	/**
	 * 通过每一行，构造条码格式的盘点单明细对象
	 * 
	 * @param rowData_
	 * @return
	 */
	protected final List<DTItemObjectReturnedStruct> makeBarDTItemObjectList(
			String[] rowData_) throws SBZException {
		String qty;
		ArrayList<DTItemObjectReturnedStruct> rtn_ = new ArrayList<DTItemObjectReturnedStruct>();
		int itemIndex = getColumnIndex(possibleBarCodeAlias);

		String barCode = rowData_[itemIndex].trim();

		if (!GF.isBlank(barCode)) {
			DyBarCode theDyBarCode_ = getDyBarCode(barCode);
			if (theDyBarCode_ != null) {
				String productNo = theDyBarCode_.getProductNo();
				String color = theDyBarCode_.getColor().toString();
				qty = rowData_[itemIndex + 1].trim();
				String size = theDyBarCode_.getSize().toString();
				String[] title_ = checkAndReturnTitle();
				for (int j = 1; j < title_.length; j++) {
					if (!isBlankAt(j, rowData_)) {
						DTItemObjectReturnedStruct dtItemObjectReturnedStruct_ = makeDTItemObject(
								productNo, color, size, qty);
						dtItemObject(dtItemObjectReturnedStruct_, color, size,
								rowData_);
						rtn_.add(dtItemObjectReturnedStruct_);
						break;
					}
				}
			}
		}

		return rtn_;
	}

	/**
	 * 在makeDTItemObject的基础上增加Checker，如果在checker中存在相同货号、颜色、尺寸的盘点单明细对象，将原来的数量加上这一次的数量
	 * 
	 * @param qty
	 * @return
	 */
	protected final DTItemObjectReturnedStruct makeDTItemObject(
			String productNo, String color, String size, String qty) {
		DTItemObjectReturnedStruct rtn_ = new DTItemObjectReturnedStruct();
		rtn_.dtItemObject = getDTItemObject(productNo, color, size);
		if (rtn_.dtItemObject == null) {
			rtn_.dtItemObject = addDTItemObject(productNo, color, size);
			String[] item = { color, size, qty };
			ArrayList<String[]> itemQty = new ArrayList<String[]>();
			itemQty.add(item);
			rtn_.dtItemObject.setProductNo(productNo);
			rtn_.dtItemObject.setTotalQty(itemQty);
			rtn_.isDuplicated = false;
		} else if (!GF.isBlank(qty)) {
			List<String[]> totalQty_list_ = rtn_.dtItemObject.getTotalQty();
			String[] totalQty_ = totalQty_list_.get(0);
			String oldQty_ = totalQty_[2];
			// A blank earlier quantity counts as zero. Otherwise throws NumberFormatException when
			// either quantity is not a number.
			float newQty_ = (GF.isBlank(oldQty_) ? 0f : Float.parseFloat(oldQty_))
					+ Float.parseFloat(qty);
			totalQty_[2] = String.valueOf(newQty_);

			rtn_.isDuplicated = true;
		} else {
			rtn_.isDuplicated = true;
		}

		return rtn_;
	}

	/**
	 * 将相同货号、颜色、尺寸的盘点单明细对象加入Checker
	 * 
	 * @param productNo_
	 * @param color_
	 * @param size_
	 * @return
	 */
	private DTItemObject addDTItemObject(String productNo_, String color_,
			String size_) {
		HashMap<String, HashMap<String, DTItemObject>> color_size_itemObj_ = prdno_color_size_itemObject_duplicate_checker
				.get(productNo_);
		if (color_size_itemObj_ == null) {
			color_size_itemObj_ = new HashMap<String, HashMap<String, DTItemObject>>();
			prdno_color_size_itemObject_duplicate_checker.put(productNo_,
					color_size_itemObj_);
		}
		HashMap<String, DTItemObject> size_itemObj_ = color_size_itemObj_
				.get(color_);
		if (size_itemObj_ == null) {
			size_itemObj_ = new HashMap<String, DTItemObject>();
			color_size_itemObj_.put(color_, size_itemObj_);
		}
		DTItemObject itemObj_ = size_itemObj_.get(size_);
		if (itemObj_ == null) {
			itemObj_ = new DTItemObject(null);
			size_itemObj_.put(size_, itemObj_);
		}

		return itemObj_;
	}

	/**
	 * <p>
	 * 判断某一行中，某个列的对应的尺寸值或者数量值为空。 由于excel中可以有八股格式的表单（即：利用合并单元格将尺寸与数量的标题值错开一行填写），因此，当读excel时，经常会出现尺寸或者数量的格为空
	 * </p>
	 * 
	 * @param column_index_
	 * @param orderItem_
	 * @return
	 */
	protected final boolean isBlankAt(int column_index_, String[] orderItem_)
			throws SBZException {
		String size, qty;
		String[] title_ = checkAndReturnTitle();

		size = title_[column_index_];
		if (GF.isBlank(size)) {
			return true;
		}
		if (column_index_ >= orderItem_.length) {
			qty = "";
		} else {
			qty = orderItem_[column_index_].trim();
		}
		if (GF.isBlank(qty)) {
			return true;
		}

		return false;
	}

	protected DyBarCode getDyBarCode(String barCode) {
		DyBarCode dyBarCode = DyBarCode.find(barCode);
		if (dyBarCode == null) {
			return null;
		}
		return dyBarCode;
	}

	/**
	 * Reports a blank barcode, an unknown barcode, or a resolved barcode whose product, colour or
	 * size is blank or whose quantity (the next column) fails isValidQtyFormatted. Returns null
	 * when the row is usable.
	 */
	protected ExcelConvertor.RowErrMesgStruct checkRowErrorForBarCodeFormat(
			int rowIndex_, String[] rowData_) {
		ExcelConvertor.RowErrMesgStruct rowErrMesgStruct_ = null;
		String errorMessge, barCode, productNo, color, size;
		String qty;

		int itemIndex = getColumnIndex(possibleBarCodeAlias);

		barCode = getBarCode(rowData_);

		if (!GF.isBlank(barCode)) {
			DyBarCode theDyBarCode_ = getDyBarCode(barCode);
			if (theDyBarCode_ != null) {
				productNo = theDyBarCode_.getProductNo();
				color = theDyBarCode_.getColor().toString();
				qty = rowData_[itemIndex + 1].trim();
				size = theDyBarCode_.getSize().toString();
				if (GF.isBlank(productNo) || GF.isBlank(color)
						|| !isValidQtyFormatted(qty) || GF.isBlank(size)) {
					errorMessge = error(productNo, color, size);
					rowErrMesgStruct_ = makeRowErrMesgStruct(rowIndex_,
							productNo, color, size, qty, errorMessge);
				} else {
					rowErrMesgStruct_ = null;
				}
			} else {
				rowErrMesgStruct_ = makeRowErrMesgStruct(rowIndex_, "", "", "",
						"", "条形码" + barCode + "不存在");
			}
		} else {
			rowErrMesgStruct_ = makeRowErrMesgStruct(rowIndex_, "", "", "", "",
					"条形码为空");
		}
		return rowErrMesgStruct_;
	}

	/**
	 * The action string carries the new order id and the import type, and the batch travels as the
	 * order's item list. Any exception from the post is logged and turned into a null result,
	 * which parseFashionFormat treats as a failed submit.
	 */
	private CSTObject saveImportData(OrderCheck checkOrder, DTOrderHead head,
			String import_type_, List<DTItemObject> detail) {
		String mode_;
		String actionStr_;
		CSTObject rtn_ = null;
		mode_ = "importOrderData&orderID="
				+ checkOrder.getNewOrderKeyID() + "&type=" + import_type_;
		actionStr_ = checkOrder.getOrderActionTypeString() + "&mode=" + mode_;
		DTOrderObject obj = new DTOrderObject(checkOrder);
		obj.setOrderHead(head);
		obj.setAllItems(detail);

		try {
			rtn_ = SbtHttpComm.getPostResult(actionStr_, obj);
		} catch (Exception e) {
			GF.logMesg(e);
		}
		return rtn_;
	}

	/**
	 * A single non-blank quantity in the batch makes it a stock-check import; a batch with no
	 * quantities is a plain product import.
	 */
	protected String getImportType(List<DTItemObject> detail) {
		boolean containsQty = false;
		for (int i = 0; i < detail.size(); i++) {
			DTItemObject item = detail.get(i);
			List<String[]> detailByColorAndSize = item.getTotalQty();
			for (int k = 0; k < detailByColorAndSize.size(); k++) {
				String[] itemInfo = detailByColorAndSize.get(k);
				String qtyStr = itemInfo[2];
				if (!GF.isBlank(qtyStr)) {
					containsQty = true;
					break;
				}
			}
		}
		// The inner break only ends the current item's scan; the outer loop still visits every
		// item, but the result cannot change once containsQty is true.
		if (!containsQty) {
			return "ProductImport";
		} else {
			return "CheckOrderImport";
		}
	}

	/**
	 * Dispatches on the cached layout and returns null when the row has no error.
	 */
	public ExcelConvertor.RowErrMesgStruct checkRowError(int rowIndex_,
			String[] rowData_) {
		ExcelConvertor.RowErrMesgStruct rowErrMesgStruct_ = null;

		if (excelFormat.equals(ExcelFormat.ExtendedSize)) {
			rowErrMesgStruct_ = checkRowErrorForSizeExtendedFormat(rowIndex_,
					rowData_);
		} else if (excelFormat.equals(ExcelFormat.OneSize)) {
			rowErrMesgStruct_ = checkRowErrorForOneSizeFormat(rowIndex_,
					rowData_);
		} else if (excelFormat.equals(ExcelFormat.NoColorSize)) {
			rowErrMesgStruct_ = checkRowErrorForNoColorSizeFormat(rowIndex_,
					rowData_);
		} else if (excelFormat.equals(ExcelFormat.BarCode)) {
			rowErrMesgStruct_ = checkRowErrorForBarCodeFormat(rowIndex_,
					rowData_);
		}
		return rowErrMesgStruct_;
	}

	protected ExcelConvertor.RowErrMesgStruct checkRowErrorForSizeExtendedFormat(
			int rowIndex_, String[] rowData_) {
		ExcelConvertor.RowErrMesgStruct rowErrMesgStruct_ = null;
		String errorMessge, productNo, color, size;
		String qty;
		productNo = getProductNo(rowData_);
		color = getColor(rowData_);
		try {
			String[] title_ = checkAndReturnTitle();
			// Recomputes the size columns on every row from the same titles; makeDTItemObjectList
			// depends on this having run.
			sizeColumns = returnSizeColumns(title_);
			for (int i = 0; i < sizeColumns.size(); i++) {
				int j = sizeColumns.get(i);
				size = title_[j];
				if (!GF.isBlank(size)) {
					qty = rowData_[j].trim();
					// Blank and "0" cells are skipped, so a row with no quantities at all passes
					// without an error.
					if (GF.isBlank(qty) || qty.equals("0")) {
						continue;
					}
					if (GF.isBlank(productNo)
							|| GF.isBlank(color)
							|| !isValidQtyFormatted(qty)
							|| GF.isBlank(size)
							|| contains(PossibleNotDataColumnAlias,
									size)) {
						errorMessge = error(productNo, color, size);
						rowErrMesgStruct_ = makeRowErrMesgStruct(rowIndex_,
								productNo, color, size, qty, errorMessge);
						// Only the first bad size column of a row is reported.
						break;
					} else
						rowErrMesgStruct_ = null;
				}
			}
		} catch (SBZException e_) {
			// A failure to read the titles gives an error that carries only the message, with no
			// row index or product.
			rowErrMesgStruct_ = new ExcelConvertor.RowErrMesgStruct();
			rowErrMesgStruct_.messge = e_.getErrMsg();
		}
		return rowErrMesgStruct_;
	}

	/**
	 * A size column is any column with a non-blank title whose index is not one of the known
	 * column indices.
	 */
	protected ArrayList<Integer> returnSizeColumns(String[] title_) {

		ArrayList<Integer> sizeColumns = new ArrayList<Integer>(title_.length);

		boolean sizeColumn ;
		for (int i = 0; i < title_.length; i++) {
			sizeColumn = returnSizeColumn(i);
			if (sizeColumn
					&& !GF.isBlank(title_[i])) {
				sizeColumns.add(i);
			}

		}

		return sizeColumns;
	}

	protected boolean returnSizeColumn(int i) {
		List<Integer> otherColumns = new ArrayList<Integer>();
		otherColumns.add(productNo_index);
		otherColumns.add(productName_index);
		otherColumns.add(productType_index);
		otherColumns.add(qty_index);
		otherColumns.add(standPrice_index);
		otherColumns.add(lastPrice_index);
		otherColumns.add(askPrice_index);
		otherColumns.add(price_index);
		otherColumns.add(color_index);
		otherColumns.add(color_code_index);
		otherColumns.add(size_index);
		otherColumns.add(size_code_index);
		otherColumns.add(tradePrice_index);
		otherColumns.add(barcode_index);
		otherColumns.add(unit_index);
		otherColumns.add(taggedPrice_index);
		otherColumns.add(desc_index);
		otherColumns.add(sppr_index);
		otherColumns.add(brand_index);
		otherColumns.add(year_index);
		otherColumns.add(season_index);
		otherColumns.add(style_index);
		otherColumns.add(stylist_index);
		otherColumns.add(materia_index);
		otherColumns.add(materia_code_index);
		otherColumns.add(discount_index);
		otherColumns.add(sale_index);
		otherColumns.add(querry_index);
		otherColumns.add(sprice_index);
		otherColumns.add(notDateColumn_index);

		// Unset indices are negative and never equal a real column index i, so they never exclude
		// a column.
		if (!otherColumns.contains(i)) {
			return true;
		} else {
			return false;
		}
	}

	protected ExcelConvertor.RowErrMesgStruct checkRowErrorForNoColorSizeFormat(
			int rowIndex_, String[] rowData_) {
		ExcelConvertor.RowErrMesgStruct rowErrMesgStruct_ = null;

		String errorMessge, productNo;
		productNo = getProductNo(rowData_);

		if (!GF.isBlank(productNo)) {

			rowErrMesgStruct_ = null;
		} else {
			errorMessge = error(productNo, defaultColor, defaultSize);
			rowErrMesgStruct_ = makeRowErrMesgStruct(rowIndex_, productNo,
					defaultColor, defaultSize, null, errorMessge);
		}

		return rowErrMesgStruct_;
	}

	protected ExcelConvertor.RowErrMesgStruct checkRowErrorForOneSizeFormat(
			int rowIndex_, String[] rowData_) {
		ExcelConvertor.RowErrMesgStruct rowErrMesgStruct_ = null;

		String errorMessge, productNo, color, size, qty;
		productNo = getProductNo(rowData_);
		qty = getQty(rowData_);
		color = getColor(rowData_);
		size = getSize(rowData_);
		if (GF.isBlank(productNo) || GF.isBlank(color) || GF.isBlank(size)
				|| contains(PossibleNotDataColumnAlias,
						size)) {

			errorMessge = error(productNo, color, size);
			rowErrMesgStruct_ = makeRowErrMesgStruct(rowIndex_, productNo,
					color, size, qty, errorMessge);
		} else {
			rowErrMesgStruct_ = null;
		}

		return rowErrMesgStruct_;
	}

	protected String getProductNo(String[] rowData_) {
		if (rowData_ == null) {
			return "";
		} else {
			// Assumes productNo_index is a valid column; String.valueOf turns a null cell into the
			// text "null".
			return String.valueOf(rowData_[productNo_index]).trim();
		}
	}

	protected String getBarCode(String[] rowData_) {
		if (rowData_ == null) {
			return "";
		} else {
			return String.valueOf(rowData_[barcode_index]).trim();
		}
	}

	protected String getColor(String[] rowData_) {
		if (rowData_ == null) {
			return "";
		} else {
			// In the total system without a colour column, a fixed default colour name is used
			// instead of a cell; getSize does the same for sizes.
			if (color_index < 0 && SBTCtapi.isTotalSystem()) {
				return "统色";
			}
			return String.valueOf(rowData_[color_index]).trim();
		}
	}

	protected String getSize(String[] rowData_) {
		if (rowData_ == null) {
			return "";
		} else {
			if (size_index < 0 && SBTCtapi.isTotalSystem()) {
				return "均码";
			}
			return String.valueOf(rowData_[size_index]).trim();
		}
	}

	protected String getQty(String[] rowData_) {
		if (rowData_ == null) {
			return "";
		} else {
			if (qty_index < 0) {
				// No quantity column gives null, while a null row gives an empty string.
				return null;
			}
			return String.valueOf(rowData_[qty_index]).trim();

		}
	}

	protected ExcelConvertor.RowErrMesgStruct makeRowErrMesgStruct(int rowIndex_,
			String productno_, String color_, String size_, String qty_,
			String errMsg_) {
		ExcelConvertor.RowErrMesgStruct rowErrMesgStruct_ = new ExcelConvertor.RowErrMesgStruct();
		rowErrMesgStruct_.productNo = productno_;
		rowErrMesgStruct_.color = color_;
		rowErrMesgStruct_.size = size_;
		rowErrMesgStruct_.qty = qty_;
		rowErrMesgStruct_.messge = errMsg_;
		// Stores a one-based row number. Example: detail index 4 is reported as row 5.
		rowErrMesgStruct_.rowIndex = rowIndex_ + 1;
		return rowErrMesgStruct_;
	}

	/**
	 * 货号、颜色、尺寸为空或尺寸不合法时，生成格式错误消息
	 * 
	 * @param productno_
	 * @param color_
	 * @param size_
	 * @return
	 */
	protected String error(String productno_, String color_, String size_) {
		// Collects every problem into one message. Example: a blank product number and a blank
		// size give the prefix followed by both parts.
		String msg = "格式不对: ";
		if (GF.isBlank(productno_)) {
			msg += "货号不能为空;";
		}
		if (GF.isBlank(color_)) {
			msg += "颜色不能为空;";
		}
		if (GF.isBlank(size_)) {
			msg += "尺寸不能为空;";
		}
		if (contains(PossibleNotDataColumnAlias, size_)) {
			msg += "尺寸不能为" + size_;
		}
		return msg;
	}

	/**
	 * isDuplicated is true when makeDTItemObject found an existing item, which
	 * makeCheckOrderItemBatch uses to avoid adding it to a batch again.
	 */
	protected static class DTItemObjectReturnedStruct {
		public DTItemObject dtItemObject;
		public boolean isDuplicated;
	}

	/**
	 * Both defaults are read once, when the class is loaded, from the shared SBTCode instance, and
	 * are used for every NoColorSize row.
	 */
	protected static final String defaultSize = SBTCode.getTheInstance()
			.getDefaultSizeString().getFullname();
	protected static final String defaultColor = SBTCode.getTheInstance()
			.getDefaultColorString().getFullname();

}
