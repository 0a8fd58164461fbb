/*
 * A frame for importing stocktake data from an .xls file for a chosen company, warehouse type and
 * stocktake date. initComponents creates the fields, then layoutComponent fills the content pane
 * with an input grid and a button row. A single lazily created AsynActionListener serves all five
 * buttons and branches on the event source. Only a validated Import click makes prepareAction
 * return true, and that is the only branch that does work in doActionInBackground: it runs
 * Excel2PdConvertor against the file. doneBackgroundJob restores the window, shows the result and
 * writes rejected rows to a file. The two template buttons open a spreadsheet template on the
 * current host and choose the variant by the total-system flag.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ExcelConvertor;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.FileExtensionFilter;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.SBTDate;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * 功能: 盘点数据导入窗口
 * */

public class ImportDataWindow extends SBTFrame {
	/**
	 * Centres the window using its 500 width. For example, a 1920×1080 screen gives x =
	 * (1920−500)/2 = 710 and y = (1080−120)/2 = 480.
	 */
	public void initComponents() {
		this.setTitle("盘点数据导入");
		this.setSize(500, 220);
		this.setLocation(
					  (int)((Toolkit.getDefaultToolkit().getScreenSize().getWidth()-500)/2),
					  (int)((Toolkit.getDefaultToolkit().getScreenSize().getHeight()-120)/2)
					  );
		this.labFilePath =  new SBTPrompt("导入文件");
		this.labCompany =  new SBTPrompt("单位");
		this.labCheckDate = new SBTPrompt("盘点时间");
		this.labWarehouse  = new SBTPrompt("仓库");

		this.checkDate = new DateField(2);
		this.cbCompany = SBTCtapi.getDistCombox();
		this.comWarehouse = new SBTComboBox();
		// The keys are TRUE and FALSE, but the import sends the encoded selected item rather than
		// the key.
		this.comWarehouse.InsertItemAt("TRUE","正品库");
		this.comWarehouse.InsertItemAt("FALSE","次品库");
		this.txtFilePath = new TextInputLine("");
		this.txtFilePath.setColumns(10);
		// Read-only, so the path can only be set by choosePath through the Browse button.
		this.txtFilePath.setEditable(false);
		this.btnBrowse = new SBTImageButton("选择");
		this.btnImport = new SBTImageButton("导入");
		this.btnCancel = new SBTImageButton("取消");
		this.btnImport.addActionListener(getDefaultActionListener());
		this.btnCancel.addActionListener(getDefaultActionListener());
		this.btnBrowse.addActionListener(getDefaultActionListener());

		this.layoutComponent();
	}

	/**
	 * Created lazily; prepareAction calls it to compare event sources, and it returns the existing
	 * button then.
	 */
	protected SBTButton getTemButton(){
		if( this.btnTem == null ){
			this.btnTem = new SBTImageButton("货号模板");
			this.btnTem.addActionListener(getDefaultActionListener());
		}
		return this.btnTem;
	}

	protected SBTButton getBarButton(){
		if( this.btnBar == null){
			this.btnBar = new SBTImageButton("条形码模板");
			this.btnBar.addActionListener(getDefaultActionListener());
		}
		return this.btnBar;
	}

	/**
	 * Opens the item-number template in a browser from the host given by GF.getHost. The total
	 * system and the other edition use different template files.
	 */
	protected void actionTem(){
		String TemHostStr = GF.getHost();
		String urlStr;
		if(SBTCtapi.isTotalSystem()){
			urlStr = "http://"+TemHostStr+"/sbtpublic/template/drpCheckOrderTemplate.xls";
		}else{
			urlStr = "http://"+TemHostStr+"/sbtpublic/template/fashionCheckOrderTemplate.xls";
		}
		GF.showWebPage(urlStr);
	}

	/**
	 * Same as actionTem but for the barcode template.
	 */
	protected void actionBar(){
		String TemHostStr = GF.getHost();
		String urlStr;
		if(SBTCtapi.isTotalSystem()){
			urlStr = "http://"+TemHostStr+"/sbtpublic/template/drpCheckOrderBarcodeTemplate.xls";
		}else{
			urlStr = "http://"+TemHostStr+"/sbtpublic/template/fashionCheckOrderBarcodeTemplate.xls";
		}
		GF.showWebPage(urlStr);
	}

	/**
	 * The input grid has two rows. The first holds company and warehouse and is closed by the
	 * warehouse combo's REMAINDER. The second holds the date and the file path and is closed by
	 * the Browse button. The bottom panel gets its own GridBagLayout and reuses c with width 1, so
	 * all four buttons sit on one row.
	 */
	private void layoutComponent(){
		//业务输入区域
		SBTClientPanel secondGrid = new SBTClientPanel();

		SBTTitledBorder secondBorder = new SBTTitledBorder("选 择 数 据 文 件 及 公 司 名 称");
		secondGrid.setBorder(secondBorder);
		secondGrid.setPreferredSize(new Dimension(500,200));

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		secondGrid.setLayout(gridbag);
		c.gridwidth = 1;
		c.gridheight = 1;
		this.makeField(secondGrid,labCompany,gridbag,c);
		this.makeField(secondGrid,this.cbCompany,gridbag,c);
		this.makeField(secondGrid,labWarehouse,gridbag,c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(secondGrid,this.comWarehouse,gridbag,c);
		c.gridwidth = 1;
		c.gridheight = 1;
		this.makeField(secondGrid,labCheckDate,gridbag,c);
		this.makeField(secondGrid,this.checkDate,gridbag,c);
		this.makeField(secondGrid,labFilePath,gridbag,c);
		this.makeField(secondGrid,this.txtFilePath,gridbag,c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(secondGrid,this.btnBrowse,gridbag,c);

		//底部区域
		SBTClientPanel bottomPanel = new SBTClientPanel();
		gridbag = new GridBagLayout();
		bottomPanel.setLayout(gridbag);
		c.gridwidth = 1;
		this.makeField(bottomPanel,this.btnImport,gridbag,c);
		this.makeField(bottomPanel,this.btnCancel,gridbag,c);
		this.makeField(bottomPanel,this.getTemButton(),gridbag,c);
		this.makeField(bottomPanel,this.getBarButton(),gridbag,c);
		//add components on main_object;
		Container con = this.getContentPane();
		// Clearing the content pane first means calling this again replaces the layout instead of
		// adding a second copy.
		con.removeAll();

		//add components to main window;
		con.setLayout(new BorderLayout());
		con.add(SBTUIManager.getDefaultContentShapedPanel(secondGrid),BorderLayout.CENTER);
		con.add(SBTUIManager.getDefaultContentShapedPanel(bottomPanel), BorderLayout.SOUTH);
	}

	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_){
      gridbag_.setConstraints(theField_, c_);
      theContainer_.add(theField_);
    }

	/**
	 * Checks company, then date, then file path, and stops at the first empty one with an error
	 * message attached to this window.
	 */
	private boolean checkBeforeImport(){
		StringAccessedInterface selectedCompany_ = this.cbCompany.getSelectedItem();
		//公司不为空
		if( GF.isBlank(selectedCompany_)){
			FunctionWindow.displayErrorMesg("请选择" + this.labCompany.getName() + " ！",this);
			return false;
		}
		//盘点时间不为空
		if( GF.isBlank(this.checkDate.getDate())){
			FunctionWindow.displayErrorMesg("请选择" + this.labCheckDate.getName() + " ！",this);
			return false;
		}
		//导入文件路径不为空
		if( GF.isBlank(this.txtFilePath.getText())){
			FunctionWindow.displayErrorMesg("请选择" + this.labFilePath.getName() + " ！",this);
			return false;
		}
		return true;
	}

	/**
	 * The chooser is built once and reused, so it keeps its current directory between clicks and
	 * is limited to .xls files.
	 */
	private void choosePath (){
		if( this.fileChooser == null ){
			this.fileChooser = new JFileChooser();
			FileExtensionFilter filter = new FileExtensionFilter("xls");
			filter.setDescription("请选择Excel文件(.xls)");
			this.fileChooser.setFileFilter(filter);
		}

		this.fileChooser.setFileSelectionMode (JFileChooser.FILES_ONLY);
		this.fileChooser.showDialog(null, "选择文件");
		File f_ = this.fileChooser.getSelectedFile();
		// Only a returned file overwrites the path field; otherwise the previous path stays.
		if ( f_ != null ){
			String directory_ = f_.getPath();
			this.txtFilePath.setText(directory_);
		}
	}

    private AsynActionListener getDefaultActionListener(){
		if( defaultActionListener == null ){
			defaultActionListener = new AsynActionListener(){
				private Excel2PdConvertor pdConvertor;
				private String errMsg;

				public boolean prepareAction(ActionEvent e){
					if( e.getSource().equals(ImportDataWindow.this.btnImport) ){
						if( checkBeforeImport() ){
							// Import and Cancel stay disabled until doneBackgroundJob re-enables
							// them, which prevents a second import while one is running.
							ImportDataWindow.this.btnImport.setEnabled(false);
							ImportDataWindow.this.btnCancel.setEnabled(false);
							ImportDataWindow.this.setCursor(FunctionWindow.BUSY_CURSOR);
							ImportDataWindow.this.setTitle("正在导入数据，请耐心等候......");
							return true;
						}
					}else if( e.getSource().equals(ImportDataWindow.this.btnCancel ) ){
						ImportDataWindow.this.setVisible(false);
					}else if( e.getSource().equals(ImportDataWindow.this.btnBrowse ) ){
						choosePath();
						// Import is re-enabled even when no file was chosen; checkBeforeImport
						// still rejects an empty path.
						ImportDataWindow.this.btnImport.setEnabled(true);
					}else if(e.getSource().equals(ImportDataWindow.this.getTemButton())){
						actionTem();
					}else if(e.getSource().equals(ImportDataWindow.this.getBarButton())){
						actionBar();
					}

					// Every click other than a validated Import ends here, so those buttons do
					// their work only in this method.
					return false;
				}

				public void doActionInBackground(ActionEvent e){
					if( e.getSource().equals(ImportDataWindow.this.btnImport) ){
						// The warehouse is sent as its encoded display item, while the company is
						// sent as its encoded key.
						String warehouse_ = GF.encodeToStr(comWarehouse.getSelectedItem());
						String companyKey_ = GF.encodeToStr(cbCompany.getSelectedItemKey());
						String filePath_ = txtFilePath.getText();
						SBTDate checkDate_ = checkDate.getDate();
						this.pdConvertor = new Excel2PdConvertor(filePath_,checkDate_,warehouse_,companyKey_);
						// importData receives the listener's worker and returns the message shown
						// to the user in doneBackgroundJob.
						this.errMsg = this.pdConvertor.importData( getSBTAsynWorker() );
					}
				}

				public void doneBackgroundJob(ActionEvent e){
					// Reset for every source, although only Import sets the busy cursor.
					ImportDataWindow.this.setCursor(FunctionWindow.DEFAULT_CURSOR);
					if( e.getSource().equals(ImportDataWindow.this.btnImport ) ){
						ImportDataWindow.this.btnImport.setEnabled(true);
						ImportDataWindow.this.btnCancel.setEnabled(true);
						ImportDataWindow.this.setTitle("盘点数据导入");
						// The window is hidden before the result message appears, so the user sees
						// the message without the form.
						ImportDataWindow.this.setVisible(false);
						FunctionWindow.displayInfoMesg(this.errMsg);
						ArrayList<ExcelConvertor.RowErrMesgStruct> errorList_ = this.pdConvertor.getErrorList();
						// Rows that failed to import are written by the convertor to a file near
						// the source Excel file, and the user is told which folder to check.
						if( errorList_!= null && errorList_.size() > 0 ){
							String filepath = this.pdConvertor.getExcelFilePath();
							this.pdConvertor.writeErrorsToFile( errorList_ );
							FunctionWindow.displayInfoMesg("<html><tr>未导入成功的产品信息详见<br>" +
									filepath +"的同一文件夹<br></tr></html>");
						}
					}
				}
			};
		}
		return defaultActionListener;
	}

	/**
	 * Package-private fields, read directly by the anonymous listener through
	 * ImportDataWindow.this.
	 */
	SBTImageButton btnImport ;
	SBTImageButton btnCancel ;
	protected SBTButton btnTem ;
	protected SBTButton btnBar ;
	protected TextInputLine txtFilePath ;  //导入地址

	SBTComboBox cbCompany ;
	SBTImageButton btnBrowse ;
	DateField checkDate;
	SBTComboBox comWarehouse;

	SBTPrompt labFilePath;
	SBTPrompt labCompany;
	SBTPrompt labCheckDate;
	SBTPrompt labWarehouse;
	private JFileChooser fileChooser ;
	/**
	 * One shared instance for every button, created on the first call to getDefaultActionListener.
	 */
	private AsynActionListener defaultActionListener;
	//版本序列号
    private static final long serialVersionUID = 20070812L;
}
