/*
 * Server exception for dynamic-property errors; the constructors forward to SVException and
 * getSpecMsg replaces the prompt prefix.
 */
package com.cyvitia.common.exception;

public class SVDynaException extends SVException {
   private static final long serialVersionUID = 20080608L;
   public SVDynaException(Exception e_){
      super(e_);
   }
   public SVDynaException(){
   }
   public SVDynaException(String s_){
      super(s_);
   }
   @Override
   public String getSpecMsg(){
      return "服务端动态属性出错!";
   }
}
