/*
 * Header panel for the manual retail order screen that adds consignee, province, city, postcode,
 * address, phone and postage fields to the retail header it extends. The parent drives the layout
 * through the overridden constructEditFieldPanel, getTheBaseInfoPanel and makeShapedPanel. The
 * base info panel places all fields in one grid, and the centre holds an empty opaque panel. Each
 * field comes from a lazy getter that creates it once, so the layout and the toolbar's express
 * print action read the same components. The store selector switches to a cached combobox when the
 * maximum order number is -1.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.rtl.RetailOrderHeadPanel2;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class TBRetailOrderHeadPanel extends RetailOrderHeadPanel2 {

	private static final long serialVersionUID = 20121016L;

    /**
     * Set by getTheMainInputPanel. makeShapedPanel calls setOpaque on it, so
     * constructEditFieldPanel must run first or that call throws NullPointerException.
     */
    private SBTClientPanel theCenterOpaquePanel;
    private SBTClientPanel centerPanel;

	private TextInputLine consigneeTxt;
	private ProvinceComboBox provinceCombobox;
	private CityComboBox cityCombobox;
	private TextInputLine postcodeTxt;
	private TextInputLine addressTxt;
	private TextInputLine cellPhoneNumberTxt;
	private TextInputLine fixedTelephoneNumberTxt;
	private AmountInputLine postFeeAmount;
	private CacheDataCombobox distCombox;
	private AsynActionListener printExpressListener;

	protected TBRetailOrderHeadPanel(TBRetailOrderContainer myParentContainer_) {
        super(myParentContainer_);
    }



	/**
	 * Puts the base info grid at the top and a centre panel below it, whose only content is the
	 * opaque panel from getTheMainInputPanel.
	 */
	@Override
    protected SBTClientPanel constructEditFieldPanel(){
		SBTClientPanel theHeaderMainPanel = new SBTClientPanel();

	    theHeaderMainPanel.setLayout(new BorderLayout());
	    
	    centerPanel = new SBTClientPanel();
	    centerPanel.setLayout(new BorderLayout());

	    SBTClientPanel theMainInputPanel = this.getTheMainInputPanel();

	    centerPanel.add(theMainInputPanel,BorderLayout.CENTER);

	    theHeaderMainPanel.add(getTheBaseInfoPanel(),BorderLayout.NORTH);

	    theHeaderMainPanel.add(centerPanel,BorderLayout.CENTER);

	    return theHeaderMainPanel;
    }



	/**
	 * Wraps the given panel in a shaped panel drawn with the down-image icons and a gradient
	 * between the two down colours.
	 */
	@Override
    protected SBTClientPanel makeShapedPanel(SBTClientPanel thePanel_){
		ShapedPanel shapedPanel = new ShapedPanel(thePanel_,
                GF.SYSSET_DOWN_IMAGE.upLeftIcon,GF.SYSSET_DOWN_IMAGE.upRightIcon,GF.SYSSET_DOWN_IMAGE.upCenterIcon,
                GF.SYSSET_DOWN_IMAGE.downLeftIcon,GF.SYSSET_DOWN_IMAGE.downRightIcon,GF.SYSSET_DOWN_IMAGE.downCenterIcon,
                GF.SYSSET_DOWN_IMAGE.centerLeftIcon, GF.SYSSET_DOWN_IMAGE.centerRightIcon);

        shapedPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,GF.UI.COLOR_SYSSET_DOWN_END);
        theCenterOpaquePanel.setOpaque(true);

        return shapedPanel;
    }
    /**
     * Lays out the fields in one grid bag, adding an empty label with 0 as the last argument after
     * each group. The groups are: store, date and retail type; card number, lead man and
     * description; consignee, province and city; address, postage and postcode; cell and fixed
     * phone.
     */
    @Override
	protected SBTClientPanel getTheBaseInfoPanel(){

	    GridBagLayout gbl = new GridBagLayout();

	    SBTClientPanel thirdRowPanel = new SBTClientPanel();
	    thirdRowPanel.setOpaque(false);

	    thirdRowPanel.setBorder(BorderFactory.createEmptyBorder(10,0,20,0));

	    thirdRowPanel.setLayout(gbl);
	    makeRetailLabeledField(thirdRowPanel, getStoreNameComponent(), gbl, 1);

		makeRetailLabeledField(thirdRowPanel,getInputOrderDate(),gbl,1);
	    makeRetailLabeledField(thirdRowPanel,"零售类型", getRetailType(), gbl, 1);

	    makeField(thirdRowPanel, new SBTLabel(), gbl, 0);

	    makeRetailLabeledField(thirdRowPanel, getTheCardNoPanel(), gbl, 1);

		makeRetailLabeledField(thirdRowPanel, getLeadManCmb(), gbl, 1);
		makeRetailLabeledField(thirdRowPanel, getInputDesc(),gbl, 1);

		makeField(thirdRowPanel, new SBTLabel(), gbl, 0);



		  makeRetailLabeledField(thirdRowPanel,getConsignee(),gbl,1);
	    makeRetailLabeledField(thirdRowPanel, getProvince(), gbl, 1);
	    makeRetailLabeledField(thirdRowPanel, getCity(), gbl, 1);
	    makeField(thirdRowPanel, new SBTLabel(), gbl, 0);

	    makeRetailLabeledField(thirdRowPanel,getAddress(),gbl,1);
	    makeRetailLabeledField(thirdRowPanel,getPostFee(),gbl,1);
	    makeRetailLabeledField(thirdRowPanel,getPostCode(),gbl,1);
	    makeField(thirdRowPanel, new SBTLabel(), gbl, 0);

	    makeRetailLabeledField(thirdRowPanel, getCellPhoneNumber(), gbl, 1);
	    makeRetailLabeledField(thirdRowPanel, getFixedTelephoneNumber(), gbl, 1);

	    makeField(thirdRowPanel, new SBTLabel(), gbl, 0);


	    return thirdRowPanel;
	}

	/**
	 * Creates a new opaque panel on each call and stores it in theCenterOpaquePanel, replacing any
	 * earlier one.
	 */
	private SBTClientPanel getTheMainInputPanel(){
		GridBagLayout gbl = new GridBagLayout();

		theCenterOpaquePanel = new SBTClientPanel();

		return theCenterOpaquePanel;
	}

    /**
     * When the maximum order number is -1, the store is chosen from a cached combobox that is made
     * once and preselected to the login company's name; otherwise the parent's component is used.
     * The toolbar's print action casts the result to CacheDataCombobox.
     */
    public JComponent getStoreNameComponent(){
	    if(SBTCtapi.getMaxOrderNumber()==-1)	    
		{
		    if (distCombox == null) {
		        distCombox = (CacheDataCombobox) getDistComBox();
		        distCombox.setName("店面名称");
		        distCombox.setSelectedItemByDisplay(SBTCtapi.getLoginCompanyName());
		    }
		    return distCombox;
		}
        return super.getStoreNameComponent();
    }




	/**
	 * Each field getter creates its component on the first call and returns that same instance
	 * afterwards.
	 */
	public TextInputLine getConsignee() {
		if (consigneeTxt == null) {
			consigneeTxt = new TextInputLine();
            consigneeTxt.setName("收货人姓名");
		}
		return consigneeTxt;
	}

	/**
	 * Registers this panel as an item listener on the province combobox and marks the field as
	 * required.
	 */
	public ProvinceComboBox getProvince() {
		if (provinceCombobox == null) {
			provinceCombobox = new ProvinceComboBox();
			provinceCombobox.setName("省");
			provinceCombobox.addItemListener(this);
			provinceCombobox.setRequired(true);
		}
		return provinceCombobox;
	}

	/**
	 * The city combobox is the one owned by the province combobox, so this call also creates the
	 * province field first and the two stay linked.
	 */
	public CityComboBox getCity() {
		if (cityCombobox == null) {
			cityCombobox = getProvince().getCityComboBox();
			cityCombobox.setName("市");
			cityCombobox.setRequired(true);
		}
		return cityCombobox;
	}

	public TextInputLine getPostCode() {
		if (postcodeTxt == null) {
			postcodeTxt = new TextInputLine(6);
            postcodeTxt.setName("邮编");
		}
		return postcodeTxt;
	}

	public TextInputLine getAddress() {
		if (addressTxt == null) {
			addressTxt = new TextInputLine();
            addressTxt.setName("详细地址");
		}
		return addressTxt;
	}

	public TextInputLine getCellPhoneNumber() {
		if (cellPhoneNumberTxt == null) {
			cellPhoneNumberTxt = new TextInputLine();
            cellPhoneNumberTxt.setName("手机");
		}
		return cellPhoneNumberTxt;
	}

	public TextInputLine getFixedTelephoneNumber() {
		if (fixedTelephoneNumberTxt == null) {
			fixedTelephoneNumberTxt = new TextInputLine();
            fixedTelephoneNumberTxt.setName("固定电话");
		}
		return fixedTelephoneNumberTxt;
	}

	public AmountInputLine getPostFee() {
		if (postFeeAmount == null) {
			postFeeAmount = new AmountInputLine();
            postFeeAmount.setName("邮费");
		}
		return postFeeAmount;
	}

    @Override
    public void saveData() {
        super.saveData();
    }

    
}
