package com.cyvitia.common.component;

import com.cyvitia.common.dydata.MembersData;

import java.io.Serializable;

/**
 * Popup cell editor that is given a dyDataID and returns the members selected for it as
 * MembersData of T.
 */
public interface MemberSelectionCellModifier<T extends Serializable> extends PopupCellEditor {
	public void setDyDataID(int dyDataID);

	public MembersData<T> loadSelectedMembers();
}
