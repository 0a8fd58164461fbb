/*
 * Specializes the retail client's application functions for the fashion industry. Each override
 * returns a fashion-specific shared container or a new fashion order layout, or reports
 * "TYPE_FASHION" as the industry. Callers of the base class therefore get fashion behaviour
 * without knowing the subtype. Print data reuses the base class result and only switches on its
 * size flag.
 */
package com.cyvitia.fashion.clients.rtl;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.drp.clients.bo.AskSupplyContainer;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderShowStatContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.rtl.RtlApplicationFunctions;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;
import com.cyvitia.fashion.clients.fsh.FashionAskSupplyContainer;
import com.cyvitia.fashion.clients.fsh.FashionOrderShowCollectContainer;
import com.cyvitia.fashion.clients.fsh.FashionOrderShowStatContainer;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;
import com.cyvitia.fashion.clients.utils.print.FashionOrderLayout;
import com.cyvitia.fashion.clients.utils.print.FashionPrintItemDataVector;

public class FashionRtlApplicationFunctions extends RtlApplicationFunctions {

	public FashionRtlApplicationFunctions(ClientApplication client_class) {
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
	 * The base result is cast to the fashion print vector, so the base method must return that
	 * subtype for a fashion order, or a ClassCastException is thrown. Size output is then enabled
	 * on it before it is returned.
	 */
	@Override
	public PrintItemDataVector getOrderPrintItemDataVector(OrderFashion theOrder_){
		FashionPrintItemDataVector rtn = (FashionPrintItemDataVector)super.getOrderPrintItemDataVector(theOrder_);
		rtn.setContainsSize(true);
		return rtn;
	}
	
	@Override
	public FashionOrderShowCollectContainer getOrderShowCollectContainer() {
		return FashionOrderShowCollectContainer.getTheInstance();
	}
		
	@Override
	public AskSupplyContainer getAskSupplyContainer(){
        return FashionAskSupplyContainer.getInstance();
	}
	
	@Override
	public String getApplyingIndustry() {
		return "TYPE_FASHION";
	}
	
	/**
	 * Installs fashion-typed placeholder beans, keyed by the null product and inventory keys, as
	 * the shared product and inventory dummies. Code that expects fashion beans then also gets a
	 * fashion instance when it falls back to the dummy.
	 */
	@Override
	protected void setProductAndInventoryBeanDummy(){
		ProductJxc.setProductBeanDummy(new ProductFashion(JxcProductKey.NULL_PRODUCT_KEY));
		InventoryBean.setDUMMY(new InventoryFashionBean(JxcProductKey.NULL_INV_KEY));
	}

}
