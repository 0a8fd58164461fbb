/*
 * Wraps a Vector in SBTListModel but ignores every addListDataListener call, so listeners passed
 * to it are never registered.
 */
package com.cyvitia.common.client.utils;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.event.ListDataListener;

public class GroupListDataModel<T extends Serializable> extends SBTListModel<T> {

    private static final long serialVersionUID = 20130928L;

    public GroupListDataModel(Vector<T> data){
        super(data);
    }

    public void addListDataListener(ListDataListener l) {

    }
}
