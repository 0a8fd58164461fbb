/*
 * Image upload panel tied to one product and one ProductImageViewer. setProduct must be called
 * before uploading, because getUploadString and afterUpload both read the current product. After
 * the upload, the created image is added to the product and the viewer, and the panel's image is
 * reset.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.UploadImagePanel;
import com.cyvitia.common.dydata.ProductBean;

import org.jdom.Attribute;

public class UploadProductImagePanel extends UploadImagePanel {

	private ProductBean currentProduct;
	private final ProductImageViewer imageViewer;

	private static final long serialVersionUID = 20100812L;

	public UploadProductImagePanel(ProductImageViewer viewer) {
		this.imageViewer = viewer;
	}

	public void setProduct(ProductBean product) {
		this.currentProduct = product;
	}

	@Override
	public void clear() {
		this.currentProduct = null;
		super.clear();
	}

	@Override
	protected String getUploadString() {
		// The file type is the text after the last dot of img, e.g. "photo.jpg" gives "jpg"; with
		// no dot, lastIndexOf gives -1 and the whole string is used.
		return "18035" + "&mode=" + "uploadImg" + "&productid="
				+ currentProduct.getKey() + "&fileType="
				+ img.toString().substring(img.toString().lastIndexOf('.') + 1);
	}

	@Override
	protected void displayMsg(String msg) {
		FunctionWindow.displayWarningMesg(msg, this.imageViewer);
	}

	@Override
	protected void afterUpload() {

		Attribute image = this.uploader.getCreatedImage();

		String name = image.getName();
		String value = image.getValue();

		// The attribute name minus its first character must parse as an integer, e.g. "i12" gives
		// key 12; otherwise Integer.valueOf throws NumberFormatException.
		Integer key = Integer.valueOf(name.substring(1));

		currentProduct.addImage(key, value);
		this.imageViewer.insertCreatedImage(this.imgIcon.getImage(), key);

		// The image is reset only after the product and viewer are updated, since the viewer is
		// given imgIcon's image above.
		setNullImage();
	}

}
