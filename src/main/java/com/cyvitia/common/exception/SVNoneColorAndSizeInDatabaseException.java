/*
 * Dynamic-property exception for empty or failing color and size data; it extends SVDynaException
 * and overrides only the prompt prefix.
 */
package com.cyvitia.common.exception;

public class SVNoneColorAndSizeInDatabaseException extends SVDynaException {
   public SVNoneColorAndSizeInDatabaseException(Exception e_){
      super(e_);
   }
   public SVNoneColorAndSizeInDatabaseException(){
   }
   public SVNoneColorAndSizeInDatabaseException(String s_){
      super(s_);
   }
   @Override
   public String getSpecMsg(){
      return "服务端颜色和尺寸为空或出错!";
   }
}
