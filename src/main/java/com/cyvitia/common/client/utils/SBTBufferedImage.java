package com.cyvitia.common.client.utils;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

/**
 * 
 * 该类的主要功能，是创建SBTBufferedImage对象时，
 * 尝试BufferedImage的type值（在BufferedImage中使用的唯一数据存储方式）与屏幕相同
 */
public class SBTBufferedImage extends BufferedImage {

	/**
	 * Constructs a <code>SBTBufferedImage</code> of one of the predefined
	 * image types. The <code>ColorSpace</code> for the image is the
	 * default <code>sRGB</code> space.
	 * 
	 * @param width the width of the created image
	 * @param height the height of the created image
	 * @exception IllegalArgumentException if <code>width</code> or
	 *            <code>height</code> is less than or equal to zero
	 */
	public SBTBufferedImage(int width, int height) {
		// The type is chosen by getBestSuitableImageType, which probes the screen on its first
		// call.
		this(width, height, getBestSuitableImageType());
	}

	/**
	 * Constructs a <code>SBTBufferedImage</code> of one of the predefined
	 * image types.
	 * 
	 * @param width
	 *            the width of the created image
	 * @param height
	 *            the height of the created image
	 * @param imageType
	 *            one of the predefined image types
	 * @exception IllegalArgumentException
	 *                if <code>width</code> or <code>height</code> is less
	 *                than or equal to zero
	 */
	public SBTBufferedImage(int width, int height, int imageType) {
		super(width, height, imageType);
	}

	/**
	 * Constructs a <code>SBTBufferedImage</code> with the given <code>ColorModel</code> and <code>Raster</code>.
	 * @param cm the <code>ColorModel</code> of the image
	 * @param raster the specified <code>Raster</code>
	 * @param isRasterPremultiplied if <code>true</code>, the data in the raster has been premultiplied with alpha
	 * @param properties the properties of the image
	 */
	public SBTBufferedImage(ColorModel cm, WritableRaster raster, boolean isRasterPremultiplied,
			Hashtable<?, ?> properties) {
		super(cm, raster, isRasterPremultiplied, properties);
	}

	/**
	 * Constructs a <code>SBTBufferedImage</code> of one of the predefined image types.
	 * @param width the width of the created image
	 * @param height the height of the created image
	 * @param imageType one of the predefined image types
	 * @throws IllegalArgumentException if <code>width</code> or <code>height</code> is less than or equal to zero
	 */
	public SBTBufferedImage(int width, int height, int imageType, IndexColorModel cm) {
		super(width, height, imageType, cm);
	}

	/**
	 * 
	 * 按照优先顺序，选择一种ImageType，使该ImageType的ColorModel和屏幕默认的ColorModel相同
	 * 
	 */
	public static int getBestSuitableImageType() {
		// The cached type is reused once set; -2 marks it as not yet computed, so the screen probe
		// below runs at most once per successful call.
		if (bestSuitableImageType > 0) {
			return bestSuitableImageType;
		}
		// Order sets priority: the first type whose color model equals the toolkit's default wins.
		int[] types = { BufferedImage.TYPE_3BYTE_BGR, // 5
				BufferedImage.TYPE_4BYTE_ABGR, // 6
				BufferedImage.TYPE_4BYTE_ABGR_PRE, // 7
				BufferedImage.TYPE_BYTE_BINARY, // 12
				BufferedImage.TYPE_BYTE_GRAY, // 10
				BufferedImage.TYPE_BYTE_INDEXED, // 13
				BufferedImage.TYPE_INT_ARGB, // 2
				BufferedImage.TYPE_INT_ARGB_PRE, // 3
				BufferedImage.TYPE_INT_BGR, // 4
				BufferedImage.TYPE_INT_RGB, // 1
				BufferedImage.TYPE_USHORT_555_RGB, // 9
				BufferedImage.TYPE_USHORT_565_RGB, // 8
				BufferedImage.TYPE_USHORT_GRAY }; // 11
		Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
		int screenwidth = defaultToolkit.getScreenSize().width;
		int screenheight = defaultToolkit.getScreenSize().height;
		ColorModel defaultColorModel = defaultToolkit.getColorModel();
		for (int i = 0; i < types.length; i++) {
			// Each candidate is built at full screen size only to obtain its color model for
			// comparison.
			BufferedImage temp = new BufferedImage(screenwidth, screenheight, types[i]);
			ColorModel tempColorModel = temp.getColorModel();
			if (tempColorModel.equals(defaultColorModel)) {
				bestSuitableImageType = types[i];
				break;
			}
		}
		// When no candidate matches, TYPE_3BYTE_BGR is used so the result is always a valid
		// predefined type.
		if (bestSuitableImageType < 0) {
			bestSuitableImageType = BufferedImage.TYPE_3BYTE_BGR;
		}
		return bestSuitableImageType;
	}

	/**
	 * 一旦计算出来，就不再计算
	 */
	private static int bestSuitableImageType = -2;

}
