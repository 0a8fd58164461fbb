/*
 * Picks the DyUsers subclass for a user from the table ID and user type, then fetches that user
 * from the local cache by a DyUsersKey built from tuser_id.
 */
package com.cyvitia.drp.clients.bo.utils;

import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.drp.clients.bo.basmng.SpprBean;

public class DrpUserFactory implements
        DyUsers.DyUsersFactory {

    public DyUsers createDyUsersType(int tableID, long tuser_id, String userType) {
        Class<? extends DyUsers> typeClass_;
        DyUsersKey userKey = new DyUsersKey(tuser_id);
        // Table 177 always maps to PriorityUser. Table 130 gives DyDist for type R and SpprBean
        // otherwise. Any other table gives DyMember for E or U and DyDist otherwise, including a
        // null type.
        if (tableID == 177) {
            typeClass_ = PriorityUser.class;
        } else if (tableID == 130) {
        	if("R".equals(userType)){              //代理商
        		typeClass_ = DyDist.class;
        	}else{  //供应商类型
        		typeClass_ = SpprBean.class;
        	}
        } else {
            if ("E".equals(userType) || "U".equals(userType)) { //机构类
                typeClass_ = DyMember.class;
            } else { //代理商类型 非经销商
                typeClass_ = DyDist.class;
            }
        }

        DyUsers rtn_ = CacheableDataManager
                .obtainFromLocalCache(typeClass_, userKey);
        return rtn_;
    }

}
