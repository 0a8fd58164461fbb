/*
 * Base of the two-operand report formulas: operands live in a map under PARAM_NAME plus a 1-based
 * index, getParam reads them for a row, and each subclass's calculate combines parameters 1 and 2.
 */
package com.cyvitia.common.report;

import com.cyvitia.common.client.utils.GF;

import java.util.HashMap;

public abstract class Formula {
   public static String PARAM_NAME = "PARAM_NAME_";
   /**
    * 1 is plus, 2 subtract, 3 multiply, 4 divide; any other number falls back to PlusFormula.
    */
   public static Formula getInstanceByType(int type){
      if(type == 1){
         return new PlusFormula();
      }
      else if(type == 2){
         return new SubtractFormula();
      }
      else if(type == 3){
         return new MultiplyFormula();
      }
      else if(type == 4){
         return new DivideFormula();
      }
      else{
         return new PlusFormula();
      }
   }
   protected Formula(){
   }
   public abstract String calculate(int row);
   //存放计算公式的参数列表, 序号从1开始
   private HashMap params;
   public HashMap getParamVector(){
      if(params == null){
         params = new HashMap();
      }
      return params;
   }
   /**
    * An index below 1 is passed to GF.logMesg and ignored, a null value is ignored, and an index
    * already set is overwritten.
    */
   public void setParam(int index, Field value){
      if(index < 1){
         GF.logMesg(new Exception("设置字段的参数序号出错, 应从1开始"));
         return;
      }
      if(value == null){
         return;
      }
      getParamVector().put(PARAM_NAME + index, value);
   }
   /**
    * A Field gives its value at row; other objects put straight into the map come back as strings;
    * an absent index gives null.
    */
   public String getParam(int index, int row){
      Object value = getParamVector().get(PARAM_NAME + index);
      if(value == null){
         return null;
      }
      else if(value instanceof Field){
         return ((Field)value).getValue(row);
      }
      else if(value instanceof String){
         return (String)value;
      }
      else{
         return value.toString();
      }
   }
   public void removeParamByIndex(int index){
      getParamVector().remove(PARAM_NAME + index);
   }
}
