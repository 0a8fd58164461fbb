/*
 * Product import dialog that feeds the chosen spreadsheet to a ProductsImport convertor with
 * batches of 20. initComponents builds a read-only HTML notice whose link points to a template
 * address chosen by excelInfo. That link and the template button both open the address in a
 * browser. layoutComponents places the file row, the notice and the template button on one grid,
 * and layoutPanels makes that grid the only content. excelInfo must run before urlStr is read, so
 * initComponents and actionTem both call it first.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.ExcelConvertor;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.drp.clients.components.SimpleImportWindow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ImportProductWindow extends SimpleImportWindow{

	private static final long serialVersionUID = 20081102L;

	/**
	 * Read-only HTML notice listing the import rules. It stays null until initComponents creates
	 * it, and layoutComponents adds it to the grid.
	 */
	private SBTHtmlEditorPane    desEditorPane_;
	private String urlStr;
    /**
     * Row limit set by excelInfo: 1000 when SBTCtapi reports a total system, 5000 otherwise.
     */
    private int inputLine;
    
    public ImportProductWindow(){
    	super("产品导入");
    }

	@Override
	protected void actionTem() {
        excelInfo();
		GF.showWebPage(urlStr);
	}
    
	
	@Override
	protected void layoutComponents(SBTClientPanel mainPanel, 
			GridBagLayout gridbag, GridBagConstraints c) {
        // real estate updating attributes
		c.gridwidth = 1;
		c.gridheight = 1;
		SBTPrompt labFilePath = new SBTPrompt("选择导入文件："); 
		makeField(mainPanel, labFilePath, gridbag, c);

		makeField(mainPanel, getTxtfilePath(), gridbag, c);
		makeField(mainPanel, getSelectButton(), gridbag, c);
		makeField(mainPanel, getImportButton(), gridbag, c);
		
		// real estate updating attributes
		c.gridwidth = c.REMAINDER;  
		// REMAINDER closes the file row. This blank label and the next each take a full row as
		// vertical spacing.
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = c.REMAINDER;
		
		makeField(mainPanel, new SBTLabel(), gridbag, c);

		// real estate updating attributes
		c.gridheight = 5;
		c.gridwidth = c.REMAINDER;
		// gridheight is now 5, so the notice spans five rows across the full width.
		makeField(mainPanel, desEditorPane_, gridbag, c);
		
		
		c.gridwidth = c.REMAINDER;  
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		
		
		
		c.gridwidth = 1;
		// gridx 2 puts the template button in the third column, under the select button, instead
		// of the next free cell.
		c.gridx = 2;
		makeField(mainPanel, getTemButton(), gridbag, c);
		
	}
	

	
	@Override
	protected void layoutPanels() {
		// create the middle panel components
		SBTClientPanel secondGrid = new SBTClientPanel();
		SBTTitledBorder secondBorder = new SBTTitledBorder("产品导入");
		secondGrid.setBorder(secondBorder);

		 GridBagLayout gridbag = new GridBagLayout();
		 GridBagConstraints c = new GridBagConstraints();
		    c.fill = GridBagConstraints.BOTH;               //component grows in both x & y
		    
		    secondGrid.setLayout(gridbag);

		// lay out the components (FilePath)
		layoutComponents(secondGrid, gridbag, c);
		

		// create the main panel and add the component grids to it
		Container con = getContentPane();
		con.removeAll();
		con.setLayout(new BorderLayout());
		con.add(getShapedPanel(secondGrid), BorderLayout.CENTER);

		  
		    
	}
	
	@Override
	protected void initWindow() {
		setResizable(false);
		setSize(680,370);
		// Centres the window using the size just set, so setSize has to come first.
		setLocation((int)((Toolkit.getDefaultToolkit().getScreenSize().getWidth()-this.getWidth())/2),
				(int)((Toolkit.getDefaultToolkit().getScreenSize().getHeight()- getHeight())/2));
	}
	
	@Override
	protected void initComponents() {
		super.initComponents();

		desEditorPane_ = new SBTHtmlEditorPane();
		desEditorPane_.setOpaque(false);
		desEditorPane_.setEditable(false);
		
		// urlStr must be filled before the HTML is built; string concatenation would otherwise
		// insert the text "null" into the link.
		excelInfo();	
		
		
		desEditorPane_.setText(
				"<html>*<font size=3> 导入的文件必须是固定格式的" +
				"<a href=\""+urlStr+"\" >excel文件</a>;</font><br>" +
				"*<font size=3> 导入的文件中货号不能为空;</font><br>"+
				"*<font size=3> 产品导入失败后会在原文件目录生成提示文件，请按提示操作;</font><br></html>" 
				);
		
		desEditorPane_.addHyperlinkListener(new HyperlinkListener(){

			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// Only clicks are handled; hover enter and exit events are ignored. getURL gives
				// null when the link text cannot form a URL, hence the check.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				    URL url = e.getURL();
				    if (url != null) {
				    	GF.showWebPage(url.toString());
				    }
				}
			}
			
		});
		
	}
	
	private void excelInfo(){
        if(SBTCtapi.isTotalSystem()){
        	inputLine = 1000;
    		
    		urlStr = ("http://"+"www.templates.example"+
    		"/sbtpublic/template/general.xls");
    		
        }else{
        	inputLine = 5000;
        	
        	urlStr = ("http://"+"www.templates.example"+
        			"/sbtpublic/template/fashion.xls");
        }
	}
	
	@Override
	protected ExcelConvertor getExcelConvertor(String filePath_) {
		ProductsImport rtn_ = new ProductsImport(filePath_);
		// The convertor sends rows in batches of at most 20.
		rtn_.setMax_item_per_batch(20);
		return rtn_;
	}
	
	@Override
	protected Dimension getWindowDimension() {
		return new Dimension(500,220);
	}
}
