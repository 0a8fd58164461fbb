/*
 * Orders table rows held as SBTVector objects for sorting by one or more columns. compare screens
 * out null and IndexAnchorable arguments first, then passes vector pairs to getCompareRtn.
 * getCompareRtn places blank rows by sort order, walks the sort columns in the order they were
 * added, and can break ties with each row's tableRowSortIndicator. The sort columns, sort order,
 * key column and collator are instance state. The three timers and equalCount are static, so every
 * comparer adds to the same figures.
 */
package com.cyvitia.common.transport;

import com.ms.util.Comparison;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexAnchorable;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.ColortableData;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;

import javax.swing.SortOrder;

/**
 * Compare key objects based on their type.
 *
 */

public class SBTVectorComparer implements Comparison {
    /**
     * Column holding each row's Key, used to detect blank rows; any negative value means no row is
     * ever blank.
     */
    private int keyColumnIndex = -1;
    /**
     * Sort priority in the order columns were added, with duplicates skipped.
     */
    private final ArrayList<Integer> sortColumns = new ArrayList<Integer>();
    /**
     * Stays null until setSortOrder is called; a null order puts blanks and nulls as DESCENDING
     * does, but values are not negated.
     */
    private SortOrder sortOrder;
    private final java.text.Collator stringCollator;
    private boolean toUseRowIndicator = false;

    public static final Timer timer1 = new Timer(SBTVectorComparer.class);
    public static final Timer timer2 = new Timer(SBTVectorComparer.class);
    public static final Timer timer3 = new Timer(SBTVectorComparer.class);
    public static int equalCount = 0;

    /**
     *
     * @param keyColumnIndex_
     *            the column number of key element. If it is less than 0, then
     *            we never meets a blank row.
     * @param stringCollator_
     *            collator for string comparison
     */

    public SBTVectorComparer(int keyColumnIndex_, java.text.Collator stringCollator_) {
        keyColumnIndex = keyColumnIndex_;
        this.stringCollator = stringCollator_;
    }

    public boolean isToUseRowIndicator() {
        return toUseRowIndicator;
    }

    public void setToUseRowIndicator(boolean toUseRowIndicator) {
        this.toUseRowIndicator = toUseRowIndicator;
    }

    /**
     * A negative column is logged and still stored, because the check does not return;
     * getCompareRtn then skips it.
     */
    public void addSortColumn(int column) {
        if (column < 0) {
            final Exception e = new Exception("column应该是非负数");
            GF.logMesg(e);
        }

        if (!sortColumns.contains(column)) {
            sortColumns.add(column);
        }
    }

    /**
     * Appends to the columns already stored rather than replacing them.
     */
    public void setSortColumns(ArrayList<Integer> sortColumns_) {
        for (int i = 0; i < sortColumns_.size(); i++) {
            addSortColumn(sortColumns_.get(i));
        }
    }

    public void setSortOrder(SortOrder theSortOrder) {
        sortOrder = theSortOrder;
    }

    @Override
    public final int compare(Object x, Object y) {
        int rtn = 0;

        // A null sorts after any non-null, whatever the sort order: compare(null, v) is 1 and
        // compare(v, null) is -1.
        if (x == null) {
            rtn = 1;
        } else if (y == null) {
            rtn = -1;
        } else if (x instanceof IndexAnchorable) {
            rtn = getIndexAnchorablePosition((IndexAnchorable) x, true);
        } else if (y instanceof IndexAnchorable) {
            rtn = getIndexAnchorablePosition((IndexAnchorable) y, false);
        } else if (x instanceof DefaultTableDataVector) {
            DefaultTableDataVector x_ = (DefaultTableDataVector) x;
            for (int i = 0; i < x_.size(); i++) {
                @SuppressWarnings("unchecked")
                SBTVector<Serializable> vX_ = x_.get(i);
                @SuppressWarnings("unchecked")
                SBTVector<Serializable> vY_ = (SBTVector<Serializable>) y;
                rtn = getCompareRtn(vX_, vY_);
            }
        } else {
            @SuppressWarnings("unchecked")
            SBTVector<Serializable> vX_ = (SBTVector<Serializable>) x;
            @SuppressWarnings("unchecked")
            SBTVector<Serializable> vY_ = (SBTVector<Serializable>) y;
            rtn = getCompareRtn(vX_, vY_);
        }

        return rtn;
    }

    private int getCompareRtn(SBTVector<Serializable> vX_, SBTVector<Serializable> vY_) {
        int rtn = 0;
        // A blank first row settles the result before the second is checked, so two blank rows
        // under ASCENDING give -1, not 0.
        rtn = getBlankRowPosition(vX_, true);

        if (rtn == 0) {
            rtn = getBlankRowPosition(vY_, false);
        }

        if (rtn == 0) {
            for (int i = 0; i < sortColumns.size(); i++) {
                int sortColumn_ = sortColumns.get(i);
                // Negative entries, which addSortColumn can store, are skipped here.
                if (sortColumn_ >= 0) {
                    Object keyX = vX_.get(sortColumn_);
                    Object keyY = vY_.get(sortColumn_);
                    rtn = compareElement(keyX, keyY);
                    if (rtn != 0) {
                        break;
                    }
                }
            }
        }
        // Tie-break by row indicator: indicators 7 and 3 give 4, so x sorts after y. equalCount
        // counts only ties settled this way.
        if (rtn == 0 && toUseRowIndicator) {
            rtn = vX_.tableRowSortIndicator - vY_.tableRowSortIndicator;
            equalCount++;
        }
        return rtn;
    }

    private boolean isRowBlank(SBTVector<Serializable> v) {
        if (keyColumnIndex < 0) {
            return false;
        }

        Key keyV = null;
        Object ovx_ = v.get(keyColumnIndex);
        // The key is read directly or unwrapped from a ColortableData; any other value, or null,
        // leaves keyV null, so the row counts as blank.
        if (ovx_ instanceof Key) {
            keyV = (Key) ovx_;
        } else if (ovx_ instanceof ColortableData) {
            keyV = (Key) ((ColortableData) ovx_).getValue();
        }

        if (keyV == null || keyV.isTableRowEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    private int getBlankRowPosition(SBTVector<Serializable> o, boolean isFirstVariable) {
        int rtn = 0;
        if (!isRowBlank(o)) {
            rtn = 0;
        } else if (sortOrder == SortOrder.ASCENDING) {
            rtn = -1;
        } else {
            rtn = 1;
        }
        if (!isFirstVariable) {
            rtn = -rtn;
        }
        return rtn;
    }

    // An anchor index of Integer.MIN_VALUE places the row first, any other anchor places it last.
    private int getIndexAnchorablePosition(IndexAnchorable o, boolean isFirstVariable) {
        int anchore_type = o.getAnchorIndex();
        int rtn = 0;
        if (anchore_type == Integer.MIN_VALUE) {
            rtn = -1;
        } else {
            rtn = 1;
        }
        // Flips the sign when the anchored row is the second argument, so the anchor's placement
        // holds whichever side it is on.
        if (!isFirstVariable) {
            rtn = -rtn;
        }
        return rtn;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private int compareElement(Object keyX, Object keyY) {
        if (keyX == null && keyY == null) {
            return 0;
        }
        // Null elements come first under ASCENDING and last otherwise, unlike null rows in
        // compare, which always go last.
        if (keyX == null) {
            if (sortOrder == SortOrder.ASCENDING) {
                return -1;
            } else {
                return 1;
            }
        }

        if (keyY == null) {
            if (sortOrder == SortOrder.ASCENDING) {
                return 1;
            } else {
                return -1;
            }
        }
        if (keyX instanceof String && keyY instanceof String) {
            timer1.resetTime();
            int margin = 0;
            // Without a collator, String.compareTo orders by UTF-16 code units.
            if (stringCollator != null) {
                margin = stringCollator.compare(keyX, keyY);
            } else {
                margin = ((String) keyX).compareTo((String) keyY);
            }
            if (sortOrder == SortOrder.DESCENDING) {
                margin = 0 - margin;
            }
            timer1.add();
            return margin;
        } else if (keyX instanceof Comparable) {
            // Comparable values are compared directly only when both have exactly the same class;
            // an Integer against a Long falls through to text comparison.
            if (keyX.getClass() == keyY.getClass()) {
                timer2.resetTime();
                int margin = 0;
                margin = ((Comparable) keyX).compareTo(keyY);

                if (sortOrder == SortOrder.DESCENDING) {
                    margin = 0 - margin;
                }
                timer2.add();
                return margin;
            }
        }

        timer3.resetTime();
        final String strX = keyX.toString();
        final String strY = keyY.toString();
        // Fallback for mixed or non-Comparable types: both toString results are compared with a
        // collator for the default locale.
        final Collator myCollator = Collator.getInstance();
        int margin = myCollator.compare(strX, strY);
        if (sortOrder == SortOrder.DESCENDING) {
            margin = 0 - margin;
        }
        timer3.add();
        return margin;
    }

}
