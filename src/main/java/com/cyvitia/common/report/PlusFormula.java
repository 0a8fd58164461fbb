/*
 * Adds parameters 1 and 2 for a row; getInstanceByType also returns this for any unknown type
 * number.
 */
package com.cyvitia.common.report;

import com.cyvitia.common.client.utils.GF;

public class PlusFormula extends Formula {
   protected PlusFormula(){
      super();
   }
   @Override
   public String calculate(int row) {
      String param1_ = getParam(1, row);
      String param2_ = getParam(2, row);
      float param1 = GF.parseFloat(param1_);
      float param2 = GF.parseFloat(param2_);
      return String.valueOf(param1 + param2);
   }
}
