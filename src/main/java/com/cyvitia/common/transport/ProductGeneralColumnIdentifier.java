/*
 * Defines the column layout for product records as a single shared instance. The static block
 * fills that instance through init(). init() registers the full ordered list of column titles,
 * then passes the shorter visible list to the base class to work out the hidden columns. Most
 * titles come from InfoColumns, and the product-number title comes from getUserNoTitle(). The
 * remaining overrides classify columns: five price and cost titles count as amounts, none count as
 * quantities, the product number must be unique, and number, name and type must be filled.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;
import java.util.List;

public class ProductGeneralColumnIdentifier extends DyDataColumnIdentifier{
	/**
	 * The constructor does nothing, so this instance gets its columns only when the static block
	 * right below calls init() on it.
	 */
	public static final ProductGeneralColumnIdentifier INSTANCE=new ProductGeneralColumnIdentifier();
	private static final long serialVersionUID = 20100812L;	// 此字段标记版本号，凡是版本号变化了，则此类所有定义均失效。
	
	static{INSTANCE.init();}
	
	protected ProductGeneralColumnIdentifier(){}
	
	/**
	 * Each constant is the displayed column title and also the key used to look the column up, so
	 * changing a string changes both.
	 */
	public interface InfoColumns extends DyDataColumnIdentifier.InfoColumns{
		static final String PRODUCTID="ID";
		static final String PRODUCTNO="货号";
		static final String SUPPLIER="供应商";
		static final String PRODUCTNAME="名称";
		static final String PRODUCTTYPE="产品类别";
		static final String PRODUCTBRAND="品牌";
		static final String PRODUCTYEAR="年份";
		static final String PRODUCTSEASON="季节";
		static final String STYLE="款式";
		static final String STYLIST="设计师";
		static final String PRODUCTPRICE="零售价";
		static final String PRODUCTPRICEASK="建议零售价";
		static final String PRODUCTSTANDCOST="标准成本";
		static final String WHOLESALEPRICE="批发价";
		static final String TAGGED_WHOLESALEPRICE="吊牌批发价";
		static final String TAGGED_RETAIL_PRICE="吊牌零售价";
		static final String DISCOUNTWHOLESALEPRICE="折后批发价";
		static final String PRODUCTLASTCOST="最后成本";
		static final String STATUS="状态";
		static final String COLOR="颜色";
		static final String SIZE="尺寸";
		static final String MATERIAL="面料";
		static final String BARCODE="条形码";
		static final String UNIT="单位";
		static final String DISCOUNT="折扣";
		static final String WHOLESDISCOUNT="批发折扣";
		static final String RETAILDISCOUNT="零售折扣";
		static final String RETAILPRICE="零售售价";
		static final String DISCOUNTABLE="是否允许打折";
		static final String IMAGE="图片";
		static final String PRODUCTSTATUS="是否已停售";
		static final String CONTAIN_STOPSALES_PRODUCT="包含已停卖产品";
		static final String COMMENT="备注";
		static final String CURRENCY="货币";
		static final String SELECT="选择";
		static final String Lead_man="导购员";
		static final String Toplimit_count="库存预警上限";
		static final String Lowerlimit_count="库存预警下限";
		/**
		 * startRow and endRow are plain markers that init() never registers as columns.
		 */
		static final String STARTROW ="startRow";
		static final String ENDROW ="endRow";
	}
	
	/**
	 * The list order is the column order handed to the base class; "修改时间" is added as a literal
	 * because no constant holds it.
	 */
	protected void init(){
		ArrayList<String> addCol=new ArrayList<String>();
		addCol.add(InfoColumns.SELECT);
		addCol.add(getUserNoTitle());
		addCol.add(InfoColumns.PRODUCTNAME);
		addCol.add(InfoColumns.SUPPLIER);
		addCol.add(InfoColumns.PRODUCTTYPE);
		addCol.add(InfoColumns.PRODUCTPRICE);
		addCol.add(InfoColumns.PRODUCTSTANDCOST);
		addCol.add(InfoColumns.PRODUCTLASTCOST);
		addCol.add(InfoColumns.PRODUCTPRICEASK);
		addCol.add(InfoColumns.WHOLESALEPRICE);
		addCol.add(InfoColumns.PRODUCTBRAND);
		addCol.add(InfoColumns.UNIT);
		addCol.add(InfoColumns.PRODUCTYEAR);
		addCol.add(InfoColumns.PRODUCTSEASON);
		addCol.add(InfoColumns.STYLE);
		addCol.add(InfoColumns.STYLIST);
		addCol.add(InfoColumns.COLOR);
		addCol.add(InfoColumns.SIZE);
		addCol.add(InfoColumns.MATERIAL);
		addCol.add(InfoColumns.DISCOUNT);
		addCol.add(InfoColumns.DISCOUNTABLE);
		addCol.add(InfoColumns.PRODUCTSTATUS);
		addCol.add("修改时间");
		addCol.add(InfoColumns.COMMENT);
		addCol.add(InfoColumns.BARCODE);
		addCol.add(InfoColumns.CURRENCY);
		addCol.add(InfoColumns.Toplimit_count);
		addCol.add(InfoColumns.Lowerlimit_count);
	
		String[] fashion=addCol.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
		this.setAdditionalColumnIdentifiers(fashion);

		// The visible list is taken only after the additional columns are set, and since
		// getVisibleColumns is protected a subclass can change what stays visible.
		List<String> visibleColumns =getVisibleColumns();
		this.deriveNonVisibleColumnsFromVisibleColumns(visibleColumns);
	}
	
	@Override
	public String getUserNoTitle(){
		return InfoColumns.PRODUCTNO;
	}
	
	/**
	 * All eight titles returned here also appear in the list built by init().
	 */
	protected ArrayList<String> getVisibleColumns(){
		ArrayList<String> rtn=new ArrayList<String>();
		rtn.add(getUserNoTitle());
		rtn.add(InfoColumns.PRODUCTNAME);
		rtn.add(InfoColumns.PRODUCTTYPE);
		rtn.add(InfoColumns.PRODUCTPRICEASK);
		rtn.add(InfoColumns.WHOLESALEPRICE);
		rtn.add(InfoColumns.PRODUCTLASTCOST);
		rtn.add(InfoColumns.Toplimit_count);
		rtn.add(InfoColumns.Lowerlimit_count);
		return rtn;
	}
	
	@Override
	public boolean isAmountColumn(String column_name){
		if(InfoColumns.PRODUCTPRICE.equals(column_name) || InfoColumns.PRODUCTSTANDCOST.equals(column_name) || InfoColumns.PRODUCTLASTCOST.equals(column_name) 
				|| InfoColumns.PRODUCTPRICEASK.equals(column_name) || InfoColumns.WHOLESALEPRICE.equals(column_name)) return true;
		return false;		

	}
	
	@Override
	public boolean isQtyColumn(String column_name){
		// No product column is treated as a quantity.
		return false;
	}	

	@Override
	public String[] nonDuplicateColumns(){
		String[] rtn={getUserNoTitle()};
		return rtn;
	}
	
	@Override
	public String[] nonBlankColumns(){
		String[] rtn={getUserNoTitle(), InfoColumns.PRODUCTNAME, InfoColumns.PRODUCTTYPE};
		return rtn;
	}
}
