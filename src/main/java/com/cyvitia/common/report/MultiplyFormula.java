/*
 * Multiplies parameters 1 and 2 for a row; the float product goes through String.valueOf, so 6 is
 * returned as "6.0".
 */
package com.cyvitia.common.report;

import com.cyvitia.common.client.utils.GF;

/**
 * 乘法公式
 */
public class MultiplyFormula extends Formula{
   protected MultiplyFormula(){
      super();
   }
   public String calculate(int row){
      String param1_ = getParam(1, row);
      String param2_ = getParam(2, row);
      float param1 = GF.parseFloat(param1_);
      float param2 = GF.parseFloat(param2_);
      return String.valueOf(param1 * param2);
   }
}
