/*
 * Keeps a cached record for each barcode, holding its product number, color and size. The static
 * find methods look a barcode up through DUMMY and, when the cached record has no product number
 * yet, fill it from the server through readFromServer, which adds the record to the cache.
 * saveAndRemoveOld works on one product's old and new barcode maps: the barcodes that drop out are
 * removed from the cache, and the barcodes that come in are written to the cache file with a sync
 * time. Most of the other DyData overrides return null or do nothing.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DyBarCode extends DyData {

	private static final long serialVersionUID = 200701172L;

	/**
	 * Property keys read by getColor and getSize, and the column titles built in
	 * getDyDataInfoColumnNames.
	 */
	public interface InfoColumns extends DyData.ColumnName {

		public String PRODUCT_NO = "货号";
		public String COLOR = "颜色";
		public String SIZE = "尺寸";
	}

	public DyBarCode(BarcodeKey key) {
		super(key);
	}

	public static DyBarCode find(String barcode) {
		return find(new BarcodeKey(barcode));
	}

	public BarcodeKey getKey() {
		return (BarcodeKey) super.getKey();
	}

	protected Object readResolve() {
		return super.readResolve();
	}

	public static DyBarCode find(BarcodeKey key) {
		// A blank product number means the record has not been loaded, so the server is queried
		// once. A null result makes find return null instead of a record with empty fields.
		DyBarCode dyBarCode = (DyBarCode) DUMMY.findObject(key);
		if (GF.isBlank(dyBarCode.getProductNo())) {
			CSTObject rtn_ = dyBarCode.synchronizeFromServer();
			if (rtn_ == null) {
				return null;
			}
		}
		return dyBarCode;
	}

	protected CSTObject readFromServer() {
		BarcodeKey barcode_key_ = getKey();
		// A blank key makes no server request.
		if (GF.isBlank(barcode_key_)) {
			return null;
		}
		// A missing result or return value counts as not found; otherwise the return value is a
		// map, and productID of -1 marks an unknown barcode.
		CSTObject rtnObj_ = SbtHttpComm.getQueryResult("18021&mode=barCode&barCode=" + barcode_key_.getBarCode());
		if (rtnObj_ == null || rtnObj_.getReturnObject() == null) {
			return null;
		}

		HashMap prdMap_ = (HashMap) rtnObj_.getReturnObject();
		int productID_ = GF.parseInt(prdMap_.get("productID"));
		if (productID_ != -1) {
			setProductNo(((String) prdMap_.get("productNo")));
			// Color and size arrive as Integer ids and are wrapped by setColor(long) and
			// setSize(long). addToCache runs only after all three fields are set.
			setColor(((Integer) prdMap_.get("color")).intValue());
			setSize(((Integer) prdMap_.get("size")).intValue());
			addToCache();
			return rtnObj_;
		}
		return null;
	}

	public boolean isSavableToFile() {
		return true;
	}

	/**
	 * Only oldMap given: every barcode in it is removed and nothing is saved. Only newMap given:
	 * every barcode in it is saved and nothing is removed. Both null: nothing happens.
	 */
	public static void saveAndRemoveOld(String productNo, ProductBardCodeCollection newMap, ProductBardCodeCollection oldMap, long sync_time_) {
		if (newMap == null && oldMap == null) {
			return;
		}

		Map<Fashion2DData.FshCodeStruct, String> obsolete_barcode_map_;
		Map<Fashion2DData.FshCodeStruct, String> new_barcode_map_;

		if (newMap == null && oldMap != null) {
			obsolete_barcode_map_ = oldMap.getBarCodeMap();
			new_barcode_map_ = new HashMap<Fashion2DData.FshCodeStruct, String>();

		} else if (newMap != null && oldMap == null) {
			obsolete_barcode_map_ = new HashMap<Fashion2DData.FshCodeStruct, String>();
			new_barcode_map_ = newMap.getBarCodeMap();

		} else {
			// Each map is reduced against the other by CSF.deductMapByValues. The first result is
			// removed from the cache and the second is saved.
			obsolete_barcode_map_ = CSF.deductMapByValues(oldMap.getBarCodeMap(), newMap.getBarCodeMap());
			new_barcode_map_ = CSF.deductMapByValues(newMap.getBarCodeMap(), oldMap.getBarCodeMap());
		}

		// Removal runs before saving, so a barcode that appears in both results ends up saved.
		removeByMap(productNo, obsolete_barcode_map_);

		if (newMap != null) {
			saveByMap(productNo, new_barcode_map_, sync_time_);
		}
	}

	/**
	 * Each key is a color/size pair and each value is its barcode. Blank barcodes are skipped. A
	 * record already in the local cache is reused, otherwise one is made in memory. It is then
	 * written to the cache file only, stamped with sync_time_.
	 */
	public static void saveByMap(String productNo, Map<Fashion2DData.FshCodeStruct, String> newbarcodeMap, long sync_time_) {

		if (newbarcodeMap == null || newbarcodeMap.isEmpty()) {
			return;
		}

		Set<Fashion2DData.FshCodeStruct> key_set_ = newbarcodeMap.keySet();
		Iterator<Fashion2DData.FshCodeStruct> ite = key_set_.iterator();

		for (; ite.hasNext();) {
			Fashion2DData.FshCodeStruct colorAndSize = ite.next();
			String barCode = newbarcodeMap.get(colorAndSize);
			if (CSF.isBlank(barCode)) {
				continue;
			}

			BarcodeKey key = new BarcodeKey(barCode);
			DyBarCode dyBarCode = (DyBarCode) DUMMY.findObjectFromLocalCache(key);
			if (dyBarCode == null) {
				dyBarCode = (DyBarCode) DUMMY.makeObjectFromMemory(key);
			}
			dyBarCode.setProductNo(productNo);
			dyBarCode.setColor(colorAndSize.color_id);
			dyBarCode.setSize(colorAndSize.size_id);
			dyBarCode.setSyncTime(sync_time_);
			dyBarCode.saveToCacheFileOnly();
		}
	}

	public static void removeByMap(String productNo, Map<Fashion2DData.FshCodeStruct, String> obsolete_barcodeMap) {

		if (obsolete_barcodeMap == null) {
			return;
		}

		Collection<String> barcodes_ = obsolete_barcodeMap.values();
		Iterator<String> ite_ = barcodes_.iterator();
		for (; ite_.hasNext();) {
			String barCode = ite_.next();

			Key key = new BarcodeKey(barCode);
			// Only barcodes already in the cache are fetched and removed. Others are passed over.
			if (DUMMY.isObjInCacheByKey(key)) {
				DyBarCode dyBarCode = (DyBarCode) DUMMY.findObject(key);
				dyBarCode.removeFromCache();
			}
		}
	}

	/**
	 * Its key of Long.MIN_VALUE is never a real barcode. It serves only as the receiver for the
	 * static cache lookups.
	 */
	public static final DyBarCode DUMMY = new DyBarCode(new BarcodeKey(Long.MIN_VALUE));

	public String getCacheName() {
		return "BARCODE";
	}

	public ColorString getColor() {
		return (ColorString) getPropertyValue(InfoColumns.COLOR);
	}

	private void setColor(ColorString color) {
		setPropertyValue(InfoColumns.COLOR, color);
	}

	private void setColor(long color) {
		setColor(ColorString.valueOf(-1, color));
	}

	/**
	 * The product number is stored as DyData's user number.
	 */
	public String getProductNo() {
		return getUserNo().getValue();
	}

	public void setProductNo(String productNo) {
		setUserNo(productNo);
	}

	public SizeString getSize() {
		return (SizeString) getPropertyValue(InfoColumns.SIZE);
	}

	private void setSize(SizeString size) {
		setPropertyValue(InfoColumns.SIZE, size);
	}

	private void setSize(long size) {
		setSize(SizeString.valueOf(-1, size));
	}

	public static DyDataColumnIdentifier DyBarCodeColumnIdentifierInstance;

	/**
	 * Built on the first call and shared by every instance afterwards. The columns are in the
	 * order product number, color, size, and the anonymous identifier reports PRODUCT_NO as the
	 * user-number title.
	 */
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		if (DyBarCodeColumnIdentifierInstance == null) {
			ArrayList<String> list = new ArrayList<String>();

			list.add(InfoColumns.PRODUCT_NO);

			list.add(InfoColumns.COLOR);
			list.add(InfoColumns.SIZE);

			String additionals[] = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
			DyBarCodeColumnIdentifierInstance = new DyDataColumnIdentifier() {
				private static final long serialVersionUID = 20110313L;

				public String getUserNoTitle() {
					return DyBarCode.InfoColumns.PRODUCT_NO;
				}
			};
			DyBarCodeColumnIdentifierInstance.setAdditionalColumnIdentifiers(additionals);
		}
		return DyBarCodeColumnIdentifierInstance;
	}

	protected String getDeleteString() {
		return null;
	}

	protected void populateValueByDyDataInfo() {
	}

	public DTObject save(SBTAsynWorker sw) {
		return null;
	}

	public String getDataDescription() {
		return "条形码";
	}

	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		return null;
	}

	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

}
