/*
 * A print request attribute set that also carries a printer type, dot-matrix or normal, fixed when
 * it is built, and answers page-size and printable-area questions. Page dimensions come from the
 * media size name held in the set and fall back to ISO A4. Pixel sizes convert the stored
 * printable area into screen pixels using the screen resolution. addDefaultProperties fills a set
 * with monochrome, single-copy, one-sided A4 portrait defaults and then derives the printable area
 * from those values, so media and orientation have to be in the set before the area is computed.
 */
package com.cyvitia.common.client.utils;

import java.awt.Toolkit;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Fidelity;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.JobSheets;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.Sides;

/**
 * 增加一些特殊的判断需求的打印属性集。带有打印机类型 printer_type。
 * 
 * 
 */
public class SBTPrintRequestAttributeSet extends HashPrintRequestAttributeSet {

	/**
	 * 默认的物理尺寸单位.
	 */
	public final static int DEFAULT_DIMENSION_UNITS = MediaPrintableArea.MM;

	public enum PRINTER_TYPE {
		/**
		 * 针式打印机
		 */
		DOT,
		/**
		 * 普通打印机
		 */
		NORMAL
	};

	private final PRINTER_TYPE printer_type;

	/**
	 * Unit used by the no-argument getPageDimension; it matches DEFAULT_DIMENSION_UNITS.
	 */
	private final int units = MediaPrintableArea.MM;

	/**
	 * The four 2 mm margins are passed to PrintingUtility.calculatePrintableArea when the default
	 * printable area is built.
	 */
	private final static float defaultTopMargin = 2f; // 米米

	private final static float defaultBottomMargin = 2f; // 米米

	private final static float defaultLeftMargin = 2f; // 米米

	private final static float defaultRightMargin = 2f; // 米米

	private static final long serialVersionUID = 20111222L;

	public SBTPrintRequestAttributeSet(PRINTER_TYPE printer_type_) {
		super();
		printer_type = printer_type_;
	}

	public PRINTER_TYPE getPrinterType() {
		return printer_type;
	}

	public int getUnits() {
		return units;
	}

	public float[] getPageDimension() {
		return getPageDimension(units);
	}

	/**
	 * Tries the MediaSizeName entry, then the Media entry, then ISO A4, and falls back to A4 again
	 * when MediaSize knows no size for the name. The result is {width, height} in the given units,
	 * so A4 in MM gives {210, 297}.
	 */
	public float[] getPageDimension(final int units) {
		MediaSizeName mediaSizeName_ = (MediaSizeName) get(MediaSizeName.class);
		if (mediaSizeName_ == null) {
			mediaSizeName_ = (MediaSizeName) get(Media.class);
		}
		if (mediaSizeName_ == null) {
			mediaSizeName_ = MediaSizeName.ISO_A4;
		}
		MediaSize ms = MediaSize.getMediaSizeForName(mediaSizeName_);
		if (ms == null) {
			ms = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
		}
		float[] pageSize = ms.getSize(units);
		return pageSize;
	}

	/**
	 * Multiplies the printable width in inches by the screen's dots per inch and truncates, so 7.5
	 * inches on a 96 dpi screen gives 720. Returns 700 when the set holds no printable area.
	 */
	public int getPrintableWidthInPixel() {
		MediaPrintableArea printableArea = getMediaPrintableArea();
		if (printableArea == null)
			return 700;
		// 在打印时，java认为1英寸是72个像素，在屏幕上一英寸大约有96个像素整。
		float widthInInch = printableArea.getWidth(MediaPrintableArea.INCH);
		int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
		return (int) (widthInInch * screenResolution);
	}

	/**
	 * Works like the width method on the printable height, with 500 as the value when no area is
	 * set.
	 */
	public int getPrintableHeightInPixel() {
		MediaPrintableArea printableArea = getMediaPrintableArea();
		if (printableArea == null)
			return 500;
		// 在打印时，java认为1英寸是72个像素，在屏幕上一英寸大约有96个像素整。
		float widthInInch = printableArea.getHeight(MediaPrintableArea.INCH);
		int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
		return (int) (widthInInch * screenResolution);
	}

	public MediaPrintableArea getMediaPrintableArea() {

 MediaPrintableArea mpa = (MediaPrintableArea) get(MediaPrintableArea.class);

		return mpa;
	}

	/**
	 * 给定一个默认的属性集，将默认的单据尺寸设置为A4纸，纵向打印。
	 * 
	 * @param aset
	 */
	public static void addDefaultProperties(SBTPrintRequestAttributeSet aset) {
		aset.add(Chromaticity.MONOCHROME);
		aset.add(new Copies(1));
		aset.add(Fidelity.FIDELITY_FALSE);
		aset.add(JobSheets.STANDARD);
		aset.add(Sides.ONE_SIDED);
		aset.add(MediaName.ISO_A4_WHITE);
		aset.add(MediaSizeName.ISO_A4);
		aset.add(OrientationRequested.PORTRAIT);
		aset.add(new JobName("Order Printing", null));
		// Must stay last, because the area is computed from the media size and orientation added
		// above.
		aset.add(getDefaultMediaPrintableArea(aset, DEFAULT_DIMENSION_UNITS));
	}

	private static MediaPrintableArea getDefaultMediaPrintableArea(final SBTPrintRequestAttributeSet aset, final int units) {
		float[] pageSizeDim = aset.getPageDimension(units);
		OrientationRequested orientation = (OrientationRequested) aset.get(OrientationRequested.class);
		// Orientation is passed through as it is, null if the set holds none.
		return PrintingUtility.calculatePrintableArea(defaultTopMargin, defaultBottomMargin, defaultLeftMargin, defaultRightMargin, orientation, pageSizeDim, units);
	}
}
