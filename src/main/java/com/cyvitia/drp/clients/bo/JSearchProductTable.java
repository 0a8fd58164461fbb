/*
 * Shows the products found by a product search window and lets the user pick products from them.
 * makeTableDataVector turns ProductBean results into row vectors. setProducts keeps those rows and
 * redraws the table from them. Typed characters build a prefix that getFirstRowAt matches against
 * the product number column, and the first match becomes the selected row. Enter on a single
 * selected row, or a "选择产品" command sent to the default listener, starts a BatchAddProduct action
 * through BatchAddProductListener. The opener table, reached through the owning window, decides
 * which price column is shown.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ActionCommandWorker;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Vector;

public class JSearchProductTable
    extends JTableObject
{

    /**
     * Owning search window, returned as the table container; the opener table is reached through
     * it, and when it is null isStock reports false.
     */
    private SearchProductWindow myWindow = null;
    /**
     * Rows last given to setProducts; getFirstRowAt searches this vector, not the table model.
     */
    private DefaultTableDataVector productsFoundTableDataVector;
    /**
     * Characters typed so far for incremental search; init and the Backspace, Up and Down keys
     * clear it to "".
     */
    private String keyStr;
    /**
     * Created on first use by getDefaultActionListener and reused after that.
     */
    private AsynActionListener defaultActionListener;

    /**
     * Column titles also serve as column keys; init makes PRODUCT_ID the key column, and it is
     * hidden by default.
     */
    public static String PRODUCT_ID  ="ID";
    public static String PRODUCT_SELECT ="选择";
    public static String PRODUCT_NO = "货号";
    public static String PRODUCT_NAME = "名称";
    public static String CATEGORY = "产品类别";
    public static String UNIT = "单位";
    public static String PRICE_PUBLISHED="建议零售价";
    public static String PRICE_STAND="标准成本";
    public static String DISCOUNT="折扣";
    public static String PRICE_SALES="实际售价";

    private static final long serialVersionUID = 20070130L;

    protected JSearchProductTable(SearchProductWindow myWindow_) {
        super("产品查询结果");
        myWindow = myWindow_;
        init();
    }

    /**
     * Is false when there is no window or no opener table; otherwise it is the opener's
     * isOrderStock answer.
     */
    private boolean isStock (){
        boolean isStock;
        if (myWindow != null && (myWindow.getOpenerTable()!=null)){
            isStock = myWindow.getOpenerTable().isOrderStock();
        }
        else{
            isStock =false;
        }
        return isStock;
    }

    public Container getTableContainer(){
        return myWindow;
    }

    public TableWithProduct getOpenerTable(){
        return myWindow.getOpenerTable();
    }

    /**
     * Builds one row per product in this order: key, user number, name, category name, unit
     * display text, ask price, last cost. Null entries add nothing. A negative key shows a warning
     * and adds no row. A status that parses to 1 is left out. Example: for three beans where one
     * has key -5 and one has status 1, the result holds one row.
     */
    public static DefaultTableDataVector makeTableDataVector(Vector<ProductBean> productsFound_) {
        DefaultTableDataVector rtn_ = new DefaultTableDataVector();
        SelectionItemMap<Integer> catMap = SelectConfig.getProductCategoryMap();
        for(int i=0; i<productsFound_.size(); i++){
            SBTVector<Serializable> item_ = new SBTVector<Serializable>();
            ProductBean theProductFashion_ = productsFound_.get(i);
            if(theProductFashion_!=null){
            	if(theProductFashion_.getKey().getValue() < 0) {
            		FunctionWindow.displayWarningMesg("请确定该产品是否存在. 如果存在, 请同步该产品!");
            	}
            	else {
            		KeyAccessed.KeyAccessedInterface productStatus 
            			= theProductFashion_.getProductStatus();
            		// The status key string must be an integer, or parseInt throws
            		// NumberFormatException.
            		int proStatus = Integer.parseInt(productStatus.getKeyStringValue());
            		if (proStatus != 1){
            			item_.add( theProductFashion_.getKey());
            			item_.add(theProductFashion_.getUserNo());
            			item_.add( theProductFashion_.getProductName());
            			Integer catid =theProductFashion_.getProductTypeId();
            			// String.valueOf turns a category missing from the map into the text
            			// "null" instead of failing.
            			String catName= String.valueOf(catMap.getValue(catid));
				item_.add(catName);
            			int unit =  (Integer)theProductFashion_.getProductUnit().getKeyValue();
            			// The unit key is looked up as a Long; a unit with no entry in the code
            			// map throws NullPointerException at getDisplay.
            			String unitvalue = SelectConfig.getFashionCodeMap(121).get(Long.valueOf(unit)).getDisplay();
            			item_.add(unitvalue);
            			item_.add(new Float(theProductFashion_.getAskPrice()));
            			item_.add(new Float(theProductFashion_.getLastCost()));
						rtn_.add( item_);
				}
            	}
            }
        }
        return rtn_;
    }

    /**
     * Replaces the stored rows and pushes them into the table through modifyTable.
     */
    public void setProducts(DefaultTableDataVector productsFound_){
        productsFoundTableDataVector = productsFound_;
        populateDataTable();
    }

    /**
     * Returns the index of the first stored row whose product number starts with startString_,
     * ignoring case, or -1 when nothing matches or there is no data. Example: "ab" matches
     * "AB-100" because indexOf returns 0. The column index comes from the model, so it is valid
     * for the stored row vectors.
     */
    public int getFirstRowAt(String startString_) {
        int rtn_ = -1;
        if(productsFoundTableDataVector != null && productsFoundTableDataVector.size() > 0) {
            int product_no_column_index_in_model = getColumnIndexByModel(PRODUCT_NO);
            for(int i=0; i<productsFoundTableDataVector.size(); i++){
                SBTVector<Serializable> item_ = productsFoundTableDataVector.get(i);
                String product_usrno_ = (String)item_.get(product_no_column_index_in_model);
                if(product_usrno_.toUpperCase().indexOf(startString_.toUpperCase())==0){
                    rtn_ = i;
                    break;
                }
            }
        }
        return rtn_;
    }

    /**
     * Titles must be set before the editable flags and the key column can refer to columns by
     * name.
     */
    private void init(){
        keyStr = "";
        setTitle( getAllColumns());
        resetTableProperty();
        setKeyColumnName(PRODUCT_ID);
    }

    /**
     * Only the selection column can be edited; all other visible columns are read-only.
     */
    protected void resetTableProperty() {
        this.setAllVisibleColumnsEditable(false);
        this.setColumnEditable("选择", true);
    }

    /**
     * Order of the titles: select, ID, number, name, category, unit, suggested retail price,
     * standard cost.
     */
    protected SBTVector<String> getUserDefinedColumnTitles() {
        SBTVector<String> rtn = new SBTVector<String>();
        int ind_ =0;
        GF.setVectorElement(rtn, PRODUCT_SELECT, ind_++);
        GF.setVectorElement(rtn, PRODUCT_ID, ind_++);
        GF.setVectorElement(rtn, PRODUCT_NO, ind_++);
        GF.setVectorElement(rtn, PRODUCT_NAME, ind_++);
        GF.setVectorElement(rtn, CATEGORY, ind_++);
        GF.setVectorElement(rtn, UNIT, ind_++);
        GF.setVectorElement(rtn, PRICE_PUBLISHED, ind_++);
        GF.setVectorElement(rtn, PRICE_STAND, ind_++);
        return rtn;
    }

    /**
     * Only the ID column starts hidden.
     */
    protected boolean isColumnVisibleByDefault(JTableColumn column) {
        String columnName_ = column.getColumnName();
        if(columnName_.compareTo(PRODUCT_ID)==0){
            return false;
        }
        return true;
    }

    protected void setColumnProperty(JTableColumn theColumn_) {
        boolean visible_ = isColumnVisible(theColumn_);
        theColumn_.setVisible(visible_);
    }

    /**
     * A stock order shows the standard cost and hides the retail price, and any other order shows
     * the reverse. fireTableStructureChanged makes the view rebuild its columns so the change
     * takes effect.
     */
    public void setPriceColumnVisible() {
        if (isStock()){
            setVisible(PRICE_PUBLISHED, false);
            setVisible(PRICE_STAND, true);
        }else{
            setVisible(PRICE_PUBLISHED, true);
            setVisible(PRICE_STAND, false);
        }
        ((JTableModel)getModel()).fireTableStructureChanged();
    }

    protected void setNoDataPrompt() {
        setNoDataPrompt("没有满足条件的产品");
    }

    private void populateDataTable() {
        modifyTable(productsFoundTableDataVector);
    }

    /**
     * When nothing matches, the first row is selected instead; an empty table is left alone.
     * The row found replaces any earlier selection.
     */
    private void selectRow(String keyStr) {
        // The index found in the stored rows is used directly as a view row.
        int row = getFirstRowAt(keyStr);
        if (getRowCount() == 0){return;}
        if ( row == -1){
            row = 0;
        }
        this.setRowSelectionInterval(row, row);
    }

    /**
     * Wraps the invoking source in a "BatchAddProduct" action event and runs it with
     * BatchAddProductListener through ActionCommandWorker.
     */
    protected void selectProduct(Object invokingSourceObject){
        BatchAddProductListener bl = new BatchAddProductListener(this);
        ActionEvent e = new ActionEvent(invokingSourceObject, ActionEvent.ACTION_PERFORMED, "BatchAddProduct");
        ActionCommandWorker<ActionEvent> acw = new ActionCommandWorker<ActionEvent>(bl,e);
        acw.performAction();
    }

    public AsynActionListener getDefaultActionListener(){
        if (defaultActionListener == null){
            defaultActionListener = new AsynActionListener(){
                // Returns false whatever the command is; only "选择产品" leads to product selection.
                public final boolean prepareAction(ActionEvent e_) {
                    if("选择产品".equals(e_.getActionCommand())){
                        selectProduct(e_.getSource());
                    }
                    return false;
                }
            };
        }
        return defaultActionListener;
    }

    /**
     * Adds incremental type-to-search to the table's key handling, after the inherited key
     * behaviour has run.
     */
    protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener(){
        return new JTableObjectMouseAndKeyEventListener(this){
          public void keyPressedOnTable(KeyEvent e){
              super.keyPressedOnTable(e);
              // Consecutive key presses add to the prefix; any other press starts a new prefix
              // from this character.
              if (isSeriesKeyPress()){
                  keyStr = keyStr + e.getKeyChar();
              }
              else {
                  keyStr = String.valueOf(e.getKeyChar());
              }
              // Backspace and the arrow keys clear the prefix, so deleting or moving through rows
              // never starts a search.
              if (e.getKeyCode()==KeyEvent.VK_BACK_SPACE || e.getKeyCode()==KeyEvent.VK_UP || e.getKeyCode()==KeyEvent.VK_DOWN){
                  keyStr = "";
              }
              // Enter and the arrow keys never move the selection by search.
              if(  !keyStr.equals("")
                      && e.getKeyCode()!=KeyEvent.VK_UP 
                      && e.getKeyCode()!=KeyEvent.VK_DOWN 
                      && e.getKeyCode()!=KeyEvent.VK_ENTER){  
                  selectRow(keyStr);
              }
              // Enter selects the product when exactly one row is selected
              if(e.getKeyCode()==KeyEvent.VK_ENTER){
              	int[] rowsSelect = getSelectedRows();    
              	if(rowsSelect.length == 1){
              		selectProduct(e.getSource());
              	}
              }
          }
        };
    }
    
    /**
     * Contract for the table that opened the search window; this class itself calls only
     * isOrderStock.
     */
    public interface TableWithProduct{
        public int addProductToOrder(int productKey, ProductBean productFashion, Qty qty, ErrorMesgCarrier errorCarrier);
        public boolean insertProductToTable(ProductJxc theProduct);
        public boolean isOrderStock();
        public void actOnFinishedBatchInsert();
        public String getBatchItemText();
    }

}
