/*
 * Caches the raw Taobao item-properties XML document for one category id under the cache name
 * TBITEMPROPS. getItemProps looks it up through dummy. A cache miss with a positive key fetches at
 * once through SBTTBapi, and getDocument tries the fetch again whenever the document is still
 * null. Saving, deleting and the info conversions are not supported and return null.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.io.Serializable;

import org.jdom.Document;

public class TBItemProps extends DyData {
	
	private static final long serialVersionUID = 20081115L;
	
	private Document dom;

    private TBItemProps() {
        super();
    }

    protected TBItemProps(Key key) {
        super(key);
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
    
    public Document getDocument() {
        // A missing document triggers another fetch, but the result can still be null if that
        // fetch fails.
        if (dom == null) synchronizeFromServer();
    	return dom;
    }

    @Override
    protected String getDeleteString() {
        return null;
    }

    @Override
    public String getCacheName() {
        return "TBITEMPROPS";
    }

    @Override
    protected DyData getNewInstance(Key key) {
        TBItemProps tbItemProps = new TBItemProps(key);
        if (key.getValue() > 0)
            tbItemProps.synchronizeFromServer();
        return tbItemProps;
    }

    @Override
    protected CSTObject readFromServer() {
        // The category id is narrowed to int for this call.
        Document theDom = SBTTBapi.getItemPropsFromTaobao(TBCategory.getDefaultStoreNick(),
                (int) getKey().getValue(), "", "");
        if (theDom == null) {
            // On failure the previous document is kept and null tells the caller that nothing was
            // read.
            return null;
        }
        dom = theDom;
        return new CSTObject();
    }

    @Override
    public DTObject save(SBTAsynWorker sw) {
        return null;
    }

    public static TBItemProps getItemProps(int cid) {
    	Key key = new Key(cid);
    	return (TBItemProps) dummy.findObject(key);
    }
    
    /**
     * Used only as the entry point for cache lookups.
     */
    public final static TBItemProps dummy = new TBItemProps();

    @Override
    public String getDataDescription() {
        return "类目属性";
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

    @Override
    protected void populateValueByDyDataInfo() {
        Exception e = new Exception("不知道如何定义本方法");
        e.printStackTrace();
    }
	
}
