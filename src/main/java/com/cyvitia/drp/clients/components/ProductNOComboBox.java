/*
 * Presents product numbers as an editable combo box backed by the one shared product-number bean,
 * whose key is fetched once when the class loads. Strings typed in or set on it are normalized
 * with ProductBean.formatProductNo, so they match the stored keys. The tooltip looks up the chosen
 * number and shows the product's name and suggested retail price. A static factory builds the
 * table cell editor: it forwards the table's mouse and key events and, when the table supplies a
 * label, adds a menu item that opens the product search window for adding several products at
 * once.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboBoxItemMenu;
import com.cyvitia.common.component.SBTComboBoxInputField;
import com.cyvitia.common.component.SBTComboBoxUI;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.SearchProductWindow;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

/**
 * The product no combo-box component.
 */
public class ProductNOComboBox extends CacheDataCombobox
{

	public static final String REFRESH_TYPE="PRODUCTNO";
	
	/**
	 * Loading this class asks the bean for its key, which creates or loads the shared bean at that
	 * point.
	 */
	private static final ComboBoxBeanKey productNoComboboxBeanKey;
	static
	{
		productNoComboboxBeanKey  = ProductNoComboboxBean.getTheInstance()
				.getDataBeanKey();
	}
	private static class BatchAddProductItemMenu
		extends ComboBoxItemMenu
	{
		public BatchAddProductItemMenu(String title_,
				JSearchProductTable.TableWithProduct jtable_)
		{
			super(title_);
			jtableobject=jtable_;
		}
		/**
		 * Points the shared search window at the owning table, then lists every product there; it
		 * always returns false.
		 */
		@Override
		public boolean prepareAction(ActionEvent e)
		{
			SearchProductWindow theSrchWindow_
				=SearchProductWindow.getSearchProductWindow();
			theSrchWindow_.setOpenerTable(jtableobject);
			theSrchWindow_.showAllProducts();
			return false;
		}
		private static final long serialVersionUID 
			= 20110219L;
		private final JSearchProductTable.TableWithProduct jtableobject;
	}
	private static final long serialVersionUID = 20100814L;

    public ProductNOComboBox() {
		super(productNoComboboxBeanKey);
		setAddNewActionCommand("产品管理");
	}
    
    /**
     * The same table listener is added for both mouse and key events, so clicks and keys in the
     * editor reach the table's handlers.
     */
    public static ProductNOComboBox MakeProductNoCellEditor(
    		JSearchProductTable.TableWithProduct jtableobject)
    {
        final ProductNOComboBox productNoEditor 
        	= new ProductNOComboBox();
        productNoEditor.setName("货号编辑下拉框");
        productNoEditor.addMouseListener(((JTableObject) jtableobject).getMouseAndKeyEventListener());
        productNoEditor.addKeyListener(((JTableObject) jtableobject).getMouseAndKeyEventListener());
        
        String itemText_=jtableobject.getBatchItemText();
        // The batch-add item is only added when the table's label text is non-blank.
        if (GF.isBlank(itemText_)==false){
        	BatchAddProductItemMenu item_
        		=new BatchAddProductItemMenu(itemText_,jtableobject);
        	item_.setPreferredSize(new Dimension(60,21));
        	item_.setToolTipText("点击这里可以同时插入多个产品");
        	productNoEditor.addComponentToList(item_);
        }
        return productNoEditor;
	}
    
	/**
	 * Chooses the tooltip case by case: blank input or a selection item gives the choose prompt,
	 * text that is blank once converted gives an empty string, a number with no cached product
	 * asks for a refresh, and otherwise the name and price are shown.
	 */
	@Override
	protected String getEditorComponentToolTipText(Object selectedObject)
	{
		String rtn;
		if (GF.isBlank(selectedObject)||(selectedObject instanceof SBTSelectionItem))
		{
			rtn="请选择货号";
		}else
		{
			String tproduct_usrno= String.valueOf(selectedObject);
			if (GF.isBlank(tproduct_usrno)){
				rtn="";
			}else{
				ProductBean theProduct=ProductJxc
						.findProductBeanByNo(tproduct_usrno);
				if (theProduct==null)
				{
					rtn="无法读取该产品信息，请重新刷新货号下拉框。 ";
				}else{
					StringBuilder sb		
						= new StringBuilder("产品名称：");
					sb.append(theProduct.getProductName()).append("，")
							.append("建议零售价").append("：")
							.append(Amount.getDisplay(theProduct.getAskPrice()));
					rtn=sb.toString();
				}
			}
		}
		return rtn;
	}
    
    /**
     * Opens the popup first and then takes focus, so typing goes straight into the open list.
     */
    @Override
	public void actUponEditing()
	{
	    ((SBTComboBoxUI)getUI()).triggerPopup();
		this.requestFocus();
	}
    @Override
	public boolean isEnabled()
	{
    	boolean rtn=super.isEnabled();
		return rtn;
	}
	@Override
	protected String promptForNonExist(String userInputText)
	{
		return "货号(" + userInputText + ")不存在";
	}
	@Override
	public boolean isItemSelectionItemType()
	{
		return (false);
	}
	/**
	 * Clears the editor text before passing focus to the editor, so any earlier text is lost on
	 * each focus request.
	 */
	@Override
	public boolean requestFocusInWindow() {
		SBTComboBoxInputField editorComponent_ = (SBTComboBoxInputField) this
				.getEditor().getEditorComponent();
		editorComponent_.setText("");
		return editorComponent_.requestFocusInWindow();

	}
	@Override
	protected String convertCase(String str)
	{
		return ProductBean.formatProductNo(str);
	}

	/**
	 * Only String values are reformatted; selection items and other objects go to the superclass
	 * unchanged.
	 */
	public void setSelectedItem(Object anObject)
	{
		if (anObject instanceof String)
		{
			anObject=ProductBean.formatProductNo((String) anObject);
		}
		super.setSelectedItem(anObject);
	}
	@Override
	protected void setEditable()
	{
		setEditable(true);
	}
	
}
