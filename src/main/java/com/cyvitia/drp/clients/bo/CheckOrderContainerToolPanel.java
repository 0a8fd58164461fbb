/*
 * Toolbar for the check-order window. makeButtonList builds the ordered list of buttons and
 * Dimension separators once and caches it, adding a show-total-info button whose listener calls
 * the container's showTotalInfo. Some entries, such as sync and post-all, are included only when
 * the system type or button visibility at build time allows it. The visibility setters go through
 * getShowTotalInfoButton, which builds the list first so that the button exists.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CheckOrderContainerToolPanel extends OrderContainerToolPanel {

	public static final String SHOW_TOTAL_INFO = "显示合计信息";
	/**
	 * Created only inside makeButtonList, so read it through getShowTotalInfoButton, which makes
	 * sure the list has been built.
	 */
	private CustomImageButton showTotalInfoButton;
	/**
	 * Cached result of makeButtonList; it is null until the first build.
	 */
	private ArrayList<Object> buttonList;
	private static final long serialVersionUID = 20090909L;

	public CheckOrderContainerToolPanel(CheckOrderContainer orderContainer) {
		super(orderContainer);
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		// This guard stops a second call from adding the same buttons again and attaching
		// duplicate action listeners.
		if (buttonList == null) {
			buttonList = new ArrayList<Object>();
			Dimension seperatorDim = getSeparator();

			buttonList.add(getBtnNew());
			buttonList.add(getBtnDel());
			buttonList.add(getBtnSave());
			setImageButtonProperties(delItemButton,
					"/com/cyvitia/common/images/newUI/buttonIcon/delRow.png");
			delItemButton.addActionListener(getDeleteItemActionListener());
			delItemButton.setToolTipText("从单据明显表中删除选中的行");
			buttonList.add(delItemButton);
			setImageButtonProperties(newItemButton,
					"/com/cyvitia/common/images/newUI/buttonIcon/addRow.png");
			newItemButton.addActionListener(getNewItemActionListener());
			newItemButton.setToolTipText("在单据明显表中新增一行");
			buttonList.add(newItemButton);
			// The sync button is left out entirely on desktop systems.
			if (!SBTCtapi.isDeskTopSystem()) {
				getBtnSync().setToolTipText("从服务器下载当前单据的信息");
				buttonList.add(getBtnSync());
			}
			// Separators go in as Dimension objects alongside the buttons, which is why the list
			// holds Object.
			buttonList.add(seperatorDim);
			// Visibility is checked only once, at build time, so if post-all becomes visible later
			// it is still not in the list.
			if (postAllButton.isVisible()) {
				setImageButtonProperties(postAllButton,
						"/com/cyvitia/common/images/newUI/buttonIcon/postAll.png");
				postAllButton.addActionListener(getPostAllActionListener());
				postAllButton.setToolTipText("对左侧单据列表中所有未过账的单据进行过账");
				buttonList.add(postAllButton);
			}
			AddBtnPost(buttonList);
			// If the post button is not visible, a separator goes in before export.
			if (!postButton.isVisible()) {
				buttonList.add(seperatorDim);
			}
			buttonList.add(getBtnExport());
			// The button is created here rather than inherited, with SHOW_TOTAL_INFO as its text.
			showTotalInfoButton = new CustomImageButton(SHOW_TOTAL_INFO, 112);
			setImageButtonProperties(showTotalInfoButton,
					"/com/cyvitia/common/images/allordershow.gif");
			showTotalInfoButton.addActionListener(getShowTotalInfoActionListener());
			showTotalInfoButton.setToolTipText("显示选中盘点单的合计信息");
			buttonList.add(showTotalInfoButton);
			buttonList.add(seperatorDim);
			setImageButtonProperties(expressPrintButton,
					"/com/cyvitia/common/images/newUI/buttonIcon/printAddr.png");
			expressPrintButton.addActionListener(getPrintExpressActionListener());
			expressPrintButton.setToolTipText("打印当前单据的快递单");
			buttonList.add(expressPrintButton);
			buttonList.add(getBtnPrint());
			if (!getBtnPrint().isVisible() && expressPrintButton.isVisible()) {

			}
			buttonList.add(BtnCopy);
			buttonList.add(btnReverse);
			buttonList.add(barcodeInputBtn);
			getBtnSearch().setToolTipText("根据条件查找单据");
			buttonList.add(getBtnSearch());
		}

		return buttonList;
	}
	
	@Override
	public void setAllBtnVisible(boolean status_){
		super.setAllBtnVisible(status_);
		getShowTotalInfoButton().setVisible(status_);
	}
	
	@Override
	public void setDefaultProperties(){
		super.setDefaultProperties();
		setShowTotalInfoBtnVisible(true);
	}

	public void setShowTotalInfoBtnVisible(boolean status_) {
		getShowTotalInfoButton().setVisible(status_);
	}

	/**
	 * The button only exists after makeButtonList runs, so the list is built first on demand.
	 */
	public SBTButton getShowTotalInfoButton() {
		if (buttonList == null) {
			buttonList = makeButtonList();
		}
		return showTotalInfoButton;
	}

	/**
	 * The total is computed and shown directly inside prepareAction, after the superclass
	 * preparation. The cast relies on the panel having been built for a CheckOrderContainer, which
	 * the constructor requires.
	 */
	protected AsynActionListener getShowTotalInfoActionListener() {
		return new OrderAsynActionListener(orderContainer) {
			public boolean prepareAction(ActionEvent e) {
				super.prepareAction(e);
				((CheckOrderContainer) orderContainer).showTotalInfo();
				return false;
			}
		};
	}

}
