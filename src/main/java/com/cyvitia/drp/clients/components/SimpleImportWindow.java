/*
 * Base frame for importing one Excel file: the user picks a .xls file, runs the import in the
 * background through an ExcelConvertor, or opens a template download page. Widgets are built
 * lazily by getters on the first show and laid out as a file-selection panel over a button row.
 * All buttons share one asynchronous listener: prepareAction checks the file and sets up the
 * progress bar, doActionInBackground runs the conversion, processMessages shows progress, and
 * doneBackgroundJob reports the result. Subclasses supply getWindowDimension and may override
 * layoutPanels, layoutComponents, createFileChooser or getExcelConvertor to change the layout, the
 * file filter or the converter.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ExcelConvertor;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.JProgressMenuBar;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.FileExtensionFilter;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.bo.ExcelProductConvert;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;

public abstract class SimpleImportWindow extends SBTFrame {
	
	
	/**
	 * 导入
	 */ 
	protected SBTButton btnImport;
	
	/**
	 * 取消
	 */ 
	protected SBTButton btnCancel;
	/**
	 * 选择路径
	 */
	protected TextInputLine txtFilePath;
	
	/**
	 * 选择文件
	 */
	protected SBTButton btnBrowse;
	
	/**
	 * Template button; its clicks open the page named by webFile through actionMemberTem.
	 */
	protected SBTButton btnTem;

	/**
	 * Created on the first browse and then reused, so the chooser keeps its current directory
	 * between browses.
	 */
	protected JFileChooser fileChooser;
	
	/**
	 * Set after the first show so the window content is built only once.
	 */
	private boolean 	inited = false;
	abstract protected Dimension getWindowDimension();
	
	/**
	 * The title is also stored as the component name, and doneBackgroundJob appends 成功 or 失败 to
	 * that name to form the window title after an import.
	 */
	protected SimpleImportWindow(String title) {
		super(title);
		setName(title);
		
	}			
	
	protected SimpleImportWindow() {
	}
	
	/**
	 * 内部显示方法，首次显示时初始化窗口。
	 */
	public final void show() {
		// Only the first show builds the window. Later shows reuse the content, because
		// layoutPanels would clear and re-add the whole content pane.
		if (!inited) {
			initWindow();
			initComponents();
			layoutPanels();
		}
		inited = true;
		super.show();	
	}
	/**
	 * 初始化窗口（设置大小、位置和属性） 
	 *
	 */
	protected void initWindow() {
		setResizable(false);
		setSize(580, 240);
		// The window is placed from fixed offsets rather than its own size. For example, a
		// 1920x1080 screen gives x = (1920-500)/2 = 710 and y = (1080-120)/2 = 480.
		this.setLocation((int) ((Toolkit.getDefaultToolkit().getScreenSize()
			.getWidth() - 500) / 2), (int) ((Toolkit.getDefaultToolkit()
			.getScreenSize().getHeight() - 120) / 2));
	}
	
	/**
	 * 初始化窗口组件
	 */
	protected void initComponents() {
	}
	
	protected TextInputLine getTxtfilePath() {
		// Read-only, so a path can only come from the browse dialog.
		if(txtFilePath == null) {
			txtFilePath = new TextInputLine(20);
			txtFilePath.setEditable(false);
		}
		return txtFilePath;
	}
 
	protected SBTButton getTemButton() {
		if(btnTem == null) {
			btnTem = new SBTButton("下载模板");
			btnTem.addActionListener(getDefaultActionListener());
		}
		return btnTem; 
	}
	
	/**
	 * 返回导入按钮
	 * @return 导入按钮
	 */ 
	protected SBTButton getImportButton() {
		// Created and registered with the shared listener once. The listener matches event sources
		// against these getters by identity, which works because each getter returns the same
		// instance.
		if(btnImport == null) {
			btnImport = new SBTButton("导入");
			btnImport.addActionListener(getDefaultActionListener());
		}
		return btnImport;	
	}
		
	/**
	 * 返回取消按钮
	 * @return 取消按钮
	 */
	protected SBTButton getCancleButton() {
		if(btnCancel == null) {
			btnCancel = new SBTButton("取消");
			btnCancel.addActionListener(getDefaultActionListener());
		}
		return btnCancel;	 
	}
	
	protected SBTButton getSelectButton() {
		if(btnBrowse == null) {
			btnBrowse = new SBTButton("选择");
			btnBrowse.addActionListener(getDefaultActionListener());
		}
		return btnBrowse; 
	}
	
	/**
	 * 布置各面板 ！！！正式的业务窗口应覆盖此方法！！！
	 *
	 */	
	protected void layoutPanels() {		
		SBTClientPanel secondGrid = new SBTClientPanel();
		SBTTitledBorder secondBorder = new SBTTitledBorder("选 择 数 据 文 件");
		secondGrid.setBorder(secondBorder);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		// The same constraints object is reused for both panels, so gridwidth must be reset before
		// the button row.
		c.fill = GridBagConstraints.BOTH;
		secondGrid.setLayout(gridbag);
		
		layoutComponents(secondGrid, gridbag, c);		
		SBTClientPanel bottomPanel = new SBTClientPanel();
		
		gridbag = new GridBagLayout();
		bottomPanel.setLayout(gridbag);
		c.gridwidth = 1;
		// Import, cancel and template buttons sit on one row with four-space labels as gaps. The
		// last spacer uses REMAINDER to close the row.
		makeField(bottomPanel, getImportButton(), gridbag, c);
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);
		makeField(bottomPanel, getCancleButton(), gridbag, c);
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);
		makeField(bottomPanel, getTemButton(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);
		
		Container con = getContentPane();
		// Clears any earlier content, so calling this again rebuilds the layout instead of adding
		// duplicates.
		con.removeAll();
		con.setLayout(new BorderLayout());
		con.add(getShapedPanel(secondGrid), BorderLayout.CENTER);
		con.add(getShapedPanel(bottomPanel), BorderLayout.SOUTH);
	}
 
	
	/**
	 * Wraps the panel in a ShapedPanel with image corners and edges and a gradient background.
	 */
	protected SBTClientPanel getShapedPanel(SBTClientPanel morePanel) {
		// 内容区
		ShapedPanel shapedPanel = new ShapedPanel(morePanel,
				GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon,
				GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
				GF.UI.COLOR_CONTENT_END);
		
		return shapedPanel;
	}
	
	protected void layoutComponents(SBTClientPanel mainPanel,GridBagLayout gridbag,GridBagConstraints c)
	{			
		// Places the prompt, the path field and the browse button left to right on one row. The
		// closing REMAINDER applies only to the next component added with c.
		c.gridwidth = 1;
		c.gridheight = 1;
		SBTPrompt labFilePath= new SBTPrompt("选择导入文件：");
		makeField(mainPanel, labFilePath, gridbag,c);
		makeField(mainPanel, getTxtfilePath(),gridbag,c); 
		makeField(mainPanel,getSelectButton(),gridbag,c); 
		c.gridwidth = GridBagConstraints.REMAINDER;
	}
	
	protected JFileChooser createFileChooser()
	{		
		JFileChooser fileChooser = new JFileChooser();
	    // Shows only .xls files in the dialog.
	    FileExtensionFilter filter = new FileExtensionFilter("xls");
		filter.setDescription("请选择Excel文件(.xls)");
		fileChooser.setFileFilter(filter);		
		return fileChooser;
	}	
	
	private void actionBrowse()
	{
		if(fileChooser==null)			
			fileChooser = createFileChooser();
		// If no file is chosen, the path field keeps its previous text.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.showDialog(null, "选择文件");
		File f_ = fileChooser.getSelectedFile();
		if(f_!=null)
		{
			 String directory_ = f_.getPath();
			 getTxtfilePath().setText(directory_);
		}
	}
	
	private void actionCancel()
	{
		// Hides the window without disposing it, so a later show skips initialization and keeps
		// the entered path.
		this.setVisible(false);
	}
	
	
	/**
	 * 下载导入模板
	 */
	protected void actionTem() {
		String TemHostStr = GF.getHost();
		 // Chooses the DRP template or the other template depending on the current system type.
		 if (SBTCtapi.isDrpSystem()) {			
			 GF.showWebPage("http://" + TemHostStr + "/aliape/xlsfile/DrpTemp.xls");
		 }
		 else{
			 GF.showWebPage("http://" + TemHostStr + "/aliape/xlsfile/FshTemp.xls");
		 }
		
	}
	
	private String webFile = null;
	

	public String getWebFile() {
		return webFile;
	}

	public void setWebFile(String webFile) {
		this.webFile = webFile;
	}	
	
	/**
	 * 下载webFile指定的导入模板
	 */
	protected void actionMemberTem() {
		
		String TemHostStr = GF.getHost();
		  
		GF.showWebPage("http://" + TemHostStr + getWebFile());
	
	}
	
	/**
	 * 下载导入文件保护属性模板
	 */
	protected void actionProtectPerprotyTem() {
		String TemHostStr = GF.getHost();
		 if (SBTCtapi.isDrpSystem()) {			
			 GF.showWebPage("http://" + TemHostStr + "/aliape/xlsfile/DrpTemp.xls");
		 }
		 else{
			 GF.showWebPage("http://" + TemHostStr + "/aliape/xlsfile/FshTemp.xls");
		 }
		
	}
	
	protected boolean checkImportFile(File file_)
	{
		if (!file_.exists()) {
			FunctionWindow.displayWarningMesg("文件不存在或已删除！",this);
			return false;
		}
		
		long fileLength_ = file_.length();
		// The limit is 2,097,152 bytes. A file of exactly that size passes, and one byte more is
		// rejected with a warning.
		if (fileLength_ > 1024 * 1024 * 2) {
			FunctionWindow.displayWarningMesg("选择的文件大小不能大于2M！",this);
			return false;
		}
		return true;
		
	}   			   
	
	/**
	 * Applies the current constraints to the component and adds it. Later changes to c do not
	 * affect components already added.
	 */
	protected void makeField(Container theContainer_,JComponent theField_,GridBagLayout gridbag_,GridBagConstraints c_)
	{		
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);		
	}		
	
	/**
	 * The converter used by the import button. Override it to import something other than
	 * products.
	 */
	protected ExcelConvertor getExcelConvertor(String filePath_){
		ExcelProductConvert rtn_ = new ExcelProductConvert(filePath_);
		return rtn_;
	}
	
	private  static final long serialVersionUID = 20090915L;		
	/**
	 * One instance is shared by every button, so its fields carry state from one phase of an
	 * import to the next.
	 */
	private AsynActionListener defaultActionListener;
	
	protected AsynActionListener getDefaultActionListener(){
		if(defaultActionListener==null)
			defaultActionListener = new AsynActionListener(){
				// Set by prepareAction and then updated by processMessages during the import.
				private JProgressBar progressBar;
				
				private File file;
				// For each progress message, the maximum changes only when max_value > 0. Value 30
				// with max 120 shows "30/120". A later message with max_value 0 keeps 120.
				public void processMessages(List<Object> message){
					for (int i = 0; i < message.size(); i++) {
						Object msg_ = message.get(i);
						if (msg_ instanceof SBTFrame.JProgressMenuBarInfo) {
							SBTFrame.JProgressMenuBarInfo progressMenuBarInfo_ = (SBTFrame.JProgressMenuBarInfo)msg_;
							if(progressMenuBarInfo_.max_value>0)
		                         progressBar.setMaximum(progressMenuBarInfo_.max_value);
		                    progressBar.setValue(progressMenuBarInfo_.value);
		                    String progressString = String.valueOf(progressMenuBarInfo_.value) +
		                    "/"+String.valueOf(progressBar.getMaximum());
		                    progressBar.setString(progressString);
						}
					}
				}	
				
				private boolean status=true;
				private ExcelConvertor excelConvertor;
				
				// Returns true only for the import button, and only after its checks pass. Cancel,
				// browse and template are handled here directly and return false.
				public  boolean prepareAction(ActionEvent e){
					
					Object source = e.getSource();
					if (source == getImportButton()) {
						String filePath = getTxtfilePath().getText();
						// An empty path stops the import with an error before any file check.
						if(GF.isBlank(filePath)){
							FunctionWindow.displayErrorMesg("请选择要导入的文件！");
							return false;
						}				
						file = new File(filePath);
						if(checkImportFile(file)==false)
							return false;
						// Sets the busy title, the progress bar and the busy cursor.
						// doneBackgroundJob hides the bar and restores the cursor.
						setTitle("正在导入数据，请耐心等候......");
				    	showBusyProgressBar(  "数据已导入");
				        JProgressMenuBar progressMenuBar = getJProgressMenuBar();
				        progressBar = progressMenuBar.getProgressBar();
				        // Switches to a determinate bar that starts at 0 and displays its
				        // "value/max" text.
				        progressBar.setIndeterminate(false);
				        progressBar.setMinimum(0);
				        progressBar.setStringPainted(true);
				        setCursor(FunctionWindow.BUSY_CURSOR);
				        return true;
					}
					else if (source == getCancleButton()) {
						actionCancel();
					}
					else if (source == getSelectButton()) {       
						actionBrowse();
					}
					else if (source == getTemButton()) {
						actionMemberTem();
					}
					
					return false;
				}
				
				private String msg ;
				
				public void doActionInBackground(ActionEvent e){
					Object source = e.getSource();
					// Resets the result state for each run, so an earlier message cannot leak into
					// this result.
					status=true;
					msg = new String();
					if (source == getImportButton()) {
						String filePath_ = txtFilePath.getText();
						excelConvertor = getExcelConvertor(filePath_);
						// The converter's returned message decides success or failure in
						// doneBackgroundJob.
						msg = excelConvertor.importData(getSBTAsynWorker());
						
					}
					else if (source == getCancleButton()) {
					}
					else if (source == getSelectButton()) {
					}
					else if (source == getTemButton()) {
					}
				}
				
				public void doneBackgroundJob(ActionEvent event){
					
					hideProgressBar();        
					setCursor(FunctionWindow.DEFAULT_CURSOR);
					// A blank message, or any message that contains 导入成功, counts as success and is
					// replaced by a standard success text. Any other text is shown as the failure
					// message.
					if(GF.isBlank(msg)||msg.indexOf("导入成功")>=0){
						msg = "导入成功！";
						status=true;
		   			 }
					else
					{
		   				status=false;
		   			 }
					FunctionWindow.displayInfoMesg( msg );
					if(status)
					{
						// Even when the import succeeds, rows with errors trigger a second notice
						// pointing to the Excel file's folder.
						ArrayList<ExcelConvertor.RowErrMesgStruct> errorList_ = excelConvertor.getErrorList();
						if(errorList_!=null&&errorList_.size()>0)
						{
							String filepath = excelConvertor.getExcelFilePath();
							FunctionWindow.displayInfoMesg("<html><tr>未导入成功的产品信息详见<br>"+filepath+"的同一文件夹下<br></tr></html>");
						}
						// After a successful import the path is cleared, so a second click on
						// import fails the blank check.
						getTxtfilePath().setText("");
						setTitle(getName()+"成功");
					}
					else
						setTitle(getName()+"失败");
				} 
			};
			
		
		return  defaultActionListener;
	}

	/**
	 * Unlike getTxtfilePath, this does not create the field, so it returns null until the window
	 * has been built.
	 */
	public TextInputLine getTxtFilePath() {
		return txtFilePath;
	}
}
