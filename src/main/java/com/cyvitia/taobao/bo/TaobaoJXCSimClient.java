/*
 * Starts the Taobao simplified client. main builds a fresh instance, wraps the launch arguments in
 * a JNLPFile and calls the inherited runApp. The only override picks the desktop function set from
 * the login's application type: type 1 gets the simplified functions, and any other type gets the
 * retail functions.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

/**
 * 淘宝精简版版主入口.
 * <p>
 * 继承{@link TaobaoJXCClient}一些控制.当前继承此类，仅用于取得正确的应用功能菜单项目桌面.<br>
 * 将在{@link #makeDeskTopApplicationFunctions(LoginInfo)}方法中重载.
 * </p>
 * 
 * @see TaobaoJXCClient
 */
public class TaobaoJXCSimClient extends TaobaoJXCClient {

    /**
     * 单例实例.
     */
    public static final TaobaoJXCSimClient INSTANCE = new TaobaoJXCSimClient();

    /**
     * 构造方法.
     */
    protected TaobaoJXCSimClient() {
    }

    /**
     * 程序入口.
     * 
     * @param args
     *            启动参数.
     */
    public static void main(String args[]) {
        TaobaoJXCSimClient theApp_ = new TaobaoJXCSimClient();
        JNLPFile jnlp = new JNLPFile(args);
        theApp_.runApp(jnlp);
    }

    /**
     * 重载取得功能菜单列表的方法.
     */
    protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
        // Example: an app type of 1 yields TBSimApplicationFunctions, while 0, 2 or any other
        // value yields TBRtlApplicationFunctions. Both are built with this client as owner.
        int app_type_ = theLoginInfo.getLoginUserAppType();

        ApplicationFunctions theApplicationFunctions_ = null;

        // 应用类型为1时使用精简版功能,其他使用零售版功能.
        if (app_type_ == 1) {
            theApplicationFunctions_ = new TBSimApplicationFunctions(this);
        }
        else {
            theApplicationFunctions_ = new TBRtlApplicationFunctions(this);
        }
        return theApplicationFunctions_;
    }

}
