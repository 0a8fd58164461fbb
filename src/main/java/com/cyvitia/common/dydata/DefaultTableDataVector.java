/*
 * A TableDataVector whose rows are SBTVector lists of Serializable cells.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTVector;

import java.io.Serializable;

public class DefaultTableDataVector extends TableDataVector<SBTVector<Serializable>> {

	private static final long serialVersionUID = 20090925L;

	public DefaultTableDataVector() {
		super();
	}

	public DefaultTableDataVector(int sizeOfAList) {
		super(sizeOfAList);
	}

	@Override
	public SBTVector<Serializable> makeNewRow(int length) {
		SBTVector<Serializable> rtn_ = new SBTVector<Serializable>(length);
		// Writes null into the last slot, index length - 1, of the vector created with length. A
		// length of 0 makes that index -1.
		rtn_.setElementAt(null, length - 1);
		return rtn_;
	}
	
	@Override
	protected DefaultTableDataVector getNewInstance(){
		return new DefaultTableDataVector();
	}


}
