/*
 * Shows the toolbar above the member points list, with three image buttons: process points for the
 * selected member, open the points processing detail screen, and open the points rate settings
 * window. Each button gets a listener that is created on first request and cached in a field. The
 * processing listener reads the selected row of the container's result table and fills and shows
 * the container's deal window. The search listener, requested by the framework, runs the inherited
 * background search and then hands the result to DyMemberCard.updateWithSearchResult.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DyDataSearchAction;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.sbttable.ColortableData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;

/**
 * 积分信息工具栏面板
 */
public class MemberCardToolBarPanel extends DyDataSearchToolBar<DyMemberCard> {
    /**
     * 积分处理
     */
    public static final String DEALPOINT = "积分处理";
    /**
     * 积分处理明细
     */
    public static final String DEALDETAIL = "积分处理明细";
    /**
     * 设置
     */
    public static final String CONFIGURE = "积分设置";
    /**
     * Created in init and finished in makeButtonList, which adds icons and listeners to these same
     * instances.
     */
    private CustomImageButton btnDealPoint;
    private CustomImageButton btnDealDetail;
    private CustomImageButton btnConfigure;
    /**
     * Each listener field stays null until its getter first runs, and that getter then keeps
     * returning the same object.
     */
    private AsynActionListener searchActionListener;
    private AsynActionListener dealPointActionListener;
    private AsynActionListener dealDetailActionListener;
    private AsynActionListener configureActionListener;
    private static final long serialVersionUID = 20071121L;

    /**
     * 构造方法
     * @param pointContainer 对应的容器
     */
    public MemberCardToolBarPanel(MemberCardContainer pointContainer) {
        super(pointContainer);

        // makeButtonList works on the buttons built here, so they must exist before it runs.
        init();
    }

    private void init() {
        // Only the height is fixed, at 55; the width is copied from the component's current width.
        setPreferredSize(new Dimension(this.getWidth(), 55));
        // Draws a single one-pixel grey line along the bottom edge only, separating the toolbar
        // from the content below.
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        btnDealPoint = new CustomImageButton(DEALPOINT, -1);
        btnDealDetail = new CustomImageButton(DEALDETAIL, -1);
        btnConfigure = new CustomImageButton(CONFIGURE, -1);
    }

    /**
     * 创建按钮
     * @return 所生成的信息把钮
     */
    @Override
    protected ArrayList<Object> makeButtonList() {
        // The buttons are returned in the order processing, detail, settings, and each gets its
        // icon and its cached listener before it is added.
        ArrayList<Object> rtn = new ArrayList<Object>();
        // 积分处理
        setImageButtonProperties(btnDealPoint,
                "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
        btnDealPoint.addActionListener(getDealPointActionListener());
        rtn.add(btnDealPoint);
        // 明细
        setImageButtonProperties(btnDealDetail,
                "/com/cyvitia/common/images/newUI/buttonIcon/retail.png");
        btnDealDetail.addActionListener(getDealDetailActionListener());
        rtn.add(btnDealDetail);
        // 设置
        setImageButtonProperties(btnConfigure,
                "/com/cyvitia/common/images/newUI/buttonIcon/assign.png");
        btnConfigure.addActionListener(getConfigureActionListener());
        rtn.add(btnConfigure);
        return rtn;
    }

    @Override
    public void setDefaultProperties() {
    }

    /**
     * 获得对应的响应程序
     * @return 对应的响应程序
     */
    public AsynActionListener getDealPointActionListener() {
        // Unlike the other getters, this one takes the container from
        // MemberCardContainer.getTheInstance() rather than from getDyDataContainerInterface(); the
        // inner listener keeps the instance seen on the first call.
        final MemberCardContainer pointContainer = MemberCardContainer
                .getTheInstance();
        if (dealPointActionListener == null) {
            dealPointActionListener = new AsynActionListener() {
                @Override
                public boolean prepareAction(ActionEvent e) {
                    MemberCardListTable listTable = (MemberCardListTable) pointContainer
                            .getSearchResultTable();
                    int selectedRow = listTable.getSelectedRow();
                    // A negative index means no row is selected, so the user is warned and nothing
                    // is opened.
                    if (selectedRow < 0) {
                        FunctionWindow.displayWarningMesg("您尚未选择会员!");
                        return false;
                    }

                    int col_memberID_index = listTable.getKeyColumnIndex();
                    int col_totalPoint_index = listTable
                            .getColumnIndexByModel("累计积分");
                    int col_remainPoint_index = listTable
                            .getColumnIndexByModel("剩余积分");
                    DyMemberCardKey theKey = null;
                    Object tempValue = listTable.getValueAtColumnModelIndex(
                            selectedRow, col_memberID_index);
                    // The key column can hold the key itself or a ColortableData wrapper around
                    // it, so both forms are unwrapped to a DyMemberCardKey.
                    if (tempValue instanceof DyMemberCardKey) {
                        theKey = (DyMemberCardKey) tempValue;
                    } else {
                        ColortableData theDate = (ColortableData) tempValue;
                        theKey = (DyMemberCardKey) theDate.getValue();
                    }
                    // The member id is the key's text parsed as an int, so a key whose text is not
                    // a whole number throws NumberFormatException here.
                    int memberid = Integer.parseInt(theKey.toString());

                    Object theTotalPointData = listTable
                            .getRealValueAtModelIndex(selectedRow,
                                    col_totalPoint_index);
                    // String.valueOf turns a null cell into the text "null", and a number such as
                    // 120 into "120".
                    String totalPoint = String.valueOf(theTotalPointData);
                    Object theRemainPointData = listTable
                            .getRealValueAtModelIndex(selectedRow,
                                    col_remainPoint_index);
                    String remainPoint = String.valueOf(theRemainPointData);
                    // The deal window is filled with this row's values before it is shown, so it
                    // always opens on the selected member.
                    pointContainer.getDealWindow().initValue(memberid,
                            totalPoint, remainPoint);
                    pointContainer.getDealWindow().show();
                    // All work happens in this step, and false is returned for every path.
                    return false;
                }
            };
        }
        return dealPointActionListener;
    }

    /**
     * 获得对应的配置按钮的响应程序
     * @return 对应的响应程序
     */
    public AsynActionListener getConfigureActionListener() {
        final MemberCardContainer pointContainer = (MemberCardContainer) getDyDataContainerInterface();
        if (configureActionListener == null) {
            configureActionListener = new AsynActionListener() {
                @Override
                public boolean prepareAction(ActionEvent e) {
                    // The settings window is created on the first click only and kept on the
                    // container, so later clicks show the same window.
                    if (pointContainer.configWindow == null) {
                        pointContainer.configWindow = new MemberPointConfigWindow();
                    }
                    pointContainer.configWindow.setVisible(true);
                    return false;
                }
            };
        }
        return configureActionListener;
    }

    /**
     * 跳转到积分明细界面的响应程序
     * @return 对应的响应程序
     */
    public AsynActionListener getDealDetailActionListener() {
        if (dealDetailActionListener == null) {
            dealDetailActionListener = new AsynActionListener() {
                @Override
                public boolean prepareAction(ActionEvent e) {
                    // This panel name is the same text as DEALDETAIL and as the action name
                    // reported by MemberPointDealDetailContainer.
                    SBTUIManager.getTopContainer().actionChangePanel(
                            "积分处理明细");
                    return false;
                }
            };
        }
        return dealDetailActionListener;
    }

    @Override
    protected AsynActionListener getSyncActionListener() {
        // No sync action is provided for this toolbar.
        return null;
    }

    /**
     * 获得对应的搜索按钮的响应程序
     * @return 对应的响应程序
     */
    @Override
    public AsynActionListener getSearchActionListener() {
        // The condition panel is looked up on every call, but it is only captured by the listener
        // built on the first call.
        MemberCardContainer pointContainer = (MemberCardContainer) getDyDataContainerInterface();
        MemberCardConditionalPanel conditionPanel = (MemberCardConditionalPanel) pointContainer
                .getSearchConditionalPanel();
        if (searchActionListener == null) {
            searchActionListener = new DyDataSearchAction<DyMemberCard>(
                    "DyDataSearchAction<DyMemberCard>", conditionPanel) {
                @Override
                public void doActionInBackground(ActionEvent e) {
                    super.doActionInBackground(e);

                    // result is the inherited field filled by the search above, so the update must
                    // run after the super call.
                    DyMemberCard.updateWithSearchResult(result);
                }
            };
        }
        return searchActionListener;
    }
}
