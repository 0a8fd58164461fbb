/*
 * Divides parameter 1 by parameter 2 for one row.
 */
package com.cyvitia.common.report;

import com.cyvitia.common.client.utils.GF;

public class DivideFormula extends Formula {
   protected DivideFormula(){
      super();
   }
   @Override
   public String calculate(int row) {
      String param1_ = getParam(1, row);
      String param2_ = getParam(2, row);
      float param1 = GF.parseFloat(param1_);
      float param2 = GF.parseFloat(param2_);
      // A zero divisor is passed to GF.logMesg and yields the string "0", not the "0.0"
      // String.valueOf would give.
      if(param2 == 0){
         GF.logMesg(new Exception("公式计算时, 除数为0"));
         return "0";
      }
      return String.valueOf(param1 / param2);
   }
}
