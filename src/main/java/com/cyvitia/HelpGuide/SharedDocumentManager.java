/*
 * Keeps one manager per file path in a static map. Each manager loads its JDOM document on first
 * request and keeps it, and it lazily creates a tree root and a tree model that wraps that root.
 * Callers that ask for the same path string share the loaded document and tree.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.GF;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Document;

public class SharedDocumentManager {

	private DefaultMutableTreeNode theRootNode;
	private DefaultTreeModel thTreeModel;
	private final String filePath;
	private Document document;
	
	private static final HashMap<String, SharedDocumentManager> shareDataMap = new HashMap<String, SharedDocumentManager>();
	
	/**
	 * Direct construction bypasses the shared map, so such an instance shares nothing with
	 * getSharedData callers.
	 */
	public SharedDocumentManager(String filePath_) {
		this.filePath = filePath_;
	}
	
	
	/**
	 * Paths are matched by exact string, so two spellings of the same file get separate managers.
	 */
	public static SharedDocumentManager getSharedData(String filePath) {
		SharedDocumentManager data = shareDataMap.get(filePath);
		if (data == null) {
			data = new SharedDocumentManager(filePath);
			shareDataMap.put(filePath, data);
		}
		return data;
	}
	
	public static Document getDocument(String filePath){
		SharedDocumentManager data = getSharedData(filePath);
		return data.getPathDocument();
	}
	
	/**
	 * Loaded once and cached. Paths starting with "/com/" are read as classpath resources relative
	 * to this class; all others are read as local files.
	 */
	public Document getPathDocument(){
		if(document==null){
			if (filePath.indexOf("/com/")==0) {
				document = GF.getDocumentFromResourceFile(filePath, SharedDocumentManager.class);
			}else{
				// If loading yields null, the field stays null and the next call tries to load
				// again.
				document = GF.getDocumentFromLocalFile(filePath);
			}
		}
		return document;
	}
	
	public DefaultMutableTreeNode getRootNode(){
		if(theRootNode==null){
			// The root starts as a childless node labelled "root"; callers add the tree content.
			theRootNode = new DefaultMutableTreeNode("root");
		}
		return theRootNode;
	}
	
	public DefaultTreeModel getTreeModel(){
		if(thTreeModel==null){
			thTreeModel = new DefaultTreeModel(getRootNode());
		}
		return thTreeModel;
	}
}
