/*
 * Series price record: a cached DyData holding a product series, a description, a discount type, a
 * reset flag and a map from discount ID to rate. List rows are read by position into an info
 * array, and populateValueByDyDataInfo and updateRowInfo copy values between that array and the
 * fields. A record created through the cache with a positive key is loaded from the server by
 * 18039 getProductPrice. save posts the discount map with the other fields in the query string. On
 * success a new record takes the server's ID and joins the cache, while an existing one is written
 * to file; on failure the message is shown and the record is reloaded.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProductPrice;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * 系列定价：按产品类别(系列)给各客户折扣设置折率。
 * 与产品定价共用服务器动作18039(saveProductPrice/getProductPrice)，以isProductType=true区分。
 */
public class DySeriesPrice extends DyData {

	/**
	 * Prototype with a null key, used to reach the cache.
	 */
	public static DySeriesPrice dummy = new DySeriesPrice(null);
	/**
	 * These are request parameter names: SERIESTYPE, DESC, DISCOUNT_TYPE and RESET are used in the
	 * save string, and KEY_NAME in the save, delete and query strings.
	 */
	public static String SERIESTYPE = "productNO";
	public static String KEY_NAME = "productprice_id";
	public static String DESC = "productPriceDesc";
	public static String DISCOUNT_TYPE = "discountType";
	public static String RESET = "isReset";

	/**
	 * 列名常量
	 */
	public interface InfoColumns extends ColumnName {
		/**
		 * The column titles, together with "修改时间", make up the four columns of
		 * getDyDataInfoColumnNames.
		 */
		String SERIES = "产品系列";
		String DESC = "描述";
		String CUSTOMERTYPE = "折扣类型";
	}

	private static final long serialVersionUID = 20071126;

	private String seriesType;
	private String seriesPriceDesc;
	private String customerType;
	private boolean isCCBReset = false;
	/**
	 * The map starts empty and setAllDiscount replaces null with an empty map, so the field is not
	 * null. getAllDiscount returns this same map, and save posts it.
	 */
	private HashMap<String, String> allDiscountMap = new HashMap<String, String>();

	/**
	 * A single identifier shared by all instances, built on the first call to
	 * getDyDataInfoColumnNames.
	 */
	public static DyDataColumnIdentifier SeriesPriceColumnIdentifier;

	/**
	 * getNewInstance uses this constructor, which passes no key to the superclass.
	 */
	private DySeriesPrice() {
	}

	protected DySeriesPrice(Key key_) {
		super(key_);
	}

	public static DySeriesPrice getNewInstance() {
		return new DySeriesPrice();
	}

	protected Object readResolve() {
		return super.readResolve();
	}

	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		// The identifier is built on the first call, in the order series, description, discount
		// type, modification time; later calls return it unchanged.
		if (SeriesPriceColumnIdentifier == null) {
			List<String> list = new ArrayList<String>();
			list.add(InfoColumns.SERIES);
			list.add(InfoColumns.DESC);
			list.add(InfoColumns.CUSTOMERTYPE);
			list.add("修改时间");
			String[] columnNames = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
			SeriesPriceColumnIdentifier = new DyDataColumnIdentifier();
			SeriesPriceColumnIdentifier.setAdditionalColumnIdentifiers(columnNames);
		}
		return SeriesPriceColumnIdentifier;
	}

	/**
	 * The row is read by position: 0 key, 1 series, 2 description, 3 discount type, 4 modification
	 * time as text.
	 */
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		// The array has one slot more than the identifier's size, and entries are placed by column
		// name through setObjectToArray.
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];
		int i = 0;
		setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(i++));
		setObjectToArray(rtn, InfoColumns.SERIES, row.get(i++));
		setObjectToArray(rtn, InfoColumns.DESC, row.get(i++));
		setObjectToArray(rtn, InfoColumns.CUSTOMERTYPE, row.get(i++));
		// The modification time is optional. A row of five elements has its fifth text parsed to a
		// date and wrapped in SBTDate; a four-element row leaves it unset.
		if (row.size() > i) {
			setObjectToArray(rtn, "修改时间", new SBTDate(GF.convertString2Date(String.valueOf(row.get(i)))));
		}
		return rtn;
	}

	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		// The object is cast to DTProductPrice. The discount type is not read from it, so that
		// column stays unset here.
		DTProductPrice dtm = (DTProductPrice) dtObject;
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];
		setObjectToArray(rtn, "KEY_COLUMN_NAME", dtm.getID());
		setObjectToArray(rtn, InfoColumns.SERIES, dtm.getProductNO());
		setObjectToArray(rtn, InfoColumns.DESC, dtm.getProductPriceDesc());
		setObjectToArray(rtn, "修改时间", dtm.getTime_modified());
		return rtn;
	}

	protected void populateValueByDyDataInfo() {
		// The fields are read back from the info array by column name.
		setSeriesType(getPropertyStringValue(InfoColumns.SERIES));
		setSeriesPriceDesc(getPropertyStringValue(InfoColumns.DESC));
		setCustomerType(getPropertyStringValue(InfoColumns.CUSTOMERTYPE));
	}

	public void updateRowInfo() {
		// The superclass row info is updated first, then the three series columns are written from
		// the fields.
		super.updateRowInfo();
		setPropertyValue(InfoColumns.SERIES, getSeriesType());
		setPropertyValue(InfoColumns.DESC, getSeriesPriceDesc());
		setPropertyValue(InfoColumns.CUSTOMERTYPE, getCustomerType());
	}

	/**
	 * 产品系列：选中的产品类别的主键，以逗号分隔
	 */
	public String getSeriesType() {
		return seriesType;
	}

	public void setSeriesType(String seriesType_) {
		this.seriesType = seriesType_;
	}

	public String getSeriesPriceDesc() {
		return seriesPriceDesc;
	}

	public void setSeriesPriceDesc(String desc) {
		this.seriesPriceDesc = desc;
	}

	/**
	 * 折扣类型，例如"customer"(客户折扣)
	 */
	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType_) {
		this.customerType = customerType_;
	}

	/**
	 * 保存时是否把该系列中已单独定价的产品重置为系列价
	 */
	public boolean isCCBReset() {
		return isCCBReset;
	}

	public void setCCBReset(boolean isReset_) {
		this.isCCBReset = isReset_;
	}

	/**
	 * 各折扣(tdiscount_package_desc_id)的折率
	 */
	public HashMap<String, String> getAllDiscount() {
		return allDiscountMap;
	}

	public void setAllDiscount(HashMap<String, String> allDiscount_) {
		// A null argument becomes an empty map.
		if (allDiscount_ == null) {
			allDiscount_ = new HashMap<String, String>();
		}
		allDiscountMap = allDiscount_;
	}

	public SeriesPriceKey makeNewKey(long key_) {
		return new SeriesPriceKey(key_);
	}

	public static DySeriesPrice findDySeriesPrice(Key key_) {
		// The lookup goes through the dummy prototype's cache.
		return (DySeriesPrice) dummy.findObject(key_);
	}

	protected String getDeleteString() {
		// isProductType=true marks the deletion as a series price within action 18039.
		return "18039&mode=deleteProductPrice&" + KEY_NAME + "=" + getKey() + "&isProductType=true";
	}

	protected String getQueryStringKeyName() {
		return KEY_NAME;
	}

	@Override
	public String getCacheName() {
		return "DySeriesPrice";
	}

	@Override
	protected DyData getNewInstance(Key key) {
		DySeriesPrice rtn = new DySeriesPrice(key);
		// Only a positive key is fetched from the server when the instance is created; a key of
		// zero or below stays unloaded.
		if (key.getValue() > 0) {
			rtn.synchronizeFromServer();
		}
		return rtn;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected CSTObject readFromServer() {
		// For a key of zero or below nothing is requested and null is returned.
		if (getKey().getValue() > 0) {
			CSTObject obj_ = SbtHttpComm.getQueryResult("18039&mode=getProductPrice&" + KEY_NAME + "=" + getKey()
					+ "&isProductType=true");
			DTProductPrice dtm = (DTProductPrice) obj_.getReturnObject();
			this.setSeriesType(dtm.getProductNO());
			this.setSeriesPriceDesc(dtm.getProductPriceDesc());
			this.setTimeModified(dtm.getTime_modified());
			// Keys and values are turned into strings, while null values stay null. For example,
			// an entry 101 to 0.85 becomes "101" to "0.85".
			HashMap<String, String> discounts_ = new HashMap<String, String>();
			HashMap<Object, Object> values_ = dtm.getAllDiscountValue();
			if (values_ != null) {
				for (Object k : values_.keySet()) {
					Object v = values_.get(k);
					discounts_.put(String.valueOf(k), v == null ? null : String.valueOf(v));
				}
			}
			this.setAllDiscount(discounts_);
			// The refreshed fields are written to the local file before the server reply is
			// returned.
			this.saveToFile();
			return obj_;
		}
		return null;
	}

	public DTObject save(SBTAsynWorker sw) {
		// Sent as a POST with the discount map as body.
		CSTObject obj = SbtHttpComm.getPostResult(getSaveString(), allDiscountMap);
		// Success is recognized only by this exact message text.
		if ("保存成功!".equals(obj.getMessage())) {
			DTObject dto = (DTObject) obj.getReturnObject();
			// A negative key marks a record not yet on the server. It takes the ID from the reply
			// and is added to the cache, while an existing record is only written to file.
			if (getKey().getValue() < 0) {
				updateKeyValue(Long.parseLong(dto.getID()));
				addToCache();
			} else {
				saveToFile();
			}
			return dto;
		} else {
			// On failure the message is published through the worker, and the record is reloaded
			// from the server, replacing its local values.
			sw.publishPopupMessage(obj.getMessage(), JOptionPane.OK_OPTION);
			this.synchronizeFromServer();
			return null;
		}
	}

	/**
	 * Values are appended unencoded. The series is sent as productNO with isProductType=true.
	 */
	protected String getSaveString() {
		StringBuilder sb = new StringBuilder();
		// The result has the shape
		// 18039&mode=saveProductPrice&productNO=…&productPriceDesc=…&discountType=…&isReset=true|false&isProductType=true&LoginUserID=…&productprice_id=….
		sb.append(18039);
		sb.append("&mode=saveProductPrice");
		sb.append("&");
		sb.append(SERIESTYPE);
		sb.append("=");
		sb.append(getSeriesType());
		sb.append("&");
		sb.append(DESC);
		sb.append("=");
		sb.append(getSeriesPriceDesc());
		sb.append("&");
		sb.append(DISCOUNT_TYPE);
		sb.append("=");
		sb.append(getCustomerType());
		sb.append("&");
		sb.append(RESET);
		sb.append("=");
		sb.append(isCCBReset());
		sb.append("&isProductType=true");
		sb.append("&LoginUserID=" + SBTCtapi.getLoginUserID());
		sb.append("&" + KEY_NAME + "=" + getKey());
		return sb.toString();
	}

	public String getDataDescription() {
		return "系列定价";
	}

	@Override
	public String toString() {
		// The display text is the series value passed through GF.encodeToStr.
		return GF.encodeToStr(getSeriesType());
	}
}
