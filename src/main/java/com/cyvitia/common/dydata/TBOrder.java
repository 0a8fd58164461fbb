/*
 * Models an online-store trade as a retail order. Header fields live in named properties, and the
 * lines live in an item table whose columns are built once and shared by all instances. Orders are
 * found or created through a per-store placeholder instance that fronts the cache. They are then
 * filled either from a Taobao trade XML element or from the application server's DTTBOrder reply,
 * through syncTBOrder and parseFromDT, which writes the head before the items and ends by saving
 * to file. Saving either pushes pending Taobao API parameters or runs the parent save and adopts
 * the server-assigned key and number. Row indicators and the order number prefix reflect whether
 * details are loaded, the order was posted, the trade was cancelled or it holds distribution
 * goods.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.QueryBuilder;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CitySelectionItem;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.DTOrderHead;
import com.cyvitia.common.transport.DTOrderHeaderKeyInfo;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.Fashion2DRowData;
import com.cyvitia.common.transport.FashionItemData;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.constants.DTTBOrder;
import com.cyvitia.constants.DTTaobaoItemObject;
import com.cyvitia.constants.TBCSConstants;
import com.cyvitia.constants.TBOrderColumnIdentifiers;
import com.cyvitia.constants.TBOrderParsingUtil;
import com.cyvitia.constants.TaobaoConstants;
import com.cyvitia.drp.clients.bo.InvKeyDetail;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseBean;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.rtl.OrderRetail;
import com.cyvitia.taobao.ui.component.ComboboxBeanTaoBaoPrintsetProgram;
import com.cyvitia.taobao.utils.SBTTBapi;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;
import com.cyvitia.taobao.utils.TbClientComm;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

/**
 * A order from taobao
 *
 *
 */
public class TBOrder extends OrderRetail implements TBObject, TaobaoConstants {

	/**
	 * Column positions of the order list table, each looked up by title in the shared Taobao
	 * column identifier when the class loads. TID_INDEX_ and ORDER_NO_INDEX_ use the same title,
	 * so they always hold the same position.
	 */
	private static final OrderColumnIdentifier	COLUMN_INDENTIFIER			= TBOrderColumnIdentifiers.INSTANCE;
	public static final int						ORDER_ID_INDEX_				= COLUMN_INDENTIFIER
																					.getColumnIndex("KEY_COLUMN_NAME");
	public static final int						TID_INDEX_					= COLUMN_INDENTIFIER.getColumnIndex("淘宝订单号");
	public static final int						CREATED_INDEX_				= COLUMN_INDENTIFIER.getColumnIndex("交易时间");
	public static final int						BUYER_INDEX_				= COLUMN_INDENTIFIER.getColumnIndex("买家昵称");
	public static final int						ACCEPTADDR_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("收货人地址");
	public static final int						CONTACT_TEL_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("联系人电话");
	public static final int						RECEIVER_NAME_INDEX_		= COLUMN_INDENTIFIER.getColumnIndex("收货人姓名");
	public static final int						TOTAL_FEE_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("总金额");
	public static final int						TRADE_TYPE_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("类型");
	public static final int						TRADE_STATUS_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("淘宝状态");
	public static final int						ORDER_STATUS_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("单据状态");
	public static final int						ORDER_NO_INDEX_				= COLUMN_INDENTIFIER.getColumnIndex("淘宝订单号");
	public static final int						SHOP_NAME_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("店面名称");
	public static final int						POST_FEE_INDEX_				= COLUMN_INDENTIFIER.getColumnIndex("邮费");
	public static final int						ORDER_DESC_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("备注");
	public static final int						RECEIVE_CITY_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("城市");
	public static final int						RECEIVE_STATE_INDEX_		= COLUMN_INDENTIFIER.getColumnIndex("省份");
	public static final int						RECEIVE_DISTRICT_INDEX_		= COLUMN_INDENTIFIER.getColumnIndex("区");
	public static final int						ZIP_CODE_INDEX_				= COLUMN_INDENTIFIER.getColumnIndex("邮编");
	public static final int						SHOW_ID_INDEX_				= COLUMN_INDENTIFIER.getColumnIndex("showID");
	public static final int						TOTAL_QTY_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("总数量");
	public static final int						BUYER_FEEDBACK_INDEX_		= COLUMN_INDENTIFIER.getColumnIndex("买家留言");
	public static final int						SELLER_MEMO_INDEX_			= COLUMN_INDENTIFIER.getColumnIndex("卖家备注");

	public static final String					TBORDER_CACHE_IID			= "TBORDER_CACHE_IID";

	public static final RowIndicator.RowIndicatorFinished	finishedIndicator			= new RowIndicator.RowIndicatorFinished("淘宝订单已经过帐(对库存有增减)");

	/**
	 * Set on the row by sentToSBTServer when a post returns without an error object.
	 */
	public static final RowIndicator.RowIndicatorTaoBaoFinished	finishedTaoBaoIndicator	= new RowIndicator.RowIndicatorTaoBaoFinished();

	/**
	 * To initialize static fields
	 */
	static {
		// Sets the tooltip once when the class loads, on an indicator object held by TBOrderFunc
		// and shared by every order that shows it.
		TBOrderFunc.rowindicator_beside_fefund.setTip("这个淘宝订单有部分退款!");
	}

	/**
	 * One placeholder order per store nick. It carries no trade data; its methods serve as the
	 * entry point for cache lookups (findBySecondaryCacheKey, findObject,
	 * findObjectFromLocalCache) and column index queries for that store.
	 */
	private static final HashMap<String, TBOrder>	dummyMap					= new HashMap<String, TBOrder>();

	/**
	 * Placeholder for the default store nick. It returns null when no default nick is available,
	 * so callers such as getInstance(DTTBOrder) and getStoreNick(DyDataInfo) need one configured.
	 */
	public static TBOrder getTBOrderDUMMY() {
		String defaultNick_ = TBCategory.getDefaultStoreNick();
		return getTBOrderDUMMY(defaultNick_);
	}

	public static TBOrder getTBOrderDUMMY(String taobaoStoreNick_) {
		if (taobaoStoreNick_ == null) {
			return null;
		}
		// Created lazily with a fresh key from Key.getNextKey; later calls with the same nick
		// return the same object.
		TBOrder rtn = dummyMap.get(taobaoStoreNick_);
		if (rtn == null) {
			TBOrderKey dummyKey_ = new TBOrderKey(Key.getNextKey(), taobaoStoreNick_);
			rtn = new TBOrder(dummyKey_);
			dummyMap.put(taobaoStoreNick_, rtn);
		}
		return rtn;
	}

	/**
	 * Creates an unsaved order keyed by the next local key and the store nick currently selected
	 * in SBTTBapi.
	 */
	public static TBOrder getNewTBOrder() {
		TBOrderKey tbOrderKey_ = new TBOrderKey(Key.getNextKey(), SBTTBapi.getTaobaoStoreNick());
		return new TBOrder(tbOrderKey_);
	}

	/**
	 * Looks up a cached order by Taobao trade id, the secondary cache key, for the given store. If
	 * none is cached, a new order is built carrying the tid in its key, in the order number and in
	 * the tid property, shown in bold. The nick must not be null, because getTBOrderDUMMY returns
	 * null for it.
	 */
	public static TBOrder getInstance(String taobaoStoreNick_, String tid_) {
		SBTVector<?> tborders_local_ = getTBOrderDUMMY(taobaoStoreNick_).findBySecondaryCacheKey(tid_);
		TBOrder tborder_;
		// If several cached orders share the tid, only the first match is used.
		if ((tborders_local_ != null) && (tborders_local_.size() > 0)) {
			tborder_ = (TBOrder) tborders_local_.get(0);
			tborder_.getKey();
		} else {
			TBOrderKey orderKey_ = new TBOrderKey(Key.getNextKey(), taobaoStoreNick_);
			orderKey_.setTid(tid_);
			tborder_ = new TBOrder(orderKey_);
			tborder_.setOrder_No(tid_);
			tborder_.getRowDataVector().setShowFontBold(true);
			tborder_.setStoreNick(taobaoStoreNick_);
			tborder_.setTid(tid_);
		}
		return tborder_;
	}

	/**
	 * Sets the nick passed in, whatever nick the key carries.
	 */
	public TBOrder(OrderKey value, String taobaoStoreNick_) {
		super(value);
		this.setStoreNick(taobaoStoreNick_);
	}

	/**
	 * Rewraps a plain key as a TBOrderKey with no nick, so setStoreNick receives null and leaves
	 * the store unset.
	 */
	public TBOrder(OrderKey value) {
		this(new TBOrderKey(value.getValue(), null));
	}

	public TBOrder(TBOrderKey key_) {
		super(key_);
		// The sentinel key values Long.MIN_VALUE and Integer.MIN_VALUE skip the nick step, which
		// would otherwise look up the company through setStoreNick.
		if ((key_ != null) && (key_.getValue() != Long.MIN_VALUE) && (key_.getValue() != Integer.MIN_VALUE)) {
			this.setStoreNick(key_.getTaobaoStoreNick());
		}
	}

	@Override
	public TBOrderKey getKey() {
		return (TBOrderKey) super.getKey();
	}

	/**
	 * Removes a single leading '>' from the parent's display text; only the first character is
	 * checked.
	 */
	@Override
	public String getOrderNoDisplay() {
		String rtn_ = super.getOrderNoDisplay();
		if (rtn_.startsWith(">")) {
			rtn_ = rtn_.substring(1);
		}
		return rtn_;
	}

	/**
	 * Builds the table text from the user number, falling back to the key text when the number is
	 * blank. A '>' is prefixed when none is present, details are loaded and the stock-out time is
	 * not after the zero time; a '*' is prefixed when the order is edited. Example: 'A01', loaded,
	 * unposted and edited gives '*>A01'. An empty table row gives '' only when the order is not
	 * edited, because the edited check runs first.
	 */
	@Override
	public String getUserNoString() {
		DyDataUserNo dyDataUserNo = this.getUserNo();
		String usr_no_ = dyDataUserNo.getValue();
		if (GF.isBlank(usr_no_)) {// 有可能order no为空
			usr_no_ = this.getKey().toString();
		}
		boolean unFinished = usr_no_.indexOf(">") < 0;
		boolean isDetailPopulated = this.getOrderDetailPopulataedStatus();
		SBTDate invTime = this.getInvTime();
		boolean hasPosted = invTime.after(GF.ZeroTime);
		if (unFinished && isDetailPopulated && !hasPosted) {
			usr_no_ = ">" + usr_no_;
		}
		if (this.getIsEdited() && (usr_no_.indexOf("*") < 0)) {
			usr_no_ = "*" + usr_no_;
		} else if (this.getKey().isTableRowEmpty()) {
			usr_no_ = "";
		}
		return usr_no_;
	}

	/**
	 * A method to replace the object the current object points to.
	 * @return CSFObject
	 */
	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * To update the row data in the order table<br>
	 * It will update the key column, the order no column and the time created column
	 */
	public void updateRowInfo() {
		String orderNo_ = getOrderNoClean();
		Key orderKey_ = getKey();

		// The time-created cell may hold a raw value or a ColortableData wrapper. Raw and blank
		// values are wrapped, so the code below handles one type.
		Object objectAtTimeCreated = GF.getValue(this, this.getTimeCreatedTitle());
		ColortableData showInfoAtTimeCreated;
		if (GF.isBlank(objectAtTimeCreated) || !(objectAtTimeCreated instanceof ColortableData)) {
			showInfoAtTimeCreated = new ColortableData(objectAtTimeCreated);
		} else {
			showInfoAtTimeCreated = (ColortableData) objectAtTimeCreated;
		}

		Object showInfo = showInfoAtTimeCreated.getValue();
		// A string is read as epoch milliseconds: '12345' becomes SBTDate(12345). A non-numeric
		// string throws NumberFormatException.
		if (showInfo instanceof String) {
			long timeCreatedTime = Long.parseLong(showInfo.toString());
			SBTDate theCreatedDate = new SBTDate(timeCreatedTime);
			showInfoAtTimeCreated.setValue(theCreatedDate);
		}

		// Writes the key, the cleaned order number and the normalised creation time back into the
		// row, so those three cells match the object.
		initPropertyValue("KEY_COLUMN_NAME", orderKey_);
		initPropertyValue(this.getOrderNoTitle(), orderNo_);
		initPropertyValue(getTimeCreatedTitle(), showInfoAtTimeCreated);
	}

	/**
	 * Empty rows are read-only. getIsFinished returns false in this class, so in practice the
	 * new-created flag decides the rest. New orders, such as clones, defer to the parent rule, and
	 * existing orders are editable.
	 */
	@Override
	public boolean isEditable() {
		if (getKey().isTableRowEmpty()) {
			return false;
		}
		if (getIsFinished()) {
			return false;
		}
		if (isNewCreated()) {
			return super.isEditable();
		} else {
			return true;
		}
	}

	/**
	 * @param anotherOrder
	 * @param operationType true to add the post fee of anotherOrder, false to subtract it
	 */
	protected void aggregateHeaderInfo(OrderBean anotherOrder, boolean operationType) {
		// The parent merges the common header fields first; postage (邮费) is then added or
		// subtracted here. If this order has no postage amount, nothing changes.
		super.aggregateHeaderInfo(anotherOrder, operationType);
		Amount another_post_fee = anotherOrder.getPropertyAmountValue("邮费");
		Amount this_post_fee = getPropertyAmountValue("邮费");
		if (this_post_fee != null) {
			if (operationType) {
				this_post_fee.increased(another_post_fee);
			} else {
				this_post_fee.decreased(another_post_fee);
			}
			setPropertyAmountValue("邮费", this_post_fee);
		}
	}

	/**
	 * New keys carry this order's current store nick.
	 */
	@Override
	public TBOrderKey makeNewKey(long key_) {
		return new TBOrderKey(key_, getStoreNick());
	}

	
	/**
	 * Item column titles, built on first use and shared by all TBOrder instances. Their order
	 * fixes the item column indices that indexOf lookups elsewhere rely on, for example "ID",
	 * "num_iid", "颜色" and "尺寸".
	 */
	static private SBTVector<String> columnIdentifiers = null;
	@Override
	protected SBTVector<String> makeItemColumnIdentifiers() {
		// Names from getNameProductNo, getNameTotalQty and getNameLabPrice come from whichever
		// instance builds the list first.
		if (columnIdentifiers == null) {
			columnIdentifiers = new SBTVector<String>();
			addToItemColumnIdentifiers(columnIdentifiers, "明细编号");
			addToItemColumnIdentifiers(columnIdentifiers, this.getNameProductNo());
			addToItemColumnIdentifiers(columnIdentifiers, "淘宝子订单号");
			addToItemColumnIdentifiers(columnIdentifiers, "ID");
			addToItemColumnIdentifiers(columnIdentifiers, "num_iid");
			addToItemColumnIdentifiers(columnIdentifiers, "商品名称");
			addToItemColumnIdentifiers(columnIdentifiers, "颜色");
			addToItemColumnIdentifiers(columnIdentifiers, "尺寸");
			addToItemColumnIdentifiers(columnIdentifiers, this.getNameTotalQty());
			addToItemColumnIdentifiers(columnIdentifiers, this.getNameLabPrice());
			addToItemColumnIdentifiers(columnIdentifiers, "折扣");
			addToItemColumnIdentifiers(columnIdentifiers, "实际售价");
			addToItemColumnIdentifiers(columnIdentifiers, "优惠");
			addToItemColumnIdentifiers(columnIdentifiers, "折后金额");
			addToItemColumnIdentifiers(columnIdentifiers, "已过帐数量");
			addToItemColumnIdentifiers(columnIdentifiers, "库存数量");
			//表示分销商品的指示
			addToItemColumnIdentifiers(columnIdentifiers, "分销商品");
		}
		return columnIdentifiers;
	}

	public ComboboxBeanPrintsetProgram getComboboxBeanPrintsetProgram() {
		return ComboboxBeanTaoBaoPrintsetProgram.getTheInstance();
	}

	/**
	 * The key is cast, so it must be a TBOrderKey. Only positive keys are synchronised from the
	 * server; zero or negative keys give a bare order.
	 */
	public TBOrder getNewInstance(Key key) {

		TBOrder rtn = new TBOrder((TBOrderKey) key);
		if (key.getValue() > 0) {
			rtn.synchronizeFromServer();
		}
		return rtn;
	}

	/**
	 * Adds three values to the parent's save request: the buyer nick as the nick parameter, silent
	 * mode and the trade id.
	 */
	protected QueryBuilder getSaveActionString() {
		QueryBuilder actionStr_ = super.getSaveActionString();
		actionStr_.append("&").append("nick").append("=").append(getBuyer_nick()).append("SILENT_MODE", "Y")
				.append("tid", getTid());
		return actionStr_;
	}

	/**
	 * With pending Taobao API parameters, the order is pushed to Taobao only, and the outcome is
	 * wrapped in a DTObjectNull flag; no server save happens. Otherwise the parent save runs. When
	 * its reply is a DTOrderHeaderKeyInfo, the server's order number and numeric ID replace the
	 * local ones. An ID that is not a number throws NumberFormatException.
	 */
	@Override
	public DTObject save(SBTAsynWorker sw) {
		// for saving TaoBao trade API parameters
		DTObject dto = null;
		if (apiParametersMap != null) {
			boolean isSaved = saveToTaobao();
			dto = new DTObjectNull(null, isSaved);
		} else {
			dto = super.save(sw);
			if (dto instanceof DTOrderHeaderKeyInfo) {
				DTOrderHeaderKeyInfo keyInfo = (DTOrderHeaderKeyInfo) dto;
				this.setOrder_No(keyInfo.getOrderNo());
				long newKeyValue = Long.parseLong(keyInfo.getID());
				this.updateKeyValue(newKeyValue);
			}
		}
		return dto;
	}

	/**
	 * Returns false only when the id is zero or negative and the order was not flagged through
	 * setToModify. For example, id 0 unflagged gives false, and id 7 gives true.
	 */
	@Override
	public boolean isToModify(long orderId_) {
		if(orderId_ <=0 && !toModify){
			return false;
		}else{
			return true;
		}
	}

	public void setToModify(boolean toModify_) {
		toModify = toModify_;
	}

	/**
	 * Left empty, so the parent's detail quantity step does nothing for these orders.
	 */
	@Override
	public void setDetailQty(OrderFashion oldOrder_, boolean reverse) {
		// do nothing at all
	}

	/**
	 * Returning true lets every header attribute pass the status test in
	 * populateHeadDataFromProperty.
	 */
	@Override
	protected boolean isNotOrderStatus(String attribute_name) {
		return true;
	}

	/**
	 * Forces a save before each post.
	 */
	@Override
	protected boolean isNeedSaveBeforePost() {
		return true;
	}

	/**
	 * Adds the same three values to the post request as getSaveActionString adds to the save
	 * request: buyer nick, silent mode and tid.
	 */
	@Override
	protected QueryBuilder getPostActionString(String mode) {
		QueryBuilder rtn = super.getPostActionString(mode);
		rtn.append("&").append("nick").append("=").append(getBuyer_nick()).append("SILENT_MODE", "Y")
				.append("tid", getTid());
		return rtn;
	}

	/**
	 * Runs only for a non-null reply. A blank configured add count parses as 0, and a non-numeric
	 * one throws NumberFormatException. Empty table rows, and rows whose ID key is missing or not
	 * positive, are skipped. Each remaining line triggers a Taobao stock update for its SKU.
	 */
	protected void updateTBInvInQueue(DTObject dto) {
		if (dto != null) {
			String addStrNum = SBTCtapi.getTbInvSynMethodNum();
			int addNum = GF.isBlank(addStrNum) ? 0 : Integer.parseInt(addStrNum);
			OrderDataVector itemVector = this.getItemDataVector();
			SBTVector<String> itemIdentifier = this.getItemColumnIdentifiers();
			int index_PrdKey = itemIdentifier.indexOf("ID");
			int iidIndex = itemIdentifier.indexOf("num_iid");
			for (ItemBean item : itemVector) {
				if (item.getKey().isTableRowEmpty()) {
					continue;
				}
				Key itemKey = (Key) item.get(index_PrdKey);
				if ((itemKey != null) && (itemKey.getValue() > 0)) {
					this.updateTaobaoInventory(iidIndex, item, addNum);
				}
			}
		}
	}

	/**
	 * Builds the SKU code structure from the color and size code ids and names; both arguments
	 * must be non-null.
	 */
	@Override
	public TaobaoSkuUtil.TbFshCodeStruct makeFshCodeStruct(ColorString colorString_, SizeString sizeString_) {
		return new TaobaoSkuUtil.TbFshCodeStruct(colorString_.getCodeid(), sizeString_.getCodeid(), colorString_
				.getName(), sizeString_.getName());
	}

	/**
	 * Reads the item's num_iid, color and size from its row and reads the local real inventory for
	 * that SKU. It pushes that quantity to the store's Taobao product only when SBTTBapi allows
	 * automatic sync. The num_iid cell must be non-null and numeric, because getInvQtyByIID parses
	 * it as a long.
	 */
	private void updateTaobaoInventory(int iidIndex, ItemBean item, int toAdd) {
		SBTVector<String> itemIdentifiers = this.getItemColumnIdentifiers();
		int index_IID = itemIdentifiers.indexOf("num_iid");
		int index_Color = itemIdentifiers.indexOf("颜色");
		int index_Size = itemIdentifiers.indexOf("尺寸");
		String iid_ = item.get(index_IID).toString();
		ColorString color = (ColorString) item.get(index_Color);
		SizeString size = (SizeString) item.get(index_Size);
		long colorId = color.getCodeid();
		long sizeId = size.getCodeid();
		Qty invQty = this.getInvQtyByIID(iid_, colorId, sizeId);
		String taobaoStoreNick_ = this.getStoreNick();
		TBProduct tbPrd_ = TBProduct.findTBProductByIID(iid_, taobaoStoreNick_);
		int invqty_ = invQty.intValue();
		// update the taobao inventory only when auto sync applies
		if (SBTTBapi.shouldAutoSyncTaobaoInventory(iid_, colorId, sizeId, invqty_)) {
			tbPrd_.updateTaobaoInventory(colorId, sizeId, invqty_);
		}
	}

	@Override
	public int initPropertyValue(String property_name, Serializable property_value) {

		return super.initPropertyValue(property_name, property_value);
	}

	/**
	 * Extends the parent comparison: total amount and order status must also match by real value.
	 * When the parent already reports a difference, that result is returned without these checks.
	 */
	@Override
	public boolean isRowDataVectorEqualTo(SBTVector<Serializable> anotherInfo_) {
		boolean rtn = super.isRowDataVectorEqualTo(anotherInfo_);
		if (!rtn) {
			return rtn;
		}

		OrderColumnIdentifier columnIdentifier = this.getOrderColumnIdentifier();
		int totalAmountIndex_ = columnIdentifier.getColumnIndex("总金额");
		int orderStatusIndex_ = columnIdentifier.getColumnIndex("单据状态");
		int[] indexs = { totalAmountIndex_, orderStatusIndex_ };
		DyDataInfo oldInfo = this.getRowDataVector();
		for (int i = 0; i < indexs.length; i++) {
			Object oldInfoValue = oldInfo.getRealValue(indexs[i]);
			Object newInfoValue = anotherInfo_.getRealValue(indexs[i]);
			if (!GF.equals(oldInfoValue, newInfoValue)) {
				rtn = false;
				break;
			}
		}

		return rtn;
	}

	public void setNewCreated(boolean isNewCreated) {
		this.isNewCreated = isNewCreated;
	}

	/**
	 * Pushes the parameters set through setApiParametersMap. If none are set, saveToTaobao returns
	 * false and the failure message is shown. On success the local trade status becomes
	 * WAIT_BUYER_CONFIRM_GOODS and the consign time is set to now, without rereading from Taobao.
	 */
	public void doTaoBaoSend() {
		boolean rtn = saveToTaobao();
		if (rtn) {
			SBTSelectionItem item = TBOrderFunc.tbTradeStatusMapping("WAIT_BUYER_CONFIRM_GOODS");
			this.setTrade_status(item);
			this.setConsign_time(System.currentTimeMillis());
			FunctionWindow.displayInfoMesg("发货成功！");
		} else {
			FunctionWindow.displayErrorMesg("发货失败！快递单号可能不正确");
		}
	}

	protected void calculate2DDataAfterPost(ArrayList<Integer> rowsSelected_,
			Map<String, ArrayList<FashionItemData>> postResult_) {
		// do nothing here
	}

	/**
	 * The server's integer status is mapped to a selection item. An unmapped status keeps the
	 * current order status, and the parent update runs in both cases.
	 */
	protected void updateKeyHeaderInfo(DTOrderHeaderKeyInfo serverObject_) {
		if (serverObject_ == null) {
			return;
		}
		int status = serverObject_.getOrderStatus();
		SBTSelectionItem item = TBOrderFunc.torderStatusMapping(status);
		if(item!=null)
		setOrder_status(item);
		super.updateKeyHeaderInfo(serverObject_);
	}

	/**
	 * Only the text 已配货 maps to a trade status (prepare_goods); any other input, null included,
	 * returns null.
	 */
	static public SBTSelectionItem getDateInfoStatus(String t_order_status) {
		SBTSelectionItem item = null;

		if ("已配货".equals(t_order_status)) {
			item = TBOrderFunc.tbTradeStatusMapping("prepare_goods");
		}

		return item;
	}

	/**
	 * These predicates compare the key string of the trade status item. When 淘宝状态 is not an
	 * SBTSelectionItem the key is null, so every predicate returns false.
	 */
	public boolean isBuyer_signed() {
		String keyValue = getTradeStatusKeyValue();
		boolean rtn = "TRADE_BUYER_SIGNED".equals(keyValue);
		return rtn;
	}

	public boolean isWait_confirm_goods() {
		String keyValue = getTradeStatusKeyValue();
		boolean rtn = "WAIT_BUYER_CONFIRM_GOODS".equals(keyValue);
		return rtn;
	}

	public boolean isTrade_Finished() {
		String keyValue = getTradeStatusKeyValue();
		boolean rtn = "TRADE_FINISHED".equals(keyValue);
		return rtn;
	}

	public boolean isTrade_WaitSend() {
		String keyValue = getTradeStatusKeyValue();
		boolean rtn = "WAIT_SELLER_SEND_GOODS".equals(keyValue);
		return rtn;
	}

	public boolean isTrade_WaitPay() {
		String keyValue = getTradeStatusKeyValue();
		boolean rtn = "WAIT_BUYER_PAY".equals(keyValue);
		return rtn;
	}

	/**
	 * Returns false in this class, so isEditable does not reject orders as finished.
	 */
	public boolean getIsFinished() {
		return false;
	}

	/**
	 * Returns null, meaning no validation error.
	 */
	public String  validatePost(){
		return null;
	}

	/**
	 * While any item still lacks a matching product, or while Taobao API parameters wait to be
	 * pushed (批量备注, 自动评价; see save), needSave returns null instead of asking the parent class.
	 */
	public String needSave() {
		// areAllItemsSaved sits on the left of ||, so it runs on every call. Its filling of
		// missing product keys therefore happens even when parameters are pending.
		if (!areAllItemsSaved() || apiParametersMap != null) {
			return null;
		}
		return super.needSave();
	}

	/**
	 * Returns null when no trade status is set or the value is of another type.
	 */
	private String getTradeStatusKeyValue() {
		Object tradeStatus = this.getTrade_status();
		String keyValue = null;
		if (tradeStatus instanceof SBTSelectionItem) {
			keyValue = ((SBTSelectionItem) tradeStatus).getKeyStringValue();
		}
		return keyValue;
	}

	/**
	 * The parameter map is cleared only after a successful push. A failed push leaves it pending,
	 * so save and needSave keep taking the Taobao path.
	 */
	private boolean saveToTaobao() {
		boolean rtn = false;
		TreeMap<String, String> props = new TreeMap<String, String>();
		if (apiParametersMap != null) {
			props = apiParametersMap;
			rtn = update(props);
			if (rtn) {
				apiParametersMap = null;
			}
		}
		return rtn;
	}

	/**
	 * Sends the parameters through a TbClientComm for this order's store. A null reply returns
	 * false. A root element named error_response also fails and copies its sub_msg text into the
	 * row's error message. Any other root counts as success.
	 */
	private boolean update(TreeMap<String, String> props) {

		Document doc = null;
		TbClientComm theComm_ = getTbClientComm();
		doc = theComm_.getResult(props, 1);
		if (doc == null) {
			return false;
		}
		Element root = doc.getRootElement();
		String name = root.getName();
		if ((name == null) || "error_response".equals(name)) {
			String sub_msg = root.getChildText("sub_msg");
			DyDataInfo dataInfo = this.getRowDataVector();
			dataInfo.setErrorMessage(sub_msg);
			return false;
		}

		return true;
	}

	/**
	 * Returns one num_iid string per item row, blank rows included, in row order. A missing item
	 * vector gives an empty list.
	 */
	public Vector<String> getProductItems() {
		Vector<String> rtn = new Vector<String>();
		OrderDataVector itemDataVector_ = this.getItemDataVector();
		if (itemDataVector_ == null) {
			return rtn;
		}
		int iid_ = this.getItemColumnIndex("num_iid");
		for (int theRow_ = 0; theRow_ < itemDataVector_.size(); theRow_++) {

			String iid = GF.encodeToStr(this.getItemValueAt(theRow_, iid_));
			rtn.add(iid);

		}
		return rtn;
	}

	/**
	 * Builds one DTTaobaoItemObject per row with a non-blank product number. Ask and bid prices
	 * both come from the lab price column. Price and total amount accept an Amount or text that
	 * parses as a float; anything else throws NumberFormatException. The quantity cell must hold a
	 * Qty. Example: price 12.5, qty 2 and amount 25 give askPrice 12.5, bidPrice 12.5, qty 2.0 and
	 * totalAmount 25.0.
	 */
	@Override
	public Vector<DTTaobaoItemObject> getPostDetailMesg(StringBuffer errMsgContainer) {
		Vector<DTTaobaoItemObject> rtn = new Vector<DTTaobaoItemObject>();
		OrderDataVector itemDataVector_ = this.getItemDataVector();
		if (itemDataVector_ == null) {
			return rtn;
		}
		int productNo_ = this.getItemColumnIndex(this.getNameProductNo());
		int productName_ = this.getItemColumnIndex("商品名称");
		int askPrice_ = this.getItemColumnIndex(this.getNameLabPrice());
		int totalQty_ = this.getItemColumnIndex(this.getNameTotalQty());
		int totalAmount_ = this.getItemColumnIndex("折后金额");
		int iid_ = this.getItemColumnIndex("num_iid");
		for (int theRow_ = 0; theRow_ < itemDataVector_.size(); theRow_++) {
			String productNo = GF.encodeToStr(this.getItemValueAt(theRow_, productNo_));
			if (!GF.isBlank(productNo)) {
				DTTaobaoItemObject taobao_item_ = new DTTaobaoItemObject(SBTCtapi.getTenant_id(), this);
				taobao_item_.setProductNo(GF.encodeToStr(this.getItemValueAt(theRow_, productNo_)));
				Object price_o_ = this.getItemValueAt(theRow_, askPrice_);
				float price_;
				if (price_o_ instanceof Amount) {
					price_ = ((Amount) price_o_).floatValue();
				} else {
					price_ = Float.parseFloat(String.valueOf(price_o_));
				}
				taobao_item_.setAskPrice(price_);
				taobao_item_.setBidPrice(price_);
				taobao_item_.setIID(GF.encodeToStr(this.getItemValueAt(theRow_, iid_)));
				taobao_item_.setProductName(GF.encodeToStr(this.getItemValueAt(theRow_, productName_)));
				setColorAndSize(taobao_item_, theRow_);
				taobao_item_.setQty(((Qty) this.getItemValueAt(theRow_, totalQty_)).floatValue());
				Object total_amount_object_ = this.getItemValueAt(theRow_, totalAmount_);
				float total_amount_;
				if (total_amount_object_ instanceof Amount) {
					total_amount_ = ((Amount) total_amount_object_).floatValue();
				} else {
					total_amount_ = Float.parseFloat(String.valueOf(total_amount_object_));
				}
				taobao_item_.setTotalAmount(total_amount_);
				rtn.add(taobao_item_);
			}
		}
		return rtn;
	}

	/**
	 * Looks the key up through its store's placeholder, so the key must carry a nick for which
	 * getTBOrderDUMMY returns an order.
	 */
	public static TBOrder findByOrderID(TBOrderKey key_) {
		return (TBOrder) TBOrder.getTBOrderDUMMY(key_.getTaobaoStoreNick()).findObject(key_);
	}

	/**
	 * An order counts as original when its original-order field is blank or parses to zero or
	 * below. '123' gives false and '0' gives true. Text that is not a number is logged and yields
	 * false.
	 */
	public boolean isOriginal() {
		String origin = getOrder_Original();
		if (GF.isBlank(origin)) {
			return true;
		}
		try {
			long origin_id = Long.parseLong(origin);
			if (origin_id > 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			GF.logMesg(e);
			return false;
		}
	}
	
	/**
	 * True when TBOrderRelation records this order id as merged or split.
	 */
	public boolean isAssociated() {
		boolean rtn = false;
		String order_id = this.getKeyStringValue();
		if (TBOrderRelation.hasMerged(order_id) || TBOrderRelation.hasSplited(order_id)) {
			rtn = true;
		}
		return rtn;
	}

	/**
	 * Fills item row i from the i-th map of the server reply. The integer ID is replaced by a
	 * JxcProductKey. 库存数量 gets an InvKeyDetail built from that product, the current login user and
	 * the row's color and size ids. Every map entry is then written to the column with the same
	 * title.
	 */
	private void setTBOrderItem(ArrayList<DTItem> items_map_list_) {
		boolean isFenxiao_ = false;
		for (int i = 0; i < items_map_list_.size(); i++) {
			Map<String, Serializable> item_map_ = items_map_list_.get(i);
			// set db product id
			int tproduct_id_ = (Integer) item_map_.get("ID");
			JxcProductKey prdKey_ = new JxcProductKey(tproduct_id_);
			int userId = SBTCtapi.getLoginUserID();
			DyUsersKey tuser_key_ = new DyUsersKey(userId);
			item_map_.put("ID", prdKey_);
			ColorString cs_ = (ColorString)item_map_.get("颜色");
			item_map_.put("颜色", cs_);
			SizeString ss_ = (SizeString)item_map_.get("尺寸");
			long color_id = cs_.getCodeid();
			long size_id = ss_.getCodeid();		
			InvKey inv = new InvKey(prdKey_, tuser_key_);
			InvKeyDetail keyDetail = new InvKeyDetail(inv,color_id,size_id); 
			item_map_.put("尺寸", ss_);
			item_map_.put("库存数量", keyDetail);				
			ItemBean theItemBean_ = this.getItemBean(i);
			// getItemBean(i) must return a row for each map; the row is marked non-empty before
			// its cells are written.
			theItemBean_.getKey().setTableRowEmpty(false);
			Set<String> property_names_ = item_map_.keySet();
			Iterator<String> ite_ = property_names_.iterator();
			while (ite_.hasNext()) {
				// set value
				String property_name_ = ite_.next();
				Serializable value_ = item_map_.get(property_name_);
				int col_index_ = this.getItemColumnIndex(property_name_);
				this.setItemValueAndChangeStatus(value_, i, col_index_);
			}
			Object fenXiao_ = item_map_.get("分销商品");
			if(!CSF.isBlank(fenXiao_)){
				isFenxiao_ = true;
			}
		}
		// The populated flag is set before resetRowIndicator, which reads it to decide whether the
		// row is postable.
		this.setOrderDetailPopulataedStatus(true);
		this.resetRowIndicator();
	}
	
	/**
	 * A changed cell marks the order edited only when the stored Taobao modified time is above 0.
	 * While that time is still 0, for example on a first load, changes are not flagged.
	 */
	private void setItemValueAndChangeStatus(Object value,int row, int col){
		boolean isChanged_ = this.setItemValueAndCheckChangedStatus(value,row,col);
		if(isChanged_ && getTB_Modified_Time()>0L){
			this.setIsEdited();
		}		
	}
	
	/**
	 * Without an existing indicator, a new 'F' warning of the fenxiao type is made. With one, its
	 * display and tip are extended: display 'X' and tip 't' become 'X F' and 't;' followed by
	 * FENXIAO_WORD.
	 */
	private RowIndicator makeFenxiaoIndicator(){
		RowIndicator oldRowIndicator_ = this.getRowIndicator();
		RowIndicator rtn_;
		if(oldRowIndicator_ == null){
			rtn_ = new RowIndicator.RowIndicatorWarn("F", FENXIAO_WORD, false);
			rtn_.setType(TBOrder.ROWINDICATOR_FENXIAO_TYPE);
		}else{
			String oldDisplay_ = oldRowIndicator_.getDisplay();
			String oldTip_ = oldRowIndicator_.getTip();
			rtn_ = new RowIndicator.RowIndicatorWarn(oldDisplay_+" F", oldTip_+";"+FENXIAO_WORD, false);
		}
		return rtn_;
	}

	/**
	 * Items with no product key are matched by num_iid through the store's Taobao products. A
	 * match writes the found key into the ID column. An item with no match
	 * marks the order unsaved, while items with a null num_iid are skipped.
	 */
	private boolean areAllItemsSaved() {
		OrderDataVector itemVector = this.getItemDataVector();
		SBTVector<String> itemIdentifier = this.getItemColumnIdentifiers();
		int index_PrdKey = itemIdentifier.indexOf("ID");
		boolean isItemSaved = true;
		String taobaoStoreNick_ = getStoreNick();
		for (ItemBean item : itemVector) {
			if (item.getKey().isTableRowEmpty()) {
				continue;
			}
			Key itemKey = (Key) item.get(index_PrdKey);
			// No key, or a negative key value, means the line has no matched product; a key of 0
			// is left as it is.
			if ((itemKey == null) || (itemKey.getValue() < 0)) {
				int index_IID = itemIdentifier.indexOf("num_iid");
				Object iidObj_ = item.get(index_IID);
				if (iidObj_ == null) {
					continue;
				}
				String iid = iidObj_.toString();
				TBProduct tbPrd = TBProduct.findTBProductByIID(iid, taobaoStoreNick_);
				Key prdKey = tbPrd.getKey();
				// A negative key on the found Taobao product means no match; a match is written
				// into the ID cell of the line.
				if (prdKey.getValue() < 0) {
					// 存在没有找到对应ID，且款ID列为null的商品。
					isItemSaved = false;
					continue;
				} else {
					item.set(index_PrdKey, prdKey);
				}
			}
		}
		return isItemSaved;
	}
	
	/**
	 * num_iid must be numeric. It keys the real-inventory bean, whose getInv gives the quantity
	 * for the color and size ids.
	 */
	private Qty getInvQtyByIID(String iid_, long color_id_, long size_id_) {
		BaobeiRealInvKey realInvKey_ = BaobeiRealInvKey.makeNewKey(Long.parseLong(iid_));
		InventoryFashionBean invBean_ = (InventoryFashionBean) realInvKey_.getDyData();
		Qty rtn_ = invBean_.getInv(color_id_, size_id_);
		return rtn_;
	}

	private void setTBOrderHead(DTTBOrder dto_) {
		// The loading container flag is on while the header map is copied and off at the end. The
		// store name is written first, so nick-based lookups during the copy see the right store.
		ClientContextWrapper.setLoadingContainerStatus(true);//自动开关					
		Map<String, Serializable> order_head_ = dto_.getOrderHead();
		SBTSelectionItem nick_ = (SBTSelectionItem) order_head_.get("店面名称");
		this.initPropertyValue("店面名称", nick_);
		if (order_head_ != null) {
			Collection<String> property_names_ = order_head_.keySet();
			Iterator<String> ite_ = property_names_.iterator();
			while (ite_.hasNext()) {
				String prop_name_ = ite_.next();
				Serializable property_value = order_head_.get(prop_name_);
				// An integer KEY_COLUMN_NAME becomes a TBOrderKey with the store's display name;
				// an integer 单据状态 becomes its selection item.
				if (prop_name_.equals("KEY_COLUMN_NAME") && (property_value instanceof Integer)) {
					TBOrderKey tbOrderKey_ = new TBOrderKey(property_value, nick_.getDisplay());
					String trueTid = null;
					tbOrderKey_.setTid(trueTid);
					property_value = tbOrderKey_;
				} else if(prop_name_.equals("单据状态")) {
					int tOrderStatus = (Integer)property_value;
					property_value = TBOrderFunc.torderStatusMapping(tOrderStatus);
				}
				this.initPropertyValue(prop_name_, property_value);
			}
		}
		// The row is marked non-empty and cached before color and size records are saved and the
		// indicator is reset.
		Key tbOrderKey = this.getKey();
		tbOrderKey.setTableRowEmpty(false);
		this.addToCache();
		List<DTProductBase> clrAndSze_ = dto_.getColorAndSizeList();
		if (clrAndSze_ != null) {
			// Each color/size base record from the reply is turned into a ProductBaseBean and
			// saved to file.
			for (int i = 0; i < clrAndSze_.size(); i++) {
				DTProductBase dtProductBase_ = clrAndSze_.get(i);
				ProductBaseBean bean_ = ProductBaseBean.getNewInstance(dtProductBase_);
				bean_.saveToFile();
			}
		}
		this.resetRowIndicator();//为设置单据状态生效，特别加这句

		this.setOrderHeadPopulatedStatus(true);
		ClientContextWrapper.setLoadingContainerStatus(false);//自动开关
	}

	/**
	 * Return the store nick of the order
	 * @return String the nick
	 */
	public String getStoreNick() {
		Object rtn = this.getPropertyValue("店面名称");
		String nick_;
		// A blank 店面名称 takes the key's nick and writes it back, so the next call reads the
		// property. A KeyedValue gives its display text, and any other value its string form.
		if (GF.isBlank(rtn)) {
			nick_ = this.getKey().getTaobaoStoreNick();
			setPropertyValue("店面名称", nick_);
		} else if (rtn instanceof KeyedValue) {
			nick_ = ((KeyedValue) rtn).getDisplay();
		} else {
			nick_ = String.valueOf(rtn);
		}
		return nick_;
	}

	/**
	 * Set the corresponding taobao store nick.
	 * @param taobaoStoreNick_ the new nick
	 */
	public void setStoreNick(String taobaoStoreNick_) {
		// Returns early in two cases: the stored store item already shows the same name, or the
		// new nick is null, which keeps the old value. Otherwise the company record with that name
		// supplies the numeric id for a UserSelectionItem; a non-numeric company key throws
		// NumberFormatException.
		Object old_store_item_ = getPropertyValue("店面名称");
		if ((old_store_item_ != null) && (old_store_item_ instanceof SBTSelectionItem)) {
			String old_store_name_ = ((SBTSelectionItem) old_store_item_).getDisplay();
			if (GF.isSameObject(old_store_name_, taobaoStoreNick_)) {
				return;
			}
		}
		if (taobaoStoreNick_ == null) {
			return;
		}
		DyUsersCompany company = DyUsersCompany.findByCompanyName(taobaoStoreNick_);
		int tsales_id = Integer.parseInt(company.getKeyStringValue());
		UserSelectionItem storeItem = new UserSelectionItem(tsales_id, taobaoStoreNick_);
		this.initPropertyValue("店面名称", storeItem);
	}

	/**
	 * After the parent copies the row, the key cell is marked non-empty, whether bare or wrapped
	 * in ColortableData. The cell must hold a Key, or the cast fails.
	 */
	@Override
	public void updateInfo(DyDataInfo theInfo, Object[] columns) {
		super.updateInfo(theInfo, columns);
		Object theKey_ = theInfo.getElementAt(this.getKeyColumnIndex());
		if (theKey_ instanceof ColortableData) {
			theKey_ = ((ColortableData) theKey_).getValue();
		}
		((Key) theKey_).setTableRowEmpty(false);
	}

	/**
	 * A non-negative key value counts as already stored on the application server.
	 */
	private boolean isAlreadyInOurServer() {
		return this.getKey().getValue() >= 0;
	}

	/**
	 * read from server to get detailed information for this order
	 */
	@Override
	public CSTObject readFromServer() {
		// Syncs when the tid is present and does not start with '-', or when the key already
		// exists on the server. An error text goes into the returned object, the sync error and
		// the row error. An empty CSTObject means either success or that no sync was tried.
		CSTObject rtn_ = new CSTObject();
		TBOrderKey key = this.getKey();
		String tid = key.getTid();
		if (((tid != null) && !tid.startsWith("-")) || this.isAlreadyInOurServer()) {
			String err_ = this.syncTBOrder();
			if (!GF.isBlank(err_)) {
				rtn_.setMessage(err_);
				this.setSyncErrorMessage(err_);
				this.setErrorMessage(err_);
			}
		}
		return rtn_;
	}

	@Override
	protected void resetDataStatus() {
		// Data status is reset only for orders already on the server.
		if (isAlreadyInOurServer()) {
			super.resetDataStatus();
		}
	}

	/**
	 * Queries action 18047 in getTBOrderInfo mode. A message in the reply is shown as an error
	 * dialog and null is returned; null is also returned when no DTTBOrder comes back.
	 */
	public static DTTBOrder readFromOurServer(long torder_id) {
		String query_ = "18047" + "&mode=getTBOrderInfo&orderID=" + torder_id;
		CSTObject serverObject_ = SbtHttpComm.getQueryResult(query_);

		if (!GF.isBlank(serverObject_.getMessage())) {
			FunctionWindow.displayErrorMesg(serverObject_.getMessage());
		} else {
			DTTBOrder dto = (DTTBOrder) serverObject_.getReturnObject();
			if (dto != null) {
				return dto;
			}
		}
		return null;
	}


	public void setTB_Modified_Time(long tb_order_modified_time) {
		initPropertyValue("单据修改时间", tb_order_modified_time);
	}

	public long getTB_Modified_Time() {
		return getPropertyLongValue("单据修改时间");
	}

	private TbClientComm getTbClientComm(){
		return new TbClientComm(getStoreNick());
	}

	public String syncTBOrder() {
		// String.valueOf turns a null tid into "null", which passes the '-' check below.
		String tid = String.valueOf(this.getKey().getTid());
		// Refuses only when the tid starts with '-' and the key is negative, since such an order
		// offers neither a trade id nor a server record to sync by.
		if (tid.startsWith("-") && !this.isAlreadyInOurServer()) {
			String err_ = "tid为-1";
			Exception e_ = new Exception(err_);
			GF.logMesg(e_);
			return err_;
		}
		String taobaoStoreNick_ = this.getStoreNick();
		StringBuilder params_ = new StringBuilder();
		params_
				.append(18047)
				.append("&mode=sync&tid=")
				.append(tid)
				.append("&nick=")
				.append(taobaoStoreNick_);
		// A positive key is added as torder_id; otherwise only tid and nick identify the trade.
		if (this.getKey().getValue() > 0) {
			params_.append("&torder_id=").append(this.getKey().getValue());
		}
		CSTObject serverObject_ = SbtHttpComm.getQueryResult(params_.toString());
		if (serverObject_ == null) {
			return "服务端错误！";
		}
		String errMsg_ = serverObject_.getMessage();
		byte status = serverObject_.getStatus();

		// Status 0 means the reply carries a DTTBOrder, which is parsed even when the message is
		// not 保存成功; in that case the message is still returned. Only 保存成功, ignoring case, yields
		// null. Any other status returns the message without parsing.
		if (status == 0) {
			DTTBOrder dto_ = (DTTBOrder)serverObject_.getReturnObject();
			parseFromDT(dto_);
			if(errMsg_.equalsIgnoreCase("保存成功")){
				return null;
			}else{
				return errMsg_;
			}
		} else {
			return errMsg_;
		}
	}

	/**
	 * Using a document parsed from the XML file read from taobao 'trade_get' result, constructs a TBOrder object
	 *
	 * @param e_trade
	 *            root document element 'trade' containing order information
	 * @return the constructed tbOrder object
	 * @throws Exception
	 */
	public static TBOrder obtainInstanceFromTaobaoDocument(Element e_trade) throws Exception {
		// Reads tid and seller_nick, then finds or creates the order and caches it.
		String tid = e_trade.getChildText("tid");
		String taobaoStoreNick_ = e_trade.getChildText("seller_nick");
		TBOrder rtn = TBOrder.getInstance(taobaoStoreNick_, tid);
		rtn.addToCache();
		//if this order is newer
		String tb_modified_time_string_ = e_trade.getChildText("modified");
		Date d_ = TBCSConstants.parseTaobaoTime(tb_modified_time_string_);
		long tb_modified_time_ = d_.getTime();
		// Example: a stored modified time of 1000 and an XML time of 2000 trigger a sync. Equal or
		// older times skip it, so repeated imports of an unchanged trade make no server call.
		if (tb_modified_time_ > rtn.getTB_Modified_Time()) {
			String err_ = rtn.syncTBOrder();
			rtn.getRowDataVector().setShowFontBold(true);
			
			// Sync errors are sorted by text: 重复关联 gives a green 重复！ warning, 没有任何关联 an orange 警告！
			// warning, and anything else the row error.
			if (!GF.isBlank(err_)) {
				if (err_.indexOf("重复关联") >= 0) {
					rtn.setWarnMessage("重复！", err_, Color.GREEN.darker());
				} else if (err_.indexOf("没有任何关联") >= 0) {
					rtn.setWarnMessage("警告！", err_, Color.ORANGE.darker());
				} else if (!err_.equalsIgnoreCase("保存成功")) {
					rtn.setErrorMessage(err_);
				}
			}
		}
		// These steps run whether or not a sync happened. The row is marked non-empty, the XML
		// modified time is stored, the order is marked unsaved and the receiver fields from the
		// XML overwrite the synced ones.
		TBOrderKey tbOrderKey = rtn.getKey();
		tbOrderKey.setTableRowEmpty(false);
		rtn.setTB_Modified_Time(tb_modified_time_);
		rtn.setIsSaved(false);
		rtn.initPropertyValue("收货人姓名", e_trade.getChildText("receiver_name"));
		rtn.initPropertyValue("联系人电话", e_trade.getChildText("receiver_mobile"));
		String state_string_ = e_trade.getChildText("receiver_state");
		StateSelectionItem stateSelectionItem_ = new StateSelectionItem(state_string_);
		rtn.initPropertyValue("省份", stateSelectionItem_);
		String city_string_ = e_trade.getChildText("receiver_city");
		// The city item is keyed by the state item's key, so the state must be built first.
		CitySelectionItem citySelectionItem_ = new CitySelectionItem(stateSelectionItem_.getKeyStringValue(),
				city_string_, city_string_);
		rtn.initPropertyValue("城市", citySelectionItem_);
		rtn.initPropertyValue("区", e_trade.getChildText("receiver_district"));
		rtn.initPropertyValue("收货人地址", e_trade.getChildText("receiver_address"));

		return rtn;
	}

	/**
	 * Finds the refund counterpart. The key is built from this order's original order id and store
	 * nick, and the tid gets an 'r' prefix unless it already has one ('12345' becomes 'r12345').
	 * The receiver name, phone and address are then copied onto the found order.
	 */
	public static TBOrder refoundTBOrder(TBOrder tbOrder){
		String torder_id = tbOrder.getOrder_Original();		
		TBOrderKey key = new TBOrderKey(torder_id, tbOrder.getStoreNick());
		String tempTid = tbOrder.getTid();
		if(!tempTid.startsWith("r")){
			tempTid = "r"+tempTid;
		}
		key.setTid(tempTid);
		TBOrder anotherTbOrder_ = TBOrder.findByOrderID(key);
		anotherTbOrder_.initPropertyValue("收货人姓名", tbOrder.getReceiverName());
		anotherTbOrder_.initPropertyValue("联系人电话", tbOrder.getContactTel());
		anotherTbOrder_.initPropertyValue("收货人地址", tbOrder.getReceiveAddr());
		return anotherTbOrder_;
	}
	
	public void fetchExpressInfoDataFromTaobao(){
		TBExpressInfoData tbExpressInfoData = TBExpressInfoData.find(this.getKey());
		// Queues the express info for fetching only while it is not yet initialised.
		if(!tbExpressInfoData.isInit()){
			TBExpressInfoDataParserQueue.TheInstance.add(tbExpressInfoData);
		}
	}
	
	/**
	 * Read the TaoBaoOrder if it is read from our Server
	 */
	public void parseFromDT(DTTBOrder dto_) {
		// set Order Head
		this.setTBOrderHead(dto_);
		// set Order Item
		this.setTBOrderItem(dto_.getItemMapList());
		// The head goes first so key and store are set before the lines are filled. Saving to file
		// comes last, so the saved copy holds head, items, sync time and express info.
		this.setSyncTime(dto_.getSyncTime());
		// set tborder expressinfodata
		paseExpressInfoData(dto_);
		// set self save to file
		this.saveToFile();
		
	}
	

	/**
	 * Ten column titles, in this order, taken from the parent's name getters.
	 */
	@Override
	public List<String> getImportToExcelTitles() {
		Vector<String> rtn = new Vector<String>();
		rtn.add(this.getNameProductNo());
		rtn.add(this.getNameProductName());
		rtn.add(this.getNameColor());
		rtn.add(this.getNameSize());
		rtn.add(this.getNameQtytotal());
		rtn.add(this.getNameSuggestedRetailPrice());
		rtn.add(this.getNameDiscount());
		rtn.add(this.getNamePriceSales());
		rtn.add(this.getNameActualamount());
		rtn.add(this.getNameActualstore());
		return rtn;
	}
	
	private void paseExpressInfoData(DTTBOrder dto_) {
		HashMap<String, Serializable> express_info_ = dto_.getExpressInfo();
		// Express data is parsed only when the reply includes it. It goes into the cached or newly
		// made record for this order's key, which is then cached.
		if (express_info_ != null) {
			TBExpressInfoData tbExpressInfoData_ = TBExpressInfoData.findFromLocalCacheAndMake(this.getKey());
			tbExpressInfoData_.parseBuyerExpressInfo(dto_);
			tbExpressInfoData_.addToCache();
		}
	}
	

	@Override
	protected Serializable convertToItem(String key_, Serializable value) {
		Serializable rtn;
		// The status text must parse as an integer; it is mapped to its selection item, as in
		// setTBOrderHead.
		if (key_.compareTo("单据状态") == 0) {
			rtn = TBOrderFunc.torderStatusMapping(Integer.parseInt(value.toString()));
		} else if (key_.compareTo("快递单号") == 0) {
			// the value holds the express company and the express number separated by a space
			String[] expressInfo = String.valueOf(value).split(" ", 2);
			String itemKey_ = null;
			String itemDisplay_ = null ;
			// Example: 'X 98765' stores 'X' in 快递公司 and returns '98765'. Without a space both
			// parts become null, so 快递公司 is set to null and the result is an empty string.
			if (expressInfo == null || expressInfo.length < 2){
				expressInfo = new String[]{itemKey_,itemDisplay_} ;
			}
			this.setPropertyValue("快递公司", expressInfo[0]);
			rtn = expressInfo[1] == null ? "" : expressInfo[1];
		} else {
			rtn = super.convertToItem(key_, value);
		}
		return rtn;
	}

	public String getTid() {
		return this.getPropertyStringValue("淘宝订单号");
	}

	public void setTid(String tid) {
		this.initPropertyValue("淘宝订单号", tid);
	}

	public SBTSelectionItem getTrade_status() {
		return (SBTSelectionItem) this.getPropertyValue("淘宝状态");
	}
	
	/**
	 * When modify is true, TBORDER_MODIFIED_MODE=Y is set as an extra request parameter; otherwise
	 * extra parameters are cleared. The post branch is taken when isPostable returns null, which
	 * it does in this class. The save branch is used only if isPostable reports an error.
	 */
	public DTObject sentToSBTServer(boolean modify,SBTAsynWorker sw) {
		HashMap<String,String> addParams;
		if(modify){
			addParams =  new HashMap<String,String>(1);
			addParams.put("TBORDER_MODIFIED_MODE", "Y");
		}
		else{
			addParams =  null;
		}
		SbtHttpComm.addAdditionalParameters(addParams);
		
		DTObject rtn;
		if (isPostable() == null) {
			rtn = this.postWrapper(sw);
			if (!(rtn instanceof DTErrorObject)) {
				this.setRowIndicator(finishedTaoBaoIndicator);
			}
		} else {
			rtn = this.saveWrapper(sw);
			if (!(rtn instanceof DTErrorObject)) {
				// After a successful save, rejected (已拒绝) and voided (已作废) orders get the finished
				// indicator, and others the postable one.
				if (!getOrder_status().toString().equals("已拒绝")
						&& !getOrder_status().toString().equals("已作废")) {
					this.setRowIndicator(RowIndicator.RowIndicatorPostable);
				} else {
					this.setRowIndicator(RowIndicator.RowIndicatorFinished);
				}
			}
		}
		// The key's tid is refreshed from the property, and extra parameters are cleared so later
		// requests do not carry the modify flag.
		TBOrderKey tbOrderKey_ = this.getKey();
		tbOrderKey_.setTid(this.getTid());
		SbtHttpComm.addAdditionalParameters(null);
		return rtn;
	}
	
	public void setTrade_status(Serializable trade_status) {
		this.setPropertyValue("淘宝状态", trade_status);
	}

	public void setConsign_time(long consign_time) {
		this.setPropertyValue("卖家发货时间", consign_time);
	}

	/**
	 *Whether escape unpostable error
 	 */
	public DTErrorObject isPostable() {
		return null;
	}

	public Object getOrder_status() {
		return this.getPropertyValue("单据状态");		
	}

	public void setOrder_status(Serializable order_status) {
		this.setPropertyValue("单据状态", order_status);
	}

	public String getTrade_Type() {
		return this.getPropertyStringValue("类型");
	}


	public boolean getIsMergeOrder() {
		return isMergeOrder;
	}

	public void setIsMergeOrder(boolean isMergeOrder_) {
		isMergeOrder = isMergeOrder_;
	}

	@Override
	public float getTotalQty() {
		return this.getPropertyFloatValue("总数量");
	}

	public void setTotalQty(int totalQty) {
		this.setPropertyValue("总数量", totalQty);
	}

	public String getReceiverName() {
		return this.getPropertyStringValue("收货人姓名");
	}

	public void setReceiverName(String receiver_name) {
		this.setPropertyValue("收货人姓名", receiver_name);
	}

	public boolean isTrade_Cancelled() {
		// Cancellation is decided by TBOrderParsingUtil from the key string of 淘宝状态.
		String tb_trade_status_ = getPropertyKeyStringValue("淘宝状态");
		boolean isCancelled_ = TBOrderParsingUtil.isOrderCancelled(tb_trade_status_);
		return isCancelled_;
	}

	/**
	 * Example: user number 'A01' without '>', details loaded, stock-out time at zero and trade not
	 * cancelled make the row postable, with no other indicator change. Otherwise distribution
	 * orders get the fenxiao warning, and all others the parent's indicator.
	 */
	@Override
	protected void resetRowIndicator() {
		DyDataUserNo dyDataUserNo = this.getUserNo();
		String usr_no_ = dyDataUserNo.getValue();
		boolean unFinished = usr_no_.indexOf(">") < 0;
		boolean isDetailPopulated = this.getOrderDetailPopulataedStatus();
		SBTDate invTime = this.getInvTime();
		boolean hasPosted = invTime.after(GF.ZeroTime);
		boolean isTbOrderCancelled_ = isTrade_Cancelled();

		if (unFinished && isDetailPopulated && !hasPosted && !isTbOrderCancelled_) {
			this.getRowDataVector().setPostable(true);
		} else if (isFenXiao()) {
			RowIndicator warning_ = makeFenxiaoIndicator();
			this.setRowIndicator(warning_);
		} else{
			super.resetRowIndicator();
		}
	}

	/**
	 * A row counts as distribution goods when its 分销商品 text is 是, yes or true, ignoring case. A
	 * null cell becomes "null" and does not match.
	 */
	public boolean isFenXiao() {
		OrderDataVector odc_ = this.getItemDataVector();
		int fenxiao_index_ = this.getItemColumnIndex("分销商品");
		for(int i = 0; i< odc_.size();i++){
			ItemBean theItemBean_ = this.getItemBean(i);
			String fenxiao_ = String.valueOf(theItemBean_.get(fenxiao_index_));
			if(fenxiao_.equalsIgnoreCase("是") || fenxiao_.equalsIgnoreCase("yes") || fenxiao_.equalsIgnoreCase("true")){
				return true;
			}
		}
		return false;
	}

	public String getContactTel() {
		return this.getPropertyStringValue("联系人电话");
	}

	public String getReceiveState() {
		return this.getPropertyStringValue("省份");
	}

	public String getReceiveCity() {
		return this.getPropertyStringValue("城市");
	}

	public String getReceiveDistrict() {
		return this.getPropertyStringValue("区");
	}

	public String getReceiveAddr() {
		return this.getPropertyStringValue("收货人地址");
	}

	/**
	 * The 邮费 property must hold an Amount; any other type throws ClassCastException.
	 */
	public float getPostFee() {
		return ((Amount) this.getPropertyValue("邮费")).floatValue();
	}

	public String getReceiveZip() {
		return this.getPropertyStringValue("邮编");
	}

	public float getPrdPrice() {
		return this.getPropertyFloatValue("价格");
	}

	public void setPrdPrice(float totalPrice) {
		this.setPropertyValue("价格", totalPrice);
	}

	public float getTotalFee() {
		return this.getPropertyFloatValue("总金额");
	}

	/**
	 * The cache lookup goes through the default store's placeholder, whatever store the DTO names,
	 * and a new order is made on a miss. The DTO is then parsed over that order, which is cached.
	 */
	public static TBOrder getInstance(DTTBOrder dttbo) {
		TBOrderKey key = new TBOrderKey(dttbo.getID(), dttbo.getTaobaoStoreNick());
		TBOrder tbo = (TBOrder) TBOrder.getTBOrderDUMMY().findObjectFromLocalCache(key);
		if (tbo == null) {
			tbo = new TBOrder(key);
		}
		tbo.parseFromDT(dttbo);
		tbo.addToCache();
		return tbo;
	}

	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		// Null or empty rows give null; otherwise the elements are copied into a new array in the
		// same order.
		if ((row == null) || (row.size() == 0)) {
			return null;
		}
		Serializable[] rtn = new Serializable[row.size()];
		for (int i = 0; i < row.size(); i++) {
			rtn[i] =  row.get(i);
		}
		return rtn;
	}


	@Override
	protected void populateItemData(DTOrder theOrder_) {
		// do nothing.
	}

	@Override
	public OrderColumnIdentifier getOrderColumnIdentifier() {
		TBOrderColumnIdentifiers rtn = TBOrderColumnIdentifiers.INSTANCE;
		return rtn;
	}

	/**
	 * The item total column for this order type is the discounted amount 折后金额.
	 */
	@Override
	public String getNameTotalAmount() {
		return "折后金额";
	}

	public String getOrderTime(){
		return this.getPropertyStringValue("交易时间");
	}
	
	public String getBuyer_nick() {
		return this.getPropertyStringValue("买家昵称");
	}

	public String getOrder_No() {
		 // The order number is stored under the identifier's user number title.
		 String user_no_title_ = this.getOrderColumnIdentifier().getUserNoTitle();
		return this.getPropertyStringValue(user_no_title_);
	}

	public void setOrder_No(String order_no) {
		String user_no_title_ = this.getOrderColumnIdentifier().getUserNoTitle();
		this.initPropertyValue(user_no_title_, order_no);
	}

	public String getNum_iid() {
		return this.getPropertyStringValue("num_iid");
	}
	
	public void setNum_iid(String num_iid) {
		this.initPropertyValue("num_iid", num_iid);
	}
	
	public String getProductTitle() {
		return this.getPropertyStringValue("商品名称");
	}

	public void setProductTitle(String productTitle) {
		this.initPropertyValue("商品名称", productTitle);
	}	
	
	public String getProductno() {
		return this.getPropertyStringValue("货号");
	}

	public void setProductno(String productno) {
		this.initPropertyValue("货号", productno);
	}

	public String getPayTime() {
		return this.getPropertyStringValue("付款时间");
	}

	public String getEndTime() {
		return this.getPropertyStringValue("交易结束时间");
	}
	
	public String getConsignTime() {
		return this.getPropertyStringValue("卖家发货时间");
	}
	
	public SBTDate getInvTime(){
		SBTDate rtn = this.getPropertySBTDateValue("出库时间");
		// A missing stock-out time becomes the zero time, so checks using after(GF.ZeroTime) read
		// the order as not posted.
		if(rtn == null){
			rtn = new SBTDate(GF.ZeroTime.getTime());
		}
		return rtn;
	}
	
	/**
	 * torder_id arrives as a string in the head map and must be numeric. The store nick is the
	 * display text of the server's tsales key. The new order holds the server object and is
	 * cached.
	 */
	@Override
	public OrderBean getNewInstanceByServerDom(DTOrder theServerRtn_) {
		DyUsersKey tsales_ = theServerRtn_.getTsales();
		String taobaoStoreNick_ = tsales_.getDisplay();
		Map<String, Serializable> orderHeadMap_ = theServerRtn_.getOrderHead();
		String order_id_ = (String) orderHeadMap_.get("torder_id");
		Long order_id_long_ = Long.parseLong(order_id_);
		TBOrder rtn_ = new TBOrder(new TBOrderKey(order_id_long_, taobaoStoreNick_));
		rtn_.setServerObject(theServerRtn_);
		rtn_.addToCache();
		return rtn_;
	}

	/**
	 * Save and post send the same item lines.
	 */
	@Override
	public Vector<? extends DTItemObject> getSaveDetailMesg(StringBuffer errMsgContainer) {
		return this.getPostDetailMesg(errMsgContainer);
	}
	
	@Override
	public void populateOrderInfo(DTOrder serverObject_){
		// The server's relation flag is kept alongside the parent's fields.
		super.populateOrderInfo(serverObject_);
		int flag = serverObject_.getRelationFlag();
		this.setRelationFlag(flag);
	}
	
	@Override
	public String getOrderActionTypeString() {
		return TBORDER_ACTION_BASE;
	}
	
	/**
	 * Renames 零售时间 to 交易时间; when the former is absent nothing is added.
	 */
	@Override
	protected Map<String, Serializable> getOrderHeadMap(DTOrder serverObject_) {
		Map<String, Serializable> rtn = super.getOrderHeadMap(serverObject_);
		Serializable retailTime = rtn.remove("零售时间");
		if (retailTime != null) {
			rtn.put("交易时间", retailTime);
		}
		return rtn;
	}
	
	/**
	 * New orders get today's server date as 制单时间 and -1000 as 业务类型.
	 */
	@Override
	protected void initDefaultValues(){
		SBTDate sbtDate = new SBTDate(GF.TODAY_SERVER_TIME);
		this.initPropertyValue("制单时间", sbtDate);
		this.initPropertyValue("业务类型", -1000);
	}
	
	/**
	 * Every new instance reads from the server, whatever its key.
	 */
	@Override
	protected boolean shouldReadFromServerForNewInstance(long keyValue){
		return true;
	}
	
	public static final String ROWINDICATOR_FENXIAO_TYPE = "fenxiao";
	private static final String FENXIAO_WORD = "该订单含有分销商品，分销商品订单不影响库存。";
	private static final String TBORDER_ACTION_BASE = "18047";

	/**
	 * Taobao API parameters waiting to be pushed. While non-null, save and needSave take the
	 * Taobao path; saveToTaobao clears it after a successful push.
	 */
	private TreeMap<String,String> apiParametersMap;
	
	/**
	 * Set on clones; isEditable then defers to the parent rule.
	 */
	private boolean isNewCreated = false;
	/**
	 * Whether this order is proved to manually check
	 */
	private boolean toModify = false;
	
	/**
	 * Relation flag copied from the server in populateOrderInfo.
	 */
	private int	relationFlag = 0;
	public TreeMap<String, String> getApiParametersMap() {
		return apiParametersMap;
	}

	public void setApiParametersMap(TreeMap<String, String> apiParametersMap) {
		this.apiParametersMap = apiParametersMap;
	}

	public void setOrignalOrderId(String id_){
		this.initPropertyValue("临时单据号", id_);
	}
	
	public String getOrignalOrderId(){
		return this.getPropertyStringValue("临时单据号");
	}
	
	public void setShowId(String id_){
		this.initPropertyValue("showID", id_);
	}
	
	public String getShowId(){
		
		return this.getPropertyStringValue("showID");
	}
	
	public String getBuyerFeedBack(){
		return getPropertyStringValue("买家留言");
	}
	
	public String getSellerMemo(){
		return getPropertyStringValue("卖家备注");
	}
	
	public void setOrderDesc(String desc_){
		this.setProperty("备注", desc_);
	}
	
	public String getOrderDesc(){
		return this.getPropertyStringValue("备注");
	}

	private boolean isMergeOrder = false;
	private static final long serialVersionUID = 2012062711L;

	public boolean isNewCreated() {
		return isNewCreated;
	}

	/**
	 * Five blank item rows; getItemPrintData also sizes its result vector with this number.
	 */
	@Override
	public int getInitialBlankItemNumber() {
		return 5;
	}
	
	/**
	 * Reads the store column of a table row, finding the index through the default store's
	 * placeholder. A missing cell gives null.
	 */
	public static String getStoreNick(DyDataInfo dataInfo){
		int store_index_ = TBOrder.getTBOrderDUMMY().getPropertyIndex("店面名称");
		Object taobaoStoreNick_ = dataInfo.getElementAt(store_index_);
		if (taobaoStoreNick_ == null) {
			return null;
		}
		return taobaoStoreNick_.toString();
	}

	public int getRelationFlag() {
		return relationFlag;
	}

	public void setRelationFlag(int relationFlag) {
		this.relationFlag = relationFlag;
	}

	/**
	 * The cloned order is marked as newly created
	 */
	@Override
	public OrderBean clone() {
		// The clone is flagged as new, so isEditable applies the parent rule, and its showID is
		// '-1'.
		OrderBean rtn = super.clone();
		((TBOrder)rtn).setNewCreated(true);
		((TBOrder)rtn).setShowId("-1");
		return rtn;
	}
	
	/**
	 * In the total system, the non-blank rows are returned without merging. Otherwise rows with
	 * the same product key, color code and size code are merged into one cloned row. Its
	 * received-quantity column holds a Fashion2DRowData with the quantity at the size's position
	 * among the product's sizes and the running total after the last size slot, while total
	 * quantity and amount are summed.
	 */
	@Override
	public OrderDataVector getItemPrintData(){
		OrderDataVector rtn = makeNewItemDataVector(this.getInitialBlankItemNumber());
		OrderDataVector itemDataVectorOld = this.getItemDataVector();
		OrderDataVector itemDataVector = itemDataVectorOld.cloneWithoutBlankRows();
		
		if(SBTCtapi.isTotalSystem()){
			return itemDataVector;
		}
		
		int columnIndexTotalQty = this.getColumnIndexTotalQty();
		int columnIndexTotalAmount = this.getItemColumnIndex("折后金额") ;
		int columnIndexProductID = this.getProductIDColumnIndex();
		int columnIndexColor = this.getItemColumnIndex("颜色");
		int columnIndexSize = this.getItemColumnIndex("尺寸");
		int columnIndexQtyReceived = this.getItemColumnIndex(this.getNameQtyreceived()) ;
		
		// merges the rows of the same product, color and size
		HashMap<String,ItemBean> productMap= new HashMap<String,ItemBean>();
		for(int row_=0;row_<itemDataVector.size(); row_++) {
			ItemBean oldItem = itemDataVector.get(row_);	
			JxcProductKey prdKey = (JxcProductKey)oldItem.get(columnIndexProductID);
			// Rows without a product key are left out of the print data.
			if(prdKey==null){
				continue;
			}else{
				ProductBean product = ProductJxc.findProductBeanByKey(prdKey);	
					
				ColorString cs = (ColorString) oldItem.get(columnIndexColor);
				SizeString ss = (SizeString) oldItem.get(columnIndexSize);
				String keyString = prdKey + "_" + cs.getCodeid() + ss.getCodeid();
				
				ItemBean theNewItem = productMap.get(keyString);
				if(theNewItem == null){
					theNewItem = oldItem.clone();
					productMap.put(keyString, theNewItem);
					ProductSizeSet allSizes = product.getSizes();
					int columns_ = allSizes.size();
					Fashion2DRowData total = new Fashion2DRowData(columns_);
					theNewItem.setElementAt(total, columnIndexQtyReceived);
					theNewItem.setElementAt(new Qty(0.0f), columnIndexTotalQty);
					theNewItem.setElementAt(oldItem.elementAt(columnIndexSize), columnIndexSize);
					theNewItem.setElementAt(new Amount(0.0f), columnIndexTotalAmount);
					rtn.add(theNewItem);
				}
				Fashion2DRowData rowData = (Fashion2DRowData)theNewItem.get(columnIndexQtyReceived);
				Qty qty = (Qty)oldItem.get(columnIndexTotalQty);
				rowData.setElementAt(qty, GF.getIndexFromList(product.getSizes(), ss.getCodeid()));
				Qty totalQty = (Qty)theNewItem.get(columnIndexTotalQty);
				totalQty = totalQty.add(qty);
				rowData.setElementAt(totalQty, product.getSizes().size()); 
				theNewItem.setElementAt(totalQty, columnIndexTotalQty);

				// Amounts may be stored as Float or Amount, and a Float is wrapped. Example: two
				// rows of the same SKU with quantities 2 and 3 and amounts 20 and 30 merge into
				// quantity 5 and amount 50.
				Object totalAmountO = oldItem.get(columnIndexTotalAmount);
				Amount totalAmount;
				if(totalAmountO instanceof Float){
					totalAmount = new Amount(((Float)totalAmountO).floatValue());
				}else{
					totalAmount = (Amount)totalAmountO;
				}
				Amount newTotalAmount = (Amount)theNewItem.get(columnIndexTotalAmount);
				newTotalAmount = newTotalAmount.add(totalAmount);				
				theNewItem.setElementAt(newTotalAmount, columnIndexTotalAmount);

			}
			
		}
		return rtn;
	}
	
	
	/**
	 * Collects header attributes by position, so getHeaderAttributeNames must line up with the row
	 * vector. The 操作 and 选择 columns are skipped and wrappers are unwrapped. Selection items
	 * contribute their key value unless it is a negative integer or blank.
	 */
	protected void populateHeadDataFromProperty(DTOrderHead obj_) {
		ArrayList<String> attributeNames = this.getHeaderAttributeNames();
		DyDataInfo theInfo = this.getRowDataVector();
		HashMap<Object,Object> inputData = new HashMap<Object,Object>(theInfo.size() - 2);
		for (int i = 0; i < theInfo.size(); i++) {
			String attribute_name = attributeNames.get(i);
			// skip the operation and select columns
			if(isNotOrderStatus(attribute_name) && !attribute_name.equals("操作")&& !attribute_name.equals("选择")){
				Object atrribute_value = theInfo.get(i);
				if (atrribute_value instanceof ColortableData) {
					atrribute_value = ((ColortableData) atrribute_value).getValue();
				}
				if (atrribute_value instanceof SBTSelectionItem) {
					atrribute_value = ((SBTSelectionItem) atrribute_value).getKeyValue();
					if (((atrribute_value instanceof Integer) && ((Integer) atrribute_value) < 0) || GF.isBlank(atrribute_value)) { 
						continue;
					}
				}
				inputData.put(attribute_name,atrribute_value);
			}
		}	
		
		// The express number and company are joined with one space into 快递单号, and 快递公司 itself is
		// removed from the attributes.
		inputData.put("快递单号",inputData.get("快递单号") 
				+ " " + inputData.remove("快递公司"));
		
		// Time fields are taken from their getters, not from the row copy.
		inputData.put("付款时间", this.getPayTime());
		inputData.put("交易结束时间", this.getEndTime());
		inputData.put("卖家发货时间", this.getConsignTime());
		inputData.put("出库时间", getInvTime());
		GF.addAttributesToElement(inputData, obj_.getOrderElement());
		obj_.addOrderHeadAttribute("LoginUserID", String.valueOf(SBTCtapi.getLoginUserID()));
		obj_.addOrderHeadAttribute("制单人", String.valueOf(SBTCtapi.getLoginUserID()));
		obj_.addOrderHeadAttribute("companyID", String.valueOf(SBTCtapi.getLoginCompanyUserID()));
		String occurTime_ = GF.encodeToStr(this.getOrderHeaderProperty("timeCreatedExact"));
		// A blank creation time, or one dated today, is replaced with the current timestamp.
		if(GF.isBlank(occurTime_) || GF.isToday(GF.convertStringToDate2Secs(occurTime_))){
			occurTime_ = GF.NOW.getTimestampString();
		}
		obj_.addOrderHeadAttribute("timeCreatedExact", occurTime_);
	}
	
	public interface InfoColumns extends TBOrderColumnIdentifiers.InfoColumns {

	}

}
