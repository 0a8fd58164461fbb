/*
 * Wraps one guide XML path and reads it through the shared document cache. getHelpItems turns each
 * matching root child into a GuideHyperText that names a help file and a node. The constants name
 * the attributes read here and by other guide classes.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.GF;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class SBTGuideXMLParser {
	public static final String LINK_KEYWORD = "filename"; 
	public static final String MAIN_KEYWORD = "title";
	public static final String TARGET_KEYWORD = "target";
	public static final String VALUE_KEYWORD = "value";
	public static final String SCREEN_KEYWORD = "screen";
	private final String helpFilePath;
	
	private static final String HELP_ITEM_TAG = "type";
	private static final String DEFAULT_HELP_ITEM_TAG_VALUE = "item";

	
	
	public SBTGuideXMLParser(String helpFilePath_) {
		super();
		helpFilePath = helpFilePath_;
	}

	public String getTitle(){
		Document xmlcontents = getDocument();
    	Element root = xmlcontents.getRootElement();
    	Element main = root.getChild(MAIN_KEYWORD);
    	String rtn ;
    	if (GF.isBlank(main))
    		rtn = "bang'z";
    	else
    		rtn = "";
    	return rtn;
		
	}


	public Document getDocument(){
		return SharedDocumentManager.getDocument(helpFilePath);
	}
	@SuppressWarnings("unchecked")
	public List<GuideHyperText> getHelpItems(){
		// A null path gives null, not an empty list.
		if(helpFilePath==null) return null;
		Document xmlcontents = getDocument();
    	Element root = xmlcontents.getRootElement();
    	// The root's "type" attribute chooses which child tag counts as an item; if it is blank,
    	// "item" is used.
    	String help_item_tag = root.getAttributeValue(HELP_ITEM_TAG);
    	if(GF.isBlank(help_item_tag)) help_item_tag = DEFAULT_HELP_ITEM_TAG_VALUE;
    	List<Element> help_items_ele = root.getChildren(help_item_tag);
    	if(help_items_ele==null) return null;
    	List<GuideHyperText> rtn = new ArrayList<GuideHyperText>(help_items_ele.size());
    	for(int i=0;i<help_items_ele.size();i++){
    		Element help_item = help_items_ele.get(i);
    		String text = help_item.getAttributeValue(VALUE_KEYWORD);
    		GuideHyperText aGuideHyperText = new GuideHyperText(text);
    		String helpFilePath_ = help_item.getAttributeValue(LINK_KEYWORD);
    		String helpNodeName ;
			// Example: value="Orders" with no filename or target gives this parser's path and node
			// "Orders". Adding target="ord" makes the node "ord". With filename="x.xml" the file
			// is "x.xml", the node is "Orders" and any target is ignored.
			if (GF.isBlank(helpFilePath_)){
    			helpFilePath_  = helpFilePath;
    			helpNodeName = help_item.getAttributeValue(TARGET_KEYWORD);
    			if (GF.isBlank(helpNodeName)){
    				helpNodeName = text;
    			}
    			
			}else{
				helpNodeName = text;
			}
    		aGuideHyperText.setHelpFilePath(helpFilePath_);
			aGuideHyperText.setHelpNodeName(helpNodeName);
    		rtn.add(aGuideHyperText);
    	}
		return rtn;
	}


	public String getHelpFilePath() {
		return helpFilePath;
	}
	
	
}
