/*
 * When the chart action fires, the result table of the bound statistics container is sent to a
 * single shared chart window, which is then shown. Nothing happens when no result panel is
 * displayed.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.ChartWindow;

import java.awt.event.ActionEvent;

public class ShowChartAction extends AsynActionListener {

	private StatContainer statContainer;
	/**
	 * Static, so every ShowChartAction reuses one window, created on first use.
	 */
	private static ChartWindow chartWin; // 内存中唯一的图表窗口

	private static final long serialVersionUID = 20090905L;

	/**
	 * 构造函数，statContainer：该动作所绑定的STAT容器
	 */
	public ShowChartAction(StatContainer statContainer) {
		this.statContainer = statContainer;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		//关键点：找出界面上的STAT表格内容
		StatResultPanel theBottomPanel = statContainer.getResultPanel();
		// With no result panel there is no table to chart, so the action stops here.
		if (theBottomPanel == null){ // 没显示报表不允许点击图表
			return false;
		}
		if (chartWin == null) {
			chartWin = new ChartWindow();
		}
		// 这里将STAT表格内容传递到图表窗口
		chartWin.setTableObject(theBottomPanel.getStatTable());
		// The chart takes its quantity column name from the table itself, so the sales table's
		// quantity header carries over.
		chartWin.setQtyColumnName(theBottomPanel.getStatTable().getQtyColumnName());
		chartWin.setTitle("按" + statContainer.getStatObject().getStatButtonNames() + "图表分析");
		chartWin.showChart();
		// Both paths return false once the chart work is finished.
		return false;
	}

} // end of class
