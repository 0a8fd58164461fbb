/*
 * Client-side product model that keeps a product's color, size and material code sets, prices it
 * through ProductDiscount lookups, reads its inventory from InventoryFashionBean caches or by a
 * server query, and syncs with the server through SbtHttpComm request strings for read, search,
 * save and delete. A static prototype (DUMMY), installed by setProductBeanDummy, backs the static
 * finders and factories, which return null or do nothing until it is set. Saving posts a
 * DTProductInfo built from this bean. On success it refreshes the local barcode cache and the key
 * or file cache. On failure it returns a DTErrorObject, which can carry a color/size replacement
 * runner when the server names a code_id it refuses to delete.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.cache.CacheableDataCache;
import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.Code.ProductColorSizeReplaceRunner;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.QueuedStringMessageProcessor;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyBarCode;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.ProductMaterialSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.UserSelectionItem;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DTProductInterface;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.ProductGeneralColumnIdentifier;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.discount.ClientDiscountPrice;
import com.cyvitia.drp.clients.discount.ProductDiscount;
import com.cyvitia.drp.clients.discount.ProductDiscountKey;
import com.cyvitia.drp.clients.rtl.InvQtyRetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductJxc extends ProductBean {
	/**
	 * Prefix of the color/size code id that the server embeds in an error message
	 * (pattern: code_id:[0-9][0-9]*) when a used color/size cannot be deleted.
	 */
	private static final String ERR_MSG_CODEID_PREFIX = "code_id:";

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return ProductGeneralColumnIdentifier.INSTANCE;
	}

	@Override
	public JxcProductKey makeNewKey(long key_) {
		return new JxcProductKey(key_);
	}

	@Override
	public KeyAccessed.KeyAccessedInterface getProductSupplier(int tuser_id) {
		return new UserSelectionItem(tuser_id);
	}

	@Override
	public int getColorIndex(ColorString color_) {
		return 0;
	}

	@Override
	public int getSizeIndex(SizeString size_) {
		return 0;
	}

	/**
	 * Empties the existing color set in place and then delegates to addProductColors. Because the
	 * cleared set is still non-null, the add goes through the addAll branch, so the result is true
	 * only if the list adds at least one id. A null list leaves the set cleared and returns false.
	 */
	public boolean setProductColors(List<Long> color_ids) {
		ProductColorSet oldProductColorSet_ = this.getColors();
		if (oldProductColorSet_ != null) {
			oldProductColorSet_.clear();
		}
		return addProductColors(color_ids);
	}

	/**
	 * When the product has no color set yet, a new one is built by convertColorArrayListToVector:
	 * an empty list becomes the default color, non-positive ids are dropped, and the call always
	 * counts as a change. Otherwise the raw ids are added with addAll, without filtering, and the
	 * call counts as a change only if the set grew. Any change marks the bean edited.
	 */
	public boolean addProductColors(List<Long> color_ids) {
		boolean rtn;
		if (color_ids == null) {
			rtn = false;
		} else {
			ProductColorSet oldProductColorSet_ = this.getColors();
			if (oldProductColorSet_ == null) {
				ProductColorSet allColor = convertColorArrayListToVector (color_ids);
				this.setProductColorSet(allColor);
				this.setIsEdited();
				rtn = true;
			} else {
				boolean isChanged = oldProductColorSet_.addAll(color_ids);
				if (isChanged) {
					this.setIsEdited();
				}
				rtn = isChanged;
			}
		}
		// Inventory data depends on the product's color/size grid, so InventoryBean.refresh() runs
		// whenever the color set changed.
		if (rtn) {
			InventoryBean.refresh();
		}
		return rtn;
	}

	/**
	 * Same clear-then-add pattern as setProductColors, applied to the size set.
	 */
	public boolean setProductSizes(List<Long> size_ids_) {
		ProductSizeSet oldProductSizeSet_ = this.getSizes();
		if (oldProductSizeSet_ != null) {
			oldProductSizeSet_.clear();
		}
		return addProductSizes(size_ids_);
	}

	/**
	 * Mirrors addProductColors for sizes. A missing set is built by convertSizeArrayListToVector,
	 * which resolves each positive id through SizeString. An existing set takes the raw ids
	 * through addAll. A true result triggers InventoryBean.refresh().
	 */
	public boolean addProductSizes(List<Long> size_ids_) {
		boolean rtn;
		if (size_ids_ == null) {
			rtn = false;
		} else {
			ProductSizeSet oldProductSizeSet_ = this.getSizes();
			if (oldProductSizeSet_ == null) {
				ProductSizeSet allSize = convertSizeArrayListToVector (size_ids_);
				this.setProductSizeSet(allSize);
				rtn = true;
			} else {
				boolean isChanged_ = oldProductSizeSet_.addAll(size_ids_);
				if (isChanged_) {
					this.setIsEdited();
				}
				rtn = isChanged_;
			}
		}
		if (rtn) {
			InventoryBean.refresh();
		}
		return rtn;
	}

	@Override
	public final void populateServerData(DTProductInfo productInfo) {
		// Remembers the previous loading status and restores it afterwards instead of resetting it
		// to false, so a call made while an outer load is already in progress leaves that outer
		// state intact.
		boolean oldLoadingContainerStatus_ = ClientContextWrapper.getLoadingContainerStatus();
		ClientContextWrapper.setLoadingContainerStatus(true);
		super.populateServerData(productInfo);
		setSpecialProductInfo(productInfo);

		// Runs after the special properties are copied, so the row info reflects brand, year and
		// season as well as the base data.
		updateRowInfo();
		ClientContextWrapper.setLoadingContainerStatus(oldLoadingContainerStatus_);
	}

	@SuppressWarnings("unchecked")
	protected void setSpecialProductInfo(DTProductInfo productInfo) {
		this.setCodePropertyValue("品牌", productInfo.getTrademark());
		this.setCodePropertyValue("年份", productInfo.getYear());
		this.setCodePropertyValue("季节", productInfo.getSeason());
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	protected void populateValueByDyDataInfo() {
	}

	// [START] [DISCOUNT_PACKAGE_SYSTEM]
	@Override
	public ClientDiscountPrice getClientDiscount(int saleID) {
		// A non-positive sale id means there is no seller to look up, so no discount package is
		// returned.
		if (saleID <=0) {
			return null;
		}
		// The customer part of the key is fixed at -1, so the lookup depends on the sale id alone.
		ProductDiscountKey thePrdDiscountKey = new ProductDiscountKey(saleID, -1);		
		ProductDiscount thePD_	= ProductDiscount.DUMMY.find(thePrdDiscountKey);
		ClientDiscountPrice rtn_ = thePD_.getDiscountPackage (this);
		return rtn_;
	}
	
	public float getClientSuggested_retail_price (int saleID) {
		// Same lookup as getClientDiscount. A non-positive sale id yields a price of 0 instead of
		// null.
		if (saleID <=0) {
			return 0;
		}
		ProductDiscountKey thePrdDiscountKey = new ProductDiscountKey(saleID, -1);		
		ProductDiscount thePD	= ProductDiscount.DUMMY.find(thePrdDiscountKey);
		float rtn = thePD.getSuggested_retail_price(this);
		return rtn;
	}

	/**
	 * 根据批发折扣来计算一个产品的批发价格。在大多数情况下，批发价格需要根据产品、销售方、购货方以及不同的日期来具体确定。
	 * 
	 * @param tsales_id_
	 *            销售方
	 * @param tcustomer_id
	 *            购货方ID
	 * @param tdiscount_package_id_ 折扣包ID
	 *            
	 * @return 实计批发价格；如果无法获取折扣批发价格，则按系统设置改用产品上所标示的批发价或零售价，否则为0
	 */
	@Override
	public float getWholesalesPrice(int tsales_id_, int tcustomer_id, int tdiscount_package_id_) {
		float rtn;
		// The discount table is consulted only for a real customer. Otherwise the price starts at
		// 0 and falls through to the tagged-price fallback below.
		if (tcustomer_id > 0) {
			ProductDiscountKey thePrdDiscountKey = new ProductDiscountKey(tsales_id_,	tcustomer_id);
			ProductDiscount thePD = ProductDiscount.DUMMY.find(thePrdDiscountKey);
			rtn = thePD.getWholesalesPrice(this, tdiscount_package_id_);
		} else {
			rtn = 0;
		}
		// Values under 0.001 count as "no discounted price". For example, customer 0 gives rtn 0;
		// with setting BY_TAGGED_RETAIL_PRICE the result becomes getAskPrice(). With any other
		// setting rtn stays at its near-zero value.
		if (rtn < 0.001) {
			String discountMode = SBTCtapi.getWholeSalePriceSetting();
			if ("BY_TAGGED_WHOLESALE_PRICE".equals(discountMode)) {
				rtn = getWholesalesPrice();
			} else if ("BY_TAGGED_RETAIL_PRICE".equals(discountMode)) {
				rtn = getAskPrice();
			}
		}
		return rtn;
	}

	@Override
	public float getSalesDiscount(int saleID, int customerID, int desc_id) {
		// The result is a multiplier, where 1 means no discount. A missing seller or customer
		// therefore gives full price.
		if (saleID <= 0 || customerID <= 0)
			return 1f;
		ProductDiscountKey thePrdDiscountKey = new ProductDiscountKey(saleID,
				customerID);
		ProductDiscount thePD = ProductDiscount.DUMMY.find(thePrdDiscountKey);
		float rtn = thePD.getDiscount(this, desc_id);
		// Keeps the multiplier within [0, 1]. For example, a looked-up 1.2 or -0.1 is replaced by
		// 1, while 0.85 is kept.
		if (rtn > 1f || rtn < 0f) {
			rtn = 1f;
		}
		return rtn;
	}

	// [End] [DISCOUNT_PACKAGE_SYSTEM]
	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		// Reorders a server row into the info-column layout. Entries 0–3 are copied as they are.
		// Floats at 7–9 are wrapped as Amount into slots 4–6. Entries 4–6 move to slots 7–9. Slots
		// 10–11 take this bean's own color and size sets, and slot 12 wraps the Date at index 10.
		// The input needs at least 11 entries, with Float values at 7–9 and a Date at 10, or the
		// casts fail.
		Serializable[] rtn = new Serializable[this.getDyDataInfoColumnNames()
				.size() + 1];
		rtn[0] = v.get(0);
		rtn[1] = v.get(1);
		rtn[2] = v.get(2);
		rtn[3] = v.get(3);
		rtn[4] = new Amount(((Float) v.get(7)).floatValue());
		rtn[5] = new Amount(((Float) v.get(8)).floatValue());
		rtn[6] = new Amount(((Float) v.get(9)).floatValue());
		rtn[7] = v.get(4);
		rtn[8] = v.get(5);
		rtn[9] = v.get(6);
		rtn[10] = this.getColors();
		rtn[11] = this.getSizes();
		rtn[12] = new SBTDate((Date) v.get(10));
		return rtn;
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtProduct) {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}

	public String getDiscountType() {
		return JXCApplication.getTheApplicationFunctions()
				.getProductDiscountType();
	}

	/**
	 * Builds or reuses the bean for a server product. It looks first in the in-memory cache
	 * through DUMMY and creates a new instance only on a miss. It then copies the product number
	 * and server data and forces a write to the local file, so search results are persisted even
	 * if later dropped from memory.
	 */
	public final ProductJxc makeInstanceByDTProduct(DTProduct theDTProduct_) {
		ProductJxc thePrdFashion_ = null;
		Key thePrdKey_ = makeNewKey(Long.parseLong(theDTProduct_.getID()));
		thePrdFashion_ = (ProductJxc) DUMMY.makeObjectFromMemory(thePrdKey_);
		if (thePrdFashion_ == null) {
			thePrdFashion_ = this.makeNewInstance(thePrdKey_);
		}
		thePrdFashion_.setUserNo(theDTProduct_.getProductNo());

		thePrdFashion_.populateServerData(theDTProduct_.getProductInfo());
		thePrdFashion_.setChangedSinceLastSaveToFile(true);
		thePrdFashion_.saveToFile();
		return thePrdFashion_;
	}

	@Override
	public ProductJxc getInstanceByDTProduct(
			DTProductInterface theDTProductInterface_) {
		DTProduct theDTProduct_ = (DTProduct) theDTProductInterface_;
		JxcProductKey thePrdKey_ = makeNewKey(Long.parseLong(theDTProduct_
				.getID()));
		ProductJxc thePrdFashion_ = (ProductJxc) this
				.findObjectFromMemory(thePrdKey_);
		if (thePrdFashion_ != null) {
			if (thePrdFashion_.isPopulated() && theDTProductInterface_ == null) {
				return thePrdFashion_;
			} else {
				thePrdFashion_.setChangedSinceLastSaveToFile(true);
			}
		} else {
			thePrdFashion_ = this.makeNewInstance(thePrdKey_);
			thePrdFashion_.setChangedSinceLastSaveToFile(true);
		}
		thePrdFashion_.setUserNo(theDTProduct_.getProductNo());
		thePrdFashion_.addToCache();

		thePrdFashion_.readProdcutInfo(theDTProduct_);
		return thePrdFashion_;
	}

	public void fetchInventoryInBackground() {
		// Only queues an InvKey (this product, its inventory user, key "-1") on the
		// InventoryFashionBean sync queue and returns immediately. The inventory arrives later
		// through the queue's own processing.
		ProductKey<?> theProduct_key_ = this.getKey();
		int invUserIDByProduct = this.getTinventoryUserID();
		InvKey key_ = new InvKey(theProduct_key_, new DyUsersKey(
				invUserIDByProduct), new Key("-1"));
		ClientSideQueueCacheManager.<InventoryBean>getSyncQueue(InventoryFashionBean.getDUMMY()).add(key_);
	}

	public ProductJxc(ProductKey<?> key_) {
		super(key_);
	}

	protected ProductJxc() {
	}

	@Override
	protected final DyData getNewInstance(Key key_) {
		ProductJxc rtn_ = makeNewInstance(key_);
		return rtn_;
	}

	@Override
	public ProductJxc makeNewInstance(Key key_) {
		return new ProductJxc((JxcProductKey)key_);
	}

	@Override
	protected CSTObject readFromServer() {
		// Keys of zero or below have no server record (a negative key marks a product not yet
		// saved, see shouldSaveProductImage), so nothing is requested for them and null is
		// returned.
		if (this.getKey().getValue() > 0) {
			SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
			CSTObject obj_ = (CSTObject)theComm.getResult("18004&mode=findProductByKey&productID=" + this.getKey()+"&"
					+ "warehouse_id"
					+ "=-1" + "&" + "TINVENTORY_USER_ID"
					+ "=" + this.getTinventoryUserID());
			DTProduct dto = (DTProduct)obj_.getReturnObject();
			// A response without a DTProduct is treated as a deleted product: a sync error message
			// is recorded and null is returned, so the caller sees a failed read.
			if (dto == null) {
				// A null user number is replaced with an empty string, so the message does not
				// show "null".
				String productUsrNoString = ((this.getUserNo().getValue() == null) ? "" : this.getUserNo().getValue());
				setSyncErrorMessage("产品"+ productUsrNoString +"同步出错！该产品可能已经被删除");
				return null;
			}
			setUserNo(dto.getProductNo());
			this.readProdcutInfo(dto);
			return obj_;
		}
		return null;
	}

	/**
	 * Drops the inventory bean of one inventory user for this product from the cache. If no bean
	 * exists, nothing happens.
	 */
	public void removeInventoryByUserID(String tuser_id_) {
		InventoryFashionBean theInventoryBean_ = getInventoryBean(tuser_id_);
		if (theInventoryBean_ != null)
			theInventoryBean_.removeFromCache();
	}

	/**
	 * 获取一个产品在一个仓库人的库存资料
	 */
	@Override
	public InventoryFashionBean getInventoryBean(Object tuser_id_) {
		DyUsersKey tuser_key_ = new DyUsersKey(tuser_id_);
		InventoryFashionBean theFashionBean_ = InventoryFashionBean.find(
				this.getKey(), tuser_key_);
		return theFashionBean_;
	}

	/**
	 * 产品删除之后，同时从缓存中删除InventoryBean
	 * 
	 * @see com.pack.utils.cache.CacheableData#doAfterRemoved()
	 */
	@Override
	public boolean doAfterRemoved() {
		// Besides the base removal, it evicts the InventoryFashionBean prototype from the cache
		// whenever one is registered.
		boolean rtn = super.doAfterRemoved();
		InventoryBean dummy = InventoryFashionBean.getDUMMY();
		if (dummy != null)
			dummy.removeFromCache();
		return rtn;
	}

	/**
	 * Returns 0 when no inventory bean exists for the user, so callers cannot tell "no record"
	 * from "zero stock".
	 */
	public float getTotalInventoryQty(String tuser_id_) {
		InventoryFashionBean theInventoryBean_ = getInventoryBean(tuser_id_);
		float qty_ = 0.0f;
		if (theInventoryBean_ != null)
			qty_ = theInventoryBean_.getTotalInv();
		return qty_;
	}

	public static boolean isInCacheByUsrNo(String product_no_) {
		return getDUMMY().isObjInCacheByUsrNo(product_no_);
	}

	/**
	 * 将产品尺寸的Arraylist数据转换成ProductSizeSet数据;
	 * 如果传入参数为Null或为空, 则返回由一个缺省值直码对象构成的ProductSizeSet
	 */
	public static ProductSizeSet convertSizeArrayListToVector(
			List<Long> sizeList_) {
		// A null list is treated like an empty one. Only a truly empty input yields the default
		// size. Input that contains only non-positive ids, such as [0, -3], yields an empty set.
		// Each positive id is resolved through SizeString.valueOf(-1, id), and that code's id is
		// what gets stored.
		if (sizeList_ == null) {
			sizeList_ = new ArrayList<Long>();
		}
		ProductSizeSet rtn_ = new ProductSizeSet(sizeList_.size());
		if (sizeList_.size() == 0) {
			rtn_.add(Long.valueOf(SizeString.DEFAULT_SIZE_ID_INT));
		} else {
			for (int i = 0; i < sizeList_.size(); i++) {
				long si = sizeList_.get(i);
				if (si > 0) {
					SizeString ss = SizeString.valueOf(-1, si);
					rtn_.add(ss.getCodeid());
				}
			}
		}
		return rtn_;
	}

	/**
	 * 将产品材质的Arraylist数据转换成ProductMaterialSet数据
	 */
	public static ProductMaterialSet convertMaterialArrayListToVector(
			ArrayList<Long> materialList_) {
		// No default substitution or filtering happens per element beyond the empty case. Each id
		// is resolved through CodeStringFactory and inserted at its list position i, so the order
		// of the input is kept.
		if (materialList_ == null) {
			materialList_ = new ArrayList<Long>();
		}
		ProductMaterialSet rtn_ = new ProductMaterialSet(materialList_.size());
		if (materialList_.size() == 0) {
			rtn_.add(SBTCode.getTheInstance().getDefaultMaterialString().getCodeid());
		} else {
			for (int i = 0; i < materialList_.size(); i++) {
				long mi = materialList_.get(i);
				CodeString cs = CodeStringFactory.getCodeString(-1, 108, mi);
				rtn_.add(i, cs.getCodeid());
			}
		}
		return rtn_;
	}



	/**
	 * 将颜色的Arraylist数据转换成ProductColorSet数据;
	 * 如果传入参数为Null或为空, 则返回由一个缺省颜色对象构成的ProductColorSet
	 */
	public static ProductColorSet convertColorArrayListToVector(
			List<Long> colorList_) {
		// Same null/empty handling as sizes, but positive ids are added directly without a
		// SizeString-style lookup. For example, [5, 0, 7] gives {5, 7}, [] gives {default color},
		// and [0] gives an empty set.
		if (colorList_ == null) {
			colorList_ = new ArrayList<Long>();
		}
		ProductColorSet rtn_ = new ProductColorSet(colorList_.size());
		if (colorList_.size() == 0) {
			rtn_.add(Long.valueOf(ColorString.DEFAULT_COLOR_ID_INT));
		}

		//TODO 要避免将不存在的颜色增加到产品中去;例如，某些颜色已经在系统中删除
		for (int i = 0; i < colorList_.size(); i++) {
			long ci = colorList_.get(i);
			if (ci > 0) {
				rtn_.add(ci);
			}
		}
		return rtn_;
	}

	/**
	 * Linear scan matching the display text of each size code exactly. Returns null when no size's
	 * toString() equals the argument.
	 */
	public SizeString getSizeString(String sizeString) {
		Iterator<Long> it = getSizes().iterator();
		while (it.hasNext()) {
			Long code_id_ = it.next();
			SizeString o = getSizes().getCodeString(code_id_);
			if (o.toString().equals(sizeString))
				return o;
		}
		return null;
	}

	/**
	 * Color counterpart of getSizeString: exact display-text match, or null.
	 */
	public ColorString getColorString(String clrString) {
		Iterator<Long> it = getColors().iterator();
		while (it.hasNext()) {
			Long code_id = it.next();
			ColorString o = getColors().getCodeString(code_id);
			if (o.toString().equals(clrString))
				return o;
		}
		return null;
	}

	public Qty getInventoryQty(long color_code_id, long size_code_id,
			int tuser_id_) {
		// A negative color or size id cannot address a cell, so Qty.NULL is returned without any
		// lookup.
		if (color_code_id < 0 || size_code_id < 0)
			return Qty.NULL;
		InventoryFashionBean theInvBean_ = this
				.getInventoryBean(String.valueOf(tuser_id_));
		if (theInvBean_ == null)
			return Qty.NULL;
		Fashion2DData invdata_ = theInvBean_.getData();

		Fashion2DData.FshCodeStruct fshCodeStruct_ = invdata_
				.makeFshCodeStructInstance(color_code_id, size_code_id);
		// The cached 2D grid is tried first. The server is queried only when this color/size cell
		// is absent locally.
		Float qty_ = invdata_.checkExist(fshCodeStruct_);
		Qty inventory_qty = null;
		if (qty_ != null) {
			inventory_qty = new Qty(qty_.floatValue());
		} else {
			// The server query uses the logged-in company user id, not tuser_id_, and the quantity
			// is parsed from the response message.
			CSTObject obj = SbtHttpComm.getQueryResult("18004&mode=getPrdQty&productID="
					+ this.getKey()
					+ "&companyID="
					+ SBTCtapi.getLoginCompanyUserID()
					+ "&color=" + color_code_id + "&size=" + size_code_id);
			if (obj == null) {
				return Qty.NULL;
			}
			inventory_qty = new Qty(obj.getMessage());
		}

		return inventory_qty;
	}

	/**
	 * Always asks for the logged-in company user's stock. The InvQtyRetail returned may be filled
	 * asynchronously.
	 */
	public InvQtyRetail getAsyInventoryQty(int color_id_, int size_id_) {
		int user_id = LoginInfo.TheInstance.company_user_id;
		DyUsersKey userKey = new DyUsersKey(user_id);

		InvQtyRetail theInvQtyRetail_ = InvQtyRetail.getInvQty(color_id_,
				size_id_, this.getKey(), userKey);
		return theInvQtyRetail_;
	}



	@Override
	public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
		return ProductToComboboxBeanManager.getTheInstance();
	}

	@Override
	protected String getDeleteString() {
		return "18035&mode=delProduct&PRODUCTID=" + this.getKey();
	}

	@Override
	public DTObject save(SBTAsynWorker sw) {
		ProductBardCodeCollection barcodeMap = this.getBarCodeMap();
		ProductBardCodeCollection oldBarcodeMap = this.getOldBarcodeMap();
		// The barcode delta is computed before posting. The flag is sent with the save request and
		// also decides whether the local barcode cache is rewritten afterwards.
		boolean changeBarcode = !ProductBardCodeCollection.hasSameValues(barcodeMap, oldBarcodeMap);
		
		DTProductInfo old_productInfo = new DTProductInfo(this,
				String.valueOf(this.getKey().getValue()));
		// Read before the save, because deriveDTProductInfo replaces a negative key with the
		// server id. After that this check would return false for a product that was just created.
		boolean shouldSaveProductImage = this.shouldSaveProductImage();
		this.populateDTProductInfo(old_productInfo, changeBarcode);

		CSTObject obj = SbtHttpComm.getPostResult(getSaveString()
				+ "&changeBarcode=" + changeBarcode, old_productInfo);
		DTObject rtn;
		// Success is recognized only by this exact server message. Any other reply, or no reply at
		// all, takes the failure branch.
		if (obj != null && "保存成功".equals(obj.getMessage())) {
			setSyncStatus("保存成功");
			if (changeBarcode) {
				this.updateBarCodeCache(obj, barcodeMap, oldBarcodeMap);
			}
			rtn = this.deriveDTProductInfo(obj, old_productInfo);
			if (shouldSaveProductImage) {
				boolean saveImageStatus_ = saveProductImage();
				if (!saveImageStatus_) {
					setSyncStatus("保存图片失败");
				}
			}
		} else {
			if (changeBarcode) {
				old_productInfo.setBarCodeMap(barcodeMap.getBarCodeMap());
			}
			
			// obj may be null here when getPostResult returns no result; that case is reported as a
			// plain save failure.
			String headInfo = obj == null ? null : obj.getHeadInfo("PRD_NO_EXISTS");
			// The server flags a duplicate product number through a header, and that case gets its
			// own message naming the user number.
			if ("TRUE".equals(headInfo)) {
				String errMsg = "货号" + this.getUserNo() +"已存在, 请选用一个新货号!";
				rtn = new DTErrorObject(errMsg);
			} else {
				String errMsg = obj == null ? "保存失败!" : obj.getWarningMesgInHtml();
				// An errMsg that is blank here can only come from a non-null obj, because a null
				// obj sets a non-blank text. So obj.getMessage() is reached only with obj present.
				if (GF.isBlank(errMsg)) {
					errMsg = obj.getMessage();
					String color_type_name_ = ColorString.DEFAULT_COLOR_STRING.getTypeName();
					String size_type_name_ = SizeString.DEFAULT_SIZE_STRING.getTypeName();
					// Only messages that name the color or size type and contain ",不能删除" get the
					// replacement path. For example, "... code_id:42 ...,不能删除" yields oldCodeID 42
					// and a non-popup DTErrorRunnable that carries a ProductColorSizeReplaceRunner
					// for that property.
					if (!GF.isBlank(errMsg)	&& (errMsg.indexOf(color_type_name_) >= 0 || errMsg.indexOf(size_type_name_) >= 0)) {
						if (errMsg.indexOf(",不能删除") >= 0) {
							String property_name_;
							if (errMsg.indexOf(color_type_name_) >= 0) {
								property_name_ = color_type_name_;
							} else {
								property_name_ = size_type_name_;
							}
							String old_code_string_ = this.deriveCodeFromErrorMessage(errMsg);
							if (old_code_string_ != null) {
								Integer oldCodeID = Integer.parseInt(old_code_string_);
								// Without a worker there is no queue scheduler, so the runner gets
								// null.
								QueuedStringMessageProcessor qsmp = sw==null? null: sw.getQueueScheduler();
								ProductColorSizeReplaceRunner c_s_replace_listner_ = new ProductColorSizeReplaceRunner(
										property_name_, this.getKey(), oldCodeID,  errMsg, qsmp);
								rtn = new DTErrorObject.DTErrorRunnable(errMsg, c_s_replace_listner_);
								((DTErrorObject.DTErrorRunnable)rtn).setToPopup(false);
							} else {
								rtn = new DTErrorObject(errMsg);
							}
						} else {
							rtn = new DTErrorObject(errMsg);
						}
					} else {
						rtn = new DTErrorObject(errMsg);
					}
				} else {
					rtn = new DTErrorObject(errMsg);
				}
			}
			
			// Set on every failure path, including the duplicate-number case.
			setSyncStatus("保存失败!");
		}
		return rtn;
	}
	
	/**
	 * Matches the prefix followed by one or more digits. Only the first match is used.
	 */
	private static final Pattern ERR_MSG_PATTERN=Pattern.compile(ERR_MSG_CODEID_PREFIX + "[0-9][0-9]*");
	/**
	 * 尝试通过分析服务器返回的错误信息来提炼出相关的已经被产品使用的颜色/尺码的code_id，
	 * @param error_message_
	 * @return 错误信息中包含的码ID；如果错误信息中没有包含代表码ID的信息，则返回null
	 */
	private static String deriveCodeFromErrorMessage(String error_message_) {
		// Example: "颜色红 code_id:0123,不能删除" matches "code_id:0123", and cutting off the prefix
		// returns "0123". The caller's parseInt then turns this into 123.
		Matcher mater = ERR_MSG_PATTERN.matcher(error_message_);
		boolean isReg = mater.find();
		String code_id_;
		if (isReg) {
			int start = mater.start();
			int end = mater.end();
			String result = error_message_.substring(start, end);
			code_id_ = result.substring(ERR_MSG_CODEID_PREFIX.length());
		} else {
		   code_id_=null;
		}
		return code_id_;
	}

	/**
	 * Prototype instance for the static helpers. It stays null until setProductBeanDummy is
	 * called, and the static finders return null or do nothing while it is null.
	 */
	private static ProductJxc DUMMY = null;
	public static final String PRODUCT_NO_PATTERN_STRING = "@#$";
	// No image upload is performed; always reports success.
	private boolean saveProductImage() {
		boolean rtn = true;
		return rtn;
	}

	public boolean shouldSaveProductImage() {
		Key product_key_;
		// A negative key marks a product created on the client and not yet saved on the server.
		// Only such products report that an image needs saving.
		if (((product_key_ = this.getKey()).getValue() < 0)) {
			return true;
		}
		return false;
	}

	private void updateBarCodeCache(CSTObject obj,
			ProductBardCodeCollection barcodeMap,
			ProductBardCodeCollection oldBarcodeMap) {
		
		// Both directions of the difference are taken before the old collection is overwritten:
		// obsolete entries come from the old map and new entries from the current map, each
		// reduced by the other's values.
		Map<Fashion2DData.FshCodeStruct,String> obsolete_barcode_map_ = CSF.deductMapByValues(oldBarcodeMap.getBarCodeMap(), barcodeMap.getBarCodeMap());
		Map<Fashion2DData.FshCodeStruct,String> new_barcode_map_ = CSF.deductMapByValues(barcodeMap.getBarCodeMap(), oldBarcodeMap.getBarCodeMap());
		
		// The old collection is brought in line with the current one, so a later save compares
		// against what was just sent.
		oldBarcodeMap.populateCollection(barcodeMap);
		Vector<String> warnMsg = obj.getWarnMesgVector();
		if (warnMsg != null && !warnMsg.isEmpty()) {

			StringBuffer sb = new StringBuffer();
			sb.append("<html>条形码修改完成<br>");
			for (int i = 0; i < warnMsg.size(); i++) {
				String str = warnMsg.get(i);
				// Warning lines have the form "[BARCODE]color,size", for example "[BARCODE]12,3"
				// gives color 12 and size 3. This kind only reports that the cell's barcode was
				// left unchanged.
				if (str.startsWith("[BARCODE]")) {
					String colorAndSize = str.substring("[BARCODE]".length());
					int pos = colorAndSize.indexOf(',');
					int colorID = Integer.parseInt(colorAndSize.substring(0,
							pos));
					int sizeID = Integer
							.parseInt(colorAndSize.substring(pos + 1));
					ColorString color = ColorString.valueOf(-1, colorID);
					SizeString size = SizeString.valueOf(-1, sizeID);
					sb
							.append(color + "," + size
									+ " 的条形码没有进行修改<br>");
				} else if (str.startsWith("[BARCODE_ERROR]")) {
					String colorAndSize = str
							.substring("[BARCODE_ERROR]".length());
					int pos = colorAndSize.indexOf(',');
					int colorID = Integer.parseInt(colorAndSize.substring(0,
							pos));
					int sizeID = Integer
							.parseInt(colorAndSize.substring(pos + 1));
					ColorString color = ColorString.valueOf(-1, colorID);
					SizeString size = SizeString.valueOf(-1, sizeID);
					sb.append(color
							+ "," + size + 
							" 的条形码已存在,并且已经关联其他产品，请重新输入<br>");
					// A barcode rejected as belonging to another product is dropped from both
					// delta maps, so it is neither stored nor removed locally. Its entry in the
					// current map gets the duplicate prefix, so the user sees which cell to fix.
					Fashion2DData.FshCodeStruct bad_barcode_key_ = new Fashion2DData.FshCodeStruct(color.getCodeid(), size.getCodeid()); 
					obsolete_barcode_map_.remove(bad_barcode_key_);
					new_barcode_map_.remove(bad_barcode_key_);
					String bad_code_ = barcodeMap.getBarCode(bad_barcode_key_);
					bad_code_ = "[重复]"+bad_code_;
					barcodeMap.updateBarCode(bad_barcode_key_, bad_code_);
				} else {
					sb.append(str).append("<br>");
				}
			}
			sb.append("</html>");
			FunctionWindow.displayInfoMesg(sb.toString());
		}
		
		// The local barcode store is updated after the dialog text is built, keyed by product
		// number and stamped with the server's sync time.
		String prd_no_ = this.getProductNo();
		long sync_time_ = obj.getSyncTime();
		DyBarCode.saveByMap(prd_no_, new_barcode_map_, sync_time_);
		DyBarCode.removeByMap(prd_no_, obsolete_barcode_map_);
	}

	private DTProductInfo deriveDTProductInfo(CSTObject obj,
			DTProductInfo old_productInfo) {
		Key product_key_;
		DTProductInfo product = null;
		boolean isNewProd = false;
		// A new product (negative key) takes the server's returned info and adopts its id as the
		// bean's key, then joins the cache. An existing product reuses the info it posted and is
		// rewritten to its file.
		if ((product_key_ = this.getKey()).getValue() < 0) {
			product = (DTProductInfo) obj.getReturnObject();
			this.updateKeyValue(Long.parseLong(product.getID()));
			isNewProd = true;
		} else {
			product = old_productInfo;
			isNewProd = false;
		}
		this.setSyncStatus(null);
		if (isNewProd) {
			this.addToCache();
		} else {
			this.setChangedSinceLastSaveToFile(true);
			this.saveToFile();
		}
		// The sync time comes from the save response, so the returned info carries the server's
		// timestamp, not the client's.
		product.setSyncTime(obj.getTimeStamp());
		return product;
	}

	/**
	 * Includes the current key, which is negative for a product not yet saved, and the logged-in
	 * user id. save appends the barcode flag to it.
	 */
	private String getSaveString() {
		String str = "18035&mode=mngProduct&PRODUCTID=" + this.getKey()
				+ "&loginUsrID=" + SBTCtapi.getLoginUserID();
		return str;
	}


	
	/**
	 * Style and stylist live in the generic property map under fixed names. The getters cast
	 * whatever is stored there.
	 */
	public KeyAccessed.KeyAccessedInterface getStyle() {
		return (KeyAccessed.KeyAccessedInterface) getPropertyValue("款式");
	}

	public void setStyle(KeyAccessed.KeyAccessedInterface theStyle) {
		setPropertyValue("款式", theStyle);
	}

	public KeyAccessed.KeyAccessedInterface getStylist() {
		return (KeyAccessed.KeyAccessedInterface) getPropertyValue("设计师");
	}

	public void setStylist(KeyAccessed.KeyAccessedInterface theStylist) {
		setPropertyValue("设计师", theStylist);
	}

	@Override
	public Vector<ProductBean> searchProductsByProductNoFromServer(
			String product_no_, int return_size_,
			ErrorMesgCarrier errorMesgCarrier_) {

		CSTObject productsFound_ = null;
		Vector<ProductBean> rtn_ = new Vector<ProductBean>();
		// A comma-separated input is searched one number at a time. For example, "A1,B2" sends two
		// requests, and the results are concatenated in input order.
		String[] product_nos = product_no_.split(",");
		for ( int j = 0 ; j<product_nos.length; j++) {
			String product_no = product_nos[j];
			SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
			if (return_size_ == 1) {// if only request the exact product,
									// transmit synchronously
				theComm.mustTransmitInEDT = true;
			}
			productsFound_ = (CSTObject)theComm.getResult(getSearchPrdByUsrno(product_no, return_size_),null);
			// Warnings or messages from each response go to the carrier. A null response adds
			// nothing.
			setErrorMessageToMessageCarrier(productsFound_, errorMesgCarrier_);
			if (productsFound_ != null) {
				@SuppressWarnings("unchecked")
				Vector<DTProduct> products = (Vector<DTProduct>) productsFound_
						.getReturnObject();
				 
				for (int i = 0; i < products.size(); i++) {
					DTProduct dyProduct_ = products
							.get(i);
					// Each hit is persisted to file through makeInstanceByDTProduct and then
					// removed from the memory cache, so search results do not stay resident.
					ProductBean theProductBean_ = makeInstanceByDTProduct(dyProduct_);
					rtn_.add(theProductBean_);
					theProductBean_.removeFromMemoryCache();
				}
			}
		}
		
		return rtn_;
	}

	/**
	 * 清除缓存中的ProductJxc对象
	 */
	public static void refresh() {
		// Clears every cache held by the prototype. Nothing happens before a prototype is
		// registered.
		if(DUMMY !=null){
			DUMMY.cleanAllMyCache();
		}
	}

	/**
	 * Registers the prototype with CacheableDataManager together with the JxcProductKey class.
	 * Passing null only clears the static field.
	 */
	public static void setProductBeanDummy (ProductJxc dummy) {
		DUMMY = dummy;
		if (DUMMY != null){
			CacheableDataManager.registerClassTypeDummy(ProductJxc.class, dummy, JxcProductKey.class);
		}
	}
	
	public static ProductJxc getDUMMY() {
		return DUMMY;
	}

	public static ProductJxc findProductBeanByNo(String productNo_) {
		if (DUMMY == null) {
			return null;
		}
		return (ProductJxc) DUMMY.findObjectByUserNo(productNo_);
	}

	/**
	 * Records a user-number-to-key mapping in the prototype's secondary cache. Nothing is recorded
	 * while no prototype is set.
	 */
	public static void saveProductNoCacheToFile(String userNo, Key key) {
		if (DUMMY == null) {
			return;
		}
		CacheableDataCache secondaryCache = DUMMY.getMySecondaryCache();
		secondaryCache.addToCache(userNo, key);
	}

	/**
	 * Returns null, not an empty vector, when no prototype is set. Otherwise it returns the
	 * product numbers in the secondary cache that match the pattern.
	 */
	public static Vector<String> findProductNoFromCache(String pattern) {
		if (DUMMY == null) {
			return null;
		}
		CacheableDataCache cache = DUMMY.getSecondaryCache();
		return cache.getKeyStringByPattern(pattern);
	}
	
	public static ProductJxc getNewInstance () {
		// Without a prototype this falls back to the protected no-key constructor. Otherwise it
		// draws the next number from Key.getNextKey() and builds a keyed instance through
		// makeInstance.
		if (DUMMY == null) {
			return new ProductJxc();
		}
		long theNextNumber = Key.getNextKey();
		return ProductJxc.makeInstance(DUMMY.makeNewKey(theNextNumber));
	}
	/**
	 * 生成一个新的ProductJxc对象
	 * @param theKey
	 * @return
	 */
	public static ProductJxc makeInstance(JxcProductKey theKey) {
		if (DUMMY == null) {
			return null;
		}
		return DUMMY.makeNewInstance(theKey);
	}

	
	public static ProductJxc findProductBeanByNoFromCache(String productNo_) {
		if (DUMMY == null) {
			return null;
		}
		return (ProductJxc) DUMMY.findObjectByUserNoFromLocalCache(productNo_);
	}

	/**
	 * Applies a server product to the in-memory bean obtained through CacheableDataManager: data,
	 * image URLs and sync time. The product's barcodes are stored under the same sync time, and
	 * only the cache file is written.
	 */
	public static void saveToFileFromServerData(DTProduct dtProduct_){
		if (DUMMY == null) {
			return;
		}
		Key theProdKey_ = DUMMY.makeNewKey(
				Long.parseLong(dtProduct_.getID()));
		ProductBean thePrdFashion_  = CacheableDataManager.obtainFromMemory(ProductJxc.class,theProdKey_);
		thePrdFashion_.populateServerData(dtProduct_.getProductInfo());
		thePrdFashion_.setImageUrls(dtProduct_.getImageUrls());
		long sync_time = dtProduct_.getSyncTime();
		thePrdFashion_.setSyncTime(sync_time);
		DyBarCode.saveByMap(thePrdFashion_.getProductNo(), dtProduct_.getBarcodeMap(), sync_time);

		thePrdFashion_.saveToCacheFileOnly();
	}

	/**
	 * 将从服务器上获得的返回信息分析出错误信息。
	 * @param cstObject
	 * @param errorMesgCarrier_
	 */
	private void setErrorMessageToMessageCarrier(CSTObject cstObject,
			ErrorMesgCarrier errorMesgCarrier_) {
		// The HTML warning text is preferred and the plain message is used only when it is blank.
		// Nothing is appended when both are blank, so the carrier is used only for non-blank text.
		if (cstObject == null) return; // there is no correspond DTObject retrieved.
		
		String msg = cstObject.getWarningMesgInHtml();
		if (GF.isBlank(msg)) {
			msg = cstObject.getMessage();
		} 
		if (!GF.isBlank(msg)) {
			errorMesgCarrier_.append(msg);
		}
	}

	
	/**
	 * Adds no members. It gives this product type its own name for the general product info
	 * columns.
	 */
	public interface InfoColumns extends ProductGeneralColumnIdentifier.InfoColumns {
	}
	private static final long serialVersionUID = 201006211L;
	
}
