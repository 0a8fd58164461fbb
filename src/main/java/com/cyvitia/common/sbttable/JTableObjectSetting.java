/*
 * Cached, file-persisted record of which columns a user chose to show or hide for one table key.
 * find returns the cached setting for a key, or creates, caches and flags a new one through the
 * DUMMY prototype. setColumnSettingByKeyPattern applies one column choice to every cached setting
 * matching a pattern. Visible and hidden names are kept in two lists, and every visibility change
 * is written to file immediately.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableKey;

import java.util.Vector;

public class JTableObjectSetting extends CacheableData {

  /**
   * A null pattern becomes "*", which the code's comment says matches all settings; a null result
   * means there is nothing to update.
   */
  public static void setColumnSettingByKeyPattern(String keyPattern, String column_name, boolean isVisible) {
    if (keyPattern == null)
      keyPattern = "*";// 匹配所有的值
    Vector<CacheableData> matchedTableSettings = DUMMY.getByPattern(keyPattern);
    if (matchedTableSettings != null) {
      for (int i = 0; i < matchedTableSettings.size(); i++) {
        JTableObjectSetting theTableSetting = (JTableObjectSetting) matchedTableSettings.get(i);
        theTableSetting.setColumnVisibleByUser(column_name, isVisible);
      }
    }
  }

  public static JTableObjectSetting find(TableKey key) {
    if (key == null)
      return null;
    // A null key returns null. On a cache miss a new setting is made through the prototype, added
    // to the cache and flagged as changed since the last save.
    JTableObjectSetting rtn = (JTableObjectSetting) DUMMY.findObjectFromLocalCache(key);
    if (rtn == null) {
      rtn = (JTableObjectSetting) DUMMY.getNewInstance(key);
      rtn.addToCache();
      rtn.setChangedSinceLastSaveToFile(true);
    }
    return rtn;
  }

  private JTableObjectSetting(TableKey key) {
    super(key);
  }

  /**
   * Both lists are null-checked before counting, e.g. 3 visible and 2 hidden columns give 5.
   */
  public int totalColumns() {
    int visibleColumnSize = 0;
    int nonVisibleColumnSize = 0;

    if (userDefinedVisibleColumns != null)
      visibleColumnSize = userDefinedVisibleColumns.size();
    if (userDefinedNonVisibleColumns != null)
      nonVisibleColumnSize = userDefinedNonVisibleColumns.size();

    return nonVisibleColumnSize + visibleColumnSize;
  }

  public boolean containsColumn(String column_name) {
    if (userDefinedVisibleColumns != null && userDefinedVisibleColumns.contains(column_name))
      return true;
    if (userDefinedNonVisibleColumns != null && userDefinedNonVisibleColumns.contains(column_name))
      return true;
    return false;
  }

  @Override
  public boolean isSavableToFile() {
    // The key is compared by reference, so only settings built on the NOCACHEKEY instance itself,
    // such as DUMMY, are refused for saving.
    if (this.getKey() == NOCACHEKEY)
      return false;
    boolean rtn = super.isSavableToFile();
    return rtn;
  }

  @Override
  public String getDataDescription() {
    return "表格设置";
  }

  @Override
  protected Object readResolve() {
    return super.readResolve();
  }

  @Override
  public String getCacheName() {
    return "JTableObjectSetting";
  }

  @Override
  protected CacheableData getNewInstance(Key key) {
    return new JTableObjectSetting((TableKey) key);
  }

  public void removeColumn(String column) {
    userDefinedVisibleColumns.remove(column);
    userDefinedNonVisibleColumns.remove(column);
  }

  /**
   * The changed flag is raised just for the saveToFile call and cleared after it, so each choice
   * is written at once rather than left pending.
   */
  public void setColumnVisibleByUser(String column_name, boolean visible) {
    if (visible) {
      userAddVisible(column_name);
    } else {
      userAddNonVisible(column_name);
    }
    this.setChangedSinceLastSaveToFile(true);
    saveToFile();
    this.setChangedSinceLastSaveToFile(false);
  }

  // ##############################################################################
  // 以下为私有函数
  // ##############################################################################
  private void userAddVisible(String column_name) {
    // Adding a name to one list removes it from the other, so a column is never left both visible
    // and hidden, and the contains check prevents duplicates.
    if (!userDefinedVisibleColumns.contains(column_name))
      userDefinedVisibleColumns.add(column_name);
    userDefinedNonVisibleColumns.remove(column_name);
  }

  private void userAddNonVisible(String column_name) {
    if (!userDefinedNonVisibleColumns.contains(column_name))
      userDefinedNonVisibleColumns.add(column_name);
    userDefinedVisibleColumns.remove(column_name);

  }

  /**
   * 用户在初始设置时判断字段是否设定为可显示<br>
   * 0 : 未定义<br>
   * 1 : 可显示<br>
   * -1: 不显示<br>
   * 
   * @param column_name
   *          SettledElement.name
   */
  public int isColumnVisibleDefinedByUser(String column_name) {
    // The visible list is checked first, so a name in both lists would report 1.
    if (userDefinedVisibleColumns.contains(column_name))
      return 1;
    if (userDefinedNonVisibleColumns.contains(column_name))
      return -1;
    return 0;
  }

  // ##################################################################################
  // 静态成员
  // ##################################################################################
  /**
   * 不存储的Table产生一个Key
   */
  public final static TableKey NOCACHEKEY = new TableKey("");

  /***************************************************************************
   * 默认值对象,用于查找、匹配和产生新的设置对象
   **************************************************************************/
  public final static JTableObjectSetting DUMMY = new JTableObjectSetting(NOCACHEKEY);

  // ##################################################################################
  // 成员变量
  // ##################################################################################
  /**
   * 用户定义为可显示的列
   */
  private Vector<String> userDefinedVisibleColumns = new Vector<String>();// String
  /**
   * 用户定义为不显示的列
   */
  private Vector<String> userDefinedNonVisibleColumns = new Vector<String>();// String

  private static final long serialVersionUID = 2011012919L;

  /**
   * Clears both lists and refills them with the source's entries, so this setting keeps its own
   * lists rather than sharing the source's.
   */
  public void copySettingFrom(JTableObjectSetting soruceSetting) {
    this.userDefinedVisibleColumns.clear();
    this.userDefinedVisibleColumns.addAll(soruceSetting.userDefinedVisibleColumns);
    this.userDefinedNonVisibleColumns.clear();
    this.userDefinedNonVisibleColumns.addAll(soruceSetting.userDefinedNonVisibleColumns);
  }

}
