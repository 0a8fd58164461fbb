/*
 * Base server exception that joins a fixed prompt prefix to its message for display and prints a
 * full stack trace for detail; subclasses change only the prefix by overriding getSpecMsg.
 */
package com.cyvitia.common.exception;

import com.cyvitia.common.client.utils.GF;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class SVException extends Exception implements SVExceptionInf{
   /**
    * The exception whose trace getErrorMsg prints: the wrapped one, or this instance for the other
    * two constructors.
    */
   private Exception e;
   public SVException(Exception e_){
      e = e_;
   }
   public SVException(){
      e=this;
   }
   public SVException(String s_){
      super(s_);
      e=this;
   }
   @Override
   public String getErrorPrompt(){
      // With the wrapping constructor the cause's message is not passed to super, so getMessage()
      // here is null.
      return getSpecMsg() + GF.encodeToTrimStr(this.getMessage());
   }
   public String getSpecMsg(){
      return "服务端程序出错";
   }
   
   @Override
   public String getErrorMsg() {
      OutputStream os_ = new ByteArrayOutputStream();
      PrintStream p_ = new PrintStream(os_);
      e.printStackTrace(p_);
      String errMsg_ = os_.toString();
      return errMsg_;
   }
}
