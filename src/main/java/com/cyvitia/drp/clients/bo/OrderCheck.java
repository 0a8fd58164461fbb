/*
 * Client-side stock-take (盘点) order. It loads item rows either from server DTOrder data or from a
 * product-to-quantity map, validates them, and writes rows as orderDetail XML for saving and
 * posting through SbtHttpComm. Rows live in the inherited OrderDataVector and are read by column
 * indexes looked up by name from a shared static column list, so row building, XML export and
 * quantity totals all depend on those names matching. Saving picks add or mod mode from the key
 * value, and a successful save replaces the server object. A separate static post sends a batch of
 * order IDs, with a fullBalance flag, to the inventory reconciliation action.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.SwingWorkerForClientQueue;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.CheckOrderColumnIdentifier;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>Title: 盘点单据</p>
 */
public class OrderCheck extends OrderFashion {

	/**
	 * Column names passed to getItemColumnIndex when rows are filled; WholeSalePriceName is also
	 * one of the names added in makeItemColumnIdentifiers.
	 */
	private static final String WholeSalePriceName = "批发价";
	private static final String SuggestedRetailPricePriceName = "建议零售价";

	/**
	 * Resolved once, when the class loads, from the application functions; both the DUMMY lookup
	 * and new-order creation use this class.
	 */
	private static final Class<? extends OrderBean> dummyClass = JXCApplication.getTheApplicationFunctions().getOrderCheckDummy();
	/**
	 * Returns the shared prototype instance from the order factory; findByOrderID uses it to look
	 * orders up by key.
	 */
	public static OrderCheck getDUMMY() {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderCheck)ofif.getDUMMY(dummyClass);
	}

	public static OrderCheck getNewCheckOrder() {
		return (OrderCheck)getNewOrder(dummyClass);
	}

	/**
	 *
	 * @param orderid_ OrderKey
	 */
	public OrderCheck(OrderKey orderid_) {
		super(orderid_);
	}

	/**
	 * Zero quantity is accepted on every row, whatever index is passed.
	 */
	protected boolean isZeroQtyAllowed(int rowSelected_) {
		return true;
	}

	public static OrderFashion findByOrderID(Key key_) {
		return (OrderCheck)(getDUMMY().findObject(key_));
	}

	/**
	 * The action string starts from getOrderActionTypeString. An order whose key value is above 0
	 * is sent as, for example, 18021&mode=mod&orderID=<key>; any other order is sent as
	 * 18021&mode=add. The returned DTOrder is stored as the server object only when the reply
	 * message equals 保存成功. The reply is returned in every case.
	 */
	public CSTObject saveToServer(Document dom_) throws Exception {
		String actionStr_ = this.getOrderActionTypeString() + "&mode=";
		long order_id_ = this.getKey().getValue();
		if(order_id_ > 0) {
			actionStr_ += "mod&orderID=" + this.getKey();
		} else {
			actionStr_ += "add";
		}
		CSTObject rtn_ = SbtHttpComm.getPostResult(actionStr_, dom_);
		if (rtn_ != null && rtn_.getMessage().equals("保存成功")) {
			this.setServerObject( (DTOrder) rtn_.getReturnObject());
		}
		return rtn_;
	}

	/**
	 * Runs the inherited post for the selected rows, then returns a fresh DTOrder that wraps this
	 * order, with null as its second argument.
	 */
	public synchronized DTOrder post(ArrayList<Integer> rowSelected_,
									 SwingWorkerForClientQueue sw)throws SBZException {
		super.post(rowSelected_, sw);
		DTOrder rtn_ = new DTOrder(this, null);
		return rtn_;
	}

	/**
	 * The XML is a root element carrying fullBalance, plus one orderHead per ID in list order. An
	 * empty list still sends a root with no children.
	 */
	public static CSTObject post(ArrayList<String> orderVec_, boolean fullBalance) {
		String actionStr = getDealWithInvActionStr();
		final Element root = new Element("root");
		Document dom = new Document(root);
		root.addAttribute("fullBalance", Boolean.toString(fullBalance));
		for (int i = 0; i < orderVec_.size(); i++) {
			final Element orderE = new Element("orderHead");
			String orderID_ = orderVec_.get(i);
			orderE.addAttribute("orderID", orderID_);
			root.addContent(orderE);

		}
		CSTObject rtn_ = SbtHttpComm.getPostResult2(actionStr, dom);
		return rtn_;
	}

	/**
	 * Combines a fixed action code and order type with the logged-in company ID, which is read
	 * each time this is called.
	 */
	private static String getDealWithInvActionStr() {
		String actionStr = "18018" +
				"&mode=" + "DealWithCheckInventory" +
				"&orderType=" + 27 +
				"&companyID=" + SBTCtapi.getLoginCompanyUserID();
		return actionStr;
	}

	/**
	 * Collects the kept rows under one orderTotalQty element appended to the root. A row is
	 * skipped when its product number is blank, its quantity text is blank, or the quantity parses
	 * to NaN. Each kept row gets the item attributes and a TwoDTab element from
	 * getTwoDTableElement.
	 */
	public void getSaveDetailMesg(Document dom) {
			//明细表数据Order详情
			Element orderTotalQty = new Element("orderTotalQty");

			OrderDataVector theDataVector_ = this.getItemDataVector();
			dom.getRootElement().addContent(orderTotalQty);
			for (int i = 0; i < theDataVector_.size(); i++) {
					String key = (String) this.getItemValueAt(i,
								this.getItemColumnIndex(getNameProductNo()));

					if (GF.isBlank(key))
							continue;

					String qty = this.getItemValueAt(i,
								this.getItemColumnIndex(getNameTotalQty())).toString();
					if (GF.isBlank(qty))
							continue;

					if (Float.isNaN(GF.parseFloat(qty)))
							continue;

					Element item = new Element("orderDetail");
					setOrderItemElement(item, i);
					item.addContent(this.getTwoDTableElement(i, this.getNameTotalQty(), "TwoDTab"));

					dom.getRootElement().getChild("orderTotalQty").addContent(
								item);

			}

	}

	public String getNameQtyreceived(){
		return "已过帐数量";
	}

	/**
	 * Writes one row's values as attributes of e_, finding each column by name. productID and
	 * totalQty are written with toString; the other values go through GF.encodeToStr.
	 */
	protected void setOrderItemElement(Element e_, int row_){

		int itemID_ = this.getItemColumnIndex(getNameItemNO());
		int productID_ = this.getItemColumnIndex(getNameProductID());
		int productNo_ = this.getItemColumnIndex(getNameProductNo());
		int totalQty_ = getItemColumnIndex(getNameTotalQty());
		int askPrice_ = getItemColumnIndex(getNameLabPrice());
		int discount_ = getItemColumnIndex(getNameDiscount());
		int bidPrice_ = getItemColumnIndex(getNamePriceSales());
		int momey_ = getItemColumnIndex(getNameTotalAmount());

		OrderDataVector itemDataVector_ = getItemDataVector();
		ItemBean theItemBean_ = itemDataVector_.get(row_);
		e_.addAttribute("itemID", GF.encodeToStr(theItemBean_.get(itemID_)));
		e_.addAttribute("productID", theItemBean_.get(productID_).toString());
		e_.addAttribute("productNo", GF.encodeToStr(theItemBean_.get(productNo_)));
		e_.addAttribute("totalQty", theItemBean_.get(totalQty_).toString());
		e_.addAttribute("askPrice", GF.encodeToStr(theItemBean_.get(askPrice_)));
		e_.addAttribute("discount", GF.encodeToStr(theItemBean_.get(discount_)));
		e_.addAttribute("bidPrice", GF.encodeToStr(theItemBean_.get(bidPrice_)));
		e_.addAttribute("momey",GF.encodeToStr(theItemBean_.get(momey_)));

	}

	private static final String ACTION_BASE = Integer.toString(18021);

	public String getOrderActionTypeString(){
		return ACTION_BASE;
	}

	/**
	 * Replaces any existing orderDetail children with one child per selected row index. Rows are
	 * left out when the product number or quantity is blank, or when GF.parseInt returns -1 for
	 * the quantity, so the XML can hold fewer elements than rowsSelected_.
	 */
	public void getPostDetailMesg(Document dom , int[] rowsSelected_){

		OrderDataVector itemDataVector_ = this.getItemDataVector();
		dom.getRootElement().removeChildren("orderDetail");

		for (int j = 0; j < rowsSelected_.length; j++) {
				ItemBean theItemBean_ = itemDataVector_.get(rowsSelected_[j]);
				int theRow_ = rowsSelected_[j];

				int productNo_ = this.getItemColumnIndex(getNameProductNo());
				int qty_ = this.getItemColumnIndex(getNameTotalQty());

				String productNo = theItemBean_.get(productNo_).toString();
				String qty = theItemBean_.get(qty_).toString();

				if (GF.isBlank(productNo))  	 continue;
				if (GF.isBlank(qty)) continue;
				if (GF.parseInt(qty) == -1) continue;

				Element item_ = new Element("orderDetail");
				setOrderItemElement(item_, theRow_);

				dom.getRootElement().addContent(item_);
		}

	}

	/**
	 * Returns the message for the first failing check, or null when posting may go ahead. The
	 * checks run in this order: item data present, 盘点日期 header set, not already posted, absolute
	 * quantity total non-zero. With rows of 2 and -2 the total is 4, so the last check passes
	 * where a signed sum would give 0.
	 */
	public String validatePost(){
		String mesg_ = null;
		OrderDataVector itemDataVector_ = this.getItemDataVector();
		if (itemDataVector_ == null) {
			mesg_ = "订单" + this.getOrderNoDisplay() + "没有明细，请先增加";
		} else if (GF.isBlank(this.getOrderHeaderProperty("盘点日期"))) {
			mesg_ = "请选择盘点时间!";
		} else if (this.hasPosted()) {
			mesg_ = "订单已过帐,不能再过帐";
		} else if (Qty.isZero(this.getTotalQtyAbs())) {
			mesg_ = "盘点单明细数量为0,不可过账.";
		}
		return mesg_;
	}

	/**
	 * An error is reported only for a saved order (key above 0) whose torder_status is non-blank
	 * and differs from "11". For example, status "12" on key 5 gives the message, while status
	 * "11", a blank status or a new order passes.
	 */
	protected String checkHeaderOtherCondition() {
		String errMsg = null;
		String torder_status = this.getOrderHeaderProperty("torder_status");
		if (this.getKey().getValue() > 0 && !GF.isBlank(torder_status) && !String.valueOf(11).equals(torder_status)) {
			errMsg = "该盘点单已经过帐，不能执行此操作！";
		}
		return errMsg;
	}

	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * Returns early, leaving existing rows untouched, when the 2D item list is null or empty.
	 * Otherwise blank beans are added first, then each is filled by position through
	 * getItemBean(k). Discount is titem_bid.divided(titem_ask) and the line amount is
	 * titem_bid.times(quantity), so both come from the bid price.
	 */
	protected void populateItemData(DTOrder theOrder_) {
		List<DTItem> vec = theOrder_.get2DItems();
		if(vec == null || vec.isEmpty())
			return;
		OrderDataVector itemDataVector_ = this.getItemDataVector();
		itemDataVector_.clear();
		for(int i = 0 ; i < vec.size() ; i++) {
			itemDataVector_.addNewItemBean(this.getColumnCount());
		}

		int titem_id_index = getKeyColumnIndex();
		int productID_ = this.getItemColumnIndex(getNameProductID());
		int productNo_ = this.getItemColumnIndex(getNameProductNo());
		int productName_ = this.getItemColumnIndex(getNameProductName());
		int total_qty_ = this.getItemColumnIndex(getNameTotalQty());
		int askPrice_ = getItemColumnIndex(SuggestedRetailPricePriceName);
		int discount_ = getItemColumnIndex(getNameDiscount());
		int bidPrice_ = getItemColumnIndex(getNamePriceSales());
		int totalAmount_ = getItemColumnIndex(getNameTotalAmount());
		int wholeSalesPrice_ = getItemColumnIndex(WholeSalePriceName);

		for(int k = 0 ; k < vec.size() ; k++) {
			ItemBean theNewItemBean_ = getItemBean(k);
			DTItem item_ = vec.get(k);
			Integer tproduct_id = item_.getProductID();
			Amount titem_ask = item_.getItemAsk();
			Amount titem_bid = item_.getItemBid();
			Amount wholeSalesPrice = item_.getItemWholeSalesPrice();
			float total_qty = item_.getItemQty();
			String productNo = item_.getProductNo();
			String productName = item_.getProductName();

			// The item ID goes into the key column from getKeyColumnIndex, not into a named
			// column.
			theNewItemBean_.setElementAt(new Key( item_.getID()), titem_id_index);
			JxcProductKey prd_key_ = (JxcProductKey) ProductJxc.getDUMMY().makeNewKey(tproduct_id);
			theNewItemBean_.setElementAt(prd_key_, productID_);
			theNewItemBean_.setElementAt(productNo, productNo_);
			theNewItemBean_.setElementAt(productName,productName_);
			theNewItemBean_.setElementAt(new Qty(total_qty), total_qty_);
			theNewItemBean_.setElementAt(titem_ask, askPrice_);
			SBTDouble off_ = titem_bid.divided(titem_ask);
			theNewItemBean_.setElementAt(off_, discount_);
			theNewItemBean_.setElementAt(titem_bid, bidPrice_);
			Amount subtotal_ = titem_bid.times(total_qty);
			theNewItemBean_.setElementAt(subtotal_, totalAmount_);
			theNewItemBean_.setElementAt(wholeSalesPrice,wholeSalesPrice_);
		}
		this.setItemDataVector(itemDataVector_);

	}

	/**
	 * Replaces all rows with one row per map entry. Prices come from the product's own data, with
	 * the cost price used as the bid, and the quantity is the map value. Rows follow HashMap
	 * iteration order, not insertion order. Each row's key is set non-empty before the row is
	 * appended.
	 */
	public void createItemDataByPrdMap(HashMap<JxcProductKey, Integer> prd_qty_Map) {
		int productID_ = this.getItemColumnIndex(getNameProductID());
		int productNo_ = this.getItemColumnIndex(getNameProductNo());
		int productName_ = this.getItemColumnIndex(getNameProductName());
		int total_qty_ = this.getItemColumnIndex(getNameTotalQty());
		int askPrice_ = getItemColumnIndex(SuggestedRetailPricePriceName);
		int discount_ = getItemColumnIndex(getNameDiscount());
		int bidPrice_ = getItemColumnIndex(getNamePriceSales());
		int totalAmount_ = getItemColumnIndex(getNameTotalAmount());
		int wholeSalesPrice =  getItemColumnIndex(WholeSalePriceName);

		ProductBean product = null;
		Amount titem_ask = null;
		Amount titem_bid = null;
		Amount titem_wholeSalesPrice=null;

		int itemSize = getItemColumnIdentifiers().size();
		OrderDataVector itemDataVector_ = this.getItemDataVector();
		itemDataVector_.clear();
		Set<JxcProductKey> set = prd_qty_Map.keySet();
		Iterator<JxcProductKey> it = set.iterator();
		while (it.hasNext()) {
			JxcProductKey prdKey = it.next();
			product = prdKey.getDyData();

			// The product ID is parsed from the key's string form; if that text is not an integer,
			// NumberFormatException is thrown.
			Integer tproduct_id = Integer.valueOf(prdKey.toString());
			titem_ask = new Amount(product.getAskPrice());
			titem_bid = new Amount(product.getCostPrice());
			titem_wholeSalesPrice = new Amount(product.getWholesalesPrice());
			float total_qty = prd_qty_Map.get(prdKey).intValue();
			String productNo = product.getProductNo();
			String productName = product.getProductName();
			ItemBean theNewItemBean_ = itemDataVector_.makeNewItemBean(itemSize);
			JxcProductKey prd_key_ = (JxcProductKey) ProductJxc.getDUMMY().makeNewKey(tproduct_id);

			theNewItemBean_.setElementAt(prd_key_, productID_);
			theNewItemBean_.setElementAt(productNo, productNo_);
			theNewItemBean_.setElementAt(productName, productName_);
			theNewItemBean_.setElementAt(new Qty(total_qty), total_qty_);
			theNewItemBean_.setElementAt(titem_ask, askPrice_);
			theNewItemBean_.setElementAt(titem_wholeSalesPrice,wholeSalesPrice);
			SBTDouble off_ = titem_bid.divided(titem_ask);
			theNewItemBean_.setElementAt(off_, discount_);
			theNewItemBean_.setElementAt(titem_bid, bidPrice_);
			Amount subtotal_ = titem_bid.times(total_qty);
			theNewItemBean_.setElementAt(subtotal_, totalAmount_);

			Key theKey = theNewItemBean_.getKey();
			theKey.setTableRowEmpty(false);
			itemDataVector_.addElement(theNewItemBean_);

		}

		this.setItemDataVector(itemDataVector_);

	}

	/**
	 * After the inherited handling, requests the 2D table manager for each item's product key and
	 * does not keep the result. A null DTOrder stops right after the super call.
	 */
	protected void populate2DData(DTOrder theDTOrder_) {
		super.populate2DData(theDTOrder_);
		if (theDTOrder_ == null)
			return;
		List<DTItem> vec = theDTOrder_.get2DItems();
		for (int i = 0; i < vec.size(); i++) {
			DTItem item_ = vec.get(i);
			JxcProductKey prd_key_ = (JxcProductKey) ProductJxc.getDUMMY()
						.makeNewKey(item_.getProductID());
			get2DTableManager(prd_key_);
		}
	}

	/**
	 * <p>Description: 获取盘点明细中货品的数量绝对值之和.</p>
	 *
	 * @return float
	 */
	  public float getTotalQtyAbs() {
			OrderDataVector theItemDataVector_ = this.getItemDataVector();
			float sum = 0.0F;
			if (theItemDataVector_ == null) {
				return sum;
			}
			int qtyIndex = OrderContainer.makeContainer(this).getItemTable().getColumnIndexByModel(this.getNameTotalQty());
			for (int i = 0; i < theItemDataVector_.size(); i++) {
				ItemBean theItemBean_ = theItemDataVector_.get(i);
				float itemQty = 0f;
				Object qty = theItemBean_.get(qtyIndex);
				if (qty instanceof Qty) {
					itemQty = ( (Qty) qty).floatValue();
				}
				else {
					itemQty = GF.parseFloat(qty);
					if (Float.isNaN(itemQty)) {
						itemQty = 0F;
					}
				}
				sum += Math.abs(itemQty);
			}
			return sum;
	  }

	  /**
	   * Backup copies are never editable; any other order stays editable until it is finished.
	   */
	  public boolean isEditable() {
			if (this.getDataStatus() == DyData.DataStatus.BACKUP)
				  return false;
			else
				  return !getIsFinished();
	  }

	  /**
	   * Empty override: no delivered-quantity content is added for any row.
	   */
	  protected void createItemContainDeliverQty(Document dom, int theRow_) {

		}

	  /**
	   * Moves the 总金额 and 总数量 entries to the total titles from the order column identifier; a
	   * missing entry adds nothing.
	   */
	  protected Map<String, Serializable> getOrderHeadMap(DTOrder serverObject_) {
			Map<String, Serializable> rtn = super.getOrderHeadMap(serverObject_);
			Serializable totalAmount = rtn.remove("总金额");
			if (totalAmount != null) {
				  rtn.put(this.getOrderColumnIdentifier().getTotalAmountTitle(), totalAmount);
			}
			Serializable totalQty = rtn.remove("总数量");
			if (totalQty != null) {
				  rtn.put(this.getOrderColumnIdentifier().getTotalQtyTitle(), totalQty);
			}
			return rtn;
	  }

	/**
	 * The list is static and built on the first call, so every OrderCheck shares it, and names
	 * from calls such as getNameProductName() are fixed at that moment. The order in which names
	 * are added sets the column positions.
	 */
	protected SBTVector<String> makeItemColumnIdentifiers(){
		if (columnIdentifiers == null) {
			columnIdentifiers = new SBTVector<String>();
			addToItemColumnIdentifiers(columnIdentifiers, "明细编号");
			addToItemColumnIdentifiers(columnIdentifiers, "ID");
			addToItemColumnIdentifiers(columnIdentifiers, "货号");
			addToItemColumnIdentifiers(columnIdentifiers, getNameProductName());
			addToItemColumnIdentifiers(columnIdentifiers, getNameTotalQty());
			addToItemColumnIdentifiers(columnIdentifiers, WholeSalePriceName);
			addToItemColumnIdentifiers(columnIdentifiers, getNameLabPrice());
			addToItemColumnIdentifiers(columnIdentifiers, getNameDiscount());
			addToItemColumnIdentifiers(columnIdentifiers, getNamePriceSales());
			addToItemColumnIdentifiers(columnIdentifiers, "已过帐数量");
			addToItemColumnIdentifiers(columnIdentifiers, getNameTotalAmount());
			addToItemColumnIdentifiers(columnIdentifiers, "图片");
		}
		return columnIdentifiers;
	}

	private static SBTVector<String> columnIdentifiers = null;

	/**
	 * Colour and size titles are included only when the system is not the DRP system.
	 */
	public List<String> getImportToExcelTitles() {
		Vector<String> rtn = new Vector<String>();
		rtn.add(this.getNameProductNo());
		rtn.add(getNameProductName());
		rtn.add("品牌");
		if(!SBTCtapi.isDrpSystem()) {
			rtn.add("颜色");
			rtn.add("尺寸");
		}
		rtn.add("条形码");
		rtn.add(this.getNameTotalQty());
		rtn.add(WholeSalePriceName);
		rtn.add(this.getNameLabPrice());
		rtn.add(this.getNamePriceSales());
		rtn.add(getNameDiscount());
		rtn.add(this.getNameTotalAmount());
		return rtn;
	}

	public String getNameTotalAmount(){
		return "金额";
	}

	public OrderColumnIdentifier getOrderColumnIdentifier() {
		return CheckOrderColumnIdentifier.THEINSTANCE;
	}

	private static final long serialVersionUID = 20120412;

	/**
	 * Each product gets an FCheck2DTableManager bound to this order's key.
	 */
	public Fashion2DTableManager getNewTableManagerInstance(ProductKey<?> product_id_) {
		return new FCheck2DTableManager(this.getKey(), product_id_);
	}
}
