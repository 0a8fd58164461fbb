/*
 * Header panel for the under-stock inventory query. It lays out the query conditions and the query
 * and export buttons. The conditions are a company selector, shown only when the system is not a
 * retail system, and a product number field. The query button's asynchronous listener posts the
 * XML built by getInventoryQueryStr to the server. It then loads the returned table data into the
 * container's detail panel and refreshes that panel's total. Export is handed straight to the
 * container. As a row-selection listener of the product search window, the panel copies a chosen
 * product's name into its product name field.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.SBTTextField;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.drp.clients.bo.JUnderStockQueryTable;
import com.cyvitia.drp.clients.bo.SearchProductWindow;
import com.cyvitia.taobao.ui.inventory.UnderStockQueryContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

public class UnderStockOrderHeaderPanel extends SBTClientPanel implements
		SearchProductWindow.RowSelectedEventListener {

	/**
	 * The company selector is created lazily and reused, so the selector shown in the layout is
	 * the same one whose selection getInventoryQueryStr reads.
	 */
	private SelectCompanyWindow scWin;

	private TextInputLine productName;
	private SBTButton btnPrd;
	private TextInputLine productNo;
	private CacheDataCombobox productCtyComboBox;
	private DateField createDateFrom;
	private DateField createDateTo;
	private SBTButton btnSubmit;
	private SBTButton btnExport;

	private SBTLabel labelProductName;
	private SBTLabel labelProductNo;
	private SBTLabel labelProductCty;
	private SBTLabel labelCreateDateFrom;
	private SBTLabel labelCreateDateTo;

	/**
	 * This size is applied as both the preferred and the maximum size of the condition panel.
	 */
	private Dimension theQueryPaneDim;

	/**
	 * The container provides export and gives access to the header and detail panels that the
	 * query listener works with.
	 */
	private UnderStockQueryContainer underStockQueryContainer;

	private static final long serialVersionUID = 20070313L;

	public UnderStockOrderHeaderPanel(
			UnderStockQueryContainer underStockQueryContainer_) {
		underStockQueryContainer = underStockQueryContainer_;
	}

	protected void initComponents() {
		// removeAll lets initComponents run again without stacking duplicate components.
		removeAll();
		// The components must exist before layout, because the layout methods add productNo,
		// btnSubmit and btnExport directly.
		constructComponents();
		layoutComponents();
	}

	private void constructComponents() {

		labelProductNo = new SBTPrompt("产品货号");
		productNo = new TextInputLine(10);

		btnSubmit = new SBTImageButton("查询(F1)");
		btnSubmit.setName("查询");
		btnSubmit.setToolTipText("库存查询");
		btnSubmit.setActionCommand("库存查询");
		btnSubmit.setAlignmentX(0.8f);
		btnSubmit.addActionListener(getInventoryQueryActionListener());

		btnExport = new SBTImageButton("导出");
		btnExport.setName("导出");
		btnExport.setToolTipText("导出数据");
		btnExport.setActionCommand("导出查询数据");
		btnExport.addActionListener(getExportActionListener());

	}

	// 非零售系统时才显示单位选择
	private SelectCompanyWindow getCompanySelectionComponent() {
		SelectCompanyWindow rtn;
		// isRetailSystem is checked on each call. The layout and the query both go through here,
		// so the selector is shown exactly when company ids are sent.
		if (!SBTCtapi.isRetailSystem()) {
			rtn = getSelectCompanyWindow();
		} else {
			rtn = null;
		}
		return rtn;
	}

	private SelectCompanyWindow getSelectCompanyWindow() {
		if (this.scWin == null) {
			if (this.scWin == null)
				scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), false);
			// The name is used as the selector's label text in the condition panel.
			scWin.setName("单位名称");
		}
		return scWin;
	}

	private void layoutComponents() {
		setLayout(new java.awt.BorderLayout());
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * Puts the title label inside a shaped panel that uses the top-bar images and gradient.
	 */
	protected SBTClientPanel getTopPanel() {
		SBTClientPanel topPanel = new SBTClientPanel();

		SBTLabel titleLabel = new SBTLabel(" 库 存 查 询 ");
		topPanel.add(titleLabel);

		ShapedPanel shapedPanel = new ShapedPanel(topPanel, GF.TOP_IMAGE.upLeftIcon,
				GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon,
				GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon,
				GF.TOP_IMAGE.downCenterIcon, GF.TOP_IMAGE.centerLeftIcon,
				GF.TOP_IMAGE.centerRightIcon);

		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}

	protected SBTClientPanel getMainPanel() {
		SBTClientPanel mainPanel = new SBTClientPanel();

		// A vertical BoxLayout stacks the condition row above the button row.
		BoxLayout theBoxLayout_ = new BoxLayout(mainPanel, BoxLayout.Y_AXIS);
		mainPanel.setLayout(theBoxLayout_);

		mainPanel.add(getBasicConditionPanel());
		mainPanel.add(getButtonPanel());

		ShapedPanel shapedPanel = new ShapedPanel(mainPanel, GF.CONTENT_IMAGE.upLeftIcon,
				GF.CONTENT_IMAGE.upRightIcon, GF.CONTENT_IMAGE.upCenterIcon,
				GF.CONTENT_IMAGE.downLeftIcon, GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon, GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);

		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	protected SBTClientPanel getButtonPanel() {
		SBTClientPanel btnSubmitPanel = new SBTClientPanel();
		// The button panel is transparent so the content gradient of the surrounding shaped panel
		// shows through.
		btnSubmitPanel.setOpaque(false);
		btnSubmitPanel.add(btnSubmit);
		btnSubmitPanel.add(btnExport);
		return btnSubmitPanel;
	}

	/**
	 * Setting the preferred and maximum sizes to the same value keeps BoxLayout from stretching
	 * the component past it.
	 */
	private void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	private SBTSimplePanel getBasicConditionPanel() {
		SBTSimplePanel theRtnPanel_ = new SBTSimplePanel();
		theRtnPanel_.setOpaque(false);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		java.awt.Insets cellspacing_ = new java.awt.Insets(2, 2, 2, 2);

		// NONE with zero weights keeps every cell at its preferred size, so GridBagLayout centers
		// the row as a group.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = cellspacing_;

		setTabbedPaneSize(theRtnPanel_, theQueryPaneDim);

		theRtnPanel_.setLayout(gridbag);

		// A gridwidth of 1 puts each following component in the next cell of the same row.
		c.gridwidth = 1;

		SelectCompanyWindow selectCompanyWindow_ = getCompanySelectionComponent();

		if (selectCompanyWindow_ != null) {
			// The label text is the selector's name followed by a full-width colon.
			makeField(theRtnPanel_, new SBTLabel(selectCompanyWindow_.getName() + "："), gridbag, c);
			makeField(theRtnPanel_, selectCompanyWindow_.getShowLine(), gridbag, c);
		}

		// 产品货号
		productNo.setName("产品货号");
		makeField(theRtnPanel_, labelProductNo, gridbag, c);
		makeField(theRtnPanel_, productNo, gridbag, c);

		// A trailing empty label closes the row.
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		return theRtnPanel_;
	}

	private void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * Builds a document with a root element holding one queryString element. That element has the
	 * attributes company_ids (only when the selector is shown), loginUserID and productNo. The
	 * product number is passed through GF.encodeToStr before it is stored.
	 */
	public Document getInventoryQueryStr() {
		Element root = new Element("root");
		Document dom = new Document(root);

		Element e;
		e = new Element("queryString");// 基本信息

		String productNo_;

		productNo_ = GF.encodeToStr(productNo.getText());

		SelectCompanyWindow selectCompanyWindow_ = getCompanySelectionComponent();

		if (selectCompanyWindow_ != null) {
			String selected_company_ids_ = selectCompanyWindow_.getSelectedCompanyID();
			e.addAttribute("company_ids", selected_company_ids_);
		}
		// The numeric login user ID is sent as its string form.
		e.addAttribute("loginUserID", String.valueOf(SBTCtapi.getLoginUserID()));

		e.addAttribute("productNo", productNo_);

		root.addContent(e);
		return dom;
	}

	/**
	 * @return the btnSubmit
	 */
	public SBTButton getBtnSubmit() {
		return this.btnSubmit;
	}

	/**
	 * @param btnSubmit
	 *            the btnSubmit to set
	 */
	public void setBtnSubmit(SBTButton btnSubmit) {
		this.btnSubmit = btnSubmit;
	}

	@Override
	public void processRowSelectedEvent(SearchProductWindow.RowSelectedEvent e) {
		// The value is taken from the PRODUCT_NAME column of the selected row and written into the
		// productName text field.
		String selectedValue_ = SearchProductWindow.getSelectedValues(e.rowVideIndexSelected,
				e.table, JSearchProductTable.PRODUCT_NAME);

		SBTTextField product_text_field = productName.getTextField();
		product_text_field.setText(selectedValue_);
	}

	private AsynActionListener getExportActionListener() {
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {

				// Export runs entirely in the prepare step. The false return keeps the listener
				// from going on to a background phase.
				underStockQueryContainer.export();

				return false;
			}
		};
	}

	private AsynActionListener getInventoryQueryActionListener() {
		return new AsynActionListener() {
			private CSTObject cstObject;

			public boolean prepareAction(ActionEvent e) {
				// No input is checked, so an empty product number is sent as it is.
				return true;
			}

			public void doActionInBackground(ActionEvent e) {
				// The request document is read through the container's header panel reference,
				// with the login company user ID added to the request path.
				cstObject = SbtHttpComm.getPostResult("18011&mode=underStcok&companyID="
						+ SBTCtapi.getLoginCompanyUserID(),
						underStockQueryContainer.underStockOrderHeaderPanel.getInventoryQueryStr());
			}

			public void doneBackgroundJob(ActionEvent e) {
				JUnderStockQueryTable table = underStockQueryContainer.underStockQueryDetailPanel
						.getJTableObject();

				// A null return object means no data came back. An error prompt replaces the table
				// contents, and the total is left unchanged.
				if (cstObject.getReturnObject() == null) {
					table.showEmptyTableWithPrompt("系统错误，请重新再试一遍。如还有错误，请与客服人员联系。");
					return;
				}

				TableDataVector<?> rtn = (TableDataVector<?>) cstObject
						.getReturnObject();

				// The rows are replaced with the returned data, made read-only, and then the total
				// is recomputed over the new rows.
				table.modifyTable(rtn);
				table.setEditable(false);
				underStockQueryContainer.underStockQueryDetailPanel.updateTotal();
			}

			@Override
			public String getWaitingPrompt(ActionEvent e) {
				// This text is shown while the query runs.
				return "正在查询库存。。。";
			}

		};
	}

	/**
	 * Opens the shared product search window listing all products and registers this panel as a
	 * row-selection listener. A chosen row then reaches processRowSelectedEvent.
	 */
	private AsynActionListener getShowProductActionListener() {

		return new AsynActionListener() {

			public boolean prepareAction(ActionEvent e) {

				SearchProductWindow winPrd = SearchProductWindow.getSearchProductWindow();

				winPrd.setOpenerTable(null);

				winPrd.showAllProducts();
				winPrd.addRowSelectedEventListener(UnderStockOrderHeaderPanel.this);

				return false;
			}
		};

	}

}
