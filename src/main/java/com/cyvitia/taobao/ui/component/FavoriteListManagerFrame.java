/*
 * Internal frame for managing favorite lists. It places one FavoritListManagerPanel for the given
 * favorite type in the center of a BorderLayout at a default size of 300 by 160. Subclasses can
 * change the panel or the size by overriding initNewFavoriteListMgrPanel or getDimension.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.SBTInternalFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class FavoriteListManagerFrame extends SBTInternalFrame {
	private static final long serialVersionUID = 20080703L;
	protected FavoritListManagerPanel favoriteListMgrPanel ;
	private int favorite_type ;

	public FavoriteListManagerFrame(int favorite_type_) {
		super("常用列表管理",false,true, false, true) ;
		// Must be set before init, because init builds the panel from getFavorite_type().
		this.favorite_type = favorite_type_ ;
		
		this.init() ;
	}

	private void init() {
		this.setSize(this.getDimension()) ;
		this.setLayout(new BorderLayout()) ;
		this.add(getFavoriteListManagerPanel(), BorderLayout.CENTER) ;
	}
	
	protected FavoritListManagerPanel getFavoriteListManagerPanel() {
		if(this.favoriteListMgrPanel == null) {
			this.favoriteListMgrPanel = initNewFavoriteListMgrPanel() ;
			
		}
		return this.favoriteListMgrPanel ;
	}

	protected FavoritListManagerPanel initNewFavoriteListMgrPanel() {
		return new FavoritListManagerPanel(getFavorite_type()) ;
	}

	protected Dimension getDimension() {
		return new Dimension(300, 160) ;
	}
	
	public int getFavorite_type() {
		return favorite_type;
	}
}
