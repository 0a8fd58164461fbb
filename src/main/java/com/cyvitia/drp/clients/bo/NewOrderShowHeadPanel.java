/*
 * Extends the sales header panel with a fair combo box and a label that shows the selected fair's
 * name, and lays out the edit fields in grid rows. The name is found by looking up a DyShow with
 * the combo's key. This lookup runs at initialisation, during layout, when an order is loaded
 * through setShowID, and whenever the fair selection changes. The panel listens to its own fair
 * combo and passes events from other combos to the superclass. beforeSaveOrder refuses to save
 * when the selected fair key is not above zero.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyShow;
import com.cyvitia.common.dydata.DyShowKey;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;

public class NewOrderShowHeadPanel extends NewSalesHeadPanel
{
    private static final long serialVersionUID = 20070210L;

    /** 订货会下拉列表. */
    private CacheDataCombobox cbShowNo;

    /** 显示订货会名称,在下拉列表换订货会时随之改变. */
    private SBTLabel txtShowName;

    protected final SBTPrompt labShowName = new SBTPrompt("订货会名称");
    
    
    protected NewOrderShowHeadPanel(OrderContainer myParentContainer_)
    {
        super(myParentContainer_);
    }

    //重新初始化各子panel
    public void initComponents()
    {
        
    	// init fills the name label from the current fair selection before the superclass
    	// initialisation runs.
    	init();
    	super.initComponents();
    }
    /**
     * 初始化订货会名称.
     */
    private void init()
    {
        // The label is set only when a key is parsed and a DyShow exists for it; otherwise it
        // keeps its previous text.
        Integer key = GF.parseInt(getShowCodeCombobox().getSelectedItemKey());
        if (key != null) {
            DyShow ds = DyShow.findDyShow(new DyShowKey(key.intValue()));
            if (ds != null)
                getTxtShowLabel().setText(ds.getShow_name());
        }
    }
    
    protected SBTLabel getTxtShowLabel()
    {
        if (txtShowName == null)
        {
        	txtShowName = new SBTLabel();
        	txtShowName.setName("订货会名称");
        }
        return txtShowName;
    }

    protected SBTClientPanel constructEditFieldPanel()
    {
        // Fields go into rows of three labeled fields: fair code, fair name and operator;
        // distributor, transport and transport man; order date, arrival date and payment. The
        // description follows on its own row, and the display panel comes last.
        SBTClientPanel editFieldsPanel = new SBTClientPanel();
        GridBagLayout gridbag_ = new GridBagLayout();
        editFieldsPanel.setLayout(gridbag_);

        // 订货会编号
        makeLabeledField(editFieldsPanel, getShowCodeCombobox(), gridbag_, 1);
        // 设置需要显示的订货会名称.
        setShowNameText(getTxtShowLabel());
        // 显示订货会名称
        makeLabeledField(editFieldsPanel, getTxtShowLabel(), gridbag_, 1);
        // 经办人
        makeLabeledField(editFieldsPanel, getAssessorComBox(), gridbag_, 1);

        // 加一个空白,凑成一行.
        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
        // The distributor combo is paired with a company info button bound to it, and both are
        // placed in one combined panel.
        CompanyInfoButton spprInfoBtn=new CompanyInfoButton(getDistComBox());
        SBTSimplePanel distcombinPanel=makeCombinPanel(getDistComBox(),spprInfoBtn);
        makeCombinLabeledField(editFieldsPanel, distcombinPanel, gridbag_, 1, true);
        makeLabeledField(editFieldsPanel, getTransportCombox(), gridbag_, 1);
        makeLabeledField(editFieldsPanel, getTransportmanCombox(), gridbag_, 1);
        // 加一个空白,凑成一行.
        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);

        makeLabeledField(editFieldsPanel, getInputOrderDate(), gridbag_, 1);
        makeLabeledField(editFieldsPanel, getInputArrivalDate(), gridbag_, 1);

        makeLabeledField(editFieldsPanel, getPaymentCombox(), gridbag_, 1);
        // 加一个空白,凑成一行.
        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);

        makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1);
        // 加一个空白,凑成一行.
        makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
        
        // bottomPanel is the inherited field; it holds the read-only totals panel built below.
        bottomPanel = constructDisplayFieldPanel();
        makeField(editFieldsPanel, bottomPanel, gridbag_, 0);

        return editFieldsPanel;
    }

    /**
     * 把当前选中的订货会名称显示出来.
     */
    private void setShowNameText(SBTLabel txtShowName)
    {
        // Does the same lookup as init and updates the label returned by getTxtShowLabel, which is
        // the same label passed in here.
        Integer showID = GF.parseInt(getShowCodeCombobox().getSelectedItemKey());
        if (showID != null)
        {
            DyShow ds = DyShow.findDyShow(new DyShowKey(showID.intValue()));
            if (ds != null){
            	getTxtShowLabel().setText(ds.getShow_name());
            	}
        }
    }

    protected CacheDataCombobox getShowCodeCombobox()
    {
        if (cbShowNo == null)
        {
            // Created once, with this panel registered as its item listener so fair changes reach
            // itemStateChanged; it starts on the blank selection key.
            cbShowNo = SBTCtapi.getOrderShowComboBox();
            cbShowNo.addItemListener(this);
            cbShowNo.setName("订货会代码");
            cbShowNo.setSelectedItemByKey(SBTSelectionItem.SELECT_BLANK_KEY);
        }
        return cbShowNo;
    }


    protected SBTClientPanel constructDisplayFieldPanel()
    {
        // Width is the panel width minus 20 and height is 40; the panel is non-opaque so the edit
        // panel's background shows through behind the operator, order time, amount and quantity
        // labels.
        SBTClientPanel displayFieldsPanel = new SBTClientPanel(getWidth() - 20, 40);
        displayFieldsPanel.setOpaque(false);
        GridBagLayout gridbag_ = new GridBagLayout();

        displayFieldsPanel.setLayout(gridbag_);

        makeLabeledField(displayFieldsPanel, getDisplayOperatorLabel(), gridbag_, 1);
        makeLabeledField(displayFieldsPanel, getDisplayOrderTimeLabel(), gridbag_, 1);
        makeLabeledField(displayFieldsPanel, getDisplayTotalAmountLabel(), gridbag_, 1);
        makeLabeledField(displayFieldsPanel, getDisplayTotalQtyLabel(), gridbag_, 1);

        return displayFieldsPanel;
    }
    
    /**
     * 设置当前订货会ID.
     * @param showID_
     */
    protected void setShowID(int showID_)
    {
        Integer key = showID_;
        // The fair combo is locked once the order is already in the database, so a saved order
        // keeps its fair; the name label is then refreshed from the same key.
        getShowCodeCombobox().setSelectedItemByKeyInit(key);
        getShowCodeCombobox().setEnabled(!getOrder().getIsAreadyInDatabase());

        DyShow ds = DyShow.findDyShow(new DyShowKey(key.intValue()));
        if (ds != null){
            getTxtShowLabel().setText(ds.getShow_name());
        }
    }

    /**
     * 设置当前经办人ID.
     * 
     * @param operator_id
     */
    protected void setOperator_id(String operator_id)
    {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id.
        Integer key = Integer.valueOf(operator_id);
        getAssessorComBox().setSelectedItemByKeyInit(key);
        getAssessorComBox().setEnabled(!getOrder().getIsAreadyInDatabase());
    }

    public void setHeaderComponentValues(OrderFashion theOrder_)
    {
        // A null order leaves every field unchanged, including the ones the superclass would set.
        if (theOrder_ == null)
        {
            return;
        }
        super.setHeaderComponentValues(theOrder_);

        // The fair is applied after the superclass has filled the shared sales fields.
        int showID = theOrder_.getShow_id();
        setShowID(showID);
        
    }

    /**
     * 保存订单前再次检查当前订货会是否合法,如果一个订货会也没有,不能开单.
     */
    public String beforeSaveOrder()
    {
        // A key of zero or below yields the error text, and null means saving may go ahead.
        if ((GF.parseInt(getShowCodeCombobox().getSelectedItemKey())) <= 0)
        {
            return "没有指定订货会, 请先创建订货会!";
        }
        return null;
    }

    protected Component getDefaultFocusableComponent()
    {
        return getShowCodeCombobox();
    }

    protected void registerFocusComponentOrder()
    {
        // Left and right moves form a loop: fair, operator, distributor, order date, arrival date,
        // payment, transport, transport man, description, then back to the fair combo.
        SBTCompMovingListener.connectLeftRight(getShowCodeCombobox(), getAssessorComBox());
        SBTCompMovingListener.connectLeftRight(getAssessorComBox(), getDistComBox());
        SBTCompMovingListener.connectLeftRight(getDistComBox(), getInputOrderDate());
        SBTCompMovingListener.connectLeftRight(getInputOrderDate(), getInputArrivalDate());
        SBTCompMovingListener.connectLeftRight(getInputArrivalDate(), getPaymentCombox());
        SBTCompMovingListener.connectLeftRight(getPaymentCombox(), getTransportCombox());
        SBTCompMovingListener.connectLeftRight(getTransportCombox(), getTransportmanCombox());
        SBTCompMovingListener.connectLeftRight(getTransportmanCombox(), getInputDesc());
        SBTCompMovingListener.connectLeftRight(getInputDesc(), getShowCodeCombobox());

        SBTCompMovingListener.connectUpperDown(getInputDesc(), getInputDesc());
    }
    
    public void itemStateChanged(ItemEvent e)
    {
        // Only selection events are handled, so a change is processed once and not again for the
        // deselected item.
        if (e.getStateChange() == ItemEvent.DESELECTED)
            return;
        
        // 选中新增或刷新项时不处理
        Object theSource_ = e.getSource();
        // Choosing the add or refresh entry in any cached combo is ignored, including the
        // superclass's combos.
        if(theSource_ instanceof CacheDataCombobox && ((CacheDataCombobox) theSource_).isSelectAddOrRefresh()) {
            return;
        }
        
        // Only the fair combo is handled here, by refreshing the name label; every other source
        // goes to the superclass.
        if (theSource_ == getShowCodeCombobox()){
            Integer key = GF.parseInt(getShowCodeCombobox().getSelectedItemKey());
            if (key != null) {
                DyShow ds = DyShow.findDyShow(new DyShowKey(key.intValue()));
                if (ds != null)
                    getTxtShowLabel().setText(ds.getShow_name());
            }
        }else
        	super.itemStateChanged(e);
    }

    public String getTxtShowName()
    {
        return getTxtShowLabel().getText();
    }
}
