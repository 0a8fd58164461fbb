/*
 * Two views of a server error: full detail text and a prompt.
 */
package com.cyvitia.common.exception;

public interface SVExceptionInf {
   public String getErrorMsg();
   public String getErrorPrompt();
}
