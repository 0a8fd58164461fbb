/*
 * Converts a spreadsheet into product order XML, taking the order head values from the caller. The
 * constructor stores the order time, warehouse and company key, and parseOrderHead writes them,
 * together with the logged-in user id, as head attributes. toSkipRow drops null rows and rows
 * holding a non-data column alias before deferring to the parent rule.
 * checkRowErrorForNoColorSizeFormat checks rows that have no colour or size columns against the
 * inherited default colour and size.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ExcelConvertor;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.DTOrderHead;

/**
 * <p>Description: 将Excel按照某个指定模板转换为FProduct所需要的xml数据格式</p>
 */
public class Excel2PdConvertor extends ExcelProductConvert {

    private SBTDate orderTime;
    private String warehouse;
    private String companyKey;

    /**
     * 构造函数,把一个Excel文件转换为XML格式的DOM
     *
     * @param excelFilePath_ Excel的完整文件名称
     * @param orderTime_ 单据时间
     * @param warehouse_ 收货地址
     * @param companyKey_ 公司标识
     */
    public Excel2PdConvertor(String excelFilePath_,
                             SBTDate orderTime_,
                             String warehouse_,
                             String companyKey_) {
        super(excelFilePath_);
        orderTime = orderTime_;
        warehouse = warehouse_;
        companyKey = companyKey_;
    }

    /**
     * 跳过一整行不增加到DOM中: 空行或含有非数据列别名的行被跳过,其余由父类判断
     *
     * @param rowData_ 本数据列表中的一行数据
     * @return 本行的数据未达到做转换DOM的条件, 本函数用来过滤这种特殊的行
     */
    @Override
    protected boolean toSkipRow(String[] rowData_) {
        boolean toSkip_;
        if (rowData_ == null) {
            toSkip_ = true;
        } else {
            // A row is dropped when any of its cells matches one of the aliases in
            // PossibleNotDataColumnAlias; otherwise the parent decides.
            if (contains(rowData_, PossibleNotDataColumnAlias)) {
                toSkip_ = true;
            } else {
                toSkip_ = super.toSkipRow(rowData_);
            }
        }
        return toSkip_;
    }

    /**
     * 由Excel的数据设置订单头的属性值，如果不是标准列名,则此类自己管理
     *
     * @param dom 订单头的xml文档
     */
    @Override
    protected void parseOrderHead(DTOrderHead dom) {
        // A null order time writes a null senddate; otherwise the attribute holds the getTime()
        // value as a string.
        String time_created = orderTime == null ? null : String.valueOf(orderTime.getTime());
        dom.addOrderHeadAttribute("companyKey", companyKey);
        dom.addOrderHeadAttribute("senddate", time_created);

        // The warehouse argument is stored under the "收货地址" (receiving address) attribute key.
        dom.addOrderHeadAttribute("收货地址", warehouse);
        dom.addOrderHeadAttribute("LoginUserID", String.valueOf(SBTCtapi.getLoginUserID()));
    }

    /**
     * 检查无颜色尺码格式的一行数据,货号、默认颜色、默认尺码为空或数量格式无效时返回错误信息
     */
    @Override
    protected ExcelConvertor.RowErrMesgStruct checkRowErrorForNoColorSizeFormat(int rowIndex_, String[] rowData_) {
        RowErrMesgStruct rowErrMesgStruct_ = null;
        final String productNo = getProductNo(rowData_);
        final String qty = getQty(rowData_);

        // Any one failure yields an error struct for the row. The default colour and size are
        // shared fields, so a blank default makes every row fail. For example, product "A1" with
        // an invalid quantity "x" gives an error carrying the row index, "A1", both defaults and
        // "x".
        if ((GF.isBlank(productNo)) || (GF.isBlank(defaultColor)) ||
                !isValidQtyFormatted(qty) || (GF.isBlank(defaultSize))) {
            final String msg = error(productNo, defaultColor, defaultSize);
            rowErrMesgStruct_ = makeRowErrMesgStruct(rowIndex_, productNo, defaultColor, defaultSize, qty, msg);
        } else {
            rowErrMesgStruct_ = null;
        }

        return rowErrMesgStruct_;
    }

}
