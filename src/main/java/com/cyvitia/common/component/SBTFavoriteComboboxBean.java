/*
 * Combo bean for favourites whose key is built from favoriteType and tuser_id; the getters cast
 * getKey() back to that key type. getQueryString extends the superclass query with both numbers.
 */
package com.cyvitia.common.component;


public class SBTFavoriteComboboxBean extends ComboboxBean{
	private static final long serialVersionUID = 20080627L;
    
    public SBTFavoriteComboboxBean(int favoriteType,int tuser_id){
        super(new SBTFavoriteComboBoxKey(favoriteType,tuser_id));
    }
	
	public int getFavoriteType(){
		return ((SBTFavoriteComboBoxKey)getKey()).getFavoriteType();
	}

	public int getFavoriteUser_id(){
		return ((SBTFavoriteComboBoxKey)getKey()).getTuser_id();
	}

	
	protected Object readResolve(){
		return super.readResolve();
	}
	
	/**
	 * E.g. type 3 and user 12 append "&favoriteType=3&favoriteUserID=12" to the superclass query.
	 */
	public String getQueryString(){
		String queryString = super.getQueryString();
		return queryString + "&favoriteType="+ getFavoriteType()+"&favoriteUserID="+getFavoriteUser_id();
	}

}
