package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree of the client screens, in the client font, whose model reports changes of the nodes it
 * holds.
 */
public class SBTJTree extends JTree {

	private static final long serialVersionUID = 20080817L;

	public SBTJTree(TreeNode root) {
		// DefaultTreeModel is what passes node changes on to the tree.
		super(new DefaultTreeModel(root));
		setFont(GF.UI.SBT_CLIENT_FONT_12);
	}

	public SBTJTree() {
		this(new SBTTreeNode());
	}

	/**
	 * Renders the nodes in the client font and colours, without the default leaf and folder icons
	 * when asked.
	 */
	public static class SBTTreeCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 20080817L;

		public SBTTreeCellRenderer() {
			super();
			setFont(GF.UI.SBT_CLIENT_FONT_12);
			setTextNonSelectionColor(GF.UI.SBT_CLIENT_FONT_COLOR);
			setBackgroundSelectionColor(GF.UI.COLOR_SELECTION_DEFAULT_BCK);
			setTextSelectionColor(Color.BLACK);
		}

		/**
		 * @param nonSelection background of the nodes not selected
		 * @param selection background of the selected node
		 */
		public void setBackgroundColors(Color nonSelection, Color selection) {
			setBackgroundNonSelectionColor(nonSelection);
			setBackgroundSelectionColor(selection);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			// The tree's font is taken on every call, so setFont on the tree overrides the
			// constructor's font. Without a tree the renderer keeps its own font.
			if (tree != null) {
				setFont(tree.getFont());
			}
			return this;
		}
	}
}
