/*
 * Cell-editing window for a product image that adds an "更新图片" button to the inherited button
 * panel. Clicking it opens a file chooser and rejects files over 120 KB. Otherwise it looks up the
 * image by the file's URL, puts it into the popup cell editor and reloads the editor page.
 * getTheInstance keeps one shared window bound to the table given on the first call.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.CellImageModifier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.PopupCellEditor;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.dydata.AsynchImage;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.ImageKey;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.MemberSelectionCellEdingWindow;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JFileChooser;

public class TBImageCellEdiingWindow extends  MemberSelectionCellEdingWindow<Integer> {
	
	/**
	 * Created on the first getTheInstance call; later calls ignore their table argument.
	 */
	private static TBImageCellEdiingWindow      INSTANCE;
	private SBTImageButton                        readImageBtn;
	private AsynActionListener               defaultActionListener;
	private static final String           READIMAGECOMMAND="更新图片";
	private JFileChooser                        filechooser;
	/**
	 * 120 * 1024 = 122880 bytes, compared with File.length, which is also in bytes.
	 */
	private static final long     MAXSIZE=120*1024;//120k
	private static final long   serialVersionUID =20100901L;
	
	public static TBImageCellEdiingWindow getTheInstance(JTableObject table_)
	{
		if(INSTANCE==null)
			INSTANCE=new TBImageCellEdiingWindow(table_);
		
		return INSTANCE;
	}
	
	public TBImageCellEdiingWindow(JTableObject table_)
	{
		super("宝贝图片编辑");
        setTable(table_);
	}

	@Override
	protected SBTClientPanel getButtonPanel() {
		
		// Adds the read-image button to whatever panel the parent class returns.
		SBTClientPanel rtn=super.getButtonPanel();
		rtn.add(readImageBtn());
		
		return rtn;
	}
	
	protected JFileChooser getFileChooser() {
		
		if (filechooser == null) {
			
			filechooser = new JFileChooser();
		}
		return filechooser;
	}
	public TableRowData getDyData() {
		
		return super.getDyData();
	}
	
	protected SBTImageButton readImageBtn()
	{
		if(readImageBtn==null)
		{
			readImageBtn=new SBTImageButton(READIMAGECOMMAND);
			readImageBtn.addActionListener(getDefaultActionListener());
			readImageBtn.setActionCommand(READIMAGECOMMAND);
		}
		return readImageBtn;
	}
	
    private void chooseImage() {
		
		JFileChooser filechooser_ = getFileChooser();
		
		// Cancelling or closing the dialog leaves the editor untouched.
		int result = filechooser_.showOpenDialog(this);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			
			File selFile = filechooser_.getSelectedFile();
			
			// For example, a 130 KB file is 133120 bytes, which exceeds 122880, so a warning is
			// shown and nothing changes.
			if(selFile.length()>MAXSIZE){
				
				String errorMesssage="图片大小不能超过120k";
				FunctionWindow.displayWarningMesg(errorMesssage,this);
				return;
			}
			
			
			CellImageModifier modifier=(CellImageModifier)getPopupCellEditor();
			
			int dydata_id   = modifier.getDydata_id();
			
			// The product lookup only checks that the row's data exists; when it is missing, the
			// error is logged, asynchImage stays null and the editor receives null.
			DyData theData=TBProduct.getTBProductDUMMY().findObjectFromLocalCache(dydata_id);
			
			PopupCellEditor dataEditingPage=getPopupCellEditor();
			AsynchImage asynchImage=null;
			
			try{
				
				if (theData !=null)
				{
					// The image is found through a key built from the chosen file's URL string.
					ImageKey key=new ImageKey(selFile.toURL().toString());
					asynchImage=(AsynchImage)AsynchImage.DUMMY.findObject(key);
				}else{
					
					Exception e=new Exception("dydata_id值为"+dydata_id+"的theData为空");
					GF.logMesg(e);
				}
			}catch (MalformedURLException e) {
				
				GF.logMesg(e);
			}

			dataEditingPage.setEditorValue(asynchImage);
			modifier.loadPage();
		}
		
	}
	
	private AsynActionListener getDefaultActionListener()
	{
		if(defaultActionListener==null)
			defaultActionListener=new AsynActionListener(){

				// Runs the file selection directly inside prepareAction and returns false for
				// every command.
				public boolean prepareAction(ActionEvent e) {
					
					if(e.getActionCommand().equals(READIMAGECOMMAND))
					{
						chooseImage();
					}
					
					return false;
				}
			};
		
		return defaultActionListener;
	}
}
