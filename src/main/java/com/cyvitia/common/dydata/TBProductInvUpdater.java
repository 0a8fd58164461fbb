/*
 * Pushes a product's stock quantities to Taobao, either as absolute values or, when the update
 * type is "2", as differences from what Taobao currently holds. The constructor copies the source
 * quantities into the product's Taobao inventory bean, and updateTaobaoInventory later reads that
 * same bean, so construction must come before the update. Items with SKU properties are sent per
 * colour and size in batches, or in one general call on DRP systems; items without them get a
 * single total-quantity call. Errors are joined into one string and recorded on the product.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.constants.TaobaoSkuUpdateParamUtil;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;
import com.cyvitia.taobao.utils.TbClientComm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class TBProductInvUpdater
{

	private final TBProduct tbProduct;

	private final String inv_update_type;

	private final TaobaoSkuMap tbSkuMap;

	private final String sku_property_name;

	/**
	 * Each posted batch holds at most this many colour/size entries; for 45 SKUs the loop sends
	 * 20, 20 and then 5.
	 */
	private static final int MAX_SKU_PER_UPDATE = 20;

	public TBProductInvUpdater(TBProduct tbProduct_, Fashion2DData inv_data_)
	{
		tbProduct = tbProduct_;
		inv_update_type = TaobaoSkuUpdateParamUtil.getTaobaoInventoryUpdateType();
		tbSkuMap = tbProduct.getSkuMap();
		sku_property_name = "sku_quantities";
		Fashion2DData sourceInvData_;
		// A null argument makes the product's own real inventory the source.
		if (inv_data_ == null)
		{
			InvKey real_inv_key_ = tbProduct.getRealInventory();
			InventoryBean real_inv_bean_ = real_inv_key_.getDyData();
			sourceInvData_ = real_inv_bean_.getData();
		}
		else
			sourceInvData_ = inv_data_;
		InventoryBean taobaoInventory_ = tbProduct.getTaobaoInventoryKey().getDyData();
		Fashion2DData tbBaobeiQtyFashion2DData_ = taobaoInventory_.getData();
		// Overwrites the Taobao inventory bean in place, so the product itself now carries the
		// quantities to be posted.
		tbBaobeiQtyFashion2DData_.setDataFast(sourceInvData_);
	}

	/***********************************************************
	 * <pre>
	 * 把TBProduct的淘宝库存更新到淘宝上，
	 * 如果inv_update_type为 "2"，先从淘宝读取最新库存，只提交与其的差额
	 * </pre>
	 * 
	 * @return 错误信息，成功时为null
	 ***********************************************************/
	public String updateTaobaoInventory()
	{
		// 获取当前的淘宝库存和产品,然后把淘宝库存更新到淘宝上去.

		InventoryBean taobaoInventory_ = tbProduct.getTaobaoInventoryKey().getDyData();
		Fashion2DData currentTaobaoInventoryF2dData_ = taobaoInventory_.getData();

		// Negative quantities are raised to 0 in the shared bean before cloning, so the target
		// never holds a negative quantity.
		setZeroForNegative(currentTaobaoInventoryF2dData_);

		// The clone keeps the intended quantities, because reading from Taobao below replaces the
		// bean's contents.
		Fashion2DData tbBaobeiQtyFashion2DDataCloned_ = currentTaobaoInventoryF2dData_.clone();

		Fashion2DData inputFashion2DData_;
		if (inv_update_type.equals("2"))
		{
			// 1. 先从淘宝读取最新库存，计算需要提交的差额
			try
			{
				tbProduct.readFromTaoBaoByIID(tbProduct.getIID(), false); // 从淘宝获取最新数据
				Fashion2DData newTaobaoInventoryF2dData_ = taobaoInventory_.getData();

				inputFashion2DData_ = tbBaobeiQtyFashion2DDataCloned_.clone();
				// Intended minus current gives the adjustment: local 10 and Taobao 7 yields 3,
				// local 5 and Taobao 8 yields -3.
				inputFashion2DData_.deduct(newTaobaoInventoryF2dData_);

				// The bean is then set back to the intended quantities, so the product shows the
				// target rather than Taobao's figures.
				newTaobaoInventoryF2dData_.setDataFast(tbBaobeiQtyFashion2DDataCloned_);
			}
			catch (Exception e_)
			{
				// A failure while reading or diffing returns before anything is posted, using the
				// message or, if it has none, the exception's text.
				return e_.getMessage() != null ? e_.getMessage() : e_.toString();
			}
		}
		else
			inputFashion2DData_ = tbBaobeiQtyFashion2DDataCloned_;

		// 2. 开始更新淘宝宝贝库存
		String err_ = updateTaobaoInventory_2(inputFashion2DData_);
		return err_;
	}

	private static void setZeroForNegative(Fashion2DData inputFashion2DData)
	{
		Set<Fashion2DData.FshCodeStruct> keys_ = inputFashion2DData.getFshCodeStructs();
		Iterator<Fashion2DData.FshCodeStruct> ite_ = keys_.iterator();
		while (ite_.hasNext())
		{
			Fashion2DData.FshCodeStruct fshCodeStruct_ = ite_.next();
			Float value = inputFashion2DData.getQty(fshCodeStruct_);
			if (value < 0)
				inputFashion2DData.setQty(fshCodeStruct_, 0);
		}
	}

	/**
	 * Marks the product as being saved while posting; on success restores the previous row
	 * indicator and returns null, otherwise sets the error indicator and returns the joined
	 * messages. A null argument posts nothing and counts as success.
	 */
	private String updateTaobaoInventory_2(Fashion2DData invData_)
	{
		RowIndicator oldRowIndicator = tbProduct.getRowIndicator();
		tbProduct.setRowIndicator(RowIndicator.RowIndicatorBeingSaved);
		StringBuffer err_ = new StringBuffer();
		if (invData_ != null)
		{
			// The int cast truncates a fractional total; this total is used for the DRP call and
			// for items without SKUs.
			int total = (int) invData_.getTotal();
			String total_inv_value_ = String.valueOf(total);
			TaobaoSkuMap.SkuIDKeyedValues sku_lists_ = tbSkuMap.get("sku_properties");
			if (sku_lists_ != null && sku_lists_.size() != 0) // 如果是多颜色的(正常的SKU样式)
			{
				if (SBTCtapi.isDrpSystem())
				{
					TreeMap<String, String> apiParametersMap = TaobaoSkuUpdateParamUtil.getSkuUpdateParameterMap4GeneralSku(tbSkuMap,
							sku_property_name, total_inv_value_);

					String rtn = postToTaobao(apiParametersMap);
					if (!GF.isBlank(rtn))
						err_.append(rtn);
				}
				else
					postTaobaoInventoryForEachSkuID(invData_, err_);
			}
			else
			{ // 如果无颜色尺码

				String errMsg_ = updateTaobaoInventory(tbProduct.getStoreNick(), tbProduct.getIID(), total);
				if (errMsg_ != null)
					err_.append(errMsg_);
			}
		}

		if (err_.length() > 0)
		{
			String errMsg_ = err_.toString();
			tbProduct.setErrorIndicator(errMsg_);

			return errMsg_;
		}
		else
		{
			tbProduct.setRowIndicator(oldRowIndicator);
			return null;
		}
	}

	/**
	 * Builds one entry per colour × size pair and posts them in batches, appending each batch's
	 * error to err_ and still sending the remaining batches.
	 */
	private void postTaobaoInventoryForEachSkuID(Fashion2DData invData_, StringBuffer err_)
	{
		TaobaoSkuUtil.TbProductColorSet colorSet_ = tbProduct.getColors();
		TaobaoSkuUtil.TbProductSizeSet sizeSet_ = tbProduct.getSizes();
		ArrayList<TaobaoSkuUtil.ColorSizeSkuValues> csiList_ = new ArrayList<TaobaoSkuUtil.ColorSizeSkuValues>(MAX_SKU_PER_UPDATE);

		for (int colorIndex_ = 0; colorIndex_ < colorSet_.size(); colorIndex_++)
		{
			long tcolor_id_ = colorSet_.get(colorIndex_);
			for (int sizeIndex_ = 0; sizeIndex_ < sizeSet_.size(); sizeIndex_++)
			{
				long tsize_id_ = sizeSet_.get(sizeIndex_);
				// 取出一个库存值
				TaobaoSkuUtil.TbFshCodeStruct tbFshCodeStruct_ = TaobaoSkuUtil.TbFshCodeStruct.makeInstance(tcolor_id_, tsize_id_);
				int qty_ = (int) invData_.getQty(tbFshCodeStruct_);
				if (qty_ == 0 && inv_update_type.equals("2"))
				{
					// 如果调整库存时，且库存数==0，则不允许提交，直接过滤。
					continue;
				}

				String inv_value_ = convertToUpdateValue(qty_, inv_update_type); // 更新为新库存
				TaobaoSkuUtil.ColorSizeSkuValues csi_ = new TaobaoSkuUtil.ColorSizeSkuValues(tbFshCodeStruct_.color_name, tbFshCodeStruct_.size_name, inv_value_);

				// Flushing before the add keeps every batch within the limit; the last partial
				// batch is sent after the loops, and nothing is sent when every pair was skipped.
				if (csiList_.size() == MAX_SKU_PER_UPDATE)
				{
					upateBatch(tbSkuMap, inv_update_type, err_, sku_property_name, csiList_);
					csiList_ = new ArrayList<TaobaoSkuUtil.ColorSizeSkuValues>(MAX_SKU_PER_UPDATE);
				}
				csiList_.add(csi_);

			}
		}

		if (csiList_.size() > 0)
		{
			upateBatch(tbSkuMap, inv_update_type, err_, sku_property_name, csiList_);
		}
	}

	/**
	 * If building the parameters fails, that message is recorded and this batch is not posted.
	 */
	private void upateBatch(TaobaoSkuMap tbSkuMap, String inv_update_type_, StringBuffer err_, String sku_property_name,
			ArrayList<TaobaoSkuUtil.ColorSizeSkuValues> csiList_)
	{
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		String errMsg_ = TaobaoSkuUpdateParamUtil.parseSkuQuantitiesUpdateParameterMap(tbSkuMap, sku_property_name, csiList_, parameters,
				inv_update_type_);

		if (errMsg_ != null)
			err_.append(errMsg_);
		else
		{
			String rtn = postToTaobao(parameters);
			if (!GF.isBlank(rtn))
				err_.append(rtn);
		}
	}

	/**
	 * Type "1" sends absolute quantities, so values at or below 0 become "0"; other types pass the
	 * value through, letting a difference of -3 be sent as "-3".
	 */
	private String convertToUpdateValue(int value_, String inv_update_type_)
	{
		String ret_value_;
		if (inv_update_type_.equals("1"))
		{
			if (value_ <= 0)
				value_ = 0;
			ret_value_ = String.valueOf(value_);
		}
		else
		{
			ret_value_ = String.valueOf(value_);
		}
		return ret_value_;
	}

	/** 真正提交所有的淘宝调整的操作入口 */

	private String postToTaobao(TreeMap<String, String> apiParametersMap)
	{
		TbClientComm theComm_ = new TbClientComm(tbProduct.getStoreNick());
		String errMsg_ = TaobaoSkuUtil.postToTaobao( theComm_,
				apiParametersMap);
		return errMsg_;
	}

	/**
	 * Sets one item's total quantity by IID; returns the client's error message, or its warning
	 * message when the error is blank, so a warning is also reported as an error.
	 */
	public static String updateTaobaoInventory(String nick_, String iid_, int inventory_qty)
	{
		TreeMap<String, String> apiParametersMap = TaobaoSkuUpdateParamUtil.getItemQuantityUpdateParameterMap(iid_, inventory_qty);

		TbClientComm theComm_ = new TbClientComm(nick_);
		theComm_.setApiParametersMap(apiParametersMap);
		theComm_.getPostResultByHttpClient(apiParametersMap, null);
		String errMsg_ = theComm_.getErrMsg();
		if (GF.isBlank(errMsg_))
			errMsg_ = theComm_.getWarningMsg();
		return errMsg_;
	}

}
