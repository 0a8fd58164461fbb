/*
 * Cacheable list table data identified by a Key that holds its rows in a DefaultTableDataVector.
 * Row reads, removals and inserts go straight to that vector. Only inserting marks the data as
 * changed since the last save to file. find looks up existing instances in the local cache through
 * a static placeholder instance.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataVector;

import java.io.Serializable;

/**
 * This holds the data for the ListTable.
 *
 */
public class DefaultListData extends AbstractTableData {

    private DefaultTableDataVector tableDataVector;
    private int rowKeyIndex = -1;
    private String dataDescription;

    /**
     * DUMMY only gives access to the local cache; the cast assumes the entry stored under the key
     * is a DefaultListData.
     */
    public static DefaultListData find(final Key theKey) {
        return (DefaultListData) DUMMY.findObjectFromLocalCache(theKey);
    }

    /**
     * init gives each new instance an empty vector, so size and get work before any data is set.
     */
    public DefaultListData(final Key key) {
        super(key);
        this.init();
    }

    @Override
    public void trimToSize() {
        // The null check covers a vector that setDataVector set to null.
        if (tableDataVector != null) {
            tableDataVector.trimToSize();
        }
    }

    @Override
    protected CacheableData getNewInstance(final Key key) {
        return new DefaultListData(key);
    }

    @Override
    public int size() {
        // Assumes the vector is not null.
        return tableDataVector.size();
    }

    @Override
    public SBTVector<Serializable> get(final int modelindex) {
        return this.tableDataVector.get(modelindex);
    }

    @Override
    public Object remove(final int modelindex) {
        return this.tableDataVector.remove(modelindex);
    }

    @Override
    public void insertElementAt(final SBTVector<Serializable> rowData, final int modelindex) {
        this.tableDataVector.insertElementAt(rowData, modelindex);
        this.setChangedSinceLastSaveToFile(true);
    }

    @Override
    public DefaultTableDataVector getDataVector() {
        return this.tableDataVector;
    }

    @Override
    public void setDataVector(final TableDataVector<?> dataVector_) {
        // Anything other than a DefaultTableDataVector throws ClassCastException here.
        this.tableDataVector = (DefaultTableDataVector) dataVector_;
    }

    @Override
    public String getDataDescription() {
        return dataDescription;
    }

    public void setDataDescription(final String dataDescription) {
        this.dataDescription = dataDescription;
    }

    private void init() {
        this.tableDataVector = new DefaultTableDataVector();
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
    /**
     * Placeholder built with key Long.MIN_VALUE, used only by find.
     */
    private static final DefaultListData DUMMY =
            new DefaultListData(new Key(Long.MIN_VALUE));
    private static final long serialVersionUID = 20100320L;
}
