/*
 * Menu entry that reads its name, listener and image URL from menuProp and keeps a node list
 * created on the first addNode. menuProp must be set before any getter is called. size and getNode
 * treat a missing list as empty.
 */
package com.cyvitia.jfxcomponents;

import com.cyvitia.common.client.utils.AsynActionListener;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

public class MenuStruct {
	protected MenuButtonProperties menuProp;
	protected List<Node> nodes;

	public final String getName() {
		return menuProp.getName();
	}

	public AsynActionListener getAsynActionListener() {
		return menuProp.getAsynActionListener();
	}

	public String getButtonImageUrl() {
		return menuProp.getButtonImageUrl();
	}

	public synchronized void addNode(Node node_){
		if(nodes==null){
			nodes=new ArrayList<Node>();
		}
		nodes.add(node_);
	}
	
	public int size(){
		if(nodes==null)
			return 0;
		return nodes.size();
	}

	public Node getNode(int index_){
		if(nodes==null)
			return null;		
		return nodes.get(index_);
	}

}
