/*
 * Builds the document print settings page as a lazily created shared panel. It has a centred
 * print-mode section holding two buttons, one for the general print settings window and one for
 * the store-order print settings window, with the inherited save-button panel below it. The whole
 * tree is wrapped in shaped, gradient-filled borders. The store-order button carries one shared
 * asynchronous mouse listener, which chooses the window to open by comparing the event source with
 * each button. Saving only shows a confirmation message.
 */
package com.cyvitia.taobao.ui.print;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.drp.clients.bo.SystemContainerPanel;
import com.cyvitia.drp.clients.utils.print.PrintSetingPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class TBSystemContainerPanel extends SystemContainerPanel {

	private static TBSystemContainerPanel theInstance;
	private static final long serialVersionUID = 20070309L;

	public static TBSystemContainerPanel getTheInstance() {
		if (theInstance == null) {
			theInstance = new TBSystemContainerPanel();
		}
		return theInstance;
	}

	protected TBSystemContainerPanel() {
		super();
	}

	/**
	 * The button is created once and given the shared listener once. The listener identifies it by
	 * comparing against this getter, so the getter must keep returning the same instance.
	 */
	protected SBTButton getRetailPrintSetBtn() {
		if (retailPrintSetBtn == null) {
			retailPrintSetBtn = new SBTButton("淘宝订单打印设置");
			retailPrintSetBtn.addMouseListener(getDefaultMouseListener());
		}
		return retailPrintSetBtn;
	}

	/**
	 * Created once and cached in the inherited field, so every button given it shares one listener
	 * instance.
	 */
	protected AsynMouseEventListener getDefaultMouseListener() {
		if (defaultMouseListener == null) {
			defaultMouseListener = new AsynMouseEventListener(){

				// Runs for each mouse event on a button carrying this listener. A source matching
				// neither button opens nothing, and the method returns false in every case.
				public boolean prepareAction(MouseEvent e) {
					PrintSetingPanel printSettingPanel = null;
					// Identity comparison against the getters, which return the cached buttons,
					// decides which window opens.
					if(e.getSource() == TBSystemContainerPanel.this.getPrintSetButton()){
						printSettingPanel = PrintSetingPanel.getTheInstance();
					}else if(e.getSource() == TBSystemContainerPanel.this.getRetailPrintSetBtn()){
						printSettingPanel = TBOrderPrintSettingPanel.getInstance();
					}
					if(printSettingPanel != null){
						printSettingPanel.setVisible(true);
					}
					return false;
				}};
		}
		return defaultMouseListener;
	}

	public String getActionName() {
		return "单据打印设置";
	}

	/**
	 * Builds a new panel tree on every call. A 600x400 edit panel with 20-pixel empty margins
	 * holds the print-mode section and the save buttons, and it is then wrapped in shaped panels.
	 */
	protected SBTClientPanel getMainPanel() {
		SBTClientPanel editPanel = new SBTClientPanel();
		editPanel.setPreferredSize(new Dimension(600, 400));
		editPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		SBTClientPanel retailSetTablePanel = new SBTClientPanel();
		retailSetTablePanel.setOpaque(false);
		SBTTitledBorder statSetTableBorder = makeTitleBorder("1.零售店：");
		retailSetTablePanel.setBorder(statSetTableBorder);
		retailSetTablePanel.setLayout(new GridLayout(1, 3));
		retailSetTablePanel.add(new SBTLabel());
		retailSetTablePanel.add(getStatSetTable());
		retailSetTablePanel.add(getAllowStatHeadQuarters());
		retailSetTablePanel.add(getCbRetailAttemper());
		retailSetTablePanel.add(new SBTLabel());

		SBTClientPanel orderSetTablePanel = new SBTClientPanel();
		orderSetTablePanel.setOpaque(false);
		SBTTitledBorder orderSetTableBorder = makeTitleBorder("2.代理：");
		orderSetTablePanel.setBorder(orderSetTableBorder);
		orderSetTablePanel.setLayout(new GridLayout(1, 3));
		orderSetTablePanel.add(new SBTLabel());
		orderSetTablePanel.add(getAttemperOnlyDirect());
		orderSetTablePanel.add(getCompanisOnlyChildren());
		orderSetTablePanel.add(new SBTLabel());

		SBTClientPanel printSetPanel = new SBTClientPanel();
		printSetPanel.setOpaque(false);
		// The print-mode section gets a centred, bold 14-point title in the client font colour.
		SBTTitledBorder printSetBorder = makeTitleBorder("单据打印模式选择：");
		printSetBorder.setTitleColor(GF.UI.SBT_CLIENT_FONT_COLOR);
		printSetBorder.setTitleFont(GF.UI.SBT_CLIENT_FONT_14_BOLD);
		printSetBorder.setTitleJustification(TitledBorder.CENTER);
		printSetPanel.setBorder(printSetBorder);

		/** ***************************颜色/尺寸显示********************************* */
		SBTClientPanel firstGrid = new SBTClientPanel();
		firstGrid.setOpaque(false);
		SBTTitledBorder firstBorder = makeTitleBorder("4.颜色/尺寸显示：");
		firstGrid.setBorder(firstBorder);
		GridBagLayout gb = new GridBagLayout();
		firstGrid.setLayout(gb);
		GridBagConstraints firstGrid_gbc = new GridBagConstraints();
		firstGrid_gbc.fill = GridBagConstraints.BOTH;
		firstGrid_gbc.weightx = 1;
		firstGrid_gbc.insets = new Insets(0, 30, 0, 30);
		firstGrid_gbc.gridwidth = 1;
		makeField(firstGrid, new SBTLabel(""), gb, firstGrid_gbc);
		makeField(firstGrid, getRbDisplayCode(), gb, firstGrid_gbc);
		makeField(firstGrid, getRbDisplayName(), gb, firstGrid_gbc);
		makeField(firstGrid, getRbBothCodeName(), gb, firstGrid_gbc);
		firstGrid_gbc.gridwidth = 0;
		makeField(firstGrid, new SBTLabel(""), gb, firstGrid_gbc);
		/** ***************************其它********************************* */
		SBTClientPanel otherGrid = new SBTClientPanel();
		otherGrid.setOpaque(false);
		SBTTitledBorder otherBorder = makeTitleBorder("5.其它：");
		otherGrid.setBorder(otherBorder);

		// 组成控件
		GridBagLayout gridbag = new GridBagLayout();
		printSetPanel.setLayout(gridbag);
		// Shared constraints: each cell fills its area, takes horizontal weight 1, and has
		// 40-pixel side insets and 2-pixel internal padding.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.ipadx = 2;
		c.ipady = 2;
		c.gridwidth = 1;
		c.weightx = 1;
		c.insets = new Insets(0, 40, 0, 40);

		// 打印设置按钮
		makeField(printSetPanel, new SBTLabel(""), gridbag, c);
		makeField(printSetPanel, getPrintSetButton(), gridbag, c);
		makeField(printSetPanel, getRetailPrintSetBtn(), gridbag, c);

		// REMAINDER ends the row so any later component starts a new one, and gridwidth and
		// weightx are then put back.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(printSetPanel, new SBTLabel(""), gridbag, c);
		c.gridwidth = 1;
		c.weightx = 0;

		GridBagLayout gbl = new GridBagLayout();
		// Main layout constraints fill both axes with weight 1 and add 2-pixel vertical gaps, so
		// the stacked rows share extra height equally.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets = new Insets(2, 0, 2, 0);
		// 主面板
		editPanel.setLayout(gbl);
		if (!SBTCtapi.isDeskTopSystem() && SBTCtapi.isSelfCompanyLogin()) { // 非桌面版且为本公司登录
			gbc.gridwidth = 1;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
		}
		// With gridwidth REMAINDER each component takes a whole row, so the print-mode section
		// sits above the save panel.
		gbc.gridwidth = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editPanel, printSetPanel, gbl, gbc);// 打印模式选择
		gbc.gridwidth = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridwidth = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editPanel, getSaveBtnPanel(), gbl, gbc);

		// The edit panel goes into the default content shaped panel, which sits in a plain holder.
		// An outer shaped panel with the system-settings corner and edge icons and a gradient
		// background wraps that holder and is returned.
		ShapedPanel mainPanel = SBTUIManager.getDefaultContentShapedPanel(editPanel);
		SBTClientPanel mainMotherPanel = new SBTClientPanel();
		mainMotherPanel.add(mainPanel);
		ShapedPanel shaped_mainPanel = new ShapedPanel(mainMotherPanel,
				GF.SYSSET_DOWN_IMAGE.upLeftIcon,
				GF.SYSSET_DOWN_IMAGE.upRightIcon,
				GF.SYSSET_DOWN_IMAGE.upCenterIcon,
				GF.SYSSET_DOWN_IMAGE.downLeftIcon,
				GF.SYSSET_DOWN_IMAGE.downRightIcon,
				GF.SYSSET_DOWN_IMAGE.downCenterIcon,
				GF.SYSSET_DOWN_IMAGE.centerLeftIcon,
				GF.SYSSET_DOWN_IMAGE.centerRightIcon);
		shaped_mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,
				GF.UI.COLOR_SYSSET_DOWN_END);
		// Marks the inner shaped panel opaque, so Swing treats it as painting its whole area
		// itself.
		mainPanel.setOpaque(true);
		return shaped_mainPanel;
	}
	
	/**
	 * Only shows a success message warning that some settings need a restart, and nothing is
	 * stored here.
	 */
	public void saveConfig() {
		FunctionWindow.displayInfoMesg("保存设置成功!有些设置需重启软件才能生效");
	}

}
