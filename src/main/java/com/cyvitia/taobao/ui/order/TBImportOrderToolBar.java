/*
 * Builds one shared toolbar of image buttons that run searches over downloaded orders. Each
 * button's title is the key used to look up its tooltip and image in NamedTBOrderSearchConditions.
 * All buttons share one default search listener bound to the standard condition dialog, and the
 * history button also gets a second listener that opens the history condition dialog. The toolbar
 * reaches its desktop pane and result frames through the ImportOrderContainer given when the first
 * instance is made. An inner frame listener iconifies the other visible internal frames whenever
 * one is opened or restored.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.drp.clients.rtl.RetailOrderContainerToolPanel;
import com.cyvitia.taobao.ui.component.TaobaoSearchActionListener;
import com.cyvitia.taobao.ui.product.SearchConditionsDialog;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class TBImportOrderToolBar extends RetailOrderContainerToolPanel {
	public static final String IMPORT_PERIOD = "导入时间";
	public static final String gainedImgUrl = "/com/cyvitia/common/images/internalFrameb_bak.gif";
	public static final String LostedImgUrl = "/com/cyvitia/common/images/internalFrameb.gif";
	private TaobaoSearchActionListener<TBOrder> defaultActionListener;
	private TaobaoSearchActionListener<TBOrder> histDownloadActionListener;
	/**
	 * Holds the single toolbar; once it is set, later calls return it and ignore the container
	 * they pass.
	 */
	private static TBImportOrderToolBar theInstance = null;
	private final ImportOrderContainer importOrderContainer;

	private static final long serialVersionUID = (long) 20110315;

	public static TBImportOrderToolBar getTheInstance() {
		// Always passes the container's shared instance, so the toolbar is tied to that container
		// from its first creation.
		TBImportOrderToolBar rtn = getTheInstance(ImportOrderContainer
				.getTheInstance());
		return rtn;
	}

	private static TBImportOrderToolBar getTheInstance(
			ImportOrderContainer dyDataContainer_) {
		if (theInstance == null) {
			theInstance = new TBImportOrderToolBar(dyDataContainer_);
		}
		return theInstance;
	}

	private TBImportOrderToolBar(ImportOrderContainer importOrderContainer_) {
		// The superclass starts on the container whose name matches the first button's title.
		super(importOrderContainer_.getTBOrderContainer("今天新订单"));
		this.importOrderContainer = importOrderContainer_;
	}

	public TBOrderContainer getTBOrderContainer(String name) {
		return importOrderContainer.getTBOrderContainer(name);
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();

		SBTButton newTBOrder = makeTheButton("今天新订单");
		SBTButton buyerHasNotPayBtn = makeTheButton("等待买家付款订单");
		SBTButton buyerHasPayBtn = makeTheButton("买家已付款订单");
		SBTButton sellerHasSendOutBtn = makeTheButton("卖家已发货订单");
		SBTButton buyerHasSingBtn = makeTheButton("买家已签收订单");
		SBTButton buyerHasRateBtn = makeTheButton("买家已评价订单");

		SBTButton histBtn = makeTheButton("历史订单");

		histBtn.addActionListener(getHistDownloadActionListener());
		SBTButton otherBtn = makeTheButton("已下载订单查询");
		otherBtn.setUserStatRecordingText("订单高级查询");

		rtn.add(newTBOrder);
		rtn.add(buyerHasNotPayBtn);
		rtn.add(buyerHasPayBtn);
		rtn.add(sellerHasSendOutBtn);
		rtn.add(buyerHasSingBtn);
		rtn.add(buyerHasRateBtn);
		rtn.add(histBtn);
		rtn.add(otherBtn);
		return rtn;
	}

	/**
	 * The title is both the label and the lookup key; the returned property's fields are read
	 * without a null check, so every title used must have an entry.
	 */
	private CustomImageButton makeTheButton(String title) {
		CustomImageButton button = new CustomImageButton(title, -1);
		NamedTBOrderSearchConditions.TBOrderConditionProperty property = NamedTBOrderSearchConditions
				.getSearchConditionProperty(title);
		button.setToolTipText(property.tooltip_text);
		setImageButtonProperties(button, property.imageUrl);
		button.addActionListener(getDefaultActionListener());
		return button;
	}

	/**
	 * Built once and cached; on a click it prepares and shows the frame for the button's name,
	 * then centers and shows the history dialog, and returns false.
	 */
	private TaobaoSearchActionListener<TBOrder> getHistDownloadActionListener() {
		if (histDownloadActionListener == null) {
			String searchString_ = "历史订单";
			SearchConditionsDialog<TBOrder> conditionDialog_ = getHistConditionDialog();
			histDownloadActionListener = new TaobaoSearchActionListener<TBOrder>(
					importOrderContainer.getDesktopPane(), conditionDialog_,
					importOrderContainer, searchString_) {
				@Override
				public boolean prepareAction(ActionEvent e) {
					// Throws ClassCastException if the event source is not an SBTButton.
					SBTButton button = (SBTButton) e.getSource();
					String name = button.getName();
					prepareAdvancedSearchTable(name);
					showFrame(name);
					Point p = SBTUIManager
							.getScreenCenterLocation(theDialog);
					theDialog.setLocation(p);
					theDialog.setVisible(true);
					return false;
				}
			};
		}
		return histDownloadActionListener;
	}

	private TBOrderSearchCondDialog getConditionDialog() {
		return TBOrderSearchCondDialog.getTheInstance();
	}

	private TBOrderHistSearchCondDialog getHistConditionDialog() {
		return TBOrderHistSearchCondDialog.getTheInstance();
	}

	/**
	 * Created once and shared by all eight buttons, so every click reaches the same listener with
	 * the standard condition dialog.
	 */
	private TaobaoSearchActionListener<TBOrder> getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new TaobaoSearchActionListener<TBOrder>(
					importOrderContainer.getDesktopPane(),
					getConditionDialog(), importOrderContainer, "已下载订单查询");
		}
		return defaultActionListener;
	}

	/**
	 * A frame that vetoes iconifying has its stack trace printed, and the loop goes on to the next
	 * frame.
	 */
	public void iconfyOtherFrames(JInternalFrame frame) {
		// Get the desktop pane's list of frames.
		JInternalFrame[] allFrames = getDesktopPane().getAllFrames();
		for (int i = 0; i < allFrames.length; i++) {
			if (allFrames[i] != frame) {
				try {
					if (allFrames[i].isVisible()) {
						allFrames[i].setIcon(true);
					}
				} catch (PropertyVetoException exc) {
					exc.printStackTrace();
				}
			}
		}
	}

	protected final JDesktopPane getDesktopPane() {
		return importOrderContainer.getDesktopPane();
	}

	public TBOrderContainer getDyDataContainer() {
		return (TBOrderContainer) this.getDyDataContainerInterface();
	}

	@Override
	public void setDefaultProperties() {
	}

	/**
	 * Returns the superclass's current container cast to TBOrderContainer, not the
	 * importOrderContainer field.
	 */
	public TBOrderContainer getImportOrderContainer() {
		return getDyDataSearch();
	}

	public TBOrderContainer getDyDataSearch() {
		return (TBOrderContainer) this.getDyDataContainerInterface();
	}

	/**
	 * Throws NullPointerException if the container returns null because no result frame is
	 * selected.
	 */
	public TBOrderContainer getTBOrderContainer() {
		return getSelectedFrame().getTBOrderContainer();
	}

	public OrderResultFrame getSelectedFrame() {
		OrderResultFrame rtn = this.importOrderContainer
				.getSelectedResultFrame();
		return rtn;
	}

	/**
	 * When attached to frames, opening or restoring one of them iconifies all the other visible
	 * frames.
	 */
	protected class MyInternalFrameHandler extends InternalFrameAdapter {
		public MyInternalFrameHandler() {
		}

		@Override
		public void internalFrameDeiconified(InternalFrameEvent e) {
			JInternalFrame frame = e.getInternalFrame();
			iconfyOtherFrames(frame);
		}

		@Override
		public void internalFrameOpened(InternalFrameEvent e) {
			JInternalFrame frame = e.getInternalFrame();
			iconfyOtherFrames(frame);
		}

		@Override
		public void internalFrameClosed(InternalFrameEvent e) {
			JInternalFrame frame = e.getInternalFrame();
			// The handler removes itself when the frame closes, so the closed frame no longer
			// refers to it.
			frame.removeInternalFrameListener(this);
		}
	}
}
