package com.cyvitia.common.component;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of the client trees; the user object is what the node shows and carries.
 */
public class SBTTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 20080817L;

	public SBTTreeNode() {
		super();
	}

	public SBTTreeNode(Object userObject) {
		super(userObject);
	}

	/**
	 * A node without user object shows nothing.
	 */
	@Override
	public String toString() {
		Object o = getUserObject();
		// Renderers call toString, so a node without a user object gives empty text instead of
		// null.
		return o == null ? "" : o.toString();
	}
}
