package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Panel holding a navigation tree in a scroll pane. Subclasses fill the tree under getRootNode()
 * with addNode, in initComponents or in their data preparation task, and give the listener told
 * of the selections.
 */
public abstract class TreeToolPanel extends SBTClientPanel {

	private static final long serialVersionUID = 20070123L;

	private SBTJTree toolTree;
	private SBTScrollPane scrollPane;

	/**
	 * @param width_ preferred width; with a height, 0 or less leaves the size to the layout
	 * @param height_ preferred height
	 */
	public TreeToolPanel(int width_, int height_) {
		super();
		if (width_ > 0 && height_ > 0) {
			setPreferredSize(new Dimension(width_, height_));
		}
	}

	/**
	 * Makes the tree; the default one has an empty SBTTreeNode as root.
	 */
	protected SBTJTree createNewTree() {
		return new SBTJTree(new SBTTreeNode());
	}

	/**
	 * The listener told of the selections in the tree; none by default.
	 */
	protected TreeSelectionListener getTreeSelectionListener() {
		return null;
	}

	public final SBTJTree getToolTree() {
		// The tree is built on first use rather than in the constructor, so the overridable
		// createNewTree and getTreeSelectionListener are not called from the constructor. The
		// listener is asked for only once.
		if (toolTree == null) {
			toolTree = createNewTree();
			TreeSelectionListener tsl_ = getTreeSelectionListener();
			if (tsl_ != null) {
				toolTree.addTreeSelectionListener(tsl_);
			}
		}
		return toolTree;
	}

	public DefaultMutableTreeNode getRootNode() {
		// An override of createNewTree must give a DefaultMutableTreeNode root, or this cast
		// fails.
		return (DefaultMutableTreeNode) getToolTree().getModel().getRoot();
	}

	/**
	 * Adds a node carrying the user object at the end of the parent's children.
	 */
	public DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, Object userObject) {
		SBTTreeNode rtn = new SBTTreeNode(userObject);
		parent.add(rtn);
		return rtn;
	}

	/**
	 * Shows the tree as filled so far.
	 */
	@Override
	protected void initComponents() {
		SBTJTree tree_ = getToolTree();
		((DefaultTreeModel) tree_.getModel()).reload();
		// The scroll pane is made once, so a second initComponents call reuses it.
		if (scrollPane == null) {
			scrollPane = new SBTScrollPane();
			scrollPane.setViewportView(tree_);
		}
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}
}
