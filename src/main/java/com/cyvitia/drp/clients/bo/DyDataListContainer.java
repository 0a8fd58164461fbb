/*
 * Abstract list screen built from a query head panel and a list detail panel, both created lazily
 * by subclass factories and cached until reset. Data preparation runs the head panel's preparation
 * task and then the detail panel's task, skipping any that are null. Title labels come from the
 * head panel, and export sends the detail table's rows in view order.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.CursorContainer;
import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;

public abstract class DyDataListContainer extends JXCVPane implements HorizontalLayoutable, CursorContainer {

	/**
	 * 查询fieldspanel的高度.
	 */
	public static int HEAD_HEIGHT = 200;
	
	public static final String QUERY_DYDATAS = "查询";
	public static final String EXPORT_TO_EXCEL = "导出";

	/**
	 * 获取查询动作地址
	 * @return
	 */
	protected abstract String getSearchActionString();
	
	/**
	 * 新建查询面板.
	 * @return
	 */
	protected abstract DyDataListHeadPanel createNewHeadPanel();

	/**
	 * 新建列表面板.
	 * @return
	 */
	protected abstract ListDetailPanel createNewDetailPanel();

	private DyDataListHeadPanel theHeadPanel;
	private ListDetailPanel theDetailPanel;
	
	private static final long serialVersionUID = 20090815L;
	
	/**
	 * @return the HEAD_HEIGHT
	 */
	public int getHeadHeight() {
		return HEAD_HEIGHT;
	}
	
	public final JDesktopPane getDesktopPane() {
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}
	
	/**
	 * 将列表上的值转到excel上
	 */
	public void export2Excel() {
		JTableObject theViewTable = getDetailPanel().getJTableObject();
		// The data vector is reordered to match the table's current sort before export, so the
		// exported rows follow the on-screen order.
		theViewTable.sortDataVectorToMatchModelIndex();
		theViewTable.exportDataToExcel();
	}
	
	@Override
	public void restoreOriginalLayout(LayoutManager originalLayoutManager) {
		this.setLayout(originalLayoutManager);
	}
	
	@Override
	public JComponent getLoadingPromptPane() {
		// Both panels are created here, if they do not exist yet, before the loading prompt is
		// built.
		getHeadPanel();
		getDetailPanel();
		return super.getLoadingPromptPane();
	}
	
	@Override
	protected final RunnableOnce createDataPreparationTask() {
		RunnableOnce r = new RunnableOnce() {
			public Status doRun() {
				DyDataListHeadPanel headerPanel_ = getHeadPanel();
				if (headerPanel_ != null) {
					Runnable r = headerPanel_.getDataPreparationTask();
					if (r != null) {
						// The head task runs first and the detail task second, on the thread that
						// runs this task.
						r.run();
					}
				}
				
				ListDetailPanel detailPanel = getDetailPanel();
				if (detailPanel != null) {
					Runnable r = detailPanel.getDataPreparationTask();
					if (r != null) {
						r.run();
					}
				}
				
				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}
	
	/**
	 * 返回列表编辑查询面板.
	 * @return
	 */
	public final DyDataListHeadPanel getHeadPanel() {
		if (theHeadPanel == null) {
			// Created on first use and cached; reset() clears the cache.
			theHeadPanel = createNewHeadPanel();
		}
		
		return theHeadPanel;
	}

	/**
	 * 返回列表中可查询的数据列表.
	 * @return
	 */
	public final ListDetailPanel getDetailPanel() {
		if (theDetailPanel == null) {
			theDetailPanel = createNewDetailPanel();
		}
		return theDetailPanel;
	}
	
	/**
	 * 将所有的内部属性重置，以便重新初始化.
	 */
	public void reset() {
		// After the references are cleared and the status returns to INITIAL, the next access
		// builds new head and detail panels from the factories.
		theHeadPanel = null;
		theDetailPanel = null;
		setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
	}

	@Override
	public int getHorizontalLayoutType() {
		return 1;
	}
	
	public SBTLabel getCenterTitleLabel() {
		// Requesting any title label creates the head panel if it does not exist yet.
		DyDataListHeadPanel head_panel_ = getHeadPanel();
		SBTLabel rtn_ = head_panel_.getCenterTitleLabel();
        return rtn_;
	}
	
	public SBTLabel getLeftTitleLabel() {
		DyDataListHeadPanel head_panel_ = getHeadPanel();
		SBTLabel rtn_ = head_panel_.getLeftTitleLabel();
        return rtn_;
	}
	
	public SBTLabel getRightTitleLabel() {
		DyDataListHeadPanel head_panel_ = getHeadPanel();
		SBTLabel rtn_ = head_panel_.getRightTitleLabel();
        return rtn_;
	}
	
}
