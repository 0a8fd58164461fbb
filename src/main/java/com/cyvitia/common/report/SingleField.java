/*
 * Report field holding one value per row in a Vector.
 */
package com.cyvitia.common.report;

import java.util.Vector;

/**
 * 报表中的单个字段, 字段名和字段值
 */
public class SingleField implements Field{
   private String fieldName;
   private Vector vctValue;
   public SingleField(){
   }
   public SingleField(String name_){
      setName(name_);
   }
   public void setName(String fieldName_){
      fieldName = fieldName_;
   }
   public String getName(){
      return fieldName;
   }
   /**
    * Vector.add inserts and shifts later rows, so rows must be added in order; a row beyond the
    * current size throws.
    */
   public void setValue(int row, String value){
      getVctValue().add(row, value);
   }
   /**
    * Reads the Vector directly, so at least one value must be set first.
    */
   public String getValue(int row){
      return (String)vctValue.get(row);
   }
   public Vector getVctValue(){
      if(vctValue == null){
         vctValue = new Vector();
      }
      return vctValue;
   }
}
