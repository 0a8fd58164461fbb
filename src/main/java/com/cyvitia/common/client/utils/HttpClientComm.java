/*
 * Supplies the Swing-side hooks of HttpComm. On the EDT it marks the main panel busy before a
 * transmission and idle afterwards. Messages go to a popup, a background handler or the
 * information setter, depending on type and thread. When the version changes, it hides the login
 * window, waits on a dialog, then clears the cache and exits. The content read and write hooks
 * stay empty here.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.component.MessagePopup;

import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.SwingUtilities;

public abstract class HttpClientComm extends HttpComm{

	/**
	 * The popup is created on the first hint message and reused after that.
	 */
	private MessagePopup popup;//需要弹出非模式警告信息框的时候使用

	@Override
	protected void HowToWriteContent(OutputStream output, Object content)
			throws Exception {			
	}
	@Override
	protected Object HowToReadContent(InputStream input) throws Exception {		
		return null;
	}
	@Override
	protected final void __patch_clearCacheAndExit() throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {							
			DeskTopApplication.getFirstInstance().getLoginWindow().setVisible(false);	
			FunctionWindow.showDialogAndWait("版本设置发生变化，请重新登录后使用。");
			SBTUIManager.cleanCacheAndExit();	
		}else{//子线程中
			Runnable r = new Runnable(){
				@Override
				public void run() {					
					DeskTopApplication.getFirstInstance().getLoginWindow().setVisible(false);	
					FunctionWindow.showDialogAndWait("版本设置发生变化，请重新登录后使用。");
					SBTUIManager.cleanCacheAndExit();					
				}				
			};
			// invokeAndWait runs the same UI steps on the EDT and blocks the calling thread until
			// they finish.
			SwingUtilities.invokeAndWait(r);
		}
	}	
	@Override
	protected final void __patch_displayMessage(String msg, MESSAGE_TYPE displayType) {
		if (MESSAGE_TYPE.ONMESSAGE_HINT==displayType){			
				if (popup==null) popup = MessagePopup.getNewBorderlessPopup(true);
				// The hint popup uses a 2000L show interval.
				popup.setShow_interval(2000L);
				popup.setMessage(msg);
				popup.setIsWaited(true);
				popup.prepare();
				popup.setVisible(true);
		} else {
			// Dialog messages raised while a background worker is bound to this thread are handled
			// silently instead of being shown.
			if (MESSAGE_TYPE.ONMESSAGE_DIALOG==displayType && SBTAsynWorkerWrapper.getLocalThreadSBTAsynWorker()!=null){//改后台后台worker消息为静默式
				processBackgroundMessage(msg);
			}else{
				setInfomation(msg);
			}							
		}		
	}
	@Override
	protected final void __patch_beforeTransmit() {
		if (SwingUtilities.isEventDispatchThread()){
			SBTUIManager.setContainerBusyStatus(SBTUIManager.getTopContainer().getMainPanel(),true);
			//处理GUI不能在EDT中通讯的问题
			if (GF.deploy == false && mustTransmitInEDT==false){			
				// Outside deployment, this only prints a stack trace and is never thrown.
				Exception e = new Exception("性能警告：HttpComm:transmit()不应该在EDT调用....");
				e.printStackTrace();
			}				
	    }		
	}
	@Override
	protected final void __patch_afterOneTransmit() {
		if (SwingUtilities.isEventDispatchThread()){			
			// Clears the busy state set in __patch_beforeTransmit; both hooks act only on the EDT.
			SBTUIManager.setContainerBusyStatus(SBTUIManager.getTopContainer().getMainPanel(),false);				
	    }			
	}
}
