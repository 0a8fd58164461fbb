/*
 * Defines the read-only result table for hit statistics: its column title constants, its fixed
 * column layout, and a link back to the owning container through the stat object and its panel.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.MutilHeaderTableObject;

public class HitStatTable extends MutilHeaderTableObject
{
    public static final String PRODUCTNAME = "宝贝标题";
    public static final String COUNRTRY = "国家";
    public static final String STATE = "省份";
    public static final String CITY = "城市";
    public static final String HIT_DAY = "日期";
    public static final String HIT_TIME = "时段";
    public static final String HIT_COUNT = "访问量";
    public static final String SUBTOTAL = "小计";
    public static final String TOTAL = "合计";

    private HitStatObject statObject;
    private static final long serialVersionUID = 20081024L;

    public HitStatTable(HitStatObject statObject)
    {
	super("流量统计列表");
	this.statObject = statObject;
	init();
    }

    private void init()
    {
	setEditable(false);
    }

    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn col)
    {
	// Every column starts visible. The result panel hides and shows columns itself after each run.
	return true;
    }

    @Override
    protected SBTVector<String> getUserDefinedColumnTitles()
    {
	// The order here fixes column order, from index 0 for the product title to 6 for the count.
	// SUBTOTAL and TOTAL get no column here.
	SBTVector<String> rtn = new SBTVector<String>();
	int ind_ = 0;
	GF.setVectorElement(rtn, PRODUCTNAME, ind_++);
	GF.setVectorElement(rtn, COUNRTRY, ind_++);
	GF.setVectorElement(rtn, STATE, ind_++);
	GF.setVectorElement(rtn, CITY, ind_++);
	GF.setVectorElement(rtn, HIT_DAY, ind_++);
	GF.setVectorElement(rtn, HIT_TIME, ind_++);
	GF.setVectorElement(rtn, HIT_COUNT, ind_++);

	return rtn;
    }

    @Override
    public ProductHitStatContainer getTableContainer()
    {
	// Walks from stat object to result panel to container, so the stat object must already return
	// its panel when this is called.
	return statObject.getStatResultPanel().getStatContainer();
    }

}
