/*
 * Lets the user enter barcodes in a grid where rows are the product's colors, columns are its
 * sizes, and each cell holds the barcode for one color/size pair. setProduct must come before
 * constructTable, because constructTable reads the product's colors, sizes and barcode map.
 * setProduct also clears the init flag, so the next constructTable rebuilds the columns and rows.
 * checkDuplicate and saveBarCodesToProductBean read the cells back, and save maps column index to
 * size and row title to color. Enter and Tab walk through the cells; past the last cell the
 * confirm button is clicked.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.transport.Fashion2DRowData;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

public class BarCode2DTable extends JTableObject {
	
	private SBTImageButton confirmButton;
	private ProductBean product;
	private static final long serialVersionUID = 20070131L;

	public BarCode2DTable()
	{
		super("条形码录入二维表",true);
	}
	
	//重写初始化方法，完成界面初始化。
	public void constructTable()
	{
		// Skips the rebuild until setProduct clears the flag, so showing the same product again
		// keeps whatever the user typed.
		if(getInitStatus())
			return;
		
		ProductColorSet rowTitles = product.getColors();
		ProductSizeSet colTitles  = product.getSizes();
		// Column count equals the size count and keeps the size set's order, so column j always
		// matches size element j when saving.
		setTitles( colTitles.getDisplays(false));
		DefaultTableDataVector theDataVector_ = makeDataVector(rowTitles, colTitles);
		modifyTable(theDataVector_);
		setInitStatus(true);
	}
	
	//重写设置数据表的列标题方法，能动态决定该数据表的列标题个数和内容
	public void setTitles(List<?> titles)
	{
		// Clears first so a product with fewer sizes does not keep columns left over from the
		// previous product.
		getAllColumns().clear();
		Object title;
		int columnCount=0;
		for(int i=0; i<titles.size(); i++)
		{
			title=titles.get(i);
			setColumnIdentifier(title,columnCount++);
		}
	}
	
	//重写获取行指示标记的方法，返回第row行的行标题
	public Object getRowNumberIndicator(int row)
	{
		TableDataVector<?> dv=getDataVector();
		// Every row is a Fashion2DRowData built by makeDataVector, so the cast holds and the row
		// title is the color.
		Fashion2DRowData rowData=(Fashion2DRowData)dv.get(row);
		return rowData.getRowTitle();
	}
	
	public String getRowNumberHeader()
	{
		return CodeStringFactory.getFashion2DColumnTitle();
	}
	
	/**
	 * Builds one row per color with one cell per size. For example, 2 colors and 3 sizes give 2
	 * rows of 3 cells each. A null barcode map is treated as empty, but only locally; it is not
	 * attached to the product.
	 */
	private DefaultTableDataVector makeDataVector(ProductColorSet rowTitles, ProductSizeSet colTitles)
	{
		DefaultTableDataVector allRows = new DefaultTableDataVector();
		ProductBardCodeCollection barcodeMap = product.getBarCodeMap();
		int i, j;
		if(barcodeMap == null){
			barcodeMap = new ProductBardCodeCollection();
		}
		for (i = 0; i < rowTitles.size(); i++)
		{
			Fashion2DRowData row = new Fashion2DRowData(colTitles.size());
			ColorString color = rowTitles.getCodeStringAtElement(i);
			row.setRowTitle(color);
			for (j = 0; j < colTitles.size(); j++)
			{
				SizeString size = colTitles.getCodeStringAtElement(j);
				
				String barcode = barcodeMap.getBarCode(color.getCodeid().longValue(),size.getCodeid().longValue());
				// A pair with no stored barcode shows as an empty cell.
				if(barcode == null)
					barcode = "";
				row.add(barcode);
			}
			allRows.add(row);
		}
		return allRows;
	}
	
	//重写插入光棒方法
	public boolean insertCursorToNextCell(int row, int col, int spacing,boolean toNextLine, boolean toAddNewRow)
	{
		// Moves to column col+spacing in the same row when that column exists. With 4 columns, col
		// 2 and spacing 1 give column 3. If that cell is not auto-selectable the method returns
		// false and does not wrap. It wraps only when the target is outside the row.
		int columncount_ = getColumnCount();
		int i = col + spacing;
		if (i < columncount_ && i > -1)
		{
			if(isCellAutoSelectable(row,i))
			{
				putInputCursorAt(row,i);
				return true;
			}
			return false;
		}
		boolean rtn_ = false;
		if (toNextLine && spacing > 0)
		{
			// Wraps only forward, to column 0 of the next row. On the last row it ends editing and
			// reports no move.
			int nextrow = row + 1;
			if (nextrow >= getRowCount())
			{
				stopCellEditing();
				return false;
			}
			// Passes toNextLine false, so a non-selectable first cell does not trigger another
			// wrap.
			rtn_ = insertCursorToNextCell(nextrow,0,1,false,false);
		}
		return rtn_;
	}
	
	public void setProduct(ProductBean prd_bean_){
		if(product == null)
			product = prd_bean_;
		else if(product != prd_bean_)
			product = prd_bean_;
		// Runs even for the same product, forcing the next constructTable to rebuild from the
		// product's current data.
		setInitStatus(false);
	}
	public ProductBean getProductBean()
	{
		return product;
	}
	//设置可显示的特有对象表格列方法
	protected void setColumnProperty(JTableColumn theColumn_){
		theColumn_.setVisible(true);
	}
	//表格列默认是否可显示
	protected boolean isColumnVisibleByDefault(JTableColumn col){ return true;}
	protected SBTVector<String> getUserDefinedColumnTitles(){
		SBTVector<String> rtn = new SBTVector<String>();
		return rtn;
	}

	public SBTImageButton getConfirmButton(){
		if(confirmButton == null){
			confirmButton  = new SBTImageButton("确 定");
			confirmButton.setToolTipText("保存数据到本地并关闭窗口");
			confirmButton.setEnabled(true);
			// The button shares the table's key listener, so Enter or Tab on it is handled the
			// same way as in the table.
			confirmButton.addKeyListener(getMouseAndKeyEventListener());
		}
		return confirmButton;
	}
	/**
	 * 检查是否存在重复的条码
	 */
	public boolean checkDuplicate(){
		// Returns true at the first barcode that appears twice anywhere in the grid. Blank cells
		// are skipped, and matching is on exact text.
		int rowCount = getRowCount();
		int colCount = getColumnCounts();
		String barcode;
		ArrayList<String> existsBarcode = new ArrayList<String>();
		for(int row=0;row<rowCount;row++){
			// Every column is a size, from column 0 on, as saveBarCodesToProductBean reads them.
			for(int col=0;col<colCount;col++){
				barcode = String.valueOf(getValueAt(row, col));
				if(GF.isBlank(barcode))
					continue;
				if(existsBarcode.contains(barcode))
					return true;
				else
					existsBarcode.add(barcode);
			}
		}
		return false;
	}
	/**
	 * 保存制式中的条码
	 */
	public void saveBarCodesToProductBean(){
		int rowCount = getRowCount();
		int colCount = getColumnCount();
		ProductBardCodeCollection barcodeMap = product.getBarCodeMap();
		// The map is emptied and then every color/size pair is rewritten from the grid, so the
		// grid becomes the whole barcode set.
		barcodeMap.clear();
		String barcode_s;
		ProductSizeSet colTitles = product.getSizes();
		for(int row=0; row<rowCount; row++){
			Fashion2DRowData theRow=(Fashion2DRowData)getDataVector().get(row);
			ColorString color=theRow.getRowTitle();

			for(int col=0; col<colCount; col++){			
				Object barcode = getRealValueAt(row,col);
				barcode_s = String.valueOf(barcode);
				if(barcode_s == null)
					barcode_s = "";
				// Size comes from the column position, which only works because the columns were
				// built from this same size set.
				SizeString size=colTitles.getCodeStringAtElement(col);
				barcodeMap.updateBarCode(color.getCodeid().longValue(), size.getCodeid().longValue(),  barcode_s);
			}
		}
	}
	public void clearMap(){
		// Empties the rows only; the init flag stays set, so constructTable does not refill them
		// until setProduct is called again.
		getDataVector().clear();
	}
	public Container getTableContainer(){return getParent();}
	/**
	 * Advances one cell, wrapping rows. When no cell can take the cursor, it resets the cursor,
	 * ends editing and clicks the confirm button.
	 */
	public boolean insertCursorToNextCell(int row,int col,KeyEvent e)
	{
		boolean rtn_ = insertCursorToNextCell(row,col,1,true,false);
		if(!rtn_)
		{
			reSetCursorPosition();
			stopCellEditing();
			getConfirmButton().doClick();
		}
		return rtn_;
	}
	
	//回车或Tab键将光棒移到下一单元格，到末尾时确定并关闭
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener()
	{
		return new JTableObjectMouseAndKeyEventListener(this)
				{
				public void keyPressedOnTable(KeyEvent e) 
				{	
				super.keyPressedOnTable(e);
				// Keys are ignored while the table is hidden.
				if(!BarCode2DTable.this.isVisible())	return;
				int keyCode_ = e.getKeyCode();
				int row   = BarCode2DTable.this.getSelectedRow();
				int column= BarCode2DTable.this.getSelectedColumn();
				if(keyCode_ == KeyEvent.VK_ENTER || keyCode_ == KeyEvent.VK_TAB )
				{
					// Consuming the event keeps the table's standard key bindings from also moving
					// the selection. Editing is stopped so the typed value is committed before the
					// cursor moves.
					e.consume();
					BarCode2DTable.this.stopCellEditing();
					// The selected row is -1 when nothing is selected, and then nothing moves.
					if(row >= 0)
					{
						BarCode2DTable.this.insertCursorToNextCell(row,column,e);
					}
				}
				}
				};
	}
		
}
