/*
 * Table for the order-show collect result. It takes its columns from
 * OrderShowCollectStatTableColumnIdentifiers and shows or hides grouping columns according to the
 * toggle buttons on its OrderShowCollectResultPanel. A click on an order-number cell opens that
 * order in the order-show order panel. This drill-down works only while the order-number grouping
 * is selected.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.drp.clients.bo.NewOrderShowContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderShowCollectResultPanel;

import java.awt.event.MouseEvent;

/**
 * 改单据汇总--订货会汇总结果的TABLE
 *
 */
public class OrderShowCollectStatTable extends StatTable {

	private static final long serialVersionUID = 20090618L;

	public OrderShowCollectStatTable(StatResultPanel tablePanel) {
		super(tablePanel);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.cyvitia.drp.clients.report.StatTable#makeTableColumnIdentifiers()
	 */
	@Override
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new OrderShowCollectStatTableColumnIdentifiers();
	}

	@Override
	protected void setSelectableButtonColumnsVisibility() {
		super.setSelectableButtonColumnsVisibility();
		// The cast requires that this table is built with an OrderShowCollectResultPanel; another
		// StatResultPanel throws ClassCastException here.
		final OrderShowCollectResultPanel resultPanel = (OrderShowCollectResultPanel)getStatResultPanel();
		setVisible("类别", resultPanel.btnProduct.isSelected());
		setVisible("品牌", resultPanel.btnProduct.isSelected());
		setVisible("时间", resultPanel.btnOrderNo.isSelected());
		// The show-code and dealer columns appear when grouping by order number or by dealer, and
		// the operator column follows order number or operator in the same way.
		setVisible("订货会代码", resultPanel.btnOrderNo.isSelected() || resultPanel.btnDist.isSelected());
		setVisible("经销商", resultPanel.btnOrderNo.isSelected() || resultPanel.btnDist.isSelected());
		setVisible("业务员", resultPanel.btnOrderNo.isSelected() || resultPanel.btnOperator.isSelected());

	}

	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		return new StatTableMouseAndKeyEventListener(this) {

			/**
			 * 如果点击的是【单据号】，就可以进行联查明细
			 */

			@Override
			public boolean prepareEditingAction(MouseEvent e) {
				// The inherited preparation always runs, and its result is returned unchanged on
				// every path; the drill-down below only adds a side effect.
				boolean rtn = super.prepareEditingAction(e);
				if (!OrderShowCollectStatTable.this.getStatResultPanel().isBtnOrderNoSelected()) {
					return rtn;
				}

				int row = OrderShowCollectStatTable.this.getSelectedRow();
				// With no selection getSelectedRow returns -1, so both a missing selection and the
				// last row end here without a drill-down.
				if (row < 0 || row == OrderShowCollectStatTable.this.getRowCount() - 1) { // 跳过最后一行
					return rtn;
				}
				int col = OrderShowCollectStatTable.this.getSelectedColumn();
				if (col == OrderShowCollectStatTable.this.getColumnIndex("单据号")) {
					String orderNo = (String) OrderShowCollectStatTable.this.getValueAt(row, col);
					// The order is looked up by its user-visible number; when none is found
					// nothing happens. Otherwise the top container switches to the order-show
					// order panel before the order is shown in it.
					OrderFashion theOrder = (OrderFashion) OrderFashion.getORDER_BEAN_DUMMY().findObjectByUserNo(orderNo);
					if (theOrder != null) {
						SBTUIManager.getTopContainer().actionChangePanel("订货会订单");
						NewOrderShowContainer.getTheInstance().showDyData(theOrder);
					}
				}
				return rtn;
			}
		};
	}
}
