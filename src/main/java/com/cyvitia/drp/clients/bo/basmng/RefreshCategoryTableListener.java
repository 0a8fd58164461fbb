/*
 * Reloads a category table from the server for the category matching the table's type ID.
 * prepareAction finds that category in the container's current data and caches it.
 * getDataFromServer fetches the listing through a silent HTTP call, setTableDataVector appends the
 * parsed subcategories, and doneBackgroundJob stores the category path as a table property. The
 * category found in prepareAction is kept in a field and used by each later step, so prepareAction
 * has to run first.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.ReloadActionListener;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;

public class RefreshCategoryTableListener<T extends DyCategory> extends
        ReloadActionListener<T> {
    private CategoryListTable<T> listTable;
    private DyCategory currentCategory;

    public RefreshCategoryTableListener(CategoryListTable<T> listTable) {
        super(listTable);
    }

    @Override
    public boolean prepareAction(ActionEvent e) {
        // The table is taken from the base listener on each action and cast to CategoryListTable,
        // rather than kept from the constructor.
        this.listTable = (CategoryListTable<T>) this.getHistListTable();
        this.currentCategory = getCurrentCategory(listTable);
        // No category may match the table's type id; then there is nothing to reload.
        if (this.currentCategory == null) {
            return false;
        }
        // The category goes into the cache before the base preparation runs.
        this.currentCategory.addToCache();
        return super.prepareAction(e);
    }

    @Override
    public final void doneBackgroundJob(ActionEvent e) {
        if (currentCategory != null) {
            this.listTable
                    .setTableProperty("theCategoryPath",
                            this.currentCategory.getCategoryPath());

        }
        super.doneBackgroundJob(e);
    }

    @Override
    protected final CSTObject getDataFromServer(
            HistListTable<T> histListTable) {
        SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
        CSTObject obj = (CSTObject) theComm.getResult(
                this.currentCategory.getListCategoryStr(), null);
        return obj;
    }

    @Override
    protected final void setTableDataVector(CSTObject rtnObject,
                                            HistTableDataVector<T> dataVector_,
                                            HistListTable<T> histListTable) {
        // A null parse result leaves the data vector as it is; otherwise every parsed subcategory
        // is appended after the existing rows.
        HistTableDataVector<?> subcategories_ = currentCategory
                .parse(rtnObject);
        if (subcategories_ != null) {
            dataVector_.addAll(subcategories_);
        }
    }

    private DyCategory getCurrentCategory(CategoryListTable<T> listTable_) {
        // The table's type ID picks the matching category out of the data currently held by the
        // table's container.
        int tTyp_id = listTable_.getTTyp_id();
        CategoryContainer<T> dataContainer = listTable_
                .getTableContainer();
        T theData = dataContainer.getDyData();
        DyCategory theCategory = theData.findDyCategory(tTyp_id);
        return theCategory;
    }
}
