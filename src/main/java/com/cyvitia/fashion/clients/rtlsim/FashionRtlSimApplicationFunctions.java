/*
 * Specializes the simulated retail client's application functions for the fashion industry. Its
 * overrides match those of the plain retail fashion variant, and it also swaps in the fashion
 * product list container. Statistics, collect, ask-supply and product list lookups return shared
 * instances from their fashion classes. Order layouts are created fresh for each call. Print data
 * comes from the base class with the size flag turned on, and fashion dummy beans are installed
 * for the null product and inventory keys.
 */
package com.cyvitia.fashion.clients.rtlsim;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.drp.clients.bo.AskSupplyContainer;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderShowStatContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.rtlsim.RtlSimApplicationFunctions;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;
import com.cyvitia.fashion.clients.fsh.FashionAskSupplyContainer;
import com.cyvitia.fashion.clients.fsh.FashionOrderShowCollectContainer;
import com.cyvitia.fashion.clients.fsh.FashionOrderShowStatContainer;
import com.cyvitia.fashion.clients.prdmng.FashionProductListContainer;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;
import com.cyvitia.fashion.clients.utils.print.FashionOrderLayout;
import com.cyvitia.fashion.clients.utils.print.FashionPrintItemDataVector;

public class FashionRtlSimApplicationFunctions extends RtlSimApplicationFunctions  {

	public FashionRtlSimApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}
	
	@Override
	public OrderShowStatContainer getOrderShowStatContainer() {
		return FashionOrderShowStatContainer.getTheInstance();
	}

	@Override
	public OrderLayout getOrderLayoutInstance(OrderFashion theOrder_){
		return new FashionOrderLayout(theOrder_);
	}
	
	/**
	 * Relies on the base class returning a fashion print vector for this order, since the cast
	 * fails otherwise. Setting the size flag on that same object makes printed order lines include
	 * size data.
	 */
	@Override
	public PrintItemDataVector getOrderPrintItemDataVector(OrderFashion theOrder_){
		FashionPrintItemDataVector rtn = (FashionPrintItemDataVector)super.getOrderPrintItemDataVector(theOrder_);
		rtn.setContainsSize(true);
		return rtn;
	}
	
	@Override
	public AskSupplyContainer getAskSupplyContainer(){
		return FashionAskSupplyContainer.getInstance();
	}
	
	/**
	 * Returning the fashion product list container here lets product list screens in the simulated
	 * client work with the fashion product model.
	 */
	@Override
	public ProductListContainer getProductListContainer(){
		
		return FashionProductListContainer.getTheInstance();
	}
	
	@Override
	public FashionOrderShowCollectContainer getOrderShowCollectContainer() {
		return FashionOrderShowCollectContainer.getTheInstance();
	}
	
	@Override
	public String getApplyingIndustry() {
		return "TYPE_FASHION";
	}
	
	/**
	 * Both placeholders are replaced together, so the product dummy and the inventory dummy are
	 * always fashion types for the null keys.
	 */
	@Override
	protected void setProductAndInventoryBeanDummy(){
		ProductJxc.setProductBeanDummy(new ProductFashion(JxcProductKey.NULL_PRODUCT_KEY));
		InventoryBean.setDUMMY(new InventoryFashionBean(JxcProductKey.NULL_INV_KEY));
	}

}
