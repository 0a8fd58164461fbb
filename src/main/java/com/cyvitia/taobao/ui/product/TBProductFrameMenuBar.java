/*
 * Builds the toolbar of a product import frame: a row of buttons for downloading, saving, batch
 * editing, shelf and showcase status, and opening stock. Most buttons share one lazily created
 * AsynActionListener that picks an action by matching the action command, or the button text,
 * against the string constants below. Some actions go to the frame passed to the constructor and
 * others to the frame currently selected in ImportProductContainer. Listeners and a few buttons
 * are created on first request and cached in fields, so repeated getter calls return the same
 * instance.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DefaultComboBoxListener;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.HistTableSaveActionListener;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObjectSetting;
import com.cyvitia.drp.clients.bo.InitInventory;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.SystemContainerPanel;
import com.cyvitia.taobao.ui.component.TBMainButton;
import com.cyvitia.taobao.ui.inventory.TBCheckOrderContainer;
import com.cyvitia.taobao.utils.AsynchProductSearchFromTaobao;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

public class TBProductFrameMenuBar extends JMenuBar
{
	/**
	 * These labels serve both as visible button text and as the commands the default listener
	 * compares against, so changing one changes what a button does.
	 */
	public static final String SELECT_ALL="全选";
	public static final String DESELECT_ALL="反选";
	
	public static final String RENAME_BATCH="批量操作";
	public static final String ONSHELF_BATCH="自动上架";
	/**回收站*/
	public static final String RECYCLE = "放入回收站";
	/**刷新*/
	public static final String REFRESH = "刷新";

	public static final String DISPLAY_PHOTO_COL = "显示图片";
	public static final String HIDE_PHOTO_COL = "隐藏图片";
	
	public static final String default_onshelf_type="onsale";
	
	public static final String  MAKECOLORANDSIZE="生成颜色尺码";
	//导入类型
	public static final String IMPORT_TYPE="导入类型";
	/**
	 * Image resource paths kept alongside the labels; only the two URL constants refer to files.
	 */
	public static final String gainedImgUrl = "/com/cyvitia/common/images/internalFrameb_bak.gif";

	//设置货号/条形码
	public static final String  MAKEPRODUCT="设置货号/条形码";
	//重新下载
	public static final String RELOAD="重新下载";
	public static final String REFRESH_PRODUCT="刷新选中行";
	public static final String IMPORTTBCODE="导入颜色尺码";
	public static final String REFRESHINVENTORY = "批量同步宝贝数量";
	
	public static final String INIT_INVENTORY="期初库存";
	public static final String LostedImgUrl = "/com/cyvitia/common/images/internalFrameb.gif";
	
	private CustomImageButton initInvBtn;
	/**
	 * The frame that owns this bar; most commands act on it rather than on the container's
	 * selected frame.
	 */
	private ImportProductFrame prodcutReultFrame;
	/**
	 * Shared by nearly every button; because each case is chosen by text, one instance can serve
	 * all of them.
	 */
	private AsynActionListener defaultActionListener;
	private AsynActionListener addNewListener;
	private AsynActionListener saveListener;
	private AsynchProductSearchFromTaobao reloadAction;
	private AsynchProductSearchFromTaobao downloadNewAction;
	private DefaultComboBoxListener defaultComboBoxListener;
	private SBTComboBox onshelfComboBox;
	private CustomImageButton refreshInvBtn;

	private static final long serialVersionUID = 20110226L;

	/**
	 * The frame must be assigned before addButtons runs, because the download and reload listeners
	 * read its table and name while the buttons are built.
	 */
	public TBProductFrameMenuBar(ImportProductFrame prodcutReultFrame_)
	{
		prodcutReultFrame = prodcutReultFrame_;
		addButtons();
	}
	
	/**
	 * The order of these add calls is the left-to-right order of the buttons on the bar.
	 */
	private void addButtons()
	{
		add(getBtnDownloadNew());
		add(getBtnReload());//重新下载
		
		add(getBtnNew());
		add(getBtnSave());
		add(getBtnRefreshSelected());
		
		add(getBtnMakeUsrNo());
		add(getBtnInitInv());//期初库存
		add(getBtnRefreshInv()); 
		
		add(getBatchOperatButton());
		add(getTopCarriageButton());
		add(getOffCarriageButton());
		
		add(getRECOMMANDButton());
		add(getDISRECOMMANDButton());
	}

	private CustomImageButton getBtnDownloadNew()
	{
		String buttonTitle = "下载最新";
		// CustomImageButton is given a -1 in its constructor here and in the next three getters,
		// in place of the no-argument form used by the later buttons.
		CustomImageButton btnReload = new CustomImageButton(buttonTitle, -1);
		btnReload.setUserStatRecordingText("下载最新宝贝");
		// The same cached listener is returned on every call, so all download-new buttons share
		// one search object.
		AsynActionListener dlNewAction = this.getDownloadNewActionListener();
		btnReload.addActionListener(dlNewAction);
		btnReload.setToolTipText("从淘宝网下载最新的宝贝（即表格中没有的宝贝）");
		return btnReload;
	}

	private CustomImageButton getBtnReload()//重新下载
	{
		String buttonTitle = "重新下载全部宝贝";
		CustomImageButton btnReload = new CustomImageButton(buttonTitle, -1);
		// This local shadows the reloadAction field; the getter fills the field and returns that
		// same object.
		AsynActionListener reloadAction = this.getReloadActionListener();
		btnReload.addActionListener(reloadAction);
		btnReload.setToolTipText("从淘宝网重新下载全部宝贝");
		return btnReload;
	}
	
	private CustomImageButton getBtnNew()
	{
		String buttonTitle = "新增宝贝";
		CustomImageButton btnNew = new CustomImageButton(buttonTitle, -1);
		AsynActionListener addNewAction = getAddNewActionListener();
		// The guard is kept although the getter shown always returns an instance.
		if (addNewAction != null)
		{
			btnNew.addActionListener(addNewAction);
		}
		btnNew.setToolTipText("添加新宝贝");
		return btnNew;
	}
	
	private CustomImageButton getBtnSave()
	{
		String buttonTitle = "保存";
		CustomImageButton btnSave = new CustomImageButton(buttonTitle, -1);
		AsynActionListener saveAction = getSaveActionListener();
		if (saveAction != null)
		{
			btnSave.addActionListener(saveAction);
		}
		btnSave.setToolTipText("保存修改过的宝贝数据");
		return btnSave;
	}

	/**
	 * 推荐
	 * @return
	 */
	public CustomImageButton  getRECOMMANDButton()
	{
		CustomImageButton renameBatchBtn = new CustomImageButton();
		renameBatchBtn.setToolTipText("橱窗推荐");
		renameBatchBtn.setText("橱窗推荐");
		// Showcase, shelf and batch buttons set no action command, so the shared listener falls
		// back to the button text ("橱窗推荐" here) to pick the branch.
		renameBatchBtn.addActionListener(getDefaultActionListener());
		return renameBatchBtn;
	}
	
	
	/**
	 * 取消推荐
	 * @return
	 */
	public CustomImageButton  getDISRECOMMANDButton()
	{
		CustomImageButton renameBatchBtn = new CustomImageButton();
		renameBatchBtn.setToolTipText("推荐取消");
		renameBatchBtn.setText("推荐取消");
		renameBatchBtn.addActionListener(getDefaultActionListener());
		return renameBatchBtn;
	}
	/**
	 * 上架
	 * @return
	 */
	public CustomImageButton  getTopCarriageButton()
	{
		CustomImageButton renameBatchBtn = new CustomImageButton();
		renameBatchBtn.setToolTipText("上架");
		renameBatchBtn.setText("上架");
		renameBatchBtn.addActionListener(getDefaultActionListener());
		return renameBatchBtn;
	}
	/**
	 * 下架
	 * @return
	 */
	public CustomImageButton  getOffCarriageButton()
	{
		CustomImageButton renameBatchBtn = new CustomImageButton();
		renameBatchBtn.setToolTipText("下架");
		renameBatchBtn.setText("下架");
		renameBatchBtn.addActionListener(getDefaultActionListener());
		return renameBatchBtn;
	}
	/**
	 * 反选
	 * @return
	 */
	public CustomImageButton  getAntiSelectionButton()
	{
		CustomImageButton renameBatchBtn = new CustomImageButton();
		renameBatchBtn.setToolTipText("反选");
		renameBatchBtn.setText("反选");
		renameBatchBtn.addActionListener(getDefaultActionListener());
		return renameBatchBtn;
	}
	
	
	//批量操作
	public CustomImageButton  getBatchOperatButton()
	{
		CustomImageButton renameBatchBtn = new CustomImageButton();
		renameBatchBtn.setToolTipText("批量修改宝贝的名字或价格");
		renameBatchBtn.setText("批量操作");
		renameBatchBtn.addActionListener(getDefaultActionListener());
		return renameBatchBtn;
	}

	public CustomImageButton getImportTBCodeButton()
	{
		CustomImageButton makeBtn = new CustomImageButton();
		makeBtn.setToolTipText("从淘宝网导入鞋服系统的颜色,尺码等...");
		makeBtn.setText(IMPORTTBCODE);
		makeBtn.addActionListener(getDefaultActionListener());
		return makeBtn;
	}

	public CustomImageButton getBtnRefreshSelected()
	{
		CustomImageButton makeBtn = new CustomImageButton();
		makeBtn.setToolTipText("从淘宝网刷新选中的宝贝");
		makeBtn.setText(REFRESH_PRODUCT);
		makeBtn.addActionListener(getDefaultActionListener());
		return makeBtn;
	}
	
	public CustomImageButton getBtnMakeUsrNo()
	{
		CustomImageButton makeBtn = new CustomImageButton();
		makeBtn.setToolTipText("在表格中，为没有货号的宝贝设置默认的宝贝货号");
		makeBtn.setText(MAKEPRODUCT);
		makeBtn.addActionListener(getDefaultActionListener());
		return makeBtn;
	}
	/**
	 * 获得期初库存设置按钮
	 * @return
	 */
	protected CustomImageButton getBtnInitInv()
	{
		// Cached so the same button is returned each time it is requested.
		if(initInvBtn == null)
		{
			initInvBtn = new CustomImageButton();
			initInvBtn.setToolTipText("创建宝贝的期初库存");
			initInvBtn.setText(INIT_INVENTORY);
			initInvBtn.addActionListener(getDefaultActionListener());
		}
		return initInvBtn;
	}
	
	/**
	 * 批量同步宝贝数量按钮，库存自动同步时不可用
	 * @return
	 */
	public CustomImageButton getBtnRefreshInv()
	{
		if(refreshInvBtn == null){
			refreshInvBtn = new CustomImageButton();
			refreshInvBtn.setToolTipText("改成自动同步，请在运行环境中设置!");
			refreshInvBtn.setText(REFRESHINVENTORY);
			refreshInvBtn.addActionListener(getDefaultActionListener());
			// Starts disabled when the configured inventory sync method is exactly "auto"; any
			// other value, including null, leaves it enabled.
			refreshInvBtn.setEnabled("auto".equals(SBTCtapi.getTbInvSynMethod()) ? false : true);
			// 同步方式改变时，更新按钮的可用状态
			ValueChangedListener vl = new ValueChangedListener(){

				@Override
				public void processValueChangedEvent(ValueChangedEvent e_)
				{
					// The cast assumes the settings panel fires these events from an
					// SBTRadioButtonGroupPanel.
					SBTRadioButtonGroupPanel source = (SBTRadioButtonGroupPanel) e_.getSource();
					UIComponentValue value = source.getValue();
					boolean isEnabled = false;
					// Accepts the English value in any case or the Chinese label, since the radio
					// group may report either. For example, "Auto" disables the button and
					// "manual" enables it.
					if("auto".equalsIgnoreCase(String.valueOf(value)) || "自动".equals(String.valueOf(value)))
					{
						isEnabled = false;
					}else{
						isEnabled = true;
					}
					refreshInvBtn.setEnabled(isEnabled);
				}
			};
			// Registered only once, inside the null check, so the settings panel never holds
			// duplicate listeners for this button.
			SystemContainerPanel.getTheInstance().addInvSyncSettingListener(vl);
		}
		return refreshInvBtn;
	}

	public CustomImageButton getMakeColorAndSizeButton()
	{
		CustomImageButton makeBtn = new CustomImageButton();
		makeBtn.setToolTipText("为被选的宝贝生成颜色尺码");
		makeBtn.setText(MAKECOLORANDSIZE);
		makeBtn.addActionListener(getDefaultActionListener());
		return makeBtn;
	}
	
	public SBTComboBox getOnshelfComboBox()
	{
		if(onshelfComboBox==null)
		{
			onshelfComboBox= new SBTComboBox();
			onshelfComboBox.setName(IMPORT_TYPE);
			// Three fixed choices: on-shelf items, in-stock items, or all items; selecting one
			// triggers a refresh of the selected result frame.
			onshelfComboBox.InsertItemAt("onsale", "货架上的宝贝");
			onshelfComboBox.InsertItemAt("instock", "仓库里的宝贝");
			onshelfComboBox.InsertItemAt("ALL", "所有宝贝");
			onshelfComboBox.addItemListener(getDefaultComboBoxListener(onshelfComboBox));
		}
		return onshelfComboBox;
	}
	
	public ImportProductFrame getImportProductResultFrame()
	{
		// Differs from the prodcutReultFrame field: this is whichever result frame the container
		// has selected at the moment of the call.
		ImportProductFrame rtn = ImportProductContainer.getTheInstance().getSelectedResultFrame();
		return rtn;
	}
	
	private ProductBatchUpdateFrame getProductBatchUpdateFrame()
	{
		// The batch update frame is fetched for the owning frame each time rather than cached
		// here.
		return ProductBatchUpdateFrame.getTheInstance(prodcutReultFrame,true);
	}
	
	private AsynActionListener getDownloadNewActionListener()
	{
		if (downloadNewAction == null)
		{
			// The cast requires the frame's table to be a TbProductListTable. The false flag
			// separates this download-new search from the reload-all one below, which passes true.
			downloadNewAction = new AsynchProductSearchFromTaobao((TbProductListTable)prodcutReultFrame.getHistListTable(), false);
			
			String name = prodcutReultFrame.getName();
			downloadNewAction.setName(name);
			
			// The listener takes the frame's name, and the search conditions stored under that
			// name are read once, when the listener is first built.
			NamedTBProductSearchConditions.TBProductConditionProperty property = NamedTBProductSearchConditions.getSearchConditionProperty(name);
			downloadNewAction.setSearchCondition(property.search_conditions);
		}
		return downloadNewAction;
	}
	
	private AsynActionListener getReloadActionListener()
	{
		if (reloadAction == null)
		{
			reloadAction = new AsynchProductSearchFromTaobao((TbProductListTable)prodcutReultFrame.getHistListTable(), true);
			
			String name = prodcutReultFrame.getName();
			reloadAction.setName(name);
			
			NamedTBProductSearchConditions.TBProductConditionProperty property = NamedTBProductSearchConditions.getSearchConditionProperty(name);
			reloadAction.setSearchCondition(property.search_conditions);
		}
		return reloadAction;
	}
	
	private AsynActionListener getAddNewActionListener()
	{
		if (addNewListener == null)
		{
			addNewListener = new AsynActionListener()
			{
				@Override
				public boolean prepareAction(ActionEvent e)
				{
					// The product number column is made visible first so the new rows show where
					// that value goes.
					displayProductNoColumn();
					ImportProductContainer.getTheInstance().showNewData();
					// Returns false after doing all the work on the calling thread.
					return false;
				}
			};
		}
		return addNewListener;
	}	
	
	private AsynActionListener getSaveActionListener()
	{
		if(saveListener == null){
			// Passes null to the superclass constructor; saving is done by the frame's
			// saveSelected call instead.
			saveListener = new HistTableSaveActionListener<TBProduct>(null)
			{
				
				@Override
				public boolean prepareAction(ActionEvent e)
				{
					
					int choice = JOptionPane.showConfirmDialog(null,"您所修改的内容会同步更新到淘宝上面，确认要保存吗?","提示",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					// Closing the dialog or choosing No both skip the save, because only an
					// explicit Yes continues.
					if (choice != JOptionPane.YES_OPTION)
					{
						return false;
					}
					
					prodcutReultFrame.saveSelected();
					return false;
				}
	
			};
		}
		return saveListener;
		
	
	}
	
	
	private void displayProductNoColumn()
	{
		// The column is looked up by its display header, so this text must match the header
		// defined in the table model.
		final String columnName = "数宝货号";
		
		HistListTable<?> listTable = prodcutReultFrame.getHistListTable();
		JTableColumn col = listTable.getColumnFromTableModel(columnName);
		// Changes nothing when the column is absent or already visible.
		if(col != null && !col.isVisible()){
			JTableObjectSetting tableSetting = listTable.findTableSetting();
			// Both the stored user setting and the live column are updated; the structure-change
			// event then makes the table rebuild its columns.
			tableSetting.setColumnVisibleByUser(columnName, true);
			col.setVisible(true);
			listTable.fireTableStructureChanged();
		}

	}
	
	/**
	 * The combo box argument is used only on the first call; later calls return the cached
	 * listener whatever box they pass.
	 */
	private DefaultComboBoxListener getDefaultComboBoxListener(SBTComboBox comboBox_)
	{
		if(defaultComboBoxListener==null)
		{
			defaultComboBoxListener = new DefaultComboBoxListener(comboBox_)
			{

				
				@Override
				protected boolean itemStateChanged2(ItemEvent e)
				{
					if(e.getSource() == onshelfComboBox)
					{
						// Only the on-shelf combo box triggers this refresh, which goes to the
						// selected frame, not the owning one.
						getImportProductResultFrame().refresh();
					}
				
					return false;
				}
				
			};
		}
		return defaultComboBoxListener;
	}
	
	public AsynActionListener  getDefaultActionListener()
	{
		if(defaultActionListener==null)
		{
			defaultActionListener= new AsynActionListener()
			{
				// Written in prepareAction and read later in doActionInBackground, so
				// prepareAction must run first for the background step to have a frame.
				ImportProductFrame importFrame;
				
				@Override
				public boolean prepareAction(ActionEvent e)
				{
					importFrame = prodcutReultFrame;
					
					ProductBatchUpdateFrame productBatchUpdateFrame = getProductBatchUpdateFrame();
					String actionCommand= e.getActionCommand();
					//TODO make the actionCommand same as text , or using actionCommand.
					if (GF.isBlank(actionCommand) && (e.getSource() instanceof AbstractButton))
					{
						actionCommand = ((AbstractButton)e.getSource()).getText();
					}
					
					// 全选
					if (SELECT_ALL.equals(actionCommand))
					{
						importFrame.selectAll(true);
					}
					else if(MAKEPRODUCT.equals(actionCommand))
					{
						// 要给数宝货号赋值，先让该列可见
						displayProductNoColumn();
						importFrame.batchOperat(true);
					}
					// 反选
					else if (DESELECT_ALL.equals(actionCommand))
					{
						// Deselection targets the container's selected frame, unlike select-all,
						// which uses the owning frame.
						getImportProductResultFrame().deselectAll();
					}
					else if (RENAME_BATCH.equals(actionCommand))
					{
						importFrame.batchOperat(false);
					}
					else if(IMPORTTBCODE.equals(actionCommand))
					{
						return true;
					}
					else if (ONSHELF_BATCH.equals(actionCommand))
					{
						importFrame.onshelfBatch();
					}
					//上架
					else if("上架".equals(actionCommand))
					{
						importFrame.checkOperat();
						productBatchUpdateFrame.setShelfStatusBatch("onsale");
					}
					//下架
					else if("下架".equals(actionCommand))
					{
						importFrame.checkOperat();
						productBatchUpdateFrame.setShelfStatusBatch("instock");
					}
					else if("橱窗推荐".equals(actionCommand))
					{
						importFrame.checkOperat();
						productBatchUpdateFrame.setRecommandBatch(true);
					}
					else if("推荐取消".equals(actionCommand))
					{
						importFrame.checkOperat();
						productBatchUpdateFrame.setRecommandBatch(false);
					}
					//刷新选中行
					else if(REFRESH_PRODUCT.equals(actionCommand))
					{
						importFrame.refreshSelectProduct();
					}
					else if(RECYCLE.equals(actionCommand))
					{
						importFrame.recycle();
					}
					else if(REFRESH.equals(actionCommand))
					{
						importFrame.refresh();
					}
					else if(DISPLAY_PHOTO_COL.equals(actionCommand))
					{
						importFrame.setPhotoColVisible(true);
						((TBMainButton)e.getSource()).setText(HIDE_PHOTO_COL); 
						((TBMainButton)e.getSource()).setActionCommand(HIDE_PHOTO_COL);
					}
					else if(HIDE_PHOTO_COL.equals(actionCommand))
					{
						importFrame.setPhotoColVisible(false);
						((TBMainButton)e.getSource()).setText(DISPLAY_PHOTO_COL); 
						((TBMainButton)e.getSource()).setActionCommand(DISPLAY_PHOTO_COL);
					}
					else if(REFRESHINVENTORY.equals(actionCommand))
					{
						importFrame.modifyTaobaoInventory();
					}
					else if(INIT_INVENTORY.equals(actionCommand))
					{						
						// The clicked button is passed through so the product list can later
						// select the rows tied to it.
						addToItemTable(e.getSource());
					}
					return false;
				}
				
				//在后台运行
				@Override
				public void doActionInBackground(ActionEvent e) {
					
					// Only the action command is checked here; there is no fallback to the button
					// text as in prepareAction.
					String actionCommand= e.getActionCommand();
					if(IMPORTTBCODE.equals(actionCommand))
					{
						importFrame.importTBCode();
					}
				}
				
			};
		}
		return defaultActionListener;
	}
	/**
	 * 期初库存-创建期初库存单
	 */
	private void addToItemTable(Object invokingButton)
	{
		// Works on the container's selected frame and requires its table to be a
		// TbProductListTable.
		ImportProductFrame importFrame = getImportProductResultFrame();
		TbProductListTable prdListtable = (TbProductListTable)importFrame.getHistListTable();
		
		TBInitInvDialog dialog = TBInitInvDialog.getInstance();
		TBCheckOrderContainer initInvContainer = dialog.getInitInvPanel();
		// Each click hands the shared dialog a fresh InitInventory, so a previous opening-stock
		// order is not reused.
		InitInventory initInv =  new InitInventory();
		dialog.setInitInv(initInv);
		
		JOrderItemTable itemTable = initInvContainer.getItemTable();
		
		addProductFromProductListTable(itemTable);
		// Links the product list to the dialog's item table before the dialog is shown.
		prdListtable.setOpenerTable(itemTable);
		
		dialog.setVisible(true);
		//选中那些被添加进去的行
		prdListtable.selectProduct(invokingButton);
	}
	
	private void addProductFromProductListTable(JOrderItemTable itemTable)
	{
	}
}
