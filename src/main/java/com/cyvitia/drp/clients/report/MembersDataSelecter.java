/*
 * Base for a multi-select editor whose choices come from a subclass's getAllCheckBoxValues and
 * whose picks are stored in a MembersData of SBTSelectionItem. parseKeyValues turns a
 * comma-separated key string into members and shows them in the attached text line.
 * getSelectedKeyValue turns the members back into a key string. setAttachText must be called
 * before parseKeyValues, which writes to that line.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.MembersEditingContainer;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.MembersData;

import java.io.Serializable;
import java.util.List;

/**
 * 选择相应的数据
 */
public abstract class MembersDataSelecter<V extends Serializable> extends MembersEditingContainer<SBTSelectionItem, V> {
    /**
     * Holds the current picks. It is supplied by the constructor, and parseKeyValues clears and
     * refills it.
     */
    private final MembersData<SBTSelectionItem> membersData;
    /**
     * It starts as null and is filled on the first call to getAllCheckValues.
     */
    private SelectionItemMap<V> allCheckValues = null;
    private TextInputLine attachText; // 用于显示数据

    private static final long serialVersionUID = 20100915L;

    /**
     * 获取全部数据
     */
    protected abstract SelectionItemMap<V> getAllCheckBoxValues();

    protected MembersDataSelecter(MembersData<SBTSelectionItem> membersData_) {
        super("全选");
        membersData = membersData_;
    }

    /**
     * 选择配置
     */
    public SelectionItemMap<V> getAllCheckValues() {
        // The subclass map is copied into a new map only on the first call. Later calls return
        // that same copy without asking the subclass again.
        if (allCheckValues == null) {
            allCheckValues = new SelectionItemMap<V>();
            SelectionItemMap<V> allCheckValues_ = getAllCheckBoxValues();
            allCheckValues.putAll(allCheckValues_);
        }
        return allCheckValues;
    }

    public void setAttachText(final TextInputLine txt) {
        attachText = txt;
    }

    /**
     * 由此提供了编辑的一些接口
     */
    @Override
    protected SBTSelectionItem convertToType(Long key, String name) {
        return new SBTSelectionItem(key, name);
    }

    /**
     * 转换键值
     */
    public void parseKeyValues(final String keyValue) {
        // Clearing first makes each call replace the picks. A blank string leaves no members, and
        // the empty result is still written to the attached line.
        membersData.clear();
        if (!GF.isBlank(keyValue)) {
            final List<String> list = GF.getArrayListByStr(keyValue, ",");
            for (int i = 0; i < list.size(); i++) {
                final String keyString = list.get(i);
                // Each part must parse as an int. For example, "3,7" adds members with keys 3 and
                // 7, named by getCheckBoxButtonName. A part that does not parse throws
                // NumberFormatException; the parts added before it stay in membersData, and the
                // text line is not updated.
                Integer key = Integer.parseInt(keyString);
                String comboBoxName = getCheckBoxButtonName(key);
                SBTSelectionItem member = new SBTSelectionItem(key, comboBoxName);
                membersData.add(member);
            }
        }
        attachText.setText(membersData.toString());
    }

    /**
     * 获取选择的Key值
     */
    public String getSelectedKeyValue() {
        return KeyAccessed.makeKeyString(membersData);
    }

    // ############ 以下是实现 MembersEditingContainer 的功能需求 ############
    @Override
    protected final SelectionItemMap<V> getCheckBoxesMap() {
        // Returns the subclass map directly, not the copy cached by getAllCheckValues.
        return getAllCheckBoxValues();
    }

    @Override
    public boolean isDataReady(final int editingRow, final int editingColumn) {
        return true;
    }

    /**
     * 这里只占使用，没有实现
     */
    @Override
    public MembersData<SBTSelectionItem> loadSelectedMembers() {
        Exception e = new Exception("这个方法尚未实现");
        e.printStackTrace();
        return membersData;
    }

    /**
     * 这里只占使用，没有实现
     */
    @Override
    public void setDyDataID(final int id) {
        Exception e = new Exception("这个方法尚未实现");
        e.printStackTrace();
    }

    /**
     * 这里只占使用，没有实现
     */
    @Override
    protected String getTitle() {
        Exception e = new Exception("这个方法尚未实现");
        e.printStackTrace();
        return "Title defined in " + this.getClass().getName();
    }
}
