/*
 * Supplier column layout, built as a single shared INSTANCE. The static block runs init once,
 * right after the private constructor. init adds fourteen columns, some as title and key pairs and
 * some as plain titles, reorders two, removes 单位电话 and trims the list. It then derives the hidden
 * set from eight visible titles. The supplier name column 供应商名称 serves as company name, user
 * number and the only column that must be non-blank and non-duplicate.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

public class SpprColumnIdentifier extends UserColumnIdentifier {

    public static final SpprColumnIdentifier INSTANCE = new SpprColumnIdentifier();
    static {
        // The constructor does not call init, so this block is where the instance gets its
        // columns.
        INSTANCE.init();
    }

    private SpprColumnIdentifier(){}

    @Override
    public void init() {
        // The array size must match the fourteen assignments below; adding a column without
        // enlarging it throws ArrayIndexOutOfBoundsException.
        Object[] sppbean = new Object[14];
        int index = 0;
        sppbean[index++] = new ColumnIdentifier("供应商名称", "companyName");
        sppbean[index++] = "移动电话";
        sppbean[index++] = "聊天工具";
        sppbean[index++] = "开户银行";
        sppbean[index++] = "开户帐号";
        sppbean[index++] = "业务代表";
        // The key comes from TransportKey.curency, spelled as it stands, whose value is
        // "currency".
        sppbean[index++] = new ColumnIdentifier("币别", TransportKey.curency);
        sppbean[index++] = "职务";
        sppbean[index++] = "发票地址";
        sppbean[index++] = new ColumnIdentifier("发货地址", "sendAddr");
        sppbean[index++] = "收货地址";
        sppbean[index++] = "是否启用";
        sppbean[index++] = "修改时间";
        sppbean[index++] = "仓库";
        setAdditionalColumnIdentifiers(sppbean);
        // Runs after the added columns are registered, so titles such as 聊天工具 can be placed.
        moveColumnBefore(InfoColumns.SPPRNAME, "联系人");
        moveColumnAfter("聊天工具", "电子邮件");
        this.removeColumns();
        trimToSize();



        // The eight titles listed here stay visible; the hidden set is derived from this list
        // rather than given directly.
        ArrayList<String> visibleColumns = new ArrayList<String>();
        visibleColumns.add(InfoColumns.SPPRNAME) ;
        visibleColumns.add("联系人");
        visibleColumns.add("固定电话");
        visibleColumns.add("电子邮件");
        visibleColumns.add("省份");
        visibleColumns.add("城市");
        visibleColumns.add("移动电话");
        visibleColumns.add("聊天工具");
        this.deriveNonVisibleColumnsFromVisibleColumns(visibleColumns);
    }

    @Override
    public String getCodeTitle() {
         return InfoColumns.OPERATIONCOD;
    }


    @Override
    public String[] nonBlankColumns() {
        String[] nonBlankColumns = new String[1];
        int index = 0;
        nonBlankColumns[index++] = InfoColumns.SPPRNAME;
        return nonBlankColumns;
    }

    @Override
    public String getUserNoTitle() {
        // The user number shares the company name title, so both refer to the supplier name
        // column.
        return getCompanyNameTitle();
    }

    @Override
    public String getCompanyNameTitle() {
        return InfoColumns.SPPRNAME;
    }

    @Override
    public String[] nonDuplicateColumns() {
        // The supplier name is the only column checked for duplicates, matching nonBlankColumns.
        String[] nonDuplicateColumns = new String[1];
        int index = 0;
        nonDuplicateColumns[index++] = this.getCompanyNameTitle();
        return nonDuplicateColumns;
    }

    private void removeColumns() {
        this.remove("单位电话");
    }

    @Override
    public String getUserStatusTitle() {
        return "是否启用";
    }

    public interface TransportKey extends UserColumnIdentifier.TransportKey {
        String curency = "currency";
    }

    public interface InfoColumns extends UserColumnIdentifier.InfoColumns {
         String SPPRNAME = "供应商名称";

         String OPERATIONDEP = "业务代表";
         String OPERATIONCOD = "业务编码";

         String CURRENCY = "币别";

    }

    private static final long serialVersionUID = 20100906L;
}
