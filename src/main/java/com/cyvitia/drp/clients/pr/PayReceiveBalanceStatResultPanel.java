/*
 * Shows the statistics result table inside a scroll view framed by a shaped, gradient-filled
 * panel. The subclass supplies the table through makeNewStatResultTable, and getStatResultTable
 * creates it once and caches it. The toolbar's listeners reach the table through this panel to
 * load search results, export them and chart them.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;

import javax.swing.JViewport;

public abstract class PayReceiveBalanceStatResultPanel extends SBTClientPanel{    
	
	private PayReceiveBalanceStatContainer parentContainer;    
	private PayReceiveBalanceStatResultTable prStatResultTable;
    
	protected PayReceiveBalanceStatResultPanel(PayReceiveBalanceStatContainer myParent){
		super();
		
		parentContainer = myParent;
	}
	
	public PayReceiveBalanceStatContainer getParentContainer() {
		return parentContainer;
	}	
	
	/**
	 * Must be called by the subclass after construction; it creates the table through
	 * getStatResultTable, which refresh depends on.
	 */
	protected void initComponents() {
		
		setLayout(new BorderLayout());
		
		add(getStatResultPanel(), BorderLayout.CENTER);
        
        setBorder(GF.UI.BOTTOMEMPTYBORDER);
	}
	
	protected SBTClientPanel getStatResultPanel(){

		SBTClientPanel statResultPanel = new SBTClientPanel();
        statResultPanel.setLayout(new BorderLayout());
        statResultPanel.add(getStatResultTable().getTableView(), BorderLayout.CENTER);        
        
        ShapedPanel shapedPanel = new ShapedPanel(
                statResultPanel, 
                GF.TOP_IMAGE.upLeftIcon,  GF.TOP_IMAGE.upRightIcon,  GF.TOP_IMAGE.upCenterIcon,
                GF.TOP_IMAGE.downLeftIcon,GF.TOP_IMAGE.downRightIcon,GF.TOP_IMAGE.downCenterIcon,
                GF.TOP_IMAGE.centerLeftIcon,GF.TOP_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
        
        return shapedPanel;
	}
    
    public PayReceiveBalanceStatResultTable getStatResultTable(){
        if(prStatResultTable == null){
            prStatResultTable = makeNewStatResultTable();            
        }
        return prStatResultTable;
    }


	/**
	 * Reads the table field directly, so it needs initComponents or getStatResultTable to have run
	 * first. It installs a fresh viewport on the table's scroll pane and puts the table back into
	 * it.
	 */
	public void refresh(){
		SBTScrollPane theComp = prStatResultTable.getTableView();
		
		theComp.setViewport(new JViewport());			
		
		theComp.getViewport().setView(prStatResultTable);		
	}
    
    // 子类中实现
    protected abstract PayReceiveBalanceStatResultTable makeNewStatResultTable();
    
    protected abstract String getBorderTitle();
}
