/*
 * Resolves screen names to IndexableScreen instances for the client's main window, building each
 * screen through GetScreentable factories. getIndexableScreen strips a trailing underscore suffix
 * from three name families, looks the base screen up through the superclass, then uses the suffix
 * to pick a tab or order type in that screen's target container. Main page panes are chosen by the
 * kind of ToolBarContainer they wrap, and makeJXCMainPagePanetable lets subclasses register a pane
 * per container class, passing this factory along.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTScreenFactory;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.drp.clients.bo.basmng.BaseMngCodeContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseMgrContainer;
import com.cyvitia.drp.clients.rtl.RetailMainPagePane;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;

public abstract class JXCScreenFactory extends SBTScreenFactory {
    
    private static final long serialVersionUID = 20121005L;

    protected JXCScreenFactory() {
    }
    
    @Override
    protected JXCMainPagePane makeNewMainPagePane(ToolBarContainer tbc) {
        JXCMainPagePane rtn;
        // Retail order containers get the retail variant of the pane; every other container gets a
        // plain JXCMainPagePane.
        if (tbc instanceof RetailOrderContainer) {
            rtn = new RetailMainPagePane();
        } else {
            rtn = new JXCMainPagePane();
        }
        return rtn;        
    }
    
    @Override
    protected GetScreentable actionEntityPage() {
        // The screen name is ignored: this entry always yields the navigation panel from
        // JXCMainNavigationPanel.getTheInstance().
        GetScreentable r = new SBTScreenFactory.GetScreentable() {
            @Override
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainNavigationPanel.getTheInstance();
            }
        };
        return r;
    }
    
    /**
     * Final, so subclasses cannot swap the refresh screen; it wraps the RefreshContainer instance
     * in a main page pane.
     */
    protected final GetScreentable actionDataRefresh() {
        GetScreentable r = new SBTScreenFactory.GetScreentable() {
            @Override
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(RefreshContainer.getTheInstance());
            }
        };
        return r;
    }
    
    @Override
    public IndexableScreen getIndexableScreen(String screen_name) {
        // 基础代码管理: 基础代码_2
        String resolvedName;
        // Only the base name is looked up, so "基础代码_2" and "基础代码_5" resolve to the same screen and
        // differ only in the tab chosen below.
        if (screen_name.startsWith("基础代码")) {
            resolvedName = "基础代码";
        } else if (screen_name.startsWith("单据查询")) {
            resolvedName = "单据查询";
        } else if (screen_name.startsWith("产品属性")) {
            resolvedName = "产品属性";
        } else {
            resolvedName = screen_name;
        }
        IndexableScreen rtn = super.getIndexableScreen(resolvedName);
        // When the base screen is unknown, no tab is selected and null is passed on to the caller.
        if (rtn == null) {
            return null;
        }
        if (screen_name.startsWith("基础代码")) {
            // These casts rely on the base screen being a main page pane whose target container
            // matches the name family.
            JXCMainPagePane mainPagePane = (JXCMainPagePane)rtn;
            BaseMngCodeContainer baseMngCodeContainer = (BaseMngCodeContainer)mainPagePane.getTargetContainer();
            // The text after the last underscore is the tab type, e.g. "基础代码_2" gives pos 4 and
            // type 2; with no underscore pos is -1 and the current tab stays.
            int pos = screen_name.lastIndexOf('_');
            if (pos > 0) {
                int type = GF.parseInt(screen_name.substring(pos+1));
                baseMngCodeContainer.setTabbedIndexByType(type);
            }
        } else if (screen_name.startsWith("单据查询")) {
            JXCMainPagePane mainPagePane = (JXCMainPagePane)rtn;
            OrderSearchPanel searchPanel = (OrderSearchPanel)mainPagePane.getTargetContainer();
            String orderType = "";
            // Here the first underscore is used and the rest is kept as a string, so "单据查询_A_B"
            // passes order type "A_B".
            int pos = screen_name.indexOf("_");
            if (pos > 0) {
                orderType = screen_name.substring(pos+1);
                searchPanel.setIndexByOrderType(orderType);
            }
        } else if (screen_name.startsWith("产品属性")) {
            JXCMainPagePane mainPagePane = (JXCMainPagePane)rtn;
            ProductBaseMgrContainer prdBaseMgrContainer = (ProductBaseMgrContainer)mainPagePane.getTargetContainer();
            int pos = screen_name.lastIndexOf('_');
            if (pos > 0) {
                int type = GF.parseInt(screen_name.substring(pos+1));
                prdBaseMgrContainer.setTabbedIndexByType(type);
            }
        }
        return rtn;
    }

    /**
     * The anonymous class narrows the return type to JXCMainPagePane and hands the captured
     * container class plus this factory to getJXCMainPagePane.
     */
    protected GetScreentable makeJXCMainPagePanetable(final Class<? extends ToolBarContainer> tbc) {
        GetScreentable rtn = new SBTScreenFactory.GetScreentable() {
            @Override
            protected JXCMainPagePane makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(tbc, JXCScreenFactory.this);
            }
        };
        return rtn;
    } 

}
