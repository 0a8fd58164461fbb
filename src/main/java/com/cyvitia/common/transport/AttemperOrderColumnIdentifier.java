/*
 * Column layout for an order type with separate send and receive times. The constructor adds extra
 * titles, calls resetIndex on positions 2 through 16 in sequence, and then hides a list of
 * columns. The order time title equals the send time title.
 */
package com.cyvitia.common.transport;

public class AttemperOrderColumnIdentifier extends OrderColumnIdentifier {

	private static final long serialVersionUID = 20100116L;
	
	public AttemperOrderColumnIdentifier(){
		String[] addCol={"发货方","收货方","配货人","审核人","制单人","运费收入","运费支出","原因代码","运输方式","showID","临时单据号"};
		setAdditionalColumnIdentifiers(addCol);
	
		// 单据号 gets 2, 发货方 3, 收货方 4, the two time titles 5 and 6, and so on up to 备注 at 16; 临时单据号
		// at 14 and 仓库 at 15 are also in the hidden list.
		int i=2;
		resetIndex(i++,"单据号");

		resetIndex(i++,"发货方");
		resetIndex(i++,"收货方");
		
		resetIndex(i++,getTimePeriodNames()[0].getTitle());
		resetIndex(i++,getTimePeriodNames()[1].getTitle());
		resetIndex(i++,"制单时间");
		
		resetIndex(i++,"总数量");
		resetIndex(i++,"总金额");
		resetIndex(i++,"单据状态");
		
		resetIndex(i++,"制单人");
		resetIndex(i++,"过账人");
		
		resetIndex(i++,"运费收入");

		resetIndex(i++,"临时单据号");
		resetIndex(i++,"仓库");
		resetIndex(i++,"备注");

		String[] ivcol={"配货人","showID","单位名称","临时单据号","审核人","运费支出"
						,"原因代码","运输方式"
						,"客户折扣","是否含税","币别","税率","是否快速操作"
						,"单据类型","库位","本次数量","本次金额","已过帐数量"
						,"已过帐金额","入库数量","入库金额","出库金额","出库数量","仓库"};
    	setNotVisiableColumnIdentifiers(ivcol);
	}

	@Override
	protected void setTimePeriodNames(
			ColumnIdentifier[] orderTimePeriodNames) {
		orderTimePeriodNames[0]=new ColumnIdentifier("发货时间", "sendTime");
		orderTimePeriodNames[1]=new ColumnIdentifier("收货时间", "receivedTime");

	}
	
	@Override
	public String getOrderTimeTitle() {
		return "发货时间";
	}


}
