/*
 * Serializable result holder for one customer. The customer ID is fixed at construction; the data
 * vector and size column list stay null until their setters are called.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.SizeString;

import java.io.Serializable;
import java.util.ArrayList;

public class AskSupplyResultObject  implements Serializable{

	private static final long serialVersionUID = 20071205L;

	private DefaultTableDataVector dataVector;
	
	private ArrayList<SizeString> sizeColumns;
	
	private final int customerID;
	
	
	public AskSupplyResultObject(int customerID) {
		super();
		this.customerID = customerID;
		
	}


	public DefaultTableDataVector getDataVector() {
		return dataVector;
	}


	public void setDataVector(DefaultTableDataVector dataVector) {
		this.dataVector = dataVector;
	}


	/**
	 * Returns the stored list itself, so changes by a caller are seen by every holder of this
	 * object.
	 */
	public ArrayList<SizeString> getSizeColumns() {
		return sizeColumns;
	}


	public void setSizeColumns(ArrayList<SizeString> sizeColumns) {
		this.sizeColumns = sizeColumns;
	}


	public int getCustomerID() {
		return customerID;
	}
	
	
}
