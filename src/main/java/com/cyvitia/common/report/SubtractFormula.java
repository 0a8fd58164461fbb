/*
 * Subtracts parameter 2 from parameter 1 for a row, so order matters; a result of 2 comes back as
 * "2.0".
 */
package com.cyvitia.common.report;

import com.cyvitia.common.client.utils.GF;

public class SubtractFormula extends Formula {
   protected SubtractFormula(){
      super();
   }
   @Override
   public String calculate(int row) {
      String param1_ = getParam(1, row);
      String param2_ = getParam(2, row);
      float param1 = GF.parseFloat(param1_);
      float param2 = GF.parseFloat(param2_);
      return String.valueOf(param1 - param2);
   }
}
