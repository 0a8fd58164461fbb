/*
 * Builds combo boxes listing the locations of one company user ID, backed by a static cache of
 * location maps keyed by that ID. A lookup checks the cache first; on a miss it asks the server,
 * which only happens while logged in online, and caches the answer. Each combo gets a shallow
 * clone of the cached map, so changes to a combo's map do not reach the cache. synchServer
 * replaces the cache with an empty one, so later lookups go back to the server.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;

import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

@SuppressWarnings("unchecked")
public class LocationCombox extends SBTComboBox {
    private static final long serialVersionUID = 20070811L;

    public LocationCombox() {
        super();
    }

    private LocationCombox(HashMap map) {
        super(map);
    }

    public static LocationCombox getLocationCombox(int CmpUsrID) {
        // On a miss while offline, the fetch returns an empty map without caching it, so the next
        // call tries the server again.
        HashMap map = allCmpLocationMap.get(new Integer(CmpUsrID));
        if (map == null) {
            map = getLocationMapFromServer(CmpUsrID);
        }
        HashMap newMap = (HashMap) map.clone();
        LocationCombox combox = new LocationCombox(newMap);
        return combox;
    }

    /**
     * Returns an empty map when offline or when the server gives no result; the caller always gets
     * a non-null map to clone.
     */
    private static HashMap getLocationMapFromServer(int cmpUsrID) {
        HashMap hash = new HashMap();
        if (LoginInfo.TheInstance.isOnline) {
            java.lang.String query = "18006&TYPE=" + SBTCtConstants.comboboxKey.LCTNCMBX
                    + "&USERID=" + cmpUsrID;
            SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
            CSTObject theCSTObject = (CSTObject) theComm.getResult(query);
            if (theCSTObject != null && theCSTObject.getReturnObject() != null) {
                hash = (HashMap) theCSTObject.getReturnObject();
            }
            // Stored even when the server sent nothing, so an empty map is cached and that user ID
            // is not queried again until synchServer.
            allCmpLocationMap.put(cmpUsrID, hash);
        }
        return hash;
    }

    public void setLocationNewModel(int cmpUsrID) {
        // Items are cleared first, so an ID of -1 or 0 leaves the combo empty.
        this.removeAllItems();
        if (cmpUsrID != -1 && cmpUsrID != 0) {
            HashMap map = allCmpLocationMap.get(new Integer(cmpUsrID));
            if (map == null) {
                map = getLocationMapFromServer(cmpUsrID);
            }
            HashMap newMap = (HashMap) map.clone();
            // Installing a new model replaces the whole item list in one step rather than adding
            // items one at a time.
            setModel(new DefaultComboBoxModel(this.convertToSelectItems(newMap)));
        }
    }

    public static Map<Integer, HashMap<Object, Object>> getCache() {
        if (allCmpLocationMap == null) {
            allCmpLocationMap = new HashMap<Integer, HashMap<Object, Object>>();
        }
        return allCmpLocationMap;
    }

    /**
     * Assigns a new map instead of clearing the old one, so any map reference obtained earlier
     * from getCache keeps its old entries.
     */
    public static void synchServer() {
        allCmpLocationMap = new HashMap<Integer, HashMap<Object, Object>>();
    }

    private static Map<Integer, HashMap<Object, Object>> allCmpLocationMap = new HashMap<Integer, HashMap<Object, Object>>();
}
