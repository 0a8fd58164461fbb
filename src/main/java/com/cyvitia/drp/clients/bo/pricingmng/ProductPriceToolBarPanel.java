/*
 * Builds the product pricing toolbar and supplies the asynchronous actions its buttons run against
 * a ProductPriceContainer. The constructor passes the container to the superclass, then init
 * creates the three extra buttons. makeButtonList later gives those buttons icons and listeners
 * and places them among the inherited buttons. The new, save, delete and submit listeners each
 * wrap the container returned by getDyDataContainerInterface. The history button loads data for
 * the typed product number, and the series button prepares the series pricing page and switches to
 * it.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.BoImageToolBarPanel;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DeleteDataInContainer;
import com.cyvitia.common.dydata.AsynActionSaveDyData;
import com.cyvitia.drp.clients.bo.AsynActionAddNewDyData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * 商品定价图标面板
 * <p>文件名 : ProductPriceToolBarPanel.java</p>
 */
public class ProductPriceToolBarPanel extends BoImageToolBarPanel<DyProductPrice>{

	public static final String ACTION_SUBMIT = "提交";
	
	public static final String ACTION_SEEHISTORY = "查看历史";
	
	/**
	 * Serves both as the button text and as the name passed to actionChangePanel when switching to
	 * series pricing.
	 */
	public static final String ACTION_SERIESPRICE = "系列定价";
	
	/**
	 * Created in init, but only given an icon and a listener in makeButtonList.
	 */
	private CustomImageButton btnSubmit;
	
	private CustomImageButton btnSeeHistory;
	
	private CustomImageButton btnSeriesPrice;
	
	private static final long serialVersionUID = 20071129L;

    /**
     * 构建ProductPriceToolBarPanel对象
     */
    public ProductPriceToolBarPanel(ProductPriceContainer priceContainer) {
    	super(priceContainer);
    	init();
    }
    /**
     * 初始化工具栏按钮
     * <p>方法名：init</p>
     */
    private void init(){
    	btnSubmit = new CustomImageButton(ACTION_SUBMIT, -1);
    	
    	btnSeeHistory = new CustomImageButton(ACTION_SEEHISTORY, -1);
    	
    	btnSeriesPrice = new CustomImageButton(ACTION_SERIESPRICE, -1);

	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		// Buttons appear in list order: new, delete, submit, history, series, then sync unless
		// running as the desktop system, then search. That gives seven buttons, or six on the
		// desktop system.
		ArrayList<Object> rtn = new ArrayList<Object>();

		rtn.add(getBtnNew());
		rtn.add(getBtnDel());
		
		setImageButtonProperties(btnSubmit, "/com/cyvitia/common/images/newUI/buttonIcon/save.png");
		btnSubmit.addActionListener(getSubmitActionListener());
		rtn.add(btnSubmit);
		
		setImageButtonProperties(btnSeeHistory, "/com/cyvitia/common/images/history.gif");
		btnSeeHistory.addActionListener(getSeeHistoryActionListener());
		rtn.add(btnSeeHistory);
		
		setImageButtonProperties(btnSeriesPrice, "/com/cyvitia/common/images/newUI/buttonIcon/codebar.png");
		btnSeriesPrice.addActionListener(getSeriesActionListener());
		rtn.add(btnSeriesPrice);
		
		if(!(SBTCtapi.isDeskTopSystem())) {
			rtn.add(getBtnSync());
		}
		rtn.add(getBtnSearch());
		return rtn;
	}

	@Override
	public void removeAllActionListener(ActionListener al_) {
		
	}

	@Override
	public void addAllActionListener(ActionListener al_) {
		
	}

	@Override
	public void setDefaultProperties() {
		
	}

	@Override
	protected AsynActionListener getAddNewActionListener() {
		// The cast relies on the container being the ProductPriceContainer that the constructor
		// took.
		ProductPriceContainer priceContainer = 
			(ProductPriceContainer)getDyDataContainerInterface();
		AsynActionListener rtn = 
			new AsynActionAddNewDyData<DyProductPrice>(priceContainer);
		
		return rtn;
	}

	@Override
	protected AsynActionListener getSaveActionListener() {
		
		ProductPriceContainer priceContainer = 
			(ProductPriceContainer)getDyDataContainerInterface();
		
		AsynActionListener rtn = 
	 		new AsynActionSaveDyData<DyProductPrice>(priceContainer);
		
		return  rtn;
	}

	@Override
	protected AsynActionListener getDeleteActionListener() {
		
		ProductPriceContainer priceContainer = 
			(ProductPriceContainer)getDyDataContainerInterface();
		
		 AsynActionListener rtn = 
	 		new DeleteDataInContainer<DyProductPrice>(priceContainer);

		return  rtn;
	}
	/**
	 * 获得提交按钮动作监听器
	 * <p>方法名：getSubmitActionListener</p>
	 */
	private AsynActionListener getSubmitActionListener(){
		// Submit builds the same AsynActionSaveDyData as getSaveActionListener, so both buttons
		// run the same save on the container.
		ProductPriceContainer priceContainer = 
			(ProductPriceContainer)getDyDataContainerInterface();
		
		 AsynActionListener rtn =
			 new AsynActionSaveDyData<DyProductPrice>(priceContainer);
		 
		return rtn;
	}
	/**
	 * 获得查看历史按钮动作监听器
	 * <p>方法名：getSeeHistoryActionListener</p>
	 */
	private AsynActionListener getSeeHistoryActionListener(){
		AsynActionListener rtn = new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				ProductPriceContainer priceContainer = 
					(ProductPriceContainer)ProductPriceToolBarPanel.this.getDyDataContainerInterface();
				// Reads the product number from the editing page, which must be a
				// ProductPriceAddNewContainer for the cast to hold.
				String productNO = 
					((ProductPriceAddNewContainer)priceContainer.getDyDataEditingPage()).txtProductNo.getText();
				// A blank number shows an error and returns false before any table load; otherwise
				// setTableData is called with that number and true is returned.
				if(GF.isBlank(productNO)){
					FunctionWindow.displayErrorMesg("请输入产品货号!");
					return false;
				}
				((ProductPriceAddNewContainer)priceContainer.getDyDataEditingPage()).setTableData(productNO);
				return true;
			}
			
		};
		
		return rtn;
	}
	/**
	 * 获得系列定价按钮动作监听器
	 * <p>方法名：getSeriesActionListener</p>
	 */
	private AsynActionListener getSeriesActionListener(){
		AsynActionListener rtn = new AsynActionListener(){

			// Sets the series page's discount type to customer before switching the top container
			// to the series pricing panel, so the page is prepared when it is shown.
			@Override
			public boolean prepareAction(ActionEvent e) {
				//设置客户打折
				((SeriesPriceAddNewContainer)SeriesPriceContainer.getInstance().getDyDataEditingPage()).setDiscountType(
						"customer");
				//切换系列定价面板
				SBTUIManager.getTopContainer().actionChangePanel(ACTION_SERIESPRICE);
				// Returns false after the switch, the same value the history listener gives when
				// it stops on a blank number.
				return false;
			}
			
		};
		
		return rtn;
	}
}
