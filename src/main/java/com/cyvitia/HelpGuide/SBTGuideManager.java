/*
 * Finds guide nodes in the guide XML document and starts the help they describe.
 * showGuides(String) looks a node up by its value attribute, or else shows a screen of that name.
 * showGuides(Element) then either opens a HelpWindow from the node's first display child, or shows
 * the node's screen and runs ScreenGuide over steps built from its guide children. Those steps may
 * come from an external file named by an ancestor. setDocumentFilePath must run before any
 * document lookup, since getGuideFilePath reads the parser it creates.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class SBTGuideManager {
	/**
	 * stepHelp is built from the node element; text is filled in by the caller after construction.
	 */
	public static class HelpDisplayItem{
		public HelpDisplayItem(Element stepElement) {
			super();
			stepHelp = StepHelpFactory.makeStepHelp(stepElement);
		}
		public String text;
		public final StepHelp stepHelp; 
	}
	private SBTGuideXMLParser sbtGuideXMLParser;
	
	/**
	 * nodeValue:Element.
	 */
	private HashMap<String,Element> screen_element_map = new HashMap<>();

	/**
	 * Created eagerly; the constructor is protected and getInstance returns this object.
	 */
	private static final SBTGuideManager TheInstance = new SBTGuideManager();
	public static void main(String[] argc){
		SBTGuideManager theManager = getInstance();
		Document dom = GF.getDocumentFromLocalFile("d:\\temp\\test.xml");
		theManager.showGuides(dom.getRootElement());		
	}
	protected SBTGuideManager(){}

	public void setDocumentFilePath(String documentFilePath) {
		sbtGuideXMLParser = new SBTGuideXMLParser(documentFilePath);
	}
	public String getGuideFilePath(){
		return sbtGuideXMLParser.getHelpFilePath();
	}

	public Document getDocument(){
		String guideXmlFilePath = getGuideFilePath();
		return SharedDocumentManager.getDocument(guideXmlFilePath);
	}
	
	public IndexableScreen getIndexScreenByName(String screenName){
		return SBTUIManager.getTopContainer().getMainPanel().getScreenByName(screenName);
	}
	public static SBTGuideManager getInstance() {
		return TheInstance;
	}
	/**
	 * Starts from the root of the configured document, so it shows that root's display window or
	 * screen guide.
	 */
	public static void startInteliHelp(){
		SBTGuideManager theManager = getInstance();
		Document dom = theManager.getDocument();
		theManager.showGuides(dom.getRootElement());		
	}
	/**
	 * A value that matches no node's value attribute falls back to a screen of that name. Returns
	 * false only when neither exists.
	 */
	public boolean showGuides(String nodeValue){
		Element screenElement = getElementByNodeValue(nodeValue);
		if(screenElement==null){
			IndexableScreen c = getIndexScreenByName(nodeValue);
			if(c!=null){
				SBTUIManager.getTopContainer().getMainPanel().showIndexableScreen(c);
				return true;
			}
			return false;
		}
		return showGuides(screenElement);
	}
	
	/**
	 * Only the first display child is used, and a display child takes precedence over the screen
	 * guide.
	 */
	public boolean showGuides(Element element){
		if (element==null) return false;
		List<Element> display_children = element.getChildren("display");
		boolean rtn ;
		if(display_children!=null&&display_children.size()>0){
			rtn = showDisplayGuide(display_children.get(0));
		}else{
			rtn = showScreenGuide(element);
		}
		return rtn;
	}
	
	private boolean showDisplayGuide(Element display_element){
		// The display's value attribute becomes the window title, and each node child becomes one
		// row. This always returns true, even with no rows.
		String title = display_element.getAttributeValue("value");
		@SuppressWarnings("unchecked")
		List<Element> items = display_element.getChildren("node");;
		int item_size = items.size();
		ArrayList<HelpDisplayItem> lines = new ArrayList<>(item_size);
		for(int i=0;i<item_size;i++){
			Element item = items.get(i);
			HelpDisplayItem helpItem = new HelpDisplayItem(item);
			helpItem.text = item.getAttributeValue("value");
			// parserAction gets the same element that the factory used to build stepHelp.
			helpItem.stepHelp.parserAction(item);
			lines.add(helpItem);
		}
		HelpWindow.popup(title, lines);
		return true;
	}

	/**
	 * Returns false if the screen is missing or cannot show. It also returns false if a
	 * ScreenPromptPopup is visible after the switch; in that case the screen stays shown but no
	 * guide starts. The screen must be set before the steps, and both before startGuide.
	 */
	private boolean showScreenGuide(Element screenElement){
	
		String screenName = screenElement.getAttributeValue("screen");
		IndexableScreen c = getIndexScreenByName(screenName);
		if (c==null) return false;
		if (!c.canShow()) return false;
		SBTUIManager.getTopContainer().getMainPanel().showIndexableScreen(c);
		if (ScreenPromptPopup.getTheInstance().isVisible())
			return false;
		ScreenGuide.instance.setScreen((Container) c);
		ArrayList<ScreenGuideStep> stepList = getScreenGuideStep(screenElement);
		ScreenGuide.instance.setSteps(stepList);
		ScreenGuide.instance.startGuide();
		return true;
	}
	public ArrayList<ScreenGuideStep> getScreenGuideStep(String nodeValue){
		Element screenElement = getElementByNodeValue(nodeValue);
		return getScreenGuideStep(screenElement);
	}
	/**
	 * Takes the direct guide children of the node. If there are none, it loads them from an
	 * external file, using the child of that file's root whose tag matches this node's value
	 * attribute.
	 */
	public ArrayList<ScreenGuideStep> getScreenGuideStep(Element screenElement){
		ArrayList<Element> guideComponents = getScreenGuideElements(screenElement);
		if(screenElement!=null&&(guideComponents == null||guideComponents.isEmpty())){
			// look up the nearest ancestor that names an external guide file
			Element curElement = screenElement;
			String fileName = curElement.getAttributeValue("filename");
			// The root itself is also checked, because the loop reads the attribute after each
			// move upward.
			while (GF.isBlank(fileName)&&!curElement.isRootElement()){
				curElement = curElement.getParent();
				fileName=curElement.getAttributeValue("filename");
			}
			if(!GF.isBlank(fileName)){
				String guideXmlPath = getGuideFilePath();
				// Example: a guide path "/a/b/1.xml" and filename "x.xml" give "/a/b/x.xml". With
				// no slash in the path, lastIndexOf gives -1, so the directory is empty and the
				// bare file name is used.
				String guideXmlDir = guideXmlPath.substring(0,guideXmlPath.lastIndexOf('/')+1);
				String realFilePath = guideXmlDir+fileName;
				Document dom = GF.getDocumentFromResourceFile(realFilePath,getClass());
				Element root = dom.getRootElement();
				Element el = root.getChild(screenElement.getAttributeValue("value"));
				guideComponents =getScreenGuideElements(el);
			}
		}
		ArrayList<ScreenGuideStep> stepList = new ArrayList<>();
		for (int i=0;i<guideComponents.size();i++){
			Element ce = guideComponents.get(i);
			String guideName = ce.getName();
			// getGuideStep may return null, and such elements are left out of the list.
			ScreenGuideStep step = ScreenGuideStep.getGuideStep(guideName,ce);
			if(step!=null) stepList.add(step);
		}
		return	stepList;
		
	}
	
	/**
	 * get the node by the Value of the node
	 */
	protected Element getElementByNodeValue(String nodeValue){
		// A stored null looks the same as a missing entry, so a value not found in the document is
		// searched for again on every call.
		Element rtn = screen_element_map.get(nodeValue);
		if(rtn==null){
			Element root = getDocument().getRootElement();
			rtn =  searchElement(root,nodeValue);
			screen_element_map.put(nodeValue, rtn);
		}
		return rtn;
	}
	
	
	/**
	 * Depth-first in document order: the element is tested before its children, and the first
	 * match wins.
	 */
	private Element searchElement(Element e,String nodeValue){
		if (nodeValue.equals(e.getAttributeValue("value"))) return e;
		@SuppressWarnings("unchecked")
		List<Element> children = e.getChildren();
		for (int i=0;i<children.size();i++){
			Element child = children.get(i);
			Element result = searchElement(child,nodeValue);
			if (result!=null) return result;
			
		}
		return null;
		
	}
	
	/**
	 * get the elements of all guide elements. 
	 */
	private  ArrayList<Element> getScreenGuideElements(Element screenElement){
		ArrayList<Element> rtn = new ArrayList<>();
		if(screenElement==null) return rtn;
		@SuppressWarnings("unchecked")
		List<Element> children = screenElement.getChildren();
		for(int i=0;i<children.size();i++){
			Element e = children.get(i);
			if (ScreenGuideStep.isScreenGuideName(e.getName())){
				rtn.add(e);
			}
		}
		return rtn;
	}

}
