package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.DyDataContainerInterface;

import java.awt.event.ActionEvent;

/**
 * Saves the record shown in a container's editing page: the page values are put into the data
 * and its key is handed to the history table's save queue, which sends it to the server.
 */
public class AsynActionSaveDyData<T extends DyData> extends AsynActionListener {

	private final DyDataContainerInterface<T> dataContainerInterface;

	public AsynActionSaveDyData(DyDataContainerInterface<T> dataContainerInterface_) {
		dataContainerInterface = dataContainerInterface_;
	}

	/**
	 * A DyDataContainer first checks permissions and whether the data is savable; an error text
	 * is shown and nothing is saved. The save queue's reply, if any, is shown as a warning.
	 */
	@Override
	public boolean prepareAction(ActionEvent e) {
		// Only a DyDataContainer has beforeSaveData; other containers go straight to saveData.
		if (dataContainerInterface instanceof DyDataContainer) {
			String errMsg_ = ((DyDataContainer<?>) dataContainerInterface).beforeSaveData();
			if (!GF.isBlank(errMsg_)) {
				FunctionWindow.displayErrorMesg(errMsg_);
				return false;
			}
		}
		// This is reached only when beforeSaveData returned blank. A non-blank reply makes
		// prepareAction return false, as a beforeSaveData error does.
		String msg_ = dataContainerInterface.saveData(true);
		if (!GF.isBlank(msg_)) {
			FunctionWindow.displayWarningMesg(msg_);
			return false;
		}
		return true;
	}

	@Override
	public String getWaitingPrompt(ActionEvent e) {
		return "正在保存数据...";
	}
}
