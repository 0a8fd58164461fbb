/*
 * Server exception for database operation failures, whose prompt prefix asks to retry and then
 * contact technical support.
 */
package com.cyvitia.common.exception;

public class SVSQLException extends SVException {
   public SVSQLException(Exception e_){
      super(e_);
   }
   public SVSQLException(){
   }
   public SVSQLException(String s_){
      super(s_);
   }
   @Override
   public String getSpecMsg(){
      return "服务端数据库操作出错,请重试。若重试不行,请联系技术支持！";
   }
}
