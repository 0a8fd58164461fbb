/*
 * Holds one card-type record (name, discount, required points and promotion target) on the client,
 * with its cache, HTTP loading and saving, and a lookup over the card-type combobox. Lookups go
 * through the static dummy instance's findObject, and getNewInstance(Key) loads and caches each
 * record with a positive key. Every request string begins with 18041 and a mode parameter. The
 * server keeps discount, points and promotion key in one comma-joined discount field, and
 * readFromServer and updateInfo split it back into separate properties. After a failed save, the
 * record reloads from the server.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTCardType;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyCardTypeColumnIdentifier;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 卡类型<br> 这个类继承自DyData。
 * 一个DyCardType对应在服务器数据库中的一条记录。<br>
 */
public class DyCardType extends DyData {

    /**
     * 用于查找缓存对象的实例
     */
    public static DyCardType dummy = new DyCardType(null);
    private static final long serialVersionUID = 2013081917L;

    protected DyCardType(CardTypeKey key_) {
        super(key_);
    }

    // 供getNewInstance()使用
    private DyCardType() {
        super();
    }

    /**
     * 在getter中延迟创建，并登记相关的卡类型下拉框。
     */
    @Override
    public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
        if (theDyDataToComboboxBeanManager == null) {
            theDyDataToComboboxBeanManager = new DyDataToComboboxBeanManager() {

                @Override
                protected void addCloseRelatedComboboxBeanKeys(ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys) {
                    // The card-type combobox key is the only related combobox key this manager
                    // adds.
                    closeRelatedComboboxBeanKeys.add(SBTCtConstants.comboboxKey.CARDTYPECOMBOX);
                }
            };
        }
        return theDyDataToComboboxBeanManager;
    }

    @Override
    public DyDataColumnIdentifier getDyDataInfoColumnNames() {
        return DyCardTypeColumnIdentifier.INSTANCE;
    }

    @Override
    protected String getSecondaryCacheName() {
        return "CARDTYPE_SECOND_CACHE";
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    /**
     * 本类无需从DyDataInfo填充值。
     */
    @Override
    protected void populateValueByDyDataInfo() {
    }

    @Override
    public void updateRowInfo() {
        super.updateRowInfo();
    }

    /**
     * 从服务器读入时，把一行数据转换为本对象对应的信息数组
     */
    @Override
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
        // The array is one slot longer than the column identifier's size, and each value is placed
        // by column name rather than by position.
        Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];
        setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(0));
        setObjectToArray(rtn, "卡类型", row.get(1));
        setObjectToArray(rtn, "折扣", row.get(2));
        setObjectToArray(rtn, "所需积分", row.get(3));
        setObjectToArray(rtn, "晋升后卡类型", row.get(4));
        // Row element 5 is cast to Date and wrapped in SBTDate, so it must hold a Date.
        setObjectToArray(rtn, "修改时间", new SBTDate((Date) row.get(5)));

        // Every converted row is also printed to standard output.
        System.out.println("107 DyCardType: "
                + row.get(0) + "  "
                + row.get(1) + "  "
                + row.get(2) + "  "
                + row.get(3) + "  "
                + row.get(4) + "  "
                + row.get(5) + "  ");


        return rtn;
    }

    @Override
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
        // Prints the stack trace of a new exception and returns null, so this path gives callers
        // no data.
        Exception e = new Exception("不知道如何定义本方法");
        e.printStackTrace();
        return null;
    }

    @Override
    public CardTypeKey makeNewKey(long key_) {
        return new CardTypeKey(key_);
    }

    public static DyCardType findDyCardType(int key) {
        // The int key is wrapped in a CardTypeKey and passed to the key overload.
        return findDyCardType(new CardTypeKey(key));
    }

    public static DyCardType findDyCardType(CardTypeKey key_) {
        // findObject is an instance method, so the shared dummy instance runs the lookup and the
        // result is cast back to DyCardType.
        return (DyCardType) dummy.findObject(key_);
    }

    protected DyCardType createNewInstance(CardTypeKey key_) {
        return new DyCardType(key_);
    }

    @Override
    public String getCacheName() {
        return "DyCardType";
    }

    public static DyCardType getNewInstance() {
        return new DyCardType();
    }

    /**
     * 卡类型 名称
     *
     * @return String
     */
    public String getTypeName() {
        return getPropertyStringValue("卡类型");
    }

    public void setTypeName(String typeName) {
        setPropertyValue("卡类型", typeName);
    }

    /**
     * 卡类型 折扣
     *
     * @return String
     */
    public String getTypeDesc() {
        // This getter and its setter read and write the discount column, not a description.
        return getPropertyStringValue("折扣");
    }

    public void setTypeDesc(String typeDesc) {
        setPropertyValue("折扣", typeDesc);
    }

    public String getIntegral() {
        return getPropertyStringValue("所需积分");
    }

    public void setIntegral(String integral) {
        setPropertyValue("所需积分", integral);
    }

    /**
     * 返回晋升后卡类型的key，值为空时返回key为-1的选项。<br>
     *
     * @return KeyAccessed.KeyAccessedInterface
     */
    public KeyAccessed.KeyAccessedInterface getPromote() {
        // A null value gives a selection item keyed -1, and a value that already implements
        // KeyAccessedInterface is returned as is. Any other value is cast to Integer, so a
        // non-Integer value throws ClassCastException.
        Object value = getPropertyValue("晋升后卡类型");
        KeyAccessed.KeyAccessedInterface promoteObject;
        if (null == value) {
            promoteObject = new UserSelectionItem(-1);
        } else if (value instanceof KeyAccessed.KeyAccessedInterface) {
            promoteObject = (KeyAccessed.KeyAccessedInterface) value;
        } else {
            promoteObject = new UserSelectionItem((int) (Integer) value);
        }

        return promoteObject;
    }

    public void setPromote(CardTypeKey promoteCardType) {
        setPropertyValue("晋升后卡类型", promoteCardType);
    }

    @Override
    protected String getDeleteString() {
        // The key's string form becomes the KEY_COLUMN_NAME parameter of the delete request.
        return "18041&mode=delete&KEY_COLUMN_NAME=" + getKey();
    }

    @Override
    protected DyData getNewInstance(Key key) {
        DyCardType rtn = new DyCardType((CardTypeKey) key);
        // Only positive keys are loaded from the server and cached, so a zero or negative key
        // gives an empty, uncached instance.
        if (key.getValue() > 0) {
            rtn.synchronizeFromServer();
            rtn.addToCache();
        }
        return rtn;
    }

    @Override
    protected CSTObject readFromServer() {
        // Returns null without a request when the key is not positive.
        if (getKey().getValue() > 0) {
            CSTObject serverObject_ = SbtHttpComm.getQueryResult("18041&mode=getCardType&KEY_COLUMN_NAME=" + getKey());
            DTCardType dtc = (DTCardType) serverObject_.getReturnObject();
            setTypeName(dtc.getCardtype_name());

            String s = dtc.getCardtype_discont();
            // The discount field holds "discount,points,promotionKey". For example, "0.9,500,3"
            // gives discount "0.9", points "500" and promotion key 3.
            String cardColumnInfo[] = s.split(",");
            // The full field is stored first and then replaced by its first part.
            setTypeDesc(dtc.getCardtype_discont());
            setTypeDesc(cardColumnInfo[0]);
            // The promotion key stays 0 when the field has fewer than three parts.
            int cardTypeKeyValue_ = 0;
            if (cardColumnInfo.length >= 2) {
                setIntegral(cardColumnInfo[1]); //需要积分字段
            } else {
                setIntegral("");
            }
            if (cardColumnInfo.length >= 3) {
                // A non-numeric third part throws NumberFormatException, which is not caught here.
                cardTypeKeyValue_ = Integer.valueOf(cardColumnInfo[2]);
            }
            setPromote(new CardTypeKey(cardTypeKeyValue_));
            setTimeModified(dtc.getTime_modified());
            // Cached only after every property has been set from the server reply.
            addToCache();
            return serverObject_;
        }
        return null;
    }

    /**
     * 如果是从服务器端新建，要更新key值。
     */
    @Override
    public DTObject save(SBTAsynWorker sw) {
        CSTObject obj = SbtHttpComm.getQueryResult(getSaveString());
        // Success is recognised only by the exact message "保存成功". Any other message counts as a
        // failure.
        if ("保存成功".equals(obj.getMessage())) {
            DTObject dto = (DTObject) obj.getReturnObject();
            // A negative key marks a record created locally, so the ID returned by the server
            // replaces it before the record is written to file.
            if (getKey().getValue() < 0) {
                updateKeyValue(Long.parseLong(dto.getID()));
            }
            saveToFile();
            return dto;
        } else {
            //出错了，恢复现场
            sw.publishPopupMessage(obj.getMessage(), 0);
            // The server's message is shown through the worker, and the record reloads from the
            // server, dropping local edits.
            synchronizeFromServer();
        }
        return null;
    }

    /**
     * Builds, for example,
     * "18041&mode=save&KEY_COLUMN_NAME=5&TYPENAME=Gold&CARDDISCOUNT=0.9&所需积分=500&晋升后卡类型=3". Values
     * are appended exactly as the getters return them.
     */
    protected String getSaveString() {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append(18041);
            sb.append("&mode=save");
            sb.append("&");
            sb.append("KEY_COLUMN_NAME");
            sb.append("=");
            sb.append(getKey());
            sb.append("&");
            sb.append("TYPENAME");
            sb.append("=");
            sb.append(getTypeName());
            sb.append("&");
            sb.append("CARDDISCOUNT");
            sb.append("=");
            sb.append(getTypeDesc());
            sb.append("&");
            sb.append("所需积分");
            sb.append("=");
            sb.append(getIntegral());
            sb.append("&");
            sb.append("晋升后卡类型");
            sb.append("=");
            // getPromote supplies -1 when no promotion target is set, so this part is never
            // skipped.
            sb.append(getPromote().getKeyStringValue());

            final String rtn = sb.toString();
            return rtn;
        } catch (final Exception e) {
            // Any exception raised while building is logged, and the method then returns null.
            GF.logMesg(e);
        }
        return null;
    }

    /**
     * 按卡类型名称查询的请求串
     *
     * @return String
     */
    public static String getSearchString(String typeName) {
        // The name is trimmed, so a null name throws NullPointerException.
        // getAllCardTypesFromServer passes "%" as the name.
        return "18041&mode=search&卡类型=" + typeName.trim();
    }

    public static CSTObject getAllCardTypesFromServer() {
        // Uses a silent connection and sends an XML document that holds only an empty root
        // element.
        final SbtHttpComm httpComm = SbtHttpComm.getNewSilentSbtHttpComm();
        final Element root = new Element("root");
        final Document dom = new Document(root);
        final CSTObject resultObj = (CSTObject) httpComm.getResult(getSearchString("%"), dom);
        return resultObj;
    }

    /**
     * 本类数据的描述
     *
     * @return String
     */
    @Override
    public String getDataDescription() {
        return "卡类型";
    }

    @Override
    public String toString() {
        // Returns the type name, which can be null before any name is set.
        return getTypeName();
    }

    /**
     * 从一个一排columns中根据需要更新theInfo里的内容
     *
     * @param theInfo DyDataInfo
     * @param columns Object[]
     */
    @Override
    public void updateInfo(DyDataInfo theInfo, Object[] columns) {
        //一般都是KEY_COLUMN_NAME开始，但也有不是的。
        final int start_index = theInfo.getKeyIndex();
        // Null columns, or more columns than fit after the key index, leave theInfo unchanged.
        if (columns == null || columns.length > theInfo.size() - start_index) {
            String err = "columns必须比size()()小" + start_index + "!";
            if (columns == null) {
                err += " 但现在columns为空。";
            } else {
                err += " 但现在size()=" + theInfo.size()
                        + " columns.length=" + columns.length;
            }
            return;
        }
        final DyCardTypeColumnIdentifier dci = DyCardTypeColumnIdentifier.INSTANCE;
        // Info index i takes column i - start_index, so the columns are written starting at the
        // key index.
        for (int i = start_index; i < columns.length + start_index; i++) {
            final Serializable theObject = (Serializable) convertImportantValue(columns[i - start_index], i);
            // 折扣列由“折扣,所需积分,晋升后卡类型”三部分组成
            if (i == 3) {
                // At info index 3 the combined "discount,points,promotion" string is expanded. For
                // "0.9,500,3", index 3 gets "0.9", index 4 gets "500" and the promotion property
                // gets key 3.
                final String[] text = theObject.toString().split(",");
                // A string that does not split into exactly three parts is logged, and nothing is
                // written at index 3.
                if (text.length != 3) {
                    final Exception e = new Exception("折扣字段解析失败，要求拆分之后的长度为三");
                    GF.logMesg(e);
                } else {
                    theInfo.setElementAt(text[0], i++);
                    // The two i++ steps and the loop's own increment move i from 3 to 6. Columns 4
                    // and 5 are therefore never copied.
                    theInfo.setElementAt(text[1], i++);

                    int key_;
                    try {
                        key_ = Integer.valueOf(text[2]);
                    } catch (final NumberFormatException nfe_) {
                        // A non-numeric promotion part becomes key -1.
                        key_ = -1;
                    }

                    theInfo.setPropertyValue(dci, "晋升后卡类型", new CardTypeKey(key_));
                }
            } else {
                theInfo.setElementAt(theObject, i);
            }
        }
    }

    /**
     * 返回所需积分最少的卡类型的key，没有卡类型时返回-1
     */
    public static Serializable getminkeyByPoint() {
        // Reads the combobox's current entries, not the server.
        final ComboboxBean comboxBean = CardTypeComboBox.getTheComboboxBean();
        final ComboboxBeanDataInterface comboxList = comboxBean.getDataBean();
        final Iterator<StringAccessedInterface> it = comboxList.getValueIterator();
        final Map<Float, Serializable> map = new HashMap<Float, Serializable>();
        final List<Float> list
                = new ArrayList<Float>();
        while (it.hasNext()) {
            final StringAccessedInterface value = it.next();
            final Serializable key = value.getKeyValue();
            String display = value.getDisplay();
            if (display == null) {
                display = "";
            }
            // Each display is expected as "name,points". The second part is parsed as the points
            // value, and a display without a comma counts as 0 points.
            final String[] text = display.trim().split(",");
            Float point = 0.0f;
            if (text.length >= 2) {
                // A non-numeric second part throws NumberFormatException.
                point = Float.valueOf(text[1]);
            }
            list.add(point);
            // The map is keyed by points, so of two entries with equal points only the later key
            // is kept.
            map.put(point, key);
        }
        if (list.size() == 0) {
            // An empty combobox yields -1 boxed as an Integer.
            return new Integer(-1);
        }
        // Ascending sort, so index 0 holds the fewest points. With "Silver,100" and "Gold,500",
        // 100 comes first and Silver's key is returned.
        Collections.sort(list);
        final Float minpoint = list.get(0);
        final Serializable hashkey = map.get(minpoint);
        return hashkey;
    }

    /**
     * Adds no members and only re-exposes the column identifier's InfoColumns under this class.
     */
    public static interface InfoColumns extends DyCardTypeColumnIdentifier.InfoColumns {
    }
}
