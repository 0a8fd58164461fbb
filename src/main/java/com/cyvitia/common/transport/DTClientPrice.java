/*
 * Carries one client price record: a fixed ID, a name, a description, start, end and modified
 * dates, and an approval state. setIsWait keeps the agree and refuse flags in step with the status
 * string. The flag setters can also be called directly, and they then change a flag without
 * touching the stored status.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.SBTDate;

public class DTClientPrice extends DTObject
{

	/**
	 * 序列化版本
	 */
	private static final long serialVersionUID = 20071127L;

	/**
	 * 客户价格ID
	 */
	private String clientPriceID;

	/**
	 * 客户价格名称
	 */
	private String clientPriceName;

	/**
	 * 客户价格说明
	 */
	private String clientPriceDesc;

	/**
	 * 等待状态
	 */
	private String isWait;

	/**
	 * 最后修改时间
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
	 * The ID is set only here and has no setter, so getID returns this value unchanged for the
	 * object's life.
	 */
	public DTClientPrice(SyncTimeStamper syncTime_, String id)
	{
		super(syncTime_);
		clientPriceID = id;
	}

	/**
	 * 获得客户价格ID
	 */
	@Override
	public String getID()
	{

		return this.clientPriceID;
	}

	public String getClientPriceName()
	{
		return clientPriceName;
	}

	public void setClientPriceName(String clientPriceName)
	{
		this.clientPriceName = clientPriceName;
	}

	public String getClientPriceDesc()
	{
		return clientPriceDesc;
	}

	public void setClientPriceDesc(String clientPriceDesc)
	{
		this.clientPriceDesc = clientPriceDesc;
	}

	public SBTDate getTime_start()
	{
		return time_start;
	}

	public void setTime_start(SBTDate time_start)
	{
		this.time_start = time_start;
	}

	public SBTDate getTime_end()
	{
		return time_end;
	}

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

		// "isFailed" sets only the refuse flag and leaves agree as it was, "isWait" clears both
		// flags, and "isNotWaitAndFailed" sets only agree. Any other value, null included, just
		// stores the string and leaves both flags untouched.
		if ("isFailed".equals(isWait))
		{
			setIsRefuse(true);
		}
		else if ("isWait".equals(isWait))
		{
			setIsRefuse(false);
			setIsAgree(false);

		}
		else if ("isNotWaitAndFailed".equals(isWait))
		{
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
		// The Boolean is unboxed into a primitive field, so passing null throws
		// NullPointerException; setIsRefuse behaves the same way.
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
		this.isRefuse = isRefuse;
	}

}
