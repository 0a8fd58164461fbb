/*
 * Supplies the head-office simulation client with its fashion-specific parts, on top of the base
 * application functions. The container getters return shared singletons: the product list, order
 * statistics, order collection and supply request containers. Order layouts are built fresh for
 * each order. The base print data for an order is reused but switched to include sizes. A fashion
 * product bean and a fashion inventory bean, keyed by the null keys, are registered as the global
 * dummies.
 */
package com.cyvitia.fashion.clients.fshsim;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.drp.clients.bo.AskSupplyContainer;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderShowStatContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;
import com.cyvitia.drp.clients.bosim.BOSimApplicationFunctions;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;
import com.cyvitia.fashion.clients.fsh.FashionAskSupplyContainer;
import com.cyvitia.fashion.clients.fsh.FashionOrderShowCollectContainer;
import com.cyvitia.fashion.clients.fsh.FashionOrderShowStatContainer;
import com.cyvitia.fashion.clients.prdmng.FashionProductListContainer;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;
import com.cyvitia.fashion.clients.utils.print.FashionOrderLayout;
import com.cyvitia.fashion.clients.utils.print.FashionPrintItemDataVector;

public class FashionSimApplicationFunctions extends BOSimApplicationFunctions{
	
	public FashionSimApplicationFunctions(ClientApplication client_class) {
		super(client_class);	
	}
	public ProductListContainer getProductListContainer(){
		return FashionProductListContainer.getTheInstance();
	}
	
	public String getSystemName(){return "总部";}
	
	public OrderShowStatContainer getOrderShowStatContainer(){
		return FashionOrderShowStatContainer.getTheInstance();
	}
	
	public FashionOrderShowCollectContainer getOrderShowCollectContainer(){
		return FashionOrderShowCollectContainer.getTheInstance();
	}
	
	public OrderLayout getOrderLayoutInstance(OrderFashion theOrder_){
		return new FashionOrderLayout(theOrder_);
	}
	
	/**
	 * Relies on the base method returning a FashionPrintItemDataVector here, since the cast fails
	 * with a ClassCastException otherwise.
	 */
	public PrintItemDataVector getOrderPrintItemDataVector(OrderFashion theOrder_){
		FashionPrintItemDataVector rtn = (FashionPrintItemDataVector)super.getOrderPrintItemDataVector(theOrder_);			
		// Sizes are switched on only for fashion orders; the rest of the print data is whatever
		// the base class built.
		rtn.setContainsSize(true);
		return rtn;
	}
	
	public AskSupplyContainer getAskSupplyContainer(){
		return FashionAskSupplyContainer.getInstance();
	}
	
	public String getApplyingIndustry(){	return "TYPE_FASHION";}
	
	/**
	 * Installs fashion subclasses as the shared placeholder product and inventory, so code that
	 * falls back to these dummies gets fashion-shaped objects.
	 */
	protected void setProductAndInventoryBeanDummy(){
		ProductJxc.setProductBeanDummy(new ProductFashion(JxcProductKey.NULL_PRODUCT_KEY));
		InventoryBean.setDUMMY(new InventoryFashionBean(JxcProductKey.NULL_INV_KEY));
	}
}
