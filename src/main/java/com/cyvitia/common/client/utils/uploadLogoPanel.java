/*
 * Image panel with choose, upload and delete buttons for a logo. Choose opens a file chooser and
 * loads the picked file into the panel. Upload hands that path, plus a query built by
 * getUploadString, to an SBTImageUploader and refreshes the company logo path when the literal
 * success message comes back. Delete sends a delete query in the background, refreshes the path,
 * shows the server's text and clears the image. Choose and upload share one lazily created
 * AsynActionListener that branches on the action command, while delete uses its own mouse
 * listener.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageUploader;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;

public class uploadLogoPanel extends ImagePanel {
	private static final long serialVersionUID = 20070720L;

	private int image_height = 60;

	public final static String CHOOSE = "选择";

	public final static String UPLOAD = "上传";
	public final static String LOGODELETE = "删除";

	private SBTButton chooseBtn;

	private SBTButton uploadBtn;

	private SBTButton btnLogoDelete;

	private AsynActionListener defaultActionListener;
    
    /**
     * The file type is the text after the last dot of img's string form, so "C:\pics\logo.png"
     * with the default height gives "...fileType=png&imageHeight=60"; with no dot, lastIndexOf
     * returns -1 and the whole path is used.
     */
    protected String getUploadString(){
    	return "18038&mode=uploadLogo&fileType="+img.toString().substring(img.toString().lastIndexOf('.')+1)+"&imageHeight="+image_height;
    }
    
    /**
     * Only uploads prepared after this call see the new height, because getUploadString reads the
     * field at that point.
     */
    public void setImageHeight(int height){
    	image_height = height;
    }
    
	JFileChooser chooser = new JFileChooser();

	protected SBTImageUploader uploader = SBTImageUploader.getNewInstance();

	public uploadLogoPanel() {
		super(220, 250);
		imgLable.setBorder(BorderFactory.createTitledBorder(""));
		

	}
	
	protected  void initButtonPanel(){

		btnLogoDelete = new SBTButton(LOGODELETE);

		btnLogoDelete.setName(LOGODELETE);

		// The delete button is driven through an AsynMouseEventListener on mouse events, not
		// through the shared action listener.
		btnLogoDelete.addMouseListener(getDeleteLogoListener(this));

		chooseBtn = new SBTButton(CHOOSE);
		chooseBtn.addActionListener(getDefaultActionListener());
		chooseBtn.setActionCommand(CHOOSE);

		uploadBtn = new SBTButton(UPLOAD);
		uploadBtn.setActionCommand(UPLOAD);

		uploadBtn.addActionListener(getDefaultActionListener());

		buttonPanel.setLayout(new GridLayout(1, 3));
		buttonPanel.add(chooseBtn);
		buttonPanel.add(uploadBtn);
		buttonPanel.add(btnLogoDelete);
	}

	

	private void chooseImage() {
		int result = chooser.showOpenDialog(this);
		// Cancelling the chooser leaves the current image untouched.
		if (result == JFileChooser.APPROVE_OPTION) {
			File selFile = chooser.getSelectedFile();
			setImage(selFile.getAbsolutePath());
		}
	}

	private AsynMouseEventListener getDeleteLogoListener(final Component ParentComponent) {
		AsynMouseEventListener deleteLogo = new AsynMouseEventListener() {
			private CSTObject deleteLogo;

			public boolean prepareAction(MouseEvent e) {
				return true;
			}

			public void doActionInBackground(MouseEvent e) {
				deleteLogo = SbtHttpComm.getQueryResult("18038&mode=deleteLogo");
				
				// The logo path is refreshed right after the delete query, whatever the server
				// answered.
				UploadCompanyLogoPanel.updateCompanyLogoPath();
			}

			public void doneBackgroundJob(MouseEvent e) {
				// The return object is cast to String and shown as an info message over the panel.
				String deleteLogoFinished = (String) deleteLogo.getReturnObject();
				FunctionWindow.displayInfoMesg(deleteLogoFinished, ParentComponent);

				uploadLogoPanel.this.setNullImage();

			}
		};
		return deleteLogo;
	}
	
	
    protected void afterUpload(){
    	UploadCompanyLogoPanel.updateCompanyLogoPath();
    	
    }
    
    protected void displayMsg(String msg){
    	FunctionWindow.displayWarningMesg(msg,this);
    }
    protected String getRealUrl(Object url){
    	return url.toString();
    }
	private AsynActionListener getDefaultActionListener() {
		// Built once so the choose and upload buttons share one instance and its msg field.
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				private String msg;

				public boolean prepareAction(ActionEvent e) {
					if(e.getActionCommand().equals(CHOOSE)){
						chooseImage();
						// Choosing is finished here, and returning false stops the background
						// steps.
						return false;
					}else if(e.getActionCommand().endsWith(UPLOAD)){
						if (img == null) {
							displayMsg("请先选择图片!");
							
							return false;
						}
						
						// The cast requires img to hold a String path, such as the one chooseImage
						// passes to setImage.
						uploader.setFromFileByFullPath((String)(img));
						
						uploader.setUploadFileString(getUploadString());
						
						return true;
					}
					return false;
				}

			
				
				public void doActionInBackground(ActionEvent e) {
					if(e.getActionCommand().endsWith(UPLOAD)){
						msg = uploader.upload();
						// afterUpload runs in the background only on the exact success text; any
						// other returned text is shown as a warning by doneBackgroundJob.
						if("上传成功".equals(msg)){
							afterUpload();
						}
					}
					
				}

			
				public void doneBackgroundJob(ActionEvent e) {
					if (e.getActionCommand().endsWith(UPLOAD)) {
						if ("上传成功".equals(msg)) {
							displayMsg("上传成功");
							
						} else {
							displayMsg(msg);
						}
					}
				}
			};
		}
		return defaultActionListener;
	}

	
	
	

}
