/*
 * Modal dialog that lets the user pick a replacement for an old code and passes the pick to a
 * ProductColorSizeReplaceListener. A caller attaches the listener with setActionListener, which
 * gives it the combo box and hooks it to the OK button. Showing the dialog then calls
 * populateData, which reads the old code from the listener to fill the prompt. Once per layout, it
 * also sets the title and builds the combo model from the parent panel's center and right data.
 * Every instance is kept in the static AllInstance vector so closeAllWindows can hide them
 * together.
 */
package com.cyvitia.common.client.utils.Code;

import com.cyvitia.common.client.utils.SBTGroupCompMngPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.FilterComboBoxModel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.SBTCodeBean;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;

public class CodeChoserWindow extends SBTDialog{
	
	
	private final SBTGroupCompMngPanel parentCompMngPanel;
	

	/**
	 * Each constructor adds to this registry and nothing here removes from it; closeAllWindows and
	 * ProductColorSizeReplaceRunner.run walk it by index.
	 */
	public final static Vector<CodeChoserWindow> AllInstance = new Vector<CodeChoserWindow>();
	
	public static void closeAllWindows(){
		for(int i =0; i < AllInstance.size(); i++){
			AllInstance.get(i).setVisible(false);
		}
	}
	
	public CodeChoserWindow(final SBTGroupCompMngPanel parentCompMngPanel_){
		super();
		this.parentCompMngPanel = parentCompMngPanel_;
		OK_BTN = new SBTImageButton("确定");
		promptLabel = new JLabel("                      ");
		Font oldFont= promptLabel.getFont();
		Font newFont =new Font(oldFont.getFontName(),Font.PLAIN,oldFont.getSize() + 2);
		promptLabel.setFont(newFont);
		codeComboBox = new SBTComboBox();
		this.setModal(true);
		AllInstance.add(this);
	}
	
	
	/**
	 * Any ProductColorSizeReplaceListener already on the OK button is removed first, so repeated
	 * calls leave at most one replacement listener attached; passing null only detaches the old
	 * one, after which populateData returns at once.
	 */
	public void setActionListener(ProductColorSizeReplaceListener listener_){
		productColorSizeReplaceListener = listener_;
		
		ActionListener[] oldListeners_ = OK_BTN.getActionListeners();
		if(oldListeners_ != null){
			for(int i =0; i < oldListeners_.length; i++){
				ActionListener aActionListener_ = oldListeners_[i];
				if(aActionListener_ instanceof ProductColorSizeReplaceListener){
					OK_BTN.removeActionListener(aActionListener_);
				}
				
			}
		}
		if(productColorSizeReplaceListener != null){
			productColorSizeReplaceListener.setCodeComboBox(codeComboBox);
			OK_BTN.addActionListener(productColorSizeReplaceListener);
		}
		
	}
	
	/**
	 * Clearing the flag makes the next populateData rebuild the title and combo model, for example
	 * after a listener for another code type was set.
	 */
	public void resetLayout(){
		initStatus = false;
	}

	public void setVisible(boolean b){
		// Data is refreshed before the super call so the modal dialog opens with current content;
		// for a modal dialog super.setVisible(true) blocks until it closes.
		if(b){
			populateData();
		}
		super.setVisible(b);
		
	}

	private boolean initStatus = false;
	private ProductColorSizeReplaceListener productColorSizeReplaceListener;
	
	private final SBTImageButton OK_BTN;
	
	
	private JLabel promptLabel;
	  
	private SBTComboBox codeComboBox;
	
    private static final long serialVersionUID = 20121204L;
	public void populateData(){
		// Without a listener there is no old code to describe, so the prompt and model are left as
		// they are.
		if(productColorSizeReplaceListener == null){
			return ;
		}
		SBTCodeBean oldCodeBean_ = 	productColorSizeReplaceListener.getOldCodeBean();
		this.promptLabel.setText("  将 " + oldCodeBean_.getName()+" 替换为：");
		
		if(!initStatus){
			int tcode_type_ = oldCodeBean_.getType();
			String title = CodeString.getCodeTypeName(tcode_type_);
			setTitle("修改" + title);
			
			JList<?> listBox_ = codeComboBox.getListBox();
			listBox_.setFixedCellHeight(SBTUIManager.getFontHeight(this.getFont()));
			listBox_.setFixedCellWidth(20);
			Vector<CodeString> currentCenterData_ = parentCompMngPanel.getCenterData();
			List<CodeString> rightListData = parentCompMngPanel.getRightData();
			
			for(int i =0; i < rightListData.size(); i++){
				CodeString cs_ = rightListData.get(i);
				// Right-list entries that the center vector lacks, judged by equals, are appended
				// to it, so the combo offers each entry of both lists once.
				if(!currentCenterData_.contains(cs_)){
					currentCenterData_.add(cs_);
				}
			}
			FilterComboBoxModel model_ = new FilterComboBoxModel(currentCenterData_);
				
			codeComboBox.setModel(model_);
			initStatus = true;
		}
		SBTUIManager.resizeAndCenterComponent(this);
		
		
		
	}
	
	protected void initComponents(){
	    Container container = getContentPane();
		container.setLayout(new BorderLayout());
		
       SBTSimplePanel wrapper = new SBTSimplePanel();
       container.add(SBTUIManager.getDefaultContentShapedPanel(wrapper), BorderLayout.CENTER);
       
       wrapper.setLayout(new BorderLayout());
       
       SBTSimplePanel north = new SBTSimplePanel();
       SBTSimplePanel center = new SBTSimplePanel();
       SBTSimplePanel south = new SBTSimplePanel();
       
       wrapper.add(north, BorderLayout.NORTH);
       wrapper.add(center, BorderLayout.CENTER);
       wrapper.add(south, BorderLayout.SOUTH);
       
       north.add(new JLabel(" "));
       center.add(promptLabel);
       center.add(codeComboBox);
       south.add(OK_BTN);
       
       setSize(400, 250);
	
		// Called here too so that a listener set before the layout was built still fills the
		// prompt and model.
		populateData();
	}
	
}
