/*
 * Result table for the order-show summary query, with five columns: key, code, name, start time
 * and end time. The key column is hidden by default. setQueryResult turns each list element of a
 * JDOM result document into one row, reading attributes under DyShow's keys and placing each value
 * at the model index of this table's matching column name.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.DyShow;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

import java.io.Serializable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 描述：查询结果表
 */
public class OrderShowQueryListTable extends JTableObject {
	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 20070131L;

	/**
     * 编号
     */
    public static String KEY_NAME = "订货编号";

    /**
     * 订货会代码
     */
    public static String SHOW_NO = "订货会代码";

    /**
     * 订货会名称
     */
    public static String NAME = "订货会名称";
    
    /**
     * 开始时间
     */
    public static String SHOW_START_TIME = "订货会开始时间";

    /**
     * 结束时间
     */
    public static String SHOW_END_TIME = "订货会结束时间";

    /**
     * 定义并设置缺省显示的列名
     */
    public OrderShowQueryListTable() {
        super("订货会单查询结果");
        init();
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.sbttable.JTableObject#isColumnVisibleByDefault(com.cyvitia.common.sbttable.JTableColumn)
     */
    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn col) {
        // A case-insensitive match on the key column hides it; every other column starts visible.
        if (KEY_NAME.equalsIgnoreCase(col.getColumnName()))
            return false;
        else
            return true;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.sbttable.JTableObject#getUserDefinedColumnTitles()
     */
    @Override
    protected SBTVector<String> getUserDefinedColumnTitles() {
        SBTVector<String> rtn = new SBTVector<String>();
        // The five names are joined with commas and split on the same separator, so none of them
        // may contain a comma; their order here is the column order.
        setColumnIdentifier(rtn, KEY_NAME+ "," + SHOW_NO+ "," + NAME+ "," + SHOW_START_TIME + "," + SHOW_END_TIME, ",");
        return rtn;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.sbttable.JTableObject#setColumnProperty(com.cyvitia.common.sbttable.JTableColumn)
     */
    @Override
    protected void setColumnProperty(JTableColumn theColumn_) {
        // Each column's visibility is taken from isColumnVisible and applied to the column
        // directly.
        boolean visible_ = isColumnVisible(theColumn_);
        theColumn_.setVisible(visible_);
    }

    private void init() {
        setTitle(getAllColumns());
    }

    /**
     * 设置查询结果
     * 
     * @param queryResultDom_
     */
    public void setQueryResult(Document queryResultDom_) {
        // A missing document or root adds no rows.
        if (queryResultDom_ == null || queryResultDom_.getRootElement() == null)
            return;
        // Only direct children of the root named list are read; for example, a root with two list
        // elements yields two rows.
        List lst_ = queryResultDom_.getRootElement().getChildren("list");
        for (int i = 0; i < lst_.size(); i++) {
            Element query = (Element) lst_.get(i);
            String orderShowID = query.getAttributeValue(DyShow.KEY_NAME);
            String orderShowCode = query.getAttributeValue(DyShow.SHOW_NO);
            String orderShowName = query.getAttributeValue(DyShow.NAME);
            String beginDate = query.getAttributeValue(DyShow.SHOW_START_TIME);
            String endDate = query.getAttributeValue(DyShow.SHOW_END_TIME);
            
            
            // Each value is put at the index the model reports for this table's column name, so
            // the attribute order in the XML does not matter.
            int indexID_ = getColumnIndexByModel(KEY_NAME);
            int indexCode_ = getColumnIndexByModel(SHOW_NO);
            int indexName_ = getColumnIndexByModel(NAME);
            int indexBeginDate_ = getColumnIndexByModel(SHOW_START_TIME);
            int indexEndDate_ = getColumnIndexByModel(SHOW_END_TIME);

            // The row is sized to the model's column count, and slots without a value stay null;
            // an attribute missing from the element also leaves null, since JDOM's
            // getAttributeValue returns null for it.
            Serializable aEmployee_[] = new Serializable[getModelColumnCount()];
            aEmployee_[indexID_] = orderShowID;
            aEmployee_[indexCode_] = orderShowCode;
            aEmployee_[indexName_] = orderShowName;
            aEmployee_[indexBeginDate_] = beginDate;
            aEmployee_[indexEndDate_] = endDate;
            // Rows are added to whatever the table already holds; this method does not clear
            // earlier results.
            insertRow(aEmployee_);
        }
    }
}
