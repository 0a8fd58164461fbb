/*
 * Builds the product pricing edit page. The top half is a scrolled form with the product number,
 * suggested retail price, one amount row per discount, the validity dates and a remark; the bottom
 * half is a price history table. Discount rows come from a server query keyed by the product
 * number, and allDiscountMap ties each discount id string to its amount field so that filling,
 * saving, validating and clearing can walk them. setProductPrice fills the form from a record and
 * reloads history and discounts; saveToProductPrice copies the form back into a record. One shared
 * mouse listener lets the product number field open a product search and lets the price field pull
 * the product's asking price.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.BaseInfoEditingPage;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.AsynActionSaveDyData;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.sbttable.SBTTextField;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.SearchProductWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Acts as a row-selection listener, so picking a row in the product search window writes that
 * product number into this form.
 */
public class ProductPriceAddNewContainer extends  BaseInfoEditingPage<DyProductPrice>
													implements SearchProductWindow.RowSelectedEventListener{
	
	// 货号
	protected TextInputLine txtProductNo;

	// 建议零售价
	protected AmountInputLine txtProductPrice; 
	// 有效期开始时间
	DateField dfStartTime;
	// 有效期结束时间
	DateField dfEndTime;
	// 历史价格表
	private ProductHistoryTable listTable;
	// 定价描述
	protected TextInputLine jtaDesc;	
	// 提交按钮
	private SBTButton btnSave;
	/**
	 * The same layout and constraints object are shared by getContentPanel and setAllDiscount.
	 * Each makeLabeledField call uses whatever gridwidth and insets were last set on c, so the
	 * order of the assignments decides the grid.
	 */
	private GridBagLayout gridbag;
	private GridBagConstraints c;
	private SBTClientPanel mainPanel;	
	/**
	 * Keys are discount id strings that are later parsed with Integer.parseInt. The map holds the
	 * fields in the order of no particular row.
	 */
	private HashMap<String, AmountInputLine>  allDiscountMap;
	private AsynMouseEventListener defaultMouseListener;
	/**
	 * Cached blank record that getNewProductPrice hands out again while it stays usable.
	 */
	private DyProductPrice newProductPrice;
	// 当前产品价格的指针
	private DyProductPrice currentProductPrice;

	private static final long serialVersionUID = 20071126L;
	/**
	 * init must run after super(container), because it reads getDyDataContainer() to bind the save
	 * action.
	 */
	public ProductPriceAddNewContainer(ProductPriceContainer container){
		super(container);
		init();
		setFieldWithLabel(false);
	}

	@Override 
	protected void initComponents() {		
		layoutComponents();
	}
	/**
	 * The product number field and the price field get the same listener instance. The submit
	 * button saves through AsynActionSaveDyData, bound to the owning ProductPriceContainer.
	 */
	private void init() {
		txtProductNo = new TextInputLine();
		txtProductNo.setName("货号");
		txtProductNo.addMouseListener(getDefaultMouseListener());
		txtProductPrice = new AmountInputLine();
		txtProductPrice.setName("建议零售价");		
		txtProductPrice.addMouseListener(getDefaultMouseListener());
		dfStartTime = new DateField(1);
		dfStartTime.setName("开始时间");
		dfEndTime = new DateField(2);
		dfEndTime.setName("结束时间");
		jtaDesc = new TextInputLine();
		jtaDesc.setName("备注");
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		mainPanel    = new SBTClientPanel();
		allDiscountMap  = new HashMap<String, AmountInputLine>();
					
		btnSave      = new SBTButton("提交");
		ProductPriceContainer container = (ProductPriceContainer)getDyDataContainer();		
		btnSave.addActionListener(new AsynActionSaveDyData<DyProductPrice>(container));
	}
	
	/**
	 * Each row has four cells: an empty spacer label, a right-aligned caption, the field, and an
	 * empty label with gridwidth REMAINDER to close the row. Discount rows are inserted between
	 * the price and start-time rows by setAllDiscount, which appends to the same mainPanel.
	 */
	private SBTClientPanel getContentPanel() {
		// 控制各个组件如何增长
		c.fill    = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.ipadx = 2; // This component's internal padding
		c.ipady = 2;

		SBTTitledBorder theTitleBorder = new SBTTitledBorder("产 品 定 价");
		mainPanel.setBorder(theTitleBorder);
		mainPanel.setLayout(gridbag);
		//每一个组件(Component)的外侧会留下一个insets的空间
		c.insets = new Insets(1, 2, 1, 2);
		
		//第1行      
	    c.gridwidth = 1;  
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	
		SBTLabel labNO=new SBTLabel(txtProductNo.getName());
		labNO.setHorizontalAlignment(SwingConstants.RIGHT);
		makeLabeledField(mainPanel, labNO, gridbag, c);
		
		makeLabeledField(mainPanel, txtProductNo, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		
		//第2行
	    c.gridwidth = 1;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	
	    SBTLabel labPrice=new SBTLabel(txtProductPrice.getName());
	    labPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		makeLabeledField(mainPanel, labPrice, gridbag, c);
		
		makeLabeledField(mainPanel, txtProductPrice, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		
		//折扣行
		setAllDiscount();
	
		//第3行
		
		c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	
	    SBTLabel labTimeStart=new SBTLabel(dfStartTime.getName());
	    labTimeStart.setHorizontalAlignment(SwingConstants.RIGHT);
		makeLabeledField(mainPanel, labTimeStart, gridbag, c);
		
		makeLabeledField(mainPanel, dfStartTime, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		
		//第4行
		c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	
		SBTLabel labTimeEnd=new SBTLabel(dfEndTime.getName());
		labTimeEnd.setHorizontalAlignment(SwingConstants.RIGHT);
		makeLabeledField(mainPanel, labTimeEnd, gridbag, c);
		
		makeLabeledField(mainPanel, dfEndTime, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
			
		
		//第5行
		c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

		SBTLabel labDesc=new SBTLabel(jtaDesc.getName());
		labDesc.setHorizontalAlignment(SwingConstants.RIGHT);
		makeLabeledField(mainPanel, labDesc, gridbag, c);
		
		makeLabeledField(mainPanel, jtaDesc, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		//第6行
		
		c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		// Wide left and right insets make the submit button narrower than its cell.
		c.insets = new Insets(1, 70, 1, 70);
		makeLabeledField(mainPanel, btnSave, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		
		return mainPanel;		
	}

	/**
	 * Built lazily on the first call for the container's record at that moment; later calls return
	 * the same table. setTableData uses listTable directly, so this must have run first, which the
	 * layout does through getDiscountListTable.
	 */
	public final ProductHistoryTable getHistoryTable() {
		if (listTable == null) {
			DyProductPrice thePrice = 
									getDyDataContainer().getDyData();
			
			listTable = new ProductHistoryTable(this,thePrice);
		}
		return listTable;
	}
	private SBTClientPanel getDiscountListTable() {
		SBTTitledBorder theTitleBorder = new SBTTitledBorder("产品定价历史");
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setBorder(theTitleBorder);
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(getHistoryTable().getTableView(),BorderLayout.CENTER);
		return mainPanel;
	}
	
	/**
	 * GridLayout(2, 1) splits the page into two equal rows: the scrollable form above and the
	 * history panel below.
	 */
	private void layoutComponents() {					
		removeAll();
		setLayout(new GridLayout(2, 1));		
		SBTClientPanel panel = getContentPanel();
		SBTScrollPane scrollpanel = new SBTScrollPane();
		scrollpanel.setViewportView(panel);
		scrollpanel.setAutoscrolls(true);
		
		add(scrollpanel);
		add(getDiscountListTable());
	}
	/**
	 * Sends the same query as setAllDiscount. The message text becomes the retail price. Element i
	 * reads attribute "value" + i, so the third discount reads value2. Its amount goes into the
	 * field already mapped to its id. The "&nbps;" marker shows as 0.0; other values are formatted
	 * to two decimals, for example "0.9" becomes "0.90".
	 */
	private void setAllDiscountValue(){
		CSTObject cst = SbtHttpComm.getQueryResult("18039&mode=getAllDiscount&discountType=customer&productNO="+txtProductNo
				.getText().trim());			
		//映射获取值
		Document dom = (Document) cst.getReturnObject();
		String price = cst.getMessage();
		setTxtProductPrice(price);
		@SuppressWarnings("unchecked")
		List<Element> l = dom.getRootElement().getChildren("discount");
		for (int i = 0; i < l.size(); i++) {
			Element e2 = l.get(i);
			String tdiscount_package_desc_id = e2.getAttributeValue("tdiscount_package_desc_id");
			String discountValue = e2.getAttributeValue("value" + i);
			AmountInputLine t = allDiscountMap.get(tdiscount_package_desc_id);
			if("&nbps;".equals(discountValue)){
				t.setText("0.0");
			}else{
				t.setText(GF.convertFloat2String( Float.parseFloat(discountValue), "0.00" )	);
			}
			
		}	
	}

	private void setTxtProductPrice(String price) {
		txtProductPrice.setText(price);
	}
	
	/**
	 * For each discount element it creates a prefilled amount field, a caption "." + name + "："
	 * and a unit label, then registers the field under its id. A repeated id replaces the earlier
	 * map entry, but both rows stay on screen.
	 */
	private void setAllDiscount() {

		CSTObject cst = SbtHttpComm.getQueryResult("18039&mode=getAllDiscount&discountType=customer&productNO=" + txtProductNo.getText().trim());
		
		// 映射获取值
		Document dom = (Document) cst.getReturnObject();
		@SuppressWarnings("unchecked")
		List<Element> l = dom.getRootElement().getChildren("discount");
		for (int i = 0; i < l.size(); i++) {
			Element e2 = l.get(i);
			String tdiscount_package_desc_id = e2.getAttributeValue("tdiscount_package_desc_id");
			String discountName = e2.getAttributeValue("name" + i);
			String discountValue = e2.getAttributeValue("value" + i);
			AmountInputLine text = new AmountInputLine();
			text.setText(GF.convertFloat2String(Float.parseFloat(discountValue),
					"0.00"));

			SBTLabel label_ = new SBTLabel();
			SBTLabel discountLabel = new SBTLabel("元");
			discountLabel.setHorizontalAlignment(SwingConstants.LEFT);
						
			c.gridwidth = 1;
			c.insets = new Insets(1, 2, 1, 2);
			makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
			label_.setText("." + discountName + "：");
			label_.setHorizontalAlignment(SwingConstants.RIGHT);
			makeLabeledField(mainPanel, label_, gridbag, c);
			
			
			makeLabeledField(mainPanel, text, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;     //end row
			makeLabeledField(mainPanel, discountLabel, gridbag, c);			
			allDiscountMap.put(tdiscount_package_desc_id, text);
		}

	}
	
	
	// 把界面产品价格表中的值存到用于更新数据库的bean中
	public void saveToProductPrice(DyProductPrice productPrice){
		productPrice.setProductNO(txtProductNo.getText());
		productPrice.setProductPriceDesc(jtaDesc.getText());
		productPrice.setProductPrice(txtProductPrice.getText());
		productPrice.setProductPriceStartTime(new SBTDate(dfStartTime.getDate()));
		productPrice.setProductPriceEndTime(new SBTDate(dfEndTime.getDate()));
		HashMap<Integer, Float> temp = new HashMap<Integer, Float>(allDiscountMap.size());
		Iterator<String> it = allDiscountMap.keySet().iterator();
		while (it.hasNext()) {
			//获取key
			String key = it.next();
			Integer o = Integer.parseInt( key );
			//获取key的相应的value值
			AmountInputLine  t = allDiscountMap.get(key);
			if (GF.isBlank(t.getText()))
				continue;
			Float value = Float.parseFloat(t.getText()) ;
			temp.put(o, value);
		}		
		productPrice.setAllDiscount(temp);
	}
	/**
	 * Only empties the discount fields; the discount rows themselves stay.
	 */
	public void clear() {
		txtProductNo.setText("");
		txtProductPrice.setText("");
		dfStartTime.setDate(null);
		dfEndTime.setDate(null);
		jtaDesc.setText("");
		Iterator<String> it = allDiscountMap.keySet().iterator();
		while (it.hasNext()) {
			//获取key
			String o =  it.next();
			//获取key的相应的value值
			AmountInputLine  t = allDiscountMap.get(o);
			t.setText("");
		}	
	}
	/**
	 * When given the same object it returns early, so the form is not refreshed. An origin record
	 * whose key value is below zero is treated as blank and clears the form.
	 */
	public void setProductPrice(DyProductPrice productPrice) {
		//当前指针没有变化，不用再赋值
		if(currentProductPrice == productPrice )
			return;
		currentProductPrice	= productPrice;
		if(currentProductPrice.getIsOrigined() && currentProductPrice.getKey().getValue() < 0 )
		{
			clear();
		}else {
			
			txtProductNo.setText(currentProductPrice.getProductNO());		
			String price = currentProductPrice.getProductPrice();
			txtProductPrice.setText(price);
			dfStartTime.setDate(currentProductPrice.getProductPriceStartTime());
			dfEndTime.setDate(currentProductPrice.getProductPriceEndTime());
			jtaDesc.setText(currentProductPrice.getProductPriceDesc());					
			dfStartTime.setDate(currentProductPrice.getProductPriceStartTime());	
			dfEndTime.setDate(currentProductPrice.getProductPriceEndTime());		
			
			// Runs before the discount loop below. That loop then overwrites the amounts loaded by
			// setAllDiscountValue with rate × record price, while the price field keeps the
			// server's value.
			setTableData(txtProductNo.getText().trim());			
			
			// A null map becomes empty, so every discount field shows 0.00.
			HashMap<Integer, Float> temp = currentProductPrice.getAllDiscount();
			
			// 如果原始数据中没有任何折扣信息，是要初始化一个空的折扣列表对象
			if (temp == null)
				temp = new HashMap<Integer, Float>();
			Iterator<String> it = allDiscountMap.keySet().iterator();
			while (it.hasNext()) {
				//获取key
				String o = it.next();
				//获取key的相应的value值
				AmountInputLine  t = allDiscountMap.get(o);
				// 设置相应折扣的金额
				Float rate_ = temp.get(Integer.parseInt(o));
				Float rate = null;

				// 零售价折扣
				if (GF.isBlank(rate_))
					rate = 0.0f;
				else
					rate = rate_;

				// 价格计算：折扣×零售价
				float price_ = rate * Float.parseFloat(price);

				// 设置相应折扣的金额，保留两位小数
				t.setText(GF.convertFloat2String(price_, "0.00"));
			}
		}
	}	
	/**
	 * Points the history table at the product number, reloads its rows, then refreshes the price
	 * and discount fields from the server.
	 */
	public void setTableData(String string) {
		listTable.setTheApplyNo(string);
		listTable.initTableData();
		setAllDiscountValue();
	}
	
	/**
	 * Returns a message for the first missing required value (product number, start date, end
	 * date), or null when all are present. It also writes the parsed discount map into
	 * currentProductPrice, using the same skipping and parsing as saveToProductPrice.
	 */
	@Override
	public String validateInputFields() {
		String productNO = txtProductNo.getText();	
		if (GF.isBlank(productNO))
			return "请选择产品货号!";		
		Date theStartDate = dfStartTime.getDate();
		if(GF.isBlank(theStartDate)) 
			return "开始时间不能为空!";
		Date theEndDate = dfEndTime.getDate();
		if(GF.isBlank(theEndDate)) 
			return "结束时间不能为空!";
		
		HashMap<Integer, Float>  temp = new HashMap<Integer, Float> (allDiscountMap.size());
		Iterator<String> it = allDiscountMap.keySet().iterator();
		while (it.hasNext()) {
			//获取key
			String key = it.next();
			Integer o = Integer.parseInt( key );
			//获取key的相应的value值
			AmountInputLine  t = allDiscountMap.get(key);
			if (GF.isBlank(t.getText()))
				continue;
			Float value = Float.parseFloat(t.getText()) ;
			temp.put(o, value);
		}

		currentProductPrice.setAllDiscount(temp);	
		return null;
	}
	public DyProductPrice getCurrentProductPrice() {
		return currentProductPrice;
	}

	/**
	 * Reuses the cached instance while getIsOrigined reports true; otherwise it asks
	 * DyProductPrice for a new one. In both cases timeModified is cleared.
	 */
	public DyProductPrice getNewProductPrice()
	{
		if (newProductPrice == null || !newProductPrice.getIsOrigined())
			newProductPrice = DyProductPrice.getNewInstance();

		newProductPrice.setTimeModified(null);
		return newProductPrice;
	}
	///////////////////////////////////////////////////////////////////////
	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}
	///////////////////////////////////////////////////////////////////////
	@Override
	public void processRowSelectedEvent(SearchProductWindow.RowSelectedEvent e) {
 		String selectedValue_ = SearchProductWindow.getSelectedValues(
				e.rowVideIndexSelected,e.table, JSearchProductTable.PRODUCT_NO);
		SBTTextField product_text_field = txtProductNo.getTextField();
		product_text_field.setText(selectedValue_);
	}
	@Override
	public DyProductPrice getDyData() {
		return currentProductPrice;
	}
	@Override
	public void requestEditFocus() {
		txtProductNo.requestFocus();		
	}
	
	/**
	 * Created once and shared by both fields. prepareAction returns false in every branch.
	 */
	private AsynMouseEventListener getDefaultMouseListener() {
		if (defaultMouseListener == null) {
			defaultMouseListener = new AsynMouseEventListener() {		
				@Override
				public boolean prepareAction(MouseEvent e_) {	
					// 右键点击货号时打开产品查询窗口
					Object source = e_.getSource( );					
					if( source == txtProductNo.getTextField() )
					{
						// The modifiers must equal BUTTON3_MASK exactly, so a right click with a
						// key held down does not open the search.
						if (e_.getModifiers() == MouseEvent.BUTTON3_MASK) {
							SearchProductWindow winPrd = SearchProductWindow.
									getSearchProductWindow();
							winPrd.setOpenerTable( null );
							winPrd.showAllProducts();
							winPrd.addRowSelectedEventListener(ProductPriceAddNewContainer.this);
						}  
					}
					else if(source == txtProductPrice	)
					{
						String prdNO_ = txtProductNo.getText();
						if (!GF.isBlank(prdNO_)) {						 
							// The asking price is written only when the product is found and the
							// price is not blank.
							ProductBean temp = ProductJxc.findProductBeanByNo(prdNO_);
							if (temp != null) {								 
								float price = temp.getProductPriceAsk();
								if (!GF.isBlank(price)) 
									txtProductPrice.setText(String.valueOf(price));
							}

						}
					}
					return false;
				}
			};
		}
		return defaultMouseListener;
	} 
}
