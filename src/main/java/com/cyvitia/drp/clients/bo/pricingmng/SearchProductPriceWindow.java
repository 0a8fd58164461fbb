/*
 * Provides the search dialog for product prices. It has a product-number field and a start and end
 * date field, and getSearchStr turns their values into a query string with mode
 * searchproductprice. initComponents creates the three inputs and sets their names, and
 * layoutComponents later reads those names as label text, so initComponents must run first. A
 * qualifying click on the product field opens the shared product search window and registers this
 * dialog as its row listener. When a row is picked there, processRowSelectedEvent copies that
 * row's product number back into the field.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.sbttable.SBTTextField;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.drp.clients.bo.SearchProductWindow;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.jdom.Document;

public class SearchProductPriceWindow extends SearchWindow implements
		MouseListener, SearchProductWindow.RowSelectedEventListener {

	private static final long serialVersionUID = 20071130L;

	private TextInputLine txtNO;

	private DateField dfStartTime;

	private DateField dfEndTime;

	public SearchProductPriceWindow(Searchable container) {
		super(container);

	}

	@Override
	protected Document getConditionDom() {
		return null;
	}

	@Override
	protected String getSearchStr() {
		// Builds the request from the fixed prefix and the mode, followed by key=value pairs for
		// product number, start date and end date joined by '&'; each value is appended exactly as
		// the field or getDate() returns it.
		StringBuilder sb = new StringBuilder();
		sb.append(18039);
		sb.append("&mode=searchproductprice&");
		sb.append(DyProductPrice.KEY_NAME);
		sb.append("=");
		sb.append(txtNO.getText());
		sb.append("&");
		sb.append(DyProductPrice.STARTTIME);
		sb.append("=");
		sb.append(dfStartTime.getDate());
		sb.append("&");
		sb.append(DyProductPrice.ENDTIME);
		sb.append("=");
		sb.append(dfEndTime.getDate());
		return sb.toString();
	}

	@Override
	protected void initComponents() {
		txtNO = new TextInputLine();
		txtNO.addMouseListener(this);
		txtNO.setName("产品货号:");

		dfStartTime = new DateField(1);
		dfStartTime.setName("开始时间:");
		dfEndTime = new DateField(2);
		dfEndTime.setName("结束时间:");
	}

	public void processRowSelectedEvent(SearchProductWindow.RowSelectedEvent e) {
		// Reads the PRODUCT_NO column of the row the product window reports as selected and writes
		// it into the product field, replacing whatever was typed there.
		String selectedValue_ = SearchProductWindow.getSelectedValues(
				e.rowVideIndexSelected, e.table, JSearchProductTable.PRODUCT_NO);
		SBTTextField product_text_field = txtNO.getTextField();
		product_text_field.setText(selectedValue_);
	}

	public void mouseClicked(MouseEvent e_) {
		Object source = e_.getSource();
		// Reacts only to clicks on the field's inner text field whose modifier mask is exactly 4;
		// a mask with any other bits leaves the click ignored.
		if (source == txtNO.getTextField() && e_.getModifiers() == 4) {
			SearchProductWindow winPrd = SearchProductWindow
					.getSearchProductWindow();
			// The window gets no opener table, and this dialog is registered as its listener, so
			// the chosen row comes back through processRowSelectedEvent.
			winPrd.setOpenerTable(null);
			winPrd.showAllProducts();
			winPrd.addRowSelectedEventListener(this);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	@Override
	protected void layoutComponents() {

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Each row puts a label and its input at width 1 and then ends the row with a REMAINDER
		// spacer; the second REMAINDER label after the product row forms a blank row of its own.
		c.fill = GridBagConstraints.HORIZONTAL;

		SBTClientPanel searchPane = new SBTClientPanel();
		searchPane.setLayout(gridbag);

		// first row
		c.gridwidth = 1;
		makeField(searchPane, new SBTLabel(txtNO.getName()), gridbag, c);
		makeField(searchPane, txtNO, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(" "), gridbag, c);
		makeField(searchPane, new SBTLabel(" "), gridbag, c);

		// start time
		c.gridwidth = 1;
		makeField(searchPane, new SBTLabel(dfStartTime.getName()), gridbag, c);
		makeField(searchPane, dfStartTime, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;

		makeField(searchPane, new SBTLabel(""), gridbag, c);
		makeField(searchPane, new SBTLabel(" "), gridbag, c);

		// end time
		c.gridwidth = 1;
		makeField(searchPane, new SBTLabel(dfEndTime.getName()), gridbag, c);
		makeField(searchPane, dfEndTime, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(""), gridbag, c);

		// Button row: a blank cell, the search and exit buttons, another blank cell, then the
		// REMAINDER label below that closes the row.
		c.gridwidth = 1;
		makeField(searchPane, new SBTLabel(""), gridbag, c);
		makeField(searchPane, getSearchBtn(), gridbag, c);
		makeField(searchPane, getExitBtn(), gridbag, c);
		makeField(searchPane, new SBTLabel(""), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER; // end of row
		makeField(searchPane, new SBTLabel(""), gridbag, c);

		searchPane.setPreferredSize(new Dimension(1, 2));

		add(searchPane);
	}

	@Override
	protected String getWindowTitle() {
		return "产品定价查询";
	}

}
