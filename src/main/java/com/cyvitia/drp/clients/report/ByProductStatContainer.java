/*
 * Container for the by-product statistics report. It is kept as one static instance created with a
 * null page pane, and reset clears it so the next getTheInstance builds a fresh one. It creates
 * the by-product condition panel, result panel and stat object. It builds the request command from
 * the ticked order types and assembles the condition lines shown above an Excel export.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

/**
 * 按照商品统计的容器
 */
public class ByProductStatContainer extends StatContainer
{

    private static ByProductStatContainer theInstance = null;

    /**
     * Lazily creates the single instance; it stays until reset sets the field back to null.
     */
    public static ByProductStatContainer getTheInstance() {
        if (theInstance == null) {
            theInstance = new ByProductStatContainer(null);
        }
        return theInstance;
    }

    private static final long serialVersionUID = 20070831L;

    protected ByProductStatContainer(JXCMainPagePane pane) {
        super("按产品统计", pane);
    }

    /**
     * 为了根据查询条件修改功能调用名，要覆盖该方法
     */
    protected String getActionStr() {
        // The cast relies on the top panel being the ByProductStatConditionPanel created by
        // makeNewStatConditionPanel.
        StatConditionPanel theTopPanel = getTopPanel();
        String orderTypes_ = ((ByProductStatConditionPanel) theTopPanel).getOrderType();
        // With no order type ticked, it shows an error and returns an empty command instead of a
        // request.
        if (GF.isBlank(orderTypes_)) {
            FunctionWindow.displayErrorMesg("请选择至少一个订单类型!");
            return "";
        }
        // The ticked keys are appended as they are, for example "...&orderType=4,11,28,22".
        return "18014&mode=searchOrderByProduct&orderType=" + orderTypes_;
    }

    protected int getReportType() {
        return 10006;
    }

    public String getStatTypeName() {
        return "按产品统计单据";
    }

    /**
     * Each line starts with the dash prefix. Company and order-type lines are always present,
     * falling back to "all" wording when blank. The reason, time-section, date-string and product
     * lines appear only when they have values. The date-range line needs both dates to be
     * non-blank. The getters resolve to the by-product panel's versions.
     */
    public Vector<String> getStatContainerVecForExcel() {
        StatConditionPanel theTopPanel = getTopPanel();
        Vector<String> vec_ = new Vector<String>();
        String str_ = "———";
        if (!theTopPanel.getReturnType().equals("")) {
            vec_.add(str_ + "原因代码 ：" + theTopPanel.getReturnType());
        }
        if (theTopPanel.getchbTimeSect()) {
            vec_.add(str_ + "按时间段：" + theTopPanel.getTimeSect());
        }
        if (!theTopPanel.getDateStringForSearch().equals("")) {
            vec_.add(str_ + theTopPanel.getDateStringForSearch());
        }
        if (!theTopPanel.getCustomerName().equals("")) {
            vec_.add(str_ + "选择公司：" + theTopPanel.getCustomerName());
        } else {
            vec_.add(str_ + "选择公司：所有公司");
        }
        if (!theTopPanel.getProductNo().equals("")) {
            vec_.add(str_ + "产品货号：" + theTopPanel.getProductNo());
        }
        if (!theTopPanel.getBeginDate().getValue().isValueBlank()
                && !theTopPanel.getEndDateField().getValue().isValueBlank()) {
            vec_.add(str_ + "统计时间段为："
                    + theTopPanel.getBeginDate().getDate() + "--"
                    + theTopPanel.getEndDateField().getDate());
        }
        if (!theTopPanel.getOrderTypeName().equals("")) {
            vec_.add(str_ + "订单类型：" + theTopPanel.getOrderTypeName());
        } else {
            vec_.add(str_ + "订单类型：所有订单类型");
        }
        return vec_;
    }

    /**
     * 产生一个新的查询面板 说明：覆盖该方法以完成不同的功能
     */
    protected StatConditionPanel makeNewStatConditionPanel() {
        StatConditionPanel theTopPanel = new ByProductStatConditionPanel(this);
        return theTopPanel;
    }

    /**
     * 产生一个新的查询结果面板
     */
    protected StatResultPanel makeNewStatResultPanel() {
        return new ByProductStatResultPanel(this);
    }

    /**
     * 产生一个统计数据类的实例
     * @return 统计数据类
     */
    protected StatObject createNewStatObject() {
        return new ByProductStatObject(getStatTable().getDefaultTableColumnIdentifiers());
    }

    /**
     * 恢复初始化状态，以便再次显示前不产生重名错误
     */
    protected void reset() {
        // Clears only the static reference, so the next getTheInstance builds a new container.
        theInstance = null;
    }
    
    protected  Integer getFunctionGroupID(){
		return FunctionGroup.ProductReport;
	}

}
