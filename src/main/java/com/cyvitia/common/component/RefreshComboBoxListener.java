/*
 * Refreshes a combo box bean asynchronously in three phases. prepareAction decides whether to go
 * on. In FromMemory mode it only fires the change event. Otherwise it stops if a read is running,
 * or if the data is current and not being edited; if not stopped, it backs up the data and marks
 * reading. doActionInBackground reloads from the server or restores the backup. doneBackgroundJob
 * then restores the backup on error, shows any message, and fires the change event.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class RefreshComboBoxListener extends AsynActionListener
{
	private String syncErrorMessage;
	private String warningMsg;
	private REFRESH_MODE refresh_mode;
	private final ComboboxBean comboboxBean;
	private final String refreshType;

	public RefreshComboBoxListener(ComboboxBean comboboxBean_, String refreshType_)
	{
		this.comboboxBean = comboboxBean_;
		this.refreshType = refreshType_;
	}

	public void setReadFromServer(REFRESH_MODE refresh_mode_)
	{
		this.refresh_mode = refresh_mode_;
	}

	@Override
	public boolean prepareAction(ActionEvent e)
	{
		// FromMemory needs no background work, so the event fires at once and false skips the
		// other phases.
		if (refresh_mode == REFRESH_MODE.FromMemory)
		{
			fireValueChangedEventInEDT();
			return false;
		}

		if (comboboxBean.isReadingData()) return false;

		if (!comboboxBean.isOld() && !comboboxBean.isBeingEdited())
		{
			FunctionWindow.displayWarningMesg("这个下拉框刚数据是最新的，没有必要再刷新。");
			return false;
		}

		// This backup is what restoreOldMap restores on a server error or in FromLocalFile mode.
		comboboxBean.backupData();
		comboboxBean.setReadingData(true);
		return true;
	}

	@Override
	public void doActionInBackground(ActionEvent e)
	{
		if (refresh_mode == REFRESH_MODE.FromServer)
		{
			comboboxBean.synchronizeFromServer();
			// An empty result is replaced by a single blank item so the box always has an entry.
			if (0 == comboboxBean.size())
			{
				ArrayList<SBTSelectionItem> blankItems = new ArrayList<SBTSelectionItem>(1);
				blankItems.add(comboboxBean.getBlankItem());
				comboboxBean.constructBeanData(blankItems, false);
			}
			syncErrorMessage = comboboxBean.getSyncErrorMessage();
			warningMsg = comboboxBean.getSyncWarningMessage();
		}
		else
		{
			// Messages are cleared so that ones left from an earlier run are not shown by
			// doneBackgroundJob.
			syncErrorMessage = null;
			warningMsg = null;
			restoreOldMap();
		}
	}

	@Override
	public void doneBackgroundJob(ActionEvent e)
	{
		if (!GF.isBlank(syncErrorMessage))
		{
			restoreOldMap();
			FunctionWindow.displayErrorMesg(syncErrorMessage);
		}
		else if (!GF.isBlank(warningMsg))
		{
			FunctionWindow.displayErrorMesg(warningMsg);
		}

		fireValueChangedEventInEDT();
	}

	private void fireValueChangedEventInEDT()
	{
		final SBTSelectionItem displayItemAfterRefresh = comboboxBean.getBlankItem();
		comboboxBean.fireValueChangeEvent(displayItemAfterRefresh, null);

		// Marks the pending refresh request for this refreshType as finished, if one is
		// registered.
		CacheDataCombobox.RefreshRequestProperty requestProperty = CacheDataCombobox.refreshRequest.get(refreshType);
		if (requestProperty != null) requestProperty.isRefreshFinished = true;
	}

	private void restoreOldMap()
	{
		comboboxBean.restoreFromBackup();
	}

	public static enum REFRESH_MODE
	{
		FromServer, FromLocalFile, FromMemory
	}
}
