/*
 * Drives the editable item grid of a TBOrder, built on the retail order item table. It supplies
 * its own column names, renderers, visibility and editors. The product-number combo box looks up
 * products and refills two shared color and size combo boxes, and editCellAt refills them again
 * from a row's product number before that row's color or size cell is edited. addProductToOrder
 * writes a chosen product into a blank row with quantity 1. An action-column button opens a single
 * reusable window holding the product-link editing page for the row's num_iid value.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DefaultComboBoxListener;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.DyTbProductLink;
import com.cyvitia.common.dydata.DyTbProductLinkKey;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.ProductNOComboBox;
import com.cyvitia.drp.clients.rtl.RetailOrderItemTable;
import com.cyvitia.taobao.ui.product.TbProductLinkContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

public class TBOrderItemTable extends RetailOrderItemTable {
	private boolean isEditable=false;
	/**
	 * Shared by all instances; each constructor takes the current value and increments it, so the
	 * first table is named with suffix 0 and the next with 1.
	 */
	private static int count=0;
	/**
	 * colorTxt and sizeTxt are built lazily by their getters, and colorComboBox and sizeComboBox
	 * are later set to those same objects, so one pair of combo boxes serves every row.
	 */
	private SBTComboBox colorTxt;
	private SBTComboBox sizeTxt;
	private SBTComboBox colorComboBox;
	private SBTComboBox sizeComboBox;
	private JTableCellComboBoxEditor colorColumnEditor;
	private JTableCellComboBoxEditor sizeColumnEditor;
	/**
	 * Checked when the link window opens, to decide whether the editing page gets the order
	 * container's save listener.
	 */
	private final TBOrderContainer parentContainer;
	private static final long serialVersionUID = 20131201L; 
	private AsynActionListener linkActionListener;
	public TBOrderItemTable(TBOrderContainer parentContainer_) {
		super("淘宝订单明细表"+count++);
		this.parentContainer=parentContainer_;
	}

	public boolean isEditable() { return isEditable;}

	public void setEditable(boolean b) {isEditable=b;}
	
	/**
	 * Compares model column indices, so the check still holds after the user reorders columns in
	 * the view.
	 */
	public boolean editCellAt(int row,int column,EventObject e) {
		int id_ = convertColumnIndexToModel(column);
		if(id_==getColumnIndexByModel("颜色") || id_==getColumnIndexByModel("尺寸")){
			//资料重设-当点击“颜色、尺寸”单元格时，重新填充“颜色、尺寸”的下拉内容
			String productNo_ = this.getProductNo(row);
			// Runs before super.editCellAt so the shared combo boxes show this row's product
			// options; otherwise they keep the options of whatever product was loaded last.
			resetColorAndSize(productNo_);
		}
		boolean rtn = super.editCellAt(row, column, e);
		return rtn;
	}
	protected TBOrder getDUMMYOrder(){return TBOrder.getTBOrderDUMMY();}	
	@Override
	public void setColumnDefaultProperties(){}
	protected int getInsertedRow(){
		// New products go into the first blank row instead of appending a row.
		int rtn = getFirstBlankRowNumber();
		return rtn;
	}
	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		SBTButton buttonOpenLink = new SBTImageButton("打开关联");
		buttonOpenLink.setName("打开关联");
		String closeButtonTip="打开该订单对应的宝贝关联";
		// One listener instance serves every row; the row is read from the event when the button
		// is clicked.
		render.addRenderButton("打开关联",getProductLinkActionListener(),closeButtonTip,buttonOpenLink);
	}
	//打开宝贝关联的嵌入表
	protected AsynActionListener getProductLinkActionListener(){
		// Created on first use and then reused, so every click shares one frame, container and
		// editing page.
		if(linkActionListener==null){
			linkActionListener = new AsynActionListener(){
				private TbProductLinkContainer linkContainer;
				private TbProductLinkContainer.TbProductLinkEditingPage editingPage;
				private DyTbProductLink theData;
				// Field initializers and the instance block run in text order, so frame is already
				// built when the block below passes it to the container.
				private SBTFrame frame = new SBTFrame();
				{
					linkContainer = new TbProductLinkContainer(frame,"宝贝关联嵌入表");
					editingPage = linkContainer.makeDyDataEditingPage();
					frame.setContentPane(editingPage);
					frame.setTitle("宝贝关联嵌入表");								
				}
			    @Override
			    public boolean prepareAction(ActionEvent e){
			    	super.prepareAction(e);
			    	// Sets the title again on each click before the background work starts.
			    	frame.setTitle("宝贝关联嵌入表");
			    	return true;
			    }			
				//得到当前行对应的宝贝关联数据
				@Override
				public void doActionInBackground(ActionEvent e){
					// The row index comes from the clicked button's event and is used directly to
					// pick the item bean.
					int rowToEdit = SBTUIManager.getRowOfActionEvent(e);
					TBOrder tbOrder_ = (TBOrder) TBOrderItemTable.this.getOrder();					
					OrderDataVector odc_ = tbOrder_.getItemDataVector();
					ItemBean itemBean_ = odc_.get(rowToEdit);
					int index_ = odc_.getColumnIndex("num_iid");
					// num_iid is stored as text; Long.parseLong throws NumberFormatException if it
					// is null or not a whole number.
					String iid_ = (String) itemBean_.getElementAt(index_);
					theData = new DyTbProductLinkKey(Long.parseLong(iid_)).getDyData();
					theData.expandMappingDataVector();
					if(editingPage != null){
						//数据初始化
						Runnable dataPreparationTask_ = editingPage.getDataPreparationTask();
						if(dataPreparationTask_ != null){
							dataPreparationTask_.run();
						}
					}
				}
				@Override
				public void doneBackgroundJob(ActionEvent e){			
					if(editingPage != null){
						//界面初始化
						editingPage.initialiateComponents();
						editingPage.setVisible(true);
						editingPage.putDataToEditingPage(theData);
						
						// Only a modifying container supplies a save listener; for any other
						// container the page gets no extra save listener from here.
						if(parentContainer instanceof ModifyTBOrderContainer){
							//处理修改淘宝订单对应的宝贝链接修改保存!
							ModifyTBOrderContainer modifyingOrderContainer_ = (ModifyTBOrderContainer)parentContainer;
							AsynActionListener tbPrdLinkActionListener_ = modifyingOrderContainer_.getTbPrdLinkSaveActionListener();
							editingPage.addSaveActionListener(tbPrdLinkActionListener_);
							
						}						
					}
					// pack lays out the content, then setSize fixes the window at 900 by 500
					// regardless of the packed size.
					frame.pack();
					frame.setSize(900, 500);	
					frame.setVisible(true);
				}			
			};
		}
		return linkActionListener;
	}
	//columns
	@Override
	protected void setColumnRender(JTableColumn theColumn_){
		String columnName_ = theColumn_.getColumnName();
		// The selection column gets the inherited renderer, the same as the final else branch.
		if("选择".compareTo(columnName_)==0){
			super.setColumnRender(theColumn_);
		}else if(columnName_.compareTo(this.getActionTitle())==0){
			theColumn_.setCellRenderer(getActionRender());
		}else if(columnName_.compareTo("实际库存")==0){
			setInventoryRender(theColumn_);
		}else if(isAmountColumn(columnName_)){
			setAmountRender(theColumn_);
		}else {
			super.setColumnRender(theColumn_);
		}
	}	
	@Override
	protected String getColumnNameOfProductName(){return "商品名称";}
	@Override
	protected String getColumnNameOfProductNo(){return "货号";}
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column){
		String columnName_ = column.getColumnName();
		// num_iid stays in the model, where the link action reads it, but is hidden in the view
		// along with the sub-order number.
		if(columnName_.compareTo("num_iid")==0){
			return false;
		}else if(columnName_.compareTo("淘宝子订单号")==0){
			return false;
		}else if(columnName_.compareTo("颜色")==0){
			return true;
		}else if(columnName_.compareTo("尺寸")==0){
			return true;
		}else{
			return super.isColumnVisibleByDefault(column);
		}
	}
	@Override
	protected void setEditor(JTableColumn theColumn_){
		String columnName_ = theColumn_.getColumnName();
		// The product-number column gets the combo editor plus a listener that reacts to the
		// chosen product number.
		if(columnName_.compareTo("货号")==0){
			setPdtNOComBoxEditor(theColumn_);
			prdNoInstallListener();
		}else if(columnName_.compareTo("颜色")==0){			
			setColorComBoxEditor(theColumn_);
		}else if(columnName_.compareTo("尺寸")==0){
			setSizeComBoxEditor(theColumn_);
		}else if(columnName_.compareTo("宝贝标题")==0){
			theColumn_.setEditable(false);
		}else if(columnName_.compareTo("实际售价")==0){
			theColumn_.setEditable(false);
		}else if(columnName_.compareTo("金额")==0){
			theColumn_.setEditable(false);
		}else if(columnName_.compareTo("实际库存")==0){
			theColumn_.setEditable(false);
		}else if(columnName_.compareTo(this.getDUMMYOrder().getNameLabPrice())==0){
			theColumn_.setEditable(false);
		}else{
			super.setEditor(theColumn_);
		}
	}
	@Override
	protected int getSalePriceColumnIndex(){return getColumnIndex("实际售价");}

	private void prdNoInstallListener(){
		ProductNOComboBox productNoEditor = this.getProductNoEditor();
		DefaultComboBoxListener listener = new DefaultComboBoxListener(productNoEditor){
			@Override
			public boolean itemStateChanged2(ItemEvent e){
				ProductNOComboBox productNoTxt = TBOrderItemTable.this.getProductNoEditor();				
				ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
				String productd_no_ = GF.encodeToStr(productNoTxt.getSelectedItem());				
				TBOrderItemTable.this.doSelectProductNoItem(productd_no_,errorMesgCarrier_);
				boolean rtn;
				if(errorMesgCarrier_.length()>0){
					FunctionWindow.showDialogAndWait(errorMesgCarrier_.toString());
					rtn = false;
				}else{
					rtn = true;
				}			
				return rtn;
			}
			@Override
			public void mouseClicked(MouseEvent e_){
			}}
		;
		productNoEditor.installListeners(listener);	
	}
	
	@Override
	public String getBatchItemText(){
		return "宝贝查询";
	}
	
	private void doSelectProductNoItem(String product_no_,ErrorMesgCarrier errorMesgCarrier_){
		// Blank input is ignored. A trailing dash asks for a pattern search of at most 20
		// products: for "AB12-" the search uses "AB12-" and "AB12" is kept as the fallback number.
		// Any other input must match a product exactly.
		if(!GF.isBlank(product_no_)){
			if(product_no_.endsWith("-")){
				//模糊
				int max_row=20;
				Vector<ProductBean> product_founds_ = ProductJxc.getDUMMY().searchProductsByProductNoPattern(product_no_,false,max_row,errorMesgCarrier_);
				String real_product_no_ = product_no_.substring(0, product_no_.length()-1);
				this.resetProductNoTxt(product_founds_,real_product_no_);
			}else{			// 唯一匹配
				//根据商品货号查询对应的商品对象
				ProductBean theProd_ = ProductJxc.findProductBeanByNo(product_no_);
				if(theProd_==null){
					// A missing exact match only shows a warning; the carrier stays empty, so the
					// listener still returns true.
					FunctionWindow.displayWarningMesg("您输入的货号不存在~!");
				}else{
					this.resetColorAndSize(product_no_);
				}
			}	
		}		
	}
	
	public void resetProductNoTxt(Vector<ProductBean> theProductRetail,String productNO){ 
		// With no matches the typed number is used, which clears the color, size and
		// product-number boxes when it matches no product; otherwise only the first match is
		// loaded.
		if(theProductRetail.size()==0){
			//无结果时按用户输入的原始货号处理
			this.resetColorAndSize(productNO);
		}else{
			//有结果，只显示第一个
			this.resetColorAndSize(theProductRetail.get(0).getProductNo());
		}
	}
	
	public void resetColorAndSize(String productNo_){
		//根据商品货号查询对应的商品对象
		ProductJxc theProd_ = ProductJxc.findProductBeanByNo(productNo_);
		
		// An unknown number empties both boxes and also resets and focuses the product-number
		// editor.
		if(theProd_==null){
			this.clearSizeAndColor();
			return;
		}		
		SBTComboBox colorTxt = this.getColorComboBox();
		SBTComboBox sizeTxt = this.getSizeComboBox();		
		//加载该货号的颜色和尺寸资料
		Vector<KeyAccessed.KeyAccessedInterface> colorModel = theProd_.getColorItemVector();
		// Replaces the model of the shared combo box, so the new list appears in whichever row is
		// edited next.
		colorTxt.setDefaultComboBoxModel(colorModel);
		
		Vector<KeyAccessed.KeyAccessedInterface> sizeModel = theProd_.getSizeItemVector();
		sizeTxt.setDefaultComboBoxModel(sizeModel);
	}
	
	//清除“颜色与尺寸”数据项
	public void clearSizeAndColor(){
		// Resets the product-number editor to its blank item and gives it focus, so the user can
		// type again.
		SBTComboBox colorTxt = this.getColorComboBox();
		SBTComboBox sizeTxt = this.getSizeComboBox();
		colorTxt.removeAllItems();
		sizeTxt.removeAllItems();
		ProductNOComboBox productNoCombox=getProductNoEditor();
		productNoCombox.setSelectedItemInit(productNoCombox.getBlankItem());
		productNoCombox.requestFocus();
	}

	@Override
	protected boolean isDuplicateProductNoAllowed(){
		//淘宝明细表-可能包含一个商品多张订单的明细
		return true;
	}
	
	@Override
	public int addProductToOrder(int row_,
			                     ProductBean product_,
			                     Qty total_qty_,
			                     ErrorMesgCarrier errorMesgCarrier_){
		// Returns a negative code from isValideAndNoRepeat, or -1 for a negative row; otherwise it
		// returns row_, the view row it filled.
		float discount_ = this.getDiscount(product_);
		int rtn = isValideAndNoRepeat(row_,product_.getProductNo(),null);
		if(rtn<0){
			return rtn;
		}
		if(row_<0){
			return -1;
		}
		
		rtn=row_;
		OrderFashion theOrder_ = getOrder();
		theOrder_.getKey().setTableRowEmpty(false);
		int defaultPrdQty = 1;

		//获得对应表格columns index
		int indexProductID_ = getColumnIndexByModel("ID");
		int indexProductNo_ = getColumnIndexByModel(this.getColumnNameOfProductNo());	
		int indexProductName_ = getColumnIndexByModel(this.getColumnNameOfProductName());
		int indexUnit_ = getColumnIndexByModel("单位");
		int indexTotal_ = getColumnIndexByModel(theOrder_.getNameTotalQty());	
		int indexStandPrice_ = getColumnIndexByModel(this.getLabPriceName());
		int indexDiscount_ = getColumnIndexByModel(this.getDiscountName());
		int indexSalesPrice_ = getColumnIndexByModel(theOrder_.getNamePriceSales());
		int indexQtyInv_ = getColumnIndexByModel("库存数量");		
		int indexPdtPic_ = getColumnIndexByModel("图片");
	    int meney = getColumnIndexByModel(theOrder_.getNameTotalAmount());	
		int product_sales_count_ = getColumnIndexByModel("销售次数");
		
		int indexQtyReceived_ = getColumnIndexByModel("已过帐数量");
		int indexQty_ = getColumnIndexByModel("数量");
		int indexColor_ = getColumnIndexByModel("颜色");
		int indexSize_ = getColumnIndexByModel("尺寸");
				
		float standPrice = product_.getPropertyFloatValue("建议零售价");
		// The absolute value makes the sale price positive even for a negative discount. Example:
		// list price 200 with discount 0.8 gives sale price 160, and the amount for the default
		// quantity 1 is 160.
		float discount =Math.abs(discount_); 
		float sales = standPrice*discount;
		Amount amount_ = new Amount(defaultPrdQty*sales);
		
	  //设置新的值
		int rowModelIndex_ = convertRowIndexToModel(row_);
		ItemBean theNewItemBean_  = theOrder_.getItemBean(rowModelIndex_);
		theNewItemBean_.setElementAt(product_.getKey(),indexProductID_);
		theNewItemBean_.setElementAt(ProductBean.formatProductNo(product_.getProductNo()),indexProductNo_);
		theNewItemBean_.setElementAt(product_.getProductName(),indexProductName_);
		StringAccessedInterface unit = product_.getProductUnit();
		String unitvalue;
		// A product with no unit gets an empty string in the unit cell.
		if(unit!=null){
			unitvalue=unit.getDisplay();
		}else{
			unitvalue ="";
		}
		theNewItemBean_.setElementAt(unitvalue,indexUnit_);
		theNewItemBean_.setElementAt(total_qty_,indexTotal_);
		theNewItemBean_.setElementAt(new AmountPositive(standPrice),indexStandPrice_);
		theNewItemBean_.setElementAt(new AmountPositive(discount),indexDiscount_);
		theNewItemBean_.setElementAt(new AmountPositive(sales),indexSalesPrice_);

		InventoryBean theInvBean_ = InventoryBean.getInventoryBean(product_.getKey(),new DyUsersKey(theOrder_.getInventoryUserID()));
		theNewItemBean_.setElementAt(theInvBean_,indexQtyInv_);
		
		Hashtable<Object, String> ht = product_.getImageUrls();
		if(null != ht && !ht.values().isEmpty() ){
			String url="http://"+GF.getHost()+ht.values().iterator().next();
			product_.setPic_path(url);
		}
		theNewItemBean_.setElementAt(product_.getAsychImage(),indexPdtPic_);
		// Sales count and posted quantity start at zero, and the quantity starts at the default of
		// 1.
		theNewItemBean_.setElementAt(new Qty(0.0F),product_sales_count_);
		//默认已过帐数量、默认出货数量
		theNewItemBean_.setElementAt(new Qty(0.0F),indexQtyReceived_);
		theNewItemBean_.setElementAt(new Qty(defaultPrdQty),indexQty_);
		theNewItemBean_.setElementAt(amount_,meney);
		Vector<KeyAccessed.KeyAccessedInterface> colorModel = product_.getColorItemVector();
		Vector<KeyAccessed.KeyAccessedInterface> sizeModel = product_.getSizeItemVector();
		// The first color and first size are preselected; an empty color or size list makes
		// Vector.get throw ArrayIndexOutOfBoundsException.
		theNewItemBean_.setElementAt(colorModel.get(0),indexColor_);
		theNewItemBean_.setElementAt(sizeModel.get(0),indexSize_);
		theNewItemBean_.getKey().setTableRowEmpty(false);
		// The row and the order are marked as used and edited only after every cell has been
		// written.
		theOrder_.setIsEdited();
		return rtn;
	}

	protected void setOrderChanged(){}

	/**
	 * Returns false for every cell.
	 */
	protected boolean showFashion2DTable(int rowSelected_, int colSelected_){return false;}

	protected final void setColorComBoxEditor(JTableColumn theColumn_){
		// Only the first column passed here gets the editor; later calls find it already built and
		// do nothing.
		if(colorColumnEditor==null){
			colorComboBox = getColorComboBox();
			colorColumnEditor = new JTableCellComboBoxEditor(this,colorComboBox);
			theColumn_.setCellEditor(colorColumnEditor);
		}
	}
	protected final void setSizeComBoxEditor(JTableColumn theColumn_){
		if(sizeColumnEditor==null){
			sizeComboBox = getSizeComboBox();
			sizeColumnEditor = new JTableCellComboBoxEditor(this,sizeComboBox);
			theColumn_.setCellEditor(sizeColumnEditor);
		}
	}	
	

	/**
	 * Built once and named after the column. Its listener forwards each item change to
	 * fireColorOrSizeChangedEvent and returns true.
	 */
	private SBTComboBox getColorComboBox(){
		if(colorTxt==null){
			colorTxt = new SBTComboBox();
			colorTxt.setName("颜色");
			DefaultComboBoxListener listener = new DefaultComboBoxListener(colorTxt){
				@Override
				public boolean itemStateChanged2(ItemEvent e){
					TBOrderItemTable.this.fireColorOrSizeChangedEvent();
					return true;
				}
			};
			colorTxt.installListeners(listener);
		}
		return colorTxt;
	}
	
	private SBTComboBox getSizeComboBox(){
		// Built the same way as the color box, with the same change handling.
		if(sizeTxt==null){
			sizeTxt = new SBTComboBox();
			sizeTxt.setName("尺寸");
			DefaultComboBoxListener listener = new DefaultComboBoxListener(sizeTxt){
				@Override
				public boolean itemStateChanged2(ItemEvent e){
					TBOrderItemTable.this.fireColorOrSizeChangedEvent();
					return true;
				}
			};
			sizeTxt.installListeners(listener);
		}	
		return sizeTxt;
	}
	private void fireColorOrSizeChangedEvent(){
	}	
}
