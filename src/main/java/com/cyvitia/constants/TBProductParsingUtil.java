/*
 * Reads a Taobao item's product number from an XML element and picks a fallback identifier for it.
 * The nested value class parses the element once into final fields in its constructor.
 * obtainDefaultProductNoString then chooses among product number, outer id and item id, and
 * getTaobaoProductNo only wraps the constructor.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSConstants;

import java.io.Serializable;

import org.jdom.Element;

public class TBProductParsingUtil implements TaobaoConstants, CSConstants
{

  public static class TaobaoProductNo implements Serializable
  {
    public final String[] input_str;
    public final String[] input_pids;
    public final int taobao_product_index;
    public final String taobao_product_no;
    public final String outer_id; //商家编码
    public final String iid;
    private static final String TBPRODUCTNO_INPUTPID = "1632501"; 	 // 货号ID
    private static final String TBPRODUCTNO_INPUTPSTR = "13021751";  // 货号
    private static final long serialVersionUID = 20121230L;

    public TaobaoProductNo(Element taobao_element_)
    {
      this.iid = taobao_element_.getChildText("num_iid");
      String input_str_in_element_ = taobao_element_.getChildText("input_str");
      // input_str and input_pids are read as parallel comma lists: the value at position i of
      // input_str belongs to the property id at position i of input_pids.
      this.input_str = GF.encodeToStr(input_str_in_element_).split(",");
      String input_pids_in_element_ = taobao_element_.getChildText("input_pids");
      this.input_pids = GF.encodeToStr(input_pids_in_element_).split(",");
      String temp_taobao_product_no_ = null;
      int temp_taobao_product_index_ = -1;
      // Takes the first id equal to either constant; if none matches, the product number stays
      // null and the index stays -1.
      for (int i = 0; i < this.input_pids.length; i++)
      {
        if (input_pids[i].equals(TBPRODUCTNO_INPUTPID) || input_pids[i].equals(TBPRODUCTNO_INPUTPSTR))
        {
          temp_taobao_product_no_ = this.input_str[i];
          temp_taobao_product_index_ = i;
          break;
        }
      }//end for
      this.taobao_product_no = temp_taobao_product_no_;
      this.taobao_product_index = temp_taobao_product_index_;
      String temp_outer_id_ = GF.encodeToStr(taobao_element_.getChildText("outer_id"));
      // A null outer id is stored as an empty string, so callers can test it without a null check.
      if (temp_outer_id_ == null)
        this.outer_id = "";
      else
        this.outer_id = temp_outer_id_;
    }

    public String obtainDefaultProductNoString()
    {
      return obtainDefaultProductNoString(iid,taobao_product_no,outer_id);
    }
    
    /**
     * Returns the first non-blank of product number and outer id, otherwise iid as is, even when
     * that is blank; for example, a null product number with outer id "A1" gives "A1".
     */
    public static String obtainDefaultProductNoString(String iid_,String taobao_product_no_,String outer_id_)
    {
      String rtn = taobao_product_no_;
      if (!GF.isBlank(rtn))
        return rtn;
      
      rtn = outer_id_;
      if (!GF.isBlank(rtn))
        return rtn;
      
      rtn = iid_;

      return rtn;
    }
  };  // TaobaoProductNo

  public static TaobaoProductNo getTaobaoProductNo(Element taobao_element_)
  {
    TaobaoProductNo rtn = new TaobaoProductNo(taobao_element_);
    return rtn;
  }
 
}
