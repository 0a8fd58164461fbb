/*
 * Builds a Swing tree from a JDOM document, where each child element with the name in xmlNodeName
 * becomes a node, level by level, wrapped in ElementTreeNodeData so the tree shows its "value"
 * attribute. The nodes are filled in by the data preparation task, which calls initTree.
 * initComponents registers the tree for tooltips and decides whether the root row is visible. Both
 * read the document given to setPathDocument, and with a null document they add nothing. Tooltips
 * come from each element's "tooltip" attribute.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;

public abstract class DocumentTreePanel extends TreeToolPanel
{
	private Document pathDocument;

	/**
	 * Element name matched at every level, from the root's children down, when collecting nodes.
	 */
	private String xmlNodeName = "node";

	private TreeSelectionListener tsl = null;

	private static final long serialVersionUID = 20080817L;

	public DocumentTreePanel (TreeSelectionListener tsl_)
	{
		super(0, 0);
		tsl = tsl_;
	}

	public void setPathDocument( Document dom_)
	{
		pathDocument = dom_;
	}

	@Override
	protected TreeSelectionListener getTreeSelectionListener()
	{
		return tsl;
	}

	public void setXmlNodeName (String xmlNodeName_)
	{
		xmlNodeName = xmlNodeName_;
	}
	public String getXmlNodeName ()
	{
		return xmlNodeName;
	}
	public Document getDocument ()
	{
		return pathDocument;
	}

	@Override
	protected RunnableOnce createDataPreparationTask()
	{
		RunnableOnce r = new DocumentTreePanelDataPreparationTask();
		return r;
	}

	public class DocumentTreePanelDataPreparationTask extends RunnableOnce
	{
		@Override
		public Status doRun()
		{
			initTree();
			return Status.SUCCESSFULLY_RUN;
		}
	}

	@Override
	public void initComponents()
	{
		super.initComponents();
		ToolTipManager.sharedInstance()
				   .registerComponent(getToolTree());

		if (pathDocument == null)
			return; // no tree panel to display

		Element root = pathDocument.getRootElement();
		String rootValue = root.getAttributeValue("value");
		// The root row is shown only when the root element has a non-blank "value", which is the
		// same test initTree uses before giving the root node its ElementTreeNodeData.
		getToolTree().setRootVisible(!GF.isBlank(rootValue));
	}

	@Override
	protected SBTJTree createNewTree()
	{
		SBTTreeNode treeNode_ = new SBTTreeNode();

		return new SBTJTree(treeNode_)
				  {
					  @Override
					  public String getToolTipText(MouseEvent event)
					  {
						  String tip = null;
						  if (event != null)
						  {
							  Point p = event.getPoint();
							  int selRow = getRowForLocation(p.x, p.y);

							  // -1 means no row lies under the mouse, so tip stays null and no
							  // tooltip is shown.
							  if (selRow != -1)
							  {
								  TreePath path   = getPathForRow(selRow);
								  // The cast holds for visible rows because the root row is
								  // visible only when initTree has set its ElementTreeNodeData.
								  DefaultMutableTreeNode node   = (DefaultMutableTreeNode) path.getLastPathComponent();
								  final ElementTreeNodeData nodeData =
								  (ElementTreeNodeData) node.getUserObject();

								  tip = nodeData.getElement().getAttributeValue("tooltip");
								  if ( ! GF.isBlank(tip))
								  {
									  // Wrapping in html lets markup inside the attribute render.
									  // A null or blank tip is returned unchanged.
									  tip = "<html>" + tip + "</html>";
								  }
							  }
						  }
						  return tip;
					  }

					  private static final long serialVersionUID = 20080820L;
				  };
	}

	private void initTree()
	{
		DefaultMutableTreeNode rootNode = getRootNode();

		if (pathDocument == null)
			return; // no tree panel to display

		Element root = pathDocument.getRootElement();
		String rootValue = root.getAttributeValue("value");
		if (!GF.isBlank(rootValue))
		{
			rootNode.setUserObject(new ElementTreeNodeData(root));
		}
		List<Element>stepList = root.getChildren(xmlNodeName);
		insertNode(stepList, rootNode);
	}

	/**
	 * Walks depth first in document order. An element rejected by checkAddNode is skipped along
	 * with its whole subtree, because the recursion happens only for accepted elements.
	 */
	public void insertNode(List<Element>stepList, DefaultMutableTreeNode parentNode)
	{
		if (stepList != null && !stepList.isEmpty())
		{
			for (int i = 0; i < stepList.size(); i++)
			{
				Element e = stepList.get(i);
				if (checkAddNode(e))
				{
					DefaultMutableTreeNode newNode = addNode(parentNode, new ElementTreeNodeData(e));
					insertNode(e.getChildren(xmlNodeName), newNode);
				}
			}
		}
	}

	protected boolean checkAddNode(Element e)
	{
		// the optional attribute "retail" decides in which system this node is shown:
		// "true" shows it only in the Retail system,
		// any other value shows it only outside the Retail system,
		// no "retail" attribute shows it in all systems
		String attributeValue = e.getAttributeValue("retail");
		if ( ! GF.isBlank(attributeValue))
		{
			boolean onlyRetail = Boolean.parseBoolean(attributeValue);
			// For example, retail="true" in the Retail system gives true == true, so the node is
			// shown, while retail="yes" parses as false and is shown only outside it.
			return onlyRetail == SBTCtapi.isRetailSystem();
		}
		return true;
	}


	/**
	 * The default tree renderer labels a node with toString, so a node is labelled by the
	 * element's "value" attribute, or null if it has none.
	 */
	public static class ElementTreeNodeData
	{
		private Element  element;
		public ElementTreeNodeData( Element e)
		{
			element = e;
		}
		public Element getElement()
		{
			return element;
		}
		public String getElementName()
		{
			return element.getName();
		}
		@Override
		public String toString()
		{
			return element.getAttributeValue("value");
		}
	}
}
