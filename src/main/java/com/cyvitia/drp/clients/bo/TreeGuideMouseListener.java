/*
 * Mouse listener for guide trees, cached one instance per guide document path string in a static
 * map. On a click it finds the row under the pointer. It ignores clicks off any row and on
 * non-leaf nodes, and otherwise passes the leaf's JDOM Element to the shared SBTGuideManager to
 * show its guides.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.HelpGuide.SBTGuideManager;
import com.cyvitia.common.component.DocumentTreePanel;
import com.cyvitia.common.component.SBTTreeNode;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.jdom.Element;

/**
 * 树型导航的鼠标点击动作监听器.
 */
public class TreeGuideMouseListener extends MouseAdapter {

	/**
	 * 持有所有的监听器.<引导文件名,监听器>.
	 */
	private static final HashMap<String,TreeGuideMouseListener> guideManagersMap =
		new HashMap<String,TreeGuideMouseListener>();

	/**
	 * 得到指定引导文件的管理项的实例.
	 * @param guideDocumentFilePath_ 引导文件路径.
	 * @return 提示管理项.
	 */
	public static MouseListener getTheInstance(String guideDocumentFilePath_){

		TreeGuideMouseListener rtn = guideManagersMap.get(guideDocumentFilePath_);

		// Repeat calls with an equal path string return the same cached listener.
		if(rtn == null){
			rtn = new TreeGuideMouseListener(guideDocumentFilePath_);
			guideManagersMap.put(guideDocumentFilePath_, rtn);
		}

		return rtn;
	}

	/** 操作指南管理器,用来处理点击操作指南tree后的动作.**/
	private SBTGuideManager guideManager = SBTGuideManager.getInstance();

	/**
	 * 防止其它调用者.
	 * @param guideDocumentFilePath_ 引导文件路径.
	 */
	private TreeGuideMouseListener(String guideDocumentFilePath_) {
		super();
	}

	/**
	 * 用来处理点击操作指南tree后的动作.
	 * @param e 鼠标事件.
	 */
	@Override
	public void mouseClicked(MouseEvent e){

		Point p = e.getPoint();

		// The event source is cast to JTree, and its nodes are later cast to SBTTreeNode holding
		// ElementTreeNodeData, so the listener fits only trees built that way.
		JTree tree = (JTree)e.getSource();

		//根据鼠标位置确定鼠标是在哪一行
	    int selRow = tree.getRowForLocation(p.x, p.y);

	     //不在行上则返回
	    if (selRow == -1)
	    {
	    	return;
	    }

	    //得到对应节点的TreePath
	    TreePath theSelectedPath_ = tree.getPathForRow(selRow);

	    if (theSelectedPath_ == null)
	    {
	    	return;
	    }

	    //获取鼠标点击的节点
	    SBTTreeNode node = (SBTTreeNode)theSelectedPath_.getLastPathComponent();

	    // 必须是叶子节点.
	    if(!node.isLeaf()){
	    	return;
	    }

	    // 得到节点携带的信息.
	    DocumentTreePanel.ElementTreeNodeData data = (DocumentTreePanel.ElementTreeNodeData) node.getUserObject();

	    // 得到文档元素.
	    Element element = data.getElement();
	    // 显示引导.
	    guideManager.showGuides(element);
	}
}
