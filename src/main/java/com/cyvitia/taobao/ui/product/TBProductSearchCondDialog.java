/*
 * Builds the dialog of conditions for the advanced product search, tied to ImportProductContainer.
 * Three grid rows sit above the submit panel: keyword and merchant code, sale state and showcase,
 * then discount and store. Each condition component is created lazily once, with a display name
 * and a value name that acts as its condition key. The showcase and discount boxes share
 * makeYesNoComboBox. Unlike the order history dialog, this class keeps no single shared instance,
 * adds no notice panel and leaves confirmation to the superclass.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.TBProduct;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.util.LinkedHashMap;

import javax.swing.JFrame;

/**
 * <p>宝贝高级查询的条件：关键字、商家编码、出售中或仓库中、橱窗推荐、会员折扣以及淘宝店。</p>
 * <p>各条件的值名即为淘宝宝贝查询的参数名；关键字(input_str)和商家编码(outer_id)由查询动作另行处理。</p>
 */
public class TBProductSearchCondDialog extends SearchConditionsDialog<TBProduct> {

	private static final long serialVersionUID = 20110422L;

	private TextInputLine keywordInput;
	private TextInputLine outerIdInput;
	private SBTComboBox selectItemComboBox;
	private SBTComboBox showcaseComboBox;
	private SBTComboBox discountComboBox;

	public TBProductSearchCondDialog(String search_name, JFrame theFrame_, boolean status_) {
		// Results are delivered through ImportProductContainer's shared instance.
		super(theFrame_, status_, ImportProductContainer.getTheInstance(), search_name);
	}

	@Override
	protected SBTSimplePanel constructMainCondPanel() {
		SBTSimplePanel rtn = new SBTSimplePanel();
		rtn.setLayout(new BorderLayout());
		rtn.add(makeConditionPanel(), BorderLayout.CENTER);
		rtn.add(getSubmitPanel(), BorderLayout.SOUTH);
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

		// Each row holds two labelled fields at width 1, then an empty label with REMAINDER that
		// ends it; width is reset before the next row.
		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getKeywordInput(), gridbag_, c_);
		makeLabeledField(mainPanel, getOuterIdInput(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);

		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getSelectItemComboBox(), gridbag_, c_);
		makeLabeledField(mainPanel, getShowcaseComboBox(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);

		c_.gridwidth = 1;
		makeLabeledField(mainPanel, getDiscountComboBox(), gridbag_, c_);
		makeLabeledField(mainPanel, getTaoBaoStoreComboBox(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag_, c_);
		return mainPanel;
	}

	protected TextInputLine getKeywordInput() {
		if (keywordInput == null) {
			keywordInput = new TextInputLine(12);
			keywordInput.setName("宝贝名称");
			keywordInput.setValueName("input_str");
		}
		return keywordInput;
	}

	protected TextInputLine getOuterIdInput() {
		if (outerIdInput == null) {
			outerIdInput = new TextInputLine(12);
			outerIdInput.setName("商家编码");
			outerIdInput.setValueName("outer_id");
		}
		return outerIdInput;
	}

	protected SBTComboBox getSelectItemComboBox() {
		if (selectItemComboBox == null) {
			LinkedHashMap<Serializable, String> map_ = new LinkedHashMap<Serializable, String>();
			// This box has no blank entry, unlike the yes/no boxes, so there is no choice that
			// leaves the sale state out. LinkedHashMap keeps onsale first.
			map_.put("onsale", NamedTBProductSearchConditions.sellingStr);
			map_.put("instock", NamedTBProductSearchConditions.wareHouseStr);
			selectItemComboBox = new SBTComboBox(map_);
			selectItemComboBox.setName("宝贝状态");
			selectItemComboBox.setValueName("selectItem");
		}
		return selectItemComboBox;
	}

	protected SBTComboBox getShowcaseComboBox() {
		if (showcaseComboBox == null) {
			// Built once through the shared yes/no helper; the discount box below differs only in
			// name and key.
			showcaseComboBox = makeYesNoComboBox("橱窗推荐", "has_showcase");
		}
		return showcaseComboBox;
	}

	protected SBTComboBox getDiscountComboBox() {
		if (discountComboBox == null) {
			discountComboBox = makeYesNoComboBox("会员折扣", "has_discount");
		}
		return discountComboBox;
	}

	private static SBTComboBox makeYesNoComboBox(String name_, String valueName_) {
		LinkedHashMap<Serializable, String> map_ = new LinkedHashMap<Serializable, String>();
		// The blank entry means no filter. The values are the strings "true" and "false", not
		// Boolean objects.
		map_.put(SBTSelectionItem.SELECT_BLANK_KEY, "");
		map_.put("true", "是");
		map_.put("false", "否");
		SBTComboBox rtn = new SBTComboBox(map_);
		rtn.setName(name_);
		rtn.setValueName(valueName_);
		return rtn;
	}
}
