/*
 * Supplies the retail-receipt variant of the default print layout by overriding the parent's
 * hooks. The parent's getDefaultPrintSetDom still builds the document, so only the labels, sizes
 * and extra options change. The root element becomes retailPrintSet and carries the retail key and
 * name. The inherited lazy caches hold this class's own field lists, because this instance is
 * separate from the parent's TheInstance.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTPrintRequestAttributeSet;
import com.cyvitia.drp.clients.components.ComboboxBeanRetailPrintsetProgram;
import com.cyvitia.drp.clients.rtl.OrderRetail;

import java.util.Vector;

import org.jdom.Element;

public class DefaultRetailPrintSetting extends DefaultPrintLayoutSetting{
	final static public DefaultRetailPrintSetting TheInstance = new DefaultRetailPrintSetting();
	
	@Override
	protected String getSettingType() {
		return "retailPrintSet";
	}
	
	@Override
	public OrderLayoutSetting.OrderLayoutSettingKey getKey() {
		return ComboboxBeanRetailPrintsetProgram.retail_setting_key;
	}

	/**
	 * Rows may differ in length: row_0 has five cells and row_1 only one, so each row's col_count
	 * ("5" and "1") must be read per row rather than assumed.
	 */
	@Override
	protected Vector<Vector<String>> getDefaultOrderHeadFields()
	{
		if( headAnnoFieldVector == null)
		{
			headAnnoFieldVector = new Vector<Vector<String>>();
			Vector<String> FirstRowVector = new Vector<String>();
			FirstRowVector.add("单据号");
			FirstRowVector.add("会员卡号");
			FirstRowVector.add("");
			FirstRowVector.add("");
			FirstRowVector.add("");

			Vector<String> secondRowVector = new Vector<String>();
			secondRowVector.add("制单时间");
			
			headAnnoFieldVector.add(FirstRowVector);
			headAnnoFieldVector.add(secondRowVector);
		}
		return headAnnoFieldVector;
	}
	/**
	 * Three footer rows of five, five and one cells, giving the foot a row_count of "3".
	 */
	@Override
	protected Vector<Vector<String>> getDefaultOrderFootFields()
	{
		if( footAnnoFieldVector == null)
		{
			footAnnoFieldVector = new Vector<Vector<String>>();
			Vector<String> FirstRowVector = new Vector<String>();
			FirstRowVector.add("数量合计");
			FirstRowVector.add("结算金额");
			FirstRowVector.add("");
			FirstRowVector.add("");
			FirstRowVector.add( "");
			
			Vector<String> secondRowVector = new Vector<String>();
			secondRowVector.add("支付金额");
			secondRowVector.add("找零");
			secondRowVector.add("");
			secondRowVector.add("");
			secondRowVector.add("");
			
			Vector<String> thridRowVector = new Vector<String>();
			thridRowVector.add("声明");
			
			footAnnoFieldVector.add(FirstRowVector);
			footAnnoFieldVector.add(secondRowVector);
			footAnnoFieldVector.add(thridRowVector);
		}
		return footAnnoFieldVector;
	}
	/**
	 * Two labels come from the OrderRetail dummy bean, so the product-number and list-price
	 * columns use whatever names that bean reports; there are six columns in all.
	 */
	@Override
	protected Vector<String> getDefaultOrderItemFields()
	{
		if( defaultOrderItemField == null)
		{
			defaultOrderItemField = new Vector<String>();
			defaultOrderItemField.add(OrderRetail.getDUMMY().getNameProductNo());
			defaultOrderItemField.add("尺寸");
			defaultOrderItemField.add("数量");
			defaultOrderItemField.add(OrderRetail.getDUMMY().getNameLabPrice());
			defaultOrderItemField.add("折扣");
			defaultOrderItemField.add("折后金额");
		}
		return defaultOrderItemField;
	}

	/**
	 * Starts from the parent's attributes, which already include the DOT printer style set by the
	 * override below, then appends the retail-only options.
	 */
	@Override
	protected Element makeOtherSetElement()
	{
		Element otherSet = super.makeOtherSetElement();
		otherSet.addAttribute( "retailPixel", Integer.toString(96));
		otherSet.addAttribute( "retailSheetType", Integer.toString(76));
		otherSet.addAttribute( "printDirect", "NO");
		otherSet.addAttribute( "printPreView", "TRUE");
		otherSet.addAttribute( "retailType", "SMALL");
		otherSet.addAttribute( "footStyle", String.valueOf(2));
		return otherSet;
	}

	@Override
	protected void setSpeccialOtherE(Element e)
	{
		e.addAttribute( "print_machine_style", String.valueOf(SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT));
	}

	@Override
	public String getName(){ return "出厂设置(零售)";}

	@Override
	protected String getTitleFontSize()
	{
		return Integer.toString(14);
	}
	@Override
	protected String getHeadFontSize()
	{
		return Integer.toString(9);
	}
	@Override
	protected String getBodyFontSize()
	{
		return Integer.toString(9);
	}
	@Override
	protected String getFootFontSize()
	{
		return Integer.toString(9);
	}
}
