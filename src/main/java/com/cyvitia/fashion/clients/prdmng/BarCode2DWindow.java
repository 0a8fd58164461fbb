/*
 * A frame that shows the barcode grid for one product with a confirm button under it. setProduct
 * puts the product number and name in the table border and passes the product to the table. show
 * builds the table and sizes the frame to fit it. Hiding first commits the grid into the product's
 * barcode map and tells the product list container when the map changed. The frame closes only if
 * the map validates. The confirm button's listener calls setVisible(false), so confirming takes
 * the same path.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class BarCode2DWindow extends SBTFrame {
	
	private BarCode2DTable barCode2DTable;
	private boolean isShowed = false;
	private SBTButton okButton;
	private final ProductListContainer productListContainer;
	/**
	 * A single border is kept so each setProduct can retitle it instead of replacing it.
	 */
	private final TitledBorder tableBorder=BorderFactory.createTitledBorder("");
	private static final long serialVersionUID = 20070925L;

	public BarCode2DWindow(ProductListContainer parentContainer)	{
		productListContainer = parentContainer;
		init();
	}
	
	private void init()
	{
		SBTClientPanel thePanel = new SBTClientPanel();
		thePanel.setLayout(new BorderLayout());
		
		BarCode2DTable barCodeTable = getBarCode2DTable();
		SBTScrollPane sp=barCodeTable.getTableView();
		sp.setBorder(tableBorder);
		thePanel.add(sp,BorderLayout.CENTER);
		
		SBTClientPanel buttonPanel  = new SBTClientPanel();
		// The button comes from the table so the table can click it after the last cell.
		okButton = barCodeTable.getConfirmButton();
		okButton.addActionListener(getDefaultActionListener());
		buttonPanel.setOpaque(false);
		buttonPanel.add(okButton,BorderLayout.CENTER);
		thePanel.add(buttonPanel, BorderLayout.SOUTH);
		
		ShapedPanel theShapedPanel=new ShapedPanel(thePanel,GF.CONTENT_IMAGE.upLeftIcon,GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon, GF.CONTENT_IMAGE.centerLeftIcon,GF.CONTENT_IMAGE.centerRightIcon);
		theShapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
		add(theShapedPanel);
		setTitle("条形码录入");
		setLocation(300,300);
	}
	
	public void setProduct(ProductBean theProduct){
		String title = "货号：" + theProduct.getProductNo() 
			+ "   名称：" + theProduct.getProductName();
		tableBorder.setTitle(title);
		getBarCode2DTable().setProduct(theProduct);
	}
	
	/**
	 * The save runs before validation. A rejected map is therefore already written to the bean,
	 * and the frame stays open showing the error.
	 */
	public void setVisible(boolean b_){
		if(!b_){
			ProductBean product_ = getBarCode2DTable().getProductBean();
			ProductBardCodeCollection barCodeCollec_ = product_.getBarCodeMap();
			saveBarCodeToProductBean();
			String err_;
			// A product without a barcode map has nothing to validate, so the frame just hides.
			if(barCodeCollec_ != null)
				err_ = barCodeCollec_.validate();
			else{
				err_ = null;
			}
			if(!CSF.isBlank(err_)){
				FunctionWindow.displayErrorMesg(err_);
			}
			else{
				super.setVisible(b_);
			}
		}
		else{
			super.setVisible(b_);
		}
	}
	
	private void saveBarCodeToProductBean(){
		BarCode2DTable barCodeTable_ = getBarCode2DTable();
		barCodeTable_.stopCellEditing();
		barCodeTable_.saveBarCodesToProductBean();
		ProductBean prdBean_ = barCodeTable_.getProductBean();
		ProductBardCodeCollection oldBarCodeMap_ = prdBean_.getOldBarcodeMap();
		ProductBardCodeCollection newBarCodeMap_ = prdBean_.getBarCodeMap(); 
		// Only a real change pushes the data to the list container, fires a change and marks the
		// product edited; confirming an unchanged grid leaves the product unedited.
		if(!ProductBardCodeCollection.hasSameValues(oldBarCodeMap_, newBarCodeMap_)){			
			productListContainer.putInformationToData();
			productListContainer.fireDataChanged();
			prdBean_.setIsEdited();
		}
		
	}
	
	public void show(){
		isShowed = true;
		getBarCode2DTable().constructTable();
		int col_size_ = getBarCode2DTable().getColumnCount();
		int row_size_ = getBarCode2DTable().getRowCount();
		// Allows 100 pixels per size column and one row height per color, plus 200 each way. For
		// example, 5 sizes and 3 rows of height 20 give 700 by 260. Width is capped at 800, and
		// height is kept between 120 and 500.
		int weight_ = col_size_ * 100 + 200;
		int height_ = row_size_ * getBarCode2DTable().getRowHeight() + 200;
		if(weight_ > 800) weight_ = 800;
		if(height_ > 500) height_ = 500;
		if(height_ < 120) height_ = 120;
		setPreferredSize(new Dimension(weight_,height_));
		pack();
		super.show();
	}
	
	public boolean isShowed(){return isShowed;}
	
	public BarCode2DTable getBarCode2DTable(){
		if(barCode2DTable == null){
			barCode2DTable = new BarCode2DTable();
		}
		return barCode2DTable;
	}
	private AsynActionListener defaultActionListener;
	protected AsynActionListener getDefaultActionListener(){
		if(defaultActionListener == null){
			defaultActionListener = new AsynActionListener(){
				public boolean prepareAction(ActionEvent e){
					// Reacts only to the confirm button, routing it through the validating
					// setVisible(false).
					if(e.getSource() == BarCode2DWindow.this.okButton){
						BarCode2DWindow.this.setVisible(false);
					}
					return false;
				}
			};			
		}
		return defaultActionListener;
	}

}
