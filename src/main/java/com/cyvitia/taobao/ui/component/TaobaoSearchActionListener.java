/*
 * Handles Taobao download buttons by reading the name of the clicked component, or the action
 * command when the component has no name. The advanced-search name clears its result frame, shows
 * it, and opens the conditions dialog centred on screen. Any other name is looked up first among
 * order presets, then among product presets. For a match, its frame is shown and a download is
 * started with a copy of those conditions. Frames and download actions come from the
 * TBSearchContainerInterface given to the constructor, and every path of prepareAction returns
 * false.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.taobao.ui.order.NamedTBOrderSearchConditions;
import com.cyvitia.taobao.ui.product.NamedTBProductSearchConditions;
import com.cyvitia.taobao.ui.product.SearchConditionsDialog;
import com.cyvitia.taobao.utils.TaobaoSearchAction;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JDesktopPane;

/**
 * <p>淘宝下载按钮的监听器。按钮的名称就是查询结果框的名称和预设查询条件的名称：</p>
 * <ul>
 * <li>名称与searchString(高级查询)相同时，清空该结果框并打开查询条件对话框，由对话框发起查询；</li>
 * <li>有预设条件的，显示结果框并按预设条件从淘宝下载；</li>
 * <li>没有预设条件的(由其它监听器处理，如历史订单)，不做任何事。</li>
 * </ul>
 */
public class TaobaoSearchActionListener<T extends DyData> extends AsynActionListener {

	protected final JDesktopPane desktopPane;
	protected final SearchConditionsDialog<T> theDialog;
	protected final TBSearchContainerInterface<T> searchContainer;
	protected final String searchString;

	public TaobaoSearchActionListener(JDesktopPane desktopPane_, SearchConditionsDialog<T> dialog_,
			TBSearchContainerInterface<T> searchContainer_, String searchString_) {
		super(searchString_);
		desktopPane = desktopPane_;
		theDialog = dialog_;
		searchContainer = searchContainer_;
		searchString = searchString_;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		String name = getSearchName(e);
		if (name == null) {
			return false;
		}
		if (name.equals(searchString)) {
			// The table is cleared before the frame is shown, so old rows are not on display while
			// the dialog is open.
			prepareAdvancedSearchTable(name);
			showFrame(name);
			// Without a dialog, only the emptied frame is shown and no search starts from here.
			if (theDialog != null) {
				Point p = SBTUIManager.getScreenCenterLocation(theDialog);
				theDialog.setLocation(p);
				theDialog.setVisible(true);
			}
			return false;
		}
		HashMap<String, String> condition_ = getNamedConditions(name);
		// A name with no preset, or with an empty preset, leaves its frame hidden and starts
		// nothing.
		if (condition_ == null || condition_.isEmpty()) {
			return false;
		}
		showFrame(name);
		TaobaoSearchAction<T> theSearch = searchContainer.getTaobaoSearch(name);
		// A search that is already running is left alone, so a second click neither restarts nor
		// overlaps it. A null action skips the download, but the frame stays shown.
		if (theSearch != null && !theSearch.isRunning()) {
			theSearch.setName(name);
			// The search receives its own copy, so it cannot change the preset map that later
			// clicks read.
			theSearch.setSearchCondition(new HashMap<String, String>(condition_));
			theSearch.doSearch();
		}
		return false;
	}

	/**
	 * 按钮名称，或者动作命令
	 */
	protected String getSearchName(ActionEvent e) {
		Object source_ = e.getSource();
		// The component name wins when it is set; otherwise the action command is used, and that
		// command may itself be null.
		if (source_ instanceof Component && ((Component) source_).getName() != null) {
			return ((Component) source_).getName();
		}
		return e.getActionCommand();
	}

	/**
	 * 订单和宝贝的预设条件
	 */
	protected HashMap<String, String> getNamedConditions(String name) {
		// Order presets are checked before product presets, so a name present in both resolves to
		// the order conditions.
		NamedTBOrderSearchConditions.TBOrderConditionProperty orderProperty_ = NamedTBOrderSearchConditions.getSearchConditionProperty(name);
		if (orderProperty_ != null) {
			return orderProperty_.search_conditions;
		}
		NamedTBProductSearchConditions.TBProductConditionProperty productProperty_ = NamedTBProductSearchConditions.getSearchConditionProperty(name);
		if (productProperty_ != null) {
			return productProperty_.search_conditions;
		}
		return null;
	}

	/**
	 * 清空将要显示查询结果的表格
	 */
	protected void prepareAdvancedSearchTable(String name) {
		SearchResultInternalFrame<T> frame_ = searchContainer.getFrame(name);
		if (frame_ != null) {
			HistListTable<?> table_ = frame_.getHistListTable();
			if (table_ != null) {
				table_.removeAllRows();
			}
		}
	}

	/**
	 * 在桌面上显示以name为名的结果框
	 */
	protected SearchResultInternalFrame<T> showFrame(String name) {
		SearchResultInternalFrame<T> frame_ = searchContainer.getFrame(name);
		if (frame_ != null) {
			frame_.display(desktopPane);
		}
		return frame_;
	}
}
