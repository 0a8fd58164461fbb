/*
 * Backs an editable table of the links for one DyTbProductLink, where each row pairs a tb color
 * and tb size with a product number, product name, product color and product size. Edits arrive
 * through processCellEditorStopEditingEvent and processCellValueChangedEvent. A new product number
 * refills that row's name, color and size by matching against the product's own sets in
 * Sku2CodeDict, then carries the new number down through the following rows that still held the
 * old one. A color or size edit records its tb-to-product pair in Sku2CodeDict, and
 * TbProductLinkAutoFiller, driven by a ColorMatcher or SizeMatcher loaded with the event and
 * column indexes, copies a matched value into later rows. The combo-box cell editors are built
 * lazily and follow the product number of the row being edited.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyTbProductLink;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.DyDataUserNoCellRender;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.common.sbttable.MutilHeaderTableObject;
import com.cyvitia.constants.DyTbProductLinkColumnIdentifier;
import com.cyvitia.constants.TBCSConstants;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.ProductColorComboBox;
import com.cyvitia.drp.clients.components.ProductNOComboBox;
import com.cyvitia.drp.clients.components.ProductSizeComboBox;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;
import com.cyvitia.taobao.utils.Sku2CodeDict;

import java.awt.Component;
import java.io.Serializable;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class TbProductLinkEditTable extends MutilHeaderTableObject 
	implements JSearchProductTable.TableWithProduct
{
	/**
	 * These cell renderer and editor fields stay null until their synchronized getter first runs;
	 * after that the single instance is reused for every cell of its column.
	 */
	private DyDataUserNoCellRender productNoCellRender = null;
	private JTableCellComboBoxEditor productNoCellEditor = null;
	private JTableCellComboBoxEditor productColorCellEditor = null;
	private JTableCellComboBoxEditor productSizeCellEditor = null;
	
	/**
	 * The size and color combo boxes are only assigned when getProductSizeCellEditor and
	 * getProductColorCellEditor build their editors; processCellValueChangedEvent calls
	 * setTProductNo on them directly, so it relies on setEditor having already run for those
	 * columns.
	 */
	private ProductSizeComboBox sizeComboBox;
	/**
	 * The editing page owns the DyTbProductLink this table shows, and it is told to refresh its
	 * editing status after each finished cell edit.
	 */
	private final TbProductLinkContainer.TbProductLinkEditingPage tbProductLinkEditingPage;
	private ProductColorComboBox colorComboBox;
	private static final long serialVersionUID = 20130206L;
	public TbProductLinkEditTable( TbProductLinkContainer.TbProductLinkEditingPage tbProductLinkEditingPage_ )
	{
		super("宝贝关联编辑", true);
		this.tbProductLinkEditingPage = tbProductLinkEditingPage_;
		this.setNoDataPrompt("这个宝贝没有关联。");
		setColumnDefinable( false );
	}
	
	/**
	 * Delegates to the editing page on every call; processCellEditorStopEditingEvent checks the
	 * result for null before marking it edited.
	 */
	public DyTbProductLink getDyTbProductLink()
	{
		return this.tbProductLinkEditingPage.getDyData();
	}
	
	/**
	 * One auto filler and two matchers are shared by every edit; each edit re-points the filler
	 * and reloads the matcher's event and indexes, so their fields always reflect the most recent
	 * edit.
	 */
	private final TbProductLinkEditTable.TbProductLinkAutoFiller tbProductLinkAutoFiller = new TbProductLinkEditTable.TbProductLinkAutoFiller();
	private final TbProductLinkEditTable.ColorMatcher colorMatcher = new TbProductLinkEditTable.ColorMatcher();
	private final TbProductLinkEditTable.SizeMatcher sizeMatcher = new TbProductLinkEditTable.SizeMatcher();	
	/*
	 * 覆写事件。
	 * 重载：
	 * 看看是否要自动填充后面若干行。
	 * 修改关联信息的状态。
	 */
	@Override
	public void processCellEditorStopEditingEvent( CellValueChangedEvent event_ )
	{
		DyTbProductLink tbProductLink_ = getDyTbProductLink();
		if( tbProductLink_ != null )
			tbProductLink_.setIsEdited();
		
		int editingColumnViewIndex_ = event_.getColumn();
		// The event reports a view column, but the DyTbProductLinkColumnIdentifier constants are
		// model indexes, so the column is converted first; that way the dispatch below stays
		// correct after the user reorders columns.
		int editingColumnModeIndex_ = this.convertColumnIndexToModel(editingColumnViewIndex_);
		
		int rowIndex_ = event_.getRow();
		//当输入产品编号时，同步修改其他产品信息、自动按顺序填充所编号产品的产品颜色 和产品尺码。
		if( DyTbProductLinkColumnIdentifier.columnProductNoModelIndex == editingColumnModeIndex_ )
		{
			String newProductNo_ = event_.getNewValueString();
			// The edited row is refilled first; the propagation then compares the following rows
			// against the event's old value, not the new one.
			this.updateOtherProductInfo(  newProductNo_, rowIndex_ );			
			this.automaticUpdateProductNum(event_, newProductNo_, rowIndex_);
		    
			this.fireTableRowsUpdated( rowIndex_ );
		}
		//当用户输入产品颜色时，自动将对应的下几行填充成相应的产品颜色。
		if( DyTbProductLinkColumnIdentifier.columnProductColorModelIndex == editingColumnModeIndex_ )
		{
			// The order is required: setCellValueChangedEvent reads the edited row's product
			// number, the two index setters compute the view indexes, and autoFill uses all of
			// these.
			this.tbProductLinkAutoFiller.setCodeMatcher(this.colorMatcher);
			this.colorMatcher.setCellValueChangedEvent( event_ );
			this.colorMatcher.setSbtPropertyIndex( DyTbProductLinkColumnIdentifier.columnProductColorModelIndex );
			this.colorMatcher.setTbPropertyIndex( DyTbProductLinkColumnIdentifier.columnBaobeiColorModelIndex );
			this.tbProductLinkAutoFiller.autoFill();
			this.fireTableRowsUpdated( rowIndex_ );
		}
		//当用户输入产品尺码时，自动将对应的下几行填充成相应的产品尺码。
		if( DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex == editingColumnModeIndex_ )
		{
			this.tbProductLinkAutoFiller.setCodeMatcher(this.sizeMatcher);
			this.sizeMatcher.setCellValueChangedEvent(event_);
			this.sizeMatcher.setSbtPropertyIndex( DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex );
			this.sizeMatcher.setTbPropertyIndex( DyTbProductLinkColumnIdentifier.columnBaobeiSizeModelIndex );
			this.tbProductLinkAutoFiller.autoFill();
			this.fireTableRowsUpdated( rowIndex_ );
		}
		
		// Status is refreshed once, after any auto-fill, so the page sees the final state of every
		// row touched by this edit.
		this.tbProductLinkEditingPage.updateEditingStatus();
	}
	
	/**
	 * Takes a view row, converts it to a model row, and writes to the model by model column. The
	 * product name is copied from the product found by number, while the product color and size
	 * are chosen by Sku2CodeDict as the closest entries in that product's sets to the row's
	 * existing tb color and tb size.
	 */
	public void updateOtherProductInfo( String newProductNo, int row_view_index_ )
    {
	  int rowModelIndex_ = this.convertRowIndexToModel( row_view_index_ );
	  TableModel tableModel_ = this.getModel();
	  int column_tbcolor_model_index_ = DyTbProductLinkColumnIdentifier.columnBaobeiColorModelIndex;
	  int column_tbsize_model_index_ = DyTbProductLinkColumnIdentifier.columnBaobeiSizeModelIndex;
	  int column_sbtcolor_model_index_ = DyTbProductLinkColumnIdentifier.columnProductColorModelIndex;
	  int column_sbtsize_model_index_ = DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex;
	  int column_prdname_model_index_ = DyTbProductLinkColumnIdentifier.columnProductNameModelIndex;
	  ProductJxc product_ = ProductJxc.findProductBeanByNo(newProductNo);
	  String newProductName_ = product_.getProductName();
	  tableModel_.setValueAt( newProductName_, rowModelIndex_, column_prdname_model_index_);
	  //淘宝级信息不变，产品尺码颜色自动匹配改。
	  String tbColorName_ = (String) tableModel_.getValueAt(rowModelIndex_, column_tbcolor_model_index_);
	  String tbSizeName_ = (String) tableModel_.getValueAt(rowModelIndex_, column_tbsize_model_index_);
	  ProductSizeSet sizeSet_ = product_.getSizes();
	  SizeString matchedSizeString_ = Sku2CodeDict.Instance.findSimilarSizeString(sizeSet_, tbSizeName_);
	  ProductColorSet colorSet_ = product_.getColors();
	  ColorString matchedColorString_ = Sku2CodeDict.Instance.findSimilarColorString(colorSet_, tbColorName_);
	  tableModel_.setValueAt(matchedColorString_, rowModelIndex_, column_sbtcolor_model_index_);
	  tableModel_.setValueAt(matchedSizeString_, rowModelIndex_, column_sbtsize_model_index_);
    }
	
	/**
	 * Convenience overload that takes the old product number from the event before delegating.
	 */
	public void automaticUpdateProductNum(CellValueChangedEvent event, String newProductNo_,
			int rowIndex_)
	{
		String oldProductNo_ = event.getOldValueString();
		automaticUpdateProductNum(oldProductNo_, newProductNo_, rowIndex_);
	}
	/*
	 * 当oldProductNo改成了newProductNo后，
	 * 如果后面的行为oldProductNo则都要改成相同的newProductNo。
	 */
	public void automaticUpdateProductNum(String oldProductNo_,
			String newProductNo_, int rowIndex_)
	{
		// Walks the rows after rowIndex_ and stops at the first one whose product number differs
		// from the old value. For example, if rows 2 to 4 hold "A", row 5 holds "C" and row 2
		// changes from A to B, rows 3 and 4 become B and get refilled, and the walk stops at row
		// 5. The bound rowNum - 1 keeps currentRow + 1 inside the table.
		int rowNum = getRowCount();
		int prod_view_index_ = convertColumnIndexToView(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex);
		for( int currentRow = rowIndex_ ; currentRow < rowNum - 1 ; currentRow++ )
		{
			Object currentRowProductNo_ = getValueAt(currentRow+1, prod_view_index_);
			//如果该行的商品编号和旧值不同，则停止循环。
			if( currentRowProductNo_.toString().equals(oldProductNo_) == false )
			{
				break;
			}
			//如果和旧值相同，则填上新的商品编号。
			setValueAt(newProductNo_, currentRow+1, prod_view_index_ );
			// Receives a view row, matching the view coordinates used by getValueAt and setValueAt
			// above.
			updateOtherProductInfo(newProductNo_, currentRow+1 );
		}
	}
	
	/**
	 * Locks the tb color, tb size, product name and link status columns; sbtPrdNoColumn_ actually
	 * holds the product name column. Only the product number, color and size stay editable through
	 * the editors installed in setEditor.
	 */
	protected void initUIPropertyNormal()
	{
		super.initUIPropertyNormal();
		JTableColumn tbColorColumn_ = this.getColumnFromTableModel(DyTbProductLinkColumnIdentifier.columnBaobeiColorModelIndex);
		JTableColumn tbSizeColumn_ = this.getColumnFromTableModel(DyTbProductLinkColumnIdentifier.columnBaobeiSizeModelIndex);
		JTableColumn sbtPrdNoColumn_ = this.getColumnFromTableModel(DyTbProductLinkColumnIdentifier.columnProductNameModelIndex);
		JTableColumn linkStatusColumn_ = this.getColumnFromTableModel(DyTbProductLinkColumnIdentifier.columnProductLinkStatusModelIndex);
		tbColorColumn_.setEditable(false);
		tbSizeColumn_.setEditable(false);
		sbtPrdNoColumn_.setEditable(false);
		linkStatusColumn_.setEditable(false);
	}
	
	/**
	 * Columns are chosen by their display title, so these literals must match the entries in
	 * link_detail_column_names; a renamed title silently falls back to the default renderer.
	 */
	protected void setColumnRender(JTableColumn theColumn_) 
	{
		String columnName = theColumn_.getColumnName();
		if ("数宝货号".equals( columnName ) )
			theColumn_.setCellRenderer(getProductNoCellRender());
		else
			super.setColumnRender(theColumn_);
	}

	/**
	 * Like setColumnRender, this matches by title; any column without a match gets the superclass
	 * editor.
	 */
	protected void setEditor( JTableColumn theColumn_) 
	{
		String columnName = theColumn_.getColumnName();
		if ("数宝货号".equals( columnName ) )
			theColumn_.setCellEditor(getProductNoCellEditor());
		else if( "数宝颜色".equals( columnName ) )
			theColumn_.setCellEditor( this.getProductColorCellEditor() );
		else if( "数宝尺寸".equals( columnName ) )
			theColumn_.setCellEditor( this.getProductSizeCellEditor() );
		else
			super.setEditor(theColumn_);
	}

	private synchronized DyDataUserNoCellRender getProductNoCellRender() 
	{
		if (this.productNoCellRender == null) 
			this.productNoCellRender = new DyDataUserNoCellRender();
		return this.productNoCellRender;
	}

	private synchronized JTableCellComboBoxEditor getProductNoCellEditor() 
	{
		if (this.productNoCellEditor == null) 
		{
			ProductNOComboBox productNoEditor_ = ProductNOComboBox.MakeProductNoCellEditor( this );
			this.productNoCellEditor = new JTableCellComboBoxEditor(this, productNoEditor_);
			}
		return this.productNoCellEditor;
	}
	
	private synchronized JTableCellComboBoxEditor getProductColorCellEditor()
	{
		if( this.productColorCellEditor == null )
		{
		  this.colorComboBox = new ProductColorComboBox();
		  // This anonymous subclass points the shared color combo at the product number of the row
		  // being edited before showing it, and only then selects the cell value, so the selection
		  // is made against that row's product.
		  this.productColorCellEditor = new JTableCellComboBoxEditor( this, this.colorComboBox )
		  {
			private static final long serialVersionUID = 2013040211511L;
			
			@Override
			public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
		    {
			  ProductColorComboBox editor = (ProductColorComboBox) super.getTableCellEditorComponent( table, value, isSelected, row, column );
			  TbProductLinkEditTable linkTable = (TbProductLinkEditTable ) table;
			  int prd_no_model_index_ = DyTbProductLinkColumnIdentifier.columnProductNoModelIndex;
			  // The product number is read by its model column index, so it is found even after
			  // columns are reordered.
			  String prd_no_ = linkTable.getValueAtColumnModelIndex(row, prd_no_model_index_).toString();
			  editor.setTProductNo( prd_no_ );
			  editor.setSelectedItem( value );
			  return editor;
		    }
		  };
		}
		return this.productColorCellEditor;
	}

	private synchronized JTableCellComboBoxEditor getProductSizeCellEditor()
	{
		if( this.productSizeCellEditor == null )
		{
		  this.sizeComboBox = new ProductSizeComboBox();
		  // Same scheme as the color editor: each edit points the size combo at the row's product
		  // number and then reselects the cell value.
		  this.productSizeCellEditor = new JTableCellComboBoxEditor( this, this.sizeComboBox )
		  {
			private static final long serialVersionUID = 2013040211512L;

			@Override
			public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
			{
			  ProductSizeComboBox editor = (ProductSizeComboBox) super.getTableCellEditorComponent( table, value, isSelected, row, column );
			  TbProductLinkEditTable linkTable = ( TbProductLinkEditTable ) table;
			  int prd_no_model_index_ = DyTbProductLinkColumnIdentifier.columnProductNoModelIndex;
			  String prd_no_ = linkTable.getValueAtColumnModelIndex(row, prd_no_model_index_).toString();
			  editor.setTProductNo( prd_no_ );
			  editor.setSelectedItem( value );
			  return editor;
			}
		  };
		}
		return this.productSizeCellEditor;
	}
	
	/*
	 * 重载事件处理，
	 * 当数宝货号修改时，更新产品颜色和产品尺码combobox的货号；
	 * 关联状态为自动时，为新货号生成默认的关联行。
	 */
	@Override
	public void processCellValueChangedEvent(CellValueChangedEvent e_) 
	{
		// The superclass handles the change first; the link is then marked edited for every value
		// change, not only for the cases handled below.
		super.processCellValueChangedEvent(e_);
		DyTbProductLink prdLink_ = this.getDyTbProductLink();
		prdLink_.setIsEdited();
		String column_name_ = e_.getProperty_name();
		// The event's property name is compared with the column title, which keeps both shared
		// combo boxes pointed at the most recently entered product number.
		if( "数宝货号".equals(column_name_) )
		{
			String tproduct_no_ = e_.getNewValueString();
			this.colorComboBox.setTProductNo(tproduct_no_);
			this.sizeComboBox.setTProductNo(tproduct_no_);
		}
	
		// Default rows are generated only when three things hold: the changed view column is
		// titled "数宝货号", the value really changed, and the link's "状态" property equals
		// BAOBEI_LINK_AUTO.
		boolean doDefaultMapping_ = "数宝货号".equals(getColumnName(e_.getColumn())) && 
				e_.isValueChanged() && 
				TBCSConstants.BAOBEI_LINK_STATUS.BAOBEI_LINK_AUTO.equals( getDyTbProductLink().getPropertyValue( "状态" )) ;
		if( doDefaultMapping_ )
		{
			String iid = getDyTbProductLink().getIID();
			// The colors and sizes to generate come from the tb product found by the link's IID,
			// while the product name comes from the product found by the new number.
			TBProduct tbProd= TBProduct.findTBProductByIID( iid );
			String productno = e_.getNewValueString();
			ProductJxc product = ProductFashion.findProductBeanByNo( productno );
			ProductColorSet colorSet = tbProd.getColors();
			ProductSizeSet sizeSet = tbProd.getSizes();
			JTableModel theTableModel_ = (JTableModel) this.getModel();
			@SuppressWarnings("unchecked")
			TableDataVector<SBTVector<Serializable>> dataVector = (TableDataVector<SBTVector<Serializable>>) theTableModel_.getDataVector();
			boolean hasOne = false;
			// Scans the raw model rows by model column index; if any row already holds the new
			// number, no rows are generated.
			for( int k = 0 ; k < dataVector.size() ; k ++ )
			{
				SBTVector<Serializable> row = dataVector.get( k );
				if( productno.equals( row.get( DyTbProductLinkColumnIdentifier.columnProductNoModelIndex) ) )
				{
					hasOne = true;
					break;
				}
			}
			if( hasOne == false )
			{
				int editedRow_ = e_.getRow();
				// Inserts one row for each color and size pair, so three colors and two sizes give
				// six rows. Each array follows the model's column order: tb color, tb size,
				// product number, name, and the last two cells left null.
				for( int i = 0 ; i < colorSet.size() ; i ++ )
					for( int j = 0 ; j < sizeSet.size() ; j ++ )
						insertRow( new Serializable[]{ colorSet.getDisplay(i) , sizeSet.getDisplay( j ), productno,  product.getProductName() , null, null } );
				// The edited placeholder row is then removed, but only when at least one row
				// was inserted in its place.
				if( colorSet.size() > 0 && sizeSet.size() > 0 )
					removeRow( editedRow_ );
			}

			return ;
		}
	}
	
	@Override
	public int addProductToOrder( int rowViewIndex_, ProductBean product_, Qty qty_, ErrorMesgCarrier errorMesgCarrier_ )
	{
		Exception e = new Exception( "尚未实现方法addProductToOrder()" );
		GF.logMesg( e );
		return 0;
	}

	@Override
	public boolean insertProductToTable( ProductJxc product_ )
	{
		Exception e = new Exception( "尚未实现方法insertProductToTable()" );
		GF.logMesg( e );
		return false;
	}

	@Override
	public boolean isOrderStock()
	{
		return false;
	}

	@Override
	public void actOnFinishedBatchInsert()
	{
	}
	
	@Override
	public String getBatchItemText()
	{
		return null;
	}

	/**
	 * These titles are the ones matched by setColumnRender, setEditor and
	 * processCellValueChangedEvent, so they must stay in step with the literals used there.
	 */
	@Override
	protected List<? extends Serializable> getUserDefinedColumnTitles() 
	{
		return DyTbProductLinkColumnIdentifier.link_detail_column_names;
	}

	/*
	 * 主体思想：物以类聚。
	 * 编辑某行的产品颜色或尺码后，把后面淘宝属性相同的行自动填上匹配的值。
	 * 具体如何匹配由CodeMatcher（ColorMatcher、SizeMatcher）决定。
	 */
	private class TbProductLinkAutoFiller 
	{
		/**
		 * Has to be set before autoFill; it is swapped to the color or size matcher on every edit.
		 */
		private CodeMatcher codeMatcher;
		public void setCodeMatcher( CodeMatcher codeMatcher_ )
		{
			this.codeMatcher = codeMatcher_;
		}
		//如果用户编辑了产品颜色，则下面淘宝颜色相同的行都会填充上。尺码也是。
		/*
		 * 下面那行需要满足：
		 * 1、跟editingRow对应的淘宝属性值相同。
		 * 2、跟editingRow的产品编号相同，或者该行的产品属性为空。
		 */
		public void autoFill() 
		{
			// Records the edited pair in Sku2CodeDict first, so later lookups see it. It then
			// scans every row after the edited one to the end of the table, without stopping at
			// rows that don't match. For example, if row 1's tb color is "red" and rows 2 and 4
			// are also "red" with the same product or a blank color, both get filled, and row 3
			// with "blue" is skipped.
			int rowIndex_ = this.codeMatcher.event.getRow();
			int rowNum = TbProductLinkEditTable.this.getRowCount();
			TbProductLinkEditTable linkTable = TbProductLinkEditTable.this;
			this.codeMatcher.updateSku2CodeMapping();
			String tbPropertyValue_ = this.codeMatcher.getTbPropertyValue();
			// The product comes from the edited row's number, so even a row with a different
			// product and a blank property receives a code taken from the edited product's sets.
			ProductJxc product_ = ProductJxc.findProductBeanByNo( this.codeMatcher.productNoEditing );
			
			for( int currentRow_ = rowIndex_ + 1 ; currentRow_ < rowNum ; currentRow_ ++ )
			{
				boolean toAutoFill_ = this.codeMatcher.toFillRow(currentRow_);
				if( toAutoFill_ )
				{
					CodeString sbtCodeString_ = this.codeMatcher.getMatchedCodeString(product_, tbPropertyValue_);
					// Writes at the view column computed in setSbtPropertyIndex, so the matcher
					// must have been loaded for the current column order.
					linkTable.setValueAt(sbtCodeString_, currentRow_, this.codeMatcher.sbt_prop_view_index);
					linkTable.fireTableRowsUpdated( currentRow_ );
				}
			}
	
		}
	}
	
	/*
	 * 色码匹配器。用于尺寸和颜色的属性匹配。
	 * 如：
	 * 给定一个产品编号和淘宝属性，匹配淘宝属性配置信息。
	 */
	private abstract class CodeMatcher
	{
		/**
		 * The public fields hold the state of the last edit. They are set through
		 * setCellValueChangedEvent and the two index setters, and they are read by the filler and
		 * the subclasses.
		 */
		public CellValueChangedEvent event ;
		public abstract void  updateSku2CodeMapping();
		public abstract CodeString getMatchedCodeString(ProductJxc product_, String tbPropertyName_ );
		public int sbtPropertyColumnModelIndex ;
		public int tbPropertyColumnModelIndex;
		public CodeMatcher()
		{
			this.linkTable = TbProductLinkEditTable.this;
		}
		private int prod_no_view_index = -1;
		/**
		 * Recomputed on each call, so the product number column is found even if the columns were
		 * reordered since the last edit.
		 */
		private int getProdNoViewIndex()
		{
			// The view index is computed on every call, so it follows the current column order.
			this.prod_no_view_index = this.linkTable.convertColumnIndexToView( DyTbProductLinkColumnIdentifier.columnProductNoModelIndex );
			return this.prod_no_view_index;
		}
		public final TbProductLinkEditTable linkTable ;
		public int editingRowViewIndex;
		public String productNoEditing;
		/**
		 * Captures the edited row and its product number at the moment of the edit; String.valueOf
		 * turns a null cell into the text "null", so no exception is thrown here.
		 */
		public void setCellValueChangedEvent( CellValueChangedEvent event_ )
		{
			this.event = event_;
			this.editingRowViewIndex = this.event.getRow();
			Object prd_no_obj_ = linkTable.getRealValueAt( this.editingRowViewIndex, getProdNoViewIndex() );
			this.productNoEditing = String.valueOf( prd_no_obj_ ) ;
		}
		public void setSbtPropertyIndex(int sbtPropertyColumnModelIndex_ )
		{
			this.sbtPropertyColumnModelIndex = sbtPropertyColumnModelIndex_;
			// The view index is cached at set time; it stays correct because both index setters
			// run again on every edit, before autoFill.
			this.sbt_prop_view_index = this.linkTable.convertColumnIndexToView( sbtPropertyColumnModelIndex );
		}
		public void setTbPropertyIndex(int tbPropertyColumnModelIndex_)
		{
			this.tbPropertyColumnModelIndex = tbPropertyColumnModelIndex_;
			this.tb_prop_view_index = this.linkTable.convertColumnIndexToView( this.tbPropertyColumnModelIndex );
		}
		public String getTbPropertyValue()
		{
			return this.linkTable.getRealValueAtModelIndex( this.editingRowViewIndex, this.tbPropertyColumnModelIndex).toString();
		}
		
		private int sbt_prop_view_index;
		private int tb_prop_view_index;
		/**
		 * A row qualifies only when its tb value, compared as text, equals the edited row's tb
		 * value. It is then filled, overwriting any value, when its product number equals the
		 * edited one; otherwise it is filled only when its product color or size is blank
		 * according to GF.isBlank.
		 */
		public boolean toFillRow( int rowViewIndex_ )
		{
			boolean toAutoFill_ = false;
			String tb_prop_value_in_row_ = String.valueOf( TbProductLinkEditTable.this.getValueAt( rowViewIndex_ , this.tb_prop_view_index ) );
			String tb_prop_value_editing_ = this.getTbPropertyValue();
			if( tb_prop_value_in_row_.equals( tb_prop_value_editing_ ) )
			{
				String currentRowProductNo_ = this.linkTable.getRealValueAt(rowViewIndex_, getProdNoViewIndex() ).toString();
				if( currentRowProductNo_.equals( this.productNoEditing) )
				{
					toAutoFill_ = true;
				}
				else
				{
					Object sbtPropertyValue_ = this.linkTable.getRealValueAt(rowViewIndex_, this.sbt_prop_view_index);
					if( GF.isBlank(sbtPropertyValue_) )
						toAutoFill_  = true;
					else
						toAutoFill_ = false;
				}
			}
			return toAutoFill_;
		}
	}
	private class ColorMatcher extends CodeMatcher
	{
		public ColorString getMatchedCodeString(ProductJxc product_, String tbColorName_)
		{
			ProductColorSet colorSet_ = product_.getColors();
			ColorString sbtColorString_ = Sku2CodeDict.Instance.findSimilarColorString(colorSet_, tbColorName_);
			return sbtColorString_;
		}
		
		/**
		 * Stores the edited row's tb color together with its chosen product color as a mapping in
		 * Sku2CodeDict. The cast assumes the product color cell holds a ColorString.
		 */
		public void  updateSku2CodeMapping()
		{
			ColorString colorString_ = (ColorString) this.linkTable.getRealValueAtModelIndex(this.editingRowViewIndex, this.sbtPropertyColumnModelIndex);
			String tbColor_ = this.getTbPropertyValue();
			Sku2CodeDict.Instance.updateSku2ColorCodeMapping(tbColor_, colorString_);
		}

	}
	
	private class SizeMatcher extends CodeMatcher
	{
		/**
		 * The size counterpart of ColorMatcher: it matches within the product's size set and
		 * records tb size mappings, with the cell expected to hold a SizeString.
		 */
		public SizeString getMatchedCodeString(ProductJxc product_,
				String tbSizeName_)
		{
			ProductSizeSet sizeSet_ = product_.getSizes();
			SizeString sbSizeString_ = Sku2CodeDict.Instance.findSimilarSizeString(sizeSet_, tbSizeName_);
			return sbSizeString_;
		}
		
		public void  updateSku2CodeMapping()
		{
			SizeString sizeString_ = (SizeString) this.linkTable.getRealValueAtModelIndex(this.editingRowViewIndex, this.sbtPropertyColumnModelIndex);
			String tbSize_ = this.getTbPropertyValue();
			Sku2CodeDict.Instance.updateSku2SizeCodeMapping(tbSize_, sizeString_);
		}
	}
}
