/*
 * Selection item keyed by a user ID whose display text is looked up from DyUsers on first request
 * and then cached. A factory turns raw values, existing items and other selection items into this
 * type. IDs that are null or not positive display as empty text.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.SBTSelectionItem;

/**
 * 用户选择项，键为用户ID，显示内容按需从用户数据中取得。
 *
 */
@Deprecated
public class UserSelectionItem extends KeyedValue<Integer> {

    /**
     * @param value
     * @return 该对象是常用对象，采用该方法来制造该对象。
     */
    public static UserSelectionItem getUserSelectionItem(Object value) {
        UserSelectionItem rtn;
        // An existing item is returned as is, not copied, so callers share its cached display.
        if (value instanceof UserSelectionItem) {
            return (UserSelectionItem) value;
        } else if (value instanceof SBTSelectionItem) {
            rtn = new UserSelectionItem((SBTSelectionItem) value);
        } else {
            // Anything else goes through GF.parseInt; for example the string "15" becomes user 15.
            rtn = new UserSelectionItem(GF.parseInt(value));
        }
        return rtn;
    }

    public UserSelectionItem(int tuser_id) {
        super(tuser_id, null);
    }

    public UserSelectionItem(Integer keyValue, String display) {
        super(keyValue, display);
    }

    public UserSelectionItem(SBTSelectionItem theSelectionItem) {
        // Starts from the blank key and replaces it only when a source item is given, so a null
        // argument yields a blank item.
        super(SBTSelectionItem.SELECT_BLANK_KEY, null);
        if (theSelectionItem != null) {
            Integer key = GF.parseInt(theSelectionItem.getKeyValue());
            setKeyValue(key);
        }
    }

    @Override
    public synchronized String getDisplay() {
        String display_ = super.getDisplay();
        if (display_ == null) {
            Integer tuser_id = getKeyValue();
            if(tuser_id==null||tuser_id <= 0 ){
                display_="";
            }else{
                DyUsersKey theUserKey = new DyUsersKey(tuser_id);
                display_ = getUserDisplay(theUserKey);
            }
            // The computed text, including "", is cached so that later calls skip the lookup.
            setDisplay(display_);
        }
        return display_;
    }

    protected String getUserDisplay(DyUsersKey theUserKey) {
        DyUsers theUser = DyUsers.find(theUserKey);
        String display;
        if (theUser == null) {
            display = "";
        } else {
            display = theUser.toString();
        }
        return display;
    }

    @Override
    public String toString() {
        return getDisplay();
    }

    @Override
    protected SBTSelectionItem makeNewInstance() {
        Integer theKey = getKeyValue();
        // Unboxing with intValue throws NullPointerException when the key is null.
        return new UserSelectionItem(theKey.intValue());
    }

    private static final long serialVersionUID = 20100508L;
}
