package com.cyvitia.common.dydata;

/**
 * Print field that shows the seller's store name, taken from the sender's express info.
 */
public class SellerStoreNameField extends ExpressPrintField {

	public static final String FIELDNAME = "卖家店铺名称";

	public SellerStoreNameField() {
		super(SellerStoreNameField.FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getStoreName();
	}

	/**
	 * Always false: the store name is printed from the sender side, not the receiver side.
	 */
	@Override
	public boolean isReceiver() {
		return false;
	}

}
