/*
 * Keeps the ordered column list for table rows, each column a ColumnIdentifier pairing a display
 * title with a transport key, and answers title, index and transport-key lookups against it. The
 * identifier vector is built lazily by getColumnIdentifiers: key and optional selection columns
 * first, then the caller's additional columns, then time-created and optional action columns. A
 * parallel title vector is cached from it and must stay index-aligned, so each editing method
 * either edits both vectors at the same index or drops the title cache. Setters clear the caches
 * they affect, and subclasses tailor columns through overridable getters and hooks that return
 * null or false by default.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.TableKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * column identifiers manager for table rows
 */
public class TableRowDataColumnIdentifier implements Serializable
{

    public TableRowDataColumnIdentifier()
    {
        super();
    }

    /**
     * to determine if the table has selection column, default is true
     */
    protected boolean hasSelectionColumn = true;

    public void setAdditionalColumnIdentifiers(Object[] additionalColumnIdentifiers)
    {
        // Dropping the cached lists makes the next read rebuild them from the new array, so the
        // change only takes effect through getColumnIdentifiers.
        this.columnIdentifiers = null;
        this.columnTitles = null;
        this.additionalColumnIdentifiers = additionalColumnIdentifiers;
    }

    /**
     * Looks the name up in the cached title list, which mirrors identifier order; an unknown name
     * yields -1 rather than an exception.
     */
    public final int getColumnIndex(String column_name)
    {
        return getColumnTitles().indexOf(column_name);
    }

    /**
     * The index is applied to the title list, so it must lie between 0 and size() - 1.
     */
    public final String getColumnName(int index)
    {
        String rtn = getColumnTitles().get(index);
        return rtn;
    }

    public final String getColumnTransportKey(int index)
    {

        // Unlike the title-based overload, a null transport key is returned as is here.
        String rtn = this.getColumnIdentifiers().get(index).getTransportKey();
        return rtn;
    }

    /**
     * retrieve transport key of column identifier, or display_name if the transport key is null
     */
    public final String getColumnTransportKey(String display_name)
    {

        // getColumnIdentifier gives null for an unknown title, so this overload needs the title to
        // be present; a known title whose transport key is null falls back to the title itself.
        String rtn = this.getColumnIdentifier(display_name).getTransportKey();
        if (rtn == null)
            rtn = display_name;
        return rtn;
    }

    public boolean contains(String title)
    {
        return this.getColumnTitles().contains(title);
    }

    public boolean isUserSelectableColumn(String columnName_)
    {
        // The key and time-created columns are never offered for user selection; every other name
        // is.
        if (InfoColumns.KEY_COLUMN_NAME.equals(columnName_))
            return false;
        // getTimeCreatedTitle returns a ColumnIdentifier, and its equals accepts a String and
        // compares it with the title, so this matches the time-created title text.
        if (getTimeCreatedTitle().equals(columnName_))
            return false;

        return true;
    }

    public int getKeyColumnIndex()
    {
        // Fixed at 0 because addCommonIdentifiersAtBegining, which is final, puts the key column
        // at the head of every freshly built list.
        return 0;
    }

    public int getTimeCreatedColumnIndex()
    {
        // Resolved through the title list, so the result is -1 when the time-created title is not
        // among the columns.
        return getColumnIndex(getTimeCreatedDisplayString());
    }

    public final int size()
    {
        // Reading the size builds the identifier list on first use.
        return getColumnIdentifiers().size();
    }

    protected final void moveColumnBefore(String columnToMove, String positionColumn)
    {
        // Both titles are resolved to identifiers first; an unknown title resolves to null after
        // being logged.
        moveColumnBefore(getColumnIdentifier(columnToMove), getColumnIdentifier(positionColumn));
    }

    /**
     * move columnToMove to immediately before positionColumn
     */
    protected void moveColumnBefore(ColumnIdentifier columnToMove, ColumnIdentifier positionColumn)
    {
        SBTVector<ColumnIdentifier> identifiers = this.getColumnIdentifiers();
        identifiers.setReadOnly(false);
        // Removal comes before the index lookup, so the position is measured in the shortened
        // list: in [A,B,C,D], moving D before B removes D, finds B at 1 and inserts there, giving
        // [A,D,B,C].
        identifiers.remove(columnToMove);
        int index_of_positionColumn = identifiers.indexOf(positionColumn);
        int index_of_columnToMove;
        if (index_of_positionColumn == 0)
            index_of_columnToMove = 0;
        else
            index_of_columnToMove = index_of_positionColumn;

        identifiers.add(index_of_columnToMove, columnToMove);
        identifiers.setReadOnly(true);
        // The title cache is dropped rather than edited, so the next getColumnTitles rebuilds it
        // in the new order.
        this.columnTitles = null; // clear
    }

    /**
     * retrieve the ColumnIdentifer object with title specified. return null if not found
     */
    public ColumnIdentifier getColumnIdentifier(String title)
    {
        // Scans in column order and returns the first identifier whose title matches under
        // GF.equals.
        ColumnIdentifier rtn = null;
        List<ColumnIdentifier> identifiers = this.getColumnIdentifiers();
        for (int i = 0; i < identifiers.size(); i++) {
            ColumnIdentifier idenAtI = identifiers.get(i);
            if (GF.equals(idenAtI.getTitle(), title)) {
                rtn = idenAtI;
                break;
            }
        }
        // A miss is logged through GF.logMesg, not thrown; the caller receives null.
        if (rtn == null) {
            Exception e = new Exception("字段" + title + "不存在！");
            GF.logMesg(e);
        }
        return rtn;
    }

    /**
     * Move columnToMove to just after the positionColumn
     */
    public void moveColumnAfter(String columnToMove, String positionColumn)
    {
        moveColumnAfter(getColumnIdentifier(columnToMove), getColumnIdentifier(positionColumn));
    }

    /**
     * Move columnToMove to just after the positionColumn
     */
    protected final void moveColumnAfter(ColumnIdentifier columnToMove, ColumnIdentifier positionColumn)
    {
        SBTVector<ColumnIdentifier> identifiers = this.getColumnIdentifiers();
        identifiers.setReadOnly(false);
        identifiers.remove(columnToMove);
        // For [A,B,C,D], moving A after C removes A, finds C at 1 and inserts at 2, giving
        // [B,C,A,D]; moving A after D finds D at the last index 2 and inserts at size 3, appending
        // it.
        int index_of_positionColumn = identifiers.indexOf(positionColumn);
        int index_of_columnToMove;
        if (index_of_positionColumn == identifiers.size() - 1)
            index_of_columnToMove = identifiers.size();
        else
            index_of_columnToMove = index_of_positionColumn + 1;

        identifiers.add(index_of_columnToMove, columnToMove);
        identifiers.setReadOnly(true);
        // Reordering invalidates the parallel title list, so it is rebuilt on next read.
        this.columnTitles = null; // clear
    }

    public final SBTVector<String> getColumnTitles()
    {

        // Built from the identifier list and cached until a reorder or rebuild nulls it;
        // insertions and removals elsewhere edit it in place so it stays parallel to the
        // identifiers.
        if (this.columnTitles == null) {
            List<ColumnIdentifier> identifiers = this.getColumnIdentifiers();
            columnTitles = new SBTVector<String>(identifiers.size());
            for (int i = 0; i < identifiers.size(); i++) {
                ColumnIdentifier aIdentifier = identifiers.get(i);
                String title = aIdentifier.getTitle();
                // A repeated title is logged but still added, so titles stay index-aligned with
                // the identifiers.
                if (columnTitles.contains(title)) {
                    Exception e = new Exception("列" + title + "已经存在！");
                    GF.logMesg(e);
                }
                columnTitles.add(title);
            }
            columnTitles.setReadOnly(true);
        }

        return columnTitles;

    }

    private SBTVector<ColumnIdentifier> getColumnIdentifiers()
    {
        // The rebuild runs only while the cache is null: on first use or after
        // setAdditionalColumnIdentifiers.
        if (columnIdentifiers == null) {

            // Only an initial capacity; the vector grows past it when the trailing columns are
            // added, and trimToSize shrinks it afterwards.
            int init_size = 2; // for key, and selectable column
            if (additionalColumnIdentifiers != null)
                init_size += additionalColumnIdentifiers.length;

            // Assigned before it is filled, so the checks below, which call getColumnTitles and
            // through it this method again, find it non-null and read the completed list instead
            // of rebuilding.
            columnIdentifiers = new SBTVector<ColumnIdentifier>(init_size);

            // first goes first
            addCommonIdentifiersAtBegining(columnIdentifiers);

            if (this.additionalColumnIdentifiers != null)
                for (int i = 0; i < additionalColumnIdentifiers.length; i++) {
                    Object additionalColumnIdentifier = additionalColumnIdentifiers[i];
                    // A supplied ColumnIdentifier keeps its own transport key; addUnique relies on
                    // ColumnIdentifier.equals, which matches by title.
                    if (additionalColumnIdentifier instanceof ColumnIdentifier) {
                        ColumnIdentifier theIdentifier = (ColumnIdentifier) additionalColumnIdentifier;
                        columnIdentifiers.addUnique(theIdentifier);
                    }
                    else
                    {
                        // Any other entry becomes a title through String.valueOf and doubles as
                        // its own transport key, so an entry "Name" yields
                        // ColumnIdentifier("Name", "Name"), skipped if that title already exists.
                        String title = String.valueOf(additionalColumnIdentifier);
                        if (!containsTitle(columnIdentifiers, title))
                        {
                            ColumnIdentifier theIdentifier = new ColumnIdentifier(title, title);
                            columnIdentifiers.addUnique(theIdentifier);
                        }
                    }
                }

            // last go last
            addCommonIdentifiersAtEnd(columnIdentifiers);

            // These checks only print stack traces for names listed as not visible, non-duplicate
            // or non-blank that are missing from the columns; they leave the list unchanged.
            checkNotVisibleColumns();
            checkNonDuplicateColumns();
            checkNonBlankColumns();

            columnIdentifiers.trimToSize();

            columnIdentifiers.setReadOnly(true);

        } // if
        return columnIdentifiers;
    }

    private boolean containsTitle(List<ColumnIdentifier> list, String title)
    {

        boolean rtn = false;
        // A null list gives false; titles are compared with String.equals on each stored title.
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                ColumnIdentifier aColumnItdentifier = list.get(i);
                if (aColumnItdentifier.getTitle().equals(title))
                {
                    rtn = true;
                    break;
                }
            }
        }// if

        return rtn;
    }

    private void checkNotVisibleColumns()
    {
        // The not-visible names come from their own array and cache, built independently of the
        // columns.
        List<String> notVisiableList = getNotVisiableColumnIdentifiers();
        for (int j = 0; j < notVisiableList.size(); j++) {
            if (!this.getColumnTitles().contains(notVisiableList.get(j))) {
                Exception e = new Exception(this.getClass().getName() + " has no " + notVisiableList.get(j) + "but has in "
                        + getNotVisiableColumnIdentifiers());
                e.printStackTrace();
            }
        }
    }

    private void checkNonDuplicateColumns()
    {
        String[] nonDuplicate = nonDuplicateColumns();
        // The default nonDuplicateColumns returns null, so a subclass that does not override it
        // skips this check.
        if (nonDuplicate == null)
            return;

        for (int j = 0; j < nonDuplicate.length; j++) {
            if (!this.getColumnTitles().contains(nonDuplicate[j])) {
                Exception e = new Exception(this.getClass().getName() + " has no " + nonDuplicate[j] + " but has in "
                        + nonDuplicateColumns());
                e.printStackTrace();
            }
        }
    }

    private void checkNonBlankColumns()
    {
        String[] nonBlank = nonBlankColumns();
        // Same null short-cut as the non-duplicate check, here for nonBlankColumns.
        if (nonBlank == null)
            return;

        List<String> columnTitles = this.getColumnTitles();
        for (int j = 0; j < nonBlank.length; j++) {
            if (!columnTitles.contains(nonBlank[j])) {
                Exception e = new Exception(this.getClass().getName() + " has no " + nonBlank[j] + " but has in "
                        + nonBlankColumns());
                e.printStackTrace();
            }
        }
    }

    /**
     * Null means not yet built; the order of this vector is the column order used by every
     * index-based method.
     */
    private SBTVector<ColumnIdentifier> columnIdentifiers;

    /**
     * Titles in the same order as columnIdentifiers; null means stale and is rebuilt by
     * getColumnTitles.
     */
    protected SBTVector<String> columnTitles;

    public void setNotVisiableColumnIdentifiers(String[] notVisiableColumnIdentifiers)
    {
        // Dropping the cached list makes the next getNotVisiableColumnIdentifiers rebuild it from
        // the new array.
        this.columnIdentifiersNotVisiable = null;
        this.notVisiableColumnIdentifiers = notVisiableColumnIdentifiers;
    }

    public final List<String> getNotVisiableColumnIdentifiers()
    {

        // Built once per array: entries become strings through String.valueOf, later duplicates
        // are dropped keeping the first, and a null array gives an empty list.
        if (columnIdentifiersNotVisiable == null) {

            int arrayListSize = 0;
            if (notVisiableColumnIdentifiers != null)
                arrayListSize += notVisiableColumnIdentifiers.length;

            columnIdentifiersNotVisiable = new SBTVector<String>(arrayListSize);

            if (this.notVisiableColumnIdentifiers != null)
                for (int i = 0; i < notVisiableColumnIdentifiers.length; i++)
                {
                    String notVisiableColumnIdentifier = String.valueOf(notVisiableColumnIdentifiers[i]);
                    if (!columnIdentifiersNotVisiable.contains(notVisiableColumnIdentifier))
                        columnIdentifiersNotVisiable.add(notVisiableColumnIdentifier);
                }

            columnIdentifiersNotVisiable.trimToSize();

        } // if

        return columnIdentifiersNotVisiable;
    }

    /**
     * define columns which cannnot be sorted <br>
     * children extended this class can define this names as they want
     */
    public String[] lockColumns()
    {
        return null;
    }

    /**
     * get column titles which are candidates for duplicate checking
     */
    public String[] nonDuplicateColumns()
    {
        return null;
    }

    /**
     * get column titles which cannot be null or empty
     */
    public String[] nonBlankColumns()
    {
        return null;
    }

    /**
     * get column titles which are candidates for duplicate checking when they are not empty
     *
     * @return array of such titles
     */
    public String[] nonDuplicateButBlankColumns()
    {
        return null;
    }

    public void setRequiredColumns(List<String> requiredColumnNames)
    {
        Boolean trueValue = new Boolean(true);
        // Each name is mapped to true; a name already present is simply overwritten, and nothing
        // is set to false here.
        for (int i = 0; i < requiredColumnNames.size(); i++) {
            String requireName = requiredColumnNames.get(i);
            columnRequired.put(requireName, trueValue);
        }
    }
    public void setRequiredColumns(String requiredColumnName)
    {
        Boolean trueValue = new Boolean(true);
        columnRequired.put(requiredColumnName, trueValue);
    }

    public boolean isColumnRequired(String column_name)
    {
        // A column absent from the map counts as not required.
        Boolean rtn = this.columnRequired.get(column_name);
        if (rtn == null)
            return false;
        return rtn.booleanValue();
    }

    /**
     * Subclasses can override these two checks to flag numeric columns; by default no column
     * qualifies.
     */
    public boolean isAmountColumn(String column_name)
    {
        return false;
    }

    public boolean isQtyColumn(String column_name)
    {
        return false;
    }

    /**
     * Note: do not use this method to get required columns since it contains all the columns' property
     */
    public HashMap<String, Boolean> getColumnRequiredProperty()
    {
        return columnRequired;
    }

    /**
     * this method is the place where you could add any common columns required the the table <br>
     * it adds the key column and, if wanted, the selection column
     */
    protected final void addCommonIdentifiersAtBegining(SBTVector<ColumnIdentifier> titles)
    {
        // Uses the overridable key identifier; when hasSelectionColumn is true the selection
        // column follows it, so the first two columns are key then selection.
        ColumnIdentifier keyIdentifier = getKeyColumnTitle();
        titles.addUnique(keyIdentifier);

        if (this.hasSelectionColumn)
        {
            titles.add(new ColumnIdentifier(InfoColumns.SELECT, InfoColumns.SELECT));
        }
        // The title cache is cleared because the identifier list is changing underneath it.
        columnTitles = null;

    }

    /**
     * this method is the place where you could add any common columns required the the table <br>
     * it adds the time created column and, if any, the action column
     */
    protected void addCommonIdentifiersAtEnd(SBTVector<ColumnIdentifier> titles)
    {
        // Time-created always goes in; the action column only when getActionColumnTitle does not
        // return null, which lets subclasses omit it.
        ColumnIdentifier timeCreatedIdentifier = getTimeCreatedTitle();
        titles.addUnique(timeCreatedIdentifier);

        ColumnIdentifier actionColumnTitle = getActionColumnTitle();
        if (actionColumnTitle != null)
        {
            titles.addUnique(actionColumnTitle);
        }
        columnTitles = null;
    }

    /**
     * Only title-to-true entries are ever put here by this class.
     */
    private final HashMap<String, Boolean> columnRequired = new HashMap<String, Boolean>();

    private SBTVector<String> columnIdentifiersNotVisiable;

    private Object[] additionalColumnIdentifiers;

    private Object[] notVisiableColumnIdentifiers;

    /**
     * Shared defaults returned by the getters below; a subclass changes these columns by
     * overriding those getters.
     */
    private static final ColumnIdentifier ACTION_COLUMN_TITLE = new ColumnIdentifier(InfoColumns.ACTION,
            InfoColumns.ACTION);

    private static final ColumnIdentifier KEY_COLUMN_TITLE = new ColumnIdentifier(InfoColumns.KEY_COLUMN_NAME,
            InfoColumns.KEY_COLUMN_NAME);

    private static final ColumnIdentifier TIME_MODIFIED_TITLE = new ColumnIdentifier(InfoColumns.TIMEMODIFIED, TransportKey.time_modified);

    private static final ColumnIdentifier TIME_CREATED_TITLE = new ColumnIdentifier(InfoColumns.TIMECREATED, TransportKey.time_created);

    /**
     * remove column by title
     */
    public final ColumnIdentifier remove(String name)
    {
        ColumnIdentifier rtn = null;
        // The title index is used on both vectors, which relies on them holding titles and
        // identifiers in the same order; a missing name returns null and changes nothing.
        int index_ = this.getColumnTitles().indexOf(name);
        if (index_ >= 0)
        {
            this.getColumnIdentifiers().setReadOnly(false);
            this.columnTitles.setReadOnly(false);
            rtn = this.getColumnIdentifiers().remove(index_);
            this.columnTitles.remove(index_);
            this.getColumnIdentifiers().setReadOnly(true);
            this.columnTitles.setReadOnly(true);
        }
        return rtn;
    }

    /**
     * remove column by index
     */
    public final ColumnIdentifier remove(int index_)
    {
        ColumnIdentifier rtn = null;
        // Only negative indexes are filtered; getColumnTitles is called before columnTitles.remove
        // so that the title cache exists.
        if (index_ >= 0)
        {
            this.getColumnIdentifiers().setReadOnly(false);
            this.getColumnTitles().setReadOnly(false);
            rtn = this.getColumnIdentifiers().remove(index_);
            this.columnTitles.remove(index_);
            this.getColumnIdentifiers().setReadOnly(true);
            this.columnTitles.setReadOnly(true);
        }
        return rtn;
    }

    public void trimToSize()
    {
        this.getColumnIdentifiers().trimToSize();
        this.getColumnTitles().trimToSize();
    }

    /**
     * insert the column at index if it is not in the table yet
     */
    protected void add(int index, ColumnIdentifier element)
    {
        SBTVector<ColumnIdentifier> titles = getColumnIdentifiers();
        // Presence is checked with ColumnIdentifier.equals, so a different identifier with the
        // same title counts as already present.
        if (titles.contains(element) == false)
        {
            titles.setReadOnly(false);
            getColumnTitles().setReadOnly(false);
            titles.add(index, element);
            // The title is inserted at the same index so the cache stays parallel without a full
            // rebuild.
            getColumnTitles().add(index, element.getTitle());
            titles.setReadOnly(true);
            getColumnTitles().setReadOnly(true);
        }// else if nothing is to be done
    }

    /**
     * insert a column with the given title at index if it is not in the table yet
     */
    public void add(int index, String title)
    {
        SBTVector<String> titles = this.getColumnTitles();
        // Delegates to add(int, ColumnIdentifier) with the title as transport key; that method
        // repeats the presence check and does its own unlocking.
        if (titles.contains(title) == false)
        {
            titles.setReadOnly(false);
            getColumnTitles().setReadOnly(false);
            ColumnIdentifier theIdentifier = new ColumnIdentifier(title, title);
            this.add(index, theIdentifier);
            titles.setReadOnly(true);
            getColumnTitles().setReadOnly(true);
        }// else if nothing is to be done
    }

    /**
     * reset the index of the element to a new value <br>
     * if the element is not current in, just add in
     *
     * @param index
     *           to reset to
     */
    protected void resetIndex(int index, String element)
    {
        SBTVector<ColumnIdentifier> identifiers = this.getColumnIdentifiers();
        identifiers.setReadOnly(false);
        ColumnIdentifier removedIdentifier = null;
        for (int i = 0; i < identifiers.size(); i++)
        {
            ColumnIdentifier theIdentifier = identifiers.get(i);
            if (GF.equals(theIdentifier.getTitle(), element))
            {
                // The index refers to the list after removal: [A,B,C] with resetIndex(0, "C")
                // gives [C,A,B], and an absent "X" at index 1 gives [A,X,B,C].
                removedIdentifier = identifiers.remove(i);
                break;// for
            }
        }// for

        if (removedIdentifier == null)
        {
            removedIdentifier = new ColumnIdentifier(element, element);
        }

        identifiers.add(index, removedIdentifier);
        identifiers.setReadOnly(true);
        this.columnTitles = null; // for re-setting identififes

    }

    /**
     * marks every column whose title is not in visibleColumns as not visible
     */
    protected void deriveNonVisibleColumnsFromVisibleColumns(List<String> visibleColumns)
    {
        List<ColumnIdentifier> allColumnIdentifiers = this.getColumnIdentifiers();
        // The array size assumes each visible name matches exactly one column; identifiers are
        // written through toString, which returns the title.
        int size_of_nonVisibleColumns = allColumnIdentifiers.size() - visibleColumns.size();
        String non_visible_columns[] = new String[size_of_nonVisibleColumns];
        int count = 0;
        for (int i = 0; i < allColumnIdentifiers.size(); i++)
        {
            ColumnIdentifier identifier = allColumnIdentifiers.get(i);
            if (!visibleColumns.contains(identifier.getTitle()))
            {
                non_visible_columns[count++] = identifier.toString();
            }
        }
        // Going through the setter drops the cached not-visible list so it is rebuilt from this
        // array.
        setNotVisiableColumnIdentifiers(non_visible_columns);
    }

    public TableKey getTableKey(Class<?> typeClass, Object identifier)
    {
        // The key text is the class's simple name, "@", and the identifier's string form;
        // String.class with 5 gives "String@5".
        return new TableKey(typeClass.getSimpleName() + "@" + identifier);
    }

    public String getUserNoTitle()
    {
        return null;
    }

    public ColumnIdentifier getKeyColumnTitle()
    {
        // Overridable; the result feeds both the leading key column and the key display and
        // transport getters.
        return KEY_COLUMN_TITLE;
    }

    /**
     * get key column name in display
     */
    public final String getKeyColumnDisplayString()
    {
        return this.getKeyColumnTitle().getTitle();
    }

    public final String getKeyColumnTransportKey()
    {
        return this.getKeyColumnTitle().getTransportKey();
    }

    public final String getActionColumnDisplayString()
    {
        ColumnIdentifier title = getActionColumnTitle();
        // A subclass returning null from getActionColumnTitle has no action column, so this
        // returns null too.
        if (title == null)
            return null;
        return title.getTitle();
    }

    /**
     * @return { null } meaning no need to create an action column
     */
    public ColumnIdentifier getActionColumnTitle()
    {
        return ACTION_COLUMN_TITLE;
    }

    public final String getTimeModifiedDisplayString()
    {
        return this.getTimeModifiedTitle().getTitle();
    }

    public final String getTimeCreatedDisplayString()
    {
        return this.getTimeCreatedTitle().getTitle();
    }

    public ColumnIdentifier getTimeModifiedTitle()
    {
        return TIME_MODIFIED_TITLE;
    }

    public ColumnIdentifier getTimeCreatedTitle()
    {
        return TIME_CREATED_TITLE;
    }

    /**
     * some table might want to see the time created column <br>
     * default false
     */
    protected boolean isTimeCreatedVisible()
    {
        return false;
    }

    public void convertMapToVector(SBTVector<Serializable> resultVector_, Map<?, Serializable> map_)
    {

        // Each map key is matched to a column by its string title and keys with no column are
        // ignored; the vector must already hold an element at each matched index, since
        // setElementAt replaces rather than inserts. With Name at index 2, {"Name"=v} sets element
        // 2 to v.
        Set<?> nameSet_ = map_.keySet();
        Iterator<?> ite_ = nameSet_.iterator();
        while (ite_.hasNext()) {
            Object name_ = ite_.next();
            int index_ = getColumnIndex(String.valueOf(name_));
            if (index_ >= 0) {
                Serializable value_ = map_.get(name_);
                resultVector_.setElementAt(value_, index_);
            }
        }
    }

    /**
     * columns identifier class
     *
     * @see ColumnIdentifier#equals(Object)
     * @see ColumnIdentifier#hashCode()
     */
    public static class ColumnIdentifier implements Serializable
    {

        /**
         * The title drives display and every title lookup; the transport key is what
         * getColumnTransportKey hands out.
         */
        public ColumnIdentifier(String title_, String transport_key_)
        {
            this.title = title_;
            this.transport_key = transport_key_;
        }

        private final String title;
        private final String transport_key;

        public String getTitle()
        {
            return this.title;
        }

        public String getTransportKey()
        {
            return this.transport_key;
        }

        public String toString()
        {
            return getTitle();
        }

        public boolean equals(Object o)
        {
            // A String is compared with the title only, which lets title strings be found among
            // identifiers.
            if (o instanceof String) {
                String so = (String) o;
                if (GF.equals(this.title, so))
                    return true;
                return false;
            }
            else if (!(o instanceof ColumnIdentifier))
                return false;
            ColumnIdentifier to = (ColumnIdentifier) o;
            // Identifiers with the same title are equal even when their transport keys differ;
            // that case is only logged.
            if (!GF.equals(this.title, to.title))
                return false;
            if (!GF.equals(this.transport_key, to.transport_key))
            {
                Exception e = new Exception("警告：列名" + this.title + "已经定义，但transport_key不一样:transport_key=" + this.transport_key
                        + ", to.transport_key=" + to.transport_key);
                GF.logMesg(e);
            }
            return true;
        }

        public int hashCode()
        {
            // The hash uses only the title, in line with equals ignoring the transport key; a null
            // title hashes to 0.
            if (this.title == null)
                return 0;
            return this.title.hashCode();
        }

        private static final long serialVersionUID = 20101130L;
    }// class

    /**
     * Transport keys paired with the time-column titles in TIME_CREATED_TITLE and
     * TIME_MODIFIED_TITLE.
     */
    public interface TransportKey
    {

        public static final String time_created = "time_created";

        public static final String time_modified = "time_modified";

    }

    /**
     * define common non business columns
     */
    public interface InfoColumns
    {
        /**
         * Used as both title and transport key of the default key column.
         */
        public static final String KEY_COLUMN_NAME = "KEY_COLUMN_NAME";

        /**
         * 生成时间：
         */
        public static final String TIMECREATED = "生成时间";

        /**
         *
         * 修改时间：
         */
        public static final String TIMEMODIFIED = "修改时间";

        public static final String ACTION = "操作";

        /**
         * row deletion column
         */
        public static final String DELETE = "删除";

        /**
         * row selection column
         */
        public static final String SELECT = "选择";

        /**
         * 状态
         */
        public static final String STATUS = "状态";

    }// interface

    private static final long serialVersionUID = 20100228L;
    /**
     * Zero-length arrays; holding no elements, one instance can serve every caller.
     */
    public static final String[] STRING_ARRAY_CLASS = new String[] {};
    public static final Object[] OBJECT_ARRAY_CLASS = new Object[] {};

} // class
