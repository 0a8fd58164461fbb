/*
 * Column layout for adjustment orders: the constructor adds extra column titles, calls resetIndex
 * on positions 2 through 11 in sequence, and then hides a list of columns. Both time period slots
 * hold one 调整时间 identifier. Each title getter returns a fixed text, with sender and receiver both
 * 单位名称.
 */
package com.cyvitia.common.transport;

public class AdjustOrderColumnIndebitfer extends OrderColumnIdentifier {
	
	private static final long serialVersionUID = 20110328L;
	
	public AdjustOrderColumnIndebitfer(){
		super();
		String[] addCol={"原因代码","业务类型","制单人","库位","showID","临时单据号","单位名称","仓库"};
		setAdditionalColumnIdentifiers(addCol);

		// i is post-incremented, so 单据号 is passed 2, the first time period title 3 and 备注 11.
		int i=2;
		resetIndex(i++,"单据号");
		
		resetIndex(i++, getTimePeriodNames()[0].getTitle());
		
		resetIndex(i++,"总数量");
		resetIndex(i++,"总金额");
		resetIndex(i++,"单据状态");
		resetIndex(i++,"制单人");
		resetIndex(i++,"过账人");

		resetIndex(i++,"制单时间");
		
		resetIndex(i++,RECEPT_WAREHOUSE);
		resetIndex(i++,"备注");
		
		
		String[] ivcol={"原因代码","业务类型","临时单据号","已过帐数量"
				,"showID","客户折扣","是否含税","币别","税率","是否快速操作"
				,"单据类型","本次数量","本次金额","已过帐金额","入库数量","入库金额","出库金额","出库数量","单位名称"};
    	setNotVisiableColumnIdentifiers(ivcol);

	}
	@Override
	protected void setTimePeriodNames(
			ColumnIdentifier[] orderTimePeriodNames) {
		orderTimePeriodNames[0]=new ColumnIdentifier("调整时间", "orderTime");
		// Slot 1 refers to the same object as slot 0, so both periods share one title and field.
		orderTimePeriodNames[1]=orderTimePeriodNames[0];
		
	}

	
	private static final String RECEPT_PLACE = "地点";
	@Override
	public String getLocationTitle() {
		return RECEPT_PLACE;
	}
	private static final String RECEPT_WAREHOUSE = "库位";
	@Override
	public String getWarehouseTitle() {
		return RECEPT_WAREHOUSE;
	}
	@Override
	public String getDiscountTitle() {
		return "结算折扣";
	}
	@Override
	public String getSenderNameTitle() {
		return "单位名称";
	}
	@Override
	public String getReceiverNameTitle() {
		return "单位名称";
	}
	@Override
	public String getOrderTimeTitle() {
		return"调整时间";
	}	
}
