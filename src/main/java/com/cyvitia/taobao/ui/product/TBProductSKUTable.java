/*
 * Holds a product's SKUs as table rows and turns them into Taobao update parameters. The column
 * titles are nine fixed ones around the sale property titles taken from the TBSkusPropsContainer.
 * The data sits in a SkuDataVector, which appends rows on demand, and reSetDataVectorTitle keeps
 * its column count equal to the number of titles. setEditor limits editing to price, quantity and
 * merchant code. convertToMap reads the same column positions back and joins all rows into four
 * aligned comma-separated lists.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.taobao.ui.component.TBSkusPropsContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * <p>宝贝的SKU表：每一行是一个SKU，列依次为SKU编号、各销售属性(如颜色、尺码)、价格、数量、商家编码、
 * 创建时间、修改时间，以及不显示的属性名称、原价格和SKU属性串。</p>
 * <p>列的位置与TaobaoSkuMap.skuPropsColumnMap的列序号一致。</p>
 */
public class TBProductSKUTable extends JTableObject {

	private static final long serialVersionUID = 20110621L;

	public static final String SKU_ID = "SKU编号";
	public static final String PRICE = "价格";
	public static final String QTY = "数量";
	public static final String OUTER_ID = "商家编码";
	public static final String CREATED = "创建时间";
	public static final String MODIFIED = "修改时间";
	public static final String PROPERTIES_NAME = "属性名称";
	public static final String ORIGINAL_PRICE = "原价格";
	public static final String SKU_PROPERTIES = "SKU属性";

	/**
	 * May be null, in which case the table has no sale property columns.
	 */
	private final TBSkusPropsContainer skusPropsContainer;

	/**
	 * 一个SKU行。行的键在加入新的销售属性值时设为非空行。
	 */
	public static class SkuItem extends SBTVector<Serializable> {
		private static final long serialVersionUID = 20110621L;
		/**
		 * Each row takes a new key from Key.getNextKey when it is constructed.
		 */
		private final Key key = new Key(Key.getNextKey());

		public SkuItem(int colSize_) {
			super(colSize_);
			if (colSize_ > 0) {
				setElementAt(null, colSize_ - 1);
			}
		}

		public Key getKey() {
			return key;
		}

		public Object getRealValue(int col_) {
			// An out-of-range column gives null instead of throwing, so convertToMap can read rows
			// that are shorter than the current titles.
			if (col_ < 0 || col_ >= size()) {
				return null;
			}
			return get(col_);
		}
	}

	/**
	 * SKU表的数据，取某一行时不存在的行自动补齐
	 */
	public static class SkuDataVector extends TableDataVector<SkuItem> {
		private static final long serialVersionUID = 20110621L;
		/**
		 * Width of rows created by getItem and makeNewRow; it changes when reSetDataVectorTitle
		 * runs.
		 */
		private int columnCount;

		public SkuDataVector(int columnCount_) {
			super();
			columnCount = columnCount_;
		}

		public void setColumnCount(int columnCount_) {
			columnCount = columnCount_;
		}

		public int getColumnCount() {
			return columnCount;
		}

		@Override
		public SkuItem makeNewRow(int colSize_) {
			return new SkuItem(colSize_);
		}

		@Override
		protected SkuDataVector getNewInstance() {
			return new SkuDataVector(columnCount);
		}

		/**
		 * @return 第row_行，不存在时补齐到该行
		 */
		public synchronized SkuItem getItem(int row_) {
			// Appends empty rows up to the requested index. For example, with size 2, getItem(4)
			// appends rows 2, 3 and 4. It is synchronized so concurrent callers cannot append
			// twice.
			while (size() <= row_) {
				add(makeNewRow(columnCount));
			}
			return get(row_);
		}
	}

	public TBProductSKUTable(TBSkusPropsContainer skusPropsContainer_) {
		super("宝贝SKU", false);
		skusPropsContainer = skusPropsContainer_;
		setColumnDefinable(false);
		setNoDataPrompt("请选择销售属性。");
		// 表格只显示实际的SKU行，不补空行
		setDefault_row_number(0);
		// The initial width follows the current titles; two sale properties give 1 + 2 + 8 = 11
		// columns.
		setDataVector(new SkuDataVector(getUserDefinedColumnTitles().size()));
	}

	/**
	 * @return 销售属性的名称，按容器中的顺序
	 */
	protected List<String> getSkuPropertyTitles() {
		// Returns an empty list instead of null, so callers can use size() and addAll directly.
		if (skusPropsContainer == null) {
			return new ArrayList<String>();
		}
		List<String> titles_ = skusPropsContainer.getSkusTitleList();
		if (titles_ == null) {
			return new ArrayList<String>();
		}
		return titles_;
	}

	@Override
	protected List<? extends Serializable> getUserDefinedColumnTitles() {
		ArrayList<String> rtn = new ArrayList<String>();
		rtn.add(SKU_ID);
		rtn.addAll(getSkuPropertyTitles());
		rtn.add(PRICE);
		rtn.add(QTY);
		rtn.add(OUTER_ID);
		rtn.add(CREATED);
		rtn.add(MODIFIED);
		rtn.add(PROPERTIES_NAME);
		rtn.add(ORIGINAL_PRICE);
		rtn.add(SKU_PROPERTIES);
		return rtn;
	}

	/**
	 * 重设列时，数据的列数随之改变
	 */
	@Override
	public void reSetDataVectorTitle() {
		super.reSetDataVectorTitle();
		TableDataVector<?> tdv_ = getDataVector();
		if (tdv_ instanceof SkuDataVector) {
			((SkuDataVector) tdv_).setColumnCount(getUserDefinedColumnTitles().size());
		}
	}

	/**
	 * 只有价格、数量和商家编码可以修改；SKU编号和后三列不显示
	 */
	@Override
	protected void setEditor(JTableColumn theColumn_) {
		// The settings below come after super.setEditor, so they override whatever it set.
		super.setEditor(theColumn_);
		if (theColumn_ == null) {
			return;
		}
		String name_ = theColumn_.getColumnName();
		boolean editable_ = PRICE.equals(name_) || QTY.equals(name_) || OUTER_ID.equals(name_);
		theColumn_.setEditable(editable_);
		if (SKU_ID.equals(name_) || PROPERTIES_NAME.equals(name_) || ORIGINAL_PRICE.equals(name_)
				|| SKU_PROPERTIES.equals(name_)) {
			theColumn_.setVisible(false);
		}
	}

	/**
	 * 把SKU表转为宝贝更新的参数：sku_properties(各SKU的"pid:vid;pid:vid"以逗号分隔)，
	 * 以及同样顺序的sku_prices、sku_quantities和sku_outer_ids。空行略去。
	 */
	public TreeMap<String, String> convertToMap(SkuDataVector dataVector_) {
		TreeMap<String, String> rtn = new TreeMap<String, String>();
		List<String> titles_ = getSkuPropertyTitles();
		// Positions follow getUserDefinedColumnTitles: the SKU id is column 0 and the properties
		// start at 1. With two properties, price is column 3, quantity 4 and merchant code 5.
		int firstPropColumn_ = 1;
		int priceColumn_ = firstPropColumn_ + titles_.size();
		int qtyColumn_ = priceColumn_ + 1;
		int outerIdColumn_ = qtyColumn_ + 1;
		StringBuilder properties_ = new StringBuilder();
		StringBuilder prices_ = new StringBuilder();
		StringBuilder quantities_ = new StringBuilder();
		StringBuilder outerIds_ = new StringBuilder();
		boolean first_ = true;
		for (int row_ = 0; row_ < dataVector_.size(); row_++) {
			SkuItem item_ = dataVector_.get(row_);
			StringBuilder oneSku_ = new StringBuilder();
			for (int col_ = firstPropColumn_; col_ < priceColumn_; col_++) {
				String prop_ = getKeyString(item_.getRealValue(col_));
				// Blank property cells are skipped; a row where all of them are blank is dropped
				// entirely below.
				if (GF.isBlank(prop_)) {
					continue;
				}
				if (oneSku_.length() > 0) {
					oneSku_.append(';');
				}
				oneSku_.append(prop_);
			}
			if (oneSku_.length() == 0) {
				continue;
			}
			// A comma goes before every kept row except the first, so all four lists keep the same
			// number of entries in the same order. For example, two rows give "p1:v1;p2:v2,p1:v3".
			if (!first_) {
				properties_.append(',');
				prices_.append(',');
				quantities_.append(',');
				outerIds_.append(',');
			}
			first_ = false;
			properties_.append(oneSku_);
			prices_.append(getPriceString(item_.getRealValue(priceColumn_)));
			quantities_.append(getQtyString(item_.getRealValue(qtyColumn_)));
			Object outerId_ = item_.getRealValue(outerIdColumn_);
			// A null merchant code adds an empty entry, so the lists stay aligned.
			outerIds_.append(outerId_ == null ? "" : outerId_.toString());
		}
		rtn.put("sku_properties", properties_.toString());
		rtn.put("sku_prices", prices_.toString());
		rtn.put("sku_quantities", quantities_.toString());
		rtn.put("sku_outer_ids", outerIds_.toString());
		return rtn;
	}

	private static String getKeyString(Object value_) {
		if (value_ == null) {
			return null;
		}
		if (value_ instanceof KeyAccessed.KeyAccessedInterface) {
			// A key-accessed cell contributes its key value, not its display text.
			Object key_ = ((KeyAccessed.KeyAccessedInterface) value_).getKeyValue();
			return key_ == null ? null : key_.toString();
		}
		return value_.toString();
	}

	private static String getPriceString(Object value_) {
		if (value_ instanceof Amount) {
			// An Amount is formatted by Amount.getDisplay, other values are trimmed, and null
			// becomes "0".
			return Amount.getDisplay(((Amount) value_).floatValue());
		}
		return value_ == null ? "0" : value_.toString().trim();
	}

	private static String getQtyString(Object value_) {
		// Quantities are truncated to whole numbers: a Number through intValue, and text cut at
		// its first dot, so "12.7" becomes "12". Null or blank becomes "0".
		if (value_ instanceof Number) {
			return String.valueOf(((Number) value_).intValue());
		}
		if (value_ == null || GF.isBlank(value_)) {
			return "0";
		}
		String text_ = value_.toString().trim();
		int dot_ = text_.indexOf('.');
		return dot_ >= 0 ? text_.substring(0, dot_) : text_;
	}
}
