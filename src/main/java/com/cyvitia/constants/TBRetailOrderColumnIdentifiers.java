/*
 * Defines the retail order column set: extra columns to register, display positions for the main
 * columns and columns to hide. The constructor runs init, which first registers the additional
 * names, including the consignee fields of InfoColumns. It then assigns positions and finally sets
 * the hidden list. INSTANCE is a shared, ready-built set, though the public constructor still
 * allows others.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.RetailOrderColumnIndentifer;

/**
 * 零售单到的列标识名称
 */

public class TBRetailOrderColumnIdentifiers extends RetailOrderColumnIndentifer
{
  private static final long serialVersionUID = 20121016L;

  /**
   * Consignee and address column names; init appends all of them to the additional columns.
   */
  public interface InfoColumns extends OrderColumnIdentifier.InfoColumns
  {
    String ZIP_CODE = "邮编";
    String PROVINCE = "省";
    String CITY = "市";
    String CONSIGNEE = "收货人姓名";
    String ADDRESS = "详细地址";
    String CELLPHONE_NUMBER = "手机";
    String FIXEDTELEPHONE_NUMBER = "固定电话";
  }
 
  public static final TBRetailOrderColumnIdentifiers INSTANCE = new TBRetailOrderColumnIdentifiers();
 
  public TBRetailOrderColumnIdentifiers()
  {
	init();
  }
  
  @Override
  protected void init()
  {
	String[] addretail = new String[] { "店面名称", "商品金额",
            "货号", "优惠金额",
            "实收款", "运费收入",
            "运费支出", "导购员", "收银员",
            "会员卡号", "备注",
            "业务类型", "付款方式",
            "发货方", "找零", "收货方", "原因代码",
            "运输方式",
            "临时单据号",
            "制单人", "颜色", "尺寸",
            "KEY_COLUMN_NAME",
            "库位",
            "单据类型",
            "折扣",
            "数量",
            "应付款",
            "条形码",
            "邮费",
            "仓库",
            TBRetailOrderColumnIdentifiers.InfoColumns.ZIP_CODE,
            TBRetailOrderColumnIdentifiers.InfoColumns.PROVINCE,
            TBRetailOrderColumnIdentifiers.InfoColumns.CITY,
            TBRetailOrderColumnIdentifiers.InfoColumns.CONSIGNEE,
            TBRetailOrderColumnIdentifiers.InfoColumns.ADDRESS,
            TBRetailOrderColumnIdentifiers.InfoColumns.CELLPHONE_NUMBER,
            TBRetailOrderColumnIdentifiers.InfoColumns.FIXEDTELEPHONE_NUMBER};

    setAdditionalColumnIdentifiers(addretail);
    
    // Positions start at 2 and rise by one per call, so the fifteen columns below take positions 2
    // to 16, with 店面名称 at 2 and 备注 at 16; inserting a call shifts every later column by one.
    int index_ = 2;

    resetIndex(index_++, "店面名称");
    resetIndex(index_++, "单据号");
    resetIndex(index_++, "零售时间");
    resetIndex(index_++, "制单时间");
    resetIndex(index_++, "总数量");
    
    resetIndex(index_++, "总金额");
    
    resetIndex(index_++, "单据状态");
    resetIndex(index_++, "导购员");
    resetIndex(index_++, "制单人");
    resetIndex(index_++, "收银员");
    resetIndex(index_++, "卡类型");
    resetIndex(index_++, "会员卡号");
    resetIndex(index_++, "运费收入");
    resetIndex(index_++, "临时单据号");
    resetIndex(index_++, "备注");
    
    // Several hidden columns were just registered as additional ones, such as 货号, 折扣 and 仓库, so
    // they exist in the set but are not displayed.
    String[] notVisiableretail = new String[] { "单位名称",
    		"实收款", "找零", "货号",
            "实收款", "付款方式",
            "找零", "客户折扣",
            "单据类型", "库位", "发货方",
            "收货方", "原因代码",
            "运输方式", "业务类型",
            "优惠金额", "运费支出",
            "颜色", "尺寸", "商品金额",
            "是否含税", "币别", "税率",
            "是否快速操作", "本次数量",
            "本次金额", "出库数量", "出库金额",
            "入库数量", "入库金额", "已过帐金额",
            "已过帐数量", "折扣", "数量",
            "应付款", "条形码",
            "邮费", "仓库"
            };

    setNotVisiableColumnIdentifiers(notVisiableretail);
  }
  
  /**
   * Title for the price column, a fixed label meaning last cost.
   */
  @Override
  public String getLabPriceTitle()
  {
	  return "最后成本";
  }
}
