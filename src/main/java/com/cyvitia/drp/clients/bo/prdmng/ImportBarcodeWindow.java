/*
 * Barcode import dialog built on the shared simple import window. The constructor sets the title
 * and a downloadable sample spreadsheet path, and the selected file is handed to a BarcodeImport
 * convertor. The layout adds the template button after the inherited file-picking fields.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.drp.clients.components.SimpleImportWindow;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

public class ImportBarcodeWindow extends SimpleImportWindow {

	private static final long serialVersionUID = 20081121L;

	public ImportBarcodeWindow(){
		super("条形码导入");
		setWebFile("/aliape/xlsfile/barcode_import.xls");
	}

	@Override
	protected BarcodeImport getExcelConvertor(String filePath_) {
		return new BarcodeImport(filePath_);
	}

	@Override
	protected Dimension getWindowDimension() {
		return new Dimension(500, 250);
	}

	@Override
	protected void initWindow() {
		setResizable(false);
		setSize(550, 150);
		setLocation((int)((Toolkit.getDefaultToolkit().getScreenSize().getWidth()-500)/2),
				(int)((Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 120)/2));
	}
	
	@Override
	protected void layoutComponents(SBTClientPanel mainPanel, 
			GridBagLayout gridbag, GridBagConstraints c) {
		super.layoutComponents(mainPanel, gridbag, c);
		// Added after the inherited fields, so the template button lands at whatever grid position
		// the superclass left in c.
		makeField(mainPanel, getTemButton(), gridbag, c);
	}
}
