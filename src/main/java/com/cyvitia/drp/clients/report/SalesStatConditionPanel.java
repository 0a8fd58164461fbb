/*
 * Condition panel for wholesale statistics. It writes the customer ID and the item-back choice as
 * attributes on the request XML Element, and places the inventory checkbox in the form.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;

import java.awt.Component;
import java.awt.GridBagLayout;

import org.jdom.Element;

public class SalesStatConditionPanel extends StatConditionPanel {

	private static final long serialVersionUID = 20081106L;

	public SalesStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}

	@Override
	protected void addCustomerAndSalesID(Element destElement) {
		String customerID = this.getCustomerID();
		int [] custom = GF.parseIntS(customerID);
		// The raw customerID string is written only when GF.parseIntS gives a non-null result. The
		// string itself is written, not the parsed numbers.
		if (custom != null) {
			destElement.addAttribute("customerID", customerID);
		}
	}

	@Override
	protected void addInvCheckBox(SBTSimplePanel panel,SBTCheckBox combox, GridBagLayout gridbag) {
		this.makeLabeledField(panel, combox, gridbag, 1);
		// A filler label follows the labeled checkbox.
		this.makeField(panel, new SBTLabel(), gridbag, 0);
	}

	@Override
	protected void addItemBackToElement(Element destElement) {
		Component comp = this.getItemBackComBox();
		String attribute_value = null;
		if (comp instanceof SBTComboBox) {
			SBTComboBox combox = (SBTComboBox) comp;
			SBTSelectionItem selectedItem = (SBTSelectionItem) combox.getSelectedItem();
			if (selectedItem != null) {
				Object key = selectedItem.getDisplay();
				// The selected display is compared by reference with the select-all and
				// select-blank markers. So only a different object becomes the attribute value.
				if (key != SBTSelectionItem.SELECT_ALL_KEY && key != SBTSelectionItem.SELECT_BLANK_KEY) {
					attribute_value =  key.toString();
				}
			}
		}
		// Nothing is written when the component is not an SBTComboBox, when nothing is selected,
		// or when the value is blank.
		if (!GF.isBlank(attribute_value)) {
			destElement.addAttribute("itemback", attribute_value);
		}
	}

}
