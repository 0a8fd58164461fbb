/*
 * Shows the container's member card result table inside a decorated frame. It keeps no table of
 * its own: getListTable asks the container each time, so the table shown is the search result
 * table MemberCardContainer created. initComponents uses a BorderLayout and wraps the table view
 * in a ShapedPanel with corner and edge icons and a top gradient.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;

/**
 * <p>
 * Title: 会员积分查询结果Panel
 * </p>
 * <p>
 * Description: 显示查询会员积分后的结果
 * </p>
 */
public class MemberCardResultPanel extends SBTClientPanel {
	private MemberCardContainer dataContainer;
	private static final long serialVersionUID = 20071121L;

	public MemberCardResultPanel(MemberCardContainer dataContainer_) {
		// Only the border and the container are set here; child components are added in
		// initComponents.
		setBorder(GF.UI.BOTTOMEMPTYBORDER);
		this.dataContainer = dataContainer_;
	}

	@Override
	protected void initComponents() {
		this.setLayout(new BorderLayout());
		this.add(getCenterPanel());
	}

	private SBTClientPanel getCenterPanel() {
		SBTClientPanel theCenterPanel = new SBTClientPanel();
		// This inner panel holds the table view; the ShapedPanel wrapped around it is what gets
		// added to the result panel.
		theCenterPanel.setBackground(GF.UI.COLOR_CONTENT_END);
		theCenterPanel.setLayout(new BorderLayout());
		theCenterPanel.add(getListTable().getTableView(), BorderLayout.CENTER);
		ShapedPanel shapedPanel = new ShapedPanel(theCenterPanel,
				GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon,
				GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,
				GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}

	public MemberCardListTable getListTable() {
		// Delegates to the container, so this returns the same instance the container created
		// through createSearchResultTable.
		return dataContainer.getHistListTable();
	}
}
