/*
 * Column layout for the supply order table. The constructor adds fourteen columns and names the
 * columns to hide, with no resetIndex reordering as the sales order layout has. setTimePeriodNames
 * makes slot 0 the send time and slot 1 the received time. The dealer title 经销商 is reported as the
 * sender.
 */
package com.cyvitia.common.transport;

public class SupplyOrderColumnIndentfier extends OrderColumnIdentifier {
    private static final long serialVersionUID = 20100116L;

    public SupplyOrderColumnIndentfier() {
        String[] addCol = {
                "退货方",
                "收货方",
                "发货时间",
                "收货时间",
                "次品退货",
                "制单人",
                "临时单据号",
                "原因代码",
                "订货时间",
                "交货时间",
                "收货人",
                "过账人",
                "经销商",
                "showID"
        };
        setAdditionalColumnIdentifiers(addCol);

        // Several titles appear twice in this list, and some hidden ones, such as 收货方 and 临时单据号,
        // are among the columns just added.
        String[] notVisiableCol = {
            "次品退货",
            "收货方",
            "临时单据号",
            "备注",
            "制单人",
            "总金额",
            "总数量",
            "已过帐金额",
            "已过帐数量",
            "客户折扣",
            "是否含税",
            "币别",
            "税率",
            "是否快速操作",
            "单据状态",
            "单据类型",
            "库位",
            "总数量",
            "总金额",
            "本次数量",
            "本次金额",
            "已过帐数量",
            "已过帐金额",
            "入库数量",
            "入库金额",
            "出库金额",
            "出库数量",
            "备注",
            "临时单据号"
        };
        this.setNotVisiableColumnIdentifiers(notVisiableCol );
    }


    @Override
	protected void setTimePeriodNames(
			com.cyvitia.common.transport.TableRowDataColumnIdentifier.ColumnIdentifier[] orderTimePeriodNames_) {
		// The sendTime and receivedTime keys replace the order and delivery times the sales layout
		// uses.
		orderTimePeriodNames_[0] = new ColumnIdentifier("发货时间", "sendTime");
        orderTimePeriodNames_[1] = new ColumnIdentifier("收货时间", "receivedTime");
	}



    @Override
    public String getSenderNameTitle() {
        return "经销商";
    }

}
