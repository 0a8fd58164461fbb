/*
 * Client-side announcement record keyed by a server id and cached under "TANNOUNCE".
 * getNewInstance creates records and loads them from the server only for positive keys.
 * readFromServer fetches a DTAnnounce for the key and copies its title, description, detail and
 * sender name into fields. The save, delete and conversion hooks return null, so nothing is
 * written back from here.
 */
package com.cyvitia.drp.clients.announce;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTAnnounce;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;

public class DyAnnounce extends DyData {
	
	private String title;
	private String desc;
	private String detail;
	private String senderName;
	
	/**
	 * Instance under a key no announcement has, used only as an entry point for findObject lookups.
	 */
	public static DyAnnounce dummy = new DyAnnounce(new Key(Long.MIN_VALUE));
	
	private static final long serialVersionUID = 20090422L;
	
	protected DyAnnounce(Key key) {
		super(key);
	}

	@Override
	protected String getDeleteString() {
		return null;
	}

	@Override
	public String getCacheName() {
		return "TANNOUNCE";
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	public String getDataDescription() {
		return "公告";
	}

	@Override
	protected DyData getNewInstance(Key key) {
		DyAnnounce rtn = new DyAnnounce(key);
		if(key.getValue()>0){
			rtn.synchronizeFromServer();
		}
		return rtn;
	}

	@Override
	protected CSTObject readFromServer() {
		if(this.getKey().getValue()<0){
			return null;
		}
		CSTObject obj_ = 
				SbtHttpComm.getQueryResult("18063&mode=getAnnounce&key=" + this.getKey());
		DTAnnounce dtn = (DTAnnounce) obj_.getReturnObject();
		populate(dtn);
		return obj_;
	}
	
	/**
	 * Copies only these four values; anything else in the DTAnnounce is dropped.
	 */
	private void populate(DTAnnounce dtn) {
		this.title = dtn.getTitle();
		this.desc = dtn.getDesc();
		this.detail = dtn.getDetail();
		this.senderName = dtn.getSender_name();
	}

	@Override
	public DTObject save(SBTAsynWorker sw) {
		return null;
	}
	
	public String getTitle(){
		return title;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public String getDesc(){
		return desc;
	}
	
	public void setDesc(String desc){
		this.desc = desc;
	}
	
	public String getDetail(){
		return this.detail;
	}

	public void setDetail(String detail){
		this.detail = detail;
	}
	public String getSenderName(){
		return senderName;
	}
	
	@Override
	protected void populateValueByDyDataInfo() {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		return null;
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return null;
	}
	
}
