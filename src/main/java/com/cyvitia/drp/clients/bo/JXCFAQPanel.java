/*
 * Read-only panel showing a remote FAQ HTML page, where clicked links open through GF.showWebPage
 * instead of navigating inside the pane. getTheInstance creates a shared instance on first use and
 * returns it afterwards.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTHtmlEditorPane;

import java.io.IOException;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * FAQ 面板
 *
 */
public class JXCFAQPanel extends SBTClientPanel {


    private static final long serialVersionUID = 20090709L;
    private static JXCFAQPanel theInstance;

    private SBTHtmlEditorPane editPane;
    
    /**
     * @return the theInstance
     */
    public static JXCFAQPanel getTheInstance() {
        if(theInstance == null)
            theInstance = new JXCFAQPanel();
        return theInstance;
    }
    
    public JXCFAQPanel(){
        init();
    }
    
    private void init() {
        layoutComponent();
    }
    
    private void layoutComponent() {
    	editPane = new SBTHtmlEditorPane();
        
        try {
            URL url = new URL("http://help.vendor.example/public/help/faq.html");
            editPane.setPage(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        editPane.setEditable(false);
        editPane.addHyperlinkListener(new HyperlinkListener() {
            //Hyperlink listener for the help browser:
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only activated links react; hover events are ignored, and a link without a URL
                // does nothing.
                if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
                    URL url = e.getURL();
                    if(url != null){
                        GF.showWebPage(url.toString());
                    }
                }
            }
        });
        this.add(editPane);
    }
}
