package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTFavoriteComboBox;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTFavorite;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;

import javax.swing.JOptionPane;

import org.jdom.Document;

/**
 * 
 *	常用表
 */
public class DyFavorite extends DyData {
	/**
	 * Shared instance used only as the entry point for findObject lookups; it carries no favorite
	 * data of its own.
	 */
	public static DyFavorite dummy = new DyFavorite(); //the dummy data object to find others.
	
	/**
	 * The generated serial version uid
	 */
	private static final long serialVersionUID = 20080702L;
	
	/**
	 * Instantiates a DyFavorite 
	 * with the passed-in key as key.
	 * @param key_ The key used to id the favorite.  
	 */
	protected DyFavorite(DyFavoriteKey key_){
		super(key_);
	}
	
	/**
	 * The blank constructor.
	 */
	private DyFavorite(){		
	}
	
	/**
	 * @see com.cyvitia.common.dydata.DyData#readResolve()
	 */
	protected Object readResolve(){
		return super.readResolve();
	}
	
	/**
	 * @see com.cyvitia.common.dydata.DyData#delete(com.cyvitia.common.client.utils.SBTAsynWorker)
	 */
	public CSTObject delete(SBTAsynWorker sw){
		CSTObject rtn = super.delete(sw);
		// A status of 0 means the delete succeeded; only then is the combo box for this favorite's
		// type refreshed, so a failed or null result leaves the list unchanged.
		if(rtn!=null&&rtn.getStatus()==0){
			SBTFavoriteComboBox.refreshType(this.getType());
		}
		return rtn;
	}
	
	/**
	 * @see com.cyvitia.common.dydata.DyData#getDeleteString()
	 */
	protected String getDeleteString(){
		return "18051&mode=deleteFavorite&key=" + getKey();
	}
	
	/**
	 *	@see com.cyvitia.common.dydata.DyData#getCacheName()
	 */
	public String getCacheName() {
		return "Favorite";
	}
	
	
	protected DyData getNewInstance(Key key_) {
		DyFavoriteKey theDyFavoriteKey;
		if(key_ instanceof DyFavoriteKey){
			theDyFavoriteKey = (DyFavoriteKey)key_;
		} else {
			theDyFavoriteKey = new DyFavoriteKey(key_.getValue());
		}
		DyFavorite dyData = new DyFavorite(theDyFavoriteKey);
		// A key value of 0 or below marks a favorite that is not yet saved, so nothing is fetched
		// from the server for it.
		if (key_.getValue()>0) dyData.synchronizeFromServer();
		return dyData;
	}
	
	protected CSTObject readFromServer() {
		// Same rule as getNewInstance: only keys above 0 exist on the server, and an unsaved
		// favorite returns null here.
		if (getKey().getValue()>0){
			CSTObject obj = SbtHttpComm.getQueryResult("18051&mode=getFavorite&key=" + getKey());
			DTFavorite dtf = (DTFavorite)obj.getReturnObject();
			parse(dtf);
			// The object is cached only after parse has filled its fields from the server copy.
			addToCache();
			return obj;		
		}
		return null;//这个是新建的,不从服务器读
	}
	
	private void parse(DTFavorite dtf){
		this.tuser_id = dtf.getTuser_id();
		this.target_id = dtf.getTarget_id();
		this.order = dtf.getOrder();
		this.type = dtf.getType();
		this.conditionDom = dtf.getConditionDom();
		this.favorite_name = dtf.getFavorite_name();
	}
	
	/**
	 * Copies every field into a DTFavorite and posts it. Success is recognised only by the exact
	 * message text "保存成功"; any other text is shown as an error and the local fields are reloaded
	 * from the server, so unsaved edits are dropped and null is returned.
	 */
	public DTObject save(SBTAsynWorker sw){
		DTFavorite dtf = new DTFavorite(this,getKey().toString());
		dtf.setTuser_id(this.getTuser_id());
		dtf.setTarget_id(this.getTarget_id());
		dtf.setOrder(this.getOrder());
		dtf.setType(this.getType());
		dtf.setConditionDom(this.getConditionDom());
		dtf.setFavorite_name(this.getFavorite_name());
		
		CSTObject obj = SbtHttpComm.getPostResult("18051&mode=saveFavorite", dtf);
		String mesg = obj.getMessage();
		if("保存成功".equals(mesg)){
			DTFavorite rtnDtf = (DTFavorite)obj.getReturnObject();
			// The server's copy replaces the local fields before the key is touched.
			parse(rtnDtf);
			// For a key of 0 or below the key is updated to the id the server returned; then the
			// favorite is written to the user file.
			if (getKey().getValue()<=0) {
				updateKeyValue(Long.parseLong(rtnDtf.getFavorite_id()));
			}
			saveToFile(); //添加到用户文件
			// The favorites combo box for this type is refreshed only after a successful save.
			SBTFavoriteComboBox.refreshType(getType());
			return rtnDtf;
		}else{
			sw.publishPopupMessage(mesg,JOptionPane.ERROR_MESSAGE);
			//报错后从服务器重新取回该项目
			synchronizeFromServer();
			return null;
		}
	}

	/**
	 * @see com.cyvitia.common.dydata.DyData#getDataDescription()
	 */
	public String getDataDescription(){
		return "常用列表";
	}
	
	/**
	 * @see com.cyvitia.common.dydata.DyData#convertArrayToInfo(com.cyvitia.common.client.utils.SBTVector)
	 */
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row){
		return null;
	}
	
	public Serializable[] convertDTObjectToInfo(DTObject dtObject){
		return null;
	}

	public DyDataColumnIdentifier getDyDataInfoColumnNames(){
		return null;
	}
	
	protected void populateValueByDyDataInfo(){
		// The exception is only printed, not thrown, so callers carry on as if nothing happened.
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}
	
	public String getFavoriteName() {
		return null;
	}

	private int tuser_id;
	
	private int target_id;
	
	private int order;
	
	private int type;
	
	private String favorite_name;
	
	private Document conditionDom;

	/**
	 * @param tuser_id The tuser_id to set.
	 */
	public void setTuser_id(int tuser_id) {
		this.tuser_id = tuser_id;
	}
	
	/**
	 * @return Returns the tuser_id.
	 */
	public int getTuser_id() {
		return tuser_id;
	}

	/**
	 * @return Returns the target_id.
	 */
	public int getTarget_id() {
		return target_id;
	}

	/**
	 * @param target_id The target_id to set.
	 */
	public void setTarget_id(int target_id) {
		this.target_id = target_id;
	}

	/**
	 * @return Returns the order.
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param order The order to set.
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param dom The conditionDom to set.
	 */
	public void setConditionDom(Document dom) {
		this.conditionDom = dom;
	}
	
	/**
	 * @return Returns the favorite_name.
	 */
	public String getFavorite_name() {
		return favorite_name;
	}

	/**
	 * @param favorite_name The favorite_name to set.
	 */
	public void setFavorite_name(String favorite_name) {
		this.favorite_name = favorite_name;
	}

	/**
	 * 取Dom
	 * @return Returns the conditionDom.
	 */
	public Document getConditionDom() {
		return conditionDom;
	}
	
	public static DyFavorite getNewInstance(){//工厂方法
		return new DyFavorite();
	}
	
	/**
	 * Convenience method equivalent to findDyFavorite(new Key(favorite_id_)).
	 * @param favorite_id_ The key for the DyFavorite to be returned.
	 * @return The DyFavorite found for the key.
	 */
	public static DyFavorite findDyFavorite(int favorite_id_){
		// The int id is wrapped in a plain Key, not a DyFavoriteKey; getNewInstance converts it
		// when a new object has to be built.
		return findDyFavorite(new Key(favorite_id_));
	}
	
	/**
	 * Convenience method equivalent to dummy.findObject(key_).
	 * @param key_ The key for the DyFavorite to be returned.
	 * @return The DyFavorite found for the key.
	 */
	public static DyFavorite findDyFavorite(Key key_){
		return (DyFavorite) dummy.findObject(key_);
	}
}
