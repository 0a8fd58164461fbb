/*
 * Client-side cached bean for a typed product base code with a code, name, description and memo.
 * makeNewInstance evicts any cached bean with the same key and picks a key class by type.
 * getNewInstance fills a bean from a DTProductBase, caches it and registers it in SBTCode's group
 * map. A static block seeds a default colour and a default size, which the delete and cache
 * overrides keep in memory. Name lookups either only consult SBTCode or, in
 * getCodeIdByNameWithAdd, save a new code to the server when none exists.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProductBase;

import java.io.Serializable;
import java.util.Vector;

public class ProductBaseBean extends SBTCodeBean {


private static final long serialVersionUID = 2010092402L;

    
    public static ProductBaseBean getProductBaseBeanDummy() {
        return (ProductBaseBean) SBTCodeBean.getDUMMY();
    }        

    /**
     * The key class follows the type. Type 112 gets a size-group key, 113 and 122 get a group key,
     * and any other type gets a plain SBTCodeBeanKey. For example, type 113 with id 7 yields
     * ProductBaseGroupBeanKey(7).
     */
    public static ProductBaseBean makeNewInstance(int type_, long tcode_id){
        boolean isGroupBeanKey_ = isGroupBean(type_);
    	SBTCodeBeanKey theKey_;
        
        if (type_ == 112) {
            theKey_ = new ProductBaseSizeGroupBean.ProductBaseSizeGroupBeanKey(tcode_id);
        } else if (isGroupBeanKey_){
            theKey_ = new ProductBaseGroupBean.ProductBaseGroupBeanKey(tcode_id);
        } else {
            theKey_ = new SBTCodeBeanKey(tcode_id);
        }
        // A bean already held in memory under this key is removed first, so the old instance does
        // not stay cached beside the new one.
        CacheableData oldBean_ = getDUMMY().findObjectFromMemory(theKey_);
        if (oldBean_ != null){
            oldBean_.removeFromMemoryCache();
        }
                
    	ProductBaseBean rtn = (ProductBaseBean) CacheableDataManager.makeNewInstance(theKey_);
        rtn.initType(type_);
        return rtn;
    }
    
	@Override
	public ProductBaseBean findObject(Key theKey_) {
		ProductBaseBean rtn_ = (ProductBaseBean)super.findObject(theKey_);
		return rtn_;
	}


	
   
    public static final ProductBaseBean DefaultColor;
    public static final ProductBaseBean DefaultSize;

    static{
    	// Loading status is forced on while the two defaults are built and cached, then restored
    	// to its previous value.
    	boolean oldLoadingContainerStatus_ = 
    		ClientContextWrapper.getLoadingContainerStatus();
    	ClientContextWrapper.setLoadingContainerStatus(true);
    	
        DefaultColor = new ProductBaseBean(new SBTCodeBeanKey(ColorString.DEFAULT_COLOR_ID_INT));
        DefaultSize  = new ProductBaseBean(new SBTCodeBeanKey(SizeString.DEFAULT_SIZE_ID_INT));

        DefaultColor.setCode("002");
        DefaultColor.setName("统色");
        DefaultColor.setDesc("系统默认颜色");
        DefaultColor.addToMemoryCache();
        
        DefaultSize.setCode("001");
        DefaultSize.setName("均码");
        DefaultSize.setDesc("系统默认尺寸");
        DefaultSize.addToMemoryCache();
        
        ClientContextWrapper.setLoadingContainerStatus(oldLoadingContainerStatus_);
    }

    @Override
	public String isDeletable() {
        // The two built-in defaults are refused with a message naming them as system attributes;
        // anything else defers to the superclass.
        if (equals(DefaultColor) || equals(DefaultSize)) {

            return getName() + "是系统内部属性，不可删除";
        } else {
            return super.isDeletable();
        }
    }    
    

    @Override
   	public CSTObject readFromServer() {
		// Only positive ids are fetched with this query and parsed into this bean; zero or
		// negative ids fall back to the superclass read.
		long tcode_id_ = getKey().getValue();
		if (tcode_id_ > 0){
	        StringBuffer query_ = new StringBuffer();
	        query_.append(18036)
	        		.append("&mode=readTcode&tcode_id=")
	        		.append(getKey().getValue());
	        CSTObject obj_ = SbtHttpComm.getQueryResult(query_.toString());
	        DTProductBase dtProductBase_ = (DTProductBase)obj_.getReturnObject();			
	        parse(dtProductBase_);
		    return obj_;
		} else{
			return super.readFromServer();
		}
 	}
    

	@Override
	public void removeFromCache() {
        // The empty branch is what keeps the two defaults from ever being evicted.
        if (equals(DefaultColor) || equals(DefaultSize)){
        } else{
            super.removeFromCache();
        }
	}

	@Override
	public void destoryClassCache() {
		super.destoryClassCache();
        // Clearing the class cache also drops the defaults, so they are put straight back.
        DefaultColor.addToMemoryCache();
        DefaultSize.addToMemoryCache();
	}


	/**
	 * 把一个传输层对象转换成一个实际可用的基码对象。
	 */
	@Override
	public SBTCodeBean makeNewInstanceFrom(
			DTProductBase thePrdBase_) {

		return getNewInstance(thePrdBase_);
	}


	/**
	 * The bean is parsed before addToCache and the group-map registration, so both see its code
	 * and name. The type was already set by makeNewInstance.
	 */
	public static ProductBaseBean getNewInstance(DTProductBase dt_) {
        int type_ = dt_.getType();
        long id = dt_.getKeyValue();
		ProductBaseBean base = makeNewInstance(type_, id);
		base.parse(dt_);		
		base.addToCache();
	
		SBTCode.getTheInstance().addValueToProductBaseGroupMap(
			  base.getType(),  base);

		return base;
    }
	
	
    /**
     * Loading status is switched on around the setters and then restored, so a nested call leaves
     * the caller's status unchanged. The name passes through DTProductBase.decodingName before it
     * is stored.
     */
    public void parse(DTProductBase dt_) {
        boolean oldLoadingContainerStatus_ = 
        		ClientContextWrapper.getLoadingContainerStatus();
        ClientContextWrapper.setLoadingContainerStatus(true); 	
        
		setCode(dt_.getCode());
		
		setName(DTProductBase.decodingName(dt_.getName()));
		
        populateOtherInfo(dt_);
        
        setSyncTime(dt_.getSyncTime());
        
        ClientContextWrapper.setLoadingContainerStatus(oldLoadingContainerStatus_);
	}

    /**
     * 从传输层对象读取其它信息（描述、备注），与 setOtherInfo 相对应；群组类基码重写本方法。
     */
    protected void populateOtherInfo(DTProductBase dt) {
        setDesc(dt.getDesc());
        setMemo(dt.getMemo());
    }
    
    public ProductBaseBean(SBTCodeBeanKey key){
        super(key);
    }

    @Override
    public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
        if (theDyDataToComboboxBeanManager == null) {
            theDyDataToComboboxBeanManager = new ProductBaseBeanToComboboxBeanManager();
        }
        return theDyDataToComboboxBeanManager;
    }

    @Override
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {

        // Slot 0 holds the key and slots 1 to 4 hold the code, name, description and memo. The
        // array is sized as the info column count plus one for the key.
        Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];

        DTProductBase dt = (DTProductBase)dtObject;
		// This conversion also creates, caches and registers a bean through getNewInstance.
		ProductBaseBean pbb = getNewInstance(dt);
        rtn[0] = pbb.getKey();
        rtn[1] = pbb.getCode();
        rtn[2] = pbb.getName();
        rtn[3] = pbb.getDesc();
        rtn[4] = pbb.getMemo();
        
        return rtn;
    }

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {

		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}


    @Override
    public int getCodeIdByTCodeNameWithAdd(String codeName_, int type_)  { 
		
    	try{
			int rtn_ = getCodeIdByNameWithAdd(type_, codeName_);
			return rtn_;
    	}catch(Exception e_){
    		CSF.logMesg(e_);
    		return -1;
    	}

	}
    /**
     * If SBTCode already has this name for the type, that code's id is returned. Otherwise a bean
     * is created with a fresh key, with both code and name set to the given name, and saved. The
     * server is asked to treat a duplicate insert as an error. A DTProductBase reply returns the
     * new key as an int; an error object or any other reply throws.
     */
    public static int getCodeIdByNameWithAdd(int type_, String codeName_)
                throws Exception 
	{
        int rtn_ = -1;
        SBTCodeBean theBean_ = SBTCode.getTheInstance().getCode(type_, null, 
        		codeName_);
        long key = Key.getNextKey();

        if (theBean_== null){
        	ProductBaseBean base = ProductBaseBean.makeNewInstance(type_, key);
			base.addToCache();
            base.setType(type_);
            base.setCode(codeName_);
            base.setName(codeName_);
            base.setActionSaveOptionalString("IS_ERROR_ON_INSERT_DUPLICATE=Y");
            DTObject dto = base.saveWrapper(null);
        	if (dto instanceof DTProductBase){
        		rtn_ = (int)base.getKey().getValue();
        	} else if (dto instanceof DTErrorObject){
    			Exception e = new Exception("基础代码生成错误：" 
    					+ ((DTErrorObject) dto).getMessage() 
    					+ " name_=" + codeName_ + "|");
    			rtn_ = -1;
    			throw e;
    		} else {
    			Exception e = new Exception("未知错误：" 
    					+ dto
    					+ " name_=" + codeName_ + "|");
    			rtn_ = -1;
    			throw e;
           }
        } else {
            rtn_ = (int)theBean_.getKey().getValue();
        }

        return rtn_;

    }


	@Override
	public synchronized int getCodeIdByTCodeCodeNameFast(int type_,
			String tcode_code, String codeName_, String code_desc,
			String code_memo) {

		// A blank name falls back to the description. Only codes SBTCode already knows are
		// resolved; an unknown name gives -1 and nothing is created.
		if(GF.isBlank(codeName_)){
			codeName_ = code_desc;
		}
	    int tcode_id;
	    ProductBaseBean theBean = (ProductBaseBean)SBTCode.getTheInstance().getCode(type_, null, 
	        		codeName_);
	    if (theBean != null){	    	
	        tcode_id = (int)theBean.getKey().getValue();
	    } else {
	    	//非系统基础代码暂无法处理
	    	tcode_id = -1;
	    }
	    return tcode_id;
	}
	
    /**
     * 检测 type_ 是否是群组类型的码类
     * @param type_ 码类
     * @return 若是群组类型返回true，否则为false
     */
    private static boolean isGroupBean(int type_){
    	if(type_ == 113 
    			||type_ == 112
    			||type_ == 122){
    		return true;
    	}
    	return false;
    }
	
	
	public static Vector<Object> retrieveAllByType(int typeid){
		// Fetches every code of the given type from the server. A null reply yields an empty
		// vector; otherwise the server's vector is returned as is.
		String rStr = 18036+"&mode=retrieveAllByType"+"&codeType="+typeid;
		CSTObject obj = SbtHttpComm.getQueryResult(rStr);
		Vector<Object> vec = new Vector<Object>();
		if(obj != null)
			vec = (Vector<Object>)obj.getReturnObject();
		return vec;
	}
	
	@Override
    protected Object readResolve() {
    	return super.readResolve();
    }

}
