/*
 * Dialog for choosing which companies receive a discount scheme. setCustomerPrice loads the
 * scheme's name and comma-separated assigned IDs into the picker. On confirmation the listener
 * saves the new ID string into the scheme, then in the background posts the ID list to the server
 * and re-syncs every DiscountComboBoxBean. Only the exact success reply purges cached product
 * discounts for old and new customers and closes the window; any other reply is shown as a
 * warning. isClientCustomer picks retail or wholesale wording and is sent to the server.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SelectCompanyListener;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.DiscountComboBoxBean;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/** 指定客户对话框
 */
public class DiscountPriceAssignWindow extends SelectCompanyWindow {
	private DiscountPrice	customerPrice;		//折扣方案对象
	private final boolean isClientCustomer;
	private final String title_base;
	private TextInputLine txtName = new TextInputLine(10); //单据方案名称
	/**
	 * Holds the IDs assigned before the current edit, parsed from the scheme; it is replaced by
	 * the new list only after a successful server reply.
	 */
	private ArrayList<Integer> selectedCustomers;	//客户关键字集合
	private static final long serialVersionUID = 20090414L;
	

	public DiscountPriceAssignWindow(boolean isClientCustomer) {
		super(SBTCtapi.getLoginCompanyUserID());
		this.isClientCustomer=isClientCustomer;
		if(isClientCustomer){
			title_base="零售折扣方案客户指定";
		}
		else{
			title_base="批发折扣方案客户指定";
		}
		setSize(600, 400);
		init();

	}

private void init(){		
	}


	@Override
	protected ShapedPanel getTopPanel() {
		SBTHtmlEditorPane theDesc_ = new SBTHtmlEditorPane();
		theDesc_.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT1);
		theDesc_.setEditable(false);
		if(isClientCustomer){
			theDesc_.setText("&nbsp;<br>" +
			"★ 指定零售门店享受这个零售折扣方案<br>" +
			"&nbsp;");
		}else{
			theDesc_.setText("&nbsp;<br>" +
			"★ 指定客户享受这个批发折扣方案<br>" +
			"&nbsp;");
		}
		return SBTUIManager.getDefaultContentShapedPanel(theDesc_);
	}


	public boolean isClientCustomer() {
		return isClientCustomer;
	}

	/**指定折扣方案客户
	 * @param cp
	 */
	public void setCustomerPrice(DiscountPrice cp) {
	    // This is a reference check only, so passing the same object again keeps the current
	    // picker state; a null argument after a scheme has been set throws on cp.getName().
	    if(customerPrice == cp){
	        return;
	    }
	    customerPrice = cp;
	    String name=cp.getName();
		txtName.setText(name);
	    setTitle(title_base+"| 方案名称："+name);
		setValue(cp.getAssignedCustomerIDs());
		selectedCustomers=new ArrayList<Integer>();
		if(cp.getAssignedCustomerIDs()!=null){
			GF.splitInteger(selectedCustomers, cp.getAssignedCustomerIDs(), ",");
		}
	}
	
	private void purgeCache(ArrayList<Integer> newCustomers,ArrayList<Integer> oldCustomers){
		
		

		// Builds the union of new and old IDs, and removing the old ones before re-adding them
		// avoids repeating shared IDs: new [1,2] and old [2,3] give [1,2,3].
		ArrayList<Integer> temp=new ArrayList<Integer>();
		temp.addAll(newCustomers);
		if(oldCustomers!=null){
			temp.removeAll(oldCustomers);
			temp.addAll(oldCustomers);		
		}
		
		
		ProductDiscount.purge(temp, isClientCustomer);		
	}
	//选择单据方案指定客户的确认事件监听
	protected SelectCompanyListener makeSelectCompanyListener(){
		
		return new SelectCompanyListener(this){
			private ArrayList<Integer> customers;
			protected boolean doConfirmation() {
				String selectedCompanyIds = selectCompanyWindow.getSelectedCompanyID();
				DiscountPrice cp = customerPrice;
				cp.setAssignedCustomerIDs(selectedCompanyIds);
				cp.saveToFile();
				// The list filled here is what the background step posts to the server and what
				// later becomes selectedCustomers.
				customers=new ArrayList<Integer>();
				GF.splitInteger(customers, selectedCompanyIds, ",");
				customers.trimToSize();
				selectCompanyWindow.setVisible(false);
				return true;				
			}
			private CSTObject resultObj = null;
			public void doActionInBackground(ActionEvent e) {
				resultObj=SbtHttpComm.getPostResult("18062&mode=assignDiscountPrice&key="+customerPrice.getKey()+"&isClient="+isClientCustomer,customers);
				DiscountComboBoxBean.purgeCache();
				for(int i=0;i<DiscountComboBoxBean.allInstances.size();i++){
					DiscountComboBoxBean theBean = DiscountComboBoxBean.allInstances.get(i);
					theBean.synchronizeFromServerForcing();
					theBean.saveToFile();
				}
			}
			public void doneBackgroundJob(ActionEvent e) {
				
				// Success is recognised only by this exact message text; every other reply goes to
				// the warning branch.
				if ("分配成功!".equals(resultObj.getMessage())) {
					// The purge runs before the swap so that both the previously assigned and the
					// newly assigned customers lose their cached discounts.
					purgeCache(customers,selectedCustomers);
					selectedCustomers=customers;
					DiscountPriceAssignWindow.this.setVisible(false);
					for(int i=0;i<DiscountComboBoxBean.allInstances.size();i++){
						DiscountComboBoxBean theBean = DiscountComboBoxBean.allInstances.get(i);
						theBean.fireValueChangeEvent();
					}					
				} else {
					FunctionWindow.displayWarningMesg(resultObj.getMessage(), DiscountPriceAssignWindow.this);
				}
			}			
		};
	};
}
