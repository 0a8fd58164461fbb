/*
 * Describes one menu or field entry by group id, name and description, with flags for editing,
 * run-only and posting, a default right, a sort position, a type and a screen factory name. Every
 * instance starts as TYPE.MENU. getPostableString combines an explicit postable setting with rules
 * on the description, and FunctionComparator orders entries by position.
 */
package com.cyvitia.common.component;

import java.util.Comparator;

/**
 * 功能（菜单或字段）的定义
 */
public class Function {

  public interface TYPE {
    public String MENU = "菜单";
    public String COLUMN = "字段";
  }

  public interface AttributeName {
    public String Type = "type";
    public String ScreenFactory = "ScreenFactory";
  }

  private int position = 0;

  private Integer groupId = null;
  private String groupName = null;
  private String groupDesc = null;
  /**
   * Null means no explicit setting, and getPostableString then falls back to its description-based
   * rules.
   */
  private Boolean postable = null;
  private boolean isEditable = true;
  private boolean isRunOnly = false;
  private int defaultRight;

  public Function(String groupName, String groupDesc, Integer groupId) {
    this.groupName = groupName;
    this.groupDesc = groupDesc;
    this.groupId = groupId;
    init();
  }

  private void init() {
    setType(TYPE.MENU);
  }

  public int getDefaultRight() {
    return defaultRight;
  }

  public void setDefaultRight(int defaultRight_) {
    this.defaultRight = defaultRight_;
  }

  public Integer getGroupId() {
    return this.groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getGroupDesc() {
    return groupDesc;
  }

  public boolean isEditable() {
    return isEditable;
  }

  public Boolean isPostable() {
    return postable;
  }

  public void setPostable(boolean b) {
    this.postable = b;
  }

  public boolean isRunOnly() {
    return isRunOnly;
  }

  public void setEditable(boolean status) {
    this.isEditable = status;
  }

  public void setRunOnly(boolean status) {
    this.isRunOnly = status;
  }

  /**
   * Returns either "" or "disabled", and an explicit postable value wins: false gives "disabled",
   * true gives "". Otherwise the result is "" only when the entry is not run-only, its type is not
   * COLUMN, and its description holds "单" but none of "字段", "统计", "打印设置" or "环境". For example, a
   * MENU entry described as "销售单" gives "".
   */
  public String getPostableString() {
    String rtn = "";
    if (postable != null) {
      if (!postable) {
        rtn = "disabled";
      }
    } else {
      if (isRunOnly() || getGroupDesc().contains("字段") || getType().equals(TYPE.COLUMN)
          || getGroupDesc().contains("统计") || getGroupDesc().contains("打印设置") || getGroupDesc().contains("环境")) {
        rtn = "disabled";
      } else if (!getGroupDesc().contains("单")) {
        rtn = "disabled";
      }
    }
    return rtn;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  // type,ScreenFactory

  private String type;
  private String ScreenFactory;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getScreenFactory() {
    return ScreenFactory;
  }

  public void setScreenFactory(String screenFactory) {
    ScreenFactory = screenFactory;
  }

  /**
   * 根据排序号的比较器
   */
  public static class FunctionComparator implements Comparator<Function> {

    @Override
    public int compare(Function o1, Function o2) {
      // Sorts ascending by position, and equal positions compare as 0, so a stable sort keeps
      // their input order.
      int rtn = 0;
      if (o1.position > o2.position) {
        rtn = 1;
      } else if (o1.position < o2.position) {
        rtn = -1;
      } else {
        rtn = 0;
      }
      return rtn;
    }

  }
}
