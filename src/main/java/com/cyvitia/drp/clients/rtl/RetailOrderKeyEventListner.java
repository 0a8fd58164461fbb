/*
 * Handles the Enter key on the fields of the retail order head panel and picks an action by which
 * field sent the event. The quantity field checks the product number and inserts the entered line.
 * The barcode field looks up a barcode and inserts one piece. The payment field checks the order
 * and payment and shows the totals window. The card number field reapplies discounts to each line.
 * The amount-due field spreads a changed total over the lines. prepareKeyPressed returns false on
 * every path, including after each of these actions.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyBarCode;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.discount.ClientDiscountPrice;

import java.awt.event.KeyEvent;
import java.util.Vector;

public class RetailOrderKeyEventListner extends AsynKeyEventListener {
	private final RetailOrderContainer container;

	
	public RetailOrderKeyEventListner(RetailOrderContainer container_) {
		this.container = container_;
	}
	
	@Override
	public boolean prepareKeyPressed(KeyEvent e) {
		RetailOrderHeadPanel theHeadPanel_ = container.getTheRetailOrderHeadPanel();
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Each branch compares the event source with the inner text field of one head-panel
			// input, so only Enter in those five fields does any work.
			if (e.getSource() == theHeadPanel_.getFirstQtyTxt().getTextField()) {
				if(!processFirstQtyTxt(theHeadPanel_)){return false;}
			} else if (e.getSource() == theHeadPanel_.getBarCodeTxt().getTextField()) {
				searchProductByBarCode(GF.encodeToStr(theHeadPanel_.getBarCodeTxt().getText()));
			} else if (e.getSource() == theHeadPanel_.getPaymentAmountTxt().getTextField()) {
				try {
					if (processPaymentAmountTxt(theHeadPanel_)) {
						return false;
					} else {
						return false;
					}
				} catch (SBZException sbze_) {
					// A validation exception shows its message here, and the method then falls
					// through to the final return false.
					FunctionWindow.displayErrorMesg(sbze_.getErrMsg());
				}
			} else if(e.getSource() == theHeadPanel_.getCardNoInputLine().getTextField()){
				// The order's inventory user ID selects which client discount applies to each
				// product.
				int inventoryUserID = theHeadPanel_.getOrder().getInventoryUserID();
				RetailOrderItemTable itemTable = (RetailOrderItemTable) container.getItemTable();
				// a new sale's lines are an OrderDataVector, not always the fashion one
				OrderDataVector itemDate = (OrderDataVector)itemTable.getDataVector();
				for(int i = 0; i < itemDate.size(); i++){
					ItemBean bean = itemDate.getRow(i);
					int index_ = itemTable.getColumnIndexByModel("货号");
					String prdNoStr = (String)bean.getRealValue(index_);
					// Rows with no product number have nothing to discount and are skipped.
					if(prdNoStr == null){
						continue;
					}
					ProductJxc theProd_ = ProductJxc.findProductBeanByNo(prdNoStr);
					ClientDiscountPrice clientDiscountPrice_ = theProd_.getClientDiscount(inventoryUserID);
					float discount_original_ = clientDiscountPrice_ == null ? 1.0f : clientDiscountPrice_.getDiscountRate(theProd_);
					// A rate of 1.0 or -1.0 (including the 1.0 used when there is no client
					// discount) means no product discount, so the card discount is used; otherwise
					// the absolute rate is used, e.g. -0.8 gives 0.8.
					float discount_ = Math.abs(discount_original_) == 1.0f ? container.getCardDiscount() : Math.abs(discount_original_);
					// Any active cell edit is ended before the row's discount changes and the row
					// is redrawn.
					itemTable.stopCellEditing();
					itemTable.fireDiscountChange(discount_, i);
					itemTable.fireTableRowsUpdated(i);
				}		
			}else if(e.getSource() == theHeadPanel_.getShouldPayAmountInputLine().getTextField()){
				double payDueAmount = theHeadPanel_.getShouldPayAmountInputLine().realValue();
				double shippingcharge = theHeadPanel_.getTextShpCharges().realValue();
				float old_merchandise_amount = theHeadPanel_.getMerchandiseAmount();
				// Example: merchandise 100 and shipping 10 with 110 entered changes nothing, but
				// 95 entered gives a new merchandise total of 85, passed to the table together
				// with the old 100.
				if(payDueAmount == old_merchandise_amount + shippingcharge){return false;}
				double new_merchandise_amount = payDueAmount - shippingcharge;
				RetailOrderContainer retailOrderContainer= (RetailOrderContainer)theHeadPanel_.getDyDataContainer();
				((RetailOrderItemTable)retailOrderContainer.getItemTable()).fireMerchandiseTotalAmountChange((float)new_merchandise_amount, old_merchandise_amount);
			}	
			return false;
		}
		return false;
	}
	
	// Validate the product number and insert the entered item
	private boolean processFirstQtyTxt(RetailOrderHeadPanel theHeadPanel_) {
		// Returns true only after a line is inserted; a finished order, a blank or unknown product
		// number, or a failed insert returns false.
		OrderFashion theOrder_ = container.getOrder();
		if (theOrder_.getIsFinished()){return false;}
		String productNo_ = theHeadPanel_.getProductNoComboBox().getText();
		if (GF.isBlank(productNo_)) {
			FunctionWindow.displayWarningMesg("货号不能为空!");
			return false;
		}
		
		// The shared theComm is reset, set as a foreground job with hint-style warning popups, and
		// registered on the current thread before the product search runs.
		theComm.reset();
		theComm.setForegroundJob();
		theComm.setPopup4Warning(HttpComm.MESSAGE_TYPE.ONMESSAGE_HINT);
		theComm.setToThreadLocal();
		
		ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
		Vector<ProductBean> theProductRetail_ = RetailOrderContainer.searchProductsByProductNo(productNo_,errorMesgCarrier_);
		// Option 1 - productNo is invalid
		if (errorMesgCarrier_.length() == 0 && theProductRetail_.size() == 0) {
			errorMesgCarrier_.append("产品货号错误!");
		}

		// Any message, whether from the search or the empty-result case above, is shown, and
		// nothing is inserted.
		if (errorMesgCarrier_.length() > 0) {
			errorMesgCarrier_.showMessage();
			return false;
		}
		
		// Option2- Execute Insert Record
		if (!theHeadPanel_.insertproductInfo()) {
			return false;
		}
		// The head amounts are refreshed from the newly inserted line before the size and color
		// are cleared.
		theHeadPanel_.synchroAmountInfo(); 
		// Auto Clear the Size and color
		theHeadPanel_.clearSizeAndColor();
		return true;
	}

	/**
	 * Returns true only when the order passes validateSave and the checks below pass; only then
	 * are change and received amount written back and the totals window shown.
	 */
	private boolean processPaymentAmountTxt(RetailOrderHeadPanel theHeadPanel_) throws SBZException {
		OrderFashion order = container.getOrder();
		String error = order.validateSave();
		if (error != null) {
			FunctionWindow.displayErrorMesg(error);
			return false;
		}
		// The totals window is filled before the checks, but it is shown only when the checks
		// pass.
		container.getTotalInfoWindow().fillData(theHeadPanel_.getPaymentAmount(),theHeadPanel_.getRealReceive());
		
		float paymentAmount_ = theHeadPanel_.getPaymentAmount();
		float realReceive_ = theHeadPanel_.getRealReceive();
		// A negative received amount is a refund: -50 due with -30 entered is rejected. A positive
		// amount must be covered: 120 due with 100 paid is rejected. When the amount is zero, both
		// checks are skipped.
		if (realReceive_ < 0 && paymentAmount_ > realReceive_){
			FunctionWindow.displayErrorMesg("退款金额超过应退金额,不能过帐!");
			return false;
		} else if (realReceive_ > 0 && realReceive_ > paymentAmount_){
			FunctionWindow.displayErrorMesg("支付金额不足,不能过帐!");
			return false;
		} 
		// Change is payment minus received amount, e.g. 100 - 80 gives 20.00, and it can be
		// negative for refunds.
		theHeadPanel_.setBack(GF.convertFloat2StringContainNegative(theHeadPanel_.getPaymentAmount()-theHeadPanel_.getRealReceive(), "0.00"));
		theHeadPanel_.setRealReceive(GF.convertFloat2StringContainNegative(theHeadPanel_.getRealReceive(),"0.00"));
		container.getTotalInfoWindow().show();
		return true;
	}

	/**
	 * An unknown barcode only warns, but the field is still cleared and refocused. When the insert
	 * fails, the method returns before clearing, so the barcode stays in the field.
	 */
	private void searchProductByBarCode(String barCode_) {
		RetailOrderHeadPanel theHeadPanel_=(RetailOrderHeadPanel)container.getHeaderPanel();
		DyBarCode dyBarCode = DyBarCode.find(barCode_);
		if(dyBarCode == null){
			FunctionWindow.displayWarningMesg("不存在此条形码的产品!");
		}else{
			String productNo_ = dyBarCode.getProductNo();
			ColorString color_ = dyBarCode.getColor();
			SizeString size_ = dyBarCode.getSize();
			ErrorMesgCarrier errorMesgCarrier_=new ErrorMesgCarrier();
			theHeadPanel_.doSelectProductNoItem(productNo_,errorMesgCarrier_);
			// Execute insert Action
			if(!container.insertOneItem(productNo_,color_,size_,1.0f)){
				return;
			}
			theHeadPanel_.setProductInvQty(productNo_.toString(),color_.getCodeid(),size_.getCodeid());
		}
		theHeadPanel_.getBarCodeTxt().setText("");
		theHeadPanel_.getBarCodeTxt().requestFocus();
	}
	
	/**
	 * One instance per listener, reset and reused on each quantity-field insert.
	 */
	private final HttpComm theComm = new SbtHttpComm();
}
