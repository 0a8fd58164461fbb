package com.cyvitia.common.client.utils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

/**
 * Prints the pages of a PrintingLayout through an HTMLPrinter, directly or
 * after a preview, and converts print dimensions to pixels.
 */
public class PrintingUtility
{
	/**
	 * The layouts waiting in the print preview, one per order.
	 */
	public static final List<PrintCondition> printConditions = new ArrayList<PrintCondition>();

	/**
	 * The units of the print dimensions.
	 */
	public int units = SBTPrintRequestAttributeSet.DEFAULT_DIMENSION_UNITS;

	private final PrintingLayout printingLayout;

	/**
	 * Created on first use and then reused, so the preview entry and direct printing work with the
	 * same printer.
	 */
	private HTMLPrinter htmlPrinter;

	/**
	 * Null until a print dialog is confirmed; while it is null the PrinterJob keeps its default
	 * service.
	 */
	private PrintService printService;

	public PrintingUtility(PrintingLayout printingLayout)
	{
		this.printingLayout = printingLayout;
	}

	public HTMLPrinter getHTMLPrinter()
	{
		if (htmlPrinter == null)
		{
			htmlPrinter = new HTMLPrinter(printingLayout);
		}
		return htmlPrinter;
	}

	public SBTPrintRequestAttributeSet getSBTPrintRequestAttributeSet()
	{
		return printingLayout.getSBTPrintRequestAttributeSet();
	}

	/**
	 * Prints all pages at once, or, when toPrintDirectly is false, adds the
	 * layout to the print preview and shows it.
	 */
	public void doPrint(boolean toPrintDirectly)
	{
		if (toPrintDirectly)
		{
			doPrintAllPagesWithoutPreview();
		}
		else
		{
			// Layouts are matched by identity, so previewing the same layout again reuses its
			// entry instead of adding another.
			int index = indexOfPrintCondition(printingLayout);
			if (index < 0)
			{
				printConditions.add(new PrintCondition(getHTMLPrinter(), printingLayout));
				index = printConditions.size() - 1;
			}
			PrintPreviewDialog.currentOrderIndex = index;
			PrintPreviewDialog.Instance.previewSelectedOrder();
		}
	}

	/**
	 * Returns -1 when the layout is not in printConditions.
	 */
	private static int indexOfPrintCondition(PrintingLayout layout)
	{
		for (int i = 0; i < printConditions.size(); i++)
		{
			if (printConditions.get(i).getPrintingLayout() == layout)
				return i;
		}
		return -1;
	}

	public boolean doPrintAllPagesWithoutPreview()
	{
		PrintingLayout.PrintingPageContents contents = printingLayout.getPrintingPageContents();
		// No job is created for an empty layout; the user gets a warning and false is returned.
		if (contents.size() == 0)
		{
			FunctionWindow.displayWarningMesg("没有可打印的页面。");
			return false;
		}
		HTMLPrinter printer = getHTMLPrinter();
		// For a single-page layout the printer's PrintPagePane is loaded with page 0 first.
		if (printingLayout.isSinglePage())
		{
			preparePrintPagePane(contents.getPageAt(0));
		}
		printer.selectAllPagesToPrint();
		return print(printer, contents.getPrintJobName());
	}

	/**
	 * Prints the page shown in the preview.
	 */
	public boolean doPrintPrintPagePne()
	{
		PrintingLayout.PrintingPageContents contents = printingLayout.getPrintingPageContents();
		int current_page = contents.getCurrentPageNo();
		// Valid pages are 0 to size() - 1; anything else is reported and nothing is printed.
		if (current_page < 0 || current_page >= contents.size())
		{
			FunctionWindow.displayWarningMesg("无效页数：" + current_page + " (总页数为: " + contents.size() + ")");
			return false;
		}
		HTMLPrinter printer = getHTMLPrinter();
		if (printingLayout.isSinglePage())
		{
			preparePrintPagePane(contents.getPageAt(current_page));
		}
		// Equal start and end select just the current page.
		printer.setSelectedPagesToPrint(current_page, current_page);
		return print(printer, contents.getPrintJobName());
	}

	private void preparePrintPagePane(PrintingLayout.PrintablePage page)
	{
		PrintPagePane pane = getHTMLPrinter().getPrintPagePane();
		pane.setPage(page);
		// Laid out again after the page changes, before the job renders it.
		pane.reLayout();
	}

	/**
	 * Returns true once job.print() returns. A PrinterException is logged, shown to the user and
	 * gives false.
	 */
	private boolean print(HTMLPrinter printer, String jobName)
	{
		SBTPrintRequestAttributeSet aset = getSBTPrintRequestAttributeSet();
		PrinterJob job = PrinterJob.getPrinterJob();
		try
		{
			if (printService != null)
			{
				job.setPrintService(printService);
			}
			if (jobName != null)
			{
				job.setJobName(jobName);
				// The job name is also put into the layout's attribute set, which is passed to the
				// job below.
				aset.add(new JobName(jobName, null));
			}
			job.setPrintable(printer);
			job.print(aset);
			return true;
		}
		catch (PrinterException e)
		{
			GF.logMesg(e);
			FunctionWindow.displayErrorMesg("打印失败：" + e.getMessage());
			return false;
		}
	}

	/**
	 * Shows the print dialog on the layout's print attributes, which it
	 * updates. Returns the chosen printer, or null when the dialog was
	 * cancelled.
	 */
	public PrintService showPrintDialog()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		try
		{
			if (printService != null)
			{
				job.setPrintService(printService);
			}
		}
		catch (PrinterException e)
		{
			// A printer that cannot be set is only logged; the dialog then opens on the job's
			// default.
			GF.logMesg(e);
		}
		if (job.printDialog(getSBTPrintRequestAttributeSet()))
		{
			// Kept so later print() calls and dialogs start with this printer.
			printService = job.getPrintService();
			return printService;
		}
		return null;
	}

	/**
	 * The printable area of a page of the given size (portrait width and
	 * height, in units) less the margins; for landscape the page is turned.
	 */
	public static MediaPrintableArea calculatePrintableArea(float topMargin, float bottomMargin, float leftMargin,
			float rightMargin, OrientationRequested orientation, float[] pageSizeDim, int units)
	{
		// pageSizeDim holds the portrait width at [0] and the height at [1], in the given units.
		float width = pageSizeDim[0];
		float height = pageSizeDim[1];
		if (OrientationRequested.LANDSCAPE.equals(orientation)
				|| OrientationRequested.REVERSE_LANDSCAPE.equals(orientation))
		{
			// Both landscape orientations swap the sides; e.g. 210 x 297 with margins of 10 gives
			// a printable area of 277 x 190.
			width = pageSizeDim[1];
			height = pageSizeDim[0];
		}
		// Margins larger than the page give 0 instead of a negative size.
		float printableWidth = Math.max(0f, width - leftMargin - rightMargin);
		float printableHeight = Math.max(0f, height - topMargin - bottomMargin);
		return new MediaPrintableArea(leftMargin, topMargin, printableWidth, printableHeight, units);
	}

	/**
	 * Pixels on screen for a size in inches, at the screen resolution the
	 * pages are laid out with.
	 */
	public static Dimension getPrintPixelsSizeFromInch(float widthInInch, float heightInInch)
	{
		// Uses the screen resolution; e.g. at 96 dpi, 8.5 inches gives 816 pixels. Math.round
		// rounds halves up.
		int resolution = Toolkit.getDefaultToolkit().getScreenResolution();
		return new Dimension(Math.round(widthInInch * resolution), Math.round(heightInInch * resolution));
	}

	public static Dimension getPrintPixelsSizeFromMM(float widthInMM, float heightInMM)
	{
		// There are 25.4 mm to the inch; e.g. 210 mm at 96 dpi is 8.27 in, or 794 pixels.
		return getPrintPixelsSizeFromInch(widthInMM / 25.4f, heightInMM / 25.4f);
	}

	/**
	 * A layout in the print preview with the printer of its pages.
	 */
	public static class PrintCondition
	{
		private final HTMLPrinter htmlPrinter;
		private final PrintingLayout printingLayout;

		public PrintCondition(HTMLPrinter htmlPrinter, PrintingLayout printingLayout)
		{
			this.htmlPrinter = htmlPrinter;
			this.printingLayout = printingLayout;
		}

		public HTMLPrinter getHtmlPrinter()
		{
			return htmlPrinter;
		}

		public PrintingLayout getPrintingLayout()
		{
			return printingLayout;
		}
	}
}
