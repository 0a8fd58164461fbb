/*
 * Edits one product record in a form laid out with GridBagLayout, loading the form from a
 * ProductBean and writing the form back into that bean on save. The panel from makeNewEditingPanel
 * first runs a one-time task that loads the dynamic property definitions. It then builds the fixed
 * fields through lazy getters and adds one input per dynamic property, keeping each in
 * dyPropertyTable under the property name. putMiscInfoToEditingPage and
 * putDynaPropertyToEditingPage fill the form, and getProductBean validates before saveToProduct
 * copies every field, the radio choices and the non-blank dynamic values into the current bean.
 * Shared listeners forward user edits to the data container as data-changed events, except while
 * the container is filling the form.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.IntegerInputLine;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.UserSelectionItem;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.transport.DTProductDynaProperty;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.ProductBaseMngComboBox;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * The bean being edited is held by the data container, so getCurrentProduct and getDyData both
 * read it from there rather than from a field of this class.
 */
public class ProductReferContainer  extends DyDataSearchEditingPage<ProductBean> {
	public final int PANEL_WIDTH =330;
	/**
	 * Evaluated once, when this instance's fields are initialized after the superclass
	 * constructor, from whatever height the component has then; later resizing does not change it.
	 */
	public final int PANEL_HEIGHT =this.getHeight()/2;
	public static final String ACTION_SAVE_COMMIT = "保存且上传图片";

	private SBTComboBox spprCombox;
	
	private SBTComboBox prdTypeCombox;
	
	private SBTComboBox prdBrandCombox;
	
	private SBTComboBox yearCombox;
	
	private SBTComboBox seasonCombox;
	
	private SBTComboBox unitCombox;
	
	private TextInputLine txtProductNo;
	
	private TextInputLine txtProductName;
	
	private TextInputLine areaSimpleShow;
	
	private AmountInputLine displayStandardCost;
	
	private AmountInputLine displayFinallyCost;
	
	private AmountInputLine displayAdvicePrice;
	
	private AmountInputLine displayWholesalesPrice;
	
	private TextInputLine displayBarcode;
	
	private SBTRadioButtonGroupPanel discountRadioGroupPanel;
	private SBTRadioButtonGroupPanel productStatusRadioGroupPanel;
	
	protected SBTButton btnSaveAndCommit;
	protected SBTButton btnImage;
	
	private SBTButton btnClose;
	private ProductJxc newProduct;
	
	protected AsynMouseEventListener defaultMouseListener;
	private AsynActionListener defaultActionListener;

	/**
	 * Maps each dynamic property name to its input component. constructDynaPropComponents fills
	 * it, the data-preparation task clears it, and putDynaPropertyToEditingPage and saveToProduct
	 * read it. Hashtable gives no iteration order, so those loops visit properties in no fixed
	 * sequence.
	 */
	private Hashtable<String,Component> dyPropertyTable=new Hashtable<String,Component>();
	private static final long serialVersionUID = 20120419L;
	protected static final int DEFAULE_NULL_KEY = -2;
	public ProductReferContainer(ProductListContainer myParentContainer_){
		super(myParentContainer_);
	}
	
	/**
	 * Must run before initEditingPanelComponents, because btnImage is created only here and is
	 * placed in the layout there.
	 */
	private void init(){
		btnImage = new SBTImageButton("提交产品图片");
		btnImage.setName("图片");
		btnImage.addMouseListener(getDefaultMouseListener());
	}
	
	
	protected AmountInputLine getDisplayAdvicePrice() {
		if(displayAdvicePrice==null){
			displayAdvicePrice=new AmountInputLine();
			displayAdvicePrice.setName("建议零售价");
		}
		return displayAdvicePrice;
	}
	protected TextInputLine getDisplayBarcode() {
		if(displayBarcode==null){
			displayBarcode=new TextInputLine();
			displayBarcode.setName("条形码");
		}
		return displayBarcode;
	}

	protected AmountInputLine getDisplayWholesalesPrice() {
		if(displayWholesalesPrice==null){
			displayWholesalesPrice=new AmountInputLine();
			displayWholesalesPrice.setName("批发价");
			// Like the other lazy getters, the first call creates the field and fixes its name and
			// permission; later calls return the same instance, so a permission change after that
			// first call is not picked up.
			displayWholesalesPrice.setPermission(SBTCtapi.getUserFuncGrpPerms(FunctionGroup.WholeSalecost));
		}
		return displayWholesalesPrice;
	}

	protected AmountInputLine getDisplayFinallyCost() {
		if(displayFinallyCost==null){
			displayFinallyCost=new AmountInputLine();
			displayFinallyCost.setName("最后成本");
			displayFinallyCost.setPermission(SBTCtapi.getUserFuncGrpPerms(FunctionGroup.LastCost));
		}
		return displayFinallyCost;
	}
	
	protected final AmountInputLine getDisplayStandardCost() {
		if(displayStandardCost==null){
			displayStandardCost=new AmountInputLine();
			displayStandardCost.setName("标准成本");
			displayStandardCost.setPermission(SBTCtapi.getUserFuncGrpPerms(FunctionGroup.StandardCost));
		}
		return displayStandardCost;
	}
	
	protected TextInputLine getAreaSimpleShow() {
		if(areaSimpleShow==null){
			areaSimpleShow=new TextInputLine();
			areaSimpleShow.setName("备注");
		}
		return areaSimpleShow;
	}
	
	protected TextInputLine getTxtProductNo() {
		if(txtProductNo==null){
			txtProductNo=new TextInputLine();
			txtProductNo.setName("货号");
		}
		return txtProductNo;
	}
	
	protected TextInputLine getTxtProductName() {
		if(txtProductName==null){
			txtProductName=new TextInputLine();
			txtProductName.setName("名称");
		}
		return txtProductName;
	}
	
	/**
	 * Chains the fields for left/right key navigation in form order. The three cost-and-price
	 * links are made only for admin users; otherwise the unit box links straight to the advice
	 * price. The getters create any component that does not exist yet.
	 */
	public void registerFocusComponentOrder(){
		SBTCompMovingListener.connectLeftRight(getTxtProductNo(), getTxtProductName());
		SBTCompMovingListener.connectLeftRight(getTxtProductName(), getPrdTypeComBox());
		SBTCompMovingListener.connectLeftRight(getPrdTypeComBox(), getSpprComBox());
		SBTCompMovingListener.connectLeftRight(getSpprComBox(), getPrdBrandComBox());
		SBTCompMovingListener.connectLeftRight(getPrdBrandComBox(), getYearCombox());
		SBTCompMovingListener.connectLeftRight(getYearCombox(), getSeasonCombox());
		SBTCompMovingListener.connectLeftRight(getSeasonCombox(), getUnitCombox());
		if(SelectConfig.hasAdminAuthority()){
			SBTCompMovingListener.connectLeftRight(getUnitCombox(), getDisplayStandardCost());
			SBTCompMovingListener.connectLeftRight(getDisplayStandardCost(), getDisplayFinallyCost());
			SBTCompMovingListener.connectLeftRight(getDisplayFinallyCost(), getDisplayAdvicePrice());
		}else{
			SBTCompMovingListener.connectLeftRight(getUnitCombox(), getDisplayAdvicePrice());
		}
		SBTCompMovingListener.connectLeftRight(getDisplayAdvicePrice(), getDisplayWholesalesPrice());
		SBTCompMovingListener.connectLeftRight(getDisplayWholesalesPrice(), getAreaSimpleShow());
		SBTCompMovingListener.connectLeftRight(getAreaSimpleShow(), getDisplayBarcode());
	}

	@Override
	protected String getBorderTitle() {
		return " 产 品 编 辑 ";
	}
	@Override
	protected final SBTClientPanel makeNewEditingPanel() {
		SBTClientPanel editingPanel = new SBTClientPanel() {
			private static final long serialVersionUID = 20110610L;

			@Override
			protected final RunnableOnce createDataPreparationTask() {
				// When the property definitions are already loaded, no preparation task is needed,
				// so none is returned.
				if (ProductDynaProperty.isPropertyInitialized())
					return null;
				RunnableOnce r = new RunnableOnce(){

					@Override
					public Status doRun() {
						// Emptied before the definitions are reloaded so the components built next
						// by constructDynaPropComponents do not sit beside entries from an earlier
						// build.
						if(dyPropertyTable.size()>0){
							dyPropertyTable.clear();
						}
						ProductDynaProperty.getAllProductDynaProps();
						// Creates the season box inside the preparation task, ahead of component
						// layout.
						getSeasonCombox();
						return Status.SUCCESSFULLY_RUN;
					}
				};
				return r;
			}

			@Override
			protected void initComponents() {
				// The order matters: init creates the image button that initEditingPanelComponents
				// then lays out.
				init();
				initEditingPanelComponents(this);
			}
		};
		return editingPanel;
	}

	/**
	 * Each row places two labeled fields with gridwidth 1, then an empty SBTLabel with gridwidth
	 * REMAINDER, which closes the row. The same constraints object is reused throughout, so any
	 * field changed along the way, such as insets, carries over to every later row.
	 */
	private void initEditingPanelComponents(SBTClientPanel editingPanel) {
		editingPanel.setAutoscrolls(true);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;

		c.insets = new Insets(0,5,10,10);
		editingPanel.setLayout(gridbag);
		c.gridwidth = 1;
		makeLabeledField(editingPanel, getTxtProductNo(), gridbag, c);
		makeLabeledField(editingPanel, getTxtProductName(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(editingPanel, getPrdTypeComBox(), gridbag, c);
		makeLabeledField(editingPanel, getSpprComBox(), gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(editingPanel, getPrdBrandComBox(), gridbag, c);
		// The year getter does not attach the default action listener itself, so it is attached
		// here. Calling this method again would attach it a second time.
		getYearCombox().addActionListener(getDefaultActionListener());//年份
		makeLabeledField(editingPanel, getYearCombox(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);
		
		c.gridwidth = 1;
		makeLabeledField(editingPanel, getSeasonCombox(), gridbag, c);
		makeLabeledField(editingPanel, getUnitCombox(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);
		
		// Empty hook; subclasses may override it to add a row here, between the season/unit row
		// and the cost row.
		layoutFourthRow(editingPanel, gridbag, c);
		c.gridwidth = 1;
		makeLabeledField(editingPanel, getDisplayStandardCost(), gridbag, c);
		makeLabeledField(editingPanel, getDisplayFinallyCost(), gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(editingPanel, getDisplayAdvicePrice(), gridbag, c);
		makeLabeledField(editingPanel, getDisplayWholesalesPrice(), gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(editingPanel, getDiscountRadioGroupPanel(), gridbag, c);
		makeLabeledField(editingPanel, getProductStatusRadionGroupPanel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);
		
		// The default version adds the barcode row and switches insets to (10,5,10,15). That inset
		// stays in effect for every row placed after it.
		layoutSpecialComponents(editingPanel, gridbag, c);
		
		c.gridwidth = 1;
		makeLabeledField(editingPanel, this.btnImage, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);
		
		// Dynamic property inputs go after the image button row and before the remark field.
		constructDynaPropComponents(editingPanel, gridbag, c);
		
		c.gridwidth = 1;
		makeLabeledField(editingPanel, getAreaSimpleShow(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(editingPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		makeField(editingPanel, getButtonPanel(), gridbag, c);
		
		// Registered last, once every fixed field is on the panel.
		registerFocusComponentOrder();
	}
	
	/**
	 * 根据动态属性的内容组建组件(文本框、日期框等)
	 * 属性名称作为组件名称，并作为键保存在dyPropertyTable中
	 */
	private void constructDynaPropComponents(SBTClientPanel mainPanel,GridBagLayout gridbag,GridBagConstraints c){
		// Properties are placed two per row by list index: an even index starts a row and an odd
		// index completes it with a filler. Example with three properties: indexes 0 and 1 share a
		// row, and index 2 opens a row that nothing closes, so the remark field placed next by the
		// caller lands in that same row. A skipped unknown type still counts toward the parity.
		Vector<DTProductDynaProperty> allProperties = ProductDynaProperty.getAllProductDynaProps();
		for(int i=0;i<allProperties.size();i++){
			DTProductDynaProperty dtp=allProperties.get(i);
			String propertyName = dtp.getPropertyName();
			int propertyType = dtp.getPropertyType();
			// newComponent returns null for a type outside 1–5, and such a property gets no
			// component and no table entry.
			JComponent component = newComponent(propertyType);
			if(component!=null){
				// Only TextInputLine instances are given the product's current value and report
				// edits to the data container. A JTextArea never gets either, so its content is
				// not read back on save.
				if(component instanceof TextInputLine){
					((TextInputLine)component).setText(getCurrentProduct().getDynaProperty(propertyName));
					((TextInputLine)component).addValueChangedListener(getDyDataContainer());
				}
				// If two properties share a name, the later one replaces the earlier in the table,
				// but both components stay on the panel.
				this.dyPropertyTable.put(propertyName, component);
				component.setName(propertyName);
				if(i%2==0){
					c.gridwidth = 1;
					makeLabeledField(mainPanel, component, gridbag, c);
				}else{
					makeLabeledField(mainPanel, component, gridbag, c);
					c.gridwidth = GridBagConstraints.REMAINDER;
					makeField(mainPanel, new SBTLabel(""), gridbag, c);
				}
			}
		}
	}
	
	/**
	 * 按属性类型创建对应的输入组件，未知类型返回null
	 * @param propertyType
	 */
	private JComponent newComponent(int propertyType){
		// Maps the property type code to a new input component, following the code comments for
		// types 1 to 5; any other code yields null.
		JComponent rtn=null;
		
		switch (propertyType) {
		case 1: // 整数
			IntegerInputLine integerTxt=new IntegerInputLine();
			rtn = integerTxt;
			break;

		case 2:// 字符串
			TextInputLine stringTxt=new TextInputLine();
			rtn = stringTxt;

			break;
		case 3://备注
			JTextArea textArea = new JTextArea();
			rtn = textArea;
			break;
		case 4://金额
			AmountInputLine amountTxt=new AmountInputLine();
			rtn = amountTxt;
			break;
		case 5://日期
			DateField dateField = new DateField(0);
			rtn = dateField;

			break;

		default:
			break;
		}
		return rtn;
	}

	protected void layoutFourthRow(SBTClientPanel mainPanel,GridBagLayout gridbag,GridBagConstraints c){
		
	}
	
	/**
	 * 子类可以重载本方法以增加特殊的控件
	 * @param mainPanel
	 * @param gridbag
	 * @param c
	 */
	protected void layoutSpecialComponents(SBTClientPanel mainPanel,GridBagLayout gridbag,GridBagConstraints c) {
		c.insets = new Insets(10,5,10,15);
		//第一行：条形码标签和字段
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getDisplayBarcode(), gridbag, c);

		//第一行：额外的填充字段
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
	}
	
	public String getSppr(){
		// Returns the supplier box's selected key as a string, converted by GF.encodeToStr.
		return GF.encodeToStr(this.getSpprComBox().getSelectedItemKey());
	}

	public String getDist() {
		// The login company's user id as text.
		return String.valueOf(SBTCtapi.getLoginCompanyUserID());
	}

	/**
	 * Static, so every instance of this page shares one viewer. getPrdImgViewer creates it on
	 * first use; until then refreshPrdImgViewer does nothing.
	 */
	public static ProductImageViewer prdImgViewer = null;

	public ProductImageViewer getPrdImgViewer() {
		if(prdImgViewer==null){
			prdImgViewer=new ProductImageViewer();
		}
		return prdImgViewer;
	}

	
	
	protected SBTComboBox getSpprComBox(){
		if (this.spprCombox == null) {
			// The supplier box comes ready-made from SelectConfig; this getter only names it and
			// attaches the default action listener.
			this.spprCombox = SelectConfig.getProductSupplierCombox();
			this.spprCombox.setName("供应商");
			this.spprCombox.addActionListener(getDefaultActionListener());
		}
		return this.spprCombox;
	}
	
	protected SBTComboBox getPrdTypeComBox(){
		if (this.prdTypeCombox == null) {
			this.prdTypeCombox = SelectConfig.getProductCategoryCombox();
			// The category box starts on the blank selection key, so a new product shows no
			// category.
			prdTypeCombox.setSelectedItemByKeyInit(SBTSelectionItem.SELECT_BLANK_KEY);
			prdTypeCombox.setName("产品类别");
			prdTypeCombox.addActionListener(getDefaultActionListener());
		}
		return this.prdTypeCombox;
	}
	
	protected SBTComboBox getPrdBrandComBox(){
		if (this.prdBrandCombox == null) {
			ProductBaseMngComboBox brandBox = new ProductBaseMngComboBox(118,"产品属性");//品牌
			prdBrandCombox=brandBox;
			this.prdBrandCombox.setName("品牌");
			this.prdBrandCombox.addActionListener(getDefaultActionListener());
		}
		return this.prdBrandCombox;
	}
	
	public SBTComboBox getYearCombox(){
		if(this.yearCombox == null){
			ProductBaseMngComboBox yearBox = new ProductBaseMngComboBox(103,"产品属性");//年份
			yearCombox = yearBox;
			this.yearCombox.setName("年份");
		}
		return this.yearCombox;
	}
	
	public SBTComboBox getSeasonCombox(){
		if(this.seasonCombox == null){
			ProductBaseMngComboBox seasonBox = new ProductBaseMngComboBox(104,"产品属性");//季节
			seasonCombox=seasonBox;
			this.seasonCombox.setName("季节");
			this.seasonCombox.addActionListener(getDefaultActionListener());
		}
		return this.seasonCombox;
	}
	
	public SBTComboBox getUnitCombox(){
		if(this.unitCombox == null){
			ProductBaseMngComboBox unitBox = new ProductBaseMngComboBox(121,"产品属性");//单位
			unitCombox=unitBox;
			this.unitCombox.setName("单位");
		}
		return this.unitCombox;
	}
	
	public boolean setHeadData(){
		return true;
	}
	
	protected SBTRadioButtonGroupPanel getDiscountRadioGroupPanel() {
		if (discountRadioGroupPanel == null) {
			discountRadioGroupPanel = new SBTRadioButtonGroupPanel();
			discountRadioGroupPanel.setName("是否允许打折");
			// The discount buttons carry String keys ("1"/"0"), while the status buttons below
			// carry Integer keys (1/0). saveToProduct reads each kind accordingly. Both groups
			// start on 否.
			discountRadioGroupPanel.addRadioButton("是", "1");
			discountRadioGroupPanel.addRadioButton("否", "0");
			discountRadioGroupPanel.setButtonSelectedByName("否");
			discountRadioGroupPanel
					.addValueChangedListener(new ValueChangedListener() {
						@Override
						public void processValueChangedEvent(
								ValueChangedEvent e) {
						}
					});
			discountRadioGroupPanel.trimToSize();
			discountRadioGroupPanel.doDefaultLayout();
		}

		return discountRadioGroupPanel;
	}
	
	protected SBTRadioButtonGroupPanel getProductStatusRadionGroupPanel() {
		if (productStatusRadioGroupPanel == null) {
			productStatusRadioGroupPanel = new SBTRadioButtonGroupPanel();
			productStatusRadioGroupPanel.setName("是否已停卖");
			productStatusRadioGroupPanel.addRadioButton("是", 1);
			productStatusRadioGroupPanel.addRadioButton("否", 0);
			productStatusRadioGroupPanel.setButtonSelectedByName("否");
			productStatusRadioGroupPanel
					.addValueChangedListener(new ValueChangedListener() {
						@Override
						public void processValueChangedEvent(
								ValueChangedEvent e) {
						}
					});
			productStatusRadioGroupPanel.trimToSize();
			productStatusRadioGroupPanel.doDefaultLayout();
		}

		return productStatusRadioGroupPanel;
	}

	public void refreshPrdImgViewer() {
		if (prdImgViewer == null)
			return;
		// Compared by reference, so the viewer refreshes only when it holds this very bean object.
		if (prdImgViewer.getCurrentProduct() == this.getCurrentProduct()) {
			prdImgViewer.refresh();
		}
	}

	protected void clearOtherInfo() {

		getDisplayBarcode().setText("");		
	}
	
	@Override
	protected void putMiscInfoToEditingPage(ProductBean product){
		// The shown barcode is the one stored for the tenant's default color and size ids. A
		// missing barcode map or a null lookup result gives an empty string. The same value is
		// then written into the 条形码 column of this product's row in the history list.
		int defaultSize = CodeStringFactory.getDefaultSize_id(SBTCtapi.getTenant_id());
		int defaultColor = CodeStringFactory.getDefaultColor_id(SBTCtapi.getTenant_id());
		String barcode;
		ProductBardCodeCollection barcodeMap=product.getBarCodeMap();
		if(barcodeMap!=null){
			barcode=barcodeMap.getBarCode(defaultColor,defaultSize);
		}else{
			barcode="";
		}
		if(barcode==null){
			barcode="";
		}
		getDisplayBarcode().setText(barcode);
		// The cast needs getHistListTable to return a ProductListTable; any other table type
		// throws ClassCastException.
		ProductListTable listTable = (ProductListTable)getHistListTable();
		int modelColumnIndex = listTable.getColumnIndexByModel("条形码");
		int viewRowIndex = listTable.getRowIndexInTableView(product.getKey());
		// A negative row index means the product is not in the table view, so there is no row to
		// update.
		if (viewRowIndex >= 0)
			listTable.setValueAtModelIndex(barcode, viewRowIndex, modelColumnIndex);		
		resetPrdRadio(product);
	}
	
	protected void resetPrdRadio(ProductBean product){
		resetPrdStatus(product);

		resetPrdDiscount(product);
	}

	private void resetPrdDiscount(ProductBean product) {
		int prdDiscount = product.getDiscountable();
		if (prdDiscount == 1) {
			getDiscountRadioGroupPanel().setButtonSelectedByName("是");
		} else {
			getDiscountRadioGroupPanel().setButtonSelectedByName("否");
		}			
	}
	
	private void resetPrdStatus(ProductBean product){
		KeyAccessed.KeyAccessedInterface prdStatusSelectItem = product.getProductStatus(); 
		// The status key is parsed as an integer, so a non-numeric key throws
		// NumberFormatException. Any number other than 1 selects 否.
		int prdStatus = Integer.parseInt(prdStatusSelectItem.getKeyStringValue());
		if (prdStatus == 1) {
			getProductStatusRadionGroupPanel().setButtonSelectedByName("是");
		} else {
			getProductStatusRadionGroupPanel().setButtonSelectedByName("否");
		}	
	}
	
	@Override
	protected void putDynaPropertyToEditingPage(ProductBean product){
		// Only TextInputLine entries are refreshed; other dynamic components keep whatever they
		// showed before.
		for(String key : this.dyPropertyTable.keySet()){
			Component c = this.dyPropertyTable.get(key);
			if(c instanceof TextInputLine){
				((TextInputLine)c).setText(product.getDynaProperty(key));
			}
		}
	}

	public void saveToProduct(ProductBean theProduct_) {
		Key theProductKey = theProduct_.getKey();
		// A bean with no key, or an empty table row, is left untouched, and the method returns
		// without writing anything.
		if (theProductKey == null || theProductKey.isTableRowEmpty())
			return;
		/**
		 * 其他需要保存的编辑栏中字段
		 */
		String productNo = this.getTxtProductNo().getText();
		theProduct_.setProductNo(productNo);
		// The name is trimmed but the product number is stored as typed.
		theProduct_.setProductName(getTxtProductName().getText().trim());
		
		theProduct_.setProductPriceAsk(GF.parseFloat(getDisplayAdvicePrice().getText()));

		SBTSelectionItem product_type = (SBTSelectionItem) getPrdTypeComBox()
				.getSelectedItem();
		theProduct_.setProductType(product_type);

		SBTComboBox spprBox = getSpprComBox();
		Object sppr_obj_ = spprBox.getSelectedItem();
		SBTSelectionItem sppr;
		// The supplier selection may be a DyUsersKey instead of a selection item; it is wrapped as
		// a UserSelectionItem built from its integer key value. A null or blank selection then
		// falls back to the logged-in company as supplier.
		if(sppr_obj_ instanceof DyUsersKey){
			sppr = new UserSelectionItem(((DyUsersKey)sppr_obj_).getKeyValue().intValue());
		}else{
			sppr = (SBTSelectionItem)sppr_obj_;
		}

		if(sppr==null||sppr.equals(spprBox.getBlankItem())){
			sppr = new SBTSelectionItem(
					SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
		}

		theProduct_.setSupplier(sppr);

		// These casts require each box's selected item to implement KeyAccessedInterface; any
		// other object throws ClassCastException.
		theProduct_.setProductBrand((KeyAccessed.KeyAccessedInterface) getPrdBrandComBox().getSelectedItem());
		theProduct_.setProductYear((KeyAccessed.KeyAccessedInterface) this.getYearCombox().getSelectedItem());
		theProduct_.setProductSeason((KeyAccessed.KeyAccessedInterface) this.getSeasonCombox().getSelectedItem());
		theProduct_.setProductUnit((KeyAccessed.KeyAccessedInterface) getUnitCombox().getSelectedItem());
				
		theProduct_.setStandCost(GF.parseFloat(getDisplayStandardCost().getText()));
		
		theProduct_.setLastCost(GF.parseFloat(getDisplayFinallyCost().getText()));
		
		theProduct_.setWholeSalesPrice(GF.parseFloat(getDisplayWholesalesPrice().getText()));
		
		theProduct_.setComment(getAreaSimpleShow().getText());
		
		KeyedValue<?> tempDiscountValue = getDiscountRadioGroupPanel().getValue();
		// The cast to String works only because the discount buttons were added with String keys.
		// The status value below goes through String.valueOf because its keys are Integers, so 1
		// becomes "1" before the comparison.
		String discountValue = (String) tempDiscountValue.getKeyValue();
		if ("1".equals(discountValue)) {
			theProduct_.setProductDiscountable(1);
		} else {
			theProduct_.setProductDiscountable(0);
		}
		
		KeyedValue<?> tempProductStatusValue = this.getProductStatusRadionGroupPanel().getValue();
		String productStatusValue = String.valueOf((Object) tempProductStatusValue.getKeyValue());
		if (String.valueOf(1).equals(productStatusValue)) {
			theProduct_.setProductStatus(new SBTSelectionItem(1, "是"));
		} else {
			theProduct_.setProductStatus(new SBTSelectionItem(0, "否"));
		}
		// 保存非空的动态属性
		for(String key : this.dyPropertyTable.keySet()){
			Component c = this.dyPropertyTable.get(key);
			if(c instanceof TextInputLine){
				String value = ((TextInputLine)c).getText();
				if(GF.isBlank(value)){
					continue;
				}else{
					theProduct_.addDynaProperty(key, value);
				}
			}
		}
		// The subclass hook runs before updateRowInfo, so the row info also reflects barcode and
		// set changes.
		saveOtherInfoToProduct(theProduct_);

		theProduct_.updateRowInfo();

	}
	
	protected void saveOtherInfoToProduct(ProductBean theProduct_){
		// The default version sets the color, size and material sets to null and stores the shown
		// barcode. Subclasses that manage those sets must override this method.
		theProduct_.setProductColorSet(null);
		theProduct_.setProductSizeSet(null);
		theProduct_.setProductMaterialSet(null);
		String barcode = getDisplayBarcode().getText();
		theProduct_.setBarCode(barcode);
	}

	@Override
	public String validateInputFields() {
		if (GF.isBlank(getTxtProductNo().getText())) {
			return "产品货号不能为空";
		}
		
		return null;
	}
	
	/**
	 * Returns null after showing the error when validation fails, so callers must check for null
	 * before using the result.
	 */
	public ProductBean getProductBean() {
		String errMsg_ = validateInputFields();
		if (!GF.isBlank(errMsg_)) {
			FunctionWindow.displayErrorMesg(errMsg_);
			return null;
		}
		ProductBean rtn = getCurrentProduct();
		saveToProduct(rtn);
		return rtn;
	}

	
	public ProductBean getCurrentProduct() {
		return (getDyDataContainer().getDyData());
	}
	
	public ProductJxc getNewProduct(){
		// A cached ProductJxc is reused only while getIsOrigined reports true; otherwise a fresh
		// instance replaces it. The modification time is cleared on every call, including when the
		// cached object is reused.
		if (newProduct == null || !newProduct.getIsOrigined()) {
			newProduct = ProductJxc.getNewInstance();
		}
		newProduct.setTimeModified(null);
		return newProduct;
	}

	@Override
	public ProductBean getDyData() {
		return getCurrentProduct();
	}
	
	@Override
	public void requestEditFocus(){
		getTxtProductNo().requestFocus();
	}
	
	protected void clearBarCodeWindow(){
		
	}

	protected AsynActionListener getDefaultActionListener(){
		if(defaultActionListener==null){
			defaultActionListener=new AsynActionListener(){

				@Override
				public boolean prepareAction(ActionEvent e) {
					// A click on btnClose hides the top-level window. While the container is
					// putting data into the form, events are ignored so that programmatic fills do
					// not mark the product as changed. Buttons and radio buttons fire a
					// data-changed event. Combo boxes match none of these branches, so their
					// changes fire nothing here. Every branch returns false.
					if(e.getSource()==btnClose){
						getTopLevelAncestor().setVisible(false);
					}else if(getDyDataContainer().isDataPutting()){
						return false;
					}else if(e.getSource() instanceof JButton){
						getDyDataContainer().fireDataChanged();
					}else if(e.getSource() instanceof JRadioButton){
						getDyDataContainer().fireDataChanged();			
					}
					return false;
				}
				
			};
		}
		return defaultActionListener;
	}
	
	protected AsynMouseEventListener getDefaultMouseListener() {
		if(defaultMouseListener==null){
			defaultMouseListener=new ProductRefMouseEventListener();
		}
		return defaultMouseListener;
	}
	
		public class ProductRefMouseEventListener extends AsynMouseEventListener {


			@Override
			public boolean prepareAction(MouseEvent e) {
				if (e.getSource() == btnImage) {
					// 未保存的产品不能上传图片
					if (getCurrentProduct().getKey().getValue() < 0) {
						FunctionWindow.displayWarningMesg("请先保存产品后再上传产品图片!");
						return false;
					}	        	
					getPrdImgViewer().show(getCurrentProduct());			
				}
				return false;
			}

		}
}
