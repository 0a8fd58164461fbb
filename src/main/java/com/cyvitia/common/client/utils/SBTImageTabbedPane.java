/*
 * Tab pane whose tabs are drawn from per-index image URLs, one set for the selected state and one
 * for the unselected state, and rendered by SBTImageTabbedPaneUI. The two URL arrays also limit
 * how many tabs can be inserted.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTTabbedPane;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * 生成用于图像背景的TabbedPane
 * 
 * 
 * 
 */
public class SBTImageTabbedPane extends SBTTabbedPane {
    /** 私有序列化ID */
    private static final long serialVersionUID = 20080814L;

    /** 组件ID */
    private static final String uiClassID = "SBTImageTabbedPaneUI";

    static {
        // Registered in the static initializer, so UIManager maps this pane's UI class ID to the
        // image UI before any instance installs its UI.
        UIManager.put(uiClassID, SBTImageTabbedPaneUI.class.getName());
    }

    /** 被选中情况下的Tab图像URL */
    private String[] selectedImageUrls;

    /** 未被选中情况下的Tab图像URL */
    private String[] unselectedImageUrls;

    /** 是否在选项卡上显示文字 */
    private boolean displayTabTitle = false;

    public SBTImageTabbedPane(String[] selectedImageUrls_) {
        this(selectedImageUrls_, null);
    }

    public SBTImageTabbedPane(String[] selectedImageUrls_, String[] unselectedImageUrls_) {
        selectedImageUrls = selectedImageUrls_;
        // Without separate unselected images, both states use the selected ones.
        if (unselectedImageUrls_ == null) {
            unselectedImageUrls_ = selectedImageUrls_;
        }
        unselectedImageUrls = unselectedImageUrls_;
    }

    public String[] getSelectedImageUrls() {
        return selectedImageUrls;
    }

    public String[] getUnselectedImageUrls() {
        return unselectedImageUrls;
    }

    /**
     * @return the displayTabTitle
     */
    public boolean isDisplayTabTitle() {
        return displayTabTitle;
    }

    /**
     * @param b the displayTabTitle to set
     */
    public void setDisplayTabTitle(boolean b) {
        displayTabTitle = b;
    }

    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        // Tabs beyond either image array are skipped: with three selected and two unselected URLs,
        // a third addTab at index 2 adds nothing.
        if (index >= selectedImageUrls.length || index >= unselectedImageUrls.length) {
            return;
        }
        super.insertTab(title, icon, component, tip, index);
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

}
