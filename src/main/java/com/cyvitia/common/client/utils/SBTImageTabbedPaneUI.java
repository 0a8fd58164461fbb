/*
 * Paints each tab of an SBTImageTabbedPane as its image, sized to that image, and draws the title
 * on top only when the pane asks for it. The images are loaded from the pane's URL arrays on first
 * use and cached for the life of this UI. Which image a tab gets depends on whether its index
 * equals the pane's selected index.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSF;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * 从指定目录取出指定的图像来显示到Tab页面上
 * 
 * 
 * 
 */
public class SBTImageTabbedPaneUI extends BasicTabbedPaneUI {

    /**
     * Indexed by tab, parallel to the pane's URL arrays, and null until initImageIcons runs.
     */
    private ImageIcon[] selecedIcons;

    private ImageIcon[] unselectedIcons;

    private static final Insets INSETS = new Insets(0, 0, 0, 0);

    protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
            Rectangle iconRect, Rectangle textRect) {

        Rectangle tabRect = rects[tabIndex];
        // The image is drawn at the tab's corner offset by the content border insets. The title,
        // when shown, starts 5 px in from the left and 5 px below the tab's vertical middle.
        boolean selected = (tabIndex == tabPane.getSelectedIndex());

        Icon icon = this.getImageIcon(tabIndex, selected);
        icon.paintIcon(tabPane, g, tabRect.x + this.contentBorderInsets.left, tabRect.y + this.contentBorderInsets.top);

        String title = tabPane.getTitleAt(tabIndex);
        SBTImageTabbedPane myTabPane = (SBTImageTabbedPane) tabPane;
        if (myTabPane.isDisplayTabTitle()) {
            g.drawString(title, tabRect.x + 5, tabRect.y + tabRect.height / 2 + 5);
        }
    }

    private ImageIcon getImageIcon(int index, boolean selected_) {
        this.initImageIcons();
        if (selected_) {
            return this.selecedIcons[index];

        } else {
            return this.unselectedIcons[index];
        }
    }

    /**
     * Each array is loaded only while it is still null, so every image is read once per UI
     * instance from a classpath resource through CSF.createImage.
     */
    private void initImageIcons() {
        if (this.selecedIcons == null) {
            SBTImageTabbedPane myTabPane = (SBTImageTabbedPane) tabPane;
            String[] url = myTabPane.getSelectedImageUrls();
            this.selecedIcons = new ImageIcon[url.length];
            for (int i = 0; i < url.length; i++) {
                Image image = CSF.createImage(getClass().getResource(url[i]));
                this.selecedIcons[i] = new ImageIcon(image);
            }
        }

        if (this.unselectedIcons == null) {
            SBTImageTabbedPane myTabPane = (SBTImageTabbedPane) tabPane;
            String[] url = myTabPane.getUnselectedImageUrls();
            this.unselectedIcons = new ImageIcon[url.length];
            for (int i = 0; i < url.length; i++) {
                Image image = CSF.createImage(getClass().getResource(url[i]));
                this.unselectedIcons[i] = new ImageIcon(image);
            }
        }

    }

    /**
     * No border is drawn around the content area, so only the tab images frame it.
     */
    @Override
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
        // do nothing
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        // Tab size is the image size, so a tab's selected and unselected images can give it
        // different widths and heights.
        boolean selected = (tabIndex == tabPane.getSelectedIndex());
        return getImageIcon(tabIndex, selected).getIconWidth();
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        boolean selected = (tabIndex == tabPane.getSelectedIndex());
        return getImageIcon(tabIndex, selected).getIconHeight();
    }

    @Override
    protected Icon getIconForTab(int tabIndex) {
        boolean selected = (tabIndex == tabPane.getSelectedIndex());
        return getImageIcon(tabIndex, selected);
    }

    /**
     * Zero padding keeps the selected tab the same size as its image.
     */
    @Override
    protected Insets getSelectedTabPadInsets(int tabPlacement) {
        return INSETS;
    }

    /**
     * Called by UIManager through the ID the pane registers. Each pane gets a new instance, which
     * keeps each pane's image cache separate.
     */
    public static ComponentUI createUI(JComponent c) {
        return new SBTImageTabbedPaneUI();
    }

}
