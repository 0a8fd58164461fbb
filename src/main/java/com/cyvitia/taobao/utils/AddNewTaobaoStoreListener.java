/*
 * Adds a new store as an asynchronous action in three steps that share state through fields.
 * prepareAction reads the store name from AddTaobaoStoreFrame and builds a new company record and
 * a login user named after it. doActionInBackground saves both, registers the company in the
 * retail company combo box data, and asks the server to bind the name to the current tenant.
 * doneBackgroundJob then either reports errMsg or updates the list tables, closes the frame and
 * shows activation steps. The later steps read fields that prepareAction fills, so it must succeed
 * first.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.DefaultQueuedStringMessageProcessor;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.QueuedStringMessageProcessor;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.CompanyRetailComboBox;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyUserRoles;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.constants.TaobaoMapping;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.bo.basmng.DistListTable;
import com.cyvitia.drp.clients.bo.basmng.PriorityUserContainer;
import com.cyvitia.drp.clients.bo.basmng.PriorityUserListTable;
import com.cyvitia.drp.clients.utils.AllDistWareHouseComboBox;
import com.cyvitia.drp.clients.utils.DistComboBox;
import com.cyvitia.taobao.DrpTaobaoClient;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.jnlp.SingleInstanceService;

public class AddNewTaobaoStoreListener extends AsynActionListener {
	private String taobaoStoreNick;
	private DyDist dist;
	private PriorityUser priorityUser;
	private DistListTable distListTable;
	private PriorityUserListTable priorityUserListTable;
	private AddTaobaoStoreFrame addTaobaoStoreFrame;
	private QueuedStringMessageProcessor backgroundStringMessageProcessor;
	private String errMsg;
	private static final String invokeTaobaoStoreURL_;
	
	static {
		String service_id_ = TaobaoMapping.getTBServiceID("数宝进销存.连锁版");
		invokeTaobaoStoreURL_ = "http://fuwu.taobao.com/serv/detail.htm?service_id=" + service_id_; 
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		DistListContainer distListContainer = DistListContainer.getTheInstance();
		distListTable = DistListTable
				.getSearchResultTable(distListContainer);

		dist = DyDist.getNewInstance();
		addTaobaoStoreFrame = AddTaobaoStoreFrame.getTheInstance();
		taobaoStoreNick = addTaobaoStoreFrame.getNewStoreName();
		if (GF.isBlank(taobaoStoreNick)) {
			FunctionWindow.displayErrorMesg("请输入淘宝店的名称!");
			return false;
		}
		dist.setCompanyName(taobaoStoreNick);
		SBTSelectionItem selectionItem = DistComboBox.getTypeTaobaoStore();
		dist.setPropertyValue("机构类别", selectionItem);
		AllDistWareHouseComboBox allDistWareHouseComboBox =
				AllDistWareHouseComboBox.getAllDistWhareHouseComboBox();
		ComboboxBean comboBoxBean = allDistWareHouseComboBox.getComboboxBean();
		SBTSelectionItem blankSelectionItem =
				comboBoxBean.getBlankItem();
		dist.setWareHouseCompany(blankSelectionItem);
		priorityUserListTable = PriorityUserListTable.getSearchInstance(
				PriorityUserContainer.getTheInstance());
		priorityUser = PriorityUser.getNewInstance();

		priorityUser.setName(taobaoStoreNick);
		priorityUser.setUserNo(taobaoStoreNick);
		priorityUser.setPwd("admin");
		priorityUser.setPwd2("admin");
		priorityUser.setStatus(PriorityUser.UserStatus.Enabled.getKeyValue());
		return true;
	}
    
	/**
	 * Created once; it wraps the default processor so that messages matched by isIgnoredMessage
	 * are dropped instead of queued.
	 */
	public QueuedStringMessageProcessor getBackgroundStringMessageProcessor()
	{
		if (backgroundStringMessageProcessor==null)
		{
			backgroundStringMessageProcessor = new DefaultQueuedStringMessageProcessor()
			{
				public void addMessage(String message) {
					if (isIgnoredMessage(message)==false)
						super.addMessage(message);
				}
			};
		}
		return backgroundStringMessageProcessor;
	}


	/**
	 * Matches messages saying the company name or the login account is already registered, which
	 * the save flow treats like success.
	 */
	private boolean isIgnoredMessage(String msg_) {
		if (msg_.indexOf("该公司名已被分支机构注册") >= 0 || msg_.indexOf("此登录帐号已被注册.") >= 0)
			return true;
		return false;
	}

	@Override
	public void doActionInBackground(ActionEvent e) {
		DTObject saveRtnObject = dist.save(getSBTAsynWorker());
		// A null result leaves nothing to inspect, so the user save and binding steps are skipped.
		if (saveRtnObject == null) {
			errMsg = "新增淘宝店出错。";
			return;
		}
		String message = saveRtnObject.getMessage();
		// Three outcomes. A blank or success message continues, and a duplicate-registration
		// message also continues with errMsg cleared. Any other message is kept as the error and
		// stops here.
		if (GF.isBlank(message) || "保存成功".equals(message))
			errMsg = null;
		else if (!isIgnoredMessage(message)) {
			errMsg = message;
			return;
		} else
			errMsg = null;
		CacheDataCombobox companynames = CompanyRetailComboBox.getCompanyRetailComboBox();
		ComboboxBean dataBean = companynames.getComboboxBean();
		ComboboxBeanDataInterface dataBeanHashMap = dataBean.getDataCollection();
		String keyValue = dist.getKeyStringValue();
		// The saved company's key must parse as a decimal int, otherwise Integer.parseInt throws
		// NumberFormatException; it becomes the combo box key for the store name.
		int key = Integer.parseInt(keyValue);
		dataBeanHashMap.put(key, taobaoStoreNick);
		
		SBTSelectionItem rtn = new SBTSelectionItem(key,taobaoStoreNick);
		priorityUser.setCompanyName(rtn);
		DyUserRoles userRoles = DyUserRoles.find(SBTCtapi.getLoginUserID());
		Vector<KeyedPropertyInterface<Integer>> members = userRoles.getMembers();
		// Roles are synchronized from the server when none are cached, and the new user receives a
		// clone rather than the login user's cached role object.
		if(members.size() <= 0){
			userRoles.synchronizeFromServer();
		}
		DyUserRoles tempUserRoles = (DyUserRoles)userRoles.clone();
		priorityUser.setMyRoles(tempUserRoles);
		priorityUser.save(getSBTAsynWorker());
		priorityUser.setIsEdited(false);
		dist.setIsEdited(false);
		// Runs last, and its reply message replaces errMsg, so the binding outcome is what
		// doneBackgroundJob reports.
		invokeBinding();

	}
	

	/**
	 * Asks the server to bind the new store nick to the current tenant.
	 */
	private void invokeBinding() 
	{
		int mainTenant_id = SBTCtapi.getTenant_id();
		SbtHttpComm theComm_ = SbtHttpComm.getNewSilentSbtHttpComm();
		StringBuilder sb = new StringBuilder();
		// The request starts with the numeric request code, followed by mode, tenant ID and nick
		// as name=value pairs.
		sb.append(18054)
		.append("&mode=").append("INVOKING_BINDING")
		.append("&").append("tenantID").append("=").append(mainTenant_id)
		.append("&").append("nick").append("=").append(taobaoStoreNick);
		CSTObject serverRtnObject_ = (CSTObject) theComm_.getResult(sb.toString());
		errMsg = serverRtnObject_.getMessage();
		
	}
	@Override
	public void doneBackgroundJob(ActionEvent e) {
		Throwable bckMsg_ = getBackgroundThrowable();
		// A background throwable with no errMsg set becomes a generic failure text, so the success
		// path below runs only when errMsg is blank.
		if (GF.isBlank(errMsg) && !GF.isBlank(bckMsg_))
			errMsg = "添加淘宝店失败，请联系客服。";
		if (!GF.isBlank(errMsg)) {
			FunctionWindow.displayErrorMesg(errMsg);
			return;
		}
		distListTable.processData(dist, true);
		priorityUserListTable.processData(priorityUser, true);
		addTaobaoStoreFrame.setVisible(false);
		
		String prompt2_ = "<html>请从淘宝登录界面登录淘宝店'" + taobaoStoreNick + "'，找到<b><font size=+1>"+
	      JXCApplication.getTheApplicationFunctions().getApplicationName()+
	      "</b></font>, 点击<b><font size=+1 color=red>立即使用</b></font>，以完成新增淘宝店步骤。</html>";
		
		FunctionWindow.showDialogAndWait("激活分店步骤", prompt2_);

		// With no SingleInstanceService available, the app is relaunched from a fixed local JNLP
		// file; the current instance must be a DrpTaobaoClient, or the cast throws
		// ClassCastException.
		SingleInstanceService sis = DeskTopApplication.getSingleInstanceService();
		if (sis == null) {
			JNLPFile jnlpFile = new JNLPFile("c:\\temp\\SBT_\\newStore.jnlp");
			DrpTaobaoClient taobaoClient = (DrpTaobaoClient) DeskTopApplication.getCurrentInstance();
			taobaoClient.reRunApp(jnlpFile);
		}

	}

}
