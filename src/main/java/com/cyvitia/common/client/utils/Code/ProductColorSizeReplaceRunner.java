/*
 * Offers to replace a colour or size code named in an error message, and reports the replacement's
 * outcome back to a message queue. The constructor creates a ProductColorSizeReplaceListener for
 * the product and old code id and registers this object on it. run asks once per existing
 * CodeChoserWindow; on yes, it wires that listener into the window and shows it. When the
 * replacement finishes, processCodeChangedEvent drops the error message on success and, for a
 * CSQueueScheduler, passes on a DataProcessedEvent carrying the status.
 */
package com.cyvitia.common.client.utils.Code;

import com.pack.utils.scheduler.CSQueueScheduler;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.QueuedStringMessageProcessor;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;

import javax.swing.JOptionPane;

public class ProductColorSizeReplaceRunner implements Runnable , CodeChangedEvent.CodeChangedEventListener{
	
	private final String errMsg;
	
	private final String property_name;
	
	private final QueuedStringMessageProcessor queuedStringMessageProcessor;
	
	private final ProductColorSizeReplaceListener productColorSizeReplaceListener;
	
	public ProductColorSizeReplaceRunner(final String property_name_, final ProductKey<?> productKey_, final Integer oldCodeID_, final String errMsg_, final QueuedStringMessageProcessor qsmp_){
		this.errMsg = errMsg_;
		this.property_name = property_name_;
		this.productColorSizeReplaceListener = new ProductColorSizeReplaceListener(productKey_, oldCodeID_);
		this.productColorSizeReplaceListener.addCodeChangedEventListener(this);
		this.queuedStringMessageProcessor = qsmp_;
	}

	@Override
	public void processCodeChangedEvent(CodeChangedEvent e) {
		
		if(queuedStringMessageProcessor != null){
			if(e.status){
				// Only a successful replacement removes errMsg; after a failure it stays queued.
				queuedStringMessageProcessor.removeMessage(errMsg);
			}
			if(queuedStringMessageProcessor instanceof CSQueueScheduler){
				CSQueueScheduler<?> queue = (CSQueueScheduler<?>)queuedStringMessageProcessor;
				ProductBean data = (ProductBean)e.source;
				DataProcessedEvent dpe = new DataProcessedEvent(data.getKey());
				dpe.setProcessStatus(e.status);
				dpe.setProcessingStage(2);
				try {
					// Exceptions from the scheduler are shown to the user instead of propagating
					// out of the listener callback.
					queue.doAfterTransmitting(dpe);
				} catch (Exception excep_) {
					String err_ = excep_.getMessage();
					FunctionWindow.displayErrorMesg(err_);
				}
			}
		}
		
	}

	@Override
	public void run() {
		for(int i =0; i < CodeChoserWindow.AllInstance.size(); i++){
			final CodeChoserWindow codeChoserWidow = CodeChoserWindow.AllInstance.get(i);
			// Locking on the window holds off other code synchronized on the same window while the
			// modal dialog is open, since setVisible(true) blocks until it closes.
			synchronized(codeChoserWidow){
				// The HTML shows errMsg in red, followed by a yes/no question built from
				// property_name.
				StringBuilder msgBuffer_ = new StringBuilder("<html><text><size=+1><color=RED>");
				msgBuffer_.append(errMsg).append("</color></size><br><br>")
				.append("是否使用其它"+property_name+"替换该"+property_name+"?")
				.append("</size></text></html>");
				int r = FunctionWindow.showDialog(msgBuffer_.toString());
				if(r == JOptionPane.YES_OPTION){
					codeChoserWidow.setActionListener(productColorSizeReplaceListener);
					codeChoserWidow.resetLayout();
					codeChoserWidow.setVisible(true);
				}
			}
		}
		
	}

}
