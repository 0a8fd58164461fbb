/*
 * Contract for a screen that can be indexed from an overview: whether it can show, how to show it,
 * menu bar and help tree queries, subsystem name, and command dispatch.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SharedModelDocumentTreePanel;

/**
 * <p>
 * Title:可在信息总揽中索引的界面
 * </p>
 * 
 */

public interface IndexableScreen {
    
    boolean canShow();
    
    void showPage();
    
    boolean hasMenuBar();
    
    String getScreenName();
    
    SharedModelDocumentTreePanel getHelpTreePanel();
    
    String getSubSystemName();
    
    void setTreePanelVisible(boolean b);
    
    void doCommand(String command);
}
