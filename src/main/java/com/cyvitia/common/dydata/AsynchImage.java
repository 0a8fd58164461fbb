/*
 * Holds a product image whose URL comes from its key and loads it on demand into a Swing icon. A
 * fetch is started either by asynchronizeFromServer or by getIconLabel, which queue the key on one
 * static ShowImageSheduler, or by a direct readFromServer call. readFromServer runs readImage,
 * which finds or fetches a local cache file, decodes it, optionally rescales it and then caches
 * and saves this object. The transient asynStatus moves from OLD to BEING_PROCESSED to
 * FINISHED_PROCESSED, and getPrompt and setIconToLabel show a text prompt until the image is
 * finished. fireDataSyncEvent notifies the registered listeners and then refreshes any label
 * already handed out.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.ShowImageSheduler;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class AsynchImage extends DyData implements AsyncInterface, Serializable, DyData.AsynFetchFromServer {

	/**
	 * Shared placeholder instance built through the private constructor with a key made from an
	 * empty URL.
	 */
	public static final AsynchImage DUMMY=new AsynchImage();

	/**
	 * Transient like icon, so a deserialized instance starts with a null status and a null icon,
	 * and getAsynStatus then reports OLD.
	 */
	private transient AsynStatus asynStatus=AsynStatus.OLD;
	
	private transient JLabel iconLabel;
	private transient ImageIcon icon;
	
	/**
	 * Scaling happens only when both width and height are positive; with either at zero, readImage
	 * keeps the decoded size.
	 */
	private int width;
	private int height;
	
	private transient ArrayList<DyDataSyncListener> syncListeners;

	/**
	 * One scheduler for all instances; getShowImageScheduler exposes it so other code can drive
	 * the queued loads.
	 */
	private static ShowImageSheduler scheduler=new ShowImageSheduler();

	private static final String CacheName="AsynchImage";
	
	private AsynchImage(){
		this(new ImageKey(""));
	}
	public AsynchImage(ImageKey theKey){
		super(theKey);
	}

	@Override
	public ImageKey getKey() {
		Key rtn=super.getKey();
		return (ImageKey)rtn;
	}
	@Override
	public ImageKey makeNewKey(long value){
		// The value argument is not used; the result always carries a null URL.
		return new ImageKey(null);
	}
	public String getImageUrl(){
		return getKey().getImageUrl();
	};
	public void setWidth(int width){
		this.width=width;
	}
	
	public void setHeight(int height){
		this.height = height;
	}
	
	private String getImageFileName(){
		ImageKey imageKey_=getKey();
		String imageUrl=imageKey_.getImageUrl();
		
		String image_url_converted=GF.replaceStr(imageUrl,"/","_");
		image_url_converted=GF.replaceStr(image_url_converted,":","");

		// The URL is first passed through two GF.replaceStr calls, and the result is joined to the
		// cache folder's absolute path with "//", so a given URL always maps to the same file
		// name.
		String image_file_name=getMyCache().getCacheFolder().getAbsolutePath()+"//"+image_url_converted;
		return image_file_name;
	}

	/**
	 * 读取图片(必要时先下载到本地缓存目录),并按设定的宽高缩放
	 * @return 总是返回true
	 */
	private boolean readImage() {
		ImageKey imageKey_=getKey();
		String imageUrl=imageKey_.getImageUrl();
		
		// The status is set before any work so isReading reports true during the download and
		// decode.
		asynStatus=AsynStatus.BEING_PROCESSED;
		Image image = null;
		
		if (GF.isBlank(imageUrl)){
			image = SBTUIManager.nullImage;
		
		}else{
			
			String image_file_name=getImageFileName();
			File file=new File(image_file_name);
			// Starts true so a file that is already cached is decoded without calling
			// GF.saveUrlSourceToFile.
			boolean saved=true;
			if (!file.exists()){
				saved=GF.saveUrlSourceToFile(imageUrl,image_file_name);
			}
			
			if (saved){		
				try {
					 image = ImageIO.read(new File(image_file_name));
					 // ImageIO.read returns null when no reader accepts the file; throwing here
					 // sends that case to the same placeholder path as a read error.
					 if (image==null) throw new IOException("Cannot decode image file: "+image_file_name);
					 
					 if(width>0&&height>0){
						// Get the BufferedImage, Image's width, height, color...
						BufferedImage imgBuff  = (BufferedImage) image;
						// The BufferedImage constructor rejects TYPE_CUSTOM, so such sources are
						// redrawn into an ARGB buffer instead.
						BufferedImage imgBuffScale=  new BufferedImage(width, height,imgBuff.getType()==BufferedImage.TYPE_CUSTOM?BufferedImage.TYPE_INT_ARGB:imgBuff.getType()); 
		     
						// Draw the image on to the buff Image
						Graphics g = imgBuffScale.getGraphics();
						// Drawing into the target size stretches without keeping the aspect ratio,
						// e.g. an 800x600 source with width 100 and height 100 becomes 100x100.
						g.drawImage(image, 0, 0, width, height, null);
						g.dispose();

						image = imgBuffScale;
					 }
				} catch (IOException e) {
					GF.logMesg(e);
					image = SBTUIManager.nullImage;
				}
			} else{
				image = SBTUIManager.nullImage;
			}
		}
		
		this.icon=new ImageIcon(image);
		// Dropping the old label makes the next getIconLabel build a new one that shows the new
		// icon.
		this.iconLabel=null;
		
		setChangedSinceLastSaveToFile(true);
		addToCache();
		saveToFile(false);
		
		// The finished status is set only after the icon is assigned, so setIconToLabel never sees
		// FINISHED_PROCESSED with a stale icon.
		asynStatus=AsynStatus.FINISHED_PROCESSED;
		
		return true;
	}
	
	@Override
	public boolean isSavableToFile(){
		// Saving needs a finished load, a non-blank URL and a key value of zero or more.
		if (asynStatus!=AsynStatus.FINISHED_PROCESSED) return false;
		ImageKey key=this.getKey();
		if (GF.isBlank(key.getImageUrl())) return false;
		if (key.getValue()<0) return false;
		
		return true;
	}
	
	public Icon getIcon(){
		return this.icon;
	}

	public DyDataUserNo getUserNo() {
		return null;
	}

	public String getName() {
		return "图片信息";
	}

	public AsynStatus getAsynStatus() {
		
		// The status is derived again on each call: BEING_PROCESSED is kept, a missing icon means
		// OLD, and only a null status left over is turned into FINISHED_PROCESSED.
		if (isReading()) {
			asynStatus =AsynStatus.BEING_PROCESSED;
		}else if (isOld()) {
			asynStatus=AsynStatus.OLD;
		}
		
		if (asynStatus==null){
			asynStatus=AsynStatus.FINISHED_PROCESSED;
		}
		return asynStatus;
	}

	public void setAsynStatus(AsynStatus status_) {
		this.asynStatus=status_;
	}

	public String getPrompt() {
		// Reads the field directly rather than getAsynStatus, so a null status or any other value
		// falls through to the error text.
		if (this.asynStatus==AsynStatus.OLD){
			return "等待读取图片...";
		}else if (this.asynStatus==AsynStatus.BEING_PROCESSED){
			return "正在读取图片...";
		}else if (this.asynStatus==AsynStatus.FINISHED_PROCESSED){
			return null;
		}else{
			return "读取图片错误";
		}
	}

	public boolean isOld() {
		//只判断图标是否已读取,无法感知图片更新
		boolean rtn=this.icon==null;
		return rtn;
	}

	public boolean isReading() {
		return this.asynStatus==AsyncInterface.AsynStatus.BEING_PROCESSED;
	}

	public CSTObject readFromServer() {
		// readImage only ever returns true, so a completed read yields a new empty CSTObject.
		boolean rtn=readImage();
		if (rtn) {
			return new CSTObject();
		}else{
			return null;
		}
	}

	public void asynchronizeFromServer() {
		ImageKey theKey=this.getKey();
		// Keys with a value of zero or less are not queued.
		if (theKey.getValue()>0) {
			scheduler.add(theKey);
		}
	}
	public static ShowImageSheduler getShowImageScheduler(){
		return scheduler;
	}

	/* 与AsynchDyDataVector,DyDataQueue按照相同的命名规范 */
	public void addSyncListener(DyDataSyncListener dsl) {
		// The list is created lazily and is transient, so registrations are lost on serialization;
		// a listener already present is not added again.
		if (this.syncListeners==null){
			this.syncListeners=new ArrayList<DyDataSyncListener>();
		}
		if (!this.syncListeners.contains(dsl)){
			this.syncListeners.add(dsl);
		}
	}

	public void rmSyncListener(DyDataSyncListener dsl){
		if (this.syncListeners!=null){
			this.syncListeners.remove(dsl);
		}
	}
	
	public void fireDataSyncEvent(DyDataSyncEvent e_){
		if (this.syncListeners!=null){
			// Listeners run in registration order before the label refresh below.
			for (int i=0;i<this.syncListeners.size();i++){
				DyDataSyncListener dsl=this.syncListeners.get(i);
				dsl.processSyncEvent(e_);
			}
		}
		
		// Updates a label created before loading finished, so it switches from the prompt to the
		// icon.
		setIconToLabel(this.iconLabel);
	}
	
	public JLabel getIconLabel() {
		// The label is built once and then reused until readImage clears it.
		if (this.iconLabel==null) {
			iconLabel=new JLabel(); 
			iconLabel.setOpaque(false);
			
			if (isReading()){
				iconLabel.setIcon(null);
				iconLabel.setText("等待读取图片");
			}else if (isOld()) {
				iconLabel.setIcon(null);
				iconLabel.setText(getPrompt());
				// Unlike asynchronizeFromServer, this queues the key without checking that its
				// value is positive.
				getShowImageScheduler().add(getKey());
			}else{
				setIconToLabel(iconLabel);
			}
		}
		
		return this.iconLabel;
	}

	private void setIconToLabel(JLabel theLabel){
		if (theLabel!=null){
			// A finished image replaces any text with the icon; every other status shows the
			// prompt with no icon.
			if (this.asynStatus==AsynStatus.FINISHED_PROCESSED){
				theLabel.setText(null);
				theLabel.setIcon(this.getIcon());				
			}else{
				theLabel.setText(getPrompt());
			 	theLabel.setIcon(null);
			}
		}
	}

	@Override
	public String getCurrentValue() {
		return getImageUrl();
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		// Logs an exception and returns null; getDeleteString, populateValueByDyDataInfo and save
		// below do the same logging.
		GF.logMesg(new Exception("I don't know how to implement it -- jdoe@20120611"));
		return null;
	}
	
	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		GF.logMesg(new Exception("I don't know how to implement it -- jdoe@20120611"));
		return null;
	}
	
	@Override 
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return null;
	}
	
	@Override
	public String getDataDescription() {
		return "宝贝图片";
	}
	
	@Override
	protected String getDeleteString() {
		GF.logMesg(new Exception("I don't know how to implement it -- jdoe@20120611"));
		return null;
	}
	
	@Override 
	protected void populateValueByDyDataInfo() {
		GF.logMesg(new Exception("I don't know how to implement it -- jdoe@20120611"));
	}
	
	@Override
	public DTObject save(SBTAsynWorker sw) {
		// Persistence of this class happens through the saveToFile call at the end of readImage.
		GF.logMesg(new Exception("The logic of this method is in the readFromServer method -- jdoe@20120611"));
		return null;
	}
	
	@Override
	public String getCacheName() {
		return CacheName;
	}
	
	@Override
    protected Object readResolve() {
        Object rtn=super.readResolve();
        return rtn;
    }
	
	private static final long serialVersionUID = 20080913L;

}
