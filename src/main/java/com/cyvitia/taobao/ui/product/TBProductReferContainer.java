/*
 * Builds and runs a two-tab Swing editing page for one Taobao product held by the parent search
 * container: a main tab with the image panel on the left and grouped form rows on the right, and a
 * description tab holding an HTML editor. Loading goes from putMiscInfoToEditingPage to
 * putTBProductToContainer, which copies the product into member fields, and then to
 * showItemDetail, which pushes those fields into the widgets. Saving goes through the shared
 * action listener: validateInputFields reads several widgets back into the same member fields and
 * returns the first error message, then putInfoToTBProduct writes fields and widget values onto
 * the product before saveWrapper runs. Because the member fields are shared state between these
 * steps, validation must run before the write-back. Radio-group listeners and setPrdType keep the
 * price, fee and listing-time controls visible only for the chosen options.
 */
package com.cyvitia.taobao.ui.product;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DataProcessedListener;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ChineseToSpell;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.AsynchProcessPrompt;
import com.cyvitia.common.component.City;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.IntegerKeyedValue;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.TBCategory;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.ValueChangeNotifier;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.constants.TBOrderParsingUtil;
import com.cyvitia.drp.clients.report.MultipleSelectionUnderLine;
import com.cyvitia.drp.clients.utils.SelectConfig;
import com.cyvitia.taobao.ui.component.TBItemPropsComboBox;
import com.cyvitia.taobao.ui.component.TBItemPropsMultiCheckBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.atlanticbb.tantlinger.shef.HTMLEditorPane;

/**
 * 淘宝产品修改小容器
 */
public class TBProductReferContainer extends DyDataSearchEditingPage<TBProduct> implements ItemListener, ValueChangedListener, DataProcessedListener,ActionListener {
	/**
	 * The three listing-time choices also serve as radio button names; getList_time and
	 * processListTimeGroupPanelValueChanged compare the selected button's name against these
	 * texts, so changing one changes both the label and the matching.
	 */
	private static String IMMEDIATELY = "立刻"; //上架时间选项，立即上架
	private static String PUTINTOINSTOCK = "放入仓库"; //上架时间选项，放入仓库
	private static String SELFDEFINE = "设定"; //上架时间选项，设定时间
	
	/**
	 * Each radio group is created by its getter on first call and stays null until then, so code
	 * that needs a group calls the getter rather than reading the field.
	 */
	private SBTRadioButtonGroupPanel tradeTypeGroupPanel;
	private SBTRadioButtonGroupPanel freightPayerGroupPanel;
	private SBTRadioButtonGroupPanel typeGroupPanel;
	private SBTRadioButtonGroupPanel invoiceGroupPanel;
	private SBTRadioButtonGroupPanel warrantyGroupPanel;
	private SBTRadioButtonGroupPanel validThruGroupPanel;
	private SBTRadioButtonGroupPanel listTimeGroupPanel;
	private SBTRadioButtonGroupPanel repostGroupPanel;	

	private TBItemPropsFrame frame_props;

	private TBItemCatsFrame frame_catalog;
	
	/**
	 * Created on first use by getAsynchProcessPrompt; afterLayout shows it while the description
	 * still holds the loading marker.
	 */
	private AsynchProcessPrompt msgPopup;

	private Date delist_time;
	private Date list_time;
	/**
	 * One listener instance serves both the save button and the category edit button, and it
	 * dispatches on the action command.
	 */
	private AsynActionListener defaultActionListener;

	private JPanel panelLeft;
	private JPanel panelRight;
	private JPanel panelDown;
	/**
	 * Empty border with a 5-pixel gap at top, left and right and none at the bottom, put around
	 * each right-side section.
	 */
	public static final Border border = BorderFactory.createEmptyBorder(5, 5, 0, 5);
	
	/**
	 * Working copy of the product's values: putTBProductToContainer fills these from the product,
	 * showItemDetail pushes them to the widgets, validateInputFields refreshes some of them from
	 * the widgets, and putInfoToTBProduct writes them back.
	 */
	private float increment;
	private float price;
	private float post_fee;
	private float express_fee;
	private float ems_fee;
	private boolean has_discount;
	private boolean has_invoice;
	private boolean has_warranty;
	private boolean has_showcase;
	private boolean auto_repost;

	private int bulk_base_num;
	private int valid_thru;
	private int num;

	private String iid;
	private String title;
	private String type;
	private String desc;
	private String pic_path;
	private String stuff_status;
	private String location_state;
	private String location_city;
	private String freight_payer;
	
	/**
	 * Filled by getApprove_status: empty when the product has no status, otherwise the selection
	 * key or the value's text.
	 */
	private String approve_status;

	// UI variable

	private TextInputLine txtTitle;
	private TextInputLine txtPost_fee;
	private TextInputLine txtPic_path;
	private TextInputLine txtTBPrdNo;
	private TextInputLine txtTBSaleCode;
	private TextInputLine txtSBTProdcutNo;
	/**
	 * The category and category-property lines are not built here but taken from their select
	 * windows, so a value chosen in a window shows in its line.
	 */
	private MultipleSelectionUnderLine<Integer ,String> txtProductCategory;
	
	private MultipleSelectionUnderLine<Integer ,String> txtProductCategoryProps;
	
	private AmountInputLine txtPrice;
	private AmountInputLine txtExpress_fee;
	private AmountInputLine txtEms_fee;
	private AmountInputLine txtIncrement;
	private AmountInputLine txtBulk_base_num;
	private TextInputLine txtNum;

	private SBTComboBox cbHour;

	private SBTComboBox cbMin;

	private SBTComboBox cbSec;

	private ProvinceComboBox cbState;

	private CityComboBox cbCity;

	private DateField dflist_time;

	private SBTRadioButton<TBProduct> btnApproveStatus_Onsale;

	private SBTRadioButton<TBProduct> btnApproveStatus_Instock;

	private SBTRadioButton<TBProduct> btnApproveStatus_TimeSale;

	private SBTCheckBox ccbShowcase;

	private SBTCheckBox ccbDiscount;
	
	private HTMLEditorPane  jtaDesc;
	
	/**
	 * Holds the date field and the hour, minute and second boxes; shown only while the 设定
	 * listing-time choice is selected.
	 */
	private SBTClientPanel list_timePanel;//List time panel

	/**
	 * Created in init and shown only when the buyer pays freight; the freight-payer group reads
	 * this field directly, so init must have run before that group is built.
	 */
	private SBTClientPanel feePanel;
	
	// Button

	private SBTImageButton btnSave;

	private SBTImageButton btnClose;
	
	private SBTImageButton btnCatsEdit;

	private SBTLabel labPrice_fixed;

	private SBTLabel labPrice_start;

	private SBTLabel labIncrement;

	private SBTLabel labBulkNum;
	

	private SBTLabel labBulkPrice;

	private SBTPrompt labState;

	private SBTPrompt labCity;

	// 图片panel
	private TBProductImagePanel imagePanel;
	
	/**
	 * Action commands matched in the default listener; the save button carries
	 * ACTION_SAVE_TAOBAOPRODUCT and the category edit button carries ACTION_CATS_EDIT.
	 */
	private static final String ACTION_SAVE_TAOBAOPRODUCT = "保存淘宝产品";
	
	private static final String ACTION_ADDPRDPROPS = "类目属性";
	
	private static final String ACTION_CATS_EDIT="编缉...";
	
	/**
	 * Both select windows are created on first request by their getters and reused afterwards.
	 */
	private TBCateSelectWindow categorySelectWindow;
	
	private TBCatePropsSelectWindow categoryPropsSelectWindow;

	/**
	 * The three right-side grid panels are built once by their getters and cached here.
	 */
	private SBTClientPanel rightTopPanel;

	private SBTClientPanel rightCenterPanel;

	private SBTClientPanel rightDownPanel;
	
	private static final long serialVersionUID = 20110616L;
	
	/**
	 * Runs the superclass constructor, then init, which creates the widgets that the layout
	 * getters place; getters such as getDiscountPanel and getPaiMaiPanel dereference fields set in
	 * init.
	 */
	public TBProductReferContainer(DyDataSearchContainer<TBProduct> dyDataContainer) {
		super(dyDataContainer);
		init();
	}

	/**
	 * Creates the properties window on first request and reuses the same instance afterwards.
	 */
	private TBCatePropsSelectWindow getTBCatePropsSelectWindow() {
		if(this.categoryPropsSelectWindow==null){
			this.categoryPropsSelectWindow=new TBCatePropsSelectWindow(null, true);
		}
		return categoryPropsSelectWindow;
	}

	private TBCateSelectWindow getCategorySelectWindow() {
		if(this.categorySelectWindow==null){
			// Hands over the page's history list table cast to TbProductListTable; any other table
			// type makes the cast throw ClassCastException.
			this.categorySelectWindow=new TBCateSelectWindow(null, true, (TbProductListTable)getHistListTable());
		}
		return categorySelectWindow;
	}

	@Override
	protected SBTClientPanel makeNewEditingPanel(){
		SBTClientPanel rtn= new SBTClientPanel();
		rtn.setLayout(new BorderLayout());
		SBTTabbedPane tabbedPane=new SBTTabbedPane();
		tabbedPane.setTabPlacement(SBTTabbedPane.TOP);
		JPanel productMainPanel=new JPanel();
		initMainPanel(productMainPanel);
		SBTSimplePanel description =new SBTSimplePanel();
		description.setLayout(new BorderLayout());
		initDescriptionPanel(description);
		tabbedPane.addTab("基本信息", productMainPanel);
		tabbedPane.addTab("商品描述", description);
		rtn.add(tabbedPane, BorderLayout.CENTER);
		rtn.add(getDownPanel(),BorderLayout.SOUTH);
		return rtn;
	}
	
	/**
	 * Links left/right keyboard movement across title, product number, stock count and picture
	 * path, in that order.
	 */
	public void registerFocusComponentOrder(){
		SBTCompMovingListener.connectLeftRight(txtTitle, this.txtSBTProdcutNo);
		SBTCompMovingListener.connectLeftRight(this.txtSBTProdcutNo, this.getTxtNum());
		SBTCompMovingListener.connectLeftRight(this.getTxtNum(), this.txtPic_path);		
	}

	/**
	 * Places the HTML editor created in init in the center of the description tab.
	 */
	protected void initDescriptionPanel(JPanel panel){
		panel.add(this.jtaDesc,BorderLayout.CENTER);
	}

	/**
	 * Built once: the image panel framed by a one-pixel gray line.
	 */
	protected JPanel getLeftPanel(){
		if (this.panelLeft == null) {
			this.panelLeft = new JPanel(new BorderLayout());
			getImagePanel().setName("宝贝图片");
			this.panelLeft.add(getImagePanel(), BorderLayout.CENTER);
			this.panelLeft.setBorder(BorderFactory.createLineBorder(
					Color.GRAY, 1));
		}
		return this.panelLeft;
	}

	/**
	 * Built once: the two-row grid of sections in the center, and the invoice, warranty and
	 * listing section below it with the shared border.
	 */
	protected JPanel getRightPanel() {
		if (this.panelRight == null) {
			this.panelRight = new SBTSimplePanel();
			this.panelRight.setLayout(new BorderLayout());
			this.panelRight.add(getGridTopPanel(), BorderLayout.CENTER);
			
			SBTSimplePanel rightDownPanel=new SBTSimplePanel();
			rightDownPanel.setLayout(new BorderLayout());
			rightDownPanel.setBorder(border);
			rightDownPanel.add(getRightDownPanel(), BorderLayout.CENTER);
			this.panelRight.add(rightDownPanel, BorderLayout.SOUTH);			
		}
		return this.panelRight;
	}
	
	/**
	 * Built anew on each call; GridLayout(2, 1) gives the top section (title, numbers, place,
	 * category) and the center section (goods state, trade, freight) equal heights.
	 */
	private SBTSimplePanel getGridTopPanel(){
		SBTSimplePanel mainPanel=new SBTSimplePanel();
		mainPanel.setLayout(new GridLayout(2, 1));
		SBTSimplePanel topPanel=new SBTSimplePanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.setBorder(border);
		topPanel.add(getRightTopPanel(), BorderLayout.CENTER);
		
		SBTSimplePanel downPanel=new SBTSimplePanel();
		downPanel.setLayout(new BorderLayout());
		downPanel.setBorder(border);
		downPanel.add(getRightCenterPanel(),BorderLayout.CENTER);
		mainPanel.add(topPanel);
		mainPanel.add(downPanel);		
		return mainPanel;
	}

	/**
	 * Each row follows one pattern: makeLabeledComponent adds a prompt and a group, then an empty
	 * label with gridwidth REMAINDER closes the row so the next call starts a new one. The
	 * listing-time row is followed by a row with an empty first cell and the time panel spanning
	 * three cells, so the date and time controls sit under the choice buttons.
	 */
	private SBTClientPanel getRightDownPanel() {
		if (this.rightDownPanel == null) {
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();

			this.rightDownPanel = new SBTClientPanel();
			this.rightDownPanel.setLayout(gridbag);

			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.insets = new Insets(0, 5, 0, 0);

			// makeLabeledComponent leaves c.gridwidth at the width it was given, so REMAINDER has
			// to be set again before every row filler.
			this.makeLabeledComponent(getInvoiceGroupPanel(),this.rightDownPanel, gridbag, c, 1);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightDownPanel, gridbag, c);

			this.makeLabeledComponent(getWarrantyGroupPanel(), this.rightDownPanel, gridbag, c, 1);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightDownPanel, gridbag, c);

			this.makeLabeledComponent(getValid_ThruGroupPanel(),this.rightDownPanel, gridbag, c, 1);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightDownPanel, gridbag, c);

			this.makeLabeledComponent(getListTimeGroupPanel(), this.rightDownPanel, gridbag, c, 1);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightDownPanel, gridbag, c);
			
			// An empty one-cell label fills the prompt column, which indents the time panel under
			// the group.
			c.gridwidth = 1;
			this.makeComponent(new SBTLabel(), this.rightDownPanel, gridbag, c);
			
			c.gridwidth = 3;
			this.makeComponent(getList_timePanel(), this.rightDownPanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightDownPanel, gridbag, c);
			
			// The last row puts the auto-repost group beside the showcase and discount check
			// boxes.
			this.makeLabeledComponent(getAutoRepostGroupPanel(), this.rightDownPanel, gridbag, c, 1);
			this.makeComponent(getDiscountPanel(), this.rightDownPanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightDownPanel, gridbag, c);
			this.rightDownPanel.setBorder(BorderFactory.createLineBorder(
					Color.BLUE, 1));
		}
		return this.rightDownPanel;
	}

	/**
	 * Uses each check box's name as its label text, so both boxes must already be created and
	 * named by init.
	 */
	private SBTSimplePanel getDiscountPanel(){
		SBTSimplePanel rtnPanel=new SBTSimplePanel();
		rtnPanel.setLayout(new FlowLayout());
		rtnPanel.add(new SBTLabel(this.ccbShowcase.getName()));
		rtnPanel.add(this.ccbShowcase);
		rtnPanel.add(new SBTLabel(this.ccbDiscount.getName()));
		rtnPanel.add(this.ccbDiscount);
		return rtnPanel;
	}
	
	/**
	 * Rows are goods state, trade type, an indented price row from getPaiMaiPanel, freight payer,
	 * and an indented fee row spanning three cells; fillers of width 2 or REMAINDER pad each row
	 * so the prompt column lines up.
	 */
	private SBTClientPanel getRightCenterPanel(){
		if (this.rightCenterPanel == null) {
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();

			this.rightCenterPanel = new SBTClientPanel();
			this.rightCenterPanel.setLayout(gridbag);

			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			c.insets = new Insets(0, 5, 0, 0);

			this.makeLabeledComponent(getTypeGroupPanel(), this.rightCenterPanel, gridbag, c, 1);
			c.gridwidth = 2;
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			this.makeLabeledComponent(getTradeTypeGroupPanel(), this.rightCenterPanel, gridbag, c, 1);
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			
			c.gridwidth = 1;
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			c.gridwidth = 2;
			this.makeComponent(getPaiMaiPanel(), this.rightCenterPanel, gridbag, c);
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			
			this.makeLabeledComponent(getFreight_payerGroupPanel(), this.rightCenterPanel, gridbag, c, 1);			
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			
			c.gridwidth = 1;
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);
			c.gridwidth = 3;
			this.makeComponent(getFeePanel(), this.rightCenterPanel, gridbag, c);
			
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightCenterPanel, gridbag, c);

			this.rightCenterPanel.setBorder(BorderFactory.createLineBorder(
					Color.BLUE, 1));
		}
		return this.rightCenterPanel;
	}
	
	/**
	 * Every price-related label and field of all three trade types sits in one right-aligned flow,
	 * and setPrdType toggles visibility: an auction shows 起拍价:, the price, 加价幅度: and the increment
	 * field, while a bulk sale shows 团购价格:, the price, 团购基数: and the base-number field.
	 */
	private SBTSimplePanel getPaiMaiPanel(){
		SBTSimplePanel paiMaiPanel=new SBTSimplePanel();
		paiMaiPanel.setLayout(new FlowLayout( FlowLayout.RIGHT));
		paiMaiPanel.add(labPrice_fixed);
		paiMaiPanel.add(labPrice_start);
		paiMaiPanel.add(labBulkPrice);
		paiMaiPanel.add(getTxtPrice());
		paiMaiPanel.add(labBulkNum);
		paiMaiPanel.add(labIncrement);
		paiMaiPanel.add(this.txtBulk_base_num);
		paiMaiPanel.add(this.txtIncrement);
		
		return paiMaiPanel;		
	}

	/**
	 * Rows are the title beside the stock panel, the Taobao item number and merchant code, the own
	 * product number and the province/city panel, and the category and category-property lines;
	 * each row ends with a REMAINDER filler.
	 */
	private SBTClientPanel getRightTopPanel() {
		if (this.rightTopPanel == null) {
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();

			this.rightTopPanel = new SBTClientPanel();
			this.rightTopPanel.setLayout(gridbag);

			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			c.insets = new Insets(0, 5, 0, 0);

			// The title spans two cells so the stock panel lands in the next cell of the same row.
			this.makeLabeledComponent(txtTitle, this.rightTopPanel, gridbag, c, 2);
			
			c.gridwidth = 1;
			this.makeComponent(getNumPanel(), this.rightTopPanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightTopPanel, gridbag, c);
			
			this.makeLabeledComponent(this.txtTBPrdNo, this.rightTopPanel, gridbag, c, 1);
			this.makeLabeledComponent(this.txtTBSaleCode, this.rightTopPanel, gridbag, c,1);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightTopPanel, gridbag, c);
			
			this.makeLabeledComponent(this.txtSBTProdcutNo, this.rightTopPanel, gridbag, c, 1);
			this.makeLabeledComponent(getAddressPanel(), this.rightTopPanel, gridbag, c, 1);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightTopPanel, gridbag, c);

			this.makeLabeledComponent(this.getTxtProductCategory(), this.rightTopPanel, gridbag, c, 1);
			this.makeLabeledComponent(this.getTxtProductCategoryProps(), this.rightTopPanel, gridbag, c, 1);
			c.gridwidth = GridBagConstraints.REMAINDER;
			this.makeComponent(new SBTLabel(), this.rightTopPanel, gridbag, c);

			this.rightTopPanel.setBorder(BorderFactory.createLineBorder(
					Color.BLUE, 1));
		}
		return this.rightTopPanel;
	}

	/**
	 * Built once, holding only the save and close buttons.
	 */
	private JPanel getDownPanel() {
		if (this.panelDown == null) {
			this.panelDown = new JPanel();
			this.panelDown.add(getBtnSave());
			this.panelDown.add(getBtnClose());
		}
		return this.panelDown;
	}

	protected void initMainPanel(JPanel mainPanel) {
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(getLeftPanel(), BorderLayout.WEST);
		mainPanel.add(getRightPanel(), BorderLayout.CENTER);
	}
	
	protected SBTClientPanel getBaobeiInfo(){
		SBTClientPanel infoPanel=new SBTClientPanel();
		return infoPanel;	
	}

	/**
	 * Creates the props and catalog frames, the text and amount fields with their display names,
	 * the price labels (only 一口价: visible at first), the description editor, the hidden fee panel,
	 * both check boxes checked, and the category edit button. The display names do more than
	 * label: makeLabeledComponent uses them as prompt text and processDydataValueChangedEvent
	 * matches registered components by name.
	 */
	private void init() {
		this.frame_props = new TBItemPropsFrame(this);
		this.frame_catalog = new TBItemCatsFrame(this);
		this.txtTitle = new TextInputLine();
		this.txtTitle.setName("宝贝标题");
		this.txtTitle.setRequired(true);
		this.txtSBTProdcutNo = new TextInputLine();
		this.txtSBTProdcutNo.setName("数宝货号");
		this.txtSBTProdcutNo.setRequired(true);
		
		this.txtTBPrdNo = new TextInputLine();
		this.txtTBPrdNo.setName("淘宝货号");
		this.txtTBSaleCode = new TextInputLine();
		this.txtTBSaleCode.setName("商家编码");
		this.txtPost_fee = new AmountInputLine();
		this.txtPost_fee.setName("平邮费用");
		this.txtPic_path = new TextInputLine();
		this.txtPic_path.setName("宝贝图片");
		this.txtExpress_fee = new AmountInputLine();
		this.txtExpress_fee.setName("快递费用");
		this.txtEms_fee = new AmountInputLine();
		this.txtEms_fee.setName("EMS费用");
		this.txtIncrement = new AmountInputLine();
		this.txtIncrement.setName("加价幅度");
		this.txtIncrement.setVisible(false);
		this.txtBulk_base_num = new AmountInputLine();
		this.txtBulk_base_num.setName("团购基数");
		this.txtBulk_base_num.setVisible(false);
		this.labPrice_fixed = new SBTLabel("一口价:");
		this.labPrice_fixed.setVisible(true);
		this.labPrice_start = new SBTLabel("起拍价:");
		this.labPrice_start.setVisible(false);
		this.labIncrement = new SBTLabel(this.txtIncrement.getName()+":");
		this.labIncrement.setVisible(false);
		this.labBulkPrice = new SBTLabel("团购价格:");
		this.labBulkPrice.setVisible(false);
		this.labBulkNum = new SBTLabel(this.txtBulk_base_num.getName() + ":");
		this.labBulkNum.setVisible(false);
		this.jtaDesc =new HTMLEditorPane();
		this.jtaDesc.setName("商品描述");
		this.feePanel = this.createFeePanel();
		this.feePanel.setVisible(false);
		
		this.ccbShowcase = new SBTCheckBox();
		this.ccbShowcase.setSelected(true);
		this.ccbShowcase.setName("橱窗推荐");
		this.ccbDiscount = new SBTCheckBox();
		this.ccbDiscount.setSelected(true);
		this.ccbDiscount.setName("会员折扣");
		
		// Pre-fills the date field with today's date as text in year, month, day form with Chinese
		// unit characters.
		DateFormat DF = new SimpleDateFormat("yyyy年MM月dd日");
		this.dflist_time = new DateField(0);
		this.dflist_time.setName("XX时间");
		this.dflist_time.getDateText().setText(DF.format(new Date()));
		
		this.btnCatsEdit = new SBTImageButton(TBProductReferContainer.ACTION_CATS_EDIT);
		this.btnCatsEdit.setName(TBProductReferContainer.ACTION_CATS_EDIT);
		this.btnCatsEdit.setActionCommand(TBProductReferContainer.ACTION_CATS_EDIT);
		this.btnCatsEdit.addActionListener(getDefaultActionListener());
	
		
		// Hidden here, but building the listing-time group later selects 设定 and makes this panel
		// visible again.
		this.getList_timePanel().setVisible(false);
		
		addToValueChangeNotifierComponents();
		registerFocusComponentOrder();
		
	}

	/**
	 * The save button sends ACTION_SAVE_TAOBAOPRODUCT to the shared listener, which validates,
	 * writes back and saves.
	 */
	private SBTImageButton getBtnSave() {
		if (this.btnSave == null) {
			this.btnSave = new SBTImageButton("保存");
			this.btnSave.setName("保存");
			this.btnSave.setActionCommand(TBProductReferContainer.ACTION_SAVE_TAOBAOPRODUCT);
			this.btnSave.addActionListener(getDefaultActionListener());
		}
		return this.btnSave;
	}

	private SBTImageButton getBtnClose() {
		if (this.btnClose == null) {
			this.btnClose = new SBTImageButton("关闭");
			this.btnClose.setName("关闭");
			// Closing asks the parent search container to hide this detail page; nothing is
			// written back to the product.
			this.btnClose.addActionListener(new AsynActionListener(){
				@SuppressWarnings("unchecked")
				@Override
				public boolean prepareAction(ActionEvent e) {
					DyDataSearchContainer<TBProduct> myParentContainer = (DyDataSearchContainer<TBProduct>) getDyDataContainer();
					myParentContainer.hideDataDetailEditingPage();
					return false;
				}				
			});
		}
		return this.btnClose;
	}

	/**
	 * Takes the result line from the category select window, makes it read-only and required, and
	 * opens the window on a double click; only a click count of 2 reacts, so single clicks do
	 * nothing.
	 */
	private MultipleSelectionUnderLine<Integer ,String> getTxtProductCategory() {
		if (this.txtProductCategory == null) {
			this.txtProductCategory=this.getCategorySelectWindow().getSelectedResultLine();
			this.txtProductCategory.setColumns(10);
			this.txtProductCategory.setName("宝贝类目");
			this.txtProductCategory.setRequired(true);
			this.txtProductCategory.setEditable(false);
			this.txtProductCategory.addMouseListener(new MouseListener(){
				@Override
				public void mouseReleased(MouseEvent e) {
				}
				@Override
				public void mousePressed(MouseEvent e) {
				}
				@Override
				public void mouseExited(MouseEvent e) {
				}
				@Override
				public void mouseEntered(MouseEvent e) {
				}
				@Override
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount()==2){
						getCategorySelectWindow().setVisible(true);						
					}
				}
			});
		}
		return this.txtProductCategory;
	}
	
	/**
	 * Same pattern as the category line, backed by the category-properties window.
	 */
	private MultipleSelectionUnderLine<Integer ,String> getTxtProductCategoryProps() {
		if (this.txtProductCategoryProps == null) {
			this.txtProductCategoryProps=this.getTBCatePropsSelectWindow().getSelectedResultLine();
			this.txtProductCategoryProps.setColumns(10);
			this.txtProductCategoryProps.setName("类目属性");
			this.txtProductCategoryProps.setRequired(true);
			this.txtProductCategoryProps.setEditable(false);
			this.txtProductCategoryProps.addMouseListener(new MouseListener(){
				@Override
				public void mouseReleased(MouseEvent e) {
				}
				@Override
				public void mousePressed(MouseEvent e) {
				}
				@Override
				public void mouseExited(MouseEvent e) {
				}
				@Override
				public void mouseEntered(MouseEvent e) {
				}
				@Override
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount()==2){
						getTBCatePropsSelectWindow().setVisible(true);						
					}
				}
			});
		}
		return this.txtProductCategoryProps;
	}


	/**
	 * Created once and named so its prompt reads 宝贝图片.
	 */
	private TBProductImagePanel getImagePanel() {
		if (this.imagePanel == null) {
			this.imagePanel = new TBProductImagePanel();
			this.imagePanel.setName("宝贝图片");
		}
		return this.imagePanel;
	}
	private AmountInputLine getTxtPrice() {
		if (this.txtPrice == null) {
			this.txtPrice = new AmountInputLine();
			this.txtPrice.setName("价格");
			this.txtPrice.setVisible(true);
		}
		return this.txtPrice;
	}

	/**
	 * Built anew on each call: a required prompt using the stock field's name, the field itself,
	 * and the unit label 件.
	 */
	private SBTSimplePanel getNumPanel(){
		SBTSimplePanel rtnPanel=new SBTSimplePanel();
		rtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		String name = getTxtNum().getName();
		SBTLabel jian =new SBTLabel("件");
		SBTPrompt prompt = new SBTPrompt(name);
		prompt.setRequired(true);
		rtnPanel.add(prompt);
		rtnPanel.add(getTxtNum());
		rtnPanel.add(jian);
		return rtnPanel;
	}
	
	/**
	 * Five-column required stock field; validateInputFields parses its text as an integer.
	 */
	private TextInputLine getTxtNum() {
		if (this.txtNum == null) {
			this.txtNum = new TextInputLine(5);
			this.txtNum.setName("淘宝库存");
			this.txtNum.setRequired(true);
		}
		return this.txtNum;
	}


	/**
	 * The city box belongs to the province box; this getter names it and creates its required
	 * prompt label, which getAddressPanel reads from the field after calling the getter.
	 */
	private CityComboBox getCbCity() {
		if (this.cbCity == null) {
			this.cbCity = getCbState().getCityComboBox();
			this.cbCity.setName("市");
			this.labCity = new SBTPrompt(this.cbCity.getName());
			this.cbCity.setRequired(true);
			this.labCity.setRequired(true);
		}
		return this.cbCity;
	}


	/**
	 * Registers this page as item listener, so choosing a province refills the city box in
	 * itemStateChanged.
	 */
	private ProvinceComboBox getCbState() {
		if (this.cbState == null) {
			this.cbState = new ProvinceComboBox();
			this.cbState.setName("省");
			this.cbState.addItemListener(this);
			this.labState= new SBTPrompt(this.cbState.getName());
			this.cbState.setRequired(true);
			this.labState.setRequired(true);
		}
		return this.cbState;
	}

	/**
	 * The product being edited is whatever the parent container holds now, so each method fetches
	 * it afresh instead of keeping a reference.
	 */
	public TBProduct getCurrentTBProduct(){
		return getDyDataContainer().getDyData();
	}

	/**
	 * Copies the product into the member fields, then calls showItemDetail to push them to the
	 * widgets. Stock comes from the linked Taobao inventory's total cast to int, price is narrowed
	 * to float, and the approve status goes through getApprove_status.
	 */
	public void putTBProductToContainer() {
		TBProduct currentProduct=getCurrentTBProduct();
		this.iid = currentProduct.getIID();
		this.title = currentProduct.getTitle();
		this.type = currentProduct.getType().getKeyStringValue();
		this.desc = currentProduct.getDescDisplay();
		
		this.num = (int)(currentProduct.getTaobaoInventoryKey().getDyData().getTotalInv());
		this.valid_thru=currentProduct.getValid_thru();
		this.list_time=currentProduct.getList_time();
		this.delist_time=currentProduct.getDelist_time();
		this.stuff_status=currentProduct.getStuff_status();
		
		this.location_state = currentProduct.getLocation_state();
		this.location_city = currentProduct.getLocation_city();
		
		this.price = currentProduct.getPrice().floatValue();
		this.post_fee = currentProduct.getPost_fee();
		this.express_fee = currentProduct.getExpress_fee();
		this.ems_fee = currentProduct.getEms_fee();
		this.has_discount = currentProduct.isHas_discount();
		this.freight_payer = currentProduct.getFreight_payer();
		this.has_invoice = currentProduct.isHas_invoice();
		this.has_warranty = currentProduct.isHas_warranty();
		this.has_showcase = currentProduct.isHas_showcase();
		this.bulk_base_num = currentProduct.getBulk_base_num();
		this.increment = currentProduct.getIncrement();
		
		this.auto_repost=currentProduct.isAuto_repost();
		this.approve_status=getApprove_status();
		
		this.pic_path=currentProduct.getPic_path();
		showItemDetail();
	}

	/**
	 * Turns the product's approve status into a string: empty for null, the key of an
	 * SBTSelectionItem, or toString of any other value.
	 */
	private String getApprove_status() {
		TBProduct currentProduct=getCurrentTBProduct();
		Object approveStatusObj=currentProduct.getApprove_status();
		if(approveStatusObj==null){
			return "";
		}	
		String rtn;
		if(approveStatusObj instanceof SBTSelectionItem){
			rtn=((SBTSelectionItem) approveStatusObj).getKeyStringValue();
		}else{
			rtn=approveStatusObj.toString();
		}		
		return rtn;
	}

	/**
	 * Reacts only to selections (deselect events return at once) and only from the province box. A
	 * non-blank province key loads that province's cities and selects the one whose full spelling
	 * matches the stored location_city, or the blank key when none matches; a blank province key
	 * empties the city box.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}
		SBTComboBox cbState = getCbState();
		CityComboBox cbCity = getCbCity();
		if (e.getSource() == cbState) {
			String key = (String) cbState.getSelectedItemKey();
			
			if (!GF.isBlank(key)) {
				
				Hashtable<String, String> map = City.getCHNCities(key);
				SelectConfig.setComboBoxValue(cbCity, map);
				String key_city = ChineseToSpell.getFullSpell(this.location_city, true);
				if (!GF.isBlank(key_city) && map.containsKey(key_city)){
					cbCity.setSelectedItemByKey(key_city);
				}
				else{
					cbCity.setSelectedItemByKey("");
				}
			} else {
				cbCity.removeAllItems();
			}
		} 
	}

	private void closeItemPropsPanel() {
		this.frame_props.setVisible(false);
	}

	private void closeItemCatsPanel() {
		this.frame_catalog.setVisible(false);
	}
	/**
	 * Points the catalog panel at the product's current category id before showing the frame, so
	 * the frame opens on that category.
	 */
	private void showItemCatsPanel() {
		TBProduct currentProduct=getCurrentTBProduct();
		IntegerKeyedValue cid = currentProduct.getCid();
		TBItemCatsPanel panel = this.frame_catalog.getTBItemCatsPanel();
		panel.setItemCatId(cid.getKeyValue());
		this.frame_catalog.setVisible(true);
	}
	
	/**
	 * Works from the selected button's name: no selection or 立刻 gives GF.NOW, 放入仓库 gives null, and
	 * 设定 joins the date field's date, a space and hour:minute:second from the three boxes into one
	 * string parsed by GF.convertStringToDate2Secs. The result is also kept in list_time, which
	 * getDelist_time reads.
	 */
	private SBTDate getList_time() {		
		SBTRadioButton<Serializable> radioButton = getListTimeGroupPanel().getSelectedRadioButton();
		String selectedButtonName="";//上架时间：立刻，放入仓库，设定时间(年月日时分秒)		
		if(radioButton!=null){
			selectedButtonName=radioButton.getName();
		}
		if(GF.isBlank(selectedButtonName)){
			this.list_time=GF.NOW;	
			return new SBTDate(this.list_time);
		}
		if(TBProductReferContainer.IMMEDIATELY.equals(selectedButtonName)){
			this.list_time=GF.NOW;					
		}else if(TBProductReferContainer.PUTINTOINSTOCK.equals(selectedButtonName)){
			// "Put into stock" sets no list time, so a blank SBTDate is returned.
			this.list_time=null;						
		}else if(TBProductReferContainer.SELFDEFINE.equals(selectedButtonName)){			
			StringBuffer sb=new StringBuffer();
			sb.append(GF.convertDateToString(this.dflist_time.getDate(), "-"));
			sb.append(" ");
			sb.append(this.cbHour.getSelectedItem().toString().trim());
			sb.append(":");
			sb.append(this.cbMin.getSelectedItem().toString().trim());
			sb.append(":");
			sb.append(this.cbSec.getSelectedItem().toString().trim());			
			this.list_time=GF.convertStringToDate2Secs(sb.toString());
		}
		return this.list_time==null ? SBTDate.makeSBTDate(null) : new SBTDate(this.list_time);
	}

	/**
	 * Refreshes list_time first, then adds the validity days, doubled when auto repost is on. For
	 * 14 days with repost, 28 days are added: 28 × 86,400,000 ms = 2,419,200,000, above the int
	 * maximum 2,147,483,647, so the 24L keeps the sum in long arithmetic. A null list time (放入仓库)
	 * gives a null delist time.
	 */
	private SBTDate getDelist_time() {
		this.getList_time();
		int add_day=this.getValid_Thru();		
		if(this.getAuto_Repost()){
			add_day*=2;
		}
		if(this.list_time==null){
			this.delist_time=null;
		}else{
			this.delist_time= new Date(this.list_time.getTime()+add_day*24L*60*60*1000);
		}
		return this.delist_time==null ? SBTDate.makeSBTDate(null) : new SBTDate(this.delist_time);
	}

	private void showItemPropsPanel() {

	}

	/**
	 * Writes the form onto the current product. It relies on validateInputFields having just
	 * filled title, price, desc and, for buyer-paid freight, post_fee and express_fee; the other
	 * values are read from widgets here. The EMS fee, increment and bulk base number are parsed
	 * only in this method, so text they cannot read surfaces here as NumberFormatException.
	 */
	private void putInfoToTBProduct() {
		TBProduct currentProduct=getCurrentTBProduct();
		currentProduct.setTitle(this.title);
		currentProduct.setUserNo(this.txtSBTProdcutNo.getText().trim());
		
		String tbSaleCode = this.txtTBSaleCode.getText().trim();
		currentProduct.setTBSaleCodeValue(tbSaleCode);
		String tbPrdNo = this.txtTBPrdNo.getText().trim();
		currentProduct.setTBPrdNoValue(tbPrdNo);
		
		currentProduct.setPost_fee(this.post_fee);
		currentProduct.setExpress_fee(this.express_fee);
		String value_ems_fee=this.txtEms_fee.getText().trim();
		// A blank EMS fee is stored as 0.
		if(GF.isBlank(value_ems_fee)){
			this.ems_fee=0;
		}else{
			this.ems_fee=Float.parseFloat(value_ems_fee);
		}
		currentProduct.setEms_fee(this.ems_fee);
		
		// The trade-type key (fixed, auction or bulk) is stored together with its display name
		// from TBOrderParsingUtil.
		KeyedValue<?> value = getTradeTypeGroupPanel().getValue();
		this.type = (String) value.getKeyValue();
		String typeName=TBOrderParsingUtil.torderTypeMapping(this.type);
		currentProduct.setType(new SBTSelectionItem(this.type,typeName));
		// The price is written for every trade type; the bulk type also stores the bulk
		// base number.
		if ("fixed".equals(this.type)) {
			currentProduct.setPrice(this.price);
		}
		else if ("auction".equals(this.type)) {
			currentProduct.setPrice(this.price);
			String incrementTxt=this.txtIncrement.getText();
			float increment=0.0f;
			// A blank increment is stored as 0.0.
			if(!GF.isBlank(incrementTxt)){
				increment=Float.parseFloat(this.txtIncrement.getText().trim());	
			}			
			currentProduct.setIncrement(increment);
		} else if ("bulk".equals(this.type)) {
			this.bulk_base_num = Integer.parseInt(this.txtBulk_base_num.getText().trim());
			currentProduct.setBulk_base_num(this.bulk_base_num);
			currentProduct.setPrice(this.price);
		}
		
		//添加剩余的包括详情，发布时间
		currentProduct.setDesc(this.desc);
		// The boxes name a place 浙江省 杭州市, the store as the item has it (浙江 杭州): an unchanged place keeps the item's names.
		if (!(getCbState().getSelectedItemKey() + "/" + getCbCity().getSelectedItemKey()).equalsIgnoreCase(
				ChineseToSpell.getFullSpell(this.location_state, true) + "/" + ChineseToSpell.getFullSpell(this.location_city, true))) {
			currentProduct.setLocation_state(getCbState().getSelectedItem().toString().trim());
			currentProduct.setLocation_city(getCbCity().getSelectedItem().toString().trim());
		}
		// The remaining values come straight from the widgets through the small getters; props are
		// the product's own props, written back unchanged.
		currentProduct.setHas_showcase(getHas_showcase());
		currentProduct.setHas_discount(getHas_discount());
		currentProduct.setFreight_payer(getFreight_payer());
		currentProduct.setStuff_status(getStuff_Status());
		currentProduct.setProps(getProps());
		// List time is set before delist time; getDelist_time recomputes the list time itself and
		// adds the validity period to it.
		currentProduct.setList_time(getList_time());
		currentProduct.setDelist_time(getDelist_time());
		
		//保存一下图片路径
		this.pic_path = getImagePanel().getImagePath();
		currentProduct.setPic_path(this.pic_path);
		
		// The category line's value is parsed as an int id and looked up with
		// TBCategory.findCategory to build the id and name pair stored as cid.
		int cid=Integer.parseInt(this.getTxtProductCategory().getValue().toString());
		TBCategory tbCategory_=TBCategory.findCategory(cid);
		IntegerKeyedValue cateValue_ = new IntegerKeyedValue(cid, tbCategory_.getName());
		currentProduct.setCid(cateValue_);
	}

	/**
	 * 返回当前产品已有的属性。
	 */
	private String getProps() {
		TBProduct currentProduct=getCurrentTBProduct();
		return currentProduct.getProps();
	}

	/**
	 * Checks product number, province, city, title, price between 0 and 100000000, integer stock,
	 * description and, for buyer-paid freight, non-zero post and express fees, in that order;
	 * returns the first failing message, or checkProps' result when all pass. Along the way it
	 * stores title, price, num, desc and the two fees in the member fields that putInfoToTBProduct
	 * writes.
	 */
	public String validateInputFields() {
		String sbtProductNo = this.txtSBTProdcutNo.getText();
		if (GF.isBlank(sbtProductNo)) {
			return "请输入宝贝货号!";
		}
		
		Object value_state_key=this.getCbState().getSelectedItemKey();
		if(GF.isBlank(value_state_key)){
			return "请选择宝贝所在省份!";
		}
		
		Object value_city_key=this.getCbCity().getSelectedItemKey().toString().trim();
		if(GF.isBlank(value_city_key)){
			return "请选择宝贝所在城市!";
		}
		
		
		
		this.title = this.txtTitle.getText().trim();
		if(GF.isBlank(this.title)){
			return "宝贝标题不能为空!";
		}
		
		// Price is the amount field's realValue narrowed to float; for example 0 and 100000000
		// pass, while -1 and 100000001 fail.
		this.price =(float)this.getTxtPrice().realValue();
		if (this.price < 0){
			return "宝贝价格不能小于0!";
		}
		if (this.price > 100000000){
			return "宝贝价格不能大于100000000!";
		}
		
		// Empty or non-integer stock text makes Integer.parseInt throw, which becomes the format
		// message.
		try{
			this.num = Integer.parseInt(this.getTxtNum().getText());
		}catch(Exception e){
			return "宝贝数量数据格式不正确!";
		}
		this.desc=this.jtaDesc.getText().trim();
		if(GF.isBlank(this.desc)){
			return "宝贝描述不能为空!";
		}

		KeyedValue<?> keyedValue=getFreight_payerGroupPanel().getValue();
		String value="";
		if(!GF.isBlank(keyedValue)){
			value=keyedValue.getKeyStringValue();
		}
		// Only buyer-paid freight refreshes and checks the two fees; with seller-paid freight they
		// keep the values loaded from the product.
		if("buyer".equals(value)){
			this.post_fee=GF.parseFloat(this.txtPost_fee.getText().trim());
			if(GF.isBlank(this.post_fee) || this.post_fee==0){
				return "平邮价格不能为空或零！";
			}
			this.express_fee=GF.parseFloat(this.txtExpress_fee.getText().trim());
			if(GF.isBlank(this.express_fee) || this.express_fee==0){
				return "快递价格不能为空或零！";
			}
		}	
		return checkProps();
	}

	/**
	 * Checks the item-property boxes of the props panel. For an item that already has an iid, the
	 * check returns null when the panel holds no boxes or was filled for another product object;
	 * otherwise every property combo box must have a non-blank key, and the first blank one yields
	 * a message naming it.
	 */
	private String checkProps() {

		TBItemPropsPanel propsPanel = this.frame_props.getTBItemPropsPanel();
		TBItemPropsObject allBoxes = propsPanel.getAllBoxes();
		if(!GF.isBlank(this.iid)){
			TBProduct currentProduct=this.getCurrentTBProduct();
			if(allBoxes.getSize() == 0 ||  currentProduct != propsPanel.getTBProduct())
				return null;
		}
		
		StringBuffer sb = new StringBuffer();
		HashMap<String, String> item_props = new HashMap<String, String>();
		for(int i = 0 ; i < allBoxes.getSize() ; i++ ){
			Object obj = allBoxes.getObjectByIndex(i);
			String box_key;
			if(obj instanceof TBItemPropsComboBox){
					TBItemPropsComboBox box = (TBItemPropsComboBox)obj;
					box_key = box.getSelectedItemKey().toString().trim();
					String box_name = box.getName();
					if(GF.isBlank(box_key))
						return "宝贝属性信息未填写完整，请点击[宝贝属性...]并填写其[" + box_name + "]属性！";
					
					if(!GF.isBlank(box_key)){
						item_props.put(box.getPid() , box_key);
					}
			}else if(obj instanceof TBItemPropsMultiCheckBox){
				TBItemPropsMultiCheckBox box = (TBItemPropsMultiCheckBox)obj;
				LinkedHashMap<String, SBTCheckBox> hss = box.getAllItems();
				String pid = box.getPid();
				Iterator<String> iter = hss.keySet().iterator();
				while(iter.hasNext()){
					String type = iter.next();
					SBTCheckBox cb = hss.get(type);
					if(cb.isSelected()){
						item_props.put(pid, type);
					}
				}
			}
		}
		int size = item_props.size();
		int index = 1;
		for(Iterator<String> itera = item_props.keySet().iterator();itera.hasNext();){
			String prop_key = itera.next();
			sb.append(prop_key);
			sb.append(":");
			sb.append(item_props.get(prop_key));
			if(index!=size)
				sb.append(";");
			index++;
		}
		return null;
	}

	/**
	 * Parses the auto-repost key with Boolean.parseBoolean: the 是 button's key true gives true,
	 * while no selection, a blank key or any other text gives false.
	 */
	private boolean getAuto_Repost() {
		boolean rtn=false;
		String tempValue;
		KeyedValue<?> keyedValue = getAutoRepostGroupPanel().getValue();
		if(!GF.isBlank(keyedValue)){
			tempValue=keyedValue.getKeyStringValue();
			if(!GF.isBlank(tempValue)){
				rtn=Boolean.parseBoolean(tempValue);				
			}
		}
		return rtn;
	}

	/**
	 * Returns the selected key as days (7 or 14), falling back to 7 when nothing is selected or
	 * the key is blank.
	 */
	private int getValid_Thru() {		
		int value=7;
		KeyedValue<?> keyedValue = getValid_ThruGroupPanel().getValue();
		if(!GF.isBlank(keyedValue)){
			String valueTemp=keyedValue.getKeyStringValue();
			if(!GF.isBlank(valueTemp)){
				value=Integer.parseInt(valueTemp);
			}
		}
		return value;
	}

	/**
	 * Returns the group's selected keyed value unchanged; its key is seller or buyer.
	 */
	private SBTSelectionItem getFreight_payer() {
		KeyedValue<?> keyedValue = getFreight_payerGroupPanel().getValue();		
		return keyedValue;
	}

	/**
	 * Refreshes the field from the check box before returning it; the discount getter below works
	 * the same way.
	 */
	private boolean getHas_showcase() {
		this.has_showcase = this.ccbShowcase.isSelected();
		return this.has_showcase;
	}
	
	private boolean getHas_discount() {
		this.has_discount = this.ccbDiscount.isSelected();
		return this.has_discount;
	}

	/**
	 * The goods-state group (全新, 二手, 闲置 with keys new, second, unused) supplies the stuff status.
	 */
	private SBTSelectionItem getStuff_Status() {
		KeyedValue<?> keyedValue = getTypeGroupPanel().getValue();
		return keyedValue;
	}

	/**
	 * Buttons 立刻, 放入仓库 and 设定 carry keys a, b and c, but getList_time and the change handler match
	 * on names. The default 设定 makes the time panel visible, and later changes show or hide it
	 * through processListTimeGroupPanelValueChanged.
	 */
	private SBTRadioButtonGroupPanel getListTimeGroupPanel() {
		if (this.listTimeGroupPanel == null) {
			this.listTimeGroupPanel = new SBTRadioButtonGroupPanel();
			this.listTimeGroupPanel.setName("上架时间");
			this.listTimeGroupPanel.addRadioButton(TBProductReferContainer.IMMEDIATELY, "a");
			this.listTimeGroupPanel.addRadioButton(TBProductReferContainer.PUTINTOINSTOCK, "b");
			this.listTimeGroupPanel.addRadioButton(TBProductReferContainer.SELFDEFINE, "c");
			this.listTimeGroupPanel.setButtonSelectedByName(TBProductReferContainer.SELFDEFINE);
			this.getList_timePanel().setVisible(true);

			this.listTimeGroupPanel.trimToSize();
			this.listTimeGroupPanel.doDefaultLayout();
			this.listTimeGroupPanel.addValueChangedListener(new ValueChangedListener(){
				public void processValueChangedEvent(ValueChangedEvent e){
					processListTimeGroupPanelValueChanged(listTimeGroupPanel);
				}
				
			});
		}
		return this.listTimeGroupPanel;
	}
	
	/**
	 * 设定 shows the date and time controls, 立刻 and 放入仓库 hide them, and any other name leaves
	 * visibility unchanged.
	 */
	private void processListTimeGroupPanelValueChanged(SBTRadioButtonGroupPanel listTimeGroupPanel) {
		if(TBProductReferContainer.SELFDEFINE.equals(listTimeGroupPanel.getSelectedRadioButton().getName())){
			this.getList_timePanel().setVisible(true);
		}else if(TBProductReferContainer.IMMEDIATELY.equals(listTimeGroupPanel.getSelectedRadioButton().getName()) || TBProductReferContainer.PUTINTOINSTOCK.equals(listTimeGroupPanel.getSelectedRadioButton().getName())){
			this.getList_timePanel().setVisible(false);
		}
	}

	/**
	 * Keys are the strings true and false, so showItemDetail can select by
	 * String.valueOf(has_invoice); 有 is preselected.
	 */
	private SBTRadioButtonGroupPanel getInvoiceGroupPanel() {
		if (this.invoiceGroupPanel == null) {
			this.invoiceGroupPanel = new SBTRadioButtonGroupPanel();
			this.invoiceGroupPanel.setName("发票");
			this.invoiceGroupPanel.addRadioButton("有", "true");
			this.invoiceGroupPanel.addRadioButton("无", "false");
			this.invoiceGroupPanel.setButtonSelectedByName("有");
			
			this.invoiceGroupPanel.addValueChangedListener(new ValueChangedListener() {
				public void processValueChangedEvent(ValueChangedEvent e){}
			});
			this.invoiceGroupPanel.trimToSize();
			this.invoiceGroupPanel.doDefaultLayout();
		}
		return this.invoiceGroupPanel;
	}

	/**
	 * Same keys and preselected 有 as the invoice group, selected by String.valueOf(has_warranty).
	 */
	private SBTRadioButtonGroupPanel getWarrantyGroupPanel() {
		if (this.warrantyGroupPanel == null) {
			this.warrantyGroupPanel = new SBTRadioButtonGroupPanel();
			this.warrantyGroupPanel.setName("保修");
			this.warrantyGroupPanel.addRadioButton("有", "true");
			this.warrantyGroupPanel.addRadioButton("无", "false");
			this.warrantyGroupPanel.setButtonSelectedByName("有");
			this.warrantyGroupPanel.addValueChangedListener(new ValueChangedListener() {
				public void processValueChangedEvent(ValueChangedEvent e){}
			});
			this.warrantyGroupPanel.trimToSize();
			this.warrantyGroupPanel.doDefaultLayout();
		}
		return this.warrantyGroupPanel;
	}
	
	/**
	 * Labels each fee field with its own display name; init keeps the result in feePanel.
	 */
	private SBTClientPanel createFeePanel(){
		SBTClientPanel jp = new SBTClientPanel();
		jp.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jp.add(new SBTLabel(this.txtEms_fee.getName()));
		jp.add(this.txtEms_fee);
		jp.add(new SBTLabel(this.txtPost_fee.getName()));
		jp.add(this.txtPost_fee);
		jp.add(new SBTLabel(this.txtExpress_fee.getName()));
		jp.add(this.txtExpress_fee);
		return jp;
	}
	
	/**
	 * Returns the panel made in init, creating one only when the field is still null.
	 */
	private SBTClientPanel getFeePanel(){
		if (this.feePanel == null) {
			this.feePanel = createFeePanel();
		}
		return this.feePanel;
	}

	/**
	 * Keys seller and buyer; buyer is preselected, so the fee panel is made visible here by
	 * reading feePanel directly. Later changes go to processFeightPayerGroupPanelValueChanged.
	 */
	private SBTRadioButtonGroupPanel getFreight_payerGroupPanel() {
		if (this.freightPayerGroupPanel == null) {
			this.freightPayerGroupPanel = new SBTRadioButtonGroupPanel();
			this.freightPayerGroupPanel.setName("运费承担方");
			this.freightPayerGroupPanel.addRadioButton("卖家承担运费", "seller");
			this.freightPayerGroupPanel.addRadioButton("买家承担运费", "buyer");
			this.freightPayerGroupPanel.setButtonSelectedByName("买家承担运费");
			this.feePanel.setVisible(true);
			this.freightPayerGroupPanel.addValueChangedListener(new ValueChangedListener(){
				public void processValueChangedEvent(ValueChangedEvent e){
					processFeightPayerGroupPanelValueChanged(freightPayerGroupPanel);
				}
			});

			this.freightPayerGroupPanel.trimToSize();
			this.freightPayerGroupPanel.doDefaultLayout();
		}
		return this.freightPayerGroupPanel;
	}
	
	/**
	 * seller hides the fee fields and buyer shows them, matching validateInputFields, which checks
	 * fees only for buyer.
	 */
	private void processFeightPayerGroupPanelValueChanged(SBTRadioButtonGroupPanel freightPayerGroupPanel) {
		KeyedValue<?> tempValue=freightPayerGroupPanel.getValue();
		String value=(String)tempValue.getKeyValue();
		if("seller".equals(value)){
			this.feePanel.setVisible(false);
		}else if("buyer".equals(value)){
			this.feePanel.setVisible(true);
		}	
	}

	/**
	 * Keys true and false are parsed by getAuto_Repost; 否 is preselected, so by default the
	 * validity period is not doubled.
	 */
	private SBTRadioButtonGroupPanel getAutoRepostGroupPanel() {
		if (this.repostGroupPanel == null) {
			this.repostGroupPanel = new SBTRadioButtonGroupPanel();
			this.repostGroupPanel.setName("自动重发");
			this.repostGroupPanel.addRadioButton("是", "true");
			this.repostGroupPanel.addRadioButton("否", "false");
			this.repostGroupPanel.setButtonSelectedByName("否");
			this.repostGroupPanel.addValueChangedListener(new ValueChangedListener(){
				public void processValueChangedEvent(ValueChangedEvent e){}
			});
			this.repostGroupPanel.trimToSize();
			this.repostGroupPanel.doDefaultLayout();
		}
		return this.repostGroupPanel;
	}

	/**
	 * Its key becomes the product's stuff status, and setStuffStatus selects it back by key.
	 */
	private SBTRadioButtonGroupPanel getTypeGroupPanel() {
		if (this.typeGroupPanel == null) {
			this.typeGroupPanel = new SBTRadioButtonGroupPanel();
			this.typeGroupPanel.setName("宝贝类型");

			this.typeGroupPanel.addRadioButton("全新", "new");
			this.typeGroupPanel.addRadioButton("二手", "second");
			this.typeGroupPanel.addRadioButton("闲置", "unused");
			this.typeGroupPanel.setButtonSelectedByName("全新");
			this.typeGroupPanel.addValueChangedListener(new ValueChangedListener(){
				public void processValueChangedEvent(ValueChangedEvent e){}
			});
			this.typeGroupPanel.trimToSize();
			this.typeGroupPanel.doDefaultLayout();
		}
		return this.typeGroupPanel;
	}



	/**
	 * Button texts come from TBOrderParsingUtil.torderTypeMapping for fixed, auction and bulk, and
	 * setPrdType selects by that same mapped text, so both sides depend on the mapping. The
	 * fixed-price button is preselected.
	 */
	private SBTRadioButtonGroupPanel getTradeTypeGroupPanel() {
		if (this.tradeTypeGroupPanel == null) {
			this.tradeTypeGroupPanel = new SBTRadioButtonGroupPanel();
			this.tradeTypeGroupPanel.setName("交易类型");
			String fixedName=TBOrderParsingUtil.torderTypeMapping("fixed");
			String auctionName=TBOrderParsingUtil.torderTypeMapping("auction");
			String bulkName=TBOrderParsingUtil.torderTypeMapping("bulk");
			this.tradeTypeGroupPanel.addRadioButton(fixedName, "fixed");
			this.tradeTypeGroupPanel.addRadioButton(auctionName, "auction");
			this.tradeTypeGroupPanel.addRadioButton(bulkName, "bulk");
			this.tradeTypeGroupPanel.setButtonSelectedByName(fixedName);
			this.tradeTypeGroupPanel.addValueChangedListener(new AsynTradeTypeGroupPanelListener());
			this.tradeTypeGroupPanel.trimToSize();
			this.tradeTypeGroupPanel.doDefaultLayout();
		}
		return this.tradeTypeGroupPanel;
	}

	/**
	 * Keeps the type field in step with the selected trade-type key and refreshes which price
	 * controls are visible.
	 */
	private class AsynTradeTypeGroupPanelListener implements ValueChangedListener{
		@Override
		public void processValueChangedEvent(ValueChangedEvent e) {
			KeyedValue<?> value = getTradeTypeGroupPanel().getValue();			
			type = (String) value.getKeyValue();			
			setPrdType();
		}
		
	}
	
	/**
	 * Keys 7 and 14 are day counts read by getValid_Thru; setValid_thru selects by
	 * String.valueOf(valid_thru).
	 */
	private SBTRadioButtonGroupPanel getValid_ThruGroupPanel() {
		if (this.validThruGroupPanel == null) {
			this.validThruGroupPanel = new SBTRadioButtonGroupPanel();
			this.validThruGroupPanel.setName("有效期");
			this.validThruGroupPanel.addRadioButton("7天", "7");
			this.validThruGroupPanel.addRadioButton("14天", "14");
			this.validThruGroupPanel.trimToSize();
			this.validThruGroupPanel.doDefaultLayout();
			this.validThruGroupPanel.setButtonSelectedByName("7天");
			this.validThruGroupPanel.addValueChangedListener(new ValueChangedListener() {
				public void processValueChangedEvent(ValueChangedEvent e){}
			});
		}
		return this.validThruGroupPanel;
	}

	/**
	 * While the description still holds the loading marker, shows the prompt and disables the
	 * page; otherwise hides the prompt and enables it again.
	 */
	public void afterLayout() {
		AsynchProcessPrompt thePrmp = getAsynchProcessPrompt();
		if (isReadingDetailInfo()) {
			thePrmp
					.setMessage("正在从淘宝网读取宝贝描述和宝贝所在地信息。。。");
			thePrmp.setVisible(true);
			setEditable(false);
			setEnabled(false);
		} else {
			thePrmp.setVisible(false);
			setEditable(true);
			setEnabled(true);
		}
	}

	/**
	 * True only when desc equals the exact marker text; any other value, null included, counts as
	 * loaded.
	 */
	private boolean isReadingDetailInfo() {
		boolean rtn = false;
		if ("<正在从淘宝网读描述 >".equals(this.desc)) {
			rtn = true;
		}
		return rtn;
	}

	private AsynchProcessPrompt getAsynchProcessPrompt() {
		if (this.msgPopup == null) {
			this.msgPopup = new AsynchProcessPrompt();
		}
		return this.msgPopup;
	}

	/**
	 * Pushes the member fields into the widgets; the product number, Taobao item number and
	 * merchant code are read straight from the product. setPrdType runs after the price is shown
	 * and uses type, increment and bulk_base_num, and the fee panel's visibility is set from
	 * freight_payer before the matching button is selected.
	 */
	private void showItemDetail() {
		TBProduct currentProduct=getCurrentTBProduct();
		this.getTxtNum().setText(String.valueOf(this.num));//淘宝库存
		this.txtSBTProdcutNo.setText(currentProduct.getProductNo());
		this.txtTBPrdNo.setText(currentProduct.getTBPrdNoValue());
		this.txtTBSaleCode.setText(currentProduct.getTBSaleCodeValue());
		this.txtTitle.setText(this.title);
		// Fees show as String.valueOf of a float, so 10 appears as 10.0.
		this.txtEms_fee.setText(String.valueOf(this.ems_fee));
		this.txtPost_fee.setText(String.valueOf(this.post_fee));
		this.txtExpress_fee.setText(String.valueOf(this.express_fee));
		
		getTxtPrice().setText(String.valueOf(this.price));
		getTxtPrice().setVisible(true);

		setPrdType();

		this.jtaDesc.setText(this.desc);
		
		this.ccbDiscount.setSelected(this.has_discount);

		this.ccbShowcase.setSelected(this.has_showcase);

		if ("buyer".equals(this.freight_payer)) {
			this.feePanel.setVisible(true);
		} else {
			this.feePanel.setVisible(false);
		}
		getFreight_payerGroupPanel().setButtonSelectedByKeyValue(this.freight_payer);

		getInvoiceGroupPanel().setButtonSelectedByKeyValue(String.valueOf(this.has_invoice));

		getWarrantyGroupPanel().setButtonSelectedByKeyValue(String.valueOf(this.has_warranty));
		
		setValid_thru();
		
		getAutoRepostGroupPanel().setButtonSelectedByKeyValue(String.valueOf(this.auto_repost));


		setStuffStatus();
		setPrdLocation();
		
		getImagePanel().showImage(this.pic_path);
		setTBCategroy();
	}
	
	private void setApproveStatus(){
		if("onsale".equals(this.approve_status)){
			this.btnApproveStatus_Onsale.setSelected(true);
		}else if("instock".equals(this.approve_status)){
			this.btnApproveStatus_Instock.setSelected(true);
		}else{
			this.btnApproveStatus_TimeSale.setSelected(true);
		}
	}

	/**
	 * Selects the trade-type button for type and shows only that type's controls: fixed shows
	 * 一口价:; auction shows 起拍价:, 加价幅度: and the increment field filled from increment; bulk shows
	 * 团购价格:, 团购基数: and the base-number field filled from bulk_base_num. Any other type only makes
	 * the fixed label and price visible and leaves the other controls as they are.
	 */
	private void setPrdType() {
		
		getTradeTypeGroupPanel().setButtonSelectedByName(TBOrderParsingUtil.torderTypeMapping(type));
		if ("fixed".equals(this.type)) {
			this.labPrice_fixed.setVisible(true);

			this.labPrice_start.setVisible(false);
			this.labIncrement.setVisible(false);

			this.labBulkPrice.setVisible(false);
			this.labBulkNum.setVisible(false);

			this.txtIncrement.setVisible(false);
			this.txtBulk_base_num.setVisible(false);
			
		} else if ("auction".equals(this.type)) {
			this.labPrice_fixed.setVisible(false);

			this.labPrice_start.setVisible(true);
			this.labIncrement.setVisible(true);
			this.labBulkPrice.setVisible(false);
			this.labBulkNum.setVisible(false);

			this.txtIncrement.setVisible(true);
			this.txtIncrement.setText(String.valueOf(this.increment));
			this.txtBulk_base_num.setVisible(false);

		} else if ("bulk".equals(this.type)) {
			this.labPrice_fixed.setVisible(false);

			this.labPrice_start.setVisible(false);
			this.labIncrement.setVisible(false);
			this.labBulkPrice.setVisible(true);
			this.labBulkNum.setVisible(true);

			this.txtIncrement.setVisible(false);

			this.txtBulk_base_num.setVisible(true);
			this.txtBulk_base_num.setText(String.valueOf(this.bulk_base_num));
		} else {
			this.labPrice_fixed.setVisible(true);
			this.getTxtPrice().setVisible(true);
		}
	}
	/**
	 * Shows the product's category id in the category line and that category's property map in the
	 * properties line.
	 */
	private void setTBCategroy(){
		TBProduct currentProduct=getCurrentTBProduct();
		IntegerKeyedValue cid=currentProduct.getCid();
		this.getTxtProductCategory().setValue(cid.getKeyValue());
		TBCategory category=TBCategory.findCategory(cid.getKeyValue());
		TBCategory.ItemPropsMap map=category.getProps();
		this.getTxtProductCategoryProps().setValue(map);
	}

	/**
	 * Turns the stored Chinese names into full-spelling keys to select province and city. A null
	 * province key selects the placeholder text; the city box is filled from City.getCHNCities for
	 * that key either way, and the city is then selected by its key or by the placeholder.
	 */
	private void setPrdLocation() {
		String key_state = ChineseToSpell.getFullSpell(this.location_state, true);
				
		if(key_state==null){
			getCbState().setSelectedItem("请选择省份");
		}else{
			getCbState().setSelectedItemByKeyInit(key_state);
		}
		CityComboBox cbCity = getCbCity();
		
		SelectConfig.setComboBoxValue(cbCity, City.getCHNCities(key_state));
		
		String key_city = ChineseToSpell.getFullSpell(this.location_city, true);
		if(key_city==null){
			cbCity.setSelectedItem("请选择城市");
		}else{
			cbCity.setSelectedItemByKeyInit(key_city);
		}
	}

	private void setValid_thru() {
		this.getValid_ThruGroupPanel().setButtonSelectedByKeyValue(String.valueOf(this.valid_thru));
	}


	/**
	 * A blank stuff status leaves the current goods-state choice, 全新 by default.
	 */
	private void setStuffStatus() {
		if(!GF.isBlank(this.stuff_status)){			
			this.getTypeGroupPanel().setButtonSelectedByKeyValue(this.stuff_status);		
		}
	}

	/**
	 * Built anew on each call: province box, its prompt, city box, its prompt. Each getter runs
	 * before its prompt field is read, and the getter is what creates that prompt.
	 */
	private SBTClientPanel getAddressPanel(){
		SBTClientPanel theCenterPanel = new SBTClientPanel();
		theCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		theCenterPanel.add(this.getCbState());
		theCenterPanel.add(this.labState);
		theCenterPanel.add(this.getCbCity());
		theCenterPanel.add(this.labCity);		
		theCenterPanel.setName("所在地");
		return theCenterPanel;
	}
	
	/**
	 * Items are the texts 1 to 24 at indexes 0 to 23; getList_time uses the selected text as the
	 * hour.
	 */
	private SBTComboBox getHourComboBox() {
		if (this.cbHour == null) {
			this.cbHour = new SBTComboBox();
			this.cbHour.setName("小时");

			for (int i = 0; i < 24; i++) {
				this.cbHour.InsertItemAt(i, String.valueOf(i + 1));
			}
		}
		return this.cbHour;
	}

	/**
	 * Items are the texts 1 to 60 for minutes; the seconds box below holds the same items.
	 */
	private SBTComboBox getMinComboBox() {
		if (this.cbMin == null) {
			this.cbMin = new SBTComboBox();
			this.cbMin.setName("分钟");

			for (int i = 0; i < 60; i++) {
				this.cbMin.InsertItemAt(i, String.valueOf(i + 1));
			}
		}
		return this.cbMin;
	}
	private SBTComboBox getSecondComboBox() {
		if (this.cbSec == null) {
			this.cbSec = new SBTComboBox();
			this.cbSec.setName("秒");

			for (int i = 0; i < 60; i++) {
				this.cbSec.InsertItemAt(i, String.valueOf(i + 1));
			}
		}
		return this.cbSec;
	}
	/**
	 * Built once: the date field, then the hour, minute and second boxes each followed by its unit
	 * label, right-aligned; each box is preselected from GF.NOW.
	 */
	private SBTClientPanel getList_timePanel() {
		if (this.list_timePanel == null) {
			this.list_timePanel = new SBTClientPanel();

			this.cbHour = getHourComboBox();
			this.cbHour.setSelectedItem(GF.NOW.getHours());

			this.cbMin = getMinComboBox();
			this.cbMin.setSelectedItem(GF.NOW.getMinutes());
			
			this.cbSec = getSecondComboBox();
			this.cbSec.setSelectedItem(GF.NOW.getSeconds());

			this.list_timePanel.removeAll();

			JLabel l1 = new JLabel("时");
			JLabel l2 = new JLabel("分");
			JLabel l3 = new JLabel("秒");
			

			this.list_timePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			
			this.list_timePanel.add(this.dflist_time);
			this.list_timePanel.add(this.cbHour);
			this.list_timePanel.add(l1);
			this.list_timePanel.add(this.cbMin);
			this.list_timePanel.add(l2);
			this.list_timePanel.add(this.cbSec);
			this.list_timePanel.add(l3);			

			this.list_timePanel.setName("");
		}
		return this.list_timePanel;
	}
	

	/**
	 * Registers this container as listener on every value-change notifier component.
	 */
	private void addToValueChangeNotifierComponents() {
		ArrayList<ValueChangedComponent> allEditableComponents_ = getValueChangeNotifierComponents();
		for (int i = 0; i < allEditableComponents_.size(); i++) {
			ValueChangeNotifier n_ = allEditableComponents_.get(i);
			n_.addValueChangedListener(this);
		}
	}
	

	/**
	 * Data-change events go to processDydataValueChangedEvent; other events return at once when no
	 * product is loaded.
	 */
	public void processValueChangedEvent(ValueChangedEvent e_) {
		TBProduct currentProduct=getCurrentTBProduct();
		if (e_ instanceof DyDataValueChangedEvent){
			processDydataValueChangedEvent((DyDataValueChangedEvent) e_);			
			return;
		}
		if (currentProduct == null){
			return;
		}		
		DyDataValueChangedEvent de_ = new DyDataValueChangedEvent(currentProduct);
		de_.copyValues(e_);	
	}

	/**
	 * Applies a data change to the form: the event must concern the current product and carry a
	 * property name, and the first registered component whose Swing name equals that name receives
	 * the value. Component names such as 宝贝标题 therefore act as property keys, so renaming a
	 * component stops its match.
	 */
	public void processDydataValueChangedEvent(DyDataValueChangedEvent e_) {
		TBProduct currentProduct=getCurrentTBProduct();
		DyData d_ = e_.getDyData();
		if (d_ != currentProduct) {
			return;
		}
		ArrayList<ValueChangedComponent> c_ = getValueChangeNotifierComponents();
		String propertyName_ = e_.getProperty_name();
		if (GF.isBlank(propertyName_)) {
			return;
		}
		for (int i = 0; i < c_.size(); i++) {
			ValueChangedComponent v_ = c_.get(i);
			if (v_ instanceof Component) {
				String component_name_ = ((Component) v_).getName();
				if (propertyName_.equals(component_name_)) {
					v_.setValue(e_.getValue());
					return;
				}
			}
		}
	}

	/**
	 * At processing stage 2 the event source is resolved to data, either through
	 * GetDataByKeyable.getDyData or directly as a DyData, and events for any other product return.
	 */
	public void dataProcessed(DataProcessedEvent e_) {
		TBProduct currentProduct=getCurrentTBProduct();		
		if (e_.getProcessingStage() == 2) {
			DyData theData_ = null;
			if (e_.getSource() instanceof GetDataByKeyable) {
				@SuppressWarnings("unchecked")
				GetDataByKeyable<TBProduct> theKey_ = (GetDataByKeyable<TBProduct>) e_.getSource();
				theData_ = theKey_.getDyData();
			} else if (e_.getSource() instanceof DyData) {
				theData_ = (DyData) e_.getSource();
			}
			if (theData_ != currentProduct) {
				return;
			}
		}
	}

	/**
	 * Puts keyboard focus on the title field.
	 */
	public void requestEditFocus() {
		this.txtTitle.requestFocus();
	}
	
	/**
	 * Dispatches on the action command. Save validates and shows the first error and stops, or
	 * writes the form back and calls saveWrapper; 确定 hides the props frame; changeItemCatas takes
	 * the id chosen in the catalog panel, stores it with its category name and hides the frame;
	 * 编缉... opens the catalog frame. Every branch except a failed save then revalidates the page
	 * layout and returns false.
	 */
	public AsynActionListener getDefaultActionListener() {
		if (this.defaultActionListener == null) {
			this.defaultActionListener = new AsynActionListener() {
				
				@Override
				public boolean prepareAction(ActionEvent e) {
					String actionCommand = e.getActionCommand();
					TBProduct currentProduct=getCurrentTBProduct();
					if (TBProductReferContainer.ACTION_SAVE_TAOBAOPRODUCT.equals(actionCommand)) {
						String errMsg_ = validateInputFields();
						if (!GF.isBlank(errMsg_)) {
							FunctionWindow.displayErrorMesg(errMsg_);
							return false;
						}
						putInfoToTBProduct();
						currentProduct.saveWrapper(null);
					}else if (TBProductReferContainer.ACTION_ADDPRDPROPS.equals(actionCommand)) {
						showItemPropsPanel();
					}else if ("确定".equals(actionCommand)) {
						closeItemPropsPanel();
					}else if ("changeItemCatas".equals(actionCommand)) {
						int cid = frame_catalog.getTBItemCatsPanel().getCurrentCid();
						if(cid != currentProduct.getCid().getKeyValue()){
							// The props panel is given the new id only when it differs from the
							// product's current category.
							frame_props.getTBItemPropsPanel().setItemProps(currentProduct, cid, null);
						}
						TBCategory tbCategory_=TBCategory.findCategory(cid);
						IntegerKeyedValue cateValue_ = new IntegerKeyedValue(cid, tbCategory_.getName());
						currentProduct.setCid(cateValue_);
						closeItemCatsPanel();
					}else if (TBProductReferContainer.ACTION_CATS_EDIT.equals(actionCommand)) {
						showItemCatsPanel();
					} else if (e.getSource() instanceof SBTRadioButton) {
					}
					TBProductReferContainer.this.validate();
					return false;
				}
			};
		}
		return this.defaultActionListener;
	}
	/**
	 * Registers the constraints for the component; GridBagLayout keeps a copy, so the caller may
	 * change c for the next component.
	 */
	protected void makeComponent(Component put, JPanel panel, GridBagLayout gridbag,GridBagConstraints c) {
		gridbag.setConstraints(put, c);
		panel.add(put);
	}
	/**
	 * @param gridbag
	 *            : Layout type
	 * @param c
	 *            : Layout constraints
	 * @param width
	 *            : width of the labeled component
	 */

	protected void makeLabeledComponent(Component comp, JPanel panel, GridBagLayout gridbag,GridBagConstraints c, int width) {
		// Adds a one-cell prompt named after the component, marked required when the component is
		// a required text line or selection line, then the component spanning width cells.
		// c.gridwidth stays at width afterwards, so callers reset it before the row filler.
		gridbag.setConstraints(comp, c);

		SBTPrompt prompt = new SBTPrompt(comp.getName());
		if (comp != null && comp instanceof TextInputLine && ((TextInputLine) comp).isRequired()) {
			prompt.setRequired(true);
		}
		if (comp != null && comp instanceof MultipleSelectionUnderLine && ((MultipleSelectionUnderLine)comp).isRequired()) {
			prompt.setRequired(true);
		}

		c.gridwidth = 1;
		makeComponent(prompt, panel, gridbag, c);
		c.gridwidth = width;

		makeComponent(comp, panel, gridbag, c);
	}
	
	/**
	 * Shows the picture, selects province and city by their display text, then reloads everything
	 * through putTBProductToContainer, whose setPrdLocation selects province and city again by
	 * spelling key.
	 */
	@Override
	protected void putMiscInfoToEditingPage(TBProduct theDyData_) {
		TBProductImagePanel imagePanel = getImagePanel();
		TBProduct curTBPrd = getCurrentTBProduct();
		//淘宝图片的路径
		String picPath=curTBPrd.getPic_path();
		imagePanel.showImage(picPath);
		String locState = curTBPrd.getLocation_state();
		String locCity = curTBPrd.getLocation_city();
		ProvinceComboBox cbStateCombox = this.getCbState();
		CityComboBox cityBox = this.getCbCity();
		cbStateCombox.setSelectedItemByDisplay(locState);
		cityBox.setSelectedItemByDisplay(locCity);
		putTBProductToContainer();
	}
	
		/**
		 * Sets a component's initial value and, for the trade-type, freight-payer and listing-time
		 * groups (matched by their names), reruns the handlers their change listeners run, so
		 * visibility follows the initial value too.
		 */
		public void initValueChangedComponent(ValueChangedComponent theComponent,Object property_value){
			theComponent.initValue(property_value);
			if("交易类型".equals(theComponent.getName()))
			{
				KeyedValue<?> value = getTradeTypeGroupPanel().getValue();
				type = (String) value.getKeyValue();			
				setPrdType();
			}
			if("运费承担方".equals(theComponent.getName()))
			{ 
				processFeightPayerGroupPanelValueChanged(getFreight_payerGroupPanel());
			}
			if("上架时间".equals(theComponent.getName()))
			{ 
				processListTimeGroupPanelValueChanged(getListTimeGroupPanel());
			}
		}
}
