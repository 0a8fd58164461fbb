/*
 * Holds JNLP launch settings in fields and named launch parameters in a shared HashMap, and
 * renders them as a JNLP XML descriptor. Parameters come from "key=value" strings through the
 * constructors or setInputs, or from the argument elements of an existing JNLP file, and all go
 * through readArguments. getContent builds the XML from the fields and then emits every map entry
 * as an argument element. buildJNLPfile writes that text to filename in the default encoding. The
 * named accessors for verification id, host, tenant code and similar values all read and write the
 * same map.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;

/**
 * SBT客户端版本及相关参数的描述信息文件的类描述
 */
public class JNLPFile implements Parameterable,CSConstants {
 
	public JNLPFile() {		
	}

	
	public JNLPFile(String[] args) {
		readArguments(args);
	}
	
	public void setInputs(String[] args) {
		readArguments(args);
	}
	
	
	/**
	 * Reads the file as XML and treats the text of each child under application-desc as one
	 * argument, with each " and " turned into "&"; a read failure is only logged.
	 */
	public JNLPFile(String jnlp_file_name) {		 
		String text_content = GF.readTextFromFile(jnlp_file_name);
		if (text_content == null) {
			Exception e = new Exception("文件" + jnlp_file_name + "不存在或者无法读取");
			GF.logMesg(e);
		}
		Document document = GF.getDocumentByString(text_content);
		List<Element> list_args = document.getRootElement()
				.getChild("application-desc").getChildren();			
		String[] args = new String[list_args.size()];
		for (int i = 0; i < list_args.size(); i++) {
			Element e = list_args.get(i);
			args[i] = e.getText().replace(" and ", "&");
			 
		}	
		readArguments(args);
	}
	
	
	/**
	 * Removes the <argument> markers and line breaks, then splits on </argument>. If more than one
	 * argument remains, it recurses on the pieces:
	 * "<argument>a=1</argument><argument>b=2</argument>" becomes ["a=1","b=2"] and stores both. A
	 * value with more '=' keeps everything after the first one untrimmed, so "k=a=b" stores "a=b",
	 * while "k= v " stores "v".
	 */
	private void readArguments(String[] args) {
		for (int i = 0; i < args.length; i++) {
			String arg_ = GF.replaceStr(args[i], "<argument>", "")
						 .replace("\n", "").replace("\r", "");
			String[] args_ = arg_.split("</argument>");
			
			if(args_.length>1&&!GF.isBlank(args_[1])){
				readArguments(args_);
				continue;
			}
			arg_=args_[0];
			String[] parts_ = arg_.split("=");
			// The length is 0 only when the string is made of '=' characters alone, for example
			// "=", which is stored as a key with an empty value.
			if (parts_.length > 0) {
				String key_ = parts_[0].trim();
				String value_ = "";
				if (parts_.length > 1) {
					if (parts_.length == 2) {
						value_ = parts_[1].trim();
					} else {
						int index_=arg_.indexOf("=");
						value_=arg_.substring(index_+1);	
					}
				}
				if (!GF.isBlank(key_)) {
				  parameters.put(key_, value_);
				}
			}else{
				parameters.put(arg_,"");
			}
		}
	
	}
	
	
	/**
	 * Variant that strips both tags but neither removes line breaks nor splits several arguments
	 * held in one string.
	 */
	private void readArguments0(String[] args) {
		for (int i = 0; i < args.length; i++) {
			String arg_ = GF.replaceStr(args[i], "<argument>", "");
			arg_ = GF.replaceStr(arg_, "</argument>", "");			
			String[] parts_ = arg_.split("=");
			if (parts_.length > 0) {
				String key_ = parts_[0].trim();
				String value_ = "";
				if (parts_.length > 1) {
					if (parts_.length == 2) {
						value_ = parts_[1].trim();
					} else {					
						int index_=arg_.indexOf("=");
						value_=arg_.substring(index_+1);
							
					}
				}
				if (!GF.isBlank(key_)) {
					parameters.put(key_, value_);
				}
			}
		}

	}
	
	
		
	
	
	/**
	 * Returns the removed value, or null when the key was absent.
	 */
	public String removeParemeter(String key_){
		String rtn=parameters.remove(key_);
		return rtn;
	}
	
	/**
	 * 取得KEYS对应的参数
	 */
	public String getParameter(String key_){		
		return parameters.get(key_);
	}
	
	public static String getCharacterSet() {
		return CSF.getDefaultEncoder();
	}
	
	/**
	 * 取得要写入的内容
	 */
	public String getContent(){		
		return getContent(null);
	}
	
	
	public String getContent(String hostps){			
		String host;
		// A non-null hostps overrides getHost, which uses the host field or else the
		// VERIFICATION_HOST parameter.
		if(hostps!=null){
			host=hostps;
		}else{
		    host=getHost();
		}
	
		String tenant_code=getTenantCode();
		StringBuffer sb = new StringBuffer();			
	    String jarFiles=getJarFile();
		String[] jarArry;
		// jarFile is a comma-separated list; when it is null, neither the j2se element nor any jar
		// elements are written.
		if(jarFiles!=null){
			jarArry=jarFiles.split(",");	
		}else{
			jarArry=null;
		}
	
		String encoding_=CSF.getDefaultEncoder();
		sb.append("<?xml version=\"1.0\" encoding=\"")
			.append(encoding_).append("\"?>");
		sb.append("\n");
		sb.append("<jnlp spec=\"6.0+\" codebase=\"http://")
			.append(host).append("/")
			.append(getCodeBase())
			.append("\" ");
			
		
		//根据参数url决定是否在JNLP文件中增加属性href
		String url_=getUrl();
		// A non-blank URL adds an href and also stores JNLP_URL in the map, so getContent changes
		// the parameters it emits below.
		if(!GF.isBlank(url_)){
			sb.append(" href=\"");	
			sb.append(url_).append("\"");	
			setArguments("JNLP_URL", url_);
		}				
		sb.append(" >");	
		
		sb.append("\n");	
		sb.append("<information>");
		sb.append("\n");
		if(offlineAllowed)
		  sb.append("<offline-allowed/> ");
		sb.append("\n");
     
       // The shortcut block is written only while has_desktop is true, which is the default.
       if(isHas_Desktop()){
    	  if(tenant_code==null){
    		  tenant_code="";
    	  }
		  sb.append("<shortcut online=\"true\">")
		  	.append("\n");
		  sb.append("<desktop/>")
		    .append("\n");
		  sb.append("<menu submenu=\"")
		    .append(getTitle()).append("\"/>")
		  .append("\n");
		  sb.append("</shortcut>")
		    .append("\n");
		}
		
		sb.append("\t<title>")
		  .append(getTitle()).append("</title>");
		sb.append("\n");
		sb.append("\t<vendor>")
		  .append(vendor).append("</vendor>");
		
		sb.append("\n");
		sb.append("<homepage href=\"http://www.vendor.example\"/>");
		sb.append("\n");

		String shortCutImageFile=getShortImageFile();
		if(shortCutImageFile!=null){
			sb.append("\t<icon kind=\"shortcut\" href=\"")
			.append(shortCutImageFile)
			.append("\"/>");
		}
		sb.append("\n");		

		//设定启动闪屏图片文件
		sb.append("\t<icon kind= \"splash\" href=\"aliape/banner2.JPG\"/>");
		sb.append("\n");
		sb.append("</information>");
		sb.append("\n");
		sb.append("<resources>");
		sb.append("\n");
		sb.append("<property name=\"jnlp.packEnabled\" value=\"true\" />");
		if (jarArry!=null) {
			sb.append(appendJarFile(getJ2SEVersion(), SBT_SOFTWARE_DIR, jarArry));
		}
		sb.append("\n");
		sb.append("</resources>");
		sb.append("\n");
		
		sb.append("<security>");
		sb.append("\n");
		sb.append("\t<all-permissions/>");
		sb.append("\n");
		sb.append("</security>");
	
		sb.append("\n");
		sb.append("<application-desc main-class=\""+getMainClass()+"\" >\n"); 
		// Arguments come out in HashMap order; a bare '&' in a value is escaped as &amp;.
		appendArguments(sb);		
		sb.append("\n</application-desc>");	
		sb.append("\n");
		sb.append("</jnlp>");		
		return sb.toString();
	}
	

	public boolean exists(){
		if(GF.isBlank(filename))
			return false;
		File f = new File(filename);		
		return f.exists();
	}
	
	public void buildJNLPfile() throws FileNotFoundException,UnsupportedEncodingException{
		buildJNLPfile(null);
	}
	
	/**
	 * 创建JNLP文件
	 */
	public void buildJNLPfile(String hostps)throws FileNotFoundException,UnsupportedEncodingException {
		// A blank name is replaced by server time in milliseconds plus ".jnlp" and kept in
		// filename, so exists() and later calls use the same file.
		if(GF.isBlank(this.filename)){
			filename=SBTCtapi.getCurrentServerTimeMillis()+".jnlp";
		}
		
		File f = new File(filename);
		
		File parent=f.getParentFile();
		if(parent!=null)
			parent.mkdirs();
		
		// An existing regular file is deleted first; if the path still exists and can't be
		// written, the method returns quietly without writing.
		if (f.isFile()) {
			f.delete();
		}
        
		if (f.exists() && !f.canWrite()) {
			return;
		}
        
		PrintStream fout = null;
        try {
	        // The PrintStream is closed in finally even when getContent throws.
	        fout = new PrintStream(f, getCharacterSet());        
	        fout.print(getContent(hostps));
	        fout.flush();   
		}finally{
			if (null != fout){
                fout.close();
			}
			fout = null;
			f = null;
		}
	}
	
	

	public void setArguments(String key,String value){
		parameters.put(key, value);
	}
	
	private void appendArguments(StringBuffer stringBuffer){
		
		Set<String> theKeys_= parameters.keySet();
		Iterator<String> iterator_=theKeys_.iterator();
		while(iterator_.hasNext()){
			String key_=iterator_.next();
			String value_=parameters.get(key_);
			
			stringBuffer.append("\n");
			stringBuffer.append("<argument>");
			stringBuffer.append(key_);
			stringBuffer.append("=");
			// "&" not already followed by "amp;" is escaped: "a&b&amp;c" becomes "a&amp;b&amp;c";
			// a null value is appended as the text "null".
			stringBuffer.append(value_ != null ? value_.replaceAll("&(?!amp;)", "&amp;") : null);
			stringBuffer.append("</argument>");
		}			
	}
	
	private StringBuffer appendJarFile(String j2seVersion,String downloadPath,String[] jarNameArry) {
	
		StringBuffer sb = new StringBuffer();

		// Writes one j2se element with fixed heap sizes, then one jar element per name as
		// downloadPath/name?buildVersion=N with the fixed download mode.
		sb.append("\t<j2se version=\"").append(j2seVersion)
				.append(
						"\" href=\" http://java.sun.com/products/autodl/j2se\" initial-heap-size=\"64m\" max-heap-size=\"512m\" java-vm-args=\"-dsa -Xnoclassgc -d32\" />\n");
		for (int i = 0; i < jarNameArry.length; i++) {
			String jarName_ = jarNameArry[i];
			sb.append("\t<jar href=\"").append(downloadPath).append("/")
					.append(jarName_).append("?buildVersion=")
					.append(getJarBuildVersion(jarName_)).append(
							"\" download=\"").append(getDownloadModeString())
					.append("\" />\n");

		}
		return sb;
	}
	
	
     /**
      * Uses the jar's entry in jarBuildVersion, and falls back to Version.getBuildVersion when
      * GF.isBlank reports that entry blank.
      */
     public static long getJarBuildVersion(String jarName) {
		Long version = jarBuildVersion.get(jarName);
		if (GF.isBlank(version))
			return Version.getBuildVersion();
		else
			return version;

	}
     
     public String toString() {

		// Each entry is written as "key=K  value=V" and followed by "\n\t\r".
		String rtn_ = "properties:\n\t\r";
		Set<String> theKeys_ = parameters.keySet();
		Iterator<String> iterator_ = theKeys_.iterator();
		while (iterator_.hasNext()) {
			String key_ = iterator_.next();
			String value_ = parameters.get(key_);
			rtn_ += "key=" + key_ + "  value=" + value_;
			rtn_ += "\n\t\r";
		}
		return rtn_;
	}

    public String getFilename() {
         return filename;
    }


    public void setFilename(String filename) {
         this.filename = filename;
    }


    public String getMainClass() {
         return mainClass;
    }


    public void setMainClass(String mainClass) {
         this.mainClass = mainClass;
    }


    public String getJ2SEVersion() {
         return j2SEVersion;
    }


    public void setJ2SEVersion(String version) {
    	j2SEVersion=version;
    }


    public String getTitle() {
         return title;
    }


    public void setTitle(String title) {
         this.title = title;
    }


    public String getJarFile() {
         return jarFile;
    }


    public void setJarFile(String jarFile) {
         this.jarFile = jarFile;
    }

	public String getCodeBase() {
		return codeBase;
	}


	public void setCodeBase(String codeBase) {
		this.codeBase = codeBase;
	}
	
	public String getShortImageFile() {
		return shortImageFile;
	}


	public void setShortImageFile(String shortImageFile_) {
		shortImageFile=shortImageFile_;	
	}
	
	public void setVerificationID(String id_){
		parameters.put(VERIFICATION_ID, id_);
	}
	
	public String getVerificationID(){		
		return parameters.get(VERIFICATION_ID);
	}
	
	public void setVerificationHost(String host_){
			parameters.put(VERIFICATION_HOST,host_);
	}
	
	public String getVerificationHost(){		
		return parameters.get(VERIFICATION_HOST);
	}
	
	public void setTenantCode(String tenant_code_){
		parameters.put(TENANT_CODE, tenant_code_);
	}
	
	public String getTenantCode(){		
		return parameters.get(TENANT_CODE);
	}
	
	public void setAutoLogin(String autoLogin){
		parameters.put(AUTO_LOGIN, autoLogin);		
	}
	
	public String getAutoLogin(){		
		return parameters.get(AUTO_LOGIN);
	}
	
	public void setURLParam(String url_param_) {
		// The "&" characters are escaped before storing, and appendArguments later leaves the
		// "&amp;" text as it is.
		parameters.put(URL_PARAM, url_param_.replaceAll("&", "&amp;"));
	}
	
	public String getURLParam(){	
		String url_param=parameters.get(URL_PARAM);
		return url_param;
	}
	
	public String getUrl() {
		if(GF.isBlank(url))
		   return null;
		else if(url.indexOf("http://")<0&&url.indexOf("https://")<0){
			StringBuffer sb=new StringBuffer();
			sb.append("http://").append(getHost());
			if(!url.startsWith("/")){
				sb.append("/");
			}
			sb.append(url);
		    return sb.toString();	
		}else{
		  return url;
		}
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getFromURLParam(String key){		
		return GF.getValueFromQueryString(getURLParam(), key);
	}
	
	public String getHost(){
     
	  if(host!=null)
		  return  host;
      else
    	  return getVerificationHost();
	}
	
	public boolean isHas_Desktop() {
		return has_desktop;
	}

	public void setHas_Desktop(boolean b) {
		has_desktop = b;
	}
	
	public void setOfflineAllowed(boolean b) {
		offlineAllowed = b;
	}
	
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public void setTenant_app(String tenant_app) {
		parameters.put("tenant_app", tenant_app);
	}

	public String getTenant_app() {
		return parameters.get("tenant_app");
	}

	public String getSessionID() {	
		return parameters.get("session_id");
	}

	public void setSessionID(String session_id){	
		parameters.put("session_id",session_id);
	}
	
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getPriorityJ2seVersion() {
		return priorityJ2seVersion;
	}
	
	/**
	 * Returns the live map, so changes to it show up in later generated content.
	 */
	public HashMap<String, String> getParameters() {
		return parameters;
	}
	public void setPriorityJ2seVersion(String advancedJ2seVersion) {
		priorityJ2seVersion = advancedJ2seVersion;
	}
	
	
	/**
	 * The jar elements always use this fixed string; isEager is read only by getDownloadMode.
	 */
	private String getDownloadModeString(){
		return "eager";
	}
	
	public boolean getDownloadMode(){
		return isEager;
	}
	
	public void setDownloadMode(boolean isEager_){
		isEager=isEager_;
	}
	
	
	private boolean isEager=false;
	
	private boolean offlineAllowed = true;;
	
	private boolean has_desktop=true;
	
	private String vendor= "Example Vendor Inc.";

	private String filename;

	private String mainClass;

	private String priorityJ2seVersion;

	private String title;

	private String jarFile = "cobrand_client.jar,sbtct.jar,drp.jar,fashion.jar,images.jar,3rdptyclient.jar,images2.jar";

	private String codeBase = "sbtsoft_top";
	
	private String j2SEVersion="1.7.0_45+";
	
	private String shortImageFile;
	
	private String host;

	private String url;	
    
	/**
	 * Shared store behind every named parameter accessor and behind the argument elements of the
	 * generated XML.
	 */
	private final HashMap<String,String> parameters= new HashMap<String,String>();

	public static final String VERIFICATION_ID="VERIFICATION_ID";	
	public static final String VERIFICATION_HOST="VERIFICATION_HOST";	
	public static final String TENANT_CODE="TENANT_CODE";	
	public static final String URL_PARAM="URL_PARAM";	

	public static final String LOGIN_USER="LOGIN_USER";	
	
	public static final String TENANT_NAME="TENANT_NAME";	
	
	public static final String AUTO_LOGIN="AUTO_LOGIN";
	
	public static final String SBT_SOFTWARE_DIR="sbtsoft";
	
	/**
	 * Build versions looked up by jar name in getJarBuildVersion, filled once when the class
	 * loads.
	 */
	public static final HashMap<String, Long> jarBuildVersion = new HashMap<String, Long>();

	static {
		jarBuildVersion.put("images.jar.gz",Version.getImagesVersion());
		jarBuildVersion.put("images2.jar.gz",Version.getImagesVersion());  
		jarBuildVersion.put("3rdptyclient.jar.gz", Version.getThrptyVersion());
		
	}

}
