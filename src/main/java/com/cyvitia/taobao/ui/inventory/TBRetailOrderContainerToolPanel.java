/*
 * Toolbar for the manual retail order screen whose express print button opens the express bill
 * print dialog, filled from the current order. prepareAction first checks that a store is
 * selected. doActionInBackground then reads the owning container's header panel: the store gives
 * the sender details, the consignee and address fields give the recipient, and the order's product
 * number column gives the product text. All header access casts getHeaderPanel to
 * TBRetailOrderHeadPanel, so the container must use that panel type.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.ExpressInfo;
import com.cyvitia.common.dydata.ExpressInfoBean;
import com.cyvitia.common.dydata.ExpressInfoData;
import com.cyvitia.common.dydata.ExpressInfoDataHandler;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.TBExpressInfoData;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.rtl.RetailOrderContainerToolPanel;
import com.cyvitia.drp.clients.utils.expressprint.CompanyExpressInfoData;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressBillPrintDialog2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class TBRetailOrderContainerToolPanel extends RetailOrderContainerToolPanel{
	private static final long serialVersionUID = 20121024L;
	
	/**
	 * Typed as the manual order container so the listener can reach its header panel.
	 */
	private TBRetailOrderContainer tbOrderContainer;
    public static final String PRINTEXPRESS="打印快递单";

	public TBRetailOrderContainerToolPanel(TBRetailOrderContainer orderContainer){
		super(orderContainer);
		tbOrderContainer=orderContainer;
	}

    /**
     * Builds the express print button with the label for printing an express bill, held in
     * PRINTEXPRESS.
     */
    protected CustomImageButton getExpressPrintButton() {
        return getExpressPrintButton(PRINTEXPRESS);
    }
	

	protected AsynActionListener getPrintExpressActionListener() {
		return new AsynActionListener() {

			@Override
			public boolean prepareAction(ActionEvent e) {
				CacheDataCombobox distCombox = (CacheDataCombobox) ((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getStoreNameComponent();
				SBTSelectionItem store_item=(SBTSelectionItem)distCombox.getSelectedItem();
				// A store key below zero counts as no store chosen, so the user is asked to select
				// a store name first and false is returned. A key that is not a number makes
				// parseInt throw NumberFormatException, and a null selection throws
				// NullPointerException.
				if (Integer.parseInt(store_item.getKeyStringValue())<0) {
					FunctionWindow.displayWarningMesg("<html><font size = +1>请先选择店面名称</font></html>");
					return false;
				}
				return true;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				// Reads the selected store again, since this step runs apart from prepareAction.
				CacheDataCombobox distCombox = (CacheDataCombobox) ((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getStoreNameComponent();
				SBTSelectionItem store_item=(SBTSelectionItem)distCombox.getSelectedItem();

				ExpressBillPrintDialog2 dialog=ExpressBillPrintDialog2.getExpressBillPrintDialog2();
	
				// The express record is keyed by the key of the order currently shown in the
				// header.
				ExpressInfoData orderExpressInfoData=new ExpressInfoData(new ExpressInfoData.ExpressInfoDataKey<>(
						((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getOrder().getKey()));

				ExpressInfo sellerExpressInfo=null;
				// Sender details come from the store's express settings, looked up by the store's
				// display name. If there are none, they are built from the user record whose key
				// is the store key.
				sellerExpressInfo=TBExpressInfoData.getTaobaoStoreExpressInfo(store_item.getDisplay());
				if(sellerExpressInfo==null){
					DyUsers seller = DyUsers.find(new DyUsersKey(store_item.getKeyValue()));
					sellerExpressInfo = new CompanyExpressInfoData(seller);
				}

				ExpressInfoBean buyerExpressInfo = new ExpressInfoBean();
	
				String consignee =((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getConsignee().getText();
				String address = ((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getAddress().getText();
				String cellphone = ((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getCellPhoneNumber().getText();
				String fixedtelephone = ((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getFixedTelephoneNumber().getText();
	
				String state=((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getProvince().getSelectedItemDisplay();
				String city = ((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getCity().getSelectedItemDisplay();
				
				buyerExpressInfo.setPersonal_mphn(cellphone);
				buyerExpressInfo.setTaddr_name(address);
				buyerExpressInfo.setPersonal_name(consignee);
				buyerExpressInfo.setPersonal_tel(fixedtelephone);
				buyerExpressInfo.setState(state);
				buyerExpressInfo.setCity(city);
				// The country is fixed to CHN and the street is left empty, so the whole address
				// text sits in taddr_name.
				buyerExpressInfo.setCountry("CHN");
				buyerExpressInfo.setStreet("");

				StringBuffer product_info=new StringBuffer();

				OrderFashion the_order =(OrderFashion)((TBRetailOrderHeadPanel)tbOrderContainer.getHeaderPanel()).getOrder();
				OrderDataVector order_data =the_order.getItemDataVector();
				SBTVector<String> itemColumnIdentifiers = the_order.getItemColumnIdentifiers();
				// collect the non-blank values of the product number column of every item row
				for(int i = 0;i < itemColumnIdentifiers.size();i++){
					
				    // Matches the column by its product number header. Values are joined with no
				    // separator: rows holding A1, blank and B2 give A1B2, and if no column matches
				    // the product information is empty.
				    if(itemColumnIdentifiers.get(i).equals("货号")){
				    	for(int j = 0;j < order_data.size();j++){
	        				String product_no = (String)order_data.getElementAt(j,i);
	        				if(!GF.isBlank(product_no)){
	        				    product_info.append(order_data.getElementAt(j,i));
	        				}
	        			}
				    }
				}
				buyerExpressInfo.setProductInformation(product_info.toString());
				
				orderExpressInfoData.setBuyerExpressInfo(buyerExpressInfo);
				orderExpressInfoData.setSellerExpressInfo(sellerExpressInfo);
				// The dialog gets a one-item list holding this order, and the resolved sender is
				// set as its current sender before it is shown.
				ArrayList<ExpressInfoDataHandler> list = new ArrayList<ExpressInfoDataHandler>();
				list.add(orderExpressInfoData);
				dialog.setCurrentSender(sellerExpressInfo);
				dialog.setExpressInfoList(list);
				dialog.setVisible(true);
			}
		};
    }
    
}
