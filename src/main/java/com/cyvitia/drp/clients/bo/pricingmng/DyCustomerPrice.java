/*
 * Holds one customer price version on the client: its number, name, description, start and end
 * dates, and the approved and refused flags. readFromServer loads these fields by key from a
 * DTCustomerPrice and then calls saveToFile. save and delete send query strings that start with
 * 18039 and carry a mode parameter. updateRowInfo copies the fields into properties keyed by the
 * InfoColumns labels, and populateValueByDyDataInfo reads them back. convertArrayToInfo maps a raw
 * row by position onto the same labels, and a successful save or delete resets the "customer"
 * right panel of SeriesPriceContainer.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTCustomerPrice;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * 客户价格版本DyData
 * 
 */
public class DyCustomerPrice extends DyData {

	/**
	 * Keyless instance that findDyMember uses only as the receiver for findObject lookups.
	 */
	public static DyCustomerPrice dummy = new DyCustomerPrice(null);
	/**
	 * Parameter names used in the query strings; NAME is also what getName returns.
	 */
	public static String NAME = "clientPriceName";
	public static String KEY_NAME = "customerPriceID";
	public static String DESC = "clientPriceDesc";
	public static String STARTTIME = "theStartTime";
	public static String ENDTIME = "theEndTime";
	public static String TIME_CREATED = "timeCreated";
	public static String ISAGREE = "isAgree";
	public static String ISREFUSE = "isRefuse";

	/**
	 * 列名常量
	 */
	public interface InfoColumns extends ColumnName {
		/**
		 * Each label is both a table column header and the property key used by updateRowInfo and
		 * populateValueByDyDataInfo.
		 */
		String NAME = "名称";
		String DESC = "描述";
		String STARTTIME = "开始时间";
		String ENDTIME = "结束时间";
		String ISAGREE = "已批准";
		String ISREFUSE = "已拒绝";
	}

	private String customerPriceName;
	/**
	 * 客户价格版本编号
	 */
	private String customerPriceNO;

	/**
	 * 客户价格版本描述
	 */
	private String customerPriceDesc;

	/**
	 * 客户价格版本生效时间
	 */
	private SBTDate dfStartTime;

	/**
	 * 客户价格版本结束时间
	 */
	private SBTDate dfEndTime;
	
	private Boolean isAgree = false;
	private Boolean isRefuse = false;
	
	private static final long serialVersionUID = 20071126;
	
	/**
	 * Static, so every instance shares it; it is built on the first call to
	 * getDyDataInfoColumnNames and reused after that.
	 */
	public static DyDataColumnIdentifier DyCustomerColumnIdentifier;
	
	private DyCustomerPrice()
	{};	
	
	/**
	 * Labels are registered in this order: name, start, end, approved, refused, description,
	 * modification time, detail, edit. That is nine entries, and convertArrayToInfo fills none of
	 * the last two.
	 */
	public DyDataColumnIdentifier getDyDataInfoColumnNames()
	{
		if(DyCustomerColumnIdentifier == null)
		{
			List<String> list = new ArrayList<String>();		
			list.add(InfoColumns.NAME);      
			list.add(InfoColumns.STARTTIME);
			list.add(InfoColumns.ENDTIME);
			list.add(InfoColumns.ISAGREE);
			list.add(InfoColumns.ISREFUSE);
			list.add(InfoColumns.DESC);
			list.add("修改时间");
			list.add("详细");
			list.add("编辑");		
			// Passing the template array makes toArray return a String[] rather than an Object[].
			String[] columnNames = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
			DyCustomerColumnIdentifier = new DyDataColumnIdentifier();
			DyCustomerColumnIdentifier.setAdditionalColumnIdentifiers(columnNames);	
		}
		return DyCustomerColumnIdentifier;		
	}
	
	/**
	 * Reads back the same six labels that updateRowInfo writes; the number and the modification
	 * time are not restored here.
	 */
	protected void populateValueByDyDataInfo()
	{
		setCustomerPriceName(getPropertyStringValue(InfoColumns.NAME));
		setCustomerPriceStartTime(getPropertySBTDateValue(InfoColumns.STARTTIME));
		setCustomerPriceEndTime(getPropertySBTDateValue(InfoColumns.ENDTIME));
		setIsAgree(getPropertyBooleanValue(InfoColumns.ISAGREE));
		setIsRefuse(getPropertyBooleanValue(InfoColumns.ISREFUSE));
		setCustomerPriceDesc(getPropertyStringValue(InfoColumns.DESC));
		
	}
	
	/**
	 * Runs the base update first, then writes the six field values under their labels.
	 */
	public void updateRowInfo()
	{
		super.updateRowInfo();
		setPropertyValue(InfoColumns.NAME, getCustomerPriceName());
		setPropertyValue(InfoColumns.STARTTIME, getCustomerPriceStartTime());	
		setPropertyValue(InfoColumns.ENDTIME,getCustomerPriceEndTime());
		setPropertyValue(InfoColumns.ISAGREE, getIsAgree());
		setPropertyValue(InfoColumns.ISREFUSE, getIsRefuse());
		setPropertyValue(InfoColumns.DESC, getCustomerPriceDesc());
	}
	
    protected Object readResolve()
    {
        return super.readResolve();
    }

  /**
   * Expects the row positions as 0 key, 1 name, 2 start, 3 end, 4 approved, 5 refused, 6
   * description, 7 modification Date.
   */
  public Serializable[] convertArrayToInfo(SBTVector<Serializable> row)
    {
    	Boolean isAgree = (Boolean)row.get(4);
    	// A null flag becomes false, so a row with null at index 4 shows as not approved instead
    	// of failing later when the flag is unboxed.
    	if(isAgree == null){
    		isAgree = false;
    	}
    	Boolean isRefuse = (Boolean)row.get(5);
    	if(isRefuse == null){
    		isRefuse = false;
    	}
        Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size()+1];
        setObjectToArray(rtn,"KEY_COLUMN_NAME", row.get(0));       
        setObjectToArray(rtn,InfoColumns.NAME, row.get(1));     
        setObjectToArray(rtn,InfoColumns.STARTTIME, row.get(2));	
        setObjectToArray(rtn,InfoColumns.ENDTIME, row.get(3));
        setObjectToArray(rtn,InfoColumns.ISAGREE, isAgree);
        setObjectToArray(rtn,InfoColumns.ISREFUSE, isRefuse);
        setObjectToArray(rtn,InfoColumns.DESC, row.get(6));
        // Index 7 must hold a java.util.Date; it is wrapped in an SBTDate for display.
        setObjectToArray(rtn,"修改时间",new SBTDate((Date)row.get(7)));
        return rtn;
    }
	 
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
  	  Exception e = new Exception("不知道如何定义本方法");
  	  e.printStackTrace();
  	  return null;
    }

	/**
	 * Builds an instance through the no-argument constructor instead of the key constructor.
	 */
	public static DyCustomerPrice getNewInstance(){
		return new DyCustomerPrice();
	}
	
	public String getCustomerPriceNO() {
		return customerPriceNO;
	}

	public void setCustomerPriceNO(String customerPriceNO) {
		this.customerPriceNO = customerPriceNO;
	}

	public String getCustomerPriceDesc() {
		return customerPriceDesc;
	}

	public void setCustomerPriceDesc(String desc) {
		this.customerPriceDesc = desc;
	}

	public String getCustomerPriceName() {
		return customerPriceName;
	}

	public void setCustomerPriceName(String name) {
		this.customerPriceName = name;
	}


	public SBTDate getCustomerPriceEndTime() {
		return dfEndTime;
	}

	public void setCustomerPriceEndTime(SBTDate endTime) {
		this.dfEndTime = endTime;
	}

	public SBTDate getCustomerPriceStartTime() {
		return dfStartTime;
	}

	public void setCustomerPriceStartTime(SBTDate startTime) {
		this.dfStartTime = startTime;
	}
	
	public CustomerPriceKey makeNewKey(long key_) {
		return new CustomerPriceKey(key_);
	}
	
	public static DyCustomerPrice findDyMember(Key key_) {
		return (DyCustomerPrice) dummy.findObject(key_);
	}
	
	protected DyCustomerPrice(Key key_) {
		super(key_);
	}

	/**
	 * Status 0 counts as a successful delete and refreshes the customer panel; a null result or
	 * any other status leaves the panel as it is.
	 */
	public final CSTObject delete(SBTAsynWorker sw)
	{
		CSTObject rtn = super.delete(sw);
		if(rtn != null && rtn.getStatus() == 0)
		{
			SeriesPriceContainer.getInstance().resetRightPanel("customer");
		}
		return rtn;
	}

	protected String getDeleteString() {
		return "18039&mode=deleteCustomerPrice&" + KEY_NAME + "=" + getKey();
	}
	
	public String getName()
	{
		return NAME;
	}
	
	protected String getQueryStringKeyName() {
		return KEY_NAME;
	}

	@Override
	public String getCacheName() {
		return "DyCustomerPrice";
	}

	/**
	 * Only a positive key triggers a server load; a zero or negative key, which save treats as not
	 * yet persisted, returns an unloaded instance.
	 */
	@Override
	protected DyData getNewInstance(Key key) {
		DyCustomerPrice rtn = new DyCustomerPrice(key);
		if (key.getValue() > 0) {
			rtn.synchronizeFromServer();
		}
		return rtn;
	}

	/**
	 * For a positive key, fetches the record, copies every DTCustomerPrice field including the
	 * modification time, calls saveToFile and returns the response; otherwise returns null.
	 */
	@Override
	protected CSTObject readFromServer() {
		if (getKey().getValue() > 0) {
			CSTObject obj_ = SbtHttpComm.getQueryResult("18039&mode=getCustomerPrice&" 
					+ KEY_NAME + "=" + getKey());
			DTCustomerPrice dtm = (DTCustomerPrice)obj_.getReturnObject();
			this.setCustomerPriceNO(dtm.getID());
			this.setCustomerPriceName(dtm.getCustomerPriceName());
			this.setCustomerPriceDesc(dtm.getCustomerPriceDesc());
			this.setCustomerPriceStartTime(dtm.getTime_start());
			this.setCustomerPriceEndTime(dtm.getTime_end());	
			this.setIsAgree(dtm.getIsAgree());
			this.setIsRefuse(dtm.getIsRefuse());
			this.setTimeModified(dtm.getTime_modified());
			this.saveToFile();
			return obj_;
		}
		return null;
	}

	/**
	 * Success is decided by an exact match on the message "保存成功!"; any other text shows the
	 * message in a popup, reloads from the server and returns null.
	 */
	public DTObject save(SBTAsynWorker sw)
	{
		CSTObject obj = SbtHttpComm.getQueryResult(getSaveString());
		if (obj.getMessage().equals("保存成功!"))
		{
			DTObject dto = (DTObject) obj.getReturnObject();
			this.setCustomerPriceNO(dto.getID());
			
			// A negative key marks a new record, so the key takes the server-issued ID; a saved
			// record just calls saveToFile.
			if (getKey().getValue() < 0) {
				// The server ID must be numeric, or Long.parseLong throws NumberFormatException.
				updateKeyValue(Long.parseLong(dto.getID()));
			} else {
				saveToFile();
			}
			SeriesPriceContainer.getInstance().resetRightPanel("customer");
			return dto;
		} else {
			sw.publishPopupMessage(obj.getMessage(), JOptionPane.OK_OPTION);
			this.synchronizeFromServer();
			return null;
		}
	}

	/**
	 * Sends the key, name, description and both dates; the flags and number are not sent. A null
	 * value is appended as the text "null".
	 */
	protected String getSaveString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(18039);
		sb.append("&mode=saveCustomerPrice");
		sb.append("&");
		sb.append(KEY_NAME);
		sb.append("=");
		sb.append(getKey());
		
		sb.append("&");
		sb.append(NAME);
		sb.append("=");
		sb.append(getCustomerPriceName());
		sb.append("&");
		sb.append(DESC);
		sb.append("=");
		sb.append(getCustomerPriceDesc());
		sb.append("&");
		sb.append(STARTTIME);
		sb.append("=");
		sb.append(getCustomerPriceStartTime());
		sb.append("&");
		sb.append(ENDTIME);
		sb.append("=");
		sb.append(getCustomerPriceEndTime());
	
		return sb.toString();
	}
	
	/**
	 * Unboxes the field, which starts false and is only set through the primitive setter.
	 */
	public boolean getIsAgree(){
		return isAgree;
	}
	
	public void setIsAgree(boolean isreg){
		this.isAgree = isreg;
	}
	
	public boolean getIsRefuse(){
		return isRefuse;
	}
	
	public void setIsRefuse(boolean isb) {
		this.isRefuse = isb;
	}
	 public String getDataDescription()
	    {
	        return "客户价格";
	    }
}
