/*
 * Edits one order-show record inside a search-and-edit page. setDyShow copies a record's code,
 * name, address, province, city and dates into lazily created input widgets, or clears them for a
 * new unsaved record, and saveToDyShow writes the widget values back into a given record.
 * makeNewEditingPanel lays the widgets out two labeled fields per row on a GridBag panel.
 * validateInputFields checks the two dates before a save, and afterSave reports success and
 * resyncs shared data from the server. The city box is obtained from the province box, so
 * getCbOsCity creates the province box first when needed.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyBaseData;
import com.cyvitia.common.dydata.DyShow;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;

/**
 * 添加订货会和修改订货会的控制器。实现为一个界面。
 */
public class OrderShowAddNewContainer extends DyDataSearchEditingPage<DyShow> {
    /**
     * Blank record handed out by getNewOrdershow; it is kept and reused only while it still
     * reports isOrigined, and is replaced otherwise.
     */
    private DyShow newDyShow;

    /**
     * Compared by identity in setDyShow, so passing the same record again does not reload the
     * widgets and overwrite what the user has typed.
     */
    private DyShow currentDyShow; // 当前选的订货会

    private TextInputLine tinOsCode;

    private TextInputLine tinOsName;

    private DateField dfOsBeginDate;

    private DateField dfOsEndDate;

    private ProvinceComboBox cbOsProvince;

    private CityComboBox cbOsCity;

    private TextInputLine tinOsAddr;

    private static final long serialVersionUID = 20071008L;

    /**
     * Preferred height and width of the editing panel, applied at the end of makeNewEditingPanel.
     */
    private final static int HEIGHT = 300;

    private final static int WIDTH = 350;

    /**
     * Insets for every field cell: 7 px above and below, 5 px on the right and none on the left.
     */
    private static final int LEFT = 0;

    private static final int RIGHT = 5;

    private static final int TOP = 7;

    private static final int BOTTOM = 7;

    public OrderShowAddNewContainer(OrderShowContainer orderShowContainer) {
        super(orderShowContainer);
        init();
    }

    private void init() {
        setFieldWithLabel(false);
    }

    @Override
    protected SBTClientPanel makeNewEditingPanel() {
        // Each row places two labeled fields with gridwidth 1, then an empty SBTLabel with
        // REMAINDER to end the row, so the next makeLabeledField starts on a new line; the button
        // panel takes the last full row.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.ipadx = 2;
        c.ipady = 2;
        SBTClientPanel mainPanel = new SBTClientPanel();
        mainPanel.setLayout(gridbag);

        /*
         * 布局订货会代码，名称
         */
        c.gridwidth = 1;
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT);
        makeLabeledField(mainPanel, getTinOsCode(), gridbag, c);

        makeLabeledField(mainPanel, getTinOsName(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPanel, new SBTLabel(), gridbag, c);
        /*
         * 布局订货会时间
         */
        c.gridwidth = 1;
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT);
        makeLabeledField(mainPanel, getDfOsBeginDate(), gridbag, c);
        makeLabeledField(mainPanel, getDfOsEndDate(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPanel, new SBTLabel(), gridbag, c);
        /*
         * 布局省份，城市
         */
        c.gridwidth = 1;
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT);
        makeLabeledField(mainPanel, getCbOsProvince(), gridbag, c);
        makeLabeledField(mainPanel, getCbOsCity(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPanel, new SBTLabel(), gridbag, c);
        /*
         * 地址
         */
        c.gridwidth = 1;
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT);
        makeLabeledField(mainPanel, getTinOsAddr(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPanel, getButtonPanel(), gridbag, c);

        mainPanel.setPreferredSize(new Dimension(WIDTH, HEIGHT));

        return mainPanel;
    }

    @Override
    protected String getBorderTitle() {
        return " 订 货 会 编 辑 ";
    }

    public void setDyShow(DyShow ds) {
        if (currentDyShow == ds) {
            return;
        }
        this.currentDyShow = ds;
        // A record that is isOrigined and has a negative key counts as new and unsaved, so the
        // form is cleared instead of filled from it.
        if (currentDyShow.getIsOrigined() && currentDyShow.getKey().getValue() < 0) {
            clear();
        } else {
            getTinOsCode().setText(currentDyShow.getShow_no());
            getTinOsName().setText(currentDyShow.getShow_name());
            getTinOsAddr().setText(currentDyShow.getAddr());
            if (!GF.isBlank(currentDyShow.getState())) {
                // With no state the province falls back to the blank item. The city falls back
                // to the blank item when the record has no city.
                getCbOsProvince().setSelectedItemByKeyInit(currentDyShow.getState());
            } else {
                getCbOsProvince().setSelectedItemByKey(SBTSelectionItem.SELECT_BLANK_KEY);
            }
            if (!GF.isBlank(currentDyShow.getCity())) {
                getCbOsCity().setSelectedItemByKeyInit(currentDyShow.getCity());
            } else {
                getCbOsCity().setSelectedItemByKeyInit(SBTSelectionItem.SELECT_BLANK_KEY);
            }
            // The dates are loaded last, after the text and selection fields.
            getDfOsBeginDate().setValue(currentDyShow.getStart_time());
            getDfOsEndDate().setValue(currentDyShow.getEnd_time());
        }
    }

    /**
     * Left empty, so no component is registered as required here; the date checks are done in
     * validateInputFields.
     */
    @Override
    public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents) {
    }

    /**
     * Text fields and selections are always overwritten, while a date is written only when its
     * field holds one, so an empty date field leaves the record's existing start or end time
     * unchanged.
     */
    public void saveToDyShow(DyShow ds) {
        ds.setShow_no(getTinOsCode().getText());
        ds.setShow_name(getTinOsName().getText());
        // Province and city are passed as the selected SBTSelectionItem objects, not as plain
        // keys.
        ds.setState((SBTSelectionItem) getCbOsProvince().getSelectedItem());
        ds.setCity((SBTSelectionItem) cbOsCity.getSelectedItem());
        Date start_time = getDfOsBeginDate().getDate();
        if (start_time != null) {
            // The date is stored as text: formatted by GF.FormatDate, then passed through
            // GF.encodeToStr.
            ds.setStart_time(GF.encodeToStr(GF.FormatDate(start_time)));
        }
        Date end_time = getDfOsEndDate().getDate();
        if (end_time != null) {
            ds.setEnd_time(GF.encodeToStr(GF.FormatDate(end_time)));
        }
        ds.setAddr(getTinOsAddr().getText());
    }

    /**
     * Returns null when the input is acceptable, otherwise the message to show. Both dates are
     * required, and only a begin strictly after the end is rejected, so a show that starts and
     * ends on the same day passes.
     */
    @Override
    public String validateInputFields() {
        Date begin = getDfOsBeginDate().getDate();
        if (begin == null) {
            return "开始时间不能为空";
        }
        Date end = getDfOsEndDate().getDate();
        if (end == null) {
            return "结束时间不能为空";
        }
        if (begin.after(end)) {
            return "开始时间不能在结束时间之前";
        }
        return null;
    }

    /**
     * Used by setDyShow for new records; the dates go back to null, so validateInputFields will
     * ask for them again.
     */
    public void clear() {
        getTinOsCode().setText("");
        getTinOsName().setText("");
        getTinOsAddr().setText("");
        getDfOsBeginDate().setDate(null);
        getDfOsEndDate().setDate(null);
        getCbOsProvince().setSelectedItemByKey(SBTSelectionItem.SELECT_BLANK_KEY);
    }

    /**
     * Only a successful save shows the message and pulls the shared public data from the server; a
     * failed save does nothing here.
     */
    public void afterSave(boolean status_) {
        if (status_) {
            FunctionWindow.displayInfoMesg("保存成功");
            // 同步更新订货会.
            DyBaseData.synchPubDomFromServer();
        }
    }

    /**
     * Switches the top-level container to the search panel registered under this title.
     */
    public void actionSearch() {
        SBTUIManager.getTopContainer().actionChangePanel("订货会查询");
    }

    public DyShow getCurrentShow() {
        return currentDyShow;
    }

    public DyShow getNewOrdershow() {
        // A null cache, or one that no longer reports isOrigined, gets a fresh
        // DyShow.getNewInstance().
        if (newDyShow == null || !newDyShow.getIsOrigined()) {
            newDyShow = DyShow.getNewInstance();
        }
        newDyShow.setTimeModified(null); // 防止因为时间不相同而不能修改认为是其他用户已经修改。
        return newDyShow;
    }

    // ~ Get Editing Components
    // ===============================================================

    protected DateField getDfOsBeginDate() {
        // Each editing widget is created once on first access, so layout, loading and saving all
        // work on the same instance.
        if (dfOsBeginDate == null) {
            dfOsBeginDate = new DateField(1);
            dfOsBeginDate.setName("开始日期");
        }
        return dfOsBeginDate;
    }

    protected DateField getDfOsEndDate() {
        if (dfOsEndDate == null) {
            dfOsEndDate = new DateField(2);
            dfOsEndDate.setName("结束日期");
        }
        return dfOsEndDate;
    }

    protected TextInputLine getTinOsCode() {
        if (tinOsCode == null) {
            tinOsCode = new TextInputLine();
            tinOsCode.setName("代码");
        }
        return tinOsCode;
    }

    protected TextInputLine getTinOsName() {
        if (tinOsName == null) {
            tinOsName = new TextInputLine();
            tinOsName.setName("名称");
        }
        return tinOsName;
    }

    protected TextInputLine getTinOsAddr() {
        if (tinOsAddr == null) {
            tinOsAddr = new TextInputLine();
            tinOsAddr.setName("地址");
        }
        return tinOsAddr;
    }

    protected ProvinceComboBox getCbOsProvince() {
        if (cbOsProvince == null) {
            cbOsProvince = new ProvinceComboBox();
            cbOsProvince.setName("省份");
        }
        return cbOsProvince;
    }

    protected CityComboBox getCbOsCity() {
        if (cbOsCity == null) {
            // The city box is taken from the province box instead of being constructed here, which
            // keeps the two linked; calling getCbOsProvince first guarantees the province box
            // exists.
            cbOsCity = getCbOsProvince().getCityComboBox();
            cbOsCity.setName("城市");
        }
        return cbOsCity;
    }

    /**
     * Returns the record last passed to setDyShow.
     */
    @Override
    public DyShow getDyData() {
        return getCurrentShow();
    }

    @Override
    public void requestEditFocus() {
        getTinOsCode().requestFocus();
    }

}
