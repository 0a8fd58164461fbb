/*
 * Builds the editing page for one series price. It holds a read-only series field filled through a
 * picker window, an overwrite checkbox, one amount field per discount package fetched from the
 * server for the current discount type, a note field, and a submit button wired to the container's
 * save listener. The discount rows are created during layout and keyed by package id in
 * allDiscountMap; setSeriesPrice reads values into that map and saveToSeriesPrice writes values
 * out of it. Changing the discount type clears the panels and the map and marks the page for a
 * fresh layout, which fetches the rows again. The GridBagLayout and its single constraints object
 * are shared fields reused by every row-building step.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.BaseInfoEditingPage;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.prdmng.SelectTtypWindow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

public class SeriesPriceAddNewContainer extends
		BaseInfoEditingPage<DySeriesPrice> {

	protected TextInputLine jtaDesc;

	protected TextInputLine cbbProductSeries;

	protected SBTCheckBox ccbReset;

	private GridBagLayout gridbag;

	private GridBagConstraints c;

	private SBTClientPanel mainPanel;

	/**
	 * Maps each discount package id to its amount field; setAllDiscount fills it and reBuild
	 * empties it.
	 */
	private HashMap<String, AmountInputLine> allDiscountMap;

	private SBTButton btnSave;

	/**
	 * Selects which discount rows are fetched; while it is blank, setAllDiscount adds no rows.
	 */
	private String discountType;

	/**
	 * Blank record kept for new entries; getNewSeriesPrice replaces it once it is no longer
	 * origined.
	 */
	private DySeriesPrice newSeriesPrice;

	/**
	 * Record shown in the page; setSeriesPrice sets it, and validateInputFields writes the
	 * customer type into it.
	 */
	private DySeriesPrice currentSeriesPrice;

	private SelectTtypWindow ttypWindow;

	private static final long serialVersionUID = 20071126L;

	public SeriesPriceAddNewContainer(SeriesPriceContainer container) {
		super(container);
		// init must run before any layout, because the layout code reads the fields and the shared
		// constraints that init creates.
		init();
		setFieldWithLabel(false);
	}

	@Override
	protected void initComponents() {
		layoutComponents();
	}

	private void init() {

		jtaDesc = new TextInputLine();
		jtaDesc.setName("备注说明");
		ccbReset = new SBTCheckBox();
		ccbReset.setName("覆盖折扣");

		cbbProductSeries = new TextInputLine();
		cbbProductSeries.addMouseListener(new AsynMouseEventListener() {

			public boolean prepareAction(MouseEvent e) {
				// Any mouse event handled here opens the series picker; the field is not editable,
				// so the picker is how a series gets chosen.
				ttypWindow.show();
				return false;
			}
		});
		cbbProductSeries.setEditable(false);
		cbbProductSeries.setName("产品系列");

		// The listener above reads ttypWindow only when it fires, so creating the picker after
		// registering the listener is enough.
		ttypWindow = new SelectTtypWindow();
		ttypWindow.setAttachText(cbbProductSeries);

		gridbag = new GridBagLayout();
		c = new GridBagConstraints();

		allDiscountMap = new HashMap<String, AmountInputLine>();

		btnSave = new SBTButton("提交");
		btnSave.setActionCommand("提交");
		// The constructor accepts only a SeriesPriceContainer, so this cast matches the container
		// passed to super.
		btnSave.addActionListener(((SeriesPriceContainer) getDyDataContainer())
				.getSaveActionListener());

		mainPanel = new SBTClientPanel();
	}

	private SBTClientPanel getContentPanel() { // 系列定价主体

		// Every row below uses four cells: a blank label, the field's label, the field, then a
		// blank label at REMAINDER width that ends the row.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.ipadx = 2;
		c.ipady = 2;
		SBTTitledBorder theTitleBorder = new SBTTitledBorder("系列定价");

		mainPanel.setBorder(theTitleBorder);
		mainPanel.setLayout(gridbag);

		c.insets = new Insets(1, 2, 1, 2);

		c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		makeLabeledField(mainPanel, new SBTLabel(cbbProductSeries.getName()
				+ "："), gridbag, c);
		makeLabeledField(mainPanel, cbbProductSeries, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

		// 表单控制位置
		c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		makeLabeledField(mainPanel, new SBTLabel(ccbReset.getName() + "："),
				gridbag, c);
		makeLabeledField(mainPanel, ccbReset, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

		// Discount rows go between the checkbox row and the note row; with a blank discount type,
		// none are added.
		setAllDiscount();

		c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		makeLabeledField(mainPanel, new SBTLabel(jtaDesc.getName() + "："),
				gridbag, c);
		makeLabeledField(mainPanel, jtaDesc, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		// Wide side insets narrow the submit button within its cell, and they stay set on c for
		// the closing label as well.
		c.insets = new Insets(1, 70, 1, 70);
		makeLabeledField(mainPanel, btnSave, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

		mainPanel.setPreferredSize(new Dimension(400, 300));
		return mainPanel;
	}

	private void layoutComponents() {
		setLayout(new BorderLayout());
		SBTClientPanel panel = getContentPanel();
		SBTScrollPane scrollpanel = new SBTScrollPane();
		scrollpanel.setViewportView(panel);
		scrollpanel.setAutoscrolls(true);

		add(scrollpanel, BorderLayout.CENTER);
	}

	@SuppressWarnings("unchecked")
	private void setAllDiscount() {

		// 判断类型
		if (GF.isBlank(discountType)) {
			return;
		}
		// Fetches the discount list for the current type; each discount element becomes one row,
		// in document order.
		CSTObject cst = SbtHttpComm
				.getQueryResult("18039&mode=getAllDiscount&discountType="
						+ discountType);
		Document dom = (Document) (cst.getReturnObject());
		List l = dom.getRootElement().getChildren("discount");
		for (int i = 0; i < l.size(); i++) {
			Element e2 = (Element) l.get(i);
			String tdiscount_package_desc_id = e2
					.getAttributeValue("tdiscount_package_desc_id");
			// The name attribute carries the element's position as a suffix, so the third element
			// (i = 2) is read from attribute name2.
			String discountName = e2.getAttributeValue("name" + i);

			AmountInputLine text = new AmountInputLine();

			SBTLabel label_ = new SBTLabel();
			SBTLabel discountLabel = new SBTLabel("折率");
			discountLabel.setHorizontalAlignment(SwingConstants.LEFT);

			c.gridwidth = 1;
			c.insets = new Insets(1, 2, 1, 2);
			makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
			label_.setText("." + discountName + "：");
			label_.setHorizontalAlignment(SwingConstants.RIGHT);
			makeLabeledField(mainPanel, label_, gridbag, c);
			makeLabeledField(mainPanel, text, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			makeLabeledField(mainPanel, discountLabel, gridbag, c);
			// A repeated package id replaces the earlier map entry, so only the last field for
			// that id is filled or read.
			allDiscountMap.put(tdiscount_package_desc_id, text);

		}

	}

	@Override
	protected void makeLabeledField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag, GridBagConstraints c) {
		// Adds just the given component; setConstraints stores a copy of c, so later changes to
		// the shared c leave components already added unchanged.
		gridbag.setConstraints(theField_, c);
		theContainer_.add(theField_);
	}

	/**
	 * Empties the note, the series selection and every discount field; the overwrite checkbox
	 * keeps its state.
	 */
	public void clear() {
		jtaDesc.setText("");
		ttypWindow.parseKeyValues("");
		Iterator<String> it = allDiscountMap.keySet().iterator();
		while (it.hasNext()) {
			String o = it.next();
			TextInputLine t = allDiscountMap.get(o);
			t.setText("");
		}
	}

	public void setSeriesPrice(DySeriesPrice seriesPrice) {
		// The same object is already shown, so nothing is reloaded and any edits in the fields are
		// kept.
		if (currentSeriesPrice == seriesPrice) {
			return;
		}
		currentSeriesPrice = seriesPrice;
		// A record that is origined and has a negative key counts as not yet saved, so the page is
		// cleared instead of loaded.
		if (currentSeriesPrice.getIsOrigined()
				&& currentSeriesPrice.getKey().getValue() < 0) {
			clear();
		} else {

			ttypWindow.parseKeyValues(currentSeriesPrice.getSeriesType());
			jtaDesc.setText(currentSeriesPrice.getSeriesPriceDesc());
			// 折扣加载
			HashMap<String, String> temp = currentSeriesPrice.getAllDiscount();
			Iterator<String> it = this.allDiscountMap.keySet().iterator();
			while (it.hasNext()) {
				String o = it.next();
				TextInputLine t = this.allDiscountMap.get(o);
				// Every discount row is filled, including ones the record lacks. A missing or
				// blank value shows as 0.0, while "0.85" becomes 0.85f and shows as 0.85.
				String value = temp.get(o);
				Float rate = null;
				if (GF.isBlank(value)) {
					rate = 0f;
				} else {
					rate = Float.parseFloat(value);
				}
				t.setText(String.valueOf(rate));
			}
		}
	}

	@Override
	public String validateInputFields() {
		// Only the series field is checked; a non-null message reports the error, and null means
		// the input passed.
		String seriesType = cbbProductSeries.getText();
		if (GF.isBlank(seriesType)) {
			return "请选择产品系列!";
		}
		// After the check passes, the page's discount type is stamped onto the shown record as its
		// customer type.
		currentSeriesPrice.setCustomerType(discountType);
		return null;
	}

	public void saveToSeriesPrice(DySeriesPrice seriesPrice) {

		seriesPrice.setSeriesType(ttypWindow.getSelectedKeyValue());
		seriesPrice.setSeriesPriceDesc(jtaDesc.getText());
		if (ccbReset.isSelected()) {
			seriesPrice.setCCBReset(true);
		} else {
			seriesPrice.setCCBReset(false);
		}
		// 保存折扣
		HashMap<String, String> temp = new HashMap<String, String>();
		Iterator<String> it = this.allDiscountMap.keySet().iterator();
		while (it.hasNext()) {
			String o = it.next();
			AmountInputLine t = this.allDiscountMap.get(o);
			double rate = t.realValue();
			// Rates judged zero by Amount.isZero are left out of the saved map, so a row loaded as
			// 0.0 and saved unchanged drops out of the record's discounts.
			if (Amount.isZero((float) rate)) {
				continue;
			} else {
				temp.put(o, Amount.getDisplay(rate));
			}

		}
		seriesPrice.setAllDiscount(temp);
	}

	public DySeriesPrice getCurrentSeriestPrice() {
		return currentSeriesPrice;
	}

	public DySeriesPrice getNewSeriesPrice() {
		if (newSeriesPrice == null || !newSeriesPrice.getIsOrigined()) {
			// Reuses the held blank record while it is still origined and otherwise makes a new
			// one; the modified time is cleared on every call.
			newSeriesPrice = DySeriesPrice.getNewInstance();
		}
		newSeriesPrice.setTimeModified(null);
		return newSeriesPrice;
	}

	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	public void setDiscountType(String discountType_) {
		// Rebuilds only when the type actually changes; repeated calls with the same type keep the
		// current rows and inputs.
		if (!discountType_.equals(discountType)) {
			this.discountType = discountType_;
			reBuild();
		}
	}

	/**
	 * 重新构件页面
	 */
	public void reBuild() {
		// Clears both this page and the inner panel, then marks components as not initialised so
		// they are laid out again, which refetches the discount rows. allDiscountMap is also
		// cleared here.
		this.removeAll();
		mainPanel.removeAll();
		allDiscountMap.clear();
		this.setInitComponentStatus(false);
	}

	public String getDiscountType() {
		return this.discountType;
	}

	public DySeriesPrice getDyData() {
		return currentSeriesPrice;
	}

	public void requestEditFocus() {
		cbbProductSeries.requestFocus();
	}
}
