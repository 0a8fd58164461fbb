/*
 * Narrows SelectWindow to windows whose selection editor is a typed MembersEditingContainer: the
 * editor factory hook delegates to makeMembersEditingContainer, and the getter casts the editor
 * that SelectWindow creates once and caches.
 */
package com.cyvitia.drp.clients.utils;

import com.cyvitia.common.client.utils.MembersEditingContainer;
import com.cyvitia.common.client.utils.SelectWindowEditor;

import java.io.Serializable;

public abstract class MemberSelectWindow<T extends Serializable,V extends Serializable> extends SelectWindow<T,V>{
	private static final long serialVersionUID =  20100915L;

	protected abstract MembersEditingContainer<T, V> makeMembersEditingContainer() ;

	protected MemberSelectWindow() {
		super();
	}

	@Override
	protected SelectWindowEditor makeSelectionWindowEditor() {
		return makeMembersEditingContainer() ;
	}

	/**
	 * The unchecked cast holds as long as makeSelectionWindowEditor keeps this delegation.
	 */
	@SuppressWarnings({"unchecked"})
	public final MembersEditingContainer<T, V> getMembersEditingContainer() {
		return (MembersEditingContainer<T, V>)getSelectionEditor()  ;
	}

}
