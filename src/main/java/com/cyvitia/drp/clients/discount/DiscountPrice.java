/*
 * Client-side model of a discount scheme: a header (name, note, begin and end time) plus a vector
 * of item rows, where each row discounts either one product number or one whole product type.
 * Price lookups for a product go through getDiscountProperty, which prefers a row matching the
 * product number over a row matching its type, and falls back to the product's ask price or a rate
 * of 1 when no row matches. populateDT and makeNewRow fill the model from server data;
 * makeDTObject4Save turns it back into the transport object that save sends; post approves it.
 * Subclasses supply column names, the key type, instance creation and tracking of the last blank
 * new scheme.
 */
package com.cyvitia.drp.clients.discount;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SelectConfigBasic;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DiscountPriceInterface;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataKey;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTDiscountPriceData;
import com.cyvitia.common.transport.DTDiscountPriceItem;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DiscountPriceColumnIdentifier;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public abstract class DiscountPrice extends DyData 
	implements DiscountPriceInterface 
{
	private static final long serialVersionUID = 2010083054L;

	/**
	 * Assumes the key handed to DyData was a DiscountPriceKey; any other key type makes this cast
	 * throw ClassCastException.
	 */
	public final DiscountPriceKey<?> getKey()
	{
		return (DiscountPriceKey<?>) super.getKey();
	}
	
	public abstract boolean isClientDiscount();
	
	/**
	 * A negative value from getDiscountFloatValue covers both a blank cell and no matching row
	 * (-1), and in either case the product's ask price is returned instead.
	 */
	public float getTaggedPrice(final ProductBean prdBean_)
	{
		float price_ = this.getDiscountFloatValue(prdBean_, this.getTaggedPriceName());
		
		if (price_ < 0)
			price_ = prdBean_.getAskPrice();
		
		return price_;
	}
	
	public float getDiscountedPrice(final ProductBean prdBean_)
	{
		float price_ = this.getDiscountFloatValue(prdBean_, this.getDiscountedPriceName());
		
		if (price_ < 0)
			price_ = prdBean_.getAskPrice();
		
		return price_;
	}
	
	/**
	 * The fallback chain is lowest price, then discounted price, then ask price, because
	 * getDiscountedPrice falls back to the ask price in turn.
	 */
	public float getDiscountedLastestPrice(final ProductBean prdBean_)
	{
		float price_ = this.getDiscountFloatValue(prdBean_, ItemColumns.LISTEST_PRICE);
		
		if (price_ < 0)
			price_ =  this.getDiscountedPrice(prdBean_);
		
		return price_;
	}
	
	/**
	 * With no matching row, or a blank rate cell, the rate is 1.0, which multiplies a price
	 * unchanged.
	 */
	public float getDiscountRate(final ProductBean prdBean_)
	{
		float rate_ = this.getDiscountFloatValue(prdBean_, this.getDiscountName());
		
		if (rate_ < 0)
			rate_ = 1.0f;
		
		return rate_;
	}
	
	public abstract String getTaggedPriceName();
	
	/**
	 * Blank values map to the sentinel -1. Numbers are converted directly, and anything else is
	 * parsed from its string form, so non-numeric text throws NumberFormatException. A stored
	 * negative value is indistinguishable from a missing one and also triggers the callers'
	 * fallbacks.
	 */
	private float getDiscountFloatValue(final ProductBean prdBean_, final String property_name_)
	{
		final Object rate_ = this.getDiscountProperty(prdBean_, property_name_);
		
		if (GF.isBlank(rate_))
			return -1f;
		else if (rate_ instanceof Number)
		{
			final Number number_ = (Number) rate_;
			
			return number_.floatValue();
		}
		else
			return Float.parseFloat(String.valueOf(rate_));
	}
	
	/**
	 * Two passes give product rows precedence over type rows regardless of their order. Example:
	 * rows [type 5 with rate 0.9, product "A1" with rate 0.8] and product A1 of type 5 give 0.8,
	 * because the first pass finds A1 before the type row is ever considered. Returns null when no
	 * row matches.
	 */
	private Object getDiscountProperty(final ProductBean prdBean_, final String property_name_)
	{
		Object rtn_ = null;
		final DiscountPriceItemBean.DiscountItemBeanVector itemBeans_ = this.getItemDataVector();

		for (int i = 0; i < itemBeans_.size(); i++) 
		{
			final DiscountPriceItemBean discount_item_ = itemBeans_.get(i);
			final KeyAccessed.KeyAccessedInterface ttyp_ = discount_item_.getTtyp();
			
			if (GF.isBlank(ttyp_))
			{
				final String prod_no_ = discount_item_.getProductNo();
				
				if (CSF.hasSameStringValue(prod_no_, prdBean_.getProductNo()))
				{
					rtn_ = discount_item_.getDiscountProperty(property_name_);
					return rtn_;
				}
			}
		}
		
		for (int i = 0; i < itemBeans_.size(); i++) 
		{
			final DiscountPriceItemBean discount_item_ = itemBeans_.get(i);
			final KeyAccessed.KeyAccessedInterface ttyp_ = discount_item_.getTtyp();

			if (ttyp_ != null) 
			{
				// The type key value must be an Integer, or this cast throws.
				final int ttyp_id_ = ((Integer) ttyp_.getKeyValue()).intValue();
				
				if (ttyp_id_ == prdBean_.getProductTypeId()) {
					rtn_ = discount_item_.getDiscountProperty(property_name_);
					return rtn_;
				}
			}
		}
		
		return rtn_;
	}

	/**
	 * One pass is enough here because only whether some row matches matters, not which one. A row
	 * with a non-blank type is compared by type id only, and any other row by product number only.
	 */
	public boolean containsProduct(final ProductBean prdBean_)
	{
		boolean rtn_ = false;
		final DiscountPriceItemBean.DiscountItemBeanVector itemBeans_ = this.getItemDataVector();

		for (int i = 0; i < itemBeans_.size(); i++)
		{
			final DiscountPriceItemBean discount_item_ = itemBeans_.get(i);
			final KeyAccessed.KeyAccessedInterface ttyp_ = discount_item_.getTtyp();
			
			if (!GF.isBlank(ttyp_))
			{
				final int ttyp_id_ = ((Integer) ttyp_.getKeyValue()).intValue();
				
				if (ttyp_id_ == prdBean_.getProductTypeId())
				{
					rtn_ = true;
					break;
				}
			}
			else
			{
				final String prod_no_ = discount_item_.getProductNo();
				
				if (CSF.hasSameStringValue(prod_no_, prdBean_.getProductNo()))
				{
					rtn_ = true;
					break;
				}
			}
		}
		
		return rtn_;
	}
	
	public DiscountPrice(final DiscountPriceKey<?> key)
	{
		// The key is already set by super(key), so getKey() can be read here. Keys equal to
		// Long.MIN_VALUE are not registered as the last new scheme.
		super(key);
		
		if (this.getKey().getValue() != Long.MIN_VALUE)
			this.setLastNewDiscountPrice(this);
	}
	
	public DiscountPrice(final long keyValue) 
	{
		super(keyValue);
		
		// The base setLastNewDiscountPrice only calls promptOverWrite, so registration takes
		// effect only in subclasses that override it.
		if (keyValue != Long.MIN_VALUE)
			this.setLastNewDiscountPrice(this);
	}
	
	public DyDataColumnIdentifier getDyDataInfoColumnNames()
	{
		return DiscountPriceColumnIdentifier.INSTANCE;
	}

	@Override
	protected Object readResolve()
	{
		return super.readResolve();
	}
	
	@Override
	protected void populateValueByDyDataInfo()
	{
	}
	
	@Override
	public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager()
	{
		// Created lazily and stored in the inherited field. Its dataProcessed callback does
		// nothing.
		if (theDyDataToComboboxBeanManager == null)
			theDyDataToComboboxBeanManager = new DyDataToComboboxBeanManager()
			{
						
				public void dataProcessed(DataProcessedEvent e_)
				{
				}
			};
			
		return theDyDataToComboboxBeanManager;
	}
	
	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row)
	{
		// Expects the row to hold exactly [Integer key, name, note, begin, end, time modified] in
		// that order. index advances once per read, so reordering these lines shifts every field.
		// Slot 0 receives the key built from the Integer.
		final Serializable [] rtn = new Serializable[this.getDyDataInfoColumnNames().size()];
		int index = 0;
		
		rtn[0] = this.makeNewKey(((Integer) row.get(index++)).intValue());
		rtn[this.getPropertyIndex("名称")] = row.get(index++);
		rtn[this.getPropertyIndex("备注")] = row.get(index++);
		rtn[this.getPropertyIndex("开始时间")] = row.get(index++);
		rtn[this.getPropertyIndex("结束时间")] = row.get(index++);
		rtn[this.getTimeModifiedIndex()] = row.get(index++);
		
		return rtn;
	}
	
	public String getAssignedCustomerIDs() {
		return assignedCustomerIDs;
	}

	public void setAssignedCustomerIDs(String assignedCustomerIDs_) {
		this.assignedCustomerIDs = assignedCustomerIDs_;
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject)
	{
		final Exception e = new Exception("不知道如何定义本方法");
		
		e.printStackTrace();
		
		return null;
	}
	
	/**
	 * Called from the field initializer of itemDataVector, so a subclass override runs before that
	 * subclass's own fields are initialized.
	 */
	protected DiscountPriceItemBean.DiscountItemBeanVector makeNewItemDataVector() 
	{
		return new DiscountPriceItemBean.DiscountItemBeanVector(this);
	}

	@Override
	protected DyDataValueChangedEvent makeValueChangedEvent()
	{
		return new DiscountPriceChangedEvent(this);
	}

	/**
	 * 折扣方案不存在审核是否已经结束之选项
	 */
	public boolean getIsFinished()
	{
		return false;
	}
	
	/**
	 * 折扣方案不存在编辑否过期之选项
	 */
	public boolean isEditable()
	{
		return true;
	}
	
	/**
	 * Returns null when posting may proceed. If getIsFinished reports true, the error has severity
	 * IGNORE. If super.isPostable reports any error, its message is replaced by one built from the
	 * data description and name, with severity FETAL. Every returned error is marked as stage
	 * BEFORE_TRANSMITING.
	 */
	@Override
	public final DTErrorObject isPostable()
	{
		String errMsg_ = null;
		
		DTErrorObject.Severe severe_ = DTErrorObject.Severe.IGNORE;

		if (this.getIsFinished())
		{
			errMsg_ = this.getDataDescription() + this.getPropertyStringValue("名称") + "已批准，不可再批准.";
			severe_ = DTErrorObject.Severe.IGNORE;
		}
		else
		{
			final DTErrorObject rtn = super.isPostable();
			
			if (rtn != null)
			{
				errMsg_ = this.getDataDescription() + this.getPropertyStringValue("名称") + "不可批准.";
				severe_ = DTErrorObject.Severe.FETAL;
			}
			else
			{
				errMsg_ = null;
				severe_ = DTErrorObject.Severe.IGNORE;
			}
		}
		
		final DTErrorObject rtn;
		
		if (!GF.isBlank(errMsg_))
		{
			rtn = new DTErrorObject(errMsg_);
			rtn.setSevere(severe_);
			rtn.setStage(DTErrorObject.Stage.BEFORE_TRANSMITING);
		}
		else
		{
			rtn = null;
		}
		
		return rtn;
	}
	
	/**
	 * Returns null when saving may proceed. Any message from super.isSavable is replaced by a
	 * fixed text naming the scheme; only when super has no message is validateSave run.
	 */
	public String isSavable()
	{
		String errMsg_ = super.isSavable();
		
		if (errMsg_ != null)
			errMsg_ = "价格方案[" + this.getPropertyStringValue("名称") + "]的最新内容已保存过。";
		else
			errMsg_ = this.validateSave();
		
		return errMsg_;
	}
	
	/**
	 * Returns the first problem found, in this order: time range, at least one item row, then each
	 * row's key, discount and product/type fields.
	 */
	private String validateSave( ) 
	{
		String rtn = this.validateTime();
		if (rtn != null)
			return rtn;

		final DiscountPriceItemBean.DiscountItemBeanVector itemDataVector_ = this.getItemDataVector();
		
		if (itemDataVector_ == null || itemDataVector_.isEmpty()) 
			return "没有明细,不能保存!";

		// Column positions are looked up by header name once. A missing header gives -1, and
		// row.get(-1) would then throw.
		final int keyColumnIndex = this.getItemColumnIdentifiers().indexOf("key");
		final int prdUsrnoColumnIndex = this.getItemColumnIdentifiers().indexOf("货号");
		final int ttypColumnIndex = this.getItemColumnIdentifiers().indexOf("产品类别");
		
		for (int i = 0; i < itemDataVector_.size(); i++) 
		{
			@SuppressWarnings("unchecked")
			final SBTVector<Serializable> row = (SBTVector<Serializable>) itemDataVector_.get(i);
			final Object rowKeyValue = row.get(keyColumnIndex);
			final Key rowKey;
			
			// Integer keys are converted to Key and written back into the row, so later reads of
			// this cell find a Key.
			if (rowKeyValue instanceof Integer)
			{
				rowKey = this.makeNewKey(((Integer) rowKeyValue).longValue());
				row.setElementAt(rowKey, keyColumnIndex);
			}
			else
				rowKey = (Key) rowKeyValue;
			
			// Placeholder rows are skipped here, and makeDTObject4Save skips them too, so they are
			// neither checked nor sent.
			if (rowKey == null || rowKey.isTableRowEmpty()) {
				continue;
			}

			final int discount_index_ = this.getDiscountIndex();
			Object discountValue = row.get(discount_index_);
			
			if (discountValue instanceof ColortableData)
				discountValue = ((ColortableData)discountValue).getValue();
			
			final SBTDouble discount;
			
			if (discountValue == null || discountValue instanceof SBTDouble)
				discount = (SBTDouble) discountValue;
			else
			{
				// The converted SBTDouble is written back, so makeDTObject4Save's cast of this
				// cell succeeds. Non-numeric text throws NumberFormatException out of isSavable.
				discount = new SBTDouble(Double.parseDouble(discountValue.toString()));
				row.setElementAt(discount, discount_index_);
			}
			
			// Row numbers in messages are 1-based. Example: a rate of 1.0 in the third row (i = 2)
			// produces a message naming row 3.
			if (discount == null || discount.isZero())
				return "第" + (i + 1) + "行的折扣不能为空或0！";
			else if (discount.equals(1.0f))
				return "第" + (i + 1) + "行的折扣不能为1！";

			final Object productNoObject = row.getRealValue(prdUsrnoColumnIndex);
			final String productNo = String.valueOf(productNoObject);
			final Object ttypObj = row.getRealValue(ttypColumnIndex);
			
			//判断依据：（产品类别为空或空字符串或者单选框为“请选择”）而且 货号为空
			SBTSelectionItem ttyp = (SBTSelectionItem)(GF.isBlank(ttypObj)?SBTSelectionItem.BLANKITEM:ttypObj);
			if(GF.isBlank(productNo)&&
					(ttyp == null || ttyp.getKeyValue() == SBTSelectionItem.SELECT_BLANK_KEY)){
				return 	"第" + (i + 1) + "行的" +"货号" + "和" + "产品类别"+"不能同时为空";
			}
		}
		
		return null;
	}
	
	/**
	 * The end time is checked before the begin time, and the end must be strictly later than the
	 * begin. The begin time is compared with the start of the current day as computed by
	 * GF.formatDateToBeginTime. Example: a begin of exactly that instant is equal and passes,
	 * while any earlier instant is rejected.
	 */
	private String validateTime()
	{
		final SBTDate beginTime = this.getBeginTime();
		final SBTDate endTime = this.getEndTime();
		
		if (endTime == null)
			return "必选项结束时间为空。";
		else if (beginTime == null)
			return "必选项开始时间为空。";
		else if (endTime.getTime() <= beginTime.getTime())
			return "结束时间不能早于或等于开始时间";
		else
		{
			final Timestamp todayBeginTime = GF.formatDateToBeginTime(new Date());
			
			if (beginTime.getTime() < todayBeginTime.getTime())
				return "开始时间不能早于或等于今天";
			else
				return null;
		}
	}

	public String getName()
	{
		return this.getPropertyStringValue("名称");
	}
	
	public String getDesc()
	{
		return this.getPropertyStringValue("备注");
	}
	
	public String toString()
	{
		return this.getName();
	}
	
	/**
	 * Status "A" is what hasAllowed tests, so a posted scheme then reports itself as allowed.
	 */
	public void setSucceedPosting() 
	{
		super.setSucceedPosting();
		this.discount_status = "A";
	}
	
	/**
	 * Filled only by populateDT from the server's assigned user IDs.
	 */
	private String assignedCustomerIDs;
	/**
	 * Set to "A" by setSucceedPosting, "W" by setOriginal, and otherwise to the server's status in
	 * populateDT.
	 */
	private String discount_status;
	/**
	 * Initialized only after the DyData constructor returns, so a getItemDataVector call made from
	 * within that constructor would see null.
	 */
	private DiscountPriceItemBean.DiscountItemBeanVector itemDataVector = this.makeNewItemDataVector();

	public DiscountPriceItemBean.DiscountItemBeanVector getItemDataVector() { return itemDataVector; }
	public void setItemDataVector(DiscountPriceItemBean.DiscountItemBeanVector itemDataVector_) { itemDataVector = itemDataVector_; }
	public DiscountPrice getDUMMY() {
		// Looks up the cached dummy by the runtime subclass, not by DiscountPrice itself.
		return CacheableDataManager.getDummyByClassType(getClass()); 
	}

	@Override
	protected String getDeleteString()
	{
		// Appends the key object through its string form, while getNewInstance and readFromServer
		// append getKey().getValue().
		return "18062" + 
			"&mode=deleteDiscountPrice" +
			"&key=" + this.getKey();
	}
	
	@Override
	public String getCacheName() { return "DiscountPrice"; }
	
	@Override
	protected final DiscountPrice getNewInstance(final Key theKey_) {
		DiscountPrice rtn = null;

		if (theKey_ != null && theKey_.getValue() > 0)
		{
			final CSTObject obj_ = SbtHttpComm.getQueryResult("18062&mode=getDiscountPrice&key=" + theKey_.getValue());
			final DTDiscountPriceData dtp = (DTDiscountPriceData) obj_.getReturnObject();
			
			rtn = DiscountPriceFactory.makeDiscountPrice(dtp);
			rtn.addToCache();
		}
		else
		{
			rtn = this.makeNewInstance((DiscountPriceKey<?>) theKey_);
		}
		
		return rtn;
	}
	
	protected abstract DiscountPrice makeNewInstance(final DiscountPriceKey<?> key);

	@Override
	public DTObject post(SBTAsynWorker sw)
	{
		// Success is recognized only when the server message equals the exact text below; any
		// other message marks the posting as failed. The returned payload is passed back whether
		// posting succeeded or failed.
		this.setIsBeingPosting();
		final CSTObject obj_ = SbtHttpComm.getQueryResult("18062&mode=post&key=" + this.getKey());
		
		if (obj_ == null)
			return null;
		
		final DTDiscountPriceData dtp = (DTDiscountPriceData) obj_.getReturnObject();
		
		if(obj_ != null && "过帐成功！".equals(obj_.getMessage()) )
		{
			this.setSucceedPosting();
		}
		else
			this.setFailPosting();

		return dtp;
	}
	
	@Override
	protected CSTObject readFromServer()
	{
		// Negative keys are not fetched and return null; zero and positive keys are read and
		// populated.
		if (this.getKey().getValue() < 0)
			return null;
		
		final CSTObject obj_ = SbtHttpComm.getQueryResult("18062&mode=getDiscountPrice&key=" + this.getKey().getValue());
		final DTDiscountPriceData dtp = (DTDiscountPriceData) obj_.getReturnObject();
		
		this.populateDT(dtp);
		
		return obj_;
	}
	
	public SBTDate getBeginTime( )
	{
		final SBTDate rtn = this.getPropertySBTDateValue("开始时间");
		
		return rtn;
	}
	
	public SBTDate getEndTime( )
	{
		final SBTDate rtn = this.getPropertySBTDateValue("结束时间");
		
		return rtn;
	}
	
	public void setDiscount_Status(final String discount_status_)
	{
		this.discount_status = discount_status_;
	}

	public String getDiscount_Status()
	{
		return this.discount_status;
	}

	@Override
	public void setOriginal() 
	{
		super.setOriginal();
		this.discount_status = "W";
	}

	public boolean hasAllowed()
	{
		return "A".equals(this.discount_status);
	}
	
	public void populateDT(final DTDiscountPriceData dtp)
	{
		// Status "A" puts the scheme in the finished state; any other status counts as saved.
		if ("A".equals(dtp.getStatus()))
			this.setHasFinished();
		else
			this.setSucceedSaving();
		
		this.discount_status = dtp.getStatus();
		this.assignedCustomerIDs = KeyAccessed.makeKeyString(dtp.getAssignedTuserIDs());
		this.setPropertyValue("开始时间", dtp.getBeginDate());
		this.setPropertyValue("结束时间", dtp.getEndDate());
		this.setPropertyValue("备注", dtp.getDesc());
		this.setPropertyValue("名称", dtp.getName());
		
		final ArrayList<DTDiscountPriceItem> items = dtp.getItems();

		// Replaces the vector object rather than clearing it, so code still holding the previous
		// vector does not see the new rows.
		this.itemDataVector = new DiscountPriceItemBean.DiscountItemBeanVector(this);
		
		for (int i = 0; i < items.size(); i++) 
		{
			final DTDiscountPriceItem item = items.get(i);
			this.itemDataVector.add(this.makeNewRow(item));
		}
	}
	
	/**
	 * Key and discount are always set. Type rows store only the type id. Product rows store the
	 * product number and, when the product is known locally, the ask price and the discounted
	 * price.
	 */
	protected DiscountPriceItemBean makeNewRow(final DTDiscountPriceItem item_)
	{
		final DiscountPriceItemBean row_ = new DiscountPriceItemBean(this);
		final float discount = item_.getDiscount();

		row_.setElementAt(this.makeNewKey(item_.getDiscount_package_id()), this.getKeyIndex());
		row_.setElementAt(new SBTDouble(discount), this.getDiscountIndex());

		if (item_.isSeries())
		{
			final int ttyp_id_ = item_.getTtyp_id();

			row_.setTtyp(ttyp_id_);
		} 
		else
		{
			final String productNo = item_.getProductNo();

			row_.setElementAt(productNo, this.getProductNoIndex());

			final ProductBean theDy = ProductJxc.findProductBeanByNo(productNo);
			
			if (theDy != null)
			{
				// 明细中的建议零售价
				float ask_price = item_.getSuggested_retail_price();

				// 如果没有，则取产品的建议零售价
				if (ask_price < 0.001F)
					ask_price = theDy.getProductPriceAsk();

				row_.setElementAt(new Amount(ask_price), getPriceIndex());
				row_.setElementAt(new Amount(discount * ask_price), this.getDiscountedPriceIndex());
			}

			// Product rows get an empty string in the type column.
			row_.setElementAt("", this.getTtypIndex());
		}
		
		return row_;
	}

	@Override
	public DTObject save(SBTAsynWorker sw)
	{
		// Success is recognized only by the exact message compared below. A null response returns
		// null with no further state change.
		this.setIsBeingSaving();
		DTObject rtn_ = null;
		final DTDiscountPriceData toSaveObject = this.makeDTObject4Save();

		try
		{
			final CSTObject obj_ = this.saveToServer(toSaveObject);
			
			if(obj_==null)
				return null;
			if ("保存成功".equals(obj_.getMessage()))
			{
				final DTDiscountPriceData dtp = (DTDiscountPriceData) obj_.getReturnObject();
				
				// After success, ProductDiscount.purgeAll runs and the server's key replaces the
				// local one. A key that is still negative keeps the scheme in the cache as a new
				// scheme; otherwise its state follows hasAllowed and the scheme is written with
				// saveToFile.
				ProductDiscount.purgeAll();
				this.updateKeyValue(dtp.getKey());
				if (this.getKey().getValue() < 0)
				{
					this.setSucceedSaving();
					this.addToCache(); // 新建的折扣方案放入缓存。
				}
				else
				{
					if (this.hasAllowed())
						this.setSucceedPosting();
					else
						this.setSucceedSaving();
					
					this.saveToFile();
				}
				
				rtn_ = dtp;
			}
			else
			{
				// sw must be non-null on this path, because the server message is shown through
				// it.
				sw.publishPopupMessage(obj_.getMessage(), 0);
				this.setFailSaving();
				rtn_ = null;
			}
		}
		catch (Exception e)
		{
			FunctionWindow.displayErrorMesg(e.getMessage());
			e.printStackTrace();
			this.setFailSaving();
			rtn_ = null;
		}
		
		return rtn_;
	}
	
	private CSTObject saveToServer(final DTDiscountPriceData toSaveObject) 
	{
		// Uses the same numeric request prefix as the other server calls, but sends the data as a
		// POST body instead of in the query string.
		StringBuilder actionStr = new StringBuilder();
		actionStr.append(18062);
		actionStr.append("&mode=saveDiscountPrice");
		return SbtHttpComm.getPostResult(actionStr.toString(), toSaveObject);
	}
	
	private DTDiscountPriceData makeDTObject4Save() 
	{
		// The client flag comes from the subclass and the company from the logged-in user.
		final DTDiscountPriceData toSave = new DTDiscountPriceData(this, (this.getKey().getValue()));
		
		toSave.setName(this.getPropertyStringValue("名称"));
		toSave.setDesc(this.getPropertyStringValue("备注"));
		toSave.setBeginDate(this.getPropertySBTDateValue("开始时间"));
		toSave.setEndDate(this.getPropertySBTDateValue("结束时间"));
		toSave.setClientDiscount(this.isClientDiscount());
		toSave.setCompany_id(SBTCtapi.getLoginCompanyUserID());

		final DiscountPriceItemBean.DiscountItemBeanVector itemDataVector = this.getItemDataVector();
		final ArrayList<DTDiscountPriceItem> items = new ArrayList<DTDiscountPriceItem>(itemDataVector.size());

		for (int i = 0; i < itemDataVector.size(); i++) 
		{
			final DiscountPriceItemBean row = itemDataVector.get(i);
			final Key theKey = (Key) row.getRealValue(this.getKeyColumnIndex());
			
			if (theKey == null || theKey.isTableRowEmpty()) {
				continue;
			}
			
			// isSeries(i) reads the same vector by the same index, so it describes this row.
			final Boolean isSeries = this.isSeries(i);
			final int product_no_index_ = this.getProductNoIndex();
			final Object product_no_obj_ = row.getRealValue(product_no_index_);
			final String productNo_;
			
			if (product_no_obj_ != null)
				productNo_ = product_no_obj_.toString();
			else
				productNo_ = "";
			
			// The cast assumes validateSave has already turned this cell into an SBTDouble; a null
			// cell would throw NullPointerException when floatValue is read below.
			final SBTDouble discount = (SBTDouble) row.getRealValue(this.getDiscountIndex());
			final Amount suggested_retail_price = (Amount) row.getRealValue(this.getPriceIndex());
			// The lowest-price cell is expected as a String; a blank string counts as 0, and a
			// non-numeric string makes Float.parseFloat throw.
			String lastest_price = (String) row.getRealValue(this.getDiscountedLastestPrice());

			final DTDiscountPriceItem item = new DTDiscountPriceItem();
			
			item.setSeries((isSeries != null && isSeries.booleanValue()));
			item.setProductNo(productNo_);
			item.setDiscount(discount.floatValue());

			float suggested_retail_price_value_;
			
			// A missing suggested price is sent as 0.
			if (suggested_retail_price == null)
				suggested_retail_price_value_ = 0.0f;
			else
				suggested_retail_price_value_ = suggested_retail_price.floatValue();
			
			item.setSuggested_retail_price(suggested_retail_price_value_);

			float lastst_price_value;
			
			if (GF.isBlank(lastest_price))
				lastst_price_value = 0.0f;
			else
				lastst_price_value = Float.parseFloat(lastest_price);
			
			item.setLastest_price(lastst_price_value);

			if (item.isSeries())
			{
				final int ttyp_index_ = this.getTtypIndex();
				final Object ttyp_obj_ = row.getRealValue(ttyp_index_);
				final int ttyp_id_;
				
				// The type id comes from the selection item's key when the cell holds one;
				// otherwise it is looked up by the cell's encoded text through SelectConfigBasic.
				if (ttyp_obj_ instanceof StringAccessedInterface)
				{
					final Integer key_ = (Integer) ((StringAccessedInterface) ttyp_obj_).getKeyValue();
					ttyp_id_ = key_.intValue();
				}
				else
				{
					final String ttypString = CSF.encodeToStr(ttyp_obj_);
					ttyp_id_ = SelectConfigBasic.getProductTtypIDByName(ttypString);
				}
				
				item.setTtyp_id(ttyp_id_);
			}

			items.add(item);
		}

		toSave.setItems(items);
		
		return toSave;
	}

	public boolean isSeries(final int i)
	{
		final DiscountPriceItemBean.DiscountItemBeanVector itemDataVector_ = this.getItemDataVector();
		final DiscountPriceItemBean row_ = itemDataVector_.get(i);
		
		final boolean rtn_ = row_.isSeries();
		
		return rtn_;
	}
	
	/**
	 * 得到一个新的卡片。若最近新建的卡片仍为空白，则直接返回它。
	 * @return 新的卡片。
	 */
	public final DiscountPrice getNewDiscountPrice()
	{
		// The blank last scheme is reused, so repeated requests do not pile up empty schemes.
		// Because the base getLastNewDiscountPrice returns null, this reuse happens only in
		// subclasses that track it.
		DiscountPrice newDiscountPrice = getLastNewDiscountPrice();
		
		if (newDiscountPrice != null && newDiscountPrice.getIsBlank())
			return newDiscountPrice;
		else
		{
			final DiscountPriceKey<?> newKey_;
			// The new instance is registered as the last new scheme and added only to the memory
			// cache, not written to file.
			newKey_ = (DiscountPriceKey<?>) makeNewKey(Key.getNextKey());
			
			newDiscountPrice = this.makeNewInstance( newKey_ );
			newDiscountPrice.setLastNewDiscountPrice(newDiscountPrice);
			newDiscountPrice.addToMemoryCache();
			
			return newDiscountPrice;
		}
	}

	protected void setLastNewDiscountPrice(final DiscountPrice newCustomerPrice)
	{
		// These base hooks only call promptOverWrite, and the getters return null and -1, so
		// subclasses must override them for tracking to work.
		this.promptOverWrite("setLastNewCustomerPrice");
	}
	
	protected DiscountPrice getLastNewDiscountPrice()
	{
		this.promptOverWrite("getLastNewCustomerPrice");

		return null;
	}
	
	protected int getTotalNewDiscountPriceNumber()
	{
		this.promptOverWrite("getTotalNewCustomerPriceNumber");

		return -1;
	}
	
	public String getDataDescription()
	{
		return "折扣方案";
	}
	
	/**
	 * Ties key values to a concrete DiscountPrice subclass type.
	 */
	public static abstract class DiscountPriceKey<T extends DiscountPrice>
		extends DyDataKey<T>
	{
		private static final long serialVersionUID = 201206231L;

		public DiscountPriceKey(final long key_value_)
		{
			super(key_value_);
		}
	}
	
	public interface InfoColumns extends ColumnName
	{
	}

	/**
	 * Header names that the index getters below search for in getItemColumnIdentifiers; they must
	 * match the column headers exactly.
	 */
	public interface ItemColumns
	{
		public static final String PR_ID = "key";
		public static final String PRODUCT_NO = "货号";
		public static final String PRODUCT_TTYP = "产品类别";
		public static final String ASK_PRICE = "建议零售价";
		public static final String DISCOUNT = "折扣";
		public static final String PRICE_SALE = "售价";
		public static final String LISTEST_PRICE = "最低售价";
	}
	/**
	 * Each getter returns List.indexOf's -1 when the header is absent. The price, discount and
	 * discounted-price headers come from the subclass.
	 */
	public final int getKeyIndex( ) { return this.getItemColumnIdentifiers().indexOf(ItemColumns.PR_ID); }
	public final int getProductNoIndex() { return this.getItemColumnIdentifiers().indexOf(ItemColumns.PRODUCT_NO); }
	public final int getTtypIndex() { return this.getItemColumnIdentifiers().indexOf(ItemColumns.PRODUCT_TTYP); }
	public final int getPriceIndex() { final String taggedPriceName_ = this.getTaggedPriceName(); return this.getItemColumnIdentifiers().indexOf(taggedPriceName_); }
	public final int getDiscountIndex() { return this.getItemColumnIdentifiers().indexOf(this.getDiscountName()); }
	public final int getDiscountedPriceIndex() { return this.getItemColumnIdentifiers().indexOf(this.getDiscountedPriceName()); }
	/**
	 * Returns the column index of the lowest-price column, not a price; makeDTObject4Save uses it
	 * as an index.
	 */
	public final int getDiscountedLastestPrice() { return this.getItemColumnIdentifiers().indexOf(ItemColumns.LISTEST_PRICE); }

	/**
	 * Defines the item column order that every index getter and row read depends on.
	 */
	protected abstract SBTVector<String> getItemColumnIdentifiers();
}
