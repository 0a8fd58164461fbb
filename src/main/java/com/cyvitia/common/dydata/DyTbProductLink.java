/*
 * Holds, for one Taobao item keyed by its numeric iid, the table that links each colour and size
 * of the item to a product colour and size, and moves that table to and from the TBMAPPING server
 * action. The table is loaded lazily by getBaobeiMapping, and the check methods,
 * expandMappingDataVector and save all go through it. Rows arrive with product colour and size as
 * numeric code IDs. parse turns mapped IDs into ColorString and SizeString objects and turns
 * unmapped markers into null. save turns them back into IDs, and sends the unmapped marker IDs for
 * empty cells.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.constants.DyTbProductLinkColumnIdentifier;
import com.cyvitia.constants.TBCSConstants;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.taobao.utils.Sku2CodeDict;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

/**
 * <p>宝贝关联：一个淘宝宝贝的各颜色尺码(SKU)与数宝货品颜色尺码的对应关系，键值为宝贝的num_iid。</p>
 * <p>关联表的每一行依次为：宝贝颜色、宝贝尺寸、数宝货号、数宝名称、数宝颜色、数宝尺寸、关联状态
 * (列的位置见DyTbProductLinkColumnIdentifier)。</p>
 * <p>服务端(TBMAPPING)：search&iid=读取一个宝贝的关联，reset&iid=重置为默认关联，save&iid=保存。
 * 返回的关联行中颜色、尺寸为代码ID，未关联的为BAOBEI_LINK_STATUS.UnMappedColorCodeID/UnMappedSizeCodeID。</p>
 */
public class DyTbProductLink extends DyData {

	private static final long serialVersionUID = 201301303L;

	/**
	 * Shared prototype with the smallest long key; DyTbProductLinkKey.getDyData looks instances up
	 * through it, and the key class registers it with the cache manager.
	 */
	public static final DyTbProductLink DUMMY = new DyTbProductLink(new DyTbProductLinkKey(Long.MIN_VALUE));

	/**
	 * Property name for the link status; save sets it to the manual status and convertArrayToInfo
	 * fills it from search rows.
	 */
	private static final String STATUS = "状态";

	/** 关联表 */
	private DefaultTableDataVector baobeiMapping;

	public DyTbProductLink(DyTbProductLinkKey key) {
		super(key);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	public DyTbProductLinkKey makeNewKey(long key_) {
		return new DyTbProductLinkKey(key_);
	}

	/**
	 * The key's long value as decimal text, used as the iid parameter of every TBMAPPING request
	 * and as the lookup value for TBProduct.
	 */
	public String getIID() {
		return String.valueOf(getKey().getValue());
	}

	/**
	 * @return 宝贝名称，没有时取下载的宝贝标题
	 */
	public String getBaobeiName() {
		// The name property is set by parse from the response header; only when it is blank is the
		// downloaded item searched.
		Object name_ = getPropertyValue(DyTbProductLinkColumnIdentifier.InfoColumns.baobeiName);
		if (!GF.isBlank(name_)) {
			return name_.toString();
		}
		TBProduct product_ = TBProduct.findTBProductByIID(getIID());
		return product_ == null ? null : product_.getTitle();
	}

	/**
	 * @return 关联表，没有读过时先从服务端读取
	 */
	public synchronized DefaultTableDataVector getBaobeiMapping() {
		// Only the first call reads from the server; if the table is still unset afterwards, an
		// empty table is kept, so the returned value is never null.
		if (baobeiMapping == null) {
			synchronizeFromServerForcing();
			if (baobeiMapping == null) {
				baobeiMapping = new DefaultTableDataVector();
			}
		}
		return baobeiMapping;
	}

	/**
	 * Replaces the whole table without a server call and marks the object as changed for the next
	 * save to file.
	 */
	public synchronized void setBaobeiMapping(DefaultTableDataVector mapping_) {
		baobeiMapping = mapping_;
		setChangedSinceLastSaveToFile(true);
	}

	/**
	 * 有数宝颜色或尺寸为空(未关联)的行
	 */
	public boolean hasUnknownMapping() {
		DefaultTableDataVector mapping_ = getBaobeiMapping();
		for (int i = 0; i < mapping_.size(); i++) {
			SBTVector<Serializable> row_ = mapping_.get(i);
			// A blank cell, a number equal to either unmapped marker, or a CodeString carrying
			// such an ID counts as unmapped; one unmapped column is enough.
			if (isUnMapped(row_.get(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex))
					|| isUnMapped(row_.get(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 没有任何一行关联到数宝货品
	 */
	public boolean hasNOMapping() {
		DefaultTableDataVector mapping_ = getBaobeiMapping();
		for (int i = 0; i < mapping_.size(); i++) {
			SBTVector<Serializable> row_ = mapping_.get(i);
			// Returns on the first row with a product number, so an empty table also counts as
			// having no link.
			if (!GF.isBlank(row_.get(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 有两行以上关联到同一个数宝货号的同一颜色尺寸
	 */
	public boolean isMappingDuplicate() {
		DefaultTableDataVector mapping_ = getBaobeiMapping();
		HashSet<String> linked_ = new HashSet<String>();
		for (int i = 0; i < mapping_.size(); i++) {
			SBTVector<Serializable> row_ = mapping_.get(i);
			Object prd_no_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex);
			Object color_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex);
			Object size_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex);
			// Rows that are not fully linked are skipped, so rows left empty are never reported as
			// duplicates.
			if (GF.isBlank(prd_no_) || isUnMapped(color_) || isUnMapped(size_)) {
				continue;
			}
			// Example: two rows with product number A100, colour code 5 and size code 7 both give
			// the key A100|5|7, and the second add returns false.
			String linked_key_ = prd_no_ + "|" + getCodeId(color_) + "|" + getCodeId(size_);
			if (!linked_.add(linked_key_)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both marker IDs are checked for either column, so a colour cell holding the size marker also
	 * counts as unmapped.
	 */
	private static boolean isUnMapped(Object code_) {
		if (GF.isBlank(code_)) {
			return true;
		}
		long id_ = getCodeId(code_);
		return id_ == TBCSConstants.BAOBEI_LINK_STATUS.UnMappedColorCodeID
				|| id_ == TBCSConstants.BAOBEI_LINK_STATUS.UnMappedSizeCodeID;
	}

	/**
	 * A CodeString yields its code ID, a number its long value, and any other type Long.MIN_VALUE.
	 */
	private static long getCodeId(Object code_) {
		if (code_ instanceof CodeString) {
			return ((CodeString) code_).getCodeid().longValue();
		} else if (code_ instanceof Number) {
			return ((Number) code_).longValue();
		}
		return Long.MIN_VALUE;
	}

	/**
	 * 为宝贝的每一个颜色尺寸都准备一行：关联表中没有的颜色尺寸补为新行，
	 * 数宝颜色尺寸按宝贝关联的货号自动匹配(Sku2CodeDict)。
	 */
	public synchronized void expandMappingDataVector() {
		DefaultTableDataVector mapping_ = getBaobeiMapping();
		TBProduct product_ = TBProduct.findTBProductByIID(getIID());
		// Without the downloaded item, or without its colour and size sets, nothing is added.
		if (product_ == null) {
			return;
		}
		TaobaoSkuUtil.TbProductColorSet colors_ = product_.getColors();
		TaobaoSkuUtil.TbProductSizeSet sizes_ = product_.getSizes();
		if (colors_ == null || sizes_ == null) {
			return;
		}
		String prd_no_ = null;
		String prd_name_ = null;
		// The product number and name of the first row are reused for all new rows; when the first
		// row has no number, the item's own product number is used and the name comes from that
		// product.
		if (mapping_.size() > 0) {
			SBTVector<Serializable> first_ = mapping_.get(0);
			Object no_ = first_.get(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex);
			prd_no_ = GF.isBlank(no_) ? null : no_.toString();
			Object name_ = first_.get(DyTbProductLinkColumnIdentifier.columnProductNameModelIndex);
			prd_name_ = GF.isBlank(name_) ? null : name_.toString();
		}
		if (prd_no_ == null) {
			prd_no_ = product_.getProductNo();
		}
		// New rows get product columns only when that product number is found; otherwise they
		// carry just the item colour, item size and status.
		ProductJxc linkedProduct_ = GF.isBlank(prd_no_) ? null : ProductJxc.findProductBeanByNo(prd_no_);
		if (linkedProduct_ != null && prd_name_ == null) {
			prd_name_ = linkedProduct_.getProductName();
		}
		// Existing rows are keyed by item colour and size text, such as "Red|XL", so running the
		// expansion again adds no row twice.
		HashSet<String> existing_ = new HashSet<String>();
		for (int i = 0; i < mapping_.size(); i++) {
			SBTVector<Serializable> row_ = mapping_.get(i);
			existing_.add(row_.get(DyTbProductLinkColumnIdentifier.columnBaobeiColorModelIndex) + "|"
					+ row_.get(DyTbProductLinkColumnIdentifier.columnBaobeiSizeModelIndex));
		}
		int column_count_ = DyTbProductLinkColumnIdentifier.link_detail_column_names.size();
		// Every colour is paired with every size: 3 colours and 4 sizes give 12 combinations, less
		// those already in the table.
		for (int c = 0; c < colors_.size(); c++) {
			String tb_color_ = TaobaoSkuUtil.getTbColorString(colors_.get(c).longValue()).getName();
			for (int s = 0; s < sizes_.size(); s++) {
				String tb_size_ = TaobaoSkuUtil.getTbSizeString(sizes_.get(s).longValue()).getName();
				if (existing_.contains(tb_color_ + "|" + tb_size_)) {
					continue;
				}
				// A new vector of given capacity still has size 0, so it is filled with nulls
				// before set() can address each column index.
				SBTVector<Serializable> row_ = new SBTVector<Serializable>(column_count_);
				for (int k = 0; k < column_count_; k++) {
					row_.add(null);
				}
				row_.set(DyTbProductLinkColumnIdentifier.columnBaobeiColorModelIndex, tb_color_);
				row_.set(DyTbProductLinkColumnIdentifier.columnBaobeiSizeModelIndex, tb_size_);
				if (linkedProduct_ != null) {
					row_.set(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex, prd_no_);
					row_.set(DyTbProductLinkColumnIdentifier.columnProductNameModelIndex, prd_name_);
					// Product colour and size are set to what Sku2CodeDict finds similar to the
					// item's colour and size names among the linked product's colours and sizes.
					row_.set(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex,
							Sku2CodeDict.Instance.findSimilarColorString(linkedProduct_.getColors(), tb_color_));
					row_.set(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex,
							Sku2CodeDict.Instance.findSimilarSizeString(linkedProduct_.getSizes(), tb_size_));
				}
				// Every added row starts with the unknown status, whatever the matching found.
				row_.set(DyTbProductLinkColumnIdentifier.columnProductLinkStatusModelIndex,
						TBCSConstants.BAOBEI_LINK_STATUS.UnknownMappingStatus);
				mapping_.add(row_);
				// Recording the new key keeps a colour or size listed twice in the sets from
				// producing two rows.
				existing_.add(tb_color_ + "|" + tb_size_);
			}
		}
	}

	/**
	 * 由服务端返回的关联行构造关联表。头信息中可以带宝贝名称。
	 */
	public synchronized void parse(CSTObject rtnObject_) {
		// A null response leaves the current table untouched.
		if (rtnObject_ == null) {
			return;
		}
		String name_ = rtnObject_.getHeadInfo(DyTbProductLinkColumnIdentifier.InfoColumns.baobeiName);
		if (!GF.isBlank(name_)) {
			initPropertyValue(DyTbProductLinkColumnIdentifier.InfoColumns.baobeiName, name_);
		}
		// A new table replaces the old one even when the response holds no row list, in which case
		// the table becomes empty.
		DefaultTableDataVector mapping_ = new DefaultTableDataVector();
		Object rows_ = rtnObject_.getReturnObject();
		if (rows_ instanceof List) {
			List<?> list_ = (List<?>) rows_;
			int tenant_id_ = SBTCtapi.getTenant_id();
			for (int i = 0; i < list_.size(); i++) {
				Object one_ = list_.get(i);
				// Entries that are not lists are dropped.
				if (!(one_ instanceof List)) {
					continue;
				}
				List<?> source_ = (List<?>) one_;
				int column_count_ = DyTbProductLinkColumnIdentifier.link_detail_column_names.size();
				SBTVector<Serializable> row_ = new SBTVector<Serializable>(column_count_);
				// Each row is padded with nulls or cut to the column count, so short rows stay
				// indexable and extra columns are lost.
				for (int k = 0; k < column_count_; k++) {
					row_.add(k < source_.size() ? (Serializable) source_.get(k) : null);
				}
				Object color_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex);
				// A numeric ID that is not a marker becomes a ColorString of the current tenant,
				// and a marker or blank cell becomes null; any other value is kept.
				if (color_ instanceof Number && !isUnMapped(color_)) {
					row_.set(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex,
							ColorString.valueOf(tenant_id_, ((Number) color_).longValue()));
				} else if (isUnMapped(color_)) {
					row_.set(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex, null);
				}
				Object size_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex);
				if (size_ instanceof Number && !isUnMapped(size_)) {
					row_.set(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex,
							SizeString.valueOf(tenant_id_, ((Number) size_).longValue()));
				} else if (isUnMapped(size_)) {
					row_.set(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex, null);
				}
				mapping_.add(row_);
			}
		}
		// Assigned directly rather than through the setter, but with the same changed flag.
		baobeiMapping = mapping_;
		setChangedSinceLastSaveToFile(true);
	}

	@Override
	protected CSTObject readFromServer() {
		CSTObject rtn_ = SbtHttpComm.getQueryResult(TBCSConstants.ACTION.TBMAPPING + "&mode=search&iid=" + getIID());
		// The table is parsed only when the answer carries no message; an answer with a message is
		// returned unparsed and the table keeps its old value.
		if (rtn_ != null && GF.isBlank(rtn_.getMessage())) {
			parse(rtn_);
		}
		return rtn_;
	}

	/**
	 * 关联行中的数宝颜色、尺寸以代码ID提交，未关联的用UnMapped的代码ID。
	 */
	@Override
	public DTObject save(SBTAsynWorker sw) {
		DefaultTableDataVector mapping_ = getBaobeiMapping();
		SBTVector<SBTVector<Serializable>> rows_ = new SBTVector<SBTVector<Serializable>>(mapping_.size());
		for (int i = 0; i < mapping_.size(); i++) {
			SBTVector<Serializable> row_ = new SBTVector<Serializable>();
			// Rows are copied before IDs are written into them, so the table in memory keeps its
			// ColorString and SizeString cells.
			row_.addAll(mapping_.get(i));
			Object color_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex);
			// Example: a null colour cell is sent as UnMappedColorCodeID, and a ColorString is
			// sent as its code ID.
			row_.set(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex, isUnMapped(color_)
					? Long.valueOf(TBCSConstants.BAOBEI_LINK_STATUS.UnMappedColorCodeID) : Long.valueOf(getCodeId(color_)));
			Object size_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex);
			row_.set(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex, isUnMapped(size_)
					? Long.valueOf(TBCSConstants.BAOBEI_LINK_STATUS.UnMappedSizeCodeID) : Long.valueOf(getCodeId(size_)));
			rows_.add(row_);
		}
		CSTObject obj_ = SbtHttpComm.getPostResult(TBCSConstants.ACTION.TBMAPPING + "&mode=save&iid=" + getIID(), rows_);
		if (obj_ == null) {
			return new DTErrorObject("保存宝贝关联失败");
		}
		String mesg_ = obj_.getMessage();
		// An answer with no message, or exactly the success text, counts as success; any other
		// message is returned as the error.
		if (!GF.isBlank(mesg_) && !"保存成功".equals(mesg_)) {
			return new DTErrorObject(mesg_);
		}
		// After success the status becomes manual and the object is written to file before the
		// result is built.
		initPropertyValue(STATUS, TBCSConstants.BAOBEI_LINK_STATUS.BAOBEI_LINK_MANUAL);
		saveToFile();
		Object rtn_ = obj_.getReturnObject();
		// A DTObject from the server is passed back; otherwise a DTObject for this instance whose
		// ID is the iid is returned.
		if (rtn_ instanceof DTObject) {
			return (DTObject) rtn_;
		}
		return new DTObject(this) {
			private static final long serialVersionUID = 201301303L;

			@Override
			public String getID() {
				return getIID();
			}
		};
	}

	@Override
	protected String getDeleteString() {
		return null;
	}

	@Override
	protected void populateValueByDyDataInfo() {
	}

	/**
	 * 搜索结果的一行依次为：宝贝iid、宝贝名称、关联状态
	 */
	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		// One slot per info column plus one for the key, each filled by column name through
		// setObjectToArray.
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];
		// The first cell must be the iid as decimal text or as a number; anything else throws
		// NumberFormatException.
		long iid_ = Long.parseLong(String.valueOf(row.get(0)));
		setObjectToArray(rtn, "KEY_COLUMN_NAME", new DyTbProductLinkKey(iid_));
		setObjectToArray(rtn, DyTbProductLinkColumnIdentifier.InfoColumns.baobeiIID, String.valueOf(iid_));
		// Name and status are optional, so a row holding just the iid still converts.
		if (row.size() > 1) {
			setObjectToArray(rtn, DyTbProductLinkColumnIdentifier.InfoColumns.baobeiName, row.get(1));
		}
		if (row.size() > 2) {
			setObjectToArray(rtn, STATUS, toLinkStatus(row.get(2)));
		}
		return rtn;
	}

	/**
	 * The manual and barcode codes map to their own display status and any other number maps to
	 * the automatic status; a value that is not a number is passed through.
	 */
	private static Serializable toLinkStatus(Serializable status_) {
		if (status_ instanceof Number) {
			int value_ = ((Number) status_).intValue();
			if (value_ == TBCSConstants.BAOBEI_LINK_STATUS.MANUAL_LINK) {
				return TBCSConstants.BAOBEI_LINK_STATUS.BAOBEI_LINK_MANUAL;
			} else if (value_ == TBCSConstants.BAOBEI_LINK_STATUS.BARCODE_LINK) {
				return TBCSConstants.BAOBEI_LINK_STATUS.BAOBEI_LINK_BARCODE;
			}
			return TBCSConstants.BAOBEI_LINK_STATUS.BAOBEI_LINK_AUTO;
		}
		return status_;
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return DyTbProductLinkColumnIdentifier.INSTANCE;
	}

	@Override
	public String getDataDescription() {
		return "宝贝关联";
	}

	@Override
	public String getCacheName() {
		return "TBPRODUCTLINK";
	}
}
