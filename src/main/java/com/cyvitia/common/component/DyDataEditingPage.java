/*
 * Contract for an editing page: putDataToEditingPage fills the controls from a record and
 * saveEditingPageToData writes them back. The container calls both, requests edit focus, and
 * checks the page's init status first.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.transport.CSConstants;

import java.awt.event.FocusListener;

/**
 * 可编辑数据的界面:把数据显示到界面上,并把界面上的内容保存回数据。
 */
public interface DyDataEditingPage<T extends DyData> extends
		SBTControlComponentContainer, ValueChangedComponentPage, FocusListener,
		CSConstants {

	T getDyData();

	void requestEditFocus();

	void setLoadingDataStatus(boolean loading);

	boolean getLoadingDataStatus();

	void putDataToEditingPage(T theData);

	void saveEditingPageToData(T theData);

	SBTLabel getCenterTitleLabel();

	SBTLabel getLeftTitleLabel();

	SBTLabel getRightTitleLabel();
}
