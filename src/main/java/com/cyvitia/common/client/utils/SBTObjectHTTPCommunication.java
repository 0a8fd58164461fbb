package com.cyvitia.common.client.utils;

public class SBTObjectHTTPCommunication extends HTTPCommunication {

	/* host */
	public static final int WWW_OKSBT_COM = 0;
	public static final int APP_OKSBT_COM = 1;
	public static final int APP2_OKSBT_COM = 2;
	public static final int APP3_OKSBT_COM = 3;

	public static String hostURL(int hostNo) {
		switch (hostNo) {
		case WWW_OKSBT_COM:
			return "www.vendor.example";
		case APP_OKSBT_COM:
			return "app.vendor.example";
		case APP2_OKSBT_COM:
			return "app2.vendor.example";
		case APP3_OKSBT_COM:
			return "app3.vendor.example";
		default:
			return "";
		}
	}

	public SBTObjectHTTPCommunication() {
		super();
		__initialize();
	}

	private void __initialize() {
		// set default entry host
		setEntryHost(WWW_OKSBT_COM);
		// ZipStatus default is Y
		needToZipContentObject(true);
		// set default request method
		_setRequestMethod(0);
		// default content type
		_setHeaderField("Content-type", "application/octest-stream");
		// default params
		_setURLParameter("applet", "true");
		_setURLParameter("application", "true");
	}

	/**
	 * set the host system to access by its number.
	 * <P>
	 * 
	 * @param hostNo
	 *            int
	 */
	public void setEntryHost(int hostNo) {
		_setHost(hostURL(hostNo));
	}

	public void setEntryHost(String host_) {
		_setHost(host_);
	}

	/**
	 * set the entry for servlet.
	 * <P>
	 * 
	 * @param servlet
	 *            String
	 */
	public void setEntry(String servlet) {
		_setPattern('/' + servlet);
	}

	/**
	 * set which action to access, as URL parameter "action".
	 * 
	 * @param action
	 *            String
	 */
	public void setAction(String action) {
		_setURLParameter("action", action);
	}

	public void setOptionalParameter(String name, String value) {
		_setURLParameter(name, value);
	}

	/**
	 * set if need to zip the content object.
	 * <P>
	 * 
	 * @param zipOrNot
	 *            boolean
	 */
	public void needToZipContentObject(final boolean zipOrNot) {
		_setURLParameter("ZIPSTATUS", zipOrNot ? "Y" : "N");
	}

	/**
	 * @param tenant_id
	 *            tenant to validate with
	 * @param session
	 *            session to validate with
	 */
	public void setValidateInformation(final String tenant_id, final String session) {
		_setURLParameter("tenantID", tenant_id);
		setSession(session);
	}

	@Override
	protected void HowToWriteContent(final java.io.OutputStream output, final Object content) throws Exception {
		if (content == null)
			return;
		java.io.ObjectOutputStream oos_ = null;
		if ("Y".equals(_checkURLParameter("ZIPSTATUS"))) {
			oos_ = new java.io.ObjectOutputStream(new java.util.zip.GZIPOutputStream(output));
		} else {
			oos_ = new java.io.ObjectOutputStream(output);
		}
		try {
			oos_.writeObject(content);
		} finally {
			oos_.close();
		}
	}
	
	@Override
	protected Object HowToReadContent(java.io.InputStream input) throws Exception {
		java.io.ObjectInputStream ois;
		if (isResponseZipped()) {
			ois = new java.io.ObjectInputStream(new java.util.zip.GZIPInputStream(input));
		} else {
			ois = new java.io.ObjectInputStream(input);
		}
		ois.setObjectInputFilter(SbtHttpComm.REPLY_FILTER);
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

	private boolean isResponseZipped() {
		boolean rtn;
		String zipStatus_ = getHeaderField("ZIPSTATUS");
		if (zipStatus_ != null) {
			if (zipStatus_.equalsIgnoreCase("true"))
				rtn = true;
			else
				rtn = false;
		} else {
			if ("Y".equals(_checkURLParameter("ZIPSTATUS"))) {
				rtn = true;
			} else {
				rtn = false;
			}
		}
		return rtn;
	}

	@Override
	public void cleanAndInitialize() {
		super.cleanAndInitialize();
		__initialize();
	}

}
