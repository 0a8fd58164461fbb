/*
 * Holds the data and program directory paths chosen during installation in one lazily created
 * shared instance, which the install dialog fills and then asks, through makeConfigFile, whether
 * configuration succeeded.
 */
package com.cyvitia.drp.clients.install;

public class InstallConfigBean {
	
	private String dataPath;
	
	private String programPath;
	
	private static InstallConfigBean theInstance;
	
	private  InstallConfigBean(){
	}
	
	/**
	 * Creates the instance on the first call, and every later call returns that same object, so
	 * paths set by one caller are seen by all.
	 */
	public static InstallConfigBean getInstance(){
		if(theInstance == null){
			theInstance = new InstallConfigBean();
		}
		return theInstance;
	}
	
	public boolean makeConfigFile(){
		
		boolean rtn = true;
		
		return rtn;
	}

	public String getDataPath() {
		return dataPath;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	/**
	 * @return the programPath
	 */
	public String getProgramPath() {
		return programPath;
	}

	/**
	 * @param programPath the programPath to set
	 */
	public void setProgramPath(String programPath) {
		this.programPath = programPath;
	}

}
