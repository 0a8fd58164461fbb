/*
 * Frame that asks the server to generate product barcodes from a stored pattern and then refreshes
 * the products in the parent's result list. The caller must run initComponents before showing it,
 * because the constructor only stores the parent. The pattern field is loaded from the server the
 * first time it is requested and is read-only; the pattern dialog is the only place it is changed.
 * A single shared listener handles the buttons. The generate button makes buildBarcode post the
 * filter conditions, and after a success every product in the parent's table is re-synced from the
 * server and saved to file.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.sbttable.AbstractTableData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 自动生成条形码窗口
 * <p>
 * 
 * 
 */
public class BuildBarcodeWindow extends SBTFrame {

	/**
	 * Read-only copy of the server's pattern, kept in sync by setPatternString after the pattern
	 * dialog saves.
	 */
	private TextInputLine patternsTxt;

	private TextInputLine productNoTxt;

	private SBTButton editBtn;

	private SBTButton confirmBtn;

	private SBTButton cancelBtn;

	private SBTComboBox prdTypeCombox;

	private SBTRadioButton buildAllBox;

	private SBTRadioButton buildEmptyBox;

	private AsynActionListener defaultActionListener;

	/**
	 * Created on the first Edit click and reused after that.
	 */
	private BuildBarcodePatternWindow patternWindow;

	/**
	 * Supplies the search result table whose products are refreshed after a successful generation.
	 */
	private ProductListContainer parentContainer;

	/**
	 * Reply text that both buildBarcode and the background step compare against to decide success.
	 */
	private static final String buildBarcodeSuccess = "生成成功";

	public BuildBarcodeWindow(ProductListContainer productListContainer) {
		super("自动生成条形码");
		parentContainer = productListContainer;
	}

	private static final long serialVersionUID = 20081103L;

	/**
	 * Builds every control and lays them out, and it has to run before the window is shown.
	 * Placement uses a height of 120 rather than 300; on a 1920x1080 screen that gives x =
	 * (1920-500)/2 = 710 and y = (1080-120)/2 = 480. The "无条形码产品" range is selected by default.
	 */
	public void initComponents() {
		// 窗口大小
		this.setSize(500, 300);

		// 位于屏幕中央
		this.setLocation((int) ((Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 500.0) / 2),
				(int) ((Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 120.0) / 2));

		// 初始化按钮
		this.getEditBtn();
		this.getConfirmBtn();
		this.getCancelBtn();

		// 设置产品类别列表
		prdTypeCombox = SelectConfig.getProductCategoryCombox();
		prdTypeCombox.setSelectAll("");

		// 设置生成范围
		buildAllBox = new SBTRadioButton("全部产品");
		buildEmptyBox = new SBTRadioButton("无条形码产品");

		// 设置buttonGroup
		ButtonGroup bg = new ButtonGroup();
		bg.add(buildAllBox);
		bg.add(buildEmptyBox);
		// 设置默认选中buildEmptyBox
		buildEmptyBox.setSelected(true);

		// 布局
		this.layoutPanels();

	}

	protected TextInputLine getProductNoTxt() {
		if (productNoTxt == null)
			productNoTxt = new TextInputLine();
		return productNoTxt;
	}

	/**
	 * The first call contacts the server, and every later call reuses the field, so the pattern is
	 * fetched at most once per window.
	 */
	protected TextInputLine getPatternstxt() {
		if (patternsTxt == null) {
			patternsTxt = new TextInputLine();
			patternsTxt.setEditable(false);
			patternsTxt.setText(getPatternStringFromServer());

		}

		return patternsTxt;
	}

	private SBTButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBTButton("取消");
			cancelBtn.addActionListener(this.getDefaultActionListener());
		}
		return cancelBtn;
	}

	private SBTButton getConfirmBtn() {
		if (confirmBtn == null) {
			confirmBtn = new SBTButton("生成");
			confirmBtn.addActionListener(this.getDefaultActionListener());
		}
		return confirmBtn;
	}

	private SBTButton getEditBtn() {
		if (editBtn == null) {
			editBtn = new SBTButton("编辑");
			editBtn.addActionListener(this.getDefaultActionListener());
		}
		return editBtn;
	}

	// 从服务端得到规则，初始化生成规则
	private String getPatternStringFromServer() {
		// The reply object is cast directly to the pattern string.
		CSTObject rtn = SbtHttpComm.getQueryResult("18057&mode=getPattern");
		String patternString = (String) rtn.getReturnObject();
		return patternString;

	}

	/**
	 * Called by the pattern dialog after the server confirms a save.
	 */
	public void setPatternString(String patternString) {
		getPatternstxt().setText(patternString);
	}

	public String getPatternString() {
		return getPatternstxt().getText();
	}

	private void layoutPanels() {

		SBTSimplePanel secondGrid = new SBTSimplePanel();
		// 加上标题边框
		SBTTitledBorder secondBorder = new SBTTitledBorder("生 成 条 件");
		secondGrid.setBorder(secondBorder);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 10, 0);
		secondGrid.setLayout(gridbag);

		c.gridwidth = 1;
		c.gridheight = 1;

		makeField(secondGrid, new SBTPrompt("生成规则："), gridbag, c);
		c.gridwidth = 12;

		makeField(secondGrid, this.getPatternstxt(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, getEditBtn(), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, new SBTLabel("    "), gridbag, c);

		c.gridwidth = 1;
		makeField(secondGrid, new SBTPrompt("产品货号："), gridbag, c);
		makeField(secondGrid, this.getProductNoTxt(), gridbag, c);

		makeField(secondGrid, new SBTPrompt("产品类别："), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, prdTypeCombox, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, new SBTLabel("    "), gridbag, c);

		c.gridwidth = 1;
		makeField(secondGrid, new SBTPrompt("生成范围："), gridbag, c);
		makeField(secondGrid, buildEmptyBox, gridbag, c);
		makeField(secondGrid, buildAllBox, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, new SBTLabel("    "), gridbag, c);

		// Red warning reminding the user that the all-products range replaces existing barcodes.
		c.gridwidth = GridBagConstraints.REMAINDER;
		SBTLabel promptLabel = new SBTLabel();
		promptLabel.setForeground(Color.red);
		promptLabel.setText("注意: 如果选择全部产品，则这些产品之前的条形码将被替换。");
		makeField(secondGrid, promptLabel, gridbag, c);

		SBTClientPanel bottomPanel = new SBTClientPanel();
		gridbag = new GridBagLayout();
		bottomPanel.setLayout(gridbag);

		c.gridwidth = 1;
		makeField(bottomPanel, getConfirmBtn(), gridbag, c);
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);
		makeField(bottomPanel, getCancelBtn(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);

		// The content pane is cleared first, so a repeated initComponents does not stack duplicate
		// panels.
		Container con = getContentPane();
		con.removeAll();
		con.setLayout(new BorderLayout());
		con.add(secondGrid, BorderLayout.CENTER);
		con.add(bottomPanel, BorderLayout.SOUTH);

		add(SBTUIManager.getDefaultContentShapedPanel(secondGrid));
	}

	/**
	 * 生成条形码,返回服务端信息
	 * 
	 * @return 服务端返回的信息
	 */
	private String buildBarcode() {

		Element root = new Element("root");
		Document dom = new Document(root);

		// A blank product number or category is left out of the request rather than sent empty.
		String tproduct_no = getProductNoTxt().getText().trim();
		if (!GF.isBlank(tproduct_no))
			root.addAttribute("tproduct_no", tproduct_no);

		String ttyp_id = CSF.encodeToStr(prdTypeCombox.getSelectedItemKey());
		if (!GF.isBlank(ttyp_id))
			root.addAttribute("ttyp_id", ttyp_id);

		// Sends "empty" when the no-barcode option is selected and "all" otherwise.
		String selection;
		if (buildEmptyBox.isSelected())
			selection = "empty";
		else
			selection = "all";

		root.addAttribute("buildType", selection);

		CSTObject obj = SbtHttpComm.getPostResult("18057&mode=buildBarcodes", dom);

		// The window hides only on success; the server's message is shown in both cases.
		if (buildBarcodeSuccess.equals(obj.getMessage())) {
			FunctionWindow.displayWarningMesg(obj.getMessage(), this);
			this.setVisible(false);
		} else {
			FunctionWindow.displayWarningMesg(obj.getMessage(), this);
		}
		// The message is returned so the background step can decide whether to refresh local
		// products.
		return obj.getMessage();

	}

	/**
	 * 布局函数，在做内容布局的时候的效果<br>
	 * 
	 * @param theContainer_
	 * @param theField_
	 * @param gridbag_
	 * @param c_
	 */
	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * Builds the listener once and shares it among all three buttons; me lets the pattern dialog
	 * receive this frame as its owner.
	 */
	protected AsynActionListener getDefaultActionListener() {
		BuildBarcodeWindow me = this;
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				// Set only after a successful generation and kept after that, so doneBackgroundJob
				// can refresh the same table.
				private HistListTable<ProductBean> listTable;

				// Edit and cancel are handled here and return false. Only the generate button
				// returns true.
				public boolean prepareAction(ActionEvent e) {
					if (e.getSource() == getEditBtn()) {
						if (patternWindow == null)
							patternWindow = new BuildBarcodePatternWindow(me);
						patternWindow.setVisible(true);
					} else if (e.getSource() == getCancelBtn()) {
						// 隐藏当前窗口
						BuildBarcodeWindow.this.setVisible(false);
					} else if (e.getSource() == getConfirmBtn()) {
						return true;
					}

					return false;
				}

				public void doActionInBackground(ActionEvent e) {
					// Every row of the parent's current result table is re-synced from the server
					// and saved to file, whatever the product filter was, because the key column
					// holds each row's ProductKey and through it the ProductBean.
					if (e.getSource() == getConfirmBtn()) {
						// 生成条形码
						String buildBarcodeMesg = buildBarcode();
						// 如果成功生成，则同步更新本地
						if (buildBarcodeSuccess.equals(buildBarcodeMesg)) {
							// 找到已经查询到的搜索结果
							listTable = parentContainer.getSearchResultTable();
							// 得到key列的索引，即productbean的key
							int keyColumnIndex = listTable.getKeyColumnIndex();
							AbstractTableData abstractTableData = listTable.getAbstractTableData();
							for (int i = 0; i < abstractTableData.size(); i++) {
								SBTVector<Serializable> rowData = abstractTableData.get(i);
								@SuppressWarnings("unchecked")
								ProductKey<ProductBean> productKey = (ProductKey<ProductBean>) rowData.getRealValue(keyColumnIndex);
								ProductBean productBean = productKey.getDyData();
								// 从服务端对productBean进行更新
								productBean.synchronizeFromServer();
								// 对本地文件进行更新
								productBean.saveToFile();
							}

						}
					}
				}

				// The table structure is rebuilt only for the generate button and only once a
				// table has been captured.
				public void doneBackgroundJob(ActionEvent e) {
					// 生成失败时没有可刷新的列表
					if (e.getSource() == getConfirmBtn() && listTable != null) {
						// 更新product列表
						listTable.fireTableStructureChanged();
					}
				}
			};
		}
		return defaultActionListener;
	}

}
