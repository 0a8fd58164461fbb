/*
 * A Swing dialog for bulk edits on the products selected in a ProductResultFrame. It has three
 * tabs: title and price changes, product-number generation and barcode generation. Every button
 * sends an action command to a listener from getDefaultAsynActionListener, whose prepareAction
 * handles most commands at once. Product-number generation goes on to doActionInBackground and
 * then doneBackgroundJob, which refreshes the parent's table. Selected products come from the
 * inherited getSelectedMap, with each value cast to TBProduct. Edits are either handed to
 * parentFrame.saveProducts or queued on the UpdateTBProductCommonQueue instances with the
 * product's changed flag set.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.UpdateTBProductCommonQueue;
import com.cyvitia.constants.TBSkuCodeString;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JTabbedPane;

/**
 * @description:淘宝管理工具
 */
public class ProductBatchUpdateFrame extends BatchUpdateDialog {

	private static final long serialVersionUID = 20080709L;

	/**
	 * Owning result frame; renameBatch passes changed products to it and doneBackgroundJob
	 * refreshes its history table after number generation.
	 */
	private ProductResultFrame parentFrame;

	/**
	 * Caches one dialog per result frame so getTheInstance hands back the same dialog, and the
	 * same field contents, on every call for that frame.
	 */
	private static final HashMap<ProductResultFrame, ProductBatchUpdateFrame> lookupMap = new HashMap<ProductResultFrame, ProductBatchUpdateFrame>();

	/**
	 * Rename inputs, read by getParams: text added before and after the title, and the text to
	 * find and its replacement.
	 */
	private TextInputLine txtPrefix, txtPostfix, txtOldStr, txtNewStr;

	/**
	 * Price inputs: a percentage that scales each SKU price and an amount added after scaling.
	 */
	private AmountInputLine txtPercent, txtAddPrice;

	/**
	 * Labels built in getRenamePanel from the input fields' names; the three price labels are
	 * placed later by getRePricePanel.
	 */
	private SBTLabel labRename, labMiddleRename, labReplace, labMiddleReplace,
			labPrePrice, labMiddlePrice, labPostPrice;
	
	/**
	 * Product-number generator choices and the barcode checkbox, each built once by its lazy
	 * getter.
	 */
	private SBTRadioButtonGroupPanel radioGroupPanel,checkBoxGroupPanel;

	/**
	 * Tab contents, built once and cached; the tab-selection methods depend on getting the same
	 * instances that were added to the tab pane.
	 */
	private SBTSimplePanel prdNoPanel,barCodePanel,reNamePanel;

	private JTabbedPane tabPane;
	
	/**
	 * These strings serve both as button text and as action commands matched in prepareAction, so
	 * changing one changes both the label and the dispatch.
	 */
	public static final String ACTION_CONFIRM = "修改宝贝";
	public static final String ONTO_SHALF = "上架";
	public static final String OFF_SHALF = "下架";
	public static final String RECOMMAND = "橱窗推荐";
	public static final String DISRECOMMAND = "推荐取消";

	/**
	 * Names of the generator radio buttons; the auto option is registered under AUTO_MAKE with the
	 * value "num_iid".
	 */
	public static final String TB_PRD_NO = "淘宝货号";
	public static final String TB_SALE_CODE = "商家编码";
	public static final String BAR_CODE = "条形码";// barcode
	
	public static final String IF_AUTO_MAKE_BAR_CODE ="是否自动生成条形码";
	public static final String AUTO_MAKE_BAR_CODE_YES ="自动生成条形码";
	public static final String AUTO_MAKE = "自动生成";
	
	/**
	 * Returns the cached dialog for parentFrame or creates one; status_ takes effect only on
	 * creation, and later calls with a different value still return the first dialog.
	 */
	public static ProductBatchUpdateFrame getTheInstance(
			ProductResultFrame parentFrame, boolean status_) {
		ProductBatchUpdateFrame rtn = lookupMap.get(parentFrame);
		if (rtn == null) {
			rtn = new ProductBatchUpdateFrame(parentFrame, status_);
			lookupMap.put(parentFrame, rtn);
		}
		return rtn;
	}

	/**
	 * Builds the dialog directly without caching it in lookupMap; getTheInstance is the path that
	 * reuses dialogs.
	 */
	public ProductBatchUpdateFrame(ProductResultFrame parentFrame, boolean status_) {
		super(status_);
		this.parentFrame = parentFrame;
		init();
	}

	private void init() {
		this.setPreferredSize(new Dimension(550, 330));
	}

	/**
	 * Built lazily so that repeated calls return the same tab pane and the tab panels are added
	 * only once.
	 */
	@Override
	protected JTabbedPane getTabbedPane() {
		if (tabPane == null) {
			tabPane = new JTabbedPane();
			tabPane.add("批量修改", getBatchRenamePanel());
			tabPane.add("设置货号", getUserNoDefinedPanel());
			tabPane.add("生成条形码", getBarCodePanel());
		}
		return tabPane;
	}
	
	/**
	 * Selecting by component works because getUserNoDefinedPanel returns the cached panel already
	 * added as a tab.
	 */
	public void setUserNoTabSelected(){
		JTabbedPane tabPane = getTabbedPane();
		tabPane.setSelectedComponent(getUserNoDefinedPanel());
	}
	
	public void setRenameTabSelected(){
		JTabbedPane tabPane = getTabbedPane();
		tabPane.setSelectedComponent(getBatchRenamePanel());
	}
	
	/**
	 * Builds a fresh panel on every call; its two buttons send ONTO_SHALF and OFF_SHALF, which
	 * prepareAction turns into setShelfStatusBatch("onsale") and setShelfStatusBatch("instock").
	 */
	protected SBTClientPanel getAutoShalfPanel() {
		SBTClientPanel thePanel = new SBTClientPanel();
		SBTImageButton btnOnto = new SBTImageButton(ONTO_SHALF);
		btnOnto.setName(ONTO_SHALF);
		btnOnto.addActionListener(getDefaultAsynActionListener());
		btnOnto.setActionCommand(ONTO_SHALF);

		SBTImageButton btnOff = new SBTImageButton(OFF_SHALF);
		btnOff.setName(OFF_SHALF);
		btnOff.addActionListener(getDefaultAsynActionListener());
		btnOff.setActionCommand(OFF_SHALF);

		thePanel.add(btnOnto);
		thePanel.add(btnOff);

		SBTClientPanel shapedPanel = SBTUIManager
				.getDefaultContentShapedPanel(thePanel);

		return shapedPanel;
	}
	
	/**
	 * Builds a fresh panel on every call; its buttons send RECOMMAND and DISRECOMMAND, which
	 * prepareAction turns into setRecommandBatch(true) and setRecommandBatch(false).
	 */
	protected SBTSimplePanel getAutoRecommendPanel() {
		SBTSimplePanel thePanel = new SBTSimplePanel();
		SBTImageButton btnOnto = new SBTImageButton(RECOMMAND);
		btnOnto.setName(RECOMMAND);
		btnOnto.addActionListener(getDefaultAsynActionListener());
		btnOnto.setActionCommand(RECOMMAND);

		SBTImageButton btnOff = new SBTImageButton(DISRECOMMAND);
		btnOff.setName(DISRECOMMAND);
		btnOff.addActionListener(getDefaultAsynActionListener());
		btnOff.setActionCommand(DISRECOMMAND);

		thePanel.add(btnOnto);
		thePanel.add(btnOff);

		SBTSimplePanel shapedPanel = SBTUIManager
				.getDefaultContentShapedPanel(thePanel);

		return shapedPanel;
	}
	/**
	 * The OK command on this tab is the only one that prepareAction sends to the background path;
	 * the cancel command only hides the dialog.
	 */
	protected SBTSimplePanel getMakeNoButtonPanel() {
		SBTSimplePanel thePanel = new SBTSimplePanel();
		thePanel.setOpaque(false);
		SBTImageButton btnOnto = new SBTImageButton("确定");
		btnOnto.addActionListener(getDefaultAsynActionListener());
		btnOnto.setActionCommand("修改宝贝自动生成");

		SBTImageButton btnOff = new SBTImageButton("取消");
		btnOff.addActionListener(getDefaultAsynActionListener());
		btnOff.setActionCommand("取消操作");

		thePanel.add(btnOnto);
		thePanel.add(btnOff);
		return thePanel;
	}
	/**
	 * The OK command here runs antoSetBarCode and then hides the dialog.
	 */
	protected SBTSimplePanel getMakeYESButtonPanel() {
		SBTSimplePanel thePanel = new SBTSimplePanel();
		thePanel.setOpaque(false);
		SBTImageButton btnOnto = new SBTImageButton("确定");
		btnOnto.addActionListener(getDefaultAsynActionListener());
		btnOnto.setActionCommand("是否自动生成条形码");

		SBTImageButton btnOff = new SBTImageButton("取消");
		btnOff.addActionListener(getDefaultAsynActionListener());
		btnOff.setActionCommand("取消操作");

		thePanel.add(btnOnto);
		thePanel.add(btnOff);
		return thePanel;
	}
	/**
	 * getRenamePanel must run before getRePricePanel, because it creates the price fields and
	 * labels that getRePricePanel places.
	 */
	private SBTSimplePanel getBatchRenamePanel() {
		if (reNamePanel == null) {
			SBTSimplePanel contentPanel = new SBTSimplePanel();
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(getRenamePanel(), BorderLayout.NORTH);
			contentPanel.add(getRePricePanel(), BorderLayout.CENTER);
			contentPanel.add(getButtonPanel(), BorderLayout.SOUTH);
			reNamePanel = SBTUIManager.getDefaultContentShapedPanel(contentPanel);
		}
		return reNamePanel;
	}
	private SBTSimplePanel getUserNoDefinedPanel() {
		if (prdNoPanel == null) {
			SBTSimplePanel contentPanel = new SBTSimplePanel();
			contentPanel.setLayout(new BorderLayout());
			SBTSimplePanel simPanel = new SBTSimplePanel();
			simPanel.add(new SBTLabel("请选择一种生成宝贝货号的类型(或者直接在表格中手工录入): "));
			contentPanel.add(simPanel, BorderLayout.NORTH);
			contentPanel.add(getTypeOptRadiosPanel(), BorderLayout.CENTER);
			contentPanel.add(getMakeNoButtonPanel(), BorderLayout.SOUTH);		
			prdNoPanel = SBTUIManager.getDefaultContentShapedPanel(contentPanel);
		}
		return prdNoPanel;
	}
	private SBTSimplePanel getBarCodePanel() {
		if (barCodePanel == null) {
			SBTSimplePanel contentPanel = new SBTSimplePanel();
			contentPanel.setLayout(new BorderLayout());
			SBTSimplePanel simPanel = new SBTSimplePanel();
			simPanel.add(new SBTLabel("是否用销售属性的商家编码自动生成条形码(如果是，请勾选选择框): "));
			contentPanel.add(simPanel, BorderLayout.NORTH);
			contentPanel.add(getCheckBoxGroupPanel(), BorderLayout.CENTER);
			contentPanel.add(getMakeYESButtonPanel(), BorderLayout.SOUTH);
			barCodePanel = SBTUIManager.getDefaultContentShapedPanel(contentPanel);
		}
		return barCodePanel;
	}
	/**
	 * radioGroupPanel is assigned before setAutoDefault runs, so the nested getTypeOptRadiosPanel
	 * call inside setAutoDefault returns this panel instead of building another.
	 */
	private SBTRadioButtonGroupPanel getTypeOptRadiosPanel() {
		if (radioGroupPanel == null) {
			radioGroupPanel = new SBTRadioButtonGroupPanel();
			radioGroupPanel.setOpaque(false);
			SBTRadioButton<Serializable> autoMakeButton = radioGroupPanel.addRadioButton(AUTO_MAKE, "num_iid");
			autoMakeButton.setText("自动生成(推荐)");
			radioGroupPanel.addRadioButton(TB_PRD_NO, TB_PRD_NO);
			radioGroupPanel.addRadioButton(TB_SALE_CODE, TB_SALE_CODE);
			// TB_PRD_NO is only the first selection; setAutoDefault below then selects the stored
			// generator choice.
			radioGroupPanel.setButtonSelectedByName(TB_PRD_NO);
			radioGroupPanel.trimToSize();
			radioGroupPanel.doDefaultLayout();
			setAutoDefault();
		}
		return radioGroupPanel;
	}
	private SBTRadioButtonGroupPanel getCheckBoxGroupPanel() {
		if (checkBoxGroupPanel == null) {
			checkBoxGroupPanel = new SBTRadioButtonGroupPanel();
			checkBoxGroupPanel.setOpaque(false);
			checkBoxGroupPanel.addSBTCheckBox(AUTO_MAKE_BAR_CODE_YES, AUTO_MAKE_BAR_CODE_YES);
		}
		return checkBoxGroupPanel;
	}
	/**
	 * Adds a checkbox with the given text and name straight onto this dialog.
	 */
	public void addSBTCheckBox(String text,String name){
		SBTCheckBox checkbox = new SBTCheckBox();
		checkbox.setText(text);
		checkbox.setName(name);
		this.add(checkbox);
	}
	/**
	 * Selects the radio button that matches the stored generator setting; the stored value
	 * "num_iid" maps to AUTO_MAKE, the name under which the auto option was registered.
	 */
	public void setAutoDefault(){
		String userDefinedName_ = SBTTBapi.getTBProductNoGenerator();
		if ("num_iid".equals(userDefinedName_)){
			userDefinedName_ = AUTO_MAKE;
		}
		SBTRadioButton<String> radioButton = getTypeOptRadiosPanel().getRadioButtonByName(userDefinedName_);
		radioButton.setSelected(true);
	}
	/**
	 * Runs from doActionInBackground: every selected product rebuilds its product number from the
	 * chosen generator name.
	 */
	private void definedProductNoBy(String prd_no_generator) {
		Iterator<String> it = getSelectedMap().keySet().iterator();
		while (it.hasNext()) {
			String iid = it.next();
			TBProduct product = (TBProduct) getSelectedMap().get(iid);
			product.resetProductNoByPredefinedSetting(prd_no_generator, true);
		}
	}
	private void setBarCode(TBProduct product) {
		HashMap<String, String> tempBarcodeMap = new HashMap<String, String>();
		TaobaoSkuMap taobaoSkuMap = product.getSkuMap();
		TaobaoSkuMap.SkuIDKeyedValues skuOutIDs = taobaoSkuMap.getSkuOuterIDs();
		if (null != skuOutIDs) {
			Collection<String> skuOutIDs_values = skuOutIDs.values();
			Iterator<String> ite = skuOutIDs_values.iterator();
			while (ite.hasNext()) {
				String outer_id = ite.next();
				TBSkuCodeString colorSku = taobaoSkuMap.getColorPairSkuAndCodeStringByOuterID(outer_id);
				TBSkuCodeString sizeSku = taobaoSkuMap.getSizePairSkuAndCodeStringByOuterID(outer_id);
				if (colorSku != null && sizeSku != null) {
					tempBarcodeMap.put(colorSku.name + "," + sizeSku.name,outer_id);
				}
			}
		}
		//FIXME 如何把MAP和product结合起来
		Exception e = new Exception("ProductBean没有了后，如何设置这个宝贝的条形码？-- 2013-03-03");
		GF.logMesg(e);
	}
	/**
	 * Lays out the confirm and cancel buttons, each preceded by an empty label as a spacer, in one
	 * GridBag row.
	 */
	private SBTSimplePanel getButtonPanel() {
		SBTSimplePanel panel = new SBTSimplePanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(0, 5, 10, 15);
		c.gridwidth = 1;

		SBTUIManager.makeField(panel, new SBTLabel(), gridbag, c);
		SBTUIManager.makeField(panel, getBtnConfirm(), gridbag, c);
		SBTUIManager.makeField(panel, new SBTLabel(), gridbag, c);
		SBTUIManager.makeField(panel, getBtnCancel(), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		SBTUIManager.makeField(this, new SBTLabel(), gridbag, c);

		return panel;
	}

	/**
	 * Places the price labels and amount fields created by getRenamePanel in one row, reading as
	 * "price × [percent] % + [amount] (元)".
	 */
	private SBTClientPanel getRePricePanel() {
		SBTClientPanel panel = new SBTClientPanel();
		SBTTitledBorder mainBorder = new SBTTitledBorder("修改宝贝价格");
		panel.setBorder(mainBorder);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(10, 0, 0, 0);
		c.gridwidth = 1;

		SBTUIManager.makeField(panel, new SBTLabel(), gridbag, c);
		SBTUIManager.makeField(panel, labPrePrice, gridbag, c);
		SBTUIManager.makeField(panel, txtPercent, gridbag, c);

		SBTUIManager.makeField(panel, labMiddlePrice, gridbag, c);
		SBTUIManager.makeField(panel, txtAddPrice, gridbag, c);
		SBTUIManager.makeField(panel, labPostPrice, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		SBTUIManager.makeField(this, new SBTLabel(), gridbag, c);

		return panel;
	}

	/**
	 * Creates all input fields and labels, including the price ones, and lays out two rows: the
	 * prefix and suffix around the title, then the find and replace text.
	 */
	private SBTSimplePanel getRenamePanel() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		SBTSimplePanel panel = new SBTSimplePanel();
		SBTTitledBorder mainBorder = new SBTTitledBorder("修改宝贝名称");
		panel.setBorder(mainBorder);
		panel.setPreferredSize(new Dimension(this.getWidth(), 100));
		panel.setLayout(gbl);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 0, 0, 0);
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weighty = 0;

		// Each field's name is reused below as the text of its label.
		txtPrefix = new TextInputLine(8);
		txtPrefix.setName("前缀/后缀：");
		txtPostfix = new TextInputLine(8);
		txtPostfix.setName("+当前产品名+");

		txtOldStr = new TextInputLine(8);
		txtOldStr.setName("字符替换：把");
		txtNewStr = new TextInputLine(8);
		txtNewStr.setName("替换为：");

		txtPercent = new AmountInputLine(6);
		txtPercent.setName("所选宝贝的价格 × ");
		txtAddPrice = new AmountInputLine(6);
		txtAddPrice.setName("% +");
		// begin label
		labRename = new SBTLabel(txtPrefix.getName());
		labMiddleRename = new SBTLabel(txtPostfix.getName());
		labReplace = new SBTLabel(txtOldStr.getName());
		labMiddleReplace = new SBTLabel(txtNewStr.getName());

		labPrePrice = new SBTLabel(txtPercent.getName());
		labMiddlePrice = new SBTLabel(txtAddPrice.getName());
		labPostPrice = new SBTLabel("(元)");
		// end
		SBTUIManager.makeField(panel, labRename, gbl, gbc);
		SBTUIManager.makeField(panel, txtPrefix, gbl, gbc);
		SBTUIManager.makeField(panel, labMiddleRename, gbl, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		SBTUIManager.makeField(panel, txtPostfix, gbl, gbc);
		gbc.insets = new Insets(10, 0, 0, 10);
		gbc.gridwidth = 1;
		SBTUIManager.makeField(panel, labReplace, gbl, gbc);
		SBTUIManager.makeField(panel, txtOldStr, gbl, gbc);
		SBTUIManager.makeField(panel, labMiddleReplace, gbl, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		SBTUIManager.makeField(panel, txtNewStr, gbl, gbc);

		return panel;
	}

	/**
	 * Applies the entered rename and price changes to every selected product; with all inputs
	 * blank it shows an error and changes nothing, and only products that reset reports as changed
	 * are saved, in one saveProducts call.
	 */
	private void renameBatch() {
		HashMap<String, String> params = getParams();
		if (params.size() == 0) {
			FunctionWindow.displayErrorMesg("请输入各参数！");
			return;
		}
		ArrayList<TBProduct> products = new ArrayList<TBProduct>();
		Iterator<String> it = getSelectedMap().keySet().iterator();
		while (it.hasNext()) {
			String iid = it.next();
			TBProduct product = (TBProduct) getSelectedMap().get(iid);
			if (reset(params, product)) {
				products.add(product);
			}
		}
		if (products.size() > 0) {
			parentFrame.saveProducts(products);
		}
	}

	/**
	 * Products already in approve_status are skipped; the rest are queued for listing when the
	 * target is "onsale" and for delisting otherwise, for example "instock".
	 */
	public void setShelfStatusBatch(String approve_status) {
		Iterator<String> it = getSelectedMap().keySet().iterator();
		while (it.hasNext()) {
			String iid = it.next();
			TBProduct product = (TBProduct) getSelectedMap().get(iid);
			if (approve_status.equals(product.getApprove_status())) {
			}
			else{
				boolean isOnSale = "onsale".equals(approve_status);
				if (isOnSale){
					UpdateTBProductCommonQueue.ListingInstance.add(product);
				}
				else {
					UpdateTBProductCommonQueue.DeListingInstance.add(product);
				}
				// The changed flag is set because queued shelf changes are applied through an
				// immediate API.
				product.setTaobaoPropertyChanged(true);//强制上架，是即时接口所以这里设置为true.
			}
		}
	}
	
	/**
	 * A null or empty selection shows a warning; otherwise every selected product is queued for
	 * recommendation or for its removal and flagged as changed.
	 */
	public void setRecommandBatch(boolean isRecommand){
		HashMap<String,?> selectedMap= getSelectedMap();
		if (selectedMap != null && selectedMap.size()>0) {
			Set<String> keySet = selectedMap.keySet();
			Iterator<String> it = keySet.iterator();
			while (it.hasNext()) {
				String iid = it.next();
				TBProduct product = (TBProduct)selectedMap.get(iid);
				if (isRecommand) {
					UpdateTBProductCommonQueue.RecommendInstance.add(product);
				} else {
					UpdateTBProductCommonQueue.NotRecommendInstance.add(product);
				}
				product.setTaobaoPropertyChanged(true);//装橱窗是即时接口，所以这里设置为true.
			}
		} else {
			FunctionWindow.displayWarningMesg("请选择宝贝！");
			return;
		}
	}
	
	/**
	 * Attaches the dispatch listener to the inherited confirm button so a click runs renameBatch
	 * and hides the dialog.
	 */
	@Override
	protected SBTButton getBtnConfirm() {
		SBTButton rtn = super.getBtnConfirm();
		rtn.addActionListener(getDefaultAsynActionListener());
		rtn.setActionCommand(ACTION_CONFIRM);
		return rtn;
	}

	/**
	 * Collects trimmed, non-blank inputs under the keys prefix, postfix, percent, addPrice, oldStr
	 * and newStr; an empty map means every field was blank.
	 */
	private HashMap<String, String> getParams() {
		HashMap<String, String> rtn = new HashMap<String, String>();
		// 起名
		String prefix = txtPrefix.getText().trim();
		String postfix = txtPostfix.getText().trim();
		if (!GF.isBlank(prefix))
			rtn.put("prefix", prefix);
		if (!GF.isBlank(postfix))
			rtn.put("postfix", postfix);

		// 修改价格
		String percent = txtPercent.getText().trim();
		if (!GF.isBlank(percent))
			rtn.put("percent", percent);
		String addPrice = txtAddPrice.getText().trim();
		if (!GF.isBlank(addPrice))
			rtn.put("addPrice", addPrice);

		// 字符替换
		String oldStr = txtOldStr.getText().trim();
		if (!GF.isBlank(oldStr))
			rtn.put("oldStr", oldStr);
		String newStr = txtNewStr.getText().trim();
		if (!GF.isBlank(newStr))
			rtn.put("newStr", newStr);
		return rtn;
	}

	/**
	 * Returns true when the title or any SKU price changed.
	 */
	private boolean reset(HashMap<String, String> params, TBProduct product) {
		boolean updated = false;
		String title = getBaobeiTitle(params, product);
		if (!product.getTitle().equals(title)) {
			updated = true;
			product.setTitle(title);//TODO 需要验证longer than 60 easily.
		}
		
		// processItemPrice is placed before || so it runs even when the title has already changed;
		// the other order would skip price updates for renamed products.
		updated = processItemPrice(params, product) || updated;

		return updated;
	}
	/**
	 * Scales first, then adds: with price 100, percent "80" and addPrice "5", the result is 100 ×
	 * 80 / 100 = 80, then 80 + 5 = 85. A missing key leaves that step out, and text that is not a
	 * number makes Float.parseFloat throw NumberFormatException.
	 */
	private float modPrice(HashMap<String, String> params,float price){
		float addPrice = 0, percent = 100;
		String temp_percent = params.get("percent");
		if (!GF.isBlank(temp_percent)){
			percent = Float.parseFloat(temp_percent);
			price = price * percent/100;
		}
		String temp_addPrice = params.get("addPrice");
		if (!GF.isBlank(temp_addPrice)) {
			addPrice = Float.parseFloat(temp_addPrice);
			price += addPrice;
		}
		return price;
	}
	/**
	 * Rewrites every non-blank price in the sku_prices entry of the product's SKU map through
	 * modPrice, stored as Amount.getDisplay text. It returns false when there is no SKU map, no
	 * price list or no non-blank price.
	 */
	private boolean processItemPrice(HashMap<String,String> params,TBProduct product){
		boolean rtn = false;
		//真正处理sku_prices逻辑是：用 sku_prices 对应 sku_map的内容。
		//用户要修改什么，其实已经包含在 sku_map 中了。因此更新时操作 sku_prices 就好。
		TaobaoSkuMap skusMap = product.getSkuMap();
		String sku_prices = "sku_prices";
		if (skusMap == null) return rtn;
		TaobaoSkuMap.SkuIDKeyedValues priceList = skusMap.get(sku_prices); 
		if (priceList == null || priceList.size() == 0) return rtn;
		Set<String> sku_ids_ = priceList.keySet();
		Iterator<String> ite = sku_ids_.iterator();
		while (ite.hasNext()){
			String sku_id_ = ite.next();
			String one = priceList.get(sku_id_);
			if (!GF.isBlank(one)) {
				float floatOne = Float.parseFloat(one);
				float newPrice = modPrice(params,floatOne);
				skusMap.addValue(sku_prices, sku_id_, Amount.getDisplay(newPrice));
				rtn=true;
			}
		}
		// The changed flag is set to this method's result.
		product.setTaobaoPropertyChanged(rtn);
		return rtn;
	}
	/**
	 * The checkbox is read once per selected product, so when it is unchecked no product is
	 * touched.
	 */
	public void antoSetBarCode(){
		Iterator<String> it = getSelectedMap().keySet().iterator();
		while (it.hasNext()) {
			String iid = it.next();
			TBProduct product = (TBProduct) getSelectedMap().get(iid);
			if(checkBoxGroupPanel.getSBTCheckBoxisSelected()){
				setBarCode(product);
			}
		}
	}
	/**
	 * Wraps the title in the prefix and suffix, then replaces text in the whole result, prefix and
	 * suffix included. For example, title "Shirt", prefix "A-" and suffix "-B" give "A-Shirt-B";
	 * with oldStr "-B" and no newStr the result is "A-Shirt".
	 */
	private String getBaobeiTitle(HashMap<String, String> params,TBProduct product) {
		// 1:起名 2:替换字符
		String title = product.getTitle();
		String prefix = params.get("prefix");
		String postfix = params.get("postfix");
		String rtn = "";
		if (!GF.isBlank(prefix))
			rtn += prefix;
		rtn += title;
		if (!GF.isBlank(postfix))
			rtn += postfix;
		String oldStr = params.get("oldStr");
		if (!GF.isBlank(oldStr)) {
			String newStr = params.get("newStr");
			// literal replacement; an empty replacement removes the text
			rtn = rtn.replace(oldStr, newStr == null ? "" : newStr);
		}
		return rtn;
	}

	/**
	 * Returns a new listener on each call, so every button gets its own instance; all of them
	 * dispatch by action command.
	 */
	@Override
	public AsynActionListener getDefaultAsynActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				String action_name = e.getActionCommand();
				if (ACTION_CONFIRM.equals(action_name)) {
					// 批量修改
					renameBatch();
					setVisible(false);
				} else if ("取消操作".equals(action_name)) {
					setVisible(false);
				} else if (ONTO_SHALF.equals(action_name)) {
					setShelfStatusBatch("onsale");
				} else if (OFF_SHALF.equals(action_name)) {
					setShelfStatusBatch("instock");
				} else if (RECOMMAND.equals(action_name)) {
					setRecommandBatch(true);
				} else if (DISRECOMMAND.equals(action_name)) {
					setRecommandBatch(false);
				} else if ("修改宝贝自动生成".equals(action_name)) {
					// The busy cursor set here is reset in doneBackgroundJob once the background
					// step has finished.
					ProductBatchUpdateFrame.this.setCursor(FunctionWindow.BUSY_CURSOR);
					// run the product number generation in the background
					return true;
				}else if ("是否自动生成条形码".equals(action_name)) {
					antoSetBarCode();
					setVisible(false);
				}
				// Every command except the number-generation one ends here, so the base listener
				// decides whether anything further runs for them.
				return super.prepareAction(e);
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				String action_name = e.getActionCommand();
				if ("修改宝贝自动生成".equals(action_name)) {
					SBTRadioButtonGroupPanel radioGroupPanel = getTypeOptRadiosPanel();
					SBTRadioButton<?> selectedRadio = radioGroupPanel.getSelectedRadioButton();
					KeyedValue<?> userValue = selectedRadio.getUserValue();
					String propertyName = userValue.getKeyValue().toString();
					definedProductNoBy(propertyName);
					//保存用户设置到属性表
					saveSetting(propertyName);
				}
			}

			@Override
			public void doneBackgroundJob(ActionEvent e) {
				String action_name = e.getActionCommand();
				if ("修改宝贝自动生成".equals(action_name)) {
					ProductBatchUpdateFrame.this.setCursor(FunctionWindow.DEFAULT_CURSOR);
					parentFrame.getHistListTable().fireTableStructureChanged();
					setVisible(false);
				}
			}
			//TODO 这是否是公共的功能，如果是则可以放置在dialog中
			private void saveSetting(String propertyName) {
				HashMap<String,String> companyDomMap = new HashMap<String,String>();
				companyDomMap.put("PRODUCT_NO_MAKE_TYPE", propertyName);
				SBTCtapi.saveCompanySettingValues(companyDomMap);
			}

		};
	}
}
