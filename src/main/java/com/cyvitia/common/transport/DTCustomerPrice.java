package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.SBTDate;

/**
 * 客户价格
 * 
 * 
 */

public class DTCustomerPrice extends DTObject
{
	/**
	 * 序列化版本ID
	 */
	private static final long serialVersionUID = 20071127L;

	/**
	 * 客户价格ID
	 */
	private String customerPriceID;

	/**
	 * 客户价格名称
	 */
	private String customerPriceName;

	/**
	 * 客户价格说明
	 */
	private String customerPriceDesc;

	/**
	 * 等待状态
	 */
	private String isWait;

	/**
	 * 数据最后更新时间
	 */
	private SBTDate time_modified;

	/**
	 * 开始时间
	 */
	private SBTDate time_start;

	/**
	 * 结束时间
	 */
	private SBTDate time_end;

	/**
	 * 是否已被同意
	 */
	private boolean isAgree;

	/**
	 * 是否已被拒绝
	 */
	private boolean isRefuse;

	/**
	 * Customer price record whose ID is fixed at construction and returned by getID. It has no
	 * setter.
	 */
	public DTCustomerPrice(SyncTimeStamper syncTime_, String customerPriceID)
	{
		super(syncTime_);
		this.customerPriceID = customerPriceID;
	}

	/**
	 * 取得客户价格ID
	 * 
	 * @return 客户价格ID
	 */
	@Override
	public String getID()
	{

		return customerPriceID;
	}

	/**
	 * 取得客户价格名称
	 * 
	 * @return 客户价格名称
	 */
	public String getCustomerPriceName()
	{

		return customerPriceName;
	}

	/**
	 * 设置客户价格名称
	 * 
	 * @param customerPriceName
	 *            客户价格名称
	 */
	public void setCustomerPriceName(String customerPriceName)
	{
		this.customerPriceName = customerPriceName;
	}

	/**
	 * 取得客户价格说明
	 * 
	 * @return 客户价格说明
	 */
	public String getCustomerPriceDesc()
	{
		return customerPriceDesc;
	}

	/**
	 * 设置客户价格说明
	 * 
	 * @param customerPriceDesc
	 *            客户价格说明
	 */
	public void setCustomerPriceDesc(String customerPriceDesc)
	{
		this.customerPriceDesc = customerPriceDesc;
	}

	/**
	 * 获取开始时间
	 * 
	 * @return 开始时间
	 */
	public SBTDate getTime_start()
	{
		return time_start;
	}

	/**
	 * 设置开始时间
	 * 
	 * @param time_start
	 *            开始时间
	 */
	public void setTime_start(SBTDate time_start)
	{
		this.time_start = time_start;
	}

	/**
	 * 获取结束时间
	 * 
	 * @return 结束时间
	 */
	public SBTDate getTime_end()
	{
		return time_end;
	}

	/**
	 * 设置结束时间
	 * 
	 * @param time_end
	 *            结束时间
	 */
	public void setTime_end(SBTDate time_end)
	{
		this.time_end = time_end;
	}

	/**
	 * @return the time_modified
	 */
	public SBTDate getTime_modified()
	{
		return time_modified;
	}

	/**
	 * @param time_modified
	 *            the time_modified to set
	 */
	public void setTime_modified(SBTDate time_modified)
	{
		this.time_modified = time_modified;
	}

	/**
	 * 获取等待状态
	 * 
	 * @return 等待状态
	 */
	public String getIsWait()
	{
		return isWait;
	}

	/**
	 * 设置等待状态，并据此更新同意/拒绝标志
	 * 
	 * @param isWait
	 *            等待状态
	 */
	public void setIsWait(String isWait)
	{
		this.isWait = isWait;

		// Only three status strings touch the flags. Any other value, including null, is stored
		// while both flags keep their current values.
		if ("isFailed".equals(isWait))
		{
			// Sets only the refuse flag. The agree flag keeps whatever it held before.
			setIsRefuse(true);
		}
		else if ("isWait".equals(isWait))
		{
			// "isWait" clears both flags together, returning the record to undecided.
			setIsRefuse(false);
			setIsAgree(false);

		}
		else if ("isNotWaitAndFailed".equals(isWait))
		{
			// Sets only the agree flag. The refuse flag keeps whatever it held before.
			setIsAgree(true);
		}

	}

	/**
	 * 获取是否已被同意
	 * 
	 * @return 是否已被同意
	 */

	public Boolean getIsAgree()
	{
		// The primitive field is autoboxed, so this never returns null.
		return isAgree;
	}

	/**
	 * 设置是否已被同意
	 * 
	 * @param isAgree
	 *            是否已被同意
	 */

	public void setIsAgree(Boolean isAgree)
	{
		// Unboxes into a primitive field, so passing null throws NullPointerException.
		this.isAgree = isAgree;
	}

	/**
	 * 获取是否已被拒绝
	 * 
	 * @return 是否已被拒绝
	 */

	public Boolean getIsRefuse()
	{
		return isRefuse;
	}

	/**
	 * 设置是否已被拒绝
	 * 
	 * @param isRefuse
	 *            是否已被拒绝
	 */
	public void setIsRefuse(Boolean isRefuse)
	{
		// Unboxes into a primitive field, so passing null throws NullPointerException.
		this.isRefuse = isRefuse;
	}

}
