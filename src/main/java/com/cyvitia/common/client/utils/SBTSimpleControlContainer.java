package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSConstants;

import java.awt.Cursor;

/**ControlContainer
 * 控件容器的公共方法，供下层实现。
 */
public interface SBTSimpleControlContainer extends CSConstants {

  /**
   * 用以将所有对象初始化
   */
  public void initialiateComponents();

  /**
   * 设置光标
   * @param cus_ 光标
   */
  public void setCursor(Cursor cus_);

}
