/*
 * Holds the column layout and query settings of a statistics report: a list of shown items, a list
 * of hidden items, and two string-keyed maps of show flags and condition values. The maps are
 * created on first write. makeDefaultSelection replaces both lists with fresh ones from the two
 * protected builders, which a subclass can override. Both builders add extra items when the
 * application's industry is "TYPE_FASHION". The title passed to the constructor never changes and
 * becomes the label of one default shown item.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.DTStatItemObject;
import com.cyvitia.drp.clients.bo.JXCApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class StatMethods implements Serializable
{
	private HashMap<String, Boolean> showConditions;
	private HashMap<String, Serializable> statConditions;
	private final String distTitle;
	private ArrayList<DTStatItemObject> showList;
	private ArrayList<DTStatItemObject> noShowList;
	private static final long serialVersionUID = 201006291L;

	/**
	 * Labels for the selectable items; as interface fields they are implicitly public, static and
	 * final.
	 */
	public static interface Columns
	{
		String btnOrderNo = "单据号";
		String btnPlace = "地点";
		String btnUnit = "产品单位";
		String btnSppr = "供应商";
		String btnProductType = "类别";
		String btnProductSign = "品牌";
		String btnYearAndMonth = "年份";
		String btnSeason = "季节";
		String btnFace = "面料";
		String btnDesign = "款式";
		String btnDesigner = "设计师";
		String btnInvQty = "显示库存";
		String DIST = "经销商";
		
		/**
		 * Unlike the literal labels, these three are computed once, when the interface is
		 * initialised, from the default color and size type names; the extra-size label is the
		 * size name plus a suffix.
		 */
		String btnColor = ColorString.DEFAULT_COLOR_STRING.getTypeName();
		String btnSize = SizeString.DEFAULT_SIZE_STRING.getTypeName();
		String btnSizeExtra = SizeString.DEFAULT_SIZE_STRING.getTypeName() + "扩展";
		String btnMemberName = "会员名称";
		String btnCardNO = "会员卡号";
		String btnCompany = "单位名称";
		String btnOperator = "业务员";
		String btnSalesMan = "导购员";
		String btnProductName = "产品名称";
		String btnProductNo = "产品货号";
	}
	
	public StatMethods(String distTitle_)
	{
		distTitle = distTitle_;
	}
	
	public void setShowList(ArrayList<DTStatItemObject> showList)
	{
		this.showList = showList;
	}
	
	public ArrayList<DTStatItemObject> getShowList()
	{
		return this.showList;
	}
	
	public void setNoShowList(ArrayList<DTStatItemObject> noShowList)
	{
		this.noShowList = noShowList;
	}
	
	public ArrayList<DTStatItemObject> getNoShowList()
	{
		return this.noShowList;
	}
	
	/**
	 * Builds new default lists on every call and replaces both references, so any items moved
	 * between the old lists are lost.
	 */
	public final void makeDefaultSelection()
	{
		setShowList(this.getDefaultShowBtnName());
		setNoShowList(this.getDefaultNoShowBtnName());
	}
	
	/**
	 * Default hidden items: in the fashion industry btnDesign, btnDesigner and btnFace come first,
	 * then in every case btnProductSign, btnYearAndMonth, btnSeason and btnUnit, giving seven or
	 * four entries.
	 */
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName()
	{
		ArrayList<DTStatItemObject> dtsNoShowList = new ArrayList<DTStatItemObject>();
		// equals is called on the result of getApplyingIndustry, so that value must not be null.
		if(JXCApplication.getTheApplicationFunctions().getApplyingIndustry().equals("TYPE_FASHION"))
		{
			DTStatItemObject dtsBtnDesign = new DTStatItemObject(false, Columns.btnDesign);
	    	DTStatItemObject dtsBtnDesigner = new DTStatItemObject(false, Columns.btnDesigner);
	    	DTStatItemObject dtsBtnMaterial = new DTStatItemObject(false, Columns.btnFace);
	    	dtsNoShowList.add(dtsBtnDesign);
			dtsNoShowList.add(dtsBtnDesigner);
			dtsNoShowList.add(dtsBtnMaterial);
		}
		
		DTStatItemObject dtsBtnProdSign = new DTStatItemObject(false, Columns.btnProductSign);
    	DTStatItemObject dtsBtnYearAndMonth = new DTStatItemObject(false, Columns.btnYearAndMonth);
    	DTStatItemObject dtsBtnSeason = new DTStatItemObject(false, Columns.btnSeason);
    	DTStatItemObject dtsBtnUnit = new DTStatItemObject(false, Columns.btnUnit);
    	dtsNoShowList.add(dtsBtnProdSign);
		dtsNoShowList.add(dtsBtnYearAndMonth);
		dtsNoShowList.add(dtsBtnSeason);
		dtsNoShowList.add(dtsBtnUnit);
		
		return dtsNoShowList;
	}
	
	/**
	 * Default shown items, in list order: for fashion btnColor, btnSize and btnSizeExtra, then
	 * btnOrderNo, btnProductNo, btnProductName, btnProductType and the title item, giving eight or
	 * five entries; the add order below, not the construction order, sets the position.
	 */
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName()
	{
		ArrayList<DTStatItemObject> dtsShowList = new ArrayList<DTStatItemObject>();
		if(JXCApplication.getTheApplicationFunctions().getApplyingIndustry().equals("TYPE_FASHION"))
		{
			DTStatItemObject dtsBtnColor = new DTStatItemObject(true, Columns.btnColor);
			DTStatItemObject dtsBtnSize = new DTStatItemObject(false, Columns.btnSize);
			DTStatItemObject dtsBtnSizeExtra = new DTStatItemObject(false, Columns.btnSizeExtra);
			dtsShowList.add(dtsBtnColor);
			dtsShowList.add(dtsBtnSize);
			dtsShowList.add(dtsBtnSizeExtra);
		}
		
		DTStatItemObject dtsBtnOrderNo = new DTStatItemObject(false, Columns.btnOrderNo);
		// Labelled with the constructor's title rather than Columns.DIST.
		DTStatItemObject dtsBtnDist = new DTStatItemObject(true, this.distTitle);
		DTStatItemObject dtsBtnProductNo = new DTStatItemObject(false, Columns.btnProductNo);
		DTStatItemObject dtsBtnProdType = new DTStatItemObject(false, Columns.btnProductType);
		DTStatItemObject dtsBtnProdName = new DTStatItemObject(false, Columns.btnProductName);
		dtsShowList.add(dtsBtnOrderNo);
		dtsShowList.add(dtsBtnProductNo);
		dtsShowList.add(dtsBtnProdName);
		dtsShowList.add(dtsBtnProdType);
		dtsShowList.add(dtsBtnDist);
		
		return dtsShowList;
	}
	
	/**
	 * Adds only when contains finds no equal item, so the list never gains a second item equal to
	 * this one; the list itself must not be null.
	 */
	public void addListBtn(ArrayList<DTStatItemObject> dtsList_, DTStatItemObject dtsAddBtn_)
	{
		if(!dtsList_.contains(dtsAddBtn_))
		{
			dtsList_.add(dtsAddBtn_);
		}
	}
	
	public void removeListBtn(ArrayList<DTStatItemObject> dtsList_, DTStatItemObject dtsRemoveBtn_)
	{
		if(dtsList_.contains(dtsRemoveBtn_))
		{
			// ArrayList.remove drops only the first equal item.
			dtsList_.remove(dtsRemoveBtn_);
		}
	}
	
	public final String getDistTitle()
	{
		return this.distTitle;
	}
	
	public void setShowConditionValue(String key, Boolean value)
	{
		if(showConditions == null)
			showConditions = new HashMap<String, Boolean>(8);
		showConditions.put(key, value);
	}
	
	/**
	 * Returns null both when nothing was ever set and when the key is absent, so callers cannot
	 * tell these cases apart.
	 */
	public Boolean getShowConditionValue(String key)
	{
		if(showConditions == null)
			return null;
		else
			return showConditions.get(key);
	}
	
	/**
	 * Null until the first setShowConditionValue call; the field itself is returned, so callers
	 * share the live map.
	 */
	public final HashMap<String, Boolean> getShowConditions()
	{
		return showConditions;
	}
	
	public void setStatConditionValue(String key, Serializable value)
	{
		if(statConditions == null)
			statConditions = new HashMap<String, Serializable>(8);
		statConditions.put(key, value);
	}
	
	/**
	 * Declared as Object although stored values are Serializable; returns null in the same two
	 * cases as getShowConditionValue.
	 */
	public Object getStatConditionValue(String key)
	{
		if(statConditions == null)
			return null;
		else
			return statConditions.get(key);
	}
	
	/**
	 * Null until the first setStatConditionValue call; callers share the live map.
	 */
	public HashMap<String, Serializable> getStatConditions()
	{
		return statConditions;
	}
	
	
	
}
