/*
 * Cache key for favourite combo data that adds favoriteType and tuser_id to the FAVORITECOMBOX
 * value held by ComboBoxBeanKey. toString and getFileCahceIdentifier both join the parts with "@",
 * and getNewComboxBeanInstance creates the matching bean, which builds its own key from the same
 * two numbers.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;

class SBTFavoriteComboBoxKey extends ComboBoxBeanKey{
	private static final long serialVersionUID = 20080627L;
	
	private final int favoriteType;
	private final int tuser_id;
	
	public SBTFavoriteComboBoxKey(int favoriteType_,int tuser_id_){
		super(SBTCtConstants.comboboxKey.FAVORITECOMBOX.getIntValue());
		favoriteType = favoriteType_;
		tuser_id = tuser_id_;
	}
	
	public int getFavoriteType(){
		return favoriteType;
	}
	
	public int getTuser_id(){
		return tuser_id;
	}
		public String toString(){
			return Integer.toString(SBTCtConstants.comboboxKey.FAVORITECOMBOX.getIntValue())+"@"
			+favoriteType+"@"+tuser_id;
		}


		/**
		 * Starts with the simple class name and ends with getValue(), e.g.
		 * "SBTFavoriteComboBoxKey@3@12@" followed by that value.
		 */
		public String getFileCahceIdentifier() {
			return getClass().getSimpleName()+"@"+favoriteType+"@"+tuser_id+"@"+getValue();
		}

        @Override
        public ComboboxBean getNewComboxBeanInstance()
        {
            return new SBTFavoriteComboboxBean(this.getFavoriteType(),this.getTuser_id());
        }
}
