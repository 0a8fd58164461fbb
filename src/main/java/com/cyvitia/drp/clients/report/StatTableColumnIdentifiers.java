/*
 * Defines a statistics table's columns and the named lists built over them: all column titles, the
 * ones shown at first, the calculatable ones, the detail ones, the default stat columns and the
 * derived columns. Each list comes from a protected add… hook that a subclass can override. Each
 * getter calls its hook once and keeps the result in a field, then returns that same mutable list
 * on later calls. size, get, add, removeColumn and getColumnIndex all read or change the one
 * cached title vector built by getColumnTitles. getDefaultNonVisibleColumnNames also sets each
 * title's visible flag, so it reflects the titles as they stood at its first call.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.TableColumnName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cached lists are ordinary fields, so they are serialized with the object, and a deserialized
 * copy keeps what was already built instead of calling the hooks again.
 */
public class StatTableColumnIdentifiers implements Serializable
{
	
	/**
	 * Columns are matched by exact string equality, in getColumnIndex and in contains checks, so
	 * changing a value changes which column a constant refers to.
	 */
	public final static String PRODUCT_ID = "编号";
	public final static String ORDER_ID = "单据编号";
	/**
	 * COLOR and SIZE take their text from StatMethods.Columns, so they stay equal to the names
	 * that class uses.
	 */
	public final static String COLOR = StatMethods.Columns.btnColor;
	public final static String OPERATOR = "业务员";
	public final static String PRODUCT_NAME = "产品名称";
	public final static String PRODUCT_NO = "产品货号";
	public final static String ORDER_NO = "单据号";
	public final static String SIZE = StatMethods.Columns.btnSize;
	public final static String COMPANY_NAME ="单位名称";
	public final static String TIME = "时间";
	public final static String INV_QTY = "库存数量";
	public final static String LOCATION = "地点";
	public final static String WAREHOUSE = "库位";
	public final static String DIST = "经销商";
	public final static String SPPR = "供应商";
	public final static String SENDER = "发货方";
	public final static String RECE = "收货方";
	public final static String SUMMONEY = "实际金额";
	public final static String CATEGORY = "类别";
	public final static String QTY = "数量";
	public final static String BRAND = "品牌";
	public final static String YEAR = "年份";
	public final static String SEASON = "季节";
	public final static String STATUS = "状态";
	public final static String STUFF = "面料";
	public final static String STYLE = "款式";
	public final static String STYLIST = "设计师";
	public final static String PRICE = "售价";
	public final static String ADDR = "地址";
	public final static String AVEMONEY = "实际平均价格";

	public final static String SUBTOTAL = "小计";
	public final static String TOTAL = "合计";

	public final static String DISCOUNT_RATE = "折扣率";
	public final static String STAND_COST = "标准成本";
	public final static String LAST_COST = "最后成本";
	public final static String SUGGESTED_RETAIL_PRICE = "建议零售价";
	public final static String SUGGESTED_RETAIL_TOTAL = "建议零售金额";
	public static final String ITEM_BACK = "明细备注";
	public final static String DISCOUNTPRICE = "优惠价";
	public final static String DISCOUNTMONEY = "优惠金额";
	public final static String STANDARDCOSTTOTAL = "标准成本金额";
	public final static String LASTCOSTTOTAL = "最后成本金额";
	public final static String WHOLESALEPRICE = "批发价";

	public final static String CURRENT_PERIOD = "当期";
	public final static String LAST_PERIOD = "上期";
	public final static String SAME_PERIOD = "同期";
	public final static String SUGGESTION = "建议";

	public final static String SALES_NUM = "销量";
	public final static String SALES_AMOUNT = "销售额";
	public final static String SALES_PROFIT = "毛利";
	public final static String lead_man = "导购员";
	public final static String TORDER_BACK = "备注";
	/**
	 * TITEM_BACK has the same text as ITEM_BACK, so both constants match the same column.
	 */
	public final static String TITEM_BACK = "明细备注";
	
	
	/**
	 * Null until the first getColumnTitles call; after that, add and removeColumn change it in
	 * place.
	 */
	private SBTVector<TableColumnName> columnTitles;
	
	private ArrayList<String> defaultStatColumnNames;
	private ArrayList<String> initialDefaultVisibleColumnNames;
	private ArrayList<String> detailColumnNames;
	/**
	 * Built once from the titles present at that time; later add or removeColumn calls do not
	 * update it.
	 */
	private ArrayList<String> nonVisibleColumns;
	private ArrayList<String> calculatableColumnNames;
	
	private final static long serialVersionUID     = 20100619L;
	public StatTableColumnIdentifiers(){}
	
	/**
	 * Not final, so a subclass may replace this getter as well as the hook; callers that change
	 * the returned list also change what later calls return.
	 */
	public ArrayList<String> getCalculatableColumns(){
		if(calculatableColumnNames == null){
			calculatableColumnNames = new ArrayList<String>();
			addCalculatableColumnNames(calculatableColumnNames);
		}
		return calculatableColumnNames;
	}
	
	/**
	 * Default entries for the calculatable list; overriding subclasses can call this and then add
	 * or remove names.
	 */
	protected void addCalculatableColumnNames(ArrayList<String> calculatableColumnNames_){
		calculatableColumnNames_.add(INV_QTY);		//库存数量
		calculatableColumnNames_.add(SUMMONEY);		//实际金额
		calculatableColumnNames_.add(QTY);			//数量
		calculatableColumnNames_.add(PRICE);		//售价
		calculatableColumnNames_.add(AVEMONEY);		//实际平均价格
		calculatableColumnNames_.add(DISCOUNT_RATE);		//折扣率
		calculatableColumnNames_.add(STAND_COST);		//标准成本
		calculatableColumnNames_.add(LAST_COST);		//最后成本
		calculatableColumnNames_.add(SUGGESTED_RETAIL_PRICE);		//建议零售价
		calculatableColumnNames_.add(SUGGESTED_RETAIL_TOTAL);		//建议零售金额
		calculatableColumnNames_.add(DISCOUNTPRICE);				//优惠价
		calculatableColumnNames_.add(STANDARDCOSTTOTAL);				//标准成本金额
		calculatableColumnNames_.add(LASTCOSTTOTAL);				//最后成本金额
		calculatableColumnNames_.add(WHOLESALEPRICE);			//批发价
		calculatableColumnNames_.add(lead_man);		//导购员
	}
	
	public int size(){
		return getColumnTitles().size();
	}
	public TableColumnName get(int i){
		return getColumnTitles().get(i);
	}
	
	/**
	 * Returns the index that was removed, or -1 and leaves the vector unchanged; for example, if
	 * PRODUCT_ID sits at index 0, the call returns 0 and every later column moves down one place.
	 */
	public int removeColumn(String columnName){
		int rtn = getColumnIndex(columnName);
		if(rtn >=0){
			getColumnTitles().remove(rtn);
		}
		return rtn;
	}
	/**
	 * Inserts without checking for duplicates, so if the name is already present getColumnIndex
	 * finds only whichever copy comes first.
	 */
	public void add(TableColumnName aName,int index){
		SBTVector<TableColumnName> tableColumnNames = getColumnTitles();
		tableColumnNames.add(index,aName);
	}
	
	/**
	 * Linear scan that stops at the first match; a null columnName throws NullPointerException,
	 * because equals is called on it.
	 */
	public int getColumnIndex(String columnName){
		int rtn = -1;
		SBTVector<TableColumnName> tableColumnNames = getColumnTitles();
		for (int i = 0; i < tableColumnNames.size(); i++) {
			TableColumnName aColumnName = tableColumnNames.get(i);
			if(columnName.equals(aColumnName.columnName)){
				rtn = i;
				break;
			}
		}
		return rtn;
	}
	/**
	 * Final, so subclasses shape the title set only through addDefaultColumnTitles and the name
	 * hooks it calls.
	 */
	protected final SBTVector<TableColumnName> getColumnTitles(){
		if(columnTitles == null){
			columnTitles = new SBTVector<TableColumnName>();
			SBTVector<String> original_column_names = new SBTVector<String>();
			addDefaultColumnTitles(original_column_names);
			for (int i = 0; i < original_column_names.size(); i++) {
				Object aName = original_column_names.get(i);
				TableColumnName tableColumnName = null;
				// An entry that is already a TableColumnName is kept as it is; any other entry is
				// wrapped by its toString text.
				if(aName instanceof TableColumnName){
					tableColumnName = (TableColumnName)aName;
				} else {
					tableColumnName = new TableColumnName(aName.toString(),null,true);
				}
				columnTitles.add(tableColumnName);
			}
			// Only trims spare capacity; add can still grow the vector afterwards.
			columnTitles.trimToSize();
		}
		return columnTitles;
	}
	
	protected void addDefaultColumnTitles(SBTVector<String> columnTitles){
		columnTitles.addUnique(PRODUCT_ID);				//编号
		columnTitles.addUnique(ORDER_ID);				//单据编号
		columnTitles.addUnique(PRODUCT_NO);				//产品货号
		columnTitles.addUnique(PRODUCT_NAME);				//产品名称
		columnTitles.addUnique(ORDER_NO);				//单据号
		columnTitles.addUnique(DIST);					//经销商
		columnTitles.addUnique(SPPR);					//供应商
		columnTitles.addUnique(SENDER);					//发货方
		columnTitles.addUnique(RECE);					//收货方
		// The company column comes from a hook; by default it returns DIST.
		columnTitles.addUnique(getCompanyColumnName());
		// When SBTCtapi.isDrpSystem() is true, the five product-attribute columns from COLOR to
		// STYLIST are not added.
		if(!SBTCtapi.isDrpSystem()){
			columnTitles.addUnique(COLOR);				//颜色
			columnTitles.addUnique(SIZE);				//尺码
			columnTitles.addUnique(STUFF);				//面料
			columnTitles.addUnique(STYLE);				//款式
			columnTitles.addUnique(STYLIST);			//设计师
		}
		columnTitles.addUnique(CATEGORY);				//类别
		columnTitles.addUnique(BRAND);					//品牌
		columnTitles.addUnique(YEAR);					//年份
		columnTitles.addUnique(SEASON);					//季节
		columnTitles.addUnique(TIME);					//时间
		// Goes through getQtyColumnName, the same hook the visible list and the derived columns
		// use, so a subclass renaming the quantity column changes all three together.
		columnTitles.addUnique(getQtyColumnName());	//数量
		columnTitles.addUnique(INV_QTY);				//库存数量
		columnTitles.addUnique(PRICE);					//售价
		columnTitles.addUnique(WHOLESALEPRICE);		//批发价
		columnTitles.addUnique(SUGGESTED_RETAIL_PRICE);	//建议零售价
		columnTitles.addUnique(SUGGESTED_RETAIL_TOTAL);	//建议零售金额
		columnTitles.addUnique(STAND_COST);				//标准成本
		columnTitles.addUnique(STANDARDCOSTTOTAL);				//标准成本金额
		columnTitles.addUnique(LAST_COST);				//最后成本
		columnTitles.addUnique(LASTCOSTTOTAL);				//最后成本金额
		columnTitles.addUnique(DISCOUNT_RATE);			//折扣率
		columnTitles.addUnique(DISCOUNTPRICE);			//优惠价
		columnTitles.addUnique(DISCOUNTMONEY);			//优惠金额
		columnTitles.addUnique(AVEMONEY);				//实际平均价格
		columnTitles.addUnique(SUMMONEY);				//实际金额
		columnTitles.addUnique(OPERATOR);				//业务员
		columnTitles.addUnique(ITEM_BACK);               //明细备注
		columnTitles.addUnique("产品单位");
	}
	/**
	 * With the default lists, PRODUCT_ID is not in the initial visible list, so it is added here
	 * and its visible flag is set to false, while PRODUCT_NAME is set to visible. Visible names
	 * that have no title, such as COLOR in a DRP system, have no effect.
	 */
	public ArrayList<String> getDefaultNonVisibleColumnNames(){
		if(nonVisibleColumns == null){
			nonVisibleColumns = new ArrayList<String>();
			ArrayList<String> initialDefaultVisibleColumnNames = getInitialDefaultVisibleColumnNames();
			// Goes through size and get, so the loop sees the same cached titles that callers see.
			StatTableColumnIdentifiers tableColumnIdentifier = this;
			for (int i = 0; i < tableColumnIdentifier.size(); i++) {
				TableColumnName aTableColumnName = tableColumnIdentifier.get(i);
				if(!initialDefaultVisibleColumnNames.contains(aTableColumnName.columnName)){
					nonVisibleColumns.add(aTableColumnName.columnName);
					aTableColumnName.visible = false;
				} else {
					aTableColumnName.visible = true;
				}
				
			}
		}
		return nonVisibleColumns;
	}
	protected String getQtyColumnName(){
		return QTY;
	}
	protected String getInvQtyColumnName(){
		return INV_QTY;
	}
	
	protected String getCompanyColumnName(){
		return DIST;
	}
	public final ArrayList<String> getDefaultStatColumnNames(){
		if(defaultStatColumnNames == null){
			defaultStatColumnNames = new ArrayList<String>();
			addDefaultStatColumnNames(defaultStatColumnNames);
			defaultStatColumnNames.trimToSize();
		}
		return defaultStatColumnNames;
	}
	
	/**
	 * The default is the single column PRODUCT_NO.
	 */
	protected void addDefaultStatColumnNames(ArrayList<String> defaultStatColumnNames_){
		defaultStatColumnNames_.add(PRODUCT_NO);
	}
	public final ArrayList<String> getInitialDefaultVisibleColumnNames(){
		if(initialDefaultVisibleColumnNames == null){
			initialDefaultVisibleColumnNames = new ArrayList<String>();
			addInitialDefaultVisibleColumnNames(initialDefaultVisibleColumnNames);
			initialDefaultVisibleColumnNames.trimToSize();
		}
		return initialDefaultVisibleColumnNames;
	}
	
	/**
	 * This list names COLOR and SIZE even when addDefaultColumnTitles leaves them out.
	 */
	protected void addInitialDefaultVisibleColumnNames(ArrayList<String> initialDefaultVisibleColumnNames_){
		initialDefaultVisibleColumnNames_.add(PRODUCT_NAME);
		initialDefaultVisibleColumnNames_.add(getQtyColumnName());
		initialDefaultVisibleColumnNames_.add(PRODUCT_NO);
		initialDefaultVisibleColumnNames_.add(ORDER_NO);
		initialDefaultVisibleColumnNames_.add(COLOR);
		initialDefaultVisibleColumnNames_.add(SIZE);
		initialDefaultVisibleColumnNames_.add(SUMMONEY);
		initialDefaultVisibleColumnNames_.add(AVEMONEY);
		initialDefaultVisibleColumnNames_.add(DISCOUNT_RATE);
	}
	
	/**
	 * Not cached: each call builds a new list and new column objects, so callers may change the
	 * result without affecting one another.
	 */
	public final ArrayList<DerivedColumn> getDerivedColumns(){
		ArrayList<DerivedColumn> derivedColumn = new ArrayList<DerivedColumn>();
		addDerivedColumns(derivedColumn);
		derivedColumn.trimToSize();
		return derivedColumn;
	}
	
	
	/**
	 * averagedAmountColumn and standardPriceColumn are created before DISCOUNT_RATE, because that
	 * column takes the two objects themselves as inputs rather than plain DerivedColumn wrappers.
	 * DISCOUNTMONEY is a DiffedColumn over SUGGESTED_RETAIL_TOTAL and SUMMONEY.
	 */
	protected void addDerivedColumns(ArrayList<DerivedColumn> derivedColumn_){
		AveragedColumn standardPriceColumn = addAveragedColumn(derivedColumn_,SUGGESTED_RETAIL_PRICE,SUGGESTED_RETAIL_TOTAL,getQtyColumnName());
		AveragedColumn averagedAmountColumn = addAveragedColumn(derivedColumn_,AVEMONEY,SUMMONEY,getQtyColumnName());
		
		addDiffedColumn(derivedColumn_,DISCOUNTMONEY,SUGGESTED_RETAIL_TOTAL,SUMMONEY);
		
		AveragedColumn averagedDiscountColumn = new AveragedColumn(DISCOUNT_RATE,averagedAmountColumn,standardPriceColumn);
		derivedColumn_.add(averagedDiscountColumn);
		addAveragedColumn(derivedColumn_,LAST_COST,LASTCOSTTOTAL,getQtyColumnName());
		addAveragedColumn(derivedColumn_,STAND_COST,STANDARDCOSTTOTAL,getQtyColumnName());
	}
	
	/**
	 * Wraps the second and third names in plain DerivedColumn objects, appends the new
	 * AveragedColumn and returns it, so a caller can nest it in another column. Every call site
	 * here passes a total column second and the quantity column third.
	 */
	protected final AveragedColumn addAveragedColumn(ArrayList<DerivedColumn> derivedColumn_,String column_name,String denominator_column_,String numerator_column_){
		AveragedColumn aAveCol_ = new AveragedColumn(column_name,new DerivedColumn(denominator_column_),new DerivedColumn(numerator_column_));
		derivedColumn_.add(aAveCol_);
		return aAveCol_;
	}
	/**
	 * Works like addAveragedColumn but builds a DiffedColumn.
	 */
	protected final DiffedColumn addDiffedColumn(ArrayList<DerivedColumn> derivedColumn_,String column_name,String denominator_column_,String numerator_column_){
		DiffedColumn aDifCol_ = new DiffedColumn(column_name,new DerivedColumn(denominator_column_),new DerivedColumn(numerator_column_));
		derivedColumn_.add(aDifCol_);
		return aDifCol_;
	}

	
	public final ArrayList<String> getDetailColumnNames(){
		if(detailColumnNames == null){
			detailColumnNames = new ArrayList<String>();
			addDetailColumnNames(detailColumnNames);
			detailColumnNames.trimToSize();
		}
		return detailColumnNames;
	}
	
	/**
	 * By default, the detail columns are SUGGESTED_RETAIL_TOTAL, PRICE and STANDARDCOSTTOTAL.
	 */
	protected void addDetailColumnNames(ArrayList<String> detailColumnNames_){
		detailColumnNames_.add(SUGGESTED_RETAIL_TOTAL);	//建议零售金额
		detailColumnNames_.add(PRICE);				//售价
		detailColumnNames_.add(STANDARDCOSTTOTAL);				//标准成本金额
	}

	/**
	 * Returns null by default, not an empty array; subclasses may override it.
	 */
	public TableColumnName[] lockColumns()
	{
		return null;
	}
}
