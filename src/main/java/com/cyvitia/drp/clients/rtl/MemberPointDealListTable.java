/*
 * Defines the read-only result table of the points processing detail screen, titled "会员积分". It has
 * seven columns, from card number through operator, and every column is visible by default.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

/**
 * 积分处理明细的列表对象
 */
public class MemberPointDealListTable extends JTableObject {

    private static final long serialVersionUID = 20071121L;

    /** 卡号 */
    public static final String CARD_NO = "卡号";

    /** 会员名称 */
    public static final String NAME = "会员名称";

    /** 卡类型 */
    public static final String CARD_TYPE = "卡类型";

    /** 联系电话 */
    public static final String TEL = "联系电话";

    /** 处理日期 */
    public static final String TIMEDEAL = "处理日期";

    /** 处理积分 */
    public static final String DEALPOINT = "处理积分";

    /** 操作人 */
    public static final String OPERATOR = "操作人";

    public MemberPointDealListTable() {
        super("会员积分");
        init();
    }

    private void init() {
        // The column titles come from getAllColumns, which draws on getUserDefinedColumnTitles
        // below.
        this.setTitle(this.getAllColumns());
        setEditable(false);
    }

    @Override
    protected SBTVector<String> getUserDefinedColumnTitles() {
        SBTVector<String> rtn = new SBTVector<String>();
        // ind_ goes up by one per call, so the titles fill slots 0 to 6 in the order shown:
        // CARD_NO at 0 and OPERATOR at 6.
        int ind_ = 0;
        GF.setVectorElement(rtn, CARD_NO, ind_++);
        GF.setVectorElement(rtn, NAME, ind_++);
        GF.setVectorElement(rtn, CARD_TYPE, ind_++);
        GF.setVectorElement(rtn, TEL, ind_++);
        GF.setVectorElement(rtn, TIMEDEAL, ind_++);
        GF.setVectorElement(rtn, DEALPOINT, ind_++);
        GF.setVectorElement(rtn, OPERATOR, ind_++);
        return rtn;
    }

    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn col) {

        // No column is hidden, whatever its title.
        return true;
    }

}
