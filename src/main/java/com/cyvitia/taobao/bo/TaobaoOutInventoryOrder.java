/*
 * Holds a Taobao sold-order record whose only working operation is save, which posts the
 * item-detail rows to the server. A caller gets an instance from getNewInstance, passes rows in
 * with setPostDetails and then calls save. Most of the other overrides return null.
 * TaobaoOutInventoryOrderKey supplies the keys and resolves them to records through the shared
 * dummy instance.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/*
 * 售出订单的dydata对象
 * 
 */

public class TaobaoOutInventoryOrder extends DyData {
    /**
     * Shared instance on which TaobaoOutInventoryOrderKey.getDyData calls findObject.
     */
    public static final TaobaoOutInventoryOrder dummy = new TaobaoOutInventoryOrder();
    /**
     * Rows posted by save; null until setPostDetails is called.
     */
    private Vector<HashMap<String, Object>> itemDetails;
    
    private static final long serialVersionUID = 20080513L;

    // ****************************
    // *
    // * CONSTRUCTOR.
    // *
    // ****************************
    protected TaobaoOutInventoryOrder(Key key) {
        super(key);
        
    }

    private TaobaoOutInventoryOrder() {
        super();
        
    }
    
    public static TaobaoOutInventoryOrder getNewInstance(){
    	return new TaobaoOutInventoryOrder();
    }
    
    
    /**
     * Keeps the vector passed in, so rows added to it before save are posted as well.
     */
    public void setPostDetails(Vector<HashMap<String,Object>> details){
    	this.itemDetails = details;
    }
   
  @Override
  protected Object readResolve() {
    return super.readResolve();
  }

  @Override
  public TaobaoOutInventoryOrderKey makeNewKey(long key_) {
    return new TaobaoOutInventoryOrderKey(key_);
  }

  @Override
  protected String getDeleteString() {
    return null;
  }

  @Override
  public String getCacheName(){
      return "TaobaoOutInventoryOrder";
  }
  

  @Override
  protected DyData getNewInstance(Key key){
      return new TaobaoOutInventoryOrder(key);
  }
  
  @Override
  public DTObject save(SBTAsynWorker sw){
	  // With no rows nothing is posted, and null comes back, the same as when the server sends no
	  // reply.
	  if(itemDetails == null || itemDetails.isEmpty()){
		  return null;
	  }
	  String actionStr = "18047"+"&mode=outInv";
	  CSTObject obj = SbtHttpComm.getPostResult(actionStr,itemDetails);
	  
	  if(obj==null){
		  return null;
	  }
	  // The first returned object is the result. When there is none, a non-blank server message is
	  // shown through the worker with level 2, and null is returned.
	  Vector ret = obj.getAllReturnObjects();	
	  
	  DTObject serverRtnDom = null;
	  if(ret.size()>0){
	      serverRtnDom = (DTObject)ret.get(0);  
	  }else{
	      String mesg=obj.getMessage();
	      if(!GF.isBlank(mesg)){
	          sw.publishPopupMessage(mesg,2);
	      }
	  }
	  return serverRtnDom;
  }
    
    @Override
    protected CSTObject readFromServer(){
        return null;
    }

    @Override
    public String getDataDescription() {
        return "淘宝出库单";
    }

    @Override
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
        return null;
    }

   @Override
   protected void populateValueByDyDataInfo() {
        Exception e=new Exception("不知道如何定义本方法");
        e.printStackTrace();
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
