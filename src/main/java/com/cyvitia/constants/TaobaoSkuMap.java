/*
 * Turns one item's XML sku list into per-field tables keyed by sku id, and into color and size
 * groups used to find sku ids, pid:vid codes and quantities. The constructor takes the skus
 * element, building one default sku when it is missing. parse() then loads every field into the
 * properties map. splitSkuProperties() cuts each sku's semicolon-separated properties into
 * numbered columns and rebuilds the named groups through SkuPropertyNameParser. Every addValue
 * call sets a shouldSplit flag, so most readers re-run the split lazily under a per-instance lock.
 * parse() releases its XML and alias inputs when done, so it does real work only once per
 * instance.
 */
package com.cyvitia.constants;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.DuplexMap;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.CodeStringSource;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SbtAlias;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom.Element;

import sun.misc.Lock;

public class TaobaoSkuMap implements Serializable, FashionSkuMap {

    static {
        // Registers the size and color names at class load. The flag is then put back to false,
        // and the field declared below has no initializer, so that value stands.
        initAlias();
        initAliasStatus = false;
    }
    private static boolean initAliasStatus;

    /**
     * Gives the shared sizeAlias its identifier and extra names, and adds extra names to
     * colorAlias. parsePropertyName later tests each property name against these sets to file a
     * part as a size or a color. While the flag is true, a call does nothing.
     */
    public static void initAlias() {
        if (!initAliasStatus) {
            initAliasStatus = true;
            CodeStringFactory.sizeAlias.setIdentifier("尺码");
            CodeStringFactory.sizeAlias.addAlias("鞋码");
            CodeStringFactory.sizeAlias.addAlias("尺寸");
            CodeStringFactory.sizeAlias.addAlias("建议身高(尺码)");
            CodeStringFactory.sizeAlias.addAlias("参考身高");
            CodeStringFactory.sizeAlias.addAlias("参考身高(尺码)");
            CodeStringFactory.sizeAlias.addAlias("适用年龄");
            CodeStringFactory.sizeAlias.addAlias("帽围");
            CodeStringFactory.sizeAlias.addAlias("鞋尺码");
            CodeStringFactory.sizeAlias.addAlias("主要尺寸");
            CodeStringFactory.sizeAlias.addAlias("主要尺码");

            CodeStringFactory.colorAlias.addAlias("颜色分类");
            CodeStringFactory.colorAlias.addAlias("主要颜色");

        }
    }

    /**
     * Keeps the item id and tenant, and takes the skus element (built if absent) and the raw
     * property_alias text. Nothing is parsed until parse() runs.
     */
    public TaobaoSkuMap(int tenant_id_, String iid_, Element tbServerElement) {
        iid = iid_;
        skuElement = retrieveSkuElement(tbServerElement);
        skuAlias = tbServerElement.getChildText("property_alias");
        tenant_id = tenant_id_;
    }

    /**
     * 取得skus元素；没有时，用商品自身的字段构造一个只含默认颜色和尺码的skus元素
     */
    private Element retrieveSkuElement(Element tbServerElement) {
        // When the item has no skus child, a single sku is built from the item's own props, price,
        // num and codes. It is appended to the passed element, so the caller's XML is changed.
        Element rtn_ = tbServerElement.getChild("skus");
        if (rtn_ == null) {
            //找不到skus子节点，构造一个节点
            rtn_ = new Element("skus");
            tbServerElement.addContent(rtn_);
            //构造sku节点
            Element skuEle_ = new Element("sku");
            rtn_.addContent(skuEle_);
            // A fresh key serves as the sku id of the built row.
            addElementContent(skuEle_, "sku_id", String.valueOf(Key.getNextKey()));
            String prop_ = tbServerElement.getChildText("props");
            addElementContent(skuEle_, "properties", prop_);
            addElementContent(skuEle_, "price", tbServerElement.getChildText("price"));
            addElementContent(skuEle_, "quantity", tbServerElement.getChildText("num"));
            // Each part has the four colon fields pid:vid:name:value. With '_' for both ids,
            // parsePropertyName reads aliases 统色 and 均码 and files the parts under the shared color
            // and size groups with sku value "_:_".
            String defaultColorSizeString_ = "_:_:颜色:统色;_:_:尺码:均码";
            addElementContent(skuEle_, "properties_name", defaultColorSizeString_);
            addElementContent(skuEle_, "created", "");
            addElementContent(skuEle_, "modified", "");
            addElementContent(skuEle_, "outer_id", tbServerElement.getChildText("outer_id"));
            addElementContent(skuEle_, "barcode", tbServerElement.getChildText("barcode"));
        }
        return rtn_;
    }

    private void addElementContent(Element skuEle_, String ele_name_, String property_value) {
        Element child_ele_ = new Element(ele_name_);
        child_ele_.addContent(property_value);
        skuEle_.addContent(child_ele_);
    }

    /**
     * A pending split runs first, so both groups and the joined property string reflect the latest
     * values.
     */
    public DTTBProductSave.ColorSizeSkuStruct getColorSizeSkuStruct() {
        splitSkuProperties();
        DTTBProductSave.ColorSizeSkuStruct rtn = new DTTBProductSave.ColorSizeSkuStruct();
        rtn.setColorSkus(getColorSku());
        rtn.setSizeSkus(getSizeSku());
        rtn.setSku_properties(getSkuIDedPropertyString());
        return rtn;
    }

    /**
     * 拼成 sku_id@properties 并以逗号分隔的字符串
     */
    @Override
    public String getSkuIDedPropertyString() {
        // Reads the raw, unsplit properties column and returns null when parse() never stored one.
        // Example: sku 11 with "1:100;2:200" and sku 12 with "1:101;2:200" give
        // "11@1:100;2:200,12@1:101;2:200", in HashMap order.
        String key = "sku_properties";
        SkuIDKeyedValues values_ = properties.get(key);
        if (values_ == null) {
            return null;
        }
        StringBuilder sku_ided_property_string_builder_ = new StringBuilder();
        Set<String> sku_id_sets_ = values_.keySet();
        Iterator<String> ite_ = sku_id_sets_.iterator();
        while (ite_.hasNext()) {
            String sku_id_ = ite_.next();
            String properties_ = values_.get(sku_id_);
            if (sku_ided_property_string_builder_.length() > 0) {
                sku_ided_property_string_builder_.append(',');
            }
            sku_ided_property_string_builder_.append(sku_id_).append('@').append(properties_);
        }
        String rtn_ = sku_ided_property_string_builder_.toString();
        // An empty result, from a key that holds no skus, is only logged, and the empty string is
        // still returned.
        if (GF.isBlank(rtn_)) {
            Exception e = new Exception("宝贝iid=" + getIID() + "没有SkuID");
            GF.logMesg(e);
        }
        return rtn_;
    }

    @Override
    public String getIID() {
        return iid;
    }

    /**
     * Copies the raw per-sku property strings into an array in the map's value order, which is
     * unrelated to the parse index. It expects parse() to have stored the sku_properties key.
     */
    @Override
    public String[] getSkuProperties() {
        String key = "sku_properties";
        SkuIDKeyedValues values_ = properties.get(key);
        String[] sku_properties_ = new String[values_.size()];
        Collection<String> prop_collection_ = values_.values();
        Iterator<String> ite = prop_collection_.iterator();
        int index_ = 0;
        while (ite.hasNext()) {
            sku_properties_[index_] = ite.next();
            index_++;
        }
        return sku_properties_;
    }

    public boolean isDataReady() {
        if (properties == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads each sku child into the properties table, one SkuIDKeyedValues per field keyed by sku
     * id, then maps the columns, splits and frees the inputs. It returns null at every exit.
     * Because clearTempVariables nulls skuElement, a second call stops at the first check.
     */
    public String parse() {
        if (skuElement == null) {
            return null;
        }
        List<Element> skusList = CSF.castList(Element.class, skuElement.getChildren("sku"));

        int index = 0;
        //这边就是造了一个HashMap<String,SkuIDKeyedValues>
        for (Element elementSku : skusList) {
            String sku_id = elementSku.getChildText("sku_id");
            String sku_properties = elementSku.getChildText("properties");
            String sku_prices = elementSku.getChildText("price");
            String sku_quantity = elementSku.getChildText("quantity");
            String sku_property_name = elementSku.getChildText("properties_name");
            String sku_created = elementSku.getChildText("created");
            String sku_modified = elementSku.getChildText("modified");
            String sku_outer_ids = elementSku.getChildText("outer_id");
            String sku_barcodes = elementSku.getChildText("barcode");

            // Missing codes and the literal text "null" are both stored as empty strings, so later
            // joins do not carry them.
            if (sku_outer_ids == null || sku_outer_ids.equals("null")) {
                sku_outer_ids = "";
            }
            if (sku_barcodes == null || sku_barcodes.equals("null")) {
                sku_barcodes = "";
            }
            // The sku_id column maps each sku id to its position in the XML. getSkuId and
            // getSkuIndex use it to walk skus in document order.
            addValue("sku_id", sku_id, String.valueOf(index));
            addValue("sku_properties", sku_id, sku_properties);
            addValue("properties_name", sku_id, sku_property_name);
            addValue("sku_prices", sku_id, sku_prices);
            addValue("sku_quantities", sku_id, sku_quantity);
            addValue("created", sku_id, sku_created);
            addValue("modified", sku_id, sku_modified);
            addValue("sku_outer_ids", sku_id, sku_outer_ids);
            addValue("barcode", sku_id, sku_barcodes);
            index++;
        }
        SkuIDKeyedValues properties = this.properties.get("sku_properties");

        // getSkuSize is the number of semicolon parts in the first stored properties value, e.g. 2
        // for "1:100;2:200". It sets how many numbered property columns are mapped.
        int propertySize = properties.getSkuSize();
        fillSkuColumnMap(propertySize);
        shouldSplit = true;
        splitSkuProperties();
        // Runs after the split, because setNamedSku read skuAlias through getPropertyAlias during
        // it.
        clearTempVariables();//销毁不需要的变量
        return null;
    }

    //列序号到字段名的映射，每个sku属性占一列
    private void fillSkuColumnMap(int propertySize) {
        // With propertySize 2 the columns are 0 sku_id, 1 sku_properties0, 2 sku_properties1, 3
        // sku_prices, 4 sku_quantities, 5 sku_outer_ids, 6 created, 7 modified, 8 properties_name,
        // 9 price and 10 sku_properties.
        int index = 0;
        skuPropsColumnMap.put(index++, "sku_id");
        for (int i = 0; i < propertySize; i++) {
            skuPropsColumnMap.put(index++, "sku_properties" + i);
        }
        skuPropsColumnMap.put(index++, "sku_prices");
        skuPropsColumnMap.put(index++, "sku_quantities");
        skuPropsColumnMap.put(index++, "sku_outer_ids");
        skuPropsColumnMap.put(index++, "created");
        skuPropsColumnMap.put(index++, "modified");
        skuPropsColumnMap.put(index++, "properties_name");

        skuPropsColumnMap.put(index++, "price");
        skuPropsColumnMap.put(index++, "sku_properties");
    }

    /**
     * @return sku_id到序号的映射，不存在时创建
     */
    public SkuIDKeyedValues getSkuIDs() {
        // A missing sku_id column is created and registered, so getSkuIndex and getSkuId always
        // get a column to read.
        SkuIDKeyedValues rtn = properties.get("sku_id");
        if (rtn == null) {
            rtn = new SkuIDKeyedValues();
            properties.put("sku_id", rtn);
        }
        return rtn;
    }

    /**
     * parse stores an entry here for every sku it reads. The column is null only when no sku was
     * parsed.
     */
    public SkuIDKeyedValues getSkuOuterIDs() {
        return properties.get("sku_outer_ids");
    }

    public SkuIDKeyedValues getSkuBarCodes() {
        return properties.get("barcode");
    }

    /**
     * Every write marks the table dirty, so the next reader re-splits properties and rebuilds the
     * color and size groups.
     */
    public void addValue(String key, String sku_id, String value) {
        shouldSplit = true;
        SkuIDKeyedValues values_ = properties.get(key);
        if (values_ == null) {
            // The missing column is created under the instance monitor and re-checked inside, so
            // two writers do not each install a new map for the same key.
            synchronized (this) {
                values_ = properties.get(key);
                if (values_ == null) {
                    values_ = new SkuIDKeyedValues();
                    put(key, values_);
                }
            }
        }
        // A repeated sku id replaces the earlier value. The column's getSkuSize and getFirstValue
        // are set only by the very first put.
        values_.put(sku_id, value);
    }

    /**
     * 将该key下的所有值以逗号拼接；用于非sku_properties的key
     */
    public String getStringValue(String key) {
        // Joins the key's values in HashMap order, e.g. quantities 5 and 7 become "5,7". An
        // unknown key or an empty column gives an empty string, and the trailing comma is removed.
        StringBuilder sb = new StringBuilder();
        SkuIDKeyedValues values_ = properties.get(key);
        if (values_ != null) {
            Collection<String> properties_ = values_.values();
            Iterator<String> ite = properties_.iterator();
            while (ite.hasNext()) {
                String prop_ = ite.next();
                sb.append(prop_).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 通过淘宝属性表的解析
     */
    private void setNamedSku() {

        // The parser reads every properties_name value before any sku is filed, so the row and
        // column aliases it derives from unknown names are known up front.
        SkuIDKeyedValues properties_names = properties.get("properties_name");
        if (properties_names != null) {
            Set<String> sku_ids_ = properties_names.keySet();
            Iterator<String> ite = sku_ids_.iterator();
            TaobaoSkuPropertyAlias property_alias = getPropertyAlias();

            SkuPropertyNameParser skuPropertyNameParser_ = new SkuPropertyNameParser(properties_names, property_alias);
            while (ite.hasNext()) {
                String sku_id_ = ite.next();
                // parse stores an outer id and barcode for every sku, so these columns exist
                // whenever properties_name does.
                SkuIDKeyedValues outerIDs = getSkuOuterIDs();
                SkuIDKeyedValues barcodes = getSkuBarCodes();
                String outer_id_ = outerIDs.get(sku_id_);
                String barcode = barcodes.get(sku_id_);
                String property_name = properties_names.get(sku_id_);
                makePairSkuAndCodeString(sku_id_, outer_id_, property_name, property_alias, skuPropertyNameParser_, barcode);
            }
            // The row is asked for before the column. With one unknown name and no size part,
            // getRow_property_alias itself sets the column to that name and leaves the row null.
            // When properties_name is absent, this block is skipped and both aliases keep their
            // earlier values.
            row_property_alias = skuPropertyNameParser_.getRow_property_alias();
            column_property_alias = skuPropertyNameParser_.getColumn_property_alias();
        }
    }

    public TBSkuCodeString getSizePairSkuAndCodeString(String size_name_) {

        // getSizeSku splits too, through getNamedCodedPairSkuAndCodeStringMap.
        splitSkuProperties();

        CodedPairSkuAndCodeStringMap codeID_2_sizes_map = getSizeSku();
        return codeID_2_sizes_map.getTBSkuCodeStringByName(size_name_);
    }

    @Override
    public boolean containsSizes() {
        splitSkuProperties();
        CodedPairSkuAndCodeStringMap codeID_2_sizes_map = getSizeSku();
        if (codeID_2_sizes_map.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean containsColors() {
        splitSkuProperties();
        CodedPairSkuAndCodeStringMap codeID_2_colors_map = getColorSku();
        if (codeID_2_colors_map.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Sizes live in the group named by the derived column alias. Without one, the shared sizeAlias
     * group is used.
     */
    public CodedPairSkuAndCodeStringMap getSizeSku() {
        if (column_property_alias == null) {
            return getNamedCodedPairSkuAndCodeStringMap(CodeStringFactory.sizeAlias);
        }
        return getNamedCodedPairSkuAndCodeStringMap(column_property_alias);
    }

    public SbtAlias getColumn_property_alias() {
        return column_property_alias;
    }

    public SbtAlias getRow_property_alias() {
        return row_property_alias;
    }

    public TBSkuCodeString getColorPairSkuAndCodeString(String color_name_) {
        CodedPairSkuAndCodeStringMap codeID_2_colors_map = getColorSku();
        return codeID_2_colors_map.getTBSkuCodeStringByName(color_name_);
    }

    /**
     * Colors live in the group named by the derived row alias. Without one, the shared colorAlias
     * group is used.
     */
    public CodedPairSkuAndCodeStringMap getColorSku() {
        if (row_property_alias == null) {
            return getNamedCodedPairSkuAndCodeStringMap(CodeStringFactory.colorAlias);
        }
        return getNamedCodedPairSkuAndCodeStringMap(row_property_alias);
    }

    /**
     * Looks the group up under any of the alias's names but creates it under the identifier alone.
     * Creation uses a per-instance lock from LockManager with a re-check, so concurrent callers
     * share one map.
     */
    public CodedPairSkuAndCodeStringMap getNamedCodedPairSkuAndCodeStringMap(SbtAlias name_alias_) {
        // Cannot recurse when reached from setNamedSku, because shouldSplit is already false by
        // then.
        splitSkuProperties();
        String[] alias_ = name_alias_.getAlias();
        CodedPairSkuAndCodeStringMap codedPairSkuAndCodeStringMap_ = namedCodedPairSkuAndCodeStringMaps.get(alias_);
        if (codedPairSkuAndCodeStringMap_ == null) {
            Lock lock_ = LockManager.getLockPerInstanceAndCategory(this, "getNamedCodedPairSkuAndCodeStringMap");
            synchronized (lock_) {
                codedPairSkuAndCodeStringMap_ = namedCodedPairSkuAndCodeStringMaps.get(alias_);
                if (codedPairSkuAndCodeStringMap_ == null) {
                    codedPairSkuAndCodeStringMap_ = new CodedPairSkuAndCodeStringMap();
                    namedCodedPairSkuAndCodeStringMaps.put(name_alias_.getIdentifier(), codedPairSkuAndCodeStringMap_);
                }
            }
        }
        return codedPairSkuAndCodeStringMap_;
    }

    /**
     * Judges only the first stored properties_name value. One part is accepted when it contains
     * 颜色, 尺寸, 鞋码 or 尺码. Two parts are accepted only when the string contains 颜色 and one of the
     * size words. Anything else is rejected, such as three parts or one part with none of these
     * words.
     */
    public boolean isOnlyContainSizeAndColor() {
        boolean rtn = false;
        SkuIDKeyedValues properties = this.properties.get("properties_name");
        int propertySize = properties.getSkuSize();
        String firstProperty = properties.getFirstValue();
        if ((firstProperty.indexOf("颜色") < 0 && firstProperty.indexOf("尺寸") < 0
                && firstProperty.indexOf("鞋码") < 0 && firstProperty.indexOf("尺码") < 0) || propertySize >= 2) {
            if ((firstProperty.indexOf("颜色") >= 0) && ((firstProperty.indexOf("尺寸") >= 0)
                    || (firstProperty.indexOf("鞋码") >= 0) || firstProperty.indexOf("尺码") >= 0)
                    && propertySize == 2) {
                rtn = true;
            }
        } else {
            rtn = true;
        }
        return rtn;
    }

    /**
     * Splits one sku's properties_name into its parts and files each one the parser recognised. A
     * part without four fields has no struct and is skipped.
     */
    private void makePairSkuAndCodeString(String skuID, String outer_id, String sourceString, TaobaoSkuPropertyAlias property_alias_, SkuPropertyNameParser skuPropertyNameParser_, String barcode) {
        String[] property = sourceString.split(";");
        for (int j = 0; j < property.length; j++) {
            String property_string_ = property[j];
            SkuPropertyFieldStruct skuPropertyFieldStruct_ = skuPropertyNameParser_.getSkuPropertyFieldStruct(property_string_);
            if (skuPropertyFieldStruct_ != null) {
                int tcode_type_ = skuPropertyNameParser_.getTcode_type(skuPropertyFieldStruct_);
                addNamedSku(skuPropertyFieldStruct_, skuID, outer_id, tcode_type_, barcode);
            }
        }
    }

    /**
     * The struct's alias picks the group, which is created on first use. The entry carries the
     * pid:vid value, sku id, outer id, display alias, description, type code and barcode.
     */
    private void addNamedSku(SkuPropertyFieldStruct skuPropertyFieldStruct_, String sku_id_, String outer_id_, int tcode_type_, String barcode) {
        SbtAlias codedPairSkuAndCodeStringMapName_ = skuPropertyFieldStruct_.sku_property_alias;
        String skuValue_ = skuPropertyFieldStruct_.sku_value;
        String desc_ = skuPropertyFieldStruct_.desc;
        String alias_ = skuPropertyFieldStruct_.alias;
        CodedPairSkuAndCodeStringMap code_2_x_map = getNamedCodedPairSkuAndCodeStringMap(codedPairSkuAndCodeStringMapName_);
        TBSkuCodeString pscs_ = new TBSkuCodeString(skuValue_, sku_id_, outer_id_, alias_, desc_, tcode_type_, barcode);
        code_2_x_map.addTBSkuCodeString(pscs_);
    }

    /**
     * 将sku数据转换成更新用的参数TreeMap<String,String>
     */
    @Override
    public TreeMap<String, String> convertToUpdateParameters() {
        TreeMap<String, String> rtnMap = new TreeMap<String, String>();
        // Returns an empty map when nothing was parsed.
        if (properties == null || properties.size() == 0) {
            return rtnMap;
        }
        Set<String> keySet = properties.keySet();
        Iterator<String> it = keySet.iterator();
        int propertyCount = 0;
        int rowCount = 0;
        while (it.hasNext()) {
            String key = it.next();
            // Every key except the sku_properties family is joined into one comma list. The raw
            // "sku_properties" key is skipped, so only the split columns are counted in
            // propertyCount.
            if (key.indexOf("sku_properties") < 0) {
                rtnMap.put(key, getStringValue(key));
                continue;
            }
            if ("sku_properties".equals(key)) {
                continue;
            }
            // Each numbered column counts once. rowCount ends as the size of whichever numbered
            // column the HashMap yields last.
            propertyCount++;
            SkuIDKeyedValues values = properties.get(key);
            rowCount = values.size();
        }
        // Rows come out in parse order through getSkuId. Example: two skus with columns 0 and 1
        // give "1:100;2:200,1:101;2:200". A missing numbered column leaves nothing between its
        // separators.
        StringBuilder totalSB = new StringBuilder();
        for (int i = 0; i < rowCount; i++) {
            // getSkuId scans the whole sku_id column, so this loop grows with the square of the
            // sku count.
            String sku_id_ = getSkuId(i);
            for (int j = 0; j < propertyCount; j++) {
                SkuIDKeyedValues theProp_ = properties.get("sku_properties" + j);
                if (theProp_ != null) {
                    totalSB.append(theProp_.get(sku_id_));
                }
                if (j < propertyCount - 1) {
                    totalSB.append(";"); //同一sku的属性之间用;分隔，sku之间用,分隔
                } else if (i < rowCount - 1) {
                    totalSB.append(",");
                }
            }
        }
        rtnMap.put("sku_properties", totalSB.toString());
        return rtnMap;
    }

    /**
     * Returns -1 when the stored position is blank, otherwise the parse position from the sku_id
     * column.
     */
    public int getSkuIndex(String sku_id_) {
        SkuIDKeyedValues sku_ids_ = getSkuIDs();
        String index_ = sku_ids_.get(sku_id_);
        if (CSF.isBlank(index_)) {
            return -1;
        }
        return Integer.parseInt(index_);
    }

    /**
     * Reverse lookup by linear scan of the sku_id column. Returns null when no sku has that
     * position.
     */
    public String getSkuId(int index_) {
        SkuIDKeyedValues sku_ids_map = getSkuIDs();
        Set<String> sku_ids_ = sku_ids_map.keySet();
        Iterator<String> ite = sku_ids_.iterator();
        String str_value_index_ = String.valueOf(index_);
        while (ite.hasNext()) {
            String sku_id_ = ite.next();
            String index_string_ = sku_ids_map.get(sku_id_);
            if (index_string_.equals(str_value_index_)) {
                return sku_id_;
            }
        }
        return null;
    }

    /**
     * Unlike properties.get, this splits first and never returns null. A missing key gets a fresh
     * empty column that is not stored.
     */
    public SkuIDKeyedValues get(String key) {
        splitSkuProperties();
        if (properties == null || properties.get(key) == null) {
            return new SkuIDKeyedValues();
        }
        return properties.get(key);
    }

    /**
     * Includes the derived sku_properties0, sku_properties1 and later columns once a split has
     * run.
     */
    public Set<String> keySet() {
        return properties.keySet();
    }

    @Override
    public int size() {
        return properties.size();
    }

    /**
     * Double-checked under a per-instance lock from LockManager. The unlocked read skips work when
     * nothing changed, and the locked re-check stops two threads from splitting twice.
     */
    private void splitSkuProperties() {
        if (shouldSplit) {
            Lock lock_ = LockManager.getLockPerInstanceAndCategory(this, "splitSkuProperties");
            synchronized (lock_) {

                if (shouldSplit) {
                    SkuIDKeyedValues properties = this.properties.get("sku_properties");
                    // With no raw column a throwaway empty map is used. No numbered columns are
                    // made, but the groups are still reset and rebuilt.
                    if (properties == null) {
                        properties = new SkuIDKeyedValues();
                    }
                    Set<String> sku_ids_ = properties.keySet();
                    Iterator<String> ite = sku_ids_.iterator();
                    int property_length = 0;
                    while (ite.hasNext()) {
                        String sku_id_ = ite.next();
                        String propertyString_ = properties.get(sku_id_);
                        // Example: sku 11 with "1:100;2:200" writes "1:100" into sku_properties0
                        // and "2:200" into sku_properties1 for that sku.
                        String[] oneProperty = propertyString_.split(";");
                        property_length = oneProperty.length;
                        for (int j = 0; j < property_length; j++) {
                            addValue("sku_properties" + j, sku_id_, oneProperty[j]);
                        }
                    }
                    // Cleared only after the loop, because each addValue call above sets the flag
                    // back to true.
                    shouldSplit = false;
                    // Clearing here drops entries from the last build before setNamedSku refills
                    // the groups. Clearing the flag first lets setNamedSku's group lookups skip
                    // the split.
                    resetNamedCodedPairSkuAndCodeStringMaps();
                    setNamedSku();
                }
            }
        }
    }

    /**
     * Each group's own clear() is called before the container is emptied. After this, lookups
     * create new groups rather than serving ones handed out earlier.
     */
    private void resetNamedCodedPairSkuAndCodeStringMaps() {
        Collection<CodedPairSkuAndCodeStringMap> allNamedMaps_ = namedCodedPairSkuAndCodeStringMaps.values();
        Iterator<CodedPairSkuAndCodeStringMap> ite = allNamedMaps_.iterator();
        while (ite.hasNext()) {
            CodedPairSkuAndCodeStringMap aCodedPairSkuAndCodeStringMap_ = ite.next();
            aCodedPairSkuAndCodeStringMap_.clear();
        }
        namedCodedPairSkuAndCodeStringMaps.clear();
    }

    /**
     * Returns null when the item had no property_alias text. Once clearTempVariables has run,
     * skuAlias is null too, so later rebuilds get null and each alias falls back to its desc. The
     * table is built once, lazily, under the instance monitor.
     */
    private TaobaoSkuPropertyAlias getPropertyAlias() {
        if (CSF.isBlank(skuAlias)) {
            return null;
        }
        if (aliasMap == null) {
            synchronized (this) {
                if (aliasMap == null) {
                    aliasMap = new TaobaoSkuPropertyAlias(skuAlias);
                }
            }
        }
        return aliasMap;
    }
    /**
     * Cache from a sku's full property string, e.g. "1:100;2:200", to its sku id. It is built on
     * the first getSkuID call and not refreshed by later addValue calls.
     */
    private HashMap<String, String> skuvalue_2_sku_id_map = null;
    /**
     * Part count of the first cached property string with a property part, i.e. how many sale
     * properties the item has. It stays 0 until the cache is built.
     */
    private int number_of_skus = 0;

    /**
     * Finds the sku id for a color name and a size name by turning each into its pid:vid code and
     * looking up the combined string in the cache.
     */
    @Override
    public String getSkuID(String color_name, String size_name) {
        if (skuvalue_2_sku_id_map == null) {
            synchronized (this) {
                if (skuvalue_2_sku_id_map == null) {
                    skuvalue_2_sku_id_map = new HashMap<String, String>();
                    String sku_id_properties_ = getSkuIDedPropertyString();
                    String[] parts_ = sku_id_properties_.split(",");
                    for (int i = 0; i < parts_.length; i++) {
                        String[] p = parts_[i].split("@");
                        if (p.length < 2) {//可能某些@没有实意
                            continue;
                        }
                        // Only the first entry with a property part sets the count.
                        if (number_of_skus == 0) {
                            number_of_skus = p[1].split(";").length;
                        }
                        skuvalue_2_sku_id_map.put(p[1], p[0]);
                    }
                }
            }
        }

        // Items with more than two sale properties get this message string in place of an id, so
        // callers must tell it apart from a real sku id.
        if (number_of_skus > 2) {
            return "错误：销售属性超过2个的宝贝，库存更新暂不支持。";
        }

        String color_sku_code = getColorSkuCode(color_name);
        String size_sku_code = getSizeSkuCode(size_name);

        //屏蔽颜色和尺寸均无情况,使用null替代
        if (color_sku_code == null && size_sku_code == null) {
            return null;
        }

        // With only one code, the key is that code alone, which matches items with one sale
        // property. Example: color "1:100" and size "2:200" try "1:100;2:200" first, then
        // "2:200;1:100", since the stored order varies by item.
        String key_;
        if (color_sku_code == null) {
            key_ = size_sku_code;
        } else if (size_sku_code == null) {
            key_ = color_sku_code;
        } else {
            key_ = color_sku_code + ";" + size_sku_code;
        }

        String sku_id_ = skuvalue_2_sku_id_map.get(key_);
        if (sku_id_ == null) {
            key_ = size_sku_code + ";" + color_sku_code;
            sku_id_ = skuvalue_2_sku_id_map.get(key_);
        }
        return sku_id_;
    }

    /**
     * Returns the pid:vid value of the named color from the color group, or null when the name is
     * not in it.
     */
    @Override
    public String getColorSkuCode(String color_name_) {
        CodedPairSkuAndCodeStringMap colorSku_ = getColorSku();
        TBSkuCodeString tbSkuColorString_ = colorSku_.getTBSkuCodeStringByName(color_name_);
        // The placeholder names 数量 and 统色 turn a missing entry into null, and so does any other
        // name that is not found.
        if ("数量".equals(color_name_) && tbSkuColorString_ == null) {
            return null;
        } else if ("统色".equals(color_name_) && tbSkuColorString_ == null) {
            return null;
        }

        return tbSkuColorString_ == null ? null : tbSkuColorString_.skuValue;
    }

    /**
     * Looks the color entry up by sku id and returns its field value. The -1 result is given only
     * for sku id "002" with no entry; every other id uses the looked-up entry as is.
     */
    public int getColorSkuCodeValue(String sku_id_) {
        CodedPairSkuAndCodeStringMap colorSku_ = getColorSku();
        TBSkuCodeString tbSkuColorString_ = colorSku_.getTBSkuCodeStringBySkuID(sku_id_);
        if ("002".equals(sku_id_) && tbSkuColorString_ == null) {
            return -1;
        }

        return tbSkuColorString_.getSkuFieldValue();
    }

    /**
     * 按颜色名和尺码名获取sku属性串
     * @param color_name
     * @param size_name
     * @return 1:100;2:200
     */
    public String getSkuCode(String color_name, String size_name) {
        String rtn = TaobaoSkuUtil.getSkuProperties(this, color_name, size_name);
        return rtn;
    }

    /**
     * Size counterpart of getColorSkuCode: it returns the pid:vid value from the size group found
     * by getSizeSku.
     */
    @Override
    public String getSizeSkuCode(String size_name_) {
        CodedPairSkuAndCodeStringMap sizeSku_ = getSizeSku();
        TBSkuCodeString tbSkuSizeString_ = sizeSku_.getTBSkuCodeStringByName(size_name_);

        //屏蔽数量尺寸,使用null替代
        if ("数量".equals(size_name_) && tbSkuSizeString_ == null) {
            return null;
        } else if ("均码".equals(size_name_) && tbSkuSizeString_ == null) {
            return null;
        }

        return tbSkuSizeString_ == null ? null : tbSkuSizeString_.skuValue;
    }

    /**
     * Size counterpart of getColorSkuCodeValue. The -1 result comes only for sku id "001" with no
     * size entry.
     */
    public int getSizeSkuCodeValue(String sku_id_) {
        CodedPairSkuAndCodeStringMap sizeSku_ = getSizeSku();
        TBSkuCodeString tbSkuColorString_ = sizeSku_.getTBSkuCodeStringBySkuID(sku_id_);
        if ("001".equals(sku_id_) && tbSkuColorString_ == null) {
            return -1;
        }

        return tbSkuColorString_.getSkuFieldValue();
    }

    /**
     * Finds the size entry whose outer id matches, reading the group found by getSizeSku.
     */
    public TBSkuCodeString getSizePairSkuAndCodeStringByOuterID(String outer_id_) {

        CodedPairSkuAndCodeStringMap codeID_2_sizes_map = getSizeSku();
        return codeID_2_sizes_map.getTBSkuCodeStringByOuterID(outer_id_);
    }

    /**
     * Finds the color entry whose outer id matches, reading the group found by getColorSku.
     */
    public TBSkuCodeString getColorPairSkuAndCodeStringByOuterID(String outer_id_) {

        CodedPairSkuAndCodeStringMap codeID_2_colors_map = getColorSku();
        return codeID_2_colors_map.getTBSkuCodeStringByOuterID(outer_id_);
    }

    /**
     * 释放解析后不再需要的变量
     */
    private void clearTempVariables() {
        // After this, parse() and getPropertyAlias find nothing to work on.
        skuAlias = null;
        skuElement = null;
        aliasMap = null;
    }

    /**
     * Replaces a whole column directly. Unlike addValue, it does not mark the table dirty, so no
     * re-split follows.
     */
    public void put(String key, SkuIDKeyedValues list) {
        properties.put(key, list);
    }

    /**
     * Color name, size name and quantity for one sku, as built by getTaobaoInventory.
     */
    public static class TaobaoInvStruct {

        public String color_name;
        public String size_name;
        /**
         * Integer.MIN_VALUE when no quantity is known.
         */
        public int qty;
    }

    /**
     * Names come from the color and size groups by sku id. 统色 and 均码 stand in when a group has no
     * entry for the sku.
     */
    public TaobaoInvStruct getTaobaoInventory(String sku_id_) {
        TaobaoInvStruct taobaoInvStruct_ = new TaobaoInvStruct();
        SkuIDKeyedValues quantities_ = get("sku_quantities");
        CodedPairSkuAndCodeStringMap colorSku_ = this.getColorSku();
        CodedPairSkuAndCodeStringMap sizeSku_ = this.getSizeSku();

        TBSkuCodeString color_code_string_ = colorSku_.getTBSkuCodeStringBySkuID(sku_id_);
        TBSkuCodeString size_code_string_ = sizeSku_.getTBSkuCodeStringBySkuID(sku_id_);

        if (color_code_string_ == null) {
            taobaoInvStruct_.color_name = "统色";
        } else {
            taobaoInvStruct_.color_name = color_code_string_.name;
        }

        if (size_code_string_ == null) {
            taobaoInvStruct_.size_name = "均码";
        } else {
            taobaoInvStruct_.size_name = size_code_string_.name;
        }
        // An empty quantity column, or a blank value for this sku, yields Integer.MIN_VALUE. A
        // non-numeric value makes parseInt throw NumberFormatException.
        if (quantities_.size() > 0) {
            String qty_str_ = quantities_.get(sku_id_);
            if (GF.isBlank(qty_str_)) {
                taobaoInvStruct_.qty = Integer.MIN_VALUE;
            } else {
                taobaoInvStruct_.qty = Integer.parseInt(qty_str_);
            }
        } else {
            taobaoInvStruct_.qty = Integer.MIN_VALUE;
        }
        return taobaoInvStruct_;
    }
    /**
     * Prefix added to the description of every part filed under the shared color or size alias.
     */
    public static final String TAOBAO_INTERNAL_NAME = "淘宝内部";
    /**
     * Column number to field name, filled by fillSkuColumnMap during parse.
     */
    public DuplexMap<Integer, String> skuPropsColumnMap = new DuplexMap<Integer, String>();
    public final int tenant_id;
    public final String iid;
    /**
     * The XML and alias text are held only until parse() finishes, when clearTempVariables nulls
     * them.
     */
    private Element skuElement;
    private String skuAlias;
    /**
     * Group names for colors (row) and sizes (column) derived by the parser. Null means the shared
     * colorAlias or sizeAlias group is used.
     */
    private SbtAlias row_property_alias = null;
    private SbtAlias column_property_alias = null;
    private TaobaoSkuPropertyAlias aliasMap;
    /**
     * Field name to its per-sku column. parse adds sku_id, sku_properties, properties_name,
     * sku_prices, sku_quantities, created, modified, sku_outer_ids and barcode. Each split adds
     * sku_properties0, sku_properties1 and so on.
     */
    private HashMap<String, SkuIDKeyedValues> properties = new HashMap<String, SkuIDKeyedValues>();
    /**
     * True while new values have not been split. It starts true so the first reader splits.
     */
    private boolean shouldSplit = true;
    /**
     * Color, size and other groups built by setNamedSku, keyed by alias identifier.
     */
    private final NamedCodedPairSkuAndCodeStringMaps namedCodedPairSkuAndCodeStringMaps = new NamedCodedPairSkuAndCodeStringMaps();

    /**
     * Groups stored under alias identifiers in a ConcurrentHashMap, with lookups that accept any
     * of an alias's names.
     */
    private static class NamedCodedPairSkuAndCodeStringMaps implements Serializable {

        private final ConcurrentHashMap<String, CodedPairSkuAndCodeStringMap> map = new ConcurrentHashMap<String, CodedPairSkuAndCodeStringMap>();

        /**
         * Returns the group stored under the first given name that has one, or null when none
         * does.
         */
        public CodedPairSkuAndCodeStringMap get(String[] alias_) {
            CodedPairSkuAndCodeStringMap codedPairSkuAndCodeStringMap_ = null;
            for (int i = 0; i < alias_.length; i++) {
                codedPairSkuAndCodeStringMap_ = map.get(alias_[i]);
                if (codedPairSkuAndCodeStringMap_ != null) {
                    return codedPairSkuAndCodeStringMap_;
                }
            }
            return null;
        }

        public void put(String key, CodedPairSkuAndCodeStringMap value) {
            map.put(key, value);
        }

        public Collection<CodedPairSkuAndCodeStringMap> values() {
            return map.values();
        }

        public void clear() {
            map.clear();
        }
        private static final long serialVersionUID = 201402081L;
    }

    /**
     * Reads every properties_name value once and records, for each part string, which group it
     * belongs to. It derives the row (color) and column (size) group aliases, falling back on
     * property names that neither shared alias knows.
     */
    private static class SkuPropertyNameParser {

        private SbtAlias row_property_alias;
        private SbtAlias column_property_alias;
        /**
         * SbtAlias objects for names matched by neither shared alias, one per distinct identifier.
         */
        private ArrayList<SbtAlias> unKnownAlias;
        /**
         * Keyed by the whole part string, e.g. "1:100:尺码:M". Identical parts from different skus
         * share one entry.
         */
        private final HashMap<String, SkuPropertyFieldStruct> property_string_2_field_map = new HashMap<String, SkuPropertyFieldStruct>();

        public SkuPropertyNameParser(SkuIDKeyedValues properties_names_, TaobaoSkuPropertyAlias property_alias_) {
            if (properties_names_ != null) {
                Collection<String> property_name_collection_ = properties_names_.values();
                Iterator<String> ite = property_name_collection_.iterator();
                while (ite.hasNext()) {
                    String property_name_ = ite.next();
                    parsePropertyName(property_name_, property_alias_);
                }
            }
        }

        /**
         * When no color part set the row, two or more unknown names make the second one the row. A
         * single unknown becomes the row only if it is not also the column.
         */
        public SbtAlias getRow_property_alias() {
            if (row_property_alias == null && unKnownAlias != null) {
                if (unKnownAlias.size() >= 2) {
                    row_property_alias = unKnownAlias.get(1);
                } else {
                    //只有一个Unknown Property Alias，那么就要看，这个Unknown的Alias，是不是和Size一致了
                    SbtAlias column_prop_alias_ = getColumn_property_alias();
                    if (!unKnownAlias.get(0).equals(column_prop_alias_)) {
                        //不相等，那么就直接用这个
                        row_property_alias = unKnownAlias.get(0);
                    }
                }
            }
            return row_property_alias;
        }

        /**
         * When no size part set it, the first unknown name becomes the column.
         */
        public SbtAlias getColumn_property_alias() {
            if (column_property_alias == null) {
                if (unKnownAlias != null && unKnownAlias.size() > 0) {
                    column_property_alias = unKnownAlias.get(0);
                }
            }
            return column_property_alias;
        }

        public SkuPropertyFieldStruct getSkuPropertyFieldStruct(String property_string) {
            return property_string_2_field_map.get(property_string);
        }

        /**
         * Entries in colorAlias get 102 and entries in sizeAlias get 101. Any other group gets 101
         * only if it is the derived column, and 102 otherwise.
         */
        public int getTcode_type(SkuPropertyFieldStruct skuPropertyFieldStruct_) {
            int tcode_type_;
            SbtAlias sku_property_alias_ = skuPropertyFieldStruct_.sku_property_alias;
            if (sku_property_alias_.equals(CodeStringFactory.colorAlias)) {
                tcode_type_ = 102;
            } else if (sku_property_alias_.equals(CodeStringFactory.sizeAlias)) {
                tcode_type_ = 101;
            } else if (sku_property_alias_.equals(getColumn_property_alias())) {
                tcode_type_ = 101;
            } else {
                tcode_type_ = 102;
            }
            return tcode_type_;
        }

        /**
         * Each part needs four colon fields, pid:vid:name:value. For example, "1:100:尺码:M" yields
         * sku value "1:100", desc "M" and the size group, because 尺码 is a size name.
         */
        private void parsePropertyName(String sku_properties_string_, TaobaoSkuPropertyAlias property_alias_) {
            String[] sku_properties_ = sku_properties_string_.split(";");

            for (int j = 0; j < sku_properties_.length; j++) {
                String property_string_ = sku_properties_[j];
                String[] property_parts = property_string_.split(":");
                if (property_parts.length == 4) {
                    SkuPropertyFieldStruct skuPropertyFieldStruct_ = new SkuPropertyFieldStruct();
                    String property_name_ = property_parts[2];
                    StringBuilder sb = new StringBuilder();
                    sb.append(property_parts[0]).append(":").append(property_parts[1]);
                    skuPropertyFieldStruct_.sku_value = sb.toString();
                    skuPropertyFieldStruct_.desc = property_parts[3];
                    // The assignment inside the test stores the property_alias lookup for
                    // "pid:vid". When there is no alias table or the lookup is blank, the value
                    // field becomes the alias.
                    if (property_alias_ == null || CSF.isBlank(skuPropertyFieldStruct_.alias = property_alias_.getAlias(skuPropertyFieldStruct_.sku_value))) {
                        skuPropertyFieldStruct_.alias = skuPropertyFieldStruct_.desc;
                    }
                    // The placeholder aliases 统色 and 均码 are tested before the property name, so
                    // either alias decides the group whatever the name field says.
                    if (skuPropertyFieldStruct_.alias.equals("统色")) {
                        skuPropertyFieldStruct_.desc = TAOBAO_INTERNAL_NAME + skuPropertyFieldStruct_.desc;
                        skuPropertyFieldStruct_.sku_property_alias = CodeStringFactory.colorAlias;
                        row_property_alias = skuPropertyFieldStruct_.sku_property_alias;
                    } else if (skuPropertyFieldStruct_.alias.equals("均码")) {
                        skuPropertyFieldStruct_.desc = TAOBAO_INTERNAL_NAME + skuPropertyFieldStruct_.desc;
                        skuPropertyFieldStruct_.sku_property_alias = CodeStringFactory.sizeAlias;
                        column_property_alias = skuPropertyFieldStruct_.sku_property_alias;
                    } else if (CodeStringFactory.sizeAlias.contains(property_name_)) {
                        skuPropertyFieldStruct_.desc = TAOBAO_INTERNAL_NAME + skuPropertyFieldStruct_.desc;
                        skuPropertyFieldStruct_.sku_property_alias = CodeStringFactory.sizeAlias;
                        column_property_alias = skuPropertyFieldStruct_.sku_property_alias;
                    } else if (CodeStringFactory.colorAlias.contains(property_name_)) {
                        skuPropertyFieldStruct_.desc = TAOBAO_INTERNAL_NAME + skuPropertyFieldStruct_.desc;
                        skuPropertyFieldStruct_.sku_property_alias = CodeStringFactory.colorAlias;
                        row_property_alias = skuPropertyFieldStruct_.sku_property_alias;
                    } else {
                        // Any other name gets its own SbtAlias and joins the unknown list from
                        // which the row and column are derived.
                        skuPropertyFieldStruct_.sku_property_alias = new SbtAlias(property_name_);
                        if (unKnownAlias == null) {
                            unKnownAlias = new ArrayList<SbtAlias>();
                        }
                        // The position is the last index whose identifier compares greater than
                        // the new one, or the end when none does. An equal identifier stops the
                        // scan and nothing is added. Example: list [B] with new A gives index 0,
                        // so the list becomes [A, B].
                        int insertIndex_ = unKnownAlias.size();
                        String new_identifier_ = skuPropertyFieldStruct_.sku_property_alias.getIdentifier();
                        //做一个插入排序
                        for (int i = 0; i < unKnownAlias.size(); i++) {
                            SbtAlias alias_in_list_ = unKnownAlias.get(i);
                            String identifier_in_list_ = alias_in_list_.getIdentifier();
                            int diff_ = identifier_in_list_.compareTo(new_identifier_);
                            if (diff_ == 0) {
                                insertIndex_ = -1;
                                break;
                            } else if (diff_ > 0) {
                                insertIndex_ = i;
                            }
                        }
                        if (insertIndex_ >= 0) {
                            unKnownAlias.add(insertIndex_, skuPropertyFieldStruct_.sku_property_alias);
                        }
                    }
                    // makePairSkuAndCodeString later looks the struct up with this same part
                    // string.
                    property_string_2_field_map.put(property_string_, skuPropertyFieldStruct_);
                } else {
                    // A part without exactly four fields is only logged, so
                    // makePairSkuAndCodeString files nothing for it.
                    CSF.logWarning("In TaobaoSkuMap$makePairSkuAndCodeString(), dont know how to split property=" + property_string_ + "|");
                }
            }
        }
    }

    /**
     * One column, mapping sku id to that field's text. From the first put only, it also keeps that
     * value and its number of semicolon parts.
     */
    public static class SkuIDKeyedValues implements Serializable {

        private final HashMap<String, String> skuID2PropertyMap = new HashMap<String, String>();

        public String put(String sku_id, String properties) {
            // sku_size starts at -1 as the not-yet-set marker. A first value "1:100;2:200" sets it
            // to 2, and an empty first value counts as 1. Later puts leave it alone, even when
            // they replace the first sku.
            if (sku_size < 0) {
                sku_size = properties.split(";").length;
                firstValue = properties;
            }

            String rtn = skuID2PropertyMap.put(sku_id, properties);
            return rtn;
        }

        public String get(String sku_id) {
            return skuID2PropertyMap.get(sku_id);
        }

        public int getSkuSize() {
            return sku_size;
        }

        public String getFirstValue() {
            return firstValue;
        }

        public int size() {
            return skuID2PropertyMap.size();
        }

        public Set<String> keySet() {
            return skuID2PropertyMap.keySet();
        }

        public Collection<String> values() {
            return skuID2PropertyMap.values();
        }
        private int sku_size = -1;
        private String firstValue;
        private static final long serialVersionUID = 201211202L;
    }

    // 淘宝property_alias的解析：pid:vid -> 别名
    private static class TaobaoSkuPropertyAlias {

        /**
         * Maps "pid:vid" to the alias text given in property_alias.
         */
        private final HashMap<String, String> sku_prop_alias_map = new HashMap<String, String>();

        /**
         * Example: "1:100:Big;2:200:Small" maps "1:100" to "Big" and "2:200" to "Small". Entries
         * without exactly three colon fields are logged and skipped.
         */
        public TaobaoSkuPropertyAlias(String skuAlias) {
            String[] alias_array = skuAlias.split(";");
            for (int i = 0; i < alias_array.length; i++) {
                String alias_string_at_i = alias_array[i];
                if (alias_string_at_i != null) {
                    String[] oneAlias_ = alias_string_at_i.split(":");
                    if (oneAlias_ == null || oneAlias_.length != 3) {
                        CSF.logWarning("In TaobaoSkuMap$getPropertyAlias(),Dont know how to deal with Sku alias=" + skuAlias + "|");
                    } else {
                        StringBuilder property_ = new StringBuilder();
                        property_.append(oneAlias_[0]).append(":").append(oneAlias_[1]);
                        sku_prop_alias_map.put(property_.toString(), oneAlias_[2]);
                    }
                }
            }
        }

        /**
         * Null when the pid:vid has no alias.
         */
        public String getAlias(String prop_) {
            String alias_ = sku_prop_alias_map.get(prop_);
            return alias_;
        }
    }

    //用于properties_name转化到SKU_CODE_STRING
    private static class SkuPropertyFieldStruct {

        /**
         * Group the part is filed under.
         */
        public SbtAlias sku_property_alias;
        /**
         * The "pid:vid" pair from the part.
         */
        public String sku_value;
        /**
         * Alias from property_alias when present, else the desc value.
         */
        public String alias;
        /**
         * The part's value field, prefixed with TAOBAO_INTERNAL_NAME when the part is filed as a
         * color or size.
         */
        public String desc;
    }
    public static CodeStringSource CodeStringSource;
    private static final long serialVersionUID = 201205214L;
}
