package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.transport.ErrorMessage;

import javax.swing.JComponent;

/**
 * Contract for a table cell editor that shows its UI in a popup window.
 */
public interface PopupCellEditor
{

	/**
	 * 假定编辑器本身有一缺省的编辑内核，layout容器是将派生这个编辑内核并放置在一个弹出窗口中
	 * 如果层数超过这两层（层0是内核，层1是缺省的layout容器）， 请自行处理
	 * 
	 * @return the UI component in the popup window for which this editor works, it should never
	 *         return null
	 */
	public JComponent getLayoutComponent();

	/**
	 * 实现类可根据该数据已存在的数据判定数据是否已经准备好。常用于对绑定数据实现延迟加载的pop up
	 * message编辑器
	 */
	public boolean isDataReady(int row, int column);

	/**
	 * 还有数据没准备好时的后台工作。如果isDataReady返回true，无须实现该方法，可以返回null
	 */
	public RunnableOnce getBackgroundTaskWhenDataNotReady(int row, int column);

	public void cancel();

	/**
	 * 
	 * @return true if successful, false if invalid data exists
	 */
	public boolean saveValueToData();

	public RunnableWithMessage getSaveDataToServerRunnable(int row, int column);

	public Runnable getRefreshFromServerRunnable();

	public Object getEditorValue();

	/**
	 * 
	 * @param value, assume not null
	 */
	public void setEditorValue(Object value);

	public boolean isValueChanged();

	/**
	 * load页面数据
	 */
	public ErrorMessage loadPage(int row, int column);

	public boolean shouldPopup(int row, int column);

}
