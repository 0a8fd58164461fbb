/*
 * Builds a single shared print dialog for orders on top of ExpressBillPrintDialog2 and adds two
 * buttons to its menu bar. One button goes through the default listener, which opens the
 * container's logistics dialog. The other posts the shared settingExpressInfo to the server in the
 * background, stores the returned address id as the company element CONSIGN_ADDR_ID, and copies
 * sender fields onto that address. getCurrentSender reads that address back for orders still
 * awaiting payment or shipment. updateExpressField writes edited fields to the current consignee
 * or sender and mirrors several sender fields into settingExpressInfo.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.dydata.DyAddress;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TBExpressInfo;
import com.cyvitia.common.dydata.TBExpressInfoData;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressBillPrintDialog2;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

public class TBExpressBillPrintDialog extends ExpressBillPrintDialog2 {

	/**
	 * Created on the first call to getExpressBillPrintDialog; every later caller gets this same
	 * dialog with whatever state it still holds.
	 */
	private static TBExpressBillPrintDialog TheInstance = null;

	private static final long serialVersionUID = 20081006L;

	private static final String expressInfo_msg = "快递信息录入";
	private static final String consignInfo_msg = "发货信息保存";
	private static final String parseAddr_msg = "获取买家地址" ;
	
	private static final String expressInfo_msg_tip = "录入快递公司及快递单号";
	private static final String consignInfo_msg_tip ="点击将保存发货信息" ;
	
	protected static final String preGainedImgUrl = "/com/cyvitia/common/images/backward.png";
	protected static final String nextGainedImgUrl = "/com/cyvitia/common/images/forward.png";

	public static final String virtual_Host = "{HOST}";

	private AsynActionListener listenerInstance = null;

	/**
	 * Set only through resetTBOrderContainer; it must be set before the express info button is
	 * pressed, because the default listener dereferences it.
	 */
	private TBOrderContainer container ;
	
	private CustomImageButton expressInfoSettingButton;
	private CustomImageButton consignInfoSettingButton;
	
	public static TBExpressBillPrintDialog getExpressBillPrintDialog() {
		if (TheInstance == null) {
			TheInstance = new TBExpressBillPrintDialog();
		}
		return TheInstance;
	}

	private TBExpressBillPrintDialog() {
		super();
	}
	
	/**
	 * Attaches the list table that supplies the records, then selects the page at the given index.
	 */
	public void resetTBOrderListTable(JTableObject listTable,int page_index_)
	{
		setMotherTable(listTable);
		choosePageRecord(page_index_) ;
	}
	
	public void resetTBOrderContainer(TBOrderContainer container){
		this.container = container ;
	}
	
	/**
	 * Caches its result in the inherited field: the order's express company property is tried
	 * first, then the superclass choice, and a non-blank cached value is returned without checking
	 * the order again.
	 */
	protected final String getSelectedExpressCompanyName() {
		if (GF.isBlank(selectedExpressCompanyName)) {
			TBOrder tbOrder_ = (TBOrder) getCurrentExpressInfo().getKey().getOrderKey()
					.getDyData();
			selectedExpressCompanyName = tbOrder_.getPropertyStringValue("快递公司") ;
			if (GF.isBlank(selectedExpressCompanyName)) {
				selectedExpressCompanyName = super.getSelectedExpressCompanyName();
			}
		}
		return selectedExpressCompanyName ;
	}

	private CustomImageButton getExpressInfoSettingButton() {
		if (expressInfoSettingButton == null) {
			expressInfoSettingButton = new CustomImageButton() ;
			expressInfoSettingButton.setText(expressInfo_msg);
			expressInfoSettingButton.setName(expressInfo_msg);
			// The name set above is what the default listener compares against to recognise this
			// button.
			expressInfoSettingButton.setActionCommand(expressInfo_msg) ;
			expressInfoSettingButton.setToolTipText(expressInfo_msg_tip) ;
			expressInfoSettingButton.addActionListener(getDefaultActionListener()) ;
			
		}
		return expressInfoSettingButton ;
	}
	
	private CustomImageButton getConsignInfoSettingButton(){
		if (consignInfoSettingButton == null) {
			consignInfoSettingButton = new CustomImageButton() ;
			consignInfoSettingButton.setText(consignInfo_msg);
			consignInfoSettingButton.setName(consignInfo_msg);
			consignInfoSettingButton.setActionCommand(consignInfo_msg) ;
			consignInfoSettingButton.setToolTipText(consignInfo_msg_tip) ;
			// Uses its own listener rather than the default one; prepareAction always returns
			// true, so the save always runs in the background.
			consignInfoSettingButton.addActionListener(new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					return true ;
				}
				
				public void doActionInBackground(ActionEvent e) {
					//保存发货信息到服务器,在后台处理
					CSTObject obj = SbtHttpComm.getPostResult("18047&mode=saveConsignInfo",
							TBExpressInfoData.settingExpressInfo) ;
					ClientContextWrapper.setThreadLocalProperty("LAST_SYNC_TIME_KEY", "");
					String taddr_id = obj.getReturnObject().toString() ;
					
					//更改本地相关信息
					HashMap<String,String> companyDomMap = new HashMap<String,String>() ;
					// The map only ever holds this one entry, so the company update below sends
					// just the consign address id.
					companyDomMap.put("CONSIGN_ADDR_ID", taddr_id) ;
					if (companyDomMap.size() > 0){
						CSTObject obj_ = SbtHttpComm.getPostResult("18038&mode=updateCompanyDom&value=",companyDomMap);
						// The local company element is updated only when the server answers with
						// the success message, so the local value stays in step with the server.
						if ("更新成功".equals(obj_.getMessage())) {
							Iterator<String> it = companyDomMap.keySet().iterator() ;
							while (it.hasNext()) {
								String key = it.next();
								String value1 = companyDomMap.get(key) ;
								SBTCtapi.updateCompanyElementValue(key, value1) ;
							}
						}
					}
				
					// Sender fields are stored in unrelated address slots: address goes to street,
					// name to state, phone to zip and mobile to city; getCurrentSender reads them
					// back through the same mapping.
					DyAddress dyAddress = DyAddress.find(new Key(taddr_id)) ;
					if (TBExpressInfoData.settingExpressInfo != null) {
						String taddr_name = TBExpressInfoData.settingExpressInfo.getTaddr_name();
						String personal_name = TBExpressInfoData.settingExpressInfo.getPersonal_name();
						String personal_tel = TBExpressInfoData.settingExpressInfo.getPersonal_tel();
						String personal_mphn = TBExpressInfoData.settingExpressInfo.getPersonal_mphn();
						if (taddr_name != null && !GF.isBlank(taddr_name)) {
							dyAddress.setStreet(taddr_name) ;
						}
						if (personal_name != null && !GF.isBlank(personal_name)) {
							dyAddress.setState(personal_name) ;
						}
						if (personal_tel != null && !GF.isBlank(personal_tel)) {
							dyAddress.setZip(personal_tel);
						}
						if (personal_mphn != null && !GF.isBlank(personal_mphn)) {
							dyAddress.setCity(personal_mphn);
						}
					}
					if(dyAddress == null){
						dyAddress.synchronizeFromServer();
					}
				}
			});
		}
		return consignInfoSettingButton ;
	}
	

	/**
	 * One listener is created lazily and shared; it routes each click by the name of the source
	 * component.
	 */
	protected AsynActionListener getDefaultActionListener() {
		if (listenerInstance == null) {
			listenerInstance = new ExpressBillPrintListener(this) {
				public boolean prepareAction(ActionEvent e) {
					String name = ((Component) e.getSource()).getName();
					boolean rtn ;
					// The parse-address command asks for pasted address text, fills the current
					// consignee from it and redraws the page; returning false means no background
					// work follows.
					if (parseAddr_msg.equals(name)) {
						
						String msg = "买家收货地址信息：";
						String value = JOptionPane.showInputDialog(expressBillPrintDialog,
									msg, parseAddr_msg, JOptionPane.INFORMATION_MESSAGE);
						//对地址字符串进行分解，转入当前收件人字段
						TBExpressBillPrintDialog.this.parseAddressToCurrentconsignee(value) ;
						
						TBExpressBillPrintDialog.this.showCurrentPageDataInfo();
						rtn = false ;
					} else if (expressInfo_msg.equals(name)) {
						TBExpressBillPrintDialog.this.container.showLogisticsDialog(true);
						rtn = false;
					} else {
						// Any other command is handled as usual by ExpressBillPrintListener.
						rtn = super.prepareAction(e);
					}
					return rtn ;
				}
			};
		}
		return listenerInstance;
	}

	
	/**
	 * The two extra buttons are appended after the menu items built by the superclass.
	 */
	protected JMenuBar createMenuBar() {
		JMenuBar rtn = super.createMenuBar() ;
		rtn.add(getExpressInfoSettingButton()) ;
		rtn.add(getConsignInfoSettingButton()) ;
		return rtn ;
	}



	protected void saveCurrentBill() {
		getCurrentExpressInfo().saveToFile() ;
	}
	
	/**
	 * Starts from the seller info; for orders in WAIT_BUYER_PAY, WAIT_SELLER_SEND_GOODS or
	 * ALL_WAIT_PAY it overrides fields from the stored consign address. For example, a stored
	 * address whose street holds an address line replaces the sender's taddr_name with it, while
	 * blank address slots leave the seller values as they were.
	 */
	protected TBExpressInfo getCurrentSender() {
		TBExpressInfoData currentExpressInfo_ = (TBExpressInfoData) getCurrentExpressInfo()  ;
		TBExpressInfo tbExpressInfo = currentExpressInfo_.getSellerExpressInfo() ;
		
		//订单处于待付款或待发货状态时，发件人信息采用代销发货地址
		String trade_status = currentExpressInfo_.getTBOrder().getTrade_status().getKeyValue().toString() ;
		if (trade_status.equals("WAIT_BUYER_PAY")
    			||trade_status.equals("WAIT_SELLER_SEND_GOODS")
    			||trade_status.equals("ALL_WAIT_PAY")){
			//在这里从本地配置信息中获取代销发货地址。
			String taddr_id = SBTCtapi.getCompanyElementValue("CONSIGN_ADDR_ID");
			DyAddress dyAddress = null ;
			// Without a stored CONSIGN_ADDR_ID no lookup is made and the seller info is returned
			// unchanged.
			if (taddr_id != null && !GF.isBlank(taddr_id)) {
				dyAddress = DyAddress.find(new Key(taddr_id));
			}
			if (dyAddress != null) {
				String taddr_name = dyAddress.getStreet();
				String personal_name = dyAddress.getState();
				String personal_tel = dyAddress.getZip();
				String personal_mphn = dyAddress.getCity();
				
				if (taddr_name != null && !GF.isBlank(taddr_name)) {
					tbExpressInfo.setTaddr_name(taddr_name) ;
				}
				if (personal_name != null && !GF.isBlank(personal_name)) {
					tbExpressInfo.setPersonal_name(personal_name) ;
				}
				if (personal_tel != null && !GF.isBlank(personal_tel)) {
					tbExpressInfo.setPersonal_tel(personal_tel);
				}
				if (personal_mphn != null && !GF.isBlank(personal_mphn)) {
					tbExpressInfo.setPersonal_mphn(personal_mphn);
				}
			}
		}
		return tbExpressInfo ;
	}

	/**
	 * Does nothing when there is no express list or no current consignee; settingExpressInfo is
	 * created first so that sender edits have somewhere to be mirrored.
	 */
	protected void updateExpressField(String fieldName,String value) {
		if (expressInfoList == null) {
			return;
		}
		TBExpressInfo currentExpress  = (TBExpressInfo) getCurrentConsignee() ;
		if (currentExpress == null) {
			return ;
		}
		
		if (TBExpressInfoData.settingExpressInfo == null) {
			TBExpressInfoData.settingExpressInfo = new TBExpressInfo() ;
		}
		
		// The sender is fetched on every call, even for consignee fields, so its status-based
		// address override has already been applied before any edit.
		TBExpressInfo currentSender = getCurrentSender() ;
		if ("收件人城市".equals(fieldName)) {
			currentExpress.setCity(value);
		} else if ("收件人国家".equals(fieldName)) {
			currentExpress.setCountry(value);
		} else if ("收件人地址".equals(fieldName)) {
			currentExpress.setTaddr_name(value);
		} else if ("收件人省份".equals(fieldName)) {
			currentExpress.setState(value);
		} else if ("收件人街道".equals(fieldName)) {
			currentExpress.setStreet(value);
		} else if ("收件人邮编".equals(fieldName)) {
			currentExpress.setZip(value);
		} else if ("收件人手机".equals(fieldName)) {
			currentExpress.setPersonal_mphn(value);
		} else if ("收件人姓名".equals(fieldName)) {
			currentExpress.setPersonal_name(value);
		} else if ("收件人淘宝旺旺号".equals(fieldName)) {
			currentExpress.setPersonal_nick(value);
		} else if ("收件人电话".equals(fieldName)) {
			currentExpress.setPersonal_tel(value);
		} 
		else if ("卖家店铺名称".equals(fieldName)) {
			currentSender.setStoreName(value) ;
		} 
		else if ("发件人城市".equals(fieldName)) {
			currentSender.setCity(value);
		} else if ("发件人国家".equals(fieldName)) {
			currentSender.setCountry(value);
		} else if ("发件人地址".equals(fieldName)) {
			// Of the sender fields, only address, street, mobile, name and phone are mirrored into
			// settingExpressInfo; city, country, state, zip, nick and store name change only the
			// current sender.
			currentSender.setTaddr_name(value);
			//将当前配置进行更新
			TBExpressInfoData.settingExpressInfo.setTaddr_name(value);
		} else if ("发件人省份".equals(fieldName)) {
			currentSender.setState(value);
		} else if ("发件人街道".equals(fieldName)) {
			currentSender.setStreet(value);
			//将当前配置进行更新
			TBExpressInfoData.settingExpressInfo.setStreet(value);
		} else if ("发件人邮编".equals(fieldName)) {
			currentSender.setZip(value);
		} else if ("发件人手机".equals(fieldName)) {
			currentSender.setPersonal_mphn(value);
			//将当前配置进行更新
			TBExpressInfoData.settingExpressInfo.setPersonal_mphn(value);
		} else if ("发件人姓名".equals(fieldName)) {
			currentSender.setPersonal_name(value);
			//将当前配置进行更新
			TBExpressInfoData.settingExpressInfo.setPersonal_name(value);
		} else if ("发件人淘宝旺旺号".equals(fieldName)) {
			currentSender.setPersonal_nick(value);
		} else if ("发件人电话".equals(fieldName)) {
			currentSender.setPersonal_tel(value);
			//将当前配置进行更新
			TBExpressInfoData.settingExpressInfo.setPersonal_tel(value);
		} 
	}
	
	/**
	 * Blank input is ignored. Everything up to and including the first occurrence of indxMsg is
	 * dropped, so text of the form "prefix, marker, rest" becomes just "rest", while text without
	 * the marker is used whole. The result is then parsed into the current consignee's fields.
	 */
	private void parseAddressToCurrentconsignee(String value) {
		if (GF.isBlank(value)) {
			return ;
		}
		String indxMsg = "买家收货地址：";
		String temp = "" ;
		TBExpressInfo cur = (TBExpressInfo) getCurrentConsignee()  ;
		
		if(value.indexOf(indxMsg) != -1){
			temp = value.substring(value.indexOf(indxMsg) + indxMsg.length()) ;
		}else {
			temp = value ;
		}
		if (cur != null) {
			cur.setPropertyByValueString(temp) ;
		}
	}

	
}
