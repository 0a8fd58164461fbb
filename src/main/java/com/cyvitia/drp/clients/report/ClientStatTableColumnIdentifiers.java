/*
 * Defines the client retail report's column titles and decides which of them are calculable, stat,
 * default-visible and detail columns. Each hook gets a list from the base class and appends to it,
 * mostly after the superclass has added its own entries. Titles are plain strings, and
 * ClientStatObject sets cells using these same literals, so renaming a title here changes which
 * cell it fills.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;

import java.util.ArrayList;

public class ClientStatTableColumnIdentifiers extends StatTableColumnIdentifiers{
  /**
   * ClientStatObject uses these constants as the column names when it sets row cells.
   */
  public static final String RETAIL_TYPE = "零售类型";
  public static final String PAY_WAY = "付款方式";
  public static final String LEADMAN = "导购员";
  public static final String RETAIL_TIME = "零售时间";
  public static final String MEMBERCARDNO = "会员卡号";
  public static final String MEMBERNAME = "会员名称";
  public static final String QTY = "零售数量";
  private static final long serialVersionUID = 20100619L;
  @Override
  protected void addCalculatableColumnNames(ArrayList<String> calculatableColumnNames_) {
    super.addCalculatableColumnNames(calculatableColumnNames_);
    // The retail quantity column, which getQtyColumnName also returns, is added on top of the
    // superclass's calculable columns.
    calculatableColumnNames_.add(QTY);
  }
  @Override
  protected void addDefaultColumnTitles(
      SBTVector<String> rtn) {
    // Each title takes the next index, so the order of calls fixes the column positions: company
    // name is column 0 and member card number is column 8.
    int ind_ = 0;
    GF.setVectorElement(rtn, getCompanyColumnName(), ind_++);
    GF.setVectorElement(rtn, "编号", ind_++);
    GF.setVectorElement(rtn, "单据编号", ind_++);
    GF.setVectorElement(rtn, "产品货号", ind_++);
    GF.setVectorElement(rtn, "产品名称", ind_++);
    GF.setVectorElement(rtn, "单据号", ind_++);
    GF.setVectorElement(rtn, RETAIL_TIME, ind_++);
    GF.setVectorElement(rtn, MEMBERNAME, ind_++);
    GF.setVectorElement(rtn, MEMBERCARDNO, ind_++);
    // Outside the DRP system, five product-detail columns are inserted here, and every later
    // column moves up by five; 类别 becomes column 14 instead of 9.
    if (!SBTCtapi.isDrpSystem()) {
      GF.setVectorElement(rtn, StatTableColumnIdentifiers.COLOR, ind_++);
      GF.setVectorElement(rtn, StatTableColumnIdentifiers.SIZE, ind_++);
      GF.setVectorElement(rtn, "面料", ind_++);
      GF.setVectorElement(rtn, "款式", ind_++);
      GF.setVectorElement(rtn, "设计师", ind_++);
    }
    GF.setVectorElement(rtn, "类别", ind_++);
    GF.setVectorElement(rtn, "品牌", ind_++);
    GF.setVectorElement(rtn, "年份", ind_++);
    GF.setVectorElement(rtn, "季节", ind_++);
    GF.setVectorElement(rtn, getQtyColumnName(), ind_++);
    GF.setVectorElement(rtn, "库存数量", ind_++);
    GF.setVectorElement(rtn, "售价", ind_++);
    GF.setVectorElement(rtn, "建议零售价", ind_++);
    GF.setVectorElement(rtn, "建议零售金额", ind_++);
    GF.setVectorElement(rtn, "标准成本", ind_++);
    GF.setVectorElement(rtn, "标准成本金额", ind_++);
    GF.setVectorElement(rtn, "最后成本", ind_++);
    GF.setVectorElement(rtn, "最后成本金额", ind_++);
    GF.setVectorElement(rtn, "优惠价", ind_++);
    GF.setVectorElement(rtn, "优惠金额", ind_++);
    GF.setVectorElement(rtn, "批发价", ind_++);
    GF.setVectorElement(rtn, "折扣率", ind_++);
    GF.setVectorElement(rtn, "实际平均价格", ind_++);
    GF.setVectorElement(rtn, "实际金额", ind_++);
    GF.setVectorElement(rtn, "明细备注", ind_++);
    GF.setVectorElement(rtn, RETAIL_TYPE, ind_++);
    GF.setVectorElement(rtn, PAY_WAY, ind_++);
    GF.setVectorElement(rtn, LEADMAN, ind_++);
    GF.setVectorElement(rtn, "产品单位", ind_++);
  }
  @Override
  public String getCompanyColumnName() {
    return "单位名称";
  }
  @Override
  protected String getQtyColumnName() {
    return QTY;
  }
  @Override
  protected void addDefaultStatColumnNames(
      ArrayList<String> defaultStatColumnNames_) {
    // The company name column is the only default stat column added here, and no superclass
    // entries are requested.
    defaultStatColumnNames_.add(getCompanyColumnName());
  }

  @Override
  protected void addInitialDefaultVisibleColumnNames(
      ArrayList<String> initialDefaultVisibleColumnNames_) {
    super.addInitialDefaultVisibleColumnNames(initialDefaultVisibleColumnNames_);
    initialDefaultVisibleColumnNames_.add("建议零售金额");
    initialDefaultVisibleColumnNames_.add("优惠金额");
    // ArrayList.remove drops only the first "时间" entry and does nothing when the superclass added
    // none.
    initialDefaultVisibleColumnNames_.remove("时间");
  }
  @Override
  protected void addDetailColumnNames(ArrayList<String> detailColumnNames_){
    super.addDetailColumnNames(detailColumnNames_);
    // Retail type, payment way, salesperson, retail time and discounted price are appended after
    // the superclass's detail columns.
    detailColumnNames_.add(RETAIL_TYPE);
    detailColumnNames_.add(PAY_WAY);
    detailColumnNames_.add(LEADMAN);
    detailColumnNames_.add(RETAIL_TIME);
    detailColumnNames_.add("优惠价");
  }
}
