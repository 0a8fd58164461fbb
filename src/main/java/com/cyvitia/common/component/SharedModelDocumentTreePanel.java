package com.cyvitia.common.component;

import com.cyvitia.HelpGuide.SharedDocumentManager;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.RunnableOnce;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Help tree built from a guide document. All panels of the same document share the document and
 * the tree model kept by SharedDocumentManager, so each screen's help panel does not read and
 * build them again: the first panel fills the shared model, the others only show it.
 * The node of the screen shown (its "screen" attribute) is selected.
 */
public class SharedModelDocumentTreePanel extends DocumentTreePanel {

	private static final long serialVersionUID = 20100506L;

	/** documents whose shared model has been claimed for filling */
	private static final HashSet<String> filledDocuments = new HashSet<String>();

	private final String documentFile;
	private IndexableScreen indexableScreen;

	public SharedModelDocumentTreePanel(String documentFile_, IndexableScreen indexableScreen_) {
		super(null);
		documentFile = documentFile_;
		indexableScreen = indexableScreen_;
		setPathDocument(SharedDocumentManager.getDocument(documentFile_));
	}

	@Override
	protected SBTJTree createNewTree() {
		SBTJTree tree_ = super.createNewTree();
		// Every panel of the document shows this one model, so changes to its nodes appear in all
		// of them.
		tree_.setModel(SharedDocumentManager.getSharedData(documentFile).getTreeModel());
		return tree_;
	}

	/**
	 * Only the first panel of a document fills the shared model.
	 */
	@Override
	protected RunnableOnce createDataPreparationTask() {
		// Synchronized so two panels created at once cannot both claim the document. The claim is
		// made when the task is created, not when it runs, and it is never removed.
		synchronized (filledDocuments) {
			if (filledDocuments.add(documentFile)) {
				return super.createDataPreparationTask();
			}
		}
		return null;
	}

	@Override
	public void initComponents() {
		super.initComponents();
		// Runs after the tree is built, so the screen's node can be found.
		selectScreenNode();
	}

	public IndexableScreen getIndexableScreen() {
		return indexableScreen;
	}

	/**
	 * Makes the screen the one whose help node is selected.
	 */
	public void setIndexableScreen(IndexableScreen indexableScreen_) {
		indexableScreen = indexableScreen_;
		selectScreenNode();
	}

	/**
	 * Selects and shows the first node whose "screen" attribute names the current screen.
	 */
	private void selectScreenNode() {
		if (indexableScreen == null) {
			return;
		}
		String screenName = indexableScreen.getScreenName();
		if (GF.isBlank(screenName)) {
			return;
		}
		// Preorder walk, so the first node in document order that names the screen is selected.
		Enumeration<?> e = getRootNode().preorderEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			Object data = node.getUserObject();
			if (data instanceof ElementTreeNodeData
					&& screenName.equals(((ElementTreeNodeData) data).getElement().getAttributeValue("screen"))) {
				TreePath path = new TreePath(node.getPath());
				getToolTree().setSelectionPath(path);
				getToolTree().scrollPathToVisible(path);
				// Stops at the first match. If no node matches, the selection is left as it was.
				return;
			}
		}
	}

	public void addTreeMouseListener(MouseListener l) {
		getToolTree().addMouseListener(l);
	}

	/**
	 * @param nonSelection background of the nodes not selected
	 * @param treeBackground background of the tree
	 * @param selection background of the selected node
	 */
	public void setCellRendererBackgroundColor(Color nonSelection, Color treeBackground, Color selection) {
		SBTJTree tree_ = getToolTree();
		TreeCellRenderer renderer_ = tree_.getCellRenderer();
		SBTJTree.SBTTreeCellRenderer sbtRenderer_;
		// An existing SBT renderer is kept so its other settings stay. Otherwise a new one is
		// installed.
		if (renderer_ instanceof SBTJTree.SBTTreeCellRenderer) {
			sbtRenderer_ = (SBTJTree.SBTTreeCellRenderer) renderer_;
		} else {
			sbtRenderer_ = new SBTJTree.SBTTreeCellRenderer();
			tree_.setCellRenderer(sbtRenderer_);
		}
		sbtRenderer_.setBackgroundColors(nonSelection, selection);
		tree_.setBackground(treeBackground);
	}
}
