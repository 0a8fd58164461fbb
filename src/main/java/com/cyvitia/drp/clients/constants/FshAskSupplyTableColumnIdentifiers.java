/*
 * Fills the header lists of the suggested-replenishment table through the initColumnNames hook,
 * and shares one ready-made object as FSH_INSTANCE.
 */
package com.cyvitia.drp.clients.constants;

public class FshAskSupplyTableColumnIdentifiers extends
		AskSupplyTableColumnIdentifiers
{

	public static final FshAskSupplyTableColumnIdentifiers FSH_INSTANCE = new FshAskSupplyTableColumnIdentifiers();

	protected FshAskSupplyTableColumnIdentifiers()
	{
	}

	private static final long serialVersionUID = 20110426L;

	@Override
	protected void initColumnNames()
	{
		statColumnNames.add("本单位库存");
		statColumnNames.add("本期零售");
		statColumnNames.add("零售店库存");
		statColumnNames.add("建议补货");

		columnNames.add("ID");
		columnNames.add("货号");
		columnNames.add("名称");
		columnNames.add("颜色");

		// Runs after both lists are filled, dropping their spare capacity.
		columnNames.trimToSize();
		statColumnNames.trimToSize();
	}
}
