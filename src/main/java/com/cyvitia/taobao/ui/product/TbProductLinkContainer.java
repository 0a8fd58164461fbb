/*
 * Provides a Swing screen for searching and editing the links between store items ("宝贝") and
 * internal product colors and sizes. The container splits vertically into a search area, made of a
 * condition panel and a result table, and an editing page. putDataToEditingPage fills the editing
 * page's header fields, table columns and edit marker for one link. The save, refresh, reset and
 * bulk product-number buttons each use an AsynActionListener, where fields set in prepareAction
 * are read by doActionInBackground and doneBackgroundJob. After a save or refresh,
 * setMappingErrorMsg4TBProduct sets or clears an error on the matching TBProduct, and a successful
 * save notifies registered save listeners and hides the parent frame.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.DyTbProductLink;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.constants.DyTbProductLinkColumnIdentifier;
import com.cyvitia.constants.TBCSConstants;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.ProductNOComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;

public class TbProductLinkContainer extends DyDataSearchContainer<DyTbProductLink>{

	/**
	 * Window that holds this container; setVisible mirrors its visibility, and a successful or
	 * unneeded save hides it.
	 */
	private final Component parentFrame;
	private static final long serialVersionUID = 201301300004L;
	/**
	 * Static, so every container and every condition panel shares one combo box instance, created
	 * on the first call to getLinkStatusCombox.
	 */
	private static SBTComboBox linkStatusCombobox;
	
	public TbProductLinkContainer(Component parentFrame_, String name) {
		super(name);
		parentFrame = parentFrame_;
	}
	
	/**
	 * Builds the shared combo box lazily, with an "all statuses" entry under SELECT_ALL_KEY first,
	 * followed by the auto and manual link statuses; later calls return the same box unchanged.
	 */
	public static SBTComboBox getLinkStatusCombox() {
		if (linkStatusCombobox == null) {
			linkStatusCombobox = new SBTComboBox();
			linkStatusCombobox.addItem(new SBTSelectionItem(SBTSelectionItem.SELECT_ALL_KEY, "全部状态"));
			linkStatusCombobox.addItem(TBCSConstants.BAOBEI_LINK_STATUS.BAOBEI_LINK_AUTO);
			linkStatusCombobox.addItem(TBCSConstants.BAOBEI_LINK_STATUS.BAOBEI_LINK_MANUAL);
		}
		return linkStatusCombobox;
	}

	@Override
	protected void initComponents(){
		super.initComponents();
		// Set after the superclass builds its components, so the search area sits above the
		// editing page rather than beside it.
		setOrientation(JSplitPane.VERTICAL_SPLIT);
	}
	/**
	 * Shows or hides the parent frame together with this container.
	 */
	@Override
	public void setVisible(boolean b){
		super.setVisible(b);
		parentFrame.setVisible(b);
	}
	@Override
	public void prepareDataBeforeDisplay(DyTbProductLink tbProductLink_) {
		// The returned mapping is discarded; the call is made only for what getBaobeiMapping does
		// before the link is displayed.
		tbProductLink_.getBaobeiMapping();
	}
	@Override
	protected void displayEditingPage(final Component editingPage) {
		super.displayEditingPage(editingPage);
		// JSplitPane treats a double as a proportion, so 0.5 gives the search area and the editing
		// page equal halves each time an editing page is shown.
		final double deviderLocation = 0.5;
		this.setDividerLocation(deviderLocation);
	}
	@Override
	protected JXCSearchInfoPanel<DyTbProductLink> createJXCSearchInfoPanel(){
		// Anonymous subclass whose only change is to plug in the condition panel defined below.
		return new JXCSearchInfoPanel<DyTbProductLink>(getSearchResultTable()){
			private static final long serialVersionUID = 20130201L;
			@Override
			protected TBProductLinkConditionPanel createSearchConditionalPanel(){
				return new TBProductLinkConditionPanel(this);
			}
		};
	}
	
	/**
	 * If the link still has unknown mappings, the product gets an error telling the user to open
	 * the link table. Otherwise only an error indicator whose tip contains "宝贝关联表修改关联" is cleared;
	 * that is the phrase this method writes, so unrelated errors stay. For example, a product
	 * titled T gets "宝贝[T]有未关联的颜色尺寸,请打开宝贝关联表修改关联".
	 */
	private void setMappingErrorMsg4TBProduct(final String iid_, final DyTbProductLink tbaobeimapping){
		final TBProduct tbPrdoduct_ = TBProduct.findTBProductByIID(iid_);
		if(!tbaobeimapping.hasUnknownMapping()){
			final RowIndicator rowIndicator_ = tbPrdoduct_.getRowIndicator();
			if(rowIndicator_ != null && rowIndicator_ instanceof RowIndicator.RowIndicatorError){
				final String err_ = rowIndicator_.getTip();
				if(err_ != null && err_.indexOf("宝贝关联表修改关联") >= 0){
					tbPrdoduct_.setErrorMessage(null);
				}
			}
			
		}else{
			final String err_ = "宝贝["+tbPrdoduct_.getTitle()+ "]有未关联的颜色尺寸,请打开"+
					"宝贝关联表修改关联";
			tbPrdoduct_.setErrorMessage(err_);
		}
	}

	@Override
	public DyTbProductLink getNewDyData() {
		// Returns the shared DUMMY link instead of building a new object.
		return DyTbProductLink.DUMMY;
	}
	@Override
	public void setToolBarProperty(){
	}
	@Override
	public String getActionName() {
		return "宝贝关联查询";
	}

	@Override
	public TbProductLinkEditingPage makeDyDataEditingPage() {
		return new TbProductLinkEditingPage(this);
	}

	@Override
	public ShowSearchableHistListTable<DyTbProductLink> getHistListTable() {
		// The search result table also serves as the history table, which is why
		// makeNewHistListTable returns null.
		return getSearchResultTable();
	}

	@Override
	protected ShowSearchableHistListTable<DyTbProductLink> makeNewHistListTable() {
		return null;
	}

	@Override
	protected ShowSearchableHistListTable<DyTbProductLink> createSearchResultTable() {
		// The result table is built with this container as its owner.
		return new TbProductLinkTable(this,"宝贝关联查询结果");
	}

	@Override
	protected void reset() {
	}

	@Override
	protected Integer getFunctionGroupID() {
		return null;
	}

	@Override
	protected ImageToolBarPanel makeToolBarPanel() {
		// No toolbar panel is built for this screen.
		return null;
	}

	/**
	 * Search bar with item-name, item-iid and link-status inputs, followed by the search and
	 * paging buttons; its searches use the TBMAPPING search request string.
	 */
	private static class TBProductLinkConditionPanel extends DyDataSearchConditionalPanel<DyTbProductLink> {
		private static final long serialVersionUID = 20130201L;
		public TBProductLinkConditionPanel(JXCSearchInfoPanel<DyTbProductLink> jxcInfoPanel){
			super(jxcInfoPanel);
		}

		@Override
		protected SBTClientPanel makeConditionPanel() {
			final TextInputLine baobeiNameLine_ = new TextInputLine(10);
			baobeiNameLine_.setName("宝贝名称");
			final TextInputLine baobeiIIDLine_ = new TextInputLine(10);
			baobeiIIDLine_.setName("宝贝iid");
			// The box is the shared static instance, so its selection and the name set here are
			// common to every condition panel.
			final SBTComboBox linkStatusBox_ = getLinkStatusCombox();
			linkStatusBox_.setName("状态");
			final SBTClientPanel condition_panel_ = new SBTClientPanel();

			final GridBagLayout gridbag = new GridBagLayout();
			final GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(0, 2, 0, 2); // 维持一个空白边缘，在西、北、东、南方向
			c.ipadx = 2;
			c.ipady = 2;
			c.weightx = 0.0;
			condition_panel_.setOpaque(false);
			condition_panel_.setLayout(gridbag);
			
			// 传递搜索请求条件栏
			c.gridwidth = 1; // reset to the default

			makeLabeledField(condition_panel_, baobeiNameLine_, gridbag, c);
			makeLabeledField(condition_panel_, baobeiIIDLine_, gridbag, c);
			makeLabeledField(condition_panel_, linkStatusBox_, gridbag, c);

			makeField(condition_panel_, getSearchBtn(), gridbag, c);
			makeField(condition_panel_, getPreviousPageBtn(), gridbag, c);
			makeField(condition_panel_, getNextPageBtn(), gridbag, c);

			c.gridwidth = GridBagConstraints.REMAINDER; // end row
			return condition_panel_;
		}

		@Override
		protected void initComponents(){
			// Wraps the condition row in a ShapedPanel drawn with eight border icons and a color
			// gradient, with a preferred height of 50 pixels.
			this.setLayout(new BorderLayout());
			// 在ConditionPanel 的基础上增加风格
			final ShapedPanel shapedPanel = new ShapedPanel(makeConditionPanel(),
					GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon,
					GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
					GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon,
					GF.CONTENT_IMAGE.centerLeftIcon, GF.CONTENT_IMAGE.centerRightIcon);
			
			
			shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
					GF.UI.COLOR_CONTENT_END);
			this.add(shapedPanel, BorderLayout.CENTER);
			this.setPreferredSize(new Dimension(100, 50));
		}

		@Override
		protected String getSearchStr() {
			// mode=search marks a search request, in contrast to the mode=reset request sent by
			// the reset button.
			return "TBMAPPING&mode=search";
		}


	}
	
	/**
	 * The editing panel that allows user change the mapping of any one items
	 *
	 */
	public class TbProductLinkEditingPage extends DyDataSearchEditingPage<DyTbProductLink>{
		/**
		 * Takes the owning container so the page can report back through the superclass.
		 */
		protected TbProductLinkEditingPage(
				DyDataSearchContainer<DyTbProductLink> theContainer_) {
			super(theContainer_);
		}
		
		@Override
		public void requestEditFocus(){
			
		}
		@Override
		protected JComponent getTitleComponent() {
			// No title component; the header fields are built by getTitlePanel instead.
			return null;
		}
		/**
		 * Listeners run after each successful save; addSaveActionListener skips one already
		 * present, so each is called once per save.
		 */
		private final ArrayList<AsynActionListener> saveActionListeners =
				new ArrayList<AsynActionListener>();
		public void addSaveActionListener(final AsynActionListener saveActionListner_){
			if(!saveActionListeners.contains(saveActionListner_)){
				saveActionListeners.add(saveActionListner_);
			}
		}
		public void removeSaveActionListener(final AsynActionListener saveActionListner_){
			saveActionListeners.remove(saveActionListner_);
		}
		
		/**
		 * These three fields and baobei_status stay null until getTitlePanelEast runs while the
		 * editing panel is built.
		 */
		private TextInputLine baobeiIIDField;
		private TextInputLine baobeiNameField;
		private TextInputLine linkStatusField;
		/**
		 * Shows "*" while the link is being edited; the refresh button reads this text to decide
		 * whether to ask for confirmation.
		 */
		JLabel baobei_status;
		
		public void updateEditingStatus(){
			final DyTbProductLink tbProductLink_ = this.getDyData();
			if(tbProductLink_.isBeingEdited()){
				baobei_status.setText("*");
			}else{
				baobei_status.setText("");
			}
		}
		@Override
		public void putDataToEditingPage(DyTbProductLink theDyData_) {
			final String iid = theDyData_.getIID();
			final TBProduct tbPrdoduct_ = TBProduct.findTBProductByIID(iid);
			final String baobeiname = theDyData_.getBaobeiName();
			// Components are built lazily on first display, before the header fields are filled,
			// so the fields exist when they are set below.
			if(this.getInitComponentStatus()!= SBTControlComponentContainer.InitComponentStatus.FINISHED){
				initialiateComponents();
			}
			// The status text is chosen in order: a duplicate mapping wins over a missing one, and
			// the plain text appears only when neither applies. Both warnings are also placed on
			// the TBProduct with their own color.
			if(theDyData_.isMappingDuplicate()){
				tbPrdoduct_.setDuplicateMappingWarning("重复！",
						"重复关联",Color.GREEN.darker());
				linkStatusField.setText("重复关联");
			} else if(theDyData_.hasNOMapping()){
				final String err_ = "当前宝贝没有关联,不同步库存";
				tbPrdoduct_.setDuplicateMappingWarning("警告！",
						err_,Color.ORANGE.darker());
				linkStatusField.setText(err_);
			}else{
				linkStatusField.setText("运行环境设置");
			}
			baobeiIIDField.setText(iid);
			baobeiNameField.setText(baobeiname);
			// The superclass fills the page after the header fields; the column setup and the edit
			// marker follow it.
			super.putDataToEditingPage(theDyData_);
			
			setEditingTableColumnProperties(iid);
			updateEditingStatus();
		}
		/**
		 * Hides a pair of color or size columns when the product has no name for that property.
		 * Otherwise it shows the pair and labels them "宝贝" and "数宝" plus the name; a property
		 * named 颜色 gives 宝贝颜色 and 数宝颜色. The structure-change event makes the new visibility and
		 * headers take effect.
		 */
		private void setEditingTableColumnProperties(String iid) {
			final TBProduct tbproduct_ = TBProduct.findTBProductByIID(iid);
			final String row_property_name_ = tbproduct_.getColors().getProperty_name();
			final String col_property_naem_ = tbproduct_.getSizes().getProperty_name();
			final JTableColumn tbColorColumn_ = editingTable.getColumnFromTableModel(DyTbProductLinkColumnIdentifier.columnBaobeiColorModelIndex);
			final JTableColumn tbSizeColumn_ = editingTable.getColumnFromTableModel(DyTbProductLinkColumnIdentifier.columnBaobeiSizeModelIndex);
			final JTableColumn sbtColorColumn_ = editingTable.getColumnFromTableModel(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex);
			final JTableColumn sbtSizeColumn_ = editingTable.getColumnFromTableModel(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex);
			if(GF.isBlank(row_property_name_)){
				tbColorColumn_.setVisible(false);
				sbtColorColumn_.setVisible(false);
			}else{
				tbColorColumn_.setVisible(true);
				sbtColorColumn_.setVisible(true);
				tbColorColumn_.setHeaderValue("宝贝"+row_property_name_);
				sbtColorColumn_.setHeaderValue("数宝"+row_property_name_);
			}
			if(GF.isBlank(col_property_naem_)){
				tbSizeColumn_.setVisible(false);
				sbtSizeColumn_.setVisible(false);
			}else{
				tbSizeColumn_.setVisible(true);
				sbtSizeColumn_.setVisible(true);
				tbSizeColumn_.setHeaderValue("宝贝"+col_property_naem_);
				sbtSizeColumn_.setHeaderValue("数宝"+col_property_naem_);
			}
			editingTable.fireTableStructureChanged();

		}
		private TbProductLinkEditTable editingTable;
		
		@Override
		protected SBTClientPanel makeNewEditingPanel() {
			final SBTClientPanel rtn= new SBTClientPanel();
			editingTable = new TbProductLinkEditTable(this);
			rtn.setLayout(new BorderLayout());
			rtn.add(getTitlePanel(),BorderLayout.NORTH);
			rtn.add(editingTable.getTableView(),BorderLayout.CENTER);
			rtn.add(getButtonPanel(),BorderLayout.SOUTH);
			rtn.setPreferredSize(new Dimension(750,150));
			return rtn;
		}
		
		private SBTSimplePanel getTitlePanel(){
			final SBTSimplePanel titlePanel_ = new SBTSimplePanel();
			titlePanel_.setPreferredSize(new Dimension(750,60));
			titlePanel_.setLayout(new BorderLayout());
			// Only the field row is added, placed at the bottom of the 60-pixel title panel.
			titlePanel_.add(getTitlePanelEast(),BorderLayout.SOUTH);
			return titlePanel_;
		}
		/**
		 * Creates the header row in display order and assigns the iid, name and status fields and
		 * the edit marker that putDataToEditingPage later fills.
		 */
		public SBTSimplePanel getTitlePanelEast(){
			final SBTSimplePanel titlePanelEast =new SBTSimplePanel();
			titlePanelEast.setPreferredSize(new Dimension(750,50));
			baobei_status = new JLabel();
			
			this.baobeiIIDField = new TextInputLine(8);
			baobeiIIDField.setName("宝贝iid");
			baobeiIIDField.setEnabled(true);
			baobeiIIDField.setEditable(true);
			final Font font_ =titlePanelEast.getFont();
			// Bold prompt font, keeping the panel's font face and size.
			final Font promptFont_ = new Font(font_.getFontName(), Font.BOLD,
					font_.getSize());
			final JLabel label = new JLabel("宝贝IID：");
			label.setFont(promptFont_);
			final JLabel label2 = new JLabel("宝贝名称："); 
			label2.setFont(promptFont_);
			final JLabel label3 = new JLabel("库存同步："); 
			label3.setFont(promptFont_);
			
			this.baobeiNameField = new TextInputLine(20);
			baobeiNameField.setName("宝贝名称");
			baobeiNameField.setEnabled(true);
			baobeiNameField.setEditable(true);
			
			this.linkStatusField = new TextInputLine(20);
			linkStatusField.setName("状态");
			linkStatusField.setEnabled(true);
			linkStatusField.setEditable(true);
			
			titlePanelEast.add(baobei_status);
			titlePanelEast.add(label);
			titlePanelEast.add(baobeiIIDField);
			titlePanelEast.add(new JLabel("  "));
			titlePanelEast.add(label2);
			titlePanelEast.add(baobeiNameField);
			titlePanelEast.add(new JLabel("  "));
			titlePanelEast.add(label3);
			titlePanelEast.add(linkStatusField);
			return titlePanelEast;
		}
		
		@Override
		protected void putMiscInfoToEditingPage(final DyTbProductLink theDyData_) {
			final DefaultTableDataVector baobeiMapping_ = theDyData_.getBaobeiMapping();
			// Loads the link's mapping rows into the table, passing the text "这个宝贝没有关联。" along
			// with them.
			editingTable.modifyTable(baobeiMapping_,"这个宝贝没有关联。");
		}
		
		@Override
		protected SBTSimplePanel makeButtonPanel() {
			final SBTSimplePanel btnPanel = new SBTSimplePanel();
			btnPanel.setOpaque(false);
			final SBTImageButton theSaveBtn = new SBTImageButton("保存");
			theSaveBtn.setPreferredSize(new Dimension(60, 25));
			
			final SBTImageButton theSyncBtn = new SBTImageButton("刷新");
			theSyncBtn.setPreferredSize(new Dimension(60, 25));
			
			final SBTImageButton resetBtn = new SBTImageButton("重置");
			resetBtn.setPreferredSize(new Dimension(60, 25));
			
			theSaveBtn.addActionListener(new AsynActionListener(){
				private DyTbProductLink prdLink;
				private String err;
				@Override
				public boolean prepareAction(final ActionEvent e){
					super.prepareAction(e);
					prdLink = getDyData();
					if(!GF.isBlank(prdLink.needSave())){
						 parentFrame.setVisible(false);
						return false;
					}
					err = prdLink.isSavable();
					if(!GF.isBlank(err)){
						FunctionWindow.displayErrorMesg(err);
						return false;
					}
					return true;
				}
				@Override
				public void doActionInBackground(final ActionEvent e){
					try {
						super.doActionInBackground(e);
						// An error object returned by the save and a thrown exception both end up
						// as text in err, so doneBackgroundJob checks a single field.
						final DTObject rtn_ = prdLink.saveWrapper(getSBTAsynWorker());
						if(rtn_ instanceof DTErrorObject){
							err = ((DTErrorObject)rtn_).getMessage();
						}
					} catch (final Exception e_) {
						err = CSF.getExceptionStacks(e_);
						GF.logMesg(e_);
					}
				}
				@Override
				public void doneBackgroundJob(final ActionEvent e){
					// Success handling is skipped on any error; the message in err is shown
					// instead, and a failed save leaves the frame open.
					if(GF.isBlank(err)){
						TbProductLinkContainer.this.validate();
						baobei_status.setText("");
						// 设置宝贝输入错误提示.
						final String iid_ = prdLink.getIID();
						// Refreshes the product's error flag, then redisplays the saved link
						// before notifying listeners.
						setMappingErrorMsg4TBProduct(iid_, prdLink);
						
						final TBProduct tbPrdoduct_ = TBProduct.findTBProductByIID(iid_);
						putDataToEditingPage(prdLink);
						if(saveActionListeners.size() > 0){
							// The event source is the saved link's TBProduct and the command is
							// "SaveProductLink".
							final ActionEvent e_ = new 	ActionEvent(tbPrdoduct_,ActionEvent.ACTION_PERFORMED,"SaveProductLink");
							for(int i = 0; i < saveActionListeners.size(); i++){
								final AsynActionListener listener_ = saveActionListeners.get(i);
								listener_.actionPerformed(e_);
							}
						}
						// Closing the frame is the last step, after every listener has run.
						parentFrame.setVisible(false);
					}else{
						FunctionWindow.displayErrorMesg(err);
					}
				}
			});
			
			// Reloads the link from the server, discarding local edits.
			theSyncBtn.addActionListener(new AsynActionListener() {
				private String err;
				private DyTbProductLink tbaobeimapping;
				
				@Override
				public boolean prepareAction(final ActionEvent e){
					super.prepareAction(e);
					// Cleared on every click because this listener instance is reused across
					// refreshes.
					err = null;
					int rtn = 0;
					// Confirmation is asked only while the "*" marker is shown; a dialog result of
					// 0 proceeds and any other result cancels.
					if(baobei_status.getText().equals("*")){
						rtn = FunctionWindow.showDialog("宝贝处于编辑状态，点击刷新，之前的编辑内容将会丢失！是否确认刷新？");
					}
					if(rtn == 0){
						return true;
					}
					return false;
				}
				
				@Override
				public void doActionInBackground(ActionEvent e) {
					try {
						super.doActionInBackground(e);
						tbaobeimapping = getDyData();
						// Forces a fresh copy from the server, then expands the mapping vector
						// before the table reads it.
						tbaobeimapping.synchronizeFromServerForcing();
						if(tbaobeimapping != null){
							tbaobeimapping.expandMappingDataVector();
						}
					} catch (final Exception e_) {
						err = CSF.getExceptionStacks(e_);
						GF.logMesg(e_);
					} 
				}
				
				@Override
				public void doneBackgroundJob(final ActionEvent e){
					
					// The table is reloaded before the error check, so it shows the link's mapping
					// even after a failed refresh.
					editingTable.setDataVector(tbaobeimapping.getBaobeiMapping());
					if(!GF.isBlank(err)){
						FunctionWindow.displayErrorMesg(err);
					}else{
						final String iid_ = tbaobeimapping.getIID();
						setMappingErrorMsg4TBProduct(iid_, tbaobeimapping);
					}
					// The edit marker is cleared whether or not the refresh failed.
					baobei_status.setText("");
				}
				
			});
			
			// Asks the server to reset this item's mapping, then rebuilds the table from the
			// reply.
			resetBtn.addActionListener(new AsynActionListener(){
				private DyTbProductLink tbaobeimapping;
				private CSTObject rtnObject;
				@Override
				public boolean prepareAction(ActionEvent e){
					tbaobeimapping = getDyData();
					return true;
				}
				
				@Override
				public void doActionInBackground(ActionEvent e){
					super.doActionInBackground(e);
					final SbtHttpComm comm = new SbtHttpComm();
					// For iid 123 the request is "TBMAPPING&mode=reset&iid=123"; the reply is cast
					// to CSTObject.
					rtnObject = (CSTObject) comm.getResult("TBMAPPING&mode=reset&iid="+getDyData().getIID());
				}
				
				@Override
				public void doneBackgroundJob(ActionEvent e){
					super.doneBackgroundJob(e);
					String mesg_ = rtnObject.getMessage();
					// Only the reply message "删除成功" counts as success. The reply is parsed into
					// the link, its 状态 property is cleared and the link is saved to file before
					// the table reloads.
					if("删除成功".equals(mesg_) ){
						tbaobeimapping = getDyData();
						tbaobeimapping.parse(rtnObject);
						tbaobeimapping.setPropertyValue("状态", null);
						tbaobeimapping.saveToFile();
						DefaultTableDataVector datamodel_ = tbaobeimapping.getBaobeiMapping();
						// Only the first row's product number is read, and it is applied through
						// the two table updates with row 0.
						List<?> firstRow_ = (List<?>)datamodel_.get(0); 
						
						editingTable.setDataVector(tbaobeimapping.getBaobeiMapping());
						String prd_no_ = (String)firstRow_.get(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex);
						editingTable.updateOtherProductInfo(prd_no_,0);
						editingTable.automaticUpdateProductNum(prd_no_,prd_no_,0);
						updateEditingStatus();
					}else if(!GF.isBlank(mesg_)){
						FunctionWindow.displayInfoMesg(mesg_);
					}
				}
				
			});
			
			final SBTSimplePanel actionButtons = new SBTSimplePanel();
			actionButtons.setAlignmentX(28.0F);
			actionButtons.add(theSaveBtn);
			actionButtons.add(theSyncBtn);
			actionButtons.add(resetBtn);
			
			btnPanel.setLayout(new BorderLayout());
			btnPanel.add(actionButtons,BorderLayout.EAST);
			
			
			// Bulk row: pick one product number and rematch every mapping row to it.
			SBTSimplePanel resetPanel = new SBTSimplePanel();
			JLabel tip = new JLabel("批量修改数宝货号");
			ProductNOComboBox productNoCmp = new LinkProductNOComboBox();
			productNoCmp.setToolTipText("批量修改关联货号，重置关联");
			
			final SBTImageButton theResetBtn = new SBTImageButton("确定");
			theResetBtn.setPreferredSize(new Dimension(60, 25));
			theResetBtn.addActionListener(new AsynActionListener(){
				@Override
				public boolean prepareAction(ActionEvent e){
					DyTbProductLink theData = getDyData();
					String productno = productNoCmp.getSelectedItemDisplay();
					if(GF.isBlank(productno)){
						FunctionWindow.displayErrorMesg("关联货号为空，请重新选择");
						return false;
					}
					DefaultTableDataVector datas = theData.getBaobeiMapping();
					ProductJxc product = ProductJxc.findProductBeanByNo(productno);
					// An unknown product number stops the rematch before any row is changed.
					if(product == null){
						FunctionWindow.displayErrorMesg("关联货号不存在，请重新选择输入");
						return false;
					}
					ProductColorSet colorSet = product.getColors();
					ProductSizeSet sizeSet = product.getSizes();
					for(int row = 0; row< datas.size(); row++){
						SBTVector<Serializable> oneRow = datas.get(row);
						String tbcolor = oneRow.get(0).toString();
						String tbsize = oneRow.get(1).toString();
						ColorString color_ = colorSet.getMostCloselyMatchedCodeString(tbcolor);
						SizeString size_ = sizeSet.getMostCloselyMatchedCodeString(tbsize);
						oneRow.set(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex, productno);
						oneRow.set(DyTbProductLinkColumnIdentifier.columnProductNameModelIndex, product.getProductName());
						oneRow.set(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex, color_);
						oneRow.set(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex, size_);
					}
					// Marking the link as edited before redisplaying it makes updateEditingStatus
					// show "*".
					theData.setIsEdited();
					putDataToEditingPage(theData);
					// Hiding and then showing again redisplays the page after the rows change.
					setVisible(false);
					setVisible(true);
					return false;
				}
					
			});
			resetPanel.add(tip);
			resetPanel.add(productNoCmp);
			resetPanel.add(theResetBtn);
			btnPanel.add(resetPanel,BorderLayout.CENTER);

			return btnPanel;
		}

		@Override
		protected String getBorderTitle() {
			return "编 辑 宝 贝 关 联";
		}

		
		@Override
		public String validateInputFields(){
			final DyTbProductLink productLink_ = getDyData();
			final DefaultTableDataVector tdv_ = productLink_.getBaobeiMapping();
			for(int rowIndex_ = 0; rowIndex_ < tdv_.size(); rowIndex_++){
				final SBTVector<?> row_ = (SBTVector<?>) tdv_.get(rowIndex_);
				final Object sbt_color_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex);
				final Object sbt_size_ = row_.get(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex);
				if(GF.isBlank(sbt_color_)){
					return "第"+(rowIndex_+1)+"行的数宝颜色为空";
				}
				if(GF.isBlank(sbt_size_)){
					return "第"+(rowIndex_+1)+"行的数宝尺寸为空";
				}
			}
			return null;
		}
		
		private static final long serialVersionUID = 20130203L;
		
	}
	
	/**
	 * Product-number box for the bulk row; its tooltip changes with the selection.
	 */
	private class LinkProductNOComboBox extends ProductNOComboBox{
		
		private static final long serialVersionUID = 20130411L;

		@Override
		protected String getEditorComponentToolTipText(final Object selectedObject){
			// A real selection keeps the superclass tooltip; a blank value or an SBTSelectionItem
			// shows the prompt below instead.
			if(!GF.isBlank(selectedObject) && !(selectedObject instanceof SBTSelectionItem) ){
				return super.getEditorComponentToolTipText(selectedObject);
			}
			String rtn = "请选择货号,批量重置宝贝的关联关系";
			return rtn;
		}
	}
}
