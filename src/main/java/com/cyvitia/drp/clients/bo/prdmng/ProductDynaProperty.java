/*
 * Holds one custom product property on the client, with its name, type id, required flag and
 * description stored as row values under the four InfoColumns names. It converts to and from the
 * DTProductDynaProperty transport object and saves or deletes through HTTP command strings. It
 * also keeps a static list of every property's transport object. That list is loaded lazily from
 * memory, then from a serialized file under the cache root, then from the server. Save, delete,
 * add, replace and remove keep that list and its file in step, and save and delete also reset the
 * product editing page.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProductDynaProperty;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ProductDynaProperty extends DyData {

    /**
     * Shared by all instances and built once on the first call to getDyDataInfoColumnNames; it
     * stays null until then.
     */
    public static DyDataColumnIdentifier productDyanColumnIdentifier;
    /**
     * Instance used by the static methods for key lookups: getNewInstance(dt) finds through it,
     * and find delegates saved keys to its findObject.
     */
    public static ProductDynaProperty DUMMY = new ProductDynaProperty();

    private String comment;

    /**
     * These names are both the table column headers and the keys under which every getter and
     * setter stores its value, so renaming one changes both.
     */
    public interface InfoColumns extends ColumnName {

        String PROPERTY_NAME = "名称";

        String PROPERTY_TYPE = "类型";

        String IF_MUST = "是否必须项";

        String DESC = "描述";

    }

    private static final String PRD_DYNA_PROPS_FOLDER = FilePersistCache.getCacheRootFolderPath() + File.separator + "PRD_DYNA_PROP";

    private static final String PRD_DYNA_PROPS_FILE_NAME = "prd_dyna_props";

    /**
     * The cache list is written to, and read back from, the file prd_dyna_props inside the
     * PRD_DYNA_PROP folder under the cache root.
     */
    private static final String PRD_DYNA_PROPS_FILE_PATH = PRD_DYNA_PROPS_FOLDER + File.separator + PRD_DYNA_PROPS_FILE_NAME;

    /**
     * Null means the list has not been loaded yet; isPropertyInitialized reports exactly this, and
     * getAllProductDynaProps fills it on first use.
     */
    private static Vector<DTProductDynaProperty> dynaProperties = null;
    private static final long serialVersionUID = 20090423L;

    private ProductDynaProperty() {
        super();
    }

    private ProductDynaProperty(Key theKey) {
        super(theKey);
    }

    @Override
    public ProductDynaPropKey makeNewKey(long key_) {
        return new ProductDynaPropKey(key_);
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    @Override
    public DyDataColumnIdentifier getDyDataInfoColumnNames() {
        // Only the first call builds the identifier, so the column order (name, type, required,
        // description) and the hidden time-created column are fixed from then on.
        if (productDyanColumnIdentifier == null) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(InfoColumns.PROPERTY_NAME);
            list.add(InfoColumns.PROPERTY_TYPE);
            list.add(InfoColumns.IF_MUST);
            list.add(InfoColumns.DESC);

            String[] productDyan = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
            productDyanColumnIdentifier = new DyDataColumnIdentifier() {

                private static final long serialVersionUID = 20110313L;

                @Override
                public String getUserNoTitle() {
                    return ProductDynaProperty.InfoColumns.PROPERTY_NAME;
                }
            };
            productDyanColumnIdentifier.setAdditionalColumnIdentifiers(productDyan);
            productDyanColumnIdentifier.setNotVisiableColumnIdentifiers(new String[] { productDyanColumnIdentifier.getTimeCreatedDisplayString() });
        }
        return productDyanColumnIdentifier;
    }

    @Override
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
        DTProductDynaProperty dtDynaProperty = (DTProductDynaProperty) dtObject;
        ProductDynaProperty dynaProperty = getNewInstance(dtDynaProperty);
        // The array is sized to the column count plus one, and setObjectToArray places each value
        // by its column name rather than by position.
        Serializable[] rtn = new Serializable[this.getDyDataInfoColumnNames().size() + 1];
        setObjectToArray(rtn, "KEY_COLUMN_NAME", dynaProperty.getKey());
        setObjectToArray(rtn, InfoColumns.PROPERTY_NAME, dynaProperty.getPropertyName());
        // The type is stored as an int id and turned into its display text here.
        setObjectToArray(rtn, InfoColumns.PROPERTY_TYPE, SelectConfig.getDynaPropertyType(dynaProperty.getPropertyType()));
        // The IF_MUST slot is filled with isMust(), and the DESC slot with the comment text.
        setObjectToArray(rtn, InfoColumns.IF_MUST, dynaProperty.isMust());
        setObjectToArray(rtn, InfoColumns.DESC, dynaProperty.getComment());
        return rtn;
    }

    @Override
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
        Exception e = new Exception("不知道如何定义本方法");
        e.printStackTrace();
        return null;
    }

    @Override
    public void updateRowInfo() {
        super.updateRowInfo();
        SBTComboBox combox = SelectConfig.getDynaPropertyTypeComboBox();
        setPropertyValue(InfoColumns.PROPERTY_NAME, this.getPropertyName());
        // The stored type id becomes display text, then the matching combo box item, so the table
        // cell holds the item itself rather than the raw id.
        setPropertyValue(InfoColumns.PROPERTY_TYPE, combox.getSelectionItemByDisplay(SelectConfig.getDynaPropertyType(this.getPropertyType())));
        setPropertyValue(InfoColumns.DESC, this.getComment());
    }

    @Override
    protected void populateValueByDyDataInfo() {
        this.setPropertyName(getPropertyStringValue(InfoColumns.PROPERTY_NAME));
        // This reverses the mapping in updateRowInfo: the display text in the type cell is turned
        // back into the int id that is stored.
        int propertyid = SelectConfig.getDynaPropertyTypeID(this.getPropertyStringValue(InfoColumns.PROPERTY_TYPE));
        this.setPropertyType(propertyid);
        this.setComment(this.getPropertyStringValue(InfoColumns.DESC));
    }

    @Override
    public CSTObject delete(SBTAsynWorker sw) {
        CSTObject rtn = super.delete(sw);
        // The cached list is changed only when the server answered with status 0; a null or failed
        // result leaves the cache and the editing page untouched.
        if (rtn != null && rtn.getStatus() == 0) {
            this.removeDTProductDynaPropertyFromCache(this.getKey().getValue());
            ProductListContainer.resetEditingPage();
        }
        return rtn;
    }

    @Override
    protected String getDeleteString() {
        // The Key is appended through its string form.
        return "18064&mode=deleteProductDynaProp&key=" + this.getKey();
    }

    @Override
    public String getCacheName() {
        return "PRD_DYNA_PROP";
    }

    @Override
    public String getDataDescription() {
        return "产品自定义属性";
    }

    @Override
    protected DyData getNewInstance(Key key) {
        return new ProductDynaProperty(key);
    }

    public static ProductDynaProperty getNewInstance() {
        return new ProductDynaProperty();
    }

    @Override
    protected CSTObject readFromServer() {
        return null;
    }

    @Override
    public DTObject save(SBTAsynWorker sw) {
        DTProductDynaProperty dtp = makeDTObject4Save();

        CSTObject obj = SbtHttpComm.getPostResult("18064&mode=saveProductDynaProp", dtp);
        DTObject dto = null;
        if ("保存成功".equals(obj.getMessage())) {
            if (this.getKey().getValue() < 0) {
                dto = (DTObject) obj.getReturnObject();
                this.updateKeyValue(Long.parseLong(dto.getID()));
                dtp.setKey(this.getKey().getValue());
                this.addDTProductDynaPropertyToCache(dtp);
            } else {
                dto = dtp;

                this.replaceDTProductDynaPropertyFromCache(dtp);
                saveToFile();
            }
            ProductListContainer.resetEditingPage();
        } else {
            sw.publishPopupMessage(obj.getWarningMesgInHtml(), JOptionPane.ERROR_MESSAGE);
        }
        return dto;
    }

    private DTProductDynaProperty makeDTObject4Save() {
        // The transport object carries the current key, so a new record is sent with its negative
        // key and the server decides the real one.
        DTProductDynaProperty dtp = new DTProductDynaProperty(this, getKey().getValue());
        dtp.setPropertyName(getPropertyName());
        dtp.setPropertyType(this.getPropertyType());
        dtp.setComment(this.getComment());
        return dtp;
    }

    /**
     * This reads the same column as getPropertyName; setName and setPropertyName likewise write
     * the same value.
     */
    public String getName() {
        return getPropertyStringValue(InfoColumns.PROPERTY_NAME);
    }

    public void setName(String name) {
        setPropertyValue(InfoColumns.PROPERTY_NAME, name);
    }

    public String getPropertyName() {
        return getPropertyStringValue(InfoColumns.PROPERTY_NAME);
    }

    public void setPropertyName(String propertyName) {
        setPropertyValue(InfoColumns.PROPERTY_NAME, propertyName);
    }

    public int getPropertyType() {
        return getPropertyIntegerValue(InfoColumns.PROPERTY_TYPE);
    }

    public void setPropertyType(int propertyType) {
        setPropertyValue(InfoColumns.PROPERTY_TYPE, propertyType);
    }

    public boolean isMust() {
        return getPropertyBooleanValue(InfoColumns.IF_MUST);
    }

    public void setMust(boolean isMust) {
        setPropertyValue(InfoColumns.IF_MUST, isMust);
    }

    public String getComment() {
        return getPropertyStringValue(InfoColumns.DESC);
    }

    public void setComment(String comment) {
        setPropertyValue(InfoColumns.DESC, comment);
    }

    public ProductDynaProperty find(Key key_) {
        // A negative key is never looked up: it yields a fresh, unsaved instance, while other keys
        // go through DUMMY's findObject.
        if (key_.getValue() < 0) {
            return new ProductDynaProperty(key_);
        } else {
            return (ProductDynaProperty) DUMMY.findObject(key_);
        }
    }

    public ProductDynaProperty find(String key_) {
        return find(getNewKey(key_));
    }

    public static ProductDynaProperty getNewInstance(DTProductDynaProperty dt) {
        // The object is found or created from the transport object's ID string, then its four
        // values are overwritten from the transport.
        ProductDynaProperty pdb = DUMMY.find(dt.getID());
        // Values read back are loaded, not edited, so the row is not marked for saving again.
        pdb.setLoadingInfoStatus(true);
        pdb.setComment(dt.getComment());
        pdb.setPropertyName(dt.getPropertyName());
        pdb.setPropertyType(dt.getPropertyType());
        pdb.setMust(dt.isMust());
        pdb.setLoadingInfoStatus(false);
        return pdb;
    }

    public static void addDTProductDynaPropertyToCache(DTProductDynaProperty dtp) {
        getAllProductDynaProps().add(dtp);
        serializationToLocal();
    }

    /**
     * Entries are matched by key. A match has the new values copied into it with parse, so code
     * holding that same object sees the change. If nothing matches, the transport object is
     * appended. The file is rewritten in both cases.
     */
    public static void replaceDTProductDynaPropertyFromCache(DTProductDynaProperty dtp) {
        Vector<DTProductDynaProperty> vec = getAllProductDynaProps();
        boolean found = false;
        for (int i = 0; i < vec.size(); i++) {
            DTProductDynaProperty old = vec.get(i);
            if (old.getKey() == dtp.getKey()) {
                old.parse(dtp);
                found = true;
                break;
            }
        }
        if (!found) {
            vec.add(dtp);
        }
        serializationToLocal();
    }

    /**
     * Only the first entry with the key is removed, and the file is rewritten only in that case;
     * the return value tells whether a match existed.
     */
    public static boolean removeDTProductDynaPropertyFromCache(long key) {
        Vector<DTProductDynaProperty> vec = getAllProductDynaProps();
        DTProductDynaProperty dtp;
        for (int i = 0; i < vec.size(); i++) {
            dtp = vec.get(i);
            if (dtp.getKey() == key) {
                vec.remove(dtp);
                serializationToLocal();
                return true;
            }
        }
        return false;
    }

    public static boolean isPropertyInitialized() {
        if (dynaProperties == null) {
            return false;
        } else {
            return true;
        }
    }

    public static Vector<DTProductDynaProperty> getAllProductDynaProps() {
        // Loading goes memory, then file, then server. A failed or missing file makes
        // deserialization return null, which triggers the server fetch. The server result is then
        // written to the file, so the next start can read the file instead.
        if (dynaProperties == null) {
            dynaProperties = deserializationFromLocal();
            if (dynaProperties == null) {
                dynaProperties = getAllProductDynaPropsFromServer();
                serializationToLocal();
            }

        }
        return dynaProperties;
    }

    /**
     * This skips the file, replaces the whole list with the server's copy, rewrites the file and
     * resets the editing page.
     */
    public static void refreshAllProductDynaProps() {
        dynaProperties = getAllProductDynaPropsFromServer();
        serializationToLocal();
        ProductListContainer.resetEditingPage();
    }

    @SuppressWarnings("unchecked")
    private static Vector<DTProductDynaProperty> getAllProductDynaPropsFromServer() {
        CSTObject obj = SbtHttpComm.getQueryResult("18064&mode=getAllProps");
        return (Vector<DTProductDynaProperty>) obj.getReturnObject();
    }

    @SuppressWarnings("unchecked")
    private static Vector<DTProductDynaProperty> deserializationFromLocal() {
        try {
            return (Vector<DTProductDynaProperty>) GF.deSerialize(PRD_DYNA_PROPS_FILE_PATH);
        } catch (Exception e) {
            GF.logMesg(e);
            return null;
        }
    }

    private static void serializationToLocal() {
        // A failed write is only logged. The in-memory list stays current, but the file may then
        // be out of date until the next successful write.
        try {
            GF.serialize(dynaProperties, PRD_DYNA_PROPS_FOLDER, PRD_DYNA_PROPS_FILE_NAME);
        } catch (Exception e) {
            GF.logMesg(e);
        }
    }

}
