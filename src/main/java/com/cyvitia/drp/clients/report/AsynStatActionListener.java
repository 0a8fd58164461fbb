/*
 * Handles a statistics button in the three AsynActionListener steps: prepareAction,
 * doActionInBackground and doneBackgroundJob. prepareAction stores the source button, result panel
 * and stat object in fields that the later steps reuse, so it must run first. Only the merge
 * button makes prepareAction return true; every other button only changes the result panel's
 * settings and returns false.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.Timer;

import java.awt.event.ActionEvent;

/**
 * 异步统计侦听器
 * 
 */
public class AsynStatActionListener extends AsynActionListener {
	private StatContainer container;
	private Object button;
	private StatResultPanel theResultPanel;
	private StatObject theStatObject;

	public AsynStatActionListener(StatContainer container) {
		this.container = container;
	}

	public boolean prepareAction(ActionEvent e) {
		button = e.getSource();
		theResultPanel = container.getResultPanel();
		StatTable resultTable = theResultPanel.getStatTable();
		theStatObject = resultTable.getStatObject();
		// 设置准备异步统计的状态
		theStatObject.setProgressStatus(1);
		// 合并
		if (button == theResultPanel.getPerformMergeBtn()) {
			boolean rtn = prepareMerge(e, resultTable);
			return rtn;
		} else {
			// Sort columns are reset for every non-merge button before its panel setting changes.
			theStatObject.resetSortColumns();
			if (button == theResultPanel.more) {
	            theResultPanel.setShowMore();
	        } else if (button == theResultPanel.leftBtn
	                && !theResultPanel.listLeft.isSelectionEmpty())
	            theResultPanel.moveBtn(true);
	        else if (button == theResultPanel.rightBtn
	                && !theResultPanel.listRight.isSelectionEmpty())
	            theResultPanel.moveBtn(false);
	        else if (button == theResultPanel.subBtn) {
	            theResultPanel.submitSets();
	        } else if (button == theResultPanel.canBtn) {
	            theResultPanel.canSets();
	        } else if (button == theResultPanel.btnInvQty) {
	            theResultPanel.setInventoryStatus();
	            // When the inventory button ends up unselected, the stock-quantity column is
	            // hidden.
	            if (!theResultPanel.btnInvQty.isSelected()) {
	                resultTable.hideColumn("库存数量");
	            }
	        } else
	            theResultPanel.setButtonCondition(button);
		}
		return false;
	}

	public void doActionInBackground(ActionEvent e) {
		// 花费时间[ms]
		Timer theTimer = new Timer(this);
		// 设置异步统计的状态
		theStatObject.setProgressStatus(2);
		// Runs the statistics on the stat object that prepareAction captured, timed from the
		// Timer's creation to its print.
		theStatObject.doStat();
		theTimer.print("---------------------------------------performStat took:");

	}

	public void doneBackgroundJob(ActionEvent e) {
		// Refreshes the container's UI from the stat object's results once the background step is
		// done.
		theStatObject.updateUIAfterStat(container);
	}

	private boolean prepareMerge(ActionEvent e, StatTable resultTable) {
		// Readies the UI through the stat object with false as the flag, then returns true, the
		// only true result of prepareAction.
		theStatObject.prepareUIbeforeDoStat(container, false);
		return true;
	}
}
