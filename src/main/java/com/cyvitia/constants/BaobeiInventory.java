/*
 * A list of per-variant inventory rows, each with product, colour and size ids, quantity, SKU id
 * and names. The queries scan the whole list and return float totals.
 */
package com.cyvitia.constants;

import java.io.Serializable;
import java.util.ArrayList;

public class BaobeiInventory extends ArrayList<BaobeiInventory.BaobeiItemInventoryStruct> {
	private static final long	serialVersionUID	=201304231L;

	public static class BaobeiItemInventoryStruct implements Serializable{
		private static final long	serialVersionUID	=201304251L;
		
		public int tproduct_id;

		public int inv_qty;

		public int color_id;

		public int size_id;
		
		public String sku_id;
		
		public String color_name;
		
		public String size_name;
	}
	
	public BaobeiInventory(){
		super();
	}

	public BaobeiInventory(int initSize_) {
		super(initSize_);
	}


    /**
     * Returns the quantity of the first row whose colour and size both match, or 0 if none
     * matches, so a missing row cannot be told apart from zero stock.
     */
    public float getInvQty(int color_id_, int size_id_) {
    	for(int i = 0; i < this.size(); i++ ){
    		BaobeiItemInventoryStruct individual_inv_ = this.get(i) ;
    		if(individual_inv_.color_id == color_id_ && individual_inv_.size_id == size_id_ ){
    			return individual_inv_.inv_qty ;
    		}
    	}
        return 0;
    }

	/**
	 * Adds adjust_qty_ to each row and skips any row that ends up negative. Example: rows 5 and 1
	 * with an adjustment of -2 give 3 and -1, so the total is 3.
	 */
	public float getPublishedTotalInvQty(int adjust_qty_) {
    	float total_qty_ = 0.0f ;
		for(int i = 0; i < this.size(); i++ ){
    		BaobeiItemInventoryStruct individualQty_ = this.get(i) ;
    		float item_qty_ = individualQty_.inv_qty + adjust_qty_ ;
    		// negative quantities are not counted
    		if(item_qty_ < 0 ){
    		}else{
    			total_qty_ += item_qty_ ;
    		}
    	}
    	return total_qty_ ;
    }

	/**
	 * A plain sum with no adjustment; negative row quantities lower the total.
	 */
	public float getTotalInvQty() {
    	float total_qty_ = 0.0f ;
		for(int i = 0; i < this.size(); i++ ){
    		BaobeiItemInventoryStruct individualQty_ = this.get(i) ;
			total_qty_ += individualQty_.inv_qty ;
    	}
    	return total_qty_ ;
    }
	
}
