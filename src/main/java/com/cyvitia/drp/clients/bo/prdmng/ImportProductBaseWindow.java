/*
 * Import dialog for product base codes that reads the chosen file through a ProductBasesImport
 * convertor. layoutPanels replaces the inherited arrangement: it clears the content pane and
 * rebuilds it from two parts. The first is a titled file-selection grid filled by the inherited
 * layoutComponents. The second is a bottom row of import, cancel and template buttons. The
 * template button opens a colour-and-size template spreadsheet on the host from GF.getHost in a
 * browser.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.drp.clients.components.SimpleImportWindow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class ImportProductBaseWindow extends SimpleImportWindow{

	private static final long serialVersionUID = 20081110L;
    private int tcode_type = -1;
    private String urlStr;
    
    public void setTcode_type(int type){
    	tcode_type = type;
    }
	
	@Override
	protected Dimension getWindowDimension() {
		return new Dimension(500,250);
	}
	
   
	@Override
	protected void actionTem() {
		String TemHostStr = GF.getHost();
		if(SBTCtapi.isTotalSystem()){
			urlStr = ("http://"+TemHostStr+
			"/sbtpublic/template/fashionColorAndSizeTemplate.xls");
		}else{
			urlStr = ("http://"+TemHostStr+
			"/sbtpublic/template/fashionColorAndSizeTemplate.xls");
		}
		GF.showWebPage(urlStr);
	}
	
    
	
	@Override
	protected void layoutPanels() {
		// create the middle panel components
		SBTClientPanel secondGrid = new SBTClientPanel();
		SBTTitledBorder secondBorder = new SBTTitledBorder("选 择 数 据 文 件");
		secondGrid.setBorder(secondBorder);

		 GridBagLayout gridbag = new GridBagLayout();
		 GridBagConstraints c = new GridBagConstraints();
		    c.fill = GridBagConstraints.BOTH;               //component grows in both x & y
		secondGrid.setLayout(gridbag);

		// lay out the components (FilePath)
		layoutComponents(secondGrid, gridbag, c);
	

		  
		    // create the bottom panel components (Import, Cancel, Template)
		    SBTClientPanel bottomPanel = new SBTClientPanel();
            // The bottom panel gets its own GridBagLayout. The same constraints object c is
            // reused, so the fill BOTH set above still applies to the buttons.
            gridbag = new GridBagLayout();
		    bottomPanel.setLayout(gridbag);

		    // lay out the components (Import,cancel,template)
		    c.gridwidth = 1;     
		    makeField(bottomPanel, getImportButton(), gridbag, c);
		    makeField(bottomPanel,  new SBTLabel("    "), gridbag, c);
		    makeField(bottomPanel,  getCancleButton(), gridbag, c);
		    makeField(bottomPanel,  new SBTLabel("    "), gridbag, c);
		    makeField(bottomPanel, getTemButton(), gridbag, c);
		    // Only the last spacer ends the row with REMAINDER, so all six items share one row:
		    // button, gap, button, gap, button, gap.
		    c.gridwidth = GridBagConstraints.REMAINDER;
		    makeField(bottomPanel,  new SBTLabel("    "), gridbag, c);
	
		
		// create the main panel and add the component grids to it
		Container con = getContentPane();
		// removeAll drops anything the superclass had placed on the content pane, so only the two
		// panels built here are shown.
		con.removeAll();
		con.setLayout(new BorderLayout());
		con.add(getShapedPanel(secondGrid), BorderLayout.CENTER);
		con.add(getShapedPanel(bottomPanel), BorderLayout.SOUTH);

	}

	@Override
	protected ProductBasesImport getExcelConvertor(String filePath_) {
		return new ProductBasesImport(filePath_);
	}

}
