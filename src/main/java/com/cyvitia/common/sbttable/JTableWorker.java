package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.PopupMessage;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.dydata.TableDataVector;

/**
 * Loads table data off the EDT, then fills the table on the EDT. A loading event is fired at each
 * stage.
 */
public class JTableWorker extends SBTSwingWorker {
	public JTableWorker(JTableObject table) {
		super("JTableWorker." + table.getName());
		this.table = table;
	}

	@Override
	public void doActionInBackground() {
		TableLoadingEvent e = new TableLoadingEvent(table);
		e.setStage(TableLoadingEvent.Stage.PREPARE_IN_BACKGROUND);

		boolean status = true;
		try {
			// The stop flag is reset at the start of each run.
			toStop = false;

			this.table.dataConstructionStage = JTableObject.DATA_STATUS.DATA_CONSTRUCTION_DOING;
			this.tdv = table.prepareTableData();

			status = true;
		} catch (Exception e_) {
			GF.logMesg(e_);
			status = false;
			// Even after this return, the finally block still fires the PREPARE event, now with
			// status false.
			return;
		} finally {
			e.setStatus(status);
			prepareFailed = !status;
			table.fireBackgroundTableLoadingEvent(e);
		}
	}

	@Override
	public void doneBackgroundJob() {
		TableLoadingEvent e = new TableLoadingEvent(table);

		e.setStage(TableLoadingEvent.Stage.BEGIN_POPULATE_IN_EDT);
		e.setStatus(true);
		table.fireBackgroundTableLoadingEvent(e);

		e.setStage(TableLoadingEvent.Stage.FINISHED_IN_EDT);
		// If a stop was requested, the prepared data is dropped and FINISHED is reported with
		// status false. If preparation failed, the table's current data is shown again, so the
		// loading prompt goes, and FINISHED is reported with status false.
		if (toStop) {
			e.setStatus(false);
		} else {
			table.populateTableDataInEDT(prepareFailed ? table.getDataVector() : this.tdv);
			e.setStatus(!prepareFailed);
		}

		table.fireBackgroundTableLoadingEvent(e);
	}

	public void setToStop(boolean toStop_) {
		this.toStop = toStop_;
	}

	@Override
	public void publishPopupMessage(String message, int type) {
		PopupMessage pm = new PopupMessage(message, type);
		publish(pm);
	}

	@Override
	public void publish(Object message) {
		super.publish(message);
	}

	private boolean toStop = false;
	private boolean prepareFailed = false;
	private JTableObject table;

	private TableDataVector<?> tdv;
}
