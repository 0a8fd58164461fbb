/*
 * Mutable event passed to table-loading listeners, carrying the table that raised it, the loading
 * stage and a status flag. Stage and status stay null and false until set, while the source is
 * fixed at construction.
 */
package com.cyvitia.common.sbttable;

/**
 * 表格加载过程中的事件
 */
public class TableLoadingEvent {
        private Stage stage;
        private boolean status;

        /**
         * 事件来源
         */
        private final JTableObject source;

        public static enum Stage {
                START, PREPARE_IN_BACKGROUND, FINISHED_IN_BACKGROUND, BEGIN_POPULATE_IN_EDT, FINISHED_IN_EDT;
        }

        public TableLoadingEvent(JTableObject source_) {
                this.source = source_;
        }
        
        public JTableObject getSource() {
            return source;
        }

        public Stage getStage() {
            return stage;
        }

        public void setStage(Stage stage) {
            this.stage = stage;
        }

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
}
