/*
 * Toolbar for the card type window. It offers new, save, delete and export buttons, plus a sync
 * button when one is available. Sync reloads every card type from the server into the container's
 * list table through CardTypeListTable.populateSearchResultData. Export writes the search-result
 * table to a spreadsheet.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.dydata.DyCardType;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.ReloadActionListener;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;

public class CardTypeToolBarPanel extends DyDataSearchToolBar<DyCardType> {

	/**
	 * Cached reload listener, created on the first getSyncActionListener call.
	 */
	private AsynActionListener reloadActionListener;

	private static final long serialVersionUID = 20100826L;

	public CardTypeToolBarPanel(CardTypeContainer cardContainer) {
		super(cardContainer);
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(getBtnNew());
		rtn.add(getBtnSave());
		rtn.add(getBtnDel());
		rtn.add(getBtnExport());
		// The sync button is added only when the parent supplies one.
		if (getBtnSync() != null)
			rtn.add(getBtnSync());
		return rtn;
	}

	@Override
	protected AsynActionListener getSyncActionListener() {
		// The cast requires the owning container to be a CardTypeContainer.
		CardTypeContainer theDataContainer = (CardTypeContainer) getDyDataContainerInterface();

		if (reloadActionListener == null)

			reloadActionListener = new ReloadActionListener<DyCardType>(
					theDataContainer.getHistListTable()) {

				@Override
				protected CSTObject getDataFromServer(
						HistListTable<DyCardType> histListTable) {
					CSTObject resultObj = DyCardType
							.getAllCardTypesFromServer();
					return resultObj;
				}

				@Override
				protected void setTableDataVector(CSTObject rtnObject,
						HistTableDataVector<DyCardType> dataVector_,
						HistListTable<DyCardType> histListTable) {
					// A null server reply leaves the data vector unchanged.
					if (rtnObject != null) {
						SBTVector<Serializable> result = (SBTVector<Serializable>) rtnObject
								.getReturnObject();
						CardTypeListTable theTable = (CardTypeListTable) histListTable;
						theTable.populateSearchResultData(result, dataVector_);
					}
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					super.doneBackgroundJob(e);

				}
			};
		return reloadActionListener;
	}

	@Override
	protected AsynActionListener getExportActionListener() {
		// A fresh listener is built on each call, and the whole export runs inside prepareAction.
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				CardTypeContainer theDataContainer = (CardTypeContainer) CardTypeToolBarPanel.this.getDyDataContainerInterface();
				ShowSearchableHistListTable<DyCardType> viewTable = theDataContainer
						.getSearchResultTable();
				// File name and sheet title are both set before exportDataToExcel is called.
				viewTable.setExcelFileName("会员卡类型导出表");
				viewTable.setExcelTopTitle("会员卡类型导出表");
				viewTable.exportDataToExcel();
				return false;
			}
		};
	}
}
