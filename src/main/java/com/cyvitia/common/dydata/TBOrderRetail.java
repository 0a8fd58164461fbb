/*
 * Retail order type whose item rows are posted to the server as DTRetailItemObject entries and
 * whose head carries shipping details. Instances come from the order factory's dummy for this
 * class. Item data lives in a FashionOrderDataVector, with per-size tables managed by
 * FTBRetail2DTableManager. getPostDetailMesg turns each filled row into a transport item and
 * reports problems through a caller-supplied buffer. populateOrderInfo runs the inherited load
 * first, then unpacks an XML document held in the 备注 head field into separate order properties.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.DTRetailItemObject;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.constants.TBRetailOrderColumnIdentifiers;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.drp.clients.bo.FashionOrderDataVector;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.rtl.OrderRetail;
import com.cyvitia.taobao.utils.FTBRetail2DTableManager;

import java.io.Serializable;
import java.util.Vector;

import org.jdom.Document;

public class TBOrderRetail extends OrderRetail {
	private static final long serialVersionUID = 20121016L;
	/**
	 * Class token passed to the order factory, so getDUMMY receives this subclass's prototype.
	 */
	private static final Class dummyClass = TBOrderRetail.class;

	public TBOrderRetail(OrderKey orderid_) {
		super(orderid_);
	}

	public static TBOrderRetail getDUMMY() {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (TBOrderRetail) ofif.getDUMMY(dummyClass);
	}

	/**
	 * Delegates to the prototype's getNewOrder and casts the result back to this type.
	 */
	public static TBOrderRetail getNewRetailOrder() {
		return (TBOrderRetail) getDUMMY().getNewOrder();
	}

	/**
	 * Attaching the item column identifiers here keeps the getItemColumnIndex lookups in
	 * getPostDetailMesg aligned with this vector's columns.
	 */
	protected OrderDataVector makeNewItemDataVector(int initializeCapacity) {
		OrderDataVector rtn_ = new FashionOrderDataVector(initializeCapacity);

		rtn_.setColumnIdentifiers(getItemColumnIdentifiers());
		return rtn_;
	}

	public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
		// Each product row gets its own size-table manager, tied to this order's key and that
		// product.
		return new FTBRetail2DTableManager(getKey(), product_id_);
	}

	protected Object readResolve() {
		return super.readResolve();
	}

	public OrderColumnIdentifier getOrderColumnIdentifier() {
		return TBRetailOrderColumnIdentifiers.INSTANCE;
	}

	/**
	 * Returns an empty vector when there is no item vector. Returns null when a row's quantity
	 * table is null, or when errMsgContainer is non-empty once a row reaches the quantity step.
	 * Callers must test for null and read the buffer for the reason.
	 */
	public Vector<DTItemObject> getPostDetailMesg(StringBuffer errMsgContainer) {
		Vector rtn = new Vector();

		OrderDataVector itemDataVector_ = getItemDataVector();
		if (itemDataVector_ == null)
			return rtn;
		// Column indexes are resolved once, before the loop, from the current column identifiers.
		int productID_ = getProductIDColumnIndex();

		int productNo_ = getItemColumnIndex(getNameProductNo());
		int productName_ = getItemColumnIndex(getNameProductName());
		int totalQty_ = getItemColumnIndex(getNameTotalQty());
		int askPrice_ = getItemColumnIndex(getNameLabPrice());
		int bidPrice_ = getItemColumnIndex(getNamePriceSales());
		int totalAmount_ = getItemColumnIndex(getNameTotalAmount());
		int itemback_ = getItemColumnIndex(getNameItemback());

		for (int theRow_ = 0; theRow_ < itemDataVector_.size(); theRow_++) {
			Object productIdObject = getItemValueAt(theRow_, productID_);
			JxcProductKey productIdKey;
			// Product ids may be stored as Integer or as JxcProductKey; anything else falls back
			// to key -1, whose product is still loaded and queried for its status.
			if (productIdObject instanceof Integer) {
				productIdKey = new JxcProductKey((long) ((Integer) productIdObject).intValue());
			} else if (productIdObject instanceof JxcProductKey) {
				productIdKey = (JxcProductKey) productIdObject;
			} else {
				productIdKey = new JxcProductKey(-1L);
			}
			ProductJxc theProduct_ = (ProductJxc) productIdKey.getDyData();
			KeyAccessed.KeyAccessedInterface proStatus = theProduct_.getProductStatus();
			// A status key value of 1 appends a stopped-sale message without skipping the row;
			// once any row reaches the quantity step with that text in the buffer, the method
			// returns null.
			int productStatus = Integer.parseInt(proStatus.getKeyStringValue());
			String productNo = GF.encodeToStr(getItemValueAt(theRow_, productNo_));
			if (productStatus == 1) {
				errMsgContainer.append("产品" + productNo + "已经停卖!");
			}

			// Rows with a blank product number or blank total quantity are skipped silently, and
			// this happens after the status check, so a skipped row can still add a message.
			if (GF.isBlank(productNo)) continue;
			String qty = GF.encodeToStr(getItemValueAt(theRow_, totalQty_));
			if (GF.isBlank(qty)) continue;

			DTRetailItemObject retail = new DTRetailItemObject(this);
			retail.setAskPrice(((Amount) getItemValueAt(theRow_, askPrice_)).floatValue());
			retail.setProductNo(GF.encodeToStr(getItemValueAt(theRow_, productNo_)));
			retail.setProductName(GF.encodeToStr(getItemValueAt(theRow_, productName_)));

			// Per-size quantities come from the two-dimensional table. The buffer check that
			// follows also catches text left by earlier rows or by the caller.
			Vector itemQty = getTwoDTableVector(theRow_, getNameTotalQty(), errMsgContainer);
			if (itemQty == null) return null;
			if (errMsgContainer.length() > 0) return null;
			retail.setTotalQty(itemQty);

			retail.setBidPrice(((Amount) getItemValueAt(theRow_, bidPrice_)).floatValue());
			retail.setItemBack(GF.encodeToStr(getItemValueAt(theRow_, itemback_)));
			Amount totalAmount = (Amount) getItemValueAt(theRow_, totalAmount_);
			retail.setTotalAmount(totalAmount.floatValue());
			rtn.add(retail);
		}

		return rtn;
	}

	public void populateOrderInfo(DTOrder serverObject_) {
		super.populateOrderInfo(serverObject_);
		// The 备注 field is parsed as XML. Each child's text goes to its property, and a missing
		// child gives null from JDOM's getChildText, which is passed to setPropertyValue
		// unchanged.
		String message = serverObject_.getOrderHead().get("备注").toString();
		Document doc = GF.getDocumentByString(message);
		String cellphone_number = doc.getRootElement().getChildText("cellphone_number");
		String fixedtelephone_number = doc.getRootElement().getChildText("fixedtelephone_number");
		String consignee = doc.getRootElement().getChildText("consignee");
		String post_fee = doc.getRootElement().getChildText("post_fee");
		String province = doc.getRootElement().getChildText("province");
		String city = doc.getRootElement().getChildText("city");
		String zip_code = doc.getRootElement().getChildText("zip_code"); 
		String address = doc.getRootElement().getChildText("address");
		this.setPropertyValue("手机", cellphone_number);
		this.setPropertyValue("固定电话", fixedtelephone_number);
		this.setPropertyValue("邮费", post_fee);
		this.setPropertyValue("收货人姓名", consignee);
		this.setPropertyValue("省", province);
		this.setPropertyValue("市", city);
		this.setPropertyValue("邮编", zip_code);
		this.setPropertyValue("详细地址", address);
	}
}
