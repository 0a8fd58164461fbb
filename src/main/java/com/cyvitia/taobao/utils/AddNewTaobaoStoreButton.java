/*
 * Provides the single toolbar button that starts adding another store. On click it either shows an
 * information message or opens AddTaobaoStoreFrame, depending on a flag set through
 * setShowHelpOnly.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class AddNewTaobaoStoreButton extends TaobaoStoreButton {
	private static AddNewTaobaoStoreButton theInstance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static AddNewTaobaoStoreButton getAddNewTaobaoStoreButton() {
		
		
		if (theInstance == null) {
			theInstance = new AddNewTaobaoStoreButton();
		}
		
		return theInstance;
	}

	private AddNewTaobaoStoreButton() {
		super("新增淘宝店");
		setToolTipText("添加新的淘宝店");
	
		
	}

	@Override
	public void setButtonStatus(TaobaoStoreData.TaobaoConnectStatus status_) {

	}
	
	
	private String   imagUrl1  = "/com/cyvitia/common/images/newUI/buttonIcon/tbstore1.png";
	private boolean  showHelpOnly = false;

public void setShowHelpOnly(boolean showHelpOnly_) {
	showHelpOnly = showHelpOnly_;
}
	/**
	 * Field initializers run in textual order after the super constructor, so imagUrl1 must stay
	 * declared above this line to be non-null here.
	 */
	private ImageIcon imagUrl1Icon = 
		new ImageIcon(getClass().getResource(imagUrl1));
	

	private static final long serialVersionUID = 20111017L;

	@Override
	protected AsynActionListener getDefaultActionListener() {
		// Built once and cached in the inherited field. showHelpOnly is read at each click, so
		// setShowHelpOnly takes effect without rebuilding; both branches return false.
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
                    if (showHelpOnly) {
                    	FunctionWindow.displayInfoMesg("这个版本不支持多淘宝店。请订购国淘宝店版本。");
                    } else {                    	
                    	AddTaobaoStoreFrame.getTheInstance().setVisible(true);
                    }
					return false;
				};
			};
		}

		return defaultActionListener;
	};

}
