/*
 * Builds selection items for Chinese provinces and regions, each keyed by a romanized code such as
 * "Beijing" and shown with a Chinese name. Two static tables work in opposite directions:
 * getStateCode maps many written forms (full name, short name, one-character form) to a code, and
 * getCHNStates maps each code to one display name. Both tables are built lazily on first use under
 * the class lock. The one-argument constructor uses both tables to accept either a name or a code,
 * and makeNewInstance relies on that to rebuild an item from its key.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTSelectionItem;

import java.util.Hashtable;

public class StateSelectionItem extends SBTSelectionItem {

    /**
     * Built through the private no-argument constructor, so it is the same as new
     * StateSelectionItem("").
     */
    public static final StateSelectionItem DefaultState = new StateSelectionItem();
    
    /**
     * Filled by getCHNStates; being static it is never serialized, so each JVM rebuilds it on
     * first use.
     */
    private static transient Hashtable<String,String> chnStates ; // key == state_code : "Beijing"等,value == state name : 北京市等
    /**
     * Every display value in chnStates is also a key here, so a shown name maps back to its code;
     * a code added to one table needs its names added to the other.
     */
    private static transient Hashtable<String,String> stateName2StateCodeMap; // key = state name or abbreviation: 北京市\北京\京等, value = state_code : "Beijing"等
    private static final String CHNSTATES_DEFAULT = "";
    /**
     * Returns "" when GF.isBlank is true, without building the table; otherwise looks the code up,
     * e.g. "Shanghai" gives "上海市" and an unknown code gives null.
     */
    public static String getDisplay(String state_code) {
        if ( GF.isBlank(state_code) )
            return "";
        return getCHNStates().get(state_code);
    }
    
    private static final long serialVersionUID = 20100508L;

    // accepts either a state name/abbreviation or a state code
    public StateSelectionItem(String state_string_){
        // The placeholder key and display passed to super are overwritten below.
        super( CHNSTATES_DEFAULT,CHNSTATES_DEFAULT);
        String state_name_ = state_string_;
        // The argument is first tried as a name: "京" gives code "Beijing", and the display keeps
        // the caller's text "京" rather than "北京市".
        String state_code = getStateCode( state_name_);
        // No name matched, so the argument is taken as a code: "Beijing" yields display "北京市",
        // while an unknown "Foo" keeps key "Foo" with a null display.
        if ( state_code == null ) {
            state_code = state_string_;
            state_name_ = getDisplay(state_code);
        }
        this.keyValue = state_code;
        // A blank code is replaced by BLANKITEM's key value, so every blank item carries that one
        // key.
        if ( GF.isBlank(state_code)) {
            this.keyValue = BLANKITEM.getKeyValue();
        }
        this.display = state_name_;
        isReadOnly = true;
    }
    
    /**
     * Takes the pair as given with no table lookup; only a blank code is replaced by BLANKITEM's
     * key value.
     */
    public StateSelectionItem(String state_code_,String state_name_) {
        super( state_code_,state_name_);
        if ( GF.isBlank(state_code_)) {
            this.keyValue = BLANKITEM.getKeyValue();
        }
        isReadOnly = true;
    }
    /**
     * Within this class it is used only to build DefaultState.
     */
    private StateSelectionItem(){this("");}

    /**
     * Delegates entirely to the superclass, so equality is whatever SBTSelectionItem defines.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Returns null when GF.isBlank is true, before the table is built. The lookup is an exact key
     * match, so text with extra spaces returns null, and so does a code such as "Beijing"; the
     * one-argument constructor relies on that null to switch to the code path. Being synchronized,
     * the table is filled only once even when several threads call first.
     */
    public static synchronized String  getStateCode(String state_display_){
        if ( GF.isBlank(state_display_) ) {
            return null;
        }
        if ( stateName2StateCodeMap == null) {
            stateName2StateCodeMap = new Hashtable<String,String>();
            stateName2StateCodeMap.put("安徽","Anhui");
            stateName2StateCodeMap.put("安徽省","Anhui");
            stateName2StateCodeMap.put("皖","Anhui");
            stateName2StateCodeMap.put("北京","Beijing");
            stateName2StateCodeMap.put("北京市","Beijing");
            stateName2StateCodeMap.put("京","Beijing");
            stateName2StateCodeMap.put("重庆","Chongqing");
            stateName2StateCodeMap.put("重庆市","Chongqing");
            stateName2StateCodeMap.put("渝","Chongqing");
            stateName2StateCodeMap.put("福建","Fujian");
            stateName2StateCodeMap.put("福建省","Fujian");
            stateName2StateCodeMap.put("闽","Fujian");
            stateName2StateCodeMap.put("甘肃","Gansu");
            stateName2StateCodeMap.put("甘肃省","Gansu");
            stateName2StateCodeMap.put("甘","Gansu");
            stateName2StateCodeMap.put("广东","Guangdong");
            stateName2StateCodeMap.put("广东省","Guangdong");
            stateName2StateCodeMap.put("粤","Guangdong");
            stateName2StateCodeMap.put("广西","Guangxi");
            stateName2StateCodeMap.put("广西壮族自治区","Guangxi");
            stateName2StateCodeMap.put("桂","Guangxi");
            stateName2StateCodeMap.put("贵州","Guizhou");
            stateName2StateCodeMap.put("贵州省","Guizhou");
            stateName2StateCodeMap.put("黔","Guizhou");
            stateName2StateCodeMap.put("海南","Hainan");
            stateName2StateCodeMap.put("海南省","Hainan");
            stateName2StateCodeMap.put("琼","Hainan");
            stateName2StateCodeMap.put("河北","Hebei");
            stateName2StateCodeMap.put("河北省","Hebei");
            stateName2StateCodeMap.put("冀","Hebei");
            stateName2StateCodeMap.put("黑龙江","Heilongjiang");
            stateName2StateCodeMap.put("黑龙江省","Heilongjiang");
            stateName2StateCodeMap.put("黑","Heilongjiang");
            stateName2StateCodeMap.put("河南","Henan");
            stateName2StateCodeMap.put("河南省","Henan");
            stateName2StateCodeMap.put("豫","Henan");
            stateName2StateCodeMap.put("湖北","Hubei");
            stateName2StateCodeMap.put("湖北省","Hubei");
            stateName2StateCodeMap.put("鄂","Hubei");
            stateName2StateCodeMap.put("湖南","Hunan");
            stateName2StateCodeMap.put("湖南省","Hunan");
            stateName2StateCodeMap.put("湘","Hunan");
            stateName2StateCodeMap.put("江苏","Jiangsu");
            stateName2StateCodeMap.put("江苏省","Jiangsu");
            stateName2StateCodeMap.put("苏","Jiangsu");
            stateName2StateCodeMap.put("江西","Jiangxi");
            stateName2StateCodeMap.put("江西省","Jiangxi");
            stateName2StateCodeMap.put("赣","Jiangxi");
            stateName2StateCodeMap.put("吉林","Jilin");
            stateName2StateCodeMap.put("吉林省","Jilin");
            stateName2StateCodeMap.put("吉","Jilin");
            stateName2StateCodeMap.put("辽宁","Liaoning");
            stateName2StateCodeMap.put("辽宁省","Liaoning");
            stateName2StateCodeMap.put("辽","Liaoning");
            stateName2StateCodeMap.put("内蒙古","Inner Mongloia");
            stateName2StateCodeMap.put("内蒙古自治区","Inner Mongloia");
            stateName2StateCodeMap.put("蒙","Inner Mongloia");
            stateName2StateCodeMap.put("宁夏","Ningxia");
            stateName2StateCodeMap.put("宁夏自治区","Ningxia");
            stateName2StateCodeMap.put("宁夏回族自治区","Ningxia");
            stateName2StateCodeMap.put("宁","Ningxia");
            stateName2StateCodeMap.put("青海","Qinghai");
            stateName2StateCodeMap.put("青海省","Qinghai");
            stateName2StateCodeMap.put("青","Qinghai");
            stateName2StateCodeMap.put("山东","Shandong");
            stateName2StateCodeMap.put("山东省","Shandong");
            stateName2StateCodeMap.put("鲁","Shandong");
            stateName2StateCodeMap.put("上海","Shanghai");
            stateName2StateCodeMap.put("上海市","Shanghai");
            stateName2StateCodeMap.put("沪","Shanghai");
            stateName2StateCodeMap.put("山西","Shanxi");
            stateName2StateCodeMap.put("山西省","Shanxi");
            stateName2StateCodeMap.put("晋","Shanxi");
            stateName2StateCodeMap.put("陕西","Shaxi");
            stateName2StateCodeMap.put("陕西省","Shaxi");
            stateName2StateCodeMap.put("陕","Shaxi");
            stateName2StateCodeMap.put("四川","Sichuan");
            stateName2StateCodeMap.put("四川省","Sichuan");
            stateName2StateCodeMap.put("川","Sichuan");
            stateName2StateCodeMap.put("天津","Tianjin");
            stateName2StateCodeMap.put("天津市","Tianjin");
            stateName2StateCodeMap.put("津","Tianjin");
            stateName2StateCodeMap.put("西藏","Tibet");
            stateName2StateCodeMap.put("西藏自治区","Tibet");
            stateName2StateCodeMap.put("藏","Tibet");
            stateName2StateCodeMap.put("新疆","Xinjiang");
            stateName2StateCodeMap.put("新疆自治区","Xinjiang");
            stateName2StateCodeMap.put("新疆维吾尔自治区","Xinjiang");
            stateName2StateCodeMap.put("新","Xinjiang");
            stateName2StateCodeMap.put("云南","Yunnan");
            stateName2StateCodeMap.put("云南省","Yunnan");
            stateName2StateCodeMap.put("滇","Yunnan");
            stateName2StateCodeMap.put("浙江","Zhejiang");
            stateName2StateCodeMap.put("浙江省","Zhejiang");
            stateName2StateCodeMap.put("浙","Zhejiang");
            stateName2StateCodeMap.put("香港","Hongkong");
            stateName2StateCodeMap.put("香港特别行政区","Hongkong");
            stateName2StateCodeMap.put("港","Hongkong");
            stateName2StateCodeMap.put("澳门","Macau");
            stateName2StateCodeMap.put("澳门特别行政区","Macau");
            stateName2StateCodeMap.put("澳","Macau");
            stateName2StateCodeMap.put("台湾","Taiwan");
            stateName2StateCodeMap.put("台湾省","Taiwan");
            stateName2StateCodeMap.put("台湾","Taiwan");
            stateName2StateCodeMap.put("海外","other");
        }
        return stateName2StateCodeMap.get(state_display_);
    }
    
    /**
     * Returns the shared table itself rather than a copy, so a caller that changes it changes what
     * getDisplay returns everywhere.
     */
    public static synchronized Hashtable<String,String> getCHNStates(){
        if ( chnStates == null) {
            chnStates = new Hashtable<String,String>();
            chnStates.put("Anhui","安徽省");
            chnStates.put("Beijing","北京市");
            chnStates.put("Chongqing","重庆市");
            chnStates.put("Fujian","福建省");
            chnStates.put("Gansu","甘肃");
            chnStates.put("Guangdong","广东省");
            chnStates.put("Guangxi","广西");
            chnStates.put("Guizhou","贵州省");
            chnStates.put("Hainan","海南省");
            chnStates.put("Hebei","河北省");
            chnStates.put("Heilongjiang","黑龙江省");
            chnStates.put("Henan","河南省");
            chnStates.put("Hubei","湖北省");
            chnStates.put("Hunan","湖南省");
            chnStates.put("Jiangsu","江苏省");
            chnStates.put("Jiangxi","江西省");
            chnStates.put("Jilin","吉林省");
            chnStates.put("Liaoning","辽宁省");
            chnStates.put("Inner Mongloia","内蒙古");
            chnStates.put("Ningxia","宁夏");
            chnStates.put("Qinghai","青海省");
            chnStates.put("Shandong","山东省");
            chnStates.put("Shanghai","上海市");
            chnStates.put("Shanxi","山西省");
            chnStates.put("Shaxi","陕西省");
            chnStates.put("Sichuan","四川省");
            chnStates.put("Tianjin","天津市");
            chnStates.put("Tibet","西藏");
            chnStates.put("Xinjiang","新疆维吾尔自治区");
            chnStates.put("Yunnan","云南省");
            chnStates.put("Zhejiang","浙江省");
            chnStates.put("Hongkong","香港");
            chnStates.put("Macau","澳门");
            chnStates.put("Taiwan","台湾");
            chnStates.put("other","海外");
        }
        return chnStates;
    }

    /**
     * Rebuilds the item from its key through the one-argument constructor: a code like "Hubei" is
     * not a name key, so the code path runs and the display becomes "湖北省".
     */
    @Override
	protected  SBTSelectionItem makeNewInstance(){
        String state_code_ = getKeyStringValue();
	    return new StateSelectionItem(state_code_);
	}


}
