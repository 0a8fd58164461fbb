/*
 * Holds a member's profile for transfer: name, card number and type, contact details, birthday,
 * address, shop selection, remark, default discount text and modification time. It sits on top of
 * what the parent builds from the sync stamper and tusr_id. Each field is set and read on its own,
 * and only getDefaultDiscountDesc transforms the stored value.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.SBTDate;

public class DTMember extends DTUserMesg
{
	private String memberName; // 名称
	private String cardNo;
	private String tel;
	private String defaultDiscountDesc;
	private String qq;
	private String aliWW;
	private String birthday;
	private String mphn;
	private String address;
	private String email;
	private String zip;
	private String comment;

	/**
	 * Typed as Object, so any value can be stored and callers must know its runtime type.
	 */
	private Object cardType;

	/**
	 * The shop is kept as a selection item rather than as a plain name string.
	 */
	private SBTSelectionItem shopName;
	private SBTDate time_modified;

	private static final long serialVersionUID = 20071105L;

	public DTMember(DTObject.SyncTimeStamper syncTime_, String tusr_id)
	{
		// The sync time comes from the stamper, and tusr_id is passed to the parent unchanged.
		super(syncTime_, tusr_id);
	}

	public String getMemberName()
	{
		return memberName;
	}

	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
	}

	public String getCardNo()
	{
		return cardNo;
	}

	public String getTel()
	{
		return tel;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public Object getCardType()
	{
		return cardType;
	}

	public void setCardType(Object cardType)
	{
		this.cardType = cardType;
	}

	// 返回当前选择的几成折扣
	public String getDefaultDiscountDesc()
	{
		// Returns only the text before the first comma; e.g. "8,80" gives "8", while text without
		// a comma comes back whole. An unset value throws NullPointerException because nothing
		// checks it.
		String []defaultDiscountDescText=this.defaultDiscountDesc.split(",");
		return defaultDiscountDescText[0];
	}
	public void setDefaultDiscountDesc(String defaultDiscountDesc)
	{
		this.defaultDiscountDesc = defaultDiscountDesc;
	}

	public SBTDate getTime_modified()
	{
		return time_modified;
	}

	public void setTime_modified(SBTDate time_modified)
	{
		this.time_modified = time_modified;
	}

	public String getQq()
	{
		return qq;
	}

	public void setQq(String qq)
	{
		this.qq = qq;
	}

	public String getAliWW()
	{
		return aliWW;
	}

	public void setAliWW(String aliWW)
	{
		this.aliWW = aliWW;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public String getMphn()
	{
		return mphn;
	}

	public void setMphn(String mphn)
	{
		this.mphn = mphn;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getZip()
	{
		return zip;
	}

	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public SBTSelectionItem getShopName()
	{
		return shopName;
	}

	public void setShopName(SBTSelectionItem shopName)
	{
		this.shopName = shopName;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

}
