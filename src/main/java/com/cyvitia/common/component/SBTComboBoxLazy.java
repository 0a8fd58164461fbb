/*
 * Each box gets its own blank entry, copied from the key and display of
 * SBTSelectionItem.BLANKITEM, and getBlankItem gives SBTComboBox that copy instead of the shared
 * item; the constructors only forward to the parent.
 */
package com.cyvitia.common.component;

import java.util.HashMap;
import java.util.Vector;

/*
 * 使用自身空白项实例的SBTComboBox
 */
public class SBTComboBoxLazy extends SBTComboBox {
	private final SBTSelectionItem blankItem=new SBTSelectionItem(SBTSelectionItem.BLANKITEM.keyValue,SBTSelectionItem.BLANKITEM.display);
	private static final long serialVersionUID = 20120617L;
	public SBTComboBoxLazy(HashMap<Integer, String> data) {
		super(data);
	}	
	
	public SBTComboBoxLazy(){
		super();
	}
	public SBTComboBoxLazy(Vector<String>items){
		super(items);
	}
	@Override
	public KeyAccessed.KeyAccessedInterface getBlankItem()
	{
		return this.blankItem;
	}
	
	
	

}
