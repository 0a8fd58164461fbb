/*
 * Treats the access-control-limited error (code "7" with a sub code containing
 * "accesscontrol.limited") as a success, but records a marker warning that exceedLimitation
 * reports. All other errors go to TbClientComm's handling.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.transport.CSConstants;

import org.jdom.Element;

public class TbCommWithAccessLimited extends TbClientComm {
  private static final String AC_LMT_HNDLER = "AC_LMT_HNDLER";

  public TbCommWithAccessLimited(String nick) {
    super(nick);
  }

  @Override
  protected CSConstants.HttpCommReturnStatus dealWithErrorCode(String code, String sub_code, Element root) {
    // code must be non-null here, because equals is called on it.
    if (code.equals("7") && sub_code.indexOf("accesscontrol.limited") >= 0) {
      setWarningMsg(AC_LMT_HNDLER);
      return CSConstants.HttpCommReturnStatus.VALIDATE_SUCCESS;
    }
    return super.dealWithErrorCode(code, sub_code, root);
  }

  public boolean exceedLimitation() {
    String err_ = getWarningMsg();
    if (AC_LMT_HNDLER.equals(err_)) {
      return true;
    }
    return false;
  }
}
