/*
 * Provides the product management screen: a single shared instance that searches products, lists
 * them in a table and edits the selected one in a lazily created ProductReferContainer held in
 * rightPanel. Data moves between the selected ProductBean and that page through putDataToContainer
 * and putInformationToData, so the page must exist before either runs. export writes the search
 * results to an Excel file with the jxl library, one row per product colour and size pair, then
 * opens it. The import and barcode actions check the user's new or edit permission before opening
 * a dialog window that is kept for reuse.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTProductDynaProperty;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 产品查询界面组件
 */
public class ProductListContainer extends DyDataSearchContainer<ProductBean> {
	
	private static final long serialVersionUID = 20070207L;
	
	/** 单实例 */
	protected static ProductListContainer theInstance = null;
	
	/**
	 * 工厂方法，采用单例模式
	 */
	public static ProductListContainer getTheInstance() {
		// The instance is built on the first call, and later calls return that same object until
		// reset clears the static field.
		if(theInstance == null)
			theInstance = new ProductListContainer();
		return theInstance;		
	}
	
	@Override
	protected void reset() {
		// Clearing the static reference makes the next getTheInstance call build a fresh container
		// rather than return this one.
		theInstance = null;
	}
	
	/** 编辑页面 */
    private ProductReferContainer rightPanel;
    
    /**
     * Each dialog is created on first use and then kept, so opening it again shows the same window
     * with whatever state it still holds.
     */
    private ImportProductWindow productImportWindow;
    private ImportBarcodeWindow barcodeImportWindow;
    private BuildBarcodeWindow buildBarcodeWindow;

	protected ProductListContainer() {
		super("产品查询");
	}
	

	@Override
	protected String getSearchTabName() {
		return "产品查询";
	}
	
	@Override
	public ProductReferContainer makeDyDataEditingPage() {
		// The page is built once and cached. putDataToContainer and putInformationToData read
		// rightPanel directly and depend on this method having run first.
		if(rightPanel == null)
			rightPanel = createNewEdingPage();
		return rightPanel;
	}
	
	/**
	 * Protected so a subclass can supply a different editing page; the caching in
	 * makeDyDataEditingPage still applies to whatever it returns.
	 */
	protected ProductReferContainer createNewEdingPage() {
		return new ProductReferContainer(this);
	}
	
	
	@Override
	protected ProductListTable makeNewHistListTable() {
		ProductListTable listTable = ProductListTable.getProductListTable(this);
		// The table is registered with the base container as well as returned, so later
		// getHistListTable calls find it.
		setNewHistListTable(listTable);
		return listTable;
	}
	
	@Override
	protected ProductListTable createSearchResultTable() {
		ProductListTable productListTable = ProductListTable.
				getProductSearchResultTable(this);
		this.setTheSearchResultTable(productListTable);
		return productListTable;
	}
	
	
	@Override
	public ProductBean getNewDyData() {
		// The cast holds when the editing page came from makeDyDataEditingPage, which always
		// builds a ProductReferContainer.
		ProductReferContainer theRefContainer_ = (ProductReferContainer)this.getDyDataEditingPage();
		ProductBean theNewProduct_ =  theRefContainer_.getNewProduct();		
		return theNewProduct_;
	}
	
	
	@Override
	protected ProductListBarPanel makeToolBarPanel() {
		ProductListBarPanel  productBarPanel = new ProductListBarPanel(this);
		return  productBarPanel;
	}


	@Override
	protected void putDataToContainer() {
		// Copies the selected product into the page's fields; putInformationToData below copies
		// the fields back the other way.
		rightPanel.putDataToEditingPage(this.getDyData());
	}


	@Override
	public void putInformationToData() {
		ProductBean theProduct_ = this.getDyData();
		rightPanel.saveToProduct(theProduct_);
	}
	
	@Override
	public void setToolBarProperty() {
		// do nothing
	}
	
	public void clearBarCodeWindow() {
		ProductReferContainer referContainer = (ProductReferContainer) this.getDyDataEditingPage();
		referContainer.clearBarCodeWindow();
	}

	@Override
	public int showNewData(boolean toEdit)  {
		// When the editing page is visible, a new row past the first starts as a copy of the row
		// above. For example, new row 3 takes row 2's non-key columns and then has its status
		// forced to item 0, "否". A new row 0 gets no copied values.
		ProductListTable listTable = (ProductListTable)getHistListTable();
		int targetRow = listTable.showNewData(toEdit);
		ProductBean targetData = listTable.getDyDataAt(targetRow);
		if(this.isEditingPageVisible()) {
			if(targetRow > 0) {
				ProductBean theLastProduct = listTable.getDyDataAt(targetRow - 1);
				targetData.copyAllNonKeyColumns(theLastProduct);
				
				// 自动产生停用标志
				targetData.setProductStatus(new SBTSelectionItem(0, "否"));

				clearBarCodeWindow();
				this.showDyData(null);
			}
			rightPanel.requestEditFocus();
		}
		return this.showDyData(targetData);
	}
	
	@Override
	protected String getDyDataListName() {
		return "产品编辑";
	}
	
	/**
	 * 导出查询出结果的excel表格
	 */
	public void export() {
		
		HistListTable<ProductBean> searchResult = this.getSearchResultTable();
		// With no results the user is warned and no file is created.
		int rowCount = searchResult.getDataRows().size();
		if(rowCount == 0) {
			FunctionWindow.displayWarningMesg("查询结果列表为空, 不能导出!", (Container) SBTUIManager.getTopContainer());
			return;
		}
		

		WritableWorkbook wwb = null;
		WritableSheet ws = null;
		int topTitleColum = 0;
		int topTitleRow = 0;
		FileOutputStream fos;
		String winTempDir = GF.getWinTempDir();
		// The server time in milliseconds goes into the file name, so each export writes a new
		// file.
		String filepath = "产品" + SBTCtapi.getCurrentServerTimeMillis() + ".xls";
		try {
			GF.checkDirectory(winTempDir);
			File fileWrite = new File(winTempDir, filepath);
			// 先删除
			fileWrite.delete();
			
			// 创建新文件
			fileWrite.createNewFile();
			fos = new FileOutputStream(fileWrite);
	        // 打开文件
			wwb = Workbook.createWorkbook(fos);
	        
			// 创建一个表示、写入该文件数据的页面
			ws = wwb.createSheet("sheet", 0);

		} catch (Exception ex) {
			CSF.logMesg(ex);
			return;
		}
		
		// The order of this list sets the column order. Each header text is also the key
		// getDisplayValue uses to choose that column's value.
		ArrayList<String> vec_Title = new ArrayList<String>();
	    vec_Title.add("货号");
	    vec_Title.add("名称");
	    vec_Title.add("产品类别");
	    vec_Title.add("品牌");
	    vec_Title.add("单位");
	    vec_Title.add("年份");
	    vec_Title.add("季节");
	    // Style and designer columns appear only outside the total system, and colour and size
	    // columns only outside the DRP system.
	    if (!SBTCtapi.isTotalSystem()) {
	    	vec_Title.add("款式");
	    	vec_Title.add("设计师");
	    }
	    vec_Title.add("建议零售价");
	    vec_Title.add("最后成本");
	    vec_Title.add("标准成本");
	    
		if (!SBTCtapi.isDrpSystem()) {
		    vec_Title.add("颜色");
		    vec_Title.add("尺寸");
		}
		
	    
	    // Dynamic property names are appended after the fixed columns; getDisplayValue finds their
	    // values by name in its final branch.
	    Vector<DTProductDynaProperty> allProperties = ProductDynaProperty.getAllProductDynaProps();
	    for(int i = 0; i < allProperties.size(); i++) {
    		DTProductDynaProperty dtp = allProperties.get(i);
    		String propertyName = dtp.getPropertyName();
    		vec_Title.add(propertyName);
    	}

	    vec_Title.add("条形码");

		String title = "";
		try {
			// 创建标题单元格
			WritableFont wf = new WritableFont(WritableFont.TIMES, 18,
					WritableFont.BOLD, true);
			// 设置单元格的文字格式
			WritableCellFormat wcf = new WritableCellFormat(wf);
			
			// Centres the title over the header row; with 14 headers it goes in column 14 / 2 - 1
			// = 6.
			topTitleColum = vec_Title.size() / 2 - 1;
			Label labelcf = new Label(topTitleColum, topTitleRow, "产品导出列表", wcf);
			ws.addCell(labelcf);
			
			// 下移一行
			topTitleRow++;
			
			wf = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, true);
			wcf = new WritableCellFormat(wf);
			wcf.setAlignment(jxl.format.Alignment.CENTRE);
			
			// 创建导出表头
			for (int i = 0; i < vec_Title.size(); i++) {
				title = vec_Title.get(i);
				Label label = new Label(i, topTitleRow, title, wcf);
				ws.addCell(label);
			}
			
			// 下移一行
			topTitleRow++;
			
			// 填充数据
			for(int row = 0; row < rowCount; row++){
				// The cast assumes every row of the search result is a ProductJxc.
				ProductJxc product = (ProductJxc)searchResult.getDyDataAt(row);
				ProductColorSet colors = product.getColors();
				ProductSizeSet sizes = product.getSizes();
				
				// Writes one row per colour and size combination: a product with 3 colours and 4
				// sizes gives 12 rows. A product with no colours or no sizes gives none.
				for(int i = 0; i < colors.size(); i++){
					for(int j = 0; j < sizes.size(); j++){
						ColorString cs = colors.getCodeStringAtElement(i);
						SizeString ss = sizes.getCodeStringAtElement(j);

						for (int index = 0; index < vec_Title.size(); index++) {
							title = vec_Title.get(index);
							String value = getDisplayValue(product, cs, ss, title);
							Label label = new Label(index, topTitleRow, value);
							ws.addCell(label);
						}
						
						// 下移一行
						topTitleRow++;
					}
				}
			}
		} catch (Exception e) {
			// A failure partway is only logged; the finally block still writes and opens the rows
			// already added.
			CSF.logMesg(e);
		} finally {
			try {
				// jxl puts the workbook into the stream only on write(), so it must come before
				// close.
				wwb.write();// 写入Excel工作表
				fos.flush();

				wwb.close();// 关闭Excel工作薄对象
				fos.close();

				// Excel 导出完毕，直接打开
				String fullpath_ = winTempDir + filepath;
				GF.showFile(fullpath_);
			} catch (Exception ex) {
				CSF.logMesg(ex);
			}
		}
	}
	
	/**
	 * Returns the cell text for one column of one colour and size row. Prices are formatted by
	 * Amount.getDisplay, and the barcode is looked up by the colour and size code ids. Any other
	 * header is read as a regular property first and, if that gives null, as a dynamic property.
	 */
	private String getDisplayValue(ProductJxc product, ColorString cs, SizeString ss, String name) {
		String value = "";
		
		if ("货号".equals(name)) {
			value = product.getProductNo();
		} else if ("建议零售价".equals(name)) {
			value = Amount.getDisplay(product.getProductPriceAsk());
		} else if ("最后成本".equals(name)) {
			value = Amount.getDisplay(product.getLastCost());
	    } else if ("标准成本".equals(name)) {
			value = Amount.getDisplay(product.getStandCost());
		} else if ("颜色".equals(name)) {
		    value = cs.getName();
		} else if ("尺寸".equals(name)) {
		    value = ss.getName();
		} else if ("条形码".equals(name)) {
			value = product.getBarCode(cs.getCodeid(), ss.getCodeid());
		} else {
    		Object property_value_ = product.getPropertyValue(name);
    		if (property_value_ == null) {
    			property_value_ = product.getDynaProperty(name);
    		}
    		value = KeyAccessed.getDisplay(property_value_);
		}
		
		return value;
	}
	
	/**
	 * 导入产品
	 */
	public void import_product() {
		// Importing needs the new-record permission; without it the user is warned and no window
		// opens.
		if(!this.getActionNewPermission()) {
			FunctionWindow.displayWarningMesg("您没有权限导入产品！",this);
			return;
		}
		// The window is shown on every call, not only when it is first built. The template file
		// set after it is shown differs between the fashion system and the others.
		if(productImportWindow == null)
			productImportWindow = new  ImportProductWindow();
			productImportWindow.setVisible(true);
			
		if (ApplicationFunctions.isFashionSystem()) {
			productImportWindow.setWebFile("/aliape/xlsfile/FshProductMana.xls");
		} else {
			productImportWindow.setWebFile("/aliape/xlsfile/ProductMana.xls");
		}
	}
	
	/**
	 * 根据编码规则产生条码
	 */
	public void gen_barcode () {
		// Generating barcodes needs the edit permission.
		if(!this.getActionEditPermission()) {
			FunctionWindow.displayWarningMesg("您没有权限生成条形码！",this);
			return;
		}
		if(buildBarcodeWindow == null)
			buildBarcodeWindow = new  BuildBarcodeWindow(this);
		buildBarcodeWindow.setVisible(true);
	}
	
	/**
	 * 导入条码
	 */
	public void import_barcode() {
		// Importing barcodes also needs the edit permission.
		if(!this.getActionEditPermission()) {
			FunctionWindow.displayWarningMesg("您没有权限导入条形码！",this);
			return;
		}
		if(barcodeImportWindow == null)
			barcodeImportWindow = createImportBarcodeWindow();
		barcodeImportWindow.setVisible(true);
	}
	
	
	/**
	 * A subclass can override this to supply its own barcode import window; import_barcode still
	 * builds it only once.
	 */
	protected ImportBarcodeWindow createImportBarcodeWindow() {
		return new  ImportBarcodeWindow();
	}

	/**
	 * 改变状态/刷新界面，后续动作
	 */
	@Override
	protected void updateComponentsAfterSync() {
		// After the base refresh, the editing page's product image viewer is redrawn so it matches
		// the synced data.
		super.updateComponentsAfterSync();
		ProductReferContainer rightPanel_ = (ProductReferContainer)getDyDataEditingPage();
		rightPanel_.refreshPrdImgViewer();
	}

	@Override
	public String getActionName() {
		return "产品管理";
	}

    /**
     * 档案查询页面侧边panel
     */
	@Override
	protected JXCSearchInfoPanel<ProductBean> createJXCSearchInfoPanel() {
		// The side panel is built on the search result table, so it reflects the current results.
		return new SearchProductInfoPanel(this.getSearchResultTable());
	}
	

	/**
	 * 权限ID
	 */
	@Override
	protected Integer getFunctionGroupID() {
		// The permission checks in this class use this function group id.
		return FunctionGroup.ProductManager;
	}
	
	/**
	 * 刷新编辑界面的属性
	 */
	public static void resetEditingPage() {
		// Works on the container the application holds, reached through the application functions
		// rather than through theInstance.
		ProductListContainer container = JXCApplication.getTheApplicationFunctions().getProductListContainer();
		// Dropping the cached page, here and as the container's editing page, makes
		// makeDyDataEditingPage create a new one with the current properties.
		container.rightPanel = null;
		container.setRightComponent(container.makeDyDataEditingPage());
		// Cleared once the page is placed: clearing lays the container out again behind its waiting prompt.
		container.clearEditPage();
		
	}
}
