/*
 * Member record stored as named properties on top of the user data type: name, card number, card
 * type, shop, discount and contact fields. Server rows and DTMember transport objects are copied
 * into those properties, and getProperty plus the request-string methods turn them back into save
 * and delete calls. Key lookups go through DUMMY.findObject. Card-number lookups first consult a
 * cache, shared through CacheManager, that maps card numbers to keys, and only then query the
 * server. isSavable checks the phone and QQ formats before handing over to the superclass rules.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.Cache;
import com.pack.utils.cache.CacheManager;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTSelectionCompany;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTMember;
import com.cyvitia.common.transport.DTUserMesg;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.DyMemberColumnIdentifier;

import java.io.Serializable;
import java.util.Date;

/**
 *	The member data object.
 */
public class DyMember extends DyUsers {
	/**
	 * Name under which CacheManager holds the card-number-to-Key cache read and updated by
	 * findDyMemberByCardNo.
	 */
	public static final String DYMEMBER_CACHE_CARDNO = "DYMEMBER_CACHE_CARDNO";
	/**
	 * Receiver for the findObject lookups in findDyMember and findDyMemberByCardNo, built with the
	 * null user key.
	 */
	public static final DyMember DUMMY = new DyMember(DyUsersKey.NULL_DYUSERS_KEY);
	private static final long serialVersionUID = 201308231L;
	
	public interface InfoColumns extends DyMemberColumnIdentifier.InfoColumns {
		
	}
	
	public String getMemberName() {
		return getPropertyStringValue("姓名");
	}
	
	/**
	 *	@see com.cyvitia.common.dydata.DyUsers#initDefaultValues()
	 */
	protected void initDefaultValues(){
		super.initDefaultValues();
		
		//类型
		Serializable cardTypeKey = DyCardType.getminkeyByPoint();
		// The default card type is the key from DyCardType.getminkeyByPoint. Its display text
		// labels the selection item.
		CardTypeKey cardTypeKeyObject = new CardTypeKey(cardTypeKey);
		SBTSelectionItem sbtSelectionItem = new SBTSelectionItem(cardTypeKey,cardTypeKeyObject.getDisplay());
		initPropertyValue("卡类型",sbtSelectionItem);
		// The card type's description string becomes the default discount stored under 折扣.
		DyCardType cardType_ = cardTypeKeyObject.getDyData();
		
		//折扣
		String discount = cardType_.getTypeDesc();
		
		//店面名称
		int shopId = SBTCtapi.getLoginCompanyUserID();
		// The shop defaults to the company user id of the current login.
		SBTSelectionCompany company = new SBTSelectionCompany(shopId);
		initPropertyValue("店面名称",company);
		// The birthday default wraps CSF.ZeroTimeValue in an SBTDate.
		initPropertyValue("生日",new SBTDate(CSF.ZeroTimeValue));
		initPropertyValue("折扣",discount);
	}
	/**
	 *	@see com.cyvitia.common.dydata.DyUsers#getDefaultUserType()
	 */
	protected String getDefaultUserType(){
		// User type code returned for members.
		return "E";//会员
	}

	/**
	 *	@see com.cyvitia.common.dydata.DyData#getDyDataInfoColumnNames()
	 */
	public DyDataColumnIdentifier getDyDataInfoColumnNames(){
		return DyMemberColumnIdentifier.INSTANCE;
	}
	
	protected Object readResolve(){
		return super.readResolve();
	}
	
	/**
	 * 	Converts a row of member data from the server into an info array.
	 */
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row){
		// Holds one slot per info column plus one, and setObjectToArray places each value by
		// column name. The card type id is unboxed from Integer, so a null there throws. The
		// DyCardType lookup supplies both the displayed type name and the discount description.
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size()+1];
		
		int cardTypeId = (Integer)row.get(DyMemberColumnIdentifier.CARDTYPE_INDEX);
		DyCardType dyCardType = DyCardType.findDyCardType(cardTypeId);
		SBTSelectionItem cardTypeItem = new SBTSelectionItem(cardTypeId,dyCardType.getTypeName());
		String cardDiscount = dyCardType.getTypeDesc();
		String birthday = (String)row.get(DyMemberColumnIdentifier.BIRTHDAY_INDEX);
		// The modification time from the row is wrapped in an SBTDate. The birthday above stays
		// the row's String.
		SBTDate tproduct_timeModified = new SBTDate((Date)row.get(DyMemberColumnIdentifier.TIMEMODIFIED_INDEX));
		
		setObjectToArray(rtn,"KEY_COLUMN_NAME",row.get(DyMemberColumnIdentifier.KEY_INDEX));
		setObjectToArray(rtn,"姓名",row.get(DyMemberColumnIdentifier.NAME_INDEX));
		
		setObjectToArray(rtn,"卡号",row.get(DyMemberColumnIdentifier.CARDNO_INDEX));
		
		
		setObjectToArray(rtn,"固定电话",row.get(DyMemberColumnIdentifier.TEL_INDEX));
		setObjectToArray(rtn,"卡类型",cardTypeItem);
		setObjectToArray(rtn,"折扣",cardDiscount);
		setObjectToArray(rtn,"修改时间",tproduct_timeModified);
		setObjectToArray(rtn,"生日",birthday);
		return rtn;
	}
	
	public void updateInfo(DyDataInfo theInfo, Object[] columns){
		// The superclass fills the shared columns first. The card type and shop columns are then
		// overwritten with ColortableData-wrapped selection items, labelled by looking up
		// DyCardType and DyUsers from the integer ids in columns.
		super.updateInfo(theInfo, columns);
		int cardTypeId = (Integer)columns[DyMemberColumnIdentifier.CARDTYPE_INDEX];
		DyCardType dyCardType = DyCardType.findDyCardType(cardTypeId);
		SBTSelectionItem cardTypeItem = new SBTSelectionItem(cardTypeId,dyCardType.getTypeName());
		theInfo.setPropertyValue(DyMemberColumnIdentifier.INSTANCE,"卡类型",new ColortableData(cardTypeItem));

		int shopNameID = (Integer)columns[DyMemberColumnIdentifier.SHOPNAME_INDEX];
		DyUsers dyUser = DyUsers.find(new DyUsersKey(shopNameID));
		SBTSelectionItem dyUserItem = new SBTSelectionItem(shopNameID,dyUser.getCompanyName());
		theInfo.setPropertyValue(DyMemberColumnIdentifier.INSTANCE,"店面名称",new ColortableData(dyUserItem));
	}
	
	public void setMemberName(String memberName_){
		setPropertyValue("姓名", memberName_);
	}
	
	public void setZip(String zip){
		setPropertyValue("邮编", zip);
	}
	
	public String getZip(){
		return getPropertyStringValue("邮编");
	}
	
	public String getCardNo(){
		// The card number is stored as the inherited user number.
		return getUserNo().getValue();
	}

	public void setCardNo(String cardNo){
		setUserNo(cardNo);
	}
	
	public Object getCardType(){
		Object cardTypeObject = getPropertyValue("卡类型");
		return cardTypeObject;
	}
	
	public void setCardType(Serializable cardType_){
		setPropertyValue("卡类型", cardType_);
	}
	
	public void setShopName(Serializable shopName_){
		setPropertyValue("店面名称", shopName_);
	}
	
	private void setCardDiscount(String cardDiscount){
		setPropertyValue("折扣", cardDiscount);
	}
	
	public SBTSelectionItem getShopName(){
		Object value = getPropertyValue("店面名称");
		if(value==null)return SBTSelectionItem.BLANKITEM;
		
		// The stored shop may be a selection item or a bare Integer id. An Integer is wrapped in a
		// UserSelectionItem, and null gives BLANKITEM.
		SBTSelectionItem shopNameObject = value instanceof SBTSelectionItem?(SBTSelectionItem)value:new UserSelectionItem(((Integer)value).intValue());
		return shopNameObject;
	}
	
	public String getCardTypeDesc() {
		Object cardType = getCardType();
		// With no card type stored, this prints a stack trace and returns "1.0" as the
		// description.
		if (cardType==null) {
			Exception e = (new Exception("该会员卡类型没有保存到本地,请到会员查询里重新刷新数据"));
			e.printStackTrace();
			return "1.0";
		}
		// The id is parsed from the string form of the selection item's key, so key 3 gives "3"
		// and then 3. It is then resolved through DyCardType.dummy. The cast assumes the property
		// holds an SBTSelectionItem.
		String cardTypeIdStr = ((SBTSelectionItem)cardType).getKeyValue().toString();
		int cardTypeId = Integer.parseInt(cardTypeIdStr);
		DyCardType theCardType = (DyCardType)DyCardType.dummy.findObject(new CardTypeKey(cardTypeId));
		return theCardType.getTypeDesc();
	}
	
	public static DyMember getNewInstance(){//工厂方法
		return new DyMember();
	}
	
	public String getQq() {
		return getPropertyStringValue("QQ");
	}

	public void setQq(String qq) {
		setPropertyValue("QQ", qq);
	}

	public String getAliWW() {
		return getPropertyStringValue("阿里旺旺号");
	}

	public void setAliWW(String aliWW) {
		setPropertyValue("阿里旺旺号", aliWW);
	}

	public String getBirthday() {
		return getPropertyStringValue("生日");
	}

	public void setBirthday(String birthday) {
		setPropertyValue("生日", birthday);
	}
	
	public String getMphn(){
		return getMobile();
	}
	
	public void setMphn(String mphn){
		setMobile(mphn);
	}
	
	public String getAddress(){
		return getPropertyStringValue("地址");
	}
	
	public void setAddress(String address){
		setPropertyValue("地址", address);
	}
	
	public static DyMember findDyMember(Key key_){
		return (DyMember)DUMMY.findObject(key_);
	}
	
	/**
	 * Retrieves DyMember by card number, looking in the card number cache
	 * before asking the server.
	 * @param cardNo_ The cardNo used to find member.
	 * @return null if member cannot be found.
	 */
	public static DyMember findDyMemberByCardNo(String cardNo_){
		DyMember theDyMember_;
		Cache secondary_cache_ = CacheManager.TheInstance.get(DYMEMBER_CACHE_CARDNO);
		// On a hit, the cached Key is resolved through DUMMY.findObject with no server query. On a
		// miss, the server is asked and the key is recorded only if a member came back, so unknown
		// card numbers are queried again on every call.
		Key theKey_ = (Key)secondary_cache_.get(cardNo_);
		if(theKey_ != null){
			theDyMember_ = (DyMember)DUMMY.findObject(theKey_);
		} else {
			theDyMember_ = findMemberByCardNo(cardNo_);
			if(theDyMember_ != null){
				secondary_cache_.update(cardNo_,theDyMember_.getKey());
			}
		}
		return theDyMember_;
	}
	
	public static DyMember findMemberByLoginuserID(int id_){
		// The server result is converted by popularDyMember, which yields null when nothing is
		// returned.
		CSTObject obj_ = SbtHttpComm.getQueryResult("18042&mode=getMemberByLoginuserID&id=" + id_);
		DyMember newObj_ = popularDyMember(obj_);
		return newObj_;
	}
	
	private static DyMember findMemberByCardNo(String cardNo_){
		CSTObject obj_ = SbtHttpComm.getQueryResult("18042&mode=getMemberByCardNo&cardNo=" + cardNo_);
		DyMember newObj_ = popularDyMember(obj_);
		return newObj_;
	}
	
	private static DyMember popularDyMember(CSTObject obj_){
		SBTVector<Serializable> rtnObj_ = obj_.getAllReturnObjects();
		// An empty result gives null. Otherwise the first return object is read as a DTMember.
		if(rtnObj_.size() == 0) return null;
		DTMember dtm = (DTMember)obj_.getReturnObject();
		DyMember newObj_ = getNewInstance();
		// The key comes from the server id, and Long.parseLong throws on a non-numeric id. Unlike
		// parseRtnDom, this does not copy shop name, card discount or comment, and does not add
		// the member to the cache.
		newObj_.updateKeyValue(Long.parseLong(dtm.getID()));
		newObj_.setCardNo(dtm.getCardNo());
		newObj_.setMemberName(dtm.getMemberName());
		newObj_.setCardType((Serializable)dtm.getCardType());
		newObj_.setDefaultDiscountDesc(dtm.getDefaultDiscountDesc());
		newObj_.setTimeModified(dtm.getTime_modified());
		
		newObj_.setTel(dtm.getTel());
		newObj_.setAddress(dtm.getAddress());
		newObj_.setMphn(dtm.getMphn());
		newObj_.setBirthday(dtm.getBirthday());
		newObj_.setEmail(dtm.getEmail());
		newObj_.setQq(dtm.getQq());
		newObj_.setAliWW(dtm.getAliWW());
		newObj_.setZip(dtm.getZip());
		
		return newObj_;
	}
	
	public static DyMember findTheEspMemberByCardNo(String cardNo_, int theID_){
		// Same query as the plain card-number lookup, plus a companyID parameter.
		CSTObject obj_ = SbtHttpComm.getQueryResult("18042&mode=getMemberByCardNo&cardNo=" + cardNo_ + "&companyID=" + theID_);
		DyMember newObj_ = popularDyMember(obj_);
		return newObj_;
	}
	
	
	
	
	public DyMember(){
		
	}
	
	public DyMember(DyUsersKey key_){
		super(key_);
	}
	
	/**
	 *	@see com.cyvitia.common.dydata.DyData#getCompanyName()
	 */
	public String getCompanyName(){
		return getName();
	}
	
	protected String getQueryStringKeyName(){
		return "KEY_COLUMN_NAME";
	}
	
	protected String getDeleteString(){
		// The delete request uses the same key parameter name as the save request, followed by the
		// key's string form.
		return "18042&mode=delete&" + getQueryStringKeyName() + "=" + getKey();
	}
	
	protected DyMember getNewInstance(Key key) {
		// The cast requires a DyUsersKey, and any other Key type throws ClassCastException.
		DyMember rtn = new DyMember((DyUsersKey) key);
		return rtn;
	}
	protected void parseRtnDom(DTUserMesg serverObject_) {
		DTMember dtm = (DTMember)serverObject_;
		setCardNo(dtm.getCardNo());
		setMemberName(dtm.getMemberName());
		setCardType((Serializable)dtm.getCardType());
		setDefaultDiscountDesc(dtm.getDefaultDiscountDesc());
		setTimeModified(dtm.getTime_modified());
		
		setTel(dtm.getTel());
		setAddress(dtm.getAddress());
		setMphn(dtm.getMphn());
		setBirthday(dtm.getBirthday());
		setEmail(dtm.getEmail());
		setQq(dtm.getQq());
		setAliWW(dtm.getAliWW());
		setZip(dtm.getZip());
		
		setShopName(dtm.getShopName());
		setCardDiscount(dtm.getDefaultDiscountDesc());
		// The comment is taken from the server object.
		setComment(dtm.getComment());
		// Called after every field is copied, so the cached entry carries the values just read.
		addToCache();
	}

	protected String getDiscountColumnName(){
		return "折扣";
	}
	
	protected Serializable getProperty() {
		int tuser_id = getTuser_id();
		// The transport object takes the tuser id, as a string, for its id.
		DTMember member = new DTMember(this,String.valueOf(tuser_id));
		member.setMemberName(getMemberName());
		member.setCardNo(getCardNo());
		member.setTel(getTel());		
		member.setCardType(getCardType());
		member.setShopName(getShopName());
		member.setDefaultDiscountDesc(getDefaultDiscountDesc());
		
		member.setAddress(getAddress());
		member.setMphn(getMphn());
		member.setBirthday(getBirthday());
		member.setEmail(getEmail());
		member.setQq(getQq());
		member.setAliWW(getAliWW());
		member.setZip(getZip());
		
		member.setComment(getComment());
		
		return member;
	}
	

	protected String getActionUpdateStr(){
		StringBuilder sb = new StringBuilder();
		sb.append(18042);
		sb.append("&mode=save&");
		sb.append(getQueryStringKeyName());
		sb.append("=");
		sb.append(getKey());
		return sb.toString();
	}
	
	protected String getActionInsertStr(){
		// Inserts and updates send the same save request, with the current key included.
		return getActionUpdateStr();
	}
	
	public String isSavable() {
		String phone = getPropertyStringValue("移动电话");
		// A mobile number has 11 digits starting with 1 then 3, 4, 5 or 8; a landline has 7 or 8
		// digits. For example, "13812345678" passes, while "12345" fails both and is rejected
		// unless blank.
		String phoneReglex = "1[3458]\\d{9}";
		String telReglex = "\\d{7,8}";
		boolean isPhone = true;
		boolean isTel = true;
		if(phone!=null){
			isPhone = phone.matches(phoneReglex);
			isTel = phone.matches(telReglex);
		}
		if (!(isPhone) && !GF.isBlank(phone) && !isTel){
			return "手机或电话号码"+phone+" 格式不对";
		}

		
		String qq = getPropertyStringValue("QQ");
		// A QQ number has 5 to 15 digits with no leading zero, so "01234" is rejected.
		String qqReglex = "[1-9][0-9]{4,14}";
		boolean isQQ = true;
		if(qq!=null){
			isQQ = qq.matches(qqReglex);
		}
		if (!(isQQ) && !GF.isBlank(qq)){
			return "QQ号码 "+qq+" 格式不对";
		}
		
		
		// The superclass rules are reached only after both format checks pass.
		return super.isSavable();
	}

}
