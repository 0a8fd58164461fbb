/*
 * Holds one screen of an introductory slide show: its name plus two parallel lists, image
 * addresses and image descriptions, both read by index.
 */
package com.cyvitia.drp.clients.bo.utils;

import java.util.ArrayList;

/**
 * 新手入门演示中的一个画面：画面名称及其各张图片的地址与说明(来自PPTImages.xml)
 */
public class PPTNode {

	private String screenName;
	/**
	 * Both lists start empty, and the setters replace the list objects outright instead of copying
	 * entries into them.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private ArrayList<String> imageDes = new ArrayList<String>();

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName_) {
		this.screenName = screenName_;
	}

	public void setImageUrls(ArrayList<String> imageUrls_) {
		this.imageUrls = imageUrls_;
	}

	public void setImageDes(ArrayList<String> imageDes_) {
		this.imageDes = imageDes_;
	}

	/**
	 * The count comes from the address list alone, so getImageDescribe can return null for an
	 * index below this count when there are fewer descriptions.
	 */
	public int getImagesSize() {
		return imageUrls.size();
	}

	public String getImageUrl(int imageIndex) {
		// Any out-of-range index, negative ones included, yields null instead of an exception.
		if (imageIndex < 0 || imageIndex >= imageUrls.size()) {
			return null;
		}
		return imageUrls.get(imageIndex);
	}

	public String getImageDescribe(int imageIndex) {
		if (imageIndex < 0 || imageIndex >= imageDes.size()) {
			return null;
		}
		return imageDes.get(imageIndex);
	}
}
