package com.cyvitia.common.component;

import com.cyvitia.common.transport.CSF;

import java.io.Serializable;

import javax.swing.SwingWorker;

/**
 * Combo box whose items depend on a distributor id. A negative id disables the box and shows the
 * "select distributor first" prompt.
 */
public class DiscountComboBox extends CacheDataCombobox {

	
	private int currentDist;
	private static final SBTSelectionItem PROMPT_FOR_DISTINPUT_ITEM;
	private static final String REFRESH_TYPE = "DiscountComboBox_Type";

	private static final ComboboxBeanHashMap PROMPT_FOR_DISTINPUT =new ComboboxBeanHashMap(1);
	static {
		PROMPT_FOR_DISTINPUT_ITEM = new SBTSelectionItem(SBTSelectionItem.SELECT_BLANK_KEY,"<请先选择经销商>");
		PROMPT_FOR_DISTINPUT.put(SBTSelectionItem.SELECT_BLANK_KEY, "<请先选择经销商>");
	}
	
	
	public DiscountComboBox() {
		// -1 means no distributor chosen yet.
		this(-1);
	}
	
	public DiscountComboBox(int dist_id) {
		// currentDist starts at -1 so that setDist does not return early when the id is
		// non-negative.
		super(new DiscountComboBoxBean.DiscountComboBeanKey(dist_id));
		currentDist = -1;
		setDist(dist_id);
	}
	
	public static void refreshAllInstance() {
		refreshType(REFRESH_TYPE,RefreshComboBoxListener.REFRESH_MODE.FromServer);
	}
	
	public void setDist(int dist_id) {
		// Repeating the same id is ignored, so an identical call does not start a second load.
		if (dist_id == currentDist)
			return;
		currentDist = dist_id;
		if (currentDist <0 ) {
			disableComboBox();
		} else {
			enableComboBox();
			// The box shows a reading placeholder and stays disabled until the background load
			// finishes in done().
			setSelectedItemInit(SBTSelectionItem.READING_ITEM);
			setEnabled(false);
			SwingWorker<Void,Void> sw = new SwingWorker<Void, Void>() {
				private DiscountComboBoxBean theBean;
				
				@Override
				protected Void doInBackground() throws Exception {

					theBean = DiscountComboBoxBean.find(dist_id);
					return null;
				}

				@Override
				protected void done() {
					setComboboxBean(theBean);
					constructItems();
					// The blank item is only chosen when getDataMap did not supply a default key.
					if (defaultSelectedItemKey == null)
						setSelectedItemInit(getBlankItem());
					// A lookup that threw or found nothing leaves theBean null; the items then come
					// through the box's own key.
					if (theBean != null)
						theBean.addValueChangedListener(DiscountComboBox.this);
				}

			};
			CSF.executeRunnableWithPoolThread(sw);
		
		}
	}
	
	@Override
	public ComboboxBeanDataInterface getDataMap() {
		// With no distributor, the static prompt map is returned instead of cached data.
		if (currentDist < 0 ) 
			return PROMPT_FOR_DISTINPUT;
		
		ComboboxBeanDataInterface map = super.getDataMap();
		if (map == null)
			return null;
		
		Object rtnObject = map.getValue(currentDist);
		// A per-distributor ComboMap can carry a default key, which is kept for the initial
		// selection.
		if ((rtnObject instanceof ComboMap)) {
			ComboMap<? extends Serializable> rtn = (ComboMap)rtnObject;
			if (rtn != null && rtn.getDefaultKey() != null)
				defaultSelectedItemKey = rtn.getDefaultKey();
			return new ComboboxBeanHashMap(rtn);
		} else {
			// The blank entry is added when missing (a list read again from the server, as after
			// 指定客户 or 刷新, comes without it), so getBlankItem() can always be selected and the
			// list does not show its first plan as chosen when the order has none.
			if (!map.containsKey(SBTSelectionItem.SELECT_BLANK_KEY)) {
				map.put(SBTSelectionItem.SELECT_BLANK_KEY, getBlankItem().getDisplay());
			}
			return map;
		}
	}
	

	
	private void disableComboBox() {
		if (currentDist < 0 ) {
			setEnabled(false);
			setSelectedItemInit(PROMPT_FOR_DISTINPUT_ITEM);			
		} 
	}

	private void enableComboBox() {
		if (currentDist >= 0 ) {
			setEnabled(true);			
		} 
	}
	
	@Override
	public void doLayout() {
		
		if (currentDist < 0 ) {
			disableComboBox();
		} else {
			enableComboBox();
		}
		
		super.doLayout();
	}
	private static final long serialVersionUID = 20100802L;
}
