/*
 * Carries one member card for transfer: its ID, card number, holder name and mobile, a
 * serializable card type, and total, remaining and consumed points. getID returns the ID given to
 * the constructor, or the one from the latest setMemberCard_id.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;

public class DTMemberCard extends DTObject
{
	private static final long serialVersionUID = 20101115L;

	private String memberCard_id;
	private String memberCard_no;
	private String member_name;
	private String member_mobile;
	private Serializable memberCard_type;
	/**
	 * The three point figures are stored independently, and nothing here keeps remaining equal to
	 * total minus consumed.
	 */
	private float total_point;// 总积分
	private float remain_point;// 剩余积分
	private float consume_point;// 已消费积分

	public DTMemberCard(DTObject.SyncTimeStamper syncTime_, String memberCard_id_)
	{
		super(syncTime_);
		this.memberCard_id = memberCard_id_;
	}

	@Override
	public String getID()
	{
		return memberCard_id;
	}

	public void setMemberCard_id(String memberCard_id_)
	{
		memberCard_id = memberCard_id_;
	}

	public String getMemberCard_no()
	{
		return memberCard_no;
	}

	public void setMemberCard_no(String memberCard_no)
	{
		this.memberCard_no = memberCard_no;
	}

	public String getMember_name()
	{
		return member_name;
	}

	public void setMember_name(String member_name)
	{
		this.member_name = member_name;
	}

	public String getMember_mobile()
	{
		return member_mobile;
	}

	public void setMember_mobile(String member_mobile)
	{
		this.member_mobile = member_mobile;
	}

	/**
	 * Declared as Object although the field is Serializable, and the setter still demands a
	 * Serializable.
	 */
	public Object getMemberCard_type()
	{
		return memberCard_type;
	}

	public void setMemberCard_type(Serializable memberCard_type)
	{
		this.memberCard_type = memberCard_type;
	}

	public float getTotal_point()
	{
		return total_point;
	}

	public void setTotal_point(float total_point)
	{
		this.total_point = total_point;
	}

	public float getRemain_point()
	{
		return remain_point;
	}

	public void setRemain_point(float remain_point)
	{
		this.remain_point = remain_point;
	}

	public float getConsume_point()
	{
		return consume_point;
	}

	public void setConsume_point(float consume_point)
	{
		this.consume_point = consume_point;
	}

}
