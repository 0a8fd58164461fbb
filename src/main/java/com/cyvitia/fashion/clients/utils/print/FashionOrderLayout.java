/*
 * Adapts the generic order print layout to clothing orders by adding color, size and size-group
 * quantity columns. The layout installs a FashionPrintItemDataVector as its data source. When the
 * selected column names are read, it tells that vector whether the size column is chosen, which
 * decides whether rows are split per size. The default columns replace plain quantity columns with
 * color and size-group quantity, and a print setup with both size and size-group quantity selected
 * is refused on save.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.utils.print.DefaultPrintLayoutSetting;
import com.cyvitia.drp.clients.utils.print.ItemQtyField;
import com.cyvitia.drp.clients.utils.print.OrderItemField;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class FashionOrderLayout extends OrderLayout {

	private static final long serialVersionUID = 20120426L;

	
	public FashionOrderLayout(OrderFashion theOrder_) {
		super(theOrder_);		
	}
	
	@Override
	public DefaultPrintLayoutSetting getFactoryDefaultLayoutSetting() {
		return DefaultFashionPrintLayoutSetting.TheInstance;
	}
	
	
	@Override
	protected OrderItemField[] getDefaultPrintColumns() {
		// Built once per layout, from this layout's order, its data vector and its font.
		if (defaultPrintColumns == null) {
			
			OrderItemField[] drp_fields_ = super.getDefaultPrintColumns();
			
			// 以颜色和尺寸组数量代替普通数量列
			defaultPrintColumns = new OrderItemField[drp_fields_.length + 1];
			int count_ = 0;
			for (int i = 0; i < drp_fields_.length; i++) {
				if (! (drp_fields_[i] instanceof ItemQtyField) ) {
					defaultPrintColumns[count_++] = drp_fields_[i];
				}
			}
			
			OrderBean theOrder_ = getOrder();
	
			// Color is placed before the size-group quantity, the same order the default settings
			// use.
			defaultPrintColumns[count_++] = new ItemColorField(theOrder_, getPrintDataVector(), getBodyFont());
			defaultPrintColumns[count_++] = new ItemFashionQtyField(theOrder_, getPrintDataVector(), getBodyFont());
		}
		return defaultPrintColumns;
	}
	
	
	
	@Override
	protected ArrayList<String> getSelectedColumnNames(Element root) {
	
		ArrayList<String> selectedColumnNames = super.getSelectedColumnNames(root);
		final boolean containsSize;
		// The flag must be set here, before any rows are read, or the data vector logs an error
		// and treats the order as having no sizes. The cast relies on initPrintDataVector having
		// created a FashionPrintItemDataVector.
		if( selectedColumnNames.contains(ItemSizeField.SIZE) ){
			containsSize = true;
		}else{
			containsSize = false;
		}
		
		FashionPrintItemDataVector printDataVector = (FashionPrintItemDataVector)getPrintDataVector();
		printDataVector.setContainsSize(containsSize);
		
		return selectedColumnNames;
	}
	
    @Override
    public String savePrintSet(Document dom) {
        Element root = dom.getRootElement();
        {
            // Selected columns are stored as attributes colName_0 up to col_count - 1 on the body
            // element; the scan stops as soon as both conflicting names have been seen.
            Element bodyE = root.getChild("body");
            int body_col_count = GF.parseInt(bodyE.getAttributeValue("col_count"));
            boolean containsSize = false;
            boolean containsSizeGroup = false;
            for (int col = 0; col < body_col_count; col++) {
                String value = bodyE.getAttributeValue("colName_" + col);
                if( "尺寸".equals(value) ){
                	containsSize = true;
                }else if( "单据数量(尺寸组)".equals(value) ){
                	containsSizeGroup = true;
                }
                if( containsSize && containsSizeGroup ){
                	break;
                }
            }
            
            if( containsSize && containsSizeGroup){
            	// The conflicting setup is not passed on for saving; this message is returned
            	// instead.
            	return "不能同时选择尺寸和尺寸组";
            }
        }
        
        return super.savePrintSet(dom);        
        
    }
	
	
    @Override
    protected PrintItemDataVector initPrintDataVector(OrderBean theOrder) {
    	
    	return new FashionPrintItemDataVector(theOrder);
    	
    }
	
	
	/**
	 * Static cache, built on the first call from the inherited names and shared by every layout
	 * instance; the list is kept sorted.
	 */
	private static ArrayList<String> allFashionItemFieldNames;

	@Override
    public List<String> getAllItemFieldNames() {

        if (allFashionItemFieldNames == null) {
            allFashionItemFieldNames = new ArrayList<String>();
            allFashionItemFieldNames.addAll(super.getAllItemFieldNames());
            allFashionItemFieldNames.add("单据数量(尺寸组)");
                
            allFashionItemFieldNames.add(ItemColorField.COLOR);            
            allFashionItemFieldNames.add(ItemSizeField.SIZE);
            allFashionItemFieldNames.add("商品名称");
            
            allFashionItemFieldNames.trimToSize();
            Collections.sort(allFashionItemFieldNames);
        }
        
        return allFashionItemFieldNames;
    }


	/**
	 * Same static caching as the name list: it holds the inherited name-to-field-class entries
	 * plus the fashion fields, and the color and size entries override any inherited entries with
	 * the same name.
	 */
	private static HashMap<String, Class<?>> allFashionItemFieldMap;

	@Override
    public HashMap<String, Class<?>> getOrderItemFieldMap() {

        if (allFashionItemFieldMap == null) {
        	allFashionItemFieldMap = new HashMap<String, Class<?>>();
        	allFashionItemFieldMap.putAll(super.getOrderItemFieldMap());
        	allFashionItemFieldMap.put("单据数量(尺寸组)", ItemFashionQtyField.class);
        	allFashionItemFieldMap.put(ItemColorField.COLOR, ItemColorField.class);            
            allFashionItemFieldMap.put(ItemSizeField.SIZE, ItemSizeField.class); 
        }
        return allFashionItemFieldMap;
    }
	
	
	/**
	 * Filled lazily by getDefaultPrintColumns and then reused for this layout.
	 */
	private OrderItemField[] defaultPrintColumns = null;
	
	
}
