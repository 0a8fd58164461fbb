/*
 * Switches the application between the physical-store and Taobao-store modes after a check.
 * prepareAction hides the screen prompt popup and reads the current store type from the desktop
 * application functions. It runs the menu-permission check when in the physical store and the
 * customer-grade check otherwise. Only a passing check calls shiftApplication, and prepareAction
 * returns false in every case.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.HelpGuide.ScreenPromptPopup;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

import java.awt.event.ActionEvent;

public class StoreTypeChangingListener extends AsynActionListener
{

	public static final StoreTypeChangingListener Instance = new StoreTypeChangingListener();

	private static final long serialVersionUID = 20110526L;

	private StoreTypeChangingListener()
	{
		super();
	}

	@Override
	public boolean prepareAction(ActionEvent e)
	{
		ScreenPromptPopup.getTheInstance().setVisible(false);

		boolean validateStatus = false;
		JXCApplication currentApplicaiton_ = JXCApplication.getTheInstance();
		ApplicationFunctions current_af = currentApplicaiton_
				.getDeskTopApplicationFunctions(LoginInfo.TheInstance);

		String store_type_ = current_af.getStoreType();
		// Only the exact physical-store string takes this branch; any other store type goes to the
		// grade check.
		if (store_type_.equals("实体店"))
		{
			validateStatus = validateOnPremise();
		}
		else
			validateStatus = validateTaobao();

		if (validateStatus)
		{
			currentApplicaiton_.shiftApplication();
		}
		return false;

	}

	/**
	 * 检查当前用户是否有淘宝店管理的权限。
	 * 
	 * @return
	 */
	private boolean validateOnPremise()
	{
		 // Leaving the physical store requires the Taobao-store-management menu permission;
		 // without it, an info message is shown and no switch happens.
		 if (!hasPermission()) {
		 FunctionWindow.displayInfoMesg("您没有权限进入淘宝店");
		 return false;
		 }


		return true;
	}

	/**
	 * 检查客户等级是否允许切换到另一种店铺。
	 * 
	 * @return
	 */
	private boolean validateTaobao()
	{
		// Leaving the Taobao store is allowed only when the customer grade permits non-Taobao
		// stores; otherwise an info message about needing the chain edition is shown.
		boolean allowNoneTaobaoStore = TaobaoCustomerGradeManager
				.allowNoneTaobaoStore();
		if (allowNoneTaobaoStore){
			if(!TenantConstants.getInstance().isTrial()){
			}
			return true;
		}


		FunctionWindow.displayInfoMesg("本版本不支持多混合店。请订购混合店连锁版");
		return false;
	}

	private boolean hasPermission()
	{
		boolean rtn;
		// The result simply mirrors whether that menu item is enabled for the current role.
		if (DyRolePerms.isMenuItemEnabled("淘宝店管理"))
		{
			rtn = true;
		}
		else
		{
			rtn = false;
		}

		 return rtn;
	}
}
