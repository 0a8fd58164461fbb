/*
 * Keeps a client configuration XML document in memory, read from a fixed file or started as an
 * empty CONFIG root, and writes the whole document back after each change. Values sit under SERVER
 * and USER elements. SERVER and HOST are attributes of the SERVER element, USER is the username
 * attribute of the USER element, and any other name is a child element of USER. The login user,
 * server and host setters only keep fields, which are read when those elements are first created,
 * so they must be set before the first addNode.
 */
package com.cyvitia.common.client.utils;

import java.io.File;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 配置文件管理器。本类可以根据需要，创建、读取指定路径下的配置文件。
 */
public class ConfigFileMng {
	public static final String filePath = "c:\\temp\\sbtdesktop.conf";
	
	private static final ConfigFileMng theInstance = new ConfigFileMng();
	
	public static ConfigFileMng getTheInstance(){return theInstance; }
	
	
	private Document doc;
	
	private String loginUser;
	private String server;
	private String host;
	
	
	
	private ConfigFileMng(){
		doc = GF.getDocumentFromLocalFile(filePath);
		
		if(doc == null){
			Element rootE = new Element("CONFIG");
			doc = new Document(rootE);
		}
	}
	
	public static boolean deleteConfigFile(){
		java.io.File f = new java.io.File(filePath);
		if(f.exists()){
			return f.delete();
		}else return false;
	}
	
	
	public void save() {
		GF.saveDocumentToFile(doc, filePath);
	}
	
	public void setLoginUser(String loginUser) {
		this.loginUser = encrypt(loginUser);
	}

	public void setServer(String server) {
		this.server = encrypt(server);
	}

	public void setHost(String host) {
		this.host = encrypt(host);
	}
	
	/**
	 * A null value is ignored; nothing is written or saved.
	 */
	public void addNode(String nodeName,String value){
		value = encrypt(value);
		setValueToDocumet(nodeName, value);
	}
	
	//删除指定的用户行为参数
	public void removeUserParameter(String noteName){
		// Any missing level ends the call without saving.
		if(noteName == null) return;
		Element rootE = doc.getRootElement();
		Element serverE = searchNode(rootE,"SERVER");
		if(serverE == null) return;
		Element userE = searchNode(serverE,"USER");
		if(userE == null) return;
		Element e = searchNode(userE,noteName);
		if(e == null) return;
		userE.removeContent(e);
		save();
	}
	
	//将值插入到xml文档的相应位置
	private void setValueToDocumet(String nodeName,String value){
		if(value == null) return;
		Element rootE = doc.getRootElement();
		
		// searchNode looks at any depth, so a SERVER element nested elsewhere can also match.
		Element serverE = searchNode(rootE,"SERVER");
		if(serverE == null){
			serverE = new Element("SERVER");
			serverE.addAttribute("server",server);
			serverE.addAttribute("host",host);
			rootE.addContent(serverE);
		}
		
		// SERVER, HOST and USER are stored as attributes and saved before returning.
		if(nodeName.equals("SERVER") || nodeName.equals("HOST")){
			// Example: addNode("HOST", "h1") sets the host attribute of SERVER to h1.
			serverE.getAttribute(nodeName.toLowerCase()).setValue(value);
			save();
			return;
		}
		
		Element userE = searchNode(serverE,"USER");
		if(userE == null){
			userE = new Element("USER");
			userE.addAttribute("username",GF.encodeToStr(loginUser));
			serverE.addContent(userE);
		}
		
		if(nodeName.equals("USER")){//user节点上还需要设置用户的信息
			userE.getAttribute("username").setValue(value);
			save();
			return;
		}else{
			// getChild looks only at direct children of USER, unlike searchNode.
			Element nodeE = userE.getChild(nodeName);
			if(nodeE == null){
				nodeE = new Element(nodeName);
				userE.addContent(nodeE);
			}
			nodeE.setText(value);
		}
		
		save();
	}

	/**
	 * Depth-first: returns a direct child with the name at once, otherwise searches inside each
	 * child in turn. Returns null when the parent is null or has no children.
	 */
	private Element searchNode(Element parentE,String nodeName){
		if(parentE == null) return null;
		Element rtnE = null;
		List ls = parentE.getChildren();
		if(ls == null || ls.size()==0) return rtnE;
		else {
			for(int i=0;i<ls.size();i++){
				Element e_ = (Element)ls.get(i);
				if(e_.getName().equals(nodeName)){
					return e_;
				}else{
					rtnE = searchNode(e_,nodeName);
				}
				
			}
		}
		return rtnE;
	}
	
	private String getNodeValueFromDocument(String nodeName){
		Element rootE = doc.getRootElement();
		Element serverE = searchNode(rootE,"SERVER");
		if(serverE != null){
			if(nodeName.equals("SERVER") || nodeName.equals("HOST")){
				return serverE.getAttributeValue(nodeName.toLowerCase());
			}
			Element userE = searchNode(serverE,"USER");
			if(userE == null) return null;
			if(nodeName.equals("USER")) return userE.getAttributeValue("username");
			
			Element e = userE.getChild(nodeName);
			if(e!= null)return e.getText();
		}
		return null;
	}
	
	public String getNodeValue(String nodeName){//如果无节点名或者本用户无此节点的记录，则返回null
		String rtn = getNodeValueFromDocument(nodeName);
		
		rtn = decrypt(rtn);
		
		return rtn;
	}
	
	/**
	 * Reads only a direct SERVER child of the root, whereas getNodeValue searches at any depth.
	 */
	public String getDefaultServer(){
		Element rootE = doc.getRootElement();
		if(rootE == null) return null;
		Element serverE = rootE.getChild("SERVER");
		if(serverE == null) return null;
		return decrypt(serverE.getAttributeValue("server"));
	}
	
	/**
	 * 加密方法（目前原样返回）
	 * @param oldStr 要加密的描述字符串
	 * @return 加密字符串
	 */
	protected static String encrypt(String oldStr){
		
		return oldStr;
	}
	
	/**
	 * 解密方法（目前原样返回）
	 * @param oldStr 要解密的字符串
	 * @return 解密字符串
	 */
	protected static String decrypt(String oldStr){
		
		return oldStr;
	}
	
	/**
	 * Prints a string before and after an encrypt and decrypt round trip.
	 */
	public static void main(String [] args){
		String toE = "很好ddddd";
		String afterE = encrypt(toE);
		String de = decrypt(afterE);
		System.out.println("before encrypt:"+toE);
		System.out.println("after encrypt:"+afterE);
		System.out.println("deEncrypt:"+de);
	}
	
	private static final Encryption encrypt = new Encryption("ConfigFileMng");
}
