/*
 * Holds the three action listeners of a balance statistics screen, each created once and cached so
 * that the head panel's buttons, this toolbar's buttons and the keyboard shortcuts share the same
 * instances. Search builds the query document from the container's head panel, posts it to the
 * subclass's action string and loads the returned data into the result table. Export asks for
 * confirmation and then writes the result table to Excel with titles taken from the head panel and
 * the container. The chart listener points the container's shared chart window at the result table
 * and shows it.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ChartWindow;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.jdom.Document;

public class PayReceiveBalanceStatToolBarPanel extends ImageToolBarPanel {

    private CustomImageButton chartAnalyseBtn;

    private PayReceiveBalanceStatContainer statContainer;

    /* 用于导出 */
    private AsynActionListener exportListener;

    /* 用于查询出数据 */
    private AsynActionListener searchListener;

    /* 用于图表分析弹出 */
    private AsynActionListener chartListener;

    private static final long serialVersionUID = 20090104L;

    public PayReceiveBalanceStatToolBarPanel(
            PayReceiveBalanceStatContainer statContainer) {

        this.statContainer = statContainer;

        init();
    }
    
    public CustomImageButton getChartAnalyseButton() {
		return chartAnalyseBtn;
	}

    private void init() {

        // Keeps the current width and fixes the preferred height at 55 pixels; the border is a
        // one-pixel gray line along the bottom only.
        this.setPreferredSize(new Dimension(this.getWidth(), 55));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(
                153, 153, 153)));

        chartAnalyseBtn = new CustomImageButton("图表分析", 117);
        setImageButtonProperties(chartAnalyseBtn,
                "/com/cyvitia/common/images/allordershow.gif");
        // The same cached chart listener the head panel attaches to its own chart button.
        chartAnalyseBtn.addActionListener(this.getChartAnalyseActionListener());

    }

    
    /**
     * Orders the toolbar buttons as search, chart, export; the search and export buttons come from
     * the inherited getters.
     */
    protected ArrayList<Object> makeButtonList() {
        
        ArrayList<Object> rtn_ = new ArrayList<Object>();

        rtn_.add(getBtnSearch());
        chartAnalyseBtn.setToolTipText("图表分析(F6)");
        rtn_.add(chartAnalyseBtn);        
        rtn_.add(getBtnExport());
        
        return rtn_;
    }
    
    
    protected void addAllActionListener(ActionListener al_) {    	
    }

    
    protected void removeAllActionListener(ActionListener al_) {    	
    }

    
    public void setDefaultProperties() {
    }
    
	
    //查询数据
    protected AsynActionListener getSearchActionListener() {

        if (searchListener == null) {
            searchListener = new AsynActionListener() {
                // Carries the server reply from the background step to doneBackgroundJob, so the
                // background step must have run before the result is read.
                private CSTObject cstObject;

                
                public boolean prepareAction(ActionEvent e) {

                    return true;
                }

                
                public void doActionInBackground(ActionEvent e) {
                    // Reads the container's public field directly, so the head panel must already
                    // have been created by the container's layout.
                    Document dom = statContainer.theTopPanel.getQueryCondition();

                    cstObject = SbtHttpComm.getPostResult(statContainer.getSearchActionString(), dom);

                }

                
                public void doneBackgroundJob(ActionEvent e) {

                    // The reply's return object is cast to TableDataVector and handed to the table
                    // to replace its contents.
                    TableDataVector<?> result = (TableDataVector<?>) cstObject
                            .getReturnObject();

                    statContainer.theBottomPanel.getStatResultTable()
                            .modifyTable(result);
                }
            };
        }
        return searchListener;
    }

    // 导出的处理
    protected AsynActionListener getExportActionListener() {
        if (exportListener == null) {
            exportListener = new AsynActionListener() {
                
                public boolean prepareAction(ActionEvent e) {
                    // Returns true only when the user picks OK; any other answer or closing the
                    // dialog returns false.
                    if (JOptionPane.showConfirmDialog(statContainer, "确定要导出吗?",
                            "提示", JOptionPane.OK_OPTION) == JOptionPane.OK_OPTION)
                        return true;
                    else
                        return false;
                }

                
                public void doActionInBackground(ActionEvent e) {
                    PayReceiveBalanceStatResultTable theViewTable = statContainer.theBottomPanel
                            .getStatResultTable();

                    // The Excel top title is the head panel's border title, and the small titles
                    // are the container's vector, which is empty unless a subclass overrides it.
                    theViewTable.setExcelTopTitle(statContainer.theTopPanel.getBorderTitle());
                    theViewTable.setExcelSmallTitle(statContainer.getStatContainerVecForExcel());
                    theViewTable.exportDataToExcel();
                }

                
                public void doneBackgroundJob(ActionEvent e) {
                }
            };
        }
        return exportListener;
    }

    protected AsynActionListener getChartAnalyseActionListener() {
        if (chartListener == null) {
            chartListener = new AsynActionListener() {
                
                public boolean prepareAction(ActionEvent e) {
                    // Nothing is charted until the result panel exists.
                    if (statContainer.theBottomPanel == null) {
                        return false;
                    }

                    // The window is static and shared; each click points it at this container's
                    // table and end-amount column before showing it, so it always reflects the
                    // screen clicked last.
                    if (statContainer.chartWin == null) {
                        statContainer.chartWin = new ChartWindow();
                    }
                    statContainer.chartWin
                            .setTableObject(statContainer.theBottomPanel
                                    .getStatResultTable());
                    statContainer.chartWin
                            .setQtyColumnName(statContainer.theBottomPanel
                                    .getStatResultTable()
                                    .getEndAmountTitle());
                    // For an end-amount title "X", the window title reads "按X图表分析".
                    statContainer.chartWin.setTitle("按"
                            + statContainer.theBottomPanel.getStatResultTable()
                                    .getEndAmountTitle() + "图表分析");
                    statContainer.chartWin.showChart();
                    // All of the work is done here, and false is returned after the chart is
                    // shown.
                    return false;
                }
            };
        }
        return chartListener;
    }
}
