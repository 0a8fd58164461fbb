/*
 * Builds fixed lookup tables when the class loads. They tie each desktop client class name to the
 * servlet that serves it, a window title and a shortcut icon path, and they also link pairs of
 * servlet names in both directions. The static block calls pair once per client, which fills five
 * maps at once, and then calls commonAndFshPair once per servlet couple. The public getters only
 * read these maps by key and return null for unknown names. No method here removes entries, but
 * commonAndFshPair is public and can add more after load, and two getters hand out the live maps
 * or views.
 */
package com.cyvitia.common.transport;

import java.util.HashMap;
import java.util.Set;

/**
 * client和servlet的mapping关系
 * 
 */



public class CSMapping {

    /**
     * Fully qualified client class names used as keys in the client-keyed maps filled by the
     * static block, so a caller's lookup must match these strings exactly.
     */
    public static final String TAOBAO_JXC_SIM_LIMIT_CLIENT = "com.cyvitia.taobao.bo.TaobaoJXCSimLimitClient";
    public static final String TAOBAO_FSH_JXC_SIM_LIMIT_CLIENT = "com.cyvitia.taobao.bo.TaobaoFshJXCSimLimitClient";
    public static final String TAOBAO_FSH_JXC_CLIENT = "com.cyvitia.taobao.bo.TaobaoFshJXCClient";
    public static final String TAOBAO_FSH_SIM_CLIENT = "com.cyvitia.taobao.bo.TaobaoFshSimClient";
    public static final String TAOBAO_SIM_CLIENT = "com.cyvitia.taobao.bo.TaobaoSimClient";

    // 数宝进销存.连锁版
    public static final String TAOBAO_FSH_JXC_SIM_CLIENT = "com.cyvitia.taobao.bo.TaobaoFshJXCSimClient";
    public static final String TAOBAO_JXC_SIM_CLIENT = "com.cyvitia.taobao.bo.TaobaoJXCSimClient";

    // 网店掌柜
    public static final String TAOBAO_JXC_SINGLE_CLIENT = "com.cyvitia.taobao.bo.TaobaoJXCSingleClient";

    // 网店掌柜（鞋服行业）
    public static final String TAOBAO_FSH_SINGLE_CLIENT = "com.cyvitia.taobao.bo.TaobaoFshSingleClient";

    // 网店掌柜基础版
    public static final String TAOBAO_SIM_LIMIT_CLIENT = "com.cyvitia.taobao.bo.TaobaoSimLimitClient";
    public static final String TAOBAO_FSH_SIM_LIMIT_CLIENT = "com.cyvitia.taobao.bo.TaobaoFshSimLimitClient";

    // 数宝快递单打印
    public static final String TAOBAO_EXP_CLIENT = "com.cyvitia.taobao.bo.TaobaoExpressPrintClient";

    // client和servlet的映射
    private static final HashMap<String, String> commonAndFshAppPair = new HashMap<String, String>();
    /**
     * Maps client class name to servlet name, and sc_mapping holds the reverse. The seventeen
     * registered servlet names are all distinct, so the reverse stays one-to-one. These maps are
     * declared above the static block on purpose: Java runs static initializers in textual order,
     * so moving the block above them would make pair hit null maps.
     */
    private static final HashMap<String, String> cs_mapping = new HashMap<String, String>();
    private static final HashMap<String, String> sc_mapping = new HashMap<String, String>();
    private static final HashMap<String, String> ct_mapping = new HashMap<String, String>();
    private static final HashMap<String, String> st_mapping = new HashMap<String, String>();
    /**
     * Maps client class name to icon path. pair prefixes each file name with
     * jnlp/resource/images/, and servlet names are never keys here.
     */
    private static final HashMap<String, String> appName_ShortCutIcon_Mapping = new HashMap<String, String>();

    public static final String TITLE_PRO_VERSION = "SBT鞋服分销管理系统2009";
    public static final String TBFshJXCSimClient_NAME = "数宝进销存（鞋服行业）.连锁版";
    public static final String TBExpPrintClient_NAME = "数宝快递单打印";

    public static final String TaobaoSimClient_NAME = "淘宝进销存（快速版)";

    public static final String TaobaoJXCSimClient_NAME = "数宝进销存.连锁版";

    public static final String TaobaoClient_NAME = "淘宝版进销存";

    public static final String TaobaoDRPSimLimitClient_Name = "网店掌柜基础版";
    public static final String TaobaoFshSimLimitClient_Name = "网店掌柜基础版(鞋服行业）";
    public static final String TaobaoStandardClient_Name = "数宝进销存(单店多员工)";
    public static final String TaobaoFshStandardClient_Name = "数宝进销存(单店多员工)";
    public static final String JXCTaobaoFshSimClient_Name = "数宝电商ERP（鞋服行业）";
    public static final String JXCTaobaoDRPSimClient_Name = "数宝电商ERP";

    private static final long serialVersionUID = 20081009L;

    static {

        // 数宝进销存（鞋服行业）.连锁版---TLV
        pair(TAOBAO_FSH_JXC_SIM_CLIENT, "FshTaobaoSimMainServlet", TBFshJXCSimClient_NAME, "jxclsb.jpg");

        // 数宝快递单打印---TLV
        pair(TAOBAO_EXP_CLIENT, "TaobaoExpressPrintMainServlet", TBExpPrintClient_NAME, "jxclsb.jpg");

        // 数宝进销存.连锁版---TL
        pair(TAOBAO_JXC_SIM_CLIENT, "DrpTaobaoSimMainServlet", TaobaoJXCSimClient_NAME, "tyfxgl.png");

        // 网店掌柜（鞋服行业）----TLV
        pair(TAOBAO_FSH_SINGLE_CLIENT, "TaobaoFshMainServlet", TaobaoFshSimLimitClient_Name, "wdzg.jpg");

        // 网店掌柜----TL
        pair(TAOBAO_JXC_SINGLE_CLIENT, "TaobaoDrpMainServlet", TaobaoDRPSimLimitClient_Name, "wdzg.jpg");

        // 网店掌柜（鞋服行业，基础版）----TL
        pair(TAOBAO_FSH_SIM_LIMIT_CLIENT, "FshTaobaoSimLimitMainServlet", TaobaoFshSimLimitClient_Name, "wdzg.jpg");

        // 网店掌柜（基础版）----TL
        pair(TAOBAO_SIM_LIMIT_CLIENT, "DrpTaobaoSimLimitMainServlet", TaobaoDRPSimLimitClient_Name, "wdzg.jpg");

        // 数宝电商ERP（鞋服行业）----TLV
        pair(TAOBAO_FSH_JXC_SIM_LIMIT_CLIENT, "TaobaoFshSimMainServlet", JXCTaobaoFshSimClient_Name, "wdzgty.png");

        // 数宝电商ERP---TL
        pair(TAOBAO_JXC_SIM_LIMIT_CLIENT, "TaobaoDrpSimMainServlet", JXCTaobaoDRPSimClient_Name, "wdzg.jpg");

        // 鞋服分销管理版（2009）----TLV
        pair(TAOBAO_FSH_JXC_CLIENT, "FshTaobaoMainServlet", "鞋服分销管理系统2009", "xfjxcfxgl.png");

        // 分销管理版（2009）---TL
        pair("com.cyvitia.taobao.bo.TaobaoJXCClient", "DrpTaobaoMainServlet", "分销管理系统2009", "tyfxgl.png");

        // 分销管理版---L
        pair("com.cyvitia.drp.clients.TotalApplication", "DrpMainServlet", "分销管理系统", "tyfxgl.png");

        // 分销管理版（快速版）---L
        pair("com.cyvitia.drp.clients.TotalSimApplication", "DrpSimMainServlet", "分销管理系统(快速版)","tyfxgl.png");

        // 鞋服分销管理---LV
        pair("com.cyvitia.fashion.clients.FashionTotalApplication", "FashionMainServlet", "鞋服分销管理系统", "xfjxcfxgl.png");

        // 鞋服分销管理（2011）（快速版）---LV
        pair("com.cyvitia.fashion.clients.FashionTotalSimApplication", "FashionSimMainServlet", "鞋服分销管理系统2011(快速版)","xfjxcfxgl.png");

        // cobrand鞋服分销管理（快速版）---LV
        pair("com.cyvitia.cobrand.clients.fsh.FashionCobrandSimApplication", "FshCobrandSimMainServlet", "鞋服分销管理系统(快速版)","xfjxcfxgl.png");

        // cobrand分销管理（快速版）---L
        pair("com.cyvitia.cobrand.clients.drp.DrpCobrandSimApplication", "DrpCobrandSimMainServlet", "分销管理系统(快速版)", "tyfxgl.png");


        // Runs after every pair call but reads none of the maps that pair fills. Each call links
        // two servlet names both ways, so getValueFromAppMap("DrpMainServlet") yields
        // "FashionMainServlet", and the reverse also holds.
        commonAndFshPair("FshTaobaoSimMainServlet", "DrpTaobaoSimMainServlet");
        commonAndFshPair("FshTaobaoSimLimitMainServlet", "DrpTaobaoSimLimitMainServlet");
        commonAndFshPair("FshTaobaoMainServlet", "DrpTaobaoMainServlet");
        commonAndFshPair("TaobaoFshMainServlet", "TaobaoDrpMainServlet");
        commonAndFshPair("TaobaoFshSimMainServlet", "TaobaoDrpSimMainServlet");
        commonAndFshPair("FashionMainServlet", "DrpMainServlet");
        commonAndFshPair("FashionSimMainServlet", "DrpSimMainServlet");
        commonAndFshPair("FshCobrandSimMainServlet", "DrpCobrandSimMainServlet");//添加鞋服cobrand的映射
    }

    /**
     * Returns the key view of cs_mapping itself, not a copy, listing the seventeen registered
     * clients. Removing a name from this view also removes that client's servlet entry.
     */
    public static Set<String> getClientNameSet() {
        return cs_mapping.keySet();
    }

    /**
     * 根据client名字,返回servlet名字.
     * 
     * @param client_name
     * @return
     */
    public static String getServletName(String client_name) {
        return getValueFromMap(cs_mapping, client_name);
    }

    /**
     * 根据servlet名字,返回client名字.
     * 
     * @param servlet_name
     * @return
     */
    public static String getClientName(String servlet_name) {
        return getValueFromMap(sc_mapping, servlet_name);
    }

    /**
     * 获取Title描述.
     * 
     * @param client_name
     * @return
     */
    public static String getTitle(String client_name) {
        return getValueFromMap(ct_mapping, client_name);
    }

    /**
     * Shared lookup for the getters. It is a plain HashMap.get, so an unregistered or null key
     * gives null rather than an exception, and callers must handle null.
     */
    private static String getValueFromMap(HashMap<String, String> m_, String k_) {
        String rtn = m_.get(k_);
        return rtn;
    }

    /**
     * Registers one client in five maps: client to servlet, servlet to client, client to title,
     * servlet to title, and client to icon. Registering the same client or servlet name again
     * overwrites the earlier entry. The reverse map then keeps an entry for the old partner.
     */
    private static void pair(String c_, String s_, String title_, String iconFileName_) {
        cs_mapping.put(c_, s_);
        sc_mapping.put(s_, c_);
        ct_mapping.put(c_, title_);
        st_mapping.put(s_, title_);

        // Example: pair(TAOBAO_JXC_SIM_CLIENT, ..., "tyfxgl.png") stores
        // "jnlp/resource/images/tyfxgl.png" under that client name.
        appName_ShortCutIcon_Mapping.put(c_, "jnlp/resource/images/" + iconFileName_);
    }

    /**
     * servlet名字和Title的映射.
     * 
     * @return
     */
    public static HashMap<String, String> getTitleAndClientMap() {
        // Returns st_mapping itself, keyed by servlet name with the title as value, so any change
        // the caller makes alters what this class holds.
        return st_mapping;
    }

    /**
     * Links the two names both ways, and the first registration wins, because a key already
     * present is left alone. keySet is a live view, so the second check already sees the first
     * insert. Example: after ("A","B"), a later call ("A","C") keeps A mapped to B and only adds C
     * mapped to A.
     */
    public static void commonAndFshPair(String commonApp, String fshApp) {
        Set<String> keySet = commonAndFshAppPair.keySet();
        if (!keySet.contains(commonApp)) {
            commonAndFshAppPair.put(commonApp, fshApp);
        }
        if (!keySet.contains(fshApp)) {
            commonAndFshAppPair.put(fshApp, commonApp);
        }
    }

    /**
     * 根据client名字，返回相应的快捷方式Icon
     * 
     * @param client_class_name
     * @return
     */
    public static String getShortIconURL(String client_class_name) {
        // Looks up by client class name only. A servlet name or an unknown client gives null.
        return appName_ShortCutIcon_Mapping.get(client_class_name);
    }

    /**
     * Returns the partner name linked by commonAndFshPair. A name with no partner, such as
     * TaobaoExpressPrintMainServlet, gives null.
     */
    public static String getValueFromAppMap(String app_) {
        return getValueFromMap(commonAndFshAppPair, app_);
    }
}
