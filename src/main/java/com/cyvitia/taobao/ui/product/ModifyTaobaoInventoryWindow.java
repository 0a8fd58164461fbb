/*
 * Shows a dialog for setting Taobao item quantities on a set of selected products, remembers the
 * chosen method and number on the server, and pushes the new quantity for each color and size.
 * getTheInstance lazily creates one shared dialog. initComponents builds the mode radio group,
 * three input panels (one visible at a time) and the buttons, then readConfig restores the last
 * mode and number. Confirm runs an AsynActionListener: prepareAction asks the user to confirm, and
 * doActionInBackground updates each product in selectedMap and publishes it. processMessages then
 * refreshes the matching table rows, and doneBackgroundJob hides the dialog. setSelectedMap must
 * have supplied a map before confirm, because the background loop iterates it.
 */
package com.cyvitia.taobao.ui.product;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.TBProductInvUpdater;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import sun.misc.Lock;

/**
 * 修改淘宝库存
 */
public class ModifyTaobaoInventoryWindow extends SBTDialog {
	/**
	 * Products to update, keyed by item id string; the map reference is set by setSelectedMap and
	 * only read in the background loop.
	 */
	private  HashMap<String,TBProduct> selectedMap ;
	/**
	 * Number added to the real inventory quantity in the "by real inventory" mode.
	 */
	private TextInputLine byInventoryNumTxt;
	/**
	 * Number added to the current Taobao quantity in the "by current quantity" mode.
	 */
	private TextInputLine byCurrentNumNumTxt;
	/**
	 * Absolute quantity used in the self-defined mode.
	 */
	private TextInputLine numTxt;
	/**
	 * The key of the selected button is the ModifyType string that picks the mode and the visible
	 * input panel.
	 */
	private SBTRadioButtonGroupPanel theMainRadioGroupPanel;
	private SBTSimplePanel byInventoryAddOrMinusPanel;
	private SBTSimplePanel byCurrentNumAddOrMinus;
	private SBTSimplePanel bySelfDefinePanel;
	private SBTButton btnConfirm ;
	private SBTButton btnCancel ;
	/**
	 * Supplies the table whose rows are refreshed after each product update.
	 */
	private ProductResultFrame parentFrame;
	/**
	 * Action commands that let the one listener class tell confirm from cancel in prepareAction.
	 */
	private static String ACTION_CONFIRM = "确定";
	private static String ACTION_CANCEL = "取消";
	
	/**
	 * Once created, this same dialog is returned to every caller, so arguments of later
	 * getTheInstance calls are ignored.
	 */
	private static ModifyTaobaoInventoryWindow theInstance;
	private static final long serialVersionUID = 20110702L;

	/**
	 * Double-checked creation: the outer null check skips locking once the instance exists. The
	 * second check inside the per-class lock keeps two racing threads from each building a dialog.
	 */
	public static ModifyTaobaoInventoryWindow getTheInstance(ProductResultFrame parentFrame,
			JFrame theFrame_, boolean status_) {
		Lock lock;
		if (theInstance == null) {
			lock = LockManager.getLockPerClassAndCategory(
					ModifyTaobaoInventoryWindow.class, "getTheInstance");
			synchronized (lock) {
				if (theInstance == null) {
					theInstance = new ModifyTaobaoInventoryWindow(parentFrame, theFrame_,
							status_);
				}
			}
		}
		return theInstance;
	}

	/**
	 * Only stores the parent frame and sets the title.
	 */
	public ModifyTaobaoInventoryWindow(ProductResultFrame parentFrame, JFrame theFrame_, boolean status_) {
		super(theFrame_, status_);
		this.parentFrame = parentFrame;
		setTitle("修改淘宝库存");
	}
	@Override
	protected void initComponents() {
		// Radio group goes north, the three mode panels in the center, and the buttons south.
		setLayout(new BorderLayout());
		add(SBTUIManager.getDefaultTitleShapedPanel(getMainRadioGroupPanel()), BorderLayout.NORTH);
		add(SBTUIManager.getDefaultTitleShapedPanel(getMainPanel()), BorderLayout.CENTER);
		add(SBTUIManager.getDefaultTitleShapedPanel(getButtonPanel()), BorderLayout.SOUTH);
		// Must run after getMainPanel, which forces the self-defined panel visible, so the stored
		// mode can override that default.
		readConfig();
		Point p = SBTUIManager.getScreenCenterLocation(this);
		this.setLocation(p);
	}

	/**
	 * Blank number becomes "0" and blank mode becomes self-defined. For example, mode "根据当前数量加或减"
	 * with number "5" shows only the current-quantity panel with "5" in its field. Any other
	 * non-blank mode still selects by that name but falls to the self-defined branch.
	 */
	private void readConfig() {
		String type = SBTCtapi.getModifyInventoryMethod();
		String value = SBTCtapi.getModifyInventoryMethodNum();
		if(GF.isBlank(value)){
			value = "0";
		}
		
		if(GF.isBlank(type)){
			getMainRadioGroupPanel().setButtonSelectedByName(ModifyType.BY_SELFDEFINE);
		}else{
			getMainRadioGroupPanel().setButtonSelectedByName(type);
		}
		
		if(ModifyType.BY_INVENTORY_ADD_OR_MINUS.equals(type)){
			getByInventoryAddOrMinusPanel().setVisible(true);
			getByCurrentNumAddOrMinusPanel().setVisible(false);
			getBySelfdefinePanel().setVisible(false);
			getByInventoryNumTxt().setText(value);
		}else if(ModifyType.BY_CURRENT_NUM_Add_OR_MINUS.equals(type)){
			getByInventoryAddOrMinusPanel().setVisible(false);
			getByCurrentNumAddOrMinusPanel().setVisible(true);
			getBySelfdefinePanel().setVisible(false);
			getByCurrentNumNumTxt().setText(value);
		}else{
			getByInventoryAddOrMinusPanel().setVisible(false);
			getByCurrentNumAddOrMinusPanel().setVisible(false);
			getBySelfdefinePanel().setVisible(true);
			getNumTxt().setText(value);
		}
	}

	/**
	 * All three mode panels are added to one row; only one is visible at a time.
	 */
	private SBTSimplePanel getMainPanel() {
		// 初始只显示自定义面板
		getByInventoryAddOrMinusPanel().setVisible(false);
		getByCurrentNumAddOrMinusPanel().setVisible(false);
		getBySelfdefinePanel().setVisible(true);
		
		SBTSimplePanel theMainPanel = new SBTSimplePanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.insets = new Insets(0, 5, 0, 0);
		makeField(getByInventoryAddOrMinusPanel(), theMainPanel, gridbag, c);
		makeField(getByCurrentNumAddOrMinusPanel(), theMainPanel, gridbag, c);
		// REMAINDER on the last panel ends the row.
		c.gridwidth = GridBagConstraints.REMAINDER;// end row
		makeField(getBySelfdefinePanel(), theMainPanel, gridbag, c);
		return theMainPanel;
	}

	private SBTClientPanel getButtonPanel() {
		SBTClientPanel panel = new SBTClientPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(0, 5, 10, 15);

		c.gridwidth = 1;
		// Empty labels act as spacers around the confirm button.
		makeField(new SBTLabel(), panel, gridbag, c);
		makeField(getBtnConfirm(), panel, gridbag, c);
		makeField(new SBTLabel(), panel, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;// end row
		makeField(getBtnCancel(), panel, gridbag, c);
		return panel;
	}

	/**
	 * Each button gets its own fresh listener from getDefaultAsynActionListener.
	 */
	protected SBTButton getBtnConfirm(){
		if(btnConfirm == null){
			btnConfirm = new SBTImageButton("确定");
			btnConfirm.addActionListener(getDefaultAsynActionListener());
			btnConfirm.setActionCommand(ACTION_CONFIRM);
		}
		return btnConfirm;
	}
	protected SBTButton getBtnCancel(){
		if(btnCancel == null){
			btnCancel = new SBTImageButton("取消");
			btnCancel.addActionListener(getDefaultAsynActionListener());
			btnCancel.setActionCommand(ACTION_CANCEL);
		}
		return btnCancel;
	}
	protected void makeField(Component put, JPanel panel, GridBagLayout gridbag,
			GridBagConstraints c) {
		// setConstraints keeps a copy of c, so callers may keep changing c for the next component.
		gridbag.setConstraints(put, c);
		panel.add(put);
	}
	
	private SBTRadioButtonGroupPanel getMainRadioGroupPanel(){
		if(theMainRadioGroupPanel == null){
			theMainRadioGroupPanel = new SBTRadioButtonGroupPanel();
			theMainRadioGroupPanel.setName("请选择修改方式：");
			// Each button uses the same ModifyType string as both key and label.
			theMainRadioGroupPanel.addRadioButton(ModifyType.BY_INVENTORY_ADD_OR_MINUS, ModifyType.BY_INVENTORY_ADD_OR_MINUS);
			theMainRadioGroupPanel.addRadioButton(ModifyType.BY_CURRENT_NUM_Add_OR_MINUS, ModifyType.BY_CURRENT_NUM_Add_OR_MINUS);
			theMainRadioGroupPanel.addRadioButton(ModifyType.BY_SELFDEFINE, ModifyType.BY_SELFDEFINE);

			theMainRadioGroupPanel.setButtonSelectedByKeyValue(ModifyType.BY_SELFDEFINE);
			theMainRadioGroupPanel.trimToSize();
			theMainRadioGroupPanel.doDefaultLayout();
			theMainRadioGroupPanel.setVisible(true);
			
			// Mirrors readConfig's visibility rules whenever the user switches mode.
			theMainRadioGroupPanel.addValueChangedListener(new ValueChangedListener() {
				@Override
				public void processValueChangedEvent(ValueChangedEvent e) {
					// The group value is a KeyedValue whose key is the mode string.
					KeyedValue<?> keyedValue = (KeyedValue<?>) theMainRadioGroupPanel.getValue();
					String type = (String) keyedValue.getKeyValue();
					if (ModifyType.BY_INVENTORY_ADD_OR_MINUS.equals(type)) {
						getByInventoryAddOrMinusPanel().setVisible(true);
						getByCurrentNumAddOrMinusPanel().setVisible(false);
						getBySelfdefinePanel().setVisible(false);
					} else if (ModifyType.BY_CURRENT_NUM_Add_OR_MINUS
							.equals(type)) {
						getByInventoryAddOrMinusPanel().setVisible(false);
						getByCurrentNumAddOrMinusPanel().setVisible(true);
						getBySelfdefinePanel().setVisible(false);
					} else {
						getByInventoryAddOrMinusPanel().setVisible(false);
						getByCurrentNumAddOrMinusPanel().setVisible(false);
						getBySelfdefinePanel().setVisible(true);
					}
				}
			});
		}
		return theMainRadioGroupPanel;
	}
	
	/**
	 * 从实际库存获取商品数量
	 */
	private SBTSimplePanel getByInventoryAddOrMinusPanel() {
		if(byInventoryAddOrMinusPanel == null){
			byInventoryAddOrMinusPanel = new SBTSimplePanel();
			byInventoryAddOrMinusPanel.setLayout(new FlowLayout());
			byInventoryAddOrMinusPanel.add(new SBTLabel("宝贝数量  = 实际库存数量 +"));
			byInventoryAddOrMinusPanel.add(getByInventoryNumTxt());
		}
		return byInventoryAddOrMinusPanel;
	}
	/**
	 * 从当前数量获取商品数量
	 */
	private SBTSimplePanel getByCurrentNumAddOrMinusPanel() {
		if(byCurrentNumAddOrMinus == null){
			byCurrentNumAddOrMinus = new SBTSimplePanel();
			byCurrentNumAddOrMinus.setLayout(new FlowLayout());
			byCurrentNumAddOrMinus.add(new SBTLabel("宝贝数量   = 当前宝贝数量 +"));
			byCurrentNumAddOrMinus.add(getByCurrentNumNumTxt());
		}
		return byCurrentNumAddOrMinus;
	}
	
	private SBTSimplePanel getBySelfdefinePanel(){
		if(bySelfDefinePanel == null){
			bySelfDefinePanel = new SBTSimplePanel();
			bySelfDefinePanel.setLayout(new FlowLayout());
			bySelfDefinePanel.add(new SBTLabel("宝贝数量 = "));
			bySelfDefinePanel.add(getNumTxt());
		}
		return bySelfDefinePanel;
	}
	
	private TextInputLine getByInventoryNumTxt(){
		if(byInventoryNumTxt == null){
			byInventoryNumTxt = new TextInputLine();
			byInventoryNumTxt.setName("数量");
		}
		return byInventoryNumTxt;
	}
	private TextInputLine getByCurrentNumNumTxt(){
		if(byCurrentNumNumTxt == null){
			byCurrentNumNumTxt = new TextInputLine();
			byCurrentNumNumTxt.setName("数量");
		}
		return byCurrentNumNumTxt;
	}
	private TextInputLine getNumTxt(){
		if(numTxt == null){
			numTxt = new TextInputLine();
			numTxt.setName("数量");
		}
		return numTxt;
	}
	/**
	 * Stores the caller's map reference as is.
	 */
	public void setSelectedMap(HashMap<String,TBProduct> selectIIDs) {
		selectedMap = selectIIDs;
	}
	
	public  HashMap<String,TBProduct> getSelectedMap() {
		return selectedMap;
	}
	  
	private AsynActionListener getDefaultAsynActionListener() {
		return new AsynActionListener() {
			// Mode captured in the background step.
			private String type = "";
			
			@Override
			public boolean prepareAction(ActionEvent e) {
				// For cancel the busy cursor is reset at once. For a confirmed action it is reset
				// in doneBackgroundJob.
				getMainRadioGroupPanel().setCursor(SBTUIManager.BUSY_CURSOR);
				if(ACTION_CANCEL.equals(e.getActionCommand())){
					setVisible(false);
					getMainRadioGroupPanel().setCursor(SBTUIManager.DEFAULT_CURSOR);
					return false;
				}else{
					// A dialog result of 0 is taken as consent. Returning true starts the
					// background work.
					if(FunctionWindow.showDialog("此操作会修改淘宝的宝贝数量,是否继续操作?") == 0){
						return true;
					}
                    return false;
				}
			}
			@Override
			public void doActionInBackground(ActionEvent e) {
				
				KeyedValue<?> keyedValue = (KeyedValue<?>) getMainRadioGroupPanel().getValue();
				type = (String) keyedValue.getKeyValue();
				
				int byInventoryAddOrMinusNum = 0;
				int byCurrentNumAddOrMinusNum = 0;
				int bySelfDefineNum = 0;
				
				// Every non-blank field is parsed, whatever the mode, so non-numeric text in any
				// field makes Integer.parseInt throw.
				String byInventoryAddOrMinusNumTemp = getByInventoryNumTxt().getText().trim();
				String byCurrentNumAddOrMinusNumTemp = getByCurrentNumNumTxt().getText().trim();
				String bySelfDefineNumTemp = getNumTxt().getText().trim();
				String selfDefineNum = "";
				if(!GF.isBlank(byInventoryAddOrMinusNumTemp)){
					byInventoryAddOrMinusNum = Integer.parseInt(byInventoryAddOrMinusNumTemp);
					// selfDefineNum ends as the text of the last non-blank field in this order.
					// For example, real-inventory field "3" with self-defined field "10" stores
					// "10", even in real-inventory mode.
					selfDefineNum = byInventoryAddOrMinusNumTemp;
				}
				
				if(!GF.isBlank(byCurrentNumAddOrMinusNumTemp)){
					byCurrentNumAddOrMinusNum = Integer.parseInt(byCurrentNumAddOrMinusNumTemp);
					selfDefineNum = byCurrentNumAddOrMinusNumTemp;
				}
				
				if(!GF.isBlank(bySelfDefineNumTemp)){
					bySelfDefineNum = Integer.parseInt(bySelfDefineNumTemp);
					selfDefineNum = bySelfDefineNumTemp;
				}
				HashMap<String, String> companyDomMap = new HashMap<String, String>();
				companyDomMap.put("MODIFY_INVENTORY_METHOD", type);
				companyDomMap.put("MODIFY_INVENTORY_METHOD_NUM", selfDefineNum);
				// Posts the mode and number under these keys before any product is touched.
				SbtHttpComm.getPostResult("18038&mode=updateCompanyDom&value=", companyDomMap);

				// Each product is handled on its own: build a quantity grid, then either push it
				// or flag the row.
				for(Iterator<String> iterator = selectedMap.keySet().iterator();iterator.hasNext();) {
					String iid = iterator.next();
					TBProduct product = selectedMap.get(iid);
					Fashion2DData invData ;
					// Grid = real inventory plus n per SKU. For example, red/M real quantity 4
					// with n = -1 gives 3.
					if(ModifyType.BY_INVENTORY_ADD_OR_MINUS.equals(type)){
						InvKey theInvKey = product.getRealInventory();
						InventoryBean realInventoryQty = theInvKey.getDyData();
						invData = realInventoryQty.getData().clone();
						addValueToFsh2DData(product, invData, byInventoryAddOrMinusNum);
					}else if(ModifyType.BY_CURRENT_NUM_Add_OR_MINUS.equals(type)){
						InventoryBean taobaoInventory_ = product.getTaobaoInventoryKey()
								.getDyData();
						//商品库存每项总数量
						invData = taobaoInventory_.getData().clone();
						addValueToFsh2DData(product, invData, byCurrentNumAddOrMinusNum);
					}else{
						InventoryBean taobaoInventory_ = product.getTaobaoInventoryKey()
								.getDyData();
						//商品库存每项总数量
						invData = taobaoInventory_.getData().clone();
						setValueToFsh2DData(product, invData, bySelfDefineNum);
					}
					// Only a grid with a positive total is sent. For example, self-defined 0 over
					// 3 colors × 2 sizes totals 0, so the row gets a warning instead.
					if(invData.getTotal() > 0){
						TBProductInvUpdater tBProductInvUpdater_ = new TBProductInvUpdater(product, invData);
						// The returned error string is stored on the product for display. publish
						// hands the product to processMessages.
						String err_ = tBProductInvUpdater_.updateTaobaoInventory();
						//更新显示
						product.setErrorMessage(err_);
						publish(product);
					}else{
						RowIndicator.RowIndicatorWarn row_indicator = new RowIndicator.RowIndicatorWarn(true);
						row_indicator.setTip("宝贝数量为0，不能更新淘宝店");
						product.setRowIndicator(row_indicator);
					}
				}
			}
			
			// Visits every color × size pair and adds value_ to its cell. For example, 2 colors ×
			// 3 sizes means 6 addQty calls.
			private void addValueToFsh2DData(TBProduct product,Fashion2DData f2dData_,int value_){
			
				TaobaoSkuUtil.TbProductColorSet colorSet_ = product.getColors();
				TaobaoSkuUtil.TbProductSizeSet sizeSet_ = product.getSizes();
				
				int color_index_ = 0, size_index_ = 0;
				for (; color_index_ < colorSet_.size(); color_index_++) {
					for (size_index_ = 0; size_index_ < sizeSet_.size(); size_index_++) {
						long color_id_ = colorSet_.get(color_index_), size_id_ = sizeSet_
								.get(size_index_);
						TaobaoSkuUtil.TbFshCodeStruct fshCodeStruct_ = TaobaoSkuUtil.TbFshCodeStruct
								.makeInstance(color_id_, size_id_);
						f2dData_.addQty(fshCodeStruct_, value_);
					}
				}
			}
			// Same traversal as addValueToFsh2DData, but overwrites each cell with value_.
			private void setValueToFsh2DData(TBProduct product,Fashion2DData f2dData_,int value_){
			
				TaobaoSkuUtil.TbProductColorSet colorSet_ = product.getColors();
				TaobaoSkuUtil.TbProductSizeSet sizeSet_ = product.getSizes();
				
				int color_index_ = 0, size_index_ = 0;
				for (; color_index_ < colorSet_.size(); color_index_++) {
					for (size_index_ = 0; size_index_ < sizeSet_.size(); size_index_++) {
						long color_id_ = colorSet_.get(color_index_), size_id_ = sizeSet_
								.get(size_index_);
						TaobaoSkuUtil.TbFshCodeStruct fshCodeStruct_ = TaobaoSkuUtil.TbFshCodeStruct
								.makeInstance(color_id_, size_id_);
						f2dData_.setQty(fshCodeStruct_, value_);
					}
				}
			}
			
			
			@Override
			public void processMessages(List<Object> message) {
				for (int i = 0; i < message.size(); i++) {
					Object msg_ = message.get(i);
					if(msg_ instanceof TBProduct){
						updateRow((TBProduct) msg_);
					}
				}
			}

			private void updateRow(TBProduct product) {
				// Finds the product's row in the parent frame's table view and fires an update so
				// the new error and quantities are redrawn.
				HistListTable<?> listTable_ = parentFrame.getHistListTable();
				int rowIndex_ = listTable_.getRowIndexInTableView(product);
				listTable_.fireTableRowsUpdated(rowIndex_);
			}

			@Override
			public void doneBackgroundJob(ActionEvent e){
				setVisible(false);
				getMainRadioGroupPanel().setCursor(SBTUIManager.DEFAULT_CURSOR);
			}
		};
	}
	
	/**
	 * These exact strings serve as radio keys, labels and stored configuration values, and all
	 * mode comparisons match on this text.
	 */
	public interface ModifyType{
		public static String BY_INVENTORY_ADD_OR_MINUS = "根据实际库存加或减";
		public static String BY_CURRENT_NUM_Add_OR_MINUS = "根据当前数量加或减";
		public static String BY_SELFDEFINE = "自定义";
	}
}
