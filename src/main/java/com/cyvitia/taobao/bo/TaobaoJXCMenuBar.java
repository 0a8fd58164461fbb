/*
 * Menu bar for Taobao users. It extends the system menu with a store-management item, shown only
 * to the tenant's admin user, and with a shortcut item added for every user. It also disables the
 * switch-user button.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.JXCMenuItem;
import com.cyvitia.constants.TaobaoFuncGrpIdDef;
import com.cyvitia.drp.clients.components.JXCMenuBar;

/**
 * 淘宝用的菜单栏.
 * 
 */
public class TaobaoJXCMenuBar extends JXCMenuBar {

    private static final long serialVersionUID = 20101220L;

    /**
     * 返回系统管理的子菜单.管理员用户时增加淘宝店管理菜单项.
     */
    protected JXCMenu getSystemMenu() {
        JXCMenu rtn;
        rtn = super.getSystemMenu();

        // Only the login whose ID matches the tenant's admin user ID gets the "淘宝店管理" item, bound
        // to the TBStoreManager function group.
        if (SBTCtapi.getLoginUserID() == TenantConstants.getInstance().getAdminUser_id()) {

            JXCMenuItem tbStoreManager = makeMenuItem("淘宝店管理", TaobaoFuncGrpIdDef.TBStoreManager);
            rtn.add(tbStoreManager);
        }
        // 加进快捷操作选项.
        rtn.add(new TBShortCutMenuItem());
        return rtn;

    }

    /**
     * 不追加切换用户功能按钮.
     */

    public boolean addShiftUserFuncBtn() {
        // Returning false tells the parent menu bar not to add its switch-user button.
        return false;
    }
}
