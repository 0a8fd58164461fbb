/*
 * Client price record kept in a cache, with its fields stored as properties named by the
 * InfoColumns titles. A positive key means the record is stored on the server: getNewInstance and
 * readFromServer load it with a getClientPrice request and write it to the local file, while a key
 * of zero or below is never loaded. save sends the fields as a query string, and on success a
 * negative key is replaced with the ID the server returns. convertArrayToInfo maps a raw table row
 * into the column layout given by getDyDataInfoColumnNames.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTClientPrice;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JOptionPane;

public class DyClientPrice extends DyData {
	/**
	 * Built with a null key and used as the lookup handle for findObject, as in findDyMember.
	 */
	public static DyClientPrice dummy = new DyClientPrice(null);
	/**
	 * These constants are query parameter names for server requests; the InfoColumns titles below
	 * are the property and column names.
	 */
	public static String NAME = "clientPriceName";
	public static String KEY_NAME = "customerPriceID";
	public static String DESC = "clientPriceDesc";
	public static String STARTTIME = "theStartTime";
	public static String ENDTIME = "theEndTime";
	public static String TIME_CREATED = "timeCreated";
	public static String ISAGREE = "isAgree";
	public static String ISREFUSE = "isRefuse";
	public static String DISCOUNT_TYPE = "discountType";
	private static final long serialVersionUID = 20071126L;
	/**
	 * Built on the first call to getDyDataInfoColumnNames and shared by every instance after that.
	 */
	public static DyDataColumnIdentifier DyClientColumnIdentifier;

	public interface InfoColumns extends ColumnName {
		String NAME = "名称";
		String DESC = "描述";
		String STARTTIME = "开始时间";
		String ENDTIME = "结束时间";
		String ISAGREE = "已批准";
		String ISREFUSE = "已拒绝";
	}

	private DyClientPrice() {
		super();
	}

	public static DyClientPrice getNewInstance() {
		return new DyClientPrice();
	}

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		// Nine titles in this order: the six InfoColumns titles, then 修改时间, 详细 and 编辑, which have
		// no InfoColumns constant.
		if (DyClientColumnIdentifier == null) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(InfoColumns.NAME);
			list.add(InfoColumns.STARTTIME);
			list.add(InfoColumns.ENDTIME);
			list.add(InfoColumns.ISAGREE);
			list.add(InfoColumns.ISREFUSE);
			list.add(InfoColumns.DESC);
			list.add("修改时间");
			list.add("详细");
			list.add("编辑");
			String[] client = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
			DyClientColumnIdentifier = new DyDataColumnIdentifier();
			DyClientColumnIdentifier.setAdditionalColumnIdentifiers(client);
		}
		return DyClientColumnIdentifier;
	}

	@Override
	protected void populateValueByDyDataInfo() {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		// The array has one slot more than the column count. The expected row layout is 0 key, 1
		// name, 2 start, 3 end, 4 approved, 5 refused, 6 description, 7 modified Date; 详细 and 编辑
		// are left unset.
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];
		Boolean agree = (Boolean)row.get(4);
		// A missing approval or refusal flag is stored as false rather than null.
		if( agree == null){
			agree = false;
		}
		Boolean refuse = (Boolean)row.get(5);
		if( refuse == null){
			refuse = false;
		}
		setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(0));
		setObjectToArray(rtn, InfoColumns.NAME, row.get(1));
		setObjectToArray(rtn, InfoColumns.STARTTIME, row.get(2));
		setObjectToArray(rtn, InfoColumns.ENDTIME, row.get(3));
		setObjectToArray(rtn, InfoColumns.ISAGREE, agree);
		setObjectToArray(rtn, InfoColumns.ISREFUSE, refuse);
		setObjectToArray(rtn, InfoColumns.DESC, row.get(6));
		// row.get(7) must be a Date, or the cast throws ClassCastException.
		setObjectToArray(rtn, "修改时间",new SBTDate((Date)row.get(7)));
		return rtn;
	}

	/**
	 * The key is kept under the literal property name KEY_COLUMN_NAME, the same name that the
	 * toolbar's getKeyColumnName returns.
	 */
	public String getClientPriceNO() {
		return getPropertyStringValue("KEY_COLUMN_NAME");
	}

	public void setClientPriceNO(String clientPriceNO) {
		setPropertyValue("KEY_COLUMN_NAME", clientPriceNO);
	}

	public String getClientPriceDesc() {
		return getPropertyStringValue(InfoColumns.DESC);
	}
	
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	public void setClientPriceDesc(String clientPriceDesc) {
		setPropertyValue(InfoColumns.DESC, clientPriceDesc);
	}

	public String getClientPriceName() {
		return getPropertyStringValue(InfoColumns.NAME);
	}

	public void setClientPriceName(String clientPriceName) {
		setPropertyValue(InfoColumns.NAME, clientPriceName);
	}

	public SBTDate getClientPriceEndTime() {
		return getPropertySBTDateValue(InfoColumns.ENDTIME);
	}

	public void setClientPriceEndTime(SBTDate dfEndTime) {
		setPropertyValue(InfoColumns.ENDTIME, dfEndTime);
	}

	public SBTDate getClientPriceStartTime() {
		return getPropertySBTDateValue(InfoColumns.STARTTIME);
	}

	public void setClientPriceStartTime(SBTDate dfStartTime) {
		setPropertyValue(InfoColumns.STARTTIME, dfStartTime);
	}

	public Boolean getIsAgree() {
		return getPropertyBooleanValue(InfoColumns.ISAGREE);
	}

	public void setIsAgree(Boolean isAgree) {
		setPropertyValue(InfoColumns.ISAGREE, isAgree);
	}

	public Boolean getIsRefuse() {
		return getPropertyBooleanValue(InfoColumns.ISREFUSE);
	}

	public void setIsRefuse(Boolean isRefuse) {
		setPropertyValue(InfoColumns.ISREFUSE, isRefuse);
	}

	@Override
	public ClientPriceKey makeNewKey(long key_) {
		return new ClientPriceKey(key_);
	}

	public static DyClientPrice findDyMember(Key key_) {
		return (DyClientPrice) dummy.findObject(key_);
	}

	protected DyClientPrice(Key key_) {
		super(key_);
	}

	@Override
	protected String getDeleteString() {
		return "18039&mode=deleteCustomerPrice&" + KEY_NAME + "=" + getKey();
	}

	/**
	 * Returns the parameter name "clientPriceName", not this record's price name, which
	 * getClientPriceName gives.
	 */
	public String getName() {
		return NAME;
	}

	protected String getQueryStringKeyName() {
		return KEY_NAME;
	}

	@Override
	public String getCacheName() {
		return "DyClientPrice";
	}

	@Override
	protected DyData getNewInstance(Key key) {
		DyClientPrice rtn = new DyClientPrice(key);
		// Only a positive key loads from the server; a key of zero or below yields an empty
		// record.
		if (key.getValue() > 0)
			rtn.synchronizeFromServer();
		return rtn;
	}

	@Override
	protected CSTObject readFromServer() {
		if (getKey().getValue() > 0) {
			CSTObject obj_ = SbtHttpComm.getQueryResult("18039&mode=getClientPrice&" + KEY_NAME + "=" + getKey());
			DTClientPrice dtm = (DTClientPrice) obj_.getReturnObject();
			// The DTClientPrice fields are copied into properties, and the result is written to
			// the local file before returning.
			setClientPriceNO(dtm.getID());
			setClientPriceName(dtm.getClientPriceName());
			setClientPriceDesc(dtm.getClientPriceDesc());
			setClientPriceStartTime(dtm.getTime_start());
			setClientPriceEndTime(dtm.getTime_end());
			setIsAgree(dtm.getIsAgree());
			setIsRefuse(dtm.getIsRefuse());
			setTimeModified(dtm.getTime_modified());
			saveToFile();
			return obj_;
		} else {
			// No request is made for a key of zero or below.
			return null;
		}
	}

	@Override
	public DTObject save(SBTAsynWorker sw) {
		CSTObject obj = SbtHttpComm.getQueryResult(getSaveString());
		// Success is recognized only by this exact message text.
		if (obj.getMessage().equals("保存成功!")) {
			DTObject dto = (DTObject) obj.getReturnObject();
			setClientPriceNO(dto.getID());
			// A negative key marks a record that is not yet on the server, so it takes the
			// server's ID; a stored record, or a key of zero, is written to the local file
			// instead.
			if (getKey().getValue() < 0) {
				updateKeyValue(Long.parseLong(dto.getID()));
			} else {
				saveToFile();
			}
			// After every successful save, the client panel of the series price screen is reset.
			SeriesPriceContainer.getInstance().resetRightPanel("client");
			return dto;
		}
		// On failure the message is shown as an error popup, the record is synchronized from the
		// server again, and null is returned.
		sw.publishPopupMessage(obj.getMessage(), JOptionPane.ERROR_MESSAGE);
		synchronizeFromServer();
		return null;
	}

	protected String getSaveString() {
		// Values are appended without URL encoding. The key is sent for records already saved,
		// and the discount type is always "W".
		StringBuilder sb = new StringBuilder();
		sb.append(18039);
		sb.append("&mode=saveClientPrice");
		if (getKey().getValue() > 0) {
			sb.append("&").append(KEY_NAME).append("=").append(getKey());
		}
		sb.append("&").append(NAME).append("=").append(getClientPriceName());
		sb.append("&").append(DESC).append("=").append(getClientPriceDesc());
		sb.append("&").append(STARTTIME).append("=").append(getClientPriceStartTime());
		sb.append("&").append(ENDTIME).append("=").append(getClientPriceEndTime());
		sb.append("&").append(DISCOUNT_TYPE).append("=").append("W");
		return sb.toString();
	}

	@Override
	public String getDataDescription() {
		return "零售折扣价格";
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}
}
