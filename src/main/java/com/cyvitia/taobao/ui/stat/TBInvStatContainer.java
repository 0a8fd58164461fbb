/*
 * Sets up the inventory statistics screen as one shared container that getTheInstance builds
 * lazily. Because the constructor is private, that method is the only way to get an instance. The
 * base class takes its condition and result panels from the factory methods, which return
 * TBInvStatConditionPanel and TBInvStatResultPanel. The class also supplies one info panel and a
 * StatLeftNavPanel for the list-info and left-navigation roles.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.report.InvStatContainer;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;

import java.awt.Component;
import java.util.HashMap;

/**
 * 库存报表容器
 *
 */
public class TBInvStatContainer extends InvStatContainer implements ListInfoable,LeftNavigatable {
    
	private static TBInvStatContainer theInstance;

    private static final long serialVersionUID = 20080723L;

    public static TBInvStatContainer getTheInstance() {
        if (theInstance == null)
            theInstance = new TBInvStatContainer(null);
        return theInstance;
    }
    private TBInvStatContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	protected StatConditionPanel makeNewStatConditionPanel(){
        StatConditionPanel theTopPanel = new TBInvStatConditionPanel(this);
        return theTopPanel;
    }
	
	public int getDefaultDividerLocation(){
	    return 180;
	}
	
	@Override
	public String getStatTypeName() {
		return "库存统计";
	}

	@Override
	protected StatResultPanel makeNewStatResultPanel() {
		return new TBInvStatResultPanel(this);
	}

	@Override
	public int getListInfoPanelWidth() {
		return 200;
	}

	/**
	 * A new map holding the single key 我的统计 is built on each call.
	 */
	public HashMap<String, Component> getListInfoPanels() {
		HashMap<String,Component> rtn = new HashMap<String,Component>();
		rtn.put("我的统计", this.getShapedInfoPanel());
		return rtn;
	}
	
	@Override
	public LeftNavigationPanel getLeftNavigationer() {
		return this.leftPanel;
	}

	/**
	 * This field is set only after the superclass constructor has returned.
	 */
	private StatLeftNavPanel leftPanel = new StatLeftNavPanel(this);
	
    @Override
	public boolean hasTargetZoomBoxPanel() {
		return true;
	}

	
}
