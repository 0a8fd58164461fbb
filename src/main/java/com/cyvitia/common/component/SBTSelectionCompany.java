/*
 * A selection item keyed by a company id, whose display text is looked up from DyUsers on first
 * use and cached.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;

public class SBTSelectionCompany extends SBTSelectionItem {
	
	/**
	 * 公司编号
	 */
	private Integer companyid;
	
	private static final long serialVersionUID = 20100628L;

	/**
	 * 实例化<code>SBTSelectionCompany</code>对象
	 * 
	 * @param companyid
	 *            公司编号,同时作为选项编码值
	 * */
	public SBTSelectionCompany(Integer companyid) {
		super(companyid, null);
		this.companyid = companyid;
	}

	@Override
	protected SBTSelectionItem makeNewInstance() {
		// The new instance gets only the id.
		SBTSelectionCompany clonedObject = new SBTSelectionCompany(companyid);
		return clonedObject;
	}
	
	@Override
	public synchronized String getDisplay(){
		String display_ = super.getDisplay();
		// With no display yet, the company record is looked up by id; if none is found, null is
		// returned and the lookup repeats on the next call.
		if(display_ == null){
			DyUsersKey key = new DyUsersKey(companyid);
			DyUsers theUser = DyUsers.find(key);
			if(theUser != null){
				display_ = theUser.getCompanyName();
				//把查到的公司名称保存为显示值,下次直接使用
				this.setDisplay(display_);
			}
		}
		return display_;
	}

}
