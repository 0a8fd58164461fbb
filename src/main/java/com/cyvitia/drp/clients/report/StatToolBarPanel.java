/*
 * Builds the toolbar above a statistics view and supplies a listener for each toolbar action, all
 * acting on the StatContainer passed to the constructor. makeButtonList fixes the button order as
 * new, save, reset, export, chart analysis, search, and tags each button with that container as a
 * client property. The new, reset and search listeners are created once and cached in fields. The
 * export, chart and save getters build a fresh listener on every call. Saving opens a name dialog;
 * its save button stores the name on the container's StatObject, adds the object to the history
 * table and writes both to file.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/**
 *	定义表格工具条上的按钮、功能
 */
public class StatToolBarPanel extends ImageToolBarPanel {
	public static final String RESET_BUTTON_TITLE = "重置条件";
	public static final String SEARCH_BUTTON_TITLE = "统计";
	public static final String NEW_STAT_BUTTON_TITLE = "新统计";

	protected CustomImageButton chartAnalyseBtn;
	protected CustomImageButton resetConditionBtn;
	
	/**
	 * Set once in the constructor; every listener below and the button client property read their
	 * panels, table and StatObject through it.
	 */
	private StatContainer theStatContainer;
	/**
	 * Each of these three is built on its first request and the same instance is returned
	 * afterwards.
	 */
	private AsynActionListener statActionListener;
	private AsynActionListener addNewActionListener;
	private AsynActionListener resetConditionListener;
	
	private static final long serialVersionUID = 20080603L;

	public StatToolBarPanel(StatContainer theStatContainer_) {
		theStatContainer = theStatContainer_;
		init();
	}
	
	public StatContainer getStatContainer(){
		return theStatContainer;
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		chartAnalyseBtn = getBtnChartAnalyse();
		CustomImageButton addNewButton = getBtnNew();
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(addNewButton); 
		rtn.add(getBtnSave()); 
		rtn.add(getBtnResetCondition());
		rtn.add(getBtnExport());
		rtn.add(chartAnalyseBtn);
		rtn.add(getBtnSearch());	
		setCursorContainerProperty(rtn);
		return rtn;
	}
	
	/**
	 * The list holds Objects, so only entries that are AbstractButton instances get the property;
	 * anything else in the list is skipped.
	 */
	protected void setCursorContainerProperty(ArrayList<Object> btnList) {
		for (int i = 0 ; i < btnList.size() ; i++) {
			Object o = btnList.get(i);
			if (o instanceof AbstractButton) {
				((AbstractButton)o).putClientProperty("CursorContainerProperty", theStatContainer);
			}
		}
	}

	@Override
	public CustomImageButton getBtnNew() {
		return getBtnNew(NEW_STAT_BUTTON_TITLE, KeyEvent.VK_F1);
	}
	
	private void init(){
		// Keeps the current width and fixes the height at 55 pixels; the matte border draws only a
		// 1-pixel grey line along the bottom edge.
		setPreferredSize( new Dimension(getWidth(), 55) );
	    setBorder(BorderFactory.createMatteBorder(0,0,1,0, new Color(0x99,0x99,0x99)));
	}

	/**
	 * This and the next two overrides do nothing, so the listener and default-property hooks have
	 * no effect on this toolbar.
	 */
	@Override
	public void removeAllActionListener(ActionListener al_) {
		// no action
	}

	@Override
	public void addAllActionListener(ActionListener al_) {
		// no action
	}

	@Override
	public void setDefaultProperties() {
		// no action
	}

	@Override
	public CustomImageButton getBtnExport() {
		return getBtnExport(null, KeyEvent.VK_F4);
	}
	
	@Override
	public CustomImageButton getBtnSearch(){
		return getBtnSearch(SEARCH_BUTTON_TITLE, -1);
	}
	
	public CustomImageButton getBtnResetCondition() {
		// Built once, so the reset listener is attached a single time no matter how often the
		// getter is called.
		if (resetConditionBtn == null) {
			resetConditionBtn = new CustomImageButton(RESET_BUTTON_TITLE, KeyEvent.VK_F3);
			setImageButtonProperties(resetConditionBtn, "/com/cyvitia/common/images/newUI/buttonIcon/delSelect.png");     
			resetConditionBtn.addActionListener(this.getResetConditionActionListener());
			resetConditionBtn.setToolTipText("清空统计条件");
			}
		return resetConditionBtn;
	}
	public CustomImageButton getBtnChartAnalyse() {
		if (chartAnalyseBtn == null) {
			chartAnalyseBtn = new CustomImageButton("图表分析", KeyEvent.VK_F6);
			setImageButtonProperties(chartAnalyseBtn, "/com/cyvitia/common/images/newUI/buttonIcon/copy.png");     
			chartAnalyseBtn.addActionListener(this.getChartAnalyseActionListener());
			chartAnalyseBtn.setToolTipText("图表分析");
		}
		return chartAnalyseBtn;
	}

	/**
	 * A new ShowChartAction is returned per call, but getBtnChartAnalyse calls this only when it
	 * first creates the button.
	 */
	public AsynActionListener getChartAnalyseActionListener () {
		 return new ShowChartAction(theStatContainer);	
	}
	
	public AsynActionListener getExportActionListener() {
		return new AsynActionListener(""){
			public boolean prepareAction(ActionEvent e){
				// A No answer or a closed dialog stops here. Otherwise the table data is sorted to
				// the model index order, then the sheet title is set from the stat type name and
				// the sub-title lines from getStatContainerVecForExcel, then the data is exported.
				if (JOptionPane.showConfirmDialog(theStatContainer, "确定要导出吗?", "提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
					return false;
				StatTable theViewTable = theStatContainer.getResultPanel().getStatTable();
				theViewTable.sortDataVectorToMatchModelIndex();
				theViewTable.setExcelTopTitle(theStatContainer.getStatTypeName());
				theViewTable.setExcelSmallTitle(theStatContainer.getStatContainerVecForExcel());
				theViewTable.exportDataToExcel();	
				return false;
			}
		};
	}
	
	public AsynActionListener getResetConditionActionListener () {
		if (resetConditionListener == null) {
			resetConditionListener = new AsynActionListener(""){
				public boolean prepareAction(ActionEvent e){
						// Passing null is how this listener asks the top panel to clear its
						// inputs; the cleared inputs are then written back into the current
						// StatObject so the stored conditions match the screen.
						theStatContainer.getTopPanel().setComponentValuesFromStatObject(null);
						theStatContainer.getTopPanel().saveComponentValuesToStatObject(theStatContainer.getStatObject());
						return false;
				}
			};
		}
		return resetConditionListener;
	}

	public AsynActionListener getAddNewActionListener() {
		if (addNewActionListener == null) {
			addNewActionListener = new AsynActionListener(""){
				public boolean prepareAction(ActionEvent e){
					// The container replaces its StatObject first; the table then gets null data
					// together with its welcome prompt.
					theStatContainer.resetStatObject();
					StatTable statTable_ = theStatContainer.getStatTable();
					statTable_.modifyTable(null, statTable_.getTableWelcomePrompt());
					return false;
				}
			};
		}
		return addNewActionListener;
	}
	
	public AsynActionListener getSearchActionListener () {
		 if (statActionListener == null) {
			 statActionListener = new AsynActionListener(""){
					public boolean prepareAction(ActionEvent e){
						// A fresh StatSearchAction is built for every click and run with the same
						// event, so this listener holds no search state between clicks.
						StatSearchAction aNewAction = new StatSearchAction(theStatContainer);
						aNewAction.actionPerformed(e);
						return false;	
					}
		 		};
		 }
		 return statActionListener;
	}

	@Override
	public AsynActionListener getSaveActionListener() {
		return new AsynActionListener("保存统计结果"){
			
			// The dialog is built on the first save and reused; getInputPanel fills nameInputLine
			// and saveButton while it is built.
			private SBTDialog nameInputWindow;
			
			private TextInputLine nameInputLine;
			private SBTImageButton saveButton;
			
			private String statObjectName;
			private StatHistTable histlisttable ;
			private StatObject theStatObject ;
			
			public boolean prepareAction(ActionEvent e){
				theStatObject = theStatContainer.getStatObject();
				// Refuses a second save while the StatObject reports one still in progress.
				if (theStatObject.isBeingSaving()) {
					FunctionWindow.displayErrorMesg( "上次保存还未结束，不可再保存。");
					return false;
				}

				//显示统计结果输入框
				showNameInputWindow();
				return false;
			}
			private void showNameInputWindow() {
				//初始化输入框
				if (nameInputWindow == null) {
					nameInputWindow = new SBTDialog(){
						private static final long serialVersionUID = 20101030L;

						protected void initComponents(){
							//do Nothing
						}
					};
					nameInputWindow.setTitle("保存统计结果");    
					nameInputWindow.setPreferredSize(new Dimension(450,120));
					nameInputWindow.setMinimumSize(nameInputWindow.getPreferredSize());
					nameInputWindow.add(getInputPanel());
					nameInputWindow.pack();
					StatToolBarPanel.this.updateUI();          
					nameInputWindow.setLocation(SBTUIManager.getScreenCenterLocation(nameInputWindow));
					nameInputWindow.setAlwaysOnTop(true);
				}
				// Each time the dialog opens, the field is refilled with the StatObject's current
				// name.
				StatObject theStatObject = theStatContainer.getStatObject();
				String name_ = theStatObject.getName();
				nameInputLine.setText(name_);
				//显示输入框
				nameInputWindow.setVisible(true);
					
			}

			private SBTClientPanel getInputPanel() {
				SBTClientPanel mainPanel = new SBTClientPanel();
				mainPanel.setLayout(new BorderLayout());
				mainPanel.setSize(500, 800);
				SBTClientPanel inputPanel = new SBTClientPanel();
				SBTClientPanel saveBtnPanel = new SBTClientPanel();	
				
				inputPanel.setOpaque(false);
				saveBtnPanel.setOpaque(false);
				
				SBTPrompt namePrompt = new SBTPrompt("请给这个统计结果起个名称：");
				nameInputLine = new TextInputLine(15);

				inputPanel.add(namePrompt);
				inputPanel.add(nameInputLine);
				
				//保存按钮
				saveButton = new SBTImageButton("保存");
				
				saveButton.addActionListener(new AsynActionListener(""){
				
					public boolean prepareAction(ActionEvent e) {
						// Blank names are rejected before anything changes. Otherwise the field
						// shows a saving message under a busy cursor, and this is the only
						// prepareAction in the file that returns true.
						statObjectName = nameInputLine.getText();
						if (GF.isBlank(statObjectName)) {
							FunctionWindow.displayErrorMesg("统计名称不能为空!");
							return false;
						}
						nameInputLine.setText("正在保存。。。。");
						nameInputWindow.setCursor(FunctionWindow.BUSY_CURSOR);
						return true;
					}

					@Override
					public void doActionInBackground(ActionEvent e) {
						// This step only sets the name and looks up the history table; nothing is
						// written to file here.
						theStatObject.setName(statObjectName);	
						histlisttable = theStatContainer.getHistListTable();
					}
					
					@Override
					public void doneBackgroundJob(ActionEvent e) {
						// The history table takes the StatObject and is written to file, then the
						// title and field show the saved name and the dialog hides. The table
						// settings are copied into the StatObject before it is saved, so its file
						// includes them.
						histlisttable.processData(theStatObject);
						histlisttable.saveToFile();
						theStatContainer.setContainerTitle(statObjectName);
						nameInputLine.setText(statObjectName);
						nameInputWindow.setCursor(FunctionWindow.DEFAULT_CURSOR);
						nameInputWindow.setVisible(false);
						theStatContainer.getStatTable().copyTableSettingToStatObject();
						theStatObject.saveToFile();
					}

				});
				
				saveBtnPanel.add(saveButton);
				
				mainPanel.add(inputPanel,BorderLayout.CENTER);
				mainPanel.add(saveBtnPanel,BorderLayout.SOUTH);
							
				ShapedPanel shapedPanel = new ShapedPanel(mainPanel, 
						GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon, GF.CONTENT_IMAGE.upCenterIcon,
						GF.CONTENT_IMAGE.downLeftIcon, GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon,
						GF.CONTENT_IMAGE.centerLeftIcon, GF.CONTENT_IMAGE.centerRightIcon);
				shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
				return shapedPanel;
			}

		};
	}

}
