/*
 * Provides a table cell editor that lets the user pick a category from a category tree shown
 * beneath the cell, keeping the chosen category id and the one before it. prepareDataInBackground
 * resolves the current category and its parent's key and makes sure the tree holds the current
 * node, rereading from the server when it does not. populateDataContainer then installs the
 * parent's subnodes prepared there and expands, selects and scrolls to the current node, so it
 * depends on the earlier step. getEditorValue reads the tree selection back, sets the changed flag
 * and resets the sales-properties editor's selected row. A double click in the tree ends table
 * editing and saves the value, and the refresh runnable clears every loaded category's sync time
 * before reloading.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.CellAndUnderLineEditor;
import com.cyvitia.common.component.DyCategoryTree;
import com.cyvitia.common.component.GetDataByKeyableTreeNode;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.TBCategory;
import com.cyvitia.common.dydata.TBCategoryKey;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.taobao.bo.JTableSkusPropsEditor;
import com.cyvitia.taobao.ui.product.TbProductListTable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.tree.TreePath;

public class TBCategoryContainer extends CellAndUnderLineEditor{

	private DyCategoryTree<TBCategory> categroyTree;
	/**
	 * tbcategory_id starts at 0, the int default, while old_tbcategory_id starts at -1; -1 stands
	 * for no category in the methods below.
	 */
	private int tbcategory_id, old_tbcategory_id = -1;
	/**
	 * Filled by buildTree with the parent's subnodes and handed to the tree again in
	 * populateDataContainer.
	 */
	private ArrayList<GetDataByKeyable<TBCategory>> subCategoryKeys;
	private TBCategoryKey parentKey;
	private GetDataByKeyable<TBCategory> theCurrentSubKey;
	private static final long serialVersionUID = 20110503L;

	/**
	 * The constructor is private, so instances are made only through this factory.
	 */
	public static TBCategoryContainer getInstance(TbProductListTable table){
		TBCategoryContainer rtn = new TBCategoryContainer(table);
		return rtn;
	}
	
	private TBCategoryContainer(TbProductListTable table) {
		super(table);
	}

	@Override
	protected Component getDataContainer() {
		return getTBCatetoryTree();
	}

	@Override
	protected SBTScrollPane makeScrollPane() {
		return getTBCatetoryTree().getScrollPanel();
	}
	
	@Override
	public void addMouseListener(MouseListener mouseListner){
		DyCategoryTree<TBCategory> categroyTree = getTBCatetoryTree();
		MouseListener[] listeners = categroyTree.getMouseListeners();
		boolean toAdd = true;
		if (listeners != null){
			for ( int i = 0; i < listeners.length; i++ ) {
			    MouseListener l = listeners[i];
			    if (l == mouseListner){
			    	toAdd = false;
			    	break;
			    }
			}
		}
		if (toAdd){
			categroyTree.addMouseListener(mouseListner);
		}
	}

	@Override
	protected void prepareDataInBackground() {
		DyCategoryTree<TBCategory> theCateTree = getTBCatetoryTree();
		TBCategory theCategory = TBCategory.findCategory(tbcategory_id);
		// Both the current key and the parent key come from the stored id, the parent's through
		// its getParent_ttyp_id.
		theCurrentSubKey = (TBCategoryKey)theCategory.getKey();
		int parent_id = theCategory.getParent_ttyp_id();
		TBCategory parentCategory = TBCategory.findCategory(parent_id);
		parentKey = (TBCategoryKey)parentCategory.getKey();
		
		searchCurrentNode(theCateTree);
	}

	private GetDataByKeyableTreeNode<TBCategory> searchCurrentNode(
			DyCategoryTree<TBCategory> theCateTree) {
		// Searches the tree, rebuilds from the parent and searches again if needed, and as a last
		// step rereads the category from the server and rebuilds. The node is not searched after
		// that reread, so the method then returns null.
		GetDataByKeyableTreeNode<TBCategory> theCurrentNode = theCateTree.searchNode(theCurrentSubKey);
		TBCategory theCategory = TBCategory.findCategory(tbcategory_id);
		if (theCurrentNode == null){
			buildTree(theCateTree);
			theCurrentNode = theCateTree.searchNode(theCurrentSubKey);
			if (theCurrentNode == null){
				theCategory.readFromServer();
				buildTree(theCateTree);
			}
		}
		return theCurrentNode;
	}

	private void buildTree(DyCategoryTree<TBCategory> theCateTree) {
		// Shows the path to the current node, then stores the parent's subnodes for
		// populateDataContainer.
		theCateTree.showParentNode(theCurrentSubKey);
		subCategoryKeys = theCateTree.getSubNodes(parentKey);
	}

	@Override
	protected String populateDataContainer(Component dataContainer) {
		DyCategoryTree<TBCategory> theCateTree = getTBCatetoryTree();
		// The prepared subnodes are set under the parent before the search, so the node found
		// comes from this tree content.
		theCateTree.setSubCategory(parentKey, subCategoryKeys);
		GetDataByKeyableTreeNode<TBCategory> theCurrentNode = searchCurrentNode(theCateTree);
		if (theCurrentNode == null){
			// A returned string is the prompt text; null means the node was found and shown.
			return "你要选择的宝贝类目已经不存在，请刷新类目。";
		}
		// Selecting the path here is what getEditorValue later reads back as the chosen category.
		TreePath currentPath = new TreePath(theCurrentNode.getPath());
		theCateTree.expandPath(currentPath);
		theCateTree.makeVisible(currentPath);
		theCateTree.setSelectionPath(currentPath);
		theCateTree.scrollPathToVisible(currentPath);
		return null;
	}

	@Override
	public TBCategory getEditorValue() {
		GetDataByKeyableTreeNode<TBCategory> selectedNode_ = getTBCatetoryTree().getSelectedNode();
	
		int rtn;
		// With no selection the stored id is kept if positive, otherwise -1. Example: stored 12
		// gives 12, equal, so unchanged; stored 0 gives -1, which differs, so the changed flag is
		// set.
		if (selectedNode_ == null){
			if (tbcategory_id > 0){
				rtn = tbcategory_id;
			}else{
				rtn = -1;
			}
			old_tbcategory_id = tbcategory_id;
		}else{
			@SuppressWarnings("unchecked")
			GetDataByKeyable<TBCategory> theCategoryKey = (GetDataByKeyable<TBCategory>)selectedNode_.getUserObject();
			// A selected node without a user object yields -1.
			if (theCategoryKey == null){
				rtn = -1;
			}else{
				rtn = theCategoryKey.getDyData().getCid();
			}
		}
		
		// The result is compared with the stored id before that id is overwritten; the old id
		// moves only on a change or in the no-selection branch.
		if (rtn == tbcategory_id){
			setValueChanged(false);
		}else{
			old_tbcategory_id = tbcategory_id;
			setValueChanged(true);
		}
		
		// Runs on every read, before the stored id is replaced.
		setSkusPropEditorProperty();
		tbcategory_id = rtn;
		// The category is looked up by the new id, including -1.
		return TBCategory.findCategory(tbcategory_id);
	}

	/**
	 * Expects the table to have that column, with no editor or a JTableSkusPropsEditor holding a
	 * TBSkusPropsContainer; otherwise the casts fail.
	 */
	private void setSkusPropEditorProperty() {
		JTableObject table = getObservingTable();
		JTableColumn tableColumn = table.getColumnFromTableModel("销售属性");
		JTableSkusPropsEditor editor = (JTableSkusPropsEditor) (tableColumn.getCellEditor());
		// the list hides its 销售属性 column (TbProductListTable.hasViewPermission), which has no editor then
		if (editor == null)
			return;
		TBSkusPropsContainer skusPropsContainer = (TBSkusPropsContainer)editor.getPopupCellEditor();
		// Clears the popup container's remembered row by setting it to -1.
		skusPropsContainer.setOldRowSelected(-1);
	}
	
	@Override
	public Runnable getRefreshFromServerRunnable() {
		Runnable r = new Runnable(){
			@Override
			public void run(){
				// Walks every node in the tree's lookup map and clears the sync time of each
				// category it holds, then reloads the page.
				HashMap<GetDataByKeyable<TBCategory>, GetDataByKeyableTreeNode<TBCategory>> theData = getTBCatetoryTree().getLookupmap();
				Iterator<Map.Entry<GetDataByKeyable<TBCategory>, GetDataByKeyableTreeNode<TBCategory>>> iter = theData.entrySet().iterator();
		        
				while (iter.hasNext()){
					Map.Entry<GetDataByKeyable<TBCategory>, GetDataByKeyableTreeNode<TBCategory>> entry = iter.next();
		        	GetDataByKeyableTreeNode<TBCategory> temp = entry.getValue();
		        	TBCategory category = temp.getKey().getDyData();
		        	if (category != null){
		        		category.clearSyncTime();
		        	}
		        }
		        loadPage();
			}
		};
		return r;
	}
	
    
	@Override
	public void setEditorValue(Object value) {
		// The current id becomes the old id before it is replaced. A blank value gives -1, a
		// TBCategory gives its cid, and anything else is parsed from its text, so "57" gives 57
		// and non-numeric text throws NumberFormatException.
		old_tbcategory_id = tbcategory_id;
		if (GF.isBlank(value)){
			tbcategory_id = -1;
		}else if (value instanceof TBCategory){
			tbcategory_id = ((TBCategory)value).getCid();
		}else{
			tbcategory_id = Integer.parseInt(value.toString());
		}
	}
	
	public DyCategoryTree<TBCategory> getTBCatetoryTree(){
		if (categroyTree == null){
			// The tree is built once, rooted at the root category's key, with the root shown.
			TBCategory rootTBCategory = TBCategory.getRootCategory();
			GetDataByKeyableTreeNode<TBCategory> root = new GetDataByKeyableTreeNode<TBCategory>(rootTBCategory.getKey());
			categroyTree = new DyCategoryTree<TBCategory>(root);
			categroyTree.setRootVisible(true);
			categroyTree.addMouseListener(
				new AsynMouseEventListener(){
					@Override
					public boolean prepareAction(MouseEvent e){
						JTableObject observingTable = getObservingTable();
						// Only a double click with an observing table present ends the table edit
						// and saves the value.
						if (e.getClickCount() == 2 && observingTable != null){
							observingTable.stopCellEditing();
							saveValueToData();
						}
						return false;
					}
				}
			);
		}
		return categroyTree;
	}
	
	@Override
	public void setOldSelectedKeyValues(String keyValues){
		// A blank string gives -1; anything else must be a decimal integer, or
		// NumberFormatException is thrown.
		if (GF.isBlank(keyValues)){
			old_tbcategory_id = -1;
		}else{
			old_tbcategory_id = Integer.parseInt(keyValues);
		}
	}
	
	@Override
	public String getOldSelectedKeyValues(){
		// Example: an old id of -1 is returned as "-1".
		return String.valueOf(old_tbcategory_id);
	} 
	
	@Override
	public String getSelectedKeyValues(){
		// Goes through getEditorValue, so it also updates the changed flag, the stored id and the
		// sales-properties editor.
		return String.valueOf(getEditorValue().getKey().getValue());
	}
	
	@Override
	public TBCategory getValue(){
		// Same side effects as getSelectedKeyValues, since it also calls getEditorValue.
		return getEditorValue();
	}

	@Override
	public void setSelectedKeyValues(String keyValues){
		int i;
		if (GF.isBlank(keyValues)){
			i = -1;
		}else{
			// The parsed int is boxed and passed to setEditorValue, which also moves the current
			// id into the old id.
			i = Integer.parseInt(keyValues);
		}
		setEditorValue(i);
	}

}
