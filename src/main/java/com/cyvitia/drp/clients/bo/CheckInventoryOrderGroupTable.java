/*
 * Lists count tasks in a read-only, single-selection table whose column titles come from
 * DTCheckGroup. The company ID column is hidden by default, and the count date uses a time
 * renderer. When the selection moves to a different row, the table finds that row's task by group
 * ID and loads it into the owning container's detail panel. The normal selection change runs after
 * that. It also supplies the prompts shown before any search and when a search finds nothing.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.TimeCellRender;
import com.cyvitia.common.transport.DTCheckGroup;

import java.awt.Container;
import java.util.HashMap;
import java.util.List;

import javax.swing.ListSelectionModel;

public class CheckInventoryOrderGroupTable extends JTableObject {
    private final CheckInventoryContainer checkInventoryCoontainer;
    private static final long serialVersionUID = 20090619L;

    public CheckInventoryOrderGroupTable(CheckInventoryContainer checkInventoryCoontainer_) {
        super("盘点任务列表");
        checkInventoryCoontainer = checkInventoryCoontainer_;
        init();
    }

    private void init() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setEditable(false);
        setEdited(true, -1, -1);
    }

    @Override
    protected List<String> getUserDefinedColumnTitles() {
        return DTCheckGroup.titles;
    }

    @Override
    protected final void setColumnProperty(JTableColumn theColumn_) {
        boolean visible_ = isColumnVisible(theColumn_);
        theColumn_.setVisible(visible_);
    }

    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn column) {
        if ("COMPANY_ID".equals(column.getColumnName())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        if (rowIndex >= 0) {
            if (getOldCursor_position_row() != rowIndex) {
                HashMap<String, DTCheckGroup> tempMap = new HashMap<String, DTCheckGroup>();
                DefaultTableDataVector theDataVector = (DefaultTableDataVector) getDataVector();
                for (int i = 0; i < theDataVector.size(); i++) {
                    DTCheckGroup checkGroup = (DTCheckGroup) theDataVector.get(i);
                    tempMap.put(checkGroup.getGroupID(), checkGroup);
                }
                DTCheckGroup theSelectedCheckGroup = tempMap.get(getKeyValueByViewIndex(rowIndex));
                checkInventoryCoontainer.getDetailPanel().setCheckOrdersByGroup(theSelectedCheckGroup);

                checkInventoryCoontainer.getDetailPanel().getOtherLabel(theSelectedCheckGroup);
                checkInventoryCoontainer.getDetailPanel().setInitComponentStatus(false);
            }
        }
        super.changeSelection(rowIndex, columnIndex, toggle, extend);
    }

    @Override
    protected void setColumnRender(JTableColumn theColumn_) {
        String columnName_ = theColumn_.getColumnName();
        // Matched by exact title; every other column keeps the default renderer.
        if ("盘点日期".compareTo(columnName_) == 0) {
            TimeCellRender render_ = new TimeCellRender();
            theColumn_.setCellRenderer(render_);
        } else {
            super.setColumnRender(theColumn_);
        }
    }

    @Override
    public Container getTableContainer() {
        return checkInventoryCoontainer;
    }

    @Override
    public String getTableWelcomePrompt() {
        return "请先在步骤 ①选择条件查询盘点任务...";
    }

    @Override
    protected void setNoDataPrompt() {
        setNoDataPrompt("没有符合条件的盘点任务<br>请修改步骤 ①的条件重新查询盘点任务...");
    }

    /**
     * Adds nothing to the base listener; makeNewMouseAndKeyEventListener returns it so this table
     * gets its own listener type.
     */
    protected class CheckInventoryOrderGroupMouseAndKeyEventListener extends JTableObjectMouseAndKeyEventListener {
        public CheckInventoryOrderGroupMouseAndKeyEventListener(CheckInventoryOrderGroupTable table1) {
            super(table1);
        }
    }

    @Override
    protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
        return new CheckInventoryOrderGroupMouseAndKeyEventListener(this);
    }
}
