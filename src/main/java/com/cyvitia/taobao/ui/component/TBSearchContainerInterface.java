/*
 * A contract for containers that run searches over one DyData type. For a given search condition,
 * the container supplies the action that runs the search and the frame that shows its results, and
 * it exposes its desktop pane.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.BorderInternalFramed;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.taobao.utils.TaobaoSearchAction;

import javax.swing.JDesktopPane;

public interface TBSearchContainerInterface<T extends DyData> extends ToolBarContainer, BorderInternalFramed {

	TaobaoSearchAction<T> getTaobaoSearch(String searchCondition_);
	SearchResultInternalFrame<T> getFrame(String searchCondition_);
	@Override
	JDesktopPane getDesktopPane();
}
