/*
 * Combo box of imported-order date periods for the current TaoBao store, bound to one order
 * toolbar. Instances live in a static map keyed by store id and toolbar hash code, so each toolbar
 * of each store reuses one box. Choosing an item makes the toolbar import orders for the selected
 * period and then resets the selection to key -1. addNextPeriodUptoDate appends a period from just
 * after the latest end date in the list up to today's end time, and getDateCondition turns a
 * period into an XML root carrying created-time attributes.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.CompanyCacheDataComboBox;
import com.cyvitia.common.component.DefaultComboBoxListener;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.transport.IntervalDates;
import com.cyvitia.taobao.ui.order.TBOrderContainerToolBar;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;

public class ImportOrderHistoryComboBox extends CompanyCacheDataComboBox {
	private DefaultComboBoxListener defaultListener ;
	private final TBOrderContainerToolBar tbOrderContainerToolBar ;
	
	private static final HashMap<String,ImportOrderHistoryComboBox> lookup = new HashMap<String,ImportOrderHistoryComboBox>() ;

	private static final long serialVersionUID = 20081021L;

	/**
	 * Uses the store id from SBTTBapi and attaches the default item listener to the returned box.
	 */
	public static ImportOrderHistoryComboBox getComboBox(TBOrderContainerToolBar tbImportOrderToolBar_) {
		ImportOrderHistoryComboBox rtn = getComboBox(SBTTBapi.getTaobaoStoreID(),tbImportOrderToolBar_) ;
		rtn.addItemListener(rtn.getDefaultListener()) ;
		
		return rtn ;
	}

	private static ImportOrderHistoryComboBox getComboBox(int taobaoStore_id, TBOrderContainerToolBar tbImportOrderToolBar_) {
		//每个店铺的每个导入句柄，要在本地缓存中都保存一个单独的 lookup
		String key = taobaoStore_id + "@" +tbImportOrderToolBar_.hashCode() ;
		ImportOrderHistoryComboBox rtn = lookup.get(key) ;
		if(rtn == null) {
			ComboBoxByCompanyBeanKey theKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.TBORDERIMPORTHISTORY,taobaoStore_id) ;
			rtn = new ImportOrderHistoryComboBox(theKey,tbImportOrderToolBar_) ;
			
			lookup.put(key,rtn) ;
		}
		
		return rtn ;
	}
	
	private ImportOrderHistoryComboBox(ComboBoxByCompanyBeanKey theKey,TBOrderContainerToolBar tbImportOrderToolBar_) {
		super(theKey) ;
		this.setItemSelectionItemType(false) ;
		this.tbOrderContainerToolBar = tbImportOrderToolBar_ ;
	}
	
	/**
	 * A null or blank selection is reported as IntervalDates.ALLDATES, so callers never receive
	 * null.
	 */
	public StringAccessedInterface getSelectedItem() {
		StringAccessedInterface rtn = super.getSelectedItem() ;
		if(rtn == null || SBTSelectionItem.BLANKITEM.equals(rtn)) {
			rtn = IntervalDates.ALLDATES ;
		}
		return rtn ; 
	}
	
	/**
	 * A null period leaves both times at 0. start_created is added only when the begin time is
	 * above 0, and the formatted begin date is replaced before use. end_created is always added,
	 * even when the end time is 0.
	 */
	public static Document getDateCondition(IntervalDates selectedIntervalDates) {
		final Element root = new Element("root") ;
		Document dom = new Document(root) ;
		
		long beginTime = 0 ;
		long endTime = 0 ;
		if(selectedIntervalDates != null) {
			beginTime = selectedIntervalDates.getFromDate() ;
			endTime = selectedIntervalDates.getToDate() ;
		} 
		
		if(beginTime > 0) {
			String beginDate = GF.convertDate2Secs(beginTime) ;
			beginDate = "" ; //  只导入到最大的时间
			root.addAttribute("start_created", beginDate);
		}
		
		String endDate = GF.convertDate2Secs(endTime);
		root.addAttribute("end_created", endDate);
		return dom ;
	}

	public IntervalDates addNextPeriodUptoDate() {
		IntervalDates nextPeriodUptoDate = this.getNextPeriodUptoDate() ;
		addItem(nextPeriodUptoDate) ;
		
		return nextPeriodUptoDate ;
	}
	
	/**
	 * If the list holds no dated item, the begin time is IntervalDates.BLANK. Otherwise it is the
	 * end time GF gives for the latest end date plus 10 milliseconds. The end is GF's end time for
	 * the current date.
	 */
	private IntervalDates getNextPeriodUptoDate() {
		long rtnBeginTime ;
		
		long lastDateTime = getLastDateTime() ;
		if(lastDateTime < 0) {
			//没有默认项
			rtnBeginTime =  IntervalDates.BLANK ;
		} else {
			Date lastDate = new Date(lastDateTime) ;//从这一天的第二天开始
			Timestamp endTime = GF.formatDateToEndTime(lastDate) ;

			rtnBeginTime = endTime.getTime() + 10;
		}
		
		Date now = new Date() ;
		Timestamp endTime = GF.formatDateToEndTime(now) ;
		long rtnEndTime = endTime.getTime() ;
		
		IntervalDates rtn = new IntervalDates(rtnBeginTime,rtnEndTime) ;
		return rtn ;
	}
	
	/**
	 * Skips BLANKITEM and treats every other item as IntervalDates, returning the largest toDate,
	 * or -1 if no such item exists.
	 */
	private long getLastDateTime() {
		long rtn = -1 ;
		
		int itemCount = this.getItemCount() ;
		if(itemCount > 0) {
			for(int i = 0 ; i < itemCount ; i ++) {
				Object item = this.getItemAt(i) ;
				if(!SBTSelectionItem.BLANKITEM.equals(item)) {
					IntervalDates itd = (IntervalDates)item ;
					long toDateTime = itd.getToDate() ;
					
					if(toDateTime > rtn) {
						rtn = toDateTime ;
					}
				}
			}
		}

		return rtn;
		
	}
	@Override
	protected ComboBoxBeanKey getComboboxBeanKey() {
		return SBTCtConstants.comboboxKey.TBORDERIMPORTHISTORY ;
	}
	
	/**
	 * Clears the company-level cache for this combobox key and the given store.
	 */
	public static void removeCache(int taobaoStore_id) {														  
		CompanyCacheDataComboBox.removeCache(SBTCtConstants.comboboxKey.TBORDERIMPORTHISTORY,taobaoStore_id) ;
	}

	@Override
	protected DefaultComboBoxListener getDefaultListener() {
		if(defaultListener == null) {
			defaultListener = new DefaultComboBoxListener(this) {
				@Override
				protected boolean itemStateChanged2(ItemEvent e) {
					ImportOrderHistoryComboBox comboBox = (ImportOrderHistoryComboBox)e.getSource();
					
					tbOrderContainerToolBar.importSelectedPeriodOrder() ;
					comboBox.setSelectedItemByKey(-1) ;								 
					return true ;
				}
			} ;
		}
		
		return defaultListener ;
	}

}
