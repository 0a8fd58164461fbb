/*
 * Adds choose and upload buttons to an image panel so a user can pick a local image and send it to
 * the server. Both buttons share one lazily created listener that dispatches on the action
 * command: choose opens a file dialog and shows the selected file by its path, and upload hands
 * that path to an SBTImageUploader with the request string from getUploadString. The protected
 * methods let subclasses change the request string, how messages are shown and the step after a
 * successful upload.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageUploader;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class UploadImagePanel extends ImagePanel
{
  public static final String CHOOSE = "选择";
  public static final String UPLOAD = "上传";
  
  /**
   * Kept as a field so the dialog reopens in the directory of the last selection.
   */
  JFileChooser chooser = new JFileChooser();
  private static final long serialVersionUID = 20070712L;
  private SBTButton chooseBtn;
  private SBTButton uploadBtn;
  private AsynActionListener defaultActionListener;
  
  protected SBTImageUploader uploader = SBTImageUploader.getNewInstance();
  
  @Override
  protected void initButtonPanel()
  {
    chooseBtn = new SBTButton(CHOOSE);
    // Both buttons register the same listener instance, so every click goes through one dispatch
    // path.
    chooseBtn.addActionListener(getDefaultActionListener());//这个必须是一个单例
    chooseBtn.setActionCommand(CHOOSE);
    uploadBtn = new SBTButton(UPLOAD);
    uploadBtn.setActionCommand(UPLOAD);
    uploadBtn.addActionListener(getDefaultActionListener());
    buttonPanel.setLayout(new GridLayout(1, 2));
    buttonPanel.add(chooseBtn);
    buttonPanel.add(uploadBtn);
  }

  private void chooseImage()
  {
    int result = chooser.showOpenDialog(this);
    if (result == JFileChooser.APPROVE_OPTION)
    {
      File selFile = chooser.getSelectedFile();
      // The absolute path goes to setImage; upload later reads img as a String path.
      setImage(selFile.getAbsolutePath());//this is a selected image.
    }
  }
  
  public void upload(){
  	// Without a chosen image, a warning is shown and nothing is sent.
  	if (img==null){
  		displayMsg("请先选择图片!");
  		return;
  	}
  	uploader.setFromFileByFullPath((String)img);
  	
  	uploader.setUploadFileString(this.getUploadString());
  	
  	String msg=uploader.upload();
  	// Success is recognised only by this exact text from the uploader; any other text is shown as
  	// is and afterUpload is skipped.
  	if ("上传成功".equals(msg)){
  		displayMsg("上传成功");
  		this.afterUpload();
  	}else{
  		displayMsg(msg);
  	}
  }
  
  protected void afterUpload() {
	
  }

  protected void displayMsg(String msg) {
  	FunctionWindow.displayWarningMesg(msg,this);
  }
  
  protected String getUploadString() {
    return "18038&mode=uploadLogo";
  }
  
  
  
  @Override
  protected String getRealUrl(Object url)
  {
    // Paths and URLs are used exactly as given, through toString.
    return url.toString();
  }
  
  private AsynActionListener getDefaultActionListener(){
    if (defaultActionListener==null){
      defaultActionListener=new AsynActionListener(){
        
        @Override
        public boolean prepareAction(ActionEvent e_)
        {
          if (e_.getActionCommand().equals(CHOOSE)){
            chooseImage();
          }else if (e_.getActionCommand().endsWith(UPLOAD)){
            upload();
          }
          return false;
        }
      };
    }
    return defaultActionListener;
  }

}
