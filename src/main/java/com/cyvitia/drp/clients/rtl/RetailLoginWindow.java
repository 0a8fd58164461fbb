/*
 * Runs the shift handover. The constructor records the still-signed-in user as the handing-over
 * user; after the incoming user logs in, doSucceedLoginInEDT hides the window, runs onShift and
 * disposes it. onShift asks for the cash handed over, checks it with checkAmount, sends both user
 * IDs and the amount as query 18012 in shift mode, and shows the server's book total next to the
 * entered amount in the shared infoWin.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.JXCLoginWindow;
import com.cyvitia.drp.clients.constants.DrpClientVersion;

import javax.swing.JOptionPane;

public class RetailLoginWindow
    extends JXCLoginWindow {

    private static final long serialVersionUID = 20070301L;
    private String shiftUserID;
    public static final String RETAIL_LOGIN_TITLE = "SBT零售管理系统"
        + DrpClientVersion.CURRENT_VERSION + "：用户登入";
    public static InfoWindow infoWin = new TotalInfoWindow("交接班信息");

    /**
     * Opened by 交接班 while the user handing over the shift is signed in; the user taking over
     * signs in here.
     */
    public RetailLoginWindow() {
        super();
        // This must be read here, before the new login, because after it getLoginUserID returns
        // the incoming user.
        shiftUserID = String.valueOf(SBTCtapi.getLoginUserID());
        // Turns exit-on-close off for this login window, which matches isExitSystemWhenClose.
        setIsExit(false);
    }

    /**
     * The user taking over has signed in: the handover is made and shown, and the main window
     * goes on for that user.
     */
    public void doSucceedLoginInEDT() {
        setVisible(false);
        onShift();
        dispose();
    }

    public void onShift() {
        String loginUserID_ = String.valueOf(SBTCtapi.getLoginUserID());
        String shiftUserID_ = shiftUserID;

        //step 2 : 要求交接金额
        infoWin.setTopLabel("帐面金额: ");
        infoWin.setCenterLabel("实交金额: ");
        infoWin.setBottomLabel("差异金额: ");

        String realAmount_ = JOptionPane.showInputDialog(null,
            "请输入交接金额", "交接班", JOptionPane.INFORMATION_MESSAGE);

        //step 3 : 结帐
        String realAmount = checkAmount(realAmount_);
        // A null amount means the dialog was cancelled, either the first time or on a retry, and
        // then nothing is sent or shown.
        if (realAmount != null) {

            CSTObject obj = SbtHttpComm
                .getQueryResult("18012&mode=shift&loginUserID=" + loginUserID_
                    + "&shiftUserID=" + shiftUserID_ + "&realShiftAmount="
                    + realAmount);

            // The reply's message text is used as the book amount shown next to the real amount.
            infoWin.setTotalAmount(GF.parseFloat(obj.getMessage()));
            infoWin.setRealAmount(GF.parseFloat(realAmount));
            infoWin.setVisible(true);
        }
    }

    private String checkAmount(String realAmount) {
        if (realAmount == null) {
            return null;
        }

        String rtnValue = realAmount;

        //检查金额是否有异常
        float realAmount_ = -1;
        try {
            realAmount_ = Float.parseFloat(realAmount);
        }
        catch (Exception e) {
            realAmount_ = -1;
        }

        if (realAmount_ < 0) {
            FunctionWindow.displayWarningMesg("金额不对或小于0, 请重新输入!");

            String newRealAmount = JOptionPane.showInputDialog(null,
                "请输入交接金额", "交接班", JOptionPane.INFORMATION_MESSAGE);

            // The new input goes back through checkAmount, so it gets the same check, and
            // cancelling it returns null to onShift.
            rtnValue = checkAmount(newRealAmount);
        }
        return rtnValue;
    }

    public boolean isExitSystemWhenClose() {
        return false;
    }
}
