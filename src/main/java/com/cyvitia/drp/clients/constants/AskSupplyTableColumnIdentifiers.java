/*
 * Builds the column headers for a supply-request table as one shared instance: five product
 * columns followed by four statistic columns, with lookup of a column's position by its header
 * text. The constructor fills both lists, so getIndex, size and the getters can be used as soon as
 * the instance exists.
 */
package com.cyvitia.drp.clients.constants;

import com.cyvitia.common.client.utils.SBTVector;

import java.io.Serializable;

public class AskSupplyTableColumnIdentifiers implements Serializable{

    /**
     * Created eagerly when the class loads; the constructor is protected, so subclasses can still
     * build their own sets by overriding initColumnNames.
     */
    public final static AskSupplyTableColumnIdentifiers INSTANCE
            = new AskSupplyTableColumnIdentifiers();
    public static final String PRODUCT_ID = "ID";
    public static final String PRODUCT_NO = "货号";
    public static final String PRODUCT_NAME = "名称";
    public static final String COLOR ="颜色";
    public static final String SIZE = "尺寸";
    public static final String COMPANY_INV = "本单位库存";
    public static final String RETAIL_COUNT = "本期零售";
    public static final String CUSTOMER_INV = "零售店库存";
    public static final String ASK = "建议补货";
    /**
     * Holds all nine headers in display order, so getIndex(PRODUCT_ID) is 0 and getIndex(ASK) is
     * 8.
     */
    protected final SBTVector<Serializable> columnNames = new SBTVector<Serializable>();
    protected final SBTVector<String> statColumnNames = new SBTVector<String>();

    protected AskSupplyTableColumnIdentifiers() {
        initColumnNames();
    }

    protected void initColumnNames() {
        // The statistic list is filled first so that its four entries can be appended to
        // columnNames with one addAll call after the five product headers.
        statColumnNames.add(COMPANY_INV);
        statColumnNames.add(RETAIL_COUNT);
        statColumnNames.add(CUSTOMER_INV);
        statColumnNames.add(ASK);
        columnNames.add(PRODUCT_ID);
        columnNames.add(PRODUCT_NO);
        columnNames.add(PRODUCT_NAME);
        columnNames.add(COLOR);
        columnNames.add(SIZE);
        columnNames.addAll(statColumnNames);
        columnNames.trimToSize();
        statColumnNames.trimToSize();
    }
    public int getIndex(String column_name) {
        int rtn = columnNames.indexOf(column_name);
        return rtn;
    }

    /**
     * Returns the field itself, so a caller that changes it alters what getIndex and size report
     * for every user of INSTANCE.
     */
    public SBTVector<Serializable> getColumnNames() {
        return columnNames;
    }

    public SBTVector<String> getStatColumnNames() {
        return statColumnNames;
    }

    public int size() {
        return columnNames.size();
    }

    private static final long serialVersionUID = 20110425L;
}
