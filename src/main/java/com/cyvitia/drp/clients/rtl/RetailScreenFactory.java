/*
 * Singleton screen factory for the retail client that maps screen names to builders of indexable
 * screens. The private constructor registers six named builders. getIndexableScreen looks a name
 * up here first and, when nothing is registered, falls back to the shared JXCScreenFactoryImpl
 * instance, so names not listed in init still resolve through that factory.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTScreenFactory;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCScreenFactory;
import com.cyvitia.drp.clients.bo.JXCScreenFactoryImpl;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.SalesOrderContainer;
import com.cyvitia.drp.clients.report.ClientStatContainer;

/**
 * 零售窗口生成工厂类
 */

public class RetailScreenFactory extends JXCScreenFactory {
	private RetailScreenFactory() {
		init();
	}

	/**
	 * Two names, 零售统计 and 采购统计, map to the same ClientStatContainer screen type.
	 */
	private void init() {
		registerIndexableScreen("历史帐查询", actionInventoryHist());
		registerIndexableScreen("采购单", actionPurchaseMng());

		registerIndexableScreen("运行环境", makeJXCMainPagePanetable(RetailSystemContainerPanel.class));
		registerIndexableScreen("批发退货单", actionReturnMng());

		registerIndexableScreen("零售统计", makeJXCMainPagePanetable(ClientStatContainer.class));
		registerIndexableScreen("采购统计", makeJXCMainPagePanetable(ClientStatContainer.class));
	}

	public IndexableScreen getIndexableScreen(String screen_name) {
		IndexableScreen rtn = super.getIndexableScreen(screen_name);
		if (rtn == null) {
			rtn = JXCScreenFactoryImpl.getJXCScreenFactoryInstance().getIndexableScreen(screen_name);
		}
		return rtn;
	}

	/**
	 * Builder that wraps the SalesOrderContainer singleton in a main page pane and hands the pane
	 * back to the container, so the container and its pane reference each other.
	 */
	private SBTScreenFactory.GetScreentable actionPurchaseMng() {
		GetScreentable r = new GetScreentable() {
			protected IndexableScreen makeNewIndexableScreen(String screen_name) {

				OrderContainer theContainerInstance_ = SalesOrderContainer.getTheInstance();

				JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
				theContainerInstance_.setMainPagePane(rtn);

				return rtn;
			}
		};
		return r;
	}

	private final SBTScreenFactory.GetScreentable actionInventoryHist() {
		GetScreentable r = new GetScreentable() {
			protected IndexableScreen makeNewIndexableScreen(String screen_name) {

				return JXCMainPagePane.getJXCMainPagePane(RetailInventoryHistListContainer.getTheInstance());

			}
		};
		return r;
	}

	/**
	 * Same pattern as actionPurchaseMng, but over RetailReturnOrderContainer; setMainPagePane
	 * links the return container to the pane it is shown in.
	 */
	private SBTScreenFactory.GetScreentable actionReturnMng() {
		GetScreentable r = new GetScreentable() {
			protected IndexableScreen makeNewIndexableScreen(String screen_name) {

				OrderContainer theContainerInstance_ = RetailReturnOrderContainer.getTheInstance();

				JXCMainPagePane rtn = JXCMainPagePane.getJXCMainPagePane(theContainerInstance_);
				theContainerInstance_.setMainPagePane(rtn);

				return rtn;
			}
		};
		return r;
	}

	/**
	 * Creates the single instance on first call, which runs init and all its registrations; later
	 * calls return the same object.
	 */
	public static RetailScreenFactory getRetailScreenFactoryInstance() {
		if (instance == null) {
			instance = new RetailScreenFactory();
		}
		return instance;
	}

	private static RetailScreenFactory instance;

	public static final String JXCDESCRIBE_DOCUMENT_FILE_NAME = "/com/cyvitia/drp/clients/help/screen_describe.xml";

	private static final long serialVersionUID = 20121005L;
}
