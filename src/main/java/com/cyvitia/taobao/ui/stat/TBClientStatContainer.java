/*
 * Sets up the sales statistics screen as one shared container that getTheInstance creates on first
 * use. The base class takes its condition and result panels from the two factory methods, which
 * build TBClientStatConditionPanel and TBClientStatResultPanel around this container. The class
 * also fills the list-info and left-navigation roles with one info panel and a StatLeftNavPanel
 * tied to itself.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.report.ClientStatContainer;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;

import java.awt.Component;
import java.util.HashMap;

public class TBClientStatContainer
    extends ClientStatContainer
    implements ListInfoable,LeftNavigatable {

	private static final long serialVersionUID = 20070831L;

	private static TBClientStatContainer theInstance;

    /**
     * The first call creates the container with a null main page pane, and every later call
     * returns that same object.
     */
    public static TBClientStatContainer getTheInstance() {
        if (theInstance == null)
            theInstance = new TBClientStatContainer(null);
        return theInstance;
    }

	protected TBClientStatContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	@Override
	protected StatConditionPanel makeNewStatConditionPanel(){
		StatConditionPanel theTopPanel = new TBClientStatConditionPanel(this);
        return theTopPanel;
	}
    @Override
	public String getStatTypeName(){
		return "销售统计";
	}
    
    @Override
    protected String getActionStr(){
		return "18014&mode=clientStatSearch&orderType=33";
	}

	@Override
	protected StatResultPanel makeNewStatResultPanel() {
		return new TBClientStatResultPanel(this);
	}

	/**
	 * Builds a new map on each call, with the single key 我的统计 mapped to the shaped info panel.
	 */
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

	/**
	 * Java runs this initialiser only after super(mainPagePane) returns, so the field is still
	 * null while the superclass constructor runs.
	 */
	private StatLeftNavPanel leftPanel = new StatLeftNavPanel(this);

	@Override
	public boolean hasTargetZoomBoxPanel() {
		return true;
	}

}
