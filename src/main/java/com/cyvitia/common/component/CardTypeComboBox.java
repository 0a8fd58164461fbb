package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.dydata.CardTypeKey;
import com.cyvitia.common.dydata.DyCardType;

import java.io.Serializable;
import java.util.Iterator;

/**
 * ComboBox of card types, backed by a cached ComboboxBean.
 */
/* The background of this comboBox is a ComboboxBean whose key is Object, and value is String.
 * CardTypeKey is used to convert the selected key into a card type.
 */
@SuppressWarnings("serial")
public class CardTypeComboBox extends CacheDataCombobox {

	/**
	 * The bean is looked up once when the class loads. If that lookup returns null,
	 * getTheComboboxBean retries the lookup, and the constructor obtains the bean
	 * through getTheComboboxBean.
	 */
	private static ComboboxBean dataBean = null;
    
	static {
		dataBean = ComboboxBean.find(SBTCtConstants.comboboxKey.CARDTYPECOMBOX);
	}
	
	public static ComboboxBean getTheComboboxBean(){
        if (dataBean == null) {
            dataBean = ComboboxBean.find(SBTCtConstants.comboboxKey.CARDTYPECOMBOX);
        }
		return dataBean;
	}
	
	public CardTypeComboBox() {
		super(getTheComboboxBean().getDataBeanKey());
	}
	
	public static void forceToRefreshFromServer(){
		ComboboxBean theCardTypeComboboxBean = CardTypeComboBox.getTheComboboxBean();
		// The bean is flagged as edited before syncing, and listeners are then notified with empty
		// old and new values.
		theCardTypeComboboxBean.setIsEdited();
		theCardTypeComboboxBean.synchronizeFromServer();
		theCardTypeComboboxBean.fireValueChangeEvent("", "");
	}
	
	public static java.lang.String getCardRefreshType(){
		return getDefaultRefreshType(SBTCtConstants.comboboxKey.CARDTYPECOMBOX);
	}
	

	@Override
	public void actUponRefreshButton() {
		super.actUponRefreshButton();
		DyCardType.getAllCardTypesFromServer();
	}

	/**
	 * 取卡类型名称（显示文本中制表符之前的部分）
	 */
	public ComboboxBeanDataInterface getDataMap() {
		ComboboxBeanDataInterface dataMap = super.getDataMap();
		ComboboxBeanDataInterface rtnMap = new ComboboxBeanHashMap(dataMap.size());
		Iterator<StringAccessedInterface> ite = dataMap.getValueIterator();

		while (ite.hasNext()) {
			StringAccessedInterface value = ite.next();
			Serializable key = value.getKeyValue();
			java.lang.String display = value.getDisplay();
			// Entries whose display is null are left out of the returned map.
			if (display == null) {
				continue;
			}
			int pos = display.indexOf("\t");
			// The server sends "name\tdiscount"; a card type added to the bean after it is saved
			// here carries its bare name.
			java.lang.String name = pos < 0 ? display : display.substring(0, pos);
			rtnMap.put(key, name);
		}

		return rtnMap;
	}

	/**
	 * 获取整单打折比例
	 */
	public java.lang.String getCardDiscount() {
		Object keyObject = getSelectedItemKey();
		CardTypeKey cardTypeKey;
        // The selected key may be an Integer, a numeric String or a CardTypeKey. A non-numeric
        // String throws NumberFormatException, and any other type fails the cast.
        if (keyObject instanceof Integer) {
			cardTypeKey = new CardTypeKey((Integer)keyObject);
		} else if (keyObject instanceof java.lang.String) {
			int cardTypeKeyValue = Integer.parseInt((java.lang.String) keyObject);
			cardTypeKey = new CardTypeKey(Integer.valueOf(cardTypeKeyValue));
		} else{
            cardTypeKey = (CardTypeKey)keyObject;
		}
		
		// A negative key value, such as the "-1" empty entry, means no card type is selected and
		// yields "".
		if (cardTypeKey.getValue() < 0) {
			return "";
		}
		//返回卡类型描述
		DyCardType cardType = cardTypeKey.getDyData();
		return cardType.getTypeDesc();
	}

}
