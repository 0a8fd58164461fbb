/*
 * Shows the restocking result in a table whose header widens to one column per size.
 * setSearchResult stores the result object and then rebuilds the view. The table is fetched or
 * created and its title is reset and remade. Every size in the result then gets a new sub-column
 * under each statistic group, and only after that are the columns built from the model and the
 * data loaded.
 */
package com.cyvitia.fashion.clients.fsh;

import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.TableColumnName;
import com.cyvitia.common.transport.AskSupplyResultObject;
import com.cyvitia.drp.clients.bo.AskSupplyResultPanel;
import com.cyvitia.drp.clients.bo.AskSupplyResultTable;
import com.cyvitia.drp.clients.constants.AskSupplyTableColumnIdentifiers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 智能补货建议结果面板类。
 * </p>          
 */

public class FashionAskSupplyResultPanel extends AskSupplyResultPanel {
    /**
     * 版本标识。
     */
    private static final long serialVersionUID = 20071205L;

    /**
     * 提供访问该页面时的执行的步骤。
     * 
     * @param rusultObject 之前页面的结果对象
     */
    @Override
    public void setSearchResult(AskSupplyResultObject rusultObject) {
        // The result must be stored first, because resetTableView reads both the sizes and the
        // data from it.
        resultObj = rusultObject;
        resetTableView();
    }

    @Override
    public AskSupplyResultTable getListTable() {
        if (listTable == null) {
            listTable = new FashionAskSupplyResultTable();
        }
        return listTable;
    }

    /**
     * 根据结果重现对象生成相应表试。
     */
    private void resetTableView() {

        // 生成适合显示的表试信息。
        listTable = getListTable();
        // The header is rebuilt before the data is loaded, so modifyTable fills a table that
        // already has this result's size columns.
        resetHeader();
        listTable.modifyTable(resultObj.getDataVector());
    }

    /**
     * 根据尺码信息决定将HeaderTitle扩展为几列．
     * 
     */
    private void resetHeader() {
        listTable.reSetDataVectorTitle();
        listTable.makeDataVectorTitle();
        AskSupplyTableColumnIdentifiers columnIdentifier = listTable.getColumnIdentifier();
        List<String> statColumnNames = columnIdentifier.getStatColumnNames();
        ArrayList<SizeString> allSizes = resultObj.getSizeColumns();
        // With two statistic groups and sizes S, M and L, six columns are added: S, M and L under
        // each group.
        for (int i = 0; i < statColumnNames.size(); i++) {
            String sizeRelatedColumnName = statColumnNames.get(i);
            expandingHeader(sizeRelatedColumnName, allSizes);
        }
        // Columns are built from the model only after every size column has been added, so the
        // view includes all of them.
        listTable.createDefaultColumnsFromModel();
    }

    /**
     * 对表头进行扩展．
     * 
     * @param groupName 扩展何组之下
     * @param allSize 具体扩展尺码
     */
    private void expandingHeader(String groupName, ArrayList<SizeString> allSize) {
        for (int i = 0; i < allSize.size(); i++) {
            SizeString ss = allSize.get(i);
            // Each column is named after the size and filed under groupName, which lets
            // FashionAskSupplyContainer find the sizes through the column group and read them back
            // from the header text.
            TableColumnName newSizeColumnName = new TableColumnName(ss.getName(),
                    groupName, true);
            listTable.makeNewColumn(newSizeColumnName, false, false);
        }
    }
}
