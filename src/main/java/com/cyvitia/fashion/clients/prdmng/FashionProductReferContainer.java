/*
 * Edits the fashion-specific parts of a product: color, size and material selections, pattern and
 * stylist combos, and barcode entry. Lazy getters create each component once, and the color, size
 * and material text lines stay non-editable. Clicks on them are routed by one shared mouse
 * listener into group editing windows bound to the product type combo. putMiscInfoToEditingPage
 * loads a product's values into the windows and combos, and saveOtherInfoToProduct writes them
 * back. clearOtherInfo resets them, and validateInputFields checks them before saving. A static
 * barcode window, created under a lock, is shared by all instances.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductReferContainer;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import sun.misc.Lock;

public class FashionProductReferContainer extends ProductReferContainer
{
	private TextInputLine txtProductColor, txtProductSize ;
	private TextInputLine displayFace;
	private SBTComboBox patternCombox, stylistCombox ;
	private SBTButton btnBarCode;
    /**
     * Each window is built lazily by its getter with the product type combo and its own text line,
     * then reused for every later call.
     */
    private GroupCompCellEditingWindow.MaterialMngWindow faceWin ;
    private GroupCompCellEditingWindow.SizeMngWindow sizeWin ;
    private GroupCompCellEditingWindow.ColorMngWindow colorWin  ;
	/**
	 * Static, so every instance of this container uses one barcode window, built with the list
	 * container of whichever instance first calls getBarCode2DWindow.
	 */
	public static BarCode2DWindow BarCode2DWindow = null ;
	private static final long serialVersionUID = 20070932L;

	public FashionProductReferContainer(ProductListContainer parentContainer)
	{
		super(parentContainer) ;
		// Width 530 with height 0 leaves the height to the layout.
		this.setPreferredSize(new Dimension(530, 0)) ;
	}

    public void setEnabled( boolean isEnable )
    {
        // After the parent enables or disables the fields, the color, size and material lines are
        // forced back to non-editable, so their values change only through their windows.
        super.setEnabled(isEnable) ;
		getTxtProductSize().setEditable( false );
		getTxtProductColor().setEditable(false);
        getDisplayFace().setEditable(false);
	}
	
	protected SBTButton getBtnBarCode()
	{
        // Created once; its clicks reach the default mouse listener, which compares the event
        // source with btnBarCode to open barcode entry.
        if (btnBarCode == null)
		{
			btnBarCode = new SBTImageButton("录入条形码");
			btnBarCode.setName("条形码");
			btnBarCode.addMouseListener(getDefaultMouseListener());
		}
		return btnBarCode;
	}

	protected TextInputLine getDisplayFace()
	{
        // The material, size and color lines share this pattern: enabled but not editable, with
        // the default mouse listener attached, so a click opens the matching window instead of
        // allowing typing.
        if (displayFace == null)
		{
			displayFace = new TextInputLine();
			displayFace.setName("面料");
			displayFace.setEnabled(true);
			displayFace.setEditable(false);

            displayFace.addMouseListener( getDefaultMouseListener() ) ;
		}
		return displayFace;
	}

	protected TextInputLine getTxtProductSize()
	{
        if (txtProductSize == null)
		{
			txtProductSize = new TextInputLine();
			txtProductSize.setName("尺寸");
			txtProductSize.setEnabled(true);
			txtProductSize.setEditable(false);

            txtProductSize.addMouseListener( getDefaultMouseListener() ) ;
		}
		return txtProductSize;
	}

    protected TextInputLine getTxtProductColor()
	{
        if (txtProductColor == null)
		{
			txtProductColor = new TextInputLine();
			txtProductColor.setName("颜色");
			txtProductColor.setEnabled(true);
			txtProductColor.setEditable(false);


            txtProductColor.addMouseListener( getDefaultMouseListener() ) ;
		}
		return txtProductColor;
	}

    @Override
    protected void layoutFourthRow( SBTClientPanel mainPanel, GridBagLayout gridbag, GridBagConstraints c )
    {
		// Pattern and stylist take one cell each; the REMAINDER filler label closes the row.
		c.gridwidth = 1 ;
		makeLabeledField( mainPanel, getPatternCombox(), gridbag, c ) ;
		makeLabeledField( mainPanel, getStylistCombox(), gridbag, c ) ;

		c.gridwidth = GridBagConstraints.REMAINDER ;
		makeField( mainPanel, new SBTLabel(), gridbag, c ) ;
    }
    
    @Override
    public void registerFocusComponentOrder() {
    	SBTCompMovingListener.connectLeftRight( getTxtProductNo(), getTxtProductName() );
        SBTCompMovingListener.connectLeftRight( getTxtProductName(), getPrdTypeComBox() );
        SBTCompMovingListener.connectLeftRight( getPrdTypeComBox(), getSpprComBox() );

        SBTCompMovingListener.connectLeftRight( getSpprComBox(), getPrdBrandComBox() );
        SBTCompMovingListener.connectLeftRight( getPrdBrandComBox(), getYearCombox() );
        SBTCompMovingListener.connectLeftRight( getYearCombox(), getSeasonCombox() );
        
        SBTCompMovingListener.connectLeftRight( getSeasonCombox(), getUnitCombox() );
        SBTCompMovingListener.connectLeftRight( getUnitCombox(), getPatternCombox() );
        SBTCompMovingListener.connectLeftRight( getPatternCombox(), getStylistCombox() );
        
        // With admin authority, the standard and final cost fields sit between stylist and advice
        // price in the left-right chain; without it, focus moves from stylist straight to advice
        // price.
        if(SelectConfig.hasAdminAuthority()) {
        	SBTCompMovingListener.connectLeftRight( getStylistCombox(), getDisplayStandardCost() );
        	SBTCompMovingListener.connectLeftRight( getDisplayStandardCost(), getDisplayFinallyCost() );
        	SBTCompMovingListener.connectLeftRight( getDisplayFinallyCost(), getDisplayAdvicePrice() );
        } else {
        	SBTCompMovingListener.connectLeftRight( getStylistCombox(), getDisplayAdvicePrice() );
        }
        SBTCompMovingListener.connectLeftRight( getDisplayAdvicePrice(), getAreaSimpleShow() );
    }

    protected void layoutSpecialComponents( SBTClientPanel mainPanel, GridBagLayout gridbag, GridBagConstraints c )
    {
        // Builds two rows: color and size plus a filler, then material plus a filler.
        c.gridwidth = 1;
        makeLabeledField(mainPanel, getTxtProductColor(), gridbag, c);
        makeLabeledField(mainPanel, getTxtProductSize(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER ;
        makeField(mainPanel, new SBTLabel(), gridbag, c) ;

        c.gridwidth = 1;
        makeLabeledField(mainPanel, getDisplayFace(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER ;
        makeField(mainPanel, new SBTLabel(), gridbag, c) ;

        // The insets are set on the shared constraints object, so they stay in c after this method
        // returns.
        c.insets = new Insets(10, 5, 10, 15);
        c.gridwidth = 1 ;
        
        makeLabeledField( mainPanel, getBtnBarCode(), gridbag, c ) ;
    }

	public GroupCompCellEditingWindow.MaterialMngWindow getFaceWindow()
	{
        if( faceWin == null )
        {
            // The overridden initComponents keeps the parent's setup, then sets the titles and
            // binds the window to this container's history list table.
            faceWin = new GroupCompCellEditingWindow.MaterialMngWindow( getPrdTypeComBox() ,
            	getDisplayFace() )
            {
                private static final long serialVersionUID = 20120809L;

                public void initComponents()
                {
                	super.initComponents();
				    setTitle("面料组") ;
				    setCenterTitle( "添加/修改 面料" ) ;
				    setLeftLabelTitle( "面料系列") ;
				    setCenterLabelTitle( "待选面料" ) ;
				    setRightLabelTitle( "已选面料" ) ;
				    setTable( FashionProductReferContainer.this.getHistListTable() ) ;
                }
            } ;
		}

		return faceWin ;
	}

    public
    GroupCompCellEditingWindow.SizeMngWindow getSizeWindow()
    {
		if( sizeWin == null )
		{
            // Built the same way as the material window, but over the size text line.
            sizeWin = new GroupCompCellEditingWindow.SizeMngWindow( getPrdTypeComBox(),
                getTxtProductSize() )
            {
                private static final long serialVersionUID = 20120809L;

                public void initComponents()
                {
                    super.initComponents() ;
				    setTitle("尺码组") ;
				    setCenterTitle( "添加/修改 尺码" ) ;
				    setLeftLabelTitle( "尺寸系列") ;
				    setCenterLabelTitle( "待选尺寸" ) ;
				    setRightLabelTitle( "已选尺寸" ) ;
				    setTable( FashionProductReferContainer.this.getHistListTable() ) ;
                }
            } ;            
		}

		return sizeWin ;
    }

    public
    GroupCompCellEditingWindow.ColorMngWindow getColorWindow()
    {
        if( colorWin == null )
        {
            colorWin = new GroupCompCellEditingWindow.ColorMngWindow( getPrdTypeComBox(),
            	getTxtProductColor() )
            {
                private static final long serialVersionUID = 20120809L;

                public void initComponents()
                {
                    super.initComponents() ;
				    setTitle("颜色组") ;
				    
				    setLeftLabelTitle( "颜色系列") ;
				    setCenterLabelTitle( "待选颜色" ) ;
				    setRightLabelTitle( "已选颜色" ) ;

				    setCenterTitle( "添加/修改 颜色" ) ;
				    setTable( FashionProductReferContainer.this.getHistListTable() ) ;
                }
            } ;
        }

        return colorWin ;
    }

    public SBTComboBox getPatternCombox()
	{
		if (patternCombox == null)
		{
			patternCombox = SelectConfig.getProductStyleCombox() ;
			patternCombox.setName("款式");
            patternCombox.addActionListener( getDefaultActionListener() );
		}
		return patternCombox;
	}

	protected SBTComboBox getStylistCombox()
	{
		if (stylistCombox == null)
		{
			stylistCombox = SelectConfig.getProductStylistCombox()  ;
			stylistCombox.setName("设计师");
            stylistCombox.addActionListener( getDefaultActionListener() );
		}
		return stylistCombox;
	}
	
    public String validateInputFields() 
    {
    	BarCode2DWindow barCode2DWindow = getBarCode2DWindow();
        
        // Checks run in order and the first failure's message is returned; null means every check
        // passed. For example, a chosen size with an empty color gives the first message. Both
        // chosen with a duplicate barcode in a shown window gives the second. Both chosen with the
        // blank product type item gives the third.
        if( GF.isBlank(getColorWindow().getSelectedValue()) || GF.isBlank(getSizeWindow().getSelectedValue()) )
            return "产品必须选择颜色或尺寸!";
        
        // Barcodes are checked for duplicates only while the barcode window reports it has been
        // shown.
        if( barCode2DWindow != null && barCode2DWindow.isShowed() )
        {
        	if(barCode2DWindow.getBarCode2DTable().checkDuplicate())
        		return "您输入的条形码之间有重复，请重新输入！";
        }

        Object obj = getPrdTypeComBox().getSelectedItem();
        // Compared by identity with the combo's blank item.
        if(obj == getPrdTypeComBox().getBlankItem())
            return "产品类别不能为空,请重新输入！" ;

        return null;  
    }
    
	protected void clearOtherInfo()
	{
        getStylistCombox().setSelectedItemByKeyInit( -1 );
        getPatternCombox().setSelectedItemByKeyInit(-1);
        getDisplayFace().setText("");
        getTxtProductColor().setText("");
        getTxtProductSize().setText("");

        // The windows are reset to an empty selection so the next product starts with nothing
        // chosen.
        getColorWindow().initSelectedValue( "" );
        getSizeWindow().initSelectedValue( "" );
        getFaceWindow().initSelectedValue( "" );
	}

    protected void putMiscInfoToEditingPage( ProductBean productBean )
    {
        // The bean must be a ProductFashion, or the cast throws a ClassCastException; the
        // product's colors, sizes and materials become the windows' selections.
        ProductFashion product = (ProductFashion) productBean;
        getColorWindow().initSelectedValue( product.getColors() );
        getSizeWindow().initSelectedValue( product.getSizes() );
        getFaceWindow().initSelectedValue( product.getMaterials() );

        getPatternCombox().setSelectedItemInit(product.getStyle());
        getStylistCombox().setSelectedItemInit(product.getStylist());
        
        resetPrdRadio(product);    
    }

    public void saveOtherInfoToProduct( ProductBean productBean )
    {
        // Mirror of putMiscInfoToEditingPage: style and stylist come from the combos' selected
        // items cast to KeyAccessedInterface, and the color, size and material sets come from each
        // window's product code set.
        ProductFashion theProduct = ( ProductFashion ) productBean;
            
	    theProduct.setStyle( ( KeyAccessed.KeyAccessedInterface ) getPatternCombox().getSelectedItem() );
	    theProduct.setStylist( ( KeyAccessed.KeyAccessedInterface ) getStylistCombox().getSelectedItem() );
	    theProduct.setProductColorSet( getColorWindow().getProductCodeSet() );
	    theProduct.setProductSizeSet( getSizeWindow().getProductCodeSet() );
	    theProduct.setProductMaterialSet( getFaceWindow().getProductCodeSet() );
    }
    
    protected void clearBarCodeWindow() {
    	// getBarCode2DWindow builds the shared window if needed, so the map is cleared on an
    	// existing window.
    	BarCode2DWindow barCode2DWindow = getBarCode2DWindow();
    	barCode2DWindow.getBarCode2DTable().clearMap() ;    	    	
    }
    
    public BarCode2DWindow getBarCode2DWindow() 
    {
    	if(BarCode2DWindow == null)
    	{
    		// The lock comes from LockManager by class and category; the null test is repeated
    		// inside the block so a caller that waited on the lock reuses the window another
    		// caller built.
    		Lock lock = LockManager.getLockPerClassAndCategory(
                    BarCode2DWindow.class, "getBarCode2DWindow") ;
    		synchronized(lock)
    		{
	        	if( BarCode2DWindow == null )
	        		BarCode2DWindow = new BarCode2DWindow( (ProductListContainer)getDyDataContainer() ) ;
    		}
    	}
    	
    	return BarCode2DWindow ;
    }
    
    public void showColorWindow(){
    	getColorWindow().showWindow() ;
    }
    
    public void showSizeWindow() {
        // The size window is handed the size line through fireSelectData before it is made
        // visible, while the color window is opened through showWindow.
        getSizeWindow().fireSelectData( 112, getTxtProductSize() ) ;
        getSizeWindow().setVisible( true ) ;
    }
    
    protected AsynMouseEventListener getDefaultMouseListener()
    {
        if( defaultMouseListener == null )
        {
            // One listener serves the three text lines and the barcode button, dispatching on the
            // event source; other sources go to the parent's handling, and false is returned on
            // every path.
            defaultMouseListener = new ProductRefMouseEventListener()
            {
                public boolean prepareAction( MouseEvent e )
                {
                	// Events are matched against each TextInputLine's inner text field rather than
                	// the line itself.
                	if(e.getSource() == getDisplayFace().getTextField() )
                    {
                        getFaceWindow().fireSelectData( 122, getDisplayFace() ) ;
                        getFaceWindow().setVisible( true ) ;
                    }
                	else if(e.getSource() == getTxtProductColor().getTextField() )
                    {
                    	showColorWindow();
                    }
                	else if(e.getSource() == getTxtProductSize().getTextField() )
                    {
                    	showSizeWindow();
                    }
                	else if(e.getSource() == btnBarCode) 
                	{
                		showBarCodeWindow();
                	}
                	else
                		super.prepareAction(e);
                	
                    return false ;
                }
                
                private void showBarCodeWindow() {
                	// Barcode entry needs both a color and a size selection for which GF.isBlank
                	// is false. The shared window then gets the current product and is shown;
                	// otherwise a warning is displayed and no window opens.
                	String colorStr = getColorWindow().getSelectedValue();
                	String sizeStr = getSizeWindow().getSelectedValue();
                    if(!GF.isBlank(colorStr) && !GF.isBlank(sizeStr))
                    {
                    	BarCode2DWindow barCodeWindow = getBarCode2DWindow();
                    	ProductBean currentProduct = getCurrentProduct();
                        barCodeWindow.setProduct( currentProduct ) ;
                        barCodeWindow.show();
                    } else
                    	FunctionWindow.displayWarningMesg("条形码录入需要先选定颜色和尺码");
                }
            };
        }

        return defaultMouseListener;
    }
}
