/*
 * A single-selection Swing tree of dynamic categories in which each node wraps a GetDataByKeyable
 * key, and lookupmap indexes those nodes by key so searchNode finds them without walking the tree.
 * showParentNode adds a node together with any missing ancestors, placing each at its sorted
 * position under DyCategoryKeyComparator. addOneSubCategory instead appends to the end of the
 * parent. Both insertion paths go through the DefaultTreeModel's insertNodeInto, so views are
 * notified. The tree is placed in its own scroll pane, returned by getScrollPanel.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.dydata.DyCategoryKey;
import com.cyvitia.common.dydata.DyCategoryKeyComparator;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DyCategoryTree<T extends DyCategory> extends SBTJTree {

	/**
	 * Created in init with this tree as its viewport view.
	 */
	private SBTScrollPane theScrollpane;

	/**
	 * Every node this class inserts is registered here, and so is the root, so lookups depend on
	 * the keys' equals and hashCode.
	 */
	private final HashMap<GetDataByKeyable<T>, GetDataByKeyableTreeNode<T>> lookupmap = new HashMap<GetDataByKeyable<T>, GetDataByKeyableTreeNode<T>>();

	private static final long serialVersionUID = 20110501L;


	/**
	 * @param root the root node of the tree
	 */
	public DyCategoryTree(GetDataByKeyableTreeNode<T> root) {
		super(root);
		setCellRenderer(new SBTTreeCellRenderer());
		init();

		// Registering the root lets searchNode find it directly.
		lookupmap.put(root.getKey(), root);
	}

	private void init() {
		setEditable(false);
		setScrollsOnExpand(true);
		getTreeSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setToggleClickCount(1);
		setRowHeight(20);
		setRootVisible(false);
		setOpaque(false);

		theScrollpane = new SBTScrollPane();
		theScrollpane.setViewportView(this);

		this.putClientProperty("JTree.lineStyle", "Angled");
		final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) getCellRenderer();
		renderer.setLeafIcon(null);
		renderer.setClosedIcon(null);
		renderer.setOpenIcon(null);

		addTreeSelectionListener(new SBTTreeSelectionListener<>(this));

		final JTextField tf = new JTextField();
		this.setCellEditor(new DefaultTreeCellEditor(this,
				(DefaultTreeCellRenderer) getCellRenderer(),
				new DefaultCellEditor(tf) {
					private static final long serialVersionUID = 1L;

					@Override
					public boolean stopCellEditing()
					{
						// A NumberFormatException from the superclass shows a message dialog
						// asking for a long value, selects the text for retyping, and returns
						// false so editing continues.
						try {
							super.stopCellEditing();
							return true;
						} catch (final NumberFormatException e) {
							JOptionPane.showMessageDialog(null, "请输入long类型");
							tf.selectAll();
							return false;
						}

					}
					@Override
					public Object getCellEditorValue()
					{
						// The edited value is handed back as trimmed text.
						return tf.getText().trim();
					}
				}));
	}

	/**
	 * Finds the parent category through parent_ttyp_id and inserts this key's node under the
	 * parent's node at its sorted position, unless the node already exists. When the parent has no
	 * node yet, it first shows the parent, which climbs further up as needed, and then retries
	 * this key. For a chain A > B > C where only A has a node, showParentNode(C) calls
	 * showParentNode(B), which inserts B under A, and then inserts C under B.
	 */
	public void showParentNode(final GetDataByKeyable<T> theNodeValue)
	{
		final DyCategory category = theNodeValue.getDyData();

		final int parent_id = category.getParent_ttyp_id();
		final Key thekey = category.makeNewKey(parent_id);
		final DyCategory parentCategory = (DyCategory) category.findObject(thekey);
		final GetDataByKeyable<T> parenetCategoryKey = (GetDataByKeyable<T>) parentCategory.getKey();
		final GetDataByKeyableTreeNode<T> parenetNode = searchNode(parenetCategoryKey );

		// When the parent is not in the tree yet, the parent is shown first and this node is then
		// added under it.
		if (parenetNode != null)
		{
			GetDataByKeyableTreeNode<T> node = searchNode(theNodeValue);

			if ( node == null)
			{
				node = new GetDataByKeyableTreeNode<T>(theNodeValue);
				lookupmap.put(theNodeValue, node);
				insertNodeToParent(parenetNode, node);
			}
		}
		else
		{
			showParentNode(parenetCategoryKey);
			showParentNode(theNodeValue);
		}
	}

	@SuppressWarnings("unchecked")
	private void insertNodeToParent(final GetDataByKeyableTreeNode<T> parenetNode, final GetDataByKeyableTreeNode<T> nodeToBeAdded)
	{
		// The insertion index comes from sorting the existing children's keys plus the new key and
		// finding the new key's position. With children [k1, k3] and new key k2, the index is 1.
		// This matches the displayed order only if the siblings were already in comparator order.
		final Enumeration allChildren = parenetNode.children();
		final ArrayList<DyCategoryKey<T>> subCategories = new ArrayList<DyCategoryKey<T>>(parenetNode.getChildCount()+1);
		while(allChildren.hasMoreElements())
		{
			final GetDataByKeyableTreeNode<T> theNode = (GetDataByKeyableTreeNode<T>)allChildren.nextElement();
			final DyCategoryKey<T> userObject = (DyCategoryKey<T>) theNode.getUserObject();
			subCategories.add(userObject);
		}
		subCategories.add((DyCategoryKey<T>) nodeToBeAdded.getUserObject());
		Collections.sort(subCategories, new DyCategoryKeyComparator());
		final int index = subCategories.indexOf((DyCategoryKey<T>) nodeToBeAdded.getUserObject());

		getTreeModel().insertNodeInto(nodeToBeAdded, parenetNode, index);
	}

	/**
	 * Reads the category's sub-category IDs, resolves each to its category key, and sorts the
	 * keys. It returns null when the ID list is null, and it does not change the tree.
	 */
	public ArrayList<GetDataByKeyable<T>> getSubNodes(final GetDataByKeyable<T> parentKey)
	{
		final T category = parentKey.getDyData();
		final List<Integer> subCategoryIDs= category.getSubCategories();
		final ArrayList<GetDataByKeyable<T>> rtn;
		if(subCategoryIDs != null)
		{
			rtn = new ArrayList<GetDataByKeyable<T>>(subCategoryIDs.size());
			for(int i = 0;i<subCategoryIDs.size();i++)
			{
				final Integer theID_ = subCategoryIDs.get(i);
				final T theCategory = (T) category.findDyCategory(theID_);
				rtn.add((GetDataByKeyable<T>) theCategory.getKey());
			}
			Collections.sort(rtn, new DyCategoryKeyComparator());
		}
		else
		{
			rtn = null;
		}
		return rtn;
	}

	public SBTScrollPane getScrollPanel()
	{
		return theScrollpane;

	}

	@SuppressWarnings("unchecked")
	public GetDataByKeyableTreeNode<T> getSelectedNode()
	{
		final GetDataByKeyableTreeNode<T> node = (GetDataByKeyableTreeNode<T>) getLastSelectedPathComponent();
		return node;
	}

	public void setCategoryEditor()
	{
		final TreePath selectedPath = getSelectionPath();
		if (selectedPath != null)
			startEditingAtPath(selectedPath);

	}

	/**
	 * Returns false when the list is null or the parent has no node. Otherwise it appends each key
	 * in list order, and keys that already have nodes are left as they are.
	 */
	public boolean setSubCategory(final GetDataByKeyable<T> parentKey, final List<GetDataByKeyable<T>> categoryKeys)
	{
		if(categoryKeys == null)
			return false;
		final GetDataByKeyableTreeNode<T> node = searchNode(parentKey);
		if(node==null)
			return false;
		for(final GetDataByKeyable<T> categoryKey:categoryKeys)
		{
			addOneSubCategory( parentKey, categoryKey);
		}
		return true;
	}

	public boolean setOneSubCategory(final GetDataByKeyable<T> parentKey, final GetDataByKeyable<T> selectedKey_)
	{
		final GetDataByKeyableTreeNode<T> parentnode = searchNode(parentKey);
		if (parentnode == null)
			return false;
		final GetDataByKeyableTreeNode<T> subCategoryNode = addOneSubCategory(parentKey, selectedKey_);

		// subCategoryNode is non-null here because the parent node was just found, so the new
		// child can be selected and scrolled into view.
		final TreePath selectPath = new TreePath(subCategoryNode.getPath());
		setSelectionPath(selectPath);
		scrollPathToVisible(selectPath);
		return true;
	}

	@SuppressWarnings("unchecked")
	public GetDataByKeyableTreeNode<T> addOneSubCategory(final GetDataByKeyable<T> parentKey, final GetDataByKeyable<T> subCategoryKey_)
	{
		final GetDataByKeyableTreeNode<T> parentnode = searchNode(parentKey);
		GetDataByKeyableTreeNode<T> rtn;
		if(parentnode != null)
		{
			rtn = searchNode(subCategoryKey_);

			if(  rtn == null)
			{
				rtn = new GetDataByKeyableTreeNode<T>(subCategoryKey_);
				// Appended after the existing children, unlike the sorted insertion in
				// showParentNode.
				getTreeModel().insertNodeInto(rtn, parentnode, parentnode.getChildCount());
				lookupmap.put(subCategoryKey_, rtn);
			}
		}
		else
		{
			rtn = null;
		}
		return rtn;
	}

	/**
	 * A miss in the map yields a freshly registered node only for a root category. Any other
	 * unknown key returns null. The fresh node is not inserted into the model.
	 */
	public GetDataByKeyableTreeNode<T> searchNode(final GetDataByKeyable<T> key)
	{
		GetDataByKeyableTreeNode<T> rtn = lookupmap.get(key);

		if(rtn == null)
		{
			final DyCategory category = key.getDyData();
			if( category.isRoot())
			{
				rtn = new GetDataByKeyableTreeNode<T>(key);
				lookupmap.put(key, rtn);
			}
		}
		return rtn;
	}

	private DefaultTreeModel getTreeModel() {
		return (DefaultTreeModel) getModel();
	}

	private TreeSelectionModel getTreeSelectionModel(){
		return getSelectionModel();
	}

	public GetDataByKeyableTreeNode<T> getRootNode()
	{
		return (GetDataByKeyableTreeNode<T>) getTreeModel().getRoot();
	}

	/**
	 * Returns the live map itself, so a caller's changes affect what searchNode finds.
	 */
	public HashMap<GetDataByKeyable<T>, GetDataByKeyableTreeNode<T>> getLookupmap() {
		return lookupmap;
	}
}
