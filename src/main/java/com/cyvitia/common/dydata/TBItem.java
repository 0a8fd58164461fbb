/*
 * Caches Taobao item categories under the cache name TBITEM_CAT. Each entry holds a name, a parent
 * cid and a has-children flag, all filled by parse from an item_cat XML element returned by
 * taobao.itemcats.get. initItem_cat loads many cids in batches and adds each one to the cache. A
 * single cache miss goes from getNewInstance to synchronizeFromServer to readFromServer. The
 * static lookups all go through DUMMY.findObject. getPath follows the cached parent links to build
 * a breadcrumb, and the save, delete and info-conversion hooks return null or only print a stack
 * trace.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.taobao.utils.TbClientComm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

public class TBItem extends DyData {

    private String item_name;
    private int parent_cid;
    private boolean is_parent;

    /**
     * Entry point for every static cache lookup in this class.
     */
    public static TBItem DUMMY = new TBItem();

    private static final long serialVersionUID = 20081020L;

    private TBItem() {
        super();
    }

    protected TBItem(Key key) {
        super(key);
    }

    /**
     * Returns 0 when the category is not cached, which is the same value getPath treats as the
     * root.
     */
    static public int getParentCidByCid(int cid) {
        TBItem item = (TBItem) DUMMY.findObject(new Key(cid));
        if (item != null) {
            return item.getParent_cid();
        } else {
            return 0;
        }
    }

    static public TBItem findObjectByCid(int cid) {
        // A negative cid returns null without touching the cache, while zero is still looked up.
        if (cid < 0) {
            return null;
        }
        return (TBItem) DUMMY.findObject(new Key(cid));
    }

    static public boolean checkCidHasChildren(int cid) {
        TBItem item = (TBItem) DUMMY.findObject(new Key(cid));
        if (item != null) {
            return item.isParent();
        } else {
            return false;
        }
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    /**
     * 按每批最多20个类目从淘宝读取，并放入缓存
     */
    static public boolean initItem_cat(Vector<Integer> cids) {
        if (cids.isEmpty()) {
            return true;
        }
        final int LOOPSIZE = 20;
        int size = cids.size();
        // The number of batches is size / 20 + 1, so 45 cids give 3 batches holding 20, 20 and 5
        // ids.
        int loop = size / LOOPSIZE + 1;
        for (int circle = 0; circle < loop; circle++) {
            StringBuilder sb = new StringBuilder();
            // j starts at circle * 20 and moves with i, so each batch stops after 20 ids or at the
            // end of the vector.
            for (int i = 0, j = circle * LOOPSIZE + i; i < LOOPSIZE && j < size; i++, j++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(cids.get(j));
            }
            String url_cid = getCidUrl(sb.toString());
            TbClientComm comm = new TbClientComm(TBCategory.getDefaultStoreNick());
            Document doc = comm.getQueryResult(url_cid);
            // A failed batch returns false at once, but categories cached by earlier batches stay
            // in the cache.
            if (doc == null) {
                return false;
            }
            Element root = doc.getRootElement();
            if (!"rsp".equals(root.getName())) {
                return false;
            }
            List l = root.getChildren("item_cat");
            for (int i = 0; i < l.size(); i++) {
                Element e = (Element) l.get(i);
                String cid = e.getChildText("cid");
                // The cache key comes from the cid text in the response, not from the requested
                // list.
                TBItem tbItem = new TBItem(new Key(cid));
                tbItem.parse(e);
                tbItem.addToCache();

            }
        }
        // Reached only when every batch succeeds.
        return true;
    }

    @Override
    public String getCacheName() {
        return "TBITEM_CAT";
    }

    @Override
    protected DyData getNewInstance(Key key) {
        TBItem tbItem = new TBItem(key);
        // Only positive keys are fetched; other keys give an empty instance.
        if (key.getValue() > 0)
            tbItem.synchronizeFromServer();
        return tbItem;
    }

    /**
     * Builds a query fragment such as "&method=taobao.itemcats.get&cids=1,2,3". It accepts one cid
     * or a comma-separated list.
     */
    protected static String getCidUrl(String cids) {
        StringBuffer sb = new StringBuffer();
        sb.append('&');
        sb.append("method").append('=').append("taobao.itemcats.get");
        sb.append("&");
        sb.append("cids");
        sb.append("=");
        sb.append(cids);
        return sb.toString();
    }

    @Override
    protected CSTObject readFromServer() {
        // Negative keys skip the request, but a key of zero is still sent.
        if (getKey().getValue() < 0) {
            return null;
        }
        String cid = getKey().toString();
        String url_cid = getCidUrl(cid);
        TbClientComm comm = new TbClientComm(TBCategory.getDefaultStoreNick());
        Document doc = comm.getQueryResult(url_cid);
        if (doc == null) {
            return null;
        }

        Element root = doc.getRootElement();
        if (!"rsp".equals(root.getName())) {
            return null;
        }
        // If the response has no item_cat element, nothing is read from the server.
        Element itemCat = root.getChild("item_cat");
        if (itemCat == null) {
            return null;
        }
        parse(itemCat);
        // The fields are already filled by parse; a non-null result signals success to the caller.
        return new CSTObject();
    }

    @Override
    public DTObject save(SBTAsynWorker sw) {
        return null;
    }

    public void parse(Element e) {
        parent_cid = GF.parseInt(e.getChildText("parent_cid"));
        item_name = e.getChildText("name");
        // Boolean.valueOf gives true only for "true" in any case, so a missing element gives
        // false.
        is_parent = Boolean.valueOf(e.getChildText("is_parent"));
    }

    public String getItemName() {
        return item_name;
    }

    public void setItemName(String name) {
        item_name = name;
    }

    public String getPath() {
        // These locals shadow the fields with the same values.
        String item_name = this.getItemName();
        int parent_cid = this.getParent_cid();
        // A parent of 0 ends the recursion. For example, a category "B" whose parent "A" has
        // parent 0 gives "A » B".
        if (parent_cid == 0) {
            return item_name;
        }
        TBItem parentItem = findObjectByCid(parent_cid);
        String parentPath = parentItem.getPath();
        return parentPath + " \u00bb " + item_name;
    }

    public int getParent_cid() {
        return this.parent_cid;
    }

    public void setParent_cid(int parent_cid) {
        this.parent_cid = parent_cid;
    }

    public boolean isParent() {
        return is_parent;
    }

    public void setIsParent(boolean is_parent) {
        this.is_parent = is_parent;
    }

    public static TBItem getNewInstance() {
        return new TBItem();
    }

    static public String getPathName(int cid) {
        TBItem item = TBItem.findObjectByCid(cid);
        String rtn;
        if (item == null) {
            // An unknown category yields an empty path instead of null.
            rtn = "";
        } else {
            rtn = item.getPath();
        }
        return rtn;
    }

    @Override
    public String getDataDescription() {
        return "类目";
    }

    @Override
    protected String getDeleteString() {
        return null;
    }

    @Override
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
        return null;
    }

    @Override
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
        return null;
    }

    @Override
    public DyDataColumnIdentifier getDyDataInfoColumnNames() {
        return null;
    }

    @Override
    protected void populateValueByDyDataInfo() {
        // Only prints a stack trace and changes no state.
        Exception e = new Exception("不知道如何定义本方法");
        e.printStackTrace();
    }
}
