/*
 * Builds the client's screen registry: one factory instance, created on first request, whose
 * constructor registers each screen key with a GetScreentable that can build that screen's
 * JXCMainPagePane. Each action method returns an anonymous GetScreentable, and the pane is built
 * only when its makeNewIndexableScreen runs. That method fetches a shared container from a static
 * getter or from the application-functions object and wraps it with
 * JXCMainPagePane.getJXCMainPagePane. Order and statistics screens also pass the new pane back to
 * their container through setMainPagePane, so container and pane refer to each other. Other
 * screens are registered through the inherited makeJXCMainPagePanetable, which takes a container
 * class instead of a GetScreentable method.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.drp.clients.announce.AnnounceListContainer;
import com.cyvitia.drp.clients.bo.basmng.BaseMngCodeContainer;
import com.cyvitia.drp.clients.bo.basmng.CompanyConfigContainer;
import com.cyvitia.drp.clients.bo.basmng.DistCategoryContainer;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.bo.basmng.PostOrderSetContainer;
import com.cyvitia.drp.clients.bo.basmng.PriorityContainer;
import com.cyvitia.drp.clients.bo.basmng.PriorityUserContainer;
import com.cyvitia.drp.clients.bo.basmng.SpprListContainer;
import com.cyvitia.drp.clients.bo.prdmng.BarCodeContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseMgrContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductCategoryContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductDynaPropContainer;
import com.cyvitia.drp.clients.bo.pricingmng.ProductPriceContainer;
import com.cyvitia.drp.clients.bo.pricingmng.SeriesPriceAddNewContainer;
import com.cyvitia.drp.clients.bo.pricingmng.SeriesPriceContainer;
import com.cyvitia.drp.clients.discount.ClientDiscountMngContainer;
import com.cyvitia.drp.clients.discount.CustomerPriceDefaultSetConstainer;
import com.cyvitia.drp.clients.discount.CustomerPriceMngContainer;
import com.cyvitia.drp.clients.ec.OnlineOrderContainer;
import com.cyvitia.drp.clients.ec.ProductPromotionTypeContainer;
import com.cyvitia.drp.clients.pr.GrossProfitStatContainer;
import com.cyvitia.drp.clients.pr.PurchasePayableBalanceStatContainer;
import com.cyvitia.drp.clients.pr.PurchasePayableContainer;
import com.cyvitia.drp.clients.pr.PurchasePayableStatContainer;
import com.cyvitia.drp.clients.pr.SaleReceivableBalanceStatContainer;
import com.cyvitia.drp.clients.pr.SaleReceivableContainer;
import com.cyvitia.drp.clients.pr.SaleReceivableStatContainer;
import com.cyvitia.drp.clients.report.AdjustStatContainer;
import com.cyvitia.drp.clients.report.AttemperStatContainer;
import com.cyvitia.drp.clients.report.ByProductStatContainer;
import com.cyvitia.drp.clients.report.ClientStatContainer;
import com.cyvitia.drp.clients.report.DXStatContainer;
import com.cyvitia.drp.clients.report.InvStatContainer;
import com.cyvitia.drp.clients.report.PurchaseReturnStatContainer;
import com.cyvitia.drp.clients.report.ReportMainPanel;
import com.cyvitia.drp.clients.report.SalesReturnStatContainer;
import com.cyvitia.drp.clients.report.SalesStatContainer;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.report.StockStatContainer;
import com.cyvitia.drp.clients.rtl.MemberCardContainer;
import com.cyvitia.drp.clients.rtl.MemberPointDealDetailContainer;
import com.cyvitia.drp.clients.rtl.RetailListContainer;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressPrintSetContainer2;

/**
 * Concrete JXCScreenFactory that fills the inherited registry through registerIndexableScreen.
 * Because the constructor is private, other code can only obtain it through
 * getJXCScreenFactoryInstance.
 */
public class JXCScreenFactoryImpl extends JXCScreenFactory {

    /**
     * Absolute resource path, starting with a slash so it resolves from the classpath root, of the
     * XML document that describes the screens.
     */
    public static final String JXCDESCRIBE_DOCUMENT_FILE_NAME = "/com/cyvitia/drp/clients/help/screen_describe.xml";

    /**
     * Cached singleton; it stays null until the first call of getJXCScreenFactoryInstance.
     */
    private static JXCScreenFactoryImpl instance;

    /**
     * Lazily creates the factory. The first call runs the constructor and therefore init, so every
     * registration happens at that moment. Later calls return the same object and register nothing
     * again.
     */
    public static JXCScreenFactoryImpl getJXCScreenFactoryInstance() {
        if (instance == null) {
            instance = new JXCScreenFactoryImpl();
        }
        return instance;
    }
    /**
     * The only place init is called, so the registry is filled once per instance, during
     * construction.
     */
    private JXCScreenFactoryImpl() {
        init();
    }

    private static final long serialVersionUID = 20121005L;

    /**
     * Registers every screen key, written as Unicode escapes, against the object that builds its
     * screen. The action methods called here only create GetScreentable objects, so none of their
     * containers is fetched during init; that happens when a screen is first built. A maintainer
     * adding a screen adds one call here and, if needed, one action method below.
     */
    private void init() {
        // Document-entry screens; each of their builders gives the container a link back to its
        // pane.
        this.registerIndexableScreen("\u91c7\u8d2d\u5355", actionPurchaseMng());
        this.registerIndexableScreen("\u6279\u53d1\u5355", actionSalesMng());
        this.registerIndexableScreen("\u79fb\u5e93\u5355", actionRemoveMng());
        this.registerIndexableScreen("\u76d8\u70b9\u5355", actionNumberCheckMng());
        this.registerIndexableScreen("\u8c03\u6574\u5355", actionAdjustMng());

        // Order-show screens. Two of them take their containers from the application-functions
        // object, and one uses OrderShowContainer.getInstance rather than getTheInstance.
        this.registerIndexableScreen("\u8ba2\u8d27\u4f1a\u8ba2\u5355", actionOrderShowOrder());
        this.registerIndexableScreen("\u8ba2\u8d27\u4f1a\u7edf\u8ba1", actionOrderShowStat());
        this.registerIndexableScreen("\u8ba2\u5355\u6c47\u603b", actionOrderShowCollect());
        this.registerIndexableScreen("\u8ba2\u8d27\u4f1a\u8bbe\u7f6e", actionOrderShowMng());
        this.registerIndexableScreen("\u8ba2\u8d27\u4f1a\u67e5\u8be2", actionOrderShowQuery());

        // Inventory history and inventory query screens; both only wrap their container, with no
        // link back.
        this.registerIndexableScreen("\u5386\u53f2\u5e10\u67e5\u8be2", actionInventoryHist());
        this.registerIndexableScreen("\u5e93\u5b58\u67e5\u8be2", actionInventoryQuery());


        // Member, bar code and card type screens. Their containers come from getInstance and are
        // wrapped without setMainPagePane.
        this.registerIndexableScreen("\u4f1a\u5458", actionMemberManager());
        this.registerIndexableScreen("\u6761\u5f62\u7801", actionBarCodeManager());
        this.registerIndexableScreen("\u4f1a\u5458\u5361\u7c7b\u578b", actionCardTypeManager());


        // Statistics screens. Each builder fetches a StatContainer subclass and links it to its
        // pane, the same two steps used by the document screens.
        this.registerIndexableScreen("\u6279\u53d1\u7edf\u8ba1", actionSalesStatReport());
        this.registerIndexableScreen("\u6309\u4ea7\u54c1\u7edf\u8ba1\u5355\u636e", actionProductStatReport());
        this.registerIndexableScreen("\u91c7\u8d2d\u7edf\u8ba1", actionStockStatReport());
        this.registerIndexableScreen("\u8c03\u62e8\u7edf\u8ba1", actionAttemperStatReport());
        this.registerIndexableScreen("\u5e93\u5b58\u7edf\u8ba1", actionInventoryStatReport());
        this.registerIndexableScreen("\u52a8\u9500\u5206\u6790", actionDXReportMng());

        // More statistics screens, built with the same fetch, wrap and link steps as the group
        // above.
        this.registerIndexableScreen("\u5e93\u5b58\u8c03\u6574\u7edf\u8ba1", actionAdjustStatReport());
        this.registerIndexableScreen("\u96f6\u552e\u7edf\u8ba1", actionClientSalesStatReport());
        this.registerIndexableScreen("\u91c7\u8d2d\u9000\u8d27\u7edf\u8ba1", actionPurchaseReturnStatReport());
        this.registerIndexableScreen("\u6279\u53d1\u9000\u8d27\u7edf\u8ba1", actionSalesReturnStatReport());

        // Stock movement and return documents. All of them link container and pane except the
        // check-inventory screen, which only wraps its container.
        this.registerIndexableScreen("\u5165\u5e93\u5355", actionInInventoryMng());
        this.registerIndexableScreen("\u76d8\u70b9\u5355\u5e73\u8d26", actionCheckInventoryMng());
        this.registerIndexableScreen("\u51fa\u5e93\u5355", actionOutInventoryMng());
        this.registerIndexableScreen("\u8c03\u62e8\u5355", actionAttemperMng());
        this.registerIndexableScreen("\u6279\u53d1\u9000\u8d27\u5355", actionSalesReturnMng());
        this.registerIndexableScreen("\u91c7\u8d2d\u9000\u8d27\u5355", actionPurchaseReturnMng());


        // Settings and master-data screens. Three of them go through makeJXCMainPagePanetable with
        // a container class literal; the rest use the action methods of this class.
        this.registerIndexableScreen("\u73af\u5883\u8bbe\u7f6e", setEnvironment());
        this.registerIndexableScreen("\u8fdb\u9500\u5b58\u603b\u8868", actionBaseReport());
        this.registerIndexableScreen("\u4ea7\u54c1\u7ba1\u7406", actionProductList());
        this.registerIndexableScreen("\u4ea7\u54c1\u5c5e\u6027", actionProductMgr());
        this.registerIndexableScreen("\u89d2\u8272", this.actionListPriority());
        this.registerIndexableScreen("\u57fa\u7840\u4ee3\u7801", actionListmgrCode());
        this.registerIndexableScreen("\u5355\u636e\u8fc7\u5e10\u8bbe\u7f6e", actionSetPostOrder());
        // makeJXCMainPagePanetable receives the Class object, not an instance, so how that
        // container is obtained is decided by that method rather than by a getter call here.
        this.registerIndexableScreen("\u5458\u5de5", makeJXCMainPagePanetable(PriorityUserContainer.class));
        this.registerIndexableScreen("\u4f9b\u5e94\u5546", makeJXCMainPagePanetable(SpprListContainer.class));
        this.registerIndexableScreen("\u5206\u652f\u673a\u6784", makeJXCMainPagePanetable(DistListContainer.class));
        this.registerIndexableScreen("\u57fa\u672c\u4fe1\u606f", actionSetCompanyIng());
        this.registerIndexableScreen("\u5e93\u5b58\u5468\u8f6c\u7387", actionInventoryTurnover());
        
        // This key string is identical to the one registered earlier with actionOrderShowCollect,
        // which builds from a different container. Which of the two builders the registry keeps
        // depends on how registerIndexableScreen treats a repeated key.
        this.registerIndexableScreen("\u8ba2\u5355\u6c47\u603b", makeJXCMainPagePanetable(OrderShowQueryContainer.class));
        this.registerIndexableScreen("\u96f6\u552e\u5355", makeJXCMainPagePanetable(RetailOrderContainer.class));
        this.registerIndexableScreen("\u96f6\u552e\u67e5\u8be2", makeJXCMainPagePanetable(RetailListContainer.class));
        // Pricing and discount screens, followed by member-point screens registered by class.
        this.registerIndexableScreen("\u6279\u53d1\u6298\u6263", actionShowCustomerPrice());
          this.registerIndexableScreen("\u96f6\u552e\u6298\u6263", actionShowClientPrice());
          this.registerIndexableScreen("\u4ea7\u54c1\u5b9a\u4ef7", actionShowProductPrice());
          this.registerIndexableScreen("\u7cfb\u5217\u5b9a\u4ef7", this.actionShowProductSeriesPrice());
          this.registerIndexableScreen("\u9ed8\u8ba4\u5ba2\u6237\u4ef7\u683c\u8bbe\u7f6e", this.actionShowCustomerPriceDefault());
          this.registerIndexableScreen("\u4f1a\u5458\u79ef\u5206", this.makeJXCMainPagePanetable(MemberCardContainer.class));
          this.registerIndexableScreen("\u79ef\u5206\u5904\u7406\u660e\u7ec6", this.makeJXCMainPagePanetable(MemberPointDealDetailContainer.class));
          // The history-deletion screen is registered by class, with the argument split over two
          // lines.
          this.registerIndexableScreen("\u5220\u9664\u5386\u53f2\u6570\u636e",
                this.makeJXCMainPagePanetable(HistoryDeleteContainer.class));
        // Replenishment suggestion, order search and the two category screens. The first two take
        // their panels from the application-functions object.
        this.registerIndexableScreen("\u5efa\u8bae\u8865\u8d27", this.changeToAskSupplyPanel());
        this.registerIndexableScreen("\u5355\u636e\u67e5\u8be2", this.changeToSearchPanel());
        this.registerIndexableScreen("\u4ea7\u54c1\u7c7b\u522b", this.listProductCategory());
        this.registerIndexableScreen("\u673a\u6784\u7c7b\u522b", this.listCustomerCatogary());

        // Replenishment document and replenishment confirmation; only the first links its
        // container to the pane.
        this.registerIndexableScreen("\u8865\u8d27\u5355", this.actionSupplyMng());
        this.registerIndexableScreen("\u8865\u8d27\u786e\u8ba4", this.actionCheckSupply());


        // actionEntityPage is not declared in this class, so the call resolves to an inherited
        // method.
        this.registerIndexableScreen("\u4e1a\u52a1\u6d41\u7a0b", this.actionEntityPage());


        // Payable and receivable documents, their statistics and ledgers, gross-profit statistics,
        // postal print settings, announcements, custom product properties, the document recycle
        // bin, promotions and online orders. Each is registered by container class.
        this.registerIndexableScreen("\u91c7\u8d2d\u5e94\u4ed8\u5355", makeJXCMainPagePanetable(PurchasePayableContainer.class));
        this.registerIndexableScreen("\u9500\u552e\u5e94\u6536\u5355", makeJXCMainPagePanetable(SaleReceivableContainer.class));
        this.registerIndexableScreen("\u5e94\u4ed8\u7edf\u8ba1", makeJXCMainPagePanetable(PurchasePayableStatContainer.class));
        this.registerIndexableScreen("\u5e94\u6536\u7edf\u8ba1", makeJXCMainPagePanetable(SaleReceivableStatContainer.class));
        this.registerIndexableScreen("\u5e94\u6536\u6b3e\u8d26\u7c3f", makeJXCMainPagePanetable(SaleReceivableBalanceStatContainer.class));
        this.registerIndexableScreen("\u5e94\u4ed8\u6b3e\u8d26\u7c3f", makeJXCMainPagePanetable(PurchasePayableBalanceStatContainer.class));
        this.registerIndexableScreen("\u6bdb\u5229\u7387\u7edf\u8ba1", makeJXCMainPagePanetable(GrossProfitStatContainer.class));
        this.registerIndexableScreen("\u90ae\u5bc4\u6253\u5370\u8bbe\u7f6e", makeJXCMainPagePanetable(ExpressPrintSetContainer2.class));
        this.registerIndexableScreen("\u516c\u544a\u5217\u8868", makeJXCMainPagePanetable(AnnounceListContainer.class));
        this.registerIndexableScreen("\u4ea7\u54c1\u81ea\u5b9a\u4e49\u5c5e\u6027", makeJXCMainPagePanetable(ProductDynaPropContainer.class));
        this.registerIndexableScreen("\u5355\u636e\u56de\u6536\u7ad9", makeJXCMainPagePanetable(OrderRecyclerContainer.class));
          this.registerIndexableScreen("\u4ea7\u54c1\u4fc3\u9500", makeJXCMainPagePanetable(ProductPromotionTypeContainer.class));
          this.registerIndexableScreen("\u7f51\u8d2d\u5355", makeJXCMainPagePanetable(OnlineOrderContainer.class));
          // The last registration; its builder wraps the StockWarningContainer instance.
          this.registerIndexableScreen("\u5e93\u5b58\u9884\u8b66", this.actionStockWarning());
    }

    /**
     * Purchase document screen. Unlike most methods here it is not final. It follows the document
     * pattern: fetch the shared container, wrap it in a pane, then store that pane in the
     * container.
     */
    protected GetScreentable actionPurchaseMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                // The container comes from a static getter, so each pane built for this key wraps
                // the same instance that getTheInstance returns.
                OrderContainer theContainerInstance_ = NewPurchaseContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                // The pane must be created before this call so that the container receives the
                // exact object that is returned; the link lets the container reach the pane that
                // shows it.
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Sales document screen, built with the same fetch, wrap and link steps as actionPurchaseMng,
     * using NewSalesContainer.
     */
    protected final GetScreentable actionSalesMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = NewSalesContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Document screen for NewRemoveContainer, built with the same fetch, wrap and link steps.
     */
    protected final GetScreentable actionRemoveMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = NewRemoveContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Stock-count document screen; CheckOrderContainer is held as an OrderContainer, so
     * setMainPagePane is called through that type.
     */
    protected final GetScreentable actionNumberCheckMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = CheckOrderContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }


    /**
     * Adjustment document screen; NewAdjustContainer is linked to its pane like the other
     * documents.
     */
    protected final GetScreentable actionAdjustMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = NewAdjustContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Order-show entry screen; NewOrderShowContainer is wrapped and then linked back to its pane.
     */
    protected final GetScreentable actionOrderShowOrder() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = NewOrderShowContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * The container is requested from the application-functions object each time a screen is
     * built, and it is only wrapped, with no setMainPagePane call.
     */
    protected final GetScreentable actionOrderShowStat() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(
                        JXCApplication.getTheApplicationFunctions().getOrderShowStatContainer());
            }
        };
        return r;
    }

    /**
     * Also takes its container from the application-functions object. This is the first of the two
     * builders registered under the same key in init.
     */
    protected final GetScreentable actionOrderShowCollect() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(
                        JXCApplication.getTheApplicationFunctions().getOrderShowCollectContainer());
            }
        };
        return r;
    }

    /**
     * Uses OrderShowContainer.getInstance, not getTheInstance, and returns the wrapped pane
     * without linking it.
     */
    protected final GetScreentable actionOrderShowMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(OrderShowContainer.getInstance());
            }
        };
        return r;
    }

    /**
     * Wraps the OrderShowQueryContainer instance; init registers the same container class again
     * through makeJXCMainPagePanetable.
     */
    protected final GetScreentable actionOrderShowQuery() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(OrderShowQueryContainer.getTheInstance());
            }
        };
        return r;
    }

    /**
     * Inventory history screen. Like actionPurchaseMng it is not final, and it only wraps its
     * container.
     */
    protected GetScreentable actionInventoryHist() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(InventoryHistListContainer.getTheInstance());
            }
        };
        return r;
    }

    /**
     * Inventory query screen; it wraps the InventoryQueryContainer instance with no link back.
     */
    protected final GetScreentable actionInventoryQuery() {

        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(InventoryQueryContainer.getTheInstance());
            }
        };
        return r;
    }
    
    /**
     * Stock warning screen; it returns the wrapped StockWarningContainer directly.
     */
    protected final GetScreentable actionStockWarning() {

        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(StockWarningContainer.getTheInstance());
              
            }
        };
        return r;
    }

    /**
     * Member screen; the pane is stored in a local variable but the container is not linked to it.
     */
    protected final GetScreentable actionMemberManager() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(MemberContainer.getInstance());
                return rtn;
            }
        };
        return r;
    }

    /**
     * Bar code screen; it wraps BarCodeContainer.getInstance.
     */
    protected final GetScreentable actionBarCodeManager() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(BarCodeContainer.getInstance());
            }

        };
        return r;
    }

    /**
     * Card type screen, built the same way as the member screen.
     */
    protected final GetScreentable actionCardTypeManager() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(CardTypeContainer.getInstance());
                return rtn;
            }

        };
        return r;
    }

    /**
     * Environment settings screen; despite the name it only wraps SystemContainerPanel and changes
     * nothing when called.
     */
    protected final GetScreentable setEnvironment() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                return JXCMainPagePane.getJXCMainPagePane(SystemContainerPanel.getTheInstance());
            }

        };
        return r;
    }


    /**
     * Company information screen; it wraps the CompanyConfigContainer instance.
     */
    protected final GetScreentable actionSetCompanyIng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                return JXCMainPagePane.getJXCMainPagePane(CompanyConfigContainer.getTheInstance());
            }

        };
        return r;
    }

    protected final GetScreentable actionInventoryTurnover() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                return null;
            }

        };
        return r;
    }


    /**
     * Product list screen; the container comes from the application-functions object, so that
     * object decides which instance is shown.
     */
    protected final GetScreentable actionProductList() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(JXCApplication.getTheApplicationFunctions().getProductListContainer());
                return rtn;
            }
        };
        return r;
    }

    /**
     * Statistics pattern: fetch a StatContainer subclass instance, wrap it, then link it to the
     * pane. The variable type is StatContainer, so setMainPagePane must exist on that type.
     */
    protected final GetScreentable actionSalesStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = SalesStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }


    /**
     * Product-based statistics, using ByProductStatContainer.
     */
    protected final GetScreentable actionProductStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = ByProductStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Statistics screen for StockStatContainer, built with the fetch, wrap and link steps.
     */
    protected final GetScreentable actionStockStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = StockStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Statistics screen for AttemperStatContainer, built with the same steps.
     */
    protected final GetScreentable actionAttemperStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = AttemperStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }


    /**
     * Inventory statistics, using InvStatContainer.
     */
    protected final GetScreentable actionInventoryStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = InvStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }


    /**
     * Here the variable is declared as DXStatContainer rather than StatContainer, so
     * setMainPagePane is resolved on that class.
     */
    protected final GetScreentable actionDXReportMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                DXStatContainer theContainerInstance_ = DXStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Adjustment statistics, using AdjustStatContainer.
     */
    protected final GetScreentable actionAdjustStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = AdjustStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }


    /**
     * Statistics screen for ClientStatContainer.
     */
    protected final GetScreentable actionClientSalesStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = ClientStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }


    /**
     * Purchase-return statistics, using PurchaseReturnStatContainer.
     */
    protected final GetScreentable actionPurchaseReturnStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = PurchaseReturnStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }


    /**
     * Sales-return statistics, using SalesReturnStatContainer.
     */
    protected final GetScreentable actionSalesReturnStatReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                StatContainer theContainerInstance_ = SalesReturnStatContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Document screen for NewAttemperContainer, built with the same fetch, wrap and link steps as
     * the other documents.
     */
    protected final GetScreentable actionAttemperMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = NewAttemperContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Sales-return document, built with the document pattern.
     */
    protected final GetScreentable actionSalesReturnMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = SalesReturnContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Purchase-return document, built with the document pattern.
     */
    protected final GetScreentable actionPurchaseReturnMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = PurchaseReturnContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Stock-in document, built with the document pattern.
     */
    protected final GetScreentable actionInInventoryMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = InInventoryContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * The check-inventory container is only wrapped; unlike the neighbouring stock documents, its
     * pane is not stored back into it.
     */
    protected final GetScreentable actionCheckInventoryMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                return JXCMainPagePane.getJXCMainPagePane(CheckInventoryContainer.getTheInstance());
            }
        };
        return r;
    }


    /**
     * Posting-settings screen; it wraps the PostOrderSetContainer instance.
     */
    protected final GetScreentable actionSetPostOrder() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(PostOrderSetContainer.getTheInstance());
            }
        };
        return r;
    }


    /**
     * Role screen; it wraps PriorityContainer.getInstance.
     */
    protected final GetScreentable actionListPriority() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(PriorityContainer.getInstance());
            }
        };
        return r;
    }

    /**
     * Summary report screen; the pane wraps the ReportMainPanel instance rather than a container
     * class.
     */
    protected final GetScreentable actionBaseReport() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
               return JXCMainPagePane.getJXCMainPagePane(ReportMainPanel.getTheInstance());

            }
        };
        return r;
    }


    /**
     * Replenishment document; SupplyOrderContainer is reached through getInstance but is still
     * linked to its pane like the other documents.
     */
    protected final GetScreentable actionSupplyMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderContainer theContainerInstance_ = SupplyOrderContainer.getInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Replenishment confirmation; it wraps its container without a link back.
     */
    protected final GetScreentable actionCheckSupply() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(CheckSupplyContainer.getTheInstance());
            }
        };
        return r;
    }

    /**
     * The container is taken from the application-functions object on each build and then wrapped.
     */
    protected final GetScreentable changeToAskSupplyPanel() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                AskSupplyContainer container = JXCApplication.getTheApplicationFunctions().getAskSupplyContainer();
                return JXCMainPagePane.getJXCMainPagePane(container);
            }
        };
        return r;
    }

    /**
     * Series pricing screen. actionShowProductPrice uses the same SeriesPriceContainer instance to
     * reset its editing page.
     */
    protected final GetScreentable actionShowProductSeriesPrice() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(SeriesPriceContainer.getInstance());
            }
        };
        return r;
    }

    /**
     * Default customer price screen; the container is fetched into a local variable and wrapped.
     */
    protected final GetScreentable actionShowCustomerPriceDefault() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
            	CustomerPriceDefaultSetConstainer c=CustomerPriceDefaultSetConstainer.getInstance();
                return JXCMainPagePane.getJXCMainPagePane(c);
            }
        };
        return r;
    }

    protected final GetScreentable actionShowProductPrice() {
        GetScreentable r = new GetScreentable() {
            // The reset runs on every build of the product-price screen, before its pane is
            // created. The cast throws ClassCastException if the series-price container's editing
            // page is of any other type.
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
            	// Clear the series-price editor's discount type before showing product pricing
            	 ( (SeriesPriceAddNewContainer) SeriesPriceContainer.getInstance().getDyDataEditingPage() ).setDiscountType("");
                return JXCMainPagePane.getJXCMainPagePane(ProductPriceContainer.getInstance());
            }
        };
        return r;
    }

    /**
     * Retail discount screen; it wraps the ClientDiscountMngContainer instance.
     */
    protected final GetScreentable actionShowClientPrice() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(
                        ClientDiscountMngContainer.getTheInstance());
            }
        };
        return r;
    }


    /**
     * Wholesale discount screen; it wraps the CustomerPriceMngContainer instance.
     */
    protected final GetScreentable actionShowCustomerPrice() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(
                        CustomerPriceMngContainer.getTheInstance());
            }
        };
        return r;
    }


    /**
     * Product category screen; it wraps the ProductCategoryContainer instance.
     */
    protected final GetScreentable listProductCategory() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(ProductCategoryContainer.getTheInstance());

            }
        };
        return r;
    }

    /**
     * Organisation category screen; it wraps the DistCategoryContainer instance.
     */
    protected final GetScreentable listCustomerCatogary() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(DistCategoryContainer.getTheInstance());
            }
        };
        return r;
    }

    /**
     * Stock-out document; OutInventoryContainer is linked to its pane like the other documents.
     */
    protected final GetScreentable actionOutInventoryMng() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
            	OrderContainer theContainerInstance_ = OutInventoryContainer.getTheInstance();

                JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
                theContainerInstance_.setMainPagePane(rtn);
                return rtn;
            }
        };
        return r;
    }

    /**
     * Base code screen; it passes -1 to BaseMngCodeContainer.getInstance, as actionProductMgr does
     * for its container.
     */
    protected final GetScreentable actionListmgrCode() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                return JXCMainPagePane.getJXCMainPagePane(BaseMngCodeContainer.getInstance(-1));
            }
        };
        return r;
    }


    /**
     * Order search screen; the panel comes from the application-functions object and is wrapped
     * directly.
     */
    protected final GetScreentable changeToSearchPanel() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {
                OrderSearchPanel searchPanel =
                        JXCApplication.getTheApplicationFunctions().getOrderSearchPanel();
                JXCMainPagePane screen =
                        JXCMainPagePane.getJXCMainPagePane(searchPanel);
                return screen;
            }
        };
        return r;
    }

    /**
     * Product property screen; it wraps ProductBaseMgrContainer.getTheInstance(-1) without linking
     * the container to the pane.
     */
    protected final GetScreentable actionProductMgr() {
        GetScreentable r = new GetScreentable() {
            protected IndexableScreen makeNewIndexableScreen(String screen_name) {

                return JXCMainPagePane.getJXCMainPagePane(
                        ProductBaseMgrContainer.getTheInstance(-1));
            }
        };
        return r;
    }
}
