/*
 * Read-only table of member point deal records with seven fixed columns, all visible by default.
 * The constructor runs init, which sets the titles from getAllColumns and turns editing off.
 * getUserDefinedColumnTitles lists the column titles in order: card number, name, card type,
 * phone, deal date, deal points, operator.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

/**
 * <p>
 * Title: 会员积分：处理table
 * </p>
 */
public class MemberCardDealListTable extends JTableObject {
	private static final long serialVersionUID = 200711213L;

	/** 卡号 **/
	public static final String CARD_NO = "卡号";
	/** 会员名称 **/
	public static final String NAME = "会员名称";
	/** 卡类型 **/
	public static final String CARD_TYPE = "卡类型";
	/** 联系电话 **/
	public static final String TEL = "联系电话";
	/** 处理日期 **/
	public static final String TIMEDEAL = "处理日期";
	/** 处理积分 **/
	public static final String DEALPOINT = "处理积分";
	/** 操作人 **/
	public static final String OPERATOR = "操作人";

	public MemberCardDealListTable() {
		super("会员积分");
		init();
	}

	private void init() {
		setTitle(getAllColumns());
		setEditable(false);// 不可编辑
	}

	/**
	 * 获取用户定义列标题
	 * 
	 * @return Vector of String
	 */
	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		// ind_ increments after each call, so the seven titles land at positions 0 to 6 in the
		// order written.
		int ind_ = 0;
		GF.setVectorElement(rtn, CARD_NO, ind_++);
		GF.setVectorElement(rtn, NAME, ind_++);
		GF.setVectorElement(rtn, CARD_TYPE, ind_++);
		GF.setVectorElement(rtn, TEL, ind_++);
		GF.setVectorElement(rtn, TIMEDEAL, ind_++);
		GF.setVectorElement(rtn, DEALPOINT, ind_++);
		GF.setVectorElement(rtn, OPERATOR, ind_++);
		return rtn;
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		// Returns true for every column, so none starts hidden.
		return true;
	}

}
