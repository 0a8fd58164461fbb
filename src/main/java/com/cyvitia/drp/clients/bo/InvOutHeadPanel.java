package com.cyvitia.drp.clients.bo;

/**
 * Outbound header panel; only the border title differs from NewAdjustHeadPanel.
 */
public class InvOutHeadPanel extends NewAdjustHeadPanel{

	private static final long serialVersionUID = 20090309L;

	protected InvOutHeadPanel( OrderContainer myParentContainer_  ) {
		super( myParentContainer_ );
	}

	@Override
	public java.lang.String getBorderTitle() {
		return " 出 库 单 ";
	}
}
