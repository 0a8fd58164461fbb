/*
 * Provides the header row for adding a promotion type: a prompt, a text field for the new type's
 * name and an add button. The constructor creates the field and the button and wires the button to
 * the container's toolbar add-new listener. The layout is built separately in initComponents.
 * getNewTypeName gives the trimmed input, and clearContent empties the field.
 */
package com.cyvitia.drp.clients.ec;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;

public class ProductPromotionTypeHeaderPanel extends SBTClientPanel {
	public static final String NEW_TYPE = "新增";

	private ProductPromotionTypeContainer theProductPromotionTypeContainer;
	private TextInputLine txtPromotionTypeDesc;
	private SBTButton submitButton;
	private static final long serialVersionUID = 20090713L;

	public ProductPromotionTypeHeaderPanel(ProductPromotionTypeContainer productPromotionTypeContainer) {
		theProductPromotionTypeContainer = productPromotionTypeContainer;
		this.init();
	}

	/**
	 * The container must not be null, and its toolbar must be a ProductPromotionTypeToolBarPanel
	 * or the cast throws ClassCastException. A click then runs the toolbar's add-new listener, so
	 * the toolbar does the adding.
	 */
	private void init() {
		txtPromotionTypeDesc = new TextInputLine(10);
		submitButton = new SBTButton(NEW_TYPE);
		
		AsynActionListener submitListener = ((ProductPromotionTypeToolBarPanel)theProductPromotionTypeContainer.
				getToolBarPanel()).getAddNewActionListener();
		submitButton.addActionListener(submitListener);
	}

	public ProductPromotionTypeContainer getProductPromotionTypeContainer() {
		return theProductPromotionTypeContainer;
	}

	@Override
	protected void initComponents() {
		// Everything is removed before the layout is added again, so calling this more than once
		// does not duplicate the prompt, field or button.
		this.removeAll();
		this.layoutComponents();
	}

	public String getNewTypeName(){
		// Leading and trailing spaces are trimmed, so input of only spaces gives an empty string.
		// Here "  Sale " becomes "Sale".
		return txtPromotionTypeDesc.getText().trim();
	}
	
	private void layoutComponents() {

		SBTPrompt descPrompt = new SBTPrompt("新类别：");
		this.add(descPrompt);
		this.add(txtPromotionTypeDesc);
		this.add(submitButton);

	}

	public void clearContent(){
		txtPromotionTypeDesc.setText("");
	}
}
