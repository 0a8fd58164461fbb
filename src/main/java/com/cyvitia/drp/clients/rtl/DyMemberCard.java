/*
 * Client-side cache entry for a member card, holding its card number, name, card type, mobile and
 * three point totals as named properties. Cards enter the cache only through
 * updateWithSearchResult. It turns each search row into a property array with
 * convertDTObjectToInfo or convertArrayToInfo, then merges that array into the cached card with
 * the same key. readFromServer and getDeleteString return null and save returns null, so a card is
 * never loaded, saved or deleted on its own. The shared dummy does the lookups and conversions,
 * and MemberCardColumnIdentifier.INSTANCE supplies the column names that the arrays and property
 * getters use.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTMemberCard;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 会员卡：会员的卡号、卡类型及积分(累计、剩余、已消费)。
 * <p>
 * 会员卡由会员积分查询(18043&mode=search)得到，服务器没有单独读取或保存一张卡的操作，
 * 所以查询结果用updateWithSearchResult放入缓存，积分的变化由18043&mode=dealPoint完成。
 */
public class DyMemberCard extends DyData {

	/**
	 * Prototype built with a null key, used only as the receiver for cache lookups and row
	 * conversions, never as a real card.
	 */
	public static final DyMemberCard dummy = new DyMemberCard(null);

	private static final long serialVersionUID = 20071121L;

	protected DyMemberCard(DyMemberCardKey key_) {
		super(key_);
	}

	public DyMemberCard() {
		super();
	}

	/**
	 * Wraps the int in a DyMemberCardKey, so findDyCardMember(5) and findDyCardMember(new
	 * DyMemberCardKey(5)) look up the same entry.
	 */
	public static DyMemberCard findDyCardMember(int key_) {
		return findDyCardMember(new DyMemberCardKey(key_));
	}

	public static DyMemberCard findDyCardMember(DyMemberCardKey key_) {
		return (DyMemberCard) dummy.findObject(key_);
	}

	/**
	 * 用积分查询的结果更新缓存中的会员卡，缓存中没有的卡加入缓存
	 */
	@SuppressWarnings("unchecked")
	public static void updateWithSearchResult(SBTVector<Serializable> result) {
		// A null result is ignored. An empty one runs the loop zero times and leaves the cache
		// unchanged.
		if (result == null) {
			return;
		}
		for (int i = 0; i < result.size(); i++) {
			Object row = result.get(i);
			Object[] properties = null;
			// A row that is none of these three types leaves properties null and is skipped by the
			// check below.
			if (row instanceof DTObject) {
				properties = dummy.convertDTObjectToInfo((DTObject) row);
			} else if (row instanceof Object[]) {
				properties = (Object[]) row;
			} else if (row instanceof SBTVector) {
				properties = dummy.convertArrayToInfo((SBTVector<Serializable>) row);
			}
			// Rows without a first element are skipped, because that element is the key of the
			// card.
			if (properties == null || properties.length == 0 || properties[0] == null) {
				continue;
			}
			Object keyValue_ = properties[0];
			DyMemberCardKey theKey_;
			if (keyValue_ instanceof DyMemberCardKey) {
				theKey_ = (DyMemberCardKey) keyValue_;
			} else {
				// A key that is not already a DyMemberCardKey is parsed from its text, e.g. "1024"
				// gives key 1024. Text that is not a number throws NumberFormatException, which
				// stops the remaining rows.
				theKey_ = new DyMemberCardKey(Long.parseLong(keyValue_.toString()));
			}
			// Only the local cache is searched, because readFromServer returns null and cannot
			// supply the card. A missing card is created and cached before its properties are
			// filled.
			DyMemberCard card_ = (DyMemberCard) dummy.findObjectFromLocalCache(theKey_);
			if (card_ == null) {
				card_ = new DyMemberCard(theKey_);
				card_.addToCache();
			}
			card_.updateInfo(card_.getRowDataVector(), properties);
		}
	}

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return MemberCardColumnIdentifier.INSTANCE;
	}

	@Override
	protected void populateValueByDyDataInfo() {
	}

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		// The array has one slot more than the column identifier's size, and setObjectToArray
		// places each value by column name rather than by position.
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];
		// Positions 0 to 7 of the row must be key, card number, name, type, mobile, total,
		// remaining and consumed points, so a shorter row throws an index exception.
		setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(0));
		setObjectToArray(rtn, InfoColumns.CARDNO, row.get(1));
		setObjectToArray(rtn, InfoColumns.NAME, row.get(2));
		setObjectToArray(rtn, InfoColumns.CARDTYPE, row.get(3));
		setObjectToArray(rtn, InfoColumns.MOBILE, row.get(4));
		setObjectToArray(rtn, InfoColumns.TOTAL_POINT, row.get(5));
		setObjectToArray(rtn, InfoColumns.REMAIN_POINT, row.get(6));
		setObjectToArray(rtn, InfoColumns.CONSUME_POINT, row.get(7));
		// The modification time is optional: it is set only when a ninth element exists and is a
		// Date, and it is converted to SBTDate.
		if (row.size() > 8 && row.get(8) instanceof Date) {
			setObjectToArray(rtn, "修改时间", new SBTDate(((Date) row.get(8)).getTime()));
		}
		return rtn;
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		DTMemberCard card_ = (DTMemberCard) dtObject;
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];
		setObjectToArray(rtn, "KEY_COLUMN_NAME", card_.getID());
		setObjectToArray(rtn, InfoColumns.CARDNO, card_.getMemberCard_no());
		setObjectToArray(rtn, InfoColumns.NAME, card_.getMember_name());
		// The card type is cast to Serializable as it is stored, so a type value that is not
		// Serializable throws ClassCastException.
		setObjectToArray(rtn, InfoColumns.CARDTYPE, (Serializable) card_.getMemberCard_type());
		setObjectToArray(rtn, InfoColumns.MOBILE, card_.getMember_mobile());
		// The three float point values are boxed so that getPointValue reads them back through its
		// Number branch.
		setObjectToArray(rtn, InfoColumns.TOTAL_POINT, Float.valueOf(card_.getTotal_point()));
		setObjectToArray(rtn, InfoColumns.REMAIN_POINT, Float.valueOf(card_.getRemain_point()));
		setObjectToArray(rtn, InfoColumns.CONSUME_POINT, Float.valueOf(card_.getConsume_point()));
		return rtn;
	}

	@Override
	public DyMemberCardKey makeNewKey(long key_) {
		return new DyMemberCardKey(key_);
	}

	@Override
	protected DyData getNewInstance(Key key) {
		// 服务器没有读取单张会员卡的操作，新实例的内容来自积分查询的结果
		return new DyMemberCard((DyMemberCardKey) key);
	}

	@Override
	protected CSTObject readFromServer() {
		return null;
	}

	/**
	 * 会员卡不单独保存：积分通过18043&mode=dealPoint处理，会员资料在会员管理中保存
	 */
	@Override
	public DTObject save(SBTAsynWorker sw) {
		// A popup tells the user where to edit member data; with or without a worker, null is
		// returned and nothing is sent.
		if (sw != null) {
			sw.publishPopupMessage("会员卡不能单独保存，请在会员管理中修改会员资料。", 0);
		}
		return null;
	}

	@Override
	protected String getDeleteString() {
		return null;
	}

	@Override
	public String getCacheName() {
		return "DyMemberCard";
	}

	@Override
	public String getDataDescription() {
		return "会员卡";
	}

	@Override
	public String toString() {
		return GF.encodeToStr(getMemberCard_no());
	}

	public String getMemberCard_no() {
		return getPropertyStringValue(InfoColumns.CARDNO);
	}

	public String getMemberCard_name() {
		return getPropertyStringValue(InfoColumns.NAME);
	}

	public String getMemberCard_type() {
		return getPropertyStringValue(InfoColumns.CARDTYPE);
	}

	public String getMemberCard_mobile() {
		return getPropertyStringValue(InfoColumns.MOBILE);
	}

	public float getTotalPoint() {
		return getPointValue(InfoColumns.TOTAL_POINT);
	}

	public float getRemainPoint() {
		return getPointValue(InfoColumns.REMAIN_POINT);
	}

	public float getConsumePoint() {
		return getPointValue(InfoColumns.CONSUME_POINT);
	}

	/**
	 * Numbers are read directly. Values that GF.isBlank treats as blank give 0. Any other value is
	 * parsed from its text, e.g. "12.5" gives 12.5f, and non-numeric text throws
	 * NumberFormatException.
	 */
	private float getPointValue(String property_name) {
		Object value_ = getPropertyValue(property_name);
		if (value_ instanceof Number) {
			return ((Number) value_).floatValue();
		}
		if (GF.isBlank(value_)) {
			return 0f;
		}
		return Float.parseFloat(value_.toString());
	}

	/**
	 * 消费积分：剩余积分减少，已消费积分增加
	 */
	public void consume(float points) {
		// Only the cached properties change and the total is untouched. For example, with 100
		// remaining and 20 consumed, consume(30) leaves 70 remaining and 50 consumed.
		setPropertyValue(InfoColumns.REMAIN_POINT, Float.valueOf(getRemainPoint() - points));
		setPropertyValue(InfoColumns.CONSUME_POINT, Float.valueOf(getConsumePoint() + points));
	}

	public static interface InfoColumns extends DyDataColumnIdentifier.InfoColumns {
		String CARDNO = "卡号";
		String NAME = "姓名";
		String CARDTYPE = "卡类型";
		String MOBILE = "移动电话";
		String TOTAL_POINT = "累计积分";
		String REMAIN_POINT = "剩余积分";
		String CONSUME_POINT = "已消费积分";
	}

	/**
	 * 会员卡的列：主键、卡号、姓名、卡类型、移动电话、累计积分、剩余积分、已消费积分、修改时间
	 */
	public static class MemberCardColumnIdentifier extends DyDataColumnIdentifier {

		private static final long serialVersionUID = 20071121L;

		public static final MemberCardColumnIdentifier INSTANCE = new MemberCardColumnIdentifier();

		static {
			// init runs in the static block right after INSTANCE is created, so the columns are
			// set before any code can reach INSTANCE.
			INSTANCE.init();
		}

		private MemberCardColumnIdentifier() {
		}

		private void init() {
			ArrayList<String> list = new ArrayList<String>();
			list.add(DyMemberCard.InfoColumns.CARDNO);
			list.add(DyMemberCard.InfoColumns.NAME);
			list.add(DyMemberCard.InfoColumns.CARDTYPE);
			list.add(DyMemberCard.InfoColumns.MOBILE);
			list.add(DyMemberCard.InfoColumns.TOTAL_POINT);
			list.add(DyMemberCard.InfoColumns.REMAIN_POINT);
			list.add(DyMemberCard.InfoColumns.CONSUME_POINT);
			list.add("修改时间");
			String[] string = TableRowDataColumnIdentifier.STRING_ARRAY_CLASS;
			this.setAdditionalColumnIdentifiers(list.toArray(string));

			// The key, modified-time and created-time columns are hidden, although the
			// modified-time column is still kept as data.
			ArrayList<String> noVisibleList = new ArrayList<String>();
			noVisibleList.add(this.getKeyColumnDisplayString());
			noVisibleList.add(this.getTimeModifiedDisplayString());
			noVisibleList.add(this.getTimeCreatedDisplayString());
			this.setNotVisiableColumnIdentifiers(noVisibleList.toArray(string));
		}

		@Override
		public String getUserNoTitle() {
			return DyMemberCard.InfoColumns.CARDNO;
		}

		/**
		 * The card number is the only column that must be non-blank and unique, and it is also
		 * used as the user-number title.
		 */
		@Override
		public String[] nonBlankColumns() {
			return new String[] { DyMemberCard.InfoColumns.CARDNO };
		}

		@Override
		public String[] nonDuplicateColumns() {
			return new String[] { DyMemberCard.InfoColumns.CARDNO };
		}
	}
}
