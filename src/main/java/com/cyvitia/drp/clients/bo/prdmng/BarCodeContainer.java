/*
 * Runs the barcode-management screen as a vertical split with no visible divider. The head panel
 * (BarCodeInfoPanel) takes a product number, and the detail panel (BarCodeDetailPanel) shows the
 * barcode table. The toolbar (BarCodeToolBarPanel) saves that table. getBarcodeFromProduct turns a
 * product into table rows. The container also listens for keys, so Enter in the product-number
 * field clicks the toolbar's search button. A shared instance is available through getInstance,
 * although the public constructor also allows other instances.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.basmng.BaseContainer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

import javax.swing.JSplitPane;

public class BarCodeContainer extends BaseContainer implements KeyListener{
	private static final long serialVersionUID = 20080326L;
	/**
	 * Created eagerly when the class loads.
	 */
	private static final BarCodeContainer theInstance = new BarCodeContainer();

    public static BarCodeContainer getInstance() { return theInstance; }

    public BarCodeContainer() {
		setDividerSize(0);
	}

	public void setOrientation() {
		setOrientation(JSplitPane.VERTICAL_SPLIT);
	}
    
    /**
     * Builds one row per colour-size pair, colours in the outer loop and sizes in the inner one.
     * Each row is [product number, ColorString, SizeString, barcode], matching the
     * BarCodeListTable column order. Two colours and three sizes give six rows, the first three
     * for the first colour; if either set is empty, the result is empty.
     */
    public DefaultTableDataVector getBarcodeFromProduct(ProductJxc product){
		ProductColorSet colors = product.getColors();
		ProductSizeSet sizes = product.getSizes();
		ProductBardCodeCollection barcodeMap_ = product.getBarCodeMap();

		DefaultTableDataVector result = new DefaultTableDataVector();
		
		for(int i=0;i<colors.size();i++){
			ColorString color = colors.getCodeString(i);
			for(int j =0;j<sizes.size();j++){
				SBTVector<Serializable> row = new SBTVector<Serializable>();
				SizeString size = sizes.getCodeString(j);
				
				String barcode = barcodeMap_.getBarCode(color.getCodeid(), size.getCodeid());
				
				row.add(product.getProductNo());
				row.add(color);
				row.add(size);
				row.add(barcode);
				
				result.add(row);
			}
		}
		
		return result;
	}
    
    public BarCodeDetailPanel getDetailPanel()
    {
        // The cast holds because createRightPanel builds a BarCodeDetailPanel.
        return (BarCodeDetailPanel)getRightPanel();
    }

    public BarCodeInfoPanel getHeadPanel()
    {
        // The cast holds because createLeftPanel builds a BarCodeInfoPanel.
        return (BarCodeInfoPanel)getLeftPanel();
    }

	protected SBTClientPanel createLeftPanel()
    {
        return new BarCodeInfoPanel(this);
    }

    protected SBTClientPanel createRightPanel()
    {
        return new BarCodeDetailPanel();
    }
    
    public void keyTyped(KeyEvent e) { }
    /**
     * Reacts only to Enter, and only when the key event comes from the head panel's product-number
     * field.
     */
    public void keyPressed(KeyEvent e) {
        if( e.getKeyCode()==KeyEvent.VK_ENTER
                && e.getSource()==getHeadPanel().getProductNoTxt()) {
            getToolBarPanel().getBtnSearch().doClick();
        }
    }
    public void keyReleased(KeyEvent e) { }

	@Override
	protected ImageToolBarPanel createNewToolBarPanel() {
		BarCodeToolBarPanel saveToolBarPanel = new BarCodeToolBarPanel(this);
		saveToolBarPanel.setDefaultImageBackground();
		return saveToolBarPanel;
	}

	@Override
	public String getActionName() {
		return "条形码管理";
	}

	@Override
	public void doSplitAction(int action) {
	}

	@Override
	public boolean canShow() {
		return true;
	}
}
