/*
 * Supplies the single settings container for product hit statistics. It provides a left navigation
 * panel built around this container, a toolbar panel, and a product list table trimmed for this
 * view, plus its function group ID and titles. The first getTheInstance call creates the
 * container, and later calls return the same one. The constructor is private, so that method is
 * the only way to get it. Several list and search hooks return null or an empty map.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.constants.TaobaoFuncGrpIdDef;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.ui.product.ProductHitManagerToolBarPanel;
import com.cyvitia.taobao.ui.product.ProductResultFrame;
import com.cyvitia.taobao.ui.product.TbProductListTable;
import com.cyvitia.taobao.utils.TaobaoSearchAction;

import java.awt.Component;
import java.util.HashMap;

public class ProductHitManagerContainer extends TBToolBarDyDataContainer<TBProduct>
{

    private static final String title = "宝贝流量统计设置";
    /**
     * Shared instance, created on the first request to getTheInstance.
     */
    private static ProductHitManagerContainer theInstance = null;
    private static final long serialVersionUID = 20081112L;
    private HitStatLeftPanel leftPanel;

    public static ProductHitManagerContainer getTheInstance()
    {
	if (theInstance == null)
	    theInstance = new ProductHitManagerContainer();
	return theInstance;
    }

    private ProductHitManagerContainer()
    {
	super(title);
	// The left panel receives this container while the container is still being constructed.
	// getLeftNavigationer returns that same panel on every call.
	leftPanel = new HitStatLeftPanel(this);
    }

    @Override
    public SearchResultInternalFrame<TBProduct> getSelectedResultFrame()
    {
	Exception e = new Exception("这个方法尚未实现-- QRT@2012-04-22");
	GF.logMesg(e);
	return null;
    }

    @Override
    protected String getDyDataListName()
    {
	return "宝贝流量统计设置容器";
    }

    @Override
    public SearchResultInternalFrame<TBProduct> getFrame(String frame_name)
    {
	return null;
    }

    @Override
    public TaobaoSearchAction<TBProduct> getTaobaoSearch(String search_name)
    {
	return null;
    }

    @Override
    public void setToolBarProperty()
    {
    }

    @Override
    public String getActionName()
    {
	return "统计设置";
    }

    @Override
    public HashMap<String, Component> getListInfoPanels()
    {
	// Returns a new empty map on each call, so no list info panels are shown and changes made by
	// callers are not kept.
	HashMap<String, Component> map = new HashMap<String, Component>();
	return map;
    }

    @Override
    public int getListInfoPanelWidth()
    {
	return 200;
    }

    @Override
    public LeftNavigationPanel getLeftNavigationer()
    {
	return leftPanel;
    }

    /**
     * getSelectedResultFrame returns null here, so showTableError is only called when a frame is
     * present.
     */
    @Override
    public void showContainer()
    {
	SearchResultInternalFrame<TBProduct> frame = getSelectedResultFrame();
	if (frame != null)
	    ((ProductResultFrame) frame).showTableError();
    }

    @Override
    public void doSplitAction(int action)
    {
    }

    @Override
    public boolean canShow()
    {
	// Always true, so this container sets no condition on being shown.
	return true;
    }

    @Override
    protected ProductHitManagerToolBarPanel makeToolBarPanel()
    {
	return new ProductHitManagerToolBarPanel(this);
    }

    @Override
    protected TbProductListTable createSearchResultTable()
    {
	// The table is fetched by name. Two columns are then hidden and the product title column is
	// made read-only before populateTable runs, so the data fills a table that is already
	// configured.
	TbProductListTable rtn = TbProductListTable.getTbProductListTable("宝贝流量统计设置");
	rtn.setVisible("价格", false);
	rtn.setVisible("淘宝库存", false);
	rtn.setColumnEditable("宝贝标题", false);

	rtn.populateTable(true);
	return rtn;
    }

    @Override
    protected ShowSearchableHistListTable<TBProduct> makeNewHistListTable()
    {
	Exception e = new Exception("方法尚未实现");
	GF.logMesg(e);
	return null;
    }

    @Override
    public DyDataSearchEditingPage<TBProduct> makeDyDataEditingPage()
    {
	return null;
    }

    @Override
    protected Integer getFunctionGroupID()
    {
	// Ties this container to the product hit manager's function group.
	return TaobaoFuncGrpIdDef.TBProductHitManager;
    }

    @Override
    public TBProduct getNewDyData()
    {
	Exception e = new Exception("方法尚未实现");
	GF.logMesg(e);
	return null;
    }

    @Override
    protected void reset()
    {
	Exception e = new Exception("方法尚未实现");
	GF.logMesg(e);
    }

    @Override
    public void actionShiftBtn(String command)
    {
	Exception e = new Exception("方法尚未实现");
	GF.logMesg(e);
    }

}
