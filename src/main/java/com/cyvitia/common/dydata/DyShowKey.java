/*
 * Key type for trade show records: it wraps a numeric value, resolves to its DyShow through the
 * shared dummy's findObject, and displays that record's show number; registerClassTypeDummy ties
 * the key class, record class and dummy together in the cache manager.
 */
package com.cyvitia.common.dydata;

public class DyShowKey extends Key implements GetDataByKeyable<DyShow> {

	private static final long serialVersionUID = 20070924L;

	public DyShowKey( long value_) {
		super(value_);
	}

	public DyShowKey(Object value_) {
		super(value_);
	}

	public DyShowKey(int value_) {
		super(value_);
	}


    @Override
    public DyShow getDyData(){
        return (DyShow)DyShow.dummy.findObject(this);
    }
    @Override
    public String getDisplay(){
        return String.valueOf(getDyData());
   }

    /**
     * Looked up by name through reflection from DummyByKeyClassMap.get.
     */
    public static void registerClassTypeDummy() {
        CacheableDataManager.registerClassTypeDummy(DyShow.class, DyShow.dummy, DyShowKey.class);
    }
}
