/*
 * Client-side trade show record whose fields live as properties keyed by Chinese column titles:
 * number, name, dates, province, city and address. A positive key makes getNewInstance load it
 * with the findShowByKey request, and readFromServer copies the returned DTOrderShow in through
 * setOrderShow. save posts a DTOrderShow built from the properties, adopts the server ID for a new
 * record and refreshes the order-show combobox cache, which a successful delete also refreshes.
 * Table rows arrive as value arrays that convertArrayToInfo maps onto the shared column set.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTOrderShow;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class DyShow extends DyData {

	/**
	 * Of these names only KEY_NAME is used in this class, as the ID parameter of the find and
	 * delete requests.
	 */
	public static String NAME           = "showName";      // 展会名称
	public static String SHOW_NO   	    = "showNo";        // 展会编号
	public static String STATE     	    = "state";         // 展会所在省份
	public static String CITY           = "city";          // 展会所在城市
	public static String SHOW_ADDR      = "showAddr";      // 展会地址
	public static String SHOW_START_TIME= "showStartTime"; // 展会开始时间
	public static String SHOW_END_TIME  = "showEndTime";   // 展会结束时间
	public static String KEY_NAME       = "showID";        // 展会ID
	public static String TIME_CREATED	= "timeCreated";   //创建时间
	/**
	 * Lookup handle with a null key: findDyShow and DyShowKey call findObject on it.
	 */
	public static DyShow dummy = new DyShow(null);
	/**
	 * These titles double as property keys; province, city, address and modified time use literal
	 * titles instead.
	 */
	public interface InfoColumns extends DyData.ColumnName {
		String SHOW_NO   = "代码";
		String SHOW_NAME = "名称";
		String TIMEBIGIN = "开始日期";
		String TIMEEND   = "结束日期";
	}

	public static DyShow findDyShow(Key key_) {
		return (DyShow)dummy.findObject(key_);
	}

	@Override
	public String toString() {
		// Displays as the show number, which DyShowKey.getDisplay also relies on.
		return getPropertyStringValue(InfoColumns.SHOW_NO);
	}

	@Override
	public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
		// Built once per instance; it reports the order-show combobox as the closely related
		// combobox key.
		if (theDyDataToComboboxBeanManager == null) {
			theDyDataToComboboxBeanManager = new DyDataToComboboxBeanManager() {
				@Override
				protected void addCloseRelatedComboboxBeanKeys(ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys) {
					closeRelatedComboboxBeanKeys.add(SBTCtConstants.comboboxKey.ORDERSHOWCOMBOX);// 订货会
				}
			};
		}
		return theDyDataToComboboxBeanManager;
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	private static final long serialVersionUID = 20120507L;

	protected DyShow( Key key_ ) {
		super(key_);
	}

	public static DyDataColumnIdentifier DyShowColumnIdentifier;
	
	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		// Built on first call and stored in a static field, so all shows share one identifier: the
		// four InfoColumns titles plus province, city, address, modified time and edit, nine extra
		// columns, with the show number as the user-number title.
		if (DyShowColumnIdentifier == null) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(InfoColumns.SHOW_NO);
			list.add(InfoColumns.SHOW_NAME);
			list.add(InfoColumns.TIMEBIGIN);
			list.add(InfoColumns.TIMEEND);
			list.add("省份");
			list.add("城市");
			list.add("地址");
			list.add("修改时间");
			list.add("编辑");
			String[] show = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);

			DyShowColumnIdentifier = new DyDataColumnIdentifier() {
				private static final long serialVersionUID = 20110507L;
				@Override
				public String getUserNoTitle() {
					return DyShow.InfoColumns.SHOW_NO;
				}
			};
			DyShowColumnIdentifier.setAdditionalColumnIdentifiers(show);
		}
		return DyShowColumnIdentifier;
	}

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		// Row layout: 0 key, 1 number, 2 name, 3 start, 4 end, 5 province code, 6 city code, 7
		// address, 8 modified time. The array is sized from the shared column set and each value
		// is placed by title, so nothing is put under the edit column.
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size()];
		setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(0));
		setObjectToArray(rtn, InfoColumns.SHOW_NO, row.get(1));
		setObjectToArray(rtn, InfoColumns.SHOW_NAME, row.get(2));
		setObjectToArray(rtn,InfoColumns.TIMEBIGIN, row.get(3));
		setObjectToArray(rtn,InfoColumns.TIMEEND, row.get(4));
		// Province and city codes become selection items through the combobox lookups, so the
		// cells hold the type that getState and getCity cast to.
		setObjectToArray(rtn, "省份", ProvinceComboBox.getSelectionItemByStateCode(row.get(5).toString()));
		// Resolves the city under the row's province code at index 5.
		setObjectToArray(rtn, "城市", CityComboBox.getCitySelectionItem(row.get(5).toString(), row.get(6).toString()));
		setObjectToArray(rtn, "地址", row.get(7));
		setObjectToArray(rtn, "修改时间", row.get(8));
		return rtn;
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}

	@Override
	public void updateRowInfo() {
		// Runs the base update first, then writes the fields back into the row properties; a
		// missing state or city passes an empty code instead of being dereferenced.
		super.updateRowInfo();
		setPropertyValue(InfoColumns.SHOW_NO, getShow_no());
		setPropertyValue(InfoColumns.SHOW_NAME, getShow_name());
		setPropertyValue(InfoColumns.TIMEBIGIN, getStart_time());
		setPropertyValue(InfoColumns.TIMEEND, getEnd_time());
		setPropertyValue("省份", ProvinceComboBox.getSelectionItemByStateCode((getState() == null) ? "" : getState().getKeyStringValue()));
		setPropertyValue("城市", CityComboBox.getCitySelectionItem((getState() == null) ? "" : getState().getKeyStringValue(), (getCity() == null) ? "" : getCity().getKeyStringValue()));
		setPropertyValue("地址", getAddr());
	}

	@Override
	protected void populateValueByDyDataInfo() {
		setShow_no(getPropertyStringValue(InfoColumns.SHOW_NO));
		setShow_name(getPropertyStringValue(InfoColumns.SHOW_NAME));
		setStart_time(getPropertyStringValue(InfoColumns.TIMEBIGIN));
		setEnd_time(getPropertyStringValue(InfoColumns.TIMEEND));
	}

	@Override
	public DyShowKey makeNewKey(long key_) {
	    return new DyShowKey(key_);
	}

	protected DyShow createNewInstance(Key key_) {
		return new DyShow(key_);
	}

	public static DyShow getNewInstance() {
		return new DyShow();
	}

	private DyShow() {
		super();
	}

	@Override
	public String getCacheName() {
		return "DyShow";
	}

	public String getShow_no() {
		return getPropertyStringValue(InfoColumns.SHOW_NO);
	}
	public void setShow_no(String show_no) {
		setPropertyValue(InfoColumns.SHOW_NO, show_no);
	}
	public String getShow_name() {
		return getPropertyStringValue(InfoColumns.SHOW_NAME);
	}
	public void setShow_name(String show_name) {
		setPropertyValue(InfoColumns.SHOW_NAME, show_name);
	}
	public SBTSelectionItem getCity() {
		return (SBTSelectionItem)getPropertyValue("城市");
	}
	public void setCity(SBTSelectionItem city) {
		setPropertyValue("城市", city);
	}
	public SBTSelectionItem getState() {
		return (SBTSelectionItem)getPropertyValue("省份");
	}
	public void setState(SBTSelectionItem state) {
		setPropertyValue("省份", state);
	}
	public String getAddr() {
		return getPropertyStringValue("地址");
	}
	public void setAddr(String addr) {
		setPropertyValue("地址", addr);
	}
	public String getStart_time() {
		return getPropertyStringValue(InfoColumns.TIMEBIGIN);
	}
	public void setStart_time(String start_time) {
		setPropertyValue(InfoColumns.TIMEBIGIN, start_time);
	}
	public String getEnd_time() {
		return getPropertyStringValue(InfoColumns.TIMEEND);
	}
	public void setEnd_time(String end_time) {
		setPropertyValue(InfoColumns.TIMEEND, end_time);
	}
	/**
	 * Creation time is stored under 制单时间, which is not among the table column titles.
	 */
	public String getTime_created() {
		return getPropertyStringValue("制单时间");
	}
	public void setTime_created(String time_created) {
		setPropertyValue("制单时间", time_created);
	}

	/**
	 * 加载一个对象
	 */
	@Override
	protected CSTObject readFromServer() {
		//判断关键字
		if(getKey().getValue() < 0){
			// A negative key marks a record not yet saved, so there is nothing to load and no
			// request is sent.
			return null;
		}
		// The key goes into the query in its string form under showID; the reply's return object
		// must be a DTOrderShow.
		CSTObject serverObject_ = SbtHttpComm.getQueryResult("18016&mode=findShowByKey&"+ KEY_NAME +"=" + getKey());
		DTOrderShow dto = (DTOrderShow)serverObject_.getReturnObject();
		//用服务端对象设置数据
		setOrderShow(dto);
		return serverObject_;
	}

	/**
	 * Copies every server field, modified and created times included, through the public setters,
	 * so the properties match what save later reads.
	 */
	protected void setOrderShow(DTOrderShow dto) {
		//设置数据
		setAddr(dto.getAddr());
		setCity(dto.getCity());
		setEnd_time(dto.getEnd_time());
		setShow_name(dto.getShow_name());
		setShow_no(dto.getShow_no());
		setStart_time(dto.getStart_time());
		setState(dto.getState());
		setTimeModified(dto.getTime_modified());
		setTime_created(dto.getTime_created());
	}

	@Override
	public CSTObject delete(SBTAsynWorker sw) {
		CSTObject rtn = super.delete(sw);
		// The combobox is refreshed only for a non-null result with status 0; any other outcome
		// leaves the cached list alone.
		if(rtn!=null && rtn.getStatus()==0){
			CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.ORDERSHOWCOMBOX);
		}
		return rtn;
	}

	/**
	 * 删除订货会
	 */
	@Override
	protected String getDeleteString() {
		return "18016&mode=delShow&"+ KEY_NAME +"=" + getKey();
	}

	@Override
	protected DyData getNewInstance(Key key) {
		DyShow rtn = new DyShow(key);
		// Only positive keys are loaded from the server; zero and negative keys give an empty
		// record.
		if(key.getValue() > 0){
			rtn.synchronizeFromServer();
		}
		return rtn;
	}

	@Override
	public DTObject save(SBTAsynWorker sw) {
		//对象转换.
		DTOrderShow toSave = new DTOrderShow(this,getKey().toString());
		toSave.setShow_no(getShow_no());
		toSave.setShow_name(getShow_name());
		toSave.setAddr(getAddr());
		toSave.setCity(getCity());
		toSave.setEnd_time(getEnd_time());
		toSave.setStart_time(getStart_time());
		toSave.setState(getState());
		CSTObject obj = SbtHttpComm.getPostResult("18016&mode=saveShow", toSave);
		// Success is recognised only by the exact message 保存成功; any other text is treated as a
		// refusal.
		if (obj.getMessage().equals("保存成功")) {
			DTOrderShow dto = (DTOrderShow) obj.getReturnObject();
			setTimeModified(dto.getTime_modified());
			// A negative key means the record is new, so it takes the server's ID; an existing
			// record goes through saveToFile instead.
			if (getKey().getValue() < 0) {
				updateKeyValue(Long.parseLong(dto.getID()));
			} else {
				this.saveToFile();
			}
			CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.ORDERSHOWCOMBOX);
			return dto;
		} else {
			// A refusal comes back as an error carrying the server message, which the save queue shows.
			return new DTErrorObject(obj.getMessage());
		}
	}

	/**
	 * Fills a given DTOrderShow from the raw properties, the same fields save copies through the
	 * getters, without the key or any times.
	 */
	protected void populateDTOrderShow(DTOrderShow orderShow) {
		orderShow.setShow_no(getPropertyStringValue(InfoColumns.SHOW_NO));
		orderShow.setShow_name(getPropertyStringValue(InfoColumns.SHOW_NAME));
		orderShow.setAddr(getPropertyStringValue("地址"));
		orderShow.setCity((SBTSelectionItem)getPropertyValue("城市"));
		orderShow.setEnd_time(getPropertyStringValue(InfoColumns.TIMEEND));
		orderShow.setStart_time(getPropertyStringValue(InfoColumns.TIMEBIGIN));
		orderShow.setState((SBTSelectionItem)getPropertyValue("省份"));
	}

	@Override
	public String getDataDescription() {
		return "订货会";
	}

}
