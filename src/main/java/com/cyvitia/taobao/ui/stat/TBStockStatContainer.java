/*
 * Sets up the purchase statistics screen (进货统计) as one shared container that getTheInstance
 * creates lazily with a null main page pane. The base class gets its condition and result panels
 * from the factory methods, which return TBStockStatConditionPanel and TBStockStatResultPanel. The
 * class also supplies one info panel under 我的统计 and a StatLeftNavPanel for the list-info and
 * left-navigation roles.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.drp.clients.report.StockStatContainer;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;

import java.awt.Component;
import java.util.HashMap;

/**
 * 出入库统计报表
 * 
 */
public class TBStockStatContainer extends StockStatContainer implements ListInfoable,LeftNavigatable {

    private static final long serialVersionUID = 20070925L;

    private static TBStockStatContainer theInstance;

    public static TBStockStatContainer getTheInstance() {
        if (theInstance == null)
            theInstance = new TBStockStatContainer(null);
        return theInstance;
    }

	    protected TBStockStatContainer(JXCMainPagePane mainPagePane) {
			super(mainPagePane);
		}
	
    @Override
	protected StatConditionPanel makeNewStatConditionPanel(){
        StatConditionPanel theTopPanel = new TBStockStatConditionPanel(this);
        return theTopPanel;
    }

    /**
     * This field is initialised only once the superclass constructor has returned, so it is null
     * during that constructor.
     */
    private StatLeftNavPanel leftPanel = new StatLeftNavPanel(this);
    
	@Override
	protected StatResultPanel makeNewStatResultPanel() {
		return new TBStockStatResultPanel(this);
	}

    @Override
	public String getStatTypeName() {
		return "进货统计";
	}

	public HashMap<String,Component> getListInfoPanels(){
		HashMap<String,Component> rtn = new HashMap<String,Component>();
		rtn.put("我的统计", this.getShapedInfoPanel());
		return rtn;
	}

	@Override
	public int getListInfoPanelWidth() {
		return 200;
	}

	@Override
	public LeftNavigationPanel getLeftNavigationer() {
		return this.leftPanel;
	}

	@Override
	public boolean hasTargetZoomBoxPanel() {
		return true;
	}

}
