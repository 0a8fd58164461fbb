/*
 * Swing panel that edits the advanced print settings of a print scheme, laid out as five tabs:
 * company logo, title, table format, announcement and other options. The constructor runs init,
 * which creates the controls and their default selections, and then layoutComponents, which places
 * those controls. getPrintSetElement reads the controls into an "otherSet" JDOM element whose
 * attribute names come from FIELD, and initSelectByElement pushes such an element back through
 * setters that mirror the getters, so a change to one side needs the matching change on the other.
 * Radio choices travel as small integer codes, bold check boxes as YES or NO, and the line count
 * uses the text of Integer.MAX_VALUE to mean automatic calculation. The tab builders share one
 * GridBagLayout and one GridBagConstraints, so each builder inherits whatever the previous one
 * left in the constraints.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTPrintRequestAttributeSet;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.UploadCompanyLogoPanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBySheetSpecBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanSheetSpec;
import com.cyvitia.common.component.DefaultComboBoxListener;
import com.cyvitia.common.component.IntegerInputLine;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.SheetSpecCacheDataCombobox;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DySheetSpec;
import com.cyvitia.common.dydata.DySheetSpecKey;
import com.cyvitia.common.transport.CSTObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.jdom.Element;

/**
 * Registers itself as an ItemListener on the sheet spec combo box and on the continuous-feed radio
 * button.
 */
public class AnnoOtherSetPanel extends SBTSimplePanel implements ItemListener {

	private static final long serialVersionUID = 20071024L;

	public static final java.lang.String TITLESETTLABEL = "标题设置：";
	
	public static final java.lang.String SETEVERYPAGE = "每一页都要打印";

	public static final java.lang.String COUNTITEM = "请输入一页内打印的行数";

	public static final java.lang.String SETONLYONEPAGE = "只在第一页打印";

	public static final java.lang.String SETONLYLASTPAGE = "只在最后一页打印";

	public static final java.lang.String FONTSIZESET = "字体大小：";

	public static final java.lang.String SETNOPRINT = "不打印";

	public static final java.lang.String FOOTSETLABEL = "表尾设置：";

	public static final java.lang.String WIDTHITEM = "请输入例如：85%或是300";

	public static final java.lang.String HEADSETTLABEL = "表头设置：";

	public static final java.lang.String BODYSETLABEL = "订单明细设置：";

	public static final java.lang.String PRINTPREVIEW = "打印前是否需要预览：";

	public static final java.lang.String ANCHORLOGO = "公司图标设置：";

	public static final java.lang.String LINECONUNT = "一页内打印行数：";

	public static final java.lang.String WIDTHNUM = "打印宽度：";

	public static final java.lang.String SHEETSPEC = "默认纸张规格：";

	public static final java.lang.String LOGOVIEW = "上传图标";
	
	public static final java.lang.String LOGODELETE = "删除图标";

	public static final java.lang.String LOGOCOUNT = "图片高度（像素）：";
	
	public static final java.lang.String DECLAB = " 请输入声明备注：";

	/**
	 * Created on the first getPrdImgViewer call; refreshCompanyLogo asks it to show the logo at
	 * the height typed into logoText.
	 */
	public UploadCompanyLogoPanel prdImgViewer = null;

	
	/**
	 * Initial text of the line count field. init reads it once during construction, so assigning
	 * this public field afterwards does not change the field on screen.
	 */
	public java.lang.String Page_count = "48";

	/**
	 * Initial text of the print width field; checkValue accepts it because "100%" is digits
	 * followed by a percent sign.
	 */
	public java.lang.String Page_width = "100%";
	
	/**
	 * Initial text of the logo height field, read once by init like Page_count.
	 */
	public java.lang.String logo_Count= "2";

	/**
	 * Holds the announcement in newline form, not the <br> form; setAnnounceStyle and
	 * getAnnoPrintStyle both overwrite it.
	 */
	private java.lang.String announce; // 声明备注的内容

	/**
	 * Cache filled on the first getAllSheetSpecs call and reused afterwards.
	 */
	private ComboboxBeanSheetSpec allSheetSpecs;

	/**
	 * Built on the first getBeanKey call from the logged-in company user ID and reused afterwards.
	 */
	private ComboBoxBySheetSpecBeanKey beanKey;
	
	//字体相关	
	private SBTLabel fontLabel;
	private SBTComboBox fontCheckBox;
	
	protected GridBagLayout gbl;

	/**
	 * Created in layoutComponents and set as the layout of every tab panel, so it is null until
	 * layoutComponents runs. GridBagLayout keeps constraints per component, so sharing it works as
	 * long as each component is added to only one panel.
	 */
	protected GridBagLayout gridbag;

	/**
	 * Mutated in turn by each tab builder; a builder that does not reset a field inherits the
	 * value left by the builder that ran before it.
	 */
	protected GridBagConstraints c;

	/**
	 * Only stored and returned here; initSelectByElement fills it from the logoImg attribute.
	 */
	private java.lang.String logoImg; // CompanyLogo值

	private java.lang.String annoText;

	private IntegerInputLine logoText;

	private IntegerInputLine titleFontText; // 标题字体大小文本框，可输入

	private IntegerInputLine headFontText; // 表头字体大小文本框，可输入

	private IntegerInputLine bodyFontText; // 明细字体大小文本框，可输入

	private IntegerInputLine footFontText; // 表尾字体大小文本框，可输入

	/**
	 * Its text is ignored by getPageHeight while the auto line count check box is selected.
	 */
	private TextInputLine pageHeightTxt; // 一页内要打印的行数

	private TextInputLine pageWidthTxt; // 打印页面宽度

	// 标题打印选项：每页都打印、只在第一页打印或不打印
	private SBTRadioButton<Integer> everyTitleRadio;

	private SBTRadioButton<Integer> firstTitleRadio;

	private SBTRadioButton<Integer> nullTitleRadio;

	private SBTRadioButton<Integer> nullLogoRadio;

	// 表头打印选项，每页都打或是只在第一页打印
	private SBTRadioButton<Integer> everyHeadRadio;

	private SBTRadioButton<Integer> firstHeadRadio;

	// 定义表尾打印的相关内容
	private SBTRadioButton<Integer> everyFootRadio;

	private SBTRadioButton<Integer> lastFootRadio;

	// 定义订单明细打印的相关内容
	private SBTRadioButton<Integer> everyBodyRadio;

	private SBTRadioButton<Integer> firstBodyRadio;

	// 公司图标的
	private SBTRadioButton<Integer> everyLogoRadio;

	private SBTRadioButton<Integer> firstLogoRadio;

	// 是否打印临时单号
	private SBTRadioButton<Integer> printTempOrderNoRadio;

	private SBTRadioButton<Integer> notPrintTempOrderNoRadio;

	// 声明备注
	private SBTScrollPane decTextAreaScrollpane;
	
	// 页眉和页脚的设置
	private SBTScrollPane pageHeaderTextAreaScrollpane;
	
	private SBTScrollPane pageFooterTextAreaScrollpane;
	
	private JTextArea pageHeaderTextArea;
	
	private JTextArea pageFooterTextArea;
	
	private SBTLabel pageHeaderLabel;
	
	private SBTLabel pageFooterLabel;

	private JTextArea decTextArea;

	private SBTButton btnLogoView;

	private SBTButton btnLogoDelete;

	private SBTLabel AnchorTitleLabel; // 标题设置

	private SBTLabel AnchorHeadLabel; // 表头设置

	private SBTLabel anchorFootLabel;

	private SBTLabel logoCount; // logo高度

	private SBTLabel titleFontSize; // 标题字体大小

	private SBTLabel headFontSize;

	private SBTLabel anchorBodyLabel;

	private SBTLabel AnchorLogoLabel;

	private SBTLabel lineCount;

	private SBTLabel widthNum;

	private SBTLabel footFontSize;

	private SBTLabel bodyFontSize; // 明细字体大小

	private SBTLabel sheetSpecLabel; // 默认纸张大小

	private SBTLabel decLabel;

	private Dimension theQueryPaneDim;

	/**
	 * Created by getSheetSpecCombox, which also attaches the listener that updates the size label.
	 */
	private CacheDataCombobox sheetSpecCombox;

	private SBTLabel sheetSpecTooltipLabel; // 显示所选的纸张规格

	private SBTRadioButton<Integer> printPreViewTrue;

	private SBTRadioButton<Integer> printPreViewFalse;
	
	//字体加粗设置标签
	private SBTLabel titleFontWeight;
	
	private SBTLabel headFontWeight;
	
	private SBTLabel bodyFontWeight;
	
	private SBTLabel footFontWeight;
	
	//字体加粗方框
	private SBTCheckBox titleFontWeightCheckBox;
	
	private SBTCheckBox headFontWeightCheckBox;
	
	private SBTCheckBox bodyFontWeightCheckBox;
	
	private SBTCheckBox footFontWeightCheckBox;
	
	private SBTLabel lineCountCheckBoxLabel;
	
	private SBTCheckBox lineCountCheckBox;
	
	/**
	 * Set to Integer.MAX_VALUE in init and used as a sentinel: the text "2147483647" as a page
	 * height means automatic line count, not a real count.
	 */
	private int defaultLineCount;
	
	/**
	 * 是否需要点阵打印机
	 * */
	private SBTLabel printMachineStyleLabel;
	//默认值是false
	private SBTRadioButton printMachineSyleRadioButton;
	
	/**
	 * init must run first, because the layout methods place the controls that init creates and
	 * would otherwise add null components.
	 */
	public AnnoOtherSetPanel() {
		init();
		layoutComponents();
	}
	
	/**
	 * Selects the continuous-feed button only when the name equals the string form of
	 * PRINTER_TYPE.DOT; null or any other name clears it.
	 */
	public void setPrintMachineStyle(java.lang.String printerTypeName){
		this.getPrintMachineStyleRadioButton().setSelected(java.lang.String.valueOf(SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT).equals(printerTypeName));
	}
	
	/**
	 * Inverse of setPrintMachineStyle: a selected button gives DOT and an unselected one gives
	 * NORMAL, so a round trip through the string form keeps the value.
	 */
	public SBTPrintRequestAttributeSet.PRINTER_TYPE getPrinterType() {
		if(this.getPrintMachineStyleRadioButton().isSelected())
			return SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT;
		return SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL;
	}
	
	/**
	 * Created lazily so that setPrintMachineStyle and getPrinterType can use the button even
	 * though init does not create it.
	 */
	public SBTRadioButton<Integer> getPrintMachineStyleRadioButton(){
		if(this.printMachineSyleRadioButton == null){
			printMachineSyleRadioButton = new SBTRadioButton("连续进纸（不分页）");
			printMachineSyleRadioButton.addItemListener(this);
		}
		return this.printMachineSyleRadioButton;
	}
	
	// 0：每页都打印，1：只在第一页打印，3：不打印
	public void setTitlePrintStyle(int titleStyle) {
		// Each button receives the result of its own comparison, so only the button whose code
		// matches is told true; a code outside 0, 1 and 3, such as 2, passes false to all three.
		nullTitleRadio.setSelected(3 == titleStyle);
		everyTitleRadio.setSelected(0 == titleStyle);
		firstTitleRadio.setSelected(1 == titleStyle);
	}
	
	/**
	 * every-page is checked first, then first-page, and any other state, including the no-print
	 * button, reads as 3. So set(3) followed by get gives 3, and get never returns 2.
	 */
	public int getTitlePrintStyle()
	{
		if(everyTitleRadio.isSelected()) {
			return 0;
		}
		if(firstTitleRadio.isSelected()) {
			return 1;
		}
		return 3;
	}
	
	/**
	 * Head codes are 0 and 1; any other code passes false to both buttons.
	 */
	public void setTableHeadPrintStyle(int headStyle) // 设置表头的打印
	{
		everyHeadRadio.setSelected(0 == headStyle);
		firstHeadRadio.setSelected(1 == headStyle);
	}
	
	/**
	 * Any state in which the every-page button is not selected is reported as 1.
	 */
	public int getTableHeadPrintStyle()
	{
		if (everyHeadRadio.isSelected()) {
			return 0;
		} else {
			return 1;
		}

	}
	
	// 0：每页都打印，2：只在最后一页打印
	public void setFootPrintStyle(int footStyle) {
		// The foot uses 2, not 1, as its second code, tied to the last-page button; a code of 1
		// matches neither button here.
		everyFootRadio.setSelected(0 == footStyle);
		lastFootRadio.setSelected(2 == footStyle);
	}
	
	/**
	 * Any state in which the every-page button is not selected is reported as 2, the same code
	 * setFootPrintStyle expects.
	 */
	public int getFootPrintStyle() {
		if(everyFootRadio.isSelected())
			return 0;
		return 2;
	}
	
	/**
	 * Body codes are 0 and 1, the same pair as the table head.
	 */
	public void setBodyPrintStyle(int bodyStyle) {
		everyBodyRadio.setSelected(0 == bodyStyle);
		firstBodyRadio.setSelected(1 == bodyStyle);
	}
	
	/**
	 * Any state in which the every-page button is not selected is reported as 1.
	 */
	public int getBodyPrintStyle() {
		if(everyBodyRadio.isSelected())
			return 0;
		return 1;
	}

	/**
	 * Builds a new element on each call from the current state of the controls; nothing is cached.
	 * initSelectByElement reads the same attribute names back, so values written here must stay
	 * parseable by the matching setter.
	 */
	public Element getPrintSetElement() {

		Element otherE = new Element("otherSet");

		// Radio groups are written as their integer codes, for example title 0, head 1, foot 2,
		// logo 3.
		otherE.addAttribute(FIELD.TITLE_STYLE, Integer
				.toString(this.getTitlePrintStyle()));
		otherE.addAttribute(FIELD.HEAD_STYLE, Integer.toString(this
				.getTableHeadPrintStyle()));
		otherE.addAttribute(FIELD.FOOT_STYLE, Integer.toString(this
				.getFootPrintStyle()));
		otherE.addAttribute(FIELD.BODY_STYLE, Integer.toString(this
				.getBodyPrintStyle()));

		// Logo height and font sizes are written as the raw field text, unchecked here; checkValue
		// tests only the print width.
		otherE.addAttribute(FIELD.LOGO_COUNT_TEXT, getLogoText());
		// With automatic line count selected this writes "2147483647" instead of the text in the
		// field.
		otherE.addAttribute(FIELD.PAGE_HEIGHT, getPageHeight());
		otherE.addAttribute(FIELD.LOGO_STYLE, Integer
				.toString(this.getLogoStyle()));

		otherE.addAttribute(FIELD.PAGE_WIDTH, getPageWidth());
		
		otherE.addAttribute(FIELD.TITLE_FONT_SIZE, getTitleFontSize());
		otherE.addAttribute(FIELD.HEAD_FONT_SIZE, getHeadFontSize());
		otherE.addAttribute(FIELD.BODY_FONT_SIZE, getBodyFontSize());
		otherE.addAttribute(FIELD.FOOT_FONT_SIZE, getFootFontSize());
		
		otherE.addAttribute(FIELD.TITLE_FONT_WEIGHT, getTitleFontWeight());
		otherE.addAttribute(FIELD.HEAD_FONT_WEIGHT, getHeadFontWeight());
		otherE.addAttribute(FIELD.BODY_FONT_WEIGHT, getBodyFontWeight());
		otherE.addAttribute(FIELD.FOOT_FONT_WEIGHT, getFootFontWeight());

		
		// Newlines in the announcement are written as <br>, so the attribute value holds a single
		// line.
		otherE.addAttribute(FIELD.ANNOUNCE_STYLE, getAnnoPrintStyle());
		otherE.addAttribute(FIELD.PRINT_TEMP_ORDER_NO, getPrintTempOrderNo());
		otherE.addAttribute(FIELD.PRINT_PRE_VIEW, getPrintPreView());

		// sheetSpec
		otherE.addAttribute(FIELD.SHEET_SPEC, getSheetSpec());
		otherE.addAttribute(FIELD.PAGE_HEADER, getPageHeaderTxtValue());
		otherE.addAttribute(FIELD.PAGE_FOOTER, getPageFooterTxtValue());
		
		otherE.addAttribute(FIELD.PRINT_FONT, getPrintFont());
		// Written as the string form of the enum constant, which is the same form
		// getPrinterTypeName compares against when reading.
		otherE.addAttribute(FIELD.PRINT_MACHINE_STYLE, java.lang.String.valueOf(getPrinterType()));
		return otherE;
	}
	
	/**
	 * The four weight getters map the check box to "YES" or "NO", the two strings the weight
	 * setters below expect.
	 */
	private java.lang.String getFootFontWeight(){
		java.lang.String rtn;
		if(this.footFontWeightCheckBox.isSelected())
			rtn = "YES";
		else
			rtn = "NO";
		return rtn;
	}
	
	private java.lang.String getBodyFontWeight(){
		java.lang.String rtn;
		if(this.bodyFontWeightCheckBox.isSelected())
			rtn = "YES";
		else
			rtn = "NO";
		return rtn;
	}
	
	private java.lang.String getHeadFontWeight(){
		java.lang.String rtn;
		if(this.headFontWeightCheckBox.isSelected())
			rtn = "YES";
		else
			rtn = "NO";
		return rtn;
	}
	
	private java.lang.String getTitleFontWeight(){
		java.lang.String rtn;
		if(this.titleFontWeightCheckBox.isSelected())
			rtn = "YES";
		else
			rtn = "NO";
		return rtn;
	}
	
	/**
	 * Only the exact text "YES" checks the box; null, "yes" or "NO" all leave it unchecked.
	 */
	private void setTitleFontWeight(java.lang.String weight){
		if("YES".equals(weight))
			this.titleFontWeightCheckBox.setSelected(true);
		else
			this.titleFontWeightCheckBox.setSelected(false);
	}
	
	private void setHeadFontWeight(java.lang.String weight){
		if("YES".equals(weight))
			this.headFontWeightCheckBox.setSelected(true);
		else
			this.headFontWeightCheckBox.setSelected(false);
	}
	
	private void setBodyFontWeight(java.lang.String weight){
		if("YES".equals(weight))
			this.bodyFontWeightCheckBox.setSelected(true);
		else
			this.bodyFontWeightCheckBox.setSelected(false);
	}
	
	private void setFootFontWeight(java.lang.String weight){
		if("YES".equals(weight))
			this.footFontWeightCheckBox.setSelected(true);
		else
			this.footFontWeightCheckBox.setSelected(false);
	}
	
	private void setPageHeaderTxtValue(java.lang.String text){
		this.pageHeaderTextArea.setText(text);
	}
	
	private void setPageFooterTxtValue(java.lang.String text){
		this.pageFooterTextArea.setText(text);
	}
	
	/**
	 * Header and footer text is saved with its newlines as they are, unlike the announcement,
	 * which is converted to <br>.
	 */
	private java.lang.String getPageHeaderTxtValue(){
		return this.pageHeaderTextArea.getText();
	}
	
	private java.lang.String getPageFooterTxtValue(){
		return this.pageFooterTextArea.getText();
	}

	/**
	 * Looks up the cached combo data for getBeanKey once and keeps the cast result for later
	 * calls.
	 */
	public final ComboboxBeanSheetSpec getAllSheetSpecs() {
		if (allSheetSpecs == null) {
			allSheetSpecs = (ComboboxBeanSheetSpec) ComboboxBean
					.find(getBeanKey());
		}
		return allSheetSpecs;
	}

	/**
	 * This key is separate from the one getSheetSpecCombox builds for the combo box itself.
	 */
	protected ComboBoxBySheetSpecBeanKey getBeanKey() {
		if (beanKey == null) {
			beanKey = new ComboBoxBySheetSpecBeanKey(SBTCtapi
					.getLoginCompanyUserID());
		}
		return beanKey;
	}

	/**
	 * Returns the selected spec's key as text. When nothing is selected, or the blank entry is
	 * selected, it falls back to "4", the same key setSheetSpec uses when parsing fails.
	 */
	private java.lang.String getSheetSpec() {
		Object selectedItemObj = this.getSheetSpecCombox().getSelectedItem();
		java.lang.String rtn;
		if (selectedItemObj == this.getSheetSpecCombox().getBlankItem()
				|| selectedItemObj == null)
			rtn = java.lang.String.valueOf(4L);
		else {
			KeyAccessed.KeyAccessedInterface selectedItem = (KeyAccessed.KeyAccessedInterface) selectedItemObj;
			rtn = selectedItem.getKeyStringValue();
		}
		return rtn;
	}

	/**
	 * Parses the key and falls back to 4 on failure. A missing attribute also lands in the catch
	 * block, because Long.parseLong(null) throws NumberFormatException, so the error dialog
	 * appears for it as well.
	 */
	private void setSheetSpec(java.lang.String key) {
		long longKey = 4L;
		try {
			longKey = Long.parseLong(key);
		} catch (Exception e) {
			FunctionWindow.displayErrorMesg("这种方案中的纸张规格不符合目前的程序规则，请重新选择纸张规格，然后另存为别的方案，删除此种方案!");
			GF.logMesg(e);
		}
		// The parsed key is looked up through the DUMMY instance, and whatever comes back, even
		// null, is passed to the combo box as the selection.
		DySheetSpec dySheetSpec = (DySheetSpec) DySheetSpec.DUMMY
				.findObject(new DySheetSpecKey(longKey));
		this.getSheetSpecCombox().setSelectedItem(dySheetSpec);
		// The label shows width x height, for example "纸张大小:100x200"; when the GF.isBlank check on
		// the lookup result is true, it shows 0 for both sides.
		this
				.getSheetSpecTooltipLabel()
				.setText(
						"纸张大小:"
								+ (GF.isBlank(dySheetSpec) ? 0 : dySheetSpec
										.getWidth())
								+ "x"
								+ (GF.isBlank(dySheetSpec) ? 0 : dySheetSpec
										.getHeight()));
		return;
	}
	
	/**
	 * The whole width text must be digits followed by any number of percent signs. "85%" and "300"
	 * pass, while "", "8.5" and " 85" fail and show the message.
	 */
	public boolean checkValue() {
		if(!Pattern.matches("\\d+%*", this.getPageWidth())) {
			FunctionWindow.displayInfoMesg("[纸张规格]里的[打印宽度]不是整数或整数百分数");
			return false;
		}
		return true;
	}

	/**
	 * Reads only the yes button; when neither button is selected the result is "false".
	 */
	private java.lang.String getPrintPreView() {
		boolean printPreView;
		if(this.getPrintPreViewTrueRadioButton().isSelected())
			printPreView = true;
		else
			printPreView = false;
			
		return Boolean.toString(printPreView);
	}

	/**
	 * Reads only the print button, so any other state writes "false".
	 */
	private java.lang.String getPrintTempOrderNo() {
		boolean printTemp = this.printTempOrderNoRadio.isSelected();
		return Boolean.toString(printTemp);
	}

	/**
	 * Boolean.parseBoolean is case-insensitive and gives false for null. "TRUE" therefore selects
	 * printing, while a missing attribute selects the not-print button.
	 */
	private void setPrintTempOrderNo(java.lang.String printTempOrderNo) {
		boolean print = Boolean.parseBoolean(printTempOrderNo);
		if (print)
			this.printTempOrderNoRadio.setSelected(true);
		else
			this.notPrintTempOrderNoRadio.setSelected(true);
	}

	/**
	 * A null value returns early and leaves both the text area and the announce field unchanged.
	 * Otherwise "a<br>b" becomes the two lines "a" and "b".
	 */
	private void setAnnounceStyle(java.lang.String announceStyle) {
		if (announceStyle == null)
			return;
		announce = announceStyle.replaceAll("<br>", "\n");
		decTextArea.setText(announce);
	}
	
	/**
	 * Reverses setAnnounceStyle, so the two lines "a" and "b" become "a<br>b". The call also
	 * refreshes the announce field from the text area as a side effect.
	 */
	private java.lang.String getAnnoPrintStyle() {
		announce = decTextArea.getText();
		return announce.replace("\n", "<br>");
	}


	/**
	 * Font sizes are returned as typed, with no range check, and an empty field gives an empty
	 * string.
	 */
	private java.lang.String getFootFontSize() {
		return this.footFontText.getText();
	}

	private java.lang.String getBodyFontSize() {
		return this.bodyFontText.getText();
	}

	private java.lang.String getHeadFontSize() {
		return this.headFontText.getText();
	}

	private java.lang.String getTitleFontSize() {
		return this.titleFontText.getText();
	}

	// Set Value into UI
	private void setFootFontSize(java.lang.String value) {
		this.footFontText.setText(value);
	}

	private void setBodyFontSize(java.lang.String value) {
		this.bodyFontText.setText(value);
	}

	private void setHeadFontSize(java.lang.String value) {
		this.headFontText.setText(value);
	}

	private void setTitleFontSize(java.lang.String value) {
		this.titleFontText.setText(value);
	}

	/**
	 * Applies a saved "otherSet" element to every control. Attributes that are missing come
	 * through as null, and each setter handles null in its own way, as noted on each one.
	 * setPageHeight treats any value other than the auto sentinel as a manual count.
	 */
	public void initSelectByElement(Element otherE) {
		// Every attribute is read before any control changes, and a missing attribute comes back
		// as null rather than throwing.
		java.lang.String titleStyle = otherE.getAttributeValue(FIELD.TITLE_STYLE);
		java.lang.String headStyle = otherE.getAttributeValue(FIELD.HEAD_STYLE);
		java.lang.String footStyle = otherE.getAttributeValue(FIELD.FOOT_STYLE);
		java.lang.String bodyStyle = otherE.getAttributeValue(FIELD.BODY_STYLE);
		java.lang.String logoImg = otherE.getAttributeValue(FIELD.LOGO_IMG);
		java.lang.String logoStyle = otherE.getAttributeValue(FIELD.LOGO_STYLE);
		java.lang.String logoCountText = otherE.getAttributeValue(FIELD.LOGO_COUNT_TEXT);
		java.lang.String pageHeight = otherE.getAttributeValue(FIELD.PAGE_HEIGHT);
		java.lang.String pageWidth = otherE.getAttributeValue(FIELD.PAGE_WIDTH);
		java.lang.String titleFontSize = otherE.getAttributeValue(FIELD.TITLE_FONT_SIZE);
		java.lang.String headFontSize = otherE.getAttributeValue(FIELD.HEAD_FONT_SIZE);
		java.lang.String bodyFontSize = otherE.getAttributeValue(FIELD.BODY_FONT_SIZE);
		java.lang.String footFontSize = otherE.getAttributeValue(FIELD.FOOT_FONT_SIZE);
		
		java.lang.String announceStyle = otherE.getAttributeValue(FIELD.ANNOUNCE_STYLE);
		java.lang.String printTempOrderNo = otherE.getAttributeValue(FIELD.PRINT_TEMP_ORDER_NO);
		
		java.lang.String printPreView =  otherE.getAttributeValue(FIELD.PRINT_PRE_VIEW);
		
		java.lang.String sheetSpec = otherE.getAttributeValue(FIELD.SHEET_SPEC);
		
		java.lang.String pageHeader = otherE.getAttributeValue(FIELD.PAGE_HEADER);
		
		java.lang.String pageFooter = otherE.getAttributeValue(FIELD.PAGE_FOOTER);
		
		java.lang.String printFont = otherE.getAttributeValue(FIELD.PRINT_FONT);
		
		java.lang.String titleWeight = otherE.getAttributeValue(FIELD.TITLE_FONT_WEIGHT);
		java.lang.String headWeight = otherE.getAttributeValue(FIELD.HEAD_FONT_WEIGHT);
		java.lang.String bodyWeight = otherE.getAttributeValue(FIELD.BODY_FONT_WEIGHT);
		java.lang.String footWeight = otherE.getAttributeValue(FIELD.FOOT_FONT_WEIGHT);

		// Style codes pass through GF.parseIntCoverNegative before reaching the int setters, and
		// each setter acts only on the codes it knows.
		this.setTitlePrintStyle(GF.parseIntCoverNegative(titleStyle));
		this.setTableHeadPrintStyle(GF.parseIntCoverNegative(headStyle));
		this.setFootPrintStyle(GF.parseIntCoverNegative(footStyle));
		this.setBodyPrintStyle(GF.parseIntCoverNegative(bodyStyle));
		// The logo image value is stored only in the logoImg field; no control shows it.
		this.setLogoImg(logoImg);
		this.setLogoText(logoCountText);
		// The logo code goes through GF.parseInt, unlike the four style codes above.
		this.setLogoPrintStyle(GF.parseInt(logoStyle));
		// setPageHeight compares its argument as text with the auto sentinel. A missing or
		// non-numeric pageCountStyle attribute is put into the line count field as it is.
		this.setPageHeight(pageHeight);
		this.setPageWidth(pageWidth);
		
		this.setTitleFontSize(titleFontSize);
		this.setHeadFontSize(headFontSize);
		this.setBodyFontSize(bodyFontSize);
		this.setFootFontSize(footFontSize);
		
		// The announcement setter is the only one that skips a null value entirely.
		this.setAnnounceStyle(announceStyle);
		this.setPrintTempOrderNo(printTempOrderNo);
		this.setPrintPreView(printPreView);
		
		// getPrintSetElement always writes sheetSpec, so only elements from elsewhere that lack it
		// reach the error branch in setSheetSpec.
		this.setSheetSpec(sheetSpec);
		this.setPageHeaderTxtValue(pageHeader);
		this.setPageFooterTxtValue(pageFooter);
		this.setPrintFont(printFont);
		
		this.setTitleFontWeight(titleWeight);
		this.setHeadFontWeight(headWeight);
		this.setBodyFontWeight(bodyWeight);
		this.setFootFontWeight(footWeight);
		
		// The printer type is first normalised by getPrinterTypeName, so a blank or unknown stored
		// value falls back to getDefaultPrinterType before it reaches the button.
		this.setPrintMachineStyle(this.getPrinterTypeName(otherE));
	}
	
	/**
	 * 读取方案中保存的打印机类型，缺失或无法识别时使用默认类型
	 * @param otherE
	 * @return	打印机类型的名称（NORMAL 或 DOT）
	 */
	protected final java.lang.String getPrinterTypeName(Element otherE) {
		// Declared final so the parsing cannot be changed by a subclass, while the fallback can
		// still be changed through getDefaultPrinterType. Only exact matches of the NORMAL or DOT
		// string forms are kept; anything else falls back.
		java.lang.String printMachineStyle = otherE.getAttributeValue(FIELD.PRINT_MACHINE_STYLE);
		SBTPrintRequestAttributeSet.PRINTER_TYPE printerType;
		if(GF.isBlank(printMachineStyle)) {
			printerType = this.getDefaultPrinterType();
		}else if(java.lang.String.valueOf(SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL).equals(printMachineStyle)){
			printerType = SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL;
		}else if(java.lang.String.valueOf(SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT).equals(printMachineStyle)) {
			printerType = SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT;
		}else {
			printerType = this.getDefaultPrinterType();
		}
		return java.lang.String.valueOf(printerType);
	}
	
	/*
	 * 默认的纸张类型
	 * */
	protected SBTPrintRequestAttributeSet.PRINTER_TYPE getDefaultPrinterType() {
		// A subclass that overrides this changes the type used for blank or unrecognised stored
		// values.
		return SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL;
	}
	
	/**
	 * A missing attribute turns preview on. Otherwise Boolean.parseBoolean decides, so "True"
	 * turns it on and "no" turns it off.
	 */
	public void setPrintPreView(java.lang.String printPreView) {
		boolean isPrintPreView = printPreView == null || Boolean.parseBoolean(printPreView);
		if (isPrintPreView) {
			this.getPrintPreViewTrueRadioButton().setSelected(true);
		} else {
			this.getPrintPreViewFalseRadioButton().setSelected(true);
		}
	}

	// 0：每页都打印，1：只在第一页打印，3：不打印
	public void setLogoPrintStyle(int logoStyle) {
		// Same codes as the title, 0, 1 and 3; a code outside them passes false to all three
		// buttons.
		everyLogoRadio.setSelected(0 == logoStyle);
		firstLogoRadio.setSelected(1 == logoStyle);
		nullLogoRadio.setSelected(3 == logoStyle);
	}
	
	/**
	 * The check order is every-page, then no-print, then everything else as 1, so a state with the
	 * first-page button selected returns 1.
	 */
	public int getLogoStyle() {
		if (everyLogoRadio.isSelected()) {
			return 0;
		} else if (nullLogoRadio.isSelected()) {
			return 3;
		} else {
			return 1;
		}
	}
	
	/**
	 * Only text equal to the sentinel selects automatic mode. For example, "2147483647" checks the
	 * box and disables the field, leaving its old text, while "40" clears the box, enables the
	 * field and shows 40.
	 */
	public void setPageHeight(java.lang.String pageCount) {
		if(Integer.toString(this.defaultLineCount).equals(pageCount)) {
			this.getLineCountCheckBox().setSelected(true);
			pageHeightTxt.setEnabled(false);
		}else {
			pageHeightTxt.setEnabled(true);
			this.getLineCountCheckBox().setSelected(false);
			pageHeightTxt.setText(pageCount);
		}
	}
	
	public void setPageWidth(java.lang.String pageWidth) {
		pageWidthTxt.setText(pageWidth);
	}
	
	/**
	 * With the box checked this returns "2147483647" whatever the field holds, which setPageHeight
	 * recognises when the value is read back.
	 */
	public java.lang.String getPageHeight() {
		java.lang.String rtn;
		if(this.getLineCountCheckBox().isSelected())
			rtn = Integer.toString(defaultLineCount);
		else
			rtn = pageHeightTxt.getText();
		return rtn;
	}
	
	public java.lang.String getPageWidth() {
		return pageWidthTxt.getText();
	}

	/**
	 * Creates the shared layout and constraints, starting from fill BOTH with full weights, before
	 * any tab builder runs.
	 */
	protected void layoutComponents() {
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();

		Insets cellSpacing = new Insets(2, 2, 2, 2);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = cellSpacing;
		// The panel itself uses BorderLayout with the tabbed pane in the centre; the shared
		// gridbag lays out only the tab contents.
		setLayout(new BorderLayout());

		SBTTitledBorder theBorder = new SBTTitledBorder(" 高 级 设 置 ");
		this.setBorder(theBorder);

		final SBTTabbedPane theQueryPane = new SBTTabbedPane();

		theQueryPane.setTabPlacement(SwingConstants.TOP);
		// Assigned before the tab builders below, which pass it to setTabbedPaneSize.
		theQueryPaneDim = new Dimension(500, 140);

		add(theQueryPane, BorderLayout.CENTER);

		// The tabs are built in this order, and each builder starts from the constraints the
		// previous one left behind, so reordering these calls changes the layouts.
		theQueryPane.add("公司图标", getLogoImgPanel());
		theQueryPane.add("标题", getTableTitlePanel());
		theQueryPane.add("格式", getTableFormatPanel());
		theQueryPane.add("声明", getAnnouncePanel());
		theQueryPane.add("其它", getOtherSetPanel());

		this.setOpaque(false);
	}
	
	/**
	 * Sets only gridwidth, so fill, weights and anchor come from the format tab built before it.
	 * Each of the three label-over-text-area panes takes a full row.
	 */
	private SBTClientPanel getAnnouncePanel() {
		SBTClientPanel annoPanel = new SBTClientPanel();
		annoPanel.setOpaque(false);
		annoPanel.setLayout(gridbag);

		SBTSimplePanel descSimplePane = new SBTSimplePanel();
		SBTSimplePanel pageHeaderPane = new SBTSimplePanel();
		SBTSimplePanel pageFooterPane = new SBTSimplePanel();

		descSimplePane.setLayout(new BorderLayout());
		descSimplePane.add(decLabel, BorderLayout.NORTH);
		descSimplePane.add(decTextAreaScrollpane, BorderLayout.CENTER);

		pageHeaderPane.setLayout(new BorderLayout());
		pageHeaderPane.add(pageHeaderLabel, BorderLayout.NORTH);
		pageHeaderPane.add(pageHeaderTextAreaScrollpane, BorderLayout.CENTER);

		pageFooterPane.setLayout(new BorderLayout());
		pageFooterPane.add(pageFooterLabel, BorderLayout.NORTH);
		pageFooterPane.add(pageFooterTextAreaScrollpane, BorderLayout.CENTER);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(annoPanel, descSimplePane, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(annoPanel, pageHeaderPane, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(annoPanel, pageFooterPane, gridbag, c);

		return annoPanel;
	}

	/**
	 * Row one holds the line count label, the field and the auto check box panel; row two holds
	 * the preview label and the yes and no buttons.
	 */
	protected SBTClientPanel getOtherSetPanel() { // 其他设置
		SBTClientPanel sheetSpecPanel = new SBTClientPanel();
		sheetSpecPanel.setOpaque(false);
		sheetSpecPanel.setLayout(gridbag);

		// Zero horizontal weight keeps the labels and fields at their preferred widths.
		c.weightx = 0.0;

		c.gridwidth = 1;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.fill = GridBagConstraints.NONE;
		makeField(sheetSpecPanel, lineCount, gridbag, c);
		c.anchor = GridBagConstraints.SOUTHWEST;
		makeField(sheetSpecPanel, pageHeightTxt, gridbag, c);
		

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		//增加一个checkbox，选中时自动计算行数
		SBTSimplePanel lineCountCheckBoxPanel = new SBTSimplePanel();
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(10);
		flowLayout.setAlignment(FlowLayout.LEFT);
		lineCountCheckBoxPanel.setLayout(flowLayout);
		lineCountCheckBoxPanel.add(this.getLineCountCheckBox());
		lineCountCheckBoxPanel.add(this.lineCountCheckBoxLabel);
		makeField(sheetSpecPanel, lineCountCheckBoxPanel, gridbag, c);

		c.gridwidth = 1;
		c.fill = GridBagConstraints.BOTH;
		SBTLabel printPreViewLabel=new SBTLabel(PRINTPREVIEW);
		printPreViewLabel.setName("打印前是否需要预览：");
		printPreViewLabel.setHorizontalAlignment(SwingConstants.LEFT);//左对齐
		// The preview buttons are grouped here rather than in init, and the group is what makes
		// selecting one in setPrintPreView clear the other.
		ButtonGroup printPreViewRadio=new ButtonGroup();//新建按钮组
		printPreViewRadio.add(getPrintPreViewTrueRadioButton());//将按钮添加到按钮组
		printPreViewRadio.add(getPrintPreViewFalseRadioButton());
		getPrintPreViewTrueRadioButton().setSelected(true);//设置[是]被选中
		makeField(sheetSpecPanel, printPreViewLabel, gridbag, c);
		makeField(sheetSpecPanel, getPrintPreViewTrueRadioButton(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(sheetSpecPanel, getPrintPreViewFalseRadioButton(), gridbag, c);//本行最后一列
		
		// Leaves fill NONE in the shared constraints for any later builder.
		c.fill = GridBagConstraints.NONE;

		setTabbedPaneSize(sheetSpecPanel, theQueryPaneDim);

		return sheetSpecPanel;
	}

	/**
	 * Created lazily with the system font names and a blank entry, and given a fixed 120 x 22 size
	 * so long font names do not widen the tab.
	 */
	private SBTComboBox getFontCheckBox() {
		if (fontCheckBox == null) {
			fontCheckBox = new SBTComboBox(SBTUIManager
					.getSystemSupportedFontNames()) {
				private static final long serialVersionUID = 20120228L;

				// The blank entry is replaced by a selection item for the default font; each call
				// builds a new item.
				@Override
				public KeyAccessed.KeyAccessedInterface getBlankItem() {
					return new SBTSelectionItem("宋体", "默认");
				}
			};
			fontCheckBox.setPreferredSize(new Dimension(120, 22));
			fontCheckBox.setMaximumSize(new Dimension(120, 22));
			fontCheckBox.addBlankItem();
			fontCheckBox.setDataModelSBTSelectionItemType(false);
		}
		return fontCheckBox;
	}

	/**
	 * A selection item entry, such as the blank one, yields its key, and a plain string entry
	 * yields the font name; any other selection gives an empty string.
	 */
	private java.lang.String getPrintFont() {
		java.lang.String rtn = "";
		SBTComboBox checkBox = this.getFontCheckBox();
		Object selectObject = checkBox.getSelectedItem();
		// SBTSelectionItem entries yield their key, and a plain string entry saves the font name
		// itself.
		if(selectObject instanceof SBTSelectionItem) {
			rtn = ((SBTSelectionItem)selectObject).getKeyStringValue();
		} else if(selectObject instanceof java.lang.String) {
			rtn = (java.lang.String)selectObject;
		}
		return rtn;
	}
	
	/**
	 * Three cases: the value equals the blank item's display text, the value is a font name the
	 * system supports, or anything else, which selects the system default font's name.
	 */
	private void setPrintFont(java.lang.String printFont) {
		SBTComboBox checkBox = this.getFontCheckBox();
		KeyAccessed.KeyAccessedInterface blankItem = checkBox.getBlankItem();
		if(blankItem.getDisplay().equals(printFont))
			this.getFontCheckBox().setSelectedItem(checkBox.getBlankItem());
		else if(SBTUIManager.getSystemSupportedFontNames().contains(printFont))
			checkBox.setSelectedItem(printFont);
		else{
			java.lang.String defaultFontName = SBTUIManager.getSystemDefaultFont().getFontName();
			checkBox.setSelectedItem(defaultFontName);
		}
	}
	
	/**
	 * Row one holds the logo label and its three radio buttons, row two the logo viewer across the
	 * full width, and row three the logo height label and field between spacer labels.
	 */
	private SBTSimplePanel getLogoImgPanel() { // Logo设置
		SBTSimplePanel logoImgPanel = new SBTSimplePanel() {

			private static final long serialVersionUID = 20111229L;

			@Override
			public void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g;				
				g2.setColor(new Color(138,142,150));
				// The outline is drawn at width-1 and height-1 so its right and bottom edges land
				// inside the panel; no background is painted.
				g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			}

		};
		logoImgPanel.setOpaque(false);
		logoImgPanel.setLayout(gridbag);

		c.gridwidth = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;

		makeField(logoImgPanel, AnchorLogoLabel, gridbag, c);
		makeField(logoImgPanel, everyLogoRadio, gridbag, c);
		makeField(logoImgPanel, firstLogoRadio, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(logoImgPanel, nullLogoRadio, gridbag, c);

		c.gridwidth = 1;

		c.gridwidth = GridBagConstraints.REMAINDER;

		makeField(logoImgPanel, getPrdImgViewer(), gridbag, c);

		c.gridwidth = 1;
		makeField(logoImgPanel, new SBTLabel("   "), gridbag, c);
		makeField(logoImgPanel, logoCount, gridbag, c);
		makeField(logoImgPanel, logoText, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(logoImgPanel, new SBTLabel("  "), gridbag, c);
		setTabbedPaneSize(logoImgPanel, theQueryPaneDim);
		return logoImgPanel;
	}

	/**
	 * One row: the size label and field, then the bold label and check box, which ends the row.
	 */
	private SBTClientPanel getTableBodyPanel() {
		SBTClientPanel tableBodyPanel = new SBTClientPanel();

		tableBodyPanel.setLayout(gridbag);
		tableBodyPanel.setOpaque(false);

		c.gridwidth = 1;
		c.weightx = 0.0;

		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.SOUTHWEST;

		c.gridwidth = 1;
		makeField(tableBodyPanel, bodyFontSize, gridbag, c);
		makeField(tableBodyPanel, bodyFontText, gridbag, c);
		makeField(tableBodyPanel, bodyFontWeight, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableBodyPanel, bodyFontWeightCheckBox, gridbag, c);

		setTabbedPaneSize(tableBodyPanel, theQueryPaneDim);
		return tableBodyPanel;
	}

	/**
	 * Row one holds the foot radio buttons and row two the size and bold controls; both rows use
	 * SOUTHWEST anchoring from the shared constraints.
	 */
	private SBTClientPanel getTableFootPanel() {
		SBTClientPanel tableFootPanel = new SBTClientPanel();
		tableFootPanel.setOpaque(false);
		tableFootPanel.setLayout(gridbag);

		c.gridwidth = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.SOUTHWEST;

		c.gridwidth = 1;

		makeField(tableFootPanel, anchorFootLabel, gridbag, c);
		makeField(tableFootPanel, everyFootRadio, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableFootPanel, lastFootRadio, gridbag, c);

		c.gridwidth = 1;
		makeField(tableFootPanel, footFontSize, gridbag, c);
		makeField(tableFootPanel, footFontText, gridbag, c);
		
		c.gridwidth = 1;
		makeField(tableFootPanel, footFontWeight, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableFootPanel, footFontWeightCheckBox, gridbag, c);

		setTabbedPaneSize(tableFootPanel, theQueryPaneDim);
		return tableFootPanel;
	}

	/**
	 * Same two-row shape as the foot panel, with the head radio buttons on the first row.
	 */
	private SBTSimplePanel getTableHeadPanel() {// Table Head
		SBTSimplePanel tableHeadPanel = new SBTSimplePanel();
		tableHeadPanel.setOpaque(false);
		tableHeadPanel.setLayout(gridbag);

		c.gridwidth = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.SOUTHWEST;

		c.gridwidth = 1;
		makeField(tableHeadPanel, AnchorHeadLabel, gridbag, c);
		makeField(tableHeadPanel, everyHeadRadio, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableHeadPanel, firstHeadRadio, gridbag, c);

		c.gridwidth = 1;
		makeField(tableHeadPanel, headFontSize, gridbag, c);
		makeField(tableHeadPanel, headFontText, gridbag, c);
		
		c.gridwidth = 1;
		makeField(tableHeadPanel, headFontWeight, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableHeadPanel, headFontWeightCheckBox, gridbag, c);

		setTabbedPaneSize(tableHeadPanel, theQueryPaneDim);
		return tableHeadPanel;
	}

	/**
	 * The three sub panels are built first, then wrapped with titled borders and stacked below the
	 * font row, separated by blank labels.
	 */
	private SBTSimplePanel getTableFormatPanel() {
		SBTSimplePanel tableHeadSubPanel = this.getTableHeadPanel();
		SBTSimplePanel tableBodySubPanel = this.getTableBodyPanel();
		SBTSimplePanel tableFootSubPanel = this.getTableFootPanel();
		SBTSimplePanel tableGlobalPanel = new SBTSimplePanel();
		tableGlobalPanel.setOpaque(false);
		tableGlobalPanel.setLayout(gridbag);
		
		// These values override what the three sub panel builders left in the shared constraints.
		c.weightx = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 1;
		makeField(tableGlobalPanel, fontLabel, gridbag, c);
		// gridwidth stays REMAINDER for every add below, so each sub panel and spacer takes a row
		// of its own.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableGlobalPanel, this.getFontCheckBox(), gridbag, c);

		SBTSimplePanel tableFormatPanel = new SBTSimplePanel();
		tableFormatPanel.setOpaque(false);
		tableFormatPanel.setLayout(gridbag);
		makeField(tableFormatPanel, tableGlobalPanel, gridbag, c);
		makeField(tableFormatPanel, new JLabel(" "), gridbag, c);
		tableHeadSubPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory
						.createMatteBorder(1, 1, 1, 1, java.awt.Color.GRAY),
				"表头格式："));
		makeField(tableFormatPanel, tableHeadSubPanel, gridbag, c);
		makeField(tableFormatPanel, new JLabel(" "), gridbag, c);
		
		tableBodySubPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory
						.createMatteBorder(1, 1, 1, 1, java.awt.Color.GRAY),
				"明细格式："));
		makeField(tableFormatPanel, tableBodySubPanel, gridbag, c);
		makeField(tableFormatPanel, new JLabel(" "), gridbag, c);

		tableFootSubPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory
						.createMatteBorder(1, 1, 1, 1, java.awt.Color.GRAY),
				"表尾格式："));
		makeField(tableFormatPanel, tableFootSubPanel, gridbag, c);
		setTabbedPaneSize(tableFormatPanel, theQueryPaneDim);
		return tableFormatPanel;
	}

	/**
	 * Rows: the title radio buttons, a spacer row, the font size row and the bold row, with spacer
	 * labels ending the rows.
	 */
	private SBTSimplePanel getTableTitlePanel() { // 标题格式
		SBTSimplePanel tableTitlePanel = new SBTSimplePanel();
		tableTitlePanel.setOpaque(false);
		tableTitlePanel.setLayout(gridbag);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.gridheight = 1;
		// This zero vertical weight stays in the shared constraints for the format, announcement
		// and other tabs built later.
		c.weighty = 0.0;
		c.gridwidth = 1;

		makeField(tableTitlePanel, AnchorTitleLabel, gridbag, c);
		makeField(tableTitlePanel, everyTitleRadio, gridbag, c);
		makeField(tableTitlePanel, firstTitleRadio, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableTitlePanel, nullTitleRadio, gridbag, c);

		c.gridwidth = 1;
		makeField(tableTitlePanel, new SBTLabel(" "), gridbag, c);
		makeField(tableTitlePanel, new SBTLabel(" "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableTitlePanel, new SBTLabel(" "), gridbag, c);

		c.gridwidth = 1;
		makeField(tableTitlePanel, titleFontSize, gridbag, c);
		c.anchor = GridBagConstraints.CENTER;
		makeField(tableTitlePanel, titleFontText, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableTitlePanel, new SBTLabel(" "), gridbag, c);
		
		c.gridwidth = 1;
		makeField(tableTitlePanel, titleFontWeight, gridbag, c);
		c.anchor = GridBagConstraints.CENTER;
		makeField(tableTitlePanel, titleFontWeightCheckBox, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(tableTitlePanel, new SBTLabel(" "), gridbag, c);

		setTabbedPaneSize(tableTitlePanel, theQueryPaneDim);
		return tableTitlePanel;
	}

	private void setTabbedPaneSize(JComponent theComponent, Dimension theDim) {
	}

	/**
	 * Creates each control and its default choice: every-page for the title, head, foot, body and
	 * logo; not-print for the temporary order number; preview on. Each set of radio buttons is put
	 * in a ButtonGroup here, apart from the preview pair, which getOtherSetPanel groups.
	 */
	protected void init() {
		printMachineStyleLabel = new SBTLabel("纸张类型：");
		AnchorTitleLabel = new SBTLabel(TITLESETTLABEL);
		everyTitleRadio = new SBTRadioButton(SETEVERYPAGE);
		everyTitleRadio.setSelected(true);
		firstTitleRadio = new SBTRadioButton(SETONLYONEPAGE);
		nullTitleRadio = new SBTRadioButton(SETNOPRINT);

		ButtonGroup titleGroup = new ButtonGroup();
		titleGroup.add(everyTitleRadio);
		titleGroup.add(firstTitleRadio);
		titleGroup.add(nullTitleRadio);

		AnchorHeadLabel = new SBTLabel(HEADSETTLABEL);

		everyHeadRadio = new SBTRadioButton(SETEVERYPAGE);
		everyHeadRadio.setSelected(true);
		firstHeadRadio = new SBTRadioButton(SETONLYONEPAGE);

		ButtonGroup headGroup = new ButtonGroup();
		headGroup.add(everyHeadRadio);
		headGroup.add(firstHeadRadio);

		anchorFootLabel = new SBTLabel(FOOTSETLABEL);
		everyFootRadio = new SBTRadioButton(SETEVERYPAGE);
		everyFootRadio.setSelected(true);
		lastFootRadio = new SBTRadioButton(SETONLYLASTPAGE);

		ButtonGroup footGroup = new ButtonGroup();
		footGroup.add(everyFootRadio);
		footGroup.add(lastFootRadio);

		anchorBodyLabel = new SBTLabel(BODYSETLABEL);
		anchorBodyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		everyBodyRadio = new SBTRadioButton(SETEVERYPAGE);
		everyBodyRadio.setSelected(true);
		firstBodyRadio = new SBTRadioButton(SETONLYONEPAGE);

		ButtonGroup bodyGroup = new ButtonGroup();
		bodyGroup.add(everyBodyRadio);
		bodyGroup.add(firstBodyRadio);

		AnchorLogoLabel = new SBTLabel(ANCHORLOGO);
		AnchorLogoLabel.setName(ANCHORLOGO);

		everyLogoRadio = new SBTRadioButton(SETEVERYPAGE);
		everyLogoRadio.setSelected(true);
		firstLogoRadio = new SBTRadioButton(SETONLYONEPAGE);
		nullLogoRadio = new SBTRadioButton(SETNOPRINT);
		ButtonGroup logoGroup = new ButtonGroup();
		logoGroup.add(everyLogoRadio);
		logoGroup.add(firstLogoRadio);
		logoGroup.add(nullLogoRadio);

		lineCount = new SBTLabel(LINECONUNT);
		lineCount.setName(LINECONUNT);
		pageHeightTxt = new TextInputLine(Page_count, 10);

		widthNum = new SBTLabel(WIDTHNUM);
		widthNum.setName(WIDTHNUM);

		pageWidthTxt = new TextInputLine(Page_width, 5);

		sheetSpecLabel = new SBTLabel(SHEETSPEC);
		sheetSpecLabel.setName(SHEETSPEC);
		// The getter creates the combo box with its size label listener; this panel is then added
		// as a second listener.
		sheetSpecCombox = getSheetSpecCombox();
		sheetSpecCombox.addItemListener(this);

		btnLogoView = new SBTButton(LOGOVIEW);
		btnLogoView.setName(LOGOVIEW);
		// Both logo buttons react to mouse events through asynchronous listeners rather than
		// action listeners.
		btnLogoView.addMouseListener(getViewLogoListener(this));

		btnLogoDelete = new SBTButton(LOGODELETE);
		btnLogoDelete.setName(LOGODELETE);
		btnLogoDelete.addMouseListener(getDeleteLogoListener(this));

		logoCount = new SBTLabel(LOGOCOUNT);
		logoCount.setName(LOGOCOUNT);

		logoText = new IntegerInputLine(logo_Count, 5);

		titleFontSize = new SBTLabel(FONTSIZESET);
		headFontSize = new SBTLabel(FONTSIZESET);
		bodyFontSize = new SBTLabel(FONTSIZESET);
		footFontSize = new SBTLabel(FONTSIZESET);

		titleFontText = new IntegerInputLine(5);

		headFontText = new IntegerInputLine(5);

		bodyFontText = new IntegerInputLine(5);

		footFontText = new IntegerInputLine(5);

		decTextAreaScrollpane = new SBTScrollPane();
		decLabel = new SBTLabel(DECLAB);
		decLabel.setName(DECLAB);
		decLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// Three rows by 25 columns with line wrap, so long announcements wrap instead of scrolling
		// sideways.
		decTextArea = new JTextArea("", 3, 25);
		decTextArea.setSize(new Dimension(3, 25));
		decTextArea.setLineWrap(true);
		decTextAreaScrollpane.setViewportView(decTextArea);
		
		pageHeaderTextAreaScrollpane = new SBTScrollPane();
		pageHeaderTextArea = new JTextArea("", 3, 25);
		pageHeaderTextArea.setSize(new Dimension(3, 25));
		pageHeaderTextArea.setLineWrap(true);
		pageHeaderTextAreaScrollpane.setViewportView(pageHeaderTextArea);
		
		pageFooterTextAreaScrollpane = new SBTScrollPane();
		pageFooterTextArea = new JTextArea("", 3, 25);
		pageFooterTextArea.setSize(new Dimension(3, 25));
		pageFooterTextArea.setLineWrap(true);
		pageFooterTextAreaScrollpane.setViewportView(pageFooterTextArea);
		
		pageHeaderLabel = new SBTLabel("页眉：");
		pageHeaderLabel.setName("页眉：");
		pageHeaderLabel.setHorizontalAlignment(SwingConstants.LEFT);
		pageFooterLabel = new SBTLabel("页脚：");
		pageFooterLabel.setName("页脚：");
		pageFooterLabel.setHorizontalAlignment(SwingConstants.LEFT);

		printTempOrderNoRadio = new SBTRadioButton("能");
		notPrintTempOrderNoRadio = new SBTRadioButton("不能");
		notPrintTempOrderNoRadio.setSelected(true);
		ButtonGroup printTempGroup = new ButtonGroup();
		printTempGroup.add(printTempOrderNoRadio);
		printTempGroup.add(notPrintTempOrderNoRadio);
		
		//字体设置
		fontLabel = new SBTLabel("打印字体：");
		
		//加粗标签
		titleFontWeight = new SBTLabel("是否加粗：");
		headFontWeight = new SBTLabel("是否加粗：");
		bodyFontWeight = new SBTLabel("是否加粗：");
		footFontWeight = new SBTLabel("是否加粗：");
		
		//加粗checkbox
		titleFontWeightCheckBox = new SBTCheckBox();
		headFontWeightCheckBox = new SBTCheckBox();
		bodyFontWeightCheckBox = new SBTCheckBox();
		footFontWeightCheckBox = new SBTCheckBox();
		
		//自适应高度
		lineCountCheckBoxLabel = new SBTLabel("自动计算", 20);
		// Assigned after the fields are created; setPageHeight and getPageHeight compare against
		// this value.
		defaultLineCount = Integer.MAX_VALUE;
	}
	
	/**
	 * Empty or null text counts as "1". A count of 0 or less shows a warning, and the method then
	 * continues to showCompanyLogo with the same count.
	 */
	public void refreshCompanyLogo() {
		java.lang.String countTxt = logoText.getText();
		if(countTxt == null || countTxt.equals("")) {
			countTxt = "1";
		}
		int count = GF.parseInt(countTxt);
		if(count <= 0) {
			FunctionWindow.displayWarningMesg("图标打印行数为不合法数值!", this);
		}
		getPrdImgViewer().showCompanyLogo(count);
	}
	
	/**
	 * Created lazily; its listener disables the line count field while the box is checked and
	 * enables it when unchecked, the same rule setPageHeight applies when loading.
	 */
	public SBTCheckBox getLineCountCheckBox() {
		if(this.lineCountCheckBox == null) {
			lineCountCheckBox = new SBTCheckBox();
			lineCountCheckBox.addActionListener(new AsynActionListener() {

				public boolean prepareAction(ActionEvent e) {
					if(AnnoOtherSetPanel.this.lineCountCheckBox.isSelected())
						AnnoOtherSetPanel.this.pageHeightTxt.setEnabled(false);
					else
						AnnoOtherSetPanel.this.pageHeightTxt.setEnabled(true);
					return false;
				}
				
			});
		}
		return lineCountCheckBox;
	}

	public TextInputLine getLineCount() {
		return pageHeightTxt;
	}

	public TextInputLine getWidthTxt() {
		return pageWidthTxt;
	}

	/**
	 * Clicking the upload button redraws the logo at the height currently typed into logoText.
	 */
	private AsynMouseEventListener getViewLogoListener(final Component parentComponent) {
		AsynMouseEventListener viewLogoListener = new AsynMouseEventListener() {

			public boolean prepareAction(MouseEvent e) {
				refreshCompanyLogo();
				return false;
			}
		};
		return viewLogoListener;
	}
	
	/**
	 * The listener's prepareAction returns true and it supplies doActionInBackground and
	 * doneBackgroundJob. The server reply is kept in a field of the listener between those two
	 * steps.
	 */
	private AsynMouseEventListener getDeleteLogoListener(final Component parentComponent) {
		AsynMouseEventListener deleteLogo = new AsynMouseEventListener(){
			private CSTObject deleteLogo;
			public boolean prepareAction(MouseEvent e){
				return true;
			}
			public void doActionInBackground(MouseEvent e){
				// Sends the given query string through SbtHttpComm and stores the result for
				// doneBackgroundJob.
				deleteLogo = SbtHttpComm.getQueryResult("18038&mode=deleteLogo");
			}
			public void doneBackgroundJob(MouseEvent e){
				// The reply's return object is cast to String and shown as an information message
				// over parentComponent.
				java.lang.String deleteLogoFinished = (java.lang.String)deleteLogo.getReturnObject();
				FunctionWindow.displayInfoMesg(deleteLogoFinished, parentComponent);
			}
		};
		return deleteLogo;
	}
	
	/**
	 * Puts back into the text area the announcement held in announce, which is the text last
	 * loaded or last read.
	 */
	private AsynMouseEventListener getResetListener() {
		AsynMouseEventListener reset = new AsynMouseEventListener() {

			public boolean prepareAction(MouseEvent e) {
				decTextArea.setText(announce);
				return false;
			}
		};
		return reset;
	}

	public void itemStateChanged(ItemEvent e) {

	}

	/**
	 * @return the sheetSpecTooltipLabel
	 */
	private SBTLabel getSheetSpecTooltipLabel() {
		// Created on first use, so setSheetSpec and the combo box listener share one label.
		if (sheetSpecTooltipLabel == null) {
			sheetSpecTooltipLabel = new SBTLabel();
		}
		return sheetSpecTooltipLabel;
	}

	/**
	 * @return the sheetSpecCombox
	 */
	protected CacheDataCombobox getSheetSpecCombox() {
		// Builds its own key from the logged-in company user ID rather than reusing getBeanKey.
		if (sheetSpecCombox == null) {
			ComboBoxBySheetSpecBeanKey beanKey = new ComboBoxBySheetSpecBeanKey(
					SBTCtapi.getLoginCompanyUserID());
			sheetSpecCombox = new SheetSpecCacheDataCombobox(beanKey);
			sheetSpecCombox
					.addItemListener(new DefaultComboBoxListener(sheetSpecCombox) {

						@Override
						protected boolean itemStateChanged2(ItemEvent e) {
							// The selection is cast to DySheetSpec and its width and height are
							// written into the size label.
							DySheetSpec sheetSpec = (DySheetSpec) sheetSpecCombox
									.getSelectedItem();
							getSheetSpecTooltipLabel().setText(
									"纸张大小:" + sheetSpec.getWidth() + "x"
											+ sheetSpec.getHeight());
							return false;
						}
					});
		}
		return sheetSpecCombox;
	}
	
	/**
	 * Selected at creation, so preview is on before any scheme is loaded.
	 */
	protected SBTRadioButton<Integer> getPrintPreViewTrueRadioButton() {
		if(this.printPreViewTrue == null) {
			printPreViewTrue = new SBTRadioButton<Integer>("是");
			printPreViewTrue.setHorizontalAlignment(SwingConstants.LEFT);
			printPreViewTrue.setSelected(true);
		}
		return this.printPreViewTrue;
	}
	
	/**
	 * Both preview buttons are created lazily, which lets getPrintPreView and setPrintPreView use
	 * them before the other-settings tab has been built.
	 */
	protected SBTRadioButton<Integer> getPrintPreViewFalseRadioButton() {
		if(this.printPreViewFalse == null) {
			printPreViewFalse = new SBTRadioButton<Integer>("否");
			printPreViewFalse.setHorizontalAlignment(SwingConstants.LEFT);
			printPreViewFalse.setEnabled(true);
		}
		return this.printPreViewFalse;
	}

	/**
	 * GridBagLayout.setConstraints stores a copy of the constraints, which is why the callers can
	 * keep changing the shared object after each add.
	 */
	protected void makeField(Container theContainer, JComponent theField, GridBagLayout gridbag, GridBagConstraints c) {
		gridbag.setConstraints(theField, c);
		theContainer.add(theField);
	}
	
	/**
	 * Creates the viewer and initialises its components once, on first use.
	 */
	public UploadCompanyLogoPanel getPrdImgViewer() {
		if (prdImgViewer == null) {
			prdImgViewer = new UploadCompanyLogoPanel();
			prdImgViewer.initialiateComponents();
		}
		return prdImgViewer;
	}

	public java.lang.String getLogoImg() {
		return logoImg;
	}

	public void setLogoImg(java.lang.String logoImg) {
		this.logoImg = logoImg;
	}

	public java.lang.String getAnnoText() {
		return annoText;
	}

	public void setAnnoText(java.lang.String annoText) {
		this.annoText = annoText;
	}

	/**
	 * The text is put in as given; refreshCompanyLogo treats an empty value as 1.
	 */
	public void setLogoText(java.lang.String logoCountText) {
		this.logoText.setText(logoCountText);
	}

	public java.lang.String getLogoText() {
		return this.logoText.getText();
	}
	
	/**
	 * Attribute names of the otherSet element, used both when writing and when reading. Changing a
	 * value stops older elements from loading that setting; for example, PAGE_HEIGHT is stored as
	 * "pageCountStyle".
	 */
	public static interface FIELD {
		java.lang.String TITLE_STYLE = "titleStyle";
		java.lang.String HEAD_STYLE = "headStyle";
		java.lang.String FOOT_STYLE = "footStyle";
		java.lang.String BODY_STYLE = "bodystyle";
		java.lang.String LOGO_IMG = "logoImg";
		java.lang.String LOGO_STYLE = "logoStyle";
		java.lang.String LOGO_COUNT_TEXT = "logoCountText";
		java.lang.String PAGE_HEIGHT = "pageCountStyle";
		java.lang.String PAGE_WIDTH = "pageWidthStyle";
		
		java.lang.String TITLE_FONT_SIZE = "titleFontSize";
		java.lang.String HEAD_FONT_SIZE = "headFontSize";
		java.lang.String BODY_FONT_SIZE = "bodyFontSize";
		java.lang.String FOOT_FONT_SIZE = "footFontSize";
		
		java.lang.String TITLE_FONT_WEIGHT = "title_font_weight";
		java.lang.String HEAD_FONT_WEIGHT = "head_font_weight";
		java.lang.String BODY_FONT_WEIGHT = "body_font_weight";
		java.lang.String FOOT_FONT_WEIGHT = "foot_font_weight";
		
		java.lang.String PRINT_FONT = "print_font";
		
		java.lang.String ANNOUNCE_STYLE = "announceStyle";
		java.lang.String PRINT_TEMP_ORDER_NO = "printTempOrderNo";
		java.lang.String PRINT_PRE_VIEW = "printPreView";
		java.lang.String SHEET_SPEC = "sheetSpec";
		java.lang.String PAGE_HEADER = "page_header";
		java.lang.String PAGE_FOOTER = "page_footer";
		java.lang.String PRINT_MACHINE_STYLE = "print_machine_style";
	}
}
