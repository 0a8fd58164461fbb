/*
 * Builds the toolbar for the product traffic statistics screen and passes each button press to the
 * owning container: chart analysis, export, a help prompt and search. The constructor stores the
 * container and then calls init, which creates the chart and prompt buttons. makeButtonList
 * configures those same buttons and adds them next to the inherited export and search buttons, so
 * init must have run before the list is built.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.AlertPromptPopup;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class ProductHitStatToolBarPanel extends ImageToolBarPanel {
	public static final String PROMPT = "提示";
	public static final String NORESULT = "部分无数据";

	/** 提示 */
	private CustomImageButton promptButton;
	/** 图表分析 */
	private CustomImageButton chartAnalyseBtn;

	// 容器
	private ProductHitStatContainer hitStatContainer;

	private static final long serialVersionUID = 20080603L;

	/**
	 * 构造函数
	 * 
	 * @param hitStatContainer
	 *            ProductHitStatContainer
	 */
	public ProductHitStatToolBarPanel(
			ProductHitStatContainer hitStatContainer) {
		// The container must be set before any listener fires, since every listener calls into it.
		this.hitStatContainer = hitStatContainer;
		init();
	}

	/**
	 * 建立按钮表
	 * 
	 * @return ArrayList
	 */
	@Override
	protected ArrayList<Object> makeButtonList() {

		ArrayList<Object> rtn = new ArrayList<Object>();

		// Buttons are added in display order: chart, export, prompt, search. The chart and prompt
		// buttons must already exist from init, or these calls throw NullPointerException.
		setImageButtonProperties(chartAnalyseBtn,"/com/cyvitia/common/images/allordershow.gif");
		chartAnalyseBtn.addActionListener(getChartAnalyseActionListener());
		rtn.add(chartAnalyseBtn);
		
		rtn.add(getBtnExport());

		setImageButtonProperties(promptButton, 
				"/com/cyvitia/common/images/newFace/save.png");
		promptButton.addActionListener(getPromptActionListener());
		// The tooltip reuses the NORESULT caption the button was created with.
		promptButton.setToolTipText(NORESULT);
		rtn.add(promptButton);

		rtn.add(getBtnSearch());

		return rtn;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Fixes the toolbar height at 55 pixels while keeping the current width, and draws a
		// one-pixel grey line along the bottom edge.
		setPreferredSize(new Dimension(getWidth(), 55));
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(
				0x99, 0x99, 0x99)));

		//图表分析
		ImageIcon chartAnalyseBtnIcon = new ImageIcon(this.getClass().getResource("/com/cyvitia/common/images/allordershow.gif"));
		
		// F5 matches the chart key handled in the container's executeShortcutCommand. The prompt
		// button's F7 has no case there.
		chartAnalyseBtn = new CustomImageButton("图表分析", KeyEvent.VK_F5);
		chartAnalyseBtn.setIcon(chartAnalyseBtnIcon);

		// 提示
		promptButton = new CustomImageButton(NORESULT, KeyEvent.VK_F7);
	}

	@Override
	public int getShortCutKeySearch() {
		// F1 here and F6 below match the container's search and export shortcuts.
		return KeyEvent.VK_F1;
	}

	@Override
	protected int getShortCutKeyExport() {
		return KeyEvent.VK_F6;
	}

	@Override
	public void removeAllActionListener(ActionListener listener) {
	}

	@Override
	public void addAllActionListener(ActionListener listener) {
	}

	@Override
	public void setDefaultProperties() {
	}

	protected AsynActionListener getPromptActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// This is the same help text that search shows when no rows come back.
				StringBuilder prompts = new StringBuilder();
				prompts.append("<html><h3>为什么我的宝贝没有统计数据或只有部分显示？</h3>");
				prompts.append("1、您的宝贝尚未进行统计设置，或设置失败。(<a href='SBT?guide=统计设置'>请点击这里进入统计设置，</a>)<br>"
								+ "&nbsp&nbsp&nbsp&nbsp&nbsp"
								+ "设置成功后流量统计自动生效<br>");
				prompts.append("2、每次统计只显示两个小时前的结果。<br><br></html>");
				AlertPromptPopup.popup(null, prompts.toString(),
						105800L, "", true);
				return false;
			}
		};
	}

	protected AsynActionListener getChartAnalyseActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// Each listener does its work inside prepareAction and then returns false.
				hitStatContainer.showProductChart();
				return false;
			}
		};
	}

	@Override
	protected AsynActionListener getSearchActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				hitStatContainer.search();
				return false;
			}
		};
	}

	@Override
	protected AsynActionListener getExportActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// The export confirmation dialog is shown by the container, not here.
				hitStatContainer.exportReport();
				return false;
			}
		};
	}

	@Override
	protected AsynActionListener getSaveActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				hitStatContainer.saveAsReport();
				return false;
			}
		};
	}
}
