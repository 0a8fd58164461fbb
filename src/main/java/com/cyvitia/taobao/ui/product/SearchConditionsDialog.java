/*
 * Collects search criteria from a panel that a subclass builds, then starts a Taobao search with
 * them. getMainConstructPanel builds that panel once through constructMainCondPanel, and init
 * places it in the content pane. The confirm button hides the dialog and calls
 * fireConfirmBtnAction. That method turns every named ValueChangedComponent in the panel into a
 * string map through getConditionDom, and stops if the map is null. Otherwise it clears the result
 * frame's table and passes the keyword, outer id, store names and remaining conditions to the
 * TaobaoSearchAction registered under search_name. The store combo box and setSearchTaobaoNick
 * share the 店面名称 key and its integer store ids, where 0 stands for every store.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyUsersCompany;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.constants.TBCSConstants;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.ui.component.TBSearchContainerInterface;
import com.cyvitia.taobao.utils.TaobaoSearchAction;
import com.cyvitia.taobao.utils.TaobaoStoreData;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JFrame;

public abstract class SearchConditionsDialog<T extends DyData>  extends SBTDialog {

	private SBTImageButton confirmBtn;
	private SBTImageButton cancelBtn;
	private SBTComboBox taobaoStoreNickComboBox;
	private SBTSimplePanel mainConstructPanel;
	/**
	 * Supplies, by search_name, the result frame and the search action that a confirm fills and
	 * runs.
	 */
	protected final TBSearchContainerInterface<T> tbSearchContainerInterface;
	/**
	 * Cached store names; null until the first getTaobaoStoreNicks or setTaobaoStoreNicks call.
	 */
	private String[] taobaoStoreNicks;
	protected String search_name;
	
	protected abstract SBTSimplePanel constructMainCondPanel();
	

	private static final long serialVersionUID = 20140213L;

	public SearchConditionsDialog(JFrame dialogOwner_, boolean status_, 
			TBSearchContainerInterface<T> tbSearchContainerInterface_,
			String search_name_) {
		super(dialogOwner_, status_);
		this.tbSearchContainerInterface = tbSearchContainerInterface_;
		this.search_name = search_name_;
		setTitle("选择查询条件");
		
		
		setPreferredSize(new Dimension(600,300));
	}

	@Override
	protected void initComponents() {
		init();
	}

	/**
	 * Returns false without touching the result frame when getConditionDom rejects the dates, and
	 * true once the search has been started.
	 */
	protected boolean fireConfirmBtnAction() {
		HashMap<String, String> conditionDom = getConditionDom();
		if(conditionDom == null) return false;
		SearchResultInternalFrame<T> resultFrame = tbSearchContainerInterface.getFrame(search_name);
		resultFrame.display(tbSearchContainerInterface.getDesktopPane());
		HistListTable<?> listTable_ = resultFrame.getHistListTable();
		// Old rows are cleared first so the new results do not mix with those of an earlier
		// search.
		listTable_.removeAllRows();
		TaobaoSearchAction<T> theSearch = tbSearchContainerInterface.getTaobaoSearch(search_name);
		String input_str_value = conditionDom.get("input_str");
		String outer_id_value = conditionDom.get("outer_id");
		// A missing or blank keyword or outer id is sent as an empty string, so a value left from
		// an earlier search on the same action is overwritten.
		if(input_str_value!=null && !GF.isBlank(input_str_value)){
			theSearch.setInput_Str(input_str_value);
		}else{
			theSearch.setInput_Str("");
		}
		if(outer_id_value!=null && !GF.isBlank(outer_id_value)){
			theSearch.setOuter_Id(outer_id_value);
		}else{
			theSearch.setOuter_Id("");
		}
		// This must run before setSearchCondition because it removes the 店面名称 entry, so the map
		// passed on holds only the real search fields.
		setSearchTaobaoNick(theSearch, conditionDom);
		
		theSearch.setFirstTimeLoadingPrompt("正在从淘宝查询数据...");
		theSearch.setSearchCondition(conditionDom);
		theSearch.doSearch();
		return true;
	}
	
	/**
	 * Turns the store id chosen in the combo box into store names. An id above 0, say 7, is looked
	 * up as a company, and its name becomes a one-element array. An id of 0 selects every name
	 * from getTaobaoStoreNicks. The entry is then removed from the map.
	 */
	public void setSearchTaobaoNick(TaobaoSearchAction<T> theSearch,
			HashMap<String, String> conditionDom) {
		String taobaoStoreNick  = conditionDom.get("店面名称");
		Integer storeNick = Integer.parseInt(taobaoStoreNick);
		if(storeNick>0){
			String store_nick = DyUsersCompany.find(new DyUsersKey(storeNick)).getCompanyName();
			theSearch.setTaobaoStoreNick(new String[]{store_nick});
		}else{
			theSearch.setTaobaoStoreNick(getTaobaoStoreNicks());
		}
		conditionDom.remove("店面名称");
	}
	
	public String[] getTaobaoStoreNicks() {
		// Loaded from TaobaoStoreData on first use and then kept; a value given earlier to
		// setTaobaoStoreNicks is used instead.
		if(taobaoStoreNicks==null) taobaoStoreNicks = TaobaoStoreData.getTheInstance().getTaobaoStores();
		return taobaoStoreNicks;
	}
	
	/**
	 * Call this before getTaoBaoStoreComboBox builds the combo box, because the box keeps the
	 * names it was built with.
	 */
	public void setTaobaoStoreNicks(String[] taobaoStoreNicks_){
		this.taobaoStoreNicks = taobaoStoreNicks_;
	}


	private void init() {
		Container c = getContentPane();
		c.add(SBTUIManager.getDefaultContentShapedPanel(getMainConstructPanel()));
		pack();
	}


	/**
	 * @return the mainConstructPanel
	 */
	public final SBTSimplePanel getMainConstructPanel() {
		// Built once and reused, so init and getConditionDom work on the same component tree.
		if(mainConstructPanel == null){
			mainConstructPanel = constructMainCondPanel();
			
		}
		return mainConstructPanel;
	}



	/**
	 * Walks all nested child containers of the main panel and maps each ValueChangedComponent's
	 * value name to a string. Components with a null value name are skipped, and a later component
	 * with the same name overwrites an earlier one. Returns null, after a warning, when the date
	 * rule fails.
	 */
	public HashMap<String, String> getConditionDom() {
		HashMap<String, String>  conditions_ = new HashMap<String, String>();
		int dateCompCount=0;
		
		ArrayList<Container> allMyContainers = new ArrayList<Container>();
		SBTUIManager.getAllMyChildContainer(getMainConstructPanel(), allMyContainers);
		for(int i=0; i<allMyContainers.size(); i++){
			JComponent component = (JComponent) allMyContainers.get(i);
			if (component instanceof ValueChangedComponent) {
				ValueChangedComponent theComp = (ValueChangedComponent) component;
				String valueName = theComp.getValueName();
				String value;
				if(theComp instanceof SBTComboBox){
					Object valueObj = theComp.getValue();
					value = ((SBTSelectionItem)valueObj).getKeyStringValue();
					// The blank selection key is replaced by an empty string.
					if (value.equals(SBTSelectionItem.SELECT_BLANK_KEY.toString())) {
						value = "";
					}
					
				}else if(theComp instanceof DateField){
					Object valueObj = theComp.getValue();
					// An empty field or the value "0" counts as no date and yields an empty
					// string.
					if(!GF.isBlank(valueObj) && !"0".equals(valueObj.toString())){
						Calendar c = Calendar.getInstance();
						int month = c.get(Calendar.MONTH);
						// The cutoff is three months before now. Calendar's default lenient mode
						// rolls a negative month into the previous year, so January minus 3 gives
						// October of last year.
						c.set(Calendar.MONTH, month-3);
						SBTDate theDate = SBTDate.makeSBTDate(valueObj);
						if(theDate.before(c.getTime())){
							// Only the second date older than the cutoff aborts the search. If
							// start_created is older and end_created is recent, the count reaches
							// 1 and the search goes on; if both are older, it reaches 2 and null
							// is returned.
							dateCompCount++;
							if(dateCompCount>1){
								FunctionWindow.displayWarningMesg("淘宝网限制,至多查询三个月内的订单,您设置的时间超过三个月~!");
								return null;
							}
						}
						Date time ;
						// Start dates are widened to the beginning of their day and end dates to
						// its end, so a one-day range covers the whole day; other date fields keep
						// their time.
						if("start_created".equals(valueName)){
							time = CSF.formatDateToBeginTime(theDate);
						}else if("end_created".equals(valueName)){
							time = CSF.formatDateToEndTime(theDate);
						}else{
							time = theDate;
						}
						value = TBCSConstants.formatTaobaoTime(time);
					}else{
						value = "";
					}
				}else{
					// Any other component kind is stored as the toString of its value.
					Object valueObj = theComp.getValue();
					value = valueObj.toString();
				}
				
				if (valueName != null)
					conditions_.put(valueName, value);
			}
		}
		return conditions_;
	}
	
	/**
	 * Subclasses add this panel of confirm and close buttons to their condition panel.
	 */
	protected final SBTSimplePanel getSubmitPanel(){
		SBTSimplePanel thePanel = new SBTSimplePanel();
		thePanel.add(getConfirmBtn());
		thePanel.add(getCancelBtn());
		return thePanel;
	}


	private SBTImageButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBTImageButton("关闭"); //$NON-NLS-1$
			cancelBtn.addActionListener(new AsynActionListener() {
				// Closing only hides the dialog, so its fields keep their values for the next
				// opening.
				public boolean prepareAction(ActionEvent e){
					SearchConditionsDialog.this.setVisible(false);
					return false;
				}
			});

		}
		return cancelBtn;
	}

	private SBTImageButton getConfirmBtn() {
		if (confirmBtn == null) {
			confirmBtn = new SBTImageButton("确定"); //$NON-NLS-1$
			confirmBtn.addActionListener(new AsynActionListener(){

				public boolean prepareAction(ActionEvent e){
					// The dialog is hidden before the search is started.
					SearchConditionsDialog.this.setVisible(false);
					fireConfirmBtnAction();
					return false;
				}

			});
		}
		return confirmBtn;
	}

	/**
	 * Builds a combo box once. Each store is keyed by the user id found by its company name, and
	 * key 0 with an empty label stands for all stores. Its name, which makeLabeledField uses for
	 * the label, and its value name, which becomes the condition key, are both 店面名称, so
	 * setSearchTaobaoNick can find the entry.
	 */
	protected SBTComboBox getTaoBaoStoreComboBox(){
		if(taobaoStoreNickComboBox==null){
			String[] storeNicks = getTaobaoStoreNicks();
			int length = storeNicks.length;
			HashMap<Integer, String> storeNickMap = new HashMap<Integer, String>(length);
			storeNickMap.put(0, "");
			for (int i = 0; i < length; i++) {

				Integer company_id = DyUsersCompany.findByCompanyName(storeNicks[i]).getTuser_id();
				storeNickMap.put(company_id, storeNicks[i]);
			}
			taobaoStoreNickComboBox = new SBTComboBox(storeNickMap);
			taobaoStoreNickComboBox.setName("店面名称");
			taobaoStoreNickComboBox.setValueName("店面名称");
		}
		return taobaoStoreNickComboBox;
	}
	
	/**
	 * GridBagLayout copies the constraints, so one GridBagConstraints object can be reused for
	 * later fields.
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}
	
	protected void makeLabeledField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		// The label text is the field's component name, and the required marker is copied from the
		// field when it has one.
		SBTPrompt label = new SBTPrompt(theField_.getName());
		if(theField_ instanceof ValueChangedComponent){
			ValueChangedComponent v = (ValueChangedComponent) theField_;
			label.setRequired(v.isRequired());
		}
		// The label is added before the field, and both use the same constraints.
		makeField(theContainer_, label, gridbag_, c_);
		makeField(theContainer_, theField_, gridbag_, c_);
	}
	
	
	
}
