package com.cyvitia.common.dydata;

/**
 * 
 * <code>DyFavoriteKey</code>
 *
 */
public class DyFavoriteKey extends Key implements GetDataByKeyable<DyFavorite>{

	/** Generated Serial Version UID */
	private static final long serialVersionUID = 20070924L;
	
	/**
	 * Constructs a newly allocated DyFavoriteKey object 
	 * that represents the specified long argument.
	 * - Convenience method -
	 * @param value_ The value to be represented by the DyFavoriteKey object.
	 */
	public DyFavoriteKey(long value_){
		super(value_);
	}

	/**
	 * Constructs a newly allocated DyFavoriteKey object 
	 * that represents the specified object argument.
	 * - Convenience method -
	 * @param value_ The value to be represented by the DyFavoriteKey object.
	 */
	public DyFavoriteKey(Object value_){
		super(value_);
	}
	
	/**
	 * Constructs a newly allocated DyFavoriteKey object 
	 * that represents the specified int argument.
	 * - Convenience method -
	 * @param value_ The value to be represented by the DyFavoriteKey object.
	 */
	public DyFavoriteKey(int value_){
		super(value_);
	}

	/**
	 * @see com.cyvitia.common.dydata.GetDataByKeyable#getDyData()
	 */
	public DyFavorite getDyData() {
		// Lookup goes through the shared dummy instance, so it hits the same cache as
		// DyFavorite.findDyFavorite.
		return (DyFavorite)DyFavorite.dummy.findObject(this);
	}

	/**
	 * @see com.cyvitia.common.dydata.GetDataByKeyable#getDisplay()
	 */
	public String getDisplay() {
		// String.valueOf turns a null lookup result into the text "null" instead of throwing.
		return String.valueOf(getDyData() );
	}
	
}
