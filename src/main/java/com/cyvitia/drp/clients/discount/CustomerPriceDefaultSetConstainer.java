/*
 * Screen for choosing which customers get each customer discount by default. On layout it fires
 * the reload listener, which asks the server in the background for all discounts of type customer
 * and turns each discount element into an id and name pair; when that is done, showDiscounts
 * rebuilds the left list with one row per discount. A row's buttons either open the assignment
 * window for that discount or replace the right panel with a table of customers already assigned.
 * The toolbar's sync button reuses the same reload listener, so first load and refresh follow one
 * path.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.pricingmng.AssignDiscountPlanContainer;
import com.cyvitia.drp.clients.bo.pricingmng.DiscountAssignStateTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 默认客户价格设置：列出所有客户折扣(18039&mode=getAllDiscount&discountType=customer)，
 * 为每个折扣指定默认享受该折扣的客户(设置折扣方案窗口)，并查看已指定的客户。
 */
public class CustomerPriceDefaultSetConstainer extends ToolBarClientPanel implements ToolBarContainer {

	private static final long serialVersionUID = 20071212L;

	/**
	 * Sent both as the discountType query parameter and to AssignDiscountPlanContainer, so the
	 * list and the assignment refer to the same kind of discount.
	 */
	public static final String DISCOUNT_TYPE = "customer";

	private static CustomerPriceDefaultSetConstainer theInstance;

	private SBTClientPanel discountListPanel;
	private SBTClientPanel assignedPanel;
	private ImageToolBarPanel theBarPanel;
	private AsynActionListener reloadActionListener;

	/**
	 * One shared instance, created on the first call; getTheInstance is only an alias.
	 */
	public static CustomerPriceDefaultSetConstainer getInstance() {
		if (theInstance == null) {
			theInstance = new CustomerPriceDefaultSetConstainer();
		}
		return theInstance;
	}

	public static CustomerPriceDefaultSetConstainer getTheInstance() {
		return getInstance();
	}

	private CustomerPriceDefaultSetConstainer() {
		super();
	}

	@Override
	protected void initComponents() {
		// removeAll first so a repeated initComponents does not stack duplicate panels; the panels
		// themselves are reused because their getters cache them.
		removeAll();
		setLayout(new BorderLayout());
		JScrollPane listScroll_ = new JScrollPane(getDiscountListPanel());
		listScroll_.setPreferredSize(new Dimension(360, 300));
		add(listScroll_, BorderLayout.WEST);
		add(getAssignedPanel(), BorderLayout.CENTER);
		// Calling the listener directly with a built event starts the first load without a button
		// click.
		getReloadActionListener().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "刷新"));
	}

	private SBTClientPanel getDiscountListPanel() {
		if (discountListPanel == null) {
			discountListPanel = new SBTClientPanel();
			discountListPanel.setBorder(new SBTTitledBorder("客户折扣"));
		}
		return discountListPanel;
	}

	private SBTClientPanel getAssignedPanel() {
		if (assignedPanel == null) {
			assignedPanel = new SBTClientPanel();
			assignedPanel.setLayout(new BorderLayout());
			assignedPanel.setBorder(new SBTTitledBorder("享受该折扣的客户"));
		}
		return assignedPanel;
	}

	/**
	 * 每个折扣一行：名称、"设置客户"、"查看客户"
	 */
	private void showDiscounts(ArrayList<String[]> discounts_) {
		SBTClientPanel panel_ = getDiscountListPanel();
		panel_.removeAll();
		// Grid rows equal the discount count but never drop below one, so the single message label
		// still fits when the list is empty; e.g. 3 discounts give a 3 by 3 grid of name, assign
		// and view.
		panel_.setLayout(new GridLayout(Math.max(discounts_.size(), 1), 3, 4, 4));
		if (discounts_.isEmpty()) {
			panel_.add(new SBTLabel("尚未设置客户折扣，请先在产品定价中设置折扣。"));
		}
		for (int i = 0; i < discounts_.size(); i++) {
			// Final copies let each row's anonymous listeners capture that row's own id and name.
			final String id_ = discounts_.get(i)[0];
			final String name_ = discounts_.get(i)[1];
			panel_.add(new SBTLabel(name_));
			SBTButton assignBtn_ = new SBTButton("设置客户");
			assignBtn_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new AssignDiscountPlanContainer(id_, name_, DISCOUNT_TYPE).show();
				}
			});
			panel_.add(assignBtn_);
			SBTButton showBtn_ = new SBTButton("查看客户");
			showBtn_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showAssignedCustomers(id_);
				}
			});
			panel_.add(showBtn_);
		}
		// revalidate and repaint are needed because the children changed after the panel was
		// shown.
		panel_.revalidate();
		panel_.repaint();
	}

	private void showAssignedCustomers(String discount_id_) {
		// A new table is built on each click, so the right panel shows only the most recently
		// chosen discount.
		DiscountAssignStateTable table_ = new DiscountAssignStateTable(discount_id_);
		SBTClientPanel panel_ = getAssignedPanel();
		panel_.removeAll();
		panel_.add(table_.getTableView(), BorderLayout.CENTER);
		panel_.revalidate();
		panel_.repaint();
	}

	/**
	 * 从服务器重新读取所有客户折扣
	 */
	private AsynActionListener getReloadActionListener() {
		if (reloadActionListener == null) {
			reloadActionListener = new AsynActionListener("读取客户折扣") {
				private ArrayList<String[]> discounts;

				@Override
				public boolean prepareAction(ActionEvent e) {
					// A fresh list per run, created before the background step, so a reload never
					// appends to the previous result.
					discounts = new ArrayList<String[]>();
					return true;
				}

				@Override
				@SuppressWarnings("unchecked")
				public void doActionInBackground(ActionEvent e) {
					CSTObject cst = SbtHttpComm.getQueryResult("18039&mode=getAllDiscount&discountType=" + DISCOUNT_TYPE);
					Object rtn_ = cst == null ? null : cst.getReturnObject();
					// A null reply or a return value that is not a JDOM Document leaves the list
					// empty, so showDiscounts shows the no-discount message.
					if (!(rtn_ instanceof Document)) {
						return;
					}
					List<Element> l = ((Document) rtn_).getRootElement().getChildren("discount");
					for (int i = 0; i < l.size(); i++) {
						Element e2 = l.get(i);
						String id_ = e2.getAttributeValue("tdiscount_package_desc_id");
						// The name attribute is indexed by position, as in the series price page.
						String name_ = e2.getAttributeValue("name" + i);
						discounts.add(new String[] { id_, name_ });
					}
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					showDiscounts(discounts);
				}
			};
		}
		return reloadActionListener;
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		if (theBarPanel == null) {
			theBarPanel = new ImageToolBarPanel() {
				private static final long serialVersionUID = 20071212L;

				{
					this.setPreferredSize(new Dimension(this.getWidth(), 55));
					this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
				}

				@Override
				protected ArrayList<Object> makeButtonList() {
					ArrayList<Object> rtn = new ArrayList<Object>();
					// The toolbar has just the sync button, wired to the same reload listener
					// through getSyncActionListener.
					rtn.add(getBtnSync());
					return rtn;
				}

				@Override
				protected AsynActionListener getSyncActionListener() {
					return CustomerPriceDefaultSetConstainer.this.getReloadActionListener();
				}

				@Override
				protected void addAllActionListener(ActionListener al_) {
				}

				@Override
				protected void removeAllActionListener(ActionListener al_) {
				}

				@Override
				public void setDefaultProperties() {
				}
			};
		}
		return theBarPanel;
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public void showContainer() {
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public void doSplitAction(int splitType) {
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
		ImageToolBarPanel toolBar_ = getToolBarPanel();
		if (toolBar_ != null) {
			toolBar_.executeShortcutCommand(e);
		}
	}

	@Override
	public String getActionName() {
		return "默认客户价格设置";
	}

}
