/*
 * Abstract toolbar for Taobao download and search pages in which each button opens a search result
 * frame on its container's desktop. Subclasses supply the result frames, the extra search
 * conditions and the optional more-conditions frame. The more-conditions frame and the favourites
 * frame are each created the first time they are requested and then reused. Edits in result tables
 * mark the data as edited and enable the save button when the toolbar has one.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDesktopPane;

/**
 * <p>淘宝下载、查询页面的工具栏：每个按钮对应一个查询结果框，框显示在容器的桌面上。</p>
 * <p>子类给出结果框、工具栏上的附加查询条件、更多查询条件框，以及常用列表的类别。</p>
 */
public abstract class TBSearchToolBarPanel<T extends DyData> extends ImageToolBarPanel {

	private static final long serialVersionUID = 20110226L;

	private final TBToolBarDyDataContainer<T> dyDataContainer;
	private SearchMoreConditionFrame<T> moreConditionFrame;
	private FavoriteListManagerFrame favoriteListManagerFrame;

	public TBSearchToolBarPanel(TBToolBarDyDataContainer<T> dyDataContainer_) {
		super();
		dyDataContainer = dyDataContainer_;
	}

	public TBToolBarDyDataContainer<T> getDyDataContainer() {
		return dyDataContainer;
	}

	/**
	 * @return 以title为名的查询结果框
	 */
	protected abstract SearchResultInternalFrame<T> getNewSearchResultFrame(String title);

	/**
	 * @return 工具栏上的附加查询条件
	 */
	protected abstract HashMap<String, String> getSearchCondionDom();

	/**
	 * @return 更多查询条件框，没有时为null
	 */
	protected abstract SearchMoreConditionFrame<T> initMoreConditionFrame();

	/**
	 * @return 常用列表的类别
	 */
	protected int getFavoriteType() {
		return 0;
	}

	/**
	 * 更多查询条件框只创建一次
	 */
	public SearchMoreConditionFrame<T> getMoreConditionFrame() {
		if (moreConditionFrame == null) {
			// A subclass that returns null here is asked again on every call, because only
			// non-null results are kept.
			moreConditionFrame = initMoreConditionFrame();
		}
		return moreConditionFrame;
	}

	public FavoriteListManagerFrame getFavoriteListManagerFrame() {
		if (favoriteListManagerFrame == null) {
			// The favourites frame is built once, using the favourite type given when first
			// requested; the default type is 0.
			favoriteListManagerFrame = new FavoriteListManagerFrame(getFavoriteType());
		}
		return favoriteListManagerFrame;
	}

	/**
	 * 在容器的桌面上显示以title为名的查询结果框
	 */
	public SearchResultInternalFrame<T> showSearchResultFrame(String title) {
		// A new frame is requested on every call. When the subclass returns null, nothing is
		// displayed and null is returned.
		SearchResultInternalFrame<T> frame_ = getNewSearchResultFrame(title);
		if (frame_ != null) {
			JDesktopPane desktopPane_ = dyDataContainer.getDesktopPane();
			frame_.display(desktopPane_);
		}
		return frame_;
	}

	/**
	 * 结果表格中的数据被修改：标记数据已编辑，工具栏上有保存按钮时使之可用
	 */
	public void processDyDataValueChanged(DyDataValueChangedEvent e) {
		DyData data_ = e.getDyData();
		if (data_ != null) {
			// Events that carry no data still go on to the save button check below.
			data_.setIsEdited();
		}
		ArrayList<Object> buttons_ = getButtonList();
		if (buttons_ == null) {
			return;
		}
		CustomImageButton saveBtn_ = getBtnSave();
		// The save button is enabled only when it is already on this toolbar, which keeps toolbars
		// without saving unchanged.
		if (buttons_.contains(saveBtn_)) {
			saveBtn_.setEnabled(true);
		}
	}
}
