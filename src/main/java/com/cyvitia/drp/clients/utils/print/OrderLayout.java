/*
 * Builds an order's printable HTML pages from the print settings of the selected
 * OrderLayoutSetting, then hands them to PrintingUtility for preview or printing. printOptions
 * must run before any page is built. It creates the header and footer tables, then reads the DOM's
 * otherSet and body elements into the page-count mode, the anchor styles, the fonts and the
 * printed columns. makeOrderPages then splits the item rows into pages in one of two ways: by
 * measured pixel heights (autoMakePages, pageing, doMakePages) or by a fixed row budget
 * (getOrderPagesBySelfDefineTotalRow with getDataRows). A second pass over the finished pages
 * fills in page-number and print-time text, because the page total is known only at that point.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.Html.Table;
import com.cyvitia.Html.Td;
import com.cyvitia.Html.Tr;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.PrintingLayout;
import com.cyvitia.common.client.utils.PrintingUtility;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTPrintRequestAttributeSet;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.UploadCompanyLogoPanel;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProductDynaProperty;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.prdmng.ProductDynaProperty;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;

import java.awt.Font;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.print.attribute.standard.JobName;

import org.jdom.Document;
import org.jdom.Element;

public class OrderLayout implements PrintingLayout {

	/**
	 * Taken off both the printable width and the printable height, so every pixel measurement
	 * keeps 10 px of slack; it is static, so a change affects every instance.
	 */
	protected static int marginForError = 10;

	/**
	 * Fewest body rows for which pageing splits at all; it also serves as the default logo row
	 * count and as the number of rows getDataRows holds back for the following page.
	 */
	public static final int MIN_PAGE_ROW = 2;

	/**
	 * Every settings read goes through the currently selected OrderLayoutSetting of this bean, so
	 * a new selection changes the DOM, printer type and attributes seen by later calls.
	 */
	protected final ComboboxBeanPrintsetProgram layoutSettingsBean;

	/**
	 * Static and filled once, on first use; dynamic product properties that appear after that
	 * first build are not added.
	 */
	private static HashMap<String, Class<?>> allItemFieldMap;

	private ArrayList<String> allItemFieldNames;

	private final OrderBean theOrder;

	/**
	 * Receives the printed columns in makeBody, and later supplies the row heights and
	 * column-title height used by automatic paging.
	 */
	private final OrderLayoutFormater orderLayoutFormater;

	public boolean isAutoCalTotalRows() {
		return autoCalTotalRows;
	}

	public void setAutoCalTotalRows(boolean autoCalTotalRows) {
		this.autoCalTotalRows = autoCalTotalRows;
	}

	/**
	 * Fonts, header and footer are not built here: printOptions has to run before any
	 * page-building method, since those methods read header and footer.
	 */
	public OrderLayout(OrderFashion theOrder_) {
		layoutSettingsBean = theOrder_.getOrderLayoutSettingsBean();
		theOrder = theOrder_;
		orderLayoutFormater = new OrderLayoutFormater(this);
	}

	/**
	 * When this is true, pageing puts every body row on one page without measuring.
	 */
	public boolean isSinglePage() {
		if (isSmallRetailType())
			return true;
        if(getPrinterType().equals(SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT))
            return true;
		return false;
	}

	public static String getCompanyLogoPath() {
		return UploadCompanyLogoPanel.getCompanyLogoPath();
	}

	public DefaultPrintLayoutSetting getFactoryDefaultLayoutSetting() {
		return DefaultPrintLayoutSetting.TheInstance;
	}

	/**
	 * Row budget for fixed-row paging, covering page title, header, column title, footer and data
	 * rows; pageCountStyle replaces it unless automatic paging is chosen.
	 */
	private int total_rows = 48;

	/**
	 * The anchor fields hold Anchor_status values read from otherSet; anchor_pagetitle,
	 * anchor_logo and anchor_page start at 0, which is ALL.
	 */
	private int 	anchor_header 		= 0;

	private int 	anchor_footer 		= 0;

	private int 	anchor_title 		= 0;

	private int 	anchor_pagetitle;

	private int 	anchor_logo;

	private int 	anchor_page;

	private OrderHeaderFooter footer;

	private OrderHeaderFooter header;

	private Font 	titleFont;

	private Font 	headerFont;

	private Font 	footprintFont;

	private Font 	bodyFont;

	/**
	 * Base font resolved once from print_font; all four fonts are derived from it by style and
	 * size, and it stays cached for the life of this layout.
	 */
	private Font 	dummy;

	private PrintItemDataVector printDataVector;

	/**
	 * Stays null until makeBody runs; getColumnsToPrint falls back to the default columns while it
	 * is null.
	 */
	private OrderItemField[] columnsToPrint = null;

	private OrderItemField[] defaultPrintColumns = null;

	/**
	 * Zero-based page index while fixed-row paging builds pages; it is reset at the start of each
	 * run.
	 */
	private int page_no;

	/**
	 * Built on the first request and rebuilt only through firePageResetEvent.
	 */
	private PrintingLayout.PrintingPageContents printingPageContents;

	private PrintingUtility printingUtility;

	/**
	 * preview passes the negation of this flag to doPrint; the printPreView attribute overrides it
	 * only when present.
	 */
	private boolean isPreView = true;

	private boolean autoCalTotalRows = false;

	private final static String TBPRODUCTNO = "宝贝货号";

	private final static String TBPRODUCTNAME = "宝贝标题";

	private final static String CATEGORYPROP = "类目属性";

	/**
	 * Built lazily from bodyFontSize and body_font_weight and then cached, so later setting
	 * changes do not show until a new layout is made; for example size "10" with weight "yes"
	 * gives a bold 10-point font.
	 */
	public Font getBodyFont() {
		// The font getters call getAttributeValue on getPrintSetOtherE directly, so the otherSet
		// element must exist.
		if(bodyFont == null){
			String bodyFontSize = getPrintSetOtherE().getAttributeValue("bodyFontSize");
			String bodyFontWeight = getPrintSetOtherE().getAttributeValue("body_font_weight");
			bodyFont = deriveFont(getFontWeight(bodyFontWeight),bodyFontSize);
		}
		return bodyFont;
	}

	public Font getFootPrintFont() {
		if(footprintFont == null){
			String footFontSize = getPrintSetOtherE().getAttributeValue("footFontSize");
			String footFontWeight = getPrintSetOtherE().getAttributeValue("foot_font_weight");
			footprintFont = deriveFont(getFontWeight(footFontWeight),footFontSize);
		}
		return footprintFont;
	}

	public Font getHeaderFont() {
		if(headerFont == null){
			String headFontSize = getPrintSetOtherE().getAttributeValue("headFontSize");
			String headFontWeight = getPrintSetOtherE().getAttributeValue("head_font_weight");
			headerFont = deriveFont(getFontWeight(headFontWeight),headFontSize);
		}
		return headerFont;
	}

	public Font getTitleFont() {
		if(titleFont == null){
			String titleFontSize = getPrintSetOtherE().getAttributeValue("titleFontSize");
			String titleFontWeight = getPrintSetOtherE().getAttributeValue("title_font_weight");
			titleFont = deriveFont(getFontWeight(titleFontWeight),titleFontSize);
		}
		return titleFont;
	}

	/**
	 * Only "YES", in any case, gives bold; a blank value or any other text gives plain.
	 */
	private static int getFontWeight(String weight) {
		if (GF.isBlank(weight))
			return Font.PLAIN;
		if("YES".equalsIgnoreCase(weight)) {
			return Font.BOLD;
		}else {
			return Font.PLAIN;
		}
	}

	/**
	 * A blank size falls back to 12; a non-numeric size makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private Font deriveFont(int style,String size){
		if(dummy == null){
			String font_family = this.getPrintSetOtherE().getAttributeValue("print_font");
			dummy = SBTUIManager.getFont(font_family);
			// A family that SBTUIManager cannot resolve falls back to the system default font.
			if(dummy == null) {
				dummy = SBTUIManager.getSystemDefaultFont();
			}
		}
		int size_int;
		if(GF.isBlank(size))
			size_int = 12;
		else
			size_int = Integer.parseInt(size);

		return dummy.deriveFont(style, size_int);
	}

	public OrderLayoutSetting getOrderLayoutSetting() {
		OrderLayoutSetting selectedSetting = layoutSettingsBean.getSelectedOrderLayoutSetting();
		return selectedSetting;
	}

	public OrderPrintRequestAttributeSet getOrderPrintRequestAttributeSet() {
		OrderLayoutSetting selectedSetting = getOrderLayoutSetting();
		OrderPrintRequestAttributeSet settingAttrib = selectedSetting.getPrintAttributeSet();
		return settingAttrib;
	}

	public Document getPrintSetDom() {
		OrderLayoutSetting theSetting = getOrderLayoutSetting();
		return theSetting.getPrintSetDom();
	}

	/**
	 * The new DOM is installed before saving and marked as changed, and rtn's message tells the
	 * outcome: blank means the server took it.
	 */
	public String savePrintSet(Document dom) {
		OrderLayoutSetting setting = getOrderLayoutSetting();
		Document kept = setting.getPrintSetDom();
		setting.setPrintSetDom(dom);
		setting.setChangedSinceLastSaveToFile(true);
		DTObject rtn = setting.save(null);
		// a setting the server refuses is not kept: the one it had before goes back
		if (!GF.isBlank(rtn.getMessage())) {
			setting.setPrintSetDom(kept);
		}
		// Runs after any restore, so the local file receives either the accepted DOM or the
		// earlier one; the returned message is blank on success.
		setting.saveToFile(false);
		return rtn.getMessage();
	}

	public void synchronizedFromServer() {
		OrderLayoutSetting setting = getOrderLayoutSetting();
		setting.synchronizeFromServer();
	}

	public SBTPrintRequestAttributeSet.PRINTER_TYPE getPrinterType() {
		OrderLayoutSetting setting = getOrderLayoutSetting();
		return setting.getPrinterType();
	}


	public boolean isSmallRetailType() {
		OrderLayoutSetting setting = getOrderLayoutSetting();
		return setting.isSmallRetailType();
	}

	/**
	 * Order matters: advanced options set anchors and the row budget first, header and footer then
	 * populate themselves, and the body columns come last. header and footer must already exist
	 * from initTable.
	 */
	private void setOptions() {
		Document dom = getPrintSetDom();
		Element root = dom.getRootElement();
		setAdvancedOption(root);
		header.populate(root);
		footer.populate(root);
		makeBody(root);
	}


	/**
	 * For example, a printable width of 800 px yields 790.
	 */
	public int getPrintableWidthInPixel() {
		return getOrderLayoutSetting().getPrintAttributeSet().getPrintableWidthInPixel() - marginForError;
	}

	public int getPrintableHeightInPixel() {
		return getOrderLayoutSetting().getPrintAttributeSet().getPrintableHeightInPixel() - marginForError;
	}

	/**
	 * If otherSet is missing, nothing changes and the fields keep their defaults.
	 */
	private void setAdvancedOption(Element root) {
		Element otherE = root.getChild("otherSet");
		if(otherE != null){
			if(isSmallRetailType()) {

			}

			// pageCountStyle
			int count_ = GF.parseInt(otherE.getAttributeValue("pageCountStyle"));
			// A pageCountStyle that parses to Integer.MAX_VALUE selects automatic paging; this
			// method never sets the flag back to false, so after that it stays on unless
			// setAutoCalTotalRows(false) is called.
			if(Integer.MAX_VALUE == count_){
				//如果是自动计算页数
				setAutoCalTotalRows(true);
			}else{
				setTotalRows(count_);
			}

			// footStyle
			String  footStyle = otherE.getAttributeValue("footStyle");
			setAnchor_footer(GF.parseIntCoverNegative(footStyle));

			// headStyle
			String headStyle = otherE.getAttributeValue("headStyle");
			setAnchor_header(GF.parseIntCoverNegative(headStyle));

			// bodystyle
			String bodyStyle = otherE.getAttributeValue("bodystyle");
			setAnchor_title(GF.parseIntCoverNegative(bodyStyle));

			// titleStyle
			String titleStyle = otherE.getAttributeValue("titleStyle");
			this.setAnchor_pagetitle(GF.parseIntCoverNegative(titleStyle));

			// logoStyle
			String logoStyle = otherE.getAttributeValue("logoStyle");
			setAnchor_logo(GF.parseIntCoverNegative(logoStyle));

			//preView
			String preView = otherE.getAttributeValue("printPreView");
			if(!GF.isBlank(preView)){
				setPreView(Boolean.parseBoolean(preView));
			}
		}
	}

	/**
	 * Each selected name becomes an OrderItemField; a name that cannot be resolved raises a
	 * warning and is dropped, so fewer columns can print than col_count names. An empty selection
	 * stores an empty array, not null, so the default columns are not used in that case.
	 */
	private void makeBody(Element root) {
		ArrayList<String> selectedColumnNames = getSelectedColumnNames(root);
		ArrayList<OrderItemField> columnsToPrint_temp = new ArrayList<OrderItemField>(selectedColumnNames.size());
		for(int i = 0; i < selectedColumnNames.size(); i++){
			String alias                 = selectedColumnNames.get(i);
			String field_name_           = alias;
			OrderItemField theField = getItemField(field_name_);
			if(theField == null) {
				FunctionWindow.displayWarningMesg(alias + "列不可打印!");
			}else {
				columnsToPrint_temp.add(theField);
			}
		}
		OrderItemField[] columnsToPrint = setColumnsToPrint(columnsToPrint_temp);
		orderLayoutFormater.format(columnsToPrint);
	}

	/**
	 * Reads colName_0 to colName_(col_count-1) from the body element, skipping blank and garbage
	 * names; with col_count 3 and colName_1 blank, two names are returned. A missing body element
	 * is not handled.
	 */
	protected ArrayList<String> getSelectedColumnNames(Element root) {
		ArrayList<String> selectedColumnNames = new ArrayList<String>();
		Element bodyE = root.getChild("body");
		int body_col_count = GF.parseInt(bodyE.getAttributeValue("col_count"));
		for(int col = 0; col < body_col_count; col++){
			String alias                 = bodyE.getAttributeValue("colName_" + col);
			if(GF.isBlank(alias) || isGarbageSetting(alias))
				continue;
			selectedColumnNames.add(alias);
		}
		return selectedColumnNames;
	}

	/**
	 * Outside the fashion system, the "尺寸" and "颜色" column names are discarded; inside it, no name
	 * is.
	 */
	private boolean isGarbageSetting(String alias){
		if(ApplicationFunctions.isFashionSystem())
			return false;
		if("尺寸".equals(alias) || "颜色".equals(alias)){
			return true;
		}
		return false;
	}

	public void setTotalRows(int rows_){
		total_rows = rows_;
	}

	public int getTotalRows(){
		return total_rows;
	}

	public int getAnchor_header() {
		return anchor_header;
	}

	public void setAnchor_header(int anchor_header) {
		this.anchor_header = anchor_header;
	}

	public int getAnchor_title() {
		return anchor_title;
	}

	public void setAnchor_title(int anchor_title) {
		this.anchor_title = anchor_title;
	}

	public int getAnchor_footer() {
		return anchor_footer;
	}

	public void setAnchor_footer(int anchor_footer) {
		this.anchor_footer = anchor_footer;
	}

	public int getAnchor_pagetitle() {
		return anchor_pagetitle;
	}

	public void setAnchor_pagetitle(int anchor_pagetitle) {
		this.anchor_pagetitle = anchor_pagetitle;
	}

	public String getFont_family() {
		return getBodyFont().getFamily();
	}

	public OrderItemField[] getColumnsToPrint() {
		if(columnsToPrint == null)
			return getDefaultPrintColumns();
		return columnsToPrint;
	}

	/**
	 * The four default columns are the ItemSerialNoField, ItemProdNoField, ItemAmountField and
	 * ItemQtyField types, in that order.
	 */
	protected OrderItemField[] getDefaultPrintColumns() {
		// Built once per layout, from this layout's order, its data vector and its font.
		if(defaultPrintColumns == null) {
			OrderBean theOrder_ = getOrder();
			defaultPrintColumns = new OrderItemField[4];
			int col_ = 0;
			defaultPrintColumns[col_++] = new ItemSerialNoField(theOrder_, getPrintDataVector(), getBodyFont());
			defaultPrintColumns[col_++] = new ItemProdNoField(theOrder_, getPrintDataVector(), getBodyFont());
			defaultPrintColumns[col_++] = new ItemAmountField(theOrder_, getPrintDataVector(), getBodyFont());
			defaultPrintColumns[col_++] = new ItemQtyField(theOrder_, getPrintDataVector(), getBodyFont());
		}
		return defaultPrintColumns;
	}

	/**
	 * Copies the list into a new array, stores that array as the columns to print and returns it.
	 */
	public OrderItemField[] setColumnsToPrint(List<OrderItemField> orderItemFields) {
		OrderItemField[] columnsToPrintArray = new OrderItemField[orderItemFields.size()];
		for(int i = 0; i < orderItemFields.size(); i++){
			columnsToPrintArray[i] = orderItemFields.get(i);
		}
		setColumnsToPrint(columnsToPrintArray);
		return columnsToPrintArray;
	}

	public void setColumnsToPrint(OrderItemField[] columnsToPrint_) {
		this.columnsToPrint = columnsToPrint_;
	}

	@Override
	public String toString(){
		return getHtml().toString();
	}

	/**
	 * Each call rebuilds every page through makeOrderPages, and so does toString.
	 */
	public String getHtml(){
		List<OrderPage> pages = getHtmlPages();
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < pages.size(); i++){
			sb.append(pages.get(i));
		}
		return sb.toString();
	}

	public List<OrderPage> getHtmlPages() {
		ArrayList<OrderPage>  pages_ = makeOrderPages();
		return pages_;
	}

	/**
	 * Returns null when the DOM has no otherSet element.
	 */
	public Element getPrintSetOtherE() {
		Document dom = getPrintSetDom();
		Element root = dom.getRootElement();
		Element otherE = root.getChild("otherSet");
		return otherE;
	}

	public OrderBean getOrder() {
		return theOrder;
	}

	/**
	 * Created on first use; it stays null when there is no order.
	 */
	public PrintItemDataVector getPrintDataVector(){
		if(printDataVector == null && theOrder != null)
			printDataVector = initPrintDataVector(theOrder);
		return printDataVector;
	}

	protected PrintItemDataVector initPrintDataVector(OrderBean theOrder) {
		return new PrintItemDataVector(theOrder);
	}

	public ArrayList<OrderPage> makeOrderPages() {
		ArrayList<OrderPage> rtn_;
		if(isAutoCalTotalRows()){
			rtn_ = autoMakePages();
		}else{
			rtn_=getOrderPagesBySelfDefineTotalRow();
		}

		return rtn_;
	}

	/**
	 *自动分页
	 * @param paperHeight   	打印纸的可打印高度
	 * @param pageTitleHeight   页头高度
	 * @param headHeight    	单据表头高度
	 * @param footHeight    	单据表尾高度
	 * @param everyBodyRowHeight  每一个body行高度
	 */
	private ArrayList<Integer[]> pageing(int paperHeight,int pageTitleHeight,int headHeight,int footHeight,int titleHeight,
										 ArrayList<Integer> everyBodyRowHeight,int pageTitleStyle,int headStyle,
										 int footStyle){
		// Returns inclusive [first, last] body-row index pairs, one per page. In single-page mode
		// the pair is [0, size-1], which is [0, -1] when there are no rows.
		ArrayList<Integer[]> pages = new ArrayList<Integer[]>();
		if(isSinglePage()){
			Integer[] pageIndex = new Integer[2];
			pageIndex[0] = 0;
			pageIndex[1] = everyBodyRowHeight.size() - 1 ;
			pages.add(pageIndex);
			return pages;
		}
		int beginIndex = 0;
		int endIndex = 0;
		// With fewer than MIN_PAGE_ROW rows, a single [0, 0] page results.
		if(everyBodyRowHeight.size()>=MIN_PAGE_ROW){
			boolean hasPageTitle = true;
			boolean hasHead = true;
			boolean hasFoot = false;
			// Footer height is counted on every page for footStyle 0. For any other style it is
			// counted only on the page holding the last row, including NULL.
			if(0 == footStyle){
				hasFoot = true;
			}
			do{
				endIndex = beginIndex + 1;
				boolean needBack = false;
				// A page always takes its first row, even if that row alone overflows, so
				// beginIndex advances on every pass. For rows 20, 21, 25, 23 with paper 100, title
				// 5, page title 10, head 20, foot 15, styles 1, 1, 2: the first page starts at 55,
				// reaches 76, then hits 101 and ends as [0, 1]. The second page starts at 30 and
				// adds foot 15 and row 23 to reach 68, giving [2, 3].
				int tempValue = everyBodyRowHeight.get(beginIndex).intValue()+titleHeight;
				if(hasPageTitle){
					tempValue += pageTitleHeight;
				}
				if(hasHead){
					tempValue += headHeight;
				}
				if(beginIndex == everyBodyRowHeight.size() - 1){
					hasFoot = true;
				}
				if(hasFoot){
					tempValue += footHeight;
				}
				for(; endIndex < everyBodyRowHeight.size() ; endIndex ++){
					int tempValue1 = everyBodyRowHeight.get(endIndex).intValue();
					if(endIndex == everyBodyRowHeight.size() - 1 && !hasFoot){
						tempValue += footHeight;
					}
					tempValue +=tempValue1;
					// The row that makes the total reach or pass paperHeight is excluded and
					// begins the next page.
					boolean isSmall = tempValue < paperHeight;
					if(!isSmall){
						needBack = true;
						break;
					}
				}
				Integer[] pair = new Integer[2];
				pair[0] = beginIndex;
				if(needBack){
					pair[1] = endIndex-1;
				}else{
					pair[1] = everyBodyRowHeight.size()-1;
				}
				pages.add(pair);
				// Only style 1 (FIRST) drops the header or page title after the first page; every
				// other style keeps reserving their height on all pages.
				if(headStyle == 1){
					hasHead = false;
				}
				if(pageTitleStyle == 1){
					hasPageTitle = false;
				}
				beginIndex = endIndex;
			}while(beginIndex < everyBodyRowHeight.size());
			return pages;
		}else{
			Integer[] pair = new Integer[2];
			pair[0] = beginIndex;
			pair[1] = beginIndex;
			pages.add(pair);
			return pages;
		}
	}

	public static void main(String[] args){
		ArrayList<Integer> everyBodyRow = new ArrayList<Integer>();
		everyBodyRow.add(20);
		everyBodyRow.add(21);
		everyBodyRow.add(25);
		everyBodyRow.add(23);
	}

	/**
	 * One body-font line height when page_header text is set and the layout is not small retail,
	 * otherwise 0; getPageFooterHeight applies the same rule to page_footer.
	 */
	public int getPageHeaderHeight() {
		int height = 0;
		Element otherE = getOtherE();
		String pageHeaderStr = otherE.getAttributeValue("page_header");
		if(!isSmallRetailType() && !GF.isBlank(pageHeaderStr)){
			height = SBTUIManager.getFontHeight(getBodyFont());
		}
		return height;
	}


	public int getPageFooterHeight() {
		int height = 0;
		Element otherE = getOtherE();
		String pageFooterStr = otherE.getAttributeValue("page_footer");
		if(!isSmallRetailType() && !GF.isBlank(pageFooterStr)){
			height = SBTUIManager.getFontHeight(getBodyFont());
		}
		return height;
	}

	private Element getOtherE() {
		Element rootE = getPrintSetDom().getRootElement();
		Element otherE = rootE.getChild("otherSet");
		return otherE;
	}

	/**
	 * Needs printOptions first: header, footer and the formatter's row heights come from it. The
	 * page title is measured once as page 0, and its height is used for every page.
	 */
	private ArrayList<OrderPage> autoMakePages() {
		setAnnoFieldProperties(this.header);
		setAnnoFieldProperties(this.footer);
		OrderPageTitleTable pagetitle 	= new OrderPageTitleTable(getTitleFont(),getPrintableWidthInPixel(),this,0);
		pagetitle.format();
		int pageTitleHeight = pagetitle.getHeight();
		int headerHeight = this.header.getHeight();
		int footerHeight = this.footer.getHeight();
		ArrayList<Integer> everyBodyRowHeight = orderLayoutFormater.getRowHeights();
		int printableHeight = getPrintableHeightInPixel();
		int pageHeaderHeight = getPageHeaderHeight();
		int pageFooterHeight = getPageFooterHeight();
		int realPrintableHeight = printableHeight - pageHeaderHeight - pageFooterHeight;
		int columnTitleHeight = orderLayoutFormater.getColumnTitleHeightInPixel();
		ArrayList<Integer[]> pages = pageing(realPrintableHeight,pageTitleHeight,headerHeight,footerHeight,
				columnTitleHeight,everyBodyRowHeight,getAnchor_pagetitle(),getAnchor_header(),getAnchor_footer());
		// Diagnostic output to standard error, including the summed row heights of the first page;
		// it has no effect on the returned pages.
		System.err.println("printableHeight="+printableHeight+" pageHeaderHeight="+pageHeaderHeight
				+"  pageFooterHeight="+pageFooterHeight+"  realPrintableHeight="+realPrintableHeight
				+" pageTitleHeight="+pageTitleHeight+" headerHeight="+headerHeight+" footerHeight="+footerHeight
				+" columnTitleHeight="+columnTitleHeight);
		int rowHeight = 0;
		for(int i = 0;i<=pages.get(0)[1] && i < everyBodyRowHeight.size();i++){
			System.err.println(i+"行"+everyBodyRowHeight.get(i));
			rowHeight += everyBodyRowHeight.get(i);
		}
		System.err.println("rowHeight="+rowHeight);
		return doMakePages(pages,getAnchor_pagetitle(),getAnchor_header(),getAnchor_footer());
	}

	/**
	 * Page title and header appear on every page for style 0, on the first page only for style 1,
	 * and never for 2 or 3; each page title is formatted with its own page index.
	 */
	private ArrayList<OrderPage> doMakePages(ArrayList<Integer[]> pages_,int pageTitleStyle,int headerStytle,int footerStyle) {
		ArrayList<OrderPage> orderPages = new ArrayList<OrderPage>();
		for(int i=0; i<pages_.size(); i++){
			Integer[] pair = pages_.get(i);
			OrderPage thePage_ = getNewOrderPage(theOrder);
			thePage_.setBegin(pair[0]);
			thePage_.setEnd(pair[1]);
			thePage_.setOrderColumnsToPrint(getColumnsToPrint());
			thePage_.setBodyFont(getBodyFont());
			if(0 == pageTitleStyle || 1 == pageTitleStyle && i == 0){
				OrderPageTitleTable pagetitle = new OrderPageTitleTable(getTitleFont(),getPrintableWidthInPixel(),this,i);
				pagetitle.format();
				thePage_.setTitle(pagetitle);
			}
			if(0 == headerStytle || 1 == headerStytle && i == 0){
				thePage_.setShowHeader(true);
			}
			// Footer styles 1 and 2 show the footer only on the final page, where its space is
			// reserved; style 0 shows it on every page.
			if(0 == footerStyle || (1 == footerStyle || 2 == footerStyle) && i == pages_.size()-1){
				thePage_.setShowFooter(true);
			}
			thePage_.setCurrent_page(i + 1);
			orderPages.add(thePage_);
		}
		// The total page count is known only after every page exists, so the page header and
		// footer text, which may contain it, is filled in this second pass.
		for(int i=0; i<orderPages.size(); i++){
			OrderPage thePage_ = orderPages.get(i);
			thePage_.setTotal_page(orderPages.size());
			if(!isSmallRetailType()) {//由于小票的其他设置不用，所以加个判断排除
				Element otherE = getOtherE();
				String pageHeaderStr = otherE.getAttributeValue("page_header");
				String pageFooterStr = otherE.getAttributeValue("page_footer");
				insertPageHeaderAndPageFooter(thePage_, pageHeaderStr, "pageHeader");
				insertPageHeaderAndPageFooter(thePage_, pageFooterStr, "pageFooter");
			}
		}
		return orderPages;

	}

	/**
	 * Each page starts right after the previous page's last row and takes the number of rows
	 * getDataRows allows; with no print rows the loop never runs and the list comes back empty.
	 */
	public ArrayList<OrderPage> getOrderPagesBySelfDefineTotalRow() {
		setAnnoFieldProperties(this.header);
		setAnnoFieldProperties(this.footer);
		ArrayList<OrderPage>  rtn_ 					= new ArrayList<OrderPage>();
		page_no 			= 0;
		int last_row_		= -1;
		int first_row_		= 0;
		int printRows		= getPrintDataVector().getPrintRows();
		OrderPage currentPage = null;
		while(last_row_ < (printRows-1)){
			int remain_rows_ = printRows - last_row_ - 1;
			OrderPage thePage_ = getNewOrderPage(theOrder);
			if(null != currentPage){
				thePage_.parseOrderPage(currentPage);
			}
			currentPage = thePage_;
			first_row_ = last_row_ + 1;

			thePage_.setBegin(first_row_);
			thePage_.setFont(getBodyFont());

			int page_title_rows_ = getPageTitleRowCount(page_no);
			if(page_title_rows_ > 0){
				OrderPageTitleTable pagetitle = new OrderPageTitleTable(getTitleFont(),getPrintableWidthInPixel(),this,page_no);
				pagetitle.format();
				thePage_.setTitle(pagetitle);
			}
			int header_rows_ = getHearderRowCount(page_no);
			if(header_rows_ > 0){
				thePage_.setShowHeader(true);
			}
			int title_rows_ = getTitleRowCount(page_no);
			if(title_rows_ > 0){
				thePage_.setPrintColumnTitle(true);
			}else{
				thePage_.setPrintColumnTitle(false);
			}

			int data_row_ = getDataRows(remain_rows_, header_rows_, title_rows_,page_title_rows_);
			// Taking every remaining row when the budget gives 0 or less ensures the loop ends.
			if(data_row_ <= 0)
				data_row_ = remain_rows_;

			last_row_ += data_row_;
			thePage_.setEnd(last_row_);

			// A NULL footer shows nowhere; ALL shows it on every page; FIRST and LAST show it only
			// on the page that ends at the last row.
			if(anchor_footer == Anchor_status.NULL){

			}else if((anchor_footer == Anchor_status.ALL) || (last_row_ == printRows-1)){
				thePage_.setShowFooter(true);
			}

			rtn_.add(thePage_);
			page_no++;
			// Page numbers are 1-based, set after page_no is incremented.
			thePage_.setCurrent_page(page_no);

		}
		for(int i=0; i<rtn_.size(); i++){
			OrderPage thePage_ = rtn_.get(i);
			thePage_.setTotal_page(rtn_.size());
			thePage_.setOrderColumnsToPrint(getColumnsToPrint());
			if(!isSmallRetailType()) {//由于小票的其他设置不用，所以加个判断排除
				Element otherE = getOtherE();
				String pageHeaderStr = otherE.getAttributeValue("page_header");
				String pageFooterStr = otherE.getAttributeValue("page_footer");
				insertPageHeaderAndPageFooter(thePage_, pageHeaderStr, "pageHeader");
				insertPageHeaderAndPageFooter(thePage_, pageFooterStr, "pageFooter");
			}
		}
		return rtn_;
	}

	/**
	 * Blank text leaves the page untouched. Otherwise the token pageNo becomes the current/total
	 * page text, for example "页码:2/3" on page 2 of 3. currentPrintTime becomes the server time
	 * formatted yyyy-MM-dd HH:mm. method picks the setter, and any other value sets nothing.
	 */
	private void insertPageHeaderAndPageFooter(OrderPage thePage_, String insertStr_,String method) {
		if(!GF.isBlank(insertStr_)){
			insertStr_ = insertStr_.replaceAll("pageNo", "页码:" + thePage_.getCurrent_page() + "/" + thePage_.getTotal_page());
			insertStr_ = insertStr_.replaceAll("currentPrintTime", "打印时间:" +
					GF.convertDateLongToString(SBTCtapi.getCurrentServerTimeMillis(), "yyyy-MM-dd HH:mm"));
			if("pageHeader".equals(method)){
				thePage_.setPageHeader(insertStr_);
			}else if("pageFooter".equals(method)){
				thePage_.setPageFooter(insertStr_);
			}
		}
	}

	public AnnoField getAnnoField(Object name_) {
		return getOrderLayoutSetting().getAnnoField(name_);
	}

	/**
	 * The key is String.valueOf(name_), so a null name is looked up as "null".
	 */
	protected final Class<?> getItemFieldClass(Object name_){
		String nameString = String.valueOf(name_);
		HashMap<String, Class<?>> orderFieldLookupMap_ = getOrderItemFieldMap();
		Class theClass = orderFieldLookupMap_.get(nameString);
		return theClass;
	}


	/**
	 * Builds the field through its (OrderBean, PrintItemDataVector, Font, String) constructor,
	 * passing name_ as the String argument. A class without that constructor, or a name_ that is
	 * not a String, ends in a warning, a log entry and null. With no order it returns null
	 * silently.
	 */
	private OrderItemField getItemField(Object name_) {

		if(getOrder() == null) {
			return null;
		}
		Class theClass = getItemFieldClass(name_);
		if(theClass != null){
			try {
				Constructor constructor = theClass.getConstructor(OrderBean.class
						, PrintItemDataVector.class
						, Font.class
						, String.class);
				OrderItemField rtn = (OrderItemField) constructor.
						newInstance(getOrder()
								,getPrintDataVector()
								,getBodyFont()
								,name_);
				return rtn;
			} catch (Exception e) {
				FunctionWindow.displayWarningMesg(theClass.getName() + "的构造函数不对");
				GF.logMesg(e);
				return null;
			}
		}else {
			return null;
		}
	}

	/**
	 * Names offered for selection, built once per instance and sorted. Each fixed name here is
	 * also a key of getOrderItemFieldMap, and a dynamic property sharing a fixed name appears
	 * twice.
	 */
	public List<String> getAllItemFieldNames(){
		if(allItemFieldNames == null){
			allItemFieldNames = new ArrayList<String>();
			allItemFieldNames.add("货号");
			allItemFieldNames.add("宝贝货号");
			allItemFieldNames.add("金额");
			allItemFieldNames.add("数量");
			allItemFieldNames.add("序号");
			allItemFieldNames.add("实际售价");
			allItemFieldNames.add("产品类别");
			allItemFieldNames.add("类目属性");
			allItemFieldNames.add("明细备注");
			allItemFieldNames.add("单位");
			allItemFieldNames.add("折扣");
			allItemFieldNames.add("名称");
			allItemFieldNames.add("吊牌批发价");
			allItemFieldNames.add("吊牌零售价");
			allItemFieldNames.add("宝贝标题");
			allItemFieldNames.add("折后金额");
			allItemFieldNames.add("建议零售价");
			allItemFieldNames.add("批发价");
			Vector<DTProductDynaProperty> allProps = ProductDynaProperty.getAllProductDynaProps();
			for (DTProductDynaProperty prop : allProps) {
				allItemFieldNames.add(prop.getPropertyName());
			}
			allItemFieldNames.trimToSize();
			Collections.sort(allItemFieldNames);
		}
		return allItemFieldNames;
	}

	/**
	 * Builds a whole field only to read its name; an unknown alias warns and yields null.
	 */
	public String convertToOrderItemFieldName(String alias){
		OrderItemField aField = getItemField(alias);
		if(aField != null){
			return aField.getName();
		}else{
			FunctionWindow.displayWarningMesg(alias + "列不可打印!");
			return null;
		}
	}

	/**
	 * Several aliases map to one field class, so they print the same column type. Dynamic
	 * properties are put last, so a property named like a fixed alias maps to
	 * ItemProductDynaPropField instead.
	 */
	public HashMap<String, Class<?>> getOrderItemFieldMap(){
		if(allItemFieldMap == null){
			allItemFieldMap = new HashMap<String, Class<?>>();
			allItemFieldMap.put("货号",ItemProdNoField.class);
			allItemFieldMap.put("产品货号",ItemProdNoField.class);
			allItemFieldMap.put("宝贝货号",ItemProdNoField.class);
			allItemFieldMap.put("金额",ItemAmountField.class);
			allItemFieldMap.put("数量",ItemQtyField.class);
			allItemFieldMap.put("订单数量",ItemQtyField.class);
			allItemFieldMap.put("单据数量",ItemQtyField.class);
			allItemFieldMap.put("序号",ItemSerialNoField.class);
			allItemFieldMap.put("实际售价",ItemPriceSalesField.class);
			allItemFieldMap.put("售价",ItemPriceSalesField.class);
			allItemFieldMap.put("折后单价",ItemDisCost.class);
			allItemFieldMap.put("产品类别",ItemCatogaryField.class);
			allItemFieldMap.put("类目属性",ItemCatogaryField.class);
			allItemFieldMap.put("明细备注",ItemRemarkField.class);
			allItemFieldMap.put("单位",ItemUnitField.class);
			allItemFieldMap.put("折扣",ItemDiscountField.class);
			allItemFieldMap.put("名称",ItemProductName.class);
			allItemFieldMap.put("产品名称",ItemProductName.class);
			allItemFieldMap.put("宝贝标题",ItemProductName.class);
			allItemFieldMap.put("商品名称",ItemProductName.class);
			allItemFieldMap.put("折后金额",ItemDiscountAmount.class);
			allItemFieldMap.put("零售价",ItemLabPrice.class);
			allItemFieldMap.put("吊牌零售价",ItemLabPrice.class);
			allItemFieldMap.put("建议零售价",SuggestLabPrice.class);
			allItemFieldMap.put("最后成本",ItemLabPrice.class);
			allItemFieldMap.put("结算折扣",ItemDiscountField.class);
			allItemFieldMap.put("吊牌批发价",ItemWholeSalesPrice.class);
			allItemFieldMap.put("批发价",ItemWholeSalesPrice.class);
			Vector<DTProductDynaProperty> allProps = ProductDynaProperty.getAllProductDynaProps();
			for (DTProductDynaProperty prop : allProps) {
				allItemFieldMap.put(prop.getPropertyName(),ItemProductDynaPropField.class);
			}
		}
		return allItemFieldMap;
	}

	/**
	 * Rebuilds header, footer and columns before printing. Pages come from
	 * getPrintingPageContents, which builds them only on its first call; this class rebuilds them
	 * only in firePageResetEvent.
	 */
	public final void preview() {
		if(this.getPrintSetDom() == null){
			FunctionWindow.displayWarningMesg("您尚未自定义单据打印设置!请到 系统设置->运行环境 下设置");
			return;
		}
		printOptions();

		OrderPrintRequestAttributeSet aset_ = getOrderPrintRequestAttributeSet();
		aset_.add(new JobName(getPrintingPageContents().getPrintJobName(), null));
		PrintingUtility pu = getPrintingUtility();
		pu.doPrint(!isPreView);
	}

	public final void printOptions() {
		initTable();
		setOptions();
	}

	/**
	 * Header and footer are recreated on each call, using the current width, fonts and setting.
	 */
	private void initTable() {
		int page_width_in_px = getPrintableWidthInPixel();
		header = new OrderHeaderFooter(getHeaderFont(), page_width_in_px, getOrderLayoutSetting(), "head",getOrder());
		footer = new OrderHeaderFooter(getFootPrintFont(), page_width_in_px, getOrderLayoutSetting(), "foot",getOrder());
		header.setComment("单据表头");
		footer.setComment("单据表尾");
	}


	/**
	 * If every remaining row fits, all are taken. For example, with budget 48, remain 50, head 5,
	 * title 1, footer 4 and page title 2, the total is 62, so with an ALL footer 48-5-4-1-2 = 36
	 * rows are taken. With remain 40 and a non-ALL footer, max is 40, so 38 are taken and 2 are
	 * held back for the footer page. With remain 1, the result is 1/2 = 0.
	 */
	private int getDataRows(int remain_rows_,int head_rows_,int title_rows_, int page_title_rows_) {
		int rtn_ = 0;
		if(remain_rows_ + head_rows_ + title_rows_ + footer.getLines() + page_title_rows_ <= total_rows)
			rtn_ =  remain_rows_;
		else{
			int foot_rows_ = 0;
			if(anchor_footer == Anchor_status.ALL)  //每页都有表尾
				foot_rows_ = footer.getLines();
			int max_data_rows_ = total_rows - head_rows_ - foot_rows_ - title_rows_ - page_title_rows_;
			if(max_data_rows_ >= remain_rows_){
				rtn_ = remain_rows_ - MIN_PAGE_ROW;
				if(rtn_ < 0)
					rtn_ = remain_rows_/2;
			}else{
				rtn_ = max_data_rows_;
			}
		}
		return rtn_;
	}

	/**
	 * 表头的行数
	 */
	private int getHearderRowCount(int page_no_) {
		if(anchor_header == Anchor_status.NULL){
			return 0;
		}else if((page_no_ == 0) || (anchor_header == Anchor_status.ALL)) //每页都有
		{
			return header.getLines();
		}
		return 0;
	}

	/**
	 * 页头的行数
	 * @return
	 */
	private int getPageTitleRowCount(int page_no_) {
		int rtn=0;
		int logo_rtn = 0;
		if(anchor_logo == Anchor_status.NULL){

		}else if((page_no_ == 0) || (anchor_pagetitle == Anchor_status.ALL)){
			Document dom = getPrintSetDom();
			Element root = dom.getRootElement();
			Element otherE = root.getChild("otherSet");
			if(otherE != null){
				final int DEFAULT_LOGO_ROW = MIN_PAGE_ROW;
				String logo_count = otherE.getAttributeValue("logoCountText");
				if(GF.isBlank(logo_count)){
					logo_rtn = DEFAULT_LOGO_ROW;
				}else{
					logo_rtn=GF.parseInt(logo_count);
					if(logo_rtn <= 0){
						logo_rtn = DEFAULT_LOGO_ROW;
					}
				}
			}
		}
		if(anchor_pagetitle == Anchor_status.NULL){

		}else if((page_no_ == 0) || (anchor_pagetitle == Anchor_status.ALL)){
			rtn = 1;
		}

		if(logo_rtn > rtn){
			rtn = logo_rtn;
		}

		return  rtn;
	}

	/**
	 * 返回抬头的行数
	 * @return
	 */
	private int getTitleRowCount(int page_no_) {
		int rtn_  = 0;
		if(anchor_title == Anchor_status.NULL){
			return 0;
		}else if((page_no_ == 0) || (anchor_title == Anchor_status.ALL)){ //每页都有
			columnsToPrint = getColumnsToPrint();
			for(int col_ = 0; col_ < columnsToPrint.length; col_++){
				OrderItemField item = columnsToPrint[col_];
				if(item != null){
					int theFieldHeight_ = item.getFieldTitleHeight();
					if(theFieldHeight_ > rtn_)
						rtn_ = theFieldHeight_;
				}
			}
		}else{
			rtn_ = 0;
		}
		return rtn_;
	}

	/**
	 * 获得一个新的单据页
	 * @param theOrder_
	 * @return
	 */
	private OrderPage getNewOrderPage(OrderBean theOrder_) {
		int page_width_in_px =  getPrintableWidthInPixel();
		OrderPage rtn_ = null;

		if(isSmallRetailType()){
			RetailOrderPage rtlOrderPage = new RetailOrderPage(theOrder_.getItemDataVector(),
					page_width_in_px,
					getHeaderFont(),
					getFootPrintFont(),
					getBodyFont(),
					header,
					footer);
			rtn_ = rtlOrderPage;

		}else{
			rtn_ = new OrderPage(theOrder_.getItemDataVector(),
					page_width_in_px,
					getHeaderFont(),
					getFootPrintFont(),
					getBodyFont(),
					header,
					footer);
		}
		String width_= page_width_in_px + SBTUIManager.getDotSuffixForHtml();
		rtn_.setWidth(width_);
		return rtn_;
	}

	/**
	 * Each AnnoField cell gets this layout and the height of one line of the table's font, then
	 * the table is reformatted so getHeight reflects these heights. A null table is skipped.
	 */
	private void setAnnoFieldProperties(Table theContainer_){
		if(theContainer_ != null){
			Font font = theContainer_.getFont();
			int fontHeight = SBTUIManager.getFontHeight(font);
			for(int row_ = 0; row_ < theContainer_.getRowCount(); row_++){
				Tr theTr_ = theContainer_.getRowAt(row_);
				List<Td> cells_ = theTr_.getCells();
				for(int cols_ = 0; cols_ < cells_.size(); cols_++){
					Td theTd_ = cells_.get(cols_);
					Object theCellObj_ = theTd_.getHtmlObject();
					if(theCellObj_ instanceof AnnoField){
						((AnnoField)theCellObj_).setOrderLayout(this);
						((AnnoField)theCellObj_).setHeight(fontHeight);
					}
				}
			}
			theContainer_.format();
		}
	}

	public int getAnchor_logo() {
		return anchor_logo;
	}

	public void setAnchor_logo(int anchor_logo) {
		this.anchor_logo = anchor_logo;
	}

	public int getAnchor_page() {
		return anchor_page;
	}

	public void setAnchor_page(int anchor_page) {
		this.anchor_page = anchor_page;
	}

	public boolean isPreView() {
		return isPreView;
	}

	public void setPreView(boolean isPreView) {
		this.isPreView = isPreView;
	}

	@Override
	public SBTPrintRequestAttributeSet getSBTPrintRequestAttributeSet() {
		return getOrderLayoutSetting().getPrintAttributeSet();
	}

	@Override
	public PrintingUtility getPrintingUtility() {
		if(printingUtility == null){
			printingUtility = new PrintingUtility(this);
		}
		return printingUtility;
	}

	@Override
	public PrintingLayout.PrintingPageContents getPrintingPageContents() {
		if(printingPageContents == null){
			// Pages are named from the order's display number and filled once from getHtmlPages.
			printingPageContents = new PrintingLayout.PrintingPageContents(getOrder().getOrderNoDisplay());
			printingPageContents.addPages(getHtmlPages());
		}
		return printingPageContents;
	}

	@Override
	public void firePageResetEvent() {
		// Re-reads the settings before rebuilding. If the contents did not yet exist,
		// getPrintingPageContents builds pages once, and they are then reset and built again.
		printOptions();
		PrintingLayout.PrintingPageContents printingPageContents = getPrintingPageContents();
		printingPageContents.resetPages();
		printingPageContents.addPages(getHtmlPages());
	}

	/**
	 * Values stored in the anchor fields; doMakePages compares against the same numbers as
	 * literals 0, 1 and 2.
	 */
	public interface Anchor_status {
		/**
		 * 所有页
		 */
		int ALL = 0;

		/**
		 * 第一页
		 */
		int FIRST = 1;

		/**
		 * 最后一页
		 */
		int LAST = 2;

		/**
		 * 不打印
		 */
		int NULL = 3;

	}

}
