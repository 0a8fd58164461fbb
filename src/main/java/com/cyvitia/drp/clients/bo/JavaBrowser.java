package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;

import java.io.FileReader;

import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * A Java Web Browser, typically used to browse the internet or local html files.
 */
public class JavaBrowser extends SBTClientPanel {
    
    private String url;
    
    private JEditorPane browser;
    
    private SBTScrollPane content;
    
    private static final long serialVersionUID = 20070301L;
    
    /**
     * Despite the name, each call builds a new browser rather than a shared one.
     */
    public static JavaBrowser getTheInstance() {
        return new JavaBrowser();
    }

    private JavaBrowser() {
        super();
    }

    @Override
    public void initComponents() {
        constructComponent();
        layoutComponent();
    }

    /**
     * Construct the components to be added to this panel.
     */
    private void constructComponent() {
        // Sized from the panel's current size, which is zero until the panel has been laid out.
        content = new SBTScrollPane();
        
        content.setPreferredSize(getSize());
    }

    /**
     * Layout the components.
     */
    private void layoutComponent() {
        // Cleared first because loadPage() reruns this method and would otherwise stack another
        // scroll pane.
        removeAll();

        browser = new JEditorPane();
        browser.setPreferredSize(getSize());
        HTMLEditorKit htmlkit = new HTMLEditorKit();
        HTMLDocument htmldoc = (HTMLDocument)htmlkit.createDefaultDocument();
        browser.setEditorKit(htmlkit);
        browser.setDocument(htmldoc);
        browser.setEditable(false);
        // The page is loaded twice: setPage fetches it as a URL, then the same string is read as a
        // local file and parsed into a fresh document that replaces the first. If either step
        // fails, the exception is only printed and whatever was loaded so far stays shown.
        try {
            if (url != null) {
                try {
                    browser.setPage(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FileReader reader = new FileReader(url);

            HTMLEditorKit htmlKit = new HTMLEditorKit();
            HTMLDocument htmlDoc = (HTMLDocument)htmlKit.createDefaultDocument();
            HTMLEditorKit.Parser parser = new ParserDelegator();
            HTMLEditorKit.ParserCallback callback = htmlDoc.getReader(0);
            parser.parse(reader, callback, true);
            browser.setDocument(htmlDoc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        content.setViewport(new JViewport());
        content.getViewport().setView(browser);
        add(content);
    }
    
    // --------------PUBLIC PART---------------------------
    /**
     * Set the URL of the web page.
     * 
     * @param newUrl the URL or file path of the page
     */
    public void setUrl(String newUrl) {
        url = newUrl;
    }

    /**
     * Return the URL of the web page.
     * 
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * Load the web page from the internet or local machine.
     */
    public void loadPage() {
        layoutComponent();
    }

}
