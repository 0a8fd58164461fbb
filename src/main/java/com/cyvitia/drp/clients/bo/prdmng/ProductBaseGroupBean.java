/*
 * Models a product base-data group whose "成员" property holds its member codes, either as the raw
 * key string read from the transfer object's desc field or as a parsed ProductCodeSet.
 * convertDescToProductCodeSet does the lazy parse, picking the set class from the bean type, and
 * getMembers and updateRowInfo both call it first so callers see the parsed set.
 * convertToCodeStringList builds and caches a list of CodeStrings for the valid members. Any value
 * change on "成员" drops that cache so the next call rebuilds it. setOtherInfo writes the members
 * back to desc as a key string.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ProductCodeSet;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductMaterialSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.ProductBaseColumnIdentifier;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import sun.misc.Lock;

public class ProductBaseGroupBean extends ProductBaseBean  
	implements   SBTCodeBean.SBTGroupdCodeBeanInterface {
	private final static long serialVersionUID = 2010092401L;
	/**
	 * Placeholder instance keyed by Integer.MIN_VALUE, which registerClassTypeDummy registers with
	 * CacheableDataManager for this bean class and key class.
	 */
	public static ProductBaseGroupBean DUMMY = new ProductBaseGroupBean(new ProductBaseGroupBeanKey(Integer.MIN_VALUE));
	public static class ProductBaseGroupBeanKey extends SBTCodeBeanKey   {
		private final static long serialVersionUID = 201009242L;
		public static void registerClassTypeDummy() {
			CacheableDataManager.registerClassTypeDummy(ProductBaseGroupBean.class, DUMMY, ProductBaseGroupBeanKey.class);
		}
		public ProductBaseGroupBeanKey(long value_) {
			super(value_);
		}		
		public ProductBaseGroupBeanKey(Object value_) {
			super(value_);
		}		
		public ProductBaseGroupBeanKey(int value_) {
			super(value_);
		}
		 
	}		
	
	public ProductBaseGroupBean(ProductBaseGroupBeanKey key) {
		super(key);
	}
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return ProductBaseColumnIdentifier.ProductBaseGroupColumnIdentifier.TheInstance;
	}	
 
	/**
	 * Clears the cached list under the same per-instance "convertToCodeStringList" lock used to
	 * build it, so a rebuild already in progress cannot store the list of the old members after it
	 * has been cleared.
	 */
	public void triggerValueChangedEvent(ValueChangedEvent e_) {
		super.triggerValueChangedEvent(e_);
		//检查触发的是否是描述项的内容更改事件
		if(e_.getProperty_name().equals("成员")) {
			Lock lock_ = LockManager.getLockPerInstanceAndCategory(this, "convertToCodeStringList");
			synchronized(lock_) {
				codeStringList = null; //将codeStringList的内容直接清除
			}
		}
	}	

	/**
	 * Double-checked build: the outer null test skips locking once the list exists, and the inner
	 * test stops a second thread from rebuilding it. Members whose SBTCodeBean lookup returns null
	 * or is not valid are skipped, so members [5, 7] with 7 invalid give a one-element list. The
	 * list stays cached until a "成员" change event clears it.
	 */
	@SuppressWarnings("unchecked")
	public List<CodeString> convertToCodeStringList() {
		//进行同步以防 数据抽取重复进行
		if(codeStringList == null) {
			Lock lock_ = LockManager.getLockPerInstanceAndCategory(this, "convertToCodeStringList");
			synchronized(lock_) {
				if(codeStringList == null) {
					ProductCodeSet<?> members = getMembers();
					int member_size_ = members.size();
					List<CodeString> list_ = new Vector<CodeString>(member_size_);
					for(int i = 0; i < member_size_; i++) {
						int tcode_id_ = members.get(i).intValue();
						SBTCodeBean theCodeBean_ = 
							(SBTCodeBean) SBTCodeBean.getDUMMY().findObject(tcode_id_);
						if(theCodeBean_ != null && theCodeBean_.isValid()) {
							CodeString cs = CodeStringFactory.getCodeString(-1, theCodeBean_.getType(), tcode_id_);
							list_.add(cs);
						}
					}
					codeStringList = list_;
				}
			}
		}
		return codeStringList;
	}		

	/**
	 * Stores the desc string unparsed; it becomes a ProductCodeSet only on the next getMembers or
	 * updateRowInfo.
	 */
	protected void populateOtherInfo(DTProductBase dt) {
		//成员
		//加载所有的ProductBaseBean的KEY，在进行Encode
		setMembers(dt.getDesc());
	}
	/**
	 * 将这个Bean的其它信息（时间记录区以外的信息）设置到Trasfer Data Type之中
	 * 
	 * @param productBase
	 */
	protected void setOtherInfo(DTProductBase productBase) {
		// getMembers parses a pending string first, so getKeyValue always serialises a
		// ProductCodeSet.
		ProductCodeSet<?> members = getMembers();
		String descString = members.getKeyValue();
		productBase.setDesc(descString);	


	}	
	protected Object readResolve() {

		return super.readResolve();
	}	
	
	public void setMembers(Serializable members) {
		setPropertyValue(
				"成员", 
				members
		);
	}
	
	/**
	 * Parses first, so the cast succeeds whenever the property is a String or already a set.
	 */
	public ProductCodeSet<?> getMembers() {
		convertDescToProductCodeSet();
		ProductCodeSet<?> rtn = (ProductCodeSet<?>) getPropertyValue(
				"成员" 
		);
		return rtn;
	}
	
	//---- ! 重要
	public void updateRowInfo() {
		// Converting after the parent refresh lets the row show the parsed member set.
		super.updateRowInfo();
		convertDescToProductCodeSet();
	}
	
	//将Desc的String在必要的时候转换成ProductCodeSet
	private void convertDescToProductCodeSet() {
		// A null property triggers one readFromServer and a re-read. Only a String result is
		// parsed, and an existing set is left as it is.
		Serializable rtn = getPropertyValue(
				"成员" 
		);
		if(rtn == null) {
			readFromServer();
			rtn = getPropertyValue(
					"成员" 
			);
		} 
		if(rtn instanceof String) {
			String keyValues = (String) rtn;
			
			int type = this.getType();
			ProductCodeSet<?> theProductCodeSet = null;
			// Type 113 parses into a colour set and 112 into a size set. Every other type,
			// including unknown ones, becomes a material set.
			if(type==113) {
				theProductCodeSet = new ProductColorSet();
			}
			else if(type==112) {
				theProductCodeSet = new ProductSizeSet();
			}
			else
			{
				theProductCodeSet = new ProductMaterialSet();
			}
			theProductCodeSet.parseValue(keyValues);
		 setPropertyValue(
					"成员", 
					theProductCodeSet
		);
		}
	}	
}
