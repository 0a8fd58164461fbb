/*
 * Shows one product image in a 160-pixel square label, with a button for picking a local image
 * file. showImage records the path as the current image and loads it on a daemon thread. The
 * thread scales the image to fit and passes it to the Swing event thread, which displays it only
 * if that path is still current. chooseImageFile turns the chosen file into a file: URL and sends
 * it through the same showImage route, so getImagePath returns either an http or a file URL.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * <p>宝贝图片：显示宝贝的主图，并可以选择本地的图片文件作为新的主图。</p>
 * <p>图片路径是一个URL：淘宝上的图片为http地址，选择的本地文件为file:地址，保存宝贝时由TBProduct
 * 取出本地文件上传。</p>
 */
public class TBProductImagePanel extends SBTClientPanel {

	private static final long serialVersionUID = 20110801L;

	private static final int IMAGE_SIZE = 160;

	private final JLabel imageLabel = new JLabel();
	private final SBTButton chooseBtn = new SBTButton("选择图片");
	private String imagePath;
	private JFileChooser fileChooser;

	public TBProductImagePanel() {
		super();
		setLayout(new BorderLayout());
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		imageLabel.setVerticalAlignment(SwingConstants.CENTER);
		imageLabel.setPreferredSize(new Dimension(IMAGE_SIZE, IMAGE_SIZE));
		add(imageLabel, BorderLayout.CENTER);
		add(chooseBtn, BorderLayout.SOUTH);
		chooseBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				chooseImageFile();
			}
		});
		// Starts in the empty state, with imagePath null and the "没有图片" text.
		showImage(null);
	}

	/**
	 * @return 当前图片的URL，没有图片时为null
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * 显示path所指的图片，网络图片在后台线程中读取
	 */
	public void showImage(final String path) {
		// A blank path is stored as null, so getImagePath never returns an empty string.
		imagePath = GF.isBlank(path) ? null : path;
		if (imagePath == null) {
			imageLabel.setIcon(null);
			imageLabel.setText("没有图片");
			return;
		}
		imageLabel.setIcon(null);
		imageLabel.setText("正在读取图片...");
		Thread loader_ = new Thread(new Runnable() {
			@Override
			public void run() {
				ImageIcon icon_ = null;
				try {
					// Any failure, such as a malformed URL, is logged and leaves icon_ null; scale
					// then returns null and the label shows "无法读取图片".
					icon_ = new ImageIcon(new URL(path));
				} catch (Exception e) {
					GF.logMesg(e);
				}
				final ImageIcon scaled_ = scale(icon_);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// 读取期间又换了图片时，不再显示旧图
						if (!path.equals(imagePath)) {
							return;
						}
						if (scaled_ == null) {
							imageLabel.setIcon(null);
							imageLabel.setText("无法读取图片");
						} else {
							imageLabel.setText(null);
							imageLabel.setIcon(scaled_);
						}
					}
				});
			}
		}, "TBProductImagePanel");
		// Daemon, so an unfinished load does not keep the JVM alive.
		loader_.setDaemon(true);
		loader_.start();
	}

	private static ImageIcon scale(ImageIcon icon_) {
		// An image that could not be decoded reports a non-positive size and is treated as
		// unreadable.
		if (icon_ == null || icon_.getIconWidth() <= 0 || icon_.getIconHeight() <= 0) {
			return null;
		}
		int width_ = icon_.getIconWidth();
		int height_ = icon_.getIconHeight();
		if (width_ <= IMAGE_SIZE && height_ <= IMAGE_SIZE) {
			return icon_;
		}
		// The image is fitted inside the square while keeping its aspect ratio. For example,
		// 320x240 gives a ratio of min(0.5, 0.667) = 0.5, so it becomes 160x120. For 1000x2 the
		// height 0.32 truncates to 0 and is raised to 1.
		float ratio_ = Math.min((float) IMAGE_SIZE / width_, (float) IMAGE_SIZE / height_);
		Image image_ = icon_.getImage().getScaledInstance(Math.max(1, (int) (width_ * ratio_)),
				Math.max(1, (int) (height_ * ratio_)), Image.SCALE_SMOOTH);
		return new ImageIcon(image_);
	}

	private void chooseImageFile() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new FileNameExtensionFilter("图片(jpg,gif,png)", "jpg", "jpeg", "gif", "png"));
		}
		// A cancelled or closed dialog changes nothing.
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file_ = fileChooser.getSelectedFile();
		// Only an existing regular file is accepted.
		if (file_ == null || !file_.isFile()) {
			return;
		}
		try {
			showImage(file_.toURI().toURL().toString());
		} catch (Exception e) {
			GF.logMesg(e);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Swing does not pass setEnabled on to child components, so the button is switched
		// separately.
		chooseBtn.setEnabled(enabled);
	}
}
