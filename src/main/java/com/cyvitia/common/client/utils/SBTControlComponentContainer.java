/*
 * Declares what a Swing container of control components must provide: its components, swapping and
 * restoring its layout, a loading prompt, editability, a data preparation task and a record of how
 * far component initialization has gone.
 */
package com.cyvitia.common.client.utils;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JComponent;

public interface SBTControlComponentContainer extends SBTSimpleControlContainer {

    public ArrayList<JComponent> getControlComponents();

    public void prepareForNewLayout();

    public void validate();

    /**
     * Receives the layout manager to put back, for example one read earlier through getLayout.
     */
    public void restoreOriginalLayout(LayoutManager layoutManager);

    public LayoutManager getLayout();

    public JComponent getLoadingPromptPane();

    public void showWaitingPrompt(Component component);

    public String getName();

    public void setVisible(boolean aFlag);

    public boolean isEditable();

    /**
     * Returns the data preparation task of this container.
     */
    public RunnableOnce getDataPreparationTask();

    public void setInitComponentStatus(InitComponentStatus initComponentStatus);

    public InitComponentStatus getInitComponentStatus();

    public boolean isInitComponentsFinished();

    public void validateTree();

    public void afterLayout();

    /**
     * The four initialization stages, stored through setInitComponentStatus and read back through
     * getInitComponentStatus.
     */
    public enum InitComponentStatus {
        INITIAL,
        PREPARE_IN_EDT,
        INPROGRESS,
        FINISHED
    }
}
