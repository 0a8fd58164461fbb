/*
 * Holds one product price on the client. The product number, price and start and end dates live in
 * properties keyed by InfoColumns labels; the description and a map from Integer to Float discount
 * are plain fields. readFromServer loads these by key from a DTProductPrice and then calls
 * saveToFile. save posts a query string together with the discount map, and on success a new
 * record adopts the server ID and is added to the cache. convertArrayToInfo maps a raw six-column
 * row onto the display labels.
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

public class DyProductPrice extends DyData{

	/**
	 * Keyless instance that findDyMember uses only as the receiver for findObject lookups.
	 */
	public static DyProductPrice dummy = new DyProductPrice(null);
	/**
	 * Parameter names for the query strings; PRODUCTNO is also what getName returns.
	 */
	public static String PRODUCTNO = "productNO";
	public static String KEY_NAME = "productprice_id"; 
	public static String PRICE = "productPrice";
	public static String DESC = "productPriceDesc";
	public static String STARTTIME = "theStartTime";
	public static String ENDTIME = "theEndTime";	

	
	/**
	 * 列名常量
	 */
	public interface InfoColumns extends ColumnName {
		/**
		 * Each label is both a column header and a property key; NO, PRICE, EFFECTIVETIME and
		 * ENDTIME back the number, price and date accessors.
		 */
		String NO = "产品货号";
		String NAME = "产品名称";
		String PRICE = "价格";
		String ALLCUSTOMERPRICE = "所有客户价格";
		String OWNER = "所有者";
		String EFFECTIVETIME = "生效时间";
		String ENDTIME = "结束时间";
	    String EDITPERSON = "修改人";
		String DELDELETEHISTORY = "删除";
	}
	

	private static final long serialVersionUID = 20071126;
	
	private String productPriceDesc;
	
	/**
	 * Static and shared by all instances; it is built once, on the first getDyDataInfoColumnNames
	 * call.
	 */
	public static DyDataColumnIdentifier ProductPriceColumnIdentifier;

	
	/**
	 * Null until setAllDiscount runs; readFromServer fills it, and save posts it alongside the
	 * query string.
	 */
	private HashMap<Integer,Float> allDiscountMap;
	
	private DyProductPrice()
	{
	};	
	
	public static DyProductPrice getNewInstance(){
		return new DyProductPrice();
	}
	
	
    protected Object readResolve()
    {
        return super.readResolve();
    }

    
    
	/**
	 * Nine labels in this order: number, name, price, all customer prices, owner, start, end,
	 * modification time, delete.
	 */
	public DyDataColumnIdentifier getDyDataInfoColumnNames()
	{
		if(ProductPriceColumnIdentifier == null)
		{
			List<String> list = new ArrayList<String>();		
			list.add(InfoColumns.NO);      
			list.add(InfoColumns.NAME);
			list.add(InfoColumns.PRICE);
			list.add(InfoColumns.ALLCUSTOMERPRICE);
			list.add(InfoColumns.OWNER);
			list.add(InfoColumns.EFFECTIVETIME);
			list.add(InfoColumns.ENDTIME);
			list.add("修改时间");
			list.add(InfoColumns.DELDELETEHISTORY);
			String[]ProductPrice = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
			ProductPriceColumnIdentifier = new DyDataColumnIdentifier();
			ProductPriceColumnIdentifier.setAdditionalColumnIdentifiers(ProductPrice);	
		}
		return ProductPriceColumnIdentifier;		
	}
	
    /**
     * Row layout: 0 key, 1 product number, 2 price, 3 start, 4 end, 5 modification time. The name,
     * all customer prices, owner and delete columns get no value here.
     */
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> row)
    {

        Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size()+1];
        int i =0;
        setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(i++));       
        setObjectToArray(rtn, InfoColumns.NO, row.get(i++));     
        setObjectToArray(rtn, InfoColumns.PRICE, row.get(i++));	
        setObjectToArray(rtn, InfoColumns.EFFECTIVETIME, row.get(i++));
        setObjectToArray(rtn, InfoColumns.ENDTIME, row.get(i++));
        // After five reads i is 5, so this reads the next position. The value goes through
        // String.valueOf and then GF.convertString2Date, so any type whose string form that helper
        // parses is accepted.
        setObjectToArray(rtn, "修改时间", new SBTDate(GF.convertString2Date(String.valueOf(row.get(5)))));
        return rtn;
    }
	

	protected void populateValueByDyDataInfo()
	{
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}
	 
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
  	  Exception e = new Exception("不知道如何定义本方法");
  	  e.printStackTrace();
  	  return null;
    }

	

	/**
	 * These accessors store their value in the property map under the label rather than in a
	 * field, unlike the description.
	 */
	public String getProductNO() {
		return getPropertyStringValue(InfoColumns.NO);
	}

	public void setProductNO(String productPriceNO) {
		setPropertyValue(InfoColumns.NO, productPriceNO);
	}
	
	public String getProductPrice() {
		return getPropertyStringValue(InfoColumns.PRICE);
	}

	public void setProductPrice(String productprice) {
		setPropertyValue(InfoColumns.PRICE, productprice);
	}
	
	
	public String getProductPriceDesc() {
		return productPriceDesc;
	}

	public void setProductPriceDesc(String desc) {
		this.productPriceDesc = desc;
	}
	
	public SBTDate getProductPriceEndTime() {
		return getPropertySBTDateValue(InfoColumns.ENDTIME);
	}

	public void setProductPriceEndTime(SBTDate endTime) {
		setPropertyValue(InfoColumns.ENDTIME, endTime);
	}

	public SBTDate getProductPriceStartTime() {
		return getPropertySBTDateValue(InfoColumns.EFFECTIVETIME);
	}

	public void setProductPriceStartTime(SBTDate startTime) {
		setPropertyValue(InfoColumns.EFFECTIVETIME, startTime);
	}
	
	public ProductPriceKey makeNewKey(long key_) {
		return new ProductPriceKey(key_);
	}
	
	public static DyProductPrice findDyMember(Key key_) {
		return (DyProductPrice) dummy.findObject(key_);
	}
	
	protected DyProductPrice(Key key_) {
		super(key_);
	}

	protected String getDeleteString() {
		return "18039&mode=deleteProductPrice&" + KEY_NAME + "=" + getKey();
	}
	
	public String getName()
	{
		return PRODUCTNO;
	}
	
	protected String getQueryStringKeyName() {
		return KEY_NAME;
	}

	@Override
	public String getCacheName() {
		return "DyProductPrice";
	}

	/**
	 * Only a positive key loads from the server; a zero or negative key returns an unloaded
	 * instance.
	 */
	@Override
	protected DyData getNewInstance(Key key) {
		DyProductPrice rtn = new DyProductPrice(key);
		if (key.getValue() > 0) {
			rtn.synchronizeFromServer();
		}
		return rtn;
	}

	/**
	 * For a positive key, copies every DTProductPrice field, including the discount map reference,
	 * calls saveToFile and returns the response; otherwise returns null.
	 */
	@Override
	protected CSTObject readFromServer() {
		if (getKey().getValue() > 0) {
			CSTObject obj_ = SbtHttpComm.getQueryResult("18039&mode=getProductPrice&" 
					+ KEY_NAME + "=" + getKey());
			DTProductPrice dtm = (DTProductPrice)obj_.getReturnObject();
			this.setProductNO(dtm.getProductNO());
			this.setProductPrice(dtm.getProductPrice());
			this.setProductPriceDesc(dtm.getProductPriceDesc());
			this.setProductPriceStartTime(dtm.getTime_start());
			this.setProductPriceEndTime(dtm.getTime_end());	
			this.setTimeModified(dtm.getTime_modified());
			this.setAllDiscount(dtm.getAllDiscountValue());
			this.saveToFile();
			return obj_;
		}
		return null;
	}

	/**
	 * Unlike the customer price, the server ID is not stored in a field and no panel is reset.
	 * Success is decided only by the exact message "保存成功!".
	 */
	public DTObject save(SBTAsynWorker sw)
	{
		CSTObject obj = SbtHttpComm.getPostResult(getSaveString(),allDiscountMap);
		if (obj.getMessage().equals("保存成功!"))
		{
			DTObject dto = (DTObject) obj.getReturnObject();			
			// A negative key marks a new record: it takes the server ID and is then added to the
			// cache. A saved record just calls saveToFile.
			if (getKey().getValue() < 0) {
				updateKeyValue(Long.parseLong(dto.getID()));
				addToCache();
			} else {
				saveToFile();
			}
		    return dto;
		} else {
				// On failure, shows the server message in a popup, reloads from the server and
				// returns null.
				sw.publishPopupMessage(obj.getMessage(), JOptionPane.OK_OPTION);
				this.synchronizeFromServer();
				return null;
			}
		
	}

	/**
	 * The key goes last as productprice_id, with a fixed isProductType=false and the login user
	 * ID; null values are appended as "null".
	 */
	protected String getSaveString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(18039);
		sb.append("&mode=saveProductPrice");
		sb.append("&");
		sb.append(PRODUCTNO);
		sb.append("=");
		sb.append(getProductNO());
		sb.append("&");
		sb.append(PRICE);
		sb.append("=");
		sb.append(getProductPrice());
		sb.append("&");
		sb.append(DESC);
		sb.append("=");
		sb.append(getProductPriceDesc());
		sb.append("&");
		sb.append(STARTTIME);
		sb.append("=");
		sb.append(getProductPriceStartTime());
		sb.append("&");
		sb.append(ENDTIME);
		sb.append("=");
		sb.append(getProductPriceEndTime());

		sb.append("&isProductType=false");
		sb.append("&LoginUserID="+SBTCtapi.getLoginUserID());
		sb.append("&productprice_id="+getKey());
		return sb.toString();
	}
	
	/**
	 * Keeps the caller's map reference, so later changes to that map are posted by the next save.
	 */
	public void setAllDiscount(HashMap<Integer,Float> temp){
		allDiscountMap = temp;
	}
	public  HashMap<Integer,Float> getAllDiscount(){
		return allDiscountMap;
	}
	
	 public String getDataDescription()
	    {
	        return "产品价格";
	    }

}
