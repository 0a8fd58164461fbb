/*
 * Provides a single shared search dialog for orders that have already been downloaded. The
 * condition panel is a GridBag grid of five rows. Each row holds two labelled inputs followed by a
 * blank label that ends the row. The north panel is empty. The search action is aimed at the
 * result frame registered under this dialog's search name.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.utils.TaoBaoSearchDBOrdersAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;

public class TBOrderSearchCondDialog extends TBOrderHistSearchCondDialog {
	/**
	 * Holds the one instance, created on the first call to getTheInstance.
	 */
	private static  TBOrderSearchCondDialog theInstance = null;
	
	private static final long serialVersionUID = 20110422L;

	public static TBOrderSearchCondDialog getTheInstance() {
		if (theInstance == null) {
			// The top container is cast to JFrame and used as the parent. The dialog is packed
			// once, when it is created.
			JFrame frame = (JFrame) SBTUIManager.getTopContainer();
			theInstance = new TBOrderSearchCondDialog("已下载订单查询", frame, true);
			theInstance.pack();
		}
		return theInstance;
	}
	
	private TBOrderSearchCondDialog(String search_name, JFrame theFrame_,
			boolean status_) {
		super(search_name, theFrame_, status_);
	}


	@Override
	protected SBTSimplePanel makeConditionPanel() {
		SBTSimplePanel mainPanel = new SBTSimplePanel();
		GridBagLayout gridbag_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		c_.fill = GridBagConstraints.BOTH;
		c_.weightx = 1.0;
		c_.insets = new Insets(0, 0, 0, 0);
		mainPanel.setLayout(gridbag_);
		
		// Each row follows the same pattern: two labelled inputs with width 1, then a blank label
		// with REMAINDER width that closes the row.
		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getPrdNameInput(), gridbag_, c_);
		makeLabeledField(mainPanel, getTbNoInput(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);
		
		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getTbSaleCodeInput(), gridbag_, c_);
		makeLabeledField(mainPanel, getStatusComboBox(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);
		
		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getRateStatusComboBox(), gridbag_, c_);
		makeLabeledField(mainPanel, getBeginDate(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);
		
		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getEndDateField(), gridbag_, c_);
		makeLabeledField(mainPanel, getBuyerNickInput(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);
		
		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getTaoBaoStoreComboBox(), gridbag_, c_);
		makeLabeledField(mainPanel, getTBOrderNoInput(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);
		return mainPanel;
	}
	
	@Override
	protected SBTSimplePanel makeNorthPanel() {
		// An empty panel, so nothing appears above the conditions.
		SBTSimplePanel rtn = new SBTSimplePanel();
		return rtn;
	}
	
	@Override
	protected TaoBaoSearchDBOrdersAction getTaobaoOrderSearch() {
		// The result frame is found by search_name, and its list table is passed with the selected
		// store nicks to the action that runs the search.
		SearchResultInternalFrame<TBOrder> resultFrame = tbSearchContainerInterface.getFrame(search_name);
		HistListTable<?> listTable_ = resultFrame.getHistListTable();
		return new TaoBaoSearchDBOrdersAction(search_name, getTaobaoStoreNicks(), listTable_);
	}
	
}
