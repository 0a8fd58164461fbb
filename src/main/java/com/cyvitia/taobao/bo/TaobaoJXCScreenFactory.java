/*
 * Lazily created singleton screen factory that maps Taobao screen names to builders. The
 * constructor runs init, which registers each name through registerIndexableScreen. Most builders
 * wrap a container class in a main page pane, and a few build custom panes. Lookups try this
 * factory first and then fall back to the shared JXC factory, so names not registered here still
 * resolve. Main page panes produced by this factory are TBMainPagePane instances.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTScreenFactory;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCScreenFactory;
import com.cyvitia.drp.clients.bo.JXCScreenFactoryImpl;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.basmng.CompanyConfigContainer;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressPrintSetContainer2;
import com.cyvitia.taobao.ui.component.TBMainPagePane;
import com.cyvitia.taobao.ui.component.TaobaoMainNavigationPanel;
import com.cyvitia.taobao.ui.hitstat.HitStatNavigationContainer;
import com.cyvitia.taobao.ui.hitstat.ProductHitManagerContainer;
import com.cyvitia.taobao.ui.hitstat.ProductHitStatContainer;
import com.cyvitia.taobao.ui.inventory.InventoryNavigationContainer;
import com.cyvitia.taobao.ui.inventory.TBInInventoryContainer;
import com.cyvitia.taobao.ui.inventory.TBOutInventoryContainer;
import com.cyvitia.taobao.ui.inventory.TBPurchaseListContainer;
import com.cyvitia.taobao.ui.inventory.TBPurchaseOrderContainer;
import com.cyvitia.taobao.ui.inventory.TBRetailOrderContainer;
import com.cyvitia.taobao.ui.inventory.UnderStockQueryContainer;
import com.cyvitia.taobao.ui.leadin.ImportNavContainer;
import com.cyvitia.taobao.ui.order.ImportOrderContainer;
import com.cyvitia.taobao.ui.print.TBSystemContainerPanel;
import com.cyvitia.taobao.ui.product.ImportProductContainer;
import com.cyvitia.taobao.ui.stat.StatNavagationContiner;
import com.cyvitia.taobao.ui.stat.TBByProductStatContainer;
import com.cyvitia.taobao.ui.stat.TBClientStatContainer;
import com.cyvitia.taobao.ui.stat.TBInvStatContainer;
import com.cyvitia.taobao.ui.stat.TBStockStatContainer;

/**
 * 淘宝用户的界面工厂,注册淘宝特定的界面.
 */
public class TaobaoJXCScreenFactory extends JXCScreenFactory {

    /**
     * 单例实例.
     */
    private static TaobaoJXCScreenFactory instance;
    private static final long serialVersionUID = 20121005L;

    /**
     * 取得这个界面工厂的实例.
     * 
     * @return 取得这个界面工厂的实例.
     */
    public static TaobaoJXCScreenFactory getTaobaoJXCScreenFactory() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new TaobaoJXCScreenFactory();
        }
        return instance;
    }

    /**
     * 不允许外部直接new.
     */
    private TaobaoJXCScreenFactory() {
        super();
        // init runs after the parent constructor, so the parent's state exists before any screen
        // is registered.
        init();
    }

    private void init() {
        // 先加入进货单.
        registerIndexableScreen("进货单", actionTBPurchaseMng());
        registerIndexableScreen("导入管理", makeJXCMainPagePanetable(ImportNavContainer.class));
        registerIndexableScreen("淘宝宝贝", makeJXCMainPagePanetable(ImportProductContainer.class));
        registerIndexableScreen("淘宝订单", makeJXCMainPagePanetable(ImportOrderContainer.class));
        registerIndexableScreen("流量统计", makeJXCMainPagePanetable(HitStatNavigationContainer.class));

        // Repeats the registration just above with the same name and container class.
        registerIndexableScreen("流量统计",
                makeJXCMainPagePanetable(HitStatNavigationContainer.class));

        // 增加产品流量统计容器.
        registerIndexableScreen("宝贝流量",
                makeJXCMainPagePanetable(ProductHitStatContainer.class));

        // 产品流量统计配置容器
        registerIndexableScreen("统计设置",
                makeJXCMainPagePanetable(ProductHitManagerContainer.class));
        // The lines from here on map each screen name to a container class wrapped by
        // makeJXCMainPagePanetable.
        registerIndexableScreen("库存调整", makeJXCMainPagePanetable(InventoryNavigationContainer.class));

        registerIndexableScreen("进货单", makeJXCMainPagePanetable(TBPurchaseOrderContainer.class));
        registerIndexableScreen("淘宝入库单", makeJXCMainPagePanetable(TBInInventoryContainer.class));
        registerIndexableScreen("进货单查询", makeJXCMainPagePanetable(TBPurchaseListContainer.class));
        registerIndexableScreen("淘宝出库单", makeJXCMainPagePanetable(TBOutInventoryContainer.class));
        registerIndexableScreen("生意统计", makeJXCMainPagePanetable(StatNavagationContiner.class));
        registerIndexableScreen("库存统计", makeJXCMainPagePanetable(TBInvStatContainer.class));
        registerIndexableScreen("淘宝单据统计", makeJXCMainPagePanetable(TBByProductStatContainer.class));
        registerIndexableScreen("销售统计", makeJXCMainPagePanetable(TBClientStatContainer.class));
        registerIndexableScreen("进货统计", makeJXCMainPagePanetable(TBStockStatContainer.class));
        // 淘宝的打印设置.
        registerIndexableScreen("快递单设置",
                makeJXCMainPagePanetable(ExpressPrintSetContainer2.class));
        registerIndexableScreen("单据打印设置", makeJXCMainPagePanetable(TBSystemContainerPanel.class));
        registerIndexableScreen("快递单设置", makeJXCMainPagePanetable(ExpressPrintSetContainer2.class));
        registerIndexableScreen("基本信息", makeJXCMainPagePanetable(CompanyConfigContainer.class));

        // 注册淘宝店管理面板.
        registerIndexableScreen("淘宝店管理", new SBTScreenFactory.GetScreentable() {
            @Override
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                // Wraps the TaobaoStoreManager instance in a JXC main page pane each time the
                // builder is asked for a new screen.
                return JXCMainPagePane.getJXCMainPagePane(TaobaoStoreManager.getInstance());
            }
        });
        // 注册淘宝导航主面板.
        registerIndexableScreen("淘宝导航", navigationAction());
        // 手工单管理
        registerIndexableScreen("手工单", makeJXCMainPagePanetable(TBRetailOrderContainer.class));
        //发货库存核对.
        registerIndexableScreen("发货库存核对", makeJXCMainPagePanetable(UnderStockQueryContainer.class));
    }

    /**
     * 重载父类方法.
     * <p>
     * 本工厂中取不到时,从JXC的界面工厂中取得.
     * </p>
     */
    public IndexableScreen getIndexableScreen(String screen_name) {
        // Returns null only when neither this factory nor the JXC factory knows the name.
        IndexableScreen rtn = super.getIndexableScreen(screen_name);
        if (rtn == null) {
            rtn = JXCScreenFactoryImpl.getJXCScreenFactoryInstance().getIndexableScreen(screen_name);
        }
        return rtn;
    }

    /**
     * 返回淘宝用的主页面板.
     */
    protected TBMainPagePane makeNewMainPagePane(ToolBarContainer tbc) {
        // The toolbar container argument is not used; a plain TBMainPagePane is returned.
        return new TBMainPagePane();
    }

    /**
     * 淘宝的导航界面.
     * 
     * @return
     */
    private SBTScreenFactory.GetScreentable navigationAction() {
        SBTScreenFactory.GetScreentable r = new SBTScreenFactory.GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                // Always returns the navigation panel singleton, whatever name is requested.
                return TaobaoMainNavigationPanel.getTheInstance();
            }
        };

        return r;
    }

    /**
     * 取得进货单面板.
     */
    private SBTScreenFactory.GetScreentable actionTBPurchaseMng() {
        SBTScreenFactory.GetScreentable r = new SBTScreenFactory.GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                // The container singleton is wrapped in a pane. The pane is then set back on the
                // container, so the container can reach the pane that shows it.
                OrderContainer theContainerInstance_ = TBPurchaseOrderContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);

                theContainerInstance_.setMainPagePane(rtn);

                return rtn;
            }
        };

        return r;
    }

}
