/*
 * Server exception for garbage-data errors; the constructors forward to SVException and getSpecMsg
 * replaces the prompt prefix.
 */
package com.cyvitia.common.exception;

public class SVGarbageDataException extends SVException {
   public SVGarbageDataException(Exception e_){
      super(e_);
   }
   public SVGarbageDataException(){
   }
   public SVGarbageDataException(String s_){
      super(s_);
   }
   @Override
   public String getSpecMsg(){
      return "服务端垃圾数据出错!";
   }
}
