package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.ActionCommandWorker;
import com.cyvitia.common.client.utils.AsynTaskListener;
import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.dydata.GetDataByKeyable;

import java.util.ArrayList;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Fills the category tree lazily: selecting a node without child nodes reads its sub-categories in
 * the background, then adds them under the node and expands it.
 */
public class SBTTreeSelectionListener<T extends DyCategory> extends AsynTaskListener<TreeSelectionEvent> implements TreeSelectionListener
{
	private final DyCategoryTree<T> tree;

	private GetDataByKeyable<T> parentKey;

	private ArrayList<GetDataByKeyable<T>> subNodes;

	public SBTTreeSelectionListener(DyCategoryTree<T> tree_)
	{
		tree = tree_;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		ActionCommandWorker<TreeSelectionEvent> acw=new ActionCommandWorker<TreeSelectionEvent>(this,e);
		acw.performAction();
	}

	/**
	 * Goes on only for a selected node whose children are not in the tree yet.
	 */
	@Override
	public boolean prepareAction(TreeSelectionEvent e)
	{
		final GetDataByKeyableTreeNode<T> node = tree.getSelectedNode();
		// Nodes with children or without a key are not read again. A category with no
		// sub-categories stays childless and is read again each time it is selected.
		if (node == null || node.getChildCount() > 0 || node.getKey() == null)
			return false;
		// The key and the result are kept in fields for the later steps. subNodes is cleared so an
		// earlier selection's result is not reused.
		parentKey = node.getKey();
		subNodes = null;
		return true;
	}

	@Override
	public void doActionInBackground(TreeSelectionEvent e)
	{
		subNodes = tree.getSubNodes(parentKey);
	}

	@Override
	public void doneBackgroundJob(TreeSelectionEvent e)
	{
		// Expands only when setSubCategory reports the sub-categories were set. The node is looked
		// up again by key rather than reusing the one from prepareAction.
		if (tree.setSubCategory(parentKey, subNodes))
		{
			final GetDataByKeyableTreeNode<T> node = tree.searchNode(parentKey);
			tree.expandPath(new TreePath(node.getPath()));
		}
	}

	@Override
	public String getWaitingPrompt(TreeSelectionEvent event)
	{
		return null;
	}
}
