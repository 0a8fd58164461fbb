/*
 * Combo box listing the child categories of one parent cid. populateServerData calls
 * taobao.itemcats.get with parent_cid and turns the response into a cid-to-name map that replaces
 * the bean's data. As a side effect, each child is also cached as a TBItem. Instances are looked
 * up through DUMMY.findObject with a TbItemCatsComboBoxKey.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.taobao.utils.TbClientComm;

import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 淘宝商品类目的下拉框，使用淘宝的taobao.itemcats.get接口
 */
public class TBItemCatsComboBoxBean extends ComboboxBean {

    private static final long serialVersionUID = 20080707L;

    public TBItemCatsComboBoxBean(int parentCid_) {
        super(new TbItemCatsComboBoxKey(parentCid_));
    }

    private int getParentCid() {
        TbItemCatsComboBoxKey cKey = (TbItemCatsComboBoxKey) getKey();
        return cKey.getParentCid();
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    @Override
    public CSTObject populateServerData(ComboboxBeanDataInterface beanData_) {
        Document doc = getChildrenCidsByParentCid(getParentCid());
        if (doc != null) {
            HashMap<String, String> item_map = convertDocToMap(doc);
            if (item_map != null) {
                // Runs whenever a document came back. If the root is not "rsp", the map is empty,
                // so the list is cleared and left empty.
                beanData_.clear();
                beanData_.addAll(item_map);
            }

            return new CSTObject();
        } else {
            // With no document, the existing entries stay untouched and null signals failure.
            return null;
        }
    }

    protected Document getChildrenCidsByParentCid(int parent_cid) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("parent_cid", String.valueOf(parent_cid));
        TbClientComm comm = new TbClientComm(TBCategory.getDefaultStoreNick());
        return comm.getTaobaoResult("taobao.itemcats.get", hashMap);
    }

    protected HashMap<String, String> convertDocToMap(Document doc) {
        // A HashMap keeps no order, so entries do not follow the order of the response.
        HashMap<String, String> rtn = new HashMap<String, String>();
        Element root = doc.getRootElement();
        String root_name = root.getName();
        if ("rsp".equals(root_name)) {
            List le = root.getChildren("item_cat");
            for (int i = 0; i < le.size(); i++) {
                Element e = (Element) le.get(i);
                String cid = e.getChildText("cid");
                String name = e.getChildText("name");
                rtn.put(cid, name);
                // 放cid->item到itemcache中去
                TBItem item = TBItem.getNewInstance();
                // The key is set from the cid before parse and caching. Long.parseLong throws if
                // the cid is missing or not numeric.
                item.updateKeyValue(Long.parseLong(cid));
                item.parse(e);
                item.addToCache();
            }
        }
        return rtn;
    }

    public static TBItemCatsComboBoxBean findItemCatsComboBoxBean(
            TbItemCatsComboBoxKey tbItemCatsComboBoxKey) {
        return (TBItemCatsComboBoxBean) DUMMY.findObject(tbItemCatsComboBoxKey);
    }

    /**
     * Parent -1 is used only for lookups, and this instance is set when the class initializes.
     */
    public static TBItemCatsComboBoxBean DUMMY = new TBItemCatsComboBoxBean(-1);
}
