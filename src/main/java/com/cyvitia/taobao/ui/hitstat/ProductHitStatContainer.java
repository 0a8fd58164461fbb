/*
 * Drives the product traffic statistics screen: a vertical split with a query condition panel on
 * top and a result panel below, both created lazily and kept by one shared instance. A search
 * turns the condition panel into a query document, posts it to the server and hands the returned
 * rows to the result panel. Chart and export then read the result panel's table. Toolbar buttons
 * and the F1, F5 and F6 shortcuts all lead to the same search, chart and export methods.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.AlertPromptPopup;
import com.cyvitia.common.component.ChartWindow;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

import org.jdom.Document;

//===========================================
// 宝贝流量统计
//===========================================
public class ProductHitStatContainer extends SBTSplitPane implements
		ToolBarContainer, ListInfoable, LeftNavigatable {

	/**
	 * Created on the first getTheInstance call and returned on every later call, so all callers
	 * share the same panels and chart window.
	 */
	private static ProductHitStatContainer theInstance;

	private static final long serialVersionUID = 20081024L;

	// 图表
	private ChartWindow chartWin;

	// 工具条
	private ImageToolBarPanel theBarPanel;

	private HitStatConditionalPanel conditionalPanel;
	private HitStatResultPanel resultPanel;

	public static ProductHitStatContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new ProductHitStatContainer();
		}
		return theInstance;
	}

	private ProductHitStatContainer() {
	}

	/**
	 * 获得桌面面板
	 * 
	 * @return JDesktopPane
	 */
	@Override
	public final JDesktopPane getDesktopPane() {
		JDesktopPane rtn;
		rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}

	public void showProductChart() {
		// resultPanel exists only after layoutComponent or getStatResultPanel has run; before
		// that, a chart request does nothing.
		if (resultPanel == null) {
			return;
		}

		// The window is built once and reused, and each call reloads it from the current table, so
		// it shows the latest search.
		if (chartWin == null) {
			chartWin = new ChartWindow();
		}

		chartWin.setTableObject(resultPanel.getStatTable());
		chartWin.setQtyColumnName("访问量");
		chartWin.setTitle("按" + resultPanel.getStatColumnName() + "图表分析");
		chartWin.showChart();
	}

	public void exportReport() {
		// Nothing is exported unless the user answers yes. The titles are set just before export,
		// so they reflect the conditions at that moment.
		if (JOptionPane.showConfirmDialog(this, "确定要导出吗?", "提示",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			HitStatTable theViewTable = resultPanel.getStatTable();
			theViewTable.setExcelTopTitle("宝贝流量统计");
			theViewTable.setExcelSmallTitle(getStatContainerVecForExcel());
			theViewTable.exportDataToExcel();
		}
	}

	// 设置导出的excel头
	public Vector<String> getStatContainerVecForExcel() {
		// Adds one line for each filled condition, in the order title, begin date, end date, each
		// prefixed with "——". For example, with only a begin date set the result is the single
		// line "——开始时间:" plus the formatted date. With no conditions the vector is empty.
		Vector<String> statVec = new Vector<String>();
		String prefix = "——";
		if (!GF.isBlank(conditionalPanel.txtProductName.getText())) {
			statVec.add(prefix + "宝贝标题:"
					+ conditionalPanel.txtProductName.getText());
		}
		if (conditionalPanel.beginDate.getDate() != null) {
			statVec.add(prefix + "开始时间:"
					+ GF.FormatDate(conditionalPanel.beginDate.getDate()));
		}
		if (conditionalPanel.endDate.getDate() != null) {
			statVec.add(prefix + "结束时间:"
					+ GF.FormatDate(conditionalPanel.endDate.getDate()));
		}
		return statVec;
	}

	// 保存报表
	public void saveAsReport() {
	}

	// 查询
	public void search() {
		// The condition panel is fetched through its lazy getter, so the query works even if
		// layout has not created it yet.
		Document dom = getStatConditionalPanel().getStatListQueryDom();
		CSTObject cstObj = SbtHttpComm.getPostResult("18056&mode=productHitStat", dom);

		@SuppressWarnings("unchecked")
		Vector<Object> rtnVec = (Vector<Object>) cstObj.getReturnObject();

		// 呈现结果
		resultPanel.setDTStatResults(rtnVec);
		// The rows are stored first and the change is fired after, so anything reacting to the
		// notice reads the new data.
		resultPanel.fireConditionChange();
		
		// An empty result opens a help popup explaining why data may be missing; the toolbar's
		// prompt button shows the same text.
		if (rtnVec.isEmpty()) {
			StringBuilder prompts = new StringBuilder();
			prompts.append("<html><h3>为什么我的宝贝没有统计数据或只有部分显示？</h3>");
			prompts.append("1、您的宝贝尚未进行统计设置，或设置失败。(<a href='SBT?guide=统计设置'>请点击这里进入统计设置，</a>)<br>"+ "&nbsp&nbsp&nbsp&nbsp&nbsp"+ "设置成功后流量统计自动生效<br>");
			prompts.append("2、每次统计只显示两个小时前的结果。<br><br></html>");
			AlertPromptPopup.popup(null, prompts.toString(), 105800L, "", true);
		}
	}

	protected final HitStatConditionalPanel getStatConditionalPanel() {
		if (conditionalPanel == null) {
			conditionalPanel = getNewStatCondionPanel();
		}
		return conditionalPanel;
	}

	private HitStatConditionalPanel getNewStatCondionPanel() {
		return new HitStatConditionalPanel();
	}

	protected final HitStatResultPanel getStatResultPanel() {
		if (resultPanel == null) {
			resultPanel = getNewStatResultPanel();
		}
		return resultPanel;
	}

	private HitStatResultPanel getNewStatResultPanel() {
		return new HitStatResultPanel(this);
	}

	@Override
	protected void initComponents() {
		layoutComponent();
	}

	/**
	 * Both panels are created here through their getters if they are missing. The divider sits 180
	 * pixels from the top, which gives the condition panel that height.
	 */
	protected void layoutComponent() {
		setOrientation(JSplitPane.VERTICAL_SPLIT);
		setDividerLocation(180);
		setTopComponent(makeShapedPanel(getStatConditionalPanel()));
		setBottomComponent(getStatResultPanel());
	}

	/**
	 * Frames the panel with eight edge and corner images and fills it with a gradient between the
	 * two content colours.
	 */
	private SBTClientPanel makeShapedPanel(SBTClientPanel thePanel) {
		ShapedPanel shapedPanel = new ShapedPanel(thePanel,
				GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
				GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
		// The keys match the toolbar: F5 opens the chart, F6 exports and F1 searches. Any other
		// key is ignored.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_F5:
			showProductChart();
			break;
		case KeyEvent.VK_F6:
			exportReport();
			break;
		case KeyEvent.VK_F1:
			search();
			break;
		default:
			break;
		}
	}

	@Override
	public String getActionName() {
		return "宝贝流量";
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		if (theBarPanel == null) {
			theBarPanel = createNewToolBarPanel();
		}
		return theBarPanel;
	}

	@Override
	public void setToolBarProperty() {
	}

	protected ImageToolBarPanel createNewToolBarPanel() {
		ProductHitStatToolBarPanel productHitStatToolBarPanel = new ProductHitStatToolBarPanel(
				this);
		productHitStatToolBarPanel.setDefaultImageBackground();
		return productHitStatToolBarPanel;
	}

	/**
	 * This initializer runs during construction, before the constructor body, and passes this to
	 * the left panel. getLeftNavigationer returns that same panel.
	 */
	private HitStatLeftPanel leftPanel = new HitStatLeftPanel(this);

	@Override
	public HashMap<String, Component> getListInfoPanels() {
		// A new empty map is returned on each call, so this screen adds no list info panels.
		HashMap<String, Component> map = new HashMap<String, Component>();
		return map;
	}

	@Override
	public int getListInfoPanelWidth() {
		return 200;
	}

	@Override
	public LeftNavigationPanel getLeftNavigationer() {
		return leftPanel;
	}

	@Override
	public void showContainer() {
	}

	@Override
	public void doSplitAction(int action) {
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public boolean hasTargetZoomBoxPanel() {
		return true;
	}

}
