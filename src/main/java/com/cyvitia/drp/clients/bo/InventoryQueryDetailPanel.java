/*
 * Inventory query detail area: a JInventoryQueryTable in a scroll pane, wrapped in a shaped
 * gradient panel, with a 30-pixel bottom bar that shows totals. The constructor creates the table,
 * and initComponents builds the view around it. updateTotal reads the product and quantity totals
 * from the table and passes them to the bar, so initComponents must have run first.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

public class InventoryQueryDetailPanel extends SBTClientPanel {
	public InventoryQueryDetailPanel(int width_, int height_) {
		super(width_, height_);
		init();
	}

	private void init() {
		jtable = new JInventoryQueryTable();
	}

	public void initComponents() {
		// Clearing first lets a repeat call rebuild the panel instead of adding a second copy.
		removeAll();
		setLayout(new BorderLayout());
		add(getMainPanel(), BorderLayout.CENTER);
		theBottomBarPanel = new InventoryQueryDetailBottomPanel();
		// The bar's preferred width is the panel's current width and its height is fixed at 30.
		theBottomBarPanel.setPreferredSize(new Dimension(getWidth(), 30));
		add(theBottomBarPanel, BorderLayout.SOUTH);
		setBorder(GF.UI.BOTTOMEMPTYBORDER);
	}

	protected SBTClientPanel getMainPanel() {
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setLayout(new BorderLayout());

		detailScrollPane1 = createDetailBodyScrollPane();
		mainPanel.add(detailScrollPane1, BorderLayout.CENTER);

		ShapedPanel shapedPanel = new ShapedPanel(mainPanel, GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon,
				GF.TOP_IMAGE.downCenterIcon, GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);

		return shapedPanel;
	}

	private SBTScrollPane createDetailBodyScrollPane() {
		// The scroll pane is the table's own view, taken after naming the table
		// INVENTORY_QUERY_TABLE.
		SBTScrollPane detailScrollPane1_ = loadJTable("INVENTORY_QUERY_TABLE").getTableView();
		// Font and resize mode are set on the same table object that the scroll pane shows.
		jtable.setFont(new Font("宋体", Font.PLAIN, 12));
		jtable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		return detailScrollPane1_;
	}

	private JInventoryQueryTable loadJTable(String name) {
		jtable.setName(name);
		return jtable;
	}

	public JInventoryQueryTable getJTableObject() {
		return jtable;
	}

	private JInventoryQueryTable jtable;
	private InventoryQueryDetailBottomPanel theBottomBarPanel = null;
	private SBTScrollPane detailScrollPane1 = null;
	private static final long serialVersionUID = 20070202;

	//显示详细表头合计
	public void updateTotal() {
		int prdCount_ = jtable.getPrdTotal();
		int invCount_ = jtable.getInvTotal();
		// Both totals are passed on as plain decimal strings.
		theBottomBarPanel.updateTotal(String.valueOf(prdCount_), String.valueOf(invCount_));
	}
}
