/*
 * A panel that loads data off the event thread and shows one of three views in a single scroll
 * pane: a loading prompt, an error page, or the data container. Subclasses supply the scroll pane,
 * the container, the background loading and the populate step. loadPage shows the prompt and runs
 * prepareDataInBackground in a SwingWorker. When the worker finishes, it either shows the error or
 * populates and shows the container. The prompt and error views share one lazily created HTML
 * pane.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SelectWindowEditor;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.ErrorMessage;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

public abstract class CellAndUnderLineEditor extends SBTClientPanel implements PopupCellEditor, SelectWindowEditor {

    /**
     * The table is set once in the constructor and is only handed out through getObservingTable.
     */
    private final JTableObject observingTable;

    private SBTScrollPane mainScrollPane;

    private SBTHtmlEditorPane loadingDataPromptPane;

    /**
     * This starts true so the first showPrompt writes the prompt HTML. showError sets it again, so
     * the next showPrompt replaces the error text; otherwise the prompt text already in the pane
     * is reused.
     */
    private boolean isShowingError = true;

    private boolean isValueChanged = false;

    private static final long serialVersionUID = 20110615L;

    protected CellAndUnderLineEditor(final JTableObject table) {
        setLayout(new BorderLayout());
        observingTable = table;
    }

    @Override
    public RunnableOnce getBackgroundTaskWhenDataNotReady(final int editingRow, final int editingColumn) {
        //Nothing to do. Data is loaded in "loadPage" on a separate thread.
        return null;
    }

    public JComponent getLayoutComponent() {
        return this;
    }

    public JTableObject getObservingTable() {
        return observingTable;
    }

    /**
     * The error text is placed in the same pane the prompt uses, and that pane becomes the
     * viewport view.
     */
    public void showError(final String err) {
        isShowingError = true;
        getLoadingDataPromptPane().setText("<html><div><center><br><br><br>" + "<font face=\"黑体\" size=\"6\">" + err + "</font></center></div></html>");
        final SBTScrollPane scrollPane = getMainScrollPane();
        scrollPane.setViewportView(loadingDataPromptPane);
        scrollPane.validate();
    }

    protected final void showPrompt() {
        if (isShowingError) {
            getLoadingDataPromptPane().setText(
                    "<html><div><center><br><br><br>" + "<p><img src=\"" + imgURL + "\" /></p>" + "<font face=\"黑体\" size=\"6\">正在从淘宝网读取数据。。。"
                            + "</font></center></div></html>");
            isShowingError = false;
        }
        final SBTScrollPane scrollPane = getMainScrollPane();
        scrollPane.setViewportView(loadingDataPromptPane);
        scrollPane.validate();
    }

    /**
     * The pane is created on first use and made neither editable nor enabled. Both showPrompt and
     * showError write into this one instance.
     */
    private SBTHtmlEditorPane getLoadingDataPromptPane() {
        if (loadingDataPromptPane == null) {
            loadingDataPromptPane = new SBTHtmlEditorPane();
            loadingDataPromptPane.setEditable(false);
            loadingDataPromptPane.setEnabled(false);
        }
        return loadingDataPromptPane;
    }

    protected abstract void prepareDataInBackground();

    protected final void showDataContainer() {
        final SBTScrollPane scrollPane = getMainScrollPane();
        scrollPane.setViewportView(getDataContainer());
        scrollPane.validate();
    }

    /**
     * On first call the subclass's scroll pane is created and init() adds it. init() calls back
     * into this method, which works because mainScrollPane is assigned before init() runs, so the
     * nested call returns it instead of creating another.
     */
    private SBTScrollPane getMainScrollPane() {
        if (mainScrollPane == null) {
            mainScrollPane = makeScrollPane();
            mainScrollPane.setOpaque(false);
            init();
        }
        return mainScrollPane;
    }

    protected abstract SBTScrollPane makeScrollPane();

    protected abstract Component getDataContainer();

    /**
     * Populate the component which is returned by "getDataContainer", only after the data field of this class is refreshed which is done in "prepareDataInBackground". The return value is the error message which will be shown to end user.
     *
     * @param dataContainer the component which are ready to be populated data.
     * @return the error message, or a blank value on success
     */
    protected abstract String populateDataContainer(Component dataContainer);

    private void init() {
        final SBTScrollPane scrollPane = getMainScrollPane();
        scrollPane.setOpaque(false);
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * The -1 arguments mark no cell; loadPage does not read either argument.
     */
    public final void loadPage() {
        loadPage(-1, -1);
    }

    /**
     * showPrompt runs first, on the caller's thread, before the worker starts. The method returns
     * null in every case, so callers see errors only in the panel.
     */
    public ErrorMessage loadPage(final int editingRow, final int editingColumn) {
        showPrompt();
        final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            private String err;

            @Override
            protected Void doInBackground() {
                // err is cleared before each run. An exception from prepareDataInBackground is
                // logged, and its stack text becomes the message shown.
                err = null;
                try {
                    prepareDataInBackground();
                } catch (Exception e) {
                    GF.logMesg(e);
                    err = GF.getExceptionStacks(e);
                }
                return null;
            }

            @Override
            public void done() {
                // done() runs on the event dispatch thread. A background error wins; otherwise a
                // non-blank string returned by populateDataContainer is shown as the error, and
                // only a blank one shows the data.
                if (!GF.isBlank(err)) {
                    showError(err);
                } else {
                    final Component theDataContainer = getDataContainer();
                    err = populateDataContainer(theDataContainer);
                    if (!GF.isBlank(err)) {
                        showError(err);
                    } else {
                        showDataContainer();
                    }
                }
            }
        };
        CSF.executeRunnableWithPoolThread(sw);
        return null;
    }

    public final void cancel() {
        //Nothing to do
    }

    public final boolean isDataReady(final int editingRow, final int editingColumn) {
        return true;
    }

    public boolean shouldPopup(final int editingRow, final int editingColumn) {
        return true;
    }

    public final boolean isValueChanged() {
        return isValueChanged;
    }

    public final void setValueChanged(final boolean b) {
        isValueChanged = b;
    }

    public RunnableWithMessage getSaveDataToServerRunnable(final int editingRow, final int editingCol) {
        //TODO: Should implement this someday
        return null;
    }

    public final boolean saveValueToData() {
        final boolean rtn = false;
        //TODO: Should implement this some day
        return rtn;
    }
}
