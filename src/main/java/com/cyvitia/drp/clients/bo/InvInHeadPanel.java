/*
 * Head panel for inbound orders that reuses NewAdjustHeadPanel and changes only the border title.
 */
package com.cyvitia.drp.clients.bo;

public class InvInHeadPanel extends NewAdjustHeadPanel {

	private static final long serialVersionUID = 20090309L;

	protected InvInHeadPanel( OrderContainer myParentContainer_  ) {
		super( myParentContainer_ );
	}

	public java.lang.String getBorderTitle() {
		return " 入 库 单 ";
	}
}
