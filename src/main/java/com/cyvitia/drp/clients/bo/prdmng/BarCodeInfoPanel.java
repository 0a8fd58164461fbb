/*
 * Builds the head panel of the barcode screen: a product-number field with a query button. The
 * query runs as an AsynActionListener in three phases. prepareAction rejects a blank product
 * number. doActionInBackground looks up the product and builds its rows through
 * BarCodeContainer.getBarcodeFromProduct. doneBackgroundJob loads those rows into the detail
 * table, or shows an empty prompt. The phases pass the product number and the rows through fields
 * of the anonymous listener.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class BarCodeInfoPanel extends SBTClientPanel {

	private TextInputLine productNo;
	private SBTButton searchBtn;
	private BarCodeContainer codeContainer;
	
	private static final long serialVersionUID = 20090906L;

	public BarCodeInfoPanel(BarCodeContainer codeContainer){
		this.codeContainer = codeContainer;
		
		productNo = new TextInputLine(10);
		searchBtn = new SBTButton("查询");
	}
	@Override
	public void initComponents() {
		layoutComponents();
	}

	/**
	 * One GridBagConstraints object is reused: gridwidth 1 places the label, field and button in
	 * one row, and REMAINDER on the trailing empty label closes that row.
	 */
	private void layoutComponents(){
		SBTTitledBorder theBorder_ = new SBTTitledBorder(" 条形码管理 ");
		setBorder(theBorder_);
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 5, 10);
		c.fill = GridBagConstraints.HORIZONTAL;
		
		SBTClientPanel headerPanel = new SBTClientPanel();
		c.gridwidth = 1;
		// The component name doubles as the label text.
		productNo.setName("产品货号:");
		makeField(headerPanel, new SBTLabel(productNo.getName()), gridbag, c);
		//如果有回车,则提交查询
		productNo.addKeyListener((BarCodeContainer) getParent());
		makeField(headerPanel, productNo, gridbag, c);
		makeField(headerPanel, searchBtn, gridbag, c);
		searchBtn.addActionListener(getSearchActionListener());
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(headerPanel, new SBTLabel(""), gridbag, c);
		headerPanel.setLayout(gridbag);
		headerPanel.setPreferredSize(new Dimension(getWidth() - 50, 80));
		this.add(headerPanel);
	}
	
    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
        // Constraints are stored in the layout object, so they stay valid even though setLayout is
        // called on the header panel only after all fields are added.
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }
    
    public String getProductNo(){
    	return productNo.getText();
    }
    public TextInputLine getProductNoTxt(){
    	return productNo;
    }
    
	private AsynActionListener  getSearchActionListener(){
		AsynActionListener rtn = new AsynActionListener(){
			private String productNoValue;
			private DefaultTableDataVector tdv;
			
            @Override
			public boolean prepareAction(ActionEvent e) {
				// Reads the product number through the container's head panel, not the field held
				// here.
				productNoValue = codeContainer.getHeadPanel().getProductNo();
				if (GF.isBlank(productNoValue)) {
					FunctionWindow.displayWarningMesg("货号不能为空!");
					return false;
				}
				return true;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				// Cleared first, so a failed lookup leaves null instead of the previous search's
				// rows.
				tdv = null;
				ProductJxc product = (ProductJxc)ProductJxc.getDUMMY().findObjectByUserNo(productNoValue);
				// An unknown product, or one whose key is negative, yields no rows; the done phase
				// then shows the empty-result prompt.
				if(product == null || product.getKey().getValue() < 0){
					return;
				}
				//生成数据
				tdv = codeContainer.getBarcodeFromProduct(product);
			}
			
			@Override
			public void doneBackgroundJob(ActionEvent e) {
				BarCodeListTable table = codeContainer.getDetailPanel().getListTable();
				// Both null and zero rows lead to the same prompt, and the table is left untouched
				// otherwise.
				if (tdv == null || tdv.size() == 0) {
					table.showEmptyTableWithPrompt("没有符合条件的条形码。");
					return;
				}
				// Records which product the rows belong to; the toolbar's save looks the product
				// up by this number.
				table.setProductNo(productNoValue);
				table.setDataVector(tdv);
				codeContainer.getDetailPanel().reloadListTable();
			}
		};
		return rtn;
	}
}
