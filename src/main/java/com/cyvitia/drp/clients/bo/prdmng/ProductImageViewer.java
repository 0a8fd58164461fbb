/*
 * Shows a frame with up to four images of one product in a single grid row, above a row for
 * uploading. Calling show(product) sets the title and reloads the image slots only when a
 * different product is passed. The frame's layout is built once, on the first show. New images
 * made through the upload panel are placed by insertCreatedImage into the first free slot.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.ImageMngPanel;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.dydata.ProductBean;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JComponent;

public class ProductImageViewer extends SBTFrame {

    private SBTClientPanel panel;

    private ProductBean currentProduct = null;

    /**
     * Guards initComponents so the grid is laid out only once, however many times the frame is
     * shown.
     */
    private boolean hasInit = false;

    /**
     * Always four panels, created in the constructor; the layout and image loading both assume
     * this count.
     */
    private ImageMngPanel allPanel[];

    private UploadProductImagePanel uploadImgPanel;

    private static final long serialVersionUID = 20100812L;

    public ProductImageViewer() {
        super();
        setSize(new Dimension(600, 500));
        initImagePanel();
    }

    public void show(ProductBean product) {
        // A null product is ignored and the frame stays as it was. Passing the same product again
        // skips the reload and just shows the frame.
        if (product == null) {
            return;
        }

        if (product != currentProduct) {
            currentProduct = product;
            setTitle("产品 " + currentProduct.getProductNo() + " 的图片");
            initImages();
        }

        show();
    }

    @Override
    public void show() {
        initComponents();
        super.show();
    }

    @Override
    public void setInitFrameLocation() {
        setLocation(SBTUIManager.getScreenCenterLocation(this));
    }

    @Override
    public void initComponents() {
        if (hasInit) {
            return;
        }
        hasInit = true;
        SBTClientPanel mainPane = new SBTClientPanel();
        panel = new SBTClientPanel();

        GridBagLayout gridbag = new GridBagLayout();
        panel.setLayout(gridbag);

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.weighty = 0;
        c.ipadx = 2;
        c.ipady = 2;
        c.insets = new Insets(5, 10, 5, 10);
        // With four panels, i % 4 gives one row: the first is anchored at the line start, the
        // middle two are centered, and the fourth takes the remaining width at the line end.
        for (int i = 0; i < allPanel.length; i++) {
            if (i % 4 == 0) {
                c.gridwidth = 1;
                c.anchor = GridBagConstraints.LINE_START;
            } else if (i % 4 == 3) {
                c.gridwidth = GridBagConstraints.REMAINDER;
                c.anchor = GridBagConstraints.LINE_END;
            } else {
                c.gridwidth = 1;
                c.anchor = GridBagConstraints.CENTER;
            }
            makeField(panel, allPanel[i], gridbag, c);
        }

        // The second row holds the upload label, the upload panel, and an empty prompt that takes
        // the rest of the row.
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        makeField(panel, new SBTPrompt("图片上传"), gridbag, c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.CENTER;
        makeField(panel, uploadImgPanel, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(panel, new SBTPrompt(), gridbag, c);

        mainPane.add(panel);

        Container con = this.getContentPane();
        con.removeAll();
        con.setLayout(new BorderLayout());
        con.add(SBTUIManager.getDefaultContentShapedPanel(mainPane), BorderLayout.CENTER);
    }

    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

    private void initImagePanel() {
        allPanel = new ImageMngPanel[4];
        for (int i = 0; i < allPanel.length; i++) {
            allPanel[i] = new ImageMngPanel();
        }
        uploadImgPanel = new UploadProductImagePanel(this);
    }

    public void setIndexImage(int index, Object imageUrl) {
        // Indexes at or past the panel count are ignored.
        if (index >= allPanel.length) {
            return;
        }
        allPanel[index].setProduct(currentProduct);
        allPanel[index].setImageUrl(imageUrl);
    }

    public void setIndexImage(int index, Image image, Object imgKey) {
        if (index >= allPanel.length) {
            return;
        }
        allPanel[index].setProduct(currentProduct);
        allPanel[index].setImageUrl(imgKey);
        allPanel[index].setImage(image);
    }

    private void initImages() {
        // A product with a negative key is left out early: the upload panel gets no product and
        // the old images are not cleared.
        if (currentProduct.getKey().getValue() < 0) {
            return;
        }
        uploadImgPanel.setProduct(currentProduct);
        clearAllImage();
        Hashtable<Object, String> urls = currentProduct.getImageUrls();
        if (urls == null) {
            return;
        }
        Iterator<Object> it = urls.keySet().iterator();
        Object urlKey;
        // Only the first four keys the hashtable's iterator yields are shown, one per slot in that
        // order; any further keys are skipped.
        for (int i = 0; it.hasNext() && i < 4; i++) {
            urlKey = it.next();
            setIndexImage(i, urlKey);
        }
    }

    public void refresh() {
        // Clearing the current product makes the next show(product) reload images, even for the
        // same product.
        currentProduct = null;
        setVisible(false);
    }

    public ProductBean getCurrentProduct() {
        return currentProduct;
    }

    private void clearAllImage() {
        for (int i = 0; i < allPanel.length; i++) {
            allPanel[i].clear();
        }
    }

    /**
     * 在上传界面完成后，在查看图片窗口中插入创建好的图片
     */
    public void insertCreatedImage(Image image, Object imgKey) {
        // If every panel already holds an image, index stays 0, so the new image replaces the one
        // in the first panel.
        int index = 0;
        for (int i = 0; i < allPanel.length; i++) {
            if (allPanel[i].getImg() == null) {
                index = i;
                break;
            }
        }
        setIndexImage(index, image, imgKey);
    }

}
