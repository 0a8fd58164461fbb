/*
 * Wraps a JDK-internal FtpClient for single-file downloads and uploads and for directory listings.
 * Each transfer calls connectServer first and closes the client afterwards only if it was not
 * connected before. Callers that open with httpOpenConn therefore keep the connection across calls
 * until httpClose. Listings become FTPFileProperty objects in the configured list style, and
 * download uses them to find the remote size first, exposing progress through getFileSize and
 * getFileSizeProcessed.
 */
package com.cyvitia.common.client.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

import sun.net.ftp.FtpClient;

@SuppressWarnings("restriction")
public class FtpMng {

	public FtpMng(String serverName, String loginName, String loginPwd,
			String listStyle) {
		setServer(serverName);
		setUser(loginName);
		setPassword(loginPwd);
		setListStyle(listStyle);
		port = 21;
		client = FtpClient.create();
	}

	public FtpMng(String serverName, String loginName, String loginPwd,
			int loginPort, String listStyle) {

		setServer(serverName);
		setUser(loginName);
		setPassword(loginPwd);
		setListStyle(listStyle);
		port = loginPort;
		client = FtpClient.create();
	}

	public void setServerPath(String serverPath_) {
		serverPath = serverPath_;

	}

	public void setRemoteFileName(String serverFileName_) {

		serverFileName = serverFileName_;
	}

	public void setLocalPath(String localPath_) {
		localPath = localPath_;

	}

	public void setLocalFileName(String localFileName_) {
		localFileName = localFileName_;
	}

	public boolean download() throws Exception {
		boolean rtn = true;
		// Remembers whether the caller already held a connection, which decides at the end whether
		// to close it.
		boolean connectStatus = isConnect;
		connectServer();
		client.changeDirectory(serverPath);
		// Lists the directory just changed into; the result is -1 when no plain file matches the
		// name.
		file_size = getRemoteFileSize();
		
		GF.logMesg(" file_size=======" + file_size);
		
		InputStream in = client.getFileStream(serverFileName);
		FileOutputStream out = new FileOutputStream(localPath
				+ File.separatorChar + localFileName);
		int c;
		byte[] bytes = new byte[1024];
		// Reset before copying and increased per chunk, so comparing getFileSizeProcessed with
		// getFileSize gives progress while the loop runs.
		size_processed = 0;
		while ((c = in.read(bytes)) != -1) {
			out.write(bytes, 0, c);
			size_processed += c;
		}
		in.close();
		out.close();
		if (!connectStatus) {
			close();
		}
		return rtn;
	}

	public boolean upload(String serverPath, String localFileName)
			throws Exception {
		int j =0;
		boolean rtn = true;
		boolean connectStatus = isConnect;
		// The remote name is the part after the last platform separator, so /tmp/in/a.csv gives
		// a.csv; without a separator, lastIndexOf returns -1 and the whole string is used.
		String serverFileName = localFileName.substring(
				localFileName.lastIndexOf(File.separator) + 1);
		connectServer();
		// Uses the serverPath parameter, not the field set by setServerPath.
		client.changeDirectory(serverPath);
		FileInputStream in = new FileInputStream(localFileName);
		OutputStream out = client.putFileStream(serverFileName);
		do{
			j = in.read();
			if (j != -1) {
				out.write(j);
				out.flush();
		     }
		}while( j != -1);
		in.close();
		out.close();
		if (!connectStatus) {
			close();
		}
		return rtn;
	}

	public FtpClient getClient() {
		return client;
	}

	/**
	 * @return an ArrayList whose element should be of type FTPFileProperty
	 * @throws Exception 
	 */
	public ArrayList<FTPFileProperty> getLineDetailList() throws Exception {
		BufferedReader dr = null;
		ArrayList<FTPFileProperty> al =null;
		// Lists entries matching * in the client's current directory, one line per entry.
		dr = new BufferedReader(new InputStreamReader(client.list("*")));
		al = new ArrayList<FTPFileProperty>();
		String s = "";
		while ((s = dr.readLine()) != null){
			// format_ keeps its UNIX default unless a list style was given, in which case that
			// style decides the parser.
			if (listStyle != null) format_ = getListStyle();
			theFTPFileProperty = FTPFileProperty.getNewInstance(format_, s);
			al.add(theFTPFileProperty );
			
		}
		dr.close();
		return al;
	}
	
	public ArrayList<String> getFileNameList() throws Exception{
		ArrayList<String> rtn = new ArrayList<String>();
		ArrayList<FTPFileProperty>  al = getLineDetailList();
		for( int i = 0; i < al.size(); i++){
			FTPFileProperty theFTPFileProperty_ = al.get(i);			
			if (theFTPFileProperty_.getIsDirecotry()) 
				continue;
			String fileName = theFTPFileProperty_.getFileName();
			rtn.add(fileName);
		}
	return rtn;	
	}
	public long getFileSize(){
		return file_size;
	}
	
	public long getFileSizeProcessed(){
		return size_processed;
	}
	private long getRemoteFileSize() throws Exception{
		//get the file size
		ArrayList<FTPFileProperty> al = getLineDetailList();
		// Matching ignores case and surrounding blanks, so ' Report.TXT ' matches report.txt, and
		// the first match wins.
		String targetName = serverFileName.trim().toLowerCase();
		for(int i = 0; i < al.size(); i++){
			   FTPFileProperty theFTPFileProperty_ =al.get(i);
			   if (theFTPFileProperty_.getIsDirecotry()) continue;
						String fileName = theFTPFileProperty_.getFileName().trim().toLowerCase();
				if (fileName.equals(targetName)) {
					
					return theFTPFileProperty_.getFileSize().longValue();
				}
		}
	    return -1;
	}
	public boolean httpOpenConn() throws Exception{
		return connectServer();
	}
	public boolean httpClose(){
		return close();
	}

	private boolean connectServer() throws Exception {
		int i = 0;
		// Tries up to TRY_CONNECT_TIMES (5) times. An attempt succeeds when changing to the shared
		// static path works, and a failure leaves isConnect false for the next try.
		while (i < TRY_CONNECT_TIMES) {
			if (!isConnect) {
				Exception e= new Exception("用了JRE7后，下面这段登录代码不能用了，请重写-- DEV@2011-11-02");
				GF.logMesg(e );
			}
			try {
				client.changeDirectory(path);
				isConnect = true;
				GF.logMesg("FTP连接成功");
				break;
			} catch (Exception ex) {
				GF.logMesg("FTP连接失败");
				isConnect = false;
			}
			i++;
		}
		return isConnect;
	}

	/**
	 * On IOException the stack trace is printed, false is returned and isConnect is left
	 * unchanged.
	 */
	private boolean close() {
		try {
			client.close();
			isConnect = false;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	public String getPath() {
		return path;
	}

	/**
	 * path is static, so when no client exists this affects every instance's connectServer.
	 * Otherwise it only changes the live client's directory and leaves the stored path as it was.
	 */
	public void setPath(String path) throws Exception {
		if (client == null)
			FtpMng.path = path;
		else
			client.changeDirectory(path);
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getServer() {
		return host;
	}

	public String getUser() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getListStyle() {
		return listStyle;
	}

	private void setServer(String serverName) {
		host = serverName;
	}

	private void setUser(String loginName) {
		userName = loginName;
	}

	private void setPassword(String loginPwd) {
		password = loginPwd;
	}

	private void setListStyle(String listStyle_) {
		listStyle = listStyle_;
	}

	private static String path = File.separator;
	private FtpClient client = null;
	private boolean isConnect = false;
	private String host;
	private String userName;
	private String password;
	private String listStyle;
	private int port;
	private static final  int TRY_CONNECT_TIMES = 5;
	/**
	 * The parser format used by getLineDetailList; once a list style replaces it, the new value
	 * stays.
	 */
	private String format_ = "UNIX";
	private FTPFileProperty theFTPFileProperty  = null;
	private String serverPath;
	private String serverFileName;
	private String localPath;
	private String localFileName;
	
	private long file_size = -1;
	private long size_processed = -1;
}
