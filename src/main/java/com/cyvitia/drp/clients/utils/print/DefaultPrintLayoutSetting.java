/*
 * Builds the factory-default print layout for ordinary orders as a JDOM document.
 * getDefaultPrintSetDom does the work: it names the root after getSettingType() and stamps it with
 * the key, the display name and the current login user id. It then adds a body element from
 * getDefaultOrderItemFields(), head and foot elements from the two row-grid getters, and an
 * otherSet element of page, font and printer options. Every piece comes from an overridable
 * protected method, so a subclass changes the defaults by overriding getters rather than the
 * builder. The three field lists are built lazily on first call and cached on the instance, so
 * later calls return the same Vectors.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTPrintRequestAttributeSet;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;

import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

public class DefaultPrintLayoutSetting{
	/**
	 * Static singleton. Because the field lists are cached per instance, every caller of
	 * TheInstance reads the same Vectors, and a change made to one returned Vector appears in
	 * every DOM built later.
	 */
	final static public DefaultPrintLayoutSetting TheInstance = new DefaultPrintLayoutSetting();

	//单据头部默认栏目
	protected Vector<Vector<String>> headAnnoFieldVector;
	//单据尾部默认栏目
	protected Vector<Vector<String>> footAnnoFieldVector;
	//单据明细默认栏目
	protected Vector<String> defaultOrderItemField;

	/**
	 * Identifies this default among the print-setting choices; its String.valueOf form is written
	 * into the root's SETTING_KEY attribute.
	 */
	public OrderLayoutSetting.OrderLayoutSettingKey getKey() {
		return ComboboxBeanPrintsetProgram.normal_setting_key;
	}

	/**
	 * Each inner Vector is one header row and each String one cell label. Empty strings hold a
	 * cell position with no label, so both rows here have five cells and the DOM records col_count
	 * "5" for each.
	 */
	protected Vector<Vector<String>> getDefaultOrderHeadFields()
	{
		if( headAnnoFieldVector == null)
		{
			headAnnoFieldVector = new Vector<Vector<String>>();
			Vector<String> FirstRowVector = new Vector<String>();
			Vector<String> secondRowVector = new Vector<String>();
			
			FirstRowVector.add("单据号");
			FirstRowVector.add("");
			FirstRowVector.add("单据时间");
			FirstRowVector.add("");
			FirstRowVector.add("");

			
			secondRowVector.add("客户");
			secondRowVector.add("");
			secondRowVector.add("电话");
			secondRowVector.add("");
			secondRowVector.add("");
			
			headAnnoFieldVector.add(FirstRowVector);
			headAnnoFieldVector.add(secondRowVector);
		}
		return headAnnoFieldVector;
	}
	/**
	 * Same row-grid shape as the header: two rows of five cells each, with labels mixed among
	 * blank cells.
	 */
	protected Vector<Vector<String>> getDefaultOrderFootFields()
	{
		if( footAnnoFieldVector == null)
		{
			footAnnoFieldVector = new Vector<Vector<String>>();
			Vector<String> FirstRowVector = new Vector<String>();
			Vector<String> secondRowVector = new Vector<String>();
			FirstRowVector.add("数量合计");
			FirstRowVector.add("");
			FirstRowVector.add("结算金额");
			FirstRowVector.add("");
			FirstRowVector.add("制单人");
			
			secondRowVector.add("声明");
			secondRowVector.add("");
			secondRowVector.add("");
			secondRowVector.add("");
			secondRowVector.add("");
			
			footAnnoFieldVector.add(FirstRowVector);
			footAnnoFieldVector.add(secondRowVector);
		}
		return footAnnoFieldVector;
	}
	/**
	 * One label per detail column, in print order; the seven entries become colName_0 to colName_6
	 * in the body element.
	 */
	protected Vector<String> getDefaultOrderItemFields()
	{
		if( defaultOrderItemField == null)
		{
			defaultOrderItemField = new Vector<String>();
			defaultOrderItemField.add("序号");
			defaultOrderItemField.add("货号");
			defaultOrderItemField.add("名称");
			defaultOrderItemField.add("数量");
			defaultOrderItemField.add("折扣");
			defaultOrderItemField.add("折后金额");
			defaultOrderItemField.add("明细备注");
		}
		return defaultOrderItemField;
	}

	/**
	 * Creates a new Document on every call but reads the cached Vectors. With the defaults here,
	 * the body gets colName_0 = "序号" through colName_6 = "明细备注" and col_count "7". The head gets
	 * row_0 and row_1, each with colName_0 to colName_4 and col_count "5", plus row_count "2". The
	 * foot has the same shape.
	 */
	public Document getDefaultPrintSetDom() {
		Element root = new Element(getSettingType());
		Document dom = new Document( root);
		
		String settingKey = String.valueOf(this.getKey());
		root.addAttribute( "SETTING_KEY", settingKey);
		root.addAttribute( "SETTING_NAME", this.getName());
		// Taken from the current login, so the same default layout carries a different
		// LOGIN_USER_ID for each user.
		root.addAttribute( "LOGIN_USER_ID", String.valueOf(SBTCtapi.getLoginUserID()));
		
		//明细部分默认设置
		int ind = 0;		
		// ind advances in step with i, so column indices start at 0 with no gaps; col_count tells
		// a reader how many colName_n attributes to look for.
		Element body = new Element( "body");
		Vector<String> defalutItemFields = this.getDefaultOrderItemFields();
		for(int i = 0; i<defalutItemFields.size(); i++) //缺省添加全部主默认可显示字段
			body.addAttribute( "colName_" + ind++, defalutItemFields.get(i));
		body.addAttribute( "col_count", String.valueOf(defalutItemFields.size()));
		root.addContent( body);
		
		//表头部分默认设置
		Element head = new Element( "head");
		Vector<Vector<String>> defaultHeadFields = this.getDefaultOrderHeadFields();
		for(int i = 0; i<defaultHeadFields.size(); i++)
		{
			Vector<String> rowVector =  defaultHeadFields.get(i);
			// Row elements are named by position (row_0, row_1, ...) rather than sharing one tag,
			// so readers find them by index up to row_count.
			Element hRow = new Element( "row" + "_" + i);
			for(int j = 0; j < rowVector.size(); j++)
			{				
				hRow.addAttribute( "colName_" + j, rowVector.get(j));
			}
			hRow.addAttribute( "col_count", Integer.toString(rowVector.size()));
			head.addContent( hRow);
		}
		head.addAttribute( "row_count", String.valueOf(defaultHeadFields.size()));
		root.addContent( head);
		
		//表尾部分默认设置
		Vector<Vector<String>> defaultFootFields = this.getDefaultOrderFootFields();
		Element foot = new Element( "foot");
		for(int i = 0; i<defaultFootFields.size(); i++)
		{
			Vector<String> rowVector =  defaultFootFields.get(i);
			Element fRow = new Element( "row" + "_" + i);
			for(int j = 0; j< rowVector.size(); j++)
				fRow.addAttribute( "colName_" + j, rowVector.get(j));
			fRow.addAttribute( "col_count", Integer.toString(rowVector.size()));
			foot.addContent( fRow);
		}
		String footRowCount = String.valueOf(defaultFootFields.size());
		foot.addAttribute( "row_count", footRowCount);
		root.addContent( foot);

		// Added last, after body, head and foot, so the root's children appear in that order.
		Element otherSet = makeOtherSetElement();
		root.addContent( otherSet);
		return dom;
	}

	public String getName(){ return "出厂设置(普通)";}

	protected String getSettingType(){return "printSet";}
	/**
	 * Collects page, font and printer options as string attributes. It then calls
	 * setSpeccialOtherE, so a subclass can replace the printer-style attribute without rewriting
	 * this method; a subclass can also call this via super and append attributes.
	 */
	protected Element makeOtherSetElement()
	{
		//单据的其他设置信息
		Element otherSet = new Element( "otherSet");
		otherSet.addAttribute( "logoCountText", getLogoCountHeight());
		otherSet.addAttribute( "pageCountStyle", getPageHeight());
		otherSet.addAttribute( "pageWidthStyle", getPageWidth());
		otherSet.addAttribute( "titleFontSize", getTitleFontSize());
		otherSet.addAttribute( "headFontSize", getHeadFontSize());
		otherSet.addAttribute( "bodyFontSize", getBodyFontSize());
		otherSet.addAttribute( "footFontSize", getFootFontSize());
		otherSet.addAttribute( "sheetSpec", getSheetSpec());
		// Header and footer are HTML table fragments that hold the literal tokens pageNo and
		// currentPrintTime; the footer differs only in centering its first cell.
		otherSet.addAttribute( "page_header", "<table><tr><td width =\'290\'>" + "pageNo"+"</td><td width=\'10%\'>&nbsp;</td><td width =\'290\'>" +"currentPrintTime" +"</td></tr></table>");
		otherSet.addAttribute( "page_footer", "<table><tr><td width =\'290\' align=\'center\'>" + "pageNo"+"</td><td width=\'10%\'>&nbsp;</td><td width =\'290\'>" +"currentPrintTime" +"</td></tr></table>");
		otherSet.addAttribute( "print_font", "Fixedsys");
		otherSet.addAttribute( "title_font_weight", "NO");
		otherSet.addAttribute( "head_font_weight", "NO");
		otherSet.addAttribute( "body_font_weight", "NO");
		otherSet.addAttribute( "foot_font_weight", "NO");
		setSpeccialOtherE(otherSet);
		return otherSet;
	}
	
	/**
	 * Hook for the printer-type attribute; this default writes the NORMAL printer type.
	 */
	protected void setSpeccialOtherE(Element e)
	{
		e.addAttribute( "print_machine_style", String.valueOf(SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL));
	}


	protected String getLogoCountHeight() {
		return Integer.toString(2);
	}
	/**
	 * Written as the string form of Integer.MAX_VALUE, "2147483647".
	 */
	protected String getPageHeight()
	{
		return String.valueOf( Integer.MAX_VALUE);
	}
	
	protected String getPageWidth()
	{
		return "100%";
	}
	
	protected String getTitleFontSize()
	{
		return Integer.toString(20);
	}
	protected String getHeadFontSize()
	{
		return Integer.toString(12);
	}
	protected String getBodyFontSize()
	{
		return Integer.toString(12);
	}
	protected String getFootFontSize()
	{
		return Integer.toString(12);
	}
	
	protected String getSheetSpec()
	{
		return String.valueOf(4L);
	}
}
