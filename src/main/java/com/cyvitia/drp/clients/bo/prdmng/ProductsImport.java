/*
 * Reads product rows from an Excel workbook into DTProductInfo objects, extending
 * ExcelProductConvert with extra column aliases, a row limit and one parser per field.
 * initColumnIndex resolves alias lists to column positions, validateTitles and checkSheet accept
 * or reject the header and each sheet, and readCells handles one row's cells. Rows are grouped by
 * trimmed product number in productInfoMaps, so several rows for one product add to its color,
 * size and material lists while later rows overwrite its single-valued fields. Names in lookup
 * columns become ids through propName_idMap, a per-column name-to-id cache that lives as long as
 * the importer and gives unknown names provisional ids.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.component.SpprComboBox;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProductDynaProperty;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.NoDuplicationList;
import com.cyvitia.drp.clients.bo.ExcelProductConvert;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;

/**
 * Column positions come from the base class fields; a negative index is treated by every reader
 * here as an absent column.
 */
public class ProductsImport extends ExcelProductConvert {

	/**
	 * The path is only handed to the base class; nothing is read until the base drives the import.
	 */
	protected ProductsImport(String excelFilePath_) {
		super(excelFilePath_);
	}

	/**
	 * Each alias array lists the header texts accepted for one column and is passed whole to
	 * getColumnIndex.
	 */
	private static final String[] PossibleTaggedPriceColumnAlias = {"吊牌零售价","商品价格","产品价格","价格","单价","产品单价","商品单价","吊牌价"};
	private static final String[] possibleDescAlias = {"备注","信息备注"};
	private static final String[] PossibleSpprColumnAlias = {"供应商","供货商","供应厂家"};
	private static final String[] PossibleBrandColumnAlias = {"品牌","商标","商品品牌"};
	private static final String[] PossibleYearColumnAlias = {"年份","年轮","年"};
	private static final String[] PossibleSeasonColumnAlias = {"季节","节气","四季"};
	private static final String[] PossibleStyleColumnAlias = {"款式","样式"};
	private static final String[] PossibleStylistColumnAlias = {"设计师","创造师"};
	private static final String[] PossibleMateriaColumnAlias = {"面料","面质","布料","材料"};

	/* (non-Javadoc)
	 * @see com.cyvitia.drp.clients.bo.ExcelProductConvert#initColumnIndex(java.lang.String[])
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void initColumnIndex(String[] title_) {
		// The base call runs first so its own indices are set before the extra columns are
		// resolved from these alias lists.
		super.initColumnIndex(title_);
		taggedPrice_index = getColumnIndex(PossibleTaggedPriceColumnAlias);
		desc_index = getColumnIndex(possibleDescAlias);
		sppr_index = getColumnIndex(PossibleSpprColumnAlias);
		brand_index = getColumnIndex(PossibleBrandColumnAlias);
		year_index = getColumnIndex(PossibleYearColumnAlias);
		season_index = getColumnIndex(PossibleSeasonColumnAlias);
		style_index = getColumnIndex(PossibleStyleColumnAlias);
		stylist_index = getColumnIndex(PossibleStylistColumnAlias);

		materia_index = getColumnIndex(PossibleMateriaColumnAlias);
	}

	@Override
    protected String validateTitles(String[] title_) {
    	// A missing product-number column is rejected in both editions, before the edition check;
    	// readCells depends on this index being valid.
    	if(productNo_index < 0) {
    		return "导入的文件里没有货号列，请添加该列！";
    	}
    	// In the total-system edition only the color and size check applies and null means the
    	// titles are accepted; in the other edition the base validation alone decides.
    	if(SBTCtapi.isTotalSystem()) {
    		if(color_index > 0 || size_index > 0)
    			return "通用版没有颜色和尺寸，请去掉再导入！";
		} else {
	    	return super.validateTitles(title_);
		}
		return null;
	}

	/**
	 * Keyed by trimmed product number; rows sharing a number all write into the same
	 * DTProductInfo.
	 */
	private HashMap<String,DTProductInfo> productInfoMaps = new HashMap<String, DTProductInfo>();
	public HashMap<String, DTProductInfo> getProductInfoMaps() {
		return productInfoMaps;
	}

	/**
	 * Replacing the map makes later rows merge into the new map instead of the old one.
	 */
	public void setProductInfoMaps(HashMap<String, DTProductInfo> productInfoMaps) {
		this.productInfoMaps = productInfoMaps;
	}

	/**
	 * Keyed by column index, not by property; each inner map is built on the first non-blank cell
	 * of its column and then reused for every later row and sheet.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<Integer,HashMap<String,Number>> propName_idMap = new HashMap<Integer,HashMap<String,Number>>();

	@Override
	protected boolean checkSheet(Sheet sheet,boolean firstSheet) {
    	// The total-system edition allows at most 1000 rows per sheet, the other edition 5000; on
    	// rejection errMesg names the sheet.
    	if(SBTCtapi.isTotalSystem() ) {
	    	if(sheet.getRows() > 1000) {
	    		errMesg = sheet.getName()+"页内容不能多于1000行!";
	    		return false;
	    	}
    	} else {
	    	if(sheet.getRows() > 5000) {
	    		errMesg = sheet.getName()+"页内容不能多于5000行!";
	    		return false;
	    	}
    	}
		return true;
	}

	@Override
	public boolean readCells(String sheetName,int row,Cell[] cells,
            Vector<String[]> errorVector_) {
		// A row may have fewer cells than there are columns, so a product-number column beyond the
		// row's end counts as blank.
		String productNo = productNo_index < cells.length ? cells[productNo_index].getContents().trim() : "";
		// Rows with no product number are skipped and still count as success.
		if(GF.isBlank(productNo)) {
			return true;
		}
		DTProductInfo productInfo = productInfoMaps.get(productNo);
		if(productInfo == null) {
			productInfo = new DTProductInfo(new DTObject.DefaultSyncTimeStamper(SBTCtapi.getCurrentServerTimeMillis()),"-1");
			productInfo.setProductNo(productNo);
			productInfoMaps.put(productNo,productInfo);
		}

    	// Name and dynamic properties are written before any check can fail, so a row that returns
    	// false still leaves them, and a new map entry, behind.
    	readProductName(productInfo,cells);
    	readDynaProperties(productInfo,cells);
		// The first reader returning false ends the row; readers after it do not run.
		if(!readStandPrice(productInfo,cells,sheetName,row)) return false;

		if(!readLastPrice(productInfo,cells,sheetName,row)) return false;
		if(!readAskPrice(productInfo,cells,sheetName,row)) return false;
		if(!readTradePrice(productInfo,cells,sheetName,row)) return false;
		// Exceptions from the code lookups do not fail the row: the message goes into errorVector_
		// as a one-element array and the later readers still run, but a throw in readColor1 skips
		// size and material for this row.
		try {
			readColor1(productInfo,cells,sheetName,row);
			readSize1(productInfo,cells,sheetName,row);
			readMaterial(productInfo,cells,sheetName,row);
		} catch (Exception e) {
			GF.logMesg(e);
    		String[] err = new String[1];
    		err[0] = e.getMessage();
    		errorVector_.add(err);
		}
		if(!readDesc(productInfo,cells,sheetName,row)) return false;
		if(!readProductType(productInfo,cells,sheetName,row)) return false;

		if(!readSppr(productInfo,cells,sheetName,row)) return false;
		if(!readBrand(productInfo,cells,sheetName,row)) return false;
		if(!readYear(productInfo,cells,sheetName,row)) return false;
		if(!readSeason(productInfo,cells,sheetName,row)) return false;

		if(!readUnit(productInfo,cells,sheetName,row)) return false;

		if(!readStyle(productInfo,cells,sheetName,row)) return false;
		if(!readStylist(productInfo,cells,sheetName,row)) return false;

		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean readSppr(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(sppr_index < 0 || sppr_index >= cells.length) {
			productInfo.setTuser_id(productInfo.getTuser_id());
			return true;
		}
		String spprValue = cells[sppr_index].getContents().trim();
		// A blank cell leaves the supplier already on the product unchanged.
		if(GF.isBlank(spprValue)) return true;
		HashMap<String,Number> name_idMap = propName_idMap.get(sppr_index);
		if(name_idMap == null) {
			name_idMap = new HashMap<String,Number>();
			// The supplier map for the logged-in company is inverted into name to id; keys that
			// are not Integer are skipped, and when two ids share a name the one iterated last
			// wins.
			Map id_nameMap = SpprComboBox.getSpprMap(SBTCtapi.getLoginCompanyUserID());
			for(Object o : id_nameMap.keySet()) {
				if(!(o instanceof Integer)) continue;
				String v = (String)id_nameMap.get(o);
				name_idMap.put(v, (Integer.class.cast(o)));
			}
			propName_idMap.put(sppr_index, name_idMap);
		}
		// Matching uses the exact trimmed cell text, so a name differing only in inner spacing or
		// case gets its own id.
		Number id = name_idMap.get(spprValue);
		// The provisional id is one more than the largest id in the map, so it does not equal an
		// id already loaded from the lookup or assigned to an earlier new name.
		if(id == null) {
			// unknown name: assign a provisional id
			name_idMap.put(spprValue, nextProvisionalId(name_idMap));
			id = name_idMap.get(spprValue);
		}
		productInfo.setTuser_id((Integer) id);
		return true;
	}

	/**
	 * Returns one more than the largest id in the map, or 1 for an empty map; for ids {3, 7} it
	 * returns 8, and a name added with 8 makes the next call return 9.
	 */
	private static int nextProvisionalId(HashMap<String,Number> name_idMap) {
		int max = 0;
		for(Number n : name_idMap.values()) {
			if(n != null && n.intValue() > max) max = n.intValue();
		}
		return max + 1;
	}

	private boolean readDesc(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(desc_index <= 0 || desc_index >= cells.length) return true;
		String desc = cells[desc_index].getContents().trim();
		// A description longer than 250 as measured by CSF.getRealStringLength fails the whole
		// row.
		if(CSF.getRealStringLength(desc) > 250) return false;
		productInfo.setText(desc);
		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean readProductType(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(productType_index < 0 || productType_index >= cells.length) {
			productInfo.setCategory_id(productInfo.getCategory_id());
			return true;
		}
		String prdType = cells[productType_index].getContents().trim();
		if(GF.isBlank(prdType)) return true;
		HashMap<String,Number> name_idMap = propName_idMap.get(productType_index);
		if(name_idMap == null) {
			name_idMap = new HashMap<String,Number>();
			SelectionItemMap id_nameMap = SelectConfig.getProductCategoryMap();
			for(Object o : id_nameMap.keySet()) {
				if(!(o instanceof Integer)) continue;
				Object v = id_nameMap.getValue((Integer.class.cast(o)));
				name_idMap.put(String.valueOf(v), (Integer) o);
			}
			propName_idMap.put(productType_index, name_idMap);
		}
		Number id = name_idMap.get(prdType);
		if(id == null) {
			name_idMap.put(prdType, nextProvisionalId(name_idMap));
			id = name_idMap.get(prdType);
		}
		productInfo.setCategory_id((Integer) id);
		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean readBrand(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(brand_index < 0 || brand_index >= cells.length) {
			productInfo.setTrademark(productInfo.getTrademark());
			return true;
		}
		String value = cells[brand_index].getContents().trim();
		if(GF.isBlank(value)) return true;
		HashMap<String,Number> name_idMap = propName_idMap.get(brand_index);
		if(name_idMap == null) {
			name_idMap = new HashMap<String,Number>();
			// brand codes
			SBTCode.CodeMap id_nameMap = SBTCode.getTheInstance().getFashionCodeMap(118);
			for(Number o : id_nameMap.keySet()) {
				String v = id_nameMap.getValue(o).getDisplay();
				name_idMap.put(v, o);
			}
			propName_idMap.put(brand_index, name_idMap);
		}
		Number id = name_idMap.get(value);
		if(id == null) {
			name_idMap.put(value, nextProvisionalId(name_idMap));
			id = name_idMap.get(value);
		}
		productInfo.setTrademark((Integer) id);
		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean readSeason(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(season_index < 0 || season_index >= cells.length) {
			productInfo.setSeason(productInfo.getSeason());
			return true;
		}
		String value = cells[season_index].getContents().trim();
		if(GF.isBlank(value)) return true;
		HashMap<String,Number> name_idMap = propName_idMap.get(season_index);
		if(name_idMap == null) {
			name_idMap = new HashMap<String,Number>();
			// season codes
			SBTCode.CodeMap id_nameMap = SBTCode.getTheInstance().getFashionCodeMap(104);
			for(Number o : id_nameMap.keySet()) {
				String v = id_nameMap.getValue(o).getDisplay();
				name_idMap.put(v, o);
			}
			propName_idMap.put(season_index, name_idMap);
		}
		Number id = name_idMap.get(value);
		if(id == null) {
			name_idMap.put(value, nextProvisionalId(name_idMap));
			id = name_idMap.get(value);
		}
		productInfo.setSeason((Integer) id);
		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean readUnit(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(unit_index < 0 || unit_index >= cells.length) {
			productInfo.setUnit(productInfo.getUnit());
			return true;
		}
		String value = cells[unit_index].getContents().trim();
		if(GF.isBlank(value)) return true;
		HashMap<String,Number> name_idMap = propName_idMap.get(unit_index);
		if(name_idMap == null) {
			name_idMap = new HashMap<String,Number>();
			// unit codes
			SBTCode.CodeMap id_nameMap = SBTCode.getTheInstance().getFashionCodeMap(121);
			for(Number o : id_nameMap.keySet()) {
				String v = id_nameMap.getValue(o).getDisplay();
				name_idMap.put(v, o);
			}
			propName_idMap.put(unit_index, name_idMap);
		}
		Number id = name_idMap.get(value);
		if(id == null) {
			name_idMap.put(value, nextProvisionalId(name_idMap));
			id = name_idMap.get(value);
		}
		productInfo.setUnit((Integer) id);
		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean readStyle(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(style_index < 0 || style_index >= cells.length) {
			productInfo.setStyle(productInfo.getStyle());
			return true;
		}
		String value = cells[style_index].getContents().trim();
		if(GF.isBlank(value)) return true;
		HashMap<String,Number> name_idMap = propName_idMap.get(style_index);
		if(name_idMap == null) {
			name_idMap = new HashMap<String,Number>();
			// style codes
			SBTCode.CodeMap id_nameMap = SBTCode.getTheInstance().getFashionCodeMap(115);
			for(Number o : id_nameMap.keySet()) {
				String v = id_nameMap.getValue(o).getDisplay();
				name_idMap.put(v, o);
			}
			propName_idMap.put(style_index, name_idMap);
		}
		Number id = name_idMap.get(value);
		if(id == null) {
			name_idMap.put(value, nextProvisionalId(name_idMap));
			id = name_idMap.get(value);
		}
		productInfo.setStyle((Integer) id);
		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean readStylist(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(stylist_index < 0 || stylist_index >= cells.length) {
			productInfo.setStylist(productInfo.getStylist());
			return true;
		}
		String value = cells[stylist_index].getContents().trim();
		if(GF.isBlank(value)) return true;
		HashMap<String,Number> name_idMap = propName_idMap.get(stylist_index);
		if(name_idMap == null) {
			name_idMap = new HashMap<String,Number>();
			// stylist codes
			SBTCode.CodeMap id_nameMap = SBTCode.getTheInstance().getFashionCodeMap(116);
			for(Number o : id_nameMap.keySet()) {
				String v = id_nameMap.getValue(o).getDisplay();
				name_idMap.put(v, o);
			}
			propName_idMap.put(stylist_index, name_idMap);
		}
		Number id = name_idMap.get(value);
		if(id == null) {
			name_idMap.put(value, nextProvisionalId(name_idMap));
			id = name_idMap.get(value);
		}
		productInfo.setStylist((Integer) id);
		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean readYear(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(year_index < 0 || year_index >= cells.length) {
			productInfo.setYear(productInfo.getYear());
			return true;
		}
		String value = cells[year_index].getContents().trim();
		if(GF.isBlank(value)) return true;
		HashMap<String,Number> name_idMap = propName_idMap.get(year_index);
		if(name_idMap == null) {
			name_idMap = new HashMap<String,Number>();
			// year codes
			SBTCode.CodeMap id_nameMap = SBTCode.getTheInstance().getFashionCodeMap(103);
			for(Number o : id_nameMap.keySet()) {
				String v = id_nameMap.getValue(o).getDisplay();
				name_idMap.put(v, o);
			}
			propName_idMap.put(year_index, name_idMap);
		}
		Number id = name_idMap.get(value);
		if(id == null) {
			name_idMap.put(value, nextProvisionalId(name_idMap));
			id = name_idMap.get(value);
		}
		productInfo.setYear((Integer) id);
		return true;
	}

	/**
	 * Without a name column the product number doubles as the name; a blank name cell gives an
	 * empty name, and each later row for the product overwrites it.
	 */
	private void readProductName(DTProductInfo productInfo, Cell[] cells) {
		if(productName_index < 0 || productName_index >= cells.length) {
			productInfo.setProductName(productInfo.getProductNo());
			return;
		}
		productInfo.setProductName(cells[productName_index].getContents().trim());
	}

	@SuppressWarnings("unchecked")
	private void readDynaProperties(DTProductInfo productInfo, Cell[] cells) {
	    Vector<DTProductDynaProperty> allProperties = ProductDynaProperty.getAllProductDynaProps();
		for(DTProductDynaProperty dtp : allProperties) {
			String propertyName = dtp.getPropertyName();
            int static_property_index = getColumnIndex(propertyName);
			if(static_property_index < 0 || static_property_index >= cells.length) continue;
			productInfo.getDynaMap().put(propertyName,cells[static_property_index].getContents().trim());
		}
	}

	/**
	 * A missing column or blank cell gives a cost of 0; text Float.parseFloat accepts is used, the
	 * literal NaN fails the row, and text it rejects throws NumberFormatException out of
	 * readCells.
	 */
	private boolean readStandPrice(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(standPrice_index < 0 || standPrice_index >= cells.length) {
			productInfo.setStandCost(0);
			return true;
		}
		String costStr = cells[standPrice_index].getContents().trim();
		float cost = 0f;
		if(!GF.isBlank(costStr)) {
			cost = Float.parseFloat(costStr);
			if (Float.isNaN(cost)) return false;
		}
		// Negative prices are clamped, so "-5" is stored as 0.
		if(cost < 0) cost = 0;
		productInfo.setStandCost(cost);
		return true;
	}

	/**
	 * Same parsing and clamping as readStandPrice, stored as the last cost.
	 */
	private boolean readLastPrice(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(lastPrice_index < 0 || lastPrice_index >= cells.length) {
			productInfo.setLastCost(0);
			return true;
		}
		String costStr = cells[lastPrice_index].getContents().trim();
		float cost = 0f;
		if(!GF.isBlank(costStr)) {
			cost = Float.parseFloat(costStr);
			if (Float.isNaN(cost)) return false;
		}
		if(cost < 0) cost = 0;
		productInfo.setLastCost(cost);
		return true;
	}

	/**
	 * Same parsing and clamping as readStandPrice, stored as the ask price.
	 */
	private boolean readAskPrice(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(askPrice_index < 0 || askPrice_index >= cells.length) {
			productInfo.setAskPrice(0);
			return true;
		}
		String costStr = cells[askPrice_index].getContents().trim();
		float cost = 0f;
		if(!GF.isBlank(costStr)) {
			cost = Float.parseFloat(costStr);
			if (Float.isNaN(cost)) return false;
		}
		if(cost < 0) cost = 0;
		productInfo.setAskPrice(cost);
		return true;
	}

	/**
	 * A missing column or a blank cell sets the trade price to 0, a well-formed value sets it to
	 * that value; only a value failing isValidQtyFormatted fails the row.
	 */
	private boolean readTradePrice(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) {
		if(tradePrice_index < 0 || tradePrice_index >= cells.length) {
			productInfo.setTradePrice(0);
			return true;
		}
		String costStr = cells[tradePrice_index].getContents().trim();
		float cost = 0f;
		if(!GF.isBlank(costStr)) {
			// The format check runs before parsing, so text that fails it returns false instead of
			// reaching Float.parseFloat.
			boolean flag = isValidQtyFormatted(costStr);
			if(!flag) return false;
			cost = Float.parseFloat(costStr);
		}
		if(cost < 0) cost = 0;
		productInfo.setTradePrice(cost);
		return true;
	}

	/**
	 * The total-system edition and a missing color column both use the default color's code id;
	 * the returned id is the last one processed and readCells ignores it.
	 */
	private long readColor1(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) throws Exception {
		long colorID = -1;
		ArrayList<Long> tempColorStrList = new ArrayList<Long>();
		if(SBTCtapi.isTotalSystem() || color_index < 0 || color_index >= cells.length) {
			colorID = SBTCode.getTheInstance().getDefaultColorString().getCodeid();
			tempColorStrList.add(colorID);
		} else {
			String colorStr_ = cells[color_index].getContents().trim();
			// Full-width commas are turned into ASCII ones, so "A，B" splits like "A,B"; pieces are
			// looked up untrimmed, and a blank cell yields one empty piece.
			String colorStr = colorStr_.replaceAll("，", ",");
	        String[] colorStrs = colorStr.split(",");
	        for(int i=0;i<colorStrs.length;i++){
	            String tempColorStr = colorStrs[i];
	            colorID = getCodeIdByNameWithAdd(102,tempColorStr);
	            tempColorStrList.add(colorID);
	        }
		}
        // Colors accumulate across all rows for the product, and each id is added only once.
        NoDuplicationList<Long> colors = productInfo.getColors();
        if(colors == null) {
        	colors = new NoDuplicationList<Long>();
        	productInfo.setColors(colors);
        }
        for(int i=0;i<tempColorStrList.size();i++) {
        	long tempColorID = tempColorStrList.get(i);
        	if(!colors.contains(tempColorID)) colors.add(tempColorID);
        }
		return colorID;
	}

	/**
	 * Mirrors readColor1 for sizes, using the default size string and its own lookup type.
	 */
	private long readSize1(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) throws Exception {
		long sizeID = -1;
		ArrayList<Long> tempSizeList = new ArrayList<Long>();
		SBTCode sbtCode = SBTCode.getTheInstance();
		if(SBTCtapi.isTotalSystem() || size_index < 0 || size_index >= cells.length) {
			SizeString sizeString = sbtCode.getDefaultSizeString();
			sizeID= sizeString.getCodeid();
			tempSizeList.add(sizeID);
		} else {
    		String sizeStr_ = cells[size_index].getContents().trim();
	        String sizeStr = sizeStr_.replace("，", ",");
	        String[] sizeStrs = sizeStr.split(",");
	        for(int i=0;i<sizeStrs.length;i++){
	            String sizeStrTemp = sizeStrs[i];
	            sizeID = getCodeIdByNameWithAdd(101,sizeStrTemp);
	            tempSizeList.add(sizeID);
	        }
		}
        NoDuplicationList<Long> sizes = productInfo.getSizes();
        if(sizes == null) {
        	sizes = new NoDuplicationList<Long>();
        	productInfo.setSizes(sizes);
        }
        for(int i=0;i<tempSizeList.size();i++) {
        	long tempSizeID = tempSizeList.get(i);
        	if(!sizes.contains(tempSizeID)) sizes.add(tempSizeID);
        }
		return sizeID;
	}

	/**
	 * Delegates to ProductBaseBean with the given type number; as the name states, the lookup may
	 * add an unknown name, and its int result is widened to long by the callers.
	 */
	public int getCodeIdByNameWithAdd(int type, String codeName_) throws Exception {
		return ProductBaseBean.getCodeIdByNameWithAdd(type, codeName_);
	}

	/**
	 * The total-system edition and a missing material column look up the fixed default name
	 * instead of reading a cell.
	 */
	private long readMaterial(DTProductInfo productInfo, Cell[] cells,String sheetName,int row) throws Exception {
		long materiaID = 0;
		ArrayList<Long> tempMaterialList = new ArrayList<Long>();
		if(SBTCtapi.isTotalSystem() || materia_index < 0 || materia_index >= cells.length) {
			materiaID = getCodeIdByNameWithAdd(108,"默认");
			tempMaterialList.add(materiaID);
		} else {
			String materialStr = cells[materia_index].getContents().trim();
	        String materialStr_ = materialStr.replaceAll("，", ",");
	        String[] materialStrs = materialStr_.split(",");
	        for(int i=0;i<materialStrs.length;i++){
	            String tempMateria = materialStrs[i];
	            materiaID = getCodeIdByNameWithAdd(108,tempMateria);
	            tempMaterialList.add(materiaID);
	        }

            // A blank cell still sends its single empty piece to the lookup above, but returns -1
            // here before anything is added to the faces list.
            if(GF.isBlank(materialStr)) {
            	return -1;
            }
		}
        // Materials accumulate across rows like colors and sizes, each id added once.
        NoDuplicationList<Long> faces = productInfo.getFaces();
        if(faces == null) {
        	faces = new NoDuplicationList<Long>();
        	productInfo.setFaces(faces);
        }
        for(int i=0;i<tempMaterialList.size();i++) {
        	long tempMateriaID = tempMaterialList.get(i);
        	if(!faces.contains(tempMateriaID)) faces.add(tempMateriaID);
        }
		return materiaID;
	}

}
