/*
 * Static factories for the combo boxes used in selection forms; each call builds a new box instead
 * of sharing one. Most boxes are ProductBaseMngComboBox instances chosen by a numeric code and one
 * of two category labels, and most of these get setSelectAll with an empty string, while the
 * operation-type, style and stylist boxes skip that call. The supplier box adds the login company
 * as an item only when it is the headquarters company.
 */
package com.cyvitia.drp.clients.utils;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectConfigBasic;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ProductCategoryCombox;
import com.cyvitia.common.component.SpprComboBox;
import com.cyvitia.drp.clients.components.ProductBaseMngComboBox;
import com.cyvitia.drp.clients.components.ProductBaseMngReplaceComboBox;

public class SelectConfig extends SelectConfigBasic{
    public static ProductBaseMngComboBox getBankAccountComboBox() {
		ProductBaseMngComboBox  rtn=new  ProductBaseMngComboBox(105, "基础代码") ;
        rtn.setSelectAll("") ;
        return rtn ;
    }
    
    public static ProductBaseMngComboBox getPaymentComboBox() {
		ProductBaseMngComboBox  rtn=new  ProductBaseMngComboBox(110, "基础代码") ;
        rtn.setSelectAll("") ;
        return rtn;
    }
    
    public static ProductBaseMngComboBox getTranstypeComboBox() {
		ProductBaseMngComboBox  rtn=new  ProductBaseMngComboBox(120,"基础代码") ;
        rtn.setSelectAll("") ;
        return rtn ;
    }

    public static ProductBaseMngComboBox getTransportManComboBox() {
        ProductBaseMngComboBox rtn = new ProductBaseMngComboBox(119, "基础代码");
        rtn.setSelectAll("");
        return rtn;
    }

	
	/**
	 * Returns a new DistComboBox, not the class's shared DUMMY instance.
	 */
	public static DistComboBox getDistTypeComboBox() {
		DistComboBox distType = new DistComboBox() ;
		return distType ;
	}
	public static ProductCategoryCombox getProductCategoryCombox() {
		return new ProductCategoryCombox() ;
	}
	
	public static ProductBaseMngComboBox getItembackComboBox() {
		// The no-argument setEditable hook is overridden so the box becomes editable whenever that
		// hook runs, and the box is also made editable directly after construction below.
		ProductBaseMngComboBox itemBackComboBox = new ProductBaseMngComboBox(107, "基础代码") {
			@Override
			protected void setEditable() {

				setEditable(true);

			}
			private static final long serialVersionUID = 201303141423L;

		};
		itemBackComboBox.setSelectAll("");

		itemBackComboBox.setEditable(true);

		return itemBackComboBox ;
	}

	public static ProductBaseMngComboBox getOperationTypeCombox() {
		return new ProductBaseMngComboBox(106, "基础代码") ;
	}
	
	public static ProductBaseMngReplaceComboBox getReasonCodeCombox() {
		// This constructor takes the label first and the code second, the reverse of
		// ProductBaseMngComboBox.
		ProductBaseMngReplaceComboBox rtn = new ProductBaseMngReplaceComboBox("基础代码",111) ;
		rtn.setSelectAll("") ;
		return rtn ;
	}
	/**
	 * Declared as CacheDataCombobox, so callers see only the base type.
	 */
	public static CacheDataCombobox getPrdBrandCombox() {
		ProductBaseMngComboBox brandBox = new ProductBaseMngComboBox(118,"产品属性") ;
		brandBox.setSelectAll("") ;
		return brandBox;
	}
	
   public  static ProductBaseMngComboBox getYearCombox() {
       ProductBaseMngComboBox yearBox=new ProductBaseMngComboBox(103,"产品属性");
       
       yearBox.setSelectAll("");

       
       return yearBox;
    }
	public static SpprComboBox getProductSupplierCombox() {
		SpprComboBox rtn = SpprComboBox.getSpprComboBox(SBTCtapi.getLoginCompanyUserID()) ;
		// Only when the login company ID equals the headquarters company ID is that company added
		// as a default item under its own name; for any other company the box is returned without
		// it.
		if (SBTCtapi.getLoginCompanyUserID() == TenantConstants.getInstance().getHeadQuarterCompany_id()) {
			rtn.addDefaultItem(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName()) ;
		}
	    rtn.setAddNewActionCommand("供应商") ;
		return rtn;
	}
   public  static ProductBaseMngComboBox getProductStyleCombox() {
        ProductBaseMngComboBox styleBox=new ProductBaseMngComboBox(115,"产品属性");
       
        return styleBox;
     }
   
   public  static ProductBaseMngComboBox getProductStylistCombox() {
    	ProductBaseMngComboBox stylistBox=new ProductBaseMngComboBox(116,"产品属性");
       
       return stylistBox;
    }
   
   public static ProductBaseMngComboBox getSeasonCombox() {
       ProductBaseMngComboBox seasonBox=new ProductBaseMngComboBox(104,"产品属性");
       seasonBox.setSelectAll("") ;
       
       return seasonBox;
      }
   /**
    * Like getPrdBrandCombox, this box is exposed only as CacheDataCombobox.
    */
   public static CacheDataCombobox getUnitCombox() {
		ProductBaseMngComboBox unitBox=new ProductBaseMngComboBox(121,"产品属性");
		unitBox.setSelectAll("") ;

		return unitBox;
	}
}
