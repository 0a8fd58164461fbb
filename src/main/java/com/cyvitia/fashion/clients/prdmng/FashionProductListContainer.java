/*
 * Provides one shared fashion product list container, created lazily, that plugs fashion-specific
 * parts into the base container: the editing page, the barcode import window, the history table
 * and the search result table. reset drops the static instance so the next getTheInstance builds a
 * new one.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.drp.clients.bo.prdmng.ImportBarcodeWindow;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductListTable;
import com.cyvitia.drp.clients.bo.prdmng.ProductReferContainer;

public class FashionProductListContainer extends ProductListContainer{

	private static final long serialVersionUID= 20070930L;
	
	/**
	 * Lives until reset nulls it; every getTheInstance call in between returns this same object.
	 */
	protected static FashionProductListContainer theInstance = null;
	public static FashionProductListContainer getTheInstance(){
		if(theInstance == null){
			theInstance = new FashionProductListContainer();
		}
		return theInstance;
	}
	protected void reset(){
		theInstance = null;
	}
	protected ProductReferContainer createNewEdingPage(){
		return new FashionProductReferContainer(this);
	}
	protected ImportBarcodeWindow createImportBarcodeWindow(){
		return new FashionImportBarcodeWindow();
	}
	protected ProductListTable makeNewHistListTable(){
		FashionProductListTable	 listTable = FashionProductListTable.getProductListTable(this);
		// The table is registered with the base container as well as returned.
		setNewHistListTable(listTable);
		return listTable;
	}
	
	protected ProductListTable createSearchResultTable(){
		ProductListTable searchResultTable = FashionProductListTable.getProductSearchResultTable(this);
		setTheSearchResultTable(searchResultTable);
		// Flagged as a search result table so it is treated differently from the history list
		// table built by the same factory class.
		searchResultTable.setIsSearchResultTable(true);
		return searchResultTable;
	}
}
