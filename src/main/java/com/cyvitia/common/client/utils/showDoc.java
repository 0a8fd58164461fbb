/*
 * Reads the URL and optional MESG applet parameters and asks the browser to open the URL. When
 * MESG is present, it first adds a label with the message and waits two seconds. A missing or
 * malformed URL throws inside the try block, and the stack trace is printed.
 */
package com.cyvitia.common.client.utils;

import java.awt.FlowLayout;
import java.awt.Label;
import java.net.URL;

import javax.swing.JApplet;

/**
 * Description: To launch the specific Web Page by Applet.<br>
 **/

public class showDoc extends JApplet{

	private static final long serialVersionUID = 7479116744843929776L;

	@Override
	public void init(){
		String url_ = this.getParameter("URL");
		String mesg_ = this.getParameter("MESG");
		try{
			URL theURL_ = new URL(url_);
			// 有提示信息时先显示信息,稍候再打开页面
			if(mesg_!=null){
				this.setLayout(new FlowLayout());
				this.add(new Label(mesg_),"Center");
				// Blocks init for 2000 ms, and an interruption during the wait is ignored.
				try{Thread.sleep(2000);}catch(Exception e_){}
			}
			this.getAppletContext().showDocument(theURL_);
		}catch(Exception e_){
			e_.printStackTrace();
		}

	}

}
