/*
 * Prints the pages of a PrintingLayout through a PrintPagePane. In continuous mode, print slices
 * one tall pane into sheets by shifting it up one imageable height per pageIndex. In normal mode,
 * pageIndex indexes selectedToPrintPageNumbers and printRect lays out that layout page. Normal
 * mode needs setSelectedPagesToPrint or selectAllPagesToPrint to be called first; otherwise it
 * throws PrinterException. Both modes take their pixel size from the MediaPrintableArea in the
 * printing utility's attribute set.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;

public class HTMLPrinter implements PageablePrintable {
    private int[] selectedToPrintPageNumbers;
    private PrintPagePane printPagePane;
    /**
     * Records which layout page the pane currently holds, so repeated print calls for the same
     * sheet skip re-layout. A value of -1 forces the next page to be loaded.
     */
    private int last_printing_page = -1;
    private int last_pageIndex = -1;
    private int starting_point_along_y;
    private final PrintingLayout printingLayout;
    
    
    public HTMLPrinter(PrintingLayout printingLayout_){
    	printingLayout = printingLayout_;
    }

  

	public PrintPagePane getPrintPagePane() {
        // The pane is created lazily from the layout's attribute set and its single-page flag.
        if(printPagePane == null){
            printPagePane = new PrintPagePane(printingLayout.getSBTPrintRequestAttributeSet(), printingLayout.isSinglePage());
        }
        return printPagePane;
    }

    public PrintingUtility getPrintingUtility() {
        return printingLayout.getPrintingUtility();
    }

    public int getPages(){
    	return printingLayout.getPrintingPageContents().size();
    }
    
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    throws PrinterException {
    	if(printingLayout.isSinglePage()){
    		return printContinuousPageMode(graphics, pageFormat, pageIndex);
    	}
    	return printNormalMode(graphics, pageFormat, pageIndex);
    }
    private int printContinuousPageMode(Graphics graphics, PageFormat pageFormat, int pageIndex)throws PrinterException {
    	PrintingUtility printingUtility = getPrintingUtility();
		 // The attribute set must hold a MediaPrintableArea; if it is absent, mpaAtt is null and
		 // the getWidth call throws NullPointerException.
		 PrintRequestAttributeSet aset = getHashPrintRequestAttributeSet();		 
		 Attribute mpaAtt = aset.get(MediaPrintableArea.class);
		 
		 float mpaW_MM = ((MediaPrintableArea)mpaAtt).getWidth(printingUtility.units);
		 float mpaH_MM = ((MediaPrintableArea)mpaAtt).getHeight(printingUtility.units);
	        
		 Dimension printPiexelSize = PrintingUtility.getPrintPixelsSizeFromMM(mpaW_MM, mpaH_MM);
		 int pixelsPerPageY = printPiexelSize.height;
		 int pixelsPerPageX = printPiexelSize.width;

    	// The scales map pane pixels onto the imageable area. starty is the sheet's offset in page
    	// units, e.g. imageable height 700 with pageIndex 2 gives 1400. The sheet exists while
    	// starty divided by scaleHeight, which is in pane pixels, is still below the pane height.
    	double scaleWidth = pageFormat.getImageableWidth()/pixelsPerPageX;
    	double scaleHeight = pageFormat.getImageableHeight() / pixelsPerPageY;
    	double starty = pageIndex *pageFormat.getImageableHeight();
    	if((starty / scaleHeight  >= printPagePane.getHeight())){
    		return Printable.NO_SUCH_PAGE;    		
    	}else{
    		Graphics2D g2 = (Graphics2D) graphics;
    		g2.translate(pageFormat.getImageableX(), -(starty));
    		g2.scale(scaleWidth, scaleHeight);
    		printPagePane.paint(g2);	
    		return Printable.PAGE_EXISTS;
    	}
    	
    	
    }
    private int printNormalMode(Graphics graphics, PageFormat pageFormat, int pageIndex)
		throws PrinterException {
		if(selectedToPrintPageNumbers == null){
			throw new PrinterException("尚未指定要打印的页码");
		}
		// pageIndex counts printed sheets, so an index past the selection ends the job.
		if(pageIndex >= selectedToPrintPageNumbers.length){
			return Printable.NO_SUCH_PAGE;
		}
		int page_no = selectedToPrintPageNumbers[pageIndex];
		Graphics2D g2d = (Graphics2D) graphics;
		// Each sheet shows one whole layout page, so drawing always starts at y 0.
		starting_point_along_y = 0;
		printRect(g2d, pageFormat, page_no, starting_point_along_y);
		return Printable.PAGE_EXISTS;
	}
    
    //绘制指定页，返回每页的像素高度
    private int printRect(Graphics2D g2d, PageFormat pageFormat, int page_no, int clipY){
    	PrintingLayout.PrintablePage page_ = printingLayout.getPrintingPageContents().getPageAt(page_no);
    	 PrintingUtility printingUtility = getPrintingUtility();
		 PrintRequestAttributeSet aset = getHashPrintRequestAttributeSet();		 
		 Attribute mpaAtt = aset.get(MediaPrintableArea.class);
		 
		 float mpaW_MM = ((MediaPrintableArea)mpaAtt).getWidth(printingUtility.units);
		 float mpaH_MM = ((MediaPrintableArea)mpaAtt).getHeight(printingUtility.units);
	        
		 Dimension printPiexelSize = PrintingUtility.getPrintPixelsSizeFromMM(mpaW_MM, mpaH_MM);
		 int pixelsPerPageY = printPiexelSize.height;
		 int pixelsPerPageX = printPiexelSize.width;
		
    	
		boolean shouldSetprintPagePane;
		// The first call uses the shared pane. Moving to a different page gives that page a cloned
		// pane. Printing the same page again keeps the existing layout.
		if(printPagePane == null){
			printPagePane = getPrintPagePane();
			shouldSetprintPagePane = true;			
		}else if(last_printing_page != page_no){
			printPagePane = getPrintPagePane().clone();
			shouldSetprintPagePane = true;
		}else{
			shouldSetprintPagePane = false;
		}
		last_printing_page = page_no;
    	
		if(shouldSetprintPagePane){
			printPagePane.setPage(page_);
			printPagePane.reLayout();
		}
		
		// A single factor from pane width to imageable width is used for both axes, e.g. a pane
		// width of 800 on a 400 imageable width gives 0.5, so proportions are kept.
		double scaleWidth = pageFormat.getImageableWidth()/printPagePane.getPrintablePane().getWidth();
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2d.scale(scaleWidth, scaleWidth);
		// The clip and the white fill cover exactly one page of pane pixels starting at clipY, so
		// nothing outside that area is painted.
		g2d.setClip(0, clipY, pixelsPerPageX, pixelsPerPageY);

		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, clipY, pixelsPerPageX, pixelsPerPageY);
		
		
		printPagePane.getPrintablePane().paint(g2d);
	
		return pixelsPerPageY;
    }
    
    
    public SBTPrintRequestAttributeSet getHashPrintRequestAttributeSet(){
    	PrintingUtility printingUtility = getPrintingUtility();
    	return printingUtility.getSBTPrintRequestAttributeSet();
    }
    
    /**
     * The range is inclusive, e.g. 2 to 4 gives {2,3,4}. If end_page is smaller than begin_page,
     * the array size is negative and construction throws. Resetting last_printing_page makes the
     * next print lay out again.
     */
    public void setSelectedPagesToPrint(int begin_page, int end_page){
    	this.last_printing_page = -1;
    	selectedToPrintPageNumbers = new int[end_page - begin_page +1];
    	for (int i = 0; i < selectedToPrintPageNumbers.length; i++) {
			selectedToPrintPageNumbers[i] = begin_page + i;
		}
    }
    
    
    /**
     * The caller's array is kept as it is, so later changes to it affect what is printed.
     */
    public void setSelectedPagesToPrint(int[] selectedPages){
    	this.last_printing_page = -1;
    	selectedToPrintPageNumbers = selectedPages;
    }
    
    public void selectAllPagesToPrint(){
    	// An empty layout gives the range 0 to -1, i.e. an empty selection, so no sheets are
    	// printed.
    	this.setSelectedPagesToPrint(0, printingLayout.getPrintingPageContents().size()-1);
    }
    
}
