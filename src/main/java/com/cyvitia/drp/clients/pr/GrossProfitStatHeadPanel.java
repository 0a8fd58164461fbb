/*
 * Builds the query header of the gross-profit statistics screen: a date range, a product number
 * and a product category, above search, chart and export buttons. initComponents clears the panel
 * and rebuilds it, reusing the same condition field objects while creating the buttons and their
 * listeners anew. getQueryCondition turns the fields into an XML document whose root carries the
 * conditions as attributes, and it warns and returns null when a date is missing. The search
 * listener sends that document in the background with the parent container disabled, then loads
 * the reply into the result panel's table, while the chart and export buttons only call the
 * container.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

public class GrossProfitStatHeadPanel extends SBTClientPanel{
	
	private static final long serialVersionUID = 20090107L;
	public SBTButton searchButton;
	public SBTButton chartAnalyseBtn;
	public SBTButton exportButton;
	private GrossProfitStatContainer parentContainer;
	/**
	 * Insets for a cell that is not the last in its grid row: 2 pixels on top, left and bottom,
	 * and none on the right.
	 */
	private static Insets unlastInsets=new java.awt.Insets(2,2,2,0);
	/**
	 * Insets for the cell that closes a row, with no top gap and a 50-pixel right inset after the
	 * last control.
	 */
	private static Insets lastInsets= new java.awt.Insets(0,2,2,50);
	
	private SBTPrompt labProductNo = new SBTPrompt("产品货号：");
	private SBTPrompt labProductTtyp = new SBTPrompt("产品类别：");
	private SBTPrompt labBeginDate = new SBTPrompt("统计日期从：");//开始时间
	private SBTPrompt labEndDate = new SBTPrompt("到：");//结束时间
	
	private TextInputLine txtProductNo = new TextInputLine(10);
	/**
	 * Created lazily by getPrdTypeComBox, so it stays null until the condition grid has been
	 * built.
	 */
	private CacheDataCombobox prdTypeCombox;
	private DateField dfBeginDate = new DateField(1);//统计时间开始日期
	private DateField dfEndDate = new DateField(2);//统计时间结束日期
	
	/**
	 * 毛利主查询数据面板构造函数
	 */
	public GrossProfitStatHeadPanel(GrossProfitStatContainer grossProfitStatContainer){
		parentContainer=grossProfitStatContainer;
		init();
	}
	
	private void init(){
	}
	
	public GrossProfitStatContainer getParentContainer() {
		return parentContainer;
	}
	
	/**
	 * Fetches the category combo box from SelectConfig on first use and then returns the same
	 * instance, so later layouts keep the same selection.
	 */
	public CacheDataCombobox getPrdTypeComBox(){
		if(prdTypeCombox==null){
			prdTypeCombox=SelectConfig.getProductCategoryCombox();
		}		
		return prdTypeCombox;
	}
	
	/**
	 * removeAll comes first so that a second call does not add a second copy of the center panel.
	 */
	protected void initComponents() {
		removeAll();
		layoutComponents();
	}
	
	/**
	 * Builds a new query document on each call, adding attributes in the order begin date, end
	 * date, product number, category. The first missing date stops the method with a warning and a
	 * null result. For example, both dates set, product number " A01 " and category key 3 give a
	 * root with beginDate, endDate, productNo="A01" and ttyp="3". It reads prdTypeCombox directly,
	 * so the grid must have been built first.
	 */
	public Document getQueryCondition(){
		Element root=new Element("root");
		Document dom=new Document(root);
		Date beginDate = dfBeginDate.getDate();
        if(beginDate==null){
        	FunctionWindow.displayWarningMesg("请选择统计开始时间!",parentContainer);
        	return null;
        }
        root.addAttribute("beginDate",GF.datePartString(beginDate));
        Date endDate = dfEndDate.getDate();
        if(endDate==null){
        	FunctionWindow.displayWarningMesg("请选择统计结束时间!",parentContainer);
        	return null;
        }
        root.addAttribute("endDate",GF.datePartString(endDate));
        // A blank product number adds no attribute, so the query is not narrowed to one product.
        String productNo=txtProductNo.getText();
        if(!GF.isBlank(productNo)){
        	root.addAttribute("productNo",productNo.trim());
        }
        // The selected key is cast to Integer and unboxed to int. A key of zero or below counts as
        // no category filter and adds no ttyp attribute.
        int selectTtyp=(Integer)prdTypeCombox.getSelectedItemKey();
        if(selectTtyp>0){
        	root.addAttribute("ttyp",Integer.toString(selectTtyp));
        }
        return dom;
	}
	
	/**
	 * Lays out two rows on one GridBagLayout: begin-date label, begin date, end label and end
	 * date, then product-number label, text field, category label and combo box. The shared
	 * constraints object changes between calls, but setConstraints stores a copy, so each
	 * component keeps the values in force when it was added.
	 */
	private SBTClientPanel getMainConditionPanel(){
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints(); 
	    c.fill = GridBagConstraints.BOTH; 
	    // Every cell gets the same horizontal weight, so extra width is shared evenly across the
	    // columns.
	    c.weightx = 1.0; //指定组件的分配区域沿x，y方向上的伸缩比例
	    c.ipadx=2;//该组件横向，纵向间的空闲空间
	    c.ipady=2;
	    SBTClientPanel osMainPanel = new SBTClientPanel();
	    osMainPanel.setOpaque(false);
	    osMainPanel.setLayout(gridbag);
	    c.gridwidth = 1;
	    c.insets=this.unlastInsets;//该组件及周边组件距离
	    makeField(osMainPanel,labBeginDate,gridbag,c);
	    makeField(osMainPanel,dfBeginDate,gridbag,c);
	    
	    
	    makeField(osMainPanel,labEndDate,gridbag,c);
	    // REMAINDER ends the row after this cell, and the next cell starts a new row.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.insets=this.lastInsets;
	    makeField(osMainPanel,dfEndDate,gridbag,c);
	    
	    
	    // Width and insets are reset here; otherwise every later cell would also end its own row
	    // and keep the wide right inset.
	    c.gridwidth = 1;
	    c.insets=this.unlastInsets;
	    makeField(osMainPanel,labProductNo,gridbag,c);
	    makeField(osMainPanel,txtProductNo,gridbag,c);
	    
	    makeField(osMainPanel,labProductTtyp,gridbag,c);
	    c.gridwidth=GridBagConstraints.REMAINDER;
	    c.insets=this.lastInsets;
	    makeField(osMainPanel,getPrdTypeComBox(),gridbag,c);
		return osMainPanel;
	}
	
	
    private void layoutComponents() {
        setLayout(new BorderLayout());
        add(getCenterPanel(), BorderLayout.CENTER);
    }

    /**
     * Wraps a title label in a shaped panel drawn with the top image set and the top gradient
     * colours.
     */
    protected SBTClientPanel getTopPanel(){
    	SBTClientPanel topPanel = new SBTClientPanel();
    	SBTLabel titleLabel = new SBTLabel(" 毛 利 率 统 计 ");
    	topPanel.add(titleLabel);
    	ShapedPanel shapedPanel = new ShapedPanel(topPanel,
    			GF.TOP_IMAGE.upLeftIcon,
    			GF.TOP_IMAGE.upRightIcon,
    			GF.TOP_IMAGE.upCenterIcon,
    			GF.TOP_IMAGE.downLeftIcon,
    			GF.TOP_IMAGE.downRightIcon,
    			GF.TOP_IMAGE.downCenterIcon,
    			GF.TOP_IMAGE.centerLeftIcon,
    			GF.TOP_IMAGE.centerRightIcon);
    	shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
    	return shapedPanel;
    }
    protected SBTClientPanel getCenterPanel(){
    	SBTClientPanel centerPanel = new SBTClientPanel();
    	// Vertical stacking puts the condition grid on top and the buttons below, with glue taking
    	// up any spare height between them.
    	BoxLayout theBoxLayout_=new BoxLayout(centerPanel,BoxLayout.Y_AXIS);
    	centerPanel.setLayout(theBoxLayout_);
    	centerPanel.add(getMainConditionPanel());
    	centerPanel.add(Box.createVerticalGlue());
    	centerPanel.add(getButtonPanel());
    	ShapedPanel shapedPanel = new ShapedPanel(centerPanel,
    			GF.CONTENT_IMAGE.upLeftIcon,
    			GF.CONTENT_IMAGE.upRightIcon,
    			GF.CONTENT_IMAGE.upCenterIcon,
    			GF.CONTENT_IMAGE.downLeftIcon,
    			GF.CONTENT_IMAGE.downRightIcon,
    			GF.CONTENT_IMAGE.downCenterIcon,
    			GF.CONTENT_IMAGE.centerLeftIcon,
    			GF.CONTENT_IMAGE.centerRightIcon);
    	shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
    	return shapedPanel;
    }
    
    /**
     * Each call replaces the three public button fields with new buttons, so anyone reading the
     * fields gets the buttons of the latest layout.
     */
    protected SBTClientPanel getButtonPanel(){
    	SBTClientPanel buttonPanel = new SBTClientPanel();
    	buttonPanel.setOpaque(false);
        searchButton = new SBTImageButton("查询(F5)");
        searchButton.setToolTipText("毛利查询(F5)"); 
        searchButton.addActionListener(getSearchActionListener());
        buttonPanel.add(searchButton);
        chartAnalyseBtn = new SBTImageButton("图表分析(F6)");
        chartAnalyseBtn.setToolTipText("图表分析(F6)"); 
        chartAnalyseBtn.addActionListener(getChartAnalyseActionListener());
        buttonPanel.add(chartAnalyseBtn);
        exportButton = new SBTImageButton("导出(F9)");
        exportButton.setToolTipText("导出(F9)"); 
        exportButton.addActionListener(getExportActionListener());
        buttonPanel.add(exportButton);
    	return buttonPanel;
    }
    
    /**
     * Giving the same value as preferred and maximum size stops layouts that honour the maximum
     * from stretching the component beyond it.
     */
    protected void setTabbedPaneSize(JComponent theComponent_,Dimension theDim_){
    	theComponent_.setPreferredSize(theDim_);
    	theComponent_.setMaximumSize(theDim_);
    }
    
    protected void makeField(Container theContainer_, JComponent theField_,GridBagLayout gridbag_,GridBagConstraints c_) {
        //Add the specified component to the Container.
        //Configure it via the GridBagConstraints.
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_); 
    }
    
    /**
	 * 查询按钮的事件处理
	 */
	private AsynActionListener getSearchActionListener(){
		// Each call makes a new listener, whose fields carry one search's state from prepareAction
		// through the background step to doneBackgroundJob.
		return new AsynActionListener(){
			// 服务器端返回的数据
			private CSTObject cstObject;

			// 服务器端处理后的结果
			private DefaultTableDataVector result;

			// 数据处理的URL
			private String searchString;
			
			private Document conditionDom;	
			private JTableObject resultTable;

			// Returning false cancels the search when no condition could be built. Only on success
			// is the container disabled and the table put into its busy, loading state, which
			// doneBackgroundJob undoes.
			public boolean prepareAction(ActionEvent e){
				// Reads the conditions through the container's head-panel reference rather than
				// calling this panel directly.
				conditionDom=parentContainer.theHeadPanel.getQueryCondition();	
				if(conditionDom==null){
					FunctionWindow.displayErrorMesg("请设置查询条件.");
					return false;
				}
				resultTable=parentContainer.theResultPanel.getStatResultTable();
				parentContainer.setEnabled(false);
		    	resultTable.setCursor(true);
		    	resultTable.showLoadingPrompt();
				return true;
			}
			
			public void doActionInBackground(ActionEvent e){
                // The fixed request string and the condition document are handed to
                // SbtHttpComm.getPostResult; doneBackgroundJob checks the reply, which may be
                // null.
                searchString = "18060&mode=grossProfitStat";
				cstObject = SbtHttpComm.getPostResult(searchString, conditionDom);
			}
			
			public void doneBackgroundJob(ActionEvent e) {
				// A missing reply, or one that is not table data, shows an error message in the
				// empty table; the container is re-enabled either way.
				Object returned_ = cstObject == null ? null : cstObject.getReturnObject();
				if (returned_ instanceof DefaultTableDataVector) {
					result=(DefaultTableDataVector)returned_;
					resultTable.modifyTable(result);
				} else {
					resultTable.showEmptyTableWithPrompt("系统错误，请重新再试一遍。如还有错误，请与客服人员联系。");
					resultTable.setCursor(false);
				}
				parentContainer.setEnabled(true);
			}
		};
	}
	
	private AsynActionListener getChartAnalyseActionListener(){
		// The chart is shown from prepareAction, and returning false leaves no background step, as
		// in the export listener.
		return new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				parentContainer.showChart();
				return false;
			}
			
		};
	}
	private AsynActionListener getExportActionListener(){
		return new AsynActionListener(){
		
			@Override
			public boolean prepareAction(ActionEvent e) {
				// Export runs directly here on the event thread; no background step runs.
				parentContainer.exportReport();
				return false;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
			}
			
		};
	}
}
