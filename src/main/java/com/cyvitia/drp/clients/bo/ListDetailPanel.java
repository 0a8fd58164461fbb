/*
 * Shows a JTableObject inside a decorated ShapedPanel that fills the center of a BorderLayout;
 * subclasses supply the table and its Excel export title. The table and the shaped panel are each
 * built lazily and only once, so initComponents can run once the subclass is ready and
 * getJTableObject always returns the same table the panel displays.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.BorderLayout;
import java.awt.Font;

/**
 * 列表及详细信息面板.
 */
public abstract class ListDetailPanel extends SBTClientPanel implements JXCVPane.Scrolltable {

    /**
     * Null until the first getJTableObject call creates it.
     */
    private JTableObject jtable;

    private ShapedPanel detailedShapedPanel;

    /**
     * Owning list container, held only so getListContainer can return it.
     */
    private DyDataListContainer listContainer;

    private static final long serialVersionUID = 20090311L;

    /**
     * 要导出的Excel的表格标题.
     * @return 表格标题
     */
    protected abstract String getExcelTopTitle();

    /**
     * 初始化JTableObject.
     * @return JTableObject
     */
    protected abstract JTableObject initTableObject();

    protected ListDetailPanel(DyDataListContainer _listContainer) {
        listContainer = _listContainer;
    }

    public DyDataListContainer getListContainer() {
        return listContainer;
    }

    protected final SBTScrollPane createDetailBodyScrollPane() {
        // Reuses the table's own scroll view rather than wrapping it again, and sets the table
        // font on every call.
        SBTScrollPane detailScrollPane = getJTableObject().getTableView();
        getJTableObject().setFont(new Font("宋体", Font.PLAIN, 12));
        return detailScrollPane;
    }

    /**
     * 返回 Table Object. 该表格显示的内容是单据的明细或其他相关的信息.
     * @return JTableObject
     */
    public final JTableObject getJTableObject() {
        if (jtable == null) {
            // The Excel title is read once, when the table is created; later changes to
            // getExcelTopTitle do not reach this table.
            jtable = initTableObject();
            jtable.setExcelTopTitle(getExcelTopTitle());
        }
        return jtable;
    }

    @Override
    protected void initComponents() {
        setLayout(new BorderLayout());
        add(getDetailPanel(), BorderLayout.CENTER);

        setBorder(GF.UI.BOTTOMEMPTYBORDER);
    }

    /**
     * 返回详细面板.
     * @return SBTSimplePanel
     */
    private SBTSimplePanel getDetailPanel() {
        // Built once; later calls return the same ShapedPanel, with the table's scroll pane in its
        // center.
        if (detailedShapedPanel == null) {
            SBTSimplePanel detailPanel = new SBTSimplePanel();

            detailPanel.setLayout(new BorderLayout());
            // 详细单据内容
            SBTScrollPane detailScrollPane = createDetailBodyScrollPane();
            detailPanel.add(detailScrollPane, BorderLayout.CENTER);
            // 详细单据内容外层
            detailedShapedPanel = new ShapedPanel(detailPanel, GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon,
                    GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon, GF.TOP_IMAGE.centerLeftIcon,
                    GF.TOP_IMAGE.centerRightIcon);
            detailedShapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
        }
        return detailedShapedPanel;
    }

}
