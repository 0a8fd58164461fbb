/*
 * Holds one role's permission table and answers whether a menu or feature title is readable for
 * the logged-in user. The table is built lazily: getRolePermVector reads the role's
 * ALLFUNCTIONGROUP elements from the server into serverObject. parseServerObject then merges them
 * with the current top menu bar and screen factory into rows, which are cached in a static
 * two-level map keyed by menu-bar class and then role id. isMenuItemEnabled walks the user's roles
 * and asks each role's object through isEnabled. save turns the table back into XML with
 * getPropertyDom and posts it, and updateKeyValue moves cached tables to a role's new id.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.FunctionGroupPermissions;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTScreenFactory;
import com.cyvitia.common.client.utils.SBTTopContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.component.SBTMenuBar;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.DyRolePermsColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuBar;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 权限信息由两部分组成。菜单信息和控件信息。仅对菜单信息。判断是否可用。需要将顶层菜单及内部菜单。排除掉。 <br>
 * 采取的原则为只要有权限。即有权限。 <br>
 */
public class DyRolePerms extends DyData {
    /**
     * Shared instance through which find and the key's getDyData look up cached objects.
     */
    public static final DyRolePerms DUMMY = new DyRolePerms();

    /**
     * Stays null until readFromServer succeeds; it belongs to one instance, while parsed tables
     * live in the static map.
     */
    private List<Element> serverObject; // cached data after read from server

    /**
     * Shared by every instance, so a table parsed once for a menu bar and role id is reused by
     * later calls; this class only adds entries or moves them to a new id.
     */
    private static final DyRolePermsByMenuType dyRolePermsByMenuType = new DyRolePermsByMenuType();

    private static final long serialVersionUID = 20111110L;

    /**
     * Editing warehouses depends only on an admin login, not on any role table.
     */
    public static boolean hasPermToEditWarehouse() {
        return SBTCtapi.isAdminUserLogin();
    }

    @Override
    public String needSave() {
        // Negative role ids skip the base class check and report null.
        if (getRoleID() < 0) {
            return null;// all perms are default value.
        }
        return super.needSave();
    }

    /**
     * Admins (and, offline, the signed-in user) see every item. Other users see an item if any one
     * of their roles allows reading it. With no roles, or no member list, the answer is false.
     */
    public static boolean isMenuItemEnabled(String menuItemTitle) {
        PriorityUser loginUser = SBTCtapi.getLoginUser();
        if (SBTCtapi.isAdminUserLogin()) {
            return true;
        } else {
            DyUserRoles myRoles = loginUser.getMyRoles();
            if (myRoles == null) {
                return false;
            }
            // Each member's key value is a role id.
            final Vector<KeyedPropertyInterface<Integer>> myRoleIDs = myRoles.getMembers();
            if (myRoleIDs == null) {
                return false;
            }

            // Roles are checked in list order, and the first one that allows reading returns true
            // at once. Null entries and roles that find cannot resolve are skipped. Example: roles
            // 3 and 8, where 3 denies and 8 allows, give false and then true.
            boolean rtn = false;
            for (int i = 0; i < myRoleIDs.size(); i++) {
                KeyedPropertyInterface<Integer> keyedValue = myRoleIDs.get(i);
                if (keyedValue != null) {
                    int role_id = keyedValue.getKeyValue().intValue();
                    DyRolePerms rolePerms = find(role_id);
                    if (rolePerms != null) {
                        rtn = rolePerms.isEnabled(menuItemTitle);
                        if (rtn) {
                            return rtn;
                        }
                    }
                }
            }

            return rtn;
        }

    }

    /**
     * Looks the role up through DUMMY's cache with a fresh DyRolePermsKey.
     */
    public static DyRolePerms find(int role_id) {
        DyRolePermsKey theKey = new DyRolePermsKey(role_id);
        return (DyRolePerms) DUMMY.findObject(theKey);
    }

    /**
     * Private, so DUMMY is the only instance made without a key.
     */
    private DyRolePerms() {
    }

    public DyRolePerms(DyRolePermsKey key) {
        super(key);
    }

    /**
     * 不在权限表中。全部为0以确保安全
     * 
     * @param perm_name
     */
    public boolean isEnabled(String perm_name) {
        // On first use this may trigger a server read through getRolePermVector.
        DefaultTableDataVector rolePermVector = getRolePermVector();
        if (rolePermVector == null) {
            return false;
        } else if (rolePermVector.size() == 0) {
            return false;
        }

        boolean rtn = false;

        // Titles are matched exactly and case-sensitively against each row's description. Only the
        // first matching row counts, and its readable flag alone decides; a title with no row
        // gives false.
        for (int i = 0; i < rolePermVector.size(); i++) {
            FunctionGroupPermissions row_ = (FunctionGroupPermissions) rolePermVector.get(i);
            String permName = row_.getDesc();
            if (permName != null) {
                if (permName.equals(perm_name)) {
                    rtn = row_.getReadable();
                    break;// no need to continue.
                }
            }
        }
        return rtn;
    }

    public int getRoleID() {
        return (int) getKey().getValue();
    }

    /**
     * A new role's permissions are ticked before the server gives it its id: the tables kept under
     * the old id go with the key, so the role's first save sends what was ticked.
     */
    @Override
    public void updateKeyValue(long newKeyID_) {
        // The old id has to be read before super.updateKeyValue changes the key, or the cached
        // tables could not be found.
        int oldRoleID_ = getRoleID();
        super.updateKeyValue(newKeyID_);
        // Every menu-bar map is checked, because the role can have a table under each one; a map
        // with no table for the old id is left untouched.
        for (DyRoleVectorByRoleID roleVectorByIdMap_ : dyRolePermsByMenuType.values()) {
            DefaultTableDataVector ticked_ = roleVectorByIdMap_.remove(oldRoleID_);
            if (ticked_ != null) {
                roleVectorByIdMap_.put((int) newKeyID_, ticked_);
            }
        }
    }

    public DefaultTableDataVector getRolePermVector() {
        final DefaultTableDataVector rtn_;// 一个角色。可能在多个menubar中拥有不同权限组。因此建立一个二级cache。

        if (serverObject == null) {
            // Fills serverObject through readFromServer. If the server returns nothing,
            // an empty table is returned and nothing is cached, so a later call reads again.
            synchronizeFromServerForcing();
            if (serverObject == null) {
                return new DefaultTableDataVector();
            }
        }

        // Read from the live UI on each call, so the top container and its main panel have to
        // exist before permissions are queried.
        Class<? extends JMenuBar> menuBarType_ = SBTUIManager.getTopContainer().getMainPanel().getMenuBarType();

        // 首先尝试找到按照不同菜单栏区分的hashmap。
        DyRoleVectorByRoleID roleVectorByIdMap_ = dyRolePermsByMenuType.get(menuBarType_);
        // Missing first-level maps are created on demand and kept in the static map.
        if (roleVectorByIdMap_ == null) {
            roleVectorByIdMap_ = new DyRoleVectorByRoleID();
            dyRolePermsByMenuType.put(menuBarType_, roleVectorByIdMap_);
        }

        int role_id_ = (int) (getKey().getValue());// 然后依据key区分。

        // A cached table wins over serverObject: once a table is parsed for this menu bar and id,
        // later server reads on any instance do not change what is returned.
        DefaultTableDataVector permsTableData_ = roleVectorByIdMap_.get(role_id_);
        if (permsTableData_ == null) {
            permsTableData_ = parseServerObject();
            roleVectorByIdMap_.put(role_id_, permsTableData_);
        }

        rtn_ = permsTableData_;

        return rtn_;
    }

    /**
     * Example: role 12 gives 18027&mode=rolePrioritySearch&trole_id=12.
     */
    public String getSearchPermissionString() {

        return "18027&mode=rolePrioritySearch&trole_id=" + getRoleID();
    }

    /**
     * Reads the ALLFUNCTIONGROUP elements of this role from the server.
     */
    @Override
    protected CSTObject readFromServer() {
        CSTObject rtn = null;
        // A null reply, an empty return list or a document without a root leaves serverObject
        // unchanged and returns null; only the first return object is used, and it is cast to a
        // JDOM Document.
        CSTObject obj = SbtHttpComm.getQueryResult(getSearchPermissionString());
        if (obj != null) {
            Vector<Serializable> rtn_ = obj.getAllReturnObjects();
            if (rtn_.size() > 0) {
                Document dom_ = (Document) rtn_.get(0);
                Element root_ = dom_.getRootElement();
                if (root_ != null) {
                    // Keeps just the root's ALLFUNCTIONGROUP children; obj is returned only when
                    // this step is reached.
                    serverObject = root_.getChildren("ALLFUNCTIONGROUP");
                    rtn = obj;
                }
            }
        }
        return rtn;
    }

    /**
     * Builds rows in a fixed order: one per menu-bar function, then a title row, then the non-menu
     * server entries for this screen factory. It reads serverObject without a null check, and
     * getRolePermVector makes sure it is set first.
     */
    private DefaultTableDataVector parseServerObject() {
        DefaultTableDataVector rolePermVector;// 本函数返回数据。
        rolePermVector = new DefaultTableDataVector();

        // put all the results from server into the lookupMap
        HashMap<Integer, Element> lookupMap = new HashMap<Integer, Element>(serverObject.size());
        for (int i = 0; i < serverObject.size(); i++) {
            Element e = serverObject.get(i);
            String func_id = e.getAttributeValue("funcid");
            lookupMap.put(Integer.parseInt(func_id), e);
        }

        final SBTTopContainer theTopContainer = SBTUIManager.getTopContainer();

        // add perms reading from main menu bar
        // First the main part
        {
            // 添加主要菜单选项。确保无论后台是否有缺省值。都得显示。
            final SBTMenuBar theMenuBar = theTopContainer.getTopMenuBar();
            final ArrayList<FunctionGroupPermissions> fgpFromMenu = theMenuBar.getFunctionsFromMenuBar();
            for (int i = 0; i < fgpFromMenu.size(); i++) {
                FunctionGroupPermissions aFGP = fgpFromMenu.get(i);
                FunctionGroupPermissions row_;
                int func_id = aFGP.getFountionGroupID();
                // Rows with id Integer.MIN_VALUE are the menu bar's own objects, added as they
                // are, not copies.
                if (func_id == Integer.MIN_VALUE) {// top menu item name. no need to display.
                    row_ = aFGP;
                } else {

                    row_ = new FunctionGroupPermissions();
                    Element serverElement = lookupMap.get(func_id);
                    if (serverElement == null) {// null when server does not
                        // return a line for this perm item.
                        row_.setToAlwaysTrue();
                    } else {
                        row_.parseValue(serverElement);
                    }
                    row_.setDesc(aFGP.getDesc());// always use the client title item.

                }
                rolePermVector.add(row_);
            }

            // add a title line
            FunctionGroupPermissions titleRow_ = new FunctionGroupPermissions();
            titleRow_.setFountionGroupID(Integer.MIN_VALUE);// 因为内部使用大于零的整数。此处用小于零的负数。
            titleRow_.setDesc("其他权限");
            rolePermVector.add(titleRow_);
        }

        // then the sub part
        {
            final SBTScreenFactory theScreenFactory_ = theTopContainer.getMainPanel().getScreenFactory();
            final String screenFactoryName_ = theScreenFactory_.getName();

            for (int i = 0; i < serverObject.size(); i++) {
                Element serverElement = serverObject.get(i);
                String type = serverElement.getAttributeValue("type");
                if ("菜单".equals(type)) {
                    continue; // main menu high level has been processed. no need to repeat here.
                }

                String screen_factory_name = serverElement.getAttributeValue("ScreenFactory");// 用于区分不同软件。

                // A blank ScreenFactory attribute defaults to 进销存. The row is kept when it matches
                // the current factory name, ignoring case, or is all. Example: a blank attribute
                // on a panel whose factory is 进销存 is kept; a row for another factory is dropped.
                if (GF.isBlank(screen_factory_name)) {
                    screen_factory_name = "进销存";
                }

                if (screen_factory_name.equalsIgnoreCase(screenFactoryName_) || screen_factory_name.equalsIgnoreCase("all")) {
                    FunctionGroupPermissions row_ = new FunctionGroupPermissions();
                    row_.parseValue(serverElement);
                    rolePermVector.add(row_);
                }

            }
        }

        return rolePermVector;
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    @Override
    public DTObject save(SBTAsynWorker sw) {
        // Builds the XML from the current table and posts it. Any reply message other than the
        // fixed success text, including a null message, becomes a DTErrorObject with that message.
        Document dom = getPropertyDom();

        CSTObject obj_ = SbtHttpComm.getPostResult(getUpdateActionStr(), dom);

        DTObject rtn;

        String returnMsg = obj_.getMessage();
        if (!"更新成功".equals(returnMsg)) {
            rtn = new DTErrorObject(returnMsg);
        } else {
            rtn = new DTObjectNull(obj_, true);
        }
        return rtn;
    }

    /**
     * table值。和提交给服务器的结构不同。因此。需要解析
     */
    public Document getPropertyDom() {
        Element root = new Element("root");
        Document dom = new Document(root);

        // Column positions are looked up by title in the shared column identifier, and each cell
        // is then read by that index.
        int funcid = DyRolePermsColumnIdentifier.INSTANCE.getColumnIndex("编号");
        int read = DyRolePermsColumnIdentifier.INSTANCE.getColumnIndex("读取");
        int insert = DyRolePermsColumnIdentifier.INSTANCE.getColumnIndex("添加");
        int delete = DyRolePermsColumnIdentifier.INSTANCE.getColumnIndex("删除");
        int update = DyRolePermsColumnIdentifier.INSTANCE.getColumnIndex("更新");
        int run = DyRolePermsColumnIdentifier.INSTANCE.getColumnIndex("运行");
        int post = DyRolePermsColumnIdentifier.INSTANCE.getColumnIndex("过帐");

        // Cells are read back by row index through getValueAtModelIndex, which fetches the table
        // again on every call.
        DefaultTableDataVector rolePermVector = getRolePermVector();

        for (int i = 0; i < rolePermVector.size(); i++) {
            Element e = new Element("ALLFUNCTIONGROUP");

            // The id cell goes through toString and parseInt, so it needs a numeric value;
            // negative ids mark title rows, which are skipped.
            String func_id = getValueAtModelIndex(i, funcid).toString();
            int func_id_int_ = Integer.parseInt(func_id);
            if (func_id_int_ < 0) {
                continue;// ignore the 其他权限 items.
            }
            e.addAttribute("funcid", func_id);

            // Each flag is written as yes only when the cell's text is exactly true; false, null
            // or other values write no attribute. Example: read true and post false give
            // readonly="yes" and no post attribute.
            Object readOnlyObject = getValueAtModelIndex(i, read);
            String readonly_ = null;
            if (readOnlyObject != null) {
                readonly_ = readOnlyObject.toString();
            }
            if (readonly_ != null && readonly_.equals("true")) {
                e.addAttribute("readonly", "yes");
            }

            Object insertObject = getValueAtModelIndex(i, insert);
            String insert_ = null;
            if (insertObject != null) {
                insert_ = insertObject.toString();
            }
            if (insert_ != null && insert_.equals("true")) {
                e.addAttribute("insert", "yes");
            }

            Object deleteObject = getValueAtModelIndex(i, delete);
            String delete_ = null;
            if (deleteObject != null) {
                delete_ = deleteObject.toString();
            }

            if (delete_ != null && delete_.equals("true")) {
                e.addAttribute("delete", "yes");
            }

            Object updateObject = getValueAtModelIndex(i, update);
            String update_ = null;
            if (updateObject != null) {
                update_ = updateObject.toString();
            }

            if (update_ != null && update_.equals("true")) {
                e.addAttribute("update", "yes");
            }

            Object runObject = getValueAtModelIndex(i, run);
            String run_ = null;
            if (runObject != null) {
                run_ = runObject.toString();
            }

            if (run_ != null && run_.equals("true")) {
                e.addAttribute("run", "yes");
            }

            Object postObject = getValueAtModelIndex(i, post);
            String post_ = null;
            if (postObject != null) {
                post_ = postObject.toString();
            }

            if (post_ != null && post_.equals("true")) {
                e.addAttribute("post", "yes");
            }
            root.addContent(e);
        }
        return dom;
    }

    /**
     * The cast assumes each table row is an SBTVector; getRealValue supplies the cell at the given
     * column.
     */
    private Object getValueAtModelIndex(int row, int column) {
        DefaultTableDataVector rolePermVector = getRolePermVector();
        SBTVector<?> perm = (SBTVector<?>) rolePermVector.get(row);
        return perm.getRealValue(column);
    }

    /**
     * Returned by toString, so wherever a role's permissions are shown as text this placeholder
     * appears instead of the table.
     */
    public static final String PERMISSION_COLUMN_VALUE = "<点击查看详细内容>";

    @Override
    public String getDataDescription() {
        return "角色权限";
    }

    @Override
    public DyRole.DyRoleKey makeNewKey(long key_) {
        return new DyRole.DyRoleKey(key_);
    }

    /**
     * Carries both the role id and the logged-in user id.
     */
    private String getUpdateActionStr() {
        return "18027&mode=updateRolePriority&trole_id=" + getRoleID() + "&loginUsrID=" + SBTCtapi.getLoginUserID();
    }

    @Override
    public boolean isSavableToFile() {
        return false;
    }

    @Override
    public String getCacheName() {
        return null;
    }

    @Override
    public DyDataColumnIdentifier getDyDataInfoColumnNames() {
        return DyRolePermsColumnIdentifier.INSTANCE;
    }

    @Override
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
        return null;
    }

    @Override
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
        return null;
    }

    @Override
    protected void populateValueByDyDataInfo() {

    }

    @Override
    public CSTObject delete(SBTAsynWorker sw) {
        return null;
    }

    @Override
    protected String getDeleteString() {
        return null;
    }

    /**
     * Creates the cached object for a key; the cast requires a DyRolePermsKey.
     */
    @Override
    protected CacheableData getNewInstance(Key key) {
        return new DyRolePerms((DyRolePermsKey) key);
    }

    public static class DyRolePermsKey extends Key implements GetDataByKeyable<DyRolePerms> {
        private static final long serialVersionUID = 20100904L;

        public DyRolePermsKey(long keyvalue) {
            super(keyvalue);
        }

        @Override
        public DyRolePerms getDyData() {
            // Resolves through DUMMY's cache on every call.
            return (DyRolePerms) DyRolePerms.DUMMY.findObject(this);
        }

        @Override
        public String getDisplay() {
            // String.valueOf gives "null" when no role is found, otherwise the placeholder from
            // toString.
            return String.valueOf(getDyData());
        }
    }

    @Override
    public String toString() {
        return PERMISSION_COLUMN_VALUE;
    }

    /**
     * Second level of the static cache: role id to parsed table.
     */
    private static class DyRoleVectorByRoleID extends HashMap<Integer, DefaultTableDataVector> {
        private static final long serialVersionUID = 201303111L;
    }

    /**
     * First level of the static cache: menu-bar class to its per-role map.
     */
    private static class DyRolePermsByMenuType extends HashMap<Class<?>, DyRoleVectorByRoleID> {
        private static final long serialVersionUID = 201303111L;
    }
}
