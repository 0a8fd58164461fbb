/*
 * Builds the modal dialog for downloading historical Taobao orders and runs the search when it is
 * confirmed. getTheInstance keeps a single shared dialog tied to ImportOrderContainer.
 * constructMainCondPanel stacks a notice, a three-row condition grid and the submit panel. Every
 * input is created lazily on its first getter call, with a display name and a value name. Value
 * names such as input_str and outer_id are the keys fireConfirmBtnAction reads back from the
 * condition map. The product name, tid, outer_id and order_no inputs are reachable only through
 * protected getters; this dialog's own grid does not place them.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.constants.TaobaoConstants;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.ui.product.SearchConditionsDialog;
import com.cyvitia.taobao.utils.TaobaoSearchAction;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JFrame;

/**
 * <p>历史订单的下载条件：按交易状态、评价状态、创建时间、买家昵称和淘宝店从淘宝下载三个月内的订单。</p>
 * <p>子类(已下载订单查询)改为在数宝服务端查询，并增加更多的条件。</p>
 */
public class TBOrderHistSearchCondDialog extends SearchConditionsDialog<TBOrder> {

	private static final long serialVersionUID = 20110422L;

	/**
	 * Created on the first call to getTheInstance and packed once; later calls return the same
	 * dialog with whatever values were last entered.
	 */
	private static TBOrderHistSearchCondDialog theInstance = null;

	private TextInputLine prdNameInput;
	private TextInputLine tbNoInput;
	private TextInputLine tbSaleCodeInput;
	private TextInputLine buyerNickInput;
	private TextInputLine tbOrderNoInput;
	private SBTComboBox statusComboBox;
	private SBTComboBox rateStatusComboBox;
	private DateField beginDate;
	private DateField endDateField;

	public static TBOrderHistSearchCondDialog getTheInstance() {
		if (theInstance == null) {
			// Assumes the top container is a JFrame; any other type makes this cast throw
			// ClassCastException.
			JFrame frame = (JFrame) SBTUIManager.getTopContainer();
			theInstance = new TBOrderHistSearchCondDialog(NamedTBOrderSearchConditions.histSearchStr, frame, true);
			theInstance.pack();
		}
		return theInstance;
	}

	protected TBOrderHistSearchCondDialog(String search_name, JFrame theFrame_, boolean status_) {
		// The search container passed to the superclass is ImportOrderContainer's shared instance,
		// so results open in that container's desktop.
		super(theFrame_, status_, ImportOrderContainer.getTheInstance(), search_name);
	}

	@Override
	protected SBTSimplePanel constructMainCondPanel() {
		SBTSimplePanel rtn = new SBTSimplePanel();
		rtn.setLayout(new BorderLayout());
		rtn.add(makeNorthPanel(), BorderLayout.NORTH);
		rtn.add(makeConditionPanel(), BorderLayout.CENTER);
		rtn.add(getSubmitPanel(), BorderLayout.SOUTH);
		return rtn;
	}

	protected SBTSimplePanel makeNorthPanel() {
		SBTSimplePanel rtn = new SBTSimplePanel();
		rtn.add(new SBTLabel("淘宝网限制,至多下载三个月内的订单。"));
		return rtn;
	}

	protected SBTSimplePanel makeConditionPanel() {
		SBTSimplePanel mainPanel = new SBTSimplePanel();
		GridBagLayout gridbag_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		c_.fill = GridBagConstraints.BOTH;
		c_.weightx = 1.0;
		c_.insets = new Insets(0, 0, 0, 0);
		mainPanel.setLayout(gridbag_);

		// Each row places two labelled fields at width 1, then an empty label with REMAINDER that
		// ends the row. Width is reset to 1 before the next row, otherwise its first field would
		// take the whole line.
		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getStatusComboBox(), gridbag_, c_);
		makeLabeledField(mainPanel, getRateStatusComboBox(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);

		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getBeginDate(), gridbag_, c_);
		makeLabeledField(mainPanel, getEndDateField(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);

		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getBuyerNickInput(), gridbag_, c_);
		makeLabeledField(mainPanel, getTaoBaoStoreComboBox(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);
		return mainPanel;
	}

	/**
	 * @return 执行查询的动作，历史订单从淘宝下载
	 */
	protected TaobaoSearchAction<TBOrder> getTaobaoOrderSearch() {
		// Hook that supplies the search action; fireConfirmBtnAction always goes through it, so a
		// subclass can return a different action. Here the action is looked up by this dialog's
		// search name.
		return tbSearchContainerInterface.getTaobaoSearch(search_name);
	}

	/**
	 * 与父类相同，只是查询动作由getTaobaoOrderSearch()给出
	 */
	@Override
	protected boolean fireConfirmBtnAction() {
		HashMap<String, String> conditionDom = getConditionDom();
		// When getConditionDom returns null, no frame is shown and no search starts.
		if (conditionDom == null) {
			return false;
		}
		SearchResultInternalFrame<TBOrder> resultFrame = tbSearchContainerInterface.getFrame(search_name);
		// The result frame is shown and its old rows removed before the search, so rows from an
		// earlier query never mix with the new ones.
		resultFrame.display(tbSearchContainerInterface.getDesktopPane());
		HistListTable<?> listTable_ = resultFrame.getHistListTable();
		listTable_.removeAllRows();
		TaobaoSearchAction<TBOrder> theSearch = getTaobaoOrderSearch();
		String input_str_value = conditionDom.get("input_str");
		String outer_id_value = conditionDom.get("outer_id");
		// A null or blank keyword or merchant code is sent as "", so the action always gets a
		// string, never null.
		theSearch.setInput_Str(GF.isBlank(input_str_value) ? "" : input_str_value);
		theSearch.setOuter_Id(GF.isBlank(outer_id_value) ? "" : outer_id_value);
		setSearchTaobaoNick(theSearch, conditionDom);
		theSearch.setName(search_name);
		theSearch.setFirstTimeLoadingPrompt("正在从淘宝查询数据...");
		// The full condition map, including status, rate_status and the date bounds, is handed
		// over before doSearch runs.
		theSearch.setSearchCondition(conditionDom);
		theSearch.doSearch();
		return true;
	}

	/**
	 * name_ is set as the component name and valueName_ as the condition key; columns_ is the text
	 * field width.
	 */
	private static TextInputLine makeInput(String name_, String valueName_, int columns_) {
		TextInputLine rtn = new TextInputLine(columns_);
		rtn.setName(name_);
		rtn.setValueName(valueName_);
		return rtn;
	}

	protected TextInputLine getPrdNameInput() {
		if (prdNameInput == null) {
			prdNameInput = makeInput("宝贝名称", "input_str", 12);
		}
		return prdNameInput;
	}

	protected TextInputLine getTbNoInput() {
		if (tbNoInput == null) {
			tbNoInput = makeInput("淘宝单号", "tid", 12);
		}
		return tbNoInput;
	}

	protected TextInputLine getTbSaleCodeInput() {
		if (tbSaleCodeInput == null) {
			tbSaleCodeInput = makeInput("商家编码", "outer_id", 12);
		}
		return tbSaleCodeInput;
	}

	protected TextInputLine getBuyerNickInput() {
		if (buyerNickInput == null) {
			buyerNickInput = makeInput("买家昵称", "buyer_nick", 12);
		}
		return buyerNickInput;
	}

	protected TextInputLine getTBOrderNoInput() {
		if (tbOrderNoInput == null) {
			tbOrderNoInput = makeInput("单据号", "order_no", 12);
		}
		return tbOrderNoInput;
	}

	protected SBTComboBox getStatusComboBox() {
		if (statusComboBox == null) {
			LinkedHashMap<Serializable, String> map_ = new LinkedHashMap<Serializable, String>();
			// The blank key comes first, giving a "no status filter" choice. LinkedHashMap keeps
			// the entries in the order they are put, which fixes the item order.
			map_.put(SBTSelectionItem.SELECT_BLANK_KEY, "");
			map_.put(TaobaoConstants.TBORDER_STATUS.WAIT_BUYER_PAY, "等待买家付款");
			map_.put(TaobaoConstants.TBORDER_STATUS.WAIT_SELLER_SEND_GOODS, "买家已付款");
			map_.put(TaobaoConstants.TBORDER_STATUS.WAIT_BUYER_CONFIRM_GOODS, "卖家已发货");
			map_.put(TaobaoConstants.TBORDER_STATUS.TRADE_BUYER_SIGNED, "买家已签收");
			map_.put(TaobaoConstants.TBORDER_STATUS.TRADE_FINISHED, "交易成功");
			map_.put(TaobaoConstants.TBORDER_STATUS.TRADE_CLOSED, "交易关闭");
			statusComboBox = new SBTComboBox(map_);
			statusComboBox.setName("交易状态");
			statusComboBox.setValueName("status");
		}
		return statusComboBox;
	}

	protected SBTComboBox getRateStatusComboBox() {
		if (rateStatusComboBox == null) {
			LinkedHashMap<Serializable, String> map_ = new LinkedHashMap<Serializable, String>();
			map_.put(SBTSelectionItem.SELECT_BLANK_KEY, "");
			// Same pattern as the trade status box, with a blank entry followed by the four rating
			// combinations.
			map_.put(TaobaoConstants.TBORDER_STATUS.RATE_UNBUYER, "买家未评");
			map_.put(TaobaoConstants.TBORDER_STATUS.RATE_UNSELLER, "卖家未评");
			map_.put(TaobaoConstants.TBORDER_STATUS.RATE_BUYER_UNSELLER, "买家已评,卖家未评");
			map_.put(TaobaoConstants.TBORDER_STATUS.RATE_UNBUYER_SELLER, "买家未评,卖家已评");
			rateStatusComboBox = new SBTComboBox(map_);
			rateStatusComboBox.setName("评价状态");
			rateStatusComboBox.setValueName("rate_status");
		}
		return rateStatusComboBox;
	}

	protected DateField getBeginDate() {
		if (beginDate == null) {
			beginDate = new DateField(0);
			beginDate.setName("开始时间");
			// start_created and end_created bound the order creation time sent with the search.
			beginDate.setValueName("start_created");
		}
		return beginDate;
	}

	protected DateField getEndDateField() {
		if (endDateField == null) {
			endDateField = new DateField(0);
			endDateField.setName("结束时间");
			endDateField.setValueName("end_created");
		}
		return endDateField;
	}
}
