/*
 * Singleton listener registration reached through Instance; its initRegistration registers no
 * listeners at all.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.ListenerRegistration;
import com.cyvitia.drp.clients.constants.JXCMenuConstants;

public class ListenerRegJxcImpl extends ListenerRegistration implements JXCMenuConstants {

    public static final ListenerRegJxcImpl Instance = new ListenerRegJxcImpl();

    private ListenerRegJxcImpl() {
    }
    
    @Override
    public void initRegistration() {
    }
}
