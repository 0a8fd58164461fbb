/*
 * A cell editor for the product list that shows the selected product's category sale properties as
 * titled groups of check boxes and keeps an SKU table in step with them. prepareDataInBackground
 * reloads the category properties and the product's chosen values only when the editing or
 * selected row changes, and sets isChanged. populateDataContainer then rebuilds the panel and
 * calls initSkusTable to load the product's existing SKUs. Toggling a box updates its group's
 * CheckBoxSelectedList and then calls refreshSkuTable to add or remove rows. getEditorValue writes
 * the checked keys back into the product's props string, and getSaveDataToServerRunnable sends the
 * four SKU fields to the product update.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CellAndUnderLineEditor;
import com.cyvitia.common.component.DuplexMap;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.TBCategory;
import com.cyvitia.common.dydata.TBCategory.IsParentMap;
import com.cyvitia.common.dydata.TBCategory.ItemPropsKeyMap;
import com.cyvitia.common.dydata.TBCategory.ItemPropsValueMap;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.transport.ObjectWithKey;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.constants.TaobaoSkuMap.SkuIDKeyedValues;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseBean;
import com.cyvitia.taobao.ui.product.TBProductSKUTable;
import com.cyvitia.taobao.ui.product.TBProductSKUTable.SkuDataVector;
import com.cyvitia.taobao.ui.product.TBProductSKUTable.SkuItem;
import com.cyvitia.taobao.ui.product.TbProductListTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JComponent;

public class TBSkusPropsContainer extends CellAndUnderLineEditor  {
	/**
	 * Set from the per-group counter in populateDataContainer, so it holds the index of the last
	 * value visited rather than a total.
	 */
	private int checkBoxCount ;
	/**
	 * Created lazily; populateDataContainer appends every box it creates, and
	 * getCheckBoxSelectedCount counts the checked ones.
	 */
	private ArrayList<SBTSkuCheckBox> boxArrayList ;
	private TBProductSKUTable skuTable;

	private String selectValue;
	/**
	 * Set by prepareDataInBackground when the row differs from oldRowSelected;
	 * populateDataContainer rebuilds nothing while it is false.
	 */
	private boolean isChanged =false;
	/**
	 * Starts at -1, so the first prepare on a real row counts as a change.
	 */
	private int oldRowSelected = -1;
	private static final long serialVersionUID = 20110621L;
	
	public String getProductIID() {
		TBProduct product = this.getSelectedProduct();
		return product.getIID();
	}

	/**
	 * Uses the selected row only, while prepareDataInBackground prefers the editing row when there
	 * is one.
	 */
	private TBProduct getSelectedProduct() {
		TbProductListTable tbPrdListTable = (TbProductListTable)this.getObservingTable();
		int selected_row = tbPrdListTable.getSelectedRow() ;
		TBProduct prd = tbPrdListTable.getDyDataAt(selected_row);
		return prd;
	}

	/**
	 * Category properties keyed by ItemPropsKeyMap; each value map is keyed by a value id string.
	 * Null when the row has no category.
	 */
	private TBCategory.ItemPropsMap theItemPropsMap;
	/**
	 * The product's chosen property values, grouped by pid into lists of value keys.
	 */
	private HashMap<String,ArrayList<String>> selectedValueMap;
	private SBTSimplePanel editorPane;
	private SBTSimplePanel shapedEditorPane;
	private ArrayList<String> skusTitleList ;
	private SkusPropsList skusPropsList ;
	public TBSkusPropsContainer(TbProductListTable observingTable_) {
		super(observingTable_);
	}

	/**
	 * Clears the SKU table and refills it from the product's SKU map. Each map key is a field name
	 * that skuPropsColumnMap maps to a column, and each SKU id maps to a row through getSkuIndex.
	 */
	public void initSkusTable(){
		skuTable = this.getSkuTable();
		TBProduct product = this.getSelectedProduct();
		TaobaoSkuMap skusMap = product.getSkuMap();
		
		skuTable.reSetDataVectorTitle();
		TBProductSKUTable.SkuDataVector dataVector = (SkuDataVector) (skuTable.getDataVector());
		dataVector.clear();
		// With no SKUs the method returns here, before fireTableStructureChanged, leaving the
		// cleared vector.
		if(skusMap==null || skusMap.size() ==0){
			return ;
		}
		

		Set<String> set = skusMap.keySet();
		Iterator<String> it =  set.iterator();
		while(it.hasNext()){
			String skuName = it.next();
			DuplexMap<Integer,String> columnMap = product.getSkuMap().skuPropsColumnMap;
			if(columnMap == null ){
				continue;
			}
			boolean isCodeColumn = false;
			Integer columnIndexObject = columnMap.getbyValue(skuName);
			if(columnIndexObject ==null){
				// A field with no column is logged and skipped, not thrown.
				Exception e = new Exception(skuName +"没有对应的index");
				GF.logMesg(e);
				continue;
			}
			int columnIndex =columnIndexObject;
			SkuIDKeyedValues skusItems_ = skusMap.get(skuName);
			// Fields whose name contains sku_properties hold value ids that are shown as selection
			// items when a name is found.
			if(skuName.indexOf("sku_properties")>=0){
				isCodeColumn =true;
			}
			Set<String> sku_ids_ = skusItems_.keySet();
			Iterator<String> ite = sku_ids_.iterator(); 
			while(ite.hasNext()){
				String sku_id_=ite.next();
				String oneElement = skusItems_.get(sku_id_);
				int rowIndex_ = skusMap.getSkuIndex(sku_id_);
				SkuItem item = dataVector.getItem(rowIndex_);
				if(isCodeColumn){
					// When getElementItem finds no name, the raw string is stored below instead.
					SBTSelectionItem elementItem = getElementItem(oneElement);
					if(elementItem !=null){
						item.setElementAt(elementItem, columnIndex);
						continue;
					}
				}
				item.setElementAt(oneElement, columnIndex);
			}
		}
		skuTable.fireTableStructureChanged();
		
	}

	/**
	 * Scans every property's value map for the id. The loop does not stop at a match, so the last
	 * property with a non-blank name wins. Returns null when none match, and expects
	 * theItemPropsMap to be set by prepareDataInBackground.
	 */
	private SBTSelectionItem getElementItem(String keyID_) {
		SBTSelectionItem rtn = null;
		Collection<ItemPropsValueMap> c = theItemPropsMap.values();
		Iterator<ItemPropsValueMap> itValues = c.iterator();
		while(itValues.hasNext()){
			ItemPropsValueMap valueMap = itValues.next();
			HashMap<?,?> map = (HashMap<?,?>) valueMap.get(keyID_);
			if(map ==null || !(map instanceof IsParentMap)){
				continue;
			}
			String vidName = ((IsParentMap) map).getName();
			if(!GF.isBlank(vidName)){
				rtn = new SBTSelectionItem(keyID_, vidName);
			}
			
		}
		return rtn;
	}
	/**
	 * Adds or removes the SKU rows affected by the given check box.
	 */
	public void refreshSkuTable(SBTSkuCheckBox firedBox) {
		// Returns early when no SKU table has been created yet.
		if(skuTable ==null ){
			return ;
		}
		
		TBProduct product = this.getSelectedProduct();
		Amount price = product.getPrice();
		// One timestamp is shared by the created and modified cells of every new row.
		Calendar c = Calendar.getInstance();
		SBTDate currentTiem =  new SBTDate(c.getTime());
		SkuDataVector dataVector =(SkuDataVector) (skuTable.getDataVector());
		int rowCount = dataVector.size();
		String typeName =firedBox.getPidName();
		boolean isSelected = firedBox.isSelected();
		// Columns are looked up by their model header names.
		int priceColumnIndex = skuTable.getColumnIndexByModel("价格");
		int qtyColumnIndex = skuTable.getColumnIndexByModel("数量");
		int creatIndex = skuTable.getColumnIndexByModel("创建时间");
		int modIndex =skuTable.getColumnIndexByModel("修改时间");
		// addCheckBoxToList has already put firedBox into its group's list before this call.
		if(isSelected){
			SkusPropsList propsList= this.getSkusPropsList();
			int count = propsList.size(); 

			SBTSelectionItem firedItem = new SBTSelectionItem(firedBox.getKey(), firedBox.getName());
			// Rows needed for every combination of the checked values of the other properties.
			int total = 1;
			// Example: with sizes S, M and L checked and a colour being checked, the colour group
			// is skipped, so total is 3.
			for(int i=0;i< count;i++){
				CheckBoxSelectedList otherList =propsList.get(i);
				if(!typeName.equals(otherList.getName()) && otherList.size()>0){
					total *= otherList.size();
				}
			}
			// block is the stride for the next group, so groups vary like digits. With other
			// groups A (2 checked) and B (3 checked), total is 6. A uses step 1 and index j%2; B
			// uses step 2 and index (j/2)%3. Rows 0 to 5 get (A0,B0), (A1,B0), (A0,B1), (A1,B1),
			// (A0,B2), (A1,B2).
			int block = 1;
			for(int i=0;i< count;i++){
				CheckBoxSelectedList selectedList =propsList.get(i);
				String listName = selectedList.getName();
				int firedBoxColumnIndex = skuTable.getColumnIndexByModel(typeName);
				int columnIndex = skuTable.getColumnIndexByModel(listName);
				// With a single sale property only one new row, at index rowCount, is filled.
				if(count ==1){
					SkuItem item = dataVector.getItem(rowCount);
					//首次操作时，要去掉空行属性
					item.getKey().setTableRowEmpty(false);
					item.setElementAt(firedItem, firedBoxColumnIndex);
					item.setElementAt(price, priceColumnIndex);
					item.setElementAt(new Qty(0.0f), qtyColumnIndex);
					item.setElementAt(currentTiem.getTimestampString(), creatIndex);
					item.setElementAt(currentTiem.getTimestampString(), modIndex);
					
				}else{
					if(typeName.equals(listName)){
						continue;
					}
					// With several sale properties, one new row is appended for each combination
					// of the checked values of the other properties, pairing it with the newly checked value.
					int step = block;
					block *= Math.max(1, selectedList.size());
					// Groups with nothing checked write no cells and multiply block by 1. Every
					// group writes to the same new rows rowCount+j, each filling its own column.
					for(int j=0;j<total && selectedList.size()>0;j++){
						SBTSkuCheckBox selectBox = selectedList.get((j/step)%selectedList.size());
						SkuItem item = dataVector.getItem(rowCount+j);
						//首次操作时，要去掉空行属性
						item.getKey().setTableRowEmpty(false);
						item.setElementAt(firedItem, firedBoxColumnIndex);
						SBTSelectionItem selectItem = new SBTSelectionItem(selectBox.getKey(), selectBox.getName());
						item.setElementAt(selectItem, columnIndex);
						item.setElementAt(price, priceColumnIndex);
						item.setElementAt(new Qty(0.0f), qtyColumnIndex);
						item.setElementAt(currentTiem.getTimestampString(), creatIndex);
						item.setElementAt(currentTiem.getTimestampString(), modIndex);

					}
					
				}
			}
		}else{
			// Unchecking removes every row whose cell in the fired property's column holds a
			// selection item with the box's key.
			SkusPropsList propsList= this.getSkusPropsList();
			int count = propsList.size(); 
			for(int i=0;i< count;i++){
				CheckBoxSelectedList selectedList =propsList.get(i);
				String listName = selectedList.getName();

				if(typeName.equals(listName)){
					int firedBoxColumnIndex = skuTable.getColumnIndexByModel(typeName);
					for(int j=0;j<rowCount;j++){
						SkuItem item = dataVector.getItem(j);
						Object obj =item.getRealValue(firedBoxColumnIndex);
						if(obj instanceof SBTSelectionItem){
							Object itemValue = ((SBTSelectionItem)obj).getKeyValue();
							Object selectValue =firedBox.getKey();
							if(selectValue.equals(itemValue)){
								// j-- and rowCount-- keep the loop on the row that shifted into
								// the removed slot.
								dataVector.remove(j--);
								rowCount--;
							}
						}
					}
					//去掉多余的元素
					dataVector.trimToSize();
					
				}
			}
		}
		// Ends any cell edit first, then signals the structure change and hands the table the
		// updated vector.
		skuTable.stopCellEditing();
		skuTable.fireTableStructureChanged();
		skuTable.modifyTable(dataVector);
		validate();
	}



	public ArrayList<SBTSkuCheckBox> getBoxArrayList() {
		if(boxArrayList ==null){
			boxArrayList =new ArrayList<SBTSkuCheckBox>();
		}
		return boxArrayList;
	}

	/**
	 * Ignores i and returns a new SBTCheckBox on each call.
	 */
	public SBTCheckBox getCheckBoxAt(int i ){
		SBTCheckBox checkBox = new SBTCheckBox();
		return checkBox;
	}

	/**
	 * GridBagLayout.setConstraints keeps its own copy of c_, so callers can keep changing one
	 * shared constraints object.
	 */
	private void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	public int getCheckBoxCount() {
		return checkBoxCount;
	}

	public void setCheckBoxCount(int checkBoxCount) {
		this.checkBoxCount = checkBoxCount;
	}

	public int getCheckBoxSelectedCount() {
		int rtn =0 ;
		ArrayList<SBTSkuCheckBox> boxList = this.getBoxArrayList();
		for(int i=0;i<boxList.size();i++){
			SBTSkuCheckBox box=boxList.get(i);
			if(box.isSelected()){
				rtn++;
			}
		}
		return rtn;
	}
	


	public void setSkuTable(TBProductSKUTable skuTable) {
		this.skuTable = skuTable;
	}


	/**
	 * Returns the SKU properties map built from the SKU table.
	 */
	@SuppressWarnings("unused")
	@Override
	public Object getEditorValue() {
		// Starts from the product's props string and walks every child of the data container. Each
		// SKU check box adds or removes its key from the ';'-separated string, and the SKU table
		// is converted to the returned map.
		StringBuilder sb = new StringBuilder();
		SBTSimplePanel editPanel = getDataContainer();
		ArrayList<Container> allMyContainers = new ArrayList<Container>();
		SBTUIManager.getAllMyChildContainer(editPanel, allMyContainers);
		TreeMap<String, String> skuPropsMap =null;
		TBProduct product = this.getSelectedProduct();
		String categoryProps = product.getProps();
		sb.append(categoryProps);
		for(int i=0;i< allMyContainers.size();i++){
			JComponent component =(JComponent)allMyContainers.get(i);
			if(component instanceof SBTSkuCheckBox){
				SBTSkuCheckBox box = (SBTSkuCheckBox)component;
				String selectStr = box.getKey().toString();
				boolean isSelected =box.isSelected();
				if(isSelected){
					//如果不存在，加入；
					sb = addString(sb, selectStr);
					try{
						// Checked colour or size boxes also record their code id; a failure here
						// is only logged.
						appendTBCodeProps(box.getPidName(), box.getName());
					}catch(Exception e){
						GF.logMesg(e);
					}

				}else{
					//如果存在，就删除
					sb = removeString(sb, selectStr);
				}
			}else if(component instanceof TBProductSKUTable){
				TBProductSKUTable skuTable = (TBProductSKUTable)component;
				SkuDataVector dataVector =(SkuDataVector) (skuTable.getDataVector());
				skuPropsMap = skuTable.convertToMap(dataVector);
				
				
			}
		}
		// Writes the updated string back to the product as a side effect of reading the value.
		product.setProps(sb.toString());
		// When no SKU table is among the children, an empty map is returned.
		if(skuPropsMap ==null){
			skuPropsMap = new TreeMap<String, String>();
		}
		return skuPropsMap;
	}

	/**
	 * Example: with sb "1:2;3:4", adding "1:2" finds ";1:2;" in ";1:2;3:4;" and changes nothing.
	 * Adding "5:6" gives "1:2;3:4;5:6". A blank sb gets no separator, and one ending in ';' gets
	 * no second one.
	 */
	private StringBuilder addString(StringBuilder sb, String selectStr) {
		String semicolon =";";
		String semicolonSelect = (!GF.isBlank(sb))?semicolon:"";
		// Only a whole ';'-separated key counts as already present.
		int start = (";" + sb + ";").indexOf(";" + selectStr + ";");
		// Blank keys are never added.
		if(start<0 && !GF.isBlank(selectStr)){
			if(sb.toString().endsWith(semicolon)){
				sb.append(selectStr);
			}else{
				sb.append(semicolonSelect + selectStr);

			}
		}
		return sb;
	}
	/**
	 * The padded index equals the key's start in sb. Example: removing "3:4" from "1:2;3:4" gives
	 * start 4 and delete(3,7), which leaves "1:2". Removing "1:2" gives start 0 and deletes
	 * "1:2;", which leaves "3:4".
	 */
	private StringBuilder removeString(StringBuilder sb, String selectStr) {
		// Only a whole ';'-separated key matches.
		int start = (";" + sb + ";").indexOf(";" + selectStr + ";");
		if(start ==0){
			// A key that fills the whole string has no trailing ';' to remove.
			int endOffSet = (sb.length()==selectStr.length())?0:1;
			sb.delete(start,selectStr.length()+endOffSet);
		}else if(start>0){
			sb.delete(start-1,selectStr.length()+start);
		}
		return sb;
	}

	@Override
	public void setEditorValue(Object value) {
		// A null value is ignored and the previous value kept.
		if(value !=null){
			selectValue =value.toString();
		}
	}

	@Override
	public Runnable getRefreshFromServerRunnable() {
		// This editor supplies no refresh-from-server task.
		return null;
	}

	@Override
	public Object getValue() {
		return this.selectValue;
	}

	/**
	 * Do nothing for this editor
	 */
	@Override
	public String getSelectedKeyValues() {
		return null;
	}
	/**
	 * Do nothing for this editor
	 */
	@Override
	public String getOldSelectedKeyValues() {
		return null;
	}

	/**
	 * Do nothing for this editor
	 */
	@Override
	public void setOldSelectedKeyValues(
			String oldSelectedKeyValues) {

	}

	/**
	 * Stores the given keys as the editor value; blank input becomes an empty string.
	 */
	@Override
	public void setSelectedKeyValues(String keyValues) {
		String value = GF.isBlank(keyValues)?"":keyValues;
		this.setEditorValue(value);
	}
	
	/**
	 * Returns the category id of the given row, or -1 when it has none.
	 */
	private int fillAllPropsData(int rowIndex) {
		TbProductListTable observingTable =(TbProductListTable) this.getObservingTable();
		int skusColumn = observingTable.getColumnIndexByModel("宝贝类目");
		Object value_ = observingTable.getValueAtColumnModelIndex(rowIndex, skusColumn);
		int rtn ;
		// The category cell may hold an Integer, an ObjectWithKey or other text. A non-numeric
		// string makes parseInt throw NumberFormatException.
		if(value_ instanceof Integer){
			rtn = (Integer) value_;
		}else if(!GF.isBlank(value_)){
			String cidString ;
			if(value_ instanceof ObjectWithKey){
				cidString = ((ObjectWithKey)value_).getKeyStringValue();
			}else{
				cidString = value_.toString();
			}
			rtn = Integer.parseInt(cidString);
		}else{
			rtn =-1;
		}
		return rtn;
	}

	@Override
	protected void prepareDataInBackground() {
		// Reset on every call, so populateDataContainer rebuilds only after a row change.
		isChanged =false;
		TbProductListTable observingTable =(TbProductListTable) this.getObservingTable();
		// Prefers the row being edited and falls back to the selection.
		int rowSelected = observingTable.getEditingRow();
		if(rowSelected<0){
			rowSelected = observingTable.getSelectedRow();
		}
		if(rowSelected !=oldRowSelected ){
			isChanged = true;
			oldRowSelected = rowSelected;
			int cid_ =fillAllPropsData(rowSelected);
			if(cid_ <0){
				theItemPropsMap=null;
				selectedValueMap =null;
			}else{
				TBCategory category = TBCategory.findCategory(cid_);
				theItemPropsMap = category.getProps();
				TBProduct selectProduct = getSelectedProduct();
				// The chosen values come from the product's own props string, split by pid.
				selectedValueMap = TBProduct.selectedValueSplitToMap(selectProduct.getProps());
			}
		}
		
	}
	
    @Override
    public RunnableWithMessage getSaveDataToServerRunnable(int editingRow_ ,int editingCol_) {
    	// Ends the current cell edit so its value is in the vector before conversion. The map is
    	// built now, on the calling thread, while run only sends it.
    	skuTable.stopCellEditing();
    	final TBProduct product = this.getSelectedProduct();
    	final TreeMap<String, String> treeMap  = skuTable.convertToMap((SkuDataVector) (skuTable.getDataVector()));

    	RunnableWithMessage r = new RunnableWithMessage() {
			@Override
			public void run() {
				String sku_properties = treeMap.get("sku_properties");
				String sku_prices = treeMap.get("sku_prices");
				String sku_quantities = treeMap.get("sku_quantities");
				String sku_outer_ids = treeMap.get("sku_outer_ids");
				// The returned message is stored with setErrMsg for the caller to read.
				String err_ = product.updateTaobaoSkuPropertyValues(sku_properties, sku_prices, sku_quantities, sku_outer_ids);
				this.setErrMsg(err_);
			}
		};
		return r;
	}


	@Override
	protected SBTScrollPane makeScrollPane() {
		return new SBTScrollPane();
	}


	@Override
	protected SBTSimplePanel getDataContainer() {
		// Creates editorPane once and wraps it in a shaped panel. The wrapper is returned, while
		// populateDataContainer fills editorPane itself.
		if(editorPane ==null){
			editorPane = new SBTSimplePanel();
			shapedEditorPane = SBTUIManager.getDefaultContentShapedPanel(editorPane);
			
		}
		return shapedEditorPane;
	}
	@Override
	protected String populateDataContainer(Component dataContainer) {
		// Without a row change the existing panel is kept.
		if(!isChanged){
			return null;
		}
		editorPane.removeAll();
				

		// One GridBagLayout and one constraints object serve editorPane and every group panel.
		GridBagLayout g =  new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		editorPane.setLayout(g);
		c.fill = GridBagConstraints.BOTH;
		c.weightx =1.0;


		// Without a category, a prompt label is shown and the same text is returned as the
		// message.
		if(theItemPropsMap==null){
			c.gridwidth =  GridBagConstraints.REMAINDER;
			this.makeField(editorPane,new SBTLabel("请先选择宝贝类目及宝贝属性~!"), g, c);
			return "请先选择宝贝类目及宝贝属性~!";
		}
		Set<ItemPropsKeyMap> set= theItemPropsMap.keySet();
		Iterator<ItemPropsKeyMap> it = set.iterator();
		// The title list and group lists are rebuilt on each rebuild.
		skusTitleList =new ArrayList<String>();
		skusPropsList  = new SkusPropsList();
		while(it.hasNext()){
			ItemPropsKeyMap keyMap = it.next();
			String isSalesProp = keyMap.isSaleProp();
			// Only properties whose sale flag parses as true get a group.
			boolean isSales = Boolean.parseBoolean(isSalesProp);
			if(!isSales){
				continue;
			}
			String pid = keyMap.getPid() ;
			String pidName =keyMap.getName();
			this.skusTitleList.add(pidName);
			// With no chosen values this returns after adding the first title, before any group is
			// built or initSkusTable is called.
			if(selectedValueMap ==null){
				return null;
			}
			// May be null, in which case no box in this group starts checked.
			ArrayList<String> selectedItemList = selectedValueMap.get(pid);
			ItemPropsValueMap itemPropsValueMap = theItemPropsMap.get(keyMap);
			Set<String> propsValueSet = itemPropsValueMap.keySet();
			Iterator<String> vidIt =  propsValueSet.iterator();
			SBTTitledBorder titleBorder = new SBTTitledBorder(pidName);
			SBTSimplePanel oneSalePropPanel = new SBTSimplePanel();
			oneSalePropPanel.setBorder(titleBorder);
			oneSalePropPanel.setOpaque(false);
			oneSalePropPanel.setLayout(g);
			int addIndex_ = 0;
			ArrayList<SBTSkuCheckBox> boxList = this.getBoxArrayList();
			CheckBoxSelectedList selectedList= new CheckBoxSelectedList();
			selectedList.setName(pidName);
			// The group is registered before its boxes, so refreshSkuTable sees it even when it
			// ends up empty.
			this.skusPropsList.add(selectedList);
			while(vidIt.hasNext()){
				setCheckBoxCount(addIndex_++);
				String pidAndVid = vidIt.next();
				HashMap<?,?> vidPropsMap = (HashMap<?, ?>)itemPropsValueMap.get(pidAndVid);
				// Only values stored as IsParentMap become check boxes.
				if(vidPropsMap instanceof IsParentMap){
					String vidName = ((IsParentMap)vidPropsMap).getName();
					SBTSkuCheckBox checkBox = new SBTSkuCheckBox(pidAndVid,vidName,selectedList);
					checkBox.setTheSkuTable(skuTable);
					boxList.add(checkBox);
					if(selectedItemList!=null && selectedItemList.contains(pidAndVid)){
						checkBox.setSelected(true);
						try{
							appendTBCodeProps(pidName, vidName);
						}catch(Exception e){
							GF.logMesg(e);
						}
					}
					c.gridwidth = 1;
					this.makeField(oneSalePropPanel,checkBox, g, c);
					// addIndex_ counts every value visited, so a row-ending filler follows a box
					// whose count is a multiple of 10.
					if(addIndex_%10 == 0){
						c.gridwidth =  GridBagConstraints.REMAINDER;
						this.makeField(oneSalePropPanel,new SBTLabel(), g, c);
					}
				}

			}
			// Each group panel is followed by a filler label with REMAINDER, so every group takes
			// its own row.
			c.gridwidth = 1;
			this.makeField(editorPane,oneSalePropPanel, g, c);
			c.gridwidth =  GridBagConstraints.REMAINDER;
			this.makeField(editorPane,new SBTLabel(), g, c);
		}
		// The SKU table is shown only when at least one sale property exists.
		if(skusPropsList.size()>0){
			
			c.gridwidth = 1;
			SBTSimplePanel panel = new SBTSimplePanel();
			panel.setOpaque(false);
			TBProductSKUTable skuTable = this.getSkuTable();
			panel.add(skuTable.getTableView());
			this.makeField(editorPane,panel, g, c);
			c.gridwidth =  GridBagConstraints.REMAINDER;
			this.makeField(editorPane,new SBTLabel(), g, c);
		}
		// Loads the product's existing SKUs after the layout is built.
		this.initSkusTable() ;
		return null;

	}

	/**
	 * For colour or size properties, looks up a code id by name under the type number given for
	 * that kind. The id is added to the matching comma-prefixed builder.
	 */
	private void appendTBCodeProps(String type_, String codeName_) throws Exception {
		// Properties that are neither colour nor size record nothing.
		if(isColor(type_)){
			int tcode_id = ProductBaseBean.getCodeIdByNameWithAdd(102, codeName_);
			StringBuilder sb = this.getTbColorSelectBuilder();
			// This check matches whole ids only, so each id is appended once.
			if((sb + ",").indexOf("," + tcode_id + ",")<0){
				sb.append("," +tcode_id);
			}
		}else if(isSize(type_)){
			int tcode_id = ProductBaseBean.getCodeIdByNameWithAdd(101, codeName_);
			StringBuilder sb = this.getTbSizeSelectBuilder();
			// Example: builder ",12,5" with id 5 finds ",5," and skips, while id 1 is appended as
			// ",1".
			if((sb + ",").indexOf("," + tcode_id + ",")<0){
				sb.append("," +tcode_id);
			}
		}
	}

	/**
	 * Matches any property name containing 颜色.
	 */
	private boolean isColor(String typeName) {
		boolean rtn = typeName.indexOf("颜色")>-1;
		return rtn;
	}
	
	/**
	 * Matches any property name containing 尺寸.
	 */
	private boolean isSize(String typeName) {
		boolean rtn = typeName.indexOf("尺寸")>-1;
		return rtn;
	}

	
	/**
	 * Creates the SKU table on first use.
	 * @return the SKU table
	 */
	public TBProductSKUTable getSkuTable() {
		// Created on first use with this container as its owner.
		if(skuTable ==null){
			skuTable =  new TBProductSKUTable(this); 
		}
		return skuTable;
	}

	public ArrayList<String> getSkusTitleList() {
		return skusTitleList;
	}

	public SkusPropsList getSkusPropsList() {
		return skusPropsList;
	}



	public int getOldRowSelected() {
		return oldRowSelected;
	}

	public void setOldRowSelected(int oldRowSelected) {
		this.oldRowSelected = oldRowSelected;
	}
	
	/**
	 * Holds one CheckBoxSelectedList per sale property, in display order.
	 */
	class SkusPropsList extends ArrayList<CheckBoxSelectedList>{
		private static final long serialVersionUID = 20110704L;

		public SkusPropsList() {
			
		}
		
	}
	
	/**
	 * Holds the currently checked boxes of one property. Its name is the property name, which
	 * refreshSkuTable matches to a table column.
	 */
	class CheckBoxSelectedList extends ArrayList<SBTSkuCheckBox>{
		private String name ;
		private static final long serialVersionUID = 20110704L;

		public CheckBoxSelectedList(){
			
		}
		
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		
	}
	
	/**
	 * Accumulate comma-prefixed code ids across calls to appendTBCodeProps.
	 */
	private StringBuilder tbColorSelectBuilder;
	private StringBuilder tbSizeSelectBuilder;
	
	

	public StringBuilder getTbColorSelectBuilder() {
		if(tbColorSelectBuilder ==null){
			tbColorSelectBuilder = new StringBuilder();
		}
		return tbColorSelectBuilder;
	}

	public StringBuilder getTbSizeSelectBuilder() {
		if(tbSizeSelectBuilder ==null){
			tbSizeSelectBuilder = new StringBuilder();
		}
		return tbSizeSelectBuilder;
	}

	///////////////////////////////////////////
	// The Checkbox class.
	///////////////////////////////////////////
	class SBTSkuCheckBox extends SBTCheckBox  {

		/**
		 * Set by setTheSkuTable; refreshSkuTable works on the enclosing container's table, not
		 * this field.
		 */
		private TBProductSKUTable skuTable;
		private CheckBoxSelectedList selectedList ;
		private String pidName;
		public SBTSkuCheckBox(String value_, String name_, CheckBoxSelectedList list_) {
			super(value_, name_);
			pidName =list_.getName();
			selectedList= list_ ;
		}
		private static final long serialVersionUID = 20110621L;

		@Override
		public void fireValueChangedEvent(){
			super.fireValueChangedEvent();
			boolean isSelected =this.isSelected();
			boolean bool = isSelected?addCheckBoxToList():removeCheckBoxFromList();
			
			if(bool){
				TBSkusPropsContainer.this.refreshSkuTable(this);
			}
		}
		/**
		 * 
		 * @return return true if add my self
		 */
		private boolean addCheckBoxToList(){
			boolean rtn = false;
			// contains relies on equals, so a box already present is not added again.
			if(!selectedList.contains(this)){
				selectedList.add(this);
				rtn =true;
			}
			return rtn;
		}
		/**
		 * 
		 * @return return true if remove my self
		 */
		private boolean removeCheckBoxFromList(){
			boolean rtn =false ;
			if(selectedList.contains(this)){
				selectedList.remove(this);
				rtn = true;
			}
			return rtn;
		}
		
		public TBProductSKUTable getTheSkuTable() {
			return skuTable;
		}
		public void setTheSkuTable(TBProductSKUTable skuTable) {
			this.skuTable = skuTable;
		}
		public String getPidName() {
			return pidName;
		}
	}

}
