package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;

import java.io.File;

import org.jdom.Attribute;

/**
 * Posts a local image file to the server. The caller sets the file and the query string that tells
 * the server what the image is for, then calls upload, which returns the server's message
 * ("上传成功" on success).
 */
public class SBTImageUploader {

	public static final String UPLOAD_SUCCEEDED = "上传成功";

	private File fromFile;
	private String uploadFileString;
	private Attribute createdImage;

	protected SBTImageUploader() {
	}

	public static SBTImageUploader getNewInstance() {
		return new SBTImageUploader();
	}

	public void setFromFileByFullPath(String fullPath) {
		// A blank path clears the file, so upload then asks for a picture instead of posting.
		fromFile = GF.isBlank(fullPath) ? null : new File(fullPath);
	}

	public File getFromFile() {
		return fromFile;
	}

	public void setUploadFileString(String uploadFileString_) {
		uploadFileString = uploadFileString_;
	}

	public String getUploadFileString() {
		return uploadFileString;
	}

	/**
	 * @return the message the server returned, or why nothing was sent
	 */
	public String upload() {
		// A missing path or a directory is never sent to the server.
		if (fromFile == null || !fromFile.isFile()) {
			return "请先选择图片!";
		}
		// This is cleared before sending, so a failed upload never leaves the previous upload's
		// image behind.
		createdImage = null;
		// A null reply is reported as a connection failure.
		CSTObject rtn_ = SbtHttpComm.postFileData2(uploadFileString, fromFile);
		if (rtn_ == null) {
			return "上传失败，请检查网络连接";
		}
		if (rtn_.getReturnObject() instanceof Attribute) {
			createdImage = (Attribute) rtn_.getReturnObject();
		}
		String msg = rtn_.getMessage();
		// A reply without a message counts as a failure, even if it carried an image.
		if (GF.isBlank(msg)) {
			return "上传失败";
		}
		return msg;
	}

	/**
	 * @return the image the last upload created, as the server returned it: the name is a one-char
	 *         prefix and the new image key (e.g. "x12"), the value the image path; null when the
	 *         server returned none
	 */
	public Attribute getCreatedImage() {
		return createdImage;
	}
}
