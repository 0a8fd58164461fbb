/*
 * Icon button wired to the shared navigator. The flag chooses back or forward and sets the
 * button's text, action command and tooltip. It then registers the button in the matching list,
 * and the navigator later enables it only while that stack has entries.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.SBTButton;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class JXCNavitagionButton extends SBTButton {

	private static final long serialVersionUID = 20080816L;
	
	private boolean isBackBtn;
	
	private String imageUrl;
	
	public JXCNavitagionButton(String imageUrl_,boolean isBackBtn_) {
		imageUrl = imageUrl_;
		isBackBtn = isBackBtn_;
		
		init();
	}
	
	public boolean isBackBtn() {
		return isBackBtn;
	}

	private void init() {
		JXCNavigationer navigationer = JXCNavigationer.getInstance();
		// The image path is resolved against this class with getResource.
		ImageIcon btnIcon = new ImageIcon(this.getClass().getResource(imageUrl));
		this.setIcon(btnIcon);
		this.setBorderPainted(false);
		this.setContentAreaFilled(false);
		
		this.addActionListener(navigationer.getDefaultActionListener());
		
		if(isBackBtn) {
			this.setText("后退");
			this.setHorizontalTextPosition(SwingConstants.LEFT);
			this.setIconTextGap(0);
			this.setActionCommand("后退");
			this.setToolTipText("上一页(ALT+左方向键)");
			// The starting state follows the stack as it is now. Later changes come from
			// fireButtonsStatusChanged.
			this.setEnabled(!navigationer.isBacksEmpty());
			navigationer.addBackBtn(this);
		} else {
			this.setText("前进");
			this.setActionCommand("前进");
			this.setToolTipText("下一页(ALT+右方向键)");
			this.setEnabled(!navigationer.isForwardsEmpty());
			navigationer.addForwardBtn(this);
		}
	}
	
}
