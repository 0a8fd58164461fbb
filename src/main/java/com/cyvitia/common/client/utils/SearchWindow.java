/*
 * Base frame for a small search dialog. The constructor stores the Searchable that owns the result
 * table, then sizes and centers the window, sets the title and asks the subclass to build and lay
 * out its fields. The search button's listener reads the command string and condition document
 * from the subclass and sends the query in the background. It converts the returned objects
 * through the Searchable, then hides the window and refreshes the Searchable's table. The close
 * button's listener only hides the window, and both buttons and listeners are created on first
 * request.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jdom.Document;

/**
 * 职责：该类为画面查询时所用的查询窗口。 说明：
 * 各个实体类可继承该类来实现自身的查询功能
 */
public abstract class SearchWindow extends SBTFrame {

    /**
     * 查询
     */
    public static final String SEARCH = "搜索";
    /**
     * 退出
     */
    public static final String EXIT = "关闭";
    //实体类信息容器
    private final Searchable baseContainer;
    /**
     * 查询按钮的动作侦听对象
     */
    private AsynActionListener searchActionListener;
    //exitActionListener取得关闭按钮的异步事件对象
    private AsynActionListener exitActionListener;
    private static final long serialVersionUID = 20090915L;
    /**
     * 查询button
     */
    private SBTButton searchBtn;
    //exitBtn显示按钮"关闭"
    private SBTButton exitBtn;
    private JLabel boxLabel;

    /**
     * The only Constructor
     *
     * @param container 显示查询结果的实体类信息容器
     */
    public SearchWindow(Searchable container) {
        //设置实体类信息
        baseContainer = container;
        //设置查询条件的初始化项目
        init();
    }

    /**
     * Runs from the constructor, so the subclass's getWindowTitle, initComponents and
     * layoutComponents execute before the subclass's own field initializers; they can rely on
     * baseContainer, which is assigned first.
     */
    private void init(
            ) {
        //设置窗口不能改变大小
        setResizable(false);
        //设置窗口的大小
        showWindow();
        //设置抬头显示（由子类指定）
        setTitle(getWindowTitle());
        //设置窗口中的组件
        initComponents();
        //布局画面中的组件
        layoutComponents();
    }

    /**
     * 设定窗口大小和位置
     */
    protected void showWindow(
            ) {
        // Default size; a subclass needing another size overrides showWindow and calls
        // setWindowSize.
        setWindowSize(600, 200);
    }

    /**
     * Centers the window on the screen: with a 1920 by 1080 screen and a 600 by 200 window, the
     * location is (660, 440).
     */
    protected final void setWindowSize(int winWidth, int winHeight) {
        setSize(winWidth, winHeight);
        setLocation(
                (int) ((Toolkit.getDefaultToolkit().getScreenSize().getWidth() - winWidth) / 2),
                (int) ((Toolkit.getDefaultToolkit().getScreenSize().getHeight() - winHeight) / 2)
                );
    }

    /*
     * 1.在实例化查询按钮和退出按钮后添加动作侦听器
     * 2.获取查询按钮和退出按钮
     */
    protected SBTButton getSearchBtn(
            ) {
        // Created on first use, so the listener is attached only once however often the button is
        // requested.
        if (searchBtn == null) {
            searchBtn = new SBTButton("搜索");
            searchBtn.addActionListener(getSearchActionListener());
        }
        return searchBtn;
    }

    protected SBTButton getExitBtn(
    	) {
        if (exitBtn == null) {
            exitBtn = new SBTButton("关闭");
            exitBtn.addActionListener(getExitActionListener());
        }
        return exitBtn;
    }

    protected JLabel getBoxLabel() {
        int rigboxHeight_ = 10;
        // An empty label with a fixed 30 by 10 preferred and minimum size, made once and returned
        // on every call.
        if (boxLabel == null) {
            boxLabel = new JLabel();
            boxLabel.setPreferredSize(new Dimension(30, rigboxHeight_));
            boxLabel.setMinimumSize(new Dimension(30, rigboxHeight_));
        }
        return boxLabel;
    }

    //按给定的约束将组件加入容器
    protected final void makeField(Container theContainer_,
            JComponent theField_, GridBagLayout gridbag_,
            GridBagConstraints c_) {
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

    /**
     * 表示该查询方法的命令字符串
     */
    protected abstract String getSearchStr();

    /**
     * 表示查询条件的JDom文档，为null时不带条件查询
     */
    protected abstract Document getConditionDom();

    /**
     * 实现查询页面的常见组件，由子类进行实现
     */
    @Override
    protected abstract void initComponents();

    /**
     * 实现查询界面的布局，由子类实现
     */
    protected abstract void layoutComponents();

    /**
     * 得到画面显示window的Title, 由子类实现
     */
    protected abstract String getWindowTitle();

    /**
     * 获取查询按钮的动作侦听器
     */
    protected AsynActionListener getSearchActionListener(
            ) {
        if (searchActionListener == null) {
            searchActionListener
                    = new AsynActionListener() {
                //tdv为当前查询对象所对应的结果记录集的容器
                private TableDataVector<?> tdv;

                @Override
                public boolean prepareAction(ActionEvent e) {
                    // Returns false when there is no container to show results in.
                    if (baseContainer == null) {
                        return false;
                    }
                    //取得表格对象，将查询的信息显示在对象中
                    searchResultTable
                    = baseContainer.getSearchResultTable();
                    return true;
                }

                @Override
                public void doActionInBackground(ActionEvent e
                        ) {
                    String searchStr = getSearchStr();
                    Document conditionDom = getConditionDom();
                    //查询
                    if (conditionDom == null) {
                        resultObj = SbtHttpComm.getQueryResult(searchStr);
                    } else {
                        resultObj
                        = SbtHttpComm.getPostResult(
                        searchStr,
                        conditionDom);
                    }
                    //服务器返回的调用命令的具体结果的数据
                    SBTVector<Serializable> result
                            = resultObj.getAllReturnObjects();
                    //查询返回的结果数据集
                    tdv = baseContainer.getSearchResultData(result);
                }

                // Hides this window, then hands tdv and the no-data text to the table fetched in
                // prepareAction.
                @Override
                public void doneBackgroundJob(ActionEvent e
                        ) {
                    //关闭检索窗口
                    SearchWindow.this.setVisible(false);

                    //在画面上执行表格更新
                    searchResultTable.modifyTable(
                            tdv,
                            "没有满足条件的数据");
                }
                // Fields of the anonymous listener that carry values between its phases:
                // searchResultTable is set in prepareAction and resultObj in the background step.
                private CSTObject resultObj = null;
                private JTableObject searchResultTable;
            };
        }

        return searchActionListener;
    }

    /**
     * 取得关闭按钮的异步事件对象
     */
    protected AsynActionListener getExitActionListener(
        ) {
        if (exitActionListener == null) {
            exitActionListener = new AsynActionListener() {

                @Override
                public boolean prepareAction(ActionEvent e) {
                    //关闭检索窗口
                    SearchWindow.this.setVisible(false);
                    // Hides the window and returns false; the close button does nothing else.
                    return false;
                }
            };
        }
        return exitActionListener;
    }
}
