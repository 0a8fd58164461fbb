/*
 * Modal dialog that lets the user pick a data directory and a program directory, either by typing
 * them or through a directory-only file chooser. The constructor runs window setup, then component
 * creation, then layout. On confirm, both paths must be non-blank and must exist as directories or
 * be creatable. They are then stored in the shared InstallConfigBean, and its makeConfigFile
 * result decides whether an error message appears. Cancel and the window close button both hide
 * and dispose the dialog.
 */
package com.cyvitia.drp.clients.install;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.NullLayoutHelper;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The dialog is its own listener for all four buttons, and actionPerformed tells them apart by
 * event source identity.
 */
public class InstallPanel extends JDialog implements ActionListener {
	
	private SBTLabel dataChooseLab;
	
	private SBTLabel programChooseLab;
	
	private TextInputLine dataChooseTxt;
	
	private TextInputLine programChooseTxt;
	
	private JButton dataChooseBtn;
	
	private JButton programChooseBtn;
	
	private JButton confirmBtn;
	
	private JButton cancelBtn;
	
	/**
	 * One chooser serves both choose buttons and is limited to directories, so it keeps its last
	 * browsed folder between uses.
	 */
	JFileChooser chooser;
	
    private static final long serialVersionUID = 20070711; 	
	
	public InstallPanel() {
		super();

		init();
		// Components must exist before layoutComponents runs, because layout adds these fields and
		// would add nulls otherwise.
		initComponents();
		layoutComponents();

		setTitle("安装");
	}
	
	private void init() {	
		this.setModal(true);
		this.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	InstallPanel.this.setVisible(false);
	        	InstallPanel.this.dispose();	            
	        }
		});
	}
	
	private void initComponents() {
		dataChooseLab = new SBTLabel(" 数据保存路径: ");
		dataChooseLab.setHorizontalAlignment(SBTLabel.RIGHT);
		dataChooseLab.setFont(GF.UI.SBT_CLIENT_FONT);
		
		programChooseLab = new SBTLabel(" 程序保存路径: ");
		programChooseLab.setHorizontalAlignment(SBTLabel.RIGHT);
		programChooseLab.setFont(GF.UI.SBT_CLIENT_FONT);

		dataChooseTxt = new TextInputLine();
		dataChooseTxt.setFont(GF.UI.SBT_CLIENT_FONT);
		
		programChooseTxt = new TextInputLine();
		programChooseTxt.setFont(GF.UI.SBT_CLIENT_FONT);
		
		dataChooseBtn = new JButton("选择");
		dataChooseBtn.addActionListener(this);
		dataChooseBtn.setFont(GF.UI.SBT_CLIENT_FONT);
		
		programChooseBtn  = new JButton("选择");
		programChooseBtn.addActionListener(this);
		programChooseBtn.setFont(GF.UI.SBT_CLIENT_FONT);
		
		confirmBtn = new JButton("确定");
		confirmBtn.setToolTipText("确定");
		confirmBtn.addActionListener(this);	
		confirmBtn.setFont(GF.UI.SBT_CLIENT_FONT);

		cancelBtn = new JButton("取消");
		cancelBtn.setToolTipText("取消");
		cancelBtn.addActionListener(this);	
		cancelBtn.setFont(GF.UI.SBT_CLIENT_FONT);
		
		chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	} 

	private void layoutComponents() {	
		
		this.setBounds(360, 270, 420, 250);
		getContentPane().setLayout(new GridLayout(1, 1));
		SBTClientPanel content = new SBTClientPanel();
		getContentPane().add(content);
		
		NullLayoutHelper nl = new NullLayoutHelper(content, 400, 250, 8 * 2, 6 * 2);
		nl.add(dataChooseLab,0,1,5,2);
		nl.add(dataChooseTxt,5,1,7,2);
		nl.add(dataChooseBtn, 12,1,3,2);
		
		nl.add(programChooseLab,0,4,5,2);
		nl.add(programChooseTxt,5,4,7,2);
		nl.add(programChooseBtn, 12,4,3,2);
		
		nl.add(confirmBtn,3,7,5,2);
		nl.add(cancelBtn,9,7,5,2);
		
		this.requestFocus();
		content.requestFocus();
		// Focus requests go from the window down to the panel and end on dataChooseBtn, so that
		// button holds focus when the dialog opens.
		dataChooseBtn.requestFocus();
		
	}
	

	public void actionPerformed(ActionEvent e) {
			if (e.getSource() == this.dataChooseBtn) {
				chooseFilePath(dataChooseTxt);
			} else if (e.getSource() == this.programChooseBtn) {
				chooseFilePath(programChooseTxt);
			} else if (e.getSource() == this.confirmBtn) {
				// Validation may create directories as a side effect, even when install later
				// reports a failure.
				if (validateCheckPath()){
					install();
				}else{
					JOptionPane.showMessageDialog(this,
		    				"请输入正确路径", "错误信息",
		    				JOptionPane.ERROR_MESSAGE);
				}
			} else if (e.getSource() == this.cancelBtn) {
	        	this.setVisible(false);
	        	this.dispose();		
			} 
		
	}
	
	/**
	 * Returns false if either path is blank. Otherwise it creates each missing directory with
	 * mkdirs, data path first, and stops at the first failure. Example: a missing data folder that
	 * can be created plus a blank program path returns false, and nothing is created, because the
	 * blank check runs first.
	 */
	private boolean validateCheckPath(){
		
		String selectDataPath = dataChooseTxt.getText();
		String selectProgPath = programChooseTxt.getText();
		
		boolean rtn = !GF.isBlank(selectDataPath) && !GF.isBlank(selectProgPath);
		
		if(rtn){
			File dataFile = new File(selectDataPath);
			if (!dataFile.isDirectory()){
				// mkdirs also returns false when a regular file already occupies the path, so such
				// a path fails validation.
				rtn = dataFile.mkdirs();
			}
			
			if (rtn){
				File programFile = new File(selectProgPath);
				if (!programFile.isDirectory()){
					rtn = programFile.mkdirs();
				}				
			}
		}
				
		return rtn;
	}
	
	private void install(){
		
		InstallConfigBean configBean = InstallConfigBean.getInstance();
		
		// The bean receives the raw field text rather than the File objects, so it stores exactly
		// what was typed or chosen.
		configBean.setDataPath(dataChooseTxt.getText());
		configBean.setProgramPath(programChooseTxt.getText());
		
		if(!configBean.makeConfigFile()){
			JOptionPane.showMessageDialog(this,
    				"配置文件设置失败", "错误信息",
    				JOptionPane.ERROR_MESSAGE);			
		}
	}
	
	/**
	 * Opens the chooser modally over this dialog. On cancel the field keeps its previous text, and
	 * on approval the text is replaced by the absolute path.
	 */
	private void chooseFilePath(TextInputLine inputLine) {
		
		int result = chooser.showOpenDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			File selFile = chooser.getSelectedFile();
			inputLine.setText(selFile.getAbsolutePath());
		}		
	}
	
	/**
	 * Because the dialog is modal, setVisible blocks here until the dialog is hidden.
	 */
	public static void main(String[] args) {
		InstallPanel panel = new InstallPanel();
		panel.setVisible(true);
	}
}
