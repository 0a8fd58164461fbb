/*
 * Dispatches a table-loading event to one empty hook per stage, for subclasses to override. The
 * dispatch method itself is final.
 */
package com.cyvitia.common.sbttable;

public class TableLoadingListener {
        public final void processTableLoadingEvent(TableLoadingEvent e) {
                TableLoadingEvent.Stage stage_ = e.getStage();
                if (stage_.equals(TableLoadingEvent.Stage.START)) {
                        processStartEvent(e);
                } else if (stage_.equals(TableLoadingEvent.Stage.PREPARE_IN_BACKGROUND)) {
                    processDataPreparationEvent(e);
                } else if (stage_.equals(TableLoadingEvent.Stage.FINISHED_IN_BACKGROUND)) {
                        processDataPreparationFinishedEvent(e);
                } else if (stage_.equals(TableLoadingEvent.Stage.BEGIN_POPULATE_IN_EDT)) {
                        processBeginPopulatingEvent(e);
                } else {
                    processFinishedEvent(e);
                }
        }

        /**
         * Each hook does nothing by default, so a subclass overrides only the stages it needs.
         */
        protected void processStartEvent(TableLoadingEvent e) {
        }

        protected void processDataPreparationEvent(TableLoadingEvent e) {
        }

        protected void processDataPreparationFinishedEvent(TableLoadingEvent e) {
        }

        protected void processBeginPopulatingEvent(TableLoadingEvent e) {
        }

        protected void processFinishedEvent(TableLoadingEvent e) {
        }
}
