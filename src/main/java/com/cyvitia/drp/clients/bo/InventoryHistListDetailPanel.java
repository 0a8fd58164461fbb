/*
 * Holds the read-only history detail table inside a decorated panel. The table gets an empty data
 * vector when the panel is built, so getJTableObject returns a usable table before any query has
 * run. initComponents later wraps that table's scroll view in a one-cell grid and a shaped frame
 * with a gradient fill.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JTable;

/**
 * 显示库存明细信息 <br/>
 */
public class InventoryHistListDetailPanel extends SBTClientPanel
{

	public InventoryHistListDetailPanel()
	{
		init();
	}

	/**
	 * 创建明细表格
	 */
	private void init()
	{		
		jtable = new JInventoryHistoryListTable();
		jtable.setDataVector(new DefaultTableDataVector());
	}

	/**
	 * 界面初始化
	 */
	public void initComponents()
	{
		// Clearing the panel first lets the layout be rebuilt without adding the main panel twice.
		removeAll();
		setLayout(new BorderLayout());
		add(getMainPanel(), BorderLayout.CENTER);
		setBorder(GF.UI.BOTTOMEMPTYBORDER);
	}

	/**
	 * 产生明细面板
	 * 
	 * @return detail panel
	 */
	protected SBTClientPanel getMainPanel()
	{
		SBTClientPanel mainPanel = new SBTClientPanel();
		// A 1x1 grid makes the scroll pane fill the whole panel.
		mainPanel.setLayout(new GridLayout(1, 1));
		detailScrollPanel = createDetailBodyScrollPane();

		mainPanel.add(detailScrollPanel);
		ShapedPanel shapedPanel = new ShapedPanel(mainPanel, GF.TOP_IMAGE.upLeftIcon,
				GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon,
				GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon,
				GF.TOP_IMAGE.downCenterIcon, GF.TOP_IMAGE.centerLeftIcon,
				GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}

	/**
	 * 产生明细滚动面板
	 * 
	 * @return the scroll pane
	 */
	private SBTScrollPane createDetailBodyScrollPane()
	{
		// The table is named before its scroll view is taken, and the font and column resizing are
		// set on the same table that this view shows.
		SBTScrollPane detailScrollPane = loadJTable("INVENTORY_HIST_LIST_TABLE").getTableView();
		jtable.setFont(new Font("宋体", Font.PLAIN, 12));
		jtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		return detailScrollPane;
	}

	private JTableObject loadJTable(String name)
	{
		jtable.setName(name);
		return jtable;
	}

	public JTableObject getJTableObject()
	{
		return jtable;
	}

	private JTableObject jtable;

	private SBTScrollPane detailScrollPanel = null;

	private static final long serialVersionUID = 20070202;
}
