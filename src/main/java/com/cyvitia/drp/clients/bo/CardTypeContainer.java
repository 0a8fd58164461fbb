/*
 * Single window for managing member card types, built on the generic search container. getInstance
 * creates it on first use, and reset drops it so the next getInstance builds a new one. Its
 * recent-edits table and search-result table both come from CardTypeListTable's named-table
 * lookup. The toolbar is a CardTypeToolBarPanel, and moving data between a record and the form is
 * handed to rightPanel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.DyCardType;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class CardTypeContainer extends DyDataSearchContainer<DyCardType>
implements ActionCommand {
	private CardTypeAddNewContainer rightPanel;
	private static final long serialVersionUID = 20070829L;
	
	/**
	 * Shared instance; it is null until the first getInstance call or after reset.
	 */
	private static CardTypeContainer theInstance;

	public static CardTypeContainer getInstance() {
		if (theInstance == null)
			theInstance = new CardTypeContainer();
		return theInstance;
	}

	@Override
	protected void reset() {
		theInstance = null;
	}

	private CardTypeContainer() {
		super("卡类型管理");
	}
	
	
	@Override
	public CardTypeAddNewContainer makeDyDataEditingPage() {
		return null;
	}

	@Override
	protected String getSearchTabName() {
		// The search tab takes the same title as the action name.
		return getActionName();
	}

	@Override
	protected String getDyDataListName() {
		return "卡类型编辑";
	}

	@Override
	protected CardTypeListTable createSearchResultTable() {
		// Returns the table registered under the search-result name if there is one, so repeated
		// calls share it.
		return CardTypeListTable.getCardTypeSearchListTable(this);
	}

	@Override
	public DyCardType getNewDyData() {
		return null;
	}

	@Override
	protected CardTypeToolBarPanel makeToolBarPanel() {
		CardTypeToolBarPanel theBarPanel_ = new CardTypeToolBarPanel(this);
		theBarPanel_.setDefaultImageBackground();
		return theBarPanel_;
	}

	@Override
	protected void putDataToContainer() {
		// Loads the container's selected record into the edit form's fields.
		rightPanel.setCardType(getDyData());
	}

	@Override
	public void putInformationToData() {
		// Copies the form's field text back into the card type record.
		rightPanel.saveToCardType(getDyData());
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public String getActionName() {
		// The add-new command of the promotion combo box in CardTypeListTable uses this same
		// string.
		return "会员卡类型";
	}

	@Override
	protected CardTypeListTable makeNewHistListTable() {
		CardTypeListTable listTable = CardTypeListTable
				.getCardTypeListTable(this);
		return listTable;
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.CardTypeManager;
	}

	@Override
	protected JXCSearchInfoPanel<DyCardType> createJXCSearchInfoPanel() {
		return new JXCSearchInfoPanel<DyCardType>(this.getSearchResultTable()) {

			private static final long serialVersionUID = 20130428L;

			@Override
			protected DyDataSearchConditionalPanel<DyCardType> createSearchConditionalPanel() {
				// No search-condition panel is supplied for card types.
				return null;
			}
			
		};
	}
	
}
