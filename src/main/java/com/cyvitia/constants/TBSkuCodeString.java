/*
 * Holds one Taobao SKU code as an immutable value and converts it to and from a string of five
 * '@'-separated fields, in the order name, sku_id, outer_id, original_name, skuValue.
 * makeTBSkuCodeString parses that string, and getCodedStringValue builds it, also serving
 * toString. Neither barcode nor tcode_type is carried in the string. The nested list offers linear
 * lookups by sku id or name.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.GF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class TBSkuCodeString implements Serializable
{

  public final String skuValue;
  public final String outer_id;  
  public final String sku_id;    
  public final String name;      
  public final String original_name;  // 款式名称， 货号
  public final int tcode_type; // >0 == color, <0 == size, =0 == neutral
  public final String barcode;
  /**
   * Sentinel skuValue; isValid returns false only for an object holding exactly this value.
   */
  public final static String FAKE_SKU_VALUE = "_:_";
  private static final long serialVersionUID = 20120524L;

  public static class ColorSizeNamesStruct
  {
    public String color_name;
    public String size_name;
    
    public ColorSizeNamesStruct()
    {
    }
  };//end class
  
  /**
   * The source needs at least five parts, the last one non-empty, or indexing throws
   * ArrayIndexOutOfBoundsException; String.split drops trailing empty strings, so an empty
   * skuValue fails. tcode_type comes from the caller, and barcode is set to a single space.
   */
  public static TBSkuCodeString makeTBSkuCodeString(String source_,int tcode_type_)
  {
    String[] parts_ = source_.split("@");
    String name_ = parts_[0];  
    String sku_id_ = parts_[1];
    String outer_id_ = parts_[2];
    String original_name_ = parts_[3];
    String skuValue_ = parts_[4];
    TBSkuCodeString rtn = new TBSkuCodeString(skuValue_,sku_id_,outer_id_,name_,original_name_,tcode_type_," ");
    return rtn;
  }
  
  public TBSkuCodeString(String skuValue_,String sku_id_,String outer_id_,String name_,String original_name_,int tcode_type_,String barcode)
  {
    this.skuValue = skuValue_;
    this.tcode_type = tcode_type_;
    this.outer_id = outer_id_;
    this.sku_id = sku_id_;
    this.name = name_;
    this.original_name = original_name_;
    this.barcode = barcode;
  }
  
  public int getSkuFieldValue()
  {
    // Only a value with exactly two ':' parts is parsed: "20:5" gives 5, while "20" or "1:2:3"
    // give -1. A non-numeric second part, as in FAKE_SKU_VALUE, throws NumberFormatException.
    String[] code_parts_ = skuValue.split(":");
    if (code_parts_!=null && code_parts_.length==2)
      return Integer.parseInt(code_parts_[1]);
    return -1;
  }
  
  public String getCodedStringValue()
  {
    // A blank skuValue yields an empty string rather than five fields, so such an object cannot be
    // rebuilt with makeTBSkuCodeString.
    if (GF.isBlank(skuValue))
      return "";
    StringBuffer rtn = new StringBuffer();
    rtn.append(name).append("@").append(sku_id).append("@").append(outer_id)
            .append("@").append(original_name).append("@").append(skuValue);
    return rtn.toString();
  }
  
  public boolean isValid()
  {
    boolean rtn = !FAKE_SKU_VALUE.equals(skuValue);
    return rtn;
  }
  
  
  @Override
  public int hashCode()
  {
    // Barcode is left out here as in equals, so two objects that differ only in barcode are equal
    // and hash alike.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((name == null) ? 0 : name.hashCode());
    result = prime * result + ((original_name == null) ? 0 : original_name.hashCode());
    result = prime * result + ((outer_id == null) ? 0 : outer_id.hashCode());
    result = prime * result + ((skuValue == null) ? 0 : skuValue.hashCode());
    result = prime * result + ((sku_id == null) ? 0 : sku_id.hashCode());
    result = prime * result + tcode_type;
    return result;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof TBSkuCodeString)
    {
        TBSkuCodeString psc_ = (TBSkuCodeString)obj;
        // Compares the same fields that hashCode uses, by value.
        if (Objects.equals(psc_.name,this.name) && Objects.equals(psc_.original_name,this.original_name)
            && Objects.equals(psc_.outer_id,this.outer_id) && Objects.equals(psc_.skuValue,this.skuValue)
            && Objects.equals(psc_.sku_id,this.sku_id) && psc_.tcode_type==this.tcode_type)
          return true;
        else
          return false;
    }
    else
      return false;
  }
    
  @Override
  public String toString()
  {
    return getCodedStringValue();
  }

  public static class TBSkuCodeStringList  extends ArrayList<TBSkuCodeString>
  {
    private static final long serialVersionUID = 1L;

    public TBSkuCodeStringList()
    {
    }
    
    public TBSkuCodeStringList(int initial_size_)
    {
      super(initial_size_);
    }
    
    /**
     * Returns the first element whose sku_id equals the argument, or null if none does; an element
     * with a null sku_id throws NullPointerException when the scan reaches it.
     */
    public TBSkuCodeString getBySkuID(String sku_id_)
    {
      for (int i=0;i<this.size();i++)
      {
        TBSkuCodeString tbSkuCodeString_ = this.get(i);
        if (tbSkuCodeString_.sku_id.equals(sku_id_))
          return tbSkuCodeString_;
      }
      return null;
    }
        
   /**
    * Same first-match scan over name, returning null if nothing matches; a null name in an element
    * throws NullPointerException.
    */
   public TBSkuCodeString findByName(String code_name_)
   {
     for (int i=0;i<this.size();i++)
     {
       TBSkuCodeString tbSkuCodeString_ = this.get(i);
       if (tbSkuCodeString_.name.equals(code_name_))
         return tbSkuCodeString_;
     }//end for
     return null;
   }
   
  }//end class TBSkuCodeStringList
}
