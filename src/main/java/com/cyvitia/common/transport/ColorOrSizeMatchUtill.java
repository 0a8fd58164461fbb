/*
 * Decides whether two code-name aliases match, judging by their standardized names. isMatch
 * returns false when either alias or name is null. It returns true when either name contains the
 * other. Otherwise it returns true when one name has a slash and the text before its first slash
 * starts the other name. The Chinese-only comparison helpers are private and are not reached from
 * isMatch.
 */
package com.cyvitia.common.transport;

public class ColorOrSizeMatchUtill {
    /**
     *  判断两个别名是否符合
     * @return :boolean   
     */
    public static boolean isMatch(DyCodeNameAlias codeNameAlias_, DyCodeNameAlias codeNameAlias_at_k){
        
        // Any null alias or null standardized name gives false before any string call could throw.
        if (isNull(codeNameAlias_, codeNameAlias_at_k)) {
            return false;
        }
        
        String standarizedTcodeName_ = codeNameAlias_.getStandarizedTcodeName();
        
        String anotherStandarizedTcodeName_ = codeNameAlias_at_k.getStandarizedTcodeName();
        
        //如果两者有包含关系， 则直接为true
        if (checkInclude(standarizedTcodeName_, anotherStandarizedTcodeName_)) {
            return true;
        }
        
        //正反判断两个名称是否是靶跳模式
        if (isMatchByBaTouMode(standarizedTcodeName_, anotherStandarizedTcodeName_)) {
            return true;
        }
        
        return false;
    }
    
    /**
     *  判断一个名称以"/"前的部分开头时，另一名称是否以该部分开头
     * @return :boolean   
     */
    private static boolean isMatchByBaTouMode(String name1, String name2){
        // When name1 has a slash, only its first segment is used. name2 is split only when name1
        // has none. split drops trailing empty strings, so "红/" yields one piece and is not
        // treated as prefixed.
        String[] name1_split_ = name1.split("/");
        String base_name; //带有固定前缀的名称模式
        String full_name; //随机填充的名称
        
        if (name1_split_.length > 1) {
            base_name = name1_split_[0];
            full_name = name2;
        }else {
            String[] name2_split_ = name2.split("/");
            if (name2_split_.length > 1) {
                base_name = name2_split_[0];
                full_name = name1;
            }else {
                //1和2都不靶跳
                base_name = null;
                full_name= null;
                
            }
        }
        
        if (base_name == null) {
            return false;
        }
        
        int index_ = full_name.indexOf(base_name);
        // Example: "红/蓝" and "红色" fail the containment test, but the prefix "红" sits at index 0 of
        // "红色", so they match. "蓝色" would not match, since "红" does not occur at its start.
        if (index_ == 0) { //表示在开始的位置包含
            return true;
        }
        
        return false;
    }
    
    /**
     * 判断两者是否有包含关系 含则TRUE
     * @param standarizedTcodeName_
     * @param anotherStandarizedTcodeName_
     * @return
     */
    private static boolean checkInclude(String standarizedTcodeName_, String anotherStandarizedTcodeName_){
        
        // False only when neither name occurs inside the other. For example, "深红色" contains "红色",
        // so that pair counts as included.
        if (standarizedTcodeName_.indexOf(anotherStandarizedTcodeName_) < 0
                && anotherStandarizedTcodeName_.indexOf(standarizedTcodeName_) < 0) {
            return false;
        }
        
        
        return true;
    }
    
    /**
     * 超级判断是否有包含关系，其当前只判断中文汉字 .
     * @param standarizedTcodeName_
     * @param anotherStandarizedTcodeName_
     * @return
     */
    @SuppressWarnings("unused")
    private static boolean superCheckInclude(String standarizedTcodeName_, String anotherStandarizedTcodeName_){

        return checkInclude(getChineseCharacter(standarizedTcodeName_),
                getChineseCharacter(anotherStandarizedTcodeName_));
    }
    
    /**
     * 得到汉字.
     * @param str
     * @return
     */
    private static String getChineseCharacter(String str) {
        return str.replaceAll("[^(\\u4e00-\\u9fa5)]", ""); //替换非汉字
    }
    
    private static boolean isNull(DyCodeNameAlias codeNameAlias_, DyCodeNameAlias codeNameAlias_at_k) {
        if (codeNameAlias_ == null 
                || codeNameAlias_at_k == null 
                || codeNameAlias_.getStandarizedTcodeName() == null
                || codeNameAlias_at_k.getStandarizedTcodeName() == null) {
            return true;
        }else {
            return false;
        }
    }
}
