/*
 * Builds the panel that lists check-inventory task groups and merges a single order into the group
 * it belongs to. initComponents creates the titled border and the group table first, then nests a
 * header row and the table view inside an image-framed ShapedPanel. addCheckOrder2Group finds the
 * group whose company, check time and warehouse match the order's header properties, and appends a
 * new check-order entry if none has the order's ID. It then notifies this table and the detail
 * panel's order table so both redraw.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.DTCheckGroup;
import com.cyvitia.common.transport.DTCheckInvOrder;
import com.cyvitia.common.transport.SBTDateUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JViewport;
import javax.swing.border.TitledBorder;

public class CheckInventoryOrderPanel extends SBTClientPanel
{
	/**
	 * Container handed to the group table when it is created lazily in
	 * getCheckInventoryOrderGroupTable.
	 */
	private final CheckInventoryContainer checkInventoryContainer;
	private CheckInventoryOrderGroupTable theCheckInventOrderTable;
	private SBTTitledBorder theBorder_;
	/**
	 * Header label kept as a field so callers can reach it through getNewLabel after the header
	 * row is built.
	 */
	private SBTLabel newLabel = new SBTLabel(" | 单位名称：");
	private static final long serialVersionUID = 20070320L;

	public CheckInventoryOrderPanel(CheckInventoryContainer checkInventoryContainer_)
	{
		super();
		this.checkInventoryContainer = checkInventoryContainer_;
	}

	/**
	 * theBorder_ is only assigned in initComponents, so this needs that method to have run first.
	 */
	public void setBorderTitle(String title_)
	{
		theBorder_.setTitle(title_);
	}

	@Override
	protected void initComponents()
	{
		theBorder_ = new SBTTitledBorder(" 盘点任务查询结果 ");
		theBorder_.setTitleJustification(TitledBorder.LEFT);
		// Order matters: getCenterPanel reads both theCheckInventOrderTable and theBorder_, so
		// both must be set before getOrderPanel runs.
		theCheckInventOrderTable = getCheckInventoryOrderGroupTable();
		setLayout(new BorderLayout());
		add(getOrderPanel(), BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 0));
	}

	private SBTClientPanel getOrderPanel()
	{
		SBTClientPanel orderPanel = new SBTClientPanel();
		orderPanel.setLayout(new BorderLayout());
		orderPanel.add(getTopPanel(), BorderLayout.NORTH);
		orderPanel.add(getCenterPanel(), BorderLayout.CENTER);
		orderPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 3));
		ShapedPanel shapedPanel = new ShapedPanel(orderPanel, GF.CHECK_INVE_DOWN_IMAGE.upLeftIcon, GF.CHECK_INVE_DOWN_IMAGE.upRightIcon, GF.CHECK_INVE_DOWN_IMAGE.upCenterIcon, GF.CHECK_INVE_DOWN_IMAGE.downLeftIcon, GF.CHECK_INVE_DOWN_IMAGE.downRightIcon, GF.CHECK_INVE_DOWN_IMAGE.downCenterIcon, GF.CHECK_INVE_DOWN_IMAGE.centerLeftIcon, GF.CHECK_INVE_DOWN_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	private SBTClientPanel getTopPanel()
	{
		SBTClientPanel topPanel = new SBTClientPanel();
		topPanel.setOpaque(false);
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		SBTLabel titleLabel = new SBTLabel("选择盘点任务");
		titleLabel.setFont(new Font("黑体", Font.PLAIN, 16));
		titleLabel.setForeground(GF.UI.SBT_CLIENT_FONT_COLOR);
		topPanel.add(new SBTImageButton("2"));
		topPanel.add(titleLabel);
		topPanel.add(newLabel);
		return topPanel;
	}

	private SBTClientPanel getCenterPanel()
	{
		SBTClientPanel theCenterPanel = new SBTClientPanel();
		theCenterPanel.setOpaque(false);
		theCenterPanel.setLayout(new BorderLayout());
		theCenterPanel.add(getCenterTopPanel(), BorderLayout.NORTH);
		// Places the table's own scroll view, not the bare table, so refresh can later swap that
		// view's viewport.
		theCenterPanel.add(theCheckInventOrderTable.getTableView(), BorderLayout.CENTER);
		theCenterPanel.setBorder(theBorder_);
		return theCenterPanel;
	}
	private SBTClientPanel getCenterTopPanel()
	{
		SBTClientPanel topPanel = new SBTClientPanel();
		topPanel.setLayout(new BorderLayout());
		SBTHtmlEditorPane theDesc_ = new SBTHtmlEditorPane();
		theDesc_.setEditable(false);
		theDesc_.setText("<html><body><font size=4 color=red>在盘点任务查询结果表中，点击选择盘点任务，进行平账或添加盘点单继续盘点。</font></body></html>");
		return topPanel;
	}

	/**
	 * Gives the table's scroll pane a new JViewport and puts the same table instance back into it,
	 * rebuilding the view without replacing the table or its data.
	 */
	public void refresh()
	{
		SBTScrollPane theComp = theCheckInventOrderTable.getTableView();
		theComp.setViewport(new JViewport());
		theComp.getViewport().setView(theCheckInventOrderTable);
	}

	/**
	 * Creates the table on first use with an empty data vector, so both initComponents and
	 * addCheckOrder2Group get a usable table whichever runs first.
	 */
	public CheckInventoryOrderGroupTable getCheckInventoryOrderGroupTable()
	{
		if (theCheckInventOrderTable == null)
		{
			theCheckInventOrderTable = new CheckInventoryOrderGroupTable(checkInventoryContainer);
			theCheckInventOrderTable.setDataVector(new DefaultTableDataVector());
		}
		return theCheckInventOrderTable;
	}

	/**
	 * Example: a group with company 7, warehouse "A" and time T matches an order whose
	 * tcustomer_id is "7", whose 收货地址 is "A" and whose senddate parses to T. The method returns
	 * after the first matching group whether or not it added anything. If no group matches,
	 * nothing changes.
	 */
	public void addCheckOrder2Group(OrderFashion theOrder)
	{
		CheckInventoryOrderGroupTable table = getCheckInventoryOrderGroupTable();
		int row_count = table.getRowCount();
		for (int i = 0; i < row_count; i++)
		{
			DTCheckGroup group = (DTCheckGroup) table.getDataVector().get(i);
			long groupTime = group.getOrderTime(); // 盘点时间
			int groupCompanyID = group.getCompanyID(); // 单位
			String groupWarehouse = group.getWarehouse(); // 库位
			String orderTime = theOrder.getOrderHeaderProperty("senddate");
			String orderWarehouse = theOrder.getOrderHeaderProperty("收货地址");
			int orderCompanyID = GF.parseInt(theOrder.getOrderHeaderProperty("tcustomer_id"));
			// The match compares milliseconds, so senddate must parse to exactly the group's
			// stored time.
			Date order_time_date_ = SBTDateUtils.getDate(orderTime);
			// groupWarehouse is the receiver of equals, so a group with a null warehouse would
			// throw here.
			if (groupCompanyID == orderCompanyID && groupTime == order_time_date_.getTime() && groupWarehouse.equals(orderWarehouse))
			{
				boolean found = false;
				DefaultTableDataVector checkOrders = group.getCheckOrders();
				// A match sets found and stops the scan, which keeps a repeated call for the same
				// order from adding a second entry.
				for (int j = 0; j < checkOrders.size(); j++)
				{
					DTCheckInvOrder target = (DTCheckInvOrder) checkOrders.get(j);
					if (target.getOrderID().equals(theOrder.getKey()))
					{
						found = true;
						break;
					}
				}
				if (!found)
				{
					DTCheckInvOrder newDT = new DTCheckInvOrder();
					// The key's value is narrowed with an int cast before it is stored as the
					// order ID.
					newDT.setOrderID((int) theOrder.getKey().getValue());
					newDT.setOrderNO(theOrder.getOrderNoClean());
					float orderQty = GF.parseFloat(theOrder.getOrderHeaderProperty("productNumber"));
					float orderAmount = GF.parseFloat(theOrder.getOrderHeaderProperty("subTotal"));
					newDT.setOrderQuantity(orderQty);
					newDT.setOrderAmount(orderAmount);
					// Time and warehouse come from the group, and they equal the order's values
					// because of the match above.
					newDT.setOrderTime(groupTime);
					newDT.setWarehouse(groupWarehouse);
					newDT.setOperator(SBTCtapi.getLoginUserName());
					newDT.setCompanyName(group.getCompanyName());
					newDT.setOrderStatus("未平账");
					// Only the date part of the current time is stored as the modified time.
					newDT.setModifiedTime(GF.datePartString(new SBTDate()));
					group.addCheckOrder(newDT);
					// Both this table and the detail panel's order table are notified, because the
					// new entry appears in both.
					table.fireTableStructureChanged();
					CheckInventoryContainer.getTheInstance().getDetailPanel().getCheckInventoryOrderTable().fireTableStructureChanged();
				}
				return;
			}
		}
	}

	public SBTLabel getNewLabel()
	{
		return newLabel;
	}
}
