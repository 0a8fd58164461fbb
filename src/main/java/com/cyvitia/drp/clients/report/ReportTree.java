/*
 * Wraps the report tree in a TreeToolPanel and defines the node label strings that the left panel
 * adds and uses as report names. The listener given to the constructor is handed back through
 * getTreeSelectionListener. initComponents sets a titled border and single selection on the tree
 * before the base initialisation runs.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TreeToolPanel;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class ReportTree extends TreeToolPanel{
	
	
	public static final String BASE_REPORT = "进销存总表";
	public static final String ANALYSE_ALLREPORT = "进销存分析总表";
	public static final String ANALYSE_DETAILREPORT = "进销存分析全表";	
	public static final String SEASONPRDCT_ANALYSE = "季节产品分析";
	public static final String CLASSPRDCT_ANALYSE = "分类产品分析";
	public static final String SELLRATE_SORT = "销售率排名";
	public static final String STORAGE_STRUCTURE = "库存结构";
	public static final String ANALYSE_SUMMARY = "进销存分析汇总";
	public static final String WEEK_REPORT = "周报表";
    public static final String PRODUCTED_SELL_SORT = "产品销售排名";
    public static final String MARKET_SELT_SORT = "商场销售排名";
    public static final String THREE_COLUMN = "三栏式";
    public static final String SELFDEFINE_REPORT = "自定义报表";
    
    
	private TreeSelectionListener tsl;
	
	private static final long serialVersionUID = 20090914L;
    
            
    public ReportTree(TreeSelectionListener tsl) {
        super(0,0);
        this.tsl = tsl;
        init();
       
    }   
    
    /**
     * Returns the listener from the constructor; for the report centre this is the ReportLeftPanel
     * that switches reports.
     */
    protected TreeSelectionListener getTreeSelectionListener(){
        return tsl;
    } 


    /**
     * 初始化此面板的边框
     */

    private void init() { 
        setBorder(BorderFactory.createEmptyBorder());  
    }

    /**
     * 设置标题边框和单选模式后初始化树
     */
    public void initComponents() {
   	    TitledBorder theTitleBorder_ = new SBTTitledBorder(BASE_REPORT);
        this.setBorder(theTitleBorder_);
        JTree leftTree = this.getToolTree();
        TreeSelectionModel tsm =leftTree.getSelectionModel();
        // With single selection there is at most one selected path, so
        // ReportLeftPanel.valueChanged always picks one report.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        leftTree.setSelectionModel(tsm);
        Insets theInsets_ = theTitleBorder_.getBorderInsets(getToolTree());
        theInsets_.left = 10;
        theInsets_.top = 10;
        // The base initialisation runs last, after the border and selection mode are already in
        // place.
        super.initComponents();
    }
  
}
