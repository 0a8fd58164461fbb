/*
 * Builds combo boxes listing favourites for one favourite type and user on top of
 * CacheDataCombobox, keyed by SBTFavoriteComboBoxKey. The constructor is private, so boxes come
 * only from the factory methods, and each new box gets a blank item keyed -1 that starts selected.
 * refreshType builds the same key for the logged-in user and passes it to the inherited static
 * refreshType.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtapi;

public class SBTFavoriteComboBox extends CacheDataCombobox{
	private static final long serialVersionUID = 20080627L;
	
	private SBTFavoriteComboBox(SBTFavoriteComboBoxKey theKey){
		super(theKey);
	}
	
	/**
	 * Uses the logged-in user's ID from SBTCtapi as the owner.
	 */
	public static SBTFavoriteComboBox getFavoriteComboBox(int favoriteType){
		return getFavoriteComboBox(favoriteType,SBTCtapi.getLoginUserID());
	}
	
	public static SBTFavoriteComboBox getFavoriteComboBox(int favoriteType,int tuser_id){
		SBTFavoriteComboBoxKey theKey = new SBTFavoriteComboBoxKey(favoriteType, tuser_id);
		SBTFavoriteComboBox favoriteComboBox = new SBTFavoriteComboBox(theKey);
		// The -1 key with an empty label is the initial no-selection entry.
		favoriteComboBox.addDefaultItem(Integer.valueOf(-1), "");
		favoriteComboBox.setSelectedItemByKeyInit(-1);
		return favoriteComboBox;
	}
	
	/**
	 * Only the logged-in user's key is refreshed through this overload.
	 */
	public static void refreshType(int favoriteType){
		SBTFavoriteComboBoxKey theKey = new SBTFavoriteComboBoxKey(favoriteType, SBTCtapi.getLoginUserID());
		refreshType(theKey);
	}

    
}
