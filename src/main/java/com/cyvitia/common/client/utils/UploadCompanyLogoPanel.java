/*
 * Shows the company logo fetched from the server in a scrollable form. A static instance,
 * logoPath, is created when the class loads and serves the static getters: getCompanyLogoPath
 * queries the server through getcompanyLogo and caches the path, and updateCompanyLogoPath forces
 * a new query. Building the panel lays out a one-row grid holding a label and an image panel;
 * showCompanyLogo then points that image panel at the cached path with a height based on a row
 * count.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.transport.CSTObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;

public class UploadCompanyLogoPanel extends SBTClientPanel
{
    /**
     * Shared instance that the static methods use to reach getcompanyLogo.
     */
    public static UploadCompanyLogoPanel logoPath = new UploadCompanyLogoPanel();
    private static String companyLogoPath;
    private uploadLogoPanel uploadImgPanel;
    private int image_height = 60;
    
    
    private static final long serialVersionUID = 20070718L;
    public static String getCompanyLogoPath()
    {
        // The path is fetched only while the cache is null, so a null result from the server leads
        // to a new query on every call.
        if (companyLogoPath == null)
        { updateCompanyLogoPath(); }
        return companyLogoPath;
    }

    public static void updateCompanyLogoPath()
    {
        companyLogoPath = logoPath.getcompanyLogo();
    }

    @Override
    protected void initComponents()
    {
        this.setSize(new Dimension(600, 500));
        initCompanyLogoPanel();
        
    }

    private uploadLogoPanel getImagePanel(){
        if (uploadImgPanel==null)
          uploadImgPanel=new uploadLogoPanel();
        return uploadImgPanel;
    }
    public void showCompanyLogo(int rowCount)
    {
        // 30 pixels per row: two rows give an image height of 60.
        image_height = 30*rowCount;
        String companyLogo = getCompanyLogoPath();
        // Appending the server time makes each call's URL differ, so a changed logo is not served
        // from an earlier fetch.
        getImagePanel().setImageUrl(companyLogo+"?dummy="+SBTCtapi.getCurrentServerTimeMillis());
        getImagePanel().setImageHeight(image_height);

    }
    public String getcompanyLogo(){
      // The cast expects the server to return the path as a String.
      CSTObject serverLogo = SbtHttpComm.getQueryResult("18038&mode=getCompanyLogo");
      return (String) serverLogo.getReturnObject();

      
    }
    
    private void initCompanyLogoPanel()
    {
        Dimension d = new Dimension(400, 300);
        // This 400x300 size replaces the 600x500 that initComponents sets just before calling this
        // method.
        super.setSize(d);

        SBTScrollPane scrollpane = new SBTScrollPane();

        SBTClientPanel logoPanel = new SBTClientPanel();

        GridBagLayout gridbag = new GridBagLayout();
        logoPanel.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.weighty = 0;
        c.ipadx = 2;
        c.ipady = 2;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // Three cells of width 1 followed by a REMAINDER cell put all four components in one row:
        // an empty panel, the right-aligned label, the image panel, and an empty prompt that ends
        // the row.
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.CENTER;
        SBTClientPanel companyLogoPanel = new SBTClientPanel();
        makeField(logoPanel, companyLogoPanel, gridbag, c);
        
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        makeField(logoPanel, new SBTPrompt("公司图标"), gridbag, c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.CENTER;
        makeField(logoPanel, getImagePanel(), gridbag, c);
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(logoPanel, new SBTPrompt(),gridbag,c);
        
        scrollpane.setViewportView(SBTUIManager.getSysSetContentShapedPanel(logoPanel));

        // Clearing first lets a repeated call replace the layout instead of adding a second scroll
        // pane.
        this.removeAll();
        this.setLayout(new BorderLayout());
        this.add(scrollpane, BorderLayout.CENTER);

    }
    
    
    
    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_)
    {
        // GridBagLayout stores a copy of the constraints, so the caller can keep changing the same
        // object for the next field.
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }
}
