/*
 * Table of member card types, used both as the recent-edits list and as the search-result list,
 * each registered under its own name. The static factories return the table already registered
 * under a name, or build one. When built, a table loads every card type from the server. Each
 * column gets an editor chosen by its name. The row-save listener checks the discount and the
 * promotion target before the inherited save runs, and rows with a blank name or discount are kept
 * out of the saving queue.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.CardTypeComboboxWithEmpty;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.CardTypeKey;
import com.cyvitia.common.dydata.DyCardType;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.HistListData;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.RowSaveActionListener;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

/**
 * 卡类型数据的显示列表
 */
public class CardTypeListTable extends
		ShowSearchableHistListTable<DyCardType> {
	
	/**
	 * Name of the recent-edits list; CardTypeContainer's list name is the same string.
	 */
	public static final String RECENT_LIST_NAME = "卡类型编辑";
	public static final String SEARCH_LIST_NAME = "卡类型查询结果";
	private static final long serialVersionUID = 201307214L;

	public static CardTypeListTable getCardTypeListTable(
			DyDataContainer<DyCardType> l) {
		// The lookup is keyed by the card type sample object plus the list name, so each name maps
		// to one shared table.
		CardTypeListTable rtn = (CardTypeListTable) HistListTable
				.getHistListTableByName(DyCardType.dummy, RECENT_LIST_NAME);
		if (rtn == null)
			rtn = new CardTypeListTable(RECENT_LIST_NAME, l);
		return rtn;
	}

	public static CardTypeListTable getCardTypeSearchListTable(
			DyDataContainer<DyCardType> l) {
		CardTypeListTable rtn = (CardTypeListTable) HistListTable
				.getHistListTableByName(DyCardType.dummy, SEARCH_LIST_NAME);
		if (rtn == null)
			rtn = new CardTypeListTable(SEARCH_LIST_NAME, l);
		return rtn;
	}

	private CardTypeListTable(String type,
			DyDataContainer<DyCardType> l) {
		super(type, DyCardType.dummy, l, true);
		init();
	}

	private void init() {
		// The column titles must be set before setTablePropertys, which configures those columns.
		setTitle(getAllColumns());
		setTablePropertys();
	}

	@Override
	protected TableDataVector<?> getDefaultInitDataVector() {
		// Fetches all card types; when the server returns null, the list's own data vector is
		// returned without new rows.
		CSTObject resultObj = DyCardType.getAllCardTypesFromServer();

		HistListData<DyCardType> listData = getHistListData();
		HistTableDataVector<DyCardType> rtn = listData.getDataVector();
		if (resultObj != null) {
			SBTVector<Serializable> result = (SBTVector<Serializable>) resultObj
					.getReturnObject();
			populateSearchResultData(result, rtn);
		}
		return rtn;
	}

	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		addRowSaveButtonToActionRender(render);
		addCloseButtonToActionRender(render);
		addDeleteButtonToActionRender(render);
	}

	@Override
	protected void setEditor(JTableColumn theColumn_) {
		String columnName = theColumn_.getColumnName();
		// The promotion column edits through a card-type combo box that also allows an empty
		// choice.
		if (columnName.equals("晋升后卡类型")) {
			final CacheDataCombobox cardType = new CardTypeComboboxWithEmpty();
			cardType.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Ignores the deselect half of a selection change and events from other
					// components.
					if (e.getStateChange() == ItemEvent.DESELECTED)
						return;
					if (e.getSource() != cardType)
						return;
					((CardTypeComboBox) cardType).getCardDiscount();
					
					int editingRow_ = getEditingRow();
					getDyDataAt(editingRow_);
					
				}
			});
			cardType.setAddNewActionCommand("会员卡类型");
			JTableCellEditor backEditor_ = new JTableCellComboBoxEditor(
					this, cardType);
			theColumn_.setCellEditor(backEditor_);
		}
		// Discount and required-points columns use the numeric amount editor; every other column,
		// including the promotion column after its combo editor is set, goes to the parent's
		// editor setup.
		if (columnName.equals("折扣") || columnName.equals("所需积分")) {
			setAmountEditor(theColumn_);
		} else
			super.setEditor(theColumn_);
	}

	@Override
	protected boolean checkDataAddToSavingQueue(DyData theData_) {
		DyCardType cardType = (DyCardType)theData_;
		String theDesc_ = cardType.getTypeDesc();
		// Rows missing a type name or discount text are never queued for saving, whatever the
		// parent check would say.
		if (GF.isBlank(cardType.getTypeName()) || GF.isBlank(theDesc_))
			return false;
		return super.checkDataAddToSavingQueue(theData_);
	}

	@Override
	protected RowSaveActionListener<DyCardType> getRowSaveActionListener() {
		// Built on first request and reused afterwards.
		if (rowSaveActionListener == null)
			rowSaveActionListener = new RowSaveActionListener<DyCardType>(
					this) {
				@Override
				protected void performSaveAction(ActionEvent e) {
					int rowToSave = SBTUIManager.getRowOfActionEvent(e);
					theData = listTable.getDyDataAt(rowToSave);
					float discount = 0;
					DyCardType cardType= theData;
					try {
						// The discount is stored as text, so any text that does not parse as a
						// float, such as "abc", stops the save with an error.
						discount = Float.parseFloat(cardType.getTypeDesc());
					} catch (Exception exc) {
						String err = "卡类型折扣或者积分输入格式不正确";
						FunctionWindow.displayInfoMesg(err);
						CardTypeListTable.this.setErrorMessage(rowToSave, err);
						return;
					}
					// The range is inclusive: "0.95" and "1" pass, while "1.2" is rejected.
					if (discount > 1.0f || discount < 0.00f) {
						String err = "卡类型折扣只能在0.00到1.00之间";
						FunctionWindow.displayInfoMesg(err);
						CardTypeListTable.this.setErrorMessage(rowToSave, err);
						return;
					}
					
					// If a promotion target is set, its display name must differ from this row's
					// type name; a card cannot promote to itself.
					if (cardType.getPromote() != null && cardType.getTypeName()
									.equals(DyCardType.findDyCardType(
											new CardTypeKey(cardType.getPromote()))
											.toString())) {
						String err = "升级之后的卡类型不能和原先的卡类型相同";
						FunctionWindow.displayInfoMesg(err);
						CardTypeListTable.this.setErrorMessage(rowToSave, err);
						return;
					}
					// 保存到数据库，并同步本地数据
					super.performSaveAction(e);
				}
			};
		return rowSaveActionListener;
	}

}
