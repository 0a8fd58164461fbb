/*
 * Adds a login-system combo box to the category header panel's inherited name and remark fields.
 * The box is built lazily from the entries of SelectConfig.getHtmlUserConfig() and preselects the
 * key "WINDOW_RETAIL". When the superclass builds an add-condition document, the selected key is
 * stamped onto its root as a "url" attribute. makeNewEditingPanel lays the label and field pairs
 * out on one GridBag row and ends the row with the add button.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.dydata.DyCustomerCategory;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;

import org.jdom.Document;
import org.jdom.Element;

public class DistCategoryHeaderPanel extends
		CategoryHeaderPanel<DyCustomerCategory> {

	private SBTComboBox urlBox;

	private static final long serialVersionUID = 20070913L;

	public DistCategoryHeaderPanel(DistCategoryContainer categoryContainer) {
		super(categoryContainer);
		init();
	}

	private void init() {
		// getUrlBox returns the box if it already exists, so the layout, getAddCondition and clear
		// all work on this one instance.
		urlBox = getUrlBox();
		urlBox.setName("登陆系统");
	}

	public Document getAddCondition() {
		Document rtn = super.getAddCondition();
		if (rtn != null) {
			Element root = rtn.getRootElement();
			// Runs only when the superclass produced a document; a null result is passed back
			// unchanged. The cast holds because every item key comes from the String keys of the
			// configuration table.
			root.addAttribute("url", (String) urlBox.getSelectedItemKey());

		}
		return rtn;
	}

	public void clear() {
		super.clear();
		if (!SBTCtapi.isDeskTopSystem()) {
			// Selects the item keyed by a single space. Desktop systems skip this, so the box
			// keeps its current choice there.
			urlBox.setSelectedItemByKeyInit(" ");
		}
	}

	protected String getBorderTitle() {
		return "用 户 类 别";
	}

	protected SBTClientPanel makeNewEditingPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 5, 10); // 指定组件的四周距离
		c.fill = GridBagConstraints.HORIZONTAL;

		SBTClientPanel headerPanel = this;

		c.gridwidth = 1;
		SBTLabel labRoleName = new SBTLabel(catogaryName.getName());
		makeLabeledField(headerPanel, labRoleName, gridbag, c);
		makeLabeledField(headerPanel, catogaryName, gridbag, c);

		SBTLabel labRoleUrl = new SBTLabel(urlBox.getName());
		makeLabeledField(headerPanel, labRoleUrl, gridbag, c);
		makeLabeledField(headerPanel, getUrlBox(), gridbag, c);

		SBTLabel labRoleRemark = new SBTLabel(remark.getName());
		makeLabeledField(headerPanel, labRoleRemark, gridbag, c);
		makeLabeledField(headerPanel, remark, gridbag, c);

		// REMAINDER makes the add button the last cell of the row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		addBtn.addActionListener(getSubmitActionListener());
		makeLabeledField(headerPanel, addBtn, gridbag, c);

		headerPanel.setLayout(gridbag);
		headerPanel.setPreferredSize(new Dimension(1, 2));
		return this;
	}

	private SBTComboBox getUrlBox() {
		if (urlBox == null) {
			urlBox = new SBTComboBox();

			Hashtable<String, String> htmlUserConfig = SelectConfig
					.getHtmlUserConfig();
			// Hashtable enumeration order is unspecified, so the combo items need not follow the
			// configuration's order.
			Enumeration<String> keys = htmlUserConfig.keys();
			while (keys.hasMoreElements()) {
				String name_ = keys.nextElement();
				String page_ = htmlUserConfig.get(name_);
				urlBox.InsertItemAt(name_, page_);
			}
			urlBox.setSelectedItemByKeyInit("WINDOW_RETAIL");
		}
		return urlBox;
	}
}
