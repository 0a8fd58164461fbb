/*
 * Subclasses produce a chart as a BufferedImage, and the nested Item holds one slice of it: a
 * name, a numeric value and a colour. Item's static helpers let callers find an item by name, sum
 * the values, and keep only the items with the largest values. Value comparisons use a small
 * tolerance rather than exact equality.
 */
package com.cyvitia.common.component;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

public abstract class ChartCanvas {
	
	
	public abstract BufferedImage CanvasImage();
	
	/**
	 * 表示图形的最小单位
	 *
	 */
	public static class Item implements Comparable<Double>{
		
		private String name;
		private double value;
		private Color color;
		/**
		 * Values closer than this tolerance count as equal, both in compareTo and in the minimum
		 * search.
		 */
		public static final float precision = 0.00001f;
		
		public Item(){
			
		}
		
		public Item(String name_, double value_, Color color_){
			
			name = name_;
			value = value_;
			color = color_;
		}
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public double getValue() {
			return value;
		}
		public void setValue(double value) {
			this.value = value;
		}
		public Color getColor() {
			return color;
		}
		public void setColor(Color color) {
			this.color = color;
		}

		/**
		 *@See java.lang.Comparable#compareTo(java.lang.Object)
		 */

		public int compareTo(Double o) {
			
			// The comparison is against a bare Double, not another Item, and a null argument sorts
			// below. For example, 2.000001 compared with 2.0 differs by less than the tolerance,
			// so the result is 0.
			if(null == o){
				return 1;
			}else{
				if(value - o > precision){
					return 1;
				}else if(value - o < -precision){
					return -1;
				}else{
					return 0;
				}
			}
		}
		
		/**
		 * 依据Item的value取Item的子集
		 * 例如：对Item#value值的集合（2, 3, 5, 1, 4）取3个Item，得到Item#value值的集合（3, 5, 4）
		 * 
		 * @param itemsList_
		 * @param quantity_
		 * @return
		 */
		public static List<Item> pickupByBigestValue(List<Item> itemsList_, int quantity_){
			
			// A quantity of zero or less gives null. A quantity that covers the whole list gives a
			// subList view backed by the input. Otherwise the first quantity items are kept; each
			// later item is appended and the smallest is removed. For (2,3,5,1,4) with quantity 3:
			// (2,3,5), then add 1 and drop 1, then add 4 and drop 2, leaving (3,5,4).
			if(quantity_ <= 0){
				return null;
			}else{
				if(quantity_ >= itemsList_.size()){
					return itemsList_.subList(0, itemsList_.size());
				}else{
					LinkedList<Item> rtn = new LinkedList<Item>(itemsList_.subList(0, quantity_));
					
					for(int i = quantity_; i < itemsList_.size(); i++){
						rtn.add(itemsList_.get(i));
						rtn.remove(getLastIndexOfMinValue(rtn));
					}
					
					return rtn;
				}
			}
		}
		
		/**
		 * Returns the first item whose name matches, or -1. name_ must not be null because equals
		 * is called on it.
		 */
		public static int indexOfByName(List<Item> itemsList_, String name_){
			
			int index = -1;
			for(int i = 0; i < itemsList_.size(); i++){
				Item item = itemsList_.get(i);
				if(name_.equals(item.getName())){
					index = i;
					break;
				}
			}
			
			return index;
		}
		
		public static double sumOfValues(List<Item> itemsList_){
			
			double rtn = 0;
			
			for(int i = 0; i < itemsList_.size(); i++){
				Item item = itemsList_.get(i);
				rtn += item.getValue();
			}
			
			return rtn;
		}
		
		/**
		 * 泛型最好都有值
		 * @param itemsList_
		 */
		private static int getLastIndexOfMinValue(List<Item> itemsList_){
			
			int index = -1;
			// A tie within the tolerance moves the index to the later item, so the last minimum is
			// the one removed. An empty list gives -1.
			double min = 0;
			for(int i = 0; i < itemsList_.size(); i++){
				Item item = itemsList_.get(i);
				if(null != item){
					if(0 == i){
						min = item.getValue();
						index = 0;
					}else{
						if(min - item.getValue() > -precision){
							min = item.getValue();
							index = i;
						}
					}
				}
			}
			
			return index;
		}
	}
}
