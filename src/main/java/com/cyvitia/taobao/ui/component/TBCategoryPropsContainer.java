/*
 * Turns a product row's category item properties into an editing panel of combo boxes and
 * checkboxes, and turns the user's choices back into a semicolon-separated "pid:vid;" string.
 * prepareDataInBackground reads the category id from the editing or selected row, loads that
 * category's property map and parses the current value into per-pid lists. populateDataContainer
 * then rebuilds the controls only when the row has changed since the last preparation.
 * getEditorValue collects the keys of the chosen controls and appends SKU properties from the
 * row's product. Single-choice properties use the inner PropsComboBox, which, when a parent value
 * is chosen, queries the server for child properties and inserts a child combo box into the shared
 * layout.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CellAndUnderLineEditor;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.TBCategory;
import com.cyvitia.common.dydata.TBCategory.IsParentMap;
import com.cyvitia.common.dydata.TBCategory.ItemPropsKeyMap;
import com.cyvitia.common.dydata.TBCategory.ItemPropsMap;
import com.cyvitia.common.dydata.TBCategory.ItemPropsValueMap;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.TBProductFunc;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.SBTTableLayout;
import com.cyvitia.common.transport.ObjectWithKey;
import com.cyvitia.constants.FashionSkuMap;
import com.cyvitia.taobao.ui.product.TbProductListTable;
import com.cyvitia.taobao.utils.TbClientComm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JComponent;

import org.jdom.Document;

public class TBCategoryPropsContainer extends CellAndUnderLineEditor{

	/**
	 * Layout that receives every generated control; the inner combo boxes also remove and insert
	 * child components through this same instance.
	 */
	private SBTTableLayout stl=new SBTTableLayout();

	/**
	 * Holds the built controls; it is created lazily in getDataContainer together with
	 * shapedEditorPane, the wrapper handed back as the data container.
	 */
	private SBTSimplePanel editorPane;
	private SBTSimplePanel shapedEditorPane;
	
	/**
	 * Raw value last given to setEditorValue; it is parsed into selectedValueMap only when the row
	 * changes in prepareDataInBackground.
	 */
	private String selectValue;
	/**
	 * Starts at -1, so the first preparation for any real row counts as a row change.
	 */
	private int oldRowSelected=-1;
	/**
	 * Set by prepareDataInBackground and read by populateDataContainer to decide whether the
	 * controls must be rebuilt.
	 */
	private boolean isChanged=false;
	
	/**
	 * Maps a pid to the full "pid:vid" entries that were stored for it, for example "20000" to
	 * ["20000:123"].
	 */
	private HashMap<String,ArrayList<String>>        selectedValueMap;
	private ItemPropsMap                             theItemPropsMap;
	private TBCategory                               category;
	
	/**
	 * Marker for "nothing chosen"; getEditorValue skips any control whose key equals it.
	 */
	private static final String blankStr="-1";
	private static final long serialVersionUID = 20110604L;
	
	/**
	 * Each call creates a new editor bound to the product list table named "宝贝查询结果".
	 */
	public static TBCategoryPropsContainer getNewInstance(){
		TbProductListTable tbPrdListTable=TbProductListTable.getTbProductListTable("宝贝查询结果");
		TBCategoryPropsContainer newInstance=new TBCategoryPropsContainer(tbPrdListTable);
		return newInstance;
	}

	private TBCategoryPropsContainer(TbProductListTable observingTable_){
		super(observingTable_);
	}
	
	@Override
	public Object getValue() {

		return selectValue;
	}

	@Override
	public String getSelectedKeyValues() {
		
		return String.valueOf(getEditorValue());
	}

	@Override
	public String getOldSelectedKeyValues() {
		

		return null;
	}

	@Override
	public void setOldSelectedKeyValues(String keyValues) {
	}

	
	@Override
	public void setSelectedKeyValues(String keyValues) {
		
		String value;

		// A blank input becomes "" rather than null, because setEditorValue ignores null and would
		// otherwise keep the previous value.
		if(GF.isBlank(keyValues))
			value="";
		else
			value=keyValues;
		
		setEditorValue(value);
	}

	@Override
	public Object getEditorValue() {
		
		// The result is read from the live controls, not from selectValue. For example, a combo
		// box on key "20000:123" plus a checked box "1627207:28341" gives
		// "20000:123;1627207:28341;", before any SKU properties are appended.
		StringBuilder sb=new StringBuilder();
		
		SBTSimplePanel editPanel=getDataContainer();
		
		ArrayList<JComponent> allButtons    =SBTUIManager.getControlComponents(editPanel);
		
		for(int i=0;i<allButtons.size();i++){
			
			JComponent component=allButtons.get(i);
			String selectStr;

			if(component instanceof SBTComboBox){
				selectStr=((SBTComboBox)component).getSelectedItemKey().toString();
			}
			else if (component instanceof SBTCheckBox){
				
				SBTCheckBox box=(SBTCheckBox)component;
				if(box.isSelected())
					selectStr=box.getKey().toString();
				else
					selectStr=blankStr;
			}
			else{
				// Prompts and any other non-editing components yield the blank marker, so they add
				// nothing to the result.
				selectStr=blankStr;
			}
			
			if(GF.isBlank(selectStr)||selectStr.equals(blankStr))
				continue;
			
			sb.append(selectStr);
			sb.append(";");
		}
		
		processSkusProps(sb);
		
		String rtn=sb.toString();
		return rtn;
	}
	
	/**
	 * 如有SKU信息则把SKU信息中的属性增加到结果中
	 * @param sb
	 */
	private void processSkusProps(StringBuilder sb){
		
		// SKU properties come from the product on the table's selected row, which getDyDataAt must
		// resolve; a product without a SKU map leaves the result unchanged.
		TbProductListTable listTable     =(TbProductListTable)getObservingTable();
		int                selected_row  =listTable.getSelectedRow();

		TBProduct      product   =listTable.getDyDataAt(selected_row);
		FashionSkuMap  skusObj   =product.getSkuMap();

		if (skusObj==null)
			return;
		
		
		TreeMap<String, String> skusMap =skusObj.convertToUpdateParameters();
    	String properties=skusMap.get("sku_properties");
    	
    	if(GF.isBlank(properties))
    		return ;
    	
    	// Commas become semicolons so each pid:vid pair is a separate entry. For example,
    	// "1627207:28341,20509:28314" becomes "1627207:28341;20509:28314" and splits into two
    	// entries.
    	String skusStr    =properties.replaceAll(",",";");
    	String[] skusArray=skusStr.split(";");

    	//结果中还没有任何SKU属性时才加入
		boolean flag=true;

		// A single SKU entry already found in the result blocks the whole append, so calling this
		// again on its own output adds nothing twice; indexOf is a plain substring test.
		for(int i=0;i<skusArray.length;i++){

			if(sb.indexOf(skusArray[i])>=0){
				flag=false;
				break;
			}
		}
		
		if(flag)
			sb.append(skusStr+";");
	}
	@Override
	public void setEditorValue(Object value) {
		
		// A null argument leaves the previous value in place.
		if(value!=null)
			selectValue=value.toString();
	}

	@Override
	public Runnable getRefreshFromServerRunnable() {
		return null;
	}

	/**
	 * Splits selectValue into entries grouped by the text before the first colon. For example,
	 * "20000:123;1627207:28341;1627207:28320" gives {"20000":["20000:123"],
	 * "1627207":["1627207:28341","1627207:28320"]}. Entries without a colon, including the single
	 * empty entry an empty value produces, are logged and skipped.
	 */
	private HashMap<String,ArrayList<String>> selectedValueSplitToMap(){
		
		HashMap<String,ArrayList<String>> rtn=new HashMap<String,ArrayList<String>>();
		
		if(selectValue!=null){
			
			String[] valueArray=selectValue.split(";");
			
			for(String value:valueArray){
				
				int index_=value.indexOf(":");
				
				if(index_<0)
					GF.logMesg(new Exception("\""+value+"\""+"没有:"));
				else{
					
					String           key =value.substring(0,index_);
					ArrayList<String> list=rtn.get(key);
					
					if(list==null)
						list=new ArrayList<String>();
					
					list.add(value);
					
					rtn.put(key,list);
				}
			}
		}
		
		return rtn;
	}
	private void makeNotSalesPropsComponent(){
		
		// The pane is cleared before the null check below, so a row without a category shows an
		// empty editor.
		editorPane.removeAll();
		editorPane.setLayout(new BorderLayout());
		
		ArrayList<JComponent> comboxMust     =new ArrayList<JComponent>();
		ArrayList<JComponent> comboxNotMust  =new ArrayList<JComponent>();
		ArrayList<JComponent> checkboxMust   =new ArrayList<JComponent>();
		ArrayList<JComponent> checkboxNotMust=new ArrayList<JComponent>();
		
		if (theItemPropsMap==null)
			return;
		
		Set<ItemPropsKeyMap> set=theItemPropsMap.keySet();
		
		Iterator<ItemPropsKeyMap> it=set.iterator();
		
		while(it.hasNext()){
		
			ItemPropsKeyMap keyMap=it.next();
			
			String isSalesProp=keyMap.isSaleProp();
			// parseBoolean treats null or anything other than "true" as false, so a missing flag
			// means not a sale property, single-choice and optional.
			boolean isSales=Boolean.parseBoolean(isSalesProp);
			if(isSales)
				//销售属性本方法不处理
				continue;
			
			String pid     =keyMap.getPid();
			String mutil   =keyMap.getMulti();
			String must    =keyMap.getMust();
			String pidName =keyMap.getName();
			// Null when the stored value has no entry for this pid; controls then start
			// unselected.
			ArrayList<String> selectedItemList=selectedValueMap.get(pid);

			boolean isMutil   =Boolean.parseBoolean(mutil);
			boolean isMust    =Boolean.parseBoolean(must);			
			
			ItemPropsValueMap itemPropsValueMap=theItemPropsMap.get(keyMap);

			Set<String>      propsValueSet =itemPropsValueMap.keySet();
			Iterator<String> vidIt          =propsValueSet.iterator();

			// Multi-choice properties become a prompt followed by one checkbox per value;
			// single-choice properties become one PropsComboBox. Each is sorted into a required or
			// an optional group.
			if(isMutil){
				
				if(isMust){
					
					SBTPrompt prompt=new SBTPrompt(pidName);
					prompt.setName("");
					prompt.setRequired(isMust);
					checkboxMust.add(prompt);
					checkboxMust.add(SBTTableLayout.LAST_COMPONENT);
				}
				else{
					
					SBTPrompt prompt=new SBTPrompt(pidName);
					prompt.setName("");
					prompt.setRequired(isMust);
					checkboxNotMust.add(prompt);
					checkboxNotMust.add(SBTTableLayout.LAST_COMPONENT);
				}
				
				while(vidIt.hasNext()){
					
					String                 vidPropsValue=vidIt.next();
					HashMap<?,?>        vidPropsMap;
					
					vidPropsMap=(HashMap<?,?>)itemPropsValueMap.get(vidPropsValue);

					// Only values whose map is an IsParentMap get a checkbox; any other value is
					// skipped.
					if(vidPropsMap instanceof IsParentMap){
						
						IsParentMap isParentMap=(IsParentMap)vidPropsMap;
						String      vidPropsName=isParentMap.getName();
						SBTCheckBox checkBox    =new SBTCheckBox(vidPropsValue,vidPropsName);
						checkBox.setName("");
						
						// The value-map key is compared directly with the stored full "pid:vid"
						// entries.
						if (selectedItemList!=null&&selectedItemList.contains(vidPropsValue))
							checkBox.setSelected(true);
						
						if(isMust)
							checkboxMust.add(checkBox);
						else
							checkboxNotMust.add(checkBox);
					}
				}
			}
			else{
				
				if(isMust)
				{
					// The list passed in receives any child combo box built while the box applies
					// its initial selection.
					SBTComboBox box=new PropsComboBox(itemPropsValueMap,selectedItemList,pidName,comboxMust);
					box.setRequired(true);
					comboxMust.add(box);
				}
				else
				{
					SBTComboBox box=new PropsComboBox(itemPropsValueMap,selectedItemList,pidName,comboxMust);
					comboxNotMust.add(box);
				}
			}
		}
		
		ArrayList<JComponent> allCompoment =new ArrayList<JComponent>();
		ArrayList<JComponent> allCompoment2=new ArrayList<JComponent>();
		// Group order is fixed: required combos, optional combos, required checkboxes, then
		// optional checkboxes, each followed by two LAST_COMPONENT markers.
		putCompoment(comboxMust,     allCompoment);
		putCompoment(comboxNotMust,  allCompoment);
		putCompoment(checkboxMust,   allCompoment);
		putCompoment(checkboxNotMust,allCompoment);
		
		//每行4个
		for(int i=0;i<allCompoment.size();i++){
			
			if(i%4==0)
				allCompoment2.add(SBTTableLayout.LAST_COMPONENT);

			allCompoment2.add(allCompoment.get(i));
		}

		stl.layoutComponents(allCompoment2, 4); 
		stl.setRowheight(20);
		SBTScrollPane tableView=stl.getTableView();

		editorPane.add(tableView,BorderLayout.CENTER);
	}
	
	/**
	 * Appends one group, then two LAST_COMPONENT markers that separate it from the next group.
	 */
	private void putCompoment(ArrayList<JComponent> son,ArrayList <JComponent> parents){
		
		for(int i=0;i<son.size();i++)
			parents.add(son.get(i));
		
		parents.add(SBTTableLayout.LAST_COMPONENT);
		parents.add(SBTTableLayout.LAST_COMPONENT);
	}
	
	/**
	 * 取指定行的宝贝类目id，没有类目时返回-1
	 * @param rowIndex
	 */
	private int fillAllPropsData(int rowIndex)
	{
		// Reads the "宝贝类目" cell and uses the key of an ObjectWithKey or the plain value's text; a
		// non-numeric text makes parseInt throw NumberFormatException, and a blank cell gives -1.
		TbProductListTable observingTable=(TbProductListTable)getObservingTable();
		int sortionColumn=observingTable.getColumnIndexByModel("宝贝类目");
		ColortableData value=(ColortableData)observingTable.getValueAtColumnModelIndex(rowIndex,sortionColumn);
		int rtn;

		if(!GF.isBlank(value)){
			
			Object realValue=value.getValue();
			String cidString;
			
			if (realValue instanceof ObjectWithKey){
				
				cidString=((ObjectWithKey)realValue).getKeyStringValue();
				
			}else{
				
				cidString=realValue.toString();
			}
			rtn=Integer.parseInt(cidString);

		}else{
			
			rtn =-1;
		}
		return rtn;
	}
	

	@Override
	protected void prepareDataInBackground() {

		isChanged=false;
		
		TbProductListTable observingTable=(TbProductListTable)getObservingTable();
		// The editing row is preferred; when no row is being edited, the selected row is used.
		int rowSelected=observingTable.getEditingRow();

		if(rowSelected<0)
			rowSelected=observingTable.getSelectedRow();

		// Reopening the same row keeps the previous controls and the previously parsed
		// selectedValueMap, so a new selectValue is not re-read for that row.
		if(rowSelected!=oldRowSelected)
		{
            isChanged=true;
			oldRowSelected=rowSelected;

			int cid_=fillAllPropsData(rowSelected);

			// With no category (-1), the props map is cleared so no controls are shown.
			if(cid_>=0){
				
				// Kept in a field because PropsComboBox uses its key when it queries
				// sub-properties.
				category=TBCategory.findCategory(cid_);
				theItemPropsMap=category.getProps();
				// selectValue must already be set at this point for its entries to appear selected
				// in the rebuilt controls.
				selectedValueMap=selectedValueSplitToMap();
			}
			else
				theItemPropsMap=null;
		}
	}

	@Override
	protected SBTScrollPane makeScrollPane() {

		return new SBTScrollPane();
	}

	@Override
	protected SBTSimplePanel getDataContainer() {
		// Both panels are made once; getEditorValue and the framework then share the same wrapper.
		if(editorPane==null)
		{
			editorPane=new SBTSimplePanel();
			shapedEditorPane=SBTUIManager.getDefaultContentShapedPanel(editorPane);
		}
		return shapedEditorPane;
	}

	@Override
	protected String populateDataContainer(Component dataContainer) {
		
		// Returns null in every case; the rebuild runs only after prepareDataInBackground has
		// flagged a row change.
		if(isChanged)
			makeNotSalesPropsComponent();
		
		return null;
	}

	/**
	 * Single-choice combo box filled from one property's value map. When the chosen value has
	 * is_parent "true", it fetches that value's child property from the server and shows a child
	 * combo box beside itself.
	 */
	class PropsComboBox extends SBTComboBox{
		
		private ItemPropsValueMap           valueMap;
		private ArrayList<String>            selectedList;
		private HashMap<String,String>       modelMap;
		private ArrayList<String>            parentKeyList;
		private SBTComboBox                  subComboBox;
		private SBTPrompt                    subComboxPrompt;
		private ArrayList<JComponent>        comBoxList;

		/**
		 * Replaced on each fillSubModelMap call, so they describe only the most recently fetched
		 * child property.
		 */
		private HashMap<String,String>       subModelMap=new HashMap<String,String>();
		private ArrayList<String>            subParentKeyList=new ArrayList<String>();;
		
		/**
		 * True only while init applies the stored selection; it sends a child combo box built at
		 * that time into comBoxList instead of into the layout.
		 */
		private boolean                       isInit=false;
		
		private static final long serialVersionUID = 20110708L;
		
		public PropsComboBox(ItemPropsValueMap valueMap_,ArrayList<String> selectedList_,String name_,ArrayList<JComponent> comBoxList_){
			
			valueMap=valueMap_;
			selectedList=selectedList_;
			comBoxList=comBoxList_;

			setName(name_);
			init();
		}

		/**
		 * Builds a key-to-name model and the list of parent keys, then selects the first stored
		 * entry for this pid, or the blank item when there is none; any further stored entries are
		 * ignored.
		 */
		private void init(){
			

			modelMap     =new HashMap<String,String>();;
			parentKeyList=new ArrayList<String>();

			Set<String>      propsValueSet =valueMap.keySet();
			Iterator<String> vidIt          =propsValueSet.iterator();

			while(vidIt.hasNext()){

				String             vidPropsKey=vidIt.next();
				HashMap<?,?>    vidPropsMap;
				
				vidPropsMap=(HashMap<?,?>)valueMap.get(vidPropsKey);
				procParentAndModelMap(vidPropsMap,parentKeyList,modelMap,vidPropsKey);
			}

			setModelByHashMap(modelMap);
			
			if(selectedList==null)
				setSelectedItem(SBTSelectionItem.BLANKITEM);
			else{
				
			    // The flag brackets the selection call, so a value-changed event raised during it
			    // takes the init branch.
			    isInit=true;
				setSelectedItemByKey(selectedList.get(0));
				isInit=false;
			}
		}
		
		/**
		 * Adds only IsParentMap values to the model; a value is recorded as a parent only when
		 * is_parent is exactly "true".
		 */
		private void procParentAndModelMap(HashMap<?,?> vidPropsMap,ArrayList<String> parentKeyList,HashMap<String,String> modelMap,String vidPropsKey){
			
			if(vidPropsMap instanceof IsParentMap){
			
				IsParentMap isParentMap=(IsParentMap)vidPropsMap;
				String      vidPropsName=isParentMap.getName();
				String      isParent    =isParentMap.getIs_parent();
				
				if(!GF.isBlank(isParent)&&isParent.equals("true"))
					parentKeyList.add(vidPropsKey);
				
				modelMap.put(vidPropsKey,vidPropsName);
			}
		}
		
		public void fireValueChangedEvent(){
			super.fireValueChangedEvent();
			
			String name=this.getName();
			String selectedKey=getSelectedItemKey().toString();
			
			// The "-1" key means no value is chosen, so no child is removed or added.
			if(selectedKey==null||selectedKey.equals("-1"))
				return ;
			
			// The pid is the text before the first colon; for example, key "20000:123" gives
			// parent pid "20000".
			String pid=selectedKey.split(":")[0];
			// Any child previously attached under this box's name is removed first, so choosing a
			// value that is not a parent leaves no stale child.
			stl.removeComponentByParentName(name);
			
			//子属性暂没有数据，需要从服务器加载
			boolean isParent=parentKeyList.contains(selectedKey);
			
			if(isParent){
				
				SBTComboBox newBox=new SBTComboBox();
				newBox.setModelByHashMap((HashMap<String,String>)null);
				fillSubModelMap(pid,newBox);				
				
				// fillSubModelMap has already named the child after the fetched property, so an
				// earlier component with that name is removed before the new one is placed.
				stl.removeComponentByName(newBox.getName());
				newBox.setModelByHashMap(subModelMap);

				//新增加的组件做为查询的一部份要整体接受编辑
				if(isInit){
					
					isInit=false;
					comBoxList.add(newBox);
				}
				else{
				
				    // Outside init, the child is tagged and inserted into the layout next to this
				    // box by name.
				    newBox.setValueName("SON_JSCOMPENT");
				    stl.InsertComponentByName(name, newBox);
				}
			}
		}
		
		/**
		 * Queries the server and uses only the first property key of the returned map; that key
		 * names the child box and supplies its value map.
		 */
		private void fillSubModelMap(String pid_,SBTComboBox newBox){
			
			ItemPropsValueMap theModel=null;
			subModelMap=new HashMap<String,String>();
			subParentKeyList=new ArrayList<String>();
			String           cid_ =category.getKey().toString();			
			ItemPropsMap subPropsMap=getSubItemMap(cid_,pid_);

			Set<ItemPropsKeyMap> set =subPropsMap.keySet();
			Iterator<ItemPropsKeyMap> it=set.iterator();
			
			if(it.hasNext()){
				
				ItemPropsKeyMap keyMap=it.next();
				newBox.setName(keyMap.getName());
				theModel=subPropsMap.get(keyMap);
			}
			
			if(theModel!=null){
				
				Set<String> theModelSet =theModel.keySet();
				
				Iterator<String> vidIt  =theModelSet.iterator();
	
				while(vidIt.hasNext()){
					
					String          vidPropsKey=vidIt.next();
					HashMap<?,?>    vidPropsMap=(HashMap<?,?>)theModel.get(vidPropsKey);
					// subModelMap and subParentKeyList are reset at the start of each fill, so
					// only the current parent's values are in the child model.
					procParentAndModelMap(vidPropsMap,subParentKeyList,subModelMap,vidPropsKey);
				}
			}
		}
		
		/**
		 * Runs the query through TbClientComm and returns only after the document has been
		 * received and parsed.
		 */
		private ItemPropsMap getSubItemMap(String cid_,String pid_) {
			
			TbClientComm comm_=new TbClientComm(TBCategory.getDefaultStoreNick());

			Document doc2   =comm_.getQueryResult(getPropsUrl(cid_,pid_));
			ItemPropsMap subItemPropsMap=category.parseProps(doc2,comm_,cid_);
			return subItemPropsMap;
		}

		/**
		 * Builds the query parameters; for example, cid "50010850" and parent_pid "20000" give
		 * "&method=taobao.itemprops.get&cid=50010850&parent_pid=20000&fields=" followed by the
		 * product property fields.
		 */
		private String getPropsUrl(String cid, String parent_pid) {
			
			StringBuffer sb=new StringBuffer();
			
			sb.append("&");
			sb.append("method");
			sb.append("=");
			sb.append("taobao.itemprops.get");
			sb.append("&");
			sb.append("cid");
			sb.append("=");
			sb.append(cid);
			sb.append("&");
			sb.append("parent_pid");
			sb.append("=");
			sb.append(parent_pid);
			
			sb.append("&");
			sb.append("fields");
			sb.append("=");
			sb.append(TBProductFunc.getAllTBProductPropsFields());
			
			return sb.toString();
		}

		public SBTPrompt getSubComboxPrompt() {
			
			// Created on first call and reused afterwards.
			if(subComboxPrompt==null)
				subComboxPrompt=new SBTPrompt();
			
			return subComboxPrompt;
		}

		public SBTComboBox getTheSubCombox() {
			
			if(subComboBox==null)
				subComboBox=new SBTComboBox();
			
			return subComboBox;
		}
	}
}
