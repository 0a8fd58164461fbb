/*
 * A single shared preview window for HTML print jobs, one job per entry in
 * PrintingUtility.printConditions. previewSelectedOrder takes the entry at currentOrderIndex,
 * installs its HTMLPrinter and PrintingLayout, and shows the window. setVisible then runs
 * resetPage once per new layout; it returns to page 0, loads that page into the printer's
 * PrintPagePane, and wraps the pane in a gray centring box inside the scroll pane. All menu
 * buttons share one listener that pages, switches orders, prints or closes. The current page
 * number is kept in the layout's page contents, not in this window.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.transport.SavableObjectWithKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public class PrintPreviewDialog extends SBTFrame{

	/**
	 * Unit code taken from the printer's PrintingUtility and passed on by getPageDimension.
	 */
	private int units;

	private PrintPreviewDialog() {
		init();
	}

	private HTMLPrinter printer;

	/**
	 * printer must not be null, since its units are read at once.
	 */
	public void setPrinter(HTMLPrinter printer) {
		this.printer = printer;
		this.units = printer.getPrintingUtility().units;
	}

	private PrintingLayout printingLayout;
	public void setPrintingLayout(PrintingLayout printingLayout) {
		this.printingLayout = printingLayout;
		// A new layout makes the next setVisible(true) rebuild the page view.
		shouldCalculateSize = true;
	}
	
	/**
	 * Returns the current printer's pane, so the result changes whenever setPrinter installs
	 * another printer; a printer must be set first.
	 */
	public PrintPagePane getPrintPagePane() {
		return printer.getPrintPagePane();
	}

	public SBTPrintRequestAttributeSet getSBTPrintRequestAttributeSet(){
		return printer.getHashPrintRequestAttributeSet();
	}

	public MediaPrintableArea getMediaPrintableArea() {
		return getSBTPrintRequestAttributeSet().getMediaPrintableArea();
	}

	private SBTLabel pagePrompt;
	private boolean isSinglePage = false;
	private SBTButton stopPrint, continuePrint;
	private SBTButton cancelButton, printCurrentPageButton, printAllPagesButton,
	nextPageButton, lastPageButton, printSetting, nextOrder, lastOrder;
	private AsynActionListener defaultAsynActionListener;
	
	/**
	 * 是否在大小发生变化时重新计算位置等信息
	 */
	private boolean shouldCalculateSize = true;
	
	private SBTScrollPane jepScrollPane;
	private SBTLabel orderIndexLabel;
	private PrintPagePane printPagePane; 

	public void setIsSingle(boolean b) {
		this.isSinglePage = b;
		// initComponents reads isSinglePage when choosing buttons, so the flag is set before the
		// component status goes back to INITIAL.
		setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
	}

	public float[] getPageDimension() {
		return getSBTPrintRequestAttributeSet().getPageDimension(units);
	}

	protected void init() {
		// Shows position over total orders; for example, index 0 of 3 orders gives "1/3" followed
		// by the order suffix.
		final String indexLabel = (currentOrderIndex + 1) + "/"
				+ PrintingUtility.printConditions.size() + "单";
		orderIndexLabel = new SBTLabel(indexLabel);
		printCurrentPageButton = new SBTButton("打印当前页");
		nextOrder = new SBTButton("下一单");
		lastOrder = new SBTButton("上一单");
		printAllPagesButton = new SBTButton("打印全部");
		cancelButton = new SBTButton("取消");
		nextPageButton = new SBTButton("下一页");
		lastPageButton = new SBTButton("上一页");
		printSetting = new SBTButton("打印设置");
		// printingLayout is still null during construction, so the prompt starts as the bare label
		// without numbers.
		pagePrompt = new SBTLabel(getPagePrompt());
		stopPrint = new SBTButton("停止打印");
		continuePrint = new SBTButton("继续打印");
	}

	@Override
	final protected void initComponents() {
		setTitle("打印预览");
		setResizable(true);
		setSize(dialogSize);

		printCurrentPageButton.addActionListener(getDefaultActionListener());
		nextOrder.addActionListener(getDefaultActionListener());
		lastOrder.addActionListener(getDefaultActionListener());
		
		printAllPagesButton.addActionListener(getDefaultActionListener());
		cancelButton.addActionListener(getDefaultActionListener());
		nextPageButton.addActionListener(getDefaultActionListener());
		lastPageButton.addActionListener(getDefaultActionListener());
		printSetting.addActionListener(getDefaultActionListener());
		stopPrint.addActionListener(getDefaultActionListener());
		continuePrint.addActionListener(getDefaultActionListener());

		// 菜单条西部和东部容器
		final SBTSimplePanel westMenuBarPanel = new SBTSimplePanel();
		final SBTSimplePanel eastMenuBarPanel = new SBTSimplePanel();
		
		westMenuBarPanel.setOpaque(false);
		eastMenuBarPanel.setOpaque(false);

		westMenuBarPanel.add(orderIndexLabel);
		// While underPrinting is set, the bar holds only the stop and continue buttons. Otherwise
		// single-page mode keeps the order and print-setting controls but leaves out print-all,
		// cancel, the page prompt and page navigation.
		if (!underPrinting) {
			westMenuBarPanel.add(printCurrentPageButton);
			westMenuBarPanel.add(nextOrder);
			westMenuBarPanel.add(lastOrder);
			if (!isSinglePage) {
				westMenuBarPanel.add(printAllPagesButton);
				westMenuBarPanel.add(cancelButton);
				westMenuBarPanel.add(printSetting);
				westMenuBarPanel.add(pagePrompt);
				eastMenuBarPanel.add(lastPageButton);
				eastMenuBarPanel.add(nextPageButton);
			} else {
				westMenuBarPanel.add(printSetting);
			}
		} else {
			westMenuBarPanel.add(stopPrint);
			westMenuBarPanel.add(continuePrint);
		}

		final JMenuBar menuBar = new JMenuBar();
		menuBar.setOpaque(true);
		setJMenuBar(menuBar);

		// BorderLayout lets the two panels sit at opposite ends of the bar.
		menuBar.setLayout(new BorderLayout());

		menuBar.add(westMenuBarPanel, BorderLayout.WEST);
		
		menuBar.add(eastMenuBarPanel, BorderLayout.EAST);

		setDefaultCloseOperation(SBTFrame.DISPOSE_ON_CLOSE);
		setLocation(SBTUIManager.getScreenCenterLocation(this));

		final Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(getJepScrollPane(),
				BorderLayout.CENTER);
	}

	public void setPagePrompt(String text) {
		pagePrompt.setText(text);
		// Re-lays out the bar so a longer prompt gets room.
		validate();
	}

	private SBTScrollPane getJepScrollPane() {
		if (jepScrollPane == null) {
			jepScrollPane = new SBTScrollPane();
			jepScrollPane.setAutoscrolls(true);
			jepScrollPane.getViewport().setOpaque(false);
			jepScrollPane.setOpaque(false);

		}

		return jepScrollPane;
	}

	/**
	 * 页面布局重置方法。
	 * 
	 * 每次显示页面或显示新页面时需要调用该方法。
	 */
	private void resetPage() {
		// Order matters: page 0 is selected before showCurrentPage loads it, and reLayout sizes
		// the pane before getPreviewBackground reads its preferred width. printingLayout must
		// already be set.
		setCurrentPage(0);
		
		setLocation(SBTUIManager.getScreenCenterLocation(this));
		
		printPagePane = getPrintPagePane();
		showCurrentPage();
		printPagePane.reLayout();
		
		final Box box = getPreviewBackground(printPagePane);
		getJepScrollPane().setViewportView(box);
	}

	/**
	 * Glue on both sides centres the page horizontally, and 10 px rigid areas as wide as the page
	 * add a margin above and below.
	 */
	private Box getPreviewBackground(JComponent userComponent) {
		final Box rtn = Box.createHorizontalBox();
		rtn.setBackground(Color.GRAY);

		final Box innerBox = Box.createVerticalBox();
		innerBox.setOpaque(false);

		rtn.add(Box.createHorizontalGlue());
		rtn.add(innerBox);
		rtn.add(Box.createHorizontalGlue());

		final int width = userComponent.getPreferredSize().width;
		final int height = 10;
		final Dimension rigidDim = new Dimension(width, height);

		final Component topRigid = Box.createRigidArea(rigidDim);
		final Component bottomRigid = Box.createRigidArea(rigidDim);;

		innerBox.add(topRigid);
		innerBox.add(userComponent);
		innerBox.add(bottomRigid);
		innerBox.setOpaque(false);

		return rtn;
	}

	/**
	 * 获取总页数
	 * @return
	 */
	public int getTotalPages() {
		
		// With no layout yet, the total is zero pages.
		if(printingLayout == null){
			return 0;
		}
		
		return printingLayout.getPrintingPageContents().size();
	}

	@Override
	public void setVisible(boolean b) {
		// Only the first showing after a new layout rebuilds the page; later showings keep the
		// current page and sizes.
		if(b && shouldCalculateSize){
			resetPage();
			
			shouldCalculateSize = false;
			super.setVisible(b);
		}else{
			super.setVisible(b);
		}
	}
	
	/**
	 * @return Returns the current_page.
	 */
	private int getCurrentPage() {
		
		if(printingLayout == null){
			return 0;
		}
		
		return printingLayout.getPrintingPageContents().getCurrentPageNo();
	}

	/**
	 * 设置当前页号
	 * @param current_page_
	 *            The current_page to set.
	 */
	private void setCurrentPage(int current_page_) {
		// The number is passed straight through; showCurrentPage is where an out-of-range number
		// is caught and reported.
		printingLayout.getPrintingPageContents().setCurrentPageNo(current_page_);
	}

	private void moveCurrentPage(int step) {
		int current_page_ = getCurrentPage();
		current_page_+=step;
		setCurrentPage(current_page_);
	}

	private String getPagePrompt() {
		
		if(printingLayout == null){
			return "页码: ";
		}
		
		return "页码:" + (getCurrentPage() + 1) + "/" + getTotalPages();
	}

	private void showCurrentPage() {

		final int total_pages = getTotalPages();

		// Button states follow the page number before it is checked; for example, page 2 of 3
		// disables next and enables previous.
		setNavigationButtonStatus();
		int current_page = getCurrentPage();
		if (current_page >= 0 && current_page < total_pages) {
			PrintingLayout.PrintablePage thePage = printingLayout.getPrintingPageContents()
			.getPageAt(current_page);

			PrintPagePane jep = getPrintPagePane();
			jep.setPage(thePage);

			GF.writeToFile("c:\\temp\\retailprint.html", thePage.getText());

			setPagePrompt(getPagePrompt());
		} else {
			// An out-of-range number leaves the pane unchanged and shows a dialog with the number
			// and the total; with zero pages, page 0 ends up here.
			FunctionWindow.showDialogAndWait("无效页数：" + current_page + " (总页数为: "+total_pages+")");
		}
	}

	private void setNavigationButtonStatus() {
		int current_page = getCurrentPage();
		
		if(current_page == 0){
			lastPageButton.setEnabled(false);
		}else{
			lastPageButton.setEnabled(true);
		}
		
		// With a single page, current 0 equals total - 1, so both navigation buttons end up
		// disabled.
		if(current_page == getTotalPages()-1){
			nextPageButton.setEnabled(false);
		}else{
			nextPageButton.setEnabled(true);
		}
	}

	/**
	 * One lazily created listener serves every button. prepareAction matches the event source by
	 * identity, and every branch returns false.
	 */
	private AsynActionListener getDefaultActionListener() {
		if (defaultAsynActionListener == null) {
			defaultAsynActionListener = new AsynActionListener() {

				@Override
				public boolean prepareAction(ActionEvent e) {
					boolean keepEditingStatus = false;
					PrintingUtility printingUtility = printer.getPrintingUtility();
					final Object button = e.getSource();
					
					if (button == printAllPagesButton) {
						//打印全部并且不需要预览
						printingUtility.doPrintAllPagesWithoutPreview();
						return false;
					}
					
					if (button == printCurrentPageButton) {
						//打印当前页
						printingUtility.doPrintPrintPagePne();
						if(isSinglePage){
							setVisible(false);
							dispose();
						}
						return false;
					}
					
					if (button == nextPageButton) {
						moveCurrentPage(1);
						showCurrentPage();
						return false;
					}
					
					if (button == lastPageButton) {
						moveCurrentPage(-1);
						showCurrentPage();
						return false;
					}
					
					if (button == printSetting) {
						// Only when the dialog returns a service are the settings saved (if the
						// attribute set can save itself) and the pages rebuilt from page 0.
						final PrintService service = printer.getPrintingUtility().showPrintDialog();
						if(service != null){
							PrintRequestAttributeSet aset = printer.getHashPrintRequestAttributeSet();
							if(aset instanceof SavableObjectWithKey){
								((SavableObjectWithKey)aset).save();
							}
							
							printingLayout.firePageResetEvent();
							resetPage();
						}
						return keepEditingStatus;
					}
					
					if (button == nextOrder) {
						// The bounds check keeps currentOrderIndex inside printConditions; at
						// either end, the click does nothing.
						if(currentOrderIndex + 1 < PrintingUtility.printConditions.size()){
							currentOrderIndex++;
							previewSelectedOrder();
						}
						
						return keepEditingStatus;
					}
					
					if(button == lastOrder)
					{
						// 上一单
						if(currentOrderIndex - 1 >= 0){
							currentOrderIndex--;
							previewSelectedOrder();
						}
						
						return keepEditingStatus;
					}
					
					if (button == stopPrint) {
						// Only clears the shared flag; the window stays open.
						underPrinting = false;
						return keepEditingStatus;
					}
					
					// Any other source, here cancel and continue-print, hides and disposes the
					// window.
					setVisible(false);
					dispose();
					return keepEditingStatus;
				}
				
			};
		}
		return defaultAsynActionListener;
	}

	/**
	 * 该预览框被设计为单例对象
	 */
	public static final PrintPreviewDialog Instance = new PrintPreviewDialog();

	/**
	 * Computed once when the class loads, at 4/5 of the screen; for example, 1920×1080 gives
	 * 1536×864.
	 */
	private static final Dimension dialogSize = new Dimension(
			SBTUIManager.getScreenWidth() * 4 / 5,
			SBTUIManager.getScreenHeight() * 4 / 5);

	private static final long serialVersionUID = 20111120L;
	
	public void previewSelectedOrder() {
		// Deferred to the event thread, and the index is read when run executes, so a change made
		// before then is what gets shown.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {

				// currentOrderIndex must be a valid index into printConditions.
				final HTMLPrinter htmlPrinter = PrintingUtility.printConditions.get(currentOrderIndex).getHtmlPrinter();
				final PrintingLayout printingLayout = PrintingUtility.printConditions.get(currentOrderIndex).getPrintingLayout();

				setPrinter(htmlPrinter);
				setPrintingLayout(printingLayout);
				orderIndexLabel.setText((currentOrderIndex + 1) + "/" + PrintingUtility.printConditions.size() + "单");
				// setPrintingLayout has just set shouldCalculateSize, so this showing rebuilds the
				// page even if the window is already visible.
				setVisible(true);
			}
		});
	}

	/**
	 * Static and public, so other code can move the selection or toggle printing state directly;
	 * initComponents reads underPrinting when building the bar.
	 */
	public static int currentOrderIndex = 0;
	public static boolean underPrinting = false;
	public PrintingLayout getPrintingLayout() {
		return printingLayout;
	}
	
	
    /**
     * @return the shouldCalculateSize
     */
    public boolean isShouldCalculateSize()
    {
        return shouldCalculateSize;
    }

    /**
     * @param shouldCalculateSize the shouldCalculateSize to set
     */
    public void setShouldCalculateSize(boolean shouldCalculateSize)
    {
        this.shouldCalculateSize = shouldCalculateSize;
    }
}
