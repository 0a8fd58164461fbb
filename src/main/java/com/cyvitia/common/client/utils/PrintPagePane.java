/*
 * Wraps a read-only HTML JEditorPane in a white panel sized like one printed sheet, so a page can
 * be previewed at print scale. setPage loads a page's text and marks the panel for re-layout. The
 * next doLayout then calls reLayout, which converts the printable area and paper size from inches
 * to pixels and places the editor at the printable area's offset. Continuous-feed pages may grow
 * taller than the paper, and paintComponent draws horizontal guide lines from verticalRuler.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;

/**
 * 打印时对页面内容JEditorPane的包装类，会根据打印的设置增加页面相关的信息修饰.
 * 
 * 例如：帮助线等
 * 
 * 
 */
public class PrintPagePane extends SBTSimplePanel
{

    /**
     * Pixel gaps between successive guide lines, each added to the previous line's y; an empty
     * list means no guides and no dashed border.
     */
    private ArrayList<Integer> verticalRuler;
    /**
     * Set by setPage and cleared by reLayout, so sizing happens once per new page, during the next
     * doLayout.
     */
    private boolean toRelayout = false;

    private static final long serialVersionUID = 20080225L;

    private PrintingLayout.PrintablePage printablePage;

    private final boolean isContinuousPage;
    private final JEditorPane printablePane;
    
    private final SBTPrintRequestAttributeSet sbtPrintRequestAttributeSet;

    public PrintPagePane(SBTPrintRequestAttributeSet sbtPrintRequestAttributeSet_, boolean isContinuousPage_)
    {
        sbtPrintRequestAttributeSet = sbtPrintRequestAttributeSet_;
        isContinuousPage = isContinuousPage_;
        printablePane = new JEditorPane();
        printablePane.setEditable(false);
        printablePane.setContentType("text/html");
        
        verticalRuler = makeVerticalRuler();
        
        if(verticalRuler != null && verticalRuler.size() > 0)
        {
            // The dashed outline of the printable area is added only when guide lines exist.
            printablePane.setBorder(BorderFactory.createDashedBorder(null, 1.0f,10.0f, 30.0f, false));
        }
        
        // With a null layout, the editor keeps exactly the bounds reLayout gives it.
        setLayout(null);
        add(printablePane);
    }

    
    public void doLayout()
    {
    	// reLayout runs first so the sizes it sets are in place before the standard layout pass.
    	if(toRelayout){
    		reLayout();
    	}
    	
    	super.doLayout();
    }
    
    public JEditorPane getPrintablePane()
    {
        return printablePane;
    }

    public void setPage(final PrintingLayout.PrintablePage printablePage_)
    {

        printablePage = printablePage_;
        // printablePage_ must not be null, since its text is read at once.
        printablePane.setText(printablePage.getText());
        
        toRelayout = true;
    }

    public PrintingLayout.PrintablePage getPage()
    {
        return printablePage;
    }

    /**
     * Builds a new pane with the same print settings and the same page object, then copies this
     * pane's current sizes. A page must already be set, because setPage reads its text.
     */
    public PrintPagePane clone()
    {
        PrintPagePane rtn = new PrintPagePane(sbtPrintRequestAttributeSet,isContinuousPage);
        rtn.setPage(getPage());

        rtn.setSize(getSize());
        rtn.setPreferredSize(getPreferredSize());
        rtn.setMinimumSize(getMinimumSize());
        return rtn;
    }
    
    public float[] getPageSizeDim()
    {
        return sbtPrintRequestAttributeSet.getPageDimension();
    }
    
    public MediaPrintableArea getMediaPrintableArea()
    {
        return sbtPrintRequestAttributeSet.getMediaPrintableArea();
    }

    /**
     * 设置那个JEditorPane的大小
     */
    public void reLayout()
    {
    	// Cleared first, so a layout pass triggered by the resizing below does not run reLayout
    	// again.
    	toRelayout = false;
    	
    	final MediaPrintableArea mpa = getMediaPrintableArea();
    	
        final float xInInch = mpa.getX(MediaPrintableArea.INCH);
        final float yInInch = mpa.getY(MediaPrintableArea.INCH);
        final float widthInInch = mpa.getWidth(MediaPrintableArea.INCH);
        final float heightInInch = mpa.getHeight(MediaPrintableArea.INCH);
        final float[] paperSizeDimInInch = sbtPrintRequestAttributeSet.getPageDimension(MediaPrintableArea.INCH);
        

        // Three pixel sizes derived from inches: the printable area, the whole sheet, and the
        // printable area's top-left offset held in a Dimension's width and height.
        final Dimension printableSize = PrintingUtility.getPrintPixelsSizeFromInch(widthInInch, heightInInch);
        final Dimension paperDimension = PrintingUtility.getPrintPixelsSizeFromInch(paperSizeDimInInch[0], paperSizeDimInInch[1]);
        final Dimension topLeftLocation = PrintingUtility.getPrintPixelsSizeFromInch(xInInch, yInInch);

        if(isContinuousPage)
        {
            // May enlarge both Dimensions in place before they are applied below.
            justifyDimension(printableSize, paperDimension);
        }


        setComponentSize(PrintPagePane.this, paperDimension);
        setBackground(Color.WHITE);

        setComponentSize(printablePane, printableSize);
        // Places the editor at the printable offset inside the sheet; with the null layout,
        // nothing else positions it.
        printablePane.setBounds(topLeftLocation.width, topLeftLocation.height, printableSize.width, printableSize.height);
        setMaximumSize(getPreferredSize());
    }

    /**
     * 确认连续纸张的打印效果
     * 对连续页，内容可以比纸张的高度稍长并且不发生分页，并且覆盖帮助线（因为连续纸张有纸孔张力控制，该误差在允许范围内）
     * 此时绘制区域需要调整，比实际内容高度稍多10个像素.
     *  
     * 整个高度也要延长，以便覆盖剩余的帮助线
     * 
     * @param printableDimension
     * @param paperDimension
     */
    private void justifyDimension(Dimension printableDimension, Dimension paperDimension)
    {
        if(printablePage == null)
        {
            return;
        }
        
        printablePage.format();
        
        final int printablePageHeight = printablePage.getPrintableAreaHeight();
        if(printablePageHeight < printableDimension.height)
        {
            // Content shorter than the printable area keeps the normal size; equal heights still
            // go on to be extended.
            return; 
        }
        
        final int error_margin = 10;
        // Example: printable 1000 px, content 1040 px, sheet 1030 px gives printable 1050 and
        // sheet 1050; with an 1100 px sheet, only the printable height changes.
        printableDimension.height = printablePageHeight + error_margin;

        if(printablePageHeight  > paperDimension.height)
        {
            paperDimension.height = printablePageHeight  + error_margin;;
        }
    }
    
    /**
     * Current, preferred and minimum sizes are set alike, so any layout asking for any of them
     * gets the same value.
     */
    private void setComponentSize(JComponent c, Dimension d)
    {
        c.setSize(d);
        c.setPreferredSize(d);
        c.setMinimumSize(d);
    }

    /**
     * 绘制辅助线
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if(verticalRuler == null || verticalRuler.size() == 0) return;

        g.setColor(Color.red);

        // Each ruler entry is an offset from the previous line, so entries 50, 50 draw lines at
        // y=50 and y=100 across the full width.
        int y = 0;
        for(int i = 0; i < verticalRuler.size(); i++)
        {
            y = verticalRuler.get(i) + y;
            g.drawLine(0, y, getWidth(), y);
        }
    }

    private ArrayList<Integer> makeVerticalRuler()
    {
        final ArrayList<Integer> rtn = new ArrayList<Integer>();

        //TODO 实现打印帮助线
        return rtn;
    }

}
