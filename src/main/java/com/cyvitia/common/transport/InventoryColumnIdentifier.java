/*
 * Describes the inventory list columns as one shared instance filled in by the static block.
 * Product, location and quantity are added, and the key and creation-time columns are hidden.
 */
package com.cyvitia.common.transport;

/**
 * 库存的列：某产品在某库位的库存数量。
 */
public class InventoryColumnIdentifier extends DyDataColumnIdentifier {

	private static final long serialVersionUID = 20100610L;

	public interface InfoColumns extends DyDataColumnIdentifier.InfoColumns {
		public static final String PRODUCT = "产品";
		public static final String WAREHOUSE = "库位";
		public static final String INV_QTY = "库存数量";
	}

	public static final InventoryColumnIdentifier THE_INSTANCE = new InventoryColumnIdentifier();

	static {
		THE_INSTANCE.init();
	}

	private InventoryColumnIdentifier() {
	}

	private void init() {
		String[] addCol = { InfoColumns.PRODUCT, InfoColumns.WAREHOUSE, InfoColumns.INV_QTY };
		setAdditionalColumnIdentifiers(addCol);
		String[] notVisible = { getKeyColumnDisplayString(), getTimeCreatedDisplayString() };
		setNotVisiableColumnIdentifiers(notVisible);
	}

	@Override
	public boolean isQtyColumn(String column_name) {
		// Only the inventory-quantity column counts as a quantity; any other name, and null, gives
		// false.
		return InfoColumns.INV_QTY.equals(column_name);
	}
}
