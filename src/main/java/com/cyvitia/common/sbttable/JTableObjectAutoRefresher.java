/*
 * Makes a table re-render its data on a shared scheduler, with one refresher per table held in a
 * static concurrent map. register creates and schedules the refresher on first use, then binds the
 * supplied callback, which gives the period and the time of the last rendering. Each scheduled run
 * refreshes only when more than that period has passed since the last rendering. The refresh
 * itself is a data-changed event on the table model, fired on the Swing event thread.
 */
package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.Scheduler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * 该对象用于自动刷新表格 每个表格对应一个刷新对象
 */

public class JTableObjectAutoRefresher implements Runnable {

  public static boolean check(final JTableObject tableObject) {
    if (table2RefresherMap.get(tableObject) == null)
      return false;
    else
      return true;
  }

  /**
   * Double-checked lookup: the lock is taken only on a miss, and the second get stops two threads
   * from scheduling two refreshers for one table. The fixed-rate period comes from the first
   * registration only; later calls change the callback and the elapsed-time threshold but not how
   * often run fires.
   */
  public static void register(final JTableObject tableObject, final JTableAutoRefreshing autoRefreshing) {
    JTableObjectAutoRefresher refresher = table2RefresherMap.get(tableObject);
    if (refresher == null) {
      synchronized (table2RefresherMap) {
        refresher = table2RefresherMap.get(tableObject);
        if (refresher == null) {
          refresher = new JTableObjectAutoRefresher(tableObject);
          table2RefresherMap.put(tableObject, refresher);
          int period = autoRefreshing.getAutoRefreshingPeriodInSeconds();
          Scheduler.STP_EXECUTOR_INSTANCE.scheduleAtFixedRate(refresher, 2, period, TimeUnit.SECONDS);
        }
      }
    }
    refresher.setAutoRefreshing(autoRefreshing);
  }

  private JTableObjectAutoRefresher(final JTableObject tableObject) {
    this.jtableobject = tableObject;
  }

  public void setAutoRefreshing(JTableAutoRefreshing autoRefreshing) {
    this.autoRefreshing = autoRefreshing;
    // Seconds are widened to long before multiplying, e.g. 30 s gives 30000 ms.
    autoRefreshingPeriodInMilliseconds = this.autoRefreshing.getAutoRefreshingPeriodInSeconds() * 1000L;
  }

  public void run() {
    if (autoRefreshing == null)
      return;
    long elapsedTime = System.currentTimeMillis() - autoRefreshing.getLastRenderingTime();
    // Example: with a 5 s period and the last render 6000 ms ago, a refresh fires; at 4000 ms this
    // tick is skipped and a later tick checks again.
    if (elapsedTime > autoRefreshingPeriodInMilliseconds) {
      if (SwingUtilities.isEventDispatchThread())
        refreshTable();
      else {
        Runnable refreshRunner = getTableRefreshingRunner();
        SwingUtilities.invokeLater(refreshRunner);
      }
    }
  }

  /**
   * Built lazily and reused, so each tick posts the same runnable instead of allocating a new one.
   */
  public Runnable getTableRefreshingRunner() {
    if (tableRefreshingRunner == null)
      tableRefreshingRunner = new Runnable() {
        public void run() {
          refreshTable();
        }
      };
    return tableRefreshingRunner;
  }

  private void refreshTable() {
    // The table's model must be a JTableModel; any other model type makes this cast throw
    // ClassCastException.
    JTableModel tableModel = (JTableModel) jtableobject.getModel();
    tableModel.fireTableDataChanged();
  }

  // ******************************************************
  // 以下为成员变量
  // ******************************************************
  private Runnable tableRefreshingRunner;
  private static final ConcurrentHashMap<JTableObject, JTableObjectAutoRefresher> table2RefresherMap = new ConcurrentHashMap<JTableObject, JTableObjectAutoRefresher>();
  private final JTableObject jtableobject;
  private long autoRefreshingPeriodInMilliseconds;
  private JTableAutoRefreshing autoRefreshing;

  // ******************************************************
  // 以下为内部Interface/Class
  // ******************************************************
  public interface JTableAutoRefreshing {
    public long getLastRenderingTime();

    /**
     * 返回刷新的时间间隔 时间单位为秒 表格刷新服务会保证最少要达到这个间隔
     */
    public int getAutoRefreshingPeriodInSeconds();

  }
}
