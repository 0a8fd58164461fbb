/*
 * Client-side paper size record with a name plus width and height strings. initSheetSpec fills it
 * from a server DTSheetSpec and replaces its key with the server ID. save posts that stored server
 * object with the savePaper mode and deletion uses deletePaper, both built by getActionString.
 * Reloading forces the per-company paper combobox bean to resync instead of reading one record.
 * Equality and ordering go by name ignoring case, and a name can also match a print MediaSizeName,
 * which getIndexOf uses to find a paper in a list.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTCustomMediaSizeName;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ComboBoxBySheetSpecBeanKey;
import com.cyvitia.common.component.ComboboxBeanSheetSpec;
import com.cyvitia.common.component.ComboboxBeanVector;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.common.transport.DTSheetSpec;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.List;

import javax.print.attribute.standard.MediaSizeName;

@SuppressWarnings("serial")
public class DySheetSpec extends DyData implements KeyAccessed.KeyAccessedInterface{
	
	/**
	 * Shared instance with key -1 on which DySheetSpecKey calls findObject to look up cached
	 * papers.
	 */
	public static DySheetSpec DUMMY = new DySheetSpec(new DySheetSpecKey(-1l));
    private ComboBoxBySheetSpecBeanKey beanKey;
    
    private String name;// 图纸名称
    
    private String width;// 图纸宽度
    
    private String height;//图纸高度

    /**
     * Kept so save can post it back; only initSheetSpec assigns it.
     */
    private DTSheetSpec dtSheetSpec; //服务端对象
    
	/**
	 * Built once on first request and then reused, so later width or height changes don't reach
	 * it.
	 */
	private SBTCustomMediaSizeName customMediaSizeName;
    
    private static final long serialVersionUID = 20111214L;
    
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public DySheetSpec(DySheetSpecKey key_) {
        super( key_ );
    }
    
    /**
     * 用服务端对象初始化纸张规格
     * @param dtSheetSpec_ - 服务端对象
     */
    public void initSheetSpec(DTSheetSpec dtSheetSpec_){
    	//保存服务端对象
    	dtSheetSpec = dtSheetSpec_;
    	//名称
    	setName(dtSheetSpec_.getName());
    	//宽度
    	setWidth(dtSheetSpec_.getWidth());
    	//高度
    	setHeight(dtSheetSpec_.getHeight());
    	Long longId = Long.valueOf(dtSheetSpec_.getID());
    	//服务端ID和客户端ID保持一致
    	DySheetSpecKey theKey = new DySheetSpecKey(longId);
    	setKey(theKey);
    }
    
    /**
     * 创建新的纸张规格对象并加入缓存
     * @return 新的纸张规格对象
     */
    public final DySheetSpec createNew(){
        // The absolute value of the next key becomes the new key's value, and the new instance is
        // added to the cache before it is returned.
        DySheetSpecKey newKey = new DySheetSpecKey( Math.abs(Key.getNextKey()) );
        //创建纸张规格实例
        DySheetSpec rtn = (DySheetSpec)getNewInstance(newKey);
        //添加至缓存对象
        rtn.addToCache();
        return rtn;
    }
    
    @Override
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
    	return null;
    }

    @Override
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
    	return null;
    }


    @Override
    public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return null;
    }

    @Override
    public String getDataDescription() {
    	return "纸张规格";
    }

    @Override
    protected String getDeleteString() {
    	StringBuffer actionString = getActionString("deletePaper");
    	// The paper ID goes in as sheetSpecId after the common prefix.
    	actionString.append("&sheetSpecId="+this.getKeyStringValue()); 
    	return actionString.toString();
    }

    @Override
    protected CSTObject readFromServer() {
    	//从服务器强制同步纸张规格
    	ComboboxBeanSheetSpec comboBoxBean = getComboBoxBean();
		// Returns the combobox bean's sync result rather than one paper's data; nothing is copied
		// into this object.
		CSTObject rtn = comboBoxBean.synchronizeFromServerForcing();
		return rtn;
		
    }

    @Override
    protected void populateValueByDyDataInfo() {
    }
    @Override
    public DTObject save(SBTAsynWorker sw) {
		StringBuffer string = getActionString("savePaper");		
		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
		CSTObject obj = (CSTObject)theComm.getResult(string.toString(), dtSheetSpec);
		//判断服务端是否保存成功
		boolean returnObject = Boolean.parseBoolean((String)obj.getReturnObject());
		// Boolean.parseBoolean gives true only for the text "true" in any case, so a null or other
		// reply counts as failure; the flag travels with the reply in DTObjectNull.
		return new DTObjectNull(obj, returnObject);
    }
    
    /**
     * Every request string starts with the fixed code 18038, then the mode and the login user ID;
     * callers append their own parameters.
     */
    private StringBuffer getActionString(String action){
    	StringBuffer mode = new StringBuffer();
		mode.append(18038);
		mode.append("&mode="+action);
		mode.append("&loginUserID="+SBTCtapi.getLoginUserID());
		return mode;
    }


	/**
	 * 获取纸张描述
	 * @return 纸张描述
	 */
	@Override
	public String toString() {
		String name = this.getName();
		// Example: name A4, width 210 and height 297 give A4(210x297); a null part prints as null.
		String rtn = name + "("+String.valueOf(this.width) + "x" + String.valueOf(height) + ")"  ;
		return rtn;
	}

    @Override
    public String getCacheName() {
    	return "DysheetSpec";
    }

    ////////////////////////////////////////////////////////
    // ComboBoxBean
    ///////////////////////////////////////////////////////
    protected ComboBoxBySheetSpecBeanKey getBeanKey() {
        // Created on first use from the login company user ID and then kept, so the bean key stays
        // fixed for this instance afterwards.
        if(beanKey == null){
            beanKey = new ComboBoxBySheetSpecBeanKey(SBTCtapi.getLoginCompanyUserID());
        }
        return beanKey;
    }

    /**
     * 获取组合框数据
     */
    public ComboboxBeanSheetSpec getComboBoxBean() {
        return ComboboxBeanSheetSpec.find(getBeanKey());
    }
    
    public final ComboboxBeanVector getSheetSpecCollection(){
		ComboboxBeanSheetSpec bean = getComboBoxBean();
		ComboboxBeanVector collection = (ComboboxBeanVector)bean.getDataBean();
		return collection;
    }

	@Override
	public boolean isValueBlank() {
		return false;
	}

	@Override
	public int compareTo(Serializable o) {
		int rtn;
		// Null names sort first and names compare ignoring case, so A4 and a4 give 0; any object
		// that is not a DySheetSpec ranks below this one.
		if(o instanceof DySheetSpec){
			DySheetSpec dyo = (DySheetSpec)o;
			String myName = this.getName();
			String dyoName = dyo.getName();
			if((myName == null)&&(dyoName == null)){
				rtn = 0;
			}else if((myName == null)&&(dyoName != null)){
				rtn = -1;
			}else if((myName != null)&&(dyoName == null)){
				rtn = 1;
			}else{
				rtn = myName.compareToIgnoreCase(dyoName);				
			}
		}else {
			rtn = 1;
		}
		return rtn;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean rtn;
		if(o == this){
			rtn = true;
		}else{
			// A print MediaSizeName matches when its toString text equals this name ignoring case.
			if(o instanceof MediaSizeName) {
				String sheetName = this.name;
				MediaSizeName mediaSizeName = (MediaSizeName)o;
				String anotherSheetName = mediaSizeName.toString();
				rtn = sheetName.equalsIgnoreCase(anotherSheetName);
			}else{
				if(o instanceof Serializable){
					// Other objects are equal only when compareTo gives 0, so two papers with the
					// same name are equal whatever their keys.
					if (compareTo((Serializable)o) == 0){
						rtn = true;
					}else{
						rtn = false;
					}
				}else{
					return false;
				}
			}
		}
		return rtn;
	}

	@Override
	public int hashCode() {
		// A constant hash keeps papers that are equal by name, in any case, in the same bucket.
		return 0;
	}

	@Override
	public Serializable getKeyValue() {
		return getKey();
	}

	@Override
	public String getDisplay() {
		return getName();
	}

	@Override
	public void setDisplay(String display_) {
		setName(display_);
	}
	
	@Override
    public boolean isSpecialItem() {
        return false;
    }

	@Override
	public DySheetSpec clone() {
		return (DySheetSpec)super.clone();
	}

	@Override
	public DyDataUserNo getUserNo() {
		return null;
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}	
	
	public SBTCustomMediaSizeName getSBTCustomMediaSizeName(){
		if(customMediaSizeName == null){
			// Width and height must parse as floats; a non-numeric value throws
			// NumberFormatException here.
			float width = Float.parseFloat(this.getWidth());
			float height = Float.parseFloat(this.getHeight());
			customMediaSizeName = new SBTCustomMediaSizeName(name, width, height);
		}
		return customMediaSizeName;
	}
	
	public static int getIndexOf(List<DySheetSpec> list, MediaSizeName mediaSizeName){
		int rtn_ = -1;
		// Linear scan that returns the first index whose paper matches the media name through
		// equals, or -1 when none does.
		for (int i = 0; i < list.size(); i++) {
			DySheetSpec aSheetspec = list.get(i);
			if (aSheetspec.equals(mediaSizeName)) {
				rtn_ = i;
				break;
			}
		}
		return rtn_;
	}
}
