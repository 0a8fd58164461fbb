/*
 * Abstract Swing panel that shows one image in a label at the centre of a BorderLayout, with a
 * button panel in the south that subclasses fill through initButtonPanel. An image can be set
 * directly as an Image, read from a file path, loaded from a URL, or shown as HTML text when a
 * subclass maps a source object to a string through getRealUrl. Direct images are scaled to the
 * preferred width and 90% of the preferred height. The img field records the source object last
 * passed to setImg, not the decoded picture.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.AsynchImage;
import com.cyvitia.common.transport.CSF;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 显示图片的交互面板。 <br>
 * 
 */
public abstract class ImagePanel extends SBTClientPanel {
    protected JLabel imgLable; // 图片的label

    protected JPanel buttonPanel; // 按钮的panel

    /**
     * Source last recorded by setImg, such as a file path or URL object; setNullImage resets it to
     * null.
     */
    protected Object img;

    private static final long serialVersionUID = 20090910L;

    /**
     * Set on the first label in init; the setImage methods change its image in place rather than
     * building a new label.
     */
    protected ImageIcon imgIcon;

    protected abstract void initButtonPanel();
    
    /**
     * The preferred size is the scaling target: the setImage methods and getImageHtmlStr draw at
     * this width and 90% of this height.
     */
    public ImagePanel(int width,int height) {
        super();
        this.setPreferredSize(new Dimension(width, height));
        init();
    }
    
    public ImagePanel() {
        this(200,150);
    }

    private void init() {
        imgLable = new JLabel();
        imgIcon = new ImageIcon();
        imgLable.setIcon(imgIcon);
        buttonPanel = new JPanel();
    }

    /**
     * The label from the AsynchImage replaces the current one in the centre, and imgLable then
     * refers to it for later text updates.
     */
    public void showAsynchImage(AsynchImage theImage) {
        remove(imgLable);
        imgLable = theImage.getIconLabel();
        add(imgLable , BorderLayout.CENTER);
    }

    @Override
    protected void initComponents() {
        // The button panel must exist before layoutComponents adds it to the south region.
        initButtonPanel();
        layoutComponents();
    }
    
    protected void layoutComponents() {
        setLayout(new BorderLayout());
        add(imgLable, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Blanks the icon and records the source first; text is set only when getRealUrl returns a
     * string, and the base getRealUrl returns null, so here the panel just goes blank.
     */
    public void setImageUrl(Object url) {
        imgIcon.setImage(SBTUIManager.BlankImage);
        setImg(url);
        String realUrl = getRealUrl(url);
        if (realUrl == null) {
            return;
        }
        imgLable.setText(getImageHtmlStr(realUrl));
    }

    /**
     * 取得图片路径的html字符串
     * @param realUrl String
     * @return String
     */
    private String getImageHtmlStr(String realUrl) {
        // With the default 200x150 size this gives width 200 and height (int)(150*0.9) = 135.
        int width = getPreferredSize().width;
        int height = (int) (getPreferredSize().height*0.9);
        return "<html><img src='" + realUrl + "' width='" + width
                + "' height='" + height + "'></img></html>";
    }

    /**
     * 直接设置图片
     * @param image Image
     */
    public void setImage(Image image) {
        int width = getPreferredSize().width;
        int height = (int) (getPreferredSize().height*0.9);
        // Clears any HTML text so that only the icon shows.
        imgLable.setText(null);
        // A null image throws here.
        imgIcon.setImage(image.getScaledInstance(width, height, Image.SCALE_DEFAULT));
        imgLable.validate();
    }
    
    /**
     * 通过文件路径来获取image
     * @param fpath String
     */
    public void setImage(String fpath) {
        // The path is recorded even when reading it fails below.
        setImg(fpath);
        BufferedImage image = null;
        try {
            // ImageIO.read returns null when no reader can decode the file; that case and both
            // exceptions fall through to the blank image.
            image = ImageIO.read(new FileInputStream(fpath));
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (image == null) {
            imgLable.setText(null);
            imgIcon.setImage(SBTUIManager.BlankImage);
            imgLable.validate();
            return;
        }
        setImage(image);
    }

    public void setImage(URL url) {
        // Whatever CSF.createImage returns goes to setImage(Image), which scales it.
        Image image = CSF.createImage(url);
        setImage(image);
    }

    public void setNullImage() {
        img = null;
        imgIcon.setImage(SBTUIManager.BlankImage);
        imgLable.setText(null);
    }
    
    public Object getImg() {
        return img;
    }
    
    protected void setImg(Object img_) {
        img = img_;
    }
    
    /**
     * Hook for subclasses to turn a source object into the URL string used in the HTML img tag.
     */
    protected String getRealUrl(Object url) {
        return null;
    }
    
    public void clear(){
        this.setNullImage();
    }
}
