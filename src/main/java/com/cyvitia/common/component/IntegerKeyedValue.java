/*
 * Integer-keyed selection value; getIntegerKeyedValue turns any SBTSelectionItem into one and
 * keeps its display text.
 */
package com.cyvitia.common.component;

/** 
 * <pre>
 *  一个带有Integer值的Key的值，用于在下拉框中表示一个带有隐含含义的值
 * </pre> 
 */ 
public class IntegerKeyedValue extends KeyedValue<Integer>{

	private static final long serialVersionUID = 20101015L;

	public IntegerKeyedValue(Integer keyValue, String display) {
        super(keyValue, display);
    }
	
	public static IntegerKeyedValue getIntegerKeyedValue( SBTSelectionItem selection ){
		IntegerKeyedValue rtn;
		if( selection == null ){
			rtn = null;
		} else if( selection instanceof IntegerKeyedValue ){
			// An existing IntegerKeyedValue is returned as is, without making a new one.
			rtn = (IntegerKeyedValue) selection;
		} else {
			Object key = selection.getKeyValue();
			Integer newKey;
			if( key == null ){
				newKey = null;
			} else if( key instanceof Integer ){
				newKey = (Integer) key;
			} else {
				// Other key types go through toString and Integer.parseInt, so a key "42" becomes
				// 42 and a non-numeric key throws NumberFormatException.
				newKey = Integer.parseInt(key.toString());
			}
			rtn = new IntegerKeyedValue(newKey, selection.getDisplay());
		}
		
		return rtn;
	}

}
