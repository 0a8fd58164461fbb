/*
 * Long-valued key for TaobaoOutInventoryOrder records that resolves to its record through that
 * class's shared dummy instance.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

/*
 * 单据编号.
 */
class TaobaoOutInventoryOrderKey extends Key implements GetDataByKeyable<TaobaoOutInventoryOrder>{
  private static final long serialVersionUID = 20080512L;
	
  public TaobaoOutInventoryOrderKey(long value_) {
    super(value_);
  }

  public TaobaoOutInventoryOrderKey(Object value) {
    super(value);
   }

  @Override
  public TaobaoOutInventoryOrder getDyData() {
    // The cast depends on findObject returning a TaobaoOutInventoryOrder for this key type.
    return (TaobaoOutInventoryOrder) TaobaoOutInventoryOrder.dummy.findObject(this);
  }

  @Override
  public String getDisplay() {
    // When no record is found, String.valueOf yields the text "null" rather than throwing.
    return String.valueOf(getDyData());
  }

}
