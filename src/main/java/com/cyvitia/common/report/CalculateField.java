/*
 * Report field whose value at a row is computed on demand by its Formula; parameters set on the
 * field go straight to that formula, so operands can themselves be other fields.
 */
package com.cyvitia.common.report;

/**
 * 由公式基类Formula计算而来的字段
 */
public class CalculateField implements Field{
   private Formula formula;
   private String fieldName;
   /**
    * Leaves the name null until setName is called; the formula must be non-null before getValue or
    * setParam.
    */
   public CalculateField(Formula formula_){
      formula = formula_;
   }
   public CalculateField(String fieldName_, Formula formula_){
      fieldName = fieldName_;
      formula = formula_;
   }
   public void setName(String fieldName_){
      fieldName = fieldName_;
   }
   public String getName() {
      return fieldName;
   }
   public String getValue(int row) {
      return formula.calculate(row);
   }
   public void setParam(int index, Field value){
      formula.setParam(index, value);
   }
   public void removeParamByIndex(int index){
      formula.removeParamByIndex(index);
   }
}
