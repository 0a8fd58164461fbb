/*
 * Table cell renderer that ignores the cell value and shows the same image in every cell, with no
 * text. The image comes from either a class-path resource path or a full URL, chosen by
 * isLocalImage, and is loaded once on first render. The loaded icon is then reused by every cell.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSF;

import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * 使渲染组件始终显示一张图片
 */
public class SteadyImageTableCellRender extends JTableCellRender {

    private static final long serialVersionUID = 20080908;

    /**
     * 图像的路径：本地资源的相对路径，或者URL
     */
    private final String imageUrl;
    /**
     * 图像
     */
    private ImageIcon imageIcon;
    private boolean isLocalImage = true;

    public SteadyImageTableCellRender(String imageUrl_) {
        super(5);

        imageUrl = imageUrl_;

    }

    public void setLocalImage(boolean b) {
        isLocalImage = b;
    }

    public boolean isLocalImage() {
        return isLocalImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected void setRenderComponentProperty(JComponent rtn_, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.setRenderComponentProperty(rtn_, table, value, isSelected, hasFocus, row, column);

        JLabel label = (JLabel) rtn_;

        //不显示文字，只显示图片
        label.setText("");

        //始终显示一张图片
        label.setIcon(getImageIcon());
    }

    protected ImageIcon getImageIcon() {
        // The icon is built once and cached, so calling setLocalImage after the first render has
        // no effect.
        if (imageIcon == null) {
            imageIcon = new ImageIcon();
            Image image = null;

            if (isLocalImage()) {
                // The path is resolved with getResource on JImageTableCellRender, so a relative
                // path is looked up in that class's package.
                image = CSF.createImage(JImageTableCellRender.class.getResource(imageUrl));
            } else {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    GF.logMesg(e);
                    // The empty icon is already stored in the field, so later calls return it
                    // without trying the URL again.
                    return null;
                }
                image = CSF.createImage(url);
            }

            imageIcon.setImage(image);
        }
        return imageIcon;
    }
}
