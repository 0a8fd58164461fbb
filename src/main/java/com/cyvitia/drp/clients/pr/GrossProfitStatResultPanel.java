/*
 * Hosts the gross-profit result table inside a shaped panel drawn with the top image set. The
 * table is created on first request with an empty data vector. The head panel's search listener
 * fetches that same instance through the container and fills it, and refresh puts the instance
 * into a fresh viewport of its scroll pane.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DefaultTableDataVector;

import java.awt.BorderLayout;

import javax.swing.JViewport;

public class GrossProfitStatResultPanel extends SBTClientPanel{
	
	private static final long serialVersionUID = 20080107L;
	
	private GrossProfitStatContainer parentContainer;
	
	private GrossProfitStatResultTable prStatResultTable;
	
	public GrossProfitStatResultPanel(GrossProfitStatContainer grossProfitStatContainer){
		parentContainer=grossProfitStatContainer;
	}
	
	public GrossProfitStatContainer getParentContainer() {
		return parentContainer;
	}
	protected void initComponents() {
		setLayout(new BorderLayout());
        add(getStatResultPanel(), BorderLayout.CENTER);
	}

    protected SBTClientPanel getStatResultPanel(){
    	SBTClientPanel statResultPanel = new SBTClientPanel();
    	statResultPanel.setLayout(new BorderLayout());
    	statResultPanel.add(getStatResultTable().getTableView(),BorderLayout.CENTER);
    	ShapedPanel shapedPanel = new ShapedPanel(statResultPanel,
    			GF.TOP_IMAGE.upLeftIcon,
    			GF.TOP_IMAGE.upRightIcon,
    			GF.TOP_IMAGE.upCenterIcon,
    			GF.TOP_IMAGE.downLeftIcon,
    			GF.TOP_IMAGE.downRightIcon,
    			GF.TOP_IMAGE.downCenterIcon,
    			GF.TOP_IMAGE.centerLeftIcon,
    			GF.TOP_IMAGE.centerRightIcon);
    	shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
    	return shapedPanel;
    }
    
    /**
     * 取得查询结果表的对象,可以取得该对象中的当前表内容.
     */
    public GrossProfitStatResultTable getStatResultTable() {
    	// Starting with an empty data vector lets the table's view be laid out before any search
    	// has returned.
    	if(prStatResultTable == null)
    	{
    		prStatResultTable = new GrossProfitStatResultTable();
    		prStatResultTable.setDataVector(new DefaultTableDataVector());
    	}
        return prStatResultTable;
    }
    
    /**
     * Reads the field directly, so getStatResultTable must have run first. It gives the scroll
     * pane a new viewport and sets the table back as that viewport's view.
     */
    public void refresh(){
    	SBTScrollPane theComp = prStatResultTable.getTableView();
    	theComp.setViewport(new JViewport());
    	theComp.getViewport().setView(prStatResultTable);
    }
    
}
