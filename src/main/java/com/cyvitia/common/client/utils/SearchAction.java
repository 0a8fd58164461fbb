/*
 * Runs a search in three phases against the result table. prepareAction shows the progress menu
 * bar and runs prepareSearch, which guards unsaved edits, validates the condition and shows a
 * loading prompt. doActionInBackground drops edited rows from the cache if the user agreed, then
 * stores the query result. doneBackgroundJob hides the progress bar, stamps the sync time and
 * passes the result to finishInEDT. Subclasses supply validation, the HttpComm, the query and the
 * table; the HttpComm is created lazily and kept across runs until resetHttpComm, and its error
 * and warning messages are read after each query.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.HistListData;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.HistListTable;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public abstract class SearchAction<T extends DyData> extends AsynActionListener {

    public interface ProgressiveBarHolder {
        public void setJMenuBar(JMenuBar menu);
        public JMenuBar getToolsMenuBar();
        public JProgressMenuBar getProgressiveJMenuBar();
    }
    
    /**
     * Cleared in prepareSearch so finishInEDT does not convert rows from an earlier run; filled by
     * getResultData in the background step.
     */
    protected SBTVector<Serializable> result;
    
    private HttpComm http_comm;

    private HashMap<String, String> searchCondition;
    
    /**
     * Set only when the user chose to continue despite edited rows; read in doActionInBackground.
     */
    private boolean toRemoveEditedRows;

    public SearchAction(String name) {
        super(name);
    }
    
    /**
     * Returns null by default, which makes setProgressiveJMenuBarVisible do nothing; subclasses
     * override it to supply the holder of the menu bars.
     */
    protected ProgressiveBarHolder getProgressiveBarHolder() {
        return null;
    }
    
    @Override
    final public boolean prepareAction(ActionEvent e) {
        setProgressiveJMenuBarVisible(true);
        boolean rtn = prepareSearch(e);
        // The bar was shown before the checks, so a rejected search swaps the tools menu bar back.
        if (!rtn) {
            setProgressiveJMenuBarVisible(false);
        }
        return rtn;
    }
    
    protected boolean prepareSearch(ActionEvent e) {
        toRemoveEditedRows = false;
        int firstRowBeingEdited = getFirstRowNumberBeingEdited();
        // Example: an edited row at index 2 is reported to the user as row (3); any answer other
        // than YES cancels the search.
        if (firstRowBeingEdited >= 0) {
            int option_ = FunctionWindow.showDialog(
                    "表格中第(" + (firstRowBeingEdited + 1) + ")行的内容被修改过，请先保存这些行再执行查询。"
                    + "如继续执行查询会导致这些修改内容丢失。" + "是否要继续查询？");
            if (option_ != JOptionPane.YES_OPTION) {
                return false;
            }
            toRemoveEditedRows = true;
        }
        
        String conditionErrMsg = validateCondition();
        // A blank message means the condition is valid; any other text is shown and the method
        // returns false.
        if (!GF.isBlank(conditionErrMsg)) {
        	FunctionWindow.displayErrorMesg(
        			conditionErrMsg);
            return false;
        }

        getResultTable().showLoadingPrompt();

        result = null;

        return true;
    }

    protected abstract String validateCondition();

    protected abstract HttpComm makeHttpComm();

    public String getErrMsg() {
        // No communication object has been made yet, so there is no message to report.
        if (http_comm == null) {
            return null;
        } else {
            return http_comm.getErrMsg();
        }
    }

    public void setErrMsg(String errMsg) {
        if (http_comm != null) {
            http_comm.setErrMsg(errMsg);
        }
    }

    /**
     * 丢弃当前的通信对象，下次使用时重新生成
     */
    public void resetHttpComm(
    		) {
        http_comm = null;
    }

    final public HttpComm getHttpComm() {
        if (http_comm == null) {
            http_comm = makeHttpComm();
        }
        return http_comm;
    }

    @Override
    public void doActionInBackground(ActionEvent e
        ) {
        // The user accepted losing these edits in prepareSearch, so their cached data is dropped
        // before querying.
        if (toRemoveEditedRows) {
            removeEditedRows();
        }

        //执行查询和取得结果
        HttpComm httpComm = getHttpComm();
        result = getResultData(httpComm);
    }
	
    /*
     * 通过给定的通信对象执行查询，返回查询结果
     */
    abstract protected SBTVector<Serializable> getResultData(HttpComm http_comm_);

    /*
     * 将查询结果转换为结果表格的数据并更新表格
     */
    protected void finishInEDT(ActionEvent e, boolean status) throws Exception {
        HistListTable<?> theListTable = getResultTable();
        TableDataVector<?> tdv = ((Searchable) theListTable).getSearchResultData(result);
        if (status) {
            theListTable.modifyTable(tdv, "没有满足条件的数据");
        } else {
            theListTable.modifyTable(tdv, "查询错误" + getErrMsg());
        }
    }

    abstract protected HistListTable<?> getResultTable();

    @Override
    public void doneBackgroundJob(ActionEvent e
            ) {
        populateHistListTable(e);
    }

    /*
     * 同步后台获得的信息, 如果有错误时进行报错, 然后由finishInEDT更新表格
     */
    final protected void populateHistListTable(ActionEvent e) {
        setProgressiveJMenuBarVisible(false);
        HttpComm httpComm = getHttpComm();
        HistListTable<?> theListTable = getResultTable();
        // Unchecked cast: the table's data model must be a HistListData for this search's data
        // type.
        HistListData<T> histListData_ = (HistListData<T>) theListTable.getAbstractTableData();
        // The sync time comes from the server clock, not the local one.
        histListData_.setSyncTime(SBTCtapi.getCurrentServerTimeMillis());
        try {
            String err = httpComm.getErrMsg();
            boolean status;
            // Example: a non-blank error is shown wrapped in html, and finishInEDT still runs with
            // status false, which labels the table with that error.
            if (!GF.isBlank(err)) {
                theListTable.showEmptyTableWithPrompt("<html>" + err + "</html>");
                status = false;
            } else {
                status = true;
            }
            finishInEDT(e, status);
        } catch (Exception eep) {
            GF.logMesg(eep);
            theListTable.showEmptyTableWithPrompt(GF.getExceptionStacks(eep));
        	return;
        }
        
        // Warnings are shown only after the table update succeeded.
        String warning = httpComm.getWarningMsg();
        if (!GF.isBlank(warning)) {
        	FunctionWindow.displayInfoMesg(warning);
        }
    }

    public HashMap<String, String> getSearchCondition() {
        return searchCondition;
    }

    public void setSearchCondition(HashMap<String, String> searchCondition) {
        this.searchCondition = searchCondition;
    }

    /**
     * Returns the index of the first row whose data is a DyDataInfo marked as being edited, or -1
     * when the table is null or no row is.
     */
    private int getFirstRowNumberBeingEdited() {
        HistListTable<?> theListTable = getResultTable();
        if (theListTable != null) {
            for (int i = 0; i < theListTable.getRowCount(); i++) {
                SBTVector<Serializable> theRow_ = theListTable.getRowDataVector(i);
                if (theRow_ instanceof DyDataInfo) {
                    boolean isBeingEdited_ = ((DyDataInfo) theRow_).isBeingEdited();
                    if (isBeingEdited_) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 删除编辑过的行
     */
    private void removeEditedRows() {
        HistListTable<?> theListTable = getResultTable();
        for (int i = 0; i < theListTable.getRowCount(); i++) {
            //取得表格中的行数据
            DyData theRowData_ = theListTable.getTableRowDataAtFromLocalCached(i);
            // Rows with no locally cached data are skipped.
            if (theRowData_ != null && theRowData_.isBeingEdited()) {
                //从缓存中清除
                theRowData_.removeFromCache();
            }
        }
    }

    protected void setProgressiveJMenuBarVisible(boolean visble) {
        ProgressiveBarHolder progressBarHolder_ = getProgressiveBarHolder();
        if (progressBarHolder_ != null) {
            JProgressMenuBar progressMenuBar_ = progressBarHolder_.getProgressiveJMenuBar();
            JProgressBar theProgressBar = progressMenuBar_.getProgressBar();
            // The bar is reset to zero with an empty label whether it is being shown or hidden, so
            // each search starts from a blank bar.
            theProgressBar.setValue(0);
            theProgressBar.setMaximum(0);
            theProgressBar.setString("");
            if (visble) {
                progressBarHolder_.setJMenuBar(progressMenuBar_);
            } else {
                progressBarHolder_.setJMenuBar(progressBarHolder_.getToolsMenuBar());
            }
            if (progressBarHolder_ instanceof JComponent) {
                ((JComponent) progressBarHolder_).repaint();
            }
        }
    }
}
